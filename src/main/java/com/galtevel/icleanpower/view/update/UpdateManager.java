/*
 * Checks a remote JSON file for a newer build, shows the matching upgrade prompt, starts
 * UpdateService to download the APK, then reacts to download broadcasts by updating a notification
 * or a progress dialog and finally launching the package installer. The order of calls is
 * update(), which reads the installed versionCode and starts the CheckUpdate thread, then
 * showDialog(), which acts only after that thread has set finnishCheck. The singleton instance and
 * the static NewAppBroadcastReceiver share state only through static fields. These fields hold the
 * download target, the save path, the notification objects and the jugeForceUpdate flag that
 * decides whether progress goes to the notification or to the dialog.
 */
package com.galtevel.icleanpower.view.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.net.JSONReader;
import com.galtevel.icleanpower.service.PushService;
import com.galtevel.icleanpower.utils.Base64Util;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DialogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来进行软件版本更新的工具类,负责进行版本更新
 */
public class UpdateManager {
    /**
     * Set from the JSON key TimeToCheckEhome, where 1 means true. When showDialog is called with
     * isPrivate, this flag picks the second-app branch instead of the normal version comparison.
     */
    public static boolean isUpdateToEhome = false;
    /**
     * True only when the server Ver_code is strictly greater than the installed versionCode. For
     * example, installed 30 and server 31 gives true, and 31 against 31 gives false.
     */
    public static boolean isUpdate = false;//是否需要更新
    /**
     * Set from the JSON key UpdateToEhome. It becomes jugeForceUpdate in the second-app branch, is
     * sent as the isForceUpdate extra by mStartService(int), and picks the one-button dialog in
     * showEhomeDialog.
     */
    private static boolean updateToEhome;//是否需要升级到品能者
    /**
     * Set from the JSON key isForceupdate. It is copied into jugeForceUpdate for the normal branch
     * and sent as an extra by mStartService().
     */
    private static boolean isForceUpdate = false;//是否强制升级
    /**
     * Taken from the isCancel extra of a DownloadFailed broadcast. invalidate cancels notification
     * 0 only when it is true.
     */
    private static boolean isCancel;
    /**
     * Written by the two mStartService overloads. A Restart broadcast reads it to repeat whichever
     * download was started last.
     */
    private static boolean downloadIclean = true;//状态栏下载好的icleanpoewr，点击安装时用来判断应该下载eHome还是icleanPower

    private String mDesc;// 更新的描述
    private String mApkSize;//新app的大小
    /**
     * Server version, compared against currentVersionCode at the end of CheckUpdate.run.
     */
    private int mVersionCode; // 网络版本号
    /**
     * Default passed with the key update_url to LocalData.getConfiguredUrl when CheckUpdate builds
     * the request URL.
     */
    private static final String JSON_URL = "https://updates.example/app/release/3.1/update.json";
    /**
     * Filled from New_version_url and sent as downloadUrl by mStartService().
     */
    private static String mDownloadUrl; // 下载地址
    /**
     * Filled from AndroidUpdateAddress and sent as downloadUrl by mStartService(int).
     */
    private static String androidUpdateAddress; // 品能者下载地址
    /**
     * Used both as the notification channel id and as the Notification.Builder channel on API 26
     * and above.
     */
    public static String id = "icleanpowerdown";//通知渠道id
    public static String ChannelName = "icleanPower下载";//通知渠道名称


    /**
     * Filled by getVersionCode. It stays 0 if the package lookup fails.
     */
    private int currentVersionCode; // 当前版本versionCode;
    private String mVersionName; // 网络版本versionName

    /**
     * Chosen in showDialog from isForceUpdate or updateToEhome. When true, the receiver routes
     * progress, failure and completion to mProgressDialog and the forced dialogs. When false, it
     * routes them to notification 0.
     */
    private static boolean jugeForceUpdate;//判断是否是强制升级
    /**
     * Download directory built in init. update() creates it before the check starts.
     */
    private File mFile;

    /**
     * Written by the CheckUpdate thread and read by showDialog and shouldShowUpdateDialog on the
     * caller's thread, hence volatile. It stays false when the request or parsing fails.
     */
    private volatile boolean finnishCheck = false;//是否已检查版本
    private static final String TAG = "UpdateManager";
    /**
     * Lazily created by getInstance. invalidate and the quit handlers reset it to null so the next
     * getInstance builds a fresh object.
     */
    private static UpdateManager instance;
    /**
     * Static, so the assignment in update() through this also serves the static methods.
     */
    private static Context mContext;
    private static String mConfigLanguage;

    /**
     * Set by renameApk. It names the APK file and is sent as the title extra, and it is also shown
     * in the notification title.
     */
    private static String APP_NAME = "iCleanPower";
    /**
     * Context used by every dialog, service start and broadcast in this class. showDialog and
     * showEhomeDialog set it, so one of them must run before any download begins.
     */
    private static Context mainContent;
    /**
     * Set by init. It is sent to UpdateService as updateDir and combined with APP_NAME to build
     * apkFile.
     */
    private static String mSavePath;
    /**
     * Set only by renameApk. install and cleanUpdateFile rely on it being non-null.
     */
    private static File apkFile;
    /**
     * Assigned in init and again in initNotification. Every notification in this class is posted
     * under id 0, so each one replaces the one before it.
     */
    private static NotificationManager manager;
    /**
     * The ongoing progress notification. While it is null and the update is not forced, the
     * receiver rebuilds it lazily.
     */
    private static Notification notification;
    private static RemoteViews views;
    /**
     * Only created for forced updates, by showForceDownloadDialog. ForceUpdating broadcasts write
     * their progress into it.
     */
    private static ProgressDialog mProgressDialog;
    //视图变量
    private TextView versionCode;
    private TextView updateContent;
    private TextView cancelTv;
    private TextView sureTv;
    private String updateToEhomeMSG;
    /**
     * Shared static list of ids kept across instances. It is null until setShownId is first
     * called.
     */
    private static List<Integer> idList;

    private UpdateManager() {
    }

    /**
     * Lazy singleton. After invalidate sets instance to null, the next call creates an object
     * whose instance fields, such as finnishCheck, start over, while static flags like isUpdate
     * keep their values.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * 清空UpdateManager数据*
     **/
    public static void invalidate() {
        // Does nothing until showDialog has set mainContent. Otherwise it stops UpdateService and
        // drops the notification and dialog references.
        if (mainContent != null) {
            Intent intent = new Intent(mainContent, UpdateService.class);
            mainContent.stopService(intent);
            if (isCancel) {
                // Removes the shared id-0 notification, but only if the last failed download
                // reported isCancel.
                manager.cancel(0);
            }
            manager = null;
            mProgressDialog = null;
            notification = null;
            views = null;
            // Cleared so the next update cycle starts from a new object.
            instance = null;
        }
    }

    /**
     * 参数初始化*
     **/
    private void init() {
        // Read here so that CheckUpdate can choose the description language later.
        mConfigLanguage = Utils.getConfigLanguge(mContext);
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // 判断SD卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(
            android.os.Environment.MEDIA_MOUNTED);
        // Picks external storage when it is mounted, giving a directory such as
        // <sdcard>/iCleanPower/download. Otherwise it uses the app's private files directory plus
        // the current APP_NAME and "Update".
        if (sdCardExist) {
            // 获取根目录
            File sdDir = Environment.getExternalStorageDirectory();
            // 获取sd卡剩余内存
            getAvailableMemory(sdDir);
            mSavePath = sdDir + "/iCleanPower/download";
            mFile = new File(mSavePath);
        } else {
            File sdDir = Environment.getDataDirectory();
            getAvailableMemory(sdDir);
            mSavePath = mContext.getFilesDir().getAbsolutePath() + "/" + APP_NAME + "Update";
            mFile = new File(mSavePath);
        }
    }

    /**
     * 检查升级*
     */
    public void update(Context mContext) {
        // Writes the static mContext, which init and getVersionCode then read.
        this.mContext = mContext;
        init();
        // If the directory is missing and cannot be created, the check never starts. finnishCheck
        // then stays false, and showDialog only calls the dismiss listener.
        if (!mFile.exists()) {
            if (!mFile.mkdirs()) {
                return;
            }
        }
        // Must run before the thread starts, because CheckUpdate compares the server code against
        // currentVersionCode.
        getVersionCode(UpdateManager.mContext);
        // The check runs on a background thread and update returns at once. A showDialog call made
        // before the thread finishes falls through to the dismiss listener.
        new CheckUpdate().start();

    }

    /**
     * Switches the download target name and rebuilds apkFile under mSavePath. Any old APK with
     * that name is deleted so a new download does not meet a stale file.
     */
    private void renameApk(String app) {
        APP_NAME = app;
        apkFile = new File(mSavePath, APP_NAME + ".apk");
        if (apkFile.exists()) {
            cleanUpdateFile();
        }
    }

    /**
     * 显示iCleanPower升级提示框*
     */
    private void showUpdateDialog(final DialogInterface.OnDismissListener dismissListener) {
        // Prompt for a normal, optional update. Confirming starts the download without calling
        // dismissListener, while cancel or Back calls it with a null dialog.
        View view = LayoutInflater.from(mainContent).inflate(R.layout.update_dialog, null);
        versionCode = view.findViewById(R.id.version_code);
        updateContent = view.findViewById(R.id.new_version_content);
        cancelTv = view.findViewById(R.id.cancel_update);
        sureTv = view.findViewById(R.id.sure_update);
        AlertDialog.Builder builder = new AlertDialog.Builder(mainContent, R.style.AlertDialogStyle);
        builder.setCancelable(false);
        versionCode.setText("" + mVersionName);
        updateContent.setText(mDesc);
        // The builder has no content, so show() comes first and setContentView then replaces the
        // dialog body with the inflated layout. The window size is set after show because the
        // window attributes are applied to the shown window.
        AlertDialog dialog = builder.show();
        dialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Fixed 300 by 400 dp window, converted to pixels by Utils.dp2Px.
        layoutParams.width = Utils.dp2Px(mainContent, 300);
        layoutParams.height = Utils.dp2Px(mainContent, 400);
        dialog.getWindow().setAttributes(layoutParams);
        sureTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //开启服务
                mStartService();
            }
        });
        cancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss(null);
                }
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles one Back press once. Returning false leaves the
                // default key handling in place.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                    if (dismissListener != null) {
                        dismissListener.onDismiss(null);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 显示品能者升级提示框*
     */
    private void showUpdateDialog(final DialogInterface.OnDismissListener dismissListener, boolean isUpdateToEhome) {
        // Optional prompt to install the second app using the server text updateToEhomeMSG.
        // Confirming downloads from androidUpdateAddress.
        DialogUtil.showChooseDialog(mainContent, "", updateToEhomeMSG, mainContent.getString(R.string.sure),
            mainContent.getString(R.string.cancel), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mStartService(0);
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(null);
                    }
                }
            });
    }

    /**
     * 获取软件版本号
     */
    public int getVersionCode(Context context) {
        // Reads versionCode from PackageManager for the caller's package. On NameNotFoundException
        // it returns the previous field value, which is 0 on a fresh instance.
        try {
            currentVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersionCode;
    }

    /**
     * 开启iCleanPower服务，用于下载新版本App*
     */
    private static void mStartService() {
        // Normal-build download. Clearing or setting downloadIclean here is what lets a later
        // Restart broadcast repeat the same kind of download.
        downloadIclean = true;
        Intent startUpdatingIntent = new Intent(mainContent, UpdateService.class);
        startUpdatingIntent.putExtra("title", APP_NAME);
        startUpdatingIntent.putExtra("updateDir", mSavePath);
        startUpdatingIntent.putExtra("downloadUrl", mDownloadUrl);
        // Tells the service whether the flow is forced. The receiver separately relies on
        // jugeForceUpdate, which showDialog set from the same flag.
        startUpdatingIntent.putExtra("isForceUpdate", isForceUpdate);
        mainContent.startService(startUpdatingIntent);
    }

    /**
     * 开启品能者服务，用于下载品能者App
     */
    private static void mStartService(int dir) {
        // Second-app download. It marks downloadIclean false and passes androidUpdateAddress and
        // updateToEhome in place of the normal URL and flag.
        downloadIclean = false;
        Intent startUpdatingIntent = new Intent(mainContent, UpdateService.class);
        startUpdatingIntent.putExtra("title", APP_NAME);
        startUpdatingIntent.putExtra("updateDir", mSavePath);
        startUpdatingIntent.putExtra("downloadUrl", androidUpdateAddress);
        startUpdatingIntent.putExtra("isForceUpdate", updateToEhome);
        mainContent.startService(startUpdatingIntent);
    }

    /**
     * 显示iCleanPower安装提示框*
     */
    private static void showForceInstallDialg() {
        // Shown when a forced download completes. Every path out of it, whether install, cancel or
        // Back, cancels all notifications, calls invalidate, stops PushService and exits the
        // application.
        AlertDialog.Builder builder = new AlertDialog.Builder(mainContent);
        builder.setTitle(mainContent.getResources().getString(R.string.install));
        builder.setCancelable(false);
        builder.setMessage(mainContent.getResources().getString(R.string.download_complete));
        // The positive button gets a null listener and is wired after show(), because getButton
        // returns the button only once the dialog exists.
        builder.setPositiveButton(mainContent.getResources().getString(R.string.install), null);
        builder.setNegativeButton(mainContent.getResources().getString(R.string.cancel),
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    manager.cancelAll();
                    invalidate();
                    Intent intent = new Intent(mainContent, PushService.class);
                    mainContent.stopService(intent);
                    MyApplication.getApplication().exit();
                }
            });
        final AlertDialog dialog = builder.create();
        dialog.show();
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The installer activity is started before the app exits, so the install screen is
                // already launched when the process tears down.
                install(mainContent);
                dialog.dismiss();
                manager.cancelAll();
                invalidate();
                Intent intent = new Intent(mainContent, PushService.class);
                mainContent.stopService(intent);
                MyApplication.getApplication().exit();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                    manager.cancelAll();
                    invalidate();
                    Intent intent = new Intent(mainContent, PushService.class);
                    mainContent.stopService(intent);
                    MyApplication.getApplication().exit();
                }
                return false;
            }
        });
    }

    /**
     * 安装新版本App*
     */
    private static void install(Context context) {
        // Launches the system installer for apkFile with the package-archive MIME type. Any
        // failure, such as a null apkFile or a missing provider, is logged and not rethrown.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed because the context may be a receiver context, which can only start
            // activities in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24, file URIs cannot be passed to other apps, so a content URI from
                // FileProvider is used with a read grant. The authority string must match a
                // FileProvider declared under that name.
                Uri uri = FileProvider.getUriForFile(context, "com.galtevel.icleanpower.FileProvider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(UpdateManager.class.getName(), e.getMessage(), e);
        }

    }

    /**
     * 显示强制升级提示框*
     */
    private void showForceUpdateDialog() {
        // Forced version of the normal prompt. The cancel label becomes quit, and quitting or
        // pressing Back clears instance, cancels notifications, stops PushService and exits.
        View view = LayoutInflater.from(mainContent).inflate(R.layout.update_dialog, null);
        versionCode = view.findViewById(R.id.version_code);
        updateContent = view.findViewById(R.id.new_version_content);
        cancelTv = view.findViewById(R.id.cancel_update);
        sureTv = view.findViewById(R.id.sure_update);
        AlertDialog.Builder builder = new AlertDialog.Builder(mainContent, R.style.AlertDialogStyle);
        builder.setCancelable(false);
        cancelTv.setText(mainContent.getString(R.string.quit));
        versionCode.setText("" + mVersionName);
        updateContent.setText(mDesc);
        AlertDialog dialog = builder.show();
        dialog.setContentView(view);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = Utils.dp2Px(mainContent, 300);
        layoutParams.height = Utils.dp2Px(mainContent, 400);
        dialog.getWindow().setAttributes(layoutParams);
        sureTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The progress dialog is created before the service starts so that mProgressDialog
                // exists when the first ForceUpdating broadcast arrives.
                showForceDownloadDialog();
                mStartService();
            }
        });
        cancelTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                instance = null;
                manager.cancelAll();
                Intent intent = new Intent(mainContent, PushService.class);
                mainContent.stopService(intent);
                MyApplication.getApplication().exit();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                    instance = null;
                    manager.cancelAll();
                    Intent intent = new Intent(mainContent, PushService.class);
                    mainContent.stopService(intent);
                    MyApplication.getApplication().exit();
                }
                return false;
            }
        });
    }

    /**
     * 显示强制升级提示框*
     */
    private void showForceUpdateDialog(int dir) {
        // Forced prompt for the second app. Confirming shows the progress dialog and downloads
        // from androidUpdateAddress, while quitting exits the application.
        DialogUtil.showChooseDialog(mainContent, "", updateToEhomeMSG, mainContent.getString(R.string.sure),
            mainContent.getString(R.string.quit), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    showForceDownloadDialog();
                    mStartService(0);
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    instance = null;
                    manager.cancelAll();
                    Intent intent = new Intent(mainContent, PushService.class);
                    mainContent.stopService(intent);
                    MyApplication.getApplication().exit();
                }
            });
    }

    /**
     * 强制升级时显示正在下载提示框*
     */
    private void showForceDownloadDialog() {
        // The maximum of 100 matches the percentage values that ForceUpdating broadcasts carry.
        // setCancelable(false) keeps Back from closing the dialog, so Back instead opens the quit
        // confirmation.
        mProgressDialog = new ProgressDialog(mainContent);
        mProgressDialog.setTitle(mainContent.getResources().getString(R.string.version_update));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMessage(mainContent.getString(R.string.download_start));
        mProgressDialog.show();
        mProgressDialog.setProgress(0);
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // The progress dialog stays open. Only choosing quit in the confirmation ends
                    // the app, and cancelling returns to the running download.
                    showForceUpdateNoticeDialog();
                }
                return false;
            }
        });
    }

    /**
     * 强制升级时显示取消下载提示框*
     */
    private void showForceUpdateNoticeDialog() {
        // Confirmation shown over the forced download. Quit runs the full teardown and exits,
        // while cancel or Back only closes this dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mainContent);
        builder.setTitle(mainContent.getResources().getString(R.string.exit_yes));
        builder.setCancelable(false);
        builder.setMessage(mainContent.getString(R.string.cancel_notice));
        builder.setPositiveButton(mainContent.getResources().getString(R.string.quit),
            new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    manager.cancelAll();
                    invalidate();
                    Intent intent = new Intent(mainContent, PushService.class);
                    mainContent.stopService(intent);
                    MyApplication.getApplication().exit();
                }
            });
        builder.setNegativeButton(mainContent.getResources().getString(R.string.cancel),
            new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
        Dialog dialog = builder.create();
        dialog.show();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * 初始化下载通知条*
     */
    private static void initNotification(Context context) {
        // Builds the ongoing progress notification around the custom RemoteViews layout. On API 26
        // and above it also registers a low-importance channel with vibration off, since
        // notifications there must name a channel.
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        views = new RemoteViews(context.getPackageName(), R.layout.my_notification_update);
        android.app.Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android 8.0新特性通知栏必须有channelId
            builder = new android.app.Notification.Builder(context, id);
            builder.setGroupSummary(false);
            builder.setGroup("Group");
        } else {
            builder = new android.app.Notification.Builder(context);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id, ChannelName,
                NotificationManager.IMPORTANCE_LOW);
            mChannel.enableVibration(false);
            manager.createNotificationChannel(mChannel);
        }
        // Ongoing and not auto-cancelled, so the user cannot swipe it away during a download.
        // Later progress updates change views and re-post this same object under id 0.
        notification = builder.setAutoCancel(false).setSmallIcon(android.R.drawable.stat_sys_download).setTicker(context.getString(R.string.download_start))
            .setOngoing(true).setContent(views).build();
        // The title captures APP_NAME at build time, so it shows whichever app renameApk selected
        // last.
        views.setTextViewText(R.id.tv_notification_title, context.getString(R.string.download_start) + ":" + APP_NAME);
        views.setTextViewText(R.id.tv_notification_progress_text, "0%");
        views.setProgressBar(R.id.pb_notification_progress, 100, 0, false);
    }

    /**
     * 获取可用内存大小
     */
    private long getAvailableMemory(File file) {
        // Free bytes equal available blocks times block size. For example, 1,000 blocks of 4,096
        // bytes give 4,096,000.
        StatFs stat = new StatFs(file.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * 广播接收器，负责接收各个通知并执行相关操作*
     */
    public static class NewAppBroadcastReceiver extends BroadcastReceiver {
        /**
         * Handles download broadcasts using only static state, so it works without the
         * UpdateManager instance that started the download.
         */
        public NewAppBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The progress notification is built only for non-forced flows, because forced flows
            // report through mProgressDialog instead.
            if (notification == null) {
                if (!jugeForceUpdate) {
                    initNotification(context);
                }
            }
            switch (intent.getAction()) {
                // The notification is re-posted on each broadcast. For example, progress 45 shows
                // "45%" and fills the bar to 45 of 100.
                case "com.iCleanPower.app.Downloading":
                    int progress = intent.getIntExtra("progress", 0);
                    views.setTextViewText(R.id.tv_notification_progress_text, progress + "%");
                    views.setProgressBar(R.id.pb_notification_progress, 100, progress, false);
                    manager.notify(0, notification);
                    break;
                // Forced flow. The progress goes into the dialog if one exists and is otherwise
                // ignored.
                case "com.iCleanPower.app.ForceUpdating":
                    int pro = intent.getIntExtra("progress", 0);
                    if (mProgressDialog != null) {
                        mProgressDialog.setProgress(pro);
                    }
                    break;
                // The incoming intent is reused as a Restart intent. In the notification case,
                // tapping the failure notification brings the flow back here as Restart.
                case "com.iCleanPower.app.DownloadFailed":	//下载失败时将安装操作改变为重新下载操作
                    intent.setAction("com.iCleanPower.app.Restart");
                    if (!jugeForceUpdate) {
                        // Remembered so that invalidate knows whether to cancel notification 0.
                        isCancel = intent.getBooleanExtra("isCancel", false);
                        Notification.Builder builder = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android 8.0新特性通知栏必须有channelId
                            builder = new Notification.Builder(context, id);
                            builder.setGroupSummary(false);
                            builder.setGroup("Group");
                        } else {
                            builder = new Notification.Builder(context);
                        }
                        // FLAG_CANCEL_CURRENT drops any earlier matching pending intent, so the
                        // tap delivers this intent's current extras.
                        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 200, intent,
                            PendingIntent.FLAG_CANCEL_CURRENT);
                        // This local variable shadows the static progress notification. Posting it
                        // under id 0 replaces the progress display, while the static object
                        // remains available for a later retry.
                        Notification notification = builder.setAutoCancel(true).setSmallIcon(android.R.drawable.stat_sys_download).setTicker(context.getString(R.string.download_failed))
                            .setContentTitle(context.getString(R.string.download_failed)).setContentText(context.getString(R.string.click_to_redownload))
                            .setContentIntent(mPendingIntent).setDefaults(Notification.DEFAULT_SOUND)
                            .setContentIntent(mPendingIntent).build();
                        // The shared views are reset to 0% so a restarted download begins from an
                        // empty bar.
                        views.setProgressBar(R.id.pb_notification_progress, 100, 0, false);
                        views.setTextViewText(R.id.tv_notification_progress_text, 0 + "%");
                        manager.notify(0, notification);
                    } else {
                        // Forced flow. The dialog shows the failure and restart message, and the
                        // Restart broadcast is sent immediately without waiting for the user.
                        mProgressDialog.setMessage(context.getString(R.string.download_failed) + "\n"
                            + context.getString(R.string.restart_download));
                        mProgressDialog.setProgress(0);
                        mainContent.sendBroadcast(intent);
                    }
                    break;
                // Deletes the partial APK, clears the notification when not forced, and starts the
                // same kind of download again according to downloadIclean.
                case "com.iCleanPower.app.Restart":
                    cleanUpdateFile();
                    if (!jugeForceUpdate) {
                        manager.cancel(0);
                    }
                    if (downloadIclean) {
                        mStartService();
                    } else {
                        mStartService(0);
                    }

                    break;
                // Non-forced flow. The installer is launched at once, and a tap-to-install
                // notification carrying the Install action is also posted in case that launch is
                // dismissed.
                case "com.iCleanPower.app.DownloadComplete":

                    if (!jugeForceUpdate) {
                        install(context);
                        intent.setAction("com.iCleanPower.app.Install");
                        Notification.Builder builder = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android 8.0新特性通知栏必须有channelId
                            builder = new Notification.Builder(context, id);
                            builder.setGroupSummary(false);
                            builder.setGroup("Group");
                        } else {
                            builder = new Notification.Builder(context);
                        }
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 200, intent,
                            PendingIntent.FLAG_CANCEL_CURRENT);
                        Notification notification = builder.setAutoCancel(true).setSmallIcon(android.R.drawable.stat_sys_download_done)
                            .setTicker(context.getString(R.string.download_complete)).setContentTitle(context.getString(R.string.download_complete))
                            .setContentText(context.getString(R.string.click_to_install))
                            .setContentIntent(pendingIntent).setDefaults(Notification.DEFAULT_SOUND)
                            .build();
                        manager.notify(0, notification);
                    } else {
                        // cancel() may throw if the dialog's window is already gone. This is
                        // caught so the install dialog still appears.
                        try {
                            mProgressDialog.cancel();
                        } catch (Exception e) {
                            Log.e(TAG, "progress was gone!");
                        }
                        showForceInstallDialg();
                    }
                    break;
                // Reached from tapping the completion notification. It clears that notification
                // when not forced and launches the installer again.
                case "com.iCleanPower.app.Install":
                    if (!jugeForceUpdate) {
                        manager.cancel(0);
                    }
                    install(context);
                    break;
                case "com.iCleanPower.app.Cancel":
                    manager.cancel(0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 删除已下载的的apk文件*
     */
    private static void cleanUpdateFile() {
        // Requires apkFile, which only renameApk sets. The result of delete is not acted on.
        if (!apkFile.delete()) {
        }
    }

    /**
     * Lazily creates the shared list and appends the id. Duplicates are kept.
     */
    public void setShownId(int id) {
        if (idList == null) {
            idList = new ArrayList<>();
        }
        idList.add(id);
    }

    /**
     * Returns null if setShownId was never called.
     */
    public List<Integer> getShownId() {
        return idList;
    }

    /**
     * Jsonhttp更新获取网络版本信息线程  比较*
     */
    public class CheckUpdate extends Thread {
        /**
         * Fetches and parses the update JSON, filling the version fields and flags. finnishCheck
         * is set only when every read succeeds.
         */
        @Override
        public void run() {
            String result = "";
            HttpURLConnection con = null;
            InputStream is = null;
            ByteArrayOutputStream bai = null;
            try {
                // The request URL comes from LocalData under the key update_url, with JSON_URL as
                // the second argument.
                URL url = new URL(LocalData.getInstance().getConfiguredUrl("update_url", JSON_URL));

                con = (HttpURLConnection) url.openConnection();

                con.setRequestMethod("GET");
                // Five-second connect and read timeouts. A timeout surfaces as an IOException, is
                // logged, and leaves finnishCheck false.
                con.setReadTimeout(5000);
                con.setConnectTimeout(5000);
                con.connect();

                // 判断请求Url是否成功
                if (con.getResponseCode() != 200) {
                    return;
                }
                is = con.getInputStream();
                bai = new ByteArrayOutputStream();
                byte[] buff = new byte[1024];
                int len = -1;
                // Copies the body in 1 KB chunks until read returns -1. bai.toString() then
                // decodes it with the platform default charset.
                while ((len = is.read(buff)) != -1) {
                    bai.write(buff, 0, len);
                }
                result = bai.toString();
                //此处应接受json
                JSONReader reader = new JSONReader(new JSONObject(result));
                mVersionCode = reader.getInt("Ver_code");//获取网络版本号
                mVersionName = reader.getString("Version_name");//新版本名字
                mApkSize = reader.getString("Version_size");//新版本大小
                // Chooses the description by the configured language suffix. "zh" reads
                // Description, "ja" reads Description_ja, and anything else reads Description_en.
                if (mConfigLanguage.endsWith("zh")) {
                    mDesc = reader.getString("Description");//当前描述即更新的内容描述
                } else if (mConfigLanguage.endsWith("ja")) {//当前描述即更新的内容描述
                    mDesc = reader.getString("Description_ja");
                } else {//当前描述即更新的内容描述
                    mDesc = reader.getString("Description_en");
                }
                updateToEhomeMSG = reader.getString("UpdateToEhomeMSG");//品能者的升级表述

                // Only the value 1 enables a flag here. 0, or any other number, gives false, and
                // the same rule holds for the two flags below.
                if (reader.getInt("isForceupdate") == 1) {//是否是强制升级
                    isForceUpdate = true;
                } else {
                    isForceUpdate = false;
                }
                if (reader.getInt("UpdateToEhome") == 1) {//0不升级至品能者，1升级
                    updateToEhome = true;
                } else {
                    updateToEhome = false;
                }
                if (reader.getInt("TimeToCheckEhome") == 1) {//0不检测升级至品能者，1检测
                    isUpdateToEhome = true;
                } else {
                    isUpdateToEhome = false;
                }
                androidUpdateAddress = reader.getString("AndroidUpdateAddress");//ehome下载链接
                mDownloadUrl = reader.getString("New_version_url");//新版本的下载链接
                // Strict comparison. Installed 30 against server 31 sets isUpdate, while 31
                // against 31 or 32 against 31 clears it.
                if (currentVersionCode < mVersionCode) {
                    isUpdate = true;
                } else {
                    isUpdate = false;
                }
                // Set last, so a missing key throws JSONException before this point and showDialog
                // treats the check as not done. Fields read before the failing key keep their new
                // values.
                finnishCheck = true;
            } catch (IOException e) {
                Log.e(TAG, "run: " + e.toString());
            } catch (JSONException e) {
                Log.e(TAG, "run: " + e.toString());
            } finally {
                // Runs on every path, including the early return for a non-200 status, to release
                // the connection and both streams.
                if (con != null) {
                    con.disconnect();
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.e(TAG, "run: " + e.toString());
                    }
                }
                if (bai != null) {
                    try {
                        bai.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 显示弹出窗口供用户选择是否升级*
     *
     * @param isPrivate       为true时检查是否升级至品能者
     * @return 是否显示了升级窗口
     */
    public boolean showDialog(Context context, final DialogInterface.OnDismissListener dismissListener,
        boolean isPrivate) {
        // Stores the context used by every later dialog and download. Without a finished check, it
        // only calls the dismiss listener.
        mainContent = context;
        if (finnishCheck) {

            if (isPrivate) {
                // Second-app branch. It applies when isPrivate is set and the server enabled
                // TimeToCheckEhome, and it bypasses the normal version comparison.
                if (isUpdateToEhome) {//是否需要检测升级
                    // If the given package is not installed, the second app is offered for
                    // download. Otherwise the user is offered a jump to it.
                    if (!Utils.isInstallApp(mainContent, "com.pinnettech.EHome")) {//是否安装品能者
                        renameApk("eHome");
                        // Forced or optional here follows UpdateToEhome. The forced prompt returns
                        // false, while the optional one returns true.
                        jugeForceUpdate = updateToEhome;
                        if (jugeForceUpdate) {
                            showForceUpdateDialog(0);
                            return false;
                        } else {
                            showUpdateDialog(dismissListener, true);
                            return true;
                        }
                    } else {
                        // Shows the jump dialog and then falls through to return false, without
                        // calling dismissListener here.
                        showEhomeDialog(mainContent, dismissListener);
                    }
                } else {
                    if (isUpdate) {
                        // Normal branch. It targets the app's own APK name, and the forced flag
                        // follows isForceUpdate. A dialog is shown and true is returned in both
                        // cases.
                        renameApk("iCleanPower");
                        jugeForceUpdate = isForceUpdate;
                        if (jugeForceUpdate) {
                            showForceUpdateDialog();
                        } else {
                            showUpdateDialog(dismissListener);
                        }
                        return true;
                    } else {
                        if (dismissListener != null) {
                            dismissListener.onDismiss(null);
                        }
                    }
                }
            } else {
                // Without isPrivate, only the normal version comparison is considered.
                if (isUpdate) {
                    renameApk("iCleanPower");
                    jugeForceUpdate = isForceUpdate;
                    if (jugeForceUpdate) {
                        showForceUpdateDialog();
                    } else {
                        showUpdateDialog(dismissListener);
                    }
                    return true;
                } else {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(null);
                    }
                }
            }
        } else {
            if (dismissListener != null) {
                dismissListener.onDismiss(null);
            }
        }
        return false;
    }

    /**
     * 判断是否需要显示升级的提示框
     *
     * @param isPrivate           为true时同时考虑升级至品能者
     * @return 是否需要显示升级窗口
     */
    public boolean shouldShowUpdateDialog(boolean isPrivate) {
        // Same conditions as showDialog's branches, but without the installed-package check. With
        // isPrivate, either flag makes it true, and it is false until the check finishes.
        if (finnishCheck) {
            if (isPrivate) {
                return isUpdateToEhome || isUpdate;
            } else {
                return isUpdate;
            }
        }
        return false;
    }

    /**
     * 显示品能者提示框
     */
    public void showEhomeDialog(Context context, final DialogInterface.OnDismissListener dismissListener) {
        // When updateToEhome is set, a single-button dialog with no cancel is shown. Otherwise a
        // two-button dialog lets the user decline, which calls dismissListener.
        mainContent = context;
        if (updateToEhome) {
            DialogUtil.showErrorMsgWithClick(mainContent, "提示", "已安装有品能者，是否跳转到品能者？",
                "确定", false, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToEhome();
                    }
                });

        } else {
            DialogUtil.showChooseDialog(mainContent, "提示", "已安装有品能者，是否跳转到品能者？", "确定",
                "取消", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        jumpToEhome();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dismissListener != null) {
                            dismissListener.onDismiss(null);
                        }
                    }
                });
        }
    }

    /**
     * 跳转至品能者
     */
    public void jumpToEhome() {
        // Starts an explicit component in another package. It passes the stored login name and the
        // Base64Util-encoded stored password as the extras userName and pwd.
        ComponentName componentName = new ComponentName("com.pinnettech.EHome","com.galtevel.WelcomeActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        Bundle bundle = new Bundle();
        bundle.putString("userName", LocalData.getInstance().getLoginnamePinneng());
        bundle.putString("pwd", Base64Util.getBase64(LocalData.getInstance().getLoginPswPinneng()));
        intent.putExtras(bundle);
        mainContent.startActivity(intent);
    }

}
