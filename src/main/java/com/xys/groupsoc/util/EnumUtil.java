/*
 * Maps an integer code for the place a large image was opened from to its enum constant; getFrom
 * returns Album for any code that matches no constant.
 */
package com.xys.groupsoc.util;

public class EnumUtil {
    public enum LookupBigImageFrom {
        Album(1, "相册"),
        Dynamic(2, "动态图片"),
        UserHeadIcon(3, "用户头像");

        public int value;
        public String desc;

        LookupBigImageFrom(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public static LookupBigImageFrom getFrom(int value) {
            for (LookupBigImageFrom invite : LookupBigImageFrom.values()) {
                if (invite.value == value) {
                    return invite;
                }
            }

            return Album;
        }
    }
}
