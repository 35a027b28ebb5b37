/*
 * Final step of resetting a forgotten password. The new password must be present and typed the
 * same twice, then it is sent with the phone and code from the intent through
 * JsonUtils.resetPassword. The reply reaches the handler, which hides the loading dialog and shows
 * the server's message. On success the handler broadcasts "forget_pwd_finish" through
 * NoticeObserver and closes this screen.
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
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.view.LoadDialog;

/**
 * Last step of a forgotten password: the new password, entered twice, is set with the phone and
 * the checked SMS code from RetrievePasswordActivity ("phone", "code" extras).
 */
public class SetPasswordActivity extends BaseActivity {
    @BindView(R.id.activity_set_password_new_pwd_edt)
    public EditText newPwdEdt;
    @BindView(R.id.activity_set_password_confirm_pwd_edt)
    public EditText confirmPwdEdt;

    @BindString(R.string.please_input_new_pwd)
    public String pleaseInputNewPwdHint;
    @BindString(R.string.please_input_confirm_new_pwd)
    public String pleaseInputConfirmNewPwdHint;
    @BindString(R.string.twice_new_pwd_not_same)
    public String twiceNewPwdNotSameHint;

    private String phone;
    private String code;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive while the screen is finishing are ignored, dialog and toast
            // included.
            if (isFinishing()) {
                return;
            }
            LoadDialog.dismiss(context);
            Object[] obj = (Object[]) msg.obj;
            ToastUtil.showToast(context, (String) obj[2], Toast.LENGTH_SHORT);
            // 28: password reset; the retrieve screen closes on "forget_pwd_finish".
            if (msg.what == Configs.RESET_PWD && "1".equals(obj[1])) {
                // The broadcast comes before finish so that listening screens of the flow close
                // too. On failure only the toast is shown, and the user can try again.
                NoticeObserver.getInstance().notifyObservers("forget_pwd_finish", "");
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before the content view so the window pans to keep the focused password field above
        // the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_set_password);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        // Both extras are read once and sent unchanged with the new password.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    @OnClick(R.id.activity_set_password_back_img)
    public void backOnclick() {
        finish();
    }

    @OnClick(R.id.activity_set_password_sure_tv)
    public void sureOnclick() {
        // The checks run in order, each with its own hint: empty new password, empty confirmation,
        // then mismatch. Both values are trimmed, so "abc " and "abc" count as equal, and "abc" is
        // what gets sent.
        String newPwd = newPwdEdt.getText().toString().trim();
        if (!TextUtil.isValidate(newPwd)) {
            ToastUtil.showToast(context, pleaseInputNewPwdHint, Toast.LENGTH_SHORT);
            return;
        }
        String confirmPwd = confirmPwdEdt.getText().toString().trim();
        if (!TextUtil.isValidate(confirmPwd)) {
            ToastUtil.showToast(context, pleaseInputConfirmNewPwdHint, Toast.LENGTH_SHORT);
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            ToastUtil.showToast(context, twiceNewPwdNotSameHint, Toast.LENGTH_SHORT);
            return;
        }
        LoadDialog.show(context);
        // The dialog shown here is dismissed by the handler when the Configs.RESET_PWD reply
        // comes.
        JsonUtils.resetPassword(context, phone, code, newPwd, Configs.RESET_PWD, null, handler);
    }
}
