/*
 * Loads a dynamic's detail and paged dynamic lists through an IDynamicsModel and reports to an
 * IDynamicView. loadDynamicList resets paging on a fresh load and requests pages of 15 under code
 * CODE0003, adding city and province for the city list type. It caches each non-empty page and
 * keeps an accumulated list. loadDynamicDetailById passes one parsed Dynamics to the view. Both
 * wrap their requests in the view's progress indicator and show failure messages as toasts.
 */
package com.xys.groupsoc.presenter.dynamic;

import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.Dynamics;
import com.xys.groupsoc.http.parm.QueryDynamicListParm;
import com.xys.groupsoc.model.dynamic.DynamicsModelImpl;
import com.xys.groupsoc.model.dynamic.IDynamicsModel;
import com.xys.groupsoc.ui.activity.dynamic.IDynamicView;
import com.xys.groupsoc.ui.fragment.dynamic.DynamicListFragment;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.LocationUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DynamicsPresenterImpl implements IDynamicsPresenter {

    private IDynamicView iDynamicView;
    private static final String TAG = DynamicsPresenterImpl.class.getSimpleName();
    /**
     * Page size of 15 sent with every list request.
     */
    public static final int mPageSize = 15;
    private static final int maxAdSize = 4;
    private int mPageIndex = 0;
    private List<Dynamics> mDynamicsList = new ArrayList<>();
    private int mAdLoadSuccessAdSize = 0;
    /**
     * Set only by an empty load-more page and cleared on a fresh load; onComplete passes it to the
     * view.
     */
    private boolean mIsLoadAllData = false;

    /**
     * The model that sends the requests. The constructor always creates a DynamicsModelImpl, so
     * callers cannot supply another one.
     */
    private IDynamicsModel iDynamicsModel;

    public DynamicsPresenterImpl(IDynamicView iDynamicView) {
        this.iDynamicView = iDynamicView;
        this.iDynamicsModel = new DynamicsModelImpl();
    }

    @Override
    public void loadDynamicDetailById(String dynamicId) {
        iDynamicsModel.loadDynamicDetail(dynamicId, new ResponseHandler<Dynamics>() {

            @Override
            public void onStart() {
                iDynamicView.showProgress();
            }

            @Override
            public void onComplete() {
                iDynamicView.hideProgress();
            }

            @Override
            public void onFailure(String msg) {
                iDynamicView.shotToast(msg);
            }

            @Override
            public void processResponseOkData() {
                Dynamics detail = getEntity(new TypeToken<Dynamics>() {
                });
                // A null detail triggers no view callback.
                if (detail != null) {
                    iDynamicView.loadDynamicDetailSuccess(detail);
                }
            }
        });

    }

    @Override
    public void loadDynamicList(final boolean isLoadMore, int dynamicListType) {
        if (!isLoadMore) {
            mPageIndex = 0;
            mIsLoadAllData = false;
        }
        QueryDynamicListParm parm = new QueryDynamicListParm("CODE0003");
        parm.pageIndex = mPageIndex;
        parm.pageSize = mPageSize;
        parm.dynamicType = dynamicListType;
        // Only the city list type adds location, read from LocationUtil at request time.
        if (dynamicListType == DynamicListFragment.dynamicTypeCity) {
            parm.city = LocationUtil.getInstance().getCity();
            parm.province = LocationUtil.getInstance().getProvince();
        }

        iDynamicsModel.loadDynamicList(parm, new ResponseHandler<List<Dynamics>>() {

            @Override
            public void onStart() {
                iDynamicView.showProgress();
                if (isLoadMore) {
                    iDynamicView.onLoadMoreStart();
                }
            }

            @Override
            public void onComplete() {
                iDynamicView.hideProgress();
                iDynamicView.onLoadMoreEnd(mIsLoadAllData);
            }

            @Override
            public void onFailure(String msg) {
                iDynamicView.shotToast(msg);
            }

            @Override
            public void processResponseOkData() {
                List<Dynamics> list = getEntity(new TypeToken<List<Dynamics>>() {
                });
                if (list != null) {
                    if (list.size() > 0) {
                        mPageIndex++;
                        // Every non-empty page is also pushed to CacheUtil, on fresh loads and
                        // load-more alike.
                        CacheUtil.putDynamicsListToCache(list);
                    }
                    if (isLoadMore) {
                        mDynamicsList.addAll(list);
                        // An empty fresh load does not set the end flag; only an empty load-more
                        // does.
                        if (list.size() == 0) {
                            iDynamicView.shotToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                            mIsLoadAllData = true;
                        }
                    } else {
                        // The refresh toast shows only if a list was already held, so the very
                        // first load shows none.
                        if (mDynamicsList.size() > 0)
                            iDynamicView.shotToast("\u5237\u65b0\u6210\u529f");
                        // For example, a fresh 15, then load-more pages of 15 and 0, leave
                        // mPageIndex at 2, 30 items, and the end flag set.
                        mDynamicsList = list;
                    }
                    iDynamicView.loadDynamicListSuccess(mDynamicsList);

                }
            }
        });


    }

}
