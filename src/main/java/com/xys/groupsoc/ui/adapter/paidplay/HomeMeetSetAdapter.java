/*
 * Supplies rows for a list widget from a list of MeetSet records. getView inflates
 * view_item_meetset_home only when no recycled row is offered, keeps the looked-up views in a
 * ViewHolder stored as the row's tag, and then calls setViewHolder to write the price, title and
 * first image of the record at that position. The adapter keeps the caller's list by reference, so
 * getCount and setViewHolder read its current contents; it must not be null.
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
import com.xys.groupsoc.bean.MeetSet;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.util.FormatUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HomeMeetSetAdapter extends BaseAdapter {
    private List<MeetSet> paidPlayList;
    private Context context;

    public HomeMeetSetAdapter(List<MeetSet> paidPlay, Context context) {
        this.paidPlayList = paidPlay;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Size is read on every call, and the position passed to getView is expected to lie in
        // 0..size-1.
        return paidPlayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0, so row data cannot be obtained
        // through these two methods.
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
            // Inflated without a parent, so the XML root's layout attributes are not applied and
            // the list gives the row default layout params.
            convertView = View.inflate(context, R.layout.view_item_meetset_home, null);
            viewHolder = new ViewHolder(convertView);
            // The tag lets a recycled row skip the id lookups; the else branch casts it, relying
            // on every row passed back having been created here.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so each value it writes replaces whatever the row
        // showed before.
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
        MeetSet paidPlay = paidPlayList.get(position);
        // The amount is followed by "元/" with nothing after it, e.g. money 50 shows "50元/".
        viewHolder.tv_paid_price.setText(paidPlay.money + "元/");
        viewHolder.tv_paid_title.setText(paidPlay.title);

        // Only the first image of the JSON list is shown. For a row with no images the image view
        // is cleared.
        List<String> imgList = GsonUtil.toList(paidPlay.imgList);
        if (imgList != null && imgList.size() > 0) {
            // Options are rebuilt on each call: crop to center, show fbdt_tjtp while loading and
            // icon_load_fail if loading fails.
            ImageOptions options = new ImageOptions.Builder()
                    .setCrop(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLoadingDrawableId(R.drawable.fbdt_tjtp)
                    .setFailureDrawableId(R.drawable.icon_load_fail).build();
            // The loader binds asynchronously, so the picture may appear after getView has
            // returned.
            x.image().bind(viewHolder.iv_paid_iamge, imgList.get(0), options);
        } else {
            viewHolder.iv_paid_iamge.setImageDrawable(null);
        }

    }

    private void setUserData(User user, ViewHolder viewHolder) {
        if (!TextUtils.isEmpty(user.getNickname())) {
            viewHolder.tv_item_username.setText(user.getNickname());
        } else {
            viewHolder.tv_item_username.setText("用户" + user.getId());
        }
        // Sex values other than 1 or 2 restore the layout's icon, so a recycled row never keeps the
        // previous row's icon.
        if (user.getSex() == 1) {
            viewHolder.iv_me_sex.setImageResource(R.drawable.male);
        } else if (user.getSex() == 2) {
            viewHolder.iv_me_sex.setImageResource(R.drawable.female);
        } else {
            viewHolder.iv_me_sex.setImageResource(R.drawable.male);
        }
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

        /**
         * ButterKnife.bind fills the annotated fields from the row view, so the holder works only
         * with a layout holding all ten ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
