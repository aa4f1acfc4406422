/*
 * Keeps two small SQLite tables in their own database file behind one shared helper: the devices
 * each user pinned, with the time of pinning, and the names that signed in, with the time of the
 * last sign-in. Callers take the single instance from getInstance; each method opens the database
 * on demand. A null user id is stored and queried as the empty string, so pins made with no user
 * form one shared list.
 */
package com.taltalia.eye.publico.dbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's small local tables outside DBFlow: the devices a user put on top of the device list,
 * and the names that signed in on this phone.
 */
public class DBManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "eye_local.db";
    /**
     * onUpgrade only reruns the CREATE IF NOT EXISTS statements, so raising this adds new tables
     * but never changes the columns of existing ones.
     */
    private static final int DB_VERSION = 1;

    private static final String TABLE_TOP_DEVICE = "tb_top_device";
    private static final String TABLE_LOGIN_NAME = "tb_login_name";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile DBManager instance;

    private DBManager(Context context) {
        // The application context is kept, so the lasting singleton holds no screen.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    public static DBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key (user_id, cid) allows one row per device per user.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TOP_DEVICE
                + " (user_id TEXT NOT NULL, cid TEXT NOT NULL, top_time INTEGER NOT NULL, PRIMARY KEY (user_id, cid))");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LOGIN_NAME
                + " (name TEXT PRIMARY KEY, login_time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Puts the device on top of the user's list (the latest put on top comes first).
     */
    public void addTopDeviceList(String userId, String cid) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId == null ? "" : userId);
        values.put("cid", cid);
        values.put("top_time", System.currentTimeMillis());
        // Pinning a pinned device again replaces its row with a new time, moving it to the front:
        // pin A at 100, B at 200, then A at 300, and the list reads A, B.
        getWritableDatabase().insertWithOnConflict(TABLE_TOP_DEVICE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteTopDevice(String userId, String cid) {
        getWritableDatabase().delete(TABLE_TOP_DEVICE, "user_id = ? AND cid = ?",
                new String[]{userId == null ? "" : userId, cid});
    }

    /**
     * The cids the user put on top, latest first.
     */
    public List<String> getTopDeviceList(String userId) {
        List<String> cids = new ArrayList<>();
        // try-with-resources closes the cursor even when reading fails.
        try (Cursor cursor = getReadableDatabase().query(TABLE_TOP_DEVICE, new String[]{"cid"}, "user_id = ?",
                new String[]{userId == null ? "" : userId}, null, null, "top_time DESC")) {
            while (cursor.moveToNext()) {
                cids.add(cursor.getString(0));
            }
        }
        return cids;
    }

    /**
     * Records the name that signs in now.
     */
    public void setLoginName(String name) {
        // A null name is ignored and nothing is written.
        if (name == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("login_time", System.currentTimeMillis());
        // A name signing in again keeps its single row, and only login_time is refreshed.
        getWritableDatabase().insertWithOnConflict(TABLE_LOGIN_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
