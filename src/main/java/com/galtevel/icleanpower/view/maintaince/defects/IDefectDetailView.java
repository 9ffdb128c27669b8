package com.galtevel.icleanpower.view.maintaince.defects;

import com.amap.api.maps.model.LatLng;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.defect.WorkFlowBean;

import java.util.List;

/**
 * description: 缺陷详情接口
 */
public interface IDefectDetailView {
    //加载缺陷详细信息
    void loadDefectDetail(BaseEntity defectDetail);
    //加载流程状态到界面
    void loadWorkFlow(List<WorkFlowBean> list);
    //更新缺陷状态
    void updateSuccess(String msg);
    //更新缺陷状态失败
    void updateFailed();

    //设置电站坐标
    void setStaionPos(LatLng setStaionPos);
    //更新缺陷照片到界面
    void loadPicture(String picturePath);
    //删除缺陷照片
    void onFileDelete(boolean issuccess);

    //判断缺陷是否可被操作
    void checkCanHandleProc(String msg);

}
