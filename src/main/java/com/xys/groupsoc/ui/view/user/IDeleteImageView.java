/*
 * Screen callback fired after an image deletion succeeds, passing the deleted item's position.
 */
package com.xys.groupsoc.ui.view.user;

import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

public interface IDeleteImageView extends IBaseVIew {

    void deleteSuccess(int position);
}
