// Stand-in for SecVerify's LoginAdapter, the base of the app's one-key page layout. OneKeyPageActivity
// hands it the page and its views before onCreate.
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class LoginAdapter {
    Activity activity;
    ViewGroup bodyView;
    CheckBox agreementCheckbox;
    TextView agreementText;
    TextView switchAccText;
    Button loginBtn;

    public void onCreate() {
    }

    public Activity getActivity() {
        return activity;
    }

    public ViewGroup getBodyView() {
        return bodyView;
    }

    public CheckBox getAgreementCheckbox() {
        return agreementCheckbox;
    }

    public TextView getAgreementText() {
        return agreementText;
    }

    public TextView getSwitchAccText() {
        return switchAccText;
    }

    public Button getLoginBtn() {
        return loginBtn;
    }
}
