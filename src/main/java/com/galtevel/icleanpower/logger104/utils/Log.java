/*
 * Each message goes to Android logcat and is also buffered as a timestamped, tab-separated line in
 * one shared static list. Once the list holds LOG_SIZE entries, or when flushLog is called, a copy
 * is taken and the list is cleared. A low-priority background thread then appends that copy,
 * preceded by a dashed header, to a per-minute text file under iCleanPower/Log on external
 * storage. The synchronized writeLog(String, String) and flushLog serialize access to the list and
 * to the shared date formatter, while each file write works on its own copy.
 */
package com.galtevel.icleanpower.logger104.utils;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.log.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Log {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * A SimpleDateFormat is not thread-safe; here it is only used inside the synchronized
     * writeLog, so calls to it are serialized.
     */
    private static SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT,
            Locale.getDefault());
    private static final String LOG_SEPARATE = "\t|\t";
    /**
     * 日志缓存大小
     */
    public static final int LOG_SIZE = 1024 * 1024 * 4;
    /**
     * The threshold counts buffered lines, not bytes, and writeLog and flushLog both change this
     * list while holding the class lock.
     */
    public static final ArrayList<String> logs = new ArrayList<String>(LOG_SIZE);
    /**
     * 调试--INFO 信息
     *
     * @param TAG
     * @param msg
     */
    public static void i(String TAG, String msg) {
        android.util.Log.i(TAG, msg);

        writeLog(TAG, msg);
    }

    /**
     * 调试--DEBUG 信息
     *
     * @param TAG
     * @param msg
     */
    public static void d(String TAG, String msg) {
        android.util.Log.d(TAG, msg);
        writeLog(TAG, msg);
    }

    /**
     * 调试--ERROR 信息
     *
     * @param TAG
     * @param msg
     */
    public static void e(String TAG, String msg) {
        android.util.Log.e(TAG, msg);
        writeLog(TAG, msg);
    }

    /**
     * 调试--ERROR 信息
     *
     * @param TAG
     * @param msg
     */
    public static void e(String TAG, String msg, Throwable throwable) {
        android.util.Log.e(TAG, msg, throwable);
        // Throwable.toString() gives only the class name and message, so the stack trace reaches
        // logcat but not the file.
        writeLog(TAG, msg + " error = " + throwable.toString());
    }

    public static synchronized void writeLog(String TAG, String msg) {
        // Once LOG_SIZE entries are buffered, this call copies the list, hands the copy to the
        // file writer and empties the list, instead of formatting msg.
        if (logs.size() >= LOG_SIZE) {
            // A copy is required because the background writer iterates its list after this method
            // returns and clears it when done.
            List<String> tmpLogs = arrayCopy(logs);
            Log.logs.clear();
            if (tmpLogs != null) {
                writeLog(tmpLogs);
            }
        } else {
            StringBuffer str = new StringBuffer();
            // DateFormat.format accepts a Number and treats it as epoch milliseconds.
            String time = format.format(System.currentTimeMillis());
            String logDateTime = String.format(Locale.ENGLISH, "%s", time);
            String logTag = String.format(Locale.ENGLISH, "%s", TAG);
            str.append(logDateTime);
            str.append(LOG_SEPARATE);
            str.append(logTag);
            str.append(LOG_SEPARATE);
            // A null or empty msg still produces a line, ending with the separator after the tag.
            if (msg != null && msg.length() > 0) {
                str.append(msg);
            }
            str.append("\n");

            Log.logs.add(str.toString());
        }
    }

    /**
     * Twelve dashes plus the current time, written once at the start of each batch in the file.
     */
    public static String getHeadStr() {
        return "------------" + Utils.getFormatTimeYYMMDDHHMMSS(System.currentTimeMillis())
                + "" ;
    }
    /**
     * 写日志到log日志
     *
     * @param logs
     */
    private static void writeLog(final List<String> logs) {
        Thread writeFileThread = new Thread(new Runnable() {

            @Override
            public void run() {
                StringBuffer sb = new StringBuffer();
                sb.append(getHeadStr());
                for (String log : logs) {
                    // Every entry already ends in "\n", so this adds a blank line between entries.
                    sb.append(log + "\n");
                }

                // Names have minute resolution, so batches flushed within the same minute are
                // appended to the same file.
                File filePath = createLogFile();
                // On Android, try-with-resources needs API level 19, so older devices take the
                // branch with manual closing.
                if (Build.VERSION.SDK_INT >= 19) {
                    try (
                            FileOutputStream oStream = new FileOutputStream(filePath, true);
                            PrintWriter printer = new PrintWriter(oStream);
                    ) {
                        printer.write(sb.toString());
                        printer.flush();
                    } catch (Exception e) {
                        L.e("crashHandle", "error", e);
                    }
                } else {
                    FileOutputStream fos = null;
                    PrintWriter printWriter = null;
                    try {
                        fos = new FileOutputStream(filePath, true);
                        printWriter = new PrintWriter(fos);
                        printWriter.write(sb.toString());
                        printWriter.flush();
                    } catch (Exception e) {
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
                // Empties this batch's private copy after it is written, never the shared buffer.
                logs.clear();
            }
        });
        // Minimum priority keeps disk writes from competing with the threads that are logging.
        writeFileThread.setPriority(Thread.MIN_PRIORITY);
        writeFileThread.start();
    }

    /**
     * 创建目录文件
     *
     * @return
     */
    private static File createDirFile() {
        // 获取SD卡状态
        String state = Environment.getExternalStorageState();
        // path stays empty unless external storage is mounted, and in that case null is returned.
        String path = "";
        // 判断SD卡是否准备好
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        if (!TextUtils.isEmpty(path)) {
            File filePath = new File(path + File.separator + "iCleanPower"
                    + File.separator + "Log");
            if (!filePath.exists()) {
                // If the directory cannot be created, null is returned.
                boolean mkdirs = filePath.mkdirs();
                if (!mkdirs) {
                    return null;
                }
            }
            return filePath;
        }
        return null;
    }

    /**
     * 创建日志文件名称
     *
     * @return
     */
    private static String createFileName() {
        String fileName;
        // The pattern yyyy_MM_dd_HH_mm plus "_sc.txt" gives one file name per minute of the local
        // clock.
        fileName = new SimpleDateFormat("yyyy_MM_dd_HH_mm",
                Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        fileName += "_"+"sc"+".txt";
        return fileName;
    }

    /**
     * 创建日志文件
     *
     * @return
     */
    private static File createLogFile() {
        File filePath = createDirFile();
        String fileName = createFileName();
        return new File(filePath, fileName);
    }

    /**
     * 将缓存的日志写入文件
     */
    public static synchronized void flushLog(){
        // Copy, then clear, then write, all under the class lock, so no line is added between the
        // copy and the clear.
        List<String> tmpLogs = arrayCopy(Log.logs);
        Log.logs.clear();
        if (tmpLogs != null) {
            writeLog(tmpLogs);
        }
    }

    public static List<String> arrayCopy(ArrayList<String> logs){
        // Strings are immutable, so copying the references gives the writer thread an independent
        // list.
        List<String> tmpLogs = new ArrayList<>(logs.size());
        for (String log : logs){
            tmpLogs.add(log);
        }
        return tmpLogs;
    }
}
