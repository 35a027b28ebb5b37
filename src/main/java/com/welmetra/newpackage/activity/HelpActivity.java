/*
 * Shows a list of help entries in a vertical RecyclerView, loaded once when the screen opens.
 * initView shows a loading dialog and asks JsonUtils.helpQaIndex for the list, passing the handler
 * and the Configs.HELP_INDEX code. The handler later gets the reply, closes the dialog, and either
 * builds a HelpListAdapter over the returned list or shows the server's message as a toast. Two
 * click handlers open NeedHelpActivity or close the screen.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.adapter.HelpListAdapter;
import com.welmetra.newpackage.bean.HelpListBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.view.LoadDialog;

import java.util.List;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.activity_help_recycler_view)
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_help);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LoadDialog.show(context);
        JsonUtils.helpQaIndex(context, Configs.HELP_INDEX, null, handler);
    }

    private List<HelpListBean> mList;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stops a late reply from touching the views or the dialog of a screen that is already
            // closing.
            if (isFinishing()) {
                return;
            }
            LoadDialog.dismiss(context);
            // The reply is an array: slot 0 holds the parsed list, slot 1 a status string and slot
            // 2 a message; only status "1" lets the list be used.
            Object[] objects = (Object[]) msg.obj;
            if (((String) objects[1]).equals("1")) {
                if (msg.what == Configs.HELP_INDEX) {
                    mList = (List<HelpListBean>) objects[0];
                    adapter = new HelpListAdapter(context, mList);
                    recyclerView.setAdapter(adapter);
                }
            } else {
                ToastUtil.showToast(context, (String) objects[2], Toast.LENGTH_SHORT);
            }
        }
    };

    private HelpListAdapter adapter;

    @OnClick(R.id.activity_help_need_help_tv)
    public void needHelpOnclick() {
        intentActivity(NeedHelpActivity.class);
    }

    @OnClick(R.id.activity_help_back_img)
    public void backOnclick() {
        finish();
    }

}
