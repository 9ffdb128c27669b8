/*
 * Keeps a local SQLite cache of patrol item results and problem picture paths, keyed by user id
 * and inspection code, and hands the SQL work to static methods on PatrolItemDBHelper. One lazily
 * created instance owns one helper, and every operation locks on that helper, opens a writable
 * database, calls the helper and closes the database again. Saving items and deleting a work
 * order's items run on a new thread and return before the work is done. The other methods run on
 * the caller's thread, log any exception, and report failure as false or null.
 */
package com.galtevel.icleanpower.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.bean.patrol.PatrolItem;
import com.galtevel.icleanpower.utils.log.L;

import java.util.ArrayList;
import java.util.List;

public class PatrolItemDBManager {

    private static final String TAG = "PatrolItemDBManager";
    /**
     * Besides building connections, this object is the lock shared by every method, so all
     * database access goes through the same helper instance.
     */
    private PatrolItemDBHelper helper;
    /**
     * Schema version handed to the helper by the one-argument constructor.
     */
    private static int VERSION = 1;
    /**
     * Shared instance filled in by getInstance on first use.
     */
    protected static PatrolItemDBManager instance;

    private PatrolItemDBManager(Context paramContext) {
        this.helper = new PatrolItemDBHelper(paramContext, VERSION);
    }

    /**
     * Lets a caller inside this class choose the schema version instead of VERSION.
     */
    private PatrolItemDBManager(Context paramContext, int version) {
        this.helper = new PatrolItemDBHelper(paramContext, version);
    }

    public static PatrolItemDBManager getInstance() {
        // Built on the first call with the application context, so later callers share the same
        // helper and therefore the same lock.
        if (instance == null) instance = new PatrolItemDBManager(MyApplication.getContext());
        return instance;
    }

    /**
     * 保存巡视项结果
     * 将数据存入数据库
     *
     * @param paramContext context
     * @param userId       userId
     * @param inspectCode  巡视工单编码
     * @param xuShiXiangs  巡视项集合
     * @param remark       报告问题
     * @return result
     */
    public boolean savePatrolItem(final Context paramContext, final String userId, final String inspectCode, final List<PatrolItem> xuShiXiangs, final String remark) {
        // A null list is rejected at once with false. An empty list passes this check and returns
        // true, but the background task then writes nothing.
        if (xuShiXiangs == null) {
            return false;
        } else {
            Runnable task = new Runnable() {
                public void run() {
                    // Locking on the helper makes this background write wait for any other
                    // operation, so no method closes the database while another is using it.
                    synchronized (helper) {
                        try {
                            if (xuShiXiangs != null && xuShiXiangs.size() > 0) {
                                SQLiteDatabase localSQLiteDatabase = helper.getWritableDatabase();

                                for (PatrolItem itemResultResponse : xuShiXiangs) {
                                    // Adds one row per item, and the same remark is stored on
                                    // every row. The item result is turned into text by string
                                    // concatenation, so a result of 2 is stored as "2".
                                    PatrolItemDBHelper.addItemResult(localSQLiteDatabase, userId, inspectCode,
                                            itemResultResponse.getAnnexItemId(), itemResultResponse.getAnnexItemResult() + "",
                                            remark, itemResultResponse.getAnnexItemName());
                                }

                                // The database is closed only after the last item. If an insert
                                // throws, the loop stops, rows already added stay, and the
                                // exception is only logged.
                                localSQLiteDatabase.close();
                            }
                        } catch (Exception e) {
                            L.e("PatrolItemDBManager", "Exception", e);
                        }
                    }
                }
            };
            // The method returns true before any row is written. A load called right after may get
            // the lock first and not see these rows.
            new Thread(task).start();
        }
        return true;
    }

    /**
     * 删除当前巡检工单下所有本地缓存
     *
     * @param paramContext context
     * @param userId       userId
     * @param inspectCode  当前巡检工单编号
     * @return success
     */
    public boolean deletePatrolItem(final Context paramContext, final String userId, final String inspectCode) {
        // Clears every cached item row for this user and work order on a background thread.
        Runnable task = new Runnable() {
            public void run() {
                synchronized (helper) {
                    try {
                        SQLiteDatabase localSQLiteDatabase = helper.getWritableDatabase();
                        PatrolItemDBHelper.deletePatrolItems(localSQLiteDatabase, userId, inspectCode);
                        localSQLiteDatabase.close();
                    } catch (Exception e) {
                        L.e("PatrolItemDBManager", "Exception", e);
                    }
                }
            }
        };
        new Thread(task).start();
        // True means only that the delete thread was started, not that rows were removed.
        return true;
    }


    /**
     * 根据巡视工单 加载当前工单巡视项
     * 获取数据库对应的巡视项信息
     *
     * @param paramContext context
     * @param userId       userId
     * @param inspectCode  巡视工单编码
     * @return List<PatrolItem>
     */
    public List<PatrolItem> loadPatrolItem(Context paramContext, String userId, String inspectCode) {
        // Stays null if opening or reading the database throws, so callers must handle null as
        // well as a list.
        List<PatrolItem> localList = null;

        synchronized (helper) {
            try {
                // A writable database is opened even for this read, matching the other methods.
                SQLiteDatabase localSQLiteDatabase = helper.getWritableDatabase();
                localList = PatrolItemDBHelper.loadItemResult(localSQLiteDatabase, userId, inspectCode);
                localSQLiteDatabase.close();
            } catch (Exception e) {
                L.e(TAG, "Exception", e);
            }
        }

        return localList;
    }

    /**
     * 问题认证上传的图片的路径添加入本地数据库中
     * 添加图片的地址
     *
     * @param paramContext context
     * @param userId       userId
     * @param inspectCode  巡检工单编号
     * @param path         添加图片的地址
     * @return bool
     */
    public boolean addPicPath(Context paramContext, String userId, String inspectCode, String path) {
        synchronized (helper) {
            try {
                SQLiteDatabase localSQLiteDatabase = helper.getWritableDatabase();
                PatrolItemDBHelper.addPicPath(localSQLiteDatabase, userId, inspectCode, path);
                localSQLiteDatabase.close();
            } catch (Exception e) {
                L.e(TAG, "Exception", e);
                // False is returned only when an exception is thrown. The outcome of the insert
                // itself is not checked here.
                return false;
            }
        }
        return true;
    }

    /**
     * 删除问题认证上传的图片的路径
     * 删除添加图片的地址
     *
     * @param paramContext context
     * @param userId       userId
     * @param inspectCode  巡检工单编号
     * @param path         删除图片的地址
     * @return bool
     */
    public boolean deletePicPaht(Context paramContext, String userId, String inspectCode, String path) {
        synchronized (helper) {
            try {
                SQLiteDatabase localSQLiteDatabase = helper.getWritableDatabase();
                // Removes the stored picture path matching this user, work order and path.
                PatrolItemDBHelper.deletePicPaht(localSQLiteDatabase, userId, inspectCode, path);
                localSQLiteDatabase.close();
            } catch (Exception e) {
                L.e(TAG, "Exception", e);
                return false;
            }
        }
        return true;
    }

    /**
     * 删除问题认证上传的图片的路径
     * 删除添加图片的地址
     *
     * @param paramContext context
     * @param userId       userId
     * @param inspectCode  巡检工单编号
     * @param path         删除图片的地址
     * @return bool
     */
    public boolean deletePicPaht2(Context paramContext, String userId, String inspectCode, String path) {
        synchronized (helper) {
            try {
                SQLiteDatabase localSQLiteDatabase = helper.getWritableDatabase();
                // Does the same job through a second helper variant, with the same locking and
                // error handling.
                PatrolItemDBHelper.deletePicPaht2(localSQLiteDatabase, userId, inspectCode, path);
                localSQLiteDatabase.close();
            } catch (Exception e) {
                L.e(TAG, "Exception", e);
                return false;
            }
        }
        return true;
    }

    /**
     * 删除当前巡检工单下所有图片缓存
     * 删除当前用户所有的图片
     *
     * @param paramContext context
     * @param userId       userId
     * @param inspectCode  巡检工单编号
     * @return bool
     */
    public boolean deleteUserPic(Context paramContext, String userId, String inspectCode) {
        synchronized (helper) {
            try {
                SQLiteDatabase localSQLiteDatabase = helper.getWritableDatabase();
                // Removes every picture path stored for this user and work order.
                PatrolItemDBHelper.deleteUserAllPic(localSQLiteDatabase, userId, inspectCode);
                localSQLiteDatabase.close();
            } catch (Exception e) {
                L.e(TAG, "Exception", e);
                return false;
            }
        }
        return true;
    }

    /**
     * 获取本地数据库中数据图片的地址路径
     *
     * @param paramContext context
     * @param userId       userId
     * @param inspectCode  巡检工单编号
     * @param path         获取图片的地址
     * @return path
     */
    public String getPicPath(Context paramContext, String userId, String inspectCode, String path) {
        // Null is returned if an exception occurs; otherwise the helper's result is passed back as
        // is.
        String path2 = null;
        synchronized (helper) {
            try {
                SQLiteDatabase localSQLiteDatabase = helper.getWritableDatabase();
                path2 = PatrolItemDBHelper.getPicPath(localSQLiteDatabase, userId, inspectCode, path);
                localSQLiteDatabase.close();
            } catch (Exception e) {
                L.e(TAG, "Exception", e);
            }
        }
        return path2;
    }

    /**
     * 获取数据库中所有的图片路径
     *
     * @param paramContext context
     * @param userId       userId
     * @param inspectCode  user's inspect code
     * @return paths
     */
    public ArrayList<String> getAllPicPath(Context paramContext, String userId, String inspectCode) {
        // Null on failure, so an empty list and a failed read look different to the caller.
        ArrayList<String> path2 = null;
        synchronized (helper) {
            try {
                SQLiteDatabase localSQLiteDatabase = helper.getWritableDatabase();
                path2 = PatrolItemDBHelper.getAllPicPath(localSQLiteDatabase, userId, inspectCode);
                localSQLiteDatabase.close();
            } catch (Exception e) {
                L.e(TAG, "Exception", e);
            }
        }
        return path2;
    }


}
