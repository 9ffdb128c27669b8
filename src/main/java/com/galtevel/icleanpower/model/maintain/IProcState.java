package com.galtevel.icleanpower.model.maintain;

public interface IProcState {
	String DEFECT="defect";//缺陷工单
	String DEFECT_START="defectStart";//登记中
	String DEFECT_HANDLING="defectHandle";//处理中
	String DEFECT_WRITE="defectWrite";//待填报
	String DEFECT_ACCEPT="defectAccept";//待执行
	String DEFECT_CONFIRMING="defectConfirm";//已处理待业主处确认
	String DEFECT_FINISHED="finished";//已结束
	String DEFECT_TODAY_FINISHED="today_finished";//今日已完成
	String DEFECT_ABORT="giveup";//放弃
	String INSPECT="inspect";//巡检工单
	String INSPECT_FINISHED="finished";
	String INSPECT_START="startInspect";//待开启
	String INSPECT_CREATE="createInspect";//待分配
	String INSPECT_EXCUTE="excuteInspect";//执行中
	String INSPECT_CONFIRM="confirmInspect";//巡检结果确认

	String SUBMIT = "submit"; //抢单
	String SENDBACK = "back"; //退回
	String TAKEOVER = "takeover"; //接单
}
