/*
 * Drives the wallet screens of the 我的 tab end to end under Robolectric. Each test starts its own
 * StandinServer on ports 80 and 443 inside try-with-resources and reaches the wallet with Me.open
 * from Me.wode(server). Checks read either the visible text through Me.shown and Me.toasted, or
 * the server's JSON tables after StartApp.until has polled for the change. The class Config swaps
 * in the Real* shadows so the real TabHost, TabSpec, TabActivity and ActivityGroup code runs.
 * Dialog steps take the newest dialog from Me.dialog, so each one must come right after the click
 * that opens it.
 */
package com.ralladex.qianmaila.my;

import static com.ralladex.qianmaila.my.Me.click;
import static com.ralladex.qianmaila.my.Me.open;
import static com.ralladex.qianmaila.my.Me.shown;
import static com.ralladex.qianmaila.my.Me.tap;
import static com.ralladex.qianmaila.my.Me.toasted;
import static com.ralladex.qianmaila.my.Me.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.StartApp;
import com.ralladex.qianmaila.main.WodeActivity;
import com.ralladex.qianmaila.shadows.RealActivityGroup;
import com.ralladex.qianmaila.shadows.RealTabActivity;
import com.ralladex.qianmaila.shadows.RealTabHost;
import com.ralladex.qianmaila.shadows.RealTabSpec;
import com.ralladex.qianmaila.standin.StandinServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Wallet jobs, each from tab 我的 of the started app, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabSpec.class, RealTabActivity.class, RealActivityGroup.class})
public class WalletJobsTest {

    @Test
    public void walletShowsBalancesAndItsExplanation() throws Exception {
        // Try-with-resources closes this test's server even when an assertion throws.
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity wallet = open(Me.wode(server), R.id.liQianbao);
            // shown matches the text anywhere on the screen, so this proves that the three
            // balances appear, but not which field holds each one.
            assertTrue(shown(wallet, "500.00") && shown(wallet, "300.00") && shown(wallet, "88.00"));
            // This field is read by id, so 20.00 must be its exact text, not just text somewhere
            // on the page.
            assertEquals("20.00", ((TextView) wallet.findViewById(R.id.tvshanghushouyi)).getText().toString());
            Activity about = open(wallet, R.id.tvTopRight);
            assertTrue(shown(about, "钱包说明"));
        }
    }

    @Test
    public void eachWalletHistoryListsItsRows() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity wallet = open(Me.wode(server), R.id.liQianbao);
            // Every history is opened from the same wallet activity, and one known row string per
            // list shows that the list filled from the server's data.
            assertTrue(shown(open(wallet, R.id.liyaoqingjin), "201710020002"));
            assertTrue(shown(open(wallet, R.id.limailadou), "积分支付"));
            assertTrue(shown(open(wallet, R.id.lidilishouyi), "老北京炸酱面"));
            assertTrue(shown(open(wallet, R.id.lituijianshouyi), "李四"));
            assertTrue(shown(open(wallet, R.id.lishanghushouyi), "鲜果时光"));
            assertTrue(shown(open(wallet, R.id.lixiaofeijifen), "-10.00"));
        }
    }

    @Test
    public void giveACouponToAFriend() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity coupons = open(open(Me.wode(server), R.id.liQianbao), R.id.ligouwuquan);
            assertTrue(shown(coupons, "赠送给好友 李四"));
            // purchaseCount is read by id and compared as a string, so "4" must be its whole text.
            assertTrue(((TextView) coupons.findViewById(R.id.purchaseCount)).getText().toString().equals("4"));
            Activity friends = open(coupons, R.id.liShiyong);
            assertTrue(shown(friends, "王五"));
            // tap finds the friend's row by its visible text under the friends page's decor view.
            tap(friends.getWindow().getDecorView(), "李四"); // already has one: the server refuses
            // Me.dialog returns the dialog this tap just opened; rdCheck selects the coupon and
            // btnConfirm sends the request.
            Dialog pick = Me.dialog();
            pick.findViewById(R.id.rdCheck).performClick();
            pick.findViewById(R.id.btnConfirm).performClick();
            // The refusal only shows a toast, so the same friends page stays usable for the second
            // try below.
            assertTrue(toasted("该好友已使用过激活券"));
            tap(friends.getWindow().getDecorView(), "王五");
            pick = Me.dialog();
            pick.findViewById(R.id.rdCheck).performClick();
            pick.findViewById(R.id.btnConfirm).performClick();
            // The gift reaches the server asynchronously, so this polls for up to 10 seconds until
            // friendUsed holds FriendId 3. The first purchase's UsedCount is checked after that.
            assertTrue(StartApp.until(() -> server.data().getJSONArray("friendUsed").toString().contains("\"FriendId\":\"3\""), 10000));
            assertTrue(server.data().getJSONArray("purchases").getJSONObject(0).getString("UsedCount").equals("2"));
        }
    }

    @Test
    public void sharePointsListThenWithdrawWithThePayPassword() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity points = open(open(Me.wode(server), R.id.liQianbao), R.id.lifenxiangjifen);
            assertTrue(shown(points, "400.00"));
            Activity out = open(points, R.id.tvTopRight);
            assertTrue(shown(out, "中国工商银行"));
            // An empty amount is stopped by a toast before any password dialog opens.
            type(out, R.id.etMoney, "");
            click(out, R.id.btnConfirm);
            assertTrue(toasted("请输入提现金额!"));
            type(out, R.id.etMoney, "100");
            click(out, R.id.btnConfirm);
            Dialog pass = Me.dialog();
            // The password view takes its text through its input connection, as a keyboard would,
            // so all six digits arrive as one commit.
            pass.findViewById(R.id.gpvPayPass).onCreateInputConnection(new EditorInfo()).commitText("123456", 1);
            pass.findViewById(R.id.btnConfirm).performClick();
            assertTrue(toasted("操作成功!"));
            // A successful withdrawal finishes the page and leaves the first user's TixianMoney at
            // 200.00.
            assertTrue(out.isFinishing());
            assertTrue(server.data().getJSONArray("users").getJSONObject(0).getString("TixianMoney").equals("200.00"));
        }
    }

    @Test
    public void bankCardsListAndUnbind() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity cards = open(Me.wode(server), R.id.ivBank);
            assertTrue(shown(cards, "**** **** **** 5678"));
            tap(cards.getWindow().getDecorView(), "解绑");
            // The unbind tap opens a confirmation dialog, and its btnConfirm sends the request.
            Me.dialog().findViewById(R.id.btnConfirm).performClick();
            assertTrue(StartApp.until(() -> server.data().getJSONArray("bankCards").isEmpty(), 10000));
            // The list redraws from the server's reply, so the page is polled until the 解绑 button
            // is gone.
            assertTrue(StartApp.until(() -> !StartApp.visibleTexts(cards.getWindow().getDecorView()).contains("解绑"), 10000));
        }
    }

    @Test
    public void addABankCardInThreeSteps() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity cards = open(Me.wode(server), R.id.ivBank);
            Activity step1 = open(cards, R.id.liAdd);
            type(step1, R.id.etName, "张三");
            // A five-digit card number is rejected by a toast while still on step 1.
            type(step1, R.id.etCard, "62220");
            click(step1, R.id.btnNext);
            assertTrue(toasted("请输入正确的卡号!"));
            type(step1, R.id.etCard, "6222020200198765432");
            click(step1, R.id.liCardType);
            Dialog kind = Me.dialog();
            // liCardType2 picks the second card type, which the last check reads back as 信用卡.
            kind.findViewById(R.id.liCardType2).performClick();
            kind.findViewById(R.id.btnOk).performClick();
            Activity step2 = open(step1, R.id.btnNext);
            // Step 2 will not go on without a bank chosen.
            click(step2, R.id.btnNext);
            assertTrue(toasted("请选择银行!"));
            click(step2, R.id.liBank);
            // The bank picker fills from the getBankList request, so the test waits for that
            // request in the server log before it confirms the dialog.
            assertTrue(StartApp.until(() -> server.log.toString().contains("getBankList"), 10000));
            Me.dialog().findViewById(R.id.btnOk).performClick();
            type(step2, R.id.etOpenBank, "中关村支行");
            Activity step3 = open(step2, R.id.btnNext);
            type(step3, R.id.etPhone, "13800138000");
            click(step3, R.id.btnCode);
            assertTrue(toasted("验证码发送成功"));
            // server.smsTo returns the code the server sent to this phone, and that code is typed
            // as the pass.
            type(step3, R.id.etPass, server.smsTo("13800138000"));
            click(step3, R.id.btnNext);
            // The new card is the second row, after the card the server already holds.
            assertTrue(StartApp.until(() -> server.data().getJSONArray("bankCards").size() == 2, 10000));
            assertTrue(server.data().getJSONArray("bankCards").getJSONObject(1).getString("CardType").equals("信用卡"));
            assertEquals("", server.data().getJSONArray("bankCards").getJSONObject(1).getString("IDCard")); // no ID number known yet
        }
    }
}
