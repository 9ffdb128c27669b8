/*
 * Turns a server JSON object into two typed parts: a detail section under paramsInfo and a basic
 * device section under devInfo, each mapped by Gson onto its own class. parseJson reads both
 * sections through JSONReader and stores them on public fields that the getters and setters also
 * expose. setServerRet keeps the server result so that getmServerRet can return it later.
 */
package com.galtevel.icleanpower.bean.device;

import com.google.gson.Gson;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <p>Class: SmartLoggerInfo </p>
 * <p>Description:  smartlogger 数据信息json 解析Bean</p>
 * info中包含两个对象 paramsInfo 为smartlogger  设备详细数据， devInfo 为对应smartlogger的 设备基本信息
 */
public class SmartLoggerInfo extends BaseEntity implements Serializable{

	public static final String KEY_PARAMS_INFO = "paramsInfo";
	public static final String KEY_DEV_INFO = "devInfo";

	/**
	 * 设备详细信息
	 */
	public ParamsInfo paramsInfo;

	/**
	 * 设备基本信息
	 */
	public GaltevelDevInfo devInfo;
	private ServerRet mServerRet;
	@Override
	public boolean parseJson(JSONObject json) throws Exception {

		if (json == null) {
			return false;
		}

		// The parameter json is reused for each section, since the reader already holds the
		// original object.
		JSONReader reader = new JSONReader(json);

		json = reader.getJSONObject(KEY_PARAMS_INFO);
		// Concatenating with "" turns a null section into the text "null", which the checks below
		// use to skip that section.
		final String  json_str_pi = json + "";

		json = reader.getJSONObject(KEY_DEV_INFO);
		final String  json_str_di =  json+"";

		final Gson gson = new Gson();
		// A skipped section leaves its field unchanged, so a reused instance keeps the value from
		// an earlier parse.
		if(!"null".equals(json_str_pi))
			paramsInfo = gson.fromJson(json_str_pi, ParamsInfo.class);
		if(!"null".equals(json_str_di))
			devInfo = gson.fromJson(json_str_di, GaltevelDevInfo.class);
		return true;
	}

	@Override
	public boolean fillSimulationData(Object source) {
		return false;
	}

	@Override
	public void setServerRet(ServerRet mServerRet) {
		this.mServerRet = mServerRet;
	}

	public ServerRet getmServerRet() {
		return mServerRet;
	}


	public ParamsInfo getParamsInfo() {
		return paramsInfo;
	}
	public void setParamsInfo(ParamsInfo paramsInfo) {
		this.paramsInfo = paramsInfo;
	}
	public GaltevelDevInfo getDevInfo() {
		return devInfo;
	}
	public void setDevInfo(GaltevelDevInfo devInfo) {
		this.devInfo = devInfo;
	}
}
