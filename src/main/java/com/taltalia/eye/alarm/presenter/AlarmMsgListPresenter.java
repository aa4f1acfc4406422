/*
 * Holds one alarm-message list that the view shares, fills it through paged model queries, and
 * updates or deletes entries in it. queryAlarmMsgList picks a source strategy from the filter or
 * from which device kinds exist, and keeps paging cursors for both sources. A state flag and a
 * generation counter stop overlapping queries from corrupting the list. Each page is merged in and
 * the list is re-sorted newest first. Read marking changes the list before the model call, while
 * deletes change it only after the model returns code 0. Every model result is observed on the
 * main thread, so the list is only changed there.
 */
package com.taltalia.eye.alarm.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.eye.R;
import com.taltalia.eye.alarm.contract.AlarmMsgListContract;
import com.taltalia.eye.alarm.entity.AlarmInfo;
import com.taltalia.eye.alarm.entity.AlarmMsgData;
import com.taltalia.eye.alarm.entity.AlarmMsgFilter;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.helper.LocalReadAlarmHelper;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvTimeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlarmMsgListPresenter extends BasePresenter<AlarmMsgListContract.Model, AlarmMsgListContract.View> implements AlarmMsgListContract.Presenter {

    /**
     * Strategy codes passed to the model as the first argument of queryAlarmMsgData; the result
     * callback also reads them to choose which cursors to advance.
     */
    public static final int ALARM_MSG_QUERY_ALL = 0;
    public static final int ALARM_MSG_QUERY_QV = 1;
    public static final int ALARM_MSG_QUERY_HS = 2;

    private List<AlarmInfo> mAlarmInfoList;
    /**
     * Set at the start of each query that reaches the model, then read in that query's success
     * callback.
     */
    private int mQueryStrategy;
    /**
     * 0 means idle, 1 means a refresh is running, and 2 means a load-more is running.
     */
    private int mListQueryState = 0;
    /** Counts refreshes; a page answered under an older count is dropped. */
    private int mListQueryGen;

    /**
     * Paging cursors: the QV source uses a max id plus a page that starts at 0, and the HS source
     * uses a page that starts at 1. A refresh resets all three, and each successful page advances
     * those of the active strategy.
     */
    private String mQvMaxId = "0";
    private int mQvPage = 0;
    private int mHsPage = 1;

    public AlarmMsgListPresenter(AlarmMsgListContract.Model model, AlarmMsgListContract.View rootView) {
        super(model, rootView);

        mAlarmInfoList = new ArrayList<>();
        // The view receives this same list instance here, and later showAlarmMsgListView calls
        // pass it again, so the view and presenter always see the same contents.
        if (isViewAttached()) {
            getV().setAlarmMsgList(mAlarmInfoList);
        }
    }

    @Override
    public void queryAlarmMsgList(final boolean bRefresh, AlarmMsgFilter msgFilter) {
        LogUtil.i("queryAlarmMsgList: bRefresh = " + bRefresh);
        // Maps the request onto the mListQueryState codes.
        int state = bRefresh ? 1 : 2;
        // A load-more is dropped while any query runs, a refresh only while a refresh runs; a
        // refresh started during a load-more makes that load-more's late page be ignored.
        if (mListQueryState == state || mListQueryState == 1) {
            LogUtil.i("already querying alarm msg list.... " + mListQueryState);
            return;
        }
        mListQueryState = state;
        if (bRefresh) {
            // Example: a load-more runs under gen 3 and a refresh then raises gen to 4. The late
            // load-more page sees 3 != 4 and returns without touching the list or the state, which
            // the refresh now owns.
            mListQueryGen++;
            mQvMaxId = "0";
            mQvPage = 0;
            mHsPage = 1;
        }
        final int gen = mListQueryGen;
        boolean bFilter = false;
        int filterCloudType = msgFilter.getFilterCloudType();
        // A filter applies only with a nonzero cloud type and a non-empty device id. Type 2
        // selects HS, and any other nonzero type selects QV.
        if (filterCloudType != 0 && !TextUtils.isEmpty(msgFilter.getDeviceId())) {
            bFilter = true;
        }
        if (bFilter) {
            if (filterCloudType == 2) {
                mQueryStrategy = ALARM_MSG_QUERY_HS;
            } else {
                mQueryStrategy = ALARM_MSG_QUERY_QV;
            }
        } else {
            boolean bQvCloudLogin = DeviceManager.haveQvP2pDevice();
            boolean bHsCloudLogin = DeviceManager.haveHsP2pDevice();
            if (bQvCloudLogin && bHsCloudLogin) {
                mQueryStrategy = ALARM_MSG_QUERY_ALL;
            } else if (bQvCloudLogin) {
                mQueryStrategy = ALARM_MSG_QUERY_QV;
            } else if (bHsCloudLogin) {
                mQueryStrategy = ALARM_MSG_QUERY_HS;
            } else {
                // With neither device kind present, no model call is made. After 500 ms the state
                // is reset and an empty list is shown with state 1, whether or not this was a
                // refresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListQueryState = 0;
                        mAlarmInfoList.clear();
                        getV().showAlarmMsgListView(1, mAlarmInfoList);
                    }
                }, 500);
                return;
            }
        }
        getM().queryAlarmMsgData(mQueryStrategy, mQvMaxId, mQvPage, mHsPage, msgFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<AlarmMsgData>(this, !bRefresh) {
                    @Override
                    public void onCustomNext(AlarmMsgData alarmMsgData) {
                        super.onCustomNext(alarmMsgData);
                        LogUtil.i("queryAlarmMsgList successful");
                        // Drops results from a query that a newer refresh has superseded.
                        if (gen != mListQueryGen) {
                            return;
                        }
                        mListQueryState = 0;
                        if (bRefresh) {
                            // A refresh replaces the list, while a load-more appends to it. The
                            // whole list is then re-sorted, so entries from a new page can land
                            // among older ones.
                            mAlarmInfoList.clear();
                        }
                        mAlarmInfoList.addAll(alarmMsgData.getAlarmInfoList());
                        sortAlarmInfoList(mAlarmInfoList);
                        //refresh 属性
                        switch (mQueryStrategy) {
                            case ALARM_MSG_QUERY_ALL:
                                mQvMaxId = alarmMsgData.getMaxId();
                                mQvPage++;
                                mHsPage++;
                                break;
                            case ALARM_MSG_QUERY_QV:
                                mQvMaxId = alarmMsgData.getMaxId();
                                mQvPage++;
                                break;
                            case ALARM_MSG_QUERY_HS:
                                mHsPage++;
                                break;
                            default:
                                break;
                        }
                        if (isViewAttached()) {
                            int state;
                            if (bRefresh) {
                                state = 1;
                            } else {
                                state = 2;
                            }
                            getV().showAlarmMsgListView(state, mAlarmInfoList);
                            if (!bRefresh) {
                                // Only a load-more decides further paging: a page of 15 or more
                                // entries keeps it enabled, and for example a 12-entry page
                                // disables it.
                                boolean canLoadMore = alarmMsgData.getAlarmInfoList().size() >= 15;
                                getV().setListViewLoadMoreEnable(canLoadMore);
                            }
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        LogUtil.e("queryAlarmMsgList failed");
                        if (gen != mListQueryGen) {
                            return;
                        }
                        // Clears the busy state even without a view, so the next query is not
                        // blocked. A failed refresh also empties the list, but only when the view
                        // is attached.
                        mListQueryState = 0;
                        if (isViewAttached()) {
                            if (bRefresh) {
                                mAlarmInfoList.clear();
                            }
                            int state;
                            if (bRefresh) {
                                state = 1;
                            } else {
                                state = 2;
                            }
                            getV().showAlarmMsgListView(state, mAlarmInfoList);
                        }

                    }
                });
    }

    private void sortAlarmInfoList(List<AlarmInfo> list) {
        // Orders the list by descending parsed time, so the latest message comes first, and puts
        // null entries last.
        Collections.sort(list, (o1, o2) -> {
            if (o1 == null && o2 == null) {
                return 0;
            } else if (o1 == null) {
                return 1;
            } else if (o2 == null) {
                return -1;
            }
            String time1 = o1.getTime();
            String time2 = o2.getTime();
            // The format is fetched on every comparison, and both times must follow this pattern
            // to compare meaningfully.
            SimpleDateFormat format = QvTimeUtils.getSimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long ms1 = QvTimeUtils.string2Milliseconds(time1, format);
            long ms2 = QvTimeUtils.string2Milliseconds(time2, format);
            return Long.compare(ms2, ms1);
        });
    }

    @Override
    public void setReadMessage(int position) {
        // Only the upper bound is checked, so a stale position past the end is ignored.
        if (position >= mAlarmInfoList.size()) {
            return;
        }
        AlarmInfo alarmInfo = mAlarmInfoList.get(position);
        if (alarmInfo == null) {
            return;
        }
        // A message state of 1 counts as read, and such an entry is left untouched.
        if (alarmInfo.getMsgState() == 1) {
            //already read
            return;
        }
        // The entry is marked read and redrawn with state 3 before the model call. The model's
        // result and errors are ignored, so the local mark stays even if that call fails.
        alarmInfo.setMsgState(1);
        if (isViewAttached()) {
            getV().showAlarmMsgListView(3, mAlarmInfoList);
        }
        getM().setReadMessage(alarmInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Integer>(this, false) {

                    @Override
                    public void onCustomNext(Integer integer) {

                    }

                    @Override
                    public void onCustomError(Throwable e) {

                    }
                });
    }

    @Override
    public void deleteAlarmMsg(int position) {
        if (position >= mAlarmInfoList.size()) {
            return;
        }
        AlarmInfo alarmInfo = mAlarmInfoList.get(position);
        if (alarmInfo == null) {
            return;
        }

        getM().deleteAlarmMsg(alarmInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Integer>(this) {
                    @Override
                    public void onCustomNext(Integer errorCode) {
                        super.onCustomNext(errorCode);
                        // Code 0 means success. The entry is removed by object rather than index,
                        // so if the list was refreshed meanwhile, no other entry is removed. Any
                        // other code is shown appended to the failure text.
                        if (errorCode == 0) {
                            mAlarmInfoList.remove(alarmInfo);
                            if (isViewAttached()) {
                                getV().showAlarmMsgListView(3, mAlarmInfoList);
                                getV().showMessage(R.string.delete_succeed);
                            }
                        } else {
                            String errorStr = getContext().getString(R.string.delete_failed) + "(" + errorCode + ")";
                            getV().showMessage(errorStr);
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        getV().showMessage(R.string.delete_failed);
                    }
                });
    }


    @Override
    public void deleteAllAlarmMsg() {
        // On code 0 the list is cleared and redrawn, and the locally stored read information is
        // cleared as well. Other codes and errors only show a failure message.
        getM().deleteAllAlarmMsg()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Integer>(this) {
                    @Override
                    public void onCustomNext(Integer errorCode) {
                        super.onCustomNext(errorCode);
                        if (errorCode == 0) {
                            mAlarmInfoList.clear();
                            getV().showAlarmMsgListView(3, mAlarmInfoList);
                            LocalReadAlarmHelper.getInstance().clearAllReadInfo();
                            getV().showMessage(R.string.delete_succeed);
                        } else {
                            String errorStr = getContext().getString(R.string.delete_failed) + "(" + errorCode + ")";
                            getV().showMessage(errorStr);
                        }
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        super.onCustomError(e);
                        getV().showMessage(R.string.delete_failed);
                    }
                });
    }
}
