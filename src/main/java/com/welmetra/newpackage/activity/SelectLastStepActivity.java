/*
 * Collects three profile texts (signature, self-introduction and dating goals), submits them, then
 * follows a chain of server requests to settle the user's authentication state. Each request is
 * started through JsonUtils with a numeric code: 12 update texts, 53 read the authentication
 * switch, 54 mark authentication successful, 22 reload the user. The handler switches on msg.what
 * using those same codes and starts the next request from each reply. The confirm button is
 * enabled only while all three fields are non-blank. The activity registers itself with
 * NoticeObserver and finishes when it receives "authentication_pay_success", including the one it
 * sends itself after step 22.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.bean.AuthenticationSwitchBean;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.view.LoadDialog;

import java.util.List;

public class SelectLastStepActivity extends BaseActivity implements NoticeObserver.Observer {


    @BindView(R.id.activity_select_last_step_personality_signature_edt)
    public EditText personalitySignatureEdt;
    @BindView(R.id.activity_select_last_step_self_introduction_edt)
    public EditText selfIntroductionEdt;
    @BindView(R.id.activity_select_last_step_dating_goals_edt)
    public EditText datingGoalsEdt;

    @BindView(R.id.activity_select_last_step_sure_tv)
    public Button sureTv;

    @BindView(R.id.activity_select_last_step_self_introduction_ll)
    public LinearLayout selfIntroductionLl;
    @BindView(R.id.activity_select_last_step_self_introduction_hint_tv)
    public TextView selfIntroductionHintTv;
    @BindView(R.id.activity_select_last_step_self_introduction_tv)
    public TextView selfIntroductionTv;
    @BindView(R.id.activity_select_last_step_dating_goals_ll)
    public LinearLayout datingGoalsLl;
    @BindView(R.id.activity_select_last_step_dating_goals_hint_tv)
    public TextView datingGoalsHintTv;
    @BindView(R.id.activity_select_last_step_dating_goals_tv)
    public TextView datingGoalsTv;
    @BindView(R.id.activity_select_last_step_self_introduction_num_tv)
    public TextView introductionNumTv;
    @BindView(R.id.activity_select_last_step_dating_goals_num_tv)
    public TextView goalsNumTv;



    @BindString(R.string.number_of_words)
    public String wordsStr;
    @BindString(R.string.self_introduction)
    public String selfIntroductionStr;
    @BindString(R.string.dating_goals)
    public String datingGoalsStr;
    @BindString(R.string.edt_so_short_hint)
    public String soShortStr;

    /**
     * Set to true only in checkIsEdit, when the stored user already has all three texts. In a 53
     * reply it decides between opening AuthenticationActivity straight away and reloading the user
     * first.
     */
    private boolean isDataComplete = false;
    /**
     * The authentication_switch value from the latest 53 reply. It stays null until then, and the
     * 22 reply reads it again to pick its branch, so a 53 reply must come before the 22 reply in
     * the chain.
     */
    private String authenticationSwitch;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pan the window instead of resizing it when the keyboard opens, so the layout keeps its
        // size while the user types in the lower fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_select_last_step);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);


        // These calls use the bound view fields and the userBean and context inherited from the
        // base class, so they must stay after super.onCreate.
        initView();
        checkIsEdit();
    }

    /**
     * If the saved user already has all three texts, this skips the form and goes straight to the
     * switch query (code 53). The flag is set before the request, so the reply sees it as true.
     */
    private void checkIsEdit() {
        if (TextUtil.isValidate(userBean.user.signature) && TextUtil.isValidate(userBean.user.dating_goals) &&
                TextUtil.isValidate(userBean.user.introduction)) {
            LoadDialog.show(context);
            isDataComplete = true;
            JsonUtils.getAuthenticationSwitch(context, 53, null, handler);
        }
    }

    private void initView() {
        // Registered here and removed in onDestroy. Without the removal, the singleton would keep
        // calling update on a destroyed activity.
        NoticeObserver.getInstance().addObserver(this);
        // These watchers only toggle the confirm button. The ones added in bindEvent update the
        // character counters, so each field has two listeners.
        personalitySignatureEdt.addTextChangedListener(personalitySignatureTextWatcher);
        selfIntroductionEdt.addTextChangedListener(selfIntroductionTextWatcher);
        datingGoalsEdt.addTextChangedListener(datingGoalsTextWatcher);

        // 返回
        findViewById(R.id.tb_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        bindEvent();

    }

    private void bindEvent() {
        // Show "0" before any typing, because onTextChanged does not fire until the first edit.
        goalsNumTv.setText(getString(R.string.at_least_15_words,"0"));
        introductionNumTv.setText(getString(R.string.at_least_15_words,"0"));
        personalitySignatureEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        selfIntroductionEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter shows the raw, untrimmed length, so leading and trailing spaces
                // count; for example, "  hello" shows 7.
                introductionNumTv.setText(getString(R.string.at_least_15_words,selfIntroductionEdt.getText().length()+""));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        datingGoalsEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                goalsNumTv.setText(getString(R.string.at_least_15_words,datingGoalsEdt.getText().length()+""));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal happens after super.onDestroy, so any notification arriving before this line
        // still reaches update.
        NoticeObserver.getInstance().removeObserver(this);
    }

    @OnClick(R.id.activity_select_last_step_sure_tv)
    public void sureOnclick() {
        // A field is blocked only when it passes TextUtil.isValidate but is shorter than 15
        // characters: 14 characters shows the field name plus the too-short hint and returns,
        // while 15 goes on. The length is untrimmed, unlike the button check, so spaces count
        // toward 15.
        if (TextUtil.isValidate(selfIntroductionEdt.getText().toString()) && selfIntroductionEdt.getText().toString().length() < 15) {
            ToastUtil.showToast(context, selfIntroductionStr + soShortStr, Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtil.isValidate(datingGoalsEdt.getText().toString()) && datingGoalsEdt.getText().toString().length() < 15) {
            ToastUtil.showToast(context, datingGoalsStr + soShortStr, Toast.LENGTH_SHORT);
            return;
        }
        // The loading dialog stays up until the handler dismisses it on the reply.
        LoadDialog.show(context);
        // The reply arrives as msg.what 12. On success it leads on to the switch query.
        JsonUtils.updateSignatureIntroductionDatingGoals(this, userBean.token, personalitySignatureEdt.getText().toString(),
                selfIntroductionEdt.getText().toString(), datingGoalsEdt.getText().toString(), 12, null, handler);
    }

    private TextWatcher personalitySignatureTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setNextButtonStatus();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private TextWatcher selfIntroductionTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setNextButtonStatus();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private TextWatcher datingGoalsTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setNextButtonStatus();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If the activity is finishing, the reply is dropped and the dialog is not dismissed.
            // Otherwise the dialog is dismissed on every reply, and each branch that starts
            // another request shows it again.
            if (isFinishing()) {
                return;
            } else {
                LoadDialog.dismiss(context);
            }
            // Reply layout as read here: obj[1] is the status string, where "1" means success;
            // obj[2] is the server message; obj[0] is the payload list.
            Object[] obj = ((Object[]) msg.obj);
            if (((String) obj[1]).equals("1")) {
                switch (msg.what) {
                    case 12:
                        // Show the server's message for the text update, then move on to the
                        // switch query.
                        ToastUtil.showToast(context, (String) obj[2], Toast.LENGTH_SHORT);

                        LoadDialog.show(context);
                        JsonUtils.getAuthenticationSwitch(context, 53, null, handler);
                        break;

                    case 53:
                        List<AuthenticationSwitchBean> list1 = (List<AuthenticationSwitchBean>) obj[0];
                        // An empty or null list ends the chain quietly, because the dialog was
                        // already dismissed above.
                        if (list1 != null && list1.size() > 0) {
                            authenticationSwitch = (list1.get(0)).authentication_switch;
                            if (authenticationSwitch != null && authenticationSwitch.equals("1")) {
                                // When the texts were already complete at creation, the activity
                                // goes straight to authentication and closes. Otherwise it reloads
                                // the user first, and the 22 reply opens AuthenticationActivity.
                                if (isDataComplete) {
                                    intentActivity(AuthenticationActivity.class);
                                    finish();
                                } else {
                                    LoadDialog.show(context);
                                    JsonUtils.myUserInfo(context, userBean.token, 22, null, handler);
                                }
                            } else {
                                // When the switch is anything other than "1", including null,
                                // authentication is marked successful (code 54), and then the user
                                // is reloaded (code 22).
                                LoadDialog.show(context);
                                JsonUtils.setAuthenticationSuccess(context, userBean.token, 54, null, handler);
                            }
                        }
                        break;

                    case 54:
                        LoadDialog.show(context);
                        // Reload the user after marking success, so the saved profile reflects the
                        // new authentication state.
                        JsonUtils.myUserInfo(context, userBean.token, 22, null, handler);
                        break;

                    case 22:
                        List<UserBean.User> list2 = (List<UserBean.User>) obj[0];
                        if (list2 != null && list2.size() > 0) {
                            // The first user in the reply replaces the stored one. It is then read
                            // back, so userBean holds whatever UserInfoUtil persisted.
                            userBean.user = list2.get(0);
                            UserInfoUtil.saveUserBean(context, userBean);
                            userBean = UserInfoUtil.getUserBean(context);


                            // The switch from the earlier 53 reply picks the ending. With "1",
                            // AuthenticationActivity opens without this activity finishing.
                            // Otherwise a success toast is shown and the broadcast event makes
                            // update finish this activity.
                            if (authenticationSwitch != null && authenticationSwitch.equals("1")) {
                                intentActivity(AuthenticationActivity.class);
                            } else {
                                ToastUtil.showToast(context, getResources().getString(R.string.authentication_success), Toast.LENGTH_LONG);
                                //通知刷新认证状态
                                NoticeObserver.getInstance().notifyObservers("authentication_pay_success", "");
                            }
                        }
                        break;

                }

            } else {
                // Any non-"1" status ends the chain: the server message is shown and nothing is
                // retried.
                ToastUtil.showToast(context, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };

    // 界面更新
    @Override
    public <T> void update(String event, T obj) {
        // Only this event is handled. It arrives both from other screens and from this activity's
        // own 22 branch.
        if (event.equals("authentication_pay_success")) {
            finish();
        }
    }

    // 跟新按钮状态
    private void setNextButtonStatus() {
        // Each text is trimmed before the emptiness check, so a field holding only spaces keeps
        // the button disabled.
        if (!TextUtils.isEmpty(personalitySignatureEdt.getText().toString().trim()) && !TextUtils.isEmpty(selfIntroductionEdt.getText().toString().trim()) && !TextUtils.isEmpty(datingGoalsEdt.getText().toString().trim())) {
            sureTv.setEnabled(true);
        } else {
            sureTv.setEnabled(false);
        }
    }


}
