/*
 * Confirmation screen that shows the signed-in user's nickname and round avatar from userBean and
 * offers a skip action to SelectBirthdayAndPlaceActivity.
 */
package com.welmetra.newpackage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.util.GlideUtils;
import com.welmetra.newpackage.view.CircleImageView;

public class EditFinishActivity extends BaseActivity {
    @BindView(R.id.activity_edit_finish_head_img)
    public CircleImageView headImg;
    @BindView(R.id.activity_edit_finish_nick_tv)
    public TextView nickNameTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_finish);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView();
    }

    private void initView() {
        // Reads the user from the base class's userBean, so userBean.user must already be loaded
        // when onCreate runs.
        nickNameTv.setText(userBean.user.nickname);
        GlideUtils.disPlayCircleImage(getApplicationContext(), userBean.user.avatar, headImg);
    }

    @OnClick(R.id.activity_edit_finish_skip_tv)
    public void skipOnclick() {
        // This screen is not finished here, so going back from the next screen returns to it.
        startActivity(new Intent(this, SelectBirthdayAndPlaceActivity.class));
    }
}
