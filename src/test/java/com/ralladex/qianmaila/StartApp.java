package com.ralladex.qianmaila;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralladex.qianmaila.global.GlobalConst;
import com.ralladex.qianmaila.shadows.RealActivityGroup;
import com.ralladex.qianmaila.shadows.RealTabActivity;
import com.ralladex.qianmaila.shadows.RealTabActivitySupport;
import com.ralladex.qianmaila.shadows.RealTabHost;
import com.ralladex.qianmaila.shadows.RealTabSpec;
import com.ralladex.qianmaila.standin.StandinServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app the way the launcher does, against the stand-in server, and shows its screens.
 * Not part of the test run (surefire excludes it); run it with
 *
 *   mvn -q test -Dtest=StartApp          (optional: -Dstart.seconds=N, default 6, per screen)
 *
 * Each screen the app opens by itself is started in turn; a screenshot of each goes to target/screens/
 * and the texts it shows are printed. The static helpers serve the tests too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The screen is as big as the screenshots: a window resized only for drawing keeps the pull-to-refresh
// list at its old height (it relays itself out in a posted call), leaving grey below the categories.
@Config(qualifiers = "w480dp-h800dp", shadows = {RealTabHost.class, RealTabSpec.class, RealTabActivity.class, RealActivityGroup.class})
public class StartApp {

    @Test
    public void start() throws Exception {
        PrintStream out = System.out;
        long seconds = Long.getLong("start.seconds", 6);
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity activity = launch();
            for (int n = 1; activity != null && n <= 5; n++) {
                run(seconds * 1000);
                String name = activity.getClass().getSimpleName();
                File png = screenshot(activity, new File(System.getProperty("basedir", "."),
                        "target/screens/" + n + "-" + name + ".png"));
                out.println("screen " + n + ": " + name + " -> " + png.getPath());
                if (activity instanceof ActivityGroup) {
                    Activity child = ((ActivityGroup) activity).getLocalActivityManager().getCurrentActivity();
                    if (child != null) out.println("  showing tab " + child.getClass().getSimpleName());
                }
                for (String t : visibleTexts(activity.getWindow().getDecorView())) out.println("  " + t);
                activity = next();
            }
            out.println("server requests:");
            for (String r : server.log) out.println("  " + r);
        }
    }

    /** Builds the MAIN/LAUNCHER activity of the manifest, with the tab screens able to start. */
    public static Activity launch() throws Exception {
        RealTabActivitySupport.prepare();
        newProcess();
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (launch == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        return build(launch);
    }

    /**
     * A test starts as a new process would. Robolectric gives each test new app folders and drops what was
     * left on the main looper, but keeps static fields: ButterKnife's, which ignores clicks after one until a
     * runnable it posts has run, FileProvider's, which keeps the folders it first saw, LocalBroadcastManager's,
     * which keeps the receivers of earlier tests' screens, and GlobalConst's, whose folders lie in the first
     * test's external storage (which this test then gets too, as a device keeps it).
     */
    public static void newProcess() throws ReflectiveOperationException {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        ShadowEnvironment.setExternalStorageDirectory(new File(GlobalConst.CACHE_DIR).getParentFile().toPath());
    }

    /** Builds the activity the app last asked to start, or gives null. */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : build(intent);
    }

    private static Activity build(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets the main looper run for ms of real time, with the clock moving, while replies arrive. */
    public static void run(long ms) throws InterruptedException {
        long until = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Like run, until done holds or ms have passed; says whether it holds. */
    public static boolean until(BooleanSupplier done, long ms) throws InterruptedException {
        long until = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            run(50);
        }
        return done.getAsBoolean();
    }

    static File screenshot(Activity a, File file) throws Exception {
        View decor = a.getWindow().getDecorView();
        int w = 480, h = 800;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        file.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return file;
    }

    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) texts.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts);
        }
    }
}
