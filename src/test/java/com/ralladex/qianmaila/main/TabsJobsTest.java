/*
 * Robolectric tests that drive MainTabActivity against a StandinServer listening on ports 80 and
 * 443, with the Steps helpers building the tab host and following the screens it starts. Each test
 * opens the server in try-with-resources, so it closes when the test ends, and quitApp runs after
 * every test. server.data() serves as both the server's data and the record of what the app sent,
 * so tests edit it to make the server act differently, such as clearing a token or raising the
 * version. They check it again, together with server.log, after waiting with StartApp.until.
 */
package com.ralladex.qianmaila.main;

import static com.ralladex.qianmaila.login.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.StartApp;
import com.ralladex.qianmaila.common.MyUtil;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.find.PengyouquanMainActivity;
import com.ralladex.qianmaila.global.GlobalConst;
import com.ralladex.qianmaila.login.LoginActivity;
import com.ralladex.qianmaila.my.MyQianbaoActivity;
import com.ralladex.qianmaila.my.ScanActivity;
import com.ralladex.qianmaila.shadows.RealActivityGroup;
import com.ralladex.qianmaila.shadows.RealTabActivity;
import com.ralladex.qianmaila.shadows.RealTabHost;
import com.ralladex.qianmaila.shadows.RealTabSpec;
import com.ralladex.qianmaila.standin.StandinServer;

import java.io.File;
import java.nio.file.Paths;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The main tabs and their login gate, exit, logged in elsewhere, push id, messages, discover, update. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabSpec.class, RealTabActivity.class, RealActivityGroup.class})
public class TabsJobsTest {
    // The application context, used to read the stored login state and secure preferences that the
    // app writes.
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void quitApp() {
        quit();
    }

    // The first entry of the server's users array, read to check the client id and edited to end
    // that user's session.
    private JSONObject user1(StandinServer server) {
        return server.data().getJSONArray("users").getJSONObject(0);
    }

    // The host runs each tab as a child activity, so a tab's screen comes from the
    // LocalActivityManager and not from the activity stack.
    private static Activity current(MainTabActivity tabs) {
        return tabs.getLocalActivityManager().getCurrentActivity();
    }

    // Tab 3 (NearShopActivity) opens freely. Each of tabs 1, 2 and 4 instead starts LoginActivity
    // and leaves the host on tab 3. The first back press only shows the exit toast, and the second
    // finishes the host.
    @Test
    public void gatedTabsAskForLoginAndBackTwiceExits() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            MainTabActivity tabs = tabs();
            tab(tabs, 3);
            assertTrue(current(tabs) instanceof NearShopActivity);
            for (int gated : new int[] {1, 2, 4}) {
                tab(tabs, gated);
                // The gated tab must not become current, or its screen would show before the
                // login.
                assertEquals(3, tabs.getTabHost().getCurrentTab());
                next(LoginActivity.class);
            }
            // The same down event is dispatched twice, standing in for two separate presses.
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            tabs.dispatchKeyEvent(back);
            toast("再按一次退出程序" + tabs.getString(R.string.app_name));
            assertFalse(tabs.isFinishing());
            tabs.dispatchKeyEvent(back);
            assertTrue(tabs.isFinishing());
        }
    }

    // Once the user's server tokens are gone, the next authenticated request, made here by the
    // wallet screen, leads the app to toast, forget the user, open LoginActivity, finish the
    // wallet and return the host to tab 0.
    @Test
    public void loggedInElsewhereClearsTheUserAndOpensLogin() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            MainTabActivity tabs = tabs();
            WodeActivity wode = wode(tabs);
            // the home tab's client-id upload, which stops once the server takes it after the login
            assertTrue(StartApp.until(() -> server.log.toString().substring(server.log.toString().lastIndexOf("userAPI/login")).contains("setClientId"), 10000));
            // Lets pending requests finish before the session is ended, so that only the wallet's
            // request meets the cleared token.
            StartApp.run(300);
            user1(server).getJSONArray("Tokens").clear(); // the session ended on the server: logged in on another phone
            click(wode, R.id.liQianbao);
            MyQianbaoActivity wallet = next(MyQianbaoActivity.class);
            toast("登录已失效，请重新登录");
            assertFalse(UtilsMe.isLogin(app));
            next(LoginActivity.class);
            // The wallet screen was opened with a valid login, and it is closed because its
            // request failed.
            assertTrue(wallet.isFinishing());
            assertEquals(0, tabs.getTabHost().getCurrentTab());
        }
    }

    // After the 我的 tab opens, the push id saved in the secure preference maila_getui_cid must be
    // non-empty and must equal the ClientId the server stored for the first user.
    @Test
    public void pushClientIdReachesTheServer() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            wode(tabs());
            String cid = MyUtil.readSecurePrefer(app, "maila_getui_cid");
            assertFalse(cid.isEmpty());
            assertTrue(StartApp.until(() -> server.log.toString().contains("userAPI/setClientId"), 10000));
            assertEquals(cid, user1(server).getString("ClientId"));
        }
    }

    // Three payloads are pushed while the messages tab shows its empty text, and the second one is
    // not JSON. After the test visits the discover tab and returns, the system count reads 2, so
    // only the two JSON payloads are counted. The text is checked on the messages activity
    // captured before the visit.
    @Test
    public void messagesAndDiscoverTabs() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            MainTabActivity tabs = tabs();
            wode(tabs);
            tab(tabs, 1);
            Activity messages = current(tabs);
            assertTrue(messages instanceof XiaoxiActivity);
            assertEquals("暂无新消息", ((TextView) messages.findViewById(R.id.tvXitongCnt)).getText().toString());
            for (String payload : new String[] {"{\"type\":\"1\",\"message\":\"订单已发货\"}", "not json", "{\"type\":\"2\",\"message\":\"新版上线\"}"}) {
                PushManager.getInstance().deliver(tabs, payload);
            }
            StartApp.run(100);
            tab(tabs, 2);
            Activity find = current(tabs);
            assertTrue(find instanceof FindActivity);
            // Each discover row opens its own screen: 朋友圈 opens PengyouquanMainActivity and 扫一扫
            // opens ScanActivity.
            click(find, R.id.liPengyouquan);
            next(PengyouquanMainActivity.class);
            click(find, R.id.liSaoyiSao);
            next(ScanActivity.class);
            tab(tabs, 1);
            assertEquals("2条新消息", ((TextView) messages.findViewById(R.id.tvXitongCnt)).getText().toString());
        }
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            // The server now reports version code 2, which leads to the update offer.
            server.data().getJSONObject("appInfo").put("VersionCode", "2");
            // the storage the app's folders were set to when GlobalConst was first loaded in this JVM
            ShadowEnvironment.setExternalStorageDirectory(Paths.get(GlobalConst.CACHE_DIR).getParent());
            ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>()); // roots an earlier test cached
            MainTabActivity tabs = tabs();
            wode(tabs);
            // The update dialog comes from a server answer, so the test polls until an AlertDialog
            // is showing.
            assertTrue(StartApp.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10000));
            AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(shadowOf(update).getTitle().toString().contains("发现新版本"));
            // Accepting the update makes the tab request storage permission before it downloads.
            update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StartApp.run(100);
            // the tab asks through the tab host, which the user's answer reaches
            ShadowActivity.PermissionsRequest asked = ((ShadowActivity) Shadow.extract(tabs)).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            tabs.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
            // started() can be null until the download finishes. The install is recognised as a
            // VIEW intent whose type is the Android package MIME type.
            assertTrue(StartApp.until(() -> {
                Intent install = started(); // after the system's permission screen
                return install != null && Intent.ACTION_VIEW.equals(install.getAction()) && "application/vnd.android.package-archive".equals(install.getType());
            }, 10000));
            // The downloaded package is written as qianmaila.apk under MyUtil.cache_path and must
            // not be empty.
            assertTrue(new File(MyUtil.cache_path, "qianmaila.apk").length() > 0);
        }
    }
}
