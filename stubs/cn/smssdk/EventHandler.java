// Stand-in for SMSSDK's EventHandler: receives every SMS-verification event.
package cn.smssdk;

public class EventHandler {

    /** Called on the SDK's worker thread. */
    public void afterEvent(int event, int result, Object data) {
    }
}
