/*
 * Contract for the post-publishing screen: supplies share settings, text and images, and receives
 * the published result.
 */
package com.xys.groupsoc.ui.activity.dynamic;

import com.xys.groupsoc.bean.MultShareParam;
import com.xys.groupsoc.http.parm.DynamicsParm;

/**
 * function:发布动态
 */

public interface IAddDynamicView extends IBaseVIew{
    MultShareParam getMultShareParam();

    String getInputContent();

    String[] getImagesList();

    void addDynamicSuccess(DynamicsParm dynamicsParm);

}
