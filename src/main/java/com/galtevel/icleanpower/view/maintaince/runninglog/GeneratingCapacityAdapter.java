/*
 * Drives a list of editable generation entries, one row per PowerInfoListBean, with five text
 * fields per row: region, assembly capacity, and current, monthly and total product power. getView
 * binds a recycled row to a position and fills each field from the bean, or from a per-field
 * position map when the bean's value is empty. It then attaches fresh TextWatchers that write
 * every edit back into both the bean and the map and re-check the submit button. Five lastIndex
 * fields remember which row and column last gained focus, so a rebuilt row can take focus back
 * after notifyDataSetChanged. The remove icon deletes a bean, shifts each map's keys down by one,
 * clears every lastIndex and refreshes the list.
 */
package com.galtevel.icleanpower.view.maintaince.runninglog;

import android.content.Context;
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

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.runninglog.RunningLogPowerBean;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.common.FastClickUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class GeneratingCapacityAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing list held by reference: the watchers edit its beans and the remove click deletes
     * from it, so the caller's list object sees the same changes.
     */
    private List<RunningLogPowerBean.DataBean.PowerInfoListBean> powerInfoList;
    /**
     * Button supplied by the caller; isButtonClick switches its enabled and clickable state after
     * every text change.
     */
    private Button btnSubmit;

    public GeneratingCapacityAdapter(Context context, List<RunningLogPowerBean.DataBean.PowerInfoListBean> powerInfoList, Button btnSubmit) {
        this.context = context;
        this.powerInfoList = powerInfoList;
        this.btnSubmit = btnSubmit;
    }

    public List<RunningLogPowerBean.DataBean.PowerInfoListBean> getPowerInfoList() {
        return powerInfoList;
    }

    /**
     * Only swaps the reference: no refresh is triggered, and the five maps and the lastIndex
     * fields keep positions that belong to the previous list.
     */
    public void setPowerInfoList(List<RunningLogPowerBean.DataBean.PowerInfoListBean> powerInfoList) {
        this.powerInfoList = powerInfoList;
    }

    @Override
    public int getCount() {
        return powerInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return powerInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever a row is removed.
        return position;
    }

    private HashMap<Integer, String> map = new HashMap<>(); // key: position, value: entered text
    /**
     * map2 to map5 are the same position-to-text caches for installed capacity, today's, monthly
     * and total fields; getView reads each one only when the matching bean field is empty.
     */
    private HashMap<Integer, String> map2 = new HashMap<>();
    private HashMap<Integer, String> map3 = new HashMap<>();
    private HashMap<Integer, String> map4 = new HashMap<>();
    private HashMap<Integer, String> map5 = new HashMap<>();

    private int lastIndex = -1; // position of the focused field, -1 if none
    /**
     * lastIndex2 to lastIndex5 track the other four columns the same way; each focus listener sets
     * its own column to the row and the other four to -1.
     */
    private int lastIndex2 = -1;
    private int lastIndex3 = -1;
    private int lastIndex4 = -1;
    private int lastIndex5 = -1;

    /**
     * These setters let the host change the remembered focus from outside, for example -1 so that
     * no row takes focus on the next bind.
     */
    public void setLastIndex2(int lastIndex2) {
        this.lastIndex2 = lastIndex2;
    }

    public void setLastIndex3(int lastIndex3) {
        this.lastIndex3 = lastIndex3;
    }

    public void setLastIndex4(int lastIndex4) {
        this.lastIndex4 = lastIndex4;
    }

    public void setLastIndex5(int lastIndex5) {
        this.lastIndex5 = lastIndex5;
    }

    /**
     * Scratch storage that newMap reuses for all five maps; both are cleared at the end of each
     * rebuild, so they are empty between calls.
     */
    private HashMap<Integer, String> mapCopy = new HashMap<>();
    private ArrayList<Integer> arrayList = new ArrayList<>();

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final ViewHolder viewHolder;
        // Looked up before the view is bound, so position must be within powerInfoList; the fields
        // below are filled from this bean.
        final RunningLogPowerBean.DataBean.PowerInfoListBean powerInfoListBean = powerInfoList.get(position);

        // Views are inflated and looked up only for a new row; the holder stored in the tag lets a
        // recycled row skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.generating_capacity_item, parent, false);
            viewHolder.img_remove = (ImageView) view.findViewById(R.id.img_remove);
            viewHolder. grayView = view.findViewById(R.id.gray_line);
            viewHolder. bootomView1 = view.findViewById(R.id.view1);
            viewHolder. bootomView2 = view.findViewById(R.id.view2);
            viewHolder. bootomView3 = view.findViewById(R.id.view3);
            viewHolder. bootomView4 = view.findViewById(R.id.view4);
            viewHolder. bootomView5 = view.findViewById(R.id.view5);
            viewHolder.etArea = (EditText) view.findViewById(R.id.et_area);
            // Applied once at inflation, so the filter stays on the region field across recycling;
            // the other four fields get no filter here.
            viewHolder.etArea.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
            viewHolder.etInstalled = (EditText) view.findViewById(R.id.et_installed_capacity);
            viewHolder.etTodayGene = (EditText) view.findViewById(R.id.et_today_generating_capacity);
            viewHolder.etMonthGene = (EditText) view.findViewById(R.id.et_month_generating_capacity);
            viewHolder.etTotalGene = (EditText) view.findViewById(R.id.et_total_generating_capacity);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // Example: position 2 shows the generating_capacity string followed by 3, while position 0
        // shows the string alone.
        if (position > 0) {
            viewHolder.tvTitle.setText(context.getResources().getString(R.string.generating_capacity) + (position + 1));
        } else if (position == 0) {
            viewHolder.tvTitle.setText(context.getResources().getString(R.string.generating_capacity));
        }

        // The tag is set before setText, so the watcher from the previous bind, still attached
        // during setText, reads this row's position and writes into this row's bean and map rather
        // than the old one.
        viewHolder.etArea.setTag(position);
        // A non-empty bean value wins; otherwise the text cached for this position in map is
        // shown.
        if (!TextUtils.isEmpty(powerInfoListBean.getRegion())) {
            viewHolder.etArea.setText(powerInfoListBean.getRegion());
        } else {
            viewHolder.etArea.setText(map.get(position));
        }
        final ViewHolder finalViewHolder = viewHolder;
        // Dropping the watcher kept in the holder keeps exactly one watcher on the recycled
        // EditText; otherwise each bind would add another and one keystroke would run them all.
        viewHolder.etArea.removeTextChangedListener(viewHolder.areaWatcher);
        viewHolder.etArea.addTextChangedListener(viewHolder.areaWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The position comes from the tag at change time, so the write goes to whatever
                // row the EditText is bound to now.
                int position = (int) finalViewHolder.etArea.getTag();
                // The bean is what isButtonClick checks and what the caller's list holds; the map
                // is the fallback used when this row is rebound.
                powerInfoList.get(position).setRegion(editable.toString());
                map.put(position, editable.toString());
                isButtonClick();
            }
        });

        viewHolder.etInstalled.setTag(position);
        if (!TextUtils.isEmpty(powerInfoListBean.getAssemblyCapacity())) {
            viewHolder.etInstalled.setText(powerInfoListBean.getAssemblyCapacity());
        } else {
            viewHolder.etInstalled.setText(map2.get(position));
        }
        viewHolder.etInstalled.removeTextChangedListener(viewHolder.installedWatcher);
        viewHolder.etInstalled.addTextChangedListener(viewHolder.installedWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                // Same pattern as the region watcher: the tag gives the position, the bean and
                // map2 are updated, then the button state is re-checked.
                int position = (int) finalViewHolder.etInstalled.getTag();
                powerInfoList.get(position).setAssemblyCapacity(charSequence.toString());
                map2.put(position, charSequence.toString());
                isButtonClick();

            }
        });

        viewHolder.etTodayGene.setTag(position);
        if (!TextUtils.isEmpty(powerInfoListBean.getCurrentProductPower())) {
            viewHolder.etTodayGene.setText(powerInfoListBean.getCurrentProductPower());
        } else {
            viewHolder.etTodayGene.setText(map3.get(position));
        }

        viewHolder.etTodayGene.removeTextChangedListener(viewHolder.todayGeneWatcher);
        viewHolder.etTodayGene.addTextChangedListener(viewHolder.todayGeneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                // Writes today's value into the bean's current product power and into map3.
                int position = (int) finalViewHolder.etTodayGene.getTag();
                powerInfoList.get(position).setCurrentProductPower(charSequence.toString());
                map3.put(position, charSequence.toString());
                isButtonClick();
            }
        });

        viewHolder.etMonthGene.setTag(position);
        if (!TextUtils.isEmpty(powerInfoListBean.getMonthlyProductPower())) {
            viewHolder.etMonthGene.setText(powerInfoListBean.getMonthlyProductPower());
        } else {
            viewHolder.etMonthGene.setText(map4.get(position));
        }
        viewHolder.etMonthGene.removeTextChangedListener(viewHolder.monthGeneWatcher);
        viewHolder.etMonthGene.addTextChangedListener(viewHolder.monthGeneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                // Writes the monthly value into the bean and into map4 before re-checking the
                // button.
                int position = (int) finalViewHolder.etMonthGene.getTag();
                powerInfoList.get(position).setMonthlyProductPower(charSequence.toString());
                map4.put(position, charSequence.toString());
                isButtonClick();
            }
        });

        viewHolder.etTotalGene.setTag(position);
        if (!TextUtils.isEmpty(powerInfoListBean.getTotalProductPower())) {
            viewHolder.etTotalGene.setText(powerInfoListBean.getTotalProductPower());
        } else {
            viewHolder.etTotalGene.setText(map5.get(position));
        }
        viewHolder.etTotalGene.removeTextChangedListener(viewHolder.totalGeneWatcher);
        viewHolder.etTotalGene.addTextChangedListener(viewHolder.totalGeneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                // Writes the total value into the bean and into map5 before re-checking the
                // button.
                int position = (int) finalViewHolder.etTotalGene.getTag();
                powerInfoList.get(position).setTotalProductPower(charSequence.toString());
                map5.put(position, charSequence.toString());
                isButtonClick();
            }
        });

        // A single row hides its remove icon, so the last entry cannot be deleted; the first of
        // several rows shows the icon but no gray line; every later row shows both.
        if (position == 0 && powerInfoList.size() == 1) {
            viewHolder.img_remove.setVisibility(View.GONE);
            viewHolder.grayView.setVisibility(View.GONE);
        } else if (position == 0 && powerInfoList.size() > 1) {
            viewHolder.img_remove.setVisibility(View.VISIBLE);
            viewHolder.grayView.setVisibility(View.GONE);
        } else {
            viewHolder.img_remove.setVisibility(View.VISIBLE);
            viewHolder.grayView.setVisibility(View.VISIBLE);
        }

        viewHolder.img_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when FastClickUtils.isDoubleClick(300) is true, so a rapid second
                // tap does not remove another row before the list is rebound.
                if (FastClickUtils.isDoubleClick(300)) return;

                // position is the value captured at the last bind; notifyDataSetChanged below
                // rebinds the rows, so their captured positions follow the shortened list.
                powerInfoList.remove(position);

                // Every non-empty map drops the removed position and shifts its higher keys down.
                if (!map.isEmpty()) {
                    map.remove(position);
                    newMap(mapCopy, arrayList, map);
                }
                if (!map2.isEmpty()) {
                    map2.remove(position);
                    newMap(mapCopy, arrayList, map2);
                }
                if (!map3.isEmpty()) {
                    map3.remove(position);
                    newMap(mapCopy, arrayList, map3);
                }
                if (!map4.isEmpty()) {
                    map4.remove(position);
                    newMap(mapCopy, arrayList, map4);
                }
                if (!map5.isEmpty()) {
                    map5.remove(position);
                    newMap(mapCopy, arrayList, map5);
                }
                // Every remembered focus refers to positions from before the removal, so all five
                // are cleared rather than shifted.
                lastIndex = -1;
                lastIndex2 = -1;
                lastIndex3 = -1;
                lastIndex4 = -1;
                lastIndex5 = -1;
                notifyDataSetChanged();

            }

            // Shifts the keys above the removed position down by one
            private void newMap(HashMap<Integer, String> mapCopy, ArrayList<Integer> arrayList, HashMap<Integer, String> dataMap) {
                Set<Integer> keySet = dataMap.keySet();
                Collection<String> values = dataMap.values();

                if (keySet != null && keySet.size() > 0) {
                    for (Integer inte : keySet) {
                        // Keys below the removed position keep their index; the removed key itself
                        // is already gone, so it never reaches this check.
                        if (inte > position) {
                            inte = inte - 1;
                        }
                        arrayList.add(inte);
                    }

                    int i = 0;
                    for (String val : values) {
                        mapCopy.put(arrayList.get(i), val);
                        i++;
                    }

                    // The map is rebuilt from mapCopy instead of re-keying in place, because
                    // putting shifted keys into dataMap during the loop could overwrite entries
                    // that have not been read yet.
                    dataMap.clear();
                    dataMap.putAll(mapCopy);

                    // The shared scratch objects are cleared so the next map processed starts from
                    // empty.
                    mapCopy.clear();
                    arrayList.clear();
                }
            }
        });


        // Restore the focus of the field that was focused before the list was refreshed
        if (lastIndex == position) {
            viewHolder.etArea.requestFocus();
            // The selected state of bootomView1 mirrors whether etArea holds focus; the focus
            // listener below keeps the two in step.
            viewHolder.bootomView1.setSelected(true);
        } else {
            // Rows that do not match clear focus explicitly, so a recycled view does not keep the
            // focus of the position it showed before.
            viewHolder.etArea.clearFocus();
            viewHolder.bootomView1.setSelected(false);
        }

        if (lastIndex2 == position) {
            viewHolder.etInstalled.requestFocus();
            viewHolder.bootomView2.setSelected(true);
        } else {
            viewHolder.etInstalled.clearFocus();
            viewHolder.bootomView2.setSelected(false);
        }

        if (lastIndex3 == position) {
            viewHolder.etTodayGene.requestFocus();
            viewHolder.bootomView3.setSelected(true);
        } else {
            viewHolder.etTodayGene.clearFocus();
            viewHolder.bootomView3.setSelected(false);
        }
        if (lastIndex4 == position) {
            viewHolder.etMonthGene.requestFocus();
            viewHolder.bootomView4.setSelected(true);
        } else {
            viewHolder.etMonthGene.clearFocus();
            viewHolder.bootomView4.setSelected(false);
        }
        if (lastIndex5 == position) {
            viewHolder.etTotalGene.requestFocus();
            viewHolder.bootomView5.setSelected(true);
        } else {
            viewHolder.etTotalGene.clearFocus();
            viewHolder.bootomView5.setSelected(false);
        }

        // On gaining focus, this row and column are recorded and the other four columns are reset,
        // so at most one field is restored on the next bind; losing focus only clears the selected
        // state and leaves lastIndex as it was.
        viewHolder.etArea.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastIndex = position;
                    lastIndex2 = -1;
                    lastIndex3 = -1;
                    lastIndex4 = -1;
                    lastIndex5 = -1;
                }
                finalViewHolder.bootomView1.setSelected(hasFocus);
            }
        });
        // Same as the region listener, but records the installed-capacity column in lastIndex2 and
        // drives bootomView2.
        viewHolder.etInstalled.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastIndex = -1;
                    lastIndex2 = position;
                    lastIndex3 = -1;
                    lastIndex4 = -1;
                    lastIndex5 = -1;
                }
                finalViewHolder.bootomView2.setSelected(hasFocus);
            }
        });
        // Records the today column in lastIndex3 and mirrors focus on bootomView3.
        viewHolder.etTodayGene.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastIndex = -1;
                    lastIndex2 = -1;
                    lastIndex3 = position;
                    lastIndex4 = -1;
                    lastIndex5 = -1;
                }
                finalViewHolder.bootomView3.setSelected(hasFocus);
            }
        });
        // Records the monthly column in lastIndex4 and mirrors focus on bootomView4.
        viewHolder.etMonthGene.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastIndex = -1;
                    lastIndex2 = -1;
                    lastIndex3 = -1;
                    lastIndex4 = position;
                    lastIndex5 = -1;
                }
                finalViewHolder.bootomView4.setSelected(hasFocus);
            }
        });
        // Records the total column in lastIndex5 and mirrors focus on bootomView5.
        viewHolder.etTotalGene.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastIndex = -1;
                    lastIndex2 = -1;
                    lastIndex3 = -1;
                    lastIndex4 = -1;
                    lastIndex5 = position;
                }
                finalViewHolder.bootomView5.setSelected(hasFocus);
            }
        });
        return view;
    }

    // Enables the submit button only when every field of every item is filled in
    private void isButtonClick() {
        for (int i = 0; i < powerInfoList.size(); i++) {
            RunningLogPowerBean.DataBean.PowerInfoListBean powerInfoListBean = powerInfoList.get(i);
            if (TextUtils.isEmpty(powerInfoListBean.getAssemblyCapacity())
                    || TextUtils.isEmpty(powerInfoListBean.getCurrentProductPower())
                    || TextUtils.isEmpty(powerInfoListBean.getMonthlyProductPower())
                    || TextUtils.isEmpty(powerInfoListBean.getRegion())
                    || TextUtils.isEmpty(powerInfoListBean.getTotalProductPower())
            ) {
                btnSubmit.setEnabled(false);
                btnSubmit.setClickable(false);
                break;
            } else {
                btnSubmit.setEnabled(true);
                btnSubmit.setClickable(true);
            }
        }

    }


    /**
     * Besides the row's views, the holder keeps the watcher now attached to each EditText, so the
     * next bind can remove exactly that watcher before adding its own.
     */
    class ViewHolder {
        ImageView img_remove;
        View grayView;
        View bootomView1;
        View bootomView2;
        View bootomView3;
        View bootomView4;
        View bootomView5;
        EditText etArea;
        EditText etInstalled;
        EditText etTodayGene;
        EditText etMonthGene;
        EditText etTotalGene;
        TextView tvTitle;
        TextWatcher areaWatcher;
        TextWatcher installedWatcher;
        TextWatcher todayGeneWatcher;
        TextWatcher monthGeneWatcher;
        TextWatcher totalGeneWatcher;

    }

}
