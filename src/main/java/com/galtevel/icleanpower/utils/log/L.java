/*
 * Buffers formatted log lines in memory and writes them to iCleanPowerLog.txt under external
 * storage in batches. Each level method prints to logcat and then calls writeBuffer, which formats
 * a tab-separated row and adds it to a shared StringRingBuffer. Once the valid count reaches
 * BUFFER_SIZE, or after an error logged with a throwable, flushBuffer appends a timestamped header
 * plus every buffered row to the file. Before each write, a file of 4 MiB or more is renamed with
 * a time prefix, and every other file in the folder is deleted. The buffer is reset only after a
 * successful write.
 */
package com.galtevel.icleanpower.utils.log;

import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.galtevel.icleanpower.utils.log.ringbuffer.StringRingBuffer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具
 */
@SuppressWarnings("WeakerAccess")
public class L {
    // ////////以下参数可配置//////////////////////////////////////////
    public static final String LOG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "iCleanPower" + File.separator + "Log";

    // /////////////////////////////////////////////////////////////////


    // ///////以下常量不可配置///////////////////////////////////////////
    public static final String INFO = "INFO";
    public static final String VERBOSE = "VERBOSE";
    public static final String DEBUG = "DEBUG";
    public static final String WARN = "WARN";
    public static final String ERROR = "ERROR";
    public static final String ASSERT = "ASSERT";

    /**
     * Holds pending rows between flushes; created in the static block with room for BUFFER_SIZE
     * entries.
     */
    private static final StringRingBuffer CIRCULAR_BUFFER;
    public static final String LOG_FILE_NAME = "iCleanPowerLog.txt";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String LOG_SEPARATE = "\t|\t";
    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes; processLogFiles rotates the file once its length reaches
     * this.
     */
    public static final int LOG_FILE_MAX_SIZE = 4 * 1024 * 1024;
    public static final int BUFFER_SIZE = 2000;

    public static final boolean isDebug = true;
    // /////////////////////////////////////////////////////////////////

    static {
        CIRCULAR_BUFFER = new StringRingBuffer(BUFFER_SIZE);
    }

    private L() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Copies element by element into a new array, so changes to the result don't touch the array
     * from getBuffer; the strings themselves are shared.
     */
    public static String[] getLogBufferCopy() {
        String[] temp = CIRCULAR_BUFFER.getBuffer();
        String[] copy = new String[temp.length];
        for (int i = 0, size = copy.length; i < size; i++) {
            copy[i] = temp[i];
        }
        return copy;
    }

    /**
     * "TAG" is padded to 30 characters, like the tags in writeBuffer rows, so that column lines
     * up; the row count is read before the rows are written.
     */
    private static String generateSectionHeader() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        StringBuffer header = new StringBuffer();
        header.append("\n").append("=======================").append(simpleDateFormat.format(System.currentTimeMillis())).append(" \t").append("日志数量：" + CIRCULAR_BUFFER.getValidElementSize()).append("=======================\n").append(String.format(Locale.ENGLISH, "%-5s", "Level")).append(LOG_SEPARATE).append(String.format(Locale.ENGLISH, "%-13s", "timestamp")).append(LOG_SEPARATE).append(String.format(Locale.ENGLISH, "%-5s", "PID")).append(LOG_SEPARATE).append(String.format(Locale.ENGLISH, "%-5s", "TID")).append(LOG_SEPARATE).append(String.format(Locale.ENGLISH, "%-30s", "TAG")).append(LOG_SEPARATE).append("TEXT").append("\n");

        return header.toString();
    }

    /**
     * 清理日志文件
     * @return boolean
     */
    private static boolean processLogFiles() {
        File logDir = new File(LOG_PATH);

        File logFile = new File(LOG_PATH + File.separator + LOG_FILE_NAME);
        // A missing file has length 0, so it passes here and is later created by the appending
        // FileWriter.
        if (logFile.length() < LOG_FILE_MAX_SIZE) {
            //文件没超过最大值就不处理
            return true;
        }

        // Every other file in the folder is removed, including older rotated logs and any crash
        // files CrashLog writes to the same iCleanPower/Log path.
        for (String fileName : logDir.list()) {
            if (!fileName.equals(LOG_FILE_NAME)) {
                File delFile = new File(logDir, fileName);
                if (delFile.delete()) {
                    Log.i("Log", "delete success " + fileName);
                } else {
                    Log.i("Log", "delete failed " + fileName);
                }
            }
        }

        //重命名
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss_", Locale.getDefault());
        String date = simpleDateFormat.format(new Date());
        // The old file becomes yyyyMMddHHmmss_iCleanPowerLog.txt; if the rename fails, false makes
        // writeTofile skip writing, so the rows stay buffered.
        return logFile.renameTo(new File(LOG_PATH, date + LOG_FILE_NAME));
    }

    private static boolean writeTofile() {
        if (!processLogFiles()) {
            return false;
        }
        String[] recordString;
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        String headerString = generateSectionHeader();
        File logFile = new File(LOG_PATH + File.separator + LOG_FILE_NAME);
        // a failure while closing the files counts as a failed write
        boolean closed = true;

        try {
            //“true”表示续写文件
            fileWriter = new FileWriter(logFile, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            // The header and all rows go through one BufferedWriter and are flushed once; an
            // IOException returns false so flushBuffer keeps the buffer.
            recordString = CIRCULAR_BUFFER.getBuffer();
            bufferedWriter.write(headerString);
            for (String record : recordString) {
                bufferedWriter.write(record);
            }
            bufferedWriter.flush();

        } catch (IOException e) {
            Log.e("Log", "write log file to disk fail.");
            return false;
        } finally {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
                if (fileWriter != null) {
                    fileWriter.close();
                }
            } catch (Exception e) {
                Log.e("Log", "close log file error.");
                closed = false;
            }
        }
        return closed;
    }

    /**
     * Does nothing when no rows are valid; otherwise creates LOG_PATH if missing, and resets only
     * after writeTofile succeeds, so a failed write is retried with the same rows on the next
     * flush.
     */
    public synchronized static void flushBuffer() {
        if (CIRCULAR_BUFFER.getValidElementSize() <= 0) {
            return;
        }

        boolean isCreateSuccess = true;

        File logDir = new File(LOG_PATH);
        if (!logDir.exists()) {
            isCreateSuccess = logDir.mkdirs();
        }

        if (logDir.exists() && isCreateSuccess) {
            if (writeTofile()) {
                CIRCULAR_BUFFER.reset();
            }
        }
    }

    /**
     * Callers print to logcat before this check, so with storage unmounted rows reach logcat but
     * neither the buffer nor the file.
     */
    private synchronized static void writeBuffer(String priority, String tag, String msg) {
        //内存卡未挂载不打印
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        StringBuffer logString = new StringBuffer();
        // A row is priority, epoch milliseconds, PID, TID, tag padded to at least 30 characters
        // and message, joined by LOG_SEPARATE and ending in a newline.
        logString.append(priority).append(LOG_SEPARATE).append(System.currentTimeMillis()).append(LOG_SEPARATE).append(Process.myPid()).append(LOG_SEPARATE).append(Process.myTid()).append(LOG_SEPARATE).append(String.format(Locale.ENGLISH, "%-30s", tag)).append(LOG_SEPARATE).append(msg).append("\n");

        CIRCULAR_BUFFER.add(logString.toString());
        // flushBuffer takes the same class lock already held here, so the nested call proceeds.
        if (CIRCULAR_BUFFER.getValidElementSize() >= BUFFER_SIZE) {
            flushBuffer();
        }
    }

    /**
     * Returns "" for null, so the throwable overloads then add only a line break after the
     * message.
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        writeBuffer(DEBUG, tag, msg);
    }


    public static void e(String tag, String msg) {
        Log.e(tag, msg);

        writeBuffer(ERROR, tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);

        writeBuffer(ERROR, tag, (msg + "\n" + getStackTraceString(tr)));
        // Errors with a throwable reach disk at once instead of waiting for the buffer to fill.
        flushBuffer();
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);

        writeBuffer(INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);

        writeBuffer(WARN, tag, msg);
    }

    /**
     * Logcat gets only the message here; the stack trace goes only into the buffered row.
     */
    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg);
        writeBuffer(WARN, tag, (msg + "\n" + getStackTraceString(tr)));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
        writeBuffer(VERBOSE, tag, msg);
    }
}
