package com.galtevel.icleanpower.view.maintaince.defects;

import com.galtevel.icleanpower.bean.defect.DefectDetail;
import com.galtevel.icleanpower.bean.defect.WorkFlowBean;

import java.util.List;

/**
 * description:新增、提交缺陷接口
 *
 */
public interface INewDefectView {
    // 加载流程状态到界面
    void loadWorkFlow(List<WorkFlowBean> getDataList);
    //提交成功
    void submitSuccess(String msg);
    //提交失败
    void submitFailed();
    //填充缺陷数据
    void setData(DefectDetail detail);

    /**
     * 展示图片到界面
     * @param picturePath 图片地址
     */
    void loadPicture(String picturePath);
    //删除缺陷照片
    void onFileDelete(boolean isSuccess);

}
