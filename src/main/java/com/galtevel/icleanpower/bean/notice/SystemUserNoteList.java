/*
 * Holds one page of system user notes with its total, page number and page size, built either from
 * a server JSON reply or from fifty generated demo notes. parseJson reads the paging numbers and
 * the "list" array directly from the object it is given, builds a fresh SystemUserNoteInfo for
 * each element, and logs the result through toString. fillSimulationData also replaces the list
 * rather than adding to it. The server return code is only stored by setServerRet and read back
 * with getRetCode.
 */
package com.galtevel.icleanpower.bean.notice;

import android.util.Log;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemUserNoteList extends BaseEntity {

    private static final String TAG = "SystemUserNoteList";

    private static final String KEY_CONTENT = "content";
    private static final String KEY_ID = "id";
    private static final String KEY_INTRODUCE_ID = "introduceId";
    private static final String KEY_READ_TIME = "readTime";
    private static final String KEY_RECEIVED_TIME = "receivedTime";
    private static final String KEY_STATUS = "status";
    private static final String KEY_TOPIC = "topic";
    private static final String KEY_TOTAL = "total";
    private static final String KEY_PAGE_NO = "pageNo";
    private static final String KEY_PAGE_SIZE = "pageSize";
    private static final String KEY_LIST = "list";

    ServerRet mRetCode;
    /**
     * All three stay 0 until parseJson or fillSimulationData runs.
     */
    int total, pageNo, pageSize;
    /**
     * Null until parseJson or fillSimulationData assigns it, so toString and
     * getSystemUserNoteInfoList rely on one of those having run first.
     */
    List<SystemUserNoteInfo> systemUserNoteInfoList;

    @Override
    public boolean parseJson(JSONObject jsonResult) throws Exception {
        if (null == jsonResult)
            return false;
        JSONReader jsonreader = new JSONReader(jsonResult);
        total = jsonreader.getInt(KEY_TOTAL);
        pageNo = jsonreader.getInt(KEY_PAGE_NO);
        pageSize = jsonreader.getInt(KEY_PAGE_SIZE);
        JSONArray jsonArray = jsonreader.getJSONArray(KEY_LIST);

        // A new list is made on each call, so a second parse replaces the earlier notes instead of
        // appending to them.
        systemUserNoteInfoList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            SystemUserNoteInfo systemUserNoteInfo = new SystemUserNoteInfo();
            JSONReader reader = new JSONReader(jsonArray.getJSONObject(i));
            systemUserNoteInfo.setId(reader.getLong(KEY_ID));
            systemUserNoteInfo.setContent(reader.getString(KEY_CONTENT));
            systemUserNoteInfo.setIntroduceId(reader.getString(KEY_INTRODUCE_ID));
            systemUserNoteInfo.setReadTime(reader.getLong(KEY_READ_TIME));
            systemUserNoteInfo.setReceivedTime(reader.getLong(KEY_RECEIVED_TIME));
            // status is read as a boolean; the demo data sets it to false for every note.
            systemUserNoteInfo.setStatus(reader.getBoolean(KEY_STATUS));
            systemUserNoteInfo.setTopic(reader.getString(KEY_TOPIC));
            systemUserNoteInfoList.add(systemUserNoteInfo);
        }
        // Logs the whole page, including every note, at info level.
        Log.i(TAG, toString());
        return true;
    }

    @Override
    public boolean fillSimulationData(Object data) {
        SecureRandom rand = new SecureRandom();
        total = 50;
        pageNo = 1;
        pageSize = 50;
        systemUserNoteInfoList = new ArrayList<>();
        // Worked example for i = 2: content and topic begin with "2", introduceId is "26666",
        // readTime is 1487138770 and receivedTime is 1487138010.
        for (int i = 0; i < 50; i++) {
            SystemUserNoteInfo info = new SystemUserNoteInfo();
            // i is 0 on the first pass, so the first demo id is always 0 whatever the random
            // value.
            info.setId(rand.nextLong() * i * 100);
            info.setContent(i + "号发电站今日发电突破历史最高");
            info.setIntroduceId(i + "6666");
            info.setReadTime(i * 10 + 1487138750);
            info.setReceivedTime(i * 5 + 1487138000);
            info.setStatus(false);
            info.setTopic(i + "号红头文件");
            systemUserNoteInfoList.add(info);
        }
        return true;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        mRetCode = serverRet;
    }

    public int getTotal() {
        return total;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<SystemUserNoteInfo> getSystemUserNoteInfoList() {
        return systemUserNoteInfoList;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    @Override
    public String toString() {
        return "SystemUserNoteList{" +
                "total=" + total +
                ", pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", systemUserNoteInfoList=" + systemUserNoteInfoList.toString() +
                ", mRetCode=" + mRetCode +
                '}';
    }

    /**
     * Exposes the log tag that parseJson writes under.
     */
    public static String getTAG() {
        return TAG;
    }
}
