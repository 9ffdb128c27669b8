/*
 * Backs a list of editable equipment-loss entries: each row shows five text fields and two time
 * pickers bound to one DevLossInfoListBean from the shared list. Edits flow from TextWatchers and
 * the time picker into both the bean and a per-field map keyed by row position, and getView reads
 * those maps back when deciding what each field shows. Seven last* indices remember which field of
 * which row was active, so that a rebuild by notifyDataSetChanged restores its underline and
 * focus. Removing a row deletes it from the list, shifts every map's keys above it down by one and
 * resets all last* indices before rebuilding.
 */
package com.galtevel.icleanpower.view.maintaince.runninglog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningEquipmentBean;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.common.FastClickUtils;
import com.galtevel.icleanpower.view.CustomViews.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class EquipmentLossAdapter extends BaseAdapter {

    private Context context;
    /**
     * Underline views of the create-time and repair-time rows tapped most recently, kept across
     * rows so visibleCreateOrRepair can change them while another row is active; null until a time
     * row is tapped.
     */
    private View bootomView4;
    private View bootomView7;

    /**
     * Millis of the time picked most recently; overwritten on each picker selection.
     */
    private long selectedTime = System.currentTimeMillis();
    private TimePickerView.Builder builder;
    private TimePickerView dayTimePickerView;
    /**
     * Per-field text keyed by row position, written by the watchers and the picker; getView falls
     * back to these when a bean text value is empty, and prefers them over the bean for the two
     * time fields.
     */
    private HashMap<Integer, String> mapArea = new HashMap<Integer, String>();
    private HashMap<Integer, String> mapDevice = new HashMap<Integer, String>();
    private HashMap<Integer, String> mapCode = new HashMap<Integer, String>();
    private HashMap<Integer, String> mapReason = new HashMap<Integer, String>();
    private HashMap<Integer, String> mapCapacity = new HashMap<Integer, String>();
    private HashMap<Integer, String> mapCreateTime = new HashMap<Integer, String>();
    private HashMap<Integer, String> mapRepairTime = new HashMap<Integer, String>();
    /**
     * Scratch buffers for newMap; each call clears them at its end, so they start empty on the
     * next call.
     */
    private HashMap<Integer, String> mapCopy = new HashMap<Integer, String>();
    private ArrayList<Integer> arrayList = new ArrayList<>();
    /**
     * Held by reference: edits made through the rows and removals change the caller's list as
     * well.
     */
    List<RunningEquipmentBean.DataBean.DevLossInfoListBean> list;
    private Button btnSubmit;

    public List<RunningEquipmentBean.DataBean.DevLossInfoListBean> getList() {
        return list;
    }

    public void setList(List<RunningEquipmentBean.DataBean.DevLossInfoListBean> list) {
        this.list = list;
    }

    public EquipmentLossAdapter(Context context, List<RunningEquipmentBean.DataBean.DevLossInfoListBean> list, Button btnSubmit) {

        this.context = context;
        this.list = list;
        this.btnSubmit = btnSubmit;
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

        ViewHolder viewHolder = null;
        final RunningEquipmentBean.DataBean.DevLossInfoListBean bean;

        bean = list.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.equipment_loss_item, parent, false);
            viewHolder.img_remove =  convertView.findViewById(R.id.img_remove);
            viewHolder.grayView = convertView.findViewById(R.id.gray_line);
            viewHolder.bootomView1 =  convertView.findViewById(R.id.view1);
            viewHolder.bootomView2 =  convertView.findViewById(R.id.view2);
            viewHolder.bootomView3 =  convertView.findViewById(R.id.view3);
            viewHolder.bootomView4 =  convertView.findViewById(R.id.view4);
            viewHolder.bootomView5 =  convertView.findViewById(R.id.view5);
            viewHolder.bootomView6 =  convertView.findViewById(R.id.view6);
            viewHolder.bootomView7 =  convertView.findViewById(R.id.view7);
            viewHolder.etArea =  convertView.findViewById(R.id.et_area);
            // The area, device, code and reason fields are run through the emoji filter from
            // Utils; setFilters replaces any filters the layout declared.
            viewHolder.etArea.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
            viewHolder.etDevice = convertView.findViewById(R.id.et_equipment_type);
            viewHolder.etDevice.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
            viewHolder.etCode =  convertView.findViewById(R.id.et_code_type);
            viewHolder.etCode.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
            viewHolder.etReason =  convertView.findViewById(R.id.et_breakdown_reason_type);
            viewHolder.etReason.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
            viewHolder.etCapacity =  convertView.findViewById(R.id.et_total_inflence_capacity_type);
            viewHolder.tvCreateTime =  convertView.findViewById(R.id.tv_code_type);
            viewHolder.tvRepairTime =  convertView.findViewById(R.id.tv_warning_repair_time_type);
            viewHolder.tvTitle =  convertView.findViewById(R.id.tv);
            viewHolder.rlCreateTime =  convertView.findViewById(R.id.rl_breakdown_create_time);
            viewHolder.rlRepairTime =  convertView.findViewById(R.id.rl_warning_repair_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The first row shows the bare title and later rows append their 1-based number, so
        // position 2 shows the title followed by 3.
        if (position > 0) {
            viewHolder.tvTitle.setText(context.getResources().getString(R.string.equipment_loss_runnong_log) + (position + 1));
        } else if (position == 0){
            viewHolder.tvTitle.setText(context.getResources().getString(R.string.equipment_loss_runnong_log));
        }

        // A lone row hides its remove icon so the list never becomes empty through it, and the
        // first row never shows the gray line.
        if (position == 0 && list.size() == 1) {
            viewHolder.img_remove.setVisibility(View.GONE);
            viewHolder.grayView.setVisibility(View.GONE);
        } else if(position == 0 && list.size() > 1) {
            viewHolder.img_remove.setVisibility(View.VISIBLE);
            viewHolder.grayView.setVisibility(View.GONE);
        }else {
            viewHolder.img_remove.setVisibility(View.VISIBLE);
            viewHolder.grayView.setVisibility(View.VISIBLE);
        }

        viewHolder.img_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored when FastClickUtils.isDoubleClick(300) reports a repeated tap, so one
                // gesture cannot remove two rows.
                if (!FastClickUtils.isDoubleClick(300)){
                    // Removes by the position captured when this row was last bound; each map's
                    // entry for that position is dropped before newMap shifts the rest, so the
                    // shifted keys cannot collide.
                    list.remove(position);
                    if(!mapArea.isEmpty()){
                        mapArea.remove(position);
                        newMap(mapCopy,arrayList,mapArea);
                    }

                    if(!mapDevice.isEmpty()){
                        mapDevice.remove(position);
                        newMap(mapCopy,arrayList,mapDevice);
                    }

                    if(!mapCode.isEmpty()){
                        mapCode.remove(position);
                        newMap(mapCopy,arrayList,mapCode);
                    }

                    if(!mapReason.isEmpty()){
                        mapReason.remove(position);
                        newMap(mapCopy,arrayList,mapReason);
                    }

                    if(!mapCapacity.isEmpty()){
                        mapCapacity.remove(position);
                        newMap(mapCopy,arrayList,mapCapacity);
                    }

                    if(!mapCreateTime.isEmpty()){
                        mapCreateTime.remove(position);
                        newMap(mapCopy,arrayList,mapCreateTime);
                    }

                    if(!mapRepairTime.isEmpty()){
                        mapRepairTime.remove(position);
                        newMap(mapCopy,arrayList,mapRepairTime);
                    }

                    // After removal the stored indices would point at different rows, so all are
                    // cleared before the rebuild.
                    lastArea = -1;
                    lastDevice = -1;
                    lastCode = -1;
                    lastReason = -1;
                    lastCapacity = -1;
                    lastCreateTime = -1;
                    lastRepairTime = -1;
                    notifyDataSetChanged();
                }
            }
            // Shift the keys above the removed position down by one
            private void newMap(HashMap<Integer, String> mapCopy,ArrayList<Integer> arrayList, HashMap<Integer, String> map){
                Set<Integer> set = map.keySet();
                Collection<String> datas = map.values();
                if(set != null && set.size() > 0){
                    for(Integer integer : set){
                        // Only keys above the removed position move: keys 0, 2, 3 after removing 1
                        // become 0, 1, 2.
                        if(integer > position){
                            integer -= 1;
                        }
                        arrayList.add(integer);
                    }
                    // Pairs the i-th shifted key with the i-th value, relying on a HashMap's
                    // keySet and values iterating in the same order.
                    int i = 0;
                    for(String s : datas){
                        mapCopy.put(arrayList.get(i),s);
                        i++;
                    }
                    // Rebuilds the map in place so the adapter's map fields keep pointing at the
                    // same objects.
                    map.clear();
                    map.putAll(mapCopy);
                    mapCopy.clear();
                    arrayList.clear();
                }
            }});

        // Only the field whose last* index equals this row gets its underline selected and focus
        // requested; the others clear focus, so a recycled view does not keep focus for a row it
        // no longer shows.
        if (lastArea != position){
            viewHolder.bootomView1.setSelected(false);
            viewHolder.etArea.clearFocus();
        }else{
            viewHolder.bootomView1.setSelected(true);
            viewHolder.etArea.requestFocus();
        }

        if (lastDevice != position){
            viewHolder.bootomView2.setSelected(false);
            viewHolder.etDevice.clearFocus();
        }else{
            viewHolder.bootomView2.setSelected(true);
            viewHolder.etDevice.requestFocus();
        }

        if (lastCode != position){
            viewHolder.bootomView3.setSelected(false);
            viewHolder.etCode.clearFocus();
        }else{
            viewHolder.bootomView3.setSelected(true);
            viewHolder.etCode.requestFocus();
        }

        // Time rows have no editable field, so only their underline follows the stored index.
        if(lastCreateTime != position){
            viewHolder.bootomView4.setSelected(false);
        }else{
            viewHolder.bootomView4.setSelected(true);
        }

        if(lastReason != position){
            viewHolder.bootomView5.setSelected(false);
            viewHolder.etReason.clearFocus();
        }else{
            viewHolder.bootomView5.setSelected(true);
            viewHolder.etReason.requestFocus();
        }

        if(lastCapacity != position){
            viewHolder.bootomView6.setSelected(false);
            viewHolder.etCapacity.clearFocus();
        }else{
            viewHolder.bootomView6.setSelected(true);
            viewHolder.etCapacity.requestFocus();
        }

        if(lastRepairTime != position){
            viewHolder.bootomView7.setSelected(false);
        }else{
            viewHolder.bootomView7.setSelected(true);
        }

        //区域
        viewHolder.etArea.setTag(position);
        // A non-empty bean value wins; otherwise the map text is shown, or empty text when the map
        // has no entry for this row.
        if(!TextUtils.isEmpty(bean.getSite())){
            viewHolder.etArea.setText(bean.getSite());
        }else{
            viewHolder.etArea.setText(mapArea.get(position));
        }
        final ViewHolder finalViewHolder = viewHolder;
        // Detaches the watcher this holder got on its previous bind before adding a new one, so a
        // recycled field carries one watcher at a time.
        viewHolder.etArea.removeTextChangedListener(viewHolder.areaWatcher);
        viewHolder.etArea.addTextChangedListener(viewHolder.areaWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the row from the tag rather than the captured position, because the holder
                // may since have been rebound to another row.
                int currPosition = (int) finalViewHolder.etArea.getTag();
                list.get(currPosition).setSite(s.toString());
                // Stored in both the bean and the map, so the value survives a rebuild through
                // either path in getView.
                mapArea.put(currPosition, s.toString());
                isButtonClick();
            }
        });

        //设备类型
        viewHolder.etDevice.setTag(position);
        if(!TextUtils.isEmpty(bean.getDevType())){
            viewHolder.etDevice.setText(bean.getDevType());
        }else{
            viewHolder.etDevice.setText(mapDevice.get(position));
        }

        viewHolder.etDevice.removeTextChangedListener(viewHolder.deviceWatcher);
        viewHolder.etDevice.addTextChangedListener(viewHolder.deviceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int currPosition = (int) finalViewHolder.etDevice.getTag();
                list.get(currPosition).setDevType(s.toString());
                mapDevice.put(currPosition, s.toString());
                isButtonClick();
            }
        });

        //编号
        viewHolder.etCode.setTag(position);
        if(!TextUtils.isEmpty(bean.getDevID())){
            viewHolder.etCode.setText(bean.getDevID());
        }else{
            viewHolder.etCode.setText(mapCode.get(position));
        }

        viewHolder.etCode.removeTextChangedListener(viewHolder.codeWatcher);
        viewHolder.etCode.addTextChangedListener(viewHolder.codeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int currPosition = (int) finalViewHolder.etCode.getTag();
                list.get(currPosition).setDevID(s.toString());
                mapCode.put(currPosition, s.toString());
                isButtonClick();
            }
        });

        //故障原因
        viewHolder.etReason.setTag(position);
        if (!TextUtils.isEmpty(bean.getFailureCause())){
            viewHolder.etReason.setText(bean.getFailureCause());
        }else{
            viewHolder.etReason.setText(mapReason.get(position));
        }

        viewHolder.etReason.removeTextChangedListener(viewHolder.reasonWatcher);
        viewHolder.etReason.addTextChangedListener(viewHolder.reasonWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int currPosition = (int) finalViewHolder.etReason.getTag();
                list.get(currPosition).setFailureCause(s.toString());
                mapReason.put(currPosition, s.toString());
                isButtonClick();
            }
        });


        //影响电量
        viewHolder.etCapacity.setTag(position);
        if (!TextUtils.isEmpty(bean.getTotalInfluencePower())){
            viewHolder.etCapacity.setText(bean.getTotalInfluencePower());
        }else{
            viewHolder.etCapacity.setText(mapCapacity.get(position));
        }

        viewHolder.etCapacity.removeTextChangedListener(viewHolder.capacityWatcher);
        viewHolder.etCapacity.addTextChangedListener(viewHolder.capacityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int currPosition = (int) finalViewHolder.etCapacity.getTag();
                list.get(currPosition).setTotalInfluencePower(s.toString());
                mapCapacity.put(currPosition, s.toString());
                isButtonClick();

            }
        });

        //开始时间
        viewHolder.tvCreateTime.setTag(position);
        // For the time fields the map wins; a bean time is shown only when hasTime finds a
        // positive number, otherwise the text is empty.
        if(mapCreateTime.containsKey(position)){
            viewHolder.tvCreateTime.setText(mapCreateTime.get(position));
        }else{
            viewHolder.tvCreateTime.setText(hasTime(bean.getAppearDate()) ? Utils.getFormatTimeYYMMDDHHMMSS1(bean.getAppearDate()) : "");
        }

        //整改时间
        viewHolder.tvRepairTime.setTag(position);
        if(mapRepairTime.containsKey(position)){
            viewHolder.tvRepairTime.setText(mapRepairTime.get(position));
        }else{
            viewHolder.tvRepairTime.setText(hasTime(bean.getRepairTime()) ? Utils.getFormatTimeYYMMDDHHMMSS1(bean.getRepairTime()) : "");
        }

        // On gaining focus this row's area field becomes the only recorded active field; on any
        // focus change its underline follows focus, the time underlines are deselected and the
        // repair-time underline is hidden.
        viewHolder.etArea.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    lastArea = position;
                    lastDevice = -1;
                    lastCode = -1;
                    lastReason = -1;
                    lastCapacity = -1;
                    lastCreateTime = -1;
                    lastRepairTime = -1;
                }
                finalViewHolder.bootomView1.setSelected(hasFocus);
                visibleCreateOrRepair(finalViewHolder);
                finalViewHolder.bootomView4.setSelected(false);
                finalViewHolder.bootomView7.setVisibility(View.GONE);
                finalViewHolder.bootomView7.setSelected(false);
            }
        });


        // Same pattern as the area listener, recording this row in lastDevice and clearing the
        // other indices.
        viewHolder.etDevice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    lastArea = -1;
                    lastDevice = position;
                    lastCode = -1;
                    lastReason = -1;
                    lastCapacity = -1;
                    lastCreateTime = -1;
                    lastRepairTime = -1;
                }
                finalViewHolder.bootomView2.setSelected(hasFocus);
                visibleCreateOrRepair(finalViewHolder);
                finalViewHolder.bootomView4.setSelected(false);
                finalViewHolder.bootomView7.setVisibility(View.GONE);
                finalViewHolder.bootomView7.setSelected(false);
            }
        });


        viewHolder.etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    lastArea = -1;
                    lastDevice = -1;
                    lastCode = position;
                    lastReason = -1;
                    lastCapacity = -1;
                    lastCreateTime = -1;
                    lastRepairTime = -1;
                }
                finalViewHolder.bootomView3.setSelected(hasFocus);
                visibleCreateOrRepair(finalViewHolder);
                finalViewHolder.bootomView4.setSelected(false);
                finalViewHolder.bootomView7.setVisibility(View.GONE);
                finalViewHolder.bootomView7.setSelected(false);
            }
        });


        viewHolder.etReason.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    lastArea = -1;
                    lastDevice = -1;
                    lastCode = -1;
                    lastReason = position;
                    lastCapacity = -1;
                    lastCreateTime = -1;
                    lastRepairTime = -1;
                }
                finalViewHolder.bootomView5.setSelected(hasFocus);
                visibleCreateOrRepair(finalViewHolder);
                finalViewHolder.bootomView4.setSelected(false);
                finalViewHolder.bootomView7.setVisibility(View.GONE);
                finalViewHolder.bootomView7.setSelected(false);
            }
        });


        viewHolder.etCapacity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    lastArea = -1;
                    lastDevice = -1;
                    lastCode = -1;
                    lastReason = -1;
                    lastCapacity = position;
                    lastCreateTime = -1;
                    lastRepairTime = -1;
                }
                finalViewHolder.bootomView6.setSelected(hasFocus);
                visibleCreateOrRepair(finalViewHolder);
                finalViewHolder.bootomView4.setSelected(false);
                finalViewHolder.bootomView7.setVisibility(View.GONE);
                finalViewHolder.bootomView7.setSelected(false);
            }
        });


        // Tapping the create-time row makes it the only recorded active field, opens the picker
        // with index 1 and remembers this row's underline in bootomView4 so later calls can
        // deselect it.
        viewHolder.rlCreateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastArea = -1;
                lastDevice = -1;
                lastCode = -1;
                lastReason = -1;
                lastCapacity = -1;
                lastCreateTime = position;
                lastRepairTime = -1;
                showTimePickerView(finalViewHolder.tvCreateTime, 1);
                finalViewHolder.bootomView4.setSelected(true);
                visibleCreateOrRepair(finalViewHolder);
                finalViewHolder.bootomView7.setVisibility(View.GONE);
                finalViewHolder.bootomView7.setSelected(false);
                bootomView4 = finalViewHolder.bootomView4;
            }
        });

        // Works like the create-time row with picker index 2; this is the only path that makes the
        // repair-time underline visible, while every focus listener hides it.
        viewHolder.rlRepairTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastArea = -1;
                lastDevice = -1;
                lastCode = -1;
                lastReason = -1;
                lastCapacity = -1;
                lastCreateTime = -1;
                lastRepairTime = position;
                showTimePickerView(finalViewHolder.tvRepairTime, 2);
                finalViewHolder.bootomView4.setSelected(false);
                visibleCreateOrRepair(finalViewHolder);
                finalViewHolder.bootomView7.setVisibility(View.VISIBLE);
                finalViewHolder.bootomView7.setSelected(true);
                bootomView7 = finalViewHolder.bootomView7;
            }
        });

        return convertView;
    }

    /**
     * Clears the selected state of the time underlines remembered in the adapter fields; the
     * create-time one is cleared only when it belongs to a row other than the holder passed in.
     */
    private void visibleCreateOrRepair(ViewHolder viewHolder) {
        if(bootomView4 != null && bootomView4 != viewHolder.bootomView4){
            bootomView4.setSelected(false);
        }

        if (bootomView7 != null && bootomView4 != viewHolder.bootomView7){
            bootomView7.setSelected(false);
        }
    }

    /**
     * Accepts only a Number above zero; null, non-numeric values and 0 count as no time set.
     */
    private boolean hasTime(Object time) {
        return time instanceof Number && ((Number) time).longValue() > 0;
    }

    /**
     * Row index of the active field of each kind, or -1 for none; the listeners set one of them
     * and reset all the others to -1.
     */
    private int lastArea = -1;
    private int lastDevice = -1;
    private int lastCode = -1;
    private int lastReason = -1;
    private int lastCapacity = -1;
    private int lastCreateTime = -1;
    private int lastRepairTime = -1;

    /**
     * These setters let the owning screen set or reset the active field; the change shows on the
     * next getView.
     */
    public void setLastArea(int lastArea) {
        this.lastArea = lastArea;
    }

    public void setLastDevice(int lastDevice) {
        this.lastDevice = lastDevice;
    }

    public void setLastCode(int lastCode) {
        this.lastCode = lastCode;
    }

    public void setLastReason(int lastReason) {
        this.lastReason = lastReason;
    }

    public void setLastCapacity(int lastCapacity) {
        this.lastCapacity = lastCapacity;
    }

    public void setLastCreateTime(int lastCreateTime) {
        this.lastCreateTime = lastCreateTime;
    }

    public void setLastRepairTime(int lastRepairTime) {
        this.lastRepairTime = lastRepairTime;
    }

    /**
     * Views of one inflated row, stored as its tag; the watcher fields keep the listeners attached
     * on the last bind so the next bind can remove them.
     */
    class ViewHolder {
        ImageView img_remove;
        View grayView;
        EditText etArea, etDevice, etCode, etReason, etCapacity;
        TextView tvCreateTime, tvRepairTime, tvTitle;
        RelativeLayout rlCreateTime, rlRepairTime;
        View bootomView1,bootomView2,bootomView3,bootomView4,bootomView5,bootomView6,bootomView7;
        TextWatcher areaWatcher, deviceWatcher, codeWatcher, reasonWatcher, capacityWatcher;
    }

    /**
     * 显示时间选择
     */
    private void showTimePickerView(TextView tv, int tvIndex) {

        // Hides the soft keyboard before the picker opens, using the window of the tapped text
        // view.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tv.getWindowToken(), 0);

        Calendar startDate = Calendar.getInstance();
        // Lower bound of the picker range; Calendar months are zero-based, so 0 is January, and
        // the time parts are zeroed.
        startDate.set(2000, 0, 1,0, 0,0);

        builder        = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Log.e("TAG", "v" + v);
                // The tag holds the row position set in getView, so the pick is written to the row
                // that opened the picker.
                int currPosition = (int) tv.getTag();
                selectedTime = date.getTime();
                tv.setText(Utils.getFormatTimeYYMMDDHHMMSS1(selectedTime));
                // Index 1 stores the appear date and index 2 the repair time, each as millis in
                // the bean and as formatted text in the map.
                if(tvIndex == 1){
                    list.get(currPosition).setAppearDate(selectedTime);
                    mapCreateTime.put(currPosition, (Utils.getFormatTimeYYMMDDHHMMSS1(selectedTime)));
                }else if(tvIndex == 2){
                    list.get(currPosition).setRepairTime(selectedTime);
                    mapRepairTime.put(currPosition,(Utils.getFormatTimeYYMMDDHHMMSS1(selectedTime)));
                }

                isButtonClick();
            }
        }).setTitleText(context.getResources().getString(R.string.choice_time))
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.parseColor("#FF9933"))
                .setSubmitColor(Color.parseColor("#FF9933"))
                .setRangDate(startDate, Calendar.getInstance())//起始日期
                .setTextColorCenter(Color.parseColor("#FF9933"))//字体高亮颜色
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setSubmitText(context.getResources().getString(R.string.confirm))
                .setCancelText(context.getResources().getString(R.string.cancel))

                .setLabel("", "", "", "", "", "");

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Every column flag is true and all labels are empty; a new builder and picker are made on
        // each call, and the picker opens at the current time.
        dayTimePickerView = builder.setType(new boolean[]{true, true, true, true, true, true})
                .setTextXOffset(0,0,0,0,0,0)
                .build();
        dayTimePickerView.setDate(calendar);
        dayTimePickerView.show();
    }

    private void isButtonClick() {
    }

}
