/*
 * Collects the fields of a new power station from a form and submits them through the presenter.
 * onCreate asks the presenter for domain data, and generatorDomain stores the start domain that
 * the domain picker needs. The create button snapshots the inputs with initData, validates them,
 * then either uploads the chosen picture first (getUploadRes stores the returned picId and then
 * creates) or creates directly. getStationArgs builds the request from the snapshot fields, so it
 * only gives current values after initData has run. Price, album, camera and domain results all
 * come back through onActivityResult and fill priceList, mFilePath and selectedDomainInfo.
 */
package com.galtevel.icleanpower.view.pnlogger;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.pnlogger.CreateStationArgs;
import com.galtevel.icleanpower.bean.pnlogger.DomainInfo;
import com.galtevel.icleanpower.bean.pnlogger.PntDomainInfo;
import com.galtevel.icleanpower.bean.pnlogger.PricetotalBean;
import com.galtevel.icleanpower.logger104.utils.Log;
import com.galtevel.icleanpower.presenter.pnlogger.CreateStationPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.PicUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.LoadingDialog;
import com.galtevel.icleanpower.utils.customview.SelectPicPopupWindow;
import com.galtevel.icleanpower.view.BaseActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateStationActivity extends BaseActivity<CreateStationPresenter> implements ICreateStationView, View.OnClickListener {


    private Button mButton2;
    private TextView mTextView;

    @Override
    protected CreateStationPresenter setPresenter() {
        return new CreateStationPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_station;
    }

    private CreateStationPresenter presenter;
    private EditText etp_name;
    private EditText etp_phone;
    private EditText eto_phone;
    private EditText etp_introduce;
    private EditText et_capacity;
    private EditText et_net_time;
    private TextView et_powerstation_net;

    private Spinner sp_net_type;
    private List<String> net_typelist;
    private Spinner sp_extry_type;
    private List<String> extry_typelist;
    private Spinner sp_powertation_station;
    private List<String> powertation_stationlist;
    private Spinner sp_pnloger_timezone;
    private List<String> timezone_string;
    /**
     * UTC offsets indexed in step with the 25 timezone labels built in initView: position 0 gives
     * 12, position 12 gives 0 and position 24 gives -12.
     */
    private int[] timezone_value = new int[]{12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0, -1, -2, -3, -4, -5, -6, -7, -8, -9, -10, -11, -12};

    private Button bn_new_folder;
    private LoadingDialog loadingDialog;
    private ImageView addPic;
    /**
     * Request code for the price screen; onActivityResult uses it to tell the price result apart
     * from the photo, album and domain results.
     */
    private static final int GET_PRICE = 0x28;

    private String capacity;
    private String stationNa;

    private String timeZone;
    private String net_type;
    private String extry_type;
    private String pt_station;
    private String desp;
    private String owner_phone;
    private String operation_phone;
    private LinearLayout linearLayout;
    List<PricetotalBean> priceList = new ArrayList<>();
    private SelectPicPopupWindow popupWindow;
    private CreateStationArgs args;
    /**
     * Image id sent with the station; it stays "" unless getUploadRes receives a non-empty id from
     * a picture upload.
     */
    private String picId = "";
    private DomainInfo selectedDomainInfo;
    private PntDomainInfo startDomain;
    private final int REQ_CODE_DOMAIN_SELECT = 0x10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses this class's own presenter field, so it relies on initView having assigned that
        // field by the time super.onCreate returns.
        presenter.getDomainInfo();
    }

    List<String> domainIdList;
    private List<String> powerstation_net;
    private String domainId;
    private String[] timezone_string_test;

    @Override
    protected void initView() {
        // Labels for the timezone spinner; the order must match timezone_value, because the
        // selected position indexes both arrays.
        timezone_string_test = new String[25];
        timezone_string_test[0] = getString(R.string.e_12);
        timezone_string_test[1] = getString(R.string.e_11);
        timezone_string_test[2] = getString(R.string.e_10);
        timezone_string_test[3] = getString(R.string.e_9);
        timezone_string_test[4] = getString(R.string.e_8);
        timezone_string_test[5] = getString(R.string.e_7);
        timezone_string_test[6] = getString(R.string.e_6);
        timezone_string_test[7] = getString(R.string.e_5);
        timezone_string_test[8] = getString(R.string.e_4);
        timezone_string_test[9] = getString(R.string.e_3);
        timezone_string_test[10] = getString(R.string.e_2);
        timezone_string_test[11] = getString(R.string.e_1);
        timezone_string_test[12] = getString(R.string.middle_0);
        timezone_string_test[13] = getString(R.string.w_1);
        timezone_string_test[14] = getString(R.string.w_2);
        timezone_string_test[15] = getString(R.string.w_3);
        timezone_string_test[16] = getString(R.string.w_4);
        timezone_string_test[17] = getString(R.string.w_5);
        timezone_string_test[18] = getString(R.string.w_6);
        timezone_string_test[19] = getString(R.string.w_7);
        timezone_string_test[20] = getString(R.string.w_8);
        timezone_string_test[21] = getString(R.string.w_9);
        timezone_string_test[22] = getString(R.string.w_10);
        timezone_string_test[23] = getString(R.string.w_11);
        timezone_string_test[24] = getString(R.string.w_12);


        mButton2 = (Button) findViewById(R.id.pnloger_getprice);
        mButton2.setOnClickListener(this);
        mTextView = (TextView) findViewById(R.id.tv_title);
        mTextView.setText(R.string.create_station_title);
        addPic = (ImageView) findViewById(R.id.station_pic);
        addPic.setOnClickListener(this);

        bn_new_folder = (Button) findViewById(R.id.pnloger_new_folder);
        bn_new_folder.setOnClickListener(this);
        presenter = new CreateStationPresenter();
        presenter.onViewAttached(this);
        etp_name = (EditText) findViewById(R.id.et_pnloger_powerstation_name);

        // Limits the station name to 30 characters and rejects forbidden characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(30),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Returning "" drops the whole inserted chunk if any character in it is
                        // forbidden, so pasting "a,b" inserts nothing; returning null keeps the
                        // input unchanged.
                        for (int i = start; i < end; i++) {
                            if (Character.toString(source.charAt(i)).equals(",")
                                    || Character.toString(source.charAt(i)).equals("<")
                                    || Character.toString(source.charAt(i)).equals(">")
                                    || Character.toString(source.charAt(i)).equals("/")
                                    || Character.toString(source.charAt(i)).equals("&")
                                    || Character.toString(source.charAt(i)).equals("'")
                                    || Character.toString(source.charAt(i)).equals("\"")
                                    || Character.toString(source.charAt(i)).equals("，")) {
                                return "";
                            }
                        }
                        return null;
                    }
                },
        };
        etp_name.setFilters(filters);
        eto_phone = (EditText) findViewById(R.id.pnloger_owner_phone);
        etp_phone = (EditText) findViewById(R.id.pnloger_operation_phone);
        etp_introduce = (EditText) findViewById(R.id.pnloger_powertation_introduce);
        et_capacity = (EditText) findViewById(R.id.pnloger_capacity);
        et_capacity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Keeps the capacity a plain decimal with at most three fractional digits.
        InputFilter[] filters_cap = {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A leading "." typed into an empty field becomes "0.", so the integer part
                // checked in onClick is never empty.
                if (dest.toString().length() == 0 && source.equals(".")) {
                    return "0.";
                }
                // Blocks a second zero after a lone "0", which stops input such as "00".
                if (dest.toString().length() == 1 && dest.toString().equals("0") && source.equals("0")) {
                    return "";
                }
                // Once the text holds a dot, the substring from the dot is measured: for "12.345"
                // it is ".345", of length 4, so any further input is rejected wherever the cursor
                // is.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String mlength = dest.toString().substring(index);
                    if (mlength.length() == 4) {
                        return "";
                    }
                }
                return null;
            }
        }};
        et_capacity.setFilters(filters_cap);
        et_net_time = (EditText) findViewById(R.id.pnloger_net_time);
        // Pre-fills today's date, formatted from the current time.
        et_net_time.setText(Utils.getFormatTimeYYMMDD(System.currentTimeMillis()));
        et_powerstation_net = (TextView) findViewById(R.id.et_pnloger_powerstation_net);
        et_powerstation_net.setOnClickListener(this);

        sp_net_type = (Spinner) findViewById(R.id.pnloger_net_type);
        sp_extry_type = (Spinner) findViewById(R.id.pnloger_extry_type);
        sp_powertation_station = (Spinner) findViewById(R.id.pnloger_powertation_station);
        sp_pnloger_timezone = (Spinner) findViewById(R.id.pnloger_timezone);
        linearLayout = (LinearLayout) findViewById(R.id.pic_contents);
        domainIdList = new ArrayList<>();
        powerstation_net = new ArrayList<>();
        net_typelist = new ArrayList<>();
        // The displayed text, not the position, is turned into a type code in getStationArgs, so
        // each entry here needs a matching branch there.
        net_typelist.add(getString(R.string.distributed));//分布式
        net_typelist.add(getString(R.string.ground));//集中式
        net_typelist.add(getString(R.string.household_string));//户用式
        net_typelist.add(getString(R.string.industry_and_commerce));//工商业
        net_typelist.add(getString(R.string.poverty));//扶贫
        net_typelist.add(getString(R.string.other_station));//其他
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, net_typelist);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_net_type.setAdapter(adapter);

        extry_typelist = new ArrayList<>();
        extry_typelist.add(getString(R.string.poverty_station));
        extry_typelist.add(getString(R.string.nonpoverty_station));
        ArrayAdapter<String> adapter_ = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, extry_typelist);
        adapter_.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_extry_type.setAdapter(adapter_);

        powertation_stationlist = new ArrayList<>();
        powertation_stationlist.add(getString(R.string.planning));
        powertation_stationlist.add(getString(R.string.bulding));
        powertation_stationlist.add(getString(R.string.grid));
        ArrayAdapter<String> adapter_s = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, powertation_stationlist);
        adapter_s.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp_powertation_station.setAdapter(adapter_s);
        timezone_string = new ArrayList<>();
        for (int i = 0; i < timezone_string_test.length; i++) {
            timezone_string.add(timezone_string_test[i]);
        }


        ArrayAdapter<String> timezone_string_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, timezone_string);
        timezone_string_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp_pnloger_timezone.setAdapter(timezone_string_adapter);
        // Position 4 selects the offset 8 from timezone_value.
        sp_pnloger_timezone.setSelection(4);
        Log.d("timeZone   ", "" + timezone_value[sp_pnloger_timezone.getSelectedItemPosition()]);

        // The popup's camera and album buttons are handled by the bt_pop_camera and bt_pop_album
        // branches of onClick.
        popupWindow = new SelectPicPopupWindow(this, this);
    }


    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.et_pnloger_powerstation_net://所属域
                // startDomain is only set by generatorDomain, so the picker stays closed until the
                // presenter has returned domain data.
                if (null == startDomain) {
                    ToastUtil.showMessage(getString(R.string.not_get_domain_info));//未获取到域信息,请稍后重试
                    return;
                }
                intent = new Intent(this, DomainSelectActivity.class);
                intent.putExtra("startDomain", startDomain);
                startActivityForResult(intent, REQ_CODE_DOMAIN_SELECT);
                break;
            case R.id.station_pic:
                popupWindow.showAtLocation((View) findViewById(R.id.bottom_item), Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.pnloger_getprice://价格设置
                intent = new Intent(this, PriceSettingActivity.class);
                // domainId is only assigned in the create branch, so before the first create
                // attempt this extra is null.
                intent.putExtra("domainId", domainId);
                startActivityForResult(intent, GET_PRICE);
                break;
            //新建电站
            case R.id.pnloger_new_folder:
                // Snapshots all inputs before validation and before the presenter later reads them
                // through getStationArgs.
                initData();
                if (null == selectedDomainInfo) {
                    ToastUtil.showMessage(getString(R.string.select_domain));//请选择所属域
                    return;
                }
                // Must come after initData, which resets domainId to null.
                domainId = selectedDomainInfo.getId();

                // The check ignores case, so "null", "Null" and "NULL" anywhere in the name are
                // all rejected.
                if (stationNa.toUpperCase().contains("NULL")) {
                    ToastUtil.showMessage(getString(R.string.station_name_not_contail_null));//电站名称不能包含NULL
                    return;
                }
                // Only the integer part is limited: "123456789.5" splits into "123456789", which
                // has 9 digits and is rejected, while "12345678.999" passes.
                if (capacity.contains(".")) {
                    String[] cs = capacity.split("\\.");
                    if (cs[0].length() >= 9) {
                        ToastUtil.showMessage(getString(R.string.over_capcity));//您输入的容量过大
                        return;
                    }
                } else {
                    if (capacity.length() >= 9) {
                        ToastUtil.showMessage(getString(R.string.over_capcity));//您输入的容量过大
                        return;
                    }
                }
                // Runs after the length check; an empty capacity has length 0, so it passes that
                // check and is caught here.
                if (TextUtils.isEmpty(stationNa) || TextUtils.isEmpty(capacity) || priceList.size() == 0) {
                    ToastUtil.showMessage(getString(R.string.perfect_start_info));//信息不完善
                    return;
                }
                // With a picture chosen, creation waits until the upload returns an id to
                // getUploadRes; without one, it starts at once and picId stays "".
                if (null != mFilePath) {
                    presenter.uploadStationFile(mFilePath);
                } else {
                    presenter.createStation();
                }
                break;
            case R.id.bt_pop_camera:
                popupWindow.dismiss();
                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // getFile records the target in mPhotoPath, which the photo result relies on
                // since the camera returns no path. If the folder cannot be made the file sits in
                // no directory.
                File photoFile = getFile();
                //存入本地
                Uri imageUri = Uri.fromFile(photoFile);
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(takePhotoIntent, photoCode);
                break;
            case R.id.bt_pop_album:
                popupWindow.dismiss();
                // The album result comes back as a content Uri, which onActivityResult turns into
                // a file path.
                Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(albumIntent, albumCode);
                break;
            default:
                break;
        }
    }

    private final int photoCode = 5001;
    private final int albumCode = 5002;

    private String mFilePath; // 所选择的照片的路径
    private String mPhotoPath;
    /**
     * 生成拍照保存的图片文件
     */
    private File getFile() {
        // The timestamp in the name gives each capture its own file.
        String filename = System.currentTimeMillis() + "_defect.jpg";
        File file = getDirFile();
        File imageFile = new File(file, filename);
        mPhotoPath = imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * 获取图片保存文件夹
     */
    private File getDirFile() {
        String pathName;
        // Uses external storage when its state is "mounted", and otherwise the app cache
        // directory.
        if (Environment.getExternalStorageState().equals("mounted")) {
            pathName = Environment.getExternalStorageDirectory().getAbsolutePath();

        } else {
            pathName = getCacheDir().getAbsolutePath();
        }
        // With storage mounted this gives, for example, <external
        // root>/iCleanPower/Picture/Defects.
        pathName = pathName + File.separator + "iCleanPower" + File.separator + "Picture" + File.separator + "Defects";
        android.util.Log.i("create file is", pathName);
        File file = new File(pathName);

        // A failed mkdirs makes the method return null instead of a folder.
        if (!file.exists()) {

            boolean mkdirs = file.mkdirs();
            if (!mkdirs) {
                return null;
            }
        }
        return file;
    }

    private void initData() {
        // All values are read as raw text; validation happens afterwards in onClick.
        capacity = et_capacity.getText().toString();
        stationNa = etp_name.getText().toString();
        // The selected spinner position indexes timezone_value, so position 4 stores "8".
        timeZone = timezone_value[sp_pnloger_timezone.getSelectedItemPosition()] + "";
        // Cleared on every snapshot so that an id from an earlier attempt is never reused; onClick
        // sets it again after the domain check.
        domainId = null;
        net_type = sp_net_type.getSelectedItem().toString();
        extry_type = sp_extry_type.getSelectedItem().toString();
        pt_station = sp_powertation_station.getSelectedItem().toString();
        desp = etp_introduce.getText().toString();
        owner_phone = eto_phone.getText().toString();
        Log.d("timeZoneqqingqiu   ", timezone_value[sp_pnloger_timezone.getSelectedItemPosition()] + "");
        operation_phone = etp_phone.getText().toString();
    }


    Uri uri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, which leaves the earlier price list, picture
        // and domain as they were.
        if (resultCode == RESULT_OK) {
            String[] proj;
            Cursor actualimagecursor;
            if (requestCode == GET_PRICE) {
                if (null != data) {
                    Bundle extras = data.getExtras();
                    if (null != extras) {
                        // Replaces the whole price list with the returned one instead of merging
                        // the two.
                        priceList = extras.getParcelableArrayList("price");
                        if (priceList != null && priceList.size() > 0) {
                            Log.d("price    ", new Gson().toJson(priceList.get(0)));
                        }
                    }
                }
            } else if (requestCode == albumCode) {
                if (null != data) {
                    uri = data.getData();
                    // Queries the MediaStore DATA column to turn the picked content Uri into a
                    // file path for upload and thumbnailing.
                    proj = new String[]{MediaStore.Images.Media.DATA};
                    actualimagecursor = getContentResolver().query(uri, proj, null, null, null);
                    if (actualimagecursor != null) {
                        int actual_image_column_index = actualimagecursor.getColumnIndex(proj[0]);
                        if (actualimagecursor.moveToFirst() && actual_image_column_index >= 0) {
                            mFilePath = actualimagecursor.getString(actual_image_column_index);
                        }
                        actualimagecursor.close();
                    }
                    // mFilePath keeps any earlier value if the cursor was null or held no path.
                    setStationPic(mFilePath);
                }
            } else if (requestCode == photoCode) {
                // The camera result carries no path, so the file named in getFile is used.
                mFilePath = mPhotoPath;
                setStationPic(mFilePath);
            } else if (requestCode == REQ_CODE_DOMAIN_SELECT) {
                // Reads the DomainInfo chosen in DomainSelectActivity; its id becomes domainId at
                // create time, and its name is shown in the field.
                Serializable serializableExtra = data.getSerializableExtra("selectedDomainInfo");
                if (null != serializableExtra) {
                    selectedDomainInfo = (DomainInfo) serializableExtra;
                    et_powerstation_net.setText(selectedDomainInfo.getName());
                }
            }
        }
    }

    private void setStationPic(String path) {
        if (!TextUtils.isEmpty(path)) {
            // The thumbnail is decoded at 60 dp square in pixels; an empty or null path leaves the
            // current image unchanged.
            int px = Utils.dp2Px(this, 60);
            Bitmap scaledBitmap = PicUtils.getImageThumbnail(path, px, px);
            addPic.setImageBitmap(scaledBitmap);
        }
    }

    @Override
    public CreateStationArgs getStationArgs() {
        // Builds a new argument object on every call from the fields snapshot by initData.
        args = new CreateStationArgs();
        CreateStationArgs.StationBean station = args.new StationBean();
        station.setIntroduction(desp);
        station.setStationName(stationNa);
        station.setCapacity(capacity);
        station.setPhone(operation_phone);
        station.setContact(owner_phone);
        station.setImage(picId);
        // Coordinates come from LocalData, not from anything on this form.
        station.setLatitude(LocalData.getInstance().getLat());
        station.setLongtitude(LocalData.getInstance().getLon());
        station.setDomainId(domainId);

        // Maps the displayed network type to its code: ground gives "1", distributed "2",
        // household "3", poverty "4" and other "5", and anything else, which is only industry and
        // commerce, gives "6".
        if (net_type.equals(getString(R.string.ground))) {
            station.setCombinedType("1");
        } else if (net_type.equals(getString(R.string.distributed))) {
            station.setCombinedType("2");
        } else if (net_type.equals(getString(R.string.household_string))) {
            station.setCombinedType("3");
        } else if (net_type.equals(getString(R.string.poverty))) {
            station.setCombinedType("4");
        } else if (net_type.equals(getString(R.string.other_station))) {
            station.setCombinedType("5");
        } else {
            station.setCombinedType("6");
        }
        station.setTimeZone(timeZone);
        station.setGridTime(System.currentTimeMillis() + "");
        // The poverty-station entry gives aid type "0", and the only other entry gives "1".
        if (extry_type.equals(getString(R.string.poverty_station))) {
            station.setAidType("0");
        } else {
            station.setAidType("1");
        }
        // Planning gives status "1", building "2", and the only other entry, grid, gives "3".
        if (pt_station.equals(getString(R.string.planning))) {
            station.setStationStatus("1");
        } else if (pt_station.equals(getString(R.string.bulding))) {
            station.setStationStatus("2");//在建
        } else {
            station.setStationStatus("3");//并网
        }
        args.setStation(station);
        args.setPricetotal(priceList);
        // Camera and ESN lists are always sent empty from this screen.
        args.setCameraInfoList(new ArrayList<>());
        args.setEsnlist(new ArrayList<>());
        return args;
    }

    @Override
    public void generatorDomain(int type, PntDomainInfo startDomain) {
        String dimainInfo = startDomain.dimainInfo();
        Log.d("域Id   ", dimainInfo);
        // The string alternates id and name, so "a,A,b,B" adds a and b to domainIdList and A and B
        // to powerstation_net; both lists grow on every call and are never cleared.
        String[] split = dimainInfo.split(",");
        for (int i = 0; i < split.length; i++) {
            if (i % 2 == 1) {
                powerstation_net.add(split[i]);
            } else {
                domainIdList.add(split[i]);
                Log.d("id   ", split[i] + "");
            }
        }
        // Storing this enables the domain picker in onClick.
        this.startDomain = startDomain;
    }

    @Override
    public void success() {
        ToastUtil.showMessage(getString(R.string.create_success_));// "创建成功"
        finish();//页面返回
    }

    @Override
    public void fail() {
        ToastUtil.showMessage(getString(R.string.create_fail_));//"创建失败"
    }

    @Override
    public void getUploadRes(String picId) {
        // An empty id stops creation and only shows a toast; a non-empty id is kept for
        // getStationArgs before createStation runs.
        if (!TextUtils.isEmpty(picId)) {
            this.picId = picId;
            presenter.createStation();
        } else {
            ToastUtil.showMessage(getString(R.string.image_upload_fail_));//图片上传失败
        }
    }

    @Override
    public void showDialog() {
        // Built lazily on first use and reused afterwards; the isShowing check keeps repeated
        // calls from showing it twice.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        // Safe to call before showDialog, because a dialog that was never built is skipped.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 获取域失败
     */
    @Override
    public void failId() {
        ToastUtil.showMessage(getString(R.string.get_domain_id_fail));
    }
}
