/*
 * Prompt that offers a VIP upgrade: the "later" text (underlined in initView) and the close image
 * both finish the screen, while the upgrade button opens UpdateVipActivity.
 */
package com.welmetra.newpackage.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;

public class UpgradeMemberHintsActivity extends BaseActivity {
    @BindView(R.id.activity_upgrade_member_hints_talk_later_tv)
    public TextView talkLaterTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_upgrade_member_hints);
        super.onCreate(savedInstanceState);
        initStatLinear();
        //设置状态栏黑色字体方法一：
        statusBarLightMode(this);

        initView();
    }

    private void initView(){
        // setUnderline comes from BaseActivity and is applied once, when the screen is created.
        setUnderline(talkLaterTv);
    }

    /**
     * 稍后再说
     */
    @OnClick(R.id.activity_upgrade_member_hints_talk_later_tv)
    public void talkLaterOnclick(){
        finish();
    }

    /**
     * 关闭
     */
    @OnClick(R.id.activity_upgrade_member_hints_close_img)
    public void closeOnclick(){
        finish();
    }

    /**
     * 升级会员
     */
    @OnClick(R.id.activity_upgrade_member_hints_upgrade_tv)
    public void upgradeVipOnclick(){
        // Unlike the other two handlers, no finish() is called here.
        intentActivity(UpdateVipActivity.class);
    }
}
