/*
 * Runs in edit mode when a PersonBean arrives in the intent and in create mode otherwise; that one
 * field decides the title, which fields are filled or locked, the extra user-roles request and
 * whether save() counts the login name or updates at once. Every reply from
 * PersonManagementPresenter comes back through getData, told apart by entity type and tag, so for
 * a new user the name-count reply is what triggers the real save. The pickers answer through
 * onActivityResult, which keeps domainId, the picked resources and the station tree, and buildUser
 * turns all of it into the JSON body.
 */
package com.galtevel.icleanpower.view.personmanagement;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.personmanagement.PersonBean;
import com.galtevel.icleanpower.bean.personmanagement.RoleListInfo;
import com.galtevel.icleanpower.bean.personmanagement.UpdatePersonResult;
import com.galtevel.icleanpower.model.personmanagement.IPersonManagementModel;
import com.galtevel.icleanpower.presenter.personmanagement.PersonManagementPresenter;
import com.galtevel.icleanpower.utils.MD5Util;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.view.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adds a user, or edits the one handed in under KEY_PERSON: login name (fixed once created), name,
 * password (new users only), phone, mail, the domain (DomainSelectActivity), the roles the current
 * user may give (/role/queryRoles, with the edited user's own from /role/queryUserRoles ticked) and
 * the stations the user may see (MyStationPickerActivity within the domain). A new login name is
 * first counted on the server (/user/countUsersByName) and refused when taken; then the user goes
 * to /user/saveUser, or /user/updateUser for an edit, and the screen closes with RESULT_OK.
 */
public class PersonEditActivity extends BaseActivity<PersonManagementPresenter> implements IPersonManagementView, View.OnClickListener {

    /**
     * Extra holding the Serializable PersonBean to edit; when it is absent the screen creates a
     * new user.
     */
    public static final String KEY_PERSON = "person";
    /**
     * Request codes that onActivityResult uses to tell the domain pick from the station pick.
     */
    private static final int REQUEST_DOMAIN = 1;
    private static final int REQUEST_STATION = 2;

    private PersonBean person;
    private EditText etLoginName;
    private EditText etUserName;
    private EditText etPassword;
    private EditText etTel;
    private EditText etMail;
    private TextView tvDomain;
    private TextView tvStations;
    private LinearLayout llRoles;
    /**
     * Id of the chosen domain; stations can only be picked once it is set, and save stops without
     * it. For an edit it starts as the user's current domain.
     */
    private String domainId;
    /**
     * Ids of the picked resources, index-aligned with resModels; both stay null until a station
     * pick returns, and while null buildUser sends no resList at all.
     */
    private ArrayList<String> resIds;
    private ArrayList<String> resModels;
    /**
     * The station tree of the picker, kept so that a second pick starts from the first one's ticks.
     */
    private MyStationBean stationRoot;
    /**
     * Roles as listed, with the check box for each at the same index in roleBoxes; buildUser pairs
     * the two by index, so they must always be filled together.
     */
    private final List<RoleListInfo.Role> roles = new ArrayList<>();
    private final List<CheckBox> roleBoxes = new ArrayList<>();
    /**
     * Ids from the user-roles reply; they are kept in this set so the ticks come out right
     * whichever of the two role replies arrives first.
     */
    private final Set<String> userRoleIds = new HashSet<>();

    @Override
    protected PersonManagementPresenter setPresenter() {
        return new PersonManagementPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_edit;
    }

    @Override
    protected void initView() {
        person = (PersonBean) getIntent().getSerializableExtra(KEY_PERSON);
        tv_title.setText(person == null ? R.string.create_person : R.string.person_edit);
        tv_right.setText(R.string.person_save);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        etLoginName = (EditText) findViewById(R.id.et_login_name);
        etUserName = (EditText) findViewById(R.id.et_user_name);
        etPassword = (EditText) findViewById(R.id.et_password);
        etTel = (EditText) findViewById(R.id.et_tel);
        etMail = (EditText) findViewById(R.id.et_mail);
        tvDomain = (TextView) findViewById(R.id.tv_domain);
        tvStations = (TextView) findViewById(R.id.tv_stations);
        llRoles = (LinearLayout) findViewById(R.id.ll_roles);
        tvDomain.setOnClickListener(this);
        tvStations.setOnClickListener(this);
        if (person != null) {
            etLoginName.setText(person.getLoginName());
            // The login name cannot change once created and the password field is hidden for an
            // edit, so buildUser sends neither for an existing user.
            etLoginName.setEnabled(false);
            etUserName.setText(person.getUserName());
            etTel.setText(person.getTel());
            etMail.setText(person.getMail());
            etPassword.setVisibility(View.GONE);
            domainId = person.getDomainId();
            tvDomain.setText(person.getDomainName());
        }
        requestData();
    }

    @Override
    public void requestData() {
        // Both role requests go out together and may answer in either order; getData copes with
        // both orders through userRoleIds.
        presenter.doRequestQueryRoles(new HashMap<String, String>());
        if (person != null) {
            Map<String, String> params = new HashMap<>();
            params.put("userid", String.valueOf(person.getUserid()));
            presenter.doRequestQueryUserRoles(params);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_right) {
            save();
        } else if (v.getId() == R.id.tv_domain) {
            startActivityForResult(new Intent(this, DomainSelectActivity.class), REQUEST_DOMAIN);
        } else if (v.getId() == R.id.tv_stations) {
            if (TextUtils.isEmpty(domainId)) {
                ToastUtil.showMessage(R.string.select_domain);
                return;
            }
            // The picker reads its starting tree from a static field, so the previous pick's tree
            // is placed there before launch; isFirst is true only when no earlier pick returned a
            // tree.
            MyStationPickerActivity.root = stationRoot;
            Intent intent = new Intent(this, MyStationPickerActivity.class);
            intent.putExtra("isFirst", stationRoot == null);
            intent.putExtra("domainId", domainId);
            if (person != null) {
                intent.putExtra("userId", String.valueOf(person.getUserid()));
            }
            startActivityForResult(intent, REQUEST_STATION);
        }
    }

    /**
     * Checks run in this order: login name, domain, then the password for new users only; the
     * first failure toasts and stops. For a new user only the count request is sent here, and
     * getData saves once the count comes back as "0".
     */
    private void save() {
        String loginName = etLoginName.getText().toString().trim();
        if (TextUtils.isEmpty(loginName)) {
            ToastUtil.showMessage(R.string.username_no_empty);
            return;
        }
        if (TextUtils.isEmpty(domainId)) {
            ToastUtil.showMessage(R.string.select_domain);
            return;
        }
        if (person == null) {
            if (TextUtils.isEmpty(etPassword.getText().toString())) {
                ToastUtil.showMessage(R.string.person_password_empty);
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("loginName", loginName);
            presenter.doRequestCountUsersByName(params);
        } else {
            presenter.doRequestUpdateUser(buildUser().toString());
        }
    }

    /**
     * For an edit the body names the user by userid and leaves out login name and password; for a
     * new user it carries the login name and the password as MD5Util.encrypt returns it. Roles
     * come from the ticked boxes by index, e.g. boxes [on, off, on] over roles A, B, C give
     * roleIds [A, C].
     */
    private JSONObject buildUser() {
        JSONObject user = new JSONObject();
        try {
            if (person != null) {
                user.put("userid", person.getUserid());
            } else {
                user.put("loginName", etLoginName.getText().toString().trim());
                user.put("password", MD5Util.encrypt(etPassword.getText().toString()));
            }
            user.put("userName", etUserName.getText().toString().trim());
            user.put("tel", etTel.getText().toString().trim());
            user.put("mail", etMail.getText().toString().trim());
            user.put("domainId", domainId);
            JSONArray roleIds = new JSONArray();
            for (int i = 0; i < roleBoxes.size(); i++) {
                if (roleBoxes.get(i).isChecked()) {
                    roleIds.put(roles.get(i).getId());
                }
            }
            user.put("roleIds", roleIds);
            // Each entry pairs the id and the model at the same index, e.g. ids [s1, s2] with
            // models [STATION, STATION] give two objects.
            if (resIds != null) {
                JSONArray resList = new JSONArray();
                for (int i = 0; i < resIds.size(); i++) {
                    resList.put(new JSONObject().put("id", resIds.get(i)).put("model", resModels.get(i)));
                }
                user.put("resList", resList);
            }
        } catch (JSONException e) {
            ToastUtil.showMessage(R.string.operation_failed);
        }
        return user;
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // A null entity is treated as a network error, and nothing is retried.
        if (baseEntity == null) {
            ToastUtil.showMessage(R.string.net_error);
            return;
        }
        String tag = baseEntity.getTag();
        // Both role replies come as RoleListInfo, so the tag tells them apart: the full role list
        // builds the boxes, and any other tag is taken as the edited user's roles.
        if (baseEntity instanceof RoleListInfo) {
            List<RoleListInfo.Role> list = ((RoleListInfo) baseEntity).getRoleList();
            if (list == null) {
                return;
            }
            if (IPersonManagementModel.URL_QUERYROLES.equals(tag)) {
                showRoles(list);
            } else {
                // If the user's roles arrive after the boxes exist, the boxes are re-ticked here;
                // if they arrive first, showRoles reads userRoleIds when it builds the boxes.
                for (RoleListInfo.Role role : list) {
                    userRoleIds.add(role.getId());
                }
                for (int i = 0; i < roleBoxes.size(); i++) {
                    roleBoxes.get(i).setChecked(userRoleIds.contains(roles.get(i).getId()));
                }
            }
        } else if (baseEntity instanceof ResultInfo && IPersonManagementModel.URL_COUNTUSERBYNAME.equals(tag)) {
            if (!baseEntity.isSuccess()) {
                ToastUtil.showMessage(R.string.operation_failed);
            } else if (!"0".equals(((ResultInfo) baseEntity).getData1())) {
                ToastUtil.showMessage(R.string.person_login_name_exists);
            } else {
                presenter.doRequestSaveUser(buildUser().toString());
            }
        } else if (baseEntity instanceof UpdatePersonResult) {
            // Save and update both end here; success closes with RESULT_OK, which makes the list
            // screen reload from page 1.
            if (baseEntity.isSuccess()) {
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.showMessage(R.string.operation_failed);
            }
        }
    }

    /**
     * Rebuilds the boxes from scratch, clearing all three in step so the index pairing holds even
     * if the role list arrives twice.
     */
    private void showRoles(List<RoleListInfo.Role> list) {
        roles.clear();
        roleBoxes.clear();
        llRoles.removeAllViews();
        for (RoleListInfo.Role role : list) {
            CheckBox box = new CheckBox(this);
            box.setText(role.getRoleName());
            box.setChecked(userRoleIds.contains(role.getId()));
            llRoles.addView(box);
            roles.add(role);
            roleBoxes.add(box);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_DOMAIN) {
            String newDomainId = data.getStringExtra(DomainSelectActivity.KEY_DOMAIN_ID);
            if (!TextUtils.equals(newDomainId, domainId)) {
                // stations are picked within the domain: a new domain starts the pick over
                stationRoot = null;
                resIds = null;
                resModels = null;
                tvStations.setText("");
            }
            domainId = newDomainId;
            tvDomain.setText(data.getStringExtra(DomainSelectActivity.KEY_DOMAIN_NAME));
        } else if (requestCode == REQUEST_STATION) {
            // The tree comes back through the picker's static field, while ids, models and the
            // display text come as extras; the names text is shown as the picker built it.
            stationRoot = MyStationPickerActivity.root;
            resIds = data.getStringArrayListExtra("ids");
            resModels = data.getStringArrayListExtra("models");
            tvStations.setText(data.getStringExtra("names"));
        }
    }
}
