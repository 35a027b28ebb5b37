/*
 * Lets the user change the account's mobile number: they request an SMS code for the new number,
 * then submit the number, the code and a password. Each request shows a loading dialog and passes
 * the shared handler to JsonUtils along with a request code. The handler dismisses the dialog,
 * shows the server text, and uses that request code to decide whether to close the screen. One
 * countdown object tied to the code button is created in onCreate, started on each code request
 * and cancelled in onDestroy.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.TimeCount;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.view.LoadDialog;

public class ModifyMobileActivity extends BaseActivity {
  @BindView(R.id.activity_modify_mobile_new_mobile_edt)
  public EditText mobileEdt;
  @BindView(R.id.activity_modify_mobile_verification_code_edt)
  public EditText verificationCodeEdt;
  @BindView(R.id.activity_modify_mobile_verification_code_tv)
  public TextView verificationCodeTv;
  @BindView(R.id.activity_modify_mobile_confirm_pwd_edt)
  public EditText confirmPwdEdt;

  @BindString(R.string.please_input_verification_code)
  public String inputVerificationCodeHint;
  @BindString(R.string.please_sure_pwd)
  public String surePwdHint;

  /**
   * Assigned in initView, so it is null until onCreate has run; onDestroy relies on that.
   */
  private TimeCount time;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The layout is set before super.onCreate, where the base class binds views, so the bound
    // fields exist once initView runs.
    setContentView(R.layout.activity_modify_mobile);
    super.onCreate(savedInstanceState);
    initStatLinear();
    statusBarLightMode(this);
    initView();
  }

  private void initView() {
    // Bound to the code button, so the same countdown object drives that view on every request.
    time = new TimeCount(60000, 1000, verificationCodeTv);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The countdown stops, so it no longer holds and updates this closed screen.
    time.cancel();
  }

  @OnClick(R.id.activity_modify_mobile_back_img)
  public void backOnclick() {
    finish();
  }

  @OnClick(R.id.activity_modify_mobile_verification_code_tv)
  public void verificationCodeOnclick() {
    // The number is trimmed before checking, so surrounding spaces neither fail validation nor
    // reach the server.
    String phone = mobileEdt.getText().toString().trim();
    if (!verificationPhone(phone)) {
      return;
    }
    // The countdown starts before the request and the handler never cancels it, so it keeps
    // running even when sending the code fails.
    time.start();
    LoadDialog.show(this);
    // The reply reaches handler with what set to GET_SMS_CODE.
    JsonUtils.getSmsCode(this, phone, Configs.GET_SMS_CODE, null, handler);
  }

  @OnClick(R.id.activity_modify_mobile_change_mobile_tv)
  public void changeMobileOnclick() {
    String phone = mobileEdt.getText().toString().trim();
    if (!verificationPhone(phone)) {
      return;
    }
    String verificationCode = verificationCodeEdt.getText().toString().trim();
    if (!TextUtil.isValidate(verificationCode)) {
      ToastUtil.showToast(this, inputVerificationCodeHint, Toast.LENGTH_SHORT);
      return;
    }
    // The password is not trimmed, unlike the number and the code, so any spaces are sent as
    // typed.
    String confirmPwd = confirmPwdEdt.getText().toString();
    if (!TextUtil.isValidate(confirmPwd)) {
      ToastUtil.showToast(this, surePwdHint, Toast.LENGTH_SHORT);
      return;
    }
    LoadDialog.show(context);
    // Sends the session token from the base class with the new number; the reply comes back tagged
    // MODIFY_PHONE.
    JsonUtils.modifyPhone(context, userBean.token, phone, confirmPwd, verificationCode, Configs.MODIFY_PHONE, null, handler);
  }


  @SuppressLint("HandlerLeak")
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // A reply for a closing screen is dropped entirely, including the dialog dismissal.
      if (ModifyMobileActivity.this.isFinishing()) {
        return;
      }
      LoadDialog.dismiss(context);
      // Reply layout used here: index 1 is a status string where "1" means success, and index 2 is
      // the text shown to the user.
      Object[] resultObj = (Object[]) msg.obj;
      if (resultObj[1].equals("1")) {
        switch (msg.what) {
          case Configs.GET_SMS_CODE:
            ToastUtil.showToast(context, (String) resultObj[2], Toast.LENGTH_SHORT);
            break;
          // Only a successful number change closes the screen; a successful code request keeps it
          // open so the code can be entered.
          case Configs.MODIFY_PHONE:
            ToastUtil.showToast(context, (String) resultObj[2], Toast.LENGTH_SHORT);
            finish();
            break;
        }
      } else {
        // A failure of either request shows the server text and leaves the form as filled.
        ToastUtil.showToast(context, (String) resultObj[2], Toast.LENGTH_SHORT);
      }

    }
  };
}
