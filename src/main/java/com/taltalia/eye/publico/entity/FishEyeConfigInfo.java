/*
 * Stores, for one device uid and channel number, the fisheye display settings chosen in three play
 * contexts: preview, playback and local play, each as a player mode and a fix type. It is a DBFlow
 * BaseModel row with plain getters and setters, so reading and writing go through BaseModel.
 * Nothing here keeps to one row per uid and channel. The int columns are 0 on a new object until
 * set.
 */
package com.taltalia.eye.publico.entity;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.taltalia.eye.publico.database.AppDatabase;

/**
 * The fisheye player modes and fix types chosen for one channel of a device, for preview,
 * playback and local play, kept in tb_fish_eye.
 */
@Table(database = AppDatabase.class, name = "tb_fish_eye")
public class FishEyeConfigInfo extends BaseModel {
    /**
     * Null on a new object; DBFlow fills it when the row is inserted.
     */
    @PrimaryKey(autoincrement = true)
    @Column
    private Long id;
    @Column
    private String uid;
    /**
     * Together with uid, this says which channel the settings belong to; the class enforces no
     * uniqueness on the pair.
     */
    @Column
    private int channelNum;
    /**
     * Preview, playback and local play each keep their own mode and fix-type pair, so changing one
     * context leaves the other two as they were.
     */
    @Column
    private int previewPlayerMode;
    @Column
    private int previewFixType;
    @Column
    private int playbackPlayerMode;
    @Column
    private int playbackFixType;
    @Column
    private int localPlayPlayerMode;
    @Column
    private int localPlayFixType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public int getPreviewPlayerMode() {
        return previewPlayerMode;
    }

    public void setPreviewPlayerMode(int previewPlayerMode) {
        this.previewPlayerMode = previewPlayerMode;
    }

    public int getPreviewFixType() {
        return previewFixType;
    }

    public void setPreviewFixType(int previewFixType) {
        this.previewFixType = previewFixType;
    }

    public int getPlaybackPlayerMode() {
        return playbackPlayerMode;
    }

    public void setPlaybackPlayerMode(int playbackPlayerMode) {
        this.playbackPlayerMode = playbackPlayerMode;
    }

    public int getPlaybackFixType() {
        return playbackFixType;
    }

    public void setPlaybackFixType(int playbackFixType) {
        this.playbackFixType = playbackFixType;
    }

    public int getLocalPlayPlayerMode() {
        return localPlayPlayerMode;
    }

    public void setLocalPlayPlayerMode(int localPlayPlayerMode) {
        this.localPlayPlayerMode = localPlayPlayerMode;
    }

    public int getLocalPlayFixType() {
        return localPlayFixType;
    }

    public void setLocalPlayFixType(int localPlayFixType) {
        this.localPlayFixType = localPlayFixType;
    }
}
