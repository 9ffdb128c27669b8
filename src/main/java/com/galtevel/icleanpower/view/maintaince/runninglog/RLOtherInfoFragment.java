/*
 * Lets the user edit a running log's list of other-info rows, each a text illustration plus an
 * optional picture, and save them either locally or to the server. A running log id of -1 means a
 * new log: the list is loaded from and written back to LocalData, and submitting closes the
 * activity. With a real id, the list is fetched through RLOtherPresenter, and submit first sends
 * the base info through RLBaseInfomationPresenter; receiving the success text in getData then
 * sends the rows. Picking a picture runs popup, then camera or album, then onActivityResult, Luban
 * compression and upload, with the row position carried as the tapped ImageView's tag. The shared
 * map from row position to picture path or URL ties these steps to the submit code.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.galtevel.icleanpower.bean.runninglog.RunningLogOtherBean;
import com.galtevel.icleanpower.bean.runninglog.RunningLogOtherReq;
import com.galtevel.icleanpower.presenter.runninglog.RLBaseInfomationPresenter;
import com.galtevel.icleanpower.presenter.runninglog.RLOtherPresenter;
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
 * Acts as the view for both presenters, so getData receives results from the other-info requests
 * and the base-info update alike and tells them apart by type and value.
 */
public class RLOtherInfoFragment extends Fragment implements View.OnClickListener,IRLOtherView,IRLBaseInfomationView{
    private static final String TAG = "RLOtherInfoFragment";
    private ListView listView;
    private RLOtherPresenter presenter;
    /**
     * Id of the log being edited; -1, the default read in onCreate, selects the local-only mode
     * used by requestData and the submit button.
     */
    private long runningLogId;
    /**
     * Stays null until initListView or getData assigns it, and initListView uses that null to
     * decide whether to build the list itself.
     */
    private List<RunningLogOtherBean.DataBean.OtherInfoListBean> otherInfoList;
    private OtherAdapter adapter;
    private PersonPagePopupWindow window;
    private InputMethodManager inputMethodManager;
    /**
     * The picture view the user last tapped; compress draws the result into it and reads its tag
     * as the row position.
     */
    private ImageView imageView;
    /**
     * Set by getFile before the camera starts or by the album query, then replaced by the
     * compressed file's path.
     */
    private String mFilePath;
    private LoadingDialog loadingDialog;

    /**
     * Maps row position to that row's picture: the local compressed path first, then the uploaded
     * URL once uploadResult arrives. Both submit paths prefer it over the picture already in the
     * row.
     */
    private HashMap<Integer, String> map = new HashMap<>();
    private LocalData instance;
    private ImageView imageAdd;
    private Button btnSubmit;
    private RLBaseInfomationPresenter baseInfomationPresenter;
    /**
     * Base info passed in by newInstance; submit for an existing log sends it only when it is
     * non-null.
     */
    private RunningLogBaseInfo.DataBean updateBaseInfo;
    /**
     * Byte count of the compressed file, used only for the log line in compress.
     */
    private long failSize;
    /**
     * The Bundle is filled after setArguments, which works because the fragment holds that same
     * Bundle object.
     */
    public static RLOtherInfoFragment newInstance(long runningLogId,RunningLogBaseInfo.DataBean updateBaseInfo){
        RLOtherInfoFragment fragment = new RLOtherInfoFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        arguments.putLong("runningLogId",runningLogId);
        arguments.putSerializable("RunningLogBaseInfo",updateBaseInfo);
        return fragment;
    }
    /**
     * Captures the LocalData singleton, which initListView and the local submit path use under the
     * key RLOtherInfoFragment.
     */
    public RLOtherInfoFragment() {
        instance = LocalData.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters are attached here and detached in onDestroy.
        presenter = new RLOtherPresenter();
        presenter.onViewAttached(this);
        baseInfomationPresenter = new RLBaseInfomationPresenter();
        baseInfomationPresenter.onViewAttached(this);
        // A missing id reads as -1, meaning a new log handled locally.
        runningLogId = getArguments().getLong("runningLogId", -1);
        updateBaseInfo = (RunningLogBaseInfo.DataBean) getArguments().getSerializable("RunningLogBaseInfo");

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rl_other_info, container,false);
        listView = view.findViewById(R.id.other_listView);
        btnSubmit = view.findViewById(R.id.btn_submit);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The popup's buttons call back into this fragment's onClick.
        window = new PersonPagePopupWindow(getActivity(), this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the fetch reply has not arrived yet, initListView first shows the local list or a
        // single blank row, and getData replaces the adapter when the reply comes.
        initData();
        initListView();
    }

    private void initData() {
        requestData();
    }

    private void initListView() {
        // Skips building when getData has already set the list.
        if (otherInfoList == null) {
            List<RunningLogOtherBean.DataBean.OtherInfoListBean> list = instance.getRLOtherInfoList("RLOtherInfoFragment");
            // A non-empty list saved earlier under this key is restored and makes submit
            // available; otherwise one blank row is shown so there is something to fill in.
            if (list.size() > 0) {
                otherInfoList = list;
                btnSubmit.setEnabled(true);
                btnSubmit.setSelected(true);
            } else {

                otherInfoList = new ArrayList<>();
                RunningLogOtherBean.DataBean.OtherInfoListBean otherBean = new RunningLogOtherBean.DataBean.OtherInfoListBean();
                otherInfoList.add(otherBean);
            }
            adapter = new OtherAdapter(getActivity(), otherInfoList,btnSubmit);
            listView.setAdapter(adapter);
        }

        // The add-row footer is added once here and keeps working after getData swaps the adapter,
        // because the click handler reads the adapter field each time.
        View add_view = LayoutInflater.from(getActivity()).inflate(R.layout.rl_add,null,false);
        listView.addFooterView(add_view);
        imageAdd = add_view.findViewById(R.id.img_add);
        imageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks within 300 ms of the previous one are ignored, so a double tap adds only
                // one row.
                if (!FastClickUtils.isDoubleClick(300)){
                    RunningLogOtherBean.DataBean.OtherInfoListBean otherBean = new RunningLogOtherBean.DataBean.OtherInfoListBean();
                    otherInfoList.add(otherBean);
                    adapter.setList(otherInfoList);
                    adapter.setLastIndex(-1);
                    adapter.notifyDataSetChanged();
                    // With rows at 0 to size-1, position size() is the footer, just past the new
                    // row.
                    listView.smoothScrollToPosition(otherInfoList.size());
                }
            }
        });


        // This listener belongs to the current adapter; getData registers the same handler again
        // on the adapter it creates.
        adapter.setOnImageSelectedListener(new OtherAdapter.OnImageSelectedListener() {
            @Override
            public void onImageSelected(View view, int position) {
                if (view instanceof ImageView) {
                    imageView = (ImageView)view;
                    // The keyboard is hidden before the picture-source popup is shown over the
                    // fragment's view.
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                    window.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                }
            }
        });


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New log: picture paths from map are copied into their rows by position, the list
                // is stored in LocalData, and the screen closes without any network call.
                if (runningLogId == -1){
                    List<RunningLogOtherBean.DataBean.OtherInfoListBean> listBeans = adapter.getList();
                    //设置图片url
                    for (int i = 0; i<listBeans.size(); i++){
                        RunningLogOtherBean.DataBean.OtherInfoListBean infoListBean = listBeans.get(i);
                        // Rows without an entry keep whatever picture they already had.
                        if (map.containsKey(i)){
                            infoListBean.setOtherPic(map.get(i));
                        }
                    }
                    instance.setRLOtherInfoList("RLOtherInfoFragment", listBeans);
                    getActivity().finish();
                }else {
                    // Existing log: only the base-info update is sent here; the rows are sent from
                    // getData once the success text comes back.
                    if (updateBaseInfo != null){
                        upDateInformation(updateBaseInfo);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Request codes 5001 and 5002 started here are matched again in onActivityResult.
        switch (v.getId()) {
            case R.id.bt_pop_camera://打开照相机
                window.dismiss();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // getFile also records the target path in mFilePath, because the camera's result
                // intent is not used to locate the picture.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getFile()));
                startActivityForResult(cameraIntent, 5001);
                break;
            case R.id.bt_pop_album://从手机相册中选中
                window.dismiss();
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 5002);
                break;
            case R.id.bt_pop_cancel://取消
                window.dismiss();
                break;

        }
    }


    /**
     * Names the file from the current time in milliseconds, so each shot gets a new file, and
     * stores its absolute path in mFilePath as a side effect.
     */
    private File getFile() {
        //拍摄时保存到本地的图片路径
        String fileName = System.currentTimeMillis() + "_user.jpg";
        File dirFile = getDirFile();
        File file = new File(dirFile, fileName);
        mFilePath = file.getAbsolutePath();
        return file;
    }

    /**
     * Uses external storage when mounted, else the app cache, then appends
     * iCleanPower/Picture/<user id>/user; for user id 42 on external storage that is <storage
     * root>/iCleanPower/Picture/42/user. Returns null when the directory is missing and cannot be
     * created.
     */
    private File getDirFile() {

        String dirPath;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            dirPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
        } else {
            dirPath = getActivity().getCacheDir().getAbsolutePath();
        }
        dirPath = dirPath + File.separator + "iCleanPower"
                + File.separator + "Picture" + File.separator + LocalData.getInstance().getUserId()
                + File.separator + "user";
        L.i("create file is", dirPath);
        File dir = new File(dirPath);
        if (!dir.exists()) {
            boolean canCreateFile = dir.mkdirs();
            if (!canCreateFile) {
                return null;
            }
        }
        return dir;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored, leaving the selected view unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The camera wrote to the path getFile stored, so that path is compressed
                // directly.
                case 5001:
                    //压缩图片
                    compress(mFilePath);
                    break;
                case 5002:
                    // The album returns a content URI; its file path is read from the media DATA
                    // column of the first row.
                    Uri uri = data.getData();
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor c = getActivity().getContentResolver().query(uri, filePathColumns, null, null, null);
                    if (c != null) {
                        try {
                            int columnIndex = c.getColumnIndex(filePathColumns[0]);
                            // The path stays null when the cursor is empty or lacks the column,
                            // and then nothing is compressed.
                            String path = (c.moveToFirst() && columnIndex >= 0) ? c.getString(columnIndex) : null;
                            if (path != null) {
                                mFilePath = path;
                                //压缩图片
                                compress(mFilePath);
                            }
                        } finally {
                            // Closed in finally so the cursor is released whether or not a path
                            // was found.
                            c.close();
                        }
                    }
                    break;

            }
        }
    }

    /**
     * Luban drives the flow: onStart shows the loading dialog, onSuccess shows and records the
     * picture and starts its upload, and onError closes the dialog and shows a toast.
     */
    private void compress(final String filePath) {
        Luban.get(getActivity())
                .load(new File(filePath))                     //传人要压缩的图片
                //设置回调
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // One dialog is created lazily and reused for every compression. It is
                        // dismissed when uploadResult arrives or the compression fails.
                        if (loadingDialog == null){
                            loadingDialog = new LoadingDialog(getActivity());
                        }
                        loadingDialog.show();
                    }
                    @Override
                    public void onSuccess(File file) {
                        mFilePath = file.getAbsolutePath();
                        // The compressed file is shown at once, before the upload finishes.
                        Picasso.with(getActivity()).load("file://" + mFilePath).config(Bitmap.Config.RGB_565).into(imageView);
                        FileInputStream fis = null;
                        try {
                            // An absent file is created empty and processing goes on without
                            // reading its size; if creation fails, the dialog is closed and
                            // nothing is recorded.
                            if (!file.exists()) {
                                if (!file.createNewFile()){
                                    dismissLoadingDialog();
                                    return;
                                }
                            } else {
                                fis = new FileInputStream(file);
                                // For a fresh file stream, available() gives the remaining bytes,
                                // that is, the whole file size.
                                failSize = fis.available();
                                Log.e(TAG, "onSuccess: s----------"+Utils.formetFileSize(failSize) );
                            }
                            Bitmap bitmap = BitmapFactory.decodeFile(mFilePath);
                            HashMap<Integer, Bitmap> imgMap = adapter.getImgMap();
                            // The view's Integer tag is unboxed and used as the row position for
                            // map, the adapter's bitmap map and the upload, so all three stay
                            // keyed by the same row.
                            int tag = (int) imageView.getTag();
                            map.put(tag, mFilePath);
                            imgMap.put(tag, bitmap);
                            adapter.setImgMap(imgMap);
                            adapter.notifyDataSetChanged();
                            // The reply arrives in uploadResult with this position, where the
                            // local path is replaced by the URL and the dialog is closed.
                            presenter.uploadStationFile(mFilePath,tag);
                        } catch (FileNotFoundException e) {
                            Log.e(TAG, "onSuccess: "+e.toString() );
                            dismissLoadingDialog();
                        } catch (IOException e) {
                            Log.e(TAG, "onSuccess: "+e.toString() );
                            dismissLoadingDialog();
                        }finally {
                            // The stream is opened only in the existing-file branch, hence the
                            // null check.
                            if (fis != null) {
                                try{
                                    fis.close();
                                } catch (IOException e) {
                                    Log.e(TAG, "onSuccess: "+e.toString() );
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        Toast.makeText(getActivity(),getString(R.string.pic_compress_failed),Toast.LENGTH_SHORT).show();
                    }
                }).launch();//启动压缩
    }

    @Override
    public void requestData() {
        //获取运行日志其他信息
        if (runningLogId != -1) {
            HashMap<String, Long> params = new HashMap<>();
            params.put("id", runningLogId);
            presenter.doRequestGetRunLogOtherInfo(params);
        }
    }

    @Override
    public void getDataFailed(String error) {
        // Empty error text shows no toast.
        if (hasText(error)) {
            Toast.makeText(MyApplication.getContext(), error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getData(Object data) {
        if (data == null) return;
        if (data instanceof RunningLogOtherBean) {
            // A fetched list replaces any local or blank list, gets a new adapter and enables
            // submit; the image listener is attached again because it belonged to the old adapter.
            otherInfoList = ((RunningLogOtherBean) data).getData().getOtherInfoList();
            adapter = new OtherAdapter(getActivity(), otherInfoList,btnSubmit);
            listView.setAdapter(adapter);
            btnSubmit.setEnabled(true);
            btnSubmit.setClickable(true);
            adapter.setOnImageSelectedListener(new OtherAdapter.OnImageSelectedListener() {
                @Override
                public void onImageSelected(View view, int position) {
                    if (view instanceof ImageView) {
                        imageView = (ImageView)view;
                        inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                        window.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                    }
                }
            });
        } else if ("保存成功".equals(data)){
            updateOtherInfo();
        } else if (data instanceof String){
            String result = (String) data;
            if (hasText(result)){
                Toast.makeText(getActivity(),result, Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }

        }
    }

    @Override
    public void uploadResult(boolean result, String fileUrl,int position) {
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        map.put(position,fileUrl);

    }

    /**
     * Nests the base fields under runningLog, for example {"runningLog":{"id":"7",...}}; numeric
     * fields become strings through +"" before the JSON goes to RLBaseInfomationPresenter.
     */
    private void upDateInformation(RunningLogBaseInfo.DataBean dataBean) {
        Map<String, Map<String, String>> paramsbasic = new HashMap<>();
        Map<String, String> runninglogMap = new HashMap<>();

        runninglogMap.put("actualAttendance", dataBean.getActualAttendance()+"");
        runninglogMap.put("attendanceRates", dataBean.getAttendanceRates()+"");
        runninglogMap.put("createrID", dataBean.getCreaterID()+"");
        runninglogMap.put("createrName", dataBean.getCreaterName());
        runninglogMap.put("happenDate", dataBean.getHappenDate()+"");
        runninglogMap.put("id", dataBean.getId()+"");
        runninglogMap.put("operator", dataBean.getOperator());
        runninglogMap.put("reporter", dataBean.getReporter());
        runninglogMap.put("runningLogName", dataBean.getRunningLogName());
        runninglogMap.put("shouldAttendance", dataBean.getShouldAttendance()+"");
        runninglogMap.put("weather", dataBean.getWeather());

        paramsbasic.put("runningLog", runninglogMap);

        Gson gson = new Gson();
        String baseParamsJson = gson.toJson(paramsbasic);
        baseInfomationPresenter.updateRunLogInformation(baseParamsJson);
    }

    /**
     * Takes each row's picture from map first, then from the row's existing otherPic, else an
     * empty string, so a row with no picture still sends otherPic as "" instead of Gson leaving a
     * null field out.
     */
    private void updateOtherInfo() {
        RunningLogOtherReq bean = new RunningLogOtherReq();
        List<RunningLogOtherReq.OtherInfoListBean> infoListBeans = new ArrayList<>();
        List<RunningLogOtherBean.DataBean.OtherInfoListBean> otherInfoListBeans = adapter.getList();
        // The index i must match the positions used as map keys, so rows must not be reordered
        // between picking pictures and submitting.
        for (int i = 0; i<otherInfoListBeans.size();i++){
            RunningLogOtherBean.DataBean.OtherInfoListBean infoListBean = otherInfoListBeans.get(i);
            RunningLogOtherReq.OtherInfoListBean listBean = new RunningLogOtherReq.OtherInfoListBean();
            infoListBeans.add(listBean);
            listBean.setIllustration(infoListBean.getIllustration());
            if (map.containsKey(i)){
                listBean.setOtherPic(map.get(i));
            }else {
                if (hasText(infoListBean.getOtherPic())) {
                    listBean.setOtherPic(infoListBean.getOtherPic());
                }else {
                    listBean.setOtherPic("");
                }
            }
        }
        // The log id is the one this screen was opened with.
        bean.setRunningLogId((int) runningLogId);
        bean.setOtherInfoList(infoListBeans);

        Gson gson = new Gson();
        String baseParamsJson = gson.toJson(bean);
        presenter.doRequestUpdateRunLogOtherInfo(baseParamsJson);
    }
    /**
     * True for any non-null, non-empty string.
     */
    private boolean hasText(String str){
        return !TextUtils.isEmpty(str);
    }

    /**
     * Does nothing when no dialog exists yet or it is already hidden.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    public Button getBtnSubmit() {
        return btnSubmit;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Fresco's memory and disk caches each time this fragment is destroyed.
        Fresco.getImagePipeline().clearCaches();
        // Each presenter attached in onCreate is detached and the field cleared, so the fragment
        // no longer holds it.
        if (presenter != null){
            presenter.onViewDetached();
            presenter = null;
        }

        if (baseInfomationPresenter != null){
            baseInfomationPresenter.onViewDetached();
            baseInfomationPresenter = null;
        }
    }
}
