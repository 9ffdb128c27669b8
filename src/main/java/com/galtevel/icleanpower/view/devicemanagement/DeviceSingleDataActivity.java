/*
 * Shows the latest readings for one device: four summary values plus a table that switches between
 * per-string PV rows and per-phase rows. onCreate reads the device ids from the launching intent
 * and attaches a DevManagementPresenter. Each onResume selects the first tab and calls
 * requestData. The presenter answers through getData, which unwraps the response and lets setData
 * fill the summary views and rebuild both row lists. The radio buttons only repoint tempBeans, the
 * list the inner adapter reads, so switching tabs never triggers a new request. The three history
 * callbacks of IDevManagementView are left empty here.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.device.DevHistorySignalData;
import com.galtevel.icleanpower.bean.device.DevManagerGetSignalDataInfo;
import com.galtevel.icleanpower.bean.device.PvBean;
import com.galtevel.icleanpower.bean.device.SignalData;
import com.galtevel.icleanpower.presenter.devicemanagement.DevManagementPresenter;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceSingleDataActivity extends BaseActivity implements View.OnClickListener, IDevManagementView, CompoundButton.OnCheckedChangeListener {


    /**
     * Summary views filled by setData in order: efficiency, temperature, power factor and
     * frequency signals, or the invalid_value text when a signal is absent.
     */
    private TextView tv1, tv2, tv3, tv4;
    /**
     * rb1 selects the PV string table and rb2 the phase table; onCheckedChanged handles both.
     */
    private RadioButton rb1, rb2;
    private ListView listView;
    private DeviceSingleDataAdapter adapter;

    /**
     * Come from the launching intent; getStringExtra yields null for a missing extra, so these can
     * be null even when an intent exists.
     */
    private String devId;
    private String devTypeId;
    private String deviceName;

    private DevManagementPresenter devManagementPresenter;
    /**
     * Holds the inner, unwrapped payload after getData, not the entity the presenter delivered.
     */
    private DevManagerGetSignalDataInfo devManagerGetSignalDataInfo;

    /**
     * Rebuilt from scratch on every setData call, so rows from an earlier response never linger;
     * either list may be empty when no matching signals arrive.
     */
    private List<PvBean> pvBeans;
    private List<PvBean> dwBeans;
    /**
     * Alias to pvBeans or dwBeans and the only list the adapter reads; null until the first
     * setData, which getCount treats as zero rows.
     */
    private List<PvBean> tempBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_single_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            deviceName = intent.getStringExtra("deviceName");
            devId = intent.getStringExtra("devId");
            devTypeId = intent.getStringExtra("devTypeId");
        } else {
            deviceName = getResources().getString(R.string.invalid_value);
            devId = "";
            devTypeId = "";
        }

        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        tv_title.setText(deviceName);
        // Fires onCheckedChanged only if rb1 was not already checked; on first resume it points
        // tempBeans at a still-null pvBeans, which the adapter shows as empty.
        rb1.setChecked(true);
        // Runs on every resume, so returning from the history screen refreshes the readings.
        requestData();
    }

    @Override
    protected void initView() {

        tv_left.setOnClickListener(this);
        // The right title-bar text is turned into the button that opens the history screen.
        tv_right.setText(getResources().getString(R.string.history_imformation));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        rb1 = findViewById(R.id.radio_1);
        rb2 = findViewById(R.id.radio_2);
        rb1.setOnCheckedChangeListener(this);
        rb2.setOnCheckedChangeListener(this);
        listView = findViewById(R.id.devsingledata_listView);
        adapter = new DeviceSingleDataAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            // Passes devId and devTypeId on, but not deviceName.
            case R.id.tv_right:
                Intent intent = new Intent(DeviceSingleDataActivity.this, DeviceSingleDataHistoryActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("devTypeId", devTypeId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void requestData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("devId", devId);
        devManagementPresenter.doRequestGetSignalData(map);
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        if (baseEntity == null) {
            return;
        }

        if (baseEntity instanceof DevManagerGetSignalDataInfo) {
            devManagerGetSignalDataInfo = (DevManagerGetSignalDataInfo) baseEntity;
            if (devManagerGetSignalDataInfo != null) {
                // The delivered object wraps the real data; getDevManagerGetSignalDataInfo returns
                // the inner object with the signal values, and a missing inner object leaves the
                // screen unchanged.
                devManagerGetSignalDataInfo = devManagerGetSignalDataInfo.getDevManagerGetSignalDataInfo();
                if (devManagerGetSignalDataInfo != null) {
                    setData();
                }
            }
        }
    }


    @Override
    public void getHistorySignalData(List<DevHistorySignalData> lists) {

    }

    @Override
    public void getOptHistoryData(List<List<SignalData>> lists) {

    }

    @Override
    public void getgetHistoryData(List<SignalData> lists) {

    }

    /**
     * Must only run after getData has stored a non-null inner payload; every getter below is read
     * from that field.
     */
    private void setData() {
        if (devManagerGetSignalDataInfo.getEfficiency() != null) {
            // Concatenating with an empty string turns the signal value into the displayed text.
            tv1.setText(devManagerGetSignalDataInfo.getEfficiency().getSignalValue() + "");
        } else {
            tv1.setText(getResources().getString(R.string.invalid_value));
        }

        if (devManagerGetSignalDataInfo.getTemperature() != null) {
            tv2.setText(devManagerGetSignalDataInfo.getTemperature().getSignalValue() + "");
        } else {
            tv2.setText(getResources().getString(R.string.invalid_value));
        }

        if (devManagerGetSignalDataInfo.getPower_factor() != null) {
            tv3.setText(devManagerGetSignalDataInfo.getPower_factor().getSignalValue() + "");
        } else {
            tv3.setText(getResources().getString(R.string.invalid_value));
        }

        if (devManagerGetSignalDataInfo.getElec_freq() != null) {
            tv4.setText(devManagerGetSignalDataInfo.getElec_freq().getSignalValue() + "");
        } else {
            tv4.setText(getResources().getString(R.string.invalid_value));
        }

        // A PV row is added only when both its voltage and current signals exist, so PV numbering
        // in the table can skip gaps; e.g. if only PV1 and PV3 report, the list holds two rows
        // named PV1 and PV3.
        pvBeans = new ArrayList<>();
        if (devManagerGetSignalDataInfo.getPv1_u() != null && devManagerGetSignalDataInfo.getPv1_i() != null) {
            PvBean pvBean = new PvBean();
            pvBean.setName("PV1");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv1_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv1_i().getSignalValue()));
            // Power is voltage times current; e.g. u 600 and i 8.5 give P 5100.0, later shown
            // through Utils.round with 3.
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv1_u().getSignalValue()) * Double.valueOf(devManagerGetSignalDataInfo.getPv1_i().getSignalValue()));
            pvBeans.add(pvBean);
        }

        if (devManagerGetSignalDataInfo.getPv2_u() != null && devManagerGetSignalDataInfo.getPv2_i() != null) {
            PvBean pvBean = new PvBean();
            pvBean.setName("PV2");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv2_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv2_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv2_u().getSignalValue()) * Double.valueOf(devManagerGetSignalDataInfo.getPv2_i().getSignalValue()));
            pvBeans.add(pvBean);
        }

        if (devManagerGetSignalDataInfo.getPv3_u() != null && devManagerGetSignalDataInfo.getPv3_i() != null) {
            PvBean pvBean = new PvBean();
            pvBean.setName("PV3");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv3_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv3_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv3_u().getSignalValue()) * Double.valueOf(devManagerGetSignalDataInfo.getPv3_i().getSignalValue()));
            pvBeans.add(pvBean);
        }

        if (devManagerGetSignalDataInfo.getPv4_u() != null && devManagerGetSignalDataInfo.getPv4_i() != null) {
            PvBean pvBean = new PvBean();
            pvBean.setName("PV4");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv4_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv4_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv4_u().getSignalValue()) * Double.valueOf(devManagerGetSignalDataInfo.getPv4_i().getSignalValue()));
            pvBeans.add(pvBean);
        }

        if (devManagerGetSignalDataInfo.getPv5_u() != null && devManagerGetSignalDataInfo.getPv5_i() != null) {
            PvBean pvBean = new PvBean();
            pvBean.setName("PV5");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv5_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv5_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv5_u().getSignalValue()) * Double.valueOf(devManagerGetSignalDataInfo.getPv5_i().getSignalValue()));
            pvBeans.add(pvBean);
        }

        if (devManagerGetSignalDataInfo.getPv6_u() != null && devManagerGetSignalDataInfo.getPv6_i() != null) {
            PvBean pvBean = new PvBean();
            pvBean.setName("PV6");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv6_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv6_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv6_u().getSignalValue()) * Double.valueOf(devManagerGetSignalDataInfo.getPv6_i().getSignalValue()));
            pvBeans.add(pvBean);
        }

        if (devManagerGetSignalDataInfo.getPv7_u() != null && devManagerGetSignalDataInfo.getPv7_i() != null) {
            PvBean pvBean = new PvBean();
            pvBean.setName("PV7");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv7_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv7_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv7_u().getSignalValue()) * Double.valueOf(devManagerGetSignalDataInfo.getPv7_i().getSignalValue()));
            pvBeans.add(pvBean);
        }

        if (devManagerGetSignalDataInfo.getPv8_u() != null && devManagerGetSignalDataInfo.getPv8_i() != null) {
            PvBean pvBean = new PvBean();
            pvBean.setName("PV8");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv8_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv8_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv8_u().getSignalValue()) * Double.valueOf(devManagerGetSignalDataInfo.getPv8_i().getSignalValue()));
            pvBeans.add(pvBean);
        }

        if (devManagerGetSignalDataInfo.getPv9_u() != null && devManagerGetSignalDataInfo.getPv9_i() != null) {
            PvBean pvBean = new PvBean();
            pvBean.setName("PV9");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv9_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv9_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv9_u().getSignalValue()) * Double.valueOf(devManagerGetSignalDataInfo.getPv9_i().getSignalValue()));
            pvBeans.add(pvBean);
        }

        if (devManagerGetSignalDataInfo.getPv10_u() != null && devManagerGetSignalDataInfo.getPv10_i() != null) {
            PvBean pvBean = new PvBean();
            pvBean.setName("PV10");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv10_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv10_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv10_u().getSignalValue()) * Double.valueOf(devManagerGetSignalDataInfo.getPv10_i().getSignalValue()));
            pvBeans.add(pvBean);
        }

        if (devManagerGetSignalDataInfo.getPv11_u() != null && devManagerGetSignalDataInfo.getPv11_i() != null) {
            PvBean pvBean = new PvBean();
            pvBean.setName("PV11");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv11_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv11_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv11_u().getSignalValue()) * Double.valueOf(devManagerGetSignalDataInfo.getPv11_i().getSignalValue()));
            pvBeans.add(pvBean);
        }

        if (devManagerGetSignalDataInfo.getPv12_u() != null && devManagerGetSignalDataInfo.getPv12_i() != null) {
            PvBean pvBean = new PvBean();
            pvBean.setName("PV12");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv12_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv12_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv12_u().getSignalValue()) * Double.valueOf(devManagerGetSignalDataInfo.getPv12_i().getSignalValue()));
            pvBeans.add(pvBean);
        }

        if (devManagerGetSignalDataInfo.getPv13_u() != null && devManagerGetSignalDataInfo.getPv13_i() != null) {
            PvBean pvBean = new PvBean();
            pvBean.setName("PV13");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv13_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv13_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv13_u().getSignalValue()) * Double.valueOf(devManagerGetSignalDataInfo.getPv13_i().getSignalValue()));
            pvBeans.add(pvBean);
        }

        if (devManagerGetSignalDataInfo.getPv14_u() != null && devManagerGetSignalDataInfo.getPv14_i() != null) {
            PvBean pvBean = new PvBean();
            pvBean.setName("PV14");
            pvBean.setU(Double.valueOf(devManagerGetSignalDataInfo.getPv14_u().getSignalValue()));
            pvBean.setI(Double.valueOf(devManagerGetSignalDataInfo.getPv14_i().getSignalValue()));
            pvBean.setP(Double.valueOf(devManagerGetSignalDataInfo.getPv14_u().getSignalValue()) * Double.valueOf(devManagerGetSignalDataInfo.getPv14_i().getSignalValue()));
            pvBeans.add(pvBean);
        }

        // Phase rows follow the same rule as PV rows but multiply the signal values directly
        // without Double.valueOf; with A, B and C all present the list has three rows in that
        // order.
        dwBeans = new ArrayList<>();
        if (devManagerGetSignalDataInfo.getA_i() != null && devManagerGetSignalDataInfo.getA_u() != null) {
            PvBean pvBean = new PvBean();
            pvBean.setName("A相");
            pvBean.setI(devManagerGetSignalDataInfo.getA_i().getSignalValue());
            pvBean.setU(devManagerGetSignalDataInfo.getA_u().getSignalValue());
            // Example: i 10 and u 230 give P 2300.
            pvBean.setP(devManagerGetSignalDataInfo.getA_i().getSignalValue() * devManagerGetSignalDataInfo.getA_u().getSignalValue());
            dwBeans.add(pvBean);
        }

        if (devManagerGetSignalDataInfo.getB_i() != null && devManagerGetSignalDataInfo.getB_u() != null) {
            PvBean pvBean = new PvBean();
            pvBean.setName("B相");
            pvBean.setI(devManagerGetSignalDataInfo.getB_i().getSignalValue());
            pvBean.setU(devManagerGetSignalDataInfo.getB_u().getSignalValue());
            pvBean.setP(devManagerGetSignalDataInfo.getB_i().getSignalValue() * devManagerGetSignalDataInfo.getB_u().getSignalValue());
            dwBeans.add(pvBean);
        }

        if (devManagerGetSignalDataInfo.getC_i() != null && devManagerGetSignalDataInfo.getC_u() != null) {
            PvBean pvBean = new PvBean();
            pvBean.setName("C相");
            pvBean.setI(devManagerGetSignalDataInfo.getC_i().getSignalValue());
            pvBean.setU(devManagerGetSignalDataInfo.getC_u().getSignalValue());
            pvBean.setP(devManagerGetSignalDataInfo.getC_i().getSignalValue() * devManagerGetSignalDataInfo.getC_u().getSignalValue());
            dwBeans.add(pvBean);
        }

        // Shows the rows of the tab that is currently checked, so a tab chosen earlier is kept.
        tempBeans = rb2.isChecked() ? dwBeans : pvBeans;
        // The adapter reads tempBeans on each redraw, so this notify is what makes the new lists
        // visible.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.radio_1:
                if (isChecked) {
                    // Swaps only the reference, so the list shown is the one built by the latest
                    // setData; no request is made.
                    tempBeans = pvBeans;
                    adapter.notifyDataSetChanged();
                    setRadioBackChange(1, R.drawable.shape_single_item_left_corner_fill);
                }
                break;
            case R.id.radio_2:
                if (isChecked) {
                    tempBeans = dwBeans;
                    adapter.notifyDataSetChanged();
                    setRadioBackChange(2, R.drawable.shape_single_item_right_corner_fill);
                }
                break;
        }
    }

    /**
     * type 1 gives rb1 the filled background passed in and resets rb2 to the plain right-corner
     * shape; type 2 does the mirror image; any other type changes nothing.
     */
    private void setRadioBackChange(int type, int res) {
        Drawable drawable = getResources().getDrawable(res);
        if (type == 1) {
            rb1.setBackground(drawable);
            Drawable drawable1 = getResources().getDrawable(R.drawable.shape_single_item_right_corner);
            rb2.setBackground(drawable1);
        } else if (type == 2) {
            rb2.setBackground(drawable);
            Drawable drawable1 = getResources().getDrawable(R.drawable.shape_single_item_left_corner);
            rb1.setBackground(drawable1);
        }
    }

    /**
     * Reads tempBeans directly from the activity, so any change to that field needs
     * notifyDataSetChanged to reach the list.
     */
    class DeviceSingleDataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Treats a null list as zero rows, which covers redraws before the first response
            // arrives.
            return tempBeans == null ? 0 : tempBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflating with a null parent means the root layout parameters of
                // devsingledata_item are not applied against the ListView.
                convertView = LayoutInflater.from(DeviceSingleDataActivity.this).inflate(R.layout.devsingledata_item, null);
                holder.tv1 = convertView.findViewById(R.id.tv1);
                holder.tv2 = convertView.findViewById(R.id.tv2);
                holder.tv3 = convertView.findViewById(R.id.tv3);
                holder.tv4 = convertView.findViewById(R.id.tv4);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // position is always below getCount, so the list is non-null here.
            PvBean pvBean = tempBeans.get(position);
            holder.tv1.setText(pvBean.getName());
            // Columns are name, voltage, current and power; only power is passed through
            // Utils.round with 3, while voltage and current are shown as stored.
            holder.tv2.setText(pvBean.getU() + "");
            holder.tv3.setText(pvBean.getI() + "");
            holder.tv4.setText(Utils.round(pvBean.getP(), 3) + "");

            return convertView;
        }

        /**
         * Caches the four column views of a row so reuse skips the findViewById calls.
         */
        class ViewHolder {
            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
        }
    }
}
