/*
 * Binds SplashActivity's ad container field to its layout view through ButterKnife and releases it
 * on unbind.
 */
package com.xys.groupsoc.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a ViewGroup; the quoted string names the
    // field in that error.
    target.splash_ad_container = Utils.findRequiredViewAsType(source, R.id.splash_ad_container, "field 'splash_ad_container'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Guards against a second unbind, which throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash_ad_container = null;
  }
}
