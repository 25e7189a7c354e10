/*
 * Stand-in for the city picker library's settings (the library can't be had here): written from
 * the app's calls. Title, the wheels shown, the province/city/district shown first, and whether
 * each wheel wraps around.
 */
package com.lljjcoder.citywheel;

public class CityConfig {

    /** Which wheels the picker shows: province, city and district. */
    public enum WheelType {
        PRO_CITY_DIS
    }

    private String title;
    private WheelType wheelType = WheelType.PRO_CITY_DIS;
    private String province;
    private String city;
    private String district;
    private boolean provinceCyclic;
    private boolean cityCyclic;
    private boolean districtCyclic;

    public String getTitle() {
        return title;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public boolean isProvinceCyclic() {
        return provinceCyclic;
    }

    public boolean isCityCyclic() {
        return cityCyclic;
    }

    public boolean isDistrictCyclic() {
        return districtCyclic;
    }

    public static class Builder {

        private final CityConfig config = new CityConfig();

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder setCityWheelType(WheelType wheelType) {
            config.wheelType = wheelType;
            return this;
        }

        public Builder province(String province) {
            config.province = province;
            return this;
        }

        public Builder city(String city) {
            config.city = city;
            return this;
        }

        public Builder district(String district) {
            config.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            config.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            config.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            config.districtCyclic = cyclic;
            return this;
        }

        public CityConfig build() {
            return config;
        }
    }
}
