/*
 * Shows users available for voice and video calls in a grid and lets the current user join or
 * leave that list. CallUserListPresenter loads the first page in initData and more pages when the
 * scroll view reaches its end, reporting back through loadCallUserListSuccess and the load-more
 * hooks. CallUserJoinStatePresenter reports the current membership and the result of a join or
 * leave. mCurJoinedCallState is shared by the header button, the confirm dialog and those
 * callbacks, and it blocks the button until the first state query answers. Tapping a grid cell
 * opens that user's homepage.
 */
package com.xys.groupsoc.ui.activity.call;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.CallPrice;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.presenter.call.CallUserJoinStatePresenter;
import com.xys.groupsoc.presenter.call.CallUserListPresenter;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.ui.adapter.call.CallUserAdapter;
import com.xys.groupsoc.ui.view.call.ICallUserJoinStateView;
import com.xys.groupsoc.ui.view.call.ICallUserListView;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.CustomScrollView;

import java.util.List;

/**
 * 音视频聊天页
 *
 */
public class CallUserActivity extends BaseActivity implements ICallUserListView, ICallUserJoinStateView {

    @BindView(R.id.gv_call_list)
    GridView gv_call_list;
    @BindView(R.id.tv_pair_loading)
    TextView tv_pair_loading;
    @BindView(R.id.tv_pair_tops)
    TextView tv_pair_tops;
    @BindView(R.id.sv_pair_all)
    CustomScrollView sv_pair_all;

    private CallUserListPresenter mCallUserListPresenter;
    private CallUserJoinStatePresenter mCallUserJoinStatePresenter;

    /**
     * Backs the grid; item clicks index into it by position, so it must be the same list the
     * current adapter was built from.
     */
    private List<User> mCallUserResultList;

    //当前加入视频聊天的状态 1:已加入 0:未加入 -1:还未初始化完成
    private int mCurJoinedCallState = -1;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_call_user;
    }

    @Override
    protected void initData() {
        mCallUserListPresenter = new CallUserListPresenter(this);
        // Passes false for the first load; scroll-to-end loads pass true.
        mCallUserListPresenter.queryCallUserList(false);
        mCallUserJoinStatePresenter = new CallUserJoinStatePresenter(this);
        mCallUserJoinStatePresenter.judgeIsJoinedCall();
    }

    @Override
    protected void initView() {
        setCenterText("音视频聊天");
        setLeftImage(R.drawable.back_normal);
        setRightText("加入");
        getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while the state is still -1 and the dialog could not know whether
                // to offer join or leave, or when the account check fails.
                if (mCurJoinedCallState == -1 || !UserUtil.isAccountCanDoHandleNotIdCard(CallUserActivity.this)) return;
                String title = "";
                String content = "";
                String confirmText = "";
                // The dialog wording follows the state: 1 offers leaving, 0 offers joining.
                if (mCurJoinedCallState == 1) {
                    title = "确定要离开音视频聊天吗？";
                    content = "离开音视频聊天后，其他用户无法在列表看到你";
                    confirmText = "离开";
                } else if (mCurJoinedCallState == 0) {
                    title = "确定要加入音视频聊天吗？";
                    content = "加入音视频聊天后，其他用户可以在列表看到你，通过和别人音视频聊天赚来的金币会直接转入钱包";
                    confirmText = "加入";
                }
                ChooseAlertDialogUtil.showTipDialog(CallUserActivity.this, title, content, confirmText, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the state as read when confirm is tapped; the success callback
                        // below then updates the state and the button.
                        mCallUserJoinStatePresenter.changeCallUserState(mCurJoinedCallState);
                    }
                });

            }
        });
        sv_pair_all.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollToEnd() {
                // Requests the next page with true each time the scroll view reports reaching its
                // end.
                mCallUserListPresenter.queryCallUserList(true);
            }

            @Override
            public void onScrollToStart() {
            }
        });
        gv_call_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mCallUserResultList, which matches the adapter set in
                // loadCallUserListSuccess.
                User user = mCallUserResultList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("userid",user.getId());
                IntentUtils.showActivity(CallUserActivity.this, UserHomepageActivity.class, bundle);
            }
        });
        // With a cached price, the tip shows the video rate; for example, a per-minute price of 10
        // reads "语音免费，视频10金币/分钟，金币收入归用户所有".
        CallPrice callPrice = CacheUtil.getCallPrice();
        if (callPrice != null) {
            tv_pair_tops.setText("语音免费，视频" + callPrice.getOneMinuteVideo() + "金币/分钟，金币收入归用户所有");
        } else {
            tv_pair_tops.setText("音视频畅聊");
        }
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void loadCallUserListSuccess(List<User> list) {
        // Each success replaces the stored list and sets a new adapter, so the list passed in
        // becomes the whole grid.
        mCallUserResultList = list;
        CallUserAdapter callUserAdapter = new CallUserAdapter(list, this);
        gv_call_list.setAdapter(callUserAdapter);

    }

    @Override
    public void changeCallUserStateSuccess(int state) {
        //1:已加入 0:未加入 -1:还未初始化完成
        String toastMsg;
        // Any state other than 1 is treated as having left.
        if (state == 1) {
            mCurJoinedCallState = 1;
            setRightText("已加入");
            toastMsg = "加入成功";
        } else {
            mCurJoinedCallState = 0;
            setRightText("加入");
            toastMsg = "离开成功";
        }
        ToastUtil.showToast(toastMsg);
    }

    @Override
    public void queryCallUserJoinStateSuccess(boolean isJoined) {
        // When not joined, the button text is left alone, since initView already set it to "加入".
        if (isJoined) {
            mCurJoinedCallState = 1;
            setRightText("已加入");
        } else {
            mCurJoinedCallState = 0;
        }

    }


    @Override
    public void onLoadMoreStart() {
        tv_pair_loading.setText(ResourcesUtil.getString(R.string.loading));
        tv_pair_loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreEnd(boolean isListNoData) {
        // With no more data, the label stays visible and shows the reached-bottom text; otherwise
        // it is hidden until the next load.
        if (isListNoData) {
            tv_pair_loading.setVisibility(View.VISIBLE);
            tv_pair_loading.setText(ResourcesUtil.getString(R.string.load_arrive_bottom));
        } else {
            tv_pair_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        // Shows a blocking "加载中" dialog while a presenter request runs.
        DialogUtil.showDialog("加载中", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }


}
