/*
 * Sends device-alarm requests: each method hands a parameter map or a JSON string to one endpoint
 * through the shared NetRequest singleton and returns at once, with the response delivered to the
 * caller's callback. Map-based calls post to NetRequest.IP plus a path. Confirm and clear pass a
 * prebuilt JSON string with the path alone.
 */
package com.galtevel.icleanpower.model.maintain.alarm;

import com.galtevel.icleanpower.net.NetRequest;
import com.zhy.http.okhttp.callback.Callback;

import java.util.Map;

public class DeviceAlarmModel implements com.galtevel.icleanpower.model.maintain.alarm.IDeviceAlarmModel {
	public static final String TAG = DeviceAlarmModel.class.getSimpleName();

	/**
	 * Obtained once in the constructor; every request and cancel in this class goes through it.
	 */
	private NetRequest request;

	public DeviceAlarmModel() {
		request = NetRequest.getInstance();
	}

	@Override
	public void cancelTask(String tag) {
		request.cancelTagRequest(tag);
	}

	@Override
	public void cancelAllTask() {
		// These four strings match the full URLs of the map-based summary, detail, query and
		// station-source requests; the confirm, clear and device-status requests have no cancel
		// line here.
		request.cancelTagRequest(NetRequest.IP + "/devAlarm/getUserLevMap");
		request.cancelTagRequest(NetRequest.IP + "/devAlarm/getAlarmDetail");
		request.cancelTagRequest(NetRequest.IP + "/devAlarm/queryAlarm");
		request.cancelTagRequest(NetRequest.IP + "/realTimeAlarm/queryStationSource");
	}

	@Override
	public void requestDevAlarmAll(Map<String, String> map, Callback callback) {
		request.asynPostJson(NetRequest.IP+"/devAlarm/getUserLevMap", map, callback);
	}

	@Override
	public void requestDevAlarmDetail(Map<String, String> map, Callback callback) {
		request.asynPostJson(NetRequest.IP+"/devAlarm/getAlarmDetail", map, callback);
	}

	@Override
	public void requestDevAlarmQuery(Map<String, String> map, Callback callback) {
		request.asynPostJson(NetRequest.IP+"/devAlarm/queryAlarm", map, callback);
	}

	@Override
	public void requestDevAlarmComfirm(String json, Callback callback) {
		// Takes a JSON string rather than a map, and passes the path without the NetRequest.IP
		// prefix used by the map-based posts.
		request.asynPostJsonString("/devAlarm/confirmAlarms", json, callback);
	}

	@Override
	public void requestDevAlarmClear(String json, Callback callback) {
		request.asynPostJsonString("/devAlarm/clearAlarms", json, callback);
	}

	@Override
	public void toRequestStationSource(Map<String, String> map, Callback callback) {
		request.asynPostJson(NetRequest.IP+"/realTimeAlarm/queryStationSource", map, callback);
	}

	public void requestGaltevelDevListStatus(Map<String, String> map, Callback callback) {
		request.asynPostJson(NetRequest.IP+"/devManager/listDevStatus", map, callback);
	}
}
