package com.taltalia.eye.play.ui.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.common.base.App;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.databinding.PlayPlaybackFragmentPlaybackQvBinding;
import com.taltalia.eye.play.entity.Bean;
import com.taltalia.eye.play.entity.CalendarPage;
import com.taltalia.eye.play.entity.PlayWindow;
import com.taltalia.eye.play.entity.SpeedCtrl;
import com.taltalia.eye.play.listener.OnPagedGridLayoutLoadListener;
import com.taltalia.eye.play.ui.adapter.CalendarPagerAdapter;
import com.taltalia.eye.play.ui.adapter.SpeedAdapter;
import com.taltalia.eye.play.ui.contract.PlaybackContractQv;
import com.taltalia.eye.play.ui.presenter.PlaybackPresenterQv;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow;
import com.taltalia.eye.publico.entity.SearchParam;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.publico.util.DateUtil;
import com.taltalia.eye.publico.widget.dialog.MyDialog2;
import com.taltalia.eye.publico.widget.photoview.IViewHandler;
import com.taltalia.eye.publico.widget.timeRuler.BaseScaleBar;
import com.taltalia.eye.publico.widget.timeRuler.OnModeChangeListener;
import com.taltalia.eye.publico.widget.timeRuler.TimeRulerBar;
import com.taltalia.eye.publico.widget.timepicker.MyTimePickerPopupWindow;
import com.taltalia.eye.sdk.qv.entity.Video;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.qvlib.util.QvTimeUtils;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Remote playback screen that handles calendar day selection, alarm-based searches, speed popups,
 * the time ruler and picture playback across one or four windows.
 */
@SuppressLint("UseSparseArrays")
@Route(path = "/play/remotePlayBack")
public class PlaybackFragmentQv extends PlayWindowBaseFragmentQv<PlayPlaybackFragmentPlaybackQvBinding, PlaybackPresenterQv> implements PlaybackContractQv.View, View.OnClickListener, PlayWindow.OnWindowNumChangeListener, OnPagedGridLayoutLoadListener, IViewHandler, BaseScaleBar.OnCursorListener, OnModeChangeListener {
	/*保存录像搜索的startTime*/
	public HashMap<Integer, String> searchStartTimeList = new HashMap<>();
	/*保存录像搜索的endTime*/
	public HashMap<Integer, String> searchEndTimeList = new HashMap<>();
	private Boolean isDownloadMode;
	private CalendarPagerAdapter adapter;

	private int recordType = 255;
	private TimeRulerBar timeScaleShaft;

	private BaseBottomPopupWindow pwForwardSpeed;
	private MyDialog2 myDialog2;
	public Button scaleAdjustBtn;
	/*是否是四分屏模式*/
	private boolean isFourPlayback = false;

	private MyTimePickerPopupWindow downloadSelectDialog;

	/**
	 * Number of weeks shown on each side of the current week; also the initially selected page.
	 */
	private int supportIndex = 20;
	/***
	 * Get today's calendar
	 */
	Calendar todayCalendar = Calendar.getInstance();

	private Calendar calendar = Calendar.getInstance();

	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

	String searchStartTime = "";
	String searchEndTime = "";

	private View createForwardSpeedListView(SpeedCtrl[] speedCtrls, SpeedCtrl currentSpeedCtrl) {
		View speedListView = getLayoutInflater().inflate(R.layout.play_popwindow_speed, null);
		TextView cancelView = speedListView.findViewById(R.id.tv_cancel);
		TextView titleView = speedListView.findViewById(R.id.tv_title);
		ListView listView = speedListView.findViewById(R.id.lv_data);
		titleView.setText(R.string.playback_select_forward_speed);
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel dismisses only a popup that exists and is showing.
				if (pwForwardSpeed != null && pwForwardSpeed.isShowing()) {
					pwForwardSpeed.dismiss();
				}
			}
		});
		SpeedAdapter adapter = new SpeedAdapter(speedCtrls, currentSpeedCtrl, getLayoutInflater(), getResources(), new SpeedAdapter.OnSpeedItemClickListener() {
			@Override
			public void onClick(SpeedCtrl ctrl) {
				// The presenter applies the chosen speed before the popup closes.
				getP().forwardSpeedCtrl(ctrl);
				hideForwardSpeedSelectPopView();
			}
		});
		listView.setAdapter(adapter);
		return speedListView;
	}

	private View createHForwardSpeedListView(SpeedCtrl[] speedCtrls, SpeedCtrl currentSpeedCtrl) {
		View speedListView = getLayoutInflater().inflate(R.layout.play_popwindow_speed_h, null);
		TextView cancelView = speedListView.findViewById(R.id.tv_cancel);
		TextView titleView = speedListView.findViewById(R.id.tv_title);
		ListView listView = speedListView.findViewById(R.id.lv_data);
		titleView.setText(R.string.playback_select_forward_speed);
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pwForwardSpeed != null && pwForwardSpeed.isShowing()) {
					pwForwardSpeed.dismiss();
				}
			}
		});
		SpeedAdapter adapter = new SpeedAdapter(speedCtrls, currentSpeedCtrl, getLayoutInflater(), getResources(), new SpeedAdapter.OnSpeedItemClickListener() {
			@Override
			public void onClick(SpeedCtrl ctrl) {
				getP().forwardSpeedCtrl(ctrl);
				hideForwardSpeedSelectPopView();
			}
		});
		listView.setAdapter(adapter);
		return speedListView;
	}

	private View createHBackSpeedListView(SpeedCtrl[] speedCtrls, SpeedCtrl currentSpeedCtrl) {
		View speedListView = getLayoutInflater().inflate(R.layout.play_popwindow_speed_h, null);
		TextView cancelView = speedListView.findViewById(R.id.tv_cancel);
		TextView titleView = speedListView.findViewById(R.id.tv_title);
		ListView listView = speedListView.findViewById(R.id.lv_data);
		titleView.setText(R.string.playback_select_rewind_speed);
		cancelView.setOnClickListener(v -> _lambda$createHBackSpeedListView$25(v));
		listView.setAdapter(new SpeedAdapter(speedCtrls, currentSpeedCtrl, getLayoutInflater(), getResources(), ctrl -> _lambda$createHBackSpeedListView$26(ctrl)));
		return speedListView;
	}

	private void createCalendar() {
		String date = QvTimeUtils.date2String(Calendar.getInstance().getTime(), "yyyy-MM-dd");
		// Must run before createCalendarPages, because getWeekRange starts each page on the
		// calendar's first day of week. Each page then runs Sunday to Saturday.
		calendar.setFirstDayOfWeek(Calendar.SUNDAY);
		List<CalendarPage> pageList = createCalendarPages();
		adapter = new CalendarPagerAdapter(pageList, date, new CalendarPagerAdapter.OnTimeClickListener() {
			@Override
			public void onClick(@NonNull String date) {
				AppVariate.setChooseCalendarStr(calendar.toString());
				int screenIndex = getPlayWindow().getCurrentPosition();
				SearchParam searchParam = getVideoPlayer().getSearchParam(screenIndex);
				// The chosen date is searched as a whole day, from 00:00:00 to 23:59:59.
				searchParam.setSearchDate(date + " 00:00");
				searchParam.setStartTime(date + " 00:00:00");
				searchParam.setEndTime(date + " 23:59:59");
				getVideoPlayer().setSearchParam(screenIndex, searchParam);
				Calendar selectCalendar = Calendar.getInstance();
				selectCalendar.setTime(QvTimeUtils.string2Date(searchParam.getStartTime()));
				timeScaleShaft.setCalendar(selectCalendar);
				getVerticalMenu().setCalendar(selectCalendar);
				if (!getP().isPictureMode()) {
					getPlayWindow().setAllStop(false);
					getVideoPlayer().searchResultFlagArray.delete(screenIndex);
					if (!isFourPlayback) {
						QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(screenIndex);
						getP().mIsClickAllCloseOrDelete.put(screenIndex, true);
						SubDevice device = getVideoPlayer().getChannelMap().get(screenIndex);
						if (device != null)
							getP().mIsClickAllCloseOrDeleteMap.put(device.getCid() + "_" + device.getId(), 0);
						// The record and the player are stopped before the new search, so the old
						// day's stream does not keep playing against a cleared time shaft.
						if (qvPlayerCore != null) {
							getP().stopRecord(screenIndex, qvPlayerCore);
							getP().stopPlayerCore(qvPlayerCore, true);
						}

						timeScaleShaft.setTimeShaftData(null, screenIndex);
						getVerticalMenu().setTimeShaftDataAndCurrentTime(null, screenIndex);

						if (getVideoPlayer().getChannel(screenIndex) != null) {
							getP().searchVideoFileList(screenIndex, getVideoPlayer().getChannel(screenIndex), searchParam, false);
							changeVdpState(getVideoPlayer().getChannel(screenIndex).getCid());
						}
					} else {
						// In four-window playback the date applies to every bound window. Each
						// window has its time shaft cleared and its player stopped before a new
						// search.
						for (Map.Entry<Integer, SubChannel> device : getVideoPlayer().getChannelMap().entrySet()) {
							int windowIndex = device.getKey();
							timeScaleShaft.setTimeShaftData(null, windowIndex);
							getVerticalMenu().setTimeShaftDataAndCurrentTime(null, windowIndex);
							getVideoPlayer().setSearchParam(device.getKey(), searchParam);
							QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(windowIndex);
							getP().mIsClickAllCloseOrDelete.put(windowIndex, true);
							Integer key = 0;
							SubChannel subChannel = getVideoPlayer().getChannelMap().get(windowIndex);
							if (subChannel != null)
								getP().mIsClickAllCloseOrDeleteMap.put(subChannel.getCid() + "_" + subChannel.getId(), key);
							if (qvPlayerCore != null) {
								getP().stopRecord(screenIndex, qvPlayerCore);
								getP().stopPlayerCore(qvPlayerCore, true);
							}
							if (getVideoPlayer().getChannel(windowIndex) != null) {
								getP().searchVideoFileList(windowIndex, getVideoPlayer().getChannel(windowIndex), searchParam, false);
								changeVdpState(getVideoPlayer().getChannel(windowIndex).getCid());
							}
						}
					}
				} else {
					// In picture mode the window is reset and pictures are replayed from index 0
					// of the new day.
					getPicturePlayer().getIsDraggingTimeShaftArray().clear();
					getPlayWindow().clearAllLayout();
					int currentPos = getPlayWindow().getCurrentPosition();
					getP().disposeDownloadPicRunnableList(currentPos);
					initPlaybackPicParam(currentPos);
					getPlayWindow().cleanIvPlayView(currentPos);
					getP().dealStopState(currentPos);
					searchStartTimeList.put(screenIndex, searchParam.getStartTime());
					searchEndTimeList.put(screenIndex, searchParam.getEndTime());
					getPicturePlayer().setPicIsPause(screenIndex, false);
					getPicturePlayer().removeDownloadStateArray(screenIndex);
					SubChannel subChannel = getVideoPlayer().getChannel(screenIndex);
					if (subChannel != null) {
						if (!getPicturePlayer().getPicIsPlaybacking(screenIndex)) {
							getP().updatePlayWindowByState(screenIndex, 2);
						}
						getP().playbackPicture(screenIndex, subChannel, getVideoPlayer().getSearchParamList().get(screenIndex), true, 0, false);
					}
				}
			}
		});
		binding.viewPage.setAdapter(adapter);
		// Page supportIndex is the page built with an offset of 0, so the pager opens on the
		// current week.
		binding.viewPage.setCurrentItem(supportIndex, false);
	}

	private SearchParam createSearchParam() {
		Bundle arguments = getArguments();
		String alarmTime = arguments.getString("alarmTime");
		long alarmEndTime = arguments.getLong("endMillis", 0);
		// Without an alarm time there is no alarm search, and the caller gets null.
		if (TextUtils.isEmpty(alarmTime))
			return null;
		else {
			long alarmStartMills = QvTimeUtils.string2Milliseconds(alarmTime);

			String applicationId = App.Companion.getInstances().getApplicationId();
			// These two application ids start the search 10 seconds before the alarm. Every other
			// build starts it 60 seconds before.
			switch (applicationId) {
				case "com.invid.eyepro":
				case "com.fedvr.eyepro":
					searchStartTime = QvTimeUtils.milliseconds2String(alarmStartMills - 1000 * 10);
					break;
				default:
					searchStartTime = QvTimeUtils.milliseconds2String(alarmStartMills - 1000 * 60);
					break;
			}
			// An endMillis of 0 means none was given, so the search runs 24 hours past the alarm.
			// Otherwise endMillis is added to the alarm start as an offset. Example: alarm
			// 12:00:00 with no end gives a search from 11:59:00 to 12:00:00 the next day on
			// default builds.
			searchEndTime = alarmEndTime == 0 ? QvTimeUtils.milliseconds2String(alarmStartMills + 1000 * 60 * 60 * 24) : QvTimeUtils.milliseconds2String(alarmStartMills + alarmEndTime);
			recordType = 255;
			return new SearchParam(recordType, searchStartTime, searchEndTime);
		}
	}

	private void dealWatchPlayState() {
		java.util.List<Calendar> allCurrentPlayCalendarInList = new ArrayList<>();
		for (Map.Entry<Integer, QvPlayerCore> playerCore : getVideoPlayer().getQvPcMap().entrySet()) {
			QvPlayerCore qvPlayerCore = playerCore.getValue();
			int screenIndex = playerCore.getKey();
			// Only players in state 4 or 6 take part. A player with no video or no play calendar
			// counts as the current time.
			if (qvPlayerCore != null && (qvPlayerCore.getPlayerState() == 4 || qvPlayerCore.getPlayerState() == 6)) {
				Video video = getVideoPlayer().getVideoArray().get(screenIndex);
				Calendar allCalendar = Calendar.getInstance();
				if (video != null && video.getCurrentPlayCalendar() != null) {
					allCalendar = video.getCurrentPlayCalendar();
				}
				allCurrentPlayCalendarInList.add(allCalendar);
			}
		}
		// Fewer than two playing windows leaves nothing to synchronise.
		if (allCurrentPlayCalendarInList.size() <= 1)
			return;
		//判断所有播放日历是否是同一天
		boolean sameDay = DateUtil.getIsSameDay(allCurrentPlayCalendarInList);
		if (sameDay) {
			//获得最新的时间
			Calendar newCalendar = DateUtil.getLatestCalendarWithInterval(allCurrentPlayCalendarInList);
			if (newCalendar != null) {
				QvDeviceSDK.getInstance().synchronousPlayback(new QvDateTime(newCalendar), true);
			}
		} else {
			// When the windows are on different days, every window in four-window playback gets
			// window 0's search parameters. Each player is stopped and searched again, so all
			// windows end up on one day.
			if (isFourPlayback) {
				SearchParam searchParam = getVideoPlayer().getSearchParam(0);
				for (Map.Entry<Integer, SubChannel> device : getVideoPlayer().getChannelMap().entrySet()) {
					showTimeShaftView(null, device.getKey());
					QvPlayerCore qvPlayerCore = getVideoPlayer().getQvPcMap().get(device.getKey());
					if (qvPlayerCore != null) {
						getP().stopRecord(device.getKey(), qvPlayerCore);
						getP().stopPlayerCore(qvPlayerCore, true);
					}
					getVideoPlayer().setSearchParam(device.getKey(), searchParam);
					SubChannel subChannel = getVideoPlayer().getChannelMap().get(device.getKey());
					int windowIndex = device.getKey();
					getP().searchVideoFileList(windowIndex, subChannel, getVideoPlayer().getSearchParam(windowIndex), false);

				}

			}
		}

	}

	private void deleteWindow(int screenId) {
		getP().deleteWindow(screenId);
		// The device mode is refreshed after the presenter removes the window.
		changeDeviceMode(isDownloadMode);
	}

	private void downloadModeChange(boolean isPicMode) {
		if (isPicMode) {
			// The current scale mode is saved before the forced 1-minute mode, so leaving picture
			// mode can restore it.
			timeScaleShaft.saveLaseMode();
			timeScaleShaft.set1MinModel();
		} else {
			String laseMode = timeScaleShaft.getLaseMode();
			// Refreshes only when the saved mode differs, which avoids a redundant rescale.
			if (!Objects.equals(laseMode, timeScaleShaft.getCurrentMode())) {
				refreshScaleMode(laseMode);
			}
		}
	}

	private void getPicture(SubChannel c, int screenIndex, int index, boolean captureNew) {
		QvMediaFile qvMediaFile = getPicturePlayer().getPictures(screenIndex).getQvData().getFileList().get(index);
		Calendar calendar = qvMediaFile.getStartTime().toCalendar();
		String localImagePath = AppVariate.getDownloadPicPath(c.getCid()) + qvMediaFile.getSaveFileName();
		File file = new File(localImagePath);
		// An existing file of zero length counts as not downloaded and is fetched again.
		if (file.exists() && file.length() > 0) {
			getP().updatePlaybackPicture(screenIndex, index, localImagePath, calendar);
			return;
		}
		showProgressBar();
		SubChannel channel = getVideoPlayer().getChannelMap().get(screenIndex);
		SearchParam searchParam = getVideoPlayer().getSearchParamList().get(screenIndex);
		getP().playbackPicture(screenIndex, channel, searchParam, false, index, true);
	}

	private List<CalendarPage> createCalendarPages() {
		List<CalendarPage> list = new ArrayList<>();
		for (int i = -supportIndex; i <= supportIndex; i++) {
			// The shared calendar is moved by i weeks and moved back by -i after each page, so it
			// always returns to the current week. Reordering or dropping the undo shifts every
			// later page. With supportIndex 20 this builds 41 pages, from 20 weeks back to 20
			// weeks ahead.
			calendar.add(Calendar.WEEK_OF_YEAR, i);
			List<Bean> beanList = getWeekRange(calendar, i);
			CalendarPage calendarPage = new CalendarPage(beanList);
			list.add(calendarPage);
			calendar.add(Calendar.WEEK_OF_YEAR, -i);
		}
		return list;
	}

	private List<Bean> getWeekRange(Calendar calendar, int i) {
		List<Bean> beanList = new ArrayList<>();
		// Works on a clone so the shared calendar is not moved to the week start while pages are
		// being built.
		Calendar todayWeek = (Calendar) calendar.clone();
		todayWeek.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
		String todayStr = dateFormat.format(todayCalendar.getTime());
		for (int j = 0; j < 7; j++) {
			Bean bean = new Bean();
			String setTime = dateFormat.format(todayWeek.getTime());
			bean.setTime(setTime);
			// Compares formatted yyyy-MM-dd strings, so the time of day is ignored. Only the bean
			// for the day todayCalendar was captured on is checked.
			boolean isCheck = dateFormat.format(todayWeek.getTime()).equals(todayStr);
			bean.setCheck(isCheck);
			bean.setIndex(i);
			beanList.add(bean);
			todayWeek.add(Calendar.DAY_OF_MONTH, 1);
		}
		return beanList;
	}

	private void hideAllDialog() {
		if (downloadSelectDialog != null && downloadSelectDialog.isShowing()) {
			downloadSelectDialog.dismiss();
			// The references are cleared so the next show builds a fresh dialog.
			downloadSelectDialog = null;
		}
		if (myDialog2 != null && myDialog2.isShowing()) {
			myDialog2.dismiss();
			myDialog2 = null;
		}
	}

	private void hideOrShowSvPlayView0() {
		View svPlayView = getPlayWindow().getSvPlayView(0);
		if (svPlayView != null) {
			// Window 0's video surface is hidden in picture mode and shown again for video.
			svPlayView.setVisibility(getP().isPictureMode() ? View.GONE : View.VISIBLE);
		}
	}

	private void initPlaybackPicParam(int screenIndex) {
		getP().disposeDownloadPicRunnableList(screenIndex);
		getPicturePlayer().resetParamValue(screenIndex);
		// Puts null rather than removing the entry, so the window's key stays in both maps.
		searchStartTimeList.put(screenIndex, null);
		searchEndTimeList.put(screenIndex, null);
	}

	private void initScalePanel() {
		scaleAdjustBtn = rootView.findViewById(R.id.scaleAdjustBtn);
		scaleAdjustBtn.setOnClickListener(this);
		// The scale button starts labelled 60 minutes.
		scaleAdjustBtn.setText(60 + getString(R.string.minute));
	}

	private void initWindowLayout() {
		int windowNum = getPlayWindow().getWindowNum();
		for (int i = 0; i < windowNum; i++) {
			// Children that are not view groups are skipped. A layout is registered only when its
			// first child is an ImageView.
			if (!(mPagedGrid.getChildAtPos(i) instanceof ViewGroup)) continue;
			RelativeLayout layout = (RelativeLayout) ((ViewGroup) mPagedGrid.getChildAtPos(i)).getChildAt(0);
			if (layout.getChildAt(0) instanceof ImageView) {
				((SparseArray) getPlayWindow().getPlayContainerArray()).put(i, layout);
			}
		}
	}
}
