/*
 * Gets one location fix from the AMap SDK and provides city and province lookups. startLocation
 * sets up a client whose listener stops it after the first successful fix. The listener then
 * caches the fix as JSON through SPUtil, posts a LocationMessageEvent with the city, and asks
 * UserUtil to update the user's location. getCity and getProvince choose between a manually
 * selected value, the cached fix and the logged-in user's record.
 */
package com.xys.groupsoc.util;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.xys.groupsoc.bean.LocationInfo;
import com.xys.groupsoc.bean.LocationMessageEvent;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

public class LocationUtil {

    /**
     * Lazily created singleton. getCity and getProvince also go through getInstance internally.
     */
    public static LocationUtil getInstance() {
        if (locationUtil == null) {
            locationUtil = new LocationUtil();
        }
        return locationUtil;
    }

    private static LocationUtil locationUtil;

    /**
     * SPUtil key where the last successful fix is stored as JSON.
     */
    private static final String amapLocationString = "locationString";

    //声明mlocationClient对象
    private AMapLocationClient mlocationClient;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;

    private static final String TAG = "LocationUtil";

    //声明AMapLocationListener监听定位信息变化
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    double latitude = amapLocation.getLatitude();//获取纬度
                    double longitude = amapLocation.getLongitude();//获取经度

                    float accuracy = amapLocation.getAccuracy();//获取精度信息
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果


                    LogUtil.e(TAG, "amapLocation:" + amapLocation);

                    // The client is stopped after the first success. Otherwise it would keep
                    // taking fixes at the set interval.
                    mlocationClient.stopLocation();//停止定位

                    // The cache is written before the event is posted and before the user update.
                    // Code that reads getGPSCacheLocation at that point sees this new fix.
                    saveGPSCacheLocation(amapLocation);

                    LocationMessageEvent locationMessageEvent = new LocationMessageEvent();
                    locationMessageEvent.city = amapLocation.getCity();
                    EventBus.getDefault().post(locationMessageEvent);

                    UserUtil.updateCurUserLocation();
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                    LogUtil.e(TAG, "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }

            }
        }
    };

    /**
     * Stores the fix as a LocationInfo built from it, serialized to JSON, rather than the
     * AMapLocation itself.
     */
    private void saveGPSCacheLocation(AMapLocation aMapLocation) {
        LocationInfo locationInfo = new LocationInfo(aMapLocation);
        String gpsStringJson = new Gson().toJson(locationInfo);
        SPUtil.putStringValueToSP(amapLocationString, gpsStringJson);
    }

    /**
     * Manual choices are kept under "curCity" and "province", separate from the GPS cache.
     */
    public String getSelectedCurCity() {
        return SPUtil.getStringValueFromSP("curCity");
    }

    public String getSelectedCurProvince() {
        return SPUtil.getStringValueFromSP("province");
    }

    public void saveSelectedCurCity(String city) {
        SPUtil.putStringValueToSP("curCity", city);
    }

    public void saveSelectedCurProvince(String value) {
        SPUtil.putStringValueToSP("province", value);
    }

    /**
     * Returns null when nothing has been cached yet.
     */
    public LocationInfo getGPSCacheLocation() {
        String gpsStringJson = SPUtil.getStringValueFromSP(amapLocationString);
        if (!TextUtils.isEmpty(gpsStringJson)) {
            return new Gson().fromJson(gpsStringJson, LocationInfo.class);
        } else {
            return null;
        }
    }

    /**
     * Logged out: the selected city is used first, then the cached GPS city, otherwise null.
     * Logged in: only the user record's loc_city is used.
     */
    public String getCity() {
        String city = null;
        if (!UserUtil.isLoginEd()) {
            if (!TextUtils.isEmpty(getInstance().getSelectedCurCity())) {
                return getInstance().getSelectedCurCity();
            } else if (getInstance().getGPSCacheLocation() != null && !TextUtils.isEmpty(getInstance().getGPSCacheLocation().getCity())) {
                return getInstance().getGPSCacheLocation().getCity();
            } else if (!UserUtil.isLoginEd()) {
                return city;
            }
        }

        // Reached only when logged in. The last else-if above repeats the login check, so a
        // logged-out caller always returns earlier.
        city = UserUtil.getUser().getLoc_city();

        return city;
    }

    /**
     * Applies whether or not the user is logged in. The order is: selected province, cached GPS
     * province, the logged-in user's loc_province, then null.
     */
    public String getProvince() {
        String province = null;

        if (!TextUtils.isEmpty(getInstance().getSelectedCurProvince())) {
            province = getInstance().getSelectedCurProvince();
        } else if (getInstance().getGPSCacheLocation() != null && !TextUtils.isEmpty(getInstance().getGPSCacheLocation().getProvince())) {
            province = getInstance().getGPSCacheLocation().getProvince();
        } else if (UserUtil.isLoginEd()) {
            province = UserUtil.getUser().getLoc_province();
        }

        return province;
    }

    public void startLocation(Context context) {
        LogUtil.e(TAG, "startLocation");
        // The two privacy flags are set before the client is constructed.
        try {
            // 传入true，表示已展示《隐私政策》
            AMapLocationClient.updatePrivacyShow(context, true, true);

            // 在此处传入true，表示用户已经同意《隐私政策》
            AMapLocationClient.updatePrivacyAgree(context, true);

            //初始化定位
            mlocationClient = new AMapLocationClient(context);
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(mLocationListener);

            //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            // 1000 * 10 = 10,000 ms between requests, until the first success stops the client.
            mLocationOption.setInterval(1000 * 10);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 每隔固定时间发起一次定位请求，首次定位成功后在回调中调用stopLocation()停止
            //启动定位
            mlocationClient.startLocation();
            LogUtil.e(TAG, "启动定位");
        } catch (Exception e) {
            // Any failure during setup is printed and swallowed. No event is posted, and the
            // previous cache stays in place.
            e.printStackTrace();
        }
    }
}
