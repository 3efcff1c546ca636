/*
 * Renders a chat row for a goods message, choosing one of three layout families (general,
 * financial, activity) from the goods type carried in the message and picking the received or sent
 * variant from the message direction. onInflateView inflates the chosen layout into this row, then
 * fetches the goods detail and casts it to the subtype matching that layout before filling titles,
 * descriptions and images. The financial layout has no fixed child views for its data and builds
 * its labels at runtime into three containers. The other overrides only look up a text view and
 * read the message body.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.IMGoodsMsg;
import com.hyphenate.easeui.utils.GlideUtil;
import com.hyphenate.easeui.utils.IM;
import com.hyphenate.util.DensityUtil;

import java.util.Map;

public class ChatRowGoods extends EaseChatRow {

    /**
     * Assigned in onFindViewById from tv_chatcontent; findViewById yields null if the inflated
     * layout lacks that id.
     */
    private TextView contentView;

    public ChatRowGoods(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {

        // The goods type is turned into a string for the lookup; if the result matches none of the
        // three types tested below, nothing is inflated and the row stays empty.
        IMGoodsMsg.GoodsLayoutType layoutType = IMGoodsMsg.GoodsLayoutType.getLayoutType(IM.extendMsgUtil().getGoodsInfoFromEMMessage(message).getGoodsType()+"");

        if(layoutType == IMGoodsMsg.GoodsLayoutType.NormalGoods){

            // Inflating with this as root attaches the layout directly to the row, so the
            // findViewById calls that follow search it.
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                    R.layout.ease_row_received_goods_general : R.layout.ease_row_sent_goods_general, this);

            TextView goodsname = (TextView) findViewById(R.id.tv_item_goodsname);
            ImageView imageview  = (ImageView) findViewById(R.id.iv_item_icon);
            TextView textview  = (TextView) findViewById(R.id.tv_item_dec);

            IMGoodsMsg imGoodsMsg = IM.extendMsgUtil().getGoodsDetailInfoFromEMMessage(message);

            // Without detail data the inflated layout keeps its default contents.
            if(imGoodsMsg != null && imGoodsMsg.getDetail() != null){

                // The cast assumes the detail object agrees with the layout type; a mismatch
                // throws ClassCastException.
                IMGoodsMsg.GoodsMsgGeneral goodsMsgGeneral = (IMGoodsMsg.GoodsMsgGeneral) imGoodsMsg.getDetail();

                goodsname.setText(goodsMsgGeneral.getTitle());

                textview.setText(goodsMsgGeneral.getDescription());

                GlideUtil.getInstance().loadImage(context, imageview, goodsMsgGeneral.getIconUrl());
            }



        }else if(layoutType == IMGoodsMsg.GoodsLayoutType.Bankinancing){
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                    R.layout.ease_row_received_goods_financial : R.layout.ease_row_sent_goods_finanical, this);

            TextView goodsname = (TextView) findViewById(R.id.tv_item_goodsname);
            LinearLayout textview  = (LinearLayout) findViewById(R.id.ll_item_dec);

            LinearLayout pro_key  = (LinearLayout) findViewById(R.id.ll_item_pro_key);
            LinearLayout pro_vaule  = (LinearLayout) findViewById(R.id.ll_item_pro_vaule);

            IMGoodsMsg imGoodsMsg = IM.extendMsgUtil().getGoodsDetailInfoFromEMMessage(message);

            if(imGoodsMsg != null && imGoodsMsg.getDetail() != null){

                // One params object with width 0 and weight 1 is shared by every label added
                // below, so the labels split their container's width equally: three labels each
                // get a third, less the 2dp right margin.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                layoutParams.rightMargin = DensityUtil.dip2px(context, 2);

                IMGoodsMsg.GoodsMsgFinancing goodsMsgFinancing = (IMGoodsMsg.GoodsMsgFinancing) imGoodsMsg.getDetail();

                goodsname.setText(goodsMsgFinancing.getTitle());

                // Each description string becomes a single-line, centered grey label ellipsized at
                // its end.
                for (String mark: goodsMsgFinancing.getDescriptionList()) {
                    TextView textViewSecond = new TextView(context);

                    textViewSecond.setText(mark);
                    textViewSecond.setTextSize(13);
                    textViewSecond.setGravity(Gravity.CENTER);
                    textViewSecond.setTextColor(Color.parseColor("#aaaaaa"));
                    textViewSecond.setSingleLine();
                    textViewSecond.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    textViewSecond.setLayoutParams(layoutParams);
                    textview.addView(textViewSecond);

                }

                // Each entry adds its key to pro_key and its value to pro_vaule in the same step,
                // so key and value land at the same index and line up as columns; column order
                // follows the map's iteration order.
                Map<String,String> map = goodsMsgFinancing.getPropertyList();

                for (Map.Entry<String,String> entry : map.entrySet()) {
                    // Writes every property pair to standard output.
                    System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());

                    TextView textViewFirst = new TextView(context);

                    textViewFirst.setText(entry.getKey());
                    textViewFirst.setTextSize(13);
                    textViewFirst.setGravity(Gravity.CENTER);
                    textViewFirst.setTextColor(Color.parseColor("#666666"));
                    textViewFirst.setSingleLine(true);
                    textViewFirst.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    textViewFirst.setLayoutParams(layoutParams);
                    pro_key.addView(textViewFirst);

                    // The value label is one size larger than the key label and uses a red tone to
                    // stand out.
                    TextView textViewThrd = new TextView(context);

                    textViewThrd.setText(entry.getValue());
                    textViewThrd.setTextSize(14);
                    textViewThrd.setGravity(Gravity.CENTER);
                    textViewThrd.setTextColor(Color.parseColor("#f34e48"));
                    textViewThrd.setSingleLine(true);
                    textViewThrd.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    textViewThrd.setLayoutParams(layoutParams);
                    pro_vaule.addView(textViewThrd);
                }
            }
        }else if(layoutType == IMGoodsMsg.GoodsLayoutType.Activity){
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                    R.layout.ease_row_received_goods_activity : R.layout.ease_row_sent_goods_activity, this);
            ImageView imageview  = (ImageView) findViewById(R.id.iv_item_icon);
            TextView textview  = (TextView) findViewById(R.id.tv_item_dec);
            IMGoodsMsg imGoodsMsg = IM.extendMsgUtil().getGoodsDetailInfoFromEMMessage(message);

            if(imGoodsMsg != null && imGoodsMsg.getDetail() != null){

                IMGoodsMsg.GoodsMsgActivity goodsMsgActivity = (IMGoodsMsg.GoodsMsgActivity) imGoodsMsg.getDetail();
                // A null or empty description hides the text view with GONE so it takes no space
                // in the row.
                if(!TextUtils.isEmpty(goodsMsgActivity.getDescription())){
                    textview.setText(goodsMsgActivity.getDescription());
                }else{
                    textview.setVisibility(View.GONE);
                }

                // The image is loaded whether or not the description was shown.
                GlideUtil.getInstance().loadImage(context, imageview, goodsMsgActivity.getImg());
            }
        }

    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        // Requires a text message body; any other body type throws ClassCastException here.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
    }

    /**
     * The row is not refreshed on update; its content is set only during inflation.
     */
    @Override
    protected void onViewUpdate(EMMessage msg) {

    }
}
