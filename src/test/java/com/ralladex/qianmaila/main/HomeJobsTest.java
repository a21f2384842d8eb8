package com.ralladex.qianmaila.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.StartApp;
import com.ralladex.qianmaila.my.Me;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.flicking.FancyCoverFlow;
import com.ralladex.qianmaila.login.LoginActivity;
import com.ralladex.qianmaila.my.MyFukuanmaActivity;
import com.ralladex.qianmaila.my.MyShoukuanmaActivity;
import com.ralladex.qianmaila.news.NewsContentActivity;
import com.ralladex.qianmaila.product.A_B2C_ProductDetailActivity;
import com.ralladex.qianmaila.product.B_ProductDetailActivity;
import com.ralladex.qianmaila.shop.B_C_ShopDetailActivity;
import com.ralladex.qianmaila.ui.LoopViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The home tab's jobs, each from the launcher against the stand-in server. */
@SuppressWarnings("unchecked")
public class HomeJobsTest extends FromLauncher {
    @Test
    public void homeFeedShowsEverySectionAndPagesTheLikedList() throws Exception {
        JSONArray products = server.data().getJSONArray("products");
        for (int i = 0; i < 7; i++) {
            // Cloned so each added product is its own object; without the clone, fluentPut would
            // change the sixth product itself and the same object would be added seven times. The
            // copies get Ids 500 to 506 and Tj 0.
            JSONObject p = (JSONObject) products.getJSONObject(5).clone();
            products.add(p.fluentPut("Id", "50" + i).fluentPut("ProductName", "橙汁" + i).fluentPut("Tj", "0"));
        }
        openHome();
        assertEquals(3, ((LoopViewPager) home.findViewById(R.id.vpGallery)).getAdapter().getCount());
        for (String t : new String[] {"美食", "运动健身", "买啦新版上线", "热门店铺", "川味小厨", "11.8km", "精选商品"}) {
            assertTrue(t, shows(home, t));
        }
        FancyCoverFlow cover = home.findViewById(R.id.fancyCoverFlow);
        // The cover flow holds four entries, and clicking position 0 asks for the product whose
        // prodId is 1.
        assertEquals(4, cover.getAdapter().getCount());
        cover.performItemClick(null, 0, 0);
        assertEquals("1", started().getStringExtra("prodId"));
        // Advert images arrive after the texts, so both slots are awaited until their drawables
        // are set.
        assertTrue(StartApp.until(() -> ((ImageView) home.findViewById(R.id.advertImg14)).getDrawable() != null
                && ((ImageView) home.findViewById(R.id.advertShopImg2)).getDrawable() != null, 5000));

        // 11 liked products: the first page holds 10 (5 rows); scrolling to the end brings the 11th.
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.lvList)).getRefreshableView();
        assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertTrue(StartApp.until(() -> {
            // Each pass scrolls further so the list reaches its end and loads the next page; 11
            // products need a sixth row, which holds only the 11th.
            list.scrollListBy(400);
            return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 6;
        }, 8000));

        // A liked product opens its shop.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 5, null, list);
        row.findViewById(R.id.liFrame).performClick();
        Intent shop = started();
        assertEquals(B_C_ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("21", shop.getStringExtra("suppId"));
    }

    @Test
    public void cityIsDetectedThenChosenAndTheDetectedOneOffered() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        openHome();
        // Detection on the first start stores 北京 as CityName in preferences.
        assertEquals("北京", UtilsMe.getStringPreferences(ctx, "CityName"));
        home.findViewById(R.id.liTopArea).performClick();
        Intent pick = started();
        Activity area = Robolectric.buildActivity(AreaActivity.class, pick).setup().get();
        ListView cities = area.findViewById(R.id.lvList);
        // The position of 上海 is looked up in the adapter, so the click does not depend on the
        // list's order.
        int shanghai = ((ArrayAdapter<String>) cities.getAdapter()).getPosition("上海");
        cities.performItemClick(null, shanghai, shanghai);
        assertTrue(area.isFinishing());
        // home did not start the city screen through the framework here, so its result is handed
        // over by calling the protected onActivityResult reflectively with request code 421.
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "onActivityResult", ClassParameter.from(int.class, 421),
                ClassParameter.from(int.class, shadowOf(area).getResultCode()), ClassParameter.from(Intent.class, shadowOf(area).getResultIntent()));
        assertTrue(StartApp.until(() -> shows(home, "外滩咖啡馆") && !shows(home, "鲜果时光"), 8000));
        assertEquals("上海", ((TextView) home.findViewById(R.id.tvTopArea)).getText().toString());

        // The next start finds the user in Beijing and offers to switch back.
        openHomeShowing("外滩咖啡馆");
        // The second launch replaces home and tabs with new instances, and the test waits for the
        // dialog that names the detected 北京.
        assertTrue(StartApp.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.tvContent)).getText().toString().contains("定位到您在北京"));
        // Index 3 is the nearby tab, which still shows the stored 上海 while the dialog is open.
        tabs.getTabHost().setCurrentTab(3);
        TextView nearArea = tabs.getLocalActivityManager().getCurrentActivity().findViewById(R.id.tvTopArea);
        assertEquals("上海", nearArea.getText().toString());
        // Confirming must switch the preference and both tabs' area labels to 北京 once the posted
        // work has run.
        ask.findViewById(R.id.btnConfirm).performClick();
        StartApp.run(100);
        assertEquals("北京", UtilsMe.getStringPreferences(ctx, "CityName"));
        assertEquals("北京", ((TextView) home.findViewById(R.id.tvTopArea)).getText().toString());
        assertEquals("北京", nearArea.getText().toString());
        tabs.getTabHost().setCurrentTab(0);
        assertTrue(StartApp.until(() -> shows(home, "鲜果时光") && !shows(home, "外滩咖啡馆"), 8000));
    }

    @Test
    public void shopsOfACategoryNarrowedByAKeyword() throws Exception {
        openHome();
        click(home, "美食");
        Activity list = open("老北京炸酱面", "川味小厨");
        // The category list shows both restaurants but not the hotel.
        assertTrue(!shows(list, "如家快捷酒店"));
        EditText key = list.findViewById(R.id.et_search);
        key.setText("川味");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StartApp.until(() -> !shows(list, "老北京炸酱面") && shows(list, "川味小厨"), 8000));
        click(list, "川味小厨");
        Intent shop = started();
        assertEquals(B_C_ShopDetailActivity.TYPE_B_SHOP, shop.getIntExtra("call_type", -1));
        assertEquals("21", shop.getStringExtra("suppId"));
    }

    @Test
    public void advertSlotListsItsProductsEachOpeningItsOwnDetail() throws Exception {
        openHome();
        home.findViewById(R.id.advertImg1).performClick();
        Activity page = open("今日特价", "纯棉短袖T恤", "红富士苹果 500g");
        // The apple opens the B product detail with prodId 5, while the T-shirt opens the B2C
        // detail, so each product picks its own screen type.
        click(page, "红富士苹果 500g");
        Intent it = started();
        assertEquals(B_ProductDetailActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("5", it.getStringExtra("prodId"));
        click(page, "纯棉短袖T恤");
        assertEquals(A_B2C_ProductDetailActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void moreMenusOfHomeAndNearbyScanReceiveAndPayOnceLoggedIn() throws Exception {
        openHome();
        home.findViewById(R.id.ivTopMore).performClick();
        menu("扫一扫");
        // Before login the scan entry asks for the login screen; started consumes that intent, so
        // the later open builds the scan screen instead.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        Me.login(server, 0);
        home.findViewById(R.id.ivTopMore).performClick();
        menu("扫一扫");
        Activity scan = open();
        scan.findViewById(R.id.btnConfirm).performClick();
        // Confirming an empty code is refused with a toast; a code of 90 then asks for the shop
        // screen with SuppId 90.
        assertEquals("请输入二维码内容", ShadowToast.getTextOfLatestToast());
        ((EditText) scan.findViewById(R.id.etCode)).setText("90");
        scan.findViewById(R.id.btnConfirm).performClick();
        assertEquals("90", started().getStringExtra("SuppId"));

        home.findViewById(R.id.ivTopMore).performClick();
        menu("我要收款");
        Intent it = started();
        assertEquals(MyShoukuanmaActivity.class.getName(), it.getComponent().getClassName());

        // The nearby tab's own more menu also offers receiving and paying, and paying is asked for
        // with isType 0.
        tabs.getTabHost().setCurrentTab(3);
        Activity near = tabs.getLocalActivityManager().getCurrentActivity();
        near.findViewById(R.id.ivTopMore).performClick();
        menu("我要收款");
        assertEquals(MyShoukuanmaActivity.class.getName(), started().getComponent().getClassName());
        near.findViewById(R.id.ivTopMore).performClick();
        menu("我要付款");
        it = started();
        assertEquals(MyFukuanmaActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("0", it.getStringExtra("isType"));
    }

    @Test
    public void shopSearchByHotWordOrTypedKeyword() throws Exception {
        openHome();
        home.findViewById(R.id.liTopSearchBtn).performClick();
        Activity search = open("炸酱面", "川菜");
        EditText key = search.findViewById(R.id.etSearch);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(!search.isFinishing()); // nothing typed: nothing searched
        GridView words = search.findViewById(R.id.gvList);
        // Tapping the first hot word searches with it at once: the search screen finishes and the
        // shop list opens with 炸酱面 in its box.
        words.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        Activity list = open("店铺搜索", "老北京炸酱面");
        assertTrue(!shows(list, "川味小厨"));
        assertEquals("炸酱面", ((EditText) list.findViewById(R.id.et_search)).getText().toString());
    }

    @Test
    public void newsTickerOpensTheListAndAnArticle() throws Exception {
        openHome();
        click(home, "买啦新版上线");
        Activity news = open("买啦新版上线", "周末全场满100减20", "商户入驻通道开放");
        click(news, "买啦新版上线");
        Intent it = started();
        assertEquals(NewsContentActivity.class.getName(), it.getComponent().getClassName());
        // The article body travels as the NewsContent extra, and the content screen loads it with
        // loadDataWithBaseURL, which the WebView shadow records.
        assertTrue(it.getStringExtra("NewsContent").contains("新版本支持付款码与收款码"));
        WebView page = Robolectric.buildActivity(NewsContentActivity.class, it).setup().get().findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("新版本支持付款码与收款码"));
    }
}
