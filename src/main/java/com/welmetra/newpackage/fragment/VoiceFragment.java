/*
 * Hosts three VoiceListFragment pages in a ViewPager, one per sort ("", "active", "nearme"), with
 * a tab bar and a sex filter dropdown above them. Tab taps move the pager, and onPageSelected
 * restyles the tabs, records the page's sort and asks that page's fragment to load with the
 * current sort and sex. Filter taps ask the visible page to load again with the new sex. A config
 * request at setup decides, through setOpenWheatView, whether openWheatTv is shown. Tapping it
 * fetches fresh user data, whose authentication value chooses between opening OpenWheatActivity
 * and showing a popup; both replies come back through one handler.
 */
package com.welmetra.newpackage.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.MainActivity;
import com.welmetra.newpackage.activity.OpenWheatActivity;
import com.welmetra.newpackage.bean.ConfigBean;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:声音模块
 */
public class VoiceFragment extends Fragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.fragment_voice_all_tv)
    public TextView allTv;
    @BindView(R.id.fragment_voice_active_tv)
    public TextView activeTv;
    @BindView(R.id.fragment_voice_near_tv)
    public TextView nearTv;

    /**
     * Indicator views under the tabs; each select method makes only the selected tab's indicator
     * visible.
     */
    @BindView(R.id.fragment_voice_all_view)
    View fragmentVoiceAllView;
    @BindView(R.id.fragment_voice_avtive_view)
    View fragmentVoiceActiveView;
    @BindView(R.id.fragment_voice_near_view)
    View fragmentVoiceNearView;

    @BindView(R.id.fragment_voice_view_pager)
    public ViewPager viewPager;
    @BindView(R.id.fragment_voice_sex_img)
    public TextView sexImg;
    @BindView(R.id.fragment_voice_open_wheat_tv)
    public TextView openWheatTv;
    @BindView(R.id.fragment_voice_sex_not_tv)
    public TextView sexNotTv;
    @BindView(R.id.fragment_voice_sex_man_tv)
    public TextView sexManTv;
    @BindView(R.id.fragment_voice_sex_woman_tv)
    public TextView sexWomanTv;
    @BindView(R.id.fragment_voice_sex_ll)
    public LinearLayout sexLl;

    @BindColor(R.color.text_333333)
    public int grayColor;
    @BindColor(R.color.color_orange)
    public int orangeColor;

    /**
     * List order is pager order: index 0 is allFragment, 1 is activeFragment and 2 is
     * nearFragment, matching the cases in onPageSelected.
     */
    private List<Fragment> fragments;
    private VoiceListFragment allFragment;
    private VoiceListFragment activeFragment;
    private VoiceListFragment nearFragment;

    private FragmentManager fm;
    private MyTabPageIndicatorAdapter adapter;
    private MainActivity activity;
    private Unbinder unbinder;

    /**
     * Current filter passed to every initRequest. sort becomes "", "active" or "nearme" once a
     * page is selected, and sex becomes "", "1" or "2" once a filter option is tapped; both are
     * null before that.
     */
    private String sort;
    private String sex;

    /**
     * Config requests sent for this view; a failed or empty reply asks again until CONFIG_TRIES.
     */
    private static final int CONFIG_TRIES = 3;
    /**
     * Counts config replies with no usable data. With CONFIG_TRIES at 3, the first two such
     * replies each trigger a resend (count 1, then 2), and the third makes the count 3, so at most
     * three requests are sent per view.
     */
    private int configTries;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (activity.isFinishing()) {
                return;
            }

            // Dismissed before the unbind check, so a reply that arrives after onDestroyView still
            // clears the dialog.
            LoadDialog.dismiss(activity);
            // Responses after unbind (openWheatTv is null) have no view left to show them.
            if (openWheatTv == null) {
                return;
            }
            Object[] objects = (Object[]) msg.obj;
            // Only a status of "1" counts as success.
            String status = (String) objects[1];

            //================ Data:返回参数 , state:判断请求数据是否成功 , msg:错误信息 ================//
            if (status.equals("1")) {
                switch (msg.what) {
                    case Configs.GET_CONFIG:
                        List<ConfigBean> data = (List<ConfigBean>) objects[0];
                        // An empty config result, and a non-success status of the config
                        // request, sends the config request again, up to CONFIG_TRIES in all.
                        if (data != null && data.size() > 0) {
                            setOpenWheatView(data.get(0));
                        } else if (++configTries < CONFIG_TRIES) {
                            JsonUtils.getConfig(activity, Configs.GET_CONFIG, null, handler);
                        }
                        break;
                    case Configs.ME_USER_INFO:
                        List<UserBean.User> userList = (List<UserBean.User>) objects[0];

                        if (userList != null && userList.size() > 0) {
                            // The new user is saved and read back, so BaseActivity.userBean ends
                            // up as the instance UserInfoUtil returns.
                            BaseActivity.userBean.user = userList.get(0);
                            UserInfoUtil.saveUserBean(activity, BaseActivity.userBean);
                            BaseActivity.userBean = UserInfoUtil.getUserBean(activity);

                            // Only an authentication value of "1" opens the next screen. Null or
                            // any other value shows the authentication popup, which is given a
                            // freshly inflated layout as its view.
                            if (BaseActivity.userBean.user.authentication != null && BaseActivity.userBean.user.authentication.equals("1")) {
                                activity.intentActivity(activity, OpenWheatActivity.class);  //开麦
                            } else {
                                View view = LayoutInflater.from(activity).inflate(R.layout.fragment_voice, null);

                                activity.initAuthenticationPopWindow(view);
                            }
                        }
                        break;
                }
            } else if (msg.what == Configs.GET_CONFIG && ++configTries < CONFIG_TRIES) {
                JsonUtils.getConfig(activity, Configs.GET_CONFIG, null, handler);
            }
        }

    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice, null);
        unbinder = ButterKnife.bind(this, view);

        initView();

        return view;
    }

    /**
     * Must run after bind. It builds the three pages, attaches them to the pager through the child
     * fragment manager, starts the config request and schedules the first page's load.
     */
    private void initView() {
        activity = (MainActivity) getActivity();

        fragments = new ArrayList<>();
        allFragment = new VoiceListFragment();
        activeFragment = new VoiceListFragment();
        nearFragment = new VoiceListFragment();

        fragments.add(allFragment);
        fragments.add(activeFragment);
        fragments.add(nearFragment);

        fm = getChildFragmentManager();
        // Pages kept from an earlier view (a re-created screen) are removed, so the pager shows
        // the new ones that initRequest is called on.
        FragmentTransaction earlier = fm.beginTransaction();
        for (Fragment page : fm.getFragments()) earlier.remove(page);
        earlier.commitNowAllowingStateLoss();
        // The adapter reads its pages from fragments, so that list must be filled before this
        // point.
        adapter = new MyTabPageIndicatorAdapter(fm);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);

        LoadDialog.show(activity);

        // Reset for each new view, so a re-created view gets the full number of config tries.
        configTries = 0;
        JsonUtils.getConfig(activity, Configs.GET_CONFIG, null, handler);

        // The first page's list is requested here, 500 ms after setup, with whatever sort and sex
        // hold at that moment; later loads come from onPageSelected and the filter taps.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                allFragment.initRequest(sort, sex);
            }
        }, 500);
    }

    /**
     * Only ever makes openWheatTv visible, never hides it. A config value of "0" shows it for
     * everyone, "1" only when the user's sex is "1", and any other value (empty or missing
     * included) only when it is "2". For example, a value of "1" with user sex "2" leaves the
     * button as it was.
     */
    private void setOpenWheatView(ConfigBean configBean) {
        if (TextUtil.isValidate(configBean.cankaimai_sex) && configBean.cankaimai_sex.equals("0")) {
            openWheatTv.setVisibility(View.VISIBLE);
        } else if (TextUtil.isValidate(configBean.cankaimai_sex) && configBean.cankaimai_sex.equals("1")) {
            if (BaseActivity.userBean.user.sex.equals("1")) {
                openWheatTv.setVisibility(View.VISIBLE);
            }
        } else {
            if (BaseActivity.userBean.user.sex.equals("2")) {
                openWheatTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views; the handler checks openWheatTv for null so it skips
        // late replies.
        unbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Runs when a page becomes selected, from a swipe or a tab tap. It restyles the tabs, records
     * the page's sort and reloads that page's fragment with the current sex.
     */
    @Override
    public void onPageSelected(int i) {
        switch (i) {
            case 0:
                selectAllView();

                sort = "";

                allFragment.initRequest(sort, sex);
                break;
            case 1:
                selectActiveView();

                sort = "active";

                activeFragment.initRequest(sort, sex);
                break;
            case 2:
                selectNearView();

                sort = "nearme";

                nearFragment.initRequest(sort, sex);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * The selected tab gets 20sp text and its indicator, while the other two get 15sp and no
     * indicator; the other two select methods follow the same pattern.
     */
    private void selectAllView() {
        allTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        activeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nearTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        fragmentVoiceAllView.setVisibility(View.VISIBLE);
        fragmentVoiceActiveView.setVisibility(View.GONE);
        fragmentVoiceNearView.setVisibility(View.GONE);
    }

    private void selectActiveView() {
        allTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        activeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        nearTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        fragmentVoiceAllView.setVisibility(View.GONE);
        fragmentVoiceActiveView.setVisibility(View.VISIBLE);
        fragmentVoiceNearView.setVisibility(View.GONE);
    }

    private void selectNearView() {
        allTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        activeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nearTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        fragmentVoiceAllView.setVisibility(View.GONE);
        fragmentVoiceActiveView.setVisibility(View.GONE);
        fragmentVoiceNearView.setVisibility(View.VISIBLE);
    }

    /**
     * Moving the pager triggers onPageSelected, which does the styling and the loading.
     */
    @OnClick(value = R.id.fragment_voice_all_tv)
    public void allOnclick() {
        viewPager.setCurrentItem(0);
    }

    @OnClick(value = R.id.fragment_voice_active_tv)
    public void activeOnclick() {
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.fragment_voice_near_tv)
    public void nearOnclick() {
        viewPager.setCurrentItem(2);
    }

    /**
     * User data is fetched fresh so that the authentication check in the handler uses a current
     * reply rather than the stored user.
     */
    @OnClick(R.id.fragment_voice_open_wheat_tv)
    public void openWheatOnclick() {
        LoadDialog.show(activity);

        JsonUtils.myUserInfo(activity, BaseActivity.userBean.token, Configs.ME_USER_INFO, null, handler);
    }

    /**
     * Toggles the filter dropdown; each filter option also closes it.
     */
    @OnClick(R.id.fragment_voice_sex_img)
    public void sexImgOnclick() {
        if (sexLl.getVisibility() == View.VISIBLE) {
            sexLl.setVisibility(View.GONE);
        } else {
            sexLl.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.fragment_voice_sex_not_tv)
    public void sexNotOnclick() {
        sexLl.setVisibility(View.GONE);

        // An empty string means no sex filter. The choice is highlighted in orange and only the
        // page now shown reloads; the other pages pick up the new filter when they are selected.
        sex = "";

        sexNotTv.setTextColor(orangeColor);
        sexManTv.setTextColor(grayColor);
        sexWomanTv.setTextColor(grayColor);

        ((VoiceListFragment) fragments.get(viewPager.getCurrentItem())).initRequest(sort, sex);
    }

    @OnClick(R.id.fragment_voice_sex_woman_tv)
    public void sexWomanOnclick() {
        sexLl.setVisibility(View.GONE);

        // The woman option sends "2" and the man option sends "1".
        sex = "2";

        sexNotTv.setTextColor(grayColor);
        sexManTv.setTextColor(grayColor);
        sexWomanTv.setTextColor(orangeColor);

        ((VoiceListFragment) fragments.get(viewPager.getCurrentItem())).initRequest(sort, sex);
    }

    @OnClick(R.id.fragment_voice_sex_man_tv)
    public void sexManOnclick() {
        sexLl.setVisibility(View.GONE);

        sex = "1";

        sexNotTv.setTextColor(grayColor);
        sexManTv.setTextColor(orangeColor);
        sexWomanTv.setTextColor(grayColor);

        ((VoiceListFragment) fragments.get(viewPager.getCurrentItem())).initRequest(sort, sex);
    }

    /**
     * Pages come straight from fragments, so the count and order follow that list.
     */
    public class MyTabPageIndicatorAdapter extends FragmentPagerAdapter {

        public MyTabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // Titles are empty because the tab bar is built from separate TextViews.
            return "";
        }

    }

}
