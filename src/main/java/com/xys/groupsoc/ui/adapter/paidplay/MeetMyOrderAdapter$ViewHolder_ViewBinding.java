/*
 * Binds the annotated fields of MeetMyOrderAdapter.ViewHolder to the child views of an inflated
 * order row, and clears them again later. The constructor looks up each id under the given root
 * view and casts it to the field's type. unbind nulls the same fields and drops the holder
 * reference. Construction must come before unbind, and unbind can run only once per instance.
 */
package com.xys.groupsoc.ui.adapter.paidplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class MeetMyOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is set in the constructor and cleared by unbind, which treats null
   * here as a sign of a second call.
   */
  private MeetMyOrderAdapter.ViewHolder target;

  /**
   * Runs when ButterKnife.bind(holder, view) is called from the ViewHolder constructor. source is
   * the root of the inflated order row.
   */
  public MeetMyOrderAdapter$ViewHolder_ViewBinding(MeetMyOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field type. If the id is
    // absent, ButterKnife throws, and the quoted field description names the field in the error.
    target.iv_paid_iamge = Utils.findRequiredViewAsType(source, R.id.iv_paid_iamge, "field 'iv_paid_iamge'", ImageView.class);
    target.tv_paid_title = Utils.findRequiredViewAsType(source, R.id.tv_paid_title, "field 'tv_paid_title'", TextView.class);
    target.tv_paid_price = Utils.findRequiredViewAsType(source, R.id.tv_paid_price, "field 'tv_paid_price'", TextView.class);
    target.tv_paid_author = Utils.findRequiredViewAsType(source, R.id.tv_paid_author, "field 'tv_paid_author'", TextView.class);
    target.tv_paid_time = Utils.findRequiredViewAsType(source, R.id.tv_paid_time, "field 'tv_paid_time'", TextView.class);
    target.tv_paid_countmoney = Utils.findRequiredViewAsType(source, R.id.tv_paid_countmoney, "field 'tv_paid_countmoney'", TextView.class);
    target.tv_paid_state = Utils.findRequiredViewAsType(source, R.id.tv_paid_state, "field 'tv_paid_state'", TextView.class);
    target.tv_paid_refund = Utils.findRequiredViewAsType(source, R.id.tv_paid_refund, "field 'tv_paid_refund'", TextView.class);
    target.tv_paid_notconfirm = Utils.findRequiredViewAsType(source, R.id.tv_paid_notconfirm, "field 'tv_paid_notconfirm'", TextView.class);
    target.tv_paid_confirm = Utils.findRequiredViewAsType(source, R.id.tv_paid_confirm, "field 'tv_paid_confirm'", TextView.class);
    target.tv_paid_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_paid_evaluate, "field 'tv_paid_evaluate'", TextView.class);
    target.tv_paid_seller_finish = Utils.findRequiredViewAsType(source, R.id.tv_paid_seller_finish, "field 'tv_paid_seller_finish'", TextView.class);
    target.tv_paid_seller_appeal = Utils.findRequiredViewAsType(source, R.id.tv_paid_seller_appeal, "field 'tv_paid_seller_appeal'", TextView.class);
    target.tv_paid_seller_delete = Utils.findRequiredViewAsType(source, R.id.tv_paid_seller_delete, "field 'tv_paid_seller_delete'", TextView.class);
    target.cv_item_usericon = Utils.findRequiredViewAsType(source, R.id.cv_item_usericon, "field 'cv_item_usericon'", ImageView.class);
    target.tv_item_username = Utils.findRequiredViewAsType(source, R.id.tv_item_username, "field 'tv_item_username'", TextView.class);
    target.tv_paid_meettime = Utils.findRequiredViewAsType(source, R.id.tv_paid_meettime, "field 'tv_paid_meettime'", TextView.class);
    target.tv_paid_address = Utils.findRequiredViewAsType(source, R.id.tv_paid_address, "field 'tv_paid_address'", TextView.class);
    target.tv_paid_address_detail = Utils.findRequiredViewAsType(source, R.id.tv_paid_address_detail, "field 'tv_paid_address_detail'", TextView.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local and the field is nulled before any view is cleared, so a
    // repeated call hits the exception below instead of clearing twice.
    MeetMyOrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen view fields are nulled so the holder no longer keeps the row's views reachable
    // after unbinding.
    target.iv_paid_iamge = null;
    target.tv_paid_title = null;
    target.tv_paid_price = null;
    target.tv_paid_author = null;
    target.tv_paid_time = null;
    target.tv_paid_countmoney = null;
    target.tv_paid_state = null;
    target.tv_paid_refund = null;
    target.tv_paid_notconfirm = null;
    target.tv_paid_confirm = null;
    target.tv_paid_evaluate = null;
    target.tv_paid_seller_finish = null;
    target.tv_paid_seller_appeal = null;
    target.tv_paid_seller_delete = null;
    target.cv_item_usericon = null;
    target.tv_item_username = null;
    target.tv_paid_meettime = null;
    target.tv_paid_address = null;
    target.tv_paid_address_detail = null;
  }
}
