/*
 * Mutable holder for an authentication result, filled through setters: result code, expiry, access
 * code, app and user identity, phone, extra data, signature and token. isValid judges it by the
 * result code and expiry time alone.
 */
package cn.com.chinatelecom.account.sdk.support;

public class TokenInfo {
    /**
     * Zero means success to isValid; any other code makes the result invalid.
     */
    private int resultCode;
    /**
     * Compared against System.currentTimeMillis, so it is an absolute time in epoch milliseconds.
     */
    private long expireTime;
    private String accessCode;
    private String appId;
    private String phone;
    private String userId;
    private String extra;
    private String sign;
    private String token;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
   // valid only on success and with more than 10 seconds left before expiry
   public boolean isValid(){
       // Example: at now 1,000,000 ms, expireTime 1,010,000 fails because it is not greater than
       // 1,010,000, while 1,010,001 passes.
       return resultCode==0 && expireTime>(System.currentTimeMillis()+10000L);
   }
}
