/*
 * Public-field record of a posted dynamic with the author's profile data, made Parcelable so it
 * can travel in an Android Parcel. writeToParcel and the Parcel constructor move the same
 * seventeen fields in the same order. The remaining fields, such as isVip, the share fields and
 * iconurl_smaller, are not written, so a copy rebuilt from a Parcel has them at 0, false or null.
 */
package com.xys.groupsoc.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Dynamics implements Parcelable{
	public long id;

	public long userid;

	/**
	 *发布动态时的时间戳
	 */
	public long timestamp;

	/**
	 * 发布动态的日期
	 */
	public String datetime;

	/**
	 * 动态的内容
	 */
	public String content;

	/**
	 * 点赞的个数
	 */
	public long likecount;

	/**
	 * 评论的个数
	 */
	public long commentcount;

	/**
	 * 发布动态时的图片集合
	 */
	public String imagelist;

	/**
	 *发布动态时的图片集合（小）
	 */
	public String imageList_smaller;

	/**
	 * 是否点击了赞
	 */
	public int isliked;

	public String nickname;

	public String iconurl;

	/**
	 * 地区
	 */
	public String city;

	/**
	 * 出生日期
	 */
	public String birthday;

	/**
	 * 性别 0 -》男 1 -》女
	 */
	public int sex;

	/**
	 * 是否是 vip
	 */
	public int isVip;

	/**
	 * 类型 0 -》普通 1 -》广告
	 */
	public int type;

	/**
	 * 创建动态的时间戳，不看性别
	 */
	public long register_timestamp;

	/**
	 * 是否是广告
	 */
	public boolean isAd;

	/**
	 * 跳转连接
	 */
	public String url;
	public String shareUrl;
	public String shareTitle;
	public String shareRemark;
	public String shareImgUrl;

	/**
	 * 是否关注 0 否 1 已关注
	 */
	public int isfollow;

	/**
	 * 是否实名认证 0未认证 1已认证
	 */
	public int isIdCardReal;

	public String iconurl_smaller;

	/**
	 * No-arg constructor for building instances directly; every field is left at its default.
	 */
	public Dynamics() {

	}

	/**
	 * Reads must match writeToParcel exactly in order and type, because a Parcel carries no field
	 * names. Swapping two reads, or adding a field to one side only, shifts every later value.
	 */
	protected Dynamics(Parcel in) {
		id = in.readLong();
		userid = in.readLong();
		timestamp = in.readLong();
		datetime = in.readString();
		content = in.readString();
		likecount = in.readLong();
		commentcount = in.readLong();
		imagelist = in.readString();
		imageList_smaller = in.readString();
		nickname = in.readString();
		iconurl = in.readString();
		isliked = in.readInt();
		city = in.readString();
		birthday = in.readString();
		sex = in.readInt();
		type = in.readInt();
		url = in.readString();
	}

	/**
	 * Android looks up this static CREATOR to rebuild single instances and arrays from a Parcel.
	 */
	public static final Creator<Dynamics> CREATOR = new Creator<Dynamics>() {
		@Override
		public Dynamics createFromParcel(Parcel in) {
			return new Dynamics(in);
		}

		@Override
		public Dynamics[] newArray(int size) {
			return new Dynamics[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(userid);
		dest.writeLong(timestamp);
		dest.writeString(datetime);
		dest.writeString(content);
		dest.writeLong(likecount);
		dest.writeLong(commentcount);
		dest.writeString(imagelist);
		dest.writeString(imageList_smaller);
		dest.writeString(nickname);
		dest.writeString(iconurl);
		dest.writeInt(isliked);
		dest.writeString(city);
		dest.writeString(birthday);
		dest.writeInt(sex);
		dest.writeInt(type);
		dest.writeString(url);
	}
}
