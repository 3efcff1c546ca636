// Stand-in for SecVerify's LoginAdapter, the base of the app's auth-page layout. No auth page is
// ever opened here, so there is no activity and no view to hand out.
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class LoginAdapter {

    public void onCreate() {
    }

    public Activity getActivity() {
        return null;
    }

    public ViewGroup getBodyView() {
        return null;
    }

    public CheckBox getAgreementCheckbox() {
        return null;
    }

    public TextView getAgreementText() {
        return null;
    }

    public TextView getSwitchAccText() {
        return null;
    }

    public Button getLoginBtn() {
        return null;
    }
}
