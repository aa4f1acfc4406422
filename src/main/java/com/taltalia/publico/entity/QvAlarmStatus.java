/*
 * Stores alarm switches for a device together with share, enable and record flags. There are two
 * forms: a 64-bit mask in detail, read and written per position through DataUtils.bitGet and
 * bitSet, and, when SDKConfig.SUPPORT_EXPAND_ALARM is on, a detailPlus string backed by a
 * QvAlarmHashSet of index strings that can hold indexes above 63. getStatus and setStatus choose
 * the form from that flag on every call. setStatus also keeps detail in step for indexes up to 63.
 * The TYPE_ constants list alarm type codes, and the ALARM_TYPE_UNLOCK_ALARM_STATE_ constants list
 * a separate set of unlock-method codes.
 */
package com.taltalia.publico.entity;

import android.text.TextUtils;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.utils.DataUtils;

public class QvAlarmStatus {

	public static final int TYPE_VIDEO_LOSS = 4;// 视频丢失（视频信号丢失）
	public static final int TYPE_VIDEO_OCCLUSION = 3;// 视频遮挡
	public static final int TYPE_MOTION_DECTION = 2;// 动态检测
	public static final int TYPE_DEVICE_MALFUNCTION = 1;// 设备故障(设备自己检测故障)'
	public static final int TYPE_PROBE = 5;// 探针（触发）
	public static final int TYPE_HUMAN_BODY_INDUCTION = 6;// 人体感应（门铃上SOS按钮）
	public static final int TYPE_DOOR_BELL = 7;// 门铃（门铃上的按钮）
	public static final int TYPE_DISK_ERROR = 8;// 硬盘错误
	public static final int TYPE_DISK_FULL = 9;// 硬盘满

	public static final int TYPE_INFRARED = 17;// 红外范围（错误的红外范围告警发生）
	public static final int TYPE_TAMPER = 18;// 防拆/开锁
	public static final int TYPE_DOOR_MAGNETIC = 16;// 门磁告警
	public static final int TYPE_STRANGER = 44;// 陌生人
	public static final int TYPE_SOUND_MUTATION = 42;// 声音突变
	public static final int TYPE_NO_HARD_DISK = 41;// 缺少硬盘
	public static final int TYPE_ALARM_IN = 40;// 报警输入
	public static final int TYPE_AUDIO_INPUT_IS_ABNORMAL = 31;// 音频输入异常
	public static final int TYPE_SOUND_INTENSITY_RISES = 32;// 音调变强
	public static final int TYPE_SOUND_INTENSITY_REDUCE = 33;// 音调变弱
	public static final int TYPE_SMOKE = 35;// 烟雾
    public static final int TYPE_INDOOR_UNIT_CALL = 38;     //分机Call事件
	public static final int TYPE_INDOOR_UNIT_ANSWERED = 39; //分机接听事件

	public static final int TYPE_GAS = 34;// 可燃气体告警
	public static final int TYPE_WATER = 36;// 水告警
	public static final int TYPE_MANAGER_CALL = 45;
	public static final int TYPE_MANAGER_CALL_RECEIVED = 46;
	public static final int TYPE_FACE_COMPARE = 43;         /** 人脸识别*/
	public static final int TYPE_FACE_DETECTION = 25;
	public static final int TYPE_REGIONAL_INVASION = 11;// 区域入侵
	public static final int TYPE_REGIONAL_ENTRY = 12;// 区域进入
	public static final int TYPE_REGIONAL_LEAVE = 13;// 区域离开
	public static final int TYPE_ITEM_LEFT = 14;
	public static final int TYPE_ITEM_PICKING = 15;
	public static final int TYPE_RESET = 53;// 复位

	public static final int TYPE_CALL = 19;
	public static final int TYPE_CALL_ACCEPTED = 20;
	public static final int TYPE_CALL_FROM = 47;
	public static final int TYPE_LOW_POWER = 48;
	public static final int TYPE_CAR_SHAPE = 49;
	public static final int TYPE_LICENSE_PLATE = 50;

	public static final int TYPE_SCENE_CHANGE = 30;
	public static final int TYPE_VIRTUAL_FOCUS_DETECTION = 29;
	public static final int TYPE_FIRE_ALARM = 82;

	public static final int TYPE_CUSTOM = 37;
	public static final int TYPE_EXCURSE_DETECTION = 26;
	public static final int TYPE_PEOPLE_GATHER = 28;
	public static final int TYPE_PARKING_DETECTION = 27;
	public static final int TYPE_SMD_PEDS = 51;
	public static final int TYPE_SMD_VEHC = 52;
	public static final int TYPE_INVADE_HUMAN = 56;// 入侵人
	public static final int TYPE_INVADE_VEHC = 57;// 入侵车
	public static final int TYPE_CROSSLINE_HUMAN = 54;
	public static final int TYPE_CROSSLINE_VEHC = 55;
	public static final int TYPE_AREAIN_HUMAN = 58;// 区域内人
	public static final int TYPE_AREAIN_VEHC = 59;// 区域内车
	public static final int TYPE_AREAOUT_HUMAN = 60;// 区域外人
	public static final int TYPE_AREAOUT_VEHC = 61;// 区域外车
	public static final int TYPE_F1_ALARM = 62;
	public static final int TYPE_UNLOCK_ALARM = 63;
	public static final int TYPE_CROSS_LINE_DETECTION = 10;// 绊线入侵
	public static final int TYPE_CROWD_COUNT_EX = 70;
	public static final int TYPE_LINE_CROSS_COUNT = 69;
	public static final int TYPE_BYCY_MOTION = 64;
	public static final int TYPE_BYCY_CROSSLINE = 65;
	public static final int TYPE_BYCY_AREAINTRUSION = 66;
	public static final int TYPE_BYCY_AREAIN = 67;
	public static final int TYPE_BYCY_AREAOUT = 68;
	public static final int TYPE_MOBILE_TRACKING = 22;
	public static final int TYPE_CRY_DETECTION = 21;
	public static final int TYPE_DOOR_OPEN_TIMEOUT_ALARM = 83;
	public static final int ALARM_TYPE_UNLOCK_ALARM_STATE_DEFAULT = 0;
	public static final int ALARM_TYPE_UNLOCK_ALARM_STATE_QRCODE = 1;
	public static final int ALARM_TYPE_UNLOCK_ALARM_STATE_PASSWORD = 2;
	public static final int ALARM_TYPE_UNLOCK_ALARM_STATE_INDOOR = 3;
	public static final int ALARM_TYPE_UNLOCK_ALARM_STATE_APP = 4;
	public static final int ALARM_TYPE_UNLOCK_ALARM_STATE_RF_CARD = 5;
	public static final int ALARM_TYPE_UNLOCK_ALARM_STATE_EXIT_BUTTON = 6;
	public static final int ALARM_TYPE_UNLOCK_ALARM_STATE_DTMF = 7;
	public static final int ALARM_TYPE_UNLOCK_ALARM_STATE_ALEXA = 9;
	public static final int ALARM_TYPE_UNLOCK_ALARM_STATE_GOOGLE = 8;
	public static final int ALARM_TYPE_UNLOCK_ALARM_STATE_FACE = 10;
	public static final int TYPE_UNLOCK_FAIL_ALARM = 71;
	public static final int TYPE_HUMANOID_DETECTION = 23; /** 人形检测*/
	public static final int TYPE_MOVE_QUICKLY = 24;/** 快速移动*/
	public static final int TYPE_BLOCKLIST_ALARM = 84;/** 黑名单人体探测智能事件*/
	public static final int TYPE_MAX_FAILED_ATTEMPT_ALARM = 85;/** 失败超限*/

	/**
	 * Position i - 1 holds the switch for index i, so index 1 maps to position 0 and index 63 to
	 * position 62.
	 */
	private long detail; // 64位，按位存储各告警开关
	/**
	 * Starts as "ALL". The two numeric-only constructors keep that value when SUPPORT_EXPAND_ALARM
	 * is off.
	 */
	private String detailPlus = "ALL";
	private boolean ifShare;// 是否分享 true 分享，false 非分享
	private boolean enable;
	/**
	 * Only setRecord changes this, since no constructor takes it.
	 */
	private boolean record = true;

	public static final String ENABLE_ALL_ALARM = "ALL";
	public static final String DEFAULT_ALARM = "ALL";
	public static final String ENABLE_NONE_ALARM = "NONE";
	/**
	 * Null after the no-argument constructor, and after the numeric constructors when
	 * SUPPORT_EXPAND_ALARM is off; in expanded mode, setDetailPlus must build it before getStatus
	 * or setStatus is used.
	 */
	private QvAlarmHashSet detailPlusSet;

	public QvAlarmStatus(long detail) {
		this.detail = detail;
		this.ifShare = false;
		this.enable = true;

		// Derives the string form from the mask only in expanded mode, so both forms start out
		// describing the same switches.
		if (SDKConfig.SUPPORT_EXPAND_ALARM) {
			detailPlus = detailToDetailPlus(detail);
			detailPlusSet = new QvAlarmHashSet(detailPlus);
		}
	}

	public QvAlarmStatus(long detail, boolean ifShare, boolean enable) {
		this.detail = detail;
		this.ifShare = ifShare;
		this.enable = enable;

		if (SDKConfig.SUPPORT_EXPAND_ALARM) {
			detailPlus = detailToDetailPlus(detail);
			detailPlusSet = new QvAlarmHashSet(detailPlus);
		}
	}

	//创建VIC通道下给出的状态对象时使用此构造函数
	public QvAlarmStatus(String detailPlus, boolean enable) {
		// Long.MAX_VALUE has positions 0 to 62 set and only the sign position 63 clear. Here the
		// string is the real source, and detail is not derived from it.
		this.detail = Long.MAX_VALUE;
		this.ifShare = false;
		this.enable = enable;
		this.detailPlus = detailPlus;
		detailPlusSet = new QvAlarmHashSet(detailPlus);
	}

	public QvAlarmStatus(String detailPlus, long detail, boolean ifShare, boolean enable) {
		this.detail = detail;
		this.ifShare = ifShare;
		this.enable = enable;

		// A null or empty string falls back to deriving it from detail, whatever
		// SUPPORT_EXPAND_ALARM says. A non-empty string is kept as given even if it disagrees with
		// detail.
		if (TextUtils.isEmpty(detailPlus)) {
			detailPlus = detailToDetailPlus(detail);
		}
		this.detailPlus = detailPlus;
		detailPlusSet = new QvAlarmHashSet(detailPlus);
	}

	public QvAlarmStatus() {
		// Uses the same Long.MAX_VALUE mask as the string constructor and leaves detailPlus at
		// "ALL" with no set built.
		detail = Long.MAX_VALUE;
		enable = true;
	}

	public String detailToDetailPlus(long detail) {
		// Starts from a set built from DEFAULT_ALARM and adds the index string for each index from
		// 1 to 63 where DataUtils.bitGet(detail, i - 1) returns false, matching setStatus adding
		// an index when switching it off. For example, a false result at position 4 adds "5".
		// Index 64 is never added because the loop stops at 63.
		QvAlarmHashSet detailPlusSet = new QvAlarmHashSet(DEFAULT_ALARM);
		for (int i = 1; i <= 63; i++) {
			if (!DataUtils.bitGet(detail, i - 1)) {
				detailPlusSet.add(i + "");
			}
		}
		return detailPlusSet.toString();
	}

	public long getDetail() {
		return detail;
	}

	public String getDetailPlus() {
		return detailPlus;
	}

	public boolean getIfShare() {
		return ifShare;
	}

	public boolean isEnable() {
		return enable;
	}

	public boolean isRecord() {
		return record;
	}

	public QvAlarmStatus getNewInstance() {
		if (SDKConfig.SUPPORT_EXPAND_ALARM) {
			// In expanded mode the copy keeps the current detailPlus string; otherwise it is
			// rebuilt from detail alone. record is not passed, so the copy starts with record
			// true.
			return new QvAlarmStatus(detailPlus, detail, ifShare, enable);
		} else {
			return new QvAlarmStatus(detail, ifShare, enable);
		}
	}

	/**
	 * Changes only the mask, and detailPlus and its set keep their old values, so in expanded mode
	 * getStatus does not see this change.
	 */
	public QvAlarmStatus setDetail(long detail) {
		this.detail = detail;
		return this;
	}

	public void setDetailPlus(String detailPlus) {
		// Null becomes ENABLE_NONE_ALARM. The set is rebuilt on every call, replacing the previous
		// one, and detail is left untouched.
		if (detailPlus == null) {
			detailPlus = ENABLE_NONE_ALARM;
		}
		this.detailPlus = detailPlus;
		this.detailPlusSet = new QvAlarmHashSet(detailPlus);
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setIfShare(boolean ifShare) {
		this.ifShare = ifShare;
	}

	public void setRecord(boolean record) {
		this.record = record;
	}

	/**
	 * @param index 1~64
	 */
	public boolean getStatus(int index) {
		// Because the flag is read on each call, changing SUPPORT_EXPAND_ALARM after construction
		// changes which form answers. In mask mode, index 64 reads position 63, the sign position.
		if (SDKConfig.SUPPORT_EXPAND_ALARM) {
			return this.detailPlusSet.contains(index + "");
		} else {
			return DataUtils.bitGet(this.detail, index - 1);
		}
	}

	/**
	 * @param index 1~64
	 */
	public QvAlarmStatus setStatus(int index, boolean _switch) {
		if (SDKConfig.SUPPORT_EXPAND_ALARM) {
			// In expanded mode, true removes the index string and false adds it, and then
			// detailPlus is regenerated from the set. For example, setStatus(5, false) adds "5"
			// and writes position 4 of detail as false.
			if (_switch) {
				this.detailPlusSet.remove(index + "");
			} else {
				this.detailPlusSet.add(index + "");
			}
			this.detailPlus = this.detailPlusSet.toString();

			// Index 64 lives only in the set, because the mask mirror here covers indexes 1 to 63.
			if (index <= 63) {
				this.detail = DataUtils.bitSet(this.detail, index - 1, _switch);
			}
		} else {
			// In mask-only mode, index 64 writes position 63, the sign position of the long.
			this.detail = DataUtils.bitSet(this.detail, index - 1, _switch);
		}
		// Returning this lets calls chain, for example setStatus(2, true).setStatus(3, false).
		return this;
	}

}
