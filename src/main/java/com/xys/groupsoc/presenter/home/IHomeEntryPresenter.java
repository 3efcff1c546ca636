package com.xys.groupsoc.presenter.home;

/**
 * 加载首页入口数据
 */
public interface IHomeEntryPresenter {
    /**
     * 加载首页数据
     */
    void loadEntryData();
}
