/*
 * Shows one pairing activity as a card with title, participant count, join state text and icon, a
 * countdown text and a ring progress view. Callers fill it through setActivityInfo, which derives
 * a join state from the activity state, the application and any pairing result, or through
 * setData, which takes prepared texts. Both store the host Activity first, because countdown ticks
 * post their text through its UI thread.
 */
package com.xys.groupsoc.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.CPViewData;
import com.xys.groupsoc.bean.pair.ActivityResult;
import com.xys.groupsoc.bean.pair.PairActivity;
import com.xys.groupsoc.bean.pair.PairApply;
import com.xys.groupsoc.bean.pair.PairResult;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.TimeTaskUtil;

public class CPView extends LinearLayout {
	@BindView(R.id.tv_fair_countdown)
	TextView tv_fair_countdown;
	@BindView(R.id.tv_pair_dec)
	TextView tv_pair_dec;
	@BindView(R.id.tv_fair_viewtitle)
	TextView tv_fair_viewtitle;
	@BindView(R.id.tv_fair_title)
	TextView tv_fair_title;
	@BindView(R.id.tv_pair_joinstate)
	TextView tv_pair_joinstate;
	@BindView(R.id.tv_fair_jump)
	TextView tv_fair_jump;
	@BindView(R.id.vr_pair_process)
	CircleRingView vr_pair_process;//进度条
	@BindView(R.id.iv_pair_stateimg)
	ImageView iv_pair_stateimg;
	@BindView(R.id.tv_pair_opentime)
	TextView tv_pair_opentime;

	/**
	 * Non-null once a countdown has started; setCountdowmView starts a timer only while this is
	 * null, so repeated data calls keep the first countdown.
	 */
	private TimeTaskUtil mTimeTaskUtil;
	private long mCountdownEndTime;
	private Activity mActivity;
	/**
	 * Null until setActivityInfo runs, as setData never sets it.
	 */
	private PairActivity.ActivityJoinState mCurActivityJonType;
	private ActivityResult mActivityResult;

	public CPView(Context context) {
		super(context);
		init(context);
	}

	public CPView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CPView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Every constructor runs this, so the bound fields are set before any setter is called.
	 */
	private void init(Context context) {
		View view = LinearLayout.inflate(context,
				R.layout.view_cp, this);
		ButterKnife.bind(this, view);
	}

	/**
	 * The state argument matters only for end_joined, where 1 means a successful pairing and any
	 * other value a failed one. The end_nojoined and notStart branches leave the icon's visibility
	 * unchanged.
	 */
	private void setActivityJoinState(
			PairActivity.ActivityJoinState curActivityJonType, int state, PairApply pairApply) {
		String joinState = "";
		switch (curActivityJonType) {
		case open_nojoined:
			joinState = "未报名";
			tv_pair_joinstate.setText(joinState);
			iv_pair_stateimg.setVisibility(GONE);
			break;
		case open_joined:
			// The rate must parse as an integer of at least 80: "85" gives the green-channel text,
			// while "79" or a non-numeric value gives the low-rate text.
			if(FormatUtil.isNumeric(pairApply.getSuccessRate()) && Integer.parseInt(pairApply.getSuccessRate())>=80){
				joinState = "已报名 | 已开启绿色通道";
			}else{
				joinState = "已报名 | 成功率低";
			}
			tv_pair_joinstate.setText(joinState);
			iv_pair_stateimg.setVisibility(GONE);
			break;
		case end_joined:
			iv_pair_stateimg.setVisibility(VISIBLE);
			if (1==state) {
				tv_pair_joinstate.setText("已结束 | 配对成功");
				iv_pair_stateimg.setImageResource(R.drawable.yilianjie);
			}else{
				tv_pair_joinstate.setText("已结束 | 配对失败");
				iv_pair_stateimg.setImageResource(R.drawable.duankai);
			}
			break;
		case end_nojoined:
			tv_pair_joinstate.setText("已结束 | 未报名");
			break;
		case notStart:
			joinState = "未开始";
			tv_pair_joinstate.setText(joinState);
			break;
		}
	}

	/**
	 * Ticks may arrive off the UI thread, so each text update is posted through mActivity and
	 * dropped when no Activity was given.
	 */
	private void setCountdowmView(long remainTime) {
		if(mTimeTaskUtil==null){
			// The absolute end time lets onAttachedToWindow resume from the true time left: with
			// 60000 ms left and a 10000 ms detach, the restart gets 50000 ms.
			mCountdownEndTime = System.currentTimeMillis() + remainTime;
			mTimeTaskUtil = new TimeTaskUtil();
			mTimeTaskUtil.startTimeTask(remainTime, new TimeTaskUtil.OnTimeChangeListener() {
				@Override
				public void onTomeChange(final String time) {
					if(mActivity!=null) {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								tv_fair_countdown.setText(time);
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

	/**
	 * The countdown stops while the card is off the window and goes on from the time left when it
	 * is back, as the fragment keeps its view.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mTimeTaskUtil != null) {
			mTimeTaskUtil.stopTimeTask();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only a started countdown is rebuilt; the field must be cleared first or setCountdowmView
		// would ignore the call.
		if (mTimeTaskUtil != null) {
			mTimeTaskUtil = null;
			setCountdowmView(mCountdownEndTime - System.currentTimeMillis());
		}
	}

	public PairActivity.ActivityJoinState getCurActivityJonType() {
		return mCurActivityJonType;
	}

	/**
	 * activityResult, its activity and the title must be non-null; pairApply and pairResult may be
	 * null. A zero applyCount leaves the participant text as it was.
	 */
	public void setActivityInfo(ActivityResult activityResult, Activity activity){
		mActivity = activity;
		mActivityResult = activityResult;
		PairActivity activityData = activityResult.activity;
		PairApply pairApply = activityResult.pairApply;

		if(activityResult.applyCount>0){
			tv_pair_dec.setText(activityResult.applyCount+"人参与");
		}
		String title = activityData.getTitle();
		// split drops trailing empty parts: "第12期活动" shows "第12期", while "第3期" yields one part and
		// is shown whole.
		String[] splitResult = title.split("期");
		tv_fair_title.setVisibility(VISIBLE);
		if(splitResult.length > 1){
			tv_fair_title.setText(splitResult[0] + "期");
		}else{
			tv_fair_title.setText(title);
		}
		if(PairActivity.ActivityState.getOrderType(activityData.getState()) == PairActivity.ActivityState.openning) {
			if(pairApply!=null){
				mCurActivityJonType = PairActivity.ActivityJoinState.open_joined;
				boolean hasGreenGun = !TextUtils.isEmpty(pairApply.getSuccessRate());
			}else{
				mCurActivityJonType = PairActivity.ActivityJoinState.open_nojoined;
			}
			// An open activity past its end time sets neither the countdown nor the ring.
			long remainTime = activityData.getEndTime() - System.currentTimeMillis();
			if(remainTime>0) {
				setCountdowmView(remainTime);
				// The ring shows the share of time left: start 0, end 100000 and 25000 ms left
				// give 0.25; the float total avoids integer division.
				float total = activityData.getEndTime() - activityData.getStartTime();
				float percent = remainTime/total;
				vr_pair_process.setPsecent(percent);
			}
		}else if(PairActivity.ActivityState.getOrderType(activityData.getState()) == PairActivity.ActivityState.end){
			if(pairApply!=null){
				mCurActivityJonType = PairActivity.ActivityJoinState.end_joined;
				boolean hasGreenGun = !TextUtils.isEmpty(pairApply.getSuccessRate());
			}else{
				mCurActivityJonType = PairActivity.ActivityJoinState.end_nojoined;
			}
		}else{
			mCurActivityJonType = PairActivity.ActivityJoinState.notStart;
		}
		int resultState = 0;
		PairResult pairResult = activityResult.pairResult;
		// A numeric pairing-result state overrides the join state with end_joined and supplies
		// resultState, so "1" shows success; a non-numeric state leaves both unchanged and
		// resultState stays 0.
		if(pairResult!=null){
		if(FormatUtil.isNumeric(pairResult.getState())){
			resultState = Integer.parseInt(activityResult.pairResult.getState());
			mCurActivityJonType = PairActivity.ActivityJoinState.end_joined;
		}
		}
		setActivityJoinState(mCurActivityJonType,resultState, pairApply);
		tv_pair_opentime.setText("每周18点公布结果");
	}

	/**
	 *
	 * @param data 活动数据
	 * @param activity 上下文对象 页面切换 充值定时器用
	 */
	public void setData(CPViewData data, Activity activity) {
		mActivity = activity;
		if(!TextUtils.isEmpty(data.topViewName)){
			setTopViewTitle(data.topViewName);
		}
		if(!TextUtils.isEmpty(data.activityName)){
			tv_fair_title.setVisibility(VISIBLE);
			tv_fair_title.setText(data.activityName);
		}
		tv_pair_joinstate.setText(data.joinStateDesc);
		tv_pair_dec.setText(data.applyCount+"人参与");
		tv_pair_opentime.setText(data.endTimeDesc);
		setCountdowmView(data.remainTimestamp);
		// One day counts as a full ring: 43200000 ms left gives 0.5, and more than a day gives a
		// value above 1.
		float  percent = data.remainTimestamp/(1000*60*60*24f);//暂时表示剩余一天
		vr_pair_process.setPsecent(percent);
	}

	public interface OnActionButtonClick{
		public void onClick(PairActivity.ActivityJoinState joinState);
	}

	OnActionButtonClick onActionButtonClick;

	public void setOnActionButtonClick(OnActionButtonClick mOnActionButtonClick){
		this.onActionButtonClick = mOnActionButtonClick;
	}

	public void setTopViewTitle(String topViewName) {
		tv_fair_viewtitle.setText(topViewName);
		
	}

}
