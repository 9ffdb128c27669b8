/*
 * Shows a repair suggestion passed in as a string extra instead of loading it. onCreate stores the
 * text, and onResume writes it into the suggestion view that initView has looked up.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.BaseActivity;

/*
* 修复建议
* */
public class RepairsActivity1 extends BaseActivity implements View.OnClickListener {

    private TextView alarmCause;
    private TextView repairSuggestion;
    private String repairSuggestionStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            repairSuggestionStr = intent.getStringExtra("repairSuggestionStr");

        } else {
            // This fallback applies only when there is no intent at all; an intent without the
            // extra yields null instead.
            repairSuggestionStr = getResources().getString(R.string.invalid_value);
        }
    }

    @Override
    protected void initView() {
        tv_left.setOnClickListener(this);
        tv_title.setText(getString(R.string.repair_suggestion));
        alarmCause = (TextView)findViewById(R.id.alarmCause);
        repairSuggestion = (TextView)findViewById(R.id.repairSuggestion);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repairs1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen rewrites the same stored text.
        repairSuggestion.setText(repairSuggestionStr);
    }
}
