package com.dradavel.ding192.base360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dradavel.ding192.base360.activity.HospitalCheckReportActivity;
import com.dradavel.ding192.base360.activity.HospitalReportListActivity;
import com.dradavel.ding192.base360.activity.MainActivity;
import com.dradavel.ding192.base360.activity.OtherWayActivity;
import com.dradavel.ding192.base360.activity.PersonalCheckReportActivity;
import com.dradavel.ding192.base360.activity.PhotoViewActivity;
import com.dradavel.ding192.base360.activity.UploadReportActivity;
import com.dradavel.ding192.base360.activity.ViewPDFActivity;
import com.dradavel.ding192.base360.zxing.android.CaptureActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import example.health.api.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

public class ReportJobsTest extends UserSteps {

    private static final String BIND = "http://api.health.example/report/bind?number=CHD20240415";

    /** The report tab counts lab reports and uploads, counts again when shown again, and each card opens its list. */
    @Test
    public void reportTabCountsReloadAndOpenTheLists() {
        MainActivity main = reportTab();
        waitFor(() -> text(main, R.id.tv_num_personal_check).equals("2份"));
        assertEquals("1份", text(main, R.id.tv_num_hospital_check));

        synchronized (ApiServer.class) {
            report("3").addProperty("uid", "1");
        }
        click(main, R.id.tab_home);
        click(main, R.id.tab_report);
        waitFor(() -> text(main, R.id.tv_num_personal_check).equals("3份"));

        click(main, R.id.rl_personal_check_report);
        assertEquals(PersonalCheckReportActivity.class.getName(), nextName());
        click(main, R.id.rl_hospital_check_report);
        assertEquals(HospitalCheckReportActivity.class.getName(), nextName());
    }

    /**
     * A personal report opens its newest PDF, which is fetched, or, not out yet, a screen that says it
     * can't load it; the menu's scan asks the report server (with the uid) for the scanned report,
     * drops other content; "other way" opens its page.
     */
    @Test
    public void personalReportOpensItsPdfAndTheMenuScansOrLooksElsewhere() throws Exception {
        PersonalCheckReportActivity personal = open(R.id.rl_personal_check_report, PersonalCheckReportActivity.class);
        synchronized (ApiServer.class) {
            report("1").getAsJsonArray("steps").remove(2); // its last step is still in progress, with no PDF
        }
        cell(personal, 1).findViewById(R.id.iv_item).performClick();
        ViewPDFActivity notOut = next(ViewPDFActivity.class);
        assertEquals("报告加载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(notOut.isFinishing());
        click(notOut, R.id.iv_back);
        assertTrue(notOut.isFinishing());

        menu(personal, R.id.ll_scan_code);
        scanInto(personal, "http://web.health.example/report/bind?number=CHD20240415");

        assertEquals("CGD20240410", text(cell(personal, 0), R.id.tv_item));
        cell(personal, 0).findViewById(R.id.iv_item).performClick();
        pdfFetched("report-cgd-1.pdf");
        assertEquals("", report("3").get("uid").getAsString()); // the scan of another host was dropped

        menu(personal, R.id.ll_scan_code);
        scanInto(personal, BIND);
        waitFor(() -> report("3").get("uid").getAsString().equals("1"));

        menu(personal, R.id.ll_other);
        assertEquals("http://web.health.example/report/search?uid=1", page(next(OtherWayActivity.class)));
    }

    /** A long press deletes a hospital report on the server; the menu leads to the upload, the scan and the other way. */
    @Test
    public void hospitalReportIsDeletedOnLongPressAndTheMenuLeadsOn() throws Exception {
        HospitalCheckReportActivity hospital = open(R.id.rl_hospital_check_report, HospitalCheckReportActivity.class);
        assertEquals("2024-02-20", text(cell(hospital, 0), R.id.tv_item));
        deleteCell(hospital, 0);
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(report("4"));
        assertEquals(View.VISIBLE, hospital.findViewById(R.id.ll_null).getVisibility());

        menu(hospital, R.id.ll_camera);
        assertEquals(UploadReportActivity.class.getName(), nextName());
        menu(hospital, R.id.ll_scan_code);
        scanInto(hospital, BIND);
        waitFor(() -> report("3").get("uid").getAsString().equals("1"));
        menu(hospital, R.id.ll_other);
        assertEquals(OtherWayActivity.class.getName(), nextName());
    }

    /** A report gone from the server (deleted elsewhere) is refused: the toast says so and the cell stays. */
    @Test
    public void deletingAReportTheServerNoLongerHasFails() {
        HospitalCheckReportActivity hospital = open(R.id.rl_hospital_check_report, HospitalCheckReportActivity.class);
        cell(hospital, 0);
        synchronized (ApiServer.class) {
            ApiServer.store().table("reports").remove(report("4"));
        }
        deleteCell(hospital, 0);
        waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2024-02-20", text(cell(hospital, 0), R.id.tv_item));
    }

    /** Two reports' delete dialogs up at once: each, confirmed, deletes its own report, the later one too. */
    @Test
    public void twoDeleteDialogsEachDeleteTheirReport() {
        synchronized (ApiServer.class) {
            JsonObject older = ApiServer.store().insert("reports", report("4").deepCopy());
            older.addProperty("serial", "2024-01-10");
            older.addProperty("created", "2024-01-10 09:00:00");
        }
        HospitalCheckReportActivity hospital = open(R.id.rl_hospital_check_report, HospitalCheckReportActivity.class);
        cell(hospital, 1).findViewById(R.id.iv_item).performLongClick();
        MaterialDialog second = (MaterialDialog) ShadowDialog.getLatestDialog();
        deleteCell(hospital, 0);
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        second.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(report("5"));
        assertEquals(View.VISIBLE, hospital.findViewById(R.id.ll_null).getVisibility());
    }

    /** With no network the report tab and both lists close their loading dialogs; a list's refresh left within its delay asks nothing. */
    @Test
    public void reportScreensOfflineOrLeftWhileRefreshing() {
        loggedIn("13800000000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        offline(() -> {
            click(main, R.id.tab_report);
            return null;
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(main, R.id.rl_personal_check_report);
        offline(() -> next(PersonalCheckReportActivity.class));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(main, R.id.rl_hospital_check_report);
        offline(() -> next(HospitalCheckReportActivity.class));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(main, R.id.rl_personal_check_report);
        ActivityController<PersonalCheckReportActivity> personal = Robolectric.buildActivity(
                PersonalCheckReportActivity.class, started(PersonalCheckReportActivity.class)).setup();
        cell(personal.get(), 1);
        refreshThenLeave(personal, personal.get().findViewById(R.id.recyclerview));
        click(main, R.id.rl_hospital_check_report);
        ActivityController<HospitalCheckReportActivity> hospital = Robolectric.buildActivity(
                HospitalCheckReportActivity.class, started(HospitalCheckReportActivity.class)).setup();
        cell(hospital.get(), 0);
        refreshThenLeave(hospital, hospital.get().findViewById(R.id.recyclerview));
    }

    /** The app left while the report tab's counts are on their way: the answer comes to no screen. */
    @Test
    public void reportTabLeftBeforeItsCountsCome() {
        loggedIn("13800000000");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        answered();
        synchronized (ApiServer.class) {
            click(main.get(), R.id.tab_report);
            main.pause().stop().destroy();
        }
        answered();
    }

    /** Picked pictures are uploaded, the report is made of them, and the hospital list then shows it with its photos. */
    @Test
    public void uploadedPicturesMakeAReportShownInTheList() throws Exception {
        UploadReportActivity upload = uploadScreen();
        pick(upload, 2);
        click(upload, R.id.tv_upload);
        waitFor(upload::isFinishing);
        HospitalCheckReportActivity list = next(HospitalCheckReportActivity.class);
        assertEquals(report("5").get("serial").getAsString(), text(cell(list, 0), R.id.tv_item));
        cell(list, 0).findViewById(R.id.iv_item).performClick();
        HospitalReportListActivity photos = next(HospitalReportListActivity.class);
        cell(photos, 1);
        assertEquals(2, ((RecyclerView) photos.findViewById(R.id.recyclerview)).getAdapter().getItemCount() - 1);
        String uri = report("5").getAsJsonArray("pics").get(1).getAsString();
        assertTrue(Arrays.equals(picture(), ApiServer.store().upload(uri).bytes));
    }

    /** After an upload that failed (a picture gone before it was sent), the next one sends every picture it has. */
    @Test
    public void anUploadAfterAFailedOneSendsAllItsPictures() throws Exception {
        UploadReportActivity upload = uploadScreen();
        pick(upload, 2)[1].delete();
        click(upload, R.id.tv_upload);
        answered(); // a failed upload shows nothing
        assertEquals(1, ApiServer.store().table("docs").size());
        assertFalse(upload.isFinishing());

        pick(upload, 2);
        click(upload, R.id.tv_upload);
        waitFor(upload::isFinishing);
        assertEquals(2, report("5").getAsJsonArray("pics").size());
    }

    /** A hospital report's photos: tapping one opens the viewer on that photo, among all of them. */
    @Test
    public void reportPhotoOpensTheViewerAtThatPhoto() {
        HospitalCheckReportActivity hospital = open(R.id.rl_hospital_check_report, HospitalCheckReportActivity.class);
        cell(hospital, 0).findViewById(R.id.iv_item).performClick();
        HospitalReportListActivity photos = next(HospitalReportListActivity.class);
        cell(photos, 1).performClick();
        PhotoViewActivity viewer = next(PhotoViewActivity.class);
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    /** The scanner keeps looking through frames without a code; a frame with a QR code goes back as "codedContent". */
    @Test
    public void scannerGivesBackTheCodeOfTheFirstFrameHoldingOne() throws Exception {
        PersonalCheckReportActivity personal = open(R.id.rl_personal_check_report, PersonalCheckReportActivity.class);
        menu(personal, R.id.ll_scan_code);
        CaptureActivity capture = scanner();
        capture.onPreviewFrame(frame(capture, null), null);
        assertFalse(capture.isFinishing());
        capture.onPreviewFrame(frame(capture, BIND), null);
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals(BIND, shadowOf(capture).getResultIntent().getStringExtra("codedContent"));
    }

    private static MainActivity reportTab() {
        loggedIn("13800000000");
        return openTab(R.id.tab_report);
    }

    private static <T extends Activity> T open(int card, Class<T> screen) {
        MainActivity main = reportTab();
        click(main, card);
        return next(screen);
    }

    /** The row of the i-th report in a screen's grid, once the list has come. */
    private static View cell(Activity screen, int i) {
        RecyclerView grid = screen.findViewById(R.id.recyclerview);
        waitFor(() -> grid.findViewHolderForAdapterPosition(i + 1) != null);
        return grid.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    private static void menu(Activity screen, int item) {
        click(screen, R.id.addview);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    private static void deleteCell(Activity screen, int i) {
        cell(screen, i).findViewById(R.id.iv_item).performLongClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static UploadReportActivity uploadScreen() {
        HospitalCheckReportActivity hospital = open(R.id.rl_hospital_check_report, HospitalCheckReportActivity.class);
        cell(hospital, 0);
        menu(hospital, R.id.ll_camera);
        return next(UploadReportActivity.class);
    }

    /** Taps the add cell and answers the picker with count new picture files; gives the files. */
    private static File[] pick(UploadReportActivity upload, int count) throws Exception {
        RecyclerView grid = upload.findViewById(R.id.recycler);
        int add = grid.getAdapter().getItemCount() - 1;
        waitFor(() -> grid.findViewHolderForAdapterPosition(add) != null);
        grid.findViewHolderForAdapterPosition(add).itemView.findViewById(R.id.fiv).performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        File[] files = new File[count];
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            files[i] = File.createTempFile("picked", ".png", upload.getCacheDir());
            Files.write(files[i].toPath(), picture());
            ClipData.Item item = new ClipData.Item(Uri.fromFile(files[i]));
            if (clip == null) {
                clip = new ClipData("pictures", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(upload).receiveResult(request, Activity.RESULT_OK, result);
        return files;
    }

    /** A small picture: the seed's photo. */
    private static byte[] picture() throws Exception {
        try (InputStream in = ApiServer.class.getResourceAsStream("uploads/hospital-1b.png")) {
            return in.readAllBytes();
        }
    }

    private static CaptureActivity scanner() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return next(CaptureActivity.class);
    }

    /** The scanner the screen started sees a camera frame with the QR code of content; its result goes back. */
    private static void scanInto(Activity screen, String content) throws Exception {
        CaptureActivity capture = scanner();
        capture.onPreviewFrame(frame(capture, content), null);
        shadowOf(screen).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(),
                shadowOf(capture).getResultIntent());
    }

    /** An NV21 preview frame of 320x240 showing the QR code of content (none when null). */
    private static byte[] frame(CaptureActivity capture, String content) throws Exception {
        for (String size : new String[]{"mPreviewWidth", "mPreviewHeight"}) {
            Field f = CaptureActivity.class.getDeclaredField(size);
            f.setAccessible(true);
            f.setInt(capture, size.endsWith("Width") ? 320 : 240);
        }
        byte[] nv21 = new byte[320 * 240 * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        BitMatrix code = content == null ? null : new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 320, 240);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                nv21[y * 320 + x] = (byte) (code != null && code.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }

    private static JsonObject report(String id) {
        synchronized (ApiServer.class) {
            return ApiServer.store().find("reports", "id", id);
        }
    }
}
