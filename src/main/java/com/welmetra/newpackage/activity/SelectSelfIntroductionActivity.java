/*
 * Lets the user pick a lifestyle expectation, a net-assets range and an annual-income range from
 * option lists held in the inherited configBean, then saves them and moves on to
 * SelectLastStepActivity. Tapping a row opens a bottom popup with a number picker. Its OK button
 * writes the chosen option's value into expectValue, assetsValue or incomeValue and writes its
 * label into that row's text view. The Next button is enabled only when all three values pass
 * TextUtil.isValidate, and this is rechecked each time a popup dims or restores the window.
 * Pressing Next sends the three values; on success the handler reloads the user's info, stores it
 * and opens the last step.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.adapter.ChooseSelectListAdapter;
import com.welmetra.newpackage.bean.SelectConfigBean;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.view.LoadDialog;
import com.welmetra.newpackage.view.TextConfigNumberPicker;

import java.util.List;

/**
 * Registers itself with NoticeObserver in initView and unregisters in onDestroy, so a broadcast
 * action can close the screen through update.
 */
public class SelectSelfIntroductionActivity extends BaseActivity implements AdapterView.OnItemClickListener, NoticeObserver.Observer {

    @BindView(R.id.activity_select_expect_rl)
    public RelativeLayout expectRl;
    @BindView(R.id.activity_select_expect_tv)
    public TextView expectTv;
    @BindView(R.id.activity_select_expect_more_img)
    public ImageView expectMoreImg;
    @BindView(R.id.activity_select_expect_ll)
    public LinearLayout expectLl;
    @BindView(R.id.activity_select_net_assets_rl)
    public RelativeLayout netAssetsRl;
    @BindView(R.id.activity_select_net_assets_tv)
    public TextView netAssetsTv;
    @BindView(R.id.activity_select_net_assets_more_img)
    public ImageView netAssetsMoreImg;
    @BindView(R.id.activity_select_annual_income_rl)
    public RelativeLayout annualIncomeRl;
    @BindView(R.id.activity_select_annual_income_tv)
    public TextView annualIncomeTv;
    @BindView(R.id.activity_select_annual_income_more_img)
    public ImageView annualIncomeMoreImg;
    @BindView(R.id.activity_select_self_introduction_next_tv)
    public TextView nextTv;
    @BindColor(R.color.gray_background)
    public int grayBackgroundColor;
    @BindColor(R.color.white)
    public int whiteColor;
    @BindString(R.string.net_assets)
    public String assetsStr;
    @BindString(R.string.annual_income)
    public String incomeStr;

    /**
     * Option lists taken by reference from configBean in initView; each stays null when the config
     * lacks it, and the matching row tap then does nothing.
     */
    private List<SelectConfigBean.ValueBean> expectList;
    private List<SelectConfigBean.ValueBean> assetsList;
    private List<SelectConfigBean.ValueBean> incomeList;

    private ChooseSelectListAdapter assetsAdapter;
    private ChooseSelectListAdapter incomeAdapter;

    /**
     * Server-side values of the current choices; they stay empty until an OK press or an item
     * click fills them, and nextOnclick sends all three as they are.
     */
    private String expectValue = "", assetsValue = "", incomeValue = "";
    /**
     * Selects which list onItemClick updates: true for net assets, false for annual income.
     */
    private boolean isAssetsPop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class binds views against it
        // there.
        setContentView(R.layout.activity_select_self_introduction);
        super.onCreate(savedInstanceState);
        // When the user already has all three answers, the activity has already redirected and
        // finished, so the status bar and views are never set up.
        if (checkIsEdit()) return;
        initStatLinear();
        statusBarLightMode(this);
        initView();
    }

    /**
     * Returns true after starting SelectLastStepActivity and finishing, but only when lifestyle,
     * assets and annual_income on the stored user all pass TextUtil.isValidateNot0; otherwise it
     * returns false and the screen carries on.
     */
    private boolean checkIsEdit() {
        if (TextUtil.isValidateNot0(userBean.user.lifestyle)
                && TextUtil.isValidateNot0(userBean.user.assets)
                && TextUtil.isValidateNot0(userBean.user.annual_income)) {
            intentActivity(this, SelectLastStepActivity.class);
            finish();
            return true;
        }
        return false;
    }

    /**
     * Subscribes to NoticeObserver and copies the three option lists from configBean; a list stays
     * null if configBean or that field is null. The toolbar back arrow only finishes the activity.
     */
    private void initView() {
        NoticeObserver.getInstance().addObserver(this);
        if (configBean!=null&&configBean.lifestyle!=null)
            expectList = configBean.lifestyle;
        if (configBean!=null&&configBean.assets!=null)
            assetsList = configBean.assets;
        if (configBean!=null&&configBean.annual_income!=null)
            incomeList = configBean.annual_income;

        findViewById(R.id.tb_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick(R.id.activity_select_expect_rl)
    public void expectOnclick() {
        // An absent or empty list makes the tap a no-op, because the picker needs at least one
        // entry for its 1..size range.
        if (expectList != null && expectList.size() > 0) {
            showSelectExpectDialog();
        }
    }

    @OnClick(R.id.activity_select_net_assets_rl)
    public void netAssetsOnclick() {
        if (assetsList != null && assetsList.size() > 0) {
            showSelectAssetsDialog();
        }
    }

    @OnClick(R.id.activity_select_annual_income_rl)
    public void annualIncomeOnclick() {
        if (incomeList != null && incomeList.size() > 0) {
            showSelectIncomeDialog();
        }
    }

    @OnClick(R.id.activity_select_self_introduction_next_tv)
    public void nextOnclick() {
        // Shows the loading dialog before the request, and the handler dismisses it on every
        // reply. The request code UPDATE_LIFESTYLE_ASSETS_INCOME comes back as the message's what
        // value.
        LoadDialog.show(context);
        JsonUtils.updateLifestyleAndAssetsAndIncome(this, userBean.token, expectValue, assetsValue, incomeValue, Configs.UPDATE_LIFESTYLE_ASSETS_INCOME, null, handler);
    }

    // 11: selections saved, reload the user info; 22: user info loaded, go to the last step
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the activity has begun finishing are dropped, so no dialog
            // or navigation touches a closing screen.
            if (isFinishing()) return;
            LoadDialog.dismiss(context);
            // Each reply carries an Object array: index 1 is the status string, where "1" means
            // success; index 2 is the message to show; index 0 is the parsed data.
            Object[] obj = (Object[]) msg.obj;
            if (((String) obj[1]).equals("1")) {
                switch (msg.what) {
                    case Configs.UPDATE_LIFESTYLE_ASSETS_INCOME:
                        ToastUtil.showToast(context, (String) obj[2], Toast.LENGTH_SHORT);
                        // The loading dialog is reopened because it was dismissed above; the
                        // follow-up user-info request posts back to this same handler under
                        // ME_USER_INFO.
                        LoadDialog.show(context);
                        JsonUtils.myUserInfo(context, userBean.token, Configs.ME_USER_INFO, null, handler);
                        break;
                    case Configs.ME_USER_INFO:
                        List<UserBean.User> list = (List<UserBean.User>) obj[0];
                        if (list != null && list.size() > 0) {
                            // Only the first user in the reply is kept. It is saved, and userBean
                            // is then re-read from storage so the field matches what was
                            // persisted. An empty list leaves the screen where it is.
                            userBean.user = list.get(0);
                            UserInfoUtil.saveUserBean(context, userBean);
                            userBean = UserInfoUtil.getUserBean(context);
                            intentActivity(SelectLastStepActivity.class);
                        }
                        break;
                }
            } else {
                // Any status other than "1" shows the server's message and leaves the selections
                // in place for another try.
                ToastUtil.showToast(context, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isAssetsPop){
            // Positions are offset by one: position 1 reads list element 0.
            netAssetsTv.setText(assetsList.get(position-1).text);
            assetsValue = assetsList.get(position-1).value;
            if (TextUtil.isValidate(expectValue)&&TextUtil.isValidate(incomeValue)){
                nextTv.setEnabled(true);
                nextTv.setBackground(getResources().getDrawable(R.drawable.shape_red_1_23dp));
            }else {
                nextTv.setEnabled(false);
                nextTv.setBackground(getResources().getDrawable(R.drawable.shape_light_red_1_23dp));
            }
        }else {
            annualIncomeTv.setText(incomeList.get(position-1).text);
            incomeValue = incomeList.get(position-1).value;
            if (TextUtil.isValidate(expectValue)&&TextUtil.isValidate(assetsValue)){
                nextTv.setEnabled(true);
                nextTv.setBackground(getResources().getDrawable(R.drawable.shape_red_1_23dp));
            }else {
                nextTv.setEnabled(false);
                nextTv.setBackground(getResources().getDrawable(R.drawable.shape_light_red_1_23dp));
            }
        }
        // popupWindow is not one of the popups built by the show methods; those close through
        // their own buttons.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Removes the registration made in initView.
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public <T> void update(String action, T value) {
        if (action.equals("authentication_pay_success")) {
            finish();
        }
    }

    /**
     * Builds a bottom popup with a number picker over the expectation labels. The picker's range
     * is 1..size, so value n maps to expectList element n-1. For example, with three options,
     * picking the second gives value 2, which reads expectList.get(1). Only OK stores a choice.
     */
    private void showSelectExpectDialog() {
        final String[] list = new String[expectList.size()];
        for (int i=0;i<expectList.size();i++){
            list[i] = expectList.get(i).text;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_height, null);
        final PopupWindow mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.dialog_bottom_show_animation);
        mPopupWindow.setOutsideTouchable(false);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        TextView okView = view.findViewById(R.id.tv_ok);
        final TextConfigNumberPicker mTextConfigNumberPicker = view.findViewById(R.id.dialog_select_height_tcnp);

        // The range 1..length matches the label count exactly, which NumberPicker requires once
        // displayed values are set.
        mTextConfigNumberPicker.setDisplayedValues(list);
        mTextConfigNumberPicker.setMinValue(1);
        mTextConfigNumberPicker.setMaxValue(list.length);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectIndex = mTextConfigNumberPicker.getValue();
                expectValue = expectList.get(selectIndex-1).value;
                expectTv.setText(expectList.get(selectIndex-1).text);
                mPopupWindow.dismiss();
            }
        });
        // The change listener is empty; the choice is read only when OK is pressed.
        mTextConfigNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });

        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_select_height_and_weight, null);
        // The popup is pinned to the bottom edge with zero offsets.
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // Dimming the window also runs setNextButtonStatus. The dismiss listener restores full
        // opacity and rechecks Next after OK has stored the new value.
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Same popup as the expectation picker, over the assets labels; OK sets assetsValue and the
     * net-assets text.
     */
    private void showSelectAssetsDialog() {
        final String[] list = new String[assetsList.size()];
        for (int i=0;i<assetsList.size();i++){
            list[i] = assetsList.get(i).text;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_height, null);
        final PopupWindow mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.dialog_bottom_show_animation);
        mPopupWindow.setOutsideTouchable(false);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        TextView okView = view.findViewById(R.id.tv_ok);
        final TextConfigNumberPicker mTextConfigNumberPicker = view.findViewById(R.id.dialog_select_height_tcnp);

        mTextConfigNumberPicker.setDisplayedValues(list);
        mTextConfigNumberPicker.setMinValue(1);
        mTextConfigNumberPicker.setMaxValue(list.length);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectIndex = mTextConfigNumberPicker.getValue();
                assetsValue = assetsList.get(selectIndex-1).value;
                netAssetsTv.setText(assetsList.get(selectIndex-1).text);
                mPopupWindow.dismiss();
            }
        });
        mTextConfigNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });

        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_select_height_and_weight, null);
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Same popup again, over the income labels; OK sets incomeValue and the annual-income text.
     */
    private void showSelectIncomeDialog() {
        final String[] list = new String[incomeList.size()];
        for (int i=0;i<incomeList.size();i++){
            list[i] = incomeList.get(i).text;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_height, null);
        final PopupWindow mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.dialog_bottom_show_animation);
        mPopupWindow.setOutsideTouchable(false);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        TextView okView = view.findViewById(R.id.tv_ok);
        final TextConfigNumberPicker mTextConfigNumberPicker = view.findViewById(R.id.dialog_select_height_tcnp);

        mTextConfigNumberPicker.setDisplayedValues(list);
        mTextConfigNumberPicker.setMinValue(1);
        mTextConfigNumberPicker.setMaxValue(list.length);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectIndex = mTextConfigNumberPicker.getValue();
                incomeValue = incomeList.get(selectIndex-1).value;
                annualIncomeTv.setText(incomeList.get(selectIndex-1).text);
                mPopupWindow.dismiss();
            }
        });
        mTextConfigNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            }
        });

        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_select_height_and_weight, null);
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Sets the whole window's alpha, 0.5 while a picker is up and 1 after it closes, then
     * refreshes Next's enabled state. This is what lets the button react to picker choices.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        setNextButtonStatus();
    }

    /**
     * Only toggles enabled; unlike onItemClick, it leaves the button background unchanged.
     */
    private void setNextButtonStatus() {
        if (TextUtil.isValidate(expectValue)&&TextUtil.isValidate(assetsValue)&&TextUtil.isValidate(incomeValue)){
            nextTv.setEnabled(true);
        }else {
            nextTv.setEnabled(false);
        }
    }
}
