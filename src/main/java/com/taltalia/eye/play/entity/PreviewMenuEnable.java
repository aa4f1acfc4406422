/*
 * Carries on/off flags for the preview menu: smart light, alarm output, microphone, PTZ and
 * playback, plus support flags for sound and light alarm control and for unlock. Every flag can be
 * changed through its setter.
 */
package com.taltalia.eye.play.entity;

public class PreviewMenuEnable {

	private boolean smartLightEnable;

	private boolean alarmOutEnable;

	private boolean micEnable;

	private boolean ptzEnable;

	private boolean playBackEnable;
	//声音报警和灯光报警控制
	private boolean isSupportSoundAndLightControl;
	//是否支持开锁功能
	private boolean isSupportUnlock;

	/**
	 * Only five flags are taken here. isSupportSoundAndLightControl and isSupportUnlock stay at
	 * their default of false until their setters are called.
	 */
	public PreviewMenuEnable(boolean smartLightEnable, boolean alarmOutEnable, boolean micEnable, boolean ptzEnable, boolean playBackEnable) {
		this.smartLightEnable = smartLightEnable;
		this.alarmOutEnable = alarmOutEnable;
		this.micEnable = micEnable;
		this.ptzEnable = ptzEnable;
		this.playBackEnable = playBackEnable;
	}

	public boolean isAlarmOutEnable() {
		return alarmOutEnable;
	}

	public boolean isMicEnable() {
		return micEnable;
	}

	public boolean isPlayBackEnable() {
		return playBackEnable;
	}

	public boolean isPtzEnable() {
		return ptzEnable;
	}

	public boolean isSmartLightEnable() {
		return smartLightEnable;
	}

	public boolean isSupportSoundAndLightControl() {
		return isSupportSoundAndLightControl;
	}

	public boolean isSupportUnlock() {
		return isSupportUnlock;
	}

	public void setAlarmOutEnable(boolean alarmOutEnable) {
		this.alarmOutEnable = alarmOutEnable;
	}

	public void setMicEnable(boolean micEnable) {
		this.micEnable = micEnable;
	}

	public void setPlayBackEnable(boolean playBackEnable) {
		this.playBackEnable = playBackEnable;
	}

	public void setPtzEnable(boolean ptzEnable) {
		this.ptzEnable = ptzEnable;
	}

	public void setSmartLightEnable(boolean smartLightEnable) {
		this.smartLightEnable = smartLightEnable;
	}

	public void setSupportSoundAndLightControl(boolean supportSoundAndLightControl) {
		isSupportSoundAndLightControl = supportSoundAndLightControl;
	}

	public void setSupportUnlock(boolean supportUnlock) {
		isSupportUnlock = supportUnlock;
	}
}
