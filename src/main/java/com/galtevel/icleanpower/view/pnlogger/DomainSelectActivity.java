/*
 * Lets the user browse a domain tree one level at a time and pick one domain, which goes back to
 * the caller as the "selectedDomainInfo" extra with RESULT_OK when the confirm button is tapped.
 * The tree comes from the "startDomain" extra; BeanAdapter lists the children of the current
 * level, tapping a row name moves into its children, and the radio button marks the chosen domain.
 * A breadcrumb bar in llContainer tracks the levels visited: infos holds one bean per crumb view
 * in the same order, and curDomainInfos holds the path below the leading ".." crumb. Tapping a
 * crumb shows that bean's children again and drops the crumbs after it. Selecting a row copies the
 * current path into selectedDomainInfos so that rows on that path can be marked.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.pnlogger.DomainInfo;
import com.galtevel.icleanpower.bean.pnlogger.PntDomainInfo;
import com.galtevel.icleanpower.presenter.pnlogger.DomainSelectPresenter;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DomainSelectActivity extends BaseActivity<DomainSelectPresenter> implements IDomainSelectView, View.OnClickListener {
    private static final String TAG = "DomainSelectActivity";

    private ListView listView;
    private LinearLayout llContainer;


    /**
     * Copy of curDomainInfos taken when a row is chosen; rows it contains get setSelected(true) in
     * getView. Null until the first selection.
     */
    private List<DomainInfo> selectedDomainInfos;
    /**
     * Beans behind the breadcrumb views, index-aligned with llContainer's children; index 0 is the
     * synthetic ".." crumb.
     */
    private List<DomainInfo> infos;
    /**
     * Chosen domain, compared by reference in getView and in the radio listener; if nothing is
     * picked before confirming, null is returned.
     */
    private DomainInfo selectedDomainInfo;
    private BeanAdapter adapter;
    /**
     * Path of the crumbs after the ".." crumb, so crumb k maps to entry k - 1.
     */
    private List<DomainInfo> curDomainInfos;

    @Override
    public void submit() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listView is only assigned in initView, so initView must have run before this point; a
        // missing "startDomain" extra leaves intentBean null and this call throws.
        PntDomainInfo intentBean = (PntDomainInfo) getIntent().getSerializableExtra("startDomain");
        adapter = new BeanAdapter(DomainSelectActivity.this, intentBean.getStartDomain());
        listView.setAdapter(adapter);

        tv_left.setOnClickListener(this);

        tv_right.setText(R.string.sure);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_domain_select;
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.listView);
        llContainer = (LinearLayout) findViewById(R.id.llContainer);
        infos = new ArrayList<>();
        curDomainInfos = new ArrayList<>();
    }

    @Override
    protected DomainSelectPresenter setPresenter() {
        return new DomainSelectPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:// 确定按钮
                setResult(Activity.RESULT_OK, new Intent().putExtra("selectedDomainInfo", selectedDomainInfo));
                finish();
                break;
            default:
                break;
        }
    }

    private class BeanAdapter extends BaseAdapter {

        private Context context;

        private List<DomainInfo> domainInfos = new ArrayList<>();

        /**
         * Starts with the root domain as the only row and adds a crumb for a synthetic ".." bean
         * whose only child is the root, so tapping that crumb brings back the top level. The inner
         * list shadows the field of the same name and belongs to the ".." bean.
         */
        public BeanAdapter(Context context, DomainInfo domainInfo) {
            this.context = context;
            if (domainInfo != null) {
                domainInfos.add(domainInfo);
                DomainInfo bean = new DomainInfo();
                List<DomainInfo> domainInfos = new ArrayList<>();
                domainInfos.add(domainInfo);
                bean.setName("..");
                bean.setChildDomains(domainInfos);

                addTextView(bean);
            }
        }

        public List<DomainInfo> getData() {
            return domainInfos;
        }

        @Override
        public int getCount() {
            return domainInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return domainInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            final DomainInfo bean = domainInfos.get(position);

            // Listeners are attached once per inflated row and read their bean from the view tags,
            // which are reset on every bind, so recycled rows act on the bean they now show.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_domain_select, null);

                holder = new ViewHolder();

                holder.checkBox = (RadioButton) convertView.findViewById(R.id.checkbox);
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only the checking event is handled; the previously checked row is
                        // unchecked by the notifyDataSetChanged rebind, because setChecked
                        // compares each row's bean with selectedDomainInfo.
                        if (isChecked) {// 被选中的项
                            DomainInfo tag = (DomainInfo) buttonView.getTag();
                            // Rebinding a recycled row with setChecked(true) can fire this
                            // listener for the bean already chosen; the early return ignores that.
                            if (tag == selectedDomainInfo) {// 重复选中
                                return;
                            }
                            selectedDomainInfo = tag;

                            tv_title.setText(selectedDomainInfo.getName());// 修改标题
                            if (selectedDomainInfos == null) {
                                selectedDomainInfos = new ArrayList<>();
                            }
                            selectedDomainInfos.clear();
                            selectedDomainInfos.addAll(curDomainInfos);//添加当前路径
                            notifyDataSetChanged();
                        }
                    }
                });

                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DomainInfo bean = (DomainInfo) v.getTag();
                        List<DomainInfo> infos = bean.getChildDomains();
                        if (infos == null || infos.isEmpty()) {// 已经是最后一级了
                            return;
                        }
                        // The visible rows are replaced in place with the children, and a crumb is
                        // pushed for the tapped bean.
                        domainInfos.clear();
                        domainInfos.addAll(infos);
                        notifyDataSetChanged();
                        addTextView(bean);
                    }
                });

                holder.ivMore = (ImageView) convertView.findViewById(R.id.iv_more);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.text.setTag(bean);
            holder.text.setText(bean.getName());


            holder.checkBox.setTag(bean);

            // 根据域ID判断选择按钮是否可用
            holder.checkBox.setEnabled(!bean.getId().equals("1"));

            // Selected state is separate from checked: every row on the saved path is marked
            // selected, and only the chosen bean's row is checked. The line above calls getId()
            // without a null check, so every bean needs a non-null id.
            holder.checkBox.setSelected(selectedDomainInfos != null && selectedDomainInfos.contains(bean));
            holder.checkBox.setChecked(selectedDomainInfo == bean);
            // The more arrow shows only for beans with at least one child, the same case in which
            // tapping the name moves down a level.
            holder.ivMore.setVisibility(bean.getChildDomains() == null || bean.getChildDomains().isEmpty() ? View.INVISIBLE : View.VISIBLE);
            return convertView;
        }

        class ViewHolder {
            RadioButton checkBox;
            TextView text;
            ImageView ivMore;
        }
    }

    /**
     * Removes crumbs from the last one down to position, together with their infos entries and
     * path entries. Example: crumbs [.., Root, A, B] with path [Root, A, B]; removeTv(2) drops B,
     * then A, leaving path [Root]. Working from the end keeps the lower indexes valid.
     */
    private void removeTv(int position) {
        int cCount = llContainer.getChildCount();

        for (int i = cCount - 1; i >= position; i--) {
            llContainer.removeViewAt(i);
            infos.remove(i);
            if (i - 1 >= 0 && i - 1 < curDomainInfos.size()) {// 移除当前路径
                curDomainInfos.remove(i - 1);
            }
        }
    }

    /**
     * Adds a crumb for bean, or relabels it if it is already there. Every crumb but the first is
     * prefixed with a backslash separator; a new crumb after the first is appended to the path,
     * while a new first crumb clears the path. The click listener is set again each time, so it
     * always refers to the bean given here.
     */
    private void addTextView(final DomainInfo bean) {
        TextView tv;
        if (infos.contains(bean)) {
            int indexOf = infos.indexOf(bean);
            tv = (TextView) llContainer.getChildAt(indexOf);
            String s = bean.getName();
            tv.setText(indexOf > 0 ? "\\" + s : s);
        } else {
            tv = new TextView(this);
            tv.setClickable(true);
            String s = bean.getName();
            if (infos.size() >= 1) {
                s = "\\" + s;
                curDomainInfos.add(bean);// 添加路径
            } else {
                curDomainInfos.clear();
            }
            tv.setText(s);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            // Layout margins are in pixels, not dp.
            params.leftMargin = 15;
            llContainer.addView(tv, params);
            infos.add(bean);
        }

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the adapter's own backing list, so clearing and refilling it changes the
                // rows directly.
                List<DomainInfo> domainInfos = adapter.getData();

                // 重复点击
                if (domainInfos.equals(bean.getChildDomains())) return;
                // Crumbs are only added for the ".." bean and for rows that passed the
                // empty-children check, so a crumb bean always has a non-null child list here.
                domainInfos.clear();
                domainInfos.addAll(bean.getChildDomains());

                // Clicking a middle crumb removes every crumb after it.
                if (infos.size() > infos.indexOf(bean) + 1) {// 删除对应的TextView
                    removeTv(infos.indexOf(bean) + 1);
                } else {// 点击的是路径最后一项 缓存的路径清空
                    curDomainInfos.clear();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
