/*
 * Pairs a province name with a list of city names. The constructor and setCityList keep the given
 * list reference, and getCityList returns that same reference, so a caller's changes to the list
 * show inside the model.
 */
package com.xys.groupsoc.bean;

import java.util.List;

public class ProvinceModel {
    private String name;
    private List<String> cityList;

    public ProvinceModel() {
    }

    public ProvinceModel(String name, List<String> cityList) {
        this.name = name;
        this.cityList = cityList;
    }

    public List<String> getCityList() {
        return cityList;
    }

    public String getName() {
        return name;
    }

    public void setCityList(List<String> cityList) {
        this.cityList = cityList;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints the list through the list's own toString.
        return "ProvinceModel{" +
                "name='" + name + '\'' +
                ", cityList=" + cityList +
                '}';
    }
}
