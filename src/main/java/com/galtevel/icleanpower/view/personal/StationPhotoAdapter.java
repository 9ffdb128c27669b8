/*
 * RecyclerView adapter that shows one image per entry of a string list, where each string holds a
 * drawable resource id rather than a URL. For example, the entry "123" is parsed to 123 and set as
 * the ImageView's resource.
 */
package com.galtevel.icleanpower.view.personal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galtevel.icleanpower.R;

import java.util.List;

public class StationPhotoAdapter extends RecyclerView.Adapter<StationPhotoAdapter.MyViewHolder> {
    private Context context;
    private List<String> photoUrl;

    public StationPhotoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only replaces the list reference; the caller must notify the adapter for the change to
     * appear.
     */
    public void setPhotoUrl(List<String> photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.station_photo_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A non-numeric entry makes Integer.valueOf throw NumberFormatException.
        int res = Integer.valueOf(photoUrl.get(position));
        holder.photoImage.setImageResource(res);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setPhotoUrl is called.
        return photoUrl == null ? 0 : photoUrl.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView photoImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            photoImage = (ImageView) itemView.findViewById(R.id.station_photo);


        }
    }
}
