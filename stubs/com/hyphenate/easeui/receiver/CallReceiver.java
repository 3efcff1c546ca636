// Stand-in for the EaseUI demo's receiver of incoming-call broadcasts. The app has no call screen
// and the chat stand-in no calls, so a call broadcast is only logged.
package com.hyphenate.easeui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("CallReceiver", "incoming call from " + intent.getStringExtra("from"));
    }
}
