package com.taltalia.eye.publico.entity;

/**
 * A PTZ preset of a channel: its id on the device, its name and the photo taken when it was
 * saved.
 */
public class PTZPresetBean {
    private final String cid;
    private final String presetName;
    private final String presetId;
    private final String photoPath;

    public PTZPresetBean(String cid, String presetName, String presetId, String photoPath) {
        this.cid = cid;
        this.presetName = presetName;
        this.presetId = presetId;
        this.photoPath = photoPath;
    }

    public String getPresetName() {
        return presetName;
    }

    public String getPresetId() {
        return presetId;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
