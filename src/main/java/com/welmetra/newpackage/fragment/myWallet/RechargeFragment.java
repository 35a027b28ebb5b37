/*
 * Shows the wallet's recharge records as a paged list with pull-to-refresh and pull-up load-more.
 * Each time the fragment starts, a refresh begins. The refresh layout's delegate callbacks call
 * getRechargeRecords, which fetches one page through RetrofitClient on an io thread and hands it,
 * on the main thread, to loadRechargeList. That method fills the single list the adapter shares.
 * The page counter, that shared list and the one kept Disposable are the state linking these
 * steps; views are bound in onCreateView and released in onDestroyView, which also cancels the
 * pending request.
 */
package com.welmetra.newpackage.fragment.myWallet;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.WalletActivity;
import com.welmetra.newpackage.adapter.wallet.RechargeRecordAdapter;
import com.welmetra.newpackage.bean.MoreParamsResponse;
import com.welmetra.newpackage.bean.wallet.RechargeRecordItem;
import com.welmetra.newpackage.util.ListUtil;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RechargeFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String TAG =RechargeFragment.class.getSimpleName() ;
    private Unbinder unbinder;
    /**
     * Host activity, cast in initView; the fragment must be attached to a WalletActivity or the
     * cast throws ClassCastException.
     */
    private WalletActivity activity;
    /**
     * Next page number to request: set to 1 on refresh and advanced only after a non-empty page
     * arrives.
     */
    int page;
    @BindView(R.id.fragment_recharge_refresh_layout)
    public BGARefreshLayout refreshLayout;
    @BindView(R.id.fragment_recharge_recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    /**
     * Backing rows for the adapter; this instance is never replaced, only cleared and appended to.
     */
    private List<RechargeRecordItem> rechargeRecordList = new ArrayList<>();
    private boolean isLoad = false;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private RechargeRecordAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge, null);
        // Binding has to happen before initView, because initView uses refreshLayout and
        // recyclerView, which stay null until ButterKnife assigns them.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Puts the layout into its refreshing state; the delegate callback
        // onBGARefreshLayoutBeginRefreshing then issues the page-1 request, so the list reloads
        // from the start whenever the fragment is started again.
        refreshLayout.beginRefreshing();
    }

    private void initView() {
        activity = (WalletActivity) getActivity();
        initRefreshLayout();
        initRecyclerView();
    }

    /**
     * The refresh view holder is built on the application context, and setDelegate(this) routes
     * both pull gestures to the two callbacks below.
     */
    private void initRefreshLayout() {
        //顯示下拉控制項
        refreshViewHolder = new BGANormalRefreshViewHolder(activity.getApplicationContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setDelegate(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RechargeRecordAdapter(activity);
        recyclerView.setAdapter(adapter);
        // The adapter is handed the same list instance that loadRechargeList fills later, so
        // notifyDataSetChanged can show new rows without handing over a new list.
        adapter.refreshList(rechargeRecordList, isLoad);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Log.d(TAG, "下拉 refreshing");
        getRechargeRecords(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        Log.d(TAG, "上拉 loading more");
        getRechargeRecords(false);
        // Returning true tells the layout a load-more is under way; endLoadingMore in doFinally
        // closes it once the request ends.
        return true;
    }
    /**
     * Holds the one request in flight so a newer call or onDestroyView can cancel it.
     */
    Disposable rechargeDisposable;
    public void getRechargeRecords( final boolean isRefresh) {
        if ( isRefresh) { page = 1;}
        // Only the latest subscription is kept, so an earlier request still in flight is disposed
        // here; onDestroyView cancels the latest.
        if (rechargeDisposable != null && !rechargeDisposable.isDisposed()) {
            rechargeDisposable.dispose();
        }
        rechargeDisposable = RetrofitClient.getInstance().getRechargeRecords(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success, error or disposal, so cancelling an older
                        // request also ends that request's own indicator; the null check covers
                        // disposal from onDestroyView, which runs after unbind has nulled
                        // refreshLayout.
                        if (refreshLayout != null) {
                            if (isRefresh) {
                                refreshLayout.endRefreshing();
                            } else {
                                refreshLayout.endLoadingMore();
                            }
                        }
                    }
                })
                .subscribe(new Consumer<MoreParamsResponse<List<RechargeRecordItem>>>() {
                    @Override
                    public void accept(MoreParamsResponse<List<RechargeRecordItem>> listMoreParamsResponse) throws Exception {
                        Log.d(TAG, " 订单page :" + page + " voice list: " + listMoreParamsResponse.data);
                        // An empty refresh clears the rows and shows the no-data text; an empty
                        // page after loading more leaves the existing rows visible.
                        if (ListUtil.isEmptyList(listMoreParamsResponse.data)) {
                            if (isRefresh) {
                                loadRechargeList(new ArrayList<RechargeRecordItem>(), true);
                            }
                            // Checked after the possible clear; page is not incremented on an
                            // empty result, so the next pull-up asks for the same page again.
                            if (ListUtil.isEmptyList(rechargeRecordList)){
                                tvNodata.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (tvNodata.getVisibility() == View.VISIBLE)
                            {
                                tvNodata.setVisibility(View.GONE);
                            }
                            // Incremented before loadRechargeList, so after the first refresh page is
                            // 2 and the next load-more requests page 2.
                            page ++;
                            loadRechargeList(listMoreParamsResponse.data, isRefresh);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "获取订单voice list 异常 ");
                        throwable.printStackTrace();
                        // On failure page and rows are left as they were, so a retry requests the
                        // same page; only a short toast reports it.
                        ToastUtil.showShortToast("获取记录失败，请检查网络");
                    }
                });
    }

    /**
     * With isRefresh true the rows are replaced, otherwise appended: 10 rows plus a 10-row
     * load-more page gives 20. notifyDataSetChanged redraws everything from the shared list.
     */
    public void loadRechargeList(List<RechargeRecordItem> datas, boolean isRefresh) {
        if (isRefresh) {
            rechargeRecordList.clear();
        }
        rechargeRecordList.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Unbind runs first and nulls the bound views, so the doFinally set off by the dispose
        // below finds refreshLayout null and skips ending the indicator.
        unbinder.unbind();
        super.onDestroyView();
        if(rechargeDisposable != null && !rechargeDisposable.isDisposed()){
            rechargeDisposable.dispose();
        }
    }
}
