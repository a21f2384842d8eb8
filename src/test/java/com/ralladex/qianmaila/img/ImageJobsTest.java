package com.ralladex.qianmaila.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.StartApp;
import com.ralladex.qianmaila.find.PengyouquanMainActivity;
import com.ralladex.qianmaila.my.AddressJobsTest;
import com.ralladex.qianmaila.my.Me;
import com.ralladex.qianmaila.shadows.RealActivityGroup;
import com.ralladex.qianmaila.shadows.RealTabActivity;
import com.ralladex.qianmaila.shadows.RealTabHost;
import com.ralladex.qianmaila.shadows.RealTabSpec;
import com.ralladex.qianmaila.standin.StandinServer;
import com.ralladex.qianmaila.victory.crop.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Images: pick, crop and view, from the discover tab's moments page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabSpec.class, RealTabActivity.class, RealActivityGroup.class})
public class ImageJobsTest {

    /** A 400x300 PNG picture in the app's files. */
    public static String picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // The size is 400 wide by 300 high: the evaluation test checks the width 400 to show that
        // the picked file stayed uncropped, and the non-square shape lets each crop's aspect be
        // seen.
        Bitmap bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** The device's pictures (MediaStore): these paths, newest first. */
    public static void inGallery(String... paths) {
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                // The selection and sort order are ignored, so there is one row per path, in the
                // order the paths were given.
                MatrixCursor c = new MatrixCursor(columns);
                for (int i = 0; i < paths.length; i++) {
                    Object[] row = new Object[columns.length];
                    // The DATA column holds the file path; every other requested column gets the
                    // row number counted from 1.
                    for (int j = 0; j < columns.length; j++) row[j] = columns[j].equals(MediaStore.Images.Media.DATA) ? paths[i] : i + 1;
                    c.addRow(row);
                }
                return c;
            }

            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String where, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
    }

    public static void tapCell(Activity picker, int i) throws InterruptedException {
        // The grid's cells may not exist until the main looper has run, so the test waits first to
        // let getChildAt(i) find one.
        StartApp.run(200);
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getChildAt(i), i, i);
    }

    public static void tapDone(Activity picker) {
        // The label is matched by prefix, so text that follows 完成 on the button does not stop the
        // match.
        Button done = find(picker.getWindow().getDecorView(), Button.class, "完成");
        done.performClick();
    }

    private static <T extends View> T find(View v, Class<T> cls, String... text) {
        // Searches depth first and returns the first match, checking a view before its children. A
        // text filter, when given, casts to TextView, so cls must then be a text-bearing class
        // such as Button.
        if (cls.isInstance(v) && (text.length == 0 || ((TextView) v).getText().toString().startsWith(text[0]))) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void pickCropAndViewFromMoments() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            PengyouquanMainActivity moments = (PengyouquanMainActivity) open(server);
            ListView lv = ((PullToRefreshListView) moments.findViewById(R.id.lvList)).getRefreshableView();
            // Waits up to ten seconds for the server's moments to fill the list past two children.
            assertTrue(StartApp.until(() -> lv.getChildCount() > 2, 10000));

            // pick: the banner header opens the picker, single mode
            inGallery(picture("banner.png"));
            moments.findViewById(R.id.reHeaderFrame).performClick();
            // The intent is only peeked, so next can still build the picker from it; it is also
            // kept so the result can be delivered under the same request.
            Intent pick = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            MultiImageSelectorActivity picker = (MultiImageSelectorActivity) StartApp.next();
            tapCell(picker, 0);
            // In single mode one tap both picks the picture and finishes the picker.
            assertTrue(picker.isFinishing());
            shadowOf(moments).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

            // crop at the banner's 720:450 and save where the moments page said
            Intent crop = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            CropImage cropper = (CropImage) StartApp.next();
            // Gives the cropper time to load the picture before its confirm button is tapped.
            StartApp.run(300);
            cropper.findViewById(R.id.tvTopRight).performClick();
            String saved = shadowOf(cropper).getResultIntent().getStringExtra("image-path");
            assertEquals(crop.getStringExtra("dest-path"), saved);
            Bitmap out = BitmapFactory.decodeFile(saved);
            // 720:450 is 1.6, so the 400x300 picture (1.33) must come back reshaped to within 0.05
            // of that.
            assertEquals(1.6, out.getWidth() / (double) out.getHeight(), 0.05);

            // view: a picture of a moments row opens the gallery at that picture
            View row = lv.getChildAt(lv.getHeaderViewsCount());
            ViewGroup pics = row.findViewById(R.id.liTupianLiebiao);
            ((ViewGroup) pics.getChildAt(0)).getChildAt(1).findViewById(R.id.ivImage).performClick();
            // The tapped picture is the second of the row's three, so the gallery shows 2 / 3.
            GalleryActivity gallery = (GalleryActivity) StartApp.next();
            assertTrue(AddressJobsTest.shows(gallery, "2 / 3"));
        }
    }

    @Test
    public void cropForAnEvaluation() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Me.tab(server, 0, 4).findViewById(R.id.liDaipingjia).performClick();
            Activity orders = StartApp.next();
            // An order in this list must offer the 评价 button, which the next step taps.
            assertTrue(AddressJobsTest.shows(orders, "评价"));
            find(orders.getWindow().getDecorView(), Button.class, "评价").performClick();
            Activity eval = StartApp.next();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            inGallery(picture("eval.png"));
            eval.findViewById(R.id.ivBtn1).performClick();
            Intent pick = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            Activity picker = StartApp.next();
            tapCell(picker, 0);
            shadowOf(eval).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

            // the evaluation crops 1:1 into a file of its own; the picked photo stays as it was
            Intent crop = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            ImageCropActivity cropper = (ImageCropActivity) StartApp.next();
            cropper.findViewById(R.id.tvTopRight).performClick();
            // The cropper may not finish on the tap itself, so the looper runs until it does, for
            // up to ten seconds.
            assertTrue(StartApp.until(cropper::isFinishing, 10000));
            shadowOf(eval).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
            // IT_KEY_5 names the crop's own output file and IT_KEY_1 names the picked photo: the
            // crop is square, while the source keeps its width of 400.
            Bitmap out = BitmapFactory.decodeFile(crop.getStringExtra("IT_KEY_5"));
            assertEquals(out.getWidth(), out.getHeight());
            assertEquals(400, BitmapFactory.decodeFile(crop.getStringExtra("IT_KEY_1")).getWidth());
            assertEquals(View.VISIBLE, eval.findViewById(R.id.ivBtn2).getVisibility());
        }
    }

    /** The app's own picker and viewer, which no screen starts: the picker's limit and the viewer's position. */
    @Test
    public void ownPickerLimitAndViewer() throws Exception {
        inGallery(picture("a.png"), picture("b.png"));
        ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class,
                new Intent().putExtra("IT_KEY_1", 1).putExtra("IT_KEY_TYPE", ImageSelectActivity.TYPE_MULTI)).setup().get();
        StartApp.run(500);
        tapCell(select, 0);
        tapCell(select, 1);
        // The second tap goes over the limit, so it is refused with this toast and the selection
        // stays at one.
        assertEquals("你最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        select.findViewById(R.id.tvTopRight).performClick();
        ArrayList<?> picked = (ArrayList<?>) shadowOf(select).getResultIntent().getSerializableExtra("IT_KEY_ARRAY");
        // Only the first tapped picture comes back, with its local path in the files folder.
        assertEquals(RuntimeEnvironment.getApplication().getFilesDir() + "/a.png", ((GalleryImageData) picked.get(0)).getLocalPath());
        assertEquals(1, picked.size());

        ArrayList<String> urls = new ArrayList<>(Arrays.asList("p/1.png", "p/2.png", "p/3.png"));
        Activity view = Robolectric.buildActivity(ImageViewActivity.class, new Intent().putExtra("IT_KEY_FROME_TYPE",
                ImageViewActivity.TYPE_STRING_INFO).putExtra("IT_KEY_1", 1).putExtra("IT_KEY_ARRAY", urls)).setup().get();
        assertTrue(AddressJobsTest.shows(view, "2 / 3"));
    }

    private static Activity open(StandinServer server) throws Exception {
        Me.tab(server, 0, 2).findViewById(R.id.liPengyouquan).performClick();
        return StartApp.next();
    }
}
