/*
 * Sorts the SIM operator code into the 0–3 groups listed below by exact string match.
 */
package com.xys.groupsoc.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.xys.groupsoc.app.MyApplication;

/**
 * 工具类，运营商相关
 */
public class OperatorUtils {

    /**
     * SIM卡运营商：1 移动，2 联通，3 电信，0 未知
     */
    public static int getCellularOperatorType() {
        TelephonyManager manager = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // A null TelephonyManager, or an operator string that is null or empty, gives 0.
        String operator = manager == null ? null : manager.getSimOperator();
        if (TextUtils.isEmpty(operator)) {
            return 0;
        }
        // Each listed code maps to exactly one group; any code not listed returns 0.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
