/*
 * Paging is driven by the list's scroll listener: when the last row shows, no load is running and
 * fewer rows are held than the server's total, page goes up and requestData asks for the next
 * PAGE_SIZE rows. Every reply lands in getData; a PersonListInfo replaces personList on page 1 and
 * appends to it otherwise, while a ResultInfo is applied to the row remembered in actionPosition.
 * The adapter reads personList directly, and each row's buttons call edit, lockOrActivate or
 * delete with that row's position.
 */
package com.galtevel.icleanpower.view.personmanagement;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.personmanagement.PersonBean;
import com.galtevel.icleanpower.bean.personmanagement.PersonListInfo;
import com.galtevel.icleanpower.model.personmanagement.IPersonManagementModel;
import com.galtevel.icleanpower.presenter.personmanagement.PersonManagementPresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.view.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The users the current user manages (/user/queryUsers), page by page as the list is scrolled to
 * its end. Each row can be edited, locked or activated (/user/lockedUserStatus,
 * /user/activeUserStatus) and deleted after a confirmation (/user/deleteUser); the title's right
 * button adds a user. Coming back from a saved add or edit reloads the list.
 */
public class PersonManagementActivity extends BaseActivity<PersonManagementPresenter> implements IPersonManagementView {

    /**
     * Request code shared by add and edit; any RESULT_OK returned under it resets to page 1 and
     * reloads.
     */
    public static final int REQUEST_EDIT = 1;
    private static final int PAGE_SIZE = 20;

    private ListView lvPerson;
    private PersonAdapter adapter;
    private final List<PersonBean> personList = new ArrayList<>();
    /**
     * The 1-based page last asked for; total is the server's count of users and stays 0 until a
     * reply with a list arrives, which keeps the scroll listener from paging before then.
     */
    private int page = 1;
    private int total;
    /**
     * True from the moment a page is asked for until its reply or failure, so the scroll listener,
     * which fires often, sends only one page request at a time.
     */
    private boolean loading;
    /**
     * The row whose lock, activate or delete request is under way.
     */
    private int actionPosition = -1;

    @Override
    protected PersonManagementPresenter setPresenter() {
        return new PersonManagementPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_management;
    }

    @Override
    protected void initView() {
        tv_title.setText(R.string.person_management);
        tv_right.setText(R.string.create_person);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PersonManagementActivity.this, PersonEditActivity.class), REQUEST_EDIT);
            }
        });
        lvPerson = (ListView) findViewById(R.id.lv_person);
        adapter = new PersonAdapter(this);
        lvPerson.setAdapter(adapter);
        lvPerson.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the last row is visible; e.g. 20 rows held of a total of 45 asks for
                // page 2, while 45 of 45 asks for nothing. totalItemCount > 0 keeps an empty list
                // from paging before the first reply.
                if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && personList.size() < total) {
                    page++;
                    requestData();
                }
            }
        });
        requestData();
    }

    @Override
    public void requestData() {
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        presenter.doRequestQueryUsers(params);
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        if (baseEntity == null) {
            // Only when a load was running past page 1 is page stepped back, so the next scroll
            // asks for the same page again; loading is cleared in every case.
            if (loading && page > 1) {
                page--;
            }
            loading = false;
            ToastUtil.showMessage(R.string.net_error);
            return;
        }
        if (baseEntity instanceof PersonListInfo) {
            loading = false;
            PersonListInfo info = (PersonListInfo) baseEntity;
            // Page 1 replaces the list, which is how a reload after an add or edit drops stale
            // rows; later pages append.
            if (page == 1) {
                personList.clear();
            }
            // total is updated only when the reply carries a list.
            if (info.getPersonList() != null) {
                personList.addAll(info.getPersonList());
                total = info.getTotal();
            }
            adapter.notifyDataSetChanged();
        } else if (baseEntity instanceof ResultInfo) {
            // A reply with no row pending, or a position past the end, is dropped; actionPosition
            // is reset before the success check so each reply uses it up once.
            if (actionPosition < 0 || actionPosition >= personList.size()) {
                return;
            }
            PersonBean person = personList.get(actionPosition);
            actionPosition = -1;
            if (!baseEntity.isSuccess()) {
                ToastUtil.showMessage(R.string.operation_failed);
                return;
            }
            String tag = baseEntity.getTag();
            if (IPersonManagementModel.URL_DELETEUSER.equals(tag)) {
                // Removing the row and lowering total together keep the personList.size() < total
                // paging check in step, e.g. 20 of 45 becomes 19 of 44.
                personList.remove(person);
                total--;
            } else if (IPersonManagementModel.URL_LOCKEDUSERSTATUS.equals(tag)) {
                // The status is changed locally rather than by a reload; the row's texts follow on
                // notifyDataSetChanged.
                person.setStatus(PersonBean.STATUS_LOCKED);
            } else if (IPersonManagementModel.URL_ACTIVEUSERSTATUS.equals(tag)) {
                person.setStatus(PersonBean.STATUS_ACTIVE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            // Going back to page 1 makes getData clear the list when the first page comes back.
            page = 1;
            requestData();
        }
    }

    private void edit(PersonBean person) {
        Intent intent = new Intent(this, PersonEditActivity.class);
        intent.putExtra(PersonEditActivity.KEY_PERSON, person);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    /**
     * The request depends on the row's current status: a locked user is activated, and a user with
     * any other status is locked.
     */
    private void lockOrActivate(int position) {
        PersonBean person = personList.get(position);
        actionPosition = position;
        Map<String, String> params = new HashMap<>();
        params.put("userid", String.valueOf(person.getUserid()));
        if (PersonBean.STATUS_LOCKED.equals(person.getStatus())) {
            presenter.doRequestActiveUser(params);
        } else {
            presenter.doRequestLockUser(params);
        }
    }

    /**
     * Nothing is sent until the dialog's confirm button is pressed, and only then is the position
     * recorded, so cancelling leaves actionPosition as it was.
     */
    private void delete(final int position) {
        final PersonBean person = personList.get(position);
        DialogUtil.showChooseDialog(this, getString(R.string.person_delete), getString(R.string.person_delete_sure, person.getLoginName()),
                getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JSONObject body = new JSONObject();
                            // The body lists user ids as an array, here with a single entry.
                            body.put("userids", new JSONArray().put(person.getUserid()));
                            actionPosition = position;
                            presenter.doRequestDeleteUser(body.toString());
                        } catch (JSONException e) {
                            ToastUtil.showMessage(R.string.operation_failed);
                        }
                    }
                });
    }

    private class PersonAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        PersonAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return personList.size();
        }

        @Override
        public Object getItem(int position) {
            return personList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through the ViewHolder stored as the view's tag; the click listeners
         * are set again on every bind so they hold the current row's person and position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_person_management, parent, false);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_person_name);
                holder.tvLoginName = (TextView) convertView.findViewById(R.id.tv_person_login_name);
                holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_person_status);
                holder.tvEdit = (TextView) convertView.findViewById(R.id.tv_person_edit);
                holder.tvLock = (TextView) convertView.findViewById(R.id.tv_person_lock);
                holder.tvDelete = (TextView) convertView.findViewById(R.id.tv_person_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final PersonBean person = personList.get(position);
            // One status check drives both the status text and the button label, which names the
            // opposite action.
            boolean locked = PersonBean.STATUS_LOCKED.equals(person.getStatus());
            holder.tvName.setText(person.getUserName());
            holder.tvLoginName.setText(person.getLoginName());
            holder.tvStatus.setText(locked ? R.string.person_locked : R.string.person_active);
            holder.tvLock.setText(locked ? R.string.person_activate : R.string.person_lock);
            holder.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit(person);
                }
            });
            holder.tvLock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lockOrActivate(position);
                }
            });
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(position);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds a row's views so findViewById runs only when the row is first inflated.
     */
    private static class ViewHolder {
        TextView tvName;
        TextView tvLoginName;
        TextView tvStatus;
        TextView tvEdit;
        TextView tvLock;
        TextView tvDelete;
    }
}
