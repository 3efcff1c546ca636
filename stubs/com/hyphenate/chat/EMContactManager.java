// Stand-in for the Hyphenate chat SDK's contact manager. There is no chat server: addContact
// records the request, and two entry points play the other users (for tests, or anything that
// plays the server): deliverInvitation (another user invites the current one) and deliverReply
// (the answer to a request made with addContact). The contact listener hears them on the main thread.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMContactListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashSet;
import java.util.Set;

public class EMContactManager {
    private final Set<String> pendingRequests = new HashSet<>();
    private volatile EMContactListener contactListener;

    public void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }

    public void addContact(String username, String reason) throws HyphenateException {
        String currentUser = EMClient.getInstance().getCurrentUser();
        if (currentUser == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        if (TextUtils.isEmpty(username) || username.equals(currentUser)) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "invalid user name: " + username);
        }
        synchronized (pendingRequests) {
            pendingRequests.add(username);
        }
    }

    /** Forgets the requests (EMClient.init: a new app process). */
    void clear() {
        synchronized (pendingRequests) {
            pendingRequests.clear();
        }
    }

    /** Entry point: user "from" invites the current user; with accept-invitation-always it becomes a contact at once. */
    public void deliverInvitation(final String from, final String reason) {
        final boolean acceptAlways = EMClient.getInstance().getOptions().getAcceptInvitationAlways();
        // The SDK calls contact listeners on a thread of its own, so code written for it may
        // switch threads that this main-thread delivery does not need.
        EMClient.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EMContactListener listener = contactListener;
                if (listener == null) {
                    return;
                }
                if (acceptAlways) {
                    listener.onContactAdded(from);
                } else {
                    listener.onContactInvited(from, reason);
                }
            }
        });
    }

    /** Entry point: user "from" answers a request made with addContact; an answer without a request is dropped. */
    public void deliverReply(final String from, final boolean accepted) {
        synchronized (pendingRequests) {
            if (!pendingRequests.remove(from)) {
                return;
            }
        }
        EMClient.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                EMContactListener listener = contactListener;
                if (listener == null) {
                    return;
                }
                if (accepted) {
                    listener.onFriendRequestAccepted(from);
                    listener.onContactAdded(from);
                } else {
                    listener.onFriendRequestDeclined(from);
                }
            }
        });
    }
}
