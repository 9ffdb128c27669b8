/*
 * Keeps no data of its own. Every resume rebuilds the red dots from LocalData and UpdateManager
 * and asks MyInfoPresenter for fresh data. The replies come back through getData as either a
 * UserInfo or an UpdateCountInfo, and fill the header or the upgrade badge. Clicks on the entry
 * rows all go to one onClick, which starts the matching screen with SysUtils. Because the values
 * are asked for again on each onResume, changes made in the opened screens show once the user
 * comes back.
 */
package com.galtevel.icleanpower.view.personal;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.update.UpdateCountInfo;
import com.galtevel.icleanpower.bean.user.info.UserInfo;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.personal.MyInfoPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.personal.customer.CustomUserActivity;
import com.galtevel.icleanpower.view.personal.paycenter.PayCenterActivity;
import com.galtevel.icleanpower.view.personmanagement.PersonManagementActivity;
import com.galtevel.icleanpower.view.pnlogger.DeviceUpdateListActivity;
import com.galtevel.icleanpower.view.stationmanagement.StationManagementListActivity;
import com.galtevel.icleanpower.view.update.UpdateManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The "My" tab of MainActivity: the user's photo, name and login name (a tap opens the profile),
 * and the entries to the messages, the pay centre, customer service, user management, company
 * information, station management, device upgrades and the settings. Each resume asks for the
 * user (/user/queryUserByid) and the number of pending upgrades (/upgrade/getTodoUpgradeCount).
 * A red dot marks unread pushed messages (LocalData message flag, cleared when the messages are
 * opened) and a new app version (settings).
 */
public class MyInfoActivity extends BaseActivity<MyInfoPresenter> implements IMyInfoView, View.OnClickListener {

    private SimpleDraweeView myImageView;
    private TextView tvUserName;
    private TextView tvLoginName;
    private View messageRed;
    private View settingRed;
    private TextView tvUpdateCount;

    @Override
    protected MyInfoPresenter setPresenter() {
        return new MyInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.main_tab_my);
        tv_left.setVisibility(View.GONE);
        myImageView = (SimpleDraweeView) findViewById(R.id.my_image_view);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvLoginName = (TextView) findViewById(R.id.tv_login_name);
        messageRed = findViewById(R.id.iv_message_red);
        settingRed = findViewById(R.id.iv_setting_red);
        tvUpdateCount = (TextView) findViewById(R.id.tv_update_count);
        findViewById(R.id.ll_user_info).setOnClickListener(this);
        findViewById(R.id.rl_message).setOnClickListener(this);
        findViewById(R.id.rl_pay_center).setOnClickListener(this);
        findViewById(R.id.rl_custom_service).setOnClickListener(this);
        findViewById(R.id.rl_person_management).setOnClickListener(this);
        findViewById(R.id.rl_company_info).setOnClickListener(this);
        findViewById(R.id.rl_station_management).setOnClickListener(this);
        findViewById(R.id.rl_device_update).setOnClickListener(this);
        findViewById(R.id.rl_setting).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true while pushed messages are unread. Opening the messages sets it to
        // false, so the dot is gone on the next resume.
        messageRed.setVisibility(LocalData.getInstance().getMessageRead() ? View.VISIBLE : View.GONE);
        // A static flag read on each resume; the settings row shows its dot while a newer app
        // version is known.
        settingRed.setVisibility(UpdateManager.isUpdate ? View.VISIBLE : View.GONE);
        requestData();
    }

    @Override
    public void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(LocalData.getInstance().getUserId()));
        presenter.doRequestUserInfo(params);
        // The two requests run independently, and their replies may arrive in either order.
        // getData tells them apart by entity type.
        presenter.requestTodoUpgradeCount();
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        if (baseEntity instanceof UserInfo) {
            // The reply wraps the user in a nested UserInfo; when that is absent, the header keeps
            // its previous text and photo.
            UserInfo userInfo = ((UserInfo) baseEntity).getUserInfo();
            if (userInfo == null) {
                return;
            }
            tvUserName.setText(userInfo.getUserName());
            tvLoginName.setText(userInfo.getLoginName());
            // The photo URL carries the current time as t, so each load uses a different URI. The
            // image loader then fetches the photo again instead of showing a cached copy, for
            // instance after the user changed the photo.
            myImageView.setImageURI(Uri.parse(NetRequest.IP + "/user/getImage?t=" + System.currentTimeMillis()));
        } else if (baseEntity instanceof UpdateCountInfo) {
            int count = ((UpdateCountInfo) baseEntity).getCount();
            // Counts above 99 show as "99+": 100 gives "99+" and 99 gives "99". A count of zero or
            // less hides the badge.
            tvUpdateCount.setText(count <= 99 ? String.valueOf(count) : "99+");
            tvUpdateCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void uploadResult(boolean result) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user_info:
                SysUtils.startActivity(this, NewChangePersonInfoActivity.class);
                break;
            case R.id.rl_message:
                // Clears the unread flag before opening the messages, so the dot is hidden when
                // this tab resumes.
                LocalData.getInstance().setMessagRead(false);
                SysUtils.startActivity(this, MessageCenterActivity.class);
                break;
            case R.id.rl_pay_center:
                SysUtils.startActivity(this, PayCenterActivity.class);
                break;
            case R.id.rl_custom_service:
                SysUtils.startActivity(this, CustomUserActivity.class);
                break;
            case R.id.rl_person_management:
                SysUtils.startActivity(this, PersonManagementActivity.class);
                break;
            case R.id.rl_company_info:
                SysUtils.startActivity(this, PimformationActivity.class);
                break;
            case R.id.rl_station_management:
                SysUtils.startActivity(this, StationManagementListActivity.class);
                break;
            case R.id.rl_device_update:
                SysUtils.startActivity(this, DeviceUpdateListActivity.class);
                break;
            case R.id.rl_setting:
                SysUtils.startActivity(this, PersonSettingActivity.class);
                break;
            default:
                break;
        }
    }
}
