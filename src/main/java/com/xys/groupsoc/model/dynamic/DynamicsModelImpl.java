/*
 * Loads dynamics through the inherited HttpClient POST. The detail call wraps the id in a
 * DynamicsDetailParam, while the list call posts whatever parameters the caller built. Both
 * deliver their results through the ResponseHandler passed in.
 */
package com.xys.groupsoc.model.dynamic;

import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.DynamicsDetailParam;
import com.xys.groupsoc.http.parm.IAPIParams;

public class DynamicsModelImpl extends HttpClient implements IDynamicsModel {

	@Override
	public void loadDynamicDetail(String dynamicsid, ResponseHandler responseHandler) {
		DynamicsDetailParam param = new DynamicsDetailParam();
		param.dynamicsid = dynamicsid;
		sendPost(param,responseHandler);
	}

	@Override
	public void loadDynamicList(IAPIParams params, ResponseHandler responseHandler) {
		sendPost(params,responseHandler);
	}
}
