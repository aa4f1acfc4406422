package com.taltalia.eye.publico.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.subDevices.DeviceAttachmentInfo;
import com.taltalia.eye.publico.entity.subDevices.SubChannel;
import com.taltalia.eye.publico.entity.subDevices.SubDevice;
import com.taltalia.eye.push.entity.AlarmMessageInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Texts and numbers of alarm messages: the name of an alarm event (by the SDK's event codes),
 * the channel an alarm of a door station belongs to, and the calls already answered here.
 */
public class AlarmHelper {

    /** Event codes of the SDK (QvAlarmStatus) that need special handling here. */
    private static final int EVENT_PROBE = 5;
    private static final int EVENT_ALARM_IN = 40;
    private static final int EVENT_LINE_CROSS_COUNT = 69;
    private static final int EVENT_CROWD_COUNT_EX = 70;

    /**
     * Event code -> name of its string resource. Codes without an entry (or whose string the app
     * does not have) have no name, and such alarms are not shown as notifications. The codes that
     * the notifications' AlarmPushProcessor names (16 to 21, 33, 34) have its names.
     */
    private static final SparseArray<String> EVENT_NAMES = new SparseArray<>();

    static {
        EVENT_NAMES.put(1, "key_alarm_event_device_malfunction");
        EVENT_NAMES.put(2, "key_motion_detection");
        EVENT_NAMES.put(3, "taltalia_key_videoblind");
        EVENT_NAMES.put(4, "taltalia_key_videoloss");
        EVENT_NAMES.put(EVENT_PROBE, "key_alarm_event_probe");
        EVENT_NAMES.put(6, "key_alarm_event_human_body_induction");
        EVENT_NAMES.put(7, "key_alarm_event_doorbell");
        EVENT_NAMES.put(8, "key_alarm_event_disk_error");
        EVENT_NAMES.put(9, "key_alarm_event_disk_full");
        EVENT_NAMES.put(10, "key_alarm_event_cross_line");
        EVENT_NAMES.put(11, "key_alarm_event_regional_invasion");
        EVENT_NAMES.put(12, "key_alarm_event_regional_entry");
        EVENT_NAMES.put(13, "key_alarm_event_regional_leave");
        EVENT_NAMES.put(14, "key_alarm_event_item_left");
        EVENT_NAMES.put(15, "key_alarm_event_item_picking");
        EVENT_NAMES.put(16, "key_alarm_event_fast_moving");
        EVENT_NAMES.put(17, "key_alarm_event_face_detection");
        EVENT_NAMES.put(18, "key_call_accept");
        EVENT_NAMES.put(19, "key_alarm_event_excurse");
        EVENT_NAMES.put(20, "key_alarm_event_parking");
        EVENT_NAMES.put(21, "key_alarm_event_people_gather");
        EVENT_NAMES.put(22, "key_mobile_tracking");
        EVENT_NAMES.put(25, "key_alarm_event_face_detection");
        EVENT_NAMES.put(26, "key_alarm_event_excurse");
        EVENT_NAMES.put(27, "key_alarm_event_parking");
        EVENT_NAMES.put(28, "key_alarm_event_people_gather");
        EVENT_NAMES.put(29, "key_alarm_event_virtual_focus");
        EVENT_NAMES.put(30, "key_alarm_event_scene_change");
        EVENT_NAMES.put(31, "key_alarm_event_audio_input_abnormal");
        EVENT_NAMES.put(32, "key_alarm_event_sound_rise");
        EVENT_NAMES.put(33, "key_alarm_event_alarm_in");
        EVENT_NAMES.put(34, "alarm_type_humanoid");
        EVENT_NAMES.put(35, "key_alarm_event_smoke");
        EVENT_NAMES.put(36, "key_alarm_event_water");
        EVENT_NAMES.put(37, "key_custom_alarm");
        EVENT_NAMES.put(38, "key_call");
        EVENT_NAMES.put(39, "key_call_answered");
        EVENT_NAMES.put(EVENT_ALARM_IN, "taltalia_key_AlarmInput");
        EVENT_NAMES.put(41, "key_alarm_event_no_disk");
        EVENT_NAMES.put(42, "key_alarm_event_sound_mutation");
        EVENT_NAMES.put(43, "key_alarm_event_face_compare");
        EVENT_NAMES.put(44, "key_alarm_event_stranger");
        EVENT_NAMES.put(45, "key_call");
        EVENT_NAMES.put(46, "key_call_answered");
        EVENT_NAMES.put(47, "key_alarm_type_ring_from");
        EVENT_NAMES.put(48, "key_alarm_event_low_power");
        EVENT_NAMES.put(49, "key_alarm_event_car_shape");
        EVENT_NAMES.put(50, "key_alarm_event_license_plate");
        EVENT_NAMES.put(51, "alarm_type_humanoid");
        EVENT_NAMES.put(52, "key_alarm_event_vehicle");
        EVENT_NAMES.put(53, "key_alarm_event_reset");
        EVENT_NAMES.put(54, "key_alarm_event_crossline_human");
        EVENT_NAMES.put(55, "key_alarm_event_crossline_vehicle");
        EVENT_NAMES.put(56, "key_alarm_event_invade_human");
        EVENT_NAMES.put(57, "key_alarm_event_invade_vehicle");
        EVENT_NAMES.put(58, "key_alarm_event_area_in_human");
        EVENT_NAMES.put(59, "key_alarm_event_area_in_vehicle");
        EVENT_NAMES.put(60, "key_alarm_event_area_out_human");
        EVENT_NAMES.put(61, "key_alarm_event_area_out_vehicle");
        EVENT_NAMES.put(62, "key_alarm_event_f1");
        EVENT_NAMES.put(63, "key_alarm_event_unlock");
        EVENT_NAMES.put(64, "key_alarm_event_bicycle_motion");
        EVENT_NAMES.put(65, "key_alarm_event_bicycle_crossline");
        EVENT_NAMES.put(66, "key_alarm_event_bicycle_intrusion");
        EVENT_NAMES.put(67, "key_alarm_event_bicycle_area_in");
        EVENT_NAMES.put(68, "key_alarm_event_bicycle_area_out");
        EVENT_NAMES.put(EVENT_LINE_CROSS_COUNT, "key_alarm_event_line_cross_count");
        EVENT_NAMES.put(EVENT_CROWD_COUNT_EX, "key_alarm_event_crowd_count");
        EVENT_NAMES.put(82, "key_alarm_event_fire");
        EVENT_NAMES.put(83, "key_alarm_event_door_open_timeout");
    }

    private static volatile AlarmHelper instance;

    /** Calls answered on this phone: device uid + channel -> time the call was taken. */
    private final Map<String, Long> acceptRecords = new ConcurrentHashMap<>();

    private AlarmHelper() {
    }

    public static AlarmHelper getInstance() {
        if (instance == null) {
            synchronized (AlarmHelper.class) {
                if (instance == null) {
                    instance = new AlarmHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Every event code the app knows (and names), in ascending order.
     */
    public List<Integer> getAllEventTypes() {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < EVENT_NAMES.size(); i++) {
            types.add(EVENT_NAMES.keyAt(i));
        }
        return types;
    }

    /**
     * The name of an alarm event, or "" for an event the app does not know.
     */
    public String getAlarmEventName(Context context, int event) {
        String name = EVENT_NAMES.get(event);
        if (name == null || context == null) {
            return "";
        }
        int resId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return resId == 0 ? "" : context.getString(resId);
    }

    /**
     * The names of the given events, separated by commas.
     */
    public String getAlarmListInfo(Context context, List<Integer> events) {
        StringBuilder sb = new StringBuilder();
        if (events != null) {
            for (Integer event : events) {
                String name = event == null ? "" : getAlarmEventName(context, event);
                if (name.isEmpty()) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(name);
            }
        }
        return sb.toString();
    }

    /**
     * The line-crossing count event with its counts, e.g. "Line cross count (in: 3, out: 1)".
     * alarmInfo is the JSON object of counts the device sends.
     */
    public String getAlarmEventLineCrossCountName(Context context, String alarmInfo) {
        return withCounts(getAlarmEventName(context, EVENT_LINE_CROSS_COUNT), alarmInfo);
    }

    /**
     * The crowd counting event with its counts (alarmInfo as for line crossing).
     */
    public String getAlarmEventAreaCrowdEx(Context context, String alarmInfo) {
        return withCounts(getAlarmEventName(context, EVENT_CROWD_COUNT_EX), alarmInfo);
    }

    private static String withCounts(String name, String alarmInfo) {
        if (TextUtils.isEmpty(alarmInfo)) {
            return name;
        }
        StringBuilder counts = new StringBuilder();
        try {
            JSONObject json = new JSONObject(alarmInfo);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (counts.length() > 0) {
                    counts.append(", ");
                }
                counts.append(key).append(": ").append(json.opt(key));
            }
        } catch (Exception e) {
            counts.append(alarmInfo);
        }
        return counts.length() == 0 ? name : name + " (" + counts + ")";
    }

    /**
     * Alarm input and probe events name their source, not the camera.
     */
    public boolean isAlarmInOrProbeEvent(int event) {
        return event == EVENT_ALARM_IN || event == EVENT_PROBE;
    }

    /**
     * The name an alarm notification shows: the source's name for alarm input and probe events
     * (the camera's when the source has none), else the camera's.
     */
    public String getAlarmDeviceName(int event, int channel, String cameraName, String sourceName, String alarmInfo, int state) {
        if (isAlarmInOrProbeEvent(event) && !TextUtils.isEmpty(sourceName)) {
            return sourceName;
        }
        return cameraName == null ? "" : cameraName;
    }

    /**
     * The channel (number as the device counts, from 1) an alarm of a door station belongs to:
     * the channel of the sub-device named by source (the sub-device itself when it is a channel,
     * else the channel it hangs on); without one, channelIndex + 1. A call pushed without
     * SensorChNo (channelIndex -1) names no sensor: it is the door station's own, its first channel.
     */
    public int getChannelNum(Device device, String source, int channelIndex) {
        int fallback = channelIndex < 0 ? 1 : channelIndex + 1;
        if (device == null || TextUtils.isEmpty(source)) {
            return fallback;
        }
        DeviceAttachmentInfo info = device.getUseDeviceAttachmentInfo();
        if (info == null || info.getSubDeviceList() == null) {
            return fallback;
        }
        for (SubDevice subDevice : info.getSubDeviceList()) {
            if (!source.equals(subDevice.getCode())) {
                continue;
            }
            if (subDevice.getType() == SubDevice.TYPE_CHANNEL) {
                return subDevice.getId();
            }
            String parent = subDevice.getBean() == null ? null : subDevice.getBean().getParentCode();
            for (SubChannel channel : info.getChannelList()) {
                if (channel.getCode() != null && channel.getCode().equals(parent)) {
                    return channel.getId();
                }
            }
        }
        return fallback;
    }

    /**
     * Notes that the call of this alarm was answered on this phone.
     */
    public void addAcceptRecord(AlarmMessageInfo info) {
        if (info == null) {
            return;
        }
        acceptRecords.put(info.getDevUid() + "_" + info.getChannel(), System.currentTimeMillis());
    }
}
