package com.dradavel.ding192.base360;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start here (README: mvn -B test -Dtest=Start): the stand-in server is up, the
 * manifest's launcher activity opens, the splash delay passes, and each screen reached is
 * printed; on the guide the user goes to its last page and taps enter.
 */
public class Start extends UserSteps {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = open(launch);
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            if (screen instanceof com.dradavel.ding192.base360.activity.GuideActivity) {
                android.support.v4.view.ViewPager pager = screen.findViewById(R.id.viewpager);
                pager.setCurrentItem(2);
                shadowOf(Looper.getMainLooper()).idle();
                pager.findViewById(R.id.tv_enter).performClick();
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            screen = open(next);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("screen: " + screen.getSimpleName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
