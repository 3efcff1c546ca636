/*
 * A mutable record of one right: icon URL, name, subname, type and value as trimmed strings, a
 * boxed id, and a primitive useValue flag.
 */
package com.xys.groupsoc.bean;

public class MembershipRight {
    private String iconUrl;

    private Integer id;

    private String name;

    /**
     * ps:总使用权限/已用权限
     */
    private String subName;

    /**
     * A String code, trimmed by its setter, unlike the int type fields elsewhere in this package.
     */
    private String type;
    /**
     * 0：代表未使用，次数已经用完或者权限不符合无法使用
     * 1：代表次数未用完或者权限符合可以使用
     */
    private int useValue;

    private String value;

    public String getIconUrl() {
        return iconUrl;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns 0 for a new instance, which under the field's coding means "cannot be used".
     */
    public int getUseValue() {
        return useValue;
    }

    public String getValue() {
        return value;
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

    public void setSubName(String subName) {
        this.subName = subName == null ? null : subName.trim();
    }

    public void setType(String type) {
        this.type = type == null ? null : type.trim();
    }

    /**
     * Stores any int without a check, even though only 0 and 1 have a stated meaning.
     */
    public void setUseValue(int useValue) {
        this.useValue = useValue;
    }

    public void setValue(String value) {
        this.value = value == null ? null : value.trim();
    }
}
