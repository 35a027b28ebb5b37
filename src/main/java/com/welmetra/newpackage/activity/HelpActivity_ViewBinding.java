/*
 * Connects HelpActivity's recyclerView field and its two click handlers to the views in its
 * layout, and undoes that on unbind. The constructor looks up each view by id in the given root,
 * which is the window's decor view by default, and fails if one is absent. It keeps the two
 * clickable views so unbind can take their listeners off.
 */
package com.welmetra.newpackage.activity;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class HelpActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HelpActivity target;

  private View needHelpView;
  private View backView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_help_recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.activity_help_need_help_tv, "method 'needHelpOnclick'");
    needHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.needHelpOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_help_back_img, "method 'backOnclick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // A second unbind throws, because the first one clears target right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The listeners hold the final target from the constructor, so removing them stops these views
    // from keeping the activity reachable.
    needHelpView.setOnClickListener(null);
    needHelpView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
