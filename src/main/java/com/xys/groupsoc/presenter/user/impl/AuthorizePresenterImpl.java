/*
 * Handles paid or invite-code account authorization and real-name ID verification.
 * getAccountAuthorizePayMoney fetches the fee and keeps it in mPayResult for authorizeClick.
 * authorizeClick either pays that fee and reports the payment serial number, or sends an invite
 * code directly. Both routes end in sendAuthorizeRequest, which on success marks the locally
 * stored user as authorized. A separate request checks an ID number and name, and on success flags
 * the local user as ID-verified.
 */
package com.xys.groupsoc.presenter.user.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.xys.groupsoc.bean.Apk;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.AccountAuthorizePayResult;
import com.xys.groupsoc.http.parm.AccountAuthorizeParam;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.http.parm.IdCardOCRVerifyParam;
import com.xys.groupsoc.http.parm.ResponseBaseData;
import com.xys.groupsoc.presenter.user.IAuthorizePresenter;
import com.xys.groupsoc.ui.view.user.IAccountAuthorizeView;
import com.xys.groupsoc.util.ApkUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.util.pay.OrderProxy;

import com.google.gson.reflect.TypeToken;

/**
 * 账号认证 功能实现
 */
public class AuthorizePresenterImpl implements IAuthorizePresenter {

    private IAccountAuthorizeView iAccountAuthorizeView;
    /**
     * Stays null until the fee request succeeds, so calling authorizeClick earlier falls back to
     * the online parameter or to the default amount.
     */
    private AccountAuthorizePayResult mPayResult;   //请求认证支付金额接口的结果

    public AuthorizePresenterImpl(IAccountAuthorizeView iAccountAuthorizeView) {
        this.iAccountAuthorizeView = iAccountAuthorizeView;
    }

    @Override
    public void getAccountAuthorizePayMoney() {
        EmptyParam param = new EmptyParam("CODE0071");
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler<AccountAuthorizePayResult>() {
            @Override
            public void processResponseOkData() {
                mPayResult = getEntity(new TypeToken<AccountAuthorizePayResult>() {
                });
                iAccountAuthorizeView.onGetAuthorizeMoneySuccess(mPayResult);
            }

            @Override
            public void onStart() {
                super.onStart();
                iAccountAuthorizeView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iAccountAuthorizeView.hideProgress();
            }
        });
    }

    @Override
    public void authorizeClick(Activity activity, int authorizeWay, String inviteCode) {

        // Way 1 goes through payment. Any other value is handled as an invite-code authorization
        // and needs a non-empty code.
        if (authorizeWay == 1) {
            // Amount priority: a fetched payMoney above 0 wins, then the online parameter, then
            // this default. For example, a fetched 9.9 pays 9.9. A fetched 0 with an online "2.5"
            // pays 2.5. No fetched result and no online value pays 1.
            float authorMoney = 1f;
            //优先取接口返回的支付金额，否则取在线参数
            Apk apk = ApkUtil.getApkFromSP();
            if (mPayResult != null && mPayResult.payMoney > 0) {
                authorMoney = mPayResult.payMoney;
            } else if (apk != null && !TextUtils.isEmpty(apk.getAddContentFree())) {
                double onlineParamValue = Double.parseDouble(apk.getAddContentFree());
                // An online value of exactly 0 is accepted, which makes the amount 0 and leads to
                // the error toast below instead of a payment. A negative value is ignored and
                // keeps the default of 1.
                if (onlineParamValue >= 0) {
                    authorMoney = (float) onlineParamValue;
                }
            }

            if (authorMoney > 0) {
                gotoPay(activity, authorMoney, authorizeWay);
            } else {
                ToastUtil.showToast("支付金额出现异常，请联系客服解决");
            }
        } else {
            if (!TextUtils.isEmpty(inviteCode)) {
                AccountAuthorizeParam param = new AccountAuthorizeParam();
                param.authorizeWay = authorizeWay;
                param.inviteCode = inviteCode;
                sendAuthorizeRequest(param);
            } else {
                ToastUtil.showToast("通过邀请码认证时请输入邀请码");
            }
        }
    }

    @Override
    public void IdCardOCRVerify(String idCard, String name) {
        IdCardOCRVerifyParam idCardOCRVerifyParam = new IdCardOCRVerifyParam();
        idCardOCRVerifyParam.idCard = idCard;
        idCardOCRVerifyParam.name = name;
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(idCardOCRVerifyParam, new ResponseHandler<AccountAuthorizePayResult>() {
            @Override
            public void processResponseOkData() {
                User user = UserUtil.getUser();
                user.setIsIdCardReal(1);
                UserUtil.saveUserToLocal(user);
                iAccountAuthorizeView.onAuthorizeSuccess();
                iAccountAuthorizeView.showToast("实名认证成功");
            }

            @Override
            public void onStart() {
                super.onStart();
                iAccountAuthorizeView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iAccountAuthorizeView.hideProgress();
            }
        });
    }

    /**
     * Starts the payment for the amount and registers a listener. Only a successful payment
     * continues to the server-side authorization, using the serial number returned by the payment.
     * A failed payment triggers no further action here.
     */
    private void gotoPay(Activity activity, float authorMoney, final int authorizeWay) {
        OrderProxy orderProxy = new OrderProxy(activity);
        orderProxy.accountAuthorize(authorMoney);
        orderProxy.setPayResultListener(new OrderProxy.PayResultListener() {
            @Override
            public void handleSuccess(String serialNumber) {
                AccountAuthorizeParam param = new AccountAuthorizeParam();
                param.authorizeWay = authorizeWay;
                param.serialNumber = serialNumber;
                sendAuthorizeRequest(param);
            }

            @Override
            public void handleFail(String error) {
            }
        });
    }

    /**
     * Shared by both authorization routes: the param holds the way plus either a serial number or
     * an invite code. On success the view is notified, and then the cached user's account state is
     * set to Authorized and saved, so later reads through UserUtil see it.
     */
    private void sendAuthorizeRequest(AccountAuthorizeParam param) {
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler<ResponseBaseData>() {
            @Override
            public void processResponseOkData() {
                iAccountAuthorizeView.onAuthorizeSuccess();
                iAccountAuthorizeView.showToast("账号认证成功");

                User user = UserUtil.getUser();
                user.setAccountstate(UserUtil.AccountState.Authorized.value);  //修改账号状态
                UserUtil.saveUserToLocal(user);
            }

            @Override
            public void onStart() {
                super.onStart();
                iAccountAuthorizeView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iAccountAuthorizeView.hideProgress();
            }

            @Override
            public void onFailure(String error) {
                iAccountAuthorizeView.showToast("账号认证失败，服务器异常，但已经支付成功，请联系客服 " + error);
            }
        });
    }
}
