/*
 * Shows a centered popup list of saved filter entries, each with a name and a content line. The
 * caller builds the window with a Context, fills it through setHistoryItems, registers an
 * OnItemChoose listener and then calls show. Tapping a row closes the popup first and then
 * notifies the listener. The inner FilterAdapter keeps its own copy of the items and binds them to
 * recycled rows.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtevel.icleanpower.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryFilterWindow implements AdapterView.OnItemClickListener {
    /**
     * Kept so the adapter can inflate its row layout with it.
     */
    private Context context;
    private PopupWindow popupWindow;
    private ListView listView;
    private FilterAdapter adapter;
    private OnItemChoose onItemChoose;

    /**
     * Needs the constructor to have run, since it goes straight to the adapter; the list is
     * copied, so later edits to the caller's list show only after another call.
     */
    public void setHistoryItems(List<HistoryItem> items){
        adapter.setDatas(items);
    }

    public HistoryFilterWindow(Context context) {
        this.context = context;
        // The popup is sized from the screen, 100 px narrower and 500 px shorter, e.g. 980 by 1420
        // on a 1080 by 1920 display.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        View view = LayoutInflater.from(context).inflate(R.layout.history_filter,null,false);
        popupWindow = new PopupWindow(view,width-100,height-500);
        listView = view.findViewById(R.id.history_list);
        adapter = new FilterAdapter();
        listView.setAdapter(adapter);
        // Row taps are handled by onItemClick in this class.
        listView.setOnItemClickListener(this);
        popupWindow.setContentView(view);
        // Touches outside the popup can close it, and the empty ColorDrawable background is set
        // alongside for that; the popup does not take focus from the window behind it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    /**
     * The passed view only anchors the popup to its window; placement is always the screen center
     * with no offset.
     */
    public void show(View view){
        if (popupWindow!=null){
            popupWindow.showAtLocation(view,Gravity.CENTER,0,0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is closed before the listener runs, so the listener never sees it still
        // showing.
        if (popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }

        if (onItemChoose!=null){
            HistoryItem item = (HistoryItem) adapter.getItem(position);
            onItemChoose.itemClick(item != null ? item.content : "");
        }
    }

    public void setOnItemChoose(OnItemChoose onItemChoose) {
        this.onItemChoose = onItemChoose;
    }

    /**
     * Reports zero rows until setDatas has been called, so the list asks for no rows before then.
     */
    class FilterAdapter extends BaseAdapter {
        private List<HistoryItem> datas;

        public void setDatas(List<HistoryItem> datas) {
            // The backing list is created once and reused; every call replaces its whole contents
            // and refreshes the list view.
            if (this.datas==null){
                this.datas = new ArrayList<>();
            }
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids change whenever setDatas reorders the
            // data.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so the findViewById
            // lookups run only when a row is first inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.history_filter_item, null, false);
                holder = new ViewHolder();
                holder.name = convertView.findViewById(R.id.filter_name);
                holder.content = convertView.findViewById(R.id.content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HistoryItem item = datas.get(position);
            if (item!=null){
                holder.name.setText(item.name);
                holder.content.setText(item.content);
            }
            return convertView;
        }

        class ViewHolder {
            public TextView name;
            public TextView content;
        }

    }

    /**
     * Callback for a row chosen in the popup.
     */
    public interface OnItemChoose{
        void itemClick(String item);
    }

    /**
     * Builds five sample items named tes00 to tes04 that share one content string.
     */
    public List<HistoryItem> initDemo(){
        List<HistoryItem> demo =new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            HistoryItem item =new HistoryItem();
            item.name = "tes0"+i;
            item.content = "成都+重要+一般+逆变器";
            demo.add(item);
        }
        return demo;
    }
}
