/*
 * Feeds an AdapterView with one row per unread dynamic notification, or with a single placeholder
 * row when the list is empty. getCount sets the mIsShowEmpty flag, and getView reads it right
 * after to choose between the placeholder and a recycled or newly inflated item row. setView fills
 * that row from the item at the same position and re-attaches its click handlers. A ViewHolder
 * stored as the row's tag caches the bound views and the age view's original text colours, and
 * callers register a reply callback through setOnItemReplayClickListener.
 */
package com.xys.groupsoc.ui.adapter.notify;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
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
import com.xys.groupsoc.http.entity.UnReadMsgListResult;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.CircleImageView;

import java.util.List;

import org.xutils.x;

public class DynamicNotifyAdapter extends BaseAdapter {
    private static final String TAG = "unReadMsgListResultAdapter";
    /**
     * Held by reference, so each call reads the caller's list as it stands at that moment.
     */
    private List<UnReadMsgListResult> unReadMsgListResultList;
    private Context context;
    /**
     * Receives the position of the row whose reply view was tapped; set through
     * setOnItemReplayClickListener.
     */
    private OnItemReplayClickListener onItemReplayClickListener;


    /**
     * True while the backing list is empty; only getCount writes it, and getView reads it right
     * after calling getCount.
     */
    private boolean mIsShowEmpty = false;

    public DynamicNotifyAdapter(List<UnReadMsgListResult> unReadMsgListResultList, Context context) {
        this.unReadMsgListResultList = unReadMsgListResultList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // An empty list still reports one row so the placeholder can be shown: size 0 gives count
        // 1 with the flag set, and size 3 gives count 3 with it cleared.
        if (unReadMsgListResultList.size() == 0) {
            mIsShowEmpty = true;
            return 1;
        }
        mIsShowEmpty = false;
        return unReadMsgListResultList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Calling getCount here refreshes the flag against the list's current size. A one-item
        // list also returns 1 but leaves the flag false, so both checks are needed to tell it
        // apart from the placeholder case.
        if (getCount() == 1 && mIsShowEmpty) {
            // The placeholder is inflated fresh on every call and never reused.
            View emptyView = View.inflate(context, R.layout.empty_layout, null);
            emptyView.setVisibility(View.VISIBLE);
            TextView tv_empty = emptyView.findViewById(R.id.empty_view);
            tv_empty.setText("还没有发过动态哦！");
            return emptyView;
        } else {
            // a recycled empty view carries no holder
            if (view != null && view.getTag() != null) {
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(context, R.layout.view_item_notify, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            // Every field is rewritten on each call, because a recycled row still shows the
            // previous item's values.
            setView(holder, i);
            return view;
        }

    }

    private void setView(ViewHolder holder, final int i) {
        // getView calls this only when the list is non-empty, with i as the row index below its
        // size.
        final UnReadMsgListResult unReadMsgListResult = unReadMsgListResultList.get(i);
        if (!TextUtils.isEmpty(unReadMsgListResult.iconUrl)) {
            // Double quotes are stripped from the stored icon name before it is turned into a full
            // URL, so a name wrapped in quotes loses them.
            String imageName = unReadMsgListResult.iconUrl.replace("\"", "");
            x.image().bind(holder.cv_item_usericon, UrlUtil.getWholeImageUrl(imageName));
        }
        holder.tv_item_username.setText(UserUtil.getNickname(unReadMsgListResult.nickName, unReadMsgListResult.accountstate));
        holder.tv_item_time.setText(FormatUtil.getVisitFormatDateTime(unReadMsgListResult.timestamp));
        String centent = "";
        if (!TextUtils.isEmpty(unReadMsgListResult.content)) {
            // Only the content is wrapped in black. For example, nickname N with content hi gives
            // N : <font color='#000000'>hi</font>, which Html.fromHtml renders as styled text.
            // With no content, a fixed text takes its place.
            centent = unReadMsgListResult.dynamicsNickName + " : <font color='#000000'>" + unReadMsgListResult.content + "</font> ";
        } else {
            centent = unReadMsgListResult.dynamicsNickName + " : <font color='#000000'>" + "发表图片" + "</font> ";
        }
        holder.iv_item_centent.setText(Html.fromHtml(centent));

        // The age view is hidden first and only made visible when this item has an age.
        holder.tv_me_age.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(unReadMsgListResult.birthday)) {
            // An age of zero or less leaves the view hidden, as does an empty birthday.
            int age = UserUtil.getUserAge(unReadMsgListResult.birthday);
            if (age > 0) {
                holder.tv_me_age.setVisibility(View.VISIBLE);
                holder.tv_me_age.setText(age + "");
            }
        }
        // The city view is shown only when this item has a city.
        if (!TextUtils.isEmpty(unReadMsgListResult.city)) {
            holder.tv_item_city.setVisibility(View.VISIBLE);
            holder.tv_item_city.setText(unReadMsgListResult.city);
        } else {
            holder.tv_item_city.setVisibility(View.GONE);
        }
        // A sex of 1 or 2 picks the icon, badge background and age colour; any other value restores
        // the layout's styling.
        if (unReadMsgListResult.sex == 1) {
            holder.iv_me_sex.setImageResource(R.drawable.male);
            holder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            holder.tv_me_age.setTextColor(Color.parseColor("#50B5E6"));
        } else if (unReadMsgListResult.sex == 2) {
            holder.iv_me_sex.setImageResource(R.drawable.female);
            holder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            holder.tv_me_age.setTextColor(Color.parseColor("#e076bb"));
        } else {
            holder.iv_me_sex.setImageResource(R.drawable.male);
            holder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            // defaultAgeColors holds the colours the age view had when the holder was built, so a
            // row recycled from a sex 1 or 2 item gets its original colour back.
            holder.tv_me_age.setTextColor(holder.defaultAgeColors);
        }
        // The image list is a bracketed, comma-separated string. For example, [a.jpg,b.jpg]
        // becomes a.jpg and b.jpg, and only the first is loaded into the image view. An empty
        // string or [] hides the view.
        if (!TextUtils.isEmpty(unReadMsgListResult.imageList) && !unReadMsgListResult.imageList.equals("[]")
                && unReadMsgListResult.imageList.split(",").length > 0) {
            String[] images = unReadMsgListResult.imageList.replace("[", "").replace("]", "").split(",");
            x.image().bind(holder.iv_item_dyimg, UrlUtil.getWholeImageUrl(images[0]));
            holder.iv_item_dyimg.setVisibility(View.VISIBLE);
        } else {
            holder.iv_item_dyimg.setVisibility(View.GONE);
        }
        // A non-empty comment is shown together with the reply view; an empty one is shown with
        // fixed text and no reply view.
        if (!TextUtils.isEmpty(unReadMsgListResult.comment)) {
            holder.tv_item_comment.setText(unReadMsgListResult.comment);
            holder.tv_item_replay.setVisibility(View.VISIBLE);
        } else {
            holder.tv_item_comment.setText("赞了我");
            holder.tv_item_replay.setVisibility(View.GONE);
        }
        // Handlers are set again on every bind, so each captures this call's position and item;
        // otherwise a recycled row would act on the item it showed before.
        holder.tv_item_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("onClick");
                onItemReplayClickListener.onClick(i);
            }
        });
        // Tapping the avatar opens the user's home page, passing the user id as a string under the
        // key userid; for example, 42 becomes "42".
        holder.cv_item_usericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", unReadMsgListResult.userId + "");
                IntentUtils.showActivity(context, UserHomepageActivity.class, bundle);
            }
        });
        // Same action as the avatar tap, on the name.
        holder.tv_item_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", unReadMsgListResult.userId + "");
                IntentUtils.showActivity(context, UserHomepageActivity.class, bundle);
            }
        });
    }

    /**
     * Caches the row's views, so the lookups run once per inflated row rather than on every bind.
     */
    static class ViewHolder {
        @BindView(R.id.cv_item_usericon)
        CircleImageView cv_item_usericon;
        @BindView(R.id.tv_item_username)
        TextView tv_item_username;
        @BindView(R.id.iv_me_sex)
        ImageView iv_me_sex;
        @BindView(R.id.ll_area_sexage)
        LinearLayout ll_area_sexage;
        @BindView(R.id.tv_me_age)
        TextView tv_me_age;
        @BindView(R.id.tv_item_city)
        TextView tv_item_city;
        @BindView(R.id.tv_item_time)
        TextView tv_item_time;
        @BindView(R.id.tv_item_replay)
        TextView tv_item_replay;
        @BindView(R.id.iv_item_centent)
        TextView iv_item_centent;
        @BindView(R.id.iv_item_dyimg)
        ImageView iv_item_dyimg;
        @BindView(R.id.tv_item_comment)
        TextView tv_item_comment;

        /**
         * Captured once at construction, before setView changes the age colour, and used to
         * restore it for sexes other than 1 and 2.
         */
        ColorStateList defaultAgeColors;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            defaultAgeColors = tv_me_age.getTextColors();
        }
    }

    /**
     * Callback for reply taps; position is the row index that getView was called with.
     */
    public interface OnItemReplayClickListener {
        void onClick(int position);
    }

    public void setOnItemReplayClickListener(OnItemReplayClickListener listener) {
        this.onItemReplayClickListener = listener;
    }
}
