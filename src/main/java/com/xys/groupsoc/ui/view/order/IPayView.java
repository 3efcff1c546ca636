/*
 * Declares the callbacks of a payment flow, in success and failure pairs for obtaining an order
 * serial number, opening green-load applications and opening memberships, plus a variant for a
 * serial number obtained without payment.
 */
package com.xys.groupsoc.ui.view.order;

import android.app.Activity;

import com.xys.groupsoc.http.entity.SerialNumberReslut;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface IPayView extends IBaseVIew {

    void getOrderSerialNumberSuccess(SerialNumberReslut result);

    void getOrderSerialNumberWithoutPaySuccess(SerialNumberReslut result);

    void getOrderSerialNumberFail();

    void openApplyGreenLoadSuccess();

    void openApplyGreenLoadFail();

    /**
     * The implementer must hand back an Android Activity here, since this interface holds no other
     * way to reach one.
     */
    Activity getActivity();

    void openMembershipSuccess();

    void openMembershipFail();
}
