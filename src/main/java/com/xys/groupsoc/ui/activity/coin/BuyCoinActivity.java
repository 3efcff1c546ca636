/*
 * Shows the user's coin balance and a list of coin price tiers, and starts a checkout for the tier
 * the user taps. The balance comes from the cached wallet, or from a wallet query whose
 * CoinMessageEvent reply updates the label. The price list arrives separately through
 * loadCoinPriceSuccess. The tapped tier is kept in mClickCoinPrice so that onActivityResult can
 * add its coin count to the wallet after a successful payment.
 */
package com.xys.groupsoc.ui.activity.coin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bmob.v3.helper.GsonUtil;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.CoinMessageEvent;
import com.xys.groupsoc.bean.CoinPrice;
import com.xys.groupsoc.bean.Wallet;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.parm.GetOrderSerialNumberParm;
import com.xys.groupsoc.presenter.gift.QueryCoinPriceListPresenter;
import com.xys.groupsoc.presenter.wallet.WalletDetailPresenter;
import com.xys.groupsoc.ui.activity.CheckoutActivity;
import com.xys.groupsoc.ui.adapter.coin.CoinPriceAdapter;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.util.pay.OrderEnum;
import com.xys.groupsoc.view.IQueryCoinPriceView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyCoinActivity extends BaseActivity implements IQueryCoinPriceView {

    private static final String TAG = BuyCoinActivity.class.getSimpleName();

    @BindView(R.id.lv_buy_item)
    ListView lv_buy_item;

    @BindView(R.id.iv_gift_count)
    TextView iv_gift_count;

    /**
     * Set by reCharge before checkout opens, and read in onActivityResult to know how many coins
     * were bought.
     */
    private CoinPrice mClickCoinPrice;

    @Override
    protected void initData() {
        Wallet wallet = UserUtil.getWallet();
        if (wallet != null) {
            iv_gift_count.setText(wallet.getCoin() + "");
        } else {
            // Not read since login (opened from a page): read it, the balance follows.
            EventBus.getDefault().register(this);
            new WalletDetailPresenter().queryDetail();
        }

        // Runs whichever wallet branch was taken above; its result is delivered to
        // loadCoinPriceSuccess.
        new QueryCoinPriceListPresenter(this).queryCoinPrice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CoinMessageEvent event) {
        // Unregisters on the first event, so the subscription serves only one wallet reply;
        // onActivityResult registers again when it needs another.
        EventBus.getDefault().unregister(this);
        iv_gift_count.setText(UserUtil.getWallet().getCoin() + "");
    }

    @Override
    protected void initView() {
        setCenterText("充值金币");
        setLeftImage(R.drawable.back_normal);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_buy_coin;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void loadCoinPriceSuccess(List<CoinPrice> coinPriceList) {
        CoinPriceAdapter adapter = new CoinPriceAdapter(coinPriceList,this);
        lv_buy_item.setAdapter(adapter);
        // A tap goes on to payment only when UserUtil.isAccountCanDoHandleNotIdCard accepts the
        // account for this activity.
        adapter.setOnGiftOnClickListener(new CoinPriceAdapter.OnRechargeOnClickListener() {
            @Override
            public void onRechargeClick(CoinPrice coinPrice) {
                if (UserUtil.isAccountCanDoHandleNotIdCard(BuyCoinActivity.this)){
                    reCharge(coinPrice);
                }
            }
        });
    }

    private void reCharge(CoinPrice coinPrice){
        mClickCoinPrice = coinPrice;
        GetOrderSerialNumberParm orderParm = new GetOrderSerialNumberParm();
        // money is held as a string in CoinPrice; a value Float.parseFloat cannot read throws
        // NumberFormatException here, before checkout opens.
        orderParm.money = Float.parseFloat(coinPrice.money);
        orderParm.type = OrderEnum.OrderType.BuyCoin.getValue();//充值
        orderParm.name = OrderEnum.OrderType.BuyCoin.getDesc() + "(" + coinPrice.count + "金币)";
        // The whole tier is stored as JSON in leaveContact, next to its count and id.
        orderParm.leaveContact = GsonUtil.toJson(coinPrice);
        orderParm.count = coinPrice.count;
        orderParm.goodsId = "" + coinPrice.id;

        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_ORDER_PARAM", orderParm);

        // Request code 100 must match the check in onActivityResult, or the payment result is
        // ignored.
        IntentUtils.showActivityForResult(this, CheckoutActivity.class, bundle, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.e(TAG,"onActivityResult 支付结果");
        if (requestCode == 100 && resultCode == Activity.RESULT_OK){
            new ChooseAlertDialogUtil(this).showSendSuccessAlertDialog("支付成功", "金币充值成功", null);
            Wallet wallet = UserUtil.getWallet();
            if (wallet == null) {
                // Not read yet: read it again, the balance follows.
                if (!EventBus.getDefault().isRegistered(this)) {
                    // The isRegistered guard is needed because EventBus rejects registering the
                    // same subscriber twice, which would happen if the query from initData is
                    // still pending.
                    EventBus.getDefault().register(this);
                }
                new WalletDetailPresenter().queryDetail();
                return;
            }
            // The balance is updated locally instead of being read again: with 50 coins and a tier
            // of 100, the saved wallet and the label both become 150.
            wallet.setCoin(wallet.getCoin() + mClickCoinPrice.count);
            UserUtil.saveWallet(wallet);

            iv_gift_count.setText(wallet.getCoin() + "");
            // Lets other subscribers refresh their balance; if this activity is still registered
            // from initData, its own onMessageEvent also runs and unregisters it.
            org.greenrobot.eventbus.EventBus.getDefault().post(new CoinMessageEvent());
        }
    }
}
