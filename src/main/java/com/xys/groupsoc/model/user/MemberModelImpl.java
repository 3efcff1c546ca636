/*
 * Gates person-to-person actions (opening a chat, sending a greeting, pigeon letters, super likes
 * and explosion lights) behind login, membership-quota, grade and coin-balance checks. Each path
 * ends in the action itself, a login screen, the membership H5 page or the coin purchase screen.
 * Chat paths check login first, then MembershipUtil's daily chat-window quota, and may show a
 * conduct warning whose confirm button is the only way forward. Super likes and explosion lights
 * both post a SendSuperLikeParam through HttpClient. Only on success do they update locally cached
 * state: the remaining super-like count or the wallet's coin balance.
 */
package com.xys.groupsoc.model.user;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.xys.groupsoc.bean.Label;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.bean.Wallet;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.SendSuperLikeParam;
import com.xys.groupsoc.ui.activity.coin.BuyCoinActivity;
import com.xys.groupsoc.ui.activity.letter.SendLetterActivity;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.HuanXinImUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.MembershipUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

/**
 * 用户功能的model实现类
 */

public class MemberModelImpl implements IMemberModel {

    /**
     * Checks run in this order: a logged-out user goes to LoginActivity. Then either the bypass
     * flag or the per-user quota check lets the chat open, behind the warning dialog if the cache
     * says it is needed. Otherwise an upgrade prompt is shown. The bypass skips only the quota
     * check, never the login check.
     */
    @Override
    public void togoChatPageBmob(final User user, final Context context, boolean isBypassMembershipCheck) {
        if (UserUtil.isLoginEd()) {
            if (isBypassMembershipCheck || MembershipUtil.getInstance().isCanOpenChatWindow(user.getId())) {
                if (CacheUtil.getIsNeedShowIMMsgTips()) {
                    // The chat opens only from this confirm listener, so closing the warning any
                    // other way neither stores the tip flag nor opens the chat.
                    new ChooseAlertDialogUtil(context).showWarnAlertDialog("提示", "聊天过程中不得有涉黄、诈骗等行为，违规者一律封号处理", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tip flag is written before the chat opens, so the next entry
                            // reads CacheUtil's updated value.
                            CacheUtil.putIsNeedShowIMMsgTips();
                            openChatActivity(user, context);
                        }
                    });
                } else {
                    openChatActivity(user, context);
                }
            } else {
                // The text combines the user's grade description with the daily limit; with a
                // limit of 3 it reads "...每天只能打开3个聊天窗口...". Confirming opens the membership H5
                // page rather than the chat.
                ChooseAlertDialogUtil.showTipDialog(context, MembershipUtil.getUserMemGrade().desc + "会员每天只能打开" + MembershipUtil.getInstance().getNotMembershipChatAmountLimit() + "个聊天窗口，现在去升级会员吧", "去升级", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtils.showH5Activity(context, UrlUtil.getMembershipUrl());
                    }
                });
            }

        } else {
            IntentUtils.showActivity(context, LoginActivity.class);
        }
    }

    /**
     * 打开聊天窗口
     */
    private void openChatActivity(User user, Context context) {
        // The chat is an H5 page whose URL UrlUtil builds from the whole User, not a native
        // activity.
        IntentUtils.showH5Activity(context, UrlUtil.getMessageUrl(user));
    }

    @Override
    public void sendPigeonLetter(User user, Context context) {
        // SendLetterActivity receives the recipient only through the "otherUserId" extra, so this
        // key must match on both sides.
        Bundle bundle1 = new Bundle();
        bundle1.putString("otherUserId", user.getId());
        IntentUtils.showActivity(context, SendLetterActivity.class, bundle1);
    }

    @Override
    public void sendPigeonLetter(String receiveUserId, Context context) {
        // Same bundle as the User overload, for callers that hold only an id string.
        Bundle bundle1 = new Bundle();
        bundle1.putString("otherUserId", receiveUserId);
        IntentUtils.showActivity(context, SendLetterActivity.class, bundle1);
    }

    @Override
    public void sendSuperLike(final User user, final Context context) {
        // The count is read once, when the dialog opens. The later success handler stores this
        // snapshot minus one and does not re-read the cache: a snapshot of 3 becomes 2 after a
        // successful send.
        final int remainSendSuperLikeCounts = CacheUtil.getRemainSendSuperLikeCounts();
        ChooseAlertDialogUtil alertDialog = new ChooseAlertDialogUtil(context);
        alertDialog.showSendSuperLikeAlertDialog(remainSendSuperLikeCounts, user.getIconurl(), user.getNickname(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the private overload, which re-checks the count and the membership
                // grade before any network call.
                sendSuperLike(remainSendSuperLikeCounts, context, user.getId());
            }
        });
    }

    @Override
    public void explosionLightClick(final User user, final Context context) {
        ChooseAlertDialogUtil alertDialog = new ChooseAlertDialogUtil(context);
        alertDialog.showExplosionLightAlertDialog(user.getIconurl(), user.getNickname(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendExplosionLight(user, context);
            }
        });
    }

    /**
     * 发送超级心动
     */
    private void sendSuperLike(final int remainSendSuperLikeCounts, final Context context, String receiveId) {
        // A count of zero or below stops here with a toast, before the grade check runs.
        if (remainSendSuperLikeCounts <= 0) {
            ToastUtil.showToast("今日发送超级心动次数已用完");
            return;
        }
        Label.LabelGrade userMemGrade = MembershipUtil.getUserMemGrade();
        // Only Red and Gold grades may send; any other grade, including null, gets the upgrade
        // prompt.
        if (userMemGrade != Label.LabelGrade.Red && userMemGrade != Label.LabelGrade.Gold) {
            ChooseAlertDialogUtil.showTipDialog(context, "发送超级心动需要升级会员，是否现在去升级？", "升级会员", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    IntentUtils.showH5Activity(context, UrlUtil.getMembershipUrl());
                }
            });
            return;
        }
        SendSuperLikeParam param = new SendSuperLikeParam();
        param.receiveUserId = receiveId;
        param.leaveMessage = "";
        // The blocking progress dialog opens before the request and is closed in onComplete.
        DialogUtil.showDialog("正在发送", context);
        HttpClient client = new HttpClient();
        client.sendPost(param, new ResponseHandler() {
            @Override
            public void onComplete() {
                // The superclass runs first, then the progress dialog is hidden.
                super.onComplete();
                DialogUtil.hideDialog(context);
            }

            @Override
            public void processResponseOkData() {
                ChooseAlertDialogUtil alertDialog = new ChooseAlertDialogUtil(context);
                alertDialog.showSendSuccessAlertDialog("发送超级心动成功", "对方会在打开APP的第一时间收到你的超级喜欢弹框", null);
                // The count is decremented only here, so a failed request leaves the cached count
                // unchanged.
                CacheUtil.putRemainSendSuperLikeCounts(remainSendSuperLikeCounts - 1);
                // Records a Umeng analytics event keyed "118" for successful sends.
                MobclickAgent.onEvent(context, "118");
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                ToastUtil.showToast("发送失败：" + msg);
            }
        });
    }

    /**
     * 发送爆灯消息
     */
    private void sendExplosionLight(final User user, final Context context) {
        // Without a cached wallet the balance can't be checked, so nothing is sent.
        Wallet wallet = UserUtil.getWallet();
        if (wallet == null) {
            ToastUtil.showToast("金币余额查询异常");
            return;
        }
        // An explosion light costs 10 coins: a balance of 9 gets the recharge prompt, while 10
        // proceeds.
        if (wallet.getCoin() < 10) {
            ChooseAlertDialogUtil.showTipDialog(context, "余额不足", "你的金币不足，充值后即可爆灯。", "充值", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    IntentUtils.showActivity(context, BuyCoinActivity.class);
                }
            });
            return;
        }
        SendSuperLikeParam param = new SendSuperLikeParam();
        param.receiveUserId = user.getId();
        param.leaveMessage = "";
        // Uses the same request type as a super like, distinguished only by this flag. No
        // super-like count or membership grade is checked on this path.
        param.isExplosionLight = true;
        DialogUtil.showDialog("正在发送", context);
        HttpClient client = new HttpClient();
        client.sendPost(param, new ResponseHandler() {
            @Override
            public void onComplete() {
                super.onComplete();
                DialogUtil.hideDialog(context);
            }

            @Override
            public void processResponseOkData() {
                // After success the wallet is read again and 10 coins are deducted locally, then
                // saved, so the shown balance drops without a server refetch. If the wallet is now
                // null, the deduction is skipped.
                Wallet wallet = UserUtil.getWallet();
                if (wallet != null) {
                    wallet.setCoin(wallet.getCoin() - 10);
                    UserUtil.saveWallet(wallet);
                }
                ChooseAlertDialogUtil alertDialog = new ChooseAlertDialogUtil(context);
                alertDialog.showSendSuccessAlertDialog("爆灯成功", "对方会在打开APP的第一时间收到你的爆灯弹框", null);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // The server's message is appended to the failure toast, and no coins are
                // deducted.
                ToastUtil.showToast("爆灯失败：" + msg);
            }
        });
    }

    /**
     * Applies the same login and quota gate as togoChatPageBmob, but has no bypass flag and opens
     * the chat without the conduct warning.
     */
    @Override
    public void chat(final User user, final Context context) {
        if (UserUtil.isLoginEd()) {
            if (!MembershipUtil.getInstance().isCanOpenChatWindow(user.getId())) {
                ChooseAlertDialogUtil.showTipDialog(context, MembershipUtil.getUserMemGrade().desc + "会员每天只能打开" + MembershipUtil.getInstance().getNotMembershipChatAmountLimit() + "个聊天窗口，现在去升级会员吧", "去升级", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtils.showH5Activity(context, UrlUtil.getMembershipUrl());
                    }
                });
            } else {
                openChatActivity(user, context);
            }
        } else {
            IntentUtils.showActivity(context, LoginActivity.class);
        }
    }

    /**
     * Uses the same gate and warning flow as togoChatPageBmob without the bypass, but sends a
     * fixed greeting instead of opening the chat.
     */
    @Override
    public void sendChatMsgBmob(final User user, final Context context) {
        if (UserUtil.isLoginEd()) {
            if (MembershipUtil.getInstance().isCanOpenChatWindow(user.getId())) {
                if (CacheUtil.getIsNeedShowIMMsgTips()) {
                    new ChooseAlertDialogUtil(context).showWarnAlertDialog("提示", "聊天过程中不得有涉黄、诈骗等行为，违规者一律封号处理", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CacheUtil.putIsNeedShowIMMsgTips();
                            sendImMsg(user, context);
                        }
                    });
                } else {
                    sendImMsg(user, context);
                }
            } else {
                // The same upgrade prompt as the chat paths, so a user over the quota cannot send
                // a greeting either.
                ChooseAlertDialogUtil.showTipDialog(context, MembershipUtil.getUserMemGrade().desc + "会员每天只能打开" + MembershipUtil.getInstance().getNotMembershipChatAmountLimit() + "个聊天窗口，现在去升级会员吧", "去升级", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtils.showH5Activity(context, UrlUtil.getMembershipUrl());
                    }
                });
            }

        } else {
            IntentUtils.showActivity(context, LoginActivity.class);
        }
    }

    private void sendImMsg(User user, Context context) {
        // Sends the fixed greeting text to the user's id through HuanXinImUtil.
        HuanXinImUtil.sendMessage("你好啊，很高兴认识你，看了你的信息，对你挺有好感的，想和你聊聊", user.getId());
        // The success dialog follows the send call directly; the shown code checks no result from
        // it.
        ChooseAlertDialogUtil alertDialog = new ChooseAlertDialogUtil(context);
        alertDialog.showSendSuccessAlertDialog("打招呼成功", "对方已收到你发送的打招呼消息", null);
    }

}
