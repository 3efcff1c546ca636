/*
 * Lists received-gift records: for each GiftReceiveRecordResult it looks up the gift by giftId
 * through GiftUtil, then shows that gift's icon, name and coin price beside the record's formatted
 * timestamp.
 */
package com.xys.groupsoc.ui.adapter.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.Gift;
import com.xys.groupsoc.http.entity.GiftReceiveRecordResult;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.GiftUtil;

import java.util.List;

public class ReceiveGiftAdapter extends BaseAdapter {
	private List<GiftReceiveRecordResult> curPageGiftList;
	private Context context;

	public ReceiveGiftAdapter(List<GiftReceiveRecordResult> curPageGiftList, Context context) {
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
		GiftReceiveRecordResult giftReceiveRecordResult = curPageGiftList.get(position);
		// Every call inflates a fresh row, and convertView is not reused.
		convertView = View.inflate(context, R.layout.view_item_receive_gift, null);
		ImageView iv_icon_img = (ImageView) convertView.findViewById(R.id.iv_icon_img);
		TextView tv_icon_name = (TextView) convertView.findViewById(R.id.tv_icon_name);
		TextView tv_icon_count = (TextView) convertView.findViewById(R.id.tv_icon_count);
		TextView tv_icon_time = (TextView) convertView.findViewById(R.id.tv_icon_time);

		Gift gift = GiftUtil.getGiftById(giftReceiveRecordResult.giftId);
		iv_icon_img.setImageResource(gift.drawableId);
		tv_icon_name.setText(gift.name);
		// The price always carries the 金币 unit here, even for zero coins.
		tv_icon_count.setText(gift.coin + "金币");
		tv_icon_time.setText(FormatUtil.getVisitFormatDateTime(giftReceiveRecordResult.timestamp));
		return convertView;
	}

}
