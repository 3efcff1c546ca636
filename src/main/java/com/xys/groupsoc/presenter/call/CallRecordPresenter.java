/*
 * Holds only a log tag constant and declares no methods or other state.
 */
package com.xys.groupsoc.presenter.call;

public class CallRecordPresenter {
    private static final String TAG = "CallRecordPresenter";
}
