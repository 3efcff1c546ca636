/*
 * Binds SendLetterActivity's title and content edit fields to their layout views by id.
 * Utils.findRequiredViewAsType fails if either view is absent or not an EditText. unbind clears
 * both fields and the stored target.
 */
package com.xys.groupsoc.ui.activity.letter;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class SendLetterActivity_ViewBinding implements Unbinder {
    private SendLetterActivity target;

    public SendLetterActivity_ViewBinding(SendLetterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SendLetterActivity_ViewBinding(SendLetterActivity target, View source) {
        this.target = target;

        target.ed_sendletter_title = Utils.findRequiredViewAsType(source, R.id.ed_sendletter_title, "field 'ed_sendletter_title'", EditText.class);
        target.ed_sendletter_content = Utils.findRequiredViewAsType(source, R.id.ed_sendletter_content, "field 'ed_sendletter_content'", EditText.class);
    }

    /**
     * Single use: the target is nulled first, so repeating the call throws IllegalStateException.
     */
    @Override
    public void unbind() {
        SendLetterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ed_sendletter_title = null;
        target.ed_sendletter_content = null;
    }
}
