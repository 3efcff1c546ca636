/*
 * Drives a paid order through the server and the payment SDKs and reports the outcome to a
 * PayResultListener. A request method stores its parameters and asks OrderPresenter for a serial
 * number; the presenter calls back into this IPayView, and getOrderSerialNumberSuccess passes the
 * number to gotoPay, which checks it and hands the order to PayProxy. After a successful payment,
 * green-channel and membership orders make one more presenter call whose success callback notifies
 * the listener with null, while authorisation and paid-play orders notify it directly with the
 * serial number. mGetOrderSerialNumberParm and mSerialNumberReslut hold the state of the latest
 * order only, so one order at a time should be in flight per instance.
 */
package com.xys.groupsoc.util.pay;

import android.app.Activity;

import cn.bmob.v3.helper.GsonUtil;

import com.xys.groupsoc.http.entity.SerialNumberReslut;
import com.xys.groupsoc.http.parm.GetOrderSerialNumberParm;
import com.xys.groupsoc.http.parm.MembershipParm;
import com.xys.groupsoc.http.parm.OpenGreenLoadApplyParm;
import com.xys.groupsoc.presenter.order.OrderPresenter;
import com.xys.groupsoc.presenter.order.OrderPresenterImpl;
import com.xys.groupsoc.ui.view.order.IPayView;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ToastUtil;

/**
 * 订单代理器
 */
public class OrderProxy implements IPayView {
    private static final String TAG = "OrderProxy";
    private final int handleType_openGreenLoadApply = 1;
    private final int handleType_openMembership = 2;
    private final int handleType_accountAuthorize = 3;
    /**
     * Receives the final outcome; it must be set before any path that calls handleSuccess without
     * a null check, namely the without-pay callback and the authorisation and paid-play cases in
     * gotoPay.
     */
    PayResultListener payResultListener;
    private OrderProxy instance;
    private Activity mActivity;
    private OpenGreenLoadApplyParm mOpenGreenLoadApplyParm;
    private GetOrderSerialNumberParm mGetOrderSerialNumberParm;
    private OrderPresenter mPayPresenter;
    private SerialNumberReslut mSerialNumberReslut;

    public OrderProxy(Activity activity) {
        mActivity = activity;
        mPayPresenter = new OrderPresenterImpl(this);
    }

    /**
     * Caches the instance in this object's own field, so each OrderProxy returns its own second
     * object, and the activity argument is used only on the first call.
     */
    public OrderProxy getInstance(Activity activity) {
        if (instance == null) {
            instance = new OrderProxy(activity);
            return instance;
        }
        return instance;
    }

    /**
     * 打开绿色通道
     *
     * @param openGreenLoadApplyParm
     */
    public void openGreenLoadApply(OpenGreenLoadApplyParm openGreenLoadApplyParm) {
        // Kept until payment succeeds, when gotoPay writes the serial number into it and sends it
        // to openApplyGreenLoad.
        mOpenGreenLoadApplyParm = openGreenLoadApplyParm;
        if (mPayPresenter == null) {
            mPayPresenter = new OrderPresenterImpl(this);
        }
        GetOrderSerialNumberParm parm = new GetOrderSerialNumberParm();
        mGetOrderSerialNumberParm = parm;
        // The money comes from the green-channel parameters, while type 3 and its description
        // identify the order to the server and later select the post-payment branch in gotoPay.
        parm.money = openGreenLoadApplyParm.money;
        parm.type = OrderEnum.OrderType.OpenGreenLoadApply.getValue();
        mGetOrderSerialNumberParm.name = OrderEnum.OrderType.OpenGreenLoadApply.getDesc();
        mPayPresenter.getOrderSerialNumber(mGetOrderSerialNumberParm);
    }

    /**
     * 开通会员
     */
    public void openMembership(GetOrderSerialNumberParm openMemberPrram) {
        // Type is overwritten to 1 even if the caller set another membership type, so gotoPay
        // always treats this order as OpenMembership.
        openMemberPrram.type = OrderEnum.OrderType.OpenMembership.getValue();
        openMemberPrram.name = OrderEnum.OrderType.OpenMembership.getDesc();
        mGetOrderSerialNumberParm = openMemberPrram;
        if (mPayPresenter == null) {
            mPayPresenter = new OrderPresenterImpl(this);
        }
        mPayPresenter.getOrderSerialNumber(openMemberPrram);
    }

    /**
     * 打开账号认证
     */
    public void accountAuthorize(float money) {
        GetOrderSerialNumberParm getOrderSerialNumberParm = new GetOrderSerialNumberParm();
        getOrderSerialNumberParm.type = OrderEnum.OrderType.AccountAuthorize.getValue();
        getOrderSerialNumberParm.name = OrderEnum.OrderType.AccountAuthorize.getDesc();
        getOrderSerialNumberParm.money = money;
        mGetOrderSerialNumberParm = getOrderSerialNumberParm;
        if (mPayPresenter == null) {
            mPayPresenter = new OrderPresenterImpl(this);
        }
        mPayPresenter.getOrderSerialNumber(getOrderSerialNumberParm);
    }

    public void getOrderSerialNumberWithoutPay(GetOrderSerialNumberParm payParm) {
        mGetOrderSerialNumberParm = payParm;
        // Requests a serial number only; the success callback passes it straight to the listener
        // and no payment is started.
        mPayPresenter.getOrderSerialNumberWithoutPay(payParm);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("请稍后", mActivity);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(mActivity);
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public void getOrderSerialNumberSuccess(SerialNumberReslut serialNumberReslut) {
        mSerialNumberReslut = serialNumberReslut;
        gotoPay(serialNumberReslut.serialNumber);
    }

    @Override
    public void getOrderSerialNumberFail() {

    }

    @Override
    public void getOrderSerialNumberWithoutPaySuccess(SerialNumberReslut serialNumberReslut) {
        mSerialNumberReslut = serialNumberReslut;
        payResultListener.handleSuccess(serialNumberReslut.serialNumber);
    }

    public void gotoPay(String serialNumber) {
        LogUtil.e(TAG, "gotoPay：" + GsonUtil.toJson(mSerialNumberReslut));
        // The number must match the result stored by the last success callback; a stale or
        // mismatched number stops here with a toast and no payment.
        if (mSerialNumberReslut == null || !serialNumber.equals(mSerialNumberReslut.serialNumber)) {
            ToastUtil.showToast("下单异常，序列号不匹配");
            return;
        }

        final float money = mGetOrderSerialNumberParm.money;
        // The order type is recovered from the stored parameters by turning the int into a string,
        // for example 3 becomes "3" and maps to OpenGreenLoadApply, whose description is also used
        // as the product name.
        final OrderEnum.OrderType orderType = OrderEnum.OrderType.getOrderType("" + mGetOrderSerialNumberParm.type);
        final String proName = orderType.getDesc();
        PayProxy.getInstance().pay(mSerialNumberReslut, money, proName, mActivity, new PayProxy.ResultListener() {
            @Override
            public void onSuccess() {
                // Order types not listed here, such as BuyCoin, finish silently after payment with
                // no listener call.
                switch (orderType) {
                    case OpenGreenLoadApply:
                        //打开绿色通道
                        mOpenGreenLoadApplyParm.serialNumber = mSerialNumberReslut.serialNumber;
                        mPayPresenter.openApplyGreenLoad(mOpenGreenLoadApplyParm);
                        break;
                    case OpenMembership:
                    case RenewMembership:
                    case AccurateMembership:
                        //开通会员
                        MembershipParm membershipParm = new MembershipParm();
                        membershipParm.serialNumber = mSerialNumberReslut.serialNumber;
                        mPayPresenter.openMembership(membershipParm);
                        break;
                    case AccountAuthorize:
                    case GoodsAuthorize:
                    case PaidPlay:
                        payResultListener.handleSuccess(mSerialNumberReslut.serialNumber);
                        break;
                }
            }

            @Override
            public void onFail(int weixinCode) {
                // A failure only shows the code in a toast; the PayResultListener is not told.
                ToastUtil.showToast("支付失败:" + weixinCode);
            }
        });
    }

    @Override
    public void showToast(String s) {
        ToastUtil.showToast(s);
    }

    @Override
    public void openApplyGreenLoadSuccess() {
        if (payResultListener != null) {
            payResultListener.handleSuccess(null);
        }
    }

    @Override
    public void openApplyGreenLoadFail() {
    }

    @Override
    public void openMembershipSuccess() {
        if (payResultListener != null) {
            payResultListener.handleSuccess(null);
        }
    }

    @Override
    public void openMembershipFail() {
    }

    public void setPayResultListener(PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    public interface PayResultListener {
        void handleSuccess(String serialNumber);

        void handleFail(String proName);
    }
}
