/*
 * Unpacks a bundled help archive from the app assets into a working directory, lists the extracted
 * files newest first, and opens a tapped file in a web view screen. initView picks external
 * storage when it is mounted (the cache directory otherwise), builds PATH, wipes it, and then
 * calls scan. Because the directory was just removed, scan recreates it, runs unzip and then scans
 * again to collect the files. The files are ordered by a number taken from the start of each name.
 * onDestroy deletes the directory again, so the extracted files exist only while this screen is
 * alive.
 */
package com.galtevel.icleanpower.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.base.MyWebViewActivity;
import com.galtevel.icleanpower.view.BaseActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class VersionContentActivity extends BaseActivity {
    private static final String TAG = "HelpDocumentActivity";
    private SimpleItemAdapter mAdapter;
    /**
     * Filled by scan and read by position in the adapter; the adapter is attached after scan, so
     * it binds the already sorted list.
     */
    private List<File> mFiles = new ArrayList<>();
    /**
     * Ends with a separator so zip entry names can be appended directly; it is set in initView,
     * which onDestroy relies on when it deletes the same path.
     */
    public String PATH;
    List<String> rightsList;
    private String absolutePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_version_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tv_title.setText("功能介绍");
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            absolutePath = getCacheDir().getAbsolutePath();
        }
        PATH = absolutePath + File.separator + "iCleanPowerVersion" + File.separator + "help" + File.separator;
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Removing the directory first means scan always finds it missing, so the archive is
        // extracted fresh each time the screen opens.
        delete(new File(PATH));
        // Anything scan throws, such as a file name that cannot be parsed by getNum, is only
        // logged; the adapter is still attached with whatever mFiles holds at that point.
        try {
            scan();
        } catch (Exception e) {
            Log.e(TAG, "initView: " + e.toString());
        }
        rv.setAdapter(mAdapter = new SimpleItemAdapter());
    }

    /**
     * Adds the plain files under PATH to mFiles and sorts them; subdirectories at the top level
     * are skipped unless they are the only entry.
     */
    private void scan() {
        File file = new File(PATH);
        if (file.exists() && file.isDirectory()) {
            // 目录存在
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                // 只有一项时，取其下的文件
                if (files.length == 1) {
                    files = files[0].listFiles();
                }
                for (File temp : files) {
                    if (temp.isFile()) {
                        mFiles.add(temp);
                    }
                }
            }
        } else {
            // 建立根目录
            if (file.mkdirs()) {
                unzip();
                scan();
            }
        }
        // f2 minus f1 gives descending order, so the highest number comes first: 210 is listed
        // before 105.
        Collections.sort(mFiles, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return getNum(f2) - getNum(f1);
            }
        });
    }

    /**
     * All dots are removed and the first three characters are parsed, e.g. "2.1.0.html" becomes
     * "210html" and then 210. A name that does not start with three digits once its dots are gone
     * throws here.
     */
    private static int getNum(File path) {
        return Integer.parseInt(path.getName().replaceAll("\\.", "").substring(0, 3));
    }

    /**
     * Copies every entry of help_version.zip from the assets into PATH, keeping the relative paths
     * of the entries.
     */
    private void unzip() {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        ByteArrayOutputStream bos = null;
        ZipInputStream zipIn = null;
        try {
            inputStream = getAssets().open("help_version.zip");
            zipIn = new ZipInputStream(new BufferedInputStream(inputStream));
            //用来保存解压后的文件字节数据
            byte[] data = new byte[1024];
            int count;
            ZipEntry nextEntry;
            while ((nextEntry = zipIn.getNextEntry()) != null) {
                if (nextEntry.isDirectory()) {
                    // Directory entries are created relative to PATH; a failure only shows a toast
                    // and the loop goes on to the next entry.
                    File dir = new File(PATH + nextEntry.getName());
                    if (!dir.mkdirs()) {
                        Toast.makeText(this, "mkdirs error !", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Each entry is read whole into memory before writing; each outputStream is
                    // closed once written, while the previous bos is replaced without closing, so
                    // only the last one reaches the finally block.
                    bos = new ByteArrayOutputStream();
                    while ((count = zipIn.read(data)) != -1) {
                        bos.write(data, 0, count);
                    }
                    String entryName = nextEntry.getName();
                    byte[] b = bos.toByteArray();
                    if (PATH != null && PATH.length() != 0) {
                        outputStream = new FileOutputStream(PATH + entryName);
                    } else {
                        outputStream = new FileOutputStream(entryName);
                    }
                    outputStream.write(b);
                    outputStream.flush();
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "unzip: " + e.getMessage());
            Toast.makeText(this, R.string.should_haoya, Toast.LENGTH_LONG).show();
        } finally {
            if (zipIn != null) {
                try {
                    zipIn.close();
                } catch (IOException e) {
                    Log.e(TAG, "unzip: " + e.getMessage());
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    Log.e(TAG, "unzip: " + e.getMessage());
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "unzip: " + e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "unzip: " + e.getMessage());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, which removes the extracted help files when the screen goes
        // away.
        delete(new File(PATH));
        super.onDestroy();
    }

    /**
     * Deletes depth first: it recurses into subdirectories and deletes plain files, then deletes
     * the directory itself. A path that does not exist is ignored.
     */
    private void delete(File file) {
        // 判断目录或文件是否存在
        if (!file.exists()) {  // 不存在则直接返回
            return;
        }
        // 若是文件夹，先递归删除其中内容
        if (file.isDirectory() && file.listFiles() != null) { // 判断是否是文件夹
            for (File f : file.listFiles()) {
                if (f.isDirectory()) {
                    delete(f);
                } else {
                    del(f);
                }
            }
        }
        // This comes after the children are removed because File.delete fails on a directory that
        // is not empty.
        del(file);
    }

    //封装的删除方法
    private void del(File file) {
        // File.delete returns false on failure, so a failure is reported only with a toast and the
        // caller continues.
        if (file.delete()) {
            return;
        } else {
            Toast.makeText(this, "error occurred onDelete", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds mFiles as one row per file. A single listener on the adapter handles every row and
     * finds the file through the position kept in the view tag.
     */
    private class SimpleItemAdapter
            extends RecyclerView.Adapter<SimpleItemAdapter.ViewHolder>
            implements View.OnClickListener {

        @Override
        public SimpleItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_item, parent, false));
        }

        @Override
        public void onBindViewHolder(SimpleItemAdapter.ViewHolder holder, int position) {
            holder.content.setText(getTitle(mFiles.get(position)));
            holder.itemView.setOnClickListener(this);
            // onClick reads this tag back as an int to index mFiles.
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return mFiles.size();
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            File file = mFiles.get(position);
            Intent intent = new Intent(VersionContentActivity.this, MyWebViewActivity.class);
            intent.putExtra("data", "file://" + file.getAbsolutePath());
            intent.putExtra("title", getTitle(file));
            startActivity(intent);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView content;

            public ViewHolder(View itemView) {
                super(itemView);
                content = (TextView) itemView.findViewById(R.id.content);
            }
        }
    }

    /**
     * Drops the last five characters, which is the ".html" suffix, e.g. "2.1.0.html" becomes
     * "2.1.0".
     */
    private static String getTitle(File file) {
        String temp = file.getName();
        return temp.substring(0, temp.length() - 5);
    }
}
