/*
 * Sends a password change for the current user through ChangePswModel and returns the result to
 * the view's getData. In demo mode the result is simulated.
 */
package com.galtevel.icleanpower.presenter.personal;

import android.util.Log;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.model.personal.ChangePswModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.personal.IChangePswView;

import java.util.Map;

import okhttp3.Call;

/**
 * Changes the password of the signed-in user (/user/userUpdateInfo with userid, oldPwd, newPwd);
 * the ResultInfo, or null after a failure, goes to the view's getData.
 */
public class ChangePswPresenter extends BasePresenter<IChangePswView, ChangePswModel> {
    public static final String TAG = ChangePswPresenter.class.getSimpleName();

    public ChangePswPresenter() {
        setModel(new ChangePswModel());
    }

    public void doRequestChangeUserPassword(Map<String, String> params) {
        // Demo mode answers with a simulated ResultInfo and sends nothing; this branch calls the
        // view without checking it for null.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            ResultInfo responseObj = new ResultInfo();
            responseObj.fillSimulationData(null);
            view.getData(responseObj);
            return;
        }
        model.requestChangeUserPassword(params, new CommonCallback(ResultInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error is logged and shown as a net_error toast. The view still
                // receives null, so it can end its waiting state.
                Log.e(TAG, "request ResultInfo failed " + e);
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.getData(null);
                }
            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    // The ResultInfo is forwarded whether or not isSuccess holds, so the view
                    // decides between a changed and a refused password.
                    view.getData(response);
                }
            }
        });
    }
}
