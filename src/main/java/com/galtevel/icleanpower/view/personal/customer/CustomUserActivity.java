/*
 * Sets up in a fixed order. initView asks for the service person, and only when getData receives a
 * UserLinkedService with an id do the history, the greeting and the polling start, since every
 * later request needs serviceUserId. All replies come back through the single getData, which tells
 * them apart by entity type, or through requestFailed. requestFailed cannot tell which request
 * failed, so it undoes whatever is pending. Polling runs on a Handler created on the main thread
 * and is stopped in onPause and onDestroy.
 */
package com.galtevel.icleanpower.view.personal.customer;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.im.HistoryMessage;
import com.galtevel.icleanpower.bean.im.ReciverMessage;
import com.galtevel.icleanpower.bean.im.SendMessageResult;
import com.galtevel.icleanpower.bean.im.UserLinkedService;
import com.galtevel.icleanpower.bean.personmanagement.CustomUserBean;
import com.galtevel.icleanpower.model.personal.ICustomServiceModel;
import com.galtevel.icleanpower.presenter.personal.CustomServicePresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat with customer service. The service person comes from /imChat/chatObject; then the latest
 * page of the conversation (/imChat/findMessage) and the service's greeting with its common
 * questions (/imChat/getManageMessage) are shown. Pulling down prepends the next older page. While
 * the screen is in front, /imChat/findUsers is asked every few seconds for new service messages.
 * A typed text goes out with /imChat/leavingMessage and is added on the right once the server took
 * it. Tapping a common question shows it on the right and its answer on the left.
 */
public class CustomUserActivity extends BaseActivity<CustomServicePresenter> implements ICustomServiceView,
        View.OnClickListener, ChatDetailAdapter.OnQuestionClickListener {

    /**
     * Milliseconds between polls: 5000 is five seconds.
     */
    private static final long POLL_INTERVAL = 5000;
    private static final int PAGE_SIZE = 20;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView rvChat;
    private EditText etMessage;
    private ChatDetailAdapter adapter;
    private String userId;
    private String serviceUserId;
    /**
     * History page last asked for. Page 1 is the newest, and each pull-down moves one page older.
     */
    private int page = 1;
    /**
     * An older page was asked for by pulling down; a failure gives its page number back.
     */
    private boolean isLoadingMore;
    /**
     * The text being sent, added to the list when the server confirms it.
     */
    private String sending;
    private final Handler handler = new Handler();
    /**
     * Re-posts itself after each run, so polling continues until removeCallbacks stops it. The
     * first run waits one full interval.
     */
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            requestServiceMessage();
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    @Override
    protected CustomServicePresenter setPresenter() {
        return new CustomServicePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_user;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.custom_service);
        userId = String.valueOf(LocalData.getInstance().getUserId());
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        rvChat = (RecyclerView) findViewById(R.id.rv_chat);
        etMessage = (EditText) findViewById(R.id.et_message);
        TextView tvSend = (TextView) findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
        adapter = new ChatDetailAdapter();
        adapter.setUserId(userId);
        adapter.setUserName(LocalData.getInstance().getLoginName());
        adapter.setService(false);
        adapter.setOnQuestionClickListener(this);
        rvChat.setLayoutManager(new LinearLayoutManager(this));
        rvChat.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Before the service person is known there is no conversation to page back
                // through, so only the spinner is stopped.
                if (serviceUserId == null) {
                    refreshLayout.setRefreshing(false);
                    return;
                }
                // The page is advanced before asking. An empty or failed reply steps it back, so a
                // pull past the oldest page leaves page where it was.
                page++;
                isLoadingMore = true;
                requestHistory();
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        presenter.doRequestChatObject(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after creation, serviceUserId is still null unless its reply already
        // came; in that case getData starts polling itself.
        if (serviceUserId != null) {
            handler.postDelayed(pollTask, POLL_INTERVAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the screen is not in front; onResume posts it again.
        handler.removeCallbacks(pollTask);
    }

    private void requestHistory() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("chatUserId", serviceUserId);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        presenter.doRequestHistoryMessage(params);
    }

    private void requestServiceMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("chatUserId", serviceUserId);
        presenter.doRequestServiceMessage(params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            String text = etMessage.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            if (serviceUserId == null) {
                ToastUtil.showMessage(R.string.custom_service_none);
                return;
            }
            // Kept so the confirmed text can be added to the list. Only one send is tracked at a
            // time, and a second tap before the reply replaces it.
            sending = text;
            Map<String, String> params = new HashMap<>();
            params.put("sendUserId", userId);
            params.put("receiveUserId", serviceUserId);
            params.put("message", text);
            params.put("messageType", "1");
            presenter.doRequestSendMessage(params);
        }
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        if (baseEntity instanceof UserLinkedService) {
            // An unsuccessful reply or an empty service id leaves serviceUserId null, so pulling,
            // sending and polling stay off.
            if (!baseEntity.isSuccess() || TextUtils.isEmpty(((UserLinkedService) baseEntity).getServiceUserId())) {
                ToastUtil.showMessage(R.string.custom_service_none);
                return;
            }
            serviceUserId = ((UserLinkedService) baseEntity).getServiceUserId();
            requestHistory();
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            presenter.doRequestDefaultMessage(params);
            // Removing the poll first keeps exactly one pending poll, even if onResume already
            // posted one.
            handler.removeCallbacks(pollTask);
            handler.postDelayed(pollTask, POLL_INTERVAL);
        } else if (baseEntity instanceof HistoryMessage) {
            refreshLayout.setRefreshing(false);
            isLoadingMore = false;
            List<CustomUserBean> list = ((HistoryMessage) baseEntity).getHistoryList();
            // An empty older page marks the start of the conversation. page goes back, so the next
            // pull asks for the same page again. Page 1 is never stepped below 1.
            if (!baseEntity.isSuccess() || list == null || list.isEmpty()) {
                if (page > 1) {
                    page--;
                }
                return;
            }
            markSides(list);
            // Page 1 is appended as the newest messages; older pages go in front through
            // addHistoryData.
            if (page == 1) {
                adapter.addData(list);
            } else {
                adapter.addHistoryData(list);
            }
        } else if (baseEntity instanceof ReciverMessage) {
            List<CustomUserBean> list = ((ReciverMessage) baseEntity).getReciverMessage();
            // Polled messages are appended at the end; a reply with nothing new changes nothing.
            if (baseEntity.isSuccess() && list != null && !list.isEmpty()) {
                markSides(list);
                adapter.addData(list);
            }
        } else if (baseEntity instanceof SendMessageResult) {
            // The bubble is built locally from the remembered text and the current time, not from
            // the server's reply.
            if (baseEntity.isSuccess() && sending != null) {
                CustomUserBean bean = new CustomUserBean();
                bean.setSendUserId(userId);
                bean.setReceiveUserId(serviceUserId);
                bean.setMessage(sending);
                bean.setMessageType(1);
                bean.setMessageTime(System.currentTimeMillis());
                bean.setItemType(CustomUserBean.ITEM_TYPE_RIGHT);
                adapter.addData(bean);
                // The input is cleared only on success, so a failed message can be sent again
                // without retyping.
                etMessage.setText("");
            } else {
                ToastUtil.showMessage(R.string.custom_send_failed);
            }
            // Cleared in both cases, so requestFailed does not report this send a second time.
            sending = null;
        }
    }

    /**
     * Messages this user sent are drawn on the right, all others on the left.
     */
    private void markSides(List<CustomUserBean> list) {
        for (CustomUserBean bean : list) {
            // For example, with userId "7", a message whose sendUserId is "7" goes right and one
            // from the service id goes left. A null sender also goes left, because equals returns
            // false.
            bean.setItemType(userId.equals(bean.getSendUserId()) ? CustomUserBean.ITEM_TYPE_RIGHT : CustomUserBean.ITEM_TYPE_LEFT);
        }
    }

    @Override
    public void requestFailed(String msg) {
        refreshLayout.setRefreshing(false);
        // Only a pull-down request gives its page back; a failed poll or first load leaves page
        // alone.
        if (isLoadingMore && page > 1) {
            page--;
        }
        isLoadingMore = false;
        // A pending send counts as failed on any request failure, because the failure does not say
        // which request it belongs to.
        if (sending != null) {
            sending = null;
            ToastUtil.showMessage(R.string.custom_send_failed);
        }
    }

    @Override
    public void onQuestionClick(CustomUserBean.Question question) {
        // Both bubbles share one timestamp and are added together, so the answer directly follows
        // the question. Nothing is sent to the server.
        long now = System.currentTimeMillis();
        List<CustomUserBean> pair = new ArrayList<>();
        CustomUserBean asked = new CustomUserBean();
        asked.setSendUserId(userId);
        asked.setMessage(question.getQuestion());
        asked.setMessageType(1);
        asked.setMessageTime(now);
        asked.setItemType(CustomUserBean.ITEM_TYPE_RIGHT);
        pair.add(asked);
        CustomUserBean answer = new CustomUserBean();
        answer.setSendUserId(serviceUserId);
        answer.setMessage(question.getAnswer());
        answer.setMessageType(1);
        answer.setMessageTime(now);
        answer.setItemType(CustomUserBean.ITEM_TYPE_LEFT);
        pair.add(answer);
        adapter.addData(pair);
    }

    @Override
    protected void onDestroy() {
        // Makes sure no poll stays queued on the Handler once the activity is gone.
        handler.removeCallbacks(pollTask);
        super.onDestroy();
    }
}
