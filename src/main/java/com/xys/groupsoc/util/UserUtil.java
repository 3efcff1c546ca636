/*
 * Holds the logged-in session in SPUtil as JSON strings (user, token, wallet, invite code,
 * new-follower counts) and provides the permission checks that actions run before going ahead.
 * updateUserInfoFromServer refreshes the saved user, first diffing it against the old copy to grow
 * the unread follower and visitor counts, then posts UserInfoMessageEvent. loginOut wipes those
 * keys and the IM session. The account checks read the saved user and the apk record from ApkUtil,
 * and open login, a dialog or verification when a check fails.
 */
package com.xys.groupsoc.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.IM;
import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.Apk;
import com.xys.groupsoc.bean.LocationInfo;
import com.xys.groupsoc.bean.MessageCountChangeEvent;
import com.xys.groupsoc.bean.NotifyMsgCount;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.bean.UserInfoMessageEvent;
import com.xys.groupsoc.bean.Wallet;
import com.xys.groupsoc.global.Constant;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.InviteCodeResult;
import com.xys.groupsoc.http.entity.UnReadMsgCountResult;
import com.xys.groupsoc.http.parm.CurUserLocationParam;
import com.xys.groupsoc.http.parm.UserInfoParm;
import com.xys.groupsoc.presenter.dynamic.IUnReadMsgPresentImpl;
import com.xys.groupsoc.ui.activity.user.IdCardOCRVerifyActivity;
import com.xys.groupsoc.ui.activity.user.LoginActivity;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The logged-in user, kept in preferences, and the checks every action makes on the account.
 */
public class UserUtil {
    /**
     * Key for the NotifyMsgCount JSON that addNewFollowCount accumulates; loginOut clears it.
     */
    private static final String SPKEY_NEW_FOLLOW_COUNT = "SPKEY_NewFollowCount";

    // 新用户：注册7天内
    private static final long NEW_USER_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private static UserUtil userUtil;

    /**
     * Created lazily without locking. The instance has no fields and serves only the two
     * unread-count methods at the end.
     */
    public static UserUtil getInstance() {
        if (userUtil == null) {
            userUtil = new UserUtil();
        }
        return userUtil;
    }

    /**
     * 账号状态，与服务器 User.accountstate 的取值一致
     */
    public enum AccountState {
        Normal(0, "正常"),
        Unnormal(1, "账号异常"),
        Authorized(2, "已认证");

        /**
         * Compared directly with the ints from User.getAccountstate() throughout this class.
         */
        public int value;
        public String desc;

        AccountState(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Unknown values are Normal, never null.
         */
        public static AccountState getAccountState(int value) {
            // Linear scan over the three constants. A value of 5 matches none and yields Normal,
            // so getNickname shows that user's nickname unchanged.
            for (AccountState state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return Normal;
        }
    }

    /**
     * 冻结状态，与服务器 User.frozenState 的取值一致
     */
    public enum FrozenState {
        NotFrozen(0, "未冻结"),
        Frozen(1, "已冻结");

        /**
         * FrozenState has no lookup method; callers compare Frozen.value with
         * User.getFrozenState() directly.
         */
        public int value;
        public String desc;

        FrozenState(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }
    }

    //<editor-fold desc="登录信息">

    public static boolean isLoginEd() {
        // Needs both a saved user and a non-empty token. Each call parses the user JSON again.
        return getUser() != null && !TextUtils.isEmpty(getToken());
    }

    /**
     * A fresh copy of the saved user each call, or null when none is saved.
     */
    public static User getUser() {
        // Changes made to the returned object are not stored until saveUserToLocal is called. JSON
        // that Gson can't parse throws.
        String json = SPUtil.getStringValueFromSP(Constant.USER);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, User.class);
    }

    public static void saveUserToLocal(User user) {
        // Replaces the whole saved user; no fields are merged.
        SPUtil.putStringValueToSP(Constant.USER, new Gson().toJson(user));
    }

    public static String getToken() {
        return SPUtil.getStringValueFromSP(Constant.SPKEY_TOKEN);
    }

    public static void saveToken(String token) {
        SPUtil.putStringValueToSP(Constant.SPKEY_TOKEN, token);
    }

    /**
     * 从服务器更新当前用户信息（CODE0011）
     */
    public static void updateUserInfoFromServer() {
        // Skipped when logged out. Local data changes only when the response yields a User entity.
        if (!isLoginEd()) {
            return;
        }
        UserInfoParm parm = new UserInfoParm("CODE0011");
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(parm, new ResponseHandler<User>() {
            @Override
            public void processResponseOkData() {
                User user = getEntity(new TypeToken<User>() {
                });
                if (user != null) {
                    // Must run before saveUserToLocal, because it diffs against the previously
                    // saved user; after saving, both sides would be equal and nothing would be
                    // added.
                    addNewFollowCount(getUser(), user);
                    saveUserToLocal(user);
                    // Posted after saving, so subscribers that call getUser() see the new data.
                    EventBus.getDefault().post(new UserInfoMessageEvent());
                }
            }
        });
    }

    /**
     * 退出登录，清除本地的用户数据
     */
    public static void loginOut() {
        // Keys are blanked to "" rather than removed. Every getter here treats an empty string as
        // no data, so isLoginEd returns false straight away.
        SPUtil.putStringValueToSP(Constant.SPKEY_TOKEN, "");
        SPUtil.putStringValueToSP(Constant.USER, "");
        SPUtil.putStringValueToSP(Constant.WALLET, "");
        SPUtil.putStringValueToSP(Constant.SPKEY_INVITECODE, "");
        SPUtil.putStringValueToSP(SPKEY_NEW_FOLLOW_COUNT, "");
        IM.userUtil().clearSP();
        // 退出环信，下一个登录的用户以自己的身份登录聊天
        EMClient.getInstance().logout(true);
    }
    //</editor-fold>

    //<editor-fold desc="账号权限">

    /**
     * 是否可以操作（不需要实名认证）：未登录去登录，账号异常或冻结、认证未完成时弹窗提示
     */
    public static boolean isAccountCanDoHandleNotIdCard(final Context context) {
        // Checks run in order and stop at the first failure, each showing one prompt. Not logged
        // in opens LoginActivity, a banned or frozen account gets the appeal dialog, and
        // unfinished authorisation steps get the step dialog.
        if (!isLoginEd()) {
            IntentUtils.showActivity(context, LoginActivity.class);
            return false;
        }
        User user = getUser();
        // Either flag alone blocks the account. getUser() is non-null here because isLoginEd has
        // just checked it.
        if (user.getAccountstate() == AccountState.Unnormal.value
                || user.getFrozenState() == FrozenState.Frozen.value) {
            ChooseAlertDialogUtil.showTipDialog(context, "账号因违规已被封号，您可以申请自主解封，或者联系客服人员微信或QQ解封", "自主解封", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            IntentUtils.showH5Activity(context, UrlUtil.getDeblockAppealUrl());
                        }
                    });
            return false;
        }
        Apk apk = ApkUtil.getApkFromSP();
        // Step checks apply only when a cached apk record requires certification; without a record
        // the account passes this check.
        if (apk != null && apk.isCertificationNeed() && !getUnAuthorStep().isEmpty()) {
            new ChooseAlertDialogUtil(context).showAuthorStepAlertDialog();
            return false;
        }
        return true;
    }

    /**
     * 是否可以操作（需要实名认证）
     */
    public static boolean isAccountCanDoHandleNeedIdCard(final Context context) {
        // All the checks above run first, so the ID-card prompt appears only for an otherwise
        // usable account.
        if (!isAccountCanDoHandleNotIdCard(context)) {
            return false;
        }
        if (!isIdCardVerified(getUser().getIsIdCardReal())) {
            ChooseAlertDialogUtil.showTipDialog(context, "该操作需要先完成实名认证", "去认证", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (context instanceof Activity) {
                                // From an Activity, the page opens for a result with request code
                                // 101, which that Activity's onActivityResult receives; other
                                // contexts just start the page.
                                IntentUtils.showActivityForResult((Activity) context, IdCardOCRVerifyActivity.class, 101);
                            } else {
                                IntentUtils.showActivity(context, IdCardOCRVerifyActivity.class);
                            }
                        }
                    });
            return false;
        }
        return true;
    }

    /**
     * The authorisation steps the apk record asks for (authorStep, e.g. "1,2,4"), each with
     * isFinish set from the current user.
     */
    public static List<ApkUtil.AuthorStep> getAuthorStepState() {
        // AuthorStep is an enum, so isFinish is written on shared constants. The flags persist
        // between calls and are also seen through any list returned earlier.
        List<ApkUtil.AuthorStep> steps = new ArrayList<>();
        Apk apk = ApkUtil.getApkFromSP();
        User user = getUser();
        if (apk == null || TextUtils.isEmpty(apk.getAuthorStep()) || user == null) {
            return steps;
        }
        // Items are trimmed and parsed. Non-numbers are skipped, and a repeated number adds the
        // same constant twice, so "1, x,4" gives the steps for 1 and 4.
        for (String item : apk.getAuthorStep().split(",")) {
            int value;
            try {
                value = Integer.parseInt(item.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            ApkUtil.AuthorStep step = ApkUtil.AuthorStep.getAuthorStep(value);
            // Steps without a case here keep whatever isFinish value they already had.
            switch (step) {
                case BindPhone:
                    step.isFinish = !TextUtils.isEmpty(user.getPhone());
                    break;
                case BindWeixin:
                    step.isFinish = !TextUtils.isEmpty(user.getWeixinid());
                    break;
                case AnswerQuestion:
                    step.isFinish = user.getIsExamAuthen() == 1;
                    break;
                case PayOrInvite:
                    step.isFinish = user.getAccountstate() == AccountState.Authorized.value;
                    break;
            }
            steps.add(step);
        }
        return steps;
    }

    /**
     * Empty when every required step is done, or when getAuthorStepState found nothing to check;
     * either way isAccountCanDoHandleNotIdCard passes.
     */
    public static List<ApkUtil.AuthorStep> getUnAuthorStep() {
        List<ApkUtil.AuthorStep> steps = new ArrayList<>();
        for (ApkUtil.AuthorStep step : getAuthorStepState()) {
            if (!step.isFinish) {
                steps.add(step);
            }
        }
        return steps;
    }

    public static boolean isIdCardVerified(int isIdCardReal) {
        // Only 1 counts as verified; 0 and every other value do not.
        return isIdCardReal == 1;
    }

    public static boolean isSuperAdmin() {
        // Short-circuits, so getUser() is only called when a user is saved.
        return isLoginEd() && getUser().isSuperAdmin();
    }
    //</editor-fold>

    //<editor-fold desc="用户显示">

    /**
     * 由生日（yyyy-MM-dd）计算年龄，无法解析时为0
     */
    public static int getUserAge(String birthday) {
        // SimpleDateFormat is lenient and ignores trailing text, so a value with a time after the
        // date still parses, and an out-of-range month rolls over into the following year.
        if (TextUtils.isEmpty(birthday)) {
            return 0;
        }
        Date birth;
        try {
            birth = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday);
        } catch (ParseException e) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        // For someone born on day 15 of month 6, on day 14 of month 6 the year difference is
        // reduced by one; on day 15 it stands.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // 今年生日未到减一岁
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    public static String getNickname(User user) {
        // An empty nickname falls back to "用户" plus the id; the ban check that follows still
        // overrides either name.
        String nickname = TextUtils.isEmpty(user.getNickname()) ? "用户" + user.getId() : user.getNickname();
        return getNickname(nickname, user.getAccountstate());
    }

    /**
     * 封号用户不显示昵称
     */
    public static String getNickname(String nickname, int accountstate) {
        // Uses getAccountState, so unknown state codes show the nickname unchanged.
        if (AccountState.getAccountState(accountstate) == AccountState.Unnormal) {
            return "账号已被封号";
        }
        return nickname;
    }

    /**
     * 当前用户会员等级图标，非会员为0
     */
    public static int getCurUserGradeImg(User user) {
        // The grade comes from MembershipUtil's current-user data; a grade outside these four
        // cases also returns 0.
        if (!MembershipUtil.getInstance().isCurUserMembership()) {
            return 0;
        }
        switch (MembershipUtil.getUserMemGrade()) {
            case Blue:
                return R.drawable.rune_1;
            case Purple:
                return R.drawable.rune_2;
            case Red:
                return R.drawable.rune_3;
            case Gold:
                return R.drawable.rune_4;
        }
        return 0;
    }

    public static boolean isNewUser(long registerTimestamp) {
        // The timestamp is in milliseconds, and 0 or a negative value gives false. A user
        // registered 3 days ago gives 259,200,000 < 604,800,000, so the result is true.
        return registerTimestamp > 0 && System.currentTimeMillis() - registerTimestamp < NEW_USER_MILLIS;
    }
    //</editor-fold>

    //<editor-fold desc="本地缓存">

    public static Wallet getWallet() {
        // Same pattern as getUser: missing or blank JSON gives null. The invite code and follow
        // counts below work the same way.
        String json = SPUtil.getStringValueFromSP(Constant.WALLET);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, Wallet.class);
    }

    public static void saveWallet(Wallet wallet) {
        SPUtil.putStringValueToSP(Constant.WALLET, new Gson().toJson(wallet));
    }

    public static InviteCodeResult getInviteCode() {
        String json = SPUtil.getStringValueFromSP(Constant.SPKEY_INVITECODE);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, InviteCodeResult.class);
    }

    public static void setInviteCode(InviteCodeResult inviteCodeResult) {
        SPUtil.putStringValueToSP(Constant.SPKEY_INVITECODE, new Gson().toJson(inviteCodeResult));
    }

    public static NotifyMsgCount getUnReadNewFollowCount() {
        String json = SPUtil.getStringValueFromSP(SPKEY_NEW_FOLLOW_COUNT);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, NotifyMsgCount.class);
    }

    public static void saveNewFollowCount(NotifyMsgCount notifyMsgCount) {
        SPUtil.putStringValueToSP(SPKEY_NEW_FOLLOW_COUNT, new Gson().toJson(notifyMsgCount));
    }

    /**
     * Adds the fans and visitors gained since the saved user to the "+N" counts the Me tab shows.
     */
    private static void addNewFollowCount(User old, User user) {
        // Counts grow only when the ids match; a missing old copy or a different account adds
        // nothing.
        if (old == null || !TextUtils.equals(old.getId(), user.getId())) {
            return;
        }
        NotifyMsgCount count = getUnReadNewFollowCount();
        if (count == null) {
            count = new NotifyMsgCount();
        }
        // Drops are clamped at 0, so the counts only rise until cleared: fans going from 10 to 13
        // adds 3, and from 12 to 9 adds 0.
        count.followedByOtherCount += Math.max(0, user.getFollowedByOtherCount() - old.getFollowedByOtherCount());
        count.visitCount += Math.max(0, user.getVisitCount() - old.getVisitCount());
        saveNewFollowCount(count);
    }
    //</editor-fold>

    /**
     * 上传当前用户位置（CODE0181）
     */
    public static void updateCurUserLocation() {
        // Needs a login and a cached GPS location from LocationUtil; the coordinates are sent as
        // strings.
        if (!isLoginEd()) {
            return;
        }
        LocationInfo locationInfo = LocationUtil.getInstance().getGPSCacheLocation();
        if (locationInfo == null) {
            return;
        }
        CurUserLocationParam param = new CurUserLocationParam();
        param.latitude = String.valueOf(locationInfo.getLatitude());
        param.longitude = String.valueOf(locationInfo.getLongitude());
        // No handler is passed, so nothing here reacts to the server's reply.
        new HttpClient().sendPost(param, null);
    }

    /**
     * 未读系统通知数
     */
    public long getSysMessageCount() {
        UnReadMsgCountResult result = IUnReadMsgPresentImpl.getInstance().getmReadMsgResult();
        // Uses the unread-message presenter's cached result; until it has one, the count is 0.
        return result == null ? 0 : result.unReadSysNotifyCount;
    }

    /**
     * 通知未读总数变化（系统通知 + 聊天消息）
     */
    public void noticeUnreadCountChange() {
        // The total is the system notices plus IM unread chat messages; MessageCountChangeEvent
        // subscribers receive this single sum.
        long count = getSysMessageCount() + EMClient.getInstance().chatManager().getUnreadMessageCount();
        EventBus.getDefault().post(new MessageCountChangeEvent(count));
    }
}
