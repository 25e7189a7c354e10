/*
 * Stand-in for the city picker library's district (the library can't be had here): written from
 * the app's calls; the picker reads its data from com/lljjcoder/city_data.json.
 */
package com.lljjcoder.bean;

public class DistrictBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
