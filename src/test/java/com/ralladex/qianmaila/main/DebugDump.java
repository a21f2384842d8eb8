package com.ralladex.qianmaila.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.ralladex.qianmaila.StartApp;
import com.ralladex.qianmaila.shadows.*;
import com.ralladex.qianmaila.standin.StandinServer;

import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp", shadows = {RealTabHost.class, RealTabSpec.class, RealTabActivity.class, RealActivityGroup.class})
public class DebugDump {
    @Test
    public void dump() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity w = StartApp.launch();
            StartApp.run(3000);
            MainTabActivity tabs = (MainTabActivity) StartApp.next();
            StartApp.run(4000);
            Activity home = tabs.getLocalActivityManager().getCurrentActivity();
            ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) home.findViewById(com.ralladex.qianmaila.R.id.lvList)).getRefreshableView();
            for (int i = 0; i < 3; i++) {
                shot(tabs, "/tmp/js_scroll" + i + ".png");
                lv.scrollListBy(650);
                StartApp.run(1500);
            }
        }
    }
    static void shot(Activity a, String f) throws Exception {
        View d = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
}
