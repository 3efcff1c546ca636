/*
 * Splits one gift list into ViewPager pages of eight, each page a GridView drawn by its own
 * GiftAdapter. The page count is not derived from the list, so callers must call setPageSize, with
 * a value matching the list, before the pager asks for pages. A click marks the cell selected in
 * that page's adapter, then either forwards the Gift to the listener or shows a toast, using the
 * same curCanSelectGiftLevel threshold that getView uses to grey cells out.
 */
package com.xys.groupsoc.ui.adapter.gift;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.Gift;
import com.xys.groupsoc.util.ToastUtil;

import java.util.List;

public class GiftViewPageAdapter extends PagerAdapter {
	private List<Gift> allGiftList;// 所有的礼物列表
	private int pageSize;
	private Context context;
	/**
	 * Cells whose position within a page is below this value minus one are shown disabled; the
	 * two-argument constructor leaves it at zero, so the threshold is -1 and every cell is
	 * enabled.
	 */
	private int curCanSelectGiftLevel;// 当前可选择的礼物级别
	/**
	 * Chooses the unit appended to a positive coin value: 元 when true, 金币 otherwise.
	 */
	private boolean isShowRMB; // 是否显示人民币
	private OnGiftOnClickListener onGiftOnClickListener;

	public GiftViewPageAdapter(List<Gift> allGiftList, Context context) {
		super();
		this.allGiftList = allGiftList;
		this.context = context;
	}

	public GiftViewPageAdapter(List<Gift> allGiftList, Context context, int curCanSelectGiftLevel, boolean isShowRMB) {
		super();
		this.allGiftList = allGiftList;
		this.context = context;
		this.curCanSelectGiftLevel = curCanSelectGiftLevel;
		this.isShowRMB = isShowRMB;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		return pageSize;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View view = View.inflate(context, R.layout.view_gift_viewpage, null);
		GridView gv_gift_item = (GridView) view.findViewById(R.id.gv_gift_item);
		final List<Gift> curList;
		// Every page but the last takes exactly eight gifts, and the last takes the remainder: 20
		// gifts with a page size of 3 give ranges 0–8, 8–16 and 16–20.
		if (position < pageSize - 1) {
			curList = allGiftList.subList(position * 8, (position + 1) * 8);
		} else {
			curList = allGiftList.subList(position * 8, allGiftList.size());
		}
		final GiftAdapter giftAdapter = new GiftAdapter(curList, context);
		gv_gift_item.setAdapter(giftAdapter);
		gv_gift_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
				giftAdapter.setSeclection(arg2);
				giftAdapter.notifyDataSetChanged();
				Gift gift = curList.get(arg2);
				if (onGiftOnClickListener != null) {
					if (arg2 >= curCanSelectGiftLevel - 1) {
						onGiftOnClickListener.onClick(gift);
					} else {
						ToastUtil.showToast("当前礼物已送完，请选择其他礼物");
					}
				}
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, which is why an identity check
		// suffices and destroyItem can cast the key back to a View.
		return view == object;
	}

	class GiftAdapter extends BaseAdapter {
		/**
		 * Index of the last clicked cell on this page; -1 means no cell starts highlighted.
		 */
		private int clickTemp = -1;
		private List<Gift> curPageGiftList;
		private Context context;

		public GiftAdapter(List<Gift> curPageGiftList, Context context) {
			super();
			this.curPageGiftList = curPageGiftList;
			this.context = context;
		}

		@Override
		public int getCount() {
			return curPageGiftList.size();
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
			Gift gift = curPageGiftList.get(position);
			convertView = View.inflate(context, R.layout.view_item_gift, null);
			RelativeLayout rl_gift_all = (RelativeLayout) convertView.findViewById(R.id.rl_gift_all);
			ImageView iv_icon_img = (ImageView) convertView.findViewById(R.id.iv_icon_img);
			TextView tv_icon_name = (TextView) convertView.findViewById(R.id.tv_icon_name);
			TextView tv_icon_count = (TextView) convertView.findViewById(R.id.tv_icon_count);
			View view_disable = (View) convertView.findViewById(R.id.view_disable);

			iv_icon_img.setImageResource(gift.drawableId);
			tv_icon_name.setText(gift.name);
			tv_icon_count.setText(gift.coin > 0 ? gift.coin + (isShowRMB ? "元" : "金币") : "");
			view_disable.setVisibility(position < curCanSelectGiftLevel - 1 ? View.VISIBLE : View.INVISIBLE);
			// Only a selected cell that is also enabled gets the pink background.
			rl_gift_all.setBackgroundResource((clickTemp == position && position >= curCanSelectGiftLevel - 1) ? R.drawable.bg_bt_rec_round_bigangle_white_pink
							: R.drawable.bg_bt_rec_round_bigangle_white_border);
			return convertView;
		}

		public void setSeclection(int position) {
			clickTemp = position;
		}

	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setOnGiftOnClickListener(OnGiftOnClickListener onGiftOnClickListener) {
		this.onGiftOnClickListener = onGiftOnClickListener;
	}

	public interface OnGiftOnClickListener {
		void onClick(Gift gift);
	}

}
