/*
 * Models the address list reply: a ResultBean that holds the result code as a string, and the
 * patient's addresses as AddressItemBean rows.
 */
package com.lanlerex.ihospital.activity.delivery.bean;

import java.util.List;

/**
 * Reply of receive-address: the result code ("200", or "2" when the patient has no address yet)
 * and the patient's addresses.
 */
public class SendAddressBean {

    private ResultBean result;
    private List<AddressItemBean> data;

    public ResultBean getResult() {
        return result;
    }

    public List<AddressItemBean> getData() {
        return data;
    }

    public static class ResultBean {

        /**
         * Kept as text, so callers compare it as a string, not as a number.
         */
        private String code;

        public String getCode() {
            return code;
        }
    }
}
