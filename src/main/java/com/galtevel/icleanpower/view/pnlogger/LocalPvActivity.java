/*
 * Shows the PV values stored for the current logger in a grid of labelled cells. initView looks up
 * saved connection records by the ESN and by an "ip::loginName" key, both taken from LocalData. It
 * splits each record's pvInfo on "|" and gives the grid a new GridAdapter holding those values. Of
 * the IPvDataView callbacks, only messages, success and failure do anything.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.pnlogger.PntGetSecondName;
import com.galtevel.icleanpower.logger104.database.PntConnectDao;
import com.galtevel.icleanpower.logger104.database.PntConnectInfoItem;
import com.galtevel.icleanpower.presenter.pnlogger.LocalPVPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalPvActivity extends BaseActivity<LocalPVPresenter> implements IPvDataView{
    private TextView tvDevName;
    private GridView pvContainer;
    private GridAdapter gridAdapter;

    private PntConnectDao dao;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected LocalPVPresenter setPresenter() {
        return new LocalPVPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_pv;
    }

    @Override
    protected void initView() {

        tvDevName = (TextView)findViewById(R.id.tv_dev_name);
        pvContainer = (GridView)findViewById(R.id.pv_container);
        gridAdapter = new GridAdapter();
        pvContainer.setAdapter(gridAdapter);
        dao = PntConnectDao.getInstance();
        // The second key joins the IP and the login name with "::", so the lookup depends on both
        // the logger and the user.
        ArrayList<PntConnectInfoItem> pntConnectInfoItems = dao.queryDeviceByPntESN(
                LocalData.getInstance().getEsn(),
                LocalData.getInstance().getIp() + "::" + LocalData.getInstance().getLoginName());
        for (int i = 0; i < pntConnectInfoItems.size(); i++) {
            String pvInfo = pntConnectInfoItems.get(i).getPvInfo();
            if (!TextUtils.isEmpty(pvInfo)) {
                // split drops trailing empty pieces, so "12.3||7|" gives "12.3", "" and "7", which
                // fill three cells.
                List<String> pvList = Arrays.asList(pvInfo.split("\\|"));
                GridAdapter gridAdapter1 = new GridAdapter();
                gridAdapter1.setData(pvList);
                // Each record with PV data replaces the grid's adapter, so the last such record is
                // the one left on screen.
                pvContainer.setAdapter(gridAdapter1);
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void toastMsg(String msg) {
        ToastUtil.showMessage(msg);
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void setPvData(List<String> data) {

    }

    @Override
    public void success() {
        // A successful presenter result closes the screen.
        finish();
    }

    @Override
    public void fail() {
       ToastUtil.showMessage(getString(R.string.pv_cfg_fail));
    }
    @Override
    public void getSecondName(PntGetSecondName pntGetSecondName) {

    }

    /**
     * 面板适配器类
     */
    private class GridAdapter extends BaseAdapter {
        List<String> data;

        /**
         * Passing null empties the grid. Otherwise the items are copied into the adapter's own
         * list, so later changes to the caller's list do not reach it.
         */
        public void setData(List<String> list){
            if(list == null){
                this.data = null;
                notifyDataSetChanged();
                return;
            }

            if(this.data == null){
                this.data = new ArrayList<>();
            }
            this.data.clear();
            this.data.addAll(list);
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // Reports zero rows while no data is set, so getView is not called with null data.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled views reuse the ViewHolder stored as their tag, so findViewById runs only
            // when a cell is first inflated.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(LocalPvActivity.this).inflate(R.layout.pnt_pv_item, null, false);
                holder.name = (TextView) convertView.findViewById(R.id.pv_name);
                holder.value = (TextView) convertView.findViewById(R.id.pv_value);
                holder.value.setEnabled(false);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            String value = data.get(position);
            // Labels are 1-based: position 0 shows PV1.
            holder.name.setText("PV" + (position + 1));
            // Empty entries show the label with a blank value.
            if(TextUtils.isEmpty(value)){
                holder.value.setText("");
                return convertView;
            }
            holder.value.setText(value);
            return convertView;
        }
        private class ViewHolder {
            public TextView name;
            public TextView value;
        }
    }
}
