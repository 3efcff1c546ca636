/*
 * Fills the rows of a ranked list of users by gifts received. getView inflates a row only when
 * none is recycled and keeps its ViewHolder in the tag, then setViewHolder rewrites the row from
 * the entry at that position. The first three positions show rank icons instead of a number, and
 * each row's send-gift button passes that entry's user id to the listener set through
 * setOnGiftOnClickListener. Age, sex styling, rank views and signature are reset on every bind, so
 * recycled rows never keep an earlier entry's values.
 */
package com.xys.groupsoc.ui.adapter.gift;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.xys.groupsoc.http.entity.GiftReceiveRankResult;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GiftRankAdapter extends BaseAdapter {
    /**
     * Rows index this list directly by position, so its order is the rank order shown.
     */
    private List<GiftReceiveRankResult> giftReceiveRankResultList;
    /**
     * Receives the user id when a row's send-gift button is tapped; while null, taps do nothing.
     */
    private OnSendGiftClickListener onSendGiftClickListener;
    private Context context;
    private boolean isSendGift;
    private boolean isHideSendGiftButton;

    public GiftRankAdapter(List<GiftReceiveRankResult> list, Context context) {
        this.giftReceiveRankResultList = list;
        this.context = context;
    }

    /**
     * The rank text is position + 1, so index 4 displays "5", though it is visible only from index
     * 3 onward. Each entry must be non-null.
     */
    private void setViewHolder(ViewHolder holder, int position) {
        final GiftReceiveRankResult result = giftReceiveRankResultList.get(position);
        holder.tv_rank_rankvalue.setText(position + 1 + "");
        holder.tv_icon_count.setText(result.giftCount + "");
        holder.tv_rank_coinvalue.setText(result.coinCount + "");
        String headurl = "";
        // The smaller icon URL is preferred over the full one, with double quotes stripped; when
        // both are empty, an empty string goes to UrlUtil.getWholeImageUrl.
        if (!TextUtils.isEmpty(result.iconurl_smaller)) {
            headurl = result.iconurl_smaller.replace("\"", "");
        } else if (!TextUtils.isEmpty(result.iconurl)) {
            headurl = result.iconurl.replace("\"", "");
        }

        ImageOptions imageOptions = new ImageOptions.Builder().build();
        x.image().bind(holder.iv_icon_headimg, UrlUtil.getWholeImageUrl(headurl), imageOptions);

        if (!TextUtils.isEmpty(result.nickname)) {
            holder.tv_icon_nickname.setText(result.nickname);
        } else {
            // With no nickname, the label falls back to a fixed prefix followed by the user id.
            holder.tv_icon_nickname.setText("用户" + result.userId);
        }

        // The age is hidden first and only shown for a positive age, so a recycled row never keeps a stale age.
        holder.tv_me_age.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(result.birthday)) {
            int age = UserUtil.getUserAge(result.birthday);
            if (age > 0) {
                holder.tv_me_age.setVisibility(View.VISIBLE);
                holder.tv_me_age.setText(age + "");
            }
        }

        // Sex 1 and 2 get their own icon, background and age color; any other value uses the male
        // icon and background but restores the layout's age color saved in the holder.
        if (result.sex == 1) {
            holder.iv_me_sex.setImageResource(R.drawable.male);
            holder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            holder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (result.sex == 2) {
            holder.iv_me_sex.setImageResource(R.drawable.female);
            holder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            holder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        } else {
            holder.iv_me_sex.setImageResource(R.drawable.male);
            holder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            holder.tv_me_age.setTextColor(holder.defaultAgeColors);
        }

        // The listener is replaced on every bind, so a recycled button always carries the current
        // entry's user id. The adapter's listener field is read at tap time, so a listener set
        // after binding still applies.
        holder.bt_buy_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSendGiftClickListener != null) {
                    onSendGiftClickListener.onClick(result.userId);
                }
            }
        });

        // Both rank views are hidden first. Positions 0, 1 and 2 show icon_rank_1, icon_rank_2 and
        // icon_rank_3, and any later position shows the numeric rank text instead.
        holder.iv_rank_img.setVisibility(View.GONE);
        holder.tv_rank_rankvalue.setVisibility(View.GONE);
        if (position == 0) {
            holder.iv_rank_img.setImageResource(R.drawable.icon_rank_1);
            holder.iv_rank_img.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            holder.iv_rank_img.setImageResource(R.drawable.icon_rank_2);
            holder.iv_rank_img.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            holder.iv_rank_img.setImageResource(R.drawable.icon_rank_3);
            holder.iv_rank_img.setVisibility(View.VISIBLE);
        } else {
            holder.tv_rank_rankvalue.setVisibility(View.VISIBLE);
        }

        // An empty or null sign clears the text, so a recycled row does not show the previous
        // entry's signature.
        if (!TextUtils.isEmpty(result.sign)) {
            holder.tv_icon_sign.setText(result.sign);
        } else {
            holder.tv_icon_sign.setText("");
        }

        // Shows an up arrow followed by the same coin count as tv_rank_coinvalue; for example, 120
        // coins reads "↑120".
        holder.bt_buy_count.setText("↑" + result.coinCount);
    }

    @Override
    public int getCount() {
        // The row count is the list size, so the list must not be null.
        return this.giftReceiveRankResultList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound only by position; getItem and getItemId return fixed values.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and its holder created only when no recycled view is passed; otherwise
        // the tagged holder is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_item_gift_rank, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Binding runs for fresh and recycled rows alike, so setViewHolder must set or reset each
        // view it changes.
        setViewHolder(holder, position);
        return convertView;
    }

    public void setIsSendGift(boolean isSendGift) {
        this.isSendGift = isSendGift;
    }

    public void setOnGiftOnClickListener(OnSendGiftClickListener onGiftOnClickListener) {
        this.onSendGiftClickListener = onGiftOnClickListener;
    }

    public void setHideSendGiftButton(boolean isHide) {
        this.isHideSendGiftButton = isHide;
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
        @BindView(R.id.bt_buy_count)
        TextView bt_buy_count;
        @BindView(R.id.tv_icon_count)
        TextView tv_icon_count;
        @BindView(R.id.tv_rank_coinvalue)
        TextView tv_rank_coinvalue;
        @BindView(R.id.bt_buy_money)
        TextView bt_buy_money;
        @BindView(R.id.tv_icon_count_desc)
        TextView tv_icon_count_desc;
        @BindView(R.id.im_gift_cup)
        ImageView im_gift_cup;
        @BindView(R.id.iv_rank_img)
        ImageView iv_rank_img;
        @BindView(R.id.tv_icon_sign)
        TextView tv_icon_sign;

        /**
         * Text colors of the age view as inflated, used to restore rows whose sex is neither 1 nor
         * 2 after another row recolored the view.
         */
        ColorStateList defaultAgeColors;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Read immediately after binding, before setViewHolder changes any color, so it holds
            // the layout's own colors.
            defaultAgeColors = tv_me_age.getTextColors();
        }
    }
}
