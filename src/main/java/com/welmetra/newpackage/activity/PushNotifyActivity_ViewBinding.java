/*
 * Connects PushNotifyActivity's three notification switches to its fields and routes taps on the
 * back image to backOnclick through a debouncing listener. The base binding is set up first and
 * unbound last. unbind clears the fields and the listener and throws if called twice.
 */
package com.welmetra.newpackage.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class PushNotifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared in unbind, so a null here marks a binding that is already released.
   */
  private PushNotifyActivity target;

  private View backImgView;

  @UiThread
  public PushNotifyActivity_ViewBinding(PushNotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushNotifyActivity_ViewBinding(final PushNotifyActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.noticeMessagedSwitch = Utils.findRequiredViewAsType(source, R.id.activity_push_notify_notice_messaged_switch, "field 'noticeMessagedSwitch'", Switch.class);
    target.noticeFollowedSwitch = Utils.findRequiredViewAsType(source, R.id.activity_push_notify_notice_followed_switch, "field 'noticeFollowedSwitch'", Switch.class);
    target.noticeViewedSwitch = Utils.findRequiredViewAsType(source, R.id.activity_push_notify_notice_viewed_switch, "field 'noticeViewedSwitch'", Switch.class);
    // This binding is for the method only, so the activity gets no field for the back image and
    // backImgView keeps the one reference.
    view = Utils.findRequiredView(source, R.id.activity_push_notify_back_img, "method 'backOnclick'");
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
    PushNotifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeMessagedSwitch = null;
    target.noticeFollowedSwitch = null;
    target.noticeViewedSwitch = null;

    // Removing the listener drops the anonymous class that captured the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;

    super.unbind();
  }
}
