/*
 * Drives the app's sign-up, login, password recovery and profile screens under Robolectric and
 * checks where each one leads. Each test seeds accounts on StandInServer, opens a screen, types
 * into and clicks its views, then opens the next screen from the Intent the previous one started,
 * so extras pass along the chain as they would on a device. The helpers idle the main looper after
 * clicks, wait for toasts and loading dialogs, read the current popup window, and draw windows
 * into PNG files. Some setup calls JsonUtils directly through reply. Results are checked against
 * the finishing state of earlier screens, the user saved by UserInfoUtil, and direct login
 * attempts.
 */
package com.welmetra.newpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welmetra.newpackage.activity.AgreeActivity;
import com.welmetra.newpackage.activity.AuthenticationActivity;
import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.ChoosePlaceActivity;
import com.welmetra.newpackage.activity.EditFinishActivity;
import com.welmetra.newpackage.activity.EditNickAndHeadActivity;
import com.welmetra.newpackage.activity.LoginActivity;
import com.welmetra.newpackage.activity.LoginFirstActivity;
import com.welmetra.newpackage.activity.LoginOrRegisterActivity;
import com.welmetra.newpackage.activity.MainActivity;
import com.welmetra.newpackage.activity.RegisterActivity;
import com.welmetra.newpackage.activity.RegisterNewOneActivity;
import com.welmetra.newpackage.activity.RegisterNewTwoActivity;
import com.welmetra.newpackage.activity.RegisterOneActivity;
import com.welmetra.newpackage.activity.RetrievePasswordActivity;
import com.welmetra.newpackage.activity.SelectBirthdayAndPlaceActivity;
import com.welmetra.newpackage.activity.SelectEducationalLevelActivity;
import com.welmetra.newpackage.activity.SelectLastStepActivity;
import com.welmetra.newpackage.activity.SelectPhotoActivity;
import com.welmetra.newpackage.activity.SelectSelfIntroductionActivity;
import com.welmetra.newpackage.activity.SetPasswordActivity;
import com.welmetra.newpackage.activity.TakePhotoEditActivity;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.standin.StandInServer;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.UserInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sign-up, login and profile set-up (issue 3), driven through the screens against the stand-in
 * server.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpTest extends AppTest {

    /**
     * Phone number that passes the app's number check. The tests trigger phone_error with variants
     * that have one digit changed or one digit dropped.
     */
    private static final String PHONE = "13800138001";
    /**
     * Fill colour of the picture() image. showsPicture looks for this colour, with a tolerance,
     * after the app has re-encoded the image.
     */
    private static final int RED = Color.rgb(200, 60, 80);

    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and are laid out before the test reads them.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> cls) {
        // The intent names only the component and carries no extras, so a screen opened this way
        // reads null for every extra it expects.
        return open(cls, new Intent(app(), cls));
    }

    /** The next screen the app started, checked to be cls. */
    private static Intent started(Class<?> cls) {
        // The started intent must be explicit, because its component class name is compared with
        // cls.
        Intent next = nextStarted();
        // Comparing full class names gives a readable failure when a screen routes to the wrong
        // place.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the next screen the app started, checking its class. */
    private static <T extends Activity> T follow(Class<T> cls) {
        // Reusing the started intent means the extras the earlier screen attached, such as sex or
        // flag, reach the new activity exactly as sent.
        return open(cls, started(cls));
    }

    /**
     * setText runs any text watchers on the field, which is how the nickname field can enable its
     * next button without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // performClick returns true only when the view has a click listener, so this assertion
        // also catches taps on views that do nothing.
        assertTrue(a.findViewById(id).performClick());
        // Idling runs whatever the click posted, such as toasts, dialogs and startActivity calls,
        // before the test inspects the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast with this text (a reply's message or a check's hint). */
    private static void toastShows(String text) {
        // While no toast has appeared, the latest toast text is null and equals returns false, so
        // the wait continues.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the loading dialog is gone (the screen's first request answered). */
    private static void loaded() {
        // Only the latest dialog is checked. The wait is satisfied if no dialog was ever shown, or
        // if the most recent one has been dismissed.
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static View popup() {
        // The assertion makes sure the latest popup window is actually showing, so a popup that
        // was already dismissed is not read by mistake.
        PopupWindow window = shadowOf(app()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    /** Draws a window (a popup's or dialog's) into the screens folder, like AppTest.screenshot. */
    private static void screenshotWindow(View root, String name) throws Exception {
        // Pending messages run first so the window is laid out and up to date before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        // The bitmap matches the root's laid-out size. A window with zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files go to the folder named by the app.target system property (default "target"), under
        // screens/<name>.png. mkdirs creates that folder on first use.
        File file = new File(System.getProperty("app.target", "target"), "screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Whether the middle of the view shows the test picture's red (saved as JPEG on the way). */
    private static boolean showsPicture(View view) {
        // The view is drawn offscreen, so its pixels can be read whether or not it is on screen.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Only the centre pixel is sampled, which is enough for an image view filled with one
        // colour.
        int c = bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        // Sum of the absolute channel differences from RED must stay under 24. For example, (205,
        // 58, 83) gives 5+2+3 = 10 and passes, while white gives 55+195+175 and fails.
        return Math.abs(Color.red(c) - Color.red(RED)) + Math.abs(Color.green(c) - Color.green(RED))
                + Math.abs(Color.blue(c) - Color.blue(RED)) < 24;
    }

    /** Sends a request through JsonUtils and returns the handler's {payload, status, message}. */
    private static Object[] reply(Consumer<Handler> request) {
        // A one-slot array acts as a mutable holder, because the handler and the lambda can
        // capture only effectively final locals.
        final Object[][] got = new Object[1][];
        // The handler is bound to the main looper, so handleMessage runs only when that looper's
        // queue is processed.
        request.accept(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The reply's obj is cast to Object[] in the {payload, status, message} order. Any
                // other object type throws ClassCastException here.
                got[0] = (Object[]) msg.obj;
            }
        });
        // Blocks until the reply has arrived. A request that never answers leaves it to
        // waitUntil's own limit.
        waitUntil(() -> got[0] != null);
        return got[0];
    }

    private static String loginStatus(String phone, String password) {
        // Returns only the status string. The tests expect "1" for accepted credentials and "0"
        // for refused ones.
        return (String) reply(h -> JsonUtils.login(app(), phone, password, 3, null, h))[1];
    }

    /** The code the stand-in put in its message ("Your verification code is 123456"). */
    private static String codeIn(String message) {
        // Takes the first run of six consecutive digits. For example, "Your verification code is
        // 123456" gives "123456".
        Matcher m = Pattern.compile("(\\d{6})").matcher(message);
        // The whole message becomes the failure text, so a message without a code is visible in
        // the test report.
        assertTrue(message, m.find());
        return m.group(1);
    }

    /** A device that passes registration's checks: Robolectric's has no light sensor. */
    private static void lightSensor() {
        // Adds a light sensor to the shadow SensorManager. Without one, registration stops with
        // the equipment_violation toast, as registerChecksFieldsCodeAndDevice shows.
        shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
    }

    // ---- 1. login ----

    @Test
    public void loginFromEntryReachesMainAndClosesEntry() throws Exception {
        // With nickname, birthday and avatar all set, login routes to MainActivity.
        // loginRoutesByMissingProfile covers the accounts that lack part of these.
        StandInServer.Account a = StandInServer.registerUser(PHONE, "secret1", "2", "Anna", "1990-05-01", null);
        // The avatar is set through the app's own request with the account's token, the same path
        // the profile screens use.
        reply(h -> JsonUtils.updateNickAndAvatar(app(), a.token, null, "http://media.example/images/a.png", 4, null, h));
        LoginFirstActivity first = open(LoginFirstActivity.class);
        // Screenshots are taken after setup, so the images show the laid-out screen.
        screenshot(first, "signup-login-first");
        click(first, R.id.activity_login_login_tv);
        LoginActivity login = follow(LoginActivity.class);
        type(login, R.id.activity_login_input_pho_edt, PHONE);
        // The spaces around the password still let login succeed, so the password is trimmed
        // before it is sent.
        type(login, R.id.activity_login_pwd_edt, " secret1 ");
        screenshot(login, "signup-login");
        click(login, R.id.activity_login_login_tv);
        // started() must match MainActivity, so routing to any profile step would fail the test
        // here.
        started(MainActivity.class);
        // Both the entry screen and the login screen close once login succeeds.
        assertTrue(first.isFinishing());
        assertTrue(login.isFinishing());
        // The user saved locally must carry the server account's id, which shows the login reply
        // was stored.
        assertEquals(a.id, UserInfoUtil.getUserBean(app()).user.id);
    }

    @Test
    public void loginChecksInputAndPassword() throws Exception {
        StandInServer.registerUser(PHONE, "secret1", "2", null, null, null);
        LoginActivity login = open(LoginActivity.class);
        // Checks run in this order: empty phone, invalid phone, blank password (spaces only count
        // as blank), then the server's verdict.
        click(login, R.id.activity_login_login_tv);
        toastShows(login.getString(R.string.please_input_phone_number));
        type(login, R.id.activity_login_input_pho_edt, "12800138001");
        click(login, R.id.activity_login_login_tv);
        toastShows(login.getString(R.string.phone_error));
        type(login, R.id.activity_login_input_pho_edt, PHONE);
        type(login, R.id.activity_login_pwd_edt, "  ");
        click(login, R.id.activity_login_login_tv);
        toastShows(login.getString(R.string.please_input_login_pwd));
        type(login, R.id.activity_login_pwd_edt, "secret2");
        click(login, R.id.activity_login_login_tv);
        // This toast text is the server reply's message, shown as received.
        toastShows("Wrong password");
        // A dropped connection, then an HTML error page: each ends the wait with the error shown.
        type(login, R.id.activity_login_pwd_edt, "secret1");
        // From now on every api/login call drops the connection, so the screen's error path runs.
        StandInServer.setFailing("api/login", StandInServer.Failure.DISCONNECT);
        click(login, R.id.activity_login_login_tv);
        // The disconnect error text is not fixed, so the wait ends on any toast other than the
        // previous "Wrong password".
        waitUntil(() -> !"Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        // Waiting for the loading dialog to close keeps the next click from meeting a request that
        // is still running.
        loaded();
        // The server now answers with a page that is not JSON, and the parse exception's text ends
        // up in the toast.
        StandInServer.setFailing("api/login", StandInServer.Failure.NOT_JSON);
        click(login, R.id.activity_login_login_tv);
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("org.json.JSONException"));
        loaded();
        // Neither failure may start a screen, and the login screen must stay open so the user can
        // retry.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginRoutesByMissingProfile() throws Exception {
        // This account has no nickname, so its login routes to EditNickAndHeadActivity.
        StandInServer.registerUser(PHONE, "secret1", "2", null, null, null);
        // This account has a nickname, and an avatar is added below, but it has no birthday, so
        // its login routes to SelectBirthdayAndPlaceActivity.
        StandInServer.Account b = StandInServer.registerUser("13800138002", "secret2", "1", "Ben", null, null);
        reply(h -> JsonUtils.updateNickAndAvatar(app(), b.token, null, "http://media.example/images/b.png", 4, null, h));
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.activity_login_input_pho_edt, PHONE);
        type(login, R.id.activity_login_pwd_edt, "secret1");
        click(login, R.id.activity_login_login_tv);
        started(EditNickAndHeadActivity.class);
        // The same login screen is reused for the second account, since only the started intents
        // are checked.
        type(login, R.id.activity_login_input_pho_edt, "13800138002");
        type(login, R.id.activity_login_pwd_edt, "secret2");
        click(login, R.id.activity_login_login_tv);
        started(SelectBirthdayAndPlaceActivity.class);
    }

    // ---- 2. registration ----

    @Test
    public void registerThroughSexAndChoicesToNickname() throws Exception {
        // The sensor is added before the flow starts, so the device check at the end of
        // registration passes.
        lightSensor();
        LoginFirstActivity first = open(LoginFirstActivity.class);
        click(first, R.id.activity_login_register_tv);
        RegisterNewOneActivity one = follow(RegisterNewOneActivity.class);
        // The first screen sends a request behind a loading dialog. Clicking before that request
        // answers could act on a screen that is not ready.
        loaded();
        // Choosing a sex shows a hint popup. Its confirm button dismisses it before the flow goes
        // on.
        click(one, R.id.rl_woman);
        View hint = popup();
        screenshotWindow(hint.getRootView(), "signup-register-sex-hint");
        hint.findViewById(R.id.upgrade_vip_confirm_tv).performClick();
        click(one, R.id.item_agree_include_user_protocol_tv);
        // The user protocol link opens AgreeActivity with flag "0", which
        // agreementViewerShowsEachFlag maps to the user agreement title.
        assertEquals("0", follow(AgreeActivity.class).getIntent().getStringExtra("flag"));
        click(one, R.id.btn_next);
        RegisterNewTwoActivity two = follow(RegisterNewTwoActivity.class);
        screenshot(two, "signup-register-two");
        click(two, R.id.activity_register_one_next_tv);
        RegisterActivity register = follow(RegisterActivity.class);
        // Extras collected over the two steps: choosing woman gives sex "2", and the defaults give
        // registration "0" and intrest "1".
        assertEquals("2", register.getIntent().getStringExtra("sex"));
        assertEquals("0", register.getIntent().getStringExtra("registration"));
        assertEquals("1", register.getIntent().getStringExtra("intrest"));

        type(register, R.id.activity_register_phone_number_edt, PHONE);
        click(register, R.id.activity_register_verification_code_tv);
        // On this path the verification code arrives in a dialog. The recovery flow delivers it in
        // a toast instead.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sms = ShadowDialog.getLatestDialog();
        String code = codeIn(((TextView) sms.findViewById(R.id.tv_msg)).getText().toString());
        TextView codeTv = register.findViewById(R.id.activity_register_verification_code_tv);
        // While the resend countdown runs, the button's text ends in "s" and the button cannot be
        // clicked.
        waitUntil(() -> codeTv.getText().toString().endsWith("s"));
        assertFalse(codeTv.isClickable());
        type(register, R.id.activity_register_verification_code_edt, code);
        type(register, R.id.activity_register_pwd_edt, "secret1");
        type(register, R.id.activity_register_sure_pwd_edt, "secret1");
        screenshot(register, "signup-register");
        click(register, R.id.activity_register_register_account_tv);
        // Registering first asks for READ_PHONE_STATE. Robolectric does not answer the request, so
        // the test delivers the result with the screen's own PHONE_PERMISSIONS_REQUEST_CODE.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(register).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        register.onRequestPermissionsResult(register.PHONE_PERMISSIONS_REQUEST_CODE,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the permission is granted, registration completes and moves on to the nickname and
        // avatar step.
        started(EditNickAndHeadActivity.class);
        // All three registration screens close, so back navigation cannot return into the sign-up
        // flow.
        assertTrue(one.isFinishing());
        assertTrue(two.isFinishing());
        assertTrue(register.isFinishing());
        UserBean.User user = UserInfoUtil.getUserBean(app()).user;
        // The saved user's id, sex and interesting_sex must match the account the server created
        // from the extras.
        assertEquals(StandInServer.userIdByPhone(PHONE), user.id);
        assertEquals("2", user.sex);
        assertEquals("1", user.interesting_sex);
        // A direct login with the chosen password proves the account exists on the server.
        assertEquals("1", loginStatus(PHONE, "secret1"));
    }

    @Test
    public void configVersionOneGoesStraightToRegister() throws Exception {
        // Sets the android version in the server's configuration to "1.0.0". With that value, the
        // first screen skips RegisterNewTwoActivity and goes straight to RegisterActivity.
        StandInServer.setAndroidVersion("1.0.0");
        RegisterNewOneActivity one = open(RegisterNewOneActivity.class);
        loaded();
        click(one, R.id.rl_man);
        click(one, R.id.btn_next);
        Intent next = started(RegisterActivity.class);
        // Choosing man gives sex "1", and this path also adds tag "1".
        assertEquals("1", next.getStringExtra("sex"));
        assertEquals("1", next.getStringExtra("tag"));
    }

    @Test
    public void registerChecksFieldsCodeAndDevice() throws Exception {
        // The intent carries the same extras the version "1.0.0" path sends.
        Intent intent = new Intent(app(), RegisterActivity.class).putExtra("sex", "1").putExtra("tag", "1");
        RegisterActivity register = open(RegisterActivity.class, intent);
        // Ten digits are rejected before any code is requested.
        type(register, R.id.activity_register_phone_number_edt, "1380013800");
        click(register, R.id.activity_register_verification_code_tv);
        toastShows(register.getString(R.string.phone_error));
        type(register, R.id.activity_register_phone_number_edt, PHONE);
        // The checks run in this order: code, password, confirmation, then whether the two
        // passwords match. Each missing field stops the click with its own toast.
        click(register, R.id.activity_register_register_account_tv);
        toastShows(register.getString(R.string.please_input_verification_code));
        type(register, R.id.activity_register_verification_code_edt, "000000");
        click(register, R.id.activity_register_register_account_tv);
        toastShows(register.getString(R.string.please_input_login_pwd));
        type(register, R.id.activity_register_pwd_edt, "secret1");
        click(register, R.id.activity_register_register_account_tv);
        toastShows(register.getString(R.string.please_sure_login_pwd));
        type(register, R.id.activity_register_sure_pwd_edt, "secret2");
        click(register, R.id.activity_register_register_account_tv);
        toastShows(register.getString(R.string.two_pwd_not_the_same));
        type(register, R.id.activity_register_sure_pwd_edt, "secret1");
        click(register, R.id.activity_register_register_account_tv);
        String[] phoneState = {Manifest.permission.READ_PHONE_STATE};
        // A denied permission shows a hint popup whose text is the screen's
        // notPhoneStatePermissionStr.
        register.onRequestPermissionsResult(register.PHONE_PERMISSIONS_REQUEST_CODE, phoneState, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(register.notPhoneStatePermissionStr,
                ((TextView) popup().findViewById(R.id.pop_view_base_hint_content_tv)).getText().toString());
        shadowOf(app()).grantPermissions(phoneState);
        click(register, R.id.activity_register_register_account_tv);
        // With the permission granted but no light sensor, registration is refused on the device
        // itself, before the server is contacted.
        toastShows(register.getString(R.string.equipment_violation));
        lightSensor();
        click(register, R.id.activity_register_register_account_tv);
        // Only now does the request reach the server, which rejects a code that was never issued.
        toastShows("Wrong verification code");
        // A rejected code must not leave an account behind.
        assertNull(StandInServer.userIdByPhone(PHONE));
    }

    // ---- 3. password recovery ----

    @Test
    public void recoverPasswordThenLoginWithTheNewOne() throws Exception {
        StandInServer.registerUser(PHONE, "secret1", "2", null, null, null);
        RetrievePasswordActivity retrieve = open(RetrievePasswordActivity.class);
        type(retrieve, R.id.activity_retrieve_password_phone_number_edt, PHONE);
        click(retrieve, R.id.activity_retrieve_password_verification_code_tv);
        // String.valueOf turns a missing toast into "null", so the contains check never runs on
        // null.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("code"));
        String code = codeIn(ShadowToast.getTextOfLatestToast());
        type(retrieve, R.id.activity_retrieve_password_verification_code_edt, code);
        click(retrieve, R.id.activity_retrieve_password_next_tv);
        SetPasswordActivity set = follow(SetPasswordActivity.class);
        type(set, R.id.activity_set_password_new_pwd_edt, "newpass1");
        // Passwords that differ are caught on the screen, before any request is sent.
        type(set, R.id.activity_set_password_confirm_pwd_edt, "newpass2");
        click(set, R.id.activity_set_password_sure_tv);
        toastShows(set.getString(R.string.twice_new_pwd_not_same));
        type(set, R.id.activity_set_password_confirm_pwd_edt, "newpass1");
        screenshot(set, "signup-set-password");
        click(set, R.id.activity_set_password_sure_tv);
        // The screen closes only after the server accepts the change, so the test waits rather
        // than asserting at once.
        waitUntil(set::isFinishing);
        // The recovery screen closes together with the new password screen.
        assertTrue(retrieve.isFinishing());
        // The new password logs in and the old one is refused.
        assertEquals("1", loginStatus(PHONE, "newpass1"));
        assertEquals("0", loginStatus(PHONE, "secret1"));
    }

    @Test
    public void recoveryRefusesAWrongCode() throws Exception {
        StandInServer.registerUser(PHONE, "secret1", "2", null, null, null);
        RetrievePasswordActivity retrieve = open(RetrievePasswordActivity.class);
        type(retrieve, R.id.activity_retrieve_password_phone_number_edt, PHONE);
        // No code was requested in this test, so the empty-field check fires first and "000000" is
        // then refused by the server.
        click(retrieve, R.id.activity_retrieve_password_next_tv);
        toastShows(retrieve.getString(R.string.please_input_verification_code));
        type(retrieve, R.id.activity_retrieve_password_verification_code_edt, "000000");
        click(retrieve, R.id.activity_retrieve_password_next_tv);
        toastShows("Wrong verification code");
        // No screen may start after a refused code.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    // ---- 4. agreements ----

    @Test
    public void agreementViewerShowsEachFlag() throws Exception {
        // Each flag value is paired with the page URL the web view must load for it.
        String[][] pages = {{"0", "https://web.app.example/user_agreement.html"},
                {"1", "https://api.app.example//privacy_policy2.html"}, {"2", "https://api.app.example//voice_xieyi2.html"}};
        // Title resources matching flags "0", "1" and "2", in order.
        int[] titles = {R.string.user_protocol, R.string.privacy_policy, R.string.open_wheat_protocol};
        for (int i = 0; i < 3; i++) {
            // Each flag opens a fresh viewer, and the back button must close it.
            AgreeActivity agree = open(AgreeActivity.class, new Intent(app(), AgreeActivity.class).putExtra("flag", pages[i][0]));
            assertEquals(agree.getString(titles[i]), ((TextView) agree.findViewById(R.id.activity_question_title_tv)).getText().toString());
            assertEquals(pages[i][1], shadowOf((android.webkit.WebView) agree.findViewById(R.id.activity_question_web_view)).getLastLoadedUrl());
            if (i == 0) screenshot(agree, "signup-agree");
            click(agree, R.id.activity_question_back_img);
            assertTrue(agree.isFinishing());
        }
    }

    // ---- 5. nickname and avatar ----

    /** A 300x200 PNG in the app's cache, as the album would hand it over. */
    private static Uri picture() throws Exception {
        // The 300x200 size lets rotation and scaling be checked from the output dimensions alone.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(RED);
        File file = new File(app().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file Uri, like the data an album pick returns.
        return Uri.fromFile(file);
    }

    private static Bitmap download(String url) throws Exception {
        // Reads the stored avatar straight from its URL, so the check covers what was actually
        // uploaded.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void albumPhotoIsCroppedUploadedAndSaved() throws Exception {
        StandInServer.registerUser(PHONE, "secret1", "2", null, null, null);
        signIn(PHONE, "secret1");
        EditNickAndHeadActivity edit = open(EditNickAndHeadActivity.class);
        // The album flow starts only after the screen's oss field has been set.
        waitUntil(() -> edit.oss != null);
        click(edit, R.id.activity_edit_nick_and_head_head_img);
        screenshotWindow(popup().getRootView(), "signup-photo-source");
        popup().findViewById(R.id.pop_view_base_photo_album_tv).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album result carries the picture's Uri, as a real pick would.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture()));
        // Handling the picked picture first asks for storage permissions.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result goes back under request code 5000. Both grant values are 0, which is
        // PackageManager.PERMISSION_GRANTED.
        edit.onRequestPermissionsResult(5000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0, 0});
        TakePhotoEditActivity crop = follow(TakePhotoEditActivity.class);
        // A right rotation turns the 300x200 picture into the 200x300 one checked after upload.
        click(crop, R.id.activity_take_photo_edit_right_rotate_tv);
        screenshot(crop, "signup-crop");
        click(crop, R.id.activity_take_photo_edit_next_tv);
        assertTrue(crop.isFinishing());
        Button next = edit.findViewById(R.id.activity_edit_nick_and_head_next_tv);
        // A chosen photo alone does not enable the next button. A nickname is also required.
        assertFalse(next.isEnabled());
        type(edit, R.id.activity_edit_nick_and_head_nick_edt, "Anna");
        assertTrue(next.isEnabled());
        // The head image shows the picture only after asynchronous work, so the test waits for the
        // red centre.
        waitUntil(() -> showsPicture(edit.headImg));
        screenshot(edit, "signup-nick-and-head");
        click(edit, R.id.activity_edit_nick_and_head_next_tv);
        started(SelectBirthdayAndPlaceActivity.class);
        UserBean.User user = UserInfoUtil.getUserBean(app()).user;
        assertEquals("Anna", user.nickname);
        // The avatar URL points at the media server's images path, which shows the upload took
        // place.
        assertTrue(user.avatar, user.avatar.startsWith("http://media.example/images/"));
        // Width 200 and height 300 confirm the rotation survived cropping and upload.
        Bitmap stored = download(user.avatar);
        assertEquals(200, stored.getWidth());
        assertEquals(300, stored.getHeight());
        // The finish screen shows the saved avatar, and skipping moves on to the birthday step.
        EditFinishActivity finish = open(EditFinishActivity.class);
        ImageView head = finish.findViewById(R.id.activity_edit_finish_head_img);
        waitUntil(() -> showsPicture(head));
        screenshot(finish, "signup-edit-finish");
        click(finish, R.id.activity_edit_finish_skip_tv);
        started(SelectBirthdayAndPlaceActivity.class);
    }

    @Test
    public void cameraPhotoOpensTheEditor() throws Exception {
        StandInServer.registerUser(PHONE, "secret1", "2", null, null, null);
        signIn(PHONE, "secret1");
        // Granting write access up front leaves CAMERA as the only permission the camera path asks
        // for.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditNickAndHeadActivity edit = open(EditNickAndHeadActivity.class);
        click(edit, R.id.activity_edit_nick_and_head_head_img);
        popup().findViewById(R.id.pop_view_base_photo_camera_tv).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // The CAMERA result goes back under request code 2002, with 0 meaning granted.
        edit.onRequestPermissionsResult(2002, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent capture = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent names an output Uri. Registering the picture's bytes there makes the
        // later read of that Uri return the test image.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(app().getContentResolver()).registerInputStream(output,
                app().getContentResolver().openInputStream(picture()));
        // The result carries no data, so the screen must rely on the output Uri it supplied.
        shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, null);
        TakePhotoEditActivity crop = follow(TakePhotoEditActivity.class);
        // The crop screen receives that same output Uri.
        assertEquals(output, crop.getIntent().getData());
        Bitmap shown = ((BitmapDrawable) crop.headImg.getDrawable()).getBitmap();
        // Width 300 shows the original picture is displayed without rotation.
        assertEquals(300, shown.getWidth());
        // A cropped picture (1103) waits for write access, then is kept for the next step.
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The cropped bitmap arrives in the "data" extra under request code 1103 while write
        // access is denied.
        shadowOf(edit).callOnActivityResult(1103, Activity.RESULT_OK, new Intent().putExtra("data", shown));
        // Once the write request raised by the cropped result is granted, the picture counts as
        // chosen, and the nickname below is enough to enable next.
        grantAsked(edit, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        type(edit, R.id.activity_edit_nick_and_head_nick_edt, "Anna");
        assertTrue(edit.findViewById(R.id.activity_edit_nick_and_head_next_tv).isEnabled());
    }

    // ---- 6. birthday and place ----

    private static void pickDate(Activity a, int year, int month, int day) {
        // The latest dialog is expected to be the date picker the tap opened. A different dialog
        // type throws ClassCastException.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The picker's maximum date lies within the last minute, which caps birthdays at the
        // moment the picker opened.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        assertTrue(picker.getDatePicker().getMaxDate() > System.currentTimeMillis() - 60000);
        // Months are zero-based, as in Calendar, so month 2 is March. This is why 1990, 2, 7 is
        // saved as "1990-03-07".
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first row (below the XListView header) once the region list has arrived. */
    private static void pickFirstPlace() {
        // The list lives in the popup the tap opened.
        ListView list = popup().findViewById(R.id.pop_view_choose_listView);
        // A count above 2 is taken as the region data having arrived.
        waitUntil(() -> list.getAdapter().getCount() > 2);
        // Position 1 is the first data row, since position 0 is the header.
        list.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void birthdayAndPlaceAreSavedAndMainOpens() throws Exception {
        StandInServer.registerUser(PHONE, "secret1", "2", "Anna", null, null);
        signIn(PHONE, "secret1");
        SelectBirthdayAndPlaceActivity select = open(SelectBirthdayAndPlaceActivity.class);
        click(select, R.id.activity_select_birthday_and_place_birth_ll);
        // The date picker is a dialog, so its decor view is drawn instead of the activity.
        screenshotWindow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "signup-date-picker");
        pickDate(select, 1990, 2, 7);
        click(select, R.id.activity_select_birthday_and_place_choose_place_rl);
        ChoosePlaceActivity place = follow(ChoosePlaceActivity.class);
        click(place, R.id.activity_choose_place_region_rl);
        // The screenshot waits until the list has rows, so it does not capture an empty list.
        waitUntil(() -> ((ListView) popup().findViewById(R.id.pop_view_choose_listView)).getAdapter().getCount() > 2);
        screenshotWindow(popup().getRootView(), "signup-choose-region");
        pickFirstPlace();
        // The first region row reads "Beijing". Its first city, chosen next, is "Dongcheng".
        assertEquals("Beijing", ((TextView) place.findViewById(R.id.activity_choose_place_region_tv)).getText().toString());
        click(place, R.id.activity_choose_place_city_rl);
        pickFirstPlace();
        // Choosing a city closes the place screen and hands the place back to the birthday screen.
        assertTrue(place.isFinishing());
        TextView placeTv = select.findViewById(R.id.activity_select_birthday_and_place_choose_place_tv);
        // The place is shown as city, a comma, then region.
        assertEquals("Dongcheng,Beijing", placeTv.getText().toString());
        screenshot(select, "signup-birthday-and-place");
        click(select, R.id.activity_select_birthday_and_place_next_tv);
        started(MainActivity.class);
        UserBean.User user = UserInfoUtil.getUserBean(app()).user;
        assertEquals("1990-03-07", user.birthday);
        // The saved user must carry a region as well as the birthday.
        assertNotNull(user.region);
        assertTrue(select.isFinishing());
    }

    @Test
    public void birthdayAndPlaceChecks() throws Exception {
        StandInServer.registerUser(PHONE, "secret1", "2", "Anna", null, null);
        signIn(PHONE, "secret1");
        SelectBirthdayAndPlaceActivity select = open(SelectBirthdayAndPlaceActivity.class);
        click(select, R.id.activity_select_birthday_and_place_choose_place_rl);
        ChoosePlaceActivity place = follow(ChoosePlaceActivity.class);
        click(place, R.id.activity_choose_place_city_rl);
        // A city cannot be chosen before a region.
        toastShows(place.getString(R.string.please_choose_region));
        click(place, R.id.activity_choose_place_region_rl);
        pickFirstPlace();
        click(place, R.id.activity_choose_place_city_rl);
        pickFirstPlace();
        Calendar now = Calendar.getInstance();
        // January 1st of the current year minus 17 is refused as too young. Minus 91 is refused as
        // too old. Minus 90, tried below, is accepted.
        int[][] dates = {{now.get(Calendar.YEAR) - 17, R.string.age_min_limit}, {now.get(Calendar.YEAR) - 91, R.string.age_max_limit}};
        int tap = R.id.activity_select_birthday_and_place_birth_ll;
        for (int[] d : dates) {
            click(select, tap);
            // After the first date is chosen, the date row is reached through a different view id,
            // so later taps use birth_rl.
            tap = R.id.activity_select_birthday_and_place_birth_rl;
            pickDate(select, d[0], 0, 1);
            click(select, R.id.activity_select_birthday_and_place_next_tv);
            toastShows(select.getString(d[1]));
        }
        click(select, tap);
        pickDate(select, now.get(Calendar.YEAR) - 90, 0, 1);
        click(select, R.id.activity_select_birthday_and_place_next_tv);
        started(MainActivity.class);
        // The city chosen before the date checks is still saved after the refused attempts.
        assertEquals("Dongcheng", UserInfoUtil.getUserBean(app()).user.region.city.name);
    }

    // ---- 7. profile steps and verification ----

    /** Confirms the option picker a row opened (its first entry). */
    private static void pickOption(Activity a, int row) {
        // The picker opens with its first entry selected, and tv_ok confirms it. This is why the
        // saved values below read "1".
        click(a, row);
        popup().findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileStepsFromVerificationPromptEndVerified() throws Exception {
        StandInServer.registerUser(PHONE, "secret1", "2", "Anna", "1990-05-01", null);
        // Sets the server's authentication switch to "0" before signing in.
        StandInServer.setAuthenticationSwitch("0");
        signIn(PHONE, "secret1");
        // MainActivity loads the choice tables; its screens prompt an unverified user like this.
        MainActivity main = open(MainActivity.class);
        // configBean is static on BaseActivity and is filled once MainActivity's requests answer.
        waitUntil(() -> BaseActivity.configBean != null);
        // The empty loop drains every intent the main screen started, so nextStarted later sees
        // only the prompt's screen.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the main screen's own requests (location permission) are not this job's
        }
        // The verification prompt is opened directly on the main window, as the app's screens do
        // for an unverified user.
        main.initAuthenticationPopWindow(main.getWindow().getDecorView());
        screenshotWindow(popup().getRootView(), "signup-verify-prompt");
        popup().findViewById(R.id.pop_view_base_hint_confirm_tv).performClick();
        SelectEducationalLevelActivity education = follow(SelectEducationalLevelActivity.class);
        click(education, R.id.activity_select_educational_level_rl);
        screenshotWindow(popup().getRootView(), "signup-education-picker");
        // The education picker is confirmed without pickOption because it was already opened above
        // to be screenshotted.
        popup().findViewById(R.id.tv_ok).performClick();
        pickOption(education, R.id.activity_select_marriage_rl);
        pickOption(education, R.id.activity_select_children_rl);
        pickOption(education, R.id.activity_select_smoke_rl);
        pickOption(education, R.id.activity_select_drink_rl);
        // Occupation is free text: tapping the row enables the field, and typing into it enables
        // next.
        click(education, R.id.activity_select_occupation_rl);
        type(education, R.id.activity_select_occupation_edt, "Teacher");
        assertTrue(education.nextTv.isEnabled());
        screenshot(education, "signup-education");
        click(education, R.id.activity_select_educational_level_next_tv);
        SelectSelfIntroductionActivity self = follow(SelectSelfIntroductionActivity.class);
        pickOption(self, R.id.activity_select_expect_rl);
        pickOption(self, R.id.activity_select_net_assets_rl);
        pickOption(self, R.id.activity_select_annual_income_rl);
        click(self, R.id.activity_select_self_introduction_next_tv);
        SelectLastStepActivity last = follow(SelectLastStepActivity.class);
        type(last, R.id.activity_select_last_step_personality_signature_edt, "Hello there");
        // "Fourteen chars" is 14 characters and is refused as too short. "Fifteen chars!!" is 15
        // and is accepted, so the introduction needs at least 15.
        type(last, R.id.activity_select_last_step_self_introduction_edt, "Fourteen chars");
        type(last, R.id.activity_select_last_step_dating_goals_edt, "Someone kind to share meals.");
        click(last, R.id.activity_select_last_step_sure_tv);
        // The toast is the field's name followed by the too-short hint.
        toastShows(last.getString(R.string.self_introduction) + last.getString(R.string.edt_so_short_hint));
        type(last, R.id.activity_select_last_step_self_introduction_edt, "Fifteen chars!!");
        screenshot(last, "signup-last-step");
        click(last, R.id.activity_select_last_step_sure_tv);
        // Submitting the last step marks the user verified. The success toast appears, and all
        // three step screens close.
        toastShows(last.getString(R.string.authentication_success));
        assertTrue(education.isFinishing() && self.isFinishing() && last.isFinishing());
        UserBean.User user = UserInfoUtil.getUserBean(app()).user;
        assertEquals("1", user.authentication);
        assertEquals("1", user.education);
        assertEquals("Teacher", user.career);
        assertEquals("1", user.annual_income);
        assertEquals("Fifteen chars!!", user.introduction);
    }

    @Test
    public void completeProfileSkipsToPaidVerification() throws Exception {
        StandInServer.Account a = StandInServer.registerUser(PHONE, "secret1", "2", "Anna", "1990-05-01", null);
        // Each profile step is filled in beforehand with the app's own requests. The numbers 10,
        // 11 and 12 are passed as given.
        reply(h -> JsonUtils.updateEducationalLevel(app(), a.token, "2", "1", "1", "1", "2", "Teacher", 10, null, h));
        reply(h -> JsonUtils.updateLifestyleAndAssetsAndIncome(app(), a.token, "1", "2", "3", 11, null, h));
        reply(h -> JsonUtils.updateSignatureIntroductionDatingGoals(app(), a.token, "Hi",
                "I like long walks by the sea.", "Someone kind to share meals.", 12, null, h));
        signIn(PHONE, "secret1");
        SelectEducationalLevelActivity education = open(SelectEducationalLevelActivity.class);
        // With its data already complete, each step screen closes itself at once and starts the
        // next.
        assertTrue(education.isFinishing());
        SelectSelfIntroductionActivity self = follow(SelectSelfIntroductionActivity.class);
        assertTrue(self.isFinishing());
        SelectLastStepActivity last = follow(SelectLastStepActivity.class);
        // The last step, already complete, moves on to AuthenticationActivity instead of
        // submitting.
        started(AuthenticationActivity.class);
        assertTrue(last.isFinishing());
        // Skipping the steps must not mark the user verified.
        assertFalse("1".equals(UserInfoUtil.getUserBean(app()).user.authentication));
    }

    // ---- 8. screens nothing opens ----

    @Test
    public void loginOrRegisterScreenRegistersAndLogsIn() throws Exception {
        StandInServer.Account a = StandInServer.registerUser(PHONE, "secret1", "2", "Anna", null, null);
        reply(h -> JsonUtils.updateNickAndAvatar(app(), a.token, null, "http://media.example/images/a.png", 4, null, h));
        LoginOrRegisterActivity both = open(LoginOrRegisterActivity.class);
        // Choosing man shows a popup. Confirming it opens RegisterOneActivity.
        click(both, R.id.fragment_register_man);
        screenshot(both, "signup-login-or-register");
        popup().findViewById(R.id.upgrade_vip_confirm_tv).performClick();
        RegisterOneActivity one = follow(RegisterOneActivity.class);
        click(one, R.id.activity_register_one_next_tv);
        Intent register = started(RegisterActivity.class);
        // This path sends sex "1" with intrest "2".
        assertEquals("1", register.getStringExtra("sex"));
        assertEquals("2", register.getStringExtra("intrest"));
        click(both, R.id.activity_login_or_register_login_tv);
        // The login tab switches the pager to page 1, where the login fragment's fields are.
        assertEquals(1, both.viewPager.getCurrentItem());
        type(both, R.id.fragment_login_input_pho_edt, PHONE);
        type(both, R.id.fragment_login_input_pwd_edt, "secret1");
        click(both, R.id.login_fragment_login_tv);
        // The account has a nickname and avatar but no birthday, so it routes to the birthday
        // step, and the combined screen closes.
        started(SelectBirthdayAndPlaceActivity.class);
        assertTrue(both.isFinishing());
    }

    @Test
    public void selectPhotoScalesWithTheSeekBar() throws Exception {
        SelectPhotoActivity photo = open(SelectPhotoActivity.class,
                new Intent(app(), SelectPhotoActivity.class).setData(picture()));
        // Progress 3 gives twice the picture's 300x200 size, that is 600x400 layout parameters.
        photo.seekBar.setProgress(3);
        assertEquals(600, photo.headImg.getLayoutParams().width);
        assertEquals(400, photo.headImg.getLayoutParams().height);
        screenshot(photo, "signup-select-photo");
    }

    // ---- 9. expired login ----

    @Test
    public void expiredTokenLogsOutToEntry() throws Exception {
        StandInServer.registerUser(PHONE, "secret1", "2", "Anna", "1990-05-01", null);
        signIn(PHONE, "secret1");
        // Resetting the server after sign-in leaves the saved token unknown to it, so the next
        // request is answered as expired.
        StandInServer.reset();
        SelectLastStepActivity last = open(SelectLastStepActivity.class);
        type(last, R.id.activity_select_last_step_personality_signature_edt, "Hello there");
        type(last, R.id.activity_select_last_step_self_introduction_edt, "I like long walks by the sea.");
        type(last, R.id.activity_select_last_step_dating_goals_edt, "Someone kind to share meals.");
        // A complete, valid form makes sure the submit reaches the server.
        click(last, R.id.activity_select_last_step_sure_tv);
        Intent next = started(LoginFirstActivity.class);
        // CLEAR_TASK removes every screen under the entry screen, so back cannot return into the
        // session.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        waitUntil(last::isFinishing);
        // Logging out clears the saved user.
        assertNull(UserInfoUtil.getUserBean(app()).user);
        toastShows("Your login has expired, please log in again");
    }
}
