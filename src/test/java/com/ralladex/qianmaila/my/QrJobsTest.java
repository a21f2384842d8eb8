/*
 * Opens the 我的 and home tab screens with the tab shadows listed in @Config, navigating through the
 * Me helpers against a StandinServer. Two tests poll the server's request log for a QR image. Two
 * end at the 分享失败！ toast. One types a shop code into the scan screen and ends at the
 * unpaid-payment toast.
 */
package com.ralladex.qianmaila.my;

import static com.ralladex.qianmaila.my.Me.click;
import static com.ralladex.qianmaila.my.Me.open;
import static com.ralladex.qianmaila.my.Me.shown;
import static com.ralladex.qianmaila.my.Me.toasted;
import static com.ralladex.qianmaila.my.Me.type;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AdapterView;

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

/** QR codes and sharing. Sharing goes to the share stand-in, which reports every share failed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabSpec.class, RealTabActivity.class, RealActivityGroup.class})
public class QrJobsTest {

    @Test
    public void myQrCodeAndSharedInvitation() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity qr = open(Me.wode(server), R.id.liShareErweima);
            // The QR image is fetched asynchronously, so the test waits up to 10000 for its
            // request to appear in the log.
            assertTrue(StartApp.until(() -> server.log.toString().contains("qr/user_1.png"), 10000));
            Activity invite = open(qr, R.id.tvTopRight);
            assertTrue(shown(invite, "MAILA0001"));
            click(invite, R.id.liShareWexin);
            assertTrue(toasted("分享失败！"));
        }
    }

    @Test
    public void shareSheetOfAProduct() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity home = Me.tab(server, 0, 0);
            assertTrue(shown(home, "鲜果时光"));
            AdapterView<?> featured = (AdapterView<?>) home.findViewById(R.id.fancyCoverFlow);
            // Clicks the first cover-flow item with no view and id 0, which opens that product's
            // detail screen.
            featured.performItemClick(null, 0, 0);
            Activity product = StartApp.next();
            Activity sheet = open(product, R.id.llShare);
            click(sheet, R.id.btnWeixin);
            assertTrue(toasted("分享失败！"));
        }
    }

    @Test
    public void scanAShopCodeAndPayStaysUnpaid() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity scan = open(Me.wode(server), R.id.liSaoyiSao);
            click(scan, R.id.btnConfirm);
            assertTrue(toasted("请输入二维码内容"));
            // Code 90 is the id of the shop that the pay screen then names.
            type(scan, R.id.etCode, "90");
            Activity pay = open(scan, R.id.btnConfirm);
            assertTrue(shown(pay, "鲜果时光"));
            type(pay, R.id.etMoney, "12");
            click(pay, R.id.btnPay);
            Me.dialog().findViewById(R.id.btnConfirm).performClick();
            assertTrue(toasted("支付未完成，订单待支付"));
        }
    }

    @Test
    public void shopQrCodeFromTheShopPage() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity home = Me.tab(server, 0, 0);
            assertTrue(shown(home, "鲜果时光"));
            Activity shop = open(home, R.id.advertShopImg2);
            assertTrue(shown(shop, "老北京炸酱面"));
            Activity qr = open(shop, R.id.liQRCode);
            assertTrue(shown(qr, "老北京炸酱面"));
            // The shop opened from advertShopImg2 is shop 11, whose code image is requested.
            assertTrue(StartApp.until(() -> server.log.toString().contains("qr/supp_11.png"), 10000));
        }
    }
}
