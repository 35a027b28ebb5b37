/*
 * Collects a phone number, an SMS code and a password typed twice, and submits them as a new
 * account registration together with the sex, registration and intrest values passed in by the
 * previous screen. Four text watchers keep the register button enabled only while every field has
 * text. The click handler then validates each field, makes sure READ_PHONE_STATE is granted, runs
 * the device checks and sends the request. The SMS-code request and the register request both
 * report back through the one handler, which reads the result array. On a successful registration
 * the handler saves the user, broadcasts register_finish through NoticeObserver and moves on to
 * EditNickAndHeadActivity.
 */
package com.welmetra.newpackage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.util.AndroidIdUtils;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.DialogUtils;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.TimeCount;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.view.LoadDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RegisterActivity extends BaseActivity implements NoticeObserver.Observer {

    /**
     * String resources injected by ButterKnife, each used by registerAccountOnclick as the toast
     * for one validation failure.
     */
    @BindString(R.string.please_input_verification_code)
    public String inputVerificationCodeHint;
    @BindString(R.string.please_input_login_pwd)
    public String inputLoginPwdHint;
    @BindString(R.string.please_sure_login_pwd)
    public String sureLoginPwdHint;
    @BindString(R.string.two_pwd_not_the_same)
    public String twoPwdNotSameHint;

    @BindView(R.id.activity_register_phone_number_edt)
    public EditText phoneEdt;
    @BindView(R.id.activity_register_verification_code_edt)
    public EditText verificationCodeEdt;
    @BindView(R.id.activity_register_verification_code_tv)
    public TextView verificationCodeTv;
    @BindView(R.id.activity_register_pwd_edt)
    public EditText pwdEdt;
    @BindView(R.id.activity_register_sure_pwd_edt)
    public EditText surePwdEdt;

    @BindView(R.id.item_agree_include_user_protocol_tv)
    public TextView protocolTv;
    @BindView(R.id.item_agree_include_privacy_policy_tv)
    public TextView privacyPolicyTv;

    /**
     * Register button; its enabled state is set only by the text watchers in bindEvent.
     */
    @BindView(R.id.activity_register_register_account_tv)
    Button activityRegisterRegisterAccountTv;

    /**
     * Trimmed inputs captured by registerAccountOnclick and read by registerRequest, which may run
     * later from the permission callback, so they must be fields rather than locals.
     */
    private String phoneEdtStr;
    private String verificationCodeEdtStr;
    private String pwdStr;

    /**
     * Countdown on the code label, created in initView, started on each code request and cancelled
     * in onDestroy.
     */
    private TimeCount time;

    /**
     * Values from the launching Intent, passed unchanged to JsonUtils.register; initView may
     * replace registration and intrest.
     */
    private String sex;
    private String registration;
    private String intrest;

    /**
     * Ties requestPermissions in registerAccountOnclick to the matching case in
     * onRequestPermissionsResult.
     */
    public  final int PHONE_PERMISSIONS_REQUEST_CODE = 1005;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pan mode shifts the window to keep the focused field visible when the keyboard opens,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // setContentView comes before super.onCreate, so the layout already exists when the base
        // onCreate runs; initView and bindEvent come after it and use the bound view fields.
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView();
        bindEvent();
    }
    /**
     * Attaches the same check to all four fields, so any edit recomputes the button state from all
     * four fields at once; for example, clearing the password after filling everything in disables
     * the button again.
     */
    private  void   bindEvent(){
        phoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The enabled button is only a convenience gate: registerAccountOnclick trims and
                // re-validates every value itself.
                if(!TextUtil.isEmpty(phoneEdt.getText().toString()) && !TextUtil.isEmpty(verificationCodeEdt.getText().toString()) && !TextUtil.isEmpty(pwdEdt.getText().toString()) && !TextUtil.isEmpty(surePwdEdt.getText().toString())){
                    activityRegisterRegisterAccountTv.setEnabled(true);
                }else {
                    activityRegisterRegisterAccountTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        verificationCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtil.isEmpty(phoneEdt.getText().toString()) && !TextUtil.isEmpty(verificationCodeEdt.getText().toString()) && !TextUtil.isEmpty(pwdEdt.getText().toString()) && !TextUtil.isEmpty(surePwdEdt.getText().toString())){
                    activityRegisterRegisterAccountTv.setEnabled(true);
                }else {
                    activityRegisterRegisterAccountTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pwdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtil.isEmpty(phoneEdt.getText().toString()) && !TextUtil.isEmpty(verificationCodeEdt.getText().toString()) && !TextUtil.isEmpty(pwdEdt.getText().toString()) && !TextUtil.isEmpty(surePwdEdt.getText().toString())){
                    activityRegisterRegisterAccountTv.setEnabled(true);
                }else {
                    activityRegisterRegisterAccountTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        surePwdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtil.isEmpty(phoneEdt.getText().toString()) && !TextUtil.isEmpty(verificationCodeEdt.getText().toString()) && !TextUtil.isEmpty(pwdEdt.getText().toString()) && !TextUtil.isEmpty(surePwdEdt.getText().toString())){
                    activityRegisterRegisterAccountTv.setEnabled(true);
                }else {
                    activityRegisterRegisterAccountTv.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        // Added here and removed in onDestroy, so the NoticeObserver singleton holds this activity
        // only while it is alive.
        NoticeObserver.getInstance().addObserver(this);
        //设置用户协议字体下划线
        protocolTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        time = new TimeCount(60000, 1000, verificationCodeTv);
        sex = getIntent().getStringExtra("sex");
        registration = getIntent().getStringExtra("registration");
        intrest = getIntent().getStringExtra("intrest");
        // RegisterNewOneActivity sends tag "1" with only a sex extra, so registration and intrest
        // would be null; they are replaced here with fixed values.
        if ("1".equals(getIntent().getStringExtra("tag"))) {
            registration = "0";
            intrest = "2";
        }
    }

    /**
     * 用户协议
     */
    @OnClick(R.id.item_agree_include_user_protocol_tv)
    public void protocolOnclick(){
        // Both links open AgreeActivity, and the flag extra selects the document: "0" here and "1"
        // for the privacy policy.
        Intent intent = new Intent(context, AgreeActivity.class);
        intent.putExtra("flag", "0");
        startActivity(intent);
    }

    /**
     * 隐私策略
     */
    @OnClick(R.id.item_agree_include_privacy_policy_tv)
    public void privacyPolicyOnclick(){
        Intent intent = new Intent(context, AgreeActivity.class);
        intent.putExtra("flag", "1");
        startActivity(intent);
    }




    /**
     * 注册按钮点击事件
     */
    @OnClick(R.id.activity_register_register_account_tv)
    public void registerAccountOnclick(){
        // The phone is checked first by verificationPhone, and a false result stops the flow. The
        // other checks then run in field order, so only the first failing one shows a toast.
        phoneEdtStr = phoneEdt.getText().toString().trim();
        if (!verificationPhone(phoneEdtStr)) {
            return;
        }
        verificationCodeEdtStr = verificationCodeEdt.getText().toString().trim();
        pwdStr = pwdEdt.getText().toString().trim();
        String surePwdStr = surePwdEdt.getText().toString().trim();

        if (TextUtils.isEmpty(verificationCodeEdtStr)) {
            ToastUtil.showToast(RegisterActivity.this, inputVerificationCodeHint, Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(pwdStr)) {
            ToastUtil.showToast(RegisterActivity.this,inputLoginPwdHint, Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(surePwdStr)) {
            ToastUtil.showToast(RegisterActivity.this, sureLoginPwdHint, Toast.LENGTH_SHORT);
            return;
        }

        // The comparison uses trimmed values, so passwords that differ only in leading or trailing
        // spaces count as equal.
        if (!pwdStr.equals(surePwdStr)) {
            ToastUtil.showToast(RegisterActivity.this,twoPwdNotSameHint, Toast.LENGTH_SHORT);
            return;
        }
        // Registration needs READ_PHONE_STATE. Without it, the request waits for
        // onRequestPermissionsResult, which calls registerRequest if the user grants the
        // permission.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_PHONE_STATE);
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE},
                    PHONE_PERMISSIONS_REQUEST_CODE );
        } else {
            registerRequest();
        }
    }

    private void registerRequest() {
        // If any of the four AndroidIdUtils checks returns true, the request is blocked with the
        // equipment_violation toast; no loading dialog has been shown, so nothing needs
        // dismissing.
        if (AndroidIdUtils.notHasBlueTooth() || AndroidIdUtils
                .notHasLightSensorManager(RegisterActivity.this) || AndroidIdUtils.isFeatures() ||AndroidIdUtils.checkIsNotRealPhone()) {
            ToastUtil.showToast(RegisterActivity.this, getResources().getString(R.string.equipment_violation), Toast.LENGTH_SHORT);
        } else {
            // 用户注册请求
            LoadDialog.show(RegisterActivity.this);
            // pwdStr fills both password slots, which is consistent because registerAccountOnclick
            // has already required the confirmation to match. The reply reaches handler with what
            // set to Configs.REGISTER.
            JsonUtils.register(RegisterActivity.this, sex, registration, intrest, phoneEdtStr, verificationCodeEdtStr, pwdStr, pwdStr, Configs.REGISTER, null, handler);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only PHONE_PERMISSIONS_REQUEST_CODE is handled; any other code falls to default and does
        // nothing.
        switch (requestCode) {
            case PHONE_PERMISSIONS_REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    //注册请求
                    registerRequest();

                } else {

                    // On denial no registration is sent; instead the activity_register_three
                    // layout is inflated and handed to initPhoneStateSetPopWindow.
                    View inflate = LayoutInflater.from(context).inflate(R.layout.activity_register_three, null);
                    //设置popupWindow显示和关闭等方法
                    initPhoneStateSetPopWindow(inflate);

                }
                break;
            default:
                break;
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skips all UI work once the activity is finishing, because a response can arrive
            // after the user has left.
            if(isFinishing()){
                return;
            }
            LoadDialog.dismiss(RegisterActivity.this.context);
            // msg.obj = new Object[]{mUserList, code, msgReturn};
            Object[] obj = (Object[]) msg.obj;
            String code = (String) obj[1];

            // "1" takes the success path. Any other value shows the server message in obj[2] and
            // leaves the form as it is.
            if(code.equals("1")) {
                switch (msg.what) {
                    case Configs.GET_SMS_CODE://获取手机验证码
                        DialogUtils.ShowGetSMSCodeDialog(RegisterActivity.this, (String) obj[2]);
                        break;
                    case Configs.REGISTER://注册
                        List<UserBean> userList = (List<UserBean>) obj[0];
                        // On success with a null or empty user list, nothing happens beyond
                        // dismissing the dialog, and the user stays on this screen.
                        if(userList != null && userList.size() > 0) {
                            UserBean userBean = userList.get(0);
                            //保存登录用户信息
                            UserInfoUtil.saveUserBean(RegisterActivity.this.context, userBean);
                            // Reading the user back from UserInfoUtil makes the static
                            // BaseActivity.userBean match what was just saved.
                            BaseActivity.userBean = UserInfoUtil.getUserBean(RegisterActivity.this.context);
                            //将用户的userId设置为自定义组件并上传
                            MobclickAgent.onProfileSignIn(String.valueOf(userBean.user.id));
                            ToastUtil.showToast(RegisterActivity.this.context, (String) obj[2], Toast.LENGTH_SHORT);

                            Intent intent = new Intent(RegisterActivity.this.context, EditNickAndHeadActivity.class);
                            // register_finish makes observers such as RegisterNewOneActivity
                            // finish themselves; this activity then finishes itself two lines
                            // below.
                            NoticeObserver.getInstance().notifyObservers("register_finish", "");
                            RegisterActivity.this.context.startActivity(intent);
                            RegisterActivity.this.finish();
                        }
                        break;
                    default:
                        break;
                }
            }else {
                ToastUtil.showToast(RegisterActivity.this.context, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * 手机验证码
     */
    @OnClick(R.id.activity_register_verification_code_tv)
    public void verificationCodeTvOnclick(){
        // Requesting a code needs only the phone. The countdown starts before the request is sent,
        // so it keeps running even if the request fails.
        String phoneStr = phoneEdt.getText().toString().trim();
        if (!verificationPhone(phoneStr)) {
            return;
        }
        time.start();
        LoadDialog.show(RegisterActivity.this);
        JsonUtils.getSmsCode(RegisterActivity.this, phoneStr, Configs.GET_SMS_CODE, null, handler);
    }


    /**
     * 返回
     */
    @OnClick(R.id.activity_register_back_img)
    public void backOnclick(){
        finish();
    }

    /**
     * Notifications are ignored here, including this activity's own register_finish, because the
     * handler finishes the activity directly.
     */
    @Override
    public <T> void update(String action, T value) {

    }

    @Override
    protected void onDestroy() {
        // Removing the observer before super.onDestroy matches the addObserver in initView. time
        // is non-null here because initView always runs in onCreate.
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
        time.cancel();
    }
}
