/*
 * Shows one device's details. initView reads devId and devEsn from the intent and shows the passed
 * SN at once. requestData, which DevManagementBaseActivity.onCreate calls, asks the presenter for
 * the device detail by devId. getData then fills every field from a successful DevDetailBean. A
 * null reply only shows a network-error toast, and a non-OK or empty reply leaves the fields as
 * they were.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.bean.device.DevDetailBean;
import com.galtevel.icleanpower.bean.device.DevDetailInfo;
import com.galtevel.icleanpower.bean.device.DevTypeConstant;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息：名称、SN、类型、厂家、软件版本、IP、经纬度、所属电站与位置 (/devManager/queryDevDetail)。
 * Opened from the device pages with devId (and devEsn).
 */
public class DevInfoActivity extends DevManagementBaseActivity implements View.OnClickListener {
    private String devId;
    private String devEsn;
    private TextView tvDevName, tvDevEsn, tvDevType, tvManufacturer, tvVersion, tvIp, tvLongitude, tvLatitude,
            tvStationName, tvLocation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_info;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        devId = intent.getStringExtra("devId");
        devEsn = intent.getStringExtra("devEsn");
        tv_title.setText(R.string.device_info);
        tv_left.setOnClickListener(this);
        tvDevName = (TextView) findViewById(R.id.tv_dev_name);
        tvDevEsn = (TextView) findViewById(R.id.tv_dev_esn);
        tvDevType = (TextView) findViewById(R.id.tv_dev_type);
        tvManufacturer = (TextView) findViewById(R.id.tv_manufacturer);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvIp = (TextView) findViewById(R.id.tv_ip);
        tvLongitude = (TextView) findViewById(R.id.tv_longitude);
        tvLatitude = (TextView) findViewById(R.id.tv_latitude);
        tvStationName = (TextView) findViewById(R.id.tv_station_name);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        // Makes the SN visible before the reply arrives; showInfo replaces it only with a
        // non-empty SN from the server.
        tvDevEsn.setText(devEsn);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            finish();
        }
    }

    @Override
    public void requestData() {
        Map<String, String> params = new HashMap<>();
        // Only devId is sent; devEsn is used just for display.
        params.put("devId", devId);
        presenter.doRequestDevDetail(params);
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // A null entity is treated as a failed request.
        if (baseEntity == null) {
            ToastUtil.showMessage(getString(R.string.net_error));
            return;
        }
        // Entity types other than DevDetailBean are ignored.
        if (baseEntity instanceof DevDetailBean) {
            DevDetailBean bean = (DevDetailBean) baseEntity;
            if (bean.getServerRet() == ServerRet.OK && bean.getDevDetailInfo() != null) {
                showInfo(bean.getDevDetailInfo());
            }
        }
    }

    private void showInfo(DevDetailInfo info) {
        tvDevName.setText(info.getDevName());
        if (!TextUtils.isEmpty(info.getDevESN())) {
            tvDevEsn.setText(info.getDevESN());
        }
        String typeName = null;
        try {
            // The type id arrives as a string. Integer.valueOf throws NumberFormatException on a
            // null or non-numeric id, and that is caught, so such ids, like unknown numeric ones,
            // leave the type blank.
            typeName = DevTypeConstant.getDevTypeMap(this).get(Integer.valueOf(info.getDevTypeId()));
        } catch (NumberFormatException e) {
            typeName = null;
        }
        tvDevType.setText(typeName == null ? "" : typeName);
        tvManufacturer.setText(info.getManufacturer());
        tvVersion.setText(info.getSoftWareVersion());
        tvIp.setText(info.getDevIP());
        // An empty coordinate shows blank; otherwise it is parsed as a double and formatted by
        // Utils.getLongitudeLatitude.
        tvLongitude.setText(TextUtils.isEmpty(info.getDevLongitude()) ? ""
                : Utils.getLongitudeLatitude(Double.parseDouble(info.getDevLongitude())));
        tvLatitude.setText(TextUtils.isEmpty(info.getDevLatitude()) ? ""
                : Utils.getLongitudeLatitude(Double.parseDouble(info.getDevLatitude())));
        tvStationName.setText(info.getStationName());
        tvLocation.setText(info.getDevLocation());
    }
}
