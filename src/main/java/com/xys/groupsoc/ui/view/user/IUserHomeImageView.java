/*
 * Screen contract that supplies which user's images to load and receives the resulting Resource
 * list.
 */
package com.xys.groupsoc.ui.view.user;

import com.xys.groupsoc.http.entity.Resource;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IUserHomeImageView extends IBaseVIew {

    void loadUserImageListSuccess(List<Resource> results);

    //返回查看的ID号，自己或别人
    String getOtherUserid();
}
