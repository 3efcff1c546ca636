/*
 * Fills a list with users who can be called. Each row shows an avatar, a name, an age coloured by
 * sex, the last login time and the video price per minute, along with audio and video buttons and
 * a click on the whole row. getView reuses recycled rows through a ViewHolder kept in the view's
 * tag, then setViewHolder rebinds the row for its position. setHorizontalList switches rows to a
 * compact card a quarter of the screen wide.
 */
package com.xys.groupsoc.ui.adapter.call;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.CallPrice;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.presenter.findlove.FindLovePresentImpl;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ScreenUtils;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CallUserAdapter extends BaseAdapter {

    private static final String TAG = CallUserAdapter.class.getSimpleName();

    /**
     * The list is held by reference, so getCount and setViewHolder always read its current
     * contents.
     */
    private List<User> mCallUserResultList;
    private Context mContext;
    /**
     * False by default. When true, each bind resizes the row into a small card and hides the call
     * bar and the time.
     */
    private boolean mIsHorizontalList = false;

    public CallUserAdapter(List<User> callUserResultList, Context context) {
        mCallUserResultList = callUserResultList;
        mContext = context;
    }

    static class ViewHolder {
        @BindView(R.id.iv_findlove_iamge)
        ImageView iv_findlove_iamge;
        @BindView(R.id.iv_findlove_name)
        TextView iv_findlove_name;
        @BindView(R.id.tv_me_age)
        TextView tv_me_age;
        @BindView(R.id.tv_me_time)
        TextView tv_me_time;
        @BindView(R.id.tv_me_coin)
        TextView tv_me_coin;
        @BindView(R.id.iv_me_sex)
        ImageView iv_me_sex;
        @BindView(R.id.ll_area_sexage)
        LinearLayout ll_area_sexage;
        @BindView(R.id.ll_call)
        LinearLayout ll_call;
        @BindView(R.id.ll_all)
        RelativeLayout ll_all;
        @BindView(R.id.iv_findlove_audio)
        Button iv_findlove_audio;
        @BindView(R.id.iv_findlove_video)
        Button iv_findlove_video;
        @BindView(R.id.iv_findlove_logintime)
        TextView iv_findlove_logintime;

        /**
         * Captured once from the layout, before any row is coloured, so a recycled row can return
         * to it when the sex is unknown.
         */
        ColorStateList defaultAgeColors;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            defaultAgeColors = tv_me_age.getTextColors();
        }
    }

    /**
     * The holder may come from a recycled row, so any view a previous user changed must be set
     * again here.
     */
    private void setViewHolder(ViewHolder holder, int position, View convertView) {
        final User user = mCallUserResultList.get(position);

        // Uses the smaller icon if there is one, then the full icon, and otherwise an empty path.
        // Double-quote characters are stripped, so a value that reads "a.jpg" with its quotes
        // becomes a.jpg.
        String iconUrl = "";
        if (!TextUtils.isEmpty(user.getIconurl_smaller())) {
            iconUrl = user.getIconurl_smaller();
            iconUrl = iconUrl.replace("\"", "");
        } else if (!TextUtils.isEmpty(user.getIconurl())) {
            iconUrl = user.getIconurl();
            iconUrl = iconUrl.replace("\"", "");
        }
        ImageOptions imageOptions = new ImageOptions.Builder().build();

        x.image().bind(holder.iv_findlove_iamge, UrlUtil.getWholeImageUrl(iconUrl), imageOptions);

        if (!TextUtils.isEmpty(user.getNickname())) {
            holder.iv_findlove_name.setText(user.getNickname());
        } else {
            // A user without a nickname gets "用户" followed by the id, for example 用户42.
            holder.iv_findlove_name.setText("用户" + user.getId());
        }
        // Cleared first so a recycled row never keeps the previous user's age. An age of zero or
        // less leaves the field empty.
        holder.tv_me_age.setText("");
        if (!TextUtils.isEmpty(user.getBirthday())) {
            int age = UserUtil.getUserAge(user.getBirthday());
            if (age > 0) {
                holder.tv_me_age.setText("" + age);
            }
        }

        holder.tv_me_time.setText(FormatUtil.getVisitFormatDateTime(user.getLast_login_time()));

        // 1 = male, 2 = female, any other value restores the layout's icon and age colour
        if (user.getSex() == 1) {
            holder.iv_me_sex.setImageResource(R.drawable.male);
            holder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (user.getSex() == 2) {
            holder.iv_me_sex.setImageResource(R.drawable.female);
            holder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        } else {
            holder.iv_me_sex.setImageResource(R.drawable.male);
            holder.tv_me_age.setTextColor(holder.defaultAgeColors);
        }

        // The price comes from the cache and is the same for every row. When the cache has no
        // price or the price is not positive, the text is left unchanged.
        CallPrice mCallPrice = CacheUtil.getCallPrice();
        if (mCallPrice != null && mCallPrice.getOneMinuteVideo() > 0) {
            holder.tv_me_coin.setText(mCallPrice.getOneMinuteVideo() + "金币/分钟");
        }

        // A login time of zero or less is shown as empty text instead of being formatted.
        if (user.getLast_login_time() > 0) {
            holder.iv_findlove_logintime.setText(FormatUtil.getVisitFormatDateTime(user.getLast_login_time()));
        } else {
            holder.iv_findlove_logintime.setText("");
        }

        // On a screen 1080 px wide the card becomes 270 px wide. The casts assume that ll_all sits
        // in a LinearLayout and the avatar in a RelativeLayout, and any other parent throws
        // ClassCastException.
        if (mIsHorizontalList) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.ll_all.getLayoutParams();
            param.width = ScreenUtils.getScreenWidth(mContext) / 4;
            param.height = (int) ResourcesUtil.getDimension(R.dimen.x350);
            holder.ll_all.setLayoutParams(param);


            RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) holder.iv_findlove_iamge.getLayoutParams();
            param2.width = (int) ResourcesUtil.getDimension(R.dimen.x150);
            param2.height = (int) ResourcesUtil.getDimension(R.dimen.x150);
            holder.iv_findlove_iamge.setLayoutParams(param2);

            holder.ll_call.setVisibility(View.GONE);
            holder.tv_me_time.setVisibility(View.GONE);
        }


        // Both call buttons first send a logged-out user to LoginActivity.
        holder.iv_findlove_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtil.isLoginEd()) {
                    IntentUtils.showActivity(mContext, LoginActivity.class);
                    return;
                }


            }
        });
        holder.iv_findlove_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtil.isLoginEd()) {
                    IntentUtils.showActivity(mContext, LoginActivity.class);
                    return;
                }


            }
        });

        // user is captured as final, so the click opens the user bound at this moment. The
        // listener is replaced on each rebind, so a recycled row never keeps the old user.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FindLovePresentImpl(null).userItemClick(user.getId(), mContext);
            }
        });
    }

    @Override
    public int getCount() {
        return mCallUserResultList.size();
    }

    /**
     * getItem and getItemId return null and 0, so callers cannot reach a User through them and
     * must read the list directly.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a new row is inflated and given a holder. A recycled row keeps the holder stored in
        // its tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.view_item_call_user, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setViewHolder(holder, position, convertView);

        return convertView;
    }

    public void setHorizontalList(boolean isHorizontal) {
        mIsHorizontalList = isHorizontal;
    }
}
