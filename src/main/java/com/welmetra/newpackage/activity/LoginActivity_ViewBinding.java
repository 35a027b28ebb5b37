/*
 * Connects LoginActivity to its layout with ButterKnife. The constructor finds the two input
 * fields, attaches debouncing click listeners that forward to the four click methods, and loads
 * three strings from resources; unbind reverses this. Each clickable view is kept in its own field
 * so that unbind can detach its listener.
 */
package com.welmetra.newpackage.activity;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  private View view2131296413;

  private View view2131296410;

  private View view2131296420;

  private View view2131296411;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the root, so every lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not an EditText; the
    // quoted text names the member in that error.
    target.inputPhoneEdt = Utils.findRequiredViewAsType(source, R.id.activity_login_input_pho_edt, "field 'inputPhoneEdt'", EditText.class);
    target.inputPwdEdt = Utils.findRequiredViewAsType(source, R.id.activity_login_pwd_edt, "field 'inputPwdEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_login_login_tv, "method 'loginOnclick'");
    view2131296413 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before it is re-enabled, so a
    // fast double tap starts one login, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_back_img, "method 'backOnclick'");
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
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
    view = Utils.findRequiredView(source, R.id.activity_login_forget_pwd_tv, "method 'forgetPwdOnclick'");
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwdOnclick();
      }
    });

    // The strings are read once, at bind time, from the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.inputPhoneNumberHint = res.getString(R.string.please_input_phone_number);
    target.phoneErrorHint = res.getString(R.string.phone_error);
    target.inputLoginPwdHint = res.getString(R.string.please_input_login_pwd);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhoneEdt = null;
    target.inputPwdEdt = null;

    // Removing each listener releases the anonymous listener, which holds the activity as its
    // target.
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296420.setOnClickListener(null);
    view2131296420 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;

    super.unbind();
  }
}
