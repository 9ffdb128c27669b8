/*
 * Keeps a local SQLite store of stations, signal-point settings, devices, the devices attached
 * under a collector, and connection records, with synchronized methods to insert, query, clear and
 * delete rows in the first four of these tables. Each data method opens the database through the
 * helper, does its work and closes it before returning. Writes replace rows by key: an insert
 * first deletes rows with the same station id, signal-point id, device ESN or collector ESN, then
 * adds fresh rows. Queries turn each cursor row back into the matching item type, looking up every
 * column by name.
 */
package com.galtevel.icleanpower.logger104.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.galtevel.icleanpower.logger104.bean.SecondLineDevice;

import java.util.ArrayList;
import java.util.List;

public class PntDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an existing database
     * file is opened.
     */
    private static final int DB_VERSION = 2;
    private static final String DATABASE_NAME = "PntDatabase.db";

    public static final String TABLE_STATION_INFO = "stationInfoTable";
    public static final String TABLE_SIGN_POINT_INFO = "signPointInfoTable";
    public static final String TABLE_PNT_DEVICE_INFO = "pntDeviceInfoTable";
    public static final String TABLE_PNT_LINE_DEVICE = "pntLineDeviceTable";
    public static final String TABLE_PNT_CONNECT_INFO = "pntConnectInfoTable";

    public PntDatabaseHelper(Context context){
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column types such as long and tinyint are not native SQLite types; SQLite derives an
        // affinity from each name. Every statement uses IF NOT EXISTS so that onUpgrade can run
        // this method again on a database that already has some of these tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_STATION_INFO+"("+"UpdateTime"+" long,"+ "stationId" +" text,"
                + "stationName" +" text,"+ "port" +" text,"+"stationLocation"+" text,"
                + "stationWhere"+" text)");

        // Column names come from the SignPointInfoItem KEY_ constants, so the insert and query
        // methods below match this schema only while they use the same constants.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SIGN_POINT_INFO+"("+SignPointInfoItem.KEY_ID +" long,"+SignPointInfoItem.KEY_DEV_TYPE_ID+ " long,"
                + SignPointInfoItem.KEY_VENDER+" text,"+ SignPointInfoItem.KEY_MODEL_CODE+" text,"+ SignPointInfoItem.KEY_MODEL_VERSION +" text,"
                + SignPointInfoItem.KEY_CODE+" text,"+SignPointInfoItem.KEY_PROTOCOL_CODE+" text)");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PNT_DEVICE_INFO + "(" + "deviceName" + " text,"
                + "deviceESN" + " text,"+ "deviceModel" +" text," + "deviceType" +" text,"
                +"joinStatus" +" integer)");
        // One row per device attached under a collector: shucaiESN holds the collector's ESN and
        // is the key that insertPntLineDeviceInfo replaces on and quesyLineDevices filters on,
        // while deviceESN holds the attached device's own ESN.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PNT_LINE_DEVICE + "(" +"shucaiESN" + " text,"
                + "modbusAddr" + " integer," + "deviceESN" + " text,"+ "signPointFlag" + " long," + "connPort" +" tinyint," + "protocolType" +" tinyint,"
                + "deviceName" + " text," + "endian" + " integer," + "baudRate" + " integer" +")");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PNT_CONNECT_INFO + "(" + "deviceName" + " text,"
                + "deviceESN" + " text,"+ "deviceType" +" text," + "connectStatus" +" integer,"
                +"deviceSaveTime" +" long," +"pntLocation" +" text,"
                +"modbusLocation" +" integer," +"pntESN" +" text,"
                +"pntInfo" +" text," +"reservePlace" +" text"+")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change reruns onCreate. Because that method uses IF NOT EXISTS, existing
        // tables and their rows are kept, and only tables missing from the old file are added.
        if(oldVersion != newVersion){
            onCreate(db);
        }
    }

    /**
     * 插入/更新 电站信息
     */
    public synchronized void insertPntStationInfoItem(PntStationInfoItem stationInfo){
        if(stationInfo == null){
            return;
        }
        // A null or empty station id returns without opening the database, because the id is the
        // key that the delete-then-insert below replaces on.
        if(stationInfo.getStationId() == null || stationInfo.getStationId().equals("")){
            return;
        }

        SQLiteDatabase db = getWritableDatabase();
        // Deleting any row with this id before inserting makes the call act as an upsert, so
        // writes through this method leave one row per station id.
        db.delete(TABLE_STATION_INFO, "stationId"+" = ?", new String[]{stationInfo.getStationId()});
        ContentValues values = new ContentValues();
        values.put("UpdateTime", stationInfo.getUpdateTime());
        values.put("stationId", stationInfo.getStationId());
        values.put("stationName", stationInfo.getStationName());
        values.put("stationLocation", stationInfo.getLocation());

        db.insert(TABLE_STATION_INFO, null, values);
        db.close();
    }

    /**
     * 清空电站表
     */
    public synchronized void clearPntStationInfo(){
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_STATION_INFO, null,null);
        db.close();
    }

    /**
     * 删除一个电站
     */
    public synchronized void deletePntStationInfo(String stationId){
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_STATION_INFO, "stationId"+" = ?", new String[]{stationId});
        db.close();
    }

    /**
     * 查询所有电站
     */
    public synchronized List<PntStationInfoItem> queryPntStationInfo(){
        List<PntStationInfoItem> stationInfoList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Rows are sorted newest first by UpdateTime, and columns are found by name, so the order
        // of columns in the table does not matter here.
        Cursor cursor = db.query(TABLE_STATION_INFO, null, null,
                null, null, null, "UpdateTime" + " DESC");
        while (cursor.moveToNext()) {
            int index = cursor.getColumnIndex("UpdateTime");
            // Reading the long UpdateTime column with getString gives its text form, which is what
            // the PntStationInfoItem constructor takes as its first argument.
            String updateTime = cursor.getString(index);

            index = cursor.getColumnIndex("stationId");
            String stationId = cursor.getString(index);

            index = cursor.getColumnIndex("stationName");
            String stationName = cursor.getString(index);

            index = cursor.getColumnIndex("port");
            String port = cursor.getString(index);

            index = cursor.getColumnIndex("stationLocation");
            String location = cursor.getString(index);

            index = cursor.getColumnIndex("stationWhere");
            String stationWhere = cursor.getString(index);

            PntStationInfoItem stationInfoItem = new PntStationInfoItem(updateTime,stationId,stationName,port,location,stationWhere);
            stationInfoList.add(stationInfoItem);
        }
        db.close();
        cursor.close();
        return stationInfoList;
    }

    /**
     * 查询指定一个电站
     */
    public synchronized PntStationInfoItem queryPntStationInfoById(String stationid){
        // This stays null when no row has the given id, so callers must handle a null result.
        PntStationInfoItem stationInfoItem = null;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_STATION_INFO, null, "stationId"+" = ?",
                new String[]{stationid}, null, null, null);
        // Only the first matching row is read; the upsert in insertPntStationInfoItem keeps
        // station ids unique.
        if (cursor.moveToNext()){
            int index = cursor.getColumnIndex("UpdateTime");
            String updateTime = cursor.getString(index);

            index = cursor.getColumnIndex("stationName");
            String stationName = cursor.getString(index);

            index = cursor.getColumnIndex("port");
            String port = cursor.getString(index);

            index = cursor.getColumnIndex("stationLocation");
            String location = cursor.getString(index);

            index = cursor.getColumnIndex("stationWhere");
            String stationWhere = cursor.getString(index);
            stationInfoItem = new PntStationInfoItem(updateTime,stationid,stationName,port,location,stationWhere);
        }
        db.close();
        cursor.close();
        return stationInfoItem;
    }

    /**
     * 插入信号点配置信息
     */
    public synchronized void insertSignPointInfoItem(SignPointInfoItem signPointInfoItem){
        if(signPointInfoItem == null){
            return;
        }
        if(""+signPointInfoItem.getId() == null || (""+signPointInfoItem.getId()).isEmpty()){
            return;
        }

        SQLiteDatabase db = getWritableDatabase();
        // The long id is bound as its decimal string. The column is declared long, which gives it
        // NUMERIC affinity, so a bound "42" is converted to 42 before the comparison and matches a
        // stored id of 42.
        db.delete(TABLE_SIGN_POINT_INFO, SignPointInfoItem.KEY_ID+" = ?", new String[]{""+signPointInfoItem.getId()});
        ContentValues values = new ContentValues();
        values.put(SignPointInfoItem.KEY_ID, signPointInfoItem.getId());
        values.put(SignPointInfoItem.KEY_DEV_TYPE_ID, signPointInfoItem.getDevTypeId());
        values.put(SignPointInfoItem.KEY_VENDER, signPointInfoItem.getVender());
        values.put(SignPointInfoItem.KEY_MODEL_CODE, signPointInfoItem.getModelCode());
        values.put(SignPointInfoItem.KEY_MODEL_VERSION, signPointInfoItem.getVersion());
        values.put(SignPointInfoItem.KEY_CODE, signPointInfoItem.getCode());
        values.put(SignPointInfoItem.KEY_PROTOCOL_CODE, signPointInfoItem.getProtocolCode());
        db.insert(TABLE_SIGN_POINT_INFO, null, values);
        db.close();
    }

    /**
     * Replaces each item by id, like the single-item version, but null elements are skipped
     * instead of ending the whole call.
     */
    public synchronized void insertSignPointInfoItem(List<SignPointInfoItem> signPointInfoItems){
        SQLiteDatabase db = getWritableDatabase();
        // All deletes and inserts for the list run inside one transaction and are committed
        // together when setTransactionSuccessful is followed by endTransaction.
        db.beginTransaction();
        for(SignPointInfoItem signPointInfoItem : signPointInfoItems){
            if(signPointInfoItem == null){
                continue;
            }
            if(""+signPointInfoItem.getId() == null || (""+signPointInfoItem.getId()).isEmpty()){
                continue;
            }
            db.delete(TABLE_SIGN_POINT_INFO, SignPointInfoItem.KEY_ID+" = ?", new String[]{""+signPointInfoItem.getId()});
            ContentValues values = new ContentValues();
            values.put(SignPointInfoItem.KEY_ID, signPointInfoItem.getId());
            values.put(SignPointInfoItem.KEY_DEV_TYPE_ID, signPointInfoItem.getDevTypeId());
            values.put(SignPointInfoItem.KEY_VENDER, signPointInfoItem.getVender());
            values.put(SignPointInfoItem.KEY_MODEL_CODE, signPointInfoItem.getModelCode());
            values.put(SignPointInfoItem.KEY_MODEL_VERSION, signPointInfoItem.getVersion());
            values.put(SignPointInfoItem.KEY_CODE, signPointInfoItem.getCode());
            values.put(SignPointInfoItem.KEY_PROTOCOL_CODE, signPointInfoItem.getProtocolCode());
            db.insert(TABLE_SIGN_POINT_INFO, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * 清空信号点表
     */
    public synchronized void clearSignPointInfoItem(){
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_SIGN_POINT_INFO, null,null);
        db.close();
    }

    /**
     * 删除一个信号点
     */
    public synchronized void deleteSignPointInfoItem(String id){
        SQLiteDatabase db = getWritableDatabase();
        // The id arrives as text; the NUMERIC affinity of the id column converts a value such as
        // "42" so that it matches a stored 42.
        db.delete(TABLE_SIGN_POINT_INFO, SignPointInfoItem.KEY_ID+" = ?",new String[]{id});
        db.close();
    }

    public synchronized List<SignPointInfoItem> querySignPointInfoItem(){
        List<SignPointInfoItem> signPointInfoItemList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // With no ORDER BY, rows come back in whatever order SQLite returns them.
        Cursor cursor = db.query(TABLE_SIGN_POINT_INFO, null, null, null, null, null, null);
        while (cursor.moveToNext()){
            int index = cursor.getColumnIndex(SignPointInfoItem.KEY_ID);
            long id = cursor.getLong(index);

            index = cursor.getColumnIndex(SignPointInfoItem.KEY_VENDER);
            String vender = cursor.getString(index);

            index = cursor.getColumnIndex(SignPointInfoItem.KEY_MODEL_CODE);
            String modelCode = cursor.getString(index);

            index = cursor.getColumnIndex(SignPointInfoItem.KEY_MODEL_VERSION);
            String modelVersion = cursor.getString(index);

            index = cursor.getColumnIndex(SignPointInfoItem.KEY_CODE);
            String code = cursor.getString(index);

            index = cursor.getColumnIndex(SignPointInfoItem.KEY_DEV_TYPE_ID);
            long devTypeId = cursor.getLong(index);

            index = cursor.getColumnIndex(SignPointInfoItem.KEY_PROTOCOL_CODE);
            String protocolCode = cursor.getString(index);


            // Constructor arguments run id, vender, modelCode, version, code, devTypeId,
            // protocolCode, which is not the table's column order, so keep them by name when
            // editing.
            SignPointInfoItem signPointInfoItem = new SignPointInfoItem(id,vender,modelCode,modelVersion,code,devTypeId,protocolCode);
            signPointInfoItemList.add(signPointInfoItem);
        }
        db.close();
        cursor.close();
        return signPointInfoItemList;
    }

    public synchronized long queryDevTypeIdById(long id){
        // Long.MIN_VALUE is what the method returns when no row has this id.
        long devTypeId = Long.MIN_VALUE;
        SQLiteDatabase db = getReadableDatabase();
        // Only the devTypeId column is fetched, and only the first matching row is used.
        Cursor cursor = db.query(TABLE_SIGN_POINT_INFO, new String[]{SignPointInfoItem.KEY_DEV_TYPE_ID}, SignPointInfoItem.KEY_ID+" = ?"
                , new String[]{String.valueOf(id)}, null, null, null);
        if(cursor.moveToNext()){
            int index = cursor.getColumnIndex(SignPointInfoItem.KEY_DEV_TYPE_ID);
            devTypeId = cursor.getLong(index);
        }
        db.close();
        cursor.close();
        return devTypeId;
    }

    /**
     * 保存设备信息
     */
    public synchronized void insertPntDeviceInfo(PntDeviceInfoItem pntDeviceInfoItem){
        if(pntDeviceInfoItem == null){
            return;
        }
        // The ESN is the replace key, so a record without one is dropped before the database is
        // opened.
        if(pntDeviceInfoItem.getDeviceESN() == null || pntDeviceInfoItem.getDeviceESN().isEmpty()){
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // Removing any earlier row with this ESN before the insert leaves one row per device ESN.
        db.delete(TABLE_PNT_DEVICE_INFO, "deviceESN"+" = ?",
                new String[]{pntDeviceInfoItem.getDeviceESN()});
        ContentValues values = new ContentValues();
        values.put("deviceESN", pntDeviceInfoItem.getDeviceESN());
        values.put("deviceName", pntDeviceInfoItem.getDeviceName());
        values.put("deviceModel", pntDeviceInfoItem.getDeviceModel());
        values.put("deviceType", pntDeviceInfoItem.getDeviceType());
        // joinStatus is what queryPntDeviceInfo and queryPntDeviceNumber filter on; in
        // queryPntDeviceInfo the value -1 means all rows.
        values.put("joinStatus", pntDeviceInfoItem.getJoinStatus());

        db.insert(TABLE_PNT_DEVICE_INFO, null, values);
        db.close();
    }

    /**
     * 保存二次解析的数据
     * @param deviceESN 数采ESN
     * @param secondLineDevices 下挂设备
     */
    public synchronized void insertPntLineDeviceInfo(String deviceESN, List<SecondLineDevice> secondLineDevices){
        // An empty list returns before anything is deleted, so this method cannot clear a
        // collector's rows; deleteLineDevices does that.
        if(secondLineDevices == null || secondLineDevices.size() == 0){
            return;
        }
        if(TextUtils.isEmpty(deviceESN)){
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // The whole set of devices under this collector is replaced: all its old rows are removed,
        // then one row is inserted per device. These statements run without an explicit
        // transaction, so each commits on its own.
        db.delete(TABLE_PNT_LINE_DEVICE, "shucaiESN = ?",
                new String[]{deviceESN});
        for(SecondLineDevice secondLineDevice : secondLineDevices){
            ContentValues values = new ContentValues();
            // Every row repeats the collector ESN in shucaiESN, and that column is how
            // quesyLineDevices groups rows back under their collector.
            values.put("shucaiESN", deviceESN);
            values.put("modbusAddr", secondLineDevice.getModbusAddr());
            values.put("deviceESN", secondLineDevice.getDeviceESN());
            values.put("signPointFlag", secondLineDevice.getSignPointFlag());
            values.put("connPort", secondLineDevice.getConnPort());
            values.put("protocolType", secondLineDevice.getProtocolType());
            values.put("deviceName", secondLineDevice.getDeviceName());
            values.put("endian", secondLineDevice.getEndian());
            values.put("baudRate", secondLineDevice.getBaudRate());

            db.insert(TABLE_PNT_LINE_DEVICE, null, values);
        }
        db.close();
    }

    public synchronized List<SecondLineDevice> quesyLineDevices(String deviceESN){
        List<SecondLineDevice> secondDevices = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // String.valueOf turns a null ESN into the text "null", so the bind argument is never
        // null.
        Cursor cursor = db.query(TABLE_PNT_LINE_DEVICE, null, "shucaiESN = ?",
                new String[]{String.valueOf(deviceESN)}, null, null, null);
        while (cursor.moveToNext()){
            int index = cursor.getColumnIndex("modbusAddr");
            int modbusAddr = cursor.getInt(index);

            index = cursor.getColumnIndex("deviceESN");
            String esn = cursor.getString(index);

            index = cursor.getColumnIndex("signPointFlag");
            long signPointFlag = cursor.getLong(index);

            index = cursor.getColumnIndex("connPort");
            // These tinyint columns are read with getShort and narrowed to byte, so a stored 200
            // would read back as -56.
            byte connPort = (byte) cursor.getShort(index);

            index = cursor.getColumnIndex("protocolType");
            byte protocolType = (byte) cursor.getShort(index);

            index = cursor.getColumnIndex("deviceName");
            String slaveName = cursor.getString(index);

            index = cursor.getColumnIndex("endian");
            int endian = cursor.getInt(index);

            index = cursor.getColumnIndex("baudRate");
            int baudRate = cursor.getInt(index);

            // The six-argument constructor used here does not take endian or baudRate, so those
            // two are set afterwards.
            SecondLineDevice secondLineDevice = new SecondLineDevice(modbusAddr,esn,signPointFlag,connPort,protocolType,slaveName);
            secondLineDevice.setEndian(endian);
            secondLineDevice.setBaudRate(baudRate);
            secondDevices.add(secondLineDevice);
        }
        db.close();
        cursor.close();
        return secondDevices;
    }

    public synchronized void deleteLineDevices(String deviceESN){
        // An empty or null ESN returns without opening the database.
        if(TextUtils.isEmpty(deviceESN)){
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_PNT_LINE_DEVICE, "shucaiESN = ?",
                new String[]{deviceESN});
        db.close();
    }

    /**
     * This method opens the writable database although it only reads.
     */
    public synchronized int queryPntDeviceNumber(int joinStatus){
        SQLiteDatabase db = getWritableDatabase();
        // joinStatus is bound as text, and the column's INTEGER affinity converts it, so "1"
        // matches a stored 1.
        Cursor cursor = db.rawQuery("select count(*) from " +TABLE_PNT_DEVICE_INFO+" where "+"joinStatus"
                +" = ?",new String[]{""+joinStatus});

        // count(*) always returns exactly one row, giving 0 for no matches, so the number is read
        // from column 0 of that row.
        if(cursor.moveToNext()){
            int number = cursor.getInt(0);
            cursor.close();
            db.close();
            return number;
        }else{
            cursor.close();
            db.close();
            return -1;
        }
    }

    /**
     * 获取所有配置的设备
     * @param joinStatus -1：全部查询
     */
    public synchronized List<PntDeviceInfoItem> queryPntDeviceInfo(int joinStatus){
        List<PntDeviceInfoItem> pntDeviceInfoItemList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        // -1 selects every row; any other value keeps only rows whose joinStatus equals it
        // exactly.
        if(joinStatus != -1){
            cursor = db.query(TABLE_PNT_DEVICE_INFO, null, "joinStatus"
                            +" = ?", new String[]{String.valueOf(joinStatus)},
                    null, null, null);
        }else{
            cursor = db.query(TABLE_PNT_DEVICE_INFO, null, null, null, null, null, null);
        }

        while (cursor.moveToNext()){
            int index = cursor.getColumnIndex("deviceESN");
            String deviceESN = cursor.getString(index);

            index = cursor.getColumnIndex("deviceName");
            String deviceName = cursor.getString(index);

            index = cursor.getColumnIndex("deviceModel");
            String deviceModel = cursor.getString(index);

            index = cursor.getColumnIndex("deviceType");
            String deviceType = cursor.getString(index);

            index = cursor.getColumnIndex("joinStatus");
            int join_status = cursor.getInt(index);

            // joinStatus is set after construction because the four-argument constructor used here
            // does not take it.
            PntDeviceInfoItem deviceInfoItem = new PntDeviceInfoItem(deviceName,deviceESN,deviceModel,deviceType);
            deviceInfoItem.setJoinStatus(join_status);
            pntDeviceInfoItemList.add(deviceInfoItem);
        }
        db.close();
        cursor.close();
        return pntDeviceInfoItemList;
    }

    /**
     * 获取所有配置的设备
     */
    public synchronized List<PntDeviceInfoItem> queryPntDeviceInfo(){
        // Delegates with -1, the value that selects all rows regardless of joinStatus.
        return queryPntDeviceInfo(-1);
    }

    /**
     * 清空设备表
     */
    public synchronized void clearPntDeviceInfo(){
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_PNT_DEVICE_INFO, null,null);
        db.close();
    }

    /**
     * 删除一个设备
     */
    public synchronized void deletePntDeviceInfo(String deviceESN){
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with this ESN; the upsert in insertPntDeviceInfo normally leaves at
        // most one.
        db.delete(TABLE_PNT_DEVICE_INFO, "deviceESN"+" = ?", new String[]{deviceESN});
        db.close();
    }

}
