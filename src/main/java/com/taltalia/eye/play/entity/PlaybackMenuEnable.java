/*
 * Carries four on/off flags for the playback menu: forward speed, rewind speed, frame control, and
 * whether the recording is single-stream. All four can be changed later through plain setters.
 */
package com.taltalia.eye.play.entity;

public class PlaybackMenuEnable {

	private boolean forwardSpeedEnable;

	private boolean rewindSpeedEnable;

	private boolean frameEnable;

	private boolean isSingleStreamRecord;//是否是单流录像

	/**
	 * This short form leaves frameEnable and isSingleStreamRecord at their Java default of false.
	 */
	public PlaybackMenuEnable(boolean forwardSpeedEnable, boolean rewindSpeedEnable) {
		this.forwardSpeedEnable = forwardSpeedEnable;
		this.rewindSpeedEnable = rewindSpeedEnable;
	}

	/**
	 * The full form sets all four flags at once.
	 */
	public PlaybackMenuEnable(boolean forwardSpeedEnable, boolean rewindSpeedEnable, boolean frameEnable, boolean isSingleStreamRecord) {
		this.forwardSpeedEnable = forwardSpeedEnable;
		this.rewindSpeedEnable = rewindSpeedEnable;
		this.frameEnable = frameEnable;
		this.isSingleStreamRecord = isSingleStreamRecord;
	}

	public boolean isForwardSpeedEnable() {
		return forwardSpeedEnable;
	}

	public boolean isFrameEnable() {
		return frameEnable;
	}

	public boolean isRewindSpeedEnable() {
		return rewindSpeedEnable;
	}

	public boolean isSingleStreamRecord() {
		return isSingleStreamRecord;
	}

	public void setForwardSpeedEnable(boolean forwardSpeedEnable) {
		this.forwardSpeedEnable = forwardSpeedEnable;
	}

	public void setFrameEnable(boolean frameEnable) {
		this.frameEnable = frameEnable;
	}

	public void setRewindSpeedEnable(boolean rewindSpeedEnable) {
		this.rewindSpeedEnable = rewindSpeedEnable;
	}

	public void setSingleStreamRecord(boolean singleStreamRecord) {
		isSingleStreamRecord = singleStreamRecord;
	}
}
