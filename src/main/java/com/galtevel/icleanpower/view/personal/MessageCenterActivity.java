/*
 * Hub screen with two entries, messages and to-do tasks, each showing a badge count. Each time the
 * screen resumes, it sends two requests: the to-do task list through PatrolPresenter, and type-3
 * messages from the last three days through NoticePresenter, both asking for page 1 with up to
 * 1000 rows. Both answers arrive in getData and are told apart by type. Each badge is hidden at
 * zero and capped at "99+".
 */
package com.galtevel.icleanpower.view.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.defect.TodoTaskList;
import com.galtevel.icleanpower.bean.notice.InforMationInfo;
import com.galtevel.icleanpower.bean.notice.InforMationList;
import com.galtevel.icleanpower.presenter.maintaince.patrol.PatrolPresenter;
import com.galtevel.icleanpower.presenter.personal.NoticePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.maintaince.todotasks.ITodoTaskView;
import com.galtevel.icleanpower.view.maintaince.todotasks.TodoTaskActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  消息中心
 */
public class MessageCenterActivity extends BaseActivity implements ITodoTaskView,INoticeView, View.OnClickListener {

    private LinearLayout llMessage;
    private TextView tvMessageNum;
    private LinearLayout llTask;
    private TextView tvTaskNum;
    private PatrolPresenter patrolPresenter;
    private NoticePresenter noticePresenter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both presenters are attached to this view before the base class setup runs.
        patrolPresenter = new PatrolPresenter();
        patrolPresenter.onViewAttached(this);
        noticePresenter = new NoticePresenter();
        noticePresenter.onViewAttached(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.message_center);
        tvMessageNum = (TextView) findViewById(R.id.tv_message_num);
        tvTaskNum = (TextView) findViewById(R.id.tv_task_num);
        llMessage = (LinearLayout) findViewById(R.id.ll_message);
        llTask = (LinearLayout) findViewById(R.id.ll_task);
        llMessage.setOnClickListener(this);
        llTask.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rerun on every resume so the badges reflect changes made in the screens opened from
        // here.
        requestData();
    }

    @Override
    public void requestData() {
        // One dialog covers both requests. Each getData dismisses it, so it closes when the first
        // answer arrives.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("pageSize", "1000");
        if (patrolPresenter != null) {
            patrolPresenter.doRequestProcess(params);
        }
        Map params1 = new HashMap<String, String>();
        params1.put("userId", String.valueOf(LocalData.getInstance().getUserId()));
        // The message badge counts only type-3 messages from the last three days.
        params1.put("msgType",  "3");

        params1.put("page",  "1");
        params1.put("pageSize",  "1000");
        params1.put("sendTime", String.valueOf(getThreeDayAgo()));
        params1.put("isRead", "2");//查询所有消息
        noticePresenter.doRequestInforMationList(params1);
    }

    @Override
    public void getData(BaseEntity result) {
        dismissLoading();
        if (result instanceof TodoTaskList) {
            TodoTaskList list = (TodoTaskList) result;
            if (list.getList() != null && list.getList().size() > 0) {
                tvTaskNum.setVisibility(View.VISIBLE);
                // The badge shows the task count, and any count over 99 shows as "99+". Example:
                // 120 tasks give "99+", and 7 give "7".
                tvTaskNum.setText(list.getList().size() <= 99 ? list.getList().size() + "" : "99+");
            } else {
                tvTaskNum.setVisibility(View.GONE);
            }
        } else if (result instanceof InforMationList) {
            List<InforMationInfo>infoMationlist = ((InforMationList) result).getinfoMationlist();
            // A null message list leaves the badge as it was.
            if (infoMationlist != null){
                int count =  0;
                for (InforMationInfo info : infoMationlist) {
                    // A read flag of 0 counts as unread.
                    if (info.getReadflag() == 0) {
                        count++;
                    }
                }
                if (count > 0){
                    tvMessageNum.setText(count <= 99 ? count + "" : "99+");
                    tvMessageNum.setVisibility(View.VISIBLE);
                }else {
                    tvMessageNum.setVisibility(View.GONE);
                }
            }
        }
    }

    //获取三天内的时间
    private long getThreeDayAgo() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -3);
        return calendar.getTime().getTime();
    }

    /**
     * Creates the dialog once and reuses it on later resumes.
     */
    public void showLoading(){
        if (loadingDialog == null){
             loadingDialog = new LoadingDialog(MessageCenterActivity.this);
        }
        loadingDialog.show();
    }

    public void dismissLoading(){
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_message:
                // Opens the full message list, which marks messages read; this badge is recomputed
                // when the screen resumes.
                SysUtils.startActivity(this, InforMationActivity.class);
                break;
            case R.id.ll_task:
                SysUtils.startActivity(this, TodoTaskActivity.class);
                break;
            default:
                break;
        }
    }
}
