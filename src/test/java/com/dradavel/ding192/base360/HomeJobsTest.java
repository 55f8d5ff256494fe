package com.dradavel.ding192.base360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.dradavel.ding192.base360.activity.AppreciateListActivity;
import com.dradavel.ding192.base360.activity.AppreciateToPayActivity;
import com.dradavel.ding192.base360.activity.CommentDetailActivity;
import com.dradavel.ding192.base360.activity.CommentListActivity;
import com.dradavel.ding192.base360.activity.LoginFastActivity;
import com.dradavel.ding192.base360.activity.MainActivity;
import com.dradavel.ding192.base360.activity.PregnantInsuranceActivity;
import com.dradavel.ding192.base360.activity.PregnantStatusActivity;
import com.dradavel.ding192.base360.activity.ServiceWebActivity;
import com.dradavel.ding192.base360.activity.TopNewsDetailActivity;
import com.dradavel.ding192.base360.activity.TopNewsListActivity;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.AndroidInterface;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import example.health.api.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The home tab's news, the news page's bridge, tipping, community preview and services. */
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
        assertEquals(Constants.NEWS_ITEM_URL + "2", page(detail));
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
        assertEquals("如何读懂检测报告", text(rv.getChildAt(rv.getChildCount() - 1), R.id.tv_title));
    }

    /** Leaving the news list within the two seconds a pull to refresh waits loads nothing more. */
    @Test
    public void newsListLeftWhileRefreshing() {
        click(home(), R.id.tv_news_more);
        ActivityController<TopNewsListActivity> list = Robolectric.buildActivity(TopNewsListActivity.class, started(TopNewsListActivity.class)).setup();
        RecyclerView rv = list.get().findViewById(R.id.recyclerview);
        waitFor(() -> rows(rv) == 1 + 5);
        refreshThenLeave(list, rv);
    }

    /** The page's JavaScript calls android.callAndroid("type:value"): login, tip and tippers open with the value. */
    @Test
    public void newsPageBridgeOpensLoginTipAndTippers() {
        TopNewsDetailActivity detail = openNews(home(), 0);
        bridge(detail, "");
        assertNull(nextName());
        bridge(detail, "login");
        assertEquals("", started(LoginFastActivity.class).getStringExtra("value"));
        bridge(detail, "login:1");
        Intent login = started(LoginFastActivity.class);
        assertEquals("backNewsDetail", login.getStringExtra("webIntent"));
        assertEquals("1", login.getStringExtra("value"));
        bridge(detail, "zan:1");
        assertEquals("1", started(AppreciateToPayActivity.class).getStringExtra("value"));
        bridge(detail, "more:1");
        assertEquals("1", started(AppreciateListActivity.class).getStringExtra("value"));
    }

    /** The tippers and their total; the tip button asks to log in, hides once tipped, else leads to payment. */
    @Test
    public void tippersListAndTheirTipButton() {
        paidTip("2", 500);
        TopNewsDetailActivity detail = openNews(home(), 1);
        AppreciateListActivity list = tippers(detail, "2");
        waitFor(() -> text(list, R.id.tv_get_money).equals("5.0元"));
        View row = row(list.findViewById(R.id.recyclerview), 1);
        assertEquals("演示用户", text(row, R.id.tv_username));
        assertEquals("05-21", text(row, R.id.tv_date));
        assertEquals("赞赏了《孕早期的营养与饮食》", text(row, R.id.tv_desc));
        assertEquals("+ 5.0", text(row, R.id.tv_money));
        click(list, R.id.tv_appreciate);
        assertEquals("backAppreciateList", started(LoginFastActivity.class).getStringExtra("webIntent"));

        loggedIn(PHONE);
        AppreciateListActivity tipped = tippers(detail, "2");
        waitFor(() -> tipped.findViewById(R.id.tv_appreciate).getVisibility() == View.GONE);
        AppreciateListActivity untipped = tippers(detail, "1");
        waitFor(() -> untipped.findViewById(R.id.tv_appreciate).hasOnClickListeners()
                && text(untipped, R.id.tv_get_money).equals("0.0元"));
        click(untipped, R.id.tv_appreciate);
        assertEquals("1", started(AppreciateToPayActivity.class).getStringExtra("value"));
    }

    /** A typed tip by balance (2.1, sent as 209.99998 fen): the server takes 2.10, the news page opens and lists the tipper. */
    @Test
    public void tipByBalanceIsTakenFromTheBalance() {
        AppreciateToPayActivity pay = tipScreen(20);
        waitFor(() -> text(pay, R.id.tv_balance_desc).equals("(可用20.00元)"));
        type(pay, R.id.et_enter_money, "2.1");
        pay(pay, R.id.rl_left_pay);
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(17.9, user().get("balance").getAsDouble(), 0.001);
        assertEquals(210, ApiServer.store().find("orders", "newid", "1").get("fee").getAsInt());
        waitFor(() -> text(pay, R.id.tv_balance_desc).equals("(可用17.90元)"));
        TopNewsDetailActivity detail = next(TopNewsDetailActivity.class);
        AppreciateListActivity list = tippers(detail, "1");
        waitFor(() -> text(list, R.id.tv_get_money).equals("2.1元"));
        View tipper = row(list.findViewById(R.id.recyclerview), 1);
        assertEquals("演示用户", text(tipper, R.id.tv_username));
        assertEquals("+ 2.1", text(tipper, R.id.tv_money));
    }

    /** By balance, a second tip of the same news is refused (206) and a tip above the balance gets the low-balance dialog (203). */
    @Test
    public void balanceTipRefusals() {
        paidTip("1", 100);
        AppreciateToPayActivity pay = tipScreen(3);
        pay(pay, R.id.rl_left_pay);
        waitFor(() -> "已支付赞赏".equals(ShadowToast.getTextOfLatestToast()));

        bridge(openNews(home(), 1), "zan:2");
        AppreciateToPayActivity second = next(AppreciateToPayActivity.class);
        pay(second, R.id.rl_left_pay);
        waitFor(() -> dialogShows("您的余额不足，请充值或选择其他支付方式"));
        assertEquals(3, user().get("balance").getAsDouble(), 0.001);
        assertEquals(null, nextName());
    }

    /** By Alipay (its stand-in answers unpaid) or WeChat (no WeChat app here): the order stays unpaid, nothing is taken. */
    @Test
    public void tipByAlipayOrWeChatTakesNothing() {
        AppreciateToPayActivity pay = tipScreen(20);
        pay(pay, R.id.rl_ali_pay);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", started(TopNewsDetailActivity.class).getStringExtra("value"));
        pay(pay, R.id.rl_wechat_pay);
        started(TopNewsDetailActivity.class);
        assertEquals(2, tipOrders(0));
        assertEquals(0, tipOrders(1));
        assertEquals(20, user().get("balance").getAsDouble(), 0.001);
    }

    /** The home tab's community preview: featured topics; a row opens the topic, "more" the community. */
    @Test
    public void communityPreviewOpensTopicAndMore() {
        MainActivity main = home();
        RecyclerView topics = main.findViewById(R.id.rv_comment);
        waitFor(() -> rows(topics) == 2);
        assertEquals("孕前检查需要做哪些项目，求大家指点", rowText(topics, 0, R.id.html_tv_main));
        row(topics, 1).findViewById(R.id.ll_comment).performClick();
        assertEquals("1", started(CommentDetailActivity.class).getStringExtra("id"));
        click(main, R.id.tv_comment_more);
        started(CommentListActivity.class);
    }

    /** The services inside the home tab open their pages; so do the pregnancy entries. */
    @Test
    public void servicesOpenTheirPages() {
        MainActivity main = home();
        click(main, R.id.ll_service_first);
        assertEquals(Constants.SERVICE_VIEW_URL + "cgd", page(next(ServiceWebActivity.class)));
        click(main, R.id.iv_service_bottom);
        assertEquals(Constants.SERVICE_VIEW_URL + "bybx", page(next(ServiceWebActivity.class)));
        click(main, R.id.ll_pregnant_status);
        started(PregnantStatusActivity.class);
        click(main, R.id.ll_pregnant_insurance);
        started(PregnantInsuranceActivity.class);
    }

    /** Logged in, the home tab shows the newest lab report's steps; the finished step's PDF button opens and fetches the report. */
    @Test
    public void reportProgressAndItsPdf() throws Exception {
        loggedIn(PHONE);
        MainActivity main = home();
        waitFor(() -> main.findViewById(R.id.ll_step).getVisibility() == View.VISIBLE);
        assertEquals("检测进度  CGD20240410", text(main, R.id.tv_step_title));
        RecyclerView steps = main.findViewById(R.id.rv_step);
        assertEquals(2, rows(steps));
        assertEquals("样本已接收", rowText(steps, 0, R.id.tvAcceptStation));
        assertEquals(View.GONE, row(steps, 0).findViewById(R.id.iv_download_pdf).getVisibility());
        row(steps, 1).findViewById(R.id.iv_download_pdf).performClick();
        pdfFetched("report-cgd-1.pdf");
    }

    private static final String PHONE = "13800000000";

    private static JsonObject user() {
        return ApiServer.store().find("users", "phone", PHONE);
    }

    /** What the page's JavaScript sends through the object the news page registers as "android". */
    private static void bridge(TopNewsDetailActivity detail, String msg) {
        WebView web = web(detail.getWindow().getDecorView());
        ((AndroidInterface) shadowOf(web).getJavascriptInterface("android")).callAndroid(msg);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AppreciateListActivity tippers(TopNewsDetailActivity detail, String newsId) {
        bridge(detail, "more:" + newsId);
        return next(AppreciateListActivity.class);
    }

    /** Logged in with this balance (yuan), the tip screen of the first news item from its page. */
    private static AppreciateToPayActivity tipScreen(double balance) {
        loggedIn(PHONE);
        user().addProperty("balance", balance);
        bridge(openNews(home(), 0), "zan:1");
        return next(AppreciateToPayActivity.class);
    }

    /** Picks 5 yuan and the pay way's row, then pays. */
    private static void pay(AppreciateToPayActivity pay, int way) {
        click(pay, R.id.rl_price_5);
        click(pay, way);
        click(pay, R.id.tv_recharge);
    }

    /** A tip of the seeded user, paid as PayApi stores it. */
    private static void paidTip(String newsId, int fen) {
        JsonObject order = new JsonObject();
        order.addProperty("uid", "1");
        order.addProperty("type", 0);
        order.addProperty("newid", newsId);
        order.addProperty("fee", fen);
        order.addProperty("method", 3);
        order.addProperty("status", 1);
        order.addProperty("created", "2024-05-21 12:00:00");
        ApiServer.store().insert("orders", order);
    }

    /** The stored tip orders with this status. */
    private static int tipOrders(int status) {
        int n = 0;
        for (JsonElement e : ApiServer.store().table("orders")) {
            JsonObject o = e.getAsJsonObject();
            n += o.get("type").getAsInt() == 0 && o.get("status").getAsInt() == status ? 1 : 0;
        }
        return n;
    }

    private static MainActivity home() {
        return openTab(R.id.tab_home);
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
        return text(row(rv, i), id);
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
