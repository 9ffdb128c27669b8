/*
 * Builds an array of SecondDeviceInfo from a server reply and exposes it through
 * getSecondDeviceInfos. parseJson reads the array under subDevList and copies each element's
 * fields into a fresh SecondDeviceInfo through its setters. fillSimulationData instead fills ten
 * entries with random values. Either call replaces the whole array, and until one of them runs the
 * getter returns null.
 */
package com.galtevel.icleanpower.bean.pnlogger;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 子设备响应数据
 */

public class SecondDeviceInfoList extends BaseEntity implements Serializable {
    /**
     * JSON key of the array that holds one object per sub-device.
     */
    public static final String KEY_ASSETS_LIST = "subDevList";

    private SecondDeviceInfo[] secondDeviceInfos;

    @Override
    public boolean parseJson(JSONObject result) throws Exception {
        // A null reply returns false and leaves any earlier array in place.
        if (result == null) {
            return false;
        }
        // JSONReader wraps the reply, and the array's length fixes the result size, so an empty
        // array yields a zero-length result and true.
        JSONArray jsonAssetsInfos = new JSONReader(result).getJSONArray(KEY_ASSETS_LIST);
        int assetsCount = jsonAssetsInfos.length();
        secondDeviceInfos = new SecondDeviceInfo[assetsCount];

        for (int i = 0; i < assetsCount; i++) {
            secondDeviceInfos[i] = new SecondDeviceInfo();
            // getJSONObject throws if an element is not a JSON object, and the exception leaves
            // parseJson through its throws clause with secondDeviceInfos already replaced by a
            // partly filled array.
            JSONReader assetInfoReader = new JSONReader(jsonAssetsInfos.getJSONObject(i));
            // Each JSON key has the same name as the field its setter fills.
            secondDeviceInfos[i].setId(assetInfoReader.getLong("id"));
            secondDeviceInfos[i].setParentId(assetInfoReader.getLong("parentId"));
            secondDeviceInfos[i].setStationCode(assetInfoReader.getString("stationCode"));
            secondDeviceInfos[i].setAreaId(assetInfoReader.getLong("areaId"));
            secondDeviceInfos[i].setMatrixId(assetInfoReader.getLong("matrixId"));
            secondDeviceInfos[i].setDevTypeId(assetInfoReader.getInt("devTypeId"));
            secondDeviceInfos[i].setBusiName(assetInfoReader.getString("busiName"));
            secondDeviceInfos[i].setBusiCode(assetInfoReader.getString("busiCode"));
            secondDeviceInfos[i].setHostAddress(assetInfoReader.getString("hostAddress"));
            secondDeviceInfos[i].setEsnCode(assetInfoReader.getString("esnCode"));
            secondDeviceInfos[i].setPortNumber(assetInfoReader.getInt("portNumber"));
            secondDeviceInfos[i].setParentEsnCode(assetInfoReader.getString("parentEsnCode"));
            secondDeviceInfos[i].setModelVersionCode(assetInfoReader.getString("modelVersionCode"));
            secondDeviceInfos[i].setPowerCode(assetInfoReader.getString("powerCode"));
            secondDeviceInfos[i].setProtocolAddr(assetInfoReader.getInt("protocolAddr"));
            secondDeviceInfos[i].setLongitude(assetInfoReader.getDouble("longitude"));
            secondDeviceInfos[i].setLatitude(assetInfoReader.getDouble("latitude"));
            secondDeviceInfos[i].setPn(assetInfoReader.getString("pn"));
            secondDeviceInfos[i].setAssemblyType(assetInfoReader.getString("assemblyType"));
            secondDeviceInfos[i].setInterval(assetInfoReader.getString("interval"));
        }

        return true;
    }

    /**
     * The server return is not kept, because the body is empty.
     */
    @Override
    public void setServerRet(ServerRet serverRet) {

    }

    /**
     * The argument is ignored. SecureRandom supplies every value: ids and other numbers can be any
     * long or int, including negatives, coordinates fall in [0, 1) from nextDouble, and each
     * string is its field name plus a random int, such as busiName-42 or pn17.
     */
    @Override
    public boolean fillSimulationData(Object o) {
        Random random = new SecureRandom();
        secondDeviceInfos = new SecondDeviceInfo[10];
        for (int i = 0; i < 10; i++) {
            secondDeviceInfos[i] = new SecondDeviceInfo();
            secondDeviceInfos[i].setId(random.nextLong());
            secondDeviceInfos[i].setParentId(random.nextLong());
            secondDeviceInfos[i].setStationCode("stationCode" + random.nextInt());
            secondDeviceInfos[i].setAreaId(random.nextLong());
            secondDeviceInfos[i].setMatrixId(random.nextLong());
            secondDeviceInfos[i].setDevTypeId(random.nextInt());
            secondDeviceInfos[i].setBusiName("busiName" + random.nextInt());
            secondDeviceInfos[i].setBusiCode("busiCode" + random.nextInt());
            secondDeviceInfos[i].setHostAddress("hostAddress" + random.nextInt());
            secondDeviceInfos[i].setEsnCode("esnCode" + random.nextInt());
            secondDeviceInfos[i].setPortNumber(random.nextInt());
            secondDeviceInfos[i].setParentEsnCode("parentEsnCode" + random.nextInt());
            secondDeviceInfos[i].setModelVersionCode("modelVersionCode" + random.nextInt());
            secondDeviceInfos[i].setPowerCode("powerCode" + random.nextInt());
            secondDeviceInfos[i].setProtocolAddr(random.nextInt());
            secondDeviceInfos[i].setLongitude(random.nextDouble());
            secondDeviceInfos[i].setLatitude(random.nextDouble());
            secondDeviceInfos[i].setPn("pn" + random.nextInt());
            secondDeviceInfos[i].setAssemblyType("assemblyType" + random.nextInt());
            secondDeviceInfos[i].setInterval("interval" + random.nextInt());
        }

        return true;
    }

    /**
     * Returns the internal array itself, so changes the caller makes to it show in this object.
     */
    public SecondDeviceInfo[] getSecondDeviceInfos() {
        return secondDeviceInfos;
    }

    /**
     * Arrays.toString prints null when no array has been built yet, and otherwise lists each
     * entry's own toString.
     */
    @Override
    public String toString() {
        return "SecondDeviceInfoList{" +
                "secondDeviceInfos=" + Arrays.toString(secondDeviceInfos) +
                '}';
    }
}
