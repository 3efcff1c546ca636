/*
 * Pairs a Letter with a User, and maps the integer direction code to a received or sent enum
 * constant.
 */
package com.xys.groupsoc.http.entity;

import com.xys.groupsoc.bean.Letter;
import com.xys.groupsoc.bean.User;

public class LetterResult {

    public Letter letter;

    public User user;

    public enum LetterType {
        received(0, "收到的信件"),
        sended(1, "发送的信件");

        public int value;
        public String desc;

        LetterType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Codes with no match, such as 2, fall back to received rather than null.
         */
        public static LetterType getLetterType(int value) {
            for (LetterType testType : values()) {
                if (testType.value == value) {
                    return testType;
                }
            }
            return received;
        }
    }
}
