package com.lanlerex.ihospital.model;

/**
 * 发送手机验证码的应答。Nothing reads its content: the request only has to succeed.
 */
public class GetPhoneCodeBean {
}
