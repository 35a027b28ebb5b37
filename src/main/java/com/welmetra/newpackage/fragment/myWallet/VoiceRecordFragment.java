/*
 * Shows the wallet's voice records as a paged list with pull-to-refresh and pull-up load-more.
 * Starting the fragment begins a refresh. The layout's delegate callbacks call getVoiceRecords,
 * which fetches one page through RetrofitClient on an io thread and passes it, on the main thread,
 * to loadVoiceList. That method updates the list the MaskCurrencyAdapter was given. Page number,
 * that list and the kept Disposable are shared between these calls; onDestroyView releases the
 * bound views and cancels the pending request.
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
import com.welmetra.newpackage.adapter.wallet.MaskCurrencyAdapter;
import com.welmetra.newpackage.bean.MoreParamsResponse;
import com.welmetra.newpackage.bean.wallet.VoiceRecordItem;
import com.welmetra.newpackage.util.ListUtil;
import com.welmetra.newpackage.util.net.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VoiceRecordFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String TAG =VoiceRecordFragment.class.getSimpleName() ;
    private Unbinder unbinder;
    /**
     * Host activity, cast in initView; hosting this fragment in any other activity makes the cast
     * throw ClassCastException.
     */
    private WalletActivity activity;
    /**
     * Page to fetch next; set to 1 by a refresh and raised by one per non-empty page received.
     */
    int page;
    @BindView(R.id.fragment_mask_currency_refresh_layout)
    public BGARefreshLayout refreshLayout;
    @BindView(R.id.fragment_mask_currency_recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    /**
     * The adapter keeps this same instance, so it is only cleared and appended, never reassigned.
     */
    private List<VoiceRecordItem> voiceRecordList = new ArrayList<>();
    private boolean isLoad = false;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private MaskCurrencyAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_record, null);
        // Must run before initView, which touches refreshLayout and recyclerView; both are null
        // until bound.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the layout's refreshing state, and its delegate callback issues a page-1 request,
        // so returning to this fragment reloads from the first page.
        refreshLayout.beginRefreshing();
    }

    private void initView() {
        activity = (WalletActivity) getActivity();
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRefreshLayout() {
        //顯示下拉控制項
        refreshViewHolder = new BGANormalRefreshViewHolder(activity.getApplicationContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setDelegate(this);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MaskCurrencyAdapter(activity);
        recyclerView.setAdapter(adapter);
        // The adapter is given this list instance, so later changes made by loadVoiceList reach it
        // through notifyDataSetChanged.
        adapter.refreshList(voiceRecordList, isLoad);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        Log.d(TAG, "下拉 refreshing");
        getVoiceRecords(true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        Log.d(TAG, "上拉 loading more");
        getVoiceRecords(false);
        // True tells the layout a load-more is running; doFinally ends it with endLoadingMore.
        return true;
    }
    Disposable recordDisposable;
    public void getVoiceRecords(final boolean isRefresh) {
        if (isRefresh) { page = 1;}
        // The previous request is disposed before its disposable is overwritten, so the newest
        // request is the only one left for onDestroyView to cancel.
        if (recordDisposable != null && !recordDisposable.isDisposed()) {
            recordDisposable.dispose();
        }
        recordDisposable = RetrofitClient.getInstance().getVoiceRecords(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally also runs when the request is disposed, so the check skips the
                        // layout once onDestroyView has unbound it and refreshLayout is null.
                        if (refreshLayout != null) {
                            if (isRefresh) {
                                refreshLayout.endRefreshing();
                            } else {
                                refreshLayout.endLoadingMore();
                            }
                        }
                    }
                })
                .subscribe(new Consumer<MoreParamsResponse<List<VoiceRecordItem>>>() {
                    @Override
                    public void accept(MoreParamsResponse<List<VoiceRecordItem>> listMoreParamsResponse) throws Exception {
                        Log.d(TAG, " 订单page :" + page + " voice list: " + listMoreParamsResponse.data);
                        List<VoiceRecordItem> list = listMoreParamsResponse.data;
                        if (ListUtil.isEmptyList(list)) {
                            // An empty refresh clears the rows. The no-data view is shown only
                            // when the list is then empty as a whole, not just when a later page
                            // came back empty.
                            if (isRefresh) {
                                loadVoiceList(new ArrayList<VoiceRecordItem>(), true);
                            }
                            if (ListUtil.isEmptyList(voiceRecordList)){
                                tvNodata.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (tvNodata.getVisibility() == View.VISIBLE)
                            {
                                tvNodata.setVisibility(View.GONE);
                            }
                            // Advanced only for a non-empty page: a refresh with rows leaves page
                            // at 2, and each further non-empty load-more adds one, while an empty
                            // page keeps the same number.
                            page ++;
                            loadVoiceList(listMoreParamsResponse.data, isRefresh);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "获取订单voice list 异常 ");
                        throwable.printStackTrace();
                        // Failure leaves page and the loaded rows unchanged; the message replaces
                        // the no-data text, and visibility is not touched here.
                        tvNodata.setText("获取记录失败，请检查网络");
                    }
                });
    }

    /**
     * Refresh clears then appends, load-more only appends: 15 rows plus a 5-row page gives 20 rows
     * before the adapter redraws.
     */
    public void loadVoiceList(List<VoiceRecordItem> datas, boolean isRefresh) {
        if (isRefresh) {
            voiceRecordList.clear();
        }
        voiceRecordList.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Unbinding before the dispose below means the resulting doFinally sees a null
        // refreshLayout.
        unbinder.unbind();
        super.onDestroyView();
        if (recordDisposable != null && !recordDisposable.isDisposed()){
            recordDisposable.dispose();
        }
    }
}
