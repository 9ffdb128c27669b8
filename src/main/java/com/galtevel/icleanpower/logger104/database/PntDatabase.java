/*
 * Wraps a single PntDatabaseHelper in a process-wide singleton and converts between app beans and
 * the helper's row items. Sign point info, device info and per-device line-device lists are stored
 * and read through it. Some methods catch and log any exception and return partial or empty
 * results. The rest let helper exceptions reach the caller.
 */
package com.galtevel.icleanpower.logger104.database;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.bean.pnlogger.SignPointInfo;
import com.galtevel.icleanpower.logger104.bean.DeviceInfo;
import com.galtevel.icleanpower.logger104.bean.SecondLineDevice;
import com.galtevel.icleanpower.logger104.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class PntDatabase {
    private static final String TAG="PntDatabase";
    private static final String EXCEPTION = "Exception";

    private PntDatabaseHelper pntDatabaseHelper;

    /**
     * The holder class defers construction until getInstance is first called. JVM class
     * initialization then makes that creation happen once, even across threads.
     */
    private static class Holder {
        public static final PntDatabase INSTANCE = new PntDatabase();
    }

    public static PntDatabase getInstance() {
        return PntDatabase.Holder.INSTANCE;
    }

    /**
     * The helper is built from MyApplication's context, so that context must be available by the
     * first getInstance call.
     */
    private PntDatabase() {
        pntDatabaseHelper = new PntDatabaseHelper(MyApplication.getContext());
    }

    /**
     * Any failure, including a null argument, is logged and swallowed, so callers cannot tell
     * whether the row was written.
     */
    public void addSignPointInfo(SignPointInfo signPointInfo) {
        try {
            pntDatabaseHelper.insertSignPointInfoItem(new SignPointInfoItem(signPointInfo.getId(),signPointInfo.getVenderName(),signPointInfo.getModelCode(),signPointInfo.getModelVersion(),signPointInfo.getCode(),signPointInfo.getDevTypeId(),signPointInfo.getProtocolCode()));
        } catch (Exception e) {
            Log.e(TAG, EXCEPTION, e);
        }
    }

    /**
     * Unlike the single-item overload, this has no try block, so a null list or element, or a
     * helper failure, throws to the caller. All rows are converted first and handed to the helper
     * in one call.
     */
    public void addSignPointInfo(List<SignPointInfo> list) {
        List<SignPointInfoItem> items = new ArrayList<>();
        for(SignPointInfo signPointInfo:list) {
            items.add(new SignPointInfoItem(signPointInfo.getId(),signPointInfo.getVenderName(),signPointInfo.getModelCode(),signPointInfo.getModelVersion(),signPointInfo.getCode(),signPointInfo.getDevTypeId(),signPointInfo.getProtocolCode()));
        }
        pntDatabaseHelper.insertSignPointInfoItem(items);
    }
    /**
     * Failures are logged and swallowed, as in the other guarded writes.
     */
    public void clearSignPointInfo() {
        try {
            pntDatabaseHelper.clearSignPointInfoItem();

        } catch (Exception e) {
            Log.e(TAG, EXCEPTION, e);
        }
    }
    public void deleteSignPointInfo(String id) {
        try {
            pntDatabaseHelper.deleteSignPointInfoItem(id);
        } catch (Exception e) {
            Log.e(TAG, EXCEPTION, e);
        }
    }

    /**
     * The list is created before the query, so an error returns the rows converted so far or an
     * empty list, never null. The dev type id is not copied onto each result; getDevTypeIdbyId
     * reads it by id.
     */
    public List<SignPointInfo> getSignPointInfos() {
        List<SignPointInfo> signPointInfos = null;
        try {
            signPointInfos = new ArrayList<>();
            SignPointInfo signPointInfo;
            List<SignPointInfoItem> items = pntDatabaseHelper.querySignPointInfoItem();
            for(SignPointInfoItem signPointInfoItem:items) {
                signPointInfo = new SignPointInfo();
                signPointInfo.setId(signPointInfoItem.getId());
                signPointInfo.setVenderName(signPointInfoItem.getVender());
                signPointInfo.setModelCode(signPointInfoItem.getModelCode());
                signPointInfo.setModelVersion(signPointInfoItem.getVersion());
                signPointInfo.setCode(signPointInfoItem.getCode());
                signPointInfo.setProtocolCode(signPointInfoItem.getProtocolCode());
                signPointInfos.add(signPointInfo);
            }
        } catch (Exception e) {
            Log.e(TAG, EXCEPTION, e);
        }
        return signPointInfos;
    }

    /**
     * Has no exception handling, so helper errors propagate.
     */
    public long getDevTypeIdbyId(long id) {
        return pntDatabaseHelper.queryDevTypeIdById(id);
    }

    public void addPntDeviceInfo(DeviceInfo deviceInfo) {
        try {
            pntDatabaseHelper.insertPntDeviceInfo(new PntDeviceInfoItem(deviceInfo.getDeviceName(),deviceInfo.getDeviceESN(),deviceInfo.getDeviceModel(),deviceInfo.getDeviceType()));
        } catch (Exception e) {
            Log.e(TAG, EXCEPTION, e);
        }
    }

    /**
     * Uses the same conversion and error rule as the no-argument overload, but passes id to the
     * helper's query.
     */
    public List<DeviceInfo> getPntDeviceInfos(int id) {
        List<DeviceInfo> devices = null;
        try {
            devices = new ArrayList<>();
            DeviceInfo device;
            List<PntDeviceInfoItem> items = pntDatabaseHelper.queryPntDeviceInfo(id);
            for(PntDeviceInfoItem pntDeviceInfoItem:items) {
                device = new DeviceInfo(pntDeviceInfoItem.getDeviceName(),pntDeviceInfoItem.getDeviceESN(),pntDeviceInfoItem.getDeviceModel(),pntDeviceInfoItem.getDeviceType());
                devices.add(device);
            }
        } catch (Exception e) {
            Log.e(TAG, EXCEPTION, e);
        }
        return devices;
    }

    public List<DeviceInfo> getPntDeviceInfos() {
        List<DeviceInfo> devices = null;
        try {
            devices = new ArrayList<>();
            DeviceInfo device;
            List<PntDeviceInfoItem> items = pntDatabaseHelper.queryPntDeviceInfo();
            for(PntDeviceInfoItem pntDeviceInfoItem:items) {
                device = new DeviceInfo(pntDeviceInfoItem.getDeviceName(),pntDeviceInfoItem.getDeviceESN(),pntDeviceInfoItem.getDeviceModel(),pntDeviceInfoItem.getDeviceType());
                devices.add(device);
            }
        } catch (Exception e) {
            Log.e(TAG, EXCEPTION, e);
        }
        return devices;
    }
    /**
     * This method and those below delegate straight to the helper without catching, so failures
     * reach the caller.
     */
    public int getPntDeviceNum(int devType) {
        return pntDatabaseHelper.queryPntDeviceNumber(devType);
    }

    public void clearPntDeviceInfos() {
        pntDatabaseHelper.clearPntDeviceInfo();
    }
    public void deletePntDeviceInfo(String deviceESN) {
        pntDatabaseHelper.deletePntDeviceInfo(deviceESN);

    }

    public void insertPntLineDeviceInfo(String deviceESN, List<SecondLineDevice> secondLineDevices) {
        pntDatabaseHelper.insertPntLineDeviceInfo(deviceESN,secondLineDevices);
    }
    public List<SecondLineDevice> quesyLineDevices(String deviceESN) {
        return pntDatabaseHelper.quesyLineDevices(deviceESN);
    }

    public void deleteLineDevices(String deviceEsn) {
        pntDatabaseHelper.deleteLineDevices(deviceEsn);
    }
}
