/*
 * Drives the wallet, recharge, withdrawal, VIP purchase and paid verification screens under
 * Robolectric, with StandInServer answering every request the app makes. Each test first calls
 * newUser to register and sign in the host, may then seed server state (callEarning40 through
 * api(), setCoins, setFailing, setPayMode), and then opens a screen and walks it with tap,
 * waitUntil and text. Screens the app launches are built from their intent by start() and kept in
 * the static screens list, which closeScreens empties after every test; main likewise holds the
 * MainActivity built by openMeTab. Payments stay unpaid until a test calls markOrderPaid, and the
 * test then triggers a refresh, a resume or a WeChat answer so the app sees the change.
 */
package com.welmetra.newpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jackyang.codetools.PagerSlidingTabStrip;

import com.alipay.sdk.app.PayTask;
import com.iapppay.sdk.main.IAppPay;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.welmetra.newpackage.activity.AuthenticationActivity;
import com.welmetra.newpackage.activity.LoginFirstActivity;
import com.welmetra.newpackage.activity.MainActivity;
import com.welmetra.newpackage.activity.SelectEducationalLevelActivity;
import com.welmetra.newpackage.activity.UpdateVipActivity;
import com.welmetra.newpackage.activity.UpgradeMemberHintsActivity;
import com.welmetra.newpackage.activity.WalletActivity;
import com.welmetra.newpackage.fragment.CashFragment;
import com.welmetra.newpackage.fragment.MaskCurrencyFragment;
import com.welmetra.newpackage.fragment.MyAccountFragment;
import com.welmetra.newpackage.fragment.myWallet.RechargeFragment;
import com.welmetra.newpackage.fragment.myWallet.VoiceRecordFragment;
import com.welmetra.newpackage.standin.StandInServer;
import com.welmetra.newpackage.util.Configs;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Wallet, VIP purchase and paid verification (issue 8), driven as a new user would against the
 * stand-in server. Payments stay unpaid (Alipay and iapppay stand-ins, WeChat not installed) unless
 * a test marks the order paid.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest extends AppTest {

    /**
     * Credentials of the host account that newUser registers; the same password is reused for the
     * caller account in callEarning40.
     */
    static final String PHONE = "13800138011", PASSWORD = "secret1";
    /**
     * Toast text the tests wait for when the iapppay flow answers without payment, which is the
     * path pay mode "2" takes.
     */
    static final String UNPAID_IAPP = "Payment cancelled";

    /**
     * Registers the host on the server and signs the app in with the same phone and password, so
     * every screen built afterwards loads that account's data; call it before building any
     * activity.
     */
    static StandInServer.Account newUser() {
        StandInServer.Account account = StandInServer.registerUser(PHONE, PASSWORD, "1", "Tom", "1990-05-01", null);
        signIn(PHONE, PASSWORD);
        return account;
    }

    /** Ann calls Tom (the host, 20 coins a minute) for two minutes: Tom earns 40 coins. */
    static void callEarning40(StandInServer.Account tom) throws IOException {
        // The caller needs its own phone number and enough coins to place the call; 100 is set
        // directly on the server.
        StandInServer.Account ann = StandInServer.registerUser("13800138012", PASSWORD, "2", "Ann", "1992-03-04", null);
        StandInServer.setCoins(ann.id, 100);
        // The host's voice offer sets the rate at coin 20 a minute, which the two submitted
        // records below turn into 20 × 2 = 40 earned coins.
        api(tom.token, "user/voice/store", "description", "Hello", "voice", "http://media.example/v.mp3",
                "voice_second", "5", "coin", "20", "hide_sex", "0");
        api(tom.token, "user/voice/accept", "call_id", "c1", "master_user_id", ann.id);
        // Each submitVoiceRecord for call c1 counts as one minute, so sending it twice is what
        // yields 40 rather than 20.
        api(tom.token, "user/voice/submitVoiceRecord", "call_id", "c1");
        api(tom.token, "user/voice/submitVoiceRecord", "call_id", "c1");
        // finishVoice ends call c1, after which the wallet shows the 40 coins and a single call
        // record.
        api(tom.token, "user/voice/finishVoice", "call_id", "c1");
    }

    /** A request the host's phone makes during a call, sent straight to the stand-in server. */
    static String api(String token, String path, String... fields) throws IOException {
        // fields are read as name/value pairs (index 0 a name, 1 its value, and so on); an odd
        // count throws ArrayIndexOutOfBoundsException on the last name.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        // The token goes into the Authorization header unchanged, so the server treats the request
        // as coming from that account.
        Request request = new Request.Builder().url("https://api.service.example//api/" + path)
                .header("Authorization", token).post(form.build()).build();
        // A blocking call on the test thread; try-with-resources closes the response, and the raw
        // body is returned, though the callers here ignore it.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * The MainActivity controller from the latest openMeTab, kept static so a test can later
     * screenshot the Me tab it built.
     */
    static ActivityController<MainActivity> main;

    /**
     * Builds MainActivity, switches to the Me tab and waits until the fragment exists and its name
     * field is filled, which shows the profile reply has been bound.
     */
    static MyAccountFragment openMeTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get().findViewById(R.id.activity_main_my_account_tv));
        waitUntil(() -> fragment(main.get(), MyAccountFragment.class) != null
                && fragment(main.get(), MyAccountFragment.class).nameTv.length() > 0);
        // Clears the intents started so far, so the next start() or nextStarted() sees only what
        // the caller's following tap launches.
        shadowOf(app()).clearNextStartedActivities();
        return fragment(main.get(), MyAccountFragment.class);
    }

    /** Me tab → wallet row → WalletActivity, showing the coins. */
    static WalletActivity openWallet(String coins) {
        // The wallet row records an intent for WalletActivity, and start() builds that activity
        // from it.
        tap(openMeTab().getView().findViewById(R.id.fragment_my_account_wallet_ll));
        WalletActivity wallet = start(WalletActivity.class);
        // Waits until the coin tab shows the expected balance, such as "40" after callEarning40,
        // so callers receive a screen with its data loaded.
        waitUntil(() -> coins.equals(text(fragment(wallet, MaskCurrencyFragment.class).getView(),
                R.id.fragment_cash_account_balance_tv)));
        return wallet;
    }

    /** Screens started through start(), destroyed after the test so no late reply reaches the next. */
    static final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        // Walks each controller through pause, stop and destroy in that lifecycle order; clearing
        // afterwards keeps the static list from carrying screens into the next test.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        screens.clear();
    }

    /** The next activity the app starts, which must be of the class, created and resumed. */
    static <T extends Activity> T start(Class<T> type) {
        // Fails at once if the app started a different screen than expected, before anything is
        // built.
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent hands its extras to the new activity; setup() runs
        // create, start and resume.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        // Registered so that closeScreens destroys it after the test.
        screens.add(screen);
        return screen.get();
    }

    /**
     * Searches the activity's fragments and one level of their child fragments and returns the
     * first instance of the type, or null when none is attached yet; openMeTab's wait depends on
     * that null.
     */
    static <T> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            // The coin tab's record pages are its own (child) fragments.
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page)) return type.cast(page);
            }
        }
        return null;
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if no
        // view with that id exists under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap once earlier taps have settled (ButterKnife drops a tap until the looper ran). */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Taps the tab strip's title and waits for the pager to settle on that page. */
    static void showTab(PagerSlidingTabStrip strip, ViewPager pager, int position) {
        // The strip's first child holds one title view per tab, so position picks the title to
        // tap.
        tap(((ViewGroup) strip.getChildAt(0)).getChildAt(position));
        waitUntil(() -> {
            pager.computeScroll(); // what drawing frames would do
            // The pager has settled when it has scrolled by whole pages: for position 1 and a
            // width of 1080 that is scrollX 1080.
            return pager.getScrollX() == position * pager.getWidth();
        });
    }

    static PopupWindow popup() {
        // The most recently shown popup, which may already be closed; callers compare it by
        // identity to tell a newly opened popup from the previous one.
        return shadowOf(app()).getLatestPopupWindow();
    }

    static void waitToast(String text) {
        // Only the latest toast's exact text is compared, so an earlier toast with the same text
        // already satisfies the wait; a second wait for the same text needs ShadowToast.reset
        // first.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lays out a list shown in a popup (Robolectric draws no popup window) and taps a row. */
    static void tapRow(RecyclerView list, int row) {
        // Exact 1080 by 1000 specs make the list bind and place its rows; row must be among the
        // rows that fit, or getChildAt returns null and the click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1000);
        list.getChildAt(row).performClick();
    }

    /** The recharge popup from the coin tab, its packages loaded. */
    static RecyclerView openRecharge(MaskCurrencyFragment coins) {
        // The recharge view opens the popup, whose package list fills in after the server replies.
        tap(coins.getView().findViewById(R.id.view_recharge));
        RecyclerView packages = popup().getContentView().findViewById(R.id.pop_view_recharge_recycler_view);
        // Three packages are the count the server returns, so reaching it shows the package reply
        // has been bound to the list.
        waitUntil(() -> packages.getAdapter().getItemCount() == 3);
        return packages;
    }

    /** Draws the activity with a popup's or dialog's view over it into screens/NAME.png. */
    static void screenshot(Activity activity, View over, String name) throws IOException {
        // The window underneath is drawn first at its laid-out size, and the overlay is drawn on
        // top of it.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Popups here fill the screen; a dialog (its window's decor view) takes its own size.
        int mode = over.getClass().getName().contains("DecorView") ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY;
        over.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), mode),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), mode));
        // The overlay is laid out at the origin, and the canvas is shifted to centre it: on a
        // 1080-wide screen an 800-wide dialog moves by (1080 − 800) / 2 = 140.
        over.layout(0, 0, over.getMeasuredWidth(), over.getMeasuredHeight());
        canvas.translate((root.getWidth() - over.getWidth()) / 2f, (root.getHeight() - over.getHeight()) / 2f);
        over.draw(canvas);
        // Output goes under the app.target system property, or under target when it is unset;
        // mkdirs creates screens/ on first use.
        File file = new File(System.getProperty("app.target", "target"), "screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Records the notices the app sends. */
    static List<String> notices() {
        // Each call registers a new observer that keeps only the keys, in arrival order, from that
        // moment on; notices sent earlier are not in the list.
        List<String> seen = new ArrayList<>();
        NoticeObserver.getInstance().addObserver(new NoticeObserver.Observer() {
            @Override
            public <T> void update(String key, T value) {
                seen.add(key);
            }
        });
        return seen;
    }

    /** WeChat's answer to a payment, delivered to the app's entry as WeChat would send it. */
    static ActivityController<WXPayEntryActivity> weChatAnswers(int errCode) {
        // errCode is the result the entry activity reads; the tests send -2 and 0, and expect only
        // 0 to post a notice.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // PayResp writes its fields into the bundle, which also carries the token key and the send
        // content in the form MMessageActV2 delivers.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target package and class aim the message at this app's WXPayEntryActivity.
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // Cleared first so that nextStarted returns the intent that MMessageActV2.send starts, not
        // an older one.
        shadowOf(app()).clearNextStartedActivities();
        assertTrue(MMessageActV2.send(app(), args));
        return Robolectric.buildActivity(WXPayEntryActivity.class, nextStarted()).setup();
    }

    // ---- 1. wallet: coin tab, records, recharge ----

    @Test
    public void walletShowsCoinsRecordsAndRechargeStaysUnpaid() throws Exception {
        StandInServer.Account tom = newUser();
        callEarning40(tom);
        // The wallet opens on the coin tab, showing the 40 coins earned from the call.
        WalletActivity wallet = openWallet("40");
        MaskCurrencyFragment coins = fragment(wallet, MaskCurrencyFragment.class);
        RecyclerView calls = fragment(wallet, VoiceRecordFragment.class).recyclerView;
        // One record, for the single call made above.
        waitUntil(() -> calls.getAdapter().getItemCount() == 1);
        screenshot(wallet, "wallet-coins");
        assertEquals("Ann called you", text(calls.getChildAt(0), R.id.tv_master));
        assertEquals("+40 coins", text(calls.getChildAt(0), R.id.tv_mask_count));

        RecyclerView packages = openRecharge(coins);
        PopupWindow recharge = popup();
        assertEquals("40", text(recharge.getContentView(), R.id.tv_coin));
        screenshot(wallet, recharge.getContentView(), "wallet-recharge");
        // Row 0 is the ￥6.00 package, which becomes 60 coins once paid, as the recharge records
        // check further down.
        tapRow(packages, 0);
        // Choosing a package replaces the recharge popup with the pay popup, which is detected by
        // identity.
        waitUntil(() -> popup() != recharge);
        View pay = popup().getContentView();
        screenshot(wallet, pay, "wallet-pay");
        assertEquals("￥6.00", text(pay, R.id.tv_pay_price));
        // Confirming goes to Alipay, which answers unpaid here, so a failure toast appears and the
        // pay popup stays open for another try.
        tap(pay.findViewById(R.id.tv_sure));
        waitToast(app().getString(R.string.pay_fail));
        assertTrue(popup().isShowing());

        // Paid later: the recharge shows in the records when the user pulls the list.
        assertTrue(StandInServer.markOrderPaid(StandInServer.lastOrderId(tom.id)));
        RechargeFragment records = fragment(wallet, RechargeFragment.class);
        // Pulling to refresh reloads the records after the order has been marked paid on the
        // server.
        records.refreshLayout.beginRefreshing();
        waitUntil(() -> records.recyclerView.getAdapter().getItemCount() == 1);
        // The adapter holds the row before its page is visible; showing tab 1 lets the pager lay
        // it out, which is why a second wait on the child count follows.
        showTab(coins.pagerTitle, coins.viewPager, 1);
        waitUntil(() -> records.recyclerView.getChildCount() == 1);
        screenshot(wallet, "wallet-recharges");
        assertEquals("Recharge 60 coins", text(records.recyclerView.getChildAt(0), R.id.tv_master));
        assertEquals("+60 coins", text(records.recyclerView.getChildAt(0), R.id.tv_mask_count));
    }

    @Test
    public void coinTabViewMadeAgainKeepsTwoRecordPagesAndLetsALateReplyBe() throws Exception {
        StandInServer.Account tom = newUser();
        callEarning40(tom);
        WalletActivity wallet = openWallet("40");
        MaskCurrencyFragment coins = fragment(wallet, MaskCurrencyFragment.class);
        VoiceRecordFragment calls = fragment(wallet, VoiceRecordFragment.class);
        waitUntil(() -> calls.recyclerView.getAdapter().getItemCount() == 1);

        // A load more on its way when a refresh starts, then the view goes: its late failure is let be.
        List<Throwable> errors = new ArrayList<>();
        // The global RxJava handler receives errors that no subscriber consumes; an empty list
        // after the detach means the late disconnect did not escape to it.
        RxJavaPlugins.setErrorHandler(errors::add);
        FragmentManager tabs = wallet.getSupportFragmentManager();
        try {
            // Order matters: the failing load more must be in flight before the refresh starts and
            // the view is detached, so its failure arrives after the view is gone.
            StandInServer.setFailing("api/user/voice/voiceRecordIndex", StandInServer.Failure.DISCONNECT);
            calls.refreshLayout.beginLoadingMore();
            calls.refreshLayout.beginRefreshing();
            tabs.beginTransaction().detach(coins).commitNow();
            // Gives the delayed failure time to arrive after the detach.
            letTimePass(1000);
            assertEquals(new ArrayList<Throwable>(), errors);
        } finally {
            // Restores the default handler even when the assertion fails, so later errors are not
            // collected into this list.
            RxJavaPlugins.setErrorHandler(null);
        }

        // The view made again (as a pager or back stack does): two tabs, both pages in the new pager.
        StandInServer.setFailing("api/user/voice/voiceRecordIndex", null);
        // Reattaching recreates the coin tab's view; the strip must still hold exactly 2 titles,
        // and the new pager must hold both record pages with the call row shown again.
        tabs.beginTransaction().attach(coins).commitNow();
        assertEquals(2, ((ViewGroup) coins.pagerTitle.getChildAt(0)).getChildCount());
        waitUntil(() -> coins.viewPager.getChildCount() == 2 && calls.recyclerView != null
                && calls.recyclerView.getChildCount() == 1);
    }

    // ---- pay branches of the recharge ----

    @Test
    public void rechargePayResults() throws Exception {
        StandInServer.Account tom = newUser();
        WalletActivity wallet = openWallet("0");
        MaskCurrencyFragment coins = fragment(wallet, MaskCurrencyFragment.class);
        // A dropped connection closes the popup with the network error, not a null from the client.
        StandInServer.setFailing("api/user/getCoinPackage", StandInServer.Failure.DISCONNECT);
        tap(coins.getView().findViewById(R.id.view_recharge));
        waitUntil(() -> !popup().isShowing());
        assertFalse(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("returned null"));
        StandInServer.setFailing("api/user/getCoinPackage", null);
        RecyclerView packages = openRecharge(coins);
        PopupWindow recharge = popup();

        // Pay mode "2": iapppay at once, no chooser; it answers unpaid.
        StandInServer.setPayMode("2");
        tapRow(packages, 0);
        waitToast(UNPAID_IAPP);
        // The recharge popup is still the latest one, so no pay popup opened.
        assertEquals(recharge, popup());

        // Pay mode "1" goes through the pay popup and then Alipay.
        StandInServer.setPayMode("1");
        tapRow(packages, 0);
        waitUntil(() -> popup() != recharge);
        PopupWindow pay = popup();
        // setNextResult fixes what the next Alipay call returns; the test expects status 8000 to
        // give the pay_confirm toast with the popup kept, and status 9000 to give pay_success with
        // both popups closed.
        PayTask.setNextResult("resultStatus={8000};result={};memo={}");
        tap(pay.getContentView().findViewById(R.id.tv_sure));
        waitToast(app().getString(R.string.pay_confirm));
        assertTrue(pay.isShowing());

        PayTask.setNextResult("resultStatus={9000};result={};memo={}");
        tap(pay.getContentView().findViewById(R.id.tv_sure));
        waitToast(app().getString(R.string.pay_success));
        assertFalse(pay.isShowing());
        assertFalse(recharge.isShowing());
        // Closing on success does not add coins by itself; the order still has to be marked paid
        // on the server before the balance reads 0 + 60 = 60.
        assertTrue(StandInServer.markOrderPaid(StandInServer.lastOrderId(tom.id)));
        waitUntil(() -> "60".equals(text(coins.getView(), R.id.fragment_cash_account_balance_tv)));

        // An expired login: the iapppay order's reply (sent with the application context) logs out.
        RecyclerView again = openRecharge(coins);
        // After the server reset, the signed-in session no longer works, and the test expects
        // tapping a package in pay mode "2" to start LoginFirstActivity.
        StandInServer.reset();
        StandInServer.setPayMode("2");
        shadowOf(app()).clearNextStartedActivities();
        tapRow(again, 0);
        assertEquals(LoginFirstActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ---- 2. withdraw and the balance rules ----

    @Test
    public void withdrawEarningsRefreshesBothTabs() throws Exception {
        StandInServer.Account tom = newUser();
        callEarning40(tom);
        // The balance is set to 100 coins, yet the 40 earned coins still count as withdrawable, so
        // the cash tab shows 10.00 in total and 4.00 to withdraw, at 10 coins per 1.00.
        StandInServer.setCoins(tom.id, 100);
        WalletActivity wallet = openWallet("100");
        View cash = fragment(wallet, CashFragment.class).getView();
        View coins = fragment(wallet, MaskCurrencyFragment.class).getView();
        waitUntil(() -> "4.00".equals(text(cash, R.id.fragment_cash_account_withdraw_tv)));
        assertEquals("10.00", text(cash, R.id.fragment_cash_account_balance_tv));
        showTab(wallet.pagerTitle, wallet.viewPager, 1);
        screenshot(wallet, "wallet-cash");

        tap(cash.findViewById(R.id.fragment_cash_withdraw_tv));
        PopupWindow form = popup();
        // Submitting with empty fields is turned down on the form with a validation toast, before
        // the account fields are filled in.
        tap(form.getContentView().findViewById(R.id.tv_wd_sure));
        assertEquals("请输入支付宝账号或者名字", ShadowToast.getTextOfLatestToast());
        ((EditText) form.getContentView().findViewById(R.id.et_account_number)).setText("tom@example.com");
        ((EditText) form.getContentView().findViewById(R.id.et_account_name)).setText("Tom Lee");
        screenshot(wallet, form.getContentView(), "wallet-withdraw");
        tap(form.getContentView().findViewById(R.id.tv_wd_sure));
        // The success toast names the full withdrawable amount, and the form closes after it.
        waitToast("Withdrawal of 4.00 submitted");
        assertFalse(form.isShowing());
        // The request log names the form's fields, not the account and name typed in.
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("RetrofitClient");
        for (ShadowLog.LogItem line : log) assertFalse(line.msg, line.msg.contains("example.com") || line.msg.contains("Tom"));
        // At least one log line must show the field names, so the check above runs over real
        // request lines and not over an empty log.
        assertTrue(log.stream().anyMatch(line -> line.msg.contains("myp,realname")));
        // After 4.00 is withdrawn, the cash tab reads 0.00 to withdraw and 6.00 in balance, and
        // the coin tab reads 100 − 40 = 60.
        waitUntil(() -> "0.00".equals(text(cash, R.id.fragment_cash_account_withdraw_tv)));
        assertEquals("6.00", text(cash, R.id.fragment_cash_account_balance_tv));
        waitUntil(() -> "60".equals(text(coins, R.id.fragment_cash_account_balance_tv)));

        // From the coin tab the form shows the saved account; nothing is left to withdraw.
        tap(coins.findViewById(R.id.view_withdraw));
        View again = popup().getContentView();
        assertEquals("tom@example.com", text(again, R.id.et_account_number));
        assertEquals("Tom Lee", text(again, R.id.et_account_name));
        // Registered just before the tap, so only the notices from this submit are seen.
        List<String> seen = notices();
        tap(again.findViewById(R.id.tv_wd_sure));
        // The minimum is 1.00; with 0.00 left, the refusal toast appears and no withdraw_success
        // notice goes out.
        waitToast("At least 1.00 can be withdrawn; available: 0.00");
        assertFalse(seen.contains("withdraw_success"));
    }

    // ---- 3. and 4. upgrade prompt and VIP purchase ----

    @Test
    public void upgradePromptLaterOrCloseJustCloses() {
        newUser();
        // Each id gets a fresh prompt, because the first tap finishes its activity.
        for (int id : new int[]{R.id.activity_upgrade_member_hints_talk_later_tv, R.id.activity_upgrade_member_hints_close_img}) {
            UpgradeMemberHintsActivity hints = Robolectric.buildActivity(UpgradeMemberHintsActivity.class).setup().get();
            tap(hints.findViewById(id));
            assertTrue(hints.isFinishing());
            // No activity is started, so both buttons only close the prompt.
            assertNull(shadowOf(app()).getNextStartedActivity());
        }
    }

    @Test
    public void buyVipUnpaidThenPaidShowsOnTheMeTab() throws Exception {
        StandInServer.Account tom = newUser();
        MyAccountFragment me = openMeTab();
        waitUntil(() -> me.nameTv.getText().length() > 0);
        UpgradeMemberHintsActivity hints = Robolectric.buildActivity(UpgradeMemberHintsActivity.class).setup().get();
        screenshot(hints, "vip-upgrade-prompt");
        // The upgrade button starts UpdateVipActivity, and the prompt itself stays open, as
        // checked below.
        tap(hints.findViewById(R.id.activity_upgrade_member_hints_upgrade_tv));
        Intent intent = nextStarted();
        assertEquals(UpdateVipActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<UpdateVipActivity> controller = Robolectric.buildActivity(UpdateVipActivity.class, intent).setup();
        UpdateVipActivity vip = controller.get();
        assertFalse(hints.isFinishing());
        // Four pages in the VIP pager, and three price rows once the package reply has been bound.
        assertEquals(4, vip.viewPager.getAdapter().getCount());
        waitUntil(() -> vip.payLl.getChildCount() == 3);
        screenshot(vip, "vip-packages");
        View first = vip.payLl.getChildAt(0);
        assertEquals("1 month", text(first, R.id.item_pay_array_name_tv));
        assertEquals("98.00", text(first, R.id.item_pay_array_price_tv));
        // The daily price agrees with 98.00 / 30 = 3.266…, rounded to two places.
        assertEquals("3.27", text(first, R.id.item_pay_array_daily_price_tv));
        // Only the third row's recommended badge is checked, and it must be visible.
        assertEquals(View.VISIBLE, vip.payLl.getChildAt(2).findViewById(R.id.tv_tuijian).getVisibility());

        // With no option picked, go-pay only shows the select-a-pay-type toast; the returned
        // chooser is kept for the screenshot.
        Dialog chooser = choosePay(first, null);
        screenshot(vip, chooser.getWindow().getDecorView(), "vip-pay-chooser");
        // Alipay answers unpaid, so the failure toast appears and the order stays unpaid.
        choosePay(first, R.id.dialog_pay_away_zfb_ll);
        waitToast(app().getString(R.string.pay_fail));

        // WeChat (not installed here): the order is paid elsewhere, the user comes back.
        String unpaid = StandInServer.lastOrderId(tom.id);
        choosePay(first, R.id.dialog_pay_away_wx_rl);
        // The WeChat tap creates a new order even though WeChat is absent, which is why the last
        // order id changes.
        assertNotEquals(unpaid, StandInServer.lastOrderId(tom.id));
        assertTrue(StandInServer.markOrderPaid(StandInServer.lastOrderId(tom.id)));
        // Pausing and resuming plays the user's return from the payment app; on resume the screen
        // finds the order paid and shows pay_success.
        controller.pause().resume();
        waitToast(app().getString(R.string.pay_success));
        // The Me tab then shows the senior member row and the advanced status text.
        waitUntil(() -> me.seniorMemberLl.getVisibility() == View.VISIBLE);
        assertEquals(app().getString(R.string.advanced_maturity), me.vipStatusTv.getText().toString());
        screenshot(main.get(), "vip-me-tab");
    }

    /** Taps the package and, in the pay chooser, the option (null: none) and "go pay". */
    static Dialog choosePay(View pack, Integer option) {
        // The previous dialog is kept so that the wait below needs a new, showing dialog that has
        // the go-pay button, rather than an old chooser.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(pack);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_away_gopay_btn) != null);
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Both pay options must be offered before any option is chosen.
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.dialog_pay_away_zfb_ll).getVisibility());
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.dialog_pay_away_wx_rl).getVisibility());
        if (option != null) tap(chooser.findViewById(option));
        tap(chooser.findViewById(R.id.dialog_pay_away_gopay_btn));
        if (option == null) {
            assertEquals(app().getString(R.string.please_select_pay_type), ShadowToast.getTextOfLatestToast());
        } else {
            // The loading dialog closes when the order's reply is handled.
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        return chooser;
    }

    // ---- 5. paid verification ----

    @Test
    public void paidVerificationUnpaidThenPaidClosesTheProfileChain() throws Exception {
        StandInServer.Account tom = newUser();
        // No WeChat app id yet and the config request fails: the WeChat order still goes out.
        Configs.APP_ID = null;
        StandInServer.setFailing("api/config", StandInServer.Failure.STATUS);
        // Built first, so that its finishing can be checked once the verification is paid.
        SelectEducationalLevelActivity chain = Robolectric.buildActivity(SelectEducationalLevelActivity.class).setup().get();
        ActivityController<AuthenticationActivity> controller = Robolectric.buildActivity(AuthenticationActivity.class).setup();
        AuthenticationActivity verification = controller.get();
        // A price of 30.00 and the membership number 100001 are what the server returns for the
        // new user.
        waitUntil(() -> "30.00".equals(verification.priceTv.getText().toString()));
        assertEquals("100001", verification.membershipNumberTv.getText().toString());
        screenshot(verification, "verification");

        tap(verification.findViewById(R.id.activity_authentication_why_pay_tv));
        PopupWindow why = popup();
        assertTrue(why.isShowing());
        screenshot(verification, why.getContentView(), "verification-why-pay");
        // The sure button closes the explanation popup.
        tap(why.getContentView().findViewById(R.id.sure_tv));
        assertFalse(why.isShowing());

        View join = verification.findViewById(R.id.activity_authentication_join_us_tv);
        choosePay(join, R.id.dialog_pay_away_zfb_ll);
        waitToast(app().getString(R.string.pay_fail));
        String unpaid = StandInServer.lastOrderId(tom.id);
        choosePay(join, R.id.dialog_pay_away_wx_rl);
        assertNotEquals(unpaid, StandInServer.lastOrderId(tom.id));
        assertTrue(StandInServer.markOrderPaid(StandInServer.lastOrderId(tom.id)));
        // Coming back after the paid WeChat order shows pay_success, then finishes the
        // verification screen together with the education-level screen built before it.
        controller.pause().resume();
        waitToast(app().getString(R.string.pay_success));
        waitUntil(verification::isFinishing);
        assertTrue(chain.isFinishing());
    }

    @Test
    public void payModeIapppaySkipsTheChooserOnBothPurchaseScreens() {
        newUser();
        // Pay mode "2" is set before either screen is built, so both read it when they load.
        StandInServer.setPayMode("2");
        UpdateVipActivity vip = Robolectric.buildActivity(UpdateVipActivity.class).setup().get();
        waitUntil(() -> vip.payLl.getChildCount() == 3);
        // Row 1 goes straight to iapppay, with no chooser in between.
        tap(vip.payLl.getChildAt(1));
        waitToast(UNPAID_IAPP);
        AuthenticationActivity verification = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        // Clears the first toast, so the second wait needs a new one.
        ShadowToast.reset();
        tap(verification.findViewById(R.id.activity_authentication_join_us_tv));
        waitToast(UNPAID_IAPP);
        // No shown dialog may be the chooser, which is recognised by its go-pay button.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(dialog.findViewById(R.id.dialog_pay_away_gopay_btn));
        }
    }

    // ---- 6. WeChat's pay result ----

    @Test
    public void weChatSuccessClosesTheRechargeAndRefreshesTheWallet() throws Exception {
        StandInServer.Account tom = newUser();
        // No WeChat app id yet and the config request fails: the WeChat order still goes out.
        Configs.APP_ID = null;
        StandInServer.setFailing("api/config", StandInServer.Failure.STATUS);
        WalletActivity wallet = openWallet("0");
        MaskCurrencyFragment coins = fragment(wallet, MaskCurrencyFragment.class);
        RecyclerView packages = openRecharge(coins);
        PopupWindow recharge = popup();
        tapRow(packages, 0);
        waitUntil(() -> popup() != recharge);
        PopupWindow pay = popup();
        // Selecting the WeChat option before confirming sends the order to WeChat rather than to
        // Alipay.
        tap(pay.getContentView().findViewById(R.id.rb_wx));
        tap(pay.getContentView().findViewById(R.id.tv_sure));
        // An order id appears once the server holds the WeChat order, even with the config request
        // failing and no app id set.
        waitUntil(() -> StandInServer.lastOrderId(tom.id) != null);
        // Listening starts only now, so the cancelled answer is judged on its own.
        List<String> seen = notices();

        // With errCode -2, the entry finishes, posts no notice, and leaves the pay popup open.
        ActivityController<WXPayEntryActivity> cancelled = weChatAnswers(-2);
        assertTrue(cancelled.get().isFinishing());
        assertTrue(seen.isEmpty());
        assertTrue(pay.isShowing());

        assertTrue(StandInServer.markOrderPaid(StandInServer.lastOrderId(tom.id)));
        // With errCode 0 and the order paid, exactly one wx_pay_success notice goes out, both
        // popups close, and both tabs refresh to 60 coins and 6.00 in cash.
        assertTrue(weChatAnswers(0).get().isFinishing());
        assertEquals(1, seen.size());
        assertEquals("wx_pay_success", seen.get(0));
        assertFalse(pay.isShowing());
        assertFalse(recharge.isShowing());
        waitUntil(() -> "60".equals(text(coins.getView(), R.id.fragment_cash_account_balance_tv)));
        View cash = fragment(wallet, CashFragment.class).getView();
        waitUntil(() -> "6.00".equals(text(cash, R.id.fragment_cash_account_balance_tv)));
    }
}
