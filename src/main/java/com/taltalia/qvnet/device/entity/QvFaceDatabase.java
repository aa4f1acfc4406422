package com.taltalia.qvnet.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One face database of a device. index is the device's id of the database (set by the device
 * when it is added); threshold is the similarity in percent above which a captured face counts
 * as a match.
 */
public class QvFaceDatabase implements Parcelable {
    private int index;
    private String databaseName;
    private int threshold;

    public QvFaceDatabase() {
    }

    protected QvFaceDatabase(Parcel in) {
        index = in.readInt();
        databaseName = in.readString();
        threshold = in.readInt();
    }

    public static final Creator<QvFaceDatabase> CREATOR = new Creator<QvFaceDatabase>() {
        @Override
        public QvFaceDatabase createFromParcel(Parcel in) {
            return new QvFaceDatabase(in);
        }

        @Override
        public QvFaceDatabase[] newArray(int size) {
            return new QvFaceDatabase[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(databaseName);
        dest.writeInt(threshold);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }
}
