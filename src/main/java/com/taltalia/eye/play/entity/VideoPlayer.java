/*
 * Gathers what the play screens keep per window, with the window's position as the key in every
 * map and sparse array, so moving a window means moving its entries in each store. The channel,
 * player core and player item maps are volatile ConcurrentHashMaps whose getters rebuild them if a
 * setter left them null. The other per-window stores are SparseArrays and SparseIntArrays, which
 * have no locking. Several getters create and store a default entry on a miss, so they return
 * non-null values but also grow the store. The swap methods each move one kind of entry between
 * two positions, and stopAllPc stops every player core.
 */
package com.taltalia.eye.play.entity;

import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.publico.entity.DevAbilityHs;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.DeviceAbility;
import com.taltalia.eye.publico.entity.PlayerItem;
import com.taltalia.eye.publico.entity.SearchParam;
import com.taltalia.eye.publico.entity.Video;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 保存视频播放的参数
 *
 * The players, channels and per-window state of the live preview and playback screens, keyed by
 * the window's global position. Playback also keeps, per player ("cid,channelNo"), whether the
 * live view plays back and which calendar days have recordings.
 */
public class VideoPlayer {

    /**
     * 当前播放的通道信息
     */
    private volatile ConcurrentHashMap<Integer, SubChannel> channelMap = new ConcurrentHashMap<>();
    /**
     * Window position to player core; stopAllPc and getPcPosByPCamera walk this map, and
     * getQvPlayerChannelName builds per-player keys from its entries.
     */
    private volatile ConcurrentHashMap<Integer, QvPlayerCore> qvPlayerCoreMap = new ConcurrentHashMap<>();
    /**
     * 当前的 PlayerItem 实例
     */
    private volatile ConcurrentHashMap<Integer, PlayerItem> playerItemMap = new ConcurrentHashMap<>();
    /**
     * 当前的 SpeedCtrl 数组
     */
    private SparseArray<SpeedCtrl> speedCtrlArray = new SparseArray<>();

    /**
     * 通道录像类型的数组
     */
    private SparseIntArray channelRecordTypeArray = new SparseIntArray();
    /**
     * These arrays are only read and replaced whole through their getters and setters; a setter
     * swaps in a new array, so a reference obtained earlier no longer sees later changes.
     */
    private SparseIntArray reconnectList = new SparseIntArray();
    private SparseIntArray smartList = new SparseIntArray();

    private SparseIntArray smartLightAbility = new SparseIntArray();
    /**
     * True for a new instance; only setNeedCheckSmartLight changes it.
     */
    private boolean isNeedCheckSmartLight = true;

    /**
     * Filled lazily by getVideo, one Video per window position.
     */
    private SparseArray<Video> videoArray = new SparseArray<>();
    /**
     * 是否正在搜索的数组
     */
    public SparseBooleanArray isSearchingArray = new SparseBooleanArray();
    /**
     * 是否搜索到结果
     */
    public SparseBooleanArray searchResultFlagArray = new SparseBooleanArray();

    /**
     * May become null through setSearchParamList; getSearchParamList then hands out a new empty
     * array that is not stored, so writes through it are lost, while setSearchParam recreates the
     * field.
     */
    private SparseArray<SearchParam> searchParamList = new SparseArray<>();

    /**
     * "cid,channelNo" of a player -> whether its window plays back instead of live.
     */
    private final ConcurrentHashMap<String, Boolean> playBackModeMap = new ConcurrentHashMap<>();
    /**
     * "cid,channelNo" of a player -> the calendar days ("yyyyMMdd" scheme keys) with recordings.
     */
    private final ConcurrentHashMap<String, Map<String, com.haibin.calendarview.Calendar>> playerCoreAllTimeCalendarMap = new ConcurrentHashMap<>();

    /**
     * Per-window DeviceAbility, created on demand by getDevAbility.
     */
    private SparseArray<DeviceAbility> devAbilityArray = new SparseArray<>();

    @Deprecated
    private SparseArray<DevAbilityHs> devAbilityHsArray = new SparseArray<>();

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs this object; constructing on a thread without a Looper throws.
     */
    public Handler handler = new Handler();

    /**
     * Recreates the map if setChannelMap stored null, so callers never get null; the live map is
     * returned, so writes through it change this object's state.
     */
    public ConcurrentHashMap<Integer, SubChannel> getChannelMap() {
        if (channelMap == null) channelMap = new ConcurrentHashMap<>();
        return channelMap;
    }

    public void setChannelMap(ConcurrentHashMap<Integer, SubChannel> channelMap) {
        this.channelMap = channelMap;
    }

    public ConcurrentHashMap<Integer, QvPlayerCore> getQvPcMap() {
        if (qvPlayerCoreMap == null) qvPlayerCoreMap = new ConcurrentHashMap<>();
        return qvPlayerCoreMap;
    }

    public void setQvPlayerCoreMap(ConcurrentHashMap<Integer, QvPlayerCore> qvPlayerCoreMap) {
        this.qvPlayerCoreMap = qvPlayerCoreMap;
    }

    public ConcurrentHashMap<Integer, PlayerItem> getPlayerItemMap() {
        if (playerItemMap == null) playerItemMap = new ConcurrentHashMap<>();
        return playerItemMap;
    }

    public void setPlayerItemMap(ConcurrentHashMap<Integer, PlayerItem> playerItemMap) {
        this.playerItemMap = playerItemMap;
    }

    public SparseArray<SpeedCtrl> getSpeedCtrlArray() {
        return speedCtrlArray;
    }

    private void setSpeedCtrlArray(SparseArray<SpeedCtrl> speedCtrlArray) {
        this.speedCtrlArray = speedCtrlArray;
    }

    public SubChannel getChannel(int index) {
        return getChannelMap().get(index);
    }

    public void setChannel(int index, SubChannel subChannel) {
        getChannelMap().put(index, subChannel);
    }

    public void removeChannel(int index) {
        getChannelMap().remove(index);
    }

    public QvPlayerCore getQvPc(int index) {
        return getQvPcMap().get(index);
    }

    public void setQvPc(int index, QvPlayerCore qvPlayerCore) {
        getQvPcMap().put(index, qvPlayerCore);
    }

    /**
     * Never returns null: a window without an item gets a new PlayerItem stored first, and later
     * calls for that position return the same instance.
     */
    public PlayerItem getPlayerItem(int index) {
        PlayerItem item = getPlayerItemMap().get(index);
        if (item == null) {
            item = new PlayerItem();
            getPlayerItemMap().put(index, item);
        }
        return item;
    }

    /**
     * Null means remove, because ConcurrentHashMap rejects null values with a
     * NullPointerException.
     */
    public void setPlayerItem(int index, PlayerItem playerItem) {
        if (playerItem != null) {
            getPlayerItemMap().put(index, playerItem);
        } else {
            getPlayerItemMap().remove(index);
        }
    }

    public void removePlayerItem(int index) {
        getPlayerItemMap().remove(index);
    }

    /**
     * Wraps each channel in the window order produced by getChannelList; empty when no channels
     * are set.
     */
    public List<ChannelCard> getChannelCardList() {
        List<ChannelCard> channelCardList = new ArrayList<>();
        List<SubChannel> channelList = getChannelList();
        for (SubChannel subChannel : channelList) {
            channelCardList.add(new ChannelCard(subChannel));
        }
        return channelCardList;
    }

    /**
     * Reads the field directly, so a null map gives an empty list without creating a map. Keys are
     * copied and sorted so the list follows window order, e.g. keys 4, 0, 2 yield the channels at
     * 0, 2, 4; a key removed between the copy and the get is skipped.
     */
    public List<SubChannel> getChannelList() {
        if (channelMap != null && channelMap.size() != 0) {
            List<SubChannel> channelList = new ArrayList<>();
            Integer[] ignoreCaseArray = new Integer[channelMap.keySet().size()];
            channelMap.keySet().toArray(ignoreCaseArray);
            Arrays.sort(ignoreCaseArray);
            for (Integer key : ignoreCaseArray) {
                SubChannel value = channelMap.get(key);
                if (value != null) {
                    channelList.add(value);
                }
            }
            return channelList;
        }
        return new ArrayList<>();
    }

    public SparseIntArray getChannelRecordTypeArray() {
        if (channelRecordTypeArray == null) {
            channelRecordTypeArray = new SparseIntArray();
        }
        return channelRecordTypeArray;
    }

    public SparseIntArray getReconnectList() {
        return reconnectList;
    }

    public void setReconnectList(SparseIntArray reconnectList) {
        this.reconnectList = reconnectList;
    }

    public SparseIntArray getSmartList() {
        return smartList;
    }

    public void setSmartList(SparseIntArray smartList) {
        this.smartList = smartList;
    }

    public SparseIntArray getSmartLightAbility() {
        return smartLightAbility;
    }

    public void setSmartLightAbility(SparseIntArray smartLightAbility) {
        this.smartLightAbility = smartLightAbility;
    }

    public boolean isNeedCheckSmartLight() {
        return isNeedCheckSmartLight;
    }

    public void setNeedCheckSmartLight(boolean needCheckSmartLight) {
        isNeedCheckSmartLight = needCheckSmartLight;
    }

    public SparseArray<Video> getVideoArray() {
        if (videoArray == null) {
            videoArray = new SparseArray<>();
        }
        return videoArray;
    }

    public void setVideoArray(SparseArray<Video> videoArray) {
        this.videoArray = videoArray;
    }

    public SparseBooleanArray getIsSearchingArray() {
        return isSearchingArray;
    }

    public void setIsSearchingArray(SparseBooleanArray isSearchingArray) {
        this.isSearchingArray = isSearchingArray;
    }

    public SparseBooleanArray getSearchResultFlagArray() {
        return searchResultFlagArray;
    }

    public void setSearchResultFlagArray(SparseBooleanArray searchResultFlagArray) {
        this.searchResultFlagArray = searchResultFlagArray;
    }

    public SparseArray<SearchParam> getSearchParamList() {
        if (searchParamList == null) {
            return new SparseArray<>();
        }
        return searchParamList;
    }

    public void setSearchParamList(SparseArray<SearchParam> searchParamList) {
        this.searchParamList = searchParamList;
    }

    public SparseArray<DeviceAbility> getDevAbilityArray() {
        return devAbilityArray;
    }

    public void setDevAbilityArray(SparseArray<DeviceAbility> devAbilityArray) {
        this.devAbilityArray = devAbilityArray;
    }

    public SparseArray<DevAbilityHs> getDevAbilityHsArray() {
        return devAbilityHsArray;
    }

    public void setDevAbilityHsArray(SparseArray<DevAbilityHs> devAbilityHsArray) {
        this.devAbilityHsArray = devAbilityHsArray;
    }

    /**
     * Reads both channels before writing either, so the first write cannot affect the second. An
     * empty side becomes a removal: with channel A at 0 and none at 3, swapChannel(0, 3) leaves 0
     * empty and A at 3. Equal positions leave the entry as it was.
     */
    public void swapChannel(int dragPos, int dropPos) {
        SubChannel dragChannel = getChannel(dragPos);
        SubChannel dropChannel = getChannel(dropPos);
        if (dropChannel != null) {
            setChannel(dragPos, dropChannel);
        } else {
            removeChannel(dragPos);
        }
        if (dragChannel != null) {
            setChannel(dropPos, dragChannel);
        } else {
            removeChannel(dropPos);
        }
    }

    /**
     * Same read-both-then-write scheme as swapChannel, for player cores; an absent core removes
     * the entry at the other position.
     */
    public void swapQvPlayer(int dragPos, int dropPos) {
        QvPlayerCore dragPc = getQvPc(dragPos);
        QvPlayerCore dropPc = getQvPc(dropPos);
        if (dragPc != null) {
            setQvPc(dropPos, dragPc);
        } else {
            getQvPcMap().remove(dropPos);
        }
        if (dropPc != null) {
            setQvPc(dragPos, dropPc);
        } else {
            getQvPcMap().remove(dragPos);
        }
    }

    /********************************PlayerItem相关的接口**************************************/
    public void swapPlayerItem(int dragPos, int dropPos) {
        // getPlayerItem creates defaults on a miss, so unlike the channel and core swaps, both
        // positions always end up holding an item, a new default one where none existed.
        PlayerItem dragItem = getPlayerItem(dragPos);
        PlayerItem dropItem = getPlayerItem(dropPos);
        setPlayerItem(dropPos, dragItem);
        setPlayerItem(dragPos, dropItem);
    }

    /**
     * Snapshot of each window's needAudio flag; passing the result to initPlayerItemMap rebuilds
     * fresh items carrying the same flags.
     */
    public HashMap<Integer, Boolean> convertNeedAudioMap() {
        HashMap<Integer, Boolean> needAudioMap = new HashMap<>();
        for (Integer key : getPlayerItemMap().keySet()) {
            PlayerItem item = getPlayerItem(key);
            needAudioMap.put(key, item.isNeedAudio());
        }
        return needAudioMap;
    }

    /**
     * 创建所有{@link PlayerItem}
     */
    public void initPlayerItemMap(HashMap<Integer, Boolean> needAudioMap) {
        // Null input is a no-op; nothing is cleared first, so windows missing from needAudioMap
        // keep the item they already have.
        if (needAudioMap == null) {
            return;
        }
        for (Integer key : needAudioMap.keySet()) {
            Boolean needAudio = needAudioMap.get(key);
            // A null flag is read as false instead of failing when unboxed.
            if (needAudio == null) needAudio = false;
            PlayerItem item = new PlayerItem(needAudio);
            setPlayerItem(key, item);
        }
    }

    /**
     * 停止所有播放和录像
     * @return 是否有正在录像的播放器
     */
    public boolean stopAllPc() {
        boolean isNeedSaveRec = false;
        for (Map.Entry<Integer, QvPlayerCore> entry : getQvPcMap().entrySet()) {
            QvPlayerCore qvPlayerCore = entry.getValue();
            if (qvPlayerCore != null) {
                // The recording check comes before stopPlayerCore, so it reflects each core's
                // state while still playing; the cores stay in the map after being stopped.
                if (QvPlayerCoreApi.isRecording(qvPlayerCore)) {
                    isNeedSaveRec = true;
                }
                QvPlayerCoreApi.stopPlayerCore(qvPlayerCore, true);
            }
        }
        // True if any core was recording, e.g. two cores of which one records give true; an empty
        // map gives false.
        return isNeedSaveRec;
    }

    public Video getVideo(int gridPos) {
        Video video = getVideoArray().get(gridPos);
        if (video == null) {
            video = new Video();
            getVideoArray().put(gridPos, video);
        }
        return video;
    }

    /**
     * Same create-on-miss rule as getVideo; putDevAbility replaces the entry, and after
     * removeDevAbility the next get stores a new default.
     */
    public DeviceAbility getDevAbility(int gridPos) {
        DeviceAbility devAbility = getDevAbilityArray().get(gridPos);
        if (devAbility == null) {
            devAbility = new DeviceAbility();
            getDevAbilityArray().put(gridPos, devAbility);
        }
        return devAbility;
    }

    public void putDevAbility(int gridPos, DeviceAbility devAbility) {
        getDevAbilityArray().put(gridPos, devAbility);
    }

    public void removeDevAbility(int gridPos) {
        getDevAbilityArray().remove(gridPos);
    }

    /**
     * Goes through getDevAbilityHs, so asking about a window with no stored abilities stores a new
     * default DevAbilityHs and answers from it.
     */
    public boolean isSupportAbilityHs(int gridPos, int abilityId) {
        DevAbilityHs devAbility = getDevAbilityHs(gridPos);
        return devAbility.isSupportAbility(abilityId);
    }

    @Deprecated
    public DevAbilityHs getDevAbilityHs(int gridPos) {
        DevAbilityHs devAbility = getDevAbilityHsArray().get(gridPos);
        if (devAbility == null) {
            devAbility = new DevAbilityHs();
            getDevAbilityHsArray().put(gridPos, devAbility);
        }
        return devAbility;
    }

    @Deprecated
    public void putDevAbilityHs(int gridPos, DevAbilityHs devAbility) {
        getDevAbilityHsArray().put(gridPos, devAbility);
    }

    @Deprecated
    public void removeDevAbilityHs(int gridPos) {
        getDevAbilityHsArray().remove(gridPos);
    }

    /**
     * Create-on-miss like getVideo; isNormalPlayback reads the array directly and creates nothing.
     */
    public SpeedCtrl getSpeedCtrl(int gridPos) {
        SpeedCtrl speedCtrl = getSpeedCtrlArray().get(gridPos);
        if (speedCtrl == null) {
            speedCtrl = new SpeedCtrl();
            getSpeedCtrlArray().put(gridPos, speedCtrl);
        }
        return speedCtrl;
    }

    public void putSpeedCtrl(int gridPos, SpeedCtrl speedCtrl) {
        getSpeedCtrlArray().put(gridPos, speedCtrl);
    }

    public void removeSpeedCtrl(int gridPos) {
        getSpeedCtrlArray().remove(gridPos);
    }

    /**
     * A window without a SpeedCtrl counts as normal playback; otherwise the stored SpeedCtrl
     * decides.
     */
    public boolean isNormalPlayback(int gridPos) {
        SpeedCtrl speedCtrl = getSpeedCtrlArray().get(gridPos);
        if (speedCtrl == null) {
            return true;
        } else {
            return speedCtrl.isNormalForward();
        }
    }

    /**
     * 获取通道的录像类型
     * @param globalPos 全局位置
     */
    public int getChannelRecordType(int globalPos) {
        // -1 marks a window with no stored record type.
        return getChannelRecordTypeArray().get(globalPos, -1);
    }

    public void setChannelRecordType(int globalPos, int recordType) {
        getChannelRecordTypeArray().put(globalPos, recordType);
    }

    public void removeChannelRecordType(int globalPos) {
        getChannelRecordTypeArray().delete(globalPos);
    }

    public void clearChannelRecordType() {
        getChannelRecordTypeArray().clear();
    }

    /**
     * Unset positions read as -1, and that -1 is then written explicitly: with type 2 at 1 and
     * nothing at 5, swapping stores -1 at 1 and 2 at 5, so an absent entry becomes a stored -1.
     */
    public void swapChannelRecordType(int dragPos, int dropPos) {
        int dragRecType = getChannelRecordType(dragPos);
        int dropRecType = getChannelRecordType(dropPos);
        setChannelRecordType(dragPos, dropRecType);
        setChannelRecordType(dropPos, dragRecType);
    }

    /**
     * Linear scan comparing each core's getAddr with pCamera; returns the first matching key in
     * the map's iteration order, or -1 when nothing matches or the map is empty.
     */
    public int getPcPosByPCamera(long pCamera) {
        for (Integer key : getQvPcMap().keySet()) {
            QvPlayerCore qvPlayerCore = getQvPcMap().get(key);
            if (qvPlayerCore == null) continue;
            if (qvPlayerCore.getAddr() == pCamera) return key;
        }
        return -1;
    }

    public ConcurrentHashMap<String, Boolean> getPlayBackModeMap() {
        return playBackModeMap;
    }

    public ConcurrentHashMap<String, Map<String, com.haibin.calendarview.Calendar>> getPlayerCoreAllTimeCalendarMap() {
        return playerCoreAllTimeCalendarMap;
    }

    /**
     * Key of the player at a window in the per-player maps: "cid,channelNo"; "" without a player.
     */
    public String getQvPlayerChannelName(int gridPos) {
        QvPlayerCore pc = getQvPc(gridPos);
        return pc == null ? "" : pc.getCid() + "," + pc.getChannelNo();
    }

    /**
     * The search settings of a window; a window without any gets the default (all record types,
     * today) stored.
     */
    public SearchParam getSearchParam(int gridPos) {
        SearchParam searchParam = getSearchParamList().get(gridPos);
        if (searchParam == null) {
            searchParam = SearchParam.getDefaultInstance();
            setSearchParam(gridPos, searchParam);
        }
        return searchParam;
    }

    /**
     * Recreates the array if it was set to null, unlike getSearchParamList, so the stored value is
     * kept.
     */
    public void setSearchParam(int gridPos, SearchParam searchParam) {
        if (searchParamList == null) searchParamList = new SparseArray<>();
        searchParamList.put(gridPos, searchParam);
    }

    /**
     * 根据播放器位置获取其对应的设备
     * @param gridPos 播放器位置
     * @return 播放器位置对应的设备数据
     */
    public Device getDevice(int gridPos) {
        // Null when the window has no channel; otherwise the result is whatever DeviceManager
        // returns for the channel's uid.
        SubChannel channel = this.getChannel(gridPos);
        if (channel == null) return null;
        return DeviceManager.getDevice(channel.getUid());
    }
}
