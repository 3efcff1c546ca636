/*
 * Declares the payment steps a view can request: getting an order serial number, either going on
 * to pay or not, and reporting a paid green-load application or a membership to the server.
 */
package com.xys.groupsoc.presenter.order;

import com.xys.groupsoc.http.parm.GetOrderSerialNumberParm;
import com.xys.groupsoc.http.parm.MembershipParm;
import com.xys.groupsoc.http.parm.OpenGreenLoadApplyParm;

public interface OrderPresenter {
    void getOrderSerialNumber(GetOrderSerialNumberParm getOrderSerialNumberParm);

    void getOrderSerialNumberWithoutPay(GetOrderSerialNumberParm getOrderSerialNumberParm);

    void openApplyGreenLoad(OpenGreenLoadApplyParm parm) ;

    void openMembership(MembershipParm parm);
}
