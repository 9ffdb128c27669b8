/*
 * Lets the user tick inverters, stations or domains in a checkable tree and returns the ticked set
 * to the caller. initView reads the incoming device list from the intent, shows a loading dialog
 * and builds an InverterTreeAdapter on a worker thread. The adapter's constructor calls back into
 * allNodeOkCallBack, which attaches the adapter to the list on the UI thread. Each bound row
 * reports the adapter's device list back through onTreeNodeChoose, and the confirm button sends
 * that list back as the activity result.
 */
package com.galtevel.icleanpower.view.report;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.report.RmListUserDevice;
import com.galtevel.icleanpower.bean.report.RmUserDevice;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.List;

public class InverterSelectActivity extends BaseActivity implements InverterTreeAdapter.AllNodeOKCallBack,InverterTreeAdapter.OnTreeNodeChooseListener, View.OnClickListener {
    private ListView lvStationList;
    private LoadingDialog loadingDialog;
    private InverterTreeAdapter mAdapter;
    private Button mButton1;
    private Button mButton2;
    /**
     * The empty default is replaced in initView by the "rmListUserDevice" extra, which is null
     * when the extra is absent.
     */
    private RmListUserDevice rmListUserDevice = new RmListUserDevice();

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void initView() {

        lvStationList = (ListView) findViewById(R.id.defect_station_list);
        mButton1 = (Button) findViewById(R.id.button1);
        mButton2 = (Button) findViewById(R.id.button2);
        mButton1.setOnClickListener(this);
        mButton2.setOnClickListener(this);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InverterSelectActivity.this.finish();
            }
        });
        tv_title.setText(getString(R.string.choose_inverter));

        Intent intent = getIntent();
        if (intent != null) {
            rmListUserDevice = (RmListUserDevice) intent.getSerializableExtra("rmListUserDevice");
        }
        // The dialog opened here is closed either in setData's else branch or in allNodeOkCallBack
        // once the adapter has been built.
        showLoading();
        setData();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setData() {
        // With no list to show, the tree is never built and only the loading dialog is closed.
        if (rmListUserDevice != null && rmListUserDevice.getRmUserDevices() != null) {
            // Build the tree off the UI thread; the adapter reports back through allNodeOkCallBack
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The adapter's constructor itself calls allNodeOkCallBack, so posting
                        // setAdapter to the UI thread happens from inside this line, before the
                        // listener on the next line is assigned.
                        mAdapter = new InverterTreeAdapter<>(lvStationList, InverterSelectActivity.this, rmListUserDevice.getRmUserDevices(), 0);
                        mAdapter.setOnTreedNodeChooseListener(InverterSelectActivity.this);
                    } catch (IllegalAccessException e) {
                        Log.d("InverterSelectActivity", "" + e);
                    }
                }
            }).start();
        } else {
            dismissLoading();
        }
    }

    @Override
    public void onTreeNodeChoose(List<RmUserDevice> rms) {
        // The adapter sends its full backing list, including the choice flags, each time a row is
        // bound, so this always holds the latest ticks.
        rmListUserDevice.setRmUserDevices(rms);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                finish();
                break;
            case R.id.button2:
                // Returns the list with its choice flags under the same key it was received with,
                // while button1 closes without setting a result.
                Intent intent = new Intent();
                intent.putExtra("rmListUserDevice", rmListUserDevice);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_res_domain_select;
    }

    @Override
    public void allNodeOkCallBack() {
        // This callback comes from the worker thread that runs the adapter constructor, so the
        // dialog and ListView work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                lvStationList.setAdapter(mAdapter);
            }
        });
    }
    /**
     * The dialog is created lazily and kept, so repeated show and dismiss calls reuse one
     * instance.
     */
    public  void showLoading(){
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }
    /**
     * Creating the dialog here too lets dismissLoading run safely even when showLoading never has.
     */
    public  void dismissLoading(){
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.dismiss();
    }
}
