/*
 * Binds ReceivedLetterActivity's single tabbed-view field from the layout by id. unbind nulls that
 * field and the stored target.
 */
package com.xys.groupsoc.ui.activity.letter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;
import com.xys.groupsoc.view.ToggleTopFragmentView;

public class ReceivedLetterActivity_ViewBinding implements Unbinder {
    private ReceivedLetterActivity target;

    public ReceivedLetterActivity_ViewBinding(ReceivedLetterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReceivedLetterActivity_ViewBinding(ReceivedLetterActivity target, View source) {
        this.target = target;

        target.ttf_letter_list = Utils.findRequiredViewAsType(source, R.id.ttf_letter_list, "field 'ttf_letter_list'", ToggleTopFragmentView.class);
    }

    /**
     * A second call throws, because target is already null after the first.
     */
    @Override
    public void unbind() {
        ReceivedLetterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ttf_letter_list = null;
    }
}
