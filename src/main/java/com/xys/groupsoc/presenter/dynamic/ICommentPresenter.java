/*
 * Declares comment actions: posting a comment, optionally in reply to an original commenter's user
 * id, and loading a dynamic's comment list fresh or as the next page.
 */
package com.xys.groupsoc.presenter.dynamic;

import android.app.Activity;

public interface ICommentPresenter {

    //发表评论
    void addComment(Activity activity, String dynamicsid);

    //发表评论
    void addComment(Activity activity, String dynamicsid,String origin_comment_userid);

    void getCommentList(String dynamicId, boolean isLoadMore);
}
