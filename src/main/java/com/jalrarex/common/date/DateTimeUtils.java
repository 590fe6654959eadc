/*
 * Shows popup pickers anchored to a caller's TextView and writes the chosen year-month-day, date
 * plus hour, or hour back into it. Each show method inflates a layout and wires the picker
 * widgets' change listeners to shared fields of this instance. Most of them then dim the Activity
 * window and open a PopupWindow. The listeners keep the select* and text* fields current, and the
 * OK handler reads them, checks the choice against the current time where it applies, and either
 * shows a toast or fills the TextView and dismisses. All popups share these fields and one
 * Calendar, so a time loaded by one call becomes the starting point of the next call on this
 * instance.
 */
package com.jalrarex.common.date;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarex.common.AppUtil;
import com.jalrarex.common.DateUtil;
import com.jalrarex.common.PopupWindowUtil;
import com.jalrarex.common.R;

import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {
    private Context context;
    private View v;
    private PopupWindow pw;
    private TextView tv_ok, tv_cancel;
    private WheelView dp_day;
    private YearPicker yp_year;
    private MonthPicker mp_month;
    private DatePicker dp_test;
    private TimePicker tp_test;
    /**
     * Values last chosen in the wheels; the change listeners write them and the OK handlers read
     * them.
     */
    private int selectYear, selectMonth, selectDay, selectHour, selectMinute;
    private String selectTime, selectDate;
    /**
     * Reference values set when a popup opens; yearMoonDay's OK handler compares the selection
     * against them.
     */
    private int currentMonth, currentYear, currentHour, currentMinute, currentDay;
    /**
     * Created once at construction; showMoonHour1 and modifyMoonHour change it with setTime, so it
     * keeps the last loaded time for later calls.
     */
    private Calendar calendar;
    /**
     * Zero-padded parts that the OK handlers join into a yyyyMMddHH string; the date and hour
     * listeners refresh them.
     */
    private String textMonth,textDay,textYear, textDayOfW, textHour;
    /**
     * Seconds since the epoch; the tag value is multiplied by 1000 to get milliseconds for Date.
     */
    private long m_timestamp = 0l;

    /**
     * The context must be an Activity, because yearMoonDay, showMoonHour1 and modifyMoonHour cast
     * it to Activity.
     */
    public DateTimeUtils(Context context, View v) {
        this.context = context;
        this.v = v;
        this.calendar = Calendar.getInstance();
    }


    /**
     * 标注年月日
     *
     */
    public void yearMoonDay(int w, int h, int barHeight, final TextView v) {
        View view = View.inflate(context, R.layout.year_moon_day, null);
        int month = calendar.get(Calendar.MONTH);
        if (month == 0) {
            int nextMonth = month + 1;
        }
        // selectYear starts at the current year, while selectMonth and selectDay start at 1;
        // selectMonth stays 1 until the month listener fires.
        currentYear = selectYear = calendar.get(Calendar.YEAR);
        selectMonth = 1;
        selectDay = 1;
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        yp_year = (YearPicker) view.findViewById(R.id.year_test);
        mp_month = (MonthPicker) view.findViewById(R.id.month_test);
        dp_day = (WheelView) view.findViewById(R.id.day_test);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // The month listener rebuilds the day wheel through initDay, so the day range follows the
        // chosen month. The year listener rebuilds it too, so the February length follows the year.
        yp_year.setOnChangeListener(year_onchanghelistener);
        mp_month.setOnChangeListener(month_onchanghelistener);

        // Fills the day wheel with 1..getDay() for the initial selectYear and month 1, which gives
        // 31 entries.
        initDay();
        dp_day.setVisibleItems(7);
        LinearLayout.LayoutParams newDays_param = new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.WRAP_CONTENT);
        dp_day.setLayoutParams(newDays_param);
        dp_day.setCyclic(true);

        pw = PopupWindowUtil.getPopupWindowBgDark((Activity) context, view, 1);
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.55f;//设置半透明背景
        ((Activity) context).getWindow().setAttributes(lp);
        pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The day is read from the wheel position rather than from a listener: item index
                // 0 is day 1.
                selectDay = dp_day.getCurrentItem() + 1;
                // Rejects any date after today by checking year, then month, then day. Example:
                // with current month 5 and day 10 in the current year, month 5 day 11 is refused,
                // while month 4 day 30 is accepted.
                if (selectYear > currentYear) {
                    AppUtil.makeText(context,
                            "不能选择大于今天的时间\n        请重新选择");
                } else if (selectYear == currentYear && selectMonth > currentMonth) {
                    AppUtil.makeText(context,
                            "不能选择大于今天的时间\n        请重新选择");
                } else if (selectYear == currentYear && selectMonth == currentMonth && selectDay > currentDay) {
                    AppUtil.makeText(context,
                            "不能选择大于今天的时间\n        请重新选择");
                } else {
                    // The parts are written without padding, so month 3 day 7 appears as -3-7.
                    v.setText(selectYear+"-"+selectMonth+"-"+selectDay);
                    pw.dismiss();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });
    }

    /**
     * Both listeners call initDay, which replaces the day adapter; they rely on dp_day having been
     * set by yearMoonDay.
     */
    YearPicker.OnChangeListener year_onchanghelistener = new YearPicker.OnChangeListener() {

        @Override
        public void onChange(int year) {
            selectYear = year;
            initDay();
        }
    };
    MonthPicker.OnChangeListener month_onchanghelistener = new MonthPicker.OnChangeListener() {

        @Override
        public void onChange(int month) {
            selectMonth = month;
            initDay();
        }
    };
    DayPicker.OnChangeListener day_onchanghelistener = new DayPicker.OnChangeListener() {

        @Override
        public void onChange(int day) {
            selectDay = day;
        }
    };
    /**
     * Fires as the date wheel moves and refreshes the padded text fields that the OK handlers of
     * showMoonHour1 and modifyMoonHour join into their yyyyMMddHH string.
     */
    DatePicker.OnChangeListener dp_onchanghelistener = new DatePicker.OnChangeListener() {

        @Override
        public void onChange(int year, int month, int day, int day_of_week) {
            selectDay = day;
            selectDate = year + "年" + month + "月" + day + "日" + DatePicker.getDayOfWeekCN(day_of_week);

            textYear = String.format("%04d", year);
            textMonth= String.format("%02d", month);
            textDay = String.format("%02d", day);
            textDayOfW = DatePicker.getDayOfWeekCN(day_of_week);
        }
    };
    /**
     * Shared by the three hour popups: selectTime feeds showHour's OK handler, and textHour feeds
     * the yyyyMMddHH string of the other two.
     */
    TimePicker.OnChangeListener tp_onchanghelistener = new TimePicker.OnChangeListener() {

        @Override
        public void onChange(int hour) {
            selectTime = hour + "";
            selectHour = hour;
            textHour = String.format("%02d", hour);
        }
    };


    public void showMoonHour1(int w, int h, int barHeight, TextView v) {
        View view = View.inflate(context, R.layout.dialog_select_time, null);
        int month;
        // The tag holds a timestamp in seconds, as stored by the OK handler below. When the tag is
        // null or empty, the calendar keeps its previous time. A non-numeric tag makes
        // Long.parseLong throw out of this method.
        Object tagObject = v.getTag();
        if (tagObject != null){
            String longData = tagObject.toString();
            if (longData != null && !longData.equals("")){
                long ttt = Long.parseLong(longData);
                m_timestamp = ttt;

                Date date = new Date(ttt*1000l);
                calendar.setTime(date);

            }
        }

        // Calendar months are 0-based, so 1 is added. DatePicker turns Calendar's day of week
        // (Sunday is 1) into a Chinese name.
        month = calendar.get(Calendar.MONTH) + 1;
        textDayOfW=DatePicker.getDayOfWeekCN(calendar.get(Calendar.DAY_OF_WEEK));
        selectDate = calendar.get(Calendar.YEAR)+"-"+month+"-"+calendar.get(Calendar.DAY_OF_MONTH) + textDayOfW;

        currentDay = selectDay = calendar.get(Calendar.DAY_OF_MONTH);
        currentHour = selectHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectTime = currentHour + "时";

        dp_test = (DatePicker) view.findViewById(R.id.dp_test);
        tp_test = (TimePicker) view.findViewById(R.id.tp_test);
        // Both pickers start from the calendar, so the wheels open on the tag's time or on the
        // last loaded time.
        dp_test.reset(context,calendar);
        tp_test.reset(context,calendar);

        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        dp_test.setOnChangeListener(dp_onchanghelistener);
        tp_test.setOnChangeListener(tp_onchanghelistener);


        pw = PopupWindowUtil.getPopupWindowBgDark((Activity) context, view, 1);
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.55f;//设置半透明背景
        ((Activity) context).getWindow().setAttributes(lp);
        pw.showAtLocation(v, Gravity.CENTER, 0, 0);

        // The initial text parts match the calendar, so pressing OK without moving any wheel
        // reproduces the opened date and hour.
        textYear = String.format("%04d",calendar.get(Calendar.YEAR));
        textMonth= String.format("%02d", month);
        textDay = String.format("%02d", selectDay);
        textHour = String.format("%02d", selectHour);



        tv_ok.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View arg0) {


                // Each part has a fixed width; for example, month 3 and hour 9 become 03 and 09,
                // so the ten digits line up with the yyyyMMddHH pattern. Minutes are dropped, so
                // the chosen hour starts at minute zero. The current hour therefore passes only
                // when now is exactly on the hour.
                String mmm = textYear+textMonth+textDay+textHour;
                long curTimestamp = System.currentTimeMillis()/1000;

                // m_timestamp is overwritten even when the choice is rejected below.
                m_timestamp = DateUtil.getStringToDate(mmm, "yyyyMMddHH");
                if (m_timestamp < curTimestamp) {
                    Toast.makeText(context,
                            "不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT).show();
                } else {
                    String time = DateUtil.getDateToStringWithFormat(m_timestamp, "yyyy-MM-dd HH:mm");
                    v.setText(time);
                    // Stores the seconds as a Long; its toString is what the next call parses
                    // back.
                    v.setTag(m_timestamp);
                    pw.dismiss();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });
    }
    /**
     * 年月日小时
     *
     */
    public void modifyMoonHour(int w, int h, int barHeight, TextView v,final timeCallBack callBack) {
        View view = View.inflate(context, R.layout.dialog_select_time, null);
        int month;
        // String.valueOf turns a null tag into the text null, which Long.parseLong rejects. The
        // empty catch then leaves the calendar unchanged, as it does for any non-numeric tag.
        String tag = String.valueOf(v.getTag());
        if (tag != null && !tag.equals("")){
            try{
                long ttt = Long.parseLong(tag);
                m_timestamp = ttt;
                Date date = new Date(ttt*1000l);
                calendar.setTime(date);
            }catch (Exception e){

            }

        }

        month = calendar.get(Calendar.MONTH) + 1;
        textDayOfW=DatePicker.getDayOfWeekCN(calendar.get(Calendar.DAY_OF_WEEK));
        selectDate = calendar.get(Calendar.YEAR)+"-"+month+"-"+calendar.get(Calendar.DAY_OF_MONTH)+textDayOfW;

        currentDay = selectDay = calendar.get(Calendar.DAY_OF_MONTH);
        currentHour = selectHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectTime = currentHour + "时";

        dp_test = (DatePicker) view.findViewById(R.id.dp_test);
        tp_test = (TimePicker) view.findViewById(R.id.tp_test);
        dp_test.reset(context,calendar);
        tp_test.reset(context,calendar);


        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);


        dp_test.setOnChangeListener(dp_onchanghelistener);
        tp_test.setOnChangeListener(tp_onchanghelistener);


        pw = PopupWindowUtil.getPopupWindowBgDark((Activity) context, view, 1);
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.55f;//设置半透明背景
        ((Activity) context).getWindow().setAttributes(lp);
        pw.showAtLocation(v, Gravity.CENTER, 0, 0);
        textYear = String.format("%04d",calendar.get(Calendar.YEAR));
        textMonth= String.format("%02d", month);
        textDay = String.format("%02d", selectDay);
        textHour = String.format("%02d", selectHour);


        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                String mmm = textYear+textMonth+textDay+textHour;
                long curTimestamp = System.currentTimeMillis()/1000;

                // Kept in a local variable, so unlike in showMoonHour1 the m_timestamp field keeps
                // the opened value when the choice is refused.
                long timeStamp = DateUtil.getStringToDate(mmm, "yyyyMMddHH");
                if (timeStamp < curTimestamp) {
                    Toast.makeText(context,
                            "不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT).show();
                } else {
                    String time = DateUtil.getDateToStringWithFormat(timeStamp, "yyyy-MM-dd HH:mm");
                    v.setTag(timeStamp);
                    v.setText(time);

                    pw.dismiss();
                    // The callback runs only for an accepted time, after the popup is closed, and
                    // receives the same seconds value placed in the tag.
                    if (callBack != null){
                        callBack.onCallBack(timeStamp);
                    }
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });

    }
    /**
     * 小时
     *
     */
    public void showHour(int w, int h, int barHeight, TextView v) {
        View timeView = View.inflate(context, R.layout.pup_time_item, null);

        // selectTime starts at the calendar's hour, which may be a time loaded by an earlier call;
        // the hour listener replaces it when the wheel moves.
        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectTime = currentHour + "";

        tp_test = (TimePicker) timeView.findViewById(R.id.day_test);
        tv_ok = (TextView) timeView.findViewById(R.id.tv_ok);
        tv_cancel = (TextView) timeView.findViewById(R.id.tv_cancel);

        tp_test.setOnChangeListener(tp_onchanghelistener);

        // Sized to the given width and to the height minus barHeight, and placed barHeight pixels
        // from the top, so it fills the area below a bar of that height. No past-time check is
        // made in this popup.
        pw = new PopupWindow(timeView, w,h - barHeight, true);
        pw.showAtLocation(v, Gravity.NO_GRAVITY, 0, barHeight);

        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                v.setText(selectTime);
                pw.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                pw.dismiss();
            }
        });
    }


    /**
     * Must run after yearMoonDay has assigned dp_day. The new adapter shows days 1 through
     * getDay() as two-digit labels.
     */
    private void initDay() {
        dp_day.setAdapter(new NumericWheelAdapter(1, getDay(), "%02d"));
    }
    /**
     * 获取月份日数
     */
    private int getDay() {
        // Month lengths for selectMonth: February has 29 days when selectYear is divisible by 4
        // and 28 otherwise. Example: month 2 of a year divisible by 4 gives 29, and month 4 gives
        // 30.
        int day = 30;
        boolean flag = false;
        switch (selectYear % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        switch (selectMonth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * Receives the accepted time from modifyMoonHour as seconds since the epoch.
     */
    public interface timeCallBack
    {
        public void onCallBack(long timestamp);
    }

}
