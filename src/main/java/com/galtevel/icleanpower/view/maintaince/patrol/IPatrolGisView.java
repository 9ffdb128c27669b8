/*
 * Declares the callbacks a patrol GIS screen receives: loaded data, the image list, a single
 * bitmap, upload failure or success, and assignment success. It also holds two nested adapters,
 * which are implicitly public and static. PatrolPicAdapter feeds a grid of picked bitmaps with an
 * optional trailing add tile. GisVPAdapter pages bitmaps at full size and hides its pager
 * container when an image is tapped. Both adapters copy incoming lists into their own lists rather
 * than keeping the caller's.
 */
package com.galtevel.icleanpower.view.maintaince.patrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.patrol.PatrolGisBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The interface Patrol gis view.
 */
public interface IPatrolGisView {
    void getData(BaseEntity baseEntity);

    void initGisView(List<PatrolGisBean.GisBean> imgList);

    void loadPicture(Bitmap bitmap);

    void uploadFileFailed(String errorMsg);

    void uploadFileSuccess();

    void assginSuccess();

    /**
     * 巡检图片适配器
     */
    class PatrolPicAdapter extends BaseAdapter{

        /**
         * View type ids must lie between 0 and getViewTypeCount() minus 1, which is why the
         * picture and add types are 0 and 1 and the count is 2.
         */
        public final int TYPE_PIC = 0;
        public final int TYPE_ADD = 1;

        private final int TYPE_COUNT = 2;

        private Context mContext;

        private boolean showAdd = true;
        /**
         * Stays null until setmBitmaps runs. getCount, getItemViewType and getView read it without
         * a null check, so the list must be set before the grid asks for items.
         */
        private List<Bitmap> mBitmaps;

        public PatrolPicAdapter(Context context ) {

            mContext = context;
        }

        /**
         * 是否显示添加按钮
         * @param showAdd
         */
        public void setShowAdd(boolean showAdd) {
            this.showAdd = showAdd;
        }

        public void setmBitmaps(List<Bitmap> mBitmaps) {
            if (this.mBitmaps == null){
                this.mBitmaps = new ArrayList<>();
            }

            this.mBitmaps.clear();
            this.mBitmaps.addAll(mBitmaps);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if(showAdd){
                // The extra cell is the add tile: three bitmaps give four cells, with positions 0
                // to 2 as pictures and position 3 as the add tile.
                return mBitmaps.size() + 1;
            }else {
                return  mBitmaps.size();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only the position one past the last bitmap is the add tile. With showAdd false,
            // getCount never reaches that position, so every cell is a picture.
            return position == mBitmaps.size() ? TYPE_ADD : TYPE_PIC;
        }

        @Override
        public Object getItem(int position) {
            if(getItemViewType(position) == TYPE_PIC){
                return mBitmaps.get(position);
            }else {
                return null;
            }

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageView iv;
            // A new cell is a square layout holding one ImageView that fills it. The ImageView is
            // kept in the tag so recycled cells reuse it without a lookup.
            if(convertView == null){

                SquareRelativeLayout frameLayout = new SquareRelativeLayout(mContext);
                convertView  = frameLayout;
                iv = new ImageView(mContext);
                frameLayout.addView(iv);
                // The params are read after addView because the parent assigns default layout
                // params when the child is added.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)iv.getLayoutParams();

                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;

                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setLayoutParams(params);
                frameLayout.setTag(iv);
            }else {
                iv = (ImageView)convertView.getTag();
            }


            // The image is set on every bind, so a recycled cell never keeps the picture from its
            // previous position.
            if(getItemViewType(position) == TYPE_PIC){
                iv.setImageBitmap(mBitmaps.get(position));
            }else{
                iv.setImageResource(R.drawable.ic_add_pic);
            }

            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }
    }

    /**
     * 预览大图
     */
    class GisVPAdapter extends PagerAdapter implements View.OnClickListener{
        private List<Bitmap> mData;
        private Context mContext;
        /**
         * Set to the container from the latest instantiateItem call; onClick hides it, which
         * closes the preview.
         */
        private ViewGroup mContainer;

        public GisVPAdapter(Context context) {

            mContext = context;
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            mContainer = container;
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_preview,container,false);
            if(mData != null){
                ImageView iv = (ImageView) view.findViewById(R.id.iv);
                iv.setImageBitmap(mData.get(position));
                iv.setOnClickListener(this);
                container.addView(view);

            }
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View)object);
        }


        /**
         * Copies the list like setmBitmaps but does not call notifyDataSetChanged, so the caller
         * must notify the pager after changing the data.
         */
        public void setData(List<Bitmap> data){

            if(mData == null){

                mData = new ArrayList<>();
            }
            mData.clear();
            mData.addAll(data);
        }

        public List<Bitmap> getData(){
            return mData;
        }

        @Override
        public void onClick(View v) {
            Log.i("GisVPAdapter", "GisVPAdapter onClick");
            if(mContainer != null){

                mContainer.setVisibility(View.GONE);
            }

        }
    }
}
