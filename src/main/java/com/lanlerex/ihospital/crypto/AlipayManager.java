/*
 * Runs an Alipay payment for an order created elsewhere. The caller first supplies the order and
 * one of the two numbers through a setter, then calls pay. pay builds the quoted key=value order
 * string, appends its signature and hands it to PayTask on a worker thread. The payment counts as
 * paid only when resultPart finds the matching status and the notify URL then answers "success".
 * showResult opens the success or error activity with the order and both numbers as extras.
 */
package com.lanlerex.ihospital.crypto;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.lanlerex.ihospital.common.ExtraKeys;
import com.lanlerex.ihospital.config.Config;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.MZOrderEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付：把服务器创建的订单拼成订单信息并签名，交给支付宝 SDK 支付；支付成功后把结果发到订单的
 * 通知地址，由服务器确认入账，再打开成功页面，否则打开失败页面。
 */
public class AlipayManager {

    // 商户的支付宝合作者身份、收款账号和 RSA 私钥（PKCS#8，Base64），由医院的支付宝账号提供
    private static final String PARTNER = "";
    private static final String SELLER = "";
    private static final String RSA_PRIVATE = "";

    /**
     * Only a resultStatus equal to this value lets pay go on to confirm with the server; any other
     * value, or none, opens the error page.
     */
    private static final String PAID = "9000";

    /**
     * Used to build PayTask, post the confirmation and start the result page; its runOnUiThread
     * brings the outcome back to the main thread.
     */
    private Activity activity;
    private Class<?> successActivity;
    private Class<?> errorActivity;

    /**
     * Set by one of the setters before pay; showResult puts it into the intent as is, so without a
     * setter call that extra is null.
     */
    private MZOrderEntity.DataBean order;
    /**
     * Both numbers start empty and each setter empties the other one, so after a setter call at
     * most one of them is filled.
     */
    private String inHospitalNo = "";
    private String barCode = "";

    public AlipayManager(Activity activity, Class<?> successActivity, Class<?> errorActivity) {
        this.activity = activity;
        this.successActivity = successActivity;
        this.errorActivity = errorActivity;
    }

    /**
     * 住院缴费：订单和住院号，成功页面显示住院号。
     */
    public void setOrderAndInHospitalNo(MZOrderEntity.DataBean order, String inHospitalNo) {
        this.order = order;
        this.inHospitalNo = inHospitalNo;
        // Clearing the bar code keeps an earlier outpatient payment's number from appearing on
        // this result page.
        this.barCode = "";
    }

    /**
     * 门诊缴费：订单和门诊号（条形码号），成功页面显示门诊号。
     */
    public void setOrderAndBarCode(MZOrderEntity.DataBean order, String barCode) {
        this.order = order;
        this.inHospitalNo = "";
        this.barCode = barCode;
    }

    /**
     * 支付订单。支付宝 SDK 在后台线程中调用，结果页面在主线程打开。
     */
    public void pay(String subject, String body, final String totalFee, final String notifyUrl, final String orderNo) {
        // The signature covers exactly this string, so sign and sign_type are appended after it
        // rather than placed inside it.
        String orderInfo = buildOrderInfo(subject, body, totalFee, notifyUrl, orderNo);
        final String payInfo = orderInfo + "&sign=\"" + sign(orderInfo) + "\"&sign_type=\"RSA\"";
        // PayTask.pay blocks until the user finishes in Alipay, so it must run off the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(payInfo, true);
                Logger.logMessage("支付宝支付结果：" + result);
                // The && short-circuits, so the server is asked to confirm only when the status
                // matched; a cancelled or failed payment makes no network call.
                final boolean paid = PAID.equals(resultPart(result, "resultStatus"))
                        && confirm(notifyUrl, orderNo, totalFee, resultPart(result, "result"));
                // showResult runs on the UI thread only after the worker's network call has
                // finished.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResult(paid);
                    }
                });
            }
        }).start();
    }

    /**
     * Field order and quoting are fixed here, and this same text is both signed and sent, so any
     * change alters what the signature covers.
     */
    private String buildOrderInfo(String subject, String body, String totalFee, String notifyUrl, String orderNo) {
        return "partner=\"" + PARTNER + "\""
                + "&seller_id=\"" + SELLER + "\""
                + "&out_trade_no=\"" + orderNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + totalFee + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
    }

    /**
     * RSA 签名后按 URL 编码；没有商户私钥时为空。
     */
    private String sign(String orderInfo) {
        if (RSA_PRIVATE.length() == 0) {
            return "";
        }
        String sign = RsaSigner.sign(orderInfo, RSA_PRIVATE);
        try {
            // The Base64 signature is URL-encoded before it goes into payInfo, and a null
            // signature becomes an empty one.
            return sign == null ? "" : URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available on Java, so this branch is not expected to run; if it
            // does, the signature falls back to empty.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 支付结果中 key={value} 的 value，例如 resultStatus={9000}。
     */
    private static String resultPart(String result, String key) {
        if (result == null) {
            return "";
        }
        // Example: with result "resultStatus={9000};memo={};result={x}" and key resultStatus, the
        // part "resultStatus={9000}" matches the prefix "resultStatus={" and ends with "}", so
        // substring(14, 18) returns "9000".
        for (String part : result.split(";")) {
            if (part.startsWith(key + "={") && part.endsWith("}")) {
                return part.substring(key.length() + 2, part.length() - 1);
            }
        }
        // The first matching part wins, and a missing key gives an empty string, which never
        // equals PAID.
        return "";
    }

    /**
     * 把支付成功的结果发到订单的通知地址，服务器回答 success 即已入账。
     */
    private boolean confirm(String notifyUrl, String orderNo, String totalFee, String result) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("out_trade_no", orderNo);
        params.put("total_fee", totalFee);
        // Always sent as TRADE_SUCCESS, since confirm is only reached after the status matched.
        params.put("trade_status", "TRADE_SUCCESS");
        params.put("result", result);
        String answer = new HttpPostClient().post(activity, params, Config.charset, notifyUrl);
        // A null answer, or any text other than success once surrounding whitespace is trimmed,
        // counts as unpaid.
        return answer != null && "success".equals(answer.trim());
    }

    private void showResult(boolean paid) {
        // Both pages get the same three extras, and after either setter one of the two numbers is
        // empty.
        Intent intent = new Intent(activity, paid ? successActivity : errorActivity);
        intent.putExtra("order_info", order);
        intent.putExtra(ExtraKeys.inHospitalNo, inHospitalNo);
        intent.putExtra(ExtraKeys.barCode, barCode);
        activity.startActivity(intent);
    }
}
