/*
 * Contract for loading one dynamic's detail by id, or a list from caller-built parameters, with
 * both reporting through a ResponseHandler.
 */
package com.xys.groupsoc.model.dynamic;

import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.IAPIParams;

public interface IDynamicsModel {

	public void loadDynamicDetail(String dynamicsid, ResponseHandler responseHandler);

	public void loadDynamicList(IAPIParams params, ResponseHandler responseHandler);
}
