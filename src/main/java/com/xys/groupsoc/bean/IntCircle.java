/*
 * A mutable record of an item's fee, fee type, icon URL, id, name, subname and state. Every
 * numeric field is a boxed type, so it stays null until set, and unboxing an unset one throws
 * NullPointerException. The String setters for icon URL, name and subname trim and let null
 * through. The numeric setters store their values as given.
 */
package com.xys.groupsoc.bean;

public class IntCircle {

    private Float fee;
    private Integer feeType;
    private String iconUrl;
    private Integer id;
    private String name;
    private Integer state;
    private String subName;
    public Float getFee() {
        return fee;
    }

    public Integer getFeeType() {
        return feeType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getState() {
        return state;
    }

    public String getSubName() {
        return subName;
    }

    /**
     * Stored as a Float with no rounding or range check.
     */
    public void setFee(Float fee) {
        this.fee = fee;
    }

    public void setFeeType(Integer feeType) {
        this.feeType = feeType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl == null ? null : iconUrl.trim();
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setSubName(String subName) {
        this.subName = subName == null ? null : subName.trim();
    }
}
