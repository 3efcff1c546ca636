/*
 * Fetches a list of recommended users with one POST and hands the parsed list to the view. If
 * someone is logged in, the request also carries that user's sex and age. The view gets
 * showProgress when the request starts and hideProgress when it completes. On failure it gets the
 * error text as a toast.
 */
package com.xys.groupsoc.presenter.payrecuser;

import com.google.gson.reflect.TypeToken;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.PayRecommendUserResult;
import com.xys.groupsoc.http.parm.PayRecommendUserListParam;
import com.xys.groupsoc.ui.view.payrecuser.IQueryPayRecUserListView;
import com.xys.groupsoc.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class PayRecUserListPresenter {

    private List<PayRecommendUserResult> mPayRecommendUserList = new ArrayList<>();


    private IQueryPayRecUserListView iQueryPayRecUserListView ;

    public PayRecUserListPresenter(IQueryPayRecUserListView iQueryPayRecUserListView)
    {
        this.iQueryPayRecUserListView = iQueryPayRecUserListView ;
    }

    public void queryPayRecUserList(){
        PayRecommendUserListParam param = new PayRecommendUserListParam() ;
        // When nobody is logged in, sex and age keep whatever defaults PayRecommendUserListParam
        // gives them, and the request is still sent.
        if (UserUtil.isLoginEd())
        {
            param.sex = UserUtil.getUser().getSex() ;
            param.age = UserUtil.getUserAge(UserUtil.getUser().getBirthday()) ;

        }
        new HttpClient().sendPost(param, new ResponseHandler<List<PayRecommendUserResult>>() {
            @Override
            public void processResponseOkData() {
                List<PayRecommendUserResult> result = getEntity(new TypeToken<List<PayRecommendUserResult>>() {
                });
                // A null parse result skips loadListSuccess, so the view keeps what it already
                // shows; hideProgress still arrives through onComplete.
                if (result != null) {
                    iQueryPayRecUserListView.loadListSuccess(result);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                iQueryPayRecUserListView.hideProgress();
            }

            @Override
            public void onFailure(String errorText) {
                super.onFailure(errorText);
                iQueryPayRecUserListView.showToast(errorText);
            }

            @Override
            public void onStart() {
                super.onStart();
                iQueryPayRecUserListView.showProgress();
            }
        });
    }
}
