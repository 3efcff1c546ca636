/*
 * Lists users related to the current user, with the relation type chosen by the int extra under
 * followTypeRequest. initData reads that type, sets the title, creates a FollowPresentImpl with
 * this activity as its IFollowVIew, and starts the first load. The presenter reports back through
 * loadMyFollowListSuccess, showProgress, hideProgress and showToast. Scrolling to the end asks the
 * presenter for more, and tapping a row opens that user's homepage.
 */
package com.xys.groupsoc.ui.activity.follow;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.FriendRelation;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.presenter.follow.FollowPresentImpl;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.ui.adapter.FriendRelationAdapter;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户关系列表界面（我喜欢的、喜欢我的、访客记录）
 */
public class MyFollowActivity extends BaseActivity implements IFollowVIew{
    private static final String  TAG = "MyFollowActivity";
    /**
     * Intent extra key whose value should be one of the three followType constants below.
     */
    public static final String followTypeRequest = "followTypeRequest";
    /**
     * 关注的类型
     */
    public static final int followType_follow = 1;//关注
    public static final int followType_followedBy = 2;//被关注
    public static final int followType_visit = 3;//访客

    private LoadMoreListView lv_myfollow_friend;
    private List<FriendRelation> friendList = new ArrayList<>();
    private FriendRelationAdapter friendRelationAdapter;
    private FollowPresentImpl mFollowPresent;
    private List<User> mUserlist = new ArrayList<>();
    /**
     * This is 0 when the extra is missing, which matches no case, so the title stays as initView
     * set it. The value is also passed on to the adapter.
     */
    private int mFollowType ;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_my_follow;
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }

    @Override
    protected void initData() {
        String titleText ="";
        //获取followType
        mFollowType  = getIntent().getIntExtra(followTypeRequest,0);
        switch (mFollowType ) {
            case MyFollowActivity.followType_follow:
                titleText="我喜欢的";
                setCenterText(titleText);
                break;
            case MyFollowActivity.followType_followedBy:
                titleText="喜欢我的";
                setCenterText(titleText);
                break;
            case MyFollowActivity.followType_visit:
                titleText="访客记录";
                setCenterText(titleText);
                break;
            default:
                break;
        }
        mFollowPresent = new FollowPresentImpl(this);
        mFollowPresent.loadLikeList(false, mFollowType);

        //点击某个用户项，进入其个人主页
        lv_myfollow_friend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes mUserlist, the same list the adapter was built on.
                User user = mUserlist.get(i);
                Bundle bundle = new Bundle();
                bundle.putString("userid", user.getId());
                IntentUtils.showActivity(MyFollowActivity.this, UserHomepageActivity.class, bundle);
            }
        });

        //加载更多
        lv_myfollow_friend.setLoadMorehDataListener(new LoadMoreListView.LoadMoreDataListener() {
            @Override
            public void loadMore() {
                mFollowPresent.loadMyFollowList(true,mFollowType);
            }
        });


    }

    @Override
    protected void initView() {
        setCenterText("我喜欢的");
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lv_myfollow_friend = (LoadMoreListView) findViewById(R.id.lv_myfollow_friend);

    }

    @Override
    public void loadMyFollowListSuccess(List<User> userlist) {
        if(userlist!=null){
            // Pages are taken to hold 10 users. A page of 7 closes load-more, while exactly 10
            // keeps it open for another request.
            if(userlist.size()<10){//加载完毕
                lv_myfollow_friend.setLoadMoreOpened(false);
            }else{
                lv_myfollow_friend.setLoadMoreOpened(true);
            }
            // The list is refilled in place, not replaced, because the adapter holds this same
            // list object and notifyDataSetChanged redraws from it.
            mUserlist.clear();
            mUserlist.addAll(userlist);
            if(friendRelationAdapter==null){
                friendRelationAdapter = new FriendRelationAdapter(mUserlist, this ,mFollowType);
                lv_myfollow_friend.setAdapter(friendRelationAdapter);
            }else{
                friendRelationAdapter.notifyDataSetChanged();
            }

            if(userlist.size()<10){//加载完毕
                lv_myfollow_friend.setLoadMoreOpened(false);
            }
        }
        // This runs even when userlist is null, so a null response still reaches the list's
        // onLoadMoreSuccess.
        lv_myfollow_friend.onLoadMoreSuccess();

    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("正在加载",this);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }
}
