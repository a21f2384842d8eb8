package com.ralladex.qianmaila.login;

import static com.ralladex.qianmaila.login.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.StartApp;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.main.MainTabActivity;
import com.ralladex.qianmaila.main.WodeActivity;
import com.ralladex.qianmaila.my.MyAboutActivity;
import com.ralladex.qianmaila.shadows.RealActivityGroup;
import com.ralladex.qianmaila.shadows.RealTabActivity;
import com.ralladex.qianmaila.shadows.RealTabHost;
import com.ralladex.qianmaila.shadows.RealTabSpec;
import com.ralladex.qianmaila.standin.StandinServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Log in, by SMS code, register, bind a phone after WeChat sign-in, forgotten password, agreements. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabSpec.class, RealTabActivity.class, RealActivityGroup.class})
public class LoginJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void quitApp() {
        // Runs after every test, whether it passed or failed.
        quit();
    }

    private JSONObject user(StandinServer server, String mobile) {
        for (Object u : server.data().getJSONArray("users")) {
            if (mobile.equals(((JSONObject) u).getString("Mobile"))) return (JSONObject) u;
        }
        return null;
    }

    @Test
    public void passwordLoginOpensTheGatedTab() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            MainTabActivity tabs = tabs();
            LoginActivity login = login(tabs);
            // The phone field is still empty here, so the phone check fails first. A wrong
            // password is then refused by the server, and the right one succeeds.
            click(login, R.id.btnLogin);
            toast("手机号不正确！");
            type(login, R.id.etPhoneNum, "13800138000");
            type(login, R.id.etPasswd, "000000");
            click(login, R.id.btnLogin);
            toast("手机号或密码错误");
            type(login, R.id.etPasswd, "123456");
            click(login, R.id.btnLogin);
            toast("登录成功！");
            assertTrue(login.isFinishing());
            assertTrue(server.log.contains("https POST api.server.example /app/userAPI/login")); // the password goes encrypted
            // The auth value the app keeps must be one of the tokens the server recorded for that
            // user.
            assertTrue(user(server, "13800138000").getJSONArray("Tokens").contains(UtilsMe.getAuth(app)));
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .anyMatch(i -> "com.ralladex.qianmaila.BRD_LOGIN".equals(i.getAction())));
            // With a user logged in, the fifth tab opens WodeActivity.
            tab(tabs, 4);
            assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof WodeActivity);
        }
    }

    @Test
    public void smsCodeLogin() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            LoginActivity login = login(tabs());
            click(login, R.id.tvPhoneLogin);
            PhoneStateRegisterActivity sms = next(PhoneStateRegisterActivity.class);
            type(sms, R.id.etPhoneNum, "13900139000");
            click(sms, R.id.btnGetVCode);
            toast("验证码发送成功");
            click(sms, R.id.btnNext);
            toast("请输入验证码！");
            // A code made by wrong from the one sent must be refused; only the code that was sent
            // logs in.
            type(sms, R.id.etVCode, wrong(server.smsTo("13900139000")));
            click(sms, R.id.btnNext);
            toast("验证码错误");
            type(sms, R.id.etVCode, server.smsTo("13900139000"));
            click(sms, R.id.btnNext);
            toast("登录成功！");
            back(login, sms);
            assertTrue(login.isFinishing());
            // User id 2 comes from the server's data for this number, and the number itself is
            // stored as the account.
            assertEquals("2", UtilsMe.getUid(app));
            assertEquals("13900139000", UtilsMe.getAccount(app));
        }
    }

    @Test
    public void registerInTwoSteps() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            LoginActivity login = login(tabs());
            click(login, R.id.tvRegister);
            RegisterGetVCodeActivity step1 = next(RegisterGetVCodeActivity.class);
            type(step1, R.id.etPhoneNum, "13600136000");
            click(step1, R.id.btnGetVCode);
            toast("验证码发送成功");
            assertTrue(server.log.contains("https POST app.example /api/userAPI/getPhoneCode"));
            type(step1, R.id.etVCode, server.smsTo("13600136000"));
            type(step1, R.id.etYCode, "MAILA0001");
            // Next is refused until the agreement box is ticked.
            click(step1, R.id.btnNext);
            toast("需要同意《买啦官方协议》");
            click(step1, R.id.rdAgree);
            click(step1, R.id.btnNext);
            PhoneRegisterActivity step2 = next(PhoneRegisterActivity.class);
            type(step2, R.id.etPasswd, "abc123");
            type(step2, R.id.etConfirmPasswd, "abc124");
            click(step2, R.id.btnRegister);
            // A mismatched confirmation is refused with this toast.
            toast("两次输入的密码不一致！");
            type(step2, R.id.etConfirmPasswd, "abc123");
            click(step2, R.id.btnRegister);
            toast("注册成功！");
            back(step1, step2);
            back(login, step1);
            assertTrue(login.isFinishing());
            JSONObject u = user(server, "13600136000");
            assertEquals("abc123", u.getString("Pass"));
            // The invitation code MAILA0001 ties the new user to user 1 through FavorUserId.
            assertEquals("1", u.getString("FavorUserId"));
            assertEquals("4", u.getString("UserId")); // a number of its own, after the three seed users
            assertEquals(u.getString("UserId"), UtilsMe.getUid(app));
        }
    }

    @Test
    public void weChatSignInBindsAPhoneThenLogsStraightIn() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            LoginActivity login = login(tabs());
            click(login, R.id.tvWeChatLogin);
            // The sign-in does not start the next screen at once, so the looper runs for up to ten
            // seconds until one is started.
            assertTrue(StartApp.until(() -> started() != null, 10000));
            BindPhoneNumberActivity bind = next(BindPhoneNumberActivity.class);
            type(bind, R.id.etPhoneNum, "13700137000");
            click(bind, R.id.btnGetVCode);
            toast("验证码发送成功");
            type(bind, R.id.etVCode, server.smsTo("13700137000"));
            click(bind, R.id.btnNext);
            // Binding needs an invitation code as well as the SMS code.
            toast("请输入邀请码！");
            type(bind, R.id.etYCode, "MAILA0001");
            click(bind, R.id.btnNext);
            toast("登录成功");
            back(login, bind);
            assertTrue(login.isFinishing());
            assertEquals("3", UtilsMe.getUid(app));
            // The server stores an openid for the bound phone, and a later sign-in finds the user
            // by it.
            assertTrue(user(server, "13700137000").getString("wxOpenId").startsWith("wx-"));

            // After the local login data is deleted, signing in again from a new login screen must
            // log straight in as user 3, with no binding screen.
            UtilsMe.deleteUserinfo(app);
            LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(again, R.id.tvWeChatLogin);
            toast("登录成功！");
            assertEquals("3", UtilsMe.getUid(app));
        }
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            LoginActivity login = login(tabs());
            click(login, R.id.tvFindPass);
            FindPasswordActivity find = next(FindPasswordActivity.class);
            type(find, R.id.etPhoneNum, "13900139000");
            click(find, R.id.btnGetVCode);
            toast("验证码发送成功");
            type(find, R.id.etVCode, server.smsTo("13900139000"));
            type(find, R.id.etNewPasswd, "pass99");
            type(find, R.id.etConfirmPasswd, "pass98");
            click(find, R.id.btnConfirm);
            // The mismatch message on this page differs from the one on the registration page.
            toast("不正确密码");
            type(find, R.id.etConfirmPasswd, "pass99");
            click(find, R.id.btnConfirm);
            toast("操作成功");
            assertTrue(find.isFinishing());
            // The reset page has finished, so the new password is entered on the first login
            // screen.
            type(login, R.id.etPhoneNum, "13900139000");
            type(login, R.id.etPasswd, "pass99");
            click(login, R.id.btnLogin);
            toast("登录成功！");
        }
    }

    @Test
    public void aboutUsAndTheAgreement() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            MainTabActivity tabs = tabs();
            LoginActivity login = login(tabs);
            click(login, R.id.tvRegister);
            click(next(RegisterGetVCodeActivity.class), R.id.tvProtocol);
            WebView agreement = (WebView) next(MyAboutActivity.class).findViewById(R.id.webview);
            // The page's content comes through loadData, not at once, so the test waits up to ten
            // seconds for it.
            assertTrue(StartApp.until(() -> shadowOf(agreement).getLastLoadData() != null, 10000));
            assertTrue(shadowOf(agreement).getLastLoadData().data.contains("买啦官方协议"));

            WodeActivity wode = wode(tabs);
            // The about page is reached from the me tab's liAbout entry and loads its text the
            // same way.
            click(wode, R.id.liAbout);
            WebView about = (WebView) next(MyAboutActivity.class).findViewById(R.id.webview);
            assertTrue(StartApp.until(() -> shadowOf(about).getLastLoadData() != null, 10000));
            assertTrue(shadowOf(about).getLastLoadData().data.contains("关于我们"));
        }
    }
}
