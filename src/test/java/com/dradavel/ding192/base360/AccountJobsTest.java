/*
 * Drives the account screens as a user would, through the UserSteps helpers. Results are checked
 * three ways: the toast shown, the next screen started, and the state left in ApiServer.store()
 * and the shared preferences. The private helpers build on each other: loginMain reaches the
 * password screen through the my tab and the fast-login screen, and register goes one step
 * further. sms asks for a code on any screen and reads it back from the server's sms table.
 * assertToast clears earlier toasts before clicking, so only the toast caused by this click can
 * satisfy the wait.
 */
package com.dradavel.ding192.base360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.dradavel.ding192.base360.activity.LoginFastActivity;
import com.dradavel.ding192.base360.activity.LoginMainActivity;
import com.dradavel.ding192.base360.activity.MainActivity;
import com.dradavel.ding192.base360.activity.MySettingActivity;
import com.dradavel.ding192.base360.activity.RegisterActivity;
import com.dradavel.ding192.base360.activity.ResetPwdActivity;
import com.dradavel.ding192.base360.activity.ResetPwdSubmitActivity;
import com.dradavel.ding192.base360.fragment.ConsultFragment;
import com.dradavel.ding192.base360.fragment.HomeFragment;
import com.dradavel.ding192.base360.fragment.MyFragment;
import com.dradavel.ding192.base360.fragment.ReportFragment;
import com.dradavel.ding192.base360.utils.SPUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import example.health.api.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, the two logins, reset password, log out and MainActivity's login gate. */
public class AccountJobsTest extends UserSteps {

    /**
     * DEMO is already a user in the store and logs in with 123456. NEW is not a user until a test
     * registers it.
     */
    private static final String DEMO = "13800000000";
    private static final String NEW = "13900001111";
    /**
     * Parallel arrays: TABS[i] should show a fragment of class TAB_SCREENS[i].
     */
    private static final int[] TABS = {R.id.tab_report, R.id.tab_consult, R.id.tab_my};
    private static final Class<?>[] TAB_SCREENS = {ReportFragment.class, ConsultFragment.class, MyFragment.class};

    @Test
    public void registerNewPhoneWithSmsCode() {
        RegisterActivity reg = register();
        type(reg, R.id.et_yzm, sms(reg, NEW));
        type(reg, R.id.et_pwd, "abc123");
        assertToast(reg, R.id.tv_register, "注册成功");
        assertEquals(LoginFastActivity.class.getName(), nextName());
        // The server keeps the password exactly as it was typed.
        assertEquals("abc123", ApiServer.store().find("users", "phone", NEW).get("password").getAsString());
    }

    @Test
    public void registerRefusesWrongCodeBadInputAndExistingPhone() {
        RegisterActivity reg = register();
        String code = sms(reg, NEW);
        type(reg, R.id.et_pwd, "abc123");
        // The checks run one at a time, each fixing one field. A wrong code is refused. The right
        // code under another phone is refused too, since a code belongs to the phone it was sent
        // to. Then come a phone number the screen rejects, a bad password, and finally a valid
        // code for a phone that is already registered.
        type(reg, R.id.et_yzm, wrong(code));
        assertToast(reg, R.id.tv_register, "验证码错误");
        type(reg, R.id.et_yzm, code);
        type(reg, R.id.et_phone, "13900002222");
        assertToast(reg, R.id.tv_register, "验证码错误");
        type(reg, R.id.et_phone, "12345678901");
        assertToast(reg, R.id.tv_register, "非法手机号");
        type(reg, R.id.et_phone, NEW);
        type(reg, R.id.et_pwd, "ab#");
        assertToast(reg, R.id.tv_register, "密码格式错误");
        type(reg, R.id.et_pwd, "abc123");
        type(reg, R.id.et_yzm, sms(reg, DEMO));
        assertToast(reg, R.id.tv_register, "用户已存在");
        // Nothing opened and the users table still holds one row, DEMO, so no attempt created a
        // user.
        assertNull(nextName());
        assertEquals(1, ApiServer.store().table("users").size());
    }

    @Test
    public void fastLoginBySmsCodeOpensTheTabs() {
        openTab(R.id.tab_my);
        LoginFastActivity fast = next(LoginFastActivity.class);
        String code = sms(fast, DEMO);
        type(fast, R.id.et_yzm, wrong(code));
        assertToast(fast, R.id.tv_login_fast, "验证码错误");
        type(fast, R.id.et_yzm, code);
        // DEMO's valid code typed with NEW's phone is refused.
        type(fast, R.id.et_phone, NEW);
        assertToast(fast, R.id.tv_login_fast, "验证码错误");
        type(fast, R.id.et_phone, DEMO);
        assertToast(fast, R.id.tv_login_fast, "登陆成功");
        assertStoredLogin(DEMO);
        tabsOpen(next(MainActivity.class));
    }

    @Test
    public void passwordLoginFromTheSwitchRefusesWrongPassword() {
        LoginMainActivity login = loginMain();
        assertToast(login(login, DEMO, "654321"), R.id.tv_login, "密码错误");
        assertToast(login(login, NEW, "123456"), R.id.tv_login, "用户不存在");
        JsonObject demo = ApiServer.store().find("users", "phone", DEMO);
        // With the field gone, the server answers with an error. The test then checks that the
        // progress dialog closes and no screen opens.
        JsonElement password = demo.remove("password"); // the server fails (500)
        click(login(login, DEMO, "123456"), R.id.tv_login);
        answered();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Restored before the next login so the same credentials succeed.
        demo.add("password", password);
        assertNull(nextName());
        click(login(login, DEMO, "123456"), R.id.tv_login);
        MainActivity main = next(MainActivity.class);
        assertStoredLogin(DEMO);
        tabsOpen(main);
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        LoginMainActivity login = loginMain();
        click(login, R.id.tv_forget);
        ResetPwdActivity reset = next(ResetPwdActivity.class);
        type(reset, R.id.et_phone, NEW);
        assertToast(reset, R.id.tv_reset, "用户不存在");
        assertNull(nextName());
        type(reset, R.id.et_phone, DEMO);
        click(reset, R.id.tv_reset);
        ResetPwdSubmitActivity submit = next(ResetPwdSubmitActivity.class);
        // The code is taken straight from the server's sms table for DEMO.
        type(submit, R.id.et_yzm, ApiServer.store().find("sms", "phone", DEMO).get("code").getAsString());
        type(submit, R.id.et_pwd, "newpw1");
        type(submit, R.id.et_pwd_confirm, "newpw1");
        assertToast(submit, R.id.tv_submit, "密码重置成功");
        LoginMainActivity again = next(LoginMainActivity.class);
        // After the reset, the old password 123456 is refused.
        assertToast(login(again, DEMO, "123456"), R.id.tv_login, "密码错误");
        click(login(again, DEMO, "newpw1"), R.id.tv_login);
        started(MainActivity.class);
    }

    @Test
    public void logoutClearsTheLoginAndTheTabsAskAgain() {
        loggedIn(DEMO);
        openTab(R.id.tab_my).findViewById(R.id.rl_setting).performClick();
        MySettingActivity setting = next(MySettingActivity.class);
        // Waits until the settings screen has loaded and shows the phone.
        waitFor(() -> text(setting, R.id.tv_phone).equals(DEMO));
        click(setting, R.id.tv_exit);
        // sp reads missing keys as "", so this passes whether a key was cleared or removed.
        for (String key : new String[]{"userPhone", "userPwd", "uid"}) {
            assertEquals("", sp(key));
        }
        MainActivity after = next(MainActivity.class);
        click(after, R.id.tab_my);
        assertEquals(LoginFastActivity.class.getName(), nextName());
        assertEquals(HomeFragment.class, shown(after));
    }

    @Test
    public void withoutLoginTheTabsOpenLoginFastAndHomeStays() {
        MainActivity main = openTab(R.id.tab_home);
        // Logged out, every tab opens the fast-login screen while home stays shown and checked.
        for (int tab : TABS) {
            click(main, tab);
            assertEquals(LoginFastActivity.class.getName(), nextName());
            assertEquals(HomeFragment.class, shown(main));
            assertTrue(main.mTabHome.isChecked());
        }
    }

    /** A recreated main screen (say, turned) shows one tab, home, with its button checked. */
    @Test
    public void aRecreatedMainScreenShowsHomeAlone() {
        loggedIn(DEMO);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        click(screen.get(), R.id.tab_report);
        answered();
        // recreate rebuilds the activity as a configuration change would. The fragment manager
        // restores its fragments, and only one of them may end up visible.
        MainActivity main = screen.recreate().get();
        waitFor(() -> shown(main) != null);
        long visible = main.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count();
        assertEquals(1, visible);
        assertEquals(HomeFragment.class, shown(main));
        assertTrue(main.mTabHome.isChecked());
    }

    private static LoginMainActivity loginMain() {
        openTab(R.id.tab_my);
        click(next(LoginFastActivity.class), R.id.tv_login);
        return next(LoginMainActivity.class);
    }

    private static RegisterActivity register() {
        click(loginMain(), R.id.tv_register);
        return next(RegisterActivity.class);
    }

    /** Asks for an SMS code as the user does and reads it from the server, as from the phone's messages. */
    private static String sms(Activity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.tv_send_yzm);
        answered();
        return ApiServer.store().find("sms", "phone", phone).get("code").getAsString();
    }

    /** The code with its first digit changed (the code fields take six digits at most). */
    private static String wrong(String code) {
        // For example, 123456 becomes 023456 and 012345 becomes 112345, so the result always
        // differs from the code in its first digit.
        return (code.charAt(0) == '0' ? "1" : "0") + code.substring(1);
    }

    private static LoginMainActivity login(LoginMainActivity screen, String phone, String password) {
        type(screen, R.id.et_phone, phone);
        type(screen, R.id.et_pwd, password);
        return screen;
    }

    /** Clicks the button and waits for the toast (the screen's own check's, or the server answer's). */
    private static void assertToast(Activity screen, int button, String toast) {
        ShadowToast.reset();
        click(screen, button);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The phone and the user's id are stored; the password never is. */
    private static void assertStoredLogin(String phone) {
        assertEquals(phone, sp("userPhone"));
        // The password key reads "", so no password was saved after login.
        assertEquals("", sp("userPwd"));
        // Stored uid must equal the server's id for that phone, compared as strings.
        assertEquals(ApiServer.store().find("users", "phone", phone).get("id").getAsString(), sp("uid"));
    }

    /** Each tab that needs a login shows its own page, and no login screen opens; the my tab shows the user. */
    private static void tabsOpen(MainActivity main) {
        for (int i = 0; i < TABS.length; i++) {
            click(main, TABS[i]);
            assertNull(nextName());
            assertEquals(TAB_SCREENS[i], shown(main));
        }
        // The my tab loads the user's name asynchronously, hence the wait for DEMO's name.
        waitFor(() -> text(tab(main, MyFragment.class), R.id.tv_username).equals("演示用户"));
    }

    private static Class<?> shown(MainActivity main) {
        // Gives the first visible fragment's class, or null when none is visible yet, which the
        // recreate test waits past.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getClass();
            }
        }
        return null;
    }

    private static String sp(String key) {
        // Cast to String because the default passed is a String and these keys hold strings.
        return (String) SPUtil.get(RuntimeEnvironment.getApplication(), key, "");
    }
}
