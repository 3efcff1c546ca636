/*
 * Shows the current user's profile page: name, avatar, age, city, sex styling,
 * follow/follower/visit counts with "+n" increments, badges, sign-in state, a received-gift floor
 * and two grids of entries. User data comes from UserUtil.getUser() and goes through showUserData,
 * which runs from initData, from onResume, and from setUserVisibleHint once the views are bound.
 * showUserData also starts a gift query, whose result comes back through loadGiftRankListSuccess.
 * Unread counts come from the IUnReadMsgPresentImpl singleton's cached result or from
 * UnReadMessageEvent posts, and they update the top badge and entries in mCpEntryList found by
 * code. A single click listener handles every tappable view and sends logged-out users to
 * LoginActivity, except for the settings icon.
 */
package com.xys.groupsoc.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.helper.GsonUtil;

import com.umeng.analytics.MobclickAgent;
import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.HomeInfoEntry;
import com.xys.groupsoc.bean.NotifyMsgCount;
import com.xys.groupsoc.bean.UnReadMessageEvent;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.http.entity.GiftReceiveRecordResult;
import com.xys.groupsoc.http.entity.UnReadMsgCountResult;
import com.xys.groupsoc.http.entity.UnReadMsgListResult;
import com.xys.groupsoc.presenter.dynamic.IUnReadMsgPresentImpl;
import com.xys.groupsoc.presenter.gift.QueryReceiveGiftPresenter;
import com.xys.groupsoc.presenter.user.impl.UserSignInPresenterImpl;
import com.xys.groupsoc.ui.activity.SettingActivity;
import com.xys.groupsoc.ui.activity.follow.MyFollowActivity;
import com.xys.groupsoc.ui.activity.gift.ReceiveGiftActivity;
import com.xys.groupsoc.ui.activity.hxim.IMChatActivity;
import com.xys.groupsoc.ui.activity.letter.ReceivedLetterActivity;
import com.xys.groupsoc.ui.activity.meet.MeetSetMyPublishActivity;
import com.xys.groupsoc.ui.activity.notify.SysNotifyActivity;
import com.xys.groupsoc.ui.activity.paidplay.PaidMyOrderActivity;
import com.xys.groupsoc.ui.activity.paidplay.PaidMyTakeOrderActivity;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.ui.view.gift.IQueryReceiveGiftView;
import com.xys.groupsoc.ui.view.user.IUserSignInView;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.CollectionUtils;
import com.xys.groupsoc.util.ImageUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.AccountStateView;
import com.xys.groupsoc.view.CircleImageView;
import com.xys.groupsoc.view.MeEntryView;
import com.xys.groupsoc.view.SingleFloorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view for QueryReceiveGiftPresenter, so the presenter's progress, toast and load-more
 * callbacks land here; apart from the gift result, they do nothing.
 */
public class MeFragment extends BaseFragment implements IQueryReceiveGiftView {

    private final static String TAG = "MeFragment";
    private CircleImageView cv_me_icon;
    private TextView tv_me_nickname, tv_me_city, tv_me_age, tv_me_followcount, tv_me_followedcount, tv_me_visitcount,
            tv_me_signtext, tv_me_followedcount_increase,
            tv_me_visitcount_increase, tv_top_notifycount;
    private ImageView iv_me_sex, iv_me_vip, iv_me_auth;

    private RelativeLayout rl_me_sign;

    private LinearLayout ll_area_sexage;
    private AccountStateView asv_me_accountstate;

    private MeEntryView mev_me_cp, mev_me_paid, mev_me_more;

    /**
     * mCpEntryList is built in initData and passed to mev_me_cp; setEntryUnreadTextView edits its
     * entries in place and then asks the view to redraw.
     */
    private List<HomeInfoEntry> mPaidEntryList, mCpEntryList;
    /**
     * setUserVisibleHint can be called before initView has bound the views; this flag keeps
     * showUserData from running against null fields until then.
     */
    private boolean mIsViewInflated = false;

    private View view_divider_paidplay;

    private SingleFloorView sf_me_gift;

    @Override
    protected int attachLayoutRes() {
        return R.layout.frgament_page_me;
    }

    @Override
    protected void initView() {

        Log.i(TAG, "initView");
        cv_me_icon = inflate.findViewById(R.id.cv_me_icon);
        tv_me_nickname = inflate.findViewById(R.id.tv_me_nickname);
        tv_me_city = inflate.findViewById(R.id.tv_me_city);
        tv_me_age = inflate.findViewById(R.id.tv_me_age);

        iv_me_sex = inflate.findViewById(R.id.iv_me_sex);

        tv_me_followcount = inflate.findViewById(R.id.tv_me_followcount);
        tv_me_followedcount = inflate.findViewById(R.id.tv_me_followedcount);
        tv_me_visitcount = inflate.findViewById(R.id.tv_me_visitcount);


        ll_area_sexage = inflate.findViewById(R.id.ll_area_sexage);
        asv_me_accountstate = inflate.findViewById(R.id.asv_me_accountstate);
        tv_top_notifycount = inflate.findViewById(R.id.tv_top_notifycount);

        tv_me_followedcount_increase = inflate.findViewById(R.id.tv_me_followedcount_increase);
        tv_me_visitcount_increase = inflate.findViewById(R.id.tv_me_visitcount_increase);


        iv_me_auth = inflate.findViewById(R.id.iv_me_auth);
        iv_me_vip = inflate.findViewById(R.id.iv_me_vip);

        mev_me_cp = inflate.findViewById(R.id.mev_me_cp);
        mev_me_paid = inflate.findViewById(R.id.mev_me_paid);

        mev_me_more = inflate.findViewById(R.id.mev_me_more);
        rl_me_sign = inflate.findViewById(R.id.rl_me_sign);
        tv_me_signtext = inflate.findViewById(R.id.tv_me_signtext);
        sf_me_gift = inflate.findViewById(R.id.sf_me_gift);


        // The edit label is hidden and gets no listener.
        TextView tv_me_edit = inflate.findViewById(R.id.tv_me_edit);
        tv_me_edit.setVisibility(View.GONE);
        LinearLayout ll_me_wallet = inflate.findViewById(R.id.ll_me_wallet);
        LinearLayout ll_me_vip = inflate.findViewById(R.id.ll_me_vip);
        LinearLayout ll_me_circle = inflate.findViewById(R.id.ll_me_circle);
        LinearLayout ll_me_invite = inflate.findViewById(R.id.ll_me_invite);
        LinearLayout ll_me_service = inflate.findViewById(R.id.ll_me_service);
        LinearLayout ll_me_order = inflate.findViewById(R.id.ll_me_order);
        LinearLayout ll_me_take = inflate.findViewById(R.id.ll_me_take);
        LinearLayout ll_me_letter = inflate.findViewById(R.id.ll_me_letter);


        RelativeLayout rl_me_followcount = inflate.findViewById(R.id.rl_me_followcount);
        RelativeLayout rl_me_followedcount = inflate.findViewById(R.id.rl_me_followedcount);
        RelativeLayout rl_me_visitcount = inflate.findViewById(R.id.rl_me_visitcount);
        RelativeLayout rl_top_msg = inflate.findViewById(R.id.rl_top_msg);

        ImageView iv_base_setting = inflate.findViewById(R.id.iv_base_setting);

        // These VIP, extra-info, grade and flag rows and their dividers are hidden for every user,
        // logged in or not.
        inflate.findViewById(R.id.ll_me_vipinfo).setVisibility(View.GONE);
        inflate.findViewById(R.id.ll_me_exinfo).setVisibility(View.GONE);
        inflate.findViewById(R.id.view_divider_vipinfo).setVisibility(View.GONE);

        inflate.findViewById(R.id.ll_me_grade).setVisibility(View.GONE);
        inflate.findViewById(R.id.rl_me_flag).setVisibility(View.GONE);
        inflate.findViewById(R.id.view_divider_exinfo).setVisibility(View.GONE);


        // One listener instance serves all these views and branches on view id.
        MyOnClickListener clickListener = new MyOnClickListener();
        cv_me_icon.setOnClickListener(clickListener);


        ll_me_wallet.setOnClickListener(clickListener);

        ll_me_invite.setOnClickListener(clickListener);
        ll_me_circle.setOnClickListener(clickListener);
        ll_me_vip.setOnClickListener(clickListener);
        ll_me_service.setOnClickListener(clickListener);
        ll_me_order.setOnClickListener(clickListener);
        ll_me_take.setOnClickListener(clickListener);

        rl_top_msg.setOnClickListener(clickListener);
        ll_me_letter.setOnClickListener(clickListener);

        rl_me_followcount.setOnClickListener(clickListener);
        rl_me_followedcount.setOnClickListener(clickListener);
        rl_me_visitcount.setOnClickListener(clickListener);

        iv_base_setting.setOnClickListener(clickListener);

        rl_me_sign.setOnClickListener(clickListener);
        mIsViewInflated = true;


    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mCpEntryList = new ArrayList<>();
        // This entry opens the membership page by URL. The next entry carries a code instead, and
        // only entries with a code can be found by getCpEntryByCode.
        HomeInfoEntry cpEntry = new HomeInfoEntry();
        cpEntry.setId("127");
        cpEntry.setName("会员中心");

        cpEntry.setUrl(UrlUtil.getMembershipUrl());
        cpEntry.setIconResourceId(R.drawable.member);
        mCpEntryList.add(cpEntry);


        HomeInfoEntry historyEntry = new HomeInfoEntry();
        cpEntry.setId("128");
        historyEntry.setName("往期匹配");
        historyEntry.setCode("PairHistory");
        historyEntry.setIconResourceId(R.drawable.icon_history);
        mCpEntryList.add(historyEntry);


        mev_me_cp.setData("交友", mCpEntryList);

        // Starts the gift floor with an empty list so it renders before the query started in
        // showUserData returns. The other arguments match loadGiftRankListSuccess.
        sf_me_gift.setData("收到礼物", new ArrayList<GiftReceiveRecordResult>(), 2);

        // Fills the header from the cached user and then the paid-play grid from cache; the header
        // is filled again on each onResume.
        showUserData(UserUtil.getUser());
        setMeEntryData();


    }


    @Override
    public void loadGiftRankListSuccess(List<GiftReceiveRecordResult> resultList) {
        sf_me_gift.setData("收到礼物", resultList, 2);
    }


    /**
     * Settings opens without a login check. Every other id first requires UserUtil.isLoginEd();
     * when that fails, only LoginActivity opens, whatever was tapped.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.iv_base_setting) {//setting直接跳转
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                // Sends an analytics event keyed by an id string; each counter click below sends
                // its own id.
                MobclickAgent.onEvent(getContext(), "123");
                return;
            }
            if (!UserUtil.isLoginEd()) {
                IntentUtils.showActivity(getActivity(), LoginActivity.class);
            } else {
                // Shared by the three follow cases, each of which stores a different
                // followTypeRequest value for MyFollowActivity.
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.cv_me_icon:
                        // Request code 200. onActivityResult here only logs the codes, so the
                        // result is not used.
                        IntentUtils.showActivityForResult(getActivity(), UserHomepageActivity.class, 200);
                        break;
                    case R.id.ll_me_vip:
                        IntentUtils.showH5Activity(getActivity(), UrlUtil.getMembershipUrl());
                        break;
                    case R.id.ll_me_wallet:
                        // The wallet URL is built from the current user's id, so this relies on
                        // getUser() returning the logged-in user.
                        IntentUtils.showH5Activity(getActivity(), UrlUtil.getWalletUrl(UserUtil.getUser().getId()));
                        break;

                    case R.id.ll_me_invite:
                        break;
                    case R.id.ll_me_circle:
                        IntentUtils.showH5Activity(getActivity(), UrlUtil.getCircleJoinUrl());
                        break;
                    case R.id.ll_me_letter:
                        IntentUtils.showActivity(getActivity(), ReceivedLetterActivity.class);
                        break;
                    case R.id.ll_me_service:
                        IntentUtils.showActivity(getActivity(), MeetSetMyPublishActivity.class);
                        break;
                    case R.id.ll_me_order:
                        IntentUtils.showActivity(getActivity(), PaidMyOrderActivity.class);
                        break;
                    case R.id.ll_me_take:
                        IntentUtils.showActivity(getActivity(), PaidMyTakeOrderActivity.class);
                        break;
                    case R.id.rl_me_followcount:

                        bundle.putInt("followTypeRequest", 1);
                        IntentUtils.showActivity(getActivity(), MyFollowActivity.class, bundle);
                        // Zeroes the cached "+n" increment for the tapped counter. The label on
                        // screen is updated the next time showUserData runs, for example in
                        // onResume after returning.
                        clearUnreadNotifyMsgCount(view.getId());
                        MobclickAgent.onEvent(getContext(), "124");
                        break;
                    case R.id.rl_me_followedcount:
                        bundle.putInt("followTypeRequest", 2);
                        IntentUtils.showActivity(getActivity(), MyFollowActivity.class, bundle);
                        clearUnreadNotifyMsgCount(view.getId());
                        MobclickAgent.onEvent(getContext(), "125");
                        break;
                    case R.id.rl_me_visitcount:
                        bundle.putInt("followTypeRequest", 3);
                        IntentUtils.showActivity(getActivity(), MyFollowActivity.class, bundle);
                        clearUnreadNotifyMsgCount(view.getId());
                        MobclickAgent.onEvent(getContext(), "126");
                        break;
                    case R.id.rl_me_sign:

                        // signIn does its own account-state check and duplicate check before
                        // calling the server.
                        signIn();
                        break;
                    case R.id.rl_top_msg:
                        Bundle b2 = new Bundle();
                        // Opens the notification list filtered to system messages, which is the
                        // source of part of the count shown on tv_top_notifycount.
                        b2.putInt("msgTypeKey", UnReadMsgListResult.MsgType.SystemMsg.value);
                        IntentUtils.showActivity(getActivity(), SysNotifyActivity.class, b2);
                        MobclickAgent.onEvent(getContext(), "122");
                        break;
                    case R.id.rl_gift_more:
                        IntentUtils.showActivity(getActivity(), ReceiveGiftActivity.class);
                        break;
                    default:
                        break;
                }
            }


        }
    }

    /**
     * Fills the header from user. A null user gets placeholder text and the default avatar. Fields
     * missing on a non-null user keep whatever text the views already had.
     */
    private void showUserData(User user) {

        if (user != null) {
            // Name fallback order: nickname, then phone, then a fixed prefix plus id. For example,
            // with nickname and phone both empty and id 42, the label reads the prefix followed by
            // "42".
            if (!TextUtils.isEmpty(user.getNickname())) {
                tv_me_nickname.setText(user.getNickname());
            } else if (!TextUtils.isEmpty(user.getPhone())) {
                tv_me_nickname.setText(user.getPhone());
            } else {
                tv_me_nickname.setText("用户" + user.getId());
            }


            // Prefers the smaller icon URL and falls back to the full one. Double-quote characters
            // are stripped, so a value stored as "\"abc\"" is bound as abc.
            String iconUrl = TextUtils.isEmpty(user.getIconurl_smaller()) ? user.getIconurl() : user.getIconurl_smaller();
            if (!TextUtils.isEmpty(iconUrl)) {
                iconUrl = iconUrl.replace("\"", "");

                ImageUtil.bind(cv_me_icon, iconUrl, user.getSex());
            }

            if (!TextUtils.isEmpty(user.getBirthday())) {
                // Age is shown only when a birthday exists and the computed age is above 0;
                // otherwise the label keeps its earlier text.
                int age = UserUtil.getUserAge(user.getBirthday());
                if (age > 0) {
                    tv_me_age.setText(age + "");
                }
            }
            if (!TextUtils.isEmpty(user.getCity())) {
                tv_me_city.setText(user.getCity());
            }

            // Only sex values 1 and 2 change icon, background and age colour; any other value
            // leaves the previous styling in place.
            if (user.getSex() == 1) {

                iv_me_sex.setImageResource(R.drawable.male);
                ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
                tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
            } else if (user.getSex() == 2) {
                iv_me_sex.setImageResource(R.drawable.female);
                ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
                tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
            }

            // Concatenating with "" passes a String, so setText shows the number instead of
            // treating it as a resource id.
            tv_me_followcount.setText("" + user.getLikeCount());
            tv_me_followedcount.setText("" + user.getLikeByOtherCount());
            tv_me_visitcount.setText("" + user.getVisitCount());


            asv_me_accountstate.setmActivity(getActivity());
            asv_me_accountstate.setHomePageAccountState(false, user);
            // Uses the singleton's last cached result so badges appear without waiting for an
            // event; a null result is ignored by setUnReadMsgCountView.
            setUnReadMsgCountView(IUnReadMsgPresentImpl.getInstance().getmReadMsgResult());

            NotifyMsgCount unReadNewFollowCount = UserUtil.getUnReadNewFollowCount();
            if (unReadNewFollowCount != null) {
                // A positive count shows as "+n" and zero or less shows blank; for example,
                // followedByOtherCount 3 gives "+3". When no cached record exists, both labels
                // keep their current text.
                tv_me_followedcount_increase.setText(unReadNewFollowCount.followedByOtherCount > 0 ? ("+" + unReadNewFollowCount.followedByOtherCount) : "");
                tv_me_visitcount_increase.setText(unReadNewFollowCount.visitCount > 0 ? ("+" + unReadNewFollowCount.visitCount) : "");
            }

            // This method only makes the VIP and verified badges visible; it does not hide them
            // for a user who lacks them.
            if (UserUtil.getCurUserGradeImg(user) > 0) {
                iv_me_vip.setVisibility(View.VISIBLE);
            }
            if (UserUtil.isIdCardVerified(user.getIsIdCardReal())) {
                iv_me_auth.setVisibility(View.VISIBLE);
            }

            // The sign-in label is set from a cache flag; signIn later compares against this same
            // text to skip repeat requests.
            if (CacheUtil.isTodaySignIned()) {
                tv_me_signtext.setText("已签到");
            }
            // A new presenter is created on each call and asks for the first 5 received gifts of
            // this user, without load-more; the result arrives in loadGiftRankListSuccess. Every
            // onResume or visibility refresh therefore sends a fresh query.
            QueryReceiveGiftPresenter queryReceiveGiftPresenter = new QueryReceiveGiftPresenter(this);
            queryReceiveGiftPresenter.setPageSize(5);
            queryReceiveGiftPresenter.setmUserId(user.getId());
            queryReceiveGiftPresenter.queryReceiveGift(false);
        } else {
            // Only name, city, age and avatar are reset; counts, badges and sign-in text keep
            // their previous values.
            tv_me_nickname.setText(ResourcesUtil.getString(R.string.unlogined));
            tv_me_city.setText(ResourcesUtil.getString(R.string.unknow));
            tv_me_age.setText(ResourcesUtil.getString(R.string.zero));
            cv_me_icon.setImageResource(R.drawable.widget_dface);
        }


    }

    @Override
    protected void onFirstVisibleToUser() {

        super.onFirstVisibleToUser();
        // Reloads the paid-play entries from cache the first time the page is shown, in case the
        // cache has changed since initData.
        setMeEntryData();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onLoadMoreStart() {

    }

    @Override
    public void onLoadMoreEnd(boolean isEnd) {

    }

    public void setMeEntryData() {
        // The paid-play grid is hidden when the cache holds no entries. This method only sets it
        // to GONE and never restores visibility, even if entries appear later.
        List<HomeInfoEntry> mePayEntryList = CacheUtil.getMePaidPlayEntryList();
        if (!CollectionUtils.isEmpty(mePayEntryList)) {
            mev_me_paid.setData("陪练陪玩", mePayEntryList);
        } else {
            mev_me_paid.setVisibility(View.GONE);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e(TAG, "setUserVisibleHint:" + isVisibleToUser);
        // Refreshes the header each time the page becomes visible, but only after initView has
        // bound the views.
        if (isVisibleToUser && mIsViewInflated) {
            showUserData(UserUtil.getUser());
        }
    }


    private void signIn() {
        // Does nothing unless UserUtil allows the account to act; that check is the variant that
        // does not require ID-card verification.
        if (UserUtil.isAccountCanDoHandleNotIdCard(getActivity())) {

            // The label text is the only record of today's sign-in here, so an already-signed
            // label just shows a toast and no request is sent.
            if (tv_me_signtext.getText().equals("已签到")) {
                ToastUtil.showToast("已经签到过了，无需重复签到");
                return;
            }
            UserSignInPresenterImpl userSignInPresenter = new UserSignInPresenterImpl(new IUserSignInView() {
                @Override
                public void showProgress() {

                }

                @Override
                public void hideProgress() {

                }

                @Override
                public void signInSuccess(String msg) {

                    tv_me_signtext.setText("已签到");
                    ChooseAlertDialogUtil chooseAlertDialogUtil = new ChooseAlertDialogUtil(getActivity());
                    chooseAlertDialogUtil.showSendSuccessAlertDialog("签到成功", msg, null);
                }

                @Override
                public void showToast(String msg) {
                    ToastUtil.showToast(msg);
                }
            });

            userSignInPresenter.signIn();
        }


    }


    /**
     * Delivered on the main thread whatever thread posted the event, so view updates here are safe
     * to run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnReadMessageEvent messageEvent) {
        LogUtil.e(TAG, "onMessageEvent:" + GsonUtil.toJson(messageEvent));
        setUnReadMsgCountView(messageEvent.unReadMsgCountResult);

    }

    /**
     * Ignores a null result. Letter and super-like counts go to cp-grid entries by code as "+n" or
     * blank. System-notify and report-result counts are added together for the top badge: 2 and 1
     * show "3", and 0 hides the badge.
     */
    private void setUnReadMsgCountView(UnReadMsgCountResult unReadMsgCountResult) {
        if (unReadMsgCountResult != null) {
            if (unReadMsgCountResult.unReadReceivedLetterCount > 0) {
                setEntryUnreadTextView("ReceivedLetterList", "+" + unReadMsgCountResult.unReadReceivedLetterCount);
            } else {
                setEntryUnreadTextView("ReceivedLetterList", "");
            }
            if (unReadMsgCountResult.unReadReceivedSuperLikeCount > 0) {
                setEntryUnreadTextView("SuperLikeList", "+" + unReadMsgCountResult.unReadReceivedSuperLikeCount);
            } else {
                setEntryUnreadTextView("SuperLikeList", "");
            }
            int count = unReadMsgCountResult.unReadSysNotifyCount + unReadMsgCountResult.unReadReportResultCount;
            if (count > 0) {
                tv_top_notifycount.setText("" + count);
                tv_top_notifycount.setVisibility(View.VISIBLE);
            } else {
                tv_top_notifycount.setVisibility(View.GONE);
            }
        }
    }

    private void setEntryUnreadTextView(String code, String unreadmsg) {

        // If no entry has the code, nothing is changed, but the grid is still told to redraw.
        HomeInfoEntry entry = getCpEntryByCode(code);
        if (entry != null) {
            entry.setUnReadMsg(unreadmsg);
        }
        mev_me_cp.notifyDataChange();

    }

    /**
     * Linear search that returns the first entry whose code equals the argument, or null when none
     * matches. Entries without a code, such as the membership entry, never match. code itself must
     * not be null.
     */
    private HomeInfoEntry getCpEntryByCode(String code) {

        for (HomeInfoEntry h : mCpEntryList) {
            if (code.equals(h.getCode())) {
                return h;
            }
        }
        return null;
    }

    /**
     * The same first-match search, over mPaidEntryList.
     */
    private HomeInfoEntry getPaidEntryByCode(String code) {

        for (HomeInfoEntry h : mPaidEntryList) {
            if (code.equals(h.getCode())) {
                return h;
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the bus stops delivering events to this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    // Resets the cached "new follower"/"new visitor" counter for the clicked entry and saves it.
    private void clearUnreadNotifyMsgCount(int id) {
        NotifyMsgCount notifyCount = UserUtil.getUnReadNewFollowCount();
        // Without a cached record, nothing is reset or saved.
        if (notifyCount == null) {
            return;
        }
        switch (id) {
            // The following count has no increment label, so this case changes nothing, but the
            // unchanged record is still saved below.
            case R.id.rl_me_followcount:
                break;
            case R.id.rl_me_followedcount:
                notifyCount.followedByOtherCount = 0;
                break;
            case R.id.rl_me_visitcount:
                notifyCount.visitCount = 0;
                break;
        }
        UserUtil.saveNewFollowCount(notifyCount);

    }

    private void openChat(String user) {
        // Starts the chat screen for the given user id, passed as the "userId" extra.
        Intent intent = new Intent(getActivity(), IMChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("userId", user);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG, "onResume:");
        // Refreshes the header from the cached user, then asks the singleton to reload unread
        // counts. The badges drawn during this refresh use the singleton's previously cached
        // result.
        showUserData(UserUtil.getUser());
        IUnReadMsgPresentImpl.getInstance().loadUnReadMsgCountData();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs; the result from UserHomepageActivity, started with code 200, is not acted on.
        Log.i(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
