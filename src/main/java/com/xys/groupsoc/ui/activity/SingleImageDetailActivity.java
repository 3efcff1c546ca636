package com.xys.groupsoc.ui.activity;

/**
 * One picture full screen: LookupPictureActivity, which reads its pictures from the extras.
 */
public class SingleImageDetailActivity extends LookupPictureActivity {
}
