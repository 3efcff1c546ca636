/*
 * Shows a list of paid-play orders as list rows, either orders the user bought or orders the user
 * sold, chosen by fragmentFlag. getView reuses rows through a ViewHolder stored in the row tag,
 * and setViewHolder fills in user, product, price and order totals. It also picks which action
 * buttons appear from the order state. Each row's buttons share one click listener bound to that
 * row's order; most actions ask for confirmation and then send an OrderStateChangeParam to the
 * state presenter, or an order id to the delete presenter. The adapter is the view for both
 * presenters, and its success callbacks only notify the registered OnOrderStateChangeListener.
 */
package com.xys.groupsoc.ui.adapter.paidplay;

import android.content.Context;
import android.content.DialogInterface;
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
import com.xys.groupsoc.bean.MembershipRecord;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.entity.OrderDetailResult;
import com.xys.groupsoc.http.entity.PaidPlay;
import com.xys.groupsoc.http.parm.OrderStateChangeParam;
import com.xys.groupsoc.presenter.paidplay.IChangeOrderStatePresenter;
import com.xys.groupsoc.presenter.paidplay.impl.ChangeOrderStatePresenterImpl;
import com.xys.groupsoc.presenter.paidplay.impl.DeleteOrderPresenterImpl;
import com.xys.groupsoc.ui.view.paidplay.IChangeOrderStateView;
import com.xys.groupsoc.ui.view.paidplay.IDeleteOrderView;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.ImageUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.pay.OrderEnum;

import java.util.List;

/**
 * 我的订单适配器（我买到的 / 我卖出的）
 */
public class PaidMyOrderAdapter extends BaseAdapter implements IChangeOrderStateView, IDeleteOrderView {
    /**
     * Used to inflate rows, show the confirm and progress dialogs, and open the evaluate page.
     */
    private Context context;

    /**
     * Held by reference rather than copied, so whoever owns the list can change it. getCount reads
     * its size, so it must not be null.
     */
    private List<OrderDetailResult> paidPlayList;

    /**
     * A value of 1 selects the bought-order buttons; any other value selects the sold-order
     * buttons. On delete, isSold is true only for 2.
     */
    private int fragmentFlag;

    private IChangeOrderStatePresenter mChangeOrderStatePresenter;

    private DeleteOrderPresenterImpl mDeleteOrderPresenter;

    /**
     * Optional. While it is null, state changes and evaluate clicks are simply not reported.
     */
    private OnOrderStateChangeListener onOrderStateChangeListener;

    public PaidMyOrderAdapter(List<OrderDetailResult> paidPlayList, Context context, int fragmentFlag) {
        this.paidPlayList = paidPlayList;
        this.context = context;
        this.fragmentFlag = fragmentFlag;
        // Both presenters receive this adapter as their view, so their progress, toast and success
        // callbacks land in the interface methods near the end of this class.
        mChangeOrderStatePresenter = new ChangeOrderStatePresenterImpl(this);
        mDeleteOrderPresenter = new DeleteOrderPresenterImpl(this);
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
        ViewHolder holder;
        // The list passes back a recycled row when it has one; reusing the holder from its tag
        // avoids repeated view lookups. setViewHolder then rewrites the row so nothing from an
        // earlier order shows.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_item_paid_myorder, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setViewHolder(holder, position);
        return convertView;
    }

    /**
     * 设置布局的内容
     */
    private void setViewHolder(ViewHolder holder, int position) {
        OrderDetailResult detailResult = paidPlayList.get(position);

        MembershipRecord memberRecord = detailResult.membershipRecord;
        PaidPlay paidPlay = detailResult.paidPlay;
        User user = detailResult.user;

        // 设置发布用户头像和名称
        String iconPath = "";
        // Prefers the smaller icon and falls back to the full one. Double-quote characters are
        // stripped, so "\"a.jpg\"" becomes a.jpg.
        if (!TextUtils.isEmpty(user.getIconurl_smaller())) {
            iconPath = user.getIconurl_smaller().replace("\"", "");
        } else if (!TextUtils.isEmpty(user.getIconurl())) {
            iconPath = user.getIconurl().replace("\"", "");
        }

        ImageUtil.bind(holder.cv_item_usericon, UrlUtil.getWholeImageUrl(iconPath), user.getSex());
        if (!TextUtils.isEmpty(user.getNickname())) {
            holder.tv_item_username.setText(user.getNickname());
        } else {
            holder.tv_item_username.setText("用户" + user.getNickname());
        }

        // paidPlay.imgList is converted by GsonUtil into a list of strings; only the first entry
        // is shown.
        List<String> imgList = GsonUtil.toList(paidPlay.imgList);
        // When the image list is empty, the image view is cleared, so a recycled row does not keep
        // the picture of the previous order.
        if (imgList != null && imgList.size() > 0) {
            ImageUtil.bind(holder.iv_paid_iamge, imgList.get(0), user.getSex());
        } else {
            holder.iv_paid_iamge.setImageDrawable(null);
        }

        holder.tv_paid_title.setText(paidPlay.title);
        // For example, a price of 30 with a duration of 小时 shows "30元/小时".
        holder.tv_paid_price.setText(paidPlay.price + "元/" + paidPlay.duration);
        holder.tv_paid_time.setText("下单时间：" + memberRecord.datetime);
        holder.tv_paid_state.setText(memberRecord.payStateDesc);
        // This is the default colour; the state switch below may override it with orange or red.
        holder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.app_main_second_color));

        // %.2f rounds to two decimals, so money 12.5 with count 2 shows "共2件商品 合计12.50元". money
        // must be a floating-point type, or format throws.
        String money = String.format("%.2f", memberRecord.money);
        holder.tv_paid_countmoney.setText(String.format("共%s件商品 合计%s元", memberRecord.count,money));

        // 判断这条付费玩法信息是不是登录用户的，如果是的就显示 作者标记，不是的话就隐藏
        if (paidPlay.isauthor == 1) {
            holder.tv_paid_author.setVisibility(View.VISIBLE);
        } else {
            holder.tv_paid_author.setVisibility(View.GONE);
        }

        // 这里需要设置的布局有：
        // 退款 没有确认收货 确认收货 立即评价 完成服务 删除订单
        OnHandleButtonClickListener onHandleButtonClickListener = new OnHandleButtonClickListener(detailResult);

        holder.tv_paid_refund.setOnClickListener(onHandleButtonClickListener);
        holder.tv_paid_notconfirm.setOnClickListener(onHandleButtonClickListener);
        holder.tv_paid_confirm.setOnClickListener(onHandleButtonClickListener);
        holder.tv_paid_evaluate.setOnClickListener(onHandleButtonClickListener);
        holder.tv_paid_seller_finish.setOnClickListener(onHandleButtonClickListener);
        holder.tv_paid_seller_delete.setOnClickListener(onHandleButtonClickListener);

        // All six buttons are hidden first because the row may be recycled. The switch then shows
        // only the buttons the state allows; a state with no case leaves every button hidden and
        // the default colour in place.
        holder.tv_paid_refund.setVisibility(View.GONE);
        holder.tv_paid_notconfirm.setVisibility(View.GONE);
        holder.tv_paid_confirm.setVisibility(View.GONE);
        holder.tv_paid_evaluate.setVisibility(View.GONE);
        holder.tv_paid_seller_finish.setVisibility(View.GONE);
        holder.tv_paid_seller_delete.setVisibility(View.GONE);

        OrderEnum.OrderState orderState = OrderEnum.OrderState.getOrderState(memberRecord.payState);

        if (fragmentFlag == 1) {
            // 我买到处理
            switch (orderState) {
                case Payed:
                    holder.tv_paid_refund.setVisibility(View.VISIBLE);
                    holder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.orange));
                    break;
                case Delivered:
                    holder.tv_paid_notconfirm.setVisibility(View.VISIBLE);
                    holder.tv_paid_confirm.setVisibility(View.VISIBLE);
                    holder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.orange));
                    break;
                case Finished:
                    holder.tv_paid_evaluate.setVisibility(View.VISIBLE);
                    holder.tv_paid_seller_delete.setVisibility(View.VISIBLE);
                    break;
                case Evaluated:
                    holder.tv_paid_seller_delete.setVisibility(View.VISIBLE);
                    break;
                // There is no break here: a refunded order shows delete and then falls through, so
                // its state text also turns red.
                case Refunded:
                    holder.tv_paid_seller_delete.setVisibility(View.VISIBLE);
                case AppealChecking:
                    holder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.red));
                    break;
            }
        } else {
            // 我卖出的处理
            switch (orderState) {
                // A seller gets the finish button only on Payed. Delivered just recolours the
                // state and leaves no button.
                case Payed:
                    holder.tv_paid_seller_finish.setVisibility(View.VISIBLE);
                    holder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.orange));
                    break;
                case Delivered:
                    holder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.orange));
                    break;
                case Finished:
                case Evaluated:
                    holder.tv_paid_seller_delete.setVisibility(View.VISIBLE);
                    break;
                case Refunded:
                    holder.tv_paid_seller_delete.setVisibility(View.VISIBLE);
                case AppealChecking:
                    holder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.red));
                    break;
            }
        }


    }

    /**
     * 订单状态数据改变监听
     */
    public interface OnOrderStateChangeListener {

        // 数据改变后回调
        void onOrderStateChange();

        // 好评 跳到评价的H5页面
        void onGotoEvaluateH5Page();
    }

    /**
     * 设置数据改变监听
     * @Param onOrderStateChangeListener
     */
    public void setOnOrderStateChangeListener(OnOrderStateChangeListener onOrderStateChangeListener) {
        this.onOrderStateChangeListener = onOrderStateChangeListener;
    }

    /**
     * 底部按钮点击事件回调
     */
    class OnHandleButtonClickListener implements View.OnClickListener {

        /**
         * The order whose buttons this listener serves, fixed when the row was bound.
         */
        OrderDetailResult result;

        public OnHandleButtonClickListener(OrderDetailResult result) {
            this.result = result;
        }

        @Override
        public void onClick(View v) {

            // One param per click. orderId is set now, but handleType is set only inside a confirm
            // callback, so cancelling a dialog sends nothing.
            final OrderStateChangeParam param = new OrderStateChangeParam();
            param.orderId = result.membershipRecord.id;
            // Dispatches on the clicked view's id, so this one listener serves all six buttons.
            switch (v.getId()) {
                case R.id.tv_paid_refund:
                    ChooseAlertDialogUtil.showTipDialog(context, "确定您要申请退款吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 处理类型 1-申请退款 2-没有确认收货 3-确认收货 4-完成服务
                            param.handleType = 1;
                            mChangeOrderStatePresenter.changeOrderState(param);
                        }
                    });
                    break;
                case R.id.tv_paid_notconfirm:
                    ChooseAlertDialogUtil chooseAlertDialogUtil = new ChooseAlertDialogUtil(context);
                    // The dialog hands back the user's message and contact, which travel in the
                    // param with handleType 2.
                    chooseAlertDialogUtil.showOrderNotConfirmAlertDialog(new ChooseAlertDialogUtil.OnOrderNotFinishConfirmClickListener() {
                        @Override
                        public void onConfirm(String message, String contact) {
                            param.handleType = 2;
                            param.leaveMessage = message;
                            param.leaveContact = contact;
                            mChangeOrderStatePresenter.changeOrderState(param);
                        }
                    });
                    break;
                case R.id.tv_paid_confirm:
                    ChooseAlertDialogUtil.showTipDialog(context, "确认收货后资金将会转入对方账号，无法取消，请确定您已经收到服务？", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            param.handleType = 3;
                            mChangeOrderStatePresenter.changeOrderState(param);
                        }
                    });
                    break;
                case R.id.tv_paid_evaluate:
                    // 跳转到评价的H5页面去
                    if (onOrderStateChangeListener != null) {
                        // The listener is told before the H5 page opens; the page opens even when
                        // no listener is set. This is the only button that skips confirmation.
                        onOrderStateChangeListener.onGotoEvaluateH5Page();
                    }

                    // The evaluate URL is built from the paid play id, the record's userid and the
                    // record id.
                    IntentUtils.showH5Activity(context, UrlUtil.getGoodsEvaluateUrl(result.paidPlay.id, result.membershipRecord.userid, result.membershipRecord.id));
                    break;
                case R.id.tv_paid_seller_finish:
                    ChooseAlertDialogUtil.showTipDialog(context, "确定您完成该服务？如买家没有收到服务并提出申诉将会进行下架或封号处罚，请确保已经联系到买家", "已完成", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            param.handleType = 4;
                            mChangeOrderStatePresenter.changeOrderState(param);
                        }
                    });
                    break;
                case R.id.tv_paid_seller_delete:
                    ChooseAlertDialogUtil.showTipDialog(context, "确定要删除该订单吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // isSold is true only when the adapter serves list 2.
                            boolean isSold = (fragmentFlag == 2);
                            mDeleteOrderPresenter.deleteOrder(result.membershipRecord.id, isSold);
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void showProgress() {
        // Shows a blocking "处理中" dialog while a presenter request runs; hideProgress closes it
        // with the same context.
        DialogUtil.showDialog("处理中", context);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(context);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void onChangeOrderStateSuccess() {
        // The adapter does not refresh its own list after a change; the listener must reload the
        // data and redraw the rows.
        if (onOrderStateChangeListener != null) {
            onOrderStateChangeListener.onOrderStateChange();
        }
    }

    @Override
    public void deleteSuccess() {
        if (onOrderStateChangeListener != null) {
            onOrderStateChangeListener.onOrderStateChange();
        }
    }

    @Override
    public void onCalculateDistanceSuccess(String desc, String desc1) {

    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor. The inflated
     * view_item_paid_myorder row must contain every bound id, or binding throws.
     */
    class ViewHolder{

        @BindView(R.id.iv_paid_iamge)
        ImageView iv_paid_iamge;

        @BindView(R.id.tv_paid_title)
        TextView tv_paid_title;

        @BindView(R.id.tv_paid_price)
        TextView tv_paid_price;

        @BindView(R.id.tv_paid_author)
        TextView tv_paid_author;

        @BindView(R.id.tv_paid_time)
        TextView tv_paid_time;

        @BindView(R.id.tv_paid_countmoney)
        TextView tv_paid_countmoney;

        @BindView(R.id.tv_paid_state)
        TextView tv_paid_state;

        @BindView(R.id.tv_paid_refund)
        TextView tv_paid_refund;

        @BindView(R.id.tv_paid_notconfirm)
        TextView tv_paid_notconfirm;

        @BindView(R.id.tv_paid_confirm)
        TextView tv_paid_confirm;

        @BindView(R.id.tv_paid_evaluate)
        TextView tv_paid_evaluate;

        @BindView(R.id.tv_paid_seller_finish)
        TextView tv_paid_seller_finish;

        @BindView(R.id.tv_paid_seller_delete)
        TextView tv_paid_seller_delete;

        @BindView(R.id.cv_item_usericon)
        ImageView cv_item_usericon;

        @BindView(R.id.tv_item_username)
        TextView tv_item_username;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
