package com.dradavel.ding192.base360;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.VideoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ainemo.open.api.impl.AinemoOpenAPIImpl;
import com.dradavel.ding192.base360.activity.BirthCommentActivity;
import com.dradavel.ding192.base360.activity.BuyMealsActivity;
import com.dradavel.ding192.base360.activity.ConfirmOrderActivity;
import com.dradavel.ding192.base360.activity.ConsultDetailActivity;
import com.dradavel.ding192.base360.activity.ConsultReportActivity;
import com.dradavel.ding192.base360.activity.CreateConsultActivity;
import com.dradavel.ding192.base360.activity.CreateMealsActivity;
import com.dradavel.ding192.base360.activity.JoinMemberActivity;
import com.dradavel.ding192.base360.activity.MainActivity;
import com.dradavel.ding192.base360.activity.MyConsultActivity;
import com.dradavel.ding192.base360.activity.SelectPayWayActivity;
import com.dradavel.ding192.base360.activity.ServiceProtocolActivity;
import com.dradavel.ding192.base360.activity.VideoShowActivity;
import com.dradavel.ding192.base360.bean.MyMsg;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.jaredrummler.materialspinner.MaterialSpinner;

import example.health.api.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The consult tab, creating a consult and its order, a consult's details, cancel, delete, call and replay. */
@Config(qualifiers = "w360dp-h2000dp")
public class ConsultJobsTest extends UserSteps {

    /**
     * The seeded consults of user 1, newest first: an unpaid expert one, one in progress, one
     * finished, and a paid expert one not started, which shows no label of a row it reuses.
     */
    @Test
    public void consultRowsShowDetailsCancelDeleteAndPay() {
        addPaidExpertNotStarted();
        MainActivity main = consultTab(4);
        List<View> rows = rows(main);
        assertEquals("预约号：202406080003", text(rows.get(0), R.id.tv_id));
        assertEquals("未支付", text(rows.get(0), R.id.tv_check_status));
        assertEquals("进行中", text(rows.get(1), R.id.tv_check_status));

        rows.get(1).performClick();
        ConsultDetailActivity detail = next(ConsultDetailActivity.class);
        assertEquals("202406010002", text(detail, R.id.tv_number));
        assertEquals("孕16周，唐筛高风险", text(detail, R.id.tv_desc));
        assertEquals("进行中", text(detail, R.id.tv_status));

        rows.get(0).findViewById(R.id.tv_cancle_consult).performClick();
        assertEquals("3", started(SelectPayWayActivity.class).getStringExtra("cid"));

        rows.get(0).findViewById(R.id.tv_remote_consult).performClick();
        confirm("您确定要取消该预约吗");
        waitFor(() -> "-1".equals(consult("3").get("status").getAsString()));
        waitFor(() -> rows(main).size() == 3);
        assertEquals("远程咨询", text(rows(main).get(0), R.id.tv_remote_consult));
        assertEquals("", text(rows(main).get(2), R.id.tv_check_status)); // the paid one shows no label of the row it reuses

        rows(main).get(1).findViewById(R.id.iv_delete).performClick();
        confirm("您确定要删除该预约吗");
        waitFor(() -> consult("1").has("deleted"));
        assertEquals(2, rows(main).size());
    }

    /** A consult in progress calls its video room as the patient; a finished one replays its video, or says it has none. */
    @Test
    public void videoCallAndReplay() {
        MainActivity main = consultTab(3);
        rows(main).get(1).findViewById(R.id.tv_remote_consult).performClick();
        assertEquals("910000000002", AinemoOpenAPIImpl.getInstance().getLastCalledNumber());
        assertEquals("演示用户", AinemoOpenAPIImpl.getInstance().getLastCallerName());

        View finished = rows(main).get(2);
        assertEquals("视频回放", text(finished, R.id.tv_remote_consult));
        finished.findViewById(R.id.tv_remote_consult).performClick();
        VideoShowActivity video = next(VideoShowActivity.class);
        assertEquals("http://api.health.example/uploads/replay1.mp4",
                shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoURIString());

        consult("1").remove("video");
        main = consultTab(3);
        rows(main).get(2).findViewById(R.id.tv_remote_consult).performClick();
        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast());
    }

    /** With no consults the tab asks, in turn, for membership, the free first consult and a package. */
    @Test
    public void emptyTabLeadsWhereTheServerSays() {
        consults().forEach(c -> c.getAsJsonObject().addProperty("deleted", true));
        emptyTab("开通会员后可以进行咨询预约", JoinMemberActivity.class);
        user().addProperty("ismember", 1);
        emptyTab("您还没有购买套餐哦", CreateMealsActivity.class);
        pkg("2000-01-01 00:00:00");
        emptyTab("您的套餐已过期，请续费", null);
        confirm("您的套餐已过期，请续费");
        assertEquals(BuyMealsActivity.class.getName(), nextName());
        pkg("2099-12-31 00:00:00");
        emptyTab("亲~您还没有任何咨询哦", CreateConsultActivity.class);
        while (consults().size() > 0) {
            consults().remove(0);
        }
        ApiServer.store().table("usermeals").remove(0);
        emptyTab("亲~您还没有任何咨询哦", CreateConsultActivity.class);
    }

    /** The footer tells the package's end; the create button checks review, membership and package. */
    @Test
    public void createButtonChecksReviewMemberAndPackage() {
        user().addProperty("ismember", 1);
        pkg("2099-12-31 00:00:00");
        MainActivity main = consultTab(3);
        waitFor(() -> main.findViewById(R.id.tv_dead_time) != null
                && text(main, R.id.tv_dead_time).equals("您的会员将于2099年12月31日到期，"));
        click(main, R.id.tv_create_consult);
        started(CreateConsultActivity.class);

        consult("2").addProperty("status", "0");
        click(main, R.id.tv_create_consult);
        waitFor(() -> dialogShows("您有未审核通过的咨询，暂时无法新建"));
        consult("2").addProperty("status", "2");
        user().addProperty("ismember", 0);
        click(main, R.id.tv_create_consult);
        waitFor(() -> dialogShows("您还不是会员，请开通会员"));
        confirm("您还不是会员，请开通会员");
        assertEquals(JoinMemberActivity.class.getName(), nextName());
        user().addProperty("ismember", 1);
        ApiServer.store().table("usermeals").remove(0);
        click(main, R.id.tv_create_consult);
        waitFor(() -> dialogShows("您的首次免费机会已用完，若要继续创建咨询请开通套餐"));
        confirm("您的首次免费机会已用完，若要继续创建咨询请开通套餐");
        assertEquals(CreateMealsActivity.class.getName(), nextName());
    }

    /**
     * The free first consult: an evaluation picked, the health file's description and history,
     * an uploaded report attached, booked, and its order confirmed free.
     */
    @Test
    public void firstConsultWithAReportIsBookedAndConfirmedFree() {
        while (consults().size() > 0) {
            consults().remove(0);
        }
        user().addProperty("ismember", 1);
        emptyTab("亲~您还没有任何咨询哦", CreateConsultActivity.class);
        CreateConsultActivity create = next(CreateConsultActivity.class);
        waitFor(() -> text(create, R.id.et_patient_desc).equals("孕早期轻微孕吐"));
        assertEquals("无", text(create, R.id.et_ever_sick_his));
        pickEvaluation(create);
        menu(create, R.id.tv_existed_report);
        ConsultReportActivity reports = next(ConsultReportActivity.class);
        waitFor(() -> views(reports.getWindow().getDecorView(), R.id.rl_report_item).size() == 1);
        views(reports.getWindow().getDecorView(), R.id.rl_report_item).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("医院体检报告", text(create, R.id.tv_report_name));

        click(create, R.id.next);
        ConfirmOrderActivity order = next(ConfirmOrderActivity.class);
        JsonObject row = consult(order.getIntent().getStringExtra("cid"));
        assertEquals("4", row.get("report_id").getAsString());
        assertEquals("1", row.get("forecast_id").getAsString());
        assertEquals("孕早期轻微孕吐", row.get("desc").getAsString());
        assertEquals("0", row.get("status").getAsString());
        waitFor(() -> text(order, R.id.tv_money).equals("首次免费"));
        ((CheckBox) order.findViewById(R.id.cb)).setChecked(true);
        click(order, R.id.bt_pay);
        assertEquals(2, started(MainActivity.class).getIntExtra("index", 0));
    }

    /**
     * No evaluation yet leads to the evaluation page; a missing field or a consult under review
     * is refused; picked pictures become a new report, and the paid order goes through the
     * agreement to SelectPayWayActivity.
     */
    @Test
    public void picturesBecomeAReportAndTheOrderIsPaid() throws Exception {
        user().addProperty("ismember", 1);
        pkg("2099-12-31 00:00:00");
        JsonObject forecast = ApiServer.store().table("forecasts").remove(0).getAsJsonObject();
        MainActivity main = consultTab(3);
        CreateConsultActivity create = createFromFooter(main);
        waitFor(() -> "评估不存在".equals(ShadowToast.getTextOfLatestToast()));
        pickEvaluation(create);
        assertEquals("http://web.health.example/evaluationnew/index?uid=1", page(next(BirthCommentActivity.class)));

        ApiServer.store().table("forecasts").add(forecast);
        CreateConsultActivity create2 = createFromFooter(main);
        waitFor(() -> text(create2, R.id.et_ever_sick_his).equals("无"));
        pickEvaluation(create2);
        click(create2, R.id.next);
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());

        menu(create2, R.id.tv_album);
        ShadowActivity.IntentForResult picker = shadowOf(create2).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", picture("a.png")));
        picked.getClipData().addItem(new ClipData.Item(picture("b.png")));
        shadowOf(create2).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        consult("2").addProperty("status", "0");
        click(create2, R.id.next);
        waitFor(() -> "咨询审核中".equals(ShadowToast.getTextOfLatestToast()));
        consult("2").addProperty("status", "2");
        click(create2, R.id.next);
        ConfirmOrderActivity order = next(ConfirmOrderActivity.class);
        JsonObject report = ApiServer.store().find("reports", "id", consult(order.getIntent().getStringExtra("cid")).get("report_id").getAsString());
        assertEquals(2, report.getAsJsonArray("pics").size());

        waitFor(() -> text(order, R.id.tv_money).equals("20.0元"));
        click(order, R.id.tv_service_protocol);
        assertEquals("http://web.health.example/agreement", page(next(ServiceProtocolActivity.class)));
        click(order, R.id.bt_pay);
        assertTrue(dialogShows("您必须同意服务协议，才能支付"));
        ((CheckBox) order.findViewById(R.id.cb)).setChecked(true);
        click(order, R.id.bt_pay);
        assertEquals(order.getIntent().getStringExtra("cid"), started(SelectPayWayActivity.class).getStringExtra("cid"));
    }

    /** A photo taken with the camera joins the grid, shows full screen when tapped, and is sent with the consult. */
    @Test
    public void aPhotoTakenWithTheCameraIsSentWithTheConsult() throws Exception {
        user().addProperty("ismember", 1);
        pkg("2099-12-31 00:00:00");
        CreateConsultActivity create = createFromFooter(consultTab(3));
        waitFor(() -> text(create, R.id.et_ever_sick_his).equals("无"));
        pickEvaluation(create);
        menu(create, R.id.tv_take_camera);
        byte[] shot = takePhoto(create);
        shadowOf(Looper.getMainLooper()).idle();
        views(create.findViewById(R.id.recyclerview), R.id.fiv).get(0).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        ImageView full = (ImageView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(4, ((BitmapDrawable) full.getDrawable()).getBitmap().getWidth());
        preview.dismiss();

        click(create, R.id.next);
        ConfirmOrderActivity order = next(ConfirmOrderActivity.class);
        JsonObject report = ApiServer.store().find("reports", "id", consult(order.getIntent().getStringExtra("cid")).get("report_id").getAsString());
        assertEquals(1, report.getAsJsonArray("pics").size());
        assertArrayEquals(shot, ApiServer.store().upload(report.getAsJsonArray("pics").get(0).getAsString()).bytes);
    }

    /** MyConsultActivity, from the my tab: the same rows, labels and actions, reloaded on "success_wx_pay" and "refresh". */
    @Test
    public void myConsultsActAndReload() {
        consult("2").addProperty("fishnumber", "910000000099");
        addPaidExpertNotStarted();
        loggedIn("13800000000");
        click(openTab(R.id.tab_my), R.id.rl_consult);
        MyConsultActivity mine = next(MyConsultActivity.class);
        waitFor(() -> rows(mine).size() == 4);
        rows(mine).get(1).performClick();
        assertEquals(ConsultDetailActivity.class.getName(), nextName());
        rows(mine).get(1).findViewById(R.id.tv_remote_consult).performClick();
        assertEquals("910000000099", AinemoOpenAPIImpl.getInstance().getLastCalledNumber());
        rows(mine).get(0).findViewById(R.id.tv_cancle_consult).performClick();
        assertEquals("3", started(SelectPayWayActivity.class).getStringExtra("cid"));

        rows(mine).get(0).findViewById(R.id.tv_remote_consult).performClick();
        confirm("您确定要取消该预约吗");
        waitFor(() -> "-1".equals(consult("3").get("status").getAsString()) && rows(mine).size() == 3);
        assertEquals("远程咨询", text(rows(mine).get(0), R.id.tv_remote_consult));
        assertEquals("", text(rows(mine).get(2), R.id.tv_check_status));

        post("success_wx_pay");
        waitFor(() -> rows(mine).size() == 4);
        rows(mine).get(2).findViewById(R.id.iv_delete).performClick();
        confirm("您确定要删除该预约吗");
        waitFor(() -> consult("1").has("deleted"));
        consult("2").addProperty("status", "3");
        post("refresh");
        waitFor(() -> rows(mine).size() == 3 && text(rows(mine).get(1), R.id.tv_remote_consult).equals("视频回放"));
    }

    /**
     * A failed list load closes the tab's loading dialog; a refresh and the create button's check
     * still under way when the screen is left start nothing more.
     */
    @Test
    public void consultTabFailsOrIsLeftMidway() {
        consults().add(new JsonPrimitive(0)); // a row the server can't read: the list fails
        loggedIn("13800000000");
        openTab(R.id.tab_consult);
        answered();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        consults().remove(consults().size() - 1);

        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        click(main, R.id.tab_consult);
        waitFor(() -> rows(main).size() == 3 && main.findViewById(R.id.tv_create_consult) != null);
        synchronized (ApiServer.class) {
            click(main, R.id.tv_create_consult);
            refreshThenLeave(screen, main.findViewById(R.id.recyclerview));
        }
        answered();
    }

    /**
     * MyConsultActivity: a failed load closes its dialog; a list that was empty shows the rows a
     * reload brings; a refresh still waiting when the screen is left loads nothing.
     */
    @Test
    public void myConsultsFailEmptyThenFilled() {
        JsonArray seeded = consults().deepCopy();
        while (consults().size() > 0) {
            consults().remove(0);
        }
        consults().add(new JsonPrimitive(0));
        loggedIn("13800000000");
        click(openTab(R.id.tab_my), R.id.rl_consult);
        ActivityController<MyConsultActivity> screen = Robolectric.buildActivity(MyConsultActivity.class, started(MyConsultActivity.class)).setup();
        MyConsultActivity mine = screen.get();
        answered();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        consults().remove(0);
        post("refresh");
        waitFor(() -> mine.findViewById(R.id.ll_null).isShown());

        consults().addAll(seeded);
        post("refresh");
        waitFor(() -> rows(mine).size() == 3);
        assertFalse(mine.findViewById(R.id.ll_null).isShown());
        refreshThenLeave(screen, mine.findViewById(R.id.recyclerview));
    }

    /** Choosing an existing report: a failed list closes its dialog; a refresh still waiting when the screen is left loads nothing. */
    @Test
    public void reportChoiceFailsOrIsLeftRefreshing() {
        loggedIn("13800000000");
        ApiServer.store().table("reports").add(new JsonPrimitive(0));
        Robolectric.buildActivity(ConsultReportActivity.class).setup();
        answered();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ApiServer.store().table("reports").remove(ApiServer.store().table("reports").size() - 1);

        ActivityController<ConsultReportActivity> screen = Robolectric.buildActivity(ConsultReportActivity.class).setup();
        waitFor(() -> views(screen.get().getWindow().getDecorView(), R.id.rl_report_item).size() == 1);
        refreshThenLeave(screen, screen.get().findViewById(R.id.recyclerview));
    }

    /** Logs the seeded user in, opens MainActivity's consult tab and waits for its list of n rows. */
    private static MainActivity consultTab(int n) {
        loggedIn("13800000000");
        MainActivity main = openTab(R.id.tab_consult);
        waitFor(() -> rows(main).size() == n);
        return main;
    }

    private static List<View> rows(Activity screen) {
        return views(screen.findViewById(R.id.recyclerview), R.id.cardview_report_item);
    }

    private static JsonObject consult(String id) {
        synchronized (ApiServer.class) {
            return ApiServer.store().find("consults", "id", id);
        }
    }

    /** Adds the oldest consult: a paid expert one that hasn't started (status 1, an sn set), whose row has no status label. */
    private static void addPaidExpertNotStarted() {
        JsonObject paid = consult("2").deepCopy();
        paid.addProperty("id", "0");
        paid.addProperty("number", "202405010000");
        paid.addProperty("isExperit", 1);
        paid.addProperty("sn", "SN0");
        paid.addProperty("status", "1");
        consults().add(paid);
    }

    /** Checks the latest dialog's message and presses its positive button. */
    private static void confirm(String message) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the consult tab with no consults shown and waits for the empty panel's text, whose button leads to the screen given; or else for a dialog's message. */
    private static void emptyTab(String desc, Class<?> leadsTo) {
        loggedIn("13800000000");
        MainActivity main = openTab(R.id.tab_consult);
        if (leadsTo == null) {
            waitFor(() -> dialogShows(desc));
            return;
        }
        waitFor(() -> desc.equals(text(main, R.id.tv_desc)));
        click(main, R.id.tv_ask_consult);
        assertEquals(leadsTo.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
    }

    private static JsonObject user() {
        return ApiServer.store().find("users", "id", "1");
    }

    private static JsonArray consults() {
        return ApiServer.store().table("consults");
    }

    /** The user's package, ending at the given time. */
    private static void pkg(String end) {
        JsonObject meal = new JsonObject();
        meal.addProperty("uid", "1");
        meal.addProperty("meal_id", "1");
        meal.addProperty("endtime", end);
        while (ApiServer.store().table("usermeals").size() > 0) {
            ApiServer.store().table("usermeals").remove(0);
        }
        ApiServer.store().insert("usermeals", meal);
    }

    /** Picks the first evaluation in the spinner's drop-down, as a tap does. */
    private static void pickEvaluation(CreateConsultActivity create) {
        MaterialSpinner spinner = create.findViewById(R.id.spinner);
        waitFor(() -> spinner.getItems() != null && spinner.getItems().size() == 2);
        spinner.expand();
        spinner.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the pictures' "+" tile and then the given entry of its menu. */
    private static void menu(CreateConsultActivity create, int entry) {
        views(create.findViewById(R.id.recyclerview), R.id.fiv).get(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list footer's create button and opens the CreateConsultActivity it starts. */
    private static CreateConsultActivity createFromFooter(MainActivity main) {
        waitFor(() -> main.findViewById(R.id.tv_create_consult) != null);
        click(main, R.id.tv_create_consult);
        return next(CreateConsultActivity.class);
    }

    /** A small picture file, as the system's picker gives one. */
    private static Uri picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        return Uri.fromFile(file);
    }

    /** Posts a message as the app's other parts do. */
    private static void post(String message) {
        MyMsg msg = new MyMsg();
        msg.setMsg(message);
        EventBus.getDefault().post(msg);
    }
}
