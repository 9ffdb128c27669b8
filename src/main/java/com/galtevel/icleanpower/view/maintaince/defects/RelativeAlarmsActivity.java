/*
 * Screen opened with a "dfId" string extra, which onCreate stores in dfId; getLayoutId returns 0
 * and initView does nothing.
 */
package com.galtevel.icleanpower.view.maintaince.defects;

import android.content.Intent;
import android.os.Bundle;

import com.galtevel.icleanpower.view.BaseActivity;

public class RelativeAlarmsActivity extends BaseActivity{

    private String dfId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Null when the launching Intent has no such extra.
        dfId = intent.getStringExtra("dfId");

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }


}
