/*
 * Pairs a SuperLike with a User, and maps the integer codes 0 and 1 to the received or sent
 * direction.
 */
package com.xys.groupsoc.http.entity;

import com.xys.groupsoc.bean.SuperLike;
import com.xys.groupsoc.bean.User;

public class SuperLikeResult {

    public SuperLike superLike;

    public User user;

    public enum SuperLikeType{
        received(0, "收到的superlike"),
        sended(1, "发送的superlike");

        public int value;

        public String desc;

        SuperLikeType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Any code other than 0 or 1, such as -1, falls back to received instead of null.
         */
        public static SuperLikeType getType(int value){
            for (SuperLikeType superLikeType : values()){
                if (superLikeType.value == value){
                    return superLikeType;
                }
            }
            return received;
        }
    }
}
