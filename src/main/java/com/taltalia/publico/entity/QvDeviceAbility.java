/*
 * Parses a device's ability string once, in the constructor, into a JSONObject, and answers every
 * later query from that object without parsing again. Each boolean query goes through flag, which
 * accepts several encodings of "yes". The three numeric getters read with optInt and fall back to
 * a fixed value. A parse failure is logged and replaced by an empty object, so construction itself
 * never throws on bad input.
 */
package com.taltalia.publico.entity;

import android.text.TextUtils;

import com.taltalia.publico.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a device can do, read from the ability data it reports (its transparent base data): a
 * JSON object whose keys name abilities with 1/true for supported, e.g.
 * {"talk":1,"ptz":1,"playback":1,"channelNum":4,"category":11,"deviceModel":3}. The key of
 * isSupportXyz() is "xyz" (isOpenHttpsEnable: "openHttpsEnable", isOnlySupportQRCodeUnlock:
 * "onlySupportQRCodeUnlock"). Empty or unreadable data supports nothing.
 */
public class QvDeviceAbility {
    /**
     * Kept verbatim, even when it did not parse, so showInfo logs exactly what the device sent.
     */
    private final String data;
    private final JSONObject json;

    public QvDeviceAbility(String data) {
        this.data = data;
        JSONObject parsed = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                parsed = new JSONObject(data);
            } catch (JSONException e) {
                LogUtil.e("unreadable ability data: " + data);
            }
        }
        // Never null after this point, so every query can call json directly without a check.
        json = parsed == null ? new JSONObject() : parsed;
    }

    private boolean flag(String key) {
        // opt returns null for a missing key, and null fails every test below, so absence reads as
        // false.
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Any non-zero number counts: 1 or 2 give true, 0 gives false, and 0.5 also gives
            // false because intValue truncates it to 0.
            return ((Number) value).intValue() != 0;
        }
        // Only the exact strings "1" and "true" count; "2", "yes" and "TRUE" give false.
        return "1".equals(value) || "true".equals(value);
    }

    /** Channel count the device reports, or -1. */
    public int getChannelNum() {
        // optInt also takes a numeric string such as "4"; a missing key or a non-numeric value
        // gives the -1 fallback.
        return json.optInt("channelNum", -1);
    }

    /** Device category (11 recorder, 6-10 cameras, ...), or -1. */
    public int getCategory() {
        return json.optInt("category", -1);
    }

    /** Device model (1 IoT, 3 VSU), or 0. */
    public int getDeviceModel() {
        // The 0 fallback matches QvDevice's unset model, which is neither IoT nor VSU.
        return json.optInt("deviceModel", 0);
    }

    public boolean isOnlySupportQRCodeUnlock() {
        return flag("onlySupportQRCodeUnlock");
    }

    public boolean isOpenHttpsEnable() {
        return flag("openHttpsEnable");
    }

    public boolean isSupportAlarmIn() {
        return flag("alarmIn");
    }

    public boolean isSupportAlarmOut() {
        return flag("alarmOut");
    }

    public boolean isSupportAlarmVoicePush() {
        return flag("alarmVoicePush");
    }

    public boolean isSupportAttachmentInfo() {
        return flag("attachmentInfo");
    }

    public boolean isSupportAudioIn() {
        return flag("audioIn");
    }

    public boolean isSupportCallHold() {
        return flag("callHold");
    }

    public boolean isSupportChannelTalk() {
        return flag("channelTalk");
    }

    public boolean isSupportCryDetection() {
        return flag("cryDetection");
    }

    public boolean isSupportDataRate() {
        return flag("dataRate");
    }

    public boolean isSupportDeviceHttpAuth() {
        return flag("deviceHttpAuth");
    }

    public boolean isSupportDeviceIntercom() {
        return flag("deviceIntercom");
    }

    public boolean isSupportDeviceShadow() {
        return flag("deviceShadow");
    }

    public boolean isSupportDirectConn() {
        return flag("directConn");
    }

    public boolean isSupportFaceCompare() {
        return flag("faceCompare");
    }

    public boolean isSupportFishEye() {
        return flag("fishEye");
    }

    public boolean isSupportFpsModify() {
        return flag("fpsModify");
    }

    public boolean isSupportHumanDetection() {
        return flag("humanDetection");
    }

    public boolean isSupportIndoorTalk() {
        return flag("indoorTalk");
    }

    public boolean isSupportIotCall() {
        return flag("iotCall");
    }

    public boolean isSupportMobileTracking() {
        return flag("mobileTracking");
    }

    public boolean isSupportMotion() {
        return flag("motion");
    }

    public boolean isSupportMotionDetectionSensitivity() {
        return flag("motionDetectionSensitivity");
    }

    public boolean isSupportMultiChannel() {
        return flag("multiChannel");
    }

    public boolean isSupportNewAlarmOut() {
        return flag("newAlarmOut");
    }

    public boolean isSupportPassagewayIntercom() {
        return flag("passagewayIntercom");
    }

    public boolean isSupportPir() {
        return flag("pir");
    }

    public boolean isSupportPetTrack() {
        return flag("petTrack");
    }

    public boolean isSupportLte() {
        return flag("lte");
    }

    public boolean isSupportPlayback() {
        return flag("playback");
    }

    public boolean isSupportPlaybackSkip() {
        return flag("playbackSkip");
    }

    public boolean isSupportPlaybackSpeed() {
        return flag("playbackSpeed");
    }

    public boolean isSupportPlaybackward() {
        return flag("playbackward");
    }

    public boolean isSupportPreset() {
        return flag("preset");
    }

    public boolean isSupportPrivacyMode() {
        return flag("privacyMode");
    }

    public boolean isSupportPtz() {
        return flag("ptz");
    }

    public boolean isSupportRecord() {
        return flag("record");
    }

    public boolean isSupportSetManualAlarmAudio() {
        return flag("setManualAlarmAudio");
    }

    public boolean isSupportSmartLight() {
        return flag("smartLight");
    }

    public boolean isSupportSoundAndLightControl() {
        return flag("soundAndLightControl");
    }

    public boolean isSupportSoundMessage() {
        return flag("soundMessage");
    }

    public boolean isSupportStaticIp() {
        return flag("staticIp");
    }

    public boolean isSupportTalk() {
        return flag("talk");
    }

    public boolean isSupportTelegramAlarm() {
        return flag("telegramAlarm");
    }

    public boolean isSupportThirdAlarmPush() {
        return flag("thirdAlarmPush");
    }

    public boolean isSupportUnlock() {
        return flag("unlock");
    }

    /** Logs the ability data. */
    public void showInfo() {
        // Logs the raw string, not the parsed object, so unreadable data shows up as received.
        LogUtil.i("device ability: " + data);
    }
}
