/*
 * Shows another user's profile, loaded by the id in the "user_id" intent extra, and drives the
 * follow, chat, report and paid voice-call actions from it. Every server request goes through
 * JsonUtils with the same handler, which switches on the request code in msg.what and reads an
 * Object[] reply: the payload list at index 0, the status ("1" for success) at index 1, and the
 * error text at index 2. Loading sends VIEW_USER, then initData fills the photo pager and text
 * fields. When configBean is still null, initData also fetches GET_SELECT_CONFIG so that
 * refreshListData can turn coded answers into labels. A voice call is a chain of replies: own user
 * info, an authentication check, the wallet balance against the callee's price, then the callee's
 * status.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.adapter.PersonDataPhotosPageAdapter;
import com.welmetra.newpackage.bean.DataPercentageBean;
import com.welmetra.newpackage.bean.SelectConfigBean;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.bean.ViewPhotosListBean;
import com.welmetra.newpackage.bean.VoiceInfoBean;
import com.welmetra.newpackage.bean.VoiceIntentBean;
import com.welmetra.newpackage.bean.WalletBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.TimeRender;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.view.LoadDialog;
import com.welmetra.newpackage.view.ScoreDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料
 */
public class PersonalDataActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.activity_personal_data_view_pager)
    public ViewPager viewPager;

    @BindView(R.id.activity_personal_data_point_ll)
    public LinearLayout pointLl;

    /**
     * initData makes this visible only when the viewed user has a voice price.
     */
    @BindView(R.id.activity_personal_data_call_fl)
    public FrameLayout callFl;

    @BindView(R.id.activity_personal_data_like_img)
    public ImageView likeImg;

    @BindView(R.id.activity_personal_data_price_tv)
    public TextView priceTv;

    @BindView(R.id.activity_personal_data_name_tv)
    public TextView nameTv;

    @BindView(R.id.activity_personal_data_sex_img)
    public TextView ageTv;

    @BindView(R.id.iv_sex)
    ImageView ivSex;

    @BindView(R.id.activity_personal_data_age_and_place_tv)
    public TextView ageAndPlaceTv;

    @BindView(R.id.activity_personal_data_signature_tv)
    public TextView signatureTv;//签名

    @BindView(R.id.activity_personal_data_senior_member_tv)
    public TextView seniorMemberTv;//高级会员

    @BindView(R.id.activity_personal_data_authentication_tv)
    public TextView authenticationTv;//认证

    @BindView(R.id.activity_personal_data_self_introduction_tv)
    public TextView selfIntroductionTv;//自我介绍

    @BindView(R.id.activity_personal_data_dating_goals_tv)
    public TextView datingGoalsTv;//交友目标

    @BindView(R.id.activity_personal_data_occupation_tv)
    public TextView occupationTv;//职业

    @BindView(R.id.activity_personal_data_interesting_sex_tv)
    public TextView interestingSexTv;//感性趣的性别

    @BindView(R.id.activity_personal_data_height_tv)
    public TextView heightTv;//身高

    @BindView(R.id.activity_personal_data_weight_tv)
    public TextView weightTv;//体重

    @BindView(R.id.activity_personal_data_race_tv)
    public TextView raceTv;//种族

    @BindView(R.id.activity_personal_hair_color_tv)
    public TextView hairColorTv;//头发颜色

    @BindView(R.id.activity_personal_data_education_tv)
    public TextView educationTv;//教育程度

    @BindView(R.id.activity_personal_data_marriage_tv)
    public TextView marriageTv;//婚姻

    @BindView(R.id.activity_personal_data_lifestyle_tv)
    public TextView lifestyleTv;//生活方式

    @BindView(R.id.activity_personal_data_net_assets_tv)
    public TextView assetsTv;//净资产

    @BindView(R.id.activity_personal_data_annual_income_tv)
    public TextView incomeTv;//收入

    @BindView(R.id.activity_personal_data_children_tv)
    public TextView childrenTv;//孩子

    @BindView(R.id.activity_personal_data_smoke_tv)
    public TextView smokeTv;//抽烟

    @BindView(R.id.activity_personal_data_drink_tv)
    public TextView drinkTv;//饮酒

    /**
     * Pages for the photo pager in display order: the avatar, then public photos, then private
     * ones. initData appends to it and initViewPager hands it to the adapter.
     */
    private List<ViewPhotosListBean> photoList;
    /**
     * Scratch holder reused while filling photoList; each loop step assigns a new instance, so the
     * list entries are distinct objects.
     */
    private ViewPhotosListBean photoBean;
    private PersonDataPhotosPageAdapter adapter;
    /**
     * Index of the indicator dot currently drawn red. It starts at 0, matching the dot that
     * initViewPager marks red first.
     */
    private int current_circle;
    /**
     * Id of the viewed user from the "user_id" extra; it is sent with the view, follow, report and
     * chat requests.
     */
    private String userId;

    /**
     * The viewed user's profile from the VIEW_USER reply; null until then, and read by initData,
     * refreshListData and the voice-call steps.
     */
    private UserBean.User user;

    /**
     * Whether the viewer follows this user. It is seeded from user.is_follow, changes only after a
     * FOLLOW or CANCEL_FOLLOW reply succeeds, and decides which request likeOnclick sends.
     */
    private boolean isFollow;

    /**
     * Set from the VOICE_WALLET reply; its coin value is later passed to the busy popup.
     */
    private WalletBean walletBean;//我的钱包

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies can arrive after the screen is closing; returning here keeps them from
            // touching views or starting activities.
            if (isFinishing()) return;
            // Each request shows LoadDialog before sending, so every reply, success or failure,
            // dismisses it first; branches that chain another request show it again.
            LoadDialog.dismiss(context);
            Object[] obj = (Object[]) msg.obj;
            if (((String) obj[1]).equals("1")) {//服务器处理成功
                switch (msg.what) {
                    case Configs.GET_SELECT_CONFIG://获取配置项
                        List<SelectConfigBean> selectConfigList = (List<SelectConfigBean>) obj[0];
                        // Only the first config element is kept, in the inherited configBean, so
                        // initData skips the config request when it is already set.
                        configBean = selectConfigList.get(0);
                        refreshListData();
                        break;
                    case Configs.FOLLOW://点击关注的接口
                        isFollow = true;
                        showFollowImg();
                        break;
                    case Configs.CANCEL_FOLLOW://取消关注
                        isFollow = false;
                        showFollowImg();
                        break;
                    case Configs.ME_USER_INFO://获取个人信息,再次获取个人是否实名认证
                        List<UserBean.User> userBeanList = (List<UserBean.User>) obj[0];
                        if (userBeanList != null && userBeanList.size() > 0) {
                            // The fresh own-user record replaces the cached one and is saved, then
                            // userBean is reloaded from storage so later requests use the stored
                            // copy.
                            userBean.user = userBeanList.get(0);
                            UserInfoUtil.saveUserBean(context, userBean);
                            userBean = UserInfoUtil.getUserBean(context);

                            // Authentication is judged from the record just fetched: "1" opens the
                            // chat, and any other value, including null, shows the authentication
                            // popup.
                            if (userBean.user.authentication != null && userBean.user.authentication.equals("1")) {
                                Intent intent = new Intent(context, MessageActivity.class);
                                intent.putExtra("user_id", userId);
                                startActivity(intent);
                            } else {
                                // A freshly inflated, unattached copy of this layout is passed as
                                // the parent for the popup.
                                View parent = LayoutInflater.from(context).inflate(R.layout.activity_personal_data, null);
                                initAuthenticationPopWindow(parent);
                            }
                        }
                        break;
                    case Configs.VIEW_USER:
                        List<UserBean.User> viewedUserList = (List<UserBean.User>) obj[0];
                        if (viewedUserList != null && viewedUserList.size() > 0) {
                            // Only the first returned record is used; an empty or null list leaves
                            // the screen unfilled.
                            user = viewedUserList.get(0);
                            initData();
                        }
                        break;
                    case Configs.GET_DATA_PERCENTAGE://资料完成度
                        List<DataPercentageBean> percentageList=(List<DataPercentageBean>)obj[0];
                        if (percentageList!=null && percentageList.size()>0){
                            String percentage=percentageList.get(0).percentage;
                            // The percentage is a fraction string. For example, "1" gives 100 and
                            // opens the chat directly, while "0.5" gives 50 and falls back to the
                            // ME_USER_INFO authentication check. The int cast truncates, so only a
                            // full 100 skips the check.
                            float fl=Float.valueOf(percentage)*100;
                            int process=(int)(fl);
                            if (process==100){
                                Intent intent = new Intent(context, MessageActivity.class);
                                intent.putExtra("user_id", userId);
                                context.startActivity(intent);
                            }else {
                                LoadDialog.show(context);
                                JsonUtils.myUserInfo(context, userBean.token, Configs.ME_USER_INFO, null, handler);//获取个人信息
                            }
                        }
                        break;
                    case Configs.ME_USER_INFO_MSG://进入对方的语音主页之前，请求一下个人信息，看看是否实名认证
                        List<UserBean.User> userBeanList3 = (List<UserBean.User>) obj[0];
                        if (userBeanList3 != null && userBeanList3.size() > 0) {
                            userBean.user = userBeanList3.get(0);
                            UserInfoUtil.saveUserBean(context, userBean);
                            userBean = UserInfoUtil.getUserBean(context);

                            // Authenticated callers go on to the wallet check (VOICE_WALLET);
                            // others get the authentication popup and the chain stops.
                            if (userBean.user.authentication != null && userBean.user.authentication.equals("1")) {
                                //请求个人钱包
                                LoadDialog.show(context);
                                JsonUtils.myWallet(context, userBean.token, Configs.VOICE_WALLET, null, handler);
                            } else {
                                View parent = LayoutInflater.from(context).inflate(R.layout.activity_personal_data, null);
                                initAuthenticationPopWindow(parent);
                            }
                        }
                        break;
                    case Configs.VOICE_WALLET://我的钱包
                        List<WalletBean> walletBeanList = (List<WalletBean>) obj[0];
                        if (walletBeanList != null && walletBeanList.size() > 0) {
                            walletBean = walletBeanList.get(0);
                            // Both coin values must be integer strings, or Integer.parseInt
                            // throws. For example, a balance of "30" and a price of "20" go on to
                            // VOICE_INFO, while a balance of "10" shows the not-enough-coins
                            // popup.
                            if (Integer.parseInt(walletBean.coin) >= Integer.parseInt(user.voiceInfo.coin)) {
                                LoadDialog.show(context);
                                // Asks for the callee's current status by the voice user id taken
                                // from user.voiceInfo, not by userId.
                                JsonUtils.getUserVoiceInfo(context, userBean.token, user.voiceInfo.user_id,
                                        Configs.VOICE_INFO, null, handler);
                            } else {
                                //金币余额不足，去个人钱包
                                View parent = LayoutInflater.from(context).inflate(R.layout.activity_personal_data, null);
                                initMaskCurrencyNotEnoughPopWindow(parent);
                            }
                        }
                        break;
                    case Configs.VOICE_INFO://获取被呼叫用户的改变状态
                        List<VoiceInfoBean> voiceInfoBeanList = (List<VoiceInfoBean>) obj[0];
                        if (voiceInfoBeanList != null && voiceInfoBeanList.size() > 0) {
                            VoiceInfoBean voiceInfoBean = voiceInfoBeanList.get(0);
                            // Status "0" starts the call; any other value is treated as busy.
                            if (voiceInfoBean.status.equals("0")) {
                                //接通电话
                                VoiceIntentBean intentBean = new VoiceIntentBean();
                                // The call screen gets the callee's avatar, name, id and
                                // per-minute price bundled in one VoiceIntentBean extra.
                                intentBean.avatar = user.avatar;
                                intentBean.coin = user.voiceInfo.coin;
                                intentBean.user_id = user.voiceInfo.user_id;
                                intentBean.nickname = user.nickname;
                                // Shared static state is reset to 0 right before
                                // VoiceConnectActivity starts.
                                Configs.CONNECT_STATE = 0;
                                Intent intent = new Intent(context, VoiceConnectActivity.class);
                                intent.putExtra("intent_bean", intentBean);
                                startActivity(intent);
                            } else {
                                //提示此用户忙，并自己选择金币余额
                                View parent = LayoutInflater.from(context).inflate(R.layout.activity_personal_data, null);
                                // The popup gets the balance from walletBean, which the
                                // VOICE_WALLET step of this chain set just before VOICE_INFO was
                                // requested.
                                initVoiceFailedPopWindow(parent, walletBean.coin);
                            }
                        }
                        break;
                }
            } else {//服务器处理失败
                // On failure the request code is ignored and only the server's message is shown.
                ToastUtil.showToast(context, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so whatever the base class does during onCreate
        // already sees this content view.
        setContentView(R.layout.activity_personal_data);
        super.onCreate(savedInstanceState);
        initStatLinear();//设置状态栏颜色
        // Nothing from the profile is shown until the VIEW_USER reply reaches the handler.
        initView();
    }

    private void initView() {
        photoList = new ArrayList<ViewPhotosListBean>();

        // Read once here; every later request for this profile reuses this value.
        userId = getIntent().getStringExtra("user_id");
        //请求个人相册等数据
        LoadDialog.show(context);
        JsonUtils.viewUser(context, userBean.token, userId, Configs.VIEW_USER, null, handler);
    }

    @OnClick(R.id.activity_personal_data_back_img)
    public void backOnclick() {
        finish();
    }

    @OnClick(R.id.activity_personal_data_call_fl)
    public void callOnclick() {//语音邀请
        // Starts the voice-call chain: ME_USER_INFO_MSG, then VOICE_WALLET, then VOICE_INFO, each
        // sent from the previous reply.
        LoadDialog.show(context);
        JsonUtils.myUserInfo(context, userBean.token, Configs.ME_USER_INFO_MSG, null, handler);
    }

    @OnClick(R.id.activity_personal_data_chat_fl)
    public void chatOnclick() {//跳转到聊天页面
        // When Configs.CURRENT_VERSION equals this version string the chat opens at once;
        // otherwise the ME_USER_INFO reply decides by authentication.
        if ("1.0.0".equals(Configs.CURRENT_VERSION)) {
            Intent intent = new Intent(this, MessageActivity.class);
            intent.putExtra("user_id", userId);
            startActivity(intent);
        } else {
            //先请求个人信息，再次检查是否实名认证，是的话进入聊天页面
            LoadDialog.show(context);
            JsonUtils.myUserInfo(context, userBean.token, Configs.ME_USER_INFO, null, handler);
        }
    }

    @OnClick(R.id.activity_personal_data_like_img)
    public void likeOnclick() {
        LoadDialog.show(context);
        // The icon is not changed here but only when the reply arrives, so a failed request leaves
        // both isFollow and the icon as they were.
        if (isFollow) {
            JsonUtils.cancelFollow(context, userBean.token, userId, Configs.CANCEL_FOLLOW, null, handler);
        } else {
            JsonUtils.follow(context, userBean.token, userId, Configs.FOLLOW, null, handler);
        }
    }

    @OnClick(R.id.activity_personal_data_more_if)
    public void moreOnclick() {
        showMoreDialog();
    }

    /**
     * 更多的dialog显示
     */
    public void showMoreDialog() {
        // The dialog is stored in the inherited dialog field, which the click listeners below
        // check before dismissing.
        dialog = new ScoreDialog(this, R.layout.dialog_select_more, R.style.dialog_more_style);
        dialog.setParamsBotton();
        dialog.show();
        TextView reportTV = dialog.findViewById(R.id.dialog_select_more_report_tv);
        TextView shieldTV = dialog.findViewById(R.id.dialog_select_more_shielded_members_tv);
        // The shield option is hidden, and its listener below does nothing.
        shieldTV.setVisibility(View.GONE);
        TextView cancelTV = dialog.findViewById(R.id.cancel);
        reportTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    // The dialog is dismissed before the report screen opens, so it is gone on
                    // return.
                    dialog.dismiss();
                }
                Intent intent = new Intent(PersonalDataActivity.this, ReportActivity.class);
                intent.putExtra("user_id", userId);
                startActivity(intent);
            }
        });

        shieldTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.getWindow().setWindowAnimations(R.style.dialog_more_style);
    }

    /**
     * 修改关注的图标
     */
    private void showFollowImg() {
        // Red heart when following, gray otherwise; callers set isFollow before calling this.
        if (isFollow){
            likeImg.setImageResource(R.drawable.home_like_red);
        }else {
            likeImg.setImageResource(R.drawable.home_like_gray);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //初始化相册
        if (TextUtil.isValidate(user.avatar)) {
            // A valid avatar becomes page 0 and counts as public.
            photoBean = new ViewPhotosListBean();
            photoBean.photo = user.avatar;
            photoBean.is_public = true;
            photoList.add(photoBean);
        }
        if (user.public_photos != null && user.public_photos.length > 0) {
            for (String aPublic_photos : user.public_photos) {
                photoBean = new ViewPhotosListBean();
                photoBean.photo = aPublic_photos;
                photoBean.is_public = true;
                photoList.add(photoBean);
            }
        }
        // Private photos come last, flagged is_public false for the adapter. For example, an
        // avatar, two public photos and one private photo give four pages, with only index 3
        // private.
        if (user.private_photos != null && user.private_photos.length > 0) {
            for (String private_photos : user.private_photos) {
                photoBean = new ViewPhotosListBean();
                photoBean.photo = private_photos;
                photoBean.is_public = false;
                photoList.add(photoBean);
            }
        }
        // The pager is built only after photoList is complete, since initViewPager sizes the dots
        // from it.
        initViewPager();

        // Each field below is set only when its value passes TextUtil.isValidate; otherwise the
        // layout's own text stays.
        if (TextUtil.isValidate(user.nickname)) {//昵称
            nameTv.setText(user.nickname);
        }

        // The age computed from the birthday; the sex is shown by ivSex.
        ageTv.setText(String.valueOf(TimeRender.getAge(user.birthday)));
        // Sex code "1" shows the male icon and "2" the female one; any other value leaves ivSex
        // unchanged.
        if (TextUtil.isValidate(user.sex)) {
            if (user.sex.equals("1")) {
                ivSex.setImageDrawable(getResources().getDrawable(R.drawable.ic_man));
            } else if (user.sex.equals("2")) {
                ivSex.setImageDrawable(getResources().getDrawable(R.drawable.sex_woman_icon));
            }
        }

        // For real users the line comes from the profile. With both a birthday and a city only the
        // city name shows; a birthday alone shows the age; a city alone shows the city; with
        // neither, the view is left as laid out.
        if (TextUtil.isValidate(user.is_real_user) && user.is_real_user.equals("1")) {//是真实用户
            if (TextUtil.isValidate(user.birthday) && user.region != null
                    && user.region.city != null && user.region.city.name != null) {
                ageAndPlaceTv.setVisibility(View.VISIBLE);
                ageAndPlaceTv.setText(user.region.city.name);
            } else if (TextUtil.isValidate(user.birthday)) {
                ageAndPlaceTv.setVisibility(View.VISIBLE);
                ageAndPlaceTv.setText(String.valueOf(TimeRender.getAge(user.birthday)));
            } else if (user.region != null && user.region.city != null && user.region.city.name != null) {
                ageAndPlaceTv.setVisibility(View.VISIBLE);
                ageAndPlaceTv.setText(user.region.city.name);
            }
        } else {//不是真实用户
            //获取当前定位的地址
            if (TextUtil.isValidate(city)) {
                // For other users the inherited city value is shown instead of the profile's
                // region.
                ageAndPlaceTv.setVisibility(View.VISIBLE);
                if (TextUtil.isValidate(user.birthday)) {
                    // A city ending in the R.string.city_name text loses its final character. With
                    // a birthday, the age is put in front, joined by "·".
                    if (city.endsWith(context.getResources().getString(R.string.city_name))) {
                        ageAndPlaceTv.setText(String.valueOf(TimeRender.getAge(user.birthday)) + "·" + city.substring(0, city.length() - 1));
                    } else {
                        ageAndPlaceTv.setText(String.valueOf(TimeRender.getAge(user.birthday)) + "·" + city);
                    }
                } else {
                    if (city.endsWith(context.getResources().getString(R.string.city_name))) {
                        ageAndPlaceTv.setText(city.substring(0, city.length() - 1));
                    } else {
                        ageAndPlaceTv.setText(city);
                    }
                }
            } else {
                // Without a city, the age shows if the birthday is known; otherwise the text is
                // cleared.
                if (TextUtil.isValidate(user.birthday)) {
                    ageAndPlaceTv.setVisibility(View.VISIBLE);
                    ageAndPlaceTv.setText(String.valueOf(TimeRender.getAge(user.birthday)));
                } else {
                    ageAndPlaceTv.setText("");
                }
            }
        }
        if (TextUtil.isValidate(user.signature)) {//个性签名
            ageAndPlaceTv.setVisibility(View.VISIBLE);
            signatureTv.setText(user.signature);
        }
        if (TextUtil.isValidate(user.is_vip) && user.is_vip.equals("1")) {//是vip
            seniorMemberTv.setVisibility(View.VISIBLE);
        }
        // Only authentication "1" swaps the label to the authenticated string.
        if (TextUtil.isValidate(user.authentication) && user.authentication.equals("1")) {//实名认证
            authenticationTv.setText(getResources().getString(R.string.authenticated));
        }
        if (TextUtil.isValidate(user.introduction)) {//说明内容
            selfIntroductionTv.setText(user.introduction);
        }
        if (TextUtil.isValidate(user.dating_goals)) {//交友目标
            datingGoalsTv.setText(user.dating_goals);
        }
        if (TextUtil.isValidate(user.career)) {//职业
            occupationTv.setText(user.career);
        }
        // Seeds isFollow, so the first like tap sends the matching follow or cancel request.
        if (TextUtil.isValidate(user.is_follow)) {//是否已关注
            if (user.is_follow.equals("1")) {
                isFollow = true;
                showFollowImg();
            } else {
                isFollow = false;
                showFollowImg();
            }
        }
        // The call button appears only when there is a voice price. The price text is the coin
        // value followed by the per-minute suffix string.
        if (user.voiceInfo != null && TextUtil.isValidate(user.voiceInfo.coin)) {
            callFl.setVisibility(View.VISIBLE);
            priceTv.setText(user.voiceInfo.coin + getResources().getString(R.string.mask_money_per_minute));
        }

        // If configBean is already set, the labels are filled now; otherwise the GET_SELECT_CONFIG
        // reply calls refreshListData.
        if (configBean!=null){
            refreshListData();
        }else {
            LoadDialog.show(context);
            JsonUtils.getSelectConfig(context, Configs.GET_SELECT_CONFIG, null, handler);
        }
    }

    /**
     * 初始化相册
     */

    private void initViewPager() {
        // The listener is registered on this activity, so onPageSelected moves the red dot.
        adapter = new PersonDataPhotosPageAdapter(photoList, this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        //添加点, 判断viewpager中的图片个数
        if (photoList.size() < 2) {//只有一个没有点
            // An empty list also takes this branch, so onPageSelected later finds no dot children.
            pointLl.setVisibility(View.GONE);
        } else {//有两个或两个以上的有点
            for (int i = 0; i < photoList.size(); i++) {
                ImageView img = new ImageView(this);
                if (i == 0) {//默认第一个被选中
                    img.setBackgroundResource(R.drawable.shape_red_dot);
                } else {//默认其它位置为没选中
                    img.setBackgroundResource(R.drawable.shape_gray_dot);
                }
                pointLl.addView(img);
                // Each dot gets weight 1 and 6-pixel side margins; setMargins takes pixels, not
                // dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                params.setMargins(6, 0, 6, 0);
                img.setLayoutParams(params);
            }
        }
    }

    /**
     * 刷新列表数据
     */

    private void refreshListData() {
        //感性趣的性别
        if (TextUtil.isValidate(user.interesting_sex) && !"0".equals(user.interesting_sex)) {
            // Each coded answer is skipped when it is empty or "0"; otherwise the text of the
            // config option with the same value is shown. The whole option list is scanned, so if
            // two options share a value the last one wins, and no match leaves the layout text.
            // Both user and configBean must be set; the handler requests the config only from
            // initData, after user is set.
            for (SelectConfigBean.ValueBean valueBean : configBean.interesting_sex) {
                if (user.interesting_sex.equals(valueBean.value)) {
                    interestingSexTv.setText(valueBean.text);
                }
            }
        }

        //身高
        if (TextUtil.isValidate(user.height) && !"0".equals(user.height)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.height) {
                if (user.height.equals(valueBean.value)) {
                    heightTv.setText(valueBean.text);
                }
            }
        }

        //体重
        if (TextUtil.isValidate(user.body_type) && !"0".equals(user.body_type)) {
            // body_type codes are shown in weightTv.
            for (SelectConfigBean.ValueBean valueBean : configBean.body_type) {
                if (user.body_type.equals(valueBean.value)) {
                    weightTv.setText(valueBean.text);
                }
            }
        }

        //种族
        if (TextUtil.isValidate(user.race) && !"0".equals(user.race)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.race) {
                if (user.race.equals(valueBean.value)) {
                    raceTv.setText(valueBean.text);
                }
            }
        }

        //头发颜色
        if (TextUtil.isValidate(user.hair_color) && !"0".equals(user.hair_color)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.hair_color) {
                if (user.hair_color.equals(valueBean.value)) {
                    hairColorTv.setText(valueBean.text);
                }
            }
        }

        //教育程度
        if (TextUtil.isValidate(user.education) && !"0".equals(user.education)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.education) {
                if (user.education.equals(valueBean.value)) {
                    educationTv.setText(valueBean.text);
                }
            }
        }

        //婚姻
        if (TextUtil.isValidate(user.marriage) && !"0".equals(user.marriage)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.marriage) {
                if (user.marriage.equals(valueBean.value)) {
                    marriageTv.setText(valueBean.text);
                }
            }
        }

        //生活方式
        if (TextUtil.isValidate(user.lifestyle) && !"0".equals(user.lifestyle)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.lifestyle) {
                if (user.lifestyle.equals(valueBean.value)) {
                    lifestyleTv.setText(valueBean.text);
                }
            }
        }

        //净资产
        if (TextUtil.isValidate(user.assets) && !"0".equals(user.assets)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.assets) {
                if (user.assets.equals(valueBean.value)) {
                    assetsTv.setText(valueBean.text);
                }
            }
        }

        //收入
        if (TextUtil.isValidate(user.annual_income) && !"0".equals(user.annual_income)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.annual_income) {
                if (user.annual_income.equals(valueBean.value)) {
                    incomeTv.setText(valueBean.text);
                }
            }
        }

        //孩子
        if (TextUtil.isValidate(user.child) && !"0".equals(user.child)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.child) {
                if (user.child.equals(valueBean.value)) {
                    childrenTv.setText(valueBean.text);
                }
            }
        }

        //抽烟
        if (TextUtil.isValidate(user.smoke) && !"0".equals(user.smoke)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.smoke) {
                if (user.smoke.equals(valueBean.value)) {
                    smokeTv.setText(valueBean.text);
                }
            }
        }

        //饮酒
        if (TextUtil.isValidate(user.drink) && !"0".equals(user.drink)) {
            for (SelectConfigBean.ValueBean valueBean : configBean.drink) {
                if (user.drink.equals(valueBean.value)) {
                    drinkTv.setText(valueBean.text);
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // getChildAt returns null for an index with no child, which is how the no-dot case is
        // detected.
        View currentCircle = pointLl.getChildAt(position);
        View lastCircle = pointLl.getChildAt(current_circle);
        if (currentCircle != null && lastCircle != null) {//没有添加指示点时跳过，防止空指针
            ImageView cImg = (ImageView) currentCircle;
            ImageView lastImg = (ImageView) lastCircle;
            lastImg.setBackgroundResource(R.drawable.shape_gray_dot);
            cImg.setBackgroundResource(R.drawable.shape_red_dot);
            // Updated only when the dots exist, so it keeps pointing at the dot that is red.
            current_circle = position;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
