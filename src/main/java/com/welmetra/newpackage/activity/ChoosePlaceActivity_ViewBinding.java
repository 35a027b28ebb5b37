/*
 * Butter Knife view binding for ChoosePlaceActivity: it looks up the region and city text views,
 * hooks debouncing click listeners on the region row, back image and city row to the activity's
 * handlers, and loads the please-choose-region string. unbind reverses this so the activity can be
 * released.
 */
package com.welmetra.newpackage.activity;

import android.content.Context;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class ChoosePlaceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChoosePlaceActivity target;

  /**
   * Kept only so unbind can remove the region row's click listener; the next two fields do the
   * same for the back image and the city row.
   */
  private View view2131296342;

  private View view2131296336;

  private View view2131296338;

  @UiThread
  public ChoosePlaceActivity_ViewBinding(ChoosePlaceActivity target) {
    // Uses the window's decor view as the root, so every id must be found somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePlaceActivity_ViewBinding(final ChoosePlaceActivity target, View source) {
    // The base binding runs first and binds the BaseActivity fields against the same context.
    super(target, source.getContext());

    this.target = target;

    View view;
    target.regionTv = Utils.findRequiredViewAsType(source, R.id.activity_choose_place_region_tv, "field 'regionTv'", TextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.activity_choose_place_city_tv, "field 'cityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_choose_place_region_rl, "method 'regionOnclick'");
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regionOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_choose_place_back_img, "method 'backOnclick'");
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_choose_place_city_rl, "method 'cityOnclick'");
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cityOnclick();
      }
    });

    Context context = source.getContext();
    target.regionStr = context.getResources().getString(R.string.please_choose_region);
  }

  @Override
  public void unbind() {
    ChoosePlaceActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regionTv = null;
    target.cityTv = null;

    // Listeners are removed so the bound views no longer hold callbacks into the activity.
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;

    // Base class bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
