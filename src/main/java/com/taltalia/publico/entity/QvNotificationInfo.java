/*
 * Holds one notification payload in four mutable fields. There is only the default constructor, so
 * every value is null until its setter runs.
 */
package com.taltalia.publico.entity;

import android.net.Uri;

import java.util.Map;

/**
 * A push that carries a notification payload: title, text, picture and data.
 */
public class QvNotificationInfo {
    private String title;
    private String body;
    private Uri pictureUrl;
    /**
     * The setter stores the given map and the getter returns that same reference, so changes a
     * caller makes to the map show through this object.
     */
    private Map<String, String> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Uri getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(Uri pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

}
