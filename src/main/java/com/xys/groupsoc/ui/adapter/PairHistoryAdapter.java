/*
 * Lists past pair results, one row per PairResultItem. Each row shows an icon, a title, a success
 * or failure state with an image, and a date-time. Rows are recycled through a view holder stored
 * in each row view's tag, so the child views are looked up only once per row view.
 */
package com.xys.groupsoc.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.http.entity.PairResultItem;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.UrlUtil;

import java.util.List;

import org.xutils.x;

public class PairHistoryAdapter extends BaseAdapter {
    private List<PairResultItem> friendRelationList;
    private Context context;

    public PairHistoryAdapter(List<PairResultItem> friendRelationList, Context context){
        this.friendRelationList=friendRelationList;
        this.context=context;
    }

    @Override
    public int getCount() {
        return friendRelationList.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        final PairResultItem hr = friendRelationList.get(i);
        // On the first use of a row view, the layout is inflated and its five child views are
        // cached in a MyHolder attached with setTag. A recycled view returns the same holder
        // through getTag, which skips the findViewById calls.
        MyHolder holder=null;
        if(view!=null){
            holder=(MyHolder)view.getTag();
        } else{
            view=View.inflate(context,R.layout.list_pairhistory_item,null);
            holder=new MyHolder();
            ImageView iv_pair_image=(ImageView)view.findViewById(R.id.iv_pair_image);
            holder.iv_pair_image=iv_pair_image;
            TextView tv_pair_name=(TextView)view.findViewById(R.id.tv_pair_name);
            holder.tv_pair_name=tv_pair_name;
            TextView tv_pair_state=(TextView)view.findViewById(R.id.tv_pair_state);
            holder.tv_pair_state=tv_pair_state;
            ImageView iv_pair_stateimg=(ImageView)view.findViewById(R.id.iv_pair_stateimg);
            holder.iv_pair_stateimg=iv_pair_stateimg;
            TextView iv_pair_datetime=(TextView)view.findViewById(R.id.iv_pair_datetime);
            holder.iv_pair_datetime=iv_pair_datetime;
            view.setTag(holder);
        }
        // With no icon URL the default head is shown, so a recycled row does not show the previous
        // item's icon.
        if(!TextUtils.isEmpty(hr.getIconUrl())){
            x.image().bind(holder.iv_pair_image,UrlUtil.getWholeImageUrl(hr.getIconUrl()));
        }else{
            holder.iv_pair_image.setImageResource(R.drawable.icon_default_head);
        }
        holder.tv_pair_name.setText(hr.getTitle());
        // The state is parsed only when FormatUtil reports it as numeric. A state of 1 gives the
        // success text and the yilianjie image, and any other number, such as 0, gives the failure
        // text and the duankai image. A non-numeric state skips both branches, leaving the state
        // views as they were.
        if(FormatUtil.isNumeric(hr.getState())){
            if(Integer.parseInt(hr.getState())==1){
                holder.tv_pair_state.setText("抽盒成功");
                holder.iv_pair_stateimg.setImageResource(R.drawable.yilianjie);
            }else{
                holder.tv_pair_state.setText("抽盒失败");
                holder.iv_pair_stateimg.setImageResource(R.drawable.duankai);
            }
        }
        // The date-time string is shown as received, without formatting.
        holder.iv_pair_datetime.setText(hr.getDatetime());
        return view;
    }
    /**
     * Holds a row's five child views so a recycled row can be refilled without searching the
     * layout again.
     */
    class MyHolder{
        ImageView iv_pair_image;
        TextView tv_pair_name;
        TextView tv_pair_state;
        ImageView iv_pair_stateimg;
        TextView iv_pair_datetime;
    }
}
