/*
 * Formats an amount with exactly two decimals, so 3.5 becomes "3.50", with HALF_EVEN rounding.
 */
package com.lanlerex.ihospital.util;

import java.text.DecimalFormat;

public class MoneyFormat {
    public static String formatMoney(double money) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("0.00");
        return decimalFormat.format(money);
    }
}
