/*
 * Lists IV scan tasks page by page, keeps the progress of running tasks up to date, and lets the
 * user stop a running task or open a finished or failed one. Requests go through the presenter
 * created in onCreate. Answers arrive in getData, which tells them apart by the entity's class, or
 * by the tag for ResultInfo, and reads a null entity as a failed request. Loading a list page
 * always chains a progress request for the running tasks. The scroll listener, freshData and
 * getData all share page, tasks and isLoadingMore.
 */
package com.galtevel.icleanpower.view.maintaince.ivcurve;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.ivcurve.IVTaskInfo;
import com.galtevel.icleanpower.bean.ivcurve.IVTaskListBean;
import com.galtevel.icleanpower.bean.ivcurve.IVTaskProcessBean;
import com.galtevel.icleanpower.presenter.maintaince.ivcurve.IVCurvePresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.maintaince.main.IIVCurveView;
import com.galtevel.icleanpower.view.maintaince.main.ListRowsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 运维 - IV 曲线诊断：IV 扫描任务列表和进度。新建任务打开 CreatIVNewTeskActivity；进行中的任务可停止；
 * 已完成的任务打开其结果 (IVTaskResultActivity)；失败的任务显示失败原因。
 */
public class IVFragment extends Fragment implements IIVCurveView, AdapterView.OnItemClickListener, View.OnClickListener {
    private IVCurvePresenter presenter;
    private ListView listView;
    private TextView tvEmpty;
    private TaskAdapter adapter;
    /**
     * Only cleared and appended to, never reassigned, because this same list is handed to
     * TaskAdapter's constructor.
     */
    private List<IVTaskInfo> tasks = new ArrayList<>();
    private int page = 1;
    private int pageSize = 10;
    /**
     * Approximate scroll offset from the previous onScroll call, used to tell the scroll
     * direction.
     */
    private int mScrollPosition;
    private LoadingDialog loadingDialog;
    /** the create screen was opened: the list is reloaded when this screen shows again */
    private boolean creating;
    /** a next page was asked for: a failed request gives its page number back */
    private boolean isLoadingMore;

    public static IVFragment newInstance() {
        IVFragment fragment = new IVFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new IVCurvePresenter();
        // Paired with onViewDetached in onDestroy; the presenter lives for the whole fragment,
        // across re-creation of its view.
        presenter.onViewAttached(this);
    }

    @Override
    public void onDestroy() {
        presenter.onViewDetached();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_ivcurve, container, false);
        listView = mainView.findViewById(R.id.lv_iv_task);
        tvEmpty = mainView.findViewById(R.id.tv_iv_empty);
        mainView.findViewById(R.id.tv_new_task).setOnClickListener(this);
        adapter = new TaskAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // the next page is asked for once scrolling stops with the last row shown
                if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Advanced before requestData so that the request carries the new page number;
                    // for example, page 1 becomes 2 after the first ten rows.
                    page++;
                    isLoadingMore = true;
                    requestData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View first = listView.getChildAt(0);
                int top = 0;
                if (first != null) {
                    // Estimated scroll offset in pixels, which assumes every row has the first
                    // visible row's height. With row 3 first, rows 100 px tall and that row's top
                    // at -40, top is 40 + 3 × 100 = 340.
                    top = -first.getTop() + listView.getFirstVisiblePosition() * first.getHeight();
                }
                // A move of 10 px or less changes nothing, so small jitters do not toggle the
                // header. Moving up (top shrinking) calls hideBackButton(true); moving down calls
                // hideBackButton(false) and hides the header. Without a listener this step is
                // skipped.
                if (Math.abs(top - mScrollPosition) > 10 && hideHeadViewListener != null) {
                    if (top < mScrollPosition) {
                        hideHeadViewListener.hideBackButton(true);
                    } else {
                        hideHeadViewListener.hideBackButton(false);
                        hideHeadViewListener.hideHeadView();
                    }
                }
                // Stored on every call, even below the threshold, so the next comparison is always
                // against the latest offset.
                mScrollPosition = top;
            }
        });
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset before reloading, so only the first return from the create screen reloads the
        // list.
        if (creating) {
            creating = false;
            freshData();
        }
    }

    /**
     * Reloads the task list from its first page.
     */
    public void freshData() {
        // Going back to the first page makes getData clear tasks before it adds the answer.
        page = 1;
        requestData();
    }

    @Override
    public void requestData() {
        // The dialog stays up until the next getData call, whichever answer that call carries.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        presenter.doRequestListTask(params);
    }

    @Override
    public void getData(BaseEntity entity) {
        dismissLoading();
        if (entity == null) {
            // A next-page request failed. For example, if page 3 was asked for and failed, page
            // returns to 2 and the next bottom scroll asks for 3 again. A failed first page stays
            // at 1.
            if (isLoadingMore && page > 1) {
                page--;
            }
            isLoadingMore = false;
        }
        // A null answer stops here, and so does any answer that arrives while the fragment is not
        // attached, since getString needs the activity.
        if (entity == null || getActivity() == null) {
            return;
        }
        if (entity instanceof IVTaskListBean) {
            isLoadingMore = false;
            List<IVTaskInfo> list = ((IVTaskListBean) entity).getList();
            // The first page replaces the list; a later page is appended unless it is empty.
            if (page == 1) {
                tasks.clear();
            } else if (list.isEmpty()) {
                // past the last page: the same page is asked for again on the next scroll
                page--;
                ToastUtil.showMessage(getString(R.string.no_more_data));
                return;
            }
            tasks.addAll(list);
            adapter.notifyDataSetChanged();
            // The empty hint shows only when no task is listed at all.
            tvEmpty.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
            // Every loaded page triggers a progress request covering the running tasks in the
            // whole list.
            requestProcess();
        } else if (entity instanceof IVTaskProcessBean) {
            IVTaskProcessBean processBean = (IVTaskProcessBean) entity;
            for (IVTaskInfo task : tasks) {
                Integer process = processBean.getProcess(task.getTaskId());
                // Tasks missing from the progress answer keep their old values. Matched tasks take
                // both progress and state from it, so their state text and stop button follow the
                // new state.
                if (process != null) {
                    task.setProcess(process);
                    task.setTaskState(processBean.getTaskState(task.getTaskId()));
                }
            }
            adapter.notifyDataSetChanged();
        } else if (entity instanceof ResultInfo) {
            ResultInfo resultInfo = (ResultInfo) entity;
            if (IVCurvePresenter.TAG_STOP_TASK.equals(resultInfo.getTag())) {
                if (resultInfo.isSuccess()) {
                    ToastUtil.showMessage(getString(R.string.iv_task_stopped));
                    // A stopped task has changed state, so the list reloads from its first page.
                    freshData();
                } else {
                    ToastUtil.showMessage(getString(R.string.iv_task_stop_failed));
                }
            } else if (IVCurvePresenter.TAG_FAIL_CAUSE.equals(resultInfo.getTag()) && resultInfo.isSuccess()) {
                new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme)
                        .setTitle(getString(R.string.iv_fail_cause))
                        .setMessage(resultInfo.getData1())
                        .setPositiveButton(getString(R.string.sure), null)
                        .show();
            }
        }
    }

    /**
     * Asks for the current progress of the tasks that are still being scanned.
     */
    private void requestProcess() {
        StringBuilder ids = new StringBuilder();
        for (IVTaskInfo task : tasks) {
            if (task.getTaskState() == IVTaskInfo.STATE_RUNNING) {
                // Ids are joined with commas and no leading separator: running tasks 5 and 9 give
                // "5,9".
                ids.append(ids.length() == 0 ? "" : ",").append(task.getTaskId());
            }
        }
        // With no running task, no progress request is made.
        if (ids.length() == 0) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("taskIds", ids.toString());
        presenter.doRequestTaskProcess(params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_new_task) {
            creating = true;
            startActivity(new Intent(getActivity(), CreatIVNewTeskActivity.class));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IVTaskInfo task = tasks.get(position);
        // Tapping a running or stopped task does nothing; running tasks are stopped through the
        // stop button on their row instead.
        if (task.getTaskState() == IVTaskInfo.STATE_FINISHED) {
            Intent intent = new Intent(getActivity(), IVTaskResultActivity.class);
            intent.putExtra("taskId", task.getTaskId());
            intent.putExtra("taskName", task.getTaskName());
            startActivity(intent);
        } else if (task.getTaskState() == IVTaskInfo.STATE_FAILED) {
            HashMap<String, Integer> params = new HashMap<>();
            // The id is narrowed to int because this request's map holds Integer values.
            params.put("taskId", (int) task.getTaskId());
            presenter.doRequestFailCause(params);
        }
    }

    private void stopTask(final IVTaskInfo task) {
        new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme)
                .setTitle(getString(R.string.hint))
                .setMessage(getString(R.string.iv_sure_to_stop))
                .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed by the next getData call.
                        showLoading();
                        presenter.doRequestStopTask(task.getTaskId());
                    }
                })
                .setNegativeButton(getString(R.string.cancel_defect), null)
                .show();
    }

    /**
     * Any state other than the four known ones shows as empty text.
     */
    private String stateText(int state) {
        switch (state) {
            case IVTaskInfo.STATE_RUNNING:
                return getString(R.string.iv_task_running);
            case IVTaskInfo.STATE_FINISHED:
                return getString(R.string.iv_task_finished);
            case IVTaskInfo.STATE_STOPPED:
                return getString(R.string.iv_task_stop_state);
            case IVTaskInfo.STATE_FAILED:
                return getString(R.string.iv_task_failed);
            default:
                return "";
        }
    }

    private void showLoading() {
        // Created once and reused. show is skipped while the dialog is already up, so overlapping
        // requests do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    class TaskAdapter extends ListRowsAdapter<IVTaskInfo> {

        TaskAdapter() {
            super(tasks);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_iv_task, parent, false);
                holder = new ViewHolder();
                holder.name = view.findViewById(R.id.tv_iv_task_name);
                holder.time = view.findViewById(R.id.tv_iv_task_time);
                holder.state = view.findViewById(R.id.tv_iv_task_state);
                holder.progressBar = view.findViewById(R.id.pb_iv_task);
                holder.process = view.findViewById(R.id.tv_iv_task_process);
                holder.stop = view.findViewById(R.id.tv_iv_task_stop);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Row data is read straight from tasks by position, the same list that was given to
            // the adapter's constructor.
            final IVTaskInfo task = tasks.get(position);
            holder.name.setText(task.getTaskName());
            holder.time.setText(Utils.getFormatTimeYYMMDDHHMMSS(task.getStartTime()));
            holder.state.setText(stateText(task.getTaskState()));
            holder.progressBar.setProgress(task.getProcess());
            holder.process.setText(task.getProcess() + "%");
            // The progress bar, percentage and stop button appear only for running tasks. A
            // recycled row must reset all three, and this does so for every state.
            boolean running = task.getTaskState() == IVTaskInfo.STATE_RUNNING;
            holder.progressBar.setVisibility(running ? View.VISIBLE : View.GONE);
            holder.process.setVisibility(running ? View.VISIBLE : View.GONE);
            holder.stop.setVisibility(running ? View.VISIBLE : View.GONE);
            // The listener is replaced on every bind, so a recycled row stops the task it now
            // shows and not the one it showed before.
            holder.stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopTask(task);
                }
            });
            return view;
        }

        class ViewHolder {
            TextView name;
            TextView time;
            TextView state;
            ProgressBar progressBar;
            TextView process;
            TextView stop;
        }
    }

    private OnHideHeadViewListener hideHeadViewListener;

    public interface OnHideHeadViewListener {
        void hideHeadView();

        void hideBackButton(boolean isShow);
    }

    /**
     * Optional; without a listener the scroll handler skips its header changes.
     */
    public void setHideHeadViewListener(OnHideHeadViewListener listener) {
        this.hideHeadViewListener = listener;
    }
}
