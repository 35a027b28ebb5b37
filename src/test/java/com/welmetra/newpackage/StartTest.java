/*
 * Robolectric tests of the app's launch path. Each test resolves the launcher activity from the
 * package manager and sets it up. It then builds the activity that the launcher started and checks
 * which screen that is. Before launching, a test either saves a user record through UserInfoUtil
 * or makes an endpoint on StandInServer fail, so the launcher's routing decision is the only thing
 * that varies.
 */
package com.welmetra.newpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.welmetra.newpackage.activity.EditNickAndHeadActivity;
import com.welmetra.newpackage.activity.LoginFirstActivity;
import com.welmetra.newpackage.activity.MainActivity;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.standin.StandInServer;
import com.welmetra.newpackage.util.NoticeObserver;
import com.welmetra.newpackage.util.UserInfoUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The app's start: LoadActivity, found through the manifest's launcher entry, loads selectConfig
 * from the stand-in server and routes by the saved user. The first test is also the README's start
 * command: it prints the screen reached and saves target/screens/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    /** Launches the manifest's launcher activity and follows it to the screen it opens. */
    private Activity start() throws Exception {
        // getLaunchIntentForPackage reads the manifest's launcher entry, so the test follows
        // whatever class the manifest names rather than a fixed one.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();
        // The intent the launcher fired names the screen built next, so the class returned by
        // start is the routing outcome.
        Intent next = nextStarted();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    /**
     * Registers an account on StandInServer and saves a matching user record locally, so the
     * launcher finds a signed-in user. Only the avatar differs between callers, and that
     * difference alone separates the main-screen route from the edit-profile route below.
     */
    private static UserBean savedUser(String avatar) {
        StandInServer.Account account = StandInServer.registerUser("13800138000", "secret1", "2", "Anna", "1990-05-01", null);
        UserBean bean = new UserBean();
        bean.token = account.token;
        bean.rongcloud_token = account.imToken;
        // User and Region are inner classes, so they are created through the enclosing bean
        // instance.
        bean.user = bean.new User();
        bean.user.id = account.id;
        bean.user.nickname = "Anna";
        bean.user.avatar = avatar;
        bean.user.birthday = "1990-05-01";
        bean.user.region = bean.new Region();
        UserInfoUtil.saveUserBean(app(), bean);
        return bean;
    }

    @Test
    public void withoutSavedUserReachesLoginFirst() throws Exception {
        Activity screen = start();
        System.out.println("Screen reached: " + screen.getClass().getSimpleName()
                + ", saved as " + screenshot(screen, "start").getPath());
        assertEquals(LoginFirstActivity.class, screen.getClass());
    }

    @Test
    public void savedCompleteProfileReachesMain() throws Exception {
        savedUser("http://media.example/images/anna.png");
        assertEquals(MainActivity.class, start().getClass());
    }

    @Test
    public void failedConfigStillLeadsOnAndTheEntryLetsGoOfNoticesWhenClosed() throws Exception {
        // The config request answers with an error status here, yet the launch must still reach
        // the entry screen instead of stopping.
        StandInServer.setFailing("api/selectConfig", StandInServer.Failure.STATUS);
        assertEquals(LoginFirstActivity.class, start().getClass());
        ActivityController<LoginFirstActivity> entry = Robolectric.buildActivity(LoginFirstActivity.class).setup();
        entry.pause().stop().destroy();
        // The observer list is private, so reflection reads it to confirm that the destroyed entry
        // screen removed itself.
        Field observers = NoticeObserver.class.getDeclaredField("observers");
        observers.setAccessible(true);
        assertFalse(((List<?>) observers.get(NoticeObserver.getInstance())).contains(entry.get()));
    }

    @Test
    public void stockAvatarGoesToEditNickAndHead() throws Exception {
        savedUser("https://avatars.example/girl.png");
        assertEquals(EditNickAndHeadActivity.class, start().getClass());
    }
}
