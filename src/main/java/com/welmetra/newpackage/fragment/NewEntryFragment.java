/*
 * Shows a paged list of search results with pull-to-refresh and pull-to-load-more. Each request
 * goes out through JsonUtils.newlyJoinedIndex with the current page and search parameters. The
 * reply comes back to handler, which fills the adapter, switches between the list and an empty
 * view, and turns load-more on or off. The triggers (first load, refresh, load-more and an
 * advanced_search notice) set page and isLoad before sending. handler then reads isLoad to tell a
 * load-more reply from a first page, or to step page back on failure.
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
 * 最近入住
 */
public class NewEntryFragment extends Fragment implements XListView.IXListViewListener, NoticeObserver.Observer {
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
    private Unbinder unbinder;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the activity is finishing, or after unbind has cleared
            // listView, are dropped.
            if (activity.isFinishing() || listView == null) {
                return;
            }
            // Both spinners are stopped no matter what started the request, and the loading dialog
            // shown by update is closed.
            listView.stopRefresh();
            listView.stopLoadMore();
            LoadDialog.dismiss(activity);
            // obj[0] holds the rows, obj[1] holds the status string, where "1" means success, and
            // obj[2] holds the message shown on failure.
            Object[] obj = (Object[]) msg.obj;
            if (((String) obj[1]).equals("1")) {
                // NEW_ENTRY_INDEX is the code passed in refreshRequest. Other codes are ignored.
                if (msg.what == Configs.NEW_ENTRY_INDEX) {
                    mList = (List<SearchListBean>) obj[0];
                    if (null != mList && mList.size() > 0) {
                        showListView();
                        // A page under 10 items is taken as the last one. For example, 7 rows turn
                        // pull-to-load off, while exactly 10 leaves it on for the next page.
                        if (mList.size() < 10) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        // isLoad tells addList whether these rows answer a load-more or a first
                        // page.
                        adapter.addList(mList, isLoad);
                        adapter.notifyDataSetChanged();
                    } else {
                        // 数据已全部加载
                        listView.setPullLoadEnable(false);
                        // page stays advanced after an empty load-more, but with pull-to-load off
                        // it is next used only after a refresh resets it to 1.
                        if (isLoad) {
                            showListView();
                            ToastUtil.showToast(activity, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                        } else {
                            showNotDataView();
                            // An empty first page still hands addList an empty list with isLoad
                            // false, so the adapter learns of the empty result.
                            adapter.addList(new ArrayList<>(), isLoad);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                // On failure, a load-more keeps the current rows visible and steps page back so the
                // next load asks for the same page, while a failed first page falls back to the
                // empty view.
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

    /**
     * activity must be set before the adapter is built and before refreshRequest, which reads
     * activity.userBean.token. Pull-to-load starts off and is turned on only when a full page of
     * 10 arrives.
     */
    private void initView() {
        activity = (MainActivity) getActivity();
        parameterBean = BaseActivity.userBean.searchParameterBean;
        // Registered here and removed in onDestroyView, so advanced_search notices reach this
        // fragment only while its view exists.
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
        // page is sent as a string. The reply comes back to handler with what = NEW_ENTRY_INDEX.
        JsonUtils.newlyJoinedIndex(activity, activity.userBean.token, String.valueOf(page), parameterBean, Configs.NEW_ENTRY_INDEX, null, handler);
    }

    /**
     * Acts only when the empty view is GONE, so a repeat call changes nothing. It relies on the
     * two views always being set to opposite states.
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
        // unbind nulls listView, which makes handler ignore replies that arrive later.
        unbinder.unbind();
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 with isLoad false, so the reply is handled as a first page.
        isLoad = false;
        page = 1;
        refreshRequest();
    }

    @Override
    public void onLoadMore() {
        // page advances before the request is sent, e.g. from 1 to 2 for the second page.
        isLoad = true;
        page += 1;
        refreshRequest();
    }

    @Override
    public <T> void update(String key, T data) {
        // Only the advanced_search key is acted on, and data is ignored. The new filters are read
        // again from userBean, and the dialog stays up until handler answers.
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
