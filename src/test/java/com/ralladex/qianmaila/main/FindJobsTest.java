package com.ralladex.qianmaila.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.StartApp;
import com.ralladex.qianmaila.find.FriendVerifyActivity;
import com.ralladex.qianmaila.find.GerenXinxiActivity;
import com.ralladex.qianmaila.find.PengyouquanFabuActivity;
import com.ralladex.qianmaila.find.PengyouquanNewsListActivity;
import com.ralladex.qianmaila.img.ImageJobsTest;
import com.ralladex.qianmaila.my.AddressJobsTest;
import com.ralladex.qianmaila.my.Me;
import com.ralladex.qianmaila.shadows.RealActivityGroup;
import com.ralladex.qianmaila.shadows.RealTabActivity;
import com.ralladex.qianmaila.shadows.RealTabHost;
import com.ralladex.qianmaila.shadows.RealTabSpec;
import com.ralladex.qianmaila.standin.StandinServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * The moments, nearby-people and contacts pages, from the discover tab (发现). Their only
 * call is the shop reviews of shop 90: each page shows one row per review it returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabSpec.class, RealTabActivity.class, RealActivityGroup.class})
public class FindJobsTest {

    // Fails unless Me.tab(server, 0, 2) returns the discover screen; the activity for the clicked
    // entry is then taken from StartApp.next.
    private static Activity open(StandinServer server, int item) throws Exception {
        Activity find = Me.tab(server, 0, 2);
        assertTrue(find instanceof FindActivity);
        find.findViewById(item).performClick();
        return StartApp.next();
    }

    /** Waits until the page's pulled list holds one row per review of shop 90. */
    private static ListView rows(StandinServer server, Activity page) throws InterruptedException {
        ListView lv = ((PullToRefreshListView) page.findViewById(R.id.lvList)).getRefreshableView();
        int reviews = 0;
        // Counts the server data's evaluations whose SuppId is the string 90; comparing from the
        // literal's side means an entry without SuppId counts as zero instead of throwing.
        for (Object e : server.data().getJSONArray("evaluations")) reviews += "90".equals(((com.alibaba.fastjson.JSONObject) e).getString("SuppId")) ? 1 : 0;
        // Copied into a final local because reviews is reassigned in the loop, and the lambda
        // below can only capture an effectively final value.
        final int n = reviews;
        // the pulled list adds its footer only when the adapter is set, so the extra rows are counted then
        assertTrue(StartApp.until(() -> lv.getAdapter() != null
                && lv.getAdapter().getCount() == n + lv.getHeaderViewsCount() + lv.getFooterViewsCount() && lv.getChildCount() > 1, 10000));
        // The wait also needs more than one child laid out, so callers can read
        // getChildAt(getHeaderViewsCount()) as the first review row; with, say, 2 reviews, one
        // header and one footer, the awaited adapter count is 4.
        return lv;
    }

    @Test
    public void momentsFeed() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity moments = open(server, R.id.liPengyouquan);
            assertTrue(AddressJobsTest.shows(moments, "朋友圈"));
            rows(server, moments);
            assertTrue(StartApp.visibleTexts(moments.getWindow().getDecorView()).contains("很好！！！！！！！"));
            // The feed's rows come from the server, so its log must show the review list call.
            assertTrue(server.log.toString().contains("getProdEvaluateList"));
        }
    }

    @Test
    public void postToMoments() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity moments = open(server, R.id.liPengyouquan);
            rows(server, moments);
            String a = ImageJobsTest.picture("a.png"), b = ImageJobsTest.picture("b.png");
            ImageJobsTest.inGallery(a, b);
            moments.findViewById(R.id.ivTopRight1).performClick();
            // Peeked, not taken, so the request stays queued for StartApp.next while this intent
            // is kept to hand back with the picker's result.
            Intent pick = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            MultiImageSelectorActivity picker = (MultiImageSelectorActivity) StartApp.next();
            // Taps the first two cells so that both pictures put in the gallery are chosen before
            // confirming.
            ImageJobsTest.tapCell(picker, 0);
            ImageJobsTest.tapCell(picker, 1);
            ImageJobsTest.tapDone(picker);
            // The picker's result is delivered by hand to the moments screen, and its handling of
            // that result asks for the posting screen taken next.
            shadowOf(moments).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

            PengyouquanFabuActivity post = (PengyouquanFabuActivity) StartApp.next();
            assertTrue(AddressJobsTest.shows(post, "发朋友圈"));
            // both pictures and the add tile
            LinearLayout grid = post.findViewById(R.id.liImgList);
            assertEquals(3, ((LinearLayout) grid.getChildAt(0)).getChildCount());
        }
    }

    @Test
    public void momentsMessageList() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity moments = open(server, R.id.liPengyouquan);
            moments.findViewById(R.id.ivTopRight2).performClick();
            Activity messages = StartApp.next();
            assertTrue(messages instanceof PengyouquanNewsListActivity);
            assertTrue(AddressJobsTest.shows(messages, "消息列表"));
            rows(server, messages);
            assertTrue(StartApp.visibleTexts(messages.getWindow().getDecorView()).contains("demo_user"));
        }
    }

    @Test
    public void nearbyPeopleAndPersonCard() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity near = open(server, R.id.liNear);
            assertTrue(AddressJobsTest.shows(near, "附近的人"));
            ListView lv = rows(server, near);
            // Taps the frame of the first row after the headers, which must open the person card.
            lv.getChildAt(lv.getHeaderViewsCount()).findViewById(R.id.liFrame).performClick();
            Activity card = StartApp.next();
            assertTrue(card instanceof GerenXinxiActivity);
            assertTrue(AddressJobsTest.shows(card, "个人信息"));
        }
    }

    @Test
    public void contactsAndFriendVerification() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity contacts = open(server, R.id.liAddress);
            ListView lv = rows(server, contacts);
            // The first row's action button must open the verification screen.
            lv.getChildAt(lv.getHeaderViewsCount()).findViewById(R.id.optBtn).performClick();
            Activity verify = StartApp.next();
            assertTrue(verify instanceof FriendVerifyActivity);
            assertTrue(AddressJobsTest.shows(verify, "朋友验证"));
            // Sending finishes the verification screen at once, so this is checked without
            // waiting.
            verify.findViewById(R.id.btnSend).performClick();
            assertTrue(verify.isFinishing());
        }
    }
}
