/*
 * Robolectric tests for the three application forms reached from tab 我的: opening a shop, becoming
 * an agent, and real-name verification. Each test logs in a seed user through Me.wode, fills the
 * form with the Me helpers, and first confirms with one required part missing to check the
 * validation toast. It then completes the form and confirms again. It checks the 申请成功！ toast and
 * the record the StandinServer stored, where uploaded pictures appear as paths starting with
 * upload/.
 */
package com.ralladex.qianmaila.my;

import static com.ralladex.qianmaila.my.Me.choose;
import static com.ralladex.qianmaila.my.Me.click;
import static com.ralladex.qianmaila.my.Me.open;
import static com.ralladex.qianmaila.my.Me.photo;
import static com.ralladex.qianmaila.my.Me.toasted;
import static com.ralladex.qianmaila.my.Me.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSONObject;
import com.ralladex.qianmaila.R;
import com.ralladex.qianmaila.StartApp;
import com.ralladex.qianmaila.common.UtilsMe;
import com.ralladex.qianmaila.shadows.RealActivityGroup;
import com.ralladex.qianmaila.shadows.RealTabActivity;
import com.ralladex.qianmaila.shadows.RealTabHost;
import com.ralladex.qianmaila.shadows.RealTabSpec;
import com.ralladex.qianmaila.standin.StandinServer;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Applications from tab 我的: open a shop, become an agent, real-name verification. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabSpec.class, RealTabActivity.class, RealActivityGroup.class})
public class ApplyJobsTest {

    // Confirming before a region is chosen gives 请选择所在地区. The region dialog's OK accepts its first
    // selection. Each choose call opens a selector screen and hands the selection back. All seven
    // picture rows get a picked PNG before the agreement box is ticked.
    @Test
    public void applyToOpenAShop() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity form = open(Me.wode(server), R.id.liForKaidian);
            type(form, R.id.SuppName, "张三水果店");
            type(form, R.id.Lianxiren, "张三");
            type(form, R.id.IDcardNum, "110101199001011234");
            type(form, R.id.Mobile, "13800138000");
            type(form, R.id.AddrDetail, "中关村大街1号");
            click(form, R.id.btnConfirm);
            assertTrue(toasted("请选择所在地区"));
            click(form, R.id.liAddress);
            Me.dialog().findViewById(R.id.btnOk).performClick();
            choose(form, R.id.liZhekou, "二星[折扣90%]");
            choose(form, R.id.liSuppKind, "外卖店铺");
            choose(form, R.id.liShopKind, "美食");
            click(form, R.id.liBank);
            // The bank dialog appears only after its list loads. Me.dialogShown ignores the
            // waiting box, so OK is pressed on the bank dialog itself.
            assertTrue(StartApp.until(Me::dialogShown, 10000));
            Me.dialog().findViewById(R.id.btnOk).performClick();
            for (int row : new int[] {R.id.liMemberShipPic, R.id.liIDCardPic, R.id.liIDCardPic2, R.id.liSuppFrontImg,
                    R.id.liPlacePics1, R.id.liPlacePics2, R.id.liBankCardPic}) {
                photo(form, row);
            }
            click(form, R.id.rdAgree);
            click(form, R.id.btnConfirm);
            assertTrue(toasted("申请成功！"));
            JSONObject sent = server.data().getJSONArray("applications").getJSONObject(0);
            // Shows how the choices are stored: 外卖店铺 is sent as SuppKind 1, 美食 as ShopKind 1, and
            // the first bank as BankId 1.
            assertTrue(sent.getString("SuppName").equals("张三水果店") && sent.getString("SuppKind").equals("1")
                    && sent.getString("ShopKind").equals("1") && sent.getString("BankId").equals("1")
                    && sent.getString("BankCardPic").startsWith("upload/"));
        }
    }

    // Uses the second seed user. The region is set first, so the 7-digit number 1390013 is what
    // makes the confirm fail, with 手机号不正确. 县区代理 is stored as AgentLevel 3, and the record is
    // marked Kind agent.
    @Test
    public void applyToBecomeAnAgent() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            Activity form = open(Me.wode(server, 1), R.id.liForDaili);
            type(form, R.id.RealName, "李四");
            type(form, R.id.AddrDetail, "朝阳路8号");
            type(form, R.id.AgentMobile, "1390013");
            click(form, R.id.liAddress);
            Me.dialog().findViewById(R.id.btnOk).performClick();
            click(form, R.id.btnConfirm);
            assertTrue(toasted("手机号不正确"));
            type(form, R.id.AgentMobile, "13900139000");
            choose(form, R.id.liLevel, "县区代理");
            for (int row : new int[] {R.id.liSuppFrontImg, R.id.liBusinessImg, R.id.liCompanyImg, R.id.liIDCardPic, R.id.liIDCardPic2}) {
                photo(form, row);
            }
            click(form, R.id.rdAgree);
            click(form, R.id.btnConfirm);
            assertTrue(toasted("申请成功！"));
            JSONObject sent = server.data().getJSONArray("applications").getJSONObject(0);
            assertTrue(sent.getString("Kind").equals("agent") && sent.getString("AgentLevel").equals("3")
                    && sent.getString("IDCardPic2").startsWith("upload/"));
        }
    }

    // Storage and camera permissions are granted up front, so the photo rows go straight to the
    // picker without a permission request.
    @Test
    public void realNameVerification() throws Exception {
        try (StandinServer server = new StandinServer(80, 443)) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            Activity form = open(Me.wode(server), R.id.liShimingRenzheng);
            type(form, R.id.RealName, "张三");
            type(form, R.id.IDCardNum, "110101199001011234");
            type(form, R.id.AddrDetail, "中关村大街27号");
            type(form, R.id.LianxiMobile, "13800138000");
            click(form, R.id.btnConfirm);
            // The first missing item reported is the front ID picture, since the text fields are
            // already filled.
            assertTrue(toasted("请选择身份证正面"));
            for (int row : new int[] {R.id.liFrontImg, R.id.liBackImg}) {
                photo(form, row);
                // After a picture is picked, the form starts a crop for a result. Its data is the
                // picked photo and EXTRA_OUTPUT is where the crop must write.
                Intent crop = shadowOf(form).peekNextStartedActivityForResult().intent;
                long picked = form.getContentResolver().openFileDescriptor(crop.getData(), "r").getStatSize();
                try (OutputStream out = form.getContentResolver().openOutputStream((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                    // Plays the crop app by writing a 2×2 JPEG to the output URI before answering
                    // with an empty intent.
                    Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                Me.answer(form, new Intent()); // the crop app wrote its picture where it was told
                // The picked photo's size is unchanged, so the crop output went to its own target
                // and did not overwrite the source.
                assertEquals(picked, form.getContentResolver().openFileDescriptor(crop.getData(), "r").getStatSize()); // the picked photo stays
            }
            click(form, R.id.rdAgree);
            click(form, R.id.btnConfirm);
            assertTrue(toasted("申请成功！"));
            JSONObject sent = server.data().getJSONArray("realName").getJSONObject(0);
            assertTrue(sent.getString("RealName").equals("张三") && sent.getString("IDCardPic2").startsWith("upload/"));
            // The ID number from this form is stored locally and read back with
            // UtilsMe.getMyIDCard.
            assertTrue(UtilsMe.getMyIDCard(form).equals("110101199001011234")); // the number a new bank card carries
        }
    }
}
