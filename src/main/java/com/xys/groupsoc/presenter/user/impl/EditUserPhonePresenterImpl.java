/*
 * Changes the user's phone number, with an optional password. On success it writes the new phone
 * into the locally stored user, shows the server's message and tells the view. On failure it shows
 * the error and reports it to the view.
 */
package com.xys.groupsoc.presenter.user.impl;

import android.text.TextUtils;

import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.EditUserPhoneParam;
import com.xys.groupsoc.presenter.user.IEditUserPhonePresenter;
import com.xys.groupsoc.ui.view.user.IEditUserPhoneView;
import com.xys.groupsoc.util.ClickUtils;
import com.xys.groupsoc.util.UserUtil;

public class EditUserPhonePresenterImpl implements IEditUserPhonePresenter {

    private IEditUserPhoneView iEditUserPhoneView;

    public EditUserPhonePresenterImpl(IEditUserPhoneView iEditUserPhoneView) {
        this.iEditUserPhoneView = iEditUserPhoneView;
    }
    @Override
    public void commit(final String phone) {
        // The single-argument form delegates with a null password, which the check below treats
        // the same as no password.
        commit(phone, null);
    }

    @Override
    public void commit(final String phone, String password) {

        if (ClickUtils.isFastClick()) {
            return;
        }

        EditUserPhoneParam param = new EditUserPhoneParam();
        param.phone = phone;
        // isContainPassword is set to true only when a non-empty password is given. Otherwise
        // neither password field is set here.
        if (!TextUtils.isEmpty(password)) {
            param.password = password;
            param.isContainPassword = true;
        }
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                User user = UserUtil.getUser();
                // Stores the phone that was submitted, not a value read from the response.
                user.setPhone(phone);
                UserUtil.saveUserToLocal(user);
                iEditUserPhoneView.showToast(response.errorDec);  //提示文案由后台返回
                iEditUserPhoneView.editSuccess();
            }

            @Override
            public void onStart() {
                super.onStart();
                iEditUserPhoneView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iEditUserPhoneView.hideProgress();
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                iEditUserPhoneView.showToast(error);
                iEditUserPhoneView.editFail(error);
            }
        });
    }
}
