/*
 * onResume reloads the list from SelectPntMode, and PntAdapter reads the pnts field directly, so
 * replacing it and calling notifyDataSetChanged redraws the rows. A tap keeps the row in selected,
 * shows the loading dialog and asks the server for the logger's state. The callback parses the int
 * in "data", and getDevBindStatus picks the path. selected is read again by the toasts and in
 * onActivityResult. There, a result carrying "sure" = true stores the logger's ESN and name in
 * LocalData before StationListActivity starts.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.logger104.database.PntConnectInfoItem;
import com.galtevel.icleanpower.logger104.utils.PntCommonCallback;
import com.galtevel.icleanpower.model.pnlogger.SelectPntMode;
import com.galtevel.icleanpower.model.pnlogger.StationOperator;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The loggers set up on this phone that are not bound to a plant yet. A tap asks the server for
 * the logger's state (/station/isDevBind): not in the system, already in a plant, or known and
 * waiting for a plant, in which case its devices are shown (SecondDeviceActivity) and, once
 * confirmed, the logger is bound in StationListActivity. A row's "PV" opens the PV capacities
 * saved on this phone for the logger (LocalPvActivity).
 */
public class SelectPntActivity extends BaseActivity implements ISelectPntView, AdapterView.OnItemClickListener {

    /**
     * Tags the SecondDeviceActivity request so that onActivityResult acts only on its answer.
     */
    private static final int REQUEST_CODE_SECOND_DEVICE = 1;

    private SelectPntMode mode = new SelectPntMode();
    private List<PntConnectInfoItem> pnts = new ArrayList<>();
    private PntAdapter adapter = new PntAdapter();
    private PntConnectInfoItem selected;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pnlogger_select_pnt;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.connect_station_title);
        ListView lvPnt = (ListView) findViewById(R.id.lv_pnt);
        lvPnt.setAdapter(adapter);
        lvPnt.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded each time the screen comes to the front, including on return from
        // the screens started here.
        showPntList(mode.getLocalPntList());
    }

    @Override
    public void showPntList(List<PntConnectInfoItem> locals) {
        // The list is replaced, not merged.
        pnts = locals;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Overwritten by each tap; the callbacks and onActivityResult use whichever row was tapped
        // last.
        selected = pnts.get(position);
        showDialog();
        mode.getDeviceStatus(selected.getDeviceESN(), new PntCommonCallback() {
            @Override
            protected void onError(Exception e) {
                // Every path of the callback closes the loading dialog first.
                dismissDialog();
                ToastUtil.showMessage(R.string.net_error);
            }

            @Override
            protected void onSuccess(String response) {
                dismissDialog();
                try {
                    // The body must be JSON with an int "data". A body without it, or one that is
                    // not JSON, throws JSONException and shows the bind status error toast.
                    getDevBindStatus(new JSONObject(response).getInt("data"));
                } catch (JSONException e) {
                    ToastUtil.showMessage(R.string.get_dev_bind_status_exception);
                }
            }

            @Override
            protected void onFail(int code, String message) {
                dismissDialog();
                ToastUtil.showMessage(message);
            }
        });
    }

    @Override
    public void getDevBindStatus(int status) {
        // NO_JOIN and JOIN_STATION stop here with a toast. Any other value, including one not
        // listed, opens the device list.
        switch (status) {
            case StationOperator.NO_JOIN:
                scStatusUnConnected();
                break;
            case StationOperator.JOIN_STATION:
                scStatusBinded();
                break;
            default:
                showSecondDev(selected);
                break;
        }
    }

    @Override
    public void scStatusUnConnected() {
        ToastUtil.showMessage(getString(R.string.pnt_not_exits) + getString(R.string.esn_num_is) + selected.getDeviceESN());
    }

    @Override
    public void scStatusBinded() {
        ToastUtil.showMessage(getString(R.string.pnt_connected_station) + getString(R.string.esn_num_is) + selected.getDeviceESN());
    }

    @Override
    public void showSecondDev(PntConnectInfoItem itemBean) {
        Intent intent = new Intent(this, SecondDeviceActivity.class);
        intent.putExtra("esn", itemBean.getDeviceESN());
        startActivityForResult(intent, REQUEST_CODE_SECOND_DEVICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when SecondDeviceActivity ends without a result, and a missing "sure"
        // counts as false. Only a confirmed device list therefore leads on to binding.
        if (requestCode == REQUEST_CODE_SECOND_DEVICE && data != null && data.getBooleanExtra("sure", false)) {
            // StationListActivity binds whatever ESN is in LocalData, so it is stored before that
            // screen starts.
            LocalData.getInstance().setEsn(selected.getDeviceESN());
            LocalData.getInstance().setDvName(selected.getDeviceName());
            startActivity(new Intent(this, StationListActivity.class));
        }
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

    @Override
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private class PntAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pnts.size();
        }

        @Override
        public Object getItem(int position) {
            return pnts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused; only a new one is inflated.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_pnlogger_select_pnt, parent, false);
            }
            final PntConnectInfoItem item = pnts.get(position);
            ((TextView) convertView.findViewById(R.id.tv_pnt_name)).setText(item.getDeviceName());
            ((TextView) convertView.findViewById(R.id.tv_pnt_esn)).setText(item.getDeviceESN());
            // The listener is set again on every bind, so a reused row opens the PV screen for the
            // logger it now shows, not the one it showed before.
            convertView.findViewById(R.id.tv_pnt_pv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This replaces the ESN in LocalData before the PV screen starts.
                    LocalData.getInstance().setEsn(item.getDeviceESN());
                    startActivity(new Intent(SelectPntActivity.this, LocalPvActivity.class));
                }
            });
            return convertView;
        }
    }
}
