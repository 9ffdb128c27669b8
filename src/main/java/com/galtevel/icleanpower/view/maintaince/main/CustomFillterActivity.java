/*
 * Lists the saved filters of one list type and turns a choice into an action. initView reads the
 * type, wires the title bar, the two-item slide menu and the row taps, and installs the adapter.
 * onResume then calls showFillters, which refills the shared fillterMsgs list from FillterMsgDao
 * and refreshes the count, the empty view and the adapter. The adapter and both listeners read
 * fillterMsgs by position, so they always see the last reload. Applying, editing, creating and
 * going back each end with finish(); deleting keeps the screen open.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.FillterMsg;
import com.galtevel.icleanpower.database.FillterMsgDao;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.maintaince.monitor.MonitorActivityNew;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义筛选条件: the alarm filters that the user saved (FillterMsgDao) for one list, named by the
 * "TYPE" extra (NewDeviceWarnFragment or RealTimeAlarmFragment). Tapping a filter applies it: it is
 * broadcast as MonitorActivityNew.ACTION_FILLTER_MSG and the screen closes. A row slides aside to
 * edit or delete it. "Create new one" opens the filter form of that list (DevAlarmFillterActivity or
 * RealTimeAlarmFillterActivity), which saves or applies the filter and comes back here on "back".
 */
public class CustomFillterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The list type from the "TYPE" extra; it keys the DAO query and picks the form in formIntent.
     */
    private String type;
    private FillterMsgDao fillterMsgDao;
    /**
     * Filled in place by showFillters; the adapter and both listeners index into this same object.
     */
    private List<FillterMsg> fillterMsgs = new ArrayList<>();
    private SlideAndDragListView listView;
    private View llNoFillter;
    private TextView fillterNum;
    private FillterAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_fillter;
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("TYPE");
        fillterMsgDao = new FillterMsgDao(this);
        tv_title.setText(getString(R.string.custom_filter_condition));
        tv_right.setText(getString(R.string.create_new_one));
        tv_right.setOnClickListener(this);
        tv_left.setOnClickListener(this);
        listView = (SlideAndDragListView) findViewById(R.id.listview);
        llNoFillter = findViewById(R.id.ll_no_fillter);
        fillterNum = (TextView) findViewById(R.id.fillter_num);
        Menu menu = new Menu(true, true, 0);
        // Added first, so it arrives as itemPosition 0 in the menu listener; the delete item below
        // is position 1.
        menu.addItem(new MenuItem.Builder().setDirection(-1).setWidth(200)
                .setBackground(new ColorDrawable(Color.GRAY))
                .setText(getString(R.string.maint_edit)).setTextColor(Color.WHITE).setTextSize(20).build());
        menu.addItem(new MenuItem.Builder().setDirection(-1).setWidth(200)
                .setBackground(new ColorDrawable(Color.RED))
                .setText(getString(R.string.delete)).setTextColor(Color.WHITE).setTextSize(20).build());
        listView.setMenu(menu);
        listView.setOnMenuItemClickListener(new SlideAndDragListView.OnMenuItemClickListener() {
            @Override
            public int onMenuItemClick(View view, int position, int itemPosition, int direction) {
                FillterMsg msg = fillterMsgs.get(position);
                // itemPosition 0 is edit: the form opens with the chosen filter under "fillter"
                // plus the type, and this screen closes. Any other item deletes the filter by its
                // id and reloads the list in place.
                if (itemPosition == 0) {
                    startActivity(formIntent().putExtra("fillter", msg));
                    finish();
                } else {
                    fillterMsgDao.deleteMsgById(msg.getId());
                    showFillters();
                }
                return 0;
            }
        });
        listView.setOnListItemClickListener(new SlideAndDragListView.OnListItemClickListener() {
            @Override
            public void onListItemClick(View v, int position) {
                // Applying a filter hands the whole FillterMsg to whoever listens for this action,
                // then closes.
                Intent intent = new Intent(MonitorActivityNew.ACTION_FILLTER_MSG);
                intent.putExtra("fillter", fillterMsgs.get(position));
                sendBroadcast(intent);
                finish();
            }
        });
        adapter = new FillterAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rereads the list each time the screen comes to the front. It needs
        // initView to have set the adapter and views first.
        showFillters();
    }

    private void showFillters() {
        fillterMsgs.clear();
        // The user id becomes a string by concatenation; only filters of this user and this type
        // come back.
        fillterMsgs.addAll(fillterMsgDao.queryMsg(LocalData.getInstance().getUserId() + "", type));
        fillterNum.setText("" + fillterMsgs.size());
        // With no filters the list is hidden, the placeholder is shown and the count reads "0".
        listView.setVisibility(fillterMsgs.isEmpty() ? View.GONE : View.VISIBLE);
        llNoFillter.setVisibility(fillterMsgs.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * The filter form of this list, told the list type.
     */
    private Intent formIntent() {
        // Only a type equal to RealTimeAlarmFragment.TYPE gets the real-time form; every other
        // type gets DevAlarmFillterActivity.
        Class<?> form = RealTimeAlarmFragment.TYPE.equals(type) ? RealTimeAlarmFillterActivity.class : DevAlarmFillterActivity.class;
        return new Intent(this, form).putExtra("TYPE", type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // Create opens the form with no "fillter" extra, unlike edit.
                startActivity(formIntent());
                finish();
                break;
        }
    }

    /**
     * The conditions of a filter in one line: its station, device and alarm names.
     */
    private static String describe(FillterMsg msg) {
        StringBuilder text = new StringBuilder();
        // Empty or null parts are skipped and "+" goes only between kept parts: station "S1", no
        // device and alarm "Overvoltage" give "S1+Overvoltage"; all three empty give an empty
        // line.
        for (String part : new String[]{msg.getStationName(), msg.getDevName(), msg.getAlarmName()}) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append("+");
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    class FillterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fillterMsgs.size();
        }

        @Override
        public Object getItem(int position) {
            return fillterMsgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and both TextViews are looked up on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(CustomFillterActivity.this).inflate(R.layout.station_fillter_item, parent, false);
            }
            FillterMsg msg = fillterMsgs.get(position);
            ((TextView) convertView.findViewById(R.id.fillter_name)).setText(msg.getFillterName());
            ((TextView) convertView.findViewById(R.id.fillter_msg)).setText(describe(msg));
            return convertView;
        }
    }
}
