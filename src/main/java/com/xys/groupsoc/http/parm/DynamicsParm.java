/*
 * Post parameter bean that is also Parcelable. Getters and setters cover datetime, content,
 * timestamp, four share fields and type. However, writeToParcel and the Parcel constructor carry
 * only datetime, content and timestamp, in that order. CREATOR rebuilds instances through that
 * constructor, so after a parcel round trip the share fields come back null and type comes back 0.
 * getTranCode returns "CODE0001".
 */
package com.xys.groupsoc.http.parm;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicsParm implements Parcelable, IAPIParams {
    private String datetime;
    private String content;
    private long timestamp;
    private String shareUrl;
    private String shareImgUrl;
    private String shareTitle;
    private String shareRemark;

    // 是否是认证视频
    private int type;

    public DynamicsParm(String content) {

    }

    public DynamicsParm() {
    }

    /**
     * Reads string, string, long in exactly the order writeToParcel writes them. Changing one side
     * without the other makes every later field read the wrong bytes.
     */
    protected DynamicsParm(Parcel in) {
        datetime = in.readString();
        content = in.readString();
        timestamp = in.readLong();
    }

    /**
     * Static CREATOR required by the Parcelable contract, used to rebuild single instances and
     * typed arrays from a Parcel.
     */
    public static final Creator<DynamicsParm> CREATOR = new Creator<DynamicsParm>() {
        @Override
        public DynamicsParm createFromParcel(Parcel in) {
            return new DynamicsParm(in);
        }

        @Override
        public DynamicsParm[] newArray(int size) {
            // Allocates an array of the given size with every slot null.
            return new DynamicsParm[size];
        }
    };

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareRemark() {
        return shareRemark;
    }

    public void setShareRemark(String shareRemark) {
        this.shareRemark = shareRemark;
    }

    @Override
    public String getTranCode() {
        return "CODE0001";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only datetime, content and timestamp appear in the text; the share fields and type are left
     * out.
     */
    @Override
    public String toString() {
        return "DynamicsParm{" +
                ", datetime='" + datetime + '\'' +
                ", content='" + content + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. The three writes must stay in the order the Parcel
     * constructor reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(datetime);
        dest.writeString(content);
        dest.writeLong(timestamp);
    }

}
