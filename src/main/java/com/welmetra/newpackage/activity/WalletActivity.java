/*
 * Hosts a two-tab wallet screen and a withdrawal popup. initView builds parallel fragment and
 * title lists (mask currency first, cash second), which MyTabPageIndicatorAdapter serves by
 * position to the ViewPager; the tab strip follows the pager. initWithdrawPopWindow shows a
 * full-screen popup prefilled from a MyBalance. Its confirm button calls setWithDraw, whose
 * response toasts the server message, sends a success notice to observers and closes the popup.
 * onDestroy closes the popup and disposes the pending request so no callback runs against a
 * destroyed activity.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.jackyang.codetools.PagerSlidingTabStrip;
import com.welmetra.newpackage.R;
import com.welmetra.newpackage.bean.MoreParamsResponse;
import com.welmetra.newpackage.bean.wallet.MyBalance;
import com.welmetra.newpackage.fragment.CashFragment;
import com.welmetra.newpackage.fragment.MaskCurrencyFragment;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.net.RetrofitClient;
import com.welmetra.newpackage.view.LoadDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends BaseActivity {

    private static final String TAG = WalletActivity.class.getSimpleName();

    @BindView(R.id.activity_wallet_view_pager)
    public ViewPager viewPager;
    @BindView(R.id.activity_wallet_pager_title)
    public PagerSlidingTabStrip pagerTitle;
    @BindString(R.string.cash)
    public String cashStr;
    @BindString(R.string.mask_currency)
    public String maskCurrencyStr;


    /**
     * Index-aligned with mTitleList: position 0 is the mask currency fragment and position 1 the
     * cash fragment. The adapter reads both lists with the same position, so they must be added to
     * in the same order.
     */
    private List<Fragment> fragments;
    private List<String> mTitleList;
    private MyTabPageIndicatorAdapter adapter;
    private FragmentManager fm;
    private CashFragment cashFragment;
    private MaskCurrencyFragment maskCurrencyFragment;
    /**
     * Holds the popup most recently created by initWithdrawPopWindow; the cancel button and
     * dismissWithdrawPopWindow act on it.
     */
    PopupWindow withdrawPopupWindow;
    /**
     * Subscription of the latest setWithDraw request, kept so onDestroy can dispose it; each new
     * request replaces it.
     */
    Disposable withdrawDisposable;

    // obj: [?, status code, message]; a status other than "1" shows the message
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // A Handler built with the no-argument constructor is tied to the looper of the thread
        // that creates the activity, so handleMessage runs on the main thread.
        @Override
        public void handleMessage(Message msg) {
            // A message can arrive after finish(); returning early means no dialog or toast is
            // shown for a closing screen.
            if (isFinishing()) {
                return;
            }
            // The loading dialog is closed for either status, before the status is checked.
            LoadDialog.dismiss(context);
            Object[] result = (Object[]) msg.obj;
            if (((String) result[1]).equals("1")) {
                int what = msg.what;
            } else {
                ToastUtil.showToast(context, (String) result[2], Toast.LENGTH_SHORT);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and initView run; initView needs viewPager and
        // pagerTitle, which are looked up in this layout.
        setContentView(R.layout.activity_wallet);
        super.onCreate(savedInstanceState);
        this.initStatLinear();
        statusBarLightMode(this);
        initView();
    }

    /**
     * Titles and fragments are added in matching order, so tab i shows title i over fragment i.
     */
    private void initView() {
        fragments = new ArrayList<>();
        mTitleList = new ArrayList<>();
        mTitleList.add(maskCurrencyStr);
        mTitleList.add(cashStr);

        cashFragment = new CashFragment();
        maskCurrencyFragment = new MaskCurrencyFragment();
        fragments.add(maskCurrencyFragment);
        fragments.add(cashFragment);
        fm = getSupportFragmentManager();
        adapter = new MyTabPageIndicatorAdapter(fm);
        viewPager.setAdapter(adapter);
        pagerTitle.setViewPager(viewPager);

    }

    @OnClick(R.id.activity_open_wheat_back_img)
    public void backOnclick(){
        finish();
    }

    @Override
    protected void onDestroy() {
        // The popup is closed and the request disposed before super.onDestroy, so the popup window
        // does not outlive the activity and no response callback reaches it.
        dismissWithdrawPopWindow();
        if (withdrawDisposable != null && !withdrawDisposable.isDisposed()) {
            withdrawDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Serves fragments and titles by position from the activity's lists. getCount follows the
     * fragments list, so mTitleList needs at least as many entries.
     */
    public class MyTabPageIndicatorAdapter extends FragmentPagerAdapter {
        public MyTabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        // 根据位置返回对应的fragment
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        // 返回对应选项卡的标题
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Builds and shows a new withdrawal popup on every call. The window is full screen and
     * focusable, accepts text input and resizes for the soft keyboard so the two fields stay
     * usable; touches outside it do not close it. When myBalance is null the fields start empty;
     * otherwise they are filled with its stored account number and name.
     */
    public void initWithdrawPopWindow(MyBalance myBalance) {
        View popupViewWithdraw = LayoutInflater.from(this).inflate(R.layout.pop_view_withdraw, null);
        withdrawPopupWindow = new PopupWindow(popupViewWithdraw, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true); // 创建popwindows对象
        withdrawPopupWindow.setContentView(popupViewWithdraw);
        withdrawPopupWindow.setOutsideTouchable(false);
        withdrawPopupWindow.setClippingEnabled(false);
        withdrawPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        withdrawPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED); // 设置popWindow弹出窗体可输入
        withdrawPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_wallet, null);
        withdrawPopupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        popupViewWithdraw.setFocusable(true);
        popupViewWithdraw.setFocusableInTouchMode(true);

        final EditText etAccountNumber = popupViewWithdraw.findViewById(R.id.et_account_number);
        final EditText etAccountName = popupViewWithdraw.findViewById(R.id.et_account_name);
        if (myBalance != null) {
            etAccountNumber.setText(myBalance.getMyp());
            etAccountName.setText(myBalance.getMyp_realname());
        }


        TextView sureView = popupViewWithdraw.findViewById(R.id.tv_wd_sure);
        TextView cancelView = popupViewWithdraw.findViewById(R.id.tv_wd_cancel);
        // Confirm sends the request only when both fields pass TextUtil.isValidate; otherwise a
        // toast asks for the account or name, and the popup stays open.
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String accountNumber = etAccountNumber.getText().toString();
                String accountName = etAccountName.getText().toString();
                if (TextUtil.isValidate(accountNumber) && TextUtil.isValidate(accountName)) {
                    setWithDraw(accountNumber, accountName);
                } else {
                    ToastUtil.showShortToast("请输入支付宝账号或者名字");
                }
            }
        });

        // Cancel only closes the popup; no request is sent.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawPopupWindow.dismiss();
            }

        });

    }

    /**
     * Sends a withdrawal for the given account and name on an io thread and handles the result on
     * the main thread. The server message is toasted whatever the status. Only a successful status
     * notifies observers, with the key withdraw_success and an empty payload.
     */
    public void setWithDraw(String account, String name) {
        withdrawDisposable = RetrofitClient.getInstance().setWithDraw(account, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MoreParamsResponse>() {
                    @Override
                    public void accept(MoreParamsResponse response) throws Exception {
                        ToastUtil.showShortToast(response.message);
                        Log.d(TAG, "提现请求 success：" + response.status + " msg:" + response.message);
                        if (response.isRequestSuccess()) {
                            NoticeObserver.getInstance().notifyObservers("withdraw_success", "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Transport or parsing failures show the generic check-network string; the
                    // popup is not closed here.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "提现请求异常");
                        throwable.printStackTrace();
                        ToastUtil.showShortToast(getString(R.string.check_net));
                    }
                }, new Action() {
                    // Runs only on completion. After an error RxJava sends no completion, so a
                    // failed request leaves the popup open with the entered values for another
                    // try.
                    @Override
                    public void run() throws Exception {
                        dismissWithdrawPopWindow();
                    }
                });
    }

    /**
     * Does nothing when no popup was created or it is already closed, so both onDestroy and the
     * request's completion can call it.
     */
    private void dismissWithdrawPopWindow() {
        if (withdrawPopupWindow != null && withdrawPopupWindow.isShowing()) {
            withdrawPopupWindow.dismiss();
        }
    }

}
