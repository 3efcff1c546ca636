// Stand-in for ShareSDK's entry class: hands out the platforms the app names.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    /** The platform of that name, or null for a name the SDK does not know. */
    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name) || Wechat.NAME.equals(name) || SinaWeibo.NAME.equals(name)) {
            return new Platform(name);
        }
        return null;
    }
}
