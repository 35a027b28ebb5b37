/*
 * Exercises the Me tab and the screens it opens as a user would: they are built with Robolectric,
 * driven by clicks on real views, and checked against the server and the app's stored state. The
 * static helpers are shared with AccountProfileTest. newUser registers and signs in a fixed
 * account, openMeTab builds MainActivity and stores its controller in main, reply turns a
 * JsonUtils request into a direct return value, and click runs the main looper dry after each tap.
 * Because main and BaseActivity.userBean are static, the tests read whatever the most recent
 * openMeTab and sign-in left behind.
 */
package com.welmetra.newpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;

import com.welmetra.newpackage.activity.AuthenticationActivity;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.HelpActivity;
import com.welmetra.newpackage.activity.ImprovePersonalDataActivity;
import com.welmetra.newpackage.activity.LoadActivity;
import com.welmetra.newpackage.activity.LoginFirstActivity;
import com.welmetra.newpackage.activity.MainActivity;
import com.welmetra.newpackage.activity.ModifyMobileActivity;
import com.welmetra.newpackage.activity.ModifyPwdActivity;
import com.welmetra.newpackage.activity.NeedHelpActivity;
import com.welmetra.newpackage.activity.PersonalDataActivity;
import com.welmetra.newpackage.activity.PushNotifyActivity;
import com.welmetra.newpackage.activity.ShieldedMembersActivity;
import com.welmetra.newpackage.activity.UpdateVipActivity;
import com.welmetra.newpackage.activity.WalletActivity;
import com.welmetra.newpackage.adapter.ShieldedMembersAdapter;
import com.welmetra.newpackage.bean.SettingBean;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.fragment.MyAccountFragment;
import com.welmetra.newpackage.standin.StandInServer;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.TimeRender;
import com.welmetra.newpackage.util.UserInfoUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * The Me tab and the settings screens it opens (issue 5), driven as a user would against the
 * stand-in server.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends AppTest {

    /**
     * A single fixed phone and password serve every test's own account, and login checks and buy
     * rely on them.
     */
    static final String PHONE = "13800138001", PASSWORD = "secret1";

    static void click(View view) {
        // Clicks post work to the main looper; idling it afterwards lets toasts, started
        // activities and UI updates appear before the next assertion.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A complete profile (Tom, man, born 1990-05-01, first city), signed in. */
    static StandInServer.Account newUser() {
        // The account is registered on the server and then signed in, so the app holds its token
        // before any screen is built.
        StandInServer.Account account = StandInServer.registerUser(PHONE, PASSWORD, "1", "Tom", "1990-05-01", null);
        signIn(PHONE, PASSWORD);
        return account;
    }

    /** Runs one of the app's JsonUtils requests and returns its reply {data, status, message}. */
    static Object[] reply(Consumer<Handler> request) {
        // A one-element holder lets the anonymous handler hand its result out of the callback; it
        // stays null until the reply arrives.
        final Object[][] reply = new Object[1][];
        request.accept(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // JsonUtils delivers its result as a Message whose obj is an Object[] of data,
                // status and message. The reply is only captured here, and the wait below stops as
                // soon as it is set.
                reply[0] = (Object[]) msg.obj;
            }
        });
        waitUntil(() -> reply[0] != null);
        return reply[0];
    }

    /**
     * Kept static so that AccountProfileTest can pause and resume the same MainActivity and later
     * tests can check its fragments.
     */
    static ActivityController<MainActivity> main;

    /** Opens the main screen and its Me tab, waiting for the user to show. */
    static MyAccountFragment openMeTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.activity_main_my_account_tv));
        // The Me tab's fragment is tagged "tab5" and is added asynchronously after the tab click,
        // so it can be missing right after the click.
        waitUntil(() -> main.get().getSupportFragmentManager().findFragmentByTag("tab5") != null);
        MyAccountFragment me = (MyAccountFragment) main.get().getSupportFragmentManager().findFragmentByTag("tab5");
        waitUntil(() -> me.nameTv.getText().length() > 0);
        // Clears anything MainActivity started on setup, so nextStarted() afterwards returns only
        // what the test's own clicks start.
        shadowOf(app()).clearNextStartedActivities();
        return me;
    }

    /** Orders the package through the app's request; the test's own hook then pays it. */
    static void buy(String token, String packageId) {
        reply(h -> JsonUtils.createBuyVipOrder(app(), token, "1", packageId, null, 51, null, h));
        // The order is found through PHONE, not through token, so this only pays orders of the
        // account newUser creates.
        assertTrue(StandInServer.markOrderPaid(StandInServer.lastOrderId(StandInServer.userIdByPhone(PHONE))));
    }

    @Test
    public void meTabShowsTheUserAndFollowsPayments() throws Exception {
        StandInServer.Account account = newUser();
        MyAccountFragment me = openMeTab();
        assertEquals("Tom", me.nameTv.getText().toString());
        // The age is computed from the registered birth date and followed by the localized "years
        // old" text.
        assertEquals(TimeRender.getAge("1990-05-01") + app().getString(R.string.years_old), me.ageTv.getText().toString());
        assertEquals(BaseActivity.userBean.user.region.city.name, me.memberAgeAndPlaceTv.getText().toString());
        assertEquals(app().getString(R.string.screens_ordinary_member), me.vipStatusTv.getText().toString());
        assertEquals(View.GONE, me.seniorMemberLl.getVisibility());
        assertSame(me.unverifiedDrawable, me.authenticationVipImg.getDrawable());
        screenshot(main.get(), "account-me-tab");

        buy(account.token, "4");
        // The payment happens outside the app, so this notice is what makes the open Me tab reload
        // the user. The VIP image then changes from unverifiedDrawable to upgradeVipDrawable.
        NoticeObserver.getInstance().notifyObservers("change_notice", "");
        waitUntil(() -> me.authenticationVipImg.getDrawable() == me.upgradeVipDrawable);
        buy(account.token, "1");
        // A fresh Me tab is opened after the second purchase, so the senior-member section is read
        // from a newly built screen.
        MyAccountFragment vip = openMeTab();
        waitUntil(() -> vip.seniorMemberLl.getVisibility() == View.VISIBLE);
        assertEquals(app().getString(R.string.advanced_maturity), vip.vipStatusTv.getText().toString());
        // Either 29 or 30 days is accepted for the remaining membership, depending on how the end
        // time rounds against the current moment.
        assertTrue(vip.numberOfDaysTv.getText().toString().matches("(29|30)" + vip.dayStr));
        String end = BaseActivity.userBean.user.vip_end_time;
        // vip_end_time is kept in seconds and multiplied by 1000 into milliseconds before it is
        // formatted as a date.
        assertEquals(TimeRender.getDateTimeFromMillisecondNotHour(Long.parseLong(end) * 1000), vip.tvVipEndTime.getText().toString());
        assertSame(vip.renewDrawable, vip.authenticationVipImg.getDrawable());
        screenshot(main.get(), "account-me-tab-vip");

        click(vip.authenticationVipImg);
        Intent renew = nextStarted();
        assertEquals(UpdateVipActivity.class.getName(), renew.getComponent().getClassName());
        // The renew screen gets the stored end time unchanged as the "end_time" extra.
        assertEquals(end, renew.getStringExtra("end_time"));
    }

    @Test
    public void meTabLinksOpenTheirScreens() throws Exception {
        StandInServer.Account account = newUser();
        MyAccountFragment me = openMeTab();
        View root = me.getView();
        // ids and screens are paired by index: clicking ids[i] on the Me tab's view must start
        // screens[i]. The setting rows sit in this fragment even though their ids start with
        // activity_setting.
        int[] ids = {R.id.fragment_my_account_name_tv, R.id.fragment_my_account_wallet_ll,
                R.id.fragment_my_account_set_ll, R.id.fragment_my_account_help_ll,
                R.id.activity_setting_modify_mobile_ll, R.id.activity_setting_modify_pwd_ll,
                R.id.activity_setting_shielded_members_ll, R.id.fragment_my_account_authentication_vip_img};
        Class<?>[] screens = {ImprovePersonalDataActivity.class, WalletActivity.class, PushNotifyActivity.class,
                HelpActivity.class, ModifyMobileActivity.class, ModifyPwdActivity.class,
                ShieldedMembersActivity.class, AuthenticationActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(root.findViewById(ids[i]));
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        click(root.findViewById(R.id.fragment_my_account_home_page_tv));
        Intent home = nextStarted();
        assertEquals(PersonalDataActivity.class.getName(), home.getComponent().getClassName());
        // The home-page link opens the shared profile screen with the signed-in user's own id.
        assertEquals(account.id, home.getStringExtra("user_id"));
        PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class, home).setup().get();
        screenshot(profile, "account-own-profile");
    }

    @Test
    public void logOutClearsTheSessionAndALaterLoginReconnects() throws Exception {
        newUser();
        MyAccountFragment me = openMeTab();
        // The IM connection must be up before logging out, or the later checks that it was torn
        // down would prove nothing.
        waitUntil(() -> BaseActivity.isConnect);
        click(me.getView().findViewById(R.id.fragment_my_account_logout_ll));
        Intent login = nextStarted();
        assertEquals(LoginFirstActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.get().isFinishing());
        // The stored user keeps no token after logout, which is what sends the next LoadActivity
        // start to the login screen.
        assertNull(UserInfoUtil.getUserBean(app()).token);
        assertFalse(BaseActivity.isConnect);
        assertFalse(imConnected());
        // Started again from the launcher in the same process, the app is signed out.
        Robolectric.buildActivity(LoadActivity.class).setup();
        assertEquals(LoginFirstActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Signing in again and building MainActivity must open a new IM session, as
        // BaseActivity.isConnect and the conversation-list probe both confirm.
        signIn(PHONE, PASSWORD);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> BaseActivity.isConnect);
        assertTrue(imConnected());
    }

    /** The status of a login through the app's request: "1" or "0". */
    static String login(String phone, String password) {
        // Element 1 of the reply is the status; the caller compares it with "0" or "1".
        return (String) reply(h -> JsonUtils.login(app(), phone, password, 3, null, h))[1];
    }

    @Test
    public void changePasswordChecksItsFieldsAndLoginThenTakesTheNewOne() throws Exception {
        newUser();
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        // tries and hints are paired by index. Each entry leaves one field empty, or the two new
        // passwords different, and expects that field's toast without any request.
        String[][] tries = {{"", "new1", "new1"}, {PASSWORD, "", "new1"}, {PASSWORD, "new1", ""}, {PASSWORD, "new1", "new2"}};
        String[] hints = {screen.pleaseInputOldPwdHint, screen.pleaseInputNewPwdHint,
                screen.pleaseInputConfirmNewPwdHint, screen.twiceNewPwdNotSameHint};
        for (int i = 0; i < tries.length; i++) {
            changePassword(screen, tries[i]);
            assertEquals(hints[i], ShadowToast.getTextOfLatestToast());
        }
        screenshot(screen, "account-change-password");
        // A wrong old password goes to the server, whose message is shown as a toast while the
        // screen stays open.
        changePassword(screen, "wrong", "new1", "new1");
        waitUntil(() -> "The old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // A dropped connection ends the wait with the error shown; the screen stays.
        StandInServer.setFailing("api/user/changePassword", StandInServer.Failure.DISCONNECT);
        changePassword(screen, PASSWORD, "new1", "new1");
        // Waiting for the toast to change from the previous message shows that the failed request
        // ended and reported its error.
        waitUntil(() -> !"The old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // Passing null removes the failure set above, so the next request gets through.
        StandInServer.setFailing("api/user/changePassword", null);
        changePassword(screen, PASSWORD, "new1", "new1");
        waitUntil(screen::isFinishing);
        // After the change the old password is refused with status "0" and the new one accepted
        // with "1".
        assertEquals("0", login(PHONE, PASSWORD));
        assertEquals("1", login(PHONE, "new1"));
    }

    private static void changePassword(ModifyPwdActivity screen, String... fields) {
        screen.oldPwdEdt.setText(fields[0]);
        screen.newPwdEdt.setText(fields[1]);
        screen.confirmNewPwdEdt.setText(fields[2]);
        click(screen.findViewById(R.id.activity_modify_pwd_tv));
    }

    @Test
    public void changePhoneSendsACodeWithCountdownAndLoginThenTakesTheNewPhone() throws Exception {
        newUser();
        StandInServer.registerUser("13800138002", "secret2", "2", "Ann", "1992-02-02", null);
        ModifyMobileActivity screen = Robolectric.buildActivity(ModifyMobileActivity.class).setup().get();
        View code = screen.verificationCodeTv, change = screen.findViewById(R.id.activity_modify_mobile_change_mobile_tv);
        // "12345" is too short to be a phone number, so no code is requested and the button stays
        // clickable with no countdown.
        screen.mobileEdt.setText("12345");
        click(code);
        assertEquals(screen.phoneErrorHint, ShadowToast.getTextOfLatestToast());
        assertTrue(code.isClickable());

        String phone = "13900139000";
        screen.mobileEdt.setText(phone);
        click(code);
        // The code the server issued for this phone is also shown in a toast, which the wait uses
        // to know the request finished.
        waitUntil(() -> StandInServer.lastSmsCode(phone) != null
                && ShadowToast.getTextOfLatestToast().contains(StandInServer.lastSmsCode(phone)));
        // While the countdown runs, the code button is disabled and shows the remaining time
        // ending in "s".
        assertFalse(code.isClickable());
        assertTrue(screen.verificationCodeTv.getText().toString().endsWith("s"));
        screenshot(screen, "account-change-phone");

        click(change);
        assertEquals(screen.inputVerificationCodeHint, ShadowToast.getTextOfLatestToast());
        screen.verificationCodeEdt.setText(StandInServer.lastSmsCode(phone));
        click(change);
        // Each missing field is reported locally, in order: first the code, then the password.
        assertEquals(screen.surePwdHint, ShadowToast.getTextOfLatestToast());
        screen.confirmPwdEdt.setText("wrong");
        click(change);
        waitUntil(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        // The code was sent to the new phone, so asking with it for the second account's number is
        // refused as a wrong code.
        screen.mobileEdt.setText("13800138002");
        screen.confirmPwdEdt.setText(PASSWORD);
        click(change);
        waitUntil(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        screen.mobileEdt.setText(phone);
        click(change);
        waitUntil(screen::isFinishing);
        assertEquals("0", login(PHONE, PASSWORD));
        assertEquals("1", login(phone, PASSWORD));

        // After 61 seconds of main-looper time the countdown has run out and the button can be
        // tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(code.isClickable());
    }

    @Test
    public void notificationSwitchesAreSavedAndShownOnReopening() throws Exception {
        StandInServer.Account account = newUser();
        // The phone's back key leaves without saving: the flipped switch is forgotten.
        PushNotifyActivity left = Robolectric.buildActivity(PushNotifyActivity.class).setup().get();
        // The back key leaves the screen without saving, so the next instance opens with all three
        // switches still on.
        left.noticeFollowedSwitch.setChecked(false);
        left.onBackPressed();
        PushNotifyActivity screen = Robolectric.buildActivity(PushNotifyActivity.class).setup().get();
        assertTrue(screen.noticeMessagedSwitch.isChecked() && screen.noticeFollowedSwitch.isChecked()
                && screen.noticeViewedSwitch.isChecked());
        screen.noticeMessagedSwitch.setChecked(false);
        screen.noticeViewedSwitch.setChecked(false);
        screenshot(screen, "account-notifications");
        // Only the screen's back image saves the switches; the test waits until the screen
        // finishes.
        click(screen.findViewById(R.id.activity_push_notify_back_img));
        waitUntil(screen::isFinishing);

        Object[] mine = reply(h -> JsonUtils.myUserInfo(app(), account.token, 22, null, h));
        SettingBean saved = ((List<UserBean.User>) mine[0]).get(0).settings;
        // Switches are stored as "0" or "1". status_visible_in_search was never touched and stays
        // "1".
        assertEquals("0", saved.notice_messaged);
        assertEquals("1", saved.notice_followed);
        assertEquals("0", saved.notice_viewed);
        assertEquals("1", saved.status_visible_in_search);
        PushNotifyActivity again = Robolectric.buildActivity(PushNotifyActivity.class).setup().get();
        assertFalse(again.noticeMessagedSwitch.isChecked());
        assertTrue(again.noticeFollowedSwitch.isChecked());
        assertFalse(again.noticeViewedSwitch.isChecked());

        // A user record without settings: the switches change nothing and back just leaves.
        UserBean bare = UserInfoUtil.getUserBean(app());
        // Saved without settings, the user gives the screen nothing to bind, yet back must still
        // finish it immediately.
        bare.user.settings = null;
        UserInfoUtil.saveUserBean(app(), bare);
        PushNotifyActivity none = Robolectric.buildActivity(PushNotifyActivity.class).setup().get();
        none.noticeViewedSwitch.setChecked(true);
        click(none.findViewById(R.id.activity_push_notify_back_img));
        assertTrue(none.isFinishing());
    }

    @Test
    public void helpAnswersOpenAndFeedbackIsChecked() throws Exception {
        newUser();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        waitUntil(() -> help.recyclerView.getChildCount() > 0);
        View first = help.recyclerView.getChildAt(0);
        TextView answer = first.findViewById(R.id.adapter_help_content_tv);
        // Answers start collapsed, and tapping the title row toggles them open and shut again.
        assertEquals(View.GONE, answer.getVisibility());
        click(first.findViewById(R.id.adapter_help_title_ll));
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertTrue(answer.getText().length() > 0);
        screenshot(help, "account-help");
        click(first.findViewById(R.id.adapter_help_title_ll));
        assertEquals(View.GONE, answer.getVisibility());

        click(help.findViewById(R.id.activity_help_need_help_tv));
        NeedHelpActivity ask = Robolectric.buildActivity(NeedHelpActivity.class, nextStarted()).setup().get();
        View send = ask.findViewById(R.id.activity_need_help_report_tv);
        // Feedback is checked locally in order: first the theme, then the description, each with
        // its own toast.
        click(send);
        assertEquals(ask.inputThemeHint, ShadowToast.getTextOfLatestToast());
        ask.themeEdt.setText("Photos");
        click(send);
        assertEquals(ask.inputDescribeHint, ShadowToast.getTextOfLatestToast());
        ask.describeEdt.setText("My photo does not show.");
        screenshot(ask, "account-feedback");
        click(send);
        waitUntil(ask::isFinishing);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blockedMembersAreListedAndUnblocked() throws Exception {
        // The three other accounts are registered before newUser, so the session that does the
        // blocking belongs to newUser's account.
        StandInServer.Account ann = StandInServer.registerUser("13800138002", "secret2", "2", "Ann", "1992-02-02", null);
        StandInServer.Account bob = StandInServer.registerUser("13800138003", "secret2", "1", "Bob", "1992-02-02", null);
        StandInServer.Account cy = StandInServer.registerUser("13800138004", "secret2", "1", "Cy", "1992-02-02", null);
        newUser();
        MyAccountFragment me = openMeTab();
        waitUntil(() -> BaseActivity.isConnect);
        final int[] blocked = new int[1];
        for (StandInServer.Account who : new StandInServer.Account[]{ann, bob, cy}) {
            // Members are blocked directly through the IM client, not through the app's screens.
            // Only successes are counted, so a failed call leaves the wait below unfinished.
            RongIMClient.getInstance().addToBlacklist(who.id, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    blocked[0]++;
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
        waitUntil(() -> blocked[0] == 3);
        click(me.getView().findViewById(R.id.activity_setting_shielded_members_ll));
        ShieldedMembersActivity list = Robolectric.buildActivity(ShieldedMembersActivity.class, nextStarted()).setup().get();
        waitUntil(() -> list.recyclerView.getChildCount() == 3);
        assertEquals(new HashSet<>(Arrays.asList("Ann", "Bob", "Cy")), blockedNames(list));
        View row = list.recyclerView.getChildAt(0);
        // The expected text is age, a middle dot and the signed-in user's city; the test expects
        // the blocked members to have that same city.
        assertEquals(TimeRender.getAge("1992-02-02") + "·" + BaseActivity.userBean.user.region.city.name,
                ((TextView) row.findViewById(R.id.adapter_shielded_members_age_and_place_tv)).getText().toString());
        assertEquals(View.GONE, list.browseMembersLl.getVisibility());
        screenshot(list, "account-blocked");
        // A region without a city shows the age alone.
        ShieldedMembersAdapter members = new ShieldedMembersAdapter(list);
        // Gson builds a member whose region is present but empty, to show how the row looks
        // without a city.
        members.refreshList(Collections.singletonList(new Gson().fromJson("{\"birthday\":\"1992-02-02\",\"region\":{}}", UserBean.User.class)));
        // The raw cast gives access to the generic createViewHolder and bindViewHolder, so a
        // single row can be bound without the list.
        RecyclerView.Adapter<RecyclerView.ViewHolder> cityless = (RecyclerView.Adapter) members;
        RecyclerView.ViewHolder holder = cityless.createViewHolder(list.recyclerView, 0);
        cityless.bindViewHolder(holder, 0);
        assertEquals(String.valueOf(TimeRender.getAge("1992-02-02")),
                ((TextView) holder.itemView.findViewById(R.id.adapter_shielded_members_age_and_place_tv)).getText().toString());

        // Unblock tapped twice on a row before its reply takes out that member alone; then two
        // rows tapped before either reply take out both.
        String tapped = ((TextView) row.findViewById(R.id.adapter_shielded_members_name_tv)).getText().toString();
        View unblock = row.findViewById(R.id.adapter_shielded_members_cancellation_of_shielding_tv);
        // performClick without idling, followed by click, puts two taps in before the first reply
        // is handled. Only the tapped member may disappear, leaving two rows.
        unblock.performClick();
        click(unblock);
        letTimePass(1000);
        Set<String> left = blockedNames(list);
        assertEquals(2, left.size());
        assertFalse(left.contains(tapped));
        // Two different rows are tapped before either reply is handled, and both must be removed,
        // which empties the list.
        list.recyclerView.getChildAt(0).findViewById(R.id.adapter_shielded_members_cancellation_of_shielding_tv).performClick();
        click(list.recyclerView.getChildAt(1).findViewById(R.id.adapter_shielded_members_cancellation_of_shielding_tv));
        waitUntil(() -> list.browseMembersLl.getVisibility() == View.VISIBLE);
        // With no blocked members left the list is hidden and the browse prompt is shown in its
        // place.
        assertEquals(View.GONE, list.recyclerView.getVisibility());
        screenshot(list, "account-blocked-empty");
        click(list.findViewById(R.id.activity_shielded_members_browse_members_tv));
        assertTrue(list.isFinishing());
        // Browsing members closes this screen and switches MainActivity to the "tab1" fragment,
        // hiding the Me tab.
        assertFalse(main.get().getSupportFragmentManager().findFragmentByTag("tab1").isHidden());
        assertTrue(me.isHidden());
    }

    static Set<String> blockedNames(ShieldedMembersActivity list) {
        Set<String> names = new HashSet<>();
        // Only rows the RecyclerView currently holds as children are read, which covers all
        // entries as long as the list fits on screen.
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            names.add(((TextView) list.recyclerView.getChildAt(i).findViewById(R.id.adapter_shielded_members_name_tv)).getText().toString());
        }
        return names;
    }

    /** Whether the IM stand-in has a session: its conversation list answers only then. */
    static boolean imConnected() {
        // The holder stays null until either callback runs. The wait below depends on that, and
        // the result is true on success and false on error.
        final Boolean[] answer = new Boolean[1];
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                answer[0] = true;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                answer[0] = false;
            }
        });
        waitUntil(() -> answer[0] != null);
        return answer[0];
    }
}
