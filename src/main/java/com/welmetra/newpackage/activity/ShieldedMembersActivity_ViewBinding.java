/*
 * Wires ShieldedMembersActivity's views and click handlers through ButterKnife. The constructor
 * finds the recycler view and the browse-members layout in the given root and stores them on the
 * activity. It then attaches debounced listeners to the back image and the browse-members text,
 * which call the activity's handlers. unbind reverses all of this and can succeed only once per
 * binding instance.
 */
package com.welmetra.newpackage.activity;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class ShieldedMembersActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ShieldedMembersActivity target;

  /**
   * Kept so unbind can detach the back image's listener; the next field does the same for the
   * browse-members text.
   */
  private View view7f0901ab;

  private View view7f0901ad;

  @UiThread
  public ShieldedMembersActivity_ViewBinding(ShieldedMembersActivity target) {
    // The window's decor view is the lookup root, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShieldedMembersActivity_ViewBinding(final ShieldedMembersActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_shielded_members_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.browseMembersLl = Utils.findRequiredViewAsType(source, R.id.activity_shielded_members_browse_members_ll, "field 'browseMembersLl'", LinearLayout.class);
    view7f0901ab = Utils.findRequiredView(source, R.id.activity_shielded_members_back_img, "method 'backOnclick'");
    view7f0901ab.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
    view7f0901ad = Utils.findRequiredView(source, R.id.activity_shielded_members_browse_members_tv, "method 'browseMembersOnclick'");
    view7f0901ad.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.browseMembersOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    ShieldedMembersActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.browseMembersLl = null;

    view7f0901ab.setOnClickListener(null);
    view7f0901ab = null;
    view7f0901ad.setOnClickListener(null);
    view7f0901ad = null;

    // The base binding is released only after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
