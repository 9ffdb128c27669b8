/*
 * Groups map markers, each paired with one item, into a single cluster tied to a screen point and
 * a map position, and turns that group into one marker to draw. Callers add pairs with addMarker,
 * store the position with setPoint, then ask getMarkerOption for what to show. A cluster of one
 * gives back that marker's own options. A larger cluster gives a new marker at the stored
 * position, with an icon made from a rendered text view that shows the count.
 */
package com.galtevel.icleanpower.view.maintaince.patrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.galtevel.icleanpower.R;

import java.util.ArrayList;
import java.util.List;

public  class MyClusterMarker<T>  {
    /**
     * addMarker appends to this list and to mBeans together, so index i in one list matches index
     * i in the other.
     */
    public  List<MarkerOptions> mMarkers = new ArrayList<>();
      public  List<T> mBeans = new ArrayList<>();
    private  LatLng mLatLng;
    private Context mContext;
    public Point mP;

    public MyClusterMarker(Context ctx) {
        mContext = ctx;
    }


    public List<MarkerOptions> getMarkers() {
        return mMarkers;
    }

    /**
     * mLatLng is read only by the multi-marker branch of getMarkerOption, so it must be set before
     * that call when the cluster holds more than one marker.
     */
    public void setPoint(Point p, LatLng latlng){
        mP = p;
        mLatLng = latlng;
    }

    public void addMarker(MarkerOptions option, T t) {
        mBeans.add(t);
        mMarkers.add(option);
    }

    /**
     * Example: three markers give a new MarkerOptions at mLatLng with the icon text "3", while one
     * marker returns its stored options unchanged and ignores mLatLng. An empty cluster also takes
     * the count branch and shows "0".
     */
    public MarkerOptions getMarkerOption() {
        if (mMarkers.size() == 1) return mMarkers.get(0);
        MarkerOptions b = new MarkerOptions();
        b.position(mLatLng);
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.marker_cluster_10);
        textView.setTextColor(Color.WHITE);
        textView.setText(mMarkers.size()+"");
        textView.setTextSize(8);

        b.icon(BitmapDescriptorFactory.fromBitmap(getViewBitmap(textView)));
        return b;
    }

    /**
     * Renders a view that is not attached to a window into a bitmap. Missing layout params become
     * wrap-content, it is measured UNSPECIFIED so it takes its natural size, laid out at the
     * origin, drawn into its drawing cache and copied. Returns null for a null view or when no
     * cache is produced.
     */
    public static Bitmap getViewBitmap(View addViewContent) {

        Bitmap bitmap = null;
        if (addViewContent != null) {

            addViewContent.setDrawingCacheEnabled(true);

            // Dropping any earlier cache makes the capture reflect the view's current text and
            // size.
            addViewContent.destroyDrawingCache();

            if(addViewContent.getLayoutParams() == null) {

                addViewContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            }

            addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(), addViewContent.getMeasuredHeight());

            addViewContent.buildDrawingCache();

            Bitmap cacheBitmap = addViewContent.getDrawingCache();

            if(cacheBitmap != null) {
                // The copy is a separate immutable ARGB_8888 bitmap, so the result is detached
                // from the view's cache.
                bitmap = cacheBitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
        }

        return bitmap;

    }

    @Override
    public String toString() {
        return "  MyClusterMarker{" +
                "mMarkers=" + mMarkers.size()+
                ", mP=" + mP.toString() +
                ", mLatLng=" + mLatLng.toString() +
                '}';
    }

}
