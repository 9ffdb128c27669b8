/*
 * Callbacks a device-picker presenter uses to deliver device pages and device types, or to stop
 * loading indicators.
 */
package com.galtevel.icleanpower.view.maintaince.defects.picker.device;

import com.galtevel.icleanpower.bean.device.DevBean;
import com.galtevel.icleanpower.bean.device.DevTypeListInfo;

import java.util.List;

public interface IDevicePickerView {

    public void cancelLoad();

    public void loadList(List<DevBean> devBeanList);

    public void loadDevInfo(DevTypeListInfo deviceTypeInfo);


}
