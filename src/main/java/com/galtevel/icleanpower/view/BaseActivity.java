package com.galtevel.icleanpower.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens with the common title bar. onCreate registers the screen with
 * MyApplication (so that logout can finish it), creates the presenter of setPresenter() and
 * attaches this screen to it, then puts the layout of getLayoutId() below the title bar of
 * R.layout.activity_base and calls initView(). A screen whose getLayoutId() is 0 sets its content
 * itself (and calls its own initView), so it may still request window features after
 * super.onCreate. onDestroy detaches the presenter.
 * <p>
 * The title bar holds tv_left (back: finishes the screen unless a screen sets its own listener),
 * tv_title, tv_right and the optional icons and actions that single screens show.
 * checkPermissions asks with request code 10000, which the screens' onRequestPermissionsResult
 * checks.
 */
public abstract class BaseActivity<P extends BasePresenter> extends FragmentActivity {

    protected static final int PERMISSON_REQUESTCODE = 10000;

    /**
     * Location for the map and patrol screens, storage for saving run logs as pictures.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    protected P presenter;

    protected RelativeLayout rlTitle;
    protected View commonLine;
    protected TextView tv_left;
    protected TextView tv_title;
    protected TextView arvTitle;
    protected TextView tv_right;
    protected ImageView iv_right_base;
    protected LinearLayout ll_right_img_custom;
    protected ImageView iv_right_img_custom1;
    protected ImageView iv_right_img_custom2;
    protected LinearLayout cleanStatusMenu;
    protected ImageView cleanIconFilter;
    protected ImageView cleanIconSearch;
    protected ImageView cleanIconAdd;
    protected TextView runLogModify;
    protected TextView runLogOutput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getApplication().addActivity(this);
        presenter = setPresenter();
        if (presenter != null) {
            presenter.onViewAttached(this);
        }
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(R.layout.activity_base);
            rlTitle = (RelativeLayout) findViewById(R.id.title_bar);
            commonLine = findViewById(R.id.common_line);
            tv_left = (TextView) findViewById(R.id.tv_left);
            tv_title = (TextView) findViewById(R.id.tv_title);
            arvTitle = (TextView) findViewById(R.id.arv_title);
            tv_right = (TextView) findViewById(R.id.tv_right);
            iv_right_base = (ImageView) findViewById(R.id.iv_right);
            ll_right_img_custom = (LinearLayout) findViewById(R.id.ll_right_img_custom);
            iv_right_img_custom1 = (ImageView) findViewById(R.id.iv_right_img_custom1);
            iv_right_img_custom2 = (ImageView) findViewById(R.id.iv_right_img_custom2);
            cleanStatusMenu = (LinearLayout) findViewById(R.id.clean_status_menu);
            cleanIconFilter = (ImageView) findViewById(R.id.clean_icon_filter);
            cleanIconSearch = (ImageView) findViewById(R.id.clean_icon_search);
            cleanIconAdd = (ImageView) findViewById(R.id.iv_base_add);
            runLogModify = (TextView) findViewById(R.id.running_log_modify);
            runLogOutput = (TextView) findViewById(R.id.running_log_output);
            tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            LayoutInflater.from(this).inflate(layoutId, (FrameLayout) findViewById(R.id.common_container));
            initView();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onViewDetached();
        }
        MyApplication.getApplication().removeActivity(this);
        super.onDestroy();
    }

    /**
     * @return the layout shown below the title bar, or 0 when the screen sets its content itself
     */
    protected abstract int getLayoutId();

    /**
     * Finds the screen's views; called by onCreate once the layout is in place.
     */
    protected abstract void initView();

    /**
     * @return the presenter of the screen, kept in presenter; null when the screen has none or
     * makes its own
     */
    protected P setPresenter() {
        return null;
    }

    public void hideTitleBar() {
        rlTitle.setVisibility(View.GONE);
        commonLine.setVisibility(View.GONE);
    }

    /**
     * Asks for those of permissions that are not granted yet, with request code 10000.
     */
    public void checkPermissions(String... permissions) {
        List<String> denied = findDeniedPermissions(permissions);
        if (denied.size() > 0) {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]),
                    PERMISSON_REQUESTCODE);
        }
    }

    protected List<String> findDeniedPermissions(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * @return true when every permission of the request was granted
     */
    protected boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells that a permission is missing and offers the app's system settings.
     */
    protected void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notifyTitle);
        builder.setMessage(R.string.notifyMsg);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }
}
