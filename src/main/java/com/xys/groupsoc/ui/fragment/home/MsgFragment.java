/*
 * Empty support-library Fragment with no layout or behaviour of its own.
 */
package com.xys.groupsoc.ui.fragment.home;

import android.support.v4.app.Fragment;

public class MsgFragment extends Fragment {
}
