/*
 * Contract through which a follow screen requests a first or next page.
 */
package com.xys.groupsoc.presenter.follow;

public interface IFollowPresent {
    void loadMyFollowList(final boolean isLoadMore,int followType);
}
