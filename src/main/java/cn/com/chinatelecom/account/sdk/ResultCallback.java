/*
 * Callback interface that receives a single string message as its result.
 */
package cn.com.chinatelecom.account.sdk;

public interface ResultCallback {
    void onResult(String message);
}
