/*
 * Requests order serial numbers from the server and reports completed purchases back to it,
 * driving the pay view through progress, toast and success or failure callbacks. Both
 * serial-number entry points set the payment way, usually through a WeChat-or-Alipay choice
 * dialog, and then share one request method. The mIsGotoPay flag they set decides which success
 * callback receives the result. The green-load and membership calls send their parameter as given
 * and only relay the outcome to the view. A membership success also refreshes the user info from
 * the server.
 */
package com.xys.groupsoc.presenter.order;

import android.view.View;

import com.xys.groupsoc.app.MyApplication;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.SerialNumberReslut;
import com.xys.groupsoc.http.parm.GetOrderSerialNumberParm;
import com.xys.groupsoc.http.parm.MembershipParm;
import com.xys.groupsoc.http.parm.OpenGreenLoadApplyParm;
import com.xys.groupsoc.http.parm.ResponseBaseData;
import com.xys.groupsoc.ui.view.order.IPayView;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.DeviceUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.util.pay.OrderEnum;

import com.google.gson.reflect.TypeToken;

public class OrderPresenterImpl implements OrderPresenter {
    private IPayView iPayView;
    /**
     * Read when the response arrives, not when the request is sent: true routes the result to
     * getOrderSerialNumberSuccess, false to getOrderSerialNumberWithoutPaySuccess.
     */
    private boolean mIsGotoPay = true;

    public OrderPresenterImpl(IPayView iPayView) {
        this.iPayView = iPayView;
    }

    /**
     * Writes the device id and IP into the caller's parameter object before posting it.
     */
    private void sendGetOrderSerialNumberRequest(GetOrderSerialNumberParm getOrderSerialNumberParm) {
        getOrderSerialNumberParm.device_info = DeviceUtil.getUniqueId(MyApplication.getInstance().getApplicationContext());
        getOrderSerialNumberParm.ip = DeviceUtil.getIPAddress(MyApplication.getInstance().getApplicationContext());

        HttpClient client = new HttpClient();
        client.sendPost(getOrderSerialNumberParm, new ResponseHandler<SerialNumberReslut>() {

            @Override
            public void onComplete() {
                iPayView.hideProgress();
            }

            @Override
            public void onFailure(String errorTip) {
                iPayView.showToast(errorTip);
                iPayView.getOrderSerialNumberFail();
            }

            @Override
            public void onStart() {
                iPayView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                SerialNumberReslut result = getEntity(new TypeToken<SerialNumberReslut>() {
                });
                // A null entity on an OK response is handled like a failure, with a fixed error
                // toast and the fail callback.
                if (result != null) {
                    if (mIsGotoPay) {
                        iPayView.getOrderSerialNumberSuccess(result);
                    } else {
                        iPayView.getOrderSerialNumberWithoutPaySuccess(result);
                    }
                } else {
                    iPayView.showToast("获取订单信息异常，请稍后重试");
                    iPayView.getOrderSerialNumberFail();
                }
            }
        });
    }

    @Override
    public void getOrderSerialNumber(final GetOrderSerialNumberParm getOrderSerialNumberParm) {
        mIsGotoPay = true;
        // Nothing is sent until the user picks an option in the dialog. The first listener sets
        // WeChat and the second sets Alipay, both on the same parameter object.
        new ChooseAlertDialogUtil(iPayView.getActivity()).choosePayWayAlertDialog(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOrderSerialNumberParm.payWay = OrderEnum.PayWayType.WeiXin.getValue();
                sendGetOrderSerialNumberRequest(getOrderSerialNumberParm);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOrderSerialNumberParm.payWay = OrderEnum.PayWayType.AliPay.getValue();
                sendGetOrderSerialNumberRequest(getOrderSerialNumberParm);
            }
        });
    }

    @Override
    public void getOrderSerialNumberWithoutPay(final GetOrderSerialNumberParm getOrderSerialNumberParm) {
        mIsGotoPay = false;
        // Example: a payWay already set to a non-zero value skips the dialog and sends at once,
        // while 0 shows the dialog with supportPayWay passed to it.
        if (getOrderSerialNumberParm.payWay == 0) {//如果没有支付方式，才弹出支付方式选择弹框。
            new ChooseAlertDialogUtil(iPayView.getActivity()).choosePayWayAlertDialog(getOrderSerialNumberParm.supportPayWay, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getOrderSerialNumberParm.payWay = OrderEnum.PayWayType.WeiXin.getValue();
                    sendGetOrderSerialNumberRequest(getOrderSerialNumberParm);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getOrderSerialNumberParm.payWay = OrderEnum.PayWayType.AliPay.getValue();
                    sendGetOrderSerialNumberRequest(getOrderSerialNumberParm);
                }
            });
        } else {
            sendGetOrderSerialNumberRequest(getOrderSerialNumberParm);
        }
    }

    @Override
    public void openApplyGreenLoad(OpenGreenLoadApplyParm parm) {
        HttpClient client = new HttpClient();
        client.sendPost(parm, new ResponseHandler<ResponseBaseData>() {
            @Override
            public void onComplete() {
                iPayView.hideProgress();
            }

            @Override
            public void onFailure(String errorTip) {
                // The toast text assumes payment has already succeeded and appends the server's
                // error tip.
                iPayView.showToast("数据更新失败，服务器异常，但已经支付成功，请联系客服 " + errorTip);
                iPayView.openApplyGreenLoadFail();
            }

            @Override
            public void onStart() {
                iPayView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                iPayView.openApplyGreenLoadSuccess();
                iPayView.showToast("付费成功");
            }
        });
    }

    @Override
    public void openMembership(MembershipParm parm) {
        HttpClient client = new HttpClient();
        client.sendPost(parm, new ResponseHandler<ResponseBaseData>() {
            @Override
            public void onComplete() {
                iPayView.hideProgress();
            }

            @Override
            public void onFailure(String errorTip) {
                iPayView.showToast("开通会员失败，服务器异常，但已经支付成功，请联系客服 " + errorTip);
                // A membership failure reports through openApplyGreenLoadFail, the same callback
                // the green-load path uses.
                iPayView.openApplyGreenLoadFail();
            }

            @Override
            public void onStart() {
                iPayView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                iPayView.openMembershipSuccess();
                iPayView.showToast("开通会员成功");
                // Pulls the user's info again from the server once the membership is opened.
                UserUtil.updateUserInfoFromServer();
            }
        });
    }
}
