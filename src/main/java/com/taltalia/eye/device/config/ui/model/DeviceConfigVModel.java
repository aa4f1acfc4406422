/*
 * Two reads of device settings through the SDK singleton. The siren ability goes to the listener
 * exactly as the SDK parses it. The ability comes back as raw JSON and is wrapped so that it
 * parses as a DeviceSystemAudioResp. The overloads that take no channel ask channel 1 for sirens
 * and channel 0 for the ability.
 */
package com.taltalia.eye.device.config.ui.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltalia.eye.device.config.ui.contract.DeviceConfigVContract;
import com.taltalia.eye.device.manage.common.BaseDeviceModel;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.device.bean.respond.DeviceIsSupportAlarmVoiceResp;
import com.taltalia.qvweb.device.bean.respond.DeviceSystemAudioResp;

/**
 * Asks the device (through the device SDK) what it can do: its sirens ("alarm/sirenAbility") and
 * its abilities ("system/ability": audio encoding, smart targets, disarming, 802.1X, cloud).
 */
public class DeviceConfigVModel extends BaseDeviceModel implements DeviceConfigVContract.Model {

    private static final String SIREN_ABILITY = "alarm/sirenAbility";
    private static final String ABILITY = "system/ability";

    @Override
    public void getIsSupportAlarmVoiceAbility(String uid, LoadListener<DeviceIsSupportAlarmVoiceResp.Ability> listener) {
        // Channel 1 when the caller names none.
        getIsSupportAlarmVoiceAbility(uid, 1, listener);
    }

    /** A shared recorder is asked through its permitted channel. */
    @Override
    public void getIsSupportAlarmVoiceAbility(String uid, int channel, LoadListener<DeviceIsSupportAlarmVoiceResp.Ability> listener) {
        // The SDK result, success or failure code, reaches the caller's listener unchanged.
        QvDeviceSDK.getInstance().<DeviceIsSupportAlarmVoiceResp.Ability>getConfig(uid, channel, SIREN_ABILITY,
                DeviceIsSupportAlarmVoiceResp.Ability.class, listener);
    }

    @Override
    public void getDeviceAbility(String uid, LoadListener<DeviceSystemAudioResp> listener) {
        // Channel 0 when the caller names none.
        getDeviceAbility(uid, 0, listener);
    }

    @Override
    public void getDeviceAbility(String uid, int channel, LoadListener<DeviceSystemAudioResp> listener) {
        QvDeviceSDK.getInstance().<JsonElement>getConfig(uid, channel, ABILITY, JsonElement.class, result -> {
            // On failure the listener gets only the code, with no parsed response.
            if (!result.retSuccess()) {
                listener.onResult(new QvResult<>(result.getCode()));
                return;
            }
            // The device answers the ability; the screens read it as body.content.sys.ability.
            JsonObject sys = new JsonObject();
            // The result goes in as it stands; a null result becomes a JSON null, so the parsed
            // ability is then null.
            sys.add("ability", result.getResult());
            JsonObject content = new JsonObject();
            content.add("sys", sys);
            JsonObject body = new JsonObject();
            body.add("content", content);
            JsonObject resp = new JsonObject();
            resp.add("body", body);
            // The nesting built above is only a frame for Gson to parse; nothing is sent to the
            // device.
            listener.onResult(new QvResult<>(new Gson().fromJson(resp, DeviceSystemAudioResp.class)));
        });
    }
}
