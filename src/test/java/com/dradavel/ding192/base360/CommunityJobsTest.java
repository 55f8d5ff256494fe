package com.dradavel.ding192.base360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradavel.ding192.base360.activity.CommentListActivity;
import com.dradavel.ding192.base360.activity.LoginFastActivity;
import com.dradavel.ding192.base360.activity.MainActivity;
import com.google.gson.JsonObject;

import example.health.api.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class CommunityJobsTest extends UserSteps {

    private static final String T1 = "备孕三个月终于好孕了，分享一点经验";

    /** Home's "more" opens all topics, ten a page, more on reaching the end; 精选 the featured; write asks for a login. */
    @Test
    public void topicListsFromHomeTab() {
        for (int i = 5; i <= 12; i++) {
            addTopic("话题" + i + "：备孕期间的经验交流", i % 2);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_comment_more);
        CommentListActivity list = next(CommentListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor(() -> titles(rv).size() > 0);
        assertEquals("话题12：备孕期间的经验交流", titles(rv).get(0));
        assertFalse(scrollToEnd(rv).contains(T1));
        waitFor(() -> scrollToEnd(rv).contains(T1));

        click(list, R.id.tv_good);
        waitFor(() -> titles(rv).get(0).startsWith("话题11"));
        assertEquals("话题9：备孕期间的经验交流", titles(rv).get(1));

        click(list, R.id.fab);
        assertEquals(LoginFastActivity.class.getName(), nextName());
    }

    /** A topic row as one written by user 1 would be stored. */
    private static void addTopic(String title, int good) {
        JsonObject topic = new JsonObject();
        topic.addProperty("uid", "1");
        topic.addProperty("username", "演示用户");
        topic.addProperty("title", title);
        topic.addProperty("good", good);
        ApiServer.store().insert("topics", topic);
    }

    /** The titles of the rows in view, top down. */
    private static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.html_tv_main);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Scrolls to the list's last row as a finger would, and gives the titles then in view. */
    private static List<String> scrollToEnd(RecyclerView rv) {
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return titles(rv);
    }
}
