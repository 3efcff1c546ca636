/*
 * Loads paged lists of users from the server for a follow screen and passes the combined list to
 * the view. Both load methods share one page counter and one combined list. A fresh load starts
 * again at page 0, and each request asks for 15 users. A non-empty page moves the counter forward
 * and a load-more appends to the list. Progress, failure toasts and results are all routed to the
 * single IFollowVIew given to the constructor.
 */
package com.xys.groupsoc.presenter.follow;

import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.QueryLikeListParm;
import com.xys.groupsoc.http.parm.QueryMyFollowListParm;
import com.xys.groupsoc.ui.activity.follow.IFollowVIew;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FollowPresentImpl implements IFollowPresent {
    private IFollowVIew iFollowVIew;

    /**
     * Page index for the next request, shared by both load methods. It is reset to 0 on a fresh
     * load and moves forward only after a non-empty page comes back.
     */
    private int mPageIndex=0;

    /**
     * Combined list handed to the view. A fresh load replaces it with the response list and a
     * load-more appends to it.
     */
    private List<User> mUserlist=new ArrayList<>();
    public FollowPresentImpl(IFollowVIew iFollowVIew){
        this.iFollowVIew=iFollowVIew;
    }

    @Override
    public void loadMyFollowList(final boolean isLoadMore, int followType) {
        // A load-more keeps the current index, so it asks for the page after the last non-empty
        // one.
        if (!isLoadMore){
            mPageIndex=0;
        }

        QueryMyFollowListParm parm=new QueryMyFollowListParm();
        parm.pageIndex=mPageIndex;
        parm.pageSize=15;
        parm.followType=followType;

        new HttpClient().sendPost(parm, new ResponseHandler<List<User>>(){

            @Override
            public void onStart() {
                iFollowVIew.showProgress();
            }

            @Override
            public void onFailure(String msg) {
                iFollowVIew.showToast(msg);
            }

            @Override
            public void onComplete() {
                iFollowVIew.hideProgress();
            }

            @Override
            public void processResponseOkData() {

                List<User> userList=  getEntity(new TypeToken<List<User>>(){});

                // A null parse leaves the counter and the list unchanged, but the view is still
                // called below with the existing list.
                if (userList!=null ){
                    // Example: pages 0 and 1 each return 15 users, so mPageIndex becomes 2 and the
                    // list holds 30. An empty page does not advance the index, so the next
                    // load-more asks for page 2 again.
                    if (userList.size()>0){
                        mPageIndex++;
                    }else{
                        iFollowVIew.showToast("没有更多数据了");
                    }

                    if (isLoadMore){
                        mUserlist.addAll(userList);
                    }else{
                        mUserlist=userList;
                    }
                }

                iFollowVIew.loadMyFollowListSuccess(mUserlist);

            }
        });
    }

    /**
     * Same flow as loadMyFollowList but with QueryLikeListParm and a type value. Its results also
     * arrive through loadMyFollowListSuccess.
     */
    public void loadLikeList(final boolean isLoadMore, int type ) {
        if (!isLoadMore){
            mPageIndex=0;
        }

        QueryLikeListParm parm=new QueryLikeListParm();
        parm.pageIndex=mPageIndex;
        parm.pageSize=15;
        parm.type=type;

        new HttpClient().sendPost(parm, new ResponseHandler<List<User>>(){

            @Override
            public void onStart() {
                iFollowVIew.showProgress();
            }

            @Override
            public void onFailure(String msg) {
                iFollowVIew.showToast(msg);
            }

            @Override
            public void onComplete() {
                iFollowVIew.hideProgress();
            }

            @Override
            public void processResponseOkData() {

                List<User> userList=  getEntity(new TypeToken<List<User>>(){});

                if (userList!=null ){
                    if (userList.size()>0){
                        mPageIndex++;
                    }else{
                        iFollowVIew.showToast("没有更多数据了");
                    }

                    if (isLoadMore){
                        mUserlist.addAll(userList);
                    }else{
                        mUserlist=userList;
                    }
                }

                iFollowVIew.loadMyFollowListSuccess(mUserlist);

            }
        });
    }
}
