/*
 * Public-field record of a paid-play offer. Price, duration and grade are held as display strings,
 * alongside a numeric realGrade and the owning User.
 */
package com.xys.groupsoc.http.entity;

import com.xys.groupsoc.bean.User;

import java.util.Date;

public class PaidPlay {

    public Date datetime;

    public String id;

    public String userId;

    public int state;

    /**
     * 等级
     */
    public int type;

    public String type_label;

    /**
     * 空闲时间
     */
    public String duration;

    /**
     * 价格
     */
    public String price;

    /**
     * 描述
     */
    public String description;

    /**
     * 图片集合
     */
    public String imgList;

    /**
     * 特点
     */
    public String feature;

    /**
     * 评价等级
     */
    public String grade;

    /**
     * 实际评价等级
     */
    public float realGrade;

    public String title;

    public String takeTime;

    public String leaveContact;

    public long timestamp;



    /**
     * Primitive int, so a missing sale count reads as 0.
     */
    public int sale_count;

    /**
     * 是否是本人的
     * 0 => 否
     * 1 => 是
     */
    public int isauthor;

    /**
     * Nested author profile; it stays null when not supplied.
     */
    public User user;
}
