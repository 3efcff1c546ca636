// Stand-in for the China Telecom account SDK's TransitionConfig: the auth page's animations. None
// are set here.
package cn.com.chinatelecom.account.sdk;

public class TransitionConfig {

    public boolean isEnterAnimationEnabled() {
        return false;
    }

    public int getStartEnterAnim() {
        return 0;
    }

    public int getStartExitAnim() {
        return 0;
    }

    public boolean isExitAnimationEnabled() {
        return false;
    }

    public int getFinishEnterAnim() {
        return 0;
    }

    public int getFinishExitAnim() {
        return 0;
    }
}
