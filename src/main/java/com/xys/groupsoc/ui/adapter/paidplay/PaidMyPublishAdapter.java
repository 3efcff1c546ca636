/*
 * Fills a ListView with the current user's paid-play listings and lets the user take one off sale,
 * put it back on sale, delete it, or open an authentication page. getView inflates or reuses a
 * row, keeps a ButterKnife-bound ViewHolder in the view's tag, and setViewHolder copies one
 * PaidPlay into it and wires the row's buttons. Start and stop use a new presenter per click whose
 * success callback writes the new state into the PaidPlay and redraws the list. Delete goes
 * through one shared presenter that reports back to this adapter, which only notifies the
 * OnStateChangeListener so its owner can reload.
 */
package com.xys.groupsoc.ui.adapter.paidplay;

import android.content.Context;
import android.content.DialogInterface;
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
import com.xys.groupsoc.http.entity.PaidPlay;
import com.xys.groupsoc.presenter.paidplay.impl.DeletePaidPlayPresenterImpl;
import com.xys.groupsoc.presenter.paidplay.impl.StartOrStopPaidPlayPresenterImpl;
import com.xys.groupsoc.ui.view.paidplay.IDeletePaidPlayView;
import com.xys.groupsoc.ui.view.paidplay.IStartOrStopPaidPlayView;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.GradeStarView;
import com.xys.groupsoc.view.MultiLineLinearLayout;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.xutils.x;

/**
 * 付费意向的适配器
 */

public class PaidMyPublishAdapter extends BaseAdapter implements IDeletePaidPlayView {

    /**
     * Backing list shared with the caller; getCount and setViewHolder read it directly, and a
     * start/stop success changes its items in place.
     */
    private List<PaidPlay> paidPlayList;
    private Context context;
    /**
     * Set through setOnOrderStateChangeListener; when it is null, deleteSuccess does nothing.
     */
    private OnStateChangeListener onStateChangeListener;
    /**
     * Read each time a row is drawn, so only rows drawn after setmIsOtherPage(true) hide their
     * action bar.
     */
    private boolean mIsOtherPage;
    /**
     * One presenter for all rows with this adapter as its view, so its progress, toast and
     * deleteSuccess callbacks arrive at the adapter methods below.
     */
    DeletePaidPlayPresenterImpl mDeletePaidPlayPresenter;

    public PaidMyPublishAdapter(List<PaidPlay> paidPlayList, Context context) {

        this.paidPlayList = paidPlayList;
        this.context = context;
        mDeletePaidPlayPresenter = new DeletePaidPlayPresenterImpl(this);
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
            // Inflated without a parent; the ListView attaches the returned row itself.
            convertView = View.inflate(context, R.layout.view_item_paid_publish, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so setViewHolder has to set every view it changes
        // in each branch of every case.
        setViewHolder(holder, position);
        return convertView;
    }

    private void setViewHolder(final ViewHolder holder, int position) {
        final PaidPlay paidPlay = paidPlayList.get(position);

        // The star view gets twice the grade; for example, a realGrade of 4.5 gives a level of 9.
        holder.gsv_paid_credit.setFloatLevel(paidPlay.realGrade * 2);

        // Price and duration are joined around the yuan-per text, so price 50 with duration d
        // reads "50元/d".
        holder.tv_paid_price.setText(paidPlay.price + "元/" + paidPlay.duration);
        holder.tv_paid_title.setText(paidPlay.title);
        holder.tv_paid_buycount.setText(paidPlay.sale_count + "单成交");

        // Only the first image is shown. With an empty or null list the ImageView is cleared.
        List<String> imgList = GsonUtil.toList(paidPlay.imgList);
        if (imgList != null && imgList.size() > 0) {
            x.image().bind(holder.iv_paid_iamge, UrlUtil.getWholeImageUrl(imgList.get(0)));
        } else {
            holder.iv_paid_iamge.setImageDrawable(null);
        }

        // Features are space-separated; e.g. "A B" gives two tags. When feature is empty the flag
        // layout is hidden.
        if (!TextUtils.isEmpty(paidPlay.feature)) {
            List<String> flagList = Arrays.asList(paidPlay.feature.split(" "));
            holder.ll_paid_flag.setData(flagList, R.drawable.bg_bt_rec_roundangle_purple, Color.parseColor("#FFFFFF"), ResourcesUtil.getDimension(R.dimen.x12));
            holder.ll_paid_flag.setVisibility(View.VISIBLE);
        } else {
            holder.ll_paid_flag.setVisibility(View.GONE);
        }

        // An isauthor of 1 shows the authenticated label and hides the authenticate button; any
        // other value does the reverse.
        if (paidPlay.isauthor == 1) {
            holder.tv_paid_authorstate.setVisibility(View.VISIBLE);
            holder.tv_paid_authen.setVisibility(View.GONE);
        } else {
            holder.tv_paid_authorstate.setVisibility(View.GONE);
            holder.tv_paid_authen.setVisibility(View.VISIBLE);
        }

        float realGrade = paidPlay.realGrade;
        // A grade of 0 or below shows the no-rating text; otherwise one decimal is shown, so 4.25
        // becomes "4.3".
        if (realGrade > 0) {
            holder.tv_paid_grade.setText(String.format("%.1f", realGrade));
        } else {
            holder.tv_paid_grade.setText("暂无评分");
        }


        // 状态 1 已发布  2 已下架  3 已被管理员下架
        holder.tv_paid_delete.setVisibility(View.GONE);
        if (paidPlay.state == 1) { // 发布中
            holder.tv_paid_state.setText("已发布");
            holder.tv_paid_state.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_green_orderstate);
            holder.tv_paid_stop.setVisibility(View.VISIBLE); // 下架
            holder.tv_paid_start.setVisibility(View.GONE);
        } else if (paidPlay.state == 2) { // 下架
            holder.tv_paid_state.setText("已下架");
            holder.tv_paid_state.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_orderstate);
            holder.tv_paid_stop.setVisibility(View.GONE);
            holder.tv_paid_start.setVisibility(View.VISIBLE); // 上架
            holder.tv_paid_delete.setVisibility(View.VISIBLE); // 可以删除
        }else if (paidPlay.state == 3) {
            holder.tv_paid_state.setText("已被管理员下架");
            holder.tv_paid_state.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_orderstate);
            holder.tv_paid_stop.setVisibility(View.GONE);
            holder.tv_paid_start.setVisibility(View.GONE); // 上架
            holder.tv_paid_authen.setVisibility(View.GONE);
        }

        // timestamp is used by Date as milliseconds since the epoch.
        holder.tv_paid_time.setText("发布时间：" + FormatUtil.getDynamicsFormatTime(new Date(paidPlay.timestamp)));
        // Listeners are replaced on every bind so that they capture this row's PaidPlay and not
        // the one from the row's earlier use.
        holder.tv_paid_authen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the authentication page for this listing, built from its id and title and
                // the logged-in user's id.
                IntentUtils.showH5Activity(context, UrlUtil.getGoodsAuthenticateUrl(paidPlay.id, paidPlay.title, UserUtil.getUser().getId()));
            }
        });

        holder.tv_paid_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop sends 2, the same number as the off-sale state, because a successful call
                // stores handleType as the new state.
                startOrStopPaidPlay(paidPlay, 2);
            }
        });

        holder.tv_paid_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrStopPaidPlay(paidPlay, 1);
            }
        });

        holder.tv_paid_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete presenter is called only after the user confirms in the tip dialog.
                ChooseAlertDialogUtil.showTipDialog(context, "确定要删除吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDeletePaidPlayPresenter.delete(paidPlay.id);
                    }
                });
            }
        });

        // Hides the row's action bar when the adapter is showing another user's listings.
        if (mIsOtherPage) {
            holder.ll_paid_handle.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh presenter per click, with callbacks that close over this PaidPlay and
     * handleType. On success the item's state becomes handleType (1 published, 2 off sale) and
     * notifyDataSetChanged redraws it, so the row switches its buttons without a reload.
     */
    private void startOrStopPaidPlay(final PaidPlay paidPlay, final int handleType) {
        StartOrStopPaidPlayPresenterImpl presenter = new StartOrStopPaidPlayPresenterImpl(new IStartOrStopPaidPlayView() {
            @Override
            public void onStartOrStopSuccess() {
                paidPlay.state = handleType;
                notifyDataSetChanged();
            }

            @Override
            public void showProgress() {
                DialogUtil.showDialog("请稍后", context);
            }

            @Override
            public void hideProgress() {
                DialogUtil.hideDialog(context);
            }

            @Override
            public void showToast(String message) {
                ToastUtil.showToast(message);
            }
        });
        presenter.startOrStopPaidPlay(paidPlay.id, handleType);
    }

    @Override
    public void deleteSuccess() {
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChange();
        }
    }

    /**
     * Sets the listener that is told about a successful delete; passing null stops the
     * notifications.
     */
    public void setOnOrderStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }

    public interface OnStateChangeListener {
        void onStateChange();
    }


    /**
     * These progress and toast callbacks serve only the delete presenter; start/stop has its own
     * anonymous view.
     */
    @Override
    public void showProgress() {
        DialogUtil.showDialog("删除中", context);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(context);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    public void setmIsOtherPage(boolean mIsOtherPage) {
        this.mIsOtherPage = mIsOtherPage;
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields through the matching
     * ViewBinding class.
     */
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
        @BindView(R.id.tv_paid_authorstate)
        TextView tv_paid_authorstate;
        @BindView(R.id.tv_paid_buycount)
        TextView tv_paid_buycount;
        @BindView(R.id.tv_paid_state)
        TextView tv_paid_state;
        @BindView(R.id.tv_paid_time)
        TextView tv_paid_time;
        @BindView(R.id.tv_paid_stop)
        TextView tv_paid_stop;
        @BindView(R.id.tv_paid_authen)
        TextView tv_paid_authen;
        @BindView(R.id.tv_paid_start)
        TextView tv_paid_start;
        @BindView(R.id.tv_paid_delete)
        TextView tv_paid_delete;
        @BindView(R.id.gsv_paid_credit)
        GradeStarView gsv_paid_credit;
        @BindView(R.id.ll_paid_handle)
        LinearLayout ll_paid_handle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
