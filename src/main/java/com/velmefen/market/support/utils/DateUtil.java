/*
 * Date helpers: one compares two day strings, the other formats a Date as the day plus hours and
 * minutes.
 */
package com.velmefen.market.support.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Describe:日期工具类
 */

public class DateUtil {
    public static int compare_date(String DATE1, String DATE2) {

        // The pattern has no time part, so both strings parse to midnight and the comparison works
        // per day.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            // The millisecond difference is reduced to its sign: 1 when DATE1 is later, 0 on the
            // same day, -1 when it is earlier.
            long res = dt1.getTime() - dt2.getTime();
            if (res > 0) {
                return 1;
            } else if (res == 0) {
                return 0;
            } else {
                return -1;
            }
        } catch (Exception exception) {
            // An unparseable or null string ends up here, and the method then returns -1, the same
            // value as "DATE1 is earlier".
            exception.printStackTrace();
        }
        return -1;
    }

    public static String dateToString(Date date){
        // A fresh formatter on each call means no SimpleDateFormat state is shared across threads.
        // It uses the default locale, unlike the fixed locale in compare_date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
        return simpleDateFormat.format(date);
    }

}
