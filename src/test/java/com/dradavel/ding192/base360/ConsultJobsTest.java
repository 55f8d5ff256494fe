package com.dradavel.ding192.base360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ainemo.open.api.impl.AinemoOpenAPIImpl;
import com.dradavel.ding192.base360.activity.BuyMealsActivity;
import com.dradavel.ding192.base360.activity.ConsultDetailActivity;
import com.dradavel.ding192.base360.activity.CreateConsultActivity;
import com.dradavel.ding192.base360.activity.CreateMealsActivity;
import com.dradavel.ding192.base360.activity.JoinMemberActivity;
import com.dradavel.ding192.base360.activity.MainActivity;
import com.dradavel.ding192.base360.activity.SelectPayWayActivity;
import com.dradavel.ding192.base360.activity.VideoShowActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import example.health.api.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Issue 9: the consult tab, creating a consult and its order, a consult's details, cancel, delete, call and replay. */
@Config(qualifiers = "w360dp-h2000dp")
public class ConsultJobsTest extends UserSteps {

    /** The seeded consults of user 1, newest first: an unpaid expert one, one in progress, one finished. */
    @Test
    public void consultRowsShowDetailsCancelDeleteAndPay() {
        MainActivity main = consultTab(3);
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
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectPayWayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3", pay.getStringExtra("cid"));

        rows.get(0).findViewById(R.id.tv_remote_consult).performClick();
        confirm("您确定要取消该预约吗");
        waitFor(() -> "-1".equals(consult("3").get("status").getAsString()));
        waitFor(() -> rows(main).size() == 2);

        rows(main).get(1).findViewById(R.id.iv_delete).performClick();
        confirm("您确定要删除该预约吗");
        waitFor(() -> consult("1").has("deleted"));
        assertEquals(1, rows(main).size());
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
        assertEquals("http://api.health.example/uploads/replay1.mp4", video.getIntent().getStringExtra("videoUrl"));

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
        waitFor(() -> CreateConsultActivity.class.getName().equals(nextName()));

        consult("2").addProperty("status", "0");
        click(main, R.id.tv_create_consult);
        waitFor(() -> shows("您有未审核通过的咨询，暂时无法新建"));
        consult("2").addProperty("status", "2");
        user().addProperty("ismember", 0);
        click(main, R.id.tv_create_consult);
        waitFor(() -> shows("您还不是会员，请开通会员"));
        confirm("您还不是会员，请开通会员");
        assertEquals(JoinMemberActivity.class.getName(), nextName());
        user().addProperty("ismember", 1);
        ApiServer.store().table("usermeals").remove(0);
        click(main, R.id.tv_create_consult);
        waitFor(() -> shows("您的首次免费机会已用完，若要继续创建咨询请开通套餐"));
        confirm("您的首次免费机会已用完，若要继续创建咨询请开通套餐");
        assertEquals(CreateMealsActivity.class.getName(), nextName());
    }

    /** Logs the seeded user in, opens MainActivity's consult tab and waits for its list of n rows. */
    private static MainActivity consultTab(int n) {
        loggedIn("13800000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_consult);
        waitFor(() -> rows(main).size() == n);
        return main;
    }

    private static List<View> rows(Activity screen) {
        List<View> found = new ArrayList<>();
        collect(screen.findViewById(R.id.recyclerview), found);
        return found;
    }

    private static void collect(View v, List<View> found) {
        if (v.getId() == R.id.cardview_report_item && v.isShown()) {
            found.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static JsonObject consult(String id) {
        synchronized (ApiServer.class) {
            return ApiServer.store().find("consults", "id", id);
        }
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
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_consult);
        if (leadsTo == null) {
            waitFor(() -> shows(desc));
            return;
        }
        waitFor(() -> desc.equals(text(main, R.id.tv_desc)));
        click(main, R.id.tv_ask_consult);
        assertEquals(leadsTo.getName(), nextName());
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

    private static boolean shows(String message) {
        return ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }
}
