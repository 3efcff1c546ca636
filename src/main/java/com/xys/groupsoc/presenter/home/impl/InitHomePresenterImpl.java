/*
 * Runs the home screen setup: third-party SDK init, starting CoreService, a permission request,
 * the unread superlike, notice and account-state requests, and starting location. The class is
 * also the view for ReceivedSuperLikePresenterImpl, so the unread list requested in initData comes
 * back to loadReceivedSuperLikeListSuccess, which shows a dialog for each item. That callback
 * reuses the activity that initData stored in mActivity. The permission dialog is skipped when a
 * cached flag is set, and both of its buttons set that flag.
 */
package com.xys.groupsoc.presenter.home.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xys.groupsoc.http.entity.SuperLikeResult;
import com.xys.groupsoc.presenter.home.IInitHomePresenter;
import com.xys.groupsoc.presenter.notify.impl.PublicNoticePresenterImpl;
import com.xys.groupsoc.presenter.superlike.impl.ReceivedSuperLikePresenterImpl;
import com.xys.groupsoc.presenter.user.impl.CheckAccountStatePresenterImpl;
import com.xys.groupsoc.service.CoreService;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.ui.view.superlike.IReceivedSuperLikeView;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.InitSDKUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.LocationUtil;
import com.xys.groupsoc.util.LogUtil;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 首页初始化
 */
public class InitHomePresenterImpl implements IInitHomePresenter,
        IReceivedSuperLikeView {
    private static final String TAG = InitHomePresenterImpl.class.getSimpleName();

    /**
     * Set by initData and read later by the asynchronous superlike callback, which checks it for
     * null and for a finishing or destroyed activity before showing dialogs.
     */
    private Activity mActivity;
    @Override
    public void initData(Activity activity) {
        mActivity = activity;
        InitSDKUtil initSDKUtil = new InitSDKUtil();
        initSDKUtil.initThirdSDK(mActivity);
        // 启用服务
        activity.startService(new Intent(activity, CoreService.class));
        // 开启定位和相关权限申请
        requestAndPermission(activity);
        // 获取用户收到的闪光弹未读列表
        ReceivedSuperLikePresenterImpl presenter = new ReceivedSuperLikePresenterImpl(this);
        presenter.loadReceiveHomeUnreadList();
        // 获取公告
        PublicNoticePresenterImpl noticePresenter = new PublicNoticePresenterImpl();
        noticePresenter.getPublicNoticeList();
        CheckAccountStatePresenterImpl accountPresenter = new CheckAccountStatePresenterImpl();
        accountPresenter.checkAccountState();
        // 开启定位
        LocationUtil.getInstance().startLocation(activity);
    }

    /**
     * Shows the permission explanation dialog unless the cached flag is set. The runtime request
     * for fine location and phone state is launched only after the user agrees.
     */
    private void requestAndPermission(Activity activity) {
        // 请求权限
        boolean isShowRequestPermission = CacheUtil.getIsShowRequestPermissionDialog();
        if ( isShowRequestPermission) {
            return;
        }
        ChooseAlertDialogUtil.showTipDialog(activity,
                "软件想要申请以下权限",
                "1.位置权限，用于首页用户推荐板块推荐附近的伴侣给你；\r\n2.设备信息权限，用于获取设备唯一标识和精准推送消息",
                "同意",
                "拒绝",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 获取手机位置和设备信息权限
                        CacheUtil.putIsShowRequestPermissionDialog();
                        // The system request runs only after the agree button, so refusing here
                        // skips it.
                        AndPermission.with(activity)
                                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
                                .rationale(new Rationale() {
                                    @Override
                                    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                                        // Continues the request at once, with no separate
                                        // explanation step; the dialog above already describes
                                        // both permissions.
                                        executor.execute();
                                    }
                                }).onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                LogUtil.e(TAG, "onGranted:" + permissions);
                                if (permissions != null) {
                                    for (String permission : permissions) {
                                        // Location starts here only when ACCESS_FINE_LOCATION is
                                        // among the granted permissions, so a grant of only
                                        // READ_PHONE_STATE starts nothing. initData also starts
                                        // location itself, whatever the outcome of this grant.
                                        if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)){
                                            LocationUtil.getInstance().startLocation(activity);
                                        }
                                    }
                                }
                            }
                        }).onDenied(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                LogUtil.e(TAG, "onDenied:" + permissions);
                            }
                        }).start();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CacheUtil.putIsShowRequestPermissionDialog();
                    }
                });

    }

    /**
     * The progress and toast callbacks of IReceivedSuperLikeView are left empty, so the background
     * superlike load shows nothing on screen here.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void loadReceivedSuperLikeListSuccess(List<SuperLikeResult> superLikeList) {
        // Returns silently on a null or empty list. It skips all dialogs if the activity is gone,
        // because a dialog needs a live window.
        if (superLikeList != null && superLikeList.size() > 0) {
            if (mActivity != null && !mActivity.isFinishing() && !mActivity.isDestroyed()){
                ChooseAlertDialogUtil dialog = new ChooseAlertDialogUtil(mActivity);
                // One dialog call is made for each received item, and each click handler captures
                // its own superLikeResult through the final loop variable.
                for (final SuperLikeResult superLikeResult : superLikeList){
                    dialog.showReceiveExplosionLightAlertDialog(superLikeResult.user, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A fresh presenter made without a view marks this item read, so the
                            // read request is sent whichever button was tapped.
                            ReceivedSuperLikePresenterImpl presenter = new ReceivedSuperLikePresenterImpl();
                            presenter.makeReceiveSuperLikeReadById(superLikeResult.superLike.getId());
                            Integer index = (Integer) v.getTag();
                            // The tapped view's tag picks the action. Tag 1 also opens the
                            // sender's homepage, with the user id passed under "userid". Any other
                            // tag only marks the item read.
                            if (index == 1) {
                                if (superLikeResult.user != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("userid", superLikeResult.user.getId());
                                    IntentUtils.showActivity(mActivity, UserHomepageActivity.class, bundle);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void showToast(String msg) {

    }
}
