/*
 * Shows a user's profile page: a top bar with avatar, nickname, age, sex and follow counts, a
 * three-tab area that switches between an info view, a dynamics list and a photo grid, and bottom
 * follow and chat buttons. initView builds the tabs and the scroll listener. initData then uses
 * the "userid" intent extra to decide whether the page is the viewer's own, starts the gift query,
 * and asks UserHomePagePresenterImpl for the profile and the dynamics list. The presenters report
 * back through the IUserHomePageView and IQueryReceiveGiftView callbacks, which fill the views.
 * The tab listener keeps mCurPageShowIndex in step with the visible page, so scrolling to the end
 * only loads more dynamics while that tab is showing.
 */
package com.xys.groupsoc.ui.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.entity.Dynamics;
import com.xys.groupsoc.http.entity.GiftReceiveRecordResult;
import com.xys.groupsoc.http.parm.ReportIllegalParam;
import com.xys.groupsoc.presenter.gift.QueryReceiveGiftPresenter;
import com.xys.groupsoc.presenter.user.impl.UserHomePagePresenterImpl;
import com.xys.groupsoc.ui.adapter.DynamicsAdapter;
import com.xys.groupsoc.ui.view.gift.IQueryReceiveGiftView;
import com.xys.groupsoc.ui.view.user.IUserHomePageView;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ScreenUtils;
import com.xys.groupsoc.util.SendGiftAlertDialogUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.CircleImageView;
import com.xys.groupsoc.view.CustomScrollView;
import com.xys.groupsoc.view.UserHomeInfoView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 用户主页
 */
public class UserHomeActivity extends BaseActivity implements IQueryReceiveGiftView, IUserHomePageView {

    @BindView(R.id.tab_layout) TabLayout tab_layout;   // 导航Tab
    @BindView(R.id.lv_homepage_dynamics) ListView lv_homepage_dynamics;    // 动态ListView
    @BindView(R.id.uhi_user_info) UserHomeInfoView uhi_user_info;   // 个人信息
    @BindView(R.id.gv_homepage_img) GridView gv_homepage_img;   // 相片墙
    // 顶部个人信息栏
    @BindView(R.id.tv_me_nickname) TextView tv_me_nickname;
    @BindView(R.id.cv_me_icon) CircleImageView cv_me_icon;
    @BindView(R.id.tv_me_age) TextView tv_me_age;
    @BindView(R.id.iv_me_sex) ImageView iv_me_sex;
    @BindView(R.id.ll_area_sexage) LinearLayout ll_area_sexage;
    @BindView(R.id.tv_me_followedcount) TextView tv_me_followedcount;
    @BindView(R.id.tv_me_followcount) TextView tv_me_followcount;
    @BindView(R.id.tv_me_gifttcount) TextView tv_me_gifttcount;
    @BindView(R.id.csv_user_scroll) CustomScrollView csv_user_scroll;
    // 底部关注与聊天
    @BindView(R.id.bt_user_follow) Button bt_user_follow;

    /**
     * These values are compared against the state passed to setFollowStateView; any other value
     * leaves the follow button as it is.
     */
    public static int FOLLOW_STATE_UNFOLLED = 0;   // 未关注
    public static int FOLLOW_STATE_FOLLED = 1;     // 已关注

    /**
     * Stays empty when the intent carries no "userid" extra, which marks the page as the viewer's
     * own; the presenter reads it back through getOtherUserid.
     */
    private String mOtherUserid = "";   // 用户ID
    /**
     * Set in initData; decides whether the more-menu offers editing or reporting, and whether the
     * gift query is given a user id.
     */
    private boolean mIsMySelfHomePage = false;  // 是否为自己的主页

    /******** 动态 *********/
    private DynamicsAdapter mDynamicsAdapter;
    /**
     * The adapter is built once over this same list instance, so the list must be refilled in
     * place and never reassigned, or the adapter would keep showing the old list.
     */
    private List<Dynamics> mDynamicsList = new ArrayList<>();

    private UserHomePagePresenterImpl mPagePresenter;

    /**
     * 0 is info, 1 is dynamics and 2 is photos, matching the tab order built in initTabView.
     */
    private int mCurPageShowIndex; // 当前显示的标签页

    private TabLayout.OnTabSelectedListener mTabLayoutListener;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_user_home;
    }

    @Override
    protected void initView() {
        setCenterText("个人主页");
        setLeftImage(R.drawable.back_normal);
        setRightImage(R.drawable.icon_user_more);
        // 更多
        getIv_base_rightimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userHomePageMoreButtonClick();
            }
        });
        initTabView(); // 显示TabView
        // 滑动监听
        csv_user_scroll.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToStart() {
            }
            @Override
            public void onScrollToEnd() {
                // Reaching the bottom of the scroll view loads more dynamics only while the
                // dynamics tab is showing; on the info or photo tab the event is ignored.
                if(mCurPageShowIndex == 1){
                    mPagePresenter.getHomeDynamicsList(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // 礼物
        QueryReceiveGiftPresenter queryReceiveGiftPresenter = new QueryReceiveGiftPresenter(this);
        // Limits the gift query to five records per page for the gift section of the info view.
        queryReceiveGiftPresenter.setPageSize(5);
        if(getIntent() != null && getIntent().getStringExtra("userid") != null){
            mOtherUserid = getIntent().getStringExtra("userid");
        }
        // No user id means the viewer opened their own page; a passed id equal to the logged-in
        // user's id also counts as their own page.
        if(TextUtils.isEmpty(mOtherUserid)){
            mIsMySelfHomePage = true;
        }
        if(UserUtil.getUser() != null){
            if(UserUtil.getUser().getId().equals(mOtherUserid)){
                mIsMySelfHomePage = true;
            }
        }
        // On the viewer's own page the gift query gets no user id, so the presenter decides whose
        // gifts it queries.
        if(!mIsMySelfHomePage){
            queryReceiveGiftPresenter.setmUserId(mOtherUserid);
        }
        queryReceiveGiftPresenter.queryReceiveGift(false);
        // 个人信息
        mPagePresenter = new UserHomePagePresenterImpl(this, this);
        mPagePresenter.getUserInfo();
        // 动态数据
        mPagePresenter.getHomeDynamicsList(false);
        // 相片墙
        // TEST数据
        gv_homepage_img.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return 10;
            }
            @Override
            public Object getItem(int position) {
                return null;
            }
            @Override
            public long getItemId(int position) {
                return 0;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = new ImageView(UserHomeActivity.this);
                float padding = ResourcesUtil.getDimension(R.dimen.x36);
                float spacing = ResourcesUtil.getDimension(R.dimen.x18);
                // Three columns share the width left after two paddings and two spacings, and each
                // cell is made as tall as it is wide; e.g. a 1080 px screen with 36 px padding and
                // 18 px spacing gives (1080 - 72 - 36) / 3 = 324 px.
                float width = (ScreenUtils.getScreenWidth(UserHomeActivity.this) - 2*padding - 2*spacing) / 3;
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int)width);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setImageResource(R.drawable.logo);
                iv.setLayoutParams(param);
                return iv;
            }
        });

    }

    /**
     * 展示Tab
     */
    private void initTabView() {
        final List<String> titleList = new ArrayList<>();
        titleList.add("资料");
        titleList.add("动态");
        titleList.add("照片");
        String[] mTabTitles = new String[titleList.size()];
        titleList.toArray(mTabTitles);
        // Index of the tab that starts selected; 0 opens the page on the info tab.
        int curPosition = 0;    // 当前Page的偏移量

        mTabLayoutListener = new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tab_title = new TextView(UserHomeActivity.this);
                // Converting 24 with the pixel unit returns 24 unchanged, so the selected title is
                // set to 24 sp.
                tab_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX, 24, getResources().getDisplayMetrics()));
                tab_title.setTextColor(getResources().getColor(R.color.app_main_black));
                tab_title.setText(tab.getText());
                // The selected tab shows its title through this custom TextView; onTabUnselected
                // removes it so the tab falls back to the default title style.
                tab.setCustomView(tab_title);
                setCurShowPageIndex(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        // The tabs are added before the listener is registered, so addTabToTabLayout calls the
        // listener by hand to style each tab and show the starting page.
        addTabToTabLayout(curPosition, mTabTitles);

        // Registered last, so every later selection goes through the same listener that set the
        // initial state.
        tab_layout.setOnTabSelectedListener(mTabLayoutListener);
    }

    /**
     * 添加Tab
     */
    private void addTabToTabLayout(int curPosition, String[] titles){
        TabLayout.Tab tab;
        for(int i = 0; i < titles.length; i++){
            tab = tab_layout.newTab();
            tab.setText(titles[i]);
            tab_layout.addTab(tab);
            if(i == curPosition){
                // Calling the listener directly also sets mCurPageShowIndex and the visible page
                // for the starting tab.
                mTabLayoutListener.onTabSelected(tab);
            }else{
                mTabLayoutListener.onTabUnselected(tab);
            }
        }
    }

    /**
     * 设置显示的页面
     * @param index
     */
    private void setCurShowPageIndex(int index){
        mCurPageShowIndex = index;
        // Exactly one of the three content views is visible for indexes 0 to 2; any other index
        // only updates mCurPageShowIndex and leaves visibility unchanged.
        if(index == 0){
            uhi_user_info.setVisibility(View.VISIBLE);
            lv_homepage_dynamics.setVisibility(View.GONE);
            gv_homepage_img.setVisibility(View.GONE);
        }else if(index == 1){
            uhi_user_info.setVisibility(View.GONE);
            lv_homepage_dynamics.setVisibility(View.VISIBLE);
            gv_homepage_img.setVisibility(View.GONE);
        }else if(index == 2){
            uhi_user_info.setVisibility(View.GONE);
            lv_homepage_dynamics.setVisibility(View.GONE);
            gv_homepage_img.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.bt_user_follow, R.id.bt_user_chat})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_user_follow:   // 关注
                mPagePresenter.addFollowClick();
                break;
            case R.id.bt_user_chat: // 聊天
                // The chat button does not open a chat here; it shows the send-gift dialog for
                // mOtherUserid.
                judgeIsSendGift();
                break;
        }
    }

    @Override
    public String getOtherUserid() {
        return mOtherUserid;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showToast(String message) {
    }

    /**
     * 设置ListView适配器数据
     */
    private void setListViewAdapterDate(){
        // The first delivery creates and attaches the adapter; later deliveries only notify it,
        // since it already holds mDynamicsList.
        if(mDynamicsAdapter == null){
            mDynamicsAdapter = new DynamicsAdapter(mDynamicsList, UserHomeActivity.this);
            mDynamicsAdapter.setmUserHomePage(true);
            lv_homepage_dynamics.setAdapter(mDynamicsAdapter);
            // 设置动态评论或赞等更多按钮点击事件
            mDynamicsAdapter.setOnItemMoreClickListener(new DynamicsAdapter.OnItemMoreClickListener() {
                @Override
                public void onClick(int position) {
                }
            });
        } else {
            mDynamicsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadUserInfoSuccess(User user) {
        uhi_user_info.setData(user,this); // 设置UserHomeInfoView
        showTopUserInfo(user);  // 设置顶部用户信息
    }

    @Override
    public void loadHomeDynamicsListSuccess(List<Dynamics> dynamicsList) {
        showDynamicData(dynamicsList);
    }

    /**
     * 动态数据展示
     * @param dynamicsList
     */
    private void showDynamicData(List<Dynamics> dynamicsList){
        // 数据展示
        if(dynamicsList != null){
            // A null list keeps the current items; otherwise the contents are replaced, so each
            // delivery must carry every item to show, not just a newly loaded page.
            mDynamicsList.clear();
            mDynamicsList.addAll(dynamicsList);
            setListViewAdapterDate();
        }
    }

    /**
     * 展示头部用户信息
     * @param user
     */
    private void showTopUserInfo(User user){
        String iconurl = "";
        // The smaller icon URL is preferred over the full one and double quotes are stripped; with
        // neither set, an empty path goes to UrlUtil.getWholeImageUrl.
        if(!TextUtils.isEmpty(user.getIconurl_smaller())){
            iconurl = user.getIconurl_smaller().replace("\"","");
        }else if(!TextUtils.isEmpty(user.getIconurl())){
            iconurl = user.getIconurl().replace("\"","");
        }
        final ImageOptions imageOptions = new ImageOptions.Builder().build();
        x.image().bind(cv_me_icon, UrlUtil.getWholeImageUrl(iconurl),imageOptions);
        // 昵称
        tv_me_nickname.setText(UserUtil.getNickname(user));
        // 年龄
        if(!TextUtils.isEmpty(user.getBirthday())){
            int age = UserUtil.getUserAge(user.getBirthday());
            // An age of zero or less leaves the age text as it was.
            if(age > 0){
                tv_me_age.setText("" + age);
            }
        }
        // 设置性别并设置颜色
        if (user.getSex() == 1) {
            // Sex 1 gets the male icon and blue styling, and 2 gets the female icon and red
            // styling; any other value keeps the layout's defaults.
            iv_me_sex.setImageResource(R.drawable.male);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (user.getSex() == 2) {
            iv_me_sex.setImageResource(R.drawable.female);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        }
        // 关注数、被关注数
        tv_me_followedcount.setText(""+user.getFollowedByOtherCount());
        tv_me_followcount.setText("" + user.getFollowCount());
    }

    @Override
    public void setFollowStateView(int state) {
        changeFollowState(state);   // 设置是否关注的样式
    }

    @Override
    public void deleteDynamicSuccess(int mDeleteDynamicPos) {
    }

    @Override
    public void loadGiftRankListSuccess(List<GiftReceiveRecordResult> giftList) {
        // Gift records from the gift query go to the info view, not to the top bar.
        uhi_user_info.setGiftData(giftList);
    }

    @Override
    public void onLoadMoreStart() {
    }

    @Override
    public void onLoadMoreEnd(boolean isNoMore) {
    }

    /**
     * 改变关注的样式
     * @param state 0：未关注  1：已关注
     */
    private void changeFollowState(int state){
        // Followed shows grey text on the followed background; unfollowed shows white text on the
        // follow background.
        if(state == FOLLOW_STATE_FOLLED){
            bt_user_follow.setBackgroundResource(R.drawable.bg_text_followed);
            bt_user_follow.setText(getResources().getString(R.string.followed));
            bt_user_follow.setTextColor(Color.parseColor("#BABABA"));
        }else if(state == FOLLOW_STATE_UNFOLLED){
            bt_user_follow.setBackgroundResource(R.drawable.bg_text_unfollow);
            bt_user_follow.setText(getResources().getString(R.string.follow));
            bt_user_follow.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /********************* 礼物 **********************/

    /**
     * 是否是赠送礼物
     */
    private void judgeIsSendGift(){
        SendGiftAlertDialogUtil sendGiftAlertDialogUtil = new SendGiftAlertDialogUtil(UserHomeActivity.this);
        sendGiftAlertDialogUtil.showSendGiftDialog(mOtherUserid);
    }

    /*************************** (更多)个人主页操作 **************************/

    /**
     * 用户主页更多点击事件
     */
    private void userHomePageMoreButtonClick(){
        String alertContent;
        View.OnClickListener clickListener;
        // On the viewer's own page the menu offers profile editing, started for a result with
        // request code 200; on anyone else's page it offers reporting that user.
        if(mIsMySelfHomePage){
            alertContent = "编辑资料";
            // 编辑资料
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtils.showActivityForResult(UserHomeActivity.this, EditUserInfoActivity.class, 200);
                }
            };
        }else{
            alertContent = "举报该用户";
            // 举报该用户
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_otherUserId", mOtherUserid);
                    // The report screen receives the reported user's id and the user-report
                    // channel value as extras.
                    bundle.putInt("extra_reportChannel", ReportIllegalParam.ReportChannel.UserReport.value);
                    IntentUtils.showActivity(UserHomeActivity.this,ReportIllegalActivity.class, bundle);
                }
            };
        }
        // Shows a bottom dialog with the single option chosen above, wired to the matching
        // listener.
        ChooseAlertDialogUtil.alertDialogBottom(UserHomeActivity.this, alertContent, null, clickListener, null);
    }

}
