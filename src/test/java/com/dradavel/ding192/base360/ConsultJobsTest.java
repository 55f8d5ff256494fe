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
import com.dradavel.ding192.base360.activity.ConsultDetailActivity;
import com.dradavel.ding192.base360.activity.MainActivity;
import com.dradavel.ding192.base360.activity.SelectPayWayActivity;
import com.dradavel.ding192.base360.activity.VideoShowActivity;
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
}
