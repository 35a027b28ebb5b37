/*
 * Shows a paged, two-column grid of FavouriteBean items with pull-to-refresh and load-more from
 * BGARefreshLayout. Every fetch goes through refreshRequest, and its reply arrives on the handler.
 * The handler ends both refresh states, then either fills the adapter or switches to the empty
 * view. The page and isLoad fields carry state between the gesture callbacks and the handler: a
 * pull sets page to 1 and isLoad to false, a load-more sets isLoad to true and advances page, and
 * the handler reads isLoad to pick its empty and failure behaviour.
 */
package com.welmetra.newpackage.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.MainActivity;
import com.welmetra.newpackage.adapter.ICareListAdapter;
import com.welmetra.newpackage.bean.FavouriteBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ICareFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.fragment_i_care_recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.fragment_i_care_refresh_layout)
    public BGARefreshLayout refreshLayout;
    @BindView(R.id.fragment_i_care_not_data_view)
    public View notDataView;
    private Unbinder unbinder;

    private BGANormalRefreshViewHolder refreshViewHolder;

    /**
     * Holds only the most recent page returned, not all loaded items; load-more decides from its
     * size.
     */
    private List<FavouriteBean> mList;
    private ICareListAdapter adapter;

    private MainActivity activity;

    private int page = 1;

    private boolean isLoad = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_i_care, null);
        unbinder = ButterKnife.bind(this, view);

        initView();

        return view;
    }

    private void initView() {
        // The cast requires the host to be MainActivity. The token for requests also comes from
        // MainActivity's static userBean.
        activity = (MainActivity) getActivity();

        adapter = new ICareListAdapter(activity);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 4, true));

        initRefreshLayout();

        // The first page loads as soon as the view is built, using page 1 and isLoad false from
        // the field defaults.
        refreshRequest();
    }

    private void initRefreshLayout() {
        refreshViewHolder = new BGANormalRefreshViewHolder(activity.getApplicationContext(), true);

        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setDelegate(this);
    }

    private void refreshRequest() {
        // Reply arrives on handler with what == I_CARE_INDEX, the only case handleMessage processes.
        JsonUtils.meFollowUserIndex(activity, MainActivity.userBean.token,
                String.valueOf(page), Configs.I_CARE_INDEX, null, handler);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // refreshLayout becomes null once onDestroyView has unbound the views, so a reply
            // arriving after that is dropped. A reply arriving while the activity is finishing is
            // dropped too.
            if (activity.isFinishing() || null == refreshLayout) {
                return;
            }
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();

            // obj[1] holds the status string, with "1" taking the success path. obj[0] carries the
            // list and obj[2] the message shown on failure.
            Object[] obj = (Object[]) msg.obj;
            if (((String) obj[1]).equals("1")) {
                switch (msg.what) {
                    case Configs.I_CARE_INDEX:
                        mList = (List<FavouriteBean>) obj[0];

                        if (null != mList && mList.size() > 0) {
                            showListView();

                            adapter.refreshList(mList, isLoad);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty load-more page keeps the existing list and shows the
                            // no-more-data toast. An empty first page shows the empty view and
                            // hands the adapter an empty list.
                            if (isLoad) {
                                showListView();

                                ToastUtil.showToast(activity,
                                        getResources().getString(R.string.no_more_data)
                                        , Toast.LENGTH_SHORT);
                            } else {
                                showNotDataView();

                                adapter.refreshList(new ArrayList<FavouriteBean>(), isLoad);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        break;
                }
            } else {
                // Failed load-more keeps the list visible and steps page back to retry it; a
                // failed refresh shows the empty view.
                if (isLoad) {
                    page--;
                    showListView();
                } else {
                    showNotDataView();
                }

                ToastUtil.showToast(activity, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };

    private void showNotDataView() {
        // Acts only when the empty view is GONE. showListView mirrors this check, so the two views
        // stay in opposite states.
        if (notDataView.getVisibility() == View.GONE) {
            refreshLayout.setVisibility(View.GONE);
            notDataView.setVisibility(View.VISIBLE);
        }
    }

    private void showListView() {
        if (refreshLayout.getVisibility() == View.GONE) {
            refreshLayout.setVisibility(View.VISIBLE);
            notDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isLoad = false;
        page = 1;

        refreshRequest();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // mList is the last page only, so load-more runs only when that page had at least 10
        // items. For example, if page 1 returns 10 items, page becomes 2 and is requested. If page
        // 2 then returns 4 items, the next load-more returns false and no request is sent.
        if (mList != null && mList.size() >= 10) {
            isLoad = true;
            page++;

            refreshRequest();

            return true;
        }

        return false;
    }
}
