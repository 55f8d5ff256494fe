package com.dradavel.ding192.base360;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PaidPayTask;
import com.dradavel.ding192.base360.utils.ActivityUtils;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import example.health.api.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * What the job tests do as a user: the stand-in server is up with its seed data, screens are
 * started as the app starts them, typed into, clicked, and the main looper runs until the
 * server's answer has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UserSteps {

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
        ApiServer.reset();
    }

    /**
     * The app's screens of one test are never destroyed, and EventBus, ActivityUtils, OkGo's calls
     * and the Alipay stand-in outlive it: none of them may reach the next test.
     */
    @After
    public void forgetTheScreens() throws Exception {
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        ActivityUtils.getInstance().killAllActivity();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        PaidPayTask.answerPaid(false);
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the screen the app started last, with its intent, and checks that it is the one expected. */
    public static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The class name of the screen the app started last, or null. */
    public static String nextName() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Stores a seeded user's login as the login screens store it. */
    public static void loggedIn(String phone) {
        JsonObject user = ApiServer.store().find("users", "phone", phone);
        SPUtil.put(RuntimeEnvironment.getApplication(), "userPhone", phone);
        SPUtil.put(RuntimeEnvironment.getApplication(), "userPwd", user.get("password").getAsString());
        SPUtil.put(RuntimeEnvironment.getApplication(), "uid", user.get("id").getAsString());
        SPUtil.put(RuntimeEnvironment.getApplication(), "hasLogin", true);
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
