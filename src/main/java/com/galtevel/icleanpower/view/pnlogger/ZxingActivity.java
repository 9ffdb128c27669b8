/*
 * Runs a full-screen barcode and QR scanner built on a DecoratedBarcodeView driven by a
 * CaptureManager, with buttons for scan mode, torch, help, closing and manual entry. onCreate
 * wires the views, then sets up the CaptureManager from the launching intent and starts it. The
 * lifecycle callbacks pass pause, resume, save and destroy on to the CaptureManager. Two flags,
 * isBarcode and isLightOn, hold the current mode and torch state and decide what the next toggle
 * click does. Choosing manual entry opens InputESNActivity, and whatever it returns is handed
 * straight back to this screen's caller before the scanner closes.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.CustomViews.MyViewfinderView;

public class ZxingActivity extends Activity implements DecoratedBarcodeView.TorchListener, View.OnClickListener {

    private DecoratedBarcodeView mDBV;
    private CaptureManager captureManager;
    private TextView tvScanHintBar;
    private TextView tvScanHintQr;
    private TextView tvSwitchLight;
    private TextView tvSwitchSacnMode;
    private TextView tvHandInput;
    private ImageView imgOpenHelp;
    private ImageView imgCloseScan;
    private Dialog helpDialog;

    /**
     * Starts true to match the barcode hint shown first; each mode click flips it and swaps the
     * hint, label, icon and viewfinder mode together.
     */
    private boolean isBarcode = true;
    /**
     * Torch state as last set by a click or a torch callback; it decides whether the next light
     * click turns the torch off or on.
     */
    private boolean isLightOn = false;
    /**
     * Replaced in onCreate by the stored first-scan flag; true there means the help dialog opens
     * automatically.
     */
    private boolean isFirst = true;

    /**
     * Toggle icons, all given bounds in onCreate because setCompoundDrawables only draws drawables
     * whose bounds are already set.
     */
    Drawable scanBarcode, scanQrcode, openLight, closeLight;
    MyViewfinderView myViewfinderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_zxing);
        // Registered with the application here and removed in onDestroy, so the two calls stay
        // paired.
        MyApplication.getApplication().addActivity(this);

        tvScanHintBar = (TextView) findViewById(R.id.tv_scan_hint_bar);
        tvScanHintQr = (TextView) findViewById(R.id.tv_scan_hint_qr);
        tvSwitchLight = (TextView) findViewById(R.id.tv_switch_light);
        tvSwitchSacnMode = (TextView) findViewById(R.id.tv_switch_sacn_mode);
        tvHandInput = (TextView) findViewById(R.id.tv_hand_input);
        imgOpenHelp = (ImageView) findViewById(R.id.img_zxing_open_help);
        imgCloseScan = (ImageView) findViewById(R.id.img_zxing_close_scan);

        tvHandInput.setOnClickListener(this);
        imgCloseScan.setOnClickListener(this);
        imgOpenHelp.setOnClickListener(this);
        tvSwitchSacnMode.setOnClickListener(this);
        tvSwitchLight.setOnClickListener(this);

        scanBarcode = getResources().getDrawable(R.drawable.icon_zxing_scan_barcode);
        scanQrcode = getResources().getDrawable(R.drawable.icon_zxing_scan_qrcode);
        openLight = getResources().getDrawable(R.drawable.icon_zxing_open_light_new);
        closeLight = getResources().getDrawable(R.drawable.icon_zxing_close_light_new);
        // Bounds come from the barcode icon only, so all four icons share one box and swapping
        // them on a click keeps the button size steady.
        int w1 = scanBarcode.getIntrinsicWidth();
        int h1 = scanBarcode.getIntrinsicHeight();
        scanBarcode.setBounds(0, 0, w1, h1);
        scanQrcode.setBounds(0, 0, w1, h1);
        openLight.setBounds(0, 0, w1, h1);
        closeLight.setBounds(0, 0, w1, h1);


        mDBV = (DecoratedBarcodeView) findViewById(R.id.dbv_custom);
        // The cast expects the layout's barcode view to use MyViewfinderView as its finder; the
        // mode switch later calls switchScanModel on it.
        myViewfinderView = (MyViewfinderView) mDBV.getViewFinder();
        captureManager = new CaptureManager(this, mDBV);
        // savedInstanceState is passed so that state saved in onSaveInstanceState is restored
        // after recreation; decode then begins scanning.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();


        isFirst = LocalData.getInstance().isFirstZxing();
        // The flag is cleared right after the first display, so later visits show help only when
        // the help icon is tapped.
        if (isFirst) {
            showHelpDialog();
            LocalData.getInstance().setsFirstZxing(false);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded so the CaptureManager stops and restarts the camera along
        // with the activity.
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // finished activity.
        if (helpDialog != null && helpDialog.isShowing()) {
            helpDialog.dismiss();
        }
        super.onDestroy();
        captureManager.onDestroy();
        MyApplication.getApplication().removeActivity(this);
    }

    /**
     * The persistable variant also calls this overload, so the capture state is saved either way.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onTorchOn() {
        // Torch callbacks keep isLightOn in step when the barcode view reports a change; the
        // button label and icon change only on clicks.
        isLightOn = true;
    }

    @Override
    public void onTorchOff() {
        isLightOn = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the barcode view consumes stop here; any other key gets the default activity
        // handling, such as back.
        return mDBV.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_zxing_close_help_dialog:
                if (helpDialog != null && helpDialog.isShowing()) {
                    helpDialog.dismiss();
                }
                break;
            case R.id.img_zxing_close_scan:
                //退出扫描页面
                finish();
                break;
            case R.id.img_zxing_open_help:
                //打开操作帮助弹窗
                showHelpDialog();
                break;
            case R.id.tv_switch_sacn_mode:
                //切换扫描模式
                if (isBarcode) {
                    // Leaving barcode mode: the QR hint shows and the button is relabelled with
                    // the barcode text and icon, offering the way back.
                    tvScanHintBar.setVisibility(View.GONE);
                    tvScanHintQr.setVisibility(View.VISIBLE);
                    tvSwitchSacnMode.setText(R.string.scanning_barcode);
                    tvSwitchSacnMode.setCompoundDrawables(null, scanBarcode, null, null);
                    myViewfinderView.switchScanModel(false);
                    isBarcode = false;
                } else {
                    tvScanHintBar.setVisibility(View.VISIBLE);
                    tvScanHintQr.setVisibility(View.GONE);
                    tvSwitchSacnMode.setText(R.string.scan_qrcode);
                    tvSwitchSacnMode.setCompoundDrawables(null, scanQrcode, null, null);
                    myViewfinderView.switchScanModel(true);
                    isBarcode = true;
                }
                break;
            case R.id.tv_switch_light:
                //开启关闭闪关灯
                if (isLightOn) {
                    // Each branch sets the torch, label, icon and flag together, so the label
                    // names the action the next click will take.
                    mDBV.setTorchOff();
                    tvSwitchLight.setText(R.string.open_light);
                    tvSwitchLight.setCompoundDrawables(null, openLight, null, null);
                    isLightOn = false;
                } else {
                    mDBV.setTorchOn();
                    tvSwitchLight.setText(R.string.close_light);
                    tvSwitchLight.setCompoundDrawables(null, closeLight, null, null);
                    isLightOn = true;
                }
                break;
            case R.id.tv_hand_input:
                //手动输入
                Intent intent = new Intent(this, InputESNActivity.class);
                // onActivityResult does not check request code 100; any result that arrives there
                // closes this screen.
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        // A fresh default Configuration is applied on every call, including the drawable loads in
        // onCreate, so text uses the default font scale whatever the system setting.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The manual-entry result, including a cancel with null data, is passed unchanged to
        // whoever started the scanner.
        setResult(resultCode, data);
        finish();
    }

    /**
     * 显示帮助dialog
     */
    private void showHelpDialog() {
        // Built once and then reused; its close icon routes to onClick under
        // img_zxing_close_help_dialog, and the isShowing check stops a second show while help is
        // already open.
        if (helpDialog == null) {
            helpDialog = new Dialog(this, R.style.zxing_help_dilog);
            helpDialog.setContentView(R.layout.dialog_zxing_help);
            helpDialog.setCanceledOnTouchOutside(true);
            ImageView closeHelpDialog = (ImageView) helpDialog.findViewById(R.id.img_zxing_close_help_dialog);
            closeHelpDialog.setOnClickListener(this);
        }
        if (!helpDialog.isShowing()) {
            helpDialog.show();
        }
    }


}
