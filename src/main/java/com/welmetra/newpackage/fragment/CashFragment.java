/*
 * Shows the wallet's account balance and withdrawable amount, first from the wallet cached by
 * SpUtil and then from a balance request whose result overwrites both that cache and the two text
 * views. onCreateView binds the views, fills them from the cache, registers with NoticeObserver
 * and starts the first request, while clicks on either withdraw view hand the current myBalance to
 * the host WalletActivity. A "wx_pay_success" or "withdraw_success" notice starts a timed series
 * of further requests. onDestroyView unbinds the views, disposes both subscriptions and
 * unregisters the observer.
 */
package com.welmetra.newpackage.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.WalletActivity;
import com.welmetra.newpackage.bean.MoreParamsResponse;
import com.welmetra.newpackage.bean.wallet.MyBalance;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.SpUtil;
import com.welmetra.newpackage.util.net.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
* 钱包-返现
* */
public class CashFragment extends Fragment implements NoticeObserver.Observer {

    private static final String TAG = "CashFragment";
    private Unbinder unbinder;
    /**
     * Set in initView from getActivity(), and the cast throws if the host is another activity; the
     * click handlers and both loading-bar callbacks dereference it.
     */
    public WalletActivity activity;

    @BindView(R.id.fragment_cash_account_balance_tv)
    TextView tvBalance;//账户余额
    @BindView(R.id.fragment_cash_account_withdraw_tv)
    TextView tvWithdrawNumber;//可提现金额
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    public CashFragment() {
        super();
    }

    //用户钱包信息
    MyBalance myBalance;

    /**
     * Holds the three-request series from delayedRefreshData; only the latest series is kept here.
     */
    Disposable refreshDisposable;
    /**
     * Holds the most recent getBalance subscription, replaced on each call and disposed in
     * onDestroyView.
     */
    Disposable balanceDisposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cash, null);
        // Binding must come before initView, which writes to tvBalance and tvWithdrawNumber; the
        // returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();

        //注册接收结果的观察者
        NoticeObserver.getInstance().addObserver(this);
        // The cached values shown by initView stay on screen until this request succeeds.
        getBalance();
        return view;
    }

    private void initView() {
        activity = (WalletActivity) getActivity();
        //sharedPference中获取用户钱包信息
        myBalance = SpUtil.getInstance(getContext()).getUserWallet();
        // With no cached wallet the text views keep their layout text and myBalance stays null
        // until a request succeeds, so a click in that window passes null to
        // initWithdrawPopWindow.
        if (myBalance != null) {
            tvBalance.setText(myBalance.getBalance());
            tvWithdrawNumber.setText(myBalance.getCan_withdrawal());
        }
    }

    @OnClick(R.id.fragment_cash_withdraw_tv)
    public void withdrawOnclick() {
        // Both withdraw views open the same pop-up with whatever myBalance holds at click time,
        // cached or freshly fetched.
        activity.initWithdrawPopWindow(myBalance);
    }

    @OnClick(R.id.ll_withdraw)
    public void llWithdrawOnclick() {
        activity.initWithdrawPopWindow(myBalance);
    }

    /**
     * 请求用户钱包信息
     * */
    private void getBalance() {
        // The request runs on an io thread and every callback below on the main thread;
        // doOnSubscribe shows the loading bar and doFinally hides it after success, error or
        // dispose.
        balanceDisposable = RetrofitClient.getInstance().getAccountBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        Log.d(TAG, "Thread name 03: " + Thread.currentThread().getName());
                        // Runs on the subscribing thread, which is the main thread both from
                        // onCreateView and from the refresh ticks.
                        if (!activity.isFinishing()) {
                            pbLoading.setVisibility(View.VISIBLE);
                        }
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The null check covers a dispose from onDestroyView, which runs after
                        // unbind has already cleared pbLoading.
                        if (!activity.isFinishing() && pbLoading != null) {
                            pbLoading.setVisibility(View.GONE);
                        }
                    }
                })
                .subscribe(new Consumer<MoreParamsResponse<MyBalance>>() {
                    @Override
                    public void accept(MoreParamsResponse<MyBalance> response) throws Exception {
                        // A response that is not a success leaves the cache and views untouched
                        // and is only logged.
                        if (response.isRequestSuccess()) {
                            Log.d(TAG, "获取余额 success：" + response.data);
                            myBalance = response.data;
                            // The cache is written whether or not the view still exists, so the
                            // next initView starts from this value.
                            saveUserWalletInfo();
                            // tvBalance is null after onDestroyView unbinds, so a late response
                            // only updates the cached wallet.
                            if (tvBalance != null) {
                                tvBalance.setText(myBalance.getBalance());//账户余额
                                tvWithdrawNumber.setText(myBalance.getCan_withdrawal());//可提现金
                            }
                        } else {
                            Log.d(TAG, "获取余额失败：" + response.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Errors are only logged; the previously shown values remain.
                        Log.d(TAG, "获取余额异常");
                        e.printStackTrace();
                    }
                });

    }

    /**
     * 更新钱包信息到SharedPreferences中
     * */
    private void saveUserWalletInfo() {
        SpUtil.getInstance(getContext()).saveUserWallet(myBalance);
    }

    @Override
    public void onDestroyView() {
        // Unbinding first nulls the bound views, so callbacks fired by the disposals below see
        // null views and skip their updates.
        unbinder.unbind();
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        if (balanceDisposable != null && !balanceDisposable.isDisposed()) {
            balanceDisposable.dispose();
        }
        super.onDestroyView();
        NoticeObserver.getInstance().removeObserver(this);
    }

    /**
     * 观察者方法
     */
    @Override
    public <T> void update(String type, T data) {
        // Any other notice type is ignored, and data is not used for either handled type.
        switch (type) {
            case "wx_pay_success"://微信支付成功
            case "withdraw_success"://提现成功
                delayedRefreshData();
                break;
        }
    }

    /**
     * 延时请求余额，2秒后开始，每20秒一次，共3次
     * */
    private void delayedRefreshData() {
        Log.d(TAG, "delayedRefreshData");
        // Three ticks (0, 1, 2): the first fires 2 s after the notice, then at 22 s and 42 s, and
        // each tick starts its own getBalance. A second notice disposes the earlier series before
        // replacing refreshDisposable, so onDestroyView disposes the only one still running.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        // intervalRange emits on a computation scheduler, so observeOn moves each tick to the main
        // thread, where getBalance touches the loading bar.
        refreshDisposable = Observable.intervalRange(0, 3, 2, 20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Exception {
                        Log.d(TAG, "Thread name01: " + Thread.currentThread().getName());
                        getBalance();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error ends the series and is only logged.
                        Log.d(TAG, "delayedRefreshData error: " + throwable.getLocalizedMessage());
                    }
                });
    }
}
