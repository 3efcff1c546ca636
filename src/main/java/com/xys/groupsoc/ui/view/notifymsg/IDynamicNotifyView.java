/*
 * Declares one callback that delivers UnReadMsgListResult entries along with the MsgType they
 * belong to, so one view can serve several message types.
 */
package com.xys.groupsoc.ui.view.notifymsg;

import com.xys.groupsoc.http.entity.UnReadMsgListResult;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IDynamicNotifyView extends IBaseVIew {

    void loadUnReadMsgListSuccess(List<UnReadMsgListResult> results, UnReadMsgListResult.MsgType msgType);
}
