/*
 * Lets the user pick a region and then a city inside it from a full-screen popup list that is
 * loaded from the server, then hands the result to observers. Tapping the region row opens the
 * popup with level "2" and parent "7". Tapping the city row needs a region first and opens it with
 * level "3" and that region's id. JsonUtils.getRegion replies through the handler, which fills the
 * adapter, and onItemClick uses isSelectCity to decide which pick the tapped row fills. Picking a
 * city publishes selectAreaBean under "choose_place" and closes the activity.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.adapter.ChooseListAdapter;
import com.welmetra.newpackage.bean.AreaBean;
import com.welmetra.newpackage.bean.SelectAreaBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.view.LoadDialog;
import com.welmetra.newpackage.view.XListView;

import java.util.List;

public class ChoosePlaceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.activity_choose_place_region_tv)
    public TextView regionTv;
    @BindView(R.id.activity_choose_place_city_tv)
    public TextView cityTv;
    @BindString(R.string.please_choose_region)
    public String regionStr;
    private ChooseListAdapter adapter;
    private List<AreaBean> mList;
    private XListView listView;
    private SelectAreaBean selectAreaBean;
    private AreaBean cityBean, regionBean;
    /**
     * Set by whichever row opened the popup and read by onItemClick to route the tapped item; it
     * starts false, so the region path is the default.
     */
    private Boolean isSelectCity = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_place);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView();
    }

    private void initView() {
        // Created once, so a region picked in the first popup is still held when the city popup is
        // opened and closed later.
        selectAreaBean = new SelectAreaBean();
    }

    @OnClick(R.id.activity_choose_place_region_rl)
    public void regionOnclick() {
        isSelectCity = false;
        initChoosePlacePopup("2", "7");
    }

    @OnClick(R.id.activity_choose_place_back_img)
    public void backOnclick() {
        finish();
    }

    @OnClick(R.id.activity_choose_place_city_rl)
    public void cityOnclick() {
        // The city list is requested with regionBean.id as its parent, so without a region only
        // the regionStr toast is shown and no popup opens.
        if (regionBean == null) {
            ToastUtil.showToast(context, regionStr, Toast.LENGTH_SHORT);
        } else {
            isSelectCity = true;
            initChoosePlacePopup("3", regionBean.id);
        }
    }

    /***
     * 选择地区
     **/
    public void initChoosePlacePopup(String level, String parentId) {
        // Every call builds a new adapter, list view and popup and overwrites the fields, so the
        // handler's reply fills whichever adapter is current when it arrives.
        adapter = new ChooseListAdapter(ChoosePlaceActivity.this);
        View popupWindowView = LayoutInflater.from(context).inflate(R.layout.pop_view_choose_place, null);
        listView = popupWindowView.findViewById(R.id.pop_view_choose_listView);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The request is asynchronous: the popup shows first and stays empty until the GET_REGION
        // reply refreshes the adapter.
        JsonUtils.getRegion(context, userBean.token, level, parentId, Configs.GET_REGION, null, handler);
        popupWindow = new PopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setContentView(popupWindowView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        // A non-null background lets the outside-touch setting dismiss the popup on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The anchor is a newly inflated copy of the activity layout; with NO_GRAVITY at 0,0 the
        // match-parent popup covers the screen from the top-left.
        popupWindow.showAtLocation(LayoutInflater.from(ChoosePlaceActivity.this).inflate(R.layout.activity_choose_place, null),
                Gravity.NO_GRAVITY, 0, 0);
        popupWindowView.setFocusable(true);
        popupWindowView.setFocusableInTouchMode(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (isSelectCity) {
            // The tapped position is shifted down by one to index mList, so position 3 picks
            // mList.get(2).
            cityBean = mList.get(position - 1);
            cityTv.setText(cityBean.name);
            selectAreaBean.cityBean = cityBean;
            // Only a city pick publishes and finishes; a region pick just stores the bean and
            // leaves the screen open for the city step.
            NoticeObserver.getInstance().notifyObservers("choose_place", selectAreaBean);
            finish();
        } else {
            regionBean = mList.get(position - 1);
            regionTv.setText(regionBean.name);
            selectAreaBean.regionBean = regionBean;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Replies that arrive after finish() are dropped before touching views or the adapter.
            if (ChoosePlaceActivity.this.isFinishing()) {
                return;
            }
            LoadDialog.dismiss(context);
            // The reply array holds the payload at [0], a status string at [1] where "1" means
            // success, and a message at [2] that is shown on failure.
            Object[] objArr = (Object[]) msg.obj;
            if (((String) objArr[1]).equals("1")) {
                switch (msg.what) {
                    case Configs.GET_REGION:
                        mList = (List<AreaBean>) objArr[0];
                        // mList is replaced even by a null or empty reply, but the adapter is only
                        // refreshed when there are rows, so the popup then stays empty.
                        if (mList != null && mList.size() > 0) {
                            adapter.refreshList(mList);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
            } else {
                ToastUtil.showToast(context, (String) objArr[2], Toast.LENGTH_SHORT);
            }
        }
    };
}
