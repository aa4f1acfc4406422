/*
 * Holds a device permission set parsed from a comma-separated list of numeric codes, and turns it
 * back into such a list. Parsing stores the raw string in data, then either sets the
 * isAllPermission flag (for empty input or the 9999 code) or builds the state map from code to
 * allowed. Which codes enter the map depends on the overload: the fixed door-entry list, the
 * per-device-type list or the full list. Lookups go through getPermission, where the flag
 * overrides the map, or getSelectPermission, which reads only the map. The getPermissionInfo
 * variants and getPermissionInfoAll rebuild a code string in a fixed order, and the setPermission
 * overloads edit single codes, first turning full permission into an explicit all-true map.
 */
package com.taltalia.publico.entity;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Pair each parse method with the formatter that lists the same codes. A code the parse did not
 * record reads as denied unless the full-permission flag is set, so getPermissionInfo(int) after
 * setData(String) omits codes 10, 11, 12 and 14.
 */
public class QvDevicePermission {
    /**
     * Device-type values taken by the deviceType overloads of setData, setPermission and
     * getPermissionInfo. Each selects an extra code group on top of the common one, and any other
     * int adds no extra group.
     */
    public static final int DEVICE_TYPE_VSU = 1;
    public static final int DEVICE_TYPE_VDP = 2;
    public static final int DEVICE_TYPE_IOT = 3;

    /**
     * Permission codes are compared as whole strings by exact equality, so an input token such as
     * " 1" or "01" does not match "1".
     */
    public static final String TYPE_CONFIG = "0";                //设备配置
    public static final String TYPE_VIDEO_PREVIEW = "1";         //视频预览
    public static final String TYPE_PTZ = "2";                   //云台控制
    public static final String TYPE_PLAYBACK = "3";              //录像回放
    public static final String TYPE_TALK = "5";                  //双向对讲
    public static final String TYPE_DEVICE_DETAIL = "10";        //设备详情显示(云存储概要)
    public static final String TYPE_DEVICE_CONTROL = "11";       //设备控制 (远程重启、格式化等)
    public static final String TYPE_VIDEO_PROGRAM = "12";        //视频参数
    public static final String TYPE_ADVANCED_SETTINGS = "14";    //高级设置
    public static final String TYPE_REMOTE_CONFIG = "15";        //远程配置(设备热点配置功能)
    public static final String TYPE_ALARM_PUSH = "4";            //推送
    public static final String TYPE_ALARM_SETTING = "7";         //报警设置
    public static final String TYPE_VIDEO_CODEC = "13";          //编码设置
    public static final String TYPE_SOUND_AND_LIGHT = "9";       //声光报警
    public static final String TYPE_LIGHTING_SETTINGS = "8";     //灯光设置
    public static final String TYPE_ALARM_AUDIO = "17";          //报警上传音频开关
    public static final String TYPE_ALARM_DISARM = "16";         //推送/声光布撤防
    public static final String TYPE_AUDIO_ENCODE = "18";         //音频编码格式
    public static final String TYPE_LINK_CAMERA = "19";          //报警联动抓拍
    public static final String TYPE_USER_MANAGE = "20";          //用户管理
    public static final String TYPE_NET_SET = "21";              //网络参数设置
    public static final String TYPE_NET_SERVICE = "22";          //网络服务设置
    public static final String TYPE_AI_CONFIG = "23";            //球机智能配置
    public static final String TYPE_OR_CODE_UNLOCK = "24";       //二维码开锁
    public static final String TYPE_BLUETOOTH_UNLOCK = "25";     //蓝牙开锁
    public static final String TYPE_IPS_LINK_MANAGER = "26";     //IPS 链接管理
    public static final String TYPE_IPS_AUDIO_LIBRARY = "27";    //IPS 音频库管理
    public static final String TYPE_IPS_BROADCAST = "28";        //IPS 任务广播
    //vdp
    public static final String TYPE_HAVE_CHECK_CODE = "2001";    //访客是否输入验证码
    /**
     * Also appended at the end by getPermissionInfo(int) whenever the full-permission flag is set.
     */
    public static final String TYPE_ALL = "9999";                //拥有全权限
    /**
     * Returned unchanged by getPermissionInfo() whenever the full-permission flag is set, in place
     * of the code-by-code listing.
     */
    public static final String ALL_PERMISSION = "0,1,2,3,4,5,9999";
    /**
     * Takes precedence in getPermission: while true, every code reads as allowed and the map is
     * neither consulted nor cleared. A map from an earlier parse therefore comes back into effect
     * if the flag is later cleared through setIsAllPermission(false).
     */
    private boolean isAllPermission = false;
    /**
     * Code-to-allowed map, null until the first partial parse or setPermission call. Each partial
     * parse replaces it with a new map holding only the codes that overload records, so absent
     * keys read as denied.
     */
    private Map<String, Boolean> state;

    public static final String TYPE_F1 = "1002";                 //F1(面板)开锁权限
    public static final String TYPE_UNLOCK = "1001";             //门禁开锁(界面为门禁开锁,功能为摄像头开锁)
    public static final String TYPE_CALL_GUARD = "1003";         //呼叫值班

    //0-6代表周日-周六
    public static final String WEEKDAY_SUNDAY = "0";
    public static final String WEEKDAY_MONDAY = "1";
    public static final String WEEKDAY_TUESDAY = "2";
    public static final String WEEKDAY_WEDNESDAY = "3";
    public static final String WEEKDAY_THURSDAY = "4";
    public static final String WEEKDAY_FRIDAY = "5";
    public static final String WEEKDAY_SATURDAY = "6";

    /**
     * Last raw string given to a constructor or a setData variant. The setPermission methods
     * change only the map and the flag, so getData does not reflect edits made through them.
     */
    private String data;


    /**
     * Parses with the device-type-specific code list. getPermissionInfo(int) with the same
     * deviceType lists back exactly the groups this parse records.
     */
    public QvDevicePermission(String data, int deviceType) {
        this.data = data;
        setData(data, deviceType);
    }

    /**
     * Parses with the fixed list that includes the door-entry codes 1001 to 1003, 24 and 25.
     * getPermissionInfo() lists those same codes plus 2001.
     */
    public QvDevicePermission(String data) {
        this.data = data;
        setData(data);
    }

    /**
     * Serializes in a fixed order: 0, 1, 2, 3, 4, 5, 1001, 1002, 1003, 15, 16, 24, 25, 2001,
     * including each code only when getPermission allows it. Example: after setData("1,3,1001")
     * the result is "0,1,3,1001".
     */
    public String getPermissionInfo() {
        if (isAllPermission) return ALL_PERMISSION;
        StringBuilder states = new StringBuilder();
        // Code 0 is appended without checking its map entry, so the result is never empty and the
        // length check gives every later code a leading comma.
        states.append(TYPE_CONFIG);
        if (getPermission(TYPE_VIDEO_PREVIEW)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_VIDEO_PREVIEW);
        }
        if (getPermission(TYPE_PTZ)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_PTZ);
        }
        if (getPermission(TYPE_PLAYBACK)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_PLAYBACK);
        }
        if (getPermission(TYPE_ALARM_PUSH)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_ALARM_PUSH);
        }
        if (getPermission(TYPE_TALK)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_TALK);
        }
        if (getPermission(TYPE_UNLOCK)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_UNLOCK);
        }
        if (getPermission(TYPE_F1)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_F1);
        }
        if (getPermission(TYPE_CALL_GUARD)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_CALL_GUARD);
        }
        if (getPermission(TYPE_REMOTE_CONFIG)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_REMOTE_CONFIG);
        }
        if (getPermission(TYPE_ALARM_DISARM)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_ALARM_DISARM);
        }
        if (getPermission(TYPE_OR_CODE_UNLOCK)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_OR_CODE_UNLOCK);
        }
        if (getPermission(TYPE_BLUETOOTH_UNLOCK)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_BLUETOOTH_UNLOCK);
        }

        if (getPermission(TYPE_HAVE_CHECK_CODE)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_HAVE_CHECK_CODE);
        }

        return states.toString();
    }

    /**
     * Replaces the data and permission state from a comma-separated code list. It records only the
     * door-entry oriented set that getPermissionInfo() reads, so codes outside that set, such as
     * 10 or 7, read as denied afterwards even when present in the input.
     */
    public void setData(String data) {
        this.data = data;
        // Null or empty input sets full permission and returns early; the existing map is kept,
        // not cleared.
        if (TextUtils.isEmpty(data)) {
            isAllPermission = true;//没有数据默认为管理员
            return;
        }
        // Tokens come from a plain comma split and are matched exactly. A string of only commas
        // yields no matching token, so every recorded code comes out false.
        String[] strArray = data.split(",");
        // A 9999 token wins over all other tokens: "1,9999" gives full permission, and the map is
        // not rebuilt.
        if (findInfo(strArray, TYPE_ALL)) {//管理员
            isAllPermission = true;
        } else {
            isAllPermission = false;
            // A fresh map on every parse, so codes set by an earlier setPermission call do not
            // survive a new parse.
            state = new HashMap<>();
            state.put(TYPE_CONFIG, findInfo(strArray, TYPE_CONFIG));
            state.put(TYPE_VIDEO_PREVIEW, findInfo(strArray, TYPE_VIDEO_PREVIEW));
            state.put(TYPE_PTZ, findInfo(strArray, TYPE_PTZ));
            state.put(TYPE_PLAYBACK, findInfo(strArray, TYPE_PLAYBACK));
            state.put(TYPE_ALARM_PUSH, findInfo(strArray, TYPE_ALARM_PUSH));
            state.put(TYPE_TALK, findInfo(strArray, TYPE_TALK));
            state.put(TYPE_UNLOCK, findInfo(strArray, TYPE_UNLOCK));
            state.put(TYPE_F1, findInfo(strArray, TYPE_F1));
            state.put(TYPE_CALL_GUARD, findInfo(strArray, TYPE_CALL_GUARD));
            state.put(TYPE_REMOTE_CONFIG, findInfo(strArray, TYPE_REMOTE_CONFIG));
            state.put(TYPE_ALARM_DISARM, findInfo(strArray, TYPE_ALARM_DISARM));
            state.put(TYPE_OR_CODE_UNLOCK, findInfo(strArray, TYPE_OR_CODE_UNLOCK));
            state.put(TYPE_BLUETOOTH_UNLOCK, findInfo(strArray, TYPE_BLUETOOTH_UNLOCK));
        }
    }

    /**
     * Edits one code without a device type, so the seed covers the door-entry set that
     * getPermissionInfo() reads. Example: under full permission, setPermission("2", false) seeds
     * the map, clears the flag and sets 2 to false; getPermissionInfo() then returns
     * "0,1,3,4,5,1001,1002,1003,15,16,24,25".
     */
    public void setPermission(String type, boolean isAllow) {
        // Allowing a code under full permission changes nothing: the flag stays set and the map
        // stays untouched.
        if (isAllPermission && isAllow) return;
        // The seed runs when no map exists or full permission is left, so a map left by an
        // earlier parse is not reused then; otherwise the map is updated in place. Codes missing
        // from this seed, such as 2001, read as denied after leaving full permission.
        if (state == null || isAllPermission) {
            isAllPermission = false;
            state = new HashMap<>();
            state.put(TYPE_CONFIG, true);
            state.put(TYPE_VIDEO_PREVIEW, true);
            state.put(TYPE_PTZ, true);
            state.put(TYPE_PLAYBACK, true);
            state.put(TYPE_ALARM_PUSH, true);
            state.put(TYPE_TALK, true);
            state.put(TYPE_UNLOCK, true);
            state.put(TYPE_F1, true);
            state.put(TYPE_CALL_GUARD, true);
            state.put(TYPE_REMOTE_CONFIG, true);
            state.put(TYPE_ALARM_DISARM, true);
            state.put(TYPE_OR_CODE_UNLOCK, true);
            state.put(TYPE_BLUETOOTH_UNLOCK, true);
        }
        // Any string key is accepted, including codes outside the seed, and a repeated call
        // overwrites the earlier value.
        state.put(type, isAllow);
    }

    /**
     * Builds the list from the common group (0, 1 to 5, 15, 10, 11, 12, 14), then the group for
     * deviceType, and ends with 9999 when the full-permission flag is set. There is no early
     * return, so under full permission every getPermission check passes. Example: full permission
     * with DEVICE_TYPE_IOT gives "0,1,2,3,4,5,15,10,11,12,14,7,9999".
     */
    public String getPermissionInfo(int deviceType) {
        StringBuilder states = new StringBuilder();
        states.append(TYPE_CONFIG);
        if (getPermission(TYPE_VIDEO_PREVIEW)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_VIDEO_PREVIEW);
        }
        if (getPermission(TYPE_PTZ)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_PTZ);
        }
        if (getPermission(TYPE_PLAYBACK)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_PLAYBACK);
        }
        if (getPermission(TYPE_ALARM_PUSH)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_ALARM_PUSH);
        }
        if (getPermission(TYPE_TALK)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_TALK);
        }

        if (getPermission(TYPE_REMOTE_CONFIG)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_REMOTE_CONFIG);
        }

        if (getPermission(TYPE_DEVICE_DETAIL)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_DEVICE_DETAIL);
        }
        if (getPermission(TYPE_DEVICE_CONTROL)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_DEVICE_CONTROL);
        }
        if (getPermission(TYPE_VIDEO_PROGRAM)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_VIDEO_PROGRAM);
        }
        if (getPermission(TYPE_ADVANCED_SETTINGS)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_ADVANCED_SETTINGS);
        }

        // Codes 7 and 13 go through getPermission, but the rest of this group goes through
        // getSelectPermission, which ignores the full-permission flag. Under full permission those
        // codes appear only if the map holds them as true; with a null map, none of them appear.
        if (deviceType == DEVICE_TYPE_VSU) {
            if (getPermission(TYPE_ALARM_SETTING)) {
                if (states.length() != 0) states.append(",");
                states.append(TYPE_ALARM_SETTING);
            }
            if (getPermission(TYPE_VIDEO_CODEC)) {
                if (states.length() != 0) states.append(",");
                states.append(TYPE_VIDEO_CODEC);
            }

            if (getSelectPermission(TYPE_LIGHTING_SETTINGS)) {
                if (states.length() != 0) states.append(",");
                states.append(TYPE_LIGHTING_SETTINGS);
            }
            if (getSelectPermission(TYPE_SOUND_AND_LIGHT)) {
                if (states.length() != 0) states.append(",");
                states.append(TYPE_SOUND_AND_LIGHT);
            }
            if (getSelectPermission(TYPE_ALARM_DISARM)) {
                if (states.length() != 0) states.append(",");
                states.append(TYPE_ALARM_DISARM);
            }
            if (getSelectPermission(TYPE_ALARM_AUDIO)) {
                if (states.length() != 0) states.append(",");
                states.append(TYPE_ALARM_AUDIO);
            }
            if (getSelectPermission(TYPE_AUDIO_ENCODE)) {
                if (states.length() != 0) states.append(",");
                states.append(TYPE_AUDIO_ENCODE);
            }
            if (getSelectPermission(TYPE_LINK_CAMERA)) {
                if (states.length() != 0) states.append(",");
                states.append(TYPE_LINK_CAMERA);
            }
            if (getSelectPermission(TYPE_USER_MANAGE)) {
                if (states.length() != 0) states.append(",");
                states.append(TYPE_USER_MANAGE);
            }
            if (getSelectPermission(TYPE_NET_SET)) {
                if (states.length() != 0) states.append(",");
                states.append(TYPE_NET_SET);
            }
            if (getSelectPermission(TYPE_NET_SERVICE)) {
                if (states.length() != 0) states.append(",");
                states.append(TYPE_NET_SERVICE);
            }
            if (getSelectPermission(TYPE_AI_CONFIG)) {
                if (states.length() != 0) states.append(",");
                states.append(TYPE_AI_CONFIG);
            }
            if (getSelectPermission(TYPE_IPS_LINK_MANAGER)) {
                if (states.length() != 0) states.append(",");
                states.append(TYPE_IPS_LINK_MANAGER);
            }
            if (getSelectPermission(TYPE_IPS_AUDIO_LIBRARY)) {
                if (states.length() != 0) states.append(",");
                states.append(TYPE_IPS_AUDIO_LIBRARY);
            }
            if (getSelectPermission(TYPE_IPS_BROADCAST)) {
                if (states.length() != 0) states.append(",");
                states.append(TYPE_IPS_BROADCAST);
            }
        } else if (deviceType == DEVICE_TYPE_IOT) {
            if (getPermission(TYPE_ALARM_SETTING)) {
                if (states.length() != 0) states.append(",");
                states.append(TYPE_ALARM_SETTING);
            }
        } else if (deviceType == DEVICE_TYPE_VDP) {
            // The VDP group reads the door-entry codes. setData(String, int) records these codes
            // only for this device type.
            if (getPermission(TYPE_UNLOCK)) {
                if (states.length() != 0) states.append(",");
                states.append(TYPE_UNLOCK);
            }
            if (getPermission(TYPE_F1)) {
                if (states.length() != 0) states.append(",");
                states.append(TYPE_F1);
            }
            if (getPermission(TYPE_CALL_GUARD)) {
                if (states.length() != 0) states.append(",");
                states.append(TYPE_CALL_GUARD);
            }
        }

        // Appending 9999 lets any setData variant parse this output back into full permission,
        // since each one looks for the code at any position.
        if (isAllPermission) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_ALL);
        }

        return states.toString();
    }

    /**
     * There is no early return here for allowing under full permission, so any call leaves the
     * flag cleared and the map explicit. The seed is the common group plus the deviceType group;
     * an unknown device type seeds only the common group.
     */
    public void setPermission(String type, boolean isAllow, int deviceType) {
        // Under full permission the map is rebuilt from scratch, discarding any map kept from an
        // earlier parse. With the flag clear, an existing map is edited in place without
        // reseeding.
        if (state == null || isAllPermission) {
            isAllPermission = false;
            state = new HashMap<>();
            state.put(TYPE_CONFIG, true);
            state.put(TYPE_VIDEO_PREVIEW, true);
            state.put(TYPE_PTZ, true);
            state.put(TYPE_PLAYBACK, true);
            state.put(TYPE_ALARM_PUSH, true);
            state.put(TYPE_TALK, true);
            state.put(TYPE_DEVICE_DETAIL, true);
            state.put(TYPE_DEVICE_CONTROL, true);
            state.put(TYPE_VIDEO_PROGRAM, true);
            state.put(TYPE_ADVANCED_SETTINGS, true);
            state.put(TYPE_REMOTE_CONFIG, true);
            // Device-specific seeding matches the groups that setData(String, int) records, so a
            // seeded map holds the same keys a parse for that type would.
            if (deviceType == DEVICE_TYPE_VSU) {
                state.put(TYPE_ALARM_SETTING, true);
                state.put(TYPE_LIGHTING_SETTINGS, true);
                state.put(TYPE_SOUND_AND_LIGHT, true);
                state.put(TYPE_VIDEO_CODEC, true);
                state.put(TYPE_ALARM_DISARM, true);
                state.put(TYPE_ALARM_AUDIO, true);
                state.put(TYPE_AUDIO_ENCODE, true);
                state.put(TYPE_LINK_CAMERA, true);
                state.put(TYPE_USER_MANAGE, true);
                state.put(TYPE_NET_SET, true);
                state.put(TYPE_NET_SERVICE, true);
                state.put(TYPE_AI_CONFIG, true);
                state.put(TYPE_IPS_LINK_MANAGER, true);
                state.put(TYPE_IPS_AUDIO_LIBRARY, true);
                state.put(TYPE_IPS_BROADCAST, true);
            } else if (deviceType == DEVICE_TYPE_IOT) {
                state.put(TYPE_ALARM_SETTING, true);
            } else if (deviceType == DEVICE_TYPE_VDP) {
                state.put(TYPE_UNLOCK, true);
                state.put(TYPE_F1, true);
                state.put(TYPE_CALL_GUARD, true);
            }
        }
        // The edit runs after seeding, so the named code ends with isAllow even when the seed set
        // it true.
        state.put(type, isAllow);
    }

    /**
     * Returns the raw string as given, which may be null or empty when full permission came from
     * missing data.
     */
    public String getData() {
        return data;
    }

    /**
     * Returns true for every code under the full-permission flag. Otherwise it returns true only
     * when the map exists and holds true for the code, so a null map or an absent key reads as
     * denied.
     */
    public boolean getPermission(String type) {
        if (isAllPermission) return true;
        Boolean b = null;
        if (state != null) {
            b = state.get(type);
        }
        // Checking b for null avoids unboxing a missing entry, which would throw
        // NullPointerException.
        return b != null && b;
    }

    /**
     * Follows the same flow as setData(String) but records the common group and the deviceType
     * group. Codes 1001 to 1003 are recorded only for DEVICE_TYPE_VDP, and 24 and 25 not at all.
     * Example: setData("1,7", DEVICE_TYPE_IOT) maps 1 and 7 to true and the other recorded codes
     * to false, and getPermissionInfo(DEVICE_TYPE_IOT) then returns "0,1,7".
     */
    public void setData(String data, int deviceType) {
        this.data = data;
        if (TextUtils.isEmpty(data)) {
            isAllPermission = true;//没有数据默认为管理员
            return;
        }
        String[] strArray = data.split(",");
        if (findInfo(strArray, TYPE_ALL)) {//管理员
            isAllPermission = true;
        } else {
            isAllPermission = false;
            state = new HashMap<>();
            state.put(TYPE_CONFIG, findInfo(strArray, TYPE_CONFIG));
            state.put(TYPE_VIDEO_PREVIEW, findInfo(strArray, TYPE_VIDEO_PREVIEW));
            state.put(TYPE_PTZ, findInfo(strArray, TYPE_PTZ));
            state.put(TYPE_PLAYBACK, findInfo(strArray, TYPE_PLAYBACK));
            state.put(TYPE_ALARM_PUSH, findInfo(strArray, TYPE_ALARM_PUSH));
            state.put(TYPE_TALK, findInfo(strArray, TYPE_TALK));
            state.put(TYPE_DEVICE_DETAIL, findInfo(strArray, TYPE_DEVICE_DETAIL));
            state.put(TYPE_DEVICE_CONTROL, findInfo(strArray, TYPE_DEVICE_CONTROL));
            state.put(TYPE_VIDEO_PROGRAM, findInfo(strArray, TYPE_VIDEO_PROGRAM));
            state.put(TYPE_ADVANCED_SETTINGS, findInfo(strArray, TYPE_ADVANCED_SETTINGS));
            state.put(TYPE_REMOTE_CONFIG, findInfo(strArray, TYPE_REMOTE_CONFIG));

            // An unknown deviceType records only the common group, so every device-specific code
            // reads as denied afterwards.
            if (deviceType == DEVICE_TYPE_VSU) {
                state.put(TYPE_ALARM_SETTING, findInfo(strArray, TYPE_ALARM_SETTING));
                state.put(TYPE_LIGHTING_SETTINGS, findInfo(strArray, TYPE_LIGHTING_SETTINGS));
                state.put(TYPE_SOUND_AND_LIGHT, findInfo(strArray, TYPE_SOUND_AND_LIGHT));
                state.put(TYPE_VIDEO_CODEC, findInfo(strArray, TYPE_VIDEO_CODEC));
                state.put(TYPE_ALARM_DISARM, findInfo(strArray, TYPE_ALARM_DISARM));
                state.put(TYPE_ALARM_AUDIO, findInfo(strArray, TYPE_ALARM_AUDIO));
                state.put(TYPE_AUDIO_ENCODE, findInfo(strArray, TYPE_AUDIO_ENCODE));
                state.put(TYPE_LINK_CAMERA, findInfo(strArray, TYPE_LINK_CAMERA));
                state.put(TYPE_USER_MANAGE, findInfo(strArray, TYPE_USER_MANAGE));
                state.put(TYPE_NET_SET, findInfo(strArray, TYPE_NET_SET));
                state.put(TYPE_NET_SERVICE, findInfo(strArray, TYPE_NET_SERVICE));
                state.put(TYPE_AI_CONFIG, findInfo(strArray, TYPE_AI_CONFIG));
                state.put(TYPE_IPS_LINK_MANAGER, findInfo(strArray, TYPE_IPS_LINK_MANAGER));
                state.put(TYPE_IPS_AUDIO_LIBRARY, findInfo(strArray, TYPE_IPS_AUDIO_LIBRARY));
                state.put(TYPE_IPS_BROADCAST, findInfo(strArray, TYPE_IPS_BROADCAST));
            } else if (deviceType == DEVICE_TYPE_IOT) {
                state.put(TYPE_ALARM_SETTING, findInfo(strArray, TYPE_ALARM_SETTING));
            } else if (deviceType == DEVICE_TYPE_VDP) {
                state.put(TYPE_UNLOCK, findInfo(strArray, TYPE_UNLOCK));
                state.put(TYPE_F1, findInfo(strArray, TYPE_F1));
                state.put(TYPE_CALL_GUARD, findInfo(strArray, TYPE_CALL_GUARD));
            }
        }
    }

    /**
     * Linear scan with String.equals. Duplicate tokens have no extra effect and tokens are not
     * trimmed. It runs once per recorded code, so a parse costs the token count times the number
     * of codes.
     */
    private boolean findInfo(String[] strArray, String type) {
        for (String s : strArray) {
            if (s.equals(type)) return true;
        }
        return false;
    }

    /**
     * Lists every code the class checks in a fixed order, each only when getPermission allows it,
     * and pairs with setDataAll. It neither returns early nor appends 9999. Under full permission
     * it lists every code, but parsing that output again yields a partial map rather than the
     * flag.
     */
    public String getPermissionInfoAll() {
        StringBuilder states = new StringBuilder();
        states.append(TYPE_CONFIG);

        if (getPermission(TYPE_VIDEO_PREVIEW)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_VIDEO_PREVIEW);
        }
        if (getPermission(TYPE_PTZ)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_PTZ);
        }
        if (getPermission(TYPE_PLAYBACK)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_PLAYBACK);
        }
        if (getPermission(TYPE_ALARM_PUSH)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_ALARM_PUSH);
        }
        if (getPermission(TYPE_TALK)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_TALK);
        }
        if (getPermission(TYPE_UNLOCK)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_UNLOCK);
        }
        if (getPermission(TYPE_F1)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_F1);
        }
        if (getPermission(TYPE_CALL_GUARD)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_CALL_GUARD);
        }
        if (getPermission(TYPE_REMOTE_CONFIG)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_REMOTE_CONFIG);
        }
        if (getPermission(TYPE_ALARM_SETTING)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_ALARM_SETTING);
        }
        if (getPermission(TYPE_LIGHTING_SETTINGS)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_LIGHTING_SETTINGS);
        }
        if (getPermission(TYPE_SOUND_AND_LIGHT)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_SOUND_AND_LIGHT);
        }
        if (getPermission(TYPE_DEVICE_DETAIL)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_DEVICE_DETAIL);
        }
        if (getPermission(TYPE_DEVICE_CONTROL)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_DEVICE_CONTROL);
        }
        if (getPermission(TYPE_VIDEO_PROGRAM)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_VIDEO_PROGRAM);
        }

        if (getPermission(TYPE_VIDEO_CODEC)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_VIDEO_CODEC);
        }
        if (getPermission(TYPE_ADVANCED_SETTINGS)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_ADVANCED_SETTINGS);
        }
        if (getPermission(TYPE_ALARM_DISARM)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_ALARM_DISARM);
        }
        if (getPermission(TYPE_ALARM_AUDIO)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_ALARM_AUDIO);
        }
        if (getPermission(TYPE_AUDIO_ENCODE)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_AUDIO_ENCODE);
        }
        if (getPermission(TYPE_LINK_CAMERA)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_LINK_CAMERA);
        }
        if (getPermission(TYPE_USER_MANAGE)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_USER_MANAGE);
        }
        if (getPermission(TYPE_NET_SET)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_NET_SET);
        }
        if (getPermission(TYPE_NET_SERVICE)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_NET_SERVICE);
        }
        if (getPermission(TYPE_AI_CONFIG)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_AI_CONFIG);
        }
        if (getPermission(TYPE_OR_CODE_UNLOCK)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_OR_CODE_UNLOCK);
        }
        if (getPermission(TYPE_BLUETOOTH_UNLOCK)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_BLUETOOTH_UNLOCK);
        }

        if (getPermission(TYPE_HAVE_CHECK_CODE)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_HAVE_CHECK_CODE);
        }
        if (getPermission(TYPE_IPS_LINK_MANAGER)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_IPS_LINK_MANAGER);
        }
        if (getPermission(TYPE_IPS_AUDIO_LIBRARY)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_IPS_AUDIO_LIBRARY);
        }
        if (getPermission(TYPE_IPS_BROADCAST)) {
            if (states.length() != 0) states.append(",");
            states.append(TYPE_IPS_BROADCAST);
        }

        return states.toString();
    }

    /**
     * Reads the map alone and ignores the full-permission flag. After an empty-data or 9999 parse
     * it returns whatever an earlier map held, or false when no map was ever built.
     */
    public boolean getSelectPermission(String type) {
        Boolean b = null;
        if (state != null) {
            b = state.get(type);
        }
        return b != null && b;
    }

    /**
     * Follows the same flow as setData(String) but records every code constant from 0 to 28 plus
     * 1001 to 1003; 2001 is not recorded. Pairs with getPermissionInfoAll.
     */
    public void setDataAll(String data) {
        this.data = data;
        if (TextUtils.isEmpty(data)) {
            isAllPermission = true;//没有数据默认为管理员
            return;
        }
        String[] strArray = data.split(",");
        if (findInfo(strArray, TYPE_ALL)) {//管理员
            isAllPermission = true;
        } else {
            isAllPermission = false;
            state = new HashMap<>();
            state.put(TYPE_CONFIG, findInfo(strArray, TYPE_CONFIG));
            state.put(TYPE_VIDEO_PREVIEW, findInfo(strArray, TYPE_VIDEO_PREVIEW));
            state.put(TYPE_PTZ, findInfo(strArray, TYPE_PTZ));
            state.put(TYPE_PLAYBACK, findInfo(strArray, TYPE_PLAYBACK));
            state.put(TYPE_ALARM_PUSH, findInfo(strArray, TYPE_ALARM_PUSH));
            state.put(TYPE_TALK, findInfo(strArray, TYPE_TALK));
            state.put(TYPE_UNLOCK, findInfo(strArray, TYPE_UNLOCK));
            state.put(TYPE_F1, findInfo(strArray, TYPE_F1));
            state.put(TYPE_CALL_GUARD, findInfo(strArray, TYPE_CALL_GUARD));
            state.put(TYPE_OR_CODE_UNLOCK, findInfo(strArray, TYPE_OR_CODE_UNLOCK));
            state.put(TYPE_BLUETOOTH_UNLOCK, findInfo(strArray, TYPE_BLUETOOTH_UNLOCK));
            state.put(TYPE_ALARM_SETTING, findInfo(strArray, TYPE_ALARM_SETTING));
            state.put(TYPE_LIGHTING_SETTINGS, findInfo(strArray, TYPE_LIGHTING_SETTINGS));
            state.put(TYPE_SOUND_AND_LIGHT, findInfo(strArray, TYPE_SOUND_AND_LIGHT));
            state.put(TYPE_DEVICE_DETAIL, findInfo(strArray, TYPE_DEVICE_DETAIL));
            state.put(TYPE_DEVICE_CONTROL, findInfo(strArray, TYPE_DEVICE_CONTROL));
            state.put(TYPE_VIDEO_PROGRAM, findInfo(strArray, TYPE_VIDEO_PROGRAM));
            state.put(TYPE_VIDEO_CODEC, findInfo(strArray, TYPE_VIDEO_CODEC));
            state.put(TYPE_ADVANCED_SETTINGS, findInfo(strArray, TYPE_ADVANCED_SETTINGS));
            state.put(TYPE_REMOTE_CONFIG, findInfo(strArray, TYPE_REMOTE_CONFIG));
            state.put(TYPE_ALARM_DISARM, findInfo(strArray, TYPE_ALARM_DISARM));
            state.put(TYPE_ALARM_AUDIO, findInfo(strArray, TYPE_ALARM_AUDIO));
            state.put(TYPE_AUDIO_ENCODE, findInfo(strArray, TYPE_AUDIO_ENCODE));
            state.put(TYPE_LINK_CAMERA, findInfo(strArray, TYPE_LINK_CAMERA));
            state.put(TYPE_USER_MANAGE, findInfo(strArray, TYPE_USER_MANAGE));
            state.put(TYPE_NET_SET, findInfo(strArray, TYPE_NET_SET));
            state.put(TYPE_NET_SERVICE, findInfo(strArray, TYPE_NET_SERVICE));
            state.put(TYPE_AI_CONFIG, findInfo(strArray, TYPE_AI_CONFIG));
            state.put(TYPE_IPS_LINK_MANAGER, findInfo(strArray, TYPE_IPS_LINK_MANAGER));
            state.put(TYPE_IPS_AUDIO_LIBRARY, findInfo(strArray, TYPE_IPS_AUDIO_LIBRARY));
            state.put(TYPE_IPS_BROADCAST, findInfo(strArray, TYPE_IPS_BROADCAST));

        }
    }

    /**
     * Sets the flag directly without touching the map or data. True makes getPermission allow
     * everything; false exposes whatever map is present, or denies everything if none was built.
     */
    public void setIsAllPermission(boolean isAllPermission) {
        this.isAllPermission = isAllPermission;
    }
}
