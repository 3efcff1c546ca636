/*
 * Binds the four LabelView fields of an EditUserFlagActivity to the views with matching ids, and
 * clears them again on unbind. Utils.findRequiredViewAsType fails if a view is missing or is of
 * another type. The one-argument constructor searches the activity window's decor view.
 */
package com.xys.groupsoc.ui.activity.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.LabelView;

public class EditUserFlagActivity_ViewBinding implements Unbinder {
    private EditUserFlagActivity target;

    public EditUserFlagActivity_ViewBinding(EditUserFlagActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditUserFlagActivity_ViewBinding(EditUserFlagActivity target, View source) {
        this.target = target;

        target.rv_flag_rune1 = Utils.findRequiredViewAsType(source, R.id.rv_flag_rune1, "field 'rv_flag_rune1'", LabelView.class);
        target.rv_flag_rune2 = Utils.findRequiredViewAsType(source, R.id.rv_flag_rune2, "field 'rv_flag_rune2'", LabelView.class);
        target.rv_flag_rune3 = Utils.findRequiredViewAsType(source, R.id.rv_flag_rune3, "field 'rv_flag_rune3'", LabelView.class);
        target.rv_flag_rune4 = Utils.findRequiredViewAsType(source, R.id.rv_flag_rune4, "field 'rv_flag_rune4'", LabelView.class);
    }

    @Override
    public void unbind() {
        EditUserFlagActivity target = this.target;
        // unbind may run only once: the first call drops target, so a second call finds null here
        // and throws instead of touching fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_flag_rune1 = null;
        target.rv_flag_rune2 = null;
        target.rv_flag_rune3 = null;
        target.rv_flag_rune4 = null;
    }
}
