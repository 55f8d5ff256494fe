package com.dradavel.ding192.base360;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PaidPayTask;
import com.dradavel.ding192.base360.activity.MainActivity;
import com.dradavel.ding192.base360.activity.ViewPDFActivity;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.utils.ActivityUtils;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import example.health.api.ApiServer;

import okhttp3.Dispatcher;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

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
     * The app's screens of one test are never destroyed, and EventBus, ActivityUtils, OkGo's calls,
     * the Alipay stand-in and FileProvider's folders (each test has a data folder of its own)
     * outlive it: none of them may reach the next test.
     */
    @After
    public void forgetTheScreens() throws Exception {
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        ActivityUtils.getInstance().killAllActivity();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        PaidPayTask.answerPaid(false);
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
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

    /** For answers that show nothing: runs the main looper until every request's answer has been handed to its screen. */
    public static void answered() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        do {
            waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0);
    }

    /** Runs the main looper until the app has started this screen last; gives the intent it was started with. */
    public static Intent started(Class<? extends Activity> screen) {
        waitFor(() -> {
            Intent last = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return last != null && last.getComponent() != null
                    && screen.getName().equals(last.getComponent().getClassName());
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen the app started last, with its intent, once the app has started it. */
    public static <T extends Activity> T next(Class<T> screen) {
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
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
        SPUtil.put(RuntimeEnvironment.getApplication(), "uid", user.get("id").getAsString());
        SPUtil.put(RuntimeEnvironment.getApplication(), "hasLogin", true);
    }

    /** MainActivity as the app opens it, with this tab's button clicked. */
    public static MainActivity openTab(int tabButton) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, tabButton);
        return main;
    }

    /** The view of MainActivity's tab of this class (the tabs' views share ids such as tv_username). */
    public static View tab(MainActivity main, Class<? extends Fragment> tab) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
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

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The shown views with this id under the view, top down (a row's own views are not searched). */
    public static List<View> views(View view, int id) {
        List<View> found = new ArrayList<>();
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The web view under the view, or null. */
    public static WebView web(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = web(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The address a web page screen loaded. */
    public static String page(Activity screen) {
        return shadowOf(web(screen.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /** Whether a material dialog with this message is up. */
    public static boolean dialogShows(String message) {
        return ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    /**
     * Opens the PDF screen the app started on this served file and waits until it has fetched it.
     * PdfRenderer can't draw here, so the screen is left (while the server holds the answer back)
     * before it would draw the pages.
     */
    public static void pdfFetched(String name) throws Exception {
        Intent intent = started(ViewPDFActivity.class);
        ViewPDFActivity pdf;
        synchronized (ApiServer.class) {
            pdf = Robolectric.buildActivity(ViewPDFActivity.class, intent).setup().get();
            click(pdf, R.id.iv_back);
        }
        assertEquals(Constants.NEWS_LIST_IMAGE_URL + name, pdf.getIntent().getStringExtra("pdf"));
        File file = new File(pdf.getCacheDir(), "report.pdf");
        try (InputStream served = ApiServer.class.getResourceAsStream("uploads/" + name)) {
            long size = served.readAllBytes().length;
            waitFor(() -> file.length() == size);
        }
    }

    /**
     * As the camera app the screen started for a result: writes a small picture through the
     * content address it was given (with leave to write) and answers RESULT_OK; gives its bytes.
     */
    public static byte[] takePhoto(Activity screen) throws Exception {
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals(Intent.FLAG_GRANT_WRITE_URI_PERMISSION, camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ByteArrayOutputStream shot = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, shot);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            out.write(shot.toByteArray());
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        return shot.toByteArray();
    }

    /** A slow pull of the finger from the list's top down, past the refresh distance. */
    public static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, 10 + i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, 410, 0));
    }

    /** Pulls the list down to refresh and leaves the screen within the refresh's delay: no request, and no loading dialog, starts after. */
    public static void refreshThenLeave(ActivityController<?> screen, View list) {
        pullDown(list);
        int dialogs = ShadowDialog.getShownDialogs().size();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** Runs the step with no network: the requests it starts reach no server. */
    public static <T> T offline(Supplier<T> step) {
        answered();
        String port = System.getProperty("http.proxyPort");
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
        System.setProperty("http.proxyPort", "1");
        try {
            T result = step.get();
            answered();
            return result;
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
