/*
 * Drives the product detail screens, each one built directly from its activity class with the
 * extras that its caller would pass, rather than reached from the launcher. Shared steps at the
 * top build and settle an activity, poll the view tree or the latest toast, tap a view or an SKU
 * choice, and look up a row in the StandinServer's JSON tables. Tests that need a user call
 * Me.login before the activity opens. The favourite test instead taps first to check the redirect
 * to LoginActivity. Each test owns its server through try-with-resources, and every detail page in
 * a test reads from that same server.
 */
package com.ralladex.qianmaila.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.StartApp;
import com.ralladex.qianmaila.my.Me;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.login.LoginActivity;
import com.ralladex.qianmaila.my.MyConfirmDingdanActivity;
import com.ralladex.qianmaila.standin.StandinServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Product jobs: detail, favourite, review like, SKU and cart, buy now, reviews. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    /** Opens cls as its caller does (extras k1, v1, ...) and lets its first replies arrive. */
    public static Activity open(Class<? extends Activity> cls, String... extras) throws Exception {
        Intent it = new Intent();
        // Extras come in key, value pairs, so ("prodId", "1") gives one extra prodId=1. An odd
        // count makes extras[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) it.putExtra(extras[i], extras[i + 1]);
        // This runs before every build, including a second open inside one test, as with products
        // 1 and 3.
        StartApp.newProcess();
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can report isShown.
        Activity a = Robolectric.buildActivity(cls, it).setup().get();
        // The app's loop then runs for 1500 ms so the first server replies are drawn before the
        // test asserts anything.
        StartApp.run(1500);
        return a;
    }

    public static boolean shows(Activity a, String text) throws Exception {
        // The visible texts are joined with "|", so a pattern such as "a|b|c" matches only when
        // those texts appear next to each other in that order. Polling goes on for up to 5
        // seconds.
        if (StartApp.until(() -> String.join("|", StartApp.visibleTexts(a.getWindow().getDecorView())).contains(text), 5000)) return true;
        // On a miss, this prints what was visible and returns false, so the caller's assertTrue
        // fails with the screen's text in the output.
        System.out.println("not shown: " + text + " in " + StartApp.visibleTexts(a.getWindow().getDecorView()));
        return false;
    }

    public static boolean toast(String text) throws Exception {
        // Only the latest toast is compared, so a matching toast that a newer one has replaced
        // does not count.
        return StartApp.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Taps view id of a; ButterKnife's listeners take one click a frame, so a frame passes first. */
    public static void click(Activity a, int id) throws Exception {
        StartApp.run(100);
        // performClick returns true only when a listener handled the click, so the assertion also
        // catches a view that has no listener.
        assertTrue(a.findViewById(id).performClick());
    }

    /** Taps choice i of the SKU panel's row id once the SKU list has arrived. */
    static void pick(Activity a, int id, int i) throws Exception {
        ViewGroup choices = (ViewGroup) a.findViewById(id);
        // Choice i exists only once the row has more than i children; for i = 1, the row needs
        // two.
        assertTrue(StartApp.until(() -> choices.getChildCount() > i, 5000));
        choices.getChildAt(i).performClick();
    }

    public static JSONObject row(StandinServer server, String table, String key, String value) {
        JSONArray rows = server.data().getJSONArray(table);
        // This returns the first row whose key equals value, compared as strings. With no match it
        // returns null, which the tests use to prove that a row was deleted.
        for (int i = 0; i < rows.size(); i++) if (value.equals(rows.getJSONObject(i).getString(key))) return rows.getJSONObject(i);
        return null;
    }

    @Test
    public void detailShowsB2cProductAndOnlineProductWithItsShop() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity b2c = open(A_B2C_ProductDetailActivity.class, "prodId", "1");
            assertTrue(shows(b2c, "纯棉短袖T恤|¥|59.00|10.00|320笔"));
            assertTrue(shows(b2c, "请选择颜色尺码|商品评价|( 1 )|李四|质量很好，穿着舒服。"));
            // isShown needs the view and each of its ancestors to be visible, so false means the
            // shop button is hidden for this product.
            assertFalse(b2c.findViewById(R.id.llbtnShop).isShown());
            Activity online = open(A_B2C_ProductDetailActivity.class, "prodId", "3");
            assertTrue(shows(online, "全棉四件套|¥|299.00|15.00|45笔|北京市 北京"));
            assertTrue(shows(online, "优选家居"));
            assertTrue(online.findViewById(R.id.llbtnShop).isShown());
        }
    }

    @Test
    public void favouriteAProductAfterLoggingIn() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity a = open(A_B2C_ProductDetailActivity.class, "prodId", "2");
            click(a, R.id.llFavorUnSel);
            // With no user logged in, the favourite tap starts LoginActivity instead.
            assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            // The login happens while the activity is already open, and the next tap on the same
            // activity then succeeds.
            Me.login(server, 0);
            click(a, R.id.llFavorUnSel);
            assertTrue(StartApp.until(() -> a.findViewById(R.id.llFavorSel).isShown(), 5000));
            // Favouriting adds a favorProds row for product 2 owned by user 1. Tapping llFavorSel
            // below removes it, so row returns null.
            assertEquals("1", row(server, "favorProds", "ProdId", "2").getString("UserId"));
            click(a, R.id.llFavorSel);
            assertTrue(StartApp.until(() -> a.findViewById(R.id.llFavorUnSel).isShown(), 5000));
            assertEquals(null, row(server, "favorProds", "ProdId", "2"));
        }
    }

    @Test
    public void likeTheFirstReview() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Me.login(server, 0);
            Activity a = open(A_B2C_ProductDetailActivity.class, "prodId", "1");
            click(a, R.id.ivZan);
            // The like is written asynchronously, so the test polls until an evalLikes row for
            // user 1 exists and then checks that it points at evaluation 1.
            assertTrue(StartApp.until(() -> row(server, "evalLikes", "UserId", "1") != null, 5000));
            assertEquals("1", row(server, "evalLikes", "UserId", "1").getString("EvalId"));
        }
    }

    @Test
    public void pickASkuAndAddToCart() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Me.login(server, 0);
            Activity a = open(A_B2C_ProductDetailActivity.class, "prodId", "1");
            click(a, R.id.llbtnCartPlus);
            // Adding to the cart before any SKU is picked gives only a toast.
            assertTrue(toast("请选择颜色尺码"));
            click(a, R.id.llSkuNames);
            // llSkuNames opens the SKU panel, and the panel is polled until it shows.
            assertTrue(StartApp.until(() -> a.findViewById(R.id.llItemDetail).isShown(), 5000));
            pick(a, R.id.llColor, 0);  // the first colour, before a size: the product's price
            assertEquals("￥59.00", ((TextView) a.findViewById(R.id.tvItemPMoney)).getText().toString());
            pick(a, R.id.llColor, 1);  // 黑色
            pick(a, R.id.llSize, 1);   // L
            click(a, R.id.btnGoumaiche);
            assertTrue(toast("该商品已加入购物车"));
            JSONObject line = row(server, "cart", "ProdId", "1");
            // The chosen colour and size resolve to SKUId 104 in the server's cart row, added with
            // a count of 1.
            assertEquals("104", line.getString("SKUId"));
            assertEquals("1", line.getString("ProdCount"));

            Activity plain = open(A_B2C_ProductDetailActivity.class, "prodId", "2"); // 无线蓝牙耳机, no SKUs
            // A product without SKUs keeps the cart button shown and adds to the cart without the
            // panel.
            assertTrue(plain.findViewById(R.id.llbtnCartPlus).isShown());
            click(plain, R.id.llbtnCartPlus);
            assertTrue(StartApp.until(() -> row(server, "cart", "ProdId", "2") != null, 5000));
        }
    }

    @Test
    public void buyNowOpensOrderConfirmationWithTheSkuAndDefaultAddress() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Me.login(server, 0);
            Activity a = open(A_B2C_ProductDetailActivity.class, "prodId", "3");
            click(a, R.id.llSkuNames);
            pick(a, R.id.llColor, 1);  // 粉色
            click(a, R.id.btnMay);
            // StartApp.next returns the activity that buy-now started, here the order
            // confirmation.
            Activity confirm = StartApp.next();
            assertTrue(confirm instanceof MyConfirmDingdanActivity);
            assertTrue(shows(confirm, "优选家居"));
            // The confirmation lists product, colour, unit price and count as adjacent texts.
            assertTrue(shows(confirm, "全棉四件套|粉色|￥309.00|1"));
            assertTrue(shows(confirm, "张三"));
            assertTrue(shows(confirm, "中关村大街27号1单元101"));
            // The confirmation's contents come from the getSubmitOrderData request seen in the
            // server log.
            assertTrue(server.log.toString().contains("getSubmitOrderData"));
        }
    }
    @Test
    public void bShopProductDetailPagesItsReviews() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Me.login(server, 0);
            JSONArray evals = server.data().getJSONArray("evaluations");
            // Eleven more reviews by user 2 on product 5 of supplier 90, with ids 100 to 110, are
            // added to evaluations before the page opens, so the reviews need more than one page.
            for (int i = 0; i < 11; i++) {
                evals.add(JSONObject.parseObject("{\"Id\":\"" + (100 + i) + "\",\"UserId\":\"2\",\"SuppId\":\"90\",\"ProdId\":\"5\","
                        + "\"Content\":\"评价" + i + "\",\"EvalMark\":\"4\",\"Pictures\":\"\",\"RecTime\":\"1700500000000\"}"));
            }
            Activity a = open(B_ProductDetailActivity.class, "prodId", "5");
            assertTrue(shows(a, "红富士苹果 500g"));
            assertTrue(shows(a, "月售 860"));
            // PullToRefreshListView wraps the real ListView, and getRefreshableView returns it so
            // its adapter rows can be counted.
            ListView list = ((PullToRefreshListView) a.findViewById(R.id.lvList)).getRefreshableView();
            assertTrue(StartApp.until(() -> list.getAdapter().getCount() == 14, 5000));
            // 12 reviews: scrolling down to the end of the first 10 loads the next page of 2
            assertTrue(StartApp.until(() -> {
                // Each poll scrolls 400 px further, so the list reaches its last row and requests
                // the next page within the 8 seconds.
                list.scrollListBy(400);
                return list.getAdapter().getCount() == 16;
            }, 8000));
            // Opening this page also loads the supplier's cart through getShopCartListBySuppId.
            assertTrue(server.log.toString().contains("getShopCartListBySuppId"));
        }
    }

    @Test
    public void allReviewsOfAProduct() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity a = open(A_B2C_ProductDetailActivity.class, "prodId", "1");
            click(a, R.id.tvAllCommentView);
            Activity all = StartApp.next();
            assertTrue(all instanceof CommentListActivity);
            assertTrue(shows(all, "全部评价"));
            // The two spaces between name, score and date are part of the row's text.
            assertTrue(shows(all, "李四  5分  2023-11-19|质量很好，穿着舒服。"));
        }
    }
}
