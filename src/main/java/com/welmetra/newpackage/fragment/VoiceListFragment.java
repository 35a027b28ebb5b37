/*
 * Shows one server-paged list of voice entries, filtered by sort and sex, with pull-to-refresh and
 * load-more. initRequest, a pull, or a load-more sets page and isLoad, then calls refreshRequest.
 * refreshRequest either fetches through JsonUtils.voiceIndex with handler as the reply target or,
 * for the nearme sort with no stored position, asks the activity for a location first. The handler
 * ends the refresh indicators and shows either the list or the no-data view. Location results
 * return through MyLocationListener; on failure a settings popup appears, and onResume retries
 * location once after the user goes to settings.
 */
package com.welmetra.newpackage.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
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

import com.amap.api.location.AMapLocation;
import com.welmetra.newpackage.R;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.MainActivity;
import com.welmetra.newpackage.adapter.VoiceListAdapter;
import com.welmetra.newpackage.bean.VoiceIndexBean;
import com.welmetra.newpackage.listener.EnterSetListener;
import com.welmetra.newpackage.listener.MyLocationListener;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.MediaPlayerUtils;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.view.LoadDialog;

import java.util.ArrayList;
import java.util.List;

public class VoiceListFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate, MyLocationListener {
    /**
     * This is a cast of getActivity(), so the host must be MainActivity; any other host fails with
     * ClassCastException in initView.
     */
    private MainActivity activity;
    /**
     * page is the 1-based page number sent to the server. A refresh resets it to 1 and each load-more
     * adds 1.
     */
    private int page = 1;
    @BindView(R.id.fragment_voice_list_recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.fragment_voice_list_refresh_layout)
    public BGARefreshLayout refreshLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private VoiceListAdapter adapter;
    /**
     * Holds only the last page the server returned, not the whole list. Load-more uses its size to
     * decide whether another page may exist.
     */
    private List<VoiceIndexBean> mList;
    private Unbinder unbinder;
    private String sort;
    private String sex;
    @BindView(R.id.fragment_voice_list_not_data_view)
    public View notDataView;
    /**
     * True while the pending request is a load-more. The handler passes it to the adapter and uses
     * it to choose how to react to an empty or failed reply.
     */
    private boolean isLoad = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_list, null);
        // Binding must happen before initView, which uses recyclerView and refreshLayout. The
        // returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        activity = (MainActivity) getActivity();
        // Registers this fragment as the activity's location listener, so getLocationSuccess and
        // getLocationFail run for locations started here.
        activity.setMyLocationListener(this);
        initRefreshLayout();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VoiceListAdapter(activity);
        recyclerView.setAdapter(adapter);
    }

    //初始化下拉刷新 上啦加载
    private void initRefreshLayout() {
        //上下拉刷新
        refreshViewHolder = new BGANormalRefreshViewHolder(activity.getApplicationContext(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setDelegate(this);
    }


    /**
     * Public entry point for a new filter. It stores sort and sex for later pulls and load-mores,
     * resets to page 1 in non-load mode, and shows the loading dialog that the handler dismisses.
     * It must run after onCreateView, because it uses activity.
     */
    public void initRequest(String sort, String sex) {
        this.sort = sort;
        this.sex = sex;
        isLoad = false;
        page = 1;
        LoadDialog.show(activity);
        refreshRequest();
    }

    //刷新请求
    private void refreshRequest() {
        // With the nearme sort and no stored point, the list cannot be requested yet, so the
        // dialog is closed and location is started. getLocationSuccess then stores
        // BaseActivity.point and calls this method again, which now takes the request branch.
        if (TextUtil.isValidate(sort) && sort.equals("nearme") && !TextUtil.isValidate(BaseActivity.point)) {
            LoadDialog.dismiss(activity);
            initLocation();
        } else {
            // The VOICE_INDEX passed here is the message what that handleMessage checks before it accepts
            // the list reply.
            JsonUtils.voiceIndex(activity, BaseActivity.userBean.token, String.valueOf(page), sort, sex, Configs.VOICE_INDEX, null, handler);
        }
    }

    public void initLocation() {
        activity.initLocation(true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies can arrive after the view is unbound (refreshLayout null) or while the
            // activity is finishing; such replies are dropped.
            if (activity.isFinishing() || refreshLayout == null) return;
            LoadDialog.dismiss(activity);
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
            // The reply is read as obj[0] the list, obj[1] a status string where "1" means
            // success, and obj[2] the error text.
            Object[] obj = (Object[]) msg.obj;
            if (((String) obj[1]).equals("1")) {
                if (msg.what == Configs.VOICE_INDEX) {
                    mList = (List<VoiceIndexBean>) obj[0];
                    // A non-empty page goes to refreshList along with isLoad, which tells the
                    // adapter whether this is a load-more or a fresh first page.
                    if (mList != null && mList.size() > 0) {
                        showListView();
                        adapter.refreshList(mList, isLoad);
                    } else {
                        // An empty load-more keeps the shown list and only reports that there is
                        // no more data; since mList is now empty, later load-mores are refused. An
                        // empty refresh clears the adapter and shows the no-data view.
                        if (isLoad) {
                            showListView();
                            ToastUtil.showToast(activity, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT);
                        } else {
                            showNotDataView();
                            adapter.refreshList(new ArrayList<VoiceIndexBean>(), isLoad);
                        }
                    }
                }
            } else {
                //加载数据异常
                // A failed load-more steps page back, so the next load asks for the same page.
                if (isLoad) {
                    page -= 1;
                    showListView();
                } else {
                    // A failed refresh shows the no-data view. In both the load-more and refresh
                    // cases, the server's message in obj[2] is shown.
                    showNotDataView();
                }
                ToastUtil.showToast(activity, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };

    private void showNotDataView() {
        // Switches views only when the list is showing, so repeated calls do nothing. showListView
        // is its mirror.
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
        // Unbinding nulls refreshLayout, which the handler checks before touching views. The
        // shared player is stopped as the view goes away.
        unbinder.unbind();
        MediaPlayerUtils.getInstance().stop();
        super.onDestroyView();
    }

    //刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull always starts over from page 1 in non-load mode.
        isLoad = false;
        page = 1;
        refreshRequest();
    }

    //加载
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // A full page is taken to be 10 entries. If the last reply had fewer, no next page is
        // requested and false is returned. For example, 10 entries on page 1 lead to a request for
        // page 2, while 7 entries on page 2 stop further loads.
        if (mList != null && mList.size() >= 10) {
            isLoad = true;
            page += 1;
            refreshRequest();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void getLocationSuccess(AMapLocation aMapLocation) {
        // A null location does nothing, and the dialog was already closed in refreshRequest.
        if (aMapLocation != null) {
            // Stored as "longitude latitude" with a single space, in a static field, so it
            // outlasts this fragment and later nearme requests skip locating.
            BaseActivity.point = aMapLocation.getLongitude() + " " + aMapLocation.getLatitude();
            BaseActivity.city = aMapLocation.getCity();
            //刷新请求数据
            LoadDialog.show(activity);
            refreshRequest();
        }
    }

    private boolean isEnterSet = false;

    @Override
    public void onResume() {
        super.onResume();
        // isEnterSet is set only by the settings popup's callback, so returning from settings
        // retries location once and then clears the flag.
        if (isEnterSet) {
            isEnterSet = false;
            initLocation();
        }
    }

    @Override
    public void getLocationFail(AMapLocation aMapLocation) {
        // Shows a popup built from an inflated layout. Its callback sets isEnterSet when the user
        // chooses to go to settings, and onResume acts on that flag.
        activity.initSetPopWindow(LayoutInflater.from(activity).inflate(R.layout.fragment_search_state, null), new EnterSetListener() {
            @Override
            public void enterSet() {
                isEnterSet = true;
            }
        });
    }
}
