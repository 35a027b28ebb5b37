/*
 * Shows the user's coin balance above a two-tab pager and runs the recharge flow from item choice
 * through a payment SDK to a balance refresh. A tap on the recharge view opens a popup whose list
 * the presenter fills. Picking an item stores it in currentRechargeItem and asks the presenter for
 * the pay config, whose reply either orders an iApppay payment at once or opens a second popup to
 * choose Alipay or WeChat. Order and config replies come back as messages to one shared handler,
 * which switches on the request code and starts the matching SDK. Successful payments and some
 * NoticeObserver notices start a timed balance poll through the presenter.
 */
package com.welmetra.newpackage.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.jackyang.codetools.PagerSlidingTabStrip;
import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.WalletActivity;
import com.welmetra.newpackage.activity.wallet.MaskCurrencyContract;
import com.welmetra.newpackage.activity.wallet.MaskCurrencyPresenter;
import com.welmetra.newpackage.adapter.GoldRechargeAdapter;
import com.welmetra.newpackage.bean.ConfigBean;
import com.welmetra.newpackage.bean.PayConfigBean;
import com.welmetra.newpackage.bean.PayInfoBean;
import com.welmetra.newpackage.bean.wallet.MyBalance;
import com.welmetra.newpackage.bean.wallet.RechargeItem;
import com.welmetra.newpackage.bean.wallet.VoiceRecordItem;
import com.welmetra.newpackage.fragment.myWallet.RechargeFragment;
import com.welmetra.newpackage.fragment.myWallet.VoiceRecordFragment;
import com.welmetra.newpackage.listener.OnItemClickListener;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.ListUtil;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.PayResult;
import com.welmetra.newpackage.util.SpUtil;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.view.LoadDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's view, receiving balance, recharge items, pay config and errors, and as a
 * NoticeObserver observer for payment and withdrawal notices; it registers in onCreateView and
 * unregisters in onDestroyView.
 */
public class MaskCurrencyFragment extends BaseFragment<MaskCurrencyPresenter> implements MaskCurrencyContract.MaskCurrencyView<MaskCurrencyPresenter>, NoticeObserver.Observer {
    private static final String TAG = "MaskCurrencyFragment";
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Toast texts for Alipay results: pending confirmation, success and failure.
     */
    @BindString(R.string.pay_confirm)
    public String payConfirmStr;
    @BindString(R.string.pay_success)
    public String paySuccessStr;
    @BindString(R.string.pay_fail)
    public String payFailStr;

    @BindString(R.string.get_pay_info_error)
    public String getPayInfoErrorStr;
    @BindView(R.id.fragment_mask_currency_pager_title)
    public PagerSlidingTabStrip pagerTitle;
    @BindView(R.id.fragment_mask_currency_view_pager)
    public ViewPager viewPager;
    @BindString(R.string.fragment_mask_voice_record)
    public String voiceRecordStr;
    @BindString(R.string.fragment_mask_recharge)
    public String rechargeStr;
    /**
     * Spinner that showBalanceLoading shows or hides.
     */
    @BindView(R.id.pb_mask_loading)
    ProgressBar pbMaskLoading;
    @BindView(R.id.fragment_cash_account_balance_tv)
    TextView tvAccountBalance;
    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bound views.
     */
    private Unbinder unbinder;
    private TabPageIndicatorAdapter tabAdapter;
    private Context context;
    /**
     * Tab titles, kept in the same order as fragments because the adapter reads both lists by the
     * same position.
     */
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private VoiceRecordFragment voiceRecordFragment;
    private RechargeFragment rechargeFragment;
    private FragmentManager fm;
    private int page = 1;
    private WalletActivity activity;
    private GoldRechargeAdapter goldRechargeAdapter;
    PopupWindow popupWindow;
    PopupWindow payPopupWindow;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that arrives once the activity is finishing is dropped. Otherwise the load
            // dialog opened before the request is closed first, whatever the outcome.
            if (activity.isFinishing()) return;
            LoadDialog.dismiss(activity);
            Object[] obj = (Object[]) msg.obj;
            String status = (String) obj[1];
            String statusMsg = (String) obj[2];
            Log.d(TAG, "handler status:" + status + " msg:" + statusMsg);
            // Only status "1" reaches the switch; any other status toasts the server's statusMsg
            // and starts no payment.
            if (TextUtils.equals(status, "1")) {
                switch (msg.what) {
                    case 48:
                        List<ConfigBean> configBeanList = (List<ConfigBean>) obj[0];
                        if (configBeanList != null && configBeanList.size() > 0) {
                            // The first config entry supplies the WeChat app id, stored in the
                            // static Configs field so later views skip the config request in
                            // onCreateView.
                            Configs.APP_ID = configBeanList.get(0).wx_appid;
                            api = WXAPIFactory.createWXAPI(context, Configs.APP_ID);
                        }
                        break;
                    case 33:
                        List<PayInfoBean> payInfoList = (List<PayInfoBean>) obj[0];
                        // An empty order reply returns quietly, with no toast.
                        if (payInfoList == null || payInfoList.size() <= 0) {
                            return;
                        }
                        String mypInfo = payInfoList.get(0).mypInfo;
                        // mypInfo is the order string passed unchanged to the Alipay SDK in
                        // payAlipay; an invalid one shows the generic pay-info error.
                        if (TextUtil.isValidate(mypInfo)) {
                            payAlipay(mypInfo);
                        } else {
                            ToastUtil.showToast(context, getPayInfoErrorStr, Toast.LENGTH_SHORT);
                        }
                        break;
                    case 34:
                        List<PayInfoBean> wxInfo = (List<PayInfoBean>) obj[0];
                        if (wxInfo == null || wxInfo.size() <= 0) {
                            return;
                        }
                        PayInfoBean.WxPayInfo wxPayInfo = wxInfo.get(0).mhtpInfo;
                        if (wxPayInfo != null) {
                            sendPayReq(wxPayInfo);
                        } else {
                            ToastUtil.showToast(context, getPayInfoErrorStr, Toast.LENGTH_SHORT);
                        }
                        break;
                    case 51:
                        List<PayInfoBean> iappPayInfoList = (List<PayInfoBean>) obj[0];
                        if (iappPayInfoList == null || iappPayInfoList.size() <= 0) {
                            return;
                        }
                        PayInfoBean.IappPayInfo iappPayInfo = iappPayInfoList.get(0).iappPayInfo;
                        // iApppay needs a valid transid; without one the generic pay-info error is
                        // shown instead.
                        if (iappPayInfo != null && TextUtil.isValidate(iappPayInfo.transid)) {
                            startIappPay(iappPayInfo.transid);
                        } else {
                            ToastUtil.showToast(context, getPayInfoErrorStr, Toast.LENGTH_SHORT);
                        }
                        break;
                }
            } else {
                ToastUtil.showToast(context, statusMsg, Toast.LENGTH_SHORT);
            }
        }
    };
    /**
     * Set when a recharge item is tapped, then read by loadPayOptions and the pay popup for the
     * item id and price.
     */
    private RechargeItem currentRechargeItem;
    private IWXAPI api;
    /**
     * The balance poll started by delayedRefreshData, disposed in onDestroyView.
     */
    Disposable refreshDisposable;
    private OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onItemClick(RechargeItem item) {
            // The pay config reply arrives later in loadPayOptions or loadError, and both of those
            // use currentRechargeItem.
            presenter.getPayConfig();
            currentRechargeItem = item;
        }
    };

    private MyBalance myBalance;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initView because it uses the pager, tab strip and balance text.
        View view = inflater.inflate(R.layout.fragment_mask_currency, null);
        unbinder = ButterKnife.bind(this, view);
        activity = (WalletActivity) getActivity();
        // The application context is used for toasts and the WeChat API, so they do not keep the
        // activity.
        context = activity.getApplicationContext();
        initView();
        // The presenter must exist before attachView and start, and before any recharge tap
        // reaches the listener.
        setPresenter(new MaskCurrencyPresenter());
        NoticeObserver.getInstance().addObserver(this);
        // Without a known app id the config is requested with code 48, and the handler creates the
        // API when that reply arrives.
        if (TextUtil.isValidate(Configs.APP_ID)) {
            api = WXAPIFactory.createWXAPI(context, Configs.APP_ID);
        } else {
            JsonUtils.getConfig(context, 48, null, handler);
        }
        presenter.attachView(this);
        presenter.start();
        return view;
    }

    private void initView() {
        initViewPagerView();
        // Shows the cached wallet balance from SpUtil at once; loadBalance replaces it when the
        // presenter delivers one.
        myBalance = SpUtil.getInstance(getContext()).getUserWallet();
        if (myBalance != null) {
            tvAccountBalance.setText(String.valueOf(myBalance.getCoin()));
        }
    }


    private void initViewPagerView() {
        // A view made again (pager or back stack) starts both lists afresh.
        mTitleList.clear();
        fragments.clear();
        mTitleList.add(voiceRecordStr);
        mTitleList.add(rechargeStr);
        voiceRecordFragment = new VoiceRecordFragment();
        rechargeFragment = new RechargeFragment();
        fragments.add(voiceRecordFragment);
        fragments.add(rechargeFragment);
        fm = getChildFragmentManager();
        tabAdapter = new TabPageIndicatorAdapter(fm);
        viewPager.setAdapter(tabAdapter);
        pagerTitle.setViewPager(viewPager);
    }

    @OnClick(R.id.view_recharge)
    public void rechargeOnclick() {
        initRechargePopWindow();
    }

    /**
     * Both withdraw views pass the current balance to WalletActivity, which shows the withdraw
     * popup. myBalance is still null if neither the cache nor the presenter has supplied one.
     */
    @OnClick(R.id.view_withdraw)
    public void withdrawOnclick() {
        activity.initWithdrawPopWindow(myBalance);
    }

    @OnClick(R.id.ll_withdraw)
    public void llWithdrawOnclick() {
        activity.initWithdrawPopWindow(myBalance);
    }

    @Override
    public BaseActivity getActivityForPresenter() {
        return activity;
    }

    @Override
    public void setPresenter(@NonNull MaskCurrencyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadBalance(MyBalance myBalance) {
        this.myBalance = myBalance;
        String balance = String.valueOf(myBalance.getCoin());
        Log.d(TAG, "M币 总额：" + balance);
        if (!TextUtils.isEmpty(balance)) {
            tvAccountBalance.setText(balance);
        }
    }

    @Override
    public void loadPayOptions(PayConfigBean pay_data) {
        // Pay mode "2" skips the chooser: an order of type "4" with the promoter id is created for
        // iApppay, and its reply reaches the handler as code 51. Any other mode opens the
        // Alipay/WeChat chooser.
        if (pay_data.pay.equals("2")) {
            // 使用iApppay支付
            LoadDialog.show(activity);
            JsonUtils.createBuyVipOrder(context, BaseActivity.userBean.token, "4", currentRechargeItem.id, BaseActivity.userBean.promoter_user_id, 51, null, handler);
            return;
        }
        initPayPopWindow(pay_data);
    }

    @Override
    public void endLoadMore() {

    }

    @Override
    public void loadVoiceList(List<VoiceRecordItem> list, boolean isRefresh) {

    }

    @Override
    public void loadRechargeList(List<RechargeItem> items) {
        // An empty list counts as an error: loadError toasts and closes the recharge popup.
        if (ListUtil.isEmptyList(items)) {
            loadError(MaskCurrencyPresenter.Error_recharge_item, "暂无充值选项");
        } else {
            // goldRechargeAdapter exists by now because initRechargePopWindow creates it before it
            // asks the presenter for items.
            goldRechargeAdapter.refreshList(items);
        }
    }

    @Override
    public void loadError(int type, String msg) {
        ToastUtil.showShortToast(msg);
        switch (type) {
            case MaskCurrencyPresenter.Error_recharge_item:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case MaskCurrencyPresenter.Error_pay_config:
                if (payPopupWindow != null && payPopupWindow.isShowing()) {
                    payPopupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The popups are dismissed along with the view so none outlives it. The observer is
        // removed and the poll disposed so that no later callback touches unbound views.
        unbinder.unbind();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (payPopupWindow != null) {
            payPopupWindow.dismiss();
        }

        super.onDestroyView();
        NoticeObserver.getInstance().removeObserver(this);
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
    }

    /**
     * Serves the two child fragments and their titles from the outer lists. getCount follows
     * fragments, so both lists must keep the same length.
     */
    public class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void showLoading() {
        // Shows a dimmed load dialog with the loading text; hideLoading closes it through the
        // activity.
        LoadDialog.showDim(this.getContext(), getResources().getString(R.string.loading));
    }

    @Override
    public void hideLoading() {
        LoadDialog.dismiss(activity);
    }

    @Override
    public void showBalanceLoading(boolean visible) {
        if (visible) {
            pbMaskLoading.setVisibility(View.VISIBLE);
        } else {
            pbMaskLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh full-screen recharge popup on each tap, replacing the previous popupWindow
     * and goldRechargeAdapter. It then asks the presenter for items, which arrive in
     * loadRechargeList.
     */
    public void initRechargePopWindow() {
        View popViewRecharge = LayoutInflater.from(activity).inflate(R.layout.pop_view_recharge, null);
        RecyclerView rvRecharge;
        rvRecharge = popViewRecharge.findViewById(R.id.pop_view_recharge_recycler_view);
        //线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvRecharge.setLayoutManager(layoutManager);
        //绑定适配器
        goldRechargeAdapter = new GoldRechargeAdapter(activity, listener);
        rvRecharge.setAdapter(goldRechargeAdapter);
        //钱包部分popWindow
        popupWindow = new PopupWindow(popViewRecharge, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(popViewRecharge);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (!this.popupWindow.isShowing()) {
            this.popupWindow.showAtLocation(LayoutInflater.from(activity).inflate(R.layout.fragment_mask_currency, null), Gravity.NO_GRAVITY, 0, 0);
        }

        popViewRecharge.setFocusable(true);
        popViewRecharge.setFocusableInTouchMode(true);
        TextView tvCoin = popViewRecharge.findViewById(R.id.tv_coin);
        // The coin count is filled in only when a balance is known; otherwise the layout's own
        // text stays.
        if (myBalance != null) {
            tvCoin.setText(String.valueOf(myBalance.getCoin()));
        }
        presenter.getRechargeItems();
    }

    /**
     * Builds the payment chooser on top of the recharge popup. It shows the chosen item's price
     * and only the methods the config enables.
     */
    public void initPayPopWindow(PayConfigBean pay_data) {
        View view_payment_mode = LayoutInflater.from(activity).inflate(R.layout.pop_view_pay, null);
        //钱包部分popWindow
        payPopupWindow = new PopupWindow(view_payment_mode, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        payPopupWindow.setContentView(view_payment_mode);
        payPopupWindow.setOutsideTouchable(false);
        payPopupWindow.setClippingEnabled(false);
        payPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        payPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.payPopupWindow.showAtLocation(LayoutInflater.from(activity).inflate(R.layout.fragment_mask_currency, null), Gravity.NO_GRAVITY, 0, 0);
        view_payment_mode.setFocusable(true);
        view_payment_mode.setFocusableInTouchMode(true);

        TextView tv_pay_price = view_payment_mode.findViewById(R.id.tv_pay_price);
        tv_pay_price.setText("￥" + currentRechargeItem.price);
        final RadioGroup radioGroup = view_payment_mode.findViewById(R.id.rg_pay_mask);
        final RadioButton rb_zfb = view_payment_mode.findViewById(R.id.rb_zfb);
        RadioButton rb_wx = view_payment_mode.findViewById(R.id.rb_wx);
        TextView tv_sure = view_payment_mode.findViewById(R.id.tv_sure);

        // Each method shows only when its flag is "1". If Alipay is hidden and WeChat shown,
        // WeChat is checked in advance so confirm works at once; in every other case this code
        // checks nothing.
        if (TextUtils.equals(pay_data.myp_show_android, "1")) rb_zfb.setVisibility(View.VISIBLE);
        else rb_zfb.setVisibility(View.GONE);
        if (TextUtils.equals(pay_data.mhtp_show_android, "1")) {
            rb_wx.setVisibility(View.VISIBLE);
            if (rb_zfb.getVisibility() == View.GONE) rb_wx.setChecked(true);
        } else rb_wx.setVisibility(View.GONE);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm creates an order for the checked method: WeChat as type "2" with reply
                // code 34, Alipay as type "1" with code 33. If no button is checked, the click
                // does nothing.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_wx:
                        LoadDialog.show(getContext(), getResources().getString(R.string.loading));
                        JsonUtils.createBuyVipOrder(getContext(), BaseActivity.userBean.token, "2", currentRechargeItem.id, null, 34, null, handler);
                        break;
                    case R.id.rb_zfb:
                        LoadDialog.show(getContext(), getResources().getString(R.string.loading));
                        JsonUtils.createBuyVipOrder(getContext(), BaseActivity.userBean.token, "1", currentRechargeItem.id, null, 33, null, handler);
                        break;
                }
            }
        });
    }

    private void payAlipay(final String alipayInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                //调用支付接口
                String result = alipay.pay(alipayInfo, true);
                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.getResultStatus();
            }
        };
        Thread payThread = new Thread(payRunnable);

        // Runs the blocking PayTask.pay call on an io thread, then handles its result status on
        // the main thread, where the popups and toasts can be touched.
        Observable.just(true)
                .map(new Function<Boolean, String>() {
                    @Override
                    public String apply(Boolean aBoolean) throws Exception {
                        PayTask alipay = new PayTask(activity);
                        String result = alipay.pay(alipayInfo, true);
                        PayResult payResult = new PayResult(result);
                        return payResult.getResultStatus();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String resultStatus) throws Exception {
                        // Status "9000" is success: both popups close, the balance poll starts and
                        // a success toast shows.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            if (payPopupWindow != null && payPopupWindow.isShowing())
                                payPopupWindow.dismiss();
                            if (popupWindow != null && popupWindow.isShowing())
                                popupWindow.dismiss();
                            delayedRefreshData();
                            ToastUtil.showToast(context, paySuccessStr, Toast.LENGTH_SHORT);
                        } else {
                            // "8000"：支付结果待确认
                            if (TextUtils.equals(resultStatus, "8000")) {
                                Toast.makeText(context, payConfirmStr, Toast.LENGTH_SHORT).show();
                            } else {
                                // 其他值视为支付失败
                                Toast.makeText(context, payFailStr, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "aliPay error");
                        throwable.printStackTrace();
                        Toast.makeText(context, payFailStr, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void delayedRefreshData() {
        // Each call disposes the previous refreshDisposable before replacing it, so the one that
        // onDestroyView disposes is the only one still running.
        Log.d(TAG, "delayedRefreshData");
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        // intervalRange(0, 3, 2, 20, SECONDS) emits 0, 1 and 2 at 2, 22 and 42 seconds after the
        // call. The presenter therefore fetches the balance three times over about 40 seconds,
        // each time on the main thread.
        refreshDisposable = Observable.intervalRange(0, 3, 2, 20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        presenter.getBalance();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "delayedRefreshData error: " + throwable.getLocalizedMessage());
                    }
                });
    }

    private void sendPayReq(PayInfoBean.WxPayInfo wxPayInfo) {
        // Copies the server's WeChat order fields into a PayReq; "Sign=WXPay" is the fixed package
        // value the WeChat SDK uses for app payment.
        PayReq req = new PayReq();
        req.appId = wxPayInfo.appid;
        req.partnerId = wxPayInfo.partnerid;
        req.prepayId = wxPayInfo.prepayid;
        req.nonceStr = wxPayInfo.noncestr;
        req.timeStamp = wxPayInfo.timestamp;
        req.sign = wxPayInfo.sign;
        req.packageValue = "Sign=WXPay";
        // api is set in onCreateView or in the code 48 reply; without a config reply it is made
        // here, for the app id the order names.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, wxPayInfo.appid);
        }
        // No result returns here; this class reacts to WeChat success only through the
        // "wx_pay_success" notice in update.
        api.sendReq(req);
    }

    private void startIappPay(String transid) {
        // Joins the order's transid and the app id as key=value pairs, the form passed to
        // IAppPay.startPay.
        String payParams = "transid=" + transid + "&appid=IAPPPAY_APP_ID";
        IAppPay.startPay(activity, payParams, new IPayResultCallback() {
            @Override
            public void onPayResult(int resultCode, String signvalue, String resultInfo) {
                // Result code 0 counts as success and starts the balance poll; any other code
                // toasts the SDK's result text.
                if (resultCode == 0) {
                    delayedRefreshData();
                    ToastUtil.showToast(context, paySuccessStr, Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showToast(context, resultInfo, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public <T> void update(String action, T data) {
        // A "wx_pay_success" notice closes both popups, then falls through into
        // "withdraw_success", so both notices start the balance poll. Other actions are ignored.
        switch (action) {
            case "wx_pay_success":
                dismissPayPopWindow();
                dismissRechargePopWindow();
            case "withdraw_success":
                delayedRefreshData();
                break;
            default:
                break;
        }
    }

    /**
     * Both dismiss helpers skip a popup that was never built or is already closed.
     */
    private void dismissPayPopWindow() {
        if (payPopupWindow != null && payPopupWindow.isShowing()) payPopupWindow.dismiss();
    }

    private void dismissRechargePopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
    }
}
