/*
 * Lets the user pick downstream devices of a logger and set their PV values, then stores the
 * result in the local PntConnectDao under an "ip::loginName" owner string. initView reads every
 * device from the intent bundle, sends their names to the presenter and asks it for the server's
 * device records. getSecondName receives those records and, only when every device has one,
 * filters the list and loads saved PV values into maps. The checked rows, kept in selectedPoss,
 * drive either a local PV dialog or a group-string screen. "complete" then writes the logger row,
 * the device rows and the PV strings.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.pnlogger.PntGetSecondName;
import com.galtevel.icleanpower.bean.pnlogger.SecondName;
import com.galtevel.icleanpower.bean.stationmagagement.SubDev;
import com.galtevel.icleanpower.logger104.bean.SecondLineDevice;
import com.galtevel.icleanpower.logger104.database.PntConnectDao;
import com.galtevel.icleanpower.logger104.database.PntConnectInfoItem;
import com.galtevel.icleanpower.logger104.database.PntDatabase;
import com.galtevel.icleanpower.logger104.service.AutoStationService;
import com.galtevel.icleanpower.presenter.pnlogger.PVPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.customview.DialogUtil;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.stationmanagement.changestationinfo.GroupStringConfigActivityChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PVSettingActivity extends BaseActivity<PVPresenter> implements IPvDataView, View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String TAG = "PVSettingActivity2";
	private TextView tvGoCfg;
	private TextView complete;
	private ListView devs;
	private DevAdapter devAdapter;
	private GridAdapter gridAdapter;
	/**
	 * Every device from the intent bundle; savePvInfo looks up Modbus address and sign-point flag
	 * here.
	 */
	private List<SecondLineDevice> allSecondLineDevices;
	/**
	 * Subset shown in the list; its indexes equal DevAdapter positions and the values in
	 * selectedPoss.
	 */
	private List<SecondLineDevice> cfgSecondLineDevices;
	/**
	 * Type id of the first checked device, read by showPvSettingDialog to pick num.
	 */
	private long devTypeId;
	/**
	 * Maximum PV rows in the dialog; keeps its last value when devTypeId matches none of the known
	 * types.
	 */
	private int num;
	private int index = -1;
	/**
	 * ESN to PV values; filled from the database in initMaps and by the dialog's sure button,
	 * pruned in handleMaps, then cached and written.
	 */
	private Map<String, List<String>> maps = new HashMap<>();
	/**
	 * Holder of the open PV dialog, kept so success() can dismiss it.
	 */
	private DialogViewHolder curDialogViewHolder;
	private View mPvSettingDialogLayout;
	/**
	 * Adapter positions of checked rows in checking order, kept by DevAdapter.onCheckedChanged.
	 */
	private List<Integer> selectedPoss = new ArrayList<>();
	private PntConnectDao dao;
	private LoadingDialog loadingDialog;
	/**
	 * ESN to server record; the group-string branch of onClick builds its SubDev list from these
	 * records.
	 */
	private Map<String, SecondName> existDeviceMap = new HashMap<>();
	/**
	 * Devices with no server record; a single entry keeps the device list empty.
	 */
	private List noExistDeviceList = new ArrayList<SecondLineDevice>();
	private SharedPreferences sp;
	boolean isPnloggerB;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_pvsetting;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		PnlCache.clearPvInfo();
		PnlCache.clearPvName();
		tvGoCfg = (TextView) findViewById(R.id.tv_go_config);
		complete = (TextView) findViewById(R.id.complete);
		devs = (ListView) findViewById(R.id.devs);
		devAdapter = new DevAdapter();
		devs.setAdapter(devAdapter);
		devs.setOnItemClickListener(this);
		tvGoCfg.setOnClickListener(this);
		complete.setOnClickListener(this);
		tv_title.setText(R.string.set_pv_info_title);
		Intent intent = getIntent();
		// Devices arrive in bundle "b" under "allSecondLineDevices"; getAllPvNames then passes
		// their names to the presenter before the second-name request below.
		Bundle b = intent.getBundleExtra("b");
		dao = PntConnectDao.getInstance();
		if (b != null) {
			allSecondLineDevices = (List<SecondLineDevice>) b.getSerializable("allSecondLineDevices");
			getAllPvNames(allSecondLineDevices);
			Log.e(TAG, "initView: size" + allSecondLineDevices.size());
		}
		sp = getSharedPreferences("count", 0);
		isPnloggerB = LocalData.getInstance().isPnloggerB();
		// The answer arrives in getSecondName, which fills the list; until then the list is empty.
		presenter.getSecondName(LocalData.getInstance().getEsn());
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Flipping the box fires DevAdapter.onCheckedChanged, so a tap anywhere on the row updates
		// selectedPoss.
		CheckBox cb = view.findViewById(R.id.cb);
		cb.setChecked(!cb.isChecked());
	}
	
	/**
	 * 获取pv数据
	 *
	 * @param gvMap
	 */
	
	private List<String> getConfigData(final GridView gvMap) {
		View v;
		List<String> list = new ArrayList<>();
		if (gvMap == null) {
			return list;
		}
		// Visible rows are read from their fields; rows scrolled out of view come from the
		// adapter data. Each value keeps its PV position; only trailing blanks are dropped.
		int count = gvMap.getAdapter() == null ? 0 : gvMap.getAdapter().getCount();
		// getChildAt takes an index among visible children, so subtracting the first visible
		// position maps adapter position i to its child; e.g. first=3 and i=5 read child 2, and
		// positions with no child return null.
		int first = gvMap.getFirstVisiblePosition();
		for (int i = 0; i < count; i++) {
			v = gvMap.getChildAt(i - first);
			String pvValue;
			if (v != null) {
				EditText evv = v.findViewById(R.id.pv_value);
				pvValue = evv.getText().toString();
			} else {
				Object item = gvMap.getAdapter().getItem(i);
				// The grid is seeded with nulls, which become "".
				pvValue = item == null ? "" : item.toString();
			}
			// Blanks stay in place, e.g. PV1="a", PV2="", PV3="c" yields ["a","","c"].
			list.add(pvValue);
		}
		// Trailing blanks are trimmed, e.g. ["a","",""] becomes ["a"]; an all-blank grid gives an
		// empty list, which handleMaps later drops.
		while (!list.isEmpty() && list.get(list.size() - 1).isEmpty()) {
			list.remove(list.size() - 1);
		}
		return list;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void setPvData(List<String> list) {
	}
	
	@Override
	public void toastMsg(String msg) {
		ToastUtil.showMessage(msg);
	}
	
	@Override
	public void success() {
		// Called after presenter.setPvData succeeds; clearing the holder makes a repeated call do
		// nothing.
		if (curDialogViewHolder != null) {
			curDialogViewHolder.dialog.dismiss();
			curDialogViewHolder = null;
		}
	}
	
	@Override
	public void fail() {
		ToastUtil.showMessage(R.string.pv_cfg_fail);
	}
	
	@Override
	protected PVPresenter setPresenter() {
		return new PVPresenter();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.complete:
				// Devices with empty lists are removed before caching, so no empty PV string is
				// written for them.
				handleMaps();
				PnlCache.putPvInfo(maps);
				DialogUtil.showChooseDialog(this, "", getString(R.string.sure_pnlogger_connect_station), getString(R.string.sure), getString(R.string.cancel),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// savePvInfo deletes and re-inserts the logger and device rows;
								// updatePvInfo then hands each cached PV list to the DAO under the
								// same owner string.
								savePvInfo();
								updatePvInfo();
								// The service is stopped before StationListActivity opens.
								Intent stopIntent = new Intent(PVSettingActivity.this, AutoStationService.class);
								stopService(stopIntent);
								startActivity();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// This listener saves and updates the same way but neither stops
								// the service nor leaves this screen.
								savePvInfo();
								updatePvInfo();
							}
						});
				Log.d(TAG, "complete: " + maps);
				break;
			case R.id.tv_go_config:
				if (devAdapter == null || devAdapter.getCount() == 0) {
					ToastUtil.showMessage("无可配置设备");
					return;
				}
				if (selectedPoss.isEmpty()) {
					ToastUtil.showMessage(R.string.please_select_device);
				} else {
					// Collects the type id of each checked device in list order.
					List<Long> devTypeIds = new ArrayList<Long>();
					for (int i = 0; i < cfgSecondLineDevices.size(); i++) {
						if (selectedPoss.contains(i)) {
							long secondTypeId = PntDatabase.getInstance().getDevTypeIdbyId(cfgSecondLineDevices.get(i).getSignPointFlag());
							Log.e("PVSettingActivity2", "onClick: " + secondTypeId + "===" + i);
							devTypeIds.add(secondTypeId);
						}
					}
					
					// Each type is compared with the next one, so any change rejects the
					// selection; e.g. types [1,1,15] stop at i=1.
					for (int i = 0; i < devTypeIds.size(); i++) {
						if (i < (devTypeIds.size() - 1)) {
							if (devTypeIds.get(i) != devTypeIds.get(i + 1)) {
								Toast.makeText(this, R.string.select_the_same_type, Toast.LENGTH_SHORT).show();
								return;
							}
						}
						
					}
					// selectedPoss.get(0) is the first box checked; after the check above all
					// checked devices share this type.
					devTypeId = PntDatabase.getInstance().getDevTypeIdbyId(cfgSecondLineDevices.get(selectedPoss.get(0)).getSignPointFlag());
					devAdapter.notifyDataSetChanged();
					// The flag picks between the local PV dialog and the group-string screen.
					final boolean onlyCreateStation = LocalData.getInstance().isOnlyCreateStation();
					if (onlyCreateStation) {
						showPvSettingDialog(this, getWindowManager());
					} else {
						Intent intent = new Intent(this, GroupStringConfigActivityChange.class);
						int size = selectedPoss.size();
						String[] esnList = new String[size];
						List<SubDev> devList = new ArrayList<>();
						for (int i = 0; i < size; i++) {
							// The list is only filled when every device had a server record, so
							// each checked ESN has an entry in existDeviceMap.
							String esn = ((SecondLineDevice) devAdapter.getItem(selectedPoss.get(i))).getDeviceESN();
							SecondName secondName = existDeviceMap.get(esn);
							// esnList holds the server device ids, in the same order as devList.
							esnList[i] = secondName.getDevId();
							SubDev subDev = new SubDev();
							subDev.setStationCode(secondName.getStationCode());
							// Long.valueOf and Integer.valueOf parse the record's string ids and
							// throw NumberFormatException on non-numeric text.
							subDev.setId(Long.valueOf(secondName.getDevId()));
							subDev.setAreaId(secondName.getTwoLevelDomain());
							subDev.setBusiCode(secondName.getBusiCode());
							subDev.setEsnCode(secondName.getDevEsn());
							subDev.setDevTypeId(Integer.valueOf(secondName.getDevTypeId()));
							devList.add(subDev);
						}
						intent.putExtra("esnList", esnList);
						intent.putParcelableArrayListExtra("devList", (ArrayList<? extends Parcelable>) devList);
						// Request code 100 is matched in onActivityResult.
						startActivityForResult(intent, 100);
					}
					
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a save result from the group-string screen shows a toast; every other result is
		// ignored.
		if (requestCode == 100 && resultCode == GroupStringConfigActivityChange.RESULT_SAVED) {
			ToastUtil.showMessage(getString(R.string.save_success));
		}
	}
	
	private void startActivity() {
		// Shows the loading dialog, sleeps one second on a worker thread, then dismisses it and
		// opens StationListActivity on the UI thread.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(PVSettingActivity.this);
				}
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				} else {
					super.onPreExecute();
				}
			}
			
			@Override
			protected Void doInBackground(Void... voids) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					Log.e(TAG, "doInBackground: ", e);
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(Void aVoid) {
				if (loadingDialog != null) {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				}
				SysUtils.startActivity(PVSettingActivity.this, StationListActivity.class);
			}
		}.execute();
	}
	
	private void updatePvInfo() {
		// One builder is reused; setLength(0) resets it per device. Values are joined with "|",
		// e.g. ["a","","c"] gives "a||c" and a null list gives "".
		StringBuilder builder = new StringBuilder();
		Set<Map.Entry<String, List<String>>> entries = PnlCache.getPvInfos().entrySet();
		for (Map.Entry<String, List<String>> item : entries) {
			builder.setLength(0);
			String esn = item.getKey();
			List<String> values = item.getValue();
			if (values != null) {
				for (int i = 0, size = values.size(); i < size; i++) {
					if (i != size - 1) {
						builder.append(values.get(i) + "|");
					} else {
						builder.append(values.get(i));
					}
				}
			}
			// The owner string is "ip::loginName", the same one every DAO call here uses.
			dao.updatePvInfoByEsn(esn, builder.toString(), LocalData.getInstance().getIp() + "::" + LocalData.getInstance().getLoginName());
		}
	}
	
	/**
	 * 处理数据，
	 * 1，去除value为空
	 */
	private void handleMaps() {
		if (maps != null) {
			// Keys are collected first and removed afterwards, since removing from a HashMap while
			// iterating its entrySet throws ConcurrentModificationException.
			List<String> empties = new ArrayList<>();
			Set<Map.Entry<String, List<String>>> entries = maps.entrySet();
			for (Map.Entry<String, List<String>> item : entries) {
				String esn = item.getKey();
				List<String> values = item.getValue();
				if (values.size() == 0)//数量为0
				{
					empties.add(esn);
				}
			}
			for (String e : empties) {
				maps.remove(e);
			}
		}
	}
	
	/**
	 * 获取PvName
	 *
	 * @param sList
	 */
	private void getPvNames(List<SecondLineDevice> sList) {
		// A null list changes nothing; an empty one shows a message and leaves the adapter empty.
		if (sList != null) {
			if (sList.size() == 0) {
				ToastUtil.showMessage(getString(R.string.no_to_set_pvinfo_dev));
				return;
			}
			// From here adapter positions match cfgSecondLineDevices indexes, which onClick relies
			// on.
			devAdapter.setData(sList);
			SecondLineDevice secondLineDevice = sList.get(0);
			initMaps(sList);
		}
	}
	
	private void getAllPvNames(List<SecondLineDevice> sList) {
		if (sList != null) {
			// Only devices with a non-empty name get an entry, and savePvInfo writes rows just for
			// entries in this map.
			Map<String, String> pvNames = new HashMap<String, String>();
			
			int size = sList.size();
			for (int i = 0; i < size; i++) {
				SecondLineDevice device = sList.get(i);
				String esn = device.getDeviceESN();
				String deviceName = device.getDeviceName();
				if (!TextUtils.isEmpty(deviceName)) {
					pvNames.put(esn, deviceName);
				}
				
				
			}
			String localEsn = LocalData.getInstance().getEsn();
			// A logger ESN without "|" splits into one part and is added under its own name; e.g.
			// "A|B" gives two parts and is skipped.
			String[] localEsnSplit = localEsn.split("\\|");
			if (localEsnSplit.length == 1) {
				pvNames.put(localEsn, LocalData.getInstance().getDvName());
			}
			PnlCache.setPvNames(pvNames);
			presenter.reqSetDevNames(PnlCache.getPvNames());
			Log.i(TAG, "------设置业务名称" + pvNames.toString());
		}
	}
	
	/**
	 * 从数据库读取各设备已保存的pv配置
	 *
	 * @param sList
	 */
	private void initMaps(List<SecondLineDevice> sList) {
		maps.clear();//每次重置
		if (sList != null) {
			for (SecondLineDevice item : sList) {
				String esn = item.getDeviceESN();
				String query = dao.queryPvInfo(esn, LocalData.getInstance().getIp() + "::" + LocalData.getInstance().getLoginName());
				// Splitting reverses updatePvInfo's join, e.g. "a||c" gives ["a","","c"];
				// String.split drops trailing empties, so "a|b|" gives ["a","b"]. A missing value
				// adds no entry and the dialog starts blank.
				if (!TextUtils.isEmpty(query)) {
					String[] split = query.split("\\|");
					List<String> list = new ArrayList<>();
					if (split.length != 0) {
						for (String s : split) {
							list.add(s);
						}
					}
					maps.put(esn, list);
				}
			}
		}
	}
	
	/**
	 * 保存数采及下挂设备信息到数据库
	 */
	private void savePvInfo() {
		// ESNs already stored for this owner, queried once before any delete or insert below.
		ArrayList<String> esns = dao.queryEsns(LocalData.getInstance().getIp() + "::" + LocalData.getInstance().getLoginName());
		String pntAddr = LocalData.getInstance().getPntAddr();
		String localEsn = LocalData.getInstance().getEsn();
		String dvName = LocalData.getInstance().getDvName();
		// An existing logger row is deleted first so the insert replaces it.
		if (esns.contains(localEsn)) {
			dao.deleteDeviceInfoByEsn(localEsn, LocalData.getInstance().getIp() + "::" + LocalData.getInstance().getLoginName());
		}
		PntConnectInfoItem pntItem = new PntConnectInfoItem(dvName, localEsn, 0, System.currentTimeMillis(),
				TextUtils.isEmpty(pntAddr) ? "" : pntAddr,
				LocalData.getInstance().getIp() + "::" + LocalData.getInstance().getLoginName());
		dao.insert(pntItem);
		Map pvNames = PnlCache.getPvNames();
		Log.i(TAG, "------取出业务名称，存库" + pvNames.toString());
		// Each named device gets a row whose parent is the logger ESN.
		for (Map.Entry entry : (Set<Map.Entry>) pvNames.entrySet()) {
			String esn = (String) entry.getKey();
			String devName = (String) pvNames.get(esn);
			String parentEsn = LocalData.getInstance().getEsn();
			String signPointFlag = null;
			int modbusAddr = 0;
			// The last device with a matching ESN wins; without a match the row gets Modbus
			// address 0 and a null sign-point flag.
			for (int i = 0; i < allSecondLineDevices.size(); i++) {
				SecondLineDevice device = allSecondLineDevices.get(i);
				if (esn.equals(device.getDeviceESN())) {
					modbusAddr = device.getModbusAddr();
					signPointFlag = "" + device.getSignPointFlag();
				}
			}
			if (esns.contains(esn)) {
				dao.deleteDeviceInfoByEsn(esn, LocalData.getInstance().getIp() + "::" + LocalData.getInstance().getLoginName());
			}
			PntConnectInfoItem devItem = new PntConnectInfoItem(devName, esn, System.currentTimeMillis(), modbusAddr, signPointFlag, parentEsn,
					LocalData.getInstance().getIp() + "::" + LocalData.getInstance().getLoginName());
			dao.insert(devItem);
		}
	}
	
	/**
	 * Views of one PV dialog together with the dialog itself.
	 */
	class DialogViewHolder {
		Button sure;
		Button cancel;
		Button btUpdate;
		Button btConfig;
		GridView pvContainer;
		EditText etCount;
		Dialog dialog;
	}
	
	/**
	 * PV设置弹窗
	 *
	 * @param mContext
	 * @param manager
	 */
	public void showPvSettingDialog(final Context mContext, WindowManager manager) {
		mPvSettingDialogLayout = LayoutInflater.from(mContext).inflate(R.layout.pnlogger_pvsetting_dialog, null);
		final DialogViewHolder holder = new DialogViewHolder();
		// Stored so success() can close this dialog when the upload succeeds.
		curDialogViewHolder = holder;
		holder.sure = mPvSettingDialogLayout.findViewById(R.id.btn_sure);
		holder.cancel = mPvSettingDialogLayout.findViewById(R.id.btn_cancel);
		holder.pvContainer = mPvSettingDialogLayout.findViewById(R.id.pv_container);
		holder.etCount = mPvSettingDialogLayout.findViewById(R.id.et_count);
		holder.btUpdate = mPvSettingDialogLayout.findViewById(R.id.bt_update);
		holder.btConfig = mPvSettingDialogLayout.findViewById(R.id.bt_config);//进入配置
		gridAdapter = new GridAdapter();
		holder.pvContainer.setAdapter(gridAdapter);
		List<String> dataset = new ArrayList<>();
		//按设备类型确定最大pv数
		if (devTypeId == 1L) {
			num = 14;
		} else if (devTypeId == 15L) {
			num = 20;
		} else if (devTypeId == 38L) {
			num = 8;
		}
		// If devTypeId is none of the three, num keeps its previous value, which is 0 before any
		// is set.
		for (int i = 0; i < num; i++) {
			dataset.add(null);
		}
		gridAdapter.setData(dataset);
		holder.btUpdate.setOnClickListener(new View.OnClickListener() {
			/*点击更新按钮时，按输入的pv数量更新gridview；
				1，没填，提示，
				2，超出最大数量，提示*/
			@Override
			public void onClick(View v) {
				String s = holder.etCount.getText().toString();
				if (TextUtils.isEmpty(s)) {
					Toast.makeText(mContext, R.string.input_pv_count, Toast.LENGTH_SHORT).show();
					return;
				}
				// Input longer than two characters is rejected before parsing, since each maximum
				// set above is at most 20.
				if (s.length() > 2) {
					ToastUtil.showToastMsg(PVSettingActivity.this, "请输入1-" + num + "之间的整数");
					return;
				}
				int i = Integer.parseInt(s);
				if (i > num) {
					Toast.makeText(mContext, getString(R.string.pvCount_not_outOf) + num + getString(R.string.per), Toast.LENGTH_SHORT).show();
					return;
				}
				// setCount limits the rows shown without touching data; e.g. num=14 and input 6
				// show PV1 to PV6, while 0 falls back to the full data size.
				gridAdapter.setCount(i);
				gridAdapter.notifyDataSetChanged();
			}
		});
		holder.btConfig.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Taking focus here removes it from the grid's fields, so the first field's focus
				// listener runs before the grid redraws; returning false leaves the touch
				// unconsumed.
				v.setFocusable(true);
				v.setFocusableInTouchMode(true);
				v.requestFocus();
				gridAdapter.notifyDataSetChanged();
				return false;
			}
		});
		holder.sure.setOnClickListener(new View.OnClickListener() {//配置ok了，把pv配置上传；
			@Override
			public void onClick(View v) {
				List<String> selectedEsns = new ArrayList<String>();
				// The same list object is stored for every checked ESN and sent with all of them;
				// the dialog closes only through success().
				List<String> data = getConfigData(holder.pvContainer);
				for (int selected : selectedPoss) {
					String key = ((SecondLineDevice) devAdapter.getItem(selected)).getDeviceESN();
					selectedEsns.add(key);
					
					maps.put(key, data);
				}
				presenter.setPvData(selectedEsns, data);
			}
		});
		holder.cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.dialog.dismiss();
			}
		});
		// The dialog is built after the listeners; its width is set to the display width after the
		// content view.
		holder.dialog = new Dialog(mContext);
		holder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		holder.dialog.setContentView(mPvSettingDialogLayout, layoutParams);
		holder.dialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = holder.dialog.getWindow();
		Display d = manager.getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = d.getWidth();
		dialogWindow.setAttributes(p);
		holder.dialog.show();
		//设置数据
		if (selectedPoss.size() == 1) {
			// Stored values are padded with nulls up to num, e.g. ["a","b"] with num 8 gives two
			// values and six nulls; a longer stored list is kept whole.
			String key = ((SecondLineDevice) devAdapter.getItem(selectedPoss.get(0))).getDeviceESN();
			List<String> value = maps.get(key);
			List<String> ds = new ArrayList<>();
			if (value != null) {
				ds.addAll(value);
			}
			int start = 0;
			if (value != null) {
				start = value.size();
			}
			for (int i = start; i < num; i++) {
				ds.add(null);
			}
			gridAdapter.setData(ds);
		} else {
			// With several devices checked, every row starts blank.
			List<String> ds = new ArrayList<>();
			for (int i = 0; i < num; i++) {
				ds.add(null);
			}
			gridAdapter.setData(ds);
		}
	}
	
	@Override
	public void showDialog() {
		// The dialog is created lazily and shared with the task in startActivity.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(PVSettingActivity.this);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}
	
	@Override
	public void dismissDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	@Override
	public void getSecondName(PntGetSecondName response) {
		// Each device is matched to a server record by a linear search on ESN; matches go to
		// existDeviceMap, the rest to noExistDeviceList.
		List<SecondName> secondNames = response.getSecondDeviceList();
		existDeviceMap.clear();
		noExistDeviceList.clear();
		
		for (SecondLineDevice secondLineDevice : allSecondLineDevices) {
			boolean existDevice = false;
			SecondName existSecondName = null;
			for (SecondName secondName : secondNames) {
				if (secondName.getDevEsn().equals(secondLineDevice.getDeviceESN())) {
					existDevice = true;
					existSecondName = secondName;
					break;
				}
			}
			if (existDevice) {
				existDeviceMap.put(secondLineDevice.getDeviceESN(), existSecondName);
			} else {
				noExistDeviceList.add(secondLineDevice);
			}
		}
		
		// Only when every device has a record is the list filtered and shown; otherwise it stays
		// empty and a message is shown.
		if (noExistDeviceList.isEmpty()) {
			cfgSecondLineDevices = filterPvCfgSecondLineDevices(allSecondLineDevices);
			getPvNames(cfgSecondLineDevices);
		} else {
			ToastUtil.showMessage(getString(R.string.should_open_station_again));
		}
	}
	
	/**
	 * 过滤得到可配置组串数据
	 */
	private List<SecondLineDevice> filterPvCfgSecondLineDevices(List<SecondLineDevice> allSecondLineDevices) {
		// Keeps devices whose type id is 1, 15 or 38, the same ids the dialog and DevAdapter
		// handle, in their original order.
		List<SecondLineDevice> cfgSecondLineDevices = new ArrayList<>();
		if (allSecondLineDevices != null) {
			for (SecondLineDevice secondLineDevice : allSecondLineDevices) {
				long secondTypeId = PntDatabase.getInstance().getDevTypeIdbyId(secondLineDevice.getSignPointFlag());
				if (secondTypeId == 1L ||
						secondTypeId == 15L ||
						secondTypeId == 38L) {
					cfgSecondLineDevices.add(secondLineDevice);
				}
			}
		}
		return cfgSecondLineDevices;
	}
	
	/**
	 * Rows of the PV grid; a non-zero count overrides the data size.
	 */
	private class GridAdapter extends BaseAdapter {
		List<String> data;
		int count;
		
		public GridAdapter() {
		}
		
		public void setCount(int count) {
			this.count = count;
		}
		
		/**
		 * The items are copied into the adapter's own list, so later changes to the caller's list
		 * do not reach it.
		 */
		public void setData(List<String> data) {
			if (data == null) {
				this.data = null;
				notifyDataSetChanged();
				return;
			}
			if (this.data == null) {
				this.data = new ArrayList<>();
			}
			this.data.clear();
			this.data.addAll(data);
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// E.g. count 0 with 14 items gives 14, and count 6 gives 6. Rows read
			// data.get(position), so count must not exceed data size; btUpdate keeps it at most
			// num and data always holds at least num items.
			return count == 0 ? (data == null ? 0 : data.size()) : count;
		}
		
		@Override
		public Object getItem(int position) {
			return data.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view = convertView;
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(PVSettingActivity.this).inflate(R.layout.pnt_pv_item, null, false);
				holder.name = view.findViewById(R.id.pv_name);
				holder.value =  view.findViewById(R.id.pv_value);
				view.setTag(holder);
				if (position == 0)//只添加第一个
				{
					// When the first field loses focus, its trimmed text is copied into every slot
					// of data; e.g. 14 slots and "x" in PV1 give fourteen "x".
					holder.value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (!hasFocus && position == 0) {
								List<String> tempDatas = new ArrayList<>();
								for (int i = 0; i < data.size(); i++) {
									tempDatas.add(((TextView) v).getText().toString().trim());
								}
								data.clear();
								data.addAll(tempDatas);
							}
						}
					});
				}
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Each row rebinds from data, so text shown in a reused row is replaced by the stored
			// value.
			String value = data.get(position);
			holder.name.setText("PV" + (position + 1));
			holder.value.setText(value);
			return view;
		}
		
		private class ViewHolder {
			public TextView name;
			public EditText value;
		}
	}
	
	private class DevAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
		List<SecondLineDevice> data;
		
		public void setData(List<SecondLineDevice> data) {
			if (data == null) {
				this.data = null;
				notifyDataSetChanged();
				return;
			}
			if (this.data == null) {
				this.data = new ArrayList<>();
			}
			this.data.clear();
			this.data.addAll(data);
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}
		
		@Override
		public Object getItem(int position) {
			return data.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view = convertView;
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(PVSettingActivity.this).inflate(R.layout.pnt_dev_item_name, null, false);
				holder.name = view.findViewById(R.id.dev_name);
				holder.type = view.findViewById(R.id.dev_type);
				holder.cb = view.findViewById(R.id.cb);
				// One listener serves every checkbox; the row position travels in the box's tag.
				holder.cb.setOnCheckedChangeListener(this);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			SecondLineDevice device = data.get(position);
			String name = device.getDeviceName();
			name = TextUtils.isEmpty(name) ? device.getDeviceESN() : name;
			holder.name.setText(name);
			// The type label follows the same three type ids used in filterPvCfgSecondLineDevices.
			long secondTypeId = PntDatabase.getInstance().getDevTypeIdbyId(device.getSignPointFlag());
			String secondTypeName = "";
			if (secondTypeId == 1L) {
				secondTypeName = getString(R.string.zuchuan_inverter);
			} else if (secondTypeId == 15L) {
				secondTypeName = getString(R.string.dcjs_str);
			} else if (secondTypeId == 38L) {
				secondTypeName = getString(R.string.household_inverter_str);
			}
			holder.type.setText(secondTypeName);
			// The tag is set before setChecked, so the listener fired by setChecked reads this
			// row's position; since the state mirrors selectedPoss, that call changes nothing.
			holder.cb.setTag(position);
			boolean contains = selectedPoss.contains(position);
			holder.cb.setChecked(contains);
			return view;
		}
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// position is an Integer, so remove(Object) drops the value, not an index; e.g.
			// remove(Integer 3) removes the entry 3 wherever it sits.
			Integer position = (Integer) buttonView.getTag();
			if (isChecked) {
				if (!selectedPoss.contains(position)) {
					selectedPoss.add(position);
				}
			} else {
				if (selectedPoss.contains(position)) {
					selectedPoss.remove(position);
				}
			}
		}
		
		private class ViewHolder {
			TextView name;
			TextView type;
			CheckBox cb;
		}
	}
}
