/*
 * Starts an asynchronous GET through the shared NetRequest singleton and reports the outcome to
 * the caller's callback.
 */
package com.galtevel.icleanpower.model.maintain;

import com.galtevel.icleanpower.net.CommonCallback;
import com.galtevel.icleanpower.net.NetRequest;

public class PatrolReq {
	public void requestMyPatrols(String userId,CommonCallback callback){
		NetRequest.getInstance().asynGet("",null,callback);
	}
}
