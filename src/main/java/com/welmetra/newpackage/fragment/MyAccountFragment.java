/*
 * Draws the signed-in user from the shared BaseActivity.userBean and sends menu taps to other
 * screens. refreshUser requests the own user info with the handler. The handler stores the first
 * user returned in userBean, saves it and reads it back, then initData redraws. The fragment
 * registers with NoticeObserver when its view is created and, in onDestroyView, unbinds and
 * unregisters. The unbinder field doubles as the handler's sign that views still exist. Logout
 * clears the saved user and restarts the app at the login screen.
 */
package com.welmetra.newpackage.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.AuthenticationActivity;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.HelpActivity;
import com.welmetra.newpackage.activity.ImprovePersonalDataActivity;
import com.welmetra.newpackage.activity.LoginFirstActivity;
import com.welmetra.newpackage.activity.MainActivity;
import com.welmetra.newpackage.activity.ModifyMobileActivity;
import com.welmetra.newpackage.activity.ModifyPwdActivity;
import com.welmetra.newpackage.activity.PersonalDataActivity;
import com.welmetra.newpackage.activity.PushNotifyActivity;
import com.welmetra.newpackage.activity.ShieldedMembersActivity;
import com.welmetra.newpackage.activity.UpdateVipActivity;
import com.welmetra.newpackage.activity.WalletActivity;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.GlideUtils;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.TimeRender;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.util.List;

/**
 * "Me" tab: the own profile summary, VIP state and the account menu. The user is re-read on
 * resume and on the "pay_success" and "change_notice" notices.
 */
public class MyAccountFragment extends Fragment implements NoticeObserver.Observer {

    /**
     * The view, drawable and string fields are public and filled by ButterKnife.bind in
     * onCreateView. onDestroyView's unbind clears the bindings.
     */
    @BindView(R.id.fragment_my_account_head_img)
    public ImageView headImg;
    @BindView(R.id.fragment_my_account_member_age_and_place_tv)
    public TextView memberAgeAndPlaceTv;
    @BindView(R.id.fragment_my_account_authentication_vip_img)
    public ImageView authenticationVipImg;
    @BindView(R.id.fragment_my_account_senior_member_ll)
    public LinearLayout seniorMemberLl;
    @BindView(R.id.fragment_my_account_number_of_days_tv)
    public TextView numberOfDaysTv;
    @BindView(R.id.fragment_my_account_name_tv)
    public TextView nameTv;
    @BindView(R.id.fragment_my_account_sex_img)
    public ImageView sexImg;
    @BindView(R.id.fragment_my_account_age_tv)
    public TextView ageTv;
    @BindView(R.id.fragment_my_account_vip_status_tv)
    public TextView vipStatusTv;
    @BindView(R.id.tv_vip_end_time)
    public TextView tvVipEndTime;
    @BindView(R.id.tv_vip_end_time_text1)
    public TextView tvVipEndTimeText1;
    @BindView(R.id.tv_vip_end_time_text2)
    public TextView tvVipEndTimeText2;

    /**
     * initData picks one of these three drawables for the verify/VIP button.
     */
    @BindDrawable(R.drawable.icon_wrz)
    public Drawable unverifiedDrawable;
    @BindDrawable(R.drawable.icon_upgrade_vip)
    public Drawable upgradeVipDrawable;
    @BindDrawable(R.drawable.icon_xf)
    public Drawable renewDrawable;
    @BindString(R.string.advanced_maturity)
    public String advancedMaturityStr;
    @BindString(R.string.day)
    public String dayStr;
    @BindString(R.string.less_than_one_day)
    public String lessThanOneDayStr;

    /**
     * Becomes null in onDestroyView, which the handler checks before touching any views.
     */
    private Unbinder unbinder;
    /**
     * Set in onCreateView by casting the host, so the host must be a MainActivity.
     */
    private MainActivity activity;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives while the activity is finishing or after the view is gone is
            // dropped.
            if (activity.isFinishing() || unbinder == null) {
                return;
            }
            // As read here, obj[0] carries the user list and obj[1] a status string, with "1" on
            // success.
            Object[] obj = (Object[]) msg.obj;
            // ME_USER_INFO: own user info; saved, read back, then shown.
            if (msg.what == Configs.ME_USER_INFO && "1".equals(obj[1])) {
                List<UserBean.User> userList = (List<UserBean.User>) obj[0];
                if (userList != null && userList.size() > 0) {
                    // Only the first user of the list is taken.
                    BaseActivity.userBean.user = userList.get(0);
                    UserInfoUtil.saveUserBean(activity, BaseActivity.userBean);
                    // Replaced by the copy read back from storage, so memory and storage hold the
                    // same user.
                    BaseActivity.userBean = UserInfoUtil.getUserBean(activity);
                    initData();
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_my_account, null);
        unbinder = ButterKnife.bind(this, view);
        activity = (MainActivity) getActivity();
        // Registered here and removed in onDestroyView, so notices reach the fragment only while
        // it has a view.
        NoticeObserver.getInstance().addObserver(this);
        // The first draw uses the cached user; the network refresh follows on resume.
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment is not refreshed on resume; onHiddenChanged refreshes it when it is
        // shown.
        if (!isHidden()) {
            refreshUser();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUser();
        }
    }

    private void refreshUser() {
        // The reply comes back through handler with what set to ME_USER_INFO.
        JsonUtils.myUserInfo(activity, BaseActivity.userBean.token, Configs.ME_USER_INFO, null, handler);
    }

    private void initData() {
        UserBean.User user = BaseActivity.userBean.user;
        // Without a cached user, the views keep what the layout gives them.
        if (user == null) {
            return;
        }
        if (TextUtil.isValidate(user.avatar)) {
            GlideUtils.disPlayCircleImage(activity.getApplicationContext(), user.avatar, headImg);
        } else {
            headImg.setImageResource(R.drawable.default_img);
        }
        nameTv.setText(TextUtil.isValidate(user.nickname) ? user.nickname : "");
        // Only "1" shows the man icon; any other value, including null, shows the woman icon.
        sexImg.setImageResource("1".equals(user.sex) ? R.drawable.ic_man : R.drawable.sex_woman_icon);
        ageTv.setText(TextUtil.isValidate(user.birthday)
                ? TimeRender.getAge(user.birthday) + getString(R.string.years_old) : "");
        // Shows an empty text if the region, city or city name is missing.
        memberAgeAndPlaceTv.setText(user.region != null && user.region.city != null
                && user.region.city.name != null ? user.region.city.name : "");

        // vip_end_time is in epoch seconds (TimeRender.getDay).
        boolean isVip = "1".equals(user.is_vip) && TextUtil.isValidate(user.vip_end_time);
        int vipVisibility = isVip ? View.VISIBLE : View.GONE;
        // The VIP row and the three end-time texts share one visibility.
        seniorMemberLl.setVisibility(vipVisibility);
        tvVipEndTime.setVisibility(vipVisibility);
        tvVipEndTimeText1.setVisibility(vipVisibility);
        tvVipEndTimeText2.setVisibility(vipVisibility);
        if (isVip) {
            vipStatusTv.setText(advancedMaturityStr);
            String days = TimeRender.getDay(user.vip_end_time);
            // getDay's result is parsed as a day count. For example, 3 shows "3" followed by
            // dayStr, and 0 or less shows the less-than-one-day text.
            numberOfDaysTv.setText(Long.parseLong(days) > 0 ? days + dayStr : lessThanOneDayStr);
            // Multiplied by 1000 because the formatter takes milliseconds.
            tvVipEndTime.setText(TimeRender.getDateTimeFromMillisecondNotHour(Long.parseLong(user.vip_end_time) * 1000));
        } else {
            vipStatusTv.setText(R.string.screens_ordinary_member);
        }

        // Not verified: the verify icon; verified VIP: renew; otherwise: upgrade.
        if (!"1".equals(user.authentication)) {
            authenticationVipImg.setImageDrawable(unverifiedDrawable);
        } else if (isVip) {
            authenticationVipImg.setImageDrawable(renewDrawable);
        } else {
            authenticationVipImg.setImageDrawable(upgradeVipDrawable);
        }
    }

    @OnClick(R.id.fragment_my_account_authentication_vip_img)
    public void updateVipOnClick() {
        UserBean.User user = BaseActivity.userBean.user;
        // A missing user is treated like an unverified one and sent to verification.
        if (user == null || !"1".equals(user.authentication)) {
            activity.intentActivity(AuthenticationActivity.class);
        } else {
            Intent intent = new Intent(activity, UpdateVipActivity.class);
            // The end time is passed on as the raw seconds string, or null for a non-VIP.
            intent.putExtra("end_time", user.vip_end_time);
            startActivity(intent);
        }
    }

    /** The name opens profile editing. */
    @OnClick(R.id.fragment_my_account_name_tv)
    public void homePageOnclick() {
        activity.intentActivity(ImprovePersonalDataActivity.class);
    }

    /** "My home page": the own profile as others see it. */
    @OnClick(R.id.fragment_my_account_home_page_tv)
    public void homePageTvOnclick() {
        if (BaseActivity.userBean.user == null) {
            return;
        }
        Intent intent = new Intent(activity, PersonalDataActivity.class);
        intent.putExtra("user_id", BaseActivity.userBean.user.id);
        startActivity(intent);
    }

    @OnClick(R.id.fragment_my_account_set_ll)
    public void setLlOnclick() {
        activity.intentActivity(PushNotifyActivity.class);
    }

    @OnClick(R.id.fragment_my_account_help_ll)
    public void helpLlOnclick() {
        activity.intentActivity(HelpActivity.class);
    }

    @OnClick(R.id.fragment_my_account_wallet_ll)
    public void walletOnclick() {
        activity.intentActivity(WalletActivity.class);
    }

    @OnClick(R.id.activity_setting_modify_mobile_ll)
    public void modifyMobileOnclick() {
        activity.intentActivity(ModifyMobileActivity.class);
    }

    @OnClick(R.id.activity_setting_modify_pwd_ll)
    public void modifyPwdOnclick() {
        activity.intentActivity(ModifyPwdActivity.class);
    }

    @OnClick(R.id.activity_setting_shielded_members_ll)
    public void shieldedMembersOnclick() {
        activity.intentActivity(ShieldedMembersActivity.class);
    }

    /**
     * Same steps as the forced logout in App: clear the saved user, leave IM and analytics, and
     * restart at the login screen with a fresh task.
     */
    @OnClick(R.id.fragment_my_account_logout_ll)
    public void logoutOnclick() {
        BaseActivity.isLogout = true;
        UserInfoUtil.clearUserBean(activity);
        RongIM.getInstance().logout();
        MobclickAgent.onProfileSignOff();
        Intent intent = new Intent(activity, LoginFirstActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back cannot return to the
        // signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        activity.finish();
    }

    @Override
    public <T> void update(String key, T value) {
        // Notices under any other key are ignored.
        if ("pay_success".equals(key) || "change_notice".equals(key)) {
            refreshUser();
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding before nulling the field leaves unbinder null, so late handler replies are
        // dropped.
        unbinder.unbind();
        unbinder = null;
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroyView();
    }
}
