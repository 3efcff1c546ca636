/*
 * Holds one account-abnormality record behind getters and setters. The String setters strip
 * surrounding whitespace and pass null through, while the Integer and Long fields are stored as
 * given. The nested enum maps an integer code to a named kind and falls back to Other for codes it
 * does not know.
 */
package com.xys.groupsoc.http.entity;

public class AccountUnnormal {
    private String content;

    private String id;

    private String remark;

    private Integer state;

    private Long timestamp;

    private String title;

    private Integer type;

    private String userId;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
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

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setContent(String content) {
        // Trims leading and trailing whitespace, so " ban notice " is stored as "ban notice"; a
        // null argument stays null instead of throwing.
        this.content = content == null ? null : content.trim();
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? null : userId.trim();
    }

    /**
     * Each constant pairs an integer code with a Chinese label, and the codes run from 0 to 3.
     */
    public enum UnNormalType {
        Frozen(0, "封号提示"),
        Report(1, "被举报提示"),
        TempFrozen(2, "临时封号提示"),
        Other(3, "其他")
        ;

        public int value;
        public String desc;

        UnNormalType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Scans the four constants by code, so getOrderType(2) returns TempFrozen. Any code
         * outside 0 to 3, such as 7, returns Other rather than null.
         */
        public static UnNormalType getOrderType(int value){
            for (UnNormalType placeType : values()){
                if (placeType.value == value){
                    return placeType;
                }
            }
            return Other;
        }

    }
}
