/*
 * Runs a one-to-one chat screen with the user whose id comes in the "user_id" intent extra. Server
 * replies from JsonUtils arrive in handler and are keyed by msg.what. The peer profile reply
 * creates the ChatAdapter and requests the first page of chat records. Pull-to-refresh then loads
 * more pages, using refreshChatRecordId as a cursor, and the limit and own-profile replies update
 * limitBean and userBean. Outgoing text goes through SendMsgUtils with this activity as the send
 * callback, while incoming messages reach update() through NoticeObserver and pass through
 * receiveHandler before being appended. The RongIMClient blacklist status decides which bottom bar
 * is shown and how the more menu labels its shield entry.
 */
package com.welmetra.newpackage.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.welmetra.newpackage.R;
import com.welmetra.newpackage.adapter.ChatAdapter;
import com.welmetra.newpackage.bean.ChatRecordBean;
import com.welmetra.newpackage.bean.ContentBean;
import com.welmetra.newpackage.bean.MsgExtraBean;
import com.welmetra.newpackage.bean.MsgLimitBean;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.FastClickUtils;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.SendMsgUtils;
import com.welmetra.newpackage.util.SoftKeyBoardListener;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.ToastUtil;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.view.LoadDialog;
import com.welmetra.newpackage.view.ScoreDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * Serves as the send-result callback for outgoing messages, the refresh-layout delegate for
 * pull-down loading, and the NoticeObserver target for pushed events.
 */
public class MessageActivity extends BaseActivity implements IRongCallback.ISendMessageCallback,
        BGARefreshLayout.BGARefreshLayoutDelegate, NoticeObserver.Observer{
    @BindView(R.id.activity_message_bottom_view)
    public View bottomLineView;
    @BindView(R.id.activity_message_vip_img)
    public ImageView vipImg;
    @BindView(R.id.activity_message_more_img)
    public ImageView moreImg;
    @BindView(R.id.activity_message_name_tv)
    public TextView nameTv;
    @BindView(R.id.activity_message_refresh_layout)
    public BGARefreshLayout refreshLayout;
    @BindView(R.id.activity_message_chat_recycler_view)
    public RecyclerView mRvChatList;
    @BindView(R.id.activity_message_msg_edt)
    public EditText mEtContent;
    @BindView(R.id.activity_message_send_tv)
    public ImageView mBtSend;
    @BindView(R.id.activity_message_bottom_ll)
    public LinearLayout bottomLl;
    @BindView(R.id.activity_message_bottom_rl)
    public RelativeLayout bottomRl;
    @BindString(R.string.please_input_msg_content)
    public String inputMsgHint;
    @BindString(R.string.cancellation_of_shielding)
    public String cancellationOfShieldingStr;
    @BindString(R.string.shielded_members)
    public String shieldedMembersStr;
    @BindString(R.string.msg_send_fail)
    public String msgSendFailStr;
    @BindString(R.string.cancellation_of_shielding_success)
    public String cancellationOfShieldingSuccessStr;
    @BindString(R.string.cancellation_of_shielding_fail)
    public String cancellationOfShieldingFailStr;
    @BindString(R.string.shielded_members_success)
    public String shieldedMembersSuccessStr;
    @BindString(R.string.shielded_members_fail)
    public String shieldedMembersFailStr;
    @BindString(R.string.sending)
    public String sendingStr;
    @BindString(R.string.message_rejection)
    public String messageRejectionStr;
    @BindString(R.string.please_waitting)
    public String pleaseWaittingHint;

    /**
     * Peer id read from the intent in initView. Requests, blacklist calls and unread clearing all
     * use it, and it is compared with the literals "1" and "2" to choose special paths.
     */
    public String userId;

    /**
     * Stays null until the peer profile reply reaches initPersonalData, so record replies,
     * incoming messages and keyboard scrolls check it before use.
     */
    private ChatAdapter mAdapter;
    /**
     * Paging cursor: the id of the first record in the last non-empty record reply. An empty
     * string requests the newest page and makes the next pull count as a fresh load.
     */
    private String refreshChatRecordId = "";
    /**
     * Passed to refreshList and chooses the scroll after a record reply: true jumps to the newest
     * row, false positions the view on the last row of the page just loaded.
     */
    private boolean isFresh = true;
    /**
     * Set only when this screen started the IM connection itself in judgeStatus, so onDestroy
     * disconnects only in that case.
     */
    private boolean isReConnect = false;
    /**
     * Null until the first getBlacklistStatus call succeeds; showMoreDialog will not open while it
     * is null.
     */
    private RongIMClient.BlacklistStatus mBlacklistStatus;

    /**
     * The more-menu dialog built last, kept so the blacklist callbacks and menu entries can
     * dismiss it.
     */
    private ScoreDialog dialog;
    /**
     * Limit data from GET_USER_LIMIT_INFO. Its sendTotal is raised locally after each successful
     * send, so the check in onViewClicked stays current without fetching again.
     */
    private MsgLimitBean limitBean;

    private BGANormalRefreshViewHolder refreshViewHolder;

    /**
     * IN_BLACK_LIST hides bottomLl and shows bottomRl; any other status does the reverse. Errors
     * are ignored and leave mBlacklistStatus as it was, possibly null.
     */
    private RongIMClient.ResultCallback resultCallback = new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
        @Override
        public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
            mBlacklistStatus = blacklistStatus;
            if (mBlacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                bottomLl.setVisibility(View.GONE);
                bottomRl.setVisibility(View.VISIBLE);
            } else {
                bottomLl.setVisibility(View.VISIBLE);
                bottomRl.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
        }
    };

    /**
     * Receives every JsonUtils reply. msg.obj is an Object[]: index 1 is a status string, index 0
     * the parsed list, and index 2 a text to show when the status is not "1".
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies can arrive after finish(); returning here keeps them from touching the views
            // of a closing screen.
            if (isFinishing()){
                return;
            }
            // Every reply ends the refresh spinner and the loading dialog, whichever request
            // opened them.
            refreshLayout.endRefreshing();
            LoadDialog.dismiss(context);
            Object[] obj = (Object[]) msg.obj;
            if (obj[1].equals("1")) {
                switch (msg.what) {
                    case Configs.CHAT_RECORD_INDEX:
                        // Record replies that arrive before the peer profile has built the adapter
                        // are dropped.
                        if (mAdapter == null){
                            return;
                        }
                        List<ChatRecordBean> list = (List<ChatRecordBean>) obj[0];
                        if (list != null && list.size() > 0) {
                            // The first record's id becomes the cursor for the next pull. An empty
                            // list leaves the cursor unchanged, so pulling again repeats the same
                            // request.
                            refreshChatRecordId = list.get(0).id;
                            mAdapter.refreshList(list, isFresh);
                            if (isFresh) {
                                mRvChatList.scrollToPosition(mAdapter.getItemCount() - 1);
                            } else {
                                // For a later page of 20 rows, position 19 is placed at offset 0,
                                // so the last row of the block just loaded sits at the top of the
                                // list.
                                mRvChatList.smoothScrollToPosition(list.size() - 1);
                                ((LinearLayoutManager) mRvChatList.getLayoutManager()).
                                        scrollToPositionWithOffset(list.size() - 1, 0);
                            }
                        }
                        break;
                    case Configs.VIEW_USER:
                        // Only the first profile entry is used; it builds the adapter and starts
                        // the first record load.
                        List<UserBean.User> peerList = (List<UserBean.User>) obj[0];
                        if (peerList != null && peerList.size() > 0) {
                            initPersonalData(peerList.get(0));
                        }
                        break;
                    case Configs.ME_USER_INFO:
                        // Own profile, requested by the refresh button or after payment. It is
                        // saved, userBean is reloaded from UserInfoUtil, and the records load
                        // again from the cursor the caller reset.
                        List<UserBean.User> myUserList = (List<UserBean.User>) obj[0];
                        if (myUserList != null && myUserList.size() > 0) {
                            userBean.user = myUserList.get(0);
                            UserInfoUtil.saveUserBean(context, userBean);
                            userBean = UserInfoUtil.getUserBean(context);
                            LoadDialog.show(context);
                            refreshChatRecordRequest();
                        }
                        break;
                    case Configs.GET_USER_LIMIT_INFO:
                        // Only the first limit entry is kept; an empty reply leaves any earlier
                        // limitBean in place.
                        List<MsgLimitBean> limitList = (List<MsgLimitBean>) obj[0];
                        if (limitList != null && limitList.size() > 0) {
                            limitBean = limitList.get(0);
                        }
                        break;
                }
            } else {
                // Any status other than "1" shows the text at obj[2], whichever request it
                // answers.
                ToastUtil.showToast(context, (String) obj[2], Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * Receives failed outgoing messages from deleteMsg and deletes each one by its message id
     * through RongIMClient; the outcome is only logged.
     */
    @SuppressLint("HandlerLeak")
    private Handler errorHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof io.rong.imlib.model.Message){
                io.rong.imlib.model.Message message = (io.rong.imlib.model.Message) msg.obj;
                int [] messageId = new int[1];
                messageId[0] = message.getMessageId();
                RongIMClient.getInstance().deleteMessages(messageId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        Log.d("ly","融云删除成功");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
            }
        }
    };

    /**
     * Takes pushed messages from update() onto this handler's thread, appends them, and clears
     * unread status because the conversation is open.
     */
    @SuppressLint("HandlerLeak")
    private Handler receiveHandler = new Handler() {
        @Override
        public void handleMessage(Message receiveMessage) {
            if (receiveMessage.obj instanceof io.rong.imlib.model.Message) {
                io.rong.imlib.model.Message message = (io.rong.imlib.model.Message) receiveMessage.obj;
                createMsgBean(message);
                showReadMsg();
            }
        }
    };

    /**
     * The layout is set, the status bar styled, then initView starts the connection, listeners and
     * requests, and bindEvent wires the keyboard send action.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        super.onCreate(savedInstanceState);
        initStatLinear();
        statusBarLightMode(MessageActivity.this);
        initView();
        bindEvent();
    }

    private void bindEvent() {
        // The keyboard's send action clicks the send button, so it goes through the same
        // authentication and limit checks. Returning true consumes the action; other actions fall
        // through.
        mEtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    mBtSend.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * userId must be read before showReadMsg and initData use it. The profile and limit requests
     * go out last, and the loading dialog shown here is dismissed by the first reply to reach
     * handler.
     */
    private void initView() {
        judgeStatus();
        userId = getIntent().getStringExtra("user_id");
        showReadMsg();
        NoticeObserver.getInstance().addObserver(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvChatList.setLayoutManager(linearLayoutManager);
        setKeyBoard();
        initRefreshLayout();
        initData();
        LoadDialog.show(context);
        JsonUtils.viewUser(context, userBean.token, userId, Configs.VIEW_USER, null, handler);
        JsonUtils.getUserLimitInfo(context, userBean.token, userId, Configs.GET_USER_LIMIT_INFO, null, handler);
    }

    /**
     * 初始化一些判断数据
     */
    private void initData() {
        // Peers "1" and "2" get a view with the VIP icon shown and the bottom bars, divider and
        // more button hidden. No blacklist query is made for them, so mBlacklistStatus stays null.
        if (userId.equals("1") || userId.equals("2")){
            vipImg.setVisibility(View.VISIBLE);
            bottomLl.setVisibility(View.GONE);
            bottomRl.setVisibility(View.GONE);
            bottomLineView.setVisibility(View.GONE);
            moreImg.setVisibility(View.GONE);
        }else {
            refreshShieldData();
        }
    }

    /**
     * 判断融云是否连接
     */
    private void judgeStatus() {
        // isConnect comes from the base class. When it is false, this screen connects with the
        // stored token and records that it did so.
        if (!isConnect) {
            isReConnect = true;
            connect(userBean.rongcloud_token);
        }
    }

    /**
     * Peer "2" loads from getSysMessages without a peer id; every other peer loads the chat
     * history with that peer. Both pass the cursor and reply under CHAT_RECORD_INDEX.
     */
    private void refreshChatRecordRequest() {
        Log.d("ly","MessageActivity userId = "+ userId);
        if (userId.equals("2")){
            JsonUtils.getSysMessages(context, userBean.token, refreshChatRecordId, Configs.CHAT_RECORD_INDEX, null, handler);
        }else {
            JsonUtils.chatRecordIndex(context, userBean.token, userId, refreshChatRecordId, Configs.CHAT_RECORD_INDEX, null, handler);
        }
    }

    private void refreshShieldData() {
        // The answer arrives asynchronously in resultCallback, which sets mBlacklistStatus and
        // switches the bottom bars.
        RongIMClient.getInstance().getBlacklistStatus(userId, resultCallback);
    }

    /**
     * 刷新控件初始化
     */
    private void initRefreshLayout() {
        // Only pull-down refresh is used; the holder is built with false, and
        // onBGARefreshLayoutBeginLoadingMore also refuses to load more.
        refreshViewHolder = new BGANormalRefreshViewHolder(getApplicationContext(), false);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setDelegate(this);
    }

    private void setKeyBoard() {
        // When the soft keyboard opens, bottomLl gets a bottom margin equal to the keyboard height
        // and the list jumps to the newest row. When the keyboard hides, the margin goes back to
        // 0.
        SoftKeyBoardListener.setListener(MessageActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomLl.getLayoutParams();
                params.setMargins(0, 0, 0, height);
                bottomLl.requestLayout();
                if (mAdapter != null) {
                    mRvChatList.scrollToPosition(mAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomLl.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                bottomLl.requestLayout();
                if (mAdapter != null) {
                    mRvChatList.scrollToPosition(mAdapter.getItemCount() - 1);
                }
            }
        });
        mRvChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A single scroll step of more than 10 pixels upward (dy below -10) hides the
                // keyboard; small moves and downward scrolls leave it open.
                if (dy < -10) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
                }
            }
        });
    }

    @OnClick(R.id.common_activity_back_img)
    public void backOnclick() {
        finish();
    }

    /**
     * Handles the unshield button on the bar that resultCallback shows while the peer is
     * blacklisted.
     */
    @OnClick(R.id.activity_message_cancellation_of_shielding_tv)
    public void cancellationOfShieldingOnclick(){
        removeFromBlacklist();
    }

    @OnClick(R.id.activity_message_head_img)
    public void headOnclick(){
        // Opens the peer's profile with is_need_vip set to false.
        Intent intent = new Intent(this, PersonalDataActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("is_need_vip", false);
        startActivity(intent);
    }

    @OnClick(R.id.activity_message_send_tv)
    public void onViewClicked() {
        // When CURRENT_VERSION is "1.0.0", every send is allowed. Otherwise the sender needs
        // authentication "1", and a VIP (is_vip "1") may always send. A non-VIP may send only
        // while limitBean exists and sendTotal is below 10: at 9 the send goes through, and once
        // it succeeds the next tap opens the upgrade popup.
        if ("1.0.0".equals(Configs.CURRENT_VERSION)){
            sendMsg();
        }else {
            if (limitBean != null) {
                Log.d("ly","limitBean.sendTotal = "+ limitBean.sendTotal);
            }
            if (TextUtil.isValidate(userBean.user.authentication) && userBean.user.authentication.equals("1")){
                if (TextUtil.isValidate(userBean.user.is_vip) && userBean.user.is_vip.equals("1")){
                    sendMsg();
                }else {
                    if (limitBean != null && limitBean.sendTotal < 10){
                        sendMsg();
                    } else {
                        // A missing limitBean also reaches this branch, so sending is blocked
                        // until the limit reply has arrived.
                        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_message, null);
                        initUpgradeVipPopWindow(rootView, userId);
                    }
                }
            } else {
                View rootView = LayoutInflater.from(this).inflate(R.layout.activity_message, null);
                // Users whose authentication is not "1" get the authentication popup instead.
                initAuthenticationPopWindow(rootView);
            }
        }
    }

    private void sendMsg(){
        String content = mEtContent.getText().toString();
        // Empty or invalid input only shows the hint. Taps that FastClickUtils does not allow are
        // then dropped. The send result returns through this activity's onSuccess or onError.
        if (!TextUtil.isValidate(content)) {
            ToastUtil.showToast(context, inputMsgHint, Toast.LENGTH_SHORT);
            return;
        }
        if (!FastClickUtils.isClickAllowed()) {
            return;
        }
        SendMsgUtils.sendTextMsg(userId, content, this);
    }

    @OnClick(R.id.activity_message_more_img)
    public void moreOnclick(){
        showMoreDialog();
    }

    public void showMoreDialog() {
        // The menu stays closed until the blacklist status callback has run, because its shield
        // label depends on that status; a query that failed is made again.
        if (mBlacklistStatus == null){
            ToastUtil.showToast(context, pleaseWaittingHint, Toast.LENGTH_SHORT);
            refreshShieldData();
            return;
        }
        // Each call builds a new dialog and overwrites the dialog field, which the blacklist
        // callbacks later dismiss.
        dialog = new ScoreDialog(MessageActivity.this, R.layout.dialog_select_more, R.style.dialog_more_style);
        dialog.setParamsBotton(); //屏幕在底部
        dialog.show();

        TextView reportView = dialog.findViewById(R.id.dialog_select_more_report_tv);
        TextView shieldView = dialog.findViewById(R.id.dialog_select_more_shielded_members_tv);
        TextView cancelView = dialog.findViewById(R.id.cancel);

        // The shield entry toggles: it reads unshield while the peer is blacklisted and shield
        // otherwise, and its click below branches on the same status.
        if (mBlacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
            shieldView.setText(cancellationOfShieldingStr);
        } else {
            shieldView.setText(shieldedMembersStr);
        }

        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Intent intent = new Intent(MessageActivity.this, ReportActivity.class);
                intent.putExtra("user_id", userId);
                startActivity(intent);
            }
        });

        shieldView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read at click time. The dialog stays open until the blacklist call
                // succeeds; on failure only a toast appears.
                if (mBlacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST) {
                    removeFromBlacklist();
                } else {
                    addToBlacklist();
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        /*设置dialog显示的动画效果，入场与出场*/
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog_more_style);
    }

    /**
     * 将对方添加到黑名单
     */
    private void addToBlacklist() {
        // The private conversation with the peer is removed before the blacklist call, whether or
        // not blacklisting then succeeds.
        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, userId, (RongIMClient.ResultCallback) null);
        RongIMClient.getInstance().addToBlacklist(userId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The status is queried again instead of being set here; resultCallback then
                // updates mBlacklistStatus and switches the bottom bars.
                refreshShieldData();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtil.showToast(context, shieldedMembersFailStr, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 在黑名单中移除某人
     */
    private void removeFromBlacklist() {
        // Also called from the bottom-bar button, when no dialog may exist or be showing; the
        // dismiss check below allows for that.
        RongIMClient.getInstance().removeFromBlacklist(userId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                refreshShieldData();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastUtil.showToast(context, cancellationOfShieldingFailStr, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Builds the adapter with the peer's avatar, so the chat list exists only after the profile
     * reply. With isFresh true and an empty cursor, as on first load, the newest page is requested
     * and the list scrolls to the bottom.
     */
    private void initPersonalData(UserBean.User user) {
        if (TextUtil.isValidate(user.nickname)) {
            nameTv.setText(user.nickname);
        }

        mAdapter = new ChatAdapter(this, user.avatar);
        mRvChatList.setAdapter(mAdapter);
        LoadDialog.show(context);
        refreshChatRecordRequest();
    }

    private void createMsgBean(io.rong.imlib.model.Message message) {
        // Only TextMessage content is turned into a ChatRecordBean and appended; other content
        // types are skipped, and nothing happens before the adapter exists. msg_timestamp stores
        // the sent time as a decimal string.
        if (mAdapter == null){
            return;
        }
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            ChatRecordBean chatRecordBean = new ChatRecordBean();
            ContentBean contentBean = new ContentBean();
            contentBean.content = textMessage.getContent();
            chatRecordBean.content = contentBean;
            chatRecordBean.from_user_id = message.getSenderUserId();
            chatRecordBean.to_user_id = message.getTargetId();
            chatRecordBean.msg_timestamp = String.valueOf(message.getSentTime());
            // Only messages from sender "1" have their extra parsed as JSON into MsgExtraBean; a
            // null or empty extra is skipped.
            if (message.getSenderUserId().equals("1")){
                if (textMessage.getExtra() != null && !"".equals(textMessage.getExtra())){
                    MsgExtraBean extraBean = new Gson().fromJson(textMessage.getExtra(), MsgExtraBean.class);
                    chatRecordBean.content.extra = extraBean;
                }
            }
            mAdapter.addItem(chatRecordBean);
            mRvChatList.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onAttached(io.rong.imlib.model.Message message) {

    }

    @Override
    public void onSuccess(final io.rong.imlib.model.Message message) {
        // A confirmed send clears the input, adds one to the local send count, and appends the
        // sent message to the list.
        mEtContent.setText("");
        if (limitBean != null) {
            limitBean.sendTotal++;
        }
        createMsgBean(message);
    }

    @Override
    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
        // The failed message is removed through errorHandler. A blacklist rejection gets its own
        // toast, and any other error gets the generic failure text.
        Log.d("ly", "errorCode = " + errorCode.getMessage());
        deleteMsg(message);
        if (errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST){
            ToastUtil.showToast(context, messageRejectionStr, Toast.LENGTH_SHORT);
        }else {
            ToastUtil.showToast(context, msgSendFailStr, Toast.LENGTH_SHORT);
        }
    }

    private void deleteMsg(io.rong.imlib.model.Message message){
        // Posts to errorHandler, so the deletion starts on that handler's thread, whichever thread
        // delivered the error.
        Message msg = new Message();
        msg.obj = message;
        errorHandler.sendMessage(msg);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("ly", "onNewIntent");
        // The existing userId is kept; only the unread state is cleared again when the activity is
        // reused.
        showReadMsg();
    }

    /**
     * 所有消息已读
     */
    private void showReadMsg() {
        // Both the private and the system conversation with this id are cleared, whichever type
        // the peer's messages use.
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, userId, null);
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, userId, null);
    }

    @OnClick(R.id.activity_message_refresh_img)
    public void refreshOnclick(){
        // Resets to a fresh load from the newest page, then fetches the own profile first; the
        // ME_USER_INFO reply saves it and reloads the records.
        isFresh = true;
        refreshChatRecordId = "";
        LoadDialog.show(context);
        JsonUtils.myUserInfo(context, userBean.token, Configs.ME_USER_INFO, null, handler);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // An empty cursor means no page has loaded yet, so the pull acts as a fresh load.
        // Otherwise the page keyed by refreshChatRecordId is requested, and handler ends the
        // spinner.
        if (refreshChatRecordId.equals("")) {
            isFresh = true;
        } else {
            isFresh = false;
        }
        refreshChatRecordRequest();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false refuses every load-more request.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Disconnects only if judgeStatus connected here, then unregisters so pushed events no
        // longer reach this screen.
        if (isReConnect) {
            RongIM.getInstance().disconnect();
        }
        NoticeObserver.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public <T> void update(String key, T object) {
        // Only receive_msg events whose sender is the current peer are shown; messages from anyone
        // else are ignored. They go through receiveHandler because appending touches views.
        if (key.equals("receive_msg")) {
            if (object instanceof io.rong.imlib.model.Message){
                io.rong.imlib.model.Message message = (io.rong.imlib.model.Message) object;
                if (message.getSenderUserId().equals(userId)) {
                    Message receiveMessage = new Message();
                    receiveMessage.obj = message;
                    receiveHandler.sendMessage(receiveMessage);
                }
            }
        }else if (key.equals("pay_success")){
            isFresh = true;
            refreshChatRecordId = "";
            JsonUtils.myUserInfo(context, userBean.token, Configs.ME_USER_INFO, null, handler);
        }
    }
}
