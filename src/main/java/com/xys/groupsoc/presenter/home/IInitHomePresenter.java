package com.xys.groupsoc.presenter.home;

import android.app.Activity;

/**
 * 首页初始化
 */
public interface IInitHomePresenter {
    /**
     * 初始化数据
     */
    void  initData(Activity activity);
}
