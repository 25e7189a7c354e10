/*
 * Getters only and no setters, so the fields are filled reflectively from the login answer.
 */
package com.lanlerex.ihospital.model;

/**
 * The login answer as AppUtils.login first reads it: code "200" with data means the phone and
 * password were accepted; otherwise msg says why.
 */
public class LoginBean {

    private String code;
    private String msg;
    /**
     * Left as an untyped Object, so any JSON shape under this key is accepted.
     */
    private Object data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
