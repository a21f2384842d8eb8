package com.ralladex.qianmaila.my;

import static com.ralladex.qianmaila.my.Me.open;
import static com.ralladex.qianmaila.my.Me.shown;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralladex.qianmaila.R;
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

/** Wallet jobs (J44..J55), each from tab 我的 of the started app, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabSpec.class, RealTabActivity.class, RealActivityGroup.class})
public class WalletJobsTest {

    @Test
    public void walletShowsBalancesAndItsExplanation() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity wallet = open(Me.wode(server), R.id.liQianbao);
            assertTrue(shown(wallet, "500.00") && shown(wallet, "300.00") && shown(wallet, "88.00"));
            Activity about = open(wallet, R.id.tvTopRight);
            assertTrue(shown(about, "钱包说明"));
        }
    }

    @Test
    public void eachWalletHistoryListsItsRows() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity wallet = open(Me.wode(server), R.id.liQianbao);
            assertTrue(shown(open(wallet, R.id.liyaoqingjin), "201710020002"));
            assertTrue(shown(open(wallet, R.id.limailadou), "积分支付"));
            assertTrue(shown(open(wallet, R.id.lidilishouyi), "老北京炸酱面"));
            assertTrue(shown(open(wallet, R.id.lituijianshouyi), "李四"));
            assertTrue(shown(open(wallet, R.id.lishanghushouyi), "鲜果时光"));
            assertTrue(shown(open(wallet, R.id.lixiaofeijifen), "-10.00"));
        }
    }
}
