/*
 * Reaches no payment service: the answer comes only from the parsed order and the static flag that
 * setPaid sets.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay pay SDK's PayTask (the SDK and its payment service can't be had here).
 * A billing service: it reads the order and answers that it was not paid, unless a test has called
 * setPaid(true). The answer has the SDK's form: resultStatus={..};memo={..};result={..}, where
 * 9000 is paid, 6001 not paid (the payer left) and 4001 an order it can't read.
 */
public class PayTask {

    private static volatile boolean paid = false;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the following payments go through. */
    public static void setPaid(boolean willPay) {
        paid = willPay;
    }

    /** Pays the order (key="value" pairs joined by &); call it off the main thread. */
    public String pay(String orderInfo, boolean showLoading) {
        Map<String, String> order = parse(orderInfo);
        if (order.get("out_trade_no") == null || order.get("out_trade_no").isEmpty() || !positive(order.get("total_fee"))) {
            return answer("4001", "订单参数错误", "");
        }
        if (!paid) {
            return answer("6001", "用户中途取消", "");
        }
        return answer("9000", "处理成功", orderInfo + "&success=\"true\"");
    }

    private static String answer(String status, String memo, String result) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }

    private static boolean positive(String fee) {
        try {
            return fee != null && Double.parseDouble(fee) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static Map<String, String> parse(String orderInfo) {
        Map<String, String> order = new LinkedHashMap<>();
        if (orderInfo == null) {
            return order;
        }
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                order.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
            }
        }
        return order;
    }
}
