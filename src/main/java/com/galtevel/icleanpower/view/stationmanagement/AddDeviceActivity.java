/*
 * Shows an editable list of devices for a station and lets the user add to it or remove from it
 * before moving on. initView builds the list state: it attaches a one-button swipe menu whose
 * delete action removes a row from devs, seeds devs with two sample devices and binds
 * DevListAdapter, which reads devs directly for its count and row text. Tapping the right title
 * text opens ScanActivity for a result, and onActivityResult turns the returned extras into a new
 * Dev appended to devs. Each change is followed by notifyDataSetChanged so the list redraws, and
 * the next button opens CreateStationOkActivity and closes this screen.
 */
package com.galtevel.icleanpower.view.stationmanagement;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.view.BaseActivity;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加设备
 */
public class AddDeviceActivity extends BaseActivity implements View.OnClickListener {

    private Button btnNext;
    /**
     * Backing list shared by the adapter, the swipe-delete handler and onActivityResult; it is
     * created in initView, so those callbacks rely on initView having run.
     */
    private List<Dev> devs;
    private List<Dev> devsTemp;
    private SlideAndDragListView listView;
    private DevListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tv_left.setOnClickListener(this);
        tv_title.setText(R.string.equipment_connected_in);
        tv_right.setText(R.string.big_add);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(getResources().getColor(R.color.green));
        tv_right.setOnClickListener(this);

        listView = (SlideAndDragListView) findViewById(R.id.dev_listview);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);

        // One swipe menu for every row; its only item is the red delete button built below, which
        // reaches the click listener as buttonPosition 0 with direction -1.
        Menu menu = new Menu(true, true,0);

        MenuItem mFuncItem = new MenuItem.Builder().setDirection(-1)
                .setWidth(200)
                .setBackground(new ColorDrawable(Color.RED))
                .setText(getResources().getString(R.string.delete))
                .setTextColor(Color.WHITE)
                .setTextSize(20)
                .build();
        menu.addItem(mFuncItem);

        //添加菜单item点击事件
        listView.setMenu(menu);
        listView.setOnMenuItemClickListener(new SlideAndDragListView.OnMenuItemClickListener() {
            @Override
            public int onMenuItemClick(View view, int itemPosition, int buttonPosition, int direction) {
                // Only the delete button is handled: the row at itemPosition is removed from devs
                // and the adapter redraws, e.g. deleting position 0 with the two seeded devices
                // leaves only the second.
                if (direction == -1) {
                    switch (buttonPosition) {
                        case 0:
                            devs.remove(itemPosition);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                }
                return 0;
            }
        });

        devs = new ArrayList<>();
        devsTemp = new ArrayList<>();

        // Two sample devices fill the list so it is not empty on first display; scanned devices
        // are appended after them.
        Dev d1 = new Dev();
        d1.setDevEsn("EDG213235254NHFG");
        d1.setDevName("光伏电站组串式逆变器");
        d1.setDevNO("SUN2000_2.0");

        Dev d2 = new Dev();
        d2.setDevEsn("PNF213235254NHFG");
        d2.setDevName("天府电站组串式逆变器");
        d2.setDevNO("SUN2000_2.0.2");


        devs.add(d1);
        devs.add(d2);

        adapter = new DevListAdapter();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned Intent is treated as a scanned device, whatever requestCode or resultCode
        // are; a missing extra leaves that field null and its row text empty.
        if (data != null) {
            Dev d = new Dev();
            d.setDevName(data.getStringExtra("devName"));
            d.setDevEsn(data.getStringExtra("devEsn"));
            d.setDevNO(data.getStringExtra("devNo"));
            devs.add(d);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // The scanned device comes back through onActivityResult in the extras devName,
                // devEsn and devNo.
                SysUtils.startActivityForResult(this, ScanActivity.class);
                break;
            case R.id.btn_next:
                // The screen finishes after starting the confirmation screen, so Back from there
                // does not return to this list.
                SysUtils.startActivity(this, CreateStationOkActivity.class);
                finish();
                break;
        }
    }

    /**
     * Rows are read from the enclosing activity's devs by position; getItem and getItemId return
     * fixed placeholders, so row data is reached only through devs.
     */
    class DevListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return devs == null ? 0 : devs.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated once and its three TextViews cached in a ViewHolder tag; a
            // recycled row only fetches that tag before being refilled from devs at position i.
            ViewHolder vh = null;
            if(view == null) {
                view = LayoutInflater.from(AddDeviceActivity.this).inflate(R.layout.dev_item, null);
                vh = new ViewHolder();
                vh.devName = (TextView) view.findViewById(R.id.tv_dev_name);
                vh.devEsn = (TextView) view.findViewById(R.id.tv_dev_esn);
                vh.devNo = (TextView) view.findViewById(R.id.tv_dev_no);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            vh.devName.setText(devs.get(i).getDevName());
            vh.devEsn.setText(devs.get(i).getDevEsn());
            vh.devNo.setText(devs.get(i).getDevNO());

            return view;
        }

        class ViewHolder {
            TextView devName;
            TextView devEsn;
            TextView devNo;
        }
    }

    /**
     * Holds one device's name, model number and serial-style code, filled either by the seed data
     * or from scan result extras.
     */
    class Dev {
        String devName;
        String devNO;
        String devEsn;

        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }

        public String getDevEsn() {
            return devEsn;
        }

        public void setDevEsn(String devEsn) {
            this.devEsn = devEsn;
        }

        public String getDevNO() {
            return devNO;
        }

        public void setDevNO(String devNO) {
            this.devNO = devNO;
        }
    }
}
