package com.taltalia.eye.alarm.ui.contract;

import com.taltalia.common.entity.AlarmMsgFilter;
import com.taltalia.eye.alarm.entity.AlarmInfo;
import com.taltalia.eye.alarm.entity.AlarmInfoRequest;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvweb.Alarm.bean.request.AlarmListDelReqContent;
import com.taltalia.qvweb.Alarm.bean.request.AlarmSetRecordStateReqContent;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.List;

import io.reactivex.Observable;

/**
 * The alarm center's pages (events of a day, call records, the alarms of one device): the message
 * list of the cloud(s), by day or by device, read state, delete, and the alarm's clip and picture.
 */
public interface AlarmManagerContract {

    interface View extends IView {
        /**
         * mode 1: a first page (refresh), 2: a further page, 3: the same list changed in place.
         */
        void showAlarmMsgListView(int mode, List<AlarmInfo> list);

        /** The by-device list (one row a device with its unread count). */
        void showDeviceAlarmMsgListView(int mode, List<AlarmInfo> list);

        /** Unread messages of the page's filter; hasMore 1 when the server counted past its limit. */
        void showAlarmMsgUnRead(int msgCount, int hasMore);

        void setListViewLoadMoreEnable(boolean enable);

        /** The view builds its filter and asks for the unread count (queryAlarmMsgUnread). */
        void refreshUnReadNumber();

        void jumpToPreviewView(AlarmInfo info);

        void jumpToPlaybackView(AlarmInfo info);

        /** The recordings found around an alarm, ready to be downloaded. */
        void showQueryRecordSuccess(String uid, int chNum, QvSearchMedia searchMedia, QvDateTime startTime);

        /** After marking messages read: reload, keeping edit mode. */
        void resetCheckAllSelect();

        /** After deleting messages: leave edit mode and reload. */
        void resetEventPageState();

        /** Reload the page with its current request. */
        default void refresh() {
        }
    }

    interface Presenter extends IPresenter {
        void queryAlarmMsgList(boolean isRefresh, AlarmMsgFilter filter, AlarmInfoRequest request, int tabType);

        void queryAlarmMsgDeviceUnreadList(boolean isRefresh, AlarmMsgFilter filter, int tabType);

        void queryAlarmMsgDeviceUnreadListNoNet(boolean isRefresh, AlarmMsgFilter filter, int tabType);

        void queryAlarmMsgUnread(boolean isRefresh, AlarmMsgFilter filter, AlarmInfoRequest request);

        /** Marks the message at position of the shown list with the record state. */
        void setReadMessage(int position, int state);

        /** Marks the selected messages read: of the first cloud by id, of the HS cloud by alarm id. */
        void setReadAllMessage(List<String> qvIds, List<String> hsAlarmIds);

        /** Marks every message of the event mode (0 events, 1 calls) read. */
        void setReadAllMessage(List<String> hsAlarmIds, int eventMode);

        /** Sets the record state of calls (1 read, 11 answered and read); listener may be null. */
        void setReadAllMessage(int state, List<AlarmSetRecordStateReqContent.Record> records, List<String> hsAlarmIds,
                               SimpleLoadListener listener);

        void deleteAlarmMsg(List<String> qvIds, List<String> hsAlarmIds);

        void deleteAllAlarmMsg(AlarmListDelReqContent request);

        void deleteHsDeviceAlarmMsg(List<String> hsAlarmIds);

        void deleteQvDeviceAlarmMsg(AlarmListDelReqContent request);

        void readAllHsDeviceAlarmMsg(List<String> hsAlarmIds);

        void readAllQVDeviceAlarmMsg(int state, String uid, int eventMode);

        void queryAlarmRecord(AlarmInfo info);

        void saveFileToLocal(String url, String fileName, String savePath, SimpleLoadListener listener);
    }

    interface Model extends IModel {
        /** A page of the first cloud's messages matching the filter (index: first row). */
        Observable<QvResult<QvAlarmMsg>> queryQvAlarmList(int index, int count, AlarmMsgFilter filter, int eventMode);

        /** A page of the HS cloud's messages matching the filter (page from 1). */
        Observable<List<AlarmInfo>> queryHsAlarmList(int page, int count, AlarmMsgFilter filter);

        /** Per device: its newest message and unread count. */
        Observable<QvResult<QvAlarmMsg>> queryDeviceUnreadList(int page, int count);

        Observable<Integer> setAlarmRecordState(int state, List<AlarmSetRecordStateReqContent.Record> records);

        Observable<Integer> setAlarmReadList(List<String> ids);

        Observable<Integer> deleteAlarmRecord(List<String> ids);

        Observable<Integer> deleteAllAlarmRecord(AlarmListDelReqContent request);

        Observable<QvResult<QvSearchMedia>> queryAlarmRecord(AlarmInfo info);

        Observable<Integer> saveFileToLocal(String url, String savePath);
    }
}
