package com.xys.groupsoc.presenter.paidplay;

/**
 * 查询首页陪玩列表<br>
 */
public interface IQueryPaidPlayPresenter {

    /**
     * Fills the home page list; an empty or null reply leaves the view untouched.
     */
    void queryHomePaidPlayList();

    /**
     * 根据查询条件查询服务列表<br>
     * @param isLoadMore 是否加载更多
     */
    void queryPaidPlayList(boolean isLoadMore);
}
