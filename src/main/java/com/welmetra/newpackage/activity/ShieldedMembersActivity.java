/*
 * Lists the users on the IM blacklist. RongIMClient's blacklist supplies the ids, each id is
 * fetched from the server in turn through JsonUtils.viewUser, and the users found are given to the
 * adapter once all ids are done. blackIds, nextIndex and userList carry the state between the
 * blacklist callback, each handler reply and requestNextUser. An empty result hides the list and
 * shows the browse view instead.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.adapter.ShieldedMembersAdapter;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.view.LoadDialog;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Shielded members: the IM blacklist, each entry filled in from viewUser. With nobody shielded it
 * offers to browse members instead.
 */
public class ShieldedMembersActivity extends BaseActivity {
    @BindView(R.id.activity_shielded_members_recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.activity_shielded_members_browse_members_ll)
    public LinearLayout browseMembersLl;

    private ShieldedMembersAdapter adapter;
    /**
     * These hold the ids from the last blacklist load; nextIndex is the next id to fetch, and
     * userList gathers the users found so far.
     */
    private String[] blackIds;
    private int nextIndex;
    private List<UserBean.User> userList;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            Object[] obj = (Object[]) msg.obj;
            // 24: one shielded user's data; a user that cannot be read is left out.
            if (msg.what == Configs.VIEW_USER) {
                if ("1".equals(obj[1])) {
                    List<UserBean.User> list = (List<UserBean.User>) obj[0];
                    if (list != null && list.size() > 0) {
                        userList.add(list.get(0));
                    }
                }
                requestNextUser();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shielded_members);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShieldedMembersAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshBlackList();
    }

    /**
     * Reloads the blacklist; also called by the adapter once its last entry was removed.
     */
    public void refreshBlackList() {
        LoadDialog.show(context);
        RongIMClient.getInstance().getBlacklist(new RongIMClient.GetBlacklistCallback() {
            @Override
            public void onSuccess(String[] userIds) {
                // A null result becomes an empty array so requestNextUser can always read its
                // length. The state is reset so a reload starts again from the first id.
                blackIds = userIds != null ? userIds : new String[0];
                nextIndex = 0;
                userList = new ArrayList<>();
                requestNextUser();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Shown as an empty list.
                onSuccess(null);
            }
        });
    }

    /** Users are read one after the other, so the list keeps the blacklist's order. */
    private void requestNextUser() {
        // Once the screen is finishing the chain stops, and no further request is sent.
        if (isFinishing()) {
            return;
        }
        if (nextIndex < blackIds.length) {
            // nextIndex moves past the id being requested. The reply comes back to the handler,
            // which calls this method again for the next id.
            JsonUtils.viewUser(context, userBean.token, blackIds[nextIndex++], Configs.VIEW_USER, null, handler);
            return;
        }
        // All ids are handled: hide the dialog shown in refreshBlackList, then show either the
        // list or the browse view, depending on whether any user was found.
        LoadDialog.dismiss(context);
        adapter.refreshList(userList);
        recyclerView.setVisibility(userList.size() > 0 ? View.VISIBLE : View.GONE);
        browseMembersLl.setVisibility(userList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.activity_shielded_members_back_img)
    public void backOnclick() {
        finish();
    }

    /** Back to the main screen's member search. */
    @OnClick(R.id.activity_shielded_members_browse_members_tv)
    public void browseMembersOnclick() {
        NoticeObserver.getInstance().notifyObservers("browse_members", "");
        finish();
    }
}
