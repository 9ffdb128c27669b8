/*
 * Shows the station-building start screen: a scan button that starts building a station, a badge
 * with the number of unconnected stations, and a link to a guide. The activity asks
 * BuildStationPresenter for the unconnected count and the secondary device type list. The
 * presenter answers through the IBuildStationView callbacks, which update the badge or show a
 * toast on failure. A flag read from LocalData when the views are set up decides whether the back
 * control is shown. It also decides whether leaving finishes the screen at once or first asks for
 * confirmation.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.presenter.pnlogger.BuildStationPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.stationmanagement.ScanActivity;

public class BuildStationActivity extends BaseActivity<BuildStationPresenter> implements IBuildStationView,View.OnClickListener{
    private TextView tvBuildNum,tvUnconnetedNum,tvTitle;
    private ImageView ivBuildStation,ivUnconnectedNum,ivSetting;
    private LinearLayout llBack,llBuildNum,llGusage;
    private RelativeLayout rlUnconnetedNum;
    /**
     * Set from LocalData in initView; when true the screen closes on back without a dialog and the
     * back control is hidden.
     */
    private boolean isOnlyCreateStation =false;
    private String Tag="BuildStationActivity";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pnlogger_buildstation;
    }

    @Override
    protected void initView() {
        tvBuildNum=findViewById(R.id.tv_buildstation_num);
        rlUnconnetedNum=findViewById(R.id.rl_unconnected_num);
        tvUnconnetedNum=findViewById(R.id.tv_unconnected_num);
        tvTitle=findViewById(R.id.tv_title);
        tvTitle.setText("iCleanPower");
        ivBuildStation=findViewById(R.id.iv_buildstation);
        ivBuildStation.setOnClickListener(this);
        llBuildNum=findViewById(R.id.ll_buildstation_num);
        llBuildNum.setOnClickListener(this);
        llGusage=findViewById(R.id.ll_buildstation_guide);
        llGusage.setOnClickListener(this);
        ivUnconnectedNum=findViewById(R.id.iv_unconnected_num);
        ivUnconnectedNum.setOnClickListener(this);
        ivSetting=findViewById(R.id.iv_shucai_setting);
        ivSetting.setVisibility(View.GONE);
        llBack=findViewById(R.id.ll_back);
        isOnlyCreateStation=LocalData.getInstance().isOnlyCreateStation();
        if(isOnlyCreateStation){
            // INVISIBLE rather than GONE keeps the title bar layout the same whether or not the
            // back control shows.
            llBack.setVisibility(View.INVISIBLE);
        }else {
            llBack.setVisibility(View.VISIBLE);
        }
        llBack.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Runs each time the screen returns to the foreground, so the badge reflects stations
        // handled in the screens started from here.
        presenter.doShowUnconnectNum();
        super.onResume();
    }

    @Override
    protected BuildStationPresenter setPresenter() {
        return new BuildStationPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The views must exist before the presenter calls are made, because the presenter's
        // answers write into them through the view callbacks.
        initView();
        presenter.doShowUnconnectNum(); // 获取未连接电站数
        presenter.doGetSecondDeviceType();//获取二次设备列表
    }

    @Override
    public void showUnconnetedUnm(int num) {
        // Zero or a negative count hides the badge and leaves its old text in place; a count of 3
        // shows the badge with the text "3".
        if (num <= 0) {
            rlUnconnetedNum.setVisibility(View.INVISIBLE);
        } else {
            rlUnconnetedNum.setVisibility(View.VISIBLE);
            tvUnconnetedNum.setText(String.valueOf(num));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击“返回”按键
        if (keyCode == KeyEvent.KEYCODE_BACK) {  //如果是直接跳转到创建电站，则直接结束
            // Back is not passed to super, so the default back handling does not run and this
            // method alone decides whether to close.
            if(isOnlyCreateStation){
                finish();
            }else {
                createToHomeDialog();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void buildStation() {

    }

    @Override
    public void unconnetedBuildStation() {

    }
    @Override
    public void getSecondDevSuccess() {
    }

    @Override
    public void getSecondDevFailed(int code) {
        // Any code other than 603 gets the generic failure message.
        String message ;
        // 603: 许可证已过期
        if(code ==603){
            message = getString(R.string.liscese_out_time);
        }else {
            message = getString(R.string.get_dev_type_failed);
        }
        ToastUtil.showMessage(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_buildstation:
                // Scanning is the entry point for building a new station.
                SysUtils.startActivity(BuildStationActivity.this,ScanActivity.class);
                break;
            case R.id.ll_back:
                createToHomeDialog();
                break;
            case R.id.iv_unconnected_num:
                // The unconnected badge opens the screen that lists those stations.
                SysUtils.startActivity(BuildStationActivity.this,SelectPntActivity.class);
                break;
            case R.id.ll_buildstation_guide:
                SysUtils.startActivity(BuildStationActivity.this, GuideActivity.class);
                break;
                default:
                    break;

        }

    }
    /**
     * Only the confirm button gets a listener, which finishes this activity; the dialog has no
     * title, and the cancel button is passed no listener here.
     */
    private void createToHomeDialog() {
        String message = getString(R.string.quit_pnt_open_station);
        String messageLeft = getResources().getString(R.string.determine);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        DialogUtil.showChooseDialog(this,null, message, messageLeft, getResources().getString(R.string.cancel), listener);
    }
}
