/*
 * Lists custom filter conditions in a SlideAndDragListView with a count label and an empty-state
 * panel. The list lives only in memory: it starts empty in initView and grows when
 * StationFilterFragment reports a new filter through onFragmentInteraction. Swiping a row reveals
 * a red delete item that removes it, and tapping a row returns result code 200 and closes the
 * screen. FillterAdapter reads the same list, so every change must be followed by
 * notifyDataSetChanged and a count update.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.alarm.FillterEntity;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.view.BaseActivity;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.List;

/*
* 自定义筛选条件
* */
public class StationFillterActivity extends BaseActivity implements View.OnClickListener, StationFilterFragment.OnFragmentInteractionListener {

    private SlideAndDragListView slideAndDragListView;
    private List<FillterEntity> stationFillterEntities;
    private FillterAdapter fillterAdapter;
    private LinearLayout llNoFillter;
    private TextView fillterNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tv_title.setText(getString(R.string.custom_filter_condition));
        tv_right.setText(getString(R.string.create_new_one));
        tv_right.setTextColor(getResources().getColor(R.color.tv_caozuo_textcolor));
        tv_right.setOnClickListener(this);
        tv_left.setOnClickListener(this);
        slideAndDragListView = (SlideAndDragListView) findViewById(R.id.listview);
        // Defines a single 200-wide delete item with direction -1; the listener below reacts only
        // to that direction at item position 0.
        Menu menu = new Menu(true, true, 0);
        menu.addItem(new MenuItem.Builder().setDirection(-1).setWidth(200)
                .setBackground(new ColorDrawable(Color.RED))
                .setText(getResources().getString(R.string.delete)).setTextColor(Color.WHITE).setTextSize(20).build());
        slideAndDragListView.setMenu(menu);
        slideAndDragListView.setOnMenuItemClickListener(new SlideAndDragListView.OnMenuItemClickListener() {
            @Override
            public int onMenuItemClick(View view, final int position, int itemPosition, final int direction) {
                // 右侧菜单的第一项为删除
                switch (direction) {
                    case -1:
                        switch (itemPosition) {
                            case 0:
                                // position indexes stationFillterEntities, and the adapter and
                                // count are refreshed so both match the shortened list. The
                                // empty-state panel is shown once the list becomes empty.
                                if (stationFillterEntities != null && stationFillterEntities.size() > 0) {
                                    stationFillterEntities.remove(position);
                                    fillterAdapter.notifyDataSetChanged();
                                    fillterNum.setText("" + stationFillterEntities.size());
                                    if (stationFillterEntities.size() == 0) {
                                        slideAndDragListView.setVisibility(View.GONE);
                                        llNoFillter.setVisibility(View.VISIBLE);
                                    }
                                }
                            break;
                        }
                        break;
                }
                // Every menu action returns 0.
                return 0;
            }
        });
        slideAndDragListView.setOnListItemClickListener(new SlideAndDragListView.OnListItemClickListener() {
            @Override
            public void onListItemClick(View v, int position) {

                Intent intent = new Intent();
                // 通过调用setResult方法返回结果给前一个页面，参数一是结果码，参数二是要返回的数据
                setResult(200, intent);
                finish();
            }
        });
        // The list is created after the listeners are set; they only read it once the user acts,
        // by which point it exists.
        stationFillterEntities = new ArrayList<>();
        fillterAdapter = new FillterAdapter();
        slideAndDragListView.setAdapter(fillterAdapter);
        llNoFillter = (LinearLayout)findViewById(R.id.ll_no_fillter);

        // The list is always empty here, so the empty panel is what shows first.
        if (stationFillterEntities.size() == 0) {
            slideAndDragListView.setVisibility(View.GONE);
            llNoFillter.setVisibility(View.VISIBLE);
        } else {
            slideAndDragListView.setVisibility(View.VISIBLE);
            llNoFillter.setVisibility(View.GONE);

        }
        fillterNum = (TextView)findViewById(R.id.fillter_num);
        fillterNum.setText("" + stationFillterEntities.size());

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_fillter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                StationFilterFragment stationFilterFragment = StationFilterFragment.newInstance();
                stationFilterFragment.setListener(this);
                getSupportFragmentManager().beginTransaction().add(R.id.fillter_container, stationFilterFragment).commit();
                break;
        }
    }

    @Override
    public void onFragmentInteraction(String fillterName, String fillterMsg, String fillterEntity) {
        getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.fillter_container)).commit();
        // The new filter belongs to the current user id and is built from the fragment's three
        // strings in the order name, message, entity.
        stationFillterEntities.add(new FillterEntity(LocalData.getInstance().getUserId() + "", fillterName, fillterMsg, fillterEntity));
        fillterNum.setText("" + stationFillterEntities.size());
        // Right after an add the size is at least 1, so the list is shown and the adapter
        // refreshed.
        if (stationFillterEntities.size() == 0) {
            slideAndDragListView.setVisibility(View.GONE);
            llNoFillter.setVisibility(View.VISIBLE);
        } else {
            slideAndDragListView.setVisibility(View.VISIBLE);
            llNoFillter.setVisibility(View.GONE);
            fillterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over stationFillterEntities; rows are addressed only by position, since getItem
     * returns null and getItemId returns 0.
     */
    class FillterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return stationFillterEntities == null ? 0 : stationFillterEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated with its holder stored as tag, and a recycled row reuses that
            // holder, so findViewById runs once per row view.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(StationFillterActivity.this).inflate(R.layout.station_fillter_item, null);
                viewHolder.name = (TextView) convertView.findViewById(R.id.fillter_name);
                viewHolder.msg = (TextView)convertView.findViewById(R.id.fillter_msg);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(stationFillterEntities.get(position).getName());
            viewHolder.msg.setText(stationFillterEntities.get(position).getMsg());

            return convertView;
        }

        class ViewHolder {
            TextView name;
            TextView msg;
        }
    }
}
