/*
 * Presents patrol objects as checkable rows and tracks the selection in a map keyed by each
 * object's id. getView sets each row's checked state from the map, so reused rows show the right
 * state. Its click listener toggles the row and adds the object to the map or removes it. On
 * uncheck it also drops matching ids from the second list passed to the constructor, and since
 * that list is stored by reference, the caller's list changes too. Callers read the selection
 * through getMap.
 */
package com.galtevel.icleanpower.view.maintaince.patrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.patrol.PatrolObjForCreateTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatrolPopupAdapter extends BaseAdapter {

    private Context context;

    private List<PatrolObjForCreateTask> list;

    private List<PatrolObjForCreateTask> mCheckedObj;

    /**
     * A key present here means that row is drawn checked. The map starts empty even when the
     * constructor's checked list has entries.
     */
    private Map<String, PatrolObjForCreateTask> map = new HashMap<>();

    /**
     * Overwritten with the clicked view on each click and read only inside the listener.
     */
    private CheckedTextView checkedTextView;


    public PatrolPopupAdapter(Context context, List<PatrolObjForCreateTask> list, List<PatrolObjForCreateTask> mCheckedObj) {
        this.context = context;
        this.list = list;
        this.mCheckedObj = mCheckedObj;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.patrol_popup_item, parent, false);
            holder = new ViewHolder();
            holder.checkedTextView = (CheckedTextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The state is set both ways because a recycled row may still carry the previous row's
        // check.
        if (map.containsKey(list.get(position).getSId())){
            holder.checkedTextView.setChecked(true);
        }else {
            holder.checkedTextView.setChecked(false);
        }
        holder.checkedTextView.setText(list.get(position).getSName());
        // A new listener is attached on every bind, replacing the one from the row's previous
        // position, and it captures this position.
        holder.checkedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedTextView = (CheckedTextView) v;
                checkedTextView.toggle();
                if (checkedTextView.isChecked()) {
                    map.put(list.get(position).getSId(), list.get(position));
                } else {
                    if (map.containsKey(list.get(position).getSId())) {
                        map.remove(list.get(position).getSId());
                        // Keeps the constructor's list in step with the map by removing entries
                        // whose id matches the unchecked object.
                        if (mCheckedObj != null && mCheckedObj.size() > 0) {
                            for (int j = 0; j < mCheckedObj.size(); j++) {
                                if (mCheckedObj.get(j).getSId().equals(list.get(position).getSId())) {
                                    mCheckedObj.remove(j);
                                }
                            }
                        }
                    }
                }

            }
        });
        return convertView;
    }

    public List<PatrolObjForCreateTask> getList() {
        return list;
    }

    public void setList(List<PatrolObjForCreateTask> list) {
        this.list = list;
    }

    /**
     * Returns the live map, so callers see every later toggle.
     */
    public Map<String, PatrolObjForCreateTask> getMap() {
        return map;
    }

    public void setMap(Map<String, PatrolObjForCreateTask> map) {
        this.map = map;
    }

    class ViewHolder {

        CheckedTextView checkedTextView;
    }
}
