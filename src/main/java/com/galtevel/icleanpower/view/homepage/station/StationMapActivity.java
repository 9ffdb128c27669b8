/*
 * Shows the signed-in user's stations as clustered markers on an AMap map, with a bottom panel
 * that can be dragged to list, search or detail them. After views are bound, onCreate sizes the
 * panel from the screen and sets up the map. It then asks StationListPresenter for the station
 * list; getStationListData fills the adapter and requests map coordinates, and
 * getStationMapListData copies those onto matching StationInfo objects before addMarker builds
 * marker data. Whenever the camera stops, resetMarkers regroups the on-screen markers into
 * clusters, and onMarkerClick either zooms into a multi-station cluster or lists its stations. The
 * panel is animated on translationY between panelMaxY (collapsed), panelMinY (expanded) and 0.55 ×
 * panelMaxY; the shared animator field and the isMarkerDetail, isExpand and isFirstIn flags carry
 * its state between the touch, search and click handlers.
 */
package com.galtevel.icleanpower.view.homepage.station;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.kpi.StationInfo;
import com.galtevel.icleanpower.bean.station.kpi.StationList;
import com.galtevel.icleanpower.bean.station.map.ClusterMarkerInfo;
import com.galtevel.icleanpower.bean.station.map.StationForMapInfo;
import com.galtevel.icleanpower.bean.station.map.StationMapList;
import com.galtevel.icleanpower.presenter.homepage.StationListPresenter;
import com.galtevel.icleanpower.presenter.homepage.StationMapPresenter;
import com.galtevel.icleanpower.presenter.maintaince.patrol.PatrolGisPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.SearchHelper;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.BaseActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StationMapActivity extends BaseActivity<StationMapPresenter> implements IStationListView, View.OnClickListener,
        AMap.OnMarkerClickListener, AdapterView.OnItemClickListener {

    /**
     * Created in initMap and handed to every DefaultMarkerCluster that resetMarkers builds, so all
     * clusters share the same map instance.
     */
    Map<Integer, View> clusterMap;
    private AMap aMap;
    private MapView mapView;
    private int mapViewLeft;
    private int mapViewRight;
    private int mapViewTop;
    private int mapViewBottom;
    /**
     * One entry per station with a usable coordinate, rebuilt from scratch on each addMarker call;
     * resetMarkers clusters from this list.
     */
    private List<ClusterMarkerInfo> markerInfoList = new ArrayList<>();
    private TextView title, back;
    private TextView jump;
    /**
     * Subset of markerInfoList whose projected screen point lies inside the MapView's pixel
     * rectangle; cleared and refilled on every resetMarkers call.
     */
    private List<ClusterMarkerInfo> markerInfoListInView = new ArrayList<>();
    /**
     * Passed unchanged to each DefaultMarkerCluster as its grid size when a new cluster is
     * started.
     */
    private int gridSize = 300;
    /**
     * Lets addMarker fit the camera to the stations only on its first call; later data refreshes
     * keep the user's current view.
     */
    private boolean mapFirstState = true;
    private TextView tvListTitle;
    private LinearLayout searchContainer;
    private LatLngBounds.Builder mBuilder;
    private ListView stationListView;
    private LinearLayout panelTop;
    private Button checkBoxStationList;
    private float statusHeight;
    /**
     * Raw screen Y of the latest touch on the panel header, updated on every event before the
     * action is checked.
     */
    private float panelY;
    private float trueHeight;
    /**
     * Collapsed resting Y of the panel; panelMinY is the fully expanded Y, which is smaller
     * because Y grows downward.
     */
    private float panelMaxY;
    private float panelMinY;
    private LinearLayout bottomPanel;
    private SearchView mSearchView;
    private EditText searchTextView;
    private List<StationInfo> stationInfoList = new ArrayList<>();
    private StationListPresenter presenter;
    private ObjectAnimator animator;
    private float screenHeight;
    private LinearLayout detailContainer;
    private LinearLayout adapterContainer;
    private TextView stationName;
    private TextView installCapatity;
    private SimpleDraweeView simpleDraweeView;
    private TextView curPower;
    private TextView stationAddr;
    private View ruleView;
    private boolean isMarkerDetail;
    /**
     * False until the first onCameraChangeFinish, which uses it to run the "no station visible"
     * recentring check only once.
     */
    private boolean ismovedMarkerShower;
    /**
     * Sort order applied to both the full list and search results before they reach the adapter.
     */
    private StationCompare mStationCompare;
    private SearchHelper searchHelper;
    /**
     * Trimmed query kept by onQueryTextChange; onQueryTextSubmit filters with this value, not with
     * its own query argument.
     */
    private String searchCharacter;
    /**
     * Reused buffer for filter results; it is cleared at the start of each query callback and then
     * handed to the adapter.
     */
    private List<StationInfo> searchList = new ArrayList<>();
    private TextView curDay;
    private StationListAdapter adapter;
    /**
     * While true, the next panel animation to finish resizes stationListView once and sets it
     * false; showBottom(false) sets it back to true so the normal height can be applied again
     * later.
     */
    private boolean isFirstIn = true;
    private boolean isFirstLoadMap = true;//是否是第一次加载数据，如果是的话，当只有一个电站的时候，直接移动到电站点
    /**
     * The list is fetched in a single request of page 1 with up to 3000 entries; no further pages
     * are requested here.
     */
    int page = 1;
    int pageSize = 3000;
    private float minZoomLevel;//最小缩放层级
    /**
     * True means the next showBottom call expands the panel to panelMinY; false means it collapses
     * it to panelMaxY. The touch and marker handlers set it to match the position they animate to.
     */
    private boolean isExpand = true;
    /**
     * Screen metrics from Utils; index 1 is used as the screen height and index 3 as the status
     * bar height.
     */
    private float[] screenWH;
    private ImageView stationPic;
    PatrolGisPresenter patrolGisPresenter;
    @Override
    protected StationMapPresenter setPresenter() {
        return new StationMapPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_map;
    }

    /**
     * stationListView, bottomPanel, mapView and the search views must already be bound by initView
     * by the time super.onCreate returns, because they are used right after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        patrolGisPresenter = new PatrolGisPresenter();
        // The adapter starts on the initial empty list; getStationListData later replaces the
        // contents through setDatas.
        adapter = new StationListAdapter(this, stationInfoList);
        stationListView.setAdapter(adapter);
        stationListView.setOnItemClickListener(this);
        // Hides the keyboard as soon as the user starts dragging the list, so the search box does
        // not keep the keyboard open over the results.
        stationListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    hideSoftInput();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });

        mStationCompare = new StationCompare();
        searchHelper = SearchHelper.getInstance();
        screenWH = Utils.getScreenWH(this);
        screenHeight = screenWH[1];
        statusHeight = screenWH[3];
        // Example with screen height 1920, density 3 and a 72 px status bar: panelMaxY = 1920 −
        // 288 − 72 = 1560, so only about 96 dp of panel stays visible at the bottom.
        panelMaxY = screenHeight - Utils.dp2Px(this, 96) - statusHeight;
        trueHeight = screenHeight - Utils.dp2Px(this, 48) - statusHeight;
        // Same example: trueHeight = 1920 − 144 − 72 = 1704 and panelMinY = 1704 − 1350 = 354,
        // giving the expanded panel about 450 dp above the 48 dp bottom strip.
        panelMinY = trueHeight - Utils.dp2Px(this, 450);
        // Starts the panel collapsed, before any animation has run.
        bottomPanel.setY(panelMaxY);
        // The AMap MapView needs each activity lifecycle call forwarded to it; this call must come
        // before initMap uses the map.
        mapView.onCreate(savedInstanceState);

        // Listeners and the initial zoom are set before data is requested, so the first markers
        // are drawn through the camera callbacks set up here.
        initMap();
        ismovedMarkerShower = false;
        isMarkerDetail = false;
        presenter = new StationListPresenter();
        // The list presenter is attached by hand here, separately from the StationMapPresenter
        // returned by setPresenter.
        presenter.onViewAttached(this);
        // Clears any restored search text so the list starts unfiltered.
        if (!TextUtils.isEmpty(searchTextView.getText().toString())) {
            searchTextView.setText("");
        }
        mSearchView.clearFocus();
        // Starts the chain: station list, then map coordinates, then markers.
        requestData();
    }

    /**
     * Builds the bounds builder that addMarker fills, starts at the map's minimum zoom, turns off
     * location, scale, zoom, rotate and tilt controls, and registers the marker, touch and camera
     * listeners.
     */
    private void initMap() {
        mBuilder = new LatLngBounds.Builder();
        // Cached because later camera moves (single station, recentring, first cluster) all use
        // this zoom level.
        minZoomLevel = aMap.getMinZoomLevel();
        UiSettings uis = aMap.getUiSettings();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(minZoomLevel));
        uis.setMyLocationButtonEnabled(false);// 不显示默认的定位按钮（仅SDK默认的定位按钮可用时才生效）
        uis.setScaleControlsEnabled(false);
        uis.setZoomControlsEnabled(false);
        uis.setRotateGesturesEnabled(false);// 禁止地图旋转
        uis.setTiltGesturesEnabled(false);// 禁止俯仰角
        aMap.setOnMarkerClickListener(this);
        // A map drag collapses the bottom panel back to list mode so it does not cover the area
        // being panned.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        preX = motionEvent.getX();
                        preY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float currentX = motionEvent.getX();
                        float currentY = motionEvent.getY();
                        // Both axes must move beyond the system touch slop, so only a diagonal
                        // drag collapses the panel; a purely horizontal or vertical drag leaves it
                        // where it is.
                        if (Math.abs(currentX - preX) > ViewConfiguration.get(StationMapActivity.this).getScaledTouchSlop() &&
                                Math.abs(currentY - preY) > ViewConfiguration.get(StationMapActivity.this).getScaledTouchSlop()) {
                            mSearchView.clearFocus();
                            // Each gesture replaces the shared animator with a new one, so only
                            // the newest animation is referenced afterwards.
                            animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMaxY);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Runs the one-time list height fix: screenHeight − panelMinY
                                    // − 148 dp − statusHeight, e.g. 1920 − 354 − 444 − 72 = 1050
                                    // px.
                                    if (isFirstIn) {
                                        isFirstIn = false;
                                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stationListView.getLayoutParams();
                                        layoutParams.height = (int) (screenHeight - panelMinY - Utils.dp2Px(StationMapActivity.this, 148) - statusHeight);
                                        stationListView.setLayoutParams(layoutParams);
                                    }
                                }
                            });
                            animator.setDuration(300);
                            animator.start();
                            // Resets every panel part to list mode: search and list shown, the
                            // adapter and detail containers and the rule line hidden.
                            isMarkerDetail = false;
                            tvListTitle.setText(StationMapActivity.this.getString(R.string.station_list));
                            tvListTitle.setVisibility(View.VISIBLE);
                            isExpand = true;
                            changeButton(false);
                            checkBoxStationList.setVisibility(View.VISIBLE);
                            stationListView.setVisibility(View.VISIBLE);
                            searchContainer.setVisibility(View.VISIBLE);
                            adapterContainer.setVisibility(View.GONE);
                            detailContainer.setVisibility(View.GONE);
                            ruleView.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });
        // The camera listener records the zoom while moving, then reclusters markers for the new
        // view when movement ends.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Read by onMarkerClick to decide whether a cluster can still be zoomed into; it
                // stays 0 until the camera first changes.
                currentZoom = cameraPosition.zoom;
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Regroups markers for the new viewport; without it clusters would keep the
                // grouping of the previous zoom and position.
                resetMarkers();
                // Runs only once: if none of the stations with valid coordinates falls inside the
                // visible region, the camera is sent to a fixed coordinate at minimum zoom.
                if (!ismovedMarkerShower) {//由于可视范围内是新加入的markerInfo导致地图移动，移动后的地图中marker依然不可见，此处进行二次移动
                    if (!inMapIsContainsPoint(stationInfoList)) {
                        // Fixed fallback centre used only by the one-time check above.
                        LatLng latLng = new LatLng(38.560702, 97.970656);
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, minZoomLevel));
                    }
                    ismovedMarkerShower = true;
                }
            }

        });
        // Set up after the listeners; the map is still empty here, so no cluster has used it yet.
        clusterMap = new HashMap<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Asks for the first page of up to pageSize stations with an empty filter string and 0 as the
     * last argument.
     */
    private void requestData() {
        presenter.requestStationList(page, pageSize, "", 0);
    }

    /**
     * Binds views and sets up the title bar, the draggable panel header and the styled SearchView;
     * these must exist before onCreate's body runs.
     */
    @Override
    protected void initView() {
        tvListTitle = (TextView) findViewById(R.id.tv_list_title);
        stationName = (TextView) findViewById(R.id.tv_station_name);
        installCapatity = (TextView) findViewById(R.id.tv_install_capacity);
        curPower = (TextView) findViewById(R.id.tv_power);
        stationAddr = (TextView) findViewById(R.id.tv_station_address);
        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.my_image_view);//电站图片
        curDay = (TextView) findViewById(R.id.tv_update_time);
        searchContainer = (LinearLayout) findViewById(R.id.ll_search_container);//搜索容器
        detailContainer = (LinearLayout) findViewById(R.id.ll_detail_container);
        detailContainer.setOnClickListener(this);
        adapterContainer = (LinearLayout) findViewById(R.id.ll_adapter_contanier);
        adapterContainer.setOnClickListener(this);
        ruleView = findViewById(R.id.view_rule);
        mapView = (MapView) findViewById(R.id.amap);
        aMap = mapView.getMap();
        back = (TextView) findViewById(R.id.tv_left);
        back.setOnClickListener(this);
        jump = (TextView) findViewById(R.id.tv_right);
        // setCompoundDrawables needs explicit bounds, so the icon is given its intrinsic minimum
        // size before being placed to the right of the text.
        Drawable drawable = getResources().getDrawable(R.drawable.map_to_list_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        jump.setCompoundDrawables(null, null, drawable, null);
        jump.setOnClickListener(this);
        jump.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.station_distribution);
        // English titles are longer, so the title text is set smaller for any locale starting with
        // "en".
        if (Utils.getLanguage().startsWith("en")) {
            title.setTextSize(16);
        }
        stationListView = (ListView) findViewById(R.id.lv_station);
        panelTop = (LinearLayout) findViewById(R.id.ll_panel_top);
        checkBoxStationList = (Button) findViewById(R.id.cb_station_list);
        checkBoxStationList.setOnClickListener(this);
        // Drag handler for the panel header: MOVE makes the panel follow the finger, and UP snaps
        // it to a resting position chosen by swipe direction and distance.
        panelTop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw (screen) coordinates are used because the header itself moves with the
                // panel, so view-relative Y would shift during the drag.
                panelY = (int) event.getRawY();
                // Swipe threshold of a quarter of panelMinY; with panelMinY = 354 a swipe must
                // pass 88 px to count as long.
                int heightPixels = (int) (panelMinY / 4);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // The panel top is kept 100 dp above the finger and moves only while it
                        // stays between the collapsed Y and either 0.55 × panelMaxY (detail mode)
                        // or panelMinY (list mode).
                        if (isMarkerDetail) {
                            if (panelY <= panelMaxY + Utils.dp2Px(StationMapActivity.this, 100) && panelY >= panelMaxY * 0.55f + Utils.dp2Px(StationMapActivity.this, 100)) {
                                bottomPanel.setY(panelY - Utils.dp2Px(StationMapActivity.this, 100));
                                tvListTitle.setVisibility(View.GONE);
                            }
                        } else {
                            if (panelY <= panelMaxY + Utils.dp2Px(StationMapActivity.this, 100) && panelY >= panelMinY + Utils.dp2Px(StationMapActivity.this, 100)) {
                                bottomPanel.setY(panelY - Utils.dp2Px(StationMapActivity.this, 100));
                            }
                        }
                        break;

                    case MotionEvent.ACTION_DOWN:

                        downY = event.getRawY();//按下的位置

                        break;

                    case MotionEvent.ACTION_UP:

                        upY = event.getRawY();//抬起的位置

                        // Non-zero movement means a swipe; zero movement falls to the tap branches
                        // further down.
                        if (upY - downY != 0) {//有滑动

                            if (upY - downY > 0) {//向下滑动

                                // A long downward swipe collapses the panel. A short one snaps it
                                // back open, so small accidental drags do not close it.
                                if (upY - downY > heightPixels) {

                                    if (isMarkerDetail) {
                                        tvListTitle.setText(StationMapActivity.this.getString(R.string.station_detail));
                                    } else {
                                        tvListTitle.setText(StationMapActivity.this.getString(R.string.station_list));
                                    }
                                    checkBoxStationList.setVisibility(View.VISIBLE);
                                    mSearchView.clearFocus();
                                    animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMaxY);
                                    tvListTitle.setVisibility(View.VISIBLE);
                                } else {
                                    if (isMarkerDetail) {
                                        animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMaxY * 0.55f);
                                        tvListTitle.setVisibility(View.GONE);
                                        checkBoxStationList.setVisibility(View.GONE);
                                    } else {
                                        stationListView.setSelection(0);
                                        animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMinY);
                                        tvListTitle.setVisibility(View.GONE);
                                        checkBoxStationList.setVisibility(View.VISIBLE);
                                    }
                                }

                            } else {
                                // A long upward swipe opens the panel; a short one collapses it
                                // again.
                                if (downY - upY > heightPixels) {
                                    if (isMarkerDetail) {
                                        animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMaxY * 0.55f);
                                        tvListTitle.setVisibility(View.GONE);
                                        checkBoxStationList.setVisibility(View.GONE);
                                    } else {
                                        stationListView.setSelection(0);
                                        animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMinY);
                                        tvListTitle.setVisibility(View.GONE);
                                        checkBoxStationList.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    mSearchView.clearFocus();
                                    animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMaxY);
                                    tvListTitle.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (downY >= panelMaxY + Utils.dp2Px(StationMapActivity.this, 48) + statusHeight) {
                            if (isMarkerDetail) {
                                animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMaxY * 0.55f);
                                tvListTitle.setVisibility(View.GONE);
                                checkBoxStationList.setVisibility(View.GONE);
                            } else {
                                stationListView.setSelection(0);
                                animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMinY);
                                tvListTitle.setVisibility(View.GONE);
                                checkBoxStationList.setVisibility(View.VISIBLE);
                                isExpand = false;
                                changeButton(true);
                            }
                        } else {//没有滑动
                            if (isMarkerDetail) {
                                tvListTitle.setText(StationMapActivity.this.getString(R.string.station_detail));
                                checkBoxStationList.setVisibility(View.VISIBLE);
                            } else {
                                tvListTitle.setText(StationMapActivity.this.getString(R.string.station_list));
                                checkBoxStationList.setVisibility(View.VISIBLE);
                                isExpand = true;
                                changeButton(false);
                            }
                            mSearchView.clearFocus();
                            animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMaxY);
                            tvListTitle.setVisibility(View.VISIBLE);
                        }


                        // Every branch above has assigned animator, so the shared tail can attach
                        // the one-time list height fix and start the 300 ms move.
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (isFirstIn) {
                                    isFirstIn = false;
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stationListView.getLayoutParams();
                                    layoutParams.height = (int) (screenHeight - panelMinY - Utils.dp2Px(MyApplication.getContext(), 148) - statusHeight);
                                    stationListView.setLayoutParams(layoutParams);
                                }
                            }
                        });
                        animator.setDuration(300);
                        animator.start();
                        break;
                }
                // Returning true consumes every header event, so the touches do not pass through
                // to views beneath the header.
                return true;
            }
        });
        // Bound after the header listener is registered; this works because that listener only
        // reads bottomPanel when a touch arrives.
        bottomPanel = (LinearLayout) findViewById(R.id.ll_bottom_panel);
        mSearchView = (SearchView) findViewById(R.id.sv_station_search);
        // Keeps the query field always shown instead of collapsed to an icon.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setIconified(true);// 激活SearchView
        mSearchView.onActionViewExpanded();
        // Looks up the platform's internal query EditText by resource name so its text colour,
        // size and hint colour can be changed.
        final int id = mSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        searchTextView = (EditText) mSearchView.findViewById(id);
        searchTextView.setTextColor(getResources().getColor(R.color.textview_text_group_homepage_item_tvcolor));
        searchTextView.setTextSize(15);
        searchTextView.setHintTextColor(getResources().getColor(R.color.COLOR_737373));
        // Reflection on the SearchView's private fields replaces the hint icon, the plate
        // background and the clear button; a missing field or a failed cast is caught and only
        // logged, leaving the default look.
        try {
            Class<?> clazz = mSearchView.getClass();
            Field searchField = clazz.getDeclaredField("mSearchHintIcon");
            searchField.setAccessible(true);
            Object mSearchHintIcon = searchField.get(mSearchView);
            // The hint icon field may hold a drawable or an ImageView, so it is either replaced
            // outright or given the new image.
            if (mSearchHintIcon instanceof BitmapDrawable) {
                searchField.set(mSearchView, (BitmapDrawable) getResources().getDrawable(R.drawable.search_icon));//放大镜图标
            } else {
                ((ImageView) mSearchHintIcon).setImageResource(R.drawable.search_icon);
            }
            Field searchPlate = clazz.getDeclaredField("mSearchPlate");
            searchPlate.setAccessible(true);
            LinearLayout mSearchPlate = (LinearLayout) searchPlate.get(mSearchView);
            mSearchPlate.setBackground(getResources().getDrawable(R.drawable.search_input_area_bordershape));//选中时的样式
            Field closeButton = clazz.getDeclaredField("mCloseButton");
            closeButton.setAccessible(true);
            ImageView mCloseButton = (ImageView) closeButton.get(mSearchView);
            mCloseButton.setImageResource(R.drawable.icon_clear);

        } catch (Exception e) {
            L.d("Exception", e.toString());
        }
        // Keeps the SearchView from taking focus at start-up, which would otherwise trigger the
        // expand-on-focus listener below.
        mSearchView.setFocusable(false);
        mSearchView.clearFocus();
        // Gaining focus in the query field expands the panel to panelMinY so results are visible
        // while typing; losing focus does nothing here.
        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    stationListView.setSelection(0);
                    animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMinY);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (isFirstIn) {
                                isFirstIn = false;
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stationListView.getLayoutParams();
                                layoutParams.height = (int) (screenHeight - panelMinY - Utils.dp2Px(StationMapActivity.this, 148) - statusHeight);
                                stationListView.setLayoutParams(layoutParams);
                            }
                        }
                    });
                    animator.setDuration(300);
                    animator.start();

                }
            }
        });
        // Both callbacks filter the full station list with SearchHelper.searchResult on each
        // station name, sort with StationCompare, and show either the full list or searchList.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The buffer is cleared first so matches from the previous query do not remain.
                searchList.clear();
                hideSoftInput();
                // An empty query sorts stationInfoList in place and shows it whole, which also
                // changes the order other code sees in that list.
                if (TextUtils.isEmpty(searchCharacter)) {
                    Collections.sort(stationInfoList, mStationCompare);
                    adapter.setDatas(stationInfoList);
                } else {
                    // Example: with stations "A1", "B2", "A3" and a query that matches only the
                    // "A" names, searchList becomes those two, sorted, and the list scrolls to the
                    // top.
                    for (StationInfo info : stationInfoList) {
                        String stationName = info.getStationName();
                        if (searchHelper.searchResult(stationName, searchCharacter)) {
                            searchList.add(info);
                        }
                    }
                    Collections.sort(searchList, mStationCompare);
                    adapter.setDatas(searchList);
                    stationListView.setSelection(0);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchList.clear();
                // Trimmed so that a query of only spaces counts as empty and shows the full list.
                searchCharacter = newText.trim();
                if (TextUtils.isEmpty(searchCharacter)) {
                    Collections.sort(stationInfoList, mStationCompare);
                    adapter.setDatas(stationInfoList);
                } else {
                    for (StationInfo info : stationInfoList) {
                        String stationName = info.getStationName();
                        if (searchHelper.searchResult(stationName, searchCharacter)) {
                            searchList.add(info);
                        }
                    }
                    Collections.sort(searchList, mStationCompare);
                    adapter.setDatas(searchList);
                    stationListView.setSelection(0);
                }
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * The MapView is destroyed along with the activity, and any pending list request is cancelled
     * through the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        presenter.cancel();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        mapView.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Closes the keyboard for the search field's window and drops its focus; it does nothing if
     * the SearchView has not been bound.
     */
    private void hideSoftInput() {
        if (mSearchView != null) {
            //隐藏键盘
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
            }
            mSearchView.clearFocus();
        }
    }

    /**
     * Turns stations into marker data, skipping null or invalid coordinates, and then reclusters.
     * On its first call only, it centres on a single station or fits the camera to all of them.
     */
    public void addMarker(List<StationInfo> stationInfoList) {
        markerInfoList.clear();
        double mLatitude;
        double mLongitude;
        for (int i = 0; i < stationInfoList.size(); i++) {
            StationInfo stationInfo = stationInfoList.get(i);
            mLatitude = stationInfo.getLatitude();
            mLongitude = stationInfo.getLongitude();
            // Stations without usable coordinates are skipped silently, so markerInfoList can be
            // shorter than the station list.
            if (Utils.judgeLatlngIsNull(mLatitude, mLongitude) ||
                    Utils.judgeLatlngIsInvalid(mLatitude, mLongitude)){
                continue;
            }
            // Exact pole or antimeridian values are moved 0.000001° inward, e.g. 90.0 becomes
            // 89.999999 and −180.0 becomes −179.999999, keeping each point strictly inside the
            // range.
            if (mLatitude == 90.0) {
                mLatitude -= 0.000001;
            } else if (mLatitude == -90.0) {
                mLatitude += 0.000001;
            }
            if (mLongitude == 180.0) {
                mLongitude -= 0.000001;
            } else if (mLongitude == -180.0) {
                mLongitude += 0.000001;
            }
            LatLng latLng = new LatLng(mLatitude, mLongitude);
            // The builder is created once in initMap and never reset, so the bounds cover every
            // point added since then.
            mBuilder.include(latLng);
            MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f).position(latLng)
                    .draggable(false);//此处锚点有可能需要修改
            // Pairs the marker options with the station so clusters can hand the station back on
            // click.
            ClusterMarkerInfo markerInfo = new ClusterMarkerInfo(markerOptions, stationInfo);
            markerInfoList.add(markerInfo);
        }
        // Draws clusters at once for the current camera; the camera moves below trigger another
        // pass through onCameraChangeFinish.
        resetMarkers();

        if (mapFirstState) {
            mapFirstState = false;
            // The check uses the field stationInfoList; getStationMapListData passes that same
            // list in, so the count matches the argument.
            if (this.stationInfoList.size() == 1) {
                StationInfo stationInfo = this.stationInfoList.get(0);
                mLatitude = stationInfo.getLatitude();
                mLongitude = stationInfo.getLongitude();
                if (Utils.judgeLatlngIsNull(mLatitude, mLongitude) ||
                        Utils.judgeLatlngIsInvalid(mLatitude, mLongitude)){
                    return;
                }
                if (mLatitude == 90.0) {
                    mLatitude -= 0.000001;
                } else if (mLatitude == -90.0) {
                    mLatitude += 0.000001;
                }
                if (mLongitude == 180.0) {
                    mLongitude -= 0.000001;
                } else if (mLongitude == -180.0) {
                    mLongitude += 0.000001;
                }
                LatLng latLng = new LatLng(mLatitude, mLongitude);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, minZoomLevel));
            } else if (this.stationInfoList.size() != 0) {
                try {
                    // Any exception from building the bounds or moving the camera is printed and
                    // the camera stays where it is.
                    LatLngBounds bounds = mBuilder.build();
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, getResources().getDimensionPixelSize(R.dimen.map_padding_markershow)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Regroups the markers currently on screen into clusters, clears the map, and draws one marker
     * per cluster with the cluster attached.
     */
    private void resetMarkers() {
        //地图大小
        mapViewLeft = 0;//查看范围左边距
        // The visible area is the MapView's full pixel size, with no inset on any side.
        mapViewRight = mapView.getWidth() + 0;//查看范围右边距
        mapViewTop = 0;//查看范围上边距
        mapViewBottom = mapView.getHeight() + 0;//查看范围下边距

        Projection projection = aMap.getProjection();

        // Markers are rebuilt from all data on every pass, so nothing from the previous viewport
        // is kept.
        markerInfoListInView.clear();

        for (ClusterMarkerInfo markerInfo : markerInfoList) {
            Point point = projection.toScreenLocation(markerInfo.getMarkerOptions().getPosition());
            if (point.x >= mapViewLeft && point.y >= mapViewTop && point.x <= mapViewRight && point.y <= mapViewBottom) {
                markerInfoListInView.add(markerInfo);
            }
        }
        //把可视范围内的电站分成网格

        ArrayList<BaseMarkerCluster> defaultMarkerClusters = new ArrayList<>();
        // Greedy grouping: each visible marker joins the first cluster whose bounds contain it, or
        // starts a new cluster centred on itself. The result therefore depends on list order. For
        // example, A starts cluster 1, B inside it joins, and C outside it starts cluster 2,
        // giving two markers.
        for (ClusterMarkerInfo markerInfo : markerInfoListInView) {
            boolean addInGrid = false;
            if (defaultMarkerClusters.isEmpty()) {
                defaultMarkerClusters.add(new DefaultMarkerCluster(StationMapActivity.this, markerInfo, projection, gridSize, clusterMap));
            } else {
                for (BaseMarkerCluster markerCluster : defaultMarkerClusters) {
                    if (markerCluster.getBounds() == null) {//此处空指针有可能是地图网格太大或者计算网格边界坐标时返回空导致的
                        continue;
                    }
                    // The first matching cluster wins, so a point inside two overlapping grids
                    // goes only to the earlier one.
                    if (markerCluster.getBounds().contains(markerInfo.getMarkerOptions().getPosition())) {
                        markerCluster.addMarker(markerInfo);
                        addInGrid = true;
                        break;
                    }
                }
                if (!addInGrid) {
                    defaultMarkerClusters.add(new DefaultMarkerCluster(StationMapActivity.this, markerInfo, projection, gridSize, clusterMap));
                }
            }
        }
        // Clearing happens after grouping and just before drawing, so markers from the previous
        // pass are removed and not drawn twice.
        aMap.clear();

        for (BaseMarkerCluster markerCluster : defaultMarkerClusters) {
            markerCluster.setPositionAndIcon();
            //画标记
            MarkerOptions markerOptions = markerCluster.getOptions();
            // The empty title is set before the options are added to the map.
            Marker marker = aMap.addMarker(markerOptions.title(""));
            // onMarkerClick reads this object back and casts it to BaseMarkerCluster.
            marker.setObject(markerCluster);

            // On the first pass that produces exactly one cluster, the camera jumps to it at
            // minimum zoom; isFirstLoadMap stops this from happening again.
            if (defaultMarkerClusters.size() == 1 && isFirstLoadMap) {
                isFirstLoadMap = false;
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        markerCluster.getOptions().getPosition(), minZoomLevel, 0, 0)));

            }
        }
    }


    //result:true 存在点    false  不存在点
    private boolean inMapIsContainsPoint(List<StationInfo> stationInfoList) {
        // Uses the geographic bounds of the current visible region, so the answer changes with
        // zoom and position.
        LatLngBounds latLngBounds = aMap.getProjection().getVisibleRegion().latLngBounds;
        double mLatitude, mLongitude;

        // A null list returns false, as does an empty list or one where no coordinate is valid.
        if (stationInfoList == null) {
            return false;
        }
        // Coordinates are filtered and nudged the same way as in addMarker, so the check matches
        // the points that were actually drawn.
        for (int i = 0; i < stationInfoList.size(); i++) {

            mLatitude = stationInfoList.get(i).getLatitude();
            mLongitude = stationInfoList.get(i).getLongitude();
            if (Utils.judgeLatlngIsNull(mLatitude, mLongitude) ||
                    Utils.judgeLatlngIsInvalid(mLatitude, mLongitude)){
                continue;
            }
            if (mLatitude == 90.0) {//90°
                mLatitude -= 0.000001;
            } else if (mLatitude == -90.0) {
                mLatitude += 0.000001;
            }
            if (mLongitude == 180.0) {//180°
                mLongitude -= 0.000001;
            } else if (mLongitude == -180.0) {
                mLongitude += 0.000001;
            }
            LatLng latlng = new LatLng(mLatitude, mLongitude);  //点
            boolean in = latLngBounds.contains(latlng);         //点如果在区域中

            // Returns on the first station found inside the view; the remaining stations are not
            // checked.
            if (in) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void back() {
        finish();
    }


    /**
     * Replaces the list reference with the server's list; a null list stops the chain here, so no
     * map coordinates are requested.
     */
    @Override
    public void getStationListData(StationList entity) {
        stationInfoList = entity.getStationInfoList();
        if (stationInfoList == null) {
            return;
        }
        // The adapter gets the same list object, which the station-list button later compares by
        // identity.
        adapter.setDatas(stationInfoList);
        Map<String, String> params = new HashMap<>();
        // The user id is sent as a string, e.g. 42 becomes "42".
        params.put("userId", LocalData.getInstance().getUserId() + "");
        presenter.requestStationMapList(params);
    }


    private StationMapList stationMapList;
    private float preX;
    private float preY;
    private float upY;
    private float downY;
    private StationInfo markerStationInfo;
    private float currentZoom;

    /**
     * Map coordinates arrive here. They are copied onto stations with the same code only when both
     * lists are the same size; markers are rebuilt either way.
     */
    @Override
    public void getStationMapListData(BaseEntity entity) {
        if (entity instanceof StationMapList) {
            stationMapList = (StationMapList) entity;
            // Issues a camera update at the current zoom before markers are added.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(aMap.getCameraPosition().zoom));
            if (stationMapList.getStationMapLists() != null) {
                // When the sizes differ nothing is copied, and addMarker uses whatever coordinates
                // the stations already hold.
                if (stationInfoList.size() == stationMapList.getStationMapLists().size()) {
                    for (int i = 0; i < stationMapList.getStationMapLists().size(); i++) {
                        StationForMapInfo stationForMapInfo = stationMapList.getStationMapLists().get(i);
                        for (StationInfo stationInfo : stationInfoList) {
                            // Each map entry is matched to stations by comparing its station code
                            // with getsId; with 3000 stations this compares up to 9 million pairs.
                            if (stationForMapInfo.getStationCode().equals(stationInfo.getsId())) {
                                stationInfo.setLongitude(stationForMapInfo.getLongitude());
                                stationInfo.setLatitude(stationForMapInfo.getLatitude());
                            }
                        }
                    }
                }
                // Called even when the lists differ in size, as long as the map list itself is not
                // null.
                addMarker(stationInfoList);
            }

        }
    }

    @Override
    public void jumpToMap() {
        SysUtils.startActivity(this, StationListActivity.class);
    }

    /**
     * Handles the title bar buttons, the station-list toggle, and taps on the adapter and detail
     * containers.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.tv_left:
                hideSoftInput();
                // Leaving the screen is handed to the presenter rather than calling finish
                // directly.
                presenter.activityFinish();
                break;

            case R.id.tv_right:
                hideSoftInput();
                // Opening the list screen is handed to the presenter as well, after hiding the
                // keyboard.
                presenter.jumpToMap();
                break;

            case R.id.cb_station_list:
                // Compares by identity: if the adapter shows searchList or a cluster's stations,
                // the full list is restored and the panel is forced to expand.
                if (adapter.getData() != stationInfoList) {
                    isExpand = true;
                    adapter.setDatas(stationInfoList);
                }
                showBottom(true);
                break;

            case R.id.ll_adapter_contanier://列表容器
            case R.id.ll_detail_container://电站详情容器
                bundle = new Bundle();
                // markerStationInfo is the first station of the marker clicked last (onMarkerClick).
                bundle.putString("stationCode", markerStationInfo.getsId());
                // Coordinates are passed as "latitude:longitude", e.g. "30.5:114.3".
                bundle.putString("lalo", markerStationInfo.getLatitude() + ":" + markerStationInfo.getLongitude());
                SysUtils.startActivity(this, StationDetailActivity.class, bundle);
                break;
        }
    }

    public  void changeButton(boolean isUp) {
    }

    /**
     * Shows the list, with or without the search box, and toggles the panel open or closed based
     * on isExpand, flipping isExpand each time.
     */
    private void showBottom(boolean isSearchVisible) {
        stationListView.setVisibility(View.VISIBLE);
        if (isSearchVisible) {
            searchContainer.setVisibility(View.VISIBLE);
        } else {
            searchContainer.setVisibility(View.GONE);
        }
        adapterContainer.setVisibility(View.GONE);
        detailContainer.setVisibility(View.GONE);
        ruleView.setVisibility(View.GONE);
        // Expanding scrolls the list to the top and hides the list title, since it would sit
        // behind the opened panel.
        if (isExpand) {
            isExpand = false;
            stationListView.setSelection(0);
            animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMinY);
            tvListTitle.setVisibility(View.GONE);
            changeButton(true);
        } else {
            isExpand = true;
            tvListTitle.setText(StationMapActivity.this.getString(R.string.station_list));
            mSearchView.clearFocus();
            animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMaxY);
            tvListTitle.setVisibility(View.VISIBLE);
            changeButton(false);
        }

        // Applies the one-time list height fix when the animation ends, as the other animations
        // do.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isFirstIn) {
                    isFirstIn = false;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stationListView.getLayoutParams();
                    layoutParams.height = (int) (screenHeight - panelMinY - Utils.dp2Px(MyApplication.getContext(), 148) - statusHeight);
                    stationListView.setLayoutParams(layoutParams);
                }
            }
        });
        // Without the search box, a second listener runs after the first. It resets isFirstIn so
        // the normal height is set again next time, and makes the list taller by the search
        // container's height.
        if (!isSearchVisible) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isFirstIn = true;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stationListView.getLayoutParams();
                    // Example: 1050 px + a 150 px search container gives 1200 px, filling the
                    // space left by the hidden search box.
                    layoutParams.height = (int) (screenHeight - panelMinY - Utils.dp2Px(MyApplication.getContext(), 148) - statusHeight + searchContainer.getHeight());
                    stationListView.setLayoutParams(layoutParams);
                }
            });
        }
        animator.setDuration(300);
        animator.start();
    }


    /**
     * Clicking a cluster either zooms toward it or shows its stations in the panel, and always
     * consumes the click.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // The object was attached in resetMarkers, so every marker on this map carries its
        // cluster.
        BaseMarkerCluster baseMarkerCluster = (BaseMarkerCluster) marker.getObject();
        // Zooming in is chosen only for clusters of two or more stations that are more than one
        // level below maximum zoom. For example, with a max of 19, a zoom of 17.5 zooms in, while
        // 18.5 lists the stations instead.
        if (baseMarkerCluster.getMarkerNum() > 1 && Math.abs(currentZoom - aMap.getMaxZoomLevel()) > 1) {
            mSearchView.clearFocus();
            animator = ObjectAnimator.ofFloat(bottomPanel, "translationY", panelMaxY);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isFirstIn) {
                        isFirstIn = false;
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stationListView.getLayoutParams();
                        layoutParams.height = (int) (screenHeight - panelMinY - Utils.dp2Px(StationMapActivity.this, 148) - statusHeight);
                        stationListView.setLayoutParams(layoutParams);
                    }
                }
            });
            animator.setDuration(300);
            animator.start();
            isMarkerDetail = false;
            stationListView.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.VISIBLE);
            adapterContainer.setVisibility(View.GONE);
            detailContainer.setVisibility(View.GONE);
            ruleView.setVisibility(View.GONE);
            tvListTitle.setText(StationMapActivity.this.getString(R.string.station_list));
            tvListTitle.setVisibility(View.VISIBLE);

            // Pans to the cluster first and zooms in one level only after the pan finishes; if the
            // pan is cancelled, no zoom happens.
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()), new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    aMap.animateCamera(CameraUpdateFactory.zoomIn());
                }

                @Override
                public void onCancel() {
                }
            });
            return true;
        }

        // Single stations, and clusters that can no longer be split by zooming, are shown as a
        // list of their stations.
        List<StationInfo> includeStationInfo = new ArrayList<StationInfo>();
        for (ClusterMarkerInfo markerInfo : baseMarkerCluster.includeMarkers) {
            includeStationInfo.add((StationInfo) markerInfo.getStationInfo());
        }
        adapter.setDatas(includeStationInfo);
        // The first station is kept for the container click handler, which opens its details.
        markerStationInfo = includeStationInfo.get(0);
        // Passing false hides the search box, since the list now shows this cluster and not a
        // search result.
        showBottom(false);
        return true;
    }


    /**
     * Opens the detail screen for the tapped row with its code, name and "latitude:longitude"
     * string.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hideSoftInput();
        Bundle bundle = new Bundle();
        // The item is taken from the ListView's own adapter, so the position refers to whatever
        // list is shown now (full, search or cluster).
        StationInfo item = (StationInfo) stationListView.getAdapter().getItem(position);
        bundle.putString("stationCode", item.getsId());
        bundle.putString("title", item.getStationName());
        bundle.putString("lalo", item.getLatitude() + ":" + item.getLongitude());
        SysUtils.startActivity(this, StationDetailActivity.class, bundle);
    }
}
