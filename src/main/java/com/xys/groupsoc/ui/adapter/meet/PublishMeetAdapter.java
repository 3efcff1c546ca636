/*
 * Shows a user's published meet offers, reusing rows through a Butter Knife ViewHolder kept as the
 * row tag. Each row shows price, time, region, place, title, first image and a state badge, and
 * its buttons start, stop or delete the offer through presenters. Start and stop change the
 * entry's state in place and redraw, while delete only reports success through
 * OnStateChangeListener, so the owner must reload the list itself. The adapter is its own
 * IDeletePaidPlayView, so delete progress and toasts return through its own methods.
 */
package com.xys.groupsoc.ui.adapter.meet;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bmob.v3.helper.GsonUtil;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.MeetSet;
import com.xys.groupsoc.presenter.paidplay.impl.DeleteMeetSetPresenterImpl;
import com.xys.groupsoc.presenter.paidplay.impl.StartOrStopMeetSetPresenterImpl;
import com.xys.groupsoc.ui.view.paidplay.IDeletePaidPlayView;
import com.xys.groupsoc.ui.view.paidplay.IStartOrStopPaidPlayView;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.view.GradeStarView;
import com.xys.groupsoc.view.MultiLineLinearLayout;

import java.util.Date;
import java.util.List;

import org.xutils.x;

public class PublishMeetAdapter extends BaseAdapter implements IDeletePaidPlayView {
	private Context context;
	private List<MeetSet> paidPlayList;
	private OnStateChangeListener onStateChangeListener;
	/**
	 * When true, each bound row hides the handle bar holding the action buttons.
	 */
	private boolean mIsOtherPage;//是否是其他的界面， true ： 查看其他用户界面
	// 删除付费玩
	DeleteMeetSetPresenterImpl mDeletePaidPlayPresenter;
	
	public PublishMeetAdapter(List<MeetSet> paidPlayList, Context context) {
		super();
		this.paidPlayList = paidPlayList;
		this.context = context;
		// One delete presenter serves every row, with this adapter as its view callback.
		mDeletePaidPlayPresenter = new DeleteMeetSetPresenterImpl(this);
	}

	@Override
	public int getCount() {
		return paidPlayList.size();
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
		ViewHolder viewHolder = null;
		// A recycled row already carries its holder in the tag, so setViewHolder must reset
		// anything a previous entry may have changed.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.view_item_paid_publish, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setViewHolder(viewHolder, position);
		return convertView;
	}
	
	private void setViewHolder(ViewHolder vh, int position) {
		final MeetSet paidPlay = paidPlayList.get(position);
		vh.tv_paid_price.setText("价格：" + paidPlay.money + "元");
		vh.tv_paid_meettime.setText("时间：" + paidPlay.time);
		vh.tv_paid_address.setText("地区：" + paidPlay.province + paidPlay.city);
		vh.tv_paid_address_detail.setText("详细地点：" + paidPlay.location);
		vh.tv_paid_title.setText(paidPlay.title);
		// imgList is parsed by GsonUtil into image paths; only the first one is turned into a full
		// URL by UrlUtil.
		List<String> imageUrls = GsonUtil.toList(paidPlay.imgList);
		// Shows the first image only; an empty or unparseable list clears the image.
		if (imageUrls != null && imageUrls.size() > 0) {
			x.image().bind(vh.iv_paid_iamge, UrlUtil.getWholeImageUrl(imageUrls.get(0)));
		} else {
			vh.iv_paid_iamge.setImageDrawable(null);
		}
		
		// Delete is hidden first because rows are recycled; only state 2 shows it again.
		vh.tv_paid_delete.setVisibility(View.GONE);
		
		// 已发布
		if (paidPlay.state == 1) {
			vh.tv_paid_state.setText("已发布");
			vh.tv_paid_state.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_green_orderstate);
			vh.tv_paid_stop.setVisibility(View.VISIBLE);
			vh.tv_paid_start.setVisibility(View.GONE);
		} else if(paidPlay.state == 2) {// 已下架
			vh.tv_paid_state.setText("已下架");
			vh.tv_paid_state.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_orderstate);
			vh.tv_paid_stop.setVisibility(View.GONE);
			vh.tv_paid_start.setVisibility(View.VISIBLE);
			vh.tv_paid_delete.setVisibility(View.VISIBLE);
		}else if (paidPlay.state == 3) {
			vh.tv_paid_state.setText("已被管理员下架");
			vh.tv_paid_state.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_orderstate);
			vh.tv_paid_stop.setVisibility(View.GONE);
			vh.tv_paid_start.setVisibility(View.GONE);
			vh.tv_paid_authen.setVisibility(View.GONE);
		}

		vh.tv_paid_time.setText("发布时间：" + FormatUtil.getDynamicsFormatTime(new Date(paidPlay.timestamp)));
		// The listeners capture this row's MeetSet, so they are replaced on each bind and act on
		// the entry now shown. handleType is the state the entry moves to: stop sends 2, start
		// sends 1.
		vh.tv_paid_stop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startOrStopPaidPlay(paidPlay, 2);
			}
		});
		vh.tv_paid_start.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startOrStopPaidPlay(paidPlay, 1);
			}
		});
		vh.tv_paid_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the confirm button of the tip dialog calls the presenter with the entry's
				// id.
				ChooseAlertDialogUtil.showTipDialog(context, "确定要删除吗？", "确定", "取消", new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						mDeletePaidPlayPresenter.delete(paidPlay.id);
					}
				});
			}
		});
		
		if (mIsOtherPage) {
			vh.ll_paid_handle.setVisibility(View.GONE);
		}
	}
	
	class ViewHolder {
		@BindView(R.id.iv_paid_iamge)
		ImageView iv_paid_iamge;
		@BindView(R.id.tv_paid_title)
		TextView tv_paid_title;
		@BindView(R.id.tv_paid_price)
		TextView tv_paid_price;
		@BindView(R.id.tv_paid_grade)
		TextView tv_paid_grade;
		@BindView(R.id.ll_paid_flag)
		MultiLineLinearLayout ll_paid_flag;
		@BindView(R.id.tv_paid_authorstate)
		TextView tv_paid_authorstate;
		@BindView(R.id.tv_paid_buycount)
		TextView tv_paid_buycount;
		@BindView(R.id.tv_paid_state)
		TextView tv_paid_state;
		@BindView(R.id.tv_paid_time)
		TextView tv_paid_time;
		@BindView(R.id.tv_paid_stop)
		TextView tv_paid_stop;
		@BindView(R.id.tv_paid_authen)
		TextView tv_paid_authen;
		@BindView(R.id.tv_paid_start)
		TextView tv_paid_start;
		@BindView(R.id.tv_paid_delete)
		TextView tv_paid_delete;
		@BindView(R.id.tv_paid_meettime)
		TextView tv_paid_meettime;//时间
		@BindView(R.id.tv_paid_address)
		TextView tv_paid_address;//地区
		@BindView(R.id.tv_paid_address_detail)
		TextView tv_paid_address_detail;//详细地址
		@BindView(R.id.gsv_paid_credit)
		GradeStarView gsv_paid_credit;
		@BindView(R.id.ll_paid_handle)
		LinearLayout ll_paid_handle;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	// 开始或者停止派单
	private void startOrStopPaidPlay(final MeetSet paidPlay, final int handleType) {
		// A new callback and presenter are built per click, tied to the chosen entry and target
		// state. On success the state is written into the shared list entry and
		// notifyDataSetChanged redraws, so the row switches buttons without a reload.
		IStartOrStopPaidPlayView iStartOrStopPaidPlayView = new IStartOrStopPaidPlayView() {
			
			@Override
			public void showToast(String toastStr) {
				ToastUtil.showToast(toastStr);
			}
			
			@Override
			public void showProgress() {
				DialogUtil.showDialog("请稍后", context);
			}
			
			@Override
			public void onStartOrStopSuccess() {
				paidPlay.state = handleType;
				notifyDataSetChanged();
			}
			
			@Override
			public void hideProgress() {
				DialogUtil.hideDialog(context);
			}
		};
		
		StartOrStopMeetSetPresenterImpl startOrStopPaidPlayPresenterImpl = new StartOrStopMeetSetPresenterImpl(iStartOrStopPaidPlayView);
		startOrStopPaidPlayPresenterImpl.startOrStopPaidPlay(paidPlay.id, handleType);
	}

	/**
	 * These callbacks serve deletion only; start and stop use the callback built in
	 * startOrStopPaidPlay.
	 */
	@Override
	public void showToast(String toastStr) {
		ToastUtil.showToast(toastStr);
	}

	@Override
	public void showProgress() {
		DialogUtil.showDialog("删除中", context);
	}

	@Override
	public void hideProgress() {
		DialogUtil.hideDialog(context);
	}

	@Override
	public void deleteSuccess() {
		// The deleted entry stays in paidPlayList, so without a listener its row keeps showing
		// until the list is replaced.
		if (onStateChangeListener != null) {
			onStateChangeListener.onStateChange();
		}
	}

	public interface OnStateChangeListener {
		public void onStateChange();
	}
	
	public void setOnOrderStateChangeListener(OnStateChangeListener onStateChangeListener) {
		this.onStateChangeListener = onStateChangeListener;
	}

	public void setmIsOtherPage(boolean mIsOtherPage) {
		this.mIsOtherPage = mIsOtherPage;
	}
	
}
