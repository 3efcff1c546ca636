/*
 * Supplies list rows from PaidPlay records with the view_item_homepaidplay layout, showing price,
 * title, number of completed sales and first image. getView inflates a row only when none is
 * recycled, keeps its views in a ViewHolder stored as the row's tag, and passes it to
 * setViewHolder for the given position. The caller's list is held by reference, so its current
 * size drives getCount, and it must not be null.
 */
package com.xys.groupsoc.ui.adapter.paidplay;

import android.content.Context;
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

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HomePgaePaidPlayAdapter extends BaseAdapter {
    private List<PaidPlay> paidPlayList;
    private Context context;

    public HomePgaePaidPlayAdapter(List<PaidPlay> paidPlay, Context context) {
        this.paidPlayList = paidPlay;
        this.context = context;
    }

    @Override
    public int getCount() {
        return paidPlayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Null for every position, and getItemId returns 0, so callers cannot reach a row's record
        // through these methods.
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
            convertView = View.inflate(context, R.layout.view_item_homepaidplay, null);
            viewHolder = new ViewHolder(convertView);
            // The tag is read back and cast in the else branch, so rows handed back must have been
            // made here.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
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
        User user = paidPlay.user;

        // Price, "元/" and duration are concatenated, e.g. price 30 and duration 2 give "30元/2".
        viewHolder.tv_paid_price.setText(paidPlay.price + "元/" + paidPlay.duration);
        viewHolder.tv_paid_title.setText(paidPlay.title);

        // The sale count is followed by "单成交", e.g. 12 shows "12单成交".
        viewHolder.tv_paid_buycount.setText(paidPlay.sale_count+"单成交");

        List<String> imgList = GsonUtil.toList(paidPlay.imgList);
        // The image view is cleared when there are no images, so a recycled row does not keep its
        // old picture.
        if (imgList != null && imgList.size() > 0) {
            ImageOptions options = new ImageOptions.Builder()
                    .setCrop(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLoadingDrawableId(R.drawable.fbdt_tjtp)
                    .setFailureDrawableId(R.drawable.icon_load_fail).build();
            // The first entry is loaded as stored, asynchronously, with center crop and the
            // loading and failure drawables above.
            x.image().bind(viewHolder.iv_paid_iamge, imgList.get(0), options);
        } else {
            viewHolder.iv_paid_iamge.setImageDrawable(null);
        }

    }

    /**
     * item的视图控件
     */
    class ViewHolder {
        @BindView(R.id.iv_paid_iamge)
        ImageView iv_paid_iamge;
        @BindView(R.id.tv_paid_title)
        TextView tv_paid_title;
        @BindView(R.id.tv_paid_price)
        TextView tv_paid_price;
        @BindView(R.id.tv_paid_buycount)
        TextView tv_paid_buycount;

        ViewHolder(View view) {
            // Binds all four annotated fields, so the layout must contain each of their ids.
            ButterKnife.bind(this, view);
        }
    }
}
