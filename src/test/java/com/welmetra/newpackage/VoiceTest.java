/*
 * Robolectric tests of the voice tab, the open-mic editor and the voice-call screen, run against
 * StandInServer, which answers the app's API, IM and RTC requests. The app plays one user. The
 * helpers at the end play the other side by posting forms directly to the same server over OkHttp,
 * either as API calls carrying an account's token or as an IM session and RTC membership held in
 * Peer. Most tests register accounts and sign in, build MainActivity on the voice tab, then drive
 * views with tap and hold. Both of those idle the main looper, so posted work has run before the
 * next assertion.
 */
package com.welmetra.newpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.MainActivity;
import com.welmetra.newpackage.activity.OpenWheatActivity;
import com.welmetra.newpackage.activity.VoiceConnectActivity;
import com.welmetra.newpackage.bean.VoiceIntentBean;
import com.welmetra.newpackage.fragment.VoiceFragment;
import com.welmetra.newpackage.fragment.VoiceListFragment;
import com.welmetra.newpackage.standin.StandInServer;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.standin.StandInServer.Account;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Issue 7: the voice list, open mic and voice calls. The app is one user; the other user's phone
 * is played here by requests to the stand-in server (API, IM and RTC).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceTest extends AppTest {

    /**
     * One client serves every direct request: the Peer posts, the api calls and the Decoder's
     * downloads of uploaded clips.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    @Before
    public void phone() {
        // point is a static field on BaseActivity, so it is cleared before each test to keep one
        // test's value out of the next.
        BaseActivity.point = null;
        // Permissions are granted up front so prompts do not interrupt the flows. Tests that need
        // a refusal deny one permission afterwards.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // The phone's media player: every clip plays for 5 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    // ---------------------------------------------------------------- job 1: the voice list

    @Test
    public void voiceTabPlaysClipAndCallsFromInfoPopup() throws Exception {
        // The host's price and the caller's balance are both 10, so several of the values read
        // below are 10.
        Account bella = host("13800138002", "Bella", "2", 10);
        caller("13800138001", 10);
        signIn("13800138001", "secret1");
        MainActivity main = voiceTab();
        RecyclerView list = page(main, 0).recyclerView;
        waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Bella", text(row, R.id.adapter_voice_name_tv));
        assertEquals("10 coins/min", text(row, R.id.adapter_voice_price_tv));
        screenshot(main, "voice-list");

        View clip = row.findViewById(R.id.adapter_voice_voice_ll);
        tap(clip);
        // Tapping the clip switches the row background to the playing drawable. Idling 6 s, past
        // the 5 s clip length set in phone(), lets playback complete and restores the idle
        // drawable.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_voice_play, shadowOf(clip.getBackground()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(R.drawable.ic_voice, shadowOf(clip.getBackground()).getCreatedFromResId());

        // A tap on the row itself, not on the clip, opens the info popup. The wait also checks for
        // the coin view, so a popup without it does not satisfy the condition.
        tap(row);
        waitUntil(() -> shadowOf(app()).getLatestPopupWindow() != null
                && shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_view_voice_msg_coin_tv) != null);
        View info = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals("10", text(info, R.id.pop_view_voice_msg_coin_tv));
        assertEquals("10 coins/min", text(info, R.id.pop_view_voice_msg_price_tv));
        tap(info.findViewById(R.id.pop_view_voice_msg_call_fl));
        // started skips intents until it reaches the call screen. The serialized VoiceIntentBean
        // carries the host's id and price.
        Intent call = started(VoiceConnectActivity.class);
        assertEquals(bella.id, bean(call).user_id);
        assertEquals("10", bean(call).coin);
    }

    @Test
    public void pagesFilterBySexAndLoadTenAtATime() throws Exception {
        // Eleven hosts, one more than a page of ten. Even indexes get sex "2" (six hosts: 0, 2, 4,
        // 6, 8, 10) and odd indexes get "1" (five hosts).
        Account[] hosts = new Account[11];
        for (int i = 0; i <= 10; i++) {
            hosts[i] = host("139000000" + (10 + i), "H" + i, i % 2 == 0 ? "2" : "1", 10);
        }
        // H3 used the app last; the phone is nearest to H5 (hosts stand 0.01 degrees apart).
        api(hosts[3], "user/myUserInfo");
        caller("13800138001", 0);
        signIn("13800138001", "secret1");
        // Worked example: host() places each host at 116.40 plus the phone's last digits times
        // 0.01. The phone ending "15" (index 5) sits at 116.55, exactly at this fix, so it is
        // nearest.
        fix(116.55, 39.90);
        MainActivity main = voiceTab();
        VoiceFragment voice = voice(main);
        RecyclerView all = page(main, 0).recyclerView;
        // The first page shows ten of the eleven hosts.
        waitUntil(() -> all.getAdapter().getItemCount() == 10);
        // The next page fails; scrolled to again, it comes.
        failThenScrollAgain(all, "api/user/voice/index", 11);

        tap(voice.sexImg);
        tap(voice.sexWomanTv);
        // A new filter starts again from the first page: the six women.
        waitUntil(() -> all.getAdapter().getItemCount() == 6);
        screenshot(main, "voice-women");

        // On the active page, the men filter leaves the five odd-index hosts.
        tap(voice.activeTv);
        RecyclerView active = page(main, 1).recyclerView;
        tap(voice.sexImg);
        tap(voice.sexManTv);
        waitUntil(() -> active.getAdapter().getItemCount() == 5);
        assertEquals("H3", text(active.getChildAt(0), R.id.adapter_voice_name_tv));

        // The near page keeps the men filter: five rows, nearest first. Its recyclerView is
        // null-checked because the third page's views may not exist until that page is shown.
        tap(voice.nearTv);
        waitUntil(() -> page(main, 2).recyclerView != null && page(main, 2).recyclerView.getAdapter().getItemCount() == 5);
        assertEquals("H5", text(page(main, 2).recyclerView.getChildAt(0), R.id.adapter_voice_name_tv));
    }

    @Test
    public void callGatesInOrderVerifiedThenCoinsThenCalleeFree() throws Exception {
        Account bella = host("13800138002", "Bella", "2", 10);
        // This account is registered without verify, so the first gate, the profile check, refuses
        // it.
        Account adam = StandInServer.registerUser("13800138001", "secret1", "1", "Adam", "1990-01-01", null);
        StandInServer.setCoins(adam.id, 10);
        signIn("13800138001", "secret1");
        MainActivity main = voiceTab();
        waitUntil(() -> page(main, 0).recyclerView.getChildCount() == 1);
        View callIcon = page(main, 0).recyclerView.getChildAt(0).findViewById(R.id.adapter_voice_call_img);

        assertEquals("Please complete your profile first.", hintAfter(main, callIcon));
        verify(adam);
        // 9 coins against a price of 10 trips the coin gate, which is checked only after
        // verification.
        StandInServer.setCoins(adam.id, 9);
        assertEquals("You do not have enough coins for this call.", hintAfter(main, callIcon));
        StandInServer.setCoins(adam.id, 10);
        Account carl = StandInServer.registerUser("13800138003", "secret1", "1", "Carl", "1990-01-01", null);
        // A third account marks the host busy with status "1", which is what the last gate tests.
        api(carl, "user/voice/setUserVoiceStatus", "user_id", bella.id, "status", "1");
        assertEquals("The member cannot take your call right now. Your balance: 10 coins.", hintAfter(main, callIcon));
        // None of the three refusals may have opened a call screen. callScreenStarted drains the
        // queue of started intents to check this.
        assertFalse(callScreenStarted());

        // Setting the status back to "0" frees the host, so the same tap now starts the call.
        api(carl, "user/voice/setUserVoiceStatus", "user_id", bella.id, "status", "0");
        tap(callIcon);
        assertEquals(bella.id, bean(started(VoiceConnectActivity.class)).user_id);
    }

    // ---------------------------------------------------------------- job 2: open mic

    @Test
    @Config(shadows = Decoder.class)
    public void openMicRecordsUploadsPlaysAndSaves() throws Exception {
        Account bella = StandInServer.registerUser("13800138002", "secret1", "2", "Bella", "1995-03-01", null);
        verify(bella);
        signIn("13800138002", "secret1");
        MainActivity main = voiceTab();
        VoiceFragment voice = voice(main);
        waitUntil(() -> voice.openWheatTv.getVisibility() == View.VISIBLE);
        tap(voice.openWheatTv);
        Intent open = started(OpenWheatActivity.class);
        // The started intent is built into a real activity, so the editor's own code runs.
        ActivityController<OpenWheatActivity> micScreen = Robolectric.buildActivity(OpenWheatActivity.class, open).setup();
        OpenWheatActivity mic = micScreen.get();
        // Recording starts only once mic.oss is set.
        waitUntil(() -> mic.oss != null);

        hold(mic.recordLl, 4000);
        waitUntil(() -> mic.voiceTv.getText().toString().equals("3\""));
        tap(mic.voiceLl);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_voice_voice_play, shadowOf(mic.voiceLl.getBackground()).getCreatedFromResId());
        mic.descriptionEdt.setText("Night owl, call me");
        // The three price digits 0, 1 and 5 form a price of 15, which the saved listing's coin
        // field confirms below.
        mic.oneEdt.setText("0");
        mic.twoEdt.setText("1");
        mic.threeEdt.setText("5");
        // The switch is tapped once before saving; the saved listing's hide_sex then reads "2".
        tap(mic.switchImg);
        screenshot(mic, "open-mic");
        tap(mic.findViewById(R.id.activity_open_wheat_sure_tv));
        waitUntil(mic::isFinishing);
        assertEquals("Your open mic is published", ShadowToast.getTextOfLatestToast());
        // Saved while the greeting plays: the clip ends after its screen has closed.
        micScreen.pause().stop().destroy();
        // Idling 6 s lets the 5 s greeting finish after its screen has been destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // The listing is read back through the API as the host, independently of the app's own
        // record.
        JSONObject saved = api(bella, "user/voice/getUserVoiceInfo", "user_id", bella.id).getJSONObject("data");
        assertEquals("15", saved.getString("coin"));
        assertEquals("3", saved.getString("voice_second"));
        assertEquals("2", saved.getString("hide_sex"));
        // The clip was uploaded: the listing's address serves it.
        assertTrue(HTTP.newCall(new Request.Builder().url(saved.getString("voice")).build()).execute().body().bytes().length > 0);
        // The voice tab's check of the user saves the record, open mic included.
        tap(voice.openWheatTv);
        started(OpenWheatActivity.class);
        // After the voice tab's user check, the locally saved record holds the new price.
        assertEquals("15", UserInfoUtil.getUserBean(app()).user.voiceInfo.coin);

        // A fresh editor built from the same intent must reload the saved listing. The wait keys
        // on the last price digit, then the other fields are checked.
        OpenWheatActivity again = Robolectric.buildActivity(OpenWheatActivity.class, open).setup().get();
        waitUntil(() -> again.threeEdt.getText().toString().equals("5"));
        assertEquals("Night owl, call me", again.descriptionEdt.getText().toString());
        // The first two price fields joined give "01", the leading part of 015.
        assertEquals("01", again.oneEdt.getText().toString() + again.twoEdt.getText());
        assertEquals("3\"", again.voiceTv.getText().toString());
        screenshot(again, "open-mic-reopened");

        // The next incoming call stops the shared player, whose listener is still the closed screen's.
        Account adam = caller("13800138001", 50);
        // The ring arrives over IM, so the app's IM connection must be up before the caller rings.
        waitUntil(() -> BaseActivity.isConnect);
        ActivityController<VoiceConnectActivity> call = ringing(bella, adam);
        tap(call.get().findViewById(R.id.activity_voice_connect_receiver_img));
        waitUntil(() -> call.get().connectStateTv.getText().toString().equals("Connected"));
        tap(call.get().findViewById(R.id.activity_voice_connect_hangup_img));
        call.pause().stop().destroy();
    }

    @Test
    public void openMicButtonFollowsConfigSexAndVerification() throws Exception {
        // Open mic is offered only to sex "1" here, so the sex-"2" user sees no button.
        StandInServer.setOpenMicSex("1");
        StandInServer.registerUser("13800138002", "secret1", "2", "Bella", "1995-03-01", null);
        signIn("13800138002", "secret1");
        MainActivity women = voiceTab();
        // Waiting for the empty-list view makes sure the tab has finished loading before the
        // button's visibility is checked.
        waitUntil(() -> page(women, 0).notDataView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, voice(women).openWheatTv.getVisibility());

        StandInServer.registerUser("13800138001", "secret1", "1", "Adam", "1990-01-01", null);
        signIn("13800138001", "secret1");
        MainActivity men = voiceTab();
        VoiceFragment voice = voice(men);
        waitUntil(() -> voice.openWheatTv.getVisibility() == View.VISIBLE);
        assertEquals("Please complete your profile first.", hintAfter(men, voice.openWheatTv));

        // The server failing: a failed user info asks for no config, a new view asks three times.
        StandInServer.setFailing("api/user/myUserInfo", StandInServer.Failure.STATUS);
        StandInServer.setFailing("api/config", StandInServer.Failure.STATUS);
        // A baseline count is taken because earlier steps have already asked for config.
        int asked = StandInServer.requests("api/config");
        tap(voice.openWheatTv);
        FragmentManager tabs = men.getSupportFragmentManager();
        // Detaching and attaching the fragment recreates its view, which counts as a new view
        // here.
        tabs.beginTransaction().detach(voice).commitNow();
        tabs.beginTransaction().attach(voice).commitNow();
        letTimePass(1500);
        assertEquals(asked + 3, StandInServer.requests("api/config"));

        // A view gone before its config's reply (the screen turned): the reply is let be.
        StandInServer.setFailing("api/config", null);
        tabs.beginTransaction().detach(voice).commitNow();
        tabs.beginTransaction().attach(voice).commitNow();
        tabs.beginTransaction().detach(voice).commitNow();
        // The view is detached before the reply comes. Reattaching only after the latest dialog
        // has closed means the reply landed while no view existed, and the button must still
        // appear afterwards.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        tabs.beginTransaction().attach(voice).commitNow();
        waitUntil(() -> voice.openWheatTv.getVisibility() == View.VISIBLE);
    }

    @Test
    @Config(shadows = Decoder.class)
    public void openMicChecksInOrderAndRefusesShortClips() throws Exception {
        Account bella = StandInServer.registerUser("13800138002", "secret1", "2", "Bella", "1995-03-01", null);
        signIn("13800138002", "secret1");
        OpenWheatActivity mic = Robolectric.buildActivity(OpenWheatActivity.class).setup().get();
        waitUntil(() -> mic.oss != null);
        View save = mic.findViewById(R.id.activity_open_wheat_sure_tv);

        // The clip is written to the shared storage: without write access the hold asks for it.
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hold(mic.recordLl, 100);
        // The hold's permission request must include write access.
        assertTrue(Arrays.asList(shadowOf(mic).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 2500 ms is under three seconds, so the clip is refused and no greeting is kept.
        hold(mic.recordLl, 2500);
        assertEquals("Record at least 3 seconds", ShadowToast.getTextOfLatestToast());
        assertEquals("No greeting yet", mic.voiceTv.getText().toString());
        // Save checks in a fixed order: description, then greeting, then price. Each tap shows the
        // toast for the first item still missing.
        tap(save);
        assertEquals("Please enter a description", ShadowToast.getTextOfLatestToast());
        mic.descriptionEdt.setText("Hello");
        tap(save);
        assertEquals("Please record a voice greeting", ShadowToast.getTextOfLatestToast());
        // With a 3500 ms hold, the clip clears the three-second minimum.
        hold(mic.recordLl, 3500);
        waitUntil(() -> mic.voiceTv.getText().toString().equals("3\""));
        tap(save);
        assertEquals("Please enter the price per minute", ShadowToast.getTextOfLatestToast());
        // A price of 000 counts as missing. The toast counter is reset first, so exactly two
        // toasts are expected from this one tap.
        mic.oneEdt.setText("0");
        mic.twoEdt.setText("0");
        mic.threeEdt.setText("0");
        ShadowToast.reset();
        tap(save);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Please enter the price per minute", ShadowToast.getTextOfLatestToast());
        // Status 0 confirms the server holds no listing after the refused saves.
        assertEquals(0, api(bella, "user/voice/getUserVoiceInfo", "user_id", bella.id).getInt("status"));
        // The digits 0, 0, 7 give a price of 7, which the saved coin field confirms.
        mic.threeEdt.setText("7");
        tap(save);
        waitUntil(mic::isFinishing);
        assertEquals("7", api(bella, "user/voice/getUserVoiceInfo", "user_id", bella.id).getJSONObject("data").getString("coin"));
    }

    // ---------------------------------------------------------------- job 3: voice calls

    @Test
    public void callerRingsIsAnsweredAndHangsUp() throws Exception {
        Account bella = host("13800138002", "Bella", "2", 10);
        Account adam = caller("13800138001", 50);
        signIn("13800138001", "secret1");
        Peer her = new Peer(bella);
        MainActivity main = voiceTab();
        waitUntil(() -> page(main, 0).recyclerView.getChildCount() == 1);
        tap(page(main, 0).recyclerView.getChildAt(0).findViewById(R.id.adapter_voice_call_img));
        ActivityController<VoiceConnectActivity> call = Robolectric.buildActivity(VoiceConnectActivity.class,
                started(VoiceConnectActivity.class)).setup();
        VoiceConnectActivity screen = call.get();
        screenshot(screen, "call-ringing");

        // Command "0" is the ring. Its data field is the caller's profile encoded as JSON.
        JSONObject ring = her.nextCommand();
        assertEquals("0", ring.getString("name"));
        JSONObject profile = new JSONObject(ring.getString("data"));
        assertEquals(adam.id, profile.getString("user_id"));
        assertEquals("Adam", profile.getString("nickname"));
        assertEquals("10", profile.getString("coin"));
        // While ringing, the host's status on the server becomes "1", meaning busy.
        waitUntil(() -> "1".equals(status(bella)));

        // The channel is the caller's user id, the same convention ringing() follows.
        her.join(profile.getString("user_id"));
        waitUntil(() -> screen.connectStateTv.getText().toString().equals("Connected"));
        assertEquals(View.GONE, screen.ringImg.getVisibility());
        screenshot(screen, "call-connected");

        tap(screen.findViewById(R.id.activity_voice_connect_hangup_img));
        assertTrue(screen.isFinishing());
        call.pause().stop().destroy();
        // After hang-up, the peer must see an "offline" event for the app's side within 5 s.
        assertTrue(her.waitFor("offline"));
    }

    @Test
    public void calleeAnswersIsPaidEachMinuteAndCallEndsWhenCallerLeaves() throws Exception {
        Account adam = caller("13800138001", 50);
        Account bella = host("13800138002", "Bella", "2", 10);
        onMainScreen("13800138002");
        // The microphone refused: answering asks for it again, and answers once it is granted.
        shadowOf(app()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<VoiceConnectActivity> call = ringing(bella, adam);
        VoiceConnectActivity screen = call.get();
        tap(screen.findViewById(R.id.activity_voice_connect_receiver_img));
        // With the microphone denied, the first answer tap only requests RECORD_AUDIO again.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals("Adam", screen.nameTv.getText().toString());
        assertEquals("10 coins/min", screen.priceTv.getText().toString());
        assertEquals(View.VISIBLE, screen.receiverLl.getVisibility());
        screenshot(screen, "call-incoming");

        // The second tap, with the permission now granted, answers the call.
        tap(screen.findViewById(R.id.activity_voice_connect_receiver_img));
        waitUntil(() -> screen.connectStateTv.getText().toString().equals("Connected"));
        // The first minute is charged on connecting: the host gains 10 and the caller drops from
        // 50 to 40.
        waitUntil(() -> coins(bella) == 10);
        assertEquals(40, coins(adam));
        assertEquals("1", status(bella));

        // The caller leaving the RTC channel must end the call on the app's side and free the host
        // (status "0").
        callerPhone.leave();
        waitUntil(screen::isFinishing);
        waitUntil(() -> "0".equals(status(bella)));
        // The call record shows one minute's charge of 10.
        JSONObject record = api(adam, "user/voice/voiceRecordIndex", "page", "1").getJSONArray("data").getJSONObject(0);
        assertEquals("1", record.getString("status"));
        assertEquals("10", record.getString("deplete_coin"));
        call.pause().stop().destroy();
    }

    @Test
    public void answerThatGetsNoReplyIsNotSentAgainAtOnce() throws Exception {
        Account adam = caller("13800138001", 50);
        Account bella = host("13800138002", "Bella", "2", 10);
        onMainScreen("13800138002");
        // The accept endpoint drops the connection, so the app's accept request gets no reply at
        // all.
        StandInServer.setFailing("api/user/voice/accept", StandInServer.Failure.DISCONNECT);
        ActivityController<VoiceConnectActivity> call = ringing(bella, adam);
        tap(call.get().findViewById(R.id.activity_voice_connect_receiver_img));
        waitUntil(() -> call.get().connectStateTv.getText().toString().equals("Connected"));
        letTimePass(1500);
        // Within 1.5 s the app may have sent accept at most twice, so it is not resending in a
        // loop.
        assertTrue(StandInServer.requests("api/user/voice/accept") <= 2);
        call.pause().stop().destroy();
    }

    @Test
    public void callEndsWhenCallerCannotPayTheNextMinute() throws Exception {
        // 15 coins pays one minute at 10 but not the next: 15 − 10 = 5, which is less than 10.
        Account adam = caller("13800138001", 15);
        Account bella = host("13800138002", "Bella", "2", 10);
        onMainScreen("13800138002");
        ActivityController<VoiceConnectActivity> call = ringing(bella, adam);
        tap(call.get().findViewById(R.id.activity_voice_connect_receiver_img));
        waitUntil(() -> coins(bella) == 10);
        assertEquals(5, coins(adam));
        // The next minute's charge finds 5 coins for a price of 10: the call ends by itself.
        long end = System.currentTimeMillis() + 75000;
        while (!call.get().isFinishing() && System.currentTimeMillis() < end) waitUntil(() -> true);
        assertTrue(call.get().isFinishing());
        waitUntil(() -> "0".equals(status(bella)));
        // Both balances are unchanged, so the refused charge took nothing from the caller.
        assertEquals(5, coins(adam));
        assertEquals(10, coins(bella));
        call.pause().stop().destroy();
        assertTrue(callerPhone.waitFor("offline"));
    }

    @Test
    public void declineSendsCommandOneAndCallerCancelClosesTheRingingScreen() throws Exception {
        Account adam = caller("13800138001", 50);
        Account bella = host("13800138002", "Bella", "2", 10);
        onMainScreen("13800138002");
        ActivityController<VoiceConnectActivity> first = ringing(bella, adam);
        // Hanging up a ringing screen declines the call: the caller receives command "1".
        tap(first.get().findViewById(R.id.activity_voice_connect_hangup_img));
        assertTrue(first.get().isFinishing());
        assertEquals("1", callerPhone.nextCommand().getString("name"));
        waitUntil(() -> "0".equals(status(bella)));
        first.pause().stop().destroy();
        // The caller leaves, so the second ring starts from a fresh channel join.
        callerPhone.leave();

        ActivityController<VoiceConnectActivity> second = ringing(bella, adam);
        // The same command "1" sent by the caller cancels the ring and closes the screen.
        callerPhone.command(bella.id, "1", "");
        waitUntil(() -> second.get().isFinishing());
        second.pause().stop().destroy();
    }

    @Test
    public void proximitySwitchesSpeakerAndEarpieceOnceConnected() throws Exception {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // A proximity sensor is built and added to the manager so the call screen can listen to
        // it.
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sensors).addSensor(proximity);
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        Account adam = caller("13800138001", 50);
        Account bella = host("13800138002", "Bella", "2", 10);
        onMainScreen("13800138002");
        ActivityController<VoiceConnectActivity> call = ringing(bella, adam);

        // A far reading while still ringing leaves the speaker off, because switching begins only
        // once the call is connected.
        sense(sensors, proximity, 10f);
        assertFalse(audio.isSpeakerphoneOn());
        tap(call.get().findViewById(R.id.activity_voice_connect_receiver_img));
        waitUntil(() -> call.get().connectStateTv.getText().toString().equals("Connected"));
        // Once connected, a reading of 0 selects the earpiece and a reading of 10 selects the
        // speaker.
        sense(sensors, proximity, 0f);
        assertFalse(audio.isSpeakerphoneOn());
        sense(sensors, proximity, 10f);
        assertTrue(audio.isSpeakerphoneOn());
        sense(sensors, proximity, 0f);
        assertFalse(audio.isSpeakerphoneOn());
        tap(call.get().findViewById(R.id.activity_voice_connect_hangup_img));
        call.pause().stop().destroy();
        // Hanging up must unregister every sensor listener.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    // ---------------------------------------------------------------- the other phone and helpers

    /** The other user's phone: its IM session and RTC membership, through the stand-in server. */
    private static final class Peer {
        /**
         * The session comes from IM connect and is sent with every later send and poll.
         */
        final String session;
        /**
         * Holds the highest messageId seen, so each poll returns only newer messages and a command
         * is consumed only once.
         */
        long after;
        /**
         * channel and uid are set by join. leave and waitFor use them, so join must come first.
         */
        String channel;
        int uid;

        Peer(Account account) throws Exception {
            session = post("https://im.service.example/im/connect", null, "token", account.imToken).getString("session");
        }

        void command(String to, String name, String data) throws Exception {
            post("https://im.service.example/im/send", null, "session", session, "targetId", to,
                    "conversationType", "PRIVATE", "objectName", "RC:CmdMsg", "name", name, "data", data);
        }

        JSONObject nextCommand() throws Exception {
            // Polls for up to 15 s. Messages that are not commands are skipped but still advance
            // after.
            for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; waitUntil(() -> true)) {
                JSONArray messages = post("https://im.service.example/im/poll", null, "session", session,
                        "after", String.valueOf(after)).getJSONArray("messages");
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject m = messages.getJSONObject(i);
                    // Taking the maximum keeps after from moving backwards if messages arrive out
                    // of order.
                    after = Math.max(after, m.getLong("messageId"));
                    if ("RC:CmdMsg".equals(m.getString("objectName"))) return m;
                }
            }
            // Throwing AssertionError fails the calling test.
            throw new AssertionError("no command came");
        }

        void join(String channel) throws Exception {
            this.channel = channel;
            // Joins with uid "0" and keeps the uid the server returns for later leave and poll
            // calls.
            uid = post("https://rtc.service.example/rtc/join", null, "channel", channel, "uid", "0").getInt("uid");
        }

        void leave() throws Exception {
            post("https://rtc.service.example/rtc/leave", null, "channel", channel, "uid", String.valueOf(uid));
        }

        /** Whether an RTC event of the type comes within 5 s. */
        boolean waitFor(String type) throws Exception {
            // Returns false after 5 s instead of failing, so callers assert on the result
            // themselves.
            for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; waitUntil(() -> true)) {
                JSONArray events = post("https://rtc.service.example/rtc/poll", null, "channel", channel,
                        "uid", String.valueOf(uid)).getJSONArray("events");
                for (int i = 0; i < events.length(); i++) {
                    if (type.equals(events.getJSONObject(i).getString("type"))) return true;
                }
            }
            return false;
        }
    }

    /** The caller's phone in the call tests. */
    private Peer callerPhone;

    /** The app's user on the main screen, its IM connected. */
    private static void onMainScreen(String phone) {
        signIn(phone, "secret1");
        Robolectric.buildActivity(MainActivity.class).setup();
        // BaseActivity.isConnect is static and is polled until the app's IM connection is up.
        waitUntil(() -> BaseActivity.isConnect);
    }

    /**
     * The caller's phone marks the app's user busy, joins its own channel and rings with command
     * "0" as VoiceConnectActivity does; returns the incoming call screen that the app opens.
     */
    private ActivityController<VoiceConnectActivity> ringing(Account host, Account caller) throws Exception {
        if (callerPhone == null) callerPhone = new Peer(caller);
        api(caller, "user/voice/setUserVoiceStatus", "user_id", host.id, "status", "1");
        // The caller joins the channel named by its own id before ringing, so the app's side can
        // join that same channel.
        callerPhone.join(caller.id);
        callerPhone.command(host.id, "0", new JSONObject().put("user_id", caller.id).put("nickname", "Adam")
                .put("coin", "10").put("avatar", "").toString());
        // The incoming-call screen that the app started is built and returned.
        return Robolectric.buildActivity(VoiceConnectActivity.class, started(VoiceConnectActivity.class)).setup();
    }

    /**
     * fields alternate name and value, so their count must be even. The reply body must be a JSON
     * object, otherwise the JSONObject constructor throws.
     */
    private static JSONObject post(String url, String token, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        Request.Builder request = new Request.Builder().url(url).post(form.build());
        // token is null for IM and RTC posts; api passes the account's token as the Authorization
        // header.
        if (token != null) request.header("Authorization", token);
        // try-with-resources closes the response once the body has been read.
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** A request of the other user's phone to the app's API. */
    private static JSONObject api(Account user, String path, String... fields) throws Exception {
        return post("https://api.service.example//api/" + path, user.token, fields);
    }

    /** A member with an open mic at the given price. */
    private static Account host(String phone, String name, String sex, int coin) throws Exception {
        // Worked example: the phone's digits from index 9 give the longitude offset. For a phone
        // ending "02", the offset is 2 and the location is "116.42 39.90". Locale.ROOT keeps the
        // decimal point a dot under any default locale.
        Account a = StandInServer.registerUser(phone, "secret1", sex, name, "1995-03-01",
                String.format(Locale.ROOT, "%.2f 39.90", 116.40 + Integer.parseInt(phone.substring(9)) * 0.01));
        // The listing is stored with a 5 s clip and hide_sex "0".
        api(a, "user/voice/store", "description", "Hi, I am " + name, "coin", String.valueOf(coin),
                "voice", "http://media.example/voice/" + a.id + ".mp3", "voice_second", "5", "hide_sex", "0");
        return a;
    }

    /** Adam, verified, with the coins. */
    private static Account caller(String phone, int coins) throws Exception {
        Account a = StandInServer.registerUser(phone, "secret1", "1", "Adam", "1990-01-01", null);
        verify(a);
        StandInServer.setCoins(a.id, coins);
        return a;
    }

    /** Pays the verification order as AuthenticationActivity makes it; the payment is this test's. */
    private static void verify(Account a) throws Exception {
        // Creates the verification order, then marks the account's latest order paid on the
        // server.
        api(a, "user/createBuyVipOrder", "pay_type", "1", "vip_package_id", "4", "package_id", "1");
        StandInServer.markOrderPaid(StandInServer.lastOrderId(a.id));
    }

    private static String status(Account a) throws Exception {
        // Reads the listing's status: the tests treat "1" as busy and "0" as free.
        return api(a, "user/voice/getUserVoiceInfo", "user_id", a.id).getJSONObject("data").getString("status");
    }

    private static int coins(Account a) throws Exception {
        // Reads the account's balance from its wallet.
        return api(a, "user/voice/myWallet").getJSONObject("data").getInt("coin");
    }

    /** The phone's last location fix. */
    private static void fix(double longitude, double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // The provider must be enabled as well as holding a last known fix, so both are set.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** The main screen with the voice tab chosen. */
    private static MainActivity voiceTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.activity_main_voice_tv));
        // Waits until both the voice fragment and its first page's list exist.
        waitUntil(() -> voice(main) != null && page(main, 0).recyclerView != null);
        return main;
    }

    private static VoiceFragment voice(MainActivity main) {
        return (VoiceFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
    }

    private static VoiceListFragment page(MainActivity main, int i) {
        // Page indexes as used in these tests: 0 is all, 1 is active, 2 is near.
        return (VoiceListFragment) ((VoiceFragment.MyTabPageIndicatorAdapter) voice(main).viewPager.getAdapter()).getItem(i);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the view and returns the text of the prompt that the screen shows in reply. */
    private static String hintAfter(BaseActivity screen, View view) {
        // Any earlier popup is dismissed first, so the wait sees the new prompt and not a stale
        // one.
        if (screen.popupWindow != null) screen.popupWindow.dismiss();
        tap(view);
        waitUntil(() -> screen.popupWindow != null && screen.popupWindow.isShowing());
        return text(screen.popupWindow.getContentView(), R.id.pop_view_base_hint_content_tv);
    }

    /** The next screen of the app that is started (permission requests are passed over). */
    private static Intent started(Class<?> screen) {
        Intent next;
        do {
            next = nextStarted();
        } while (next.getComponent() == null || !next.getComponent().getClassName().equals(screen.getName()));
        return next;
    }

    private static boolean callScreenStarted() {
        // Drains the queue of started intents and returns true at the first call-screen intent.
        // Intents queued after it are left in place.
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(VoiceConnectActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    private static VoiceIntentBean bean(Intent call) {
        return (VoiceIntentBean) call.getSerializableExtra("intent_bean");
    }

    /** A tap, then the frame after it (ButterKnife ignores a second click in the same frame). */
    private static void tap(View view) {
        // performClick returns false when the view has no click listener, which fails the test.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds a finger on the view for the given time. */
    private static void hold(View view, long ms) {
        // The down event is stamped at t and the up at t + ms, with the main looper idled for ms
        // in between, so the view sees a hold of that length.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sense(SensorManager sensors, Sensor proximity, float cm) {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{cm}).build());
        // Idling lets the listeners' posted work run before the audio route is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's decoder for the recorder's clips (32 kbit/s MP3, 104-byte frames), on the phone or uploaded. */
    @Implements(MediaMetadataRetriever.class)
    public static class Decoder extends ShadowMediaMetadataRetriever {
        /**
         * Set by either setDataSource overload and read by extractMetadata.
         */
        private String source;

        @Implementation
        protected void setDataSource(String path) {
            source = path;
        }

        @Implementation
        protected void setDataSource(String uri, Map<String, String> headers) {
            source = uri;
        }

        @Implementation
        protected String extractMetadata(int key) {
            try {
                // A local clip's size is its file length. For an http source, File.length gives 0,
                // so the bytes are downloaded and counted instead.
                long size = new File(source).length();
                if (source.startsWith("http")) {
                    try (Response r = HTTP.newCall(new Request.Builder().url(source).build()).execute()) {
                        size = r.body().bytes().length;
                    }
                }
                // Returns the same estimate for any key. Whole frames are counted first by integer
                // division, then scaled. Worked example: 10400 bytes gives 100 frames, and 100 ×
                // 1152 × 1000 / 44100 = 2612.
                return String.valueOf(size / 104 * 1152 * 1000 / 44100);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
