/*
 * Looks up four views of a row by id into a HomePgaePaidPlayAdapter.ViewHolder, and unbind nulls
 * them again. unbind must come after the constructor and may be called once only.
 */
package com.xys.groupsoc.ui.adapter.paidplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class HomePgaePaidPlayAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private HomePgaePaidPlayAdapter.ViewHolder target;

  public HomePgaePaidPlayAdapter$ViewHolder_ViewBinding(HomePgaePaidPlayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the type differs, quoting the field name.
    target.iv_paid_iamge = Utils.findRequiredViewAsType(source, R.id.iv_paid_iamge, "field 'iv_paid_iamge'", ImageView.class);
    target.tv_paid_title = Utils.findRequiredViewAsType(source, R.id.tv_paid_title, "field 'tv_paid_title'", TextView.class);
    target.tv_paid_price = Utils.findRequiredViewAsType(source, R.id.tv_paid_price, "field 'tv_paid_price'", TextView.class);
    target.tv_paid_buycount = Utils.findRequiredViewAsType(source, R.id.tv_paid_buycount, "field 'tv_paid_buycount'", TextView.class);
  }

  @Override
  public void unbind() {
    HomePgaePaidPlayAdapter.ViewHolder target = this.target;
    // Repeating unbind throws rather than clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_paid_iamge = null;
    target.tv_paid_title = null;
    target.tv_paid_price = null;
    target.tv_paid_buycount = null;
  }
}
