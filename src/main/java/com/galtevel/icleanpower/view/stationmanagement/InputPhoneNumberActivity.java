/*
 * Sends a station's registration code by SMS to a phone number the user types in. onCreate reads
 * the code from the launching intent's stationCode extra, and initView wires the Send and back
 * buttons. onClick validates the number, calls sendSMS to build the message and hand it to the
 * default SmsManager, then closes the screen.
 */
package com.galtevel.icleanpower.view.stationmanagement;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.BaseActivity;

public class InputPhoneNumberActivity extends BaseActivity implements View.OnClickListener{
    private Button btnSend;
    private String stationCode;
    private EditText phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_phone_number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null){
            stationCode = intent.getStringExtra("stationCode");
        }
    }

    @Override
    protected void initView() {
        tv_title.setText(getString(R.string.inpuit_phone_num));
        tv_left.setOnClickListener(this);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        phone = (EditText) findViewById(R.id.phone_keys);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_send:
                // Emptiness is tested on the trimmed text, while the format check and the number
                // actually sent use the text as typed.
                if ("".equals(phone.getText().toString().trim())){
                    ToastUtil.showMessage(getString(R.string.phone_num_disallow_empty));
                    return;
                }
                if (!Utils.isMobileNO(phone.getText().toString())){
                    ToastUtil.showMessage(getString(R.string.phone_num_not_correct));
                    return;
                }
                sendSMS(phone.getText().toString());
                // finish runs as soon as sendSMS returns, so the screen closes without waiting for
                // any send status.
                InputPhoneNumberActivity.this.finish();
                break;
            case R.id.tv_left:
                finish();
                break;
            default:
                break;
        }
    }
    public void sendSMS(String phone){
        SmsManager smsManager = SmsManager.getDefault();
        // The PendingIntent wraps an empty Intent as the sent-status broadcast; the success toast
        // below is shown right after sendTextMessage is called, not when that broadcast arrives.
        PendingIntent sentIntent = PendingIntent.getBroadcast(InputPhoneNumberActivity.this, 0, new Intent(), 0);
        // The body is the registration-code label, the station code, a full-width comma, then the
        // notice string.
        String message = getString(R.string.staion_registration_code) + stationCode + "，" + getString(R.string.disallow_used_in_elsewhere);
        smsManager.sendTextMessage(phone, null, message, sentIntent, null);
        ToastUtil.showMessage(getString(R.string.message_send_succeed));
    }
}
