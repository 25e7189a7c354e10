/*
 * One precompiled pattern is checked by isValid, and null is rejected before matching.
 */
package com.lanlerex.ihospital.util;

import java.util.regex.Pattern;

/**
 * 注册页用它校验所填的号码（RegisterActivity 对手机号调用，不通过时提示"手机号格式错误"）：
 * 1 开头的 11 位数字，与应用其他处的手机号规则相同。
 */
public class IdCardValidator {

    /**
     * Must match in full: "12345678901" passes, while a twelve-digit number or one with spaces
     * fails.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isValid(String number) {
        return number != null && PHONE.matcher(number).matches();
    }
}
