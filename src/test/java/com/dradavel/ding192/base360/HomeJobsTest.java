package com.dradavel.ding192.base360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dradavel.ding192.base360.activity.MainActivity;
import com.dradavel.ding192.base360.activity.TopNewsDetailActivity;
import com.dradavel.ding192.base360.activity.TopNewsListActivity;
import com.dradavel.ding192.base360.constants.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Issue 6: the home tab's news, the news page's bridge, tipping, community preview and services. */
public class HomeJobsTest extends UserSteps {

    /** The home tab's news rows (newest first); a row opens its page, whose back button returns home. */
    @Test
    public void homeNewsRowOpensItsPageAndBackReturnsHome() {
        MainActivity main = home();
        RecyclerView news = main.findViewById(R.id.rv_news);
        waitFor(() -> rows(news) == 5);
        assertEquals("备孕前需要做哪些检查", rowText(news, 0, R.id.tv_title));
        assertEquals("2024-05-20", rowText(news, 1, R.id.tv_date));

        TopNewsDetailActivity detail = openNews(main, 1);
        assertEquals(Constants.NEWS_ITEM_URL + "2", shadowOf(web(detail)).getLastLoadedUrl());
        click(detail, R.id.iv_back);
        MainActivity back = next(MainActivity.class);
        assertTrue(back.mTabHome.isChecked());
    }

    /** "More" shows the first page; scrolling to its end brings the next page into the list. */
    @Test
    public void moreNewsLoadsTheNextPage() {
        click(home(), R.id.tv_news_more);
        TopNewsListActivity list = next(TopNewsListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor(() -> rows(rv) == 1 + 5);
        swipeUp(rv);
        swipeUp(rv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> rows(rv) == 1 + 7);
        swipeUp(rv);
        View last = rv.getChildAt(rv.getChildCount() - 1);
        assertEquals("如何读懂检测报告", ((TextView) last.findViewById(R.id.tv_title)).getText().toString());
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps news row i of the home tab and opens the news page it starts. */
    private static TopNewsDetailActivity openNews(MainActivity main, int i) {
        RecyclerView news = main.findViewById(R.id.rv_news);
        waitFor(() -> rows(news) > i);
        row(news, i).performClick();
        return next(TopNewsDetailActivity.class);
    }

    private static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static View row(RecyclerView rv, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String rowText(RecyclerView rv, int i, int id) {
        return ((TextView) row(rv, i).findViewById(id)).getText().toString();
    }

    private static WebView web(Activity screen) {
        return find((ViewGroup) screen.getWindow().getDecorView(), WebView.class);
    }

    private static <V extends View> V find(ViewGroup parent, Class<V> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            V found = child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A slow drag of the finger from the bottom of the list to its top. */
    private static void swipeUp(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - i * (y - 10) / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
