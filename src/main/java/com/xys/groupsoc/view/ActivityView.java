/*
 * Card for a pairing activity, showing its title, applicant count, a success-rate ring, a
 * countdown to the result and a state button. setActivityInfo is the entry point: from the
 * activity state, the user's apply record and the pair result it derives one ActivityJoinState,
 * and setActivityJoinState turns that into the button and status texts. The derived state is kept
 * in mCurActivityJonType and passed to OnActionButtonClick when the state area is tapped. Views
 * are bound through ButterKnife when the card is built, so they exist before any setter runs.
 */
package com.xys.groupsoc.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.pair.ActivityResult;
import com.xys.groupsoc.bean.pair.PairActivity;
import com.xys.groupsoc.bean.pair.PairApply;
import com.xys.groupsoc.bean.pair.PairResult;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.TimeTaskUtil;

public class ActivityView extends LinearLayout {
    /**
     * Kept so setActivityJoinState can read the success rate for the open_joined case.
     */
    private ActivityResult mActivityResult;
    /**
     * Needed to post countdown text to the UI thread; when it is null, countdown ticks are
     * dropped.
     */
    private Activity mActivity;
    OnActionButtonClick onActionButtonClick;
    /**
     * Null until setActivityInfo runs, so a tap before that passes null to the listener.
     */
    private PairActivity.ActivityJoinState mCurActivityJonType;

    @BindView(R.id.vr_pair_process)
    CircleRingView vr_pair_process;
    @BindView(R.id.tv_pair_joinstate)
    TextView tv_pair_joinstate;
    @BindView(R.id.tv_fair_countdown)
    TextView tv_fair_countdown;
    @BindView(R.id.tv_pair_activitystate)
    TextView tv_pair_activitystate;
    @BindView(R.id.tv_pair_dec)
    TextView tv_pair_dec;
    @BindView(R.id.tv_fair_title)
    TextView tv_fair_title;

    public ActivityView(Context context) {
        super(context);
        init(context);
    }

    public ActivityView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public ActivityView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    /***
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        // Binding must follow inflation, since ButterKnife looks the bound ids up in the views
        // just added to this layout.
        View viewRoot = LinearLayout.inflate(context, R.layout.layout_pair_activity, this);
        ButterKnife.bind(this, viewRoot);
    }

    /**
     * 按报名状态设置按钮文字和活动状态文字
     *
     * @param rentState
     */
    private void setActivityJoinState(PairActivity.ActivityJoinState rentState, int pairState) {
        String activityState;
        // Resetting to 40sp on each call keeps a 70sp size from an earlier open_joined state from
        // carrying over.
        tv_pair_joinstate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        switch (rentState) {
            case open_joined:
                tv_pair_joinstate.setText(mActivityResult.pairApply.getSuccessRate() + "%");
                tv_pair_joinstate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 70);
                activityState = "进行中 | 已报名";
                tv_pair_activitystate.setText(activityState);
                break;
            case open_nojoined:
                tv_pair_joinstate.setText("立即报名");
                activityState = "进行中 | 未报名";
                tv_pair_activitystate.setText(activityState);
                break;
            case end_joined:
                tv_pair_joinstate.setText("查看结果");
                activityState = pairState == 1 ? "已结束 | 配对成功" : "已结束 | 配对失败";
                tv_pair_activitystate.setText(activityState);
                // An ended, joined activity always shows a full ring.
                vr_pair_process.setPsecent((float) 1);
                break;
            case end_nojoined:
                tv_pair_joinstate.setText("已结束");
                activityState = "已结束 | 未报名";
                tv_pair_activitystate.setText(activityState);
                break;
            case notStart:
                tv_pair_joinstate.setText("未开始");
                activityState = "马上开始";
                tv_pair_activitystate.setText(activityState);
                break;
            default:
                break;
        }
    }

    /**
     * Created once by setCountdowmView and then reused for the card's lifetime.
     */
    private TimeTaskUtil mTimeTaskUtil;

    private void setCountdowmView(long mill) {
        // Only the first call starts a timer; later calls, even with a new remaining time, keep
        // the countdown already running.
        if (mTimeTaskUtil == null) {
            mTimeTaskUtil = new TimeTaskUtil();
            mTimeTaskUtil.startTimeTask(mill, new TimeTaskUtil.OnTimeChangeListener() {
                @Override
                public void onTomeChange(final String resultString) {
                    if (mActivity != null) {
                        // runOnUiThread makes the text update run on the UI thread whichever
                        // thread the timer reports from.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_fair_countdown.setText("距公布结果还剩：" + resultString);
                            }
                        });
                    }
                }

                @Override
                public void onTomeOut() {

                }
            });
        }
    }

    public void setActivityInfo(ActivityResult activityResult, Activity activity) {

        mActivity = activity;
        mActivityResult = activityResult;
        PairActivity pairActivity = activityResult.activity;
        PairApply pairApply = activityResult.pairApply;
        String applyCountStr = "";
        // With no applicants the description starts empty instead of "0人参与".
        if (activityResult.applyCount > 0) {
            applyCountStr = activityResult.applyCount + "人参与";
        }
        tv_fair_title.setText(pairActivity.getTitle());
        if (PairActivity.ActivityState.getOrderType(pairActivity.getState()) == PairActivity.ActivityState.openning) {
            // 是否报名
            if (pairApply != null) {
                mCurActivityJonType = PairActivity.ActivityJoinState.open_joined;
                if (!TextUtils.isEmpty(pairApply.getSuccessRate())) {
                    applyCountStr += " | 成功率";
                    // The rate must be an integer string, for example "85", which fills the ring
                    // to 0.85; a non-numeric value makes parseInt throw.
                    int psecent = Integer.parseInt(pairApply.getSuccessRate());
                    vr_pair_process.setPsecent(psecent / 100f);
                }
            } else {
                mCurActivityJonType = PairActivity.ActivityJoinState.open_nojoined;
            }
            // Remaining time to the end in milliseconds; when the end has already passed, the
            // countdown is hidden instead of started.
            long mill = pairActivity.getEndTime() - System.currentTimeMillis();
            if (mill > 0) {
                setCountdowmView(mill);
            } else {
                tv_fair_countdown.setVisibility(GONE);
            }

        } else if (PairActivity.ActivityState.getOrderType(pairActivity.getState()) == PairActivity.ActivityState.end) {
            if (pairApply != null) {
                mCurActivityJonType = PairActivity.ActivityJoinState.end_joined;
                if (!TextUtils.isEmpty(pairApply.getSuccessRate())) {
                    applyCountStr += " | 成功率";
                }
            } else {
                mCurActivityJonType = PairActivity.ActivityJoinState.end_nojoined;
            }
        } else {
            mCurActivityJonType = PairActivity.ActivityJoinState.notStart;
        }
        int pairState = 0;
        PairResult pairResult = activityResult.pairResult;
        // Any numeric pair result forces end_joined whatever the activity state, and its value
        // picks success (1) or failure.
        if (pairResult != null && FormatUtil.isNumeric(pairResult.getState())) {
            pairState = Integer.parseInt(activityResult.pairResult.getState());
            mCurActivityJonType = PairActivity.ActivityJoinState.end_joined;
        }

        setActivityJoinState(mCurActivityJonType, pairState);
        // A not-started activity leaves the description text unchanged.
        if (PairActivity.ActivityState.getOrderType(pairActivity.getState()) == PairActivity.ActivityState.openning ||
                PairActivity.ActivityState.getOrderType(pairActivity.getState()) == PairActivity.ActivityState.end) {
            tv_pair_dec.setText(applyCountStr);
        }
    }

    public void setOnActionButtonClick(OnActionButtonClick onActionButtonClick) {
        this.onActionButtonClick = onActionButtonClick;
    }

    /**
     * Reports the state derived in the last setActivityInfo call, so the listener can decide
     * between applying and viewing results.
     */
    @OnClick(R.id.rl_activity_state)
    public void onClick(View view) {
        if (onActionButtonClick != null) {
            onActionButtonClick.onClick(mCurActivityJonType);
        }
    }

    /**
     * 活动状态按钮点击回调
     */
    public interface OnActionButtonClick {
        void onClick(PairActivity.ActivityJoinState state);
    }
}
