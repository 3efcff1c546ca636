package com.xys.groupsoc.bean;

/**
 * 首页轮播文章
 */
public class Article {
    private String articleImageUrl;
    private String articleTitle;
    private String articleUrl;

    public String getArticleImageUrl() {
        return articleImageUrl;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleUrl() {
        return articleUrl;
    }
}
