/*
 * Builds the row from item_pnlogger_second_info and fills it either from a proposed type and
 * address or from an existing SecondLineDevice. getData() turns the fields back into a
 * SecondLineDevice. signPointFlag and protocolCode are shown in no field; they are kept in the
 * view and set by setSignPoint, the device initData or the setters. The delete, slide and check
 * listeners are handed in by the owner and attached to the inner views.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.pnlogger.SignPointInfo;
import com.galtevel.icleanpower.logger104.bean.SecondLineDevice;

import java.util.List;

/**
 * One row of SecondActivity: a device below the logger with its name, ESN (typed or scanned),
 * Modbus address, device type (sign point, picked in PntDeviceTypeSelectActivity) and connection
 * port. The row slides left to show its delete button, and shows a check box in batch delete
 * mode. Scan and device type clicks go to the context, which is an
 * OnSecondInfoViewItemClickListener, with the row's index in its parent.
 * <p>
 * getData() reads the row back; unfilled values are Integer.MIN_VALUE (address),
 * Long.MIN_VALUE (type) and -128 (port).
 */
public class SecondInfoView extends LinearLayout implements View.OnClickListener {

    public EditText etDevName;
    public EditText editESN;
    public EditText editAddr;
    public TextView tvDevType;
    public Spinner spConnPort;
    private CheckBox cbBatchDel;
    private TextView tvDelete;
    private SlideDeleteView slideDeleteView;

    /**
     * Stays Long.MIN_VALUE until a type is set, and getData passes that value on.
     */
    private long signPointFlag = Long.MIN_VALUE;
    /**
     * Null until set; getData then sends protocol type 0.
     */
    private String protocolCode;

    public SecondInfoView(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this row and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.item_pnlogger_second_info, this, true);
        slideDeleteView = (SlideDeleteView) findViewById(R.id.sdv_second_info);
        cbBatchDel = (CheckBox) findViewById(R.id.cb_batch_del);
        etDevName = (EditText) findViewById(R.id.et_dev_name);
        editESN = (EditText) findViewById(R.id.et_esn);
        editAddr = (EditText) findViewById(R.id.et_modbus_addr);
        tvDevType = (TextView) findViewById(R.id.tv_dev_type);
        spConnPort = (Spinner) findViewById(R.id.sp_conn_port);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        ImageView ivScan = (ImageView) findViewById(R.id.iv_scan);

        // Spinner positions are zero-based while the connection port numbers are one-based:
        // position 0 stands for port 1.
        ArrayAdapter<String> portAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.pnt_conn_port));
        portAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spConnPort.setAdapter(portAdapter);

        ivScan.setOnClickListener(this);
        tvDevType.setOnClickListener(this);
        // The delete button carries its row in its tag, so one shared delete listener can tell
        // which row was tapped.
        tvDelete.setTag(this);
    }

    /**
     * A new row: the device type (may be null) and the proposed Modbus address.
     */
    public void initData(SignPointInfo signPointInfo, int modbusAddr) {
        setSignPoint(signPointInfo);
        // Integer.MIN_VALUE means no address is proposed, and the field stays empty.
        if (modbusAddr != Integer.MIN_VALUE) {
            editAddr.setText(String.valueOf(modbusAddr));
        }
    }

    /**
     * A row for a device the logger already has; its type is looked up among the device types.
     */
    public void initData(List<SignPointInfo> signPointInfos, SecondLineDevice device) {
        etDevName.setText(device.getDeviceName() == null ? "" : device.getDeviceName());
        editESN.setText(device.getDeviceESN());
        editAddr.setText(String.valueOf(device.getModbusAddr()));
        // These are set from the device first, so its flag and protocol remain even when no listed
        // type has its id. A match then overwrites protocolCode with that type's own code.
        signPointFlag = device.getSignPointFlag();
        protocolCode = String.valueOf(device.getProtocolType());
        if (signPointInfos != null) {
            for (SignPointInfo signPointInfo : signPointInfos) {
                if (signPointInfo.getId() == device.getSignPointFlag()) {
                    setSignPoint(signPointInfo);
                    break;
                }
            }
        }
        // Example: connPort 3 selects position 2. A value of 0, or a port past the end of the
        // list, leaves the spinner's current selection.
        int port = device.getConnPort() - 1;
        if (port >= 0 && port < spConnPort.getCount()) {
            spConnPort.setSelection(port);
        }
    }

    private void setSignPoint(SignPointInfo signPointInfo) {
        if (signPointInfo != null) {
            tvDevType.setText(signPointInfo.getCode());
            signPointFlag = signPointInfo.getId();
            protocolCode = signPointInfo.getProtocolCode();
        }
    }

    public SecondLineDevice getData() {
        int modbusAddr = Integer.MIN_VALUE;
        try {
            // "12" gives 12. An empty or non-numeric field gives Integer.MIN_VALUE.
            modbusAddr = Integer.parseInt(editAddr.getText().toString().trim());
        } catch (NumberFormatException e) {
            modbusAddr = Integer.MIN_VALUE;
        }
        int portPos = spConnPort.getSelectedItemPosition();
        // Position 0 gives port 1. With nothing selected the position is -1, and -128 is sent.
        byte connPort = portPos < 0 ? -128 : (byte) (portPos + 1);
        byte protocolType = 0;
        try {
            // A null code, non-numeric text, or a value outside -128..127 throws
            // NumberFormatException, and 0 is used instead.
            protocolType = Byte.parseByte(protocolCode);
        } catch (NumberFormatException e) {
            protocolType = 0;
        }
        return new SecondLineDevice(modbusAddr, editESN.getText().toString().trim(), signPointFlag,
                connPort, protocolType, etDevName.getText().toString().trim());
    }

    public EditText getEditAddr() {
        return editAddr;
    }

    public void setSignPointFlag(long signPointFlag) {
        this.signPointFlag = signPointFlag;
    }

    public void setProtocolCode(String protocolCode) {
        this.protocolCode = protocolCode;
    }

    public void setOnDeleteClickListener(View.OnClickListener listener) {
        tvDelete.setOnClickListener(listener);
    }

    public void setOnSlideStateChangeListener(SlideDeleteView.OnSlideStateChangeListener listener) {
        slideDeleteView.setOnSlideDeleteListener(listener);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        cbBatchDel.setOnCheckedChangeListener(listener);
    }

    public void setShowBatchDelCheckBox(boolean isShow) {
        cbBatchDel.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setSelectDelCheckBox(boolean selected) {
        cbBatchDel.setChecked(selected);
    }

    public boolean isDelStatus() {
        // A box that is checked but hidden does not mark the row for deletion.
        return cbBatchDel.getVisibility() == View.VISIBLE && cbBatchDel.isChecked();
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when the context does not implement the listener or the row is not
        // attached to a parent.
        if (!(getContext() instanceof OnSecondInfoViewItemClickListener) || getParent() == null) {
            return;
        }
        OnSecondInfoViewItemClickListener listener = (OnSecondInfoViewItemClickListener) getContext();
        ViewGroup parent = (ViewGroup) getParent();
        // The index is the row's place among all of the parent's children.
        int position = parent.indexOfChild(this);
        switch (v.getId()) {
            case R.id.iv_scan:
                listener.onItemScanClick(parent, this, v, position);
                break;
            case R.id.tv_dev_type:
                listener.onItemDevTypeClick(parent, this, v, position);
                break;
            default:
                break;
        }
    }
}
