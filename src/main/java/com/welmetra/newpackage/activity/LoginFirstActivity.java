/*
 * Entry screen that offers login or registration, each opened as a separate activity. It listens
 * to the NoticeObserver singleton from onCreate until onDestroy. It closes itself when the
 * "improve_data_finish" notice arrives, which LoginActivity sends on reaching the main screen.
 */
package com.welmetra.newpackage.activity;

import android.os.Bundle;
import android.view.WindowManager;

import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.util.NoticeObserver;

/***************************************************************************************************************
 *                   DESCRIPTION
 * ****登录/注册入口页
 *
 ***************************************************************************************************************/
public class LoginFirstActivity extends BaseActivity implements NoticeObserver.Observer{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LoginFirstActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_login_first);
        super.onCreate(savedInstanceState);
        setTranslucentStatusBar();
        initView();
    }

    private void initView() {
        // Paired with removeObserver in onDestroy, so the screen is registered exactly while it
        // exists.
        NoticeObserver.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        // Unregister, so the singleton does not keep the closed screen and its notices stop.
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @OnClick(R.id.activity_login_login_tv)
    public void loginOnclick(){
        intentActivity(LoginActivity.class);
    }

    @OnClick(R.id.activity_login_register_tv)
    public void registerOnclick(){
        intentActivity(RegisterNewOneActivity.class);
    }

    @Override
    public <T> void update(String key, T object) {
        // key must not be null, because equals is called on it; other notices are ignored.
        if(key.equals("improve_data_finish")){
            //当完善个人信息流程结束,则结束该界面
            finish();
        }
    }
}
