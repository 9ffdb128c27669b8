package com.galtevel.icleanpower.bean.personmanagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The roles of /role/queryRoles (those the current user may give) or of /role/queryUserRoles
 * (those a user has): "data" is a list of {id, roleName}. The tag tells which request it answers.
 */
public class RoleListInfo extends BaseEntity {
    private List<Role> roleList;

    @Override
    public boolean parseJson(JSONObject json) throws Exception {
        JSONArray data = json == null ? null : json.optJSONArray(KEY_DATA);
        if (data == null) {
            return false;
        }
        roleList = new Gson().fromJson(data.toString(), new TypeToken<List<Role>>() {
        }.getType());
        return true;
    }

    @Override
    public boolean fillSimulationData(Object obj) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet ret) {
    }

    public List<Role> getRoleList() {
        return roleList;
    }

    public static class Role {
        private String id;
        private String roleName;

        public String getId() {
            return id;
        }

        public String getRoleName() {
            return roleName;
        }
    }
}
