/*
 * Shows one station's details. onCreate reads the station code and display options from the "b"
 * bundle and binds the views. On a first creation only, it adds the weather and contribution
 * fragment, then attaches a StationDetailPresenter. Every onResume calls requestData, which asks
 * the presenter for the station's info; the presenter passes the parsed reply to getData, which
 * fills the texts and the picture. The picture's URI is kept so that a tap can pass it, together
 * with the station code, to the photo screen. Returning from that screen resumes this activity,
 * which reloads the data.
 */
package com.galtevel.icleanpower.view.homepage.station;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.kpi.StationInfo;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.homepage.StationDetailPresenter;
import com.galtevel.icleanpower.utils.Utils;

import java.util.HashMap;

/**
 * 电站详情: one station's picture and information (/station/info) above its weather and social
 * contribution (StationDetailFragment4). Started with the bundle "b": stationCode, title, and
 * optionally lalo ("latitude:longitude") and isMain (true when it is MainActivity's home tab, which
 * has no back button). Tapping the picture opens StationHeadPhotoActivity to change it.
 */
public class StationDetailActivity extends FragmentActivity implements IStationView, View.OnClickListener {

    /**
     * The picture shown when the station has none (the same resource URI as the station list).
     */
    private static final String NO_PICTURE_URI = "res://com.galtevel.icleanpower/2131231705";

    /**
     * Read from the bundle in onCreate and used both in each info request and in the photo
     * screen's extras; it stays null if the bundle lacks it.
     */
    private String stationCode;
    private StationDetailPresenter presenter;
    private TextView tvLeft, tvTitle, tvStationName, tvStationAddress, tvInstallCapacity, tvSafeRunningDays, tvCurDay, tvCurMonth, tvCurYear;
    private SimpleDraweeView stationPhoto;
    /**
     * Starts as the no-picture image so that a tap before the first reply still passes a URI;
     * getData replaces it with each reply.
     */
    private Uri stationPhotoUri = Uri.parse(NO_PICTURE_URI);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_detail);
        // Registered with the application here and removed in onDestroy.
        MyApplication.getApplication().addActivity(this);
        Bundle b = getIntent().getBundleExtra("b");
        // A missing bundle is replaced by an empty one, so the reads below give null or their
        // defaults instead of throwing.
        if (b == null) {
            b = new Bundle();
        }
        stationCode = b.getString("stationCode");

        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvLeft.setOnClickListener(this);
        // isMain defaults to false, so the back text is shown unless the caller set the flag.
        tvLeft.setVisibility(b.getBoolean("isMain", false) ? View.GONE : View.VISIBLE);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // A missing or empty title falls back to the station_detail string.
        tvTitle.setText(TextUtils.isEmpty(b.getString("title")) ? getString(R.string.station_detail) : b.getString("title"));
        stationPhoto = (SimpleDraweeView) findViewById(R.id.iv_station_photo);
        stationPhoto.setOnClickListener(this);
        tvStationName = (TextView) findViewById(R.id.tv_station_name);
        tvStationAddress = (TextView) findViewById(R.id.tv_station_address);
        tvInstallCapacity = (TextView) findViewById(R.id.tv_install_capacity);
        tvSafeRunningDays = (TextView) findViewById(R.id.tv_safe_running_days);
        tvCurDay = (TextView) findViewById(R.id.tv_cur_day);
        tvCurMonth = (TextView) findViewById(R.id.tv_cur_month);
        tvCurYear = (TextView) findViewById(R.id.tv_cur_year);

        // On re-creation the fragment manager restores the fragment it already holds, so adding
        // one again would show two.
        if (savedInstanceState == null) {
            StationDetailFragment4 fragment4 = StationDetailFragment4.newInstance();
            fragment4.setStationCode(stationCode);
            fragment4.setLaloStr(b.getString("lalo"));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.station_detail_container, fragment4)
                    .commit();
        }
        // The presenter is attached after the views are bound and before onResume sends the first
        // request.
        presenter = new StationDetailPresenter();
        presenter.onViewAttached(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also after a new picture was set in StationHeadPhotoActivity.
        requestData();
    }

    @Override
    public void requestData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("stationCode", stationCode);
        presenter.doRequestSingleStation(params);
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Ignores replies of other types, null from a failed request, and replies that arrive
        // while the activity is finishing.
        if (!(baseEntity instanceof StationInfo) || isFinishing()) {
            return;
        }
        StationInfo info = (StationInfo) baseEntity;
        tvStationName.setText(info.getStationName());
        tvStationAddress.setText(info.getPlantAddr());
        tvInstallCapacity.setText(Utils.handlePowerUnit(info.getInstallCapacity()));
        tvSafeRunningDays.setText(info.getSafeRunningDays());
        tvCurDay.setText(Utils.getUnitConversionkWhValue(info.getCurDay(), this));
        tvCurMonth.setText(Utils.getUnitConversionkWhValue(info.getCurMonth(), this));
        tvCurYear.setText(Utils.getUnitConversionkWhValue(info.getCurYear(), this));
        // A null or empty picture path falls back to the no-picture URI. Otherwise
        // NetRequest.getImageURL turns the path into the address that the image view loads.
        if (TextUtils.isEmpty(info.getStationPic())) {
            stationPhotoUri = Uri.parse(NO_PICTURE_URI);
        } else {
            stationPhotoUri = Uri.parse(NetRequest.getImageURL(info.getStationPic()));
        }
        stationPhoto.setImageURI(stationPhotoUri);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.iv_station_photo:
                Intent intent = new Intent(this, StationHeadPhotoActivity.class);
                intent.putExtra("StationPhoto", stationPhotoUri);
                intent.putExtra("stationCode", stationCode);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached here to match the attach in onCreate.
        presenter.onViewDetached();
        MyApplication.getApplication().removeActivity(this);
    }
}
