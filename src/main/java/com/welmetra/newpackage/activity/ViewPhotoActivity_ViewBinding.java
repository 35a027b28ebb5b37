/*
 * Wires ViewPhotoActivity: the pager and the name and page-number texts are looked up into the
 * activity's fields, and the back, like and cancel views get debounced listeners that call the
 * matching methods. The views with listeners are kept so unbind can detach them, null the fields
 * and drop the target. A second unbind throws.
 */
package com.welmetra.newpackage.activity;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

/**
 * Binds ViewPhotoActivity's pager, name and page number, and its back, like and cancel clicks.
 */
public class ViewPhotoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ViewPhotoActivity target;

  private View backView;
  private View likeView;
  private View cancelView;

  @UiThread
  public ViewPhotoActivity_ViewBinding(ViewPhotoActivity target) {
    // When only the activity is given, its window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewPhotoActivity_ViewBinding(final ViewPhotoActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_view_photo_view_pager, "field 'viewPager'", ViewPager.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.activity_view_photo_name_tv, "field 'nameTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.activity_view_photo_num_tv, "field 'numTv'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.activity_view_photo_back_img, "method 'backOnclick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
    likeView = Utils.findRequiredView(source, R.id.activity_view_photo_like_img, "method 'likeOnclick'");
    // Debounced, so a double tap on like broadcasts "card_like" only once.
    likeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.likeOnclick();
      }
    });
    cancelView = Utils.findRequiredView(source, R.id.activity_view_photo_cancel_img, "method 'cancelOnclick'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    ViewPhotoActivity target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.nameTv = null;
    target.numTv = null;

    backView.setOnClickListener(null);
    backView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    super.unbind();
  }
}
