/*
 * Supplies the three pages of a tabbed pager: a maintenance map, patrol inspection management and
 * defect removal management, with titles drawn from string resources through the stored context.
 */
package com.galtevel.icleanpower.view.maintaince;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.view.maintaince.defects.DefectMgrFragment;
import com.galtevel.icleanpower.view.maintaince.patrol.AMapFragment;
import com.galtevel.icleanpower.view.maintaince.patrol.PatrolMgrFragment;

public class MoblieFragmentAdapter extends FragmentPagerAdapter {

	private Context context ;

	private PatrolMgrFragment patrolMgrFragment ;

	private DefectMgrFragment defectMgrFragment ;

	/**
	 * Page count; it must match the positions 0 to 2 handled in getItem and getPageTitle.
	 */
	final int COUNT = 3 ;

	private AMapFragment aMapFragment ;

	public MoblieFragmentAdapter(FragmentManager fragmentManager, Context context) {
		super(fragmentManager) ;
		this.context = context ;
	}

	@Override
	public Fragment getItem(int i) {
		switch (i) {
			case 0 :
				// A new map fragment is built on every call, unlike the other two pages.
				return AMapFragment.newInstance();
			case 1 :
				// Created on first request and kept in the field, so later calls for this position
				// return the same instance.
				return null == this.patrolMgrFragment ? this.patrolMgrFragment = PatrolMgrFragment.newInstance() : this.patrolMgrFragment ;
			case 2 :
				return null == this.defectMgrFragment ? this.defectMgrFragment = DefectMgrFragment.newInstance() : this.defectMgrFragment ;
		}
		return null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case 0 :
				return this.context.getString(R.string.operation_maintenance_map) ;
			case 1 :
				return this.context.getString(R.string.management_of_patrol_inspection) ;
			case 2 :
				return this.context.getString(R.string.management_of_defect_removal) ;
		}
		// Positions outside 0 to 2 get this placeholder title, while getItem returns null for
		// them.
		return "TAB" ;
	}
	@Override
	public int getCount() {
		return COUNT;
	}
}
