/*
 * Robolectric tests for the income, pay code, receive code and maker screens opened from tab 我的.
 * The tests log in a seed user with Me.wode, open screens with Me.open, and wait for server-driven
 * text with Me.shown. In the payment tests the app polls the server, and the test changes payState
 * in the server's payOrders to play the other party paying or scanning. The longer 12 s waits are
 * used for those polled answers.
 */
package com.ralladex.qianmaila.my;

import static com.ralladex.qianmaila.my.Me.back;
import static com.ralladex.qianmaila.my.Me.click;
import static com.ralladex.qianmaila.my.Me.open;
import static com.ralladex.qianmaila.my.Me.shown;
import static com.ralladex.qianmaila.my.Me.toasted;
import static com.ralladex.qianmaila.my.Me.type;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.StartApp;
import com.ralladex.qianmaila.shadows.RealActivityGroup;
import com.ralladex.qianmaila.shadows.RealTabActivity;
import com.ralladex.qianmaila.shadows.RealTabHost;
import com.ralladex.qianmaila.shadows.RealTabSpec;
import com.ralladex.qianmaila.standin.StandinServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Income, pay and receive codes, maker membership and invitations, from tab 我的. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabSpec.class, RealTabActivity.class, RealActivityGroup.class})
public class IncomeJobsTest {

    @Test
    public void incomeHubListsAgentAndShopIncome() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity hub = open(Me.wode(server), R.id.liShouyi);
            // Each income screen opened from the hub lists a name from the seed data: 王五 for agent
            // income and 老北京炸酱面 for shop income.
            assertTrue(shown(open(hub, R.id.liDailiShouyi), "王五"));
            assertTrue(shown(open(hub, R.id.liDianpuShouyi), "老北京炸酱面"));
        }
    }

    @Test
    public void subsidyPlanShowsProgress() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity plan = open(Me.wode(server), R.id.liMiandanJihua);
            // The plan screen must show both the shop name and the 40% progress.
            assertTrue(shown(plan, "老北京炸酱面") && shown(plan, "40%"));
        }
    }

    // Setting an amount of 25 on the pay code adds a second order. Marking it scanned brings up a
    // dialog, and confirming that dialog while the order is unpaid gives 支付未完成，订单待支付. The history
    // screen lists the payment as 收款 李四.
    @Test
    public void payCodeWithAnAmountIsScannedAndStaysUnpaid() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity code = open(Me.wode(server), R.id.liFukuanma);
            Activity amount = open(code, R.id.tvSetting);
            type(amount, R.id.etMoney, "25");
            click(amount, R.id.btnSave);
            // The amount screen's result must reach the code screen by hand, or the code would not
            // be rebuilt with the amount.
            back(code, amount);
            JSONArray orders = server.data().getJSONArray("payOrders");
            // The amount comes back from the server formatted with two decimals, as 25.00.
            assertTrue(StartApp.until(() -> orders.size() == 2 && orders.getJSONObject(1).getString("OrderMoney").equals("25.00"), 10000));
            orders.getJSONObject(1).put("payState", "0"); // a shop scans the code
            // This dialog comes from the app polling the order's state, so the wait is longer than
            // the usual 10 s.
            assertTrue(StartApp.until(() -> Me.dialogShown(), 12000));
            Me.dialog().findViewById(R.id.btnConfirm).performClick();
            assertTrue(toasted("支付未完成，订单待支付"));
            assertTrue(shown(open(code, R.id.tvHistory), "收款 李四"));
        }
    }

    // Opening the receive code creates one order. After the log is cleared, a new getPayOrderState
    // call shows that polling goes on. Nothing is started while the order is unpaid, and once
    // payState is 1 the app opens a screen showing 支付成功.
    @Test
    public void receiveCodeIsPolledUntilPaid() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity code = open(Me.wode(server), R.id.liShoukuanma);
            JSONArray orders = server.data().getJSONArray("payOrders");
            assertTrue(StartApp.until(() -> orders.size() == 1, 10000));
            server.log.clear();
            assertTrue(StartApp.until(() -> server.log.toString().contains("getPayOrderState"), 12000));
            // StartApp.next is null because no screen has been started yet.
            assertTrue(StartApp.next() == null); // still unpaid
            orders.getJSONObject(0).put("payState", "1"); // the payer pays
            assertTrue(StartApp.until(() -> shadowOf(code).peekNextStartedActivity() != null, 12000));
            assertTrue(shown(StartApp.next(), "支付成功"));
        }
    }

    // The second seed user is not a maker, so the page offers membership at ￥3000.00. Confirming
    // the payment dialog with nothing paid gives the unpaid toast and leaves IsChuangke at 0 on
    // the server.
    @Test
    public void becomeAMakerStaysUnpaidAndListsInvitations() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity maker = open(Me.wode(server, 1), R.id.liForCreator);
            assertTrue(shown(maker, "￥3000.00") && shown(maker, "张三"));
            click(maker, R.id.tvZhifu);
            Me.dialog().findViewById(R.id.btnConfirm).performClick();
            assertTrue(toasted("支付未完成，订单待支付"));
            assertTrue(server.data().getJSONArray("users").getJSONObject(1).getString("IsChuangke").equals("0"));
        }
    }

    // The first seed user is already a maker. The page says so, and both invitation lists show
    // entries from the seed data.
    @Test
    public void invitedPeopleAndShops() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity maker = open(Me.wode(server), R.id.liForCreator);
            assertTrue(shown(maker, "您已是创客会员"));
            assertTrue(shown(open(maker, R.id.liYaoqingRen), "王五"));
            assertTrue(shown(open(maker, R.id.liYaoqingDianpu), "老北京炸酱面"));
        }
    }
}
