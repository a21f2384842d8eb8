/*
 * Runs mall, category, nearby-tab and shop journeys from the launcher through FromLauncher, whose
 * home, tabs, server and helper steps the tests use as they stand. A list is found by walking the
 * view tree for a shown ListView whose first data row holds a given view id. Rows are then read by
 * asking the adapter for each row's view, so the checks do not depend on what has been laid out on
 * screen. The current pager page is found by its left offset, and names reads the list on that
 * page. cartLoaded, count and the carts field follow the shop page's cart requests in the server
 * log, one request after another within a test.
 */
package com.ralladex.qianmaila.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.StartApp;
import com.ralladex.qianmaila.my.Me;
import com.ralladex.qianmaila.login.LoginActivity;
import com.ralladex.qianmaila.main.FromLauncher;
import com.ralladex.qianmaila.my.MyConfirmDingdanActivity;
import com.ralladex.qianmaila.product.A_B2C_ProductDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Malls, categories, product lists, the nearby tab and the shops' pages, each from the launcher. */
public class ShopJobsTest extends FromLauncher {

    /** Rows of the shown list whose rows hold view id (null while none). */
    static ListView listWith(Activity a, int id) {
        // The search starts at the decor view, so a list anywhere in the window, including inside
        // a pager page, is found.
        return listIn(a.getWindow().getDecorView(), id);
    }

    static ListView listIn(View v, int id) {
        // A list matches only when it is shown, has at least one data row, and the adapter's
        // freshly built view for the first row after the headers contains id. An empty list is
        // skipped until its rows arrive.
        if (v instanceof ListView && v.isShown() && rows((ListView) v) > 0
                && ((ListView) v).getAdapter().getView(((ListView) v).getHeaderViewsCount(), null, (ListView) v).findViewById(id) != null) return (ListView) v;
        if (v instanceof ViewGroup) {
            // This is a depth-first walk in child order, so the first matching list in that order
            // wins.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView hit = listIn(((ViewGroup) v).getChildAt(i), id);
                if (hit != null) return hit;
            }
        }
        // Null means no such list yet, and callers poll until one appears.
        return null;
    }

    /** The pager's current page (where its scrolling ends: nothing draws here, so it never gets there). */
    static View page(Activity a) {
        ViewPager pager = a.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Page i sits at left = i × (width + page margin). For example, with a width of 480, a
            // margin of 0 and current item 1, the child at left 480 is returned.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin())) return pager.getChildAt(i);
        }
        // Null when no child sits at that offset, for example before the page has been added.
        return null;
    }

    /** The shop names of the shown page's list, in order. */
    static List<String> names(Activity a, int nameId) {
        List<String> names = new ArrayList<String>();
        View page = page(a);
        // With no page or no list, the result is an empty list, so a polling check just tries
        // again.
        ListView list = page == null ? null : listIn(page, nameId);
        for (int i = 0; list != null && i < rows(list); i++) {
            // Each row comes from the adapter rather than the screen, so rows that are not laid
            // out are read too.
            View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
            names.add(((TextView) row.findViewById(nameId)).getText().toString());
        }
        return names;
    }

    static int rows(ListView list) {
        // Counts data rows only: the list's count minus headers and footers, or 0 while there is
        // no adapter.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Clicks view id in row n of the list. */
    static void clickRow(ListView list, int n, int id) {
        // The row view is built fresh by getView, so the click runs the listener that the adapter
        // sets on that view.
        list.getAdapter().getView(list.getHeaderViewsCount() + n, null, list).findViewById(id).performClick();
    }

    @Test
    public void b2cAndOnlineMallsWithFrontPageAndAllProducts() throws Exception {
        openHome();
        click(home, "品牌商城");
        Activity mall = open("B2C商城", "商城首页", "全部商品");
        assertTrue(StartApp.until(() -> listWith(mall, R.id.ivProdBannerImage) != null, 8000));
        ListView front = listWith(mall, R.id.ivProdBannerImage);
        // The B2C front page has exactly two banner rows, and row 0 opens product 1.
        assertEquals(2, rows(front));
        clickRow(front, 0, R.id.ivProdBannerImage);
        Intent it = started();
        assertEquals(A_B2C_ProductDetailActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("1", it.getStringExtra("prodId"));

        click(mall, "全部商品");
        assertTrue(StartApp.until(() -> shows(mall, "纯棉短袖T恤") && shows(mall, "无线蓝牙耳机"), 8000));
        click(mall, "无线蓝牙耳机");
        assertEquals("2", started().getStringExtra("prodId"));

        click(home, "网上商城");
        Activity online = open("线上商城");
        ((ViewPager) online.findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue(StartApp.until(() -> shows(online, "全棉四件套") && shows(online, "智能手机") && !shows(online, "纯棉短袖T恤"), 8000));
    }

    @Test
    public void twoLevelCategoriesFilteredThenTheChosenOnesProducts() throws Exception {
        openHome();
        click(home, "品牌商城");
        Activity mall = open("B2C商城");
        mall.findViewById(R.id.ivTopRight1).performClick();
        Activity ctgr = open("服饰", "数码", "家居", "男装", "女装");
        ListView main = ctgr.findViewById(R.id.lvList);
        // performItemClick with a null view picks the second main category, at position 1.
        main.performItemClick(null, 1, 1);
        assertTrue(StartApp.until(() -> shows(ctgr, "手机") && shows(ctgr, "耳机") && !shows(ctgr, "男装"), 8000));
        EditText filter = ctgr.findViewById(R.id.etSearch);
        filter.setText("耳");
        // The filter narrows the shown subcategories to the ones containing 耳.
        assertTrue(StartApp.until(() -> !shows(ctgr, "手机") && shows(ctgr, "耳机"), 2000));
        filter.setText("床");
        // 床 matches no subcategory, so the grid's container is set to GONE.
        assertEquals(View.GONE, ctgr.findViewById(R.id.llGvList).getVisibility());
        filter.setText("");
        GridView sub = ctgr.findViewById(R.id.gvList);
        // The second grid cell's view tagged "1" is clicked. The category page then finishes, and
        // the product list for that subcategory opens.
        sub.getAdapter().getView(1, null, sub).findViewWithTag("1").performClick();
        assertTrue(ctgr.isFinishing());
        Activity list = open("B2C商城 ( 耳机 ) ", "无线蓝牙耳机");
        assertTrue(!shows(list, "纯棉短袖T恤"));
        click(list, "无线蓝牙耳机");
        Intent it = started();
        assertEquals(A_B2C_ProductDetailActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("2", it.getStringExtra("prodId"));
    }

    @Test
    public void productSearchInAMall() throws Exception {
        openHome();
        click(home, "网上商城");
        Activity mall = open("线上商城");
        mall.findViewById(R.id.ivTopRight2).performClick();
        Activity search = open("线上商城", "智能手机", "全棉四件套");
        EditText key = search.findViewById(R.id.et_search);
        key.setText("手机");
        // IME_ACTION_SEARCH runs the search as the keyboard's search key would.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StartApp.until(() -> shows(search, "智能手机") && !shows(search, "全棉四件套"), 8000));
        click(search, "智能手机");
        assertEquals("4", started().getStringExtra("prodId"));
    }

    @Test
    public void nearbyTabByKindSortLayoutAndKeyword() throws Exception {
        openHome();
        // Tab 3 is the nearby screen, and its activity is the current child of the tab activity's
        // LocalActivityManager.
        tabs.getTabHost().setCurrentTab(3);
        Activity near = tabs.getLocalActivityManager().getCurrentActivity();
        assertTrue(StartApp.until(() -> names(near, R.id.SuppName).contains("老北京炸酱面") && shows(near, "推荐") && shows(near, "酒店"), 8000));
        assertEquals(2, names(near, R.id.SuppName).size()); // two shops a row: 4 shops in 2 rows

        near.findViewById(R.id.rlTheme).performClick();
        // rlTheme widens the list from the first two shops to all four.
        assertTrue(StartApp.until(() -> names(near, R.id.SuppName).size() == 4, 8000));

        near.findViewById(R.id.llSort).performClick();
        assertTrue(StartApp.until(() -> shows(near, "价格由高到底"), 2000));
        click(near, "价格由高到底");
        // After the sort is chosen, the shops come back in this exact order.
        assertTrue(StartApp.until(() -> names(near, R.id.SuppName).equals(Arrays.asList("如家快捷酒店", "川味小厨", "老北京炸酱面", "鲜果时光")), 8000));

        click(near, "酒店");
        // The 酒店 kind leaves a single shop.
        assertTrue(StartApp.until(() -> names(near, R.id.SuppName).equals(Arrays.asList("如家快捷酒店")), 8000));

        ((ViewPager) near.findViewById(R.id.pager)).setCurrentItem(0);
        EditText key = near.findViewById(R.id.etSearch);
        assertTrue(key.getWidth() > 100); // the search box has its room in the top bar
        key.setText("炸酱");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StartApp.until(() -> names(near, R.id.SuppName).equals(Arrays.asList("老北京炸酱面")), 8000));
        click(near, "老北京炸酱面");
        Intent it = started();
        // Tapping a nearby shop opens B_C_ShopDetailActivity as a C shop with suppId 11.
        assertEquals(B_C_ShopDetailActivity.TYPE_C_SHOP, it.getIntExtra("call_type", -1));
        assertEquals("11", it.getStringExtra("suppId"));
    }

    /** Waits for the shop page's cart, which each product page loads next (the page sends one request at a time). */
    void cartLoaded() throws InterruptedException {
        // Waits until the log holds more cart loads than were last seen, stores the new count,
        // then runs 300 ms so the reply is applied before the next click.
        assertTrue(StartApp.until(() -> count("getShopCartListBySuppId") > carts, 8000));
        carts = count("getShopCartListBySuppId");
        StartApp.run(300);
    }

    /**
     * JUnit builds a new instance for each test, so this count starts at 0 in every test.
     */
    int carts = 0;

    int count(String call) {
        int n = 0;
        // Counts every log entry that contains the call name; for example, two cart loads give 2.
        for (String r : server.log) if (r.contains(call)) n++;
        return n;
    }

    /** Home -> a hot shop's page (鲜果时光, a B shop). */
    Activity openShop90() throws Exception {
        openHome();
        click(home, "鲜果时光");
        // open waits until the shop title and its three tab names are shown.
        return open("鲜果时光", "商品", "评价", "商家");
    }

    @Test
    public void bShopProductsByCategoryIntoTheMiniCart() throws Exception {
        Me.login(server, 0);
        Activity shop = openShop90();
        assertTrue(StartApp.until(() -> names(shop, R.id.tv_prodName).containsAll(Arrays.asList("红富士苹果 500g", "鲜榨橙汁")), 8000));
        click(shop, "去结算");
        // Checkout with an empty mini cart only toasts.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        // Every category switch triggers a cart load, and waiting for it before the next click
        // keeps that click from being lost.
        cartLoaded();
        click(shop, "果汁");
        assertTrue(StartApp.until(() -> names(shop, R.id.tv_prodName).equals(Arrays.asList("鲜榨橙汁")), 8000));
        cartLoaded();
        click(shop, "热门商品");
        assertTrue(StartApp.until(() -> names(shop, R.id.tv_prodName).size() == 2, 8000));
        cartLoaded();
        ListView prods = listIn(page(shop), R.id.tv_prodName);
        // The row is found by name because the list's order is not relied on, and its plus button
        // adds one item.
        clickRow(prods, names(shop, R.id.tv_prodName).indexOf("红富士苹果 500g"), R.id.v_btnPlus);
        assertTrue(StartApp.until(() -> ((TextView) shop.findViewById(R.id.tvBadge2)).getText().toString().equals("1"), 8000));
        assertTrue(StartApp.until(() -> server.data().getJSONArray("cart").size() == 1, 8000));
        // The apple line is the first cart row, with ProdId 5.
        assertEquals("5", server.data().getJSONArray("cart").getJSONObject(0).getString("ProdId"));
        cartLoaded();
        // v_rlSelect opens the spec chooser for the juice, where 大杯 is picked.
        clickRow(prods, names(shop, R.id.tv_prodName).indexOf("鲜榨橙汁"), R.id.v_rlSelect);
        assertTrue(StartApp.until(() -> shows(shop, "大杯"), 8000));
        click(shop, "大杯");
        click(shop, "加入购物车");
        assertTrue(StartApp.until(() -> server.data().getJSONArray("cart").size() == 2, 8000));
        // The juice line is the second cart row, with SKUId 602.
        assertEquals("602", server.data().getJSONArray("cart").getJSONObject(1).getString("SKUId"));
        cartLoaded();
        shop.findViewById(R.id.rlGouwuche).performClick();
        // rlGouwuche opens the mini cart's list.
        assertTrue(shop.findViewById(R.id.liSelectList).isShown());

        click(shop, "去结算");
        Intent it = started();
        assertEquals(MyConfirmDingdanActivity.class.getName(), it.getComponent().getClassName());
        click(shop, "清空购物车");
        // Clearing the cart asks for confirmation in a dialog, and btnConfirm empties the server's
        // cart.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertTrue(StartApp.until(() -> server.data().getJSONArray("cart").isEmpty(), 8000));
    }

    @Test
    public void shopReviewsAndLikingOneOnceLoggedIn() throws Exception {
        Activity shop = openShop90();
        click(shop, "评价");
        assertTrue(StartApp.until(() -> names(shop, R.id.tvContent).containsAll(Arrays.asList("苹果很新鲜。", "送得有点慢。")) && shows(shop, "3.5"), 8000));
        ListView reviews = listIn(page(shop), R.id.tvContent);
        // The index of the slower review is kept so later clicks and reads hit the same row.
        int slow = names(shop, R.id.tvContent).indexOf("送得有点慢。");
        clickRow(reviews, slow, R.id.llZan);
        // Liking a review while logged out starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        Me.login(server, 0);
        clickRow(reviews, slow, R.id.llZan);
        // names reads tvZanCnt, so this waits for that row's like count to read 1.
        assertTrue(StartApp.until(() -> names(shop, R.id.tvZanCnt).get(slow).equals("1"), 8000));
        assertEquals("1", server.data().getJSONArray("evalLikes").getJSONObject(1).getString("UserId"));

        // iv1 of the row opens a gallery with a single photo.
        clickRow(reviews, slow, R.id.iv1);
        Activity gallery = open("1 / 1");
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void favouriteAShopFromItsPage() throws Exception {
        Me.login(server, 0);
        Activity shop = openShop90();
        // The first check needs the login above, because the logged-in user already keeps shop 90.
        assertTrue(StartApp.until(() -> shows(shop, "已收藏"), 8000)); // the seed user keeps shop 90
        click(shop, "已收藏");
        // Unfavouriting turns the button back to 收藏 and removes 90 from favorShops.
        assertTrue(StartApp.until(() -> shows(shop, "收藏") && !server.data().getJSONArray("favorShops").toString().contains("\"90\""), 8000));
        click(shop, "收藏");
        assertTrue(StartApp.until(() -> shows(shop, "已收藏") && server.data().getJSONArray("favorShops").toString().contains("\"90\""), 8000));
    }

    @Test
    public void shopInfoPhoneMapPhotosAndQrCode() throws Exception {
        Activity shop = openShop90();
        click(shop, "商家");
        assertTrue(StartApp.until(() -> shows(shop, "13662000090") && shows(shop, "中关村大街1号"), 8000));

        // CALL_PHONE is granted first so that the tap starts ACTION_CALL directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        shop.findViewById(R.id.liPhone).performClick();
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13662000090", call.getDataString());
        StartApp.run(50); // ButterKnife takes the next click after a posted call

        shop.findViewById(R.id.liDistrict).performClick();
        // The location page shows the address lines and the coordinates as this exact text.
        open("商家位置", "北京市北京海淀区", "中关村大街1号", "经度 116.3160  纬度 39.9834");
        StartApp.run(50);
        page(shop).findViewById(R.id.iv2).performClick(); // the reviews' page has photos too
        open("2 / 3");
        StartApp.run(50);
        shop.findViewById(R.id.liQRCode).performClick();
        Activity qr = open("店铺二维码", "鲜果时光");
        // The QR image is set after it is made, so the test polls until the ImageView has a
        // drawable.
        assertTrue(StartApp.until(() -> ((ImageView) qr.findViewById(R.id.ivQrcode)).getDrawable() != null, 5000));
    }

    @Test
    public void aSuppliersFrontPageInfoProductsAndFavourite() throws Exception {
        Me.login(server, 0);
        openHome();
        click(home, "网上商城");
        Activity mall = open("线上商城");
        ((ViewPager) mall.findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue(StartApp.until(() -> shows(mall, "全棉四件套"), 8000));
        click(mall, "全棉四件套");
        Activity prod = open("优选家居");
        prod.findViewById(R.id.llbtnShop).performClick();
        Activity shop = open("优选家居", "店铺首页", "商家");
        assertTrue(StartApp.until(() -> listIn(page(shop), R.id.ivProdBannerImage) != null, 8000));
        ListView front = listIn(page(shop), R.id.ivProdBannerImage);
        // This supplier's front page has one banner row, and it opens product 3.
        assertEquals(1, rows(front));
        clickRow(front, 0, R.id.ivProdBannerImage);
        assertEquals("3", started().getStringExtra("prodId"));

        click(shop, "商家");
        assertTrue(StartApp.until(() -> shows(shop, "品质家居 厂家直供") && shows(shop, "丰台科技园5号") && shows(shop, "4.3分"), 8000));
        shop.findViewById(R.id.liDistrict).performClick();
        open("商家位置", "北京市北京丰台区");

        click(shop, "搜索");
        Activity prods = open("优选家居", "全棉四件套");
        // Search from the shop lists only this supplier's products.
        assertTrue(!shows(prods, "智能手机"));

        click(shop, "收藏");
        // Favouriting here adds supplier 31 to favorShops and shows 已收藏.
        assertTrue(StartApp.until(() -> shows(shop, "已收藏") && server.data().getJSONArray("favorShops").toString().contains("\"31\""), 8000));
    }
}
