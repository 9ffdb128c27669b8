/*
 * Records uncaught exceptions by chaining onto the process-wide default handler. init installs
 * this object as that handler and keeps the previous one. When any thread throws,
 * uncaughtException flushes buffered logs, writes the throwable's stack trace to a new file named
 * after the current time, asks the application to exit, and then passes the exception to the saved
 * handler. The crash folder is looked up on the first crash and cached in dir.
 */
package com.galtevel.icleanpower.utils.log;

import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class CrashLog implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashLog";

    //文件夹
    private File dir;

    /**
     * Handler that was in place when init ran; it may be null, in which case handling ends after
     * the file is written.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * Must run before any crash can be captured; whatever handler is installed at that moment
     * becomes the fallback.
     */
    public void init() {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Buffered logs are flushed and the trace is written before the app is told to exit, so
        // pending log lines are not lost with the process.
        Log.flushLog();
        handleException(e);
        MyApplication.getApplication().exit();

        // Chaining lets the previously installed handler still run once the trace file exists.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }

    private void handleException(final Throwable ex) {
        //抓取问题输出控制台
        LogUtils.e(ex);

        // createDirFile returns null when external storage isn't mounted or the folder can't be
        // made, so dir stays null and the lookup is tried again on the next crash.
        if (dir == null) {
            dir = createDirFile();
        }
        final String fileName = createFileName();
        File crashFile = new File(dir, fileName);
        if (!crashFile.exists()) {
            try {
                // If createNewFile reports false the method returns without writing; an
                // IOException is only logged, and writing still goes ahead.
                if (!crashFile.createNewFile()) {
                    return;
                }
            } catch (IOException e) {
                android.util.Log.e(TAG, "handleException: ", e);
            }
        }
        final File finalCrashFile = crashFile;
        // The trace is written on the calling thread, so the file is complete before the process
        // is ended.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //创建文件，将捕获的错误信息写入文件
                FileOutputStream fos = null;
                PrintWriter printWriter = null;
                try {
                    // FileOutputStream truncates an existing file, so a crash whose time formats
                    // to the same name replaces the earlier trace.
                    fos = new FileOutputStream(finalCrashFile);
                    printWriter = new PrintWriter(fos);
                    ex.printStackTrace(printWriter);
                    printWriter.flush();
                } catch (Exception e) {
                    // Failures here go through L, whose throwable overload also flushes its buffer
                    // straight to disk.
                    L.e("crashHandle", "error", e);
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            L.e("iCleanPower", "close file error");
                        }
                    }
                    if (printWriter != null) {
                        try {
                            printWriter.close();
                        } catch (Exception e) {
                            L.e("iCleanPower", "close file error");
                        }
                    }
                }
            }
        }).run();
    }

    /**
     * 创建文系统件夹
     */
    private File createDirFile() {
        // Returns external storage plus iCleanPower/Log, creating it if needed, or null when
        // storage isn't mounted or mkdirs fails; L writes its rolling log to this same folder.
        String path = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        File logDir = null;
        if (!TextUtils.isEmpty(path)) {
            String strDir = path + File.separator + "iCleanPower" + File.separator + "Log";
            logDir = new File(strDir);
            if (!logDir.exists()) {
                boolean res = logDir.mkdirs();
                if (!res) {
                    return null;
                }
            }
        }

        return logDir;
    }

    private String createFileName() {
        // The name is built from the current time, e.g. a timestamp followed by "_crash.txt".
        return Utils.getFormatTimeNoDivede(System.currentTimeMillis()) + "_crash.txt";
    }
}
