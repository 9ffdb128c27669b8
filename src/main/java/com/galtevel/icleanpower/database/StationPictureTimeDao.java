package com.galtevel.icleanpower.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtevel.icleanpower.bean.station.kpi.StationInfo;
import com.galtevel.icleanpower.utils.device.StationPictureDBHelper;

/**
 * The picture update time last seen per station, in StationPictureDBHelper's table. The station
 * list compares it with the server's time to know when to drop a cached station picture.
 */
public class StationPictureTimeDao {

    private static final String STATION_ID = "stationId";
    private static final String STATION_PIC_TIME = "stationPicTime";

    private static StationPictureTimeDao instance;
    private Context context;

    public static StationPictureTimeDao getInstance() {
        if (instance == null) {
            instance = new StationPictureTimeDao();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    private SQLiteDatabase getDb() {
        return StationPictureDBHelper.getInstance(context).getWritableDatabase();
    }

    public void insert(StationInfo stationInfo) {
        ContentValues values = new ContentValues();
        values.put(STATION_ID, stationInfo.getsId());
        values.put(STATION_PIC_TIME, stationInfo.getPictureUpdataTime());
        getDb().insert(StationPictureDBHelper.TABLE_STATIONPICTURE_INFO, null, values);
    }

    /**
     * @return the stored picture time of the station, null when none is stored
     */
    public String getStationPicTime(String stationId) {
        Cursor cursor = getDb().query(StationPictureDBHelper.TABLE_STATIONPICTURE_INFO, new String[]{STATION_PIC_TIME},
                STATION_ID + " = ?", new String[]{stationId}, null, null, null);
        String time = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return time;
    }

    public void deleteMsgById(String stationId) {
        getDb().delete(StationPictureDBHelper.TABLE_STATIONPICTURE_INFO, STATION_ID + " = ?", new String[]{stationId});
    }
}
