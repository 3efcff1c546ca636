// Stand-in for the China Telecom account SDK's AuthActivity (the auth page): an empty page that
// knows its open instance and can close itself.
package cn.com.chinatelecom.account.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

public class AuthActivity extends Activity {

    private static AuthActivity currentInstance;

    public static AuthActivity getCurrentInstance() {
        return currentInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentInstance = this;
    }

    @Override
    protected void onDestroy() {
        if (currentInstance == this) {
            currentInstance = null;
        }
        super.onDestroy();
    }

    public void closeAuthPage() {
        finish();
    }
}
