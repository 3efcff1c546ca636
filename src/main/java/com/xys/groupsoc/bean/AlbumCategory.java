/*
 * Album data that can travel between Android components in a Parcel. writeToParcel writes the
 * inherited PictureBase fields and then the album fields, and the Parcel constructor reads them
 * back in the same order. Parcel uses CREATOR to rebuild single instances and arrays.
 */
package com.xys.groupsoc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AlbumCategory extends PictureBase implements Parcelable {

    public static final Creator<AlbumCategory> CREATOR = new Creator<AlbumCategory>() {
        @Override
        public AlbumCategory createFromParcel(Parcel in) {
            return new AlbumCategory(in);
        }

        @Override
        public AlbumCategory[] newArray(int size) {
            return new AlbumCategory[size];
        }
    };

    private String albumId;
    private String name;
    /**
     * Kept apart from pictureList; nothing here keeps it equal to the list's size.
     */
    private int pictureCount;
    private ArrayList<String> pictureList;

    public AlbumCategory() {
    }

    /**
     * Reads must match writeToParcel field for field: userId, iconUrl, loveCount, albumId, name,
     * pictureCount, pictureList. Adding or moving a field on one side only shifts every later
     * read.
     */
    public AlbumCategory(Parcel in) {

        this.userId = in.readString();
        this.iconUrl = in.readString();
        this.loveCount = in.readInt();

        this.albumId = in.readString();
        this.name = in.readString();
        this.pictureCount = in.readInt();
        // The list is created here every time, so an unparceled object never has a null
        // pictureList.
        pictureList = new ArrayList<>();
        in.readList(pictureList, null);

    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(ArrayList<String> pictureList) {
        this.pictureList = pictureList;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.loveCount);

        dest.writeString(this.albumId);
        dest.writeString(this.name);
        dest.writeInt(this.pictureCount);
        dest.writeList(this.pictureList);

    }
}
