/*
 * Shows the given image strings one per page in a black ViewPager, starting at the requested
 * index. The static startActivity packs the list and the index into the intent, and onCreate reads
 * them back. Each page is a fresh drawee view, created on demand and removed when the pager drops
 * it.
 */
package com.galtevel.icleanpower.view.maintaince.defects.picker.worker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Full-screen pager over a list of images (local "file://" paths or URLs), opened at a given
 * position. Tapping an image closes the browser.
 */
public class ImageBrowseActivity extends Activity {

    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_POSITION = "position";

    public static void startActivity(Activity context, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null list leaves the black pager with no adapter, so the screen is simply empty. The
        // view is set before this check so that this case still has a content view.
        final ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        setContentView(viewPager);
        if (urls == null) {
            return;
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The object returned by instantiateItem is the page view itself, so identity is
                // the match test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(ImageBrowseActivity.this);
                // FIT_CENTER keeps the aspect ratio and fits the whole image inside the page.
                image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                image.setImageURI(Uri.parse(urls.get(position)));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view here keeps the container from growing as the user swipes past
                // pages.
                container.removeView((View) object);
            }
        });
        // ViewPager clamps an out-of-range index to the valid pages, and a missing extra opens the
        // first image.
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }
}
