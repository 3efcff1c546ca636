/*
 * Price record with boxed Integer fields that can hold null, plus a String vipDiscount; only the
 * vipDiscount setter changes its input.
 */
package com.xys.groupsoc.bean;

public class CallPrice {
    /**
     * Integer, not int: a missing value stays null, and unboxing null into an int throws
     * NullPointerException.
     */
    private Integer id;

    private Integer callMin;

    private Integer oneMinuteAudio;

    private Integer oneMinuteVideo;

    private String vipDiscount;

    public Integer getCallMin() {
        return callMin;
    }

    public Integer getId() {
        return id;
    }

    public Integer getOneMinuteAudio() {
        return oneMinuteAudio;
    }

    public Integer getOneMinuteVideo() {
        return oneMinuteVideo;
    }

    public String getVipDiscount() {
        return vipDiscount;
    }

    public void setCallMin(Integer callMin) {
        this.callMin = callMin;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOneMinuteAudio(Integer oneMinuteAudio) {
        this.oneMinuteAudio = oneMinuteAudio;
    }

    public void setOneMinuteVideo(Integer oneMinuteVideo) {
        this.oneMinuteVideo = oneMinuteVideo;
    }

    public void setVipDiscount(String vipDiscount) {
        // Trims surrounding whitespace, so " 9 " is stored as "9"; null is kept as null instead of
        // throwing.
        this.vipDiscount = vipDiscount == null ? null : vipDiscount.trim();
    }
}
