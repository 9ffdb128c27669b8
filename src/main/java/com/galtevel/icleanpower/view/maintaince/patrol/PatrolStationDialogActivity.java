/*
 * Lists every STATION node found by a depth-first walk of the shared tree in
 * PatrolRunLogDetailsActivity.root, in the order the walk meets them. Since the choice is stored
 * as the checked flag on those same node objects, the result Intent carries no extras.
 */
package com.galtevel.icleanpower.view.maintaince.patrol;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.personmanagement.MyStationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择电站 for an O&M run log: the plants (STATION nodes) of the tree that
 * PatrolRunLogDetailsActivity built in its static root. Tapping one ticks it alone in that tree
 * and returns RESULT_OK; the log screen reads the choice from the tree.
 */
public class PatrolStationDialogActivity extends BaseActivity {

    private List<MyStationBean> stations = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patrol_station_dialog;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.station_choice_notice);
        // The tree is read once, in initView. A null root gives an empty list and the notice
        // toast.
        MyStationBean root = PatrolRunLogDetailsActivity.root;
        if (root != null) {
            collectStations(root);
        }
        if (stations.isEmpty()) {
            ToastUtil.showMessage(getString(R.string.no_station_to_choice));
        }
        List<String> names = new ArrayList<>();
        for (MyStationBean station : stations) {
            names.add(station.getName());
        }
        ListView listView = (ListView) findViewById(R.id.lv_patrol_station);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every collected station first, so at most one station is left checked,
                // even if several were checked before.
                for (MyStationBean station : stations) {
                    station.setChecked(false);
                }
                stations.get(position).setChecked(true);
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
    }

    private void collectStations(MyStationBean node) {
        // The constant comes first, so a node with a null model is simply not collected. Its
        // children are still walked, with parents before children.
        if ("STATION".equals(node.getModel())) {
            stations.add(node);
        }
        if (node.getChildren() != null) {
            for (MyStationBean child : node.getChildren()) {
                collectStations(child);
            }
        }
    }
}
