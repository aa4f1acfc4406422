package com.taltalia.eye.face.entity;

/**
 * The face picked as the sample of a capture search: its name and picture (JPEG bytes).
 */
public class FacePicInfo {
    private final String name;
    private final byte[] picData;

    public FacePicInfo(String name, byte[] picData) {
        this.name = name;
        this.picData = picData;
    }

    public String getName() {
        return name;
    }

    public byte[] getPicData() {
        return picData;
    }
}
