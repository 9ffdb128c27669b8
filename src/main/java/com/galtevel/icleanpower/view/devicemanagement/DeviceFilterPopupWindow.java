/*
 * Builds a right-anchored popup panel, three quarters of the screen wide, where the user filters a
 * device list by device type, by station (typed name or tree pick), by serial number and by
 * position result. The host feeds type options through initDeviceTypeData, station and location
 * ids through the setters, and registers a DeviceFilterPopupWindowOnClick callback before calling
 * showPopupwindow. Clicks on the station picker, the position picker and the confirm button are
 * forwarded to that callback, and the host then reads the entered values back through the getters.
 * Shared state lives in stationIds, locIds, the query-style flag and a Boolean tag on the
 * position-result view, which setSelectDevicePositionResultClickable must set before that view is
 * clicked.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.Utils;

/**
 * 站点设备筛选框
 */

public class DeviceFilterPopupWindow implements View.OnClickListener, DeviceTypeItemView.SelectItemView {
    private Context context;
    private TextView selectDeviceType;
    private TextView stationNameQuery;
    private TextView stationTreeQuery;
    private TextView selectDeviceStation;
    private TextView selectDevicePositionResult;
    private TextView reset;
    private TextView ensure;
    private EditText stationName;
    private EditText deviceSnNumber;
    private DeviceTypeItemView deviceTypeItemView;
    private ImageView displayDeviceType;
    private LinearLayout stationNameLayout;
    private LinearLayout stationPositionLayout;
    private LinearLayout stationPositionResultLayout;
    /**
     * True while the type list shows every item and the arrow points up; each arrow click flips
     * it.
     */
    private boolean isDisplayAllDeviceType = false;
    /**
     * True while the name-input section is shown, false while the tree-pick sections are shown;
     * onClick uses it to ignore a tap on the mode that is already active.
     */
    private boolean queryStyleIsStationName = true;
    private TextView deviceTypeName;

    // popupWindow外层布局
    private LinearLayout popupWindowTop;
    private PopupWindow popupWindow;

    // 站点树回传的站点ids
    private String stationIds;
    // 站点树回传的站点和组串ids
    private String locIds;
    /**
     * Type label given to initDeviceTypeData, restored by resetData.
     */
    private String defaultDeviceType;
    private DeviceFilterPopupWindowOnClick deviceFilterPopupWindowOnClick;
    private String stationNameValue;

    public DeviceFilterPopupWindow(Context context) {
        this.context = context;
        init();
    }

    /**
     * The early return keeps a showing popup from being shown twice or getting a new dismiss
     * listener. Gravity.RIGHT with zero offsets pins it to the right edge of the window holding
     * the given view.
     */
    public void showPopupwindow(View view, PopupWindow.OnDismissListener onDismissListener) {
        if (popupWindow.isShowing()) {
            return;
        }
        popupWindow.setOnDismissListener(onDismissListener);
        popupWindow.showAtLocation(view, Gravity.RIGHT, 0, 0);
    }

    private void init() {
        View popupWindowView = LayoutInflater.from(context).inflate(R.layout.popupwindow_device_filter, null);
        // Integer result of three quarters of the default display width, for example 1080 px gives
        // 810 px; the height fills the parent.
        int width = (int) (getScreenWidth() * 1.0 * 3 / 4);
        popupWindow = new PopupWindow(popupWindowView, width, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置聚焦
        popupWindow.setFocusable(true);
        // A background drawable is needed for outside touches to dismiss a PopupWindow on older
        // platform versions; a transparent one leaves the inflated layout's look unchanged.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 点击外部时 popupwindow 消失
        popupWindow.setOutsideTouchable(true);
        // 设置动画
        popupWindow.setAnimationStyle(R.style.popup_window_animation_display);
        deviceTypeItemView = popupWindowView.findViewById(R.id.device_type_item_view);
        // Registering here makes selectItem copy each type the item view picks into
        // selectDeviceType.
        deviceTypeItemView.setSelectItemView(this);
        selectDeviceType = popupWindowView.findViewById(R.id.select_device_type);
        selectDeviceStation = popupWindowView.findViewById(R.id.select_device_station);
        selectDevicePositionResult = popupWindowView.findViewById(R.id.select_device_position_result);
        reset = popupWindowView.findViewById(R.id.reset);
        ensure = popupWindowView.findViewById(R.id.ensure);
        stationName = popupWindowView.findViewById(R.id.select_station_name);
        deviceSnNumber = popupWindowView.findViewById(R.id.select_device_sn_number);
        popupWindowTop = popupWindowView.findViewById(R.id.popwindow_top);
        displayDeviceType = popupWindowView.findViewById(R.id.display_device_type_img);
        stationNameQuery = popupWindowView.findViewById(R.id.station_name_style);
        stationTreeQuery = popupWindowView.findViewById(R.id.station_tree_style);
        stationNameLayout = popupWindowView.findViewById(R.id.select_station_name_ll);
        stationPositionLayout = popupWindowView.findViewById(R.id.select_device_station_ll);
        stationPositionResultLayout = popupWindowView.findViewById(R.id.select_device_position_result_ll);
        deviceTypeName = popupWindowView.findViewById(R.id.device_type_name);
        displayDeviceType.setOnClickListener(this);
        selectDeviceType.setOnClickListener(this);
        selectDeviceStation.setOnClickListener(this);
        selectDevicePositionResult.setOnClickListener(this);
        reset.setOnClickListener(this);
        ensure.setOnClickListener(this);
        stationNameQuery.setOnClickListener(this);
        stationTreeQuery.setOnClickListener(this);
        // The length filter caps the field at 30 characters. The custom filter scans only the
        // inserted chunk, and one banned character makes it return "", which drops the whole
        // insertion: pasting "ab,c" adds nothing. Returning null keeps the input as typed. The
        // emoji filter from Utils runs last.
        stationName.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.toString(source.charAt(i)).equals(",")
                            || Character.toString(source.charAt(i)).equals("<")
                            || Character.toString(source.charAt(i)).equals(">")
                            || Character.toString(source.charAt(i)).equals("/")
                            || Character.toString(source.charAt(i)).equals("&")
                            || Character.toString(source.charAt(i)).equals("'")
                            || Character.toString(source.charAt(i)).equals("\"")
                            || Character.toString(source.charAt(i)).equals("，")
                            || Character.toString(source.charAt(i)).equals("{")
                            || Character.toString(source.charAt(i)).equals("}")
                            || Character.toString(source.charAt(i)).equals("|")) {
                        return "";
                    }
                }
                return null;
            }
        }, Utils.getEmojiFilter()});

        // Same three filters as the station-name field, so serial numbers get the same
        // 30-character cap and banned set.
        deviceSnNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.toString(source.charAt(i)).equals(",")
                            || Character.toString(source.charAt(i)).equals("<")
                            || Character.toString(source.charAt(i)).equals(">")
                            || Character.toString(source.charAt(i)).equals("/")
                            || Character.toString(source.charAt(i)).equals("&")
                            || Character.toString(source.charAt(i)).equals("'")
                            || Character.toString(source.charAt(i)).equals("\"")
                            || Character.toString(source.charAt(i)).equals("，")
                            || Character.toString(source.charAt(i)).equals("{")
                            || Character.toString(source.charAt(i)).equals("}")
                            || Character.toString(source.charAt(i)).equals("|")) {
                        return "";
                    }
                }
                return null;
            }
        }, Utils.getEmojiFilter()});
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.display_device_type_img:
                // Toggles between the collapsed and the full type list and swaps the arrow image
                // to match.
                if (isDisplayAllDeviceType) {
                    deviceTypeItemView.displayDefaultItem();
                    isDisplayAllDeviceType = false;
                    displayDeviceType.setImageResource(R.drawable.down_arrow);
                } else {
                    deviceTypeItemView.displayAllItem();
                    isDisplayAllDeviceType = true;
                    displayDeviceType.setImageResource(R.drawable.up_arrow);
                }
                break;
            case R.id.select_device_type:
                deviceTypeItemView.setVisibility(View.VISIBLE);
                break;
            case R.id.station_name_style:
                // Already in name mode, so nothing is restyled and the flag stays as it is.
                if (queryStyleIsStationName) {
                    return;
                }
                chooseStationNameQuery();
                queryStyleIsStationName = true;
                break;
            case R.id.station_tree_style:
                // Already in tree mode, so the early return skips the restyle.
                if (!queryStyleIsStationName) {
                    return;
                }
                chooseStationTreeQuery();
                queryStyleIsStationName = false;
                break;
            case R.id.select_device_station:
                // Only when a callback is registered is the popup animation switched off and the
                // click handed on; openAnimation turns it back on.
                if (deviceFilterPopupWindowOnClick != null) {
                    closeAnimation();
                    deviceFilterPopupWindowOnClick.popupWindowOnClick(v);
                }
                break;
            case R.id.select_device_position_result:
                // Ids are comma-separated, so a value like "12,15" means several stations, and
                // picking a position is refused with a toast.
                if (stationIds != null && stationIds.contains(",")) { // 只支持单选电站
                    showToast(context.getResources().getString(R.string.only_support_single_station));
                    return;
                }
                // Reads the Boolean tag that setSelectDevicePositionResultClickable stores; it
                // must have been set before this view is clicked.
                boolean isClickable = (boolean) selectDevicePositionResult.getTag();
                if (!isClickable) {
                    showToast(context.getResources().getString(R.string.select_station_to_set_location_result));
                    return;
                }
                if (deviceFilterPopupWindowOnClick != null) {
                    closeAnimation();
                    deviceFilterPopupWindowOnClick.popupWindowOnClick(v);
                }
                break;
            case R.id.reset: // 重置
                resetData();
                break;
            case R.id.ensure: // 确定
                // Confirm forwards the click if a callback exists and dismisses the popup either
                // way.
                if (null != deviceFilterPopupWindowOnClick) {
                    deviceFilterPopupWindowOnClick.popupWindowOnClick(v);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the default label for resetData. The expand arrow appears only when there are more
     * than 8 items: 9 items show it, 8 or null hide it. The same count of 8 is passed to the item
     * view.
     */
    public void initDeviceTypeData(String[] items, String value) {
        defaultDeviceType = value;
        selectDeviceType.setText(value);
        if (null != items && items.length > 8) {
            displayDeviceType.setVisibility(View.VISIBLE);
        } else {
            displayDeviceType.setVisibility(View.GONE);
        }
        deviceTypeItemView.initItemData(items, value, 8);
    }

    /**
     * Called back by deviceTypeItemView when the user picks a type.
     */
    @Override
    public void selectItem(String value) {
        selectDeviceType.setText(value);
    }

    public String getDeviceTypeValue() {
        return deviceTypeItemView.getItemSelectValue();
    }

    public void setDeviceFilterPopupWindowOnClick(DeviceFilterPopupWindowOnClick deviceFilterPopupWindowOnClick) {
        this.deviceFilterPopupWindowOnClick = deviceFilterPopupWindowOnClick;
    }

    /**
     * A change of station invalidates any chosen position, so the result text and locIds are
     * cleared. Setting "12" twice keeps locIds. Going from null to null clears nothing, while
     * going from "12" to null clears both.
     */
    public void setStationIds(String stationIds) {
        if (stationIds == null) {
            if (this.stationIds != null) {
                selectDevicePositionResult.setText("");
                locIds = "";
            }
            this.stationIds = stationIds;
            return;
        }
        if (!stationIds.equals(this.stationIds)) {
            selectDevicePositionResult.setText("");
            locIds = "";
        }
        this.stationIds = stationIds;
    }

    public String getStationIds() {
        return stationIds;
    }

    public String getLocIds() {
        return locIds;
    }

    public void setLocIds(String locIds) {
        this.locIds = locIds;
    }

    /**
     * When stations were chosen (stationIds non-empty), the name field is locked so it can't be
     * clicked or focused, and the station picker stops taking clicks. A non-null name is also
     * copied into both views. With no stationIds, the value is only stored.
     */
    public void setStationNameValue(String stationNameStr){
        this.stationNameValue=stationNameStr;
        if (stationIds != null && stationIds.length() > 0) {
            stationName.setClickable(false);
            stationName.setFocusable(false);
            selectDeviceStation.setClickable(false);
            if(stationNameStr!=null) {
                stationName.setText(stationNameStr);
                selectDeviceStation.setText(stationNameStr);
            }
        }
    }

    public interface  DeviceFilterPopupWindowOnClick {
        void popupWindowOnClick(View view);
    }

    /**
     * Restores only the type selection and clears the position choice. Station ids, the name and
     * serial-number texts, and the query mode are left as they are.
     */
    private void resetData() {
        deviceTypeItemView.setSelectItem(defaultDeviceType);
        selectDeviceType.setText(defaultDeviceType);
        selectDevicePositionResult.setText("");
        locIds = "";
    }

    /**
     * A null text, or text equal to the device_station_result resource string, leaves the view
     * blank, so that resource string never shows as a chosen station.
     */
    public void setSelectDeviceStation(String text) {
        if (text != null) {
            selectDeviceStation.setText(text);
            if (text.equals(context.getResources().getString(R.string.device_station_result))) {
                selectDeviceStation.setText("");
            }
        } else {
            selectDeviceStation.setText("");
        }
    }

    /**
     * Blanks the position view for null text or for text equal to the device_posion_result
     * resource string; any other text is shown as given.
     */
    public void setSelectDevicePositionResult(String text) {
        if (text != null) {
            selectDevicePositionResult.setText(text);
            if (text.equals(context.getResources().getString(R.string.device_posion_result))) {
                selectDevicePositionResult.setText("");
            }
        } else {
            selectDevicePositionResult.setText("");
        }
    }

    /**
     * Stores a Boolean tag that onClick reads before it forwards a position-result click; false
     * makes the click show a prompt toast instead.
     */
    public void setSelectDevicePositionResultClickable(boolean clickable) {
        selectDevicePositionResult.setTag(clickable);
    }

    public String getStationName() {
        return stationName.getText().toString();
    }

    public String getDeviceSnNumber() {
        return deviceSnNumber.getText().toString();
    }

    public String getSelectDeviceType() {
        return selectDeviceType.getText().toString();
    }

    /**
     * Index of the chosen type in the item view; whetherHaveFilter treats any index other than 0
     * as an active filter.
     */
    public int getDeviceTypePosition() {
        return deviceTypeItemView.getItemSelectPosition();
    }

    /**
     * Builds a toast with its own styled TextView and places it from the top, offset by the screen
     * y of the position-result row, so it appears level with that row.
     */
    private void showToast(String text) {
        TextView textView = new TextView(context);
        int padding10 = (int) context.getResources().getDimension(R.dimen.size_10dp);
        int padding5 = (int) context.getResources().getDimension(R.dimen.size_5dp);
        textView.setPadding(padding10, padding5, padding10, padding5);
        textView.setBackgroundResource(R.drawable.device_filter_pop_toast_bg);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setText(text);
        Toast toast = new Toast(context);
        toast.setView(textView);
        int[] location = new int[2];
        selectDevicePositionResult.getLocationOnScreen(location);
        toast.setGravity(Gravity.TOP, 0, location[1]);
        toast.show();
    }

    /**
     * Width in pixels of the default display, used once in init to size the popup.
     */
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        return defaultDisplay.getWidth();
    }

    private void chooseStationNameQuery() {
        // Styles the name tab as selected (orange text) and the tree tab as unselected, then shows
        // only the name-input section.
        stationNameQuery.setTextColor(0xFFFF9933);
        stationNameQuery.setBackgroundResource(R.drawable.device_filter_pop_device_select_type_bg);
        stationTreeQuery.setTextColor(0xFF333333);
        stationTreeQuery.setBackgroundResource(R.drawable.device_filter_pop_no_device_select_type_bg);
        stationNameLayout.setVisibility(View.VISIBLE);
        stationPositionLayout.setVisibility(View.GONE);
        stationPositionResultLayout.setVisibility(View.GONE);
    }

    /**
     * Mirror of chooseStationNameQuery: highlights the tree tab and shows the station and position
     * sections while hiding the name input.
     */
    private void chooseStationTreeQuery() {
        stationNameQuery.setTextColor(0xFF333333);
        stationNameQuery.setBackgroundResource(R.drawable.device_filter_pop_no_device_select_type_bg);
        stationTreeQuery.setTextColor(0xFFFF9933);
        stationTreeQuery.setBackgroundResource(R.drawable.device_filter_pop_device_select_type_bg);
        stationNameLayout.setVisibility(View.GONE);
        stationPositionLayout.setVisibility(View.VISIBLE);
        stationPositionResultLayout.setVisibility(View.VISIBLE);
    }

    public boolean getQueryStyleIsStationName() {
        return queryStyleIsStationName;
    }

    /**
     * Reports a filter as active only when the type index is not 0 or locIds is non-empty. Station
     * name, serial number and stationIds are not checked, so a typed name alone returns false.
     */
    public boolean whetherHaveFilter() {
        int deviceTypePosition = getDeviceTypePosition();
        if (deviceTypePosition != 0) {
            return true;
        }
        if (locIds != null && locIds.length() > 0) {
            return true;
        }
        return false;
    }

    public void closeAnimation() {
        // Style 0 turns the animation off, and update applies the change to the popup while it is
        // showing.
        popupWindow.setAnimationStyle(0);
        popupWindow.update();
    }

    public void openAnimation() {
        popupWindow.setAnimationStyle(R.style.popup_window_animation_display);
        popupWindow.update();
    }

    /**
     * Adds getTop of the view and each ancestor until the parent is no longer a View, giving the
     * offset from the root's top. A view at 20 inside a parent at 100 under a root at 0 gives 120.
     * Scroll offsets are not subtracted.
     */
    private int getViewToWindowTopDuration(View view) {
        int duration = 0;
        View selectDeviceTypeView = view;
        while(selectDeviceTypeView != null) {
            duration += selectDeviceTypeView.getTop();
            ViewParent parent = selectDeviceTypeView.getParent();
            if (parent instanceof View) {
                selectDeviceTypeView = (View) parent;
            } else {
                selectDeviceTypeView = null;
            }
        }
        return duration;
    }

    /**
     * This int overload sets the visibility of the whole position-result row, unlike the String
     * overload that sets its text.
     */
    public void setSelectDevicePositionResult(int visible) {
        stationPositionResultLayout.setVisibility(visible);
    }

    /**
     * A null name leaves the current label unchanged.
     */
    public void setDeviceTypeName(String name){
        if (name != null) {
            deviceTypeName.setText(name);
        }
    }
}
