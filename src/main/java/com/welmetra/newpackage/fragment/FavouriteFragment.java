/*
 * Shows three child pages in a ViewPager under a header of three tabs, and keeps the header and
 * the pager in step in both directions. onCreateView inflates the layout, binds the views with
 * ButterKnife and builds the pages. A tab click moves the pager to that tab's index, and the
 * pager's onPageSelected callback then restyles the header for the new index. The page order in
 * the list, the indices passed by the click handlers and the cases in onPageSelected must all
 * agree on 0, 1 and 2.
 */
package com.welmetra.newpackage.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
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

import java.util.ArrayList;
import java.util.List;

public class FavouriteFragment extends Fragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.fragment_favourite_look_at_tv)
    public TextView lookAtTv;
    @BindView(R.id.fragment_favourite_look_at_view)
    public View lookAtView;
    @BindView(R.id.fragment_favourite_pay_attention_tv)
    public TextView payAttentionTv;
    @BindView(R.id.fragment_favourite_pay_attention_view)
    public View payAttentionView;
    @BindView(R.id.fragment_favourite_i_care_tv)
    public TextView iCareTv;
    @BindView(R.id.fragment_favourite_i_care_view)
    public View iCareView;

    @BindView(R.id.fragment_favourite_view_pager)
    public ViewPager viewPager;

    @BindColor(R.color.color_D03D47)
    public int redColor;
    @BindColor(R.color.text_333333)
    public int text3Color;

    private Unbinder unbinder;

    /**
     * Holds the pages in display order. The adapter reads it by position, so its order defines
     * what index 0, 1 and 2 mean everywhere in this class.
     */
    private List<Fragment> fragments;
    private LookAtMeFragment lookAtMeFragment;
    private PayAttentionMeFragment payAttentionMeFragment;
    private ICareFragment iCareFragment;

    private MyTabPageIndicatorAdapter adapter;
    private FragmentManager fm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite, null);

        // Binding must come before initView, which uses viewPager. The unbinder is kept so that
        // onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);

        initView();

        return view;
    }

    private void initView() {
        fragments = new ArrayList<>();

        lookAtMeFragment = new LookAtMeFragment();
        payAttentionMeFragment = new PayAttentionMeFragment();
        iCareFragment = new ICareFragment();

        fragments.add(lookAtMeFragment);
        fragments.add(payAttentionMeFragment);
        fragments.add(iCareFragment);

        // The child fragment manager nests the pages' lifecycles under this fragment rather than
        // under the host activity.
        fm = getChildFragmentManager();
        adapter = new MyTabPageIndicatorAdapter(fm);

        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every other page alive from any position. For
        // example, from page 0 both page 1 and page 2 stay loaded, so switching tabs does not tear
        // a page down.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Serves the pages straight from the fragments list, with the count following the list size,
     * which is 3 here. Titles are empty strings; the visible labels are the header text views.
     */
    public class MyTabPageIndicatorAdapter extends FragmentPagerAdapter {
        public MyTabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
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
     * Marks tab 0 as current: its label grows to 20sp and its underline view is shown, while the
     * other two labels drop to 15sp and their underlines are removed from layout with GONE. Each
     * of the three select methods sets all six views, so the result never depends on which tab was
     * selected before.
     */
    private void selectLookAtMeView() {
        lookAtTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        lookAtView.setVisibility(View.VISIBLE);

        payAttentionTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        payAttentionView.setVisibility(View.GONE);
        iCareTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        iCareView.setVisibility(View.GONE);
    }

    private void selectPayAttentionMeView() {
        lookAtTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        lookAtView.setVisibility(View.GONE);

        payAttentionTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        payAttentionView.setVisibility(View.VISIBLE);

        iCareTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        iCareView.setVisibility(View.GONE);
    }

    private void selectICareMeView() {
        lookAtTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        lookAtView.setVisibility(View.GONE);

        payAttentionTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        payAttentionView.setVisibility(View.GONE);

        iCareTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        iCareView.setVisibility(View.VISIBLE);
    }

    /**
     * Only moves the pager. The header restyling happens in onPageSelected when the pager reports
     * the page change.
     */
    @OnClick(R.id.fragment_favourite_look_at_rl)
    public void lookAtOnclick() {
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.fragment_favourite_pay_attention_rl)
    public void payAttentionOnclick() {
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.fragment_favourite_i_care_rl)
    public void iCareOnclick() {
        viewPager.setCurrentItem(2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views after the view is destroyed, so any later use of them sees null.
        unbinder.unbind();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any index other than 0 to 2 leaves the header untouched; with three pages no such index
        // arises.
        switch (position) {
            case 0://谁看过我
                selectLookAtMeView();

                break;
            case 1:
                selectPayAttentionMeView();

                break;
            case 2:
                selectICareMeView();

                break;
            default:

                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
