/*
 * Connects an H5BaseFragment to its layout: the constructor looks up the web view and the swipe
 * layout by id in the given root view and stores them in the fragment's fields, failing if either
 * is missing or of the wrong type. unbind clears both fields and the stored target, and a second
 * call throws.
 */
package com.xys.groupsoc.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.xys.groupsoc.R;

public class H5BaseFragment_ViewBinding implements Unbinder {
    private H5BaseFragment target;

    public H5BaseFragment_ViewBinding(H5BaseFragment target, View source) {
        this.target = target;

        target.bridgeWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'bridgeWebView'", BridgeWebView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr1, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        H5BaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bridgeWebView = null;
        target.swipeRefreshLayout = null;
    }
}
