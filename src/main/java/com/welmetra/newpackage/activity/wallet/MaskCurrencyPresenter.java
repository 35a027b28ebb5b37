/*
 * Loads wallet data for a MaskCurrencyView through RetrofitClient: balance, recharge items, pay
 * configuration, paged voice records and a withdrawal request. Each call runs its request on an io
 * thread and handles the result on the main thread. Every callback checks isViewAttached before
 * reaching the view, since a response may arrive after detachView. Failures reach the view through
 * loadError with one of the Error_ codes. attachView must come before start or any load, because
 * viewRef is only set there; most subscriptions are registered through addDispose.
 */
package com.welmetra.newpackage.activity.wallet;

import android.util.Log;

import com.welmetra.newpackage.bean.MoreParamsResponse;
import com.welmetra.newpackage.bean.PayConfigBean;
import com.welmetra.newpackage.bean.wallet.MyBalance;
import com.welmetra.newpackage.bean.wallet.RechargeItem;
import com.welmetra.newpackage.bean.wallet.VoiceRecordItem;
import com.welmetra.newpackage.util.ListUtil;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MaskCurrencyPresenter extends BasePresenter {
    /**
     * Error type codes passed as the first argument of MaskCurrencyView.loadError, so the view can
     * tell which request failed.
     */
    public static final int Error_balance = 0;
    public static final int Error_recharge_item = 1;
    public static final int Error_pay_config = 2;
    public static final int Error_withDraw = 3;
    public static final int Error_voice_record = 4;


    private static final String TAG = MaskCurrencyPresenter.class.getSimpleName();
    /**
     * Next voice record page to request. A refresh resets it to 1, and it only advances when a
     * page returns records. Example: a refresh asks for page 1, ten records arrive and page
     * becomes 2; the next load more asks for page 2, and if that comes back empty page stays 2, so
     * a later load more asks for 2 again.
     */
    int page;
    /**
     * Typed reference to the attached view; it is null after detachView, which makes
     * isViewAttached false.
     */
    private MaskCurrencyContract.MaskCurrencyView viewRef;

    @Override
    public void start() {
        getBalance();
    }

    @Override
    public void attachView(MaskCurrencyContract.MaskCurrencyView view) {
        // The view goes to the base class and is also kept here as the contract type the callbacks
        // use.
        super.attachView(view);
        viewRef = view;
    }

    /**
     * Also false when the view no longer returns an activity, so callbacks skip the view even
     * before detachView is called.
     */
    public boolean isViewAttached() {
        return viewRef != null && viewRef.getActivityForPresenter() != null;
    }


    public void getBalance() {
        addDispose(RetrofitClient.getInstance().getAccountBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Turns on the balance spinner when the request is subscribed; doFinally turns
                    // it off after success, error or disposal.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (isViewAttached()) {
                            viewRef.showBalanceLoading(true);
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (isViewAttached()) {
                            viewRef.showBalanceLoading(false);
                        }
                    }
                })
                .subscribe(new Consumer<MoreParamsResponse<MyBalance>>() {
                    @Override
                    public void accept(MoreParamsResponse<MyBalance> myBalanceMoreParamsResponse) throws Exception {
                        // A response with a failing status goes to loadError with the server's
                        // message instead of to loadBalance.
                        if (myBalanceMoreParamsResponse.isRequestSuccess()) {
                            Log.d(TAG, "获取余额 success：" + myBalanceMoreParamsResponse.data);
                            if (isViewAttached()) {
                                viewRef.loadBalance(myBalanceMoreParamsResponse.data);
                            }
                        } else {
                            Log.d(TAG, "获取余额失败：" + myBalanceMoreParamsResponse.message);
                            loadError(Error_balance, myBalanceMoreParamsResponse.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors report Error_balance with a fixed message asking the
                        // user to check the network.
                        Log.d(TAG, "获取余额异常");
                        throwable.printStackTrace();
                        loadError(Error_balance, "获取余额异常,请检查网络");
                    }
                }));
    }

    /**
     * With refresh set to true, loading restarts from page 1 and ends with hideLoading. With
     * refresh set to false, the next page is fetched and loading ends with endLoadMore.
     */
    public void getVoiceRecords(final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        RetrofitClient.getInstance().getVoiceRecords(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if(isViewAttached()) {
                            if (refresh) {
                                viewRef.hideLoading();
                            } else {
                                viewRef.endLoadMore();
                            }
                        }
                    }
                })
                .subscribe(new Consumer<MoreParamsResponse<List<VoiceRecordItem>>>() {
                    @Override
                    public void accept(MoreParamsResponse<List<VoiceRecordItem>> listMoreParamsResponse) throws Exception {
                        Log.d(TAG, " 订单page :" + page + " voice list: " + listMoreParamsResponse.data.toString());
                        // An empty page leaves page unchanged, so the same page number is
                        // requested next time.
                        if (ListUtil.isEmptyList(listMoreParamsResponse.data)) {
                            // A refresh that finds no records still replaces the list shown.
                            if (refresh && isViewAttached()) {
                                viewRef.loadVoiceList(listMoreParamsResponse.data, true);
                            }
                            return;
                        }
                        // page advances before the view is updated, so it points to the next page
                        // even if the view has detached.
                        page++;
                        if(isViewAttached()) {
                            viewRef.loadVoiceList(listMoreParamsResponse.data, refresh);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "获取订单voice list 异常 ");
                        throwable.printStackTrace();
                        loadError(Error_voice_record, "获取记录失败，请检查网络");
                    }
                });
    }

    /**
     * Pay options reach the view only when the status succeeds and data is non-null; a successful
     * status with null data changes nothing.
     */
    public void getPayConfig() {
        addDispose(RetrofitClient.getInstance().getPayConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MoreParamsResponse<PayConfigBean>>() {
                    @Override
                    public void accept(MoreParamsResponse<PayConfigBean> listMoreParamsResponse) throws Exception {
                        Log.d(TAG, "支付设置获取成功");
                        if (isViewAttached()) {
                            if (listMoreParamsResponse.isRequestSuccess()) {
                                if (listMoreParamsResponse.data != null) {
                                    Log.d(TAG, "支付设置: " + listMoreParamsResponse.data);
                                    viewRef.loadPayOptions(listMoreParamsResponse.data);
                                }
                            } else {
                                loadError(Error_pay_config, listMoreParamsResponse.message);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "支付设置获取异常");
                        throwable.printStackTrace();
                        loadError(Error_pay_config, "支付设置获取异常");
                    }
                }));
    }


    /**
     * Withdrawal without any popup handling: a response only toasts its message, whatever the
     * status. Only transport errors reach the view, as Error_withDraw.
     */
    public void setWithDraw(String account, String name) {
        addDispose(RetrofitClient.getInstance().setWithDraw(account, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MoreParamsResponse>() {
                    @Override
                    public void accept(MoreParamsResponse response) throws Exception {
                        ToastUtil.showShortToast(response.message);
                        Log.d(TAG, "提现请求 success：" + response.status + " msg:" + response.message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "提现请求异常");
                        throwable.printStackTrace();
                        loadError(Error_withDraw, "提现请求异常,请检查网络");
                    }
                }));
    }



    /**
     * Wraps the request in showLoading and hideLoading; doFinally hides the indicator after
     * success, failure or disposal.
     */
    public void getRechargeItems() {
        addDispose(RetrofitClient.getInstance().getRechargeItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if(isViewAttached()) {
                            viewRef.showLoading();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if(isViewAttached()) {
                            viewRef.hideLoading();
                        }
                    }
                })

                .subscribe(new Consumer<MoreParamsResponse<List<RechargeItem>>>() {
                    @Override
                    public void accept(MoreParamsResponse<List<RechargeItem>> listMoreParamsResponse) throws Exception {

                        if(listMoreParamsResponse.isRequestSuccess()) {
                            Log.d(TAG, "充值选项 size： " + listMoreParamsResponse.data.size());
                            if(isViewAttached()) {
                                viewRef.loadRechargeList(listMoreParamsResponse.data);
                            }
                        } else {
                            loadError(Error_recharge_item, listMoreParamsResponse.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "充值选项获取异常");
                        throwable.printStackTrace();
                        // The throwable's localized message is passed to the view as the error
                        // text.
                        loadError(Error_recharge_item, throwable.getLocalizedMessage());
                    }
                }));
    }

    /**
     * The one place where errors reach the view; when the view is detached, errors are dropped.
     */
    private void loadError(int errorType, String errorMsg) {
        if(isViewAttached()) {
            viewRef.loadError(errorType, errorMsg);
        }
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef = null;
        }
        super.detachView();
    }
}
