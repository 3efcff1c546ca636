// Stand-in for the EaseUI library's store of read acknowledgements of group "ding" messages. The
// in-process chat store has no groups, so there are no acknowledgements to delete.
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMConversation;

public class EaseDingMessageHelper {
    private static final EaseDingMessageHelper instance = new EaseDingMessageHelper();

    public static EaseDingMessageHelper get() {
        return instance;
    }

    public void delete(EMConversation conversation) {
    }
}
