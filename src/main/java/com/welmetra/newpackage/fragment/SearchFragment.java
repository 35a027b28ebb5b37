/*
 * Hosts a three-page ViewPager of touch-me, online and new-entry lists, with a tab header that
 * enlarges the selected label and shows only its indicator view. On Android M and later, the pages
 * are built only once fine location is held. If the permission is missing, the fragment asks
 * through MainActivity's permission callback and builds the pages when every result is granted.
 * Otherwise it shows a settings popup whose enter action makes the next onResume build them. Page
 * changes update the header and current_fragment, which the filter button passes to
 * AdvancedSearchActivity.
 */
package com.welmetra.newpackage.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.AdvancedSearchActivity;
import com.welmetra.newpackage.activity.MainActivity;
import com.welmetra.newpackage.listener.EnterSetListener;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class SearchFragment extends Fragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.fragment_search_touch_me_tv)
    public TextView touchMeTv;
    @BindView(R.id.fragment_search_touch_me_view)
    public View touchMeView;
    @BindView(R.id.fragment_search_on_line_tv)
    public TextView onLineTv;
    @BindView(R.id.fragment_search_on_line_view)
    public View onLineView;
    @BindView(R.id.fragment_search_new_entry_tv)
    public TextView newEntryTv;
    @BindView(R.id.fragment_search_new_entry_view)
    public View newEntryView;
    @BindView(R.id.fragment_search_view_pager)
    public ViewPager viewPager;
    @BindColor(R.color.color_D03D47)
    public int redColor;
    @BindColor(R.color.text_333333)
    public int text3Color;


    private List<Fragment> fragments;
    private FragmentManager fm;
    private MyTabPageIndicatorAdapter adapter;
    private Unbinder unbinder;
    /**
     * Tag of the selected page; stays "touch_me_notice" for page 0 until onPageSelected reports
     * another page.
     */
    private String current_fragment = "touch_me_notice";//当前fragment 缺省状态触我通知
    public TouchMeFragment touchMeFragment;
    public OnlineFragment onLineFragment;
    public NewEntryFragment newEntryFragment;
    private MainActivity activity;
    /**
     * Request code given to requestPermissions; the result is handled by the callback registered
     * with MainActivity.setPermissionResult.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 1005;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search,null);
        unbinder = ButterKnife.bind(this,view);
        // The fragment must be hosted by MainActivity, because both this cast and the permission
        // flow depend on it.
        activity = (MainActivity) getActivity();
        // Below M, permissions are granted at install time, so the pages are built straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            appRequestPermissions();
        }else {
            initView();
        }
        return view;
    }



    @RequiresApi(api = Build.VERSION_CODES.M)
    private void appRequestPermissions() {
        // Collects only the permissions not yet held. If fine location is already granted the list
        // is empty, and the pages are built without any request.
        List<String> list = new ArrayList<>();
        if (activity.checkSelfPermission(ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            list.add(ACCESS_FINE_LOCATION);
        }
        if (list.size() > 0) {
            // The callback is registered before the request so that it is in place when the result
            // arrives.
            activity.setPermissionResult(new MainActivity.PermissionResult() {
                @Override
                public void permissionResult(String[] permissions, int[] results) {
                    // Closes a popup MainActivity may be showing before the results are evaluated.
                    if(activity.popupWindow!=null){
                        activity.popupWindow.dismiss();
                    }
                    boolean isAllGranted = true;
                    // Any single denied result counts as a refusal. An empty results array leaves
                    // isAllGranted true, so the pages are built.
                    for (int i = 0; i < results.length; i++) {
                        if (results[i] != PackageManager.PERMISSION_GRANTED) {
                            isAllGranted = false;
                            break;             //判断是否获取全部权限
                        }
                    }
                    if (!isAllGranted) {//请求未同意全部权限
                        showLocationpermissions();
                    } else {//全部同意
                        initView();
                    }
                }
            });
            ActivityCompat.requestPermissions(activity, list.toArray(new String[list.size()]), REQUEST_LOCATION_PERMISSION);
        }else {
            initView();
        }
    }





    /**
     * Builds the three child fragments in tab order: 0 touch-me, 1 online, 2 new entry. This order
     * must match the indexes used by the tab clicks and onPageSelected. The child fragment manager
     * is used because the pages live inside this fragment.
     */
    public void initView(){
        fragments = new ArrayList<>();
        touchMeFragment = new TouchMeFragment();
        onLineFragment = new OnlineFragment();
        newEntryFragment = new NewEntryFragment();
        fragments.add(touchMeFragment);
        fragments.add(onLineFragment);
        fragments.add(newEntryFragment);
        fm = getChildFragmentManager();
        adapter = new MyTabPageIndicatorAdapter(fm);
        viewPager.setAdapter(adapter);
        // A limit of 2 with three pages keeps every page alive whichever one is shown, so no page
        // is rebuilt when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The selected label is 20sp and the others 15sp, and only the selected tab's indicator view
     * is visible; the other two select methods follow the same pattern.
     */
    private void selectTouchMeView(){
        touchMeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,20.0f);
        onLineTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0f);
        newEntryTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0f);

        touchMeView.setVisibility(View.VISIBLE);
        onLineView.setVisibility(View.GONE);
        newEntryView.setVisibility(View.GONE);
    }

    private void selectOnLineView(){
        touchMeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0f);
        onLineTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,20.0f);
        newEntryTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0f);
        touchMeView.setVisibility(View.GONE);
        onLineView.setVisibility(View.VISIBLE);
        newEntryView.setVisibility(View.GONE);
    }

    private void selectNewEntryView(){
        touchMeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0f);
        onLineTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15.0f);
        newEntryTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,20.0f);
        touchMeView.setVisibility(View.GONE);
        onLineView.setVisibility(View.GONE);
        newEntryView.setVisibility(View.VISIBLE);
    }

    /**
     * Tab clicks only move the pager; the header and current_fragment change in onPageSelected,
     * which does not fire when the page is already current.
     */
    @OnClick(R.id.fragment_search_touch_me_rl)
    public void touchMeOnclick(){
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.fragment_search_on_line_rl)
    public void onLineOnclick(){
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.fragment_search_new_entry_rl)
    public void newEntryOnclick(){
        viewPager.setCurrentItem(2);
    }
    /**
     * Sends the tag of the page last selected, for example "online_notice" after moving to page 1.
     */
    @OnClick(R.id.fragment_search_screen_img)
    public void searchScreenOnclick(){
        Intent intent = new Intent(getActivity(), AdvancedSearchActivity.class);
        intent.putExtra("current_fragment",current_fragment);
        activity.startActivity(intent);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Maps the page index to the header state and the tag; an index outside 0 to 2 changes
     * nothing.
     */
    @Override
    public void onPageSelected(int i) {
        switch (i){
            case 0:
                selectTouchMeView();
                current_fragment = "touch_me_notice";
                break;
            case 1:
                selectOnLineView();
                current_fragment = "online_notice";
                break;
            case 2:
                selectNewEntryView();
                current_fragment = "new_entry_notice";
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Serves pages from the fragments list in order. Titles are empty because the tab header is
     * made of the fragment's own views.
     */
    public class MyTabPageIndicatorAdapter extends FragmentPagerAdapter {

        public MyTabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // fragments is set in initView before this adapter is created, so it is already filled
            // whenever the pager asks for a page.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    /**
     * Shows MainActivity's settings popup after a location refusal. Its enter action sets
     * isEnterSet, so the next onResume builds the pages.
     */
    public void showLocationpermissions(){
       View popView = LayoutInflater.from(activity).inflate(R.layout.fragment_search_state,null);
       activity.initSetPopWindow(popView, new EnterSetListener() {
           @Override
           public void enterSet() {
                isEnterSet = true;
           }
       });
    }
    /**
     * Set by the settings popup's enter action and used up once by onResume.
     */
    private boolean isEnterSet = false;
    @Override
    public void onResume() {
        super.onResume();
        // Reset before initView so that the pages are built once per enter action.
        if(isEnterSet){
            isEnterSet = false;
            initView();
        }
    }
}
