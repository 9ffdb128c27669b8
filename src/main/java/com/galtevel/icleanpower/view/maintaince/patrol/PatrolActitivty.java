/*
 * Shows a map screen with fixed station markers, the device location, a driving route to one
 * station and an expandable floating menu. onCreate sets up the map view, title bar, popup and
 * menu, and onResume draws the markers through initStaionMarkers. That method also makes this
 * activity the map's location source, so the map calls activate, and periodic location fixes then
 * move the location marker. A new intent flagged from the work list shows the popup and requests a
 * route; the route result clears the markers and draws the path. Back, from the title button or
 * the system, first collapses the menu, then closes the popup and restores the markers, and
 * otherwise finishes.
 */
package com.galtevel.icleanpower.view.maintaince.patrol;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.map.DrivingRouteOverlay;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.maintaince.patrol.FloatActionMenu.AllAngleExpandableButton;
import com.galtevel.icleanpower.view.maintaince.patrol.FloatActionMenu.ButtonData;
import com.galtevel.icleanpower.view.maintaince.patrol.FloatActionMenu.ButtonEventListener;
import com.galtevel.icleanpower.view.maintaince.patrol.FloatActionMenu.MenuCoverView;
import com.galtevel.icleanpower.view.maintaince.todotasks.TodoTaskActivity;

import java.util.ArrayList;
import java.util.List;

public class PatrolActitivty extends BaseActivity implements View.OnClickListener ,LocationSource,RouteSearch.OnRouteSearchListener{

    private MapView mapView = null;
    private Button btBack;
    private TextView tvTitle;
    private AMap aMap;
    private UiSettings mSettings;
    public AMapLocationClient mLocationClient = null;
    private LinearLayout container;
    public AMapLocationListener mLocationListener = null;
    private StationPopupWindow popupWindow;
    /**
     * Starting value for the location marker, the camera and the route start. The location
     * listener replaces it after each successful fix.
     */
    private LatLng locationLatlng = new LatLng(33.5869715586,117.8796865125);
    /**
     * Recreated on every initStaionMarkers call, because aMap.clear removes the old one. The
     * location listener moves whichever marker is current.
     */
    private Marker locationMarker;
    private boolean isFromWorkList = false;

    private RouteSearch mRouteSearch;
    AllAngleExpandableButton fab;
    private MenuCoverView menuCoverView;
    /**
     * Menu button canvas width and height, captured once on the first expand or collapse and then
     * passed to the cover view on every toggle.
     */
    private int[] position = new int[2];
    /**
     * Only index 2 is read, and it is passed to menuCoverView.setProgress.
     */
    private float[] screenInfos = new float[3];
    private boolean isFirstIn = true;
    /**
     * Menu state read by both back paths, so that back collapses an open menu before doing
     * anything else.
     */
    private boolean isExpand = false;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        setContentView(R.layout.activity_partol);
        screenInfos = Utils.getScreenWH(this);
        // initAMap looks up the map in the inflated layout and needs the saved state, so it runs
        // after setContentView.
        initAMap( savedInstanceState);
        initView();
        initButton();
    }


    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.patrol_and_defect);
        btBack = (Button) findViewById(R.id.bt_left);
        btBack.setOnClickListener(this);
        // After the popup finishes, the station markers are redrawn, since a drawn route clears
        // them from the map.
        popupWindow = new StationPopupWindow(this);
        popupWindow.setOnFinishListener(new StationPopupWindow.OnFinishListener() {
            @Override
            public void onFinish() {
                initStaionMarkers();
            }
        });
        container = (LinearLayout) findViewById(R.id.ll_contanier);
        menuCoverView = (MenuCoverView) findViewById(R.id.mc_menu_cover);
    }

    private void initAMap(Bundle savedInstanceState){
        mapView = (MapView) findViewById(R.id.map);
        // MapView needs the activity lifecycle forwarded to it; onResume, onPause, onDestroy and
        // onSaveInstanceState below pass along their calls too.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        mSettings = aMap.getUiSettings();
        mSettings.setZoomControlsEnabled(false);
        mRouteSearch = new RouteSearch(this);

    }



    /**
     * Clears every overlay, including any drawn route. It then adds four fixed, non-clickable
     * station markers, each with a status drawable, plus the location marker at locationLatlng.
     * Next it turns on the location layer with this activity as the source and centers the camera
     * on locationLatlng at zoom 10. It runs from onResume, from the popup finish callback and from
     * both back paths.
     */
    private void initStaionMarkers(){
        aMap.clear();
        MarkerOptions options = new MarkerOptions().position(new LatLng(33.6789082103,117.7640655254)).title("黄圩镇电站")
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.marker_station_normal)));
        aMap.addMarker(options).setClickable(false);

        MarkerOptions options1 = new MarkerOptions().position(new LatLng(33.4105787793,117.975466594)).title("墩集镇电站")
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.marker_station_normal)));
        aMap.addMarker(options1).setClickable(false);

        MarkerOptions options2 = new MarkerOptions().position(new LatLng(33.6926879487,118.0996435426)).title("山头镇电站")
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.marker_station_warning)));
        aMap.addMarker(options2).setClickable(false);

        MarkerOptions options3 = new MarkerOptions().position(new LatLng(33.3685622349,117.722719425)).title("草沟镇电站")
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.marker_station_ineffective)));
        aMap.addMarker(options3).setClickable(false);

        MarkerOptions options4 = new MarkerOptions().position(locationLatlng).title(getString(R.string.my_location))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.location_point)));
        locationMarker = aMap.addMarker(options4);
        locationMarker.setClickable(false);

        // With this source set and the location layer enabled, the map calls activate to start
        // updates and deactivate to stop them.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(locationLatlng,10,0,0)));
    }

    @Override
    public void activate(final OnLocationChangedListener onLocationChangedListener) {
        checkPermissions(needPermissions);
        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(5*1000);
        mLocationOption.setNeedAddress(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        // The stored fix becomes the start point of later routes and the center of
                        // later camera moves.
                        locationLatlng = new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                        locationMarker.setPosition(locationLatlng);
                        onLocationChangedListener.onLocationChanged(aMapLocation);
                    } else {
                        String errText = "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo();
                        Log.e("AMapError", errText);
                    }
                }
            }
        };
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.startLocation();
    }

    /**
     * Requests a default-mode driving route from the latest locationLatlng to the same coordinates
     * as the third station marker, with no waypoints or avoid areas. The result arrives later in
     * onDriveRouteSearched.
     */
    private void showPath(){
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(locationLatlng.latitude, locationLatlng.longitude), new LatLonPoint(33.6926879487,118.0996435426));
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        mRouteSearch.setRouteSearchListener(this);// 设置路径规划监听事件

    }

    @Override
    public void deactivate() {
        // Stops and releases the client, then drops the references. The null check covers a
        // deactivate that comes before any activate.
        mLocationListener = null;
        if(mLocationClient != null){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    private void initButton(){
        fab = (AllAngleExpandableButton) findViewById(R.id.fab_patrol);
        final List<ButtonData> buttonDatas = new ArrayList<>();
        int[] drawable = { R.drawable.button_icon_plus};
        // The array holds one drawable, so this loop adds only the main button.
        for (int i = 0; i < drawable.length; i++) {
            ButtonData buttonData = ButtonData.buildHybirdButton(this,drawable[i],10.0f,"");
            buttonData.setBackgroundColorId(this,R.color.darkorange);
            buttonDatas.add(buttonData);
        }
        int[] drawable2 = {R.drawable.ic_menu_new_ticket,R.drawable.ic_menu_open_ticket,R.drawable.ic_menu_history_partol};
        String[] text = {getString(R.string.creater_new_task),getString(R.string.my_task),getString(R.string.task_audit)};
        for (int i = 0; i < drawable2.length; i++) {
            ButtonData buttonData = ButtonData.buildHybirdButton(this,drawable2[i],0.0f,text[i]);
            buttonData.setTextColor(R.color.white);
            buttonData.setBackgroundColorId(this,R.color.trans_orange);
            buttonDatas.add(buttonData);
        }
        fab.setButtonDatas(buttonDatas);
        fab.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                Intent intent = new Intent();
                switch (index) {
                    case 1:
                        intent.setClass(PatrolActitivty.this, CreateTaskActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(PatrolActitivty.this, TodoTaskActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onExpand() {
                isExpand = true;
                // Captured only on the first toggle, then reused by both expand and collapse
                // through the shared position array.
                if(isFirstIn){
                    position[0] = fab.getCanvasWidth();
                    position[1] = fab.getCanvanHeight();
                    isFirstIn = false;
                }
                // true plays the cover for an open menu and false for a closed one, centered on
                // the captured button size.
                menuCoverView.setProgress(true,position,screenInfos[2]);
            }

            @Override
            public void onCollapse() {
                isExpand = false;
                if(isFirstIn){
                    position[0] = fab.getCanvasWidth();
                    position[1] = fab.getCanvanHeight();
                    isFirstIn = false;
                }
                menuCoverView.setProgress(false,position,screenInfos[2]);
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Redraws the markers on every resume, which also recenters the camera and removes any
        // route that was shown.
        initStaionMarkers();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only intents delivered here are checked for the flag; a false or missing extra leaves
        // the screen unchanged.
        isFromWorkList = intent.getBooleanExtra("ifFromWorkList",false);
        if(isFromWorkList){
            popupWindow.show(container);
            showPath();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Same order as onBackPressed, so the title back button and the system back key behave
        // alike.
        if(view.getId() == R.id.bt_left){
            if(isExpand){
                fab.collapse();
            }else {
                if(popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dissmiss();
                    initStaionMarkers();
                }else {
                    finish();
                }
            }

        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clearing first removes the station and location markers so only the route shows. On any
        // error or empty result the map stays empty until initStaionMarkers runs again.
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first returned path is drawn, even when the search returns several.
                    final DrivePath drivePath = result.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            MyApplication.getContext(), aMap, drivePath,
                            result.getStartPos(),
                            result.getTargetPos(), null);
                    //显示结点图标
                    drivingRouteOverlay.setNodeIconVisibility(true);
                    //设置线是否为纯色
                    drivingRouteOverlay.setIsColorfulline(false);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    //将视野中心移到当前位置以南0.6度，缩放级别为9
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                            new LatLng(locationLatlng.latitude-0.6,locationLatlng.longitude),9,0,0)));
                }
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }


    @Override
    public void onBackPressed() {
        // Each press undoes one layer: an open menu collapses, then an open popup closes and the
        // markers return, and only then does the activity finish.
        if(isExpand){
            fab.collapse();
        }else {
            if(popupWindow != null && popupWindow.isShowing()){
                popupWindow.dissmiss();
                initStaionMarkers();
            }else {
                finish();
            }
        }
    }
}
