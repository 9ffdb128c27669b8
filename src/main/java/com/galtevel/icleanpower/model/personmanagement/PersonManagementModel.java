/*
 * Implements the user-administration calls by posting each request asynchronously through the
 * NetRequest singleton to the path constant the interface gives it. Map-based methods prefix
 * NetRequest.IP and use asynPostJson. Save, update and delete hand a prebuilt String body to
 * asynPostJsonString with the bare path. Callbacks are passed straight through, and cancellation
 * works by tag.
 */
package com.galtevel.icleanpower.model.personmanagement;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class PersonManagementModel implements IPersonManagementModel {
    /**
     * 日志标志
     */
    public static final String TAG = PersonManagementModel.class.getSimpleName();

    /**
     * 网络请求
     */
    private NetRequest request = NetRequest.getInstance();

    @Override
    public void requestQueryUsersList(Map<String, String> params, Callback callback) {
        // params go out unchanged; the server's reply for the user list reaches the caller only
        // through callback.
        request.asynPostJson(NetRequest.IP + URL_QUERYUSERS, params, callback);
    }

    @Override
    public void requestSaveUser(String params, Callback callback) {
        // Only the bare path is passed here, unlike the map-based calls that prepend
        // NetRequest.IP; params must already be the full body text.
        request.asynPostJsonString(URL_NEW_SAVEUSER, params, callback);
    }

    @Override
    public void requestQueryRoles(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_QUERYROLES, params, callback);
    }

    @Override
    public void requestQueryUserRoles(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_QUERYUSERROLES, params, callback);
    }

    @Override
    public void requestQueryUserDomains(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_QUERYUSERDOMAINS, params, callback);
    }

    @Override
    public void requestQueryUserDomainAndStaRes(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_QUERYUSERDOMAINANDSTARES, params, callback);
    }

    @Override
    public void requestUpdateUser(String params, Callback callback) {
        request.asynPostJsonString(URL_USER_UPDATEUSER, params, callback);
    }

    @Override
    public void requestCountUsersByName(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_COUNTUSERBYNAME, params, callback);
    }

    @Override
    public void requestActiveUserStatus(Map<String, String> params, Callback callback) {
        // Activating and locking use separate endpoints with the same map-in shape; which user is
        // affected is set only by the caller's keys.
        request.asynPostJson(NetRequest.IP + URL_ACTIVEUSERSTATUS, params, callback);
    }

    @Override
    public void requestLockedUserStatus(Map<String, String> params, Callback callback) {
        request.asynPostJson(NetRequest.IP + URL_LOCKEDUSERSTATUS, params, callback);
    }

    @Override
    public void requestDeleteUser(String params, Callback callback) {
        request.asynPostJsonString(URL_DELETEUSER, params, callback);
    }

    @Override
    public void cancelTask(String tag) {
        // Forwards the tag to NetRequest exactly as received.
        request.cancelTagRequest(tag);
    }

    /**
     * cancelTagRequest adds IP, so a bare path matches the full-URL tag of a map-based call;
     * delete-user has no entry here, so it is not cancelled by this method.
     */
    @Override
    public void cancelAllTask() {
        request.cancelTagRequest(URL_QUERYUSERS);
        request.cancelTagRequest(NetRequest.IP + URL_NEW_SAVEUSER);
        request.cancelTagRequest(URL_QUERYROLES);
        request.cancelTagRequest(URL_QUERYUSERROLES);
        request.cancelTagRequest(URL_QUERYUSERDOMAINS);
        request.cancelTagRequest(URL_QUERYUSERDOMAINANDSTARES);
        request.cancelTagRequest(NetRequest.IP + URL_USER_UPDATEUSER);
        request.cancelTagRequest(URL_COUNTUSERBYNAME);
        request.cancelTagRequest(URL_ACTIVEUSERSTATUS);
        request.cancelTagRequest(URL_LOCKEDUSERSTATUS);
    }
}
