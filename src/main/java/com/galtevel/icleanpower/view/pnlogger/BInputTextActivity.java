/*
 * Edits one logger setting as free text and saves it through BSecondPresenter. The "title" extra
 * from the launching Intent selects the allowed keys in initView, and in onClick it selects the
 * validation and the parameter key ("devName", "devEsn", "ipv4Addr" and so on). requestData adds
 * the stored ESN and hands the map to the presenter, which answers through getData or
 * requestFailed. On success the new ESN or device name is also written to LocalData. The screen
 * then closes after a delay that depends on which field was saved.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.pnlogger.BErrorInfo;
import com.galtevel.icleanpower.presenter.pnlogger.BSecondPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BInputTextActivity extends BaseActivity<BSecondPresenter> implements View.OnClickListener, IBSecondView {
    private final static String TAG = "BInputTextActivity";
    private EditText mText;
    private ImageView mClear;
    /**
     * Rebuilt on each click, so it holds at most the edited field plus esnCode.
     */
    private Map<String, String> param;
    private String title, text;
    private LoadingDialog loadingDialog;
    /**
     * esnCode is the stored ESN sent with every request. esn is the newly typed one, written to
     * LocalData only after the save succeeds.
     */
    private String esnCode, esn;
    /**
     * Set by the save click and read later in getData to pick the close delay. Both are reset at
     * the start of every click.
     */
    private boolean isEsn, isIp;
    private final int REQUEST_CODE_DEVICE_PARAM = 272;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BSecondPresenter();
        presenter.onViewAttached(this);
    }

    @Override
    protected void initView() {
        param = new HashMap<>();
        MyApplication.getApplication().addActivity(this);
        tv_left = findViewById(R.id.tv_left);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        tv_right.setText(R.string.save);
        tv_right.setVisibility(View.VISIBLE);
        mText = (EditText) findViewById(R.id.et_input_text);
        mClear = (ImageView) findViewById(R.id.iv_clear);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        text = intent.getStringExtra("text");
        tv_title.setText(title);
        mText.setText(text);
        tv_right.setOnClickListener(this);
        mClear.setOnClickListener(this);
        // The launching Intent must supply a title, since equals is called on it. A title that
        // matches none of these four branches keeps the default input behaviour.
        if(title.equals(getString(R.string.dev_esn_title))){
            // Typed characters are limited to the set in the esn_digits resource.
            mText.setKeyListener(DigitsKeyListener.getInstance(getResources().getString(R.string.esn_digits)));
            mText.setMaxEms(20);
        }else if (title.equals(getString(R.string.dev_ip_title))){
            mText.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
            mText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }else if (title.equals(getString(R.string.common_addr_title))){
            mText.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
        }else if(title.equals(getString(R.string.report_phone_title))){
            mText.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTitle(getString(R.string.please_wait));
        // Read once when the view is built and added to every request.
        esnCode = LocalData.getInstance().getEsn();
    }

    @Override
    public void onClick(View v) {
        // Resetting first means that a clear-button tap or a failed validation leaves no flag or
        // parameter from an earlier save.
        param.clear();
        isEsn = false;
        isIp = false;
        switch (v.getId()) {
            case R.id.iv_clear:
                mText.setText("");
                break;
            case R.id.tv_right:
                String name;
                // Only titles that match one of these seven strings send anything. For any other
                // title the save button does nothing.
                if (title.equals(getString(R.string.dev_name_title))) {
                    name = mText.getText().toString().trim();
                    if (name.isEmpty()) {
                        ToastUtil.showMessage(getString(R.string.dev_name_not_null));
                        return;
                    }
                    param.put("devName", name);
                    requestData();
                } else if (title.equals(getString(R.string.dev_esn_title))) {
                    esn = mText.getText().toString().trim();
                    if (esn.isEmpty()) {
                        ToastUtil.showMessage(getString(R.string.dev_esn_not_null));
                        return;
                    }
                    param.put("devEsn", esn);
                    isEsn = true;
                    requestData();
                } else if (title.equals(getString(R.string.dev_model_title))) {
                    name = mText.getText().toString().trim();
                    if (name.isEmpty()) {
                        ToastUtil.showMessage(getString(R.string.dev_version_not_null));
                        return;
                    }
                    param.put("devVersion", name);
                    requestData();
                } else if (title.equals(getString(R.string.dev_type_title))) {
                    name = mText.getText().toString().trim();
                    if (name.isEmpty()) {
                        ToastUtil.showMessage(getString(R.string.dev_type_not_null));
                        return;
                    }
                    param.put("devType", name);
                    requestData();
                } else if (title.equals(getString(R.string.dev_ip_title))) {
                    name = mText.getText().toString().trim();
                    if(!isIP(name)){
                        Toast.makeText(this, R.string.ip_illegal, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    param.put("ipv4Addr", name);
                    isIp = true;
                    requestData();
                } else if (title.equals(getString(R.string.common_addr_title))) {
                    name = mText.getText().toString().trim();
                    //判断地址合法性
                    if(!isCommonAddr(name)){
                        Toast.makeText(this, R.string.pub_addr_in, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    param.put("pubAddr", name);
                    requestData();
                } else if(title.equals(getString(R.string.report_phone_title))){
                    name = mText.getText().toString().trim();
                    if(!isMobileNO(name)){
                        Toast.makeText(this, R.string.phone_illegal, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    param.put("phone", name);
                    requestData();
                }
                break;
        }
    }

    /**
     * Parses a decimal integer and accepts only 1 to 254. "254" passes and "0" and "255" fail,
     * while non-numeric text like "1a" throws, is logged and returns false.
     */
    public boolean isCommonAddr(String addr) {
        try {
            int commonAddr = Integer.valueOf(addr);
            if (commonAddr <= 0 || commonAddr >= 255) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "isCommonAddr: " + e.toString());
        }
        return false;
    }

    public boolean isIP(String addr) {
        if (addr.length() < 7 || addr.length() > 15 || "".equals(addr)) {
            return false;
        }
        /**
         * 判断IP格式和范围
         */
        String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";

        Pattern pat = Pattern.compile(rexp);

        Matcher mat = pat.matcher(addr);

        return mat.matches();
    }

    // 11-digit mobile number starting with 13x, 15x (except 154), 180 or 185-189
    public boolean isMobileNO(String mobileNums) {
        String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        return mobileNums.matches(telRegex);
    }

    @Override
    public void requestData() {
        // The dialog stays up until getData or requestFailed dismisses it.
        loadingDialog.show();
        param.put("esnCode", esnCode);
        presenter.setPnloggerInfo(param);
    }

    @Override
    public void getData(Object obj) {
        // A null result only hides the dialog and keeps the screen open.
        if (obj == null) {
            loadingDialog.dismiss();
            return;
        } else if (obj instanceof BErrorInfo) {
            BErrorInfo err = (BErrorInfo) obj;
            if (err.isSuccess()) {
                // Local copies change only after the presenter reports success.
                if(isEsn){
                    LocalData.getInstance().setEsn(esn);
                }
                if (title.equals(getString(R.string.dev_name_title))) {
                    LocalData.getInstance().setDvName(mText.getText().toString().trim());
                }
                // The logger restarts after a new ESN or IP address; the screen waits for it
                // without holding the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BInputTextActivity.this, getString(R.string.request_success), Toast.LENGTH_SHORT).show();
                        loadingDialog.dismiss();
                        finish();
                    }
                }, isEsn ? 60000 : isIp ? 20000 : 0);
            } else {
                loadingDialog.dismiss();
                // Failure codes are interpreted by the presenter, not here.
                presenter.dealFailCode(err.getFailCode());
            }
        }
    }

    @Override
    public void requestFailed(String msg) {
        // Shows the presenter's message and leaves the screen open for another try.
        loadingDialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pnt_input_text;
    }
}
