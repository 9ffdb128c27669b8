/*
 * Stores the user's permission entries in the private SharedPreferences file named UserAuth. The
 * instance is created on the first getInstance call, when the holder class loads, using the
 * application context.
 */
package com.galtevel.icleanpower.model.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.bean.user.login.AuthBean;

import java.util.List;

/**
 * 存储权限信息
 */

public class UserAuth {

    private Context mContext;
    private static final String BLANK_VALUE = "";
    private SharedPreferences sp;

    public static UserAuth getInstance() {
        return StorageHandler.INSTANCE;
    }

    private UserAuth(Context context) {
        mContext = context;
        sp = context.getSharedPreferences("UserAuth", Context.MODE_PRIVATE);
    }

    /**
     * Class initialisation in the JVM runs once, so concurrent first calls to getInstance all
     * receive the same instance.
     */
    private static class StorageHandler {
        public static final UserAuth INSTANCE = new UserAuth(MyApplication.getContext());
    }

    public void setAuthList(List<AuthBean> authList) {
        SharedPreferences.Editor editor = sp.edit();
        for (AuthBean authBean : authList) {
            // Each id becomes a key whose value joins the name, level and pid. A repeated id
            // overwrites the earlier entry, and an empty list writes nothing.
            editor.putString(authBean.getId(), authBean.getName() + " Level: " + authBean.getLevel() + " Pid" + authBean.getPid()).apply();
        }
    }


}
