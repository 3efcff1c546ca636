/*
 * Declares one callback that delivers the list of SearchContentResult entries from a search.
 */
package com.xys.groupsoc.ui.view.other;

import com.xys.groupsoc.http.entity.SearchContentResult;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface ISearchView extends IBaseVIew {

    void searchSuccess(List<SearchContentResult> results);
}
