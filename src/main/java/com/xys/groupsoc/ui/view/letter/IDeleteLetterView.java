/*
 * Declares a single no-argument callback that signals a successful delete.
 */
package com.xys.groupsoc.ui.view.letter;

import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface IDeleteLetterView extends IBaseVIew {

    void deleteSuccess();
}
