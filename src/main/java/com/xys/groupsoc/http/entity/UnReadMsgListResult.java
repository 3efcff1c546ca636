/*
 * Plain holder of public fields for one message list item, plus a nested MsgType enum that maps an
 * integer value to a message kind with a text description.
 */
package com.xys.groupsoc.http.entity;

public class UnReadMsgListResult {
    public Long dynamicsId;
    public Long userId;
    public String imageList;
    public String read_state;
    public String content;
    public Long timestamp;
    public String comment;
    public String nickName;
    public String iconUrl;
    public String birthday;
    public int sex;
    public String city;
    public String dynamicsNickName;
    public int accountstate;

    public enum MsgType {
        DynamicComment(1,"动态评论"),
        DynamicLike(2,"动态点赞"),
        SystemMsg(3,"系统消息"),;

        public int value;
        public String desc;
        MsgType(int value, String desc){
            this.value = value;
            this.desc = desc;
        }

        /**
         * Scans every constant in declaration order. For example, 2 returns DynamicLike, while an
         * unmatched value such as 0 or 7 falls back to DynamicComment.
         */
        public static MsgType getMsgType(int value){
            for (MsgType msgType : values()){
                if (msgType.value == value)
                    return msgType;
            }

            return DynamicComment;
        }
    }

}
