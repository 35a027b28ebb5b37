/*
 * First registration step: the user picks a sex, and the next button sends that choice on to
 * either RegisterActivity or RegisterNewTwoActivity. On creation it requests the server config,
 * and handler stores the config's android_version. btnNextOnclick compares that version with
 * "1.0.0" to choose the route. Each sex choice also shows a full-screen hint popup. The activity
 * listens on NoticeObserver so that it finishes itself once registration completes.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.bean.ConfigBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.view.LoadDialog;

import java.util.List;

public class RegisterNewOneActivity extends BaseActivity implements NoticeObserver.Observer{


    @BindView(R.id.item_agree_include_user_protocol_tv)
    public TextView protocolTv;
    @BindView(R.id.item_agree_include_privacy_policy_tv)
    public TextView privacyPolicyTv;

    @BindView(R.id.iv_seleted_men)
    ImageView ivSeletedMen;
    @BindView(R.id.iv_seleted_women)
    ImageView ivSeletedWomen;


    /**
     * Sex code sent on to the next screen: "0" until a choice is made, then "1" for man or "2" for
     * woman.
     */
    private String sexTag="0";
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * android_version from the config reply. It stays null until that reply arrives, and also when
     * the config list is empty.
     */
    private String version;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it exists when the base onCreate runs;
        // initView then uses the bound fields.
        setContentView(R.layout.activity_register_new_one);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView();

    }

    private void initView() {
        NoticeObserver.getInstance().addObserver(this);
        protocolTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The loading dialog shown here is dismissed when the GET_CONFIG reply reaches handler.
        LoadDialog.show(context);
        JsonUtils.getConfig(context, Configs.GET_CONFIG, null, handler);
    }



    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object[] obj;
            switch (msg.what) {
                case Configs.GET_CONFIG:
                    LoadDialog.dismiss(context);
                    obj = (Object[]) msg.obj;
                    List<ConfigBean> configList = (List<ConfigBean>) obj[0];
                    // Only the first config entry is read; a null or empty list leaves version
                    // unchanged.
                    if (configList != null && configList.size() > 0) {
                        ConfigBean config = configList.get(0);
                        version=config.android_version;
                    }
                    break;
            }
        }
    };
    @Override
    protected void onDestroy() {
        // Pairs with the addObserver in initView.
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }

    /**
     * 用户协议
     */
    @OnClick(R.id.item_agree_include_user_protocol_tv)
    public void protocolOnclick(){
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
     * 选择男按钮
     */
    @OnClick(R.id.rl_man)
    public void manOnclick(){
        // Choosing either sex enables the next button and makes only the chosen option's marker
        // visible.
        btnNext.setEnabled(true);
        sexTag="1";
        ivSeletedWomen.setVisibility(View.INVISIBLE);
        ivSeletedMen.setVisibility(View.VISIBLE);
        chooseSexHint();
    }
    /**
     * 选择女按钮
     */
    @OnClick(R.id.rl_woman)
    public void womanOnclick(){
        btnNext.setEnabled(true);
        sexTag="2";
        ivSeletedWomen.setVisibility(View.VISIBLE);
        ivSeletedMen.setVisibility(View.INVISIBLE);
        chooseSexHint();
    }

    /**
     * 返回
     */
    @OnClick(R.id.btn_back)
    public void backOnclick(){
        finish();
    }
    /**
     * 下一步
     */
    @OnClick(R.id.btn_next)
    public void btnNextOnclick(){
        // With version "1.0.0" the user goes straight to RegisterActivity with tag "1", which
        // makes it use fixed registration and intrest values. Any other version goes to
        // RegisterNewTwoActivity, including null when the config has not arrived.
        if ("1.0.0".equals(version)){
            Intent intent = new Intent(context, RegisterActivity.class);
            intent.putExtra("sex", sexTag);
            intent.putExtra("tag", "1");
            startActivity(intent);
        }else {
            Intent intent = new Intent(context, RegisterNewTwoActivity.class);
            intent.putExtra("sex", sexTag);
            startActivity(intent);
        }



    }



    @Override
    public <T> void update(String action, T value) {
        // RegisterActivity sends register_finish after a successful registration, which closes
        // this step too.
        if (action.equals("register_finish")) {
            finish();
        }
    }
    /**
     * 弹出选择提示框
     */
    private void chooseSexHint() {
        // A new popup is built on every call, so the hint appears again each time a sex is chosen.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_view_sex_hint, null);

        TextView confirmTv = view.findViewById(R.id.upgrade_vip_confirm_tv);
        TextView cancelTv = view.findViewById(R.id.upgrade_vip_cancel_tv);

        // The popup is full-screen and focusable, so it takes input away from the activity until
        // it is dismissed.
        final PopupWindow mPop=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPop.setContentView(view);
        mPop.setOutsideTouchable(false);
        mPop.setClippingEnabled(false);
        mPop.setBackgroundDrawable(new BitmapDrawable());
        mPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPop.showAtLocation(LayoutInflater.from(context).inflate(R.layout.activity_register_new_one, null), Gravity.NO_GRAVITY,0,0);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        // 确认按钮
        confirmTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Both buttons only dismiss the popup; neither one changes sexTag or the button
                // state.
                if (mPop != null) {
                    mPop.dismiss();
                }
            }
        });
        // 取消按钮
        cancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mPop != null) {
                    mPop.dismiss();
                }
            }
        });
    }

}
