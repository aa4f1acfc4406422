/*
 * Reads all stored P2P connection records on an io thread when init runs and, if there are any,
 * posts the whole list through the inherited send to the service of type 7. The result listener
 * deletes exactly the list that was posted, again on an io thread, and only when the result
 * reports success.
 */
package com.taltalia.qvweb.userauth;

import com.taltalia.oauth2.base.QvBaseOAuth2Manager;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.db.entity.QvAppReportUstRecordBean;
import com.taltalia.publico.db.entity.QvAppReportUstRecordBean_Table;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Reports the P2P connection records the SDK keeps (QvAppReportUstRecordBean) to the log server
 * of the region (service type 7). The records are sent when the SDK starts; the ones the server
 * took are removed.
 */
public class QvAppReportUstRecordManager extends QvBaseOAuth2Manager {
    public static final int SERVICE_TYPE_LOG = 7;

    public static QvAppReportUstRecordManager getInstance() {
        return SingletonHolder.instance;
    }

    private QvAppReportUstRecordManager() {
    }

    private static class SingletonHolder {
        private static final QvAppReportUstRecordManager instance = new QvAppReportUstRecordManager();
    }

    public void init() {
        // Registers the log service type before the records are read and reported.
        QvLocationManager.getInstance().addQueryServiceType(SERVICE_TYPE_LOG, true);
        Observable.fromCallable(QvAppReportUstRecordBean_Table::queryAll)
                .subscribeOn(Schedulers.io())
                .subscribe(this::report, e -> LogUtil.e("ust records: " + e));
    }

    private void report(List<QvAppReportUstRecordBean> records) {
        // With no stored records, nothing is sent.
        if (records.isEmpty()) {
            return;
        }
        send(SERVICE_TYPE_LOG, true, QvOpenApiTdkApi.class, api -> api.reportUstRecord(records),
                (LoadListener<Object>) result -> {
                    LogUtil.i("ust records reported: " + result.getCode());
                    if (result.retSuccess()) {
                        // Only the records of this report are deleted, so rows added after the
                        // query stay for the next init. On failure nothing is deleted, and the
                        // same records are sent again next time.
                        Schedulers.io().scheduleDirect(() -> QvAppReportUstRecordBean_Table.delete(records));
                    }
                });
    }
}
