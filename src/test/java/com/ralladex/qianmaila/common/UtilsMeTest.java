/*
 * Checks that UtilsMe stores the user taken from a server UserInfo JSON object, reports a login
 * only when a token was stored, and clears the stored user on logout. Robolectric gives each test
 * fresh app storage, so every test here starts logged out.
 */
package com.ralladex.qianmaila.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login state and the stored user, from the server's UserInfo. */
@RunWith(RobolectricTestRunner.class)
public class UtilsMeTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static final String USER = "{\"UserId\":\"17\",\"UserName\":\"小王\",\"Token\":\"tk1\",\"UserImage\":\"u/17.jpg\","
            + "\"AddrDetail\":\"文三路1号\",\"Address\":\"\",\"Province\":\"浙江\",\"City\":\"杭州市\",\"Dist\":\"西湖区\","
            + "\"Sign\":\"hi\",\"FavorUserName\":\"老李\",\"FavorUserMobile\":\"13800000000\"}";

    @Test
    public void loginStoresTheUserAndLogoutForgetsIt() {
        assertFalse(UtilsMe.isLogin(ctx));
        assertTrue(UtilsMe.setUserInfo(ctx, JSONObject.parseObject(USER)));
        assertTrue(UtilsMe.isLogin(ctx));
        assertEquals("17", UtilsMe.getUid(ctx));
        assertEquals("u/17.jpg", UtilsMe.getUImg(ctx));
        assertEquals("西湖区", UtilsMe.getDist(ctx));
        assertEquals("13800000000", UtilsMe.getFavorUserMobile(ctx));

        // After deleteUserinfo, a stored field such as City reads back as an empty string, not
        // null.
        UtilsMe.deleteUserinfo(ctx);
        assertFalse(UtilsMe.isLogin(ctx));
        assertEquals("", UtilsMe.getCity(ctx));
    }

    @Test
    public void aUserWithoutTokenIsNotLoggedIn() {
        JSONObject user = JSONObject.parseObject(USER);
        // The rest of the user is still stored and setUserInfo still reports success; only the
        // missing Token keeps isLogin false.
        user.remove("Token");
        assertTrue(UtilsMe.setUserInfo(ctx, user));
        assertFalse(UtilsMe.isLogin(ctx));
    }

    @Test
    public void missingUserInfoIsRefused() {
        // A null user is refused outright and the app stays logged out.
        assertFalse(UtilsMe.setUserInfo(ctx, null));
        assertFalse(UtilsMe.isLogin(ctx));
    }
}
