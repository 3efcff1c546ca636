package com.xys.groupsoc.presenter.notify.impl;

import com.xys.groupsoc.bean.UnReadMessageEvent;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.ReportDealwithResult;
import com.xys.groupsoc.http.entity.UnReadMsgCountResult;
import com.xys.groupsoc.http.parm.MakeReadParam;
import com.xys.groupsoc.http.parm.QueryReportResultListParam;
import com.xys.groupsoc.presenter.dynamic.IUnReadMsgPresentImpl;
import com.xys.groupsoc.presenter.notify.IQueryReportResultPresenter;
import com.xys.groupsoc.ui.view.notifymsg.IReportNotifyView;
import com.xys.groupsoc.util.ToastUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QueryReportResultPresenterImpl implements IQueryReportResultPresenter{
    private IReportNotifyView iReportNotifyView;

    public QueryReportResultPresenterImpl(IReportNotifyView iReportNotifyView) {
        this.iReportNotifyView = iReportNotifyView;
    }

    /**
     * Shared page size for every report result request.
     */
    public static final int mPageSize = 30;
    /**
     * Next page to request; it only advances after a non-empty page, so an empty page is retried
     * on the next load more.
     */
    private int mPageIndex = 0;

    private List<ReportDealwithResult> mUnReadMsgResultList = new ArrayList<ReportDealwithResult>();
    @Override
    public void loadResultList(boolean isLoadMore) {
        final boolean finalIsLoadMore = isLoadMore;
        QueryReportResultListParam param = new QueryReportResultListParam();
        // A refresh requests page 0 but keeps the old index and list until the response resets and
        // replaces them.
        param.pageIndex = isLoadMore ? mPageIndex : 0;
        param.pageSize = mPageSize;

        HttpClient client = new HttpClient();
        client.sendPost(param, new ResponseHandler<List<ReportDealwithResult>>() {

            @Override
            public void onComplete() {
                iReportNotifyView.hideProgress();
            }

            @Override
            public void onFailure(String errorTip) {
                iReportNotifyView.showToast(errorTip);
            }

            @Override
            public void onStart() {
                iReportNotifyView.showProgress();
            }

            @Override
            public void processResponseOkData() {
                List<ReportDealwithResult> unReadResults = getEntity(new TypeToken<List<ReportDealwithResult>>() {
                });

                if (unReadResults != null) {
                    if (!finalIsLoadMore) {
                        mPageIndex = 0;
                    }
                    if (unReadResults.size() > 0) {
                        // Example: two non-empty pages move the index from 0 to 2, so the next
                        // load more asks for page 2.
                        mPageIndex++;
                    }
                    if (finalIsLoadMore) {
                        mUnReadMsgResultList.addAll(unReadResults);
                        if (unReadResults.size() > 0) {
                            iReportNotifyView.showToast("加载成功");
                        } else {
                            ToastUtil.showToast("没有更多数据了");
                        }
                    } else {
                        iReportNotifyView.showToast("加载成功");
                        // A refresh replaces the list with the server's list object, so later
                        // appends go into that list.
                        mUnReadMsgResultList = unReadResults;
                    }
                    //显示未读消息
                    iReportNotifyView.loadReportResultListSuccess(mUnReadMsgResultList);
                    // Marking as read runs after every successful load, and it scans the whole
                    // accumulated list, not just the new page.
                    makeResultRead();
                    //通知已读

                }
            }
        });
    }

    @Override
    public void makeResultRead() {
        if (mUnReadMsgResultList!=null && mUnReadMsgResultList.size()>0) {
            List<String> ids = new ArrayList<>();
            for (ReportDealwithResult result : mUnReadMsgResultList) {
                // State 0 marks an unread item; only these ids are sent, so an already read list
                // sends nothing.
                if (result.state.intValue() == 0) {
                    ids.add(result.id + "");
                }
            }
            //发送已读标记
            if (ids.size() > 0) {
                MakeReadParam unReadParam = new MakeReadParam("CODE0070");
                unReadParam.idList = ids;

                new HttpClient().sendPost(unReadParam, new ResponseHandler<List<ReportDealwithResult>>() {

                    @Override
                    public void processResponseOkData() {
                        UnReadMsgCountResult countResult = IUnReadMsgPresentImpl.getInstance().getmReadMsgResult();
                        // On success the shared unread report count is set to zero and broadcast
                        // on the event bus so badges elsewhere update.
                        countResult.unReadReportResultCount = 0;//消除未读消息
                        EventBus.getDefault().post(new UnReadMessageEvent(countResult));
                    }
                });
            }
        }
    }
}
