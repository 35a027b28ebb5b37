/*
 * Binds ModifyMobileActivity to its layout. The three edit fields and the code button are stored
 * into the activity, and the code button, back image and change button get debounced listeners
 * that call the matching activity methods. Two hint strings are copied from resources. unbind
 * reverses this once: it clears the fields, removes the three listeners and then releases the base
 * binding.
 */
package com.welmetra.newpackage.activity;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class ModifyMobileActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set until unbind; null marks the binding as already released.
   */
  private ModifyMobileActivity target;

  /**
   * Views with listeners, kept only for unbind; the back and change views are not stored in the
   * activity.
   */
  private View verificationCodeTvView;
  private View backImgView;
  private View changeMobileView;

  @UiThread
  public ModifyMobileActivity_ViewBinding(ModifyMobileActivity target) {
    // Searches the whole window content, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyMobileActivity_ViewBinding(final ModifyMobileActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    View view;
    target.mobileEdt = Utils.findRequiredViewAsType(source, R.id.activity_modify_mobile_new_mobile_edt, "field 'mobileEdt'", EditText.class);
    target.verificationCodeEdt = Utils.findRequiredViewAsType(source, R.id.activity_modify_mobile_verification_code_edt, "field 'verificationCodeEdt'", EditText.class);
    // The code button is both a field and a click target, so one lookup serves both the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.activity_modify_mobile_verification_code_tv, "field 'verificationCodeTv' and method 'verificationCodeOnclick'");
    target.verificationCodeTv = Utils.castView(view, R.id.activity_modify_mobile_verification_code_tv, "field 'verificationCodeTv'", TextView.class);
    verificationCodeTvView = view;
    // Repeat clicks that arrive while an earlier click is still pending are ignored, so a fast
    // double tap does not start two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verificationCodeOnclick();
      }
    });
    target.confirmPwdEdt = Utils.findRequiredViewAsType(source, R.id.activity_modify_mobile_confirm_pwd_edt, "field 'confirmPwdEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_modify_mobile_back_img, "method 'backOnclick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_modify_mobile_change_mobile_tv, "method 'changeMobileOnclick'");
    changeMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMobileOnclick();
      }
    });

    // Hints are fixed at bind time from the view's resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.inputVerificationCodeHint = res.getString(R.string.please_input_verification_code);
    target.surePwdHint = res.getString(R.string.please_sure_pwd);
  }

  @Override
  public void unbind() {
    ModifyMobileActivity target = this.target;
    // Calling unbind twice throws here instead of clearing everything a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileEdt = null;
    target.verificationCodeEdt = null;
    target.verificationCodeTv = null;
    target.confirmPwdEdt = null;

    // Detaching listeners removes the path from the views to the activity captured by the
    // anonymous classes.
    verificationCodeTvView.setOnClickListener(null);
    verificationCodeTvView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    changeMobileView.setOnClickListener(null);
    changeMobileView = null;

    super.unbind();
  }
}
