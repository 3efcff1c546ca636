/*
 * Binds the views of one call-user row to the fields of CallUserAdapter.ViewHolder, and clears
 * them again. The constructor looks up each id in the inflated row and casts it to the field's
 * type. Utils.findRequiredViewAsType throws when a view is missing or has another type, and the
 * quoted text names the field in that message. unbind may run only once, because it nulls the
 * target and a second call throws.
 */
package com.xys.groupsoc.ui.adapter.call;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class CallUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CallUserAdapter.ViewHolder target;

  public CallUserAdapter$ViewHolder_ViewBinding(CallUserAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_findlove_iamge = Utils.findRequiredViewAsType(source, R.id.iv_findlove_iamge, "field 'iv_findlove_iamge'", ImageView.class);
    target.iv_findlove_name = Utils.findRequiredViewAsType(source, R.id.iv_findlove_name, "field 'iv_findlove_name'", TextView.class);
    target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
    target.tv_me_time = Utils.findRequiredViewAsType(source, R.id.tv_me_time, "field 'tv_me_time'", TextView.class);
    target.tv_me_coin = Utils.findRequiredViewAsType(source, R.id.tv_me_coin, "field 'tv_me_coin'", TextView.class);
    target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
    target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
    target.ll_call = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'll_call'", LinearLayout.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", RelativeLayout.class);
    target.iv_findlove_audio = Utils.findRequiredViewAsType(source, R.id.iv_findlove_audio, "field 'iv_findlove_audio'", Button.class);
    target.iv_findlove_video = Utils.findRequiredViewAsType(source, R.id.iv_findlove_video, "field 'iv_findlove_video'", Button.class);
    target.iv_findlove_logintime = Utils.findRequiredViewAsType(source, R.id.iv_findlove_logintime, "field 'iv_findlove_logintime'", TextView.class);
  }

  @Override
  public void unbind() {
    CallUserAdapter.ViewHolder target = this.target;
    // After the first unbind the target is null, so this check turns a repeated call into an
    // explicit error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the row's views be freed even while the holder object
    // stays reachable.
    target.iv_findlove_iamge = null;
    target.iv_findlove_name = null;
    target.tv_me_age = null;
    target.tv_me_time = null;
    target.tv_me_coin = null;
    target.iv_me_sex = null;
    target.ll_area_sexage = null;
    target.ll_call = null;
    target.ll_all = null;
    target.iv_findlove_audio = null;
    target.iv_findlove_video = null;
    target.iv_findlove_logintime = null;
  }
}
