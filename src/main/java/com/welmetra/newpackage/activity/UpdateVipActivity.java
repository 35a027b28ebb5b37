/*
 * Shows a four-page VIP banner carousel with dot indicators, lists VIP packages fetched from the
 * server, and runs the chosen purchase through iAppPay, Alipay or WeChat. Every server request
 * goes through JsonUtils with a numeric code, and its reply returns to the `handler` field keyed
 * by that code. The calls form a chain: a package tap asks for the pay config (50), which either
 * orders through iAppPay (51) or opens the method dialog, which orders for Alipay (33) or WeChat
 * (34). Success paths end in delayedRefreshData; the WeChat path is also checked in onResume, by
 * re-reading the user (22) and comparing vipEndTime.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.welmetra.newpackage.R;
import com.welmetra.newpackage.adapter.UpdateVipPageAdapter;
import com.welmetra.newpackage.bean.ConfigBean;
import com.welmetra.newpackage.bean.PayConfigBean;
import com.welmetra.newpackage.bean.PayInfoBean;
import com.welmetra.newpackage.bean.UpdateVipBean;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.bean.VipPackageBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.PayResult;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.view.LoadDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the pager to move the red dot and to NoticeObserver to hear the WeChat result; the
 * observer added in initView is removed in onDestroy.
 */
public class UpdateVipActivity extends BaseActivity implements ViewPager.OnPageChangeListener, NoticeObserver.Observer {
    /**
     * Banner pages, built once in initView from vipTitle, vipBottom and vipDrawableId at the same
     * index.
     */
    private List<UpdateVipBean> mList;

    /**
     * Used only as the loop variable in initView; afterwards it holds the last page built and is
     * not read again.
     */
    private UpdateVipBean vipBean;

    @BindArray(R.array.vip_title)
    public String[] vipTitle;
    /**
     * Indexed in step with vipTitle and vipBottom, so entry i is the picture for banner page i.
     */
    private int[] vipDrawableId = new int[]{
            R.drawable.ic_vip_banner1,
            R.drawable.ic_vip_banner2,
            R.drawable.ic_vip_banner3,
            R.drawable.ic_vip_banner4
    };
    @BindArray(R.array.vip_bottom)
    public String[] vipBottom;
    private UpdateVipPageAdapter adapter;

    @BindView(R.id.activity_update_vip_view_pager)
    public ViewPager viewPager;
    @BindView(R.id.activity_update_vip_point_ll)
    public LinearLayout pointLl;
    @BindView(R.id.activity_update_vip_pay_ll)
    public LinearLayout payLl;
    /**
     * Starts at 0, matching initView, which paints the first dot red; onPageSelected updates it.
     */
    private int current_circle;//当前所在位置

    /**
     * Stays null until initView, the reply 48 or sendPayReq creates it.
     */
    private IWXAPI api;
    /**
     * Set by a package tap just before the pay-config request, so replies 50 and 51 and the
     * dialog's order all use the most recently tapped package.
     */
    private VipPackageBean vipPackageBean;
    private Dialog payTypeDialog;//支付方式Dialog
    /**
     * "0" means no method chosen, "1" Alipay, "2" WeChat; showPayAwayDialog resets it to "0" on
     * each opening, so the pay button needs a fresh choice.
     */
    private String payType = "0";
    /**
     * Set once a WeChat request is sent and cleared by onResume after one user-info query.
     */
    private boolean isRefeshPayData = false;
    /**
     * Message code used only between the payAlipay worker thread and mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String vipEndTime = "0";//本地保留的会员到期时间，用于判断刷新用户信息后会员是否已续期

    @BindString(R.string.pay_success)
    public String paySuccessStr;
    @BindString(R.string.pay_confirm)
    public String payConfirmStr;
    @BindString(R.string.pay_fail)
    public String payFailStr;
    @BindString(R.string.get_pay_info_error)
    public String getPayInfoErrorStr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists while the
        // base class runs.
        setContentView(R.layout.activity_update_vip);
        super.onCreate(savedInstanceState);
        initStatLinear();
        //设置状态栏黑色字体方法一：
        statusBarLightMode(this);

        initView();
    }

    /**
     * Registers the observer, builds the pages and dots, makes sure a WeChat API exists or is on
     * its way, and then asks for the package list.
     */
    private void initView() {
        NoticeObserver.getInstance().addObserver(this);
        mList = new ArrayList<>();
        // The count is fixed at four, so vipTitle and vipBottom must each hold at least four
        // entries, or the lookups throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) {
            vipBean = new UpdateVipBean();
            vipBean.title = vipTitle[i];
            vipBean.bottomTitle = vipBottom[i];
            vipBean.drawable = getResources().getDrawable(vipDrawableId[i]);
            mList.add(vipBean);
        }

        adapter = new UpdateVipPageAdapter(mList, this);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(this);

        ImageView imageView;
        // One dot per page; only index 0 starts red, matching current_circle. Each dot gets weight
        // 1 and margins of 6 raw pixels on the left and right.
        for (int i = 0; i < mList.size(); i++) {
            imageView = new ImageView(this);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.shape_red_dot);
            } else {
                imageView.setBackgroundResource(R.drawable.shape_gray_dot);
            }
            pointLl.addView(imageView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            layoutParams.setMargins(6, 0, 6, 0);
            imageView.setLayoutParams(layoutParams);
        }
        // If the WeChat app id is not yet known, the config is fetched (what 48) and the API is
        // created in the handler. Until that reply arrives, api stays null (sendPayReq then makes
        // it).
        if (TextUtil.isValidate(Configs.APP_ID)) {
            api = WXAPIFactory.createWXAPI(this, Configs.APP_ID);
        } else {
            LoadDialog.show(context);
            JsonUtils.getConfig(context, 48, null, handler);
        }

        // getStringExtra gives null when the extra is absent; then any valid end_time in reply 22
        // differs from it and counts as a renewal.
        vipEndTime = getIntent().getStringExtra("end_time");
        refreshVipPackageRequest();
    }

    /**
     * The loader shown here is dismissed at the top of handleMessage when reply 32 arrives,
     * whatever its status.
     */
    private void refreshVipPackageRequest() {
        LoadDialog.show(context);
        // userBean and context are inherited from BaseActivity.
        JsonUtils.getVipPackage(context,userBean.token, 32, null, handler);
    }

    @Override
    protected void onDestroy() {
        // Removes the registration made in initView; this is the only place it is undone.
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }

    /**
     * Only the key "wx_pay_success" acts here; other keys, including the "pay_success" this class
     * broadcasts itself, are ignored. The `dialog` it closes is the inherited field, not
     * payTypeDialog.
     */
    @Override
    public <T> void update(String key, T obj) {
        if(key.equals("wx_pay_success")){
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            delayedRefreshData();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after finish() are dropped, so no loader, toast or dialog is
            // touched on a closing screen.
            if(UpdateVipActivity.this.isFinishing()){
                return;
            }
            // Dismissed for every reply, including 50 and 51, whose branches may show it again for
            // the next request.
            LoadDialog.dismiss(context);
            Object[] objArray = (Object[]) msg.obj;
            String status = (String) objArray[1];
            if(status.equals("1")){
                switch (msg.what){
                    case 32://获取支付套餐
                        List<VipPackageBean> vipPackageBeanList0 = (List<VipPackageBean>) objArray[0];
                        // A null or empty list leaves the package views already shown in place.
                        if(vipPackageBeanList0 != null && vipPackageBeanList0.size() > 0){
                            initPayView(vipPackageBeanList0);
                        }
                        break;
                    case 33://生成订单
                        List<PayInfoBean> payInfoBeanList = (List<PayInfoBean>) objArray[0];
                        if(payInfoBeanList != null && payInfoBeanList.size() > 0){
                            String mypInfo = payInfoBeanList.get(0).mypInfo;
                            // mypInfo is the order string handed straight to the Alipay PayTask.
                            if(TextUtil.isValidate(mypInfo)){
                                payAlipay(mypInfo);
                            }else{
                                ToastUtil.showToast(context,getPayInfoErrorStr,Toast.LENGTH_SHORT);
                            }
                        }
                        break;
                    case 34://微信支付，获取获取微信参数
                        List<PayInfoBean> payInfoBeanList1 = (List<PayInfoBean>) objArray[0];
                        // An empty list falls through with no toast; only a present entry without
                        // mhtpInfo reports the error.
                        if(payInfoBeanList1 != null && payInfoBeanList1.size() > 0){
                            PayInfoBean.WxPayInfo wxPayInfo = payInfoBeanList1.get(0).mhtpInfo;
                            if(wxPayInfo != null){
                                sendPayReq(wxPayInfo);
                            }else{
                                ToastUtil.showToast(context,getPayInfoErrorStr,Toast.LENGTH_SHORT);
                            }
                        }
                        break;
                    case 22:// 用户信息刷新
                        // Reply to the onResume query. Example: with vipEndTime A, a reply of
                        // is_vip "1" and vip_end_time B (B not equal to A) shows success, stores B
                        // and refreshes; a later reply still carrying B reports failure.
                        List<UserBean.User> userList = (List<UserBean.User>) objArray[0];
                        if(userList != null && userList.size() > 0){
                            String is_vip_new = userList.get(0).is_vip;
                            String end_time = userList.get(0).vip_end_time;
                            userBean.user = userList.get(0);
                            // The user is saved and read back, so userBean afterwards reflects
                            // what UserInfoUtil stored.
                            UserInfoUtil.saveUserBean(context,userBean);
                            userBean = UserInfoUtil.getUserBean(context);
                            if ((is_vip_new != null && is_vip_new.equals("1"))) {
                                if(TextUtil.isValidate(end_time) && !end_time.equals(vipEndTime)){
                                    vipEndTime = end_time;
                                    ToastUtil.showShortToast(getString(R.string.pay_success));
                                    delayedRefreshData();
                                }else{
                                    ToastUtil.showShortToast(getString(R.string.pay_fail));
                                }
                            }else{
                                ToastUtil.showShortToast(getString(R.string.pay_fail));
                            }
                        }
                        break;
                   case 48:
                        List<ConfigBean> configBeanList = (List<ConfigBean>) objArray[0];
                        if (configBeanList != null && configBeanList.size() > 0) {
                            // The app id is stored in the shared Configs field, so later openings
                            // take the direct branch in initView and skip this fetch.
                            Configs.APP_ID = configBeanList.get(0).wx_appid;
                            api = WXAPIFactory.createWXAPI(context, Configs.APP_ID);
                        }
                        break;
                   case 50:
                        List<PayConfigBean> payConfigBeanList = (List<PayConfigBean>) objArray[0];
                        if (payConfigBeanList != null && payConfigBeanList.size() > 0) {
                            PayConfigBean payConfigBean = payConfigBeanList.get(0);

                            // A null config or an invalid pay value stops the flow with a toast
                            // and no order is made.
                            if (payConfigBean == null || !TextUtil.isValidate(payConfigBean.pay)) {
                                ToastUtil.showToast(context,getResources().getString(R.string.get_pay_config_error),Toast.LENGTH_SHORT);
                                return;
                            }

                            // pay "2" skips the method dialog and orders with type "4", whose
                            // reply 51 starts iAppPay; any other valid value opens the dialog.
                            if(payConfigBean.pay.equals("2")){
                                LoadDialog.show(context);
                                JsonUtils.createBuyVipOrder(context, userBean.token,
                                        "4", vipPackageBean.id, userBean.promoter_user_id, 51, null, handler);
                            }else{
                                showPayAwayDialog(vipPackageBean,payConfigBean);
                            }
                        }
                        break;
                    case 51:
                        List<PayInfoBean> iappPayInfoBeanList = (List<PayInfoBean>) objArray[0];
                        if (iappPayInfoBeanList != null &&
                                iappPayInfoBeanList.size() > 0) {
                            PayInfoBean.IappPayInfo iappPayInfo = iappPayInfoBeanList.get(0).iappPayInfo;

                            // Without a valid transid no payment starts; the loader was already
                            // dismissed above.
                            if (iappPayInfo == null || !TextUtil.isValidate(iappPayInfo.transid)) {
                                ToastUtil.showToast(context, getPayInfoErrorStr, Toast.LENGTH_SHORT);
                                return;
                            }

                            String transId = iappPayInfo.transid;
                            startIappPay(transId);
                        }
                        break;
                }
            }else{
                ToastUtil.showToast(context,(String)objArray[2],Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * Builds "transid=<transId>&appid=<appId>" and starts the iAppPay checkout; result code 0
     * refreshes and shows success, and any other code shows the third callback string as the
     * message.
     */
    private void startIappPay(String transId) {
        String appId = "YOUR_IAPPPAY_APP_ID";
        String waresInfo = "transid=" + transId + "&appid=" + appId;
        IAppPay.startPay(UpdateVipActivity.this, waresInfo, new IPayResultCallback() {
            @Override
            public void onPayResult(int i, String s, String s1) {
                if (i == 0) {
                    delayedRefreshData();
                    ToastUtil.showToast(context,paySuccessStr,Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showToast(context, s1, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Receives the Alipay result posted by the payAlipay thread, so the toasts and dialog changes
     * run on the thread that owns this handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw Alipay result string; only its status is read here.
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (dialog != null && dialog.isShowing()) {
                            // Closes the inherited `dialog` field, as update() does for WeChat.
                            dialog.dismiss();
                        }
                        delayedRefreshData();
                        ToastUtil.showToast(context, paySuccessStr, Toast.LENGTH_SHORT);
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        // Status "8000" only shows payConfirmStr: there is no refresh and no
                        // dialog change.
                        Toast.makeText(context, payConfirmStr, Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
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
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and hands its
     * result to mHandler instead of touching views.
     */
    private void payAlipay(final String mypInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(UpdateVipActivity.this);
                String result = alipay.pay(mypInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Copies the signed fields from the order reply into a WeChat PayReq; only packageValue is
     * fixed here, as "Sign=WXPay".
     */
    private void sendPayReq(PayInfoBean.WxPayInfo mhtpInfo) {
        PayReq req = new PayReq();
        req.appId = mhtpInfo.appid;
        req.partnerId = mhtpInfo.partnerid;
        req.prepayId = mhtpInfo.prepayid;
        req.nonceStr = mhtpInfo.noncestr;
        req.timeStamp = mhtpInfo.timestamp;
        req.sign = mhtpInfo.sign;
        req.packageValue = "Sign=WXPay";

        // The result returns via the WeChat callback activity. This flag makes onResume re-query
        // the user, which is the fallback check for success. Without a config reply the API is
        // made here, for the app id the order names.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, mhtpInfo.appid);
        }
        api.sendReq(req);
        // Set after the request is sent, so the next onResume queries the user once.
        isRefeshPayData = true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Repaints the old dot gray and the new dot red; current_circle changes only when both
     * children exist, so a missing dot leaves the indicator as it was.
     */
    @Override
    public void onPageSelected(int position) {
        View viewSelected = pointLl.getChildAt(position);
        View viewUnselected = pointLl.getChildAt(current_circle);
        if (viewSelected != null && viewUnselected != null) {
            ((ImageView) viewUnselected).setBackgroundResource(R.drawable.shape_gray_dot);
            ((ImageView) viewSelected).setBackgroundResource(R.drawable.shape_red_dot);
            current_circle = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.activity_update_vip_back_img)
    public void backOnclick() {
        finish();
    }

    /**
     * Waits 1000 ms, then reloads the packages and broadcasts "pay_success" to other observers;
     * nothing runs if the activity is finishing by then. The Handler is made on the calling
     * thread's looper.
     */
    private void delayedRefreshData() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if(UpdateVipActivity.this.isFinishing()){
                    return;
                }
                refreshVipPackageRequest();
                NoticeObserver.getInstance().notifyObservers("pay_success", "");
            }
        }, 1000);
    }

    /**
     * Rebuilds the package row: old views are removed, one item is inflated per package with equal
     * width, and each click stores its package before asking for the pay config.
     */
    private void initPayView(List<VipPackageBean> vipPackageBeanList) {
        payLl.removeAllViews();

        LayoutInflater inflater;
        View view;
        for (final VipPackageBean bean : vipPackageBeanList) {
            inflater = LayoutInflater.from(UpdateVipActivity.this);
            view = inflater.inflate(R.layout.item_pay_array, null);
            TextView nameTv = (TextView) view.findViewById(R.id.item_pay_array_name_tv);
            TextView amountTv = (TextView) view.findViewById(R.id.item_pay_array_daily_price_tv);
            TextView priceTv = (TextView) view.findViewById(R.id.item_pay_array_price_tv);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
            nameTv.setText(bean.name);
            priceTv.setText(bean.price);
            amountTv.setText(bean.day_average);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoadDialog.show(context);
                    // The captured bean is stored before the request so reply 50 knows which
                    // package to buy.
                    vipPackageBean = bean;
                    JsonUtils.getPayConfig(context, 50, null, handler);
                }
            });

            // Width 0 with weight 1 splits the row equally; for three packages each item gets a
            // third.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1f));

            payLl.addView(view);
        }
        // Only the last package item shows its tv_tuijian view; the check skips an empty list.
        if (payLl.getChildCount() > 0) {
            View linearLayoutLast = payLl.getChildAt(payLl.getChildCount()-1);
            linearLayoutLast.findViewById(R.id.tv_tuijian).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 弹出支付方式对话框
     */
    public void showPayAwayDialog(final VipPackageBean vipPackageBean,PayConfigBean payConfigBean) {
        //对话框
        payTypeDialog = new Dialog(UpdateVipActivity.this, R.style.dialog_radius_style);
        // A new dialog is built on each call; the WeChat and Alipay rows are shown only when their
        // flags equal "1", so with both hidden only close and a pay press that asks for a method
        // remain.
        payTypeDialog.setContentView(R.layout.dialog_pay_away);
        payTypeDialog.show();

        LinearLayout dialogPayAwayZfbLl = (LinearLayout) payTypeDialog.findViewById(R.id.dialog_pay_away_zfb_ll);
        RelativeLayout dialogPayAwayZWxRl = (RelativeLayout) payTypeDialog.findViewById(R.id.dialog_pay_away_wx_rl);

        final CheckBox dialogPayAwayWechatCb = (CheckBox) payTypeDialog.findViewById(R.id.dialog_pay_away_wechat_cb);
        final CheckBox dialogPayAwayZfbCb = (CheckBox) payTypeDialog.findViewById(R.id.dialog_pay_away_zfb_cb);

        Button dialogPayGopayBtn = (Button) payTypeDialog.findViewById(R.id.dialog_pay_away_gopay_btn);

        // Reset so a choice from an earlier opening cannot carry over.
        payType = "0";

        // 0关闭 1开启
        if (TextUtil.isValidate(payConfigBean.mhtp_show_android) && payConfigBean.mhtp_show_android.equals("1")) {
            dialogPayAwayZWxRl.setVisibility(View.VISIBLE);
        } else {
            dialogPayAwayZWxRl.setVisibility(View.GONE);
        }

        // 0关闭 1开启
        if (TextUtil.isValidate(payConfigBean.myp_show_android) && payConfigBean.myp_show_android.equals("1")) {
            dialogPayAwayZfbLl.setVisibility(View.VISIBLE);
        } else {
            dialogPayAwayZfbLl.setVisibility(View.GONE);
        }

        // Closing here creates no order and leaves payType as it was until the next opening.
        payTypeDialog.findViewById(R.id.dialog_pay_away_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payTypeDialog != null && payTypeDialog.isShowing()) {
                    payTypeDialog.dismiss();
                }
            }
        });

        //添加选择
        dialogPayAwayZfbLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing Alipay checks its box and unchecks WeChat, keeping exactly one box
                // checked.
                payType = "1";
                dialogPayAwayWechatCb.setChecked(false);
                dialogPayAwayZfbCb.setChecked(true);
            }
        });
        dialogPayAwayZWxRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "2";
                dialogPayAwayWechatCb.setChecked(true);
                dialogPayAwayZfbCb.setChecked(false);
            }
        });

        //去支付
        dialogPayGopayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" creates an order of type "1" answered by reply 33, and "2" an order of type
                // "2" answered by reply 34; the dialog closes only after a valid choice.
                if ("1".equals(payType)) {
                    LoadDialog.show(context, getResources().getString(R.string.loading));
                    JsonUtils.createBuyVipOrder(context, userBean.token, "1", vipPackageBean.id, userBean.promoter_user_id, 33, null, handler);
                    payTypeDialog.dismiss();
                } else if ("2".equals(payType)) {
                    LoadDialog.show(context, getResources().getString(R.string.loading));
                    JsonUtils.createBuyVipOrder(context, userBean.token, "2", vipPackageBean.id, userBean.promoter_user_id, 34, null, handler);
                    payTypeDialog.dismiss();
                } else {
                    ToastUtil.showShortToast(getString(R.string.please_select_pay_type));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取用户信息接口
        if (isRefeshPayData) {
            // Runs after returning from WeChat; the flag is cleared so each sent request yields a
            // single user-info query.
            JsonUtils.myUserInfo(context, userBean.token, 22, null, handler);
            isRefeshPayData = false;
        }
    }
}
