/*
 * Stores and reads user position records in SQLite through an ORMLite Dao taken from the shared
 * ORMHelper. Every SQLException is logged and swallowed, so a failed write gives the caller no
 * signal and a failed query yields an empty list.
 */
package com.galtevel.icleanpower.model.maintain.patrol;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.galtevel.icleanpower.bean.patrol.UserPosBean;
import com.galtevel.icleanpower.database.ORMHelper;
import com.galtevel.icleanpower.utils.log.L;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户位置信息的SQlite-DAO
 */

public class UserPosDAO {

    private Context context;
    private ORMHelper helper;
    private Dao<UserPosBean, String> dao;
    
    /**
     * If getting the Dao fails, the error is only logged and dao stays null, so every later method
     * relies on this step having succeeded.
     */
    public UserPosDAO(Context context) {
        this.context = context;
        try {
           helper = ORMHelper.getInstance();
           dao = helper.getDao(UserPosBean.class);
        } catch (SQLException e) {
            L.e(ORMHelper.TAG, "Get UserPosDao error", e);
        }
    } 
    
    public void add(UserPosBean pos) {
        try {
           dao.create(pos);
        } catch (SQLException e) {
            L.e(ORMHelper.TAG, "Add UserPosBean to SQLite error", e);
        }
    }
    
    public void update(UserPosBean pos) {
        try {
           dao.update(pos);
        } catch (SQLException e) {
            L.e(ORMHelper.TAG, "Update UserPosBean to SQLite error",e);
        }
    }
    
    /**
     * 任务的待上传列表
     * @param taskId
     * @return
     */
    public List<UserPosBean> getUploadList(String taskId) {
       List<UserPosBean> list = new ArrayList<>();
        try {
           // Selects rows whose task_id column equals taskId; the returned list is never null and
           // is empty when nothing matches or the query fails.
           list.addAll(dao.queryBuilder().where().eq("task_id", taskId).query());
        } catch (SQLException e) {
           L.e(ORMHelper.TAG, "Query UserPositionList to upload error", e);
        }
        return list;
    }
    
}
