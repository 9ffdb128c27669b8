/*
 * Builds a vertical pager of station dashboard pages, choosing which pages appear from the user's
 * rights string, and moves a side indicator view to mark the current page. onCreateView inflates
 * the layout and builds the page list in initFragment. initViewHight then sizes the indicator to
 * one page's share of the usable screen height, which is why it has to run after the list exists.
 * The pager gets an adapter over that list, a page transformer, and, through reflection, a
 * scroller with a fixed 300 ms duration. Page-change callbacks animate the indicator and shift its
 * top margin by heightView per page, and the static onlyOne records whether only the first page is
 * shown.
 */
package com.galtevel.icleanpower.view.homepage.station;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.homepage.station.verticalviewpager.VerticalTransformer;
import com.galtevel.icleanpower.view.homepage.station.verticalviewpager.VerticalViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class StationFragment extends Fragment {

    /**
     * The order of this list is the page order in the pager; the list is rebuilt on every
     * onCreateView.
     */
    private List<Fragment> fragments;
    private StationFragmentItem1 fragmentItem1;
    private StationFragmentItem2 fragmentItem2;
    private StationFragmentItem3 fragmentItem3;
    private StationFragmentItem3Copy fragmentItem3Copy;
    private StationFragmentItem4 fragmentItem4;
    private StationFragmentItem5 fragmentItem5;
    private StationFragmentItem6 fragmentItem6;
    private View mainView;
    private VerticalViewPager verticalViewPager;
    private View smeeth_view;
    private ImageView station_map_change;
    private Animation animation1, animation2;
    /**
     * Height in pixels of one indicator slot; onPageSelected multiplies it by the page index.
     */
    private int heightView;
    /**
     * Static, so one value is shared by every instance and can be read across the package; it
     * reflects the most recent onCreateView.
     */
    protected static boolean onlyOne;

    public StationFragment() {
    }


    public static StationFragment newInstance() {
        return new StationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance survives configuration changes, but onCreateView still runs again
        // and builds new page fragments and a new adapter each time.
        setRetainInstance(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mainView = inflater.inflate(R.layout.fragment_station_fragment2, container, false);
        verticalViewPager = (VerticalViewPager) mainView.findViewById(R.id.verticalviewpager);
        smeeth_view = mainView.findViewById(R.id.smeeth_view);

        station_map_change = (ImageView) mainView.findViewById(R.id.station_map_change);
        station_map_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtils.startActivity(getActivity(), StationListActivity.class);
            }
        });

        //加载动画
        animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.view_show_to);
        animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.view_gone_form);

        // fillAfter keeps the indicator in the end state of whichever animation ran last instead
        // of snapping back.
        if (animation1 != null) {
            animation1.setFillAfter(true);
        }
        if (animation2 != null) {
            animation2.setFillAfter(true);
        }
        initFragment();
        // Must follow initFragment, because the indicator height is divided by the number of pages
        // in the list.
        initViewHight();//初始化视图高度
        //适配器使用Activity的fragment管理器
        ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
        verticalViewPager.setAdapter(adapter);
        //页面切换动画
        verticalViewPager.setPageTransformer(true, new VerticalTransformer());
        //无边界禁止
        verticalViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        verticalViewPager.setScrollble(true);
        //改变scroller，改变页面切换效果
        try {
            Class<?> viewpager = ViewPager.class;
            // mScroller is a private ViewPager field, so it is replaced by reflection; page
            // changes then call startScroll on FixedSpeedScroller, which forces its own duration.
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedSpeedScroller scroller2 = new FixedSpeedScroller(verticalViewPager.getContext(), new AccelerateInterpolator());

            scroller.set(verticalViewPager, scroller2);
            // Setting the duration after installing the scroller still takes effect, because the
            // value is read on each startScroll call; 300 replaces the 1500 default.
            scroller2.setmDuration(300);
        } catch (Exception e) {
            // On any failure the exception is only logged and the pager keeps its stock scroller.
            L.d("Exception", e.toString());
        }

        verticalViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
                smeeth_view.setVisibility(View.VISIBLE);
                // State 0 is ViewPager.SCROLL_STATE_IDLE: animation1 plays when scrolling stops,
                // and animation2 plays whenever dragging or settling starts.
                if (state == 0) {
                    smeeth_view.startAnimation(animation1);
                } else {
                    smeeth_view.startAnimation(animation2);
                }
                Log.d("onPageSelected", state + "state");
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
                Log.d("onPageSelected", arg0 + " " + arg1 + " " + arg2);
            }

            public void onPageSelected(int arg0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) smeeth_view.getLayoutParams();
                // With heightView at 565, selecting page 2 puts the indicator's top at 1130 px,
                // the third slot; the right margin stays 3 dp.
                params.setMargins(0, heightView * arg0, Utils.dp2Px(getActivity(), 3), 0);
                smeeth_view.setLayoutParams(params);

                Log.d("onPageSelected", "" + arg0);
            }
        });

        // Item1 is always added first, so a size of one means it is the only page.
        if (fragments.size() == 1 && fragments.get(0) instanceof StationFragmentItem1) {
            onlyOne = true;
        } else {
            onlyOne = false;
        }
        return mainView;
    }

    //根据权限添加fragment
    private void initFragment() {
        // The rights string is split into a list, and each page is added only if its right name
        // appears. The order of the checks fixes the page order, with item3Copy ahead of item3.
        // For example, rights holding only app_stationRankings and app_realTimeAlarmStatistics
        // give [item1, item3, item6].
        String rightString = LocalData.getInstance().getRightString();
        List<String> strings = Utils.stringToList(rightString);
        fragmentItem1 = StationFragmentItem1.newInstance();
        fragmentItem2 = StationFragmentItem2.newInstance();
        fragmentItem3 = StationFragmentItem3.newInstance();
        fragmentItem4 = StationFragmentItem4.newInstance();
        fragmentItem5 = StationFragmentItem5.newInstance();
        fragmentItem6 = StationFragmentItem6.newInstance();
        fragmentItem3Copy = StationFragmentItem3Copy.newInstance();

        fragments = new ArrayList<>();
        // Item1 needs no right, which also keeps the list non-empty for the division in
        // initViewHight.
        fragments.add(fragmentItem1);
        if (strings.contains("app_povertyCompletion")) {
            fragments.add(fragmentItem2);
        }
        if (strings.contains("app_stationPlanning")) {
            fragments.add(fragmentItem3Copy);
        }
        if (strings.contains("app_stationRankings")) {
            fragments.add(fragmentItem3);
        }
        if (strings.contains("app_home_powerAndProfit") || strings.contains("app_socialContribution")) {// 有任意一个就显示
            // Item4 is added once even when both rights are present.
            fragments.add(fragmentItem4);
        }
        if (strings.contains("app_stationStateStatistics")) {
            fragments.add(fragmentItem5);
        }
        if (strings.contains("app_realTimeAlarmStatistics")) {
            fragments.add(fragmentItem6);
        }
    }

    private void initViewHight() {
        // The platform's status_bar_height dimen is looked up by name; if it is absent, height
        // stays -1, and subtracting it then adds one pixel.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = -1;
        final int result;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }

        // For example, a 1920 px display, 51 dp at 3x density (153 px) and a 72 px status bar
        // leave 1695 px, so with three pages each slot is 565 px.
        result = getActivity().getWindowManager().getDefaultDisplay().getHeight() - Utils.dp2Px(getActivity(), 51) - height;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) smeeth_view.getLayoutParams();
        params.height = result / fragments.size();
        heightView = params.height;
        smeeth_view.setLayoutParams(params);
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Keeps a reference to the list passed in, not a copy.
         */
        private List<Fragment> marrayList;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> mmarrayList) {
            super(fm);
            marrayList = mmarrayList;
        }

        @Override
        public Fragment getItem(int arg0) {
            // FragmentPagerAdapter asks for an item only when the manager holds no fragment for
            // that position yet, so this hands over the instance built in initFragment.
            return marrayList.get(arg0);
        }

        @Override
        public int getCount() {
            return marrayList.size();
        }
    }

    /**
     * @description: 改变viewpager切换时滚动的速度
     */
    public class FixedSpeedScroller extends Scroller {

        /**
         * 1500 ms applies only until setmDuration changes it; StationFragment sets 300.
         */
        private int mDuration = 1500;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        /**
         * Both overloads pass mDuration to super, so every page change animates for the same time
         * whatever the scroll distance.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setmDuration(int time) {
            mDuration = time;
        }

        public int getmDuration() {
            return mDuration;
        }
    }
}
