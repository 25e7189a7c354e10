package com.lanlerex.ihospital.model;

/**
 * 发送手机验证码的应答：code 为 "200" 时已发送，否则 msg 说明原因。
 */
public class GetPhoneCodeBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
