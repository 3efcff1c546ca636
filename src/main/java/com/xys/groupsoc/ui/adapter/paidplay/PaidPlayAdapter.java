/*
 * Fills a ListView with paid-play listings, each row combining the listing (image, title, price,
 * rating, tags, sales count) with its publisher (avatar, name, age, sex badge, last login).
 * getView inflates or reuses a row with a ButterKnife-bound ViewHolder kept in the view's tag.
 * setViewHolder fills the listing part and calls setUserData for the publisher part. The adapter
 * only reads its list and sets no click handlers.
 */
package com.xys.groupsoc.ui.adapter.paidplay;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.entity.PaidPlay;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.GradeStarView;
import com.xys.groupsoc.view.MultiLineLinearLayout;

import java.util.Arrays;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 付费意向的适配器
 */

public class PaidPlayAdapter extends BaseAdapter {

    /**
     * Read by getCount and setViewHolder; every item needs a non-null user because setUserData
     * dereferences it.
     */
    private List<PaidPlay> paidPlayList;
    private Context context;


    public PaidPlayAdapter(List<PaidPlay> paidPlayList, Context context) {
        this.paidPlayList = paidPlayList;
        this.context = context;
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_item_paidplay, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for fresh and recycled rows, so each view below is given a value on every path.
        setViewHolder(holder, position);

        return convertView;
    }

    /**
     * 设置数据
     */
    private void setViewHolder(ViewHolder holder, int position) {
        PaidPlay paidPlay = paidPlayList.get(position);
        // Publisher data goes first; setUserData also writes the last-login text into
        // tv_paid_time.
        setUserData(paidPlay.user, holder);


        // The star level is twice the grade; for example, 3.5 gives 7.
        holder.gsv_paid_credit.setFloatLevel(paidPlay.realGrade * 2);

        holder.tv_paid_price.setText(paidPlay.price + "元/" + paidPlay.duration);
        holder.tv_paid_title.setText(paidPlay.title);
        // Shows the sales count followed by the deals suffix, for example "12单成交".
        holder.tv_paid_count.setText(paidPlay.sale_count + "单成交");

        // With an empty feature the previous row's tags are removed from a recycled view.
        if (!TextUtils.isEmpty(paidPlay.feature)) {
            List<String> flagList = Arrays.asList(paidPlay.feature.split(" "));
            holder.ll_paid_flag.setData(flagList, R.drawable.bg_bt_rec_roundangle_purple, Color.parseColor("#FFFFFF"), ResourcesUtil.getDimension(R.dimen.x12));
        } else {
            holder.ll_paid_flag.removeAllViews();
        }


        // Only an isauthor value of 1 shows the author label; anything else hides it.
        if (paidPlay.isauthor == 1) {
            holder.tv_paid_author.setVisibility(View.VISIBLE);
        } else {
            holder.tv_paid_author.setVisibility(View.GONE);
        }

        float realGrade = paidPlay.realGrade;
        // Zero or a negative grade shows the no-rating text; otherwise one decimal, so 4.0 reads
        // "4.0".
        if (realGrade > 0) {
            holder.tv_paid_grade.setText(String.format("%.1f", realGrade));
        } else {
            holder.tv_paid_grade.setText("暂无评分");
        }

        // With no images the ImageView shows the placeholder; the options crop to fill and show
        // placeholders while loading and on failure.
        List<String> imgList = GsonUtil.toList(paidPlay.imgList);
        if (imgList != null && imgList.size() > 0) {
            ImageOptions options = new ImageOptions.Builder()
                    .setCrop(true) // 是否图片裁剪
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLoadingDrawableId(R.drawable.fbdt_tjtp)
                    .setFailureDrawableId(R.drawable.icon_load_fail)
                    .build();
            x.image().bind(holder.iv_paid_iamge, UrlUtil.getWholeImageUrl(imgList.get(0)), options);
        } else {
            // Uses the same drawable as the loading placeholder so a recycled row drops the
            // earlier item's image.
            holder.iv_paid_iamge.setImageResource(R.drawable.fbdt_tjtp);
        }


    }

    private void setUserData(User user, ViewHolder holder) {
        // Prefers the smaller icon URL, then the full one, and strips double quotes from whichever
        // is used. If both are empty, iconUrl stays empty and is bound anyway.
        String iconUrl = "";
        if (!TextUtils.isEmpty(user.getIconurl_smaller())) {
            iconUrl = user.getIconurl_smaller().replace("\"", "");
        } else if (!TextUtils.isEmpty(user.getIconurl())) {
            iconUrl = user.getIconurl().replace("\"", "");
        }
        x.image().bind(holder.cv_item_usericon, UrlUtil.getWholeImageUrl(iconUrl));
        if (!TextUtils.isEmpty(user.getNickname())) {
            holder.tv_item_username.setText(user.getNickname());
        } else {
            // Without a nickname the name falls back to "用户" plus the user id.
            holder.tv_item_username.setText("用户" + user.getId());
        }

        // 年龄
        holder.tv_me_age.setText("");
        if (!TextUtils.isEmpty(user.getBirthday())) {
            // The age is set only when it is positive; otherwise the age text stays empty.
            int age = UserUtil.getUserAge(user.getBirthday());
            if (age > 0) {
                holder.tv_me_age.setText(age + "");
            }
        }

        // 性别
        if (user.getSex() == 1) {
            holder.iv_me_sex.setImageResource(R.drawable.male);
            holder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            holder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (user.getSex() == 2) {
            holder.iv_me_sex.setImageResource(R.drawable.female);
            holder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            holder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        } else {
            holder.iv_me_sex.setImageResource(R.drawable.male);
            holder.ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            holder.tv_me_age.setTextColor(holder.defaultAgeColors);
        }

        // The last login time is formatted by getVisitFormatDateTime and followed by "登录".
        holder.tv_paid_time.setText(FormatUtil.getVisitFormatDateTime(user.getLast_login_time()) + "登录");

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
        @BindView(R.id.tv_paid_author)
        TextView tv_paid_author;
        @BindView(R.id.tv_paid_time)
        TextView tv_paid_time;
        @BindView(R.id.gsv_paid_credit)
        GradeStarView gsv_paid_credit;

        @BindView(R.id.tv_item_username)
        TextView tv_item_username;
        @BindView(R.id.cv_item_usericon)
        ImageView cv_item_usericon;
        @BindView(R.id.tv_me_age)
        TextView tv_me_age;
        @BindView(R.id.tv_paid_count)
        TextView tv_paid_count;
        @BindView(R.id.iv_me_sex)
        ImageView iv_me_sex;
        @BindView(R.id.ll_area_sexage)
        LinearLayout ll_area_sexage;

        /**
         * The age text colors taken from the layout, used to undo a male or female color on a
         * recycled row whose user has neither sex value.
         */
        ColorStateList defaultAgeColors;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Read right after binding and before any setTextColor call, so it holds the layout's
            // own colors.
            defaultAgeColors = tv_me_age.getTextColors();
        }
    }
}
