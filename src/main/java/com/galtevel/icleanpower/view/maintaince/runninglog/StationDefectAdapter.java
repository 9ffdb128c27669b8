/*
 * Binds a list of defect entries to rows, each with a title, three text fields (site, endangered
 * equipment, handling method), a thumbnail and a remove icon. Text typed in a row is written both
 * into that row's bean and into a per-field map keyed by row position, and pictures are cached in
 * imgMap under the same key. Removing a row deletes its list entry and map keys, then moves every
 * higher key down by one so the keys still match list positions, and redraws. Three index fields
 * remember which row's field last had focus, so getView can give focus back after a redraw.
 * Picture taps go to a listener that the owner registers.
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
import com.galtevel.icleanpower.bean.runninglog.RunningLogDefectBean;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.common.FastClickUtils;
import com.galtevel.icleanpower.utils.common.ImageUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Rows are bound by position, and every listener captures that position. Any change to the list
 * order therefore needs notifyDataSetChanged so the closures and view tags are rebuilt.
 */
public class StationDefectAdapter extends BaseAdapter {
    private Context context;
    private List<RunningLogDefectBean.DataBean.DefectInfoListBean> list;
    private HashMap<Integer, String> map = new HashMap<>();//站点位置对应的map
    private HashMap<Integer, String> map2 = new HashMap<>();//危及设备对应的map
    private HashMap<Integer, String> map3 = new HashMap<>();//处理方式对应的map
    /**
     * Bitmaps keyed by row position. getView shows one from here before it tries a download, and
     * removal re-keys it like the text maps.
     */
    private HashMap<Integer, Bitmap> imgMap = new HashMap<>();
    private Button btnSubmit;
    /**
     * Row whose site field last had focus, or -1 for none. lastIndex2 and lastIndex3 do the same
     * for the danger and method fields.
     */
    private int lastIndex = -1;
    private int lastIndex2 = -1;
    private int lastIndex3 = -1;

    /**
     * Scratch space for the re-keying helpers. They fill it and clear it on every call, so it is
     * empty between removals.
     */
    private HashMap<Integer, String> mapCopy = new HashMap<>();
    private ArrayList<Integer> arrayList = new ArrayList<>();
    private HashMap<Integer, Bitmap> imgMapCopy = new HashMap<>();

    public List<RunningLogDefectBean.DataBean.DefectInfoListBean> getList() {
        return list;
    }

    /**
     * Swaps the backing list without calling notifyDataSetChanged. The caller must trigger the
     * redraw, and the position-keyed maps are left as they are.
     */
    public void setList(List<RunningLogDefectBean.DataBean.DefectInfoListBean> list) {
        this.list = list;
    }

    public void setLastIndex2(int lastIndex2) {
        this.lastIndex2 = lastIndex2;
    }

    /**
     * Lets the owner choose which row's site field takes focus on the next redraw. Pass -1 for
     * none.
     */
    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public void setLastIndex3(int lastIndex3) {
        this.lastIndex3 = lastIndex3;
    }

    /**
     * Returns the live map, not a copy, so the owner can read and add pictures that getView will
     * then show.
     */
    public HashMap<Integer, Bitmap> getImgMap() {
        return imgMap;
    }

    public void setImgMap(HashMap<Integer, Bitmap> imgMap) {
        this.imgMap = imgMap;
    }

    /**
     * The list is stored by reference, so rows removed here also disappear from the caller's list.
     */
    public StationDefectAdapter(Context context, List<RunningLogDefectBean.DataBean.DefectInfoListBean> list, Button btnSubmit) {
        this.context = context;
        this.list = list;
        this.btnSubmit = btnSubmit;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so a row's id changes once an earlier row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RunningLogDefectBean.DataBean.DefectInfoListBean bean = list.get(position);
        ViewHolder viewHolder;
        // Row views are inflated once and then recycled, with their child views kept in a
        // ViewHolder stored as the view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.station_defect_item, parent, false);
            viewHolder.img_remove = (ImageView) convertView.findViewById(R.id.img_remove);
            viewHolder.grayView = convertView.findViewById(R.id.gray_line);
            //  输入框底部下划线
            viewHolder.bootmView1 = convertView.findViewById(R.id.view1);
            viewHolder.bootmView2 = convertView.findViewById(R.id.view2);
            viewHolder.bootmView3 = convertView.findViewById(R.id.view3);
            //站点位置
            viewHolder.etStationPosition = (EditText) convertView.findViewById(R.id.et_station_position);
            // Each field gets a filter from Utils, which replaces any filters the layout declared.
            viewHolder.etStationPosition.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
            //危及设备
            viewHolder.etDefectDanger = (EditText) convertView.findViewById(R.id.et_defect_danger);
            viewHolder.etDefectDanger.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
            //处理方式
            viewHolder.etProceMethod = (EditText) convertView.findViewById(R.id.et_processing_method);
            viewHolder.etProceMethod.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
            //上传配图
            viewHolder.tv = (TextView) convertView.findViewById(R.id.tv);
            viewHolder.flaw_pic = (SimpleDraweeView) convertView.findViewById(R.id.flaw_pic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //设置添加的隐患和图的标题
        if (position > 0) {
            viewHolder.tv.setText(context.getResources().getString(R.string.station_defect_runnong_log) + (position + 1));
        } else if (position == 0) {
            viewHolder.tv.setText(context.getResources().getString(R.string.station_defect_runnong_log));
        }

        //当只有默认那一个隐患时
        if (position == 0 && list.size() == 1) {
            viewHolder.img_remove.setVisibility(View.GONE);
            viewHolder.grayView.setVisibility(View.GONE);
        }
        //当默认那一个隐患不是唯一的一个隐患时
        else if (position == 0 && list.size() > 1) {
            viewHolder.img_remove.setVisibility(View.VISIBLE);
            viewHolder.grayView.setVisibility(View.GONE);
        } else {
            viewHolder.img_remove.setVisibility(View.VISIBLE);
            viewHolder.grayView.setVisibility(View.VISIBLE);
        }
        //设置缺陷图片
        viewHolder.flaw_pic.setTag(position);
        if (imgMap.get(position) != null) {
            viewHolder.flaw_pic.setImageBitmap(imgMap.get(position));
        } else if (bean.getDefectPic() != null && !"".equals(bean.getDefectPic())) {
            returnBitmap(Uri.parse(NetRequest.IP + "/fileManager/downloadThumbnail?fileId=" + bean.getDefectPic() + "&serviceId=7&time=" + System.currentTimeMillis()), position, viewHolder.flaw_pic);
        } else {
            viewHolder.flaw_pic.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_default));
        }

        // The listeners below read the views through this holder, which stays bound to this
        // convertView across recycling.
        final ViewHolder finalViewHolder = viewHolder;

        viewHolder.img_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isDoubleClick(300)) {
                    return;
                }
                // position is an int, so the index overload of List.remove is used, not
                // remove(Object).
                list.remove(position);
                //重组map
                if (!map.isEmpty()) {
                    map.remove(position);
                    // It uses the shared scratch collections, which newMap leaves empty.
                    newMap(mapCopy, arrayList, map);
                }
                // The same drop-and-shift runs for the danger and method maps. A map that was
                // already empty is skipped, since it has no keys to move.
                if (!map2.isEmpty()) {
                    map2.remove(position);
                    newMap(mapCopy, arrayList, map2);
                }
                if (!map3.isEmpty()) {
                    map3.remove(position);
                    newMap(mapCopy, arrayList, map3);
                }
                // The picture map is re-keyed without checking for emptiness, because newImgMap
                // returns unchanged when the map has no keys.
                if (imgMap.containsKey(position)) {
                    imgMap.remove(position);
                }
                //移除后需要将索引之后的键向前移动一位
                newImgMap(imgMapCopy, arrayList, imgMap);
                // Positions after the removed row have shifted, so remembered focus indices would
                // point at the wrong rows. They are cleared instead.
                lastIndex = -1;
                lastIndex2 = -1;
                lastIndex3 = -1;
                // Rebinding every row refreshes the titles, tags and captured positions to match
                // the shortened list.
                notifyDataSetChanged();
            }
            // Re-keys orignMap after the removed row's key is gone. Each key above the removed
            // position drops by one, and lower keys stay. Keys are collected from keySet and then
            // paired by index with values(); a HashMap iterates both views in the same order.
            // Example: removing row 1 from keys {0,1,3} leaves {0,3}, and this turns it into
            // {0,2}.
            private void newMap(HashMap<Integer, String> mapCopy, ArrayList<Integer> arrayList, HashMap<Integer, String> orignMap) {
                Set<Integer> set = orignMap.keySet();
                Collection<String> collection = orignMap.values();
                if (set != null && set.size() > 0) {
                    Iterator iterator = set.iterator();
                    while (iterator.hasNext()) {
                        Integer obj = (Integer) iterator.next();
                        // No two keys can land on the same new value: the removed key is already
                        // gone, and only keys above it shift.
                        if (obj > position) {
                            arrayList.add(obj - 1);
                        } else {
                            arrayList.add(obj);
                        }
                    }
                    int i = 0;
                    Iterator it = collection.iterator();
                    while (it.hasNext()) {
                        String obj = (String) it.next();
                        //把原始的顺序分别放到arrayList拿到的顺规中
                        mapCopy.put(arrayList.get(i), obj);
                        i++;
                    }
                    // The copy is built apart from orignMap and swapped in afterwards, so the map
                    // is never changed while its own views are being iterated.
                    orignMap.clear();
                    orignMap.putAll(mapCopy);
                    mapCopy.clear();
                    arrayList.clear();
                }
            }
            // Same shift as newMap, applied to the cached bitmaps so each picture stays with its
            // row.
            private void newImgMap(HashMap<Integer, Bitmap> mapCopy, ArrayList<Integer> arrayList, HashMap<Integer, Bitmap> orignMap) {
                Set<Integer> set = orignMap.keySet();
                Collection<Bitmap> collection = orignMap.values();
                if (set != null && set.size() > 0) {
                    Iterator iterator = set.iterator();
                    while (iterator.hasNext()) {
                        Integer obj = (Integer) iterator.next();
                        if (obj > position) {
                            arrayList.add(obj - 1);
                        } else {
                            arrayList.add(obj);
                        }
                    }
                    int i = 0;
                    Iterator it = collection.iterator();
                    while (it.hasNext()) {
                        Bitmap obj =  (Bitmap) it.next();
                        //把原始的顺序分别放到arrayList拿到的顺规中
                        mapCopy.put(arrayList.get(i), obj);
                        i++;
                    }
                    orignMap.clear();
                    orignMap.putAll(mapCopy);
                    mapCopy.clear();
                    arrayList.clear();
                }
            }
        });

        // The tag is updated before setText. A watcher still attached from this view's previous
        // row therefore writes the text into the row now shown, not the old one.
        viewHolder.etStationPosition.setTag(position);
        // A non-empty value in the bean wins over the map. Both are written by the watcher, so
        // they normally match.
        if (!TextUtils.isEmpty(bean.getSite())) {
            viewHolder.etStationPosition.setText(bean.getSite());
        } else {
            viewHolder.etStationPosition.setText(map.get(position));
        }
        // Recycled views would otherwise build up one watcher per bind, and each edit would then
        // write to several rows.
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
                // The row is read from the view's tag at edit time, not from a captured variable.
                int tag = (int) finalViewHolder.etStationPosition.getTag();
                list.get(tag).setSite(s.toString());
                map.put(tag, s.toString());
                isButtonClick();
            }
        });

        // The danger field follows the same tag, restore and watcher steps as the site field.
        viewHolder.etDefectDanger.setTag(position);
        if (!TextUtils.isEmpty(bean.getDefects())) {
            viewHolder.etDefectDanger.setText(bean.getDefects());
        } else {
            viewHolder.etDefectDanger.setText(map2.get(position));
        }
        viewHolder.etDefectDanger.removeTextChangedListener(viewHolder.dangerWatcher);
        viewHolder.etDefectDanger.addTextChangedListener(viewHolder.dangerWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int tag = (int) finalViewHolder.etDefectDanger.getTag();
                list.get(tag).setDefects(s.toString());
                map2.put(tag, s.toString());
                isButtonClick();
            }
        });
        // The method field repeats the same pattern, backed by map3.
        viewHolder.etProceMethod.setTag(position);
        if (!TextUtils.isEmpty(bean.getMethod())) {
            viewHolder.etProceMethod.setText(bean.getMethod());
        } else {
            viewHolder.etProceMethod.setText(map3.get(position));
        }
        viewHolder.etProceMethod.removeTextChangedListener(viewHolder.methodWatcher);
        viewHolder.etProceMethod.addTextChangedListener(viewHolder.methodWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int tag = (int) finalViewHolder.etProceMethod.getTag();
                list.get(tag).setMethod(s.toString());
                map3.put(tag, s.toString());
                isButtonClick();
            }
        });

        // After a redraw, focus and the underline highlight come back only to the row and field
        // that were remembered. All other fields in the row are cleared.
        if (lastIndex == position) {
            viewHolder.etStationPosition.requestFocus();
            viewHolder.bootmView1.setSelected(true);
        } else {
            viewHolder.etStationPosition.clearFocus();
            viewHolder.bootmView1.setSelected(false);
        }
        if (lastIndex2 == position) {
            viewHolder.etDefectDanger.requestFocus();
            viewHolder.bootmView2.setSelected(true);
        } else {
            viewHolder.etDefectDanger.clearFocus();
            viewHolder.bootmView2.setSelected(false);
        }
        if (lastIndex3 == position) {
            viewHolder.etProceMethod.requestFocus();
            viewHolder.bootmView3.setSelected(true);
        } else {
            viewHolder.etProceMethod.clearFocus();
            viewHolder.bootmView3.setSelected(false);
        }
        // Gaining focus records this row and resets the other two indices, so at most one field is
        // restored after a redraw.
        viewHolder.etStationPosition.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastIndex = position;
                    lastIndex2 = -1;
                    lastIndex3 = -1;
                }
                finalViewHolder.bootmView1.setSelected(hasFocus);
            }
        });
        // A click records the row again, for the case where focus did not change, and shows the
        // cursor. Unlike the focus listener, it leaves the other two indices alone.
        viewHolder.etStationPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastIndex != position) {
                    lastIndex = position;
                    finalViewHolder.etStationPosition.setCursorVisible(true);
                    finalViewHolder.bootmView1.setSelected(true);
                }
            }
        });
        viewHolder.etDefectDanger.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastIndex2 = position;
                    lastIndex = -1;
                    lastIndex3 = -1;
                }
                finalViewHolder.bootmView2.setSelected(hasFocus);
            }
        });
        viewHolder.etDefectDanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastIndex2 != position) {
                    lastIndex2 = position;
                    finalViewHolder.etDefectDanger.setCursorVisible(true);
                    finalViewHolder.bootmView2.setSelected(true);
                }
            }
        });
        //处理方式
        viewHolder.etProceMethod.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastIndex2 = -1;
                    lastIndex = -1;
                    lastIndex3 = position;
                }
                finalViewHolder.bootmView3.setSelected(hasFocus);
            }
        });
        viewHolder.etProceMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastIndex3 != position) {
                    lastIndex3 = position;
                    finalViewHolder.etProceMethod.setCursorVisible(true);
                    finalViewHolder.bootmView3.setSelected(true);
                }
            }
        });

        // All remembered focus is cleared first, so the redraw after a picture is picked does not
        // pull focus back into a text field.
        viewHolder.flaw_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastIndex = -1;
                lastIndex2 = -1;
                lastIndex3 = -1;
                // The listener must be registered before any picture is tapped, since it is called
                // without a null check.
                onImageSelectedListener.onImageSelected(v, position);
            }
        });
        return convertView;
    }

    /**
     * Implemented by the owner, which receives the tapped view and row position.
     */
    interface OnImageSelectedListener {
        void onImageSelected(View v, int position);
    }

    private OnImageSelectedListener onImageSelectedListener;

    public void setOnImageSelectedListener(OnImageSelectedListener onImageSelectedListener) {
        this.onImageSelectedListener = onImageSelectedListener;
    }

    /**
     * Downloads the thumbnail, resized to about 70 by 30 dp, then caches the result in imgMap
     * under the row's current position. Later getView calls then skip the network. The subscriber
     * runs on the UI thread, so touching the view and imgMap here stays on one thread.
     */
    private void returnBitmap(Uri uri, final int position, final SimpleDraweeView flaw_pic) {
        // The bean is captured so the result can be matched to wherever this row sits when the
        // download finishes, even after rows have been removed.
        final RunningLogDefectBean.DataBean.DefectInfoListBean rowBean = list.get(position);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(Utils.dp2Px(context, 70), Utils.dp2Px(context, 30))).build();
        ImagePipeline imagePipeline = ImagePipelineFactory.getInstance().getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, null);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The position may have shifted since the request. The bean's current index is
                // used for both the cache key and the view check, and a result for a row no longer
                // in the list is dropped.
                int index = list.indexOf(rowBean);
                if (index < 0) {
                    return;
                }
                // The decoded bitmap is passed through ImageUtils before caching, and only the
                // processed copy is stored and shown.
                Bitmap bitmap1 = ImageUtils.loadBigImgInSampleSize(bitmap);
                bitmap1 = ImageUtils.compressImage(bitmap1);
                imgMap.put(index, bitmap1);
                // The image is drawn only if the view still shows this row. Otherwise it is just
                // cached for when the row is bound again.
                if (Integer.valueOf(index).equals(flaw_pic.getTag())) {
                    flaw_pic.setImageBitmap(bitmap1);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    private void isButtonClick() {
    }

    /**
     * Holds a row's child views and the three watchers currently attached. Keeping the watchers
     * lets getView remove them before it attaches new ones.
     */
    class ViewHolder {
        ImageView img_remove;
        View grayView;
        EditText etStationPosition;
        EditText etDefectDanger;
        EditText etProceMethod;
        TextView tv;
        SimpleDraweeView flaw_pic;

        /**
         * Underline views under the three fields, selected while their field is focused.
         */
        View bootmView1;
        View bootmView2;
        View bootmView3;
        TextWatcher positionWatcher, dangerWatcher, methodWatcher;
    }
}
