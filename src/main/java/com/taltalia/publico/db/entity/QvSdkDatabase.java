/*
 * Gives the whole process one SQLite database for the SDK and creates its two tables when the file
 * is first made. Every table class reaches it through get(), which builds the helper lazily from
 * the SDK's application context, or from the app instance when that context is unset, and returns
 * the writable database. The column lists here must match the keys the beans write in toValues and
 * read in their cursor code.
 */
package com.taltalia.publico.db.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvlib.base.QvBaseApp;

/**
 * The SDK's own SQLite database: devices kept locally (added by address and the like) and the
 * P2P connection records waiting to be reported.
 */
final class QvSdkDatabase extends SQLiteOpenHelper {
    private static final String NAME = "qv_sdk.db";
    /**
     * Raising this only runs the empty onUpgrade, so existing tables keep their old columns.
     */
    private static final int VERSION = 1;
    private static QvSdkDatabase instance;

    static final String TABLE_DEVICE = "qv_device";
    static final String TABLE_UST_RECORD = "qv_app_report_ust_record";

    private QvSdkDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    /**
     * Synchronized so that two threads cannot each build a helper. getWritableDatabase keeps the
     * opened database after its first call, and it throws if the file cannot be opened.
     */
    static synchronized SQLiteDatabase get() {
        if (instance == null) {
            // If both contexts are null, the getApplicationContext call throws
            // NullPointerException.
            Context context = SDKVariates.applicationContext != null
                    ? SDKVariates.applicationContext : QvBaseApp.getInstance();
            instance = new QvSdkDatabase(context.getApplicationContext());
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ON CONFLICT REPLACE makes an insert or update that repeats an existing uid and addType
        // pair delete the old row first, so each device is stored at most once per add type.
        db.execSQL("CREATE TABLE " + TABLE_DEVICE + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, addType INTEGER, name TEXT, userName TEXT, "
                + "password TEXT, authCode TEXT, streamPort INTEGER, cgiPort INTEGER, intValue1 INTEGER, "
                + "intValue2 INTEGER, channelNum INTEGER, abilityInfo TEXT, stringValue1 TEXT, stringValue2 TEXT, "
                + "deviceCategory INTEGER, model TEXT, cloudType INTEGER, UNIQUE(uid, addType) ON CONFLICT REPLACE)");
        // This table has no unique key, so the same connection record can be inserted more than
        // once.
        db.execSQL("CREATE TABLE " + TABLE_UST_RECORD + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, oem TEXT, appId TEXT, clientId TEXT, deviceId TEXT, "
                + "type INTEGER, monChn INTEGER, appNetType INTEGER, appPubIp TEXT, devPubIp TEXT, appLocalIp TEXT, "
                + "connTime INTEGER, devLocalIp TEXT, relayIp TEXT, appVersion TEXT, sdkVersion TEXT, "
                + "netOperator TEXT, phoneModel TEXT, osVersion TEXT, startTime INTEGER, result INTEGER, "
                + "createTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
