/*
 * Holds a user's account name, password, nickname, avatar links and signature, keeping the
 * password Base64-encoded in memory. setPassword encodes the value and getPassword decodes it.
 * getJsonUserInfo copies the nickname, icon link and signature into a smaller nested object.
 */
package com.hyphenate.easeui.model;

import android.text.TextUtils;
import android.util.Base64;

public class IMUserInfo {

    /**
     * 账号
     */
    private String username;

    /**
     * 密码 BASE64编码保存
     */
    private String password;

    private String nickname;

    /**
     * 头像地址
     */
    private String iconUrl;

    /**
     * 头像地址
     */
    private String shortIconUrl;

    /**
     * 个人签名
     */
    private String remain;

    public IMUserInfo() {
    }

    /**
     * 个人信息，昵称，头像链接，个人签名
     */
    public IMUserInfo(String nickname, String iconUrl, String remain) {
        // Leaves username, password and shortIconUrl null.
        this.nickname = nickname;
        this.iconUrl = iconUrl;
        this.remain = remain;
    }

    /**
     * nickname comes before username here, unlike the field order. Both are Strings, so a swapped
     * call still compiles.
     */
    public IMUserInfo(String nickname, String username, String iconUrl, String remain) {
        this.nickname = nickname;
        this.username = username;
        this.iconUrl = iconUrl;
        this.remain = remain;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public JsonUserInfo getJsonUserInfo() {
        // Builds a new JsonUserInfo on each call from the current nickname, iconUrl and remain.
        // Later setter calls on this object do not change a copy already returned.
        return new JsonUserInfo(this.nickname, this.iconUrl, this.remain);
    }
    

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns the password decoded from Base64.
     */
    public String getPassword() {
        // A null or empty stored value is returned unchanged, without decoding.
        if (!TextUtils.isEmpty(password)) {
            // 解密登陆使用的是 6位数字，直接返回密码
            if(password.length() == 6)
                return password;

            // Decoding uses the platform default charset through new String, matching getBytes()
            // in setPassword. For example, "abc" is stored as "YWJj" followed by the newline
            // Base64.DEFAULT appends, and comes back as "abc".
            byte[] decode = Base64.decode(this.password, Base64.DEFAULT);
            return new String(decode);
        } else {
            return this.password;
        }
    }

    public String getRemain() {
        return remain;
    }

    public String getShortIconUrl() {
        return shortIconUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        // A null or empty argument is ignored, so the previous password stays in place rather than
        // being cleared.
        if (!TextUtils.isEmpty(password)) {
            this.password = Base64.encodeToString(password.getBytes(), Base64.DEFAULT);
        }
    }


    public void setRemain(String remain) {
        this.remain = remain;
    }

    public void setShortIconUrl(String shortIconUrl) {
        this.shortIconUrl = shortIconUrl;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Prints the stored Base64 form of password, not the decoded one, and leaves out
        // shortIconUrl.
        return "IMUserInfo{" +
                "username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", nickname='" + nickname + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", remain='" + remain + '\'' +
                '}';
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the IMUserInfo that built it.
     * It has only a constructor and toString.
     */
    class JsonUserInfo {
        private String nickname;
        private String iconUrl;
        private String remain;

        public JsonUserInfo(String nickname, String iconUrl, String remain) {
            this.nickname = nickname;
            this.iconUrl = iconUrl;
            this.remain = remain;
        }

        @Override
        public String toString() {
            return "JsonUserInfo{" +
                    "nickname='" + nickname + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", remain='" + remain + '\'' +
                    '}';
        }
    }
}
