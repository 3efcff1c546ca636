// Stand-in for the Hyphenate chat SDK's group manager. The in-process store has no groups.
package com.hyphenate.chat;

public class EMGroupManager {

    /**
     * Empty here, whereas the SDK loads the stored groups.
     */
    public void loadAllGroups() {
    }
}
