/*
 * Shows a web page in the bridgeWebView inherited from H5BaseFragment, taking its address from the
 * arguments Bundle that newInstance fills.
 */
package com.xys.groupsoc.ui.fragment.other;

import android.os.Bundle;

import com.xys.groupsoc.common.H5BaseFragment;

public class H5Fragment extends H5BaseFragment {

    private static String EXTRA_KEY_URL = "EXTRA_KEY_URL";

    public static H5Fragment newInstance(String url) {
        H5Fragment h5Fragment = new H5Fragment();

        Bundle bundle = new Bundle();

        bundle.putString(EXTRA_KEY_URL, url);
        h5Fragment.setArguments(bundle);
        return h5Fragment;
    }


    @Override
    public void loadUrl() {
        // Precondition: the fragment was built through newInstance, otherwise getArguments() is
        // null here.
        String url = getArguments().getString(EXTRA_KEY_URL);

        bridgeWebView.loadUrl(url);
    }
}
