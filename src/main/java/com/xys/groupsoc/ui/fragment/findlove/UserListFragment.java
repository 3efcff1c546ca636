/*
 * Shows a grid of users for one area type, first from a per-area cache and then from the
 * presenter, and reloads on pull-to-refresh, on scrolling to the end and on a city change. The
 * area type is read from the arguments in onCreate, and it is passed to every presenter call and
 * every cache access. Results come back through the IFindLoveView callbacks. A non-empty list is
 * cached and copied into mUserList, which the adapter shares, so showUserListData only has to
 * notify the adapter once it exists. The add button stays visible only for the MeetUser area.
 */
package com.xys.groupsoc.ui.fragment.findlove;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.http.parm.FindLoveParm;
import com.xys.groupsoc.presenter.findlove.FindLovePresentImpl;
import com.xys.groupsoc.ui.activity.findlove.IFindLoveView;
import com.xys.groupsoc.ui.adapter.FindLoveListDataAdapter;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.AutoLoadListener;
import com.xys.groupsoc.view.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

public class UserListFragment extends BaseFragment implements IFindLoveView {
    private static final String TAG = "DynamicListFragment";

    @BindView(R.id.tv_pair_loading)
    TextView tv_pair_loading;

    @BindView(R.id.sv_pair_all)
    CustomScrollView sv_pair_all;

    @BindView(R.id.rl_paidplay_add)
    RelativeLayout rl_paidplay_add;

    private GridView gv_findlove_list;
    private FindLovePresentImpl mFindLovePresent;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * This is the backing list handed to the adapter when it is first built. After that,
     * loadFindLoveUserSuccess changes it in place, so the adapter keeps seeing the same instance.
     */
    private List<User> mUserList = new ArrayList<>();
    private FindLoveListDataAdapter findloveListDataAdapter;
    /**
     * Read from the arguments in onCreate, so the fragment needs an arguments Bundle, as
     * newInstance provides. A Bundle without the key gives 0.
     */
    private int areaType;

    public static UserListFragment newInstance(int areaType) {
        UserListFragment userListFragment = new UserListFragment();
        Bundle args = new Bundle();
        args.putInt("areaType", areaType);
        userListFragment.setArguments(args);
        return userListFragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.user_list;
    }

    @Override
    protected void initData() {
        // Cached users are shown before the network load so the grid has content while the request
        // runs. loadCache does not touch the presenter, which is created afterwards.
        loadCache();
        mFindLovePresent = new FindLovePresentImpl(this);
        // The first argument is false here, on refresh and on a city change. It is true only on
        // the scroll-to-end path and in callBack.
        mFindLovePresent.loadFindloveUserList(false, areaType);
    }

    @Override
    protected void initView() {
        swipeRefreshLayout = inflate.findViewById(R.id.sr_list_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mFindLovePresent.loadFindloveUserList(false, areaType);
                // Hides any loading or bottom-reached text left over from paging, since a refresh
                // starts the list again.
                tv_pair_loading.setVisibility(View.GONE);
            }
        });
        gv_findlove_list = inflate.findViewById(R.id.gv_findlove_list);

        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToStart() {

            }

            @Override
            public void onScrollToEnd() {
                // Reaching the end of the outer scroll view asks for more with true. The footer
                // text is then driven by onLoadMoreStart and onLoadMoreEnd.
                mFindLovePresent.loadFindloveUserList(true, areaType);
            }
        });

        // Any area type other than MeetUser hides the add button, so its click handler below can
        // only fire in the MeetUser area.
        if (areaType != FindLoveParm.QueryAreaType.MeetUser.value) {
            rl_paidplay_add.setVisibility(View.GONE);
        }

        rl_paidplay_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The publish page opens only when the account check passes for the current
                // activity.
                if (UserUtil.isAccountCanDoHandleNeedIdCard(getActivity())) {
                    String url = UrlUtil.getMeetSetPublishUrl();
                    IntentUtils.showH5Activity(getActivity(), url);
                }
            }
        });
    }

    @Override
    public void loadFindLoveUserSuccess(List<User> userList) {
        // A null or empty result is ignored, so the list already on screen stays and the cache is
        // not overwritten with an empty list.
        if (userList != null && userList.size() > 0) {
            CacheUtil.putHomeUserListToCache(userList, areaType);
            // Clearing and refilling in place keeps the adapter's reference valid. Assigning a new
            // list would leave the adapter showing the old one.
            mUserList.clear();
            mUserList.addAll(userList);
            showUserListData();
        }
    }

    private void loadCache() {
        List<User> cacheUserList = CacheUtil.getHomeUserListFromCache(areaType);
        if (cacheUserList != null && cacheUserList.size() > 0) {
            // The cached list itself becomes the backing list. showUserListData then hands it to a
            // new adapter if none exists yet.
            mUserList = cacheUserList;
            showUserListData();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
        // Stops the pull-to-refresh spinner once the presenter finishes a load.
        swipeRefreshLayout.setRefreshing(false);
    }


    public void onCityChange(String code) {
        // Nothing happens until initData has created the presenter.
        if (mFindLovePresent != null) {
            mFindLovePresent.loadFindloveUserList(false, areaType);
        }
    }

    @Override
    public void onLoadMoreStart() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean isLoadFinish) {
        // The view binding sets this field to null on unbind, so a late presenter callback must
        // not touch it.
        if (tv_pair_loading == null) {
            return;
        }
        // When false, the loading text set by onLoadMoreStart is left as it is.
        if (isLoadFinish) {
            tv_pair_loading.setVisibility(View.VISIBLE);
            tv_pair_loading.setText(ResourcesUtil.getString(R.string.load_arrive_bottom));
        }
    }

    @Override
    public void addFollowSuccess(TextView tv_answeraskquestion_doattention, boolean isFocusUser) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment is expected to come from
        // newInstance.
        areaType = getArguments().getInt("areaType");
        LogUtil.e(TAG, "areaType:" + areaType);
    }


    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        LogUtil.e(TAG, "onVisibleToUser");
    }

    @Override
    protected void onInVisibleToUser() {
        super.onInVisibleToUser();
        LogUtil.e(TAG, "onInVisibleToUser");
    }

    /**
     * Needs gv_findlove_list, which initView assigns, so no list can be shown before initView has
     * run.
     */
    private void showUserListData() {
        if (findloveListDataAdapter == null) {
            findloveListDataAdapter = new FindLoveListDataAdapter(mUserList, getActivity());
            findloveListDataAdapter.setAreaType(areaType);
            gv_findlove_list.setAdapter(findloveListDataAdapter);
        } else {
            findloveListDataAdapter.notifyDataSetChanged();
        }
    }


    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
        @Override
        public void execute() {
            mFindLovePresent.loadFindloveUserList(true, areaType);
        }
    };

}
