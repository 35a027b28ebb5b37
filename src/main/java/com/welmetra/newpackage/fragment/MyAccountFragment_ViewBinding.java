/*
 * Binds the account fragment's layout to that fragment and must run on the UI thread. The
 * constructor looks up each view by id and stores it in the target's fields. For the clickable
 * views it attaches a listener that calls the matching target method, then loads three drawables
 * and three strings into further target fields. unbind() undoes the view side exactly once: it
 * clears the view fields, removes every listener it attached and drops its own references. The
 * drawable and string fields are left as they are.
 */
package com.welmetra.newpackage.fragment;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class MyAccountFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(). unbind() uses the null value to detect a
   * second call.
   */
  private MyAccountFragment target;

  /**
   * Each clickable view is kept here so unbind() can detach its listener, including the views that
   * have no field on the target.
   */
  private View authenticationVipView;

  private View nameTvView;

  private View homePageTvView;

  private View setLlView;

  private View helpLlView;

  private View walletLlView;

  private View logoutLlView;

  private View modifyMobileLlView;

  private View modifyPwdLlView;

  private View shieldedMembersLlView;

  @UiThread
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup raises an error if the id is absent from the layout or has the wrong view
    // type. The quoted text names the binding in that error message.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_account_head_img, "field 'headImg'", ImageView.class);
    target.memberAgeAndPlaceTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_account_member_age_and_place_tv, "field 'memberAgeAndPlaceTv'", TextView.class);
    // One lookup serves both the field and the click method. castView then checks the type
    // separately under the field's own description.
    view = Utils.findRequiredView(source, R.id.fragment_my_account_authentication_vip_img, "field 'authenticationVipImg' and method 'updateVipOnClick'");
    target.authenticationVipImg = Utils.castView(view, R.id.fragment_my_account_authentication_vip_img, "field 'authenticationVipImg'", ImageView.class);
    authenticationVipView = view;
    // Butter Knife's debouncing listener drops clicks that follow too closely on a previous one,
    // so a quick double tap calls updateVipOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateVipOnClick();
      }
    });
    target.seniorMemberLl = Utils.findRequiredViewAsType(source, R.id.fragment_my_account_senior_member_ll, "field 'seniorMemberLl'", LinearLayout.class);
    target.numberOfDaysTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_account_number_of_days_tv, "field 'numberOfDaysTv'", TextView.class);
    // The name text is both a bound field and a click target that opens the home page through
    // homePageOnclick.
    view = Utils.findRequiredView(source, R.id.fragment_my_account_name_tv, "field 'nameTv' and method 'homePageOnclick'");
    target.nameTv = Utils.castView(view, R.id.fragment_my_account_name_tv, "field 'nameTv'", TextView.class);
    nameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homePageOnclick();
      }
    });
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.fragment_my_account_sex_img, "field 'sexImg'", ImageView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_account_age_tv, "field 'ageTv'", TextView.class);
    target.vipStatusTv = Utils.findRequiredViewAsType(source, R.id.fragment_my_account_vip_status_tv, "field 'vipStatusTv'", TextView.class);
    target.tvVipEndTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_end_time, "field 'tvVipEndTime'", TextView.class);
    target.tvVipEndTimeText1 = Utils.findRequiredViewAsType(source, R.id.tv_vip_end_time_text1, "field 'tvVipEndTimeText1'", TextView.class);
    target.tvVipEndTimeText2 = Utils.findRequiredViewAsType(source, R.id.tv_vip_end_time_text2, "field 'tvVipEndTimeText2'", TextView.class);
    // This binding has only a click method and no field, so homePageTvView is its only reference.
    view = Utils.findRequiredView(source, R.id.fragment_my_account_home_page_tv, "method 'homePageTvOnclick'");
    homePageTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homePageTvOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_account_set_ll, "method 'setLlOnclick'");
    setLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_account_help_ll, "method 'helpLlOnclick'");
    helpLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpLlOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_account_wallet_ll, "method 'walletOnclick'");
    walletLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.walletOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_account_logout_ll, "method 'logoutOnclick'");
    logoutLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutOnclick();
      }
    });
    // These ids carry a settings-screen prefix but must still be present in this fragment's
    // layout, or the constructor fails here.
    view = Utils.findRequiredView(source, R.id.activity_setting_modify_mobile_ll, "method 'modifyMobileOnclick'");
    modifyMobileLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyMobileOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_setting_modify_pwd_ll, "method 'modifyPwdOnclick'");
    modifyPwdLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPwdOnclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_setting_shielded_members_ll, "method 'shieldedMembersOnclick'");
    shieldedMembersLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shieldedMembersOnclick();
      }
    });

    // Resources come from the source view's context and are read once at bind time. They are not
    // refreshed unless the fragment is bound again.
    Context context = source.getContext();
    Resources res = context.getResources();
    // These drawables and strings load only after all views are bound, so a missing view fails the
    // constructor before any of them is set.
    target.unverifiedDrawable = ContextCompat.getDrawable(context, R.drawable.icon_wrz);
    target.upgradeVipDrawable = ContextCompat.getDrawable(context, R.drawable.icon_upgrade_vip);
    target.renewDrawable = ContextCompat.getDrawable(context, R.drawable.icon_xf);
    target.advancedMaturityStr = res.getString(R.string.advanced_maturity);
    target.dayStr = res.getString(R.string.day);
    target.lessThanOneDayStr = res.getString(R.string.less_than_one_day);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a repeated
    // call reaches the check and throws instead of clearing twice.
    MyAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared. The drawable and string fields set by the constructor keep
    // their values.
    target.headImg = null;
    target.memberAgeAndPlaceTv = null;
    target.authenticationVipImg = null;
    target.seniorMemberLl = null;
    target.numberOfDaysTv = null;
    target.nameTv = null;
    target.sexImg = null;
    target.ageTv = null;
    target.vipStatusTv = null;
    target.tvVipEndTime = null;
    target.tvVipEndTimeText1 = null;
    target.tvVipEndTimeText2 = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the target and would keep it reachable through the view.
    authenticationVipView.setOnClickListener(null);
    authenticationVipView = null;
    nameTvView.setOnClickListener(null);
    nameTvView = null;
    homePageTvView.setOnClickListener(null);
    homePageTvView = null;
    setLlView.setOnClickListener(null);
    setLlView = null;
    helpLlView.setOnClickListener(null);
    helpLlView = null;
    walletLlView.setOnClickListener(null);
    walletLlView = null;
    logoutLlView.setOnClickListener(null);
    logoutLlView = null;
    modifyMobileLlView.setOnClickListener(null);
    modifyMobileLlView = null;
    modifyPwdLlView.setOnClickListener(null);
    modifyPwdLlView = null;
    shieldedMembersLlView.setOnClickListener(null);
    shieldedMembersLlView = null;
  }
}
