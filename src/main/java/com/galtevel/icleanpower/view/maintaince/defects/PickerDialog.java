/*
 * Shows a list of PickerBean names in a dialog with no title bar, writes the tapped name into a
 * TextView supplied by the caller, then dismisses itself. The caller builds it with a title and
 * that TextView, calls setData with the rows and the currently chosen name, and then shows it.
 * onCreate attaches whatever adapter setData created. UserListAdapter marks the row whose name
 * equals mSelcetName with a visible check image and blue text. The click listener restyles rows
 * through the ViewHolder each row carries as its tag.
 */
package com.galtevel.icleanpower.view.maintaince.defects;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;

import java.util.List;

public class PickerDialog extends Dialog {

    private static final String TAG = "PickerDialog";
    private TextView mTextView;
    private Context mContext;
    private TextView mTitleTextView;
    private String mTitle;
    private ListView mListView;
    private UserListAdapter mUserListAdapter;
    /**
     * Name shown as selected: getView compares it with each row's getUseName(), and when it is
     * non-empty a tap first resets every visible row.
     */
    private String mSelcetName;

    public PickerDialog(Context context, String title, TextView textView) {
        super(context);
        this.mContext = context;
        this.mTitle = title;
        this.mTextView = textView;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* 去掉Dialog顶部的title */
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.user_list);

        mTitleTextView = (TextView) findViewById(R.id.tv_userlist_title);
        mTitleTextView.setText(mTitle);
        mListView = (ListView) findViewById(R.id.lv_user_list);
        // The adapter is attached only here, so setData must run before the dialog is first shown;
        // later calls update this same adapter, which then notifies the list.
        mListView.setAdapter(mUserListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // When a previous selection exists, every visible row is reset to the
                    // unselected style here. The code that follows then marks the tapped row.
                    if (!TextUtils.isEmpty(mSelcetName)) {
                        // getChildCount covers only the rows currently attached to the ListView,
                        // not every item in the data.
                        for (int c = 0; c < adapterView.getChildCount(); c++) {
                            // Each row view carries the ViewHolder that getView set as its tag.
                            ViewHolder holder1 = (ViewHolder) adapterView.getChildAt(c).getTag();
                            holder1.seletctedImg.setVisibility(View.INVISIBLE);
                            holder1.name.setTextColor(mContext.getResources().getColor(R.color.grey));
                        }
                    }

                ViewHolder holder = (ViewHolder) view.getTag();
                holder.seletctedImg.setVisibility(View.VISIBLE);
                holder.name.setTextColor(mContext.getResources().getColor(R.color.actionsheet_blue));

                // getItemAtPosition goes through the adapter's getItem, so this is the PickerBean
                // at index i of the list given to setData.
                PickerBean obj = (PickerBean) mListView.getItemAtPosition(i);

                // The pick is reported only by setting this TextView's text; nothing else receives
                // the result.
                mTextView.setText(obj.getUseName());
                dismiss();

            }
        });

    }

    public void setData(List<PickerBean> datas,String selectName) {
        mSelcetName = selectName;
        // The adapter is created once; repeated calls reuse it, so the ListView keeps the same
        // instance.
        if (mUserListAdapter == null) {
            mUserListAdapter = new UserListAdapter(mContext);
        }
        mUserListAdapter.setData(datas);
    }

    private class UserListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<PickerBean> list;
        private Context mContext;

        public UserListAdapter(Context context) {
            mContext = context;
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<PickerBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // Assumes setData has supplied a list before the ListView asks for rows.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                // Inflated without a parent; the ListView supplies the layout params when it
                // attaches the row.
                convertView = inflater.inflate(R.layout.user_list_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.seletctedImg = (ImageView) convertView.findViewById(R.id.iv_seletctedImg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String item = list.get(position).getUseName();
            holder.name.setText(item);
            // For example, setData(rows, "B") gives the row named B a visible check and
            // actionsheet_blue text while every other row is grey. Both branches set the style
            // because a recycled row may still hold the other one.
            if (item.equals(mSelcetName)) {
                holder.seletctedImg.setVisibility(View.VISIBLE);
                holder.name.setTextColor(mContext.getResources().getColor(R.color.actionsheet_blue));
            } else {
                holder.seletctedImg.setVisibility(View.INVISIBLE);
                holder.name.setTextColor(mContext.getResources().getColor(R.color.grey));
            }


            // Logs the current time on every row bind.
            Log.d(TAG, "获取列表并显示dialog，当前时间：" + System.currentTimeMillis());

            return convertView;
        }

    }

    private static class ViewHolder {
        TextView name;
        ImageView seletctedImg;
    }

}
