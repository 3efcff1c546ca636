/*
 * Fetches the logged-in user's wallet by user id, saves it through UserUtil and posts a
 * CoinMessageEvent on the default EventBus. Nothing is returned, and failures use
 * ResponseHandler's default handling.
 */
package com.xys.groupsoc.presenter.wallet;

import com.google.gson.reflect.TypeToken;
import com.xys.groupsoc.bean.CoinMessageEvent;
import com.xys.groupsoc.bean.Wallet;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.IdParam;
import com.xys.groupsoc.util.UserUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述:查询钱包详情
 */

public class WalletDetailPresenter {


	/**
	 * Does nothing when no user is logged in.
	 */
	public void queryDetail() {

        if (UserUtil.isLoginEd()) {
            IdParam params = new IdParam("CODE0087");
            params.id = UserUtil.getUser().getId();
            HttpClient httpClient = new HttpClient();
            httpClient.sendPost(params, new ResponseHandler<Wallet>() {

                @Override
                public void processResponseOkData() {
                    Wallet wallet = getEntity(new TypeToken<Wallet>() {
                    });
                    UserUtil.saveWallet(wallet);
                    // The event carries no data, so it only signals that the saved wallet has
                    // changed.
                    EventBus.getDefault().post(new CoinMessageEvent());
                }

            });
        }

	}

}
