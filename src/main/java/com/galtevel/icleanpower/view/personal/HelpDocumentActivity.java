/*
 * Collects the page names once, in initView, into mFiles. The inner adapter both displays that
 * list and uses it to resolve taps: the row position stored as the view's tag is the index into
 * mFiles. Subclasses change the folder and the title by overriding getAssetDir and getTitleRes, as
 * CommonQuestionActivity does.
 */
package com.galtevel.icleanpower.view.personal;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.base.MyWebViewActivity;
import com.galtevel.icleanpower.view.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Help pages of the app: the ".html" files of the assets folder getAssetDir(), listed by name; a
 * row opens its page in MyWebViewActivity, titled by the file name without ".html".
 */
public class HelpDocumentActivity extends BaseActivity {
    private static final String TAG = "HelpDocumentActivity";
    private static final String SUFFIX = ".html";
    private final List<String> mFiles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_version_content;
    }

    /**
     * @return the assets folder that holds the pages
     */
    protected String getAssetDir() {
        return "help";
    }

    /**
     * Title shown in the bar; subclasses return their own string resource.
     */
    protected int getTitleRes() {
        return R.string.help;
    }

    @Override
    protected void initView() {
        tv_title.setText(getTitleRes());
        // A listing failure is only logged, leaving an empty list instead of closing the screen.
        try {
            String[] names = getAssets().list(getAssetDir());
            if (names != null) {
                // Names are sorted in plain string order, so a leading number such as 01_ or 02_
                // sets the row order; note that "10_" sorts before "2_".
                Arrays.sort(names);
                for (String name : names) {
                    // Only .html files become rows; subfolders and other assets in the folder are
                    // skipped.
                    if (name.endsWith(SUFFIX)) {
                        mFiles.add(name);
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "initView: " + e.getMessage());
        }
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new DocumentAdapter());
    }

    /**
     * Strips the suffix, so "faq.html" gives "faq". Callers pass only names that end in SUFFIX, so
     * the substring end never goes below zero.
     */
    private static String getTitle(String fileName) {
        return fileName.substring(0, fileName.length() - SUFFIX.length());
    }

    private class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.ViewHolder> implements View.OnClickListener {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.content.setText(getTitle(mFiles.get(position)));
            // The position tag lets the single shared click listener find the file that belongs to
            // the tapped row.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return mFiles.size();
        }

        @Override
        public void onClick(View v) {
            String name = mFiles.get((int) v.getTag());
            Intent intent = new Intent(HelpDocumentActivity.this, MyWebViewActivity.class);
            intent.putExtra(MyWebViewActivity.KEY_DATA, "file:///android_asset/" + getAssetDir() + "/" + name);
            intent.putExtra(MyWebViewActivity.KEY_TITLE, getTitle(name));
            startActivity(intent);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView content;

            ViewHolder(View itemView) {
                super(itemView);
                content = (TextView) itemView.findViewById(R.id.content);
            }
        }
    }
}
