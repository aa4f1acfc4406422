/*
 * Holds a second set of route path constants in nested objects, each built from a private GROUP
 * prefix plus a suffix. Most suffixes are the word Function or a name ending in Activity or
 * Fragment. Some values are identical to ones in Router, for example Main.S_MAIN and Main.A_MAIN,
 * Cloud and DeviceAdd.S_DEVICE_ADD, so both objects resolve to the same strings.
 */
package com.taltalia.core

/**
 * 组件化路由路径管理类
 * 规则:
 *   1、所有路径已 “/” 开头区分
 *   2、第一级表示模块
 *   3、第二级根据扩展是否/模块化 表示分组
 */
class RouterPath {

    object Cloud {
        private const val GROUP = "/cloud/"
        const val S_CLOUD = "${GROUP}Function"

        const val A_CLOUD_STORAGE_MANAGE = "$GROUP" + "CloudStorageManageActivity"
    }

    object Pay {
        private const val GROUP = "/pay/"
        const val S_PAY = "${GROUP}Function"
    }

    object LoginShare {
        private const val GROUP = "/loginShare/"
        const val S_LOGIN_SHARE = "${GROUP}Function"

        const val A_FRIEND_ALL_SHARE_MANAGER = "${GROUP}FriendAllShareManager"
    }

    object Alarm {
        /**
         * This prefix has two segments, so S_ALARM becomes "/vdp/alarm/Function", a three-level
         * path that differs from Router.Alarm.S_ALARM, "/alarm/alarm".
         */
        private const val GROUP = "/vdp/alarm/"
        const val S_ALARM = "${GROUP}Function"

        const val F_ALARM_LIST = "${GROUP}MainMessageListFragment"

        const val A_PUSH = "${GROUP}PushCallActivity"
    }

    object Me {
        private const val GROUP = "/me/"
        const val S_ME = "${GROUP}Function"
        const val F_ME = "${GROUP}MainMeFragment"

        // activity
        const val A_APP_REPORT = "$GROUP" + "AppReportActivity"
        const val A_TEST_INFO = "$GROUP" + "TestInfoActivity"
    }

    object NoLoginShare {
        private const val GROUP = "/noLoginShare/"
        const val S_NO_LOGIN_SHARE = "${GROUP}Function"

        const val A_SHARE_DEVICE_LIST = "$GROUP" + "ShareDeviceList"
    }

    object CommonActivity {
        private const val GROUP = "/commonActivity/"
        const val S_COMMON_ACTIVITY = "${GROUP}Function"

        const val A_DEVICE_SEARCH_ACTIVITY = "$GROUP" + "DeviceSearchActivity"
    }

    object LocalFile {
        private const val GROUP = "/localFile/"
        const val S_LOCAL_FILE = "${GROUP}Function"

        const val A_PHOTO_ALBUM = "$GROUP" + "PhotoAlbumActivity"
    }

    object DeviceSetting {
        private const val GROUP = "/deviceSetting/"
        const val S_DEVICE_SETTING = "${GROUP}Function"
    }

    object DeviceList {
        /**
         * DeviceList has no Function entry; its only value is
         * "/deviceList/MainDeviceListFragment".
         */
        private const val GROUP = "/deviceList/"
        // fragment
        const val F_DEVICE_LIST = "${GROUP}MainDeviceListFragment"
    }

    object DeviceAdd {
        private const val GROUP = "/deviceAdd/"
        /**
         * Uses the suffix deviceAdd instead of Function, giving "/deviceAdd/deviceAdd".
         */
        const val S_DEVICE_ADD = "${GROUP}deviceAdd"

        const val A_CONNECT_TYPE_SELECT = "$GROUP" + "DeviceAddConnectTypeSelectActivity"
        const val A_SCANNER = "$GROUP" + "ScannerActivity"
    }

    object Playback {
        private const val GROUP = "/playback/"
        const val S_PLAYBACK = "${GROUP}Function"
    }

    object Preview {
        private const val GROUP = "/preview/"
        const val S_PREVIEW = "${GROUP}Function"
    }

    object Main {
        private const val GROUP = "/main/"
        const val S_MAIN = "${GROUP}Function"

        const val A_MAIN = "$GROUP" + "MainActivity"
    }

    object Account {
        private const val GROUP = "/account/"
        /**
         * Resolves to "/account/LoginActivity", which is not equal to Router.Account.A_LOGIN,
         * "/account/login", so the two constants are not interchangeable.
         */
        const val A_LOGIN = "$GROUP" + "LoginActivity"
        const val A_ME_SETTING = "$GROUP" + "MeSettingActivity"
        const val A_ACCOUNT_CANCELLATION_HINT = "$GROUP" + "AccountCancellationHintActivity"
    }

    object Gt {
        private const val GROUP = "/gt/"
        /**
         * Gt and CompatLt each expose a single path ending in Function, such as "/gt/Function".
         */
        const val S_GT = "${GROUP}Function"
    }

    object CompatLt {
        private const val GROUP = "/compatLt/"
        const val S_COMPAT_LT = "${GROUP}Function"
    }
}
