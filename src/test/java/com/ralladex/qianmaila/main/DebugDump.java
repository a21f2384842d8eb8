package com.ralladex.qianmaila.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.StartApp;

import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class DebugDump extends FromLauncher {
    @Test
    public void dump() throws Exception {
        logIn();
        openHome();
        click(home, "鲜果时光");
        Activity shop = open("鲜果时光");
        StartApp.run(3000);
        shot(shop, "shop_prod");
        click(shop, "评价"); StartApp.run(2000); shot(shop, "shop_eval");
        click(shop, "商家"); StartApp.run(2000); shot(shop, "shop_supp");
        click(home, "品牌商城"); Activity mall = open(); StartApp.run(2000); shot(mall, "mall_front");
        click(mall, "全部商品"); StartApp.run(2000); shot(mall, "mall_all");
        mall.findViewById(R.id.ivTopRight1).performClick(); Activity c = open(); StartApp.run(2000); shot(c, "ctgr");
        home.findViewById(R.id.advertImg1).performClick(); Activity a = open(); StartApp.run(2000); shot(a, "advert");
        home.findViewById(R.id.liTopSearchBtn).performClick(); Activity s = open(); StartApp.run(2000); shot(s, "search");
        home.findViewById(R.id.advertShopImg2).performClick(); Activity as = open(); StartApp.run(2000); shot(as, "ashop");
        click(as, "商家"); StartApp.run(2000); shot(as, "ashop_supp");
        tabs.getTabHost().setCurrentTab(3); StartApp.run(3000); shot(tabs, "near");
    }
    static void shot(Activity a, String f) throws Exception {
        View d = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/js_" + f + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
}
