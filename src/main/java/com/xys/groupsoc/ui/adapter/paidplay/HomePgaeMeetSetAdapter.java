/*
 * Supplies list rows from MeetSet records using the view_item_homepaidplay layout, the same layout
 * HomePgaePaidPlayAdapter inflates. getView creates or reuses a row, caching its four views in a
 * ViewHolder held as the row's tag, and setViewHolder writes the price, title and first image for
 * the position. The caller's list is held by reference and must not be null.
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
import com.xys.groupsoc.bean.MeetSet;
import com.xys.groupsoc.util.UrlUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HomePgaeMeetSetAdapter extends BaseAdapter {
    private List<MeetSet> paidPlayList;
    private Context context;

    public HomePgaeMeetSetAdapter(List<MeetSet> paidPlay, Context context) {
        this.paidPlayList = paidPlay;
        this.context = context;
    }

    @Override
    public int getCount() {
        return paidPlayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Null for every position, with getItemId returning 0, so row data is not reachable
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
            // The cached holder lets recycled rows skip id lookups; the else branch casts the tag
            // back.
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
        MeetSet paidPlay = paidPlayList.get(position);

        // Unlike HomeMeetSetAdapter there is no slash, e.g. money 50 shows "50元".
        viewHolder.tv_paid_price.setText(paidPlay.money + "元");
        viewHolder.tv_paid_title.setText(paidPlay.title);

        List<String> imgList = GsonUtil.toList(paidPlay.imgList);
        // A null or empty parse result clears the image, so a recycled row does not keep the
        // previous record's picture.
        if (imgList != null && imgList.size() > 0) {
            ImageOptions options = new ImageOptions.Builder()
                    .setCrop(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLoadingDrawableId(R.drawable.fbdt_tjtp)
                    .setFailureDrawableId(R.drawable.icon_load_fail).build();
            // Unlike the other adapters, the first entry goes through UrlUtil.getWholeImageUrl
            // before the asynchronous load.
            x.image().bind(viewHolder.iv_paid_iamge, UrlUtil.getWholeImageUrl(imgList.get(0)), options);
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
            ButterKnife.bind(this, view);
        }
    }
}
