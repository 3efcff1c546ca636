/*
 * Runs the login screen. Each entry point records the login way, builds a request for the login
 * model and passes this presenter as the response handler. The ways are phone with a password or a
 * code, one-key carrier login, and WeChat, QQ or Weibo. Because the presenter is itself a
 * ResponseHandler<User>, progress, errors and success for every way arrive at the same callbacks.
 * On success it stores the returned user and token before notifying the view. mLoginWayName is set
 * on each click and read only on success for analytics, so it holds whichever click came last.
 */
package com.xys.groupsoc.presenter.user.impl;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.xys.groupsoc.app.MyApplication;
import com.xys.groupsoc.bean.LocationInfo;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.LoginParm;
import com.xys.groupsoc.http.parm.PhoneOneKeyLoginParam;
import com.xys.groupsoc.model.user.ILoginModel;
import com.xys.groupsoc.model.user.LoginModelImpl;
import com.xys.groupsoc.presenter.user.ILoginPresenter;
import com.xys.groupsoc.ui.view.user.ILoginView;
import com.xys.groupsoc.util.ApkUtil;
import com.xys.groupsoc.util.LocationUtil;
import com.xys.groupsoc.util.MD5Util;
import com.xys.groupsoc.util.UserUtil;

public class LoginPresenterImpl extends ResponseHandler<User> implements ILoginPresenter {
    private ILoginView iLoginView;
    private ILoginModel iLoginModel;
    /**
     * Empty until a click sets it; oneKeyLoginClick never changes it, so a one-key success reports
     * the previous click's way, or an empty string.
     */
    private String mLoginWayName = "";
    private final static String TAG = "LoginPresenterImpl";

    public LoginPresenterImpl(ILoginView iLoginView) {
        this.iLoginView = iLoginView;
        this.iLoginModel = new LoginModelImpl();
    }

    @Override
    public void performLoginClick() {

        mLoginWayName = "phone";

        String phone = iLoginView.getInputPhone();
        String pwd = iLoginView.getInputPassword();
        String code = iLoginView.getInputCode();

        LoginParm parm = new LoginParm();

        parm.phone = phone;
        // The app version is sent with every phone login, read through the application context.
        parm.appversion = ApkUtil.getVersionName(MyApplication.getInstance().getApplicationContext());

        LocationInfo  localtion = LocationUtil.getInstance().getGPSCacheLocation();

        // Coordinates are attached only when a cached GPS fix exists and its latitude is positive,
        // so a fix with latitude 0 or below sends neither latitude nor longitude.
        if (localtion != null && localtion.getLatitude() > 0){
            parm.latitude = localtion.getLatitude() + "";
            parm.longitude = localtion.getLongitude() + "";
        }

        // A password takes precedence: with phone, password and code all filled, only the MD5 of
        // the password is sent and the code is dropped. A missing phone, or a phone with neither
        // password nor code, reports an error to the view and sends no request.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)){
            parm.password = MD5Util.md5(pwd);
        }else if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)){
            parm.code = code;
        }else {
            iLoginView.loginError("输入信息为空");
            return;
        }


        // The call returns at once; onStart, onFailure, processResponseOkData and onComplete on
        // this object report the result.
        iLoginModel.login(parm,this);
    }

    @Override
    public void performWeiXinLoginClick() {
        mLoginWayName = Wechat.NAME;
        // The model receives the ShareSDK platform for WeChat; QQ and Weibo below follow the same
        // path with their own platform names.
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        iLoginModel.thirdLogin(plat,this);
    }

    @Override
    public void performQQLoginClick() {
        mLoginWayName = QQ.NAME;
        Platform plat = ShareSDK.getPlatform(QQ.NAME);
        iLoginModel.thirdLogin(plat, this);
    }

    @Override
    public void performWeiboLoginClick() {
        mLoginWayName = SinaWeibo.NAME;
        Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
        iLoginModel.thirdLogin(plat,this);
    }

    @Override
    public void oneKeyLoginClick(String token, String opToken, String operator) {
        // One-key login sends only the three values handed in, with no version or location, and
        // leaves mLoginWayName untouched.
        PhoneOneKeyLoginParam parm = new PhoneOneKeyLoginParam();

        parm.operator = operator;
        parm.opToken = opToken;
        parm.token = token;

        iLoginModel.login(parm,this);
    }

    @Override
    public void onStart() {
        iLoginView.showProgress();
    }

    @Override
    public void onComplete() {
        iLoginView.hideProgress();
    }

    @Override
    public void onFailure(String error) {
        iLoginView.loginError(error);
    }

    @Override
    public void processResponseOkData() {
        // The response data is parsed as a User; if parsing yields null, nothing is stored and the
        // view gets no success call, only hideProgress from onComplete.
        User user = getEntity(new TypeToken<User>(){});

        if (user!=null){

            // The user and token are stored before loginSuccess runs, so they are already saved
            // when the view reacts.
            UserUtil.saveUserToLocal(user);
            UserUtil.saveToken(user.getToken());
            UserUtil.updateUserInfoFromServer();

            //登录成功
            iLoginView.loginSuccess(user,isNeedModifyUserInfo(user));

            // The analytics sign-in is keyed by the last recorded login way and the server's user
            // id.
            MobclickAgent.onProfileSignIn(mLoginWayName,user.getId());
        }

    }

    /**
     * Returns true when nickname, province or birthday is empty. For example, a user with a
     * nickname and birthday but no province gives true. Unlike performCompleteClick, sex is not
     * checked here.
     */
    private boolean isNeedModifyUserInfo(User user) {
        return TextUtils.isEmpty(user.getNickname()) || TextUtils.isEmpty(user.getLoc_province())
                || TextUtils.isEmpty(user.getBirthday());
    }

    private void handleBmobIMLogin(User user) {
    }
}
