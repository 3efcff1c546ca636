/*
 * A mutable record of a media item: title, subtitle, tag, cover and image URLs, read count, state,
 * type and an optional url. Every String setter trims and lets null through. The Integer and Date
 * setters store their values unchanged, so numeric fields are null until set, and unboxing an
 * unset one throws NullPointerException.
 */
package com.xys.groupsoc.bean;

import java.util.Date;

public class Medium {
    private String coverImageUrl;

    private Date datetime;

    /**
     * A boxed id, null until setId is called.
     */
    private Integer id;

    private String imageUrl;

    /**
     * 阅读量或观看量
     */
    private Integer readCount;

    /**
     * 1代表可用
     0为删除
     */
    private Integer state;

    private String subtitle;

    private String tag;

    private String title;

    /**
     * 用来表示多媒体的类型，分别0,1,2对应首页标签界面的从左至右的标签
     */
    private Integer type;

    /**
     * url若不为空则游览模式调用友盟的分享
     若为空则调用主播动态详情页面模式
     */
    private String url;

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public Date getDatetime() {
        return datetime;
    }

    public Integer getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getReadCount() {
        return readCount;
    }

    public Integer getState() {
        return state;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl == null ? null : coverImageUrl.trim();
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl == null ? null : imageUrl.trim();
    }

    public void setReadCount(Integer readCount) {
        this.readCount = readCount;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle == null ? null : subtitle.trim();
    }

    public void setTag(String tag) {
        this.tag = tag == null ? null : tag.trim();
    }

    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

    /**
     * No range check is done; values outside the documented codes are stored as they are.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Trimming turns a whitespace-only url into "" rather than null, so a test for emptiness must
     * handle both null and "".
     */
    public void setUrl(String url) {
        this.url = url == null ? null : url.trim();
    }
}
