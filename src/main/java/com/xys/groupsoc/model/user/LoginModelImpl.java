/*
 * Signs the user in over HTTP by two paths. login posts caller-built parameters unchanged.
 * thirdLogin checks the ShareSDK platform client, sets a listener and requests the user's profile.
 * In onComplete the profile map goes to the parser for QQ, Wechat or SinaWeibo, which builds a
 * ThirdLoginParm; the app version and any cached GPS location are added, and the request is
 * posted. Results reach the caller's ResponseHandler, either from sendPost or, on cancel and
 * error, directly through onFailure.
 */
package com.xys.groupsoc.model.user;

import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.xys.groupsoc.app.MyApplication;
import com.xys.groupsoc.bean.LocationInfo;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.IAPIParams;
import com.xys.groupsoc.http.parm.ThirdLoginParm;
import com.xys.groupsoc.util.ApkUtil;
import com.xys.groupsoc.util.LocationUtil;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ToastUtil;

import java.util.HashMap;

public class LoginModelImpl extends HttpClient implements ILoginModel {

	private static final String TAG = LoginModelImpl.class.getSimpleName();

	@Override
	public void login(IAPIParams loginParm, ResponseHandler responseHandler) {
		sendPost(loginParm,responseHandler);

	}

	/**
	 * Authorization starts only when plat is non-null and its client is valid. Otherwise a toast
	 * with the platform name is shown (the name is empty when plat is null), and the handler
	 * receives nothing.
	 */
	public void thirdLogin(final Platform plat, final ResponseHandler responseHandler) {
		if (plat != null && plat.isClientValid()) {
			plat.SSOSetting(false);
			authorize(plat, responseHandler);
			ToastUtil.showToast("正在登录，请稍后", Toast.LENGTH_LONG);
		} else {
			ToastUtil.showToast("未检测到安装" + (plat != null ? plat.getName() : ""));
		}
	}

	/**
	 * The listener has to be set before showUser(null), because that call's outcome arrives only
	 * through onCancel, onComplete or onError.
	 */
	private void authorize(final Platform plat, final ResponseHandler responseHandler) {
		LogUtil.e(TAG, "去授权:" + plat.getName());
		plat.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onCancel(Platform platform, int action) {
				LogUtil.e(TAG, "onCancel:" + platform);
				responseHandler.onFailure("已取消授权");
			}

			@Override
			public void onComplete(Platform plat, int action,
								   HashMap<String, Object> hashMap) {

				LogUtil.e(TAG, "onComplete:" + hashMap);
				ToastUtil.showToast("授权成功，登录中");

				// Puts the platform database's user id into the map under "userId", the key each
				// parse method reads for id; when the id is empty the map is left untouched.
				String userId = plat.getDb().getUserId();
				if (!TextUtils.isEmpty(userId)) {
					hashMap.put("userId", userId);
				}

				// Stays null when the platform name matches none of the three cases; then nothing
				// is posted and the handler is not called.
				ThirdLoginParm thirdLoginParm = null;
				LogUtil.e(TAG, "platform:" + plat.getName());
				LogUtil.e(TAG, "QQ:" + QQ.NAME);
				LogUtil.e(TAG, "Wechat:" + Wechat.NAME);
				LogUtil.e(TAG, "SinaWeibo:" + SinaWeibo.NAME);
				switch (plat.getName()) {
					case QQ.NAME:
						thirdLoginParm = parseQQData(hashMap);
						break;
					case Wechat.NAME:
						thirdLoginParm = parseWeiXinData(hashMap);
						break;
					case SinaWeibo.NAME:
						thirdLoginParm = parseWeiboData(hashMap);
						break;
				}
				if (thirdLoginParm != null) {
					thirdLoginParm.appversion = ApkUtil.getVersionName(MyApplication.getInstance().getApplicationContext());
					LocationInfo mGPSLocation = LocationUtil.getInstance().getGPSCacheLocation();
					// Coordinates are added only when a cached location exists and its latitude is
					// above zero, otherwise both stay null. They are sent as strings, so latitude
					// 31.2 and longitude 121.5 become "31.2" and "121.5".
					if (mGPSLocation != null && mGPSLocation.getLatitude() > 0) {
						thirdLoginParm.latitude = mGPSLocation.getLatitude() + "";
						thirdLoginParm.longitude = mGPSLocation.getLongitude() + "";
					}
					sendPost(thirdLoginParm, responseHandler);
				}
			}

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				// The throwable is only logged; the handler gets a fixed failure message, not the
				// error detail.
				LogUtil.e(TAG, "onError:" + throwable.toString());
				responseHandler.onFailure("授权失败");
			}
		});
		plat.showUser(null);
	}

	/**
	 * Builds a QQ login request from gender, province, city, figureurl_2, nickname and userId; an
	 * absent or empty icon, nickname or id leaves that field null.
	 */
	private ThirdLoginParm parseQQData(HashMap<String, Object> hashMap) {
		LogUtil.e(TAG, "hashMap:" + hashMap);
		String gender = (String) hashMap.get("gender");
		String city = (String) hashMap.get("city");
		String year = (String) hashMap.get("year");
		String userIcon = (String) hashMap.get("figureurl_2");
		String province = (String) hashMap.get("province");
		String nickname = (String) hashMap.get("nickname");
		String userId = (String) hashMap.get("userId");

		ThirdLoginParm thirdLoginParm = new ThirdLoginParm();
		// Only the two recognised gender strings map to "1" and "2"; any other value leaves sex
		// null.
		if (!TextUtils.isEmpty(gender) && gender.equals("男")) {
			thirdLoginParm.sex = "1";
		} else if (!TextUtils.isEmpty(gender) && gender.equals("女")) {
			thirdLoginParm.sex = "2";
		}
		// Province and city are joined by one space: province P with city C gives "P C", province
		// P alone gives "P", and neither gives an empty string.
		String locationCity = "";
		if (!TextUtils.isEmpty(province)) {
			locationCity += province;
		}
		if (!TextUtils.isEmpty(city)) {
			locationCity = locationCity + " " + city;
		}
		thirdLoginParm.city = locationCity;

		if (!TextUtils.isEmpty(userIcon)) {
			thirdLoginParm.iconurl = userIcon;
		}

		if (!TextUtils.isEmpty(nickname)) {
			thirdLoginParm.nickname = nickname;
		}

		if (!TextUtils.isEmpty(userId)) {
			thirdLoginParm.id = userId;
		}

		thirdLoginParm.loginWayType = 2;

		return thirdLoginParm;
	}

	/**
	 * Builds a Wechat login request; unlike QQ and Weibo, the numeric sex value is passed on
	 * without any mapping.
	 */
	private ThirdLoginParm parseWeiXinData(HashMap<String, Object> hashMap) {
		LogUtil.e(TAG, "hashMap:" + hashMap);
		ThirdLoginParm thirdLoginParm = new ThirdLoginParm();
		int gender = (Integer) hashMap.get("sex");
		String city = (String) hashMap.get("city");
		String userIcon = (String) hashMap.get("headimgurl");
		String province = (String) hashMap.get("province");
		String nickname = (String) hashMap.get("nickname");
		String userId = (String) hashMap.get("userId");

		// The Integer sex is sent as its decimal text, so 1 becomes "1" and 2 becomes "2".
		thirdLoginParm.sex = gender + "";

		String locationCity = "";
		if (!TextUtils.isEmpty(province)) {
			locationCity += province;
		}
		if (!TextUtils.isEmpty(city)) {
			locationCity = locationCity + " " + city;
		}
		thirdLoginParm.city = locationCity;

		if (!TextUtils.isEmpty(userIcon)) {
			thirdLoginParm.iconurl = userIcon;
		}

		if (!TextUtils.isEmpty(nickname)) {
			thirdLoginParm.nickname = nickname;
		}

		if (!TextUtils.isEmpty(userId)) {
			thirdLoginParm.id = userId;
		}

		thirdLoginParm.loginWayType = 1;

		return thirdLoginParm;
	}

	/**
	 * Builds a SinaWeibo login request from gender, location, avatar_large, name and userId;
	 * gender "m" and "f" map to "1" and "2", and any other value leaves sex null.
	 */
	private ThirdLoginParm parseWeiboData(HashMap<String, Object> hashMap) {

		LogUtil.e(TAG, "hashMap:" + hashMap);
		String gender = (String) hashMap.get("gender");
		String location = (String) hashMap.get("location");
		String userIcon = (String) hashMap.get("avatar_large");
		String nickname = (String) hashMap.get("name");
		String userId = (String) hashMap.get("userId");

		ThirdLoginParm thirdLoginParm = new ThirdLoginParm();
		if (!TextUtils.isEmpty(gender) && gender.equals("m")) {
			thirdLoginParm.sex = "1";
		} else if (!TextUtils.isEmpty(gender) && gender.equals("f")) {
			thirdLoginParm.sex = "2";
		}

		String locationCity = "";
		// Location is split on single spaces and only its first two parts are kept: "A B C" gives
		// "A B", "A" stays "A", and an empty location gives an empty city.
		if (!TextUtils.isEmpty(location)) {
			String[] cityTemp = location.split(" ");
			if (cityTemp.length == 1) {
				locationCity = location;
			} else if (cityTemp.length > 1) {
				locationCity = cityTemp[0] + " " + cityTemp[1];
			}
		}
		thirdLoginParm.city = locationCity;

		if (!TextUtils.isEmpty(userIcon)) {
			thirdLoginParm.iconurl = userIcon;
		}

		if (!TextUtils.isEmpty(nickname)) {
			thirdLoginParm.nickname = nickname;
		}

		if (!TextUtils.isEmpty(userId)) {
			thirdLoginParm.id = userId;
		}

		thirdLoginParm.loginWayType = 3;

		return thirdLoginParm;
	}
}
