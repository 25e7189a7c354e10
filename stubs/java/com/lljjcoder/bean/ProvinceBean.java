/*
 * Stand-in for the city picker library's province (the library can't be had here): written from
 * the app's calls; the picker reads its data from com/lljjcoder/city_data.json.
 */
package com.lljjcoder.bean;

import java.util.List;

public class ProvinceBean {

    private String id;
    private String name;
    private List<CityBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }
}
