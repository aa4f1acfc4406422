package com.taltalia.publico.entity;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abilities of one channel, as the device reports them: a JSON object such as
 * {"streams":[1,1,0],"smartLight":1} where streams[i] tells whether stream i (0 main, 1 sub,
 * 2 third) can be played and smartLight is 1 (supported), 0 (not) or absent (-1, not known).
 * Without data every stream counts as supported.
 */
public class QvChannelAbility {
    private final String data;
    private int[] streams;
    private int smartLight = -1;

    public QvChannelAbility(String data) {
        this.data = data;
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            JSONArray array = json.optJSONArray("streams");
            if (array != null) {
                streams = new int[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    streams[i] = array.optInt(i);
                }
            }
            smartLight = json.optInt("smartLight", -1);
        } catch (JSONException e) {
            streams = null;
        }
    }

    public String getStringData() {
        return data;
    }

    /**
     * Whether stream index (0-based) can be played; true when the device reported no stream list.
     */
    public boolean getSupportStatus(int stream) {
        if (streams == null) {
            return true;
        }
        return stream >= 0 && stream < streams.length && streams[stream] == 1;
    }

    public int getSmartLight() {
        return smartLight;
    }

    public void setSmartLight(int smartLight) {
        this.smartLight = smartLight;
    }

    public boolean isSupportSmartLight() {
        return smartLight == 1;
    }
}
