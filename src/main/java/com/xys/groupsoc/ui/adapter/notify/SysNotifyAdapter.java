/*
 * Lists system notifications, one row each, with a title, a time, a remark and up to two content
 * lines whose labels depend on the notification type. getView reuses the holder kept in a recycled
 * row's tag or inflates a new row. setViewHolder then overwrites that row from the item at the
 * same position.
 */
package com.xys.groupsoc.ui.adapter.notify;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.NotifyType;
import com.xys.groupsoc.http.entity.Notify;
import com.xys.groupsoc.util.FormatUtil;

import java.util.Date;
import java.util.List;

public class SysNotifyAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, held by reference; its size is the row count, so an empty list shows no
     * rows.
     */
    private List<Notify> mNotifyList;

    public SysNotifyAdapter(List<Notify> unReadMsgListResultList, Context context) {
        this.mNotifyList = unReadMsgListResultList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mNotifyList.size();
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
        ViewHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.view_item_notify_sys, null);//设置布局
            holder = new ViewHolder(view);
            view.setTag(holder);//缓存 将它记录在view里面
        } else {
            holder = (ViewHolder) view.getTag();//取出缓存
        }
        setViewHolder(holder, i);
        return view;
    }

    /**
     * Not static, so each holder also keeps a reference to its adapter.
     */
    class ViewHolder {
        @BindView(R.id.tv_notify_title)
        TextView tv_notify_title; //标题
        @BindView(R.id.tv_notify_datetime)
        TextView tv_notify_datetime;//时间
        @BindView(R.id.tv_notify_content1)
        TextView tv_notify_content1;//内容1
        @BindView(R.id.tv_notify_content2)
        TextView tv_notify_content2;//内容2
        @BindView(R.id.tv_notify_remark)
        TextView tv_notify_remark;//备注

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void setViewHolder(ViewHolder holder, int position) {
        Notify notify = mNotifyList.get(position);
        holder.tv_notify_title.setText(notify.getTitle());
        // The timestamp is passed to java.util.Date, which reads it as milliseconds since the
        // epoch, before formatting.
        holder.tv_notify_datetime.setText(FormatUtil.getDynamicsFormatTime(new Date(notify.getTimestamp())));
        holder.tv_notify_remark.setText(notify.getRemark());
        // The second line is made visible first, so only ALL without sub-content hides it again.
        holder.tv_notify_content2.setVisibility(View.VISIBLE);
        // The raw type is mapped to a NotifyType. The three order cases share the first label and
        // differ only in the second.
        switch (NotifyType.getNotifyType(notify.getType())) {
            case ALL: //全部通知
                holder.tv_notify_content1.setText("通知内容：" + notify.getContent());
                // Only ALL treats the sub-content as optional: an empty one hides the second line,
                // while the order types always show it, even when empty.
                if (!TextUtils.isEmpty(notify.getSubContent())) {
                    holder.tv_notify_content2.setText("通知详情：" + notify.getSubContent());
                } else {
                    //隐藏第二内容
                    holder.tv_notify_content2.setVisibility(View.GONE);
                }
                break;
            case OrderRefund: //订单退款
                holder.tv_notify_content1.setText("商品名称：" + notify.getContent());
                holder.tv_notify_content2.setText("退款结果：" + notify.getSubContent());
                break;
            case OrderConfirm://订单确认
                holder.tv_notify_content1.setText("商品名称：" + notify.getContent());
                holder.tv_notify_content2.setText("订单确认：" + notify.getSubContent());
                break;
            case OrderAppeal://订单申诉
                holder.tv_notify_content1.setText("商品名称：" + notify.getContent());
                holder.tv_notify_content2.setText("申诉结果：" + notify.getSubContent());
                break;
            default:
        }

    }
}
