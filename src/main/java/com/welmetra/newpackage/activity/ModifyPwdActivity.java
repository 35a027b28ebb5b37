/*
 * Lets the user change their password. The old, new and repeated new passwords are checked in that
 * order, and the first failure shows its own hint. Only a complete, matching set is sent with the
 * session token. The reply comes back through the handler, which dismisses the loading dialog,
 * shows the server text and closes the screen on success.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.view.LoadDialog;

public class ModifyPwdActivity extends BaseActivity {
  @BindView(R.id.activity_modify_pwd_old_pwd_edt)
  public EditText oldPwdEdt;
  @BindView(R.id.activity_modify_pwd_new_pwd_edt)
  public EditText newPwdEdt;
  @BindView(R.id.activity_modify_pwd_confirm_new_pwd_edt)
  public EditText confirmNewPwdEdt;

  @BindString(R.string.please_input_old_pwd)
  public String pleaseInputOldPwdHint;
  @BindString(R.string.please_input_new_pwd)
  public String pleaseInputNewPwdHint;
  @BindString(R.string.please_input_confirm_new_pwd)
  public String pleaseInputConfirmNewPwdHint;
  @BindString(R.string.twice_new_pwd_not_same)
  public String twiceNewPwdNotSameHint;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Pan mode shifts the window so the focused password field stays visible above the soft
    // keyboard, instead of resizing the layout.
    getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    setContentView(R.layout.activity_modify_pwd);
    super.onCreate(savedInstanceState);
    initStatLinear();
    statusBarLightMode(this);
  }

  @OnClick(R.id.activity_modify_pwd_back_img)
  public void backOnclick() {
    finish();
  }

  @OnClick(R.id.activity_modify_pwd_tv)
  public void modefyPwdOnclick() {
    // Fields are read raw, without trimming, so passwords keep any spaces the user typed.
    if (!TextUtil.isValidate(oldPwdEdt.getText().toString())) {
      ToastUtil.showToast(context, pleaseInputOldPwdHint, Toast.LENGTH_SHORT);
      return;
    }
    if (!TextUtil.isValidate(newPwdEdt.getText().toString())) {
      ToastUtil.showToast(context, pleaseInputNewPwdHint, Toast.LENGTH_SHORT);
      return;
    }
    if (!TextUtil.isValidate(confirmNewPwdEdt.getText().toString())) {
      ToastUtil.showToast(context, pleaseInputConfirmNewPwdHint, Toast.LENGTH_SHORT);
      return;
    }
    // Exact string comparison: for example, a new password "abc1" with a confirmation of "abc1 "
    // fails here and shows the mismatch hint.
    if (!confirmNewPwdEdt.getText().toString().equals(newPwdEdt.getText().toString())) {
      ToastUtil.showToast(context, twiceNewPwdNotSameHint, Toast.LENGTH_SHORT);
      return;
    }
    LoadDialog.show(context);
    // The texts are read again from the fields, so the values sent are what the fields hold at
    // this moment.
    JsonUtils.changePassword(context, userBean.token, oldPwdEdt.getText().toString(), newPwdEdt.getText().toString(), Configs.CHANGE_PWD, null, handler);
  }

  @SuppressLint("HandlerLeak")
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Replies that arrive while the screen is finishing are ignored, including the dialog
      // dismissal.
      if (ModifyPwdActivity.this.isFinishing()) {
        return;
      }
      LoadDialog.dismiss(context);
      // Index 1 holds the status string, "1" for success; index 2 holds the message, which is
      // shown in either case.
      Object[] resultObj = (Object[]) msg.obj;
      if (resultObj[1].equals("1")) {
        switch (msg.what) {
          case Configs.CHANGE_PWD:
            ToastUtil.showToast(context, (String) resultObj[2], Toast.LENGTH_SHORT);
            // Success closes the screen; a failure keeps the entries so the user can correct them.
            finish();
            break;
        }
      } else {
        ToastUtil.showToast(context, (String) resultObj[2], Toast.LENGTH_SHORT);
      }

    }
  };
}
