/*
 * Public-field result carrying a User, an integer state and a description. An enum names the state
 * codes 1 to 3.
 */
package com.xys.groupsoc.http.entity;

import com.xys.groupsoc.bean.User;

public class MateResult {

    public User user;

    public int state;

    public String desc;

    public enum MateResultState {
        Wait(1, "抽盒中"),
        Success(2, "抽盒成功"),
        Fail(3, "抽盒失败");

        public int value;
        public String desc;

        MateResultState(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Scans the three constants, so getMateResultState(3) gives Fail. A code of 0, or any
         * other unlisted code, yields Wait.
         */
        public static MateResultState getMateResultState(int value) {
            for (MateResultState mateResultState : values()) {
                if (mateResultState.value == value) {
                    return mateResultState;
                }
            }
            return Wait;
        }
    }
}
