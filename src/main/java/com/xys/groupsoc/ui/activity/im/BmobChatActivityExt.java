/*
 * An empty Activity subclass that holds only a logging tag constant.
 */
package com.xys.groupsoc.ui.activity.im;

import android.app.Activity;

public class BmobChatActivityExt extends Activity {
	private static final String TAG = BmobChatActivityExt.class
			.getSimpleName();

}
