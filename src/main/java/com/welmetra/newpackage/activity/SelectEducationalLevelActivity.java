/*
 * Collects five profile choices (education, marriage, children, smoking, drinking) from bottom
 * number-picker popups, plus a free-text occupation, and then submits them in one request. Tapping
 * a row opens a PopupWindow listing the texts of the matching option list, which comes from the
 * inherited configBean. Confirming a pick stores that option's value in a *Value field and shows
 * its text in the row. setNextButtonStatus enables the next button only when all six inputs pass
 * TextUtil.isValidate; it runs on every occupation edit and, through backgroundAlpha, whenever a
 * popup opens or closes. After the update succeeds, the handler fetches the user's own info, saves
 * it and opens SelectSelfIntroductionActivity, and onCreate jumps straight there when the stored
 * user already has every field.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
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
 * 选择学历页面
 */

public class SelectEducationalLevelActivity extends BaseActivity implements NoticeObserver.Observer {

    /**
     * Each section pairs a row layout that takes the tap (rl) with a TextView that shows the text
     * of the confirmed option (tv).
     */
    @BindView(R.id.activity_select_educational_level_rl)
    public RelativeLayout educationalLevelRl;
    @BindView(R.id.activity_select_educational_level_ll)
    public LinearLayout educationalLevelLl;
    @BindView(R.id.activity_select_educational_level_tv)
    public TextView educationalLevelTv;
    @BindView(R.id.activity_select_educational_level_more_img)
    public ImageView educationalLevelMoreImg;

    @BindView(R.id.activity_select_marriage_rl)
    public RelativeLayout marriageRl;
    @BindView(R.id.activity_select_marriage_ll)
    public LinearLayout marriageLl;
    @BindView(R.id.activity_select_marriage_tv)
    public TextView marriageTv;
    @BindView(R.id.activity_select_marriage_more_img)
    public ImageView marriageMoreImg;

    @BindView(R.id.activity_select_children_rl)
    public RelativeLayout childrenRl;
    @BindView(R.id.activity_select_children_ll)
    public LinearLayout childrenLl;
    @BindView(R.id.activity_select_children_tv)
    public TextView childrenTv;
    @BindView(R.id.activity_select_children_more_img)
    public ImageView childrenMoreImg;

    @BindView(R.id.activity_select_smoke_rl)
    public RelativeLayout smokeRl;
    @BindView(R.id.activity_select_smoke_ll)
    public LinearLayout smokeLl;
    @BindView(R.id.activity_select_smoke_tv)
    public TextView smokeTv;
    @BindView(R.id.activity_select_smoke_more_img)
    public ImageView smokeMoreImg;

    @BindView(R.id.activity_select_drink_rl)
    public RelativeLayout drinkRl;
    @BindView(R.id.activity_select_drink_ll)
    public LinearLayout drinkLl;
    @BindView(R.id.activity_select_drink_tv)
    public TextView drinkTv;
    @BindView(R.id.activity_select_drink_more_img)
    public ImageView drinkMoreImg;

    /**
     * Occupation has no picker. Tapping its row reveals occupationEdt, and the text typed there is
     * what nextOnclick sends as the career.
     */
    @BindView(R.id.activity_select_occupation_rl)
    public RelativeLayout occupationRl;
    @BindView(R.id.activity_select_occupation_tv)
    public TextView occupationTv;
    @BindView(R.id.activity_select_occupation_more_img)
    public ImageView occupationMoreImg;
    @BindView(R.id.activity_select_occupation_edt)
    public EditText occupationEdt;

    /**
     * Its enabled state is set only by setNextButtonStatus, and its clicks go to nextOnclick.
     */
    @BindView(R.id.activity_select_educational_level_next_tv)
    public Button nextTv;

    @BindColor(R.color.white)
    public int whiteColor;
    /**
     * Background given to the occupation row once its edit box has been revealed.
     */
    @BindColor(R.color.gray_background)
    public int grayBackgroundColor;

    /**
     * Each *Value field holds the value of the chosen option and stays "" until the user
     * confirms a pick. setNextButtonStatus treats a value that fails TextUtil.isValidate as not
     * chosen.
     */
    private String eduValue = "";
    /**
     * Options for the education picker, copied from configBean.education in initView. This list
     * and the four below stay null when the config or that entry is missing, and the matching row
     * tap then does nothing.
     */
    private List<SelectConfigBean.ValueBean> eduList;

    private String marriageValue = "";
    private List<SelectConfigBean.ValueBean> marriageList;

    private String childrenValue = "";
    private List<SelectConfigBean.ValueBean> childrenList;

    private String smokeValue = "";
    private List<SelectConfigBean.ValueBean> smokeList;

    private String drinkValue = "";
    private List<SelectConfigBean.ValueBean> drinkList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 键盘弹出时平移界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The content view is set before super.onCreate, so it already exists when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_select_educational_level);
        super.onCreate(savedInstanceState);
        // When the stored profile is already complete, checkIsEdit has already started the next
        // screen and finished this one, so the status bar and view setup below are skipped.
        if(checkIsEdit()) {
            return;
        }
        initStatLinear();
        statusBarLightMode(this);
        initView();
    }

    /**
     * Decides whether this step can be skipped. The five choice fields must pass
     * TextUtil.isValidateNot0 and career must pass TextUtil.isValidate; on true it opens
     * SelectSelfIntroductionActivity and finishes this activity before returning, so the caller
     * must stop its own setup.
     */
    private boolean checkIsEdit() {
        if(TextUtil.isValidateNot0(userBean.user.education) &&
                TextUtil.isValidateNot0(userBean.user.marriage) &&
                TextUtil.isValidateNot0(userBean.user.child) &&
                TextUtil.isValidateNot0(userBean.user.smoke) &&
                TextUtil.isValidateNot0(userBean.user.drink) &&
                TextUtil.isValidate(userBean.user.career)) {
            intentActivity(this,SelectSelfIntroductionActivity.class);
            finish();
            return true;
        }
        return false;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Registers for notices so that update can close this screen; onDestroy removes the
        // registration again.
        NoticeObserver.getInstance().addObserver(this);
        // Each occupation edit re-checks the next button through textWatcher.
        occupationEdt.addTextChangedListener(textWatcher);

        // Each list is copied only when both configBean and that list exist. A missing one leaves
        // the field null, and the *Onclick guard then ignores taps on that row.
        if(configBean != null && configBean.education != null) {
            eduList = configBean.education;
        }

        if(configBean != null && configBean.marriage != null) {
            marriageList = configBean.marriage;
        }

        if(configBean != null && configBean.child != null) {
            childrenList = configBean.child;
        }

        if(configBean != null && configBean.smoke != null) {
            smokeList = configBean.smoke;
        }

        if(configBean != null && configBean.drink != null) {
            drinkList = configBean.drink;
        }

        // 返回
        findViewById(R.id.tb_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the addObserver call in initView and runs before the base teardown.
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }

    /**
     * 选择最高学历
     */
    @OnClick(R.id.activity_select_educational_level_rl)
    public void educationalLevelOnclick() {
        // A null or empty option list leaves nothing to pick, so the tap returns instead of
        // opening a picker with no entries. The four handlers below use the same guard.
        if(eduList == null || eduList.size() <= 0) {
            return;
        }
        showSelectEduDialog();
    }

    /**
     * 选择婚姻状况
     */
    @OnClick(R.id.activity_select_marriage_rl)
    public void marriageOnclick() {
        if(marriageList == null || marriageList.size() <= 0) {
            return;
        }
        showSelectMarriageDialog();
    }

    /**
     * 选择子女情况
     */
    @OnClick(R.id.activity_select_children_rl)
    public void childrenOnclick() {
        if(childrenList == null || childrenList.size() <= 0) {
            return;
        }
        showSelectChildrenDialog();
    }

    /**
     * 是否吸烟
     */
    @OnClick(R.id.activity_select_smoke_rl)
    public void smokeOnclick() {
        if(smokeList == null || smokeList.size() <= 0) {
            return;
        }
        showSelectSmokeDialog();
    }

    /**
     * 是否喝酒
     */
    @OnClick(R.id.activity_select_drink_rl)
    public void drinkOnclick() {
        if(drinkList == null || drinkList.size() <= 0) {
            return;
        }
        showSelectDrinkDialog();
    }

    /**
     * 职业
     */
    @OnClick(R.id.activity_select_occupation_rl)
    public void occupationOnclick() {
        // Revealing the edit box does not change the next button by itself; the state changes only
        // once text is typed and the watcher fires.
        occupationRl.setBackgroundColor(grayBackgroundColor);
        occupationEdt.setVisibility(View.VISIBLE);
        occupationMoreImg.setVisibility(View.GONE);
    }

    /**
     * 下一项
     */
    @OnClick(R.id.activity_select_educational_level_next_tv)
    public void nextOnclick() {
        // 设置学历请求
        JsonUtils.updateEducationalLevel(this,userBean.token,
                eduValue,marriageValue,childrenValue,
                smokeValue,drinkValue,occupationEdt.getText().toString(),
                Configs.UPDATE_EDUCATION_LEVEL,null,handler);
    }

    /**
     * 完善资料变化时处理“下一项”按钮的状态
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Runs on each change to occupationEdt, so the button turns on or off as soon as the text
        // becomes valid or is cleared.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 改变下一步按钮的状态
            setNextButtonStatus();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Receives the replies of the JsonUtils requests started in this class. msg.what is the
     * request code passed in (Configs.UPDATE_EDUCATION_LEVEL or Configs.ME_USER_INFO), and msg.obj
     * is an Object array: index 1 is a status string where "1" means success, index 2 is a message
     * to show, and index 0 is the data.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Replies that arrive after the activity has started finishing are dropped before they
            // touch the dialog or the views.
            if (isFinishing()) {
                return;
            }
            // The loading dialog is dismissed for every reply, success or failure, before the
            // status is checked.
            LoadDialog.dismiss(context);
            Object[] objs = (Object[]) msg.obj;
            if (((String) objs[1]).equals("1")) {
                switch (msg.what) {
                    case Configs.UPDATE_EDUCATION_LEVEL:
                        // After the update succeeds, the message is shown, the loading dialog is
                        // shown again and the user's own info is requested with this same handler,
                        // so the flow continues in the ME_USER_INFO case.
                        ToastUtil.showToast(context, (String) objs[2], Toast.LENGTH_SHORT);
                        LoadDialog.show(context);
                        // 获取自己信息请求
                        JsonUtils.myUserInfo(context,userBean.token,Configs.ME_USER_INFO,null, handler);
                        break;
                    case Configs.ME_USER_INFO:
                        // A null or empty user list ends the flow here, with the dialog already
                        // dismissed and no navigation.
                        List<UserBean.User> newUsers = (List<UserBean.User>) objs[0];
                        if(newUsers == null || newUsers.size() <= 0) {
                            return;
                        }

                        // Only the first user in the reply replaces the cached user. It is saved
                        // and then read back, so userBean holds the stored copy before
                        // SelectSelfIntroductionActivity is opened.
                        userBean.user = newUsers.get(0);
                        // 保存用户信息
                        UserInfoUtil.saveUserBean(context,userBean);
                        userBean = UserInfoUtil.getUserBean(context);
                        // 进入填写自我介绍界面
                        intentActivity(SelectSelfIntroductionActivity.class);
                        break;
                    default:
                        break;
                }
            } else {
                ToastUtil.showToast(context, (String) objs[2], Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * Called by NoticeObserver. Only the notice "authentication_pay_success" closes this screen;
     * any other notice is ignored.
     */
    @Override
    public <T> void update(String notice, T afferentObject) {
        // 支付成功，finish当前界面
        if(notice.equals("authentication_pay_success")) {
            // 关闭当前Activity
            finish();
        }
    }

    /**
     * 选择最高学历弹窗
     */
    private void showSelectEduDialog() {
        // The labels are built in list order, so label i matches eduList.get(i). The OK handler
        // relies on that when it maps the picker value back to an option.
        String[] allTexts = new String[eduList.size()];
        for (int i = 0;i < eduList.size();i ++){
            allTexts[i] = eduList.get(i).text;
        }

        // 加载弹窗布局
        View mySelfView = LayoutInflater.from(this).inflate(R.layout.dialog_select_height, null);

        // Full-width popup sized to its content. Outside touches are not set to dismiss it, and
        // the cancel and OK views both call dismiss.
        final PopupWindow mPopupWindow = new PopupWindow(mySelfView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.dialog_bottom_show_animation);
        mPopupWindow.setOutsideTouchable(false);

        // 取消
        TextView cancelView = mySelfView.findViewById(R.id.tv_cancel);
        // 确定
        TextView okView = mySelfView.findViewById(R.id.tv_ok);

        final TextConfigNumberPicker mTextConfigNumberPicker = mySelfView.findViewById(R.id.dialog_select_height_tcnp);
        mTextConfigNumberPicker.setDisplayedValues(allTexts);
        // Picker positions run from 1 to the list size and are shifted back by one on confirm. For
        // a list of 4 items the picker spans 1..4, and a picked 3 maps to eduList.get(2).
        mTextConfigNumberPicker.setMinValue(1);
        mTextConfigNumberPicker.setMaxValue(allTexts.length);

        // 取消
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        // 确定
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the chosen option's value for the request and shows its text in the row.
                // Closing the popup then fires the dismiss listener, which re-checks the next
                // button with the new value.
                int selectIndex = mTextConfigNumberPicker.getValue();
                eduValue = eduList.get(selectIndex - 1).value;
                educationalLevelTv.setText(eduList.get(selectIndex - 1).text);
                // 隐藏弹窗
                mPopupWindow.dismiss();
            }
        });

        // The change listener is empty, so a choice counts only when OK is pressed; scrolling and
        // then cancelling leaves eduValue unchanged.
        mTextConfigNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {

            }
        });

        // 弹窗依附的页面布局
        View contentView = LayoutInflater.from(SelectEducationalLevelActivity.this).inflate(R.layout.activity_select_height_and_weight, null);

        // 设置好参数之后再show
        mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // Dims the activity window while the popup is open. The dismiss listener below restores
        // full opacity, and because backgroundAlpha also calls setNextButtonStatus, that is the
        // moment a just-confirmed choice reaches the button state.
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * 选择婚姻状况弹窗
     */
    private void showSelectMarriageDialog() {
        // Same flow as showSelectEduDialog, built from marriageList. The confirmed entry fills
        // marriageValue and marriageTv.
        String[] allTexts = new String[marriageList.size()];
        for (int i = 0;i < marriageList.size();i ++){
            allTexts[i] = marriageList.get(i).text;
        }

        // 加载弹窗布局
        View mySelfView = LayoutInflater.from(this).inflate(R.layout.dialog_select_height, null);

        final PopupWindow mPopupWindow = new PopupWindow(mySelfView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.dialog_bottom_show_animation);
        mPopupWindow.setOutsideTouchable(false);

        // 取消
        TextView cancelView = mySelfView.findViewById(R.id.tv_cancel);
        // 确定
        TextView okView = mySelfView.findViewById(R.id.tv_ok);

        final TextConfigNumberPicker mTextConfigNumberPicker = mySelfView.findViewById(R.id.dialog_select_height_tcnp);
        mTextConfigNumberPicker.setDisplayedValues(allTexts);
        mTextConfigNumberPicker.setMinValue(1);
        mTextConfigNumberPicker.setMaxValue(allTexts.length);

        // 取消
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        // 确定
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picker value 1 maps to marriageList.get(0). For example, value 2 stores the
                // value and text of the second marriage option.
                int selectIndex = mTextConfigNumberPicker.getValue();
                marriageValue = marriageList.get(selectIndex - 1).value;
                marriageTv.setText(marriageList.get(selectIndex - 1).text);
                // 隐藏弹窗
                mPopupWindow.dismiss();
            }
        });

        mTextConfigNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {

            }
        });

        // 弹窗依附的页面布局
        View contentView = LayoutInflater.from(SelectEducationalLevelActivity.this).inflate(R.layout.activity_select_height_and_weight, null);

        // 设置好参数之后再show
        mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // The dim and undim calls around this popup are also what re-check the next button after a
        // marriage pick.
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * 选择子女情况弹窗
     */
    private void showSelectChildrenDialog() {
        // Same flow as showSelectEduDialog, built from childrenList; label order must match the
        // list order for the index shift on confirm.
        String[] allTexts = new String[childrenList.size()];
        for (int i = 0;i < childrenList.size();i ++){
            allTexts[i] = childrenList.get(i).text;
        }

        // 加载弹窗布局
        View mySelfView = LayoutInflater.from(this).inflate(R.layout.dialog_select_height, null);

        final PopupWindow mPopupWindow = new PopupWindow(mySelfView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.dialog_bottom_show_animation);
        mPopupWindow.setOutsideTouchable(false);

        // 取消
        TextView cancelView = mySelfView.findViewById(R.id.tv_cancel);
        // 确定
        TextView okView = mySelfView.findViewById(R.id.tv_ok);

        final TextConfigNumberPicker mTextConfigNumberPicker = mySelfView.findViewById(R.id.dialog_select_height_tcnp);
        mTextConfigNumberPicker.setDisplayedValues(allTexts);
        mTextConfigNumberPicker.setMinValue(1);
        mTextConfigNumberPicker.setMaxValue(allTexts.length);

        // 取消
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        // 确定
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value is shifted down by one: with three child options, picker value 3
                // stores childrenList.get(2).value into childrenValue.
                int selectIndex = mTextConfigNumberPicker.getValue();
                childrenValue = childrenList.get(selectIndex - 1).value;
                childrenTv.setText(childrenList.get(selectIndex - 1).text);
                // 隐藏弹窗
                mPopupWindow.dismiss();
            }
        });

        mTextConfigNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {

            }
        });

        // 弹窗依附的页面布局
        View contentView = LayoutInflater.from(SelectEducationalLevelActivity.this).inflate(R.layout.activity_select_height_and_weight, null);

        // 设置好参数之后再show
        mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * 选择是否吸烟弹窗
     */
    private void showSelectSmokeDialog() {
        // Same flow as showSelectEduDialog, built from smokeList; the row guard in smokeOnclick
        // ensures the list has at least one entry here.
        String[] allTexts = new String[smokeList.size()];
        for (int i = 0;i < smokeList.size();i ++){
            allTexts[i] = smokeList.get(i).text;
        }

        // 加载弹窗布局
        View mySelfView = LayoutInflater.from(this).inflate(R.layout.dialog_select_height, null);

        final PopupWindow mPopupWindow = new PopupWindow(mySelfView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.dialog_bottom_show_animation);
        mPopupWindow.setOutsideTouchable(false);

        // 取消
        TextView cancelView = mySelfView.findViewById(R.id.tv_cancel);
        // 确定
        TextView okView = mySelfView.findViewById(R.id.tv_ok);

        final TextConfigNumberPicker mTextConfigNumberPicker = mySelfView.findViewById(R.id.dialog_select_height_tcnp);
        mTextConfigNumberPicker.setDisplayedValues(allTexts);
        mTextConfigNumberPicker.setMinValue(1);
        mTextConfigNumberPicker.setMaxValue(allTexts.length);

        // 取消
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        // 确定
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Value 1 selects smokeList.get(0); the stored value is what nextOnclick later
                // sends as the smoking choice.
                int selectIndex = mTextConfigNumberPicker.getValue();
                smokeValue = smokeList.get(selectIndex - 1).value;
                smokeTv.setText(smokeList.get(selectIndex - 1).text);
                // 隐藏弹窗
                mPopupWindow.dismiss();
            }
        });

        mTextConfigNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {

            }
        });

        // 弹窗依附的页面布局
        View contentView = LayoutInflater.from(SelectEducationalLevelActivity.this).inflate(R.layout.activity_select_height_and_weight, null);

        // 设置好参数之后再show
        mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * 选择是否喝酒弹窗
     */
    private void showSelectDrinkDialog() {
        // Same flow as showSelectEduDialog, built from drinkList; the guard in drinkOnclick keeps
        // setMaxValue from getting 0.
        String[] allTexts = new String[drinkList.size()];
        for (int i = 0;i < drinkList.size();i ++){
            allTexts[i] = drinkList.get(i).text;
        }

        // 加载弹窗布局
        View mySelfView = LayoutInflater.from(this).inflate(R.layout.dialog_select_height, null);

        final PopupWindow mPopupWindow = new PopupWindow(mySelfView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.dialog_bottom_show_animation);
        mPopupWindow.setOutsideTouchable(false);

        // 取消
        TextView cancelView = mySelfView.findViewById(R.id.tv_cancel);
        // 确定
        TextView okView = mySelfView.findViewById(R.id.tv_ok);

        final TextConfigNumberPicker mTextConfigNumberPicker = mySelfView.findViewById(R.id.dialog_select_height_tcnp);
        mTextConfigNumberPicker.setDisplayedValues(allTexts);
        mTextConfigNumberPicker.setMinValue(1);
        mTextConfigNumberPicker.setMaxValue(allTexts.length);

        // 取消
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        // 确定
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Value 1 selects drinkList.get(0); the stored value is what nextOnclick later
                // sends as the drinking choice.
                int selectIndex = mTextConfigNumberPicker.getValue();
                drinkValue = drinkList.get(selectIndex - 1).value;
                drinkTv.setText(drinkList.get(selectIndex - 1).text);
                // 隐藏弹窗
                mPopupWindow.dismiss();
            }
        });

        mTextConfigNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {

            }
        });

        // 弹窗依附的页面布局
        View contentView = LayoutInflater.from(SelectEducationalLevelActivity.this).inflate(R.layout.activity_select_height_and_weight, null);

        // 设置好参数之后再show
        mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of this activity's own window, where 0.5 dims it and 1 restores it.
        // Writing the attributes back with setAttributes is what applies the change.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);

        // Puts the button check on every popup show and dismiss, since the pickers' OK handlers do
        // not call setNextButtonStatus themselves.
        setNextButtonStatus();
    }

    /**
     * 判断是否填写完必须资料，从而控制“下一项”按钮背景色
     */
    private void setNextButtonStatus() {
        // All six inputs must pass TextUtil.isValidate. The occupation text is read fresh from the
        // edit box each time, while the five values are the last confirmed picks; any one failing
        // disables the button.
        if(TextUtil.isValidate(eduValue) &&
                TextUtil.isValidate(marriageValue) &&
                TextUtil.isValidate(childrenValue) &&
                TextUtil.isValidate(smokeValue) &&
                TextUtil.isValidate(drinkValue) &&
                TextUtil.isValidate(occupationEdt.getText().toString())) {
            nextTv.setEnabled(true);
        } else {
            nextTv.setEnabled(false);
        }
    }
}
