/*
 * Stores and reads back app data in key-value storage through SPUtil, mostly as Gson JSON, and
 * measures or clears the app's cache directories and WebView storage. Many keys end in today's
 * date as "yyyy/MM/dd" or come from FormatUtil.getCurUserTodaySPKey, so on a new day a different
 * key is looked up and the previous day's value is no longer seen. Each getter reads the key its
 * matching put or save method writes. Box counts follow one path: saveUserRight writes the totals
 * through saveBoxCountToCache, updateBoxUseCountToCache adds used amounts, and
 * getBoxCountFromCache reads them, all under one shared key.
 */
package com.xys.groupsoc.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

import com.xys.groupsoc.bean.Article;
import com.xys.groupsoc.bean.CallPrice;
import com.xys.groupsoc.bean.FindLoveFilterConfig;
import com.xys.groupsoc.bean.HomeBoxCount;
import com.xys.groupsoc.bean.HomeClassify;
import com.xys.groupsoc.bean.HomeInfoEntry;
import com.xys.groupsoc.bean.IntCircle;
import com.xys.groupsoc.bean.Label;
import com.xys.groupsoc.bean.MembershipRight;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.entity.Dynamics;
import com.xys.groupsoc.http.entity.HomeMatchInfoResult;
import com.xys.groupsoc.http.entity.PaidPlay;
import com.xys.groupsoc.http.entity.PaidplayType;
import com.xys.groupsoc.http.entity.PublicNotice;
import com.xys.groupsoc.http.entity.UserRightResult;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 缓存类集合，各功能对应的缓存key值可在此类中找到
 */
public class CacheUtil {

    /**
     * Log tag passed to LogUtil in updateBoxUseCountToCache.
     */
    private static final Class<CacheUtil> TAG = CacheUtil.class;

    /**
     * deleteDir also removes each cache directory itself, not only its contents, and its result is
     * ignored, so a partial failure passes silently; the external cache is touched only while
     * external storage is mounted.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
        clearWebViewCache(context);
    }

    /**
     * createInstance has to run first because CookieSyncManager.getInstance, used on older
     * versions, fails unless an instance was created.
     */
    public static void clearWebViewCache(Context context) {
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // From API 21 the cookie removal is persisted with flush; older versions use
        // CookieSyncManager.sync instead.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        // 清除数据缓存
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param dir 将要删除的文件目录
     * @return boolean Returns "true" if all deletions were successful. If a
     * deletion fails, the method stops attempting to delete and returns
     * "false".
     */
    private static boolean deleteDir(File dir) {
        // Children are deleted before their directory because File.delete fails on a non-empty
        // directory; a plain file skips the loop and is deleted directly.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // The first failed deletion stops the walk, so the remaining siblings and all
                // parent directories are left in place.
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Full entry list as written by putAllEntryList, including entries of types other than the two
     * split-out kinds.
     */
    public static List<HomeInfoEntry> getAllEntryList() {
        return SPUtil.getListFromSP("allEntryList", new TypeToken<List<HomeInfoEntry>>() {
        }.getType());
    }

    /**
     * Key is per current user and day; returns null when nothing was stored under today's key. The
     * LinkedHashMap target keeps the key order in which saveBoxCountToCache built the map.
     */
    public static Map<String, HomeBoxCount> getBoxCountFromCache() {
        String json = SPUtil.getStringValueFromSP(getCurUserTodayChatListSPKey());
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<LinkedHashMap<String, HomeBoxCount>>() {
            }.getType();
            return (Map<String, HomeBoxCount>) new Gson().fromJson(json, type);
        }
        return null;
    }

    /**
     * The key is today's date followed by "CallPrice", with no user part, so the price is shared
     * by every user on the device for that day; null when none was saved today.
     */
    public static CallPrice getCallPrice() {
        String key = FormatUtil.getSpecialFormatTime("yyyy/MM/dd", new Date()) + "CallPrice";
        Gson gson = new Gson();
        String json = SPUtil.getStringValueFromSP(key);
        if (!TextUtils.isEmpty(json)) {
            return gson.fromJson(json, CallPrice.class);
        }
        return null;
    }

    /**
     * Holds only the users that putCircleRecUserCache kept, the ones not yet shown, for the
     * current user and day.
     */
    public static List<User> getCircleRecUserCache() {
        return SPUtil.getListFromSP(FormatUtil.getCurUserTodaySPKey("CircleRecUser"), new TypeToken<List<User>>() {
        }.getType());
    }

    /**
     * Single key shared by saveBoxCountToCache, getBoxCountFromCache and updateBoxUseCountToCache,
     * so all three see the same map.
     */
    private static String getCurUserTodayChatListSPKey() {
        return FormatUtil.getCurUserTodaySPKey("BoxCount_");
    }

    /**
     * The date suffix makes the flag set by putDynamicListTopPublicTipsValue hold only for the
     * current day.
     */
    private static String getDynamicListTopPublicTipsKey() {
        return "KEY_DYNAMICLIST_TOP_TIPS" + FormatUtil.getSpecialFormatTime("yyyy/MM/dd", new Date());
    }

    /**
     * Returns the first cached notice whose type equals the Dynamic value; null when no list is
     * cached or none matches.
     */
    public static PublicNotice getDynamicTopPublicNoticeList() {
        List<PublicNotice> list = getPublicNoticeList();
        if (list != null) {
            for (PublicNotice publicNotice : list) {
                if (publicNotice.getType().intValue() == PublicNotice.PublicType.Dynamic.value)
                    return publicNotice;
            }
        }
        return null;
    }

    public static List<Dynamics> getDynamicsListFromCache() {
        return SPUtil.getListFromSP("dynamics", new TypeToken<List<Dynamics>>() {
        }.getType());
    }

    /**
     * Null when no config has been saved; otherwise the JSON written by saveFindLoveFilterConfig
     * is turned back into the object.
     */
    public static FindLoveFilterConfig getFindLoveFilterConfig() {
        String json = SPUtil.getStringValueFromSP("findLoveFilterConfig");
        if (!TextUtils.isEmpty(json)) {
            return (FindLoveFilterConfig) GsonUtil.toObject(json, FindLoveFilterConfig.class);
        }
        return null;
    }

    /**
     * Adds up file lengths recursively; directories add only what their files hold. A null from
     * listFiles, as for a missing directory, lands in the catch, so the result is the total
     * counted so far, 0 at the top level.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果是目录则递归计算
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 step by step and stops at the first unit whose value is below 1024. For
     * example, 1536 gives kiloByte 1.5 and megaByte under 1, so the result is "1.50KB"; 512 stays
     * below one kilobyte and prints the raw double as "512.0B".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString feeds BigDecimal the short decimal form of the value, and
            // setScale(2, ROUND_HALF_UP) keeps two places.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // Sizes of 1024 GB or more end here with the TB unit, whatever their size.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    public static List<Article> getHomeArticleFromCache() {
        return SPUtil.getListFromSP("homeArticle", new TypeToken<List<Article>>() {
        }.getType());
    }

    public static List<HomeClassify> getHomeClassifyFromCache() {
        return SPUtil.getListFromSP("homeClassifyCache", new TypeToken<List<HomeClassify>>() {
        }.getType());
    }

    public static PublicNotice getHomeTopPublicNoticeList() {
        List<PublicNotice> list = getPublicNoticeList();
        if (list != null) {
            for (PublicNotice publicNotice : list) {
                if (publicNotice.getType().intValue() == PublicNotice.PublicType.Home.value)
                    return publicNotice;
            }
        }
        return null;
    }

    /**
     * One list per home tab; the page number must match the index given to putHomeUserListToCache.
     */
    public static List<User> getHomeUserListFromCache(int homeTabPage) {
        return SPUtil.getListFromSP("homeUserList" + homeTabPage, new TypeToken<List<User>>() {
        }.getType());
    }

    public static List<IntCircle> getIntCircleList() {
        return SPUtil.getListFromSP("IntCircleList", new TypeToken<List<IntCircle>>() {
        }.getType());
    }

    /**
     * Negates the flag that putIsNeedShowHomeTips stores under today's key, so once it is written
     * the result is false for the rest of that day.
     */
    public static boolean getIsNeedShowHomeTips() {
        return !SPUtil
                .getBooleanValueFromSP("HomeTipsKey" + FormatUtil.getSpecialFormatTime("yyyy/MM/dd", new Date()));
    }

    /**
     * Same daily pattern as the home tips, under a key beginning "IMMsgKey" and set by
     * putIsNeedShowIMMsgTips.
     */
    public static boolean getIsNeedShowIMMsgTips() {
        return !SPUtil
                .getBooleanValueFromSP("IMMsgKey" + FormatUtil.getSpecialFormatTime("yyyy/MM/dd", new Date()));
    }

    public static boolean getIsShowRequestPermissionDialog() {
        return SPUtil.getBooleanValueFromSP("SPKEY_IsShowRequestPermissionDialog");
    }

    public static boolean getIsSupportOneKeyMobileLogin() {
        return SPUtil.getBooleanValueFromSP("SPKEY_IsSupportOneKeyMobileLogin");
    }

    /**
     * Filled by putAllEntryList with only the MeCpEntry-type entries.
     */
    public static List<HomeInfoEntry> getMeCpEntryList() {
        return SPUtil.getListFromSP("meCpEntryList", new TypeToken<List<HomeInfoEntry>>() {
        }.getType());
    }

    /**
     * Filled by putAllEntryList with only the MePaidPlayEntry-type entries.
     */
    public static List<HomeInfoEntry> getMePaidPlayEntryList() {
        return SPUtil.getListFromSP("mePaidPlayEntryList", new TypeToken<List<HomeInfoEntry>>() {
        }.getType());
    }

    public static List<PaidPlay> getPaidPlayList() {
        return SPUtil.getListFromSP("paidPlayList", new TypeToken<List<PaidPlay>>() {
        }.getType());
    }

    /**
     * Each paid-play id has its own list under "paidplayTypeList" plus the id.
     */
    public static List<PaidplayType> getPaidplayTypeList(String paidPlayId) {
        return SPUtil.getListFromSP("paidplayTypeList" + paidPlayId, new TypeToken<List<PaidplayType>>() {
        }.getType());
    }

    public static List<HomeInfoEntry> getPairTopInfo() {
        return SPUtil.getListFromSP("homeinfoList", new TypeToken<List<HomeInfoEntry>>() {
        }.getType());
    }

    /**
     * Source list that getHomeTopPublicNoticeList and getDynamicTopPublicNoticeList filter by
     * type.
     */
    public static List<PublicNotice> getPublicNoticeList() {
        return SPUtil.getListFromSP("publicNoticeList", new TypeToken<List<PublicNotice>>() {
        }.getType());
    }

    /**
     * 推送deviceToken
     *
     * @return
     */
    public static String getPushDeviceToken() {
        return SPUtil.getStringValueFromSP("pushDeviceToken");
    }

    public static int getRemainSendSuperLikeCounts() {
        // Falls back to 5 when no count is stored under MembershipUtil's per-user, per-day key.
        return SPUtil.getIntValueFromSP(MembershipUtil.getCurUserTodaySuperLikeCountLimitSPKey(), 5);
    }

    /**
     * 获取缓存大小
     *
     * @param context
     * @return
     */
    public static String getTotalCacheSize(Context context) {
        // An exception in either size step leaves the sum collected so far, which is still
        // formatted and returned.
        long cacheSize = 0;
        try {
            cacheSize = getFolderSize(context.getCacheDir());
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                cacheSize += getFolderSize(context.getExternalCacheDir());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getFormatSize(cacheSize);
    }

    /**
     * Map of label lists stored under "runeList" by saveUserFlagListToCache; null when nothing is
     * stored.
     */
    public static Map<String, List<Label>> getUserFlagFromCache() {
        String json = SPUtil.getStringValueFromSP("runeList");
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<Map<String, List<Label>>>() {
            }.getType();
            return (Map<String, List<Label>>) new Gson().fromJson(json, type);
        }
        return null;
    }

    public static Map<String, List<Label>> getUserMateFlagFromCache() {
        String json = SPUtil.getStringValueFromSP("UserMateFlagList");
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<Map<String, List<Label>>>() {
            }.getType();
            return (Map<String, List<Label>>) new Gson().fromJson(json, type);
        }
        return null;
    }

    public static boolean isNeedShowDynamicListTopPublicTipsView() {
        return !SPUtil.getBooleanValueFromSP(getDynamicListTopPublicTipsKey());
    }

    /**
     * 判断当前日期是否已经签到过
     *
     * @return
     */
    public static boolean isTodaySignIned() {
        // Any non-empty value under today's date followed by the user id counts as signed in;
        // saveCurSignInSuccessDate writes "1" there.
        String curUserId = UserUtil.getUser().getId();
        return !TextUtils.isEmpty(SPUtil.getStringValueFromSP(FormatUtil.getSpecialFormatTime("yyyy/MM/dd", new Date()) + curUserId));
    }

    /**
     * Each call overwrites all three keys, keeping the full list and the two filtered lists in
     * step; an entry whose type maps to neither kind stays only in the full list.
     */
    public static void putAllEntryList(List<HomeInfoEntry> list) {
        //按类型分别缓存MePaidPlay与MeCp入口
        SPUtil.putListToSP(list, "allEntryList");
        List<HomeInfoEntry> mePaidPlayInfoList = new ArrayList<>();
        List<HomeInfoEntry> meCpInfoList = new ArrayList<>();
        for (HomeInfoEntry infoEntry : list) {
            if (HomeInfoEntry.HomeInfoType.getHomeInfoType(infoEntry.getType()) == HomeInfoEntry.HomeInfoType.MePaidPlayEntry) {
                mePaidPlayInfoList.add(infoEntry);
            } else if (HomeInfoEntry.HomeInfoType.getHomeInfoType(infoEntry.getType()) == HomeInfoEntry.HomeInfoType.MeCpEntry) {
                meCpInfoList.add(infoEntry);
            }
        }
        SPUtil.putListToSP(mePaidPlayInfoList, "mePaidPlayEntryList");
        SPUtil.putListToSP(meCpInfoList, "meCpEntryList");
    }

    /**
     * Users whose isRecShowed is true are dropped, so reading the list back gives only users not
     * yet shown, under a key for the current user and day.
     */
    public static void putCircleRecUserCache(List<User> circleRecUserList) {
        List<User> cacheList = new ArrayList<>();
        for (User user : circleRecUserList) {
            if (!user.isRecShowed()) {
                cacheList.add(user);
            }
        }
        SPUtil.putListToSP(cacheList, FormatUtil.getCurUserTodaySPKey("CircleRecUser"));
    }

    public static void putDynamicListTopPublicTipsValue() {
        SPUtil.putBooleanValueToSP(getDynamicListTopPublicTipsKey(), true);
    }

    public static void putDynamicsListToCache(List<Dynamics> list) {
        SPUtil.putListToSP(list, "dynamics");
    }

    public static void putHomeArticleToCache(
            List<Article> list) {
        SPUtil.putListToSP(list, "homeArticle");
    }

    public static void putHomeClassifyToCache(List<HomeClassify> list) {
        SPUtil.putListToSP(list, "homeClassifyCache");
    }

    public static void putHomeUserListToCache(
            List<User> searchResultList, int index) {
        // The index becomes part of the key, matching the homeTabPage used by
        // getHomeUserListFromCache.
        SPUtil.putListToSP(searchResultList, "homeUserList" + index);
    }

    public static void putIntCircleList(List<IntCircle> intCricles) {
        SPUtil.putListToSP(intCricles, "IntCircleList");
    }

    public static void putIsNeedShowHomeTips() {
        SPUtil.putBooleanValueToSP("HomeTipsKey" + FormatUtil.getSpecialFormatTime("yyyy/MM/dd", new Date()), true);
    }

    public static void putIsNeedShowIMMsgTips() {
        SPUtil.putBooleanValueToSP("IMMsgKey" + FormatUtil.getSpecialFormatTime("yyyy/MM/dd", new Date()), true);
    }

    public static void putIsShowRequestPermissionDialog() {
        SPUtil.putBooleanValueToSP("SPKEY_IsShowRequestPermissionDialog", true);
    }

    public static void putPairTopInfo(List<HomeInfoEntry> listData) {
        SPUtil.putListToSP(listData, "homeinfoList");
    }

    public static void putRemainSendSuperLikeCounts(int counts) {
        // Overwrites the remaining count under the per-user, per-day key read by
        // getRemainSendSuperLikeCounts.
        SPUtil.putIntValueToSP(MembershipUtil.getCurUserTodaySuperLikeCountLimitSPKey(), counts);
    }

    private static void saveBoxCountToCache(List<MembershipRight> membershipRightList) {
        Map<String, HomeBoxCount> resultMap;
        String cacheKey = getCurUserTodayChatListSPKey();
        String json = SPUtil.getStringValueFromSP(cacheKey);
        // With nothing cached today, a new map is built from the rights; box types that BoxType
        // maps to NONE are skipped.
        if (TextUtils.isEmpty(json)) {
            resultMap = new LinkedHashMap<>();
            for (int i = 0; i < membershipRightList.size(); i++) {
                // 倒序遍历
                MembershipRight membershipRight = membershipRightList.get(membershipRightList.size() - 1 - i);
                if (Label.BoxType.getBoxType(membershipRight.getType()) == Label.BoxType.NONE)
                    continue;
                // Integer.parseInt throws NumberFormatException when a right's value is not a
                // plain integer, so nothing is saved in that case.
                resultMap.put(membershipRight.getType(), new HomeBoxCount(Integer.parseInt(membershipRight.getValue())));
            }
        } else {
            // With a map already cached today, the entries and their use counts are kept and only
            // the totals of types already present change; types not yet in the map are not added.
            Type type = new TypeToken<Map<String, HomeBoxCount>>() {
            }.getType();
            resultMap = ((Map<String, HomeBoxCount>) new Gson().fromJson(json, type));
            for (int i = 0; i < membershipRightList.size(); i++) {
                // 倒序遍历，仅更新已缓存项的总数
                MembershipRight membershipRight = membershipRightList.get(membershipRightList.size() - 1 - i);
                if (Label.BoxType.getBoxType(membershipRight.getType()) == Label.BoxType.NONE)
                    continue;
                HomeBoxCount homeBoxCount = resultMap.get(membershipRight.getType());
                if (homeBoxCount != null) {
                    homeBoxCount.count = Integer.parseInt(membershipRight.getValue());
                }
            }
        }
        // The map is written back even when no total changed.
        SPUtil.putStringValueToSP(cacheKey, GsonUtil.toJson(resultMap));
    }

    public static void saveCallPrice(CallPrice price) {
        // Uses the same date-only key that getCallPrice reads.
        SPUtil.putStringValueToSP((FormatUtil.getSpecialFormatTime("yyyy/MM/dd", new Date()) + "CallPrice"), (new Gson()).toJson(price));
    }

    public static void saveCurSignInSuccessDate() {
        String curUserId = UserUtil.getUser().getId();
        // Marks today's sign-in for the current user; isTodaySignIned checks only that the value
        // is non-empty.
        SPUtil.putStringValueToSP(FormatUtil.getSpecialFormatTime("yyyy/MM/dd", new Date()) + curUserId, "1");
    }

    public static void saveFindLoveFilterConfig(FindLoveFilterConfig configLocal) {
        SPUtil.putStringValueToSP("findLoveFilterConfig", GsonUtil.toJson(configLocal));
    }

    public static void saveIsSupportOneKeyMobileLogin(boolean isSupport) {
        SPUtil.putBooleanValueToSP("SPKEY_IsSupportOneKeyMobileLogin", isSupport);
    }

    public static void savePaidPlayList(List<PaidPlay> list) {
        SPUtil.putListToSP(list, "paidPlayList");
    }

    public static void savePaidplayTypeList(List<PaidplayType> list, String paidPlayId) {
        SPUtil.putListToSP(list, "paidplayTypeList" + paidPlayId);
    }

    public static void savePublicNoticeList(List<PublicNotice> list) {
        SPUtil.putListToSP(list, "publicNoticeList");
    }

    public static void savePushDeviceToken(String currentDeviceToken) {
        SPUtil.putStringValueToSP("pushDeviceToken", currentDeviceToken);
    }

    public static void saveUserFlagListToCache(Map<String, List<Label>> results) {
        SPUtil.putStringValueToSP("runeList", GsonUtil.toJson(results));
    }

    public static void saveUserMateFlagListToCache(Map<String, List<Label>> userFlagList) {
        SPUtil.putStringValueToSP("UserMateFlagList", GsonUtil.toJson(userFlagList));
    }

    /**
     * A null result writes nothing. Otherwise the raw result is stored first, then the non-member
     * chat limit and the box totals are derived from its two lists.
     */
    public static void saveUserRight(HomeMatchInfoResult info) {
        if (info != null) {
            SPUtil.putStringValueToSP("UserRightResult", GsonUtil.toJson(info));
            setChatLimit(info.userRightResultList);
            saveBoxCountToCache(info.membershipRightList);
        }
    }

    /**
     * 非会员消息发送最大限制
     *
     * @param list
     */
    private static void setChatLimit(List<UserRightResult> list) {
        // The first entry of type "chatCount" sets the limit from its parsed value; a missing
        // entry or an empty list sets the limit to 0.
        if (!CollectionUtils.isEmpty(list)) {
            for (UserRightResult userRightResult : list) {
                if (userRightResult.type.equals("chatCount")) {
                    MembershipUtil.getInstance().setNotMembershipChatAmountLimit(Integer.parseInt(userRightResult.value));
                    return;
                }
            }
            MembershipUtil.getInstance().setNotMembershipChatAmountLimit(0);
        } else {
            MembershipUtil.getInstance().setNotMembershipChatAmountLimit(0);
        }
    }

    /**
     * 更新已使用的宝箱数缓存
     *
     * @param boxType
     * @param useValue
     */
    public static void updateBoxUseCountToCache(Label.BoxType boxType, int useValue) {
        LogUtil.e(TAG, "updateBoxUseCountToCache:" + boxType + ",useValue:" + useValue);
        // The update only happens when today's map exists and is not empty; otherwise nothing is
        // saved.
        Map<String, HomeBoxCount> map = getBoxCountFromCache();
        if (!CollectionUtils.isEmpty(map)) {
            HomeBoxCount homeBoxCount = map.get(boxType.value);
            if (homeBoxCount != null) {
                // Adds to the amount already used, so a use count of 2 with useValue 1 becomes 3;
                // a box type absent from the map leaves it as it was, though it is still written
                // back.
                homeBoxCount.useCount += useValue;
            }
            SPUtil.putStringValueToSP(getCurUserTodayChatListSPKey(), GsonUtil.toJson(map));
        }
    }
}
