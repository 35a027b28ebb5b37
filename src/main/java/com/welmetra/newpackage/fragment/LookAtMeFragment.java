/*
 * Shows, in a two-column grid, the users who viewed the signed-in user, fetched one page at a time
 * through JsonUtils.viewMeUserIndex using the user's token and the current page number.
 * Pull-to-refresh goes back to page one. Load-more moves to the next page only when the last reply
 * held at least 10 items. Each reply arrives as a Message to the handler, which ends the refresh
 * animations, hides the loading dialog and switches between the list and the empty view. The
 * refresh callbacks set pageNo and isLoad, and the handler reads them to interpret the reply.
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
import com.welmetra.newpackage.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

/**谁看了我*/
public class LookAtMeFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

    @BindView(R.id.fragment_look_at_me_recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.fragment_look_at_me_refresh_layout)
    public BGARefreshLayout refreshLayout;
    @BindView(R.id.fragment_look_at_me_not_data_view)
    public View notDataView;
    private Unbinder unbinder; //绑定销毁
    private ViewOrFollowMeListAdapter adapter;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private int pageNo = 1; //页数
    private boolean isLoad = false; //是否是加载更多
    /**
     * Holds only the most recent page returned, and its size decides whether load-more may start.
     */
    private List<FavouriteBean> mList; //数据
    private MainActivity activity;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_look_at_me, null);
        // Binding must come before initView, which uses recyclerView and refreshLayout; the
        // Unbinder is kept so onDestroyView can clear those fields.
        unbinder = ButterKnife.bind(this, view);
        initView(); //初始化View
        return view;
    }

    private void initView(){
        // The host must be a MainActivity, or this cast throws ClassCastException.
        activity = (MainActivity) getActivity();
        adapter = new ViewOrFollowMeListAdapter(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        // Uses the same column count of 2 as the GridLayoutManager above.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 4, true));
        initRefreshLayout(); //初始化刷新控件
        // The handler dismisses this dialog on the first reply, whether it succeeds or fails.
        LoadDialog.show(activity);
        refreshRequest();
    }
    /**刷新==请求*/
    private void refreshRequest(){
        // The request code VIEW_ME_INDEX must equal the msg.what checked in the handler.
        JsonUtils.viewMeUserIndex(activity, MainActivity.userBean.token, String.valueOf(pageNo), Configs.VIEW_ME_INDEX, null, handler);
    }
    /**初始化刷新控件*/
    private void initRefreshLayout() {
        // 为了增加下拉刷新头部和加载更多的通用性，提供了以下可选配置选项  -------------START
        refreshViewHolder = new BGANormalRefreshViewHolder(activity.getApplicationContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // 为了增加下拉刷新头部和加载更多的通用性，提供了以下可选配置选项  -------------END
        refreshLayout.setDelegate(this);
    }
    /**显示==没数据==视图*/
    private void showNotDataView(){
        // Swaps views only while the empty view is hidden, so repeated calls change nothing.
        if (notDataView.getVisibility() == View.GONE){
            refreshLayout.setVisibility(View.GONE);
            notDataView.setVisibility(View.VISIBLE);
        }
    }
    /**显示==显示列表*/
    private void showListView(){
        if (refreshLayout.getVisibility() == View.GONE){
            refreshLayout.setVisibility(View.VISIBLE);
            notDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null, which the handler checks so that late replies are
        // dropped.
        unbinder.unbind();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // With isLoad false, an empty reply means there is no data at all, not that there is no
        // more data.
        isLoad = false;
        pageNo = 1;
        refreshRequest();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout not to start loading more; for example, a last
        // page of 7 items stops here, while 10 items leads to a request for the next page.
        if (mList == null || mList.size() < 10){//数据不够10条不加载更多
            return false;
        }
        isLoad = true;
        // pageNo is advanced before the request; a failed load-more steps it back in the handler.
        pageNo += 1;
        refreshRequest();
        return true;
    }
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Ignores replies that arrive after the activity is finishing or the views have been
            // unbound.
            if (activity.isFinishing() || refreshLayout == null) {
                return;
            }
            // Both animations are ended because the handler does not track which one started the
            // request.
            refreshLayout.endRefreshing(); //结束刷新
            refreshLayout.endLoadingMore(); //加载更多
            LoadDialog.dismiss(activity);
            // obj[0] is the list, obj[1] is the status string where "1" means success, and obj[2]
            // is the message shown on failure.
            Object[] obj = (Object[]) msg.obj;
            if (((String) obj[1]).equals("1")){
                // VIEW_ME_INDEX matches the request code passed in refreshRequest; other codes are ignored.
                if (msg.what == Configs.VIEW_ME_INDEX) { //浏览和被浏览列表
                    // Replaces mList with the new page, so the next load-more check uses this
                    // page's size only.
                    mList = (List<FavouriteBean>) obj[0];
                    if (mList != null && mList.size() > 0) {
                        showListView();
                        adapter.refreshList(mList, isLoad);
                        adapter.notifyDataSetChanged(); //刷新RecyclerView
                    }else {
                        // An empty page during load-more keeps the current list and shows a
                        // no-more-data toast; an empty page on refresh clears the adapter and
                        // shows the empty view.
                        if (isLoad){
                            showListView();
                            ToastUtil.showToast(activity, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                        }else {
                            showNotDataView();
                            adapter.refreshList(new ArrayList<FavouriteBean>(), isLoad);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }else {
                // A failed load-more keeps the list visible and steps pageNo back to retry that
                // page; a failed refresh shows the empty view.
                if (isLoad){
                    pageNo -= 1;
                    showListView();
                }else {
                    showNotDataView();
                }
                ToastUtil.showToast(activity, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };
}
