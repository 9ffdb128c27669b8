/*
 * Lets a user edit the station defects of a running log, one row per defect with an optional
 * picture, and save them either locally or to the server. With runningLogId -1 the rows are
 * restored from and saved back to LocalData under the key "RLStationDefectFragment". Otherwise the
 * rows are fetched through RLStationDefectPresenter, and getData swaps in a new adapter. A row's
 * picture comes from the album or the camera through the popup window, is compressed with Luban,
 * shown in the tapped ImageView and uploaded by the presenter, and its path is kept in map by row
 * position. Saving an existing log takes two calls in order: the base info is sent first, and the
 * defect list is sent only when getData receives the success text.
 */
package com.galtevel.icleanpower.view.maintaince.runninglog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningLogBaseInfo;
import com.galtevel.icleanpower.bean.runninglog.RunningLogDefectBean;
import com.galtevel.icleanpower.bean.runninglog.RunningLogDefectReq;
import com.galtevel.icleanpower.presenter.runninglog.RLBaseInfomationPresenter;
import com.galtevel.icleanpower.presenter.runninglog.RLStationDefectPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.common.FastClickUtils;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.customview.PersonPagePopupWindow;
import com.galtevel.icleanpower.utils.log.L;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the view for two presenters at once and as the click listener of the picture popup's
 * buttons.
 */
public class RLStationDefectFragment extends Fragment implements View.OnClickListener, IRLStationDefectView, IRLBaseInfomationView {

    private static final String TAG = "RLOtherInfoFragment";
    private RLStationDefectPresenter presenter;
    private ListView listView;
    private ImageView imageAdd;
    private Button btnSubmit;
    private StationDefectAdapter adapter;
    /**
     * Rows shown by the adapter. The footer and submit listeners read this field and adapter when
     * clicked, so a later swap in getData is picked up.
     */
    private List<RunningLogDefectBean.DataBean.DefectInfoListBean> defectInfoList;
    /**
     * ImageView of the row tapped last. Its tag carries the row position, and it receives the
     * compressed picture.
     */
    private ImageView imageView;
    /**
     * Set to the camera output path before the camera starts. It is then replaced by the picked
     * album path and finally by the compressed file's path.
     */
    private String mFilePath;
    private PersonPagePopupWindow window;
    private long runningLogId; //是详情(runningLogId有值)还是新建(runningLogId=-1)
    private RLBaseInfomationPresenter baseInfomationPresenter;
    private RunningLogBaseInfo.DataBean updateBaseInfo;
    /**
     * Maps row position to picture path. It is filled first with the compressed local path, then
     * overwritten by uploadResult, and read on submit in both modes.
     */
    private HashMap<Integer, String> map = new HashMap<>();
    private LoadingDialog loadingDialog;
    /**
     * Byte count of the last compressed file, used only in a log line.
     */
    private long failSize;
    private LocalData instance = LocalData.getInstance();
    private InputMethodManager inputMethodManager;

    /**
     * The values are put after setArguments, which still works because the fragment keeps the same
     * Bundle object. Pass -1 to create a new log.
     */
    public static RLStationDefectFragment newInstance(long runningLogId, RunningLogBaseInfo.DataBean updateBaseInfo) {

        RLStationDefectFragment fragment = new RLStationDefectFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putLong("runningLogId", runningLogId);
        args.putSerializable("RunningLogBaseInfo", updateBaseInfo);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RLStationDefectPresenter();
        presenter.onViewAttached(this);
        baseInfomationPresenter = new RLBaseInfomationPresenter();
        baseInfomationPresenter.onViewAttached(this);
        // A missing argument falls back to -1, the new-log mode.
        runningLogId = getArguments().getLong("runningLogId", -1);
        updateBaseInfo = (RunningLogBaseInfo.DataBean) getArguments().getSerializable("RunningLogBaseInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rl_station_defect, container, false);
        listView = (ListView) view.findViewById(R.id.station_listView);
        btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // The popup gets this fragment as its click listener, so its buttons arrive in onClick
        // below.
        window = new PersonPagePopupWindow(getActivity(),this );
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initListView builds a list only when defectInfoList is still null, that is, when getData
        // has not yet delivered rows.
        initData();
        initListView();
    }

    private void initData() {
        requestData();

    }

    private void initListView() {
        if (defectInfoList == null) {
            // Holds rows cached by an earlier submit in new mode. If there are none, one blank row
            // is shown so there is something to fill in.
            List<RunningLogDefectBean.DataBean.DefectInfoListBean> defectInfoList = instance.getRLStationDefectInfoList("RLStationDefectFragment");
            if(defectInfoList != null && defectInfoList.size() > 0){
                this.defectInfoList = defectInfoList;
            }else{
                defectInfoList = new ArrayList<>();
                defectInfoList.add(new RunningLogDefectBean.DataBean.DefectInfoListBean());
                this.defectInfoList = defectInfoList;
            }
            adapter = new StationDefectAdapter(getActivity(), this.defectInfoList, btnSubmit);
            listView.setAdapter(adapter);
        }
        // The add button is a list footer, so it sits after the last row.
        View addView = LayoutInflater.from(getActivity()).inflate(R.layout.rl_add, null, false);
        listView.addFooterView(addView);
        imageAdd = (ImageView) addView.findViewById(R.id.img_add);

        imageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isDoubleClick(300) returns true, the handler stops and no row is added.
                if(FastClickUtils.isDoubleClick(300)){return;}
                defectInfoList.add(new RunningLogDefectBean.DataBean.DefectInfoListBean());
                adapter.setList(defectInfoList);
                adapter.setLastIndex(-1);
                adapter.setLastIndex2(-1);
                adapter.setLastIndex3(-1);
                adapter.notifyDataSetChanged();
                // The footer sits at index size. With 3 rows, for example, positions 0 to 2 are
                // rows and 3 is the footer, so this scrolls to the add button.
                listView.smoothScrollToPosition(defectInfoList.size());
            }
        });

        adapter.setOnImageSelectedListener(new StationDefectAdapter.OnImageSelectedListener() {
            @Override
            public void onImageSelected(View view, int position) {
// 点击时会在tag中传入当前position,可以通过对view类型进行判断
                if (view instanceof ImageView) {
                    // Kept so that compress's onSuccess knows which view and row position the next
                    // picture belongs to.
                    imageView = (ImageView) view;
                    //隐藏软键盘
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    window.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New log: nothing goes to the server. Picture paths in map are copied onto the
                // row beans by index, the rows are cached in LocalData, and the activity closes.
                if (runningLogId == -1) {
                    List<RunningLogDefectBean.DataBean.DefectInfoListBean> listBeen = adapter.getList();
                    for(int i = 0; i < listBeen.size(); i++){
                        RunningLogDefectBean.DataBean.DefectInfoListBean bean = listBeen.get(i);
                        if(map.containsKey(i)){
                            String s = map.get(i);
                            bean.setDefectPic(s);
                        }
                    }
                    // Uses the same key that initListView reads, so reopening this screen restores
                    // these rows.
                    instance.setRLStationDefectInfoList("RLStationDefectFragment",listBeen);
                    getActivity().finish();
                } else {
                    // Detail mode starts the two-step save. With no base info, nothing happens.
                    if (updateBaseInfo != null)
                        upDateInformation(updateBaseInfo);
                }
            }

        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_pop_album:
                //相册
                window.dismiss();
                Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 5002 marks an album pick in onActivityResult.
                startActivityForResult(picture, 5002);
                break;
            case R.id.bt_pop_camera:
                //调用相机
                window.dismiss();
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // getFile also records the target path in mFilePath. The 5001 result depends on
                // it, because the camera writes the picture to that file rather than returning it
                // in the result intent.
                Uri imageUri = Uri.fromFile(getFile());
                camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(camera, 5001);
                break;
            case R.id.bt_pop_cancel:
                //取消
                window.dismiss();
                break;
        }
    }

    private File getFile() {
        // The name comes from the current time in milliseconds, as in <millis>_user.jpg, so each
        // shot gets a new file.
        String fileName = System.currentTimeMillis() + "_user.jpg";
        File directory = getDirFile();
        File file = new File(directory, fileName);
        mFilePath = file.getAbsolutePath();
        return file;
    }

    private File getDirFile() {
        File picture = null;
        String path = null;
        //判断Sd卡是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            //getCacheDir目录是当前应用的缓存目录，返回File类型
            path = getActivity().getCacheDir().getAbsolutePath();
        }

        // The result is <root>/iCleanPower/Picture/<userId>/user, where root is external storage
        // or the app cache directory.
        path = path + File.separator + "iCleanPower" + File.separator + "Picture" + File.separator + LocalData.getInstance().getUserId() + File.separator + "user";
        L.i("create file is", path);
        picture = new File(path);
        if (!picture.exists()) {
            // Returns null when the directories can't be created.
            return picture.mkdirs() ? picture : null;
        } else {
            return picture;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, and the row keeps its current picture.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 5002:
                    Uri uri = data.getData();
                    // Asks the media provider for the DATA column, which holds the file path of
                    // the picked image.
                    String[] proj = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {
                        try {
                            int index = cursor.getColumnIndex(proj[0]);
                            // 最后根据索引值获取图片路径
                            String mTrueFilePath = (cursor.moveToFirst() && index >= 0) ? cursor.getString(index) : null;
                            // No path, for example from an empty cursor or a missing column, means
                            // nothing is compressed.
                            if (mTrueFilePath != null) {
                                mFilePath = mTrueFilePath;
                                compress(mFilePath);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    break;
                case 5001:
                    // The camera wrote to mFilePath as set by getFile before launch.
                    compress(mFilePath);
                    break;

                default:
                    break;
            }
        }
    }

    private void compress(String filePath) {
        // Luban reports through the listener. onStart opens the loading dialog, which
        // uploadResult, an exception branch or onError later closes.
        Luban.get(getActivity())
                .load(new File(filePath))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // The dialog is created once and reused for later pictures.
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(getActivity());
                        }
                        loadingDialog.show();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // From here on, mFilePath is the compressed copy, which is shown, stored
                        // and uploaded.
                        mFilePath = file.getAbsolutePath();
                        Picasso.with(getActivity())
                                .load("file://" + mFilePath)
                                .config(Bitmap.Config.RGB_565)
                                .into(imageView);
                        FileInputStream fis = null;
                        try {
                            if (file.exists()) {
                                fis = new FileInputStream(file);
                                // available() on a freshly opened stream serves as the file length
                                // for the log line.
                                failSize = fis.available();
                                Log.e(TAG, "onSuccess: s----------" + Utils.formetFileSize(failSize));
                            } else if (!file.createNewFile()) {
                                loadingDialog.dismiss();
                                return;
                            }
                            Bitmap bitmap = BitmapFactory.decodeFile(mFilePath);
                            HashMap<Integer, Bitmap> map = adapter.getImgMap();
                            // The adapter stores the row position in the view's tag, and this cast
                            // expects an Integer there.
                            int position = (int) imageView.getTag();
                            // The local map declared above shadows the field, so the field is
                            // reached through RLStationDefectFragment.this.
                            RLStationDefectFragment.this.map.put(position, mFilePath);
                            // The decoded bitmap goes into the adapter's own map under the same
                            // position before the list redraws.
                            map.put(position, bitmap);
                            adapter.setImgMap(map);
                            adapter.notifyDataSetChanged();
                            // On this path the loading dialog opened in onStart is closed in
                            // uploadResult, so this call must lead to uploadResult.
                            presenter.uploadStationFile(file, position);

                        } catch (FileNotFoundException e) {
                            // If either exception happens before the upload call, uploadResult is
                            // never reached, so the dialog is closed here.
                            Log.e(TAG, "onSuccess: " + e.toString());
                            loadingDialog.dismiss();
                        } catch (IOException e) {
                            Log.e(TAG, "onSuccess: " + e.toString());
                            loadingDialog.dismiss();
                        } finally {
                            try {
                                if (fis != null)
                                    fis.close();
                            } catch (IOException e) {
                                Log.e(TAG, "onSuccess: " + e.toString());
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is closed only if it is showing, and a toast reports the
                        // failure. The row keeps its old picture.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(getActivity(), getString(R.string.pic_compress_failed), Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    @Override
    public void requestData() {
        // Nothing is fetched for a new log, whose rows come from initListView instead.
        if (runningLogId != -1) {
            HashMap<String, Long> params = new HashMap<>();
            // The server gets the log id under the key "id".
            params.put("id", runningLogId);
            presenter.doRequestGetRunLogDefect(params);
        }
    }

    @Override
    public void getDataFailed(String msg) {
        // Empty messages are dropped silently. Others are shown using the application context.
        if(!TextUtils.isEmpty(msg))
            Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getData(Object result) {
        if (result == null) return;
        if (result instanceof RunningLogDefectBean) {
            RunningLogDefectBean bean = (RunningLogDefectBean) result;
            // The fetched rows replace any cached or blank rows under a new adapter. State held by
            // the earlier adapter, such as its bitmap map, is not carried over.
            defectInfoList = bean.getData().getDefectInfoList();
            adapter = new StationDefectAdapter(getActivity(), defectInfoList, btnSubmit);
            listView.setAdapter(adapter);

            // The new adapter needs the picture listener attached again, as in initListView.
            adapter.setOnImageSelectedListener(new StationDefectAdapter.OnImageSelectedListener() {
                @Override
                public void onImageSelected(View view, int position) {
// 点击时会在tag中传入当前position,可以通过对view类型进行判断
                    if (view instanceof ImageView) {
                        imageView = (ImageView) view;
                        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                        window.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                    }
                }
            });
        } else if ("保存成功".equals(result)) {
            updateOtherInfo();
        } else if (result instanceof String) {
            String msg = (String) result;
            if (hasText(msg)) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        }
    }

    @Override
    public void uploadResult(boolean success, String path, int position) {
        // Closes the dialog opened in compress's onStart.
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        // The path given here replaces the local one that onSuccess stored for this row, and
        // submit sends the values in map.
        map.put(position, path);
    }

    private void upDateInformation(RunningLogBaseInfo.DataBean updateBaseInfo) {
        // Builds JSON shaped like {"runningLog":{...}} with every value as a string. Prefixing
        // with "" turns non-String fields into their text.
        Map<String, Object> params = new HashMap<>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("actualAttendance", "" + updateBaseInfo.getActualAttendance());
        map.put("attendanceRates", "" + updateBaseInfo.getAttendanceRates());
        map.put("createrID", "" + updateBaseInfo.getCreaterID());
        map.put("createrName", updateBaseInfo.getCreaterName());
        map.put("happenDate", "" + updateBaseInfo.getHappenDate());
        map.put("id", "" + updateBaseInfo.getId());
        map.put("operator", updateBaseInfo.getOperator());
        map.put("reporter", updateBaseInfo.getReporter());
        map.put("runningLogName", updateBaseInfo.getRunningLogName());
        map.put("shouldAttendance", "" + updateBaseInfo.getShouldAttendance());
        map.put("weather", updateBaseInfo.getWeather());
        params.put("runningLog", map);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        // First step of the save. updateOtherInfo follows only when getData receives the success
        // text.
        baseInfomationPresenter.updateRunLogInformation(json);

    }

    private void updateOtherInfo() {
        RunningLogDefectReq req = new RunningLogDefectReq();
        List<RunningLogDefectReq.DefectInfoListBean> listBeans = new ArrayList<>();
        // Rows are taken from the current adapter.
        List<RunningLogDefectBean.DataBean.DefectInfoListBean> list = adapter.getList();
        for (int i = 0; i < list.size(); i++) {
            RunningLogDefectBean.DataBean.DefectInfoListBean bean1 = list.get(i);
            RunningLogDefectReq.DefectInfoListBean bean2 = new RunningLogDefectReq.DefectInfoListBean();
            listBeans.add(bean2);
            bean2.setSite(bean1.getSite());
            bean2.setDefects(bean1.getDefects());
            bean2.setMethod(bean1.getMethod());
            // A picture chosen in this session wins over the stored one. For example, with three
            // rows and map {1=p}, row 1 sends p, while rows 0 and 2 send their own picture or "".
            if(map.containsKey(i)){
                bean2.setDefectPic(map.get(i));
            }else{
                // An existing picture is kept as it is, and a null or empty one is sent as "".
                if(hasText(bean1.getDefectPic())){
                    bean2.setDefectPic(bean1.getDefectPic());
                }else{
                    bean2.setDefectPic("");
                }

            }
        }
        // The log id is the fragment's runningLogId.
        req.setRunningLogId((int) runningLogId);
        req.setDefectInfoList(listBeans);
        Gson gson = new Gson();
        String json = gson.toJson(req);
        // Second step of the save.
        presenter.doRequestUpdateRunLogDefectInfo(json);
    }

    /**
     * True for any non-null, non-empty string.
     */
    private boolean hasText(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns null until onCreateView has run.
     */
    public Button getBtnSubmit() {
        return btnSubmit;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Fresco's memory and disk caches every time this fragment is destroyed.
        Fresco.getImagePipeline().clearCaches();
        // Both presenters are detached and set to null.
        if (presenter != null) {
            presenter.onViewDetached();
            presenter = null;
        }
        if (baseInfomationPresenter != null) {
            baseInfomationPresenter.onViewDetached();
            baseInfomationPresenter = null;
        }
    }

}
