/*
 * Screen callbacks for a binding result: success, or failure with an error message.
 */
package com.xys.groupsoc.ui.view.user;

import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface IBindThirdPlatformView extends IBaseVIew {

    void bindSuccess();

    void bindFail(String error);
}
