package com.galtevel.icleanpower.utils.device;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galtevel.icleanpower.bean.device.HistorySignalName;

/**
 * Local cache of device signal names and their translations (table HistorySignalName: the
 * signal's English key eName, then its Chinese, English and Japanese names), one instance for
 * the app. setContext must be called first; MyApplication does so at start.
 */
public class ExtraVoiceDBManager {
    private static final String TAG = "ExtraVoiceDBManager";

    private static final int VERSION = 1;//数据库版本
    public static final String DATA_BASE_NAME = "ExtraVoice.db";//数据库名
    public static final String TABLE_HISTORY_SIGNAL_NAME = "HistorySignalName";//表名

    private static ExtraVoiceDBManager instance;
    private DBHelper dbHelper;

    private ExtraVoiceDBManager() {
    }

    public static synchronized ExtraVoiceDBManager getInstance() {
        if (instance == null) {
            instance = new ExtraVoiceDBManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        if (dbHelper == null) {
            dbHelper = new DBHelper(context.getApplicationContext());
        }
    }

    /**
     * @param eName the signal's English key
     * @return its names, or null when the cache has no such signal
     */
    public HistorySignalName getHistorySignalName(String eName) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.query(TABLE_HISTORY_SIGNAL_NAME, new String[]{"eName", "zName", "enName", "jaName"},
                    "eName = ?", new String[]{eName}, null, null, null);
            if (cursor.moveToFirst()) {
                return new HistorySignalName(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3));
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "getHistorySignalName failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Writes the cache's database file with its table, so that it exists before the first
     * signal name is stored or looked up.
     */
    public void toWriteData(Context context) {
        setContext(context);
        try {
            dbHelper.getWritableDatabase();
        } catch (RuntimeException e) {
            Log.e(TAG, "toWriteData failed", e);
        }
    }

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            super(context, DATA_BASE_NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HISTORY_SIGNAL_NAME
                    + " (eName TEXT PRIMARY KEY, zName TEXT, enName TEXT, jaName TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion != newVersion) {
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY_SIGNAL_NAME);
                onCreate(db);
            }
        }
    }
}
