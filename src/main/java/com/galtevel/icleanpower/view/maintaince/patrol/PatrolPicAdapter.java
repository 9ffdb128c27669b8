/*
 * Shows one image cell per bitmap, followed by one trailing cell with a fixed drawable. getCount
 * adds one slot beyond the bitmap list, and getItemViewType marks the index equal to the list size
 * as that trailing cell. getItem and getView both branch on that type. Cell views are built once
 * and reused, with the inner ImageView kept in the view's tag. The bitmap list is stored by
 * reference, not copied.
 */
package com.galtevel.icleanpower.view.maintaince.patrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galtevel.icleanpower.R;

import java.util.List;

public class PatrolPicAdapter extends BaseAdapter {

    public final int TYPE_PIC = 0;

    public final int TYPE_ADD = 1;

    private final int TYPE_COUNT = 2;

    private List<Bitmap> mBitmaps;

    private Context mContext;

    public PatrolPicAdapter(Context context, List<Bitmap> bitmaps) {
        this.mContext = context;
        this.mBitmaps = bitmaps;
    }

    @Override
    public int getCount() {
        // The extra slot is the trailing cell; with an empty list the count is 1 and only that
        // cell appears.
        return mBitmaps.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With three bitmaps, positions 0 to 2 are pictures and position 3 is the trailing cell.
        if (position == mBitmaps.size()) {
            return TYPE_ADD;
        }
        return TYPE_PIC;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public Object getItem(int position) {
        int type = getItemViewType(position);
        if (type==TYPE_PIC)
            return mBitmaps.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView imageView;
        if (convertView == null) {
            SquareRelativeLayout squareRelativeLayout = new SquareRelativeLayout(mContext);
            convertView = squareRelativeLayout;
            imageView = new ImageView(mContext);
            squareRelativeLayout.addView(imageView);
            // addView has just given the ImageView RelativeLayout parameters, so the cast holds.
            // Setting both sizes to MATCH_PARENT makes the image fill its cell.
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Tagging the ImageView lets a recycled cell reach it without searching its children.
            convertView.setTag(imageView);

        } else {
            imageView= (ImageView) convertView.getTag();
        }


        int type = getItemViewType(position);


        if (type == TYPE_PIC) {
            imageView.setImageBitmap(mBitmaps.get(position));
        } else if (type == TYPE_ADD) {
            imageView.setImageResource(R.drawable.gis_pic);

        }
        return convertView;
    }
}
