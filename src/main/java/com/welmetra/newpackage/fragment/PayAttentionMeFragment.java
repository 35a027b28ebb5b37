/*
 * Shows, in a two-column grid, a paged list fetched through JsonUtils.followMeUserIndex with only
 * the user's token and the page number. A BGARefreshLayout drives both refresh and load-more
 * through the delegate callbacks, and each callback sets page and isLoad before sending. handler
 * then reads isLoad to decide how the reply updates the adapter and whether to show the grid or
 * the empty view. mList keeps the last successful page, and its size decides whether a further
 * load-more is allowed.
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
import com.welmetra.newpackage.adapter.ViewOrFollowMeListAdapter;
import com.welmetra.newpackage.bean.FavouriteBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注我的
 */
public class PayAttentionMeFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.fragment_pay_attention_me_recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.fragment_pay_attention_me_not_data_view)
    public View notDataView;
    @BindView(R.id.fragment_pay_attention_me_refresh_layout)
    public BGARefreshLayout refreshLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private MainActivity activity;
    private ViewOrFollowMeListAdapter adapter;
    private List<FavouriteBean> mList;
    private Unbinder unbinder;
    private int page = 1;
    private boolean isLoad = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies are ignored when the activity is finishing or unbind has set refreshLayout
            // to null.
            if (activity.isFinishing() || refreshLayout == null) {
                return;
            }
            // Both the refresh and the load-more indicators are ended, whichever one started the
            // request.
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
            // obj[0] is the item list, obj[1] is the status string where "1" is success, and
            // obj[2] is the failure message.
            Object[] obj = (Object[]) msg.obj;
            if (((String) obj[1]).equals("1")) {
                // FOLLOW_ME_INDEX is the code passed to followMeUserIndex.
                if (msg.what == Configs.FOLLOW_ME_INDEX) {
                    // mList is overwritten on every successful reply, even an empty or null one.
                    // After an empty page, the check in onBGARefreshLayoutBeginLoadingMore refuses
                    // further pages until a refresh returns a full one.
                    mList = (List<FavouriteBean>) obj[0];
                    if (null != mList && mList.size() > 0) {
                        showListView();
                        adapter.refreshList(mList, isLoad);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Load-more is not switched off here; the size check on mList stops
                        // further attempts instead.
                        if (isLoad) {
                            showListView();
                            ToastUtil.showToast(activity, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                        } else {
                            showNotDataView();
                            adapter.refreshList(new ArrayList<>(), isLoad);
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
            } else {
                // A failed load-more keeps the grid visible and steps page back to retry that page,
                // while a failed first page shows the empty view. Both toast obj[2].
                if (isLoad) {
                    // On failure mList keeps the previous page, so if that page was full the next
                    // load-more asks again for the same page number.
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
        View view = inflater.inflate(R.layout.fragment_pay_attention_me, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * activity is set first because the adapter, the refresh holder and refreshRequest all use it.
     * The first request is sent once the grid and the refresh layout are ready.
     */
    private void initView() {
        activity = (MainActivity) getActivity();
        adapter = new ViewOrFollowMeListAdapter(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 4, true));
        initRefreshLayout();
        refreshRequest();
    }

    // 刷新请求
    private void refreshRequest() {
        // Sends only the token and page number, with no search filters. The reply arrives with
        // what = FOLLOW_ME_INDEX.
        JsonUtils.followMeUserIndex(activity, activity.userBean.token, String.valueOf(page), Configs.FOLLOW_ME_INDEX, null, handler);
    }

    private void initRefreshLayout() {
        // setDelegate below routes refresh and load-more gestures to the two callbacks at the end
        // of this class.
        refreshViewHolder = new BGANormalRefreshViewHolder(activity.getApplicationContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setDelegate(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind refreshLayout is null, which handler checks to drop late replies.
        unbinder.unbind();
    }

    /**
     * Acts only when the empty view is GONE. The grid's container refreshLayout is hidden and
     * shown, not the RecyclerView itself.
     */
    private void showNotDataView() {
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
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh restarts at page 1 and marks the reply as a first page.
        isLoad = false;
        page = 1;
        refreshRequest();
    }

    /**
     * Load-more runs only when the last page held at least 10 items. For example, after a page of
     * 6 it returns false, sends no request and leaves page unchanged.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (mList != null && mList.size() >= 10) {
            isLoad = true;
            page += 1;
            refreshRequest();
            return true;
        }
        return false;
    }
}
