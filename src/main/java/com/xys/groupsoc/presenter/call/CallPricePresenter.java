/*
 * Makes sure a call price sits in the local cache. queryPrice reads the cached CallPrice first.
 * Only when none is cached does it post an empty request under code CODE0142 and store a non-null
 * parsed response back into the cache. Nothing is returned, so callers read the cache afterwards.
 */
package com.xys.groupsoc.presenter.call;

import com.xys.groupsoc.bean.CallPrice;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.util.CacheUtil;

import com.google.gson.reflect.TypeToken;

public class CallPricePresenter {


    public CallPricePresenter() {

    }

    public void queryPrice() {
        CallPrice callPrice = CacheUtil.getCallPrice();
        if (callPrice == null) {
            EmptyParam param = new EmptyParam("CODE0142");
            HttpClient client = new HttpClient();
            client.sendPost(param, new ResponseHandler<CallPrice>() {

                @Override
                public void processResponseOkData() {
                    CallPrice result = getEntity(new TypeToken<CallPrice>() {
                    });
                    // A null parse result leaves the cache empty, so the next queryPrice call
                    // sends the request again.
                    if (result != null) {
                        CacheUtil.saveCallPrice(result);
                    }
                }
            });
        }
    }
}
