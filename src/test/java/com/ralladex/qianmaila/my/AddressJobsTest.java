/*
 * Robolectric tests for the delivery address list and its add and edit form. Each test logs in the
 * first seed user through Me.tab, then opens the address list from the settings screen of tab 4
 * against a StandinServer. Rows are found by their visible text and then clicked, long-pressed or
 * picked. Results are checked both on screen and in the server's addresses array. When a child
 * form finishes, the test hands its result to the list by hand with receiveResult, using the
 * intent it captured when the form was started.
 */
package com.ralladex.qianmaila.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.StartApp;
import com.ralladex.qianmaila.data.ShouhuoAddrInfo;
import com.ralladex.qianmaila.shadows.RealActivityGroup;
import com.ralladex.qianmaila.shadows.RealTabActivity;
import com.ralladex.qianmaila.shadows.RealTabHost;
import com.ralladex.qianmaila.shadows.RealTabSpec;
import com.ralladex.qianmaila.standin.StandinServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import widget.WheelView;

/** Delivery addresses: from the launcher, logged in, through 我的 → settings → 收货地址. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabSpec.class, RealTabActivity.class, RealActivityGroup.class})
public class AddressJobsTest {

    /** Logs the seed user in as LoginActivity stores a login, starts the app and shows tab n. */
    public static boolean shows(Activity a, String text) throws InterruptedException {
        // Polls for up to 10 s and matches text as a substring of all visible texts under the
        // window's decor view, so part of an address line is enough to match.
        return StartApp.until(() -> StartApp.visibleTexts(a.getWindow().getDecorView()).toString().contains(text), 10000);
    }

    // Goes from tab 4 through the settings icon and then the 收货地址 entry. StartApp.next builds each
    // screen that was started. The cast throws if any screen other than MyShouhuoActivity opens.
    private static MyShouhuoActivity openAddresses(StandinServer server) throws Exception {
        Me.tab(server, 0, 4).findViewById(R.id.ivSetting).performClick();
        StartApp.next().findViewById(R.id.tvAddr).performClick();
        return (MyShouhuoActivity) StartApp.next();
    }

    // Waits for the text, then searches only the ListView's current child views, meaning its
    // laid-out rows and not every adapter item. It returns that row's liFrameAddr, the view that
    // takes clicks and long presses. It throws an AssertionError when no row holds the text.
    private static View row(MyShouhuoActivity list, String text) throws InterruptedException {
        assertTrue(shows(list, text));
        ListView lv = list.findViewById(R.id.lvAddr);
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (StartApp.visibleTexts(lv.getChildAt(i)).toString().contains(text)) return lv.getChildAt(i).findViewById(R.id.liFrameAddr);
        }
        throw new AssertionError("no row " + text);
    }

    // A second MyShouhuoActivity started with fromDingdan=1 acts as a picker: tapping a row
    // finishes it with that address as addrInfo. In the ordinary list, a long press asks before
    // deleting the address.
    @Test
    public void addressListDeleteAndPick() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            MyShouhuoActivity list = openAddresses(server);
            assertTrue(shows(list, "北京市 北京市 海淀区 中关村大街27号1单元101"));

            // picking, as the order confirmation opens it: the tapped address goes back
            MyShouhuoActivity picker = Robolectric.buildActivity(MyShouhuoActivity.class,
                    new Intent(list, MyShouhuoActivity.class).putExtra("fromDingdan", 1)).setup().get();
            row(picker, "中关村大街27号1单元101").performClick();
            assertTrue(picker.isFinishing());
            ShouhuoAddrInfo picked = (ShouhuoAddrInfo) shadowOf(picker).getResultIntent().getSerializableExtra("addrInfo");
            assertEquals("1", picked.Id);

            // long press, cancel keeps it, confirm deletes it on the server and the list empties
            row(list, "中关村大街27号1单元101").performLongClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
            // Gives a delete request time to reach the server before the count is checked, so a
            // request sent on cancel would be seen.
            StartApp.run(500);
            assertEquals(1, server.data().getJSONArray("addresses").size());
            row(list, "中关村大街27号1单元101").performLongClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
            // Both conditions must hold within 10 s: the server's array is empty and the list's
            // adapter has no items left.
            assertTrue(StartApp.until(() -> server.data().getJSONArray("addresses").isEmpty()
                    && ((ListView) list.findViewById(R.id.lvAddr)).getAdapter().getCount() == 0, 10000));
        }
    }

    // Adds an address through the region wheels and then edits it. A phone number the server
    // rejects keeps the form open. The edit changes the existing address, and the server ends up
    // with two entries: the seed address and the added one.
    @Test
    public void addAndEditAddressWithRegionWheels() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            MyShouhuoActivity list = openAddresses(server);
            assertTrue(shows(list, "中关村大街27号1单元101"));
            list.findViewById(R.id.btnAddr).performClick();
            // The start intent is peeked before StartApp.next consumes it, because receiveResult
            // needs it later to route the form's result to the list.
            Intent addIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            MyShouhuoAddActivity add = (MyShouhuoAddActivity) StartApp.next();

            // region wheels on the shipped table: turn the province wheel one row down (上海)
            add.findViewById(R.id.liAddress).performClick();
            Dialog dlg = ShadowDialog.getLatestDialog();
            // Lets the dialog lay out first, because the tap position depends on the wheel's
            // measured height.
            StartApp.run(300);
            WheelView province = dlg.findViewById(R.id.id_province);
            // The tap lands at 0.7 of the wheel's height, one fifth below its centre. For a wheel
            // 500 px high, that is 250 + 100 = 350.
            tap(province, province.getHeight() / 2f + province.getHeight() / 5f);
            // Gives the wheel time to settle on its new row before OK reads the selection.
            StartApp.run(1000);
            dlg.findViewById(R.id.btnOk).performClick();
            assertTrue(shows(add, "上海 上海市 黄浦区"));

            ((EditText) add.findViewById(R.id.etName)).setText("王五");
            ((EditText) add.findViewById(R.id.etAddrDetail)).setText("南京东路1号");
            // a wrong phone number: the server refuses, its message shows, the form stays
            ((EditText) add.findViewById(R.id.etPhone)).setText("12345");
            add.findViewById(R.id.tvTopRight).performClick();
            assertTrue(StartApp.until(() -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()), 10000));
            assertFalse(add.isFinishing());
            ((EditText) add.findViewById(R.id.etPhone)).setText("13700137000");
            add.findViewById(R.id.tvTopRight).performClick();
            assertTrue(StartApp.until(add::isFinishing, 10000));
            // After this result the list must show the new address, which row waits for.
            shadowOf(list).receiveResult(addIntent, 21, null);
            View added = row(list, "上海 上海市 黄浦区 南京东路1号");

            // edit: the form comes filled in; a new detail is saved over the same address
            added.performClick();
            // Peeked before StartApp.next, for the same routing reason as the add intent.
            Intent editIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            MyShouhuoAddActivity edit = (MyShouhuoAddActivity) StartApp.next();
            assertEquals("王五", ((EditText) edit.findViewById(R.id.etName)).getText().toString());
            ((EditText) edit.findViewById(R.id.etAddrDetail)).setText("南京东路2号");
            edit.findViewById(R.id.tvTopRight).performClick();
            assertTrue(StartApp.until(edit::isFinishing, 10000));
            shadowOf(list).receiveResult(editIntent, 21, null);
            row(list, "上海 上海市 黄浦区 南京东路2号");
            // Two entries remain, so saving the edit replaced the added address and did not create
            // a third one.
            assertEquals(2, server.data().getJSONArray("addresses").size());
        }
    }

    // Sends a down event and an up event 50 ms apart to the view, at its horizontal centre and at
    // y in the view's own coordinates. The wheel treats this as a tap, not a drag.
    private static void tap(View v, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, y, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
    }
}
