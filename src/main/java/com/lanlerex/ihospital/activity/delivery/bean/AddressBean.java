/*
 * Wraps the reply to an address write. result reuses SendAddressBean.ResultBean for the code
 * string, and data is the single address affected.
 */
package com.lanlerex.ihospital.activity.delivery.bean;

/**
 * Reply of add-address, update-address and remove-address: the result code and the address
 * written or removed.
 */
public class AddressBean {

    private SendAddressBean.ResultBean result;
    private AddressItemBean data;

    public SendAddressBean.ResultBean getResult() {
        return result;
    }

    public AddressItemBean getData() {
        return data;
    }
}
