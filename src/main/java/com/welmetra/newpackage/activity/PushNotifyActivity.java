/*
 * Shows three on/off switches for message, follow and view notifications, filled from the
 * logged-in user's stored settings. Each toggle writes "1" or "0" into the shared SettingBean at
 * once. Tapping back sends the whole bean to the server and shows a loading dialog. The handler
 * then closes the screen only on a success reply, after saving the user, reloading it and telling
 * NoticeObserver listeners about "change_notice". With no user or settings loaded, back just
 * finishes.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.bean.SettingBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.view.LoadDialog;

public class PushNotifyActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.activity_push_notify_notice_messaged_switch)
    public Switch noticeMessagedSwitch;
    @BindView(R.id.activity_push_notify_notice_followed_switch)
    public Switch noticeFollowedSwitch;
    @BindView(R.id.activity_push_notify_notice_viewed_switch)
    public Switch noticeViewedSwitch;
    /**
     * This is the same object as userBean.user.settings, not a copy, so toggles change the
     * in-memory user settings even before the server accepts them.
     */
    public SettingBean settingBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the base class's view binding finds
        // these ids.
        setContentView(R.layout.activity_push_notify);
        super.onCreate(savedInstanceState);
        initStatLinear();
        this.statusBarLightMode(this);
        initView();
    }

    private void initView() {
        // The listeners are attached before initData runs. Any setChecked call there that changes
        // a switch's state fires onCheckedChanged, which writes "1" or "0" back into settingBean.
        noticeMessagedSwitch.setOnCheckedChangeListener(this);
        noticeFollowedSwitch.setOnCheckedChangeListener(this);
        noticeViewedSwitch.setOnCheckedChangeListener(this);
        initData();
    }

    private void initData() {
        // With no user or no settings, settingBean stays null, the switches keep their layout
        // defaults and flipping them changes nothing.
        if(userBean.user==null)return;
        if(userBean.user.settings==null)return;
        settingBean = userBean.user.settings;
        // Only the exact string "1" checks a switch. "0" or any other value leaves it unchecked.
        if(settingBean.notice_messaged.equals("1")){
            noticeMessagedSwitch.setChecked(true);
        }else{
            noticeMessagedSwitch.setChecked(false);
        }
        if(settingBean.notice_followed.equals("1")){
            noticeFollowedSwitch.setChecked(true);
        }else{
            noticeFollowedSwitch.setChecked(false);
        }
        if(settingBean.notice_viewed.equals("1")){
            noticeViewedSwitch.setChecked(true);
        }else{
            noticeViewedSwitch.setChecked(false);
        }
    }

    @OnClick({R.id.activity_push_notify_back_img})
    public void backOnclick() {
        // Without loaded settings there is nothing to send.
        if (settingBean == null) {
            finish();
            return;
        }
        // The dialog stays up until the handler dismisses it. The activity stays open until a
        // success reply arrives.
        LoadDialog.show(context);
        // The handler acts on success only when msg.what equals Configs.SETTING, the same constant
        // passed here.
        JsonUtils.settings(context, userBean.token, settingBean, Configs.SETTING, null, handler);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // initData left settingBean null: there is no settings object to edit.
        if (settingBean == null) return;
        // The id tells which of the three switches changed. The checked state maps to "1" and the
        // unchecked state to "0".
        switch (compoundButton.getId()) {
        	case R.id.activity_push_notify_notice_messaged_switch:
        		if (b) {
                    settingBean.notice_messaged = "1";
                }else {
                    settingBean.notice_messaged = "0";
                }
                break;
        	case R.id.activity_push_notify_notice_followed_switch:
        		if (b) {
                    settingBean.notice_followed = "1";
                }else {
                    settingBean.notice_followed = "0";
                }
                break;
        	case R.id.activity_push_notify_notice_viewed_switch:
        		if (b) {
                    settingBean.notice_viewed = "1";
                }else {
                    settingBean.notice_viewed = "0";
                }
                break;

            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            // Once the activity is finishing, the reply is dropped and nothing is saved or shown.
            if (isFinishing()) return;
        	LoadDialog.dismiss(context);
        	// Slot 1 holds the status string, where "1" means success, and slot 2 holds the
        	// message to show.
        	Object[] resultObj = (Object[]) msg.obj;
            if (resultObj[1].equals("1")) {
                if (msg.what == Configs.SETTING) {
                    ToastUtil.showToast(context, (String) resultObj[2], Toast.LENGTH_SHORT);
                    userBean.user.settings = settingBean;
                    // The user is saved and then read back, so userBean holds the stored copy from
                    // here on.
                    UserInfoUtil.saveUserBean(context, userBean);
                    userBean = UserInfoUtil.getUserBean(context);
                    NoticeObserver.getInstance().notifyObservers("change_notice", "");
                    finish();
                }
            }else {
            	// On failure only the message is shown. The screen stays open with the edited
            	// switch values, so a new back tap sends them again.
            	ToastUtil.showToast(context, (String)resultObj[2], Toast.LENGTH_SHORT);
            }
        };
    };

}
