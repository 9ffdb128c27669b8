/*
 * initView shows the loading dialog and asks StationListPresenter for the plants, and
 * nofifyDataChange puts their names in the list. A tap keeps the plant in selectedStation and goes
 * through presenter.onItemClick to itemClick. Confirming there sends the binding request with the
 * ESN from LocalData and the plant's code. The answer arrives through connectSuccess, connectFail
 * or toastFail. connectSuccess sets isBound, and from then on dismissDialog also finishes the
 * screen.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.pnlogger.PntStation;
import com.galtevel.icleanpower.logger104.database.PntConnectDao;
import com.galtevel.icleanpower.logger104.database.PntConnectInfoItem;
import com.galtevel.icleanpower.presenter.pnlogger.StationListPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Binds the logger in hand (LocalData esn) to one of the user's plants: lists the plants, and a
 * confirmed tap binds the logger to it (/station/bindDevByCollectorEsns). Once bound, the logger
 * is marked bound on this phone and the PV capacities gathered by PVSettingActivity are sent.
 * A plant that is not there yet can be created from here (CreateStationActivity).
 */
public class StationListActivity extends BaseActivity<StationListPresenter> implements IStationListView, AdapterView.OnItemClickListener {

    private ListView lvStation;
    private List<PntStation> stations = new ArrayList<>();
    private PntStation selectedStation;
    private LoadingDialog loadingDialog;
    /**
     * False until connectSuccess. It decides whether dismissDialog also closes the screen.
     */
    private boolean isBound;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pnlogger_station_list;
    }

    @Override
    protected StationListPresenter setPresenter() {
        return new StationListPresenter();
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.connect_station_title);
        tv_right.setText(R.string.create_station_title);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StationListActivity.this, CreateStationActivity.class));
            }
        });
        lvStation = (ListView) findViewById(R.id.lv_station);
        lvStation.setOnItemClickListener(this);
        // Closed when the list arrives in nofifyDataChange, or in toastFail.
        showDialog();
        presenter.refreshListData();
    }

    /**
     * Back from creating a plant: the list is asked for again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs whenever the stopped screen comes back, so the list is fetched again in
        // every such case.
        presenter.refreshListData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // stations and the adapter's names share their order, so the tapped position picks the
        // matching plant.
        selectedStation = stations.get(position);
        presenter.onItemClick();
    }

    @Override
    public void itemClick() {
        DialogUtil.showChooseDialog(this, "", getString(R.string.sure_pnlogger_connect_station) + " " + selectedStation.getStationName(),
                getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                        // The dialog shown here is closed by connectSuccess, connectFail or
                        // toastFail, each of which calls dismissDialog.
                        presenter.connectPnt(Collections.singletonList(LocalData.getInstance().getEsn()), selectedStation.getStationCode());
                    }
                });
    }

    @Override
    public void nofifyDataChange(List<PntStation> list) {
        dismissDialog();
        // The list is replaced together with the adapter, so positions match the new rows.
        stations = list;
        List<String> names = new ArrayList<>();
        for (PntStation station : list) {
            names.add(station.getStationName());
        }
        lvStation.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void connectSuccess() {
        isBound = true;
        String esn = LocalData.getInstance().getEsn();
        // The stored text is LocalData's ip and login name joined by "::", as in
        // "<ip>::<loginName>".
        PntConnectDao.getInstance().updateConnectStatus(esn, PntConnectInfoItem.STATUS_CONNECTED,
                LocalData.getInstance().getIp() + "::" + LocalData.getInstance().getLoginName());
        ToastUtil.showMessage(R.string.request_success);
        // isBound is already true, so the dismissDialog right after this call finishes the screen.
        presenter.queryDevBindStatus(Collections.singletonList(esn));
        dismissDialog();
    }

    @Override
    public void connectFail() {
        dismissDialog();
        ToastUtil.showMessage(R.string.operation_failed);
    }

    @Override
    public void toastFail(String message) {
        dismissDialog();
        ToastUtil.showMessage(message);
    }

    @Override
    public void bindStatus(String esn, String message) {
        // The message is only toasted; the screen is not changed.
        ToastUtil.showMessage(message);
    }

    @Override
    public void bindError(String esn, String message) {
        ToastUtil.showMessage(message);
    }

    @Override
    public void setNameFail(String esn, String message) {
        ToastUtil.showMessage(message);
    }

    @Override
    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Also closes the screen once the logger is bound (the PV capacities go on being sent).
     */
    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Once bound, every dismiss finishes the screen, including any that comes from a later
        // callback.
        if (isBound) {
            finish();
        }
    }
}
