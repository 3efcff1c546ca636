/*
 * Shows one row per report or feedback outcome, choosing the heading, closing note and labels from
 * the item's channel. getView reuses the holder stored in a recycled row's tag, or inflates and
 * tags a new row. setView then overwrites the row's text from the item at that position. The
 * result text may carry a second part after a '#', which is split off and shown as a separate
 * line.
 */
package com.xys.groupsoc.ui.adapter.notify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xys.groupsoc.R;
import com.xys.groupsoc.http.entity.ReportDealwithResult;
import com.xys.groupsoc.http.parm.ReportIllegalParam;
import com.xys.groupsoc.util.FormatUtil;

import java.util.List;

public class ReportNotifyAdapter extends BaseAdapter {
    private static final String TAG = "unReadMsgListResultAdapter";
    private List<ReportDealwithResult> reportDealwithResultList;
    private Context context;
    private OnItemReplayClickListener onItemReplayClickListener;

    public ReportNotifyAdapter(List<ReportDealwithResult> reportDealwithResultList, Context context) {
        this.reportDealwithResultList = reportDealwithResultList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // No placeholder row here: an empty list yields zero rows.
        return reportDealwithResultList.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Every row this adapter creates carries a holder tag, so any recycled view is taken to
        // hold one.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = View.inflate(context, R.layout.view_item_notify_report, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        setView(holder, i);
        return view;
    }

    private void setView(ViewHolder holder, final int i) {
        ReportDealwithResult report = reportDealwithResultList.get(i);
        // The notice time comes from datetime, while the time line below shows reportDatetime as
        // given.
        holder.tv_notify_datetime.setText(FormatUtil.getDynamicsFormatTime(report.datetime));
        // The raw channel value is mapped to an enum constant, and the switch below picks the
        // texts for each constant.
        ReportIllegalParam.ReportChannel channel = ReportIllegalParam.ReportChannel.getReportChannel(report.channel);
        String reportChannel = "";
        String reportReason = "";
        switch (channel) {
            case DynamicReport:
                // For both report channels, a type of 1 selects the success heading and any other
                // value selects the failure heading.
                if (report.type == 1) {
                    holder.tv_notify_state.setText("举报成功通知");
                } else {
                    holder.tv_notify_state.setText("举报失败通知");
                }
                holder.tv_notify_tips.setText("感谢您的反馈，谢谢您为净化网络环境做出的贡献！");
                reportReason = "举报对象：发布动态存在违规内容";
                reportChannel = "举报时间：";
                break;
            case UserReport:
                if (report.type == 1) {
                    holder.tv_notify_state.setText("举报成功通知");
                } else {
                    holder.tv_notify_state.setText("举报失败通知");
                }
                holder.tv_notify_tips.setText("感谢您的反馈，谢谢您为净化网络环境做出的贡献！");
                // User reports embed the other user's id in the object label; for example,
                // otherUserid 7 ends the label with (id:7).
                reportReason = "举报对象：" + "用户账号(id:" + report.otherUserid + ")";
                reportChannel = "举报时间：";
                break;
            case Suggestion:
                holder.tv_notify_state.setText("收到您的反馈通知");
                holder.tv_notify_tips.setText("感谢您的反馈，您的支持就是我们的动动力！");
                // Feedback channels prefix the user's own text with the channel's desc; in the
                // breakdown case, the constant named there is the same one as channel.
                reportReason = channel.desc + "：" + report.reportContent;
                reportChannel = "反馈时间：";
                break;
            case BreakdownReport:
                holder.tv_notify_state.setText("收到您的反馈通知");
                holder.tv_notify_tips.setText("感谢您的反馈，您的支持就是我们的动动力！");
                reportReason = ReportIllegalParam.ReportChannel.BreakdownReport.desc + "：" + report.reportContent;
                reportChannel = "反馈时间：";
                break;
            default:
                // Any other channel gets generic labels.
                reportChannel = "时间";
                reportReason = "对象：";
                break;
        }
        // reportChannel is a label prefix, so the line reads that label followed by
        // reportDatetime.
        holder.tv_notify_reporttime.setText(reportChannel + report.reportDatetime);
        holder.tv_notify_object.setText(reportReason);
        // Splitting on '#' turns "done#retry later" into the result done and the suggestion retry
        // later. Text without '#' keeps the suggestion hidden. String.split drops trailing empty
        // parts, so "done#" also yields one part.
        String[] result = report.result.split("#");
        if (result.length > 1) {
            holder.tv_notify_kefusuggest.setVisibility(View.VISIBLE);
            holder.tv_notify_result.setText("反馈结果：" + result[0]);
            holder.tv_notify_kefusuggest.setText("客服建议：" + result[1]);
        } else {
            holder.tv_notify_kefusuggest.setVisibility(View.GONE);
            holder.tv_notify_result.setText("反馈结果：" + report.result);
        }
    }


    /**
     * Cached views for one report row, bound once when the row is inflated.
     */
    static class ViewHolder {
        @BindView(R.id.tv_notify_state)
        TextView tv_notify_state;
        @BindView(R.id.tv_notify_datetime)
        TextView tv_notify_datetime;
        @BindView(R.id.tv_notify_reporttime)
        TextView tv_notify_reporttime;
        @BindView(R.id.tv_notify_object)
        TextView tv_notify_object;
        @BindView(R.id.tv_notify_result)
        TextView tv_notify_result;
        @BindView(R.id.tv_notify_kefusuggest)
        TextView tv_notify_kefusuggest;
        @BindView(R.id.tv_notify_tips)
        TextView tv_notify_tips;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemReplayClickListener {
        void onClick(int position);
    }

    public void setOnItemReplayClickListener(OnItemReplayClickListener listener) {
        this.onItemReplayClickListener = listener;
    }
}
