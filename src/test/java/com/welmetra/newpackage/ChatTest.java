/*
 * Exercises the app's chat features end to end against StandInServer. Each test registers accounts
 * there and signs one in through the app, then plays the other side by posting forms straight to
 * the server's IM and user API paths with its own OkHttp client. Screens are built through start,
 * which records their controllers so closeScreens can tear them down after the test. Helpers such
 * as openChat, send and pause rely on the base class's waitUntil to idle the main looper until
 * replies from network threads are handled. Payments go through buy, which creates an order and
 * then marks it paid through the server's hook, so verification and VIP gates can be crossed in
 * the middle of a test.
 */
package com.welmetra.newpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.LoginFirstActivity;
import com.welmetra.newpackage.activity.MainActivity;
import com.welmetra.newpackage.activity.MessageActivity;
import com.welmetra.newpackage.activity.PersonalDataActivity;
import com.welmetra.newpackage.activity.ReportActivity;
import com.welmetra.newpackage.activity.SelectEducationalLevelActivity;
import com.welmetra.newpackage.activity.UpgradeMemberHintsActivity;
import com.welmetra.newpackage.adapter.ChatAdapter;
import com.welmetra.newpackage.bean.ChatRecordBean;
import com.welmetra.newpackage.receiver.MyReceiver;
import com.welmetra.newpackage.receiver.SealNotificationReceiver;
import com.welmetra.newpackage.standin.StandInServer;
import com.welmetra.newpackage.standin.StandInServer.Account;
import com.welmetra.newpackage.util.UserInfoUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;

import io.rong.push.notification.PushMessageReceiver;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Chat between two users: the signed-in user drives the app; the other user talks to the stand-in
 * server directly (the IM client is one per JVM), as a second phone would.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest extends AppTest {

    /**
     * Base of the IM paths the second phone uses: connect, send and blacklist/add are appended to
     * it.
     */
    private static final String IM = "https://im.service.example/im/";
    /**
     * Base of the user API paths; createBuyVipOrder, follow and settings are appended to it.
     */
    private static final String API = "https://api.service.example//api/user/";
    /**
     * One client shared by every test; only post uses it, always synchronously, so each reply is
     * in hand before the next step.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** Screens opened by the test, closed after it so that none keeps observing the next test's notices. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * setup() drives the activity through create, start and resume, so its views and first
     * requests exist on return; the controller is kept so the screen can be destroyed later.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /**
     * JUnit 4 runs this before the inherited endSession, so screens are gone before the base class
     * waits out late replies; each test gets a new instance, so the list starts empty.
     */
    @After
    public void closeScreens() {
        // Pause, stop, then destroy, in lifecycle order, so each screen's teardown code runs as on
        // a device.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    /** POSTs a form to the stand-in server; a token goes in Authorization as the app sends it. */
    private static JSONObject post(String url, String token, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // form holds alternating names and values: ("token", t) gives the single field token=t; an
        // odd count makes form[i + 1] throw.
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        // IM calls pass null, so no header is sent; API calls carry the account's token.
        if (token != null) request.header("Authorization", token);
        // The response is closed by try-with-resources; a body that is not a JSON object throws
        // out of the test.
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Opens an IM session of the user on "another phone". */
    private static String imConnect(Account a) throws Exception {
        // The returned session identifies this second connection in later send and blacklist
        // calls; connecting the signed-in user's own account this way is what
        // signedInElsewhereLogsOut relies on.
        return post(IM + "connect", null, "token", a.imToken).getString("session");
    }

    private static int imSend(String session, String to, String text) throws Exception {
        // Every message is a private text message; the tests expect code 0 when it is accepted and
        // 405 while the receiver has blocked the sender.
        return post(IM + "send", null, "session", session, "targetId", to, "conversationType", "PRIVATE",
                "objectName", "RC:TxtMsg", "content", text).getInt("code");
    }

    /** Buys a package ("4" verification, "1" VIP) and pays it with the server's test hook. */
    private static void buy(Account a, String pack) throws Exception {
        // The order reply is ignored; the order is found afterwards by the account's id.
        post(API + "createBuyVipOrder", a.token, "vip_package_id", pack, "pay_type", "1");
        // lastOrderId picks that account's latest order; the assertion fails the test if the hook
        // does not mark it paid.
        assertTrue(StandInServer.markOrderPaid(StandInServer.lastOrderId(a.id)));
    }

    private static Account user(String phone, String nickname, boolean verified) throws Exception {
        // Every account gets the password that the tests pass to signIn.
        Account a = StandInServer.registerUser(phone, "secret1", "1", nickname, "1990-01-01", null);
        if (verified) buy(a, "4");
        return a;
    }

    /** A tap; idles first, as ButterKnife's debouncing takes one tap per looper turn. */
    private static void click(View view) {
        // Running pending posts first lets the debouncer's re-enable land; performClick returns
        // false when the view has no click listener, so a wrong view fails here.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
    }

    /** Types and taps send, a second after the last tap (the app drops faster repeats). */
    private static void send(MessageActivity chat, String text) {
        // Only the simulated clock moves here, not real time, so no network reply is awaited
        // before typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        chat.mEtContent.setText(text);
        click(chat.mBtSend);
    }

    /** Lets the IM poll deliver what is waiting (it polls twice a second). */
    private static void pause() {
        // Real time is used, not the simulated clock, because the poll runs on its own thread;
        // 1200 ms spans two poll periods with room to spare.
        long end = System.currentTimeMillis() + 1200;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Starts the MessageActivity of the intent and waits for its history and connection. */
    private MessageActivity openChat(Intent intent, int records) {
        // Fails at once if the app started another screen, such as a hint or login screen, instead
        // of the chat.
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        MessageActivity chat = start(MessageActivity.class, intent);
        // With records 0 this still waits for the adapter, since count gives -1 until one is
        // attached.
        waitUntil(() -> count(chat) >= records);
        pause(); // the first page's request is answered
        return chat;
    }

    private static int count(MessageActivity chat) {
        RecyclerView.Adapter adapter = chat.mRvChatList.getAdapter();
        // -1 rather than 0 when no adapter is attached yet, so a wait for zero rows means the list
        // is set up.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** The text view of a bubble, bound by the app's ChatAdapter. */
    private static TextView bubble(MessageActivity chat, int position) {
        RecyclerView.Adapter adapter = chat.mRvChatList.getAdapter();
        // A fresh holder of the row's own view type is created and bound, so rows outside the
        // laid-out area can be read too.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(chat.mRvChatList, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        TextView right = holder.itemView.findViewById(R.id.tv_msg_right);
        // A row layout with tv_msg_right gives that view; any other is read through tv_msg_left.
        return right != null ? right : (TextView) holder.itemView.findViewById(R.id.tv_msg_left);
    }

    private static String lastText(MessageActivity chat) {
        // Callers first wait for at least one row; the last row is at count - 1.
        return bubble(chat, count(chat) - 1).getText().toString();
    }

    private static Intent chatIntent(String userId) {
        // user_id picks the conversation; besides account ids the tests pass "1" and "2" for
        // system conversations.
        return new Intent(app(), MessageActivity.class).putExtra("user_id", userId);
    }

    // ---- job 1: chat ----

    @Test
    public void chatFromProfile() throws Exception {
        // Both accounts are verified, so no send gate stands between them in this test.
        Account me = user("13800138001", "Max", true);
        Account bob = user("13800138002", "Bob", true);
        signIn("13800138001", "secret1");
        PersonalDataActivity profile = start(PersonalDataActivity.class,
                new Intent(app(), PersonalDataActivity.class).putExtra("user_id", bob.id));
        // Signed in, the app is connected (MainActivity connects at start) while Bob writes.
        profile.connect(BaseActivity.userBean.rongcloud_token);
        waitUntil(() -> BaseActivity.isConnect);
        String bobPhone = imConnect(bob);
        // Twelve messages, more than the first page: openChat waits for 10 rows and the
        // pull-to-refresh below loads the other 2, leaving the oldest at position 0.
        for (int i = 1; i <= 12; i++) imSend(bobPhone, me.id, "old " + i);
        pause();
        click(profile.findViewById(R.id.activity_personal_data_chat_img));
        MessageActivity chat = openChat(nextStarted(), 10);
        assertEquals("Bob", chat.nameTv.getText().toString());
        assertEquals("old 12", lastText(chat));
        chat.refreshLayout.beginRefreshing();
        waitUntil(() -> count(chat) == 12);
        assertEquals("old 1", bubble(chat, 0).getText().toString());

        send(chat, "Hi Bob");
        waitUntil(() -> count(chat) == 13);
        assertEquals("Hi Bob", lastText(chat));
        // A successful send clears the input field.
        assertEquals("", chat.mEtContent.getText().toString());
        imSend(bobPhone, me.id, "Hello Max");
        waitUntil(() -> count(chat) == 14);
        assertEquals("Hello Max", lastText(chat));
        screenshot(chat, "chat");

        // An empty message is refused by the app with a toast, before any request.
        send(chat, "");
        assertEquals("Please enter a message", ShadowToast.getTextOfLatestToast());

        click(chat.moreImg);
        // Blocking from the more dialog swaps the input bar for bottomRl; the server then refuses
        // the peer's messages with 405.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_more_shielded_members_tv));
        waitUntil(() -> chat.bottomRl.getVisibility() == View.VISIBLE);
        screenshot(chat, "chat-blocked");
        assertEquals(405, imSend(bobPhone, me.id, "let me in"));
        click(chat.moreImg);
        // The same dialog entry now reads Unblock; tapping it brings the input bar back and the
        // peer's messages are accepted with code 0 again.
        TextView unblock = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_more_shielded_members_tv);
        assertEquals("Unblock", unblock.getText().toString());
        click(unblock);
        waitUntil(() -> chat.bottomLl.getVisibility() == View.VISIBLE);
        assertEquals(0, imSend(bobPhone, me.id, "thanks"));

        // The peer blacklists the user on the IM side, so the app's next send ends in the refusal
        // toast.
        post(IM + "blacklist/add", null, "session", bobPhone, "userId", me.id);
        send(chat, "Are you there?");
        waitUntil(() -> "The member does not accept your messages".equals(ShadowToast.getTextOfLatestToast()));

        click(chat.moreImg);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_more_report_tv));
        Intent reportIntent = nextStarted();
        assertEquals(bob.id, reportIntent.getStringExtra("user_id"));
        ReportActivity report = start(ReportActivity.class, reportIntent);
        // First reason chosen and a description typed; the screen finishes once the report is
        // accepted.
        report.reasonRg.getChildAt(0).performClick();
        report.descriptionEdt.setText("Rude messages");
        click(report.findViewById(R.id.activity_report_submit_tv));
        waitUntil(report::isFinishing);
    }

    /** Verified, then VIP or fewer than 10 sent to this user: each gate in turn as the user pays. */
    @Test
    public void sendGates() throws Exception {
        Account me = user("13800138001", "Max", false);
        Account bob = user("13800138002", "Bob", false);
        String myOtherPhone = imConnect(me);
        // Ten messages from the user's own account on a second connection, sent before sign-in, so
        // the count sent to this peer already reaches 10 when the chat opens.
        for (int i = 1; i <= 10; i++) imSend(myOtherPhone, bob.id, "hello " + i);
        signIn("13800138001", "secret1");
        MessageActivity chat = openChat(chatIntent(bob.id), 10);

        // Unverified: the send shows a popup whose confirm opens SelectEducationalLevelActivity.
        send(chat, "Hi");
        View popup = chat.popupWindow.getContentView();
        click(popup.findViewById(R.id.pop_view_base_hint_confirm_tv));
        assertEquals(SelectEducationalLevelActivity.class.getName(), nextStarted().getComponent().getClassName());

        buy(me, "4");
        // The refresh icon reloads the user until authentication reads "1".
        click(chat.findViewById(R.id.activity_message_refresh_img));
        waitUntil(() -> "1".equals(BaseActivity.userBean.user.authentication));
        send(chat, "Hi");
        // Verified but not VIP, with 10 already sent to this peer, the send opens the upgrade hint
        // screen instead.
        assertEquals(UpgradeMemberHintsActivity.class.getName(), nextStarted().getComponent().getClassName());

        buy(me, "1");
        click(chat.findViewById(R.id.activity_message_refresh_img));
        waitUntil(() -> "1".equals(BaseActivity.userBean.user.is_vip));
        pause(); // the refresh reloads the first page too
        // As a VIP the same send goes through: 10 old rows plus this one make 11.
        send(chat, "Hi");
        waitUntil(() -> count(chat) == 11);
        assertEquals("Hi", lastText(chat));
    }

    // ---- job 2: system conversations ----

    @Test
    public void systemConversations() throws Exception {
        Account me = user("13800138001", "Max", true);
        Account ann = user("13800138002", "Ann", false);
        signIn("13800138001", "secret1");
        // Conversation "1" holds notices: no input bar and no more button, and it opens with no
        // rows.
        MessageActivity notices = openChat(chatIntent("1"), 0);
        assertEquals(View.GONE, notices.bottomLl.getVisibility());
        assertEquals(View.GONE, notices.moreImg.getVisibility());
        waitUntil(() -> BaseActivity.isConnect);
        // The other account follows the user through the API, which puts one follow notice in
        // conversation "1".
        post(API + "follow", ann.token, "to_user_id", me.id);
        waitUntil(() -> count(notices) == 1);
        screenshot(notices, "chat-system");
        TextView link = bubble(notices, 0);
        assertEquals("<Ann> followed you", link.getText().toString());
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        Intent profile = nextStarted();
        assertEquals(PersonalDataActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ann.id, profile.getStringExtra("user_id"));
        assertTrue(profile.getBooleanExtra("is_need_vip", false));
        // A follow notice with no closing '>' links the rest of its text.
        ChatAdapter notice = new ChatAdapter(notices, "");
        notice.refreshList(Collections.singletonList(new Gson().fromJson("{\"from_user_id\":\"1\",\"msg_timestamp\":\"0\","
                + "\"content\":{\"content\":\"<Ann followed you\",\"extra\":{\"type\":\"follow\"}}}", ChatRecordBean.class)), true);
        // View type 1 gives the row that has tv_msg_left.
        RecyclerView.ViewHolder row = notice.createViewHolder(notices.mRvChatList, 1);
        notice.bindViewHolder(row, 0);
        Spanned text = (Spanned) ((TextView) row.itemView.findViewById(R.id.tv_msg_left)).getText();
        ClickableSpan span = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        // The span starts after the opening '<' and runs to the end of the text.
        assertEquals(1, text.getSpanStart(span));
        assertEquals(text.length(), text.getSpanEnd(span));

        MessageActivity official = openChat(chatIntent("2"), 0);
        assertEquals(View.GONE, official.bottomLl.getVisibility());
        // Buying VIP makes the server post a membership notice in conversation "2".
        buy(me, "1");
        waitUntil(() -> count(official) == 1);
        assertTrue(lastText(official).startsWith("Your membership is active"));

        link = bubble(openChat(chatIntent("1"), 1), 0);
        // Reopening conversation "1" loads the stored notice from history with exactly one link.
        assertEquals(1, ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class).length);
    }

    // ---- job 3: conversation list ----

    @Test
    public void conversationListOpensChat() throws Exception {
        Account me = user("13800138001", "Max", true);
        Account bob = user("13800138002", "Bob", false);
        Account cat = user("13800138003", "Cat", false);
        // Sent before sign-in, so the list already holds this one conversation when it first
        // loads.
        imSend(imConnect(bob), me.id, "Hi from Bob");
        signIn("13800138001", "secret1");
        MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class));
        waitUntil(() -> BaseActivity.isConnect);
        click(main.findViewById(R.id.activity_main_message_tv));
        // Runs pending posts so the message tab's list is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.fragment_message_list_list_view);
        waitUntil(() -> list.getAdapter().getCount() == 1);

        imSend(imConnect(cat), me.id, "Hi from Cat");
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // The newer conversation is listed first, so row 0 belongs to the second sender.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Cat", ((TextView) row.findViewById(R.id.adapter_message_list_name_tv)).getText().toString());
        screenshot(main, "chat-list");
        // Row 1 is the older conversation, so the chat opens with its single message.
        click(list.getAdapter().getView(1, null, list));
        MessageActivity chat = openChat(nextStarted(), 1);
        assertEquals("Hi from Bob", lastText(chat));
    }

    // ---- job 4: push tap ----

    @Test
    public void pushTapOpensChat() throws Exception {
        Account me = user("13800138001", "Max", true);
        Account bob = user("13800138002", "Bob", false);
        imSend(imConnect(bob), me.id, "Are you free tonight?");
        NotificationManager notifications = app().getSystemService(NotificationManager.class);
        // Aimed explicitly at SealNotificationReceiver with the push library's message-arrived
        // action and extras.
        Intent arrived = new Intent(PushMessageReceiver.ACTION_MESSAGE_ARRIVED).setClass(app(), SealNotificationReceiver.class)
                .putExtra(PushMessageReceiver.EXTRA_TARGET_ID, bob.id)
                .putExtra(PushMessageReceiver.EXTRA_PUSH_CONTENT, "You have a new message");

        app().sendBroadcast(arrived);
        waitUntil(() -> shadowOf(notifications).size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // Tapped before anyone signs in, the notification leads to LoginFirstActivity.
        shown.contentIntent.send();
        assertEquals(LoginFirstActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn("13800138001", "secret1");
        // The same pending intent, once signed in, opens the chat with the sender.
        shown.contentIntent.send();
        MessageActivity chat = openChat(nextStarted(), 1);
        assertEquals("Are you free tonight?", lastText(chat));
        click(chat.moreImg);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_more_report_tv));

        // MyReceiver, given a user_id, starts a screen carrying that id.
        app().sendBroadcast(new Intent(app(), MyReceiver.class).putExtra("user_id", bob.id));
        assertEquals(bob.id, nextStarted().getStringExtra("user_id"));

        // Every setting is "1" except notice_messaged, which is "0".
        post(API + "settings", me.token, "status_show_landing_place", "1", "status_show_register_time", "1",
                "status_show_active_time", "1", "status_visible_in_search", "1", "status_show_view_record", "1",
                "status_show_follow_ta", "1", "notice_messaged", "0", "notice_followed", "1", "notice_viewed", "1");
        // Signing in again saves the user from a fresh login reply, after the settings changed.
        signIn("13800138001", "secret1");
        notifications.cancelAll();
        app().sendBroadcast(arrived);
        shadowOf(Looper.getMainLooper()).idle();
        // With notice_messaged set to "0", the same arrival posts no notification; the idle runs
        // the receiver's queued work first.
        assertEquals(0, shadowOf(notifications).size());
    }

    // ---- job 5: signed in elsewhere ----

    @Test
    public void signedInElsewhereLogsOut() throws Exception {
        Account me = user("13800138001", "Max", true);
        signIn("13800138001", "secret1");
        start(MainActivity.class, new Intent(app(), MainActivity.class));
        waitUntil(() -> BaseActivity.isConnect);

        // The same account's IM token connects from a second phone, which ends the app's session.
        imConnect(me);
        Intent login = nextStarted();
        while (login.getComponent() == null) login = nextStarted(); // the location permission request
        assertEquals(LoginFirstActivity.class.getName(), login.getComponent().getClassName());
        // The login screen clears the task, the saved token is gone, and the static flags show a
        // logged-out, disconnected app.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(UserInfoUtil.getUserBean(app()).token);
        assertTrue(BaseActivity.isLogout);
        assertFalse(BaseActivity.isConnect);

        // A fresh sign-in and MainActivity connect again after the forced logout.
        signIn("13800138001", "secret1");
        start(MainActivity.class, new Intent(app(), MainActivity.class));
        waitUntil(() -> BaseActivity.isConnect);
    }
}
