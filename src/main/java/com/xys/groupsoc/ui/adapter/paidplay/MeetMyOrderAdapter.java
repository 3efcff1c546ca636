/*
 * Shows a list of paid meet-up orders and turns button taps into order actions. getView recycles
 * rows and calls setViewHolder, which fills the texts and images from an OrderDetailResult.
 * setViewHolder then shows only the action buttons allowed for the order's state, with buyer rows
 * when fragmentFlag is 1 and seller rows otherwise. Taps go to OnHandleButtonClickListener, which
 * confirms with a dialog and calls the change-state or delete presenter. The presenters call back
 * into this adapter as their view, and on success the adapter tells the host through
 * OnOrderStateChangeListener so it can reload.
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
import com.xys.groupsoc.bean.LocationInfo;
import com.xys.groupsoc.bean.MeetSet;
import com.xys.groupsoc.bean.MembershipRecord;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.entity.OrderDetailResult;
import com.xys.groupsoc.http.parm.CalculateDistanceParam;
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
import com.xys.groupsoc.util.LocationUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.pay.OrderEnum;

import java.util.List;

/**
 * 我的订单适配器
 */
public class MeetMyOrderAdapter extends BaseAdapter implements IChangeOrderStateView, IDeleteOrderView {
    /**
     * Host callback. It may be null, and every use checks it first.
     */
    private OnOrderStateChangeListener onOrderStateChangeListener;

    /**
     * onOrderStateChange fires after a successful state change or delete. onGotoEvaluateH5Page
     * fires just before the evaluation web page opens.
     */
    public interface OnOrderStateChangeListener {
        void onOrderStateChange();

        void onGotoEvaluateH5Page();
    }

    public void setOnOrderStateChangeListener(OnOrderStateChangeListener onOrderStateChangeListener) {
        this.onOrderStateChangeListener = onOrderStateChangeListener;
    }

    /**
     * The caller's list is kept by reference, not copied, so getCount and setViewHolder read
     * whatever it holds at draw time.
     */
    private List<OrderDetailResult> paidPlayList;
    private Context context;
    private IChangeOrderStatePresenter mChangeOrderStatePresenter;
    private DeleteOrderPresenterImpl mDeleteOrderPresenter;
    /**
     * The value 1 selects buyer rows; any other value selects seller rows. Delete sends isSoctor
     * as true only when the value is 2.
     */
    private int fragmentFlag;

    public MeetMyOrderAdapter(List<OrderDetailResult> paidPlayList, Context context, int fragmentFlag) {
        this.paidPlayList = paidPlayList;
        this.context = context;

        // 设置fragmentflag
        this.fragmentFlag = fragmentFlag;

        // Both presenters get this adapter as their view, so progress, toast, success and distance
        // results come back to the methods below.
        mChangeOrderStatePresenter = new ChangeOrderStatePresenterImpl(this);
        mDeleteOrderPresenter = new DeleteOrderPresenterImpl(this);
    }

    @Override
    public int getCount() {
        // The row count is the size of the list passed in. An empty list shows no rows.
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
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.view_item_meet_myorder, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setViewHolder(holder, position);
        return convertView;
    }

    /**
     * 填充items
     *
     * @param holder
     * @param position
     */
    private void setViewHolder(ViewHolder holder, int position) {

        // The row needs membershipRecord, meetSet and user on the result. All three are read below
        // without null checks.
        OrderDetailResult orderDetailResult = paidPlayList.get(position);
        final MembershipRecord membershipRecord = orderDetailResult.membershipRecord;
        final MeetSet meetSet = orderDetailResult.meetSet;
        final User user = orderDetailResult.user;

        //设置用户头像
        String iconUrl = "";
        // The smaller icon URL is preferred and the full one is the fallback. Double quotes are
        // stripped from the chosen value. If both are empty, iconUrl stays at its initial value
        // and still goes through getWholeImageUrl.
        if (!TextUtils.isEmpty(user.getIconurl_smaller())) {
            iconUrl = user.getIconurl_smaller();
            iconUrl = iconUrl.replace("\"", "");
        } else if (!TextUtils.isEmpty(user.getIconurl())) {
            iconUrl = user.getIconurl();
            iconUrl = iconUrl.replace("\"", "");
        }
        iconUrl = UrlUtil.getWholeImageUrl(iconUrl);
        ImageUtil.bind(holder.cv_item_usericon, iconUrl, user.getSex());

        // 设置用户名
        if (!TextUtils.isEmpty(user.getNickname())) {
            holder.tv_item_username.setText(user.getNickname());
        } else {
            holder.tv_item_username.setText("用户" + user.getNickname());
        }

        //显示图片
        List<String> pics = GsonUtil.toList(meetSet.imgList);
        // The first image is bound only when the list has at least one item. Otherwise the image
        // view is cleared.
        if (pics != null && pics.size() > 0) {
            ImageUtil.bind(holder.iv_paid_iamge, pics.get(0), user.getSex());
        } else {
            holder.iv_paid_iamge.setImageDrawable(null);
        }

        holder.tv_paid_title.setText(meetSet.title);
        holder.tv_paid_price.setText("价格：" + meetSet.money + "元");
        holder.tv_paid_meettime.setText("时间：" + meetSet.time);
        holder.tv_paid_address.setText("地区：" + meetSet.province + meetSet.city);
        holder.tv_paid_address_detail.setText("详细地点：" + meetSet.location);

        holder.tv_paid_time.setText("申请时间：" + membershipRecord.datetime);
        holder.tv_paid_state.setText(membershipRecord.payStateDesc);
        // This is the default state color. Some states below replace it, and because rows are
        // recycled, it must be reset here for every row.
        holder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.app_main_second_color));

        // Formats with two decimals using the default locale, so membershipRecord.money must be a
        // floating-point value. For example, money 12.5 and count 2 give "共2件商品 合计12.50元".
        String moneyText = String.format("%.2f", membershipRecord.money);

        holder.tv_paid_countmoney.setText(String.format("共%s件商品 合计%s元", membershipRecord.count, moneyText));

        // 设置点击监听器
        OnHandleButtonClickListener clickListener = new OnHandleButtonClickListener(orderDetailResult);
        holder.tv_paid_refund.setOnClickListener(clickListener);
        holder.tv_paid_notconfirm.setOnClickListener(clickListener);
        holder.tv_paid_seller_appeal.setOnClickListener(clickListener);
        holder.tv_paid_confirm.setOnClickListener(clickListener);
        holder.tv_paid_evaluate.setOnClickListener(clickListener);
        holder.tv_paid_seller_finish.setOnClickListener(clickListener);
        holder.tv_paid_seller_delete.setOnClickListener(clickListener);

        // 设置隐藏
        holder.tv_paid_refund.setVisibility(View.GONE);
        holder.tv_paid_notconfirm.setVisibility(View.GONE);
        holder.tv_paid_seller_appeal.setVisibility(View.GONE);
        holder.tv_paid_confirm.setVisibility(View.GONE);
        holder.tv_paid_evaluate.setVisibility(View.GONE);
        holder.tv_paid_seller_finish.setVisibility(View.GONE);
        holder.tv_paid_seller_delete.setVisibility(View.GONE);

        // States not handled in either switch leave all buttons hidden and the state text in the
        // default color.
        OrderEnum.OrderState orderState = OrderEnum.OrderState.getOrderState(membershipRecord.payState);


        // Buyer rows: Payed allows refund or confirm, Delivered allows report or confirm, Finished
        // allows evaluate, delete or appeal, Evaluated and Refunded allow delete, and
        // AppealChecking shows no buttons.
        if (fragmentFlag == 1) {
            // 买家
            switch (orderState) {
                // 已付款
                case Payed:
                    // 可以申请退款
                    holder.tv_paid_refund.setVisibility(View.VISIBLE);
                    // 可以确认完成约玩
                    holder.tv_paid_confirm.setVisibility(View.VISIBLE);

                    holder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.orange));

                    break;
                case Delivered:
                    // 异常
                    holder.tv_paid_notconfirm.setVisibility(View.VISIBLE);
                    // 可以确认完成约玩
                    holder.tv_paid_confirm.setVisibility(View.VISIBLE);

                    holder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.orange));

                    break;
                // 约玩完成未评论
                case Finished:
                    // 进行评价
                    holder.tv_paid_evaluate.setVisibility(View.VISIBLE);
                    // 删除订单
                    holder.tv_paid_seller_delete.setVisibility(View.VISIBLE);
                    // 申诉
                    holder.tv_paid_seller_appeal.setVisibility(View.VISIBLE);
                    break;

                // 已评价
                case Evaluated:
                    // 删除订单
                    holder.tv_paid_seller_delete.setVisibility(View.VISIBLE);
                    break;
                // 已退款
                case Refunded:
                    // 允许删除
                    holder.tv_paid_seller_delete.setVisibility(View.VISIBLE);

                    holder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.red));
                    break;

                case AppealChecking:
                    holder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.red));

                    break;
            }
        } else {
            // 卖家
            switch (orderState) {
                // 已付款
                case Payed:

                    // 可以完成约玩
                    holder.tv_paid_seller_finish.setVisibility(View.VISIBLE);

                    holder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.orange));
                    break;
                case Delivered:

                    holder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.orange));
                    break;
                // 约玩完成或买家已评论
                case Finished:
                // Finished falls through into Evaluated, so both states show only the delete
                // button.
                case Evaluated:

                    // 删除订单
                    holder.tv_paid_seller_delete.setVisibility(View.VISIBLE);

                    break;

                // 已退款
                case Refunded:
                    // 删除订单
                    holder.tv_paid_seller_delete.setVisibility(View.VISIBLE);
                    holder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.red));
                    // 申诉
                    holder.tv_paid_seller_appeal.setVisibility(View.VISIBLE);


                    break;

                case AppealChecking:
                    holder.tv_paid_state.setTextColor(ResourcesUtil.getColor(R.color.red));
                    break;
            }
        }
    }

    /**
     * Holds the views of one recycled row. The ButterKnife binding class fills its fields when it
     * is constructed.
     */
    class ViewHolder {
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
        @BindView(R.id.tv_paid_seller_appeal)
        TextView tv_paid_seller_appeal;
        @BindView(R.id.tv_paid_seller_delete)
        TextView tv_paid_seller_delete;
        @BindView(R.id.cv_item_usericon)
        ImageView cv_item_usericon;
        @BindView(R.id.tv_item_username)
        TextView tv_item_username;
        @BindView(R.id.tv_paid_meettime)
        TextView tv_paid_meettime;
        @BindView(R.id.tv_paid_address)
        TextView tv_paid_address;
        @BindView(R.id.tv_paid_address_detail)
        TextView tv_paid_address_detail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void hideProgress() {
        // Called by either presenter to close the progress dialog opened by showProgress.
        DialogUtil.hideDialog(context);
    }

    @Override
    public void onChangeOrderStateSuccess() {
        // After a successful state change, the host is told to refresh. Without a listener, the
        // list keeps showing the old state.
        if (onOrderStateChangeListener != null) {
            onOrderStateChangeListener.onOrderStateChange();
        }
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("处理中", context);
    }

    @Override
    public void showToast(String text) {
        ToastUtil.showToast(text);
    }

    @Override
    public void deleteSuccess() {
        // A successful delete uses the same host callback as a state change, so the host reloads
        // the same way.
        if (onOrderStateChangeListener != null) {
            onOrderStateChangeListener.onOrderStateChange();
        }
    }

    /**
     * Maps each action button of one row to its flow. Most flows ask for confirmation first and
     * only then call a presenter.
     */
    class OnHandleButtonClickListener implements View.OnClickListener {
        OrderDetailResult result;

        public OnHandleButtonClickListener(OrderDetailResult result) {
            this.result = result;
        }

        @Override
        public void onClick(final View v) {
            // A new param is made for each tap, and orderId is set before the switch. The dialog
            // callbacks below fill in handleType and any extra fields when the user confirms.
            final OrderStateChangeParam param = new OrderStateChangeParam();
            param.orderId = result.membershipRecord.id;
            switch (v.getId()) {

                case R.id.tv_paid_refund:
                    // 申请退款
                    ChooseAlertDialogUtil.showTipDialog(context, "确定您要申请退款吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // handleType 1 is sent for the refund button.
                            param.handleType = 1;
                            mChangeOrderStatePresenter.changeOrderState(param);
                        }
                    });
                    break;
                case R.id.tv_paid_notconfirm:
                // Reporting a problem as a buyer and appealing share one flow: handleType 2, plus
                // the reason and contact typed into the dialog.
                case R.id.tv_paid_seller_appeal:
                    // 订单异常 / 申诉
                    ChooseAlertDialogUtil chooseAlertDialogUtil = new ChooseAlertDialogUtil(context);
                    chooseAlertDialogUtil.showOrderNotConfirmAlertDialog(new ChooseAlertDialogUtil.OnOrderNotFinishConfirmClickListener() {
                        @Override
                        public void onConfirm(String reason, String linkWay) {
                            param.handleType = 2;
                            param.leaveMessage = reason;
                            param.leaveContact = linkWay;
                            mChangeOrderStatePresenter.changeOrderState(param);
                        }
                    });
                    break;
                case R.id.tv_paid_confirm:
                    ChooseAlertDialogUtil.showTipDialog(context,
                            "请确实是否和对方见面约玩，确认后资金将会转入对方账号，无法取消，请确定您已经收到服务？",
                            "确认已约玩", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // handleType 3 is sent when the buyer confirms the meet-up
                                    // took place.
                                    param.handleType = 3;
                                    mChangeOrderStatePresenter.changeOrderState(param);
                                }
                            });
                    break;
                case R.id.tv_paid_evaluate:
                    // The host is notified before the page opens. The page URL is built from the
                    // paid-play id, the ordering user's id and the order id.
                    if (onOrderStateChangeListener != null) {
                        onOrderStateChangeListener.onGotoEvaluateH5Page();
                    }

                    // 跳转到评论
                    String url = UrlUtil.getGoodsEvaluateUrl(
                            result.paidPlay.id,
                            result.membershipRecord.userid,
                            result.membershipRecord.id);
                    IntentUtils.showH5Activity(context, url);
                    break;

                case R.id.tv_paid_seller_finish:
                    // 卖家完成约玩

                    ChooseAlertDialogUtil.showTipDialog(context, "该操作需要计算和下单用户的距离，如果距离小于100米，才可以完成该约玩，请确保已经真实见面",
                            "计算距离", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // This is a separate CalculateDistanceParam that shadows the
                                    // outer param. It carries the order id, the record's user id
                                    // and the meet-up owner's id as text.
                                    CalculateDistanceParam param = new CalculateDistanceParam();
                                    MembershipRecord membershipRecord = result.membershipRecord;
                                    param.orderId = membershipRecord.id;
                                    param.myUserId = membershipRecord.userid;
                                    // 需要拿到对方的id
                                    param.otherUserId = result.meetSet.userId + "";
                                    LocationUtil locationUtil = LocationUtil.getInstance();

                                    // 拿到缓存的GPS定位经纬度
                                    LocationInfo gpsCacheLocation = locationUtil.getGPSCacheLocation();
                                    // Only a cached fix with a longitude above zero counts as
                                    // usable. A null fix, or a longitude of zero or below, shows
                                    // the location tip instead of sending the request.
                                    if (gpsCacheLocation != null && gpsCacheLocation.getLongitude() > 0) {
                                        param.longitude = gpsCacheLocation.getLongitude();
                                        param.latitude = gpsCacheLocation.getLatitude();
                                        // 正常获取到了数据
                                        mChangeOrderStatePresenter.calculateDistance(param);
                                    } else {
                                        ChooseAlertDialogUtil.showTipDialog(context, "您当前定位信息为空，请检查定位权限是否开启，然后重启打开app再试", "确定");
                                    }

                                }
                            });
                    break;
                case R.id.tv_paid_seller_delete:
                    // 删除订单
                    ChooseAlertDialogUtil.showTipDialog(context, "确定要删除该订单吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // isSoctor is true only when fragmentFlag is 2. It is passed to the
                            // presenter along with the order id.
                            boolean isSoctor = fragmentFlag == 2;
                            mDeleteOrderPresenter.deleteOrder(result.membershipRecord.id, isSoctor);
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onCalculateDistanceSuccess(String distance, final String orderId) {

        ChooseAlertDialogUtil.showTipDialog(context, "双方距离较近，符合约玩距离，可以进行确认", "确认", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OrderStateChangeParam param = new OrderStateChangeParam();
                param.orderId = orderId;
                // 设置附加type
                param.handleType = 4;
                mChangeOrderStatePresenter.changeOrderState(param);
            }
        });
    }
}
