/*
 * Declares one operation, loading a close-screen ad using an Android context.
 */
package com.xys.groupsoc.presenter.ad;

import android.content.Context;

public interface IXiaomiAdPresenter {
    void loadCloseScreenAd(Context context);
}
