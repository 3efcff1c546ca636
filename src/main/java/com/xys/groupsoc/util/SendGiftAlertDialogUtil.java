/*
 * Shows bottom-sheet dialogs in which the user picks a gift from a paged grid and sends it to
 * another user. Sending either charges the wallet through SendGiftPresenter or, in the pay
 * variant, opens a checkout screen. Each show method registers this instance on EventBus and asks
 * for a wallet refresh. The coin label is refreshed from UserUtil's cached wallet when a
 * CoinMessageEvent arrives or a send succeeds, and a PayMessageEvent opens a chat with the stored
 * recipient. selectedGift, previousSelectedPosition and the label are plain instance fields, so
 * one instance holds the state of one open sheet at a time.
 */
package com.xys.groupsoc.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.CoinMessageEvent;
import com.xys.groupsoc.bean.Gift;
import com.xys.groupsoc.bean.PayMessageEvent;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.bean.Wallet;
import com.xys.groupsoc.http.parm.GetOrderSerialNumberParm;
import com.xys.groupsoc.http.parm.SendGiftParam;
import com.xys.groupsoc.model.user.MemberModelImpl;
import com.xys.groupsoc.presenter.chat.ChatPresentImpl;
import com.xys.groupsoc.presenter.gift.SendGiftPresenter;
import com.xys.groupsoc.presenter.wallet.WalletDetailPresenter;
import com.xys.groupsoc.ui.activity.CheckoutActivity;
import com.xys.groupsoc.ui.activity.coin.BuyCoinActivity;
import com.xys.groupsoc.ui.activity.meet.MeetSetMyPublishActivity;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.ui.adapter.gift.GiftViewPageAdapter;
import com.xys.groupsoc.ui.view.gift.ISendGiftView;
import com.xys.groupsoc.util.pay.OrderEnum;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ISendGiftView so that each SendGiftPresenter it creates reports progress, toasts and
 * success back to it.
 */
public class SendGiftAlertDialogUtil implements ISendGiftView {


    private static final String TAG = "SendGiftAlertDialogUtil";
    private Context context;
    /**
     * Optional; while it is null, sendGiftSuccess only refreshes the coin label.
     */
    private OnSendGiftListener onSendGiftListener;
    /**
     * Null until a gift is tapped, and both send buttons stop with a toast while it is null. It is
     * not cleared on dismissal, so a later sheet on the same instance starts with the old choice.
     */
    private Gift selectedGift;
    /**
     * Index of the page dot that is currently enabled. The page listener reads it to disable the
     * old dot before enabling the new one.
     */
    private int previousSelectedPosition = 0;
    /**
     * Only showSendGiftDialog assigns this label; the chat layouts never look it up. Every path
     * that reads it checks for null, because dismissal nulls it.
     */
    private TextView iv_gift_count;
    /**
     * Set only by the two chat variants and read by the PayMessageEvent handler.
     */
    private User mSendGiftUser;//需要送礼的用户

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnGiftOnClickListener(OnSendGiftListener onSendGiftListener) {
        this.onSendGiftListener = onSendGiftListener;
    }

    /**
     * For showChatSendGiftWithPayDialog this must be an Activity, because that path casts it to
     * start CheckoutActivity for a result.
     */
    public SendGiftAlertDialogUtil(Context context) {
        this.context = context;
    }

    /** Any dismissal of a sheet (close button, back press, outside tap) unregisters this instance. */
    private final DialogInterface.OnDismissListener mUnregisterOnDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Nulled first so that wallet events or send results arriving after dismissal skip the
            // detached view.
            iv_gift_count = null;
            if (EventBus.getDefault().isRegistered(SendGiftAlertDialogUtil.this)) {
                EventBus.getDefault().unregister(SendGiftAlertDialogUtil.this);
            }
        }
    };

    /**
     * Registers this instance on EventBus before anything else. Any dismissal of the sheet (close
     * button, back press, outside tap) unregisters it.
     */
    public void showSendGiftDialog(final String userId) {
        // Registration comes before the wallet query so a CoinMessageEvent caused by it is not
        // missed. EventBus throws if the instance is already registered, so each show call needs
        // the previous sheet to be dismissed first.
        EventBus.getDefault().register(this);
        // The refresh runs on its own; until it reports back, the label shows the cached wallet
        // read below.
        new WalletDetailPresenter().queryDetail();
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_show_gift_dailog, null);
        bottomSheetDialog.setContentView(view);
        // Attached before show() so every way of closing the sheet runs the unregister step.
        bottomSheetDialog.setOnDismissListener(mUnregisterOnDismiss);
        Window window = bottomSheetDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        bottomSheetDialog.show();
        ImageView rl_gift_close = (ImageView) view.findViewById(R.id.rl_gift_close);
        ViewPager vp_gift_page = (ViewPager) view.findViewById(R.id.vp_gift_page);
        final LinearLayout ll_gift_point = (LinearLayout) view.findViewById(R.id.ll_gift_point);
        RelativeLayout iv_gift_pay = (RelativeLayout) view.findViewById(R.id.iv_gift_pay);
        final TextView tv_gift_selecoin = (TextView) view.findViewById(R.id.tv_gift_selecoin);
        TextView tv_gift_send = (TextView) view.findViewById(R.id.tv_gift_send);
        iv_gift_count = (TextView) view.findViewById(R.id.iv_gift_count);
        // The cached wallet may be null, and then the label keeps its layout text.
        Wallet wallet = UserUtil.getWallet();
        if (wallet != null) {
            iv_gift_count.setText("" + wallet.getCoin());
        }
        List<Gift> giftList = GiftUtil.generateGiftList();
        // Ceiling division with 8 gifts per page: 17 gifts give 2 + 1 = 3 pages, 16 give 2, and 0
        // give 0.
        int pageSize = (giftList.size() / 8) + (giftList.size() % 8 == 0 ? 0 : 1);
        //1个页面8个礼物，计算页数
        if (pageSize > 1) {
            ll_gift_point.removeAllViews();
            for (int i = 0; i < pageSize; i++) {
                View view_gift_point = new View(context);
                //指定view使用哪一个圆点
                view_gift_point.setBackgroundResource(R.drawable.selector_bg_point_gift);
                // The dot size comes from a dimension resource, while the 10 below is a raw pixel
                // margin.
                int point_size = (int) ResourcesUtil.getDimension(R.dimen.x15);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(point_size, point_size);
                if (i != 0) {//0位置不需要添加边距
                    layoutParams.leftMargin = 10;
                }
                // Every dot starts disabled. The page listener enables one, and the selector
                // drawable draws the enabled state as the current page.
                view_gift_point.setEnabled(false);
                ll_gift_point.addView(view_gift_point, layoutParams);
            }
        }
        //如果页面只有1页，不需要添加圆点
        GiftViewPageAdapter giftViewPageAdapter = new GiftViewPageAdapter(giftList, context);
        giftViewPageAdapter.setPageSize(pageSize);
        vp_gift_page.setAdapter(giftViewPageAdapter);
        vp_gift_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the index inside the dot range. For example, with 3 pages, dragging from
                // page 0 to page 1 disables dot 0, enables dot 1 and stores 1.
                int currentPosition = position % pageSize;
                // getChildAt returns null when no dot exists at that index, as with a single page
                // where none were added, so both lookups are checked.
                View previousView = ll_gift_point.getChildAt(previousSelectedPosition);
                View currentView = ll_gift_point.getChildAt(currentPosition);
                if (previousView != null) {
                    previousView.setEnabled(false);
                }
                if (currentView != null) {
                    currentView.setEnabled(true);
                }
                previousSelectedPosition = currentPosition;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        giftViewPageAdapter.setOnGiftOnClickListener(new GiftViewPageAdapter.OnGiftOnClickListener() {
            @Override
            public void onClick(Gift gift) {
                // Only stores the choice and shows its price; nothing is sent until the send
                // button is tapped.
                selectedGift = gift;
                tv_gift_selecoin.setText(gift.coin + "");
            }
        });
        rl_gift_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                iv_gift_count = null;
                EventBus.getDefault().unregister(SendGiftAlertDialogUtil.this);
            }
        });
        iv_gift_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buying coins needs a login, so anonymous users are sent to the login screen
                // instead.
                if (!UserUtil.isLoginEd()) {
                    IntentUtils.showActivity(context, LoginActivity.class);
                } else {
                    IntentUtils.showActivity(context, BuyCoinActivity.class);
                }
            }
        });
        tv_gift_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedGift == null) {
                    ToastUtil.showToast("\u8bf7\u5148\u9009\u62e9\u793c\u7269");
                    return;
                }
                // Re-read at tap time so the check uses the latest cached balance rather than the
                // one shown when the sheet opened.
                Wallet wallet = UserUtil.getWallet();
                if (wallet != null) {
                    // When the balance is too low, no request is sent; the tip dialog's confirm
                    // button opens the coin purchase screen.
                    if (wallet.getCoin() < selectedGift.coin) {
                        ChooseAlertDialogUtil.showTipDialog(context, "\u4f59\u989d\u4e0d\u8db3", "\u4f60\u7684\u91d1\u5e01\u4e0d\u8db3\uff0c\u5145\u503c\u540e\u5373\u53ef\u9001\u793c\u7269\u3002", "\u5145\u503c", "\u53d6\u6d88", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                IntentUtils.showActivity(context, BuyCoinActivity.class);
                            }
                        });
                    } else {
                        SendGiftParam sendGiftParam = new SendGiftParam();
                        sendGiftParam.giftId = selectedGift.id;
                        sendGiftParam.giftCoin = selectedGift.coin;
                        // The sender id comes from the stored user, so this path needs a logged-in
                        // user.
                        sendGiftParam.sendUserId = UserUtil.getUser().getId();
                        sendGiftParam.receiveUserId = userId;
                        // A new presenter is made for each tap, and results come back through the
                        // ISendGiftView methods of this instance. Repeated taps send repeated
                        // requests.
                        SendGiftPresenter sendGiftPresenter = new SendGiftPresenter(SendGiftAlertDialogUtil.this);
                        sendGiftPresenter.sendGift(sendGiftParam);
                    }
                } else {
                    ToastUtil.showToast("\u91d1\u5e01\u4f59\u989d\u67e5\u8be2\u5f02\u5e38");
                }
            }
        });
    }

    /**
     * Chat variant: it uses the chat gift list and layout, has no coin label, and routes gift ids
     * "4" and "5" to a separate screen instead of charging coins.
     */
    public void showChatSendGiftDialog(final User sendGiftUser, final int fromType) {
        // Kept so the PayMessageEvent handler knows whom to open a chat with.
        this.mSendGiftUser = sendGiftUser;
        EventBus.getDefault().register(this);
        new WalletDetailPresenter().queryDetail();
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_chat_gift_dailog, null);
        bottomSheetDialog.setContentView(view);
        Window window = bottomSheetDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        bottomSheetDialog.show();
        ImageView rl_gift_close = (ImageView) view.findViewById(R.id.rl_gift_close);
        ViewPager vp_gift_page = (ViewPager) view.findViewById(R.id.vp_gift_page);
        final LinearLayout ll_gift_point = (LinearLayout) view.findViewById(R.id.ll_gift_point);

        TextView tv_gift_cancel = (TextView) view.findViewById(R.id.tv_gift_cancel);
        final TextView tv_gift_send = (TextView) view.findViewById(R.id.tv_gift_send);
        List<Gift> giftList = GiftUtil.generateChatGiftList();
        int pageSize = (giftList.size() / 8) + (giftList.size() % 8 == 0 ? 0 : 1);
        //1个页面8个礼物，计算页数
        if (pageSize > 1) {
            ll_gift_point.removeAllViews();
            for (int i = 0; i < pageSize; i++) {
                View view_gift_point = new View(context);
                //指定view使用哪一个圆点
                view_gift_point.setBackgroundResource(R.drawable.selector_bg_point_gift);
                int point_size = (int) ResourcesUtil.getDimension(R.dimen.x15);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(point_size, point_size);
                if (i != 0) {//0位置不需要添加边距
                    layoutParams.leftMargin = 10;
                }
                view_gift_point.setEnabled(false);
                ll_gift_point.addView(view_gift_point, layoutParams);
            }
        }
        //如果页面只有1页，不需要添加圆点
        GiftViewPageAdapter giftViewPageAdapter = new GiftViewPageAdapter(giftList, context, fromType, false);
        // Attached after show(), unlike the other two variants, so a dismissal before this line
        // would not unregister.
        bottomSheetDialog.setOnDismissListener(mUnregisterOnDismiss);
        giftViewPageAdapter.setPageSize(pageSize);
        vp_gift_page.setAdapter(giftViewPageAdapter);
        vp_gift_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int currentPosition = position % pageSize;
                View previousView = ll_gift_point.getChildAt(previousSelectedPosition);
                View currentView = ll_gift_point.getChildAt(currentPosition);
                if (previousView != null) {
                    previousView.setEnabled(false);
                }
                if (currentView != null) {
                    currentView.setEnabled(true);
                }
                previousSelectedPosition = currentPosition;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        giftViewPageAdapter.setOnGiftOnClickListener(new GiftViewPageAdapter.OnGiftOnClickListener() {
            @Override
            public void onClick(Gift gift) {
                selectedGift = gift;
                // Ids "4" and "5" change the button text here and take a different path when
                // sending.
                if (selectedGift.id.equals("4") || selectedGift.id.equals("5")) {
                    tv_gift_send.setText("\u53bb\u9001\u793c\u7ea6TA");
                } else {
                    tv_gift_send.setText("\u9001\u793c\u5f00\u804a");
                }

            }
        });
        // Cancel and close behave the same: dismiss, clear the label and unregister.
        tv_gift_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                iv_gift_count = null;
                EventBus.getDefault().unregister(SendGiftAlertDialogUtil.this);
            }
        });
        rl_gift_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                iv_gift_count = null;
                EventBus.getDefault().unregister(SendGiftAlertDialogUtil.this);
            }
        });
        tv_gift_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedGift == null) {
                    ToastUtil.showToast("\u8bf7\u5148\u9009\u62e9\u793c\u7269");
                    return;
                }
                // These two ids spend no coins here. They open MeetSetMyPublishActivity with the
                // recipient id under "userid" and leave the sheet open.
                if (selectedGift.id.equals("4") || selectedGift.id.equals("5")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userid", sendGiftUser.getId());
                    IntentUtils.showActivity(context, MeetSetMyPublishActivity.class, bundle);
                } else {
                    Wallet wallet = UserUtil.getWallet();
                    if (wallet != null) {
                        if (wallet.getCoin() < selectedGift.coin) {
                            ChooseAlertDialogUtil.showTipDialog(context, "\u4f59\u989d\u4e0d\u8db3", "\u4f60\u7684\u91d1\u5e01\u4e0d\u8db3\uff0c\u5145\u503c\u540e\u5373\u53ef\u9001\u793c\u7269\u3002", "\u5145\u503c", "\u53d6\u6d88", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    IntentUtils.showActivity(context, BuyCoinActivity.class);
                                }
                            });
                        } else {
                            SendGiftParam sendGiftParam = new SendGiftParam();
                            sendGiftParam.giftId = selectedGift.id;
                            sendGiftParam.giftCoin = selectedGift.coin;
                            sendGiftParam.sendUserId = UserUtil.getUser().getId();
                            // The recipient id is taken from the stored user object, not from a
                            // string parameter.
                            sendGiftParam.receiveUserId = sendGiftUser.getId();
                            SendGiftPresenter sendGiftPresenter = new SendGiftPresenter(SendGiftAlertDialogUtil.this);
                            sendGiftPresenter.sendGift(sendGiftParam);
                        }
                    } else {
                        ToastUtil.showToast("\u91d1\u5e01\u4f59\u989d\u67e5\u8be2\u5f02\u5e38");
                    }
                }

            }
        });
    }

    /**
     * Pay variant: ordinary gifts skip the wallet balance check and go through CheckoutActivity as
     * an order.
     */
    public void showChatSendGiftWithPayDialog(final User sendGiftUser, final int fromType) {
        this.mSendGiftUser = sendGiftUser;
        EventBus.getDefault().register(this);
        new WalletDetailPresenter().queryDetail();
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_chat_gift_dailog, null);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setOnDismissListener(mUnregisterOnDismiss);
        Window window = bottomSheetDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        bottomSheetDialog.show();
        ImageView rl_gift_close = (ImageView) view.findViewById(R.id.rl_gift_close);
        ViewPager vp_gift_page = (ViewPager) view.findViewById(R.id.vp_gift_page);
        final LinearLayout ll_gift_point = (LinearLayout) view.findViewById(R.id.ll_gift_point);

        TextView tv_gift_cancel = (TextView) view.findViewById(R.id.tv_gift_cancel);
        final TextView tv_gift_send = (TextView) view.findViewById(R.id.tv_gift_send);
        List<Gift> giftList = GiftUtil.generateChatGiftList();
        int pageSize = (giftList.size() / 8) + (giftList.size() % 8 == 0 ? 0 : 1);
        //1个页面8个礼物，计算页数
        if (pageSize > 1) {
            ll_gift_point.removeAllViews();
            for (int i = 0; i < pageSize; i++) {
                View view_gift_point = new View(context);
                //指定view使用哪一个圆点
                view_gift_point.setBackgroundResource(R.drawable.selector_bg_point_gift);
                int point_size = (int) ResourcesUtil.getDimension(R.dimen.x15);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(point_size, point_size);
                if (i != 0) {//0位置不需要添加边距
                    layoutParams.leftMargin = 10;
                }
                view_gift_point.setEnabled(false);
                ll_gift_point.addView(view_gift_point, layoutParams);
            }
        }
        //如果页面只有1页，不需要添加圆点
        GiftViewPageAdapter giftViewPageAdapter = new GiftViewPageAdapter(giftList, context, fromType, true);
        giftViewPageAdapter.setPageSize(pageSize);
        vp_gift_page.setAdapter(giftViewPageAdapter);
        vp_gift_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int currentPosition = position % pageSize;
                View previousView = ll_gift_point.getChildAt(previousSelectedPosition);
                View currentView = ll_gift_point.getChildAt(currentPosition);
                if (previousView != null) {
                    previousView.setEnabled(false);
                }
                if (currentView != null) {
                    currentView.setEnabled(true);
                }
                previousSelectedPosition = currentPosition;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        giftViewPageAdapter.setOnGiftOnClickListener(new GiftViewPageAdapter.OnGiftOnClickListener() {
            @Override
            public void onClick(Gift gift) {
                selectedGift = gift;
                // Same id test as the send handler below, so the button text matches what a tap
                // will do.
                if (selectedGift.id.equals("4") || selectedGift.id.equals("5")) {
                    tv_gift_send.setText("\u9001\u793c\u7ea6TA");
                } else {
                    tv_gift_send.setText("\u9001\u793c\u5f00\u804a");
                }

            }
        });
        tv_gift_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                iv_gift_count = null;
                EventBus.getDefault().unregister(SendGiftAlertDialogUtil.this);
            }
        });
        rl_gift_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                iv_gift_count = null;
                EventBus.getDefault().unregister(SendGiftAlertDialogUtil.this);
            }
        });
        tv_gift_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedGift == null) {
                    ToastUtil.showToast("\u8bf7\u5148\u9009\u62e9\u793c\u7269");
                    return;
                }
                if (selectedGift.id.equals("4") || selectedGift.id.equals("5")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userid", sendGiftUser.getId());
                    IntentUtils.showActivity(context, MeetSetMyPublishActivity.class, bundle);
                } else {
                    GetOrderSerialNumberParm order = new GetOrderSerialNumberParm();
                    // The coin amount becomes the order money through a string round trip, so a
                    // coin of 20 becomes 20.0f.
                    order.money = Float.parseFloat(selectedGift.coin + "");
                    order.type = OrderEnum.OrderType.SendChatGift.getValue();
                    // The order name joins the order type's description with the coin amount in
                    // parentheses.
                    order.name = OrderEnum.OrderType.SendChatGift.getDesc() + "(" + selectedGift.coin + "\u5143)";
                    order.leaveContact = "";
                    order.count = 1;
                    // The gift id is stored as the goods id, made into a string by concatenation.
                    order.goodsId = selectedGift.id + "";
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("KEY_ORDER_PARAM", order);
                    // Request code 100; the host activity receives the checkout result, not this
                    // class.
                    IntentUtils.showActivityForResult((Activity) context, CheckoutActivity.class, bundle, 100);
                }

            }
        });
    }

    /**
     * Called by SendGiftPresenter while a send request runs; it shows a blocking progress dialog
     * on the stored context.
     */
    @Override
    public void showProgress() {
        DialogUtil.showDialog("\u52a0\u8f7d\u4e2d", context);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(context);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void sendGiftSuccess() {
        if (onSendGiftListener != null) {
            onSendGiftListener.onSendGiftSuccess();
        }
        if (iv_gift_count != null) {
            Wallet wallet = UserUtil.getWallet();
            if (wallet != null) {
                iv_gift_count.setText("" + wallet.getCoin());
            }
        }
    }

    /**
     * Callback for hosts that need to react when a send succeeds, for example by refreshing their
     * own views.
     */
    public interface OnSendGiftListener {
        void onSendGiftSuccess();
    }

    /**
     * Delivered on the main thread, so the label can be updated directly. The update happens only
     * while a sheet from showSendGiftDialog is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CoinMessageEvent event) {
        LogUtil.e(TAG, "onMessageEvent \u94b1\u5305\u6570\u636e");
        if (iv_gift_count != null) {
            Wallet wallet = UserUtil.getWallet();
            if (wallet != null) {
                iv_gift_count.setText(wallet.getCoin() + "");
            }
        }
    }

    /**
     * Runs for any PayMessageEvent while this instance is registered. It opens the chat page for
     * mSendGiftUser and calls openChatFree with that user's id, so one of the chat variants must
     * have set the user before this event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayMessageEvent event) {
        LogUtil.e(TAG, "onMessageEvent \u652f\u4ed8\u6570\u636e");
        MemberModelImpl memberModel = new MemberModelImpl();
        memberModel.togoChatPageBmob(mSendGiftUser, context,true);
        ChatPresentImpl chatPresent = new ChatPresentImpl(null);
        chatPresent.openChatFree(mSendGiftUser.getId());
    }
}
