/*
 * Plays one local video file on a screen with two layouts: portrait, where the player has a fixed
 * height, and landscape, which is full screen and hides its menus after a short delay. The
 * activity reads the file path and title from the intent and leaves playback to the presenter p.
 * processLogic subscribes to time updates, binds the player core to the surface view and starts
 * playback. Presenter callbacks come back through the View methods at the bottom to update the
 * seek bar, time labels and icons. Lifecycle hooks pause, resume or stop the player core, and
 * isMenuShow holds the shared menu state.
 */
package com.taltalia.eye.file.ui.view

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.taltalia.common.R
import com.taltalia.common.base.App
import com.taltalia.common.base.logD
import com.taltalia.eye.file.databinding.FileActivityPlayLocalVideoBinding
import com.taltalia.eye.file.ui.contract.PlayLocalVideoContractQv
import com.taltalia.eye.file.ui.model.PlayLocalVideoModelQv
import com.taltalia.eye.file.ui.presenter.PlayLocalVideoPresenterQv
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.util.ConvertUtils
import com.taltalia.eye.publico.util.ScreenUtils
import com.taltalia.eye.sdk.qv.api.QvPlayerCoreApi
import com.taltalia.qvlib.util.LogUtil
import java.io.File

class PlayLocalVideoActivityQv : TitlebarBaseActivity<FileActivityPlayLocalVideoBinding, PlayLocalVideoPresenterQv>(), PlayLocalVideoContractQv.View {

	private var mFilePath: String? = null
	/**
	 * Portrait height of the player window, set to 250dp in initView; a zero result ends the
	 * activity there.
	 */
	private var playViewHeight = 0
	/**
	 * Starts true to match the menus being visible on entry, because showOrHideMenu only acts when
	 * the requested state differs from this flag.
	 */
	private var isMenuShow = true
	/**
	 * Text of the file name before its first underscore, passed to the snapshot call; for example
	 * "abc_01.mp4" gives "abc". It stays empty if the file is missing or its name has no
	 * underscore.
	 */
	var cId = ""

	override fun createPresenter() = PlayLocalVideoPresenterQv(PlayLocalVideoModelQv(), this)

	override fun getViewBinding() = FileActivityPlayLocalVideoBinding.inflate(layoutInflater)

	private fun setOrientation(orientation: Int) {
		val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
		val bottomMenuLayoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(applicationContext, 20f))
		var playWinLayoutParams = binding.svFilePlayVideoWindow.layoutParams
		// Falls back to match-parent params when the surface view has none yet, so the size
		// assignments below have an object to write to.
		if (playWinLayoutParams == null) playWinLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		LogUtil.i("setOrientation$orientation")
		when (orientation) {
			Configuration.ORIENTATION_PORTRAIT -> {
				mTitlebar.setBackgroundColor(ContextCompat.getColor(this, com.taltalia.eye.file.R.color.public_titlebar_bg))
				binding.llFilePlayVideoBottomMenu.setBackgroundColor(ContextCompat.getColor(this, com.taltalia.eye.file.R.color.public_titlebar_bg))
				window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
				// Shows the menus again on return to portrait, since landscape may have hidden
				// them.
				showOrHideMenu(true)
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
				playWinLayoutParams.run {
					height = playViewHeight
					width = AppVariate.screenWidth
				}
				binding.svFilePlayVideoWindow.layoutParams = playWinLayoutParams
				bottomMenuLayoutParams.bottomMargin = ConvertUtils.dp2px(applicationContext, 0f)
			}
			Configuration.ORIENTATION_LANDSCAPE -> {
				mTitlebar.setBackgroundColor(ContextCompat.getColor(this, com.taltalia.eye.file.R.color.black_90_transparent))
				binding.llFilePlayVideoBottomMenu.setBackgroundColor(ContextCompat.getColor(this, com.taltalia.eye.file.R.color.black_90_transparent))
				window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
				playWinLayoutParams.run {
					height = AppVariate.screenHeight
					width = AppVariate.screenWidth
				}
				binding.svFilePlayVideoWindow.layoutParams = playWinLayoutParams
				bottomMenuLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
				// hide the menu automatically after a while in landscape
				Handler().postDelayed({
					if (isViewAttached && isMenuShow && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
						val isMenuShow: Boolean = isMenuShow
						this.showOrHideMenu(!isMenuShow)
					}
				}, 2000)
			}
		}
	}

	/**
	 * Does nothing when detached or when the state is unchanged; otherwise switches the title bar,
	 * bottom menu and seek bar row together between VISIBLE and GONE.
	 */
	internal fun showOrHideMenu(isShow: Boolean) {
		if (!isViewAttached) return
		if (isMenuShow != isShow) {
			isMenuShow = isShow
			val visible = if (isShow) View.VISIBLE else View.GONE
			mTitlebar.visibility = visible
			binding.llFilePlayVideoBottomMenu.visibility = visible
			binding.llFilePlayVideoSeekbar.visibility = visible
		}
	}

	override fun initActivityOrientation() {
		// In pad mode the screen is held in landscape, which the user can still flip; otherwise
		// the system chooses the orientation.
		requestedOrientation = if (AppVariate.isPadMode) ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
	}

	override fun initView(bundle: Bundle?) {
		// Ends the activity before playback setup if there is no intent, no filePath extra, or the
		// player height works out to zero.
		if (intent == null) {
			finish()
			return
		}
		mFilePath = intent.getStringExtra("filePath")
		val mFile = File(mFilePath ?: "")
		if(mFile.exists() && mFile.name.contains("_")){
			cId = mFile.name.split("_")[0]
		}

		var title = intent.getStringExtra("title")
		if (title == null) title = ""
		playViewHeight = ConvertUtils.dp2px(App.instances, 250f)
		if (mFilePath == null || playViewHeight == 0) {
			finish()
			return
		}
		setTitlebar(title)
		mTitlebar.bringToFront()
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		// Re-applies the layout for the new orientation; onResume does the same because rotation
		// can happen while the screen is paused.
		setOrientation(newConfig.orientation)
	}

	override fun onDestroy() {
		if (!p.currentPc.isListening) p.switchAudio()
		p.stopPlayerCore(p.currentPc)
		super.onDestroy()
	}

	override fun onPause() {
		LogUtil.i("play local video activity onPause isFinishing=" + isFinishing)
		super.onPause()
		// When finishing, playback is stopped outright. Otherwise it is paused and marked for
		// replay, which onRestart later checks and resumes through judgeRePlayAndResumePlayerCore.
		if (isFinishing) {
			if (!p.currentPc.isListening) p.switchAudio()
			QvPlayerCoreApi.stopPlayerCore(p.currentPc)
		} else {
			p.pausePlayerCoreAndSetRePlay(p.currentPc)
		}
	}

	override fun onRestart() {
		super.onRestart()
		p.judgeRePlayAndResumePlayerCore(p.currentPc)
	}

	override fun onResume() {
		super.onResume()
		setOrientation(resources.configuration.orientation)
	}

	override fun processLogic() {
		// Subscribes to play time updates before the core is bound to the surface and playback of
		// mFilePath starts.
		p.listenPlayTimeUpdate()
		p.initPlayerCore(binding.svFilePlayVideoWindow)
		p.startPlay(mFilePath)
	}

	// Ignores clicks that follow the last accepted one within [time] ms; checkable views are never filtered
	private inline fun <T : View> T.singleClick(time: Long = 800, crossinline block: (T) -> Unit) {
		setOnClickListener {
			// The last accepted click time lives in a view tag, and a missing tag reads as 0, so
			// the first click passes. With time 800 and the last click accepted at 1000, a click
			// at 1500 (interval 500) is dropped and one at 1900 (interval 900) runs and is stored.
			// Dropped clicks leave the tag unchanged.
			val lastTime = (getTag(R.id.common_record_time) as? Long) ?: 0L
			val currentTime = System.currentTimeMillis()
			val interval = currentTime - lastTime
			if (interval <= time && this !is Checkable) {
				logD("click filter, time: $time, current: $currentTime, last: $lastTime, value: $interval")
			} else {
				setTag(R.id.common_record_time, currentTime)
				block(this)
			}
		}
	}

	override fun setListener() {
		binding.sbFilePlayVideoSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
				// Only drags by the user count: playback pauses if running and the target is
				// recorded. Progress is in seconds, because max is set to the total seconds in
				// showPlaySeekBarView.
				if (fromUser && p != null) {
					if (p.isPlaying) p.switchPlay()
					p.setReSeekTime(progress)
				}
			}

			override fun onStartTrackingTouch(seekBar: SeekBar) {}
			override fun onStopTrackingTouch(seekBar: SeekBar) {
				// Releasing the thumb plays from the recorded target.
				if (p != null) p.reSeekTimePlay()
			}
		})
		binding.rlFilePlayView.singleClick {
			// Tapping the video toggles the menus only in landscape; in portrait they stay shown.
			if (ScreenUtils.isLandscape(mContext)) showOrHideMenu(!isMenuShow)
		}
		binding.ivFilePlayVideoCapture.singleClick {
			p.snapshotSwitch(cId, SnapshotCallback())
		}
		binding.ivFilePlayVideoPause.singleClick {
			p.switchPlay()
		}
		binding.ivFilePlayVideoSound.singleClick {
			p.switchAudio()
		}
		binding.ivFilePlayVideoVideoSign.singleClick {
			p.switchPlay()
		}
		binding.ivFilePlayVideoBackOff.singleClick {
			if (p.isPlaying) {
				// Steps back 15 seek-bar units (seconds) from the current progress and plays from
				// there; this does nothing while paused.
				p.setReSeekTime(binding.sbFilePlayVideoSeekbar.progress - 15)
				p.reSeekTimePlay()
			}
		}
		binding.ivFilePlayVideoGoForward.singleClick {
			if (p.isPlaying) {
				// Same as the back-off button, but 15 seconds forward.
				p.setReSeekTime(binding.sbFilePlayVideoSeekbar.progress + 15)
				p.reSeekTimePlay()
			}
		}
	}

	override fun showAudioSwitchView(isListening: Boolean) {
		binding.ivFilePlayVideoSound.setImageResource(if (isListening) com.taltalia.eye.file.R.drawable.selector_playback_btn_sound else com.taltalia.eye.file.R.drawable.selector_playback_btn_sound_close)
	}

	override fun showPlayCompletedView() {
		// Completion reuses the not-playing state, so the center play sign shows again.
		showPlaySwitchView(false)
	}

	override fun showPlaySeekBarView(totalTimeSecond: Int, totalTimeString: String) {
		binding.run {
			tvFilePlayVideoTotalTime.text = totalTimeString
			// Sets max to the total length in seconds, which fixes the units of progress for
			// seeking and for the 15-unit jumps.
			sbFilePlayVideoSeekbar.max = totalTimeSecond
		}
	}

	override fun showPlaySwitchView(isPlaying: Boolean) {
		binding.run {
			// The large center sign shows only while playback is stopped, and the pause button
			// icon changes with the state.
			ivFilePlayVideoVideoSign.visibility = if (isPlaying) View.GONE else View.VISIBLE
			ivFilePlayVideoPause.setImageResource(if (isPlaying) com.taltalia.eye.file.R.drawable.playback_selector_btn_play else com.taltalia.eye.file.R.drawable.playback_selector_btn_pause)
		}
	}

	override fun updatePlaySeekBarView(playTimeSecond: Int, playTimeString: String) {
		binding.run {
			tvFilePlayVideoCurrentTime.text = playTimeString
			// Setting progress from code fires onProgressChanged with fromUser false, so these
			// updates do not start a seek.
			sbFilePlayVideoSeekbar.progress = playTimeSecond
		}
	}
}
