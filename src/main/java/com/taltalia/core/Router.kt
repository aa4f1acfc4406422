/*
 * Holds route path strings as compile-time constants, grouped into nested objects. In each object,
 * a private NAME prefix forms the first path segment shared by that object's constants. Every
 * value is built from string templates or by joining constants, so it stays a const val and can be
 * used inside annotation arguments such as the @Route path. Nothing is computed at runtime and
 * call order does not matter; for example, Router.Main.A_NOTICE resolves to
 * "/main/AppNoticeActivity".
 */
package com.taltalia.core

interface Router {

    object ID {}


    object Main {
        /**
         * Kept private so only full paths are exposed; editing it changes every path in Main at
         * once.
         */
        private const val NAME = "/main/"
        const val A_MAIN = "${NAME}MainActivity"
        const val S_MAIN = "${NAME}Function"
        const val A_NOTICE = "${NAME}AppNoticeActivity"
    }

    object Play {
        private const val NAME = "/play/"
        const val S_PLAY = "${NAME}play"
        const val F_PREVIEW = "${NAME}preview"
        const val F_REMOTE_PLAYBACK = "${NAME}remotePlayBack"
    }

    object Account {
        private const val NAME = "/account/"
        const val A_LOGIN = "${NAME}login"
        const val A_REGISTER = "${NAME}register"
        const val A_USER_SETTING = "${NAME}userSetting"
        const val S_ACCOUNT = "${NAME}serviceImpl"
        const val A_GOOGLE_VERITY = "${NAME}googleVerity"
    }

    object DeviceManage {
        private const val NAME = "/deviceManage/"
        const val S_DEVICE_MANAGE = "${NAME}deviceManage"
        const val F_DEVICE_LIST = "${NAME}deviceList"
        const val F_DEVICE_SHARE = "${NAME}deviceShare"
        /**
         * Written as a full literal rather than built from NAME, though it starts with the same
         * "/deviceManage/" segment, so editing NAME leaves this value unchanged.
         */
        const val S_DEVICE_FAVORITE = "/deviceManage/ModifyFavoriteChannelActivity"
        const val S_DEVICE_FAVORITE_MANAGE = "${NAME}deviceFavorite"
    }

    object Alarm {
        private const val NAME = "/alarm/"
        const val S_ALARM = "${NAME}alarm"
        const val F_ALARM_LIST = "${NAME}alarmList"
        const val F_ALARM_MANAGER = "${NAME}alarmManager"
        const val F_ALARM_DEVICE_MESSAGE = "${NAME}deviceAlarmMessage"
    }

    object DeviceAdd {
        private const val NAME = "/deviceAdd/"
        const val S_DEVICE_ADD = "${NAME}deviceAdd"
        const val A_LAN_SEARCH = "${NAME}LanSearchActivity"
        const val A_MANUAL = "${NAME}ManualAddActivity"
        const val A_QR_SCAN = "${NAME}QrCodeScanActivity"
    }

    object AlarmTimeConfig {
        private const val NAME = "/alarmPush/"
        const val ALARM_TimeConfig = "${NAME}timeConfig"
    }

    object AddDevice {
        /**
         * A bare first segment with a trailing slash, "/addDevice/", and no second segment;
         * MeaasgeReminder.A_Message and Search.A_Search have the same shape.
         */
        const val A_DEVICE = "/addDevice/"
    }

    object About {
        private const val NAME = "/about/"
        const val S_ABOUT = "${NAME}config"
    }

    object MeaasgeReminder {
        const val A_Message = "/meaasgeReminder/"
    }

    object QrCodeScan {
        private const val NAME = "/qrcode/"
        /**
         * Shares the name S_SCAN with QvCode.S_SCAN but resolves to "/qrcode/passwordRetrieval",
         * while QvCode's is "/qvcode/scan", so the qualifying object decides the path.
         */
        const val S_SCAN = "${NAME}passwordRetrieval"
    }

    object QvCode {
        private const val NAME = "/qvcode/"
        const val S_SCAN = "${NAME}scan"
    }

    object Setting {
        private const val NAME = "/setting/"
        const val S_DEVICE_TRANSFER = "${NAME}deviceTransfer"
        const val S_CONFIG = "${NAME}setting"
        const val F_CONFIG = "${NAME}config"
    }

    object DeviceConfig {
        private const val NAME = "/deviceConfig/"
        const val S_CONFIG = "${NAME}deviceConfigService"
        /**
         * Joining two constants with + still yields a compile-time constant, here
         * "/deviceConfig/ModifyChannelName".
         */
        const val S_MODIFY_CHANNEL_NAME = "$NAME" + "ModifyChannelName"
        const val A_PASSWORD_MODIFY = "$NAME" + "passwordModifyActivity"
        const val A_STATIC_IP = "$NAME" + "staticIpActivity"
        const val A_CLOUD_UPGRADE = "$NAME" + "cloudUpgradeIpActivity"
        const val S_REGION_SETTING = "$NAME" + "AlarmRegionSetting"
        const val S_ALARM_VOICE_SETTING = "$NAME" + "AlarmVoiceSetting"
        const val S_MANUAL_ALARM_VOICE_SETTING = "$NAME" + "ManualAlarmVoiceSetting"
    }

    object DeviceNetConfig {
        private const val NAME = "/deviceNetConfig/"
        const val S_CONFIG = "${NAME}service"
    }

    object DeviceConfigIot {
        private const val NAME = "/deviceConfigIot/"
        const val S_CONFIG = "${NAME}deviceConfigIotService"
    }

    object Cloud {
        /**
         * Gives the same strings as RouterPath.Cloud: "/cloud/Function" and
         * "/cloud/CloudStorageManageActivity".
         */
        private const val GROUP = "/cloud/"
        const val S_CLOUD = "${GROUP}Function"
        const val A_CLOUD_STORAGE_MANAGE = "$GROUP" + "CloudStorageManageActivity"
    }

    object LocalFileManage {
        private const val NAME = "/lfm/"
        const val S_LOCAL_FILE_MANAGE = "${NAME}manage"
        const val S_LOCAL_FILE_MANAGE_DETAILS = "${NAME}manageDetails"
        const val F_FILE_LIST = "${NAME}fileList"
    }

    object DeviceCompatHs {
        private const val NAME = "/deviceCompatHs/"
        const val A_IMPORT = "${NAME}importActivity"
    }

    object Search {
        const val A_Search = "/search/"
    }
}
