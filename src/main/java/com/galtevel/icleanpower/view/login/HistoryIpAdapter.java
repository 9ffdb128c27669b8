/*
 * Backs the address drop-down with two lists. mList holds every address given to setmList, and
 * shown holds the subset on display. The Filter builds a new subset from mList and swaps it into
 * shown, while count, items and rows all read shown. Row taps go out through the ItemData and
 * DeletHistory callbacks; while a callback is unset, the matching tap does nothing.
 */
package com.galtevel.icleanpower.view.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevel.icleanpower.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Drop-down of the server address field: the addresses used before, narrowed to those that
 * contain the typed text. A tap on an address hands it to ItemData; the delete icon of a row
 * hands the address and its row to DeletHistory.
 */
public class HistoryIpAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    /**
     * Holds the caller's list itself, so the filter sees any later change the caller makes to it.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Rows, the count and positions all refer to this list, never to mList.
     */
    private List<String> shown = new ArrayList<>();
    private DeletHistory deletHistory;
    private ItemData itemData;

    public HistoryIpAdapter(Context context) {
        this.context = context;
    }

    /**
     * @param list    the addresses
     * @param refresh true to redraw the rows at once
     */
    public void setmList(List<String> list, boolean refresh) {
        mList = list;
        // A separate copy, so filtering can replace shown without touching the list that was
        // passed in.
        shown = new ArrayList<>(list);
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    public void setDeletHistory(DeletHistory deletHistory) {
        this.deletHistory = deletHistory;
    }

    public void setItemData(ItemData itemData) {
        this.itemData = itemData;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; their text and both listeners are set again below
        // for this row's current address and position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_ip, parent, false);
        }
        final String ip = shown.get(position);
        TextView tvIp = (TextView) convertView.findViewById(R.id.tv_history_ip);
        ImageView ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete_history);
        tvIp.setText(ip);
        tvIp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemData != null) {
                    itemData.getItemData(ip);
                }
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deletHistory != null) {
                    // The position is the row's index in shown. After filtering it can differ from
                    // the address's index in mList, which is why the address is passed too.
                    deletHistory.toDeletHistory(ip, position);
                }
            }
        });
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<String> result = new ArrayList<>();
                // A null constraint becomes an empty key, which every address contains, so
                // clearing the text shows the whole list again. Both sides are lower-cased with a
                // fixed locale, so typing AB matches xabc.
                String key = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ENGLISH);
                for (String ip : mList) {
                    if (ip.toLowerCase(Locale.ENGLISH).contains(key)) {
                        result.add(ip);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs after performFiltering; the filtered list replaces shown and the rows are
                // redrawn.
                shown = (List<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Implemented by whoever owns the history, to remove an address; the adapter itself never
     * removes anything from its lists.
     */
    public interface DeletHistory {
        void toDeletHistory(String history, int position);
    }

    /**
     * Receives the address of the tapped row.
     */
    public interface ItemData {
        void getItemData(String ip);
    }
}
