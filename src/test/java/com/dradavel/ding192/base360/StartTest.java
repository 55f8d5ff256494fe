/*
 * Runs SplashActivity twice in one test to check two launches. On the first launch the looper is
 * advanced past the splash delay and the Guide that Splash starts is opened. The test pages to the
 * guide's end and taps enter, then checks the home tab of MainActivity. The second launch should
 * lead straight to MainActivity.
 */
package com.dradavel.ding192.base360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradavel.ding192.base360.activity.GuideActivity;
import com.dradavel.ding192.base360.activity.MainActivity;
import com.dradavel.ding192.base360.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartTest extends UserSteps {

    /** A new user goes Splash, Guide, Main with the home tab; a later launch goes Splash, Main. */
    @Test
    public void firstLaunchShowsTheGuideThenHome() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the main looper's clock two seconds so the splash's delayed start runs; next()
        // then finds the intent it queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        GuideActivity guide = next(GuideActivity.class);
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        // Lets the pager settle so the last page's enter button is attached before findViewById
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        pager.findViewById(R.id.tv_enter).performClick();
        MainActivity main = next(MainActivity.class);
        assertTrue(main.mTabHome.isChecked());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isVisible());

        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // nextName only reads the queued intent, so the second MainActivity is never built.
        assertEquals(MainActivity.class.getName(), nextName());
    }
}
