package com.dradavel.ding192.base360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradavel.ding192.base360.activity.CommentDetailActivity;
import com.dradavel.ding192.base360.activity.CommentListActivity;
import com.dradavel.ding192.base360.activity.CreateCommentActivity;
import com.dradavel.ding192.base360.activity.LoginFastActivity;
import com.dradavel.ding192.base360.activity.MyCommentListActivity;
import com.dradavel.ding192.base360.activity.SelectTagActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import example.health.api.ApiServer;
import jp.wasabeef.richeditor.RichEditor;
import me.kaede.tagview.TagView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class CommunityJobsTest extends UserSteps {

    private static final String T1 = "备孕三个月终于好孕了，分享一点经验";

    /**
     * Home's "more" opens all topics, ten a page, more on reaching the end; 精选 the featured, paged
     * from its start after 全部 was paged to its end, and back on 全部 its pages again; write asks for a login.
     */
    @Test
    public void topicListsFromHomeTab() {
        for (int i = 5; i <= 22; i++) {
            addTopic("话题" + i + "：备孕期间的经验交流", i % 2);
        }
        CommentListActivity list = topicList();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor(() -> titles(rv).size() > 0);
        assertEquals("话题22：备孕期间的经验交流", titles(rv).get(0));
        assertFalse(firstPageEnd(rv).contains(T1));
        waitFor(() -> scrollToEnd(rv).contains(T1));

        click(list, R.id.tv_good);
        waitFor(() -> titles(rv).size() > 1 && titles(rv).get(0).startsWith("话题21"));
        assertEquals("话题19：备孕期间的经验交流", titles(rv).get(1));
        waitFor(() -> scrollToEnd(rv).contains(T1)); // the 11th featured topic, on 精选's second page

        click(list, R.id.tv_total);
        waitFor(() -> titles(rv).size() > 0 && titles(rv).get(0).startsWith("话题22"));
        waitFor(() -> scrollToEnd(rv).contains("孕前检查需要做哪些项目，求大家指点")); // the end of 全部's second page

        click(list, R.id.fab);
        assertEquals(LoginFastActivity.class.getName(), nextName());
    }

    /** A row opens the topic with its replies, ten a page; replying and reporting ask for a login first. */
    @Test
    public void topicWithItsRepliesAndPaging() {
        for (int i = 4; i <= 20; i++) {
            addPost("1", "第" + i + "楼的回复");
        }
        CommentDetailActivity detail = openTopic();
        RecyclerView rv = detail.findViewById(R.id.recyclerview);
        assertEquals(T1, text(detail, R.id.tv_coment_title));
        assertEquals("36", text(detail, R.id.tv_watcher_num));
        assertEquals("20", text(detail, R.id.tv_comment_num));
        assertEquals("1/2页", text(detail, R.id.tv_page));
        View quoting = row(rv, "提前吃了三个月");
        assertEquals("3楼", text(quoting, R.id.tv_floor));
        assertEquals("请问叶酸吃了多久？", text(quoting, R.id.tv_sub_content));
        assertEquals(View.GONE, row(rv, "恭喜恭喜，求好孕！").findViewById(R.id.ll_sub_comment).getVisibility());
        waitFor(() -> scrollToEnd(rv).contains("第20楼的回复"));

        click(detail, R.id.tv_reply);
        assertEquals("commentDetail", started(LoginFastActivity.class).getStringExtra("webIntent"));
        toTop(rv);
        click(detail, R.id.tv_jubao);
        assertEquals(LoginFastActivity.class.getName(), nextName());
    }

    /** A logged-in user replies to the topic, then to the first reply: that one is quoted under the new reply. */
    @Test
    public void replyToTopicAndToAReply() {
        loggedIn("13800000000");
        CommentDetailActivity detail = openTopic();
        RecyclerView rv = detail.findViewById(R.id.recyclerview);
        click(detail, R.id.tv_reply);
        send("我也在备孕，一起加油");
        waitFor(() -> titles(rv).contains("我也在备孕，一起加油"));
        JsonObject post = ApiServer.store().find("topic_posts", "content", "我也在备孕，一起加油");
        assertEquals("1", post.get("topicid").getAsString());
        assertEquals("0", post.get("pid").getAsString());
        assertEquals("1", post.get("uid").getAsString());

        row(rv, "恭喜恭喜，求好孕！").findViewById(R.id.tv_item_reply).performClick();
        send("谢谢祝福");
        waitFor(() -> titles(rv).contains("谢谢祝福"));
        assertEquals("1", ApiServer.store().find("topic_posts", "content", "谢谢祝福").get("pid").getAsString());
        View reply = row(rv, "谢谢祝福");
        assertEquals("恭喜恭喜，求好孕！", text(reply, R.id.tv_sub_content));
        assertEquals("5楼", text(reply, R.id.tv_floor));
    }

    /**
     * A page of replies that failed (the topic gone a moment) is asked again; a blank reply is
     * refused, its dialog kept, to the topic and to a reply; a reply after paging keeps the first page.
     */
    @Test
    public void failedPageAndRefusedReply() {
        for (int i = 4; i <= 19; i++) {
            addPost("1", "第" + i + "楼的回复");
        }
        loggedIn("13800000000");
        CommentDetailActivity detail = openTopic();
        RecyclerView rv = detail.findViewById(R.id.recyclerview);
        JsonArray topics = ApiServer.store().table("topics");
        JsonObject topic = ApiServer.store().find("topics", "id", "1");
        synchronized (ApiServer.class) {
            topics.remove(topic);
        }
        scrollToEnd(rv);
        answered();
        synchronized (ApiServer.class) {
            topics.add(topic);
        }
        toTop(rv);
        waitFor(() -> scrollToEnd(rv).contains("第19楼的回复"));

        click(detail, R.id.tv_reply);
        refused();
        send("我也在备孕，一起加油");
        waitFor(() -> titles(rv).contains("我也在备孕，一起加油"));
        row(rv, "恭喜恭喜，求好孕！").findViewById(R.id.tv_item_reply).performClick();
        refused();
    }

    /** Each of the five reasons reports the topic, and a reply, with a toast and the dialog closed. */
    @Test
    public void reportTopicAndReplyWithEachReason() {
        loggedIn("13800000000");
        CommentDetailActivity detail = openTopic();
        RecyclerView rv = detail.findViewById(R.id.recyclerview);
        int[] reasons = {R.id.tv_jubao01, R.id.tv_jubao02, R.id.tv_jubao03, R.id.tv_jubao04, R.id.tv_jubao05};
        for (int i = 0; i < 5; i++) {
            toTop(rv);
            click(detail, R.id.tv_jubao);
            String reason = report(reasons[i]);
            row(rv, "请问叶酸吃了多久？").findViewById(R.id.tv_jubao).performClick();
            assertEquals(reason, report(reasons[i]));
            JsonArray tips = ApiServer.store().table("topic_tips");
            assertEquals(2 * i + 2, tips.size());
            assertEquals("1", tips.get(2 * i).getAsJsonObject().get("topicid").getAsString());
            assertEquals("2", tips.get(2 * i + 1).getAsJsonObject().get("postid").getAsString());
            assertEquals(reason, tips.get(2 * i + 1).getAsJsonObject().get("content").getAsString());
        }
    }

    /**
     * Writing a topic: tags picked (at most three; a second pick replaces the first), a picture
     * picked and uploaded, short titles and bodies refused; the published topic heads the list.
     */
    @Test
    public void writeTopicWithTagsAndPicture() throws Exception {
        loggedIn("13800000000");
        click(topicList(), R.id.fab);
        CreateCommentActivity create = next(CreateCommentActivity.class);
        TagView chips = create.findViewById(R.id.tagview);
        pickTags(chips, 0, 1, 2, 3);
        assertEquals(4, chips.getTags().size());
        pickTags(chips, 4, 8);
        assertEquals("[添加标签, 疑难备孕, 健康饮食]", chips.getTags().stream().map(t -> t.text).collect(Collectors.toList()).toString());

        File picture = new File(create.getCacheDir(), "pick.png");
        Files.copy(ApiServer.class.getResourceAsStream("uploads/topic_pic1.png"), picture.toPath());
        click(create, R.id.iv_photo);
        Intent picker = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        answered(); // the upload's answer shows nothing

        RichEditor body = create.findViewById(R.id.et_content);
        String html = "<p>检查都正常，准备开始备孕啦</p><img src=\"" + picture.getPath() + "\" alt=\"null\">";
        String[][] tries = {{"", html, "标题或者内容不能为空"}, {"备孕第一个月", html, "标题内容不能少于10个字"},
                {"备孕第一个月的准备和心得", "<p>开始</p>", "正文内容不能少于10个字"}, {"备孕第一个月的准备和心得", html, "发布成功"}};
        for (String[] t : tries) {
            type(create, R.id.et_title, t[0]);
            body.setHtml(t[1]);
            click(create, R.id.tv_create);
            waitFor(() -> t[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        JsonObject topic = ApiServer.store().find("topics", "title", "备孕第一个月的准备和心得");
        assertEquals("[\"疑难备孕\",\"健康饮食\"]", topic.get("tags").toString());
        String pic = topic.getAsJsonArray("pics").get(0).getAsString();
        assertTrue(topic.get("content").getAsString().contains("<img src=\"http://api.health.example/uploads/" + pic + "\""));
        assertEquals(picture.length(), ApiServer.store().upload(pic).bytes.length);
        RecyclerView rv = next(CommentListActivity.class).findViewById(R.id.recyclerview);
        waitFor(() -> titles(rv).size() > 0);
        assertEquals("备孕第一个月的准备和心得", titles(rv).get(0));
    }

    /** 我的 → 我的社区: my topics, ten a page, more at the end; 我的回复 the topics I replied to, paged too; a row opens its topic. */
    @Test
    public void myTopicsAndRepliedTopicsFromMyTab() {
        for (int i = 5; i <= 14; i++) {
            addPost(addTopic("话题" + i + "：备孕期间的经验交流", 0), "话题" + i + "的回复");
        }
        loggedIn("13800000000");
        click(openTab(R.id.tab_my), R.id.rl_comment);
        MyCommentListActivity mine = next(MyCommentListActivity.class);
        RecyclerView published = mine.findViewById(R.id.recyclerview);
        waitFor(() -> titles(published).size() > 0);
        assertEquals("话题14：备孕期间的经验交流", titles(published).get(0));
        assertFalse(firstPageEnd(published).contains("孕前检查需要做哪些项目，求大家指点"));
        waitFor(() -> scrollToEnd(published).contains("孕前检查需要做哪些项目，求大家指点"));

        click(mine, R.id.tv_reply);
        RecyclerView replied = ((ViewGroup) mine.findViewById(R.id.fl_content)).getChildAt(1)
                .findViewById(R.id.recyclerview);
        waitFor(() -> titles(replied).size() > 0);
        assertEquals("话题14：备孕期间的经验交流", titles(replied).get(0));
        assertFalse(firstPageEnd(replied).contains(T1));
        waitFor(() -> scrollToEnd(replied).contains(T1));
        row(replied, T1).performClick();
        assertEquals("1", started(CommentDetailActivity.class).getStringExtra("id"));
    }

    /** Pulling 我的发帖 and 我的回复 to refresh and leaving at once runs nothing on the screen left. */
    @Test
    public void leaveMyTopicsWhileRefreshing() {
        loggedIn("13800000000");
        click(openTab(R.id.tab_my), R.id.rl_comment);
        ActivityController<MyCommentListActivity> mine = Robolectric.buildActivity(MyCommentListActivity.class,
                started(MyCommentListActivity.class)).setup();
        RecyclerView published = mine.get().findViewById(R.id.recyclerview);
        waitFor(() -> titles(published).size() > 0);
        pullDown(published);
        click(mine.get(), R.id.tv_reply);
        RecyclerView replied = ((ViewGroup) mine.get().findViewById(R.id.fl_content)).getChildAt(1)
                .findViewById(R.id.recyclerview);
        waitFor(() -> titles(replied).size() > 0);
        pullDown(replied);
        mine.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Opens the tag screen from the first chip, taps the tags at these places and completes. */
    private static void pickTags(TagView chips, int... places) {
        chips.getChildAt(0).performClick();
        SelectTagActivity select = next(SelectTagActivity.class);
        ViewGroup tags = select.findViewById(R.id.flowlayout);
        for (int place : places) {
            tags.getChildAt(place).performClick();
        }
        click(select, R.id.tv_complete);
    }

    /** Picks a reason in the report dialog shown last; gives the reason once reported. */
    private static String report(int reason) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView label = dialog.findViewById(reason);
        ShadowToast.reset();
        label.performClick();
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        return label.getText().toString();
    }

    /** Sends a blank reply in the dialog shown last: refused with a toast, the dialog kept. */
    private static void refused() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_input)).setText(" ");
        ShadowToast.reset();
        dialog.findViewById(R.id.tv_send).performClick();
        waitFor(() -> "回复失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
    }

    /** Types into the reply dialog shown last and sends. */
    private static void send(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_input)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    /** A topic row as one written by user 1 would be stored; gives its id. */
    private static String addTopic(String title, int good) {
        JsonObject topic = new JsonObject();
        topic.addProperty("uid", "1");
        topic.addProperty("username", "演示用户");
        topic.addProperty("title", title);
        topic.addProperty("good", good);
        return ApiServer.store().insert("topics", topic).get("id").getAsString();
    }

    /** A reply of user 1 to the topic, stored as the server stores one. */
    private static void addPost(String topicId, String content) {
        JsonObject post = new JsonObject();
        post.addProperty("topicid", topicId);
        post.addProperty("pid", "0");
        post.addProperty("uid", "1");
        post.addProperty("content", content);
        ApiServer.store().insert("topic_posts", post);
    }

    /** The community's topic list, as the home tab's "more" opens it. */
    private static CommentListActivity topicList() {
        click(openTab(R.id.tab_home), R.id.tv_comment_more);
        return next(CommentListActivity.class);
    }

    /** Opens topic 1 from the list of all topics. */
    private static CommentDetailActivity openTopic() {
        RecyclerView rv = topicList().findViewById(R.id.recyclerview);
        waitFor(() -> titles(rv).size() > 0);
        row(rv, T1).performClick();
        CommentDetailActivity detail = next(CommentDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.tv_coment_title) != null);
        return detail;
    }

    private static void toTop(RecyclerView rv) {
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Scrolls the list up from its end to the row whose main text is the given one. */
    private static View row(RecyclerView rv, String text) {
        for (int p = rv.getAdapter().getItemCount() - 1; p >= 0; p--) {
            rv.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView main = rv.getChildAt(i).findViewById(R.id.html_tv_main);
                if (main != null && main.getText().toString().equals(text)) {
                    return rv.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row " + text);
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

    /** Scrolls to the end of the first page while the server holds the next one back; gives the titles then in view. */
    private static List<String> firstPageEnd(RecyclerView rv) {
        synchronized (ApiServer.class) {
            return scrollToEnd(rv);
        }
    }

    /** Scrolls to the list's last row as a finger would, and gives the titles then in view. */
    private static List<String> scrollToEnd(RecyclerView rv) {
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return titles(rv);
    }
}
