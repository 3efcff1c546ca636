/*
 * Callbacks for reporting a match request's outcome to the screen: the result, that sending
 * succeeded, or that the other user is offline.
 */
package com.xys.groupsoc.ui.view.pair;

import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.entity.MateResult;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface IMateView extends IBaseVIew {

    void mateResult(MateResult result);

    //发起匹配成功，等待后台返回
    void sendMateSuccess();

    //发起匹配返回后台对方已经下线
    void mateOfflineResult(User friend);
}
