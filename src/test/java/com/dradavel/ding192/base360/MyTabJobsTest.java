/*
 * Drives the app's "my" tab from start to finish under Robolectric. Each test signs in the user
 * whose phone is 13800000000, builds MainActivity, switches to the my tab, then clicks rows and
 * builds each screen from the intent its click started. Results are checked in several places: the
 * ApiServer store's users row with id 1 and usercases row with uid 1, SPUtil preferences, the
 * latest toast, and what the parent screen shows after a pause and resume makes it reload. Editor
 * screens that close after a save are first destroyed the way the system would, and only then is
 * the store polled.
 */
package com.dradavel.ding192.base360;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dradavel.ding192.base360.activity.AvatarActivity;
import com.dradavel.ding192.base360.activity.ConsultLogActivity;
import com.dradavel.ding192.base360.activity.MainActivity;
import com.dradavel.ding192.base360.activity.MyCommentListActivity;
import com.dradavel.ding192.base360.activity.MyConsultActivity;
import com.dradavel.ding192.base360.activity.MyFeedBackActivity;
import com.dradavel.ding192.base360.activity.MyFileActivity;
import com.dradavel.ding192.base360.activity.MyFileEmergencyContactActivity;
import com.dradavel.ding192.base360.activity.MyFileEmergencyContactPhoneActivity;
import com.dradavel.ding192.base360.activity.MyFileEverSickActivity;
import com.dradavel.ding192.base360.activity.MyFileHomeSickActivity;
import com.dradavel.ding192.base360.activity.MyFileIdActivity;
import com.dradavel.ding192.base360.activity.MyFileNameActivity;
import com.dradavel.ding192.base360.activity.MyFilePhoneActivity;
import com.dradavel.ding192.base360.activity.MyFileSenseSickActivity;
import com.dradavel.ding192.base360.activity.MyFileSexActivity;
import com.dradavel.ding192.base360.activity.MyFileSickDescActivity;
import com.dradavel.ding192.base360.activity.MySettingActivity;
import com.dradavel.ding192.base360.activity.MySettingAgeActivity;
import com.dradavel.ding192.base360.activity.MySettingNameActivity;
import com.dradavel.ding192.base360.activity.MySettingPasswordActivity;
import com.dradavel.ding192.base360.activity.MySettingPhoneActivity;
import com.dradavel.ding192.base360.activity.MySettingSexActivity;
import com.dradavel.ding192.base360.activity.MySettingStatusActivity;
import com.dradavel.ding192.base360.activity.RechargeActivity;
import com.dradavel.ding192.base360.activity.TradeRecordActivity;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.fragment.MyFragment;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.google.gson.JsonObject;

import example.health.api.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The "my" tab: header and rows, settings, avatar, health file, feedback. */
public class MyTabJobsTest extends UserSteps {

    /**
     * Kept as a controller, not only the activity, so a test can pause and resume MainActivity and
     * make the my tab load the edited profile again.
     */
    private ActivityController<MainActivity> mMainScreen;
    /**
     * Set by myTab, so every test calls myTab before it touches this field or headerName.
     */
    private MainActivity mMain;

    /** MainActivity of the logged-in seeded user, on its my tab. */
    private void myTab() {
        // Later checks read this user through the store rows with id 1 and uid 1.
        loggedIn("13800000000");
        // setup() runs the activity through create, start and resume, so its tabs exist before the
        // click below.
        mMainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        mMain = mMainScreen.get();
        click(mMain, R.id.tab_my);
    }

    /** The name in the my tab's header (the home tab's topics have name views too). */
    private String headerName() {
        // The lookup is limited to MyFragment's views, so a tv_username from another tab cannot be
        // matched first.
        return text(tab(mMain, MyFragment.class), R.id.tv_username);
    }

    /** Clicks a row and opens the screen it starts, kept as a controller so it can be resumed. */
    private static <T extends Activity> ActivityController<T> open(Activity from, int row, Class<T> screen) {
        // The click must start the given screen, or started(screen) has no intent to hand over.
        click(from, row);
        // The screen is built from the intent the click started, so it gets the same extras it
        // would get on a device. The controller is returned so callers can later pause, resume or
        // destroy it; callers that need only the activity call get().
        return Robolectric.buildActivity(screen, started(screen)).setup();
    }

    /**
     * Returns the stored row itself, not a snapshot: the first test adds an avatar to it before
     * the tab loads, and the waits poll it for the app's writes.
     */
    private static JsonObject user() {
        return ApiServer.store().find("users", "id", "1");
    }

    /**
     * The health-file row whose uid is 1, read from the store again on each call so that polling
     * sees saved changes.
     */
    private static JsonObject file() {
        return ApiServer.store().find("usercases", "uid", "1");
    }

    /**
     * Only the most recent toast is returned, so a check placed after a click that raised no toast
     * would still see the previous one.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The model Glide was given for an image view. */
    private static Object glideModel(View view) throws Exception {
        // Glide keeps its request as the view's tag, so this is null until a load has been started
        // for the view.
        Object request = view.getTag();
        // getDeclaredField looks only at the request's own class, not its superclasses; a missing
        // field throws, and shows() turns that into false.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void headerShowsTheUserAndEachRowOpensItsScreen() throws Exception {
        // Written to the stored row before myTab, so the tab's first load already carries the
        // avatar name me.png.
        user().addProperty("avatar", "me.png");
        myTab();
        // The header is filled only when the user request answers, so the test waits instead of
        // asserting at once.
        waitFor(() -> headerName().equals("演示用户"));
        // The header asks Glide for PHOTO_PRE_URL followed by the stored name, here PHOTO_PRE_URL
        // + "me.png".
        assertEquals(Constants.PHOTO_PRE_URL + "me.png", glideModel(mMain.findViewById(R.id.civ_avatar)));
        // Each pair is a view on the tab and the activity its click must start; the avatar counts
        // as a row like the others.
        Object[][] rows = {{R.id.civ_avatar, AvatarActivity.class}, {R.id.rl_setting, MySettingActivity.class},
                {R.id.rl_file, MyFileActivity.class}, {R.id.rl_consult, MyConsultActivity.class},
                {R.id.rl_consult_log, ConsultLogActivity.class}, {R.id.rl_comment, MyCommentListActivity.class},
                {R.id.rl_trade, TradeRecordActivity.class}, {R.id.rl_recharge, RechargeActivity.class},
                {R.id.rl_feedback, MyFeedBackActivity.class}};
        for (Object[] row : rows) {
            click(mMain, (Integer) row[0]);
            // The started class is compared after every single click, so a row that starts the
            // wrong screen is reported with its own pair.
            assertEquals(((Class<?>) row[1]).getName(), nextName());
        }
    }

    @Test
    public void settingsShowTheProfileAndSaveEachChange() {
        myTab();
        // Kept as a controller so settings can be paused and resumed at the end to show the saved
        // profile.
        ActivityController<MySettingActivity> settings = open(mMain, R.id.rl_setting, MySettingActivity.class);
        MySettingActivity s = settings.get();
        waitFor(() -> text(s, R.id.tv_name).equals("演示用户"));
        // The seeded sex, age 28, status and phone are joined by spaces, so one assertion covers
        // four views.
        assertEquals("女 28 备孕中 13800000000", text(s, R.id.tv_sex) + " " + text(s, R.id.tv_age) + " "
                + text(s, R.id.tv_status) + " " + text(s, R.id.tv_phone));

        ActivityController<MySettingNameActivity> nameScreen = open(s, R.id.rl_name, MySettingNameActivity.class);
        MySettingNameActivity name = nameScreen.get();
        assertEquals("演示用户", text(name, R.id.et));
        type(name, R.id.et, "小美");
        click(name, R.id.tv_save);
        nameScreen.pause().stop().destroy(); // as the system ends the screen that closed
        // The save goes through a request, so the stored username is polled until it changes
        // instead of being read once.
        waitFor(() -> user().get("username").getAsString().equals("小美"));
        ActivityController<MySettingAgeActivity> ageScreen = open(s, R.id.rl_age, MySettingAgeActivity.class);
        type(ageScreen.get(), R.id.et, "30");
        click(ageScreen.get(), R.id.tv_save);
        ageScreen.pause().stop().destroy();
        waitFor(() -> user().get("age").getAsInt() == 30);
        // The sex and status screens save on a row tap and have no save button; in the store the
        // boy row gives sex 1 and the pregnant row gives status 2.
        click(open(s, R.id.rl_sex, MySettingSexActivity.class).get(), R.id.rl_sex_boy);
        waitFor(() -> user().get("sex").getAsInt() == 1);
        click(open(s, R.id.rl_status, MySettingStatusActivity.class).get(), R.id.rl_status_pregnant);
        waitFor(() -> user().get("status").getAsInt() == 2);
        MySettingPasswordActivity password = open(s, R.id.rl_password, MySettingPasswordActivity.class).get();
        type(password, R.id.et, "abc123");
        type(password, R.id.et_confirm, "abc123");
        click(password, R.id.tv_save);
        // The screen finishes only after a successful save. The success toast, the stored password
        // and the still-empty my_setting_password preference are checked after that.
        waitFor(password::isFinishing);
        assertEquals("密码修改成功", toast());
        assertEquals("abc123", user().get("password").getAsString());
        assertEquals("", SPUtil.get(password, "my_setting_password", ""));

        MySettingPhoneActivity phone = open(s, R.id.rl_phone, MySettingPhoneActivity.class).get();
        type(phone, R.id.et, "13912345678");
        click(phone, R.id.tv_save);
        // The phone screen's value is read back from SPUtil right after the click, with no wait.
        assertEquals("13912345678", SPUtil.get(phone, "my_setting_phone", ""));

        // Pausing and resuming makes settings load the profile again; the wait gives that request
        // time to answer before the new values are compared.
        settings.pause().resume();
        waitFor(() -> text(s, R.id.tv_name).equals("小美"));
        assertEquals("男 30 已怀孕", text(s, R.id.tv_sex) + " " + text(s, R.id.tv_age) + " " + text(s, R.id.tv_status));
        // The my tab header loads again in the same way once MainActivity is resumed.
        mMainScreen.pause().resume();
        waitFor(() -> headerName().equals("小美"));
    }

    @Test
    public void settingsRefuseAnAgeOutOf18To50AndABadPasswordOrPhone() {
        myTab();
        MySettingActivity s = open(mMain, R.id.rl_setting, MySettingActivity.class).get();
        MySettingAgeActivity age = open(s, R.id.rl_age, MySettingAgeActivity.class).get();
        // Every entry gets the same range toast: 17 and 51 lie just outside 18 to 50, and the
        // empty and non-numeric entries are refused with the same message.
        for (String typed : new String[]{"17", "51", "", "二十"}) {
            type(age, R.id.et, typed);
            click(age, R.id.tv_save);
            assertEquals("年龄区间为18-50岁", toast());
        }
        MySettingPasswordActivity password = open(s, R.id.rl_password, MySettingPasswordActivity.class).get();
        // Each triple is the first field, the confirmation field and the expected toast: an empty
        // field, a mismatch, and a matching five-character password that still fails the length
        // check.
        String[][] refused = {{"", "abc123", "原密码或者修改的密码不能为空"}, {"abc123", "abc124", "两次密码不一致"},
                {"abc12", "abc12", "登录密码长度错误"}};
        for (String[] r : refused) {
            type(password, R.id.et, r[0]);
            type(password, R.id.et_confirm, r[1]);
            click(password, R.id.tv_save);
            assertEquals(r[2], toast());
        }
        MySettingPhoneActivity phone = open(s, R.id.rl_phone, MySettingPhoneActivity.class).get();
        type(phone, R.id.et, "1381234");
        click(phone, R.id.tv_save);
        assertEquals("请输入正确的手机号", toast());
        // A refusal leaves the user on the editor; none of the three screens finished.
        assertTrue(!age.isFinishing() && !password.isFinishing() && !phone.isFinishing());
        assertEquals("", SPUtil.get(phone, "my_setting_phone", ""));
        JsonObject seeded = user();
        // The seeded age 28 and password 123456 are still stored, so no refused value was sent.
        assertEquals("28 123456", seeded.get("age").getAsString() + " " + seeded.get("password").getAsString());
    }

    /** An avatar taken with the camera is uploaded, saved, and shown in the settings and, back there, the my tab's header. */
    @Test
    public void aNewAvatarIsTakenUploadedSavedAndShown() throws Exception {
        myTab();
        MySettingActivity s = open(mMain, R.id.rl_setting, MySettingActivity.class).get();
        waitFor(() -> text(s, R.id.tv_name).equals("演示用户"));
        click(s, R.id.circle_avatar);
        // The camera item is clicked directly on the latest dialog Robolectric recorded, which is
        // the one the avatar tap opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_camera).performClick();
        byte[] shot = takePhoto(s);
        // Once the stored avatar name is non-empty, the upload and the profile save have both
        // completed.
        waitFor(() -> !user().get("avatar").getAsString().isEmpty());
        String stored = user().get("avatar").getAsString();
        // The store keeps uploads under the saved name, and the stored bytes must equal the
        // photo's bytes exactly.
        assertArrayEquals(shot, ApiServer.store().upload(stored).bytes);
        // Settings loads the avatar under NEWS_LIST_IMAGE_URL, while the tab header below uses
        // PHOTO_PRE_URL, so the two checks use different prefixes.
        waitFor(() -> shows(s.findViewById(R.id.avatar), Constants.NEWS_LIST_IMAGE_URL + stored));
        mMainScreen.pause().resume();
        waitFor(() -> shows(mMain.findViewById(R.id.civ_avatar), Constants.PHOTO_PRE_URL + stored));
    }

    /** Whether Glide was given this address for the image view. */
    private static boolean shows(View view, String address) {
        // Any reflection failure becomes false, so waitFor can poll this before Glide has set a
        // request tag.
        try {
            return address.equals(glideModel(view));
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void theHealthFileShowsAndEachFieldScreenSavesIt() {
        myTab();
        // Kept as a controller so the file screen can be resumed after the edits and show what was
        // saved.
        ActivityController<MyFileActivity> files = open(mMain, R.id.rl_file, MyFileActivity.class);
        MyFileActivity f = files.get();
        waitFor(() -> text(f, R.id.tv_patient).equals("演示用户"));
        // Sex is left out of the table below because its screen saves on a row tap instead of a
        // text field.
        assertEquals("女", text(f, R.id.tv_sex));
        // row, screen, field, seeded value, new value
        Object[][] fields = {{R.id.rl_name, MyFileNameActivity.class, "patient", "演示用户", "李娜"},
                {R.id.rl_id, MyFileIdActivity.class, "idcard", "110101199601010022", "110101199002020044"},
                {R.id.rl_phone, MyFilePhoneActivity.class, "phone", "13800000000", "13700000000"},
                {R.id.rl_sick_desc, MyFileSickDescActivity.class, "desc", "孕早期轻微孕吐", "孕中期偶有头晕"},
                {R.id.rl_ever_sick, MyFileEverSickActivity.class, "medical_history", "无", "阑尾炎"},
                {R.id.rl_home_sick, MyFileHomeSickActivity.class, "family_history", "无", "高血压"},
                {R.id.rl_sense_sick, MyFileSenseSickActivity.class, "allergic_history", "青霉素", "花粉"},
                {R.id.rl_emergency_contact, MyFileEmergencyContactActivity.class, "contact", "张三", "李四"},
                {R.id.rl_emergency_contact_phone, MyFileEmergencyContactPhoneActivity.class, "contact_phone",
                        "13900000000", "13600000000"}};
        // For each row the editor must open filled with the seeded value. The new value is typed
        // and saved, the closed screen is destroyed, and the named store field is polled until it
        // holds the new value.
        for (Object[] row : fields) {
            ActivityController<? extends Activity> screen = open(f, (Integer) row[0], (Class<? extends Activity>) row[1]);
            Activity editor = screen.get();
            assertEquals(row[3], text(editor, R.id.et));
            type(editor, R.id.et, (String) row[4]);
            click(editor, R.id.tv_save);
            screen.pause().stop().destroy(); // as the system ends the screen that closed
            waitFor(() -> file().get((String) row[2]).getAsString().equals(row[4]));
        }
        click(open(f, R.id.rl_sex, MyFileSexActivity.class).get(), R.id.rl_sex_boy);
        waitFor(() -> file().get("sex").getAsInt() == 1);
        // The description screen also writes its text to the SPUtil key my_file_sickDesc, so that
        // key holds the last description saved.
        assertEquals("孕中期偶有头晕", SPUtil.get(f, "my_file_sickDesc", ""));

        // The resume makes the file screen load again; the wait covers the request before the new
        // patient name shows.
        files.pause().resume();
        waitFor(() -> text(f, R.id.tv_patient).equals("李娜"));
        assertEquals("男", text(f, R.id.tv_sex));
        // Each editor, opened again after the reload, must be filled with the value just saved.
        for (Object[] row : fields) {
            assertEquals(row[4], text(open(f, (Integer) row[0], (Class<? extends Activity>) row[1]).get(), R.id.et));
        }
    }

    @Test
    public void fileScreensRefuseEmptyTextAndBadPhones() {
        myTab();
        MyFileActivity f = open(mMain, R.id.rl_file, MyFileActivity.class).get();
        waitFor(() -> text(f, R.id.tv_patient).equals("演示用户"));
        // Each row is the view, the editor, the typed text and the expected toast. A lone space is
        // refused like empty text, and numbers with five and ten digits are refused as phones.
        Object[][] refused = {{R.id.rl_name, MyFileNameActivity.class, " ", "请输入姓名"},
                {R.id.rl_home_sick, MyFileHomeSickActivity.class, "", "请输入家族病史"},
                {R.id.rl_phone, MyFilePhoneActivity.class, "12345", "请输入正确的手机号"},
                {R.id.rl_emergency_contact_phone, MyFileEmergencyContactPhoneActivity.class, "1390000000",
                        "请输入紧急联系人手机号"}};
        for (Object[] row : refused) {
            Activity editor = open(f, (Integer) row[0], (Class<? extends Activity>) row[1]).get();
            type(editor, R.id.et, (String) row[2]);
            click(editor, R.id.tv_save);
            assertEquals(row[3], toast());
            // A refused save keeps the editor open.
            assertTrue(!editor.isFinishing());
        }
        // The stored fields still hold their seeded values, so none of the refused entries was
        // saved.
        assertEquals("演示用户 无 13800000000 13900000000", file().get("patient").getAsString() + " "
                + file().get("family_history").getAsString() + " " + file().get("phone").getAsString() + " "
                + file().get("contact_phone").getAsString());
    }

    @Test
    public void feedbackIsSentAndStoredAndAnEmptyOneRefused() {
        myTab();
        ActivityController<MyFeedBackActivity> screen = open(mMain, R.id.rl_feedback, MyFeedBackActivity.class);
        MyFeedBackActivity feedback = screen.get();
        // Whitespace alone is refused as an empty opinion.
        type(feedback, R.id.et, "   ");
        click(feedback, R.id.tv_submit);
        assertEquals("请输入反馈意见", toast());
        assertTrue(!feedback.isFinishing());
        // The surrounding spaces typed here are missing from the stored content checked below, so
        // the text is trimmed before it is sent.
        type(feedback, R.id.et, " 希望增加夜间问诊 ");
        click(feedback, R.id.tv_submit);
        // The screen finishes right after the tap, while the success toast comes only after the
        // request answers, hence the wait after destroy.
        assertTrue(feedback.isFinishing());
        screen.pause().stop().destroy(); // as the system ends the screen that closed
        waitFor(() -> "提交成功".equals(toast()));
        // One advice row exists, holding user id 1 and the trimmed text; the refused blank entry
        // added nothing.
        assertEquals(1, ApiServer.store().table("advices").size());
        JsonObject advice = ApiServer.store().table("advices").get(0).getAsJsonObject();
        assertEquals("1 希望增加夜间问诊", advice.get("uid").getAsString() + " " + advice.get("content").getAsString());
    }
}
