/*
 * Lets a user prove they own a phone number by requesting an SMS code and submitting it, then
 * passes the number and code to SetPasswordActivity. Tapping the code label checks the phone,
 * starts a 60-second countdown on that label and sends the code request. Tapping next checks both
 * inputs and sends a check request. Both replies arrive on the shared handler, which dismisses the
 * loading dialog and branches on msg.what. The screen subscribes to NoticeObserver in initView and
 * closes itself on the forget_pwd_finish topic, so a later screen can close it.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.TimeCount;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.view.LoadDialog;

public class RetrievePasswordActivity extends BaseActivity implements NoticeObserver.Observer
{
    @BindView(R.id.activity_retrieve_password_phone_number_edt)
    public EditText phoneEdt;
    @BindView(R.id.activity_retrieve_password_verification_code_edt)
    public EditText verificationCodeEdt;
    @BindView(R.id.activity_retrieve_password_verification_code_tv)
    public TextView verificationCodeTv;
    @BindView(R.id.activity_retrieve_password_next_tv)
    public TextView nextTv;

    @BindString(R.string.please_input_verification_code)
    public String inputVerificationCodeHint;

    /**
     * These are captured when next is tapped, so the CHECK_CODE reply forwards exactly the values
     * that were checked, even if the fields are edited while the request runs.
     */
    private String phoneEdtStr,verificationCodeEdtStr;

    /**
     * Created in initView with 60000 ms in total and 1000 ms ticks, so it drives
     * verificationCodeTv through 60 one-second steps; onDestroy relies on it being non-null.
     */
    private TimeCount time;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Adjust-pan keeps the focused input visible by panning the window instead of resizing it
        // when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_retrieve_password);
        super.onCreate(savedInstanceState);
        this.initStatLinear();
        statusBarLightMode(this);
        initView();
    }

    private void initView() {

        // This registration is paired with removeObserver in onDestroy; without that pairing the
        // singleton would keep notifying a destroyed screen.
        NoticeObserver.getInstance().addObserver(this);
        time = new TimeCount(60000,1000, verificationCodeTv);
    }

    @Override
    protected void onDestroy() {

        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
        // The countdown stops, so it no longer holds and updates this closed screen.
        time.cancel();
    }

    @OnClick(R.id.activity_retrieve_password_verification_code_tv)
    public void verificationCodeTvOnclick(){

        String phoneStr = phoneEdt.getText().toString().trim();
        // verificationPhone decides what feedback to show; this method only stops when it reports
        // false, so no countdown starts for a rejected number.
        if (!verificationPhone(phoneStr)){
            return;
        }
        // The countdown starts before the reply arrives, so it keeps running even when the reply
        // reports failure.
        time.start();
        LoadDialog.show(this);
        JsonUtils.getSmsCode(this,phoneStr,Configs.GET_SMS_CODE,null,handler);
    }

    @OnClick(R.id.activity_retrieve_password_next_tv)
    public void nextTvOnclick(){

        phoneEdtStr = phoneEdt.getText().toString().trim();
        if (!verificationPhone(phoneEdtStr)){
            return;
        }
        verificationCodeEdtStr = verificationCodeEdt.getText().toString().trim();
        if (TextUtils.isEmpty(verificationCodeEdtStr)){
            ToastUtil.showToast(RetrievePasswordActivity.this, inputVerificationCodeHint,Toast.LENGTH_SHORT);
            return;
        }
        LoadDialog.show(this);
        // The reply comes back to handler with what set to CHECK_CODE.
        JsonUtils.checkCode(context,phoneEdtStr,verificationCodeEdtStr,Configs.CHECK_CODE,null,handler);
    }

    @OnClick(R.id.activity_retrieve_password_back_img)
    public void backOnclick(){

        finish();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives after the screen started finishing is dropped, including the
            // dialog dismissal.
            if (isFinishing())
                return;

            LoadDialog.dismiss(context);
            // Each reply carries an array where index 1 is the status string, with "1" meaning
            // success, and index 2 is a message shown to the user.
            Object[] o = (Object[]) msg.obj;
            //回调成功
            if (((String) o[1]).equals("1")){
                switch (msg.what){

                    case Configs.GET_SMS_CODE:{

                        ToastUtil.showToast(context, (String) o[2], Toast.LENGTH_SHORT);
                    }
                        break;

                    case Configs.CHECK_CODE:{

                        Intent intent = new Intent(context,SetPasswordActivity.class);
                        // The next screen receives the checked number and code under the keys
                        // phone and code.
                        intent.putExtra("phone",phoneEdtStr);
                        intent.putExtra("code",verificationCodeEdtStr);
                        startActivity(intent);
                    }
                    break;

                    default:break;
                }
            //回调失败
            }else{

                ToastUtil.showToast(context, (String) o[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public <T> void update(String topic, T o) {

        // Any other topic is ignored; this one closes the screen once the password flow has
        // finished elsewhere.
        if (topic.equals("forget_pwd_finish")){

            finish();
        }
    }
}
