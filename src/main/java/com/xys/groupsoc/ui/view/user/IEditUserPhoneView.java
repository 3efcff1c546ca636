/*
 * Screen callbacks for a phone edit: success, or failure with an error message.
 */
package com.xys.groupsoc.ui.view.user;

import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface IEditUserPhoneView extends IBaseVIew {

    void editSuccess();
    void editFail(String error);
}
