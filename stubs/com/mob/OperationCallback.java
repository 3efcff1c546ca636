// Stand-in for MobSDK's operation callback, the type of MobSDK.submitPolicyGrantResult's callback.
package com.mob;

public interface OperationCallback<T> {

    void onComplete(T data);

    void onFailure(Throwable t);
}
