/*
 * Collects a logger's name, ESN and site address, which can be typed, filled from a ZXing QR scan,
 * or picked on a map screen, and hands the three values back to the caller as an activity result.
 * onCreate and onNewIntent reset the shared LocalData bind status and ESN fields. A scan stores
 * the ESN and asks the presenter for its bind status, which getDevBindStatus records and reports.
 * A map pick caches the address and coordinates in LocalData. dismissDialog, besides hiding the
 * loading dialog, saves the typed name and opens SecondActivity.
 */
package com.galtevel.icleanpower.view.stationmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.pnlogger.PntConnectInfoItemList;
import com.galtevel.icleanpower.bean.pnlogger.PntGetSecondName;
import com.galtevel.icleanpower.bean.pnlogger.SecondDeviceInfo;
import com.galtevel.icleanpower.logger104.database.PntConnectInfoItem;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.presenter.pnlogger.ShowSecondPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.pnlogger.AMapActivity;
import com.galtevel.icleanpower.view.pnlogger.IShowSecondView;
import com.galtevel.icleanpower.view.pnlogger.PnlCache;
import com.galtevel.icleanpower.view.pnlogger.SecondActivity;
import com.galtevel.icleanpower.view.pnlogger.ZxingActivity;

import java.util.ArrayList;
import java.util.List;

public class ScanActivity extends BaseActivity<ShowSecondPresenter> implements View.OnClickListener, IShowSecondView {
    private static final int REQUEST_CODE = 10;
    /**
     * Request code for the map picker; scan results come back under IntentIntegrator.REQUEST_CODE
     * instead, and onActivityResult tells the two apart by code.
     */
    private static final int REQUEST_MAP = 20;

    private ImageView imageViewZxing;
    private TextView tvQrCode;
    private ImageView imageViewSite;
    private EditText editTextEsn;
    private EditText editTextName;
    private EditText editTextSite;
    private Button btnNext;

    private TextView mTextView;

    private LoadingDialog loadingDialog;

    private String editName;
    private String editEsn;
    private String editSite;
    private PntConnectInfoItemList pntConnectInfoItemList;

    private ArrayList<PntConnectInfoItem> secondDeviceInfos;
    /**
     * Coordinates and address from the map picker, kept here and also written to LocalData as
     * strings.
     */
    private double setLat;
    private double setLon;
    private String adress;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTextView = findViewById(R.id.tv_title);
        mTextView.setText(getString(R.string.device_scan_code));
        // Integer.MIN_VALUE marks the bind status as unknown until a scan gets a reply, and the
        // ESN fields are cleared so values from an earlier device are not taken as this one's.
        LocalData.getInstance().setDevBindStatus(Integer.MIN_VALUE);
        LocalData.getInstance().setEsn(null);
        LocalData.getInstance().setScanEsn(null);


    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView() {
        PnlCache.clearPvMap();
        imageViewZxing = findViewById(R.id.pnloger_qr_code);
        tvQrCode = findViewById(R.id.tv_qr_code);
        imageViewSite = findViewById(R.id.pnloger_iv);

        editTextEsn = findViewById(R.id.et_pnloger_esn);
        editTextName = findViewById(R.id.et_pnloger_name);
        editTextSite = findViewById(R.id.et_pnloger_site);

        btnNext = findViewById(R.id.btn_next);

        imageViewZxing.setOnClickListener(this);
        tvQrCode.setOnClickListener(this);
        imageViewSite.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Both collections are created once per view setup; pntConnectInfoItemList is the object
        // later passed to SecondActivity.
        secondDeviceInfos = new ArrayList<PntConnectInfoItem>();
        pntConnectInfoItemList = new PntConnectInfoItemList();
    }

    private void initData(){
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When reopened with from set to esnDiff, the ESN passed in replaces the field; in every
        // case the same LocalData reset as in onCreate runs again.
        if ("esnDiff".equals(intent.getStringExtra("from"))){
            String esn = intent.getStringExtra("esn");
            editTextEsn.setText(esn);
        }
        LocalData.getInstance().setDevBindStatus(Integer.MIN_VALUE);
        LocalData.getInstance().setEsn(null);
        LocalData.getInstance().setScanEsn(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pnloger_qr_code:
            case R.id.tv_qr_code:
                // Unlocked orientation lets the scanner rotate; its result arrives in
                // onActivityResult under IntentIntegrator.REQUEST_CODE.
                new IntentIntegrator(ScanActivity.this).setOrientationLocked(false)
                        .setCaptureActivity(ZxingActivity.class).initiateScan();
                break;
            case R.id.pnloger_iv:
                Intent intent = new Intent(ScanActivity.this, AMapActivity.class);
                startActivityForResult(intent, REQUEST_MAP);
                break;
            case R.id.btn_next:
                // Each field is trimmed first, so input of only spaces counts as empty and stops
                // at the prompt toast without returning a result.
                editName = editTextName.getText().toString().trim();
                editEsn = editTextEsn.getText().toString().trim();
                editSite = editTextSite.getText().toString().trim();
                if (TextUtils.isEmpty(editName) || TextUtils.isEmpty(editEsn) || TextUtils.isEmpty(editSite)) {
                    ToastUtil.showMessage(getString(R.string.perfect_info));
                    return;
                }
                Log.d("下联设备的集合：", secondDeviceInfos.toString());
                // The caller receives the values under devName, devEsn and devNo, with the site
                // text sent as devNo.
                Intent intent1 = new Intent();
                intent1.putExtra("devName",editName);
                intent1.putExtra("devEsn",editEsn);
                intent1.putExtra("devNo",editSite);
                setResult(RESULT_OK,intent1);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful scan is parsed; a scan result with any other result code falls through
        // to the super call.
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == RESULT_OK) {//解析二维码
            IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (intentResult != null) {
                String content = intentResult.getContents().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, getString(R.string.input_esn_manually), Toast.LENGTH_LONG).show();
                } else {
                    editTextEsn.setText(content);
                    // The scanned ESN is cached before the presenter lookup, so it is available
                    // even if no bind status reply comes back.
                    LocalData.getInstance().setScanEsn(content);
                    presenter.getDevBindStatus(content);
                }
            }
        } else if(requestCode == REQUEST_MAP){//从高德地图获取站点地址
            // This branch runs for any result code; with no data it only toasts, leaving the site
            // field and cached coordinates as they were.
            if (data == null){
                Toast.makeText(this, getString(R.string.pnloger_et_site), Toast.LENGTH_LONG).show();
                return;
            }
            Bundle bundle = data.getExtras();
            setLat = bundle.getDouble("setLat");//获取经纬度
            setLon = bundle.getDouble("setLon");
            adress = bundle.getString("adress");
            // POI信息
            editTextSite.setText(adress);
            Log.e("经纬度", setLat + " : " + setLon);
            LocalData.getInstance().setPntAddr(adress);
            // Coordinates are stored as strings by concatenation, e.g. 22.5 becomes "22.5".
            LocalData.getInstance().setLat(setLat + "");//缓存经纬度
            LocalData.getInstance().setLon(setLon + "");
        }  else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected ShowSecondPresenter setPresenter() {
        return new ShowSecondPresenter();
    }

    @Override
    public void showSecond(List<SecondDeviceInfo> secondDeviceInfos) {
    }

    @Override
    public void getSecondName(PntGetSecondName pntGetSecondName) {

    }

    @Override
    public void getDevBindStatus(int status,String esn) {
        // The status is stored before the switch, so any reply replaces Integer.MIN_VALUE; only 0
        // and 2 show a toast naming the ESN, other values are stored silently.
        LocalData.getInstance().setDevBindStatus(status);
        switch (status){
            case 0:
                ToastUtil.showMessage(getString(R.string.pnt_not_exits)+getString(R.string.esn_num_is)+esn);
                break;
            case 2:
                ToastUtil.showMessage(getString(R.string.pnt_connected_station)+getString(R.string.esn_num_is)+esn);
                break;
        }
    }

    @Override
    public void freshData(ArrayList<PntConnectInfoItem> list) {
    }

    @Override
    public void showDialog() {
        // The dialog is created once and reused, and shown only when not already visible, so
        // repeated calls do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // Every call, even when no dialog was showing, saves the trimmed name and starts
        // SecondActivity with pntConnectInfoItemList under the key allAlliedEquipment.
        LocalData.getInstance().setDvName(editTextName.getText().toString().trim());
        Intent intent = new Intent(ScanActivity.this, SecondActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("allAlliedEquipment", pntConnectInfoItemList);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void toast(String success) {

    }
}
