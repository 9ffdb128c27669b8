/*
 * Builds an editable table of electricity prices. Each date row holds a start date, an end date
 * and one or more hour rows, and each hour row holds a start hour, an end hour and a price. Data
 * flows in through setChangeStationInfo, then requestData, the presenter and getData, and finally
 * setGridPrice and initGridPrice, which rebuild the rows. canEdt then switches the rows between
 * editable and read-only using isEndle and isUseDefaultPrice. validateAndSetArgs and updateInfo
 * walk the same view tree, using DateViewHolder and TimeViewHolder tags. The first fills
 * CreateStationArgs; the second sends JSON update requests.
 */
package com.galtevel.icleanpower.view.stationmanagement.changestationinfo;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.pnlogger.ItemsBean;
import com.galtevel.icleanpower.bean.pnlogger.PriceBean;
import com.galtevel.icleanpower.bean.pnlogger.PricetotalBean;
import com.galtevel.icleanpower.bean.station.ChangeStationInfo;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationResultInfo;
import com.galtevel.icleanpower.bean.stationmagagement.CreateStationArgs;
import com.galtevel.icleanpower.bean.stationmagagement.GridPrice;
import com.galtevel.icleanpower.bean.stationmagagement.GridPriceInfo;
import com.galtevel.icleanpower.bean.stationmagagement.UpdataPriceReq;
import com.galtevel.icleanpower.bean.stationmagagement.UpdatePriceResultInfo;
import com.galtevel.icleanpower.bean.stationmagagement.UpdateUseDefaultPrice;
import com.galtevel.icleanpower.presenter.stationmanagement.ChangeStationPresenter;
import com.galtevel.icleanpower.presenter.stationmanagement.CreateStationPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DatePiker.DatePikerDialog;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.dealelectricityprice.ElectricityPriceUtils;
import com.galtevel.icleanpower.utils.dealelectricityprice.Period;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.stationmanagement.CreateBaseFragmnet;
import com.galtevel.icleanpower.view.stationmanagement.ICreateStationView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用于设置电价模块的Fragment
 */

public class PriceSettingFragment extends CreateBaseFragmnet implements View.OnClickListener, IChangeStationView, ICreateStationView {
    /**
     * Currency choice. Its entries come from currencys, and getCurrencyId maps the selected text
     * back to an id.
     */
    private Spinner spCurrencySetting;
    private CreateStationPresenter createStationPresenter;
    private LinearLayout llytDateContainer;
    private DatePickerDialog datePickerDialog;
    /**
     * Starts as an empty GridPrice. setGridPrice replaces it with server data before the rows are
     * rebuilt.
     */
    private GridPrice gridPrice = new GridPrice();
    /**
     * Spinner entries for every hour spinner. Index 0 is a prompt, and index i holds hour i-1, so
     * setSelection(hour + 1) and the "position 0 means nothing chosen" checks depend on this
     * layout.
     */
    private String[] timeList;
    private String[] currencys;
    private String stationId;
    private LoadingDialog loadingDialog;
    private String domainId;
    private ChangeStationInfo changeStationInfo;
    /**
     * Only read by requestData, to decide whether the default-price row is shown when the station
     * uses its own price.
     */
    private GridPrice defaultGridPrice;
    /**
     * Lower bound for the date picker: January 1 of 2001, set in onCreateView.
     */
    private long startDate;
    /**
     * Upper bound for the date picker: December 31 of 2001, set in onCreateView.
     */
    private long endDate;
    private LinearLayout linearLayoutMorenPrice;
    private CheckBox checkBoxMorenPrice;
    /**
     * Mirrors the checkbox. When true, canEdt keeps all rows read-only, and updateInfo sends
     * useDefaultPrice "0"; otherwise it sends "1".
     */
    private boolean isUseDefaultPrice;
    private boolean updating;
    private boolean sentUseDefaultPrice;
    private ChangeStationPresenter changeStationPresenter;
    /**
     * Last value passed to canEdt. It is replayed after the rows are rebuilt and after the
     * checkbox toggles, so the chosen mode survives those refreshes.
     */
    private boolean isEndle = false;
    /**
     * Timezone with an explicit sign, passed to Utils.getFormatTimeMMDD. For example, "8" becomes
     * "+8", "0" becomes "+0" and "-5" stays "-5".
     */
    private String locationTimeZone;

    /**
     * Creates the dialog lazily on first use, so repeated calls reuse one LoadingDialog.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    /**
     * Creates the dialog if it is missing, so getData can dismiss it even if showLoading never
     * ran.
     */
    public void dismissLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.dismiss();
    }

    /**
     * A null argument stores null and stops before any request. Otherwise it records the station
     * code and the domain id as a string, then requests prices. requestData touches
     * checkBoxMorenPrice and linearLayoutMorenPrice, so this must be called after onCreateView.
     */
    public void setChangeStationInfo(ChangeStationInfo changeStationInfo) {
        this.changeStationInfo = changeStationInfo;
        if (changeStationInfo == null) return;
        stationId = changeStationInfo.getStationCode();
        domainId = changeStationInfo.getDomainId() + "";
        showLoading();
        requestData();
    }

    /**
     * Stores the server grid and rebuilds the rows at once. initGridPrice re-applies the current
     * edit mode at its end.
     */
    public void setGridPrice(GridPrice gridPrice) {
        this.gridPrice = gridPrice;
        initGridPrice();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters report back through this fragment: grid prices and update results all
        // arrive in getData.
        createStationPresenter = new CreateStationPresenter();
        changeStationPresenter = new ChangeStationPresenter();
        createStationPresenter.setView(this);
        changeStationPresenter.setView(this);
        // The stored timezone must be an integer string, otherwise Integer.valueOf throws. Zero
        // and positive values get a "+" prefix; negative values already carry "-".
        if (Integer.valueOf(LocalData.getInstance().getTimezone()) > 0 || Integer.valueOf(LocalData.getInstance().getTimezone()) == 0) {
            locationTimeZone = "+" + LocalData.getInstance().getTimezone();
        } else {
            locationTimeZone = LocalData.getInstance().getTimezone();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the layout before any row is built, because addDateView below needs
        // llytDateContainer.
        View view = inflater.inflate(R.layout.fragment_create_station_price_setting, container, false);
        // The order here must match getCurrencyId, which returns "1" to "5" in this same sequence.
        currencys = new String[]{getString(R.string.rmb_name),
                getString(R.string.dollar_name)
                , getString(R.string.yen_name)
                , getString(R.string.euro_name)
                , getString(R.string.pound_name)};
        // 26 entries are needed: one prompt plus hours 0 through 24, so that an hour row may end
        // at "24:00:00" (index 25).
        timeList = new String[26];
        timeList[0] = getString(R.string.choice_time);
        for (int i = 1; i <= 25; i++) {
            timeList[i] = i - 1 + ":00:00";
        }
        spCurrencySetting = view.findViewById(R.id.sp_currency_setting);
        ArrayAdapter currencyArray = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, currencys);
        currencyArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCurrencySetting.setAdapter(currencyArray);
        llytDateContainer = view.findViewById(R.id.llyt_date_container);
        linearLayoutMorenPrice = (LinearLayout) view.findViewById(R.id.ll_moren_price);
        checkBoxMorenPrice = view.findViewById(R.id.cb_moren_price);
        // Checking the box fetches the "system" price for the second domain; unchecking fetches
        // the station's own price. Each shows the loading dialog and calls canEdt right away with
        // the new isUseDefaultPrice, before the response rebuilds the rows. requestData's
        // setChecked also lands here whenever it actually changes the state.
        checkBoxMorenPrice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showLoading();
                    isUseDefaultPrice = true;
                    showLoading();
                    requestSysPreice();
                } else {
                    isUseDefaultPrice = false;
                    showLoading();
                    requestUserPreice();
                }
                canEdt(isEndle);
            }
        });
        // Stays disabled until canEdt(true) is called.
        checkBoxMorenPrice.setEnabled(false);
        // Shows one blank date row with one blank hour row until server data arrives.
        addDateView();
        // Keeps the current time of day but moves the year to 2001. With DAY_OF_YEAR at its
        // minimum, then its maximum, this yields January 1 and December 31 (2001 has 365 days). So
        // the picker only varies month and day, which matches the 2001 normalisation in
        // validation.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(new Date());
        cal1.set(Calendar.YEAR, 2001);
        cal1.set(Calendar.DAY_OF_YEAR, cal1.getActualMinimum(Calendar.DAY_OF_YEAR));
        startDate = cal1.getTimeInMillis();
        cal1.set(Calendar.DAY_OF_YEAR, cal1.getActualMaximum(Calendar.DAY_OF_YEAR));
        endDate = cal1.getTimeInMillis();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds the rows from gridPrice. Null or empty data leaves one blank row; otherwise one
     * date row is built per DataBean. A null gridPrice leaves the existing rows in place.
     * Afterwards every row is made read-only, and canEdt(isEndle) re-enables what the current mode
     * allows.
     */
    private void initGridPrice() {
        if (gridPrice != null) {
            List<GridPrice.DataBean> dataBeans = gridPrice.getData();
            if (dataBeans != null) {
                llytDateContainer.removeAllViews();
                if (dataBeans.size() == 0) {
                    addDateView();
                } else {
                    for (GridPrice.DataBean dataBean : dataBeans) {
                        addDateViewInit(dataBean);
                    }
                }
            } else {
                llytDateContainer.removeAllViews();
                addDateView();
            }
        }
        // Locks every date row and hour row first, so rows built while read-only never show add or
        // remove buttons before canEdt decides.
        int childCountDateContainer = llytDateContainer.getChildCount();

        for (int k = 0; k < childCountDateContainer; k++) {
            View childAtDate = llytDateContainer.getChildAt(k);
            DateViewHolder childAtDateVH = (DateViewHolder) childAtDate.getTag();
            childAtDateVH.ivDateAdd = childAtDate.findViewById(R.id.iv_date_add);
            childAtDateVH.ivDateSub = childAtDate.findViewById(R.id.iv_date_sub);
            //不能编辑时设置按钮不显示
            childAtDateVH.ivDateAdd.setVisibility(View.INVISIBLE);
            childAtDateVH.ivDateSub.setVisibility(View.INVISIBLE);
            childAtDateVH.tvStartDate.setEnabled(false);
            childAtDateVH.tvEndDate.setEnabled(false);
            LinearLayout llytTimeContainer = childAtDateVH.llytTimeContainer;
            int childCountTimeContainer = llytTimeContainer.getChildCount();
            for (int i = 0; i < childCountTimeContainer; i++) {
                View childAtTime = llytTimeContainer.getChildAt(i);
                TimeViewHolder timeViewHolder = (TimeViewHolder) childAtTime.getTag();
                timeViewHolder.ivTimeAdd = childAtTime.findViewById(R.id.iv_time_add);
                timeViewHolder.ivTimeSub = childAtTime.findViewById(R.id.iv_time_sub);
                timeViewHolder.ivTimeAdd.setVisibility(View.INVISIBLE);
                timeViewHolder.ivTimeSub.setVisibility(View.INVISIBLE);
                timeViewHolder.spStartTime.setEnabled(false);
                timeViewHolder.spEndTime.setEnabled(false);
                timeViewHolder.etPrice.setEnabled(false);
            }
        }
        canEdt(isEndle);

    }

    /**
     * Builds one date row from server data. The layout steps are the same as addDateView, but the
     * hour rows come from the DataBean's price items rather than one blank row.
     */
    private void addDateViewInit(GridPrice.DataBean dataBean) {
        View itemView = LayoutInflater.from(llytDateContainer.getContext()).inflate(R.layout.item_create_station_price_setting_date, null);
        DateViewHolder dateViewHolder = new DateViewHolder();
        dateViewHolder.tvStartDate = itemView.findViewById(R.id.tv_start_date);
        dateViewHolder.tvEndDate = itemView.findViewById(R.id.tv_end_date);
        // Both tags start as today's local midnight, which is the "not picked" marker that
        // validation rejects. They are overwritten at the end with the server dates.
        dateViewHolder.tvStartDate.setTag(getHandledTime(System.currentTimeMillis()));
        dateViewHolder.tvEndDate.setTag(getHandledTime(System.currentTimeMillis()));
        dateViewHolder.ivDateAdd = itemView.findViewById(R.id.iv_date_add);
        dateViewHolder.ivDateSub = itemView.findViewById(R.id.iv_date_sub);
        dateViewHolder.llytTimeContainer = itemView.findViewById(R.id.llyt_time_container);
        itemView.setTag(dateViewHolder);
        llytDateContainer.addView(itemView);
        // The first row hides its remove button. Each later row hides its predecessor's add
        // button, so only the last row offers add.
        if (llytDateContainer.indexOfChild(itemView) < 0) {
            L.d("", "");
        } else if (llytDateContainer.indexOfChild(itemView) == 0) {
            dateViewHolder.ivDateSub.setVisibility(View.INVISIBLE);
        } else {
            DateViewHolder brotherVH = (DateViewHolder) llytDateContainer.getChildAt(llytDateContainer.indexOfChild(itemView) - 1).getTag();
            brotherVH.ivDateAdd.setVisibility(View.INVISIBLE);
        }
        // Adds one hour row per price item, in server order.
        List<GridPrice.DataBean.PriceItemBean> priceItemBeans = dataBean.getPriceItem();
        for (GridPrice.DataBean.PriceItemBean priceItemBean : priceItemBeans) {
            addTimeView(dateViewHolder.llytTimeContainer, priceItemBean);
        }

        dateViewHolder.ivDateSub.setOnClickListener(this);
        dateViewHolder.ivDateAdd.setOnClickListener(this);
        // Each button carries its own row and the container in tags. onClick uses these to know
        // which row to remove, or where to append.
        dateViewHolder.ivDateSub.setTag(R.id.tag_child_view, itemView);
        dateViewHolder.ivDateSub.setTag(R.id.tag_parent_view, llytDateContainer);
        dateViewHolder.ivDateAdd.setTag(R.id.tag_child_view, itemView);
        dateViewHolder.ivDateAdd.setTag(R.id.tag_parent_view, llytDateContainer);
        dateViewHolder.tvStartDate.setOnClickListener(this);
        dateViewHolder.tvEndDate.setOnClickListener(this);
        GridPrice.DataBean.PriceBean priceBean = dataBean.getPrice();
        // The displayed date subtracts the timezone offset in hours from the server value, then
        // formats it with locationTimeZone. For example, with "8", 8 * 60 * 60 * 1000 = 28,800,000
        // ms is subtracted.
        long startDate = priceBean.getBeginDate() - Long.valueOf(LocalData.getInstance().getTimezone()) * 60 * 60 * 1000;
        long endDate = priceBean.getEndDate() - Long.valueOf(LocalData.getInstance().getTimezone()) * 60 * 60 * 1000;
        dateViewHolder.tvStartDate.setText(Utils.getFormatTimeMMDD(startDate, locationTimeZone));
        dateViewHolder.tvEndDate.setText(Utils.getFormatTimeMMDD(endDate, locationTimeZone));
        // The tags keep the raw server values, not the shifted ones. Validation later reads their
        // month and day in GMT+0.
        dateViewHolder.tvStartDate.setTag(priceBean.getBeginDate());
        dateViewHolder.tvEndDate.setTag(priceBean.getEndDate());

    }

    /**
     * Builds one hour row and fills it from a server price item. Each spinner gets its own adapter
     * over the shared timeList.
     */
    private void addTimeView(LinearLayout llytTimeContainer, GridPrice.DataBean.PriceItemBean priceItemBean) {
        View itemTime = LayoutInflater.from(llytTimeContainer.getContext()).inflate(R.layout.item_create_station_price_setting_time, null);
        TimeViewHolder timeViewHolder = new TimeViewHolder();
        timeViewHolder.spStartTime = itemTime.findViewById(R.id.sp_start_time);
        ArrayAdapter startTimeArray = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, timeList);
        startTimeArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeViewHolder.spStartTime.setAdapter(startTimeArray);

        timeViewHolder.spEndTime = itemTime.findViewById(R.id.sp_end_time);
        ArrayAdapter endTimeArray = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, timeList);
        endTimeArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeViewHolder.spEndTime.setAdapter(endTimeArray);

        timeViewHolder.ivTimeAdd = itemTime.findViewById(R.id.iv_time_add);
        timeViewHolder.ivTimeSub = itemTime.findViewById(R.id.iv_time_sub);
        timeViewHolder.etPrice = itemTime.findViewById(R.id.et_price);
        timeViewHolder.tvPriceUnit = itemTime.findViewById(R.id.tv_price_unit);
        itemTime.setTag(timeViewHolder);
        llytTimeContainer.addView(itemTime);

        // The first hour row hides its remove button. Adding a later row hides the previous row's
        // add button.
        if (llytTimeContainer.indexOfChild(itemTime) < 0) {
            L.d("", "");
        } else if (llytTimeContainer.indexOfChild(itemTime) == 0) {
            timeViewHolder.ivTimeSub.setVisibility(View.INVISIBLE);
        } else {
            TimeViewHolder brotherVH = (TimeViewHolder) llytTimeContainer.getChildAt(llytTimeContainer.indexOfChild(itemTime) - 1).getTag();
            brotherVH.ivTimeAdd.setVisibility(View.INVISIBLE);
        }
        timeViewHolder.ivTimeSub.setOnClickListener(this);
        timeViewHolder.ivTimeAdd.setOnClickListener(this);
        timeViewHolder.ivTimeSub.setTag(R.id.tag_child_view, itemTime);
        timeViewHolder.ivTimeSub.setTag(R.id.tag_parent_view, llytTimeContainer);
        timeViewHolder.ivTimeAdd.setTag(R.id.tag_child_view, itemTime);
        timeViewHolder.ivTimeAdd.setTag(R.id.tag_parent_view, llytTimeContainer);
        // Spinner positions are offset by one for the prompt entry. For example, beginHour 8
        // selects position 9 ("8:00:00"), and endHour 24 selects position 25 ("24:00:00").
        timeViewHolder.spStartTime.setSelection(priceItemBean.getBeginHour() + 1);
        timeViewHolder.spEndTime.setSelection(priceItemBean.getEndHour() + 1);
        // The unit label combines the price text with Utils.getCurrencyType(), not with the
        // currency spinner's selection.
        timeViewHolder.tvPriceUnit.setText(getResources().getString(R.string.power_price) + "（" + Utils.getCurrencyType() + "）");
        // The price is shown as the string form of the server value.
        timeViewHolder.etPrice.setText("" + priceItemBean.getPrice());
    }

    /**
     * Builds a blank date row with one blank hour row. Used for the initial view, for empty server
     * data, and for the date add button.
     */
    private void addDateView() {
        View itemView = LayoutInflater.from(llytDateContainer.getContext()).inflate(R.layout.item_create_station_price_setting_date, null);
        DateViewHolder dateViewHolder = new DateViewHolder();
        dateViewHolder.tvStartDate = itemView.findViewById(R.id.tv_start_date);
        dateViewHolder.tvEndDate = itemView.findViewById(R.id.tv_end_date);
        // Today's local midnight marks both dates as not picked until showDateDialog writes a real
        // timestamp.
        dateViewHolder.tvStartDate.setTag(getHandledTime(System.currentTimeMillis()));
        dateViewHolder.tvEndDate.setTag(getHandledTime(System.currentTimeMillis()));
        dateViewHolder.ivDateAdd = itemView.findViewById(R.id.iv_date_add);
        dateViewHolder.ivDateSub = itemView.findViewById(R.id.iv_date_sub);
        dateViewHolder.llytTimeContainer = itemView.findViewById(R.id.llyt_time_container);
        itemView.setTag(dateViewHolder);
        llytDateContainer.addView(itemView);
        if (llytDateContainer.indexOfChild(itemView) < 0) {
            L.d("", "");
        } else if (llytDateContainer.indexOfChild(itemView) == 0) {
            dateViewHolder.ivDateSub.setVisibility(View.INVISIBLE);
        } else {
            DateViewHolder brotherVH = (DateViewHolder) llytDateContainer.getChildAt(llytDateContainer.indexOfChild(itemView) - 1).getTag();
            brotherVH.ivDateAdd.setVisibility(View.INVISIBLE);
        }
        addTimeView(dateViewHolder.llytTimeContainer);

        dateViewHolder.ivDateSub.setOnClickListener(this);
        dateViewHolder.ivDateAdd.setOnClickListener(this);
        dateViewHolder.ivDateSub.setTag(R.id.tag_child_view, itemView);
        dateViewHolder.ivDateSub.setTag(R.id.tag_parent_view, llytDateContainer);
        dateViewHolder.ivDateAdd.setTag(R.id.tag_child_view, itemView);
        dateViewHolder.ivDateAdd.setTag(R.id.tag_parent_view, llytDateContainer);
        dateViewHolder.tvStartDate.setOnClickListener(this);
        dateViewHolder.tvEndDate.setOnClickListener(this);
    }

    /**
     * Builds a blank hour row. Both spinners stay at position 0 (the prompt) and the price is
     * empty, so validation demands all three be filled.
     */
    private void addTimeView(LinearLayout llytTimeContainer) {
        View itemTime = LayoutInflater.from(llytTimeContainer.getContext()).inflate(R.layout.item_create_station_price_setting_time, null);
        TimeViewHolder timeViewHolder = new TimeViewHolder();
        timeViewHolder.spStartTime = itemTime.findViewById(R.id.sp_start_time);
        ArrayAdapter startTimeArray = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, timeList);
        startTimeArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeViewHolder.spStartTime.setAdapter(startTimeArray);

        timeViewHolder.spEndTime = itemTime.findViewById(R.id.sp_end_time);
        ArrayAdapter endTimeArray = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, timeList);
        endTimeArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeViewHolder.spEndTime.setAdapter(endTimeArray);

        timeViewHolder.ivTimeAdd = itemTime.findViewById(R.id.iv_time_add);
        timeViewHolder.ivTimeSub = itemTime.findViewById(R.id.iv_time_sub);
        timeViewHolder.etPrice = itemTime.findViewById(R.id.et_price);
        timeViewHolder.tvPriceUnit = itemTime.findViewById(R.id.tv_price_unit);
        itemTime.setTag(timeViewHolder);
        llytTimeContainer.addView(itemTime);

        if (llytTimeContainer.indexOfChild(itemTime) < 0) {
            L.d("", "");
        } else if (llytTimeContainer.indexOfChild(itemTime) == 0) {
            timeViewHolder.ivTimeSub.setVisibility(View.INVISIBLE);
        } else {
            TimeViewHolder brotherVH = (TimeViewHolder) llytTimeContainer.getChildAt(llytTimeContainer.indexOfChild(itemTime) - 1).getTag();
            brotherVH.ivTimeAdd.setVisibility(View.INVISIBLE);
        }
        timeViewHolder.ivTimeSub.setOnClickListener(this);
        timeViewHolder.ivTimeAdd.setOnClickListener(this);
        timeViewHolder.ivTimeSub.setTag(R.id.tag_child_view, itemTime);
        timeViewHolder.ivTimeSub.setTag(R.id.tag_parent_view, llytTimeContainer);
        timeViewHolder.ivTimeAdd.setTag(R.id.tag_child_view, itemTime);
        timeViewHolder.ivTimeAdd.setTag(R.id.tag_parent_view, llytTimeContainer);
        // The price unit uses the same text as rows built from server data.
        timeViewHolder.tvPriceUnit.setText(getResources().getString(R.string.power_price) + "（" + Utils.getCurrencyType() + "）");
    }

    /**
     * Re-shows the add button of the row just before the removed one, then removes the row.
     * Removing index 0 only logs, because the first row's remove button is hidden.
     */
    private void removeDateView(View childView) {
        int currentChildIndex = llytDateContainer.indexOfChild(childView);
        if (currentChildIndex < 0) {
            L.d("", "");
        } else if (currentChildIndex == 0) {
            L.d("", "");
        } else {
            DateViewHolder brotherVH = (DateViewHolder) llytDateContainer.getChildAt(currentChildIndex - 1).getTag();
            brotherVH.ivDateAdd.setVisibility(View.VISIBLE);
        }

        llytDateContainer.removeView(childView);
    }

    /**
     * Same bookkeeping as removeDateView, but for hour rows inside one date row's container.
     */
    private void removeTimeView(LinearLayout llytTimeContainer, View childView) {
        int currentChildIndex = llytTimeContainer.indexOfChild(childView);
        if (currentChildIndex < 0) {
            L.d("", "");
        } else if (currentChildIndex == 0) {
            L.d("", "");
        } else {
            TimeViewHolder brotherVH = (TimeViewHolder) llytTimeContainer.getChildAt(currentChildIndex - 1).getTag();
            brotherVH.ivTimeAdd.setVisibility(View.VISIBLE);
        }
        llytTimeContainer.removeView(childView);
    }

    /**
     * Dispatches on view id. Add and remove buttons find their row and container through the
     * tag_child_view and tag_parent_view tags set when the row was built.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_date:
            case R.id.tv_end_date:
                showDateDialog((TextView) v);
                break;
            case R.id.iv_date_add:
                addDateView();
                break;
            case R.id.iv_date_sub:
                View childView = (View) v.getTag(R.id.tag_child_view);
                removeDateView(childView);
                break;
            case R.id.iv_time_add:
                // 验证24小时是否填满
                LinearLayout llPriceInfo = (LinearLayout) v.getTag(R.id.tag_parent_view);
                int childCount = llPriceInfo.getChildCount();
                int sumHour = 0;
                for (int i = 0; i < childCount; i++) {
                    View childAt = llPriceInfo.getChildAt(i);
                    TimeViewHolder vh = (TimeViewHolder) childAt.getTag();
                    String startWhichHour = vh.spStartTime.getSelectedItem().toString().split(":")[0];
                    String endWhichHour = vh.spEndTime.getSelectedItem().toString().split(":")[0];
                    try {
                        int startInt = Integer.valueOf(startWhichHour);
                        int endInt = Integer.valueOf(endWhichHour);
                        sumHour += (endInt - startInt);
                    } catch (NumberFormatException e) {
                        L.d("PriceSettingFragment", "NumberFormatException");
                    }
                }
                if (sumHour == 24) {
                    DialogUtil.showErrorMsg(getActivity(),
                            (getResources().getString(R.string.hour24_full_str)));
                    return;
                }
                // Appends the new hour row to the same container the tapped button belongs to.
                LinearLayout llytParent = (LinearLayout) v.getTag(R.id.tag_parent_view);
                addTimeView(llytParent);
                break;
            case R.id.iv_time_sub:
                // Removes the tapped hour row from its own date row, not from the first date row.
                View childViewTime = (View) v.getTag(R.id.tag_child_view);
                LinearLayout llytParentTime = (LinearLayout) v.getTag(R.id.tag_parent_view);
                removeTimeView(llytParentTime, childViewTime);
                break;
        }
    }

    @Override
    public void nextStep() {

    }

    /**
     * Rebuilds createStationArgs' price list from the rows. It reports the first problem through
     * ToastUtil or DialogUtil and returns false. Beans already appended stay in the list when
     * false is returned, so callers should act only on true. Checks run in this order: currency,
     * dates per row, hours and prices per row, cross-row date overlap, then full-year coverage.
     */
    @Override
    public boolean validateAndSetArgs(CreateStationArgs createStationArgs) {
        // Reuses an existing list by clearing it, so repeated validation never duplicates entries.
        List<PricetotalBean> pricetotal = createStationArgs.getPricetotal();
        if (pricetotal == null) {
            pricetotal = new ArrayList<>();
            createStationArgs.setPricetotal(pricetotal);
        } else {
            pricetotal.clear();
        }
        String currencyId = getCurrencyId();
        // getCurrencyId returns null only when the spinner text matches none of the five names.
        if (currencyId == null) {
            ToastUtil.showMessage(getString(R.string.select_currency_setting));
            return false;
        } else {
            int startHour;
            int endHour;
            long dateStart = 0, dateEnd = 0;
            ArrayList<Period> yearPeriodTotal = new ArrayList<>();
            for (int i = 0; i < llytDateContainer.getChildCount(); i++) {
                PricetotalBean pricetotalBean = new PricetotalBean();
                pricetotal.add(pricetotalBean);
                PriceBean priceBean = new PriceBean();
                pricetotalBean.setPrice(priceBean);
                View dateView = llytDateContainer.getChildAt(i);
                DateViewHolder dateViewHolder = (DateViewHolder) dateView.getTag();
                Object startDateTag = dateViewHolder.tvStartDate.getTag();
                long handledTime = 0L;
                long handledEndTime = 0L;
                // A missing tag, or a tag equal to today's midnight (the value addDateView
                // stores), counts as no start date chosen.
                if (startDateTag == null || ((Long) startDateTag) == getHandledTime(System.currentTimeMillis())) {
                    ToastUtil.showMessage(getString(R.string.select_start_date));
                    return false;
                } else {
                    Long startTime = (Long) startDateTag;
                    // Only the month and day survive: the date is mapped onto 2001 at 00:00:00.000
                    // local time.
                    handledTime = getHandledTime2001(startTime);
                }
                Object endDateTag = dateViewHolder.tvEndDate.getTag();
                if (endDateTag == null || ((Long) endDateTag) == getHandledTime(System.currentTimeMillis())) {
                    ToastUtil.showMessage(getString(R.string.select_end_date));
                    return false;
                } else {
                    Long endTime = (Long) endDateTag;
                    handledEndTime = getHandledEndTime2001(endTime);
                }
                priceBean.setBeginDate(handledTime);
                priceBean.setEndDate(handledEndTime);
                // Each row must not end before it starts. For example, a start of March 10 and an
                // end of March 1 fail here. A single-day range such as March 1 to March 1 passes,
                // because the end is set to 23:59:59.999.
                if (handledEndTime < handledTime) {
                    ToastUtil.showMessage(R.string.correct_set_data_range);
                    return false;
                }
                Period datePeriod = new Period();
                datePeriod.setStartTime(handledTime);
                datePeriod.setEndTime(handledEndTime);
                yearPeriodTotal.add(datePeriod);
                // dateStart and dateEnd are set only from row 0. So this block compares each later
                // row against the first row alone; overlaps among later rows are left to dateCross
                // below.
                if (i == 0) {
                    dateStart = handledTime;
                    dateEnd = handledEndTime;
                } else {
                    // Rejects a row that starts inside row 0's range, ends inside it, or wholly
                    // encloses it.
                    if (handledTime >= dateStart && handledTime <= dateEnd) {
                        DialogUtil.showErrorMsg(getActivity(),
                                (getResources().getString(R.string.date_jx_notice)));
                        return false;
                    } else if (handledEndTime >= dateStart && handledEndTime <= dateEnd) {
                        DialogUtil.showErrorMsg(getActivity(),
                                (getResources().getString(R.string.date_jx_notice)));
                        return false;// 说明该日期被选中了
                    } else if (handledTime <= dateStart && handledEndTime >= dateEnd) {
                        DialogUtil.showErrorMsg(getActivity(),
                                (getResources().getString(R.string.date_jx_notice)));
                        return false;// 说明  已经选中得日期被该日期包焕了
                    }
                }
                // Every row gets the same currency id, taken from the single spinner.
                priceBean.setCurrency(currencyId);
                List<ItemsBean> items = new ArrayList<>();
                pricetotalBean.setItems(items);
                ArrayList<Period> dayPeriodTotal = new ArrayList<>();
                int sumHour = 0;
                for (int j = 0; j < dateViewHolder.llytTimeContainer.getChildCount(); j++) {

                    ItemsBean itemsBean = new ItemsBean();
                    View timeVew = dateViewHolder.llytTimeContainer.getChildAt(j);
                    TimeViewHolder timeViewHolder = (TimeViewHolder) timeVew.getTag();
                    String startWhichHour;
                    // Position 0 is the prompt entry, so a real hour has been picked only at
                    // position 1 or higher.
                    if (timeViewHolder.spStartTime.getSelectedItemPosition() == 0) {
                        ToastUtil.showMessage(getString(R.string.select_start_time));
                        return false;
                    } else {
                        // The hour comes from the entry text. For example, "8:00:00" split on ":"
                        // gives "8", and "24:00:00" gives "24".
                        startWhichHour = timeViewHolder.spStartTime.getSelectedItem().toString().split(":")[0];
                        itemsBean.setBeginHour(startWhichHour);
                    }
                    String endWhichHour;
                    if (timeViewHolder.spEndTime.getSelectedItemPosition() == 0) {
                        ToastUtil.showMessage(getString(R.string.select_end_time));
                        return false;
                    } else {
                        endWhichHour = timeViewHolder.spEndTime.getSelectedItem().toString().split(":")[0];
                        itemsBean.setEndHour(endWhichHour);
                    }

                    startHour = Integer.valueOf(startWhichHour);
                    endHour = Integer.valueOf(endWhichHour);
                    // Each hour range must be strictly increasing: 8 to 8 or 10 to 8 is rejected.
                    if (startHour >= endHour) {
                        ToastUtil.showMessage(R.string.check_time_range);
                        return false;
                    }
                    Period dayPeriod = new Period();
                    dayPeriod.setStartTime(startHour);
                    dayPeriod.setEndTime(endHour);
                    dayPeriodTotal.add(dayPeriod);
                    // For example, rows 0–8, 8–18 and 18–24 give 8 + 10 + 6 = 24, the only total
                    // accepted below.
                    sumHour += (endHour - startHour);
                    String proceString = timeViewHolder.etPrice.getText().toString().trim();
                    // The input must match this pattern and then parse to a float between 0 and 10
                    // inclusive. For example, "0.55" passes, "0.555" fails the pattern, and "12"
                    // passes the pattern but fails the range check.
                    String regexString = "^((([1-9]\\d?)|0)(\\.\\d{0,2})?)|100$";  //   0 >?<= 10 并且只能有2位小数
                    Pattern regex = Pattern.compile(regexString);
                    Matcher matcher = regex.matcher(proceString);
                    if (proceString.isEmpty()) {
                        ToastUtil.showMessage(getString(R.string.input_price));
                        return false;
                    } else if (!matcher.matches()) {
                        ToastUtil.showMessage(getString(R.string.input_corret_price));
                        return false;
                    } else {
                        try {
                            float priceFloat = Float.valueOf(proceString);
                            if (priceFloat < 0 || priceFloat > 10) {
                                ToastUtil.showMessage(R.string.input_corret_price);
                                return false;
                            }
                            // The price is stored via String.valueOf(float), so "1" becomes "1.0".
                            itemsBean.setPrice(String.valueOf(priceFloat));
                        } catch (NumberFormatException e) {
                            ToastUtil.showMessage(R.string.input_corret_price);
                            return false;
                        }
                    }
                    items.add(itemsBean);
                }
                // Hour ranges inside one date row must not overlap, per
                // ElectricityPriceUtils.timeCross, and together must total exactly 24 hours.
                if (ElectricityPriceUtils.timeCross(dayPeriodTotal)) {
                    ToastUtil.showMessage(R.string.check_time_range);
                    return false;
                } else if (sumHour != 24) {
                    ToastUtil.showMessage(R.string.check_time_range);
                    return false;
                }
            }
            // Checks every pair of date rows for overlap, covering the cases the row-0 comparison
            // above cannot see.
            if (ElectricityPriceUtils.dateCross(yearPeriodTotal)) {
                DialogUtil.showErrorMsg(getActivity(),
                        (getResources().getString(R.string.date_jx_notice)));
                return false;
            }
            // The combined date rows must satisfy ElectricityPriceUtils.priceSetHaveOneYear,
            // otherwise the one-year message is shown.
            if (!ElectricityPriceUtils.priceSetHaveOneYear(yearPeriodTotal)) {
                DialogUtil.showErrorMsg(getActivity(),
                        (getResources().getString(R.string.set_price_one_year_str)));
                return false;
            }
            return true;
        }

    }

    /**
     * Compares the selected text with the same string resources used to fill the spinner,
     * returning "1" to "5" in that order.
     */
    private String getCurrencyId() {
        String selectCurrencyId = spCurrencySetting.getSelectedItem().toString();
        if (selectCurrencyId.equals(getString(R.string.rmb_name))) {
            return "1";
        } else if (selectCurrencyId.equals(getString(R.string.dollar_name))) {
            return "2";
        } else if (selectCurrencyId.equals(getString(R.string.yen_name))) {
            return "3";
        } else if (selectCurrencyId.equals(getString(R.string.euro_name))) {
            return "4";
        } else if (selectCurrencyId.equals(getString(R.string.pound_name))) {
            return "5";
        } else {
            return null;
        }
    }


    @Override
    public void preStep() {

    }

    @Override
    public void cancelStep() {

    }

    private long selectTime;

    /**
     * The tapped TextView's tag must hold a Long, which addDateView and addDateViewInit always
     * set. The callback writes the formatted text and the new timestamp back onto the same view,
     * and validation reads that tag later. Passing startDate and endDate limits the choice to
     * 2001.
     */
    public void showDateDialog(final TextView tvDate) {
        selectTime = (long) tvDate.getTag();
        DatePikerDialog mDialog = new DatePikerDialog(getActivity(), selectTime, new DatePikerDialog.OnDateFinish() {
            @Override
            public void onDateListener(long timeStamp) {
                String time = Utils.getFormatTimeMMDD(timeStamp);
                tvDate.setText(time);
                tvDate.setTag(timeStamp);
                selectTime = timeStamp;
            }

            @Override
            public void onSettingClick() {
            }
        });

        mDialog.show(100, startDate, endDate);

    }


    @Override
    public void createStationSuccess() {

    }

    @Override
    public void createStationFail(int faultReason) {

    }

    /**
     * Ignored when the fragment is not attached, to avoid using getResources or getActivity
     * without a host. GridPriceInfo rebuilds the rows only when it carries a data list. A price
     * update result shows a save success or failure dialog.
     */
    @Override
    public void getData(BaseEntity entity) {
        if (isAdded()) {
            dismissLoading();
            if (entity == null) {
                if (updating) {
                    updating = false;
                    DialogUtil.showErrorMsg(getActivity(), getString(R.string.save_failed));
                }
                return;
            }
            if (entity instanceof GridPriceInfo) {
                GridPrice gridPrice = ((GridPriceInfo) entity).getGridPrice();
                if (gridPrice != null) {
                    if (gridPrice.getData() != null) {
                        setGridPrice(gridPrice);
                    }
                }
            } else if (entity instanceof ChangeStationResultInfo) {
                // Records the price mode that was sent after a station update succeeds, so
                // requestData takes the matching branch next time.
                changeStationInfo.setUseDefaultPrice(sentUseDefaultPrice ? 0 : 1);
            } else if (entity instanceof UpdatePriceResultInfo) {
                updating = false;
                boolean isSuccess = ((UpdatePriceResultInfo) entity).getUpdatePriceResult().isSuccess();
                if (isSuccess) {
                    DialogUtil.showErrorMsg(getActivity(),
                            (getResources().getString(R.string.save_success)));
                } else {
                    DialogUtil.showErrorMsg(getActivity(),
                            (getResources().getString(R.string.save_failed)));
                }
            }
        }
    }

    /**
     * Only affects visibility in requestData, so it must be set before setChangeStationInfo for it
     * to count.
     */
    public void setDefaultGridPrice(GridPrice defaultGridPrice) {
        this.defaultGridPrice = defaultGridPrice;
    }

    @Override
    public void uploadResult(boolean isUploadSuccess, String info) {

    }

    /**
     * Requires changeStationInfo to be set. A useDefaultPrice value of 1 unchecks the box and asks
     * for the station's own prices by domainId and stationId. A value of 0 checks the box and asks
     * for the "system" price of the second domain. Any other value sends an empty map.
     */
    @Override
    public void requestData() {
        HashMap<String, String> stringMap = new HashMap<>();
        if (changeStationInfo.getUseDefaultPrice() == 1) {
            checkBoxMorenPrice.setChecked(false);
            stringMap.put("domainId", domainId);
            stringMap.put("stationId", stationId);
            isUseDefaultPrice = false;
            // The default-price row is hidden when there is no default grid to switch to.
            if (defaultGridPrice == null || defaultGridPrice.getData() == null || defaultGridPrice.getData().size() == 0) {
                linearLayoutMorenPrice.setVisibility(View.GONE);
            } else {
                linearLayoutMorenPrice.setVisibility(View.VISIBLE);
            }
        } else if (changeStationInfo.getUseDefaultPrice() == 0) {
            checkBoxMorenPrice.setChecked(true);
            isUseDefaultPrice = true;
            stringMap.put("secondDomain", changeStationInfo.getSecDomainId() + "");
            stringMap.put("stationId", "system");
            linearLayoutMorenPrice.setVisibility(View.VISIBLE);
        }
        createStationPresenter.requestGridPreice(stringMap);
    }

    /**
     * Fetches the default price for the station's second domain. The response arrives in getData
     * and replaces the rows.
     */
    public void requestSysPreice() {
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("secondDomain", changeStationInfo.getSecDomainId() + "");
        stringMap.put("stationId", "system");
        createStationPresenter.requestGridPreice(stringMap);
    }

    /**
     * Fetches this station's own price, using the ids saved in setChangeStationInfo.
     */
    public void requestUserPreice() {
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("domainId", domainId);
        stringMap.put("stationId", stationId);
        createStationPresenter.requestGridPreice(stringMap);
    }

    /**
     * Stored as the tag of each date row. The two date TextViews in turn carry Long timestamps as
     * their tags.
     */
    class DateViewHolder {
        TextView tvStartDate;
        TextView tvEndDate;
        ImageView ivDateAdd;
        ImageView ivDateSub;
        LinearLayout llytTimeContainer;

    }

    /**
     * Stored as the tag of each hour row. The spinners share the timeList layout, so position 0
     * means nothing chosen.
     */
    class TimeViewHolder {
        Spinner spStartTime;
        Spinner spEndTime;
        ImageView ivTimeAdd;
        ImageView ivTimeSub;
        EditText etPrice;
        TextView tvPriceUnit;
    }

    /**
     * Truncates to local midnight. For example, 14:35:12.345 becomes 00:00:00.000 on the same day.
     * The blank-row marker and the "not picked" checks both rely on this exact value.
     */
    private long getHandledTime(long time) {
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeInMillis(time);
        calendarStart.set(Calendar.MILLISECOND, 0);
        calendarStart.set(Calendar.SECOND, 0);
        calendarStart.set(Calendar.MINUTE, 0);
        calendarStart.set(Calendar.HOUR_OF_DAY, 0);
        return calendarStart.getTimeInMillis();
    }

    private long getHandledEndTime(long time) {
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTimeInMillis(time);
        calendarEnd.set(Calendar.MILLISECOND, 999);
        calendarEnd.set(Calendar.SECOND, 59);
        calendarEnd.set(Calendar.MINUTE, 59);
        calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
        return calendarEnd.getTimeInMillis();
    }

    /**
     * Reads the month and day in GMT+0, then builds that month and day in 2001 at 00:00:00.000 in
     * the default timezone. For example, a tag at March 15 00:00 UTC becomes March 15, 2001, local
     * midnight. A February 29 input rolls to March 1 under Calendar's lenient default.
     */
    private long getHandledTime2001(long time) {
        Calendar calendarMouthDay = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
        calendarMouthDay.setTimeInMillis(time);
        int startMouth = calendarMouthDay.get(Calendar.MONTH);
        int startDay = calendarMouthDay.get(Calendar.DAY_OF_MONTH);
        //2001年的毫秒值
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.set(2001, startMouth, startDay);
        calendarStart.set(Calendar.MILLISECOND, 0);
        calendarStart.set(Calendar.SECOND, 0);
        calendarStart.set(Calendar.MINUTE, 0);
        calendarStart.set(Calendar.HOUR_OF_DAY, 0);
        return calendarStart.getTimeInMillis();
    }

    /**
     * Same mapping as getHandledTime2001, but ends at 23:59:59.999, so a one-day range still has
     * end greater than start.
     */
    private long getHandledEndTime2001(long time) {
        Calendar calendarMouthDayEnd = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
        calendarMouthDayEnd.setTimeInMillis(time);
        int endMouth = calendarMouthDayEnd.get(Calendar.MONTH);
        int endDay = calendarMouthDayEnd.get(Calendar.DAY_OF_MONTH);
        //2001年的毫秒值
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.set(2001, endMouth, endDay);
        calendarEnd.set(Calendar.MILLISECOND, 999);
        calendarEnd.set(Calendar.SECOND, 59);
        calendarEnd.set(Calendar.MINUTE, 59);
        calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
        return calendarEnd.getTimeInMillis();
    }

    /**
     * Walks the rows like validateAndSetArgs but builds an UpdataPriceReq, tagging each price with
     * the station code and domain id. On the first error it shows a message and returns without
     * sending anything. Here it checks only each row's dates, overlap with row 0, hour order,
     * price format and the 24-hour total.
     */
    public void updateInfo() {
        UpdataPriceReq ub = new UpdataPriceReq();
        List<UpdataPriceReq.PriceTotalBean> priceTotal = new ArrayList<>();
        int startHour;
        int endHour;

        long dateStart = 0, dateEnd = 0;
        for (int i = 0; i < llytDateContainer.getChildCount(); i++) {
            UpdataPriceReq.PriceTotalBean pricetotalBean = new UpdataPriceReq.PriceTotalBean();
            priceTotal.add(pricetotalBean);
            UpdataPriceReq.PriceTotalBean.PriceBean priceBean = new UpdataPriceReq.PriceTotalBean.PriceBean();
            pricetotalBean.setPrice(priceBean);
            View dateView = llytDateContainer.getChildAt(i);
            DateViewHolder dateViewHolder = (DateViewHolder) dateView.getTag();
            Object startDateTag = dateViewHolder.tvStartDate.getTag();
            long handledTime = 0L;
            long handledEndTime = 0L;
            if (startDateTag == null || ((Long) startDateTag) == getHandledTime(System.currentTimeMillis())) {
                ToastUtil.showMessage(getString(R.string.select_start_date));
                return;
            } else {
                Long startTime = (Long) startDateTag;
                handledTime = getHandledTime2001(startTime);
            }
            Object endDateTag = dateViewHolder.tvEndDate.getTag();
            if (endDateTag == null || ((Long) endDateTag) == getHandledTime(System.currentTimeMillis())) {
                ToastUtil.showMessage(getString(R.string.select_end_date));
                return;
            } else {
                Long endTime = (Long) endDateTag;
                handledEndTime = getHandledEndTime2001(endTime);
            }
            priceBean.setBeginDate(handledTime);
            priceBean.setEndDate(handledEndTime);
            priceBean.setStationCode(changeStationInfo.getStationCode());
            priceBean.setDomainId(changeStationInfo.getDomainId() + "");
            if (handledEndTime < handledTime) {
                ToastUtil.showMessage(R.string.correct_set_data_range);
                return;
            }
            if (handledEndTime < handledTime) {
                ToastUtil.showMessage(R.string.correct_set_data_range);
                return;
            }
            // As in validateAndSetArgs, dateStart and dateEnd come from row 0 only. Each later row
            // is compared against that range alone.
            if (i == 0) {
                dateStart = handledTime;
                dateEnd = handledEndTime;
            } else {
                if (handledTime >= dateStart && handledTime <= dateEnd) {
                    DialogUtil.showErrorMsg(getActivity(),
                            (getResources().getString(R.string.date_jx_notice)));
                    return;
                } else if (handledEndTime >= dateStart && handledEndTime <= dateEnd) {
                    DialogUtil.showErrorMsg(getActivity(),
                            (getResources().getString(R.string.date_jx_notice)));
                    return;// 说明该日期被选中了
                } else if (handledTime <= dateStart && handledEndTime >= dateEnd) {
                    DialogUtil.showErrorMsg(getActivity(),
                            (getResources().getString(R.string.date_jx_notice)));
                    return;// 说明  已经选中得日期被该日期包焕了
                }
            }
            List<UpdataPriceReq.PriceTotalBean.ItemsBean> itemsbeans = new ArrayList<>();
            pricetotalBean.setItems(itemsbeans);
            int sumHour = 0;
            for (int j = 0; j < dateViewHolder.llytTimeContainer.getChildCount(); j++) {

                UpdataPriceReq.PriceTotalBean.ItemsBean timeBean = new UpdataPriceReq.PriceTotalBean.ItemsBean();
                View timeVew = dateViewHolder.llytTimeContainer.getChildAt(j);
                TimeViewHolder timeViewHolder = (TimeViewHolder) timeVew.getTag();
                String startWhichHour;
                if (timeViewHolder.spStartTime.getSelectedItemPosition() == 0) {
                    ToastUtil.showMessage(getString(R.string.select_start_time));
                    return;
                } else {
                    startWhichHour = timeViewHolder.spStartTime.getSelectedItem().toString().split(":")[0];
                    timeBean.setBeginHour(startWhichHour);
                }
                String endWhichHour;
                if (timeViewHolder.spEndTime.getSelectedItemPosition() == 0) {
                    ToastUtil.showMessage(getString(R.string.select_end_time));
                    return;
                } else {
                    endWhichHour = timeViewHolder.spEndTime.getSelectedItem().toString().split(":")[0];
                    timeBean.setEndHour(endWhichHour);
                }

                startHour = Integer.valueOf(startWhichHour);
                endHour = Integer.valueOf(endWhichHour);
                if (startHour >= endHour) {
                    ToastUtil.showMessage(R.string.check_time_range);
                    return;
                }
                sumHour += (endHour - startHour);
                String proceString = timeViewHolder.etPrice.getText().toString().trim();
                // The same pattern and 0-to-10 range check as in validateAndSetArgs. For example,
                // "9.99" passes and "10.5" is rejected by the range check.
                String regexString = "^((([1-9]\\d?)|0)(\\.\\d{0,2})?)|100$";  //   0 >?<= 100 并且只能有2位小数
                Pattern regex = Pattern.compile(regexString);
                Matcher matcher = regex.matcher(proceString);
                //满足    0 - 100 并且只能有两位小数
                if (proceString.isEmpty()) {
                    ToastUtil.showMessage(getString(R.string.input_price));
                    return;
                } else if (!matcher.matches()) {
                    ToastUtil.showMessage(getString(R.string.input_corret_price));
                    return;
                } else {
                    try {
                        float priceFloat = Float.valueOf(proceString);
                        if (priceFloat < 0 || priceFloat > 10) {
                            ToastUtil.showMessage(R.string.input_corret_price);
                            return;
                        }
                        timeBean.setPrice(String.valueOf(priceFloat));
                    } catch (NumberFormatException e) {
                        ToastUtil.showMessage(R.string.input_corret_price);
                        return;
                    }
                }
                itemsbeans.add(timeBean);
            }

            // Every date row must cover exactly 24 hours. For example, 0–12 and 12–24 total 24.
            if (sumHour != 24) {
                ToastUtil.showMessage(R.string.check_time_range);
                return;
            }
        }
        // Sends the price list first, then a separate station update carrying the checkbox state.
        // Both results come back through getData.
        Gson gson = new Gson();
        ub.setPriceTotal(priceTotal);
        ub.setStationCode(changeStationInfo.getStationCode());
        String updataStr = gson.toJson(ub);
        updating = true;
        sentUseDefaultPrice = isUseDefaultPrice;
        changeStationPresenter.requestUpdatePrice(updataStr);

        UpdateUseDefaultPrice updateUseDefaultPrice = new UpdateUseDefaultPrice();
        updateUseDefaultPrice.setType("defaultPrice");
        UpdateUseDefaultPrice.StationBean stationBean = new UpdateUseDefaultPrice.StationBean();
        stationBean.setId(changeStationInfo.getId() + "");
        // The checked box sends "0" and the unchecked box sends "1", the same coding requestData
        // reads back from getUseDefaultPrice.
        if (isUseDefaultPrice) {
            stationBean.setUseDefaultPrice("0");
        } else {
            stationBean.setUseDefaultPrice("1");
        }
        updateUseDefaultPrice.setStation(stationBean);
        changeStationPresenter.requestStationUpdate(gson.toJson(updateUseDefaultPrice));

    }

    /**
     * Stores the flag and enables the checkbox only when it is true. Rows become editable only
     * when the flag is true and the default price is not in use; otherwise every row is locked and
     * all add and remove buttons are hidden. With three rows in edit mode, row 0 shows neither
     * button, row 1 shows only remove, and row 2 shows both.
     */
    public void canEdt(boolean isEndle) {
        this.isEndle = isEndle;
        if (isEndle) {
            checkBoxMorenPrice.setEnabled(true);
        } else {
            checkBoxMorenPrice.setEnabled(false);
        }
        if (isEndle && !isUseDefaultPrice) {
            int childCountDateContainer = llytDateContainer.getChildCount();
            // With a single date row, only add is offered, since removing the last row is not
            // allowed.
            if (childCountDateContainer == 1) {
                DateViewHolder dateViewHolder = (DateViewHolder) llytDateContainer.getChildAt(0).getTag();
                dateViewHolder.ivDateAdd.setVisibility(View.VISIBLE);
                dateViewHolder.ivDateSub.setVisibility(View.INVISIBLE);
                dateViewHolder.tvStartDate.setEnabled(true);
                dateViewHolder.tvEndDate.setEnabled(true);
                LinearLayout timeContainer = dateViewHolder.llytTimeContainer;
                int childCountTimeContainer01 = timeContainer.getChildCount();
                // A lone hour row likewise shows add but not remove.
                if (childCountTimeContainer01 == 1) {
                    TimeViewHolder viewHolder = (TimeViewHolder) timeContainer.getChildAt(0).getTag();
                    viewHolder.ivTimeAdd.setVisibility(View.VISIBLE);
                    viewHolder.ivTimeSub.setVisibility(View.INVISIBLE);
                    viewHolder.spStartTime.setEnabled(true);
                    viewHolder.spEndTime.setEnabled(true);
                    viewHolder.etPrice.setEnabled(true);
                } else {
                    for (int j = 0; j < childCountTimeContainer01; j++) {
                        View childAt = timeContainer.getChildAt(j);
                        TimeViewHolder viewHolder = (TimeViewHolder) childAt.getTag();
                        viewHolder.ivTimeAdd = childAt.findViewById(R.id.iv_time_add);
                        viewHolder.ivTimeSub = childAt.findViewById(R.id.iv_time_sub);
                        viewHolder.spStartTime.setEnabled(true);
                        viewHolder.spEndTime.setEnabled(true);
                        viewHolder.etPrice.setEnabled(true);
                        // With several hour rows, the first shows no buttons, the last shows add
                        // and remove, and the middle rows show only remove.
                        if (j == 0) {
                            viewHolder.ivTimeSub.setVisibility(View.INVISIBLE);
                            viewHolder.ivTimeAdd.setVisibility(View.INVISIBLE);
                        } else if (j == childCountTimeContainer01 - 1) {//如果是最后一个
                            viewHolder.ivTimeSub.setVisibility(View.VISIBLE);
                            viewHolder.ivTimeAdd.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.ivTimeSub.setVisibility(View.VISIBLE);
                            viewHolder.ivTimeAdd.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                // With several date rows, the same first, middle and last button rule is applied
                // to the date rows and to each row's hour rows.
                for (int k = 0; k < childCountDateContainer; k++) {
                    View childAtDate = llytDateContainer.getChildAt(k);
                    DateViewHolder childAtDateVH = (DateViewHolder) childAtDate.getTag();
                    childAtDateVH.ivDateAdd = childAtDate.findViewById(R.id.iv_date_add);
                    childAtDateVH.ivDateSub = childAtDate.findViewById(R.id.iv_date_sub);
                    childAtDateVH.tvStartDate.setEnabled(true);
                    childAtDateVH.tvEndDate.setEnabled(true);
                    //Date Contianer 的横向结构
                    if (k == 0) {
                        childAtDateVH.ivDateSub.setVisibility(View.INVISIBLE);
                        childAtDateVH.ivDateAdd.setVisibility(View.INVISIBLE);
                    } else if (k == childCountDateContainer - 1) {//如果是最后一个
                        childAtDateVH.ivDateSub.setVisibility(View.VISIBLE);
                        childAtDateVH.ivDateAdd.setVisibility(View.VISIBLE);
                    } else {
                        childAtDateVH.ivDateSub.setVisibility(View.VISIBLE);
                        childAtDateVH.ivDateAdd.setVisibility(View.INVISIBLE);
                    }
                    //timeContainer 的横向结构
                    LinearLayout timeContainer = childAtDateVH.llytTimeContainer;
                    int childCountTimeContainer01 = timeContainer.getChildCount();
                    if (childCountTimeContainer01 == 1) {
                        TimeViewHolder viewHolder = (TimeViewHolder) timeContainer.getChildAt(0).getTag();
                        viewHolder.ivTimeAdd.setVisibility(View.VISIBLE);
                        viewHolder.ivTimeSub.setVisibility(View.INVISIBLE);
                        viewHolder.spStartTime.setEnabled(true);
                        viewHolder.spEndTime.setEnabled(true);
                        viewHolder.etPrice.setEnabled(true);
                    } else {
                        for (int j = 0; j < childCountTimeContainer01; j++) {
                            View childAt = timeContainer.getChildAt(j);
                            TimeViewHolder viewHolder = (TimeViewHolder) childAt.getTag();
                            viewHolder.ivTimeAdd = childAt.findViewById(R.id.iv_time_add);
                            viewHolder.ivTimeSub = childAt.findViewById(R.id.iv_time_sub);
                            viewHolder.spStartTime.setEnabled(true);
                            viewHolder.spEndTime.setEnabled(true);
                            viewHolder.etPrice.setEnabled(true);
                            if (j == 0) {
                                viewHolder.ivTimeSub.setVisibility(View.INVISIBLE);
                                viewHolder.ivTimeAdd.setVisibility(View.INVISIBLE);
                            } else if (j == childCountTimeContainer01 - 1) {//如果是最后一个
                                viewHolder.ivTimeSub.setVisibility(View.VISIBLE);
                                viewHolder.ivTimeAdd.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.ivTimeSub.setVisibility(View.VISIBLE);
                                viewHolder.ivTimeAdd.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        } else {
            // Read-only mode: every date field, spinner and price box is disabled, and all add and
            // remove buttons are hidden.
            int childCountDateContainer01 = llytDateContainer.getChildCount();
            for (int k = 0; k < childCountDateContainer01; k++) {
                View childAtDate = llytDateContainer.getChildAt(k);
                DateViewHolder childAtDateVH = (DateViewHolder) childAtDate.getTag();
                childAtDateVH.ivDateAdd = childAtDate.findViewById(R.id.iv_date_add);
                childAtDateVH.ivDateSub = childAtDate.findViewById(R.id.iv_date_sub);
                childAtDateVH.ivDateAdd.setVisibility(View.INVISIBLE);
                childAtDateVH.ivDateSub.setVisibility(View.INVISIBLE);
                childAtDateVH.tvStartDate.setEnabled(false);
                childAtDateVH.tvEndDate.setEnabled(false);
                //timeContainer 的横向结构
                LinearLayout timeContainer = childAtDateVH.llytTimeContainer;
                int childCountTimeContainer = timeContainer.getChildCount();
                for (int j = 0; j < childCountTimeContainer; j++) {
                    View childAt = timeContainer.getChildAt(j);
                    TimeViewHolder viewHolder = (TimeViewHolder) childAt.getTag();
                    viewHolder.ivTimeAdd = childAt.findViewById(R.id.iv_time_add);
                    viewHolder.ivTimeSub = childAt.findViewById(R.id.iv_time_sub);
                    viewHolder.ivTimeAdd.setVisibility(View.INVISIBLE);
                    viewHolder.ivTimeSub.setVisibility(View.INVISIBLE);
                    viewHolder.spStartTime.setEnabled(false);
                    viewHolder.spEndTime.setEnabled(false);
                    viewHolder.etPrice.setEnabled(false);
                }
            }
        }
    }
}
