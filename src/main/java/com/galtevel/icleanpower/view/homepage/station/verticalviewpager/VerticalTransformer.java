package com.galtevel.icleanpower.view.homepage.station.verticalviewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Lays the pages of a VerticalViewPager out one below the other: the horizontal offset that the
 * pager gives a page is undone and turned into the same offset downwards.
 */
public class VerticalTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // Off screen.
            page.setAlpha(0);
        } else {
            page.setAlpha(1);
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        }
    }
}
