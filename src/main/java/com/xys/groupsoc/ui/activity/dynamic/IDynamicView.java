/*
 * View contract for post presenters: toast, progress, load-more state, and post-list or
 * single-post results; it does not extend IBaseVIew.
 */
package com.xys.groupsoc.ui.activity.dynamic;

import com.xys.groupsoc.http.entity.Dynamics;

import java.util.List;

public interface IDynamicView {

    void shotToast(String content);

    void showProgress();

    void hideProgress();

    void onLoadMoreStart();

    void onLoadMoreEnd(boolean hasMore);

    void loadDynamicListSuccess(List<Dynamics> results);

    void loadDynamicDetailSuccess(Dynamics results);

}
