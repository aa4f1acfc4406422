/*
 * Presenter for one channel's alarm settings screen. It starts two queries, the push switch state
 * and the supported alarm event list, and their callbacks may arrive in either order. Whichever
 * finishes second hides loading, copies each event type's flag from the shared QvAlarmStatus into
 * the event list, and renders the list. Taps on the switch and on events only change local state
 * and set mIsAlarmStateChange. updateAlarmSetting then writes the switch and every event's
 * subscription into the same QvAlarmStatus and sends it through the model once.
 */
package com.taltalia.eye.alarm.presenter;

import android.text.TextUtils;

import com.taltalia.eye.R;
import com.taltalia.eye.alarm.contract.AlarmSettingDetailContract;
import com.taltalia.eye.alarm.entity.AlarmEvent;
import com.taltalia.eye.publico.base.CustomObserver;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.manager.DeviceManager;
import com.taltalia.eye.sdk.qv.base.QvBasePresenter;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvAlarmStatus;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AlarmSettingDetailPresenter extends QvBasePresenter<AlarmSettingDetailContract.Model, AlarmSettingDetailContract.View> implements AlarmSettingDetailContract.Presenter {

    //-1 无状态；1 开启；0 关闭；-2 查询失败
	private int mAlarmPushState = -1;
	/**
	 * Set by any user edit (switch, single event, select all) and cleared only after a successful
	 * save, so a failed save leaves the edits pending for the next updateAlarmSetting.
	 */
	private boolean mIsAlarmStateChange = false;
    /**
     * Holds the device status the push query returned; getQvAlarmStatus replaces a null here with
     * a default object, so later reads never see null through that getter.
     */
    private volatile QvAlarmStatus mQvAlarmStatus;

    /**
     * Cleared and refilled in place rather than reassigned, so every callback and view call works
     * on the same list instance.
     */
    private volatile List<AlarmEvent> mAlarmEventList = new ArrayList<>();
	/**
	 * Snapshot of the last list taken from the device, stored as event.copy() results.
	 */
	private List<AlarmEvent> mLastAlarmEventList = new ArrayList<>();
	//推送状态和事件类型是否查询完毕
	private volatile boolean bQueryPushStateComplete = false;
    /**
     * Each query callback checks the other query's flag, so exactly the later of the two does the
     * merge and hides loading.
     */
    private volatile boolean bQueryAlarmEventComplete = false;
    //推送状态和事件类型是否设置完毕
    private volatile boolean bSetPushStateComplete = false;
	/**
	 * Written only by updateAlarmEventList's callbacks.
	 */
	private volatile boolean bSetAlarmEventComplete = false;

    public AlarmSettingDetailPresenter(AlarmSettingDetailContract.Model model, AlarmSettingDetailContract.View rootView) {
        super(model, rootView);
    }

	/**
	 * 查询推送状态
	 */
    @Override
    public void queryAlarmPushState(String uId, Integer channelId) {
        // Reset before the request so the event list callback cannot treat a previous query's
        // result as current.
        bQueryPushStateComplete = false;
        getM().queryAlarmPushState(uId, channelId, new LoadListener<QvAlarmStatus>() {
            @Override
            public void onResult(QvResult<QvAlarmStatus> result) {
				// Returns before the completion flag is set, so after detach the other callback
				// also sees this query as unfinished.
				if (!isViewAttached()) {
					return;
				}
                bQueryPushStateComplete = true;
                if (result.retSuccess()) {//查询成功
                    mQvAlarmStatus = result.getResult();
					// An enabled status maps to 1 and a disabled one to 0, matching the codes on
					// mAlarmPushState.
					int targetPushState = mQvAlarmStatus.isEnable() ? 1 : 0;
					mAlarmPushState = targetPushState;

					// If the event list arrived first, it could not merge, so the merge happens
					// here. Example: the events callback sets bQueryAlarmEventComplete, then this
					// callback sees true, fills each event's subscribe state from getStatus(type),
					// and renders.
					if (bQueryAlarmEventComplete) {
						getV().hideLoading();

						for (AlarmEvent event: mAlarmEventList) {
							int type = event.getEventType();
							event.setSubscribeState(mQvAlarmStatus.getStatus(type) ? 1 : 0);
						}

						getV().showAlarmEventListView(mAlarmEventList);
						getV().showAllSelectAlarmTypeView(isAllAlarmTypeSelect());
					}

					// Shown even when the event list is still loading; only the list rendering
					// waits for both queries.
					getV().showAlarmPushStateView(targetPushState != 0);
                } else {//查询失败
					// mQvAlarmStatus stays null here, so a later merge or save falls back to the
					// default status from getQvAlarmStatus.
					mAlarmPushState = -2;
                    if (bQueryAlarmEventComplete) {
                        getV().hideLoading();
                    }
                    getV().showError(result.getCode(), R.string.fail_defense);
                }
            }
        });
    }

    /**
     * 切换推送开关
     */
    @Override
    public void switchPushState(boolean isChecked) {
        // Only local state changes; nothing is sent until updateAlarmSetting.
        mIsAlarmStateChange = true;
        mAlarmPushState = isChecked? 1 : 0;
    }

	@Override
	public void updateAlarmSetting(SubChannel subChannel, Integer channel) {
		// Only the push state path runs here; its single request also carries the event
		// subscriptions (see setAlarmPushState).
		setAlarmPushState(subChannel.getUid(), channel);
	}

	/**
	 * 设置推送开关
	 */
	private void setAlarmPushState(String uId, Integer channelId) {
		// With no pending edits, no request is sent and no loading or message is shown.
		if (mIsAlarmStateChange) {
            bSetPushStateComplete = false;
            getV().showLoading();
			// Uses getQvAlarmStatus so a save after a failed push query still has an object to
			// fill; it starts from new QvAlarmStatus(0L,false,false).
			getQvAlarmStatus().setEnable(mAlarmPushState == 1);

			// Every event is written, not only changed ones, so the request sends the full
			// subscription set.
			for (AlarmEvent event : mAlarmEventList) {
				getQvAlarmStatus().setStatus(event.getEventType(), event.isSubscribe());
			}

			getM().setAlarmPushState(uId, channelId, getQvAlarmStatus(), ret -> {
				if (!isViewAttached()) return;
				bSetPushStateComplete = true;
				// Only code 0 clears the pending flag; any other code is passed to showResult and
				// a retry resends everything.
				if (ret == 0) {
					mIsAlarmStateChange = false;
                    getV().hideLoading();
                    getV().showMessage(R.string.operation_success);
				} else {
                    getV().hideLoading();
                    getV().showResult(ret);
                }
			});
		} else{
            // Marks the save as finished so the event list path can report its result without
            // waiting.
            bSetPushStateComplete = true;
        }
	}

	/**
	 * 设置告警事件
	 */
	private void updateAlarmEventList(final SubChannel subChannel) {
		// Both lists are compared by event type and enable state; an event whose type is missing
		// from the snapshot is never reported as changed.
		List<AlarmEvent> eventList = getChangeAlarmEventList(mLastAlarmEventList, mAlarmEventList);
		if (eventList.size() > 0) {
			bSetAlarmEventComplete = false;
			final List<AlarmEvent> changeEventList = eventList;
			getM().checkDeviceDynamicPassword(subChannel.parseQvDevice())
			.observeOn(AndroidSchedulers.mainThread())
			.map(result -> {
				int code = result.getCode();
				if (code == 0) {
					if (!TextUtils.isEmpty(result.getResult())) {
						SubChannel localChannel = DeviceManager.getSubChannel(subChannel.getUid(), subChannel.getId());
						if (localChannel != null) {
							if(isViewAttached()) {
								getV().refreshLocalData(localChannel);
							}
							LogUtil.i("updateAlarmEventList checkDeviceDynamicPassword ret = " + result.getCode());
							return new QvResult<>(0, localChannel);
						}

						return new QvResult<SubChannel>(-4);
					}

					return new QvResult<>(0, subChannel);
				}
				return new QvResult<SubChannel>(result.getCode());
			})
			.observeOn(Schedulers.io())
			.flatMap(new Function<QvResult<SubChannel>, ObservableSource<Integer>>() {
				@Override
				public ObservableSource<Integer> apply(QvResult<SubChannel> result) throws Exception {
					int code = result.getCode();
					if (code == 0) {
						return getM().setAlarmEventState(subChannel, changeEventList);
					}
					return Observable.just(code);
				}
			}).observeOn(AndroidSchedulers.mainThread())
			.subscribe(new CustomObserver<Integer>(this) {
				@Override
				public void onCustomNext(Integer result) {
					super.onCustomNext(result);
					LogUtil.i("updateAlarmEventList result = " + result);
					bSetAlarmEventComplete = true;
					if (result == 0) {
						setLastAlarmEventList(mAlarmEventList);
						if (isViewAttached() && bSetPushStateComplete) {
							getV().hideLoading();
							getV().showMessage(R.string.operation_success);
						}
					} else {
						if (isViewAttached() && bSetPushStateComplete) {
							getV().hideLoading();
							getV().showMessage(getV().getActivity().getString(R.string.operation_fail) + " (" + result + ")");
						}
					}
				}
				@Override
				public void onComplete() {
				}
				@Override
				public void onCustomError(Throwable e) {
					bSetAlarmEventComplete = true;
					if (isViewAttached() && bSetPushStateComplete) {
						getV().hideLoading();
						getV().showMessage(R.string.operation_fail);
					}
				}
			});
		}else{
			bSetAlarmEventComplete = true;
		}
	}

	/**
	 * 比较两个List<AlarmEvent>的不一样的数据
	 */
	private List<AlarmEvent> getChangeAlarmEventList(List<AlarmEvent> lastAlarmEventList, List<AlarmEvent> alarmEventList) {
		// Nested scan, one match per event at most thanks to the break. Example: last [type 2
		// enable 0, type 3 enable 1], current [type 2 enable 1, type 3 enable 1] gives [type 2].
		List<AlarmEvent> changeList = new ArrayList<>();

		for (int i = 0; i < alarmEventList.size(); i++) {
			AlarmEvent alarmEvent = alarmEventList.get(i);
			for (int j = 0; j < lastAlarmEventList.size(); j++) {
				if (alarmEvent.getEventType() == lastAlarmEventList.get(j).getEventType()
						&& alarmEvent.getEnableState() != lastAlarmEventList.get(j).getEnableState()) {
					changeList.add(alarmEvent);
					break;
				}
			}
		}

		return changeList;
	}

    /**
     * 清空之前的告警事件列表，重新查询可设置的告警事件列表
     * @param subChannel 子设备实体
     */
    @Override
    public void queryAlarmEventList(final SubChannel subChannel) {
        // Reset before the request, for the same ordering reason as bQueryPushStateComplete.
        bQueryAlarmEventComplete = false;
		getM().querySupportAlarmEventList(subChannel)
                .observeOn(AndroidSchedulers.mainThread())
				.subscribe(new CustomObserver<QvResult<List<AlarmEvent>>>(this) {
                    @Override
                    public void onCustomNext(QvResult<List<AlarmEvent>> result) {
                        super.onCustomNext(result);
                        LogUtil.i("queryAlarmEventList result = " + result.getCode());
						// Returns before setting the flag, as in the push query callback.
						if (!isViewAttached()) {
							return;
						}
                        bQueryAlarmEventComplete = true;
                        int errorCode = result.getCode();
                        if (errorCode == 0) {
                            // On success the list is rendered right away with its subscribe states
                            // as received; the block below renders it again after merging, if the
                            // push query has finished.
                            dealQueryAlarmEventListSuccess(result.getResult());
                        } else {
                            dealQueryAlarmEventListFail(errorCode);
                        }

                        // Runs when the push query finished first. If that query failed,
                        // mQvAlarmStatus is null, so a failure message is shown and the merge uses
                        // the default object that getQvAlarmStatus creates.
                        if(bQueryPushStateComplete){
                            getV().hideLoading();
                            if(mQvAlarmStatus == null) {
                                getV().showMessage(R.string.fail_defense);
                            }

                            for (AlarmEvent event: mAlarmEventList) {
                                int type = event.getEventType();
                                event.setSubscribeState(getQvAlarmStatus().getStatus(type) ? 1 : 0);
                            }

                            getV().showAlarmEventListView(mAlarmEventList);
                            getV().showAllSelectAlarmTypeView(isAllAlarmTypeSelect());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onCustomError(Throwable e) {
                        // Set even when the view is detached, unlike the success path.
                        bQueryAlarmEventComplete = true;
                        if (isViewAttached()) {
                            if(bQueryPushStateComplete){
                                getV().hideLoading();
                            }
                            getV().showMessage(R.string.connect_fail);//连接设备失败
                        }
                    }
                });
    }

	//获取告警事件列表失败
	private void dealQueryAlarmEventListFail(int errorCode) {
		// Known codes map to resource strings; any other code appears as its number in
		// parentheses, e.g. -3 becomes "(-3)". In every case the fail_defense string and ": " come
		// first.
		String errorStr;
		switch (errorCode) {
			case -10007://连接设备失败
				errorStr = getV().getActivity().getString(R.string.key_ret_connect_device_fail);
				break;
			case -4://参数错误
				errorStr = getV().getActivity().getString(R.string.general_param_error);
				break;
			case -45://设备分享无权限
				errorStr = getV().getActivity().getString(R.string.sdk_err_share_no_permission);
				break;
			case -46://设备分享无时间期限
				errorStr = getV().getActivity().getString(R.string.sdk_err_share_no_period);
				break;
			default:
				errorStr = "(" + errorCode + ")";
				break;
		}
		String errorMessage = getV().getActivity().getString(R.string.fail_defense) + ": " + errorStr;
		getV().showMessage(errorMessage);
	}

	//获取告警事件列表成功
	private void dealQueryAlarmEventListSuccess(List<AlarmEvent> eventList) {
		// Replaces the contents and re-snapshots them, so mLastAlarmEventList matches the device's
		// state after each successful query.
		mAlarmEventList.clear();
		mAlarmEventList.addAll(eventList);
		setLastAlarmEventList(eventList);
		if(isViewAttached()) {
			// An empty supported list is reported with the fail_defense message instead of an
			// empty list.
			if(mAlarmEventList.size() == 0){
				getV().showMessage(R.string.fail_defense);
			}else {
				getV().showAlarmEventListView(mAlarmEventList);
				getV().showAllSelectAlarmTypeView(isAllAlarmTypeSelect());
			}
		}
	}

	//是否全部告警类型选中
	private boolean isAllAlarmTypeSelect() {
		// An empty or null list counts as not all selected, so the select-all control is never
		// checked with no events. Null entries are skipped in the loop below.
		if (mAlarmEventList == null || mAlarmEventList.size() == 0) {
			return false;
		}
		for (AlarmEvent event: mAlarmEventList) {
			// Any state other than 1 fails the check. Example: states [1, 1, 0] give false, and
			// [1, 1] give true.
			if (event != null && event.getSubscribeState() != 1) {
				return false;
			}
		}

		return true;
	}

	//记录上次的告警事件列表
	private void setLastAlarmEventList(List<AlarmEvent> alarmEventList) {
		// Cleared first so the snapshot always has exactly one entry per event in the given list.
		mLastAlarmEventList.clear();
		for (AlarmEvent event : alarmEventList) {
			mLastAlarmEventList.add(event.copy());
		}
	}

	/**
     * 报警事件点击
     */
	@Override
	public void clickAlarmEventListItem(int position) {
		// Positions past the end are ignored, e.g. position 3 in a 3-item list.
		if (position >= mAlarmEventList.size()) {
			return;
		}

		AlarmEvent alarmEvent = mAlarmEventList.get(position);

		// A state of 1 becomes 0; any other state, including one never merged, becomes 1.
		if(alarmEvent.getSubscribeState() == 1){
			alarmEvent.setSubscribeState(0);
		}else{
			alarmEvent.setSubscribeState(1);
		}
		mIsAlarmStateChange = true;

		if (isViewAttached()) {
			getV().showAlarmEventListView(mAlarmEventList);
			getV().showAllSelectAlarmTypeView(isAllAlarmTypeSelect());
		}
	}

    //全选事件类型
	@Override
	public void switchAllSelectAlarmTypeState(boolean isSelect) {
		// An empty list returns early and does not mark the settings as changed, so a later save
		// sends nothing.
		if (mAlarmEventList == null || mAlarmEventList.size() == 0) {
			return;
		}

		for (AlarmEvent event: mAlarmEventList) {
			event.setSubscribeState(isSelect ? 1 : 0);
		}

		mIsAlarmStateChange = true;

        if (isViewAttached()) {
            getV().showAlarmEventListView(mAlarmEventList);
        }
	}

    public QvAlarmStatus getQvAlarmStatus() {
        // Lazily creates and keeps a default status, so repeated calls return the same object that
        // the save path fills.
        if (mQvAlarmStatus == null) {
            return mQvAlarmStatus = new QvAlarmStatus(0L,false,false);
        }
        return mQvAlarmStatus;
    }

    public void setQvAlarmStatus(QvAlarmStatus mQvAlarmStatus) {
        this.mQvAlarmStatus = mQvAlarmStatus;
    }
}
