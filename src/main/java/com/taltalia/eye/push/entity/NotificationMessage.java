/*
 * Holds a notification push's title, body and string data pairs, and carries them across Android
 * Parcels. The public constructor takes the values directly, while CREATOR rebuilds an object
 * through the Parcel constructor. writeToParcel and that constructor must write and read the same
 * fields in the same order.
 */
package com.taltalia.eye.push.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * A notification push (an app notice): its title, text and the data pairs it carries
 * (RequestType, clientNoticeId, ...).
 */
public class NotificationMessage implements Parcelable {
    private final String title;
    private final String body;
    private final Map<String, String> data;

    public NotificationMessage(String title, String body, Map<String, String> data) {
        this.title = title;
        this.body = body;
        // A null map becomes an empty one, so getData and writeToParcel never meet null. The copy
        // keeps later changes to the caller's map out of this message.
        this.data = data == null ? new HashMap<>() : new HashMap<>(data);
    }

    protected NotificationMessage(Parcel in) {
        title = in.readString();
        body = in.readString();
        data = new HashMap<>();
        // Reads in the order writeToParcel writes: title, body, the pair count, then key and value
        // of each pair. For example, {a=1} is read back as count 1, then "a", then "1".
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            data.put(in.readString(), in.readString());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(body);
        dest.writeInt(data.size());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationMessage> CREATOR = new Creator<NotificationMessage>() {
        @Override
        public NotificationMessage createFromParcel(Parcel in) {
            return new NotificationMessage(in);
        }

        @Override
        public NotificationMessage[] newArray(int size) {
            return new NotificationMessage[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public Map<String, String> getData() {
        return data;
    }
}
