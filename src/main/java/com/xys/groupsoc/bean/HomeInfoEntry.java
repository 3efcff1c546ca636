/*
 * Carries the data for one entry: id, name, subname, icon URL, link URL and the int codes type,
 * state and channel. The nested HomeInfoType enum turns a stored type code into a named constant.
 * The setters for id, name, icon URL and URL trim the value and let null through. The remaining
 * setters store values as given. The three-argument constructor fills only id, name and url, so
 * every other field keeps its Java default (null or 0) until it is set.
 */
package com.xys.groupsoc.bean;

public class HomeInfoEntry{

    private String iconurl;
    private String id;
    private String name;
    private String subName;
    private int channel;
    private String code;
    private String url;
    private int type;
    private int state;

    /**
     * An int icon reference kept apart from the iconurl string; it stays 0 unless
     * setIconResourceId is called.
     */
    private int iconResourceId;

    /**
     * Held as a String rather than a count, and stored without trimming.
     */
    private String unReadMsg;

    public HomeInfoEntry(){

    }

    /**
     * Stores the three values untouched, so unlike setId, setName and setUrl it does not trim
     * them.
     */
    public HomeInfoEntry(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public int getChannel() {
        return channel;
    }

    public String getCode() {
        return code;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public String getIconurl() {
        return iconurl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public String getSubName() {
        return subName;
    }

    public int getType() {
        return type;
    }

    public String getUnReadMsg() {
        return unReadMsg;
    }

    public String getUrl() {
        return url;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }

    public void setIconurl(String iconurl) {
        // Null-safe trim: null stays null and " a.png " becomes "a.png". setId, setName and setUrl
        // follow the same pattern.
        this.iconurl = iconurl == null ? null : iconurl.trim();
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Stores subName as given with no trim, unlike the other String setters.
     */
    public void setSubname(String subname) {
        this.subName = subname;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnReadMsg(String unReadMsg) {
        this.unReadMsg = unReadMsg;
    }

    public void setUrl(String url) {
        this.url = url == null ? null : url.trim();
    }

    @Override
    public String toString() {
        // Prints only id, name, iconurl, url, type and state; channel, code, subName,
        // iconResourceId and unReadMsg are left out.
        return "HomeInfoEntry{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", iconurl='" + iconurl + '\'' +
                ", url='" + url + '\'' +
                ", type=" + type +
                ", state=" + state +
                '}';
    }

    /**
     * Each constant pairs an int value, compared against an entry's type code, with a description
     * that toString returns.
     */
    public enum HomeInfoType {

        /**
         * The fallback that getHomeInfoType returns for unmatched codes; its description is empty,
         * so it prints as nothing.
         */
        nono(-1, ""),
        ViewPageAd(1, "轮播广告"),
        Icon(2, "Icon图标"),
        MePaidPlayEntry(3, "我的陪练陪玩"),
        HorizontalEntry(4, "横幅入口位"),
        MeCpEntry(5, "我的交友");

        final int value;
        final String desc;

        HomeInfoType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * A linear scan over values() that returns the first constant with an equal value, for
         * example 4 gives HorizontalEntry and 9 gives nono; it never returns null.
         */
        public static HomeInfoType getHomeInfoType(int value) {
            for (HomeInfoType homeInfoType : HomeInfoType.values()) {
                if (homeInfoType.getValue() == value) {
                    return homeInfoType;
                }
            }
            return nono;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns desc instead of the constant name, so string concatenation and display show the
         * description.
         */
        @Override
        public String toString() {
            return desc;
        }
    }
}
