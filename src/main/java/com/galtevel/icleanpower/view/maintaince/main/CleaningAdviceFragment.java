/*
 * Shows a paged list of station cleaning suggestions fetched through a presenter, with
 * pull-to-refresh, loading of further pages when the list is scrolled to its end, filtering by a
 * condition, and searching by station name through a broadcast. Each request is built in
 * requestData from shared fields (page, pageCount, condition, stationName), and every response
 * comes back through getData, which tells list results from weather results by their type. Tapping
 * a row's weather link asks for a forecast at that row's coordinates and shows it in a full-screen
 * overlay that is added to the activity once and reused afterwards. A loading dialog is shown
 * before requests and dismissed on each response path.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.cleaningsuggest.CleanSuggestInfo;
import com.galtevel.icleanpower.bean.cleaningsuggest.CleanSuggestListInfo;
import com.galtevel.icleanpower.bean.cleaningsuggest.WeatherAllInfo;
import com.galtevel.icleanpower.presenter.maintaince.cleaningsuggest.CleaningSuggestPresenter;
import com.galtevel.icleanpower.utils.TimeUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.maintaince.cleaningsuggest.EffectEvaluationActivity;
import com.galtevel.icleanpower.view.maintaince.cleaningsuggest.ParameterConfigurationActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for CleaningSuggestPresenter, which hands its results back through getData.
 */
public class CleaningAdviceFragment extends Fragment implements ICleaningSuggestView {
    private RecyclerView recyclerView;
    private LinearLayout llContent;
    private LinearLayout emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private CleaningSuggestPresenter presenter;
    /**
     * One-based number of the page last requested; scrolling to the end raises it, and it is
     * lowered again when that page is past pageCount or its response is null.
     */
    private int page = 1;
    /**
     * Set by the reset paths so that the next list response replaces infoList instead of adding to
     * it.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private int pageSize = 10;
    /**
     * Zero means the page count is not known yet; the first list response after a reset sets it.
     */
    private int pageCount = 0;
    /**
     * Updated in onScrolled and read when scrolling stops, to tell whether the last row is on
     * screen.
     */
    private int lastVisibleItem;
    private CleaningSuggestAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Backs the list adapter directly: getItemCount and onBindViewHolder both read this list.
     */
    private List<CleanSuggestInfo> infoList = new ArrayList<>();
    /**
     * Maps weather risk codes from responses to localized labels; filled in onCreate by
     * initConstantData.
     */
    private HashMap<String, String> weatherCode = new HashMap<>();
    private String stationName = "";
    /**
     * Sent with every list request; filterData replaces it and restarts paging.
     */
    private String condition = "0";
    /**
     * Weather overlay, inflated on the first forecast and kept for later ones.
     */
    private View windowView;
    private RecyclerView weatherRecyleView;
    private WeatherContentAdapter weatherContentAdapter;
    /**
     * Name of the station whose weather link was tapped last; passed to the weather adapter.
     */
    private String chooseStationName;
    private SearchBroadcast searchBroadcast;
    public static final String SEARCH_FLAG = "cleaningAdvicefragment.search.flag";

    public CleaningAdviceFragment(){

    }

    public static CleaningAdviceFragment newInstance(){
        return new CleaningAdviceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and attached here, before onCreateView issues the first
        // request.
        presenter = new CleaningSuggestPresenter();
        presenter.onViewAttached(this);
        initConstantData();
        searchBroadcast = new SearchBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SEARCH_FLAG);
        // The receiver is registered on the host activity, so a search can be sent from outside
        // this fragment.
        getActivity().registerReceiver(searchBroadcast, intentFilter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver instance that onCreate registered.
        getActivity().unregisterReceiver(searchBroadcast);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_cleaning_advice,container,false);

        recyclerView = view.findViewById(R.id.cleaning_suggest);
        llContent = view.findViewById(R.id.ll_content);
        emptyView = view.findViewById(R.id.empty_view);
        swipeRefreshLayout = view.findViewById(R.id.cleaning_suggest_swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting first makes the pull request go for page 1 with no station filter.
                resetRefreshStatus();
                showLoading();
                requestData();
            }
        });
        adapter = new CleaningSuggestAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // End of list detected when the last visible position is the last adapter
                // position, e.g. 10 rows with lastVisibleItem 9 gives 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    page++;
                    // With pageCount 3 and page 3 loaded, one more scroll makes page 4, which is
                    // undone with a message; while pageCount is 0 the count is unknown, so the
                    // request goes ahead.
                    if (page > pageCount && pageCount != 0) {
                        page--;
                        ToastUtil.showMessage(R.string.no_more_data);
                        return;
                    }
                    isLoadingMore = true;
                    showLoading();
                    requestData();

                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager set above.
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

            }
        });
        recyclerView.setAdapter(adapter);

        // Loads page 1 with the default condition "0" as soon as the view exists.
        requestData();


        return view;
    }

    /**
     * Also clears stationName, so a pull-to-refresh drops any active search.
     */
    private void resetRefreshStatus() {
        page = 1;
        pageCount = 0;
        isRefreshing = true;
        stationName = "";
        infoList.clear();
        // The adapter exists only after onCreateView, so this guard covers calls made before it,
        // such as a search broadcast.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * All parameters are sent as strings; page and pageSize become text such as "1" and "10".
     */
    public void requestData(){
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page+"");
        params.put("condition", condition);
        params.put("pageSize", pageSize+"");
        params.put("stationName", stationName);
        presenter.getCleanSuggestList(params);
    }

    @Override
    public void getData(BaseEntity data) {
        // The spinner is stopped for every response, including a null one.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
        // A null response closes the dialog; a failed next page gives its page number back.
        if (data == null) {
            if (isLoadingMore && page > 1) {
                page--;
            }
            isLoadingMore = false;
            if (isAdded()) {
                dismissLoading();
            }
            return;
        }
        if (data instanceof CleanSuggestListInfo) {
            // After a reset the response replaces the list instead of adding to it.
            if (isRefreshing)  infoList.clear();
            isRefreshing = false;
            isLoadingMore = false;
            CleanSuggestListInfo cleanSuggestListInfo = (CleanSuggestListInfo) data;

            // A response for a page past the known count is dropped without changing the list.
            if (page > pageCount && pageCount != 0) {
                if (isAdded()) {
                    dismissLoading();
                }
                return;
            }
            if (pageCount == 0) {
                // pageCount is fixed from the first response after a reset and is reused for every
                // later page. The division is rounded up with at least one page, so a total of 25
                // with pageSize 10 gives 3 pages and a total of 20 gives 2.
                pageCount = Math.max(1, (cleanSuggestListInfo.getTotal() + pageSize - 1) / pageSize);
            }
            if (cleanSuggestListInfo.getCleanSuggestInfos() != null) {
                // A null item list adds nothing, but the adapter and empty view are still updated.
                infoList.addAll(cleanSuggestListInfo.getCleanSuggestInfos());
            }
            adapter.notifyDataSetChanged();
            // The empty view is shown only when the list ends up with no rows.
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            // dismissLoading may build a dialog from getActivity(), so it is skipped once the
            // fragment is no longer added.
            if (isAdded()) {
                dismissLoading();
            }
        }else if (data instanceof WeatherAllInfo) {
            WeatherAllInfo info = (WeatherAllInfo) data;
            // Without forecast entries only a message is shown and the overlay stays as it was.
            if (info.getWeatherInfos() != null) {
                showWeatherWindow(info);
            }else {
                ToastUtil.showMessage(getResources().getString(R.string.no_weather_data));
            }
            if (isAdded()) {
                dismissLoading();
            }

        }

    }

    /**
     * One dialog is created lazily and reused for every request.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.show();
    }

    /**
     * Creates the dialog if needed, so dismiss is never called on a null field.
     */
    public void dismissLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.dismiss();
    }

    /**
     * The coordinates go as one string under "longitudeLatitude", and daily data is asked for.
     */
    private void getWeatherData(String latlon) {
        showLoading();
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("longitudeLatitude", latlon);
        queryMap.put("isDaily", "true");
        presenter.getWeatherData(queryMap);
    }

    private void showWeatherWindow(WeatherAllInfo weatherInfo) {
        // The first call builds and attaches the overlay; later calls only give its adapter new
        // data.
        if (windowView == null) {
            windowView = LayoutInflater.from(getActivity()).inflate(R.layout.clean_weather_layout, null);
            // Colour 0x77000000 is black with alpha 0x77, so the screen behind stays partly
            // visible.
            windowView.setBackgroundColor(0x77000000);
            // A tap anywhere on the overlay slides it out and hides it; the view stays attached so
            // it can be shown again.
            windowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_out);
                    windowView.startAnimation(animationSet);
                    windowView.setVisibility(View.GONE);
                }
            });

            weatherRecyleView = windowView.findViewById(R.id.weather_content);
            // The adapter also gets the overlay view itself.
            weatherContentAdapter = new WeatherContentAdapter(weatherInfo, windowView, chooseStationName);
            weatherRecyleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            weatherRecyleView.setAdapter(weatherContentAdapter);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // 实现此功能的windowManage，如果展示的地方没有父视图，则向整个view里放此视图，如果有，则向全屏的父视图里放此视图
            if (getActivity().getParent() == null) {
                getActivity().addContentView(windowView, params);
            }else {
                getActivity().getParent().addContentView(windowView, params);
            }
        }else {
            weatherContentAdapter.refreshData(weatherInfo, chooseStationName);
        }
        // The slide-in animation runs each time a forecast is shown, both on first build and on
        // reuse.
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        windowView.startAnimation(animationSet);
        windowView.setVisibility(View.VISIBLE);
    }

    /**
     * Weather risk codes not listed here have no label in the map.
     */
    private void initConstantData() {
        weatherCode.put("10", getStringById(R.string.shower));
        weatherCode.put("11", getStringById(R.string.thunderstorm));
        weatherCode.put("13", getStringById(R.string.light_rain));
        weatherCode.put("14", getStringById(R.string.medium_rain));
        weatherCode.put("15", getStringById(R.string.heavy_rain));
        weatherCode.put("16", getStringById(R.string.rainstorm));
        weatherCode.put("17", getStringById(R.string.huge_rainstorm));
        weatherCode.put("18", getStringById(R.string.heavy_rainstorm));
        weatherCode.put("23", getStringById(R.string.snow));
        weatherCode.put("24", getStringById(R.string.heavy_snow));
        weatherCode.put("25", getStringById(R.string.blizzard));
        weatherCode.put("27", getStringById(R.string.jansha));
        weatherCode.put("28", getStringById(R.string.sandstorm));
        weatherCode.put("29", getStringById(R.string.strong_sandstorm));
    }

    private String getStringById(int resId) {
        return this.getResources().getString(resId);
    }

    /**
     * Unlike resetRefreshStatus, this keeps the current stationName, so a new condition applies
     * within an active search.
     */
    public void filterData(String condition) {
        this.condition = condition;
        page = 1;
        pageCount = 0;
        isRefreshing = true;
        infoList.clear();
        requestData();
    }

    /**
     * Restarts the list for the station name carried by a SEARCH_FLAG broadcast.
     */
    class SearchBroadcast extends BroadcastReceiver{


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(SEARCH_FLAG)){
                resetRefreshStatus();
                // The new station name replaces the empty one set by the reset just before.
                stationName = intent.getStringExtra("stationName");
                requestData();
            }
        }
    }

    /**
     * Binds each CleanSuggestInfo in infoList to one row.
     */
    private class CleaningSuggestAdapter extends RecyclerView.Adapter<CleaningSuggestAdapter.CleaningSuggestHolder>{

        @Override
        public CleaningSuggestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_cleaning_suggest, parent, false);
            return new CleaningSuggestHolder(view);
        }

        @Override
        public void onBindViewHolder(CleaningSuggestHolder holder, int position) {
            // Held final so the click listeners below keep the row's own data.
            final CleanSuggestInfo info = infoList.get(position);
            holder.stationName.setText(info.getsName());
            holder.cleanTime.setText(TimeUtils.millis2String(info.getClearBeginTime(), TimeUtils.DATE_FORMAT_DATE));
            // Ash is shown as a percentage and capacity with a "KW" suffix.
            holder.stationAsh.setText(info.getAsh()+"%");
            holder.stationCapacity.setText(info.getCapacity()+"KW");
            // An empty risk code is shown as "-"; otherwise its label is looked up in weatherCode.
            holder.stationWeatherRisk.setText(TextUtils.isEmpty(info.getWeatherRisk())? "-" : weatherCode.get(info.getWeatherRisk()));
            // Cleaning is suggested only when there is ash and no weather risk; for example, ash
            // with risk "15" gives "not suggested".
            if (info.isHasAsh() && TextUtils.isEmpty(info.getWeatherRisk())) {
                holder.cleanAdvice.setText(CleaningAdviceFragment.this.getResources().getString(R.string.suggest_clean));
            }else {
                holder.cleanAdvice.setText(CleaningAdviceFragment.this.getResources().getString(R.string.not_suggest_clean));
            }
            // 仅当dispersionRatio与powerStatus均为"1"时基线状态正常
            if (TextUtils.isEmpty(info.getDispersionRatio()) || TextUtils.isEmpty(info.getPowerStatus())) {
                holder.baseLineStatus.setText(getActivity().getResources().getString(R.string.exception));
                holder.baseLineStatus.setTextColor(CleaningAdviceFragment.this.getResources().getColor(R.color.red));
            }else {
                if (info.getDispersionRatio().equals("1") && info.getPowerStatus().equals("1")) {
                    holder.baseLineStatus.setText(getActivity().getResources().getString(R.string.normal));
                    holder.baseLineStatus.setTextColor(CleaningAdviceFragment.this.getResources().getColor(R.color.green));
                }else {
                    holder.baseLineStatus.setText(getActivity().getResources().getString(R.string.exception));
                    holder.baseLineStatus.setTextColor(CleaningAdviceFragment.this.getResources().getColor(R.color.red));
                }
            }
            // Listeners are set again on every bind, so a recycled holder acts on the row it
            // currently shows.
            holder.weatherForecast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the request so the overlay can show which station the forecast
                    // is for.
                    chooseStationName = info.getsName();
                    getWeatherData(info.getLatlon());
                }
            });

            holder.parameterConfiguration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The station id is sent here as "keyId", while the effect evaluation screen
                    // gets it as "stationCode".
                    Intent intent = new Intent(getActivity(), ParameterConfigurationActivity.class);
                    intent.putExtra("keyId", info.getsId());
                    intent.putExtra("stationName", info.getsName());
                    intent.putExtra("cleanTime", TimeUtils.millis2String(info.getClearBeginTime(), TimeUtils.DATE_FORMAT_DATE));
                    startActivity(intent);
                }
            });

            holder.effectEvaluation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), EffectEvaluationActivity.class);
                    intent.putExtra("stationName", info.getsName());
                    intent.putExtra("stationCode", info.getsId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows infoList, so changes to that list need a notify call to show
            // up.
            return infoList.size();
        }

        /**
         * Caches the row's text views, looked up once when the holder is created.
         */
        class CleaningSuggestHolder extends RecyclerView.ViewHolder{

            TextView weatherForecast, parameterConfiguration, effectEvaluation, stationName, cleanTime,stationAsh, stationWeatherRisk, cleanAdvice, stationCapacity, baseLineStatus;
            public CleaningSuggestHolder(View itemView) {
                super(itemView);
                weatherForecast = itemView.findViewById(R.id.weather_forecast);
                parameterConfiguration = itemView.findViewById(R.id.parameter_configuration);
                effectEvaluation = itemView.findViewById(R.id.effect_evaluation);
                stationName = itemView.findViewById(R.id.station_name);
                cleanTime = itemView.findViewById(R.id.clean_time);
                stationAsh = itemView.findViewById(R.id.station_ash);
                stationWeatherRisk = itemView.findViewById(R.id.station_weatherRisk);
                cleanAdvice = itemView.findViewById(R.id.clean_advice);
                stationCapacity = itemView.findViewById(R.id.station_capacity);
                baseLineStatus = itemView.findViewById(R.id.baseline_status);
            }
        }
    }
}
