/*
 * Input helpers: phone-number validation by regex, and extraction of the digits in a string as an
 * int.
 */
package com.velmefen.market.support.utils;

import android.text.TextUtils;

/**
 * 常用校验与转换
 */
public class Tools {

    /**
     * 是否为手机号：1 开头的 11 位数字
     */
    public static boolean isPhone(String phone) {
        // The second digit must be 3 to 9, so "13800138000" passes and "12800138000" fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 只取字符串里的数字，如版本号 "1.2.3" → 123；没有数字时为 0
     */
    public static int getDigitalByString(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        String digits = text.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
