/*
 * Downloads an APK update in the background and reports progress and outcome by broadcasting one
 * reused Intent. onStartCommand reads the title, URL, force flag and target directory from the
 * start intent, then downloadApk hands the URL to NetRequest with a FileCallBack that writes title
 * + ".apk" into that directory. The callbacks post DOWNLOAD_COMPLETE or DOWNLOAD_FAIL to
 * updateHandler, which broadcasts the matching action and stops the service. onDestroy cancels the
 * request tagged with the URL and sets stopFlags. DownloadUpdateFile is a separate
 * HttpURLConnection loop that checks stopFlags between chunks and reports through the same
 * handler.
 */
package com.galtevel.icleanpower.view.update;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Call;

public class UpdateService extends Service {
    /**
     * A single Intent is reused for every broadcast, with the action overwritten each time, so
     * extras such as "progress" and "isCancel" stay on it for later broadcasts.
     */
    private Intent mIntent;
    /**
     * Reset in onStartCommand and set true in onDestroy; the thread loop reads it between chunks
     * to stop writing.
     */
    private boolean stopFlags = false;
    private boolean isForceUpdate;

    private File updateDir = null;
    private File apkFile = null;
    private String title;
    private String mDownloadUrl;

    /**
     * Last whole percent broadcast by the callback path; reset per download so the first change
     * away from 0 is sent.
     */
    private int lastProgress = 0;

    private static final String TAG = "UpdateService";
    private static final int DOWNLOAD_COMPLETE = 0;
    private static final int DOWNLOAD_FAIL = 1;

    /**
     * Timeouts in milliseconds: 20 s to connect, 60 s between reads.
     */
    private static final int CONNECT_TIMEOUT = 20 * 1000;
    private static final int READ_TIMEOUT = 60 * 1000;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        mIntent = new Intent();
        // From Android O, implicit broadcasts mostly do not reach manifest-declared receivers, so
        // the intent is made explicit by naming the receiver class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ComponentName componentName = new ComponentName(getApplicationContext(), "com.galtevel.icleanpower.view.update.UpdateManager$NewAppBroadcastReceiver");
            mIntent.setComponent(componentName);
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        NetRequest.getInstance().cancelTagRequest(mDownloadUrl);
        Message message = Message.obtain();
        // -1 matches no case, so the handler's default branch only calls stopSelf.
        message.what = -1;

        // Forced updates send no cancel broadcast.
        if (!isForceUpdate) {
            mIntent.setAction("com.iCleanPower.app.Cancel");
            sendBroadcast(mIntent);
        }
        updateHandler.sendMessage(message);
        stopFlags = true;
        super.onDestroy();
    }

    /**
     * Built without a Looper argument, so it binds to the thread creating the service, and both
     * download paths report back on that thread.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_COMPLETE:
                    mIntent.setAction("com.iCleanPower.app.DownloadComplete");
                    sendBroadcast(mIntent);
                    stopSelf();
                    break;
                case DOWNLOAD_FAIL:
                    mIntent.setAction("com.iCleanPower.app.DownloadFailed");
                    // Marks the failure as a cancel; the extra then stays on mIntent.
                    mIntent.putExtra("isCancel", true);
                    sendBroadcast(mIntent);
                    stopSelf();
                    break;
                default:
                    stopSelf();
                    break;
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent there is nothing to download; a blank Intent goes to the superclass and
        // its result is returned.
        if (null == intent) {
            return super.onStartCommand(new Intent(), Service.START_REDELIVER_INTENT, startId);
        }
        stopFlags = false;
        title = intent.getStringExtra("title");
        mDownloadUrl = intent.getStringExtra("downloadUrl");
        isForceUpdate = intent.getBooleanExtra("isForceUpdate", false);
        // The "updateDir" extra is required, because File(String) throws NullPointerException on
        // null.
        updateDir = new File(intent.getStringExtra("updateDir"));
        // Without a URL the service stops itself and asks not to be restarted.
        if (null == mDownloadUrl) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // For example, title "v2" gives v2.apk inside updateDir.
        apkFile = new File(updateDir, title + ".apk");
        downloadApk();

        return super.onStartCommand(intent, START_REDELIVER_INTENT, startId);
    }

    public void downloadApk() {
        lastProgress = 0;
        NetRequest.getInstance().downFile(mDownloadUrl, new FileCallBack(updateDir.getAbsolutePath(), title + ".apk") {
            @Override
            public void onError(Call call, Exception e, int id) {
                Message message = Message.obtain();
                message.what = DOWNLOAD_FAIL;
                updateHandler.sendMessage(message);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // The fraction (0 to 1) is scaled and truncated: 0.374 gives 37. A broadcast goes
                // out only when the whole percent changes, which limits them to about one hundred.
                if (progress > 0) {
                    if (lastProgress != (int) (progress * 100)) {
                        lastProgress = (int) (progress * 100);
                        mIntent.putExtra("progress", lastProgress);
                        if (!isForceUpdate) {
                            mIntent.setAction("com.iCleanPower.app.Downloading");
                        } else {
                            mIntent.setAction("com.iCleanPower.app.ForceUpdating");
                        }
                        sendBroadcast(mIntent);
                    }
                }
            }

            @Override
            public void onResponse(File file, int id) {
                Message message = Message.obtain();
                message.what = DOWNLOAD_COMPLETE;
                updateHandler.sendMessage(message);
            }
        });
    }


    public class DownloadUpdateFile extends Thread {
        @Override
        public void run() {
            Message message = Message.obtain();
            // Stays DOWNLOAD_FAIL unless the loop completes with data or is cancelled.
            message.what = DOWNLOAD_FAIL;
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(mDownloadUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(CONNECT_TIMEOUT);
                conn.setReadTimeout(READ_TIMEOUT);
                conn.connect();
                int respondeCode = conn.getResponseCode();
                int totalLength = 0;
                long downloadLength = 0;
                // Any response other than 200 skips the download and keeps the failure result.
                if (respondeCode == 200) {
                    // The length is -1 when the server does not send it; progress then stays 0 and
                    // no progress broadcasts go out.
                    totalLength = conn.getContentLength();
                    is = conn.getInputStream();
                    fos = new FileOutputStream(apkFile);
                    // A 1 MiB buffer; each read may fill less of it.
                    byte[] buffer = new byte[1024 * 1024];
                    int len;
                    int lastProgress = 0;
                    int progress = 0;
                    while ((len = is.read(buffer)) != -1) {
                        if (!stopFlags) {
                            fos.write(buffer, 0, len);
                            downloadLength += len;
                            // The long multiply avoids int overflow: 3 MiB of 12 MiB gives 25.
                            if (totalLength > 0) progress = (int) (100 * downloadLength / totalLength);
                            //进度变化时才发送广播
                            if (progress > 0 && lastProgress != progress) {
                                if (!isForceUpdate) {
                                    mIntent.setAction("com.iCleanPower.app.Downloading");
                                    mIntent.putExtra("progress", progress);
                                    sendBroadcast(mIntent);
                                } else {
                                    mIntent.setAction("com.iCleanPower.app.ForceUpdating");
                                    mIntent.putExtra("progress", progress);
                                    sendBroadcast(mIntent);
                                }
                                lastProgress = progress;
                            }
                        } else {
                            // A cancel posts -1 so the handler just stops; non-forced updates also
                            // broadcast the cancel.
                            message.what = -1;
                            if (!isForceUpdate) {
                                mIntent.setAction("com.iCleanPower.app.Cancel");
                                sendBroadcast(mIntent);
                            }
                            break;
                        }
                    }
                    fos.flush();
                    //有数据写入且未取消时才视为下载完成
                    if (downloadLength > 0 && !stopFlags) message.what = DOWNLOAD_COMPLETE;
                }
            } catch (MalformedURLException e) {
                message.what = DOWNLOAD_FAIL;
                Log.e(TAG, "MalformedURLException", e);
            } catch (IOException e) {
                message.what = DOWNLOAD_FAIL;
                Log.e(TAG, "IOException", e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.e(TAG, "IOException", e);
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Log.e(TAG, "IOException", e);
                    }
                }
                // Sent in finally, so the handler hears the result and stops the service after
                // success, failure, cancel or any exception.
                updateHandler.sendMessage(message);
            }
        }
    }
}
