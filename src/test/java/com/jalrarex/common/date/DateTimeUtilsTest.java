/*
 * Drives DateTimeUtils' wheel pickers through their popup windows on a Robolectric activity and
 * checks what the OK button writes into a TextView. The appointment picker starts from the epoch
 * seconds held in the field's tag and writes both the text and the tag; the date picker writes
 * unpadded year-month-day text. Each test opens a picker, idles the main looper so the popup is
 * shown, turns wheels and clicks OK.
 */
package com.jalrarex.common.date;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarex.common.DateUtil;
import com.jalrarex.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateTimeUtilsTest {

    /**
     * JUnit builds a new test instance per test, so each test gets a fresh resumed activity and a
     * fresh field.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final TextView field = new TextView(activity);

    private View popup() {
        // Runs the work posted to the main thread so the popup is showing before it is looked up.
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static WheelView wheel(View picker) {
        // A picker id may name the WheelView itself or a group whose first child is one.
        return picker instanceof WheelView ? (WheelView) picker : (WheelView) ((ViewGroup) picker).getChildAt(0);
    }

    @Test
    public void appointmentStartsAtTheTaggedHourAndTakesTheWheelsChoice() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 10);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        // Tomorrow at 10:00, in seconds, so the start time is in the future.
        long tagged = tomorrow.getTimeInMillis() / 1000;
        field.setTag(tagged);
        DateTimeUtils utils = new DateTimeUtils(activity, field);

        utils.showMoonHour1(480, 800, 0, field);
        popup().findViewById(R.id.tv_ok).performClick();
        assertEquals(DateUtil.getDateToStringWithFormat(tagged, "yyyy-MM-dd HH:mm"), field.getText().toString());
        // With no wheel turned, the tag keeps the same seconds.
        assertEquals(tagged, field.getTag());

        utils.showMoonHour1(480, 800, 0, field);
        // Item 15 moves the hour from 10 to 15, which is the +5 h checked below, so hour items are
        // indexed by hour.
        wheel(popup().findViewById(R.id.tp_test)).setCurrentItem(15);
        WheelView days = wheel(popup().findViewById(R.id.dp_test));
        days.setCurrentItem(days.getCurrentItem() + 1);
        popup().findViewById(R.id.tv_ok).performClick();
        // One day forward plus the hour change: tagged + 86400 + 18000.
        assertEquals(tagged + 24 * 3600 + 5 * 3600, ((Long) field.getTag()).longValue());
    }

    @Test
    public void appointmentInThePastIsRefused() {
        long yesterday = System.currentTimeMillis() / 1000 - 24 * 3600;
        field.setTag(yesterday);
        field.setText("unchanged");
        new DateTimeUtils(activity, field).showMoonHour1(480, 800, 0, field);
        popup().findViewById(R.id.tv_ok).performClick();
        assertEquals("unchanged", field.getText().toString());
        // The toast text is compared exactly, newline and spaces included.
        assertEquals("不能选择过去的时间\n        请重新选择", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dayWheelFollowsTheMonthOfTheChosenYear() {
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        new DateTimeUtils(activity, field).yearMoonDay(480, 800, 0, field);
        View view = popup();
        WheelView years = wheel(view.findViewById(R.id.year_test));
        // The year wheel opens on the current year; one step back is last year.
        years.setCurrentItem(years.getCurrentItem() - 1);
        wheel(view.findViewById(R.id.month_test)).setCurrentItem(1);
        WheelView days = wheel(view.findViewById(R.id.day_test));
        // The every-fourth-year rule is enough for years near the present.
        int february = lastYear % 4 == 0 ? 29 : 28;
        assertEquals(february, days.getAdapter().getItemsCount());
        days.setCurrentItem(february - 1);
        view.findViewById(R.id.tv_ok).performClick();
        assertEquals(lastYear + "-2-" + february, field.getText().toString());

        // February 29 of a leap year, then the year before it: the 29th is gone
        int leapYear = lastYear - lastYear % 4;
        new DateTimeUtils(activity, field).yearMoonDay(480, 800, 0, field);
        view = popup();
        years = wheel(view.findViewById(R.id.year_test));
        // The wheel sits on lastYear + 1, so stepping back lastYear + 1 − leapYear items reaches
        // the leap year.
        years.setCurrentItem(years.getCurrentItem() - (lastYear + 1 - leapYear));
        wheel(view.findViewById(R.id.month_test)).setCurrentItem(1);
        // Day item 28 is the 29th.
        wheel(view.findViewById(R.id.day_test)).setCurrentItem(28);
        // The year before a leap year has a 28-day February, so the chosen 29th drops to the 28th.
        years.setCurrentItem(years.getCurrentItem() - 1);
        view.findViewById(R.id.tv_ok).performClick();
        assertEquals((leapYear - 1) + "-2-28", field.getText().toString());
    }
}
