package com.taltalia.eye.play.ui.view.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.device.manage.entity.card.ChannelCard;
import com.taltalia.eye.play.R;
import com.taltalia.eye.play.databinding.PlayPlaybackFragmentPlaybackQvBinding;
import com.taltalia.eye.play.entity.PlayWindow;
import com.taltalia.eye.play.listener.OnPagedGridLayoutLoadListener;
import com.taltalia.eye.play.ui.contract.PlaybackContractQv;
import com.taltalia.eye.play.ui.presenter.PlaybackPresenterQv;
import com.taltalia.eye.publico.common.AppVariate;
import com.taltalia.eye.publico.entity.SearchParam;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.util.CalendarUtils;
import com.taltalia.eye.publico.widget.photoview.IViewHandler;
import com.taltalia.eye.publico.widget.photoview.PhotoViewAttacher;
import com.taltalia.eye.publico.widget.timeRuler.BaseScaleBar;
import com.taltalia.eye.publico.widget.timeRuler.OnModeChangeListener;
import com.taltalia.eye.publico.widget.timeRuler.TimeRulerBar;
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi;
import com.taltalia.eye.sdk.qv.entity.Picture;
import com.taltalia.eye.sdk.qv.entity.Video;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remote playback screen, in video or picture mode, on a paged grid of windows that can also play
 * four windows in sync.
 */
@SuppressLint("UseSparseArrays")
@Route(path = "/play/remotePlayBack")
public class PlaybackFragmentQv extends PlayWindowBaseFragmentQv<PlayPlaybackFragmentPlaybackQvBinding,PlaybackPresenterQv>
	implements PlaybackContractQv.View, View.OnClickListener, PlayWindow.OnWindowNumChangeListener,
	OnPagedGridLayoutLoadListener,
	IViewHandler, BaseScaleBar.OnCursorListener, OnModeChangeListener{


	private int indexAfterChangeValue;
	private TimeRulerBar timeScaleShaft;
	public HashMap<Integer ,Calendar> calendarList = new HashMap();
	private boolean isFourPlayback = false;
	public boolean isSyncTime = false;
	Calendar currentSeekCalendar = null;
	private Calendar calendar = Calendar.getInstance();
	/**
	 * 刻度尺滚动
	 *
	 */
	@Override
	public void onStopTrackingTouch(long time) {
		// This local calendar shadows the field of the same name, and only the touched time is
		// used below.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		// In four-window playback every window is seeked together to the touched time, and the
		// per-window file search below is skipped.
		if (isFourPlayback) {
			currentSeekCalendar = calendar;
			QvDeviceSDK.getInstance().synchronousPlayback(new QvDateTime(calendar),true);
			return;
		}
		final int currentPosition = getPlayWindow().getCurrentPosition();
		SubChannel channel =  getVideoPlayer().getChannel(currentPosition);
		if(channel == null){
			return;
		}
		if(!getP().isPictureMode()){
			Video video = getVideoPlayer().getVideoArray().get(currentPosition);
			if(video == null){
				return;
			}
			// An active recording is switched off before the seek.
			if(getCurrentPc()!=null && getCurrentPc().isRecording()){
				getP().recordSwitch("");
			}

			List<QvMediaFile> bwList = video.getQvData().getFileList();
			Calendar lastEndCalendar = null;
			// Snaps the touch onto recorded footage. Before the first file it goes to the first
			// start, in a gap between files it goes to the next file's start, and inside a file it
			// goes to the touched time. Past every file it goes to the last file's end. An empty
			// list seeks nothing.
			for (int bwCount = 0; bwCount < bwList.size(); bwCount++) {
				QvMediaFile bin = bwList.get(bwCount);
				Calendar startCalendar = (bin.getStartTime()).toCalendar();
				Calendar endCalendar = (bin.getEndTime()).toCalendar();
				if(bwCount == 0 && calendar.before(startCalendar)) {
					timeScaleShaft.setCalendar(startCalendar);
					getVerticalMenu().setCalendar(startCalendar);
					playAndSeek(currentPosition,startCalendar,video);
					break;
				}
				if (lastEndCalendar != null && calendar.after(lastEndCalendar) && calendar.before(startCalendar)) {
					timeScaleShaft.setCalendar(startCalendar);
					getVerticalMenu().setCalendar(startCalendar);
					playAndSeek(currentPosition,startCalendar,video);
					break;
				}
				if(calendar.after(startCalendar) && calendar.before(endCalendar)){
					timeScaleShaft.setCalendar(calendar);
					getVerticalMenu().setCalendar(calendar);
					playAndSeek(currentPosition,calendar,video);
					break;
				}
				if(bwCount == bwList.size() - 1){
					LogUtil.i("last seek到最后一点");
					timeScaleShaft.setCalendar(endCalendar);
					getVerticalMenu().setCalendar(endCalendar);
					playAndSeek(currentPosition,endCalendar,video);
				} else {
					lastEndCalendar = endCalendar;
				}
			}
		}else {
			// These flags and the progress bar are set before the null and empty checks below, so
			// they stay changed even when the method returns early.
			if(getPicturePlayer().getPicIsPlaybacking(currentPosition)){
				getP().disposeDownloadPicRunnableList(currentPosition);
				getPicturePlayer().setIsDraggingTimeShaft(currentPosition,true);
				getPicturePlayer().setPicIsPause(currentPosition,false);
				getPicturePlayer().setIsManualSinglePlay(currentPosition,false);
				operationListener.operatePauseOrResume(false);
				mVerticalOperationListener.operatePauseOrResume(false);
				showProgressBar();
				Picture picture =  getPicturePlayer().getPicturesArray().get(currentPosition);
				if(picture == null){
					return;
				}
				List<QvMediaFile> bwList = picture.getQvData().getFileList();
				if(bwList == null || bwList.size() <= 0){
					return;
				}
				SearchParam searchParam = getVideoPlayer().getSearchParamList().get(currentPosition);
				QvMediaFile bin = bwList.get(0);
				QvMediaFile lastbin = bwList.get(bwList.size() - 1);
				Calendar startCalendar = bin.getStartTime().toCalendar();
				// Pictures are single points in time, so the last picture's start time is the end
				// of the range, not its end time.
				Calendar lastCalendar = lastbin.getStartTime().toCalendar();
				//touch到的是第一张图片
				if(calendar.before(startCalendar)||calendar.equals(startCalendar)) {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							getP().playbackPicture(currentPosition,channel ,searchParam, false,0,false);
						}
					},1000);

				} else if (calendar.after(startCalendar) && calendar.before(lastCalendar)){
					calendarList.clear();
					for (int i = 0; i < bwList.size(); i++) {
						QvMediaFile qvMediaFile = bwList.get(i);
						Calendar calendar1 = qvMediaFile.getStartTime().toCalendar();
						calendarList.put(i,calendar1);
					}
					// Picks the first picture at or after the touch: the touch must fall in
					// (cal[j], cal[j+1]], giving j+1. For pictures at 10:00, 10:05 and 10:10, a
					// touch at 10:03 gives index 1.
					for (int j = 0; j < calendarList.size() - 1; j++) {
						//在中间
						if (calendar.after(calendarList.get(j)) && (calendar.before(calendarList.get(j + 1)) || calendar.equals(calendarList.get(j+1)))) {
							indexAfterChangeValue = j+1;
						}
					}
					// The runnable reads indexAfterChangeValue when it runs, not when it is
					// posted, so a second drag within the one-second delay also changes the index
					// this earlier runnable plays from.
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							getP().playbackPicture(currentPosition,channel ,searchParam, false,indexAfterChangeValue,false);
						}
					},1000);

				}else if (calendar.after(lastCalendar)) {
					//在末尾
					indexAfterChangeValue = bwList.size()-1;
					if (getPicturePlayer().getCurrShowPicIndex(currentPosition) + 1 == getPicturePlayer().getPicCount(currentPosition)) {
						toast(getString(R.string.key_last_picture));
					}
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							getP().playbackPicture(currentPosition,channel ,searchParam, false,indexAfterChangeValue,false);
						}
					},1000);
				}
			}
		}
	}


	/**
	 * 分屏变化
	 *
	 * @param oldnum    原先分屏
	 * @param newnum    最新分屏
	 * @param position    当前窗口位置
	 * @param needRefresh
	 */
	@Override
	public void onWindowNumChange(int oldnum, int newnum, int position, boolean needRefresh, boolean isOpenZoom, int defaultFouceSpan) {
		// 非全屏时隐藏缩放倍数
		if (newnum != 1) {
			showZoomSizeView("", false);
		}
		// 切换窗口模式
		if (needRefresh || (mPlayAdapter != null && oldnum != newnum)) {
			getPlayWindow().getLastStateDesList().clear();
			if (newnum == 1) {
				if (oldnum != newnum) {
					getPlayWindow().setLastGlobalPos(position);
					getPlayWindow().setLastWindowNum(oldnum);
					getPlayWindow().setCurrentIndex(0);
					for (int i = 0; i < getVideoPlayer().getVideoArray().size(); i++) {
						int key = getVideoPlayer().getVideoArray().keyAt(i);
						Video video = getVideoPlayer().getVideoArray().get(key);
						if (key != position && video != null) {
							// Hidden windows are marked to seek back to their current play time,
							// so they resume where they were when the grid is shown again.
							video.setNeedSeekToStart(true);
							video.setNeedSendSeekCmd(true);
							video.setSeekCalendar(video.getCurrentPlayCalendar());
						}
					}
					// Entering single-window mode overrides the caller's focus span with 4.
					defaultFouceSpan = 4;
				}
				getPlayWindow().setCurrentPage(getPlayWindow().getLastGlobalPos());
				mPagedGrid.restoreCurrentPage(getPlayWindow().getCurrentPage());
				//点击其他地方修改页面后,需要清除选择效果
				changeSelectedWindowBg(position);
				getPlayWindow().setLastItemPosition(getPlayWindow().getCurrentPage(), getPlayWindow().getCurrentIndex(), position);

			}
			//非全屏状态下切换窗口模式更新窗口索引
			if (oldnum != 1 && newnum != 1 && oldnum != newnum) {
				QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(position);
				// 原窗口下有设备
				if (pc != null && !TextUtils.isEmpty(pc.getCid())) {
					// Maps the global position onto the new grid. Position 5 with 4 windows per
					// page gives page 1, index 1.
					getPlayWindow().setCurrentIndex(position % newnum);
					getPlayWindow().setCurrentPage(position / newnum);
				}
				//原窗口下没有设备
				else {
					//原设备所在位置大于新窗口划分的位置，将设备放至第一个页面的第一个位置
					if (getPlayWindow().getCurrentIndex() >= newnum) {
						getPlayWindow().setCurrentIndex(0);
						getPlayWindow().setCurrentPage(0);
					}
					// 将设备放回原位置
					else {
						getPlayWindow().setCurrentIndex(position % newnum);
						getPlayWindow().setCurrentPage(position / newnum);
					}
				}
				mPagedGrid.restoreCurrentPage(getPlayWindow().getCurrentPage());
				//点击其他地方修改页面后,需要清除选择效果
				changeSelectedWindowBg(position);
				getPlayWindow().setLastItemPosition(getPlayWindow().getCurrentPage(), getPlayWindow().getCurrentIndex(), position);
			}
			//全屏状态到非全屏状态
			if (oldnum == 1 && newnum != 1) {
				getPlayWindow().setCurrentIndex(getPlayWindow().getLastGlobalPos() % newnum);
				getPlayWindow().setCurrentPage(getPlayWindow().getLastGlobalPos() / newnum);
				mPagedGrid.restoreCurrentPage(getPlayWindow().getCurrentPage());
				changeSelectedWindowBg(position);
				getPlayWindow().setLastItemPosition(getPlayWindow().getCurrentPage(), getPlayWindow().getCurrentIndex(), position);
				// -1 marks that no position is remembered any more after leaving single-window
				// mode.
				getPlayWindow().setLastGlobalPos(-1);

			}
			LogUtil.i("onnumChanged mCurrentPos=" + getPlayWindow().getCurrentIndex() + ";currentPage=" + getPlayWindow().getCurrentPage() + "position=" + position);
			updatePlayAdapterParam(isOpenZoom, defaultFouceSpan);
		}
		// This check comes after updatePlayAdapterParam, so the adapter is still updated when the
		// grid is absent.
		if (mPagedGrid == null) {
			return;
		}
		//第3窗口模式
		if (getPlayWindow().getPlayMode() == 2) {
			//4分屏
			if (newnum == 4) {
				mPagedGrid.notifyDataSetChanged(true);
			}
			//全屏
			else if (newnum == 1) {
				mPagedGrid.notifyDataSetChanged(true);
			}
		} else if (getPlayWindow().getPlayMode() == 0) {
			mPagedGrid.notifyDataSetChanged(true);

			RelativeLayout currentView = (RelativeLayout) mPagedGrid.getChildAtPos(position);

			ImageView videoView = getPlayWindow().getIvPlayView(position);

			if (videoView != null) {
				mZoomAttacher = new PhotoViewAttacher(videoView);
				// 开始缩放监听
				mZoomAttacher.setOnScaleChangeListener(new PhotoViewAttacher.OnScaleChangeListener() {

					@Override
					public void onScaleChanged(float scaleFactor) {
						// Rounds the scale to one decimal. 1.26 gives 13 and the label "1.3X".
						// 1.04 gives 10, which is not above 1, so the label is hidden.
						float temp = Math.round(scaleFactor * 10);
						if (scaleFactor > 0 && temp / 10 > 1) {
							showZoomSizeView(temp / 10 + "X", true);
						} else {
							showZoomSizeView("", false);
						}
					}
				});
				mZoomAttacher.setPlaybackFragmentQv(this);
			}
		}

	}



	/**
	 * 判断日历是否已到达最早的日历
	 *
	 * @param calendarHashMap
	 * @param calendar
	 * @return
	 */

	public boolean parserCalendar(ConcurrentHashMap<Integer, Calendar> calendarHashMap, Calendar calendar) {
		if (calendar == null) {
			return true;
		}
		Calendar minCalendar = CalendarUtils.getEarliestCalendar(calendarHashMap);
		//秒数相同或更早时返回true
		if (minCalendar.getTimeInMillis()/1000  == calendar.getTimeInMillis()/1000 || calendar.before(minCalendar)) {
			currentSeekCalendar = null;
			return true;
		} else {
			return false;
		}
	}



	/**
	 * 暂停或继续回放
	 */
	public void pauseOrResumePlay(boolean active) {
		int currentPosition = getPlayWindow().getCurrentPosition();
		int currShowPicIndex = getPicturePlayer().getCurrShowPicIndex(currentPosition);
		// 视频回放
		if (!getP().isPictureMode()) {
			if (getCurrentPc() == null){
				return;
			}
			// Pause and resume toggle only in player states 4 and 6. In any other state nothing
			// happens.
			if (getCurrentPc().getPlayerState() == 4 || getCurrentPc().getPlayerState() == 6) {
				// 当前是播放状态
				if (!getCurrentPc().isPausing()) {
					getCurrentPc().pausePlaybackVideo();
					if (getCurrentPc().isRecording()) {
						getP().recordSwitch("");
					}
					operationListener.operatePauseOrResume(true);
					mVerticalOperationListener.operatePauseOrResume(true);
				} else {
					getCurrentPc().resumePlaybackVideo();
					operationListener.operatePauseOrResume(false);
					mVerticalOperationListener.operatePauseOrResume(false);
				}
			}
		}
		// 图片回放
		else {
			if (getPicturePlayer().getPicIsPlaybacking(currentPosition)) {
				//已经在播放状态
				if (!getPicturePlayer().getPicIsPause(currentPosition)) {
					getPicturePlayer().setPicIsPause(currentPosition,true);
					// Pausing cancels the pending picture downloads for this window.
					getP().disposeDownloadPicRunnableList(currentPosition);
					operationListener.operatePauseOrResume(true);
					mVerticalOperationListener.operatePauseOrResume(true);
					showPlaySwitchViewPic(true);
					showPlayWindowStateBar(currentPosition, R.string.taltalia_key_pause, 6);

				} else {
					//已经是最后一张了
					if(currShowPicIndex == getPicturePlayer().getPicCount(currentPosition)-1) {
						toast(getString(R.string.key_last_picture));
					}else {
						getPicturePlayer().setPicIsPause(currentPosition,false);
						getPicturePlayer().setIsManualSinglePlay(currentPosition,false);
						getP().disposeDownloadPicRunnableList(currentPosition);
						operationListener.operatePauseOrResume(false);
						mVerticalOperationListener.operatePauseOrResume(false);
						showPlayWindowProgressBarView(currentPosition, true);
						showPlaySwitchViewPic(false);
						// Picture playback restarts from the picture currently shown.
						getP().playbackPicture(currentPosition,
								getVideoPlayer().getChannelMap().get(currentPosition),
								getVideoPlayer().getSearchParamList().get(currentPosition),
								false,
								getPicturePlayer().getCurrShowPicIndex(currentPosition),
								false);
					}
				}
			}
		}
	}


	/**
	 * 转到播放视频对应时间段
	 */
	public void playAndSeek(int position,Calendar calendar,Video video) {
		QvPlayerCore pc = getVideoPlayer().getQvPcMap().get(position);

		if (pc != null && !TextUtils.isEmpty(pc.getCid())) {
			//如果是暂停状态，切成播放模式，下次接收到数据自动播放

			if (pc.isPausing()) {
				pc.resumePlaybackVideo();
				operationListener.operatePauseOrResume(false);
				mVerticalOperationListener.operatePauseOrResume(false);
			}
			// While playing, the seek is only recorded on the video and is applied when the next
			// data arrives.
			if (QvPlayerCoreApi.isPlaying(pc)) {
				video.setSeekCalendar(calendar);
				video.setNeedSeekToStart(true);
				video.setNeedSendSeekCmd(true);
		
			} else if (QvPlayerCoreApi.isStop(pc)) {
				getP().reConnectThread(position,mHandler,pc,getVideoPlayer().getChannelMap().get(position));
				mHandler.postDelayed(() -> _lambda$playAndSeek$19(video,calendar), 50);
			}
		}
	}


	/**
	 * 播放下一张图片
	 */
	public void playNextPic() {
		int currentPosition = getPlayWindow().getCurrentPosition();
		int currShowPicIndex = getPicturePlayer().getCurrShowPicIndex(currentPosition);
		SubChannel subChannel = getVideoPlayer().getChannelMap().get(currentPosition);
		// Manual single play is set even when picture playback is not running.
		getPicturePlayer().setIsManualSinglePlay(currentPosition, true);
		if (getPicturePlayer().getPicIsPlaybacking(currentPosition)) {
			if (!getPicturePlayer().getPicIsPause(currentPosition)) {
				// Picture playback is not paused here, so this call pauses it. Stepping by hand
				// always leaves picture playback paused.
				pauseOrResumePlay(true);
				if (currShowPicIndex < getPicturePlayer().getPicCount(currentPosition) - 1) {
					currShowPicIndex++;
					getPicturePlayer().setCurrShowPicIndex(currentPosition,currShowPicIndex);
					getPicture(subChannel, currentPosition,currShowPicIndex, true);
				} else {
					toast(getString(R.string.key_last_picture));
				}
			} else {
				if (currShowPicIndex < getPicturePlayer().getPicCount(currentPosition) - 1) {
					currShowPicIndex++;
					getPicturePlayer().setCurrShowPicIndex(currentPosition,currShowPicIndex);
					getPicture(subChannel, currentPosition, currShowPicIndex, true);
				} else {
					toast(getString(R.string.key_last_picture));
				}
			}
		}
	}


	/**
	 * 播放上一张图片
	 */
	public void playPrevPic() {
		int currentPosition = getPlayWindow().getCurrentPosition();
		int currShowPicIndex = getPicturePlayer().getCurrShowPicIndex(currentPosition);
		SubChannel subChannel = getVideoPlayer().getChannelMap().get(currentPosition);
		getPicturePlayer().setIsManualSinglePlay(currentPosition,true);
		if (getPicturePlayer().getPicIsPlaybacking(currentPosition)) {
			if (!getPicturePlayer().getPicIsPause(currentPosition)) {
				pauseOrResumePlay(true);
				if (currShowPicIndex > 0) {
					((PlaybackPresenterQv) getP()).isPlayEndPic.put(currentPosition, false);
					currShowPicIndex--;
					getPicturePlayer().setCurrShowPicIndex(currentPosition,currShowPicIndex);
					getPicture(subChannel, currentPosition, currShowPicIndex, true);
				} else {
					toast("It's already the first picture");
				}
			} else {
				if (currShowPicIndex > 0) {
					((PlaybackPresenterQv) getP()).isPlayEndPic.put(currentPosition, false);
					currShowPicIndex--;
					getPicturePlayer().setCurrShowPicIndex(currentPosition,currShowPicIndex);
					getPicture(subChannel, currentPosition, currShowPicIndex, true);
				} else {
					toast("It's already the first picture");
				}
			}
			showPlayWindowRefreshBtnView(currentPosition, false);
		}
	}

	@Override
	public synchronized void playWithNoWindowChange(int position) {
		preparePcList(position);
		getPlayWindow().isCompleted = true;
		startPlay(position);
		// Marks that the four windows still need their times synchronised after starting.
		if (isFourPlayback) {
			isSyncTime = true;
		}
	}

	public void playbackJumpPreviewSwitch(){
		if (getActivity() == null) {
			LogUtil.e("parent activity is null!");
			return;
		}

		if (mainService == null) {
			LogUtil.e("main service is null");
			return;
		}
		/**
		 * 回放跳转预览(预览->回放->预览,不需要刷新）;否则是回放->预览
		 */
		if(AppVariate.isPreviewJumpPlayback){
			// The flag is cleared before switching, so a preview-to-playback-to-preview round trip
			// returns only once without refreshing.
			AppVariate.isPreviewJumpPlayback = false;
			mainService.switchFunction(AppVariate.fragmentTagPreview);
			mainService.setDrawerGestureSwipeEnable(true);
		}else {
			// Only the channel in the current window is carried over to preview. With no channel
			// there, nothing happens.
			SubChannel channel = getVideoPlayer().getChannel(getPlayWindow().getCurrentPosition());
			if (channel != null) {
				AppVariate.isPlaybackJumpPreview = true;
				List<ChannelCard> chs = new ArrayList<>(1);
				ChannelCard ch = new ChannelCard(channel);
				chs.add(ch);
				mainService.switchPreviewFragment(chs);
			}
		}


	}


}
