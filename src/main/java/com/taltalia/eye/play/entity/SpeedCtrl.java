/*
 * Describes one playback speed setting as a control type, a speed code and display text. There are
 * two families of constants. In the HS family, the speed is a step index where each step doubles,
 * so 0 is 1x and 5 is 32x, and the type chooses slow, fast or rewind. In the QV family, a negative
 * speed means slow and a positive one means fast, while the type's sign gives the direction. The
 * no-argument form gives QV forward at normal speed with empty text.
 */
package com.taltalia.eye.play.entity;

public class SpeedCtrl {

	//硅基回放
	public static final int HS_CTRL_TYPE_FORWARD_SLOW = -1;//慢放
	public static final int HS_CTRL_TYPE_FORWARD_FAST = 1;//快放
	public static final int HS_CTRL_TYPE_REWIND_FAST = -2;
	public static final int HS_CTRL_TYPE_NORMAL = 0;
	public static final int HS_SPEED_TIMES_1 = 0;//1倍
	public static final int HS_SPEED_TIMES_2 = 1;//2倍
	public static final int HS_SPEED_TIMES_4 = 2;//4倍
	public static final int HS_SPEED_TIMES_8 = 3;//8倍
	public static final int HS_SPEED_TIMES_16 = 4;//16倍
	public static final int HS_SPEED_TIMES_32 = 5;//32倍

	//uc回放
	public static final int QV_CTRL_TYPE_FORWARD = 1;//正放
	public static final int QV_CTRL_TYPE_REWIND = -1;//反放
	public static final int QV_SPEED_TIMES_NORMAL = 1;//正常倍速
	public static final int QV_SPEED_TIMES_SLOW_2 = -2;//慢放1/2
	public static final int QV_SPEED_TIMES_SLOW_4 = -4;//慢放1/4
	public static final int QV_SPEED_TIMES_SLOW_8 = -8;//慢放1/8
	public static final int QV_SPEED_TIMES_SLOW_16 = -16;//慢放1/16
	public static final int QV_SPEED_TIMES_FAST_2 = 2;//快放2倍
	public static final int QV_SPEED_TIMES_FAST_4 = 4;//快放4倍
	public static final int QV_SPEED_TIMES_FAST_8 = 8;//快放8倍
	public static final int QV_SPEED_TIMES_FAST_16 = 16;//快放16倍

	/**
	 * A single shared instance built by the no-argument constructor.
	 */
	public static final SpeedCtrl DEFAULT_VALUE = new SpeedCtrl();

	/**
	 * Holds a type constant from either family. The same value can mean different things, for
	 * example -1 means slow under HS but rewind under QV, so the family has to come from context.
	 */
	private int ctrlType;//1 快放 -1慢放 -2倒放
	private int speedTimes;//+-1倍，+-2倍....
	private String speedTimesDes;//播放速度的描述信息

	public SpeedCtrl(int ctrlType, int speedTimes, String speedTimesDes) {
		this.ctrlType = ctrlType;
		this.speedTimes = speedTimes;
		this.speedTimesDes = speedTimesDes;
	}

	public SpeedCtrl() {
		this(QV_CTRL_TYPE_FORWARD, QV_SPEED_TIMES_NORMAL, "");
	}

	/**
	 * Compares only type and speed and ignores the description. Because it is an overload that
	 * takes a SpeedCtrl, it is chosen only when the argument's static type is SpeedCtrl.
	 */
	public boolean equals(SpeedCtrl ctrl) {
		return ctrl != null && ctrlType == ctrl.getCtrlType() && speedTimes == ctrl.getSpeedTimes();
	}

	public int getCtrlType() {
		return ctrlType;
	}

	public int getSpeedTimes() {
		return speedTimes;
	}

	public String getSpeedTimesDes() {
		return speedTimesDes;
	}

	/**
	 * True only for QV forward at normal speed. For example, HS normal, with type 0 and speed 0,
	 * gives false because 0 is not QV_CTRL_TYPE_FORWARD.
	 */
	public boolean isNormalForward() {
		return ctrlType == QV_CTRL_TYPE_FORWARD && speedTimes == QV_SPEED_TIMES_NORMAL;
	}

	public void setCtrlType(int ctrlType) {
		this.ctrlType = ctrlType;
	}

	public void setSpeedTimes(int speedTimes) {
		this.speedTimes = speedTimes;
	}

	public void setSpeedTimesDes(String speedTimesDes) {
		this.speedTimesDes = speedTimesDes;
	}
}
