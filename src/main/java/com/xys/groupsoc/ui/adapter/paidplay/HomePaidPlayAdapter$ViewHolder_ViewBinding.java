/*
 * Finds ten views of a paid-play row by id and writes them into a HomePaidPlayAdapter.ViewHolder;
 * unbind later nulls the same ten fields. The two calls must come in that order, and unbind must
 * not be repeated, since it reads and then clears the stored holder.
 */
package com.xys.groupsoc.ui.adapter.paidplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class HomePaidPlayAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views; null after unbind, which is how a repeated unbind is detected.
   */
  private HomePaidPlayAdapter.ViewHolder target;

  public HomePaidPlayAdapter$ViewHolder_ViewBinding(HomePaidPlayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, with the quoted field
    // description in the message, so the row layout must contain all ten ids.
    target.iv_paid_iamge = Utils.findRequiredViewAsType(source, R.id.iv_paid_iamge, "field 'iv_paid_iamge'", ImageView.class);
    target.tv_paid_title = Utils.findRequiredViewAsType(source, R.id.tv_paid_title, "field 'tv_paid_title'", TextView.class);
    target.tv_paid_price = Utils.findRequiredViewAsType(source, R.id.tv_paid_price, "field 'tv_paid_price'", TextView.class);
    target.tv_paid_grade = Utils.findRequiredViewAsType(source, R.id.tv_paid_grade, "field 'tv_paid_grade'", TextView.class);
    target.gsv_paid_author = Utils.findRequiredViewAsType(source, R.id.gsv_paid_author, "field 'gsv_paid_author'", ImageView.class);
    target.tv_paid_time = Utils.findRequiredViewAsType(source, R.id.tv_paid_time, "field 'tv_paid_time'", TextView.class);
    target.gsv_paid_credit = Utils.findRequiredViewAsType(source, R.id.gsv_paid_credit, "field 'gsv_paid_credit'", ImageView.class);
    target.tv_item_username = Utils.findRequiredViewAsType(source, R.id.tv_item_username, "field 'tv_item_username'", TextView.class);
    target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
    target.gsv_paid_hot = Utils.findRequiredViewAsType(source, R.id.gsv_paid_hot, "field 'gsv_paid_hot'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomePaidPlayAdapter.ViewHolder target = this.target;
    // Throws on the second call instead of silently clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the holder's references to the row views.
    target.iv_paid_iamge = null;
    target.tv_paid_title = null;
    target.tv_paid_price = null;
    target.tv_paid_grade = null;
    target.gsv_paid_author = null;
    target.tv_paid_time = null;
    target.gsv_paid_credit = null;
    target.tv_item_username = null;
    target.iv_me_sex = null;
    target.gsv_paid_hot = null;
  }
}
