/*
 * Shows a gift message popup at the top of an activity for five seconds. getInstance keeps one
 * shared instance bound to an anchor view and an activity. showGiftPopWindow starts a worker
 * thread that builds the popup, posts its display to the UI thread, sleeps five seconds, then
 * posts its dismissal. The activity is checked for finishing or destroyed before building, before
 * showing and before dismissing.
 */
package com.xys.groupsoc.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xys.groupsoc.R;

/**
 * 弹出窗口管理类
 */

public class PopupWindowUtil {

    private static final String TAG = "PopupWindowUtil";

    /**
     * Last instance handed out by getInstance; it is replaced rather than reused when a caller
     * passes another view or activity.
     */
    private static PopupWindowUtil popupWindowUtil;


    private Activity mActivity;
    /**
     * Anchor whose window showAtLocation places the popup over.
     */
    private  View mShowView;

    /**
     * 构造方法
     */
    public PopupWindowUtil(View showView,Activity activity ){
        this.mShowView = showView;
        this.mActivity = activity;
    }

    /**
     *获取单例
     */
    public static PopupWindowUtil getInstance(View showView,Activity activity){
        // A new instance is made when the view or activity differs from the kept one.
        if(popupWindowUtil == null || popupWindowUtil.mActivity != activity || popupWindowUtil.mShowView != showView){
            popupWindowUtil = new PopupWindowUtil(showView,activity);
        }
        return popupWindowUtil;
    }

    private View getPopWindowView(Context context,final String receivedName, final String sendName) {
        View contentView = View.inflate(context, R.layout.layout_popup_gift, null);
        // 处理popWindow 显示内容
        String name1= null;
        String name2 = null;
        // Each name is cut to its first five characters, e.g. "Alexander" becomes "Alexa"; both
        // names must be non-null because length() is called on them.
        if(receivedName.length()>5){
            name1 = receivedName.substring(0,5);
        }else{
            name1 = receivedName;
        }
        if(sendName.length()>5){
            name2 =  sendName.substring(0,5);
        }else{
            name2 = sendName;
        }
        TextView tv_name = (TextView) contentView.findViewById(R.id.tv_pop_text);
        // Both names are shown in orange (#FF7F24) around the fixed message text.
        Spanned text = Html.fromHtml("<font color='#FF7F24'>"+name1+"</font>收到了<font color='#FF7F24'>"+name2+"</font>送的");
        tv_name.setText(text);
        return contentView;
    }

    public void showGiftPopWindow(final String receivedName, final String sendName) {

        new Thread(){
            @Override
            public void run() {
                super.run();

                // Skips the popup entirely when the activity is already closing, since showing
                // over a closing activity's window fails.
                if(mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                    // 获取popupWindow 内容
                    final View view = getPopWindowView(mActivity, receivedName, sendName);
                    final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);

                    // 设置popWindow 属性
                    mPopupWindow.setTouchable(true);
                    mPopupWindow.setOutsideTouchable(true);
                    // A background, even one with a null bitmap, is what lets the outside-touch
                    // setting dismiss the popup on older platform versions.
                    mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), (Bitmap) null));
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!mActivity.isFinishing() && !mActivity.isDestroyed()){
                                if (!mPopupWindow.isShowing()) {
                                    // Shown at the top of the anchor's window, offset 50 pixels
                                    // horizontally.
                                    mPopupWindow.showAtLocation(mShowView,Gravity.TOP, 50,0);
                                    LogUtil.e(TAG,"PopupWindow.showAtLocation:");

                                }
                            }

                        }
                    });
                    try {
                        // 显示5秒后关闭
                        Thread.sleep(5000);
                        // If the activity closed during the wait, the thread ends without
                        // dismissing.
                        if(mActivity.isFinishing() || mActivity.isDestroyed()){
                            return;
                        }
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked because an outside touch may already have dismissed the
                                // popup.
                                if (mPopupWindow.isShowing()) {
                                    mPopupWindow.dismiss();
                                }
                            }
                        });

                    } catch (InterruptedException e) {
                        // An interrupted sleep skips the dismissal, leaving the popup open until
                        // it is touched outside.
                        e.printStackTrace();
                    }

                }
            }
        }.start();

    }

}
