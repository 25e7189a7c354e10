/*
 * Stand-in for the city picker library's city (the library can't be had here): written from the
 * app's calls; the picker reads its data from com/lljjcoder/city_data.json.
 */
package com.lljjcoder.bean;

import java.util.List;

public class CityBean {

    private String id;
    private String name;
    private List<DistrictBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<DistrictBean> getCityList() {
        return cityList;
    }
}
