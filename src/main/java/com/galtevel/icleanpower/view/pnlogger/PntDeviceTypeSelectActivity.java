/*
 * Lists the passed device types by their code in a plain list and returns the one tapped. The
 * tapped position indexes straight into the same list the labels were built from.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.pnlogger.SignPointInfo;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the device type of a row of SecondActivity from the list it passes as
 * "SecondLineDeviceInfoList"; the chosen one goes back as "SecondLineDeviceInfo" with RESULT_OK.
 */
public class PntDeviceTypeSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private List<SignPointInfo> signPointInfos;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pnt_device_type_select;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.select_device_type);
        // Without the extra the list is empty, so no row is shown and nothing can be picked.
        signPointInfos = (List<SignPointInfo>) getIntent().getSerializableExtra("SecondLineDeviceInfoList");
        if (signPointInfos == null) {
            signPointInfos = new ArrayList<>();
        }
        List<String> names = new ArrayList<>();
        for (SignPointInfo signPointInfo : signPointInfos) {
            // Labels are added in list order, so a row's position is also its index in
            // signPointInfos when the choice is returned.
            names.add(signPointInfo.getCode());
        }
        ListView listView = (ListView) findViewById(R.id.lv_device_type);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The whole SignPointInfo goes back, not just the code shown in the row.
        data.putExtra("SecondLineDeviceInfo", signPointInfos.get(position));
        setResult(RESULT_OK, data);
        finish();
    }
}
