/*
 * Declares the user-administration calls and the endpoint path each one posts to. These cover
 * listing, saving, updating, counting, activating, locking and deleting users, plus role and
 * domain lookups. The paths hold no host, and PersonManagementModel joins them to NetRequest.IP
 * for the map-based calls. Save, update and delete take a ready-built String body instead of a
 * map.
 */
package com.galtevel.icleanpower.model.personmanagement;

import com.galtevel.icleanpower.model.BaseModel;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public interface IPersonManagementModel extends BaseModel {
    /**
     * Fields of an interface are implicitly public static final, so implementers use these paths
     * unqualified.
     */
    public static final String URL_ACTIVEUSERSTATUS = "/user/activeUserStatus";//激活用户状态
    public static final String URL_COUNTUSERBYNAME = "/user/countUsersByName";//根据用户名统计用户数量
    public static final String URL_DELETEUSER = "/user/deleteUser";//删除用户
    public static final String URL_DOMAINQUERYBYUSERID = "/domain/queryDomainByUserId";//根据用户id查询用户的当前域
    public static final String URL_LOCKEDUSERSTATUS = "/user/lockedUserStatus";//禁用用户接口
    public static final String URL_NEW_SAVEUSER = "/user/saveUser";//保存用户
    public static final String URL_QUERYROLES = "/role/queryRoles";//查询当前用户添加用户角色列表
    public static final String URL_QUERYUSERDOMAINANDSTARES = "/domain/queryUserDomainAndStaRes";//查询当前用户域及域内角色
    public static final String URL_QUERYUSERDOMAINS = "/domain/queryUserDomains";// 获取可授权域列表
    public static final String URL_QUERYUSERROLES = "/role/queryUserRoles ";//查询用户添加角色列表
    public static final String URL_QUERYUSERS = "/user/queryUsers";//获取用户列表
    public static final String URL_USER_UPDATEUSER = "/user/updateUser";//修改用户信息

    void requestQueryUsersList(Map<String, String> params, Callback callback);//获取用户列表

    /**
     * Takes the request body as one String; the implementation sends it with asynPostJsonString
     * rather than as a parameter map.
     */
    void requestSaveUser(String params, Callback callback);//保存用户

    void requestQueryRoles(Map<String, String> params, Callback callback);//查询当前用户添加用户角色列表

    void requestQueryUserRoles(Map<String, String> params, Callback callback);//查询用户添加角色列表

    void requestQueryUserDomains(Map<String, String> params, Callback callback);//查询当前用户可授权域

    void requestQueryUserDomainAndStaRes(Map<String, String> params, Callback callback);//查询当前用户域及域内角色

    void requestUpdateUser(String params, Callback callback);//修改用户信息

    void requestCountUsersByName(Map<String, String> params, Callback callback);//根据用户名统计用户数量

    void requestActiveUserStatus(Map<String, String> params, Callback callback);//激活用户状态

    void requestLockedUserStatus(Map<String, String> params, Callback callback);//禁用用户

    /**
     * Delete follows the same String-body form as save and update.
     */
    void requestDeleteUser(String params, Callback callback);//删除用户

}
