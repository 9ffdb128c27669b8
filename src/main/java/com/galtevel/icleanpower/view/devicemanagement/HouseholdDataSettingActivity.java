/*
 * Runs a four-page wizard that reads a device's settings and writes back only the values the user
 * changed. On creation it asks the presenter for the device's parameter definitions. When getData
 * receives them, it hands them to the grid page and asks for the device's current values, which it
 * keeps in houseHoldInDevValbean. The next and previous buttons move the shared position index
 * across the grid, protection, characteristics and power-regulation pages, running each page's
 * check before passing the grid standard code and parameter groups on, and redraw six step
 * markers. Pressing next on the last page calls requestData, which diffs each page's
 * getSelectResult list against the current values and sends the changed fields; getData then shows
 * the per-device result.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.device.DevHistorySignalData;
import com.galtevel.icleanpower.bean.device.DevParamsBean;
import com.galtevel.icleanpower.bean.device.DevParamsInfo;
import com.galtevel.icleanpower.bean.device.GridStandardCode;
import com.galtevel.icleanpower.bean.device.HouseHoldInDevValInfo;
import com.galtevel.icleanpower.bean.device.HouseHoldInDevValbean;
import com.galtevel.icleanpower.bean.device.HouseholdRequestBean;
import com.galtevel.icleanpower.bean.device.HouseholdRequestResult;
import com.galtevel.icleanpower.bean.device.HouseholdSetResult;
import com.galtevel.icleanpower.bean.device.SignalData;
import com.galtevel.icleanpower.model.devicemanagement.DevManagementModel;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.devicemanagement.DevManagementPresenter;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the click listener for the title's left view and the three buttons, and as the view
 * the presenter reports to. getData handles the three kinds of response this screen uses, telling
 * them apart by the entity's runtime class.
 */
public class HouseholdDataSettingActivity extends BaseActivity implements View.OnClickListener, IDevManagementView {

    /**
     * Static and protected, so one value is shared by every instance of this class and is
     * reachable from the same package; each onCreate that finds an intent overwrites it. It goes
     * into the definitions request, the current-values request and the devIds array of the write
     * request.
     */
    protected static String devId;
    /**
     * Sent under the key devType in the definitions request built in onCreate.
     */
    private String devTypeId;
    /**
     * Sent under the key invType in the definitions request built in onCreate.
     */
    private String invType;
    private FragmentManager fragmentManager;
    /**
     * Next button: advances position. On the last page its text reads confirm and a press submits.
     */
    private Button buttonnext;
    /**
     * Previous button: steps position back. On the first page its text reads cancel and a press
     * finishes the activity.
     */
    private Button buttonbefore;
    /**
     * Asks for confirmation and then calls setMRZ on the characteristics page; it refuses with an
     * error while the grid page's first selection is empty.
     */
    private Button buttonyjsz;
    /**
     * Six step markers. showProgress(k) gives the first k+1 the jinduliang background and the rest
     * jinduhui.
     */
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;
    private TextView textView6;
    /**
     * Connector lines, paired as viewN and viewNN. showProgress(k) colours pairs 1 to k with
     * jindu_line_status_1 and the rest with jindu_line_status_2. For example, k = 2 colours view1,
     * view11, view2 and view22 with status 1.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view11;
    private View view22;
    private View view33;
    private View view44;
    private View view55;
    /**
     * Step labels two to six; this class holds no first label. showProgress(k) colours labels 2 to
     * k+1 with status 1 and the others with status 2.
     */
    private TextView textViewname2;
    private TextView textViewname3;
    private TextView textViewname4;
    private TextView textViewname5;
    private TextView textViewname6;
    /**
     * The four wizard pages, shown one at a time. showFragment(int) maps indices 0 to 3 to them in
     * this declaration order.
     */
    private GridParameterFragment gridParameterFragment;
    private ProtectionParametersFragment protectionParametersFragment;
    private ParameterCharacteristicsFragment parameterCharacteristicsFragment;
    private PowerRegulationFragment powerRegulationFragment;
    /**
     * Index of the page on screen, 0 to 3 between clicks. onClick raises it before validating and
     * lowers it again on any failure, so it ends at the page actually shown. Pressing next on page
     * 3 lifts it to 4 only while submitting, then sets it back to 3.
     */
    private int position = 0;
    /**
     * Parameter definitions from the first response. Until a non-null bean with non-null data
     * arrives, next refuses to move and shows a network error.
     */
    private DevParamsBean devParamsBean;
    /**
     * Created and attached in onCreate. It carries the definitions, current-values and write
     * requests; their answers come back through getData.
     */
    private DevManagementPresenter devManagementPresenter;
    /**
     * Created in initView and shown just before submitting. It is dismissed by getData, by the
     * back key, by the cancel choice of the incomplete-data dialog, or by dismissLoadingWithError.
     */
    private LoadingDialog loadingDialog;
    /**
     * The device's current values, set by the second response. requestData compares every entry
     * against it and sends nothing while it or any of its four groups is null.
     */
    private HouseHoldInDevValbean houseHoldInDevValbean;
    /**
     * Passed to the result dialog. onCreate replaces it with the intent's value, which is null if
     * the bundle lacks the devName key.
     */
    private String devName = "N/A";

    @Override
    protected int getLayoutId() {
        // Layout resource id for this screen, handed to BaseActivity.
        return R.layout.activity_household_data_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras arrive inside a Bundle stored under the key b, not as top-level intent
        // extras.
        Intent intent = getIntent();
        if (intent != null){
            Bundle bundle = intent.getBundleExtra("b");
            devId = bundle.getString("devId");
            devTypeId = bundle.getString("devTypeId");
            invType = bundle.getString("invType");
            devName = bundle.getString("devName");
        }
        // Attached before the first request below is sent; results reach this activity through
        // getData.
        devManagementPresenter = new DevManagementPresenter();
        devManagementPresenter.onViewAttached(this);
        // Builds the definitions request. With Gson's default field naming, the JSON has the shape
        // {"sendParams":{"invType":…,"devType":…,"devIds":…}}, where devIds carries the single
        // devId string.
        SendParams sendParams = new SendParams(invType,devTypeId,devId);
        Req req = new Req();
        req.setSendParams(sendParams);
        String paramsJson = new Gson().toJson(req);
        // Starts the chain of loads. Its DevParamsInfo answer, handled in getData, triggers the
        // current-values request.
        devManagementPresenter.doRequestGetDevParams(paramsJson);
    }

    @Override
    protected void initView() {
        // The title bar's left view closes the screen through onClick.
        tv_left.setOnClickListener(this);
        tv_title.setText(R.string.data_setting_str);
        buttonnext = (Button) findViewById(R.id.btn_next);
        buttonbefore = (Button) findViewById(R.id.btn_before);
        buttonyjsz = (Button) findViewById(R.id.btn_yjsz);
        buttonnext.setOnClickListener(this);
        buttonbefore.setOnClickListener(this);
        buttonyjsz.setOnClickListener(this);
        textView1 = (TextView) findViewById(R.id.jindu1);
        textView2 = (TextView) findViewById(R.id.jindu2);
        textView3 = (TextView) findViewById(R.id.jindu3);
        textView4 = (TextView) findViewById(R.id.jindu4);
        textView5 = (TextView) findViewById(R.id.jindu5);
        textView6 = (TextView) findViewById(R.id.jindu6);
        view1 = findViewById(R.id.line_jindu1);
        view11 = findViewById(R.id.line_jindu11);
        view2 = findViewById(R.id.line_jindu2);
        view22 = findViewById(R.id.line_jindu22);
        view3 = findViewById(R.id.line_jindu3);
        view33 = findViewById(R.id.line_jindu33);
        view4 = findViewById(R.id.line_jindu4);
        view44 = findViewById(R.id.line_jindu44);
        view5 = findViewById(R.id.line_jindu5);
        view55 = findViewById(R.id.line_jindu55);
        textViewname2 = (TextView) findViewById(R.id.jindu_name_2);
        textViewname3 = (TextView) findViewById(R.id.jindu_name_3);
        textViewname4 = (TextView) findViewById(R.id.jindu_name_4);
        textViewname5 = (TextView) findViewById(R.id.jindu_name_5);
        textViewname6 = (TextView) findViewById(R.id.jindu_name_6);

        loadingDialog = new LoadingDialog(this);
        // Not cancelable, so the dialog's default back handling does not close it; the key
        // listener below handles back itself.
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is acted on only on ACTION_DOWN and only while the dialog is showing. The
                // pending task registered under NetRequest.IP plus /devManager/householdInvParam
                // is cancelled before the dialog is dismissed, and returning true consumes the
                // key. Any other key, or back while the dialog is hidden, returns false for
                // default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
                    if (loadingDialog.isShowing()) {
                        DevManagementModel model = devManagementPresenter.getModel();
                        model.cancelTask(NetRequest.IP + "/devManager/householdInvParam");
                        loadingDialog.dismiss();
                        if (position == 6){
                            position = position - 1;
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // initFragment hides every page, so the grid page is shown explicitly as the starting
        // page, matching position 0.
        initFragment();
        showFragment(gridParameterFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_left:
                this.finish();
                break;
            case R.id.btn_next:
                Utils.closeSoftKeyboard(this);
                // Next only acts while position is 0 to 3. The new value is taken first, and each
                // failure below puts it back.
                if (position < 4) {
                    position = position + 1;
                    // Without the definitions no later page can be filled. The current page stays
                    // and a network error toast appears.
                    if (devParamsBean == null || devParamsBean.getData() == null){
                        position = position - 1;
                        ToastUtil.showMessage(getString(R.string.net_error));
                        return;
                    }
                    // Leaving the grid page requires its check to pass. The protection page then
                    // gets the chosen grid standard code, whether that code is unchanged, the
                    // protectParam group of the definitions and the current values. These setters
                    // run on every forward move, so going back and advancing again refreshes them
                    // with the latest grid choice.
                    if (position == 1){
                        if (!gridParameterFragment.check()){
                            position = position - 1;
                            return;
                        }
                        GridStandardCode gridStandardCode = gridParameterFragment.getGridStandardCode();
                        protectionParametersFragment.setGridStandardCode(gridStandardCode);
                        boolean noChange = gridParameterFragment.isGradCodeNoChange();
                        protectionParametersFragment.setProtectParamBean(devParamsBean.getData().getParams().getProtectParam());
                        protectionParametersFragment.setGradCodeNoChange(noChange);
                        protectionParametersFragment.setHouseHoldInDevValbean(houseHoldInDevValbean);
                    }else if (position == 2){
                        if (!protectionParametersFragment.check()){
                            position = position - 1;
                            return;
                        }
                        GridStandardCode gridStandardCode = gridParameterFragment.getGridStandardCode();
                        parameterCharacteristicsFragment.setGridStandardCode(gridStandardCode);
                        parameterCharacteristicsFragment.setCharacterParamBean(devParamsBean.getData().getParams().getCharacterParam());
                        parameterCharacteristicsFragment.setHouseHoldInDevValbean(houseHoldInDevValbean);
                    }else if (position == 3){
                        if (!parameterCharacteristicsFragment.check()){
                            position = position - 1;
                            return;
                        }
                        GridStandardCode gridStandardCode = gridParameterFragment.getGridStandardCode();
                        boolean gradCodeNoChange = gridParameterFragment.isGradCodeNoChange();
                        powerRegulationFragment.setGradCodeNoChange(gradCodeNoChange);
                        powerRegulationFragment.setGridStandardCode(gridStandardCode);
                        DevParamsBean bean = gridParameterFragment.getDevParamsBean();
                        powerRegulationFragment.setDevParamsBean(bean);
                        powerRegulationFragment.setPowerRegulateParamBean(bean.getData().getParams().getPowerRegulateParam());
                        powerRegulationFragment.setHouseHoldInDevValbean(houseHoldInDevValbean);
                        L.d("HouseholdDataSettingActivity","check is ok!");
                    }else if (position == 4){
                        if (!powerRegulationFragment.check()){
                            position = position - 1;
                            return;
                        }
                        L.d("HouseholdDataSettingActivity","check is ok!");
                    }
                    // Page 3 is the last one, so the next button is relabelled confirm.
                    if (position == 3){
                        buttonnext.setText(R.string.confirm);
                    }else if (position == 4){
                        if (loadingDialog == null){
                            loadingDialog = new LoadingDialog(this);
                        }
                        // The dialog is shown before requestData. requestData can return early
                        // without sending, for example when the device values have not loaded; in
                        // that case it closes the dialog and shows an error.
                        loadingDialog.show();
                        requestData();
                        position = position - 1;
                    }else if (position == 0){
                        buttonbefore.setText(R.string.cancel);
                    }else if (position < 4){
                        buttonnext.setText(R.string.next_step);
                        buttonbefore.setText(R.string.previous_step);
                    }
                    // Redraws the page and markers for the new position. After a submit, this
                    // re-shows page 3.
                    if (position < 4) {
                        showFragment(position);
                        showProgress(position);
                    }
                }

                break;
            case R.id.btn_before:
                Utils.closeSoftKeyboard(this);
                if (position == 5){
                    position = 4;
                }
                // Previous is ignored while position is 4 or more. From page 0 it reaches -1 and
                // finishes the activity; showFragment(-1) then hides every page and
                // showProgress(-1) matches no case.
                if (position < 4) {
                    position = position - 1;
                    if (position == -1){
                        finish();
                    }else if (position == 0){
                        buttonbefore.setText(R.string.cancel);
                    }else if (position == 4){
                        buttonnext.setText(R.string.confirm);
                    }else if(position < 5){
                        buttonnext.setText(R.string.next_step);
                        buttonbefore.setText(R.string.previous_step);
                    }
                    showFragment(position);
                    showProgress(position);
                }
                break;
            case R.id.btn_yjsz:
                // Index 0 of the grid page's selections is the value requestData writes as the
                // grid standard code, so the action is refused until one is picked. A null entry
                // is not equal to the empty string and passes this test.
                if ("".equals(gridParameterFragment.getSelectResult().get(0))){
                    DialogUtil.showErrorMsg(this, getString(R.string.please_select_gridcode));
                }else {
                    // setMRZ and the success toast run only when the user confirms and the
                    // characteristics page exists.
                    DialogUtil.showChooseDialog(this, getString(R.string.notice),
                            getString(R.string.one_key_setting_confirm),
                            getString(R.string.confirm),
                            getString(R.string.cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (parameterCharacteristicsFragment != null){
                                        parameterCharacteristicsFragment.setMRZ();
                                        ToastUtil.showMessage(getString(R.string.setting_success));
                                    }
                                }
                            });
                }
                break;
        }
    }

    /**
     * Creates or recovers the four pages under fixed tags, then hides them all. The tags must stay
     * distinct, and each must keep its page class, because addFragment casts whatever it finds
     * under a tag.
     */
    private void initFragment(){
        fragmentManager = getSupportFragmentManager();
        gridParameterFragment = addFragment(GridParameterFragment.newInstance(), "grid");
        protectionParametersFragment = addFragment(ProtectionParametersFragment.newInstance(), "protection");
        parameterCharacteristicsFragment = addFragment(ParameterCharacteristicsFragment.newInstance(), "characteristics");
        powerRegulationFragment = addFragment(PowerRegulationFragment.newInstance(), "regulation");
        hideAllFragment();
    }

    /**
     * The page restored under this tag after a recreation, else the new one, added with the tag.
     */
    private <T extends Fragment> T addFragment(T fragment, String tag){
        // The cast is unchecked, so a page of another class stored under this tag would fail only
        // where it is used. When a restored page is found, the fresh instance passed in is
        // dropped.
        Fragment restored = fragmentManager.findFragmentByTag(tag);
        if (restored != null){
            return (T) restored;
        }
        // commit schedules the add rather than running it at once. The hide transactions issued
        // afterwards are queued behind it, so they find the page already added.
        fragmentManager.beginTransaction().add(R.id.fragment_container,fragment,tag).commit();
        return fragment;
    }

    /**
     * Each call commits its own transaction. A null manager or page makes the call a no-op.
     */
    private void hideFragment(Fragment fragment){
        if (fragmentManager != null && fragment != null){
            fragmentManager.beginTransaction().hide(fragment).commit();
        }
    }

    /**
     * Used only for the first page in initView; page changes go through showFragment(int).
     */
    private void showFragment(Fragment fragment){
        if (fragmentManager != null && fragment != null){
            fragmentManager.beginTransaction().show(fragment).commit();
        }
    }

    /**
     * Redraws six markers, five label colours and five line pairs for step k. Markers 1 to k+1,
     * line pairs 1 to k and labels 2 to k+1 get the lit look. For k = 1 that is textView1 and
     * textView2, view1 and view11, and textViewname2. A value outside 0 to 5 matches no case and
     * leaves everything as it was.
     */
    private void showProgress(int position){
        switch (position){
            // Step 5: every marker, line pair and label lit.
            case 5:
                textView1.setBackgroundResource(R.drawable.jinduliang);
                textView2.setBackgroundResource(R.drawable.jinduliang);
                textView3.setBackgroundResource(R.drawable.jinduliang);
                textView4.setBackgroundResource(R.drawable.jinduliang);
                textView5.setBackgroundResource(R.drawable.jinduliang);
                textView6.setBackgroundResource(R.drawable.jinduliang);
                view1.setBackgroundResource(R.color.jindu_line_status_1);
                view11.setBackgroundResource(R.color.jindu_line_status_1);
                view2.setBackgroundResource(R.color.jindu_line_status_1);
                view22.setBackgroundResource(R.color.jindu_line_status_1);
                view3.setBackgroundResource(R.color.jindu_line_status_1);
                view33.setBackgroundResource(R.color.jindu_line_status_1);
                view4.setBackgroundResource(R.color.jindu_line_status_1);
                view44.setBackgroundResource(R.color.jindu_line_status_1);
                view5.setBackgroundResource(R.color.jindu_line_status_1);
                view55.setBackgroundResource(R.color.jindu_line_status_1);
                textViewname2.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname3.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname4.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname5.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname6.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                break;
            // Step 4: markers 1 to 5, line pairs 1 to 4 and labels 2 to 5 lit; the sixth marker,
            // the fifth pair and the sixth label stay unlit.
            case 4:
                textView1.setBackgroundResource(R.drawable.jinduliang);
                textView2.setBackgroundResource(R.drawable.jinduliang);
                textView3.setBackgroundResource(R.drawable.jinduliang);
                textView4.setBackgroundResource(R.drawable.jinduliang);
                textView5.setBackgroundResource(R.drawable.jinduliang);
                textView6.setBackgroundResource(R.drawable.jinduhui);
                view1.setBackgroundResource(R.color.jindu_line_status_1);
                view11.setBackgroundResource(R.color.jindu_line_status_1);
                view2.setBackgroundResource(R.color.jindu_line_status_1);
                view22.setBackgroundResource(R.color.jindu_line_status_1);
                view3.setBackgroundResource(R.color.jindu_line_status_1);
                view33.setBackgroundResource(R.color.jindu_line_status_1);
                view4.setBackgroundResource(R.color.jindu_line_status_1);
                view44.setBackgroundResource(R.color.jindu_line_status_1);
                view5.setBackgroundResource(R.color.jindu_line_status_2);
                view55.setBackgroundResource(R.color.jindu_line_status_2);
                textViewname2.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname3.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname4.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname5.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname6.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                break;
            case 3:
                textView1.setBackgroundResource(R.drawable.jinduliang);
                textView2.setBackgroundResource(R.drawable.jinduliang);
                textView3.setBackgroundResource(R.drawable.jinduliang);
                textView4.setBackgroundResource(R.drawable.jinduliang);
                textView5.setBackgroundResource(R.drawable.jinduhui);
                textView6.setBackgroundResource(R.drawable.jinduhui);
                view1.setBackgroundResource(R.color.jindu_line_status_1);
                view11.setBackgroundResource(R.color.jindu_line_status_1);
                view2.setBackgroundResource(R.color.jindu_line_status_1);
                view22.setBackgroundResource(R.color.jindu_line_status_1);
                view3.setBackgroundResource(R.color.jindu_line_status_1);
                view33.setBackgroundResource(R.color.jindu_line_status_1);
                view4.setBackgroundResource(R.color.jindu_line_status_2);
                view44.setBackgroundResource(R.color.jindu_line_status_2);
                view5.setBackgroundResource(R.color.jindu_line_status_2);
                view55.setBackgroundResource(R.color.jindu_line_status_2);
                textViewname2.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname3.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname4.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname5.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                textViewname6.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                break;
            case 2:
                textView1.setBackgroundResource(R.drawable.jinduliang);
                textView2.setBackgroundResource(R.drawable.jinduliang);
                textView3.setBackgroundResource(R.drawable.jinduliang);
                textView4.setBackgroundResource(R.drawable.jinduhui);
                textView5.setBackgroundResource(R.drawable.jinduhui);
                textView6.setBackgroundResource(R.drawable.jinduhui);
                view1.setBackgroundResource(R.color.jindu_line_status_1);
                view11.setBackgroundResource(R.color.jindu_line_status_1);
                view2.setBackgroundResource(R.color.jindu_line_status_1);
                view22.setBackgroundResource(R.color.jindu_line_status_1);
                view3.setBackgroundResource(R.color.jindu_line_status_2);
                view33.setBackgroundResource(R.color.jindu_line_status_2);
                view4.setBackgroundResource(R.color.jindu_line_status_2);
                view44.setBackgroundResource(R.color.jindu_line_status_2);
                view5.setBackgroundResource(R.color.jindu_line_status_2);
                view55.setBackgroundResource(R.color.jindu_line_status_2);
                textViewname2.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname3.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname4.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                textViewname5.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                textViewname6.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                break;
            case 1:
                textView1.setBackgroundResource(R.drawable.jinduliang);
                textView2.setBackgroundResource(R.drawable.jinduliang);
                textView3.setBackgroundResource(R.drawable.jinduhui);
                textView4.setBackgroundResource(R.drawable.jinduhui);
                textView5.setBackgroundResource(R.drawable.jinduhui);
                textView6.setBackgroundResource(R.drawable.jinduhui);
                view1.setBackgroundResource(R.color.jindu_line_status_1);
                view11.setBackgroundResource(R.color.jindu_line_status_1);
                view2.setBackgroundResource(R.color.jindu_line_status_2);
                view22.setBackgroundResource(R.color.jindu_line_status_2);
                view3.setBackgroundResource(R.color.jindu_line_status_2);
                view33.setBackgroundResource(R.color.jindu_line_status_2);
                view4.setBackgroundResource(R.color.jindu_line_status_2);
                view44.setBackgroundResource(R.color.jindu_line_status_2);
                view5.setBackgroundResource(R.color.jindu_line_status_2);
                view55.setBackgroundResource(R.color.jindu_line_status_2);
                textViewname2.setTextColor(getResources().getColor(R.color.jindu_line_status_1));
                textViewname3.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                textViewname4.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                textViewname5.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                textViewname6.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                break;
            // Step 0, the grid page: only the first marker is lit, and every line pair and label
            // uses status 2.
            case 0:
                textView1.setBackgroundResource(R.drawable.jinduliang);
                textView2.setBackgroundResource(R.drawable.jinduhui);
                textView3.setBackgroundResource(R.drawable.jinduhui);
                textView4.setBackgroundResource(R.drawable.jinduhui);
                textView5.setBackgroundResource(R.drawable.jinduhui);
                textView6.setBackgroundResource(R.drawable.jinduhui);
                view1.setBackgroundResource(R.color.jindu_line_status_2);
                view11.setBackgroundResource(R.color.jindu_line_status_2);
                view2.setBackgroundResource(R.color.jindu_line_status_2);
                view22.setBackgroundResource(R.color.jindu_line_status_2);
                view3.setBackgroundResource(R.color.jindu_line_status_2);
                view33.setBackgroundResource(R.color.jindu_line_status_2);
                view4.setBackgroundResource(R.color.jindu_line_status_2);
                view44.setBackgroundResource(R.color.jindu_line_status_2);
                view5.setBackgroundResource(R.color.jindu_line_status_2);
                view55.setBackgroundResource(R.color.jindu_line_status_2);
                textViewname2.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                textViewname3.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                textViewname4.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                textViewname5.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                textViewname6.setTextColor(getResources().getColor(R.color.jindu_line_status_2));
                break;
        }
    }

    /**
     * Hides all four pages, then shows the one for index 0 to 3: grid, protection,
     * characteristics, power regulation. Any other index leaves every page hidden. The hides and
     * the show are separate commits, applied in the order issued.
     */
    private void showFragment(int index){
        hideAllFragment();
        if (fragmentManager == null){
            return;
        }
        if (index == 0){
            fragmentManager.beginTransaction().show(gridParameterFragment).commit();
        }else if (index == 1) {
            fragmentManager.beginTransaction().show(protectionParametersFragment).commit();
        }else if (index == 2) {
            fragmentManager.beginTransaction().show(parameterCharacteristicsFragment).commit();
        }else if (index == 3){
            fragmentManager.beginTransaction().show(powerRegulationFragment).commit();
        }
    }

    /**
     * Called before any show, so at most one page is visible afterwards.
     */
    private void hideAllFragment(){
        hideFragment(gridParameterFragment);
        hideFragment(protectionParametersFragment);
        hideFragment(parameterCharacteristicsFragment);
        hideFragment(powerRegulationFragment);
    }

    /**
     * Shared by the three early returns in requestData. The isShowing check avoids dismissing a
     * dialog that is not up.
     */
    private void dismissLoadingWithError(){
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        ToastUtil.showMessage(getString(R.string.net_error));
    }

    /**
     * Empty: this screen does not display history signal data.
     */
    @Override
    public void getHistorySignalData(List<DevHistorySignalData> devHistorySignalData) {

    }

    /**
     * Empty: this screen does not display history data.
     */
    @Override
    public void getgetHistoryData(List<SignalData> data) {

    }

    /**
     * Empty: this screen does not display operation history.
     */
    @Override
    public void getOptHistoryData(List<List<SignalData>> data) {

    }

    /**
     * Builds the write request. A field is put into paramList only when the user's value is
     * non-empty and differs from the device's current value, so unchanged settings are not sent.
     * It closes the loading dialog, shows an error and returns if the current values or any of
     * their four groups are missing.
     */
    @Override
    public void requestData() {
        // Without the current values no entry can be diffed, so nothing is sent.
        if(houseHoldInDevValbean == null){
            dismissLoadingWithError();
            return;
        }
        HouseHoldInDevValbean.DataBean dataBean = houseHoldInDevValbean.getData();
        if (dataBean == null){
            dismissLoadingWithError();
            return;
        }
        HouseHoldInDevValbean.DataBean.CharacterParamBean characterParam = dataBean.getCharacterParam();
        HouseHoldInDevValbean.DataBean.PowerGridParamBean powerGridParam = dataBean.getPowerGridParam();
        HouseHoldInDevValbean.DataBean.PowerRegulateParamBean powerRegulateParam = dataBean.getPowerRegulateParam();
        HouseHoldInDevValbean.DataBean.ProtectParamBean protectParam = dataBean.getProtectParam();
        // Each group is dereferenced by the comparisons below, so one null group aborts the whole
        // send.
        if (characterParam == null || powerGridParam == null || powerRegulateParam == null || protectParam == null){
            dismissLoadingWithError();
            return;
        }
        // One ordered list per page. Its position in the list fixes which field an entry feeds, so
        // the indices below must match the order each page fills its list. Each list must also be
        // long enough for the highest index read, or get throws.
        ArrayList<String> selectResult0 = gridParameterFragment.getSelectResult();
        ArrayList<String> selectResult1 = protectionParametersFragment.getSelectResult();
        ArrayList<String> selectResult2 = parameterCharacteristicsFragment.getSelectResult();
        ArrayList<String> selectResult3 = powerRegulationFragment.getSelectResult();
        // Runs parallel to selectResult3. Entry i tells whether the i-th power regulation input is
        // displayed, which decides whether leaving it empty blocks a direct send.
        ArrayList<Boolean> selectResultEditTextIsDisplay = powerRegulationFragment.getSelectResultEditTextIsDisplay();
        HouseholdRequestBean householdRequestBean = new HouseholdRequestBean();
        // The ParamList is created through a second HouseholdRequestBean instance, then attached
        // to the one that is serialized.
        HouseholdRequestBean.ParamList  paramList = new HouseholdRequestBean().new ParamList();
        householdRequestBean.setParamList(paramList);
        // The write targets exactly one device, the one this screen was opened for.
        String[] devIds = {devId};
        householdRequestBean.setDevIds(devIds);
        // Grid page, indices 0 to 11, compared with the powerGridParam group. For example, with
        // current isolation "1", an entry of "1" sets nothing, while "2" sets isolation to "2".
        if (!TextUtils.isEmpty(selectResult0.get(0)) && !selectResult0.get(0).equals(powerGridParam.getGridStandardCode())){
            paramList.setGridStandardCode(selectResult0.get(0));
        }
        if (!TextUtils.isEmpty(selectResult0.get(1)) && !selectResult0.get(1).equals(powerGridParam.getIsolation())){
            paramList.setIsolation(selectResult0.get(1));
        }
        if (!TextUtils.isEmpty(selectResult0.get(2)) && !selectResult0.get(2).equals(powerGridParam.getOutputMode())){
            paramList.setOutputMode(selectResult0.get(2));
        }
        if (!TextUtils.isEmpty(selectResult0.get(3)) && !selectResult0.get(3).equals(powerGridParam.getPQMode())){
            paramList.setPQMode(selectResult0.get(3));
        }
        if (!TextUtils.isEmpty(selectResult0.get(4)) && !selectResult0.get(4).equals(powerGridParam.getErrAutoStart())){
            paramList.setErrAutoStart(selectResult0.get(4));
        }
        if (!TextUtils.isEmpty(selectResult0.get(5)) && !selectResult0.get(5).equals(powerGridParam.getErrAutoGridTime())){
            paramList.setErrAutoGridTime(selectResult0.get(5));
        }
        if (!TextUtils.isEmpty(selectResult0.get(6)) && !selectResult0.get(6).equals(powerGridParam.getGridRecVolUpper())){
            paramList.setGridRecVolUpper(selectResult0.get(6));
        }
        if (!TextUtils.isEmpty(selectResult0.get(7)) && !selectResult0.get(7).equals(powerGridParam.getGridRecVolLower())){
            paramList.setGridRecVolLower(selectResult0.get(7));
        }
        if (!TextUtils.isEmpty(selectResult0.get(8)) && !selectResult0.get(8).equals(powerGridParam.getGridRecFreUpper())){
            paramList.setGridRecFreUpper(selectResult0.get(8));
        }
        if (!TextUtils.isEmpty(selectResult0.get(9)) && !selectResult0.get(9).equals(powerGridParam.getGridRecFreLower())){
            paramList.setGridRecFreLower(selectResult0.get(9));
        }
        if (!TextUtils.isEmpty(selectResult0.get(10)) && !selectResult0.get(10).equals(powerGridParam.getReacPowerTriggerV())){
            paramList.setReacPowerTriggerV(selectResult0.get(10));
        }
        if (!TextUtils.isEmpty(selectResult0.get(11)) && !selectResult0.get(11).equals(powerGridParam.getReacPowerExitV())){
            paramList.setReacPowerExitV(selectResult0.get(11));
        }
        // Protection page, compared with protectParam. Indices 0 to 3 use the plain rule; from
        // index 4 on, an entry of "0" is also skipped, so "0" never reaches these fields through
        // this request.
        if (!TextUtils.isEmpty(selectResult1.get(0)) && !selectResult1.get(0).equals(protectParam.getInsulaResisPro())){
            paramList.setInsulaResisPro(selectResult1.get(0));
        }
        if (!TextUtils.isEmpty(selectResult1.get(1)) && !selectResult1.get(1).equals(protectParam.getUnbalanceVolPro())){
            paramList.setUnbalanceVolPro(selectResult1.get(1));
        }
        if (!TextUtils.isEmpty(selectResult1.get(2)) && !selectResult1.get(2).equals(protectParam.getPhaseProPoint())){
            paramList.setPhaseProPoint(selectResult1.get(2));
        }
        if (!TextUtils.isEmpty(selectResult1.get(3)) && !selectResult1.get(3).equals(protectParam.getPhaseAngleOffPro())){
            paramList.setPhaseAngleOffPro(selectResult1.get(3));
        }
        if (!TextUtils.isEmpty(selectResult1.get(4)) && !selectResult1.get(4).equals("0") && !selectResult1.get(4).equals(protectParam.getTenMinuOVProPoint())){
            paramList.setTenMinuOVProPoint(selectResult1.get(4));
        }
        if (!TextUtils.isEmpty(selectResult1.get(5)) && !selectResult1.get(5).equals("0") && !selectResult1.get(5).equals(protectParam.getTenMinuOVProTime())){
            paramList.setTenMinuOVProTime(selectResult1.get(5));
        }
        if (!TextUtils.isEmpty(selectResult1.get(6)) && !selectResult1.get(6).equals("0") && !selectResult1.get(6).equals(protectParam.getOVPro1())){
            paramList.setOVPro1(selectResult1.get(6));
        }
        if (!TextUtils.isEmpty(selectResult1.get(7)) && !selectResult1.get(7).equals("0") && !selectResult1.get(7).equals(protectParam.getOVProTime1())){
            paramList.setOVProTime1(selectResult1.get(7));
        }
        if (!TextUtils.isEmpty(selectResult1.get(8)) && !selectResult1.get(8).equals("0") && !selectResult1.get(8).equals(protectParam.getOVPro2())){
            paramList.setOVPro2(selectResult1.get(8));
        }
        if (!TextUtils.isEmpty(selectResult1.get(9)) && !selectResult1.get(9).equals("0") && !selectResult1.get(9).equals(protectParam.getOVProTime2())){
            paramList.setOVProTime2(selectResult1.get(9));
        }
        if (!TextUtils.isEmpty(selectResult1.get(10)) && !selectResult1.get(10).equals("0") && !selectResult1.get(10).equals(protectParam.getOVPro3())){
            paramList.setOVPro3(selectResult1.get(10));
        }
        if (!TextUtils.isEmpty(selectResult1.get(11)) && !selectResult1.get(11).equals("0") && !selectResult1.get(11).equals(protectParam.getOVProTime3())){
            paramList.setOVProTime3(selectResult1.get(11));
        }
        if (!TextUtils.isEmpty(selectResult1.get(12)) && !selectResult1.get(12).equals("0") && !selectResult1.get(12).equals(protectParam.getOVPro4())){
            paramList.setOVPro4(selectResult1.get(12));
        }
        if (!TextUtils.isEmpty(selectResult1.get(13)) && !selectResult1.get(13).equals("0") && !selectResult1.get(13).equals(protectParam.getOVProTime4())){
            paramList.setOVProTime4(selectResult1.get(13));
        }
        if (!TextUtils.isEmpty(selectResult1.get(14)) && !selectResult1.get(14).equals("0") && !selectResult1.get(14).equals(protectParam.getUVPro1())){
            paramList.setUVPro1(selectResult1.get(14));
        }
        if (!TextUtils.isEmpty(selectResult1.get(15)) && !selectResult1.get(15).equals("0") && !selectResult1.get(15).equals(protectParam.getUVProTime1())){
            paramList.setUVProTime1(selectResult1.get(15));
        }
        if (!TextUtils.isEmpty(selectResult1.get(16)) && !selectResult1.get(16).equals("0") && !selectResult1.get(16).equals(protectParam.getUVPro2())){
            paramList.setUVPro2(selectResult1.get(16));
        }
        if (!TextUtils.isEmpty(selectResult1.get(17)) && !selectResult1.get(17).equals("0") && !selectResult1.get(17).equals(protectParam.getUVProTime2())){
            paramList.setUVProTime2(selectResult1.get(17));
        }
        if (!TextUtils.isEmpty(selectResult1.get(18)) && !selectResult1.get(18).equals("0") && !selectResult1.get(18).equals(protectParam.getUVPro3())){
            paramList.setUVPro3(selectResult1.get(18));
        }
        if (!TextUtils.isEmpty(selectResult1.get(19)) && !selectResult1.get(19).equals("0") && !selectResult1.get(19).equals(protectParam.getUVProTime3())){
            paramList.setUVProTime3(selectResult1.get(19));
        }
        if (!TextUtils.isEmpty(selectResult1.get(20)) && !selectResult1.get(20).equals("0") && !selectResult1.get(20).equals(protectParam.getUVPro4())){
            paramList.setUVPro4(selectResult1.get(20));
        }
        if (!TextUtils.isEmpty(selectResult1.get(21)) && !selectResult1.get(21).equals("0") && !selectResult1.get(21).equals(protectParam.getUVProTime4())){
            paramList.setUVProTime4(selectResult1.get(21));
        }
        if (!TextUtils.isEmpty(selectResult1.get(22)) && !selectResult1.get(22).equals("0") && !selectResult1.get(22).equals(protectParam.getOFPro1())){
            paramList.setOFPro1(selectResult1.get(22));
        }
        if (!TextUtils.isEmpty(selectResult1.get(23)) && !selectResult1.get(23).equals("0") && !selectResult1.get(23).equals(protectParam.getOFProTime1())){
            paramList.setOFProTime1(selectResult1.get(23));
        }
        if (!TextUtils.isEmpty(selectResult1.get(24)) && !selectResult1.get(24).equals("0") && !selectResult1.get(24).equals(protectParam.getOFPro2())){
            paramList.setOFPro2(selectResult1.get(24));
        }
        if (!TextUtils.isEmpty(selectResult1.get(25)) && !selectResult1.get(25).equals("0") && !selectResult1.get(25).equals(protectParam.getOFProTime2())){
            paramList.setOFProTime2(selectResult1.get(25));
        }
        // After index 25 the protection list is read at 30 to 33; entries 26 to 29 do not feed
        // this request.
        if (!TextUtils.isEmpty(selectResult1.get(30)) && !selectResult1.get(30).equals("0") && !selectResult1.get(30).equals(protectParam.getUFPro1())){
            paramList.setUFPro1(selectResult1.get(30));
        }
        if (!TextUtils.isEmpty(selectResult1.get(31)) && !selectResult1.get(31).equals("0") && !selectResult1.get(31).equals(protectParam.getUFProTime1())){
            paramList.setUFProTime1(selectResult1.get(31));
        }
        if (!TextUtils.isEmpty(selectResult1.get(32)) && !selectResult1.get(32).equals("0") && !selectResult1.get(32).equals(protectParam.getUFPro2())){
            paramList.setUFPro2(selectResult1.get(32));
        }
        if (!TextUtils.isEmpty(selectResult1.get(33)) && !selectResult1.get(33).equals("0") && !selectResult1.get(33).equals(protectParam.getUFProTime2())){
            paramList.setUFProTime2(selectResult1.get(33));
        }
        // Characteristics page, indices 0 to 36, compared with characterParam. Most use the plain
        // rule; some fields also skip "0" and some skip "-1", per field as coded.
        if (!TextUtils.isEmpty(selectResult2.get(0)) && !selectResult2.get(0).equals(characterParam.getMPPTMPScanning())){
            paramList.setMPPTMPScanning(selectResult2.get(0));
        }
        if (!TextUtils.isEmpty(selectResult2.get(1)) && !selectResult2.get(1).equals("0") && !selectResult2.get(1).equals(characterParam.getMPPTScanInterval())){
            paramList.setMPPTScanInterval(selectResult2.get(1));
        }
        if (!TextUtils.isEmpty(selectResult2.get(2)) && !selectResult2.get(2).equals(characterParam.getRCDEnhance())){
            paramList.setRCDEnhance(selectResult2.get(2));
        }
        if (!TextUtils.isEmpty(selectResult2.get(3)) && !selectResult2.get(3).equals(characterParam.getReacPowerOutNight())){
            paramList.setReacPowerOutNight(selectResult2.get(3));
        }
        if (!TextUtils.isEmpty(selectResult2.get(4)) && !selectResult2.get(4).equals(characterParam.getPowerQuaOptMode())){
            paramList.setPowerQuaOptMode(selectResult2.get(4));
        }
        if (!TextUtils.isEmpty(selectResult2.get(5)) && !selectResult2.get(5).equals(characterParam.getPVModuleType())){
            paramList.setPVModuleType(selectResult2.get(5));
        }
        // An entry of "-1" is skipped here, as it is at indices 13, 24 and 25.
        if (!TextUtils.isEmpty(selectResult2.get(6)) && !selectResult2.get(6).equals("-1") && !selectResult2.get(6).equals(characterParam.getCrySiliPVCompMode())){
            paramList.setCrySiliPVCompMode(selectResult2.get(6));
        }
        if (!TextUtils.isEmpty(selectResult2.get(7)) && !selectResult2.get(7).equals(characterParam.getStringConnection())){
            paramList.setStringConnection(selectResult2.get(7));
        }
        if (!TextUtils.isEmpty(selectResult2.get(8)) && !selectResult2.get(8).equals(characterParam.getCommuInterOff())){
            paramList.setCommuInterOff(selectResult2.get(8));
        }
        if (!TextUtils.isEmpty(selectResult2.get(9)) && !selectResult2.get(9).equals(characterParam.getCommuResumOn())){
            paramList.setCommuResumOn(selectResult2.get(9));
        }
        if (!TextUtils.isEmpty(selectResult2.get(10)) && !selectResult2.get(10).equals(characterParam.getCommuInterTime())){
            paramList.setCommuInterJudgeTime(selectResult2.get(10));
        }
        if (!TextUtils.isEmpty(selectResult2.get(11)) && !selectResult2.get(11).equals(characterParam.getSoftStartTime())){
            paramList.setSoftStartTime(selectResult2.get(11));
        }
        if (!TextUtils.isEmpty(selectResult2.get(12)) && !selectResult2.get(12).equals(characterParam.getAFCI())){
            paramList.setAFCI(selectResult2.get(12));
        }
        if (!TextUtils.isEmpty(selectResult2.get(13)) && !selectResult2.get(13).equals("-1") && !selectResult2.get(13).equals(characterParam.getArcDetecAdapMode())){
            paramList.setArcDetecAdapMode(selectResult2.get(13));
        }
        if (!TextUtils.isEmpty(selectResult2.get(14)) && !selectResult2.get(14).equals(characterParam.getOVGRLinkOff())){
            paramList.setOVGRLinkOff(selectResult2.get(14));
        }
        if (!TextUtils.isEmpty(selectResult2.get(15)) && !selectResult2.get(15).equals(characterParam.getDryContactFunc())){
            paramList.setDryContactFunc(selectResult2.get(15));
        }
        if (!TextUtils.isEmpty(selectResult2.get(16)) && !selectResult2.get(16).equals(characterParam.getHibernateNight())){
            paramList.setHibernateNight(selectResult2.get(16));
        }
        if (!TextUtils.isEmpty(selectResult2.get(17)) && !selectResult2.get(17).equals(characterParam.getPLCCommu())){
            paramList.setPLCCommu(selectResult2.get(17));
        }
        if (!TextUtils.isEmpty(selectResult2.get(18)) && !selectResult2.get(18).equals(characterParam.getDelayedAct())){
            paramList.setDelayedAct(selectResult2.get(18));
        }
        if (!TextUtils.isEmpty(selectResult2.get(19)) && !selectResult2.get(19).equals(characterParam.getStringIntelMonitor())){
            paramList.setStringIntelMonitor(selectResult2.get(19));
        }
        // Here, and at 21, 23, 30, 31, 33 and 34, an entry of "0" is also skipped.
        if (!TextUtils.isEmpty(selectResult2.get(20)) && !selectResult2.get(20).equals("0") && !selectResult2.get(20).equals(characterParam.getStringDetecRefAsyCoeffi())){
            paramList.setStringDetecRefAsyCoeffi(selectResult2.get(20));
        }
        if (!TextUtils.isEmpty(selectResult2.get(21)) && !selectResult2.get(21).equals("0") && !selectResult2.get(21).equals(characterParam.getStringDetecStartPowPer())){
            paramList.setStringDetecStartPowPer(selectResult2.get(21));
        }
        if (!TextUtils.isEmpty(selectResult2.get(22)) && !selectResult2.get(22).equals(characterParam.getLVRT())){
            paramList.setLVRT(selectResult2.get(22));
        }
        if (!TextUtils.isEmpty(selectResult2.get(23)) && !selectResult2.get(23).equals("0") && !selectResult2.get(23).equals(characterParam.getLVRTThreshold())){
            paramList.setLVRTThreshold(selectResult2.get(23));
        }
        if (!TextUtils.isEmpty(selectResult2.get(24)) && !selectResult2.get(24).equals("-1") && !selectResult2.get(24).equals(characterParam.getLVRTUndervolProShiled())){
            paramList.setLVRTUndervolProShiled(selectResult2.get(24));
        }
        if (!TextUtils.isEmpty(selectResult2.get(25)) && !selectResult2.get(25).equals("-1") && !selectResult2.get(25).equals(characterParam.getLVRTReacPowCompPowFac())){
            paramList.setLVRTReacPowCompPowFac(selectResult2.get(25));
        }
        if (!TextUtils.isEmpty(selectResult2.get(26)) && !selectResult2.get(26).equals(characterParam.getHighVolRideThro())){
            paramList.setHighVolRideThro(selectResult2.get(26));
        }
        if (!TextUtils.isEmpty(selectResult2.get(27)) && !selectResult2.get(27).equals(characterParam.getActiveIsland())){
            paramList.setActiveIsland(selectResult2.get(27));
        }
        if (!TextUtils.isEmpty(selectResult2.get(28)) && !selectResult2.get(28).equals(characterParam.getPasIsland())){
            paramList.setPasIsland(selectResult2.get(28));
        }
        if (!TextUtils.isEmpty(selectResult2.get(29)) && !selectResult2.get(29).equals(characterParam.getVolRiseSup())){
            paramList.setVolRiseSup(selectResult2.get(29));
        }
        if (!TextUtils.isEmpty(selectResult2.get(30)) && !selectResult2.get(30).equals("0") && !selectResult2.get(30).equals(characterParam.getVolRiseSupReacAdjPoint())){
            paramList.setVolRiseSupReacAdjPoint(selectResult2.get(30));
        }
        if (!TextUtils.isEmpty(selectResult2.get(31)) && !selectResult2.get(31).equals("0") && !selectResult2.get(31).equals(characterParam.getVolRiseSupActAdjPoint())){
            paramList.setVolRiseSupActAdjPoint(selectResult2.get(31));
        }
        if (!TextUtils.isEmpty(selectResult2.get(32)) && !selectResult2.get(32).equals(characterParam.getFreChangeRatePro())){
            paramList.setFreChangeRatePro(selectResult2.get(32));
        }
        if (!TextUtils.isEmpty(selectResult2.get(33)) && !selectResult2.get(33).equals("0") && !selectResult2.get(33).equals(characterParam.getFreChangeRateProPoint())){
            paramList.setFreChangeRateProPoint(selectResult2.get(33));
        }
        if (!TextUtils.isEmpty(selectResult2.get(34)) && !selectResult2.get(34).equals("0") && !selectResult2.get(34).equals(characterParam.getFreChangeRateProTime())){
            paramList.setFreChangeRateProTime(selectResult2.get(34));
        }
        if (!TextUtils.isEmpty(selectResult2.get(35)) && !selectResult2.get(35).equals(characterParam.getSoftStaTimeAftGridFail())){
            paramList.setSoftStaTimeAftGridFail(selectResult2.get(35));
        }
        if (!TextUtils.isEmpty(selectResult2.get(36)) && !selectResult2.get(36).equals(characterParam.getGroundAbnormalSd())){
            paramList.setGroundAbnormalSd(selectResult2.get(36));
        }
        // check turns false once any displayed power regulation field is left empty
        boolean check = true;
        // Power regulation page, indices 0 to 12, compared with powerRegulateParam. Unlike the
        // other pages, an empty entry here also reads the display flag at the same index, and a
        // hidden empty input is ignored. For example, entry 2 empty with flag true leaves
        // maxActPower unset and routes the send through the confirm dialog.
        if (!TextUtils.isEmpty(selectResult3.get(0))){
            if (!selectResult3.get(0).equals(powerRegulateParam.getRemotePowerScheduling())){
                paramList.setRemotePowerScheduling(selectResult3.get(0));
            }
        }else {
            // For index 0, the hidden case assigns true, the value check already holds at this
            // point, so it behaves like the else-if form used from index 1 on.
            if (!selectResultEditTextIsDisplay.get(0)){
                check = true;
            }else {
                check = false;
            }
        }

        if (!TextUtils.isEmpty(selectResult3.get(1))){
            if (!selectResult3.get(1).equals(powerRegulateParam.getShelduledInsHoldTime())){
                paramList.setShelduledInsHoldTime(selectResult3.get(1));
            }
        }else if (selectResultEditTextIsDisplay.get(1)){
            check = false;
        }

        if (!TextUtils.isEmpty(selectResult3.get(2))){
            if (!selectResult3.get(2).equals(powerRegulateParam.getMaxActPower())){
                paramList.setMaxActPower(selectResult3.get(2));
            }
        }else if (selectResultEditTextIsDisplay.get(2)){
            check = false;
        }

        if (!TextUtils.isEmpty(selectResult3.get(3))){
            if (!selectResult3.get(3).equals(powerRegulateParam.getShutAtZeroPowLim())){
                paramList.setShutAtZeroPowLim(selectResult3.get(3));
            }
        }else if (selectResultEditTextIsDisplay.get(3)){
            check = false;
        }

        if (!TextUtils.isEmpty(selectResult3.get(4))){
            if (!selectResult3.get(4).equals(powerRegulateParam.getActPowerGradient())){
                paramList.setActPowerGradient(selectResult3.get(4));
            }
        }else if (selectResultEditTextIsDisplay.get(4)){
            check = false;
        }

        if (!TextUtils.isEmpty(selectResult3.get(5))){
            if (!selectResult3.get(5).equals(powerRegulateParam.getActPowerFixedDerateW())){
                paramList.setActPowerFixedDerateW(selectResult3.get(5));
            }
        }else if (selectResultEditTextIsDisplay.get(5)){
            check = false;
        }

        if (!TextUtils.isEmpty(selectResult3.get(6))){
            if (!selectResult3.get(6).equals(powerRegulateParam.getActPowerPercentDerate())){
                paramList.setActPowerPercentDerate(selectResult3.get(6));
            }
        }else if (selectResultEditTextIsDisplay.get(6)){
            check = false;
        }

        if (!TextUtils.isEmpty(selectResult3.get(7))){
            if (!selectResult3.get(7).equals(powerRegulateParam.getReactPowerGradient())){
                paramList.setReactPowerGradient(selectResult3.get(7));
            }
        }else if (selectResultEditTextIsDisplay.get(7)){
            check = false;
        }

        if (!TextUtils.isEmpty(selectResult3.get(8))){
            if (!selectResult3.get(8).equals(powerRegulateParam.getPowerFactor())){
                paramList.setPowerFactor(selectResult3.get(8));
            }
        }else if (selectResultEditTextIsDisplay.get(8)){
            check = false;
        }

        if (!TextUtils.isEmpty(selectResult3.get(9))){
            if (!selectResult3.get(9).equals(powerRegulateParam.getReactPowerCompensationQS())){
                paramList.setReactPowerCompensationQS(selectResult3.get(9));
            }
        }else if (selectResultEditTextIsDisplay.get(9)){
            check = false;
        }

        if (!TextUtils.isEmpty(selectResult3.get(10))){
            if (!selectResult3.get(10).equals(powerRegulateParam.getTrgFreOfOverFreDerat())){
                paramList.setTrgFreOfOverFreDerat(selectResult3.get(10));
            }
        }else if (selectResultEditTextIsDisplay.get(10)){
            check = false;
        }

        if (!TextUtils.isEmpty(selectResult3.get(11))){
            if (!selectResult3.get(11).equals(powerRegulateParam.getQuitFreOfOverFreDerat())){
                paramList.setQuitFreOfOverFreDerat(selectResult3.get(11));
            }
        }else if (selectResultEditTextIsDisplay.get(11)){
            check = false;
        }

        if (!TextUtils.isEmpty(selectResult3.get(12))){
            if (!selectResult3.get(12).equals(powerRegulateParam.getRecGradOfOverFreDerat())){
                paramList.setRecGradOfOverFreDerat(selectResult3.get(12));
            }
        }else if (selectResultEditTextIsDisplay.get(12)){
            check = false;
        }
        // Serialized once, before the branch, so the confirm dialog sends exactly this JSON. If
        // the bean leaves unset fields null, Gson's default settings drop them from the output.
        String paramsJson = new Gson().toJson(householdRequestBean);
        // All displayed inputs are filled, so the request is sent at once. The loading dialog
        // stays up until getData or the back key closes it.
        if (check) {
            devManagementPresenter.doRequestHouseholdInvParam(paramsJson);
        }else {
            DialogUtil.showChooseDialog(this, "", getString(R.string.data_setting_notall_notice),
                    getString(R.string.sure), getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            devManagementPresenter.doRequestHouseholdInvParam(paramsJson);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(loadingDialog != null && loadingDialog.isShowing()){
                                loadingDialog.dismiss();
                            }
                        }
                    });
        }

    }

    @Override
    public void getData(BaseEntity entity) {
        // The loading dialog is closed for every response, including the two load responses for
        // which it was not shown.
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        if (entity == null){
            ToastUtil.showMessage(getString(R.string.neterror_setting_failed));
        }else{
            // Write result: the per-device result dialog appears only when the result list is
            // non-empty. Null data shows the failure toast, while a null set result or an empty
            // list ends with no message.
            if (entity instanceof HouseholdRequestResult){
                HouseholdRequestResult householdRequestResult = (HouseholdRequestResult) entity;
                if (householdRequestResult.getHouseholdSetResult() != null){
                    HouseholdSetResult.DataBean data = householdRequestResult.getHouseholdSetResult().getData();
                    if (data != null){
                        List<HouseholdSetResult.DataBean.ResultBean> result = data.getResult();
                        if ((result != null && result.size() != 0)){
                            DialogUtil.showHouseHoldSetResultDialog(this,householdRequestResult,devName);
                        }
                    }else {
                        ToastUtil.showMessage(getString(R.string.neterror_setting_failed));
                    }
                }
            }else if (entity instanceof HouseHoldInDevValInfo){
                houseHoldInDevValbean = ((HouseHoldInDevValInfo) entity).getHouseHoldInDevValbean();
                if (houseHoldInDevValbean != null){
                    gridParameterFragment.setHouseHoldInDevValbean(houseHoldInDevValbean);
                }
            }else if (entity instanceof DevParamsInfo) {
                devParamsBean = ((DevParamsInfo) entity).getDevParamsBean();
                if (devParamsBean != null){
                    gridParameterFragment.setDevParamsBean(devParamsBean);
                    // Serializes as {"devId":…,"isWeb":true} under Gson's default field naming.
                    DevParamsValRequestBean devParamsValRequestBean = new DevParamsValRequestBean(devId, true);
                    String devParamsValRequestBeanJson = new Gson().toJson(devParamsValRequestBean);
                    devManagementPresenter.doRequestGetDevParamsVal(devParamsValRequestBeanJson);
                }
            }
        }
    }



    /**
     * Wrapper that nests the send parameters under the key sendParams in the definitions request.
     * Gson reads the field directly, not through the accessors.
     */
    class Req{
        SendParams sendParams;

        public SendParams getSendParams() {
            return sendParams;
        }

        public void setSendParams(SendParams sendParams) {
            this.sendParams = sendParams;
        }
    }

    /**
     * Body of the definitions request. The field names are the JSON keys, so renaming one changes
     * the request. devIds holds one device id as a plain string, not an array.
     */
    class SendParams {
        String invType;
        String devType;
        String devIds;

        public SendParams(String invType, String devType, String devIds) {
            this.invType = invType;
            this.devType = devType;
            this.devIds = devIds;
        }
    }
    /**
     * Body of the current-values request. getData, the only place it is built, always passes true
     * for isWeb.
     */
    class DevParamsValRequestBean{
        String devId;
        boolean isWeb;

        public DevParamsValRequestBean(String devId, boolean isWeb) {
            this.devId = devId;
            this.isWeb = isWeb;
        }
    }
}
