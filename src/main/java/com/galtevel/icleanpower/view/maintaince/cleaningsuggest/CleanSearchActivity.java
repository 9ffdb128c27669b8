/*
 * Lets the user type a station name or pick a past search, then sends the chosen name out in a
 * broadcast and closes. On start, initView loads the saved history string and splits it into
 * stringList for HistoryAdapter. It also wires the clear, cancel, delete-all and station-tree
 * buttons. historyList and stringList are shared state: the search action appends to the string,
 * while removeIndex and the delete button change both. Each change is written back through
 * LocalData before the screen closes or the list redraws.
 */
package com.galtevel.icleanpower.view.maintaince.cleaningsuggest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.LocalData;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen for the cleaning suggestions. Search history is kept as one string joined by the
 * full-width comma "，". It is saved through LocalData when a search finishes, when an entry is
 * removed or when all history is deleted.
 */
public class CleanSearchActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView imgClear;
    private ImageView historyDelete;
    private RecyclerView historyContent;
    private ImageView stationTree;
    private EditText etSearch;
    private TextView cancle;
    /**
     * The joined form of the history as saved through LocalData; it is null or empty when there is
     * no history, and stringList holds the same entries split apart.
     */
    private String historyList;
    /**
     * Split entries shown by HistoryAdapter, in saved order; the search action does not add to it,
     * since the screen closes right after.
     */
    private List<String> stringList = new ArrayList<>();
    private HistoryAdapter historyAdapter;
    private LinearLayout historySearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_search);
        initView();
    }

    private void initView() {
        historyContent = (RecyclerView) findViewById(R.id.history_content);
        historyContent.setLayoutManager(new LinearLayoutManager(this));
        historySearch = (LinearLayout) findViewById(R.id.history_search);
        stationTree = (ImageView) findViewById(R.id.station_tree);
        historyDelete = (ImageView) findViewById(R.id.img_delete_history);
        imgClear = (ImageView) findViewById(R.id.img_clear);
        stationTree.setOnClickListener(this);
        historyDelete.setOnClickListener(this);
        imgClear.setOnClickListener(this);

        cancle = (TextView) findViewById(R.id.tv_cancle);
        cancle.setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.station_name_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is hidden with INVISIBLE rather than GONE, so it keeps its space
                // in the layout.
                if (s.toString().length() > 0) {
                    imgClear.setVisibility(View.VISIBLE);
                } else {
                    imgClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Runs on the keyboard search action, or on any key-down event the field reports;
                // returning true marks the action as handled, while false lets the field treat it
                // as usual.
                if(actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String searchName = etSearch.getText().toString();
                    // With no saved history the typed text becomes the whole string, with no
                    // separator.
                    if (TextUtils.isEmpty(historyList)) {
                        historyList = searchName;
                    } else {
                        // This is an exact match against each stored entry. "A" is still added if
                        // "AB" is already stored.
                        if (!stringList.contains(searchName)) {
                            // The full-width comma must match the split in initView and the join
                            // in removeIndex, or entries will merge or split wrongly.
                            historyList = historyList + "，" + searchName;
                        }
                    }
                    // finishSearch saves historyList, so the append above must happen first or the
                    // new term would not be stored.
                    finishSearch(etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Only a non-empty saved string is split; otherwise stringList stays empty and the history
        // section keeps the visibility the layout gives it.
        historyList = LocalData.getInstance().getSearchList();
        if (!TextUtils.isEmpty(historyList)) {
            String historys[] = historyList.split("，");
            for (String history : historys) {
                stringList.add(history);
            }
            historySearch.setVisibility(View.VISIBLE);
        }
        historyAdapter = new HistoryAdapter();
        historyContent.setAdapter(historyAdapter);
    }

    /**
     * Saves the current history, broadcasts the chosen name under the extra stationName with an
     * action string a receiver must match exactly, and closes the screen. Both the search action
     * and a tap on a history entry end here.
     */
    private void finishSearch(String station) {
        LocalData.getInstance().setSearchList(historyList);
        Intent intent = new Intent();
        intent.setAction("cleaningAdvicefragment.search.flag");
        intent.putExtra("stationName", station);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.station_tree:
                // Opens the station picker in place of this screen, so going back does not return
                // here.
                startActivity(new Intent(this, CleanChooseStationActivity.class));
                finish();
                break;
            case R.id.img_clear:
                etSearch.setText("");
                break;
            case R.id.img_delete_history:
                // Clearing writes an empty string, which initView treats as no history on the next
                // start.
                historyList = "";
                stringList.clear();
                LocalData.getInstance().setSearchList(historyList);
                historyAdapter.notifyDataSetChanged();
                historySearch.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    /**
     * Shows stringList one row per entry; tapping the text searches that entry again, and the
     * delete icon removes just that entry.
     */
    private class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
            return new HistoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, final int position) {
            holder.tvContent.setText(stringList.get(position));
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is used; notifyDataSetChanged after each
                    // removal rebinds every row, so the captured positions match the list again.
                    finishSearch(stringList.get(position));
                }
            });
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeIndex(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return stringList.size();
        }

        class HistoryViewHolder extends RecyclerView.ViewHolder {
            TextView tvContent;
            ImageView imgDelete;

            public HistoryViewHolder(View itemView) {
                super(itemView);
                tvContent = (TextView) itemView.findViewById(R.id.tv_content);
                imgDelete = (ImageView) itemView.findViewById(R.id.img_delete);
            }
        }

        /**
         * Rebuilds the joined string from the remaining entries by prefixing each with "，" and
         * dropping the first character. For example, ["a","b"] becomes "，a，b" and then "a，b". The
         * result is saved right away.
         */
        private void removeIndex(int position) {
            stringList.remove(position);
            String his = "";
            for (String string : stringList) {
                his += "，" + string;
            }
            // Length 0 means no entries are left, and length 1 means a single empty entry; both
            // save an empty history.
            if (his.length() > 1) {
                historyList = his.substring(1, his.length());
            } else {
                historyList = "";
            }
            LocalData.getInstance().setSearchList(historyList);
            notifyDataSetChanged();
            // The section hides once the last entry goes and is not shown again until a later
            // start loads history.
            if (stringList.size() == 0) {
                historySearch.setVisibility(View.GONE);
            }
        }
    }
}
