/*
 * Builds and shows the app's dialogs in three styles: bottom sheets, plain system AlertDialogs
 * from static helpers, and custom-layout dialogs from instance methods. The instance methods
 * inflate a layout, fill it from a User, an Apk or their arguments, and wire its buttons. Most of
 * them then go through showDialog, which sizes the window to a share of screen width kept in
 * mScreenWithPercent, so each call leaves its width share behind for the next. The static helpers
 * use their own Context and do nothing, or return null, when it is null. The instance methods all
 * use the constructor's Context. showIOSConfirmDialog reports through the listener fields set by
 * the two setters, and showSingleAlertDialog keeps its dialog and selection in fields.
 */
package com.xys.groupsoc.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomSheetDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bmob.v3.helper.GsonUtil;

import com.hyphenate.easeui.model.IMUserInfo;
import com.xys.groupsoc.R;
import com.xys.groupsoc.app.MyApplication;
import com.xys.groupsoc.bean.Apk;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.ui.activity.user.AccountAuthorizedActivity;
import com.xys.groupsoc.ui.activity.user.BindWeixinActivity;
import com.xys.groupsoc.ui.activity.user.EditUserPhoneActivity;
import com.xys.groupsoc.util.pay.OrderEnum;
import com.xys.groupsoc.view.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 提示弹窗工具类，对第三方弹出框的进行封装，以及对一些常用弹出框进行封装
 */
public class ChooseAlertDialogUtil {
    /**
     * Tag used by every LogUtil and Log call in this class.
     */
    private static final String TAG = ChooseAlertDialogUtil.class.getSimpleName();
    /**
     * Holds the dialog made by the latest showSingleAlertDialog call. It is assigned before
     * show(), and that dialog's button listeners read it at click time to dismiss it.
     */
    private AlertDialog alertDialog2;
    /**
     * 取消按钮点击回调
     */
    OnCancelClickListener onCancelClickListener;
    /**
     * Read only by the OK button of showIOSConfirmDialog, at click time. When it is null, that
     * button only dismisses the dialog.
     */
    OnConfirmClickListener onConfirmClickListener;
    /**
     * Used to inflate layouts, build dialogs and start activities. showBottomDialog casts it to
     * Activity, so the methods that show bottom sheets through it need an Activity here.
     */
    Context context;
    /**
     * Share of screen width that showDialog gives the dialog window. It starts at 0.85, and each
     * showDialog(view, percent) call overwrites it, so it always holds the last share used. For
     * example, 1080 px times 0.85 gives 918 px.
     */
    private float mScreenWithPercent = 0.85f;
    /**
     * Gravity for windows from showDialog and showCustomerServiceAlertDialog. No shown code
     * assigns it after this initializer, so those windows are centred.
     */
    private int mGravity = Gravity.CENTER;
    /**
     * Index chosen in the single-choice dialog. The list's click listener updates it and the OK
     * button reads it.
     */
    int mSelectPosition = 0;

    /**
     * Shows the view in a bottom-anchored BottomSheetDialog with the mystyle window animation and
     * returns the sheet. If CommonUtil.isActivityRunning reports the activity as not running, it
     * shows a toast, creates no dialog and returns null instead.
     */
    private BottomSheetDialog showBottomDialog(View view) {
        Activity activity = (Activity) context;
        // Logs the two lifecycle flags next to the helper's verdict, so the log shows why a sheet
        // was refused.
        LogUtil.e(TAG, "activity.isFinishing():" + activity.isFinishing() + ",activity.isDestroyed():" + activity.isDestroyed());
        LogUtil.e(TAG, "isActivityRunning:" + CommonUtil.isActivityRunning(activity));
        if (!CommonUtil.isActivityRunning(activity)) {
            ToastUtil.showToast("页面数据加载异常，请返回重新打开");
            return null;
        }
        // Only reached after the running check. Android fails to add a dialog window for an
        // activity that is finishing or destroyed.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(view);
        Window window = bottomSheetDialog.getWindow();
        //定位底部
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        bottomSheetDialog.show();
        return bottomSheetDialog;
    }


    /**
     * Shows the view in a support AlertDialog with the myCorDialog style that cannot be closed by
     * tapping outside. It then makes the window background transparent, so only the layout's own
     * background is drawn, and sets the width from mScreenWithPercent and the gravity from
     * mGravity. Any exception on the way is printed and logged, and the method then returns null.
     */
    private android.support.v7.app.AlertDialog showDialog(View view) {
        try {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context, R.style.myCorDialog);
            builder.setView(view);
            final android.support.v7.app.AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Window attributes are changed after show(), and setAttributes applies the new width
            // and gravity to the visible window.
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The product is truncated toward zero by the int cast. For example, a 1080 px screen
            // at 0.8 gives 864 px, and at 0.7 gives 756 px.
            layoutParams.width = (int) (ScreenUtils.getScreenWidth(context) * mScreenWithPercent);
            layoutParams.gravity = mGravity;
            window.setAttributes(layoutParams);
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "Exception:" + e);
            return null;
        }
    }

    /**
     * Stores the share in the field before delegating, so the value stays in effect for later
     * calls of the one-argument showDialog.
     */
    private android.support.v7.app.AlertDialog showDialog(View view, float mScreenWithPercent) {
        this.mScreenWithPercent = mScreenWithPercent;
        return showDialog(view);
    }

    /**
     * Every instance method uses this context. Bottom-sheet paths also cast it to Activity.
     */
    public ChooseAlertDialogUtil(Context context) {
        this.context = context;
    }


    /**
     * 底部弹窗
     *
     * @param context
     * @param text1
     * @param text2
     * @param onClickListener1
     * @param onClickListener2
     */
    public static void alertDialogBottom(Context context, String text1, String text2, final View.OnClickListener onClickListener1, final View.OnClickListener onClickListener2) {
        // Passes null for the third label and listener, so the third button is hidden and only two
        // options plus cancel are shown.
        alertDialogBottom(context, text1, text2,null, onClickListener1, onClickListener2,null);
    }

    /**
     * 底部弹窗
     */
    public static void alertDialogBottom(Context context,String text1, String text2,String text3,final View.OnClickListener onClickListener1, final View.OnClickListener onClickListener2,final View.OnClickListener onClickListener3) {
        // This static builder does its own bottom-sheet setup. Unlike showBottomDialog, it does no
        // activity-running check and accepts any Context.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_choose_bottom_dailog, null);
        bottomSheetDialog.setContentView(view);
        Window window = bottomSheetDialog.getWindow();
        //定位底部
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        bottomSheetDialog.show();
        Button buttonDialogFirst = view.findViewById(R.id.bt_dialog_first);
        Button buttonDialogSecned = view.findViewById(R.id.bt_dialog_secned);
        Button buttonDialogThird = view.findViewById(R.id.bt_dialog_third);
        Button cancelDialog = view.findViewById(R.id.bt_dialog_cancel);
        // An empty text1 keeps the first button's label from the layout, and that button always
        // stays visible. An empty text2 or text3 hides its button entirely.
        if (!TextUtils.isEmpty(text1)) {
            buttonDialogFirst.setText(text1);
        }
        if (!TextUtils.isEmpty(text2)) {
            buttonDialogSecned.setText(text2);
        } else {
            buttonDialogSecned.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(text3)){
            buttonDialogThird.setText(text3);
        }else{
            buttonDialogThird.setVisibility(View.GONE);
        }
        // Each option button calls its listener only when it is non-null, then hides the sheet.
        // The listener runs while the sheet is still on screen, and hide() does not dismiss the
        // dialog.
        buttonDialogFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener1 != null) {
                    onClickListener1.onClick(v);
                }
                bottomSheetDialog.hide();
            }
        });
        buttonDialogSecned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener2 != null) {
                    onClickListener2.onClick(v);
                }
                bottomSheetDialog.hide();
            }
        });
        buttonDialogThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener3!=null){
                    onClickListener3.onClick(v);
                }
                bottomSheetDialog.hide();
            }
        });
        // Cancel only hides the sheet and reports nothing to the caller.
        cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.hide();
            }
        });
    }


    /**
     * 确定框
     *
     * @param context
     * @param title
     * @param message
     * @param okButtonText
     * @param onClickListener
     * @param cancelButtonText
     */
    public static AlertDialog showTipDialog(final Context context, String title, String message, String okButtonText, String cancelButtonText, DialogInterface.OnClickListener onClickListener) {
        // With a null context nothing is shown and null is returned. The negative button has no
        // listener, so pressing it just closes the dialog. setCancelable(false) also blocks the
        // back key, so the user must press one of the two buttons.
        if (context != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(okButtonText, onClickListener)
                    .setNegativeButton(cancelButtonText, null)
                    .create();
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            return alertDialog;
        }
        return null;
    }

    /**
     * Same as the six-argument version, except the negative button also gets a caller-supplied
     * listener. Either listener may be null, and the button still closes the dialog.
     */
    public static AlertDialog showTipDialog(Context context, String title, String message, String okButtonText, String cancelButtonText, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        if (context != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(okButtonText, okListener)
                    .setNegativeButton(cancelButtonText, cancelListener)
                    .create();
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            return alertDialog;
        }
        return null;
    }

    /**
     * 提醒框
     *
     * @param context
     * @param message
     * @param okButtonText
     */
    public static void showTipDialog(Context context, String message, String okButtonText) {
        // Single-button notice with a fixed title. setCancelable is not called here, so only
        // touches outside are blocked from closing it. The button has no listener and just closes
        // the dialog.
        if (context != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton(okButtonText, null)
                    .create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * Despite its name, cancelListener is attached to the only, positive button, so it fires when
     * the user presses okButtonText.
     */
    public static void showTipDialog(Context context, String message, String okButtonText, DialogInterface.OnClickListener cancelListener) {
        if (context != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton(okButtonText, cancelListener)
                    .create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }

    }

    /**
     * Delegates with the fixed title and drops the returned dialog, so callers of this overload
     * cannot dismiss it themselves.
     */
    public static void showTipDialog(Context context, String message, String okButtonText, String cancelButtonText, DialogInterface.OnClickListener onClickListener) {
        showTipDialog(context, "提示", message, okButtonText, cancelButtonText, onClickListener);
    }

    /**
     * 选择支付方式
     *
     * @param onClickListener
     * @param onClickListener1
     */
    public void choosePayWayAlertDialog(final int payType, final View.OnClickListener onClickListener, final View.OnClickListener onClickListener1) {
        // payType is mapped through OrderEnum.PayWayType.getPayWayType. All keeps both rows,
        // WeiXin hides the aliPay row, and AliPay hides the weiXinPay row. The sheet comes from
        // showBottomDialog, so the constructor context must be an Activity that is still running.
        View view = View.inflate(context, R.layout.view_dailog_choose_payway, null);
        TextView textViewChooseCancel = view.findViewById(R.id.tv_choose_cancel);
        RelativeLayout weiXinPay = view.findViewById(R.id.rl_pay_weixin);
        RelativeLayout aliPay = view.findViewById(R.id.rl_pay_alipay);
        OrderEnum.PayWayType aType = OrderEnum.PayWayType.getPayWayType(payType);
        switch (aType) {
            case All:

                break;
            case WeiXin:
                aliPay.setVisibility(View.GONE);
                break;
            case AliPay:
                weiXinPay.setVisibility(View.GONE);
                break;
        }
        // Both rows' listeners are called without a null check, so callers must pass two non-null
        // listeners.
        final BottomSheetDialog alertDialog = showBottomDialog(view);
        textViewChooseCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Dismisses first, so the caller's listener runs after the sheet is gone. This row calls
        // onClickListener, and the other row calls onClickListener1.
        weiXinPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onClickListener.onClick(v);
            }
        });

        aliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                onClickListener1.onClick(v);
            }
        });
    }

    public void choosePayWayAlertDialog(final View.OnClickListener onClickListener, final View.OnClickListener onClickListener1) {
        // Shows both payment rows by passing the All value.
        choosePayWayAlertDialog(OrderEnum.PayWayType.All.getValue(), onClickListener, onClickListener1);
    }

    /**
     * 互相喜欢之后弹窗
     *
     * @param user
     * @param confirmListener
     * @param cancelListener
     */
    public void likeEachOther(final User user, final View.OnClickListener confirmListener, final View.OnClickListener cancelListener) {
        // Fills the dialog from the user with the same steps as the two receive dialogs below:
        // avatar, nickname, age, city and sex styling. It then shows the dialog at 0.8 screen
        // width. Both buttons dismiss first and then call their listener if one was given.
        View view = View.inflate(context, R.layout.view_dialog_like_eachother, null);
        CircleImageView civSuperlikeIcon = view.findViewById(R.id.civ_superlike_icon);
        TextView tvSuperlikeNickname = view.findViewById(R.id.tv_superlike_nickname);
        Button cancelButton = view.findViewById(R.id.cancelButton);
        Button okButton = view.findViewById(R.id.okButton);
        TextView tv_me_city = view.findViewById(R.id.tv_me_city);
        TextView tv_me_age = view.findViewById(R.id.tv_me_age);
        ImageView iv_me_sex = view.findViewById(R.id.iv_me_sex);
        LinearLayout ll_area_sexage = view.findViewById(R.id.ll_area_sexage);
        String iconUrl_smaller = "";
        // Prefers the smaller icon and falls back to the full icon URL when the smaller one is
        // empty. Double-quote characters are stripped before the value goes through
        // UrlUtil.getWholeImageUrl. For example, a stored "a.jpg" wrapped in quotes becomes a.jpg.
        if (TextUtils.isEmpty(user.getIconurl_smaller())) {
            iconUrl_smaller = user.getIconurl();
        } else {
            iconUrl_smaller = user.getIconurl_smaller();
        }
        if (!TextUtils.isEmpty(iconUrl_smaller)) {
            iconUrl_smaller = iconUrl_smaller.replace("\"", "");
            x.image().bind(civSuperlikeIcon, UrlUtil.getWholeImageUrl(iconUrl_smaller));
        }
        tvSuperlikeNickname.setText(user.getNickname());

        // Age is shown only when UserUtil.getUserAge returns a positive number. Otherwise the text
        // view keeps its layout text.
        if (!TextUtils.isEmpty(user.getBirthday())) {
            int userAge1 = UserUtil.getUserAge(user.getBirthday());
            if (userAge1 > 0) {
                tv_me_age.setText(userAge1 + "");
            }
        }
        // A non-empty loc_city wins and is shown after loc_province with one space, so province P
        // and city C give "P C". Otherwise city is used when non-empty, and with neither the view
        // is left as is.
        if (!TextUtils.isEmpty(user.getLoc_city())) {
            String cityShow = user.getLoc_province() + " " + user.getLoc_city();
            tv_me_city.setText(cityShow);
        } else if (!TextUtils.isEmpty(user.getCity())) {
            String cityShow = user.getCity();
            tv_me_city.setText(cityShow);
        }
        // Only sex values 1 and 2 change the icon, badge background and age colour. Any other
        // value keeps the layout's defaults.
        if (user.getSex() == 1) {
            iv_me_sex.setImageResource(R.drawable.male);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (user.getSex() == 2) {
            iv_me_sex.setImageResource(R.drawable.female);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        }
        // Changes mScreenWithPercent to 0.8 for this dialog and later ones.
        final android.support.v7.app.AlertDialog alertDialog = showDialog(view, 0.8f);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
    }

    /**
     * 匹配成功弹框
     *
     * @param user
     */
    public void mateSuccessAlertDialog(final User user) {
        // Fills the match dialog from the user and shows it at full screen width. The chat button
        // opens a conversation with that user, and the close icon just dismisses.
        View view = View.inflate(context, R.layout.view_dialog_mate_success, null);
        ImageView ivMateIcon = view.findViewById(R.id.iv_mate_icon);
        TextView tvMateName = view.findViewById(R.id.tv_mate_name);
        ImageView ivMateSex = view.findViewById(R.id.iv_mate_sex);
        ImageView ivMateClose = view.findViewById(R.id.iv_mate_close);
        TextView tvMateAge = view.findViewById(R.id.tv_mate_age);
        TextView tvMateConste = view.findViewById(R.id.tv_mate_conste);
        Button btChat = view.findViewById(R.id.bt_chat);
        String iconUrl_smaller = "";
        // Strips double quotes from the smaller icon, or from the full icon when the smaller one
        // is empty. When both are empty the image is bound with an empty path through
        // UrlUtil.getWholeImageUrl.
        if (!TextUtils.isEmpty(user.getIconurl_smaller())) {
            iconUrl_smaller = user.getIconurl_smaller().replace("\"", "");
        } else if (!TextUtils.isEmpty(user.getIconurl())) {
            iconUrl_smaller = user.getIconurl().replace("\"", "");
        }
        ImageOptions imageOptions = new ImageOptions.Builder()
                .build();
        x.image().bind(ivMateIcon, UrlUtil.getWholeImageUrl(iconUrl_smaller), imageOptions);
        tvMateName.setText(user.getNickname());
        if (!TextUtils.isEmpty(user.getBirthday())) {
            int age = UserUtil.getUserAge(user.getBirthday());
            // The constellation text is set whenever a birthday exists. The age is set only when
            // it is positive.
            String const_ = ConstellationUtil.calculateConstellation(user.getBirthday());
            if (age > 0) {
                tvMateAge.setText(age + "");
            }
            tvMateConste.setText(const_);
        }
        if (user.getSex() == 1) {
            ivMateSex.setImageResource(R.drawable.male);
            tvMateAge.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (user.getSex() == 2) {
            ivMateSex.setImageResource(R.drawable.female);
            tvMateAge.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        }
        // A share of 1.0 gives the full screen width and leaves mScreenWithPercent at 1.0 until
        // another showDialog(view, percent) call.
        final android.support.v7.app.AlertDialog alertDialog = showDialog(view, 1.0f);
        btChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The chat target uses the full icon URL, not the smaller one shown in the dialog.
                // The dialog is dismissed before HuanXinImUtil.openChat runs.
                IMUserInfo userInfo = new IMUserInfo(user.getNickname(), user.getId(), UrlUtil.getWholeImageUrl(user.getIconurl()), null);
                HuanXinImUtil.openChat(context, userInfo);
            }
        });
        ivMateClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 收到超级喜欢的时候点击弹出框
     *
     * @param user
     */
    public void showReceiveExplosionLightAlertDialog(final User user, final View.OnClickListener clickListener) {
        // Same user display as likeEachOther, but both buttons share one listener. Before calling
        // it, each button stores a tag on the clicked view: 0 for cancel and 1 for OK. The
        // listener reads v.getTag() to tell which was pressed.
        View view = View.inflate(context, R.layout.view_dialog_receive_explosion, null);
        CircleImageView civSuperlikeIcon = view.findViewById(R.id.civ_superlike_icon);
        TextView tvSuperlikeNickname = view.findViewById(R.id.tv_superlike_nickname);
        Button cancelButton = view.findViewById(R.id.cancelButton);
        Button okButton = view.findViewById(R.id.okButton);
        TextView tv_me_city = view.findViewById(R.id.tv_me_city);
        TextView tv_me_age = view.findViewById(R.id.tv_me_age);
        ImageView iv_me_sex = view.findViewById(R.id.iv_me_sex);
        LinearLayout ll_area_sexage = view.findViewById(R.id.ll_area_sexage);
        String iconUrl_smaller = "";
        if (TextUtils.isEmpty(user.getIconurl_smaller())) {
            iconUrl_smaller = user.getIconurl();
        } else {
            iconUrl_smaller = user.getIconurl_smaller();
        }
        if (!TextUtils.isEmpty(iconUrl_smaller)) {
            iconUrl_smaller = iconUrl_smaller.replace("\"", "");
            x.image().bind(civSuperlikeIcon, UrlUtil.getWholeImageUrl(iconUrl_smaller));
        }
        tvSuperlikeNickname.setText(user.getNickname());

        if (!TextUtils.isEmpty(user.getBirthday())) {
            int userAge1 = UserUtil.getUserAge(user.getBirthday());
            if (userAge1 > 0) {
                tv_me_age.setText(userAge1 + "");
            }
        }
        if (!TextUtils.isEmpty(user.getLoc_city())) {
            String cityShow = user.getLoc_province() + " " + user.getLoc_city();
            tv_me_city.setText(cityShow);
        } else if (!TextUtils.isEmpty(user.getCity())) {
            String cityShow = user.getCity();
            tv_me_city.setText(cityShow);
        }
        if (user.getSex() == 1) {
            iv_me_sex.setImageResource(R.drawable.male);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (user.getSex() == 2) {
            iv_me_sex.setImageResource(R.drawable.female);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        }
        final android.support.v7.app.AlertDialog alertDialog = showDialog(view, 0.8f);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The tag must be set before the callback, because the caller tells the two
                // buttons apart only by this Integer tag.
                v.setTag(0);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                v.setTag(1);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Called by the cancel button of showIOSConfirmDialog, after the dialog is dismissed.
     */
    public interface OnCancelClickListener{
        void onCancelClick();
    }

    /**
     * The only shown caller, the OK button of showIOSConfirmDialog, always passes tag 0.
     */
    public interface OnConfirmClickListener{
        void onConfirmClick(int tag);
    }

    /**
     * The field is read when the button is pressed, so setting it after the confirm dialog is
     * shown still takes effect.
     */
    public void setOnCancelClickListener(OnCancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    /**
     * Like the cancel setter, this is read at click time. It stays in effect for every later
     * showIOSConfirmDialog on this instance until replaced.
     */
    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    /**
     * 收到喜欢的时候点击弹出框
     *
     * @param user
     */
    public void showUnreadReceiveAlertDialog(final User user, final View.OnClickListener clickListener) {
        // Same user display as likeEachOther. Here cancel only dismisses and calls nothing, while
        // OK dismisses and then calls clickListener if it is non-null.
        View view = View.inflate(context, R.layout.view_dialog_receive_superlike, null);
        CircleImageView civSuperlikeIcon = view.findViewById(R.id.civ_superlike_icon);
        TextView tvSuperlikeNickname = view.findViewById(R.id.tv_superlike_nickname);
        Button cancelButton = view.findViewById(R.id.cancelButton);
        Button okButton = view.findViewById(R.id.okButton);
        TextView tv_me_city = view.findViewById(R.id.tv_me_city);
        TextView tv_me_age = view.findViewById(R.id.tv_me_age);
        ImageView iv_me_sex = view.findViewById(R.id.iv_me_sex);
        LinearLayout ll_area_sexage = view.findViewById(R.id.ll_area_sexage);
        String iconUrl_smaller = "";
        if (TextUtils.isEmpty(user.getIconurl_smaller())) {
            iconUrl_smaller = user.getIconurl();
        } else {
            iconUrl_smaller = user.getIconurl_smaller();
        }
        if (!TextUtils.isEmpty(iconUrl_smaller)) {
            iconUrl_smaller = iconUrl_smaller.replace("\"", "");
            x.image().bind(civSuperlikeIcon, UrlUtil.getWholeImageUrl(iconUrl_smaller));
        }
        tvSuperlikeNickname.setText(user.getNickname());

        if (!TextUtils.isEmpty(user.getBirthday())) {
            int userAge1 = UserUtil.getUserAge(user.getBirthday());
            if (userAge1 > 0) {
                tv_me_age.setText(userAge1 + "");
            }
        }
        if (!TextUtils.isEmpty(user.getLoc_city())) {
            String cityShow = user.getLoc_province() + " " + user.getLoc_city();
            tv_me_city.setText(cityShow);
        } else if (!TextUtils.isEmpty(user.getCity())) {
            String cityShow = user.getCity();
            tv_me_city.setText(cityShow);
        }
        if (user.getSex() == 1) {
            iv_me_sex.setImageResource(R.drawable.male);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (user.getSex() == 2) {
            iv_me_sex.setImageResource(R.drawable.female);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        }
        final android.support.v7.app.AlertDialog alertDialog = showDialog(view, 0.8f);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    /**
     * 发送成功提示弹框
     *
     * @param title
     * @param tips
     * @param ruleOnClickListener
     */
    public void showSendSuccessAlertDialog(String title, String tips, final View.OnClickListener ruleOnClickListener) {
        // The title is always set. An empty tips hides the tips view. The dialog is 0.7 screen
        // width, and its single button dismisses and then calls the listener if there is one.
        View view = View.inflate(context, R.layout.view_send_success_confirm, null);
        TextView tvSendsuccessTitle = view.findViewById(R.id.tv_sendsuccess_title);
        TextView tvSendsuccessTips = view.findViewById(R.id.tv_sendsuccess_tips);
        TextView tvSendsuccessKnowit = view.findViewById(R.id.tv_sendsuccess_knowit);
        tvSendsuccessTitle.setText(title);
        if (TextUtils.isEmpty(tips)) {
            tvSendsuccessTips.setVisibility(View.GONE);
        } else {
            tvSendsuccessTips.setText(tips);
        }
        final android.support.v7.app.AlertDialog alertDialog = showDialog(view, 0.7f);
        tvSendsuccessKnowit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (ruleOnClickListener != null) {
                    ruleOnClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * 超级喜欢弹框
     *
     * @param superLikeNums       今日超级喜欢数量
     * @param iconUrl             icon地址
     * @param nickName            昵称
     * @param sendSuperLikeClick
     */
    public void showSendSuperLikeAlertDialog(int superLikeNums, String iconUrl, String nickName, final View.OnClickListener sendSuperLikeClick) {
        // iconUrl is bound as given, without UrlUtil.getWholeImageUrl, so callers pass a URL that
        // is already complete.
        View view = View.inflate(context, R.layout.view_superlike_confirm, null);
        TextView tvSuperlikeNums = view.findViewById(R.id.tv_superlike_times);
        CircleImageView civSuperlikeIcon = view.findViewById(R.id.civ_superlike_icon);
        TextView tvSuperlikeNickname = view.findViewById(R.id.tv_superlike_nickname);
        TextView tvSuperlikeSend = view.findViewById(R.id.tv_superlike_send);
        ImageView ivDialogClose = view.findViewById(R.id.iv_dialog_close);
        RelativeLayout rlSuperlikeIndro = view.findViewById(R.id.rl_superlike_indro);
        x.image().bind(civSuperlikeIcon, iconUrl);
        // Html.fromHtml renders the count in bold red inside the label. For example, superLikeNums
        // 3 puts <b>3</b> inside the font tag.
        tvSuperlikeNums.setText(Html.fromHtml("今日剩余次数 : <font color='#FF0000'><b>" + superLikeNums + "</b></font> "));
        tvSuperlikeNickname.setText(nickName);
        final android.support.v7.app.AlertDialog alertDialog = showDialog(view, 0.8f);
        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tvSuperlikeSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (sendSuperLikeClick != null) {
                    sendSuperLikeClick.onClick(v);
                }
            }
        });
        // The intro row opens the intro page without dismissing, so the dialog is still there when
        // the user returns.
        rlSuperlikeIndro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.showH5Activity(context, UrlUtil.getSuperLikeIntroduceUrl());
            }
        });
    }

    /**
     * 爆灯发送弹框
     *
     * @param iconUrl
     * @param nickName
     * @param sendExplosionLightClick
     */
    public void showExplosionLightAlertDialog(String iconUrl, String nickName, final View.OnClickListener sendExplosionLightClick) {
        // Same flow as the super-like dialog without the remaining count. The send control here
        // has id tv_send. The intro row opens the same intro URL,
        // UrlUtil.getSuperLikeIntroduceUrl.
        View view = View.inflate(context, R.layout.view_explosion_light_confirm, null);
        CircleImageView civSuperlikeIcon = view.findViewById(R.id.civ_superlike_icon);
        TextView tvSuperlikeNickname = view.findViewById(R.id.tv_superlike_nickname);
        TextView tvSuperlikeSend = view.findViewById(R.id.tv_send);
        ImageView ivDialogClose = view.findViewById(R.id.iv_dialog_close);
        RelativeLayout rlSuperlikeIndro = view.findViewById(R.id.rl_superlike_indro);
        x.image().bind(civSuperlikeIcon, iconUrl);
        tvSuperlikeNickname.setText(nickName);
        final android.support.v7.app.AlertDialog alertDialog = showDialog(view, 0.8f);
        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tvSuperlikeSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (sendExplosionLightClick != null) {
                    sendExplosionLightClick.onClick(v);
                }
            }
        });
        rlSuperlikeIndro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.showH5Activity(context, UrlUtil.getSuperLikeIntroduceUrl());
            }
        });
    }

    /**
     * 显示账户认证步骤状态
     */
    public void showAuthorStepAlertDialog() {
        // Lists every authorization step with its state and shows the dialog at 0.8 width. OK
        // sends the user to the first step that is not yet done.
        View view = View.inflate(context, R.layout.view_dialog_author_step, null);

        TextView cancelButton = view.findViewById(R.id.cancelButton);
        TextView okButton = view.findViewById(R.id.okButton);
        LinearLayout ll_author_state = view.findViewById(R.id.ll_author_state);
        final List<ApkUtil.AuthorStep> authorStepState = UserUtil.getAuthorStepState();
        LogUtil.e(TAG, "认证状态：" + GsonUtil.toJson(authorStepState));

        // One row per step, numbered from 1. For example, index 0 with desc D gives "1.D" plus the
        // unfinished or finished suffix. Unfinished rows get the duankai image, and finished rows
        // keep the layout's image.
        for (int i = 0; i < authorStepState.size(); i++) {
            View v = View.inflate(context, R.layout.view_item_author_state, null);
            ImageView iv_author_img = v.findViewById(R.id.iv_author_img);
            TextView tv_author_label = v.findViewById(R.id.tv_author_label);
            ApkUtil.AuthorStep authorStep = authorStepState.get(i);
            int order = i + 1;
            String title = order + "." + authorStep.desc;
            if (!authorStep.isFinish) {
                iv_author_img.setImageResource(R.drawable.duankai);
                tv_author_label.setText(title + "（未完成）");
            } else {
                tv_author_label.setText(title + "（已完成）");
            }
            // Rows are added before showDialog, so the shown dialog already contains every step.
            ll_author_state.addView(v);
        }
        final android.support.v7.app.AlertDialog alertDialog = showDialog(view, 0.8f);
        //取消退出
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        //前往认证
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The unfinished steps are fetched again at click time rather than reused from the
                // list shown. Taking index 0 requires at least one unfinished step: with an empty
                // list, get(0) throws IndexOutOfBoundsException.
                List<ApkUtil.AuthorStep> unAuthorStep = UserUtil.getUnAuthorStep();
                LogUtil.e(TAG, "未完成认证：" + GsonUtil.toJson(unAuthorStep));
                ApkUtil.AuthorStep authorStep = unAuthorStep.get(0);
                LogUtil.e(TAG, "认证下一步点击：" + GsonUtil.toJson(authorStep));
                // Each step opens its own screen. AnswerQuestion opens an H5 page built from the
                // current user's id.
                switch (authorStep) {
                    case BindWeixin:
                        IntentUtils.showActivity(context, BindWeixinActivity.class);
                        break;
                    case BindPhone:
                        IntentUtils.showActivity(context, EditUserPhoneActivity.class);
                        break;
                    case AnswerQuestion:
                        IntentUtils.showH5Activity(context, UrlUtil.getTestOnLineUrlUrl(UserUtil.getUser().getId()));
                        break;
                    case PayOrInvite:
                        IntentUtils.showActivity(context, AccountAuthorizedActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * 展示客服面板
     */
    public void showCustomerServiceAlertDialog() {
        // Shows contact rows from the Apk returned by ApkUtil.getApkFromSP. A row is made visible
        // only when its value is non-empty, and its starting visibility comes from the layout. The
        // dialog is built here rather than through showDialog, so mScreenWithPercent is not
        // touched.
        View view = View.inflate(context, R.layout.copy_contactinfo_dialog, null);
        ImageView ivDialogClose = view.findViewById(R.id.iv_dialog_close);
        TextView tv_dialog_qq = view.findViewById(R.id.tv_dialog_qq);
        TextView bt_choose_copyqq = view.findViewById(R.id.bt_choose_copyqq);
        TextView tv_dialog_weixin = view.findViewById(R.id.tv_dialog_weixin);
        TextView tv_dialog_kefuqq = view.findViewById(R.id.tv_dialog_kefuqq);
        TextView tv_dialog_phone = view.findViewById(R.id.tv_dialog_phone);
        TextView tv_dialog_email = view.findViewById(R.id.tv_dialog_email);
        TextView bt_choose_copyweixin = view.findViewById(R.id.bt_choose_copyweixin);
        TextView tv_dialog_gongzhonghao = view.findViewById(R.id.tv_dialog_gongzhonghao);
        TextView bt_choose_copygongzhonghao = view.findViewById(R.id.bt_choose_copygongzhonghao);
        TextView bt_choose_copykefuqq = view.findViewById(R.id.bt_choose_copykefuqq);
        TextView bt_choose_copyphone = view.findViewById(R.id.bt_choose_copyphone);
        TextView bt_choose_openqq = view.findViewById(R.id.bt_choose_openqq);
        LinearLayout ll_dialog_qq = view.findViewById(R.id.ll_dialog_qq);
        LinearLayout ll_dialog_weixin = view.findViewById(R.id.ll_dialog_weixin);
        LinearLayout ll_dialog_gzh = view.findViewById(R.id.ll_dialog_gzh);
        LinearLayout ll_dialog_kefuqq = view.findViewById(R.id.ll_dialog_kefuqq);
        LinearLayout ll_dialog_phone = view.findViewById(R.id.ll_dialog_phone);
        LinearLayout ll_dialog_email = view.findViewById(R.id.ll_dialog_email);
        final Apk apkFromSP = ApkUtil.getApkFromSP();
        // These string resources serve only as fallbacks when no Apk is stored. qq is also the
        // account that the open-chat button always uses, whatever the Apk holds.
        String qq = context.getResources().getString(R.string.contanct_qq);
        String weixin = context.getResources().getString(R.string.contanct_weixin);
        String email = context.getResources().getString(R.string.contanct_email);
        String weixingzh = context.getResources().getString(R.string.contanct_gongzhonghao);
        // Without a stored Apk, a new one gets the customer-service QQ, weixin, official-account
        // and email values from resources. The qq-group and phone values stay unset, so those rows
        // are not made visible.
        final Apk apk = apkFromSP == null ? new Apk() : apkFromSP;
        if (apkFromSP == null ) {
            apk.setKefuQQContactInfo(qq);
            apk.setWeixinContactInfo(weixin);
            apk.setWeixinGZHContactInfo(weixingzh);
            apk.setKefuEmailContactInfo(email);
        }
        if (!TextUtils.isEmpty(apk.getQqContactInfo())) {
            tv_dialog_qq.setText("qq群：" + apk.getQqContactInfo());
            ll_dialog_qq.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(apk.getWeixinContactInfo())) {
            tv_dialog_weixin.setText("微信：" + apk.getWeixinContactInfo());
            ll_dialog_weixin.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(apk.getWeixinGZHContactInfo())) {
            tv_dialog_gongzhonghao.setText("公众号：" + apk.getWeixinGZHContactInfo());
            ll_dialog_gzh.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(apk.getKefuQQContactInfo())) {
            tv_dialog_kefuqq.setText("QQ：" + apk.getKefuQQContactInfo());
            ll_dialog_kefuqq.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(apk.getPhoneContactInfo())) {
            tv_dialog_phone.setText("电话：" + apk.getPhoneContactInfo());
            ll_dialog_phone.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(apk.getKefuEmailContactInfo())) {
            tv_dialog_email.setText("邮箱：" + apk.getKefuEmailContactInfo());
            ll_dialog_email.setVisibility(View.VISIBLE);
        }


        //创建AlertDialog.Builder实例
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context, R.style.myCorDialog);
        //使用View作为Dialog的内容
        builder.setView(view);
        final android.support.v7.app.AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        Window dialogWindow = alertDialog.getWindow();
        // Colour 0 is fully transparent, so only the layout's own background shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // Uses the display-metrics width. For example, 1080 px times 0.85 truncates to 918 px.
        lp.width = (int) (d.widthPixels * 0.85); // 宽度
        lp.gravity = mGravity;
        dialogWindow.setAttributes(lp);
        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        //复制qq群
        bt_choose_copyqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ToastUtil.showToast("复制成功");
                // Each label was built as a prefix, a full-width colon and the value, so index 1
                // of the split is the value. For example, "QQ：12345" splits to QQ and 12345. The
                // toast is shown before the copy, and the dialog is already dismissed.
                String[] split = tv_dialog_qq.getText().toString().split("：");
                CopyUtil.copyText(split[1], context);
            }
        });
        //复制微信号
        bt_choose_copyweixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ToastUtil.showToast("复制微信号成功");
                String[] split = tv_dialog_weixin.getText().toString().split("：");
                CopyUtil.copyText(split[1], context);
            }
        });
        //复制公众号
        bt_choose_copygongzhonghao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ToastUtil.showToast("复制公众号成功");
                String[] split = tv_dialog_gongzhonghao.getText().toString().split("：");
                CopyUtil.copyText(split[1], context);
            }
        });
        //复制客服QQ
        bt_choose_copykefuqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ToastUtil.showToast("复制公众号成功");
                String[] split = tv_dialog_kefuqq.getText().toString().split("：");
                CopyUtil.copyText(split[1], context);
            }
        });
        //复制电话号码
        bt_choose_copyphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ToastUtil.showToast("复制电话号码成功");
                String[] split = tv_dialog_phone.getText().toString().split("：");
                CopyUtil.copyText(split[1], context);
            }
        });
        //打开QQ聊天
        bt_choose_openqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The chat opens only when ApkUtil.checkApkInstalled finds the package. Otherwise
                // the click only closes the dialog.
                boolean isQQInstall = ApkUtil.checkApkInstalled(context, "com.tencent.mobileqq");
                if (isQQInstall) {
                    ApkUtil.openQQChat(context, qq);
                }
            }
        });
    }

    /**
     * 隐私协议弹窗
     */
    public void showPrivacyAgreementAlertDialog(View.OnClickListener agreeListener) {
        // The cancel button shows a toast and calls MyApplication exit without dismissing. OK
        // dismisses and then calls agreeListener if it is non-null. The two agreement links open
        // H5 pages and leave the dialog showing.
        View view = View.inflate(context, R.layout.view_dialog_privacyagree, null);
        TextView agreeContent = view.findViewById(R.id.tv_agree_content);
        TextView cancelButton = view.findViewById(R.id.cancelButton);
        TextView okButton = view.findViewById(R.id.okButton);
        TextView tv_agree_useragreement = view.findViewById(R.id.tv_agree_useragreement);
        TextView tv_agree_userprivacypolicy = view.findViewById(R.id.tv_agree_userprivacypolicy);
        final android.support.v7.app.AlertDialog alertDialog = showDialog(view, 0.8f);
        //退出应用
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("APP即将退出");
                MyApplication.getInstance().exit();
            }
        });
        //同意
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (agreeListener != null) {
                    agreeListener.onClick(v);
                }
            }
        });
        //跳转用户协议
        tv_agree_useragreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.showH5Activity(context, UrlUtil.getUserAgreementUrl());
            }
        });
        //跳转隐私协议
        tv_agree_userprivacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.showH5Activity(context, UrlUtil.getUserPrivacyPolicyUrl());
            }
        });
    }

    /**
     * 单选弹窗
     *
     * @param items
     */
    public void showSingleAlertDialog(final String[] items, final OnSingleAlertDialogClickListener onSingleAlertDialogClickListener
    ) {

        // Plain system dialog with a fixed title and item 0 checked first. OK dismisses and
        // reports mSelectPosition, and cancel only dismisses. The listener is called without a
        // null check. For example, with items a, b, c, tapping c then OK gives onSelect(2), and
        // pressing OK without tapping gives 0.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("这是单选框");
        mSelectPosition = 0;
        builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // mSelectPosition is an instance field. It is reset to 0 on each call, matching
                // the item the list shows as checked.
                mSelectPosition = i;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alertDialog2.dismiss();
                onSingleAlertDialogClickListener.onSelect(mSelectPosition);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alertDialog2.dismiss();
            }
        });
        // The field is set before show(), and both buttons read it when clicked, so it always
        // refers to this dialog unless another call replaced it.
        alertDialog2 = builder.create();
        alertDialog2.show();

    }

    public interface OnSingleAlertDialogClickListener {
        void onSelect(int position);
    }

    /**
     * Receives the entered reason and the contact JSON built by showOrderNotConfirmAlertDialog.
     */
    public interface OnOrderNotFinishConfirmClickListener {
        void onConfirm(String reason, String contactWay);
    }

    /**
     * 显示确认框
     */
    public void showIOSConfirmDialog(String title, String tip, String okText, String cancelText) {
        // Builds its own dialog at 0.7 width, always centred, regardless of mGravity. An empty
        // title, ok or cancel text keeps the layout's label, while an empty tip hides the tip
        // view. The results go to the two listener fields, not to parameters.
        View view = View.inflate(context, R.layout.confirm_dialog, null);
        //标题
        TextView tv_choose_title = view.findViewById(R.id.tv_choose_title);
        //提示
        TextView tv_choose_tip = view.findViewById(R.id.tv_choose_tip);
        //按钮
        Button bt_choose_cancel = view.findViewById(R.id.bt_choose_cancel);
        Button bt_choose_ok = view.findViewById(R.id.bt_choose_ok);
        if (!TextUtils.isEmpty(title)) {
            tv_choose_title.setText(title);
        }
        if (!TextUtils.isEmpty(tip)) {
            tv_choose_tip.setText(tip);
        } else {
            tv_choose_tip.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(okText)) {
            bt_choose_ok.setText(okText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            bt_choose_cancel.setText(cancelText);
        }
        //创建AlertDialog.Builder实例
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context, R.style.myCorDialog);
        //使用View作为Dialog的内容
        builder.setView(view);
        final android.support.v7.app.AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // For example, 1080 px times 0.7 truncates to 756 px.
        lp.width = (int) (d.widthPixels * 0.7); // 宽度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        //取消
        bt_choose_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then calls the cancel listener if one was set through
                // setOnCancelClickListener.
                alertDialog.dismiss();
                if (onCancelClickListener != null) {
                    onCancelClickListener.onCancelClick();
                }
            }
        });
        //确定
        bt_choose_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirmClick(0);
                }

            }
        });
    }


    /**
     * 输入信息弹窗
     */
    public void showOrderNotConfirmAlertDialog(final OnOrderNotFinishConfirmClickListener listener) {
        // Input form at 0.85 width. Cancel only dismisses. OK checks the fields in a fixed order,
        // reason, then phone, then other, and the first empty one shows a toast and returns with
        // the dialog still open. TextUtils.isEmpty checks only length, so text made of spaces
        // passes.
        View view = View.inflate(context, R.layout.view_order_confirm_input, null);
        RadioGroup rb_confirm_contact = view.findViewById(R.id.rb_confirm_contact);
        EditText et_confirm_phone = view.findViewById(R.id.et_confirm_phone);
        EditText et_confirm_reason = view.findViewById(R.id.et_confirm_reason);
        EditText et_confirm_other = view.findViewById(R.id.et_confirm_other);
        //按钮
        Button bt_choose_cancel = view.findViewById(R.id.bt_choose_cancel);
        Button bt_choose_ok = view.findViewById(R.id.bt_choose_ok);
        final android.support.v7.app.AlertDialog alertDialog = showDialog(view, 0.85f);
        //取消
        bt_choose_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        //确定
        bt_choose_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = et_confirm_reason.getText().toString();
                String phone = et_confirm_phone.getText().toString();
                String other = et_confirm_other.getText().toString();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.showToast("请输入申请原因");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast("请输入联系到您的电话号码");
                    return;
                }

                if (TextUtils.isEmpty(other)) {
                    ToastUtil.showToast("请输入一个其他的联系方式");
                    return;
                }


                // phone is always stored. other goes under qq, weixin or email depending on the
                // checked radio button. With no button checked the id is -1, no case matches, and
                // other is left out. For example, phone 123 with qq checked and other 456 gives a
                // map holding phone 123 and qq 456. HashMap does not fix key order in the JSON.
                Map<String, String> map = new HashMap<>();

                map.put("phone", phone);
                //获取联系方式被选中的RadioButton
                switch (rb_confirm_contact.getCheckedRadioButtonId()) {
                    case R.id.rb_confirm_qq:
                        map.put("qq", other);
                        break;
                    case R.id.rb_confirm_weixin:
                        map.put("weixin", other);
                        break;
                    case R.id.rb_confirm_email:
                        map.put("email", other);
                        break;
                }
                String contactWay = GsonUtil.mapToJson(map);
                // The dismissal sits inside the null check, so with a null listener the dialog
                // stays open even after valid input.
                if (listener != null) {
                    alertDialog.dismiss();
                    listener.onConfirm(reason, contactWay);
                }

            }
        });
    }

    /**
     * Same flow as showSendSuccessAlertDialog on the view_tips_alert layout, with a caller-set
     * button label. An empty buttonText keeps the layout's label.
     */
    public void showWarnAlertDialog(String title, String tips, String buttonText, final View.OnClickListener clickListener) {
        View view = View.inflate(context, R.layout.view_tips_alert, null);
        TextView tvSendsuccessTitle = view.findViewById(R.id.tv_sendsuccess_title);
        TextView tvSendsuccessTips = view.findViewById(R.id.tv_sendsuccess_tips);
        TextView tvSendsuccessKnowit = view.findViewById(R.id.tv_sendsuccess_knowit);
        tvSendsuccessTitle.setText(title);
        if (TextUtils.isEmpty(tips)) {
            tvSendsuccessTips.setVisibility(View.GONE);
        } else {
            tvSendsuccessTips.setText(tips);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            tvSendsuccessKnowit.setText(buttonText);
        }
        final android.support.v7.app.AlertDialog alertDialog = showDialog(view, 0.7f);
        tvSendsuccessKnowit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }
}
