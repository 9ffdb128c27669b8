/*
 * Presenter for a defect's report. It saves or updates report data and queries it back through the
 * DefectModel singleton, with both calls reporting to the view the same way. A successful response
 * goes to the view as is. A response that is not a success gives the fixed failure text "保存失败",
 * and a transport error gives an empty string.
 */
package com.galtevel.icleanpower.presenter.maintaince.defect;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.defect.DefectReportBean;
import com.galtevel.icleanpower.model.maintain.defect.DefectModel;
import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.presenter.BasePresenter;
import com.galtevel.icleanpower.view.maintaince.defects.IDefectReportView;

import java.util.Map;

import okhttp3.Call;

public class DefectReportPresenter extends BasePresenter<IDefectReportView, DefectModel> {

    public DefectReportPresenter() {
        setModel(DefectModel.getInstance());
    }

    /**
     * 保存或者更新报告数据；
     */
    public void requestSaveOrUpdateReport(Map<String, String> params){
        model.requestSaveOrUpdateReport(params, new CommonCallback(DefectReportBean.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null){
                    // The success flag comes from the parsed entity, so a reply that arrives but
                    // is rejected still lands here.
                    if (response.isSuccess()) {
                        view.getData(response);
                    }else{
                        view.getDataFail("保存失败");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Runs CommonCallback's own error handling first, then tells the view.
                super.onError(call, e, id);
                if (view != null){
                    view.getDataFail("");
                }
            }
        });
    }

    /**
     * 查询报告数据；
     */
    public void queryReportData(Map<String, String> params){
        model.requestQueryReport(params, new CommonCallback(DefectReportBean.class) {
            @Override
            public void onResponse(BaseEntity response, int id) {
                if (view != null){
                    if (response.isSuccess()) {
                        view.getData(response);
                    }else{
                        // The query reuses the same failure text as the save.
                        view.getDataFail("保存失败");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (view != null){
                    view.getDataFail("");
                }
            }
        });
    }
}
