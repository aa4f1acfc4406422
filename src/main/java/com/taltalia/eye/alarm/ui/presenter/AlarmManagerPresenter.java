/*
 * The view calls the query methods, and the presenter chains the model's Observables, switches to
 * the main thread and hands the view copies of mAlarmInfoList. That list is shared state: message
 * pages and device rows both replace it, and setReadMessage indexes into it by position. Paging
 * keeps two cursors, a row offset for the first cloud and a page number for the HS cloud; a
 * refresh resets both and raises a generation counter so late answers are dropped. Bulk read and
 * delete calls end in afterRead or afterDelete, which reset the view's selection and reload the
 * page.
 */
package com.taltalia.eye.alarm.ui.presenter;

import android.text.TextUtils;

import com.taltalia.common.entity.AlarmMsgFilter;
import com.taltalia.eye.alarm.R;
import com.taltalia.eye.alarm.entity.AlarmInfo;
import com.taltalia.eye.alarm.entity.AlarmInfoRequest;
import com.taltalia.eye.alarm.ui.contract.AlarmManagerContract;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.helper.LocalReadAlarmHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvTimeUtils;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.velvelix.mvpart.mvp.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Joins the alarm center's pages with the alarm server(s): pages of messages of the first cloud and
 * of the HS cloud merged newest first, the per-device list with unread counts, unread badges, read
 * state, delete, and the clip and picture of an alarm. Keeps the rows it last showed, so that a row
 * can be marked read by its position.
 */
public class AlarmManagerPresenter extends BasePresenter<AlarmManagerContract.Model, AlarmManagerContract.View>
        implements AlarmManagerContract.Presenter {
    /** Rows a page asks for; a page this full means there may be more. */
    public static final int PAGE_SIZE = 15;
    /** Devices the unread list asks for at once. */
    private static final int DEVICE_PAGE_SIZE = 100;
    /** Record state of a read message. */
    private static final int STATE_READ = 1;
    /** Page the HS cloud starts from. */
    private static final int HS_FIRST_PAGE = 1;
    /**
     * Item types set on rows: ROW_EVENT for first-cloud rows of any tab but 1, ROW_DEVICE for the
     * by-device list, and ROW_RING for tab 1. The view tells rows apart by these values.
     */
    private static final int ROW_EVENT = 2;
    private static final int ROW_DEVICE = 3;
    private static final int ROW_RING = 4;

    /**
     * Holds the rows last shown, either messages or device rows. The view only ever gets copies,
     * so positions given back to setReadMessage refer to this list as it was last shown.
     */
    private final List<AlarmInfo> mAlarmInfoList = new ArrayList<>();
    /**
     * mQvIndex is the first cloud's offset, counting rows received; two full pages make it 30.
     * mHsPage is the next HS page, starting at 1 and raised after each round that asked the HS
     * cloud.
     */
    private int mQvIndex;
    private int mHsPage = HS_FIRST_PAGE;
    /** 0 idle, 1 a refresh running, 2 a further page running. */
    private int mListQueryState;
    /** Counts refreshes; a page answered under an older count is dropped. */
    private int mListQueryGen;

    public AlarmManagerPresenter(AlarmManagerContract.Model model, AlarmManagerContract.View rootView) {
        super(model, rootView);
    }

    // ------------------------------------------------------------------ lists

    /**
     * The first cloud is asked unless the filter names an HS device only; the HS cloud is asked
     * too when the filter names an HS device, or names no device and the account has HS devices.
     */
    @Override
    public void queryAlarmMsgList(boolean isRefresh, AlarmMsgFilter filter, AlarmInfoRequest request, int tabType) {
        // A null filter is ignored, and the view gets no answer.
        if (filter == null) {
            return;
        }
        // state also serves as the view's mode: 1 for a refresh, 2 for a further page. A second
        // call of the same kind while one runs is dropped; a call of the other kind goes ahead.
        int state = isRefresh ? 1 : 2;
        if (mListQueryState == state) {
            LogUtil.i("already querying alarm msg list " + mListQueryState);
            return;
        }
        mListQueryState = state;
        // A refresh restarts both cursors and raises the generation, so answers of earlier queries
        // are ignored in both callbacks.
        if (isRefresh) {
            mListQueryGen++;
            mQvIndex = 0;
            mHsPage = HS_FIRST_PAGE;
        }
        int gen = mListQueryGen;
        // Cloud type 2 asks only the HS cloud. Cloud type 0 asks both clouds when the account has
        // HS P2P devices. Any other value, such as 1, asks only the first cloud.
        int cloudType = filter.getFilterCloudType();
        boolean queryQv = cloudType != 2;
        boolean queryHs = cloudType == 2 || (cloudType == 0 && DeviceManager.haveHsP2pDevice());
        // A cloud that is not asked contributes an empty list, so zip always pairs one page from
        // each source. toRows throws on a failed first-cloud answer, which sends the whole round,
        // HS rows included, to onCustomError.
        Observable<List<AlarmInfo>> qv = queryQv
                ? getM().queryQvAlarmList(mQvIndex, PAGE_SIZE, filter, tabType).map(result -> toRows(result, tabType))
                : Observable.just(Collections.<AlarmInfo>emptyList());
        Observable<List<AlarmInfo>> hs = queryHs
                ? getM().queryHsAlarmList(mHsPage, PAGE_SIZE, filter)
                : Observable.just(Collections.<AlarmInfo>emptyList());
        // Index 0 holds the first cloud's rows and index 1 the HS rows; onCustomNext relies on
        // this order.
        Observable.zip(qv, hs, (qvRows, hsRows) -> {
            List<List<AlarmInfo>> pages = new ArrayList<>(2);
            pages.add(qvRows);
            pages.add(hsRows);
            return pages;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<List<List<AlarmInfo>>>(this, false) {
                    @Override
                    public void onCustomNext(List<List<AlarmInfo>> pages) {
                        // The answer belongs to a refresh that has since been superseded. It is
                        // dropped without touching the state, because the newer query owns it.
                        if (gen != mListQueryGen) {
                            return;
                        }
                        mListQueryState = 0;
                        List<AlarmInfo> qvRows = pages.get(0);
                        List<AlarmInfo> hsRows = pages.get(1);
                        // Further pages are appended and the whole list is re-sorted, so rows of
                        // the two clouds interleave by time, not by page.
                        if (isRefresh) {
                            mAlarmInfoList.clear();
                        }
                        mAlarmInfoList.addAll(qvRows);
                        mAlarmInfoList.addAll(hsRows);
                        sortNewestFirst(mAlarmInfoList);
                        // The offset advances by the rows actually received: 15 rows after a page
                        // of 9 gives 24. The HS page advances only when the HS cloud was asked.
                        mQvIndex += qvRows.size();
                        if (queryHs) {
                            mHsPage++;
                        }
                        // The cursors and the list are updated even with no view attached, so the
                        // next page continues from the right place.
                        if (!isViewAttached()) {
                            return;
                        }
                        getV().showAlarmMsgListView(state, new ArrayList<>(mAlarmInfoList));
                        // Load-more is re-evaluated only after a further page, and a full page
                        // from either cloud keeps it on. qv 15 with hs 3 enables it; qv 7 with hs
                        // 0 disables it.
                        if (!isRefresh) {
                            getV().setListViewLoadMoreEnable(qvRows.size() >= PAGE_SIZE || hsRows.size() >= PAGE_SIZE);
                        }
                        // Every list load also asks the view to rebuild its unread badge.
                        getV().refreshUnReadNumber();
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        // A failed refresh shows an empty list. A failed further page shows the
                        // rows already held, and the cursors stay unchanged so the same page can
                        // be asked for again.
                        super.onCustomError(e);
                        if (gen != mListQueryGen) {
                            return;
                        }
                        mListQueryState = 0;
                        if (isRefresh) {
                            mAlarmInfoList.clear();
                        }
                        if (isViewAttached()) {
                            getV().showAlarmMsgListView(state, new ArrayList<>(mAlarmInfoList));
                        }
                    }
                });
    }

    /**
     * Rows of a page of the first cloud: events or calls as the tab asks. A failed query is an
     * error (its code in the message).
     */
    private List<AlarmInfo> toRows(QvResult<QvAlarmMsg> result, int tabType) {
        // Throwing inside map turns the Observable into an error whose message ends with the code
        // in parentheses.
        if (!result.retSuccess()) {
            throw new IllegalStateException(getString(R.string.key_ret_fail) + "(" + result.getCode() + ")");
        }
        List<AlarmInfo> rows = new ArrayList<>();
        QvAlarmMsg msg = result.getResult();
        if (msg == null || msg.getList() == null) {
            return rows;
        }
        for (QvAlarmMsgItem item : msg.getList()) {
            if (item == null) continue;
            AlarmInfo info = new AlarmInfo(item);
            // Tab 1 rows get ROW_RING, and every other tab gets ROW_EVENT.
            info.setItemType(tabType == 1 ? ROW_RING : ROW_EVENT);
            rows.add(info);
        }
        return rows;
    }

    /**
     * The format is built once per sort, not once per comparison. Comparing o2 before o1 orders
     * the list by parsed time, newest first. Collections.sort is stable, so rows with equal times
     * keep their order.
     */
    private static void sortNewestFirst(List<AlarmInfo> list) {
        SimpleDateFormat format = QvTimeUtils.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Collections.sort(list, (o1, o2) -> Long.compare(
                QvTimeUtils.string2Milliseconds(o2.getTime(), format),
                QvTimeUtils.string2Milliseconds(o1.getTime(), format)));
    }

    /**
     * One row a device whose alarms the user may see, with its unread count and newest message
     * from the alarm server.
     */
    @Override
    public void queryAlarmMsgDeviceUnreadList(boolean isRefresh, AlarmMsgFilter filter, int tabType) {
        // Always asks for the first page of up to DEVICE_PAGE_SIZE devices; the isRefresh flag
        // only picks the view mode later.
        getM().queryDeviceUnreadList(0, DEVICE_PAGE_SIZE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<QvResult<QvAlarmMsg>>(this, false) {
                    @Override
                    public void onCustomNext(QvResult<QvAlarmMsg> result) {
                        // Keyed by device id, so when two items share a device the later one wins.
                        // A failed answer leaves the map empty, and the rows are still shown, just
                        // without counts.
                        Map<String, QvAlarmMsgItem> unread = new HashMap<>();
                        if (result.retSuccess() && result.getResult() != null && result.getResult().getList() != null) {
                            for (QvAlarmMsgItem item : result.getResult().getList()) {
                                if (item != null) unread.put(item.getDevId(), item);
                            }
                        } else {
                            LogUtil.i("getDeviceUnreadRecord ret = " + result.getCode());
                        }
                        showDeviceRows(isRefresh, filter, unread);
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        // A failed request shows the same rows as the no-network path.
                        showDeviceRows(isRefresh, filter, Collections.emptyMap());
                    }
                });
    }

    /**
     * Without a network the device rows are shown without counts.
     */
    @Override
    public void queryAlarmMsgDeviceUnreadListNoNet(boolean isRefresh, AlarmMsgFilter filter, int tabType) {
        showDeviceRows(isRefresh, filter, Collections.emptyMap());
    }

    /**
     * Rebuilds mAlarmInfoList as one row for each alarm-capable device from DeviceManager, in that
     * list's order.
     */
    private void showDeviceRows(boolean isRefresh, AlarmMsgFilter filter, Map<String, QvAlarmMsgItem> unread) {
        mAlarmInfoList.clear();
        List<String> chosen = filter == null ? Collections.emptyList() : filter.getQvDevIdList();
        for (Device device : DeviceManager.getSupportAlarmDeviceList()) {
            // An empty or absent device list in the filter keeps every device; a list of ["A"]
            // keeps only device A's row.
            if (!chosen.isEmpty() && !chosen.contains(device.getCid())) continue;
            QvAlarmMsgItem item = unread.get(device.getCid());
            // A device the server did not list gets a placeholder item with its id and an empty
            // time.
            if (item == null) {
                item = new QvAlarmMsgItem();
                item.setDevId(device.getCid());
                item.setTime("");
            }
            AlarmInfo info = new AlarmInfo(item);
            info.setItemType(ROW_DEVICE);
            info.setDevice(device);
            info.setChName(device.getDeviceName());
            // Cloud type 2 for HS devices and 1 for the rest, the same values setReadMessage
            // checks.
            info.setCloudType(device.isHsCloudDevice() ? 2 : 1);
            mAlarmInfoList.add(info);
        }
        if (isViewAttached()) {
            // Mode 1 for a refresh and 2 otherwise, and the page's unread badge is set to zero.
            getV().showDeviceAlarmMsgListView(isRefresh ? 1 : 2, new ArrayList<>(mAlarmInfoList));
            getV().showAlarmMsgUnRead(0, 0);
        }
    }

    /**
     * The unread count of the filter (only the count is read from the answer).
     */
    @Override
    public void queryAlarmMsgUnread(boolean isRefresh, AlarmMsgFilter filter, AlarmInfoRequest request) {
        // Filters of cloud type 2 get no badge update, since only the first cloud is asked for a
        // count.
        if (filter == null || request == null || filter.getFilterCloudType() == 2) {
            return;
        }
        // Copies the time range, event types, devices, channels and answered flag. Read state,
        // status and cloud type are left at the new filter's values.
        AlarmMsgFilter unreadFilter = new AlarmMsgFilter();
        unreadFilter.setBeginTime(filter.getBeginTime());
        unreadFilter.setEndTime(filter.getEndTime());
        unreadFilter.getEventType().addAll(filter.getEventType());
        unreadFilter.setQvDevIdList(filter.getQvDevIdList());
        unreadFilter.setDeviceId(filter.getDeviceId());
        unreadFilter.setChannelNoList(filter.getChannelNoList());
        unreadFilter.setAnswered(filter.getAnswered());
        // Asking for one row from index 0 is enough, because only getUnreadCnt is read from the
        // answer.
        getM().queryQvAlarmList(0, 1, unreadFilter, request.getTab_type())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<QvResult<QvAlarmMsg>>(this, false, false) {
                    @Override
                    public void onCustomNext(QvResult<QvAlarmMsg> result) {
                        if (!isViewAttached() || !result.retSuccess() || result.getResult() == null) {
                            return;
                        }
                        int unread = result.getResult().getUnreadCnt();
                        // 100 or more sets hasMore: 120 gives (120, 1) and 99 gives (99, 0).
                        getV().showAlarmMsgUnRead(unread, unread >= 100 ? 1 : 0);
                    }
                });
    }

    // ------------------------------------------------------------------ read state

    /**
     * The row is shown read at once; the first cloud is told the record state, an HS message is
     * noted as read on this phone.
     */
    @Override
    public void setReadMessage(int position, int state) {
        // Positions outside the list last shown are ignored.
        if (position < 0 || position >= mAlarmInfoList.size()) {
            return;
        }
        AlarmInfo info = mAlarmInfoList.get(position);
        if (info == null) {
            return;
        }
        // The row changes and the view redraws in mode 3 before any server answer, and the row
        // stays changed whatever the server answers.
        info.setMsgState(state);
        if (isViewAttached()) {
            getV().showAlarmMsgListView(3, new ArrayList<>(mAlarmInfoList));
        }
        // HS rows are saved only on the phone: no server call is made and the badge is not
        // refreshed.
        if (info.getCloudType() == 2) {
            LocalReadAlarmHelper.getInstance().saveReadInfo(Collections.singletonList(info.getAlarmId()));
            return;
        }
        List<AlarmSetRecordStateReqContent.Record> records = new ArrayList<>();
        records.add(new AlarmSetRecordStateReqContent.Record(info.getDevId(), info.getAlarmId()));
        getM().setAlarmRecordState(state, records)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Integer>(this, false, false) {
                    @Override
                    public void onCustomNext(Integer code) {
                        // The badge reloads only on code 0.
                        if (code == 0 && isViewAttached()) {
                            getV().refreshUnReadNumber();
                        }
                    }
                });
    }

    @Override
    public void setReadAllMessage(List<String> qvIds, List<String> hsAlarmIds) {
        // HS ids are stored locally before the server is asked, whatever the server then answers.
        // With no first-cloud ids, afterRead(0) runs at once.
        LocalReadAlarmHelper.getInstance().saveReadInfo(hsAlarmIds);
        if (qvIds == null || qvIds.isEmpty()) {
            afterRead(0);
            return;
        }
        getM().setAlarmReadList(qvIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Integer>(this) {
                    @Override
                    public void onCustomNext(Integer code) {
                        afterRead(code);
                    }
                });
    }

    @Override
    public void setReadAllMessage(List<String> hsAlarmIds, int eventMode) {
        LocalReadAlarmHelper.getInstance().saveReadInfo(hsAlarmIds);
        // Marks the event mode's unread first-cloud messages read through readAllQVDeviceAlarmMsg,
        // with a null uid and the read state.
        readAllQVDeviceAlarmMsg(STATE_READ, null, eventMode);
    }

    @Override
    public void setReadAllMessage(int state, List<AlarmSetRecordStateReqContent.Record> records, List<String> hsAlarmIds,
                                  SimpleLoadListener listener) {
        LocalReadAlarmHelper.getInstance().saveReadInfo(hsAlarmIds);
        // The listener gets the raw code before afterRead resets and reloads the view.
        getM().setAlarmRecordState(state, records)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Integer>(this) {
                    @Override
                    public void onCustomNext(Integer code) {
                        if (listener != null) {
                            listener.onResult(code);
                        }
                        afterRead(code);
                    }
                });
    }

    @Override
    public void readAllHsDeviceAlarmMsg(List<String> hsAlarmIds) {
        LocalReadAlarmHelper.getInstance().saveReadInfo(hsAlarmIds);
        // No server call is made; the local store is updated, then the view reloads as on success.
        afterRead(0);
    }

    /**
     * Every unread message of the device (of every device for a null uid) in the event mode is
     * marked read.
     */
    @Override
    public void readAllQVDeviceAlarmMsg(int state, String uid, int eventMode) {
        // msgstate 0 limits the query to unread messages, and Integer.MAX_VALUE asks for all of
        // them in one page.
        AlarmMsgFilter filter = new AlarmMsgFilter();
        filter.setDeviceId(uid);
        filter.setMsgstate(0);
        getM().queryQvAlarmList(0, Integer.MAX_VALUE, filter, eventMode)
                .flatMap(result -> {
                    if (!result.retSuccess()) {
                        return Observable.just(result.getCode());
                    }
                    List<AlarmSetRecordStateReqContent.Record> records = new ArrayList<>();
                    if (result.getResult() != null && result.getResult().getList() != null) {
                        for (QvAlarmMsgItem item : result.getResult().getList()) {
                            if (item != null && item.getMsgState() == 0) {
                                records.add(new AlarmSetRecordStateReqContent.Record(item.getDevId(), item.getAlarmId()));
                            }
                        }
                    }
                    return records.isEmpty() ? Observable.just(0) : getM().setAlarmRecordState(state, records);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Integer>(this) {
                    @Override
                    public void onCustomNext(Integer code) {
                        afterRead(code);
                    }
                });
    }

    /**
     * Shared end of the bulk read calls. A non-zero code is shown through showResult, and the view
     * resets its selection and reloads on success and failure alike.
     */
    private void afterRead(int code) {
        if (!isViewAttached()) {
            return;
        }
        if (code != 0) {
            getV().showResult(code);
        }
        getV().resetCheckAllSelect();
        getV().refresh();
    }

    // ------------------------------------------------------------------ delete

    /**
     * The first cloud's messages are deleted by id; the HS cloud offers no delete, so its
     * messages stay.
     */
    @Override
    public void deleteAlarmMsg(List<String> qvIds, List<String> hsAlarmIds) {
        // Nothing is sent without first-cloud ids. If only HS ids were given, the view says the
        // feature is not supported; with no ids at all, nothing is shown.
        if (qvIds == null || qvIds.isEmpty()) {
            if (hsAlarmIds != null && !hsAlarmIds.isEmpty() && isViewAttached()) {
                getV().showMessage(R.string.key_device_feature_not_support);
            }
            return;
        }
        getM().deleteAlarmRecord(qvIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Integer>(this) {
                    @Override
                    public void onCustomNext(Integer code) {
                        afterDelete(code);
                    }
                });
    }

    @Override
    public void deleteAllAlarmMsg(AlarmListDelReqContent request) {
        getM().deleteAllAlarmRecord(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Integer>(this) {
                    @Override
                    public void onCustomNext(Integer code) {
                        afterDelete(code);
                    }
                });
    }

    @Override
    public void deleteHsDeviceAlarmMsg(List<String> hsAlarmIds) {
        // No request is made; the HS ids are not used.
        if (isViewAttached()) {
            getV().showMessage(R.string.key_device_feature_not_support);
        }
    }

    @Override
    public void deleteQvDeviceAlarmMsg(AlarmListDelReqContent request) {
        // Takes the same path as deleteAllAlarmMsg, with the request unchanged.
        deleteAllAlarmMsg(request);
    }

    /**
     * Shows success, or failure with the code, for example "(5)" appended to the failure text.
     * Then the view leaves edit mode and reloads in both cases.
     */
    private void afterDelete(int code) {
        if (!isViewAttached()) {
            return;
        }
        if (code == 0) {
            getV().showMessage(R.string.delete_succeed);
        } else {
            getV().showMessage(getString(R.string.delete_failed) + "(" + code + ")");
        }
        getV().resetEventPageState();
        getV().refresh();
    }

    // ------------------------------------------------------------------ clip and picture

    @Override
    public void queryAlarmRecord(AlarmInfo info) {
        // An alarm without a time is ignored, since the search window starts from it.
        if (info == null || TextUtils.isEmpty(info.getTime())) {
            return;
        }
        getM().queryAlarmRecord(info)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<QvResult<QvSearchMedia>>(this) {
                    @Override
                    public void onCustomNext(QvResult<QvSearchMedia> result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        QvSearchMedia media = result.getResult();
                        // A failure, a null result or an empty file list all show the same
                        // no-record message.
                        if (!result.retSuccess() || media == null || media.getFileList() == null || media.getFileList().isEmpty()) {
                            getV().showMessage(R.string.key_no_record);
                            return;
                        }
                        getV().showQueryRecordSuccess(info.getDevId(), info.getChNum(), media, new QvDateTime(info.getTime()));
                    }
                });
    }

    @Override
    public void saveFileToLocal(String url, String fileName, String savePath, SimpleLoadListener listener) {
        // listener must be non-null: it is called directly here and in both callbacks. A missing
        // url or path gives -1 without a download.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath)) {
            listener.onResult(-1);
            return;
        }
        LogUtil.i("save alarm picture " + fileName);
        // fileName is only logged; the picture is written to savePath.
        getM().saveFileToLocal(url, savePath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Integer>(this, false, false) {
                    @Override
                    public void onCustomNext(Integer code) {
                        listener.onResult(code);
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        // Stream errors map to -1, the same code the model returns for its own
                        // failures. HTTP error codes arrive through onCustomNext.
                        listener.onResult(-1);
                    }
                });
    }
}
