/*
 * Shows dating events as rows with an image, a title, a time, a running or finished state and a
 * participant count. getView inflates and looks up a new row on every call and keeps no holder, so
 * each row is built from scratch from the DatingEvent at that position.
 */
package com.xys.groupsoc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.DatingEvent;
import com.xys.groupsoc.util.UrlUtil;

import java.util.List;

import org.xutils.x;

public class DatingEventAdapter extends BaseAdapter {

    private Context context;
    private List<DatingEvent> articleList;

    public DatingEventAdapter(List<DatingEvent> articleList, Context context) {
        super();
        this.articleList = articleList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return articleList.size();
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
        // convertView is replaced on every call, so views offered for reuse are never used.
        convertView = View.inflate(context, R.layout.view_item_dataevent, null);
        ImageView iv_article_iamge = (ImageView) convertView.findViewById(R.id.iv_dataeventitem_iamge);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_dataeventitem_title);
        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_dataeventitem_time);
        TextView tv_state = (TextView) convertView.findViewById(R.id.tv_dataeventitem_state);
        TextView tv_partNumber = (TextView) convertView.findViewById(R.id.tv_dataeventitem_partNumber);

        DatingEvent article = articleList.get(position);
        // The stored image path is made into a full URL by UrlUtil before xUtils loads it.
        x.image().bind(iv_article_iamge, UrlUtil.getWholeImageUrl(article.getImageUrl()));
        tv_title.setText(article.getTitle());
        // The label is joined to the time exactly as the event holds it.
        tv_time.setText("活动时间："+article.getTime());
        // state 1 means the event is still running
        if (article.getState()==1){
            tv_state.setText("进行中");
            tv_state.setTextColor(context.getResources().getColor(R.color.app_main_backcolor));
        }else {
            tv_state.setText("已结束");
            tv_state.setTextColor(context.getResources().getColor(R.color.app_dataevent_over));
        }
        // The participant count is appended as text after its label.
        tv_partNumber.setText("参与人数："+article.getPartNumber());

        return convertView;
    }

}
