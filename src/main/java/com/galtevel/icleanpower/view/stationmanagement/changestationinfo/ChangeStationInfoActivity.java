/*
 * Hosts six station-editing tabs as fragments in one container, switched by six radio buttons,
 * with one tab editable at a time. The title-bar right button enters edit mode: tab switching is
 * disabled, the bottom Save/Cancel bar appears and the current fragment becomes editable. Save
 * validates the selected fragment into a shared CreateStationArgs, confirms with a dialog, then
 * calls that fragment's updateInfo and returns to view mode. Cancel reloads the fragment from the
 * ChangeStationInfo in the launching Intent. selectPosition links the checked radio button, the
 * visible fragment and which branch Save, Cancel and edit take.
 */
package com.galtevel.icleanpower.view.stationmanagement.changestationinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.ChangeStationInfo;
import com.galtevel.icleanpower.bean.stationmagagement.CreateStationArgs;
import com.galtevel.icleanpower.bean.stationmagagement.GridPrice;
import com.galtevel.icleanpower.bean.stationmagagement.GridPriceInfo;
import com.galtevel.icleanpower.presenter.stationmanagement.CreateStationPresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.stationmanagement.CreateBaseFragmnet;
import com.galtevel.icleanpower.view.stationmanagement.ICreateStationView;

import java.util.HashMap;

public class ChangeStationInfoActivity extends BaseActivity implements View.OnClickListener
        , CompoundButton.OnCheckedChangeListener, ICreateStationView {

    /**
     * One radio button per tab; rb_1 to rb_6 set selectPosition 1 to 6 in onCheckedChanged, and
     * changeRadioButtonCanClick enables or disables all six together.
     */
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private RadioButton radioButton4;
    private RadioButton radioButton5;
    private RadioButton radioButton6;

    private FragmentManager fragmentManager;
    /**
     * Each tab fragment lives as long as the activity and is only shown or hidden, so unsaved
     * edits stay in its views until setChangeStationInfo reloads it.
     */
    private CreateBaseFragmnet baseInfoFragment;
    private CreateBaseFragmnet connectDeviceFragment;
    private CreateBaseFragmnet groupStringSettingFragment;
    private CreateBaseFragmnet priceSettingFragment;
    private CreateBaseFragmnet otherInfoFragment;
    private CreateBaseFragmnet cameraInfoFragment;
    private String stationId;
    /**
     * Station data from the launching Intent; Cancel and every tab switch push it back into the
     * fragment, so it is the source each tab is reset from.
     */
    public ChangeStationInfo changeStationInfo;
    /**
     * Read from changeStationInfo; the value "3" hides the edit button on tabs 2, 3, 4 and 6.
     */
    public String dataFrom;

    /**
     * Selected tab, 1 to 6, used by Save, Cancel and the edit button to choose which fragment to
     * act on; starts at 1, matching baseInfoFragment.
     */
    private int selectPosition = 1;
    private Button btnCancel;
    private Button btnSave;
    /**
     * One args object passed to every validateAndSetArgs call, whichever tab is saved.
     */
    private CreateStationArgs createStationArgs = new CreateStationArgs();
    private CreateStationPresenter createStationPresenter;
    private LinearLayout btnLinearLayout;
    /**
     * Set from the Intent; when true the string-setting tab is shown first and base info is not
     * preloaded.
     */
    public boolean isOneKey = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_station_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent!=null){
            stationId = intent.getStringExtra("id");
            changeStationInfo = (ChangeStationInfo) intent.getSerializableExtra("changeStationInfo");
            // changeStationInfo is used without a null check here, so the launching Intent must
            // carry a "changeStationInfo" extra.
            dataFrom = changeStationInfo.getDataFrom();
            isOneKey = intent.getBooleanExtra("isOneKey", false);
        }
        initFragment();
        if (!isOneKey) {
            if (baseInfoFragment != null) {
                ((BaseInfoFragment) baseInfoFragment).setChangeStationInfo(changeStationInfo);
            }
        }
        createStationPresenter = new CreateStationPresenter();
        createStationPresenter.setView(this);
        requestSysPreice();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        tv_left.setOnClickListener(this);
        tv_title.setText(R.string.change_station_str);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(R.string.modification);
        tv_right.setOnClickListener(this);
        radioButton1 = findViewById(R.id.rb_1);
        radioButton2 = findViewById(R.id.rb_2);
        radioButton3 = findViewById(R.id.rb_3);
        radioButton4 = findViewById(R.id.rb_4);
        radioButton5 = findViewById(R.id.rb_5);
        radioButton6 = findViewById(R.id.rb_6);

        radioButton1.setOnCheckedChangeListener(this);
        radioButton2.setOnCheckedChangeListener(this);
        radioButton3.setOnCheckedChangeListener(this);
        radioButton4.setOnCheckedChangeListener(this);
        radioButton5.setOnCheckedChangeListener(this);
        radioButton6.setOnCheckedChangeListener(this);

        btnCancel = findViewById(R.id.btn_cancel);
        btnSave = findViewById(R.id.btn_save);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnLinearLayout = findViewById(R.id.ll_bottom_btn);
        btnLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Adds all six fragments up front and hides them, so later tab changes are only a hide plus a
     * show, with no fragment recreated.
     */
    private void initFragment() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        baseInfoFragment = addFragment(new BaseInfoFragment(), "base");
        connectDeviceFragment = addFragment(new ConnectDeviceFragment(), "device");
        groupStringSettingFragment = addFragment(new GroupStringSettingFragment(), "string");
        priceSettingFragment = addFragment(new PriceSettingFragment(), "price");
        otherInfoFragment = addFragment(new OtherInfoFragment(), "other");
        cameraInfoFragment = addFragment(new CameraInfoFragment(), "camera");

        // Everything is hidden first so that exactly one fragment is visible after the show below.
        hideAllFragment();

        if (isOneKey) {
            showFragment(groupStringSettingFragment);
        } else {
            showFragment(baseInfoFragment);
        }
    }

    /**
     * Returns the fragment already registered under the tag instead of adding a duplicate, as when
     * the system recreates the activity; for example, findFragmentByTag("base") then returns the
     * restored fragment and the new BaseInfoFragment passed in is discarded.
     */
    private CreateBaseFragmnet addFragment(CreateBaseFragmnet fragment, String tag) {
        CreateBaseFragmnet restored = (CreateBaseFragmnet) fragmentManager.findFragmentByTag(tag);
        if (restored != null) {
            return restored;
        }
        // commit only schedules the transaction; the hide and show transactions committed later
        // run after it, in the order they were committed.
        fragmentManager.beginTransaction().add(R.id.fl_container, fragment, tag).commit();
        return fragment;
    }

    /**
     * Requests the grid price for the station's second domain with the fixed stationId "system";
     * the result arrives in getData.
     */
    public void requestSysPreice() {
        HashMap<String, String> stationPriceParam = new HashMap<>();
        // Concatenating with "" turns the domain id into the String the map needs.
        stationPriceParam.put("secondDomain", changeStationInfo.getSecDomainId() + "");
        stationPriceParam.put("stationId", "system");
        createStationPresenter.requestGridPreice(stationPriceParam);
    }

    /**
     * Each hide is committed as its own transaction; together with showFragment this leaves only
     * the chosen fragment visible.
     */
    private void hideAllFragment() {
        if (fragmentManager != null) {
            fragmentManager.beginTransaction().hide(baseInfoFragment).commit();
            fragmentManager.beginTransaction().hide(connectDeviceFragment).commit();
            fragmentManager.beginTransaction().hide(groupStringSettingFragment).commit();
            fragmentManager.beginTransaction().hide(priceSettingFragment).commit();
            fragmentManager.beginTransaction().hide(otherInfoFragment).commit();
            fragmentManager.beginTransaction().hide(cameraInfoFragment).commit();
        }
    }

    private void showFragment(CreateBaseFragmnet fragmnet) {
        if (fragmentManager != null) {
            fragmentManager.beginTransaction().show(fragmnet).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left://cancel
                ensureExit();
                break;
            case R.id.btn_save:
                // The selected tab validates first; if it rejects its input the method returns
                // with no dialog, so the user stays in edit mode.
                if (selectPosition == 1) {
                    if (!baseInfoFragment.validateAndSetArgs(createStationArgs)) {
                        return;
                    }
                } else if (selectPosition == 6) {
                    if (!cameraInfoFragment.validateAndSetArgs(createStationArgs)) {
                        return;
                    }
                } else if (selectPosition == 5) {
                    // Tab 5 checks the location first: if that fails, a dialog warns that it isn't
                    // filled in, and confirming continues through ensureNextStep, which validates
                    // and asks to save.
                    if (!(((OtherInfoFragment) otherInfoFragment).judgeLocationIsCorrect())) {
                        DialogUtil.showChooseDialog(this, "",
                                getString(R.string.location_no_fill_in_toast), getResources().getString(R.string.sure),
                                getResources().getString(R.string.cancel),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ensureNextStep();
                                    }
                                });
                        return;
                    } else {
                        if (!otherInfoFragment.validateAndSetArgs(createStationArgs)) {
                            return;
                        }
                    }
                } else if (selectPosition == 2) {
                    if (!connectDeviceFragment.validateAndSetArgs(createStationArgs)) {
                        return;
                    }
                } else if (selectPosition == 3) {
                    if (!groupStringSettingFragment.validateAndSetArgs(createStationArgs)) {
                        return;
                    }
                } else if (selectPosition == 4) {
                    if (!priceSettingFragment.validateAndSetArgs(createStationArgs)) {
                        return;
                    }
                }

                // Reached only after the selected tab validated; the actual save runs in the
                // confirm callback.
                DialogUtil.showChooseDialog(this, "",
                        getString(R.string.sure_to_save), getResources().getString(R.string.sure),
                        getResources().getString(R.string.cancel),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Leaves edit mode first, then the selected tab's updateInfo is
                                // called and its fields are locked again.
                                changeRadioButtonCanClick(true);
                                tv_right.setVisibility(View.VISIBLE);
                                btnLinearLayout.setVisibility(View.GONE);
                                if (selectPosition == 1) {
                                    if (baseInfoFragment != null) {
                                        ((BaseInfoFragment) baseInfoFragment).updateInfo();
                                        ((BaseInfoFragment) baseInfoFragment).changeCanEdt(false);
                                    }
                                } else if (selectPosition == 6) {
                                    if (cameraInfoFragment != null) {
                                        ((CameraInfoFragment) cameraInfoFragment).updateInfo();
                                        ((CameraInfoFragment) cameraInfoFragment).canEdt(false);
                                    }
                                } else if (selectPosition == 5) {
                                    if (otherInfoFragment != null) {
                                        ((OtherInfoFragment) otherInfoFragment).updateInfo();
                                        ((OtherInfoFragment) otherInfoFragment).canEdt(false);
                                    }
                                } else if (selectPosition == 2) {
                                    if (connectDeviceFragment != null) {
                                        ((ConnectDeviceFragment) connectDeviceFragment).updateInfo();
                                        ((ConnectDeviceFragment) connectDeviceFragment).canEdt(false);
                                    }
                                } else if (selectPosition == 3) {
                                    if (groupStringSettingFragment != null) {
                                        ((GroupStringSettingFragment) groupStringSettingFragment).updateInfo();
                                        ((GroupStringSettingFragment) groupStringSettingFragment).canEdt(false);
                                    }
                                } else if (selectPosition == 4) {
                                    if (priceSettingFragment != null) {
                                        ((PriceSettingFragment) priceSettingFragment).updateInfo();
                                        ((PriceSettingFragment) priceSettingFragment).canEdt(false);
                                    }
                                }
                            }
                        });
                break;
            case R.id.btn_cancel:
                // Cancel drops edits by reloading the tab from changeStationInfo, without calling
                // updateInfo; only the price tab is also locked explicitly here.
                changeRadioButtonCanClick(true);
                tv_right.setVisibility(View.VISIBLE);
                btnLinearLayout.setVisibility(View.GONE);
                if (selectPosition == 1) {
                    ((BaseInfoFragment) baseInfoFragment).setChangeStationInfo(changeStationInfo);
                } else if (selectPosition == 6) {
                    ((CameraInfoFragment) cameraInfoFragment).setChangeStationInfo(changeStationInfo);
                } else if (selectPosition == 5) {
                    ((OtherInfoFragment) otherInfoFragment).setChangeStationInfo(changeStationInfo);
                } else if (selectPosition == 2) {
                    ((ConnectDeviceFragment) connectDeviceFragment).setChangeStationInfo(changeStationInfo);
                } else if (selectPosition == 3) {
                    ((GroupStringSettingFragment) groupStringSettingFragment).setChangeStationInfo(changeStationInfo);
                } else if (selectPosition == 4) {
                    ((PriceSettingFragment) priceSettingFragment).setChangeStationInfo(changeStationInfo);
                    ((PriceSettingFragment) priceSettingFragment).canEdt(false);
                }
                break;
            case R.id.tv_right:
                // Disabling the tabs while editing keeps Save and Cancel acting on the same tab
                // that was made editable.
                changeRadioButtonCanClick(false);
                tv_right.setVisibility(View.GONE);
                btnLinearLayout.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);
                if (selectPosition == 1) {
                    ((BaseInfoFragment) baseInfoFragment).changeCanEdt(true);
                } else if (selectPosition == 6) {
                    ((CameraInfoFragment) cameraInfoFragment).canEdt(true);
                } else if (selectPosition == 5) {
                    ((OtherInfoFragment) otherInfoFragment).canEdt(true);
                } else if (selectPosition == 2) {
                    ((ConnectDeviceFragment) connectDeviceFragment).canEdt(true);
                } else if (selectPosition == 3) {
                    ((GroupStringSettingFragment) groupStringSettingFragment).canEdt(true);
                    // The string tab hides the shared Save button while editing; onActivityResult
                    // locks this tab again when RESULT_SAVED comes back.
                    btnSave.setVisibility(View.GONE);
                } else if (selectPosition == 4) {
                    ((PriceSettingFragment) priceSettingFragment).canEdt(true);
                }
                break;
        }
    }


    /**
     * Continues the tab 5 save after the location warning is confirmed, skipping the location
     * check; if validation fails, edit mode stays on and no save dialog appears.
     */
    public void ensureNextStep() {
        if (!otherInfoFragment.validateAndSetArgs(createStationArgs)) {
            return;
        }

        DialogUtil.showChooseDialog(this, "",
                getString(R.string.sure_to_save), getResources().getString(R.string.sure),
                getResources().getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeRadioButtonCanClick(true);
                        tv_right.setVisibility(View.VISIBLE);
                        btnLinearLayout.setVisibility(View.GONE);
                        if (otherInfoFragment != null) {
                            ((OtherInfoFragment) otherInfoFragment).updateInfo();
                            ((OtherInfoFragment) otherInfoFragment).canEdt(false);
                        }
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            case R.id.rb_1:
                if (isChecked) {
                    selectPosition = 1;
                    hideAllFragment();
                    showFragment(baseInfoFragment);
                    if (baseInfoFragment != null) {
                        ((BaseInfoFragment) baseInfoFragment).setChangeStationInfo(changeStationInfo);
                    }
                    tv_right.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rb_2:
                if (isChecked) {
                    selectPosition = 2;
                    hideAllFragment();
                    showFragment(connectDeviceFragment);
                    if (connectDeviceFragment != null) {
                        ((ConnectDeviceFragment) connectDeviceFragment).setChangeStationInfo(changeStationInfo);
                    }
                    if ("3".equals(dataFrom)){// no edit button for dataFrom "3"
                        tv_right.setVisibility(View.GONE);
                    }else {
                        tv_right.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.rb_3:
                if (isChecked) {
                    selectPosition = 3;
                    hideAllFragment();
                    showFragment(groupStringSettingFragment);
                    if (groupStringSettingFragment != null) {
                        ((GroupStringSettingFragment) groupStringSettingFragment).setChangeStationInfo(changeStationInfo);
                    }
                    if ("3".equals(dataFrom)){// no edit button for dataFrom "3"
                        tv_right.setVisibility(View.GONE);
                    }else {
                        tv_right.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.rb_4:
                if (isChecked) {
                    selectPosition = 4;
                    hideAllFragment();
                    showFragment(priceSettingFragment);
                    if (priceSettingFragment != null) {
                        ((PriceSettingFragment) priceSettingFragment).setChangeStationInfo(changeStationInfo);
                    }
                    if ("3".equals(dataFrom)){// no edit button for dataFrom "3"
                        tv_right.setVisibility(View.GONE);
                    }else {
                        tv_right.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.rb_5:
                if (isChecked) {
                    selectPosition = 5;
                    hideAllFragment();
                    showFragment(otherInfoFragment);
                    if (otherInfoFragment != null) {
                        ((OtherInfoFragment) otherInfoFragment).setChangeStationInfo(changeStationInfo);
                    }
                    tv_right.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rb_6:
                if (isChecked) {
                    selectPosition = 6;
                    hideAllFragment();
                    showFragment(cameraInfoFragment);
                    if (cameraInfoFragment != null) {
                        ((CameraInfoFragment) cameraInfoFragment).setChangeStationInfo(changeStationInfo);
                    }
                    if ("3".equals(dataFrom)){// no edit button for dataFrom "3"
                        tv_right.setVisibility(View.GONE);
                    }else {
                        tv_right.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * setEnabled rather than hiding, so the tabs stay visible but can't be switched during
     * editing.
     */
    private void changeRadioButtonCanClick(boolean clickable) {
        this.radioButton1.setEnabled(clickable);
        this.radioButton2.setEnabled(clickable);
        this.radioButton3.setEnabled(clickable);
        this.radioButton4.setEnabled(clickable);
        this.radioButton5.setEnabled(clickable);
        this.radioButton6.setEnabled(clickable);
    }

    /**
     * Lets a fragment switch modes from outside: canEdt true restores view mode (tabs enabled,
     * edit button shown, bar hidden), false gives edit mode.
     */
    public void saveConnectDevice(boolean canEdt) {
        changeRadioButtonCanClick(canEdt);
        tv_right.setVisibility(canEdt ? View.VISIBLE : View.GONE);
        btnLinearLayout.setVisibility(canEdt ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == GroupStringConfigActivityChange.RESULT_SAVED) {
            changeRadioButtonCanClick(true);
            tv_right.setVisibility(View.VISIBLE);
            btnLinearLayout.setVisibility(View.GONE);
            ((GroupStringSettingFragment) groupStringSettingFragment).canEdt(false);
            DialogUtil.showErrorMsg(this, getResources().getString(R.string.save_success));
        } else {//扫码跳转回来做处理
            // 扫码结果返回
            if (requestCode == IntentIntegrator.REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    IntentResult result =
                            IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    if (result != null) {
                        String contents = result.getContents();
                        // Trimming first makes a scan of only whitespace count as empty below.
                        contents = contents.trim();
                        //扫码结果为空
                        if (TextUtils.isEmpty(contents)) {
                            ToastUtil.showMessage(R.string.scan_null_please_input);
                            return;
                        }
                        // Scanned text containing "SSID" is cut down with Utils.getSomeString,
                        // using "-" and " " as bounds, before it goes to the device tab.
                        if (contents.contains("SSID")) {
                            contents = Utils.getSomeString(contents, "-", " ");
                        }
                        // instanceof also fails for null, so the scan is dropped if the device
                        // fragment isn't there.
                        if (connectDeviceFragment instanceof ConnectDeviceFragment) {
                            ((ConnectDeviceFragment) connectDeviceFragment).scanResult(contents);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        ensureExit();
    }

    private void ensureExit() {
        // In view mode (bar not visible) the activity finishes at once with RESULT_OK; in edit
        // mode a dialog asks first, and confirming finishes without setting a result.
        if (btnLinearLayout.getVisibility() != View.VISIBLE) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        DialogUtil.showChooseDialog(this, "",
                getString(R.string.cancel_save_str), getResources().getString(R.string.sure),
                getResources().getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (Utils.isShouldHideInput(this.getCurrentFocus(), ev)) {
                Utils.closeSoftKeyboard(this);
            }
            return super.dispatchTouchEvent(ev);
        }

        if (this.getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void nextStep() {

    }

    @Override
    public void preStep() {

    }

    @Override
    public void cancelStep() {

    }

    @Override
    public void createStationSuccess() {

    }

    @Override
    public void createStationFail(int result) {

    }

    @Override
    public void uploadResult(boolean result, String msg) {

    }

    @Override
    public void getData(BaseEntity baseEntity) {
        if (baseEntity instanceof GridPriceInfo) {
            GridPrice gridPrice = ((GridPriceInfo) baseEntity).getGridPrice();
            if (priceSettingFragment != null) {
                ((PriceSettingFragment) priceSettingFragment).setDefaultGridPrice(gridPrice);
            }
        }
    }

    /**
     * Checking rb_3 first runs onCheckedChanged, which sets selectPosition to 3 and shows and
     * reloads the string tab before it is made editable. Save ends hidden, as with tab 3 in
     * onClick.
     */
    public void doOnekey() {
        radioButton3.setChecked(true);
        changeRadioButtonCanClick(false);
        tv_right.setVisibility(View.GONE);
        btnLinearLayout.setVisibility(View.VISIBLE);
        btnSave.setVisibility(View.VISIBLE);
        ((GroupStringSettingFragment) groupStringSettingFragment).canEdt(true);
        btnSave.setVisibility(View.GONE);
    }
}
