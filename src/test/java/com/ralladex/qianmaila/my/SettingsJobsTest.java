/*
 * Opens the main tabs through the Steps helpers, walks from 我的 into settings and its sub-screens,
 * and checks each change on screen and in the first user of the server's data. settings() and
 * security() chain the navigation and store tabs and wode in fields, which the logout test uses
 * when going back and reading the current tab. Pay passwords are typed through the grid view's
 * input connection. SMS codes come from server.smsTo, and a code passed through wrong(...) is
 * refused before the real one is typed.
 */
package com.ralladex.qianmaila.my;

import static com.ralladex.qianmaila.login.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jungly.gridpasswordview.GridPasswordView;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.StartApp;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.dlg.DlgAlert;
import com.ralladex.qianmaila.main.MainTabActivity;
import com.ralladex.qianmaila.main.WodeActivity;
import com.ralladex.qianmaila.shadows.RealActivityGroup;
import com.ralladex.qianmaila.shadows.RealTabActivity;
import com.ralladex.qianmaila.shadows.RealTabHost;
import com.ralladex.qianmaila.shadows.RealTabSpec;
import com.ralladex.qianmaila.standin.StandinServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Settings and logout, profile, security, login and pay passwords, phone change, cache, reminders. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabSpec.class, RealTabActivity.class, RealActivityGroup.class})
public class SettingsJobsTest {
    // Application context for reading what UtilsMe stores locally and for the files and cache
    // dirs.
    private final Context app = RuntimeEnvironment.getApplication();
    private MainTabActivity tabs;
    private WodeActivity wode;

    @After
    public void quitApp() {
        // quit() is a Steps helper; @After makes it run after every test, including one that
        // fails.
        quit();
    }

    private JSONObject user1(StandinServer server) {
        // The first user in the server's users array is the account these tests sign in as.
        return server.data().getJSONArray("users").getJSONObject(0);
    }

    /** Logged in as 13800138000: 我的 → settings. */
    private MySettingActivity settings() throws Exception {
        // Both fields are set here so that later steps can go back to wode and read the tab host.
        tabs = tabs();
        wode = wode(tabs);
        click(wode, R.id.ivSetting);
        return next(MySettingActivity.class);
    }

    private MySecurityActivity security() throws Exception {
        click(settings(), R.id.tvSecurity);
        return next(MySecurityActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void pay(Activity a, String digits) throws Exception {
        // The grid is cleared first so that each call enters exactly the given digits. commitText
        // on the view's own input connection enters them as typing would, and btnNext then
        // submits.
        GridPasswordView grid = (GridPasswordView) a.findViewById(R.id.gpv_zhifuPass);
        grid.clearPassword();
        grid.onCreateInputConnection(new EditorInfo()).commitText(digits, 1);
        click(a, R.id.btnNext);
    }

    @Test
    public void settingsShowTheUserAndLogOut() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            MySettingActivity set = settings();
            assertTrue(StartApp.visibleTexts(set.getWindow().getDecorView()).containsAll(Arrays.asList("张三", "13800138000")));
            // The token is read before logout so that its removal from the server can be checked
            // afterwards.
            String token = UtilsMe.getAuth(app);
            click(set, R.id.btnExit);
            // Cancelling the confirm dialog must leave the user signed in.
            ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
            assertTrue(UtilsMe.isLogin(app));
            click(set, R.id.btnExit);
            DlgAlert confirm = (DlgAlert) ShadowDialog.getLatestDialog();
            confirm.findViewById(R.id.btnConfirm).performClick();
            back(wode, set);
            assertFalse(UtilsMe.isLogin(app));
            // Logout removes the token from the server user's Tokens as well as locally, and the
            // main tabs return to tab 0.
            assertFalse(user1(server).getJSONArray("Tokens").contains(token));
            assertEquals(0, tabs.getTabHost().getCurrentTab());
        }
    }

    @Test
    public void profileNicknameSignatureAndAvatar() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            click(settings(), R.id.liMy);
            MyInfoActivity info = next(MyInfoActivity.class);
            assertEquals("张三", text(info, R.id.tvAlias));
            click(info, R.id.liAlias);
            MyAliasModifyActivity alias = next(MyAliasModifyActivity.class);
            type(alias, R.id.etAlias, "");
            click(alias, R.id.btnSave);
            toast("请输入呢称!");
            type(alias, R.id.etAlias, "小张");
            click(alias, R.id.btnSave);
            assertTrue(StartApp.until(alias::isFinishing, 10000));
            click(info, R.id.liSign);
            MySignModifyActivity sign = next(MySignModifyActivity.class);
            type(sign, R.id.etSign, "天天好心情");
            click(sign, R.id.btnSave);
            assertTrue(StartApp.until(sign::isFinishing, 10000));
            // Both edits reach the server, and the nickname is also stored locally for getUName.
            assertEquals("小张", user1(server).getString("UserName"));
            assertEquals("天天好心情", user1(server).getString("Sign"));
            assertEquals("小张", UtilsMe.getUName(app));

            click(info, R.id.liImg);
            Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            File png = new File(app.getFilesDir(), "me.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // An 8×8 bitmap compressed to PNG gives a decodable image at the picked path.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The picked path is returned under select_result, the key the info screen reads.
            shadowOf(info).receiveResult(picker, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(png.getPath()))));
            // Two waits: the upload first changes UserImage on the server, and the locally stored
            // image then matches it.
            assertTrue(StartApp.until(() -> user1(server).getString("UserImage").startsWith("upload/"), 10000));
            assertTrue(StartApp.until(() -> user1(server).getString("UserImage").equals(UtilsMe.getUImg(app)), 10000));
        }
    }

    @Test
    public void securityAndLoginPassword() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            MySecurityActivity sec = security();
            // The phone is shown masked, keeping its first three and last four digits.
            assertEquals("138****8000", text(sec, R.id.tvPhone));
            click(sec, R.id.liPass);
            MyPasswordActivity old = next(MyPasswordActivity.class);
            click(old, R.id.btnNext);
            toast("请输入密码!");
            type(old, R.id.etPass, "000000");
            click(old, R.id.btnNext);
            toast("密码错误");
            type(old, R.id.etPass, "123456");
            click(old, R.id.btnNext);
            // Waits for the next screen to be started before next() reads it.
            assertTrue(StartApp.until(() -> started() != null, 10000));
            MyPasswordNewActivity pass = next(MyPasswordNewActivity.class);
            type(pass, R.id.etPass, "qwe789");
            click(pass, R.id.btnNext);
            // Going back from the new-password screen also finishes the old-password screen.
            back(old, pass);
            assertTrue(old.isFinishing());
            assertEquals("qwe789", user1(server).getString("Pass"));
        }
    }

    @Test
    public void payPasswordSetChangedAndForgotten() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            // An empty PayPass puts the screen into set mode, titled 设置支付密码; once a pay password
            // exists it opens as 修改支付密码.
            user1(server).put("PayPass", "");
            MySecurityActivity sec = security();
            click(sec, R.id.liPayPass);
            MyPayActivity set = next(MyPayActivity.class);
            assertEquals("设置支付密码", text(set, R.id.tvTopTitle));
            pay(set, "112233");
            assertTrue(StartApp.until(set::isFinishing, 10000));
            assertEquals("112233", user1(server).getString("PayPass"));

            click(sec, R.id.liPayPass);
            MyPayActivity change = next(MyPayActivity.class);
            assertEquals("修改支付密码", text(change, R.id.tvTopTitle));
            // Change mode asks for the current password first. A wrong one toasts and keeps the
            // screen, and the right one switches tvTitle to the new-password prompt.
            pay(change, "000000");
            toast("密码错误");
            pay(change, "112233");
            assertTrue(StartApp.until(() -> text(change, R.id.tvTitle).equals("请输入新的支付密码"), 10000));
            pay(change, "445566");
            assertTrue(StartApp.until(change::isFinishing, 10000));
            assertEquals("445566", user1(server).getString("PayPass"));

            click(sec, R.id.liPayPass);
            click(next(MyPayActivity.class), R.id.liForgetPass);
            MyPayPasswordNewActivity forgot = next(MyPayPasswordNewActivity.class);
            type(forgot, R.id.etPass1, "778899");
            // The two entries differ in the last digit, so 不对该密码! shows; only matching entries
            // lead to 验证码发送成功.
            type(forgot, R.id.etPass2, "778890");
            click(forgot, R.id.btnNext);
            toast("不对该密码!");
            type(forgot, R.id.etPass2, "778899");
            click(forgot, R.id.btnNext);
            toast("验证码发送成功");
            MyPhoneCodeActivity code = next(MyPhoneCodeActivity.class);
            type(code, R.id.etPhone, wrong(server.smsTo("13800138000")));
            click(code, R.id.btnNext);
            toast("验证码错误");
            type(code, R.id.etPhone, server.smsTo("13800138000"));
            click(code, R.id.btnNext);
            assertTrue(StartApp.until(() -> started() != null, 10000));
            MySettingOkActivity ok = next(MySettingOkActivity.class);
            // The new pay password is stored once the SMS code is accepted.
            assertEquals("778899", user1(server).getString("PayPass"));
            click(ok, R.id.ivTopBack);
            back(code, ok);
            back(forgot, code);
            assertTrue(forgot.isFinishing());
        }
    }

    @Test
    public void phoneNumberChanged() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            MySecurityActivity sec = security();
            click(sec, R.id.liPhone);
            MyPhoneChangeActivity change = next(MyPhoneChangeActivity.class);
            click(change, R.id.btnNext);
            toast("请输入手机号码");
            type(change, R.id.etPhone, "13500135000");
            click(change, R.id.btnNext);
            toast("验证码发送成功");
            MyPhoneCodeActivity code = next(MyPhoneCodeActivity.class);
            // The code screen shows the new number masked, not the current one.
            assertEquals("135****5000", text(code, R.id.tvPhone));
            type(code, R.id.etPhone, wrong(server.smsTo("13500135000")));
            click(code, R.id.btnNext);
            toast("验证码错误");
            type(code, R.id.etPhone, server.smsTo("13500135000"));
            click(code, R.id.btnNext);
            back(change, code);
            back(sec, change);
            // The number changes on the server and in the locally stored account, and the security
            // screen shows the new masked number.
            assertEquals("13500135000", user1(server).getString("Mobile"));
            assertEquals("13500135000", UtilsMe.getAccount(app));
            assertEquals("135****5000", text(sec, R.id.tvPhone));
        }
    }

    @Test
    public void cacheClearedAndReminders() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            MySettingActivity set = settings();
            // 4096 zero bytes in the cache dir make the shown size non-zero before clearing.
            File junk = new File(app.getCacheDir(), "junk.bin");
            try (FileOutputStream out = new FileOutputStream(junk)) {
                out.write(new byte[4096]);
            }
            click(set, R.id.tvUse);
            MyCacheActivity cache = next(MyCacheActivity.class);
            assertFalse(text(cache, R.id.tvCache).equals("0K"));
            click(cache, R.id.liCleanCache);
            // Clearing deletes the file itself, and the size label drops to 0K.
            assertFalse(junk.exists());
            assertEquals("0K", text(cache, R.id.tvCache));

            click(set, R.id.tvWarring);
            MyEffectActivity effect = next(MyEffectActivity.class);
            assertEquals("消息提醒", text(effect, R.id.tvTopTitle));
            click(effect, R.id.ivTopBack);
            assertTrue(effect.isFinishing());
        }
    }
}
