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

    private static final String KEY_ID = "id";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_KEY_ID = "keyId";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_MSG_TYPE = "msgType";
    private static final String KEY_SEND_TIME_OBJECT = "sendTime";
    private static final String KEY_SEND_TIME = "time";
    private static final String KEY_ISREAD = "isRead";

    public static final int WAIT_READ=0;
    public static final int HAS_READ=1;
    private int total;
    ServerRet mRetCode;
    private List<InforMationInfo> infoMationlist=new ArrayList<InforMationInfo>();



    //returns a infoMationlist of InforMationList
    public List<InforMationInfo> getinfoMationlist() {
        return infoMationlist;
    }

    public void setinfoMationlist(List<InforMationInfo> infoMationlist) {
        this.infoMationlist =  infoMationlist;
    }

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {
        if (null == jsonObject)
            return false;
        Log.e(TAG, "parseJson: InformationList:"+jsonObject );
        JSONReader jsonReader = new JSONReader(jsonObject);
        jsonObject=jsonReader.getJSONObject("pagedResult");
        JSONArray jsonArray=null;
        int length=0;
        try {
            jsonArray = jsonObject.getJSONArray("list");
            length = jsonArray.length();
        }catch (Exception e){
            Log.e(TAG, e.toString() );
        }
        total=jsonObject.getInt("total");
        for(int i = 0; i < length; i++) {
            InforMationInfo bean=new InforMationInfo();
            jsonObject = jsonArray.getJSONObject(i);
            JSONReader reader = new JSONReader(jsonObject);
            bean.setId(reader.getString(KEY_ID));
            bean.setKeyId(reader.getString(KEY_KEY_ID));
            bean.setUserId(reader.getLong(KEY_USER_ID));
            bean.setMsgType(reader.getString(KEY_MSG_TYPE));
            bean.setMessage(reader.getString(KEY_MESSAGE));
            bean.setReadflag(reader.getInt(KEY_ISREAD));
            JSONReader reader1=new JSONReader(reader.getJSONObject(KEY_SEND_TIME_OBJECT));
            bean.setSendTime(reader1.getLong(KEY_SEND_TIME));
            infoMationlist.add(bean);

        }
        return true;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        SecureRandom rand = new SecureRandom();
        InforMationInfo temp=new InforMationInfo ();
        InforMationInfo temp1=new InforMationInfo ();
        InforMationInfo temp2=new InforMationInfo ();

        temp.setId(String.valueOf((rand.nextInt() * 10000)));
        temp.setUserId(44444);
        temp.setKeyId("1");
        temp.setMessage("这里是demo1描述:巡检消息");
        temp.setMsgType("2");
        temp.setReadflag(InforMationList.WAIT_READ);
        temp.setSendTime(System.currentTimeMillis()-1000);
        infoMationlist.add(temp);

        temp1.setId(String.valueOf((rand.nextInt() * 10000)));
        temp1.setUserId(55555);
        temp1.setKeyId("1");
        temp1.setMessage("这里是demo2描述:缺陷消息");
        temp1.setMsgType("1");
        temp1.setReadflag(InforMationList.WAIT_READ);
        temp1.setSendTime(System.currentTimeMillis()-2000);
        infoMationlist.add(temp1);

        temp2.setId(String.valueOf((rand.nextInt() * 10000)));
        temp2.setUserId(666666);
        temp2.setKeyId("1");
        temp2.setMessage("这里是demo3描述:公告消息");
        temp2.setMsgType("3");
        temp2.setReadflag(InforMationList.WAIT_READ);
        temp2.setSendTime(System.currentTimeMillis()-3000);
        infoMationlist.add(temp2);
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
        return "infoMationList{" +
                "serverRet=" + mRetCode +
                ", list=" + infoMationlist.toString() +
                '}';
    }
}
