/*
 * Supplies fixed display texts for the account agreement, provider and carrier notices; only the
 * agreement URL varies, built from the current app key.
 */
package cn.com.chinatelecom.account.sdk.support;

import cn.com.chinatelecom.account.api.AccountSdk;

public class AgreementTexts {

    public static String getAgreementTitle() {
        return "《天翼账号服务与隐私协议》";
    }

    public static String getAgreementUrl() {
        // The app key is read from AccountSdk on every call, so the URL follows whatever key the
        // SDK holds at that moment.
        return "https://e.189.cn/sdk/agreement/detail.do?hidetop=true&appKey=" + AccountSdk.getAppKey();
    }

    public static String getProviderText() {
        return "天翼账号提供认证服务";
    }

    public static String getChinaMobileText() {
        return "移动认证服务由中国移动提供";
    }

    public static String getChinaUnicomText() {
        return "手机认证服务由中国联通提供";
    }
}
