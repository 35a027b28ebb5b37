/*
 * A profile editing screen that loads the signed-in user's profile, lets the user change it, and
 * sends the result to the server. initView starts two requests, one for user info and one for a
 * storage token, and the main handler receives every reply, switching on msg.what. The user info
 * reply fills the views and the shared parameterBean through initData. refreshListData then turns
 * stored option codes into labels using the select config, fetching that config first if it is not
 * cached. Option pickers, the date picker, the place chooser and photo uploads each write into
 * parameterBean. saveOnclick checks the input and sends parameterBean; a successful update
 * triggers one more user info fetch, which refreshes the chat cache and closes the screen.
 */
package com.welmetra.newpackage.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.welmetra.newpackage.R;
import com.welmetra.newpackage.adapter.ChooseSelectListAdapter;
import com.welmetra.newpackage.bean.OssTokenBean;
import com.welmetra.newpackage.bean.SelectAreaBean;
import com.welmetra.newpackage.bean.SelectConfigBean;
import com.welmetra.newpackage.bean.UpdateUserInfoParameterBean;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.pickerview.TimePickerDialog;
import com.welmetra.newpackage.pickerview.listener.OnDateSetListener;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.FileUtil;
import com.welmetra.newpackage.util.GlideUtils;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.TimeRender;
import com.welmetra.newpackage.util.TimeUtils;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.view.LoadDialog;
import com.welmetra.newpackage.view.ScoreDialog;
import com.welmetra.newpackage.view.XListView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Three callbacks come into the screen from outside: onDateSet from the date pickers, update from
 * NoticeObserver for the place choice and edited pictures, and onItemClick from the option list
 * shown in the popup.
 */
public class ImprovePersonalDataActivity extends BaseActivity implements OnDateSetListener, NoticeObserver.Observer, AdapterView.OnItemClickListener {

    /**
     * These strings are bound from resources. They are used as toast text, as the word-count
     * suffix and as the titles of the option popups.
     */
    @BindString(R.string.number_of_words)
    public String wordsStr;
    @BindString(R.string.age_min_limit)
    public String ageMinLimitStr;
    @BindString(R.string.age_max_limit)
    public String ageMaxLimitStr;
    @BindString(R.string.nick_not_null)
    public String nickNotNullStr;
    @BindString(R.string.self_introduction)
    public String selfIntroductionStr;
    @BindString(R.string.dating_goals)
    public String datingGoalsStr;
    @BindString(R.string.edt_so_short_hint)
    public String soShortStr;
    @BindString(R.string.i_want_to_look_for_it)
    public String interestingSexStr;
    @BindString(R.string.lifestyle)
    public String lifestyleStr;
    @BindString(R.string.net_assets)
    public String netAssetsStr;
    @BindString(R.string.annual_income)
    public String annualIncomeStr;
    @BindString(R.string.choose_height)
    public String chooseHeightStr;
    @BindString(R.string.choose_weight)
    public String chooseWeightStr;
    @BindString(R.string.choose_race)
    public String chooseRaceStr;
    @BindString(R.string.choose_hair_color)
    public String chooseHairColorStr;
    @BindString(R.string.education)
    public String educationStr;
    @BindString(R.string.marriage)
    public String marriageStr;
    @BindString(R.string.children)
    public String childrenStr;
    @BindString(R.string.is_smoke)
    public String smokeStr;
    @BindString(R.string.is_drink)
    public String drinkStr;
    /**
     * These are the bound views. The TextViews in the lower group show option labels, while the
     * matching codes are kept in parameterBean.
     */
    @BindView(R.id.activity_improve_personal_data_head_img)
    public ImageView headImg;
    @BindView(R.id.activity_improve_personal_data_authentication_tv)
    public TextView authenticationTv;
    @BindView(R.id.activity_improve_personal_data_sex_img)
    public ImageView sexImg;
    @BindView(R.id.activity_improve_personal_data_nick_edt)
    public EditText nickEdt;
    @BindView(R.id.activity_improve_personal_data_age_tv)
    public TextView ageTv;
    @BindView(R.id.activity_improve_personal_data_age_tv_to)
    TextView ageTvTo;
    @BindView(R.id.activity_improve_personal_data_place_tv)
    public TextView placeTv;
    @BindView(R.id.activity_improve_personal_data_personality_signature_edt)
    public EditText personalitySignatureEdt;
    @BindView(R.id.activity_improve_personal_data_public_photos_ll)
    public LinearLayout publicPhotosLl;
    @BindView(R.id.activity_improve_personal_data_private_photos_ll)
    public LinearLayout privatePhotosLl;
    @BindView(R.id.activity_improve_personal_data_occupation_edt)
    public EditText occupationEdt;
    @BindView(R.id.activity_improve_personal_data_self_introduction_edt)
    public EditText selfIntroductionEdt;
    @BindView(R.id.activity_improve_personal_data_self_introduction_ll)
    public LinearLayout selfIntroductionLl;
    @BindView(R.id.activity_improve_personal_data_self_introduction_tv)
    public TextView selfIntroductionTv;
    @BindView(R.id.activity_improve_personal_data_self_introduction_hint_tv)
    public TextView selfIntroductionHintTv;
    @BindView(R.id.activity_improve_personal_data_dating_goals_edt)
    public EditText datingGoalsEdt;
    @BindView(R.id.activity_improve_personal_data_dating_goals_ll)
    public LinearLayout datingGoalsLl;
    @BindView(R.id.activity_improve_personal_data_dating_goals_tv)
    public TextView datingGoalsTv;
    @BindView(R.id.activity_improve_personal_data_dating_goals_hint_tv)
    public TextView datingGoalsHintTv;
    @BindView(R.id.activity_improve_personal_data_interesting_sex_tv)
    public TextView interestingSexTv;
    @BindView(R.id.activity_improve_personal_data_lifestyle_tv)
    public TextView lifestyleTv;
    @BindView(R.id.activity_improve_personal_data_net_assets_tv)
    public TextView netAssetsTv;
    @BindView(R.id.activity_improve_personal_data_annual_income_tv)
    public TextView annualIncomeTv;
    @BindView(R.id.activity_improve_personal_data_height_tv)
    public TextView heightTv;
    @BindView(R.id.activity_improve_personal_data_weight_tv)
    public TextView weightTv;
    @BindView(R.id.activity_improve_personal_data_race_tv)
    public TextView raceTv;
    @BindView(R.id.activity_improve_personal_data_hair_color_tv)
    public TextView hairColorTv;
    @BindView(R.id.activity_improve_personal_data_education_tv)
    public TextView educationTv;
    @BindView(R.id.activity_improve_personal_data_marriage_tv)
    public TextView marriageTv;
    @BindView(R.id.activity_improve_personal_data_children_tv)
    public TextView childrenTv;
    @BindView(R.id.activity_improve_personal_data_smoke_tv)
    public TextView smokeTv;
    @BindView(R.id.activity_improve_personal_data_drink_tv)
    public TextView drinkTv;

    /**
     * Both layout objects are created lazily and reused. Every photo cell in both rows shares the
     * same two instances.
     */
    private LinearLayout.LayoutParams horizontalParam, layoutParams;
    /**
     * This holds the values the save sends. It is seeded from the loaded profile in initData and
     * refreshListData, and then changed by the pickers, uploads and deletes. saveOnclick adds the
     * text fields just before sending.
     */
    private UpdateUserInfoParameterBean parameterBean;
    /**
     * This is the option list now shown in the popup. onItemClick indexes into it, so it must
     * still be the list the popup was built from.
     */
    private List<SelectConfigBean.ValueBean> chooseList;
    private ChooseSelectListAdapter adapter;
    /**
     * These are the photo URLs in display order. refreshPublicPhotos and refreshPrivatePhotos
     * build the rows from these lists, and saveOnclick joins them into comma-separated strings.
     */
    private List<String> publicUrlList;
    private List<String> privateUrlList;
    /**
     * This is the last user list parsed from a user info reply. REFRESH_ME_USER_INFO reuses it
     * when that reply carries no data.
     */
    private List<UserBean.User> mList;
    private SelectAreaBean selectAreaBean;
    /**
     * birthStr is a zero-padded year-month-day string. changeUrl is the photo URL being replaced;
     * null or empty means the next upload is appended instead.
     */
    private String birthStr, changeUrl;
    /**
     * This uri is saved by intentPhotoEdit so that the permission result for request 5000 can
     * still open the edit screen with it.
     */
    private Uri uri;
    /**
     * This is the bitmap taken from the result data. It is kept here so the upload can run after a
     * permission grant with request code 5001.
     */
    private Bitmap bitmap;
    /**
     * This is the target of the next upload result: 0 is the avatar, 1 the public photo list, 2
     * the private photo list. The click that leads to an upload sets it.
     */
    private int photoFlag;
    /**
     * This tells onItemClick which field the open popup fills. 1 is body type, 2 race, 3 hair
     * color, 4 smoke, 5 drink, 6 marriage, 7 child, 8 education, 9 interesting sex, 10 lifestyle,
     * 11 assets, 12 annual income and 13 height.
     */
    private int popFlag = 1;

    /**
     * The counter layout is made visible as soon as text exists. It is never hidden again here
     * when the text is cleared. The hint shows below 15 characters, the same minimum that
     * saveOnclick enforces.
     */
    private TextWatcher selfIntroductionTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, 10 characters shows the hint and sets the counter to "10/4000 " plus
            // the words string. At 15 or more the hint is hidden.
            if (s.length() > 0) {
                selfIntroductionLl.setVisibility(View.VISIBLE);
                if (s.length() < 15) {
                    selfIntroductionHintTv.setVisibility(View.VISIBLE);
                } else {
                    selfIntroductionHintTv.setVisibility(View.GONE);
                }
                selfIntroductionTv.setText(s.length() + "/4000 " + wordsStr);
            } else {
                selfIntroductionHintTv.setVisibility(View.GONE);
                selfIntroductionTv.setText(s.length() + "/4000 " + wordsStr);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * This has the same counting and 15-character hint rule as the self-introduction watcher,
     * applied to the dating goals views.
     */
    private TextWatcher datingGoalsTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                datingGoalsLl.setVisibility(View.VISIBLE);
                if (s.length() < 15) {
                    datingGoalsHintTv.setVisibility(View.VISIBLE);
                } else {
                    datingGoalsHintTv.setVisibility(View.GONE);
                }
                datingGoalsTv.setText(s.length() + "/4000 " + wordsStr);
            } else {
                datingGoalsHintTv.setVisibility(View.GONE);
                datingGoalsTv.setText(s.length() + "/4000 " + wordsStr);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * This handles every JsonUtils reply for this screen. msg.obj is an Object array: index 0 is
     * the parsed data, index 1 is the status string, where "1" means success, and index 2 is the
     * server message. The loading dialog is dismissed before any case runs.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after finish() are dropped, so views of a closing screen are not
            // touched.
            if (isFinishing()) {
                return;
            }
            LoadDialog.dismiss(context);
            Object[] obj = (Object[]) msg.obj;
            if (((String) obj[1]).equals("1")) {
                switch (msg.what) {
                    // Only the first token in the list is used. An empty or null list leaves the
                    // picture setup not done.
                    case Configs.GET_OSSSTS_TOKEN:
                        List<OssTokenBean> list = (List<OssTokenBean>) obj[0];
                        if (list != null && list.size() > 0) {
                            initPicData(list.get(0));
                        }
                        break;
                    case Configs.GET_SELECT_CONFIG:
                        // The first config entry is cached in configBean, and then the option
                        // labels are mapped from the profile codes.
                        configBean = ((List<SelectConfigBean>) obj[0]).get(0);
                        refreshListData();
                        break;
                    case Configs.ME_USER_INFO:
                        // For the first load, the user is saved and read back from storage before
                        // initData fills the views from it.
                        mList = (List<UserBean.User>) obj[0];
                        if (mList != null && mList.size() > 0) {
                            userBean.user = mList.get(0);
                            UserInfoUtil.saveUserBean(context, userBean);
                            userBean = UserInfoUtil.getUserBean(context);
                            initData();
                        }
                        break;
                    // The update succeeded. User info is fetched again under a different what
                    // code, so that its reply goes to the refresh case and closes the screen
                    // instead of filling the views again.
                    case Configs.UPDATE_USER_INFO:
                        ToastUtil.showToast(context, (String) obj[2], Toast.LENGTH_SHORT);
                        LoadDialog.show(context);
                        JsonUtils.myUserInfo(context, userBean.token, Configs.REFRESH_ME_USER_INFO, null, handler);
                        break;
                    case Configs.REFRESH_ME_USER_INFO:
                        // A reply without data keeps the earlier mList, so the screen can still
                        // close using the profile loaded before.
                        if (obj[0] != null) {
                            mList = (List<UserBean.User>) obj[0];
                        }
                        if (mList != null && mList.size() > 0) {
                            userBean.user = mList.get(0);
                            UserInfoUtil.saveUserBean(context, userBean);
                            userBean = UserInfoUtil.getUserBean(context);
                            // The chat SDK keeps its own cache of name and avatar, so it is
                            // refreshed here. Otherwise conversations would keep showing the old
                            // profile. A user without an avatar has no portrait.
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userBean.user.id, userBean.user.nickname,
                                    userBean.user.avatar == null ? null : Uri.parse(userBean.user.avatar)));
                            // The screen closes only when a user was available. Otherwise it stays
                            // open after the loading dialog is dismissed.
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Any reply whose status is not "1" only shows the server message, whatever its
                // what code.
                ToastUtil.showToast(context, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * This receives the edited picture Uri that update forwards. It runs on the thread whose
     * looper the handler was created with, here the one that built the activity, and that is where
     * the upload is started.
     */
    @SuppressLint("HandlerLeak")
    private Handler picHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Objects that are not a Uri are ignored, so no upload starts.
            if (msg.obj instanceof Uri) {
                Uri picUri = (Uri) msg.obj;
                LoadDialog.show(context);
                uploadFile(FileUtil.getPath(context, picUri));
            }
        }
    };

    /**
     * The soft input mode and the layout are set before super.onCreate. initView right after uses
     * the bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_improve_personal_data);
        super.onCreate(savedInstanceState);
        initStatLinear();
        initView();
    }

    /**
     * The observer is registered here and removed in onDestroy. The URL lists and parameterBean
     * are created before any reply can reach initData, which writes into them. The watchers are
     * attached before initData sets the text, so the counters show the loaded lengths. Both
     * requests share one loading dialog, and the first reply dismisses it.
     */
    private void initView() {
        NoticeObserver.getInstance().addObserver(this);
        publicUrlList = new ArrayList<>();
        privateUrlList = new ArrayList<>();
        selfIntroductionEdt.addTextChangedListener(selfIntroductionTextWatcher);
        datingGoalsEdt.addTextChangedListener(datingGoalsTextWatcher);
        parameterBean = new UpdateUserInfoParameterBean();
        LoadDialog.show(context);
        JsonUtils.myUserInfo(this, userBean.token, Configs.ME_USER_INFO, null, handler);
        JsonUtils.getOssStsToken(context, Configs.GET_OSSSTS_TOKEN, null, handler);
    }

    /**
     * Unregistering stops update from being called on a destroyed screen.
     */
    protected void onDestroy() {
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }

    /**
     * This returns early when no user is loaded. Avatar, birthday and region are copied into
     * parameterBean so a save sends them even if unchanged. Nickname, signature, career and the
     * long texts go into their edit fields and are read back on save.
     */
    private void initData() {
        if (userBean.user == null) {
            return;
        }
        // Only sex "2" changes the icon. Any other value keeps the image from the layout.
        if (TextUtil.isValidate(userBean.user.sex) && userBean.user.sex.equals("2")) {
            sexImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_woman));
        }
        // Authentication "1" shows the authenticated label. Every other value hides the label.
        if (TextUtil.isValidate(userBean.user.authentication) && userBean.user.authentication.equals("1")) {
            authenticationTv.setText(context.getResources().getString(R.string.authenticated));
            authenticationTv.setVisibility(View.VISIBLE);
        } else {
            authenticationTv.setText(context.getResources().getString(R.string.unauthorized));
            authenticationTv.setVisibility(View.GONE);
        }
        if (TextUtil.isValidate(userBean.user.avatar)) {
            parameterBean.avatar = userBean.user.avatar;
            GlideUtils.disPlayImage(context.getApplicationContext(), userBean.user.avatar, headImg);
        }
        if (TextUtil.isValidate(userBean.user.nickname)) {
            nickEdt.setText(userBean.user.nickname);
        }
        if (TextUtil.isValidate(userBean.user.birthday)) {
            parameterBean.birthday = userBean.user.birthday;
            // Both age views show the same age computed from the stored birthday string.
            ageTv.setText(String.valueOf(TimeRender.getAge(userBean.user.birthday)));
            ageTvTo.setText(String.valueOf(TimeRender.getAge(userBean.user.birthday)));
        }
        if (userBean.user.region != null) {
            parameterBean.country_id = userBean.user.region.country.id;
            parameterBean.province_id = userBean.user.region.province.id;
            parameterBean.city_id = userBean.user.region.city.id;
            // The label joins city name, province name and the country's English name with
            // full-width commas.
            placeTv.setText(userBean.user.region.city.name + "，" + userBean.user.region.province.name + "，" + userBean.user.region.country.name_en);
        }
        if (TextUtil.isValidate(userBean.user.signature)) {
            personalitySignatureEdt.setText(userBean.user.signature);
        }
        // The photos are appended to the URL lists, which initView created empty.
        initPublicPhotos();
        initPrivatePhotos();
        if (TextUtil.isValidate(userBean.user.career)) {
            occupationEdt.setText(userBean.user.career);
        }
        if (TextUtil.isValidate(userBean.user.introduction)) {
            selfIntroductionEdt.setText(userBean.user.introduction);
        }
        if (TextUtil.isValidate(userBean.user.dating_goals)) {
            datingGoalsEdt.setText(userBean.user.dating_goals);
        }
        // If the config is already cached, the labels are mapped now. Otherwise the config is
        // fetched, and the GET_SELECT_CONFIG reply calls refreshListData.
        if (configBean != null) {
            refreshListData();
        } else {
            LoadDialog.show(context);
            JsonUtils.getSelectConfig(context, Configs.GET_SELECT_CONFIG, null, handler);
        }
    }

    /**
     * For each option field, an empty code or "0" counts as not chosen and is skipped. Otherwise
     * the config list for that field is searched for an entry whose value equals the code, and
     * that entry sets both the label and the parameter. For example, a height code "5" finds the
     * entry with value "5" and shows its text. A code with no match leaves the label and the
     * parameter unchanged. This needs a loaded user and configBean.
     */
    private void refreshListData() {
        if (TextUtil.isValidate(userBean.user.interesting_sex) && !"0".equals(userBean.user.interesting_sex)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.interesting_sex) {
                if (userBean.user.interesting_sex.equals(valueBean.value)) {
                    interestingSexTv.setText(valueBean.text);
                    parameterBean.interesting_sex = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.lifestyle) && !"0".equals(userBean.user.lifestyle)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.lifestyle) {
                if (userBean.user.lifestyle.equals(valueBean.value)) {
                    lifestyleTv.setText(valueBean.text);
                    parameterBean.lifestyle = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.assets) && !"0".equals(userBean.user.assets)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.assets) {
                if (userBean.user.assets.equals(valueBean.value)) {
                    netAssetsTv.setText(valueBean.text);
                    parameterBean.assets = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.annual_income) && !"0".equals(userBean.user.annual_income)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.annual_income) {
                if (userBean.user.annual_income.equals(valueBean.value)) {
                    annualIncomeTv.setText(valueBean.text);
                    parameterBean.annual_income = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.height) && !"0".equals(userBean.user.height)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.height) {
                if (userBean.user.height.equals(valueBean.value)) {
                    heightTv.setText(valueBean.text);
                    parameterBean.height = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.body_type) && !"0".equals(userBean.user.body_type)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.body_type) {
                if (userBean.user.body_type.equals(valueBean.value)) {
                    weightTv.setText(valueBean.text);
                    parameterBean.body_type = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.race) && !"0".equals(userBean.user.race)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.race) {
                if (userBean.user.race.equals(valueBean.value)) {
                    raceTv.setText(valueBean.text);
                    parameterBean.race = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.hair_color) && !"0".equals(userBean.user.hair_color)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.hair_color) {
                if (userBean.user.hair_color.equals(valueBean.value)) {
                    hairColorTv.setText(valueBean.text);
                    parameterBean.hair_color = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.education) && !"0".equals(userBean.user.education)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.education) {
                if (userBean.user.education.equals(valueBean.value)) {
                    educationTv.setText(valueBean.text);
                    parameterBean.education = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.marriage) && !"0".equals(userBean.user.marriage)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.marriage) {
                if (userBean.user.marriage.equals(valueBean.value)) {
                    marriageTv.setText(valueBean.text);
                    parameterBean.marriage = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.child) && !"0".equals(userBean.user.child)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.child) {
                if (userBean.user.child.equals(valueBean.value)) {
                    childrenTv.setText(valueBean.text);
                    parameterBean.child = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.smoke) && !"0".equals(userBean.user.smoke)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.smoke) {
                if (userBean.user.smoke.equals(valueBean.value)) {
                    smokeTv.setText(valueBean.text);
                    parameterBean.smoke = valueBean.value;
                }
            }
        }
        if (TextUtil.isValidate(userBean.user.drink) && !"0".equals(userBean.user.drink)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.drink) {
                if (userBean.user.drink.equals(valueBean.value)) {
                    drinkTv.setText(valueBean.text);
                    parameterBean.drink = valueBean.value;
                }
            }
        }
    }

    /**
     * The array is copied into publicUrlList. A null or empty array only adds the upload cell.
     */
    private void initPublicPhotos() {
        if (userBean.user.public_photos != null && userBean.user.public_photos.length > 0) {
            for (String url : userBean.user.public_photos) {
                publicUrlList.add(url);
            }
            refreshPublicPhotos();
        } else {
            addDefaultPublicPhoto();
        }
    }

    /**
     * This works like the public photos, copying into privateUrlList.
     */
    private void initPrivatePhotos() {
        if (userBean.user.private_photos != null && userBean.user.private_photos.length > 0) {
            for (String url : userBean.user.private_photos) {
                privateUrlList.add(url);
            }
            refreshPrivatePhotos();
        } else {
            addDefaultPrivatePhoto();
        }
    }

    /**
     * The row is rebuilt from scratch: one weighted cell per URL, and then an upload cell only
     * while fewer than 3 URLs exist. For example, 2 URLs give 2 images plus 1 upload cell, while 3
     * URLs give 3 images and no upload cell.
     */
    private void refreshPublicPhotos() {
        publicPhotosLl.removeAllViews();
        if (publicUrlList.size() > 0) {
            for (final String url : publicUrlList) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(getHorizontalParam());
                // Padding is given in pixels, 10 on the left and 10 on the right.
                linearLayout.setPadding(10, 0, 10, 0);
                View view = LayoutInflater.from(context).inflate(R.layout.item_image, null);
                view.setLayoutParams(getLayoutParams());
                ImageView imageView = view.findViewById(R.id.item_image_img);
                GlideUtils.disPlayImage(context.getApplicationContext(), url, imageView);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is set at tap time, so a delete or replacing upload that
                        // follows acts on the public list.
                        photoFlag = 1;
                        showChangeOrDeletePicDialog(url);
                    }
                });
                linearLayout.addView(view);
                publicPhotosLl.addView(linearLayout);
            }
            if (publicUrlList.size() < 3) {
                addDefaultPublicPhoto();
            }
        } else {
            addDefaultPublicPhoto();
        }
    }

    /**
     * This is the same rebuild as the public row, but for privateUrlList, with photoFlag 2 on tap.
     */
    private void refreshPrivatePhotos() {
        privatePhotosLl.removeAllViews();
        if (privateUrlList.size() > 0) {
            for (final String url : privateUrlList) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(getHorizontalParam());
                linearLayout.setPadding(10, 0, 10, 0);
                View view = LayoutInflater.from(context).inflate(R.layout.item_image, null);
                view.setLayoutParams(getLayoutParams());
                ImageView imageView = view.findViewById(R.id.item_image_img);
                GlideUtils.disPlayImage(context.getApplicationContext(), url, imageView);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photoFlag = 2;
                        showChangeOrDeletePicDialog(url);
                    }
                });
                linearLayout.addView(view);
                privatePhotosLl.addView(linearLayout);
            }
            if (privateUrlList.size() < 3) {
                addDefaultPrivatePhoto();
            }
        } else {
            addDefaultPrivatePhoto();
        }
    }

    /**
     * Width 0 with weight 1 makes every cell take an equal share of the row's width, whatever the
     * number of cells.
     */
    private LinearLayout.LayoutParams getHorizontalParam() {
        if (horizontalParam == null) {
            horizontalParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        }
        return horizontalParam;
    }

    /**
     * The inflated cell fills its weighted wrapper in both directions.
     */
    private LinearLayout.LayoutParams getLayoutParams() {
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        return layoutParams;
    }

    /**
     * This is the upload cell. A tap clears changeUrl so the upload result is appended to the
     * public list instead of replacing an entry.
     */
    private void addDefaultPublicPhoto() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(getHorizontalParam());
        linearLayout.setPadding(10, 0, 10, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.item_upload, null);
        view.setLayoutParams(getLayoutParams());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoFlag = 1;
                changeUrl = null;
                showDialogs(LayoutInflater.from(context).inflate(R.layout.activity_improve_personal_data, null));
            }
        });
        linearLayout.addView(view);
        publicPhotosLl.addView(linearLayout);
    }

    /**
     * This is the same upload cell, but for the private list, with photoFlag 2.
     */
    private void addDefaultPrivatePhoto() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(getHorizontalParam());
        linearLayout.setPadding(10, 0, 10, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.item_upload, null);
        view.setLayoutParams(getLayoutParams());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoFlag = 2;
                changeUrl = null;
                showDialogs(LayoutInflater.from(context).inflate(R.layout.activity_improve_personal_data, null));
            }
        });
        linearLayout.addView(view);
        privatePhotosLl.addView(linearLayout);
    }

    /**
     * This opens a bottom dialog with change and delete actions for one photo. It relies on
     * photoFlag already being set by the tapped cell to know which list is meant.
     */
    public void showChangeOrDeletePicDialog(final String url) {
        dialog = new ScoreDialog(context, R.layout.dialog_change_delete_pic, R.style.dialog_more_style);
        dialog.setParamsBotton();
        dialog.show();
        dialog.findViewById(R.id.change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Keeping the URL makes the later upload replace that entry in place, so the photo
                // keeps its position.
                changeUrl = url;
                showDialogs(LayoutInflater.from(context).inflate(R.layout.activity_improve_personal_data, null));
            }
        });
        dialog.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every entry equal to the URL is removed, duplicates included, and the row is
                // rebuilt from the list.
                if (photoFlag == 1) {
                    for (Iterator<String> iterator = publicUrlList.iterator(); iterator.hasNext(); ) {
                        String imgUrl = iterator.next();
                        if (url.equals(imgUrl)) {
                            iterator.remove();
                        }
                        refreshPublicPhotos();
                    }
                    // The last one gone: the save sends the empty list, so the server drops them too.
                    if (publicUrlList.isEmpty()) {
                        parameterBean.public_photos = "";
                    }
                } else if (photoFlag == 2) {
                    for (Iterator<String> iterator = privateUrlList.iterator(); iterator.hasNext(); ) {
                        String imgUrl = iterator.next();
                        if (url.equals(imgUrl)) {
                            iterator.remove();
                        }
                        refreshPrivatePhotos();
                    }
                    if (privateUrlList.isEmpty()) {
                        parameterBean.private_photos = "";
                    }
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // The window animation is set after show, using the same style that the dialog was created
        // with.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog_more_style);
    }

    @OnClick(R.id.activity_header_back_img)
    public void backOnclick() {
        finish();
    }

    /**
     * The checks run in order, and the first that fails shows a toast and returns without sending
     * anything. The nickname is required. The signature and occupation are sent only when
     * non-empty. The introduction and dating goals may be empty, but non-empty text needs at least
     * 15 characters; for example, 14 characters blocks the save.
     */
    @OnClick(R.id.activity_header_save_tv)
    public void saveOnclick() {
        if (!TextUtil.isValidate(nickEdt.getText().toString())) {
            ToastUtil.showToast(context, nickNotNullStr, Toast.LENGTH_SHORT);
            return;
        }
        parameterBean.nickname = nickEdt.getText().toString();
        if (TextUtil.isValidate(personalitySignatureEdt.getText().toString())) {
            parameterBean.signature = personalitySignatureEdt.getText().toString();
        }
        if (TextUtil.isValidate(selfIntroductionEdt.getText().toString())) {
            if (selfIntroductionEdt.getText().toString().length() < 15) {
                ToastUtil.showToast(context, selfIntroductionStr + soShortStr, Toast.LENGTH_SHORT);
                return;
            }
            parameterBean.introduction = selfIntroductionEdt.getText().toString();
        }
        if (TextUtil.isValidate(datingGoalsEdt.getText().toString())) {
            if (datingGoalsEdt.getText().toString().length() < 15) {
                ToastUtil.showToast(context, datingGoalsStr + soShortStr, Toast.LENGTH_SHORT);
                return;
            }
            parameterBean.dating_goals = datingGoalsEdt.getText().toString();
        }
        if (TextUtil.isValidate(occupationEdt.getText().toString())) {
            parameterBean.career = occupationEdt.getText().toString();
        }
        // The photo URLs are joined with commas and the last comma is removed. For example,
        // ["a","b"] becomes "a,b," and then "a,b". An empty list leaves the field as it was: empty
        // when a delete emptied the list, else unset and not sent.
        if (publicUrlList.size() > 0) {
            parameterBean.public_photos = "";
            for (String url : publicUrlList) {
                parameterBean.public_photos += url + ",";
            }
            parameterBean.public_photos = parameterBean.public_photos.substring(0, parameterBean.public_photos.length() - 1);
        }
        if (privateUrlList.size() > 0) {
            parameterBean.private_photos = "";
            for (String url : privateUrlList) {
                parameterBean.private_photos += url + ",";
            }
            parameterBean.private_photos = parameterBean.private_photos.substring(0, parameterBean.private_photos.length() - 1);
        }
        // The age must be in 18 to 90 inclusive. For example, 17 or 91 blocks the save, while 18
        // and 90 pass. No birthday skips this check.
        if (TextUtil.isValidate(parameterBean.birthday)) {
            int age = TimeRender.getAge(parameterBean.birthday);
            if (age < 18) {
                ToastUtil.showToast(context, ageMinLimitStr, Toast.LENGTH_SHORT);
                return;
            }
            if (age > 90) {
                ToastUtil.showToast(context, ageMaxLimitStr, Toast.LENGTH_SHORT);
                return;
            }
        }
        updateUserInfoRequest();
    }

    /**
     * The reply arrives in the handler as UPDATE_USER_INFO, which starts the refresh that closes
     * the screen.
     */
    private void updateUserInfoRequest() {
        LoadDialog.show(context);
        JsonUtils.updateUserInfo(context, userBean.token, parameterBean, Configs.UPDATE_USER_INFO, null, handler);
    }

    /**
     * photoFlag 0 sends the next upload result to the avatar. changeUrl is cleared so no list
     * entry is replaced.
     */
    @OnClick(R.id.activity_improve_personal_data_head_img)
    public void headImgOnclick() {
        photoFlag = 0;
        changeUrl = null;
        showDialogs(LayoutInflater.from(context).inflate(R.layout.activity_improve_personal_data, null));
    }

    @OnClick(R.id.activity_improve_personal_data_nick_edt)
    public void nickOnclick() {
        showSoftInputFromWindow(nickEdt);
    }

    /**
     * The stored birthday is split on "-", and one is taken from the month because the picker's
     * months start at 0; onDateSet adds it back. For example, "1990-07-15" opens on 1990, 6, 15.
     * The string needs three numeric parts.
     */
    @OnClick(R.id.activity_improve_personal_data_age_tv)
    public void ageOnclick() {
        if (TextUtil.isValidate(userBean.user.birthday)) {
            String[] dateStrs = userBean.user.birthday.split("-");
            openDatePicker(Integer.parseInt(dateStrs[0]), Integer.parseInt(dateStrs[1]) - 1, Integer.parseInt(dateStrs[2]), this);
        } else {
            openDatePicker(defaultYear, defaultMonth, defaultDay, this);
        }
    }

    /**
     * The chosen place comes back through update with the tag choose_place.
     */
    @OnClick(R.id.activity_improve_personal_data_place_tv)
    public void placeOnclick() {
        intentActivity(ChoosePlaceActivity.class);
    }

    @OnClick(R.id.activity_improve_personal_data_personality_signature_ll)
    public void personalitySignatureLl() {
        showSoftInputFromWindow(personalitySignatureEdt);
    }

    @OnClick(R.id.activity_improve_personal_data_occupation_edt)
    public void occupationOnclick() {
        showSoftInputFromWindow(occupationEdt);
    }

    /**
     * A tap does nothing while the config or this list is missing. popFlag is set after the popup
     * is built, which is fine because onItemClick reads it only when a row is tapped.
     */
    @OnClick(R.id.activity_improve_personal_data_interesting_sex)
    public void interestingSex() {
        if (configBean != null && configBean.interesting_sex != null) {
            chooseList = configBean.interesting_sex;
            initChooseListPopup(interestingSexStr);
            popFlag = 9;
        }
    }

    @OnClick(R.id.activity_improve_personal_data_lifestyle_ll)
    public void lifestyleOnclick() {
        if (configBean != null && configBean.lifestyle != null) {
            chooseList = configBean.lifestyle;
            initChooseListPopup(lifestyleStr);
            popFlag = 10;
        }
    }

    @OnClick(R.id.activity_improve_personal_data_net_assets_ll)
    public void netAssetsOnclick() {
        if (configBean != null && configBean.assets != null) {
            chooseList = configBean.assets;
            initChooseListPopup(netAssetsStr);
            popFlag = 11;
        }
    }

    @OnClick(R.id.activity_improve_personal_data_annual_income_ll)
    public void annualIncomeOnclick() {
        if (configBean != null && configBean.annual_income != null) {
            chooseList = configBean.annual_income;
            initChooseListPopup(annualIncomeStr);
            popFlag = 12;
        }
    }

    @OnClick(R.id.activity_improve_personal_data_height_ll)
    public void heightOnclick() {
        if (configBean != null && configBean.height != null) {
            chooseList = configBean.height;
            initChooseListPopup(chooseHeightStr);
            popFlag = 13;
        }
    }

    /**
     * The handlers below reuse one popup and differ only in the list, the title and the popFlag
     * value that onItemClick maps back to a field.
     */
    @OnClick(R.id.activity_improve_personal_data_weight_ll)
    public void weightOnclick() {
        if (configBean != null && configBean.body_type != null) {
            chooseList = configBean.body_type;
            initChooseListPopup(chooseWeightStr);
            popFlag = 1;
        }
    }

    @OnClick(R.id.activity_improve_personal_data_race_ll)
    public void raceOnclick() {
        if (configBean != null && configBean.race != null) {
            chooseList = configBean.race;
            initChooseListPopup(chooseRaceStr);
            popFlag = 2;
        }
    }

    @OnClick(R.id.activity_improve_personal_data_hair_color_ll)
    public void hairColorOnclick() {
        if (configBean != null && configBean.hair_color != null) {
            chooseList = configBean.hair_color;
            initChooseListPopup(chooseHairColorStr);
            popFlag = 3;
        }
    }

    @OnClick(R.id.activity_improve_personal_data_education_ll)
    public void educationOnclick() {
        if (configBean != null && configBean.education != null) {
            chooseList = configBean.education;
            initChooseListPopup(educationStr);
            popFlag = 8;
        }
    }

    @OnClick(R.id.activity_improve_personal_data_marriage_ll)
    public void marriageOnclick() {
        if (configBean != null && configBean.marriage != null) {
            chooseList = configBean.marriage;
            initChooseListPopup(marriageStr);
            popFlag = 6;
        }
    }

    @OnClick(R.id.activity_improve_personal_data_children_ll)
    public void childrenOnclick() {
        if (configBean != null && configBean.child != null) {
            chooseList = configBean.child;
            initChooseListPopup(childrenStr);
            popFlag = 7;
        }
    }

    @OnClick(R.id.activity_improve_personal_data_smoke_ll)
    public void smokeOnclick() {
        if (configBean != null && configBean.smoke != null) {
            chooseList = configBean.smoke;
            initChooseListPopup(smokeStr);
            popFlag = 4;
        }
    }

    @OnClick(R.id.activity_improve_personal_data_drink_ll)
    public void drinkOnclick() {
        if (configBean != null && configBean.drink != null) {
            chooseList = configBean.drink;
            initChooseListPopup(drinkStr);
            popFlag = 5;
        }
    }

    /**
     * This shows the current chooseList in a full-screen, focusable popup titled with the given
     * text. Pull refresh and pull loading are switched off, so the list is static. Taps go to this
     * activity's onItemClick.
     */
    public void initChooseListPopup(String title) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_view_choose_place, null);
        TextView titleTv = contentView.findViewById(R.id.pop_view_choose_place_title_tv);
        titleTv.setText(title);
        XListView xListView = contentView.findViewById(R.id.pop_view_choose_listView);
        xListView.setPullRefreshEnable(false);
        xListView.setPullLoadEnable(false);
        xListView.setOnItemClickListener(this);
        adapter = new ChooseSelectListAdapter(this, chooseList);
        xListView.setAdapter(adapter);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        // A background drawable is set on the popup, which outside-touch dismissal needs on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(LayoutInflater.from(this).inflate(R.layout.activity_choose_place, null), Gravity.NO_GRAVITY, 0, 0);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
    }

    /**
     * This only calls super; nothing is refreshed on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void uploadFile(String filePath) {
        // The key is "images/", then the current time string, then "/", then the current
        // milliseconds, then the file extension taken from the last dot. For example, path
        // "/a/pic.jpg" at 123456 ms gives "images/<time>/123456.jpg".
        String objectKey = "images/" + TimeUtils.getCurrentTime() + "/" + System.currentTimeMillis() + filePath.substring(filePath.lastIndexOf("."), filePath.length());
        PutObjectRequest put = new PutObjectRequest("caimao-videos", objectKey, filePath);
        // No upload is attempted while oss is null. The user gets a please-wait toast and can try
        // again.
        if (oss == null) {
            LoadDialog.dismiss(this);
            ToastUtil.showToast(this, getResources().getString(R.string.please_waitting), Toast.LENGTH_SHORT);
            return;
        }
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                if (isFinishing()) {
                    return;
                }

                Log.d("ly", "url = http://media.example/" + request.getObjectKey());
                Log.d("ly", "photoFlag = " + photoFlag);
                LoadDialog.dismiss(context);
                // The list and view changes are posted with runOnUiThread, so they run on the main
                // thread whatever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result goes by the photoFlag value at completion time. 0 sets the
                        // avatar URL in parameterBean and shows it. 1 or 2 replaces the changeUrl
                        // entry in its list, or appends when no changeUrl is set.
                        if (photoFlag == 0) {
                            parameterBean.avatar = "http://media.example/" + request.getObjectKey();
                            GlideUtils.disPlayImage(context.getApplicationContext(), parameterBean.avatar, headImg);
                        } else if (photoFlag == 1) {
                            if (TextUtil.isValidate(changeUrl)) {
                                // Each index holding changeUrl gets the new URL, so the order of
                                // the other photos is kept.
                                for (int i = 0; i < publicUrlList.size(); i++) {
                                    if (changeUrl.equals(publicUrlList.get(i))) {
                                        publicUrlList.set(i, "http://media.example/" + request.getObjectKey());
                                        refreshPublicPhotos();
                                    }
                                }
                            } else {
                                publicUrlList.add("http://media.example/" + request.getObjectKey());
                                refreshPublicPhotos();
                            }
                        } else if (photoFlag == 2) {
                            if (TextUtil.isValidate(changeUrl)) {
                                for (int i = 0; i < privateUrlList.size(); i++) {
                                    if (changeUrl.equals(privateUrlList.get(i))) {
                                        privateUrlList.set(i, "http://media.example/" + request.getObjectKey());
                                        refreshPrivatePhotos();
                                    }
                                }
                            } else {
                                privateUrlList.add("http://media.example/" + request.getObjectKey());
                                refreshPrivatePhotos();
                            }
                        }
                    }
                });
            }

            // Both exceptions are checked separately. A client error shows the network message and
            // a service error shows its own toast, and each dismisses the loading dialog.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    LoadDialog.dismiss(context);
                    ToastUtil.showToast(context, getString(R.string.check_net), Toast.LENGTH_SHORT);
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LoadDialog.dismiss(context);
                    ToastUtil.showToast(context, "服务异常", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * This builds a zero-padded year-month-day string. For example, year 1990, monthOfYear 0 and
     * day 5 give "1990-01-05". The birthday is written to userBean too, so ageOnclick reopens on
     * the chosen date, and to parameterBean for the save. Only ageTv is updated.
     */
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String month = String.valueOf(monthOfYear + 1);
        String day = String.valueOf(dayOfMonth);
        birthStr = year + "-" + (monthOfYear + 1 < 10 ? "0" + month : month) + "-" + (dayOfMonth < 10 ? "0" + day : day);
        userBean.user.birthday = birthStr;
        parameterBean.birthday = birthStr;
        ageTv.setText(String.valueOf(TimeRender.getAge(birthStr)));
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        // The other picker reports milliseconds, which TimeRender formats to a date string without
        // the hour before the same updates run.
        birthStr = TimeRender.getDateTimeFromMillisecondNotHour(millseconds);
        userBean.user.birthday = birthStr;
        parameterBean.birthday = birthStr;
        ageTv.setText(String.valueOf(TimeRender.getAge(birthStr)));
    }

    /**
     * A camera result counts only when it is OK and carries no data; the picture is then read from
     * cameraUri. An album result uses the returned uri. Code 1103 passes the data to setPicToView.
     * super runs after every case.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK && data == null) {
                    intentPhotoEdit(cameraUri);
                }
                break;
            case REQUEST_ALBUM:
                if (data != null) {
                    Uri uri = data.getData();
                    intentPhotoEdit(uri);
                }
                break;
            case 1103:
                setPicToView(data);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪之后保存图像
     */
    private void setPicToView(Intent picData) {
        // The loading dialog is shown before the permission check. On denial of request 5001 it is
        // dismissed in onRequestPermissionsResult. Missing data or extras does nothing.
        Bundle extras = null;
        if (picData != null) {
            extras = picData.getExtras();
        }
        if (extras != null) {
            bitmap = extras.getParcelable("data");
            LoadDialog.show(context);
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Only the write permission is checked, but both read and write are requested.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, permissions, 5001);
            } else {
                uploadFile(FileUtil.getPathToBitmap(this, bitmap));
            }
        }
    }

    /**
     * Request code 5000 comes from intentPhotoEdit: a grant opens the edit screen with the saved
     * uri. 5001 comes from setPicToView: a grant uploads the cropped bitmap. A denial shows the
     * settings popup.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, TakePhotoEditActivity.class);
                intent.setData(uri);
                startActivity(intent);
            } else {
                initPhoneStateSetPopWindow(LayoutInflater.from(this).inflate(R.layout.activity_edit_nick_and_head, null));
            }
        } else if (requestCode == 5001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                uploadFile(FileUtil.getPathToBitmap(this, bitmap));
            } else {
                LoadDialog.dismiss(context);
                initPhoneStateSetPopWindow(LayoutInflater.from(this).inflate(R.layout.activity_edit_nick_and_head, null));
            }
        }
    }

    /**
     * The uri is saved first so the 5000 permission result can still use it. With permission
     * already granted, the edit screen opens at once. update with the tag picture_finish is the
     * path that starts an upload from a Uri.
     */
    private void intentPhotoEdit(Uri uri) {
        this.uri = uri;
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, permissions, 5000);
        } else {
            Intent intent = new Intent(this, TakePhotoEditActivity.class);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    /**
     * This is the NoticeObserver callback. choose_place sets a fixed country id, takes the
     * province id from regionBean and the city id from cityBean, and shows the city, region and a
     * fixed country name. picture_finish hands the object to picHandler, so the upload starts on
     * that handler's thread and not on the caller's. Other tags are ignored.
     */
    public <T> void update(String tag, T object) {
        if (tag.equals("choose_place")) {
            selectAreaBean = (SelectAreaBean) object;
            parameterBean.country_id = "7";
            parameterBean.province_id = selectAreaBean.regionBean.id;
            parameterBean.city_id = selectAreaBean.cityBean.id;
            placeTv.setText(selectAreaBean.cityBean.name + "，" + selectAreaBean.regionBean.name + "，" + "China");
        } else if (tag.equals("picture_finish")) {
            Message msg = new Message();
            msg.obj = object;
            picHandler.sendMessage(msg);
        }
    }

    /**
     * popFlag picks the field and parameter to fill. One is taken from position because the list's
     * first row is not an option; for example, tapping the third row gives position 2 and
     * chooseList.get(1). The popup is dismissed after any tap, even an unknown popFlag.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (popFlag) {
            case 1:
                weightTv.setText(chooseList.get(position - 1).text);
                parameterBean.body_type = chooseList.get(position - 1).value;
                break;
            case 2:
                raceTv.setText(chooseList.get(position - 1).text);
                parameterBean.race = chooseList.get(position - 1).value;
                break;
            case 3:
                hairColorTv.setText(chooseList.get(position - 1).text);
                parameterBean.hair_color = chooseList.get(position - 1).value;
                break;
            case 4:
                smokeTv.setText(chooseList.get(position - 1).text);
                parameterBean.smoke = chooseList.get(position - 1).value;
                break;
            case 5:
                drinkTv.setText(chooseList.get(position - 1).text);
                parameterBean.drink = chooseList.get(position - 1).value;
                break;
            case 6:
                marriageTv.setText(chooseList.get(position - 1).text);
                parameterBean.marriage = chooseList.get(position - 1).value;
                break;
            case 7:
                childrenTv.setText(chooseList.get(position - 1).text);
                parameterBean.child = chooseList.get(position - 1).value;
                break;
            case 8:
                educationTv.setText(chooseList.get(position - 1).text);
                parameterBean.education = chooseList.get(position - 1).value;
                break;
            case 9:
                interestingSexTv.setText(chooseList.get(position - 1).text);
                parameterBean.interesting_sex = chooseList.get(position - 1).value;
                break;
            case 10:
                lifestyleTv.setText(chooseList.get(position - 1).text);
                parameterBean.lifestyle = chooseList.get(position - 1).value;
                break;
            case 11:
                netAssetsTv.setText(chooseList.get(position - 1).text);
                parameterBean.assets = chooseList.get(position - 1).value;
                break;
            case 12:
                annualIncomeTv.setText(chooseList.get(position - 1).text);
                parameterBean.annual_income = chooseList.get(position - 1).value;
                break;
            case 13:
                heightTv.setText(chooseList.get(position - 1).text);
                parameterBean.height = chooseList.get(position - 1).value;
                break;
            default:
                break;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
