/*
 * Lets the user confirm or type a city name for the map screen. The field starts with the located
 * city when the extra carries one, and the confirm button returns the trimmed text.
 */
package com.galtevel.icleanpower.view.stationmanagement;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.PositionEntity;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.BaseActivity;

/**
 * City choice of the map screen (AMapActivity): starts with the located city of the extra
 * "locationPositionEntity" and returns the city entered as "cityname" with result code 200.
 */
public class SelectCityActivity extends BaseActivity implements View.OnClickListener {

    public static final int RESULT_CITY = 200;

    private EditText etCity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.select_city);
        etCity = (EditText) findViewById(R.id.et_city);
        PositionEntity position = (PositionEntity) getIntent().getSerializableExtra("locationPositionEntity");
        // With no position, or no city in it, the field stays empty for the user to fill.
        if (position != null && position.city != null) {
            etCity.setText(position.city);
        }
        findViewById(R.id.btn_city_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_city_confirm) {
            String city = etCity.getText().toString().trim();
            // Blank or space-only input keeps the screen open and shows the prompt again instead
            // of returning an empty name.
            if (TextUtils.isEmpty(city)) {
                ToastUtil.showMessage(R.string.select_city);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("cityname", city);
            // The code is 200 rather than RESULT_OK, so the caller has to check for RESULT_CITY.
            setResult(RESULT_CITY, intent);
            finish();
        }
    }
}
