/*
 * Public-field record of one comment with the author's profile fields flattened in. It also has an
 * enum that maps the numeric comment kind.
 */
package com.xys.groupsoc.http.entity;

public class Comment {
    public long id;

    public long userid;

    public long dynamicsid;

    public String content;

    public String datatime;

    public long timestamp;

    /**
     * 评论类型:1 对动态进行评论 2 对评论进行评论
     */
    public int type;

    /**
     * 原评论id
     */
    public long origin_comment_userid;

    /**
     * 原评论nickname
     */
    public String originNickName;


    /**
     * 已读状态
     */
    public int read_state;

    public String nickname;

    public String iconurl;

    public int sex;

    public String birthday;

    public String city;

    /**
     * 账号状态 0，正常， 1，冻结
     */
    public int accountstate;

    /**
     * Codes 1 and 2 mirror the values documented on the type field.
     */
    public enum Type {
        Default(1, "默认为1（对动态进行评论"),
        AdditionalComments(2, "对评论进行评论");

        public int value;

        public String desc;

        Type(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Scans both constants by code, so getMsgType(2) gives AdditionalComments. Any other
         * value, including 0, falls back to Default.
         */
        public static Type getMsgType(int value) {
            for (Type additionalComments : values()) {
                if (additionalComments.value == value) {
                    return additionalComments;
                }
            }
            return Default;
        }
    }

}
