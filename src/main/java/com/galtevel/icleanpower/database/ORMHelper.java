/*
 * Opens a second database file through OrmLite, at schema version 4, whose only table is generated
 * from UserPosBean. An upgrade drops that table, discarding its rows, and recreates it. Both the
 * create and the upgrade log a SQLException instead of throwing it. getDao caches one Dao per
 * simple class name, guarded by the synchronized method, so repeated lookups reuse the instance
 * OrmLite built.
 */
package com.galtevel.icleanpower.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.bean.patrol.UserPosBean;
import com.galtevel.icleanpower.utils.log.L;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class ORMHelper extends OrmLiteSqliteOpenHelper {

    public static final String TAG = ORMHelper.class.getSimpleName();
    public static final String DATABASE_NAME = "iCleanPower.db";
    /**
     * Keyed by getSimpleName, so classes in different packages that share a simple name share one
     * entry.
     */
    private Map<String, Dao> daos = new HashMap<String, Dao>();

    private static ORMHelper instance;
    private ORMHelper(Context context) {
        super(context, DATABASE_NAME, null, 4);
    }

    /**
     * Created from MyApplication.getContext() on the first call and returned unchanged afterwards.
     */
    public static synchronized ORMHelper getInstance(){
        if ( instance == null ) {
            synchronized (ORMHelper.class) {
                if ( instance == null ) {
                    instance = new ORMHelper(MyApplication.getContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, UserPosBean.class);
        } catch ( SQLException e ) {
            L.e(TAG, "Create SQLite Table Error ", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        try {
            // The true argument ignores errors from dropping a table that does not exist.
            TableUtils.dropTable(connectionSource, UserPosBean.class, true);
            onCreate(database, connectionSource);
        } catch ( SQLException e ) {
            L.e(TAG, "Upgrade SQLite Table Error ", e);
        }
    }
    //按类名缓存Dao
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();
        if ( daos.containsKey(className) ) {
            dao = daos.get(className);
        }
        // Both a missing key and a cached null fall through to super.getDao, and the result is
        // stored for later calls.
        if ( dao == null ) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }

        return dao;
    }

    @Override
    public void close() {
        // The cached Dao objects stay in daos after closing, and later getDao calls return them.
        super.close();
        for (String key : daos.keySet()) {
            Dao dao = daos.get(key);
        }
    }
}
