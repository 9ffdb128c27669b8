/*
 * Side panel in a PopupWindow, three quarters of the screen wide and full height, where the user
 * picks one unit in a grid, checks signals of that unit in a list, chooses a date and confirms.
 * Choosing a unit (through the IntervalUnitString callback) rebuilds the signal list by looking
 * the unit up in two pairs of parallel lists passed to the constructor. The confirm button reads
 * the checked signals back from the list adapter by position, pairs each with the code at the same
 * index in stringsCode, and passes names, codes and the chosen time to IntervalSignalPoint before
 * dismissing.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.report.Indicator;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.CustomScrollView;
import com.galtevel.icleanpower.utils.customview.DatePiker.DatePikerDialog;
import com.galtevel.icleanpower.utils.customview.MyGridView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class IntervalHistoryDataPopupWindow implements View.OnClickListener,
        IntervalHistoryAdapter.IntervalUnitString {

    private PopupWindow popupWindow;
    private Context context;
    private Button buttonIntervalReset;
    private Button buttonIntervalSure;
    private IntervalListAdapter listAdapter;
    private ImageView ivIntervalMore;
    /**
     * True while the signal list is expanded; the arrow click and showMoreArrow(false) keep it in
     * step with the list's visibility and the arrow icon.
     */
    private boolean isOpen = true;
    private MyGridView intervalHistoryGradview;
    private ListView intervalHistoryList;
    private IntervalHistoryAdapter adapterGraview;
    private List<String> stringsName = new ArrayList<>();
    /**
     * Parallel to stringsName and to the rows shown by listAdapter: the confirm button takes the
     * code for row i from index i here, so both must be rebuilt together.
     */
    private List<String> stringsCode = new ArrayList<>();
    /**
     * Own copy of the signals passed in, so clearing and rebuilding it never touches the caller's
     * list.
     */
    private LinkedList<Indicator> signalStringList = new LinkedList<>();
    private List<String> historySignalUnit;
    private List<String> historySignalName;
    private List<String> historySignalCode;
    private List<String> filterUnit;
    private List<String> filterdataUnit;
    private LinkedList<Indicator> unitStringList;
    private CustomScrollView customScrollView;
    /**
     * Result lists reused across confirms; they are cleared before each pass over the checked
     * rows.
     */
    private List<String> name1;
    private List<String> code1;
    private IntervalSignalPoint signalPoint;
    private PopupWindow.OnDismissListener dismissListener;
    /**
     * Day sent with the confirmed selection; it starts from the current time and is replaced
     * whenever the date picker reports a choice.
     */
    private long startTime1 = Utils.getHandledTime(System.currentTimeMillis());
    private TextView tvShowTime;
    private DatePikerDialog datePikerDialog;

    public IntervalHistoryDataPopupWindow(Context context, List<String> historySignalUnit, List<String> historySignalName,
                                          List<String> historySignalCode, List<String> filterUnit, List<String> filterdataUnit,
                                          LinkedList<Indicator> unitStringList, LinkedList<Indicator> signalSting, IntervalSignalPoint signalPoint
            , PopupWindow.OnDismissListener dismissListener) {
        this.context = context;
        this.historySignalUnit = historySignalUnit;
        this.historySignalName = historySignalName;
        this.historySignalCode = historySignalCode;
        this.filterUnit = filterUnit;
        this.filterdataUnit = filterdataUnit;
        this.unitStringList = unitStringList;
        // Copied only when the caller gives a non-empty list; otherwise the panel starts with an
        // empty signal list.
        if (signalSting != null && signalSting.size() != 0) {
            signalStringList.clear();
            signalStringList.addAll(signalSting);
        }
        this.signalPoint = signalPoint;
        this.dismissListener = dismissListener;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_interval_history, null);
        // For example, a 1080 pixel wide display gives 1080 * 3 / 4 = 810 pixels.
        int width = (int) (getScreenWidth() * 1.0f * 3 / 4);
        popupWindow = new PopupWindow(view, width, ListPopupWindow.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // A background drawable (here fully transparent) together with focusable and outside
        // touchable lets a tap outside the panel or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_animation_display);
        popupWindow.setOnDismissListener(dismissListener);

        name1 = new ArrayList<>();
        code1 = new ArrayList<>();

        buttonIntervalReset = (Button) view.findViewById(R.id.button_interval_reset);
        buttonIntervalSure = (Button) view.findViewById(R.id.button_interval_sure);
        buttonIntervalSure.setOnClickListener(this);
        buttonIntervalReset.setOnClickListener(this);
        tvShowTime = (TextView) view.findViewById(R.id.tv_show_interval_time);
        tvShowTime.setOnClickListener(this);
        tvShowTime.setText(Utils.getFormatTimeYYMMDD(startTime1));
        ivIntervalMore = (ImageView) view.findViewById(R.id.interval_more_or);
        ivIntervalMore.setOnClickListener(this);

        intervalHistoryGradview = (MyGridView) view.findViewById(R.id.interval_history_gradview);
        intervalHistoryList = (ListView) view.findViewById(R.id.interval_history_list);
        adapterGraview = new IntervalHistoryAdapter(context, this);
        intervalHistoryGradview.setAdapter(adapterGraview);
        // The grid works on the caller's Indicator objects, so checked state changed here or on
        // reset is visible to the caller too.
        adapterGraview.setStringList(unitStringList);

        listAdapter = new IntervalListAdapter(context, this);
        intervalHistoryList.setAdapter(listAdapter);
        listAdapter.setSignalString(signalStringList);
        // Only the first default-checked unit counts; its codes are loaded without replacing the
        // signal list passed in, so that list keeps its own checked rows and must line up by
        // position with those codes.
        for (int i = 0; i < unitStringList.size(); i++) {
            if (unitStringList.get(i).isDefaultChecked()) {
                addOneSignalName(unitStringList.get(i).getItem());
                break;
            }
        }

        customScrollView = new CustomScrollView(context);
        intervalHistoryGradview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    customScrollView.setScroll(false);
                }
            }
        });
        intervalHistoryList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    customScrollView.setScroll(false);
                }
            }
        });
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_show_interval_time:
                // The dialog is built with today's date and then moved to startTime1, so reopening
                // it shows the last chosen day.
                datePikerDialog = new DatePikerDialog(context, Utils.getFormatTimeYYMMDD(System.currentTimeMillis()), new DatePikerDialog.OnDateFinish() {
                    @Override
                    public void onDateListener(long pickerTime) {
                        startTime1 = Utils.getHandledTime(pickerTime);
                        tvShowTime.setText(Utils.getFormatTimeYYMMDD(startTime1));
                    }

                    @Override
                    public void onSettingClick() {

                    }
                });
                datePikerDialog.updateTime(startTime1,-1);
                datePikerDialog.show(-1);
                break;
            case R.id.button_interval_reset:
                // Every unit gets its checked flag from its default; each default-checked unit
                // calls addSignalName, which clears the lists first, so only the last such unit's
                // signals remain.
                for (int i = 0; i < unitStringList.size(); i++) {
                    if (unitStringList.get(i).isDefaultChecked()) {
                        unitStringList.get(i).setChecked(true);
                        addSignalName(unitStringList.get(i).getItem());
                    } else {
                        unitStringList.get(i).setChecked(false);
                    }
                }
                // After the rebuild, only the first signal row is checked, giving a default
                // selection of one signal.
                for (int i = 0; i < signalStringList.size(); i++) {
                    if (i == 0) {
                        signalStringList.get(i).setChecked(true);
                    } else {
                        signalStringList.get(i).setChecked(false);
                    }
                }
                adapterGraview.setStringList(unitStringList);
                listAdapter.setSignalString(signalStringList);

                break;
            case R.id.button_interval_sure:
                LinkedList<Indicator> signalString = listAdapter.getSignalString();
                // If the adapter returns null, name1 and code1 are left as they were and the count
                // check below runs on them.
                if (signalString != null) {
                    name1.clear();
                    code1.clear();
                    for (int i = 0; i < signalString.size(); i++) {
                        if (signalString.get(i).isChecked()) {
                            name1.add(signalString.get(i).getItem());
                            code1.add(stringsCode.get(i));
                        }
                    }
                }
                // Nothing checked means nothing is reported and the panel stays open with a
                // prompt.
                if (code1.size() == 0) {
                    ToastUtil.showMessage(MyApplication.getContext().getString(R.string.please_signal_choice));
                    return;
                }
                signalPoint.getIntervalSignalPoint(name1, code1,startTime1);
                dismissPopupWindow();
                break;
            case R.id.interval_more_or:
                // Collapsing hides the signal list with GONE so it frees its space; expanding
                // shows it again and swaps the arrow icon.
                if (isOpen) {
                    ivIntervalMore.setImageResource(R.drawable.domain_zd_icon);
                    isOpen = false;
                    intervalHistoryList.setVisibility(View.GONE);
                } else {
                    ivIntervalMore.setImageResource(R.drawable.domain_zk_icon);
                    isOpen = true;
                    intervalHistoryList.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Finds the first index in filterUnit equal to the unit, reads the value at that index in
     * filterdataUnit, then collects every history signal whose unit matches it. Example:
     * filterUnit [A, B], filterdataUnit [X, Y], historySignalUnit [Y, X, Y] and unit B give Y, so
     * names and codes from history indexes 0 and 2.
     */
    private void addSignalName(String unit) {
        stringsName.clear();
        stringsCode.clear();
        signalStringList.clear();
        for (int i = 0; i < filterUnit.size(); i++) {
            if (unit.equals(filterUnit.get(i))) {
                // Appending "" turns the value into a string, so a null entry compares as "null"
                // instead of throwing.
                String signalName = filterdataUnit.get(i) + "";
                for (int j = 0; j < historySignalUnit.size(); j++) {
                    if (signalName.equals(historySignalUnit.get(j) + "")) {
                        stringsName.add(historySignalName.get(j));
                        stringsCode.add(historySignalCode.get(j));
                    }
                }
                // Later entries for the same unit in filterUnit are ignored.
                break;
            }
        }
        for (int i = 0; i < stringsName.size(); i++) {
            // Fresh Indicator rows numbered from zero, so row i matches stringsCode index i; any
            // earlier checked state is dropped.
            signalStringList.add(new Indicator(i, stringsName.get(i)));
        }
        listAdapter.setSignalString(signalStringList);
    }

    // Fills the signal names and codes for the unit without rebuilding the shown list
    private void addOneSignalName(String unit) {
        // Same lookup as addSignalName, leaving signalStringList and the adapter untouched.
        stringsName.clear();
        stringsCode.clear();
        for (int i = 0; i < filterUnit.size(); i++) {
            if (unit.equals(filterUnit.get(i))) {
                String signalName = filterdataUnit.get(i) + "";
                for (int j = 0; j < historySignalUnit.size(); j++) {
                    if (signalName.equals(historySignalUnit.get(j) + "")) {
                        stringsName.add(historySignalName.get(j));
                        stringsCode.add(historySignalCode.get(j));
                    }
                }
                break;
            }
        }
    }

    @Override
    public void getUnitString(String str, int index) {
        addSignalName(str);
    }

    /**
     * Receives the checked signal names, their codes at matching positions, and the chosen time
     * when the user confirms.
     */
    public interface IntervalSignalPoint {
        void getIntervalSignalPoint(List<String> name, List<String> code,long time);
    }

    public void dismissPopupWindow() {
        popupWindow.dismiss();
    }

    public void showPopupwindow(View anchor) {
        // Guards against showing the same window twice while it is already open.
        if (popupWindow.isShowing()) {
            return;
        }
        // The anchor only supplies the window to attach to; RIGHT gravity places the panel against
        // the right edge of that window.
        popupWindow.showAtLocation(anchor, Gravity.RIGHT, 0, 0);
    }

    /**
     * Hiding the arrow also forces the list open, since without a visible arrow a collapsed list
     * could not be expanded again.
     */
    public void showMoreArrow(boolean showOrGone) {
        if (showOrGone) {
            ivIntervalMore.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            ivIntervalMore.setVisibility(View.INVISIBLE);
            ivIntervalMore.setImageResource(R.drawable.domain_zk_icon);
            isOpen = true;
            intervalHistoryList.setVisibility(View.VISIBLE);
        }
    }
}
