/*
 * Drives six WheelView wheels for year, month, day, hour, minute and second, and keeps the month
 * and day wheels limited to values that are valid for the selected year and month and that lie
 * within the start and end dates. setRangDate must be called before setPicker, because setPicker
 * builds the year wheel from the stored range. After that, the year and month listeners rebuild
 * the dependent wheels. The month and day wheels start at monthMin and dayMin, so each selected
 * value is that minimum plus the wheel's current index.
 */
package com.velmefen.market.support.view.pickview.view;

import android.view.View;

import com.velmefen.market.R;
import com.velmefen.market.support.view.pickview.adapter.NumericWheelAdapter;
import com.velmefen.market.support.view.pickview.lib.WheelView;
import com.velmefen.market.support.view.pickview.listener.OnItemSelectedListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 年、月、日、时、分、秒六个滚轮，月和日的范围随选中的年月及起止日期变化
 */
public class WheelTime {
    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    private WheelView wvHour;
    private WheelView wvMinute;
    private WheelView wvSecond;
    /**
     * These are the range bounds, with months counted from 1. The defaults stay in effect for any
     * side that setRangDate is given null for.
     */
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    /**
     * 当前月、日滚轮的第一项
     */
    private int monthMin = 1, dayMin = 1;

    /**
     * type holds one visibility flag per wheel, in year-to-second order, and needs at least six
     * entries. The label array is read with the same index.
     */
    public WheelTime(View view, boolean[] type, boolean centerLabel, int dividerColor) {
        wvYear = view.findViewById(R.id.year);
        wvMonth = view.findViewById(R.id.month);
        wvDay = view.findViewById(R.id.day);
        wvHour = view.findViewById(R.id.hour);
        wvMinute = view.findViewById(R.id.min);
        wvSecond = view.findViewById(R.id.second);
        WheelView[] wheels = {wvYear, wvMonth, wvDay, wvHour, wvMinute, wvSecond};
        String[] labels = view.getResources().getStringArray(R.array.pickerview_time_labels);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setLabel(labels[i]);
            wheels[i].isCenterLabel(centerLabel);
            wheels[i].setDividerColor(dividerColor);
        }
        wvHour.setAdapter(new NumericWheelAdapter(0, 23));
        wvMinute.setAdapter(new NumericWheelAdapter(0, 59));
        wvSecond.setAdapter(new NumericWheelAdapter(0, 59));
    }

    /**
     * 可选的起止日期，为null时不限制
     */
    public void setRangDate(Calendar start, Calendar end) {
        if (start != null) {
            startYear = start.get(Calendar.YEAR);
            // Calendar months are zero-based, so one is added to keep the 1-12 numbering that the
            // wheels use.
            startMonth = start.get(Calendar.MONTH) + 1;
            startDay = start.get(Calendar.DAY_OF_MONTH);
        }
        if (end != null) {
            endYear = end.get(Calendar.YEAR);
            endMonth = end.get(Calendar.MONTH) + 1;
            endDay = end.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * 显示date，超出范围时显示最近的起止日期
     */
    public void setPicker(Calendar date) {
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DAY_OF_MONTH);
        // Packs the date into one comparable number: 5 March 2024 becomes 20240305. This orders
        // correctly against the packed start and end, because month and day never take more than
        // two digits.
        int key = year * 10000 + month * 100 + day;
        if (key < startYear * 10000 + startMonth * 100 + startDay) {
            year = startYear;
            month = startMonth;
            day = startDay;
        } else if (key > endYear * 10000 + endMonth * 100 + endDay) {
            year = endYear;
            month = endMonth;
            day = endDay;
        }
        // The year must be selected before updateMonths and updateDays run, because they read the
        // year, and then the month, back from the wheels to choose their limits.
        wvYear.setAdapter(new NumericWheelAdapter(startYear, endYear));
        wvYear.setCurrentItem(year - startYear);
        updateMonths(month);
        updateDays(day);
        wvHour.setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        wvMinute.setCurrentItem(date.get(Calendar.MINUTE));
        wvSecond.setCurrentItem(date.get(Calendar.SECOND));
        wvYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The day is read before the month wheel is rebuilt, and both values are passed
                // back in, so the same month and day numbers are reselected within the new year's
                // limits.
                int day = dayMin + wvDay.getCurrentItem();
                updateMonths(monthMin + wvMonth.getCurrentItem());
                updateDays(day);
            }
        });
        wvMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays(dayMin + wvDay.getCurrentItem());
            }
        });
    }

    private int getYear() {
        return startYear + wvYear.getCurrentItem();
    }

    private int getMonth() {
        return monthMin + wvMonth.getCurrentItem();
    }

    private void updateMonths(int month) {
        int year = getYear();
        int max = year == endYear ? endMonth : 12;
        monthMin = year == startYear ? startMonth : 1;
        wvMonth.setAdapter(new NumericWheelAdapter(monthMin, max));
        wvMonth.setCurrentItem(month - monthMin);
    }

    private void updateDays(int day) {
        int year = getYear();
        int month = getMonth();
        // getActualMaximum gives the real length of the month, so February 2024 yields 29 and
        // February 2023 yields 28.
        int max = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == endYear && month == endMonth) {
            max = Math.min(max, endDay);
        }
        dayMin = year == startYear && month == startMonth ? startDay : 1;
        wvDay.setAdapter(new NumericWheelAdapter(dayMin, max));
        wvDay.setCurrentItem(day - dayMin);
    }

    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getYear(), getMonth() - 1, dayMin + wvDay.getCurrentItem(),
                wvHour.getCurrentItem(), wvMinute.getCurrentItem(), wvSecond.getCurrentItem());
        return calendar.getTime();
    }
}
