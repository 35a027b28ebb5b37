package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welmetra.newpackage.R;
import com.welmetra.newpackage.adapter.MessageListAdapter;
import com.welmetra.newpackage.bean.SelectConfigBean;
import com.welmetra.newpackage.fragment.FavouriteFragment;
import com.welmetra.newpackage.fragment.MyAccountFragment;
import com.welmetra.newpackage.fragment.NearFragment;
import com.welmetra.newpackage.fragment.SearchFragment;
import com.welmetra.newpackage.fragment.VoiceFragment;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.TextUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: six tabs (near, search, voice, favourite, messages, my account) switched by the
 * bottom bar. Each tab fragment is created on first selection and then only shown or hidden.
 */
public class MainActivity extends BaseActivity implements NoticeObserver.Observer {

    /**
     * Receives the results of the location permission request (SearchFragment's request code
     * 1005), which arrive at the activity.
     */
    public interface PermissionResult {
        void permissionResult(String[] permissions, int[] results);
    }

    private PermissionResult permissionResult;

    /** Bottom bar views, in tab order. */
    private static final int[] TAB_IDS = {R.id.activity_main_near_tv, R.id.activity_main_search_tv,
            R.id.activity_main_voice_tv, R.id.activity_main_favourite_tv,
            R.id.activity_main_message_tv, R.id.activity_main_my_account_tv};
    private static final int SEARCH_TAB = 1;

    private Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int currentTab = -1;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            Object[] obj = (Object[]) msg.obj;
            // 8: selection config, needed by the profile and search screens.
            if (msg.what == Configs.GET_SELECT_CONFIG && "1".equals(obj[1])) {
                List<SelectConfigBean> list = (List<SelectConfigBean>) obj[0];
                if (list != null && list.size() > 0) {
                    configBean = list.get(0);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(this);
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        NoticeObserver.getInstance().addObserver(this);
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // After a re-creation the fragment manager has restored the tabs already made.
            fragments[i] = fm.findFragmentByTag("tab" + i);
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        selectTab(savedInstanceState == null ? 0 : savedInstanceState.getInt("tab", 0));
        if (configBean == null) {
            JsonUtils.getSelectConfig(this, Configs.GET_SELECT_CONFIG, null, handler);
        }
        // Chat, incoming calls and the conversation list need the IM connection.
        if (!isConnect && TextUtil.isValidate(userBean.rongcloud_token)) {
            connect(userBean.rongcloud_token);
        }
    }

    private void selectTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null && !fragments[i].isHidden()) {
                ft.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            ft.add(R.id.activity_main_content_fl, fragments[index], "tab" + index);
        } else {
            ft.show(fragments[index]);
        }
        ft.commitAllowingStateLoss();
        currentTab = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((TextView) findViewById(TAB_IDS[i])).setTextColor(ContextCompat.getColor(this,
                    i == index ? R.color.color_D03D47 : R.color.text_333333));
        }
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new NearFragment();
            case 1:
                return new SearchFragment();
            case 2:
                return new VoiceFragment();
            case 3:
                return new FavouriteFragment();
            case 4:
                return new MessageListFragment();
            default:
                return new MyAccountFragment();
        }
    }

    public void setPermissionResult(PermissionResult permissionResult) {
        this.permissionResult = permissionResult;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SearchFragment.REQUEST_LOCATION_PERMISSION && permissionResult != null) {
            permissionResult.permissionResult(permissions, grantResults);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", currentTab);
    }

    @Override
    protected void onDestroy() {
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public <T> void update(String key, T value) {
        // Posted by the empty blacklist screen's "browse members".
        if ("browse_members".equals(key)) {
            selectTab(SEARCH_TAB);
        }
    }

    /**
     * The messages tab: the IM conversation list, reloaded when shown and on each received
     * message. A row opens MessageActivity (MessageListAdapter does that).
     */
    public static class MessageListFragment extends Fragment implements NoticeObserver.Observer {
        private MessageListAdapter adapter;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_message_list, container, false);
            ListView listView = view.findViewById(R.id.fragment_message_list_list_view);
            listView.setEmptyView(view.findViewById(R.id.fragment_message_list_not_data_view));
            adapter = new MessageListAdapter(getActivity());
            listView.setAdapter(adapter);
            NoticeObserver.getInstance().addObserver(this);
            refreshList();
            return view;
        }

        private void refreshList() {
            RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> conversations) {
                    if (adapter != null) {
                        adapter.addList(conversations != null ? conversations : new ArrayList<Conversation>(), false);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            if (!hidden) {
                refreshList();
            }
        }

        @Override
        public <T> void update(String key, T value) {
            if ("receive_msg".equals(key) && adapter != null) {
                refreshList();
            }
        }

        @Override
        public void onDestroyView() {
            NoticeObserver.getInstance().removeObserver(this);
            adapter = null;
            super.onDestroyView();
        }
    }
}
