/*
 * Collects a device ESN typed by the user and hands it back to the calling screen as an activity
 * result.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.BaseActivity;

public class InputESNActivity extends BaseActivity implements View.OnClickListener{
    private EditText etEsn;
    private TextView sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Overrides a BaseActivity hook; it titles the screen and routes the confirm text to onClick.
     */
    @Override
    protected void initView() {
        tv_title.setText("请输入设备ESN");
        etEsn =   findViewById(R.id.et_esn);
        sure = findViewById(R.id.tv_sure);
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_sure){
            // The text is returned exactly as typed, without trimming, and an empty field gives an
            // empty string.
            String inputText = TextUtils.isEmpty(etEsn.getText().toString()) ? "" : etEsn.getText().toString();
            Intent  intent= new Intent();
            // The caller reads the value from the SCAN_RESULT extra, and confirming always reports
            // RESULT_OK, even for empty input.
            intent.putExtra("SCAN_RESULT", inputText);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_esn;
    }
}
