/*
 * Backs a ListView form with two kinds of rows held in one shared `list`: the first
 * `listTypeOne.size()` entries are `PowerFailureInfoListBean`s and the rest are
 * `NormalServicesInfoListBean`s. getView picks a layout per row, fills its text fields and time
 * labels, and wires add, remove, focus, text and time-picker listeners that write user input back
 * into the beans. The adapter also keeps per-position copies of the entered text in HashMaps keyed
 * by absolute list index. The `last*` ints remember which field of which row was active, so focus
 * and underline state can be restored after `notifyDataSetChanged()` rebinds recycled views.
 * Adding or removing a row resets those trackers and, on removal, shifts the map keys down to
 * match the new indices.
 */
package com.galtevel.icleanpower.view.maintaince.runninglog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningLogOverhaulBean;
import com.galtevel.icleanpower.bean.runninglog.RunningNormalInfoBean;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.common.FastClickUtils;
import com.galtevel.icleanpower.view.CustomViews.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 电站运行日志停运
 */
public class NoPowerAdapter2 extends BaseAdapter {
    /**
     * View type codes returned by getItemViewType. They double as the `getType()` values read from
     * the beans, so a bean's type of 0 or 1 maps directly onto a layout.
     */
    private final static int TYPE_ONE = 0, TYPE_TWO = 1;
    private TimePickerView dayTimePickerView;
    private Context context;
    /**
     * Mixed list of type-one beans followed by type-two beans. The add handlers keep this order by
     * inserting type-one rows at index `listTypeOne.size()` and appending type-two rows at the
     * end.
     */
    private List list;
    /**
     * Same type-one bean objects as the front of `list`, held separately so their count gives the
     * boundary between the two blocks. The title, visibility and insertion logic all depend on
     * that count.
     */
    private List<RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean> listTypeOne;
    private List<RunningNormalInfoBean.DataBean.NormalServicesInfoListBean> listTypeTwo;
    private Button btnSubmit;
    private ListView listView;


    private void isButtonClick() {
    }

    private TimePickerView.Builder builder;
    /*** 选中的日期时间 */
    private long selectedTime = System.currentTimeMillis();
    /*** mapCopy中转容器 */
    private HashMap<Integer, String> mapCopy = new HashMap<>();
    /**
     * Scratch containers used only inside newMap. Each call fills them, copies their contents back
     * into the target map and empties them again, so they hold nothing between calls.
     */
    private ArrayList<Integer> arrayList = new ArrayList<>();
    /*** 容器记录一型哪个输入框我用过 */
    private HashMap<Integer, String> mapAreaOne = new HashMap<>();
    /**
     * Type-one field text keyed by absolute list position. Capacity, start and end each have their
     * own map. The start and end maps store the formatted time string, not the millisecond value.
     */
    private HashMap<Integer, String> mapCapacityOne = new HashMap<>();
    private HashMap<Integer, String> mapStartOne = new HashMap<>();
    private HashMap<Integer, String> mapEndOne = new HashMap<>();

    /*** 容器记录二型哪个输入框我用过 */
    private HashMap<Integer, String> mapAreaTwo = new HashMap<>();
    /**
     * Type-two counterparts, also keyed by absolute position in `list`. Every key here is
     * therefore at least `listTypeOne.size()`.
     */
    private HashMap<Integer, String> mapCapacityTwo = new HashMap<>();
    private HashMap<Integer, String> mapStartTwo = new HashMap<>();
    private HashMap<Integer, String> mapEndTwo = new HashMap<>();

    /*** 记录上一次点击的是哪个输入框 */
    private int lastAreaOne = -1;
    /**
     * Each tracker holds the list position of the field that last took focus or was tapped, or -1.
     * Every setter in this class writes -1 to the other seven, so at most one tracker is
     * non-negative at a time.
     */
    private int lastCapacityOne = -1;
    private int lastStartOne = -1;
    private int lastEndOne = -1;

    private int lastAreaTwo = -1;
    private int lastCapacityTwo = -1;
    private int lastStartTwo = -1;
    private int lastEndTwo = -1;

    /*** 最近一次选中的时间下划线 */
    private View bootomView2One, bootomView2Two, bootomView3One, bootomView3Two;

    /**
     * Stores the caller's list references as they are. The add and remove handlers mutate them in
     * place, so the caller sees every added and removed bean.
     */
    public NoPowerAdapter2(Context context,
                           List list,
                           List<RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean> listTypeOne,
                           List<RunningNormalInfoBean.DataBean.NormalServicesInfoListBean> listTypeTwo,
                           Button btnSubmit,
                           ListView listView) {
        this.context = context;
        this.list = list;
        this.listTypeOne = listTypeOne;
        this.listTypeTwo = listTypeTwo;
        this.btnSubmit = btnSubmit;
        this.listView = listView;

    }

    public List<RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean> getListTypeOne() {
        return listTypeOne;
    }

    /**
     * Replaces only the reference. `list` is not touched, so the caller must keep both lists
     * consistent before the next notifyDataSetChanged.
     */
    public void setListTypeOne(List<RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean> listTypeOne) {
        this.listTypeOne = listTypeOne;
    }

    public List<RunningNormalInfoBean.DataBean.NormalServicesInfoListBean> getListTypeTwo() {
        return listTypeTwo;
    }

    public void setListTypeTwo(List<RunningNormalInfoBean.DataBean.NormalServicesInfoListBean> listTypeTwo) {
        this.listTypeTwo = listTypeTwo;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the bean's own `getType()` rather than using the position. Any object that is not
        // a PowerFailureInfoListBean is cast to NormalServicesInfoListBean.
        Object object = list.get(position);
        int type;
        if (object instanceof RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean) {
            type = ((RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean) object).getType();
        } else {
            type = ((RunningNormalInfoBean.DataBean.NormalServicesInfoListBean) object).getType();

        }
        // Type values other than 0 or 1 fall through the switch and are returned as -1.
        int nType = -1;
        switch (type) {
            case TYPE_ONE:
                nType = TYPE_ONE;
                break;
            case TYPE_TWO:
                nType = TYPE_TWO;
                break;
        }
        return nType;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay 2 to match the two layouts in initView. Otherwise ListView may hand getView a
        // recycled view of the wrong layout.
        return 2;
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
        // The id is just the index, so ids shift whenever a row is added or removed above it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row's type decides both the layout and which half of the shared ViewHolder is used.
        // A recycled convertView therefore always carries the holder fields for its own layout.
        int viewType = getItemViewType(position);
        final Object object = list.get(position);
        final ViewHolder holder;
        // A new holder is created only when nothing is recycled. Otherwise the holder stored as
        // the view's tag is reused, and every listener below is re-set for the current position.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = initView(convertView, viewType, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(position, viewType, holder);
        // 1型
        if (viewType == TYPE_ONE) {
            RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean nTypeOneBean = (RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean) object;
            // 设置第一的标题
            if (position == 0) {
                // Position 0 gets the bare title and later type-one rows get a 1-based suffix. For
                // example, position 2 shows the title followed by 3.
                holder.tvTitleOne.setText(context.getResources().getString(R.string.rl_nopower));
            } else if (position < listTypeOne.size()) {
                holder.tvTitleOne.setText(context.getResources().getString(R.string.rl_nopower) + (position + 1));
            }
            // 添加按钮
            holder.igAddOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is ignored whenever `FastClickUtils.isDoubleClick(300)` returns
                    // true.
                    if (FastClickUtils.isDoubleClick(300)) {
                        return;
                    }
                    RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean oneBean = new RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean();
                    // Inserting at `listTypeOne.size()` places the new bean right after the last
                    // type-one row and before every type-two row. This keeps the two blocks
                    // contiguous.
                    list.add(listTypeOne.size(), oneBean);
                    listTypeOne.add(oneBean);
                    // Clearing all trackers stops the rebind from restoring focus or an underline
                    // to a row whose index has just changed.
                    lastAreaOne = -1;
                    lastCapacityOne = -1;
                    lastStartOne = -1;
                    lastEndOne = -1;
                    lastAreaTwo = -1;
                    lastCapacityTwo = -1;
                    lastStartTwo = -1;
                    lastEndTwo = -1;
                    notifyDataSetChanged();
                    // Scrolls to index `listTypeOne.size()`, which after the add is one past the
                    // new type-one row.
                    listView.smoothScrollToPosition(listTypeOne.size());
                }
            });
            // 删除按钮
            holder.igRemoveOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickUtils.isDoubleClick(300)) {
                        return;
                    }
                    // `position` is the value captured when this listener was bound. Every later
                    // index in `list` moves down by one.
                    list.remove(position);
                    if (mapAreaOne.containsKey(position)) {
                        mapAreaOne.remove(position);
                    }
                    // 删除后  重新排
                    newMap(mapCopy, arrayList, mapAreaOne);
                    // Removing a type-one row also moves every type-two row up one index, so the
                    // type-two maps are re-keyed as well. Their keys are all above `position`, so
                    // each one drops by one.
                    if (mapAreaTwo.size() > 0) {
                        newMap(mapCopy, arrayList, mapAreaTwo);
                    }
                    if (mapCapacityOne.containsKey(position)) {
                        mapCapacityOne.remove(position);
                    }
                    // 删除后  重新排
                    newMap(mapCopy, arrayList, mapCapacityOne);
                    if (mapCapacityTwo.size() > 0) {
                        newMap(mapCopy, arrayList, mapCapacityTwo);
                    }
                    if (mapStartOne.containsKey(position)) {
                        mapStartOne.remove(position);
                    }
                    if (mapEndOne.containsKey(position)) {
                        mapEndOne.remove(position);
                    }
                    // 删除后  重新排
                    newMap(mapCopy, arrayList, mapStartOne);
                    if (mapStartTwo.size() > 0) {
                        newMap(mapCopy, arrayList, mapStartTwo);
                    }
                    newMap(mapCopy, arrayList, mapEndOne);
                    if (mapEndTwo.size() > 0) {
                        newMap(mapCopy, arrayList, mapEndTwo);
                    }
                    // This drops the last element of `listTypeOne`, not the bean removed from
                    // `list`. The type-one count shrinks by one in step with `list`.
                    listTypeOne.remove(listTypeOne.size() - 1);
                    lastAreaOne = -1;
                    lastCapacityOne = -1;
                    lastStartOne = -1;
                    lastEndOne = -1;
                    lastAreaTwo = -1;
                    lastCapacityTwo = -1;
                    lastStartTwo = -1;
                    lastEndTwo = -1;
                    notifyDataSetChanged();
                }

                // 把删除位置之后的键前移一位
                private void newMap(HashMap<Integer, String> mapCopy, ArrayList<Integer> arrayList, HashMap<Integer, String> map) {
                    // Re-keys the map after a removal at `position`. Keys above it drop by one and
                    // lower keys stay the same. For example, after removing position 1, keys {0,
                    // 2, 3} become {0, 1, 2} with their values kept.
                    Set<Integer> keySets = map.keySet();
                    Collection<String> values = map.values();
                    if (keySets != null && keySets.size() > 0) {
                        for (int integer : keySets) {
                            if (integer > position) {
                                integer = integer - 1;
                            }
                            arrayList.add(integer);
                        }
                        // Pairs the adjusted keys with values by iteration order. This depends on
                        // a HashMap's keySet and values views walking the entries in the same
                        // order, which holds because neither view is modified in between.
                        int index = 0;
                        for (String str : values) {
                            mapCopy.put(arrayList.get(index), str);
                            index++;
                        }
                        // The target map is rebuilt from mapCopy instead of being edited while its
                        // own key set is being iterated.
                        map.clear();
                        map.putAll(mapCopy);
                        mapCopy.clear();
                        arrayList.clear();
                    }
                }
            });
            // Only the first type-one row hides the separator line.
            if (position == 0) {
                holder.viewGrayOne.setVisibility(View.GONE);
            } else {
                holder.viewGrayOne.setVisibility(View.VISIBLE);
            }
            // With one type-one row, it shows only the add button. With several, every row but the
            // last shows remove and the last shows add, so new rows are always added from the
            // block's final row.
            if (listTypeOne.size() == 1) {
                holder.igAddOne.setVisibility(View.VISIBLE);
                holder.igRemoveOne.setVisibility(View.GONE);
            } else if (listTypeOne.size() > 1) {
                if (position < listTypeOne.size() - 1) {
                    holder.igAddOne.setVisibility(View.GONE);
                    holder.igRemoveOne.setVisibility(View.VISIBLE);
                } else {
                    holder.igAddOne.setVisibility(View.VISIBLE);
                    holder.igRemoveOne.setVisibility(View.GONE);
                }
            }
            // The tag carries the row's current position so the watcher, which outlives this bind,
            // can look it up when the text changes.
            holder.etAreaOne.setTag(position);
            // For site and capacity, a non-empty bean value wins over the map. The map is only the
            // fallback when the bean is empty, and a missing key sets null text.
            if (!TextUtils.isEmpty(nTypeOneBean.getSite())) {
                holder.etAreaOne.setText(nTypeOneBean.getSite());
            } else {
                holder.etAreaOne.setText(mapAreaOne.get(position));
            }
            // The holder keeps its watcher so the previous bind's watcher can be detached. Without
            // this, a recycled EditText would collect one extra watcher per rebind.
            holder.etAreaOne.removeTextChangedListener(holder.areaOneWatcher);
            holder.areaOneWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This local `position` shadows the captured one. It is read from the tag at
                    // change time so it follows whatever row the recycled view now shows.
                    int position = (int) holder.etAreaOne.getTag();
                    RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean oneBean = (RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean) list.get(position);
                    oneBean.setSite(s.toString());
                    // Unlike the type-two watchers, type-one watchers store the text even when
                    // empty. A cleared field then leaves an empty-string entry rather than no key.
                    mapAreaOne.put(position, s.toString());
                    isButtonClick();
                }
            };
            holder.etAreaOne.addTextChangedListener(holder.areaOneWatcher);
            holder.etGeneCapacityOne.setTag(position);
            if (!TextUtils.isEmpty(nTypeOneBean.getInfluencePower())) {
                holder.etGeneCapacityOne.setText(nTypeOneBean.getInfluencePower());
            } else {
                holder.etGeneCapacityOne.setText(mapCapacityOne.get(position));
            }
            holder.etGeneCapacityOne.removeTextChangedListener(holder.capacityOneWatcher);
            holder.capacityOneWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int position = (int) holder.etGeneCapacityOne.getTag();
                    RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean oneBean = (RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean) list.get(position);
                    oneBean.setInfluencePower(s.toString());
                    mapCapacityOne.put(position, s.toString());
                    isButtonClick();
                }
            };
            holder.etGeneCapacityOne.addTextChangedListener(holder.capacityOneWatcher);
            // For times the order is reversed compared with the text fields: a map entry from the
            // picker wins, and the bean value is used only when no entry exists.
            holder.tvStartTimeOne.setTag(position);
            if (mapStartOne.containsKey(position)) {
                holder.tvStartTimeOne.setText(mapStartOne.get(position));
            } else {
                // A start time of 0 or less is treated as unset and shown as an empty label.
                holder.tvStartTimeOne.setText(nTypeOneBean.getOutageStart() > 0 ? Utils.getFormatTimeYYMMDDHHMMSS1(nTypeOneBean.getOutageStart()) : "");
            }
            holder.tvEndTimeOne.setTag(position);
            if (mapEndOne.containsKey(position)) {
                holder.tvEndTimeOne.setText(mapEndOne.get(position));
            } else {
                holder.tvEndTimeOne.setText(nTypeOneBean.getOutageEnd() > 0 ? Utils.getFormatTimeYYMMDDHHMMSS1(nTypeOneBean.getOutageEnd()) : "");
            }
            // Restores focus to the field recorded by the tracker when its row is rebound after
            // notifyDataSetChanged. Every other row's field has focus cleared so a recycled view
            // does not keep stale focus.
            if (lastAreaOne != position) {
                holder.etAreaOne.clearFocus();
                holder.bootomView1One.setSelected(false);
            } else {
                //这一步很重要，获得焦点
                holder.etAreaOne.requestFocus();
                holder.bootomView1One.setSelected(true);
            }
            if (lastCapacityOne != position) {
                holder.etGeneCapacityOne.clearFocus();
                holder.bootomView4One.setSelected(false);
            } else {
                //这一步很重要，获得焦点
                holder.etGeneCapacityOne.requestFocus();
                holder.bootomView4One.setSelected(true);
            }
            // The start and end underlines have no focus of their own, so their selected state
            // comes only from the trackers set by the row clicks.
            if (lastStartOne != position) {
                holder.bootomView2One.setSelected(false);
            } else {
                holder.bootomView2One.setSelected(true);
            }
            if (lastEndOne != position) {
                holder.bootomView3One.setSelected(false);
            } else {
                holder.bootomView3One.setSelected(true);
            }
            // On gaining focus, records this row's area field as the only active tracker. Losing
            // focus leaves the trackers as they are and only unselects the underline.
            holder.etAreaOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        lastAreaOne = position;
                        lastCapacityOne = -1;
                        lastStartOne = -1;
                        lastEndOne = -1;
                        lastAreaTwo = -1;
                        lastCapacityTwo = -1;
                        lastStartTwo = -1;
                        lastEndTwo = -1;
                    }
                    // visibleCreateOrRepair then unselects any time underline remembered from
                    // another row. The two lines after it clear this row's own time underlines.
                    holder.bootomView1One.setSelected(hasFocus);
                    visibleCreateOrRepair(holder);
                    //这个要重新设置好
                    holder.bootomView3One.setSelected(false);
                    holder.bootomView2One.setSelected(false);
                }
            });
            holder.etGeneCapacityOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    //获取焦点
                    if (hasFocus) {
                        lastAreaOne = -1;
                        lastCapacityOne = position;
                        lastStartOne = -1;
                        lastEndOne = -1;
                        lastAreaTwo = -1;
                        lastCapacityTwo = -1;
                        lastStartTwo = -1;
                        lastEndTwo = -1;
                    }
                    holder.bootomView4One.setSelected(hasFocus);
                    visibleCreateOrRepair(holder);
                    //这个要重新设置好
                    holder.bootomView3One.setSelected(false);
                    holder.bootomView2One.setSelected(false);
                }
            });
            // Tapping the start-time row marks it as the only active field, hides the keyboard and
            // opens the picker bound to this row's label.
            holder.rlStartTimeOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastAreaOne = -1;
                    lastCapacityOne = -1;
                    lastStartOne = position;
                    lastEndOne = -1;
                    lastAreaTwo = -1;
                    lastCapacityTwo = -1;
                    lastStartTwo = -1;
                    lastEndTwo = -1;
                    // Type codes tell the picker callback which bean field and map to update: 1 is
                    // type-one start, 2 is type-one end, 3 is type-two start and 4 is type-two
                    // end.
                    showTimePickerView(holder.tvStartTimeOne, 1);
                    visibleCreateOrRepair(holder);
                    holder.bootomView2One.setSelected(true);
                    holder.bootomView3One.setSelected(false);
                    // Remembers this row's underline at adapter level so a later focus change in
                    // another row can unselect it through visibleCreateOrRepair.
                    bootomView2One = holder.bootomView2One;
                }
            });
            holder.rlEndTimeOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastAreaOne = -1;
                    lastCapacityOne = -1;
                    lastStartOne = -1;
                    lastEndOne = position;
                    lastAreaTwo = -1;
                    lastCapacityTwo = -1;
                    lastStartTwo = -1;
                    lastEndTwo = -1;
                    showTimePickerView(holder.tvEndTimeOne, 2);
                    visibleCreateOrRepair(holder);
                    holder.bootomView3One.setSelected(true);
                    holder.bootomView2One.setSelected(false);
                    bootomView3One = holder.bootomView3One;
                }
            });
            // 2型
        } else if (viewType == TYPE_TWO) {
            RunningNormalInfoBean.DataBean.NormalServicesInfoListBean nTypeTwoBean = (RunningNormalInfoBean.DataBean.NormalServicesInfoListBean) object;
            // The first type-two row, at index `listTypeOne.size()`, gets the bare title. Later
            // rows get a 1-based suffix when there is more than one. For example, with 3 type-one
            // rows, position 4 shows the suffix 2.
            if (position == listTypeOne.size()) {
                holder.tvTitleTow.setText(context.getResources().getString(R.string.rl_maintenance_station));
            } else if (listTypeTwo.size() > 1) {
                holder.tvTitleTow.setText(context.getResources().getString(R.string.rl_maintenance_station) + (position + 1 - listTypeOne.size()));
            }
            // Both time underlines start unselected here. The tracker checks further down
            // re-select one if it belongs to this row.
            holder.bootomView3Two.setSelected(false);
            holder.bootomView2Two.setSelected(false);
            holder.igAddTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickUtils.isDoubleClick(300)) {
                        return;
                    }
                    RunningNormalInfoBean.DataBean.NormalServicesInfoListBean twoBean = new RunningNormalInfoBean.DataBean.NormalServicesInfoListBean();
                    // Type-two rows are always appended at the very end of `list`.
                    list.add(twoBean);
                    listTypeTwo.add(twoBean);
                    lastAreaOne = -1;
                    lastCapacityOne = -1;
                    lastStartOne = -1;
                    lastEndOne = -1;
                    lastAreaTwo = -1;
                    lastCapacityTwo = -1;
                    lastStartTwo = -1;
                    lastEndTwo = -1;
                    notifyDataSetChanged();
                    // `list.size()` is one past the last index, so the scroll target is the end of
                    // the list.
                    listView.smoothScrollToPosition(list.size());
                }
            });
            holder.igRemoveTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This remove button uses a 500 ms window where the others use 300.
                    if (FastClickUtils.isDoubleClick(500)) {
                        return;
                    }
                    // Type-one rows all sit at indices below `position`. Only the type-two maps
                    // need their keys shifted after this removal.
                    list.remove(position);
                    if (mapAreaTwo.containsKey(position)) {
                        mapAreaTwo.remove(position);
                    }
                    if (mapCapacityTwo.containsKey(position)) {
                        mapCapacityTwo.remove(position);
                    }
                    if (mapStartTwo.containsKey(position)) {
                        mapStartTwo.remove(position);
                    }
                    if (mapEndTwo.containsKey(position)) {
                        mapEndTwo.remove(position);
                    }
                    newMap(mapCopy, arrayList, mapCapacityTwo);
                    newMap(mapCopy, arrayList, mapAreaTwo);
                    newMap(mapCopy, arrayList, mapStartTwo);
                    newMap(mapCopy, arrayList, mapEndTwo);
                    // As with type one, the last element is dropped so the type-two count matches
                    // the rows left in `list`.
                    listTypeTwo.remove(listTypeTwo.size() - 1);
                    lastAreaOne = -1;
                    lastCapacityOne = -1;
                    lastStartOne = -1;
                    lastEndOne = -1;
                    lastAreaTwo = -1;
                    lastCapacityTwo = -1;
                    lastStartTwo = -1;
                    lastEndTwo = -1;
                    notifyDataSetChanged();
                }

                // 把删除位置之后的键前移一位
                private void newMap(HashMap<Integer, String> mapCopy, ArrayList<Integer> arrayList, HashMap<Integer, String> map) {
                    // Same key shift as the type-one handler, but `position` here is the type-two
                    // row captured by this listener.
                    Set<Integer> keySets = map.keySet();
                    Collection<String> values = map.values();
                    if (keySets != null && keySets.size() > 0) {
                        for (int integer : keySets) {
                            if (integer > position) {
                                integer = integer - 1;
                            }
                            arrayList.add(integer);
                        }
                        int index = 0;
                        for (String str : values) {
                            mapCopy.put(arrayList.get(index), str);
                            index++;
                        }
                        map.clear();
                        map.putAll(mapCopy);
                        mapCopy.clear();
                        arrayList.clear();
                    }
                }
            });
            // Only the last row of the whole list shows the add button, and every other type-two
            // row shows remove.
            if (list.size() - 1 == position) {
                holder.igAddTwo.setVisibility(View.VISIBLE);
                holder.igRemoveTwo.setVisibility(View.GONE);
            } else {
                holder.igAddTwo.setVisibility(View.GONE);
                holder.igRemoveTwo.setVisibility(View.VISIBLE);
            }
            // The area text is resolved the same way as type one: the bean value first, then the
            // map entry for this position.
            holder.etAreaTwo.setTag(position);
            if (!TextUtils.isEmpty(nTypeTwoBean.getSite())) {
                holder.etAreaTwo.setText(nTypeTwoBean.getSite());
            } else {
                holder.etAreaTwo.setText(mapAreaTwo.get(position));
            }
            // Detaches the previous bind's watcher before installing one that reads the row from
            // the tag.
            holder.etAreaTwo.removeTextChangedListener(holder.areaTwoWatcher);
            holder.areaTwoWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The row is looked up through the tag at change time, because the captured
                    // position may belong to an earlier bind of this recycled view.
                    int position = (int) holder.etAreaTwo.getTag();
                    RunningNormalInfoBean.DataBean.NormalServicesInfoListBean twoBean = (RunningNormalInfoBean.DataBean.NormalServicesInfoListBean) list.get(position);
                    twoBean.setSite(s.toString());
                    // Empty text is not stored in the type-two maps; clearing a field removes
                    // the previous map entry.
                    if (!TextUtils.isEmpty(s)) {
                        mapAreaTwo.put(position, s.toString());
                    } else {
                        mapAreaTwo.remove(position);
                    }
                    isButtonClick();
                }
            };
            holder.etAreaTwo.addTextChangedListener(holder.areaTwoWatcher);
            holder.etGeneCapacityTwo.setTag(position);
            if (!TextUtils.isEmpty(nTypeTwoBean.getInfluencePower())) {
                holder.etGeneCapacityTwo.setText(nTypeTwoBean.getInfluencePower());
            } else {
                holder.etGeneCapacityTwo.setText(mapCapacityTwo.get(position));
            }
            holder.etGeneCapacityTwo.removeTextChangedListener(holder.capacityTwoWatcher);
            holder.capacityTwoWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The capacity watcher writes the bean and mirrors non-empty text into
                    // `mapCapacityTwo`, the same way as the area watcher.
                    int position = (int) holder.etGeneCapacityTwo.getTag();
                    RunningNormalInfoBean.DataBean.NormalServicesInfoListBean twoBean = (RunningNormalInfoBean.DataBean.NormalServicesInfoListBean) list.get(position);
                    twoBean.setInfluencePower(s.toString());
                    if (!TextUtils.isEmpty(s)) {
                        mapCapacityTwo.put(position, s.toString());
                    } else {
                        mapCapacityTwo.remove(position);
                    }
                    isButtonClick();
                }
            };
            holder.etGeneCapacityTwo.addTextChangedListener(holder.capacityTwoWatcher);
            // Picker results in the map take precedence over the bean's stored milliseconds, and a
            // value of 0 or less shows as empty.
            holder.tvStartTimeTwo.setTag(position);
            if (mapStartTwo.containsKey(position)) {
                holder.tvStartTimeTwo.setText(mapStartTwo.get(position));
            } else {
                holder.tvStartTimeTwo.setText(nTypeTwoBean.getOutageStart() > 0 ? Utils.getFormatTimeYYMMDDHHMMSS1(nTypeTwoBean.getOutageStart()) : "");
            }
            holder.tvEndTimeTwo.setTag(position);
            if (mapEndTwo.containsKey(position)) {
                holder.tvEndTimeTwo.setText(mapEndTwo.get(position));
            } else {
                holder.tvEndTimeTwo.setText(nTypeTwoBean.getOutageEnd() > 0 ? Utils.getFormatTimeYYMMDDHHMMSS1(nTypeTwoBean.getOutageEnd()) : "");
            }
            // Re-requests focus for the field recorded by `lastAreaTwo` or `lastCapacityTwo` after
            // a rebind, and clears it everywhere else.
            if (lastAreaTwo != position) {
                holder.etAreaTwo.clearFocus();
                holder.bootomView1Two.setSelected(false);
            } else {
                //这一步很重要，获得焦点
                holder.etAreaTwo.requestFocus();
                holder.bootomView1Two.setSelected(true);
            }
            if (lastCapacityTwo != position) {
                holder.etGeneCapacityTwo.clearFocus();
                holder.bootomView4Two.setSelected(false);
            } else {
                //这一步很重要，获得焦点
                holder.etGeneCapacityTwo.requestFocus();
                holder.bootomView4Two.setSelected(true);
            }
            if (lastStartTwo != position) {
                holder.bootomView2Two.setSelected(false);
            } else {
                holder.bootomView2Two.setSelected(true);
            }
            if (lastEndTwo != position) {
                holder.bootomView3Two.setSelected(false);
            } else {
                holder.bootomView3Two.setSelected(true);
            }
            // Gaining focus makes this row's area field the only active tracker across both row
            // types.
            holder.etAreaTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        lastAreaOne = -1;
                        lastCapacityOne = -1;
                        lastStartOne = -1;
                        lastEndOne = -1;
                        lastAreaTwo = position;
                        lastCapacityTwo = -1;
                        lastStartTwo = -1;
                        lastEndTwo = -1;

                    }
                    holder.bootomView1Two.setSelected(hasFocus);
                    visibleCreateOrRepair(holder);
                    //这个要重新设置好
                    holder.bootomView3Two.setSelected(false);
                    holder.bootomView2Two.setSelected(false);
                }
            });
            holder.etGeneCapacityTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    //获取焦点
                    if (hasFocus) {
                        lastAreaOne = -1;
                        lastCapacityOne = -1;
                        lastStartOne = -1;
                        lastEndOne = -1;
                        lastAreaTwo = -1;
                        lastCapacityTwo = position;
                        lastStartTwo = -1;
                        lastEndTwo = -1;
                    }
                    holder.bootomView4Two.setSelected(hasFocus);
                    visibleCreateOrRepair(holder);
                    //这个要重新设置好
                    holder.bootomView3Two.setSelected(false);
                    holder.bootomView2Two.setSelected(false);
                }
            });
            // Start-time tap for a type-two row. It uses picker code 3 and records the underline
            // in `bootomView2Two` for later clearing.
            holder.rlStartTimeTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastAreaOne = -1;
                    lastCapacityOne = -1;
                    lastStartOne = -1;
                    lastEndOne = -1;
                    lastAreaTwo = -1;
                    lastCapacityTwo = -1;
                    lastStartTwo = position;
                    lastEndTwo = -1;
                    // Code 3 makes the picker callback write `setOutageStart` on a
                    // NormalServicesInfoListBean and into `mapStartTwo`.
                    showTimePickerView(holder.tvStartTimeTwo, 3);
                    visibleCreateOrRepair(holder);
                    holder.bootomView2Two.setSelected(true);
                    holder.bootomView3Two.setSelected(false);
                    bootomView2Two = holder.bootomView2Two;
                }
            });
            holder.rlEndTimeTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastAreaOne = -1;
                    lastCapacityOne = -1;
                    lastStartOne = -1;
                    lastEndOne = -1;
                    lastAreaTwo = -1;
                    lastCapacityTwo = -1;
                    lastStartTwo = -1;
                    lastEndTwo = position;
                    showTimePickerView(holder.tvEndTimeTwo, 4);
                    visibleCreateOrRepair(holder);
                    holder.bootomView3Two.setSelected(true);
                    holder.bootomView2Two.setSelected(false);
                    bootomView3Two = holder.bootomView3Two;
                }
            });
        }
        return convertView;
    }

    /**
     * 初始化控件
     */
    private View initView(View convertView, int viewType, ViewHolder holder) {
        // Inflates the layout for the view type and fills only that half of the holder. The other
        // half's fields stay null.
        switch (viewType) {
            case TYPE_ONE:
                convertView = View.inflate(context, R.layout.nopower_item, null);
                holder.igRemoveOne = convertView.findViewById(R.id.img_remove);
                holder.igAddOne = convertView.findViewById(R.id.img_add);
                holder.viewGrayOne = convertView.findViewById(R.id.gray_line);
                holder.etAreaOne = convertView.findViewById(R.id.et_area);
                // `setFilters` replaces any filters declared on the EditText with the single one
                // from `Utils.getEmojiFilter()`.
                holder.etAreaOne.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
                holder.rlStartTimeOne = convertView.findViewById(R.id.rl_nopower_start_time);
                holder.tvStartTimeOne = convertView.findViewById(R.id.tv_start_time);
                holder.rlEndTimeOne = convertView.findViewById(R.id.rl_nopower_end_time);
                holder.tvEndTimeOne = convertView.findViewById(R.id.tv_nopower_end_time);
                holder.etGeneCapacityOne = convertView.findViewById(R.id.et_generating_capacity);
                holder.tvTitleOne = convertView.findViewById(R.id.tv);
                holder.bootomView1One = convertView.findViewById(R.id.view1);
                holder.bootomView2One = convertView.findViewById(R.id.view2);
                holder.bootomView3One = convertView.findViewById(R.id.view3);
                holder.bootomView4One = convertView.findViewById(R.id.view4);
                break;
            case TYPE_TWO:
                convertView = View.inflate(context, R.layout.haul_item, null);
                holder.igRemoveTwo = convertView.findViewById(R.id.img_remove_two);
                holder.igAddTwo = convertView.findViewById(R.id.img_add_two);
                holder.viewGrayTwo = convertView.findViewById(R.id.gray_line_two);
                // Both layouts reuse several ids, such as `et_area`, `tv` and `view1` to `view4`.
                // The holder fields are told apart only by which layout was inflated.
                holder.etAreaTwo = convertView.findViewById(R.id.et_area);
                holder.etAreaTwo.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
                holder.rlStartTimeTwo = convertView.findViewById(R.id.rl_nopower_start_time);
                holder.tvStartTimeTwo = convertView.findViewById(R.id.tv_start_time);
                holder.rlEndTimeTwo = convertView.findViewById(R.id.rl_end_time);
                holder.tvEndTimeTwo = convertView.findViewById(R.id.tv_end_time);
                holder.etGeneCapacityTwo = convertView.findViewById(R.id.et_influence_capacity);
                holder.tvTitleTow = convertView.findViewById(R.id.tv);
                holder.bootomView1Two = convertView.findViewById(R.id.view1);
                holder.bootomView2Two = convertView.findViewById(R.id.view2);
                holder.bootomView3Two = convertView.findViewById(R.id.view3);
                holder.bootomView4Two = convertView.findViewById(R.id.view4);
                break;
        }
        return convertView;
    }

    private void bindData(int position, int viewType, ViewHolder holder) {
    }

    /**
     * One holder class serves both layouts. Code must read the One fields only for TYPE_ONE rows
     * and the Two fields only for TYPE_TWO rows.
     */
    class ViewHolder {
        private ImageView igRemoveOne, igAddOne;
        private View viewGrayOne;
        private EditText etAreaOne;
        private RelativeLayout rlStartTimeOne, rlEndTimeOne;
        private TextView tvStartTimeOne, tvEndTimeOne, tvTitleOne;
        private EditText etGeneCapacityOne;
        private ImageView igRemoveTwo, igAddTwo;
        private View viewGrayTwo;
        private EditText etAreaTwo;
        private RelativeLayout rlStartTimeTwo, rlEndTimeTwo;
        private TextView tvStartTimeTwo, tvEndTimeTwo, tvTitleTow;
        private EditText etGeneCapacityTwo;
        private View bootomView2One, bootomView2Two;
        private View bootomView3One, bootomView3Two;
        private View bootomView4One, bootomView4Two;
        private View bootomView1One, bootomView1Two;
        /**
         * Watchers are kept per holder so each bind can remove the one it replaces.
         */
        private TextWatcher areaOneWatcher, capacityOneWatcher, areaTwoWatcher, capacityTwoWatcher;
    }

    /**
     * Unselects the time underlines remembered in the adapter-level fields, except those belonging
     * to the given holder. Only one row's time underline then stays highlighted.
     */
    private void visibleCreateOrRepair(ViewHolder holder) {
        if (bootomView2One != null && bootomView2One != holder.bootomView2One) {
            bootomView2One.setSelected(false);
        }
        if (bootomView3One != null && bootomView3One != holder.bootomView3One) {
            bootomView3One.setSelected(false);
        }
        if (bootomView2Two != null && bootomView2Two != holder.bootomView2Two) {
            bootomView2Two.setSelected(false);
        }
        if (bootomView3Two != null && bootomView3Two != holder.bootomView3Two) {
            bootomView3Two.setSelected(false);
        }
    }

    private void showTimePickerView(final TextView tvCreateTime, int type) {
        // Hides the soft keyboard so it does not cover the picker. An EditText may still be
        // focused at this point.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tvCreateTime.getWindowToken(), 0);
        Calendar startDate = Calendar.getInstance();
        // `Calendar.set` takes a zero-based month, so the 0 argument means the first month. These
        // two calendars bound what the picker can select.
        startDate.set(2000, 0, 1, 0, 0, 0);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 0, 1, 0, 0, 0);
        //时间选择器
        builder = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Reads the row from the label's tag at selection time. The tag was set when the
                // row was last bound.
                int position = (int) tvCreateTime.getTag();
                selectedTime = date.getTime();
                tvCreateTime.setText(Utils.getFormatTimeYYMMDDHHMMSS1(selectedTime));
                // The type code passed in by the caller chooses the bean class to cast to and the
                // map to update. A wrong code leaves only the label text changed.
                if (type == 1) {
                    // 停运 开始
                    RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean oneBean = (RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean) list.get(position);
                    oneBean.setOutageStart(selectedTime);
                    // The map keeps the formatted string so a rebind can show it directly without
                    // formatting again.
                    mapStartOne.put(position, Utils.getFormatTimeYYMMDDHHMMSS1(selectedTime));

                } else if (type == 2) {
                    // 停运 结束
                    RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean oneBean = (RunningLogOverhaulBean.DataBean.PowerFailureInfoListBean) list.get(position);
                    oneBean.setOutageEnd(selectedTime);
                    mapEndOne.put(position, Utils.getFormatTimeYYMMDDHHMMSS1(selectedTime));

                } else if (type == 3) {
                    // 停运 开始
                    RunningNormalInfoBean.DataBean.NormalServicesInfoListBean twoBean = (RunningNormalInfoBean.DataBean.NormalServicesInfoListBean) list.get(position);
                    twoBean.setOutageStart(selectedTime);
                    mapStartTwo.put(position, Utils.getFormatTimeYYMMDDHHMMSS1(selectedTime));
                } else if (type == 4) {
                    // 停运 结束
                    RunningNormalInfoBean.DataBean.NormalServicesInfoListBean twoBean = (RunningNormalInfoBean.DataBean.NormalServicesInfoListBean) list.get(position);
                    twoBean.setOutageEnd(selectedTime);
                    mapEndTwo.put(position, Utils.getFormatTimeYYMMDDHHMMSS1(selectedTime));
                }
                isButtonClick();
            }
        }).setTitleText(context.getResources().getString(R.string.choice_time)).setTitleColor(Color.BLACK).
                setCancelColor(Color.parseColor("#FF9933")).setSubmitColor(Color.parseColor("#FF9933"))
                .setRangDate(startDate, endDate).setTextColorCenter(Color.parseColor("#FF9933"))
                .setOutSideCancelable(true).
                        isCyclic(true).setSubmitText(context.getResources().getString(R.string.confirm)).setCancelText(context.getResources().getString(R.string.cancel))
                .setLabel("", "", "", "", "", "");
        // The picker opens at the current time, not at the row's stored value.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        // All six boolean flags are true, so every column is shown. The picker is rebuilt on every
        // call.
        dayTimePickerView = builder.setType(new boolean[]{true, true, true, true, true, true})
                .setTextXOffset(0, 0, 0, 0, 0, 0).build();
        dayTimePickerView.setDate(mCalendar);
        dayTimePickerView.show();

    }

}
