/*
 * Feeds an AdapterView list of received letters, one row per LetterResult, each pairing the
 * sending User with the Letter. getView inflates view_item_received_letter only when no recycled
 * row is passed in, keeps a ViewHolder in the row's tag, and hands it to setViewHolder, which
 * rewrites the row for the current position. Because rows are reused, setViewHolder sets or resets
 * the age, city, sex styling and read label on every call, not only when data is present. Tapping
 * the avatar or the name opens UserHomepageActivity for the sender's id.
 */
package com.xys.groupsoc.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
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
import com.xys.groupsoc.bean.Letter;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.entity.LetterResult;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import java.util.List;

import org.xutils.x;

public class ReceivedLetterAdapter extends BaseAdapter {

    /**
     * Held by reference. getCount and setViewHolder read whatever this list contains at the moment
     * they run.
     */
    private List<LetterResult> letterResultList;
    private Context context;


    public ReceivedLetterAdapter(List<LetterResult> letterResultList, Context context) {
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
        // A null convertView means there is no row to reuse. Only then is the layout inflated and
        // the ButterKnife lookups run. The holder is stored in the tag so that later reuse of this
        // row skips both steps.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_item_received_letter, null);

            viewHoler = new ViewHolder(convertView);
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHolder) convertView.getTag();
        }

        setViewHolder(viewHoler, position);
        return convertView;
    }

    private void setViewHolder(ViewHolder viewHoler, int position) {
        // user and letter are read with no null check, so every LetterResult at a shown position
        // must carry both.
        final User user = letterResultList.get(position).user;
        Letter letter = letterResultList.get(position).letter;

        // Prefers the smaller icon URL and falls back to the full icon URL only when the smaller
        // one is null or empty.
        String imageurl = user.getIconurl_smaller();
        if (TextUtils.isEmpty(imageurl)) {
            imageurl = user.getIconurl();
        }

        // The stored path is made whole first, and double-quote characters are stripped
        // afterwards. Quotes anywhere in the finished URL are therefore removed.
        String imageurlTrue = UrlUtil.getWholeImageUrl(imageurl).replace("\"", "");
        x.image().bind(viewHoler.cv_item_usericon, imageurlTrue);
        viewHoler.tv_item_username.setText(UserUtil.getNickname(user));

        // A present, positive timestamp is used directly. A null or zero timestamp falls back to
        // the milliseconds of getDatetime(), which must then be non-null.
        if (letter.getTimestamp() != null && letter.getTimestamp() > 0) {
            viewHoler.tv_item_time.setText(FormatUtil.getVisitFormatDateTime(letter.getTimestamp()));
        } else {
            viewHoler.tv_item_time.setText(FormatUtil.getVisitFormatDateTime(letter.getDatetime().getTime()));
        }
        viewHoler.tv_item_text.setText(letter.getText());
        viewHoler.tv_item_title.setText(letter.getTitle());

        // Age is shown only for a non-empty birthday that gives a positive age. Otherwise the view
        // is hidden.
        viewHoler.tv_me_age.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(user.getBirthday())) {
            int age = UserUtil.getUserAge(user.getBirthday());
            if (age > 0) {
                viewHoler.tv_me_age.setVisibility(View.VISIBLE);
                viewHoler.tv_me_age.setText(age + "");
            }
        }

        // City is hidden first for the same reuse reason, and is shown again only when the city is
        // non-empty.
        viewHoler.tv_item_city.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(user.getCity())) {
            viewHoler.tv_item_city.setVisibility(View.VISIBLE);
            viewHoler.tv_item_city.setText(user.getCity());
        }
        // Sex 1 gets the male icon, the blue badge and the male age colour. Sex 2 gets the female
        // icon, the light red badge and the female age colour. Any other value restores the
        // layout's icon, badge and age colour.
        if (user.getSex() == 1) {
            viewHoler.iv_me_sex.setImageResource(R.drawable.male);
            viewHoler.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            viewHoler.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (user.getSex() == 2) {
            viewHoler.iv_me_sex.setImageResource(R.drawable.female);
            viewHoler.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            viewHoler.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        } else {
            // An unknown sex still gets the male icon and the blue badge. Only the age colour
            // comes from the default captured when the holder was built.
            viewHoler.iv_me_sex.setImageResource(R.drawable.male);
            viewHoler.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            viewHoler.tv_me_age.setTextColor(viewHoler.defaultAgeColors);
        }

        // Only an isread value of 0 counts as unread. Any other value shows the read label in
        // grey.
        if (letter.getIsread() == 0) {
            viewHoler.tv_item_readstate.setText("未读");
            viewHoler.tv_item_readstate.setTextColor(Color.parseColor("#DA9090"));
        } else {
            viewHoler.tv_item_readstate.setText("已读");
            viewHoler.tv_item_readstate.setTextColor(Color.parseColor("#999999"));
        }

        // One Bundle is built per bind to hold the sender id, and both listeners below share it.
        // Each bind replaces the listeners on a reused row, so a tap opens the user currently
        // shown in that row.
        final Bundle bundle = new Bundle();
        bundle.putString("userid", user.getId());

        viewHoler.cv_item_usericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.showActivity(context, UserHomepageActivity.class, bundle);
            }
        });

        viewHoler.tv_item_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.showActivity(context, UserHomepageActivity.class, bundle);
            }
        });
    }

    /**
     * Holds the row's bound views plus the age text colours the layout starts with.
     */
    class ViewHolder {
        @BindView(R.id.cv_item_usericon)
        ImageView cv_item_usericon;
        @BindView(R.id.tv_item_username)
        TextView tv_item_username;
        @BindView(R.id.tv_item_title)
        TextView tv_item_title;
        @BindView(R.id.tv_item_text)
        TextView tv_item_text;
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
        @BindView(R.id.tv_item_readstate)
        TextView tv_item_readstate;

        ColorStateList defaultAgeColors;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Captured right after binding and before any setTextColor call, so it holds the
            // layout's own colours for restoring on rows with an unknown sex.
            defaultAgeColors = tv_me_age.getTextColors();
        }
    }
}
