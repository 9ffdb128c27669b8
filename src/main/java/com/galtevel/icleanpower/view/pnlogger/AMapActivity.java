/*
 * Lets the user pick a point on an AMap map and returns its coordinates and reverse-geocoded
 * address to the calling activity. onCreate wires the views and starts a one-shot location fix;
 * the location listener centers the camera at zoom 10, marks the current position and fills the
 * city label. Each time the camera stops, its center becomes the selection, gets a marker and is
 * reverse geocoded, and onRegeocodeSearched shows the address. Typing in the search view runs a
 * POI search limited to the city label's text, and the results fill the list; tapping an entry
 * recenters the map. The confirm button returns the selection, retries location or closes
 * depending on errNum, and choosing another city geocodes its name to recenter the map.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.PositionEntity;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.stationmanagement.SelectCityActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图信息
 */
public class AMapActivity extends BaseActivity
    implements AMap.OnCameraChangeListener, View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener, AdapterView.OnItemClickListener {
    /* ================================
     * =============地图坐标==============
     ================================== */
    private MapView mapView;
    private SearchView citySearch;
    private AMap aMap;
    private Button mButton;
    private TextView mEditText;
    /**
     * Failure counter for location fixes, reset to 0 by a successful fix or a successful reverse
     * geocode; onClick reads it to choose between returning a result (0), retrying (1 to 3) and
     * closing (above 3).
     */
    private int errNum = 0;
    /**
     * Set to 1 only when the confirm button returns a result; onBackPressed checks that it is
     * still 0.
     */
    private int isConfigureNum = 0;
    /**
     * Filled from the latest successful fix and passed to SelectCityActivity when the city label
     * is tapped.
     */
    private PositionEntity locationPositionEntity;
    /**
     * The same list instance is handed to the adapter, so clearing or refilling it here changes
     * what the list shows once notifyDataSetChanged runs.
     */
    private List<PositionEntity> positionEntities;
    private AddressListAdapter adapter;
    /**
     * Both the confirm button and onBackPressed use this result code, so the caller tells them
     * apart only by the extras.
     */
    private static final int RESULT_MAP = 30;
    /**
     * Center of the map after the last camera stop; these are the coordinates the confirm button
     * returns.
     */
    private double setLat,setLon;
    /**
     * adress holds the last formatted address from reverse geocoding and is returned with the
     * coordinates; cityName comes from the location fix.
     */
    private String adress,cityName; // 地址原始数据
    private PoiSearch poiSearch;
    /**
     * Latest POI query; onPoiSearched compares each response's query with it to drop responses to
     * older keystrokes.
     */
    private PoiSearch.Query query;
    private PoiResult poiResult; // poi返回的结果
    /**
     * Reset to 0 for every search, so only the first page of up to 10 items is ever requested.
     */
    private int currentPage = 0;// 当前页面，从0开始计数

    /**
     * Its text is the region of every POI search; it is set from a location fix or from the city
     * chosen in SelectCityActivity.
     */
    public TextView city;//获取当前所在的城市
    /**
     * Keeps the previous keyword when the search box holds only whitespace.
     */
    private String keyWord = "";// 要输入的poi搜索关键字
    private ListView addresslist;
    private ImageView ivCancel;
    /**
     * Coordinates of the latest successful fix, used to center the camera and place the
     * current-position marker.
     */
    private double lat,lon; // 纬度  经度
    // 定位客户端
    private AMapLocationClient mLocationClient = null;
    // 声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明地理搜索信息对象
    private GeocodeSearch geocodeSearch;

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amap_activity);
        mapView = (MapView) findViewById(R.id.mapview);
        mButton = (Button) findViewById(R.id.pnloger_shear);
        mEditText = (TextView) findViewById(R.id.pnloger_et_site);
        mButton.setOnClickListener(this);
        // One geocoder serves both directions: reverse geocoding of the map center and forward
        // geocoding of a chosen city name, with results arriving in the two callbacks below.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        /* ================================
         * ===========地图初始化=============
         ================================== */
        mapView.onCreate(savedInstanceState);
        checkPermissions(needPermissions);
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mapLocationListener);
        city = findViewById(R.id.city);
        city.setOnClickListener(this);
        citySearch =  findViewById(R.id.city_search);
        //设置搜索小图标
        initSearchView();
        // Submit returns false so the SearchView keeps its default handling; searching is driven
        // only by text changes.
        citySearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Whitespace-only text counts as empty: the list is hidden and its entries are
                // cleared instead of searching.
                if (!TextUtils.isEmpty(newText.trim())) {
                    addresslist.setVisibility(View.VISIBLE);
                    // doSearchQuery reads the text from citySearch itself rather than from
                    // newText.
                    doSearchQuery();
                } else {
                    addresslist.setVisibility(View.GONE);
                    positionEntities.clear();
                    adapter.setPositionEntityList(positionEntities);
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        ivCancel = findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(this);
        addresslist = findViewById(R.id.address_list);
        locationPositionEntity = new PositionEntity();
        positionEntities = new ArrayList<>();
        adapter = new AddressListAdapter();
        // Adapter and activity share this list, so later in-place changes need only a
        // notifyDataSetChanged.
        adapter.setPositionEntityList(positionEntities);
        addresslist.setOnItemClickListener(this);
        addresslist.setAdapter(adapter);
        // Runs after mLocationClient is created, because setUpMap sets its options and starts it.
        init();
    }

    /**
     * 开始进行poi搜索
     */
    private void doSearchQuery() {
        // A null or blank query leaves keyWord unchanged, so the previous keyword is searched
        // again.
        if (citySearch != null && citySearch.getQuery() != null) {
            if (!citySearch.getQuery().toString().trim().equals("")) {
                keyWord = citySearch.getQuery().toString().trim();
            }
        }
        currentPage = 0;
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query = new PoiSearch.Query(keyWord, "", city.getText().toString());
        // 设置每页最多返回多少条poiitem
        query.setPageSize(10);
        // 设置查第一页
        query.setPageNum(currentPage);
        // The query field is replaced before this asynchronous call, so any response still in
        // flight for an earlier query fails the equals check in onPoiSearched.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        // Results arrive asynchronously in onPoiSearched because this activity is the listener.
        poiSearch.searchPOIAsyn();
    }

    /**
     * 设置地图属性，定位自己位置
     */
    private void init() {
        // Reuses the map object if it was already obtained.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        setUpMap();
    }

    private void setUpMap() {

        // With once-location set, each startLocation yields a single fix, so the confirm button's
        // retry starts exactly one more attempt.
        mLocationOption = new AMapLocationClientOption();
        //设置高精度方式（更精确）
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //需要地址信息，只获取一次定位结果
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        //主动扫描WiFi
        mLocationOption.setWifiActiveScan(true);
        // 设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption.setMockEnable(false);

        // The options must be applied before startLocation for them to take effect on this fix.
        mLocationClient.setLocationOption(mLocationOption);
        //开始定位
        mLocationClient.startLocation();
        // Camera stops are handled from here on: each one marks the center and reverse geocodes
        // it.
        aMap.setOnCameraChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location is stopped here but not restarted in onResume; a new fix comes only from the
        // confirm button's retry.
        mLocationClient.stopLocation();//停止定位
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The listener is removed before the client is destroyed so no callback reaches the
        // finishing activity.
        mLocationClient.unRegisterLocationListener(mapLocationListener);
        mLocationClient.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
    /**
     *
     * 显示拖动到此处自定义图标
     */
    private void setmarker() {
        // Each call adds another marker at the selected point; earlier ones stay on the map.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(setLat,setLon));
        markerOptions.visible(true); //是否可见
        markerOptions.icon(BitmapDescriptorFactory
            .fromResource(R.drawable.map_into)); //marker图标
        //添加覆盖物到地图
        Marker marker = aMap.addMarker(markerOptions);
        marker.showInfoWindow();
        // Pins the marker to the pixel center of the map view, so it sits under the camera target
        // that was just stored.
        marker.setPositionByPixels(mapView.getWidth()/2,mapView.getHeight()/2);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The camera target is the map center once movement stops; it becomes the selection
        // returned by the confirm button.
        LatLng latLng = cameraPosition.target;
        setLat = latLng.latitude;//纬度
        setLon = latLng.longitude;//经度
        Log.e("pconCameraChangeFinishw","setLat : " +setLat + " setLon : " + setLon);
        setmarker();
        getAdressByLatlng(setLat,setLon);
    }

    /**
     * 根据经纬度逆地理编码获取地址
     */
    private void getAdressByLatlng(double setLat, double setLon) {
        //latLonPoint参数表示一个Latlng，第二参数表示范围多少米，GeocodeSearch.AMAP表示是国测局坐标系还是GPS原生坐标系
        LatLonPoint latLonPoint = new LatLonPoint(setLat,setLon);     //此处传入纬度和经度
        // Searches within 500 meters of the point in the AMap coordinate system; the answer comes
        // asynchronously to onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint,500f,GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pnloger_shear:
                // Example: after two failed fixes errNum is 2, so a tap restarts location and
                // relabels the button; after four failures errNum is 4 and the activity closes
                // without a result.
                if (errNum == 0) { // 定位成功，返回所选位置
                    isConfigureNum = 1;
                    Intent intent = new Intent();
                    intent.putExtra("setLat",setLat);
                    intent.putExtra("setLon",setLon);
                    intent.putExtra("adress",adress);
                    // The result is set before finish so the caller receives it.
                    setResult(RESULT_MAP,intent);
                    finish();
                } else if (errNum > 3) { // 定位失败超过3次 ---退出当前Activity
                    finish();
                } else { // 定位出现失败 --- 重新定位
                    mLocationClient.startLocation();
                    mButton.setText(getResources().getString(R.string.location_ing));
                }
                break;
            case R.id.city:
                Intent cityIntent = new Intent(AMapActivity.this, SelectCityActivity.class);
                cityIntent.putExtra("locationPositionEntity", locationPositionEntity);
                // Request code 100 is the one onActivityResult accepts together with
                // SelectCityActivity.RESULT_CITY.
                startActivityForResult(cityIntent, 100);
                break;
        }
    }

    /**
     * 定位监听
     */
    public AMapLocationListener mapLocationListener= new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null location is ignored and does not count as a failure.
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    // A good fix clears the failure count and restores the confirm label so the
                    // button returns the selection again.
                    errNum = 0;

                    mButton.setText(getResources().getString(R.string.pnloger_shear));
                    lat = location.getLatitude();//获取纬度
                    lon = location.getLongitude();//获取经度
                    cityName = location.getCity();
                    locationPositionEntity.city = location.getCity();
                    locationPositionEntity.latitue = lat;
                    locationPositionEntity.longitude = lon;
                    city.setText(cityName);
                    // Re-measures the label after its text changes.
                    city.measure(city.getMeasuredWidth(), city.getMeasuredHeight());
                    Log.e("pcw","lat : " +lat + " lon : " + lon);
                    // Centers on the fix at zoom level 10.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 10));
                    // 定位位置的自定义标识
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(new LatLng(lat, lon));
                    markerOption.title( getString(R.string.current_position)); //标题
                    markerOption.visible(true);  //是否可见
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.im_station_ineffective)); //marker图标
                    // Adds a separate current-position marker with its own title and icon,
                    // distinct from the selection marker.
                    aMap.addMarker(markerOption);
                } else {
                    // Counts the failure for onClick's retry-or-close decision.
                    errNum++;
                    Log.e("AmapError","location Error, ErrCode:"
                        + location.getErrorCode() + ", errInfo:"
                        + location.getErrorInfo());
                }
            }
        }
    };

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // A usable address also resets errNum, so the confirm button returns the selection.
        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
            errNum = 0;
            mButton.setText(getResources().getString(R.string.pnloger_shear));
            adress = regeocodeResult.getRegeocodeAddress().getFormatAddress(); // 逆转地里编码不是每次都可以得到对应地址信息
            Log.d("详细地址    ",adress);
        } else {
            Log.e(AMapActivity.class.getName(),"定位失败-错误码:" + rCode);
        }
        // Runs in both branches, so after a failed lookup the field keeps showing the previous
        // address.
        mEditText.setText(adress);
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // Only the first match is used; an empty or missing list leaves the camera where it is.
        if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
            double geoLat = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLatitude();
            double geoLon = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint().getLongitude();
            LatLng latLng = new LatLng(geoLat, geoLon);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            // Centering and zooming are two separate camera moves, ending at zoom level 14.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        }
    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {

    }
    /**
     * SearchView搜索标注
     * 设置搜索小图标
     */
    private void initSearchView() {
        //设置为false则搜索图标放在输入框外面
        citySearch.setIconifiedByDefault(false);
        citySearch.setIconified(true);
        //展开搜索框
        citySearch.onActionViewExpanded();
        // Looks up the platform SearchView's internal text field id by resource name so its color,
        // size and padding can be set.
        int idSearchText = citySearch.getContext()
            .getResources()
            .getIdentifier("android:id/search_src_text", null, null);
        EditText textView = citySearch.findViewById(idSearchText);
        textView.setTextColor(getResources().getColor(R.color.shucai_color));
        //设置文字垂直居中
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(12);
        textView.setPadding(0, (int) getResources().getDimension(R.dimen.size_12dp), 0, 0);
        textView.setHintTextColor(getResources().getColor(R.color.shucai_color));//设置搜索框提示文字的颜色
        int id = citySearch.getContext()
            .getResources()
            .getIdentifier("android:id/search_mag_icon", null, null);

        ImageView searchIcon = citySearch.findViewById(id);
        searchIcon.setImageResource(R.drawable.search_icon);
        citySearch.setIconifiedByDefault(false);
        // Replaces the hint icon, plate background and close icon through private SearchView
        // fields; any failure, such as a missing field, is caught and logged, and the styling done
        // above stays in place.
        try {

            Class<?> argClass = citySearch.getClass();
            // mSearchHintIcon
            Field ownField = argClass.getDeclaredField("mSearchHintIcon");
            ownField.setAccessible(true);
            Object mSearchHintIcon = ownField.get(citySearch);
            // The hint field may hold a drawable or an ImageView, and each case is replaced in its
            // own way.
            if (mSearchHintIcon instanceof BitmapDrawable) {
                ownField.set(citySearch, (BitmapDrawable) getResources().getDrawable(R.drawable.search_icon));
            } else {
                ImageView imageView = (ImageView) mSearchHintIcon;
                imageView.setImageResource(R.drawable.search_icon);
            }
            // mSearchPlate
            Field declaredField = argClass.getDeclaredField("mSearchPlate");
            declaredField.setAccessible(true);
            LinearLayout searchPlate = (LinearLayout) declaredField.get(citySearch);
            // TableLayout.LayoutParams extends LinearLayout.LayoutParams, so it fits the plate's
            // LinearLayout parent; the plate fills the width with no margins.
            LinearLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 0);
            searchPlate.setLayoutParams(layoutParams);
            searchPlate.setBackground(getResources().getDrawable(R.color.transparent));
            // mCloseButton
            Field cancelField = argClass.getDeclaredField("mCloseButton");
            cancelField.setAccessible(true);
            ImageView mCloseButton = (ImageView) cancelField.get(citySearch);
            mCloseButton.setImageResource(R.drawable.icon_clear);

        } catch (Exception e) {
            Log.e("CommitLocaltionActivity","set searchview param",e);
        }
        // Drops focus so the search field does not hold it when the screen opens.
        citySearch.setFocusable(false);
        citySearch.clearFocus();

    }

    /**
     * Shows the shared PositionEntity list, one row per POI result.
     */
    class AddressListAdapter extends BaseAdapter {
        private List<PositionEntity> positionEntityList;
        public void setPositionEntityList(List<PositionEntity> positionEntityList) {
            this.positionEntityList = positionEntityList;
        }
        @Override
        public int getCount() {
            // A list that was never set shows as empty instead of failing.
            return positionEntityList == null ? 0 : positionEntityList.size();
        }
        @Override
        public Object getItem(int position) {
            return positionEntityList.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated once and their views cached in a ViewHolder tag, then reused for
            // recycled rows.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(AMapActivity.this).inflate(R.layout.address_list_item,null);
                viewHolder.textViewAddressName = convertView.findViewById(R.id.address_name);
                viewHolder.textViewAddressDetail = convertView.findViewById(R.id.address_detail);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (positionEntityList != null) {
                // The first line shows the POI title and the second shows the city field, which
                // onPoiSearched fills with the joined region text.
                viewHolder.textViewAddressName.setText(positionEntityList.get(position).address);
                viewHolder.textViewAddressDetail.setText(positionEntityList.get(position).city);
            }
            return convertView;
        }

        class ViewHolder {
            TextView textViewAddressName;
            TextView textViewAddressDetail;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Guards against clicks while the list holds no entries.
        if (positionEntities != null && positionEntities.size() > 0) {
            PositionEntity positionEntity = positionEntities.get(position);
            // An empty address shows a placeholder string; otherwise the region text and title are
            // joined.
            if ("".equals(positionEntity.address)) {
                mEditText.setText(getResources().getString(R.string.weizi_localtion));
            } else {
                mEditText.setText(positionEntity.city + positionEntity.address);
            }
            // Setting the query fires onQueryTextChange, which shows the list and starts a new
            // search, so the list is hidden afterwards.
            citySearch.setQuery(positionEntity.address,false);
            addresslist.setVisibility(View.GONE);
            Utils.closeSoftKeyboard(this);
            LatLng latLng = new LatLng(positionEntity.latitue, positionEntity.longitude);
            // Recenters on the POI and zooms to 14, just as a city selection does.
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // A response for an earlier keystroke is ignored and leaves the current list as it is.
        if (result != null && result.getQuery() != null && !result.getQuery().equals(query)) {
            return;
        }
        // The list is cleared next, so a failed or empty search leaves the address list empty
        // rather than showing older results.
        positionEntities.clear();
        // Only code 1000 is treated as success; any other code is logged and shown to the user,
        // and the list stays empty.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                    if (poiItems != null && poiItems.size() > 0) {
                        for (PoiItem poiItem : poiItems) {
                            PositionEntity positionEntity = new PositionEntity();
                            positionEntity.address = poiItem.getTitle();
                            LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                            positionEntity.latitue = latLonPoint.getLatitude();
                            positionEntity.longitude = latLonPoint.getLongitude();
                            // The detail line joins province, city, district, direction, business
                            // area and parking type with no separators.
                            positionEntity.city = poiItem.getProvinceName()+poiItem.getCityName()+poiItem.getAdName()+poiItem.getDirection()+ poiItem.getBusinessArea()+poiItem.getParkingType();
                            positionEntities.add(positionEntity);
                        }
                    }else {
                        ToastUtil.showMessage(getString(R.string.no_data_for_location));
                    }
                }
            } else {
                ToastUtil.showMessage(getString(R.string.no_data_for_location));
            }
        } else {
            Log.e(AMapActivity.class.getName(),"错误码:" + rcode);
            ToastUtil.showMessage("错误码:" + rcode);
        }
        // Runs on every path past the stale check, so the list always reflects the clear and
        // refill above.
        adapter.setPositionEntityList(positionEntities);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // This runs only when an address was resolved but never confirmed with the button.
        // Coordinates of 0 and an empty address are then returned under the same RESULT_MAP code.
        if (!TextUtils.isEmpty(adress) && isConfigureNum == 0) {
            Intent intent = new Intent();
            // Zero for both coordinates marks that no point was chosen.
            double input = 0;
            intent.putExtra("setLat",input);
            intent.putExtra("setLon",input);
            intent.putExtra("adress","");
            setResult(RESULT_MAP,intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an answer to request 100 with RESULT_CITY and data is handled; a cancelled
        // selection changes nothing.
        if (requestCode == 100 && resultCode == SelectCityActivity.RESULT_CITY && data != null) {
            String cityName = data.getStringExtra("cityname");
            // The chosen city also becomes the region of later POI searches.
            city.setText(cityName);
            city.measure(city.getMeasuredWidth(), city.getMeasuredHeight());
            // The city name serves as both address and city; onGeocodeSearched recenters on the
            // first match.
            GeocodeQuery query = new GeocodeQuery(cityName, cityName);
            geocodeSearch.getFromLocationNameAsyn(query);
        }
    }
}
