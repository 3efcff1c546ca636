/*
 * Holds one pairing activity as plain data: id, type, state, title, text, links, start and end
 * time, and a join count. Two nested enums give numeric codes for the activity state and for a
 * user's join state. String setters trim before storing, while the Long and Integer setters store
 * values as given.
 */
package com.xys.groupsoc.bean.pair;

/**
 * 配对活动
 */

public class PairActivity {
    private String id;

    private String type;

    private String state;

    private String title;

    private String description;

    private String iconUrl;

    private String detailUrl;


    /**
     * Start and end are nullable Longs stored untouched; nothing here checks that start comes
     * before end or which time unit they use.
     */
    private Long startTime;
    private Long endTime;

    /**
     * Boxed, so an unset join count stays null instead of reading as 0.
     */
    private Integer joinNumber;

    public String getDescription() {
        return description;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getId() {
        return id;
    }

    public Integer getJoinNumber() {
        return joinNumber;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    // 字符串 setter 会去掉首尾空白
    public void setDescription(String description) {
        this.description = description == null ? null : description.trim();
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl == null ? null : detailUrl.trim();
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl == null ? null : iconUrl.trim();
    }

    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public void setJoinNumber(Integer joinNumber) {
        this.joinNumber = joinNumber;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setState(String state) {
        this.state = state == null ? null : state.trim();
    }

    public void setTitle(String title) {
        this.title = title == null ? null : title.trim();
    }

    public void setType(String type) {
        this.type = type == null ? null : type.trim();
    }

    /**
     * 活动状态枚举
     */
    public  enum ActivityState {
        ALL_TYPE(0, "全部类型"),
        openning(1, "开启"),
        end(2, "已结束"),
        notStart(3, "未开始"),
        Expired(4, "已过期");
        private int value;
        private String desc;

        ActivityState(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Maps a numeric string to a constant by comparing each constant's value with
         * Integer.parseInt(state): "2" returns end and "4" returns Expired, while a number with no
         * match such as "9" falls back to ALL_TYPE, as does "0". A null or non-numeric string
         * makes parseInt throw NumberFormatException, and the string is parsed again on every loop
         * pass.
         */
        public static ActivityState getOrderType(String state) {
            for (ActivityState orderType : ActivityState.values()) {
                if (orderType.getValue() == Integer.parseInt(state)) {
                    return orderType;
                }
            }
            return ALL_TYPE;
        }

        /**
         * Works as a filter test: an ALL_TYPE receiver accepts every state, otherwise only the
         * identical constant matches, so end.contains(Expired) is false.
         */
        public boolean contains(ActivityState orderType) {
            // ALL_TYPE 包含所有状态
            if (this == ALL_TYPE) return true;
            if (this == orderType) return true;
            return false;
        }


        public String getDesc() {
            return desc;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns the code, not the name, so openning prints as "1", and that text passes back
         * through getOrderType to the same constant.
         */
        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    /**
     * 活动的 加入状态
     */
    public enum ActivityJoinState {
        open_joined(1, "开始 已参加"),  //返回的状态值
        open_nojoined(2, "开始 未参加"),
        end_joined(3, "结束 已参加"),
        end_nojoined(4, "结束 未参加"),
        notStart(5, "没有开始"),
        pairSuccess(6, "配对成功"),
        /**
         * pairFail carries the same value 6 as pairSuccess, so a lookup by value
         * cannot tell the two apart.
         */
        pairFail(6, "配对失败");
        private int value;
        private String desc;

        ActivityJoinState(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public int getValue() {
            return value;
        }
    }
}
