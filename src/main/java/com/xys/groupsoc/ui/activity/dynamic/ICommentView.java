/*
 * View contract for the comment presenter: comment list and added-comment results, plus the text
 * to send.
 */
package com.xys.groupsoc.ui.activity.dynamic;

import com.xys.groupsoc.http.entity.Comment;

import java.util.List;

public interface ICommentView extends IBaseVIew{
    void loadCommentListSuccess(List<Comment> results);

    void addCommentSuccess(Comment comment);

    String getInputContent();

}
