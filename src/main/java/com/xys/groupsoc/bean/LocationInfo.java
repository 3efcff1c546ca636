package com.xys.groupsoc.bean;

import com.amap.api.location.AMapLocation;

/**
 * The last GPS fix, kept as JSON in preferences.
 */
public class LocationInfo {
    private double latitude;
    private double longitude;
    private String province;
    private String city;

    public LocationInfo() {
    }

    public LocationInfo(AMapLocation aMapLocation) {
        this.latitude = aMapLocation.getLatitude();
        this.longitude = aMapLocation.getLongitude();
        this.province = aMapLocation.getProvince();
        this.city = aMapLocation.getCity();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
