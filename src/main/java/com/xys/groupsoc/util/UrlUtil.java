/*
 * Chooses a server environment and builds the addresses the app uses for its web pages, chat pages
 * and images. The environment comes from a value stored in shared preferences or, when that is
 * empty, from the manifest meta-data under URL_TYPE, and unknown values fall back to SIT. init
 * copies that environment's base addresses into the public static fields. Every getter below joins
 * those fields with a fixed page path and query parameters, so init must run before any getter.
 * URLs that depend on the user read the login state from UserUtil at call time.
 */
package com.xys.groupsoc.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.User;

public class UrlUtil {
    private static final String TAG = UrlUtil.class.getSimpleName();

    // 服务器地址
    public static String BASE_URL;

    // web地址
    public static String BASE_H5_URL;

    // 即时通讯web地址
    public static String LightIM_URL;

    // 图片服务器地址
    public static String BASE_IMAGE_URL;

    /**
     * 服务器类型
     */
    private static final String SERVER_TYPE = "serverType";
    public static final String URL_TYPE = "URL_TYPE";

    /**
     * 网络配置枚举类
     */
    public enum ServerType {

        /**
         * Each constant pairs the string matched against the stored or manifest setting with a
         * label that toString returns for logging.
         */
        SIT_ENVIRONMENT("sit", "SIT测试环境"),
        UAT_ENVIRONMENT("uat", "UAT测试环境"),
        PRODUCT_ENVIRONMENT("production", "生产环境"),
        CUSTOM_ENVIRONMENT("custom", "自定义环境");// 自定义环境

        final String value;

        final String desc;

        ServerType(String value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return desc;
        }

        /**
         * The comparison calls equals on the constant's own value, so a null or unknown string
         * never throws and yields SIT_ENVIRONMENT; "production" gives PRODUCT_ENVIRONMENT, while
         * "prod" gives SIT.
         */
        public static ServerType getServerType(String string) {
            for (ServerType type : values()) {
                if (type.getValue().equals(string)) {
                    return type;
                }
            }
            return SIT_ENVIRONMENT;//默认SIT环境
        }
    }

    /**
     * Resolves the environment afresh on each call, so it can differ from what the last init call
     * used if the stored preference has changed since.
     */
    public static boolean isProductRelease(Context context) {
        return getServiceType(context) == ServerType.PRODUCT_ENVIRONMENT;
    }

    private static ServerType getServiceType(Context context) {
        // A non-empty preference value wins over the manifest value; the base address fields only
        // follow such a change when init runs again.
        String serverType = SPUtil.getStringValueFromSP(SERVER_TYPE);
        if (TextUtils.isEmpty(serverType)) {
            serverType = getAppStringMetaData(context, URL_TYPE);
        }
        LogUtil.d(TAG, serverType + "******************");
        return ServerType.getServerType(serverType);
    }

    /**
     * Overwrites all four base address fields for the chosen environment. Before the first call
     * they are still null, and string concatenation turns that into getters returning text that
     * begins with "null".
     */
    public static void init(Context context) {
        ServerType type = getServiceType(context);
        LogUtil.e(TAG, "init urls, type:" + type.toString());
        switch (type) {
            case PRODUCT_ENVIRONMENT:
                // 生产环境
                BASE_URL = "https://www.backend.example/YouYouBoxServer/";
                BASE_H5_URL = "https://www.backend.example/YouYouBoxWeb/";
                BASE_IMAGE_URL = "http://resource.backend.example/app/youyouhe/upload/imgs/";
                LightIM_URL = "https://im.messaging.example/LightIMWeb/";
                break;
            case UAT_ENVIRONMENT:
                // 测试环境
                BASE_URL = "http://203.0.113.10:8080/YouYouBoxServer/";
                BASE_H5_URL = "http://203.0.113.10/YouYouBoxWeb/";
                BASE_IMAGE_URL = "http://203.0.113.10/app/youyouhe/upload/imgs/";
                LightIM_URL = "https://im.messaging.example/LightIMWeb/";
                break;
            case SIT_ENVIRONMENT:
                // 测试环境
                BASE_URL = "http://192.168.100.108:8080/";
                BASE_H5_URL = "http://192.168.100.108:8081/YouYouBoxWeb/";
                LightIM_URL = "https://im.messaging.example/LightIMWeb/";
                // With an empty image base, getWholeImageUrl hands back relative image paths
                // unchanged in this environment and in the custom one.
                BASE_IMAGE_URL = "";
                break;
            case CUSTOM_ENVIRONMENT:
                BASE_URL = "http://192.168.43.108:8080/";
                BASE_H5_URL = "http://192.168.43.108:8081/YouYouBoxWeb/";
                LightIM_URL = "http://192.168.100.108:8081/LightIMWeb/";
                BASE_IMAGE_URL = "";
                break;
            default:
                break;
        }
        LogUtil.e(TAG, "服务器地址url: " + BASE_URL);
    }

    /**
     * Looks up this app's own package with no extra flags; if the package manager cannot find it,
     * the stack trace is printed and null is returned.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an empty string when the package info lookup gave null.
     */
    public static String getPackageName(Context context) {
        PackageInfo pi = getPackageInfo(context);
        if (pi != null) {
            return pi.packageName;
        }

        return "";
    }

    /**
     * Reads a string from the manifest meta-data. It returns null when the package lookup fails,
     * and getServerType maps that null to SIT.
     */
    private static String getAppStringMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(getPackageName(context),
                            PackageManager.GET_META_DATA);
            return appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 关于我们
    public final static String aboutUsUrl = "page/app/about-us.html";

    public static String getAboutUsUrl() {
        // Formatting with a lone %s returns the joined string unchanged, and so do the other
        // one-argument getters here.
        return String.format("%s", BASE_H5_URL + aboutUsUrl);
    }

    // 会员页面
    public final static String membershipUrl = "page/app/membership-one.html";

    public static String getMembershipUrl() {
        // The channel string resource is placed into the format pattern itself, so the result is
        // the web base plus page plus "?channel=" plus the channel.
        return String.format("%s?channel=" + ResourcesUtil.getString(R.string.app_channel),
                BASE_H5_URL + membershipUrl);
    }

    // 在线测试
    public final static String testOnLineUrl = "page/app/exam/testOnLine.html";

    public static String getTestOnLineUrlUrl(String loginUserId) {
        return String.format("%s?userId=%s", BASE_H5_URL + testOnLineUrl,
                loginUserId);
    }

    // 发送站内信
    public final static String sendLetterUrl = "page/app/sendLetterUrl.html";

    public static String sendLetterUrlUrl() {
        return String.format("%s", BASE_H5_URL + sendLetterUrl);
    }

    public final static String payChatUrl = "page/app/payChat.html";

    public static String getPayChatUrlUrl() {
        return String.format("%s",
                BASE_H5_URL + membershipUrl);
    }

    // 用户协议
    public final static String userAgreementUrl = "page/app/userAgreement-jycp.html";

    public static String getUserAgreementUrl() {
        return String.format("%s", BASE_H5_URL + userAgreementUrl);
    }

    // 用户隐私政策
    public final static String userPrivacyPolicyUrl = "page/app/privacyPolicy-jycp.html";

    public static String getUserPrivacyPolicyUrl() {
        return String.format("%s", BASE_H5_URL + userPrivacyPolicyUrl);
    }

    // 超级喜欢说明
    public final static String superLikeIntroduceUrl = "page/app/superLikeIntroduce.html";

    public static String getSuperLikeIntroduceUrl() {
        return String.format("%s", BASE_H5_URL + superLikeIntroduceUrl);
    }

    // 已登录时在url后附加userId
    public static String addUserInfoToUrl(String url) {
        // Uses & when the URL already has a query and ? when it has none: "a.html?x=1" becomes
        // "a.html?x=1&userId=7" and "a.html" becomes "a.html?userId=7". When nobody is logged in,
        // the URL comes back unchanged.
        if (UserUtil.isLoginEd()) {
            User user = UserUtil.getUser();
            url = url.contains("?") ? url + "&userId=" + user.getId() : url
                    + "?userId=" + user.getId();
        }
        return url;
    }

    // 帮助列表
    public final static String helpListUrl = "page/app/help/help-list.html";

    public static String getHelpListUrl() {
        return BASE_H5_URL + helpListUrl;
    }

    // 解封申诉
    public final static String deblockAppealUrl = "page/app/help/deblock-appeal.html";

    public static String getDeblockAppealUrl() {
        return BASE_H5_URL + deblockAppealUrl;
    }

    // 每日在线CP
    public final static String dayOnlineCPUrl = "page/app/extra/onlineCP.html";

    public static String getDayOnlineCPUrl() {
        return BASE_H5_URL + dayOnlineCPUrl;
    }


    // 结果详情
    public final static String pairResultDetailUrl = "page/app/result.html";

    /**
     * The query keys here are the lowercase userid and resultid, and both arguments are inserted
     * as given.
     */
    public static String getPairResultDetailUrl(String userId, String resultId) {
        return String.format("%s?userid=%s&resultid=%s", BASE_H5_URL
                + pairResultDetailUrl, userId, resultId);
    }

    // 报名
    public final static String pairApplyUrl = "page/app/activity.html";

    /**
     * pairApplyUrl and activityUrl hold the same path, so this method and getActivityUrl return
     * the same string for the same arguments.
     */
    public static String getPairApplyUrl(String userId, String activityId) {
        return String.format("%s?userid=%s&activityid=%s", BASE_H5_URL
                + pairApplyUrl, userId, activityId);
    }

    // 活动
    public final static String activityUrl = "page/app/activity.html";

    public static String getActivityUrl(String userId, String activityId) {
        return String.format("%s?userid=%s&activityid=%s", BASE_H5_URL
                + activityUrl, userId, activityId);
    }

    // 抽奖
    public final static String lotteryUrl = "page/app/activity/lottery.html";

    public static String getLotteryUrl(String userId) {
        return String.format("%s?userId=%s", BASE_H5_URL + lotteryUrl, userId);
    }

    // 有偿玩法 - 钱包
    public final static String walletUrl = "page/app/paidplay/wallet.html";

    public static String getWalletUrl(String userId) {
        return String.format("%s?userId=%s", BASE_H5_URL + walletUrl, userId);
    }

    //有偿玩法--商品详情
    public final static String goodsDetailUrl = "page/app/paidplay/paid-detail.html";

    public static String getGoodsDetailUrl(String goodsId) {
        return String.format("%s?goodsId=%s", BASE_H5_URL
                + goodsDetailUrl, goodsId);
    }


    //有偿玩法--订单详情
    public final static String orderDetailUrl = "page/app/paidplay/paid-order-detail.html";

    public static String getOrderDetailUrl(String orderId) {
        return String.format("%s?orderId=%s", BASE_H5_URL
                + orderDetailUrl, orderId);
    }


    //有偿玩法--商品认证
    public final static String goodsAuthenticateUrl = "page/app/paidplay/paid-authenticate.html";

    /**
     * Each argument is placed into the query as given, in the order goodsId, title, userId.
     */
    public static String getGoodsAuthenticateUrl(String goodsId, String title, String userId) {
        return String.format("%s?goodsId=%s&title=%s&userId=%s", BASE_H5_URL
                + goodsAuthenticateUrl, goodsId, title, userId);
    }

    //有偿玩法--添加礼物排行
    public final static String giftRandAdAddUrl = "page/app/paidplay/gift-rand-ad-add.html";

    public static String getAddGiftRankAdUrl(String userId) {
        return String.format("%s?userId=%s", BASE_H5_URL
                + giftRandAdAddUrl, userId);
    }

    // 发布玩法
    public final static String goodsPublishUrl = "page/app/paidplay/paid-publish-type.html?isMeet=1";

    public static String getGoodsPublishUrl() {
        return String.format("%s", BASE_H5_URL + goodsPublishUrl);
    }

    /**
     * goodsPublishUrl already ends with ?isMeet=1, so the extra parameter is joined with &:
     * serviceType "2" gives "...paid-publish-type.html?isMeet=1&serviceType=2".
     */
    public static String getGoodsPublishUrl(String serviceType) {
        return String.format("%s&serviceType=%s", BASE_H5_URL + goodsPublishUrl, serviceType);
    }

    public static String getConversationUrl() {
        // A logged-out user gets an empty userId value; the parameter itself stays in the URL.
        String userId = UserUtil.isLoginEd() ? UserUtil.getUser().getId() : "";
        return LightIM_URL + "page/ws/conversation.html?appKey=YOUR_APP_KEY&userId=" + userId;
    }

    /**
     * Returns an empty string when nobody is logged in. Otherwise the logged-in user is the sender
     * and the argument is the receiver, and both icon paths are made absolute by getWholeImageUrl
     * before encoding.
     */
    public static String getMessageUrl(User user) {
        if (!UserUtil.isLoginEd()) {
            return "";
        }
        User loginUser = UserUtil.getUser();
        // Nicknames and icon URLs are URL encoded, so spaces, '&' or '#' in them keep the query intact.
        return LightIM_URL + "page/ws/message.html?appKey=YOUR_APP_KEY&fromUserId=" + loginUser.getId()
                + "&fromNickname=" + encodeParam(loginUser.getNickname()) + "&fromIconUrl=" + encodeParam(getWholeImageUrl(loginUser.getUserIconUrl()))
                + "&toUserId=" + user.getId()
                + "&toNickname=" + encodeParam(user.getNickname()) + "&toIconUrl=" + encodeParam(getWholeImageUrl(user.getUserIconUrl()));
    }

    private static String encodeParam(String value) {
        try {
            // URLEncoder uses form encoding, which turns spaces into +, and those are then
            // rewritten to %20. A literal + in the input is already %2B by then, so only spaces
            // change: "a b&c" becomes "a%20b%26c". String.valueOf turns a null value into the text
            // "null" before encoding.
            return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch only returns the raw
            // text if the charset were missing.
            return String.valueOf(value);
        }
    }

    public static String getWholeImageUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }
        // Empty or null paths give "", anything starting with http (which includes https) is
        // returned as is, and any other value is prefixed with BASE_IMAGE_URL, so "a/b.png"
        // becomes BASE_IMAGE_URL followed by "a/b.png".
        if (imageUrl.startsWith("http")) {
            return imageUrl;
        } else {
            return UrlUtil.BASE_IMAGE_URL + imageUrl;
        }
    }

    //见面 -- 发布约见
    public final static String meetSetPublishUrl = "page/app/meet/meetset-publish.html";

    public static String getMeetSetPublishUrl() {
        return String.format("%s", BASE_H5_URL + meetSetPublishUrl);
    }

    //见面 -- 见面详情
    public final static String meetSetDetailUrl = "page/app/meet/meet-detail.html";

    /**
     * %s formats the int id as its decimal text, so 15 gives "goodsId=15".
     */
    public static String getMeetSetDetailUrl(int goodsId) {
        return String.format("%s?goodsId=%s", BASE_H5_URL + meetSetDetailUrl, goodsId);
    }

    //见面 -- 见面订单详情
    public final static String meetOrderDetailUrl = "page/app/meet/meet-order-detail.html";

    public static String getMeetOrderDetailUrl(String orderId) {
        return String.format("%s?orderId=%s", BASE_H5_URL + meetOrderDetailUrl, orderId);
    }

    //附近的人
    public final static String nearByUserUrl = "page/app/nearby/nearby-user.html";

    /**
     * The int sex is formatted by %s into its decimal text, the same way as the id.
     */
    public static String getNearByUserUrl(String id, int sex) {
        return String.format("%s?userId=%s&sex=%s", BASE_H5_URL + nearByUserUrl, id, sex);
    }

    //用户详情
    public final static String payrecUserDetailUrl = "page/app/payrecuser/payrec-user-detail.html";

    public static String getPayrecUserDetailUrl(String id) {
        return String.format("%s?userId=%s", BASE_H5_URL + payrecUserDetailUrl, id);
    }

    //评价订单
    public final static String goodsEvaluateUrl = "page/app/paidplay/evaluate.html";

    /**
     * The three ids fill the query in the same order as the arguments: goodsId, then userId, then
     * orderId.
     */
    public static String getGoodsEvaluateUrl(String goodsId, String userId, String orderId) {
        return String.format("%s?goodsId=%s&userId=%s&orderId=%s", BASE_H5_URL + goodsEvaluateUrl, goodsId, userId, orderId);
    }

    //加入圈子
    public static String getCircleJoinUrl() {
        // The page path is written inline here and has no public constant of its own.
        return BASE_H5_URL + "page/app/intcircle/circle-join.html";
    }
}
