/*
 * Implements IXiaomiAdPresenter with a close-screen ad loader whose body is empty, so calling it
 * has no effect.
 */
package com.xys.groupsoc.presenter.ad.impl;

import android.content.Context;

import com.xys.groupsoc.presenter.ad.IXiaomiAdPresenter;

public class XiaomiAdPresenterImpl implements IXiaomiAdPresenter {

    @Override
    public void loadCloseScreenAd(Context context) {
    }
}
