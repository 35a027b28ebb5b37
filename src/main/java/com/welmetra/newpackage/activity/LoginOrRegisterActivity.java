/*
 * Two-tab screen in which a ViewPager holds a register page and a login page, with two TextViews
 * and two underline views acting as tabs. Tapping a tab sets the pager's current item, and the
 * pager's onPageSelected callback then recolors the tabs, so swipes and taps share one path. Page
 * 0 is register and page 1 is login, following the order of the fragments list that the adapter
 * reads. The handler dismisses the loading dialog, keeps the first config entry on success and
 * shows the server message on failure.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.bean.SelectConfigBean;
import com.welmetra.newpackage.fragment.LoginFragment;
import com.welmetra.newpackage.fragment.RegisterFragment;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

/***************************************************************************************************************
 *                   DESCRIPTION
 * ****登录/注册首页
 *
 ***************************************************************************************************************/
public class LoginOrRegisterActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    /**
     * Page positions are 0 for register and 1 for login, matching the fragments list.
     */
    @BindView(R.id.activity_login_or_register_view_pager) public ViewPager viewPager;
    @BindView(R.id.activity_login_or_register_register_tv) public TextView registerTv;
    @BindView(R.id.activity_login_or_register_register_view) public View registerView;
    @BindView(R.id.activity_login_or_register_login_tv) public TextView loginTv;
    @BindView(R.id.activity_login_or_register_login_view) public View loginView;

    /**
     * The selected and unselected tab text colors; selectRegister and selectLogin apply them as a
     * pair.
     */
    @BindColor(R.color.text_c60301) public int textSelectColor;
    @BindColor(R.color.text_666666) public int textDefaultColor;

    private List<Fragment> fragments;
    private MyTabPageIndicatorAdapter adapter;
    private RegisterFragment registerFragment;
    private LoginFragment loginFragment;
    private FragmentManager fm;

    /**
     * Expects msg.obj to be an Object[] with data at 0, a status string at 1 ("1" means success)
     * and a message at 2. It does nothing once the activity is finishing.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            //假如当前界面已经结束，则不再处理消息
            if(isFinishing()){
                return;
            }
            //隐藏加载框
            LoadDialog.dismiss(context);
            Object[] arrayObject = (Object[]) msg.obj;
            String status = (String) arrayObject[1];
            //请求成功
            if(status.equals("1")) {
                // Only config replies change state; any other successful reply just dismisses the
                // dialog.
                if(msg.what == Configs.GET_SELECT_CONFIG) {
                    //获取配置信息成功
                    List<SelectConfigBean> configBeans = (List<SelectConfigBean>) arrayObject[0];
                    configBean = configBeans.get(0);
                }
            }else {
                //根据后台返回消息,弹出对应提示
                ToastUtil.showToast(context, (String) arrayObject[2], Toast.LENGTH_SHORT);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        LoginOrRegisterActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_login_or_register);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView();
    }

    private void initView(){
        registerFragment = new RegisterFragment();
        loginFragment = new LoginFragment();
        // The order of this list sets the page positions, and both the adapter and onPageSelected
        // rely on it.
        fragments = new ArrayList<>();
        fragments.add(registerFragment);
        fragments.add(loginFragment);
        fm = getSupportFragmentManager();
        adapter = new MyTabPageIndicatorAdapter(fm);
        viewPager.setAdapter(adapter);
        // The listener is added before the jump below, so setCurrentItem(1) triggers
        // onPageSelected(1) and restyles the tabs. Staying on page 0 fires no callback, so the
        // tabs start as the layout draws them.
        viewPager.addOnPageChangeListener(this);
        //默认为注册页面,处于退出登录状态时则跳转到登录页面
        if(isLogout){
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Exactly one tab is highlighted, by text color and a visible underline. The other underline
     * is INVISIBLE, which keeps its space so the row does not shift.
     */
    private void selectRegister() {
        registerTv.setTextColor(textSelectColor);
        registerView.setVisibility(View.VISIBLE);
        loginTv.setTextColor(textDefaultColor);
        loginView.setVisibility(View.INVISIBLE);
    }

    private void selectLogin(){
        registerTv.setTextColor(textDefaultColor);
        registerView.setVisibility(View.INVISIBLE);
        loginTv.setTextColor(textSelectColor);
        loginView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.activity_login_or_register_register_tv)
    public void registerOnclick(){
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.activity_login_or_register_login_tv)
    public void loginOnclick(){
        viewPager.setCurrentItem(1);
    }

    /**
     * Nothing happens mid-swipe; the tabs change only once a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Positions other than 0 and 1 leave the tabs unchanged; the adapter serves only two pages.
     */
    @Override
    public void onPageSelected(int position) {
        if(position == 0){
            selectRegister();
        }else if(position == 1){
            selectLogin();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the register and login fragments; the tabs are this screen's own TextViews, so no
     * page titles.
     */
    public class MyTabPageIndicatorAdapter extends FragmentPagerAdapter {
        public MyTabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter asks for an item only when it holds no fragment for that position,
         * so the instances created in initView are handed over and then reused.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
