/*
 * Bean for an announcement shown with a title, content, button name, link and image. The String
 * setters trim whitespace and keep null, while timestamp, type and state are boxed and stored as
 * given. The PublicType enum lists the type codes 0 to 2 but has no lookup, so callers must map an
 * integer to a constant themselves.
 */
package com.xys.groupsoc.http.entity;

public class PublicNotice {
    private String id;

    private Long timestamp;

    private String title;

    private String content;

    private String buttonName;

    private String url;

    /**
     * 0 => 首页公告
     * 1 => 动态公告
     * 2 => 礼物公告
     */
    private Integer type;

    /**
     * Boxed Integer with no documented codes; it stays null until setState is called.
     */
    private Integer state;

    private String imageUrl;

    public String getId() {
        return id;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getUrl() {
        return url;
    }

    public Integer getType() {
        return type;
    }

    public Integer getState(){
        return this.state;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public void setButtonName(String buttonName) {
        // Trims the button label, so " OK " is stored as "OK"; null stays null.
        this.buttonName = buttonName == null ? null : buttonName.trim();
    }

    public void setUrl(String url) {
        this.url = url == null ? null : url.trim();
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl == null ? null : imageUrl.trim();
    }

    public void setState(Integer state){
        this.state = state;
    }

    /**
     * Codes match those documented on the type field. Compare against value when reading getType,
     * because no reverse lookup exists here.
     */
    public enum PublicType {
        Home(0, "首页"),
        Dynamic(1, "动态"),
        Gift(2, "礼物");

        public int value;
        public String desc;

        PublicType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }
    }
}
