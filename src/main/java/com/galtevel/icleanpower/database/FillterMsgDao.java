/*
 * Stores, lists and removes saved filter records in the fillter_msg table that DBHelper.onCreate
 * creates, using DBcolumns for every name. Each method opens the database through its own
 * DBHelper, runs one statement and closes it before returning, so no connection is kept between
 * calls. insert maps every FillterMsg field to a column and returns the new msg_id. queryMsg maps
 * rows back to FillterMsg by column name for one user and type, and queryTheLastMsgId reads the
 * highest msg_id.
 */
package com.galtevel.icleanpower.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtevel.icleanpower.bean.FillterMsg;

import java.util.ArrayList;

public class FillterMsgDao {

    /**
     * A separate DBHelper rather than DBHelper.getInstance, opening the same file named by
     * DB_NAME.
     */
    private DBHelper dbHelper;
    public FillterMsgDao(Context context){
         dbHelper = new DBHelper(context);
    }

    public FillterMsgDao(Context context,int version){
         dbHelper = new DBHelper(context,version);
    }

    /**
     * Stays -1 only until the insert result replaces it; SQLiteDatabase.insert itself returns -1
     * on failure. msg_id is left out so that AUTOINCREMENT assigns it.
     */
    public int insert(FillterMsg value){
        int id=-1;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBcolumns.MSG_STATIONANME, value.getStationName());
        values.put(DBcolumns.MSG_STATIONCODES,value.getStationCodes());
        values.put(DBcolumns.MSG_ALARMNAME,value.getAlarmName());
        values.put(DBcolumns.MSG_AlARMSTATUS,value.getAlarmStatus());
        values.put(DBcolumns.MSG_ALARMLEVEL,value.getAlarmLevel());
        values.put(DBcolumns.MSG_ALARMTYPE,value.getAlarmType());
        values.put(DBcolumns.MSG_DEVNAME,value.getDevName());
        values.put(DBcolumns.MSG_DEVTYPE,value.getDevType());
        values.put(DBcolumns.MSG_STARTTIEM,value.getStartTime());
        values.put(DBcolumns.MSG_ENDTIEM,value.getEndTime());
        values.put(DBcolumns.MSG_FILLTERNAME,value.getFillterName());
        values.put(DBcolumns.MSG_USERID,value.getUserId());
        values.put(DBcolumns.MSG_TYPE,value.getType());
        values.put(DBcolumns.MSG_BAK1,value.getBak1());
        values.put(DBcolumns.MSG_BAK2,value.getBak2());
        values.put(DBcolumns.MSG_BAK3,value.getBak3());
        values.put(DBcolumns.MSG_BAK4,value.getBak4());
        // Takes the row id returned by insert, which identifies the new row.
        id= (int) db.insert(DBcolumns.TABLE_MSG, null, values);
        db.close();
        return id;
    }


    public void deleteTableData(){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause removes every row for all users. AUTOINCREMENT keeps its counter, so
        // new rows do not reuse old ids.
        db.delete(DBcolumns.TABLE_MSG, null, null);
        db.close();

    }
    public long deleteMsgById(int msg_id){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the number of rows deleted, 0 when no row has that id.
        long res= db.delete(DBcolumns.TABLE_MSG, DBcolumns.MSG_ID+" = ?",
                new String[]{msg_id+""});
        db.close();
        return  res;
    }
    public ArrayList<FillterMsg> queryMsg(String userId,String type){
        ArrayList<FillterMsg> list = new ArrayList<FillterMsg>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Both userId and type must match exactly. No match gives an empty list, not null.
        Cursor cursor = db.rawQuery("select * from " + DBcolumns.TABLE_MSG + " where "+DBcolumns.MSG_USERID+"=?"
               +" and "+DBcolumns.MSG_TYPE+"=?",new String[]{userId,type});
        while (cursor.moveToNext()) {
            FillterMsg msg = new FillterMsg();

            // Columns are looked up by name, so the column order in the CREATE statement does not
            // matter here.
            msg.setId(cursor.getInt(cursor.getColumnIndex(DBcolumns.MSG_ID)));
            msg.setStationName(cursor.getString(cursor.getColumnIndex(DBcolumns.MSG_STATIONANME)));
            msg.setStationCodes(cursor.getString(cursor.getColumnIndex(DBcolumns.MSG_STATIONCODES)));
            msg.setAlarmName(cursor.getString(cursor.getColumnIndex(DBcolumns.MSG_ALARMNAME)));
            msg.setAlarmStatus(cursor.getString(cursor.getColumnIndex(DBcolumns.MSG_AlARMSTATUS)));
            msg.setAlarmLevel(cursor.getString(cursor.getColumnIndex(DBcolumns.MSG_ALARMLEVEL)));
            msg.setAlarmType(cursor.getString(cursor.getColumnIndex(DBcolumns.MSG_ALARMTYPE)));
            msg.setDevName(cursor.getString(cursor.getColumnIndex(DBcolumns.MSG_DEVNAME)));
            msg.setDevType(cursor.getString(cursor.getColumnIndex(DBcolumns.MSG_DEVTYPE)));
            msg.setStartTime(cursor.getString(cursor.getColumnIndex(DBcolumns.MSG_STARTTIEM)));
            msg.setEndTime(cursor.getString(cursor.getColumnIndex(DBcolumns.MSG_ENDTIEM)));
            msg.setFillterName(cursor.getString(cursor.getColumnIndex(DBcolumns.MSG_FILLTERNAME)));
            msg.setUserId(cursor.getString(cursor.getColumnIndex(DBcolumns.MSG_USERID)));
            msg.setType(cursor.getString(cursor.getColumnIndex(DBcolumns.MSG_TYPE)));
            msg.setBak1(cursor.getString(cursor.getColumnIndex(DBcolumns.MSG_BAK1)));
            msg.setBak2(cursor.getString(cursor.getColumnIndex(DBcolumns.MSG_BAK2)));
            msg.setBak3(cursor.getString(cursor.getColumnIndex(DBcolumns.MSG_BAK3)));
            msg.setBak4(cursor.getString(cursor.getColumnIndex(DBcolumns.MSG_BAK4)));
            list.add(msg);
        }
        cursor.close();
        db.close();
        return list;
    }

    public int queryTheLastMsgId(){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns -1 for an empty table. With AUTOINCREMENT, ids only grow, so the highest id
        // belongs to the newest row still stored.
        Cursor cursor = db.rawQuery("select msg_id from "+DBcolumns.TABLE_MSG+" order by msg_id desc limit 1",new String[]{});
        int id=-1;
        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex(DBcolumns.MSG_ID));
        }
        cursor.close();
        db.close();
        return id;
    }

}
