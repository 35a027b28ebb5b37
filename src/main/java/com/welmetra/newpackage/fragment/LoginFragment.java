/*
 * Logs a user in from a phone number and password, then sends them to the next screen their
 * profile needs. A click validates both fields, shows a loading dialog and starts the login
 * request. The reply arrives on the handler, which dismisses the dialog, stores the returned user
 * and checks avatar, nickname, birthday and region in that order to choose the next activity. The
 * host must be a LoginOrRegisterActivity, which supplies the phone check and the navigation
 * helper.
 */
package com.welmetra.newpackage.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.EditNickAndHeadActivity;
import com.welmetra.newpackage.activity.LoginOrRegisterActivity;
import com.welmetra.newpackage.activity.MainActivity;
import com.welmetra.newpackage.activity.RetrievePasswordActivity;
import com.welmetra.newpackage.activity.SelectBirthdayAndPlaceActivity;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.view.LoadDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LoginFragment extends Fragment {

    @BindString(R.string.please_input_phone_number)
    public String inputPhoneNumberHint;
    @BindString(R.string.phone_error)
    public String phoneErrorHint;
    @BindString(R.string.please_input_login_pwd)
    public String inputLoginPwdHint;

    @BindView(R.id.fragment_login_input_pho_edt)
    public EditText phoneEdt;
    @BindView(R.id.fragment_login_input_pwd_edt)
    public EditText pwdEdt;

    private Unbinder unbinder;

    private LoginOrRegisterActivity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, null);

        // initView only casts the host activity, so it can run before the views are bound.
        initView();

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    private void initView() {
        activity = (LoginOrRegisterActivity) getActivity();
    }

    @OnClick(R.id.login_fragment_login_tv)
    public void loginOnclick() {
        String phone = phoneEdt.getText().toString().trim();
        // The activity's phone check decides here; on failure this returns without reading the
        // password.
        if (!activity.verificationPhone(phone)) {
            return;
        }

        // The input is trimmed, so a password of only spaces counts as empty and is rejected.
        String pwd = pwdEdt.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(activity, inputLoginPwdHint, Toast.LENGTH_SHORT);
            return;
        }

        //登录
        LoadDialog.show(activity);
        // Request code LOGIN is the case handled below.
        JsonUtils.login(activity, phone, pwd, Configs.LOGIN, null, handler);
    }

    @OnClick(R.id.fragment_login_forget_pwd_tv)
    public void forgetPwdOnclick() {
        Intent intent = new Intent(activity, RetrievePasswordActivity.class);
        activity.startActivity(intent);
    }

    //登录异步事件
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // When the activity is finishing, the reply is dropped before the dialog is dismissed.
            if (activity.isFinishing()) {
                return;
            }

            LoadDialog.dismiss(activity);

            Object[] obj = (Object[]) msg.obj;
            if (((String) obj[1]).equals("1")) {
                switch (msg.what) {
                    case Configs.LOGIN://登录
                        List<UserBean> userBeans = (List<UserBean>) obj[0];
                        // An empty or missing user list on success leaves the screen as it is,
                        // with only the dialog dismissed.
                        if (null != userBeans && userBeans.size() > 0) {
                            UserBean userBean = userBeans.get(0);

                            //保存用户信息
                            UserInfoUtil.saveUserBean(activity, userBean);

                            // The static userBean is read back through UserInfoUtil after saving,
                            // so other screens see what was stored rather than the parsed object.
                            BaseActivity.userBean = UserInfoUtil.getUserBean(activity);

                            ToastUtil.showToast(activity, (String) obj[2], Toast.LENGTH_SHORT);

                            //友盟用户登录统计
                            MobclickAgent.onProfileSignIn(String.valueOf(userBean.user.id));

                            //判断完善信息
                            if (!TextUtil.isValidate(userBean.user.avatar)
                                    || userBean.user.avatar.equals("https://assets.example/boy.png")
                                    || userBean.user.avatar.equals("https://assets.example/girl.png")) {
                                //不完善
                                activity.intentActivity(EditNickAndHeadActivity.class);
                            } else {
                                // Reached only with an acceptable avatar. A missing nickname, or
                                // one starting with "user_", also goes to EditNickAndHeadActivity.
                                // For example, a custom avatar with nickname "user_42" leads
                                // there, while nickname "Sky" with no birthday leads to
                                // SelectBirthdayAndPlaceActivity.
                                if (!TextUtil.isValidate(userBean.user.nickname)
                                        || userBean.user.nickname.startsWith("user_")) {
                                    activity.intentActivity(EditNickAndHeadActivity.class);
                                } else {
                                    // MainActivity is reached only when the avatar, nickname,
                                    // birthday and region checks all pass.
                                    if (!TextUtil.isValidate(userBean.user.birthday)
                                            || userBean.user.region == null) {
                                        activity.intentActivity(SelectBirthdayAndPlaceActivity.class);
                                    } else {
                                        activity.intentActivity(MainActivity.class);
                                    }
                                }
                            }

                            // Finishes the login screen after any of the four routes, so it does
                            // not stay in the back stack.
                            activity.finish();
                        }

                        break;
                }
            } else {
                // On failure, the reply's message in obj[2] is shown and the fields keep their
                // input.
                ToastUtil.showToast(activity, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
