/*
 * Wires CashFragment to its inflated layout: the constructor assigns three looked-up views to the
 * fragment's fields and gives the two withdraw views click listeners that call the fragment's
 * handlers, and unbind reverses all of it.
 */
package com.welmetra.newpackage.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmetra.newpackage.R;

public class CashFragment_ViewBinding implements Unbinder {
  private CashFragment target;

  private View withdrawView;
  private View llWithdrawView;

  @UiThread
  public CashFragment_ViewBinding(final CashFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so a layout missing any of these fails at bind time.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.fragment_cash_account_balance_tv, "field 'tvBalance'", TextView.class);
    target.tvWithdrawNumber = Utils.findRequiredViewAsType(source, R.id.fragment_cash_account_withdraw_tv, "field 'tvWithdrawNumber'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
      //找到对应控件添加监听
    withdrawView = Utils.findRequiredView(source, R.id.fragment_cash_withdraw_tv, "method 'withdrawOnclick'");
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // opens the pop-up once.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    CashFragment target = this.target;
    //如果已经解绑，则抛出异常
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes a second unbind call fail on the check
    // above.
    this.target = null;

    // These nulls are what CashFragment's late callbacks test to detect that the view is gone.
    target.tvBalance = null;
    target.tvWithdrawNumber = null;
    target.pbLoading = null;

    // Removing the listeners stops the views from keeping the fragment reachable through them.
    withdrawView.setOnClickListener(null);
    withdrawView= null;
    llWithdrawView.setOnClickListener(null);
    llWithdrawView= null;
  }
}
