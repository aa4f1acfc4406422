/*
 * Resolves and caches HTTPS service URLs per service type and region group, and tracks which
 * region is currently connected. init registers the service types and a P2P query listener that
 * stores changed URLs through SpUtil, notifies listeners and feeds DownChannelManager. Lookups
 * such as getCurrentService pick a region with getServiceRegionId, return a cached URL when one
 * exists, and otherwise ask the P2P manager for that one type and cache the answer.
 * researchCurrentService batches re-query requests behind a random delay, and switchToTargetGroup
 * changes the connected region. init must run before notifications arrive, and isP2pInitFinish
 * must be true before uncached lookups can query.
 */
package com.taltalia.qvweb.userauth;

import android.text.TextUtils;

import com.taltalia.p2p.QvQueryServiceCallback;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.publico.utils.DataUtil;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.taltalia.qvweb.publico.utils.SpUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

/*
 * 描述：访问服务地址相关管理类，包括查询服务地址等
 */

public class QvLocationManager {

    /**
     * Holder idiom: the instance is built once, when getInstance first touches this class.
     */
    private static class SingletonHolder {
        private static final QvLocationManager instance = new QvLocationManager();
    }

    /**
     * Notified on the main thread only when a stored URL or CA flag changes; a listener added
     * twice is called twice.
     */
    private final List<OnServiceInfoChangeListener> onServiceInfoChangeListenerList = new ArrayList<>();
    /**
     * Maps a service type to whether its URL is shared across regions (stored under region 0) or
     * kept per connected region; unknown types count as per-region.
     */
    private final Map<Integer, Boolean> serviceTypeMap = new HashMap<>();
    private int currentIpRegionId;
    /**
     * Zero means no region is connected yet; the first query notification then picks one.
     */
    private int currentConnectRegionId = 0;
    private int currentIpTypeMask;
    private int currentRegionTypeMask;
    /**
     * Types gathered by researchCurrentService until its timer fires, then reset to 0.
     */
    private int reSearchTypeMask;
    /**
     * Non-null and not disposed while a delayed re-search is pending, which blocks scheduling
     * another.
     */
    private Disposable reDisposable;
    /**
     * Zero until the first re-search, which makes the first run use the full type mask instead of
     * the gathered one.
     */
    private long reSearchLastTime;
    /**
     * These bounds are replaced from notifications only by values at or above 10000 and 5000.
     */
    private long reSearchMaxTime = 10000;
    private long reSearchMinTime = 5000;
    /**
     * Set when any requested type is per-region, so the re-search targets the connected region
     * instead of the IP region.
     */
    private boolean researchServiceHaveAuthRegion;
    /**
     * Until set to true, uncached lookups fail at once with -10050.
     */
    public boolean isP2pInitFinish = false;


    private QvLocationManager() {

    }

    public static QvLocationManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Scales Math.random into [min, max] and clamps the result; for (0, 30000) with a random 0.5
     * it returns 15000.
     */
    private long getRandomValue(long min, long max) {
        long value = (long) (min + Math.random() * (max - min));
        return Math.min(Math.max(min, value), max);
    }

    public void addOnServiceInfoChangeListener(OnServiceInfoChangeListener listener) {
        onServiceInfoChangeListenerList.add(listener);
    }

    /**
     * A later call for the same type overwrites the map entry but leaves the flag set in the other
     * mask.
     */
    public void addQueryServiceType(int typeIdx, boolean isIpRegion) {
        serviceTypeMap.put(typeIdx, isIpRegion);
        if (isIpRegion) {
            currentIpTypeMask = DataUtil.setIntState(currentIpTypeMask, typeIdx, true);
        } else {
            currentRegionTypeMask = DataUtil.setIntState(currentRegionTypeMask, typeIdx, true);
        }
    }

    /**
     * Only the persisted group id is reset; currentIpRegionId in memory keeps its value until the
     * next init.
     */
    public void clearCache() {
        SpUtil.getInstance().setAddressGroupId(0);
    }

    public int getCurrentIpRegionId() {
        return currentIpRegionId;
    }

    public int getCurrentRegionId() {
        return currentConnectRegionId;
    }

    /**
     * Cold Observable on the io scheduler; the lookup runs again for each subscription.
     */
    public Observable<String> getCurrentService(int type) {
        int regionId = getServiceRegionId(type);
        return queryTargetService(regionId, type);
    }

    /**
     * The listener may run synchronously on the caller's thread when the URL is already cached.
     */
    public void getCurrentService(int type, LoadListener<String> listener) {
        int regionId = getServiceRegionId(type);
        queryTargetService(regionId, type, listener);
    }

    public Observable<Pair<String, Boolean>> queryTargetServiceEx(int regionId, int serviceType) {
        // Emits one (url, needsCA) pair and completes, or errors with the result code.
        return Observable.<Pair<String, Boolean>>create(emitter -> queryTargetServiceEx(regionId, serviceType, result -> {
                    if (result.retSuccess()) {
                        emitter.onNext((Pair<String, Boolean>) result.getResult());
                        emitter.onComplete();
                    } else {
                        EmitterUtils.onError(emitter, result.getCode());
                    }
                })).subscribeOn(Schedulers.io());
    }

    /**
     * Like getCurrentService, but falls back to persisted region ids when the current one is
     * unset.
     */
    public Observable<String> getCurrentServiceLastRegion(int type) {
        int regionId = getServiceRegionIdLastRegion(type);
        return queryTargetService(regionId, type);
    }

    public String getCurrentUrl(int type) {
        // For shared types getServiceUrl ignores the region, so this also works for them.
        return getServiceUrl(type, currentConnectRegionId);
    }

    public boolean getCurrentUrlNeedCA(int type) {
        // A stored URL version of 1 means CA verification is needed.
        return getServiceUrlVersion(type, currentConnectRegionId) == 1;
    }

    /**
     * 获取上次连接的区域ID
     */
    public int getLastRegionId() {
        return SpUtil.getInstance().getLastConnectRegionId();
    }

    public int getServiceRegionId(int type) {
        return isServiceIpRegion(type) ? currentIpRegionId : currentConnectRegionId;
    }

    public int getServiceRegionIdLastRegion(int type) {
        boolean isIpRegion = isServiceIpRegion(type);
        int rid = isIpRegion ? currentIpRegionId : currentConnectRegionId;
        // Example: a per-region type with currentConnectRegionId 0 falls back to the persisted
        // last connect region.
        if (rid <= 0) {
            // 当前区域无效时，使用缓存的区域ID
            rid = isIpRegion ? SpUtil.getInstance().getAddressGroupId() : QvLocationManager.getInstance().getLastRegionId();
            LogUtil.i("reset region:" + rid + "    ,getServiceRegionIdLastRegion:" + type
                    + " " + currentIpRegionId + " " + currentConnectRegionId + "  " + isIpRegion);
        }
        // A negative persisted value is clamped, so the result is never below 0.
        if (rid < 0) {
            rid = 0;
            LogUtil.i("set region 0");
        }
        return rid;
    }

    public String getServiceUrl(int typeidx, int regionId) {
        boolean isIpRegion = isServiceIpRegion(typeidx);
        // Shared types are read from region 0, so every region sees one URL for them.
        if (isIpRegion) {
            return SpUtil.getInstance().getServiceUrl(0, typeidx);
        } else {
            return SpUtil.getInstance().getServiceUrl(regionId, typeidx);
        }
    }

    public int getServiceUrlVersion(int typeidx, int regionId) {
        boolean isIpRegion = isServiceIpRegion(typeidx);
        if (isIpRegion) {
            return SpUtil.getInstance().getServiceUrlVersion(0, typeidx);
        } else {
            return SpUtil.getInstance().getServiceUrlVersion(regionId, typeidx);
        }

    }

    public int getTypeMask(boolean serviceIpRegion) {
        // Without P2P V2 the fixed mask 7 is used, whatever types are registered.
        if (SDKConfig.isP2PV2()) {
            return serviceIpRegion ? currentIpTypeMask : currentRegionTypeMask;
        } else {
            return 7;
        }
    }

    /**
     * Each type is registered as shared and then as per-region; the second call wins in the map,
     * so 0, 1 and 8 end up per-region while both masks have their flags set.
     */
    public void init() {
        currentIpRegionId = SpUtil.getInstance().getAddressGroupId();
        addQueryServiceType(0, true);
        addQueryServiceType(0, false);
        addQueryServiceType(1, true);
        addQueryServiceType(1, false);
        addQueryServiceType(8, true);
        addQueryServiceType(8, false);

        // Fields are updated on the callback thread; URL comparison, storage and notification are
        // posted to the main thread.
        SDKVariates.getP2PManager().setOnServiceQueryListener(info -> {
            if (info == null) return;
            //域名所在分组ID
            if (info.getCurrentIpGroupId() > 0 || currentIpRegionId <= 0) {
                if (currentIpRegionId != info.getCurrentIpGroupId()) {
                    currentIpRegionId = info.getCurrentIpGroupId();
                    SpUtil.getInstance().setAddressGroupId(info.getCurrentIpGroupId());
                }
            }
            if (info.getReSearchMaxTime() >= 10000) {
                reSearchMaxTime = info.getReSearchMaxTime();
            }
            if (info.getReSearchMinTime() >= 5000) {
                reSearchMinTime = info.getReSearchMinTime();
            }

            RxJavaUtils.RunOnMainThread(() -> {
                LogUtil.i("ADDRESS_CURRENT_IP_GROUP_ID=======> " + info.getCurrentIpGroupId());
                String newUrl = !TextUtils.isEmpty(info.getHttpsAddress()) ? info.getHttpsAddress() : "https://" + info.getHttpsUrl() + ":" + info.getHttpsPort() + "/";
                int newCaFlag = info.getUrlVersion();
                // A type 0 URL for the connected group goes to DownChannelManager even when it has
                // not changed.
                if (info.getType() == 0 && info.getGroupId() == currentConnectRegionId) {
                    DownChannelManager.getInstance().changeService(newUrl, info.getGroupId(), info.getUrlVersion() == 1);
                }

                //compare
                String oldUrl;
                int oldCaFlag;
                // Reads the old value under the same key the save below uses, so the comparison
                // matches what is stored.
                if (isServiceIpRegion(info.getType())) {
                    oldUrl = SpUtil.getInstance().getServiceUrl(0, info.getType());
                    oldCaFlag = SpUtil.getInstance().getServiceUrlVersion(0, info.getType());
                } else {
                    oldUrl = SpUtil.getInstance().getServiceUrl(info.getGroupId(), info.getType());
                    oldCaFlag = SpUtil.getInstance().getServiceUrlVersion(info.getGroupId(), info.getType());
                }
                // Saves and notifies only when the URL or the CA flag differs.
                if (!Objects.equals(newUrl, oldUrl) || oldCaFlag != newCaFlag) {
                    //save
                    if (isServiceIpRegion(info.getType())) {
                        SpUtil.getInstance().setServiceUrl(0, info.getType(), newUrl, newCaFlag);
                    } else {
                        SpUtil.getInstance().setServiceUrl(info.getGroupId(), info.getType(), newUrl, newCaFlag);
                    }
                    // 通知监听者
                    for (OnServiceInfoChangeListener listener : onServiceInfoChangeListenerList) {
                        // Listeners receive the notification's group id even for shared types,
                        // which are stored under region 0.
                        listener.onChange(info.getType(), info.getGroupId(), newUrl);
                    }
                }
                // When no region is connected, the notified group is adopted; a group of 0 makes
                // switchToTargetGroup fall back to the IP region.
                if (currentConnectRegionId <= 0) {
                    switchToTargetGroup(info.getGroupId());
                }
            });
        });
    }

    public boolean isServiceIpRegion(int typeIdx) {
        Boolean isIp = serviceTypeMap.get(typeIdx);
        // Avoids unboxing null for unregistered types.
        return isIp != null ? isIp : false;
    }

    public void removeOnServiceInfoChangeListener(OnServiceInfoChangeListener listener) {
        onServiceInfoChangeListenerList.remove(listener);
    }

    public void removeQueryServiceType(int typeIdx) {
        // The map entry is kept, so the type still reports its kind after removal.
        if (isServiceIpRegion(typeIdx)) {
            currentIpTypeMask = DataUtil.setIntState(currentIpTypeMask, typeIdx, false);
        } else {
            currentRegionTypeMask = DataUtil.setIntState(currentRegionTypeMask, typeIdx, false);
        }
    }

    public void researchCurrentService(int... types) {
        LogUtil.i("researchCurrentService type: " + Arrays.toString(types));

        // Types gather even when the UST link is down, so the next call that gets through queries
        // them too.
        for (int type : types) {
            reSearchTypeMask = DataUtil.setIntState(reSearchTypeMask, type, true);
            if (!isServiceIpRegion(type)) {
                researchServiceHaveAuthRegion = true;
            }
        }

        if (!SDKVariates.getP2PManager().isConnectUst()) {
            LogUtil.i("wait connect ust...");
            return;
        }
        // While a timer is pending, new types only join the mask, which the timer reads when it
        // fires.
        if (reDisposable != null && !reDisposable.isDisposed())
            LogUtil.i("已经在等待重新寻址中");
        else {
            // Captured before reSearchLastTime is updated, so the very first call gives false.
            boolean research = reSearchLastTime > 0;
            long wait = 0;
            // Example: with a random 12000, a search 8000 ms ago waits 12000 ms, but one 20000 ms
            // ago runs at once; the first call also runs at once, since reSearchLastTime is 0.
            long randomValue = getRandomValue(0, 1000 * 30);

            // 距上次寻址过近时随机延迟
            if (System.currentTimeMillis() - reSearchLastTime <= randomValue) {
                wait = randomValue;
            }

            reSearchLastTime = System.currentTimeMillis();

            LogUtil.i("reSearch wait time: " + wait);

            Observable.timer(wait, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Stored so that calls made while waiting see a pending re-search.
                            reDisposable = d;
                        }

                        @Override
                        public void onNext(@NonNull Long value) {
                            reDisposable = null;

                            // Any per-region type sends the query to the connected region,
                            // otherwise to the IP region.
                            int rid = !researchServiceHaveAuthRegion ? currentIpRegionId : currentConnectRegionId;

                            LogUtil.i("authRegion:" + researchServiceHaveAuthRegion + " research region id: " + rid + " is research:" + research);

                            if (research) {
                                startQueryTargetService(rid, reSearchTypeMask);
                            } else {
                                // The first re-search queries every registered type of that kind,
                                // not only the requested ones.
                                startQueryTargetService(rid, getTypeMask(!researchServiceHaveAuthRegion));
                            }

                            // Cleared after the query is issued so the next batch starts empty.
                            reSearchTypeMask = 0;
                            researchServiceHaveAuthRegion = false;
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            reDisposable = null;
                            LogUtil.printStackTrace(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    public void resetCurrentConnectRegionId() {
        // The next query notification will then pick a region.
        currentConnectRegionId = 0;
    }

    public void setCacheFail(int regionId, int typeIdx) {
        LogUtil.i("setCacheFail, group id: " + regionId + " ,type: " + typeIdx);
        // The given region is used as is; shared types are stored under region 0.
        SpUtil.getInstance().clearServiceUrl(regionId, typeIdx);
    }

    public void switchToCurrent() {
        LogUtil.i("switchToCurrent: " + currentConnectRegionId + " " + currentIpRegionId);
        // Switches only when the connected region differs from the IP region.
        if (currentConnectRegionId != currentIpRegionId) {
            switchToTargetGroup(currentIpRegionId);
        }
    }

    /**
     * 切换到目标区域
     */
    public void switchToTargetGroup(int groupId) {
        LogUtil.i("switchToTargetGroup: " + groupId, " ,current: " + currentConnectRegionId);
        // Zero means use the IP region. If that is also 0 the current region is kept, and the
        // check below returns; if it is negative, the full per-region mask is queried for region 0
        // and no switch happens.
        if (groupId == 0) {
            LogUtil.i("currentIpRegionId: " + currentIpRegionId);
            groupId = currentIpRegionId;
            if (groupId > 0) {
                LogUtil.i("target group change: " + groupId);
            } else if (groupId == 0) {
                groupId = currentConnectRegionId;
                LogUtil.i("target group change current: " + groupId);
            } else {
                startQueryTargetService(0, getTypeMask(false));
                return;
            }
        }

        // Returns when already connected, so the down channel is not restarted.
        if (currentConnectRegionId == groupId) {
            return;
        }

        currentConnectRegionId = groupId;
        // Persisted so getServiceRegionIdLastRegion can fall back to it later.
        SpUtil.getInstance().setLastConnectRegionId(groupId);

        // The type 0 URL and its CA flag drive the down channel.
        String httpsUrl = getServiceUrl(0, currentConnectRegionId);
        boolean urlVersion = getServiceUrlVersion(0, currentConnectRegionId) == 1;

        if (!TextUtils.isEmpty(httpsUrl)) {
            DownChannelManager.getInstance().changeService(httpsUrl, currentConnectRegionId, urlVersion);
        } else {
            // Without a cached URL the channel is cleared and stopped; the query answer arrives
            // through the init listener, which restarts it for the connected group.
            DownChannelManager.getInstance().clearService();
            DownChannelManager.getInstance().stop();
            int ret = SDKConfig.isP2PV2() ? startQueryTargetService(groupId, getTypeMask(false)) : SDKVariates.getP2PManager().queryAccountServiceAddress(groupId);
            LogUtil.i("query ret: " + ret);
        }
    }

    private int startQueryTargetService(int regionId, int typeMask, QvQueryServiceCallback callback) {
        // Returns the P2P manager's code; callers treat a value at or below 0 as failure.
        int ret = SDKVariates.getP2PManager().queryServiceAddress(typeMask, regionId, callback);
        LogUtil.i("startQueryTargetService group id: " + regionId + " ,type mask: " + typeMask + " ,ret: " + ret);
        return ret;
    }

    /**
     * 查询服务地址及是否需要CA校验
     */
    public void queryTargetServiceEx(int regionId, int typeIdx, LoadListener<Pair<String, Boolean>> listener) {
        // Answers from the cache first, with no P2P call.
        String url = getServiceUrl(typeIdx, regionId);
        int caFlag = getServiceUrlVersion(typeIdx, regionId);
        boolean isCa = caFlag == 1;

        if (!TextUtils.isEmpty(url)) {
            listener.onResult(new QvResult<Pair<String, Boolean>>(new Pair<>(url, isCa)));
            return;
        }

        // Asks only for the requested type.
        int typeMask = DataUtil.setIntState(0, typeIdx, true);

        if (!isP2pInitFinish) {
            LogUtil.i("queryTargetService fail p2p not init finish  groupId:" + regionId + "  type:" + typeIdx);
            listener.onResult(new QvResult<Pair<String, Boolean>>(-10050));
            return;
        }

        int ret = startQueryTargetService(regionId, typeMask, infos -> {
            // Accepted only if the first entry matches the requested type and has an address;
            // otherwise the listener gets -10022.
            if (infos != null && infos.length >= 1 && infos[0].getType() == typeIdx && infos[0].haveAddress()) {
                String serviceUrl = infos[0].getHttpsAddress();
                int caFlag1 = infos[0].getUrlVersion();

                // Shared types are saved under region 0 to match the key getServiceUrl reads.
                if (isServiceIpRegion(typeIdx)) {
                    SpUtil.getInstance().setServiceUrl(0, typeIdx, serviceUrl, caFlag1);
                } else {
                    SpUtil.getInstance().setServiceUrl(regionId, typeIdx, serviceUrl, caFlag1);
                }

                listener.onResult(new QvResult<Pair<String, Boolean>>(new Pair<>(serviceUrl, caFlag1 == 1)));
            } else {
                listener.onResult(new QvResult<Pair<String, Boolean>>(-10022));
            }
        });

        // A rejected start is reported to the listener as -10050.
        if (ret <= 0) {
            LogUtil.i("queryTargetService fail:" + ret + "  groupId:" + regionId + "  type:" + typeIdx);
            listener.onResult(new QvResult<Pair<String, Boolean>>(-10050));
        }
    }

    public Observable<String> queryTargetService(int regionId,int type){
        // The lookup starts on each subscription, on the io scheduler.
        return Observable.<String>create(emitter -> {
            queryTargetService(regionId, type, result -> {
                if (result.retSuccess()) {
                    emitter.onNext(result.getResult());
                    emitter.onComplete();
                } else {
                    EmitterUtils.onError(emitter, result.getCode());
                }
            });
        }).subscribeOn(Schedulers.io());
    }

    public void queryTargetService(int regionId,int type,LoadListener<String> listener){
        // Same flow as queryTargetServiceEx, but only the URL is returned.
        String url = getServiceUrl(type, regionId);

        if (!TextUtils.isEmpty(url)) {
            listener.onResult(new QvResult<String>(url));
            return;
        }

        int typeMask = DataUtil.setIntState(0, type, true);

        if (!isP2pInitFinish){
            LogUtil.i("queryTargetService fail p2p not init finish  groupId:" + regionId + "  type:" + type);
            listener.onResult(new QvResult<String>(-10050));
            return;
        }

        int ret = startQueryTargetService(regionId, typeMask, infos -> {
            if (infos != null && infos.length >= 1 && infos[0].getType() == type && infos[0].haveAddress()) {
                String serviceUrl = infos[0].getHttpsAddress();
                int caFlag = infos[0].getUrlVersion();

                if (isServiceIpRegion(type)) {
                    SpUtil.getInstance().setServiceUrl(0, type, serviceUrl, caFlag);
                } else {
                    SpUtil.getInstance().setServiceUrl(regionId, type, serviceUrl, caFlag);
                }

                listener.onResult(new QvResult<>(serviceUrl));
            } else {
                listener.onResult(new QvResult<String>(-10022));
            }
        });

        if (ret <= 0) {
            LogUtil.i("queryTargetService fail:" + ret + "  groupId:" + regionId + "  type:" + type);
            listener.onResult(new QvResult<String>(-10050));
        }
    }

    private int startQueryTargetService(int regionId, int typeMask) {
        // No callback; results come back through the service query listener set up in init.
        int ret = SDKVariates.getP2PManager().queryServiceAddress(typeMask, regionId);
        LogUtil.i("startQueryTargetService group id: " + regionId + " ,type mask: " + typeMask + " ,ret: " + ret);
        return ret;
    }

    /**
     * Called on the main thread with the notification's type, group id and new URL.
     */
    public interface OnServiceInfoChangeListener {
        void onChange(int type, int regionId, String httpsUrl);
    }
}
