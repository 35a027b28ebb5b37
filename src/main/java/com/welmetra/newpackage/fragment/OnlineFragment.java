/*
 * Shows a paged list of search results with pull-to-refresh and pull-to-load-more. Requests go out
 * through JsonUtils.onlineIndex carrying the page, a timestamp and the filters. handler takes each
 * reply to fill the adapter, switch between the list and an empty view, and enable or disable
 * load-more. page, isLoad and nowTime are set by the triggers before each request and read back by
 * handler, so a reply is read against the state at the time it arrives.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.MainActivity;
import com.welmetra.newpackage.adapter.SearchListAdapter;
import com.welmetra.newpackage.bean.SearchListBean;
import com.welmetra.newpackage.bean.SearchParameterBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.view.LoadDialog;
import com.welmetra.newpackage.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线会员
 */
public class OnlineFragment extends Fragment implements XListView.IXListViewListener, NoticeObserver.Observer {
    @BindView(R.id.fragment_search_state_list_view)
    public XListView listView;
    @BindView(R.id.fragment_search_state_not_data_view)
    public View notDataView;
    private SearchListAdapter adapter;
    private List<SearchListBean> mList;
    private MainActivity activity;
    private int page = 1;
    private boolean isLoad = false;
    private SearchParameterBean parameterBean;
    /**
     * Timestamp sent with every request. It is taken afresh for a first page and kept across
     * load-more, so all pages of one listing share it.
     */
    private long nowTime;
    private Unbinder unbinder;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Late replies are dropped once the activity is finishing or unbind has nulled
            // listView.
            if (activity.isFinishing() || listView == null) {
                return;
            }
            listView.stopRefresh();
            listView.stopLoadMore();
            LoadDialog.dismiss(activity);
            // obj[0] is the row list, obj[1] is a status string with "1" for success, and obj[2]
            // is the failure message.
            Object[] obj = (Object[]) msg.obj;
            if (((String) obj[1]).equals("1")) {
                // ONLINE_INDEX matches the code given to onlineIndex in refreshRequest.
                if (msg.what == Configs.ONLINE_INDEX) {
                    mList = (List<SearchListBean>) obj[0];
                    if (null != mList && mList.size() > 0) {
                        showListView();
                        // Fewer than 10 rows marks the last page: 4 rows turn pull-to-load off,
                        // while 10 keep it on.
                        if (mList.size() < 10) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        // isLoad tells addList whether the rows answer a load-more.
                        adapter.addList(mList, isLoad);
                        adapter.notifyDataSetChanged();
                    } else {
                        // 数据已全部加载
                        listView.setPullLoadEnable(false);
                        // An empty load-more keeps the list, leaves page advanced and only shows a
                        // toast. Pull-to-load is already off, so page is next used after a refresh
                        // resets it.
                        if (isLoad) {
                            showListView();
                            ToastUtil.showToast(activity, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                        } else {
                            showNotDataView();
                            adapter.addList(new ArrayList<>(), isLoad);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                // A failed load-more keeps the list and steps page back to retry that page, a failed
                // first page shows the empty view, and both show obj[2].
                if (isLoad) {
                    page -= 1;
                    showListView();
                } else {
                    showNotDataView();
                }
                ToastUtil.showToast(activity, (String) obj[2], Toast.LENGTH_SHORT);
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

    private void initView() {
        // This value is replaced at once, because refreshRequest below runs with isLoad false and
        // takes a new timestamp.
        nowTime = System.currentTimeMillis();
        activity = (MainActivity) getActivity();
        parameterBean = BaseActivity.userBean.searchParameterBean;
        // Paired with removeObserver in onDestroyView, so advanced_search notices arrive only
        // while the view exists.
        NoticeObserver.getInstance().addObserver(this);
        adapter = new SearchListAdapter(activity);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        refreshRequest();

    }

    // 刷新请求
    private void refreshRequest() {
        // For example, a refresh at time T sends page 1 with T, and the next two load-mores send
        // pages 2 and 3 with that same T.
        if (!isLoad) {
            nowTime = System.currentTimeMillis();
        }
        JsonUtils.onlineIndex(activity, activity.userBean.token, String.valueOf(page),
                String.valueOf(nowTime), parameterBean, Configs.ONLINE_INDEX, null, handler);
    }

    /**
     * Does nothing unless the empty view is GONE, so the two views must be kept in opposite
     * visibility states.
     */
    private void showNotDataView() {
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
        // After unbind listView is null, which handler checks before it touches any view.
        unbinder.unbind();
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Clearing isLoad also makes refreshRequest take a new timestamp.
        isLoad = false;
        page = 1;
        refreshRequest();
    }

    @Override
    public void onLoadMore() {
        // page grows before the request, e.g. from 2 to 3.
        isLoad = true;
        page += 1;
        refreshRequest();
    }

    @Override
    public <T> void update(String key, T data) {
        // Only advanced_search triggers a reload, and data is ignored. The filters are read again
        // from userBean, and handler dismisses the dialog shown here.
        if (key.equals("advanced_search")) {
            //  高级搜索修改搜索条件刷新
            parameterBean = activity.userBean.searchParameterBean;
            LoadDialog.show(activity);
            isLoad = false;
            page = 1;
            refreshRequest();
        }
    }
}
