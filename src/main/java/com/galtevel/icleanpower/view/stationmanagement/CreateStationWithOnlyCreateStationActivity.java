/*
 * Runs a three-step station-creation wizard: a base-info step, a price-setting step and an
 * other-info step, each a CreateBaseFragmnet stacked in one container and shown one at a time.
 * initView binds a six-slot step header, keeps only slots 1, 4 and 5, and ends by calling
 * initFragment, which adds or recovers the fragments and shows the first. The Next button has the
 * current fragment validate its inputs and write them into one shared CreateStationArgs. On the
 * last step that object goes to the presenter, whose callbacks close the loading dialog and either
 * finish the screen or report the error code.
 */
package com.galtevel.icleanpower.view.stationmanagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.stationmagagement.CreateStationArgs;
import com.galtevel.icleanpower.presenter.stationmanagement.CreateStationPresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.stationmanagement.changestationinfo.ConnectDeviceFragment;
import com.galtevel.icleanpower.view.stationmanagement.changestationinfo.OtherInfoFragment;
import com.galtevel.icleanpower.view.stationmanagement.changestationinfo.PriceSettingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建电站（不含设备接入步骤）
 */
public class CreateStationWithOnlyCreateStationActivity extends BaseActivity<CreateStationPresenter> implements ICreateStationView, View.OnClickListener {

    private TextView tvStep1;
    private TextView tvStep1Desc;
    private TextView tvStep2;
    private TextView tvStep2Desc;
    private TextView tvStep3;
    private TextView tvStep3Desc;
    private TextView tvStep4;
    private TextView tvStep4Desc;
    private TextView tvStep5;
    private TextView tvStep5Desc;
    private TextView tvStep6;
    private TextView tvStep6Desc;
    private LinearLayout llyt1;
    private LinearLayout llyt2;
    private LinearLayout llyt3;
    private LinearLayout llyt4;
    private LinearLayout llyt5;
    private LinearLayout llyt6;
    private View vStep1L;
    private View vStep2L;
    private View vStep3L;
    private View vStep4L;
    private View vStep5L;
    private View vStep6L;
    private View vStep1R;
    private View vStep2R;
    private View vStep3R;
    private View vStep4R;
    private View vStep5R;
    private View vStep6R;
    /**
     * The four indicator lists hold the slot 1, 4 and 5 views in that order, so index i in each
     * list is the header for fragmentList index i; switchFragment indexes them by fragment
     * position, so their size must match fragmentList's.
     */
    private List<View> vStepLList;
    private List<TextView> tvStepList;
    private List<View> vStepRList;
    private List<TextView> tvStepDescList;

    private Button btnPre;
    private Button btnCancel;
    private Button btnNext;

    private FragmentManager fragmentManager;
    private List<CreateBaseFragmnet> fragmentList;
    /**
     * Integer.MIN_VALUE marks that no step has been shown yet; preStep and nextStep do nothing
     * until switchFragment(0) in initFragment replaces it with a real index.
     */
    private int curPos = Integer.MIN_VALUE;
    /**
     * One args object lives across all steps: each step's validateAndSetArgs fills in its own
     * part, and the accumulated object is what requestCreateStation sends.
     */
    private CreateStationArgs createStationArgs = new CreateStationArgs();

    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_station;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tv_left.setVisibility(View.GONE);
        tv_title.setText(R.string.create_station_title);
        llyt1 = (LinearLayout) findViewById(R.id.llyt1);
        vStep1L = findViewById(R.id.v_step1_l);
        tvStep1 = (TextView) findViewById(R.id.tv_step1);
        vStep1R = findViewById(R.id.v_step1_r);
        tvStep1Desc = (TextView) findViewById(R.id.tv_step1_describe);

        llyt2 = (LinearLayout) findViewById(R.id.llyt2);
        vStep2L = findViewById(R.id.v_step2_l);
        tvStep2 = (TextView) findViewById(R.id.tv_step2);
        vStep2R = findViewById(R.id.v_step2_r);
        tvStep2Desc = (TextView) findViewById(R.id.tv_step2_describe);

        llyt3 = (LinearLayout) findViewById(R.id.llyt3);
        vStep3L = findViewById(R.id.v_step3_l);
        tvStep3 = (TextView) findViewById(R.id.tv_step3);
        vStep3R = findViewById(R.id.v_step3_r);
        tvStep3Desc = (TextView) findViewById(R.id.tv_step3_describe);

        llyt4 = (LinearLayout) findViewById(R.id.llyt4);
        vStep4L = findViewById(R.id.v_step4_l);
        tvStep4 = (TextView) findViewById(R.id.tv_step4);
        vStep4R = findViewById(R.id.v_step4_r);
        tvStep4Desc = (TextView) findViewById(R.id.tv_step4_describe);

        llyt5 = (LinearLayout) findViewById(R.id.llyt5);
        vStep5L = findViewById(R.id.v_step5_l);
        tvStep5 = (TextView) findViewById(R.id.tv_step5);
        vStep5R = findViewById(R.id.v_step5_r);
        tvStep5Desc = (TextView) findViewById(R.id.tv_step5_describe);

        llyt6 = (LinearLayout) findViewById(R.id.llyt6);
        vStep6L = findViewById(R.id.v_step6_l);
        tvStep6 = (TextView) findViewById(R.id.tv_step6);
        vStep6R = findViewById(R.id.v_step6_r);
        tvStep6Desc = (TextView) findViewById(R.id.tv_step6_describe);


        // Slots 2, 3 and 6 are left out here and hidden in initFragment; taking slots in the order
        // 1, 4, 5 is what keeps list index equal to fragment index.
        vStepLList = new ArrayList<>();
        vStepLList.add(vStep1L);
        vStepLList.add(vStep4L);
        vStepLList.add(vStep5L);

        tvStepList = new ArrayList<>();
        tvStepList.add(tvStep1);
        tvStepList.add(tvStep4);
        tvStepList.add(tvStep5);

        vStepRList = new ArrayList<>();
        vStepRList.add(vStep1R);
        vStepRList.add(vStep4R);
        vStepRList.add(vStep5R);

        tvStepDescList = new ArrayList<>();
        tvStepDescList.add(tvStep1Desc);
        tvStepDescList.add(tvStep4Desc);
        tvStepDescList.add(tvStep5Desc);

        btnPre = (Button) findViewById(R.id.btn_pre);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnNext = (Button) findViewById(R.id.btn_next);

        btnPre.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        // initFragment must run after the lists and buttons are bound, because it renumbers
        // tvStepList and its switchFragment call touches the buttons and all four lists.
        initFragment();
    }

    @Override
    protected CreateStationPresenter setPresenter() {
        return new CreateStationPresenter();
    }

    @Override
    public void preStep() {
        if (curPos == Integer.MIN_VALUE) {
            return;
        }
        // On the first step curPos - 1 is -1, which switchFragment rejects, so Back there does
        // nothing.
        switchFragment(curPos - 1);
    }

    @Override
    public void cancelStep() {
        // Cancel only opens a confirmation dialog; the activity finishes, dropping whatever the
        // steps collected, only from the confirm listener.
        DialogUtil.showChooseDialog(this,
                "",
                getString(R.string.cancel_save_str),
                getResources().getString(R.string.sure),
                getResources().getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
    }

    @Override
    public void nextStep() {
        btnNext.requestFocus();
        if (curPos == Integer.MIN_VALUE) {
            return;
        }
        CreateBaseFragmnet fragment = fragmentList.get(curPos);
        // validateAndSetArgs both checks the step and writes its values into createStationArgs; a
        // false result leaves the user on the same step.
        boolean isPass = fragment.validateAndSetArgs(createStationArgs);
        if (isPass) {
            //如果是最后一个fragment,则发起新建电站请求
            if (curPos == fragmentList.size() - 1) {
                // The loading dialog stays up until createStationSuccess or createStationFail
                // dismisses it. With three fragments, Next at position 0 or 1 moves to 1 or 2,
                // while Next at position 2 (size - 1) submits instead.
                showLoading();
                presenter.requestCreateStation(createStationArgs);
            } else {
                switchFragment(curPos + 1);
            }
        }
    }

    @Override
    public void createStationSuccess() {
        dismissLoading();
        ToastUtil.showMessage(getString(R.string.create_station_success));
        finish();
    }

    @Override
    public void createStationFail(int errorCode) {
        dismissLoading();
        String message;
        // Each listed server code maps to one string resource; any code not listed, such as 0 or
        // 603, falls to the default message.
        switch (errorCode) {
            case CreateStationPresenter.NET_ERROR:
                message = getString(R.string.net_error);
                break;
            case -6:
                message = getString(R.string.station_name_repeat_str);
                break;
            case -5:
                message = getString(R.string.capity_yuexian_str);
                break;
            case -4:
                message = getString(R.string.household_lisence_notice_str);
                break;
            case -3:
                message = getString(R.string.dev_number_yuexian);
                break;
            case -2:
                message = getString(R.string.dev_jieru_failed);
                break;
            case -1:
                message = getString(R.string.dev_alone_bd_str);
                break;
            case 601:
                message = getString(R.string.station_name_repeat);
                break;
            case 602:
                message = getString(R.string.upervisory_number_repea);
                break;
            case 604:
                message = getString(R.string.grid_type_diff);
                break;
            default:
                message = getString(R.string.weizhi_notice_str);
                break;
        }
        // The specific reason goes into an error dialog and a generic failure toast is shown as
        // well; the activity is not finished, so the user stays in the wizard.
        DialogUtil.showErrorMsg(this, message);
        ToastUtil.showMessage(getString(R.string.create_station_fail));
    }


    //二维码扫码结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result for ZXing's request code is handled; cancelled scans and other
        // request codes stop after super.
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                String resultContent = result.getContents().trim();
                // Content that is blank after trimming shows a prompt to type the value instead;
                // otherwise it goes to the fragment at index 1, and only when that fragment is a
                // ConnectDeviceFragment.
                if (TextUtils.isEmpty(resultContent)) {
                    ToastUtil.showMessage(R.string.scan_null_please_input);
                } else {
                    Fragment fragment = fragmentList.get(1);
                    if (fragment instanceof ConnectDeviceFragment) {
                        ((ConnectDeviceFragment) fragment).scanResult(resultContent);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pre:
                preStep();
                break;
            case R.id.btn_cancel:
                cancelStep();
                break;
            case R.id.btn_next:
                nextStep();
                break;
            default:
                break;
        }
    }

    /**
     * getData and uploadResult are required by ICreateStationView and do nothing on this screen.
     */
    @Override
    public void getData(BaseEntity baseEntity) {

    }

    @Override
    public void uploadResult(boolean b, String str) {

    }

    /**
     * Numbers the three visible step labels 1 to 3 and builds the fragment list in display order.
     * For each index it then either adopts the fragment the FragmentManager already holds under
     * tag create_step_i or adds the new one under that tag.
     */
    private void initFragment() {
        for (int i = 0; i < tvStepList.size(); i++) {
            tvStepList.get(i).setText(String.valueOf(i + 1));
        }
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        CreateBaseFragmnet baseFragment = new BaseInfoWithOnlyCreateStationFragment();
        fragmentList.add(baseFragment);
        llyt2.setVisibility(View.GONE);
        llyt3.setVisibility(View.GONE);
        fragmentList.add(new PriceSettingFragment());
        fragmentList.add(new OtherInfoFragment());

        // Slot 5 is the last visible step, so its right connector is made invisible while keeping
        // its space, and slot 6 is removed from the layout entirely.
        vStep5R.setVisibility(View.INVISIBLE);
        llyt6.setVisibility(View.GONE);

        for (int i = 0; i < fragmentList.size(); i++) {
            // After the activity is recreated, the FragmentManager already holds the earlier
            // instances under these tags; reusing them keeps a second copy from being added to
            // flyt_content.
            Fragment restored = fragmentManager.findFragmentByTag("create_step_" + i);
            if (restored instanceof CreateBaseFragmnet) {
                fragmentList.set(i, (CreateBaseFragmnet) restored);
            } else {
                fragmentManager.beginTransaction().add(R.id.flyt_content, fragmentList.get(i), "create_step_" + i).commit();
            }
        }
        // Showing step 0 hides the other steps and sets curPos, which is what enables preStep and
        // nextStep.
        switchFragment(0);
    }

    /**
     * 切换子fragment
     *
     * @param pos 要切换到的子fragment ID
     */
    private void switchFragment(int pos) {
        // Out-of-range positions are ignored; for example, Back at step 0 asks for -1 and nothing
        // changes.
        if (pos < 0 || pos > fragmentList.size() - 1) {
            return;
        }
        // Every fragment is hidden, each in its own transaction, and only the target is then
        // shown, so one step is visible regardless of what was showing before.
        for (Fragment fragment : fragmentList) {
            fragmentManager.beginTransaction().hide(fragment).commit();
        }
        curPos = pos;
        fragmentManager.beginTransaction().show(fragmentList.get(pos)).commit();
        //刷新底部两个按钮
        if (pos <= 0) {
            btnPre.setVisibility(View.GONE);
        } else if (pos >= fragmentList.size() - 1) {
            btnPre.setVisibility(View.VISIBLE);
            btnNext.setText(R.string.save);
        } else {
            btnPre.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
            btnNext.setText(R.string.next_step);
        }
        //刷新头部步骤指示图
        for (int i = 0; i < fragmentList.size(); i++) {
            if (i < pos) { //i为上一步
                vStepLList.get(i).setSelected(true);
                tvStepList.get(i).setSelected(true);
                vStepRList.get(i).setSelected(true);
                tvStepDescList.get(i).setSelected(true);
            } else if (i == pos) { //i为当前步骤
                vStepLList.get(i).setSelected(true);
                tvStepList.get(i).setSelected(true);
                vStepRList.get(i).setSelected(false);
                tvStepDescList.get(i).setSelected(true);
            } else { //i为未执行的步骤
                vStepLList.get(i).setSelected(false);
                tvStepList.get(i).setSelected(false);
                vStepRList.get(i).setSelected(false);
                tvStepDescList.get(i).setSelected(false);
            }
        }
    }

    /**
     * 显示加载对话框
     */
    public void showLoading() {
        // The dialog is created on first use and reused for later submissions.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoading() {
        // The dialog is created here too if none exists, so a call before any showLoading does not
        // hit a null reference.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.dismiss();
    }

}
