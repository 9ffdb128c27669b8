/*
 * Loads dispersion data for the online diagnosis view in four variants: plain and DC lists, each
 * with a statistics counterpart. Each request method first checks the stored user mode. In demo
 * mode it builds a locally filled bean and hands it straight to the view; otherwise it calls the
 * matching OnlineDiagnosisModel request with a CommonCallback. Both callbacks report failure with
 * view.getData(null), so the view must read null as no data, while a parsed reply is passed
 * through unchanged.
 */
package com.galtevel.icleanpower.presenter.maintaince.onlinediagnosis;

import android.util.Log;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.device.DispersionListInfo;
import com.galtevel.icleanpower.bean.device.DispersionStatisticsInfo;
import com.galtevel.icleanpower.model.maintain.onlinediagnosis.OnlineDiagnosisModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.maintaince.main.IOnlineDiagnosisView;

import java.util.Map;

import okhttp3.Call;

public class OnlineDiagnosisPresenter extends BasePresenter<IOnlineDiagnosisView, OnlineDiagnosisModel> {
    public static final String TAG = OnlineDiagnosisPresenter.class.getSimpleName();

    public OnlineDiagnosisPresenter() {
        // Each presenter creates its own model rather than sharing one, and the request methods
        // reach it through the inherited model field.
        setModel(new OnlineDiagnosisModel());
    }

    /**
     * Requests the dispersion list. The view's getData receives a DispersionListInfo in demo mode,
     * the parsed reply on success, or null on an error or empty reply.
     */
    public void doRequestDispersion(Map<String, String> params) {
        // The literal is the receiver of equals, so a null user mode takes the network branch
        // instead of throwing.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            DispersionListInfo dispersionListInfo = new DispersionListInfo();
            dispersionListInfo.fillSimulationData(null);
            // Here getData runs synchronously inside this call, whereas in the network branch it
            // runs later from the callback.
            view.getData(dispersionListInfo);
        } else {
            // CommonCallback is built with the expected bean class, and the reply reaches
            // onResponse typed as BaseEntity.
            model.requestDispersion(params, new CommonCallback(DispersionListInfo.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "request DispersionListInfo failed " + e);
                    if (view != null) {
                        // Null marks failure, the same value an empty reply produces below, so the
                        // view cannot tell the two cases apart.
                        view.getData(null);
                    }
                    getErrorInfo(e);
                }

                @Override
                public void onResponse(BaseEntity response, int id) {
                    if (response == null) {
                        if (view != null) {
                            view.getData(null);
                        }
                        return;
                    }
                    // Like the null branch, this call checks the view, since it may have detached
                    // before a non-null response arrives.
                    if (view != null) {
                        view.getData(response);
                    }
                }
            });
        }
    }

    /**
     * Statistics counterpart of doRequestDispersion, with the same demo and network flow, but the
     * bean is DispersionStatisticsInfo and the call is requestStatDispersion.
     */
    public void doRequestStatDispersion(Map<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            DispersionStatisticsInfo dispersionStatisticsInfo = new DispersionStatisticsInfo();
            dispersionStatisticsInfo.fillSimulationData(null);
            view.getData(dispersionStatisticsInfo);
        } else {
            model.requestStatDispersion(params, new CommonCallback(DispersionStatisticsInfo.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "request DispersionStatisticsInfo failed " + e);
                    if (view != null) {
                        view.getData(null);
                    }
                    getErrorInfo(e);
                }

                @Override
                public void onResponse(BaseEntity response, int id) {
                    if (response == null) {
                        if (view != null) {
                            view.getData(null);
                        }
                        return;
                    }
                    if (view != null) {
                        view.getData(response);
                    }
                }
            });
        }
    }

    /**
     * DC variant of the list request. Only the model call differs; the bean type and the callback
     * handling match doRequestDispersion.
     */
    public void doRequestDCDispersion(Map<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            DispersionListInfo dispersionListInfo = new DispersionListInfo();
            dispersionListInfo.fillSimulationData(null);
            view.getData(dispersionListInfo);
        } else {
            model.requestDCDispersion(params, new CommonCallback(DispersionListInfo.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "request DispersionListInfo failed " + e);
                    if (view != null) {
                        view.getData(null);
                    }
                    getErrorInfo(e);
                }

                @Override
                public void onResponse(BaseEntity response, int id) {
                    if (response == null) {
                        if (view != null) {
                            view.getData(null);
                        }
                        return;
                    }
                    if (view != null) {
                        view.getData(response);
                    }
                }
            });
        }
    }

    /**
     * DC variant of the statistics request, delivering DispersionStatisticsInfo or null exactly as
     * doRequestStatDispersion does.
     */
    public void doRequestDCStatDispersion(Map<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            DispersionStatisticsInfo dispersionStatisticsInfo = new DispersionStatisticsInfo();
            dispersionStatisticsInfo.fillSimulationData(null);
            view.getData(dispersionStatisticsInfo);
        } else {
            model.requestDCStatDispersion(params, new CommonCallback(DispersionStatisticsInfo.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "request DispersionStatisticsInfo failed " + e);
                    if (view != null) {
                        view.getData(null);
                    }
                    getErrorInfo(e);
                }

                @Override
                public void onResponse(BaseEntity response, int id) {
                    if (response == null) {
                        if (view != null) {
                            view.getData(null);
                        }
                        return;
                    }
                    if (view != null) {
                        view.getData(response);
                    }
                }
            });
        }
    }

    /**
     * Called after each network error of the four requests, once the view has already received
     * null.
     */
    private void getErrorInfo(Exception reason) {
    }
}
