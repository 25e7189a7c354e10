/*
 * Stand-in for the city picker library's listener (the library can't be had here): written from
 * the app's calls. The picker calls onSelected on confirm and onCancel when closed without a pick.
 */
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public abstract class OnCityItemClickListener {

    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    public void onCancel() {
    }
}
