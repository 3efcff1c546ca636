/*
 * A mutable record of a grant: owner user id, grade id, month count, type, state, remark, and a
 * datetime held as a String alongside a Long timestamp. The setters for datetime, id and userid
 * trim and let null through. remark and every numeric setter store their values as given.
 */
package com.xys.groupsoc.bean;

public class Membership {
    /**
     * Text rather than a Date, so no parsing or format check happens here; timestamp is a separate
     * field.
     */
    private String datetime;

    /**
     * A boxed int, so it is null until set.
     */
    private Integer gradeId;

    private String id;

    /**
     * 充值月数
     */
    private Integer mouth;

    /**
     * 备注，比如充值了用户名为...的vip
     */
    private String remark;

    /**
     * 1代表此vip为可用的，0代表已删除
     */
    private Integer state;

    private Long timestamp;

    /**
     * 代表是用户充值vip还是使用系统赠送 （0为充值会员，1为系统赠送）
     */
    private Integer type;

    /**
     * 拥有vip的用户id
     */
    private String userid;

    public String getDatetime() {
        return datetime;
    }

    public Integer getGradeId() {
        return gradeId;
    }

    public String getId() {
        return id;
    }

    public Integer getMouth() {
        return mouth;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getState() {
        return state;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Integer getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime == null ? null : datetime.trim();
    }

    public void setGradeId(Integer gradeId) {
        this.gradeId = gradeId;
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public void setMouth(Integer mouth) {
        this.mouth = mouth;
    }

    /**
     * Not trimmed, so leading and trailing spaces in the remark are kept.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? null : userid.trim();
    }
}
