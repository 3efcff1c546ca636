/*
 * Sends a gift after rejecting a gift to oneself. On success it lowers the locally stored coin
 * balance by the gift's cost and tells the view. Progress is shown for the length of the request,
 * and failures become toasts.
 */
package com.xys.groupsoc.presenter.gift;

import com.xys.groupsoc.bean.Wallet;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.SendGiftParam;
import com.xys.groupsoc.ui.view.gift.ISendGiftView;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UserUtil;

public class SendGiftPresenter {
    private ISendGiftView iSendGiftView;

    public SendGiftPresenter(ISendGiftView iSendGiftView) {
        this.iSendGiftView = iSendGiftView;
    }

    public void sendGift(final SendGiftParam param) {

        // A self-gift is rejected locally with a toast, and no request or view call is made.
        if (param.sendUserId.equals(param.receiveUserId)) {
            ToastUtil.showToast("不能给自己送礼物");
            return;
        }

        // The raw ResponseHandler is used because the success path reads no response body.
        new HttpClient().sendPost(param,new ResponseHandler() {

            @Override
            public void onComplete() {

                super.onComplete();
                iSendGiftView.hideProgress();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                iSendGiftView.showToast(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                iSendGiftView.showProgress();
            }

            @Override
            public void processResponseOkData() {

                // 本地扣除已送出礼物的金币
                Wallet wallet= UserUtil.getWallet();
                // Without a stored wallet the deduction is skipped, but success is still reported.
                if (wallet!=null){
                    // Example: a stored balance of 100 and giftCoin of 30 save 70. The server is
                    // not asked for the new balance.
                    wallet.setCoin(wallet.getCoin()-param.giftCoin);
                    UserUtil.saveWallet(wallet);
                }

                // The view is told of success before the success toast appears.
                iSendGiftView.sendGiftSuccess();
                iSendGiftView.showToast("送礼物成功");
            }
        });
    }
}
