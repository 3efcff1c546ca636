// Stand-in for the China Telecom account SDK's AuthListener (held as a type only by AuthSessionManager).
package cn.com.chinatelecom.account.sdk;

public interface AuthListener {
}
