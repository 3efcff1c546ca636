// Stand-in for MobSDK (Mob's base SDK): only the privacy-consent call the app makes.
package com.mob;

public class MobSDK {

    /** Takes the user's privacy consent; nothing here sends it anywhere. The callback (null in the app) hears back at once. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
