/*
 * Binds TakePhotoEditActivity's crop view and its four click targets through ButterKnife. The
 * constructor stores the crop view in headImg. It then attaches debounced listeners to the next,
 * back, left-rotate and right-rotate views, each calling the matching activity method. unbind
 * clears the field and all four listeners, then releases the base binding. Like the constructor's
 * lookups, it expects the layout to hold every listed id, and it can succeed only once.
 */
package com.welmetra.newpackage.activity;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;
import com.welmetra.newpackage.R;

public class TakePhotoEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TakePhotoEditActivity target;

  private View view7f0901b2;

  private View view7f0901af;

  private View view7f0901b1;

  private View view7f0901b3;

  @UiThread
  public TakePhotoEditActivity_ViewBinding(TakePhotoEditActivity target) {
    // Looks views up under the decor view, which needs the activity's layout to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakePhotoEditActivity_ViewBinding(final TakePhotoEditActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Fails if the layout lacks this id or the view is not a CropImageView, so the layout and the
    // activity field must change together.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.activity_take_photo_edit_head_img, "field 'headImg'", CropImageView.class);
    view7f0901b2 = Utils.findRequiredView(source, R.id.activity_take_photo_edit_next_tv, "method 'nextOnclick'");
    // Debouncing drops a second click that arrives before the first is handled, so a quick double
    // tap calls nextOnclick only once.
    view7f0901b2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextOnclick();
      }
    });
    view7f0901af = Utils.findRequiredView(source, R.id.activity_take_photo_edit_back_img, "method 'backOnclick'");
    view7f0901af.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
    view7f0901b1 = Utils.findRequiredView(source, R.id.activity_take_photo_edit_left_rotate_tv, "method 'leftRotateOnclick'");
    view7f0901b1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftRotateOnclick();
      }
    });
    view7f0901b3 = Utils.findRequiredView(source, R.id.activity_take_photo_edit_right_rotate_tv, "method 'rightRotateOnclick'");
    view7f0901b3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightRotateOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    TakePhotoEditActivity target = this.target;
    // target is nulled on the first unbind, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    view7f0901b2.setOnClickListener(null);
    view7f0901b2 = null;
    view7f0901af.setOnClickListener(null);
    view7f0901af = null;
    view7f0901b1.setOnClickListener(null);
    view7f0901b1 = null;
    view7f0901b3.setOnClickListener(null);
    view7f0901b3 = null;

    super.unbind();
  }
}
