/*
 * Butter Knife binding for ReportIllegalActivity. The constructor finds six views under the decor
 * view or a given root, stores them on the activity, and routes iv_add_icon clicks to the
 * activity's onClick through a debouncing listener. unbind nulls those fields and detaches the
 * listener, and it may run only once.
 */
package com.xys.groupsoc.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class ReportIllegalActivity_ViewBinding implements Unbinder {
    private ReportIllegalActivity target;

    private View view2131296570;

    public ReportIllegalActivity_ViewBinding(ReportIllegalActivity target) {
        // Binds against the window's decor view, so the content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public ReportIllegalActivity_ViewBinding(final ReportIllegalActivity target, View source) {
        this.target = target;

        View view;
        target.rl_add_bottom = Utils.findRequiredViewAsType(source, R.id.rl_add_bottom, "field 'rl_add_bottom'", LinearLayout.class);
        target.ll_select_images = Utils.findRequiredViewAsType(source, R.id.ll_select_images, "field 'll_select_images'", LinearLayout.class);
        target.et_add_input = Utils.findRequiredViewAsType(source, R.id.et_add_input, "field 'et_add_input'", EditText.class);
        // Looked up untyped first because the same view is both a field and a click source.
        // view2131296570 keeps it so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.iv_add_icon, "field 'iv_add_icon' and method 'onClick'");
        target.iv_add_icon = Utils.castView(view, R.id.iv_add_icon, "field 'iv_add_icon'", ImageView.class);
        view2131296570 = view;
        // DebouncingOnClickListener drops taps that arrive too close together, so a quick double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et_report_phone = Utils.findRequiredViewAsType(source, R.id.et_report_phone, "field 'et_report_phone'", EditText.class);
        target.et_report_email = Utils.findRequiredViewAsType(source, R.id.et_report_email, "field 'et_report_email'", EditText.class);
    }

    @Override
    public void unbind() {
        ReportIllegalActivity target = this.target;
        // A second unbind throws instead of passing silently, and target is cleared before the
        // fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_add_bottom = null;
        target.ll_select_images = null;
        target.et_add_input = null;
        target.iv_add_icon = null;
        target.et_report_phone = null;
        target.et_report_email = null;

        view2131296570.setOnClickListener(null);
        view2131296570 = null;
    }
}
