package com.xys.groupsoc.presenter.dynamic;

/**
 * The posts list and post detail presenter (DynamicsPresenterImpl).
 */
public interface IDynamicsPresenter {

    void loadDynamicDetailById(String dynamicId);

    void loadDynamicList(boolean isLoadMore, int dynamicListType);
}
