/*
 * Hands fastjson objects shaped like the server's replies to the data classes and checks the
 * fields they fill. Numbers and missing keys become text, unparseable numbers become zero, a
 * required key decides isOk, and comma lists are split. The last test writes selected cart lines
 * into an Intent, sends it through a Parcel and reads them back, the same way they travel to
 * another screen.
 */
package com.ralladex.qianmaila.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The data classes reading the server's JSON (fastjson), as the screens hand it to them. */
@RunWith(RobolectricTestRunner.class)
public class DataJsonTest {

    @Test
    public void cartLineReadsItsSkuAndTurnsNumbersAndMissingKeysIntoText() {
        GowucheProducts p = new GowucheProducts();
        // Price and ProdCount arrive as JSON numbers but come back as the strings "12.5" and "2".
        // The absent ProductImage becomes "" rather than null, and the nested skuInfo object fills
        // GowucheSKU.
        p.setPropertys("1", "g1", "小店", "5", "0", "8.00", "3", JSONObject.parseObject(
                "{\"Id\":\"11\",\"Price\":12.5,\"ProdCount\":2,\"ProdId\":\"9\",\"ProductName\":\"茶\",\"SKUId\":\"4\","
                        + "\"skuInfo\":{\"Id\":\"4\",\"PrlName1\":\"红\",\"SKUPrice\":\"12.50\",\"SKUStock\":7}}"));
        assertEquals("12.5", p.Price);
        assertEquals("2", p.ProdCount);
        assertEquals("", p.ProductImage);
        assertEquals("红", p.GowucheSKU.PrlName1);
        assertEquals("7", p.GowucheSKU.SKUStock);
    }

    @Test
    public void productSkuReadsNumbersGivenAsTextOrNumberAndBadOnesAsZero() {
        ProductSku sku = new ProductSku();
        // Id arrives as text and ProductId as a number, and both parse; the unparseable "x" gives
        // a SKUStock of 0.
        sku.setPropertys(JSONObject.parseObject("{\"Id\":\"7\",\"ProductId\":9,\"SKUStock\":\"x\",\"SKUPrice\":\"19.90\"}"));
        assertEquals(7, sku.Id);
        assertEquals(9, sku.ProductId);
        assertEquals(0, sku.SKUStock);
        assertEquals(19.9, sku.SKUPrice, 0);
    }

    @Test
    public void hotShopNeedsItsDistance() {
        String shop = "{\"Level\":\"4\",\"DisRate\":\"\",\"Percent\":\"90\",\"Renjun\":\"50\",\"SellerNum\":\"3\",\"ShopImage\":\"s.jpg\","
                + "\"SuppId\":\"2\",\"SuppKind\":\"1\",\"SuppName\":\"店\"";
        HotshopInfo ok = new HotshopInfo(JSONObject.parseObject(shop + ",\"distance\":1.5}"));
        assertTrue(ok.isOk);
        assertEquals(1.5, ok.distance, 0);
        // The same shop without the distance key is not ok.
        assertFalse(new HotshopInfo(JSONObject.parseObject(shop + "}")).isOk);
    }

    @Test
    public void momentSplitsItsImagePaths() {
        // The empty entry between the two commas is dropped, leaving two paths.
        PengyouqunInfo info = new PengyouqunInfo(JSONObject.parseObject("{\"actionIdx\":1,\"imagePath\":\"a.jpg,,b.jpg\"}"));
        assertTrue(info.isOk);
        assertEquals("[a.jpg, b.jpg]", info.arrImg.toString());
    }

    @Test
    public void selectedCartLinesReachTheConfirmScreenThroughAParcelledIntent() {
        GowucheProducts p = new GowucheProducts();
        p.setPropertys(JSONObject.parseObject("{\"Id\":\"11\",\"Price\":\"3.00\",\"ProdCount\":\"2\",\"skuInfo\":{\"Id\":\"4\",\"SKUPrice\":\"2.50\"}}"));
        ArrayList<GowucheProducts> list = new ArrayList<GowucheProducts>();
        list.add(p);
        Intent it = new Intent().putExtra("selectList", list);

        Parcel parcel = Parcel.obtain();
        it.writeToParcel(parcel, 0);
        // Writing leaves the parcel's position at its end, so it must be rewound to 0 before
        // reading.
        parcel.setDataPosition(0);
        Intent got = Intent.CREATOR.createFromParcel(parcel);
        // This class loader lets the serialized list, with its GowucheProducts and their nested
        // SKU, be resolved when read back.
        got.setExtrasClassLoader(GowucheProducts.class.getClassLoader());
        @SuppressWarnings("unchecked")
        ArrayList<GowucheProducts> back = (ArrayList<GowucheProducts>) got.getSerializableExtra("selectList");
        assertEquals("3.00", back.get(0).Price);
        assertEquals("2.50", back.get(0).GowucheSKU.SKUPrice);
    }
}
