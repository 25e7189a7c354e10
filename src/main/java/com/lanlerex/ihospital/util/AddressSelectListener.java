/*
 * Callback that receives the chosen address item together with its delivery fee as an int.
 */
package com.lanlerex.ihospital.util;

import com.lanlerex.ihospital.activity.delivery.bean.AddressItemBean;

public interface AddressSelectListener {
    void onItemSelected(AddressItemBean bean, int deliveryFee);
}
