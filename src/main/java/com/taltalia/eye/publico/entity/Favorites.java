package com.taltalia.eye.publico.entity;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.taltalia.eye.publico.database.AppDatabase;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * A named favorite (a group of channels to preview together) of the signed-in user, kept in
 * tb_favorites. index orders the favorites list (smaller first). The channels are rows of
 * tb_favorites_channel (FavoritesChannel) and are held here once loaded.
 */
@Table(database = AppDatabase.class, name = "tb_favorites")
public class Favorites extends BaseModel {
    @PrimaryKey(autoincrement = true)
    @Column
    private Long id;
    @Column
    private String userId;
    @Column
    private String favoritesName;
    @Column
    private Integer index;

    private List<FavoritesChannel> favoriteChannelList = new ArrayList<>();

    public Favorites() {
    }

    public Favorites(String favoritesName) {
        this.userId = AppDatabase.currentUserId();
        this.favoritesName = favoritesName;
    }

    public Favorites(String favoritesName, int index) {
        this(favoritesName);
        this.index = index;
    }

    /**
     * The channels of the loaded rows that still belong to a known device, in list order.
     */
    public List<SubChannel> getChannelList() {
        List<SubChannel> list = new ArrayList<>();
        for (FavoritesChannel favoritesChannel : favoriteChannelList) {
            if (favoritesChannel.getChannel() != null) {
                list.add(favoritesChannel.getChannel());
            }
        }
        return list;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFavoritesName() {
        return favoritesName;
    }

    public void setFavoritesName(String favoritesName) {
        this.favoritesName = favoritesName;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public List<FavoritesChannel> getFavoriteChannelList() {
        return favoriteChannelList;
    }

    public void setFavoriteChannelList(List<FavoritesChannel> favoriteChannelList) {
        this.favoriteChannelList = favoriteChannelList == null ? new ArrayList<>() : favoriteChannelList;
    }
}
