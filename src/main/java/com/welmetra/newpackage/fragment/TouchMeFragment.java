/*
 * Shows a pull-to-refresh, paged list of nearby members, with recommended members as its head,
 * filtered by the shared search parameters and the stored location string. A refresh runs as a
 * chain: refreshRequest asks for the recommended list, the handler stores it and then requests
 * page 1 of the main list, and that second reply fills the adapter. A load-more skips the first
 * step and asks for the next page directly. page and isLoad are shared between the request side
 * and the handler, so they must be set before refreshRequest runs. When no location is stored yet,
 * the activity is asked for one and getLocationSuccess starts the first refresh; an
 * "advanced_search" notice also restarts from page 1.
 */
package com.welmetra.newpackage.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.MainActivity;
import com.welmetra.newpackage.adapter.SearchListAdapter;
import com.welmetra.newpackage.bean.SearchListBean;
import com.welmetra.newpackage.bean.SearchParameterBean;
import com.welmetra.newpackage.listener.EnterSetListener;
import com.welmetra.newpackage.listener.MyLocationListener;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.view.LoadDialog;
import com.welmetra.newpackage.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:心动你Fragment
 */

public class TouchMeFragment extends Fragment implements XListView.IXListViewListener, MyLocationListener, NoticeObserver.Observer {

    @BindView(R.id.fragment_search_state_list_view)
    public XListView listView;
    @BindView(R.id.fragment_search_state_not_data_view)
    public View notDataView;
    @BindString(R.string.please_waitting)
    public String pleaseWaittingStr;

    private Unbinder unbinder;
    private MainActivity activity;

    private List<SearchListBean> mList;
    private SearchListAdapter adapter;
    /**
     * One-based page number sent with the main-list request; a refresh resets it to 1.
     */
    private int page = 1;
    /**
     * True while the latest request is a load-more; it decides between appending and replacing
     * rows, and which failure handling runs.
     */
    private boolean isLoad = false;
    /**
     * Timestamp sent with every main-list request. It is renewed when a refresh chain reaches its
     * page-1 request and reused unchanged by later load-more requests, so all pages of one refresh
     * carry the same value.
     */
    private long nowTime;

    private SearchParameterBean parameterBean;

    /**
     * Kept across load-mores and only replaced by a GET_RECOMMEND_VIP reply.
     */
    private List<SearchListBean> recommendList;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // listView is null once onDestroyView has unbound the views, and a finishing activity
            // has no screen, so late replies are dropped here.
            if (!activity.isFinishing() && listView != null) {
                listView.stopRefresh();
                listView.stopLoadMore();

                LoadDialog.dismiss(activity);
                Object[] objects = (Object[]) msg.obj;
                String status = (String) objects[1];

                //================ Data:返回参数 , state:判断请求数据是否成功 , msg:错误信息 ================//

                if (status.equals("1")) {
                    switch (msg.what) {
                        case Configs.TOUCH_ME_INDEX:
                            mList = (List<SearchListBean>) objects[0];

                            if (mList != null && mList.size() > 0) {
                                showListView();

                                // A page of fewer than 10 items is taken as the last one. For
                                // example, 7 items turns pull-load off, while 10 or more turns it
                                // on.
                                if (mList.size() < 10) {
                                    listView.setPullLoadEnable(false);
                                } else {
                                    listView.setPullLoadEnable(true);
                                }

                                // isLoad tells the adapter whether this page follows a refresh or
                                // a load-more.
                                adapter.addList(mList, isLoad);

                                // Recommended members are set as the head only after a refresh,
                                // not when a later page is appended.
                                if (!isLoad) {
                                    if (recommendList != null && recommendList.size() > 0) {
                                        adapter.addHeadList(recommendList);
                                    }
                                }

                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page ends paging. On a load-more the existing rows stay
                                // and a toast reports no more data. On a refresh the list is
                                // cleared and stays visible only if recommended members exist to
                                // fill the head.
                                listView.setPullLoadEnable(false);

                                if (isLoad) {
                                    showListView();
                                    ToastUtil.showToast(activity, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                                } else {
                                    if (recommendList != null && recommendList.size() > 0) {
                                        showListView();
                                        adapter.addList(new ArrayList<SearchListBean>(), isLoad);
                                        adapter.addHeadList(recommendList);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        showNotDataView();
                                        adapter.addList(new ArrayList<SearchListBean>(), isLoad);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            break;
                        // The recommended list always comes first on a refresh; only after it
                        // arrives is that page of the main list requested with TOUCH_ME_INDEX, so both show
                        // together.
                        case Configs.GET_RECOMMEND_VIP:
                            recommendList = (List<SearchListBean>) objects[0];

                            // Shown again because the top of handleMessage dismissed the dialog
                            // for the recommended-list reply.
                            LoadDialog.show(activity);

                            // nowTime is renewed only here, at the start of each refresh chain's
                            // page-1 request.
                            nowTime = System.currentTimeMillis();

                            JsonUtils.nearMeIndex(activity, BaseActivity.userBean.token, BaseActivity.point, String.valueOf(page), String.valueOf(nowTime), parameterBean, Configs.TOUCH_ME_INDEX, null, handler);
                            break;
                    }
                } else {
                    // On failure a load-more keeps the current list and steps page back to retry
                    // that page, while a failed refresh switches to the empty view.
                    if (isLoad) {
                        page--;
                        showListView();
                    } else {
                        showNotDataView();
                    }

                    ToastUtil.showToast(activity, (String) objects[2], Toast.LENGTH_SHORT);     //Toast错误信息
                }
            }
        }

    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_state, null);

        unbinder = ButterKnife.bind(this, view);

        initView();

        return view;
    }

    /**
     * Must run after ButterKnife.bind because it configures listView. The activity, the filter and
     * the observer are set up before the first request so that the handler and refreshRequest can
     * use them.
     */
    private void initView() {
        nowTime = System.currentTimeMillis();

        activity = (MainActivity) getActivity();
        parameterBean = BaseActivity.userBean.searchParameterBean;

        // Paired with removeObserver in onDestroyView; notices arrive in update().
        NoticeObserver.getInstance().addObserver(this);

        activity.setMyLocationListener(this);

        adapter = new SearchListAdapter(activity);

        listView.setPullRefreshEnable(true);
        // Load-more stays off until a page with at least 10 items arrives.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);

        // A stored location starts the refresh chain at once. Otherwise the activity is asked to
        // locate, and getLocationSuccess or getLocationFail continues from there.
        if (TextUtil.isValidate(BaseActivity.point)) {
            LoadDialog.show(activity);

            refreshRequest();
        } else {
            initLocation();
        }
    }

    public void initLocation() {
        activity.initLocation(true);
    }

    /**
     * 功能:刷新时先请求推荐会员,加载更多时请求附近列表
     */
    private void refreshRequest() {
        // Without a location nothing is sent. The pull indicators are stopped here because no
        // reply will come to stop them.
        if (TextUtil.isValidate(BaseActivity.point)) {
            if (!isLoad) {
                JsonUtils.getRecommendVip(activity, MainActivity.userBean.token, BaseActivity.point, Configs.GET_RECOMMEND_VIP, null, handler);
            } else {
                JsonUtils.nearMeIndex(activity, MainActivity.userBean.token, BaseActivity.point, String.valueOf(page), String.valueOf(nowTime), parameterBean, Configs.TOUCH_ME_INDEX, null, handler);
            }
        } else {
            listView.stopRefresh();
            listView.stopLoadMore();

            ToastUtil.showToast(activity, pleaseWaittingStr, Toast.LENGTH_SHORT);
        }
    }

    private void showNotDataView() {
        // Acts only while the other view is showing, so repeated calls change nothing.
        if (notDataView.getVisibility() == View.GONE) {
            listView.setVisibility(View.GONE);
            notDataView.setVisibility(View.VISIBLE);
        }
    }

    private void showListView() {
        if (listView.getVisibility() == View.GONE) {
            listView.setVisibility(View.VISIBLE);
            notDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls listView, which makes the handler ignore replies that arrive later. The
        // observer is removed so update() is not called on a destroyed view.
        unbinder.unbind();
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts paging at page 1 and goes through the recommended-list request first.
        isLoad = false;
        page = 1;

        refreshRequest();
    }

    @Override
    public void onLoadMore() {
        isLoad = true;
        // page is increased before the request, so the request asks for the next page.
        page++;

        refreshRequest();
    }

    @Override
    public void getLocationSuccess(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Stored as longitude, a space, then latitude: 120.5 and 30.2 give "120.5 30.2". A
            // null fix is ignored and sends no request.
            BaseActivity.point = aMapLocation.getLongitude() + " " + aMapLocation.getLatitude();
            BaseActivity.city = aMapLocation.getCity();

            LoadDialog.show(activity);

            refreshRequest();
        }
    }

    /**
     * Set when the user picks the settings entry in the failure popup, so that onResume, on
     * return, asks for the location once more.
     */
    private boolean isEnterSet = false;

    @Override
    public void onResume() {
        super.onResume();

        if (isEnterSet) {
            isEnterSet = false;

            initLocation();
        }
    }

    @Override
    public void getLocationFail(AMapLocation aMapLocation) {
        // A freshly inflated layout is only handed to the popup as its view; it is not attached to
        // this fragment.
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_search_state, null);

        activity.initSetPopWindow(view, new EnterSetListener() {
            @Override
            public void enterSet() {
                isEnterSet = true;
            }
        });
    }

    /**
     * Only the "advanced_search" key acts, and v is unused. It re-reads the filter from the shared
     * user data and restarts from page 1 through the full refresh chain.
     */
    @Override
    public <T> void update(String key, T v) {
        switch (key) {
            case "advanced_search":
                parameterBean = BaseActivity.userBean.searchParameterBean;

                LoadDialog.show(activity);

                isLoad = false;
                page = 1;

                refreshRequest();
                break;
        }
    }

}
