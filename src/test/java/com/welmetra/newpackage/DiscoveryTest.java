/*
 * Robolectric tests drive the app's main screen and discovery features against StandInServer. Each
 * test registers me and other members, signs in, places the phone's GPS fix at one point, then
 * builds activities and taps their views, checking both what the screens show and what the server
 * recorded. Static helpers register members along a line east of that point, pay packages, send
 * JsonUtils requests and wait for their Handler reply, and read cards, list rows and popups. Some
 * app state lives in static fields, so resetDiscovery clears it before each test and restarts the
 * counter that numbers members' phones in registration order.
 */
package com.welmetra.newpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.welmetra.newpackage.activity.AdvancedSearchActivity;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.ImprovePersonalDataActivity;
import com.welmetra.newpackage.activity.MainActivity;
import com.welmetra.newpackage.activity.MessageActivity;
import com.welmetra.newpackage.activity.PersonalDataActivity;
import com.welmetra.newpackage.activity.ReportActivity;
import com.welmetra.newpackage.activity.SavedSearchActivity;
import com.welmetra.newpackage.activity.SelectEducationalLevelActivity;
import com.welmetra.newpackage.activity.UpgradeMemberHintsActivity;
import com.welmetra.newpackage.activity.ViewPhotoActivity;
import com.welmetra.newpackage.activity.VoiceConnectActivity;
import com.welmetra.newpackage.activity.WalletActivity;
import com.welmetra.newpackage.adapter.CardListAdapter;
import com.welmetra.newpackage.adapter.SearchListAdapter;
import com.welmetra.newpackage.bean.CardListBean;
import com.welmetra.newpackage.bean.SearchListBean;
import com.welmetra.newpackage.bean.SearchParameterBean;
import com.welmetra.newpackage.bean.UpdateUserInfoParameterBean;
import com.welmetra.newpackage.fragment.FavouriteFragment;
import com.welmetra.newpackage.fragment.ICareFragment;
import com.welmetra.newpackage.fragment.LookAtMeFragment;
import com.welmetra.newpackage.fragment.MyAccountFragment;
import com.welmetra.newpackage.fragment.NearFragment;
import com.welmetra.newpackage.fragment.PayAttentionMeFragment;
import com.welmetra.newpackage.fragment.SearchFragment;
import com.welmetra.newpackage.fragment.VoiceFragment;
import com.welmetra.newpackage.listener.MyLocationListener;
import com.welmetra.newpackage.standin.StandInServer;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.jaygoo.widget.RangeSeekBar;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Issue 4: the main screen and discovery, used by a signed-in member at a point in Beijing with
 * other members registered around it on the stand-in server.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoveryTest extends AppTest {

    /**
     * My phone number and password; every member made by member() is registered with the same
     * password.
     */
    static final String ME = "13800138000", PW = "secret1";
    /**
     * My point, which signInMe sets as the GPS fix and member() offsets from; BaseActivity.point
     * is expected to become "116.4 39.9", the two joined by a space.
     */
    static final double LON = 116.40, LAT = 39.90;
    /** My account on the stand-in server. */
    static StandInServer.Account me;
    /**
     * Counts members registered in the current test, so their phones run 13900000001, 13900000002
     * and so on; the search test relies on W1 getting the first number.
     */
    private static int phones;

    /**
     * Static fields survive from one test to the next in the same JVM, so a point, city, card list
     * or viewed card left by an earlier test would otherwise be seen by the next one.
     */
    @Before
    public void resetDiscovery() {
        BaseActivity.point = null;
        BaseActivity.city = null;
        NearFragment.swipeView = null;
        ViewPhotoActivity.cardBean = null;
        // Restarting at zero makes each test's first member 13900000001 again.
        phones = 0;
    }

    // ---- the world ----

    /** Registers me, signs in and puts the phone at my point; with grant, location is allowed. */
    static void signInMe(boolean grant) {
        // Me is a man ("1") with no location string, unlike the members, whose position comes from
        // the last argument.
        me = StandInServer.registerUser(ME, PW, "1", "Me", "1990-01-01", null);
        signIn(ME, PW);
        if (grant) {
            // Without this grant the app has to ask for location, which
            // searchAsksForLocationAndOffersTheSettingsWhenRefused answers by hand.
            shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(LON);
        fix.setLatitude(LAT);
        // A fresh time keeps the fix current rather than stale.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** A member of the sex and age, km kilometres east of me. */
    static StandInServer.Account member(String name, String sex, int age, double km) {
        // The birthday is January 1 of the current year minus age, so on any later day of the year
        // the member is exactly age years old.
        String birthday = (Calendar.getInstance().get(Calendar.YEAR) - age) + "-01-01";
        // Phones come from the counter, e.g. the third call gives "13900000003". The location is
        // "lon lat", with the longitude moved by km / 85.0: for km = 2 it is about 116.4235, so
        // larger km puts a member farther east and the list order follows km.
        return StandInServer.registerUser(String.format("139%08d", ++phones), PW, sex, name, birthday,
                (LON + km / 85.0) + " " + LAT);
    }

    static StandInServer.Account woman(String name, double km) {
        // Women are sex "2" and 25 years old, the profile that the advanced-search test's "Match"
        // also has.
        return member(name, "2", 25, km);
    }

    /** Pays a package (VIP "1", verification "4") for the account, as the provider would confirm it. */
    static void pay(StandInServer.Account who, String pack) {
        // Status "1" (element 1 of the reply) is the success status. The order is only created
        // here; nothing is paid until the next line marks it.
        assertEquals("1", call(h -> JsonUtils.createBuyVipOrder(app(), who.token, "1", pack, null, 33, null, h))[1]);
        // The order to mark is looked up as the account's latest one, so the order created on the
        // line above is the one paid.
        assertTrue(StandInServer.markOrderPaid(StandInServer.lastOrderId(who.id)));
    }

    /** Sends a request through the app's JsonUtils and waits for its reply {payload, status, message}. */
    static Object[] call(Consumer<Handler> request) {
        // A one-element array holds the reply because the anonymous Handler can only write to an
        // effectively final variable.
        final Object[][] reply = new Object[1][];
        // The Handler runs on the main looper, so the reply arrives only while waitUntil lets that
        // looper turn.
        request.accept(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj carries the reply array {payload, status, message}; the first message to
                // arrive fills the slot.
                reply[0] = (Object[]) msg.obj;
            }
        });
        waitUntil(() -> reply[0] != null);
        return reply[0];
    }

    /** The nicknames of a list reply. */
    static List<String> names(Object[] reply) throws Exception {
        List<String> names = new ArrayList<>();
        // The nickname is read by reflection, so the same helper serves list replies whose items
        // are of different bean classes, provided each has a public nickname field.
        for (Object o : (List<?>) reply[0]) names.add((String) o.getClass().getField("nickname").get(o));
        return names;
    }

    /** Whom the account follows, newest first. */
    static List<String> followedBy(StandInServer.Account who) throws Exception {
        // Only the first page ("1") is read, which is enough for the few follows the tests make.
        return names(call(h -> JsonUtils.meFollowUserIndex(app(), who.token, "1", 19, null, h)));
    }

    static MainActivity main() {
        // setup() runs create, start, resume and visible, so the tabs and the near screen begin
        // loading at once.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        // Returns the first fragment of the type, or null when none is attached yet, which is why
        // callers wait for it to be non-null.
        for (Fragment f : fragments) if (type.isInstance(f)) return (T) f;
        return null;
    }

    /** A button of the near screen's bottom bar (the cards carry views with the same ids). */
    static View bar(MainActivity main, int id) {
        NearFragment near = fragment(main.getSupportFragmentManager().getFragments(), NearFragment.class);
        // The search starts from the like button's parent rather than the activity root, because a
        // card with the same ids could otherwise be found first.
        return ((View) near.likeButtonImg.getParent()).findViewById(id);
    }

    /** Taps the view and lets the main looper run (ButterKnife takes one click per looper turn). */
    static void click(View v) {
        v.performClick();
        waitUntil(() -> true);
    }

    static int cards() {
        // Zero covers both a near screen not yet made and one whose card adapter is not yet set.
        return NearFragment.swipeView == null || NearFragment.swipeView.getAdapter() == null
                ? 0 : NearFragment.swipeView.getAdapter().getCount();
    }

    static String topCard() {
        // Item 0 of the adapter is the card on top of the stack.
        return ((CardListBean) NearFragment.swipeView.getAdapter().getItem(0)).nickname;
    }

    /** Rows of an XListView without its header and footer. */
    static int rows(ListView list) {
        // For example, an adapter count of 12 means 10 member rows; with no adapter there are 0
        // rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    static String rowName(ListView list, int row) {
        // Row positions count the header as 0, so the first member is row 1.
        View v = list.getAdapter().getView(row, null, list);
        View member = v.findViewById(R.id.adapter_search_list_member_ll);
        // A row shows its name in one of two views: the member layout's when that part is visible,
        // else the ordinary layout's.
        int id = member.getVisibility() == View.VISIBLE ? R.id.item_search_include_view_name_tv : R.id.adapter_search_list_ordinary_name_tv;
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps "Load more" at the end of an XListView. */
    static void loadMore(ListView list) {
        // The footer is the last adapter item, and its first child is the view that takes the tap.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        click(((android.view.ViewGroup) footer).getChildAt(0));
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A single-pointer event whose down time and event time are both now; it is recycled once
        // dispatched.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Drags the RangeSeekBar thumb at value from to value to (the bar spans min..max). */
    static void drag(RangeSeekBar bar, float min, float max, float from, float to) {
        // The thumb positions leave r, twelve density units, clear at each end of the track inside
        // the padding.
        float r = 12 * bar.getResources().getDisplayMetrics().density;
        // For example, dragging the age bar (18..60) from 60 to 30: the down lands at fraction
        // (60-18)/42 = 1, the right end of the track, and the up at (30-18)/42 ≈ 0.29 of the
        // length.
        float length = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight() - 2 * r;
        float y = bar.getHeight() / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, bar.getPaddingLeft() + r + (from - min) / (max - min) * length, y);
        // Only a down and an up are sent, with no moves between them.
        touch(bar, MotionEvent.ACTION_UP, bar.getPaddingLeft() + r + (to - min) / (max - min) * length, y);
    }

    static View popup(BaseActivity activity) {
        // The activity's popupWindow field is set and shown asynchronously, so this waits until it
        // is showing before handing back its content view.
        waitUntil(() -> activity.popupWindow != null && activity.popupWindow.isShowing());
        return activity.popupWindow.getContentView();
    }

    // ---- 1. main screen ----

    @Test
    public void mainScreenHostsTheTabsLoadsConfigAndHandsTheFixToEveryListener() throws Exception {
        // Anna's follow of me below is what puts one conversation in the message tab.
        signInMe(true);
        StandInServer.Account anna = woman("Anna", 2);
        call(h -> JsonUtils.follow(app(), anna.token, me.id, 18, null, h));
        // The activity is only created here, so the listener is in place before start and resume
        // ask for the location.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        final AMapLocation[] fix = new AMapLocation[1];
        controller.get().setMyLocationListener(new MyLocationListener() {
            @Override
            public void getLocationSuccess(AMapLocation location) {
                fix[0] = location;
            }

            @Override
            public void getLocationFail(AMapLocation location) {
            }
        });
        MainActivity main = controller.start().resume().visible().get();
        // The one fix reaches this listener and the near tab, which asks for cards at it.
        waitUntil(() -> fix[0] != null && cards() == 1);
        // The fix handed to the listener carries the latitude set in signInMe.
        assertEquals(LAT, fix[0].getLatitude(), 1e-9);
        assertEquals(LON + " " + LAT, BaseActivity.point);
        // The config is loaded during start-up along with the location.
        assertNotNull(BaseActivity.configBean);
        screenshot(main, "discovery-near");

        // Tabs and expected fragments are paired by index.
        int[] tabs = {R.id.activity_main_near_tv, R.id.activity_main_search_tv, R.id.activity_main_voice_tv,
                R.id.activity_main_favourite_tv, R.id.activity_main_message_tv, R.id.activity_main_my_account_tv};
        List<Class<?>> expected = Arrays.asList(NearFragment.class, SearchFragment.class, VoiceFragment.class,
                FavouriteFragment.class, MainActivity.MessageListFragment.class, MyAccountFragment.class);
        // The loop taps from the last tab back to the first, so each tab is checked when it is
        // opened from another one, and the near tab is the one shown at the end.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main.findViewById(tabs[i]));
            List<Class<?>> shown = new ArrayList<>();
            // Only visible fragments count, so hidden tabs that stay attached don't fail the
            // check.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isVisible()) shown.add(f.getClass());
            assertEquals(Collections.singletonList(expected.get(i)), shown);
            // Index 4 is the message tab.
            if (i == 4) {
                // Anna's follow came as a notice from the system user: one conversation.
                ListView conversations = main.findViewById(R.id.fragment_message_list_list_view);
                waitUntil(() -> conversations.getAdapter().getCount() == 1);
                screenshot(main, "discovery-messages");
            }
        }
    }

    // ---- 2. cards ----

    @Test
    public void cardsComeByDistanceSwipesFollowOrDismissAndThreeLeftLoadsTheNextPage() throws Exception {
        // Twelve women stand 1 to 12 km away, W1 nearest, so a first page of ten cards runs
        // W1..W10.
        signInMe(true);
        for (int i = 1; i <= 12; i++) woman("W" + i, i);
        MainActivity main = main();
        waitUntil(() -> cards() == 10);
        assertEquals("W1", topCard());

        // The like, from the bottom bar, takes W1 off the top: 10 cards become 9.
        click(bar(main, R.id.adapter_card_list_like_img));
        waitUntil(() -> cards() == 9);
        // A right drag of the top card within a second of the like: a follow and the fast-click popup.
        View card = NearFragment.swipeView.getSelectedView();
        touch(card, MotionEvent.ACTION_DOWN, 20, 100);
        touch(card, MotionEvent.ACTION_MOVE, 120, 100);
        touch(card, MotionEvent.ACTION_MOVE, card.getWidth(), 100);
        touch(card, MotionEvent.ACTION_UP, card.getWidth(), 100);
        assertEquals(8, cards());
        // The fast-click popup must be dismissed before the next taps on the bar.
        click(popup(main).findViewById(R.id.known_tv));
        // Newest first: W2 from the drag, then W1 from the like.
        assertEquals(Arrays.asList("W2", "W1"), followedBy(me));

        // Cancel dismisses without a follow; at three cards left the second page comes.
        for (int left = 7; left >= 3; left--) {
            click(bar(main, R.id.adapter_card_list_cancel_img));
            final int n = left;
            // Either count is accepted because the next page can arrive within the same wait as
            // the last cancel.
            waitUntil(() -> cards() == n || cards() == 5);
        }
        waitUntil(() -> cards() == 5);
        assertEquals("W8", topCard());
        // Item 4, the last of the five, is W12.
        assertEquals("W12", ((CardListBean) NearFragment.swipeView.getAdapter().getItem(4)).nickname);
        // Cancels followed no one, so the follow list is unchanged.
        assertEquals(Arrays.asList("W2", "W1"), followedBy(me));
    }

    @Test
    public void cardChatNeedsVerificationBannerImprovesDataAndTapShowsThePhotos() throws Exception {
        signInMe(true);
        StandInServer.Account w1 = woman("W1", 1);
        woman("W2", 2);
        UpdateUserInfoParameterBean photos = new UpdateUserInfoParameterBean();
        // Two public photos and one private photo, three in all, which the viewer below counts as
        // "1/3".
        photos.public_photos = "http://media.example/images/w1a.png,http://media.example/images/w1b.png";
        photos.private_photos = "http://media.example/images/w1c.png";
        call(h -> JsonUtils.updateUserInfo(app(), w1.token, photos, 23, null, h));
        MainActivity main = main();
        waitUntil(() -> cards() == 2);

        // Not verified: the prompt, whose confirm starts the steps that end in verification.
        click(bar(main, R.id.adapter_card_list_chat_img));
        click(popup(main).findViewById(R.id.pop_view_base_hint_confirm_tv));
        // The prompt's confirm starts the select-educational-level screen.
        assertEquals(SelectEducationalLevelActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Package "4" verifies me, after which the same chat button opens a chat.
        pay(me, "4");
        click(bar(main, R.id.adapter_card_list_chat_img));
        Intent chat = nextStarted();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens for the top card's member, W1.
        assertEquals(w1.id, chat.getStringExtra("user_id"));
        // The card's own chat button takes the same gate.
        click(NearFragment.swipeView.getSelectedView().findViewById(R.id.adapter_card_list_chat_img));
        // The intent checked is the next one started, so the chat from the bar above has already
        // been taken.
        assertEquals(w1.id, nextStarted().getStringExtra("user_id"));

        click(main.findViewById(R.id.fragment_near_improve_personal_data_rl));
        assertEquals(ImprovePersonalDataActivity.class.getName(), nextStarted().getComponent().getClassName());

        View card = NearFragment.swipeView.getSelectedView();
        // A down and an up at the same point make a tap rather than a swipe, and the tap opens the
        // photo viewer.
        touch(card, MotionEvent.ACTION_DOWN, 50, 50);
        touch(card, MotionEvent.ACTION_UP, 50, 50);
        Intent photosScreen = nextStarted();
        assertEquals(ViewPhotoActivity.class.getName(), photosScreen.getComponent().getClassName());
        // The viewer is built from the started intent, so it gets whatever the near screen put
        // into it and into ViewPhotoActivity.cardBean.
        ViewPhotoActivity viewer = Robolectric.buildActivity(ViewPhotoActivity.class, photosScreen).setup().get();
        assertEquals("1/3", viewer.numTv.getText().toString());
        screenshot(viewer, "discovery-view-photo");
        // Like there closes it and the near screen swipes the card right: a follow.
        click(viewer.findViewById(R.id.activity_view_photo_like_img));
        assertTrue(viewer.isFinishing());
        // W1 is swiped off, leaving W2 only.
        waitUntil(() -> cards() == 1);
        assertEquals(Collections.singletonList("W1"), followedBy(me));

        // A card without is_vip shows no VIP mark.
        CardListAdapter unmarked = new CardListAdapter(main);
        // Gson reads the unquoted name and value leniently; is_vip is left unset.
        unmarked.addList(Collections.singletonList(new Gson().fromJson("{nickname:W3}", CardListBean.class)));
        assertEquals(View.GONE, unmarked.getView(0, null, NearFragment.swipeView)
                .findViewById(R.id.adapter_card_list_senior_member_tv).getVisibility());
    }

    // ---- 3. search ----

    @Test
    public void searchListsRecommendedVipsFirstThenNearbyInPagesOfTen() throws Exception {
        signInMe(true);
        // The same twelve women as in the card test, 1 to 12 km away.
        for (int i = 1; i <= 12; i++) woman("W" + i, i);
        // The short pause separates Vip's registration from the twelve before it; the newest list
        // below is expected to show Vip first.
        Thread.sleep(5);
        // Vip is the farthest member at 50 km, and becomes a VIP through package "1".
        StandInServer.Account vip = woman("Vip", 50);
        pay(vip, "1");
        MainActivity main = main();
        click(main.findViewById(R.id.activity_main_search_tv));
        waitUntil(() -> fragment(main.getSupportFragmentManager().getFragments(), SearchFragment.class) != null);
        SearchFragment search = fragment(main.getSupportFragmentManager().getFragments(), SearchFragment.class);
        ListView nearby = search.touchMeFragment.listView;
        // Eleven rows: Vip, recommended, first, then the ten nearest, W1..W10.
        waitUntil(() -> rows(nearby) == 11);
        screenshot(main, "discovery-search");
        assertEquals("Vip", rowName(nearby, 1));
        assertEquals("W1", rowName(nearby, 2));
        assertEquals("W10", rowName(nearby, 11));
        loadMore(nearby);
        // The second page adds W11 and W12 and then Vip again, this time by distance as the
        // farthest member, so rows 12, 13 and 14.
        waitUntil(() -> rows(nearby) == 14);
        assertEquals("Vip", rowName(nearby, 14));
        // A short page ends the paging.
        loadMore(nearby);
        // One looper turn lets any reply to the second tap arrive; the row count must stay at 14.
        waitUntil(() -> true);
        assertEquals(14, rows(nearby));

        ListView online = search.onLineFragment.listView;
        ListView newest = search.newEntryFragment.listView;
        // These two tabs load on their own and show ten rows each, with no recommended row added.
        waitUntil(() -> rows(online) == 10 && rows(newest) == 10);
        assertEquals("Vip", rowName(newest, 1));
        // A next page that failed comes when asked again.
        failThenLoadMore(online, "api/user/onlineIndex");
        failThenLoadMore(newest, "api/user/newlyJoinedIndex");
        // Row 2 is W1, registered first, hence phone 13900000001.
        click(nearby.getAdapter().getView(2, null, nearby));
        Intent profile = nextStarted();
        assertEquals(PersonalDataActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(StandInServer.userIdByPhone("13900000001"), profile.getStringExtra("user_id"));
    }

    /** Load more fails (status 0) with the path failing, then is asked again: the next page comes. */
    static void failThenLoadMore(ListView list, String path) {
        // Status failure on the path makes the next page request come back with status 0, which
        // the list shows as the "Failed" toast.
        StandInServer.setFailing(path, StandInServer.Failure.STATUS);
        loadMore(list);
        waitUntil(() -> "Failed".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast lets later checks see only new toasts.
        ShadowToast.reset();
        StandInServer.setFailing(path, null);
        loadMore(list);
        // The page that failed comes on the second tap, so the list grows past its first ten rows.
        waitUntil(() -> rows(list) > 10);
    }

    @Test
    public void searchRowReusedForAnotherUserShowsOnlyItsAgeAndCity() {
        // The city shown for a row with no city of its own comes from here.
        BaseActivity.city = "Beijing";
        // The user bound into the row that a user with age 30 in Tianjin had: age and city shown.
        String[][] users = {{"is_real_user:1,region:{city:{name:Harbin}}", "", "Harbin"},
                {"is_real_user:1,age:31", "31", ""}, {"is_real_user:0", "", "Beijing"}};
        // "1" checks the VIP row layout and "0" the ordinary one, each with its own age and city
        // view ids.
        for (String vip : new String[]{"1", "0"}) {
            int age = vip.equals("1") ? R.id.item_search_include_view_age_and_place_tv : R.id.adapter_search_list_ordinary_age_and_place_tv;
            int city = vip.equals("1") ? R.id.item_search_include_view_city_tv : R.id.item_search_city_tv;
            for (String[] user : users) {
                SearchListAdapter adapter = new SearchListAdapter(app());
                adapter.addList(Arrays.asList(
                        new Gson().fromJson("{is_recommend_vip:" + vip + ",is_real_user:1,age:30,region:{city:{name:Tianjin}}}", SearchListBean.class),
                        new Gson().fromJson("{is_recommend_vip:" + vip + "," + user[0] + "}", SearchListBean.class)), false);
                // Row 0's view is passed as the convert view for row 1, so row 1 must overwrite or
                // clear every value that row 0 (age 30, Tianjin) left.
                View row = adapter.getView(1, adapter.getView(0, null, null), null);
                assertEquals(user[1], ((TextView) row.findViewById(age)).getText().toString());
                assertEquals(user[2], ((TextView) row.findViewById(city)).getText().toString());
            }
        }
    }

    @Test
    public void searchAsksForLocationAndOffersTheSettingsWhenRefused() throws Exception {
        // Location is not granted here, so both the near tab and the search tab have to ask.
        signInMe(false);
        woman("Anna", 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The near tab asked first; refused, it offers the settings too: not now.
        answerPermissions(main, 2001, false);
        click(popup(main).findViewById(R.id.pop_view_base_hint_cancel_tv));
        click(main.findViewById(R.id.activity_main_search_tv));
        answerPermissions(main, SearchFragment.REQUEST_LOCATION_PERMISSION, false);
        View prompt = popup(main);
        // The prompt's text is the activity's permissionsTips.
        assertEquals(main.permissionsTips, ((TextView) prompt.findViewById(R.id.pop_view_base_hint_content_tv)).getText().toString());
        // Confirming opens the system settings for this app.
        click(prompt.findViewById(R.id.pop_view_base_hint_confirm_tv));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
        // Back from the settings with the permission given: the lists come.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Pausing and resuming the activity stands for coming back from the settings, and the
        // search lists load now that the permission is held.
        controller.pause().resume();
        SearchFragment search = fragment(main.getSupportFragmentManager().getFragments(), SearchFragment.class);
        // Anna is the one nearby member, so one row is expected.
        waitUntil(() -> search.touchMeFragment != null && search.touchMeFragment.listView != null
                && rows(search.touchMeFragment.listView) == 1);
    }

    /** Answers the system's permission dialog for the activity's pending request. */
    static void answerPermissions(Activity activity, int requestCode, boolean grant) {
        // One looper turn lets the pending permission request reach the activity first.
        waitUntil(() -> true);
        // The permission request is recorded as an activity started for result, and its intent
        // carries the names of the permissions asked for.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // Every permission asked gets the same answer.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Clearing the started activities keeps the permission request out of later nextStarted()
        // checks.
        shadowOf(activity).clearNextStartedActivities();
        // The answer goes back to the activity through the same extras keys the request used,
        // names and results in the same order.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    // ---- 4. advanced search ----

    @Test
    public void advancedSearchSavesTheFiltersWithTheUserAndTheServerAppliesThem() throws Exception {
        signInMe(true);
        // Each row: nickname, sex, age, km away, education, height. Each member other than Match
        // differs from it in one field only (age, sex, distance, education or height), and the
        // filters set below are expected to pass Match alone.
        String[][] people = {{"Match", "2", "25", "5", "3", "30"}, {"Older", "2", "40", "5", "3", "30"},
                {"Man", "1", "25", "5", "3", "30"}, {"Far", "2", "25", "80", "3", "30"},
                {"College", "2", "25", "5", "2", "30"}, {"Tall", "2", "25", "5", "3", "60"}};
        for (String[] p : people) {
            StandInServer.Account a = member(p[0], p[1], Integer.parseInt(p[2]), Double.parseDouble(p[3]));
            UpdateUserInfoParameterBean profile = new UpdateUserInfoParameterBean();
            profile.education = p[4];
            profile.height = p[5];
            // Status "1" confirms each profile update before the screens load.
            assertEquals("1", call(h -> JsonUtils.updateUserInfo(app(), a.token, profile, 23, null, h))[1]);
        }
        MainActivity main = main();
        click(main.findViewById(R.id.activity_main_search_tv));
        waitUntil(() -> fragment(main.getSupportFragmentManager().getFragments(), SearchFragment.class) != null);
        SearchFragment search = fragment(main.getSupportFragmentManager().getFragments(), SearchFragment.class);
        // With no filters yet, all six members are listed nearby.
        waitUntil(() -> rows(search.touchMeFragment.listView) == 6);

        click(search.getView().findViewById(R.id.fragment_search_screen_img));
        Intent open = nextStarted();
        AdvancedSearchActivity filters = Robolectric.buildActivity(AdvancedSearchActivity.class, open).setup().get();
        waitUntil(() -> true);
        // Tapping the woman icon selects women, saved as sex "2".
        click(filters.womanImg);
        // Progress 50 becomes a saved distance of "50000".
        filters.seekBar.setProgress(50);
        // Only the age bar's upper thumb moves, from 60 to 30, so the saved range is "18_30".
        drag(filters.ageRangeSeekBar, 18, 60, 60, 30);
        // Both height thumbs move: the lower one up from 137 to 150, then the upper one down from
        // 213 to 190.
        drag(filters.heightRangeSeekBar, 137, 213, 137, 150);
        drag(filters.heightRangeSeekBar, 137, 213, 213, 190);
        click(filters.findViewById(R.id.activity_advanced_search_education_rl));
        ListView choices = popup(filters).findViewById(R.id.pop_view_choose_listView);
        // Position 3 of the choice list is "Bachelor", saved as education "3".
        choices.performItemClick(null, 3, 3);
        assertEquals("Bachelor", filters.educationTv.getText().toString());
        screenshot(filters, "discovery-advanced-search");
        click(filters.findViewById(R.id.activity_advanced_search_next_tv));
        assertTrue(filters.isFinishing());

        // The filters are saved inside the stored user bean, which the search requests then send.
        SearchParameterBean saved = UserInfoUtil.getUserBean(app()).searchParameterBean;
        assertEquals(Arrays.asList("2", "50000", "18_30", "14_54", "3"),
                Arrays.asList(saved.sex, saved.distance, saved.age, saved.height, saved.education));
        ListView nearby = search.touchMeFragment.listView;
        waitUntil(() -> rows(nearby) == 1);
        assertEquals("Match", rowName(nearby, 1));
        // The online and newest lists apply the same filters and also show Match alone.
        waitUntil(() -> rows(search.onLineFragment.listView) == 1 && rows(search.newEntryFragment.listView) == 1);

        // Opened again, the screen shows the saved choices.
        AdvancedSearchActivity again = Robolectric.buildActivity(AdvancedSearchActivity.class, open).setup().get();
        assertEquals("Bachelor", again.educationTv.getText().toString());
        // The drawable is compared by reference with the activity's open drawable.
        assertTrue(again.womanImg.getDrawable() == again.openDrawable);
        // The bar shows the saved 50 km, which an untouched bar keeps.
        assertEquals(50, again.seekBar.getProgress());
        click(again.findViewById(R.id.activity_advanced_search_next_tv));
        // Leaving an untouched bar keeps the saved distance instead of resetting it.
        assertEquals("50000", UserInfoUtil.getUserBean(app()).searchParameterBean.distance);
    }

    // ---- 5. profile ----

    @Test
    public void profileRecordsTheViewTogglesTheFollowAndGatesChatAndMore() throws Exception {
        signInMe(true);
        StandInServer.Account anna = woman("Anna", 3);
        PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class,
                new Intent(app(), PersonalDataActivity.class).putExtra("user_id", anna.id)).setup().get();
        // The name is shown only after the profile request returns.
        waitUntil(() -> "Anna".equals(profile.nameTv.getText().toString()));
        screenshot(profile, "discovery-profile");
        // Opening the profile records a view, so Anna's list of viewers holds Me.
        assertEquals(Collections.singletonList("Me"), names(call(h -> JsonUtils.viewMeUserIndex(app(), anna.token, "1", 21, null, h))));
        // Anna has no voice yet, so the call button is hidden.
        assertEquals(View.GONE, profile.callFl.getVisibility());

        // The same button follows and then, on the second tap, unfollows; the waits poll the
        // server's follow list.
        click(profile.likeImg);
        waitUntil(() -> followedBy(me).equals(Collections.singletonList("Anna")));
        click(profile.likeImg);
        waitUntil(() -> followedBy(me).isEmpty());

        click(profile.findViewById(R.id.activity_personal_data_chat_img));
        click(popup(profile).findViewById(R.id.pop_view_base_hint_cancel_tv));
        click(profile.findViewById(R.id.activity_message_more_img));
        // The more dialog's report item opens the report screen for Anna.
        click(profile.dialog.findViewById(R.id.dialog_select_more_report_tv));
        Intent report = nextStarted();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(anna.id, report.getStringExtra("user_id"));
    }

    @Test
    public void profileCallNeedsVerificationAndCoinsForOneMinute() throws Exception {
        signInMe(true);
        StandInServer.Account anna = woman("Anna", 3);
        // Storing a voice for Anna is what makes the call button appear on her profile.
        call(h -> JsonUtils.voiceStore(app(), anna.token, "Talk to me", "5", "http://media.example/voice/anna.mp3", "8", "0", 56, null, h));
        PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class,
                new Intent(app(), PersonalDataActivity.class).putExtra("user_id", anna.id)).setup().get();
        waitUntil(() -> profile.callFl.getVisibility() == View.VISIBLE);
        click(profile.callFl);
        View prompt = popup(profile);
        // The first gate is verification: its prompt carries the title from
        // needImproveDataTitleStr.
        assertEquals(profile.needImproveDataTitleStr, ((TextView) prompt.findViewById(R.id.pop_view_base_hint_title_tv)).getText().toString());
        click(prompt.findViewById(R.id.pop_view_base_hint_cancel_tv));
        pay(me, "4");
        click(profile.callFl);
        prompt = popup(profile);
        assertEquals(profile.getString(R.string.base_coins_not_enough),
                ((TextView) prompt.findViewById(R.id.pop_view_base_hint_content_tv)).getText().toString());
        click(prompt.findViewById(R.id.pop_view_base_hint_confirm_tv));
        assertEquals(WalletActivity.class.getName(), nextStarted().getComponent().getClassName());
        // With coins set on the server, the third tap passes both gates and opens the voice call
        // screen.
        StandInServer.setCoins(me.id, 5);
        click(profile.callFl);
        assertEquals(VoiceConnectActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void privatePhotosShowOnlyToVips() throws Exception {
        signInMe(true);
        StandInServer.Account anna = woman("Anna", 3);
        UpdateUserInfoParameterBean photos = new UpdateUserInfoParameterBean();
        photos.public_photos = "http://media.example/images/a1.png";
        photos.private_photos = "http://media.example/images/a2.png";
        call(h -> JsonUtils.updateUserInfo(app(), anna.token, photos, 23, null, h));
        PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class,
                new Intent(app(), PersonalDataActivity.class).putExtra("user_id", anna.id)).setup().get();
        // Two pages: the public photo and the private one.
        waitUntil(() -> profile.viewPager.getAdapter() != null && profile.viewPager.getAdapter().getCount() == 2);
        profile.viewPager.setCurrentItem(1);
        waitUntil(() -> true);
        // The page is found while its private panel is visible; the same view is tapped again
        // after paying.
        View page = privatePage(profile);
        click(page.findViewById(R.id.adapter_view_photos_request_view_tv));
        // Without VIP, asking to see the private photo leads to the upgrade screen.
        assertEquals(UpgradeMemberHintsActivity.class.getName(), nextStarted().getComponent().getClassName());

        pay(me, "1");
        click(page.findViewById(R.id.adapter_view_photos_request_view_tv));
        // As a VIP the private panel goes away from every page.
        waitUntil(() -> privatePage(profile) == null);
    }

    /** The pager page showing the "private photo" panel, or null. */
    private static View privatePage(PersonalDataActivity profile) {
        for (int i = 0; i < profile.viewPager.getChildCount(); i++) {
            View page = profile.viewPager.getChildAt(i);
            // Pages are children of the pager, so only pages it has laid out are searched.
            if (page.findViewById(R.id.adapter_view_photos_private_ll).getVisibility() == View.VISIBLE) return page;
        }
        return null;
    }

    // ---- 6. report ----

    @Test
    public void reportNeedsAReasonAndADescription() throws Exception {
        signInMe(true);
        StandInServer.Account anna = woman("Anna", 3);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent(app(), ReportActivity.class).putExtra("user_id", anna.id)).setup().get();
        View submit = report.findViewById(R.id.activity_report_submit_tv);
        // Each empty field is caught in order: the reason is checked before the description.
        click(submit);
        assertEquals(report.chooseReasonHint, ShadowToast.getTextOfLatestToast());
        // Child 1 of the radio group is chosen, which the next submit accepts.
        report.reasonRg.check(report.reasonRg.getChildAt(1).getId());
        click(submit);
        assertEquals(report.describeHint, ShadowToast.getTextOfLatestToast());
        report.descriptionEdt.setText("Asks for money");
        screenshot(report, "discovery-report");
        click(submit);
        // With both given, the report is sent and the screen finishes; the toast confirms receipt.
        waitUntil(report::isFinishing);
        assertEquals("Thank you, the report was received", ShadowToast.getTextOfLatestToast());
    }

    // ---- 7. favourites ----

    @Test
    public void favouritesListViewersFollowersAndFollowedInPagesOfTen() throws Exception {
        signInMe(true);
        List<StandInServer.Account> women = new ArrayList<>();
        // Each woman views me and then follows me, so W11 is the newest viewer and follower.
        for (int i = 1; i <= 11; i++) {
            StandInServer.Account w = woman("W" + i, i);
            women.add(w);
            call(h -> JsonUtils.viewUser(app(), w.token, me.id, 24, null, h));
            call(h -> JsonUtils.follow(app(), w.token, me.id, 18, null, h));
        }
        call(h -> JsonUtils.follow(app(), me.token, women.get(10).id, 18, null, h));
        MainActivity main = main();
        click(main.findViewById(R.id.activity_main_favourite_tv));
        waitUntil(() -> fragment(main.getSupportFragmentManager().getFragments(), FavouriteFragment.class) != null);
        List<Fragment> pages = fragment(main.getSupportFragmentManager().getFragments(), FavouriteFragment.class)
                .getChildFragmentManager().getFragments();
        RecyclerView viewers = fragment(pages, LookAtMeFragment.class).recyclerView;
        RecyclerView followers = fragment(pages, PayAttentionMeFragment.class).recyclerView;
        RecyclerView followed = fragment(pages, ICareFragment.class).recyclerView;
        waitUntil(() -> viewers.getAdapter().getItemCount() == 10 && followers.getAdapter().getItemCount() == 10
                && followed.getAdapter().getItemCount() == 1);
        screenshot(main, "discovery-favourites");
        // Scrolling to the end loads the next page.
        viewers.scrollBy(0, 100000);
        waitUntil(() -> viewers.getAdapter().getItemCount() == 11);

        // The newest follower W11, whom I follow, shows a red heart: a tap unfollows, a tap on W10 follows.
        assertEquals("W11", rowText(followers, 0, R.id.adapter_i_care_name_tv));
        click(rowView(followers, 0, R.id.adapter_i_care_like_img));
        waitUntil(() -> followedBy(me).isEmpty());
        click(rowView(followers, 1, R.id.adapter_i_care_like_img));
        waitUntil(() -> followedBy(me).equals(Collections.singletonList("W10")));

        // Chat is for verified members.
        click(rowView(followers, 1, R.id.adapter_i_care_chat_img));
        click(popup(main).findViewById(R.id.pop_view_base_hint_cancel_tv));
        click(rowView(followed, 0, R.id.adapter_i_care_ll));
        Intent profile = nextStarted();
        assertEquals(PersonalDataActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(women.get(10).id, profile.getStringExtra("user_id"));
        // Unfollowing from "I follow" removes the row.
        click(rowView(followed, 0, R.id.adapter_i_care_like_img));
        waitUntil(() -> followed.getAdapter().getItemCount() == 0);

        // A next page of followers that failed comes when scrolled to again.
        failThenScrollAgain(followers, "api/user/followMeUserIndex", 11);
    }

    private static View rowView(RecyclerView list, int position, int id) {
        // A holder exists only once the RecyclerView has laid out that position, so this waits for
        // it.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) rowView(list, position, id)).getText().toString();
    }

    // ---- 8. saved searches ----

    @Test
    public void savedSearchScreenOpens() throws Exception {
        signInMe(true);
        SavedSearchActivity saved = Robolectric.buildActivity(SavedSearchActivity.class).setup().get();
        screenshot(saved, "discovery-saved-search");
        // Both the title and the empty-list text must be on a view that is shown and whose whole
        // text matches.
        for (String text : new String[]{"Saved searches", "No saved searches yet"}) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches without regard to case and also on parts of the text, so
            // the exact match is checked on the next line.
            saved.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            assertTrue(text, found.stream().anyMatch(v -> v.isShown() && ((TextView) v).getText().toString().equals(text)));
        }
    }
}
