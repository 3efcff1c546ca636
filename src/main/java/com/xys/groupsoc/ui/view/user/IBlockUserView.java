/*
 * Adds one screen callback, fired after blocking a user succeeds.
 */
package com.xys.groupsoc.ui.view.user;

import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface IBlockUserView extends IBaseVIew {

    void blockSuccess();
}
