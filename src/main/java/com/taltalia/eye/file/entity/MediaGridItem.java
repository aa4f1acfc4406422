package com.taltalia.eye.file.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * One picture or video of the album: its path, the day it belongs to ("yyyy-MM-dd", which the
 * grid groups and heads its sections by) and its full time ("yyyy-MM-dd HH:mm:ss").
 */
public class MediaGridItem implements Parcelable {

    private String path;
    private String time;
    private String dateTime;
    /**
     * 0 picture, 1 video.
     */
    private int type;
    /**
     * Number of the grid section (one a day) the item is shown under.
     */
    private int section;

    public MediaGridItem(String path, String time, String dateTime) {
        this.path = path;
        this.time = time;
        this.dateTime = dateTime;
    }

    protected MediaGridItem(Parcel in) {
        path = in.readString();
        time = in.readString();
        dateTime = in.readString();
        type = in.readInt();
        section = in.readInt();
    }

    public static final Creator<MediaGridItem> CREATOR = new Creator<MediaGridItem>() {
        @Override
        public MediaGridItem createFromParcel(Parcel in) {
            return new MediaGridItem(in);
        }

        @Override
        public MediaGridItem[] newArray(int size) {
            return new MediaGridItem[size];
        }
    };

    public String getPath() {
        return path;
    }

    /**
     * The day of the item, "yyyy-MM-dd".
     */
    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    /**
     * The file's name without its folders.
     */
    public String getFileName() {
        return path == null ? null : new File(path).getName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(time);
        dest.writeString(dateTime);
        dest.writeInt(type);
        dest.writeInt(section);
    }
}
