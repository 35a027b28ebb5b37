/*
 * Phone-and-password login screen. loginOnclick checks the trimmed phone number and password,
 * shows the loading dialog and sends the login request, whose reply reaches the handler with the
 * request code in msg.what. On success the handler saves the user and routes to profile completion
 * or to the main screen. Reaching the main screen broadcasts "improve_data_finish" through the
 * NoticeObserver singleton; this screen subscribes to it in onCreate, so update then closes it.
 * The back, register and forgot-password clicks only finish this screen or open another one.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.bean.SelectConfigBean;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.view.LoadDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/***************************************************************************************************************
 *                   DESCRIPTION
 * ****登录页
 *
 ***************************************************************************************************************/
public class LoginActivity extends BaseActivity implements NoticeObserver.Observer{
    /**
     * Filled in by LoginActivity_ViewBinding; the text is read and trimmed only when the login
     * button is pressed.
     */
    @BindView(R.id.activity_login_input_pho_edt) public EditText inputPhoneEdt;
    @BindView(R.id.activity_login_pwd_edt)public EditText inputPwdEdt;

    /**
     * Loaded from string resources by the binding; of these three, this class itself shows only
     * inputLoginPwdHint.
     */
    @BindString(R.string.please_input_phone_number) public String inputPhoneNumberHint;
    @BindString(R.string.phone_error) public String phoneErrorHint;
    @BindString(R.string.please_input_login_pwd) public String inputLoginPwdHint;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        LoginActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        setTranslucentStatusBar();
        initView();
    }

    private void initView() {
        NoticeObserver.getInstance().addObserver(this);
    }

    @OnClick(R.id.activity_login_login_tv)
    public void loginOnclick(){
        String phoneNumber = inputPhoneEdt.getText().toString().trim();
        // verificationPhone decides whether the number is usable; when it returns false the login
        // stops before the password is read.
        if(!verificationPhone(phoneNumber)){
            return;
        }
        String pwd = inputPwdEdt.getText().toString().trim();
        // A password of only spaces is caught here too, because the text was trimmed first.
        if(TextUtils.isEmpty(pwd)){
            ToastUtil.showToast(context,inputLoginPwdHint,Toast.LENGTH_SHORT);
            return;
        }
        //显示加载框
        LoadDialog.show(context);
        //3 为登录请求
        JsonUtils.login(context, phoneNumber, pwd, Configs.LOGIN, null, handler);
    }

    @OnClick(R.id.activity_login_back_img)
    public void backOnclick(){
        finish();
    }

    @OnClick(R.id.activity_login_register_tv)
    public void registerOnclick(){
        intentActivity(RegisterNewOneActivity.class);
    }

    @OnClick(R.id.activity_login_forget_pwd_tv)
    public void forgetPwdOnclick(){
        intentActivity(RetrievePasswordActivity.class);
    }

    /**
     * Runs on the main thread that built the activity. msg.obj must be an Object[] holding the
     * result list at 0, a status string at 1 ("1" means success) and a server message at 2, which
     * is shown as a toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            //假如当前界面已经结束，则不再处理消息
            if(isFinishing()){
                return;
            }
            //隐藏加载框
            LoadDialog.dismiss(context);
            Object[] arrayObject = (Object[]) msg.obj;
            String status;
            //请求状态判
            status = (String) arrayObject[1];
            //请求成功
            if(status.equals("1")) {
                switch (msg.what) {
                    case Configs.GET_SELECT_CONFIG:
                        //获取配置信息成功
                        List<SelectConfigBean> configBeans = (List<SelectConfigBean>) arrayObject[0];
                        // configBean is shared with the base class, and only the first config
                        // entry is kept.
                        configBean = configBeans.get(0);
                        break;
                    case Configs.LOGIN:
                        //登录
                        List<UserBean> userList = (List<UserBean>) arrayObject[0];
                        // If the status is successful but the user list is null or empty, the
                        // dialog is dismissed and nothing else happens: no toast and no
                        // navigation.
                        if(userList != null && userList.size() > 0) {
                            // The profile checks run in order and the first match wins. For
                            // example, a user with a real avatar and the nickname "user_42" goes
                            // to EditNickAndHeadActivity even if the birthday is missing.
                            UserBean loginUserBean = userList.get(0);
                            UserInfoUtil.saveUserBean(context, loginUserBean);
                            // Read back from storage rather than kept as loginUserBean, so the shared
                            // field holds exactly what was saved.
                            userBean = UserInfoUtil.getUserBean(context);
                            //弹出对应提示
                            ToastUtil.showToast(context,(String) arrayObject[2],Toast.LENGTH_SHORT);
                            //友盟用户统计账号
                            MobclickAgent.onProfileSignIn(String.valueOf(loginUserBean.user.id));
                            //判断是否需要完善个人信息(没有头像、昵称、生日和地区)
                            if(!TextUtil.isValidate(loginUserBean.user.avatar)
                                    ||loginUserBean.user.avatar.equals("https://static.example/boy.png")
                                    ||loginUserBean.user.avatar.equals("https://static.example/girl.png")){
                                //无头像(登录成功进入完善个人信息流程)
                                intentActivity(EditNickAndHeadActivity.class);
                            }else if(!TextUtil.isValidate(loginUserBean.user.nickname)
                                    ||loginUserBean.user.nickname.startsWith("user_")){
                                //无昵称
                                intentActivity(EditNickAndHeadActivity.class);
                            }else if(!TextUtil.isValidate(loginUserBean.user.birthday)
                                    ||loginUserBean.user.region==null){
                                // This is reached only when the avatar and nickname checks have
                                // passed; a missing birthday or a null region sends the user to
                                // fill them in.
                                intentActivity(SelectBirthdayAndPlaceActivity.class);
                            }else{
                                //不需要完善资料,的直接进入主页
                                intentActivity(MainActivity.class);
                                //登录或注册流程完毕((包括完善个人信息流程),之前的登录注册页面都可关闭掉
                                NoticeObserver.getInstance().notifyObservers("improve_data_finish","");
                            }
                        }
                        break;
                    // For any other request code, the only effect is that the dialog was
                    // dismissed.
                    default:
                        break;
                }
            }else {
                //根据后台返回消息,弹出对应提示
                ToastUtil.showToast(context, (String) arrayObject[2], Toast.LENGTH_SHORT);
            }
        }
    };


    @Override
    public <T> void update(String key, T object) {
        // key must not be null, because equals is called on it; any other key is ignored.
        if(key.equals("improve_data_finish")){
            //当完善个人信息流程结束,则结束该界面
            finish();
        }
    }


}
