/*
 * Each do-method passes its parameters to the model with a callback made by callback(), which
 * carries the entity class and a path tag. Several requests share a class. RoleListInfo answers
 * both role queries, UpdatePersonResult answers save and update, and ResultInfo answers count,
 * delete, activate and lock. The view must therefore read the tag to know which request answered.
 * Queries and status changes take a map, while save, update and delete take one prepared string.
 */
package com.galtevel.icleanpower.presenter.personmanagement;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.personmanagement.PersonListInfo;
import com.galtevel.icleanpower.bean.personmanagement.RoleListInfo;
import com.galtevel.icleanpower.bean.personmanagement.UpdatePersonResult;
import com.galtevel.icleanpower.model.personmanagement.IPersonManagementModel;
import com.galtevel.icleanpower.model.personmanagement.PersonManagementModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.personmanagement.IPersonManagementView;

import java.util.Map;

import okhttp3.Call;

/**
 * User management requests: each reply is parsed into the entity of its request, tagged with the
 * request's path (several requests answer with the same type), and handed to the screen's getData.
 * A failed request reaches getData as null.
 */
public class PersonManagementPresenter extends BasePresenter<IPersonManagementView, PersonManagementModel> {
    public static final String TAG = PersonManagementPresenter.class.getSimpleName();

    public PersonManagementPresenter() {
        setModel(new PersonManagementModel());
    }

    /**
     * Both the class and the path go to CommonCallback, which decides how the path ends up with
     * the entity.
     */
    private CommonCallback callback(Class<? extends BaseEntity> clazz, String tag) {
        return new CommonCallback(clazz, tag) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // onError does not pass the tag on, so the null reaching getData does not say
                // which request failed.
                L.e(TAG, "user management request failed", e);
                if (view != null) {
                    // A failure uses the same getData method as a reply, so getData must accept
                    // null.
                    view.getData(null);
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    view.getData(response);
                }
            }
        };
    }

    public void doRequestQueryUsers(Map<String, String> params) {
        model.requestQueryUsersList(params, callback(PersonListInfo.class, IPersonManagementModel.URL_QUERYUSERS));
    }

    public void doRequestQueryRoles(Map<String, String> params) {
        model.requestQueryRoles(params, callback(RoleListInfo.class, IPersonManagementModel.URL_QUERYROLES));
    }

    /**
     * This request answers with the same RoleListInfo as doRequestQueryRoles. Only the
     * URL_QUERYUSERROLES tag separates the two replies.
     */
    public void doRequestQueryUserRoles(Map<String, String> params) {
        model.requestQueryUserRoles(params, callback(RoleListInfo.class, IPersonManagementModel.URL_QUERYUSERROLES));
    }

    /**
     * data is the number of users with that login name.
     */
    public void doRequestCountUsersByName(Map<String, String> params) {
        // The answer is a ResultInfo, the same type as delete, activate and lock, each with its
        // own tag.
        model.requestCountUsersByName(params, callback(ResultInfo.class, IPersonManagementModel.URL_COUNTUSERBYNAME));
    }

    public void doRequestSaveUser(String params) {
        // Saving and updating a user both answer as UpdatePersonResult, told apart by
        // URL_NEW_SAVEUSER against URL_USER_UPDATEUSER.
        model.requestSaveUser(params, callback(UpdatePersonResult.class, IPersonManagementModel.URL_NEW_SAVEUSER));
    }

    public void doRequestUpdateUser(String params) {
        model.requestUpdateUser(params, callback(UpdatePersonResult.class, IPersonManagementModel.URL_USER_UPDATEUSER));
    }

    public void doRequestDeleteUser(String params) {
        model.requestDeleteUser(params, callback(ResultInfo.class, IPersonManagementModel.URL_DELETEUSER));
    }

    /**
     * Activating and locking take a map of parameters and answer as ResultInfo under their own
     * status tags.
     */
    public void doRequestActiveUser(Map<String, String> params) {
        model.requestActiveUserStatus(params, callback(ResultInfo.class, IPersonManagementModel.URL_ACTIVEUSERSTATUS));
    }

    public void doRequestLockUser(Map<String, String> params) {
        model.requestLockedUserStatus(params, callback(ResultInfo.class, IPersonManagementModel.URL_LOCKEDUSERSTATUS));
    }
}
