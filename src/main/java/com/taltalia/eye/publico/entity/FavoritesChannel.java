/*
 * Keeps one saved row that links a favorite to a device channel, stored through DBFlow's
 * BaseModel. The two-argument constructor fills the row from a Favorites and a live SubChannel.
 * The no-argument constructor serves rows read back from the table. The channel field is not a
 * column, so on a loaded row it stays null until setChannel is called, and
 * Favorites.getChannelList skips rows whose channel is null.
 */
package com.taltalia.eye.publico.entity;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.taltalia.eye.publico.database.AppDatabase;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;

/**
 * One channel of a favorite, kept in tb_favorites_channel: the favorite's id, the user, the
 * device uid and the channel number. channel is the live SubChannel once it was matched against
 * the device list.
 */
@Table(database = AppDatabase.class, name = "tb_favorites_channel")
public class FavoritesChannel extends BaseModel {
    @PrimaryKey(autoincrement = true)
    @Column
    private Long id;
    @Column
    private Long favoritesId;
    @Column
    private String userId;
    @Column
    private String uid;
    @Column
    private int channelNo;

    private transient SubChannel channel;

    public FavoritesChannel() {
    }

    public FavoritesChannel(Favorites favorites, SubChannel channel) {
        // favorites.getId() is null until the Favorites row has been inserted and given its
        // autoincrement id, so the favorite must be saved first or this row carries no favorite
        // id.
        this.favoritesId = favorites.getId();
        this.userId = AppDatabase.currentUserId();
        // uid comes from the channel's getCid and channelNo from its getId; together with userId
        // and favoritesId these columns are the only stored link back to the channel.
        this.uid = channel.getCid();
        this.channelNo = channel.getId();
        this.channel = channel;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFavoritesId() {
        return favoritesId;
    }

    public void setFavoritesId(Long favoritesId) {
        this.favoritesId = favoritesId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public SubChannel getChannel() {
        return channel;
    }

    public void setChannel(SubChannel channel) {
        this.channel = channel;
    }
}
