/*
 * Links the user's account to WeChat. A tap first runs third-party authorization for WeChat. When
 * it returns an openId and unionId, a bind request carries them on, and this activity, acting as
 * the bind view, shows progress and then success or failure. Success returns RESULT_OK to the
 * caller and closes the screen.
 */
package com.xys.groupsoc.ui.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.AuthorizeType;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.presenter.other.impl.ThirdPlatformAuthorizePresenterImpl;
import com.xys.groupsoc.presenter.user.impl.BindThirdPlatformPresenter;
import com.xys.groupsoc.ui.view.other.IThirdPlatformAuthorizeView;
import com.xys.groupsoc.ui.view.user.IBindThirdPlatformView;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ToastUtil;

public class BindWeixinActivity extends BaseActivity implements IBindThirdPlatformView {


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_bind_weixin;
    }

    @Override
    protected void initData() {

    }

    /**
     * Takes a View so it can serve as a click handler. Each tap builds a new authorize presenter.
     */
    public void bindWeixinClick(View view){
        // The anonymous view handles only the authorization step. Its success starts the bind
        // step, whose callbacks come back to this activity.
        ThirdPlatformAuthorizePresenterImpl authorizePresenter = new ThirdPlatformAuthorizePresenterImpl(new IThirdPlatformAuthorizeView() {
            @Override
            public void onGetOpenIdFail(String msg) {
                // TAG is not declared here, so it comes from the superclass.
                LogUtil.e(TAG,"onGetOpenIdFail:"+msg);
                // An authorization failure only shows a toast, and no bind request is made.
                ToastUtil.showToast(msg);
            }

            @Override
            public void onGetOpenIdSuccess(String openId,String unionId) {
                LogUtil.e(TAG,"onGetOpenIdSuccess:"+openId);
                BindThirdPlatformPresenter bindThirdPlatformPresenter = new BindThirdPlatformPresenter(BindWeixinActivity.this);
                bindThirdPlatformPresenter.bind(1,openId,unionId);
            }
        });
        authorizePresenter.goToAuthorize(AuthorizeType.WeiXin);
    }

    @Override
    protected void initView() {
        setCenterText("绑定微信");
        setLeftImage(R.drawable.back_normal);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("绑定中",this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }

    @Override
    public void bindSuccess() {
        // RESULT_OK goes back on the intent that started the screen, and only after the dialog is
        // confirmed.
        ChooseAlertDialogUtil.showTipDialog(BindWeixinActivity.this, "绑定成功", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = getIntent();
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void bindFail(String msg) {
        // On failure the message is shown with a single confirm and the screen stays open, so the
        // user can try again.
        ChooseAlertDialogUtil.showTipDialog(BindWeixinActivity.this,msg,"确定");
    }
}
