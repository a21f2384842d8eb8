/*
 * Pins down how the static helpers of Utils and MyUtil read server strings as numbers, and how
 * they format money, distances, times and masked phone and card numbers. It also covers the MD5
 * hash and the parser that takes list positions from view tags. Each test calls the helpers
 * directly with fixed inputs, so no server or screen is involved.
 */
package com.ralladex.qianmaila.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.ralladex.qianmaila.data.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/** The number, money, date and phone helpers the screens show the server's strings with. */
@RunWith(RobolectricTestRunner.class)
public class NumberDatePhoneTest {

    @Test
    public void serverNumbersReadLeniently() {
        // Surrounding spaces are ignored and a fraction is cut off rather than rounded, so 12.9
        // gives 12. Empty, null or non-numeric text reads as 0.
        assertEquals(12, Utils.getIntFromString(" 12 "));
        assertEquals(12, MyUtil.getIntFromString("12.9"));
        assertEquals(0, Utils.getIntFromString(""));
        assertEquals(0, MyUtil.getIntFromString(null));
        assertEquals(0, Utils.getLongFromString("abc"));
        assertEquals(7, MyUtil.getIntFromObj(7L));
        assertEquals(2.5, MyUtil.getDoubleFromString((Object) "2.5"), 0);
        assertEquals("", MyUtil.getStrFromObj(null));
    }

    @Test
    public void moneyKeepsTheGivenDecimalsRoundingHalfUp() {
        // 2.675 has no exact binary double and is stored just below 2.675, so rounding the raw
        // double half-up would give 2.67. The expected 2.68 holds only if rounding starts from the
        // decimal form.
        assertEquals("2.68", MyUtil.getStringNN(2.675, 2));
        assertEquals("0.00", MyUtil.getString("", 2));
        // Whole amounts lose their decimals (300.0 gives 300), and 12.504 comes out as 12.5.
        assertEquals("300", Utils.getMoneyFromDVal0(300.0));
        assertEquals("12.5", Utils.getMoney0(12.504));
    }

    @Test
    public void distanceInMetresBelowOneKilometre() {
        // Below one kilometre the value is shown in whole metres (0.85 km gives 850m). Above that
        // it keeps one decimal, so 2.26 rounds to 2.3km.
        assertEquals("850m", Utils.getDistance(0.85));
        assertEquals("2.3km", Utils.getDistance(2.26));
    }

    @Test
    public void millisecondTimesFormatByType() {
        // Pinning the zone makes 1500000000000 ms, which is 02:40 UTC, read as 10:40 on any
        // machine.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        long t = 1500000000000L; // 2017-07-14 10:40:00 +08:00
        assertEquals("2017-07-14", Utils.getDateStringFromMili(t));
        assertEquals("2017-07-14 10:40:00", Utils.getDateTimeStringFromMili(t));
        assertEquals("10:40", Utils.getHMStringFromMili(t));
        assertEquals("2017-07-14 10:40", Utils.getNormalTime(t, 2));
        assertEquals("2017-07-14", Utils.getNormalTime(t, 3));
    }

    @Test
    public void phoneAndCardNumbers() {
        // Eleven digits starting with 13 pass; a 12 prefix or only ten digits fail.
        assertTrue(Utils.checkMobileNO("13812345678"));
        assertFalse(Utils.checkMobileNO("12812345678"));
        assertFalse(Utils.checkMobileNO("1381234567"));
        assertEquals("138****5678", Utils.getStarPhoneNum("13812345678"));
        assertEquals("138 1234 5678", MyUtil.formatPhoneNumber("13812345678"));
        assertEquals("尾号7890", Utils.getYinhangkahao("6222021234567890"));
        assertEquals("**** **** **** 7890", Utils.getStyledStarCardNum("6222021234567890").toString());
    }

    @Test
    public void passwordsAndCodesAreHashedAsLowercaseHexMd5() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.GetMD5Code("abc"));
    }

    @Test
    public void listPositionsComeFromPrefixedViewTags() {
        View v = new View(RuntimeEnvironment.getApplication());
        v.setTag("zan_3");
        // The number after the given prefix is the position; a tag without that prefix gives -1.
        assertEquals(3, Utils.getVTagByPreTag(v, "zan_"));
        assertEquals(-1, Utils.getVTagByPreTag(v, "shanchu_"));
    }
}
