/*
 * Runs the paid-verification page. On start it fetches the member number and price, and also the
 * WeChat app id if it is not yet known; each reply arrives on `handler`, keyed by request code.
 * Tapping join fetches the pay config, which either orders through IAppPay at once (pay "2") or
 * opens a dialog offering Alipay or WeChat Pay, where each choice creates an order whose reply
 * starts that SDK. Alipay results return through `mHandler` and IAppPay results through its
 * callback. WeChat results return through the "wx_pay_success" notice or through a user-info check
 * in onResume. Every success path ends in delayedRefreshData.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.welmetra.newpackage.R;
import com.welmetra.newpackage.bean.AuthenticationNumberBean;
import com.welmetra.newpackage.bean.ConfigBean;
import com.welmetra.newpackage.bean.PayConfigBean;
import com.welmetra.newpackage.bean.PayInfoBean;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.PayResult;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.view.LoadDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * @desc 付费认证页
 * @fileName AuthenticationActivity.java
 */

public class AuthenticationActivity extends BaseActivity implements NoticeObserver.Observer {
    /**
     * Tag that mHandler uses to recognise the Alipay result posted from the pay thread; it is the
     * only case mHandler handles.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * These four are filled from string resources by AuthenticationActivity_ViewBinding and are
     * used in the toasts of the pay flows.
     */
    @BindString(R.string.pay_success) public String paySuccessStr;
    @BindString(R.string.pay_confirm) public String payConfirmStr;
    @BindString(R.string.pay_fail) public String payFailStr;
    @BindString(R.string.get_pay_info_error) public String getPayInfoErrorStr;

    /**
     * Set by AuthenticationActivity_ViewBinding; initData writes the reply of request 47 into
     * these two views.
     */
    @BindView(R.id.activity_authentication_membership_number_tv) public TextView membershipNumberTv;  //会员编号
    @BindView(R.id.activity_authentication_price_tv) public TextView priceTv;  //价格

    /**
     * Created in initView when Configs.APP_ID is already set, otherwise once the config reply (48)
     * arrives, or at the latest by sendPayReq.
     */
    private IWXAPI api;

    /*支付方式*/
    private String payType = "0";

    /**
     * The method-choice dialog. payType holds its choice: "0" for none, "1" for Alipay, "2" for
     * WeChat; it is reset to "0" each time the dialog is built.
     */
    private Dialog payTypeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_authentication);
        super.onCreate(savedInstanceState);
        initStatLinear();
        initView();
    }

    private void initView() {
        // Registers this page so update() receives "wx_pay_success"; onDestroy removes it again.
        NoticeObserver.getInstance().addObserver(this);

        LoadDialog.show(context);
        // Request 47 fetches the member number and price; handler case 47 passes the first bean to
        // initData.
        JsonUtils.getAuthenticationNumber(context, 47, null, handler);

        /*获取AppId*/
        if (TextUtil.isValidate(Configs.APP_ID)) {
            // The app id is already known from an earlier config reply, so the API is created at
            // once and request 48 is skipped.
            api = WXAPIFactory.createWXAPI(this, Configs.APP_ID);
        } else {
            LoadDialog.show(context);
            // Request 48 fetches the config; handler case 48 stores wx_appid and creates the API
            // from it.
            JsonUtils.getConfig(context, 48, null, handler);
        }

        findViewById(R.id.tb_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Request 50 fetches the pay config; handler case 50 chooses between IAppPay and the method
     * dialog.
     */
    @OnClick(R.id.activity_authentication_join_us_tv) public void joinUsOnclick() {
        LoadDialog.show(context);
        JsonUtils.getPayConfig(context, 50, null, handler);
    }

    @OnClick(R.id.activity_authentication_why_pay_tv) public void whyPayOnclick() {
        initWhyPayPopWindow();
    }

    //以下是PopupWindow的实现过程
    private void initWhyPayPopWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_view_why_pay, null);
        TextView sureTv = (TextView) view.findViewById(R.id.sure_tv);

        // The popup fills the whole window, and the last argument makes it focusable so it takes
        // touches and key events.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(view);//设置弹出窗口的布局

        //设置PopupWindow外面区域是否可点击
        popupWindow.setOutsideTouchable(false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);  //设置popupwindow在输入法之上并获取焦点及事件
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //参数为所依附的整个popupwindow的父控件
        View inflate = LayoutInflater.from(context).inflate(R.layout.activity_authentication, null);

        popupWindow.showAtLocation(inflate, Gravity.NO_GRAVITY, 0, 0);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

    }

    /**
     * Receives every JsonUtils reply for this page. msg.what is the request code passed with the
     * call, and msg.obj is an Object[] where [0] is the parsed list, [1] is "1" on success, and
     * [2] is the message toasted otherwise.
     */
    @SuppressLint("HandlerLeak") private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the page has started finishing are dropped, so no view,
            // dialog or second order is touched on a closing page.
            if (AuthenticationActivity.this.isFinishing()) {
                return;
            }
            // Any reply ends the load dialog shown before its request, whatever the status.
            LoadDialog.dismiss(context);
            Object[] obj = (Object[]) msg.obj;
            // For any status other than "1", no case runs; only obj[2] is toasted.
            if (((String) obj[1]).equals("1")) {
                List<Object> list;
                switch (msg.what) {
                    case 33:  //支付宝
                        list = (List<Object>) obj[0];
                        if (list == null || list.size() <= 0) {
                            break;
                        }
                        // Only the first PayInfoBean is used; its mypInfo is handed unchanged to
                        // payAlipay, and an empty value gets the error toast instead.
                        PayInfoBean bean = (PayInfoBean) list.get(0);
                        String myPInfo = bean.mypInfo;//前面有一串signtype
                        if (TextUtil.isValidate(myPInfo)) {
                            payAlipay(myPInfo);
                        } else {
                            ToastUtil.showToast(context, getPayInfoErrorStr, Toast.LENGTH_SHORT);
                        }
                        break;
                    // Reply to the WeChat order; mhtpInfo carries the fields that sendPayReq
                    // copies into a PayReq.
                    case 34:
                        list = (List<Object>) obj[0];
                        if (list == null || list.size() <= 0) {
                            break;
                        }
                        PayInfoBean bean2 = (PayInfoBean) list.get(0);
                        PayInfoBean.WxPayInfo data = bean2.mhtpInfo;
                        if (data != null) {
                            sendPayReq(data);
                        } else {
                            ToastUtil.showToast(context, getPayInfoErrorStr, Toast.LENGTH_SHORT);
                        }
                        break;
                    case 47:
                        List<AuthenticationNumberBean> authenticationNumberList = (List<AuthenticationNumberBean>) obj[0];
                        if (authenticationNumberList != null && authenticationNumberList.size() > 0) {
                            // Only the first entry is shown; an empty or null list leaves both
                            // views as the layout set them.
                            AuthenticationNumberBean authenticationNumberBean = authenticationNumberList.get(0);
                            initData(authenticationNumberBean);
                        }
                        break;
                    case 48:
                        List<ConfigBean> configBeans = (List<ConfigBean>) obj[0];
                        if (configBeans == null || configBeans.size() <= 0)
                            break;
                        ConfigBean configBean = configBeans.get(0);
                        // Stored in Configs, so a later initView finds it valid and skips request
                        // 48.
                        Configs.APP_ID = configBean.wx_appid;
                        api = WXAPIFactory.createWXAPI(context, Configs.APP_ID);
                        break;
                    case 50:
                        List<PayConfigBean> payConfigBeans = (List<PayConfigBean>) obj[0];
                        if (payConfigBeans != null && payConfigBeans.size() > 0) {
                            PayConfigBean payConfigBean = payConfigBeans.get(0);
                            if (payConfigBean != null && TextUtil.isValidate(payConfigBean.pay)) {
                                // Pay "2" skips the dialog and orders for IAppPay right away, with
                                // reply code 51; any other value opens the method dialog. An empty
                                // list gives no toast at all, unlike a bean with no pay value.
                                if (payConfigBean.pay.equals("2")) {
                                    JsonUtils.createBuyVipOrder(context, userBean.token, "4", "4", "", 51, null, handler);
                                } else {
                                    showPayAwayDialog(payConfigBean);
                                }
                            } else {
                                ToastUtil.showToast(context, getResources().getString(R.string.get_pay_config_error), Toast.LENGTH_SHORT);
                            }
                        }
                        break;
                    case 51:
                        List<PayInfoBean> payInfoBeans = (List<PayInfoBean>) obj[0];
                        if (payInfoBeans != null && payInfoBeans.size() > 0) {
                            PayInfoBean payInfoBean = payInfoBeans.get(0);
                            PayInfoBean.IappPayInfo iappPayInfo = payInfoBean.iappPayInfo;
                            // The transid from the order is all that startIappPay needs; without
                            // it the order is not started.
                            if (iappPayInfo != null && TextUtil.isValidate(iappPayInfo.transid)) {
                                startIappPay(iappPayInfo.transid);
                            } else {
                                ToastUtil.showToast(context, getPayInfoErrorStr, Toast.LENGTH_SHORT);
                            }
                        }
                        break;
                    // Reply to the user-info query made in onResume after a WeChat request. An
                    // authentication value of "1" counts as paid; null or any other value counts
                    // as failed.
                    case 22:
                        List<UserBean.User> userDatas = (List<UserBean.User>) obj[0];
                        if (userDatas != null && userDatas.size() > 0) {
                            UserBean.User user = userDatas.get(0);
                            String authentication = user.authentication;
                            if (authentication != null && authentication.equals("1")) {
                                //支付成功
                                ToastUtil.showShortToast(getString(R.string.pay_success));
                                delayedRefreshData();
                            } else {
                                ToastUtil.showShortToast(getString(R.string.pay_fail));
                            }
                        }
                        break;
                }
            } else {
                ToastUtil.showToast(context, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addObserver in initView, so the notices stop calling update on this page.
        NoticeObserver.getInstance().removeObserver(this);
    }

    /**
     * 显示支付方式选择对话框
     *
     * @param payConfigBean 支付配置
     */
    public void showPayAwayDialog(PayConfigBean payConfigBean) {
        payTypeDialog = new Dialog(this, R.style.dialog_radius_style);
        payTypeDialog.setContentView(R.layout.dialog_pay_away);
        payTypeDialog.show();
        LinearLayout zfbLayout = (LinearLayout) payTypeDialog.findViewById(R.id.dialog_pay_away_zfb_ll);
        RelativeLayout wxLayout = (RelativeLayout) payTypeDialog.findViewById(R.id.dialog_pay_away_wx_rl);
        final CheckBox wechatCb = (CheckBox) payTypeDialog.findViewById(R.id.dialog_pay_away_wechat_cb);
        final CheckBox zfbCb = (CheckBox) payTypeDialog.findViewById(R.id.dialog_pay_away_zfb_cb);
        Button button = (Button) payTypeDialog.findViewById(R.id.dialog_pay_away_gopay_btn);
        // Reset so a choice from an earlier dialog does not carry over; while it is "0", the pay
        // button only asks the user to pick a method.
        payType = "0";
        // A method row shows only when its *_show_android flag is exactly "1"; if both flags fail,
        // no row is left to pick.
        if (TextUtil.isValidate(payConfigBean.mhtp_show_android) && payConfigBean.mhtp_show_android.equals("1")) {
            wxLayout.setVisibility(View.VISIBLE);
        } else {
            wxLayout.setVisibility(View.GONE);
        }

        if (TextUtil.isValidate(payConfigBean.myp_show_android) && payConfigBean.myp_show_android.equals("1")) {
            zfbLayout.setVisibility(View.VISIBLE);
        } else {
            zfbLayout.setVisibility(View.GONE);
        }

        payTypeDialog.findViewById(R.id.dialog_pay_away_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payTypeDialog != null && payTypeDialog.isShowing()) {
                    payTypeDialog.dismiss();
                }
            }
        });

        // The two rows act as a radio pair: each tap sets payType, checks its own box and unchecks
        // the other.
        zfbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "1";
                zfbCb.setChecked(true);
                wechatCb.setChecked(false);
            }
        });

        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "2";
                zfbCb.setChecked(false);
                wechatCb.setChecked(true);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches send the same fourth argument "4" but a different third argument
                // ("1" for Alipay, "2" for WeChat) and a different request code (33 or 34), which
                // routes the reply in handler.
                if ("1".equals(payType)) {  //支付宝
                    payTypeDialog.dismiss();
                    LoadDialog.show(context, getResources().getString(R.string.loading));
                    JsonUtils.createBuyVipOrder(context, userBean.token, "1", "4", "", 33, null, handler);
                } else if ("2".equals(payType)) { //微信
                    payTypeDialog.dismiss();
                    LoadDialog.show(context, getResources().getString(R.string.loading));
                    /*获取微信支付参数*/
                    JsonUtils.createBuyVipOrder(context, userBean.token, "2", "4", "", 34, null, handler);
                } else {
                    ToastUtil.showShortToast(getString(R.string.please_select_pay_type));
                }
            }
        });
    }

    /**
     * IAppPay 支付
     *
     * @param transid 交易号
     */
    private void startIappPay(String transid) {
        // resultCode 0 counts as success and leads to delayedRefreshData; any other code toasts
        // the SDK's resultInfo and leaves the page open.
        IAppPay.startPay(this, "transid=" + transid + "&appid=YOUR_IAPPPAY_APP_ID", new IPayResultCallback() {
            @Override
            public void onPayResult(int resultCode, String signvalue, String resultInfo) {
                if (resultCode == 0) {
                    //支付成功
                    delayedRefreshData();
                    ToastUtil.showToast(context, paySuccessStr, Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showToast(context, resultInfo, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * A field that fails TextUtil.isValidate leaves its TextView's current text untouched.
     */
    private void initData(AuthenticationNumberBean bean) {
        if (TextUtil.isValidate(bean.number)) {
            membershipNumberTv.setText(bean.number);
        }
        if (TextUtil.isValidate(bean.price)) {
            priceTv.setText(bean.price);
        }
    }

    /**
     * 支付宝支付
     *
     * @param alipayInfo
     */
    private void payAlipay(final String alipayInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // pay blocks until the Alipay flow ends, and true asks the SDK to show its own
                // loading view. The result string is posted to mHandler, so PayResult parsing and
                // the toasts run on the main thread.
                PayTask alipay = new PayTask(AuthenticationActivity.this);
                String result = alipay.pay(alipayInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Main-thread handler for the Alipay thread's result; msg.obj is the raw result string, which
     * PayResult parses for its resultStatus.
     */
    @SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        delayedRefreshData();
                        ToastUtil.showToast(context, paySuccessStr, Toast.LENGTH_SHORT);
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        // 支付结果确认中
                        Toast.makeText(context, payConfirmStr, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, payFailStr, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 发起微信支付请求
     *
     * @param data
     */
    private void sendPayReq(PayInfoBean.WxPayInfo data) {
        PayReq req = new PayReq();
        req.appId = data.appid;
        req.partnerId = data.partnerid;
        req.prepayId = data.prepayid;
        req.nonceStr = data.noncestr;
        req.timeStamp = data.timestamp;
        req.sign = data.sign;
        // packageValue is a fixed value; every other field is copied from the order the server
        // returned.
        req.packageValue = "Sign=WXPay";
        // Without a config reply the API is made here, for the app id the order names.
        if (api == null) {
            // Falls back to the order's own appid when neither initView nor config reply 48 has
            // created the API.
            api = WXAPIFactory.createWXAPI(context, data.appid);
        }
        api.sendReq(req);
        // Set after sending, so the next onResume queries the user info (request 22) to confirm
        // the payment.
        isRefeshPayData = true;
    }

    /**
     * Set by sendPayReq and cleared by onResume after one query, so each WeChat request triggers
     * at most one check.
     */
    private boolean isRefeshPayData = false;

    /**
     * 延时刷新数据
     */
    private void delayedRefreshData() {
        // After 1000 ms (1 * 1000) this broadcasts and closes the page. The isFinishing check
        // makes a second scheduled run do nothing, for example when both the WeChat notice and the
        // onResume check report success.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // Observers get "authentication_pay_success" with an empty payload; this page
                // receives it too, but update ignores it.
                NoticeObserver.getInstance().notifyObservers("authentication_pay_success", "");
                finish();
            }
        }, 1 * 1000);

    }

    @Override
    public <T> void update(String action, T t) {
        // Only "wx_pay_success" is acted on, and its payload t is ignored.
        if (action.equals("wx_pay_success")) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            delayedRefreshData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a WeChat request; the flag is cleared right away, so later resumes do
        // not query again.
        if (isRefeshPayData) {
            LoadDialog.show(context);
            JsonUtils.myUserInfo(context, userBean.token, 22, null, handler);
            isRefeshPayData = false;
        }
    }
}
