/*
 * Posts comments on a dynamic and pages through its comment list for an ICommentView. addComment
 * skips fast repeat clicks and accounts that fail the ID-card check, and rejects empty input. It
 * marks the comment as a follow-up when an original commenter id is given. On success it builds
 * the shown Comment locally from the input and the logged-in user, not from the response.
 * getCommentList fetches pages of 30, resets to page 0 on a fresh load, and keeps an accumulated
 * list that load-more appends to.
 */
package com.xys.groupsoc.presenter.dynamic;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.Comment;
import com.xys.groupsoc.http.parm.AddCommentParm;
import com.xys.groupsoc.http.parm.QueryCommentListParm;
import com.xys.groupsoc.ui.activity.dynamic.ICommentView;
import com.xys.groupsoc.util.ClickUtils;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.UserUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentPresenterImpl implements ICommentPresenter {

    private ICommentView iCommentView;
    private static final int mPageSize = 30;
    /**
     * Next page to request. It advances only on non-empty pages, so an empty load-more asks for
     * the same page again next time.
     */
    private int mPageIndex = 0;
    private List<Comment> mCommentList = new ArrayList<>();

    public CommentPresenterImpl(ICommentView iCommentView) {
        this.iCommentView = iCommentView;
    }

    //发表评论
    @Override
    public void addComment(final Activity activity, final String dynamicsid) {
        // Delegates with a null original commenter, which produces a default-type comment.
        addComment(activity, dynamicsid, null);
    }

    //发表评论
    @Override
    public void addComment(final Activity activity, final String dynamicsid, final String origin_comment_userid) {

        if (ClickUtils.isFastClick())
            return;
        // When this account check returns false, the method does nothing further: no input is read
        // and nothing is sent.
        if (UserUtil.isAccountCanDoHandleNeedIdCard(activity)) {
            final String inputString = iCommentView.getInputContent();
            if (!TextUtils.isEmpty(inputString)) {
                final AddCommentParm parm = new AddCommentParm();
                parm.datatime = FormatUtil.getDynamicsFormatTime(new Date());
                parm.content = inputString;
                parm.dynamicsid = dynamicsid;
                // A non-empty original commenter id makes this an additional comment; an empty
                // string is treated like null.
                if (!TextUtils.isEmpty(origin_comment_userid)) {
                    parm.type = Comment.Type.AdditionalComments.value;
                    parm.origin_comment_userid = origin_comment_userid;
                } else {
                    parm.type = Comment.Type.Default.value;
                }
                HttpClient client = new HttpClient();
                client.sendPost(parm, new ResponseHandler() {

                    @Override
                    public void onStart() {
                        iCommentView.showProgress();
                    }

                    @Override
                    public void onComplete() {
                        iCommentView.hideProgress();
                    }

                    @Override
                    public void onFailure(String msg) {
                        iCommentView.showToast(msg);
                    }

                    @Override
                    public void processResponseOkData() {
                        // The Comment is rebuilt from the sent params and the current user.
                        // originNickName is left empty and no server data is read.
                        Comment bean = new Comment();
                        bean.content = inputString;
                        bean.datatime = parm.datatime;
                        bean.nickname = UserUtil.getUser().getNickname();
                        bean.iconurl = UserUtil.getUser().getIconurl();
                        bean.birthday = UserUtil.getUser().getBirthday();
                        bean.sex = UserUtil.getUser().getSex();
                        bean.city = UserUtil.getUser().getCity();
                        bean.type = parm.type;
                        bean.originNickName = "";
                        iCommentView.addCommentSuccess(bean);
                        iCommentView.showToast("\u53d1\u8868\u6210\u529f");
                        // Sends analytics event id 109 with the activity as context.
                        MobclickAgent.onEvent(activity, "109");
                    }
                });
            } else {
                iCommentView.showToast("\u8bf7\u8f93\u5165\u5185\u5bb9");
            }
        }

    }

    @Override
    public void getCommentList(String dynamicId, final boolean isLoadMore) {
        // Only a fresh load resets the page. There is no end-of-data flag, so every load-more
        // sends a request.
        if (!isLoadMore)
            mPageIndex = 0;

        QueryCommentListParm parm = new QueryCommentListParm();
        parm.dynamicsid = dynamicId;
        parm.pageIndex = mPageIndex;
        parm.pageSize = 30;

        HttpClient client = new HttpClient();
        client.sendPost(parm, new ResponseHandler<List<Comment>>() {

            @Override
            public void onStart() {
                iCommentView.showProgress();
            }

            @Override
            public void onComplete() {
                iCommentView.hideProgress();
            }

            @Override
            public void onFailure(String msg) {
                iCommentView.showToast(msg);
            }

            @Override
            public void processResponseOkData() {
                List<Comment> commentList = getEntity(new TypeToken<List<Comment>>() {
                });
                // A null list skips the view callback entirely, so the view keeps its previous
                // list.
                if (commentList != null) {
                    if (commentList.size() > 0) {
                        mPageIndex++;
                    }
                    if (isLoadMore) {
                        mCommentList.addAll(commentList);
                        if (commentList.size() > 0) {
                            iCommentView.showToast("\u52a0\u8f7d\u6210\u529f");
                        } else {
                            iCommentView.showToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                        }
                    } else {
                        // A fresh load shows the success toast even when the returned list is
                        // empty.
                        iCommentView.showToast("\u52a0\u8f7d\u6210\u529f");
                        // The response list itself becomes the accumulated list. For example,
                        // pages of 30 and then 12 leave mPageIndex at 2 and a 42-item list.
                        mCommentList = commentList;
                    }
                    iCommentView.loadCommentListSuccess(mCommentList);
                }
            }
        });
    }

}
