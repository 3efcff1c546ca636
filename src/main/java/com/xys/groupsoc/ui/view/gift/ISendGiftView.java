/*
 * Declares a single no-argument callback that signals a successful gift send.
 */
package com.xys.groupsoc.ui.view.gift;

import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface ISendGiftView extends IBaseVIew {

    void sendGiftSuccess();
}
