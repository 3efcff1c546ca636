/*
 * Drives a pairing home screen made of separate sections: a top info strip, an optional paid-play
 * floor, and single-row floors for find-love users, call users and pay-recommended users. initData
 * first paints cached top entries, then builds the presenters and starts their queries. Each
 * presenter answers through one of the implemented view interfaces, and the matching callback
 * fills and reveals its section. Pull-to-refresh repeats most of those queries, and hideProgress
 * ends the spinner. mIsPairResultReadChanged links onButtonClickPairResult to onResume, so the
 * last pair activity is reloaded once when the screen comes back.
 */
package com.xys.groupsoc.ui.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.HomeInfoEntry;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.bean.pair.ActivityResult;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.global.ConfigUtil;
import com.xys.groupsoc.http.entity.HomeMatchInfoResult;
import com.xys.groupsoc.http.entity.OnlineCPHomeActivityResult;
import com.xys.groupsoc.http.entity.PaidPlayHomeResult;
import com.xys.groupsoc.http.entity.PayRecommendUserResult;
import com.xys.groupsoc.http.entity.PublicNotice;
import com.xys.groupsoc.presenter.call.CallUserListPresenter;
import com.xys.groupsoc.presenter.paidplay.impl.QueryPaidPlayPresenterImpl;
import com.xys.groupsoc.presenter.pair.AppHomePresentImpl;
import com.xys.groupsoc.presenter.payrecuser.PayRecUserListPresenter;
import com.xys.groupsoc.ui.activity.findlove.IFindLoveView;
import com.xys.groupsoc.ui.activity.pair.IPairHomeVIew;
import com.xys.groupsoc.ui.activity.search.SearchActivity;
import com.xys.groupsoc.ui.view.call.ICallUserListView;
import com.xys.groupsoc.ui.view.paidplay.IHomePaidPlayListView;
import com.xys.groupsoc.ui.view.payrecuser.IQueryPayRecUserListView;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.CollectionUtils;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.view.HomeTopView;
import com.xys.groupsoc.view.MultiFloorView;
import com.xys.groupsoc.view.SingleFloorView;
import com.xys.groupsoc.view.TopTipsView;

import java.util.List;

/**
 * 配对
 */
public class PairFragment extends
		BaseFragment implements IPairHomeVIew,IFindLoveView,IHomePaidPlayListView, ICallUserListView, IQueryPayRecUserListView {
	
	private static final String TAG = "PairFragment";
	/**
	 * Created in initData and used by the refresh listener and by onResume, so neither may run
	 * before initData.
	 */
	private AppHomePresentImpl mPairHomePresent;
	private CallUserListPresenter mCallUserListPresenter;
	private PayRecUserListPresenter mPayRecUserListPresenter;
	private QueryPaidPlayPresenterImpl mPaidPlayPresenter;
	/**
	 * Set by onButtonClickPairResult and cleared in onResume right after the reload, so several
	 * result clicks while away still cause only one reload.
	 */
	private boolean mIsPairResultReadChanged=false;
	
	@BindView(R.id.sr_list_refresh) SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.sf_pair_user) SingleFloorView sf_pair_user;
	@BindView(R.id.sf_pair_calluser) SingleFloorView sf_pair_calluser;
	@BindView(R.id.sf_pair_payuser) SingleFloorView sf_pair_payuser;
	@BindView(R.id.tv_pair_loading) TextView tv_pair_loading;
	//首页顶部信息
	@BindView(R.id.htv_pair_top) HomeTopView htv_pair_top;
	@BindView(R.id.view_divider_payuser)View view_divider_payuser;
	@BindView(R.id.ttv_pair_tips)
	TopTipsView ttv_pair_tips;
	@BindView(R.id.mfv_home_paidplay)MultiFloorView mfv_home_paidplay;
	
	@Override
	protected int attachLayoutRes() {
		return R.layout.fragment_pair;
	}
	
	@Override
	protected void initData() {
		// Cached top entries are shown before any request goes out, so the strip has content while
		// loadTopInfo runs. This step needs htv_pair_top to be bound already.
		loadCache();
		mPairHomePresent = new AppHomePresentImpl(this);
		mPairHomePresent.loadLastPairActivity();
		mPairHomePresent.loadTopInfo();
		mPaidPlayPresenter = new QueryPaidPlayPresenterImpl(this);
		// The paid-play query runs only when the global ConfigUtil.isHomeShowPaidPlay flag is on,
		// but the presenter is created either way.
		if(ConfigUtil.isHomeShowPaidPlay){
			mPaidPlayPresenter.queryHomePaidPlayList();
		}
		mCallUserListPresenter=new CallUserListPresenter(this, true);
		mPayRecUserListPresenter=new PayRecUserListPresenter(this);
		mPayRecUserListPresenter.queryPayRecUserList();
	}
	
	
	/**
	 * Fills the top strip from CacheUtil.getAllEntryList, the list that onloadTopInfoSuccess
	 * stores. A null or empty cache leaves the view untouched.
	 */
	private void loadCache() {
		List<HomeInfoEntry> homeEntryList=CacheUtil.getAllEntryList();
		if(homeEntryList!=null&&homeEntryList.size()>0){
			htv_pair_top.setData(homeEntryList);
		}
	}


	@Override
	protected void initView() {
		
		swipeRefreshLayout.setColorSchemeResources(R.color.app_Refresh_start_color, R.color.app_Refresh_start_color);
		// A refresh reissues the last-activity, top, pay-recommend and, if enabled, paid-play
		// queries, but not the call-user list. The spinner stops when a presenter calls
		// hideProgress.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				mPairHomePresent.loadLastPairActivity();
				mPairHomePresent.loadTopInfo();
				mPayRecUserListPresenter.queryPayRecUserList();
				if(ConfigUtil.isHomeShowPaidPlay) {
					mPaidPlayPresenter.queryHomePaidPlayList();
				}
			}
		});
		PublicNotice publicNotice = CacheUtil.getHomeTopPublicNoticeList();
		// The tip bar is shown only if a notice is cached and the cached show flag allows it;
		// otherwise it keeps its layout visibility.
		if (publicNotice != null && CacheUtil.getIsNeedShowHomeTips()) {
			ttv_pair_tips.setVisibility(View.VISIBLE);
			ttv_pair_tips.setData("", publicNotice.getContent());
			ttv_pair_tips.setOnCloseClickListener(new TopTipsView.OnCloseClickListener() {
				@Override
				public void onClose() {
					// The close callback does nothing but call CacheUtil.putIsNeedShowHomeTips.
					CacheUtil.putIsNeedShowHomeTips();
				}
			});
		}
	}
	
	
	@Override
	public void showProgress() {
	}
	
	@Override
	public void hideProgress() {
		// The null check covers a presenter that answers after the view binding's unbind has set
		// this field to null.
		if(swipeRefreshLayout!=null){
			swipeRefreshLayout.setRefreshing(false);
		}
	}
	
	@Override
	public void showToast(String message) {
		ToastUtil.showToast(message);
	}
	
	@Override
	public void addFollowSuccess(TextView view, boolean isFollow) {
	}
	
	@Override
	public void onButtonClickPairResult() {
		// Only sets the flag; the reload happens in onResume, once this screen is shown again.
		mIsPairResultReadChanged=true;
	}
	
	
	@Override
	public void onloadTopInfoSuccess(List<HomeInfoEntry> homeEntryList) {
		// Each fresh result replaces the strip and is written to the cache that loadCache reads on
		// the next start.
		htv_pair_top.setData(homeEntryList);
		CacheUtil.putAllEntryList(homeEntryList);
	}
	
	
	@Override
	public void loadFindLoveUserSuccess(List<User> userList) {
		// A null or empty list leaves the floor as it is, so a floor that is already shown keeps
		// its old rows.
		if(!CollectionUtils.isEmpty(userList)) {
			sf_pair_user.setVisibility(View.VISIBLE);
			sf_pair_user.setData("今日缘分", userList, 0);
		}
	}

	@Override
	public void onloadActivitySuccess(ActivityResult loadData) {
	
	}
	
	
	@Override
	public void loadCallUserListSuccess(List<User> mUserList) {
		// Same pattern as the find-love floor: only a non-empty list reveals and fills it.
		if(!CollectionUtils.isEmpty(mUserList)) {
			sf_pair_calluser.setVisibility(View.VISIBLE);
			sf_pair_calluser.setData("1v1视频", mUserList, 4);
		}
	}
	
	@Override
	public void loadListSuccess(List<PayRecommendUserResult> loadData) {
		// A non-empty list also makes view_divider_payuser visible, together with the floor.
		if(!CollectionUtils.isEmpty(loadData)) {
			sf_pair_payuser.setVisibility(View.VISIBLE);
			view_divider_payuser.setVisibility(View.VISIBLE);
			sf_pair_payuser.setData("用户推荐", loadData, 5);
		}
	}
	
	
	
	@Override
	public void onloadOnlineCPActivitySuccess(OnlineCPHomeActivityResult onlineCPHomeActivityResult) {
	
	}
	
	
	
	@Override
	public void onLoadMoreStart() {
	}
	
	@Override
	public void onLoadMoreEnd(boolean isEnd) {
		// The field is null once unbound. The bottom text is set whatever value isEnd has.
		if (tv_pair_loading != null) {
			tv_pair_loading.setText(ResourcesUtil.getString(R.string.load_arrive_bottom));
		}
	}


	@OnClick({R.id.iv_pair_kefu,R.id.rl_pair_search})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_pair_kefu:
				new ChooseAlertDialogUtil(getActivity()).showCustomerServiceAlertDialog();
				break;
			case R.id.rl_pair_search:
				// Records an analytics event through MobclickAgent before opening search.
				MobclickAgent.onEvent(getContext(), "102");
				IntentUtils.showActivity(getActivity(), SearchActivity.class);
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onLoadMatchInfo(HomeMatchInfoResult resultRes) {
	
	}
	
	@Override
	public void onLoadPaidPlayListSuccess(List<PaidPlayHomeResult> mList) {
		// The list goes to the floor without an empty check, unlike the single-floor callbacks.
		mfv_home_paidplay.setData(mList, 1);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads only after onButtonClickPairResult, then clears the flag so ordinary resumes do
		// not repeat the request.
		if(mIsPairResultReadChanged){
			mPairHomePresent.loadLastPairActivity();
			mIsPairResultReadChanged=false;
		}
	}
}
