/*
 * Drives the app's paying paths under Robolectric: joining as a member, buying a meal package,
 * paying a consult, recharging, reviewing orders, and WeChat's pay answer. Each test starts signed
 * in as PHONE, with mUser holding the stored users row, so balances and the member flag are
 * checked by reading that row after the app's requests. A payment is judged by the last row of the
 * store's orders table, by the latest toast or dialog, and by which activity starts next.
 * PaidPayTask.answerPaid(true) makes the Alipay step report a payment; until a test calls it,
 * Alipay payments in these tests end in a failure toast.
 */
package com.dradavel.ding192.base360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PaidPayTask;
import com.dradavel.ding192.base360.activity.AppreciateListActivity;
import com.dradavel.ding192.base360.activity.BuyMealsActivity;
import com.dradavel.ding192.base360.activity.CreateMealsActivity;
import com.dradavel.ding192.base360.activity.JoinMemberActivity;
import com.dradavel.ding192.base360.activity.MainActivity;
import com.dradavel.ding192.base360.activity.RechargeActivity;
import com.dradavel.ding192.base360.activity.SelectPayWayActivity;
import com.dradavel.ding192.base360.activity.TradeListDetailActivity;
import com.dradavel.ding192.base360.activity.TradeRecordActivity;
import com.dradavel.ding192.base360.bean.MyMsg;
import com.dradavel.ding192.base360.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import example.health.api.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Membership, meal packages and payments, each job driven from the screen the app starts. */
@Config(qualifiers = "w360dp-h2000dp")
public class PaymentJobsTest extends UserSteps {

    private static final String PHONE = "13800000000";
    /**
     * The stored row itself, not a copy: tests set the balance on it, and the app's changes to it
     * are read back here.
     */
    private JsonObject mUser;

    @Before
    public void logIn() {
        loggedIn(PHONE);
        // Looked up after loggedIn, so it is the same row the signed-in user's requests change.
        mUser = ApiServer.store().find("users", "phone", PHONE);
    }

    /**
     * A user with no consults joins from the consult tab: the SMS code is checked on the screen, then
     * CreateMealsActivity follows, and leaving it reloads the tab, which now offers a consult.
     */
    @Test
    public void joinMemberFromTheConsultTab() {
        // The inserted copy becomes a second user with a new phone and no consults. Its ismember
        // is read back later, so the stored row is this same object.
        JsonObject user = mUser.deepCopy();
        user.addProperty("phone", "13900000001");
        ApiServer.store().insert("users", user);
        loggedIn("13900000001");
        MainActivity main = openTab(R.id.tab_consult);
        // A non-member sees the join offer on the consult button.
        waitFor(() -> text(main, R.id.tv_ask_consult).equals("立即开通会员"));
        click(main, R.id.tv_ask_consult);
        JoinMemberActivity join = next(JoinMemberActivity.class);
        assertEquals("13900000001", text(join, R.id.et_phone));
        type(join, R.id.et_yzm, "0");
        click(join, R.id.tv_join_member);
        // Joining before any code was requested asks for a new code instead of checking the typed
        // one.
        assertEquals("请重新获取验证码", ShadowToast.getTextOfLatestToast());
        click(join, R.id.tv_send_yzm);
        answered(); // the code's answer shows nothing
        click(join, R.id.tv_join_member);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, user.get("ismember").getAsInt());
        // The real code from the store's sms row, typed with a different phone, is still refused,
        // so a code only counts for the number it was sent to.
        type(join, R.id.et_yzm, ApiServer.store().find("sms", "phone", "13900000001").get("code").getAsString());
        type(join, R.id.et_phone, "13800000000");
        click(join, R.id.tv_join_member);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(join, R.id.et_phone, "13900000001");
        click(join, R.id.tv_join_member);
        waitFor(() -> "加入会员成功".equals(ShadowToast.getTextOfLatestToast()));
        // The member flag changes to 1 on the same stored object.
        assertEquals(1, user.get("ismember").getAsInt());
        assertTrue(join.isFinishing());
        CreateMealsActivity meals = next(CreateMealsActivity.class);
        Leaves leaves = new Leaves();
        // Registered after the join, so only posts made after this point are counted.
        EventBus.getDefault().register(leaves);
        dragFromLeftEdge(meals); // let go short of the threshold: the screen stays, nothing says it was left
        assertFalse(meals.isFinishing());
        assertEquals(0, leaves.count);
        // The buy button on CreateMeals opens the package purchase screen.
        click(meals, R.id.tv_buy);
        assertEquals(BuyMealsActivity.class.getName(), nextName());
        // Leaving by the back icon makes the consult tab load again; its button then asks for a
        // consult, and its empty-list text shows.
        click(meals, R.id.iv_back);
        waitFor(() -> text(main, R.id.tv_ask_consult).equals("立即申请咨询"));
        assertEquals("亲~您还没有任何咨询哦", text(main, R.id.tv_desc));
    }

    /** BuyMealsActivity: the packages, the required agreement, then a package paid by balance, Alipay and WeChat. */
    @Test
    public void buyAMealPackage() {
        // With a balance of 1000, paying the 800 package leaves 200, which is checked below.
        mUser.addProperty("balance", 1000);
        BuyMealsActivity buy = Robolectric.buildActivity(BuyMealsActivity.class).setup().get();
        // Three package rows must be shown, and the balance text shows 1000 with a thousands
        // separator as 1,000.
        waitFor(() -> rows(buy, R.id.tv_meals_name).size() == 3 && text(buy, R.id.tv_balance_desc).contains("1,000"));
        assertEquals("季度套餐 800元", rows(buy, R.id.tv_meals_name).get(1) + " " + rows(buy, R.id.tv_one_month).get(1));
        assertEquals(PHONE, text(buy, R.id.tv_phone));
        click(buy, R.id.tv_pay);
        // Without the agreement box checked, pay raises only this toast.
        assertEquals("请查看并同意服务协议后再支付", ShadowToast.getTextOfLatestToast());
        ((CheckBox) buy.findViewById(R.id.cb_agree)).setChecked(true);
        ListView list = buy.findViewById(R.id.listview);
        // Picks the second package, index 1, through the list's item click as a tap would.
        list.performItemClick(list.getChildAt(1), 1, 1);

        click(buy, R.id.rl_left_pay);
        click(buy, R.id.tv_pay);
        // A balance payment of the second package succeeds and starts MainActivity with index 2.
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, started(MainActivity.class).getIntExtra("index", 0));
        JsonObject order = lastOrder();
        // The new order has type 2, fee 80000, method 3 and status 1, and the balance drops from
        // 1000 to 200.
        assertEquals("2 80000 3 1", order.get("type") + " " + order.get("fee") + " " + order.get("method") + " " + order.get("status"));
        assertEquals(200.0, mUser.get("balance").getAsDouble(), 0);
        // The user's meal row now points at meal id 2.
        assertEquals("2", ApiServer.store().find("usermeals", "uid", "1").get("meal_id").getAsString());
        waitFor(() -> text(buy, R.id.tv_balance_desc).equals("(可用200.00元)"));
        click(buy, R.id.tv_pay);
        // With 200 left, another balance payment is refused with a dialog instead of a toast.
        waitFor(() -> dialogShows("您的余额不足，请充值或选择其他支付方式"));

        click(buy, R.id.rl_ali_pay);
        click(buy, R.id.tv_pay);
        // Without answerPaid the Alipay attempt fails and leaves an order with method 0 and status
        // 0.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2 0 0", lastOrder().get("type") + " " + lastOrder().get("method") + " " + lastOrder().get("status"));
        click(buy, R.id.rl_wechat_pay);
        click(buy, R.id.tv_pay);
        // WeChat only creates an order with method 1; it stays unpaid and the balance stays at
        // 200.
        waitFor(() -> lastOrder().get("method").getAsInt() == 1);
        assertEquals(0, lastOrder().get("status").getAsInt());
        assertEquals(200.0, mUser.get("balance").getAsDouble(), 0);
    }

    /**
     * SelectPayWayActivity from the consult tab's two unpaid expert consults: WeChat leaves the first
     * unpaid, a balance too low is refused, Alipay pays it; the balance, once topped up, pays the
     * other; then both consult tabs show them paid.
     */
    @Test
    public void payAConsult() throws Exception {
        // A copy of consult 3 gives the tab two unpaid consults; the later checks find the copy
        // under id 4.
        ApiServer.store().insert("consults", ApiServer.store().find("consults", "id", "3").deepCopy());
        MainActivity main = openTab(R.id.tab_consult);
        waitFor(() -> rows(main, R.id.tv_check_status).contains("未支付"));
        SelectPayWayActivity pay;
        synchronized (ApiServer.class) { // the wallet tapped before the balance has come
            pay = payFirstUnpaid(main);
            click(pay, R.id.rl_left_pay);
        }
        // Tapped before the balance has loaded, the wallet row shows 余额不足.
        assertEquals("余额不足", text(pay, R.id.tv_left_money));
        click(pay, R.id.rl_wechat_pay);
        click(pay, R.id.bt_pay);
        // Only consult orders carry cid, so this waits for the WeChat order made for consult 4.
        waitFor(() -> lastOrder().has("cid"));
        // That order has type 1, cid 4, fee 120000 and status 0, so the first unpaid row on the
        // tab is the copy.
        assertEquals("1 4 120000 0", lastOrder().get("type") + " " + lastOrder().get("cid").getAsString() + " "
                + lastOrder().get("fee") + " " + lastOrder().get("status"));
        // Once the balance arrives it shows as 0.00, and paying by wallet is refused again, this
        // time with a dialog.
        waitFor(() -> text(pay, R.id.tv_balance_desc).equals("(可用0.00元)"));
        click(pay, R.id.rl_left_pay);
        assertEquals("余额不足", text(pay, R.id.tv_left_money));
        click(pay, R.id.bt_pay);
        waitFor(() -> dialogShows("您的余额不足，请充值或选择其他支付方式"));

        PaidPayTask.answerPaid(true);
        click(pay, R.id.rl_ali_pay);
        click(pay, R.id.bt_pay);
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // The paid order's sn is written on consult 4, which links the order to that consult.
        assertEquals(lastOrder().get("sn"), ApiServer.store().find("consults", "id", "4").get("sn"));
        assertEquals(2, started(MainActivity.class).getIntExtra("index", 0));
        waitFor(() -> rows(main, R.id.tv_check_status).indexOf("未支付") == 1); // the tab shows the first one paid

        // A balance of 1200 matches the other consult's cost, so paying by wallet below ends at
        // exactly 0.
        mUser.addProperty("balance", 1200);
        SelectPayWayActivity byBalance = payFirstUnpaid(main);
        waitFor(() -> text(byBalance, R.id.tv_balance_desc).equals("(可用1,200.00元)"));
        // Cleared so the success toast of the first payment cannot satisfy the next wait.
        ShadowToast.reset();
        click(byBalance, R.id.rl_left_pay);
        click(byBalance, R.id.bt_pay);
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(lastOrder().get("sn"), ApiServer.store().find("consults", "id", "3").get("sn"));
        // The balance goes from 1200 to 0.
        assertEquals(0.0, mUser.get("balance").getAsDouble(), 0);
        waitFor(() -> !rows(main, R.id.tv_check_status).contains("未支付"));
        // The MainActivity started after paying is a new instance; it shows four report cards, and
        // none is unpaid.
        MainActivity back = next(MainActivity.class);
        waitFor(() -> views(back.getWindow().getDecorView(), R.id.cardview_report_item).size() == 4);
        assertFalse(rows(back, R.id.tv_check_status).contains("未支付"));
    }

    /** RechargeActivity from MyFragment: WeChat leaves an unpaid order; Alipay, once paid, adds to the balance. */
    @Test
    public void rechargeFromMyTab() throws Exception {
        RechargeActivity recharge = fromMyTab(R.id.rl_recharge, RechargeActivity.class);
        click(recharge, R.id.rl_pay_500);
        click(recharge, R.id.rl_wechat_pay);
        click(recharge, R.id.tv_recharge);
        // The 500 option creates an order with fee 45000; WeChat leaves it with type 3, method 1
        // and status 0.
        waitFor(() -> lastOrder().get("fee").getAsInt() == 45000);
        assertEquals("3 1 0", lastOrder().get("type") + " " + lastOrder().get("method") + " " + lastOrder().get("status"));
        click(recharge, R.id.rl_ali_pay);
        click(recharge, R.id.tv_recharge);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed Alipay attempt leaves the balance at 0.
        assertEquals(0.0, mUser.get("balance").getAsDouble(), 0);

        PaidPayTask.answerPaid(true);
        // The same screen is retried after answerPaid, and the balance rises by 500 with the last
        // order paid by method 0.
        click(recharge, R.id.tv_recharge);
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500.0, mUser.get("balance").getAsDouble(), 0);
        assertEquals("0 1", lastOrder().get("method") + " " + lastOrder().get("status"));
    }

    /** TradeRecordActivity from MyFragment, then one order's details, and the unpaid Alipay order paid again. */
    @Test
    public void ordersAndAnOrderPaidAgain() throws Exception {
        TradeRecordActivity record = fromMyTab(R.id.rl_trade, TradeRecordActivity.class);
        // Two seeded orders are listed, the one with the larger sn first, both shown as incoming
        // amounts.
        waitFor(() -> rows(record, R.id.tv_sn).size() == 2);
        assertEquals("[订单号: 201906031815420002, 订单号: 201905201030150001]", rows(record, R.id.tv_sn).toString());
        assertEquals("[+¥ 90.00, +¥ 45.00]", rows(record, R.id.tv_money).toString());
        // Clicking the second item starts the detail screen, which is built from that intent and
        // kept as a controller so it can be resumed.
        views(record.getWindow().getDecorView(), R.id.rl_order_item).get(1).performClick();
        ActivityController<TradeListDetailActivity> controller = Robolectric.buildActivity(TradeListDetailActivity.class,
                started(TradeListDetailActivity.class)).setup();
        TradeListDetailActivity detail = controller.get();
        waitFor(() -> text(detail, R.id.tv_sn).equals("201905201030150001"));
        // The unpaid Alipay recharge of 45.00 shows its amount, goods, status, method and time.
        assertEquals("¥ 45.00 余额充值 未支付 支付宝 2019-05-20 10:30:15", text(detail, R.id.tv_money) + " "
                + text(detail, R.id.tv_goods) + " " + text(detail, R.id.tv_status) + " " + text(detail, R.id.tv_method)
                + " " + text(detail, R.id.tv_time));

        PaidPayTask.answerPaid(true);
        click(detail, R.id.tv_pay);
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // Paying that order again brings the balance to 50.
        assertEquals(50.0, mUser.get("balance").getAsDouble(), 0);
        // The resume makes the detail screen load the order again: it now reads as paid, and its
        // pay button is hidden.
        controller.pause().resume();
        waitFor(() -> text(detail, R.id.tv_status).equals("已支付"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_pay).getVisibility());
    }

    /** With no network the order list and the tippers close their loading dialogs; a refresh left within its delay asks nothing. */
    @Test
    public void orderListAndTippersOfflineOrLeftWhileRefreshing() {
        MainActivity my = openTab(R.id.tab_my);
        click(my, R.id.rl_trade);
        // With the network down, creating the list must still close its loading dialog, as the
        // next line checks.
        offline(() -> next(TradeRecordActivity.class));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(my, R.id.rl_trade);
        ActivityController<TradeRecordActivity> record = Robolectric.buildActivity(TradeRecordActivity.class,
                started(TradeRecordActivity.class)).setup();
        // Online, the two seeded orders load before the refresh is started and left.
        waitFor(() -> rows(record.get(), R.id.tv_sn).size() == 2);
        refreshThenLeave(record, record.get().findViewById(R.id.recyclerview));

        // A copy of order 1 is changed to type 0 and status 1 with newid 2, making it the one
        // entry the tippers list shows for value 2.
        JsonObject tip = ApiServer.store().insert("orders", ApiServer.store().find("orders", "id", "1").deepCopy());
        tip.addProperty("type", 0);
        tip.addProperty("status", 1);
        tip.addProperty("newid", "2");
        // The extra value "2" matches the newid given to the copied order.
        Intent tippers = new Intent(RuntimeEnvironment.getApplication(), AppreciateListActivity.class).putExtra("value", "2");
        offline(() -> Robolectric.buildActivity(AppreciateListActivity.class, tippers).setup());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ActivityController<AppreciateListActivity> list = Robolectric.buildActivity(AppreciateListActivity.class, tippers).setup();
        waitFor(() -> rows(list.get(), R.id.tv_money).size() == 1);
        refreshThenLeave(list, list.get().findViewById(R.id.recyclerview));
    }

    /** WXPayEntryActivity: WeChat's success answer posts "success_wx_pay", and BuyMeals goes on to the consult tab. */
    @Test
    public void weChatPayResultReachesTheWaitingScreens() {
        // A live BuyMealsActivity is needed so there is a screen to act on WeChat's answer.
        Robolectric.buildActivity(BuyMealsActivity.class).setup();
        weChatAnswers(-2);
        // Error code -2 only shows a failure toast and starts no screen.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(nextName());
        weChatAnswers(0);
        // Code 0 makes BuyMeals start MainActivity at index 2.
        assertEquals(2, started(MainActivity.class).getIntExtra("index", 0));
    }

    /** WeChat answers the app's pay request, as its app does, to the app's wxapi.WXPayEntryActivity. */
    private static void weChatAnswers(int errCode) {
        // The answer is built the way WeChat sends one back: a PayResp written into a bundle,
        // addressed by package and class to WXPayEntryActivity, then started through
        // MMessageActV2.send.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = new Bundle();
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        resp.toBundle(args.bundle);
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The entry screen handles the answer and finishes at once.
        assertTrue(next(WXPayEntryActivity.class).isFinishing());
    }

    private static <T extends Activity> T fromMyTab(int row, Class<T> screen) {
        // A fresh MainActivity on the my tab, whose row click must start the given screen.
        click(openTab(R.id.tab_my), row);
        return next(screen);
    }

    /** Waits for an unpaid consult on the tab and taps the pay button of the first. */
    private static SelectPayWayActivity payFirstUnpaid(MainActivity main) {
        // Waits because the tab's consults arrive by request.
        waitFor(() -> rows(main, R.id.tv_check_status).contains("未支付"));
        // The first tv_cancle_consult view is the first consult's pay button in the order shown.
        views(main.getWindow().getDecorView(), R.id.tv_cancle_consult).get(0).performClick();
        return next(SelectPayWayActivity.class);
    }

    /** Counts the "noCreateMeals" messages the app posts, as the consult tab hears them. */
    public static class Leaves {
        /**
         * Incremented on the thread that posts, because the subscriber has no thread mode.
         */
        int count;

        @Subscribe
        public void on(MyMsg msg) {
            // Only messages whose text is noCreateMeals count; other MyMsg posts on the bus are
            // ignored.
            count += "noCreateMeals".equals(msg.getMsg()) ? 1 : 0;
        }
    }

    /** A slow drag from the screen's left edge over a tenth of its width, let go there. */
    private static void dragFromLeftEdge(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        // The drag covers a tenth of the decor width in pixels; for a width of 1080 that is 108.
        float to = decor.getWidth() / 10f;
        long t = SystemClock.uptimeMillis();
        // Starts one pixel from the left edge at y 300.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 300, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 100 ms apart each add a tenth of that distance, so with a width of 1080 x
            // goes 11.8, 22.6 and so on up to 109.
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 1 + i * to / 10, 300, 0));
        }
        // The finger lifts 2 s after touching down, at the last point, so the release adds no
        // extra distance.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 1 + to, 300, 0));
        // Idling the main looper for a second lets any settle animation or delayed post run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static JsonObject lastOrder() {
        // Read under the ApiServer class lock, the same lock payAConsult holds while opening the
        // pay screen; an empty orders table would throw.
        synchronized (ApiServer.class) {
            com.google.gson.JsonArray orders = ApiServer.store().table("orders");
            return orders.get(orders.size() - 1).getAsJsonObject();
        }
    }

    /** The texts of the views with this id, in the order shown. */
    private static List<String> rows(Activity screen, int id) {
        List<String> texts = new ArrayList<>();
        // Views are collected in the order they are found in the decor view's tree, and each must
        // be a TextView or the cast throws.
        for (View v : views(screen.getWindow().getDecorView(), id)) {
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }
}
