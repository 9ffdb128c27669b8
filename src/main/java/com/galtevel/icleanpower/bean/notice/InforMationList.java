/*
 * Parses a paged message list from a server JSON reply into InforMationInfo beans, or fills it
 * with three demo messages instead. parseJson goes into the "pagedResult" object, records its
 * "total", and turns each element of its "list" array into a bean. Each bean's send time comes
 * from the "time" field of a nested "sendTime" object. parseJson and fillSimulationData both
 * append to the same infoMationlist, which starts empty, so repeated calls on one instance
 * accumulate entries. The server return code is only stored by setServerRet and handed back by
 * getRetCode.
 */
package com.galtevel.icleanpower.bean.notice;

import android.util.Log;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.net.JSONReader;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InforMationList extends BaseEntity{
    private static final String TAG = "InforMationList";

    /**
     * JSON keys for one element of the "list" array. KEY_SEND_TIME names the field inside the
     * object found under KEY_SEND_TIME_OBJECT, as in {"sendTime":{"time":...}}.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_KEY_ID = "keyId";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_MSG_TYPE = "msgType";
    private static final String KEY_SEND_TIME_OBJECT = "sendTime";
    private static final String KEY_SEND_TIME = "time";
    private static final String KEY_ISREAD = "isRead";

    /**
     * Read-flag values passed to setReadflag; the demo data marks every entry WAIT_READ.
     */
    public static final int WAIT_READ=0;
    public static final int HAS_READ=1;
    /**
     * Taken as-is from "total"; parseJson does not compare it with the number of entries it adds
     * to the list.
     */
    private int total;
    ServerRet mRetCode;
    private List<InforMationInfo> infoMationlist=new ArrayList<InforMationInfo>();



    //returns a infoMationlist of InforMationList
    public List<InforMationInfo> getinfoMationlist() {
        return infoMationlist;
    }

    public void setinfoMationlist(List<InforMationInfo> infoMationlist) {
        // Replaces the list by reference, so later parseJson or fillSimulationData calls add into
        // the list the caller passed in.
        this.infoMationlist =  infoMationlist;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (null == jsonObject)
            return false;
        Log.e(TAG, "parseJson: InformationList:"+jsonObject );
        JSONReader jsonReader = new JSONReader(jsonObject);
        // Every later read, "total" included, comes from this inner object rather than the
        // top-level reply.
        jsonObject=jsonReader.getJSONObject("pagedResult");
        JSONArray jsonArray=null;
        int length=0;
        // A missing or non-array "list" is only logged. In that case jsonArray stays null and
        // length stays 0, so the loop below adds nothing.
        try {
            jsonArray = jsonObject.getJSONArray("list");
            length = jsonArray.length();
        }catch (Exception e){
            Log.e(TAG, e.toString() );
        }
        // Read with org.json getInt, so a missing or non-numeric "total" throws out of parseJson
        // instead of defaulting.
        total=jsonObject.getInt("total");
        for(int i = 0; i < length; i++) {
            InforMationInfo bean=new InforMationInfo();
            // jsonObject is reused for the current element, so after the first pass it no longer
            // refers to "pagedResult".
            jsonObject = jsonArray.getJSONObject(i);
            JSONReader reader = new JSONReader(jsonObject);
            bean.setId(reader.getString(KEY_ID));
            bean.setKeyId(reader.getString(KEY_KEY_ID));
            bean.setUserId(reader.getLong(KEY_USER_ID));
            bean.setMsgType(reader.getString(KEY_MSG_TYPE));
            bean.setMessage(reader.getString(KEY_MESSAGE));
            bean.setReadflag(reader.getInt(KEY_ISREAD));
            // The send time sits one level down, so a second reader wraps the nested "sendTime"
            // object.
            JSONReader reader1=new JSONReader(reader.getJSONObject(KEY_SEND_TIME_OBJECT));
            bean.setSendTime(reader1.getLong(KEY_SEND_TIME));
            infoMationlist.add(bean);

        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        SecureRandom rand = new SecureRandom();
        InforMationInfo patrolDemo=new InforMationInfo ();
        InforMationInfo defectDemo=new InforMationInfo ();
        InforMationInfo noticeDemo=new InforMationInfo ();

        // The three demo entries share keyId "1" and carry msgType "2", "1" and "3", matching
        // their patrol, defect and notice texts. Each id is a random int times 10000, turned into
        // a string.
        patrolDemo.setId(String.valueOf((rand.nextInt() * 10000)));
        patrolDemo.setUserId(44444);
        patrolDemo.setKeyId("1");
        patrolDemo.setMessage("这里是demo1描述:巡检消息");
        patrolDemo.setMsgType("2");
        patrolDemo.setReadflag(InforMationList.WAIT_READ);
        // Send times step back 1, 2 and 3 seconds from now, so the patrol entry is newest and the
        // notice entry oldest.
        patrolDemo.setSendTime(System.currentTimeMillis()-1000);
        infoMationlist.add(patrolDemo);

        defectDemo.setId(String.valueOf((rand.nextInt() * 10000)));
        defectDemo.setUserId(55555);
        defectDemo.setKeyId("1");
        defectDemo.setMessage("这里是demo2描述:缺陷消息");
        defectDemo.setMsgType("1");
        defectDemo.setReadflag(InforMationList.WAIT_READ);
        defectDemo.setSendTime(System.currentTimeMillis()-2000);
        infoMationlist.add(defectDemo);

        noticeDemo.setId(String.valueOf((rand.nextInt() * 10000)));
        noticeDemo.setUserId(666666);
        noticeDemo.setKeyId("1");
        noticeDemo.setMessage("这里是demo3描述:公告消息");
        noticeDemo.setMsgType("3");
        noticeDemo.setReadflag(InforMationList.WAIT_READ);
        noticeDemo.setSendTime(System.currentTimeMillis()-3000);
        infoMationlist.add(noticeDemo);
        return true;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {
        this.mRetCode = serverRet;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    @Override
    public String toString() {
        // total is not included in this text.
        return "infoMationList{" +
                "serverRet=" + mRetCode +
                ", list=" + infoMationlist.toString() +
                '}';
    }
}
