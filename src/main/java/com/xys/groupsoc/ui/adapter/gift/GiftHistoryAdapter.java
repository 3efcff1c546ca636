/*
 * Fills the rows of a ranked list of users by gifts received, where each entry pairs a user's gift
 * totals with an optional ad slot. getView inflates a row only when none is recycled, keeps its
 * ViewHolder in the view's tag, and then setViewHolder rewrites the row from the entry at that
 * position. Because rows are reused, setViewHolder first resets the age, styling and ad views and
 * then reveals only what the entry needs. The ad area shows the ad's goods or text when an ad
 * exists, or a placeholder when none does. Only the logged-in user whose id matches the entry gets
 * the controls that open the page for setting their ad slot.
 */
package com.xys.groupsoc.ui.adapter.gift;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xys.groupsoc.R;
import com.xys.groupsoc.http.entity.GiftRankAd;
import com.xys.groupsoc.http.entity.GiftReceiveRankResult;
import com.xys.groupsoc.http.entity.YesterdayGiftRankResult;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import java.util.List;

import org.xutils.x;

public class GiftHistoryAdapter extends BaseAdapter {
	/**
	 * Rows index straight into this list by position, so its order is the displayed rank order.
	 */
	private List<YesterdayGiftRankResult> giftReceiveRankResultList;
	private Context mContext;
	private OnSendGiftClickListener onSendGiftClickListener;

	public GiftHistoryAdapter(List<YesterdayGiftRankResult> list, Context context) {
		this.giftReceiveRankResultList = list;
		this.mContext = context;
	}

	/**
	 * The rank shown is position + 1, so the entry at index 0 displays "1"; the list must already
	 * be sorted. Each entry needs a non-null giftReceiveRankResult, while giftRankAd may be null
	 * and selects the no-ad branch.
	 */
	private void setViewHolder(ViewHolder holder, int position) {
		final YesterdayGiftRankResult result = giftReceiveRankResultList.get(position);
		final GiftReceiveRankResult giftReceiveRankResult = result.giftReceiveRankResult;
		final GiftRankAd giftRankAd = result.giftRankAd;
		holder.tv_rank_rankvalue.setText(position + 1 + "");
		holder.tv_icon_count.setText(giftReceiveRankResult.giftCount + "");
		holder.tv_rank_coinvalue.setText(giftReceiveRankResult.coinCount + "");
		// The smaller icon URL wins over the full one, with double quotes stripped; if both are
		// empty, an empty string is handed to UrlUtil.getWholeImageUrl.
		String iconUrl = "";
		if (!TextUtils.isEmpty(giftReceiveRankResult.iconurl_smaller)) {
			iconUrl = giftReceiveRankResult.iconurl_smaller.replace("\"", "");
		} else if (!TextUtils.isEmpty(giftReceiveRankResult.iconurl)) {
			iconUrl = giftReceiveRankResult.iconurl.replace("\"", "");
		}
		x.image().bind(holder.iv_icon_headimg, UrlUtil.getWholeImageUrl(iconUrl));

		if (!TextUtils.isEmpty(giftReceiveRankResult.nickname)) {
			holder.tv_icon_nickname.setText(giftReceiveRankResult.nickname);
		} else {
			// With no nickname, the label falls back to a fixed prefix followed by the user id.
			holder.tv_icon_nickname.setText("用户" + giftReceiveRankResult.userId);
		}

		// The age view is hidden first and shown again only when the birthday gives a positive
		// age, so a recycled row never keeps the previous row's age.
		holder.tv_me_age.setVisibility(View.GONE);
		holder.tv_me_age.setText("");
		if (!TextUtils.isEmpty(giftReceiveRankResult.birthday)) {
			// Only a positive result is shown; zero or a negative age leaves the view hidden and
			// empty from the reset above.
			int age = UserUtil.getUserAge(giftReceiveRankResult.birthday);
			if (age > 0) {
				holder.tv_me_age.setVisibility(View.VISIBLE);
				holder.tv_me_age.setText(age + "");
			}
		}

		// Sex values 1 and 2 restyle the badge; any other value restores the layout's styling, so
		// a recycled row never keeps the previous row's styling.
		if (giftReceiveRankResult.sex == 1) {
			holder.iv_me_sex.setImageResource(R.drawable.male);
			holder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
			holder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
		} else if (giftReceiveRankResult.sex == 2) {
			holder.iv_me_sex.setImageResource(R.drawable.female);
			holder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
			holder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
		} else {
			holder.iv_me_sex.setImageResource(R.drawable.male);
			holder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
			holder.tv_me_age.setTextColor(holder.defaultAgeColors);
		}

		// Every ad-area view is hidden and the text color reset to gray before the branches below,
		// since a recycled row may still show a different ad state.
		holder.tv_buy_adtext.setVisibility(View.GONE);
		holder.tv_buy_adtext.setTextColor(ResourcesUtil.getColor(R.color.text_gray));
		holder.ll_coin_goods.setVisibility(View.GONE);
		holder.tv_icon_modify.setVisibility(View.GONE);
		if (giftRankAd != null) {
			// getOrderType maps the ad's type code to an ADType, whose desc is appended to the
			// slot label.
			GiftRankAd.ADType adType = GiftRankAd.ADType.getOrderType(giftRankAd.getType());
			holder.tv_icon_adtype.setText("广告位:" + adType.desc);
			// A ForCP ad shows only its name, in orange. Every other type shows the goods image
			// and the name followed by the remark, colored #ff8800 through Html.fromHtml.
			if (adType == GiftRankAd.ADType.ForCP) {
				holder.tv_buy_adtext.setVisibility(View.VISIBLE);
				holder.tv_buy_adtext.setText(giftRankAd.getName());
				holder.tv_buy_adtext.setTextColor(ResourcesUtil.getColor(R.color.orange));
			} else {
				holder.ll_coin_goods.setVisibility(View.VISIBLE);
				x.image().bind(holder.tv_goods_img, giftRankAd.getImageUrl());
				String desc = giftRankAd.getName() + " <font color='#ff8800'>" + giftRankAd.getRemark() + "</font>";
				holder.tv_goods_name.setText(Html.fromHtml(desc));
			}

			// Tapping the goods area opens the goods detail page for the ad's goods id; for ForCP
			// ads that area stays hidden, so it cannot be tapped.
			holder.ll_coin_goods.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					IntentUtils.showH5Activity(mContext, UrlUtil.getGoodsDetailUrl(giftRankAd.getGoodsId()));
				}
			});

			// The modify button appears only when a user is logged in and that user's id equals
			// this entry's userId; equals is called on the current user's id.
			if (UserUtil.isLoginEd()) {
				if (UserUtil.getUser().getId().equals(giftReceiveRankResult.userId)) {
					holder.tv_icon_modify.setVisibility(View.VISIBLE);
					holder.tv_icon_modify.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The page opens only if isAccountCanDoHandleNotIdCard returns true;
							// otherwise the tap does nothing here.
							if (UserUtil.isAccountCanDoHandleNotIdCard(mContext)) {
								IntentUtils.showH5Activity(mContext, UrlUtil.getAddGiftRankAdUrl(giftReceiveRankResult.userId));
							}
						}
					});
				}
			}
		} else {
			// With no ad, the current user's own row offers a link to set one, while other users'
			// rows, and every row when nobody is logged in, show placeholder text.
			holder.tv_icon_adtype.setText("广告位：未设置");
			if (UserUtil.isLoginEd()) {
				if (UserUtil.getUser().getId().equals(giftReceiveRankResult.userId)) {
					holder.tv_buy_adtext.setText("去设置广告位");
					holder.tv_buy_adtext.setVisibility(View.VISIBLE);
					holder.tv_buy_adtext.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (UserUtil.isAccountCanDoHandleNotIdCard(mContext)) {
								IntentUtils.showH5Activity(mContext, UrlUtil.getAddGiftRankAdUrl(giftReceiveRankResult.userId));
							}
						}
					});
				} else {
					holder.tv_buy_adtext.setVisibility(View.VISIBLE);
					holder.tv_buy_adtext.setText("虚位以待");
				}
			} else {
				holder.tv_buy_adtext.setVisibility(View.VISIBLE);
				holder.tv_buy_adtext.setText("虚位以待");
			}
		}
	}

	@Override
	public int getCount() {
		// The row count is the list size, so the list given to the constructor must not be null.
		return this.giftReceiveRankResultList.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are bound only by position, and getItem and getItemId return fixed values.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated and its holder created only when no recycled view is passed; otherwise
		// the holder kept in the tag is reused.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.view_item_gift_rank_history, null);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		// Binding runs on every call, for fresh and recycled rows alike, so setViewHolder must set
		// or reset each view it changes.
		setViewHolder(holder, position);
		return convertView;
	}

	public void setOnGiftOnClickListener(OnSendGiftClickListener onGiftOnClickListener) {
		this.onSendGiftClickListener = onGiftOnClickListener;
	}

	public interface OnSendGiftClickListener {
		void onClick(String userId);
	}

	class ViewHolder {
		@BindView(R.id.tv_rank_rankvalue)
		TextView tv_rank_rankvalue;
		@BindView(R.id.iv_icon_headimg)
		ImageView iv_icon_headimg;
		@BindView(R.id.tv_icon_nickname)
		TextView tv_icon_nickname;
		@BindView(R.id.ll_area_sexage)
		LinearLayout ll_area_sexage;
		@BindView(R.id.iv_me_sex)
		ImageView iv_me_sex;
		@BindView(R.id.tv_me_age)
		TextView tv_me_age;
		@BindView(R.id.tv_goods_img)
		ImageView tv_goods_img;
		@BindView(R.id.tv_icon_count)
		TextView tv_icon_count;
		@BindView(R.id.tv_rank_coinvalue)
		TextView tv_rank_coinvalue;
		@BindView(R.id.tv_icon_adtype)
		TextView tv_icon_adtype;
		@BindView(R.id.tv_buy_adtext)
		TextView tv_buy_adtext;
		@BindView(R.id.ll_coin_goods)
		LinearLayout ll_coin_goods;
		@BindView(R.id.tv_goods_name)
		TextView tv_goods_name;
		@BindView(R.id.tv_icon_modify)
		TextView tv_icon_modify;

		/**
		 * Text colors of the age view as inflated, kept so that rows with a sex other than 1 or 2
		 * can restore them after another row recolored the view.
		 */
		ColorStateList defaultAgeColors;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
			// Read right after binding and before any setViewHolder call, so it captures the
			// layout's own colors.
			defaultAgeColors = tv_me_age.getTextColors();
		}
	}
}
