package com.galtevel.icleanpower.view.report;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a report screen: one fragment per tab, titled by the tab list of the same index.
 */
public class ReportViewPagerAdapter extends FragmentPagerAdapter {

    private List<String> tabList;
    private List<Fragment> fragments;

    public ReportViewPagerAdapter(FragmentManager fm, List<String> tabList, List<Fragment> fragments) {
        super(fm);
        this.tabList = tabList;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position);
    }
}
