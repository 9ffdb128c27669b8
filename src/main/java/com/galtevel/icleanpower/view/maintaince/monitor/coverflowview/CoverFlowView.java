package com.galtevel.icleanpower.view.maintaince.monitor.coverflowview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * The card carousel of the older maintenance homes (MonitorActivity, MaintanceFragment): the
 * adapter's cards in a row that the user swipes through, the chosen one centred on top. The
 * OnViewOnTopListener is told each card that comes to the top, also the one given to setSelection.
 */
public class CoverFlowView extends Gallery {

    private OnViewOnTopListener onViewOnTopListener;

    public CoverFlowView(Context context) {
        super(context);
    }

    public CoverFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewOnTopListener(OnViewOnTopListener listener) {
        this.onViewOnTopListener = listener;
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (onViewOnTopListener != null) {
                    onViewOnTopListener.viewOnTop(position, view);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public interface OnViewOnTopListener {
        void viewOnTop(int position, View view);
    }
}
