package com.velmefen.market.support.utils;

import java.math.BigDecimal;

/**
 * 金额计算
 */
public class Arith {

    /**
     * 四舍五入保留两位小数，如 12.5 → "12.50"
     */
    public static String round(double value) {
        // valueOf goes through the double's shortest decimal text, so 2.675 becomes 2.68 rather
        // than the 2.67 of its exact binary value.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
