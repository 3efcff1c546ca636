/*
 * Decides whether the current user may open a chat and handles membership status. Each day's chat
 * partners are kept as a list of user ids in SPUtil, under a key built from the user id.
 * isCanOpenChatWindow allows a partner if they are already in the list, or adds them while the
 * list is under the limit. openChatBySendGift either opens the chat, counts a free open, or asks
 * for a gift first. Membership is active while the time since its timestamp is less than its
 * months times 30 days.
 */
package com.xys.groupsoc.util;

import android.content.Context;

import com.xys.groupsoc.bean.Label;
import com.xys.groupsoc.bean.Membership;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.entity.UserChatChance;
import com.xys.groupsoc.http.entity.UserChatChanceResult;
import com.xys.groupsoc.model.user.MemberModelImpl;
import com.xys.groupsoc.presenter.chat.ChatPresentImpl;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MembershipUtil {

    /**
     * Default cap of 15 distinct chat partners per list, checked in isCanOpenChatWindow. Because
     * the instance is a singleton, the setter affects every caller.
     */
    private long notMembershipChatAmountLimit = 15;

    public long getNotMembershipChatAmountLimit() {
        return notMembershipChatAmountLimit;
    }

    public void setNotMembershipChatAmountLimit(long notMembershipChatAmountLimit) {
        this.notMembershipChatAmountLimit = notMembershipChatAmountLimit;
    }

    private static MembershipUtil membershipUtil;

    /**
     * Lazily created shared instance.
     */
    public static MembershipUtil getInstance() {
        if (membershipUtil == null) {
            membershipUtil = new MembershipUtil();
        }
        return membershipUtil;
    }

    /**
     * Partners already in the list open at once. Otherwise the server-provided count decides
     * between a free open and a gift dialog. A null userChatChance shows an error toast.
     */
    public static void openChatBySendGift(Context mContext, final User user, UserChatChanceResult userChatCountResult, final ChatPresentImpl mChatPresentImpl) {
        if (getInstance().isCanOpenChatWindowNeedGift(user.getId())) {
            new MemberModelImpl().togoChatPageBmob(user, mContext, true);
        } else {
            final SendGiftAlertDialogUtil sendGiftAlertDialogUtil;
            UserChatChance userChatChanceForCurrent = userChatCountResult.userChatChance;
            if (userChatChanceForCurrent != null) {
                int todayChatCount = userChatChanceForCurrent.getTodayChatCount();
                // With userChatOneLevelCount of 5, a todayChatCount of 0 to 4 opens for free.
                if (todayChatCount < userChatCountResult.userChatOneLevelCount) {
                    new MemberModelImpl().togoChatPageBmob(user, mContext, true);
                    // Reports the free open through the presenter after the chat page is started.
                    mChatPresentImpl.openChatFree(user.getId());
                } else {
                    // Integer division: 12 / 5 = 2, and that level is passed to the gift dialog.
                    int icount = todayChatCount / userChatCountResult.userChatOneLevelCount;
                    sendGiftAlertDialogUtil = new SendGiftAlertDialogUtil(mContext);
                    sendGiftAlertDialogUtil.showChatSendGiftDialog(user, icount);
                    // In this branch the chat opens only from the gift-success callback.
                    sendGiftAlertDialogUtil.setOnGiftOnClickListener(new SendGiftAlertDialogUtil.OnSendGiftListener() {
                        @Override
                        public void onSendGiftSuccess() {
                            new MemberModelImpl().togoChatPageBmob(user, mContext, true);
                            mChatPresentImpl.openChatFree(user.getId());
                        }
                    });
                }
            } else {
                ToastUtil.showToast("数据查询异常");
            }
        }
    }

    /**
     * Built from "todayChatList_", the user id and "_". When logged out, the id part is empty,
     * giving "todayChatList__".
     */
    private String getCurUserTodayChatListSPKey() {
        return FormatUtil.getCurUserTodaySPKey("todayChatList_" + (UserUtil.isLoginEd() ? UserUtil.getUser().getId() : "") + "_");
    }

    public static String getCurUserTodaySuperLikeCountLimitSPKey() {
        return FormatUtil.getCurUserTodaySPKey("superLikeLimit_");
    }

    /**
     * gradeId stays 0 when logged out, when there is no membership, or when the membership has run
     * out. That 0 is then passed to getRuneTypeType.
     */
    public static Label.LabelGrade getUserMemGrade() {
        int gradeId = 0;
        if (UserUtil.isLoginEd()) {
            Membership membership = UserUtil.getUser().getMembership();
            if (membership != null) {
                long mouth = membership.getMouth();
                long mouthMils = 0;
                if (mouth > 0) {
                    // A month is counted as 30 days. mouth is a long, so the product is a long: 1
                    // month is 2,592,000,000 ms. With mouth 0 or below, the window is 0, and a
                    // past timestamp never qualifies.
                    mouthMils = mouth * 30 * 24 * 60 * 60 * 1000;
                }
                //会员时间
                if (System.currentTimeMillis() - membership.getTimestamp() < mouthMils) {
                    gradeId = membership.getGradeId();
                }
            }
        }

        return Label.LabelGrade.getRuneTypeType(gradeId);
    }

    /**
     * 当前用户是否是会员
     */
    public boolean isCurUserMembership() {
        // Uses the same 30-day-per-month window as getUserMemGrade.
        if (UserUtil.isLoginEd()) {
            Membership membership = UserUtil.getUser().getMembership();
            if (membership != null) {
                long mouth = membership.getMouth();
                long mouthMils = 0;
                if (mouth > 0) {
                    mouthMils = mouth * 30 * 24 * 60 * 60 * 1000;
                }
                //会员时间
                if (System.currentTimeMillis() - membership.getTimestamp() < mouthMils) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only checks the list and never adds to it. It returns true only when userId is already in
     * it, and false when logged out or when no list is stored.
     */
    public boolean isCanOpenChatWindowNeedGift(String userId) {
        if (UserUtil.isLoginEd()) {
            List<String> todayOpenChatUserList = (List<String>) SPUtil.getListFromSP(getCurUserTodayChatListSPKey(), new TypeToken<List<String>>() {
            }.getType());
            if (todayOpenChatUserList != null) {
                return todayOpenChatUserList.contains(userId);
            }
        }

        return false;
    }

    /**
     * Known partners pass without being added again. With the default of 15, a list of 15 others
     * returns false. A shorter or missing list gets userId appended and saved, and returns true.
     * Logged out returns false.
     */
    public boolean isCanOpenChatWindow(String userId) {

        if (UserUtil.isLoginEd()) {
            List<String> todayOpenChatUserList = (List<String>) SPUtil.getListFromSP(getCurUserTodayChatListSPKey(), new TypeToken<List<String>>() {
            }.getType());
            if (todayOpenChatUserList != null) {
                if (todayOpenChatUserList.contains(userId)) {
                    return true;
                } else {
                    if (todayOpenChatUserList.size() >= notMembershipChatAmountLimit) {
                        return false;
                    }
                }
            } else {
                todayOpenChatUserList = new ArrayList<>();
            }

            todayOpenChatUserList.add(userId);
            SPUtil.putListToSP(todayOpenChatUserList, getCurUserTodayChatListSPKey());
            return true;
        }

        return false;
    }

    /**
     * Appends without the contains check that isCanOpenChatWindow uses, so the same id can be
     * stored more than once. Each extra copy counts toward the size limit.
     */
    public void saveOpenChatUser(String userId) {
        if (UserUtil.isLoginEd()) {
            List<String> todayOpenChatUserList = (List<String>) SPUtil.getListFromSP(getCurUserTodayChatListSPKey(), new TypeToken<List<String>>() {
            }.getType());
            if (todayOpenChatUserList == null) {
                todayOpenChatUserList = new ArrayList<>();
            }
            todayOpenChatUserList.add(userId);
            SPUtil.putListToSP(todayOpenChatUserList, getCurUserTodayChatListSPKey());
        }
    }
}
