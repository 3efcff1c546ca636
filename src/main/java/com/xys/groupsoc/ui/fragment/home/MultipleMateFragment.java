/*
 * Shows a list of recommended users with pull-to-refresh and scroll-to-end loading, and runs a
 * timed offline match started from two image buttons. initData creates the list presenter and
 * loads the first page. Results arrive in loadFindLoveUserSuccess, which caches them per area
 * type, refills mUserList in place and refreshes the adapter. A match click calls the mate
 * presenter and starts a 5000 ms timer. mateOfflineResult stores any reply, and the timeout reads
 * it to show success or failure, while mIsMating blocks a second attempt until then.
 */
package com.xys.groupsoc.ui.fragment.home;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.http.entity.MateResult;
import com.xys.groupsoc.http.parm.FindLoveParm;
import com.xys.groupsoc.presenter.findlove.FindLovePresentImpl;
import com.xys.groupsoc.presenter.pair.MatePresenter;
import com.xys.groupsoc.ui.activity.findlove.IFindLoveView;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.ui.adapter.RecommendUserAdapter;
import com.xys.groupsoc.ui.view.pair.IMateView;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.TimeTaskUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.CustomScrollView;

import java.util.ArrayList;
import java.util.List;

public class MultipleMateFragment extends BaseFragment implements IFindLoveView, IMateView {
    private static final String TAG="DynamicListFragment";
    /**
     * True from a match click until that attempt's timer fires; it is the only guard against
     * overlapping attempts.
     */
    private boolean mIsMating;
    /**
     * Offline reply for the current attempt; null means no reply has arrived yet.
     */
    private User mMateResultUser;
    @BindView(R.id.riv_mate_voice)
    ImageView riv_mate_voice;
    @BindView(R.id.riv_mate_nearby)
    ImageView riv_mate_nearby;
    @BindView(R.id.tv_pair_loading)
    TextView tv_pair_loading;
    @BindView(R.id.sv_pair_all)
    CustomScrollView sv_pair_all;
    @BindView(R.id.ll_pair_mating)
    LinearLayout ll_pair_mating;

    /**
     * The adapter is built over this same list object, so it is cleared and refilled rather than
     * replaced; a new list would not be seen by the adapter.
     */
    private List<User> mUserList =new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView gv_findlove_list;
    private RecommendUserAdapter findloveListDataAdapter;
    //查询用户的区域类型
    private int areaType =FindLoveParm.QueryAreaType.city.value;
    private FindLovePresentImpl mFindLovePresent;
    private MatePresenter matePresenter;

    @Override
    protected int attachLayoutRes() {
        return  R.layout.fragment_multiple_mate;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout =inflate.findViewById(R.id.sr_list_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color,R.color.app_Refresh_start_color);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the first page (false) for the current areaType and hides the footer
                // label, which may still show the reached-bottom text from earlier paging.
                mFindLovePresent.loadFindloveUserList(false,areaType);
                tv_pair_loading.setVisibility(View.GONE);
            }
        });

        gv_findlove_list = inflate.findViewById(R.id.gv_findlove_list);
        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToStart() {

            }
            // Passes true to ask the presenter for more rows for the same areaType.
            @Override
            public void onScrollToEnd() {
                //滑到了底部
                mFindLovePresent.loadFindloveUserList(true,areaType);
            }
        });

        matePresenter = new MatePresenter(this);
        // Both buttons start a match with the first flag true; only the nearby button also sets
        // the second flag.
        riv_mate_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mateClick(true,false);
            }
        });
        riv_mate_nearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mateClick(true,true);
            }
        });

    }
    /**
     * Returns false and opens LoginActivity when no user is logged in; the in-progress check is
     * done by the caller.
     */
    private boolean judgeCanMate(){
        if(!UserUtil.isLoginEd()){
            IntentUtils.showActivity(getActivity(), LoginActivity.class);
            return false;
        }
        return  true;
    }

    /**
     *    click
     * @param voiceMate
     * @param nearbyMate
     */
    private void mateClick(boolean voiceMate,boolean nearbyMate){
        //判断是否可以匹配  是否登录 是否在匹配中
        if(!judgeCanMate()){
            return;
        }
        if(mIsMating){
            ToastUtil.showToast("正在配对中...");
            return;
        }
        // The flag is set and the old result cleared before the request, so a reply that arrives
        // before the timer fires counts for this attempt.
        mIsMating=true;
        mMateResultUser=null;
        ll_pair_mating.setVisibility(View.VISIBLE);
        matePresenter.sendOfflineMate(voiceMate,nearbyMate);

        // The outcome is decided only by what mateOfflineResult has stored when the 5000 ms
        // timeout runs; a later reply is stored but cleared by the next click.
        final TimeTaskUtil mTimeTaskUtil =new TimeTaskUtil();
        mTimeTaskUtil.startTimeTask(5000, new TimeTaskUtil.OnTimeChangeListener() {
            @Override
            public void onTomeChange(String str) {

            }
            @Override
            public void onTomeOut() {
                mTimeTaskUtil.stopTimeTask();
            // The timer callback is not on the UI thread, so the flag and views are touched inside
            // runOnUiThread; getActivity() is null if the fragment has detached by then, and then
            // only the flag is cleared.
            final Activity activity = getActivity();
            if (activity == null) {
                mIsMating=false;
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mIsMating=false;
                    ll_pair_mating.setVisibility(View.GONE);
                    // mMateResultUser is reset when an attempt starts, so only this attempt's
                    // reply reads as success.
                    if(mMateResultUser!=null){
                        ToastUtil.showToast("匹配成功");
                        ChooseAlertDialogUtil chooseDialog =new ChooseAlertDialogUtil(getActivity());
                        chooseDialog.mateSuccessAlertDialog(mMateResultUser);
                    }else {
                        ToastUtil.showToast("匹配失败");
                        ChooseAlertDialogUtil chooseDialog =new ChooseAlertDialogUtil(getActivity());
                        chooseDialog.showWarnAlertDialog("配对失败", "暂时没有符合条件的用户", "确定", null);
                    }
                }
            });
            }
        });
    }

    @Override
    protected void initData() {
        // The refresh and scroll listeners set up in initView call this presenter, so they rely on
        // initData having run before they fire.
        mFindLovePresent =new FindLovePresentImpl(this);
        mFindLovePresent.loadFindloveUserList(false,areaType);
    }

    //匹配结果
    @Override
    public void mateResult(MateResult mateResult) {

    }
    //离线匹配 直接返回的数据
    @Override
    public void mateOfflineResult(User user) {
        // Only stored here; the timeout in mateClick reads it and shows the dialog.
        mMateResultUser =user;
    }


    @Override
    public void sendMateSuccess() {

    }

    @Override
    public void loadFindLoveUserSuccess(List<User> userList) {

        // A null or empty list leaves both the cache and the shown list untouched, so an empty
        // result never blanks the screen.
        if(userList!=null&&userList.size()>0){
            CacheUtil.putHomeUserListToCache(userList,areaType);
            mUserList.clear();
            mUserList.addAll(userList);
            showUserListData();
        }
    }

    @Override
    public void addFollowSuccess(TextView tvFollow, boolean followed) {

    }



    /**
     * The first call creates the adapter over mUserList; later calls only notify, since the
     * adapter already holds that list.
     */
    private void showUserListData() {
        if(findloveListDataAdapter ==null){
            findloveListDataAdapter =new RecommendUserAdapter(mUserList,getActivity());
            gv_findlove_list.setAdapter(findloveListDataAdapter);
        }else {
            findloveListDataAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
        // Ends the pull-to-refresh spinner; showProgress does nothing because the spinner starts
        // from the user's pull.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreStart() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean reachedBottom) {
        // tv_pair_loading is set to null by the view binding's unbind, so a callback after the
        // view is gone returns here.
        if (tv_pair_loading == null) {
            return;
        }
        // Only reachedBottom changes the label; otherwise it keeps the loading text set by
        // onLoadMoreStart.
        if (reachedBottom) {//到底了，显示已到底部文字
            tv_pair_loading.setVisibility(View.VISIBLE);
            tv_pair_loading.setText(ResourcesUtil.getString(R.string.load_arrive_bottom));
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

}
