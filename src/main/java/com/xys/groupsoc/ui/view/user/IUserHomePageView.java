/*
 * Home page screen contract: supplies the viewed user's ID, receives that user and their Dynamics
 * list, shows an int follow state, and is told which position's dynamic was deleted.
 */
package com.xys.groupsoc.ui.view.user;

import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.entity.Dynamics;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IUserHomePageView extends IBaseVIew {

    void loadUserInfoSuccess(User user);

    void loadHomeDynamicsListSuccess(List<Dynamics> dynamics);

    //返回查看的ID号，自己或别人
    String getOtherUserid();

    void setFollowStateView(int isFollowState); //是否关注tv

    void deleteDynamicSuccess(int position);
}
