package com.taltalia.eye.publico.database;

import android.content.Context;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.AppInfo;
import com.taltalia.eye.publico.entity.AppTask;
import com.taltalia.eye.publico.entity.Channel;
import com.taltalia.eye.publico.entity.Channel_Table;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceUpgradeStatusInfo;
import com.taltalia.eye.publico.entity.DeviceUpgradeStatusInfo_Table;
import com.taltalia.eye.publico.entity.Favorites;
import com.taltalia.eye.publico.entity.FavoritesChannel;
import com.taltalia.eye.publico.entity.FavoritesChannel_Table;
import com.taltalia.eye.publico.entity.Favorites_Table;
import com.taltalia.eye.publico.entity.FishEyeConfigInfo;
import com.taltalia.eye.publico.entity.LocalReadAlarmInfo;
import com.taltalia.eye.publico.entity.SortDevIdResult;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.entity.download.DownloadTaskBean;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDeviceBean;

import java.util.List;

/**
 * The app's local database (DBFlow): the device list, channel names, favorites, download tasks,
 * upgrade states and the last account. The tables are the models' X_Table adapters; the schema
 * changes of earlier versions are the migrations of DatabaseUpdateHelper. The static methods are
 * the queries the screens use; favorites belong to the signed-in user.
 */
@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {
    public static final String NAME = "AppDatabase";
    /**
     * 2 added Favorites.index, 3 the screen, unlock and attachment columns of Device, 4 the uid,
     * code, authMode and visibility columns of SubDeviceBean.
     */
    public static final int VERSION = 4;

    private AppDatabase() {
    }

    /**
     * Starts DBFlow on this database and registers its migrations; called once from the
     * Application before any model is used.
     */
    public static void init(Context context) {
        FlowManager.init(FlowConfig.builder(context)
                .addDatabaseConfig(DatabaseConfig.builder(AppDatabase.class).build())
                .build());
        DatabaseDefinition database = FlowManager.getDatabase(AppDatabase.class);
        database.addMigration(2, new DatabaseUpdateHelper.Migration1DeviceData(Favorites.class));
        database.addMigration(3, new DatabaseUpdateHelper.Migration1DeviceData2(Device.class));
        database.addMigration(4, new DatabaseUpdateHelper.Migration1DeviceData3(SubDeviceBean.class));
    }

    /**
     * The id of the signed-in user, under which favorites are kept; empty when nobody is signed
     * in (no-login mode).
     */
    public static String currentUserId() {
        User user = AppVariate.getUser();
        return user == null || user.getId() == null ? "" : user.getId();
    }

    // ------------------------------------------------------------------ favorites

    /**
     * The user's favorites in list order (index, then creation).
     */
    public static List<Favorites> getAllFavorites() {
        return SQLite.select().from(Favorites.class)
                .where(Favorites_Table.userId.eq(currentUserId()))
                .orderBy(Favorites_Table.index, true)
                .orderBy(Favorites_Table.id, true)
                .queryList();
    }

    public static int getFavoriteCount() {
        return (int) SQLite.selectCountOf().from(Favorites.class)
                .where(Favorites_Table.userId.eq(currentUserId()))
                .count();
    }

    /**
     * True when the user has no favorite of this name yet, so that a new one may take it.
     */
    public static boolean alreadyCollectNameExisted(String favoritesName) {
        return !SQLite.selectCountOf().from(Favorites.class)
                .where(Favorites_Table.userId.eq(currentUserId()))
                .and(Favorites_Table.favoritesName.eq(favoritesName))
                .hasData();
    }

    /**
     * The user's favorite at this list position, or null.
     */
    public static Favorites getFavoriteForIndex(Integer index) {
        return SQLite.select().from(Favorites.class)
                .where(Favorites_Table.userId.eq(currentUserId()))
                .and(Favorites_Table.index.eq(index))
                .querySingle();
    }

    /**
     * Moves the user's favorite at oldIndex to newIndex.
     */
    public static void modifyFavoriteForIndex(Integer oldIndex, int newIndex) {
        SQLite.update(Favorites.class)
                .set(Favorites_Table.index.eq(newIndex))
                .where(Favorites_Table.userId.eq(currentUserId()))
                .and(Favorites_Table.index.eq(oldIndex))
                .execute();
    }

    /**
     * Deletes a favorite with its channels.
     */
    public static void deleteFavoriteData(Favorites favorites) {
        deleteFavoritesChannelByFavorites(favorites);
        favorites.delete();
    }

    public static List<FavoritesChannel> getAllFavoritesChannelByFavoritesId(Favorites favorites) {
        return getAllFavoritesChannelByFavoriteId(favorites.getId());
    }

    /**
     * The channels of a favorite in the order they were added.
     */
    public static List<FavoritesChannel> getAllFavoritesChannelByFavoriteId(Long favoritesId) {
        return SQLite.select().from(FavoritesChannel.class)
                .where(FavoritesChannel_Table.favoritesId.eq(favoritesId))
                .orderBy(FavoritesChannel_Table.id, true)
                .queryList();
    }

    public static List<FavoritesChannel> getAllFavoritesChannelByUserId() {
        return SQLite.select().from(FavoritesChannel.class)
                .where(FavoritesChannel_Table.userId.eq(currentUserId()))
                .orderBy(FavoritesChannel_Table.id, true)
                .queryList();
    }

    /**
     * True when the channel is stored in the favorite.
     */
    public static boolean alreadyExisted(Favorites favorites, SubChannel channel) {
        return SQLite.selectCountOf().from(FavoritesChannel.class)
                .where(FavoritesChannel_Table.favoritesId.eq(favorites.getId()))
                .and(FavoritesChannel_Table.uid.eq(channel.getCid()))
                .and(FavoritesChannel_Table.channelNo.eq(channel.getId()))
                .hasData();
    }

    /**
     * True when the channel is in the given rows (of the given favorite, or of any favorite when
     * favorites is null).
     */
    public static boolean alreadyExisted(Favorites favorites, SubChannel channel, List<FavoritesChannel> favoritesChannelList) {
        if (channel == null || favoritesChannelList == null) {
            return false;
        }
        for (FavoritesChannel favoritesChannel : favoritesChannelList) {
            if (favorites != null && favorites.getId() != null && !favorites.getId().equals(favoritesChannel.getFavoritesId())) {
                continue;
            }
            if (channel.getCid() != null && channel.getCid().equals(favoritesChannel.getUid())
                    && channel.getId() == favoritesChannel.getChannelNo()) {
                return true;
            }
        }
        return false;
    }

    public static void deleteFavoritesChannel(Long favoritesId, String uid, int channelNo) {
        SQLite.delete(FavoritesChannel.class)
                .where(FavoritesChannel_Table.favoritesId.eq(favoritesId))
                .and(FavoritesChannel_Table.uid.eq(uid))
                .and(FavoritesChannel_Table.channelNo.eq(channelNo))
                .execute();
    }

    public static void deleteFavoritesChannelByFavorites(Favorites favorites) {
        SQLite.delete(FavoritesChannel.class)
                .where(FavoritesChannel_Table.favoritesId.eq(favorites.getId()))
                .execute();
    }

    // ------------------------------------------------------------------ channels, upgrades, downloads

    /**
     * The stored channel channelNo of a device of this add type, or null.
     */
    public static Channel getChannel(int addType, String cid, int channelNo) {
        return SQLite.select().from(Channel.class)
                .where(Channel_Table.addType.eq(addType))
                .and(Channel_Table.cid.eq(cid))
                .and(Channel_Table.channelNo.eq(channelNo))
                .querySingle();
    }

    public static DeviceUpgradeStatusInfo getDeviceUpgradeStatusInfo(String uid) {
        return SQLite.select().from(DeviceUpgradeStatusInfo.class)
                .where(DeviceUpgradeStatusInfo_Table.uid.eq(uid))
                .querySingle();
    }

    public static void deleteDeviceUpgradeStatusInfoByUid(String uid) {
        SQLite.delete(DeviceUpgradeStatusInfo.class)
                .where(DeviceUpgradeStatusInfo_Table.uid.eq(uid))
                .execute();
    }

    public static List<DownloadTaskBean> getAllDownloadTask() {
        return SQLite.select().from(DownloadTaskBean.class).queryList();
    }

    /**
     * Empties every table (the reset of the custom function screen).
     */
    public static void clearAll() {
        Class<?>[] tables = {SubDeviceBean.class, Device.class, Channel.class, Favorites.class,
                FavoritesChannel.class, AppInfo.class, AppTask.class, DeviceUpgradeStatusInfo.class,
                FishEyeConfigInfo.class, LocalReadAlarmInfo.class, SortDevIdResult.class, DownloadTaskBean.class};
        for (Class<?> table : tables) {
            SQLite.delete(table).execute();
        }
    }
}
