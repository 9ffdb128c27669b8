/*
 * Filter panel shown in a side drawer: it collects three free-text fields plus at most one choice
 * from each of two groups of toggle labels, and reports the combined query to its host. Clicks on
 * the six labels go through onClick to filterClick, which keeps at most one label selected per
 * group and records that label's text in result. getResult joins the text fields and result into
 * one plus-separated string. The save and sure buttons pass that string to the listener obtained
 * in onAttach; save first asks for a name in a dialog.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.customview.EditeDialog;

public class DeviceFilterFragment extends Fragment implements View.OnClickListener {

    /**
     * The six toggle labels, in the same order as ids; filterClick indexes into this array by
     * group offsets, so the order must match the layout's monitor ids.
     */
    private TextView[] filters;
    private int[] ids;
    private Button retset;
    private EditText stationName;
    private EditText deviceName;
    private EditText wranName;
    private Button save;
    private Button sure;
    //其实是设备数和设备条件所占的item数量
    private int[] assist = new int[]{4,2};
    //当前按钮的选取结果
    private String[] result = new String[]{"","",};

    /**
     * Host callback, set only when the attached context implements the interface; it stays null
     * otherwise, and every send below checks for null first.
     */
    private StationFilterFragment.OnFragmentInteractionListener mListener;

    public DeviceFilterFragment() {
    }


    /**
     * Creates the fragment with an empty argument bundle; no arguments are read back.
     */
    public static DeviceFilterFragment newInstance() {
        DeviceFilterFragment fragment = new DeviceFilterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_device_filter, container, false);
        initviews(view);
        return view;
    }


    /**
     * Binds the labels and buttons and routes all their clicks to onClick; it must run before any
     * click or getResult, since those read these fields.
     */
    private void initviews(View view){
        filters = new TextView[6];
        ids = new int[]{
                R.id.monitor_0,
                R.id.monitor_1,
                R.id.monitor_2,
                R.id.monitor_3,
                R.id.monitor_4,
                R.id.monitor_5,};
        //重置按钮
        retset = view.findViewById(R.id.reset);

        for(int i=0;i<filters.length;i++){
            filters[i] = view.findViewById(ids[i]);
            filters[i].setOnClickListener(this);
        }

        save = view.findViewById(R.id.save);
        sure = view.findViewById(R.id.sure);
        stationName = view.findViewById(R.id.station_name);
        deviceName = view.findViewById(R.id.device_name);
        wranName = view.findViewById(R.id.warn_name);

        retset.setOnClickListener(this);
        save.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    /**
     * Builds the query string: each non-empty text field followed by a plus, then every entry of
     * result joined by plus signs, empty entries included. For example, station text A with the
     * other fields empty and result {x, ""} gives A+x+.
     */
    private String getResult(){
        StringBuffer buffer = new StringBuffer();
        String stationName = this.stationName.getText().toString();
        String deviceName = this.deviceName.getText().toString();
        String wranName = this.wranName.getText().toString();

        if(!TextUtils.isEmpty(stationName)){
            buffer.append(stationName+"+");
        }
        if(!TextUtils.isEmpty(deviceName)){
            buffer.append(deviceName+"+");
        }
        if(!TextUtils.isEmpty(wranName)){
            buffer.append(wranName+"+");
        }
        for(int i=0;i<result.length-1;i++){
            buffer.append(result[i]+"+");
        }
        buffer.append(result[result.length-1]);
        return buffer.toString();
    }

    /**
     * 选中或取消选中快捷查询的对应项
     */
    public void filterClick(View v){
        // The group is found from the view id's offset from monitor_0, which assumes the six
        // monitor ids are consecutive and in this order.
        int index = v.getId();
        int page = 0;
        int cuts = 0;
        // Walks the running sum of group sizes until it exceeds the offset. With assist {4,2}, an
        // offset of 5 gives sums 4 then 6, so page is 1; after the subtraction below, cuts is 4,
        // the group's first index in filters.
        for(int i=0;i<assist.length;i++){
            cuts += assist[i];
            if(cuts > index - R.id.monitor_0){
                page = i;
                break;
            }
        }
        cuts -= assist[page];
        TextView textView = (TextView) v;
        // The color is read before the group is reset, because the reset turns every label black
        // and would hide whether this one was selected.
        int color = textView.getCurrentTextColor();
        for(int i=cuts;i<cuts+assist[page];i++){
            //不管如何都先把所有按钮都重置
            resetFilter(filters[i]);
        }

        String name = textView.getText().toString();
        // Black means unselected, so this label becomes the group's only selection; white means it
        // was already selected, so the click clears the group's choice.
        if(color == Color.BLACK){
            chooseFilter(textView);
            result[page] = name;
        }else if(color == Color.WHITE){
            resetFilter(textView);
            result[page] = "";
        }

    }

    /**
     * 清除所有选取项
     */
    public void reset(){
        for(int i=0;i<filters.length;i++){
            resetFilter(filters[i]);
        }
        for(int i=0;i<result.length;i++){
            result[i] = "";
        }
        deviceName.setText("");
        stationName.setText("");
        wranName.setText("");

    }

    /**
     * Unselected look; its black text is what filterClick reads as the unselected state.
     */
    private void resetFilter(TextView textView){
        textView.setBackgroundResource(R.drawable.filter_item_back);
        textView.setTextColor(Color.BLACK);
    }

    /**
     * Selected look; its white text is what filterClick reads as the selected state.
     */
    private void chooseFilter(TextView textView){
        textView.setBackgroundResource(R.drawable.filter_item_back_choose);
        textView.setTextColor(Color.WHITE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StationFilterFragment.OnFragmentInteractionListener) {
            mListener = (StationFilterFragment.OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so dialog callbacks arriving later do nothing.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Views tagged with the string filterClick are the toggle labels; any other view is
        // dispatched by id.
        if(v.getTag() != null && v.getTag().equals("filterClick")){
            filterClick(v);
        }else {
            switch (id) {
                //清除
                case R.id.reset:
                    reset();
                    break;
                //保存
                case R.id.save:
                    // The query is captured when save is pressed, so edits made while the dialog
                    // is open are not included; the name typed in the dialog is sent along with
                    // it.
                    final String result = getResult();
                    EditeDialog dialog = new EditeDialog(getActivity());
                    dialog.builder()
                            .setTitle(getString(R.string.name_for_condition))
                            .setNegativeButton(getString(R.string.cancel), true, null)
                            .setPositiveButton(getString(R.string.determine), new EditeDialog.OnNameCallback() {
                                @Override
                                public void nameCallbake(String name) {
                                    if (mListener != null)
                                        mListener.onFragmentInteraction(name, result, "DeviceWarnFragment");
                                }
                            })
                            .show();
                    break;
                case R.id.sure:
                    if (mListener != null) {
                        // Applies the filter at once with an empty name.
                        mListener.onFragmentInteraction("", getResult(), "DeviceWarnFragment");
                    }
                    break;
                default:
                    break;
            }
        }


    }

}
