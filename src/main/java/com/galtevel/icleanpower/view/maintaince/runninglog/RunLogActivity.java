/*
 * Shows one running log as a long report stacked inside llAreas: a base-information block, then
 * six list sections, each row numbered from 1. With a runningLogId extra, the data comes from six
 * presenters in a fixed chain: each getData call stores one result and starts the next request,
 * and the last one triggers showData. Without the extra, all sections are read at once from
 * LocalData and rendered straight away. The report's ScrollView can be turned into one JPEG on
 * external storage. Tapping the report opens that image in ImageBrowseActivity; the output button
 * saves it, hands it to the media scanner and needs storage permissions first. Row thumbnails are
 * fetched through the Fresco image pipeline and pushed into their SimpleDraweeViews as they
 * arrive.
 */
package com.galtevel.icleanpower.view.maintaince.runninglog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningEquipmentBean;
import com.galtevel.icleanpower.bean.runninglog.RunningLogBaseInfo;
import com.galtevel.icleanpower.bean.runninglog.RunningLogDefectBean;
import com.galtevel.icleanpower.bean.runninglog.RunningLogOtherBean;
import com.galtevel.icleanpower.bean.runninglog.RunningLogOverhaulBean;
import com.galtevel.icleanpower.bean.runninglog.RunningLogPowerBean;
import com.galtevel.icleanpower.bean.runninglog.RunningNormalInfoBean;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.runninglog.RLBaseInfomationPresenter;
import com.galtevel.icleanpower.presenter.runninglog.RLEquipmentLossPresenter;
import com.galtevel.icleanpower.presenter.runninglog.RLGeneratingCapacityPresenter;
import com.galtevel.icleanpower.presenter.runninglog.RLNopowerOverhaulPresenter;
import com.galtevel.icleanpower.presenter.runninglog.RLOtherPresenter;
import com.galtevel.icleanpower.presenter.runninglog.RLStationDefectPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.common.FastClickUtils;
import com.galtevel.icleanpower.utils.common.ImageUtils;
import com.galtevel.icleanpower.utils.common.ViewUtils;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.maintaince.defects.picker.worker.ImageBrowseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * getData and getDataFailed are shared by all the implemented view interfaces, so getData tells
 * results apart only by their class.
 */
public class RunLogActivity extends BaseActivity implements View.OnClickListener, IRLNopowerOverhaulView, IRLEquipmentLossView, IRLBaseInfomationView, IRLGeneratingCapacityView, IRLOtherView, IRLStationDefectView {
    private TextView tvExcelTitle;
    private LinearLayout llAreas;
    /**
     * Singleton store read only on the local path, where each section list is looked up under the
     * name of the fragment that filled it.
     */
    private LocalData instance = LocalData.getInstance();
    private RLBaseInfomationPresenter rlBaseInfomationPresenter;
    private RLGeneratingCapacityPresenter rlGeneratingCapacityPresenter;
    private RLNopowerOverhaulPresenter rlNopowerOverhaulPresenter;
    private RLEquipmentLossPresenter rlEquipmentLossPresenter;
    private RLStationDefectPresenter rlStationDefectPresenter;
    private RLOtherPresenter rlOtherPresenter;
    /**
     * Stays -1 when the intent carries no id. That value selects the LocalData path, hides the
     * modify and output buttons, and leaves the modify intent without extras.
     */
    private long runningLogId;
    private RunningLogBaseInfo.DataBean runningLogBaseInfo;
    private ScrollView scrollView;
    private boolean isShow = false;
    /**
     * The six section lists are filled either all at once from LocalData or one per step of the
     * getData chain; showData reads every one of them, so it must not run before the last is set.
     */
    private List<RunningLogPowerBean.DataBean.PowerInfoListBean> powerInfoList;
    private List<RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean> powerFailureInfoList;
    private List<RunningNormalInfoBean.DataBean.NormalServicesInfoListBean> normalServicesInfoList;
    private List<RunningEquipmentBean.DataBean.DevLossInfoListBean> devLossInfoList;
    private List<RunningLogDefectBean.DataBean.DefectInfoListBean> defectInfoList;
    private List<RunningLogOtherBean.DataBean.OtherInfoListBean> otherInfoList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_run_log;
    }

    /**
     * Left empty; loading starts from initView through initData instead.
     */
    @Override
    public void requestData() {

    }

    @Override
    protected void initView() {
        // The long default -1 is what marks "no saved log" everywhere else in this class.
        runningLogId = getIntent().getLongExtra("runningLogId", -1l);
        tv_left.setOnClickListener(this);
        tv_title.setText("日志详情");
        cleanStatusMenu.setVisibility(View.VISIBLE);
        cleanIconFilter.setVisibility(View.GONE);
        cleanIconAdd.setVisibility(View.GONE);
        cleanIconSearch.setVisibility(View.GONE);
        // Modify and export are offered only for a log loaded by id; a local draft shows neither
        // button.
        runLogModify.setVisibility(runningLogId == -1 ? View.GONE : View.VISIBLE);
        runLogModify.setOnClickListener(this);
        runLogOutput.setVisibility(runningLogId == -1 ? View.GONE : View.VISIBLE);
        runLogOutput.setOnClickListener(this);
        // Every presenter is attached with this activity as its view before any request is made,
        // and each is detached and cleared in onDestroy.
        rlBaseInfomationPresenter = new RLBaseInfomationPresenter();
        rlBaseInfomationPresenter.onViewAttached(this);
        rlGeneratingCapacityPresenter = new RLGeneratingCapacityPresenter();
        rlGeneratingCapacityPresenter.onViewAttached(this);
        rlNopowerOverhaulPresenter = new RLNopowerOverhaulPresenter();
        rlNopowerOverhaulPresenter.onViewAttached(this);
        rlEquipmentLossPresenter = new RLEquipmentLossPresenter();
        rlEquipmentLossPresenter.onViewAttached(this);
        rlStationDefectPresenter = new RLStationDefectPresenter();
        rlStationDefectPresenter.onViewAttached(this);
        rlOtherPresenter = new RLOtherPresenter();
        rlOtherPresenter.onViewAttached(this);
        // The views are looked up before initData is called, because the local path renders
        // synchronously inside initData and needs llAreas and tvExcelTitle already bound.
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        llAreas = (LinearLayout) findViewById(R.id.wr_areas);
        tvExcelTitle = (TextView) findViewById(R.id.tv_map_title);
        // A tap anywhere on the report area captures it and opens the image for viewing instead of
        // saving it.
        llAreas.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // Only the first request, keyed "runId", is sent here; every later request is issued from
        // getData with the key "id" once the previous answer has arrived.
        if (runningLogId != -1) {
            HashMap<String, Long> stringLongHashMap = new HashMap<>();
            stringLongHashMap.put("runId", runningLogId);
            rlBaseInfomationPresenter.doRequestRunLogDetail(stringLongHashMap);
        } else if (runningLogId == -1) {
            // The local path casts the stored object without a check, then fills all six lists and
            // renders immediately, so nothing waits on the network.
            runningLogBaseInfo = (RunningLogBaseInfo.DataBean) instance.getDataBean("RunningLogBaseInfo");
            powerInfoList = instance.getRLPowerInfoList("RLGeneratingCapacityFragment");
            powerFailureInfoList = instance.getRLNoPowerList("RLNopowerOverhaulFragmentOne");
            normalServicesInfoList = instance.getRLNormalList("RLNopowerOverhaulFragmentTwo");
            devLossInfoList = instance.getRLEquipInfoList("RLEquipmentLossFragment");
            defectInfoList = instance.getRLStationDefectInfoList("RLStationDefectFragment");
            otherInfoList = instance.getRLOtherInfoList("RLOtherInfoFragment");
            showData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Four ids are handled; clicks on any other view fall through without effect.
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.wr_areas:
                // Preview mode: the snapshot is written and then opened in the image browser, with
                // no media-scan broadcast and no toast.
                isShow = true;
                createBitmap(true);
                break;
            case R.id.running_log_modify:
                // For a saved log the editor receives both the id and the already loaded base
                // info. This screen then finishes, so the editor takes its place on the back
                // stack.
                Intent intent = new Intent(this, NewRunningLogActivity.class);
                if (runningLogId != -1) {
                    intent.putExtra("runningLogId", runningLogId);
                    intent.putExtra("RunningLogBaseInfo", runningLogBaseInfo);
                }
                startActivity(intent);
                finish();
                break;
            case R.id.running_log_output:
                // A second tap within 300 ms is ignored, so one press writes only one file.
                if (!FastClickUtils.isDoubleClick(300)) {
                    // If any needed permission is missing, only the request is made here. The save
                    // then runs from onRequestPermissionsResult once the user grants everything.
                    List<String> deniedPermissions = findDeniedPermissions(needPermissions);
                    if (deniedPermissions.size() > 0) {
                        checkPermissions(needPermissions);
                    } else {
                        isShow = false;
                        createBitmap(false);
                    }
                }
                break;
        }
    }

    /**
     * Completes an export that was interrupted by a permission prompt; results for other request
     * codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //相关权限申请
        if (requestCode == PERMISSON_REQUESTCODE) {
            // Any refused permission shows the missing-permission dialog and nothing is saved.
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog();
            } else {
                isShow = false;
                createBitmap(false);
            }
        }
    }

    /**
     * The parameter shadows the field of the same name, so only the argument decides between
     * preview and save. The whole scroll view is rendered to one bitmap and written as a JPEG in
     * the external storage root.
     */
    private void createBitmap(boolean isShow) {
        Bitmap longBitmap = ViewUtils.createScrollViewBitmap(scrollView);
        FileOutputStream fos = null;
        // The name is the current time in milliseconds followed by "longPic.jpg", e.g.
        // "<millis>longPic.jpg", so repeated exports create new files rather than overwriting.
        String imageName = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis() + "longPic.jpg";
        File file = new File(imageName);
        // If the target path is an existing directory, the method returns quietly with no toast.
        if (file.isDirectory()) {
            return;
        }
        try {
            fos = new FileOutputStream(file);
            // JPEG quality 100 keeps the most detail at the cost of file size.
            longBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            if (isShow) {
                ArrayList<String> list = new ArrayList<>();
                list.add("file://" + imageName);
                // The browser gets a one-item list and starts at index 0.
                ImageBrowseActivity.startActivity(this, list, 0);
            } else {
                // Broadcasting the scan request makes the new file visible to gallery apps; the
                // success toast follows.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imageName)));
                Toast.makeText(this, "保存图片成功", Toast.LENGTH_SHORT).show();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after an exception, so the stream is not left open
            // when compress or flush throws.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void getDataFailed(String msg) {
        // The toast appears only when there is text to show.
        if (hasText(msg)) {
            // The application context is used for the toast rather than this activity.
            Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chain order: base info, generation, no-power overhaul, normal repair, equipment loss,
     * defects, other, then showData. A null result or a failed request stops the chain here,
     * because getDataFailed only toasts and nothing re-issues the pending step, so the report
     * stays empty.
     */
    @Override
    public void getData(Object data) {
        if (data == null) {
            return;
        }
        // A new map with the key "id" is built on every callback; runningLogId is never -1 here
        // because only the id path issues requests.
        HashMap<String, Long> stringLongHashMap = new HashMap<>();
        stringLongHashMap.put("id", runningLogId);
        if (data instanceof RunningLogBaseInfo) {
            runningLogBaseInfo = ((RunningLogBaseInfo) data).getData();
            rlGeneratingCapacityPresenter.doRequestGetRunLogGenerating(stringLongHashMap);
        } else if (data instanceof RunningLogPowerBean) {
            powerInfoList = ((RunningLogPowerBean) data).getData().getPowerInfoList();
            // The overhaul presenter is used twice in a row: first for the no-power list, then,
            // from the next callback, for the normal-service list.
            rlNopowerOverhaulPresenter.doRequestGetNoPower(stringLongHashMap);
        } else if (data instanceof RunningLogOverhaulBean) {
            powerFailureInfoList = ((RunningLogOverhaulBean) data).getData().getPowerFailureInfoList();
            rlNopowerOverhaulPresenter.doRequestGetNormalInfo(stringLongHashMap);
        } else if (data instanceof RunningNormalInfoBean) {
            normalServicesInfoList = ((RunningNormalInfoBean) data).getData().getNormalServicesInfoList();
            rlEquipmentLossPresenter.doRequestGetRunLogDev(stringLongHashMap);
        } else if (data instanceof RunningEquipmentBean) {
            devLossInfoList = ((RunningEquipmentBean) data).getData().getDevLossInfoList();
            rlStationDefectPresenter.doRequestGetRunLogDefect(stringLongHashMap);
        } else if (data instanceof RunningLogDefectBean) {
            defectInfoList = ((RunningLogDefectBean) data).getData().getDefectInfoList();
            rlOtherPresenter.doRequestGetRunLogOtherInfo(stringLongHashMap);
        } else if (data instanceof RunningLogOtherBean) {
            otherInfoList = ((RunningLogOtherBean) data).getData().getOtherInfoList();
            // Rendering happens only after the final section arrives, so all six lists are set by
            // then.
            showData();
        }
    }

    /**
     * Sections are appended to llAreas in report order. Nothing removes earlier children, so a
     * second call would append a full duplicate report below the first.
     */
    private void showData() {
        addOneLayout();
        addTowLayout();
        addThreeLayout();
        addFourLayout();
        addFiveLayout();
        addSixLayout();
        addSevenLayout();
    }

    /**
     * With an empty list, a single template row is added with the closing footer shown. Otherwise,
     * for 3 items, rows 1 and 2 show tv_last_bold and row 3 shows tv_last_bottom, and only row 1
     * keeps the ll_view_three header.
     */
    private void addSevenLayout() {
        if (otherInfoList.size() == 0) {
            LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.ll_senven, null);
            linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tv_last_bold = (TextView) linearLayout.findViewById(R.id.tv_last_bold);
            TextView tv_last_bottom = (TextView) linearLayout.findViewById(R.id.tv_last_bottom);
            tv_last_bottom.setVisibility(View.VISIBLE);
            tv_last_bold.setVisibility(View.GONE);
            llAreas.addView(linearLayout);
        } else {
            for (int i = 0; i < otherInfoList.size(); i++) {
                LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.ll_senven, null);
                linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                View ll_view_three = linearLayout.findViewById(R.id.ll_view_three);
                TextView tv_last_bold = (TextView) linearLayout.findViewById(R.id.tv_last_bold);
                TextView tv_last_bottom = (TextView) linearLayout.findViewById(R.id.tv_last_bottom);
                if (i == otherInfoList.size() - 1) {
                    tv_last_bottom.setVisibility(View.VISIBLE);
                    tv_last_bold.setVisibility(View.GONE);
                } else {
                    tv_last_bottom.setVisibility(View.GONE);
                    tv_last_bold.setVisibility(View.VISIBLE);
                }
                if (i == 0) {
                    ll_view_three.setVisibility(View.VISIBLE);
                } else {
                    ll_view_three.setVisibility(View.GONE);
                }
                TextView tv_no = (TextView) linearLayout.findViewById(R.id.tv_no);
                tv_no.setText(String.valueOf(i + 1));
                TextView tv_error = (TextView) linearLayout.findViewById(R.id.tv_error);
                tv_error.setText(otherInfoList.get(i).getIllustration());
                SimpleDraweeView img = (SimpleDraweeView) linearLayout.findViewById(R.id.img);
                // The thumbnail URL carries the item's picture id as fileId and fixed serviceId=7.
                // The time parameter makes each URL unique, so an image cached under an earlier
                // URL is not reused.
                returnBitmap(Uri.parse(NetRequest.IP + "/fileManager/downloadThumbnail?fileId=" + otherInfoList.get(i).getOtherPic() + "&serviceId=7&time=" + System.currentTimeMillis()), img);
                llAreas.addView(linearLayout);
            }
        }
    }

    /**
     * An empty list adds one unfilled ll_six template so the section still appears. Otherwise each
     * defect fills its own row, and only the first row shows the header.
     */
    private void addSixLayout() {
        if (defectInfoList.size() == 0) {
            LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.ll_six, null);
            linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            llAreas.addView(linearLayout);
        } else {
            for (int i = 0; i < defectInfoList.size(); i++) {
                LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.ll_six, null);
                linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                View ll_view_three = linearLayout.findViewById(R.id.ll_view_three);
                if (i == 0) {
                    ll_view_three.setVisibility(View.VISIBLE);
                } else {
                    ll_view_three.setVisibility(View.GONE);
                }
                TextView tv_no = (TextView) linearLayout.findViewById(R.id.tv_no);
                tv_no.setText(String.valueOf(i + 1));
                TextView tv_site = (TextView) linearLayout.findViewById(R.id.tv_site);
                tv_site.setText(defectInfoList.get(i).getSite());
                TextView tv_error = (TextView) linearLayout.findViewById(R.id.tv_error);
                tv_error.setText(defectInfoList.get(i).getDefects());
                TextView tv_deal_method = (TextView) linearLayout.findViewById(R.id.tv_deal_method);
                tv_deal_method.setText(defectInfoList.get(i).getMethod());
                SimpleDraweeView img = (SimpleDraweeView) linearLayout.findViewById(R.id.img);
                // The defect thumbnail is requested the same way as in the "other" section and is
                // set on the row's view when the download finishes.
                returnBitmap(Uri.parse(NetRequest.IP + "/fileManager/downloadThumbnail?fileId=" + defectInfoList.get(i).getDefectPic() + "&serviceId=7&time=" + System.currentTimeMillis()), img);
                llAreas.addView(linearLayout);
            }
        }
    }

    /**
     * Uses ll_five; in both branches only the inflated layout is added to llAreas, and the header
     * is kept on the first row only.
     */
    private void addFiveLayout() {
        if (devLossInfoList.size() == 0) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout linearLayout1 = (LinearLayout) getLayoutInflater().inflate(R.layout.ll_five, null);
            llAreas.addView(linearLayout1);
        } else {
            for (int i = 0; i < devLossInfoList.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout linearLayout1 = (LinearLayout) getLayoutInflater().inflate(R.layout.ll_five, null);
                View ll_view_three = linearLayout1.findViewById(R.id.ll_view_three);
                if (i == 0) {
                    ll_view_three.setVisibility(View.VISIBLE);
                } else {
                    ll_view_three.setVisibility(View.GONE);
                }
                TextView tv_no = (TextView) linearLayout1.findViewById(R.id.tv_no);
                tv_no.setText(String.valueOf(i + 1));
                TextView tv_site = (TextView) linearLayout1.findViewById(R.id.tv_site);
                tv_site.setText(devLossInfoList.get(i).getSite());
                TextView tv_dev_type = (TextView) linearLayout1.findViewById(R.id.tv_dev_type);
                tv_dev_type.setText(devLossInfoList.get(i).getDevType());
                TextView tv_dev_no = (TextView) linearLayout1.findViewById(R.id.tv_dev_no);
                tv_dev_no.setText(devLossInfoList.get(i).getDevID());
                TextView tv_start_time = (TextView) linearLayout1.findViewById(R.id.tv_start_time);
                // Appearance and repair times both go through the same YYMMDDHHMMSS formatter from
                // Utils.
                tv_start_time.setText(Utils.getFormatTimeYYMMDDHHMMSS(devLossInfoList.get(i).getAppearDate()));
                TextView tv_reason = (TextView) linearLayout1.findViewById(R.id.tv_reason);
                tv_reason.setText(devLossInfoList.get(i).getFailureCause());
                TextView tv_total_capacity = (TextView) linearLayout1.findViewById(R.id.tv_total_capacity);
                tv_total_capacity.setText(devLossInfoList.get(i).getTotalInfluencePower());
                TextView tv_repair_time = (TextView) linearLayout1.findViewById(R.id.tv_repair_time);
                tv_repair_time.setText(Utils.getFormatTimeYYMMDDHHMMSS(devLossInfoList.get(i).getRepairTime()));
                llAreas.addView(linearLayout1);
            }
        }
    }

    /**
     * Reuses the ll_three layout of section three, so the header title is overwritten with the
     * section-four text. In the empty case the header is forced visible so the heading still
     * shows.
     */
    private void addFourLayout() {
        if (normalServicesInfoList.size() == 0) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout linearLayout1 = (LinearLayout) getLayoutInflater().inflate(R.layout.ll_three, null);
            View ll_view_three = linearLayout1.findViewById(R.id.ll_view_three);
            ll_view_three.setVisibility(View.VISIBLE);
            TextView tv_title = (TextView) ll_view_three.findViewById(R.id.tv_title);
            tv_title.setText("4、站内正常维修");
            llAreas.addView(linearLayout1);
        } else {
            for (int i = 0; i < normalServicesInfoList.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout linearLayout1 = (LinearLayout) getLayoutInflater().inflate(R.layout.ll_three, null);
                View ll_view_three = linearLayout1.findViewById(R.id.ll_view_three);
                if (i == 0) {
                    ll_view_three.setVisibility(View.VISIBLE);
                    // The title is set only on row 0, because later rows hide the header anyway.
                    TextView tv_title = (TextView) ll_view_three.findViewById(R.id.tv_title);
                    tv_title.setText("4、站内正常维修");
                } else {
                    ll_view_three.setVisibility(View.GONE);
                }
                TextView tv_no = (TextView) linearLayout1.findViewById(R.id.tv_no);
                tv_no.setText(String.valueOf(i + 1));
                TextView tv_site = (TextView) linearLayout1.findViewById(R.id.tv_site);
                tv_site.setText(normalServicesInfoList.get(i).getSite());
                TextView tv_start_nopower = (TextView) linearLayout1.findViewById(R.id.tv_start_nopower);
                tv_start_nopower.setText(Utils.getFormatTimeYYMMDDHHMMSS(normalServicesInfoList.get(i).getOutageStart()));
                TextView tv_end_nopower = (TextView) linearLayout1.findViewById(R.id.tv_end_nopower);
                tv_end_nopower.setText(Utils.getFormatTimeYYMMDDHHMMSS(normalServicesInfoList.get(i).getOutageEnd()));
                TextView tv_influence_capacity = (TextView) linearLayout1.findViewById(R.id.tv_influence_capacity);
                tv_influence_capacity.setText(normalServicesInfoList.get(i).getInfluencePower());
                llAreas.addView(linearLayout1);
            }
        }
    }

    /**
     * Also uses ll_three but keeps the layout's own header title. With no items, one unfilled
     * template row stands in for the section.
     */
    private void addThreeLayout() {
        if (powerFailureInfoList.size() == 0) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout linearLayout1 = (LinearLayout) getLayoutInflater().inflate(R.layout.ll_three, null);
            llAreas.addView(linearLayout1);
        } else {
            for (int i = 0; i < powerFailureInfoList.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout linearLayout1 = (LinearLayout) getLayoutInflater().inflate(R.layout.ll_three, null);
                View ll_view_three = linearLayout1.findViewById(R.id.ll_view_three);
                if (i == 0) {
                    ll_view_three.setVisibility(View.VISIBLE);
                } else {
                    ll_view_three.setVisibility(View.GONE);
                }
                TextView tv_no = (TextView) linearLayout1.findViewById(R.id.tv_no);
                tv_no.setText(String.valueOf(i + 1));
                TextView tv_site = (TextView) linearLayout1.findViewById(R.id.tv_site);
                tv_site.setText(powerFailureInfoList.get(i).getSite());
                TextView tv_start_nopower = (TextView) linearLayout1.findViewById(R.id.tv_start_nopower);
                tv_start_nopower.setText(Utils.getFormatTimeYYMMDDHHMMSS(powerFailureInfoList.get(i).getOutageStart()));
                TextView tv_end_nopower = (TextView) linearLayout1.findViewById(R.id.tv_end_nopower);
                tv_end_nopower.setText(Utils.getFormatTimeYYMMDDHHMMSS(powerFailureInfoList.get(i).getOutageEnd()));
                TextView tv_influence_capacity = (TextView) linearLayout1.findViewById(R.id.tv_influence_capacity);
                tv_influence_capacity.setText(powerFailureInfoList.get(i).getInfluencePower());
                llAreas.addView(linearLayout1);
            }
        }
    }

    /**
     * Generation rows use ll_two, whose header view is ll_view_two rather than ll_view_three; the
     * header is shown on row 0 only.
     */
    private void addTowLayout() {
        if (powerInfoList.size() == 0) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout linearLayout1 = (LinearLayout) getLayoutInflater().inflate(R.layout.ll_two, null);
            llAreas.addView(linearLayout1);
        } else {
            for (int i = 0; i < powerInfoList.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout linearLayout1 = (LinearLayout) getLayoutInflater().inflate(R.layout.ll_two, null);
                View ll_view_two = linearLayout1.findViewById(R.id.ll_view_two);
                if (i == 0) {
                    ll_view_two.setVisibility(View.VISIBLE);
                } else {
                    ll_view_two.setVisibility(View.GONE);
                }
                TextView tv_no = (TextView) linearLayout1.findViewById(R.id.tv_no);
                tv_no.setText(String.valueOf(i + 1));
                TextView tv_area = (TextView) linearLayout1.findViewById(R.id.tv_area);
                tv_area.setText(powerInfoList.get(i).getRegion());
                TextView tv_total_capacity = (TextView) linearLayout1.findViewById(R.id.tv_total_capacity);
                tv_total_capacity.setText(powerInfoList.get(i).getAssemblyCapacity());
                TextView tv_today_capacity = (TextView) linearLayout1.findViewById(R.id.tv_today_capacity);
                tv_today_capacity.setText(powerInfoList.get(i).getCurrentProductPower());
                TextView tv_month_capacity = (TextView) linearLayout1.findViewById(R.id.tv_month_capacity);
                tv_month_capacity.setText(powerInfoList.get(i).getMonthlyProductPower());
                TextView tv_total_power_capacity = (TextView) linearLayout1.findViewById(R.id.tv_total_power_capacity);
                tv_total_power_capacity.setText(powerInfoList.get(i).getTotalProductPower());
                llAreas.addView(linearLayout1);
            }
        }
    }

    /**
     * Always adds exactly one block and also sets the report title view above llAreas. It
     * therefore needs runningLogBaseInfo to be non-null, whether it came from LocalData or from
     * the first request.
     */
    private void addOneLayout() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayout1 = (LinearLayout) getLayoutInflater().inflate(R.layout.ll_one, null);
        tvExcelTitle.setText(runningLogBaseInfo.getRunningLogName());
        TextView tv_reported_by = (TextView) linearLayout1.findViewById(R.id.tv_reported_by);
        tv_reported_by.setText(runningLogBaseInfo.getReporter());
        TextView tv_operating_personnel = (TextView) linearLayout1.findViewById(R.id.tv_operating_personnel);
        tv_operating_personnel.setText(runningLogBaseInfo.getOperator());
        TextView tv_date = (TextView) linearLayout1.findViewById(R.id.tv_date);
        tv_date.setText(Utils.getFormatTimeYYMMDDHHMMSS(runningLogBaseInfo.getHappenDate()));
        TextView tv_weather = (TextView) linearLayout1.findViewById(R.id.tv_weather);
        tv_weather.setText(runningLogBaseInfo.getWeather());
        TextView tv_total_nums = (TextView) linearLayout1.findViewById(R.id.tv_total_nums);
        // Expected attendance, actual attendance and rate are shown as the bean returns them; no
        // rate is computed here.
        tv_total_nums.setText(runningLogBaseInfo.getShouldAttendance());
        TextView tv_real_attendance = (TextView) linearLayout1.findViewById(R.id.tv_real_attendance);
        tv_real_attendance.setText(runningLogBaseInfo.getActualAttendance());
        TextView tv_rate = (TextView) linearLayout1.findViewById(R.id.tv_rate);
        tv_rate.setText(runningLogBaseInfo.getAttendanceRates());
        llAreas.addView(linearLayout1);
    }

    /**
     * Left empty; this screen does nothing with upload results.
     */
    @Override
    public void uploadResult(boolean result, String msg, int id) {

    }

    /**
     * Null and "" both count as no text, because TextUtils.isEmpty is true for either.
     */
    private boolean hasText(String msg) {
        return !TextUtils.isEmpty(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears Fresco's image caches when the screen goes away, dropping the thumbnails fetched
        // for this report.
        Fresco.getImagePipeline().clearCaches();
        // Each presenter is detached and its field set to null; the null checks let the teardown
        // skip presenters that were never created.
        if (rlBaseInfomationPresenter != null) {
            rlBaseInfomationPresenter.onViewDetached();
            rlBaseInfomationPresenter = null;
        }
        if (rlGeneratingCapacityPresenter != null) {
            rlGeneratingCapacityPresenter.onViewDetached();
            rlGeneratingCapacityPresenter = null;
        }
        if (rlNopowerOverhaulPresenter != null) {
            rlNopowerOverhaulPresenter.onViewDetached();
            rlNopowerOverhaulPresenter = null;
        }
        if (rlEquipmentLossPresenter != null) {
            rlEquipmentLossPresenter.onViewDetached();
            rlEquipmentLossPresenter = null;
        }
        if (rlStationDefectPresenter != null) {
            rlStationDefectPresenter.onViewDetached();
            rlStationDefectPresenter = null;
        }
        if (rlOtherPresenter != null) {
            rlOtherPresenter.onViewDetached();
            rlOtherPresenter = null;
        }
    }

    /**
     * 获取网络图片，压缩后显示到控件上
     */
    private void returnBitmap(Uri uri, SimpleDraweeView flaw_pic) {
        // The resize hint of 70 × 30 dp, converted to pixels for this screen, lets the pipeline
        // decode a smaller bitmap than the full image.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(Utils.dp2Px(this, 70), Utils.dp2Px(this, 30)))
                .build();

        // The global pipeline is taken from ImagePipelineFactory, the same instance whose caches
        // onDestroy clears through Fresco.
        ImagePipeline imagePipeline = ImagePipelineFactory.getInstance().getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, null);

        // Results are delivered through the UI-thread immediate executor, so setImageBitmap runs
        // on the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The decoded bitmap is sampled down and compressed again by ImageUtils before
                // display, rather than set directly.
                Bitmap bitmap1 = ImageUtils.compressImage(ImageUtils.loadBigImgInSampleSize(bitmap));
                flaw_pic.setImageBitmap(bitmap1);
            }

            // Failures are ignored, so the view keeps whatever it showed before and the row has no
            // thumbnail.
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());

    }
}
