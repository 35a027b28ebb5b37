/*
 * Binds the login and register buttons of LoginFirstActivity to its two click methods through
 * debouncing listeners. Each view is kept so unbind can remove its listener. No fields or
 * resources are bound, so unbind only has listeners to clear.
 */
package com.welmetra.newpackage.activity;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class LoginFirstActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginFirstActivity target;

  private View view2131296413;

  private View view2131296420;

  @UiThread
  public LoginFirstActivity_ViewBinding(LoginFirstActivity target) {
    // The decor view serves as the root, so the lookup covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginFirstActivity_ViewBinding(final LoginFirstActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and names loginOnclick in the message.
    view = Utils.findRequiredView(source, R.id.activity_login_login_tv, "method 'loginOnclick'");
    view2131296413 = view;
    // The debouncing listener ignores a fast repeat tap, so one tap opens one LoginActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_register_tv, "method 'registerOnclick'");
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerOnclick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFirstActivity target = this.target;
    // Calling unbind twice throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;

    super.unbind();
  }
}
