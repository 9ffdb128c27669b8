/*
 * Drives login for the login screen. doLogin either starts a local demo session or sends the
 * credentials through the model with lgCb, whose callbacks store the token header, the server
 * build and version codes and the user's profile in the LocalData singleton. For ordinary
 * accounts, a successful login starts two more model requests: one stores a currency value, and
 * one loads the user's resource ids and alone decides between loginSuccess and loginFailed.
 * Accounts flagged as only creating stations skip both requests. getLogoAndTitle reads the user
 * mode that doLogin stores, and cancelLg hands cancellation to the model.
 */
package com.galtevel.icleanpower.presenter.login;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.DomainBean;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.common.RetMsg;
import com.galtevel.icleanpower.bean.common.UserSrcBean;
import com.galtevel.icleanpower.bean.user.login.LoginBean;
import com.galtevel.icleanpower.bean.user.login.LogoAndTitle;
import com.galtevel.icleanpower.model.login.LoginModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.JSONReader;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.login.ILoginView;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<ILoginView, LoginModel> implements ILoginPresenter {


    public static final String RIGHT_LIST_ID = "right_list_id";
    public static final String TAG = LoginPresenter.class.getSimpleName();
    /**
     * Gson instance used by lgCb; the nested callbacks create their own.
     */
    private Gson gson = new Gson();
    /**
     * Singleton store that every callback in this class writes session data into.
     */
    private LocalData localData = LocalData.getInstance();

    /**
     * The model is created here; the view field used throughout is inherited and is not set in
     * this class.
     */
    public LoginPresenter() {
        setModel(new LoginModel());

    }

    /**
     * Callback handed to model.login. parseNetworkResponse runs first on the raw response, then
     * onResponse or onError reports the outcome. Each reads view and model when it runs, so a view
     * that has become null by then just drops the result.
     */
    private Callback<String> lgCb = new Callback<String>() {

        @Override
        public String parseNetworkResponse(Response response, int id) throws Exception {
            //获得TokenId
            String TokenId = response.header("tokenId");
            // The tokenId header is stored before the body is read, so the token is saved even
            // when the body later fails to parse; a missing header stores null.
            localData.setTokenId(TokenId);
            // An OkHttp body can be read only once; the string returned here is what onResponse
            // receives as responseBody.
            return response.body().string();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            L.e(TAG, "Login failed", e);
            // A message containing "Socket closed" is reported with an empty string. Every other
            // error, including one with no message, is reported as netError.
            if ((e.getMessage() != null) && (e.getMessage().contains("Socket closed"))) {
                if (view != null) {
                    view.loginFailed("");
                }
                return;
            }
            if (view != null) {
                view.loginFailed("netError");
            }

        }

        @Override
        public void onResponse(String responseBody, int id) {
            // Stays null until Gson succeeds; the JSONException handler below uses it to decide
            // whether parsing got far enough to continue.
            RetMsg<LoginBean> ret = null;
            L.d(TAG, "responseBody: " + responseBody);
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds LoginBean
            // data instead of a generic map.
            Type type = new TypeToken<RetMsg<LoginBean>>() {
            }.getType();
            try {
                ret = gson.fromJson(responseBody, type);
                JSONObject jsonObject = new JSONObject(responseBody);
                // This is a plain substring test on the whole body. getString throws JSONException
                // when buildCode is not a top-level key, and the catch below then skips the
                // version fields that follow. An empty value, like a missing one, stores "0".
                if (responseBody.contains("buildCode")) {
                    String buildCode2 = jsonObject.getString("buildCode");
                    if (!TextUtils.isEmpty(buildCode2)) {
                        localData.setWebBuildCode(buildCode2);
                    } else {
                        localData.setWebBuildCode(("0"));
                    }
                } else {
                    //没有这个码
                    localData.setWebBuildCode(("0"));
                }

                // optString returns an empty string for a missing key. A body holding only
                // tgVersionCode therefore passes this substring test yet still stores 0, while a
                // value of "12" is stored as 12.
                if (responseBody.contains("versionCode")) {
                    String versionCode = jsonObject.optString("versionCode");
                    if (!TextUtils.isEmpty(versionCode)) {
                        localData.setWebVersionCode(Integer.valueOf(versionCode));
                    } else {
                        localData.setWebVersionCode(0);
                    }
                } else {
                    //没有这个码
                    localData.setWebVersionCode(0);
                }

                if (responseBody.contains("tgVersionCode")) {
                    String tgVersionCode = jsonObject.optString("tgVersionCode");
                    if (!TextUtils.isEmpty(tgVersionCode)) {
                        localData.setTGVersionCode(Integer.valueOf(tgVersionCode));
                    } else {
                        localData.setTGVersionCode(0);
                    }
                } else {
                    //没有这个码
                    localData.setTGVersionCode(0);
                }
            } catch (JsonSyntaxException e) {
                // Gson rejected the body, so no result exists and login is reported as a network
                // error.
                if (view != null) {
                    view.loginFailed("netError");
                }
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                // Once Gson has produced ret, a JSONException only skips the remaining code fields
                // and login continues with ret. With ret null, login fails; an empty body, for
                // example, becomes null in Gson and is rejected by org.json.
                if (ret == null) {
                    if (view != null) {
                        view.loginFailed("netError");
                    }
                    return;
                }
            }

            // Full success needs the success flag, non-null data and failCode 0. The else-if below
            // covers only an unsuccessful or data-less response, so a successful response with
            // data and a nonzero failCode matches neither branch and the view gets no callback.
            if (ret.isSuccess() && ret.getData() != null && ret.getFailCode() == 0) {
                LoginBean loginBean = ret.getData();
                // Profile fields are saved before any follow-up request so the nested callbacks
                // can read them, such as getUserId for the rights request.
                localData.setUserId(loginBean.getUserid());
                localData.setUserName(loginBean.getUserName());
                localData.setNeedJudge(loginBean.isXiexin());
                localData.setHostUrl(loginBean.getTgUrl());
                localData.setHasCode(loginBean.isHasPowerCustomerCodeOr());
                localData.setSystemType(loginBean.getSystemType());
                localData.setSystemCode(loginBean.getSystemCode());
                // Concatenating with an empty string stores the domain id in its string form.
                localData.setDomainId(loginBean.getDomainid() + "");
                localData.setTwoLevDomainId(loginBean.getTwoLevelDomain());
                String userType = loginBean.getUserType();
                //判读是否是业主用户  PROPRIETOR(业主用户)
                if ("PROPRIETOR".equals(userType)) {
                    localData.setIsHouseholdUser(true);
                } else {
                    localData.setIsHouseholdUser(false);
                }
                // Accounts that can only create stations finish here with their own view callback;
                // the currency and rights requests are not made for them.
                if (loginBean.isOnlyCreateStation()) {
                    if (view != null) {
                        view.loginOnlyCreateStationSuccess();
                    }
                } else {//其他用户登陆成功
                    // Without a model, neither follow-up request is made and the view receives no
                    // result.
                    if (model == null) {
                        return;
                    }
                    // The currency request runs alongside the rights request and never affects the
                    // login outcome; its errors are only recorded. A null body or an unsuccessful
                    // response stores "1", while a success with no currency keeps whatever value
                    // was stored before.
                    model.getDomianById(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            L.d("getDomianById", "get crrucy failed! net error!");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response == null) {
                                LocalData.getInstance().setCrrucy("1");
                                return;
                            }
                            try {
                                Gson gson = new Gson();
                                DomainBean domainBean = gson.fromJson(response, DomainBean.class);
                                if (domainBean.isSuccess()) {
                                    DomainBean.DataBean dataBean = domainBean.getData();
                                    if (dataBean != null && !TextUtils.isEmpty(dataBean.getCurrency())) {
                                        LocalData.getInstance().setCrrucy(dataBean.getCurrency());
                                    }
                                } else {
                                    LocalData.getInstance().setCrrucy("1");
                                }

                            } catch (JsonSyntaxException e) {
                                Log.e(TAG, "onResponse: " + e.toString());
                            }
                        }
                    });
                    // For ordinary accounts, this callback alone decides between loginSuccess and
                    // loginFailed.
                    model.getUserSrcById(localData.getUserId(), new LogCallBack() {
                        @Override
                        protected void onSuccess(String result) {
                            Gson gson = new Gson();
                            try {
                                JSONReader j1 = new JSONReader(new JSONObject(result));
                                // When success is false, the callback ends without calling the
                                // view.
                                if (j1.getBoolean("success")) {//返回操作成功
                                    RetMsg<List<UserSrcBean>> retMsg = gson.fromJson(result, new TypeToken<RetMsg<List<UserSrcBean>>>() {
                                    }.getType());
                                    List<UserSrcBean> listData = retMsg.getData();
                                    // A null list also ends without a view callback.
                                    if (listData == null) {
                                        return;
                                    }
                                    StringBuilder strRightsListBuilder = new StringBuilder();
                                    // Builds a comma-separated list of srcid values; for example,
                                    // ids A and B give "A,B," before trimming.
                                    for (int i = 0; i < listData.size(); i++) {
                                        strRightsListBuilder.append(listData.get(i).getSrcid()).append(",");
                                        if ("CleaningAdvice".equals(listData.get(i).getSrcid())) {//清洗建议首页列表
                                            // This loop only ever sets the flag to true; nothing
                                            // here clears it when the permission is absent.
                                            localData.setCleanAdvice(true);//获取有清洗建议的权限
                                        }
                                    }

                                    // Removes the trailing comma, so "A,B," becomes "A,B". An
                                    // empty list leaves the builder empty and skips the trim.
                                    if (strRightsListBuilder.length() > 1) {
                                        strRightsListBuilder.setLength(strRightsListBuilder.length() - 1);

                                    }
                                    String strRightsList = strRightsListBuilder.toString();
                                    L.d(TAG, "===> rights list size: " + listData.size()
                                            + ", strRightsList: " + strRightsList);
                                    // The rights string is stored before the view hears the
                                    // result, even when that result is a permission failure.
                                    LocalData.getInstance().setRightString(strRightsList);
                                    if (view != null) {
                                        if (!TextUtils.isEmpty(strRightsList)) {
                                            // A list holding only app_appRoot counts as no
                                            // permission, as does an empty list. Any other
                                            // non-empty list, such as "app_appRoot,X", succeeds.
                                            if ("app_appRoot".equals(strRightsList)) {
                                                view.loginFailed(MyApplication.getContext().getString(R.string.not_have_permission));
                                            } else {
                                                view.loginSuccess();
                                            }
                                        } else {
                                            view.loginFailed(MyApplication.getContext().getString(R.string.not_have_permission));
                                        }

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // An unreadable rights response is reported as a network error.
                                if (view != null) {
                                    view.loginFailed("netError");
                                }
                            }
                        }

                        @Override
                        protected void onFailed(Exception e) {
                            if (view != null) {
                                view.loginFailed("netError");
                            }
                        }
                    });

                }

            } else if (!ret.isSuccess() || ret.getData() == null) {
                // Maps the server failCode to a message, and 10001 also calls view.clear(). Codes
                // not listed, including 0 when success is false, fall through to the generic
                // unknown-error message.
                if (view != null) {
                    switch (ret.getFailCode()) {
                        case 10001:
                            view.loginFailed(MyApplication.getContext().getString(R.string.not_have_user));
                            view.clear();
                            break;
                        case 10002:
                            view.loginFailed(MyApplication.getContext().getString(R.string.login_type_error));
                            break;
                        case 10003:
                            view.loginFailed(MyApplication.getContext().getString(R.string.system_error));
                            break;
                        case 10004:
                            view.loginFailed(MyApplication.getContext().getString(R.string.account_locked));
                            break;
                        case 10023:
                            view.loginFailed(MyApplication.getContext().getString(R.string.email_or_password));
                            break;
                        case 10024:
                            view.loginFailed(MyApplication.getContext().getString(R.string.not_use_this_email));
                            break;
                        case 10028:
                            view.loginFailed("登录手机号重复，请使用用户名登录");
                            break;
                        case 10029:
                            view.loginFailed("手机号或密码错误");
                            break;
                        case 10030:
                            view.loginFailed("服务器已不支持当前版本，请升级APP");
                            break;
                        default:
                            view.loginFailed(MyApplication.getContext().getString(R.string.unknow_error));
                            break;
                    }
                }


            }

        }
    };

    @Override
    public void doLogin(String loginName, String password) {
        // The login name is stored first, so it is kept in both demo and release modes. loginName
        // must not be null, since equals is called on it.
        localData.setLoginName(loginName);
        // The demo account never reaches the network. It sets demo mode, initializes Fresco with
        // an OkHttp-backed image pipeline and reports success at once; the view is called
        // directly, so one must be attached.
        if (loginName.equals("tt-demo")) {
            localData.setUserMode("demo");
            ImagePipelineConfig config = OkHttpImagePipelineConfigFactory
                    .newBuilder(MyApplication.getContext(), new OkHttpClient())
                    .build();
            Fresco.initialize(MyApplication.getContext(), config);
            view.loginSuccess();
            return;
        }
        localData.setUserMode("release");
        // Release login needs both a view and a model; without either, nothing is sent and no
        // callback follows.
        if (view != null && model != null) {
            model.login(loginName, password, lgCb);
        }
    }

    @Override
    public void getLogoAndTitle(String domainId) {
        // In demo mode the branding request is skipped and the view gets a failure with the
        // message demo. The view is called here without a null check.
        if("demo".equals(LocalData.getInstance().getUserMode())){
            view.getLogoAndTitleFailed("demo");
        }else {

            // CommonCallback is given LogoAndTitle.class and delivers a BaseEntity. A null
            // response is still passed to getLogoAndTitleSuccess, so the view must handle null.
            model.getLogoAndTitle(domainId, new CommonCallback(LogoAndTitle.class) {

                @Override
                public void onError(Call call, Exception e, int id) {
                    L.e(TAG, "request StationList failed! " + e);
                    if (view != null) {
                        view.getLogoAndTitleFailed(MyApplication.getContext().getString(R.string.get_logo_title_failed));
                    }
                }

                @Override
                public void onResponse(BaseEntity response, int id) {
                    if (response == null) {
                        if (view != null)
                            view.getLogoAndTitleSuccess(null);
                        return;
                    }
                    if (view != null) {
                        view.getLogoAndTitleSuccess(response);

                    }
                }
            });
        }

    }

    @Override
    public void cancelLg() {
        // Hands cancellation of pending requests to the model.
        model.cancelAllTask();
    }

}
