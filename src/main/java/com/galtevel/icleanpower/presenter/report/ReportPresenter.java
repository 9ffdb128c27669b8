/*
 * Loads report data for an IReportView through ReportModel and passes each result to the view's
 * getReportData. Three plain requests (equivalent hours, single-MW power, daily report) send the
 * parsed entity on success and null on error. The four interface methods and getListUserDevice
 * first check the stored user mode. In "demo" mode they build a bean filled with simulation data
 * and return without any network call. On network errors those paths log, show a network-error
 * toast and, except getListUserDevice, call resetData. Callbacks read the view inherited from
 * BasePresenter and check it for null before use.
 */
package com.galtevel.icleanpower.presenter.report;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.common.RetMsg;
import com.galtevel.icleanpower.bean.report.DailyReportList;
import com.galtevel.icleanpower.bean.report.DomainAndStationTreeInfo;
import com.galtevel.icleanpower.bean.report.EquivalentChartBean;
import com.galtevel.icleanpower.bean.report.InverterReportKpi;
import com.galtevel.icleanpower.bean.report.RmListUserDevice;
import com.galtevel.icleanpower.bean.report.RmUserDevice;
import com.galtevel.icleanpower.bean.report.SingleMWPowerBean;
import com.galtevel.icleanpower.bean.report.StationKpiChartList;
import com.galtevel.icleanpower.bean.report.StationReportKpiList;
import com.galtevel.icleanpower.model.report.ReportModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.utils.JSONReader;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.report.IReportView;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPresenter extends BasePresenter<IReportView, ReportModel> implements IReportPresenter {

    private static final String TAG = "ReportPresenter";

    /**
     * The model must be set here because every request method calls through the inherited model
     * field.
     */
    public ReportPresenter() {
        setModel(new ReportModel());
    }

    /**
     * 请求 等效小时数 数据
     */
    public void requestEquivalentHour(Map params) {
        // The bean class passed to CommonCallback is the type this request's result is expected
        // in, and it is delivered to onResponse as a BaseEntity.
        model.requestEquivalentHour(params, new CommonCallback(EquivalentChartBean.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    view.getReportData(response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base error handling runs first, and the view then gets null so it can tell a
                // failed request from a loaded one.
                super.onError(call, e, id);
                if (view != null) {
                    view.getReportData(null);
                }

            }
        });
    }

    /**
     * 请求 单兆瓦发电量 数据
     */
    public void requestSingleMWPower(Map params) {
        // Follows the same pattern as requestEquivalentHour, with SingleMWPowerBean as the result
        // class.
        model.requestSingleMWPower(params, new CommonCallback(SingleMWPowerBean.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    view.getReportData(response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure reaches the view as a null entity through the same getReportData
                // method used for success.
                super.onError(call, e, id);
                if (view != null) {
                    view.getReportData(null);
                }
            }
        });
    }

    /**
     * 日报列表
     */
    public void requestDailyReport(Map params) {
        // Follows the same success and null-on-error pattern, with DailyReportList as the result
        // class.
        model.requestDailyReport(params, new CommonCallback(DailyReportList.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null) {
                    view.getReportData(response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (view != null) {
                    view.getReportData(null);
                }
            }
        });
    }

    /**
     * 请求kpi列表数据
     */
    @Override
    public void doRequestKpiList(String json) {
        // Putting the literal first in "demo".equals means a null user mode counts as not demo and
        // falls through to the network request.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            StationReportKpiList stationReportKpiList = new StationReportKpiList();
            // fillSimulationData(null) fills the bean locally, so the view gets data without
            // contacting the server.
            stationReportKpiList.fillSimulationData(null);
            view.getReportData(stationReportKpiList);
            return;
        }

        model.requestKpiList(json, new CommonCallback(StationReportKpiList.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The exception is logged with its string form, then the user sees the generic
                // net_error message.
                L.e(TAG, "request stationReportKpiList failed " + e);
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.resetData();
                }

            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // A null response clears the view through resetData rather than passing null to
                // getReportData.
                if (response == null) {
                    if (view != null) {
                        view.resetData();
                    }
                    return;
                }

                if (view != null) {
                    view.getReportData(response);
                }
            }
        });
    }

    /**
     * 请求kpi图表数据
     */
    @Override
    public void doRequestKpiChart(String json) {
        // Demo mode returns simulated chart data, and the method returns before the model is
        // called.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            StationKpiChartList stationKpiChartList = new StationKpiChartList();
            stationKpiChartList.fillSimulationData(null);
            view.getReportData(stationKpiChartList);
            return;
        }

        model.requestKpiChart(json, new CommonCallback(StationKpiChartList.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Chart errors are handled like KPI list errors: log, toast, then reset the view.
                L.e(TAG, "request StationKpiChartList failed " + e);
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.resetData();
                }

            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // A null chart response also resets the view instead of delivering null.
                if (response == null) {
                    if (view != null) {
                        view.resetData();
                    }
                    return;
                }

                if (view != null) {
                    view.getReportData(response);
                }
            }
        });

    }

    @Override
    public void doRequestQueryUserDomainStaRes(Map<String, String> params) {
        // Demo mode supplies a simulated domain and station tree in place of the server query.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            DomainAndStationTreeInfo domainAndStationTreeInfo = new DomainAndStationTreeInfo();
            domainAndStationTreeInfo.fillSimulationData(null);
            view.getReportData(domainAndStationTreeInfo);
            return;
        }

        model.requestQueryUserDomainStaRes(params, new CommonCallback(DomainAndStationTreeInfo.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors reset the view exactly as the KPI list and chart requests do.
                L.e(TAG, "request DomainAndStationTreeInfo failed " + e);
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.resetData();
                }

            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // Unlike the KPI list and chart requests, a null response here returns without
                // notifying the view at all.
                if (response == null) {
                    return;
                }

                if (view != null) {
                    view.getReportData(response);
                }
            }
        });
    }

    @Override
    public void doRequestInverterRporterData(String json) {
        // Demo mode returns simulated inverter report data and skips the request.
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            InverterReportKpi inverterReportKpi = new InverterReportKpi();
            inverterReportKpi.fillSimulationData(null);
            view.getReportData(inverterReportKpi);
            return;
        }


        model.requestInverterReporterData(json, new CommonCallback(InverterReportKpi.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                L.e(TAG, "requestInverterReporterData failed " + e);
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
                if (view != null) {
                    view.resetData();
                }

            }

            @Override
            public void onResponse(BaseEntity response, int id) {
                // A null response is forwarded as getReportData(null) instead of resetData, so the
                // view must handle a null entity here.
                if (response == null) {
                    if (view != null) {
                        view.getReportData(null);
                    }

                    return;
                }

                if (view != null) {
                    view.getReportData(response);
                }
            }
        });
    }

    /**
     * Unlike the other requests, this one parses the raw string itself instead of relying on
     * CommonCallback.
     */
    public void getListUserDevice(Map<String, String> params) {
        if ("demo".equals(LocalData.getInstance().getUserMode())) {
            RmListUserDevice rmListUserDevice = new RmListUserDevice();
            rmListUserDevice.fillSimulationData(null);
            view.getReportData(rmListUserDevice);
            return;
        }
        model.requestRmListUserDevice(params, new LogCallBack() {
            @Override
            protected void onFailed(Exception e) {
                // On failure only a toast is shown; the view receives neither data nor a reset.
                ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
            }

            @Override
            protected void onSuccess(String data) {
                RmListUserDevice rmListUserDevice = new RmListUserDevice();
                Gson gson = new Gson();
                try {
                    // The top-level "success" flag is read first, and the body is only converted
                    // to a bean when it is true.
                    JSONReader jsonObject = new JSONReader(new JSONObject(data));
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // The anonymous TypeToken keeps the generic type so Gson builds a list of
                        // RmUserDevice inside RetMsg.
                        RetMsg<List<RmUserDevice>> retMsg = gson.fromJson(data, new TypeToken<RetMsg<List<RmUserDevice>>>() {
                        }.getType());
                        // The result is dropped silently unless the envelope reports success,
                        // carries non-null data and has failCode 0.
                        if (!retMsg.isSuccess() || retMsg.getData() == null || retMsg.getFailCode() != 0)
                            return;
                        rmListUserDevice.setRmUserDevices(retMsg.getData());
                        if (view != null) {
                            view.getReportData(rmListUserDevice);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
