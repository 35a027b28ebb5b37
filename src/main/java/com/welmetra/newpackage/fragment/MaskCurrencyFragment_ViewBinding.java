/*
 * Connects the fragment's fields and click handlers to a view tree and undoes the view parts on
 * unbind. The constructor looks up each required id. ButterKnife's Utils fails with the quoted
 * field or method name if an id is missing or has the wrong type. unbind nulls the view fields,
 * removes the three click listeners and clears target, and may run only once per binding.
 */
package com.welmetra.newpackage.fragment;

import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jackyang.codetools.PagerSlidingTabStrip;
import com.welmetra.newpackage.R;

/**
 * Binds MaskCurrencyFragment's tab strip, pager, progress bar and balance, its three click
 * handlers and its six strings.
 */
public class MaskCurrencyFragment_ViewBinding implements Unbinder {
  private MaskCurrencyFragment target;

  /**
   * The clicked views are kept so unbind can take off the listeners set here.
   */
  private View rechargeView;
  private View withdrawView;
  private View llWithdrawView;

  @UiThread
  public MaskCurrencyFragment_ViewBinding(final MaskCurrencyFragment target, View source) {
    this.target = target;

    target.pagerTitle = Utils.findRequiredViewAsType(source, R.id.fragment_mask_currency_pager_title, "field 'pagerTitle'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.fragment_mask_currency_view_pager, "field 'viewPager'", ViewPager.class);
    target.pbMaskLoading = Utils.findRequiredViewAsType(source, R.id.pb_mask_loading, "field 'pbMaskLoading'", ProgressBar.class);
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.fragment_cash_account_balance_tv, "field 'tvAccountBalance'", TextView.class);
    rechargeView = Utils.findRequiredView(source, R.id.view_recharge, "method 'rechargeOnclick'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its reset, so
    // a quick double tap runs the handler once.
    rechargeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rechargeOnclick();
      }
    });
    withdrawView = Utils.findRequiredView(source, R.id.view_withdraw, "method 'withdrawOnclick'");
    withdrawView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdrawOnclick();
      }
    });
    llWithdrawView = Utils.findRequiredView(source, R.id.ll_withdraw, "method 'llWithdrawOnclick'");
    llWithdrawView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llWithdrawOnclick();
      }
    });

    // The strings are read once from the source view's resources. unbind leaves them set on the
    // fragment.
    Resources res = source.getContext().getResources();
    target.payConfirmStr = res.getString(R.string.pay_confirm);
    target.paySuccessStr = res.getString(R.string.pay_success);
    target.payFailStr = res.getString(R.string.pay_fail);
    target.getPayInfoErrorStr = res.getString(R.string.get_pay_info_error);
    target.voiceRecordStr = res.getString(R.string.fragment_mask_voice_record);
    target.rechargeStr = res.getString(R.string.fragment_mask_recharge);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaskCurrencyFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerTitle = null;
    target.viewPager = null;
    target.pbMaskLoading = null;
    target.tvAccountBalance = null;

    // Removing the listeners stops the anonymous classes holding on to the fragment through
    // target.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    llWithdrawView.setOnClickListener(null);
    llWithdrawView = null;
  }
}
