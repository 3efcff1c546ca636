/*
 * Routes navigation requests to activities. Every start goes through showActivity or
 * showActivityForResult, which build an explicit Intent and attach an optional Bundle.
 * showActivityByCode turns a code string into a destination: it opens a fixed activity, shows a
 * toast, or posts an EventBus event. The two showH5Activity overloads put a URL, and optionally a
 * title, into a Bundle before opening H5Activity.
 */
package com.xys.groupsoc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xys.groupsoc.bean.BottomIndexChangeEvent;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.ui.activity.H5Activity;
import com.xys.groupsoc.ui.activity.call.CallUserActivity;
import com.xys.groupsoc.ui.activity.findlove.FindLoveActivity;
import com.xys.groupsoc.ui.activity.letter.ReceivedLetterActivity;
import com.xys.groupsoc.ui.activity.paidplay.PaidMyOrderActivity;
import com.xys.groupsoc.ui.activity.paidplay.PaidMyPublishActivity;
import com.xys.groupsoc.ui.activity.paidplay.PaidMyTakeOrderActivity;
import com.xys.groupsoc.ui.activity.pair.PairHistoryActivity;
import com.xys.groupsoc.ui.activity.superlike.SuperLikeListActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 工具类，Intent相关
 */

public class IntentUtils {

    /**
     * Passes a null bundle, so the target activity starts with no extras.
     */
    public static <T> void showActivity(Context from, Class<T> to) {
        IntentUtils.showActivity(from, to, null);
    }

    /**
     * Extras are copied into the intent only when a bundle is supplied. The activity is started
     * from the given context right away.
     */
    public static <T> void showActivity(Context from, Class<T> to, Bundle bundle) {
        Intent intent = new Intent(from, to);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        from.startActivity(intent);
    }

    /**
     * Most codes open one fixed activity. "PaidPlay" and "partTimeJob" only show an in-development
     * toast, and "rank" switches tabs through an event. A null code throws NullPointerException,
     * because a switch on a String calls hashCode.
     */
    public static void showActivityByCode(Context context, String code) {
        switch (code) {
            case "DayCP":
            case "WeekCP":
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                break;
            case "ReceivedLetterList":
                showActivity(context, ReceivedLetterActivity.class);
                break;
            case "PaidPlay":
            case "partTimeJob":
                ToastUtil.showToast("该功能正在开发中");
                break;
            case "PaidMyTakeOrder":
                showActivity(context, PaidMyTakeOrderActivity.class);
                break;
            case "PaidMyPublish":
                showActivity(context, PaidMyPublishActivity.class);
                break;
            case "PaidMyOrder":
                showActivity(context, PaidMyOrderActivity.class);
                break;
            case "FindLove":
            case "hotUser":
                showActivity(context, FindLoveActivity.class);
                break;
            case "SuperLikeList":
                showActivity(context, SuperLikeListActivity.class);
                break;
            case "CallUserList":
                showActivity(context, CallUserActivity.class);
                break;
            case "PairHistory":
                showActivity(context, PairHistoryActivity.class);
                break;
            case "rank":
                // Starts no activity. It posts a BottomIndexChangeEvent carrying index 2 on the
                // default EventBus, and subscribers to that event act on it.
                EventBus.getDefault().post(new BottomIndexChangeEvent(2));
                break;
            // Any code without a case lands here. A new server-side code therefore shows the user
            // an out-of-date app prompt until a case is added.
            default:
                ToastUtil.showToast("当前APP版本太低，请先更新版本");
                break;
        }
    }

    public static <T> void showActivityForResult(Activity from, Class<T> to,
                                                 int requestCode) {
        IntentUtils.showActivityForResult(from, to, null, requestCode);
    }

    /**
     * Uses startActivityForResult, so the result comes back to from's onActivityResult tagged with
     * requestCode.
     */
    public static <T> void showActivityForResult(Activity from, Class<T> to,
                                                 Bundle bundle, int requestCode) {
        Intent intent = new Intent(from, to);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        from.startActivityForResult(intent, requestCode);
    }


    /**
     * 转到H5统一界面
     */
    public static void showH5Activity(Context from, String url) {
        // The URL goes under the H5BaseActivity.H5URL key, and no title is set.
        Bundle bundle = new Bundle();
        bundle.putString(H5BaseActivity.H5URL, url);
        showActivity(from, H5Activity.class, bundle);
    }

    /**
     * Same as the one-argument version, with the title also stored under H5BaseActivity.H5TITLE.
     */
    public static void showH5Activity(Context from, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(H5BaseActivity.H5URL, url);
        bundle.putString(H5BaseActivity.H5TITLE, title);
        showActivity(from, H5Activity.class, bundle);
    }
}
