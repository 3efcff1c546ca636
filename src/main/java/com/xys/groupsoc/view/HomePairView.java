/*
 * Home-screen matching panel. It shows, for each of four grades, how many match labels the user
 * has and how many boxes remain, and it lets the user pick a box and start a match. setData stores
 * the server's match info and fills the label counts, while box counts are always read from
 * CacheUtil's box cache. Tapping the open button runs judgeCanMate, sends a mate request through
 * MatePresenter with the chosen or default box type, and starts a repeating timer that queries for
 * the result. MatePresenter reports back through the IMateView callbacks. mateResult ends the
 * polling on success, on failure, or on a Wait reply once five queries have been made. mIsMating,
 * the timer and the query counter are the state these steps share.
 */
package com.xys.groupsoc.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.helper.GsonUtil;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.HomeBoxCount;
import com.xys.groupsoc.bean.Label;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.entity.HomeMatchInfoResult;
import com.xys.groupsoc.http.entity.MateResult;
import com.xys.groupsoc.presenter.pair.MatePresenter;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.ui.activity.user.MateFlagActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.ui.view.pair.IMateView;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.CollectionUtils;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.IntervalTimerUtil;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.MembershipUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 配对
 */

public class HomePairView extends LinearLayout implements IMateView {

    private static final String TAG = HomePairView.class.getSimpleName();

    private TextView tv_pair_lablecount1;//蓝心符咒总数
    private TextView tv_pair_lablecount2;//紫心符咒总数
    private TextView tv_pair_lablecount3;//红星望月总数
    private TextView tv_pair_lablecount4;//金星望月总数
    private TextView tv_pair_boxcount1;//蓝心盒个数
    private TextView tv_pair_boxcount2;//紫心盒个数
    private TextView tv_pair_boxcount3;//红星盒个数
    private TextView tv_pair_boxcount4;//金星盒个数
    private TextView iv_pair_open;//开启盒按钮
    private TextView tv_pair_mating;//正在配对中
    private LinearLayout ll_pair_mating;//配对等待中提示

    private Activity mActivity;
    /**
     * Set only as a side effect of getNoSelectBoxRemainCount, to the last cached box type with a
     * positive remaining count. It is used for the request and for charging the cache when no box
     * is selected by hand.
     */
    private Label.BoxType mDefaultSelectBoxType = Label.BoxType.NONE;//默认被选中的盒子
    /**
     * Becomes NONE again when the user taps the already selected box.
     */
    private Label.BoxType mCurSelectBoxType = Label.BoxType.NONE;//当前手动选中的盒子

    /**
     * Filled in reverse order, gold first and blue last, so index 0 is tv_pair_boxcount4.
     * setBoxCountTextView writes into it by the position of each key in the cache map's iteration
     * order.
     */
    private List<TextView> boxTextViewList = new ArrayList<>();
    /**
     * Filled in blue-to-gold order, matching the positions 0 to 3 that BoxClickListener passes to
     * resetSelectBoxState.
     */
    private List<RelativeLayout> boxRLViewList = new ArrayList<>();

    private RelativeLayout rl_box_1;//首页蓝盒
    private RelativeLayout rl_box_2;//首页紫盒
    private RelativeLayout rl_box_3;//首页红盒
    private RelativeLayout rl_box_4;//首页金盒

    private IntervalTimerUtil mIntervalTimerUtil;
    /**
     * Incremented on each timer tick and reset to 0 whenever matching ends with Success, Fail or
     * the final Wait.
     */
    private int mMateResultQueryTimes;

    /**
     * Kept so the add/description click handler can pass the user rights to MateFlagActivity.
     */
    private HomeMatchInfoResult mHomeMatchInfoResult;

    public HomePairView(Context context) {
        super(context);
        init(context);
    }

    public HomePairView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePairView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * With no manual selection, this delegates to getNoSelectBoxRemainCount, which also refreshes
     * mDefaultSelectBoxType. With a selection, it reads that type's cached count directly, without
     * the membership check in getCurUserHaveBoxCount. It returns -1 when the cache is empty, and
     * judgeCanMate treats any value of 0 or less as no boxes left.
     */
    private int getBoxRemainCount() {
        if (mCurSelectBoxType == Label.BoxType.NONE) {
            return getNoSelectBoxRemainCount();
        } else {
            Map<String, HomeBoxCount> boxCountFromCache = CacheUtil.getBoxCountFromCache();
            if (!CollectionUtils.isEmpty(boxCountFromCache)) {
                HomeBoxCount homeBoxCount = boxCountFromCache.get(mCurSelectBoxType.value);
                return homeBoxCount.getRemainCount();
            }
        }

        return -1;
    }

    /**
     * 获取当前用户对应级别盒子剩余数量
     *
     * @param boxType
     * @return
     */
    private int getCurUserHaveBoxCount(Label.BoxType boxType) {
        Map<String, HomeBoxCount> boxCountFromCache = CacheUtil.getBoxCountFromCache();
        // Membership gate: the user's grade value must be at least the box's gradeId. Otherwise 0
        // is returned even if the cache holds boxes of that type; for example, grade value 1 with
        // a box gradeId of 2 gives 0.
        if (!CollectionUtils.isEmpty(boxCountFromCache) && MembershipUtil.getUserMemGrade().value >= boxType.gradeId) {
            HomeBoxCount homeBoxCount = boxCountFromCache.get(boxType.value);
            return homeBoxCount.getRemainCount();
        }

        return 0;
    }

    /**
     * 获取默认被选中的盒子剩余数量（取缓存中最后一个有剩余的盒子）
     *
     * @return
     */
    private int getNoSelectBoxRemainCount() {
        Map<String, HomeBoxCount> boxCountFromCache = CacheUtil.getBoxCountFromCache();
        // Stays -1 when the cache is empty or no type has a positive count. In those cases
        // mDefaultSelectBoxType keeps its previous value.
        int result = -1;
        if (!CollectionUtils.isEmpty(boxCountFromCache)) {
            for (String boxTypeValue : boxCountFromCache.keySet()) {
                Label.BoxType boxType = Label.BoxType.getBoxType(boxTypeValue);
                int remainCount = getCurUserHaveBoxCount(boxType);
                // Each positive count overwrites the previous one, so the last type in iteration
                // order wins. If iteration yields blue 3, purple 0 and red 2, the result is 2 and
                // red becomes the default.
                if (remainCount > 0) {
                    mDefaultSelectBoxType = boxType;
                    result = remainCount;
                }
            }
        }

        return result;
    }

    private void init(Context context) {
        // The cast means the view must be created with an Activity context; any other Context
        // throws ClassCastException.
        mActivity = (Activity) context;
        View view = LinearLayout.inflate(context, R.layout.layout_home_pair_view, this);
        tv_pair_lablecount1 = (TextView) view.findViewById(R.id.tv_pair_lablecount1);
        tv_pair_lablecount2 = (TextView) view.findViewById(R.id.tv_pair_lablecount2);
        tv_pair_lablecount3 = (TextView) view.findViewById(R.id.tv_pair_lablecount3);
        tv_pair_lablecount4 = (TextView) view.findViewById(R.id.tv_pair_lablecount4);
        tv_pair_boxcount1 = (TextView) view.findViewById(R.id.tv_pair_boxcount1);
        tv_pair_boxcount2 = (TextView) view.findViewById(R.id.tv_pair_boxcount2);
        tv_pair_boxcount3 = (TextView) view.findViewById(R.id.tv_pair_boxcount3);
        tv_pair_boxcount4 = (TextView) view.findViewById(R.id.tv_pair_boxcount4);
        boxTextViewList.add(tv_pair_boxcount4);
        boxTextViewList.add(tv_pair_boxcount3);
        boxTextViewList.add(tv_pair_boxcount2);
        boxTextViewList.add(tv_pair_boxcount1);

        iv_pair_open = (TextView) view.findViewById(R.id.iv_pair_open);
        tv_pair_mating = (TextView) view.findViewById(R.id.tv_pair_mating);
        ll_pair_mating = (LinearLayout) view.findViewById(R.id.ll_pair_mating);
        ImageView iv_pair_add1 = (ImageView) view.findViewById(R.id.iv_pair_add1);
        ImageView iv_pair_add2 = (ImageView) view.findViewById(R.id.iv_pair_add2);
        ImageView iv_pair_add3 = (ImageView) view.findViewById(R.id.iv_pair_add3);
        ImageView iv_pair_add4 = (ImageView) view.findViewById(R.id.iv_pair_add4);

        rl_box_1 = (RelativeLayout) view.findViewById(R.id.rl_box_1);
        rl_box_2 = (RelativeLayout) view.findViewById(R.id.rl_box_2);
        rl_box_3 = (RelativeLayout) view.findViewById(R.id.rl_box_3);
        rl_box_4 = (RelativeLayout) view.findViewById(R.id.rl_box_4);
        boxRLViewList.add(rl_box_1);
        boxRLViewList.add(rl_box_2);
        boxRLViewList.add(rl_box_3);
        boxRLViewList.add(rl_box_4);

        // One listener instance serves all four boxes and tells them apart by view id.
        BoxClickListener clickListener = new BoxClickListener();
        rl_box_1.setOnClickListener(clickListener);
        rl_box_2.setOnClickListener(clickListener);
        rl_box_3.setOnClickListener(clickListener);
        rl_box_4.setOnClickListener(clickListener);

        // Shared by the four add icons and the four description icons. A logged-in user goes to
        // MateFlagActivity, and anyone else goes to the login screen.
        OnClickListener loginOrMateListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserUtil.isLoginEd()) {
                    Bundle bundle = new Bundle();
                    // Reads mHomeMatchInfoResult, which is only assigned in setData. A logged-in
                    // tap before setData has run opens the screen without the rights.
                    if (mHomeMatchInfoResult != null)
                        bundle.putString("userRightResultList", GsonUtil.toJson(mHomeMatchInfoResult.userRightResultList));
                    IntentUtils.showActivity(mActivity, MateFlagActivity.class, bundle);
                } else {
                    IntentUtils.showActivity(mActivity, LoginActivity.class);
                }
            }
        };
        iv_pair_add1.setOnClickListener(loginOrMateListener);
        iv_pair_add2.setOnClickListener(loginOrMateListener);
        iv_pair_add3.setOnClickListener(loginOrMateListener);
        iv_pair_add4.setOnClickListener(loginOrMateListener);
        view.findViewById(R.id.iv_pair_desc1).setOnClickListener(loginOrMateListener);
        view.findViewById(R.id.iv_pair_desc2).setOnClickListener(loginOrMateListener);
        view.findViewById(R.id.iv_pair_desc3).setOnClickListener(loginOrMateListener);
        view.findViewById(R.id.iv_pair_desc4).setOnClickListener(loginOrMateListener);

        // Created once per view and reused for every match, so endTimer must run before a new
        // match can restart it cleanly.
        mIntervalTimerUtil = new IntervalTimerUtil();

        // The presenter receives this view as its IMateView, so its replies arrive in mateResult
        // and the other callbacks below.
        final MatePresenter matePresenter = new MatePresenter(this);
        iv_pair_open.setOnClickListener(new OnClickListener() {//配对
            @Override
            public void onClick(View view) {
                // The precondition checks run before the in-progress check, so a tap during
                // matching can still open a login screen or dialog before the toast would appear.
                if (!judgeCanMate()) return;

                if (mIsMating) {
                    ToastUtil.showToast("正在配对中...");
                    return;
                }

                // Set before the request is sent, so any further tap is rejected until mateResult
                // clears it.
                mIsMating = true;
                ll_pair_mating.setVisibility(View.VISIBLE);
                // A manual selection takes precedence over the default type that judgeCanMate's
                // remaining-count check just computed.
                String boxType = null;
                if (mCurSelectBoxType != Label.BoxType.NONE) {
                    boxType = mCurSelectBoxType.value;
                } else if (mDefaultSelectBoxType != Label.BoxType.NONE) {
                    boxType = mDefaultSelectBoxType.value;
                }

                matePresenter.sendMate(boxType);
                // Each tick increments the query counter and asks the presenter for the result.
                // Stopping is left entirely to mateResult.
                mIntervalTimerUtil.startTimer(5000, new IntervalTimerUtil.OnTimeChangeListener() {
                    @Override
                    public void onTomeChange() {
                        mMateResultQueryTimes++;
                        matePresenter.queryMateResult();
                    }
                });

            }
        });

    }

    /**
     * 判断是否可以配对
     */
    private boolean judgeCanMate() {
        // Checks run in this order: login, the user's own labels, match labels, then remaining
        // boxes. The first failure shows its prompt or opens a screen, then returns false.
        if (!UserUtil.isLoginEd()) {
            IntentUtils.showActivity(mActivity, LoginActivity.class);
            return false;
        }

        if (CollectionUtils.isEmpty(UserUtil.getUser().getLabelMap())) {
            ChooseAlertDialogUtil alertDialogUtil = new ChooseAlertDialogUtil(mActivity);
            alertDialogUtil.setOnConfirmClickListener(new ChooseAlertDialogUtil.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(int position) {
                    IntentUtils.showActivity(mActivity, UserHomepageActivity.class);
                }
            });
            alertDialogUtil.showIOSConfirmDialog("提示", "需要在用户中心设置符文后才可以打开盒子", "去设置", null);
            return false;
        }

        if (CollectionUtils.isEmpty(UserUtil.getUser().getMateLabelMap())) {
            ChooseAlertDialogUtil alertDialogUtil = new ChooseAlertDialogUtil(mActivity);
            alertDialogUtil.setOnConfirmClickListener(new ChooseAlertDialogUtil.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(int position) {
                    IntentUtils.showActivity(mActivity, MateFlagActivity.class);
                }
            });
            alertDialogUtil.showIOSConfirmDialog("提示", "需要先设置匹配符文", "去设置", null);
            return false;
        }

        // When no box is selected by hand, this call also updates mDefaultSelectBoxType, which the
        // open-button handler reads right after this method returns true.
        int boxRemainCount = getBoxRemainCount();
        if (boxRemainCount <= 0) {//盒子用完
            ChooseAlertDialogUtil.showTipDialog(mActivity, "当前选择盒子已用完，无法继续配对，请切换盒子或升级会员，或明天再试", "确定");
            return false;
        }

        return true;
    }

    private boolean mIsMating;

    @Override
    public void mateResult(MateResult mateResult) {
        MateResult.MateResultState state = MateResult.MateResultState.getMateResultState(mateResult.state);
        switch (state) {
            // Success stops polling, charges one box to the cache, redraws the counts and shows
            // the matched user.
            case Success:
                ToastUtil.showToast(mateResult.desc);
                mIsMating = false;
                ll_pair_mating.setVisibility(View.GONE);
                mMateResultQueryTimes = 0;
                mIntervalTimerUtil.endTimer();
                updateBoxRemainCount();

                ChooseAlertDialogUtil alertDialogUtil = new ChooseAlertDialogUtil(mActivity);
                alertDialogUtil.mateSuccessAlertDialog(mateResult.user);
                break;
            case Wait:
                // A Wait at or after the fifth query ends matching. Earlier Wait replies keep the
                // timer running, and the count is reset here.
                if (mMateResultQueryTimes >= 5) {//最多查询5次
                    mIsMating = false;
                    ll_pair_mating.setVisibility(View.GONE);
                    mMateResultQueryTimes = 0;
                    mIntervalTimerUtil.endTimer();

                    new ChooseAlertDialogUtil(mActivity).showWarnAlertDialog("配对失败", "暂时没有符合条件的用户", "确定", null);
                }
                break;
            // Fail ends matching at once, whatever the query count, and shows desc both as a toast
            // and in a dialog.
            case Fail:
                ToastUtil.showToast(mateResult.desc);
                mIsMating = false;
                ll_pair_mating.setVisibility(View.GONE);
                mMateResultQueryTimes = 0;
                mIntervalTimerUtil.endTimer();
                new ChooseAlertDialogUtil(mActivity).showWarnAlertDialog("配对失败", mateResult.desc, "确定", null);
                break;
        }

    }

    @Override
    public void mateOfflineResult(User user) {

    }

    /**
     * Maps box ids to position and type: rl_box_1 is Blue at 0, rl_box_2 Purple at 1, rl_box_3 Red
     * at 2 and rl_box_4 Gold at 3. Any other id returns without changing the selection.
     */
    class BoxClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            int position = 0;
            Label.BoxType curSelectBoxType = Label.BoxType.NONE;
            switch (view.getId()) {
                case R.id.rl_box_1:
                    position = 0;
                    curSelectBoxType = Label.BoxType.Blue;
                    break;
                case R.id.rl_box_2:
                    position = 1;
                    curSelectBoxType = Label.BoxType.Purple;
                    break;
                case R.id.rl_box_3:
                    position = 2;
                    curSelectBoxType = Label.BoxType.Red;
                    break;
                case R.id.rl_box_4:
                    position = 3;
                    curSelectBoxType = Label.BoxType.Gold;
                    break;
                default:
                    return;
            }

            resetSelectBoxState(position, curSelectBoxType);
        }
    }

    /**
     * A box above the user's membership grade only shows the upgrade prompt and leaves the
     * selection as it was. Otherwise it toggles the box: the tag true marks the selected box.
     * Tapping the selected box clears it and sets NONE, and tapping another box highlights it and
     * clears the rest. For example, with box 2 selected, tapping box 2 leaves none selected, and
     * tapping box 4 selects box 4 and clears box 2.
     */
    private void resetSelectBoxState(int position, Label.BoxType fixedBoxType) {
        int memGradeId = MembershipUtil.getUserMemGrade().value;
        if (memGradeId < fixedBoxType.gradeId) {
            ChooseAlertDialogUtil.showTipDialog(mActivity, "您当前会员等级无法选择该盒子，是否去升级会员", "升级会员", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    IntentUtils.showH5Activity(mActivity, UrlUtil.getMembershipUrl());
                }
            });
            return;
        }

        for (int i = 0; i < boxRLViewList.size(); i++) {
            RelativeLayout boxView = boxRLViewList.get(i);
            if (i == position) {
                Object tag = boxView.getTag();
                // A null tag, as on the first tap, counts as not selected.
                if (tag != null && (boolean) tag) {
                    boxView.setBackgroundResource(0);
                    boxView.setTag(false);
                    mCurSelectBoxType = Label.BoxType.NONE;
                } else {
                    boxView.setBackgroundResource(R.drawable.bg_box_select);
                    boxView.setTag(true);
                    mCurSelectBoxType = fixedBoxType;
                }
            } else {
                boxView.setBackgroundResource(0);
                boxView.setTag(false);
            }

        }
    }

    /**
     * 设置盒子数量到控件上
     */
    private void setBoxCountTextView() {
        // Each cached key's count is written as "x" plus the number into the text view at the
        // key's iteration position. Because the count goes through getCurUserHaveBoxCount, a box
        // above the user's grade shows x0 even when the cache holds some.
        Map<String, HomeBoxCount> boxCountFromCache = CacheUtil.getBoxCountFromCache();
        if (!CollectionUtils.isEmpty(boxCountFromCache)) {
            int i = 0;
            for (String boxTypeValue : boxCountFromCache.keySet()) {
                TextView textView = boxTextViewList.get(i);
                Label.BoxType boxType = Label.BoxType.getBoxType(boxTypeValue);
                int remainCount = getCurUserHaveBoxCount(boxType);
                textView.setText("x" + remainCount);
                ++i;
            }
        }
    }

    /**
     * 更新盒子使用的数量
     */
    private void updateBoxRemainCount() {
        LogUtil.e(TAG, "updateBoxRemainCount:" + mCurSelectBoxType);
        Label.BoxType useBoxType;
        // Charges the manually selected box, or else the default box picked during the last
        // judgeCanMate.
        if (mCurSelectBoxType == Label.BoxType.NONE) {
            useBoxType = mDefaultSelectBoxType;
        } else {
            useBoxType = mCurSelectBoxType;
        }

        // Records one box as used, then redraws every count from the updated cache.
        CacheUtil.updateBoxUseCountToCache(useBoxType, 1);
        setBoxCountTextView();
    }

    @Override
    public void sendMateSuccess() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String tips) {

    }

    /**
     * Stores the result for the add/description listener. A grade's label-count view is written
     * only when its list is non-empty, so other grades keep their earlier text.
     */
    public void setData(HomeMatchInfoResult homeMatchInfoResult) {
        mHomeMatchInfoResult = homeMatchInfoResult;
        if (!CollectionUtils.isEmpty(homeMatchInfoResult.mateLabelMap)) {
            List<Label> blueMateLabelList = homeMatchInfoResult.mateLabelMap.get(Label.LabelGrade.Blue.value + "");
            if (!CollectionUtils.isEmpty(blueMateLabelList)) {
                this.tv_pair_lablecount1.setText(blueMateLabelList.size() + "");
            }

            List<Label> purpleMateLabelList = homeMatchInfoResult.mateLabelMap.get(Label.LabelGrade.Purple.value + "");
            if (!CollectionUtils.isEmpty(purpleMateLabelList)) {
                this.tv_pair_lablecount2.setText(purpleMateLabelList.size() + "");
            }

            List<Label> redMateLabelList = homeMatchInfoResult.mateLabelMap.get(Label.LabelGrade.Red.value + "");
            if (!CollectionUtils.isEmpty(redMateLabelList)) {
                this.tv_pair_lablecount3.setText(redMateLabelList.size() + "");
            }

            List<Label> goldMateLabelList = homeMatchInfoResult.mateLabelMap.get(Label.LabelGrade.Gold.value + "");
            if (!CollectionUtils.isEmpty(goldMateLabelList)) {
                this.tv_pair_lablecount4.setText(goldMateLabelList.size() + "");
            }

        }
        // Runs even when mateLabelMap is empty, so box counts are refreshed from the cache on
        // every call.
        setBoxCountTextView();
    }

}
