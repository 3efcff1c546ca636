/*
 * Generated data-binding base for the `frgament_home` layout. It exposes the layout's GridView and
 * holds two bindable variables, an `HomeInfoEntry` object and a title string. The static `inflate`
 * and `bind` factories all go through `ViewDataBinding` with this layout's resource id, so callers
 * receive the concrete subclass the data-binding runtime registers for that layout. The overloads
 * without a component use `DataBindingUtil.getDefaultComponent()`.
 */
package com.xys.groupsoc.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.HomeInfoEntry;

public abstract class FrgamentHomeBinding extends ViewDataBinding {
  public final GridView gvHomeIcon;

  /**
   * Backing field for the `obj` variable. Subclasses write it in `setObj` and `getObj` reads it
   * back.
   */
  protected HomeInfoEntry mObj;

  /**
   * Backing field for the `title` variable, written by the subclass's `setTitle`.
   */
  protected String mTitle;

  protected FrgamentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridView gvHomeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gvHomeIcon = gvHomeIcon;
  }

  public abstract void setObj(HomeInfoEntry obj);

  public HomeInfoEntry getObj() {
    return mObj;
  }

  public abstract void setTitle(String title);

  public String getTitle() {
    return mTitle;
  }

  /**
   * Inflates without a parent, so the root view is created detached and gets no layout params from
   * a container.
   */
  public static FrgamentHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrgamentHomeBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<FrgamentHomeBinding>inflateInternal(inflater, R.layout.frgament_home, null, false, component);
  }

  public static FrgamentHomeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrgamentHomeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FrgamentHomeBinding>inflateInternal(inflater, R.layout.frgament_home, root, attachToRoot, component);
  }

  /**
   * Wraps an already-inflated view. The view must come from `R.layout.frgament_home`, because the
   * runtime looks the binding up by that layout id.
   */
  public static FrgamentHomeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrgamentHomeBinding bind(View view, Object component) {
    return (FrgamentHomeBinding)bind(component, view, R.layout.frgament_home);
  }
}
