/*
 * Public fields for one benefit entry: its id, icon URL, name and sub-name, type, value and grade.
 * Type and value are both held as strings.
 */
package com.xys.groupsoc.http.entity;

public class UserRightResult {
    /**
     * 权益ID
     */
    public Integer rightId;

    /**
     * 权益ICON URL
     */
    public String iconUrl;

    /**
     * 权益名称
     */
    public String name;

    /**
     * 权益子名称
     */
    public String subName;

    /**
     * 权益类型
     */
    public String type;

    /**
     * 权益值
     */
    public String value;

    /**
     * 权益对应等级
     */
    public Integer gradeId;

}
