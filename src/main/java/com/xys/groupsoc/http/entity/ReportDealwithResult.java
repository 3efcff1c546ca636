/*
 * Public-field record of a report or its handling result. It carries report ids, the original
 * report content and time, the handling source and the outcome.
 */
package com.xys.groupsoc.http.entity;

import java.util.Date;

public class ReportDealwithResult {
	public String content;

	public Date datetime;

	public Integer id;

	public Integer isread;

	public String reportId;


	public String userid;

	public String decs;

	/**
	 * Primitive long, so it is 0 when absent.
	 */
	public long timestamp;

	/**
	 * 0 举报 1 处理
	 */
    public Integer type;

	public Integer channel;

	/**
	 * 被举报用户ID
	 */
	public String otherUserid;

	/**
	 * 原举报内容
	 */
	public String reportContent;

	/**
	 * 原举报时间
	 */
	public String reportDatetime;

	/**
	 * 处理来源:0=>系统 1=>管理员
	 */
	public Integer state;

	/**
	 * 处理方式
	 */
	public String result;

	
}
