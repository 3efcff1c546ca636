/*
 * Displays one user's profile page: either the signed-in user's own page or another user's page,
 * chosen by the "userid" intent extra. initView builds a list whose header views hold the profile
 * card, the album floor and later gift and meet-set floors, sets what is visible for own versus
 * other pages, and wires the clicks. initData reads mOtherUserid and the price views assigned in
 * initView, so it needs initView to have run first; it then starts presenters that load the
 * profile, the dynamics feed and the album. Results come back through the view interfaces this
 * activity implements: loadUserInfoSuccess fills the card through showUserInfo,
 * loadHomeDynamicsListSuccess replaces the feed, and the gift and meet-set callbacks add header
 * floors. mUser is set only in showUserInfo, and the click handlers check it before they act.
 */
package com.xys.groupsoc.ui.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.helper.GsonUtil;

import com.umeng.analytics.MobclickAgent;
import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.CallPrice;
import com.xys.groupsoc.bean.Grade;
import com.xys.groupsoc.bean.Label;
import com.xys.groupsoc.bean.MeetSet;
import com.xys.groupsoc.bean.Membership;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.entity.Dynamics;
import com.xys.groupsoc.http.entity.GiftReceiveRecordResult;
import com.xys.groupsoc.http.entity.InviteCodeResult;
import com.xys.groupsoc.http.entity.Resource;
import com.xys.groupsoc.http.entity.UserChatChanceResult;
import com.xys.groupsoc.http.parm.ReportIllegalParam;
import com.xys.groupsoc.presenter.chat.ChatPresentImpl;
import com.xys.groupsoc.presenter.findlove.FindLovePresentImpl;
import com.xys.groupsoc.presenter.gift.QueryReceiveGiftPresenter;
import com.xys.groupsoc.presenter.paidplay.impl.QueryMeetSetPresenterImpl;
import com.xys.groupsoc.presenter.user.impl.BlockUserPresenterImpl;
import com.xys.groupsoc.presenter.user.impl.UserAlbumImpl;
import com.xys.groupsoc.presenter.user.impl.UserHomePagePresenterImpl;
import com.xys.groupsoc.ui.activity.LookupPictureActivity;
import com.xys.groupsoc.ui.adapter.DynamicsAdapter;
import com.xys.groupsoc.ui.view.chat.IChatView;
import com.xys.groupsoc.ui.view.gift.IQueryReceiveGiftView;
import com.xys.groupsoc.ui.view.meet.IMeetSetListView;
import com.xys.groupsoc.ui.view.user.IAddUserImageView;
import com.xys.groupsoc.ui.view.user.IBlockUserView;
import com.xys.groupsoc.ui.view.user.IUserHomeImageView;
import com.xys.groupsoc.ui.view.user.IUserHomePageView;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.CollectionUtils;
import com.xys.groupsoc.util.CopyUtil;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.EnumUtil;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.ImageUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.MembershipUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.SendGiftAlertDialogUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.AccountStateView;
import com.xys.groupsoc.view.CircleImageView;
import com.xys.groupsoc.view.GradeStarView;
import com.xys.groupsoc.view.LabelView;
import com.xys.groupsoc.view.LoadMoreListView;
import com.xys.groupsoc.view.SingleFloorView;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserHomepageActivity extends BaseActivity implements IUserHomePageView, IBlockUserView, IQueryReceiveGiftView, IMeetSetListView, IAddUserImageView, IUserHomeImageView, IChatView {
    /**
     * Log tag, used when setInviteCodeData logs the cached invite code.
     */
    private final static String TAG = "UserHomepageActivity";

    /**
     * Follow state codes that changeFollowState compares against; any other value leaves the
     * follow views as they are.
     */
    public static int FOLLOW_STATE_FOLLED = 1;
    public static int FOLLOW_STATE_UNFOLLED = 0;

    /**
     * Feed of dynamics; the profile card, album floor and gift and meet-set floors are added to it
     * as header views, so they scroll with the feed and appear in the order they were added.
     */
    private LoadMoreListView lv_homepage_dynamics;

    //关注信息
    private LinearLayout rl_me_followinfo;
    /**
     * Invite code row, hidden by initView when the page belongs to another user.
     */
    private RelativeLayout rl_personcenter_invitecode;
    /**
     * Text in the bottom like bar that mirrors the follow button's label in changeFollowState.
     */
    private TextView tv_homepage_likedesc;

    private ImageView
            //性别
            iv_me_sex
            //Vip图标
            , iv_me_vip
            //身份认证图标
            , iv_me_auth
            //新注册用户
            , iv_me_new;
    private LinearLayout
            //地理位置性别年龄layout
            ll_area_sexage
            , ll_homepage_like;
    private TextView
            //个人主页编辑
            tv_me_edit
            //编辑标签
            , tv_me_editflag
            //姓名
            , tv_me_nickname
            //城市
            , tv_me_city
            //年龄
            , tv_me_age
            //手机号码
            , tv_me_phone
            //微信
            , tv_me_weixin
            //QQ
            , tv_me_qq
            //上次在线时间
            , tv_me_online
            //用户ID
            , tv_me_id
            //粉丝数与关注数
            , tv_me_followdesc
            //点赞 关注
            , tv_homepage_follow
            //邀请码
            , tv_personcenter_invitecode
            //复制邀请码
            , tv_personcenter_copycode
            //语音价钱
            , tv_voice_price
            //视频价钱
            , tv_video_price;

    private LinearLayout
            //个性签名
            rl_personcenter_sign
            //毕业学校
            , rl_personcenter_school
            //专业
            , rl_personcenter_major
            //职业
            , rl_personcenter_job;
    private RelativeLayout
            //爆灯
            rl_homepage_superlike
            //私信
            , rl_homepage_letter
            //点赞
            , rl_homepage_likeuser
            //打招呼
            , rl_homepage_sayhello
            //送礼物
            , rl_homepage_sendgift;

    private TextView
            //个性签名
            tv_personcenter_sign
            //毕业学校
            , tv_personcenter_school
            //专业
            , tv_personcenter_major
            //职业
            , tv_personcenter_job;

    private View
            //扩展信息分割线
            view_divider_exinfo
            //vip信息分割线
            , view_divider_vipinfo;

    private CircleImageView
            //头像
            cv_me_icon;

    private LabelView
            //符文1
            rv_user_rune1
            //符文2
            , rv_user_rune2
            //符文4
            , rv_user_rune4
            //符文3
            , rv_user_rune3;
    private GradeStarView
            //信用等级
            gsv_me_credit
            //魅力等级
            , gsv_me_popularity;
    private AccountStateView
            //用户状态
            asv_me_accountstate;
    /**
     * 相册
     */
    private SingleFloorView mAlbumFloorView;
    private LinearLayout
            //VIP个人信息，驭见独享，电话，微信，QQ，上次在线
            ll_me_vipinfo;
    /**
     * Voice and video call row; each of the three page-setup branches in initView hides it, and
     * nothing else in this class shows it again.
     */
    private LinearLayout ll_home_call;
    /**
     * 下拉刷新的
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in initData; it loads the profile and feed, and it also runs the follow, say-hello,
     * super-like, letter and delete-dynamic actions.
     */
    private UserHomePagePresenterImpl mPagePresenter;
    private BlockUserPresenterImpl mBlockUserPresenter;
    /**
     * Created by setListViewAdapterDate when the first feed result arrives, and null before that.
     */
    private DynamicsAdapter mDynamicsAdapter;
    /**
     * The list the adapter is bound to; showDynamicData and deleteDynamicSuccess change its
     * contents in place instead of replacing the object, so the adapter always sees the same list.
     */
    private List<Dynamics> mDynamicsList = new ArrayList<>();
    /**
     * Last user drawn by showUserInfo; null until the profile loads, so the more button and
     * MyClickListener refuse to act while it is null.
     */
    private User mUser;

    /**
     * 要查询的用户ID
     */
    private String mOtherUserid = "";
    /**
     * 是否是查看自己的个人主页
     */
    private boolean mIsMySelfHomePage = false;
    /**
     * Loads up to 5 received-gift records; the user id is set only on another user's page.
     */
    private QueryReceiveGiftPresenter queryReceiveGiftPresenter;
    /**
     * Loads up to 3 meet-set entries for the header floor.
     */
    private QueryMeetSetPresenterImpl paidPlayPresenter;
    //聊天
    private ChatPresentImpl mChatPresent;

    /**
     * Starts every data load for the page; the views and mOtherUserid must already be assigned by
     * initView.
     */
    @Override
    protected void initData() {
        mPagePresenter = new UserHomePagePresenterImpl(this, this);
        // Profile result arrives in loadUserInfoSuccess; the false argument marks the first feed
        // page, as opposed to true from load-more.
        mPagePresenter.getUserInfo();
        //首次加载动态列表
        mPagePresenter.getHomeDynamicsList(false);

        mBlockUserPresenter = new BlockUserPresenterImpl(this);
        //获取用户图片列表
        new UserAlbumImpl(this).getImageLIst();

        // A visit is recorded only when a target id is present, someone is logged in and the
        // target is not the logged-in user; the own page and logged-out viewers record nothing.
        if (!TextUtils.isEmpty(mOtherUserid) && UserUtil.isLoginEd() && !mOtherUserid.equals(UserUtil.getUser().getId())) {
            // No view is passed, so the visit record reports nothing back to this page.
            FindLovePresentImpl presenter = new FindLovePresentImpl(null);
            presenter.visitorRecord(mOtherUserid);
        }

        mChatPresent = new ChatPresentImpl(this);

        // 语音，视频彩币信息
        CallPrice callPrice = CacheUtil.getCallPrice();

        if (callPrice != null) {
            if (callPrice.getOneMinuteAudio() > 0) {
                tv_voice_price.setText(callPrice.getOneMinuteAudio() + "金币/分钟");
            }
            if (callPrice.getOneMinuteVideo() > 0) {
                tv_video_price.setText(callPrice.getOneMinuteVideo() + "金币/分钟");
            }

            if (callPrice.getOneMinuteAudio() == 0 && callPrice.getOneMinuteVideo() == 0) {
                tv_voice_price.setVisibility(View.GONE);
                tv_video_price.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initView() {
        setCenterText("个人主页");
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setRightImage(R.drawable.icon_more_black);
        getIv_base_rightimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more menu acts on mOtherUserid; this button is hidden on both own-page
                // branches below.
                userHomePageMoreButtonClick();
            }
        });

        lv_homepage_dynamics = (LoadMoreListView) findViewById(R.id.lv_homepage_dynamics);
        tv_homepage_likedesc = (TextView) findViewById(R.id.tv_homepage_likedesc);
        ll_homepage_like = (LinearLayout) findViewById(R.id.ll_homepage_like);
        rl_homepage_likeuser = (RelativeLayout) findViewById(R.id.rl_homepage_likeuser);
        rl_homepage_superlike = (RelativeLayout) findViewById(R.id.rl_homepage_superlike);
        rl_homepage_letter = (RelativeLayout) findViewById(R.id.rl_homepage_letter);
        rl_homepage_sayhello = (RelativeLayout) findViewById(R.id.rl_homepage_sayhello);
        rl_homepage_sendgift = (RelativeLayout) findViewById(R.id.rl_homepage_sendgift);

        // The profile card is added as the first header, so it stays above the floors that are
        // added after it.
        View viewTop = View.inflate(this, R.layout.view_userinfo_top, null);
        lv_homepage_dynamics.addHeaderView(viewTop);

        cv_me_icon = (CircleImageView) viewTop.findViewById(R.id.cv_me_icon);
        tv_me_nickname = (TextView) viewTop.findViewById(R.id.tv_me_nickname);
        tv_me_city = (TextView) viewTop.findViewById(R.id.tv_me_city);
        tv_me_age = (TextView) viewTop.findViewById(R.id.tv_me_age);
        iv_me_sex = (ImageView) viewTop.findViewById(R.id.iv_me_sex);
        tv_me_edit = (TextView) viewTop.findViewById(R.id.tv_me_edit);
        iv_me_vip = (ImageView) viewTop.findViewById(R.id.iv_me_vip);
        iv_me_auth = (ImageView) viewTop.findViewById(R.id.iv_me_auth);
        iv_me_new = (ImageView) viewTop.findViewById(R.id.iv_me_new);
        rv_user_rune1 = (LabelView) viewTop.findViewById(R.id.rv_user_rune1);
        rv_user_rune2 = (LabelView) viewTop.findViewById(R.id.rv_user_rune2);
        rv_user_rune3 = (LabelView) viewTop.findViewById(R.id.rv_user_rune3);
        rv_user_rune4 = (LabelView) viewTop.findViewById(R.id.rv_user_rune4);
        tv_me_editflag = (TextView) viewTop.findViewById(R.id.tv_me_editflag);

        View rlMeTop = viewTop.findViewById(R.id.rl_me_top);
        // This layout is shared with another screen, so its follow block and base head are hidden
        // here.
        viewTop.findViewById(R.id.ll_me_follow).setVisibility(View.GONE);
        viewTop.findViewById(R.id.rl_base_head).setVisibility(View.GONE);

        ViewGroup.LayoutParams layoutParams = rlMeTop.getLayoutParams();
        // The top area gets a fixed height from a dimension resource, in place of its layout
        // height.
        layoutParams.height = (int) ResourcesUtil.getDimension(R.dimen.x370);
        rlMeTop.setLayoutParams(layoutParams);

        //vip信息start
        ll_me_vipinfo = (LinearLayout) viewTop.findViewById(R.id.ll_me_vipinfo);
        tv_me_phone = (TextView) viewTop.findViewById(R.id.tv_me_phone);
        tv_me_weixin = (TextView) viewTop.findViewById(R.id.tv_me_weixin);
        tv_me_qq = (TextView) viewTop.findViewById(R.id.tv_me_qq);
        tv_me_online = (TextView) viewTop.findViewById(R.id.tv_me_online);
        //vip信息end

        ll_area_sexage = (LinearLayout) viewTop.findViewById(R.id.ll_area_sexage);
        tv_personcenter_sign = (TextView) viewTop.findViewById(R.id.tv_personcenter_sign);
        tv_personcenter_school = (TextView) viewTop.findViewById(R.id.tv_personcenter_school);
        tv_personcenter_major = (TextView) viewTop.findViewById(R.id.tv_personcenter_major);
        tv_personcenter_job = (TextView) viewTop.findViewById(R.id.tv_personcenter_job);
        tv_personcenter_invitecode = (TextView) viewTop.findViewById(R.id.tv_personcenter_invitecode);
        tv_personcenter_copycode = (TextView) viewTop.findViewById(R.id.tv_personcenter_copycode);
        rl_personcenter_invitecode = (RelativeLayout) viewTop.findViewById(R.id.rl_personcenter_invitecode);

        asv_me_accountstate = (AccountStateView) viewTop.findViewById(R.id.asv_me_accountstate);
        tv_me_id = (TextView) viewTop.findViewById(R.id.tv_me_id);
        gsv_me_credit = (GradeStarView) viewTop.findViewById(R.id.gsv_me_credit);
        gsv_me_popularity = (GradeStarView) viewTop.findViewById(R.id.gsv_me_popularity);

        //个人资料

        //个性签名
        rl_personcenter_sign = (LinearLayout) viewTop.findViewById(R.id.rl_personcenter_sign);
        //毕业学校
        rl_personcenter_school = (LinearLayout) viewTop.findViewById(R.id.rl_personcenter_school);
        //专业
        rl_personcenter_major = (LinearLayout) viewTop.findViewById(R.id.rl_personcenter_major);
        //职业
        rl_personcenter_job = (LinearLayout) viewTop.findViewById(R.id.rl_personcenter_job);

        view_divider_exinfo = viewTop.findViewById(R.id.view_divider_exinfo);
        view_divider_vipinfo = viewTop.findViewById(R.id.view_divider_vipinfo);

        rl_me_followinfo = (LinearLayout) viewTop.findViewById(R.id.rl_me_followinfo);

        tv_homepage_follow = (TextView) viewTop.findViewById(R.id.tv_homepage_follow);
        tv_me_followdesc = (TextView) viewTop.findViewById(R.id.tv_me_followdesc);

        ll_home_call = (LinearLayout) viewTop.findViewById(R.id.ll_home_call);

        RelativeLayout btn_voice = (RelativeLayout) viewTop.findViewById(R.id.bt_homepage_voice);
        RelativeLayout btn_video = (RelativeLayout) viewTop.findViewById(R.id.bt_homepage_video);

        tv_voice_price = (TextView) viewTop.findViewById(R.id.tv_voice_price);
        tv_video_price = (TextView) viewTop.findViewById(R.id.tv_video_price);

        // 下拉刷新关联与事件
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_list_refresh);
        // The same color is given twice, so the spinner uses a single color.
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads through the presenter; the spinner is stopped only in
                // loadUserInfoSuccess and loadHomeDynamicsListSuccess.
                mPagePresenter.refreshPageData();
            }
        });

        lv_homepage_dynamics.setLoadMorehDataListener(new LoadMoreListView.LoadMoreDataListener() {
            @Override
            public void loadMore() {
                // true asks the presenter for the next page; the result still arrives through
                // loadHomeDynamicsListSuccess.
                mPagePresenter.getHomeDynamicsList(true);
            }
        });

        // Keeps pull-to-refresh enabled only while the list is scrolled fully to the top.
        lv_homepage_dynamics.setOnScrollListener(myOnScrollListener);

        tv_me_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 200 makes onActivityResult redraw the card from the edited user.
                IntentUtils.showActivityForResult(UserHomepageActivity.this, EditUserInfoActivity.class, 200);
            }
        });
        // The page counts as the viewer's own when the extra is empty, or when it equals the
        // logged-in user's id; with no logged-in user, a non-empty id always means another user's
        // page.
        mOtherUserid = getIntent().getStringExtra("userid");
        if (TextUtils.isEmpty(mOtherUserid) || (UserUtil.getUser() != null && UserUtil.getUser().getId().equals(mOtherUserid))) {
            mIsMySelfHomePage = true;
        }

        queryReceiveGiftPresenter = new QueryReceiveGiftPresenter(this);
        queryReceiveGiftPresenter.setPageSize(5);

        paidPlayPresenter = new QueryMeetSetPresenterImpl(this, null, 3);
        paidPlayPresenter.setmPageSize(3);
        // The same extra read again; it is passed to the meet-set presenter only on another user's
        // page.
        String userId = getIntent().getStringExtra("userid");

        // Three cases follow: an id for the viewer's own page, an id for another user, and no id
        // at all, which is also treated as the own page.
        if (!TextUtils.isEmpty(mOtherUserid)) {
            if (mIsMySelfHomePage) {
                ll_me_vipinfo.setVisibility(View.GONE);
                view_divider_vipinfo.setVisibility(View.GONE);
                ll_homepage_like.setVisibility(View.GONE);
                ll_home_call.setVisibility(View.GONE);
                getIv_base_rightimage().setVisibility(View.GONE);
            } else {
                tv_me_edit.setVisibility(View.GONE);
                rl_personcenter_invitecode.setVisibility(View.GONE);
                rl_me_followinfo.setVisibility(View.VISIBLE);
                ll_home_call.setVisibility(View.GONE);

                // Only another user's page scopes the gift and meet-set queries to a user id; on
                // the own page the presenters run with whatever default they hold.
                queryReceiveGiftPresenter.setmUserId(mOtherUserid);
                paidPlayPresenter.setUserId(userId);
                MobclickAgent.onEvent(this, "105");
            }
        } else {
            ll_me_vipinfo.setVisibility(View.GONE);
            getIv_base_rightimage().setVisibility(View.GONE);
            ll_homepage_like.setVisibility(View.GONE);
            ll_home_call.setVisibility(View.GONE);
        }

        // Both queries run in every case; their results may add header floors after the album
        // floor.
        queryReceiveGiftPresenter.queryReceiveGift(false);
        paidPlayPresenter.queryPaidPlayList(false);

        // One shared listener serves the contact rows and the action buttons; it checks the
        // account and mUser before dispatching on the view id.
        MyClickListener listener = new MyClickListener();
        tv_me_phone.setOnClickListener(listener);
        tv_me_weixin.setOnClickListener(listener);
        tv_me_qq.setOnClickListener(listener);
        tv_me_online.setOnClickListener(listener);
        // This listener is replaced by the one set on the same view further down, so copy taps
        // reach that anonymous listener.
        tv_personcenter_copycode.setOnClickListener(listener);
        rl_homepage_letter.setOnClickListener(listener);
        rl_homepage_superlike.setOnClickListener(listener);
        rl_homepage_likeuser.setOnClickListener(listener);
        rl_homepage_sayhello.setOnClickListener(listener);
        rl_homepage_sendgift.setOnClickListener(listener);
        tv_me_editflag.setOnClickListener(listener);
        btn_voice.setOnClickListener(listener);
        btn_video.setOnClickListener(listener);

        cv_me_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar opens full size only after the profile has loaded with a non-empty
                // icon URL.
                if (mUser != null && !TextUtils.isEmpty(mUser.getIconurl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_USERHEADICON", mUser.getIconurl());
                    bundle.putString("EXTRA_USERHEADICON_SMALLER", mUser.getIconurl_smaller());
                    bundle.putInt("EXTRA_FROM", EnumUtil.LookupBigImageFrom.UserHeadIcon.value);
                    IntentUtils.showActivity(UserHomepageActivity.this, LookupPictureActivity.class, bundle);
                }
            }
        });

        tv_personcenter_copycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteCodeResult inviteCode = UserUtil.getInviteCode();
                // State 0 is the only state that copies; a missing code, or any other state such
                // as 1 (shown as used), opens EditUserMoreInfoActivity under request code 200.
                if (inviteCode != null && inviteCode.state == 0) {
                    CopyUtil.copyText(inviteCode.code, UserHomepageActivity.this);
                    ToastUtil.showToast("邀请码复制成功");
                } else {
                    IntentUtils.showActivityForResult(UserHomepageActivity.this, EditUserMoreInfoActivity.class, 200);
                }
            }
        });

        // The album floor starts empty and is filled by loadUserImageListSuccess; it is added
        // after the card, so it sits below it.
        mAlbumFloorView = new SingleFloorView(this);
        lv_homepage_dynamics.addHeaderView(mAlbumFloorView);
    }

    @Override
    public void onLoadMoreStart() {

    }

    @Override
    public void onLoadMoreEnd(boolean isNoMore) {

    }

    @Override
    public void loadUserInfoSuccess(User mUser) {
        // Stops the pull spinner whether the load came from the first request or from a pull.
        swipeRefreshLayout.setRefreshing(false);

        // Unlike mIsMySelfHomePage, a logged-out viewer with a target id counts as viewing another
        // user; an empty id always counts as the own page.
        boolean isOtherHomePage = !TextUtils.isEmpty(mOtherUserid)
                && (!UserUtil.isLoginEd()
                || !UserUtil.getUser().getId().equals(mOtherUserid));
        // The activity is given to the view before its state is set, since the state view may need
        // it.
        asv_me_accountstate.setmActivity(this);
        asv_me_accountstate.setHomePageAccountState(isOtherHomePage, mUser);

        showUserInfo(mUser);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 200 is profile editing, 1001 is label editing and 1002 is album editing, after which
            // the album is read from the server again. Other codes are ignored.
            if (requestCode == 200) {
                // Redraws from UserUtil.getUser() rather than reloading from the server, because
                // only the viewer's own profile can be edited from here.
                showUserInfo(UserUtil.getUser());
                //个人信息修改步骤回到，我的页面，要更新信息
                setResult(RESULT_OK, getIntent());
            } else if (requestCode == 1001) {
                showUserFlag();
            } else if (requestCode == 1002) {
                new UserAlbumImpl(this).getImageLIst();
            }
        }
    }


    // 选择完用户标签刷新标签
    private void showUserFlag() {
        Map map = CacheUtil.getUserFlagFromCache();
        Map labelMap = mUser.labelMap;
        if (!CollectionUtils.isEmpty(map)) {
            rv_user_rune1.setData((List) map.get("" + Label.LabelGrade.Blue.value), Label.LabelGrade.Blue);
            rv_user_rune2.setData((List) map.get("" + Label.LabelGrade.Purple.value), Label.LabelGrade.Purple);
            rv_user_rune3.setData((List) map.get("" + Label.LabelGrade.Red.value), Label.LabelGrade.Red);
            rv_user_rune4.setData((List) map.get("" + Label.LabelGrade.Gold.value), Label.LabelGrade.Gold);

            CacheUtil.saveUserFlagListToCache(null);

        }//使用用户资料中的标签
        else if (!CollectionUtils.isEmpty(labelMap)) {
            rv_user_rune1.setData((List) labelMap.get("" + Label.LabelGrade.Blue.value), Label.LabelGrade.Blue);
            rv_user_rune2.setData((List) labelMap.get("" + Label.LabelGrade.Purple.value), Label.LabelGrade.Purple);
            rv_user_rune3.setData((List) labelMap.get("" + Label.LabelGrade.Red.value), Label.LabelGrade.Red);
            rv_user_rune4.setData((List) labelMap.get("" + Label.LabelGrade.Gold.value), Label.LabelGrade.Gold);

        }
    }

    /**
     * Fills the profile card from user and stores it in mUser; null is ignored. City, age, the sex
     * style and the new, VIP and auth badges are only set or shown, never cleared, so a redraw
     * with those fields empty keeps the earlier values.
     */
    private void showUserInfo(User user) {
        if (user != null) {
            mUser = user;
            String url = "";

            //此处作为用户的头像
            if (!TextUtils.isEmpty(user.getIconurl_smaller())) {
                // The smaller icon is preferred; double quotes are stripped from the URL, and an
                // empty URL is still passed with the sex so the binder can choose a default.
                url = user.getIconurl_smaller().replace("\"", "");
            } else if (!TextUtils.isEmpty(user.getIconurl())) {
                url = user.getIconurl().replace("\"", "");
            }
            ImageUtil.bind(cv_me_icon, url, user.getSex());
            tv_me_nickname.setText(UserUtil.getNickname(user));
            if (!TextUtils.isEmpty(user.getCity())) {
                tv_me_city.setText(user.getCity());
            }
            if (!TextUtils.isEmpty(user.getBirthday())) {
                int age = UserUtil.getUserAge(user.getBirthday());
                // A non-positive age from the birthday leaves the age text unchanged.
                if (age > 0) {
                    tv_me_age.setText(age + "");
                }
            }
            // The new-user badge is shown only on another user's page.
            if (!mIsMySelfHomePage && UserUtil.isNewUser(user.getRegister_timestamp())) {
                iv_me_new.setVisibility(View.VISIBLE);
            }

            //性别处理
            if (user.getSex() == 1) {//如果是男
                iv_me_sex.setImageResource(R.drawable.male);
                ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
                tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
            } else if (user.getSex() == 2) {//如果是女
                iv_me_sex.setImageResource(R.drawable.female);
                ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
                tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
            }

            //个人信息
            if (!TextUtils.isEmpty(user.getSign())) {
                tv_personcenter_sign.setText(user.getSign());
                rl_personcenter_sign.setVisibility(View.VISIBLE);
            } else {
                rl_personcenter_sign.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(user.getSchool())) {
                tv_personcenter_school.setText(user.getSchool());
                rl_personcenter_school.setVisibility(View.VISIBLE);
            } else {
                rl_personcenter_school.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(user.getMajor())) {
                tv_personcenter_major.setText(user.getMajor());
                rl_personcenter_major.setVisibility(View.VISIBLE);
            } else {
                rl_personcenter_major.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(user.getJob())) {
                tv_personcenter_job.setText(user.getJob());
                rl_personcenter_job.setVisibility(View.VISIBLE);
            } else {
                rl_personcenter_job.setVisibility(View.GONE);
            }

            setInviteCodeData();
            if (TextUtils.isEmpty(user.getSign()) && TextUtils.isEmpty(user.getSchool())
                    && TextUtils.isEmpty(user.getMajor()) && TextUtils.isEmpty(user.getJob())) {

                UserUtil.getInviteCode();

            }

            tv_me_id.setText("id:" + user.getId());

            Grade gradeObject = user.getGrade();


            if (null != gradeObject) {
                // Both star levels are set only when the credit level is positive; a popularity
                // level alone is not shown.
                if (gradeObject.getCreditLevel() > 0) {
                    gsv_me_credit.setLevel(gradeObject.getCreditLevel());
                    gsv_me_popularity.setLevel(gradeObject.getPopularityLevel());
                }
            }

            // The VIP badge follows the shown user's membership while it lasts (a month is 30 days).
            Membership membership = user.getMembership();
            if (membership != null && System.currentTimeMillis() - membership.getTimestamp()
                    < membership.getMouth() * 30L * 24 * 60 * 60 * 1000) {
                // Example: getMouth() of 2 gives 2 × 30 × 86,400,000 = 5,184,000,000 ms, which is
                // beyond int range; the 30L literal makes the product a long.
                iv_me_vip.setVisibility(View.VISIBLE);
            }
            if (UserUtil.isIdCardVerified(user.getIsIdCardReal())) {
                iv_me_auth.setVisibility(View.VISIBLE);
            }

            // Fan and follow counts are shown as given, with no formatting.
            tv_me_followdesc.setText("粉丝" + user.getFollowedByOtherCount() + "  关注" + user.getFollowCount());
            changeFollowState(user.getIsFollow());
            showUserFlag();
        }
    }

    private void userHomePageMoreButtonClick() {
        // The menu needs the loaded user, so taps before the profile arrives only show a wait
        // toast.
        if (mUser == null) {
            ToastUtil.showToast("用户数据未加载完成，请稍等");
            return;
        }
        //举报
        View.OnClickListener report = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_otherUserId", mOtherUserid);
                bundle.putInt("extra_reportChannel", ReportIllegalParam.ReportChannel.UserReport.value);
                IntentUtils.showActivity(UserHomepageActivity.this, ReportIllegalActivity.class, bundle);
            }
        };

        View.OnClickListener block = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocking needs a logged-in viewer and a confirmation; the presenter reports
                // success through blockSuccess.
                if (!UserUtil.isLoginEd()) {
                    IntentUtils.showActivity(UserHomepageActivity.this, LoginActivity.class);
                    return;
                }
                ChooseAlertDialogUtil.showTipDialog(UserHomepageActivity.this, "确定要拉黑对方吗？拉黑后不可恢复", "确定", "取消", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mBlockUserPresenter.blockUser(mOtherUserid);
                            }
                        });
            }
        };

        // Three bottom options: report, block, and copy the target id, which is also shown in the
        // option text.
        ChooseAlertDialogUtil.alertDialogBottom(this, "举报该用户", "拉黑", "复制ID（" + mOtherUserid + "）", report, block, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//复制 ID
                CopyUtil.copyText(mOtherUserid, UserHomepageActivity.this);
            }
        });
    }

    /**
     * 显示用户VIP信息
     *
     * @param view
     */
    private void showVipInfo(View view) {
        // Fills one contact row with the loaded user's value or a not-set message, then logs an
        // analytics event for every row except the phone row, whose case returns first. It is
        // reached only from MyClickListener after its mUser and membership checks, so mUser is
        // non-null here.
        String event = "";
        switch (view.getId()) {
            case R.id.tv_me_phone://电话
                showVipInfo(tv_me_phone, TextUtils.isEmpty(mUser.getPhone()) ? "对方未设置手机号" : mUser.getPhone());
                return;
            case R.id.tv_me_weixin://微信
                event = "112";
                showVipInfo(tv_me_weixin, TextUtils.isEmpty(mUser.getWeixin()) ? "对方未设置微信号" : mUser.getWeixin());
                break;
            case R.id.tv_me_qq://QQ
                event = "113";
                showVipInfo(tv_me_qq, TextUtils.isEmpty(mUser.getQq()) ? "对方未设置QQ号" : mUser.getQq());
                break;
            case R.id.tv_me_online://上次在线时间
                event = "114";
                // A last-login time of zero or less shows "未知" instead of a formatted time.
                showVipInfo(tv_me_online, mUser.getLast_login_time() <= 0L ? "未知" :
                        FormatUtil.getVisitFormatDateTime(mUser.getLast_login_time()));
                break;
            default:
                return;
        }
        MobclickAgent.onEvent(this, event);
    }

    /**
     * Puts the message into the row itself, replacing the row's placeholder text.
     */
    private void showVipInfo(TextView tv, String msg) {
        tv.setText(msg);
    }

    /**
     * Sets the follow button style and text and the like-bar text together, so both always agree
     * for states 1 and 0.
     */
    private void changeFollowState(int state) {
        if (FOLLOW_STATE_FOLLED == state) {
            tv_homepage_follow.setBackgroundResource(R.drawable.bg_text_followed);
            tv_homepage_follow.setText(getResources().getString(R.string.followed));
            tv_homepage_follow.setTextColor(Color.parseColor("#BABABA"));
            tv_homepage_likedesc.setText(getResources().getString(R.string.followed));
        } else if (FOLLOW_STATE_UNFOLLED == state) {
            tv_homepage_follow.setBackgroundResource(R.drawable.bg_text_unfollow);
            tv_homepage_follow.setText(getResources().getString(R.string.follow));
            tv_homepage_follow.setTextColor(Color.parseColor("#FFFFFF"));
            tv_homepage_likedesc.setText(getResources().getString(R.string.follow));
        }
    }

    @Override
    public void addSuccess() {

    }

    @Override
    public void blockSuccess() {
        ChooseAlertDialogUtil.showTipDialog(this, "拉黑成功", "确定");
    }

    @Override
    public void deleteDynamicSuccess(int pos) {
        ToastUtil.showToast("删除成功");
        if (pos < mDynamicsList.size()) {
            mDynamicsList.remove(pos);
        }
        mDynamicsAdapter.notifyDataSetChanged();
    }


    /**
     * 动态的列表项更多按钮动作
     *
     * @param position
     */
    private void dynamicItemMoreButtonClick(final int position) {
        ChooseAlertDialogUtil.alertDialogBottom(this, "删除此动态", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < mDynamicsList.size()) {
                    mPagePresenter.deleteDynamicClick(position, "" + mDynamicsList.get(position).id);
                }
            }
        }, null);
    }

    /**
     * 显示动态列表
     *
     * @param mDynamicsList
     */
    private void showDynamicData(List<Dynamics> mDynamicsList) {
        if (mDynamicsList != null) {
            if (mDynamicsList.size() < 10) {
                lv_homepage_dynamics.setLoadMoreOpened(false);
            } else {
                lv_homepage_dynamics.setLoadMoreOpened(true);
            }
            this.mDynamicsList.clear();
            this.mDynamicsList.addAll(mDynamicsList);
            setListViewAdapterDate();
            if (mDynamicsList.size() < 10) {
                lv_homepage_dynamics.setLoadMoreOpened(false);//数据小于Page size就不分页了
            }
            // Ends the list's loading state, so another load-more can be triggered.
            lv_homepage_dynamics.onLoadMoreSuccess();
        }
    }

    /**
     * 设置列表适配器数据
     */
    private void setListViewAdapterDate() {
        if (mDynamicsAdapter == null) {
            mDynamicsAdapter = new DynamicsAdapter(mDynamicsList, this);
            mDynamicsAdapter.setmUserHomePage(true);
            lv_homepage_dynamics.setAdapter(mDynamicsAdapter);
            mDynamicsAdapter.setOnItemMoreClickListener(new DynamicsAdapter.OnItemMoreClickListener() {
                @Override
                public void onClick(int pos) {
                    dynamicItemMoreButtonClick(pos);
                }
            });
        } else {
            mDynamicsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadHomeDynamicsListSuccess(List<Dynamics> dynamicsList) {
        // Stops the pull spinner before the new feed is drawn.
        swipeRefreshLayout.setRefreshing(false);
        showDynamicData(dynamicsList);
    }

    private AbsListView.OnScrollListener myOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // Example: with the first row at position 0 and its top at 0, refresh is enabled;
            // after scrolling 1 px, its top is -1 and refresh is disabled, so a downward drag
            // scrolls the list instead. An empty list has no children, so refresh stays disabled.
            boolean enable = false;
            if (lv_homepage_dynamics != null && lv_homepage_dynamics.getChildCount() > 0) {
                // check if the first item of the list is visible
                boolean firstItemVisible = lv_homepage_dynamics.getFirstVisiblePosition() == 0;
                // check if the top of the first item is visible
                boolean topOfFirstItemVisible = lv_homepage_dynamics.getChildAt(0).getTop() == 0;
                // enabling or disabling the refresh layout
                enable =
                        firstItemVisible && topOfFirstItemVisible;
            }
            swipeRefreshLayout.setEnabled(enable);


        }
    };

    class MyClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            // The account check runs before any action and ends the tap if it fails; then the tap
            // is refused until the profile has loaded.
            if (!UserUtil.isAccountCanDoHandleNotIdCard(UserHomepageActivity.this)) {
                return;
            }
            if (mUser == null) {
                ToastUtil.showToast("用户信息拉取失败，请稍等或刷新重试");
                return;
            }
            switch (v.getId()) {
                case R.id.rl_homepage_sayhello://  打招呼
                    mPagePresenter.sendSayHelloClick();
                    MobclickAgent.onEvent(getApplicationContext(), "119");
                    break;
                case R.id.rl_homepage_letter://   私信
                    // A private message first asks how many chats remain today; the answer arrives
                    // in onQueryUserTodayChatCountResult.
                    mChatPresent.queryUserTodayChatCount(mUser);
                    break;
                case R.id.rl_homepage_likeuser://  点赞
                    mPagePresenter.addFollowClick();
                    break;
                case R.id.rl_homepage_superlike://    爆灯
                    mPagePresenter.explosionLightClick();
                    MobclickAgent.onEvent(getApplicationContext(), "117");
                    break;
                case R.id.rl_homepage_sendgift://    送礼物
                    new SendGiftAlertDialogUtil(UserHomepageActivity.this).showSendGiftDialog(mOtherUserid);
                    break;
                //获得VIP个人信息
                case R.id.tv_me_phone:
                case R.id.tv_me_weixin:
                case R.id.tv_me_qq:
                case R.id.tv_me_online:
                    // Contact details open only when the viewer's membership grade is Red or Gold;
                    // any other grade gets a dialog that links to the membership page.
                    Label.LabelGrade userMemGrade = MembershipUtil.getUserMemGrade();
                    if (userMemGrade == Label.LabelGrade.Red || userMemGrade == Label.LabelGrade.Gold) {
                        showVipInfo(v);
                    } else {
                        ChooseAlertDialogUtil.showTipDialog(UserHomepageActivity.this, "查看信息需要开通会员，是否现在去开通？", "去开通", "先单身吧", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                IntentUtils.showH5Activity(UserHomepageActivity.this, UrlUtil.getMembershipUrl());
                            }
                        });
                    }
                    break;
                case R.id.tv_me_editflag://    编辑标签
                    Intent intent = new Intent(UserHomepageActivity.this, MateFlagActivity.class);
                    intent.putExtra("isEditUserFlag", true);
                    // Request code 1001 makes onActivityResult redraw the labels through
                    // showUserFlag.
                    startActivityForResult(intent, 1001);
                    break;
            }
        }
    }

    /**
     * 收到礼物排行
     *
     * @param rankTextList
     */
    @Override
    public void loadGiftRankListSuccess(List<GiftReceiveRecordResult> rankTextList) {
        // Each non-empty result adds a new header floor; an empty or null result adds nothing.
        if (null != rankTextList && rankTextList.size() > 0) {
            SingleFloorView singleFloorView = new SingleFloorView(this);
            singleFloorView.setData("收到礼物", rankTextList, 2);
            lv_homepage_dynamics.addHeaderView(singleFloorView);
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_homepage;
    }

    @Override
    public void onLoadMeetSetListSuccess(List<MeetSet> paidPlays) {
        // Same pattern as the gift floor: a non-empty list adds one more header floor below the
        // earlier ones.
        if (null != paidPlays && paidPlays.size() > 0) {
            SingleFloorView singleFloorView = new SingleFloorView(this);
            singleFloorView.setData("约玩列表", paidPlays, 6);
            lv_homepage_dynamics.addHeaderView(singleFloorView);
        }
    }

    /**
     * Runs the same follow action as the like button, but without MyClickListener's account and
     * mUser checks.
     */
    public void follow(View view) {
        mPagePresenter.addFollowClick();
    }

    public void privateMsg(View view) {
        // The analytics event is logged even when the account check fails and no letter is sent.
        if (UserUtil.isAccountCanDoHandleNotIdCard(this)) {
            mPagePresenter.sendPigeonLetterClick();
        }
        MobclickAgent.onEvent(UserHomepageActivity.this, "116");
    }

    public void sendLetterClick(View view) {
        // The same letter action as privateMsg, with the same account check but without the
        // analytics event.
        if (UserUtil.isAccountCanDoHandleNotIdCard(this)) {
            mPagePresenter.sendPigeonLetterClick();
        }
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("加载中", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public String getOtherUserid() {
        return mOtherUserid;
    }

    @Override
    public void loadUserImageListSuccess(List<Resource> imvList) {
        // A null list becomes an empty list, so the album floor is always given data.
        List<Resource> imvList1 = imvList == null ? new ArrayList<Resource>() : imvList;
        mAlbumFloorView.setData("TA的相册", imvList1, 7);
    }

    @Override
    public void setFollowStateView(int followState) {
        // Presenter follow results reuse the same styling as the initial profile draw.
        changeFollowState(followState);
    }

    /**
     * 邀请码展示数据与状态
     */
    private void setInviteCodeData() {
        if (mIsMySelfHomePage) {
            LogUtil.e(TAG, "邀请码====" + GsonUtil.toJson(UserUtil.getInviteCode()) + "====");

            InviteCodeResult inviteCode = UserUtil.getInviteCode();

            if (inviteCode != null) {// 邀请码信息已拉取到
                String code = inviteCode.code;
                if (inviteCode.state == 1) { // 邀请码已经被使用
                    code += "（已使用）";
                    tv_personcenter_copycode.setText("去生成");
                }
                tv_personcenter_invitecode.setText(code);
            } else {//没有邀请码
                tv_personcenter_copycode.setText("去生成");
            }
        } else {
            rl_personcenter_invitecode.setGravity(View.GONE);
        }
    }

    @Override
    public void onQueryUserTodayChatCountResult(UserChatChanceResult result, User otherUser) {
        // The chat-count result, the other user and the chat presenter go to MembershipUtil, which
        // decides how the chat opens.
        MembershipUtil.openChatBySendGift(this, otherUser, result, mChatPresent);
    }
}
