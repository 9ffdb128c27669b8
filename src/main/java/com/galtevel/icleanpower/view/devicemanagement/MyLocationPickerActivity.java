/*
 * Lets the user check locations of one station in a tree fetched from the server, then returns the
 * whole tree to the caller. The response list becomes DevLocationBean nodes: the first entry with
 * an empty plocId is the root, and the other entries are linked by plocId to their parent's locId.
 * The adapter shows only the expanded part of the tree as rows. getSize counts those rows, and
 * position2Station walks the tree in the same order to find the node for a row. Taps change
 * isChecked across the tree.
 */
package com.galtevel.icleanpower.view.devicemanagement;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.common.LogCallBack;
import com.galtevel.icleanpower.bean.device.DevLocationBean;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyLocationPickerActivity extends BaseActivity {

	private RecyclerView recyclerView;
	/**
	 * Root of the tree built from the response; the confirm button returns it, with every node's
	 * isChecked flag as the user left it.
	 */
	private DevLocationBean devRootBean;
	/**
	 * Last node checked by the user, or the first checked node met while binding; onClick uses it
	 * to adjust the earlier selection when another node is checked.
	 */
	private DevLocationBean bedoreDevBean;
	//position2Station 遍历时的当前位置计数
	private static int pointer = 0;
	private boolean isFirst;
	private LoadingDialog loadingDialog;
	private String stationCode;
	private static final String TAG = "MyLocationPickerActivit";
	@Override
	protected void initView() {
		tv_title.setText(getString(R.string.location_choice_notice));
		recyclerView = findViewById(R.id.rv);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("devLocationBean",devRootBean);
				// -1 is Activity.RESULT_OK.
				setResult(-1,intent);
				finish();
			}
		});
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra counts as a first call. Both branches load the list, and only the
			// first also drops any remembered selection.
			isFirst = intent.getBooleanExtra("isFirstLocation",true);
			stationCode = intent.getStringExtra("stationCode");
		}
		if (isFirst) {
			showLoading();
			bedoreDevBean = null;
			requestDevLocationList();
		} else {
			showLoading();
			requestDevLocationList();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_station_picker_my;
	}



	private void requestDevLocationList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("stationCode", stationCode);
		NetRequest.getInstance().asynPostJson(NetRequest.IP + "/devManager/queryLocationByStation", params, new LogCallBack() {
			@Override
			protected void onFailed(Exception e) {
				dismissLoading();
				ToastUtil.showMessage(MyApplication.getContext().getString(R.string.net_error));
			}

			@Override
			protected void onSuccess(String response) {
				JSONObject stationList;
				JSONObject stationDomain = null;
				JSONArray jsonArray;
				try {
					// The dialog is dismissed before parsing, so it closes even when parsing fails
					// and the catch below logs the error and shows a generic toast.
					dismissLoading();
					stationList = new JSONObject(response);
					JSONObject data = stationList.optJSONObject("data");
					jsonArray = data.getJSONArray("list");

					//根节点为第一个没有plocId的位置
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jb = jsonArray.getJSONObject(i);
						if (TextUtils.isEmpty(jb.optString("plocId"))) {
							stationDomain = jb;
							break;
						}
					}
					// Without a root entry no adapter is set, so the list stays empty.
					if (stationDomain == null) {
						ToastUtil.showMessage(getResources().getString(R.string.no_data_tation));
						return;
					}
					DevLocationBean devDomainBean = new DevLocationBean();
					devDomainBean.setId(stationDomain.optString("id"));
					devDomainBean.setLocId(stationDomain.optString("locId"));
					devDomainBean.setDataFrom(stationDomain.optInt("dataFrom"));
					devDomainBean.setName(stationDomain.optString("name"));
					devDomainBean.setStationCode(stationDomain.optString("stationCode"));
					devDomainBean.setPlocId(stationDomain.optString("plocId"));
					devDomainBean.children = new ArrayList<DevLocationBean>();
					devRootBean = devDomainBean;
					findChildren(devRootBean, jsonArray);
					recyclerView.setAdapter(new SimpleItemAdapter());
				} catch (Exception e) {
					Log.e(TAG, "onSuccess: " + e.toString());
					ToastUtil.showMessage("error occurred");
				}
			}
		});
	}

	/**
	 * Rescans the whole array for every parent. Entries with an empty plocId are skipped, so a
	 * top-level entry never becomes a child. An entry whose plocId equals the parent's locId is
	 * attached with p set to that parent. If it has a locId, it gets an empty child list and is
	 * searched for its own children; if not, it stays a leaf with children null.
	 */
	private void findChildren(DevLocationBean parent, JSONArray stationlist) throws JSONException {
		for (int i = 0; i<stationlist.length(); i++) {
			JSONObject jb = stationlist.getJSONObject(i);
			if (!TextUtils.isEmpty(jb.optString("plocId"))) {
				DevLocationBean devLocationBean = new DevLocationBean();
				devLocationBean.setId(jb.optString("id"));
				devLocationBean.setLocId(jb.optString("locId"));
				devLocationBean.setDataFrom(jb.optInt("dataFrom"));
				devLocationBean.setName(jb.optString("name"));
				devLocationBean.setStationCode(jb.optString("stationCode"));
				devLocationBean.setPlocId(jb.optString("plocId"));

				if (!TextUtils.isEmpty(devLocationBean.getLocId())) {
					if (parent != null) {
						// Example: with root locId "A", entry X (plocId "A", locId "B") and entry
						// Y (plocId "B"), X is added under the root, and the recursive call then
						// adds Y under X.
						if (parent.getLocId().equals(devLocationBean.getPlocId())) {
							devLocationBean.children = new ArrayList<DevLocationBean>();
							devLocationBean.p = parent;
							parent.children.add(devLocationBean);
						} else {
							continue;
						}
						findChildren(devLocationBean, stationlist);
					}
				} else  {
					//站点有plocId没有locId
					if (parent != null) {
						if (parent.getLocId().equals(devLocationBean.getPlocId())) {
							devLocationBean.p = parent;
							parent.children.add(devLocationBean);
						}else {
							continue;
						}
					}
				}
			}
		}
	}

	public void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.show();
	}

	public void dismissLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.dismiss();
	}

	/**
	 * Copies bean's isChecked to every descendant, depth first, so a node's whole subtree follows
	 * its state.
	 */
	private void checkChildren(DevLocationBean bean) {
		if (bean.children != null) {
			for (int i =0; i< bean.children.size(); i++) {
				DevLocationBean station = bean.children.get(i);
				station.isChecked = bean.isChecked;
				checkChildren(bean.children.get(i));
			}
		}
	}

	public class SimpleItemAdapter
			extends RecyclerView.Adapter<SimpleItemAdapter.ViewHolder> implements View.OnClickListener{

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.simple_item_checked, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final ViewHolder holder, final int position) {
			// pointer is static and is advanced by position2Station during its walk, so it must be
			// reset to 0 before each lookup.
			pointer = 0;
			DevLocationBean station = position2Station(devRootBean, position);
			if (station == null) {
				return;
			}
			// A checked leaf is remembered only if no selection is held yet, while a checked node
			// with children always replaces it.
			if (station.isChecked) {
				holder.checkBox.setChecked(true);
				if (station.children == null) {
					if (bedoreDevBean == null) {
						bedoreDevBean = station;
					}
				} else if (station.children.size() == 0) {
					if (bedoreDevBean == null) {
						bedoreDevBean = station;
					}
				} else {
					bedoreDevBean = station;
				}
			} else {
				holder.checkBox.setChecked(false);
			}
			if (station.children == null || station.children.size() == 0) {
				holder.arrow.setVisibility(View.INVISIBLE);
			} else {
				holder.arrow.setVisibility(View.VISIBLE);
				if (!station.isExpanded) {
					holder.arrow.setImageResource(R.drawable.domain_zd_icon);
				} else {
					holder.arrow.setImageResource(R.drawable.domain_zk_icon);
				}
			}
			if (TextUtils.isEmpty(station.getPlocId())) {
				holder.domainOrstation.setImageResource(R.drawable.domain_station_check);
			} else {
				holder.domainOrstation.setImageResource(R.drawable.domain_check);
			}
			holder.checkBox.setText(station.getName());
			// The indent is 20dp plus 20dp per ancestor. The root gets 20dp, and a node two levels
			// below it walks p twice for 60dp.
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.domainOrstation.getLayoutParams();
			layoutParams.leftMargin = Utils.dp2Px(MyLocationPickerActivity.this, 20);
			DevLocationBean parent = station.p;
			while(parent != null) {
				layoutParams.leftMargin += Utils.dp2Px(MyLocationPickerActivity.this, 20);
				parent = parent.p;
			}
			holder.domainOrstation.setLayoutParams(layoutParams);
			// The bound node is stored as the tag of both the checkbox and the row, so onClick can
			// tell which node was touched.
			holder.checkBox.setOnClickListener(this);
			holder.checkBox.setTag(station);
			holder.itemView.setOnClickListener(this);
			holder.itemView.setTag(station);
		}

		@Override
		public int getItemCount() {
			if (devRootBean != null) {
				return getSize(devRootBean);
			} else {
				return 0;
			}
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			CheckBox checkBox;
			ImageView arrow;
			ImageView domainOrstation;


			public ViewHolder(View itemView) {
				super(itemView);
				arrow = itemView.findViewById(R.id.id_treenode_icon);
				checkBox = itemView.findViewById(R.id.id_treenode_checkbox);
				domainOrstation = itemView.findViewById(R.id.domain_icon);
			}
		}

		@Override
		public void onClick(View view) {
			DevLocationBean station = (DevLocationBean) view.getTag();
			// A checkbox tap toggles the node's check; a tap elsewhere on the row toggles
			// expansion. notifyDataSetChanged then rebinds and recounts all rows.
			if (view instanceof CheckBox) {
				station.isChecked = !station.isChecked;
				// Unchecking a node also unchecks every ancestor up to the root.
				if (!station.isChecked) {
					DevLocationBean parent = station.p;
					while (parent != null) {
						parent.isChecked = false;
						parent = parent.p;
					}
				}
				// When a new node is checked, the earlier selection stays checked only if it is a
				// direct child of the new node, and its subtree follows. The new node is then set
				// back to checked in case it lay inside that subtree.
				if (bedoreDevBean != null && station.isChecked) {
					bedoreDevBean.isChecked = station.getLocId().equals(bedoreDevBean.getPlocId());
					checkChildren(bedoreDevBean);
					station.isChecked = true;
				}
				if (station.isChecked) {
					bedoreDevBean = station;
				} else {
					// Unchecking a direct child of the remembered node also unchecks that node and
					// its subtree; the selection is cleared either way.
					if (station.getPlocId().equals(bedoreDevBean.getLocId())) {
						bedoreDevBean.isChecked = false;
						checkChildren(bedoreDevBean);
					}
					bedoreDevBean = null;
				}
				checkChildren(station);
			} else {
				station.isExpanded = !station.isExpanded;
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Counts the node itself plus, only when it is expanded and has a child list, the rows of each
	 * child. A root expanded with two collapsed children gives 3.
	 */
	private int getSize(DevLocationBean station) {
		if (station.children == null || !station.isExpanded) {
			return 1;
		} else {
			int count = 0;
			for (DevLocationBean child : station.children) {
				count += getSize(child);
			}
			return count + 1;
		}
	}

	/**
	 * Walks the visible tree in the same pre-order as getSize, adding 1 to pointer for each child
	 * visited, and returns the node reached when pointer equals position, or null. Example: for a
	 * root expanded with collapsed children A and B, position 2 reaches A at pointer 1, and A
	 * returns null because it is collapsed; B is then reached at pointer 2 and returned.
	 */
	private static DevLocationBean position2Station(DevLocationBean station, int position) {
		if (position == pointer) {
			return station;
		}
		if (station.children == null || !station.isExpanded) {
			return null;
		} else {
			for (int i = 0; i < station.children.size(); i++) {
				DevLocationBean currentStation = station.children.get(i);
				pointer++;
				DevLocationBean returnValue = position2Station(currentStation, position);
				if (returnValue != null) {
					return returnValue;
				}
			}
			return null;
		}
	}

	/**
	 * Adds every checked node in the subtree to the given list in pre-order and returns that same
	 * list.
	 */
	public static ArrayList<DevLocationBean> collectCheckedLocation(DevLocationBean station,
                                                                    ArrayList<DevLocationBean> devLocationBeans) {
		if (station.isChecked) {
			devLocationBeans.add(station);
		}
		if (station.children != null) {
			for (DevLocationBean child : station.children) {
				collectCheckedLocation(child, devLocationBeans);
			}
		}
		return devLocationBeans;
	}
}
