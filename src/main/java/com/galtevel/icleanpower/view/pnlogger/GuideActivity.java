/*
 * Runs a two-question yes/no check inside the shared base layout before the user continues. A yes
 * to the first question reveals the second, and a yes to the second reveals the next button. A no
 * to either shows a hint toast and hides what follows it. The chosen answer of each pair turns
 * orange and the other dark grey, and the next button closes the screen.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.ToastUtil;

public class GuideActivity extends PntBaseActivity implements View.OnClickListener{
    private FrameLayout commonContainer;
    public RelativeLayout rlTitle;
    public TextView tv_left;
    public TextView tv_title;
    public TextView tv_right;
    private RelativeLayout rlyt1;
    private RelativeLayout rlyt2;
    private TextView tvOk1;
    private TextView tvNo1;
    private TextView tvOk2;
    private TextView tvNo2;

    private Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout supplies the title bar and common_container; the guide content is added
        // into that container further down.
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


        // This must run before the lookups that follow, since rlyt1, the answer labels and btnNext
        // live in the inflated guide layout, not in the base layout.
        LayoutInflater.from(this).inflate(R.layout.activity_pnlogger_guide,commonContainer);

        rlyt1 = (RelativeLayout) findViewById(R.id.rlyt1);
        rlyt2 = (RelativeLayout) findViewById(R.id.rlyt2);

        tvOk1 = (TextView) findViewById(R.id.tv_ok1);
        tvNo1 = (TextView) findViewById(R.id.tv_no1);

        tvOk2 = (TextView) findViewById(R.id.tv_ok2);
        tvNo2 = (TextView) findViewById(R.id.tv_no2);

        btnNext = (Button) findViewById(R.id.btn_next);

        tv_title.setText(R.string.guide_check);

        tvOk1.setOnClickListener(this);
        tvNo1.setOnClickListener(this);
        tvOk2.setOnClickListener(this);
        tvNo2.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        // Only the first question is forced visible; the second question and the next button start
        // in whatever state the layout gives them.
        rlyt1.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_ok1:
                rlyt2.setVisibility(View.VISIBLE);
                // Orange marks the picked answer and grey the other; every case below uses this
                // same pair of colours.
                tvOk1.setTextColor(Color.argb(255, 252, 160, 57));
                tvNo1.setTextColor(Color.argb(255, 67, 67, 67));
                break;
            case R.id.tv_no1:
                ToastUtil.showMessage(getString(R.string.check_physical_equipment));
                // A no here hides both the second question and the next button, so an earlier yes
                // to the second question no longer lets the user continue.
                btnNext.setVisibility(View.INVISIBLE);
                rlyt2.setVisibility(View.INVISIBLE);
                tvNo1.setTextColor(Color.argb(255, 252, 160, 57));
                tvOk1.setTextColor(Color.argb(255, 67, 67, 67));
                break;
            case R.id.tv_ok2:
                btnNext.setVisibility(View.VISIBLE);
                tvOk2.setTextColor(Color.argb(255, 252, 160, 57));
                tvNo2.setTextColor(Color.argb(255, 67, 67, 67));
                break;
            case R.id.tv_no2:
                ToastUtil.showMessage(getString(R.string.check_indicator_light));
                // Hides only the next button; the second question stays visible so its answer can
                // be changed.
                btnNext.setVisibility(View.INVISIBLE);
                tvNo2.setTextColor(Color.argb(255, 252, 160, 57));
                tvOk2.setTextColor(Color.argb(255, 67, 67, 67));
                break;
            case R.id.btn_next:
                // Closes the screen only; no result is set.
                finish();
                break;
        }
    }
}
