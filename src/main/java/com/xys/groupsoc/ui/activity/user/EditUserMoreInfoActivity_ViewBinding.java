/*
 * Connects EditUserMoreInfoActivity to its layout: each annotated field is filled with the
 * matching view found under a root view, and three ids get click listeners that forward to the
 * activity's single onClick switch. The three clickable views are also kept in fields so that
 * unbind can detach their listeners. unbind then nulls every view field on the activity and
 * refuses a second call.
 */
package com.xys.groupsoc.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class EditUserMoreInfoActivity_ViewBinding implements Unbinder {
  private EditUserMoreInfoActivity target;

  /**
   * These three fields hold the clickable views only so unbind can remove their listeners.
   */
  private View view2131296337;

  private View view2131297455;

  private View view2131297448;

  public EditUserMoreInfoActivity_ViewBinding(EditUserMoreInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditUserMoreInfoActivity_ViewBinding(final EditUserMoreInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has the wrong type.
    target.et_personcenter_sign = Utils.findRequiredViewAsType(source, R.id.et_personcenter_sign, "field 'et_personcenter_sign'", EditText.class);
    target.et_personcenter_school = Utils.findRequiredViewAsType(source, R.id.et_personcenter_school, "field 'et_personcenter_school'", EditText.class);
    target.et_personcenter_major = Utils.findRequiredViewAsType(source, R.id.et_personcenter_major, "field 'et_personcenter_major'", EditText.class);
    target.et_personcenter_job = Utils.findRequiredViewAsType(source, R.id.et_personcenter_job, "field 'et_personcenter_job'", EditText.class);
    target.tv_personcenter_invitecode = Utils.findRequiredViewAsType(source, R.id.tv_personcenter_invitecode, "field 'tv_personcenter_invitecode'", TextView.class);
    target.tv_personcenter_codedec = Utils.findRequiredViewAsType(source, R.id.tv_personcenter_codedec, "field 'tv_personcenter_codedec'", TextView.class);
    // Utils.findRequiredView fetches the view under a description naming both the field and the onClick method,
    // then the field is cast from that same view.
    view = Utils.findRequiredView(source, R.id.bt_login_nextstep, "field 'bt_login_nextstep' and method 'onClick'");
    target.bt_login_nextstep = Utils.castView(view, R.id.bt_login_nextstep, "field 'bt_login_nextstep'", Button.class);
    view2131296337 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which hands
    // the clicked view to the activity's switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_personcenter_invitecode = Utils.findRequiredViewAsType(source, R.id.rl_personcenter_invitecode, "field 'rl_personcenter_invitecode'", RelativeLayout.class);
    target.et_personcenter_about = Utils.findRequiredViewAsType(source, R.id.et_personcenter_about, "field 'et_personcenter_about'", EditText.class);
    target.et_personcenter_hobby = Utils.findRequiredViewAsType(source, R.id.et_personcenter_hobby, "field 'et_personcenter_hobby'", EditText.class);
    target.et_personcenter_feeling = Utils.findRequiredViewAsType(source, R.id.et_personcenter_feeling, "field 'et_personcenter_feeling'", EditText.class);
    target.et_personcenter_admire = Utils.findRequiredViewAsType(source, R.id.et_personcenter_admire, "field 'et_personcenter_admire'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_personcenter_salary, "field 'tv_personcenter_salary' and method 'onClick'");
    target.tv_personcenter_salary = Utils.castView(view, R.id.tv_personcenter_salary, "field 'tv_personcenter_salary'", TextView.class);
    view2131297455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The copy-code view has a listener but no field, so only the listener needs clearing in
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_personcenter_copycode, "method 'onClick'");
    view2131297448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditUserMoreInfoActivity target = this.target;
    // A second unbind throws instead of passing silently, because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_personcenter_sign = null;
    target.et_personcenter_school = null;
    target.et_personcenter_major = null;
    target.et_personcenter_job = null;
    target.tv_personcenter_invitecode = null;
    target.tv_personcenter_codedec = null;
    target.bt_login_nextstep = null;
    target.rl_personcenter_invitecode = null;
    target.et_personcenter_about = null;
    target.et_personcenter_hobby = null;
    target.et_personcenter_feeling = null;
    target.et_personcenter_admire = null;
    target.tv_personcenter_salary = null;

    // Listeners are removed so that the views no longer hold the anonymous classes, which point
    // back to target.
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    view2131297455.setOnClickListener(null);
    view2131297455 = null;
    view2131297448.setOnClickListener(null);
    view2131297448 = null;
  }
}
