/*
 * A PictureBase subclass that adds a picture id and two boolean flags, isAdd and isBelongToAlbum;
 * both flags default to false.
 */
package com.xys.groupsoc.bean;

public class SinglePicture extends PictureBase {

    /**
     * 是否是“加载更多”的视图
     */
    protected boolean isAdd;
    /**
     * 是否属于相册
     */
    protected boolean isBelongToAlbum;

    protected String pictureId;

    public SinglePicture() {
    }

    /**
     * Sets only isAdd; pictureId and every inherited field stay null or 0.
     */
    public SinglePicture(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public String getPictureId() {
        return pictureId;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public boolean isBelongToAlbum() {
        return isBelongToAlbum;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setBelongToAlbum(boolean belongToAlbum) {
        isBelongToAlbum = belongToAlbum;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

}
