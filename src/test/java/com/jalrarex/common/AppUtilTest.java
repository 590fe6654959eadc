/*
 * Checks AppUtil's money text, coupon wording, phone masking, string joining and preference pair,
 * and DateUtil's conversions between date strings and epoch seconds. Robolectric supplies the
 * Context that the preference calls need.
 */
package com.jalrarex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppUtilTest {

    @Test
    public void moneyIsFenShownAsYuanWithTwoDecimals() {
        assertEquals("40.00", AppUtil.formatNumber(4000, 100));
        assertEquals("0.05", AppUtil.formatNumber(5, 100));
        assertEquals("-2.50", AppUtil.formatNumber(-250, 100));
        // The discount comes first and the threshold second, both in fen: 1000 off over 10000
        // reads 满100.00减10.00, and a threshold of "0" drops the condition and gives 立减.
        assertEquals("满100.00减10.00", AppUtil.getCouponPrompt("1000", "10000"));
        assertEquals("立减5.50", AppUtil.getCouponPrompt("550", "0"));
    }

    @Test
    public void phoneHidesItsMiddleFourDigits() {
        // An 11-digit number keeps its first three and last four digits; the shorter 10086 comes
        // back as it was.
        assertEquals("138****1111", AppUtil.formatPhone("13800001111"));
        assertEquals("10086", AppUtil.formatPhone("10086"));
        // The null part is skipped, not written out as "null".
        assertEquals("未命名空压机", AppUtil.concatString("未命名", null, "空压机"));
    }

    @Test
    public void preferenceIsStoredUnderTheKeyThatFollowsTheValue() {
        Context ctx = RuntimeEnvironment.getApplication();
        // putString takes the value before the key, so "phont" is the key here.
        AppUtil.putString(ctx, "13800001111", "phont");
        assertEquals("13800001111", AppUtil.getString(ctx, "phont", ""));
        // A key never written gives back the default passed in.
        assertEquals("true", AppUtil.getString(ctx, "message_voice", "true"));
    }

    @Test
    public void datesRoundTripThroughEpochSeconds() {
        TimeZone zone = TimeZone.getDefault();
        // The zone is pinned so the epoch value is fixed: 2023-11-14 09:00 at GMT+8 is 01:00 UTC,
        // which is 1699923600 s. The finally block restores the old zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            long s = DateUtil.getStringToDate("2023111409", "yyyyMMddHH");
            assertEquals(1699923600L, s);
            assertEquals("2023-11-14 09:00", DateUtil.getDateToStringWithFormat(s, "yyyy-MM-dd HH:mm"));
            // Unparseable text yields 0 rather than an exception.
            assertEquals(0, DateUtil.getStringToDate("not a date", "yyyy-MM-dd"));
            long now = Long.parseLong(DateUtil.getCurrentDate1());
            assertTrue(Math.abs(now - System.currentTimeMillis() / 1000) <= 1);
            // getCurrentDate carries only minutes, so parsing it back can land up to 60 s before
            // the seconds value read just above.
            assertTrue(Math.abs(DateUtil.getStringToDate(DateUtil.getCurrentDate(), "yyyy-MM-dd HH:mm") - now) < 61);
            assertTrue(DateUtil.isToday(new Date()));
            // s falls in 2023, so it is not today.
            assertFalse(DateUtil.isToday(new Date(s * 1000)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
