/*
 * Lets a report presenter read the form's text, selected images, phone and email, then signal
 * success.
 */
package com.xys.groupsoc.ui.view.user;

import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface IIReportIllegalView extends IBaseVIew {

    String getInputContent();

    String[] getSelectImages();

    String getInputPhone();

    String getInputEmail();

    void reportSuccess();
}
