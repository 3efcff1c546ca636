// Stand-in for the China Unicom account shield SDK's ResultListener: one JSON answer.
package com.unicom.xiaowo.account.shield;

public interface ResultListener {

    void onResult(String json);
}
