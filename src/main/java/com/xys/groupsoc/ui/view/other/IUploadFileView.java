/*
 * Declares one callback that delivers the upload result as a map from String keys to lists of
 * String values.
 */
package com.xys.groupsoc.ui.view.other;

import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;
import java.util.Map;

public interface IUploadFileView extends IBaseVIew {
    void onUploadSuccess(Map<String, List<String>> companyUrl);
}
