/*
 * Reads device details: a manufacturer/model/OS string, Settings.Secure.ANDROID_ID, and the first
 * non-loopback IPv4 address.
 */
package com.xys.groupsoc.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 工具类，设备信息相关
 */
public class DeviceUtil {

    /**
     * 请求头中的设备信息：厂商 型号 系统版本
     */
    public static String getDeviceInfo(Context context) {
        // "Android" is joined to the release with no space, giving something like "… Android10".
        return Build.MANUFACTURER + " " + Build.MODEL + " Android" + Build.VERSION.RELEASE;
    }

    /**
     * 设备唯一标识（ANDROID_ID）
     */
    public static String getUniqueId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 本机 IPv4 地址，没有网络时为空
     */
    public static String getIPAddress(Context context) {
        try {
            // Returns the first match in interface enumeration order. getNetworkInterfaces may
            // return null, which makes Collections.list throw the caught NullPointerException, so
            // that case also yields an empty string.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }
}
