/*
 * Connects SelectPhotoActivity to its layout. It finds the head image and the seek bar by id under
 * a root view and assigns them to the activity, and it sends clicks on the back image to
 * backOnclick through a debouncing listener. unbind clears both fields and the click listener, and
 * it throws if called twice.
 */
package com.welmetra.newpackage.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class SelectPhotoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor; unbind nulls it to mark the binding as released.
   */
  private SelectPhotoActivity target;

  /**
   * The back image has no matching field in the activity, so its view is kept here only to detach
   * the listener in unbind.
   */
  private View backImgView;

  @UiThread
  public SelectPhotoActivity_ViewBinding(SelectPhotoActivity target) {
    // The decor view is used as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPhotoActivity_ViewBinding(final SelectPhotoActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.headImg = Utils.findRequiredViewAsType(source, R.id.activity_select_photo_head_img, "field 'headImg'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.lottery_code_use_seek_bar, "field 'seekBar'", SeekBar.class);

    View view;
    // The description names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.activity_select_photo_back_img, "method 'backOnclick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectPhotoActivity target = this.target;
    // A repeated unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.seekBar = null;

    // The listener is detached before the reference is dropped, so later taps cannot reach the
    // released activity.
    backImgView.setOnClickListener(null);
    backImgView = null;

    super.unbind();
  }
}
