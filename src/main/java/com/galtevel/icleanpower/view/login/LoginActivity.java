/*
 * Runs the login screen: it collects account, password and server address, shows the server's
 * custom logo and title, and hands credentials to LoginPresenter, which reports back through the
 * ILoginView callbacks. After a successful login it asks StationListPresenter and
 * DevManagementPresenter for a first page of stations and devices, and counts both replies in
 * numData before opening MainActivity. Settings live in the shared LocalData singleton, so values
 * saved here (login name, hashed password, checkbox states, address history) shape the next
 * launch. When auto-login was chosen, a timed guide overlay replays the saved password and logs in
 * again without a tap.
 */
package com.galtevel.icleanpower.view.login;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.device.DevHistorySignalData;
import com.galtevel.icleanpower.bean.device.DevList;
import com.galtevel.icleanpower.bean.device.SignalData;
import com.galtevel.icleanpower.bean.station.kpi.StationList;
import com.galtevel.icleanpower.bean.user.login.LogoAndTitle;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.devicemanagement.DevManagementPresenter;
import com.galtevel.icleanpower.presenter.homepage.StationListPresenter;
import com.galtevel.icleanpower.presenter.login.LoginPresenter;
import com.galtevel.icleanpower.presenter.personal.MyInfoPresenter;
import com.galtevel.icleanpower.presenter.stationmanagement.CreateStationPresenter;
import com.galtevel.icleanpower.service.LocationService;
import com.galtevel.icleanpower.service.PushService;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.MD5Util;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.customview.MyAutoCompleteTextView;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.CustomViews.GuideTextView;
import com.galtevel.icleanpower.view.MainActivity;
import com.galtevel.icleanpower.view.devicemanagement.IDevManagementView;
import com.galtevel.icleanpower.view.homepage.station.IStationListView;
import com.galtevel.icleanpower.view.pnlogger.BuildStationActivity;
import com.galtevel.icleanpower.view.update.UpdateManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView, View.OnClickListener
  , ActivityCompat.OnRequestPermissionsResultCallback, MyEditText.EditTextContentChange, IStationListView, IDevManagementView {
  /**
   * Default location of the server list downloaded by CheckIpdate; LocalData may return its own
   * configured value for the "server_list_url" key instead.
   */
  private static final String JSON_HUAWEI_IP_URL = "https://config.example/app/linshi/domain.json";
  private MyEditText userNameEt;
  private TextView tvAccountHint;
  private MyEditText passwordEt;
  private Button loginBtn;
  private TextView tvForgetPassword;
  private TextView mTextView;
  private SimpleDraweeView imageView;
  private MyAutoCompleteTextView etIp;
  private String name;
  private String password;
  private String logoUpdataTime;
  private CheckBox rememberPws;
  private CheckBox automaticLogin;
  private DialogFragment dialog;
  private TextView tvInstaller;
  private String installerRegister;
  private StationListPresenter stationListPresenter;
  private List<String> strings;
  private String ipStrings;
  private CompoundButton compoundButton;
  private Dialog Weldialog;
  private Spinner spProtocol;
  private String logoTitle;
  private String titleLogo;
  /**
   * Passed to presenter.getLogoAndTitle as the logo type; it is never changed here.
   */
  private String getLogoType = "1";
  private LoadingDialog loadingDialog;
  private static final String TAG = "LoginActivity";
  private static final int PERMISSON_REQUESTCODE = 10001;
  /**
   * Requested in one batch at startup; checkPermissions asks only for those not yet granted.
   */
  private String[] permissions = new String[]{
          Manifest.permission.ACCESS_COARSE_LOCATION,
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.READ_PHONE_STATE,
          Manifest.permission.CAMERA};

  /**
   * Read only in onCreate, so setting it false in onRequestPermissionsResult affects a later
   * onCreate of this instance, not the current one.
   */
  private boolean isNeedCheck = true;

  private boolean isFinishChesk = false;
  private boolean isLoginButton = false;
  private boolean isShowPassword = false;
  /**
   * Counts the station-list and device-list replies after login; the value 2 means both arrived,
   * in either order, and triggers the move to MainActivity.
   */
  private int numData = 0;
  LocalData localData = LocalData.getInstance();
  private LinearLayout guideLayout;
  Timer guideTimer;
  private GuideTextView gtv1;
  private GuideTextView gtv2;
  TimerTask guideTimerTask1;
  TimerTask guideTimerTask2;
  public CheckBox cbIsShowPwd;
  public ImageView ivShowPassword;
  private DevManagementPresenter devManagementPresenter;
  private StationList stationInfos;
  private boolean isFristTimeLogin;
  /**
   * Set by showGuide; cleanup code cancels guideTimerTask1 and guideTimerTask2 only when it is
   * true, because otherwise those fields are still null.
   */
  private boolean showedGuide = false;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_login;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The update check runs before the base onCreate, while presenter and the views are first used
    // after it.
    UpdateManager.getInstance().update(this);
    super.onCreate(savedInstanceState);
    // Drops any login request still pending from an earlier screen before this one starts.
    presenter.cancelLg();
    MyApplication.isReLogin = false;
    MyApplication.isCheckedNewDevice = false;
    stationListPresenter = new StationListPresenter();
    stationListPresenter.onViewAttached(this);
    devManagementPresenter = new DevManagementPresenter();
    devManagementPresenter.onViewAttached(this);
    // When the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT this instance closes at
    // once and nothing below runs, although both extra presenters have already been attached.
    if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      finish();
      return;
    }
    if (!"".equals(LocalData.getInstance().getIp())) {
      getLogoAndTitle(true);
    } else {
      Uri uri = Uri.parse("res://com.galtevel.icleanpower/" + R.mipmap.logo);
      imageView.setImageURI(uri);
    }
    userNameEt.setText(LocalData.getInstance().getLoginName());
    if (isNeedCheck) {
      if (LocalData.getInstance().isShowPrivacyDialog()) {
        // The agree button proceeds only when the dialog's checkbox, captured through its check
        // listener into compoundButton, is ticked; otherwise it shows a toast and the dialog stays
        // open.
        Weldialog = DialogUtil.showPrivateSupportDialog(this, "不同意并退出", "同意", v -> {
          if (compoundButton != null && compoundButton.isChecked()) {
            Weldialog.dismiss();
            LocalData.getInstance().setShowPrivacyDialog(false);
            // Permissions and the address picker come only after agreement, so a first launch
            // shows privacy terms, then permission prompts, then the address dialog if no address
            // is saved.
            checkPermissions(permissions);
            // 未设置登录地址时弹出地址选择框
            if (TextUtils.isEmpty(LocalData.getInstance().getIp())) {
              if (dialog != null && !dialog.isAdded())
                dialog.show(getFragmentManager(), "dialog");
            }
          } else {
            ToastUtil.showToastMsg(this, getString(R.string.please_protection_clause));
          }
        }, v -> finish(), (buttonView, isChecked) -> compoundButton = buttonView);
        // Any dismissal without the box ticked closes the screen; dismissing after agreement
        // passes this check because the box is still ticked.
        Weldialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            if (compoundButton == null || !compoundButton.isChecked()) {
              finish();
            }
          }
        });
      } else {
        checkPermissions(permissions);
        // 未设置登录地址时弹出地址选择框
        if (TextUtils.isEmpty(LocalData.getInstance().getIp())) {
          if (dialog != null && !dialog.isAdded())
            dialog.show(getFragmentManager(), "dialog");
        }
      }
    }
    //若系统地区不是美国、日本、中国、英国，默认设置为英文（英国）
    String countryCode = Locale.getDefault().getCountry();
    // Any region other than these four switches the process default locale to English (Great
    // Britain); for example a device set to DE gets en_GB.
    if (!"US".equals(countryCode) && !"JP".equals(countryCode) && !"CN".equals(countryCode) && !"GB".equals(countryCode)) {
      Locale.setDefault(new Locale("en", "GB"));
    }
  }

  private TimeZone tz;
  private int timeZone;

  @Override
  protected void onResume() {
    super.onResume();
    tz = TimeZone.getDefault();
    // Integer division truncates the raw offset to whole hours toward zero and ignores daylight
    // saving: +5:30 gives 19800000 / 3600000 = 5, and -3:30 gives -3.
    timeZone = tz.getRawOffset() / 3600000;
    LocalData.getInstance().setTimezone("" + timeZone);
  }

  @Override
  protected void initView() {
    guideLayout = findViewById(R.id.guideLayout);
    // For this app variant a background thread downloads the server list and may overwrite the
    // saved address and protocol while the screen loads.
    if (localData.getIsHuaWeiApp()) {
      CheckIpdate checkIpdate = new CheckIpdate();
      checkIpdate.start();
    }
    guideTimer = new Timer();
    gtv1 = (GuideTextView) findViewById(R.id.gtv1);
    gtv1.setRotateDegrees(-10);
    gtv2 = (GuideTextView) findViewById(R.id.gtv2);
    // The guide runs only on a normal launch with the show-guide flag set, which
    // intentToMainActivity ties to the auto-login checkbox.
    if (!MyApplication.isReLogin && localData.getIsShowGuide()) {
      showGuide();
    }
    // Created non-cancelable so only the key listener below can close it with Back, which also
    // cancels the pending login.
    loadingDialog = new LoadingDialog(this);
    loadingDialog.setCancelable(false);
    userNameEt = (MyEditText) findViewById(R.id.et_account);
    tvAccountHint = findViewById(R.id.tvAccountHint);
    passwordEt = (MyEditText) findViewById(R.id.et_pwd);
    //设置默认字体
    passwordEt.setTypeface(Typeface.DEFAULT);
    loginBtn = (Button) findViewById(R.id.btn_login);
    tvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
    imageView = (SimpleDraweeView) findViewById(R.id.login_logo);
    mTextView = (TextView) findViewById(R.id.login_title);
    tvInstaller = (TextView) findViewById(R.id.installer_registration);
    ivShowPassword = (ImageView) findViewById(R.id.show_password_iv);
    ivShowPassword.setOnClickListener(this);
    tvInstaller.setOnClickListener(this);
    tvForgetPassword.setOnClickListener(this);
    loginBtn.setOnClickListener(this);
    userNameEt.setEditTextContentChange(this);
    // Highlights the account hint while the field has focus.
    userNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          tvAccountHint.setSelected(true);
        } else {
          tvAccountHint.setSelected(false);
        }
      }
    });
    userNameEt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The hint label is shown only while the account field is empty.
        String strUserName = s.toString();
        if (TextUtils.isEmpty(strUserName)) {
          tvAccountHint.setVisibility(View.VISIBLE);
        } else {
          tvAccountHint.setVisibility(View.GONE);
        }
      }
    });
    cbIsShowPwd = (CheckBox) findViewById(R.id.cbIsShowPwd);
    cbIsShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          // Changing the input type can reset the font and cursor, so the typeface is set again
          // and the cursor moved to the end.
          passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
          passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        passwordEt.setTypeface(Typeface.DEFAULT);
        passwordEt.setSelection(passwordEt.length());
      }
    });
    strings = new ArrayList<>();
    // One dialog instance is reused by the settings button, onCreate and the forgot-password path;
    // callers check isAdded or null before showing it.
    dialog = IPChooseDialogFragment.newInstance();
    findViewById(R.id.login_setting).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (dialog != null)
          dialog.show(getFragmentManager(), "dialog");
      }
    });
    rememberPws = (CheckBox) findViewById(R.id.cb_remenber_pwd);
    automaticLogin = (CheckBox) findViewById(R.id.cb_automatic_login);
    automaticLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking auto-login also checks remember-password, and unchecking it unchecks both.
        rememberPws.setChecked(isChecked);
      }
    });

    loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
          if (loadingDialog.isShowing()) {
            presenter.cancelLg();
            loadingDialog.dismiss();
            loginBtn.setEnabled(true);
            return true;
          }
        }
        return false;
      }
    });
    hideTitleBar();
  }

  /**
   * 获取自定义的LOGO与title
   *
   * @param isShow
   */
  public void getLogoAndTitle(boolean isShow) {
    if (isShow) {
      // Clearing this flag makes the next btnLogin run the update check before logging in.
      localData.setIsFirstShowUpdate(false);
      presenter.getLogoAndTitle(getLogoType);
      if (loadingDialog == null) {
        loadingDialog = new LoadingDialog(this);
      }
      showLoadingDialog();
    }
  }

  /**
   * 递归判断登录IP最后是否有"/"和"\"
   *
   * @param ipaddr
   * @return String
   */
  private String checkIp(String ipaddr) {
    if (ipaddr.endsWith("\\")) {
      ipaddr = ipaddr.replace("\\", "");
      checkIp(ipaddr);
    } else if (ipaddr.endsWith("/")) {
      ipaddr = ipaddr.replace("/", "");
      checkIp(ipaddr);
    }
    return ipaddr;
  }

  private boolean checkIpBoolean(String ipaddr) {
    if (ipaddr.endsWith("\\") || ipaddr.endsWith("/")) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * 显示登录地址历史记录
   *
   * @param strIps       IP地址
   * @param isClickShown 是否点过历史记录
   */
  private void showHistortIp(String strIps, boolean isClickShown) {
    if (!TextUtils.isEmpty(strIps)) {
      strings.clear();
      strings.addAll(Utils.stringToList(strIps));
      HistoryIpAdapter historyIpAdapter = new HistoryIpAdapter(this);
      historyIpAdapter.setmList(strings, false);
      etIp.setAdapter(historyIpAdapter);
      if (isClickShown) {
        etIp.dismissDropDown();
      } else {
        etIp.showDropDown();
      }

      // Deletes one entry from the stored history of the protocol picked in spProtocol, position 0
      // for the HTTPS list and any other for HTTP, then rebuilds the drop-down from what remains.
      historyIpAdapter.setDeletHistory(new HistoryIpAdapter.DeletHistory() {
        @Override
        public void toDeletHistory(String history, int position) {
          String strUrl = "";//剩余的历史记录
          String strHistoryUrl = "";//选择了那个删除那个
          String sendStrUrl = "";//显示需要拼接的地址
          int deleteSpinnerPosition = spProtocol.getSelectedItemPosition();
          if (deleteSpinnerPosition == 0) {
            strHistoryUrl = LocalData.getInstance().getIpHistory(0);
            List<String> list = Utils.stringToList(strHistoryUrl);
            // A single remaining entry clears the whole list; otherwise the text removed carries
            // its comma on the side that keeps the list joined, "history," for the first entry and
            // ",history" for any later one.
            if (list.size() == 1) {
              LocalData.getInstance().setIpHistoryHttps("");
            } else if (position == 0) {
              strUrl = Utils.getNewString(strHistoryUrl, history + ",");
              LocalData.getInstance().setIpHistoryHttps(strUrl);
            } else {
              strUrl = Utils.getNewString(strHistoryUrl, "," + history);
              LocalData.getInstance().setIpHistoryHttps(strUrl);
            }
          } else {
            strHistoryUrl = LocalData.getInstance().getIpHistory(1);
            List<String> list = Utils.stringToList(strHistoryUrl);
            if (list.size() == 1) {
              LocalData.getInstance().setIpHistoryHttp("");
            } else if (position == 0) {
              strUrl = Utils.getNewString(strHistoryUrl, history + ",");
              LocalData.getInstance().setIpHistoryHttp(strUrl);
            } else {
              strUrl = Utils.getNewString(strHistoryUrl, "," + history);
              LocalData.getInstance().setIpHistoryHttp(strUrl);
            }
          }
          // With HTTPS selected in this app variant, the address fetched by CheckIpdate is put
          // back at the head of the list so it is never offered for deletion.
          if (localData.getIsHuaWeiApp() && spProtocol.getSelectedItemPosition() == 0 && !TextUtils.isEmpty(localData.getHuaweiIp())) {
            sendStrUrl = localData.getHuaweiIp() + "," + strUrl;
            showHistortIp(sendStrUrl, false);
          } else {
            showHistortIp(strUrl, false);
          }
        }
      });
      historyIpAdapter.setItemData(new HistoryIpAdapter.ItemData() {
        @Override
        public void getItemData(String strIp) {
          etIp.setText(strIp);
          etIp.dismissDropDown();
        }
      });
    } else {
      // An empty history still installs an empty adapter so older suggestions disappear.
      strings.clear();
      HistoryIpAdapter historyIpAdapter = new HistoryIpAdapter(this);
      historyIpAdapter.setmList(strings, false);
      etIp.setAdapter(historyIpAdapter);
      if (isClickShown) {
        etIp.dismissDropDown();
      }
    }
  }

  @Override
  public void loginSuccess() {
    if (loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    jumpNextPage();
  }


  private void jumpNextPage() {
    // The location service starts only when the user's rights string contains "app_operation";
    // from Android O it must be started as a foreground service.
    if (LocalData.getInstance().getRightString().contains("app_operation")) {
      Intent mIntent = new Intent(MyApplication.getContext(), LocationService.class);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        MyApplication.getContext().startForegroundService(mIntent);
      } else {
        MyApplication.getContext().startService(mIntent);
      }
    }

    LocalData.getInstance().setLoginName(name);
    // The password is stored for reuse only when auto-login is checked; otherwise any stored one
    // is cleared.
    if (automaticLogin.isChecked()) {
      LocalData.getInstance().setLoginPsw(password);
    } else {
      LocalData.getInstance().setLoginPsw("");
    }
    if (!"0".equals(localData.getWebBuildCode())) {
      CreateStationPresenter createStationPresenter = new CreateStationPresenter();
      createStationPresenter.queryLicenseRes();
    }
    // Both requests run in parallel; their replies arrive in getStationListData and getData, which
    // share the numData counter.
    stationListPresenter.requestStationList(1, 20,"", 0 );

    HashMap<String, String> map = new HashMap<>();
    map.put("devESN", "");
    map.put("devName", "");
    map.put("devVersion", "");
    map.put("stationIds", "");
    map.put("devTypeId", "0");
    map.put("page", "1");
    map.put("pageSize", "10");
    devManagementPresenter.doRequestDevList(map);
  }

  @Override
  public void loginOnlyCreateStationSuccess() {
    LocalData.getInstance().setLoginName(name);
    if (automaticLogin.isChecked()) {
      LocalData.getInstance().setLoginPsw(password);
    } else {
      LocalData.getInstance().setLoginPsw("");
    }
    LocalData.getInstance().setFristTimeLogin(true);
    LocalData.getInstance().setIsOnlyCreateStation(true);
    SysUtils.startActivity(this, BuildStationActivity.class);
    finish();
  }

  @Override
  public void loginFailed(String msgStr) {
    if (loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    // A failed login stops the guide and clears its flag so the next attempt shows the loading
    // dialog.
    if (localData.getIsShowGuide()) {
      closeGuide();
      cancelGuideTimer();
    }
    localData.setIsShowGuide(false);
    loginBtn.setEnabled(true);
    // "netError" is a marker from the presenter and is replaced by the localized network message;
    // any other text is shown as received.
    if (!"netError".equals(msgStr)) {
      ToastUtil.showMessage(msgStr);
    } else {
      ToastUtil.showMessage(getString(R.string.net_error_msg));
    }

  }

  @Override
  public void getLogoAndTitleSuccess(BaseEntity baseEntity) {
    if (loadingDialog != null) {
      if (loadingDialog.isShowing()) {
        loadingDialog.dismiss();
      }
    }
    // A null result resets the screen to the built-in name and logo and clears the user flag in
    // LocalData.
    if (baseEntity == null) {
      mTextView.setText(R.string.app_name);
      Uri uri = Uri.parse("res://com.galtevel.icleanpower/" + R.mipmap.logo);
      imageView.setImageURI(uri);
      tvInstaller.setVisibility(View.GONE);
      LocalData.getInstance().setIsHuaWeiUser(false);
      return;
    }
    // Any other entity type leaves the fields from a previous reply in place, so the checks below
    // use those older values.
    if (baseEntity instanceof LogoAndTitle) {
      LogoAndTitle logoAndTitle = (LogoAndTitle) baseEntity;
      logoTitle = logoAndTitle.getLogo();
      titleLogo = logoAndTitle.getTitle();
      logoUpdataTime = logoAndTitle.getLogoUpdataTime();
      installerRegister = logoAndTitle.getInstallerRegister();
    }

    // "N/A" or null means no custom logo; a real value is a path appended to NetRequest.IP, such
    // as "/logo.png" after the saved server base.
    if (!"N/A".equals(logoTitle) && logoTitle != null) {
      Uri uri = Uri.parse(NetRequest.IP + logoTitle);
      imageView.setImageURI(uri);
    } else {
      Uri uri = Uri.parse("res://com.galtevel.icleanpower/" + R.mipmap.logo);
      imageView.setImageURI(uri);
    }

    if (!"N/A".equals(titleLogo) && titleLogo != null) {
      mTextView.setText(titleLogo);
    } else {
      mTextView.setText(getString(R.string.app_name));
    }

    // The installer-registration link appears when the server reports "true", except for one
    // specific address where it stays hidden even though the user flag is still set.
    if ("true".equals(installerRegister)) {
      if ("cn.fusionsolar.huawei.com".equals(localData.getIp())) {
//        当前IP是华为地址
        tvInstaller.setVisibility(View.GONE);
      } else {
        tvInstaller.setVisibility(View.VISIBLE);
      }
      LocalData.getInstance().setIsHuaWeiUser(true);
    } else {
      tvInstaller.setVisibility(View.GONE);
      LocalData.getInstance().setIsHuaWeiUser(false);
    }
  }

  @Override
  public void getLogoAndTitleFailed(String errorMsg) {

    if (loadingDialog != null) {
      if (loadingDialog.isShowing()) {
        loadingDialog.dismiss();
      }
    }

    // A "demo" error keeps whatever title and logo are on screen; every other error restores the
    // defaults.
    if (!"demo".equals(errorMsg)) {
      mTextView.setText(R.string.app_name);
      //登陆界面logo
      Uri uri = Uri.parse("res://com.galtevel.icleanpower/" + R.mipmap.logo);
      imageView.setImageURI(uri);
    }
    tvInstaller.setVisibility(View.GONE);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_login:
        if ("".equals(LocalData.getInstance().getIp())) {
          ToastUtil.showMessage(getString(R.string.please_input_addr_ip_str));
        } else {
          btnLogin(true);
        }
        break;
      case R.id.tv_forget_password:
        //找回密码
        if ("".equals(LocalData.getInstance().getIp())) {
          LocalData.getInstance().setIp("");
          LocalData.getInstance().setProtol(Integer.MIN_VALUE);
          if ("".equals(LocalData.getInstance().getIp())) {
            if (dialog != null)
              dialog.show(getFragmentManager(), "dialog");
          }
          return;
        }
        // checkVaildUrl returning true is treated as an invalid address here, as it is in
        // logining.
        if (NetRequest.checkVaildUrl(LocalData.getInstance().getIp())) {
          ToastUtil.showMessage(getString(R.string.ip_error));
        } else {
          SysUtils.startActivity(this, FindPwdActivity1.class);
        }
        break;
      case R.id.installer_registration://安装商注册
        Intent installerIntent = new Intent(this, InstallerRegistrationActivity.class);
        startActivity(installerIntent);
        break;
      case R.id.show_password_iv://显示密码点击事件
        // isShowPassword keeps the eye icon and the input type in step; every tap flips both.
        if (!isShowPassword) {
          ivShowPassword.setImageResource(R.drawable.mmxs);
          passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          isShowPassword = true;
        } else {
          ivShowPassword.setImageResource(R.drawable.mmyc);
          passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          isShowPassword = false;
        }
        passwordEt.setSelection(passwordEt.length());
        break;
      default:
        break;
    }
  }

  /**
   * Back-key state: -1 just after a login request, 0 when idle, 1 after the exit notice;
   * dispatchKeyEvent advances it one step per Back press.
   */
  int keyBackClickCount = 0;

  public void btnLogin(boolean isLoginButton) {
//    登录按钮
    if (checkLogin()) {
      // A stored forbidden-username marker blocks login with an error before any request is sent.
      if (LocalData.getInstance().getForbiddenUsername("").equals("APP001")) {
        ToastUtil.showToastMsg(this, "账户不存在！");
        loginFailed("");
        return;
      } else {
        // The plain name and password are saved under separate keys before the update check runs.
        LocalData.getInstance().setLoginNamePinneng(name);
        LocalData.getInstance().setLoginPswPinneng(password);
      }

//              先版本更新，完成后再执行登陆
      if (!localData.isFirstShowUpdate()) {
        boolean isShowUpdateDlg;
        isShowUpdateDlg = UpdateManager.getInstance().shouldShowUpdateDialog(LocalData.getInstance().getIp().contains("www.vendor-portal.example"));
        if (isShowUpdateDlg) {
          closeGuide();
        }
        localData.setIsFirstShowUpdate(UpdateManager.getInstance().showDialog(LoginActivity.this, new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            logining();
          }
        }, LocalData.getInstance().getIp().contains("www.vendor-portal.example")));
      } else {
        logining();
      }
    }
  }


  /**
   * 进行登录
   */
  private void logining() {
    loginBtn.setEnabled(false);
    // Both role flags are reset so that only this login's reply can set them again.
    LocalData.getInstance().setIsOnlyCreateStation(false);
    LocalData.getInstance().setIsPnloggerB(false);
    if (NetRequest.checkVaildUrl(LocalData.getInstance().getIp())) {
      ToastUtil.showMessage(getString(R.string.ip_error));
      loginBtn.setEnabled(true);
    } else {
      // checkLogin runs a second time because this method can also be reached later from the
      // update dialog's dismiss listener.
      if (checkLogin()) {
        if (loadingDialog == null) {
          loadingDialog = new LoadingDialog(LoginActivity.this);
          loadingDialog.setCancelable(false);
        }
        showLoadingDialog();
        // The button is enabled again at once; the non-cancelable loading dialog blocks further
        // taps while the request runs.
        loginBtn.setEnabled(true);
        keyBackClickCount = -1;//点击登陆后第一次点击返回不退出应用
        loginBtn.requestFocus();
        // Only the MD5Util digest of the password is stored under this key and sent to
        // presenter.doLogin.
        LocalData.getInstance().setPsw(MD5Util.encrypt(password));
        presenter.doLogin(name, LocalData.getInstance().getPsw());
      } else {
        loginBtn.setEnabled(true);
      }
    }
  }

  /**
   * 检查登录条件：用户名和密码是否为空，登录地址是否可用
   *
   * @return
   */
  private boolean checkLogin() {
    // Fills the name and password fields that jumpNextPage and loginOnlyCreateStationSuccess later
    // store.
    name = userNameEt.getText().toString();
    password = passwordEt.getText().toString();

    if (TextUtils.isEmpty(name)) {
      DialogUtil.showErrorMsg(this, getString(R.string.enter_one_user_name));
      return false;
    }

    if (TextUtils.isEmpty(password)) {
      DialogUtil.showErrorMsg(this, getString(R.string.please_input_a_password));
      return false;
    }

    // Two specific addresses are refused before any request is made and show the login-failed
    // message.
    if ("cn.fusionsolar.huawei.com".equals(localData.getIp()) || "www.vendor-cloud.example:9998".equals(localData.getIp())) {
      ToastUtil.showMessage(getString(R.string.login_faild));
      return false;
    }
    return true;

  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {

    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      // The post-increment drives the steps: from -1 a press cancels a pending login and leads to
      // 0; at 0 it shows the exit notice and leads to 1; a press at 1 within two seconds logs out
      // and exits the app.
      switch (keyBackClickCount++) {
        case -1: {
          if (loadingDialog.isShowing()) {
            presenter.cancelLg();
            loadingDialog.dismiss();
          }
        }
        break;
        case 0:
          Toast.makeText(this, R.string.exit_notice, Toast.LENGTH_LONG).show();
          // Returns the counter to 0 after two seconds, so the second press must come within that
          // window; this can also reset a counter that a login set to -1.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              keyBackClickCount = 0;
            }
          }, 2000);
          break;
        case 1:
          // Logout is requested only when a server address is saved.
          if (!TextUtils.isEmpty(localData.getIp())) {
            MyInfoPresenter myInfoPresenter = new MyInfoPresenter();
            myInfoPresenter.doRequestLoginOut();
          }
          finish();
          overridePendingTransition(R.anim.push_in_left, R.anim.push_out_right);
          stopService(new Intent(this, PushService.class));
          MyApplication.getApplication().exit();
          break;

        default:
          break;
      }
      // Every Back key-down is consumed here, so the default Back handling never closes this
      // screen.
      return true;
    }
    return super.dispatchKeyEvent(event);
  }


  @Override
  public LoginPresenter setPresenter() {
    return new LoginPresenter();
  }

  /**
   * 权限检测
   */
  @Override
  public void checkPermissions(String... permissions) {
    List<String> needRequestPermissonList = findDeniedPermissions(permissions);
    // Permissions already granted are skipped; when all are granted no request is made and
    // onRequestPermissionsResult is not called.
    if (null != needRequestPermissonList
            && needRequestPermissonList.size() > 0) {
      ActivityCompat.requestPermissions(this,
              needRequestPermissonList.toArray(
                      new String[needRequestPermissonList.size()]),
              PERMISSON_REQUESTCODE);
    }
  }

  /**
   * 检测是否说有的权限都已经授权
   */
  private boolean verifyLoginPermissions(int[] grantResults) {
    // An empty result array counts as all granted.
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions, int[] grantResults) {
    if (requestCode == PERMISSON_REQUESTCODE) {
      // One denied permission is enough to show the dialog that leads to the system settings page.
      if (!verifyLoginPermissions(grantResults)) {
        showLoginMissingPermissionDialog();
      } else {
        isNeedCheck = false;
      }
    }
  }

  /**
   * 显示提示信息
   */
  private void showLoginMissingPermissionDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.notifyTitle);
    builder.setMessage(R.string.notifyMsg);

    builder.setNegativeButton(R.string.cancel,
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
              }
            });

    builder.setPositiveButton(R.string.setting,
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
              }
            });

    // The dialog can be closed only through one of its two buttons.
    builder.setCancelable(false);

    builder.show();
  }

  /**
   * 启动应用的设置
   */
  private void startAppSettings() {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    // The "package:" URI opens the details page of this app rather than the general app list.
    intent.setData(Uri.parse("package:" + getPackageName()));
    startActivity(intent);
  }


  @Override
  public void clearEditTextContent(View view) {
    // Clearing the account field also wipes the saved name and password and empties the password
    // field.
    if (view.getId() == userNameEt.getId()) {
      LocalData.getInstance().setLoginName("");
      LocalData.getInstance().setLoginPsw("");
      passwordEt.setText("");
    }
  }

  /**
   * 返回设备列表信息
   *
   * @param baseEntity
   */
  @Override
  public void getData(BaseEntity baseEntity) {
    // A reply of another type still counts toward numData, so a failed or unexpected reply also
    // leads on to MainActivity.
    if (baseEntity instanceof DevList) {
      DevList devList = (DevList) baseEntity;

      if (devList != null) {
        localData.setDevList("devList", devList);
      }
      // One device in total sets the one-device flag; a null list clears it.
      if (devList != null && devList.getTotal() == 1) {
        localData.setIsOneDev(true);
      } else {
        localData.setIsOneDev(false);
      }
    }
    numData++;
    if (numData == 2) {
      if (loadingDialog.isShowing()) {
        loadingDialog.dismiss();
      }
      intentToMainActivity();
    }
  }

  @Override
  public void getHistorySignalData(List<DevHistorySignalData> baseEntity) {

  }

  @Override
  public void jumpToMap() {

  }

  /**
   * 返回电站列表信息成功
   *
   * @param stationInfos
   */
  @Override
  public void getStationListData(StationList stationInfos) {
    // Fewer than two stations sets the one-station flag, so a total of 0 or 1 counts as one
    // station; a null list clears it.
    if (stationInfos != null && stationInfos.getTotal() < 2) {
      localData.setIsOneStation(true);
    } else {
      localData.setIsOneStation(false);
    }
    this.stationInfos = stationInfos;
    numData++;
    if (numData == 2) {
      if (loadingDialog.isShowing()) {
        loadingDialog.dismiss();
      }
      intentToMainActivity();
    }
  }

  @Override
  public void getStationMapListData(BaseEntity baseEntity) {

  }

  @Override
  public void getOptHistoryData(List<List<SignalData>> deviceSignalDataList) {

  }

  @Override
  public void getgetHistoryData(List<SignalData> deviceSignalDataList) {

  }

  /**
   * 跳转首页
   */
  private void intentToMainActivity() {
    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
    Bundle bundle = new Bundle();
    // The station list from login is handed to MainActivity under the "newStation" key and may be
    // null.
    bundle.putSerializable("newStation", stationInfos);
    intent.putExtras(bundle);
    localData.setAutomaticLogin(automaticLogin.isChecked());
    localData.setRemenberPws(rememberPws.isChecked());
    // The show-guide flag follows the auto-login checkbox, which makes the next launch run the
    // guide and its automatic login.
    localData.setIsShowGuide(automaticLogin.isChecked());
    if (showedGuide) {
      cancelGuideTimer();
      guideTimerTask1.cancel();
      guideTimerTask2.cancel();
    }
    startActivity(intent);
    overridePendingTransition(0, 0);
    finish();
  }

  @Override
  public void requestData() {
  }

  @Override
  public void clear() {

  }

  @Override
  public void back() {

  }

  // 显示新手引导页面
  public void showGuide() {
    // Marks that the two guide tasks exist so onDestroy and intentToMainActivity can cancel them.
    showedGuide = true;
    guideLayout.setVisibility(View.VISIBLE);
    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
    alphaAnimation.setDuration(2500);
    alphaAnimation.setFillAfter(false);
    gtv1.startAnimation(alphaAnimation);
    // Runs 5 seconds after the guide starts: it drops any pending login, then either logs in again
    // with the saved password or clears it and hides the guide.
    guideTimerTask1 = new TimerTask() {
      @Override
      public void run() {
        presenter.cancelLg();
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
//            自动登录或关闭新手引导
            if (LocalData.getInstance().getAutomaticLogin()) {
              automaticLogin.setChecked(true);
              passwordEt.setText(LocalData.getInstance().getLoginPsw());
              btnLogin(false);
            } else {
              automaticLogin.setChecked(false);
              passwordEt.setText("");
              localData.setLoginPsw("");
              localData.setPsw("");
              closeGuide();
            }
          }
        });
      }
    };
    // Runs after 2.5 seconds: it fades in the second guide text and schedules the first task for
    // 2.5 seconds later, so the steps happen in this order.
    guideTimerTask2 = new TimerTask() {
      @Override
      public void run() {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            gtv1.clearAnimation();
            gtv2.startAnimation(alphaAnimation);
            gtv2.setVisibility(View.VISIBLE);
          }
        });
        guideTimer.schedule(guideTimerTask1, 2500);
      }
    };
    guideTimer.schedule(guideTimerTask2, 2500);
  }

  public void closeGuide() {
    guideLayout.setVisibility(View.GONE);
  }

  public void cancelGuideTimer() {
    // A cancelled Timer cannot schedule again, so the guide cannot be restarted on this screen
    // afterwards.
    guideTimer.cancel();
  }

  @Override
  protected void onDestroy() {
    cancelGuideTimer();
    if (showedGuide) {
      guideTimerTask1.cancel();
      guideTimerTask2.cancel();
    }
    super.onDestroy();
  }

  private void showLoadingDialog() {
    // No loading dialog appears while the guide is flagged, so the overlay stays visible during
    // the automatic login.
    if (!localData.getIsShowGuide()) {
      loadingDialog.show();
    }
  }

  /**
   * Fetches the server list on its own thread, strips the brackets and keeps the remaining text as
   * the fetched server address; its first entry becomes the login address with HTTPS as protocol.
   */
  public class CheckIpdate extends Thread {
    @Override
    public void run() {
      String str = localData.getConfiguredUrl("server_list_url", JSON_HUAWEI_IP_URL);
      InputStream is = null;
      HttpURLConnection conn = null;
      ByteArrayOutputStream bo = null;
      try {
        URL url = new URL(str);
        conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        // Connect and read are each limited to 5 seconds; on any IOException only a log line is
        // written and the saved address stays unchanged.
        conn.setReadTimeout(5000);
        conn.setConnectTimeout(5000);
        conn.connect();
        if (conn.getResponseCode() == 200) {
          is = conn.getInputStream();
          bo = new ByteArrayOutputStream();
          int len = 0;
          byte[] buffer = new byte[1024];
          while ((len = is.read(buffer)) != -1) {
            bo.write(buffer, 0, len);
          }
          // The body is decoded with the platform default charset.
          String result = bo.toString();
          String strResult = null;
          String strIp = null;
          if (result != null) {
            // replace removes every bracket, not only the outer pair; text without "[" leaves
            // strIp null.
            if (result.contains("[")) {
              strResult = result.replace("[", "");
            }
            if (strResult != null && strResult.contains("]")) {
              strIp = strResult.replace("]", "");
            }
          }
          // The fetched address is saved only when it differs from the stored one.
          if (strIp != null && !strIp.equals(localData.getHuaweiIp())) {
            localData.setHuaweiIp(strIp);
          }
          List<String> list = Utils.stringToList(strIp);
          String strUrl1 = "";
          if (list != null && list.size() != 0) {
            strUrl1 = list.get(0);
            localData.setIp(strUrl1);
          }
          localData.setProtol(0);
          localData.setProtocol("https://");
        }
      } catch (IOException e) {
        Log.e(TAG, "run: " + e.toString());
      } finally {
        // Each resource is released on its own, so a failure while closing one does not stop the
        // rest.
        if (conn != null) {
          conn.disconnect();
        }
        if (is != null) {
          try {
            is.close();
          } catch (IOException e) {
            Log.e(TAG, "run: " + e.toString());

          }
        }
        if (bo != null) {
          try {
            bo.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }

  }
}
