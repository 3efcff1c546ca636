package com.xys.groupsoc.bean;

/**
 * 首页分类
 */
public class HomeClassify {
}
