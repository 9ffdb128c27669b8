/*
 * Loads the domains once when the view is built, reads the reply as a list of StationBean rows and
 * hands them to DomainTreeAdapter, which calls onClick for each tapped node. The last tapped node
 * is kept in chosen and read only when the title's right button is pressed. A reply with no
 * domains or a network failure leaves the list blank with a toast, so chosen stays null and the
 * confirm button only toasts.
 */
package com.galtevel.icleanpower.view.personmanagement;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.common.RetMsg;
import com.galtevel.icleanpower.model.personmanagement.PersonManagementModel;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.treeview.Node;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.maintaince.defects.picker.station.StationBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * Picks the domain of a user in user management: the domains the current user may give
 * (/domain/queryUserDomains) as a tree, one of them chosen; the title's right button returns its
 * id and name (KEY_DOMAIN_ID, KEY_DOMAIN_NAME) with RESULT_OK.
 * <p>
 * Domain is a domain row as /domain/queryDomainByUserId lists it (RetMsg&lt;List&lt;Domain&gt;&gt;),
 * read by the station creation base info step and the resource picker.
 */
public class DomainSelectActivity extends BaseActivity implements DomainTreeAdapter.OnTreeNodeClickListener {
    public static final String TAG = DomainSelectActivity.class.getSimpleName();
    public static final String KEY_DOMAIN_ID = "domainId";
    public static final String KEY_DOMAIN_NAME = "domainName";

    private ListView lvDomain;
    /**
     * The node last tapped in the tree; null until the first tap, and while null the confirm
     * button toasts instead of returning a result.
     */
    private Node chosen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_domain_select;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.select_domain);
        tv_right.setText(R.string.sure);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chosen == null) {
                    ToastUtil.showMessage(R.string.select_domain);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(KEY_DOMAIN_ID, chosen.getId());
                // A node whose name is exactly this literal returns the app's localized top-domain
                // string instead, so the caller shows readable text; any other name passes through
                // unchanged.
                intent.putExtra(KEY_DOMAIN_NAME, "Msg.&topdomain".equals(chosen.getName()) ? getString(R.string.topdomain) : chosen.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        lvDomain = (ListView) findViewById(R.id.lv_domain);
        // Sent with no parameters; the tree is built only inside the success callback, so until it
        // answers the list has no adapter and nothing can be tapped.
        new PersonManagementModel().requestQueryUserDomains(new HashMap<String, String>(), new LogCallBack() {
            @Override
            protected void onSuccess(String response) {
                RetMsg<List<StationBean>> retMsg = new Gson().fromJson(response, new TypeToken<RetMsg<List<StationBean>>>() {
                }.getType());
                // A null envelope, null data and an empty list all end here with a toast, leaving
                // the list without an adapter.
                if (retMsg == null || retMsg.getData() == null || retMsg.getData().isEmpty()) {
                    ToastUtil.showMessage(R.string.not_get_domain_info);
                    return;
                }
                showTree(retMsg.getData());
            }

            @Override
            protected void onFailed(Exception e) {
                ToastUtil.showMessage(R.string.net_error);
            }
        });
    }

    private void showTree(List<StationBean> domains) {
        try {
            // The last argument, 1, is passed to DomainTreeAdapter as is; its constructor may
            // throw IllegalAccessException, which is only logged below, so a failure leaves the
            // list empty.
            DomainTreeAdapter<StationBean> adapter = new DomainTreeAdapter<>(lvDomain, this, domains, 1);
            adapter.setOnTreeNodeClickListener(this);
            lvDomain.setAdapter(adapter);
        } catch (IllegalAccessException e) {
            L.e(TAG, "domain tree", e);
        }
    }

    @Override
    public void onClick(Node node, int position) {
        // Each tap replaces the previous choice; nothing is returned until the right button is
        // pressed.
        chosen = node;
    }

    public static class Domain {
        private long id;
        private long pid;
        private String domainName;

        public long getId() {
            return id;
        }

        public long getPid() {
            return pid;
        }

        public String getDomainName() {
            return domainName;
        }
    }
}
