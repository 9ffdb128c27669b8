/*
 * A form row for one time-of-day price band, with start and end hour spinners, a decimal price
 * field and a delete icon. Both spinners share one adapter over a prompt entry followed by whole
 * hours from 0:00:00 to 24:00:00. getBean turns the current choices and the price text into an
 * ItemsBean. The delete icon only forwards this view to the OnDelListener set through setListener.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.pnlogger.ItemsBean;
import com.galtevel.icleanpower.logger104.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class EleItemView extends FrameLayout implements View.OnClickListener {

    public static final int TYPE_START_TIME = 0;
    public static final int TYPE_END_TIME = 1;
    private Spinner startTime;
    private Spinner endTime;

    private List<String> time;
    private EditText price;
    private int type = TYPE_START_TIME;
    private String startTimeValue;
    private String endTimeValue;
    /**
     * Index 0 is the prompt text, so list position n stands for hour n - 1. The initializer can
     * call getContext() because instance initializers run after the FrameLayout constructor has
     * stored the context.
     */
    private String[] timeList = {getContext().getString(R.string.choice_time), "0:00:00", "1:00:00", "2:00:00", "3:00:00", "4:00:00", "5:00:00", "6:00:00", "7:00:00"
            , "8:00:00", "9:00:00", "10:00:00", "11:00:00", "12:00:00", "13:00:00", "14:00:00", "15:00:00", "16:00:00", "17:00:00", "18:00:00"
            , "19:00:00", "20:00:00", "21:00:00", "22:00:00", "23:00:00", "24:00:00"};

    private ImageView del;

    private OnDelListener listener;

    public EleItemView(Context context) {
        this(context, null);
    }

    public EleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        time = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.pnt_ele_item, this);
        startTime = (Spinner) view.findViewById(R.id.tv_start_time);
        // The array is copied into a list for the adapter; the start and end spinners share this
        // adapter, so both offer the same 26 entries.
        for (int i = 0; i < timeList.length; i++) {
            time.add(timeList[i]);
        }
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, time);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
        startTime.setAdapter(adapter);
        startTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //设置显示的样子
                TextView tv = (TextView) view;
                // Restyles the closed spinner's item view on every selection; the cast holds
                // because simple_spinner_item is a TextView.
                tv.setTextSize(12f);   //设置大小
                tv.setGravity(Gravity.CENTER_HORIZONTAL);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //重写抽象方法 不用管
            }
        });
        endTime = (Spinner) view.findViewById(R.id.tv_end_time);
        endTime.setAdapter(adapter);
        endTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //设置显示的样子
                TextView tv = (TextView) view;
                tv.setTextSize(12f);   //设置大小
                tv.setGravity(Gravity.CENTER_HORIZONTAL);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //重写抽象方法 不用管
            }
        });
        price = (EditText) view.findViewById(R.id.ele_price);
        // Shows a numeric keyboard with a decimal point; getPrice still returns the raw text,
        // which is empty if nothing was typed.
        price.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        del = (ImageView) findViewById(R.id.del);
        del.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.del) {
            if (listener != null) {
                listener.onDel(this);
            }
        }

    }

    public void setListener(OnDelListener listener) {
        this.listener = listener;
    }

    public String getPrice() {
        return price.getText().toString();
    }

    /**
     * Both values are only filled in by getBean, so they are null until it has run with a real
     * hour chosen, and after that they keep the last such hour.
     */
    public String getStartTimeValue() {
        return startTimeValue;
    }

    public String getEndTimeValue() {
        return endTimeValue;
    }

    public ItemsBean getBean() {
        ItemsBean bean = new ItemsBean();
        // ArrayAdapter item ids equal positions, so id 0 is the prompt, and then the hour stays
        // unset on the bean. Otherwise the hour is the text before the first colon, so "13:00:00"
        // gives "13" and "24:00:00" gives "24".
        if (startTime.getSelectedItemId() != 0) {
            startTimeValue = startTime.getSelectedItem().toString();
            String[] split = startTimeValue.split(":");
            bean.setBeginHour(split[0]);
        }
        if (endTime.getSelectedItemId() != 0) {
            endTimeValue = endTime.getSelectedItem().toString();
            String[] split = endTimeValue.split(":");
            bean.setEndHour(split[0]);
        }
        bean.setPrice(getPrice());
        Log.d("开始时间和结束时间 ", startTimeValue + " : " + endTimeValue);
        return bean;
    }

    public interface OnDelListener {
        void onSelect(int position, int stateType);

        void onDel(View view);
    }
}
