/*
 * Request parameters for the search call, carrying only the query text.
 */
package com.xys.groupsoc.http.parm;

public class SearchParam implements IAPIParams {

	public String text;
	
	@Override
	public String getTranCode() {
		return "CODE0066";
	}
}
