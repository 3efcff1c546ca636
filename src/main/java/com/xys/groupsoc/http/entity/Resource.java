package com.xys.groupsoc.http.entity;

/**
 * Uploaded resource. An isAdd instance stands for the add entry in a list rather than a real
 * resource.
 */
public class Resource {
	public Integer id;
	public Integer userId;//发布者id
	public String url;//图片完整url
	public String smallUrl;//缩率图url
	public Integer type;//资源类型，1，图片，2，文章，3，视频
	public Integer state;//当前状态 1,已上传 2,待审核
	public Long timestamp;

	/**
	 * 是否是添加标签
	 */
	public boolean isAdd;

	public Resource() {

    }

	/**
	 * Only the isAdd flag is set; all other fields stay null.
	 */
	public Resource(boolean isAdd) {
		this.isAdd = isAdd;
	}

}
