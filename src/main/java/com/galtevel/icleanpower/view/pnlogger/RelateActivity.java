/*
 * Hosts the activity_pnlogger_relate layout inside the shared base layout, titled with
 * connect_station_title. The title bar's left text closes the page. The activity is added to
 * MyApplication's activity list on creation and removed on destroy.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;

public class RelateActivity extends PntBaseActivity implements View.OnClickListener {

    private Button btnOk;
    public RelativeLayout rlTitle;
    public TextView tv_left;
    public TextView tv_title;
    public TextView tv_right;
    private FrameLayout commonContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        MyApplication.getApplication().addActivity(this);
        commonContainer = (FrameLayout) findViewById(R.id.common_container);
        rlTitle = (RelativeLayout) findViewById(R.id.title_bar);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        // Inflated into common_container so the title bar from activity_base stays above it.
        LayoutInflater.from(this).inflate(R.layout.activity_pnlogger_relate, commonContainer);
        tv_title.setText(R.string.connect_station_title);
        btnOk = (Button) findViewById(R.id.btn_ok);
        // Clicks on the OK button go to this activity's onClick.
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances addActivity in onCreate.
        MyApplication.getApplication().removeActivity(this);

    }
}
