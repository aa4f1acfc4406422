/*
 * Answers capability questions about a device by forwarding each one to a single QvDeviceAbility,
 * which is built once from the ability string when the object is constructed. The app's feature
 * checks go through this class rather than the SDK type. The only state is that one wrapped
 * object, and there are no setters, so a given instance's answers stay fixed. To reflect newer
 * ability data, build a new DeviceAbility. No call order is required between the query methods.
 */
package com.taltalia.eye.publico.entity;

import com.taltalia.publico.entity.QvDeviceAbility;

/**
 * What a device can do, as the app asks it: a view over the SDK's QvDeviceAbility, which parses
 * the ability data the device reports (Device.getTransparentBaseData()). An empty or missing
 * ability data supports nothing.
 */
public class DeviceAbility {
    /**
     * Assigned only by the one-argument constructor and read by every query below. Since it is
     * final and has no setter, updated ability data needs a new DeviceAbility instead of a change
     * to this one.
     */
    private final QvDeviceAbility qvDeviceAbility;

    /**
     * Abilities of a device that reported none (every ability off).
     */
    public DeviceAbility() {
        // Chains to the one-argument constructor with null, so both constructors take the same
        // path and the field is always assigned. What a null string yields is decided inside
        // QvDeviceAbility.
        this(null);
    }

    /**
     * Parsing happens here, once per instance. The string is passed on exactly as given: no
     * trimming, null check or validation is done in this class.
     */
    public DeviceAbility(String abilityData) {
        this.qvDeviceAbility = new QvDeviceAbility(abilityData);
    }

    /**
     * Hands out the wrapped object itself, so callers can reach SDK queries that have no
     * forwarding method here.
     */
    public QvDeviceAbility getQvDeviceAbility() {
        return qvDeviceAbility;
    }

    /**
     * Logs the parsed abilities.
     */
    public void showInfo() {
        qvDeviceAbility.showInfo();
    }

    /**
     * Each query from here on returns the wrapped object's answer directly, with no caching or
     * added logic. Its result therefore always matches QvDeviceAbility for the same ability data.
     */
    public boolean isOnlySupportQRCodeUnlock() {
        return qvDeviceAbility.isOnlySupportQRCodeUnlock();
    }

    public boolean isOpenHttpsEnable() {
        return qvDeviceAbility.isOpenHttpsEnable();
    }

    public boolean isSupportAlarmIn() {
        return qvDeviceAbility.isSupportAlarmIn();
    }

    public boolean isSupportAlarmOut() {
        return qvDeviceAbility.isSupportAlarmOut();
    }

    public boolean isSupportAlarmVoicePush() {
        return qvDeviceAbility.isSupportAlarmVoicePush();
    }

    public boolean isSupportAttachmentInfo() {
        return qvDeviceAbility.isSupportAttachmentInfo();
    }

    public boolean isSupportAudioIn() {
        return qvDeviceAbility.isSupportAudioIn();
    }

    public boolean isSupportCallHold() {
        return qvDeviceAbility.isSupportCallHold();
    }

    public boolean isSupportChannelTalk() {
        return qvDeviceAbility.isSupportChannelTalk();
    }

    public boolean isSupportCryDetection() {
        return qvDeviceAbility.isSupportCryDetection();
    }

    public boolean isSupportDataRate() {
        return qvDeviceAbility.isSupportDataRate();
    }

    public boolean isSupportDeviceHttpAuth() {
        return qvDeviceAbility.isSupportDeviceHttpAuth();
    }

    public boolean isSupportDeviceIntercom() {
        return qvDeviceAbility.isSupportDeviceIntercom();
    }

    public boolean isSupportFaceCompare() {
        return qvDeviceAbility.isSupportFaceCompare();
    }

    public boolean isSupportFpsModify() {
        return qvDeviceAbility.isSupportFpsModify();
    }

    public boolean isSupportHumanDetection() {
        return qvDeviceAbility.isSupportHumanDetection();
    }

    public boolean isSupportIndoorTalk() {
        return qvDeviceAbility.isSupportIndoorTalk();
    }

    public boolean isSupportIotCall() {
        return qvDeviceAbility.isSupportIotCall();
    }

    public boolean isSupportMobileTracking() {
        return qvDeviceAbility.isSupportMobileTracking();
    }

    public boolean isSupportMotion() {
        return qvDeviceAbility.isSupportMotion();
    }

    public boolean isSupportMotionDetectionSensitivity() {
        return qvDeviceAbility.isSupportMotionDetectionSensitivity();
    }

    public boolean isSupportMultiChannel() {
        return qvDeviceAbility.isSupportMultiChannel();
    }

    /**
     * Answered independently of isSupportAlarmOut. This class never derives one alarm-out answer
     * from the other, so a caller wanting either must check both.
     */
    public boolean isSupportNewAlarmOut() {
        return qvDeviceAbility.isSupportNewAlarmOut();
    }

    public boolean isSupportPassagewayIntercom() {
        return qvDeviceAbility.isSupportPassagewayIntercom();
    }

    public boolean isSupportPir() {
        return qvDeviceAbility.isSupportPir();
    }

    public boolean isSupportPetTrack() {
        return qvDeviceAbility.isSupportPetTrack();
    }

    public boolean isSupportLte() {
        return qvDeviceAbility.isSupportLte();
    }

    public boolean isSupportPlayback() {
        return qvDeviceAbility.isSupportPlayback();
    }

    public boolean isSupportPlaybackSkip() {
        return qvDeviceAbility.isSupportPlaybackSkip();
    }

    public boolean isSupportPlaybackSpeed() {
        return qvDeviceAbility.isSupportPlaybackSpeed();
    }

    public boolean isSupportPlaybackward() {
        return qvDeviceAbility.isSupportPlaybackward();
    }

    public boolean isSupportPreset() {
        return qvDeviceAbility.isSupportPreset();
    }

    public boolean isSupportPrivacyMode() {
        return qvDeviceAbility.isSupportPrivacyMode();
    }

    public boolean isSupportPtz() {
        return qvDeviceAbility.isSupportPtz();
    }

    public boolean isSupportRecord() {
        return qvDeviceAbility.isSupportRecord();
    }

    public boolean isSupportSetManualAlarmAudio() {
        return qvDeviceAbility.isSupportSetManualAlarmAudio();
    }

    public boolean isSupportSmartLight() {
        return qvDeviceAbility.isSupportSmartLight();
    }

    public boolean isSupportSoundAndLightControl() {
        return qvDeviceAbility.isSupportSoundAndLightControl();
    }

    public boolean isSupportStaticIp() {
        return qvDeviceAbility.isSupportStaticIp();
    }

    public boolean isSupportTalk() {
        return qvDeviceAbility.isSupportTalk();
    }

    public boolean isSupportTelegramAlarm() {
        return qvDeviceAbility.isSupportTelegramAlarm();
    }

    public boolean isSupportThirdAlarmPush() {
        return qvDeviceAbility.isSupportThirdAlarmPush();
    }

    /**
     * Kept separate from isOnlySupportQRCodeUnlock. The two answers are never combined here, so a
     * screen deciding how to unlock must read both.
     */
    public boolean isSupportUnlock() {
        return qvDeviceAbility.isSupportUnlock();
    }

    /**
     * A new ability is exposed by adding one more forwarder like this, named after the matching
     * QvDeviceAbility method.
     */
    public boolean isSupportSoundMessage() {
        return qvDeviceAbility.isSupportSoundMessage();
    }
}
