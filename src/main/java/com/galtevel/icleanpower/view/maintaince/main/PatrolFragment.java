/*
 * Builds the sub-tab's view in onCreateView: a ViewPager filled by MoblieFragmentAdapter through
 * the child fragment manager, a run-log container, and click handlers on the title row that start
 * activities. The checked id of the radio group decides which of the two areas is visible. The
 * run-log fragment is made on first use and then reused. Both areas are found in onCreateView, so
 * onCheckedChanged depends on the view having been created first.
 */
package com.galtevel.icleanpower.view.maintaince.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.view.maintaince.MoblieFragmentAdapter;
import com.galtevel.icleanpower.view.maintaince.patrol.AMapFragment;
import com.galtevel.icleanpower.view.maintaince.patrol.MobileFragment;
import com.galtevel.icleanpower.view.maintaince.patrol.PatrolActitivty;
import com.galtevel.icleanpower.view.maintaince.todotasks.TodoTaskActivity;

/**
 * 移动运维 sub-tab of the Maintain tab: the pages of MoblieFragmentAdapter (O&M map, patrol
 * management, defect management) and, for users with the right app_XYrunningLog, the O&M run
 * logs (MobileFragment); its title row opens the to-do list and the patrol map.
 */
public class PatrolFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private StationStatusFragment.OnHideHeadViewListener hideHeadViewListener;
    /**
     * The page area and runLogContainer are never visible together; onCheckedChanged shows one and
     * hides the other.
     */
    private View pages;
    private View runLogContainer;
    /**
     * Null until the run-log button is first checked, then kept, so later checks only switch
     * visibility instead of adding a second MobileFragment to the container.
     */
    private MobileFragment mobileFragment;

    public static PatrolFragment newInstance() {
        // Arguments are an empty Bundle, so later code can read getArguments() without a null
        // check.
        PatrolFragment fragment = new PatrolFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patrol, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_mobile);
        // The child fragment manager nests the pager's pages in this fragment, so they follow its
        // lifecycle.
        viewPager.setAdapter(new MoblieFragmentAdapter(getChildFragmentManager(), getActivity()));
        pages = view.findViewById(R.id.ll_mobile_pages);
        runLogContainer = view.findViewById(R.id.fl_mobile_run_log);
        view.findViewById(R.id.tv_todo_task).setOnClickListener(this);
        view.findViewById(R.id.tv_patrol_map).setOnClickListener(this);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_mobile);
        RadioButton runLogButton = (RadioButton) view.findViewById(R.id.rb_mobile_run_log);
        // The run logs are shown only with their right, as MobileFragment itself requires.
        if (Utils.stringToList(LocalData.getInstance().getRightString()).contains("app_XYrunningLog")) {
            runLogButton.setVisibility(View.VISIBLE);
        } else {
            runLogButton.setVisibility(View.GONE);
        }
        // The listener is attached only after the run-log button's visibility has been decided.
        radioGroup.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_mobile_run_log) {
            if (mobileFragment == null) {
                mobileFragment = MobileFragment.newInstance();
                // commit() runs later on the main thread, so the container becomes visible at once
                // and MobileFragment's view fills it when the transaction runs.
                getChildFragmentManager().beginTransaction().add(R.id.fl_mobile_run_log, mobileFragment).commit();
            }
            pages.setVisibility(View.GONE);
            runLogContainer.setVisibility(View.VISIBLE);
        } else {
            runLogContainer.setVisibility(View.GONE);
            pages.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_todo_task:
                startActivity(new Intent(getActivity(), TodoTaskActivity.class));
                break;
            case R.id.tv_patrol_map:
                startActivity(new Intent(getActivity(), PatrolActitivty.class));
                break;
            // Only the to-do and patrol-map views register this listener, so other ids are
            // ignored.
            default:
                break;
        }
    }

    public void setHideHeadViewListener(StationStatusFragment.OnHideHeadViewListener listener) {
        this.hideHeadViewListener = listener;
    }

    /**
     * The map page's loading dialog is the one this sub-tab shows while it loads.
     */
    public void dismissReflashLoading() {
        // This is a static call on AMapFragment and does not touch this fragment's views, so it
        // also works before onCreateView.
        AMapFragment.dismissLoading();
    }
}
