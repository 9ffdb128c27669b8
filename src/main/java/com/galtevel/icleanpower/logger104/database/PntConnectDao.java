/*
 * Stores the loggers and devices set up on this phone in one SQLite table and reads them back. A
 * single instance is created on first use and owns a PntDatabaseHelper built on the application
 * context. Each public method is synchronized on that instance: it opens the database, runs one
 * insert, delete, update or query, and closes the database before it returns. Rows with a null
 * pntESN are loggers and the rest are devices. The shared query helper turns each row into a
 * PntConnectInfoItem of the matching kind, newest save time first.
 */
package com.galtevel.icleanpower.logger104.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtevel.icleanpower.MyApplication;

import java.util.ArrayList;

/**
 * Reads and writes PntDatabaseHelper's connect table (see PntConnectInfoItem). Every query is
 * limited to the rows of one owner ("server ip::login name").
 */
public class PntConnectDao {

    /**
     * Every statement in this class runs against this one table.
     */
    private static final String TABLE = PntDatabaseHelper.TABLE_PNT_CONNECT_INFO;

    private PntDatabaseHelper helper;

    /**
     * Holder idiom: the JVM builds INSTANCE the first time getInstance reads it, and builds it
     * only once, even across threads.
     */
    private static class Holder {
        private static final PntConnectDao INSTANCE = new PntConnectDao();
    }

    public static PntConnectDao getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The helper uses the application context, so the singleton holds no Activity.
     */
    private PntConnectDao() {
        helper = new PntDatabaseHelper(MyApplication.getContext());
    }

    /**
     * Nothing is looked up first, so saving the same ESN twice adds a second row unless the table
     * itself forbids it. Some fields go to columns with other names: modbusAddr to modbusLocation,
     * pvInfo to pntInfo, owner to reservePlace.
     */
    public synchronized void insert(PntConnectInfoItem item) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("deviceName", item.getDeviceName());
        values.put("deviceESN", item.getDeviceESN());
        values.put("deviceType", item.getDeviceType());
        values.put("connectStatus", item.getConnectStatus());
        values.put("deviceSaveTime", item.getSaveTime());
        values.put("pntLocation", item.getPntLocation());
        values.put("modbusLocation", item.getModbusAddr());
        values.put("pntESN", item.getPntESN());
        values.put("pntInfo", item.getPvInfo());
        values.put("reservePlace", item.getOwner());
        // SQLiteDatabase.insert signals an error by returning -1, and that value is not passed
        // back to the caller.
        db.insert(TABLE, null, values);
        // The database is closed after every call. SQLiteOpenHelper opens it again on the next
        // getWritableDatabase or getReadableDatabase.
        db.close();
    }

    public synchronized void deleteDeviceInfoByEsn(String esn, String owner) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // This removes every row whose own ESN matches. Device rows that only name esn in pntESN
        // are not touched.
        db.delete(TABLE, "deviceESN = ? and reservePlace = ?", new String[]{esn, owner});
        db.close();
    }

    /**
     * @return the ESNs of every logger and device saved for owner
     */
    public synchronized ArrayList<String> queryEsns(String owner) {
        ArrayList<String> esns = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{"deviceESN"}, "reservePlace = ?",
                new String[]{owner}, null, null, null);
        // Logger and device rows are both included, in no set order, and duplicates stay.
        while (cursor.moveToNext()) {
            esns.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return esns;
    }

    /**
     * @return the loggers of owner with this connect status, newest first
     */
    public synchronized ArrayList<PntConnectInfoItem> queryPntInfo(int connectStatus, String owner) {
        // connectStatus is bound as text. For example, STATUS_UNCONNECTED gives the args {"0",
        // owner}.
        return query("pntESN is null and connectStatus = ? and reservePlace = ?",
                new String[]{String.valueOf(connectStatus), owner});
    }

    /**
     * @return the devices saved below the logger pntESN
     */
    public synchronized ArrayList<PntConnectInfoItem> queryDeviceByPntESN(String pntESN, String owner) {
        // The result holds only device rows, since it needs a non-null pntESN equal to the
        // argument.
        return query("pntESN = ? and reservePlace = ?", new String[]{pntESN, owner});
    }

    /**
     * @return the PV capacities saved for the device esn ("a|b|c"), or null
     */
    public synchronized String queryPvInfo(String esn, String owner) {
        String pvInfo = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{"pntInfo"}, "deviceESN = ? and reservePlace = ?",
                new String[]{esn, owner}, null, null, null);
        // Only the first matching row is read. The result stays null when no row matches or when
        // its pntInfo is null.
        if (cursor.moveToNext()) {
            pvInfo = cursor.getString(0);
        }
        cursor.close();
        db.close();
        return pvInfo;
    }

    public synchronized void updatePvInfoByEsn(String esn, String pvInfo, String owner) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("pntInfo", pvInfo);
        // Every row of that ESN and owner is updated. If none matches, nothing changes.
        db.update(TABLE, values, "deviceESN = ? and reservePlace = ?", new String[]{esn, owner});
        db.close();
    }

    /**
     * Marks the logger esn as bound to a plant (or not).
     */
    public synchronized void updateConnectStatus(String esn, int connectStatus, String owner) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("connectStatus", connectStatus);
        db.update(TABLE, values, "deviceESN = ? and reservePlace = ?", new String[]{esn, owner});
        db.close();
    }

    private ArrayList<PntConnectInfoItem> query(String selection, String[] args) {
        ArrayList<PntConnectInfoItem> items = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // A null column list selects every column, so both constructors find what they read.
        Cursor cursor = db.query(TABLE, null, selection, args, null, null, "deviceSaveTime DESC");
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("deviceName"));
            String esn = cursor.getString(cursor.getColumnIndex("deviceESN"));
            long saveTime = cursor.getLong(cursor.getColumnIndex("deviceSaveTime"));
            String owner = cursor.getString(cursor.getColumnIndex("reservePlace"));
            String pntESN = cursor.getString(cursor.getColumnIndex("pntESN"));
            PntConnectInfoItem item;
            // The logger constructor leaves modbusAddr at 0. The device constructor leaves
            // connectStatus at 0 and pntLocation null.
            if (pntESN == null) {
                item = new PntConnectInfoItem(name, esn, cursor.getInt(cursor.getColumnIndex("connectStatus")),
                        saveTime, cursor.getString(cursor.getColumnIndex("pntLocation")), owner);
            } else {
                item = new PntConnectInfoItem(name, esn, saveTime, cursor.getInt(cursor.getColumnIndex("modbusLocation")),
                        cursor.getString(cursor.getColumnIndex("deviceType")), pntESN, owner);
            }
            // pvInfo is set after construction, so both kinds of row get it.
            item.setPvInfo(cursor.getString(cursor.getColumnIndex("pntInfo")));
            items.add(item);
        }
        cursor.close();
        db.close();
        return items;
    }
}
