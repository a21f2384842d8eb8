package com.ralladex.qianmaila.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

/** The stand-in backend reached the way the app reaches it: loopj, the app's URLs, the hosts file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain Application: these checks need none of the app's own
public class StandinServerTest {
    /**
     * A is plain http and F is https, matching the two ports the server is started on.
     */
    private static final String A = "http://api.server.example/app/";
    private static final String F = "https://app.shop.example/api/";
    private static StandinServer server;

    @BeforeClass
    public static void start() throws Exception {
        // Ports 80 and 443 are the defaults for http and https, so the app's URLs, which carry no
        // port, reach it unchanged.
        server = new StandinServer(80, 443);
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    @Test
    public void everyHostAnswersWithTheKeysTheAppReads() throws Exception {
        RequestParams home = new RequestParams();
        home.put("CityId", 1);
        home.put("CityName", "北京");
        home.put("Longitude", Double.valueOf(0));
        home.put("Latitude", Double.valueOf(0));
        home.put("UserId", "");
        home.put("Token", "");
        home.put("searchKey", "");
        home.put("page", 0);
        // The parameters mirror a first launch: city 1, zero coordinates, and no user or token
        // yet.
        JSONObject r = post(A + "userAPI/getShouyeInfo", home);
        assertEquals(1, r.getIntValue("status"));
        for (String key : new String[] {"advertList", "shopKindList", "newsList", "hotShopList", "tjProdList", "shProdList"}) {
            assertFalse(key, r.getJSONArray(key).isEmpty());
        }
        // Exact counts, not just non-empty, so these two lists are pinned to the server's fixed
        // data.
        assertEquals(2, r.getJSONArray("proadSuppList").size());
        assertEquals(10, r.getJSONArray("proadKindList").size());
        // distance must arrive as a JSON number, not as a quoted string.
        assertTrue(r.getJSONArray("hotShopList").getJSONObject(0).get("distance") instanceof Number);

        RequestParams reviews = new RequestParams();
        reviews.put("SuppId", "90");
        reviews.put("UserId", "1");
        reviews.put("Token", "standin-token-1");
        reviews.put("page", 0);
        r = post(F + "userAPI/getProdEvaluateList", reviews);
        assertTrue(r.getJSONObject("evalInfo").get("average") instanceof Number);
        JSONObject review = r.getJSONArray("evalList").getJSONObject(0);
        for (String key : new String[] {"Id", "Content", "EvalMark", "Pictures", "RecTime", "UserId", "UserImage", "UserName", "guanzhuCount", "isGuanzhu"}) {
            assertTrue(key, review.containsKey(key));
        }

        RequestParams code = new RequestParams();
        code.put("Mobile", "13700137001");
        code.put("Type", "0");
        // Mass is the md5 of the mobile number followed by "maila", computed the same way in every
        // code request here.
        code.put("Mass", Backend.md5("13700137001maila"));
        // A host different from A and F, so replies are checked on a third host as well.
        assertEquals(1, post("http://app.example/api/userAPI/getPhoneCode", code).getIntValue("status"));

        // The crop endpoint must return a PNG at exactly the requested w and h (750 by 500 here).
        assertPng(750, 500, get("http://app.shop-sample.example/app/genaralAPI/getCropImage?url=http://app.shop-sample.example/app/shop/11.png&w=750&h=500"));
        for (String url : new String[] {"http://app.shopsite.example/app/kind/1.png", "http://app.shop.example/files/shop/11.png", "http://images.example/upload/a.png"}) {
            assertPng(64, 64, get(url));
        }
    }

    @Test
    public void cartAddIsListedByTheCartScreensDoubleSlashPath() throws Exception {
        RequestParams add = user();
        add.put("ProdId", "1");
        add.put("SKUId", "102");
        add.put("ProdCount", "2");
        assertEquals(1, post(A + "userAPI/addToShopCart", add).getIntValue("status"));

        // The leading slash after A's trailing slash gives ".../app//userAPI/getShopCartList"; the
        // item added above must still be listed under that path.
        JSONArray shops = post(A + "/userAPI/getShopCartList", user()).getJSONArray("list");
        assertEquals("0", shops.getJSONObject(0).getString("SuppId"));
        JSONObject item = shops.getJSONObject(0).getJSONArray("prodList").getJSONObject(0);
        assertEquals("1", item.getString("ProdId"));
        assertEquals("2", item.getString("ProdCount"));
        // "L" is what the server's data holds for SKU 102; ProdCount "2" echoes the add above.
        assertEquals("L", item.getJSONObject("skuInfo").getString("PrlName2"));
    }

    @Test
    public void wrongPasswordOrCodeIsRefusedWithAMessage() throws Exception {
        RequestParams pass = user();
        // "000000" is expected not to be user 1's password.
        pass.put("Pass", "000000");
        pass.put("Type", "0");
        assertRefused(post(A + "userAPI/confirmUserPass", pass));

        RequestParams send = new RequestParams();
        send.put("Mobile", "13900139000");
        send.put("Type", "1");
        send.put("Mass", Backend.md5("13900139000maila"));
        assertEquals(1, post(A + "userAPI/getPhoneCode", send).getIntValue("status"));
        // smsTo reads back the code the server recorded for that number, so the test can know it
        // without a phone.
        String sent = server.smsTo("13900139000");
        RequestParams login = new RequestParams();
        login.put("Mobile", "13900139000");
        // The wrong code is whichever of 000000 and 000001 differs from the sent one, so it can
        // never match by chance. For example, if "000000" was sent, "000001" is tried.
        login.put("Code", sent.equals("000000") ? "000001" : "000000");
        assertRefused(post(A + "userAPI/loginByCode", login));
        // put replaces Code in the same params, so Mobile is kept.
        login.put("Code", sent);
        assertEquals("13900139000", post(A + "userAPI/loginByCode", login).getJSONObject("info").getString("Mobile"));
    }

    private static RequestParams user() {
        RequestParams p = new RequestParams();
        p.put("UserId", "1");
        p.put("Token", "standin-token-1");
        return p;
    }

    private static void assertRefused(JSONObject r) {
        // fastjson's getIntValue gives 0 for a missing status, which also counts as a refusal
        // here.
        assertNotEquals(1, r.getIntValue("status"));
        assertFalse(r.getString("message").isEmpty());
    }

    private static void assertPng(int w, int h, byte[] png) {
        ByteBuffer b = ByteBuffer.wrap(png);
        assertEquals(0x89504E47, b.getInt(0));
        // The 8-byte signature, the 4-byte chunk length and the 4-byte "IHDR" put width at offset
        // 16 and height at 20, read big-endian (ByteBuffer's default).
        assertEquals(w, b.getInt(16));
        assertEquals(h, b.getInt(20));
    }

    private static JSONObject post(String url, RequestParams params) throws Exception {
        // UTF-8 is needed so Chinese text such as the city name decodes intact.
        return JSON.parseObject(new String(call(url, params), "UTF-8"));
    }

    private static byte[] get(String url) throws Exception {
        return call(url, null);
    }

    /** One client per call, as the app does; the reply arrives on the main looper. */
    private static byte[] call(String url, RequestParams params) throws Exception {
        // Holds either the body or an AssertionError; null means no reply yet.
        final AtomicReference<Object> reply = new AtomicReference<Object>();
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                reply.set(body);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // The failure is stored rather than thrown, because a throw inside the callback
                // would not reach the test; call() rethrows it.
                reply.set(new AssertionError(url + " -> " + statusCode, error));
            }
        };
        // A null params selects GET; otherwise the params go as a POST form.
        if (params == null) new AsyncHttpClient().get(url, handler);
        else new AsyncHttpClient().post(url, params, handler);
        long end = System.currentTimeMillis() + 15000;
        while (reply.get() == null && System.currentTimeMillis() < end) {
            // Callbacks queued on the paused main looper run only when the test idles it; the 5 ms
            // sleep gives the request time to progress between idles, for up to 15 seconds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (reply.get() instanceof AssertionError) throw (AssertionError) reply.get();
        // Reached with null only when the 15 s deadline passed with no callback.
        assertTrue(url + " timed out", reply.get() != null);
        return (byte[]) reply.get();
    }
}
