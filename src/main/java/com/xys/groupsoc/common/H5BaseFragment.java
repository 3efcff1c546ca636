/*
 * Hosts a web page inside a fragment and bridges it to native code. A subclass supplies loadUrl.
 * initView sets up the pull-to-refresh spinner and configures the WebView and its clients.
 * initData loads the page and registers the named JavaScript handlers; each takes a string from
 * the page and either shows native UI, starts an activity, posts an event or answers through the
 * callback. A pull-to-refresh runs initData again, and the spinner stops when the page finishes
 * loading, with the swipe layout and web view shared by every handler.
 */
package com.xys.groupsoc.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import cn.bmob.v3.helper.GsonUtil;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.Conversation;
import com.xys.groupsoc.bean.ImMessageEvent;
import com.xys.groupsoc.bean.LocationInfo;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.util.ActivityUtil;
import com.xys.groupsoc.util.ApkUtil;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.JsonUtil;
import com.xys.groupsoc.util.ListUtil;
import com.xys.groupsoc.util.LocationUtil;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.MyWebViewClient;
import com.xys.groupsoc.util.NotifyUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UserUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class H5BaseFragment extends BaseFragment {

    @BindView(R.id.webView)
    public BridgeWebView bridgeWebView;
    @BindView(R.id.sr1)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Callback run with an empty string each time the fragment becomes visible; while it is null,
     * nothing is sent.
     */
    private CallBackFunction pageVisibleListener;

    /**
     * Registers every handler the page can call by name. Each handler receives the page's string
     * argument and may reply through callback; handlers that never call it give the page no
     * answer.
     */
    private void initJSRegister() {
        bridgeWebView.registerHandler("getUserInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction callback) {
                LogUtil.e(TAG, "js返回：" + data);
                // Logged-in users get their user object as JSON; otherwise the login screen opens
                // and the page gets no reply.
                if (UserUtil.isLoginEd()) {
                    callback.onCallBack(new Gson().toJson(UserUtil.getUser()));
                } else {
                    IntentUtils.showActivity(getActivity(), LoginActivity.class);
                }
            }

        });

        bridgeWebView.registerHandler("toast", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction callback) {
                ToastUtil.showToast(data);
            }

        });

        bridgeWebView.registerHandler("dialog", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction callback) {
                // The page sends a JSON object; if it cannot be parsed into DialogParam the
                // request is ignored.
                H5BaseActivity.DialogParam dialogParam = (H5BaseActivity.DialogParam) GsonUtil.toObject(data,
                        H5BaseActivity.DialogParam.class);
                if (dialogParam != null) {
                    // Blank or missing button labels fall back to defaults, here and for the
                    // cancel label below.
                    String confirmStr = TextUtils.isEmpty(dialogParam.confirm) ? "确定" : dialogParam.confirm;
                    // Type 2 shows a confirm and a cancel button with no action attached; any
                    // other type shows only a confirm button.
                    if (dialogParam.type == 2) {
                        String cancelStr = TextUtils.isEmpty(dialogParam.cancel) ? "取消" : dialogParam.cancel;
                        ChooseAlertDialogUtil.showTipDialog(getActivity(),
                                dialogParam.message,
                                confirmStr,
                                cancelStr, null);
                    } else {
                        ChooseAlertDialogUtil.showTipDialog(getActivity(),
                                dialogParam.message,
                                confirmStr);
                    }
                }
            }

        });

        bridgeWebView.registerHandler("openWebView", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction callback) {
                IntentUtils.showH5Activity(getContext(), data);
            }

        });

        bridgeWebView.registerHandler("getApkVersion", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction callback) {
                // Replies with a JSON object of four entries. The string concatenation turns a
                // null version name or process name into the text null rather than leaving it out.
                Map<String, Object> map = new HashMap<>();
                map.put("versionCode", ApkUtil.getVersionCode(getContext()));
                map.put("versionName", "" + ApkUtil.getVersionName(getContext()));
                map.put("channel", ResourcesUtil.getString(R.string.app_channel));
                map.put("processName", "" + ApkUtil.getMyProcessName());
                callback.onCallBack(GsonUtil.toJson(map));
            }

        });

        bridgeWebView.registerHandler("setWebViewRefreshEnabled", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction callback) {
                // Only the exact string 1 enables pull-to-refresh; 0, any other text or null
                // disables it.
                swipeRefreshLayout.setEnabled("1".equals(data));
            }

        });

        bridgeWebView.registerHandler("putWebViewActivity", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction callback) {
                // Hands the page-chosen id and this fragment to ActivityUtil;
                // refreshWebViewActivity and closeWebViewActivity below pass ids to the same
                // singleton.
                ActivityUtil.getInstance().putWebViewActivity(data, H5BaseFragment.this);
            }

        });

        bridgeWebView.registerHandler("refreshWebViewActivity", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction callback) {
                ActivityUtil.getInstance().refreshWebView(data);
            }

        });

        bridgeWebView.registerHandler("closeWebViewActivity", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction callback) {
                // The page sends a comma-separated id list, so a,b becomes the two ids a and b.
                List<String> ids = Arrays.asList(data.split(","));
                if (!ListUtil.isEmpty(ids)) {
                    ActivityUtil.getInstance().closeWebViewActivity(ids);
                }
            }

        });

        bridgeWebView.registerHandler("disableWebViewRefresh", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction callback) {
                swipeRefreshLayout.setEnabled(false);
            }

        });

        // Uses the same name as the earlier getUserInfo registration, with GsonUtil doing the
        // serialization instead of a new Gson.
        bridgeWebView.registerHandler("getUserInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction callback) {
                LogUtil.e(TAG, "js返回：" + data);
                if (UserUtil.isLoginEd()) {
                    callback.onCallBack(GsonUtil.toJson(UserUtil.getUser()));
                } else {
                    IntentUtils.showActivity(getActivity(), LoginActivity.class);
                }
            }

        });

        bridgeWebView.registerHandler("getLocation", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction callback) {
                LogUtil.e(TAG, "js返回：" + data);
                LocationInfo locationInfo = LocationUtil.getInstance().getGPSCacheLocation();
                // Only a cached fix with a positive latitude is sent; no cache, or a latitude of
                // zero or below, makes the reply an empty JSON object.
                String locationStr = locationInfo != null && locationInfo.getLatitude() > 0 ? GsonUtil.toJson(locationInfo) : "{}";
                callback.onCallBack(locationStr);
            }

        });

        bridgeWebView.registerHandler("goUserHomePage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction callback) {
                Bundle bundle = new Bundle();
                // The page's string is passed as the userid extra of UserHomepageActivity.
                bundle.putString("userid", data);
                IntentUtils.showActivity(getActivity(), UserHomepageActivity.class, bundle);
            }

        });

        bridgeWebView.registerHandler("receiveNewLightImMsgObj", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction callback) {
                LogUtil.e(TAG, "receiveNewLightImMsgObj:" + data);
                Conversation conversation = (Conversation) GsonUtil.toObject(data, Conversation.class);
                // A notification is shown only when the conversation parsed and carries a
                // non-empty extra JSON string; the sender's nickname comes from its fromNickname
                // key and defaults to empty.
                if (conversation != null && !TextUtils.isEmpty(conversation.getExtra())) {
                    String extra = conversation.getExtra();
                    String nickName = JsonUtil.getString(extra, "fromNickname", "");
                    JsonUtil.getInt(extra, "id", 0);
                    NotifyUtil.showNotify(getActivity(), conversation.getId(), nickName, conversation.getLastText());
                }
            }

        });

        bridgeWebView.registerHandler("updateUnreadLightImMsgCount", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction callback) {
                LogUtil.e(TAG, "updateUnreadLightImMsgCount:" + data);
                // Counts that FormatUtil rejects are dropped; for 5, an ImMessageEvent carrying 5
                // goes to EventBus subscribers.
                if (FormatUtil.isNumeric(data)) {
                    EventBus.getDefault().post(new ImMessageEvent(Integer.parseInt(data)));
                }
            }

        });

    }

    /**
     * Turns on JavaScript, prefers cached copies over the network, and enables DOM and database
     * storage so pages can keep local data. It then installs the chrome and page clients and ties
     * pull-to-refresh to the page's scroll position.
     */
    private void initWebView() {
        WebSettings settings = bridgeWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        bridgeWebView.setWebViewClient(new MyWebViewClient(bridgeWebView));
        bridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        bridgeWebView.getSettings().setDomStorageEnabled(true);
        bridgeWebView.getSettings().setDatabaseEnabled(true);
        bridgeWebView.getSettings().setBlockNetworkImage(false);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            bridgeWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//Secure pages may load insecure images, not insecure scripts
        }
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The alert is shown as a native dialog and the JavaScript result is cancelled at
                // once, so the page's alert call returns without waiting for the dialog.
                ChooseAlertDialogUtil.showTipDialog(getActivity(), message, "确定");
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(final WebView view, String url, String message, final JsResult result) {

                // Confirm is answered from the dialog: the positive button confirms, while the
                // neutral button and any cancellation of the dialog cancel, so each way the dialog
                // closes settles result.
                AlertDialog.Builder b2 = new AlertDialog.Builder(view.getContext())
                        .setTitle("说明")
                        .setMessage(message)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        });

                b2.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        result.cancel();
                    }
                });

                // Returning true consumes every key, including back, so keys never dismiss the
                // dialog.
                b2.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent event) {
                        Log.v("onJsConfirm", "keyCode==" + i + "event=" + event);
                        return true;
                    }
                });
                b2.create().show();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }

        });
        // Replaces the MyWebViewClient set above, since a WebView holds one client at a time; the
        // super calls keep BridgeWebViewClient's own handling in place.
        bridgeWebView.setWebViewClient(new BridgeWebViewClient(bridgeWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the spinner turned on in initView or by a pull.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.e(TAG, "onPageStarted:" + url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

        });
        // Pull-to-refresh starts only when the page is scrolled to its top; any positive scroll
        // offset lets the page scroll up instead.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout swipeRefreshLayout, View view) {
                return bridgeWebView != null && bridgeWebView.getScrollY() > 0;
            }
        });

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_h5_base;
    }

    @Override
    protected void initData() {
        // Loads the subclass URL, then registers the handlers; a pull-to-refresh calls this again,
        // so both happen again on every refresh.
        loadUrl();
        initJSRegister();
    }

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.app_main_color, R.color.app_main_color);
        // The spinner shows before the first page load and is stopped in onPageFinished.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        initWebView();

    }

    /**
     * Subclasses load their page into bridgeWebView here; it runs on first setup and on every
     * pull-to-refresh.
     */
    public abstract void loadUrl();

    /**
     * Reloads the current page without going through loadUrl or registering the handlers again.
     */
    public void refreshUrl() {
        bridgeWebView.reload();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        LogUtil.e(TAG, "H5BaseFragment onVisibleToUser");
        // Runs the listener on the UI thread with an empty payload when the fragment becomes
        // visible; nothing happens while no listener is set.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pageVisibleListener != null) {
                    pageVisibleListener.onCallBack("");
                }
            }
        });
    }

}
