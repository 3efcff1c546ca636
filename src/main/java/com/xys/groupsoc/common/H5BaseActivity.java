/*
 * Hosts a web page in a BridgeWebView and gives its JavaScript a set of named native handlers to
 * call through the bridge. A subclass supplies the address through loadUrl. initView builds the
 * toolbar, the web view and pull-to-refresh. initData then loads the page and registers the
 * handlers, and every pull-to-refresh runs initData again. Some handlers keep the page's callback
 * in a field (image upload, checkout, order proxy) so that a later activity result or pay listener
 * can answer the page. Back navigation walks the web history unless the current URL asks to close,
 * and closing destroys the web view and nulls the field that holds it.
 */
package com.xys.groupsoc.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cn.bmob.v3.helper.GsonUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.AuthorizeType;
import com.xys.groupsoc.bean.Conversation;
import com.xys.groupsoc.bean.ImMessageEvent;
import com.xys.groupsoc.bean.LocationInfo;
import com.xys.groupsoc.bean.Membership;
import com.xys.groupsoc.bean.MultShareParam;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.parm.GetOrderSerialNumberParm;
import com.xys.groupsoc.http.parm.OpenGreenLoadApplyParm;
import com.xys.groupsoc.presenter.findlove.FindLovePresentImpl;
import com.xys.groupsoc.presenter.other.impl.ThirdPlatformAuthorizePresenterImpl;
import com.xys.groupsoc.presenter.other.impl.UploadFilePresenterImpl;
import com.xys.groupsoc.ui.activity.CheckoutActivity;
import com.xys.groupsoc.ui.activity.coin.BuyCoinActivity;
import com.xys.groupsoc.ui.activity.dynamic.AddDynamicsActivity;
import com.xys.groupsoc.ui.activity.user.AccountAuthorizedActivity;
import com.xys.groupsoc.ui.activity.user.EditUserPhoneActivity;
import com.xys.groupsoc.ui.activity.user.IdCardOCRVerifyActivity;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.ui.view.other.IThirdPlatformAuthorizeView;
import com.xys.groupsoc.ui.view.other.IUploadFileView;
import com.xys.groupsoc.util.ActivityUtil;
import com.xys.groupsoc.util.ApkUtil;
import com.xys.groupsoc.util.BitMapUtil;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.FileHelper;
import com.xys.groupsoc.util.FileUtil;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.JsonUtil;
import com.xys.groupsoc.util.LocationUtil;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.MyWebViewClient;
import com.xys.groupsoc.util.NotifyUtil;
import com.xys.groupsoc.util.PermissionUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ShareUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.util.pay.OrderProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * h5基础页
 */
public abstract class H5BaseActivity extends BaseActivity {

    /**
     * Log tag shared by every Log and LogUtil call in this class.
     */
    private static final String TAG = H5BaseActivity.class.getSimpleName();

    /** 传递 标题的参数key */
    public static String H5TITLE = "H5TITLE";

    /** 传递 地址的参数key */
    public static String H5URL = "H5URL";

    /** 多功能分享参数 */
    public static final String EXTRA_MULTSHAREPARAM = "multShareParam";

    /**
     * Request code for the image chooser opened by openLocalAlbum. onActivityResult matches it to
     * upload the picked file, so it must differ from REQUEST_CODE_GOTO_CHECKOUT.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE_UPLOAD = 0;

    /**
     * Request code for CheckoutActivity. A RESULT_OK arriving with this code answers the stored
     * pay callback with "1".
     */
    private static final int REQUEST_CODE_GOTO_CHECKOUT = 2;

    /** 刷新 */
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set in initWebView and nulled by finishWebView after destroy. For that reason the refresh
     * listener and the scroll-up callback test it for null before using it.
     */
    public BridgeWebView bridgeWebView;

    /**
     * Updated in onPageFinished with the finished page's URL. JumpToPrePage reads it, and it stays
     * null until the first page finishes.
     */
    private String mCurrentUrl;

    /** 上传文件的方法 */
    private CallBackFunction mUploadFileFunction = null;

    /** 照片选择器 图片最大可选张数 */
    private int mAlbumMaxSelectableCount = 9;

    /**
     * Callback from the latest gotoCheckout call, kept until the checkout result arrives. A second
     * call overwrites it, so only the most recent page request is answered.
     */
    private CallBackFunction mPayCallBackFunction;

    /**
     * Filled by the showShareImgAndData handler and read when the right toolbar image is tapped.
     */
    private MultShareParam mMultShareParam = null;

    /**
     * Created by getOrderSerialNumberWithoutPay and reused by gotoPay. gotoPay does nothing until
     * an order number has been requested on this activity.
     */
    private OrderProxy mOrderPayProxy;

    /**
     * The layout must contain the ids sr1 and webView, which initView and initWebView look up.
     */
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_h5_base;
    }

    /**
     * Runs again on every pull-to-refresh, so both loading the URL and registering the handlers
     * repeat each time.
     */
    @Override
    protected void initData() {
        loadUrl();
        initJSRegister();
    }

    @Override
    protected void initView() {
        // The back arrow shares JumpToPrePage with the hardware back key, so both follow the same
        // close-or-go-back rules.
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToPrePage();
            }
        });
        getIv_base_rightimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a share parameter of type 1 opens AddDynamicsActivity. Any other type, or
                // no parameter at all, makes the tap do nothing.
                if(null != mMultShareParam && mMultShareParam.type == 1){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(EXTRA_MULTSHAREPARAM,mMultShareParam);
                    IntentUtils.showActivity(H5BaseActivity.this, AddDynamicsActivity.class, bundle);
                }
            }
        });
        // The web view must be looked up before the refresh layout is wired, because the scroll-up
        // callback and the refresh listener both read bridgeWebView.
        initWebView();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr1);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_main_color, R.color.app_main_color);
        swipeRefreshLayout.setOnRefreshListener(new MySwipeRefreshLayoutListener());
        // The spinner shows from the start. It stops only when onPageFinished calls
        // setRefreshing(false).
        swipeRefreshLayout.setRefreshing(true);
        // Decides whether a downward pull goes to the page or starts a refresh. With scrollY 300
        // it returns true, so the page scrolls. With scrollY 0 it returns false, so the pull
        // refreshes. A null web view also returns false.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                return bridgeWebView != null && bridgeWebView.getScrollY() > 0;
            }
        });
    }

    /**
     * 加载地址
     */
    public abstract void loadUrl();

    /**
     * Refreshing calls initData rather than reload, so the subclass's loadUrl picks the address
     * again. The null check skips this once the web view has been destroyed.
     */
    private class MySwipeRefreshLayoutListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            Log.i(TAG, "onRefresh");
            if (bridgeWebView != null) {
                initData();
            }
        }
    }

    private void initWebView() {
        bridgeWebView = (BridgeWebView) findViewById(R.id.webView);
        // JavaScript must be on for the bridge to carry messages. LOAD_NO_CACHE makes every load
        // come from the network. DOM storage and database are enabled for pages that keep data in
        // the browser.
        bridgeWebView.getSettings().setJavaScriptEnabled(true);
        bridgeWebView.setWebViewClient(new MyWebViewClient(bridgeWebView));
        bridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        bridgeWebView.getSettings().setDomStorageEnabled(true);
        bridgeWebView.getSettings().setDatabaseEnabled(true);

        // setMixedContentMode exists only from API 21 (Lollipop), hence the version guard.
        // Compatibility mode lets an HTTPS page load some HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            bridgeWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The title passed in the intent takes priority. When it is empty, onReceivedTitle shows
        // the page's own title instead.
        final String h5Title = getIntent().getStringExtra(H5TITLE);
        setCenterText(h5Title);
        bridgeWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                // Returning true tells the WebView the alert was handled here, so the system
                // dialog never appears.
                ChooseAlertDialogUtil.showTipDialog(H5BaseActivity.this, message, "确定");
                //用自己的弹窗代替系统 Alert，并调用 result.cancel() 结束本次 JS 回调
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // Each way out of this dialog ends the JsResult exactly once: the positive button
                // confirms, while the neutral button and a cancel both cancel. JavaScript's
                // confirm() therefore returns true only through the "确定" button.
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(view
                        .getContext());
                localBuilder.setTitle("说明").setMessage(message)
                        .setPositiveButton("确定", new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }).setNeutralButton("取消", new AlertDialog.OnClickListener() { //设置结果为取消
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
                localBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(final DialogInterface dialog) {
                        result.cancel();
                    }
                });
                // Returning true consumes every key, Back included, so the dialog can only be
                // closed with its buttons. This keeps a result from being left unanswered by a
                // dismiss path.
                localBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
                        Log.v("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
                        return true;
                    }
                });
                localBuilder.create().show();

                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Replaces the title only when the intent gave none and the page reported a
                // non-empty one.
                if (TextUtils.isEmpty(h5Title) && !TextUtils.isEmpty(title)) {
                    setCenterText(title);
                }
            }
        });

        // The bridge's own client parses the messages the page sends. Each override calls super
        // first so that this handling still runs.
        bridgeWebView.setWebViewClient(new com.github.lzyzsd.jsbridge.BridgeWebViewClient(bridgeWebView) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the spinner from initView or from a refresh, and records the URL that
                // JumpToPrePage tests.
                swipeRefreshLayout.setRefreshing(false);
                mCurrentUrl = url;

                // A page can hide the native header by carrying the flag in its URL, for example
                // "...?showAndroidTitle=false". Nothing in this class shows the header again.
                if (url.contains("showAndroidTitle=false")) {
                    setHeadViewDisable();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.e(TAG, "onPageStarted:" + url);
            }
        });

        bridgeWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit test tells what was under the finger. Plain images and linked images
                // offer a save sheet. Other types return false, so the WebView's default
                // long-press handling still runs.
                final WebView.HitTestResult hitTestResult = bridgeWebView.getHitTestResult();
                // 如果是图片类型或者是带有图片链接的类型
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    ChooseAlertDialogUtil.alertDialogBottom(H5BaseActivity.this, "保存图片", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String picUrl = hitTestResult.getExtra();
                            LogUtil.e(TAG, "picUrl:" + picUrl);
                            // The save is given a URL, so it runs on a new thread to keep the
                            // fetch and file work off the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    BitMapUtil.saveUrlImageToGallery(picUrl);
                                }
                            }).start();
                        }
                    }, null);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 调用 JS 的 functionInJs 并提示返回数据
     */
    public void testWebFun() {
        // Calls the page's "functionInJs" handler with a fixed string and toasts whatever the page
        // replies.
        bridgeWebView.callHandler("functionInJs", "android data", new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
                Toast.makeText(H5BaseActivity.this, "js返回数据：" + data, Toast.LENGTH_LONG).show();
            }

        });
    }

    /** 跳转到上一个页面 */
    private void JumpToPrePage() {
        // The returnCloseWebView=true flag is checked before the history. A page carrying it
        // closes the activity even when goBack would be possible. Otherwise history is walked
        // back, and only an empty history finishes.
        if(!TextUtils.isEmpty(mCurrentUrl) && mCurrentUrl.contains("returnCloseWebView=true")){
            finishWebView();
        }else if (bridgeWebView != null && bridgeWebView.canGoBack()) {
            bridgeWebView.goBack();
        }else{
            finishWebView();
        }
    }

    /**
     * Destroys the web view before finish and nulls the field. This way the refresh listener, the
     * scroll-up callback and JumpToPrePage all see null afterwards instead of a destroyed view.
     */
    private void finishWebView(){
        if (bridgeWebView != null) {
            bridgeWebView.destroy();
            bridgeWebView = null;
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. A cancelled chooser or checkout leaves the stored
        // page callback unanswered.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_CODE_CHOOSE_IMAGE_UPLOAD:
                    if(null != data){
                        // Turns the chooser's content URI into a file path. An empty path skips
                        // the upload, and the page gets no reply.
                        String realPath = FileHelper.getFileAbsolutePath(this,data.getData());
                        if(!TextUtils.isEmpty(realPath)){

                            // Connects the upload presenter to this screen. Progress shows as a
                            // dialog, messages show as toasts, and on success the result map goes
                            // to the page's stored uploadImage callback as JSON.
                            IUploadFileView uploadFileView = new IUploadFileView() {
                                @Override
                                public void showProgress() {
                                    DialogUtil.showDialog("上传中", H5BaseActivity.this);
                                }

                                @Override
                                public void hideProgress() {
                                    DialogUtil.hideDialog(H5BaseActivity.this);
                                }

                                @Override
                                public void showToast(String message) {
                                    ToastUtil.showToast(message);
                                }

                                @Override
                                public void onUploadSuccess(Map<String,List<String>> map) {
                                    LogUtil.e(TAG,"文件上传成功：" + map);
                                    if(mUploadFileFunction != null){
                                        mUploadFileFunction.onCallBack(GsonUtil.toJson(map));
                                    }
                                }
                            };
                            // The presenter takes a list of paths; here it holds the single chosen
                            // file.
                            List<String> list = new ArrayList<>();
                            list.add(realPath);
                            new UploadFilePresenterImpl(uploadFileView).uploadFile(list);
                        }
                    }
                    break;
                case REQUEST_CODE_GOTO_CHECKOUT:
                    // Checkout success is reported to the page as the string "1".
                    if(null != mPayCallBackFunction){
                        mPayCallBackFunction.onCallBack("1");
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here. The activity closes only through JumpToPrePage's rules,
        // never through the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            JumpToPrePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reloads the page already shown. Pull-to-refresh differs: it goes through initData, which
     * calls loadUrl again.
     */
    public void refreshUrl() {
        bridgeWebView.reload();
    }

    /**
     * Each registerHandler binds a name the page can call to native code. The handler receives the
     * string the page sent and a function that sends one reply string back. Handlers that never
     * call the function leave the page without a reply.
     */
    private void initJSRegister() {
        bridgeWebView.registerHandler("testCallback", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e(TAG, "testCallback called:" + data);
                // Replies with a fixed string, so the page can check that the bridge round trip
                // works.
                function.onCallBack("Response from android");
            }
        });

        bridgeWebView.registerHandler("login", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Toasts the page's data and replies with a fixed success string.
                Toast.makeText(H5BaseActivity.this, "js返回：" + data, Toast.LENGTH_LONG).show();
                function.onCallBack("登录成功");
            }
        });

        bridgeWebView.registerHandler("getUserInfo", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e(TAG, "js返回：" + data);
                // A logged-in user is sent back as JSON. Otherwise the login screen opens and the
                // page gets no reply.
                if (UserUtil.isLoginEd()) {
                    function.onCallBack(GsonUtil.toJson(UserUtil.getUser()));
                } else {
                    IntentUtils.showActivity(H5BaseActivity.this, LoginActivity.class);
                }
            }
        });

        bridgeWebView.registerHandler("getLocation", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e(TAG, "js返回：" + data);
                // A cached location counts as usable only when its latitude is above 0. A latitude
                // of 0 or below, or no cache, sends "{}" instead.
                LocationInfo locationInfo = LocationUtil.getInstance().getGPSCacheLocation();
                function.onCallBack((null != locationInfo && locationInfo.getLatitude() > 0) ? GsonUtil.toJson(locationInfo) : "{}");
            }
        });

        bridgeWebView.registerHandler("putWebViewActivity", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Registers this activity with ActivityUtil under the key string the page passed.
                ActivityUtil.getInstance().putWebViewActivity(data, H5BaseActivity.this);
            }
        });

        bridgeWebView.registerHandler("closeWindow", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e(TAG, "js返回：" + data);
                // Finishes directly without destroying the web view first, unlike finishWebView.
                H5BaseActivity.this.finish();
            }
        });

        bridgeWebView.registerHandler("getNumberInfo", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e(TAG, "js返回：" + data);
                // The membership is sent only when the user is logged in and has one. A logged-in
                // user without a membership gets no reply.
                if (UserUtil.isLoginEd()) {
                    Membership membership = UserUtil.getUser().getMembership();
                    if (null != membership) {
                        function.onCallBack(GsonUtil.toJson(membership));
                    }
                } else {
                    IntentUtils.showActivity(H5BaseActivity.this, LoginActivity.class);
                }
            }
        });

        bridgeWebView.registerHandler("openApplyGreenLoad", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                LogUtil.e(TAG, "js返回：" + data);
                // Empty data, or data Gson cannot turn into a parameter, does nothing. Otherwise a
                // new OrderProxy reports success to the page as "1", and a failure sends nothing.
                if (!TextUtils.isEmpty(data)) {
                    OpenGreenLoadApplyParm param = (OpenGreenLoadApplyParm) GsonUtil.toObject(data, OpenGreenLoadApplyParm.class);

                    if (null != param) {
                        OrderProxy orderPay = new OrderProxy(H5BaseActivity.this);
                        orderPay.setPayResultListener(new OrderProxy.PayResultListener() {
                            @Override
                            public void handleSuccess(String result) {
                                function.onCallBack("1");
                            }

                            @Override
                            public void handleFail(String failReason) {

                            }
                        });
                        orderPay.openGreenLoadApply(param);
                    }
                }
            }
        });

        bridgeWebView.registerHandler("openMembersip", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                LogUtil.e(TAG, "js返回：" + data);
                if (!TextUtils.isEmpty(data)) {
                    // Each call builds its own OrderProxy from the parsed parameter. Success
                    // replies "1", and a failure sends no reply.
                    GetOrderSerialNumberParm param = (GetOrderSerialNumberParm) GsonUtil.toObject(data, GetOrderSerialNumberParm.class);
                    OrderProxy orderPay = new OrderProxy(H5BaseActivity.this);
                    orderPay.openMembership(param);
                    orderPay.setPayResultListener(new OrderProxy.PayResultListener() {
                        @Override
                        public void handleSuccess(String result) {
                            function.onCallBack("1");
                        }

                        @Override
                        public void handleFail(String failReason) {

                        }
                    });
                }
            }
        });

        bridgeWebView.registerHandler("getOrderSerialNumberWithoutPay", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                LogUtil.e(TAG, "js返回：" + data);
                if (!TextUtils.isEmpty(data)) {
                    GetOrderSerialNumberParm param = (GetOrderSerialNumberParm) GsonUtil.toObject(data, GetOrderSerialNumberParm.class);
                    // The proxy is kept in a field so that a later gotoPay can pay the same order.
                    // Success replies with JSON such as {"serialNumber":"<result>","state":"1"}.
                    mOrderPayProxy = new OrderProxy(H5BaseActivity.this);
                    mOrderPayProxy.getOrderSerialNumberWithoutPay(param);
                    mOrderPayProxy.setPayResultListener(new OrderProxy.PayResultListener() {
                        @Override
                        public void handleSuccess(String result) {
                            Map<String,String> map = new HashMap<>();
                            map.put("serialNumber",result);
                            map.put("state","1");
                            function.onCallBack(GsonUtil.toJson(map));
                        }

                        @Override
                        public void handleFail(String failReason) {

                        }
                    });
                }
            }
        });

        bridgeWebView.registerHandler("gotoPay", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                LogUtil.e(TAG, "js返回：" + data);
                if (!TextUtils.isEmpty(data)) {
                    // Pays with the proxy created by getOrderSerialNumberWithoutPay, passing the
                    // page's raw data string. Without that earlier call nothing happens and the
                    // page gets no reply.
                    if(null != mOrderPayProxy){
                        mOrderPayProxy.gotoPay(data);
                        mOrderPayProxy.setPayResultListener(new OrderProxy.PayResultListener() {
                            @Override
                            public void handleSuccess(String result) {
                                function.onCallBack("1");
                            }

                            @Override
                            public void handleFail(String failReason) {

                            }
                        });
                    }
                }
            }
        });

        bridgeWebView.registerHandler("openChat", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                LogUtil.e(TAG, "js返回：" + data);
                if (!TextUtils.isEmpty(data)) {
                    try{
                        // Copies the page's fields into a User and opens chat through
                        // FindLovePresentImpl, which is built with a null view. Any exception on
                        // the way, such as unparseable data, ends in a toast that shows the raw
                        // data.
                        OpenChatUser user = (OpenChatUser) GsonUtil.toObject(data, OpenChatUser.class);

                        User u = new User();
                        u.setNickname(user.nickname);
                        u.setIconurl(user.iconurl);
                        u.setId(user.id);
                        u.setBmobImObjectId(user.bmobImObjectId);
                        u.setFlashChat(user.isFlashChat);
                        FindLovePresentImpl impl = new FindLovePresentImpl(null);
                        impl.chatClick(u,H5BaseActivity.this,user.isFreeChat);
                    }catch (Exception e){
                        ToastUtil.showToast("H5数据不对：" + data);
                    }
                }
            }
        });

        bridgeWebView.registerHandler("goUserHomePage", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Bundle bundle = new Bundle();
                // The page's data is passed unchecked as the "userid" extra of
                // UserHomepageActivity.
                bundle.putString("userid",data);
                IntentUtils.showActivity(H5BaseActivity.this, UserHomepageActivity.class,bundle);
            }
        });

        bridgeWebView.registerHandler("share", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                LogUtil.e(TAG, "js返回：" + data);
                if (!TextUtils.isEmpty(data)) {
                    // The share outcome reaches the page as a code: "1" complete, "-1" error, "-2"
                    // cancelled.
                    ShareInfo info = (ShareInfo) GsonUtil.toObject(data, ShareInfo.class);
                    ShareUtil.share(H5BaseActivity.this, info.title, info.content, info.imageUrl, info.url, new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            function.onCallBack("1");
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            function.onCallBack("-1");
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            function.onCallBack("-2");
                        }
                    });
                }
            }
        });

        bridgeWebView.registerHandler("contactUs", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // Shows the customer service dialog; the page gets no reply.
                new ChooseAlertDialogUtil(H5BaseActivity.this).showCustomerServiceAlertDialog();
            }
        });

        bridgeWebView.registerHandler("saveImgToLocal", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(final String data, final CallBackFunction function) {
                // Only data beginning with "http" is saved, which also covers "https". Empty or
                // other data shows a toast with the rejected text.
                if(!TextUtils.isEmpty(data) && data.startsWith("http")){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            BitMapUtil.saveUrlImageToGallery(data);
                        }
                    }).start();
                }else{
                    ToastUtil.showToast("图片URL格式不对 " + data);
                }
            }
        });

        bridgeWebView.registerHandler("toast", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // Shows the page's data as a toast; no reply is sent.
                ToastUtil.showToast(data);
            }
        });

        bridgeWebView.registerHandler("dialog", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(final String data, final CallBackFunction function) {
                // The confirm text defaults to "确定". Type 2 adds a cancel button whose text
                // defaults to "取消", with no click listener. Every other type shows a single
                // button. The page gets no reply either way.
                DialogParam param = (DialogParam) GsonUtil.toObject(data,DialogParam.class);
                if(null != param){
                    String confirm;
                    if(TextUtils.isEmpty(param.confirm)){
                        confirm = "确定";
                    }else{
                        confirm = param.confirm;
                    }
                    if(param.type == 2){
                        String cancelText = TextUtils.isEmpty(param.cancel) ? "取消" : param.cancel;
                        ChooseAlertDialogUtil.showTipDialog(H5BaseActivity.this, param.message, confirm, cancelText, null);
                    }else{
                        ChooseAlertDialogUtil.showTipDialog(H5BaseActivity.this,param.message,confirm);
                    }
                }
            }
        });

        bridgeWebView.registerHandler("openWebView", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // The page's data is handed to IntentUtils as the address for a new web page
                // screen.
                IntentUtils.showH5Activity(H5BaseActivity.this, data);
            }
        });

        bridgeWebView.registerHandler("getApkVersion", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // Replies with JSON holding the version code, version name, build channel and
                // process name. Adding "" turns the name values into strings, so a null becomes
                // the text "null".
                Map<String,Object> map = new HashMap<>();
                map.put("versionCode",ApkUtil.getVersionCode(H5BaseActivity.this));
                map.put("versionName",ApkUtil.getVersionName(H5BaseActivity.this) + "");
                map.put("channel", ResourcesUtil.getString(R.string.app_channel));
                map.put("processName",ApkUtil.getMyProcessName() + "");
                function.onCallBack(GsonUtil.toJson(map));
            }
        });

        bridgeWebView.registerHandler("setWebViewRefreshEnabled", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // Only the exact string "1" enables pull-to-refresh. Any other value, null
                // included, disables it.
                swipeRefreshLayout.setEnabled("1".equals(data) ? true : false);
            }
        });

        bridgeWebView.registerHandler("uploadImage", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // Numeric data sets the album's selectable count; other data keeps the previous
                // value, which starts at 9. The callback is stored for onActivityResult. Without
                // read permission, a tip dialog explains the request first, and its listener goes
                // on to openLocalAlbum.
                if(FormatUtil.isNumeric(data)){
                    mAlbumMaxSelectableCount = Integer.parseInt(data);
                }
                mUploadFileFunction = function;
                boolean storage_permission = PermissionUtil.isHavePermission(H5BaseActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if(!storage_permission){
                    ChooseAlertDialogUtil.showTipDialog(H5BaseActivity.this, "软件想要申请以下权限", "申请您的'存储权限'，以便读取您本地的图片", "同意", "拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openLocalAlbum();
                        }
                    });
                }else{
                    openLocalAlbum();
                }
            }
        });

        bridgeWebView.registerHandler("getWeiXinOpenId", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // Both outcomes reply through runOnUiThread, so the bridge call reaches the
                // WebView on the UI thread whichever thread the presenter reports from. Success
                // sends openId with state "1". Failure toasts the message and sends state "0".
                ThirdPlatformAuthorizePresenterImpl presenter = new ThirdPlatformAuthorizePresenterImpl(new IThirdPlatformAuthorizeView() {
                    @Override
                    public void onGetOpenIdSuccess(String openId,String copyContent) {
                        LogUtil.e(TAG,"onGetOpenIdSuccess:" + openId);
                        final Map<String,String> map = new HashMap<>();
                        map.put("openId",openId);
                        map.put("state","1");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                function.onCallBack(GsonUtil.toJson(map));
                            }
                        });
                    }

                    @Override
                    public void onGetOpenIdFail(String message) {
                        LogUtil.e(TAG,"onGetOpenIdFail:" + message);
                        ToastUtil.showToast(message);
                        final Map<String,String> map = new HashMap<>();
                        map.put("state","0");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                function.onCallBack(GsonUtil.toJson(map));
                            }
                        });
                    }
                });
                presenter.goToAuthorize(AuthorizeType.WeiXin);
            }
        });

        bridgeWebView.registerHandler("gotoAccountAuthorizedPage", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // Opens the page without reading data or replying.
                IntentUtils.showActivity(H5BaseActivity.this, AccountAuthorizedActivity.class);
            }
        });

        bridgeWebView.registerHandler("gotoEditUserPhonePage", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                IntentUtils.showActivity(H5BaseActivity.this, EditUserPhoneActivity.class);
            }
        });

        bridgeWebView.registerHandler("gotoIdCardOCRVerifyPage", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                IntentUtils.showActivity(H5BaseActivity.this, IdCardOCRVerifyActivity.class);
            }
        });

        bridgeWebView.registerHandler("gotoCheckout", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // Keeps the callback for the REQUEST_CODE_GOTO_CHECKOUT result. It passes the
                // parsed order parameter to CheckoutActivity under "KEY_ORDER_PARAM".
                mPayCallBackFunction = function;
                GetOrderSerialNumberParm param = (GetOrderSerialNumberParm) GsonUtil.toObject(data,GetOrderSerialNumberParm.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_ORDER_PARAM",param);
                IntentUtils.showActivityForResult(H5BaseActivity.this,CheckoutActivity.class,bundle,REQUEST_CODE_GOTO_CHECKOUT);
            }
        });

        bridgeWebView.registerHandler("updateUserInfoFromServer", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // Asks UserUtil to refresh the user from the server; the page gets no reply.
                UserUtil.updateUserInfoFromServer();
            }
        });

        bridgeWebView.registerHandler("showShareImgAndData", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // Shows the share icon and stores the parameter that the right toolbar image's
                // click handler in initView reads.
                setRightImage(R.drawable.icon_share);
                mMultShareParam = (MultShareParam) GsonUtil.toObject(data,MultShareParam.class);
            }
        });

        bridgeWebView.registerHandler("goToChargeCoinPage", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // Opens coin purchase without reading data or replying.
                IntentUtils.showActivity(H5BaseActivity.this, BuyCoinActivity.class);
            }
        });

        bridgeWebView.registerHandler("updateLocalUser", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // Merges only two fields into the locally stored user, then saves it. isExamAuthen
                // is copied unless the page sent -1, and weixinid is copied only when non-empty.
                User user = (User) GsonUtil.toObject(data,User.class);
                User localUser = UserUtil.getUser();
                if(user.getIsExamAuthen() != -1){
                    localUser.setIsExamAuthen(user.getIsExamAuthen());
                }
                if(!TextUtils.isEmpty(user.getWeixinid())){
                    localUser.setWeixinid(user.getWeixinid());
                }

                UserUtil.saveUserToLocal(localUser);
            }
        });

        bridgeWebView.registerHandler("openBrowser", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                // Opens the page's data as a URI with ACTION_VIEW. When no app can handle it, the
                // failure is only logged.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(data);
                intent.setData(content_url);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.e(TAG, "openBrowser no activity:" + data);
                }
            }
        });

        bridgeWebView.registerHandler("receiveNewLightImMsgObj", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                LogUtil.e(TAG,"receiveNewLightImMsgObj:" + data);
                // A notification appears only when the parsed conversation has a non-empty extra.
                // The sender's nickname is read from that extra's JSON, defaulting to "".
                Conversation conversation = (Conversation) GsonUtil.toObject(data,Conversation.class);
                if(null != conversation && !TextUtils.isEmpty(conversation.getExtra())){
                    String fromNickname = JsonUtil.getString(conversation.getExtra(),"fromNickname","");
                    NotifyUtil.showNotify(H5BaseActivity.this,conversation.getFromUserId(),fromNickname,conversation.getLastText());
                }
            }
        });

        bridgeWebView.registerHandler("updateUnreadLightImMsgCount", new com.github.lzyzsd.jsbridge.BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction function) {
                LogUtil.e(TAG,"updateUnreadLightImMsgCount:" + data);
                // Numeric data is posted as an ImMessageEvent on the default EventBus for other
                // screens to update their unread count. Other data is ignored.
                if(FormatUtil.isNumeric(data)){
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ImMessageEvent(Integer.parseInt(data)));
                }
            }
        });
    }

    /**
     * Gson target for the dialog handler. The field names must match the JSON keys the page sends.
     */
    class DialogParam{

        /**弹窗类型，2 为带取消按钮*/
        public int type;

        /**提示文字*/
        public String message;

        /**确定文字*/
        public String confirm;

        /**取消文字*/
        public String cancel;
    }


    /**
     * Gson target for the share handler, read from the keys title, content, imageUrl and url.
     */
    class ShareInfo {
        public String title;
        public String content;
        public String imageUrl;
        public String url;
    }

    /**
     * Gson target for the openChat handler. Its fields are copied into a User, and isFreeChat goes
     * to chatClick.
     */
    class OpenChatUser {

        /**用户昵称*/
        public String nickname;

        /**用户头像*/
        public String iconurl;

        /**用户id*/
        public String id;

        /**IM 用户ID*/
        public String bmobImObjectId;

        /** 是否闪聊 */
        public boolean isFlashChat;

        /** 是否免费聊*/
        public boolean isFreeChat;
    }

    /**
     * 打开本地相册
     */
    private void openLocalAlbum(){
        // Requests read and write storage through AndPermission. Once granted, it opens the image
        // chooser with the upload request code. When denied, it shows a toast. If the permission
        // is permanently denied, it also opens the app's settings page and shows a second toast
        // pointing there.
        com.yanzhenjie.permission.AndPermission.with(this)


                .permission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        FileUtil.openImageChooserActivity(H5BaseActivity.this, REQUEST_CODE_CHOOSE_IMAGE_UPLOAD);
                    }
                }).onDenied(new com.yanzhenjie.permission.Action() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                LogUtil.e(TAG, "onDenied:" + permissions);
                ToastUtil.showToast(ResourcesUtil.getString(R.string.nopermission_storage_tips));
                if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(H5BaseActivity.this, permissions)){
                    com.yanzhenjie.permission.AndPermission.permissionSetting(H5BaseActivity.this).execute();
                    ToastUtil.showToast(ResourcesUtil.getString(R.string.nopermission_storage_to_setting));
                }
            }
        }).start();
    }
}
