/*
 * Maps each work-order process state id, for both defect and inspection orders, to a display
 * string resource and an icon drawable, so a state can be shown with a label and a picture.
 */
package com.galtevel.icleanpower.model.maintain.defect;

import com.galtevel.icleanpower.R;

public enum DefectProcEnum {
	HANDLING("defectHandle",R.string.defect_eliminating, R.drawable.im_hand),
	ACCEPT("defectAccept",R.string.defect_accept, R.drawable.im_hand),
	DEFFECT_START("defectStart",R.string.defect_start, R.drawable.im_hand),
	DISPATCHING("defectWrite",R.string.to_be_assigned, R.drawable.im_dispatch),
	CONFIRM("defectConfirm",R.string.to_be_determined, R.drawable.im_confirm),
	FINISHED("finished",R.string.has_end, R.drawable.im_complete),
	TODAY_FINISHED("today_finished",R.string.defect_eliminating_completed_today, R.drawable.im_complete),
	GIVE_UP("giveup",R.string.aborted, R.drawable.im_fangqi),
	CREATE_INSPECT("createInspect",R.string.undistributed, R.drawable.im_dispatch),
	START_INSPECT("startInspect",R.string.unopened, R.drawable.im_dispatch),
	EXCUTE_INSPECT("excuteInspect",R.string.in_patrol, R.drawable.im_hand),
	CONFIM_INSPECT("confirmInspect",R.string.patrol_result_confirm, R.drawable.im_confirm);
	/**
	 * Matches the strings in IProcState; "finished" is also the id IProcState uses for finished
	 * inspections.
	 */
	private final String procId;
	/**
	 * A string resource id, not text; resolve it through a Context.
	 */
	private final int procName;
	private final int picRes;
	DefectProcEnum(String procId,int procName,int picRes){
		this.procId=procId;
		this.procName=procName;
		this.picRes=picRes;
	}

	/**
	 * There is no reverse lookup; to find the constant for an id, scan values() and compare with
	 * equals.
	 */
	public String getProcId() {
		return procId;
	}

	public int getProcName() {
		return procName;
	}

	public int getPicRes() {
		return picRes;
	}
}
