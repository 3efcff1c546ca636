/*
 * Shows recommended users one at a time as a single card. The viewer can dislike, like, skip,
 * message, propose a meeting with, or open the profile of the user on screen. FindLovePresentImpl
 * delivers the list to loadFindLoveUserSuccess. showNextUser then walks mCurShowUserIndex through
 * it, filling the card with setViewDate and caching the list each time it moves. Like and dislike
 * go through LikeUserPresenter, whose likeResult callback advances the card, after a mutual-like
 * dialog when it returns a user with an id. An EventBus subscription, registered in initData and
 * removed in onDestroy, reloads the list for members when user info changes.
 */
package com.xys.groupsoc.ui.fragment.findlove;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bmob.v3.helper.GsonUtil;

import com.hyphenate.easeui.model.IMUserInfo;
import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.bean.UserInfoMessageEvent;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.http.entity.UserChatChanceResult;
import com.xys.groupsoc.presenter.chat.ChatPresentImpl;
import com.xys.groupsoc.presenter.findlove.FindLovePresentImpl;
import com.xys.groupsoc.presenter.superlike.LikeUserPresenter;
import com.xys.groupsoc.ui.activity.findlove.IFindLoveView;
import com.xys.groupsoc.ui.activity.follow.ILikeUserVIew;
import com.xys.groupsoc.ui.activity.meet.MeetSetMyPublishActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.ui.view.chat.IChatView;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.ConstellationUtil;
import com.xys.groupsoc.util.HuanXinImUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.MembershipUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 发现圈-推荐列表  单独一条的
 */

public class IntCircleUserFragment extends BaseFragment implements IFindLoveView,
        ILikeUserVIew, IChatView {

    @BindView(R.id.iv_item_head)
    ImageView iv_item_head;

    @BindView(R.id.ll_item_idcard)
    LinearLayout ll_item_idcard;

    @BindView(R.id.tv_item_username)
    TextView tv_item_username;

    @BindView(R.id.iv_item_sex)
    ImageView iv_item_sex;

    @BindView(R.id.tv_item_age)
    TextView tv_item_age;
    @BindView(R.id.tv_me_city)
    TextView tv_me_city;

    @BindView(R.id.tv_item_job)
    TextView tv_item_job;

    @BindView(R.id.tv_item_salary)
    TextView tv_item_salary;

    @BindView(R.id.ll_item_about)
    LinearLayout ll_item_about;

    @BindView(R.id.tv_item_about)
    TextView tv_item_about;

    @BindView(R.id.ll_item_hobby)
    LinearLayout ll_item_hobby;

    @BindView(R.id.tv_item_hobby)
    TextView tv_item_hobby;

    @BindView(R.id.ll_item_feeling)
    LinearLayout ll_item_feeling;

    @BindView(R.id.tv_item_feeling)
    TextView tv_item_feeling;

    @BindView(R.id.ll_item_admire)
    LinearLayout ll_item_admire;

    @BindView(R.id.ll_item_meet)
    LinearLayout ll_item_meet;

    @BindView(R.id.ll_user_info)
    LinearLayout ll_user_info;


    @BindView(R.id.tv_item_admire)
    TextView tv_item_admire;

    @BindView(R.id.iv_item_nolike)
    ImageView iv_item_nolike;

    @BindView(R.id.iv_item_like)
    ImageView iv_item_like;

    @BindView(R.id.iv_item_next)
    ImageView iv_item_next;

    @BindView(R.id.iv_item_msg)
    ImageView iv_item_msg;

    @BindView(R.id.iv_item_meet)
    ImageView iv_item_meet;

    @BindView(R.id.sc_circle_user)
    ScrollView sc_circle_user;

    @BindView(R.id.ll_circle_handle)
    LinearLayout ll_circle_handle;

    @BindView(R.id.ll_circle_nono)
    LinearLayout ll_circle_nono;

    @BindView(R.id.bt_circle_more)
    Button bt_circle_more;


    /**
     * Holds the users handed over by the presenter; each load replaces the whole reference here
     * rather than appending to it.
     */
    private List<User> mUserList = new ArrayList<>();
    /**
     * Created in initData with this fragment as its view and switched to circle-recommend mode
     * before its first load.
     */
    private FindLovePresentImpl mFindLovePresent;
    private LikeUserPresenter mLikeUserPresenter;
    private ChatPresentImpl mChatPresent;
    /**
     * Index of the user on screen. It starts at -1 so that the first showNextUser() call moves to
     * 0 and shows the first entry. Every button handler indexes mUserList with it, and ignores a
     * tap that arrives while it is still -1.
     */
    private int mCurShowUserIndex = -1;
    /**
     * Filled in onCreate from the "areaType" argument that newInstance stores; initData and the
     * EventBus reload both pass it to the presenter.
     */
    private int areaType;

    /**
     * Puts areaType into the arguments Bundle instead of a field, so onCreate can read it back
     * even when the system recreates the fragment from its arguments.
     */
    public static IntCircleUserFragment newInstance(int areaType) {
        IntCircleUserFragment fragment = new IntCircleUserFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("areaType", areaType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_int_circle_user;
    }

    /**
     * Builds the three presenters and starts the first list load, passing false; the EventBus
     * reload passes true instead. The register call here is paired with the unregister in
     * onDestroy.
     */
    @Override
    protected void initData() {
        mFindLovePresent = new FindLovePresentImpl(this);
        mFindLovePresent.setIsCircleRec(1);
        // Uses areaType, so it depends on onCreate having read the arguments first; the result
        // arrives in loadFindLoveUserSuccess.
        mFindLovePresent.loadFindloveUserList(false, areaType);
        mChatPresent = new ChatPresentImpl(this);

        mLikeUserPresenter = new LikeUserPresenter(this);

        EventBus.getDefault().register(this);
    }

    /**
     * Wires the card's buttons. Each handler returns early while mCurShowUserIndex is still -1,
     * that is, before a list with users has arrived, and otherwise acts on the mUserList entry at
     * that index.
     */
    @Override
    protected void initView() {
        iv_item_nolike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不喜欢
                if (mCurShowUserIndex < 0) return;
                User user = mUserList.get(mCurShowUserIndex);
                // The id is parsed as an int, so a non-numeric id throws NumberFormatException. 0
                // is sent for dislike and 1 for like below, and the card advances only when
                // likeResult comes back, not here.
                mLikeUserPresenter.likeUser(Integer.parseInt(user.getId()), 0);
            }
        });


        iv_item_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //喜欢
                if (mCurShowUserIndex < 0) return;
                User user = mUserList.get(mCurShowUserIndex);
                mLikeUserPresenter.likeUser(Integer.parseInt(user.getId()), 1);
            }
        });


        iv_item_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //聊天
                if (mCurShowUserIndex < 0) return;
                User user = mUserList.get(mCurShowUserIndex);
                // Only starts a query; what happens next is decided in
                // onQueryUserTodayChatCountResult.
                mChatPresent.queryUserTodayChatCount(user);
            }
        });

        iv_item_meet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //约会
                if (mCurShowUserIndex < 0) return;
                User user = mUserList.get(mCurShowUserIndex);
                Bundle bundle = new Bundle();
                bundle.putString("userid", user.getId());
                // Passes the user's id under "userid", the same key the profile screen receives
                // below.
                IntentUtils.showActivity(getActivity(), MeetSetMyPublishActivity.class, bundle);
            }
        });

        iv_item_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳过
                if (mCurShowUserIndex < 0) return;
                // Marks the user as shown before advancing. The flag reaches the cache only when
                // showNextUser moves on to another user; skipping the last user leaves the cache
                // as it was.
                mUserList.get(mCurShowUserIndex).setRecShowed(true);
                showNextUser();
            }
        });

        ll_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurShowUserIndex < 0) return;
                Bundle bundle = new Bundle();
                bundle.putString("userid", mUserList.get(mCurShowUserIndex).getId());
                IntentUtils.showActivity(getActivity(), UserHomepageActivity.class, bundle);
            }
        });


        bt_circle_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming opens the membership page in a web screen; the cancel choice has no
                // listener attached.
                ChooseAlertDialogUtil.showTipDialog(getActivity(), "开通会员每天可以多推荐10位用户", "去开通", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtils.showH5Activity(getActivity(), UrlUtil.getMembershipUrl());
                    }
                });
            }
        });

    }


    /**
     * 显示下一个用户
     */
    private void showNextUser() {
        // Advances only when an entry lies beyond the current index. Example: with 3 users and the
        // index at -1, -1 < 2 holds, so the index becomes 0 and user 0 is shown. At index 2, 2 < 2
        // fails, so the empty panel appears and the index stays at 2.
        if (mCurShowUserIndex < mUserList.size() - 1) {
            setViewDate(mUserList.get(++mCurShowUserIndex));
            sc_circle_user.setVisibility(View.VISIBLE);
            ll_circle_handle.setVisibility(View.VISIBLE);
            ll_circle_nono.setVisibility(View.GONE);
            // Caches the whole list, including users already passed, each time a new user is
            // shown.
            CacheUtil.putCircleRecUserCache(mUserList);
        } else {
            ToastUtil.showToast("没有更多数据了");
            sc_circle_user.setVisibility(View.GONE);
            ll_circle_handle.setVisibility(View.GONE);

            // Once the list is used up, the card and action bar are hidden and the empty panel is
            // shown. A later list load with users switches them back.
            ll_circle_nono.setVisibility(View.VISIBLE);
            // Shows the more-recommendations button to non-members; nothing in this method hides
            // it again for members.
            if (!MembershipUtil.getInstance().isCurUserMembership()) {
                //不是会员
                bt_circle_more.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void loadFindLoveUserSuccess(List<User> userList) {
        // Replaces the list without resetting mCurShowUserIndex: the presenter hands over the
        // whole list loaded so far, so after a reload the index carries on to the new entries.
        this.mUserList = userList;
        showNextUser();
    }

    /**
     * Fills every card view from one user. Each optional field either sets its text and shows its
     * row or hides or clears it, so nothing from the previous user stays visible.
     */
    private void setViewDate(User user) {
        String url = "";
        // Prefers the smaller icon URL, falls back to the full one, and strips double-quote
        // characters from whichever is used. With neither, an empty string goes to
        // getWholeImageUrl.
        if (!TextUtils.isEmpty(user.getIconurl_smaller())) {
            url = user.getIconurl_smaller();
            url = url.replace("\"", "");
        } else if (!TextUtils.isEmpty(user.getIconurl())) {
            url = user.getIconurl();
            url = url.replace("\"", "");
        }

        ImageOptions options = new ImageOptions.Builder()
                .build();
        x.image().bind(iv_item_head, UrlUtil.getWholeImageUrl(url), options);

        if (!TextUtils.isEmpty(user.getNickname())) {
            tv_item_username.setText(user.getNickname());
        } else {
            // Without a nickname, the name falls back to 用户 followed by the id, e.g. id 42 shows
            // 用户42.
            tv_item_username.setText("用户" + user.getId());
        }

        // Age and city are cleared when absent. The sex icon is cleared for values other than 1
        // and 2.
        if (!TextUtils.isEmpty(user.getBirthday())) {
            int age = UserUtil.getUserAge(user.getBirthday());
            String constellationName = ConstellationUtil.calculateConstellation(user.getBirthday());
            // With an age of 25 the text reads 25・ followed by the constellation name; an age of 0
            // or less shows the constellation alone.
            if (age > 0) {
                tv_item_age.setText(age + "・" + constellationName);
            } else {
                tv_item_age.setText(constellationName);
            }
        } else {
            tv_item_age.setText("");
        }
        if (!TextUtils.isEmpty(user.getCity())) {
            tv_me_city.setText(user.getCity());
        } else {
            tv_me_city.setText("");
        }
        if (user.getSex() == 1) {
            iv_item_sex.setImageResource(R.drawable.male);
        } else if (user.getSex() == 2) {
            iv_item_sex.setImageResource(R.drawable.female);
        } else {
            iv_item_sex.setImageDrawable(null);
        }
        if (user.getIsIdCardReal() == 1) {
            ll_item_idcard.setVisibility(View.VISIBLE);
        } else {
            ll_item_idcard.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(user.getJob())) {
            tv_item_job.setText(user.getJob());
            tv_item_job.setVisibility(View.VISIBLE);
        } else {
            tv_item_job.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(user.getSalary())) {
            tv_item_salary.setText(user.getSalary());
            tv_item_salary.setVisibility(View.VISIBLE);
        } else {
            tv_item_salary.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(user.getAbout())) {
            tv_item_about.setText(user.getAbout());
            ll_item_about.setVisibility(View.VISIBLE);
        } else {
            ll_item_about.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(user.getHobby())) {
            tv_item_hobby.setText(user.getHobby());
            ll_item_hobby.setVisibility(View.VISIBLE);
        } else {
            ll_item_hobby.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(user.getFeeling())) {
            tv_item_feeling.setText(user.getFeeling());
            ll_item_feeling.setVisibility(View.VISIBLE);
        } else {
            ll_item_feeling.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(user.getAdmire())) {
            tv_item_admire.setText(user.getAdmire());
            ll_item_admire.setVisibility(View.VISIBLE);
        } else {
            ll_item_admire.setVisibility(View.GONE);
        }

        // A meetCount above zero shows both the meet row and the meet button, so the meet handler
        // can only be reached for such users.
        if (user.meetCount > 0) {
            ll_item_meet.setVisibility(View.VISIBLE);
            iv_item_meet.setVisibility(View.VISIBLE);
        } else {
            ll_item_meet.setVisibility(View.GONE);
            iv_item_meet.setVisibility(View.GONE);
        }
    }


    @Override
    public void addFollowSuccess(TextView follow, boolean cancle) {

    }

    @Override
    public void likeResult(User user) {
        // A null user, or one without an id, just moves the card on. Otherwise the card waits
        // until a dialog button is tapped.
        if (user == null || TextUtils.isEmpty(user.getId())) {
            showNextUser();
        } else {
            // Sends a system chat message to the returned user's id, then shows the mutual-like
            // dialog. Both dialog buttons call showNextUser; the chat one does so before opening
            // the conversation with the full icon URL.
            HuanXinImUtil.sendMessage("恭喜，你们已经互相喜欢了（系统提示）", user.getId());
            new ChooseAlertDialogUtil(getActivity()).likeEachOther(user, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //聊一聊
                    showNextUser();
                    IMUserInfo imUserInfo = new IMUserInfo(user.getNickname(), user.getId(), UrlUtil.getWholeImageUrl(user.getIconurl()), null);

                    HuanXinImUtil.openChat(getActivity(), imUserInfo);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消
                    showNextUser();
                }
            });
        }
    }

    /**
     * The progress, toast and load-more callbacks are left empty, so messages the presenters send
     * through showToast do not appear on this screen.
     */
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
    public void onLoadMoreEnd(boolean canLoadMore) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null unless arguments were set, as newInstance does, so this line
        // needs the fragment to come from newInstance.
        areaType = getArguments().getInt("areaType");
        LogUtil.e(TAG, "areaType:" + areaType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscriber added in initData, so EventBus stops delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Only members trigger a reload; non-members keep their current
     * list and position. The reloaded list goes through loadFindLoveUserSuccess like the first
     * load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoMessageEvent userInfoMessageEvent) {
        LogUtil.e(TAG, "onMessageEvent 用户信息变化:" + GsonUtil.toJson(userInfoMessageEvent));
        if (MembershipUtil.getInstance().isCurUserMembership()) {
            //会员变了   刷新整个界面
            mFindLovePresent.loadFindloveUserList(true, areaType);
        }
    }

    @Override
    public void onQueryUserTodayChatCountResult(UserChatChanceResult userChatChanceResult, User user) {
        // Answers the query started by the chat button. The result, the user and the chat
        // presenter are all handed to MembershipUtil.openChatBySendGift, which decides what
        // follows.
        MembershipUtil.openChatBySendGift(getActivity(), user, userChatChanceResult, mChatPresent);
    }
}
