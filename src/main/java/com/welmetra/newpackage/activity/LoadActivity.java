/*
 * Runs at launch: it starts the payment SDK and fetches the select config, then after a one-second
 * pause sends the user to the screen their saved state calls for. The handler gets the config
 * reply and calls delayed on a success carrying the config code or on any non-"1" status. delayed
 * posts a task that runs intentTo, which chooses among login, profile completion, birthday and
 * place selection, and the main screen based on userBean, then finishes this activity.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.iapppay.sdk.main.IAppPay;
import com.welmetra.newpackage.R;
import com.welmetra.newpackage.bean.SelectConfigBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.TextUtil;

import java.util.List;

public class LoadActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch into a task that already has activities below this one just closes it, so the
        // start-up steps do not run again.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_load);
        IAppPay.init(this, 1, "YOUR_IAPPPAY_APP_ID");
        JsonUtils.getSelectConfig(this, Configs.GET_SELECT_CONFIG, null, handler);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            Object[] objects = (Object[]) msg.obj;
            // If the status is anything other than "1" (or the request failed), the user still
            // moves on without the config, which the later screens do without or load again.
            if (((String) objects[1]).equals("1")) {
                if (msg.what == Configs.GET_SELECT_CONFIG) {
                    List<SelectConfigBean> mList = (List<SelectConfigBean>) objects[0];
                    // Only the first entry of the returned list is stored, in configBean.
                    configBean = mList.get(0);
                    delayed();
                }
            } else {
                delayed();
            }
        }
    };

    private void delayed() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Left with back during the delay: the app stays closed.
                if (!isFinishing()) {
                    intentTo();
                }
            }
        }, 1000);
    }

    private void intentTo() {
        Intent intent;
        // The checks run in order: with no token, go to login; then the avatar must be set and
        // match neither of the two fixed URLs, the nickname must be set and not start with
        // "user_", and the birthday and region must be present. The first check that fails picks
        // the screen.
        if (!TextUtil.isValidate(userBean.token)) {
            intent = new Intent(this, LoginFirstActivity.class);
        } else {
            if (TextUtil.isValidate(userBean.user.avatar) && !userBean.user.avatar.equals("https://avatars.example/boy.png") && !userBean.user.avatar.equals("https://avatars.example/girl.png")) {
                if (TextUtil.isValidate(userBean.user.nickname) && !userBean.user.nickname.startsWith("user_")) {
                    if (TextUtil.isValidate(userBean.user.birthday) && userBean.user.region != null) {
                        intent = new Intent(this, MainActivity.class);
                    } else {
                        intent = new Intent(this, SelectBirthdayAndPlaceActivity.class);
                    }
                } else {
                    intent = new Intent(this, EditNickAndHeadActivity.class);
                }
            } else {
                intent = new Intent(this, EditNickAndHeadActivity.class);
            }
        }
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }
}
