/*
 * Shows how many defects sit in each handling state and opens a defect list for the state the user
 * taps. requestDefectNum posts the login name to the server and writes the returned counts into
 * five labels. It runs on every resume, on a swipe-to-refresh gesture, and whenever a
 * "DefectsUpdate" broadcast reaches the receiver. The receiver is registered when the view is
 * built and unregistered when the view is destroyed. Each tappable row maps to a "proc" extra that
 * DefectListActivity receives.
 */
package com.galtevel.icleanpower.view.maintaince.defects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.common.RetMsg;
import com.galtevel.icleanpower.bean.defect.DefectNumber;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.LocalData;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class DefectMgrFragment extends Fragment implements View.OnClickListener {
    private TextView sendBackNumber;
    private TextView deleteDoingNumber;
    private TextView waitSureNumber;
    private TextView todayDeleteNumber;
    private TextView allDefectNumber;
    private SwipeRefreshLayout mainLayout;
    private RefreshReceiver receiver;
    /**
     * Arguments are set to an empty bundle, so the fragment carries no per-instance parameters.
     */
    public static DefectMgrFragment newInstance(){
        DefectMgrFragment fragment = new DefectMgrFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_defect_mgr, container, false);
        sendBackNumber = (TextView) view.findViewById(R.id.tv_defect_sendback_number);
        deleteDoingNumber = (TextView) view.findViewById(R.id.tv_delete_doing_number);
        waitSureNumber = (TextView) view.findViewById(R.id.tv_wait_sure_number);
        todayDeleteNumber = (TextView) view.findViewById(R.id.tv_today_delete_number);
        allDefectNumber = (TextView) view.findViewById(R.id.tv_all_defect_number);
        mainLayout = (SwipeRefreshLayout) view.findViewById(R.id.defect_homepage_main_layout);
        mainLayout.setClickable(false);
        // A swipe gesture reuses the same request path as resume and the broadcast, so all three
        // refresh the labels identically.
        mainLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestDefectNum();
            }
        });

        view.findViewById(R.id.rl_defect_sendback).setOnClickListener(this);
        view.findViewById(R.id.rl_delete_doing).setOnClickListener(this);
        view.findViewById(R.id.rl_wait_sure).setOnClickListener(this);
        view.findViewById(R.id.rl_today_delete).setOnClickListener(this);
        view.findViewById(R.id.rl_all_defect).setOnClickListener(this);
        // The receiver is registered against the hosting activity and is paired with the
        // unregister in onDestroyView; each view creation registers a fresh instance.
        receiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("DefectsUpdate");
        getActivity().registerReceiver(receiver,filter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        requestDefectNum();
    }

    @Override
    public void onClick(View v) {
        // Every row opens the same activity; only the "proc" extra tells the list which state to
        // show.
        Intent intent = new Intent();
        intent.setClass(getActivity(), DefectListActivity.class);
        switch (v.getId())
        {
            case R.id.rl_defect_sendback:
                intent.putExtra("proc","defectWrite");
                break;
            case R.id.rl_delete_doing:
                intent.putExtra("proc","defectHandle");
                break;
            case R.id.rl_wait_sure:
                intent.putExtra("proc","defectConfirm");
                break;
            case R.id.rl_today_delete:
                intent.putExtra("proc","today_finished");
                break;
            // The all-defects row adds no "proc" extra, so the list is started without a state
            // value.
            case R.id.rl_all_defect:
                break;
        }
        startActivity(intent);
    }

    private void requestDefectNum()
    {
        // Counts are fetched only when the user mode is "release"; in any other mode the labels
        // keep their layout values and any swipe spinner is cleared at once.
        if(LocalData.getInstance().getUserMode().equals("release"))
        {
            // The spinner is shown for programmatic refreshes too (resume, broadcast), not only
            // for user swipes.
            mainLayout.setRefreshing(true);
            Map<String, String> params = new HashMap<>();
            params.put("loginName", LocalData.getInstance().getLoginName());
            // The electric_type value is sent as a fixed string on every request.
            params.put("electric_type", "2");
            NetRequest.getInstance().asynPostJson(NetRequest.IP + "/defect/countDefectState", params, new LogCallBack() {
                @Override
                protected void onSuccess(String retMsg) {
                    Log.d("DefectMgrFragment",retMsg);
                    try {
                        Gson gson = new Gson();
                        // TypeToken keeps the generic parameter so Gson can build RetMsg holding a
                        // DefectNumber rather than an untyped map.
                        Type objectType = new TypeToken<RetMsg<DefectNumber>>(){}.getType();
                        RetMsg<DefectNumber> log = gson.fromJson(retMsg, objectType);
                        DefectNumber object = log.getData();
                        // When the response has no data, the labels keep whatever they showed
                        // before; only the spinner is cleared.
                        if (object != null) {
                            sendBackNumber.setText(String.valueOf(object.getDefectWrite()));
                            deleteDoingNumber.setText(String.valueOf(object.getDefectHandle()));
                            waitSureNumber.setText(String.valueOf(object.getDefectConfirm()));
                            // The today label comes from the today_finished count, which is not
                            // part of the total computed below.
                            todayDeleteNumber.setText(String.valueOf(object.getToday_finished()));
                            //手动计算全部的数量
                            int allDefectNum = object.getTotal_defectConfirm()+
                                    object.getTotal_defectHandle()+
                                    object.getTotal_finished()+
                                    object.getTotal_giveup()+
                                    object.getTotal_defectWrite();
                            allDefectNumber.setText(String.valueOf(allDefectNum));
                        }
                        // The spinner is cleared after a parse without exceptions; if parsing
                        // throws, the catch logs and clears the refresh indicator.
                        mainLayout.setRefreshing(false);
                    } catch (Exception error) {
                        Log.e("error", error.toString());
                        mainLayout.setRefreshing(false);
                    }
                }
                @Override
                protected void onFailed(Exception e) {
                    // A failed request leaves the labels unchanged and only stops the spinner.
                    mainLayout.setRefreshing(false);
                }
            });
        }
        else
        {
            mainLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver field is set in onCreateView, so this check only matters if the view was
        // never built.
        if (null != receiver) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * As an inner class it calls the enclosing fragment's requestDefectNum directly, so a
     * broadcast refreshes this fragment's labels.
     */
    private class RefreshReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter already limits delivery to
            // "DefectsUpdate".
            if(intent.getAction().equals("DefectsUpdate")){
                requestDefectNum();
            }
        }
    }
}
