/*
 * Finds which days of one or more months have recordings on a device channel and reports them to a
 * LoadListener. With the Persian calendar flag set, each "year-month" entry is queried separately,
 * and zip merges the per-month day sets into one result. Otherwise a single query for the
 * parameter's year and month builds the result from the returned string.
 */
package com.taltalia.eye.playback.model;

import com.velvelix.mvpart.mvp.BaseModel;
import com.taltalia.eye.playback.contract.SelectPlaybackTimeContract;
import com.taltalia.eye.playback.entity.SearchFileDaysParam;
import com.taltalia.eye.playback.entity.SearchFileDaysResult;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvResult;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SelectPlaybackTimeModel extends BaseModel implements SelectPlaybackTimeContract.Model {

    @Override
    public void searchRecordFileDays(SearchFileDaysParam param, LoadListener<SearchFileDaysResult> listener) {
        if (param.isUsePersianCalendar()) {
            List<String> yearMonthDates = param.getYearMonthDates();
            // One observable is built per entry. An empty list makes zip complete without
            // emitting, so the listener is never called.
            int growSize = yearMonthDates.size();
            List<Observable<SearchFileDaysResult>> observables = new ArrayList<>(growSize);

            for (int i = 0; i < growSize; i++) {
                // Each entry is split on "-", so "1402-07" gives year 1402 and month 7. A
                // malformed entry throws from this loop before anything is subscribed.
                String[] dateFields = yearMonthDates.get(i).split("-");
                int currYear = Integer.parseInt(dateFields[0]);
                int currMonth = Integer.parseInt(dateFields[1]);
                // The SDK call is deferred until zip subscribes, and each source completes after
                // its single callback. A callback that never arrives leaves zip waiting.
                Observable<SearchFileDaysResult> observable =
                        Observable.<SearchFileDaysResult>create(e -> QvDeviceSDK.getInstance().getRecordSearch(param.getDevUid(),
                                        param.getChannelMask(), param.getStreamType(),
                                        currYear, currMonth,
                                        result -> {
                                            // The whole SDK result goes into SearchFileDaysResult,
                                            // so a device failure travels as a return code, not as
                                            // an Rx error.
                                            SearchFileDaysResult daysResult = new SearchFileDaysResult(param, currMonth, result);
                                            e.onNext(daysResult);
                                            e.onComplete();
                                        }))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                observables.add(observable);
            }

            // zip waits for exactly one value from every month before combining them.
            Observable.zip(observables, objects -> {
                SearchFileDaysResult rsp = new SearchFileDaysResult();

                Set set = rsp.getSchemeJdnSet();
                int error = 0;
                for(Object o : objects) {
                    SearchFileDaysResult tmp = (SearchFileDaysResult)o;
                    // Days from successful months are merged. A failed month's code is kept, and
                    // the last failure wins.
                    if (tmp.getRetCode() == 0) {
                        Set tmpSet = tmp.getSchemeJdnSet();
                        set.addAll(tmpSet);
                    } else {
                        error = tmp.getRetCode();
                    }
                }

                // Partial failure still reports the found days. For example, month A with days and
                // month B with code 5 yields A's days. Only an empty set carries the error code,
                // which stays 0 when every month succeeded with no days.
                if (set.isEmpty()) {
                    rsp.setRetCode(error);
                }

                return rsp;
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SearchFileDaysResult>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SearchFileDaysResult value) {
                            listener.onResult(new QvResult<>(value.getRetCode(), value));
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any exception in the chain is reported as code -1 with no result.
                            listener.onResult(new QvResult<>(-1));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // For a single month, the callback calls the listener directly with no scheduler
            // switch, so the listener runs on whatever thread the SDK uses.
            QvDeviceSDK.getInstance().getRecordSearch(param.getDevUid(),
                    param.getChannelMask(), param.getStreamType(), param.getYear(), param.getMonth(), result -> {
                        if (result.getCode() == 0) {
                            String recordInfo = result.getResult();
                            SearchFileDaysResult searchResult = new SearchFileDaysResult(param, recordInfo);
                            listener.onResult(new QvResult<>(searchResult));
                        } else {
                            listener.onResult(new QvResult<>(result.getCode()));
                        }
                    });
        }
    }

}
