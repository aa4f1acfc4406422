package com.taltalia.eye.alarm.contract;

import com.taltalia.eye.alarm.entity.AlarmInfo;
import com.taltalia.eye.alarm.entity.AlarmMsgData;
import com.taltalia.eye.alarm.entity.AlarmMsgFilter;
import com.velvelix.mvpart.mvp.IModel;
import com.velvelix.mvpart.mvp.IPresenter;
import com.velvelix.mvpart.mvp.IView;

import java.util.List;

import io.reactivex.Observable;

/**
 * The older alarm message list (one list of both clouds, filtered by AlarmMsgFilter).
 */
public interface AlarmMsgListContract {

    interface View extends IView {
        /** The list the presenter keeps; the view's adapter shows it. */
        void setAlarmMsgList(List<AlarmInfo> list);

        /** type 1: refreshed, 2: a further page, 3: changed in place. */
        void showAlarmMsgListView(int type, List<AlarmInfo> alarmInfoList);

        void setListViewLoadMoreEnable(boolean enable);

        void showAlarmMsgDetailDialog(String alarmTypeText, AlarmInfo alarmInfo);

        void jumpToPreviewView(AlarmInfo alarmInfo);

        void jumpToPlaybackView(AlarmInfo alarmInfo);

        void jumpToSelectAlarmMsgFilterView();
    }

    interface Presenter extends IPresenter {
        void queryAlarmMsgList(boolean bRefresh, AlarmMsgFilter msgFilter);

        void setReadMessage(int position);

        void deleteAlarmMsg(int position);

        void deleteAllAlarmMsg();
    }

    interface Model extends IModel {
        /** queryStrategy 0: both clouds, 1: the first cloud, 2: the HS cloud. */
        Observable<AlarmMsgData> queryAlarmMsgData(int queryStrategy, String maxId, int page, int hsPage, AlarmMsgFilter filter);

        Observable<Integer> setReadMessage(AlarmInfo info);

        Observable<Integer> deleteAlarmMsg(AlarmInfo info);

        Observable<Integer> deleteAllAlarmMsg();
    }
}
