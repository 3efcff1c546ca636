/*
 * Runs an offline match inside one circle and shows the outcome after a fixed wait. A tap on
 * iv_pair_open first passes judgeCanMate, then sends the request through MatePresenter and starts
 * a TimeTaskUtil timer. The presenter reports any matched user through mateOfflineResult, which
 * only stores it in mMateResultUser. When the timer times out, the UI thread hides the progress
 * views and shows a success dialog if a user was stored, or a failure dialog if not. A user who
 * arrives after the timeout is not shown for that attempt, and the next tap clears it.
 */
package com.xys.groupsoc.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.http.entity.MateResult;
import com.xys.groupsoc.presenter.pair.MatePresenter;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.ui.view.pair.IMateView;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.MembershipUtil;
import com.xys.groupsoc.util.TimeTaskUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

public class MateFragment extends BaseFragment implements IMateView {
    /**
     * Circle id read from the arguments in initView; any value above 1 requires membership in
     * judgeCanMate.
     */
    private int             mCircleId;
    /**
     * True from an accepted tap until the timeout handler runs, so taps in between only show a
     * toast and send no second request.
     */
    private boolean         mIsMating;
    /**
     * Written by the presenter callback and read only when the timer times out; null there means
     * the attempt failed.
     */
    private User            mMateResultUser;

    @BindView(R.id.pb_mate_load)
    ProgressBar             pb_mate_load;
    @BindView(R.id.tv_mate_desc)
    TextView                tv_mate_desc;
    @BindView(R.id.iv_pair_open)
    TextView                iv_pair_open;

    /**
     * Returns true only for a logged-in user who may match in this circle; otherwise it opens a
     * screen and returns false. Logged out opens LoginActivity; circle 1 (or lower) needs no
     * membership, while circle 2 without membership shows a tip dialog whose confirm button opens
     * the membership web page.
     */
    private boolean judgeCanMate(){
        if(!UserUtil.isLoginEd()){
            IntentUtils.showActivity(getActivity(), LoginActivity.class);
            return false;
        } else if(mCircleId > 1&&!MembershipUtil.getInstance().isCurUserMembership()){
            ChooseAlertDialogUtil.showTipDialog(getActivity(), "非普通区圈子里匹配需要开通会员，是否现在去开通？",
                    "去开通",
                    "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            IntentUtils.showH5Activity(getActivity(), UrlUtil.getMembershipUrl());
                        }
                    });
            return false;
        }else {
            return true;
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_mate;
    }

    /**
     * Stores the circle id under "circleId", the same key initView reads back, so the two must
     * stay in step.
     */
    public static MateFragment newInstance(int circleId) {
        MateFragment fragment = new MateFragment();
        Bundle args = new Bundle();
        args.putInt("circleId", circleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Expects the fragment to be built through newInstance; with no arguments set,
        // getArguments() returns null.
        mCircleId = getArguments().getInt("circleId");
        // One presenter per initView call, captured by the click listener below and reused for
        // every attempt.
        final MatePresenter matePresenter = new MatePresenter(this);
        iv_pair_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!judgeCanMate()){
                    return;
                }
                if (mIsMating) {
                    ToastUtil.showToast("正在配对中...");
                    return;
                }
                mIsMating = true;
                mMateResultUser = null;
                pb_mate_load.setVisibility(View.VISIBLE);
                tv_mate_desc.setVisibility(View.VISIBLE);
                matePresenter.sendOfflineMate(mCircleId);
                // A new timer is made for each attempt, and the result is judged only on its
                // timeout, however early the presenter answers.
                final TimeTaskUtil mTimeTaskUtil = new TimeTaskUtil();
                mTimeTaskUtil.startTimeTask(5000, new TimeTaskUtil.OnTimeChangeListener() {
                    @Override
                    public void onTomeChange(final String timeStr) {
                    }

                    @Override
                    public void onTomeOut() {
                        mTimeTaskUtil.stopTimeTask();
                        // If the fragment has no activity any more, only the busy flag is reset,
                        // since runOnUiThread and the dialogs need an activity.
                        if (getActivity() == null) {
                            mIsMating = false;
                            return;
                        }
                        // The thread running the timer callback is chosen by TimeTaskUtil, so all
                        // view changes are posted to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mIsMating = false;
                                pb_mate_load.setVisibility(View.GONE);
                                tv_mate_desc.setVisibility(View.GONE);
                                // mMateResultUser is reset before each new request, so only a user
                                // from this request counts as success here.
                                if (mMateResultUser != null) {
                                    ToastUtil.showToast("匹配成功");
                                    new ChooseAlertDialogUtil(
                                            getActivity()).mateSuccessAlertDialog(mMateResultUser);
                                } else {
                                    ToastUtil.showToast("匹配失败");
                                    new ChooseAlertDialogUtil(
                                            getActivity()).showWarnAlertDialog("配对失败", "暂时没有符合条件的用户", "确定", null);

                                }
                            }
                        });
                    }
                });
            }
        });

    }

    @Override
    public void sendMateSuccess() {

    }

    @Override
    public void mateOfflineResult(User user) {
        // May arrive at any time during the wait; nothing is shown here, the timeout handler reads
        // the stored user.
        mMateResultUser = user;
    }


    @Override
    public void mateResult(MateResult result) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String text) {

    }
}
