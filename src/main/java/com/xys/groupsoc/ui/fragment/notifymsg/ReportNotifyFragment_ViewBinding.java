/*
 * Binds the three views of ReportNotifyFragment by id and clears them again. The constructor looks
 * up each id in source and casts it to the field's type, failing if the view is missing. unbind
 * nulls the fields and works only once.
 */
package com.xys.groupsoc.ui.fragment.notifymsg;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.LoadMoreListView;

public class ReportNotifyFragment_ViewBinding implements Unbinder {
  private ReportNotifyFragment target;

  public ReportNotifyFragment_ViewBinding(ReportNotifyFragment target, View source) {
    this.target = target;

    target.lv_notify_list = Utils.findRequiredViewAsType(source, R.id.lv_notify_list, "field 'lv_notify_list'", LoadMoreListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_list_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportNotifyFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are nulled, the fragment's null checks (as in hideProgress) skip callbacks that
    // arrive late.
    target.lv_notify_list = null;
    target.swipeRefreshLayout = null;
    target.empty_view = null;
  }
}
