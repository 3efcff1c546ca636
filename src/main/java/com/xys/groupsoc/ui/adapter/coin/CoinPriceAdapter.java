/*
 * Lists coin packages. Each row shows the coin count and, on a buy button, the price in yuan. A
 * click on the button is passed to a listener set through setOnGiftOnClickListener. getView
 * inflates a fresh row on every call and ignores convertView.
 */
package com.xys.groupsoc.ui.adapter.coin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.CoinPrice;

import java.util.List;

public class CoinPriceAdapter extends BaseAdapter {

    private List<CoinPrice> coinPriceList;
    private Context context;
    private OnRechargeOnClickListener onRechargeOnClickListener;

    public CoinPriceAdapter(List<CoinPrice> coinPriceList, Context context) {
        this.coinPriceList = coinPriceList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return coinPriceList.size();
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
        // For example, a package with count 100 and money 6 shows "100" beside a button that reads
        // "¥6".
        final CoinPrice coinPrice = coinPriceList.get(position);
        final View view = View.inflate(context, R.layout.view_item_coin_price, null);
        TextView tv_buy_coin = (TextView) view.findViewById(R.id.tv_buy_coin);
        Button bt_buy_money = (Button) view.findViewById(R.id.bt_buy_money);
        tv_buy_coin.setText("" + coinPrice.count);
        bt_buy_money.setText("¥" + coinPrice.money);

        bt_buy_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the click happens, so it can be set after the rows are
                // drawn. Without a listener the click is ignored.
                if (onRechargeOnClickListener != null) {
                    onRechargeOnClickListener.onRechargeClick(coinPrice);
                }
            }
        });

        return view;
    }

    public void setOnGiftOnClickListener(OnRechargeOnClickListener onRechargeOnClickListener) {
        this.onRechargeOnClickListener = onRechargeOnClickListener;
    }

    /**
     * Receives the CoinPrice of the row whose buy button was pressed.
     */
    public interface OnRechargeOnClickListener {
        void onRechargeClick(CoinPrice coinPrice);
    }
}
