// Not a SecVerify class: this stand-in's one-key login page, which SecVerify.verify opens. It holds a
// body, the agreement check box and text, the switch-account text and the login button, hands them to
// the LoginAdapter named by SecVerify.setAdapterFullName and calls its onCreate. The login button ends
// in onFailure (no operator token can be had here), back in onUserCanceled, the switch-account text in
// onOtherLogin; each closes the page, as SecVerify.finishOAuthPage does.
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.exception.VerifyErr;

public class OneKeyPageActivity extends Activity {
    private static String adapterName;
    private static VerifyCallback callback;
    private static OneKeyPageActivity current;

    public static void open(Context context, String adapterName, VerifyCallback callback) {
        OneKeyPageActivity.adapterName = adapterName;
        OneKeyPageActivity.callback = callback;
        context.startActivity(new Intent(context, OneKeyPageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void close() {
        if (current != null) {
            current.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        LoginAdapter adapter;
        try {
            adapter = (LoginAdapter) Class.forName(adapterName).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no LoginAdapter " + adapterName, e);
        }
        adapter.activity = this;
        adapter.bodyView = new RelativeLayout(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        adapter.loginBtn = new Button(this);
        column.addView(adapter.loginBtn);
        adapter.switchAccText = new TextView(this);
        column.addView(adapter.switchAccText);
        LinearLayout agreement = new LinearLayout(this);
        adapter.agreementCheckbox = new CheckBox(this);
        agreement.addView(adapter.agreementCheckbox);
        adapter.agreementText = new TextView(this);
        adapter.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreement.addView(adapter.agreementText);
        column.addView(agreement);
        adapter.bodyView.addView(column);
        setContentView(adapter.bodyView);

        adapter.loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                callback.onFailure(new VerifyException(VerifyErr.INNER_OTHER_EXCEPTION_ERR.getCode(), "no operator token"));
            }
        });
        adapter.switchAccText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                callback.onOtherLogin();
            }
        });
        adapter.onCreate();
    }

    @Override
    public void onBackPressed() {
        finish();
        callback.onUserCanceled();
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
