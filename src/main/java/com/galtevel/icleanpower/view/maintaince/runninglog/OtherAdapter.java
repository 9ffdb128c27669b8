/*
 * Backs a list of editable rows, each with a text field, a thumbnail and a remove button. getView
 * binds each row from its bean. It falls back to text typed earlier in map, then to bitmaps cached
 * in imgMap, or else downloads a thumbnail through the Fresco pipeline. Both maps are keyed by row
 * index, so removing a row shifts every higher key down by one to keep them in line with list.
 * Text edits write back into the beans and enable the submit button only while every row has text.
 * lastIndex remembers the focused row so focus survives redraws, and image taps go to a listener
 * set from outside.
 */
package com.galtevel.icleanpower.view.maintaince.runninglog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningLogOtherBean;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.common.FastClickUtils;
import com.galtevel.icleanpower.utils.common.ImageUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class OtherAdapter extends BaseAdapter {
    private Context context;
    private List<RunningLogOtherBean.DataBean.OtherInfoListBean> list;
    /**
     * Text typed into each row, keyed by row index; it is used when the bean has no illustration.
     */
    private HashMap<Integer, String> map = new HashMap<>();
    /**
     * Bitmaps per row, keyed by row index and filled by returnBitmap or by callers through
     * setImgMap; checked before any download.
     */
    private HashMap<Integer, Bitmap> imgMap = new HashMap<>();
    private HashMap<Integer, String> netImgMap = new HashMap<>();
    /**
     * Scratch buffers for re-keying map and imgMap after a removal; each is cleared at the end of
     * a re-key.
     */
    private HashMap<Integer, String> mapCopy = new HashMap<>();
    private ArrayList<Integer> arrayList = new ArrayList<>();
    private HashMap<Integer, Bitmap> imgMapCopy = new HashMap<>();
    /**
     * Index of the row whose text field should hold focus, or -1 for none; reapplied on each bind.
     */
    private int lastIndex = -1;
    private Button btnSubmit;

    public List<RunningLogOtherBean.DataBean.OtherInfoListBean> getList() {
        return list;
    }

    public HashMap<Integer, Bitmap> getImgMap() {
        return imgMap;
    }

    /**
     * Replaces the map reference, so later binds and removals use the caller's map.
     */
    public void setImgMap(HashMap<Integer, Bitmap> imgMap) {
        this.imgMap = imgMap;
    }

    /**
     * Lets callers choose the row that takes focus on the next redraw; -1 clears it.
     */
    public void setLastIndex(int lastIndex) {

        this.lastIndex = lastIndex;
    }

    public void setList(List<RunningLogOtherBean.DataBean.OtherInfoListBean> list) {
        this.list = list;
    }

    public OtherAdapter(Context context, List<RunningLogOtherBean.DataBean.OtherInfoListBean> list, Button btnSubmit) {
        this.context = context;
        this.list = list;
        this.btnSubmit = btnSubmit;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        RunningLogOtherBean.DataBean.OtherInfoListBean otherInfoListBean = list.get(position);

        ViewHolder viewHolder;
        // A new view gets a holder and an emoji filter once; a recycled view reuses the holder
        // stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.other_info_item, parent, false);

            viewHolder.img_remove = convertView.findViewById(R.id.img_remove);
            viewHolder.grayView = convertView.findViewById(R.id.gray_line);
            viewHolder.bottomView = convertView.findViewById(R.id.view1);
            viewHolder.etStationPosition = convertView.findViewById(R.id.et_station_position);
            viewHolder.etStationPosition.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
            viewHolder.tvTitle = convertView.findViewById(R.id.tv);
            viewHolder.flaw_pic = convertView.findViewById(R.id.flaw_pic);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The first row shows the base label, and other rows show the label plus a one-based
        // number, so position 2 shows the label followed by 3.
        if (position > 0) {
            viewHolder.tvTitle.setText(convertView.getResources().getString(R.string.rl_other_status)+(position+1));
        } else if (position == 0) {
            viewHolder.tvTitle.setText(convertView.getResources().getString(R.string.rl_other_status));
        }

        // The remove button is hidden only when a single row remains, and the gray divider is
        // shown for every row except the first.
        if (position == 0 && list.size() == 1) {
            viewHolder.img_remove.setVisibility(View.GONE);
            viewHolder.grayView.setVisibility(View.GONE);
        } else if (position == 0 && list.size() > 1) {
            viewHolder.img_remove.setVisibility(View.VISIBLE);
            viewHolder.grayView.setVisibility(View.GONE);
        } else {
            viewHolder.img_remove.setVisibility(View.VISIBLE);
            viewHolder.grayView.setVisibility(View.VISIBLE);
        }

        // The tag is set before setText so that a watcher still attached to this recycled field
        // writes under the row now shown; the watcher reads the tag, not position.
        viewHolder.etStationPosition.setTag(position);

        // The bean's text wins and map is the fallback; a null from map leaves the field empty.
        if (!TextUtils.isEmpty(otherInfoListBean.getIllustration())) {
            viewHolder.etStationPosition.setText(otherInfoListBean.getIllustration());
        } else {
            viewHolder.etStationPosition.setText(map.get(position));
        }

        ViewHolder finalViewHolder = viewHolder;
        // Removing the previous watcher stops a recycled field from feeding edits into several
        // rows.
        viewHolder.etStationPosition.removeTextChangedListener(viewHolder.positionWatcher);
        viewHolder.etStationPosition.addTextChangedListener(viewHolder.positionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int tag = (int) finalViewHolder.etStationPosition.getTag();
                list.get(tag).setIllustration(s.toString());
                map.put(tag, s.toString());
                // Submit is enabled only when every row has text, because the loop disables it and
                // stops at the first empty row. For rows with texts a, empty, c it ends disabled
                // after the second row.
                for (RunningLogOtherBean.DataBean.OtherInfoListBean otherInfoListBean1 : list) {
                    if (TextUtils.isEmpty(otherInfoListBean1.getIllustration())) {
                        btnSubmit.setEnabled(false);
                        btnSubmit.setClickable(false);
                        return;
                    } else {
                        btnSubmit.setEnabled(true);
                        btnSubmit.setClickable(true);
                    }
                }

            }
        });

        // Reapplies focus after notifyDataSetChanged, since rebinding would otherwise drop it.
        if (lastIndex == position) {
            viewHolder.etStationPosition.requestFocus();
            viewHolder.bottomView.setSelected(true);
        } else {
            viewHolder.etStationPosition.clearFocus();
            viewHolder.bottomView.setSelected(false);
        }

        viewHolder.img_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 300 ms of the last one are ignored, so one tap burst does not remove
                // two rows.
                if (FastClickUtils.isDoubleClick(300)) {
                    return;
                }
                // position is this row's index at bind time. After removal, the text and image
                // keys above it are shifted down before the redraw. With keys 0, 2 and 3 and row 1
                // removed, they become 0, 1 and 2.
                list.remove(position);
                if (!map.isEmpty()) {
                    map.remove(position);
                    newMap(mapCopy, arrayList, map);
                }
                if (imgMap.containsKey(position)) {
                    imgMap.remove(position);
                }
                newImgMap(imgMapCopy, arrayList, imgMap);
                // Focus tracking is cleared because the stored index may now point at a different
                // row.
                lastIndex = -1;
                notifyDataSetChanged();
            }

            // Shifts keys above the removed position down by one
            private void newImgMap(HashMap<Integer, Bitmap> copyMap, ArrayList<Integer> arrayList, HashMap<Integer, Bitmap> map) {
                // The shifted keys are collected in keySet order and paired with values in the
                // same HashMap's matching iteration order, which keeps each bitmap with its own
                // row.
                Set<Integer> integers = map.keySet();
                Collection<Bitmap> bitmaps = map.values();
                // An empty map has nothing to shift.
                if (integers == null || integers != null && integers.size() <= 0) {
                    return;
                }
                for (Integer integer : integers) {
                    if (integer > position) {
                        integer --;
                    }
                    arrayList.add(integer);
                }
                int index = 0;
                for (Bitmap bitmap : bitmaps) {
                    copyMap.put(arrayList.get(index), bitmap);
                    index++;
                }
                // The results go back into the same map object, so anyone holding the reference
                // from getImgMap sees the new keys.
                map.clear();
                map.putAll(copyMap);
                copyMap.clear();
                arrayList.clear();
            }

            // Shifts keys above the removed position down by one
            private void newMap(HashMap<Integer, String> copyMap, ArrayList<Integer> arrayList, HashMap<Integer, String> map) {
                // Same pairing as newImgMap, applied to typed text; it is only called when map is
                // non-empty.
                Set<Integer> integers = map.keySet();
                Collection<String> stringCollection = map.values();
                if (integers == null || integers != null && integers.size() <= 0) {
                    return;
                }
                for (Integer integer : integers) {
                    if (integer > position) {
                        integer --;
                    }
                    arrayList.add(integer);
                }
                int index = 0;
                for (String value : stringCollection) {
                    copyMap.put(arrayList.get(index), value);
                    index++;
                }
                map.clear();
                map.putAll(copyMap);
                copyMap.clear();
                arrayList.clear();
            }
        });

        viewHolder.flaw_pic.setTag(position);
        // A cached bitmap is used first, then a network thumbnail if the bean has a picture id,
        // and otherwise the default picture.
        if (imgMap.get(position) != null) {
            viewHolder.flaw_pic.setImageBitmap(imgMap.get(position));
        } else {
            if (otherInfoListBean.getOtherPic() != null && !"".equals(otherInfoListBean.getOtherPic())) {
                // The current time in the query makes each request URL distinct.
                Uri uri = Uri.parse(NetRequest.IP + "/fileManager/downloadThumbnail?fileId=" + otherInfoListBean.getOtherPic() + "&serviceId=7&time=" + System.currentTimeMillis());
                returnBitmap(uri, position, viewHolder.flaw_pic);
            } else {
                viewHolder.flaw_pic.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_default));
            }
        }

        viewHolder.flaw_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus tracking is cleared before the tap is handed on; the listener is called
                // without a null check, so it must be set first.
                lastIndex = -1;
                onImageSelectedListener.onImageSelected(v, position);
            }
        });

        ViewHolder finalViewHolder1 = viewHolder;
        viewHolder.etStationPosition.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only gaining focus updates lastIndex; losing focus just clears the underline
                // selection.
                if (b) {
                    lastIndex = position;
                }
                finalViewHolder1.bottomView.setSelected(b);
            }
        });

        viewHolder.etStationPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row that is not marked focused marks it as focused and shows the
                // cursor.
                if (lastIndex != position) {
                    OtherAdapter.this.lastIndex = position;
                    finalViewHolder1.etStationPosition.setCursorVisible(true);
                    finalViewHolder1.bottomView.setSelected(true);
                }
            }
        });
        return convertView;
    }

    private OnImageSelectedListener onImageSelectedListener;

    public void setOnImageSelectedListener(OnImageSelectedListener onImageSelectedListener) {
        this.onImageSelectedListener = onImageSelectedListener;
    }

    interface OnImageSelectedListener {
        void onImageSelected(View view, int position);
    }

    class ViewHolder {
        ImageView img_remove;
        SimpleDraweeView flaw_pic;
        EditText etStationPosition;
        TextView tvTitle;
        View grayView, bottomView;
        TextWatcher positionWatcher;
    }

    /**
     * Downloads the thumbnail for one row, resized to about 70 by 30 dp, then compresses it. It
     * caches the result in imgMap under that row's current index and shows it in the given view
     * if the view still shows that row.
     */
    private void returnBitmap(Uri picUrl, int position, SimpleDraweeView flaw_pic) {
        int width = Utils.dp2Px(context, 70);
        int height = Utils.dp2Px(context, 30);
        // The bean is captured now so that the row can be found again by identity when the
        // download finishes, even if rows were removed in the meantime.
        final RunningLogOtherBean.DataBean.OtherInfoListBean otherInfoListBean = list.get(position);
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(picUrl)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        ImagePipeline imagePipeline = ImagePipelineFactory.getInstance().getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, null);

        // Callbacks run on the UI thread, so imgMap and the view are updated there.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The decoded thumbnail is downsampled and compressed before it is cached.
                bitmap = ImageUtils.compressImage(ImageUtils.loadBigImgInSampleSize(bitmap));
                int index = list.indexOf(otherInfoListBean);
                // A row removed before the download finished is skipped.
                if (index < 0) {
                    return;
                }
                imgMap.put(index, bitmap);
                // The view may have been recycled for another row, so its tag must equal the row's
                // current index before the image is shown.
                if (Integer.valueOf(index).equals(flaw_pic.getTag())) {
                    flaw_pic.setImageBitmap(bitmap);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

}
