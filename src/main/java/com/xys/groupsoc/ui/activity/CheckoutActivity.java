/*
 * A payment confirmation screen for an order passed in as a serializable parameter. payClick
 * writes the chosen pay way into that parameter and asks OrderProxy for a serial number, then
 * starts payment for it. mPayState records how far that got. When the screen resumes, onResume
 * uses that state to have QueryPayedOrderStatePresenter check the order. The presenter answers
 * through the IQueryPayedOrderStateView callbacks, and onPaySuccess returns RESULT_OK, posts a
 * PayMessageEvent and closes the screen.
 */
package com.xys.groupsoc.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.PayMessageEvent;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.parm.GetOrderSerialNumberParm;
import com.xys.groupsoc.presenter.order.QueryPayedOrderStatePresenter;
import com.xys.groupsoc.ui.view.other.IQueryPayedOrderStateView;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.pay.OrderEnum;
import com.xys.groupsoc.util.pay.OrderProxy;

public class CheckoutActivity extends BaseActivity implements IQueryPayedOrderStateView {

    /**
     * Callers put the order's GetOrderSerialNumberParm under this extra key; it supplies the shown
     * name and money and is sent when paying.
     */
    public static final String KEY_ORDER_PARAM = "KEY_ORDER_PARAM";
    @BindView(R.id.rg_payway)
    RadioGroup rg_payway;
    @BindView(R.id.rb_way_weixin)
    RadioButton rb_way_weixin;
    @BindView(R.id.rb_way_ali)
    RadioButton rb_way_ali;
    @BindView(R.id.tv_checkout_name)
    TextView tv_checkout_name;
    @BindView(R.id.tv_checkout_money)
    TextView tv_checkout_money;
    private GetOrderSerialNumberParm param;
    private String mSerialNumber;
    private QueryPayedOrderStatePresenter mQueryPayedOrderStatePresenter;
    /**
     * Starts at 0, becomes Paying once a serial number is obtained and ClientSuccess once the
     * payment client reports success; onResume reads it.
     */
    private int mPayState = 0;
    /**
     * Defaults to AliPay until a radio button is clicked.
     */
    private int mPayWay = OrderEnum.PayWayType.AliPay.getValue();
    /**
     * The tip dialog that onResume shows while Paying; onPaySuccess dismisses it if it is still
     * showing.
     */
    private AlertDialog mAlertDialog;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_checkout;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with the order parameter bundled.
        param = (GetOrderSerialNumberParm) bundle.getSerializable(KEY_ORDER_PARAM);

        if (param != null) {
            tv_checkout_name.setText(param.name);
            tv_checkout_money.setText("¥" + param.money);
        }
        // Gets this activity as its view, so query results come back through showProgress,
        // onPaySuccess, onPayFail and showToast.
        mQueryPayedOrderStatePresenter = new QueryPayedOrderStatePresenter(this);
    }

    @Override
    protected void initView() {
        setCenterText("支付确认");
        setLeftImage(R.drawable.back_normal);

        // Routing the back image through onBackPressed gives it the same exit confirmation as the
        // system back key.
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rb_way_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button clears the group and unchecks the other by hand, so mPayWay follows
                // the last button clicked.
                rg_payway.clearCheck();
                rb_way_weixin.setChecked(false);
                mPayWay = OrderEnum.PayWayType.AliPay.getValue();
            }
        });
        rb_way_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rg_payway.clearCheck();
                rb_way_ali.setChecked(false);
                mPayWay = OrderEnum.PayWayType.WeiXin.getValue();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish runs only from the dialog listener, so leaving always needs confirmation.
        ChooseAlertDialogUtil.showTipDialog(this, "提示", "确定要退出支付吗？",
                "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("数据查询中", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onPayFail() {
        LogUtil.e(TAG, "===============onPayFail===============");
    }

    @Override
    public void onPaySuccess() {
        LogUtil.e(TAG, "===============onPaySuccess===============");
        // Posted to the UI thread so the dialog, the result and finish run there whichever thread
        // reports success.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                // Returns the original intent with RESULT_OK to a caller started for a result,
                // while the EventBus post reaches any PayMessageEvent subscribers.
                CheckoutActivity.this.setResult(RESULT_OK, getIntent());
                org.greenrobot.eventbus.EventBus.getDefault().post(new PayMessageEvent());
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again when this screen comes back to the foreground after gotoPay, and the
        // state left by payClick decides which query is made.
        if (mPayState == OrderEnum.PayState.Paying.value) {
            // The client has not reported success yet, so a query with false starts at once and
            // the dialog lets the user ask for a query with true.
            mQueryPayedOrderStatePresenter.queryOrderPayStatus(mSerialNumber, false);
            mAlertDialog = ChooseAlertDialogUtil.showTipDialog(this, "支付提示", "支付可能会有延迟，如果支付成功后有问题可以刷新或重启APP查看结果",
                    "支付完成", "支付出现问题", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mQueryPayedOrderStatePresenter.queryOrderPayStatus(mSerialNumber, true);
                        }
                    });
        } else if (mPayState == OrderEnum.PayState.ClientSuccess.value) {
            // Once the client reported success, only the query with true is made, with no dialog.
            mQueryPayedOrderStatePresenter.queryOrderPayStatus(mSerialNumber, true);
        }
    }

    public void payClick(View view) {
        // param comes from initData, so it must have been passed in; the chosen way goes into it
        // before the serial number request.
        param.payWay = mPayWay;
        final OrderProxy mOrderPayProxy = new OrderProxy(this);
        mOrderPayProxy.getOrderSerialNumberWithoutPay(param);
        mOrderPayProxy.setPayResultListener(new OrderProxy.PayResultListener() {
            @Override
            public void handleSuccess(String serialNumber) {
                // With a serial number in hand the state becomes Paying, and the number is kept
                // for the queries in onResume.
                mPayState = OrderEnum.PayState.Paying.value;
                mSerialNumber = serialNumber;
                mOrderPayProxy.gotoPay(serialNumber);
                // The proxy's listener is swapped so its next result, from payment, only moves the
                // state to ClientSuccess; the server check is left to onResume.
                mOrderPayProxy.setPayResultListener(new OrderProxy.PayResultListener() {
                    @Override
                    public void handleSuccess(String msg) {
                        mPayState = OrderEnum.PayState.ClientSuccess.value;
                    }

                    @Override
                    public void handleFail(String failMsg) {
                        ToastUtil.showToast(failMsg);
                    }
                });
            }

            @Override
            public void handleFail(String failMsg) {
                ToastUtil.showToast(failMsg);
            }
        });
    }
}
