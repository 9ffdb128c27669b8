/*
 * Collects electricity price periods entered as EleSettingView rows, validates them and returns
 * them to the caller as a parcelable "price" list. Each row holds a date range and a list of hour
 * items with prices. The add button appends a row whose delete listener removes it from the
 * container. The confirm button builds one PricetotalBean per row through getPriceConfig, tagging
 * each with the spinner's currency code and the domainId from the intent. Validation needs hours
 * and a price on every item, 24 non-overlapping positive hours per row, a sound date range per row
 * and each row starting on the day the previous one ends. Any failure shows a toast and keeps the
 * page open.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.pnlogger.ItemsBean;
import com.galtevel.icleanpower.bean.pnlogger.PriceBean;
import com.galtevel.icleanpower.bean.pnlogger.PricetotalBean;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**设置电价
 */
public class PriceSettingActivity extends Activity implements View.OnClickListener {
    private LinearLayout mContainer;
    private Button mButton;
    private ItemsBean itemsBean;
    private List<ItemsBean> itemsBeans;
    private String domainId;
    private Spinner mSpinner;
    /**
     * Spinner labels in this order; getPriceConfig matches the selected label against the same
     * strings to pick a currency code.
     */
    private List<String> currencyList;
    private List<PricetotalBean> beans;
    /**
     * Sum of item durations over every row; it must equal 24 times the row count.
     */
    private int hours;
    private boolean isHasHour;
    private List<PricetotalBean> pricetotalList;
    /**
     * Turns false once any row's dates fail a check.
     */
    private boolean data;
    private TextView add;
    private TextView comeback;
    private String moneyType;
    private TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_setting);
        MyApplication.getApplication().addActivity(this);
        add = (TextView) findViewById(R.id.add_it);
        add.setOnClickListener(this);
        mTextView = (TextView) findViewById(R.id.tv_title);
        mTextView.setText(R.string.design_dian_price);
        comeback = (TextView) findViewById(R.id.tv_left);
        comeback.setOnClickListener(this);

        mContainer = (LinearLayout) findViewById(R.id.container);

        mSpinner = (Spinner) findViewById(R.id.pnloger_currency);
        currencyList = new ArrayList<>();
        currencyList.add(getString(R.string.rmb_name));
        currencyList.add(getString(R.string.dollar_name));
        currencyList.add(getString(R.string.yen_name));
        currencyList.add(getString(R.string.euro_name));
        currencyList.add(getString(R.string.pound_name));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, currencyList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen item's text is set to 15sp each time a currency is selected.
                TextView textView = (TextView) view;
                textView.setTextSize(15);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mButton = (Button) findViewById(R.id.pnloger_currenty_qued);
        mButton.setOnClickListener(this);

        Intent mIntent = getIntent();
        domainId = mIntent.getStringExtra("domainId");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.add_it:
                final EleSettingView view = new EleSettingView(this);
                // Each row removes itself from the container, so getPriceConfig only sees rows
                // still shown.
                view.setDeleteListener(new EleSettingView.OnDeleteListener() {
                    @Override
                    public void onDel(View v) {
                        mContainer.removeView(v);
                    }
                });
                mContainer.addView(view);
                break;
            case R.id.pnloger_currenty_qued:
                //判断是否选择正确时间
                hours = 0;
                data = true;
                boolean rangeHoursOk = true;
                pricetotalList = new ArrayList<>();
                pricetotalList = getPriceConfig();
                itemsBeans = new ArrayList<>();
                itemsBean = new ItemsBean();
                for (int i = 0; i < pricetotalList.size(); i++) {
                    itemsBeans = pricetotalList.get(i).getItems();
                    int rangeHours = 0;

                    for (int nt = 0; nt < itemsBeans.size(); nt++) {
                        itemsBean = itemsBeans.get(nt);
                        // A missing begin or end hour stops validation at once with a toast; later
                        // items and rows go unchecked.
                        if ("".equals(itemsBean.getBeginHour()) || "".equals(itemsBean.getEndHour())) {
                            ToastUtil.showMessage(getString(R.string.please_set_time));
                            return;
                        }
                        //拿到时间
                        int begin = Integer.valueOf(itemsBean.getBeginHour());
                        int end = Integer.valueOf(itemsBean.getEndHour());
                        // Hours are summed per range, so each range must add up to 24 without
                        // overlapping items; e.g. items 0-8 and 8-24 give 24.
                        int dur = end - begin;
                        hours = hours + dur;
                        rangeHours = rangeHours + dur;
                        // A zero or negative span, e.g. begin 8 and end 8, marks the times
                        // invalid, though it still counts toward the totals.
                        if (dur <= 0) {
                            rangeHoursOk = false;
                        }
                        // Each item is compared with every earlier item in the same row as
                        // half-open spans. 0-8 and 8-24 do not overlap because 8 < 8 is false,
                        // while 0-10 and 8-24 do.
                        for (int m = 0; m < nt; m++) {
                            int otherBegin = Integer.valueOf(itemsBeans.get(m).getBeginHour());
                            int otherEnd = Integer.valueOf(itemsBeans.get(m).getEndHour());
                            if (begin < otherEnd && otherBegin < end) {
                                rangeHoursOk = false;
                            }
                        }
                        com.galtevel.icleanpower.logger104.utils.Log.d("每个item的时间   ", hours + "");
                        // A missing price also ends validation immediately, with its own toast.
                        if (itemsBean.getPrice().isEmpty()) {
                            ToastUtil.showMessage(getString(R.string.please_set_price));
                            return;
                        }

                    }
                    // Each row must reach 24 on its own, since the total alone would accept two
                    // rows of 20 and 28 hours.
                    if (rangeHours != 24) {
                        rangeHoursOk = false;
                    }

                    // A zero date or an end before the begin fails the row.
                    if (pricetotalList.get(i).getPrice().getBeginDate() == 0 || pricetotalList.get(i).getPrice().getEndDate() == 0
                            || pricetotalList.get(i).getPrice().getEndDate() < pricetotalList.get(i).getPrice().getBeginDate()) {
                        data = false;
                    }
                    // Begin and end on the same formatted day also fail, so each row must span at
                    // least two days in that format.
                    if (Utils.getFormatTimeYYMMDD(pricetotalList.get(i).getPrice().getBeginDate()).equals(Utils.getFormatTimeYYMMDD(pricetotalList.get(i).getPrice().getEndDate()))) {
                        data = false;
                    }
                    // Rows are checked in container order, and each row except the last must end
                    // on the formatted day the next row begins.
                    if (pricetotalList.size() >= 2 && i < pricetotalList.size() - 1) {
                        if (!Utils.getFormatTimeYYMMDD(pricetotalList.get(i + 1).getPrice().getBeginDate()).equals(Utils.getFormatTimeYYMMDD(pricetotalList.get(i).getPrice().getEndDate()))) {
                            data = false;
                        }
                    }
                }
                com.galtevel.icleanpower.logger104.utils.Log.d("小时总数    ", hours + "");
                // With no rows every check passes, and an empty list is returned.
                if (data && rangeHoursOk && hours == pricetotalList.size() * 24) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("price", (ArrayList<? extends Parcelable>) pricetotalList);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Both toasts can show when the dates and the hours are both wrong.
                if (!data) {
                    ToastUtil.showMessage(getString(R.string.sure_select_correct_date));
                }
                if (!rangeHoursOk || hours != pricetotalList.size() * 24) {
                    ToastUtil.showMessage(getString(R.string.please_check_time_is_24));
                }
                break;
        }
    }


    /**
     * Builds one PricetotalBean per container child in display order; every child is cast to
     * EleSettingView.
     */
    private List<PricetotalBean> getPriceConfig() {
        beans = new ArrayList<>();
        if (mContainer != null) {

            int childCount = mContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                EleSettingView view = (EleSettingView) mContainer.getChildAt(i);
                //获取新增价格配置
                PricetotalBean mPricetotalBean = new PricetotalBean();
                List<ItemsBean> itemsBeans = view.getItemsBean();
                mPricetotalBean.setItems(itemsBeans);
                PriceBean mPriceBean = new PriceBean();
                // Dates are parsed with Long.parseLong from the row's strings; a null value leaves
                // the date as PriceBean created it.
                if (view.getStartDateValue() != null) {
                    mPriceBean.setBeginDate(Long.parseLong(view.getStartDateValue()));
                }
                if (view.getEndDateValue() != null) {
                    mPriceBean.setEndDate(Long.parseLong(view.getEndDateValue()));
                }
                // Every row gets the same currency. By label order, rmb_name maps to "1" through
                // pound_name to "5", stored as strings.
                moneyType = mSpinner.getSelectedItem().toString();
                if (moneyType.equals(getString(R.string.rmb_name))) {
                    mPriceBean.setCurrency("1");
                }
                if (moneyType.equals(getString(R.string.dollar_name))) {
                    mPriceBean.setCurrency("2");
                }
                if (moneyType.equals(getString(R.string.yen_name))) {
                    mPriceBean.setCurrency("3");
                }
                if (moneyType.equals(getString(R.string.euro_name))) {
                    mPriceBean.setCurrency("4");
                }
                if (moneyType.equals(getString(R.string.pound_name))) {
                    mPriceBean.setCurrency("5");
                }
                mPriceBean.setDomainId(domainId);
                // The station code is always empty here.
                mPriceBean.setStationCode("");

                mPricetotalBean.setPrice(mPriceBean);
                beans.add(mPricetotalBean);
            }
        }
        return beans;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        // setToDefaults gives a fontScale of 1, and this configuration is applied again on every
        // call.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics() );
        return resources;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances addActivity in onCreate.
        MyApplication.getApplication().removeActivity(this);
    }

}
