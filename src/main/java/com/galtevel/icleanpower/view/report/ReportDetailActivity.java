/*
 * Shows the details of one station that are passed in through the launching Intent: name, address,
 * type, power and profit. The profit label also gets a currency symbol chosen from the code stored
 * in LocalData. The activity registers itself with MyApplication in onCreate and removes itself in
 * onDestroy. Every getResources call forces a default resource configuration.
 */
package com.galtevel.icleanpower.view.report;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;

public class ReportDetailActivity extends Activity {
    TextView stationName,stationAddr,stationType,stationPower,stationProfit,earingsUnit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_detail);
        MyApplication.getApplication().addActivity(this);
        stationName = (TextView)findViewById(R.id.tv_station_name);
        stationAddr = (TextView)findViewById(R.id.tv_station_addr);
        stationType = (TextView)findViewById(R.id.tv_station_type);
        stationPower = (TextView)findViewById(R.id.tv_station_power);
        stationProfit = (TextView)findViewById(R.id.tv_station_profit);
        earingsUnit  =(TextView)findViewById(R.id.earnings_unit);

        // The stored currency code picks the symbol added to the profit label: 2 gives $, 3 gives
        // ￥, 4 gives € and 5 gives ￡. Any other value, including null, falls back to ￥, because
        // the constant-first equals calls never throw.
        String crrucy = LocalData.getInstance().getCrrucy();
        if("2".equals(crrucy)) {
            earingsUnit.setText(getString(R.string.profit)+"($)");
        } else if("3".equals(crrucy)) {
            earingsUnit.setText(getString(R.string.profit)+"(￥)");
        } else if("4".equals(crrucy)) {
            earingsUnit.setText(getString(R.string.profit)+"(€)");
        } else if("5".equals(crrucy)) {
            earingsUnit.setText(getString(R.string.profit)+"(￡)");
        } else earingsUnit.setText(getString(R.string.profit)+"(￥)");

        if (getIntent()!=null) {
            Intent intent = getIntent();
            stationName.setText(intent.getStringExtra("stationName"));
            stationAddr.setText(intent.getStringExtra("stationAddr"));
            String type = intent.getStringExtra("stationType");
            // Only the values 0, 1 and 2 map to a type string, and any other value leaves the text
            // the layout already set.
            if(type.equals("0"))
                stationType.setText(R.string.grid2);
            else if(type.equals("1"))
                stationType.setText(R.string.construction);
            else if(type.equals("2"))
                stationType.setText(R.string.construction_in);
            // A missing power or profit extra defaults to 0.0 before it goes to Utils.round with 3
            // and is shown as text.
            stationPower.setText(String.valueOf(Utils.round(intent.getDoubleExtra("stationPower",0.0),3)));
            stationProfit.setText(String.valueOf(Utils.round(intent.getDoubleExtra("stationProfit",0.0),3)));
        }
    }

    @Override
    public Resources getResources() {
        // Each call resets the shared Resources to a default Configuration. Later lookups then use
        // default values, such as a font scale of 1, instead of the device's own settings.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        //设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getApplication().removeActivity(this);
    }
}
