/*
 * Asks the server whether the order with a given serial number has been paid, optionally polling
 * until it is. Each call increments a shared attempt counter. With polling on, an unpaid answer
 * schedules another call on a new thread after two seconds, until five attempts have been made,
 * and then failure is reported to the view. A non-null data field in the response counts as paid.
 */
package com.xys.groupsoc.presenter.order;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.QueryPayedOrderStateParam;
import com.xys.groupsoc.ui.view.other.IQueryPayedOrderStateView;
import com.xys.groupsoc.util.UserUtil;

public class QueryPayedOrderStatePresenter {
    private IQueryPayedOrderStateView iQueryPayedOrderStateView;
    /**
     * Never reset in this class, so attempts add up across every call on this instance.
     */
    private int mQueryTimes = 0;//如果循环请求，则最多请求5次。
    private final int mMaxQueryTimes = 5;

    public QueryPayedOrderStatePresenter(IQueryPayedOrderStateView iQueryPayedOrderStateView) {
        this.iQueryPayedOrderStateView = iQueryPayedOrderStateView;
    }

    public void queryOrderPayStatus(final String serialNumber, final boolean isLoopQuery) {
        // Counted before the request, so on the fifth call the check 5 < 5 fails and failure is
        // reported instead of a sixth try.
        mQueryTimes++;
        QueryPayedOrderStateParam param = new QueryPayedOrderStateParam();
        param.serialNumber = serialNumber;
        param.userId = UserUtil.getUser().getId();

        HttpClient client = new HttpClient();
        client.sendPost(param, new ResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                iQueryPayedOrderStateView.showProgress();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // While polling, the progress indicator stays up between attempts and is hidden
                // after the last one (or as soon as the order shows as paid).
                if (!isLoopQuery || (mQueryTimes >= mMaxQueryTimes)) {
                    iQueryPayedOrderStateView.hideProgress();
                }
            }

            @Override
            public void onFailure(String errorTip) {
                super.onFailure(errorTip);
                iQueryPayedOrderStateView.showToast(errorTip);
                // A failed request ends polling, because no retry is scheduled on this path.
                iQueryPayedOrderStateView.hideProgress();
            }

            @Override
            public void processResponseOkData() {
                if (data != null) {//如果data不为null，说明该订单已经支付。
                    iQueryPayedOrderStateView.hideProgress();
                    iQueryPayedOrderStateView.showToast("支付成功");
                    iQueryPayedOrderStateView.onPaySuccess();
                } else {
                    if (isLoopQuery && mQueryTimes<mMaxQueryTimes) {
                        //每隔两秒发一次请求。最多5次
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(2000);
                                    queryOrderPayStatus(serialNumber, isLoopQuery);
                                } catch (InterruptedException e) {
                                    // An interrupted sleep ends polling with no further request
                                    // and no fail callback.
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        // Reached for an unpaid one-shot query, or after the last polling attempt.
                        iQueryPayedOrderStateView.onPayFail();
                    }
                }
            }
        });
    }
}
