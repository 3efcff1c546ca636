/*
 * Connects UserHomeActivity's annotated fields to views found by id under a given root view, and
 * routes clicks on the follow and chat buttons to its onClick. The constructor must run after the
 * layout is set, because every lookup is required. unbind reverses the work by clearing the fields
 * and detaching both click listeners, and it may run only once.
 */
package com.xys.groupsoc.ui.activity.user;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.CircleImageView;
import com.xys.groupsoc.view.CustomScrollView;
import com.xys.groupsoc.view.UserHomeInfoView;

public class UserHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call to unbind is detected.
   */
  private UserHomeActivity target;

  /**
   * The two clicked views are kept only so that unbind can remove their listeners.
   */
  private View view2131296343;

  private View view2131296342;

  public UserHomeActivity_ViewBinding(UserHomeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserHomeActivity_ViewBinding(final UserHomeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing or the view
    // has a different type.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.lv_homepage_dynamics = Utils.findRequiredViewAsType(source, R.id.lv_homepage_dynamics, "field 'lv_homepage_dynamics'", ListView.class);
    target.uhi_user_info = Utils.findRequiredViewAsType(source, R.id.uhi_user_info, "field 'uhi_user_info'", UserHomeInfoView.class);
    target.gv_homepage_img = Utils.findRequiredViewAsType(source, R.id.gv_homepage_img, "field 'gv_homepage_img'", GridView.class);
    target.tv_me_nickname = Utils.findRequiredViewAsType(source, R.id.tv_me_nickname, "field 'tv_me_nickname'", TextView.class);
    target.cv_me_icon = Utils.findRequiredViewAsType(source, R.id.cv_me_icon, "field 'cv_me_icon'", CircleImageView.class);
    target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
    target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
    target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
    target.tv_me_followedcount = Utils.findRequiredViewAsType(source, R.id.tv_me_followedcount, "field 'tv_me_followedcount'", TextView.class);
    target.tv_me_followcount = Utils.findRequiredViewAsType(source, R.id.tv_me_followcount, "field 'tv_me_followcount'", TextView.class);
    target.tv_me_gifttcount = Utils.findRequiredViewAsType(source, R.id.tv_me_gifttcount, "field 'tv_me_gifttcount'", TextView.class);
    target.csv_user_scroll = Utils.findRequiredViewAsType(source, R.id.csv_user_scroll, "field 'csv_user_scroll'", CustomScrollView.class);
    // The follow button is both bound to a field and wired for clicks, so it is looked up once and
    // then cast separately.
    view = Utils.findRequiredView(source, R.id.bt_user_follow, "field 'bt_user_follow' and method 'onClick'");
    target.bt_user_follow = Utils.castView(view, R.id.bt_user_follow, "field 'bt_user_follow'", Button.class);
    view2131296343 = view;
    // The debouncing listener drops clicks that come too close together and forwards the rest to
    // the activity's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The chat button has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.bt_user_chat, "method 'onClick'");
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserHomeActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.lv_homepage_dynamics = null;
    target.uhi_user_info = null;
    target.gv_homepage_img = null;
    target.tv_me_nickname = null;
    target.cv_me_icon = null;
    target.tv_me_age = null;
    target.iv_me_sex = null;
    target.ll_area_sexage = null;
    target.tv_me_followedcount = null;
    target.tv_me_followcount = null;
    target.tv_me_gifttcount = null;
    target.csv_user_scroll = null;
    target.bt_user_follow = null;

    // Detaching the listeners drops their references to the activity.
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
  }
}
