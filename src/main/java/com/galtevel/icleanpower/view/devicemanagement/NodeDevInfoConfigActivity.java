/*
 * Shows and edits the radio parameters of one device, whose id comes from the "devId" extra, and
 * sends reset and search commands for it. Each action builds a LoraParam with that single id,
 * serializes it with Gson, shows the loading dialog and calls one presenter method; getData or
 * getDataFail dismisses the dialog. A NodeDevEntity reply fills the seven EditTexts, while a
 * ResultInfo reply only produces a toast. isEdit drives setViewEdit, which swaps the two bottom
 * menus and enables or disables all the fields together.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.device.LoraParam;
import com.galtevel.icleanpower.bean.device.NodeDevEntity;
import com.galtevel.icleanpower.presenter.devicemanagement.LoraNodePresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备设置
 */
public class NodeDevInfoConfigActivity extends BaseActivity<LoraNodePresenter> implements View.OnClickListener, INodeView {
    private FrameLayout flReset;
    private FrameLayout flSearchAndStart;
    private LoadingDialog loadingDialog;
    private String devId;
    private LinearLayout llFirstMenu;
    private LinearLayout llSecondMenu;
    private TextView tvCancle;
    private TextView tvConfirm;
    /**
     * False means the read-only view with the first menu; the fields start disabled because
     * initView applies this value.
     */
    private boolean isEdit = false;
    private EditText etFrequencyNumber;
    private EditText etSpreadFactor;
    private EditText etBandwidth;
    private EditText etCodingRate;
    private EditText etAddr;
    private EditText etBaudRate;
    private EditText etMode;
    private ImageView nodeAdd;
    private ImageView nodeDelete;
    /**
     * Offsets for the menu slide animation, measured from llFirstMenu once it has a nonzero
     * height; 0 means not measured yet, and then no animation runs.
     */
    private float start;
    private float end;
    private LinearLayout llMenu;

    @Override
    protected LoraNodePresenter setPresenter() {
        return new LoraNodePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // devId must be set before getDevParam, which parses it with Long.valueOf and throws
        // NumberFormatException on a missing or non-numeric value; the same parse runs in every
        // request method.
        if (getIntent() != null) {
            devId = getIntent().getStringExtra("devId");
        }

        super.onCreate(savedInstanceState);

        // Loads the current parameters as soon as the screen opens.
        getDevParam();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_node_dev_info_config;
    }

    @Override
    protected void initView() {
        tv_title.setText("设置");

        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("编辑");
        tv_right.setOnClickListener(this);


        llFirstMenu = (LinearLayout) findViewById(R.id.ll_first_menu);


        llSecondMenu = (LinearLayout) findViewById(R.id.ll_second_menu);
        etFrequencyNumber = (EditText) findViewById(R.id.et_frequency_number);

        etSpreadFactor = (EditText) findViewById(R.id.et_spread_factor);
        etBandwidth = (EditText) findViewById(R.id.et_bandwidth);
        etCodingRate = (EditText) findViewById(R.id.et_coding_rate);
        etAddr = (EditText) findViewById(R.id.et_addr);
        etBaudRate = (EditText) findViewById(R.id.et_baud_rate);
        etMode = (EditText) findViewById(R.id.et_mode);


        tvCancle = (TextView) findViewById(R.id.tv_cancle);
        tvCancle.setOnClickListener(this);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        flReset = (FrameLayout) findViewById(R.id.fl_reset);
        flReset.setOnClickListener(this);
        flSearchAndStart = (FrameLayout) findViewById(R.id.fl_search_and_start);
        flSearchAndStart.setOnClickListener(this);

        // Applies the initial read-only state; the layout may not be measured yet at this point,
        // in which case setViewEdit skips the animation.
        setViewEdit(isEdit);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_reset:
                resetDev();
                break;
            case R.id.fl_search_and_start:
                goSearchDev();
                break;
            case R.id.tv_cancle:
                // Cancel only leaves edit mode; typed values stay in the fields and are not
                // reloaded.
                isEdit = false;
                setViewEdit(isEdit);
                break;
            case R.id.tv_right:
                // The title button toggles, so it can both enter and leave edit mode.
                isEdit = !isEdit;
                setViewEdit(isEdit);
                break;
            case R.id.tv_confirm:
                // Saving does not leave edit mode; the result arrives in getData as a ResultInfo.
                saveDevParam();
                break;
            default:
                break;
        }

    }

    /**
     * 获取基础信息
     */
    private void getDevParam() {
        showLoadingDialog();
        LoraParam loraParam = new LoraParam();
        List<Long> devIds = new ArrayList<>();
        devIds.add(Long.valueOf(devId));
        loraParam.setDevId(devIds);
        Gson gson = new Gson();
        presenter.getLoraDevParam(gson.toJson(loraParam));
    }

    private void saveDevParam() {
        showLoadingDialog();
        LoraParam loraParam = new LoraParam();
        List<Long> devIds = new ArrayList<>();
        devIds.add(Long.valueOf(devId));
        loraParam.setDevId(devIds);
        // ParamSet is an inner class, so it is created through this LoraParam instance.
        LoraParam.ParamSet paramSet = loraParam.new ParamSet();
        // Field text is sent as it stands, with no checks here; empty fields go out as empty
        // strings.
        paramSet.setAddress(etAddr.getText().toString());
        paramSet.setBandNumber(etFrequencyNumber.getText().toString());
        paramSet.setBandWidth(etBandwidth.getText().toString());
        paramSet.setBaudRate(etBaudRate.getText().toString());
        paramSet.setCodingRate(etCodingRate.getText().toString());
        paramSet.setExpandFactor(etSpreadFactor.getText().toString());
        paramSet.setPattern(etMode.getText().toString());
        loraParam.setParamSet(paramSet);
        Gson gson = new Gson();
        presenter.setLoraDevParam(gson.toJson(loraParam));
    }

    /**
     * 重置设备
     */
    private void resetDev() {
        showLoadingDialog();
        LoraParam loraParam = new LoraParam();
        List<Long> devIds = new ArrayList<>();
        devIds.add(Long.valueOf(devId));
        loraParam.setDevId(devIds);
        Gson gson = new Gson();
        presenter.loraDevReset(gson.toJson(loraParam));
    }

    /**
     * 要求终端去搜索一次节点
     */
    private void goSearchDev() {
        showLoadingDialog();
        LoraParam loraParam = new LoraParam();
        List<Long> devIds = new ArrayList<>();
        devIds.add(Long.valueOf(devId));
        loraParam.setDevId(devIds);
        Gson gson = new Gson();
        presenter.loraDevGoSearch(gson.toJson(loraParam));
    }


    private void setViewEdit(boolean isEdit) {
        // Measured only once the menu has a height. For example, top 1500 and height 150 give
        // start 1650 and end 1500, and the newly shown menu animates translationY from 1650 to
        // 1500.
        if (start == 0 && llFirstMenu.getHeight() != 0) {
            start = llFirstMenu.getTop() + llFirstMenu.getHeight();
            end = llFirstMenu.getTop();
        }
        if (isEdit) {
            // In edit mode the title button shows no text but keeps its click listener.
            tv_right.setText("");
            llFirstMenu.setVisibility(View.GONE);
            llSecondMenu.setVisibility(View.VISIBLE);
            if (start != 0) {
                ObjectAnimator animUp = ObjectAnimator.ofFloat(llSecondMenu, "translationY", start, end);
                animUp.start();
            }
        } else {
            tv_right.setText("编辑");
            llFirstMenu.setVisibility(View.VISIBLE);
            llSecondMenu.setVisibility(View.GONE);
            if (start != 0) {
                ObjectAnimator animUp = ObjectAnimator.ofFloat(llFirstMenu, "translationY", start, end);
                animUp.start();
            }
        }
        // All seven fields follow the same flag, so they are editable only in edit mode.
        etFrequencyNumber.setEnabled(isEdit);
        etSpreadFactor.setEnabled(isEdit);
        etBandwidth.setEnabled(isEdit);
        etCodingRate.setEnabled(isEdit);
        etAddr.setEnabled(isEdit);
        etBaudRate.setEnabled(isEdit);
        etMode.setEnabled(isEdit);
    }

    @Override
    public void getData(BaseEntity data) {
        dismissLoadingDialog();
        if (data == null) {
            return;
        }
        if (data instanceof ResultInfo) {
            ResultInfo temp = (ResultInfo) data;
            // Success only shows a toast; parameters are not fetched again after save, reset or
            // search.
            if (temp.isSuccess()) {
                ToastUtil.showMessage("操作成功");
            } else {
                // A failure whose data1 is "time" shows a message that the previous operation must
                // be more than 15 minutes ago; any other failure shows a generic message.
                if (!TextUtils.isEmpty(temp.getData1()) && temp.getData1().equals("time")) {
                    ToastUtil.showMessage("离上次操作时间必须超过15分钟!");
                } else {
                    ToastUtil.showMessage("操作失败");
                }
            }
        } else if (data instanceof NodeDevEntity) {
            // The actual values sit in the nested entity; a null one leaves the fields unchanged.
            NodeDevEntity nodeDevEntity = ((NodeDevEntity) data).getNodeDevEntity();
            if (nodeDevEntity != null) {
                setDevData(nodeDevEntity);
            }
        }
    }

    private void setDevData(NodeDevEntity nodeDevEntity) {
        // Overwrites whatever is in the fields, including unsaved edits.
        etMode.setText(nodeDevEntity.getPattern());
        etFrequencyNumber.setText(nodeDevEntity.getBandNumber());
        etSpreadFactor.setText(nodeDevEntity.getExpandFactor());
        etBandwidth.setText(nodeDevEntity.getBandWidth());
        etCodingRate.setText(nodeDevEntity.getCodingRate());
        etAddr.setText(nodeDevEntity.getAddress());
        etBaudRate.setText(nodeDevEntity.getBaudRate());
    }

    @Override
    public void getDataFail(String error) {
        dismissLoadingDialog();
    }

    private void showLoadingDialog() {
        // Created lazily on first use and reused for all requests.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
