/*
 * SQLite helper for a one-table database that caches a picture time string per station id.
 * getInstance lazily builds one shared helper from the first context it is given, and later calls
 * return that same object.
 */
package com.galtevel.icleanpower.utils.device;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 电站图片更新时间相关信息缓存
 */

public class StationPictureDBHelper extends SQLiteOpenHelper {
    private static final int VERSION = 1;//数据库版本
    private static StationPictureDBHelper instance;
    public static final String TABLE_STATIONPICTURE_INFO = "StationPictureTime";//表名
    public static final String DATA_BASE_NAME = "StationPictureTime.db";//数据库名

    public StationPictureDBHelper(Context context) {
        super(context, DATA_BASE_NAME, null, VERSION);
    }
    public static StationPictureDBHelper getInstance(Context context){
        if (instance == null) {
            instance = new StationPictureDBHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both data columns are TEXT and _id autoincrements. The schema puts no uniqueness on
        // stationId.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_STATIONPICTURE_INFO + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "stationId TEXT ," + "stationPicTime TEXT" + ")";
        db.execSQL(sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it empty, which discards all cached
        // rows.
        if (oldVersion != newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATIONPICTURE_INFO);
            onCreate(db);
        }
    }
}
