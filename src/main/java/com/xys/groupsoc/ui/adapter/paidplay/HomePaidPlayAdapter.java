/*
 * Supplies list rows from PaidPlay records, each showing the publishing user's name, sex icon and
 * last-login time next to the offer's price, title, badges and first image. getView inflates
 * view_item_paidplay_home only when no row is recycled, caches its views in a ViewHolder kept as
 * the row's tag, and hands the holder to setViewHolder, which in turn calls setUserData for the
 * record's user. The list is held by the caller's reference and must not be null.
 */
package com.xys.groupsoc.ui.adapter.paidplay;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bmob.v3.helper.GsonUtil;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.entity.PaidPlay;
import com.xys.groupsoc.util.FormatUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HomePaidPlayAdapter extends BaseAdapter {
    private List<PaidPlay> paidPlayList;
    private Context context;

    public HomePaidPlayAdapter(List<PaidPlay> paidPlay, Context context) {
        this.paidPlayList = paidPlay;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Size is read on each call, so it follows changes to the shared list; getView expects
        // positions in 0..size-1.
        return paidPlayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Null for every position, with getItemId returning 0, so these methods give no way to
        // reach a row's record.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the list applies default layout params instead of the
            // XML root's layout attributes.
            convertView = View.inflate(context, R.layout.view_item_paidplay_home, null);
            viewHolder = new ViewHolder(convertView);
            // Storing the holder as the tag is what the else branch depends on when it casts a
            // recycled row's tag.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows, which is why each badge below is set both visible and
        // gone rather than only one way.
        setViewHolder(viewHolder, position);
        return convertView;
    }

    /**
     * 设置该item的布局及显示数据
     *
     * @param viewHolder
     * @param position
     */
    private void setViewHolder(ViewHolder viewHolder, final int position) {
        PaidPlay paidPlay = paidPlayList.get(position);
        // The user must be non-null, since setUserData calls its getters without a check.
        User user = paidPlay.user;
        setUserData(user, viewHolder);
        // Price, the "元/" separator and duration are concatenated, e.g. price 30 and duration 2
        // give "30元/2".
        viewHolder.tv_paid_price.setText(paidPlay.price + "元/" + paidPlay.duration);
        viewHolder.tv_paid_title.setText(paidPlay.title);

        // Only the exact value 1 shows the author badge; any other value hides it.
        if (paidPlay.isauthor == 1) {
            viewHolder.gsv_paid_author.setVisibility(View.VISIBLE);
        } else {
            viewHolder.gsv_paid_author.setVisibility(View.GONE);
        }
        // The test is strict: a sale count of 5 hides the hot badge, 6 shows it.
        if (paidPlay.sale_count > 5) {
            viewHolder.gsv_paid_hot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.gsv_paid_hot.setVisibility(View.GONE);
        }
        // A realGrade of exactly 3 keeps the credit badge hidden; it shows only above 3.
        if (paidPlay.realGrade>3){
            viewHolder.gsv_paid_credit.setVisibility(View.VISIBLE);
        }else {
            viewHolder.gsv_paid_credit.setVisibility(View.GONE);
        }

        List<String> imgList = GsonUtil.toList(paidPlay.imgList);
        // The first image is loaded only when the list is non-empty. Otherwise the image view is
        // cleared.
        if (imgList != null && imgList.size() > 0) {
            ImageOptions options = new ImageOptions.Builder()
                    .setCrop(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLoadingDrawableId(R.drawable.fbdt_tjtp)
                    .setFailureDrawableId(R.drawable.icon_load_fail).build();
            // Loaded asynchronously with center crop, the fbdt_tjtp placeholder while loading and
            // icon_load_fail on failure.
            x.image().bind(viewHolder.iv_paid_iamge, imgList.get(0), options);
        } else {
            viewHolder.iv_paid_iamge.setImageDrawable(null);
        }

    }

    private void setUserData(User user, ViewHolder viewHolder) {
        // A null or empty nickname falls back to "用户" followed by the id, e.g. id 42 shows "用户42".
        if (!TextUtils.isEmpty(user.getNickname())) {
            viewHolder.tv_item_username.setText(user.getNickname());
        } else {
            viewHolder.tv_item_username.setText("用户" + user.getId());
        }
        // Sex values other than 1 or 2 restore the layout's icon.
        if (user.getSex() == 1) {
            viewHolder.iv_me_sex.setImageResource(R.drawable.male);
        } else if (user.getSex() == 2) {
            viewHolder.iv_me_sex.setImageResource(R.drawable.female);
        } else {
            viewHolder.iv_me_sex.setImageResource(R.drawable.male);
        }
        // The raw last-login value is formatted by FormatUtil.getVisitFormatDateTime before it
        // goes into the row's time field.
        String finalLastLoginTime = FormatUtil.getVisitFormatDateTime(user.getLast_login_time());
        viewHolder.tv_paid_time.setText(finalLastLoginTime);
    }

    /**
     * item的视图控件
     */
    class ViewHolder {
        @BindView(R.id.tv_item_username)
        TextView tv_item_username;
        @BindView(R.id.iv_me_sex)
        ImageView iv_me_sex;
        @BindView(R.id.gsv_paid_hot)
        ImageView gsv_paid_hot;
        @BindView(R.id.iv_paid_iamge)
        ImageView iv_paid_iamge;
        @BindView(R.id.tv_paid_title)
        TextView tv_paid_title;
        @BindView(R.id.tv_paid_price)
        TextView tv_paid_price;
        @BindView(R.id.gsv_paid_author)
        ImageView gsv_paid_author;
        @BindView(R.id.gsv_paid_credit)
        ImageView gsv_paid_credit;
        @BindView(R.id.tv_paid_grade)
        TextView tv_paid_grade;
        @BindView(R.id.tv_paid_time)
        TextView tv_paid_time;

        ViewHolder(View view) {
            // Fills all ten annotated fields from the row, so the layout must contain every one of
            // their ids.
            ButterKnife.bind(this, view);
        }
    }
}
