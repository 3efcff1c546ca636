// Stand-in for the EaseUI library's tracker of group messages that @-mention the user. The
// in-process chat store has no groups, so no group is ever tracked and removing one does nothing.
package com.hyphenate.easeui.model;

public class EaseAtMessageHelper {
    private static final EaseAtMessageHelper instance = new EaseAtMessageHelper();

    public static EaseAtMessageHelper get() {
        return instance;
    }

    public void removeAtMeGroup(String groupId) {
    }
}
