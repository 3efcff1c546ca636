/*
 * A record of a listing: province, city, location text, latitude and longitude as strings, a
 * Double price, sale count, state, title, time text, image list and owner user id. Every field is
 * public. The trimming that the String setters do is therefore skipped whenever code assigns a
 * field directly. Boxed numeric fields start as null.
 */
package com.xys.groupsoc.bean;

import java.util.Date;

public class MeetSet {
    public String city;

    public Date datetime;

    public Integer id;

    /**
     * Has no getter or setter, so it is reached only through the field itself and is never
     * trimmed.
     */
    public String imgList;

    /**
     * Coordinates are kept as text; parsing them into numbers is left to callers. A blank value
     * becomes "" after trimming.
     */
    public String latitude;

    public String location;

    public String longitude;

    /**
     * May be null; unboxing it to a double before it is set throws NullPointerException.
     */
    public Double money;

    public String province;

    /**
     * 销售数量
     */
    public Integer saleCount;

    /**
     * 1代表正常状态，0代表删除
     */
    public Integer state;

    /**
     * Free text kept alongside datetime and timestamp; none of the three is derived from another.
     */
    public String time;

    public Long timestamp;

    public String title;

    public Integer userId;

    public String getCity() {
        return city;
    }

    public Date getDatetime() {
        return datetime;
    }

    public Integer getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public String getLongitude() {
        return longitude;
    }

    public Double getMoney() {
        return money;
    }

    public String getProvince() {
        return province;
    }

    public Integer getSaleCount() {
        return saleCount;
    }

    public Integer getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setCity(String city) {
        this.city = city == null ? null : city.trim();
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude == null ? null : latitude.trim();
    }

    public void setLocation(String location) {
        this.location = location == null ? null : location.trim();
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude == null ? null : longitude.trim();
    }

    /**
     * Stored unchanged, with no rounding of the Double.
     */
    public void setMoney(Double money) {
        this.money = money;
    }

    public void setProvince(String province) {
        this.province = province == null ? null : province.trim();
    }

    public void setSaleCount(Integer saleCount) {
        this.saleCount = saleCount;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time == null ? null : time.trim();
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
