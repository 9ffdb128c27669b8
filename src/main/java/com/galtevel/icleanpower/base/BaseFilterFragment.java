package com.galtevel.icleanpower.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.customview.MultiLineRadioGroup;
import com.galtevel.icleanpower.view.CustomViews.pickerview.TimePickerView;

import java.util.Date;

/**
 * Base of the alarm filter panels. The panel (R.layout.fragment_base_filter) holds a container of
 * rows, a start and an end time, and the confirm and reset buttons. setStyleCount() gives one
 * style code per row, in row order: 1 an input row, 2 a select row, 3 a row of choices. Each row
 * carries its holder as its tag. A tap on a time opens a date-and-time picker whose choice goes
 * to onTimeSelectCallBack; confirm, reset and the select rows report to the subclass's onClick,
 * which calls super.onClick first.
 */
public abstract class BaseFilterFragment extends Fragment implements View.OnClickListener {

    public static final int STYLE_INPUT = 1;
    public static final int STYLE_SELECT = 2;
    public static final int STYLE_CLASSIFY = 3;

    protected LinearLayout llContainer;
    protected TextView tvStartTime;
    protected TextView tvEndTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_filter, container, false);
        llContainer = (LinearLayout) view.findViewById(R.id.llContainer);
        tvStartTime = (TextView) view.findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) view.findViewById(R.id.tvEndTime);
        // no time chosen yet: the panels send the time tags, 0 meaning none
        tvStartTime.setTag(0L);
        tvEndTime.setTag(0L);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        view.findViewById(R.id.tvConfirm).setOnClickListener(this);
        view.findViewById(R.id.tvReset).setOnClickListener(this);
        for (int style : setStyleCount()) {
            llContainer.addView(createRow(inflater, style));
        }
        initView();
        return view;
    }

    private View createRow(LayoutInflater inflater, int style) {
        View row;
        switch (style) {
            case STYLE_INPUT:
                row = inflater.inflate(R.layout.item_filter_input, llContainer, false);
                InputStyleHolder input = new InputStyleHolder();
                input.tvInputHint = (TextView) row.findViewById(R.id.tvInputHint);
                input.etInput = (EditText) row.findViewById(R.id.etInput);
                row.setTag(input);
                break;
            case STYLE_SELECT:
                row = inflater.inflate(R.layout.item_filter_select, llContainer, false);
                SelectStyleHolder select = new SelectStyleHolder();
                select.tvSelectHint = (TextView) row.findViewById(R.id.tvSelectHint);
                select.tvSelect = (TextView) row.findViewById(R.id.tvSelect);
                row.setTag(select);
                break;
            default:
                row = inflater.inflate(R.layout.item_filter_classify, llContainer, false);
                ClassifyStyleHolder classify = new ClassifyStyleHolder();
                classify.tvClassifyHint = (TextView) row.findViewById(R.id.tvClassifyHint);
                classify.mlrgClassify = (MultiLineRadioGroup) row.findViewById(R.id.mlrgClassify);
                row.setTag(classify);
                break;
        }
        return row;
    }

    @Override
    public void onClick(View v) {
        if (v == tvStartTime || v == tvEndTime) {
            final TextView tv = (TextView) v;
            new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View view) {
                    onTimeSelectCallBack(tv, date, view);
                }
            }).build().show();
        }
    }

    /**
     * Binds the rows; called once they are built.
     */
    protected abstract void initView();

    /**
     * @return the style code of each row, in row order
     */
    protected abstract int[] setStyleCount();

    /**
     * @param tv   the start or end time view that was tapped
     * @param date the chosen moment
     * @param v    the picker's confirm button
     */
    protected abstract void onTimeSelectCallBack(TextView tv, Date date, View v);

    public static class InputStyleHolder {
        public TextView tvInputHint;
        public EditText etInput;
    }

    public static class SelectStyleHolder {
        public TextView tvSelectHint;
        public TextView tvSelect;
    }

    public static class ClassifyStyleHolder {
        public TextView tvClassifyHint;
        public MultiLineRadioGroup mlrgClassify;
    }
}
