package com.welmetra.newpackage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.util.FastClickUtils;
import com.welmetra.newpackage.util.JsonUtils;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.UserInfoUtil;
import com.welmetra.newpackage.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import io.rong.imkit.RongIM;

/**
 * Base of the app's tests: the stand-in server runs in this JVM, its state and the app's static
 * session are cleared before each test, and replies are awaited by idling the main looper. TLS is
 * the JDK's (Conscrypt cannot serve the stand-in's side), trusting the stand-in's certificate.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

    @Before
    public void resetWorld() throws Exception {
        // The server lives for the whole JVM; it is started first so that reset works on a running
        // instance, and reset drops what the previous test left on it.
        StandInServer.start();
        StandInServer.reset();
        // These session fields are static, so a user, config or connection flag left by the
        // previous test would otherwise make the app act as signed in or connected.
        BaseActivity.userBean = null;
        BaseActivity.configBean = null;
        BaseActivity.isLogout = false;
        BaseActivity.isConnect = false;
        // ButterKnife ignores clicks until its re-enable post runs; a test that ended right after
        // a click dropped that post with its looper.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The app's one-tap-a-second guard is static; the simulated clock restarts with each test.
        Field lastTap = FastClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // With the simulated clock restarting at 0, a tap at time 0 is already 1000 ms after this
        // value, so the first tap of a test passes the guard.
        lastTap.setLong(null, -1000);
        // Screens of earlier tests are never destroyed, so they would still hear notices.
        Field observers = NoticeObserver.class.getDeclaredField("observers");
        observers.setAccessible(true);
        ((List<?>) observers.get(NoticeObserver.getInstance())).clear();
    }

    /**
     * Lets replies still on their way reach the test's screens while its user is set (they would
     * otherwise land in the next test), then ends the IM session, whose poll thread would outlive
     * the test.
     */
    @After
    public void endSession() {
        letTimePass(500);
        RongIM.getInstance().logout();
    }

    /** Logs in through the app's own request, saving the user as LoginActivity does. */
    @SuppressWarnings("unchecked")
    protected static UserBean signIn(String phone, String password) {
        // An array holder, since the anonymous Handler can only capture effectively final locals.
        final Object[][] reply = new Object[1][];
        JsonUtils.login(app(), phone, password, 3, null, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The reply's obj is an Object[] whose first element is the list of users, as the
                // cast in saveUserBean below expects.
                reply[0] = (Object[]) msg.obj;
            }
        });
        // The message is posted to the main looper, which only waitUntil idles; blocking any other
        // way would never deliver it.
        waitUntil(() -> reply[0] != null);
        // The saved user is read back, so BaseActivity.userBean holds what the app itself would
        // load from storage.
        UserInfoUtil.saveUserBean(app(), ((List<UserBean>) reply[0][0]).get(0));
        BaseActivity.userBean = UserInfoUtil.getUserBean(app());
        return BaseActivity.userBean;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper while the given real time passes (replies still on their way come). */
    protected static void letTimePass(long millis) {
        // The deadline is fixed once, before the lambda captures it.
        long passed = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() >= passed);
    }

    /** Idles the main looper until the condition holds (replies come on OkHttp's threads). */
    protected static void waitUntil(Callable<Boolean> condition) {
        // Fifteen seconds of real time at most; after that the test fails with the latest toast as
        // a hint.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                // The simulated clock moves with real time, so delayed posts and countdowns run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (condition.call()) {
                    return;
                }
                // The deadline is checked only after the condition, so a condition that comes true
                // at the last moment still passes.
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits for the next activity the app starts and returns its intent. */
    protected static Intent nextStarted() {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity consumes each intent it returns, so the one found is kept by the
        // assignment.
        waitUntil(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * The list's next page fails (status 0) with the path failing; scrolled to again, it comes:
     * the list then holds rows items.
     */
    protected static void failThenScrollAgain(RecyclerView list, String path, int rows) {
        StandInServer.setFailing(path, StandInServer.Failure.STATUS);
        // Scrolling far past any content reaches the end and asks for the next page.
        list.scrollBy(0, 100000);
        waitUntil(() -> "Failed".equals(ShadowToast.getTextOfLatestToast()));
        StandInServer.setFailing(path, null);
        // The list goes back up first, so that the next scroll down reaches the end again and asks
        // for the page once more.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
    }

    /** Grants the permission and answers the screen's last permission request as granted. */
    protected static void grantAsked(Activity screen, String permission) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(permission);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every requested
        // permission is answered as granted.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    protected static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A window that was never laid out has width 0, and a bitmap cannot be created with zero
        // size, so it is laid out at 1080 by 1920 first.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The output directory comes from the app.target system property and is "target" when that
        // property is unset.
        File file = new File(System.getProperty("app.target", "target"), "screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
