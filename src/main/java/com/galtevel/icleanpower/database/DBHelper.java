/*
 * Defines the schema for the SQLite file named by DB_NAME and provides static helpers that store,
 * page, trim and mark messages for each user and server address. onCreate builds three tables: the
 * filter table used through DBcolumns, a message table and a last-update-time table. onUpgrade
 * drops only the last two and rebuilds them through onCreate. Every static helper works on an open
 * SQLiteDatabase passed in by the caller and scopes rows by the userId and ip currently held in
 * LocalData, so reads only see rows written under the same pair. getMessages,
 * getUserLastUpdateTime and setReadStatus close the database they are given before they return.
 */
package com.galtevel.icleanpower.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galtevel.icleanpower.bean.Constant;
import com.galtevel.icleanpower.bean.notice.InforMationInfo;
import com.galtevel.icleanpower.utils.LocalData;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Created lazily by getInstance and reused afterwards; the Context from the first call is the
     * one kept.
     */
    private static DBHelper mInstance;

    private static final String DB_NAME = "iCleanPower";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which drops the
     * message and time tables.
     */
    private static final int DB_VERSION = 1;


    /**
     * Values for the readflag column; addMessageInfo writes WAIT_READ for every new message.
     */
    public static final int WAIT_READ = 0;

    public static final int HAS_READ = 1;

    public static final String TABLE_MESSAGE_INFO = "messageInfo";

    public static final String TABLE_MESSAGE_LASTEST_TIME = "messageLastestTime";

    /**
     * Sentinel msgId that, together with the ALL message type, makes setReadStatus update every
     * message of the current user and ip instead of a single row.
     */
    public static final String ALLITEM="allItem";

    public DBHelper(Context ctx) {
        super(ctx, DB_NAME, null, DB_VERSION);
    }

    /**
     * Lets the caller choose the schema version; opening an existing file with a higher version
     * runs onUpgrade.
     */
    public DBHelper(Context ctx, int version) {
        super(ctx, DB_NAME, null, version);
    }

    // 单例模式
    public static synchronized DBHelper getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new DBHelper(ctx);
        }
        return mInstance;
    }

    /**
     * The IF NOT EXISTS guards let onUpgrade call this again without failing on fillter_msg, which
     * onUpgrade does not drop.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //新建筛选条件表
        String table_msg="Create table IF NOT EXISTS fillter_msg"+
                "("+
                "msg_id integer primary key autoincrement,"+
                "station_name text,"+
                "station_codes text,"+
                "alarm_name text,"+
                "alarm_level text,"+
                "alarm_status text,"+
                "alarm_type text,"+
                "dev_name text,"+
                "dev_type text,"+
                "start_time text,"+
                "end_time text,"+
                "fillter_name text,"+
                "user_id text,"+
                "type text,"+
                "msg_bak1 text,"+
                "msg_bak2 text,"+
                "msg_bak3 text,"+
                "msg_bak4 text"+
                ");";

        db.execSQL(table_msg);

        //创建消息表和最后更新时间表
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGE_INFO + "(id text," +
                "keyId text,userId text,message text,"
                +"msgType text,sendTime text,readflag text," +
                "ip text)");
        // This table has no key, so each saveUpdateTime call adds another row instead of replacing
        // the earlier one.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGE_LASTEST_TIME+"(userId text,"+
                "lastestTime text,ip text)");

    }
    /**
     * Ignores oldVersion and newVersion, so any version change clears all stored messages and
     * times while fillter_msg rows survive.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //　直接将消息表删除
        db.execSQL(" DROP TABLE IF EXISTS "+TABLE_MESSAGE_INFO);
        db.execSQL(" DROP TABLE IF EXISTS "+TABLE_MESSAGE_LASTEST_TIME);
        onCreate(db);  //重新建立表结构
    }

    /**
     * 添加消息
     *
     * @param db
     */
    public static void addMessageInfo(SQLiteDatabase db, InforMationInfo informationInfo) throws Exception {
        // userId and ip are taken from LocalData rather than from informationInfo, so each message
        // is filed under the session that was current when it was stored.
        ContentValues cv = new ContentValues();
        cv.put("id",informationInfo.getId());
        cv.put("keyId",informationInfo.getKeyId());
        cv.put("userId", LocalData.getInstance().getUserId());
        cv.put("message", informationInfo.getMessage());
        cv.put("msgType",informationInfo.getMsgType());
        cv.put("sendTime", informationInfo.getSendTime());//消息生成时间
        // The column has text affinity, so SQLite stores this 0 as text; getMessages reads it back
        // with getInt.
        cv.put("readflag", WAIT_READ); //初始时都是未读
        cv.put("ip",LocalData.getInstance().getIp());
        db.insert(TABLE_MESSAGE_INFO, null, cv);
    }

    /**
     * 按用户ID删除数据加以区分
     * @param db
     * @return
     * @throws Exception
     */
    public static boolean deleteMessageInfo(SQLiteDatabase db,int maxDelsize) throws Exception{
        boolean isDelSuccess=false;
        try{
            // SQLite DELETE has no ORDER BY or LIMIT by default, so the subquery picks the rowids
            // of the oldest maxDelsize rows for this user and ip. For example, maxDelsize 20 with
            // 50 stored rows removes the 20 with the smallest sendTime.
            db.execSQL("delete from " + TABLE_MESSAGE_INFO + " where rowid in (select rowid from " +
                    TABLE_MESSAGE_INFO + " where userId = ? and ip = ? order by sendTime ASC limit " + maxDelsize + ")",
                    new Object[]{String.valueOf(LocalData.getInstance().getUserId()), LocalData.getInstance().getIp()});
            // Set only when execSQL does not throw; a delete that matched no rows still counts as
            // success.
            isDelSuccess=true;
        }catch (Exception e){
            //未删除成功
        }
        return isDelSuccess;
    }

    /**
     * 查询要显示的消息
     *
     * @param pageSize
     *            每页显示大小
     * @param page
     *            当前第几页
     * @param msgtype
     *      查询的消息类型
     * @return
     */
    public static List<InforMationInfo> getMessages(SQLiteDatabase db, int pageSize, int page,int msgtype) throws Exception {
        List<InforMationInfo> informationInfos;
        Cursor cursor ;
        String userid=String.valueOf(LocalData.getInstance().getUserId());
        // page is 1-based: the offset is (page - 1) * pageSize, so pageSize 20 and page 3 skip 40
        // rows and return rows 41 to 60, newest first.
        if (msgtype==Constant.InforMationType.ALL) {//当查询的是全部类型的时候
            cursor = db.rawQuery("select * from (select * from " + TABLE_MESSAGE_INFO + " where " +
                    "userId = ? and ip = ? order by sendTime DESC) limit ? offset ?",
                    new String[]{userid, LocalData.getInstance().getIp(), String.valueOf(pageSize), String.valueOf((page - 1) * pageSize)});
        }else {//查询某一种类型的消息
                // msgtype is bound as a String so that it compares against the text msgType
                // column.
                cursor=db.rawQuery("select * from (select * from " + TABLE_MESSAGE_INFO + " where " +
                        "userId = ? and msgType = ? and ip = ? order by sendTime DESC) limit ? offset ?",
                        new String[]{userid,String.valueOf(msgtype),LocalData.getInstance().getIp(), String.valueOf(pageSize), String.valueOf((page - 1) * pageSize)});
        }
         informationInfos = new ArrayList<>();
        while (cursor.moveToNext()) {
            InforMationInfo informationInfo = new InforMationInfo();
            // Columns are read by position in onCreate's column order: 0 id, 1 keyId, 3 message, 4
            // msgType, 5 sendTime, 6 readflag, with 2 (userId) skipped. Reordering the CREATE
            // statement would misassign these fields.
            informationInfo.setId(cursor.getString(0));
            informationInfo.setKeyId(cursor.getString(1));
            informationInfo.setMessage(cursor.getString(3));
            informationInfo.setMsgType(cursor.getString(4));
            informationInfo.setSendTime(cursor.getLong(5));
            informationInfo.setReadflag(cursor.getInt(6));
            informationInfos.add(informationInfo);
        }
        db.close();
        cursor.close();
        // An empty page yields null rather than an empty list, so callers must check for null.
        if (informationInfos.size() == 0) {
            return null;
        }
        return informationInfos;
    }

    /**
     * 根据用户ID获取上次查询时间
     *
     * @param db
     * @return
     */
    public static String getUserLastUpdateTime(SQLiteDatabase db) throws Exception {
        // Returned unchanged as "" when no row matches. Because saveUpdateTime appends rows, the
        // loop keeps the value from the last row the cursor yields.
        String lastestTime = "";
        Cursor cursor = db.query(TABLE_MESSAGE_LASTEST_TIME, null, "userId = ? and ip = ?",
                new String[]{String.valueOf(LocalData.getInstance().getUserId()), LocalData.getInstance().getIp()}, null, null, null);
        while (cursor.moveToNext()) {
            lastestTime = cursor.getString(cursor.getColumnIndex("lastestTime"));
        }
        db.close();
        cursor.close();
        return lastestTime;
    }

    /**
     * 保存当前时间 作为最后请求时间
     *
     * @param db
     * @param time
     */
    public static void saveUpdateTime(SQLiteDatabase db, long time) throws Exception {
        // Always inserts and never updates. Unlike the readers, it leaves db open, and the caller
        // closes it.
        ContentValues cv = new ContentValues();
        cv.put("userId", LocalData.getInstance().getUserId());
        cv.put("lastestTime", time);
        cv.put("ip",LocalData.getInstance().getIp());
        db.insert(TABLE_MESSAGE_LASTEST_TIME, null, cv);
    }

    /**
     * 设置消息已读
     *
     * @param db
     *          数据库对象
     * @param msgId
     *          消息id
     * @param msgType
     *          消息类型
     * @param readStatus
     *          要修改成的已读状态
     * @return
     */
    public static boolean setReadStatus(SQLiteDatabase db, String msgId, int msgType, int readStatus) {
        // The element order must follow the placeholders of the single-message update: id, userId,
        // msgType, ip.
        String[] where = {msgId, String.valueOf(LocalData.getInstance().getUserId()), String.valueOf(msgType), LocalData.getInstance().getIp()};
        ContentValues cv = new ContentValues();
        cv.put("readflag", String.valueOf(readStatus));
        // Both conditions are required. ALL with an ordinary id falls to the else branch, which
        // matches msgType against the value of ALL itself.
        if (msgType==Constant.InforMationType.ALL&&msgId.equals(DBHelper.ALLITEM)){//只有查询全部类型且全部标记已读时才更新该用户的所有消息
            int i=db.update(TABLE_MESSAGE_INFO,cv,"userId = ? and ip = ?",
                    new String[]{String.valueOf(LocalData.getInstance().getUserId()),LocalData.getInstance().getIp()});
            db.close();
            // True only when at least one row changed; an unmatched id or an empty table gives
            // false.
            if (i>0){
                return true;
            }
        }else {
            int i =db.update(TABLE_MESSAGE_INFO, cv, "id = ? and userId = ? and " +
                    "msgType = ? and ip = ?", where);
            db.close();
            if (i > 0) {
                return true;
            }
        }
        return false;
    }

}
