/*
 * Drives the cart, order confirmation, payment, order list, order detail, evaluation, shop payment
 * and favourites screens under Robolectric. After each flow it checks both what the screens show
 * and what the StandinServer's data holds. Static helpers write rows straight into server.data()
 * (cart lines and an unpaid order), open the order list on a given tab, and find rows by exact
 * text through the list adapters. Most tests sign in, seed data, open a screen and click through
 * it, polling with StartApp.until wherever the app answers asynchronously. The server is opened
 * with try-with-resources, so it is closed at the end of every test.
 */
package com.ralladex.qianmaila.my;

import static com.ralladex.qianmaila.product.ProductJobsTest.click;
import static com.ralladex.qianmaila.product.ProductJobsTest.open;
import static com.ralladex.qianmaila.product.ProductJobsTest.row;
import static com.ralladex.qianmaila.product.ProductJobsTest.shows;
import static com.ralladex.qianmaila.product.ProductJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.StartApp;
import com.ralladex.qianmaila.dlg.MyDlgZhifu;
import com.ralladex.qianmaila.login.LoginActivity;
import com.ralladex.qianmaila.login.Steps;
import com.ralladex.qianmaila.product.B_ProductDetailActivity;
import com.ralladex.qianmaila.shop.B_C_ShopDetailActivity;
import com.ralladex.qianmaila.shop.SuppPayActivity;
import com.ralladex.qianmaila.refresh.PullToRefreshMenuView;
import com.ralladex.qianmaila.standin.StandinServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cart, order, payment and favourite jobs. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Appends a cart line to the server's cart array without going through the app. Every field is
     * stored as a string, and UserId is fixed to 1, the signed-in seed user. In these tests a
     * suppId of 0 makes the line show under the B2C商城 header on the cart screen.
     */
    static void addToCart(StandinServer server, String id, String suppId, String prodId, String skuId, String count) {
        server.data().getJSONArray("cart").add(JSONObject.parseObject("{\"Id\":\"" + id + "\",\"UserId\":\"1\",\"SuppId\":\"" + suppId
                + "\",\"ProdId\":\"" + prodId + "\",\"SKUId\":\"" + skuId + "\",\"ProdCount\":\"" + count + "\",\"RecTime\":\"1700000000000\"}"));
    }

    /** Row i of a list as its adapter draws it, headers left out. */
    static View listRow(ListView list, int i) {
        // getView is called with a null convertView, so the adapter inflates a fresh row that is
        // not attached to the list. The index is shifted by the header count because a ListView
        // with headers places them at the front of its adapter.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    /**
     * Depth-first search from v for a TextView whose whole text equals text. A partial match does
     * not count, the first hit in child order wins, and null is returned when nothing under v
     * matches.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first row of list showing text, or null. */
    static View rowWith(ListView list, String text) {
        // The bound subtracts header and footer views from the adapter count, so i runs over data
        // rows only; listRow then adds the header offset back.
        for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
            View v = listRow(list, i);
            if (withText(v, text) != null) return v;
        }
        return null;
    }

    /** The row of list showing text once the list has (re)loaded it. */
    static View await(ListView list, String text) throws Exception {
        // The lambda can only capture effectively final locals, so the match found while polling
        // is passed out through this one-element array.
        View[] found = new View[1];
        // The lookup is repeated on every poll because the row may appear only after the list
        // reloads; the assert fails if it is still missing within the 5000 given to
        // StartApp.until.
        assertTrue(StartApp.until(() -> (found[0] = rowWith(list, text)) != null, 5000));
        return found[0];
    }

    /** An unpaid order of the seed user: B2C, 69.00, number 201712010009. */
    static void unpaidOrder(StandinServer server) {
        // Id 9 at State 0 is shown in the list as 等待买家付款. OrderMoney 69.00 is the 59.00 line price
        // plus the 10.00 TransMoney, and the pay dialog and the QR screen later show the same
        // 69.00.
        server.data().getJSONArray("orders").add(JSONObject.parseObject("{\"Id\":\"9\",\"UserId\":\"1\",\"OrderNum\":\"201712010009\",\"SuppId\":\"0\","
                + "\"State\":\"0\",\"OrderMoney\":\"69.00\",\"TransMoney\":\"10.00\",\"KuaidiNum\":\"\",\"RcvAddrId\":\"1\",\"IsFapiao\":\"0\","
                + "\"UserRemark\":\"\",\"RecTime\":\"1701200000000\",\"PayTime\":\"\",\"SendTime\":\"\",\"prodList\":[{\"Id\":\"9\",\"ProdId\":\"1\","
                + "\"SKUId\":\"101\",\"SKURemark\":\"白色 M\",\"Price\":\"59.00\",\"ProdCount\":\"1\"}]}"));
    }

    /** My orders opened on tab, as 我的 opens it, and the list of that tab once it has loaded. */
    static ListView orders(int tab) throws Exception {
        StartApp.newProcess();
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("TabId", tab)).setup().get();
        StartApp.run(500);
        // The tab index selects one of the five fragment fields; a tab outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException here.
        Fragment f = new Fragment[] {a.frag0, a.frag1, a.frag2, a.frag3, a.frag4}[tab];
        // The pull-to-refresh wrapper holds the real ListView, and getRefreshableView returns it
        // so its rows can be read through the adapter.
        ListView list = ((PullToRefreshListView) f.getView().findViewById(R.id.ptr_list)).getRefreshableView();
        // Waits until the adapter counts more than two items, which is taken as the order rows
        // having loaded; any header and footer views are part of that count.
        assertTrue(StartApp.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2, 5000));
        return list;
    }

    /**
     * The dialog Robolectric saw created last. It may already be dismissed, so callers check
     * isShowing where that matters.
     */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Checking out with nothing ticked toasts 请选择商品!. The + on cart Id 1 raises its count to 2 on
     * the server. The 删除 on cart Id 2 plus the confirm dialog removes that line. Ticking all then
     * totals 2 × 59.00.
     */
    @Test
    public void cartChangesCountsDeletesBySwipeAndChecksOut() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Me.login(server, 0);
            addToCart(server, "1", "0", "1", "101", "1");
            addToCart(server, "2", "90", "5", "0", "2");
            Activity cart = open(MyGoumaicheActivity.class);
            assertTrue(shows(cart, "我的购物车|B2C商城|删除|纯棉短袖T恤|白色 M|￥59.00|-|1|+|删除|鲜果时光|删除|红富士苹果 500g"));
            cart.findViewById(R.id.tBtnConfirm).performClick();
            assertTrue(toast("请选择商品!"));

            ListView list = ((PullToRefreshMenuView) cart.findViewById(R.id.refreshlistview)).getRefreshableView();
            listRow(list, 1).findViewById(R.id.btnPlus).performClick();
            // Waits for two things: the server's new count, and the activity's getThread_flag()
            // turning false, so the next click does not land while that flag is still set.
            assertTrue(StartApp.until(() -> "2".equals(row(server, "cart", "Id", "1").getString("ProdCount"))
                    && !((MyGoumaicheActivity) cart).getThread_flag(), 5000));
            // Row 3 carries the 删除 of cart Id 2, as the assertNull below confirms. The click only
            // opens a confirm dialog; the server row goes once that dialog's btnConfirm is
            // clicked.
            withText(listRow(list, 3), "删除").performClick();
            dialog().findViewById(R.id.btnConfirm).performClick();
            assertTrue(toast("删除成功"));
            assertNull(row(server, "cart", "Id", "2"));
            assertEquals(2, ((MyGoumaicheActivity) cart).arrProducts.size());

            cart.findViewById(R.id.rdCheckAll).performClick();
            // 118.00 = 2 × 59.00: only cart Id 1 is left, and its count was raised to 2 above.
            assertTrue(shows(cart, "￥118.00"));
            click(cart, R.id.tBtnConfirm);
            Activity confirm = StartApp.next();
            assertTrue(confirm instanceof MyConfirmDingdanActivity);
            assertTrue(shows(confirm, "纯棉短袖T恤|白色 M|￥59.00|2"));
        }
    }

    /** Opens the cart with every line ticked and checks out to order confirmation. */
    static Activity checkOut() throws Exception {
        // Ticking all comes first because confirming with nothing ticked only toasts and starts no
        // activity, as the first test shows.
        Activity cart = open(MyGoumaicheActivity.class);
        click(cart, R.id.rdCheckAll);
        click(cart, R.id.tBtnConfirm);
        return StartApp.next();
    }

    @Test
    public void confirmOrderWithAddressInvoiceAndRemark() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Me.login(server, 0);
            addToCart(server, "1", "0", "1", "101", "1");
            addToCart(server, "2", "90", "5", "0", "2");
            JSONArray addresses = server.data().getJSONArray("addresses");
            // The first address is taken out so the order has none, and confirming toasts 请选择收货地址.
            // It is put back before the picker opens, so the picker lists it.
            Object home = addresses.remove(0);
            Activity confirm = checkOut();
            assertTrue(shows(confirm, "确认订单"));
            click(confirm, R.id.tBtnConfirm);
            assertTrue(toast("请选择收货地址"));

            addresses.add(home);
            click(confirm, R.id.liSelAddr);
            // The address round trip is driven by hand. The intent the confirm screen started for
            // a result builds the picker. A row click sets the picker's result, and receiveResult
            // hands that result back to the confirm screen.
            Intent pick = shadowOf(confirm).getNextStartedActivityForResult().intent;
            Activity picker = Robolectric.buildActivity(MyShouhuoActivity.class, pick).setup().get();
            assertTrue(shows(picker, "张三"));
            listRow((ListView) picker.findViewById(R.id.lvAddr), 0).findViewById(R.id.liFrameAddr).performClick();
            shadowOf(confirm).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            assertTrue(shows(confirm, "张三|138 0013 8000"));

            ViewGroup shops = (ViewGroup) confirm.findViewById(R.id.liShopList);
            TextView b2cRemark = shops.getChildAt(0).findViewById(R.id.reMark);
            b2cRemark.setText("尽快");
            b2cRemark.setText("");  // typed, then deleted: no remark is sent
            ((TextView) shops.getChildAt(1).findViewById(R.id.reMark)).setText("下午送");
            // swButton in the first shop block (B2C) turns the invoice on; the server later stores
            // this as IsFapiao 1 for that order only.
            shops.getChildAt(0).findViewById(R.id.swButton).performClick();
            // 99.60 = 30.60 for the fruit block (2 × 12.80 + 5.00 freight, as the order detail
            // test shows) + 69.00 for the B2C block (59.00 + 10.00 freight).
            assertTrue(shows(confirm, "￥99.60"));
            click(confirm, R.id.tBtnConfirm);
            // The pay dialog shows only after the orders are placed, so its appearance is polled;
            // its amount must equal the page total.
            assertTrue(StartApp.until(() -> dialog() instanceof MyDlgZhifu && dialog().isShowing(), 5000));
            assertEquals("￥99.60", ((TextView) dialog().findViewById(R.id.tvNeedMoney)).getText().toString());
            // The two new orders, one per shop block, get Ids 5 and 6 on the server, B2C first.
            JSONObject b2c = row(server, "orders", "Id", "5"), fruit = row(server, "orders", "Id", "6");
            // B2C order: unpaid (State 0), invoice on, remark empty.
            assertEquals("0|1|", b2c.getString("State") + "|" + b2c.getString("IsFapiao") + "|" + b2c.getString("UserRemark"));
            assertEquals("0|0|下午送|30.60", fruit.getString("State") + "|" + fruit.getString("IsFapiao") + "|" + fruit.getString("UserRemark") + "|" + fruit.getString("OrderMoney"));
            // Ordered lines leave the cart, so both cart rows are gone after checkout.
            assertTrue(server.data().getJSONArray("cart").isEmpty());
        }
    }

    @Test
    public void payAnOrderEndsUnpaid() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Me.login(server, 0);
            unpaidOrder(server);
            ListView list = orders(1);
            View order = rowWith(list, "201712010009");
            assertTrue(withText(order, "等待买家付款") != null);
            // Confirming with the dialog's preselected method ends with the 支付未完成 toast. The
            // dialog stays open, and order 9 keeps State 0.
            order.findViewById(R.id.btnPay).performClick();
            Dialog pay = dialog();
            assertTrue(pay instanceof MyDlgZhifu);
            assertEquals("￥69.00", ((TextView) pay.findViewById(R.id.tvNeedMoney)).getText().toString());
            pay.findViewById(R.id.btnConfirm).performClick();
            assertTrue(toast("支付未完成，订单待支付"));
            assertTrue(pay.isShowing());
            assertEquals("0", row(server, "orders", "Id", "9").getString("State"));
        }
    }

    @Test
    public void weChatPayShowsTheOrdersQrCode() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Me.login(server, 0);
            unpaidOrder(server);
            rowWith(orders(1), "201712010009").findViewById(R.id.btnPay).performClick();
            Dialog pay = dialog();
            // Choosing rbPay2 closes the dialog and opens the QR screen for order 201712010009.
            // There the amount shows without the ￥ sign, and the QR image request appears in the
            // server's log.
            pay.findViewById(R.id.rbPay2).performClick();
            pay.findViewById(R.id.btnConfirm).performClick();
            assertTrue(!pay.isShowing());
            Activity qr = StartApp.next();
            assertTrue(qr instanceof MyWeixinErweimaActivity);
            assertTrue(StartApp.until(() -> "69.00".equals(((TextView) qr.findViewById(R.id.tvMount)).getText().toString()), 5000));
            assertEquals("买啦自营", ((TextView) qr.findViewById(R.id.tvPayContent)).getText().toString());
            assertTrue(StartApp.until(() -> server.log.toString().contains("GET app.shop-sample.example /app/qr/wx_201712010009.png"), 5000));
            // The storage permission is granted before save is tapped. The save toast is polled
            // for up to 10000 because it shows only after the image is written.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            click(qr, R.id.btnSave);
            assertTrue(StartApp.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存到"), 10000));
        }
    }

    @Test
    public void myOrdersCancelReceiveDeleteAndEvaluate() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Me.login(server, 0);
            unpaidOrder(server);
            ListView list = orders(0);
            assertTrue(withText(rowWith(list, "201711020002"), "￥69.00(含运费￥10.00)") != null);
            // Cancelling the unpaid order removes its row from the server entirely rather than
            // changing its state.
            rowWith(list, "201712010009").findViewById(R.id.btnCancelOrder).performClick();
            dialog().findViewById(R.id.btnConfirm).performClick();
            assertTrue(toast("操作成功!"));
            assertNull(row(server, "orders", "Id", "9"));

            // Cleared so that the next 操作成功! check can match only the toast of the receive action,
            // not the one already asserted for the cancel.
            ShadowToast.reset();
            // await rather than rowWith: after each action the row is looked up until the reloaded
            // list contains it.
            await(list, "201711020002").findViewById(R.id.btnConfirmReceive).performClick();
            assertTrue(toast("操作成功!"));
            // Confirming receipt moves order 2 to State 3, the same state that
            // evaluationWithoutPhotosIsPostedWithoutPictures sets by hand.
            assertEquals("3", row(server, "orders", "Id", "2").getString("State"));
            await(list, "201711040004").findViewById(R.id.btnOrderDel).performClick();
            dialog().findViewById(R.id.btnConfirm).performClick();
            // Deleting an order removes its server row, which is polled because the request is
            // sent after the dialog's confirm.
            assertTrue(StartApp.until(() -> row(server, "orders", "Id", "4") == null, 5000));
            await(list, "201711030003").findViewById(R.id.btnEval).performClick();
            assertTrue(StartApp.next() instanceof MyEvalActivity);
        }
    }

    @Test
    public void orderDetail() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity signedOut = open(MyDingdanDetailActivity.class, "OrderId", "2");
            // Opened before login, the detail screen finishes itself and passes the OrderId on in
            // the intent it starts.
            assertTrue(signedOut.isFinishing());
            assertEquals("2", shadowOf(signedOut).getNextStartedActivity().getStringExtra("OrderId"));  // to LoginActivity
            Me.login(server, 0);
            rowWith(orders(0), "201711020002").findViewById(R.id.liFrameTop).performClick();
            Activity detail = StartApp.next();
            assertTrue(detail instanceof MyDingdanDetailActivity);
            // the days left to confirm, between these two lines, show only in the hour of the day when their hours part truncates to 0
            assertTrue(shows(detail, "订单详情|卖家已发货|") && shows(detail, "|卖家已发货，运单号 SF1000000002"));
            assertTrue(shows(detail, "张三|13800138000|中关村大街27号1单元101|买啦自营|纯棉短袖T恤|白色 L|￥59.00|x1"));
            assertTrue(shows(detail, "201711020002"));
            assertTrue(shows(detail, "是|请尽快发货"));
            Activity twoApples = open(MyDingdanDetailActivity.class, "OrderId", "1");
            // 30.60 = 2 × 12.80 + 5.00 freight, and 共2件 matches the quantity 2 of the single apple
            // line.
            assertTrue(shows(twoApples, "红富士苹果 500g|￥12.80|x2|商品总额|共2件商品 合计:|￥30.60(含运费￥5.00)"));
        }
    }

    @Test
    public void evaluateAnOrderWithAPhoto() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Me.login(server, 0);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            // Order 3 is listed on tab 4, the tab whose rows carry btnEval.
            rowWith(orders(4), "201711030003").findViewById(R.id.btnEval).performClick();
            Activity eval = StartApp.next();
            assertTrue(shows(eval, "发表评价|发布"));
            // getChildAt returns the row actually on screen, so the later isShown check sees the
            // changes; listRow would build a detached copy instead.
            View item = ((ListView) eval.findViewById(R.id.lvEval)).getChildAt(0);
            item.findViewById(R.id.ivBtn1).performClick();
            Intent album = shadowOf(eval).getNextStartedActivityForResult().intent;
            File photo = new File(eval.getCacheDir(), "eval.png");
            // A real file is written so that the path handed back from the picker exists on disk.
            Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
            ArrayList<String> picked = new ArrayList<>(Collections.singletonList(photo.getPath()));
            shadowOf(eval).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, picked));
            // A picked photo is not attached at once: it starts a crop for a result, with the
            // source path in IT_KEY_1 and the output path in IT_KEY_5.
            Intent crop = shadowOf(eval).getNextStartedActivityForResult().intent;
            assertEquals(photo.getPath(), crop.getStringExtra("IT_KEY_1"));
            Files.copy(photo.toPath(), new File(crop.getStringExtra("IT_KEY_5")).toPath()); // the crop app saves where it was told
            // The crop result carries no data; after it, the second photo slot ivBtn2 becomes
            // visible.
            shadowOf(eval).receiveResult(crop, Activity.RESULT_OK, null);
            assertTrue(item.findViewById(R.id.ivBtn2).isShown());

            item.findViewById(R.id.ivStar4).performClick();
            EditText text = (EditText) item.findViewById(R.id.etEvalContent);
            // Focus is given and then removed before 发布. The next test publishes while the field
            // still has focus, so content is checked on both paths.
            text.requestFocus();
            text.setText("手机很好用");
            text.clearFocus();
            click(eval, R.id.tvTopRight);
            assertTrue(StartApp.until(eval::isFinishing, 5000));
            JSONObject e = row(server, "evaluations", "OrderId", "3");
            // ProdId 4 and SKUId 401 come from order 3's line, EvalMark 4 from ivStar4, and
            // Pictures holds the server path of the single upload.
            assertEquals("4|401|4|手机很好用|upload/1.png", e.getString("ProdId") + "|" + e.getString("SKUId") + "|" + e.getString("EvalMark") + "|"
                    + e.getString("Content") + "|" + e.getString("Pictures"));
            // A posted evaluation moves the order to State 4.
            assertEquals("4", row(server, "orders", "Id", "3").getString("State"));
        }
    }

    @Test
    public void evaluationWithoutPhotosIsPostedWithoutPictures() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Me.login(server, 0);
            // Order 2 is put at State 3 by hand so that it appears on tab 4 without going through
            // confirm receipt.
            row(server, "orders", "Id", "2").put("State", "3");
            await(orders(4), "201711020002").findViewById(R.id.btnEval).performClick();
            Activity eval = StartApp.next();
            // The evaluation rows load asynchronously; getChildAt(0) returns a row only after this
            // wait.
            assertTrue(StartApp.until(() -> ((ListView) eval.findViewById(R.id.lvEval)).getChildCount() > 0, 5000));
            View item = ((ListView) eval.findViewById(R.id.lvEval)).getChildAt(0);
            item.findViewById(R.id.ivStar5).performClick();
            EditText text = (EditText) item.findViewById(R.id.etEvalContent);
            text.requestFocus();
            text.setText("不错");  // still focused when 发布 is tapped
            click(eval, R.id.tvTopRight);
            assertTrue(StartApp.until(eval::isFinishing, 5000));
            JSONObject e = row(server, "evaluations", "OrderId", "2");
            // Pictures is empty when no photo was added; EvalMark 5 comes from ivStar5.
            assertEquals("5||不错", e.getString("EvalMark") + "|" + e.getString("Pictures") + "|" + e.getString("Content"));
        }
    }

    @Test
    public void payAShopDirectlyEndsUnpaid() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Me.login(server, 0);
            // SuppId 90 is the fruit shop from the cart tests, named 鲜果时光.
            Activity pay = open(SuppPayActivity.class, "SuppId", "90");
            assertTrue(shows(pay, "付款|鲜果时光"));
            click(pay, R.id.btnPay);
            assertTrue(toast("请输入支付金额!"));
            ((EditText) pay.findViewById(R.id.etMoney)).setText("25");
            click(pay, R.id.btnPay);
            Dialog sheet = dialog();
            // The typed 25 shows with two decimals as ￥25.00, and rbPay1 is the preselected
            // method.
            assertEquals("￥25.00", ((TextView) sheet.findViewById(R.id.tvNeedMoney)).getText().toString());
            assertTrue(((RadioButton) sheet.findViewById(R.id.rbPay1)).isChecked());
            sheet.findViewById(R.id.btnConfirm).performClick();
            assertTrue(toast("支付未完成，订单待支付"));
        }
    }

    @Test
    public void favouriteProductsAndShops() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Me.login(server, 0);
            StartApp.newProcess();
            ActivityController<MyShouchangActivity> screen = Robolectric.buildActivity(MyShouchangActivity.class).setup();
            StartApp.run(1500);
            MyShouchangActivity fav = screen.get();
            assertTrue(shows(fav, "我的收藏|商品|店铺"));
            List<Fragment> tabs = fav.getSupportFragmentManager().getFragments();
            ListView prods = ((PullToRefreshListView) tabs.get(0).getView().findViewById(R.id.lvList)).getRefreshableView();
            ListView shops = ((PullToRefreshListView) tabs.get(1).getView().findViewById(R.id.lvList)).getRefreshableView();
            assertTrue(StartApp.until(() -> rowWith(prods, "红富士苹果 500g") != null && rowWith(shops, "鲜果时光") != null, 5000));
            rowWith(prods, "红富士苹果 500g").findViewById(R.id.liFrame).performClick();
            Intent it = shadowOf(fav).getNextStartedActivity();
            // Row clicks start detail screens with the id as a string extra: prodId 5 for the
            // apples and suppId 90 for the shop.
            assertEquals(B_ProductDetailActivity.class.getName() + " 5", it.getComponent().getClassName() + " " + it.getStringExtra("prodId"));
            rowWith(shops, "鲜果时光").findViewById(R.id.liFrame).performClick();
            it = shadowOf(fav).getNextStartedActivity();
            assertEquals(B_C_ShopDetailActivity.class.getName() + " 90", it.getComponent().getClassName() + " " + it.getStringExtra("suppId"));

            // the session ended on the server; the user pulls the list again and leaves before the answer: login still opens
            server.data().getJSONArray("users").getJSONObject(0).getJSONArray("Tokens").clear();
            // All events share one timestamp and x of 100; each pair below is an action and its y.
            long t = SystemClock.uptimeMillis();
            // A press near the top, dragged down to 900 and released there, is the pull-down
            // gesture that starts a refresh of the product list.
            for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
                tabs.get(0).getView().findViewById(R.id.lvList).dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
            }
            // pause, stop and destroy run in lifecycle order. The 10000 wait that follows checks
            // that the login screen is still started after this screen is gone.
            screen.pause().stop().destroy();
            assertTrue(StartApp.until(() -> Steps.started() != null && Steps.started().getComponent().getClassName().equals(LoginActivity.class.getName()), 10000));
        }
    }
}
