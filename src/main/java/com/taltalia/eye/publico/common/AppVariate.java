package com.taltalia.eye.publico.common;

import android.content.Context;
import android.util.DisplayMetrics;

import com.taltalia.core.QvPlayerCore;
import com.taltalia.eye.file.entity.MediaGridItem;
import com.taltalia.eye.publico.App;
import com.taltalia.eye.publico.entity.Device;
import com.taltalia.eye.publico.entity.Group;
import com.taltalia.eye.publico.entity.User;
import com.taltalia.eye.publico.util.SpUtil;
import com.taltalia.eye.share.entity.ShareInfo;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKConst;
import com.taltalia.qvweb.device.entity.QvDeviceVSUAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceRecordConfigInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvlib.util.QvSystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's run-time state shared between screens: the signed-in user and login mode, the tags of
 * the main tabs, the paths of the album and caches, the screen and play window sizes, and the
 * flags that pass a navigation intent from one screen to the next (preview from alarm, playback
 * back to preview, ...).
 */
public class AppVariate {
    private static final String TAG_NULL = "tag_null";

    /**
     * Tags of the main tabs (their router paths); "tag_null" leaves a tab out.
     */
    public static String fragmentTagPreview = "/play/preview";
    public static String fragmentTagPlayback = "/play/remotePlayBack";
    public static String fragmentTagDeviceList = "/deviceManage/deviceList";
    public static String fragmentTagShareList = "/deviceManage/deviceShare";
    public static String fragmentTagDeviceFavorite = "/deviceManage/deviceFavorite";
    public static String fragmentTagAlarmList = "/alarm/alarmManager";
    public static String fragmentTagDeviceAlarmSearchList = "/alarm/deviceAlarmMessage";
    public static String fragmentTagAlbum = "/lfm/fileList";
    public static String fragmentTagConfig = "/setting/config";
    public static String fragmentTagDeviceTransfer = TAG_NULL;
    public static String currentFragmentTag;

    public static boolean IS_OPEN_SDK_LOG;
    public static boolean IS_SUPPORT_LOGIN_AGAIN;
    public static int VIRTUAL_NAVIGATION_BAR_STATE;

    /** A login has just finished: the main screen shows its live preview once and clears this. */
    public static boolean loginSuccess;
    /** Signed in, with an account or as the visitor (UserHelper keeps it). */
    private static boolean loggedIn;
    public static boolean isPadMode;
    /** The process has not shown its main screen yet (a cold start: app lock, clearing old notifications). */
    public static boolean isFirstStart = true;
    public static boolean isInStart;
    public static boolean isClickPush;
    public static boolean isShowGoogleVerity;
    public static boolean isShareInfoChange;
    public static Boolean isIndoorCalling;
    public static boolean isPcNeedStop;
    public static boolean isFromHelpFrag;

    public static boolean isInPreviewOrPlaybackModule;
    public static boolean isFirstLoadPreview = true;
    public static boolean isBackKeyOrMenuToPreview;
    public static boolean isSelectDevice;
    public static boolean isCallToPreview;
    public static boolean isCallToPreview1;
    public static boolean isCollectToPreview;
    public static boolean isAlarmToPlayBack;
    public static boolean isFromAlarmOrDeviceFrg;
    public static boolean isFromDeviceFrg;
    public static boolean isPlaybackJumpPreview;
    public static boolean isPlaybackJumpPreviewShowOneWindow;
    public static boolean isPreviewJumpPlayback;
    public static int previewWindow;

    public static String isDeviceConfigUid;
    public static Device lanDevice;
    public static ShareInfo shareInfo;
    public static List<MediaGridItem> albumFileList = new ArrayList<>();
    public static long alarmInfoLastRefreshTime;
    /**
     * The day (as QvDateUtil formats it) the app notices were last fetched.
     */
    public static String lastGetNoticeTime;
    public static List<QvDeviceVSUAlarmProgramInfo> qvDeviceAlarmProgramInfoList = new ArrayList<>();
    public static QvDeviceRecordConfigInfo qvDeviceRecordConfigInfo;
    public static ConcurrentHashMap<Integer, QvPlayerCore> qvPlayerCoreMap = new ConcurrentHashMap<>();

    public static String albumPath;
    public static String videoPath;
    public static String presetPath;
    public static String deviceThumbnailDir;
    public static String remoteVideoDownloadCachePath;
    public static int screenWidth;
    public static int screenHeight;

    private static int playWindowWidth;
    private static int playWindowHeight;
    private static String chooseCalendarStr;
    private static Group shareChannelGroup;
    private static boolean isNeedJumpToScan;
    private static User user;

    private AppVariate() {
    }

    /**
     * Works out the paths and the screen size; called at start and again when a foldable phone
     * folds or unfolds.
     */
    public static void init() {
        Context context = App.getInstance();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        albumPath = base.getAbsolutePath() + "/album/picture/";
        videoPath = base.getAbsolutePath() + "/album/video/";
        presetPath = base.getAbsolutePath() + "/preset/";
        deviceThumbnailDir = base.getAbsolutePath() + "/thumbnail/";
        remoteVideoDownloadCachePath = context.getCacheDir().getAbsolutePath() + "/download/";
        for (String path : new String[]{albumPath, videoPath, presetPath, deviceThumbnailDir, remoteVideoDownloadCachePath}) {
            new File(path).mkdirs();
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        isPadMode = SpUtil.getInstance().isPadMode();
    }

    private static void initIfNeeded() {
        if (albumPath == null || screenWidth == 0) {
            init();
        }
    }

    // ------------------------------------------------------------------ account

    /**
     * The signed-in user, kept in step with the SDK's account; an empty user when nobody is
     * signed in. The same instance is returned while the account stays the same and does not log
     * in again.
     */
    public static User getUser() {
        QvUser qvUser = QvVariates.getUser();
        if (qvUser == null) {
            if (user == null || user.getId() != null || user.getAccount() != null) {
                user = new User();
            }
            return user;
        }
        if (user == null || !Objects.equals(user.getId(), qvUser.getId())
                || !Objects.equals(user.getAccount(), qvUser.getAccount())) {
            user = new User(qvUser);
        }
        return user;
    }

    /**
     * A login of the account (also again, as after a verified authenticator code): the user is
     * made anew from the login's answer, with its two-factor state.
     */
    public static void setUser(QvUser qvUser) {
        user = new User(qvUser);
    }

    public static boolean isLoginSuccess() {
        return loggedIn;
    }

    public static void setLoggedIn(boolean loggedIn) {
        AppVariate.loggedIn = loggedIn;
    }

    /**
     * Working without an account (devices on the LAN or added by IP only).
     */
    public static boolean isNoLoginMode() {
        return SDKConfig.isNoLoginMode();
    }

    /**
     * Signed in with a cloud account.
     */
    public static boolean isUserLoginMode() {
        return SDKConfig.getLoginMode() == SDKConst.MODE_USER_LOGIN;
    }

    // ------------------------------------------------------------------ navigation

    public static String getCurrentFragmentTag() {
        return currentFragmentTag;
    }

    public static void setCurrentFragmentTag(String tag) {
        currentFragmentTag = tag;
    }

    public static Group getShareChannelGroup() {
        return shareChannelGroup;
    }

    public static void setShareChannelGroup(Group group) {
        shareChannelGroup = group;
    }

    /**
     * True when the device list should open the QR code scanner as soon as it shows.
     */
    public static boolean getIsNeedJumpToScan() {
        return isNeedJumpToScan;
    }

    public static void setChooseCalendarStr(String calendarStr) {
        chooseCalendarStr = calendarStr;
    }

    public static void setQvPlayerCoreMap(Map<Integer, QvPlayerCore> map) {
        qvPlayerCoreMap = map == null ? new ConcurrentHashMap<>() : new ConcurrentHashMap<>(map);
    }

    // ------------------------------------------------------------------ paths and sizes

    public static String getAlbumPath() {
        initIfNeeded();
        return albumPath;
    }

    public static String getVideoPath() {
        initIfNeeded();
        return videoPath;
    }

    /**
     * Where pictures downloaded from a device's recordings are kept: a folder per device under
     * the app's cache (".downloadPic/"), emptied when the main screen ends.
     */
    public static String getDownloadPicPath(String uid) {
        String path = QvSystemUtil.getInternalCachePath(App.getInstance()) + ".downloadPic/" + uid + "/";
        new File(path).mkdirs();
        return path;
    }

    public static int getScreenWidth() {
        initIfNeeded();
        return screenWidth;
    }

    public static void setScreenWidth(int width) {
        screenWidth = width;
    }

    public static int getScreenHeight() {
        initIfNeeded();
        return screenHeight;
    }

    public static void setScreenHeight(int height) {
        screenHeight = height;
    }

    public static int getPlayWindowWidth() {
        return playWindowWidth;
    }

    public static void setPlayWindowWidth(int width) {
        playWindowWidth = width;
    }

    public static int getPlayWindowHeight() {
        return playWindowHeight;
    }

    public static void setPlayWindowHeight(int height) {
        playWindowHeight = height;
    }
}
