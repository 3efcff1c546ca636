/*
 * Holds one server-side record of release and contact settings, extending BmobObject: the package
 * URL and version codes used for updates, several contact and QR code strings, share text and
 * links, and on/off values for certification, ads and image sending. Accessors only read or assign
 * a field, with no checks or conversion. toString prints most fields but not all of them. AdConfig
 * nests four ad switches of its own, each starting as true.
 */
package com.xys.groupsoc.bean;

import cn.bmob.v3.BmobObject;

//Apk 服务端对象定义
public class Apk extends BmobObject {

    private String apkUrl;
    /**
     * Version codes are Strings, so comparing versionCode with minForceVersionCode needs parsing
     * first; compared as text, "10" sorts before "9".
     */
    private String versionCode;
    private String minForceVersionCode;// 最低需要强制更新的Code
    /**
     * A flag of its own that is set directly; no method here derives it from the version codes.
     */
    private boolean isForceWhenUpdate;// 强制更新
    private String qqContactInfo;
    private String kefuQQContactInfo;// 客服QQ
    private String weixinContactInfo;
    private String weixinGZHContactInfo;
    private String phoneContactInfo;
    private String qrCode;// 二维码
    private String baseUrl;
    private String baseH5Url;
    private String platform;
    private String updateDescription;
    private String addContentFree;
    private String authorStep;
    private String kefuEmailContactInfo; //客服邮件
    // 是否需要个人认证
    private boolean isCertificationNeed;

    /**
     * The two ad fields have different types: isOpenXiaoMiAD is a String read by
     * getIsOpenXiaoMiAD, while isShowXiaoMiAd is a boolean read by isShowXiaoMiAd(). Setting one
     * leaves the other unchanged.
     */
    private String isOpenXiaoMiAD;//是否打开小米广告
    private boolean isShowXiaoMiAd;

    private String shareContent;//分享内容
    private String shareIconUrl;//分享图标url
    private String shareDownloadUrl;//分享下载url

    /**
     * Stored as text; no method here turns it into a boolean.
     */
    private String isAllowIMSendImg;//是否可以发图


    /**
     * Leaves out baseUrl, baseH5Url, authorStep, kefuEmailContactInfo, isCertificationNeed and
     * isAllowIMSendImg, so a logged Apk shows nothing of them. A null String prints as 'null' in
     * quotes, which looks the same as the text null.
     */
    @Override
    public String toString() {
        return "Apk{" +
                "apkUrl='" + apkUrl + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", minForceVersionCode='" + minForceVersionCode + '\'' +
                ", isForceWhenUpdate=" + isForceWhenUpdate +
                ", qqContactInfo='" + qqContactInfo + '\'' +
                ", kefuQQContactInfo='" + kefuQQContactInfo + '\'' +
                ", weixinContactInfo='" + weixinContactInfo + '\'' +
                ", weixinGZHContactInfo='" + weixinGZHContactInfo + '\'' +
                ", phoneContactInfo='" + phoneContactInfo + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", platform='" + platform + '\'' +
                ", updateDescription='" + updateDescription + '\'' +
                ", addContentFree='" + addContentFree + '\'' +
                ", isShowXiaoMiAd=" + isShowXiaoMiAd +
                ", isOpenXiaoMiAD='" + isOpenXiaoMiAD + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", shareIconUrl='" + shareIconUrl + '\'' +
                ", shareDownloadUrl='" + shareDownloadUrl + '\'' +
                '}';
    }

    /**
     * Boolean accessors drop the field's is prefix from the setter name: setShowXiaoMiAd writes
     * isShowXiaoMiAd.
     */
    public boolean isShowXiaoMiAd() {
        return isShowXiaoMiAd;
    }

    public void setShowXiaoMiAd(boolean showXiaoMiAd) {
        isShowXiaoMiAd = showXiaoMiAd;
    }

    public String getIsOpenXiaoMiAD() {
        return isOpenXiaoMiAD;
    }

    public void setIsOpenXiaoMiAD(String isOpenXiaoMiAD) {
        this.isOpenXiaoMiAD = isOpenXiaoMiAD;
    }

    public String getKefuQQContactInfo() {
        return kefuQQContactInfo;
    }

    public void setKefuQQContactInfo(String kefuQQContactInfo) {
        this.kefuQQContactInfo = kefuQQContactInfo;
    }

    public String getKefuEmailContactInfo() {
        return kefuEmailContactInfo;
    }

    public void setKefuEmailContactInfo(String kefuEmailContactInfo) {
        this.kefuEmailContactInfo = kefuEmailContactInfo;
    }

    /**
     * Read through isCertificationNeed() and written through setCertificationNeed(); the field
     * itself has no other logic here.
     */
    public boolean isCertificationNeed() {
        return isCertificationNeed;
    }

    public void setCertificationNeed(boolean certificationNeed) {
        isCertificationNeed = certificationNeed;
    }

    public String getAddContentFree() {
        return addContentFree;
    }

    public void setAddContentFree(String addContentFree) {
        this.addContentFree = addContentFree;
    }

    public String getAuthorStep() {
        return authorStep;
    }

    public void setAuthorStep(String authorStep) {
        this.authorStep = authorStep;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getMinForceVersionCode() {
        return minForceVersionCode;
    }

    public void setMinForceVersionCode(String minForceVersionCode) {
        this.minForceVersionCode = minForceVersionCode;
    }

    public boolean isForceWhenUpdate() {
        return isForceWhenUpdate;
    }

    /**
     * Only stores the flag; nothing in this class compares it with versionCode or
     * minForceVersionCode.
     */
    public void setForceWhenUpdate(boolean forceWhenUpdate) {
        isForceWhenUpdate = forceWhenUpdate;
    }

    public String getQqContactInfo() {
        return qqContactInfo;
    }

    public void setQqContactInfo(String qqContactInfo) {
        this.qqContactInfo = qqContactInfo;
    }

    public String getWeixinContactInfo() {
        return weixinContactInfo;
    }

    public void setWeixinContactInfo(String weixinContactInfo) {
        this.weixinContactInfo = weixinContactInfo;
    }

    public String getPhoneContactInfo() {
        return phoneContactInfo;
    }

    public void setPhoneContactInfo(String phoneContactInfo) {
        this.phoneContactInfo = phoneContactInfo;
    }

    public String getWeixinGZHContactInfo() {
        return weixinGZHContactInfo;
    }

    public void setWeixinGZHContactInfo(String weixinGZHContactInfo) {
        this.weixinGZHContactInfo = weixinGZHContactInfo;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * The three share fields are independent strings; setting one does not fill the others.
     */
    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }

    public String getShareDownloadUrl() {
        return shareDownloadUrl;
    }

    public void setShareDownloadUrl(String shareDownloadUrl) {
        this.shareDownloadUrl = shareDownloadUrl;
    }

    /**
     * baseUrl and baseH5Url are plain strings; no method here joins them with any path to build a
     * full address.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseH5Url() {
        return baseH5Url;
    }

    public void setBaseH5Url(String baseH5Url) {
        this.baseH5Url = baseH5Url;
    }

    public String getIsAllowIMSendImg() {
        return isAllowIMSendImg;
    }

    public void setIsAllowIMSendImg(String isAllowIMSendImg) {
        this.isAllowIMSendImg = isAllowIMSendImg;
    }

    /**
     * Inner, non-static class: creating one needs an enclosing Apk, as in apk.new AdConfig(). Its
     * fields neither read nor change the Apk's own ad fields.
     */
    public class AdConfig {
        /**
         * All four switches default to true, so an AdConfig with no assignments reports every ad
         * type as open.
         */
        public boolean isStartScreenOpen = true; // 是否打开开屏广告
        public boolean isBannerOpen = true;// 是否打开Banner广告
        public boolean isCloseScreenOpen = true;// 是否打开结束页广告
        public boolean isInfoStreamOpen = true;// 是否打开消息广告

        @Override
        public String toString() {
            return "AdConfig{" +
                    "isStartScreenOpen=" + isStartScreenOpen +
                    ", isBannerOpen=" + isBannerOpen +
                    ", isCloseScreenOpen=" + isCloseScreenOpen +
                    ", isInfoStreamOpen=" + isInfoStreamOpen +
                    '}';
        }
    }
}
