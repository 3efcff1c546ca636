/*
 * A BmobObject subclass holding an article's id, title, time text, read count, image URL and
 * article URL. Its setters store values untrimmed, and readCount defaults to 0.
 */
package com.xys.groupsoc.bean;

import cn.bmob.v3.BmobObject;

public class StrategyArticle extends BmobObject {
    private String articleId;
    private String title;
    private String time;
    private int readCount;
    private String imageUrl;
    private String articleUrl;

    public String getArticleId() {
        return articleId;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The accessor names are getimageUrl and setimageUrl, with a lowercase i, so callers must use
     * exactly those names.
     */
    public String getimageUrl() {
        return imageUrl;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setimageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        // Lists all six fields, with strings quoted and readCount unquoted.
        return "StrategyArticle{" +
                "articleId='" + articleId + '\'' +
                ", title='" + title + '\'' +
                ", time='" + time + '\'' +
                ", readCount=" + readCount +
                ", imageUrl='" + imageUrl + '\'' +
                ", articleUrl='" + articleUrl + '\'' +
                '}';
    }
}
