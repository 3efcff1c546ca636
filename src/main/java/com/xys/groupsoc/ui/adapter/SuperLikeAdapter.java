/*
 * Lists received super likes, one row per SuperLikeResult pairing the sending User with its
 * SuperLike record, showing avatar, name, time, age, city and sex badge. getView inflates
 * view_item_received_superlike only when no row is reused, keeps a ViewHolder in the row tag, and
 * setViewHolder fills it for the position. The holder records the layout's starting visibility,
 * icon, background and colours when it is built. Each bind resets the row to those values before
 * applying the current user's data. Rows have no click handling.
 */
package com.xys.groupsoc.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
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
import com.xys.groupsoc.bean.SuperLike;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.entity.SuperLikeResult;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import java.util.List;

import org.xutils.x;

public class SuperLikeAdapter extends BaseAdapter {

    /**
     * Held by reference. getCount and setViewHolder read whatever the caller's list contains when
     * they run.
     */
    private List<SuperLikeResult> letterResultList;
    private Context context;


    public SuperLikeAdapter(List<SuperLikeResult> letterResultList, Context context) {
        this.letterResultList = letterResultList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return letterResultList.size();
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
        ViewHolder viewHoler;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_item_received_superlike, null);

            viewHoler = new ViewHolder(convertView);
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHolder) convertView.getTag();
        }

        setViewHolder(viewHoler, position);
        return convertView;
    }

    private void setViewHolder(ViewHolder viewHoler, int position) {
        // Both user and superLike are used with no null check, so each SuperLikeResult at a shown
        // position must carry both.
        User user = letterResultList.get(position).user;
        SuperLike superLike = letterResultList.get(position).superLike;

        // The smaller icon URL is used first, and the full icon URL is used when the smaller one
        // is null or empty.
        String imageurl = user.getIconurl_smaller();
        if (TextUtils.isEmpty(imageurl)) {
            imageurl = user.getIconurl();
        }

        // The path is made whole before double quotes are stripped, so quotes anywhere in the
        // final URL are removed.
        String imageurlTrue = UrlUtil.getWholeImageUrl(imageurl).replace("\"", "");
        x.image().bind(viewHoler.cv_item_usericon, imageurlTrue);
        viewHoler.tv_item_username.setText(UserUtil.getNickname(user));

        // A present, positive timestamp is used. A null or zero timestamp falls back to
        // getDatetime() in milliseconds, which must then be non-null.
        if (superLike.getTimestamp() != null && superLike.getTimestamp() > 0) {
            viewHoler.tv_item_time.setText(FormatUtil.getVisitFormatDateTime(superLike.getTimestamp()));
        } else {
            viewHoler.tv_item_time.setText(FormatUtil.getVisitFormatDateTime(superLike.getDatetime().getTime()));
        }

        // Age and city become visible only when they have a value. Otherwise the views return to
        // their layout state.
        viewHoler.tv_me_age.setVisibility(viewHoler.defaultAgeVisibility);
        viewHoler.tv_item_city.setVisibility(viewHoler.defaultCityVisibility);
        if (!TextUtils.isEmpty(user.getBirthday())) {
            int age = UserUtil.getUserAge(user.getBirthday());
            if (age > 0) {
                viewHoler.tv_me_age.setVisibility(View.VISIBLE);
                viewHoler.tv_me_age.setText(age + "");
            }
        }

        if (!TextUtils.isEmpty(user.getCity())) {
            viewHoler.tv_item_city.setVisibility(View.VISIBLE);
            viewHoler.tv_item_city.setText(user.getCity());
        }
        // Sex 1 gets blue styling and sex 2 light red. Other values restore the layout styling.
        if (user.getSex() == 1) {
            viewHoler.iv_me_sex.setImageResource(R.drawable.male);
            viewHoler.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            viewHoler.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (user.getSex() == 2) {
            viewHoler.iv_me_sex.setImageResource(R.drawable.female);
            viewHoler.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            viewHoler.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        } else {
            viewHoler.iv_me_sex.setImageDrawable(viewHoler.defaultSexIcon);
            // Puts back the same Drawable instances read in the holder constructor, undoing the
            // blue or light red badge left by a previous bind of this row.
            viewHoler.ll_area_sexage.setBackgroundDrawable(viewHoler.defaultSexBackground);
            viewHoler.tv_me_age.setTextColor(viewHoler.defaultAgeColors);
        }

    }

    /**
     * Holds the bound views plus the layout's starting state, so that each bind can reset the row
     * before applying new data.
     */
    class ViewHolder {
        @BindView(R.id.cv_item_usericon)
        ImageView cv_item_usericon;
        @BindView(R.id.tv_item_username)
        TextView tv_item_username;
        @BindView(R.id.tv_item_time)
        TextView tv_item_time;
        @BindView(R.id.tv_item_city)
        TextView tv_item_city;
        @BindView(R.id.iv_me_sex)
        ImageView iv_me_sex;
        @BindView(R.id.tv_me_age)
        TextView tv_me_age;
        @BindView(R.id.ll_area_sexage)
        LinearLayout ll_area_sexage;

        int defaultAgeVisibility;
        int defaultCityVisibility;
        Drawable defaultSexIcon;
        Drawable defaultSexBackground;
        ColorStateList defaultAgeColors;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // These values are read right after binding and before any bind changes them. They are
            // therefore the layout's initial values, which setViewHolder relies on to undo another
            // user's styling.
            defaultAgeVisibility = tv_me_age.getVisibility();
            defaultCityVisibility = tv_item_city.getVisibility();
            defaultSexIcon = iv_me_sex.getDrawable();
            defaultSexBackground = ll_area_sexage.getBackground();
            defaultAgeColors = tv_me_age.getTextColors();
        }
    }
}
