/*
 * Connects RegisterActivity to its layout. The constructor looks up each view by id, stores it in
 * the matching activity field, attaches debouncing click listeners that forward to the activity's
 * click methods, and fills the four hint strings from resources. The clicked views are also kept
 * here, so unbind can detach their listeners and clear every reference; after that, the binding
 * cannot be used again.
 */
package com.welmetra.newpackage.activity;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  private RegisterActivity target;

  /**
   * Each of these fields holds a view that was given a click listener, so that unbind can remove
   * the listener later.
   */
  private View view2131297802;

  private View view2131297032;

  private View view2131297031;

  private View view2131296547;

  private View view2131296524;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binds against the window's decor view, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    // The superclass binding is set up first, with the same target and the source's context.
    super(target, source.getContext());

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without any of these views fails at bind time rather than on first use.
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.activity_register_phone_number_edt, "field 'phoneEdt'", EditText.class);
    target.verificationCodeEdt = Utils.findRequiredViewAsType(source, R.id.activity_register_verification_code_edt, "field 'verificationCodeEdt'", EditText.class);
    // A view that has both a field and a click method is found once, cast for the field, and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.activity_register_verification_code_tv, "field 'verificationCodeTv' and method 'verificationCodeTvOnclick'");
    target.verificationCodeTv = Utils.castView(view, R.id.activity_register_verification_code_tv, "field 'verificationCodeTv'", TextView.class);
    view2131297802 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, which limits
    // duplicate code requests from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verificationCodeTvOnclick();
      }
    });
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.activity_register_pwd_edt, "field 'pwdEdt'", EditText.class);
    target.surePwdEdt = Utils.findRequiredViewAsType(source, R.id.activity_register_sure_pwd_edt, "field 'surePwdEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.item_agree_include_user_protocol_tv, "field 'protocolTv' and method 'protocolOnclick'");
    target.protocolTv = Utils.castView(view, R.id.item_agree_include_user_protocol_tv, "field 'protocolTv'", TextView.class);
    view2131297032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.protocolOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_agree_include_privacy_policy_tv, "field 'privacyPolicyTv' and method 'privacyPolicyOnclick'");
    target.privacyPolicyTv = Utils.castView(view, R.id.item_agree_include_privacy_policy_tv, "field 'privacyPolicyTv'", TextView.class);
    view2131297031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyPolicyOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_register_register_account_tv, "field 'activityRegisterRegisterAccountTv' and method 'registerAccountOnclick'");
    target.activityRegisterRegisterAccountTv = Utils.castView(view, R.id.activity_register_register_account_tv, "field 'activityRegisterRegisterAccountTv'", Button.class);
    view2131296547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerAccountOnclick();
      }
    });
    // The back image is needed only for its click, so no field on the activity is set for it.
    view = Utils.findRequiredView(source, R.id.activity_register_back_img, "method 'backOnclick'");
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });

    // The four @BindString fields are read from the resources of the same context the views came
    // from.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.inputVerificationCodeHint = res.getString(R.string.please_input_verification_code);
    target.inputLoginPwdHint = res.getString(R.string.please_input_login_pwd);
    target.sureLoginPwdHint = res.getString(R.string.please_sure_login_pwd);
    target.twoPwdNotSameHint = res.getString(R.string.two_pwd_not_the_same);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call fails fast instead of working on references that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references into the view tree.
    target.phoneEdt = null;
    target.verificationCodeEdt = null;
    target.verificationCodeTv = null;
    target.pwdEdt = null;
    target.surePwdEdt = null;
    target.protocolTv = null;
    target.privacyPolicyTv = null;
    target.activityRegisterRegisterAccountTv = null;

    // Listeners are removed from the stored views so they can no longer call back into the target.
    view2131297802.setOnClickListener(null);
    view2131297802 = null;
    view2131297032.setOnClickListener(null);
    view2131297032 = null;
    view2131297031.setOnClickListener(null);
    view2131297031 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131296524.setOnClickListener(null);
    view2131296524 = null;

    // The superclass unbind runs last, after this class's own references are cleared.
    super.unbind();
  }
}
