// Stand-in for ShareSDK's PlatformDb (a platform's stored account). Nothing is ever authorized here,
// so it holds no account.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }
}
