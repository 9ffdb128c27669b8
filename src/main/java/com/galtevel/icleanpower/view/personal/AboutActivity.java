/*
 * Shows the app's about screen: app name, local version name, a server-reported system version and
 * a list of entries that open help, clause, feature and update screens. initView picks the entry
 * list from LocalData flags and binds it through the inner StringAdapter, whose rows are string
 * resource ids; onItemClick switches on the same ids to choose the screen to open. The
 * AboutPresenter is attached in onCreate, asked for the system version on every onResume through
 * getData, answers through getSystemVersionData, and is detached in onDestroy.
 */
package com.galtevel.icleanpower.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.personmanagement.SystemVersionBean;
import com.galtevel.icleanpower.presenter.personal.AboutPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.login.ProtectionClauseActivity;
import com.galtevel.icleanpower.view.login.UseClauseActivity;
import com.galtevel.icleanpower.view.update.UpdateManager;

/**
 * 描述：关于页面
 */

public class AboutActivity extends BaseActivity implements IAboutView, AdapterView.OnItemClickListener {

    private ListView listView;
    private ImageView aboutIv;
    private TextView aboutName;
    private TextView aboutVersionCode;
    private String versionCode;
    private StringAdapter adapter;
    /**
     * String resource ids of the list rows; each id is both the row label and the key onItemClick
     * switches on, so a new row also needs a matching case there.
     */
    private int[] items;
    private AboutPresenter aboutPresenter;
    private TextView tvSysTemVersion;
    private SystemVersionBean systemVersionBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aboutPresenter = new AboutPresenter();
        aboutPresenter.onViewAttached(this);
    }

    @Override
    protected void initView() {
        tv_title.setText(getString(R.string.about));
        tv_right.setVisibility(View.GONE);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutActivity.this.finish();
            }
        });
        // Three entry sets: six rows when getIsHuaWeiUser is true, five when the stored IP string
        // contains the portal host, otherwise three (help, features, check version); the user flag
        // is tested first, so it wins when both hold.
        if(LocalData.getInstance().getIsHuaWeiUser()){
            items = new int[]{R.string.help, R.string.common_question, R.string.protection_clause, R.string.use_item, R.string.features, R.string.check_version};
        }else if(LocalData.getInstance().getIp().contains("www.vendor-portal.example")){
            items = new int[]{R.string.help, R.string.features, R.string.protection_clause, R.string.use_item, R.string.check_version};
        }else {
            items = new int[]{R.string.help, R.string.features, R.string.check_version};
        }
        listView = (ListView) findViewById(R.id.listView_about);
        aboutIv = (ImageView) findViewById(R.id.about_app_iv);
        aboutName = (TextView) findViewById(R.id.about_app_name);
        aboutVersionCode = (TextView) findViewById(R.id.about_app_version);
        // The adapter reads the items field on each getCount and getView call, so items must
        // already be assigned before the list asks for rows.
        adapter = new StringAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        //显示版本内容
        versionCode = Utils.getLocalVersionName(MyApplication.getContext());
        aboutVersionCode.setText(versionCode);
        aboutName.setText(Utils.getAppName(this));
        tvSysTemVersion = (TextView) findViewById(R.id.tvSysTemVersion);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // getItem returns items[i] autoboxed, so unboxing gives the string resource id of the
        // tapped row; an id with no case is ignored.
        switch ((Integer) adapter.getItem(i)) {
            case R.string.help:
                startActivity(new Intent(this, HelpDocumentActivity.class));
                break;
            case R.string.check_version:
                // A false result from showDialog is taken as no update being available, and only
                // then is the latest-version message shown.
                if (!UpdateManager.getInstance().showDialog(this, null, false)) {
                    DialogUtil.showErrorMsg(this, "当前已是最新版本");
                }
                break;
            case R.string.protection_clause:
                SysUtils.startActivity(this, ProtectionClauseActivity.class);
                break;
            case R.string.use_item:
                SysUtils.startActivity(this, UseClauseActivity.class);
                break;
            case R.string.features:
                SysUtils.startActivity(this, VersionContentActivity.class);
                break;
            case R.string.common_question:
                SysUtils.startActivity(this, CommonQuestionActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void getData() {
        // Called from onResume, so the system version is requested again each time the screen
        // returns to the front.
        aboutPresenter.doGetSystemVersion();
    }

    @Override
    public void getSystemVersionData(BaseEntity entity) {
        // The entity is cast to SystemVersionBean without a check, so the presenter must deliver
        // that type; the text changes only when both the inner bean and its main version are
        // non-null, otherwise the previous text stays.
        systemVersionBean = ((SystemVersionBean) entity).getSystemVersionBean();
        if (systemVersionBean != null && systemVersionBean.getMainVersion() != null) {
            tvSysTemVersion.setText(systemVersionBean.getMainVersion());
        }

    }

    /**
     * Adapter over the items array: the row position serves as the item id and the row object is
     * the resource id itself.
     */
    class StringAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int i) {
            return items[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(AboutActivity.this, R.layout.simple_item, null);
                holder.textView = (TextView) view.findViewById(R.id.content);
                holder.ivRed = (ImageView) view.findViewById(R.id.iv_red);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.textView.setText(items[i]);
            // The red dot shows only on the check-version row and only while the static
            // UpdateManager.isUpdate flag is true; every other case hides it explicitly because a
            // recycled row may still have it visible.
            if (items[i] == R.string.check_version && UpdateManager.isUpdate) {
                holder.ivRed.setVisibility(View.VISIBLE);
            } else {
                holder.ivRed.setVisibility(View.GONE);
            }
            return view;
        }
    }


    class ViewHolder {
        TextView textView;
        ImageView ivRed;
    }


    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the onViewAttached call in onCreate, ending the presenter's view attachment
        // when the activity is destroyed.
        aboutPresenter.onViewDetached();
    }
}
