/*
 * Wraps DBHelper's static message helpers in one shared object that runs them against a single
 * DBHelper and reports back through an Android Handler. loadMessagefromDB, deleteMessagefromDB,
 * addMessageToDB and setReadStatus each start a new Thread and hold the helper's monitor while
 * they open, use and close the database. They then post a Message with what codes 100 to 103, and
 * they return true at once, before the work is done. getUpdateTime and saveUpdateTime run on the
 * calling thread under the same lock. Because every method locks on helper, the database work in
 * this class runs one operation at a time.
 */
package com.galtevel.icleanpower.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.bean.notice.InforMationInfo;

import java.util.List;

public class DatabaseManager {

    public static final String TAG = "DatabaseManager";

    /**
     * Also serves as the lock object shared by every method in this class.
     */
    private DBHelper helper;

    /**
     * Static field, so all callers share one cached DatabaseManager instance.
     */
    protected static DatabaseManager instance;

    private DatabaseManager(Context context) {
        helper = new DBHelper(context);
    }

    private DatabaseManager(Context context, int version) {
        helper = new DBHelper(context, version);

    }

    /**
     * Built from MyApplication.getContext() on the first call; later calls return the same object.
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager(MyApplication.getContext());
        }
        return instance;
    }

    /**
     * 从数据库中获取当前消息并且通过通知前台更新UI
     *
     * param: handler
     * param: pagesize
     *        每页加载显示大小
     * param: page
     *        第几页
     * param: msgtype
     *        用于查询的消息类型,-10 表示查询全部信息
     */
    public boolean loadMessagefromDB(final Handler handler, final int pagesize, final int page, final int msgtype) {
        final Runnable mThread = new Runnable() {
            public void run() {
                synchronized (helper) {
                    try {
                        SQLiteDatabase db = helper.getReadableDatabase();
                        // informationInfos is null for an empty page, so the handler receives a
                        // null obj both for an empty page and for a failure.
                        List<InforMationInfo> informationInfos = DBHelper.getMessages(db, pagesize, page, msgtype);
                        db.close();
                        if (handler != null)
                            // 100: 消息已从数据库读出
                            Message.obtain(handler, 100, informationInfos).sendToTarget();
                    } catch (Exception e) {
                        Log.e(TAG, "Exception", e);
                        // Still posts code 100 on failure, so the receiver is always answered.
                        if (handler != null)
                            Message.obtain(handler, 100, null).sendToTarget();
                    }
                }
            }
        };
        new Thread(mThread).start();
        return true;
    }

    /**
     * 删除指定的数据
     * param: maxdelssize
     *      删除的最大条数
     */
    public boolean deleteMessagefromDB(final Handler handler, final  int maxdelssize,final boolean isAddContinue){
        final  Runnable mThread=new Runnable() {
            @Override
            public void run() {
                synchronized (helper){
                    try {
                        SQLiteDatabase db=helper.getReadableDatabase();
                        // deleteMessageInfo catches its own SQL errors and reports them through
                        // its boolean, which is not read here, so 101 can follow a failed delete.
                        DBHelper.deleteMessageInfo(db,maxdelssize);
                        db.close();
                        // Code 101 is posted only when isAddContinue is true. Other exceptions are
                        // only logged, and no message is sent for them.
                        if (handler!=null && isAddContinue){
                            // 101: 删除完成
                            Message.obtain(handler,101,null).sendToTarget();
                        }
                    }catch (Exception e){
                        Log.e(TAG,"Exception",e);
                    }
                }
            }
        };
        new Thread(mThread).start();
        return true;
    }

    /**
     * 将信息添加到数据库
     * param:list
     *      要添加的消息
     */
    public boolean addMessageToDB(final Handler handler, final List<InforMationInfo> list) {
        final Runnable addThread = new Runnable() {
            public void run() {
                synchronized (helper) {
                    try {
                        SQLiteDatabase db = helper.getWritableDatabase();
                        // A null list skips the inserts but still posts 102.
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                // Each insert is its own statement with no transaction, so an
                                // exception partway through keeps the earlier messages and posts
                                // no 102.
                                DBHelper.addMessageInfo(db, list.get(i));
                            }
                        }
                        db.close();
                        if (handler != null)
                            // 102: 添加完成
                            Message.obtain(handler, 102, null).sendToTarget();
                    } catch (Exception e) {
                        Log.e(TAG, "Exception", e);
                    }
                }
            }
        };
        new Thread(addThread).start();
        return true;
    }

    /**
     * 获取最后的更新时间     并没有开启线程,需要在开启的线程这个方法中执行
     */
    public String getUpdateTime() {
        // Stays "" when no time is stored or when reading throws.
        String updatetime = "";
        synchronized (helper) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                updatetime = DBHelper.getUserLastUpdateTime(db);
                db.close();
            } catch (Exception e) {
                Log.e(TAG, "Exception", e);
            }
        }
        return updatetime;
    }

    /**
     * 保存最后的更新时间   并没有开启线程,需要在开启的线程这个方法中执行
     *
     * param:time
     *     要存储的时间
     */
    public void saveUpdateTime(long time) {
        synchronized (helper) {
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                // Appends a new row on each call; see DBHelper.saveUpdateTime.
                DBHelper.saveUpdateTime(db, time);
                db.close();
            } catch (Exception e) {
                Log.e(TAG, "Exception", e);
            }
        }
    }

    /**
     * 设置消息已读状态
     *
     * param: msgId
     *      消息id
     * param: msgType
     *      消息类型
     * param: readStatus
     *      要修改成的状态
     *
     */
    public boolean setReadStatus(final Handler handler, final String msgId, final int msgType, final int readStatus) {
        final Runnable thread = new Runnable() {
            @Override
            public void run() {
                synchronized (helper) {
                    try {
                        SQLiteDatabase db = helper.getWritableDatabase();
                        // The boolean result is dropped, so 103 is posted whether or not any row
                        // changed.
                        DBHelper.setReadStatus(db, msgId, msgType, readStatus);
                        db.close();
                        if (handler != null) {
                            // 103: 已读状态修改完成
                            Message.obtain(handler, 103, null).sendToTarget();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception", e);
                    }
                }
            }
        };
        new Thread(thread).start();
        return true;
    }

}
