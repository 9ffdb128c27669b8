/*
 * Lets the user view a station's photo and replace it with one taken by the camera or picked from
 * the gallery, then uploads it and writes the new image id back into the station record. On start
 * it reads the photo URI and station code from the intent extras, shows the photo fitted to the
 * view's aspect ratio, and asks the create-station presenter for the station's list entry, which
 * getData caches in stationInformation. A picked or captured file is shrunk on a background task
 * that also starts the upload. uploadResult then builds an "OTHERS" update from the cached record
 * plus the returned image id and passes it to the change-station presenter. Dragging the photo
 * area moves the image by half the finger distance and returns it on release.
 */
package com.galtevel.icleanpower.view.homepage.station;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.gson.Gson;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.station.ChangeStationInfo;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationResultBean;
import com.galtevel.icleanpower.bean.stationmagagement.ChangeStationResultInfo;
import com.galtevel.icleanpower.bean.stationmagagement.StationManagementListInfo;
import com.galtevel.icleanpower.bean.stationmagagement.UpdateStationOtherInfoReq;
import com.galtevel.icleanpower.presenter.stationmanagement.ChangeStationPresenter;
import com.galtevel.icleanpower.presenter.stationmanagement.CreateStationPresenter;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.PicUtils;
import com.galtevel.icleanpower.utils.customview.PersonPagePopupWindow;
import com.galtevel.icleanpower.view.stationmanagement.ICreateStationView;
import com.galtevel.icleanpower.view.stationmanagement.changestationinfo.IChangeStationView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class StationHeadPhotoActivity extends FragmentActivity implements View.OnClickListener, ICreateStationView, IChangeStationView, View.OnTouchListener {

    private PersonPagePopupWindow window;
    private LinearLayout stationPhotoLinear;
    private SimpleDraweeView stationPhoto;
    private InputMethodManager inputMethodManager;
    private TextView tv_title,tv_left,tv_right;
    /**
     * Path of the original image to compress. getFile sets it before the camera starts, the
     * gallery cursor sets it after a pick, and CompressFile reads it.
     */
    private String mFilePath;
    /**
     * 压缩后的图片文件路径
     */
    private String mCompressPath;

    /**
     * Bitmap decoded from mFilePath on the background thread, with 720 and 1080 passed to PicUtils
     * as the bounds.
     */
    private Bitmap imageThumbnail;
    /**
     * Directory name passed to PicUtils.saveComprassFile for the compressed copies.
     */
    private String userDir = "ChangeStationPhoto";
    private CreateStationPresenter createStationPresenter;
    private ChangeStationPresenter changeStationPresenter;
    private String stationId;
    /**
     * One-element array holding stationId, used as the filter of the station list request.
     */
    private String[] stationCodes;
    /**
     * First entry of the station list reply; uploadResult builds its update from it and fails
     * while it is still null.
     */
    private ChangeStationInfo stationInformation;
    /**
     * Runnables keyed by permission request code, filled by requestPermission and run from
     * onRequestPermissionsResult.
     */
    protected Map<Integer,Runnable> allowablePermissionRunnables = new HashMap<>();
    protected Map<Integer,Runnable> disallowablePermissionRunnables = new HashMap<>();
    String cameraPermission = "android.permission.CAMERA";
    /**
     * Request code used when asking for the camera permission.
     */
    final int REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.station_head_photo_activity_layout);
        MyApplication.getApplication().addActivity(this);
        initView();
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        // Every call overwrites the resources' configuration with a default one, so the Resources
        // returned here always carry default values such as a font scale of 1.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

    private void initView() {
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_left = (TextView)findViewById(R.id.tv_left);
        tv_right = (TextView)findViewById(R.id.tv_right);
        tv_right.setText(getString(R.string.change_photo));
        tv_right.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.dev_switch);
        // setCompoundDrawables needs explicit bounds; the top edge starts at 1dp, shifting the
        // switch icon down by that amount.
        drawable.setBounds(0,(int)getResources().getDimension(R.dimen.size_1dp),drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        tv_right.setCompoundDrawables(drawable,null,null,null);
        tv_right.setCompoundDrawablePadding((int)getResources().getDimension(R.dimen.size_5dp));
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        tv_left.setVisibility(View.VISIBLE);
        tv_left.setOnClickListener(this);

        stationPhoto = (SimpleDraweeView) findViewById(R.id.station_photo);
        stationPhotoLinear = (LinearLayout) findViewById(R.id.station_photo_linear);
        // The listener sits on the container, so a drag anywhere in it moves the photo (see
        // onTouch).
        stationPhotoLinear.setOnTouchListener(this);
        // The popup gets this activity as its click listener, so its camera, album and cancel
        // buttons are handled in onClick.
        window = new PersonPagePopupWindow(this, this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        Bundle extras = getIntent().getExtras();
        if (extras!=null) {
            Uri stationPhotoUri = (Uri) extras.get("StationPhoto");
            stationId = extras.getString("stationCode");
            stationCodes = new String[1];
            stationCodes[0] = stationId;
            // The extra photo goes through Fresco only when it is non-null and differs from this
            // fixed resource URI; otherwise it is set directly and the view is sized from the
            // single_station_bg drawable.
            Uri uri = Uri.parse("res://com.galtevel.icleanpower/2131231705");
            if (stationPhotoUri!=null && !uri.toString().equals(stationPhotoUri.toString())){
                AbstractDraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(controllerListener)
                        .setUri(stationPhotoUri).build();
                stationPhoto.setController(mDraweeController);
            }else {
                Drawable  drawable1 = getResources().getDrawable(R.drawable.single_station_bg);
                stationPhoto.setImageURI(stationPhotoUri);
                handlerDisplayImageSize(drawable1);
            }

        }
        // Both presenters are attached to this view before requestStationData runs, because the
        // list reply and the later upload and update replies come back through this activity's
        // view callbacks.
        createStationPresenter = new CreateStationPresenter();
        changeStationPresenter = new ChangeStationPresenter();
        createStationPresenter.onViewAttached(this);
        changeStationPresenter.onViewAttached(this);
        requestStationData();
    }

    /**
     * Fits stationPhoto to the aspect ratio of the image Fresco finally loads, and falls back to
     * the default background when loading fails.
     */
    private ControllerListener controllerListener = new BaseControllerListener<ImageInfo>(){
        @Override
        public void onFinalImageSet(String id, final ImageInfo imageInfo, Animatable anim) {
            // Posted so that stationPhoto has been measured before its size is compared with the
            // image.
            stationPhoto.post(new Runnable() {
                @Override
                public void run() {
                    int imageHeight = imageInfo.getHeight();
                    int imageWidth = imageInfo.getWidth();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stationPhoto.getLayoutParams();
                    // If the image is relatively taller than the view, only the width shrinks;
                    // otherwise only the height does. Example: a 1000 wide by 500 high image in an
                    // 800 by 800 view gives 0.5 > 1 false, so height = 500/1000*800 = 400.
                    if (imageHeight*1.0f/imageWidth>stationPhoto.getMeasuredHeight()*1.0f/stationPhoto.getMeasuredWidth()){
                        layoutParams.width = (int) (imageWidth*1.0f/imageHeight*stationPhoto.getMeasuredHeight());
                    }else {
                        layoutParams.height = (int) (imageHeight*1.0f/imageWidth*stationPhoto.getMeasuredWidth());
                    }
                    stationPhoto.setLayoutParams(layoutParams);
                }
            });
        }

        @Override
        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // On a load failure the same fixed resource URI is shown and the view is sized from
            // single_station_bg.
            Uri uri = Uri.parse("res://com.galtevel.icleanpower/2131231705");
            stationPhoto.setImageURI(uri);
            Drawable drawable = getResources().getDrawable(R.drawable.single_station_bg);
            handlerDisplayImageSize(drawable);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the activity that onCreate added to the application's list.
        MyApplication.getApplication().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            // The popup's buttons reuse this listener; album picks use request code 5002 and
            // camera shots use 5001, both matched in onActivityResult.
            case R.id.bt_pop_cancel://关闭对话框
                window.dismiss();
                break;
            case R.id.bt_pop_album://从相册中选取图片
                window.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 5002);
                break;
            case R.id.tv_right://弹出对话框选择
                // The camera permission is checked before the chooser is even shown. The denial
                // runnable is empty, so on refusal the popup simply does not appear.
                requestPermission(REQUEST_CODE, cameraPermission, new Runnable() {
                    @Override
                    public void run() {
                        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                        window.showAtLocation((View) findViewById(R.id.station_head_view), Gravity.CENTER, 0, 0);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                break;
            case R.id.bt_pop_camera://拍照
                window.dismiss();
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // getFile also stores the target path in mFilePath, which is how CompressFile
                // finds the captured photo once the camera returns.
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getFile()));
                startActivityForResult(intent1, 5001);
                break;
            default:
                break;
        }
    }

    /**
     * Requests page 1 with a page size of 1000, filtered by this station's code; the reply is
     * handled in getData as a StationManagementListInfo.
     */
    private void requestStationData() {
        Gson gson = new Gson();
        StationListRequest bean = new StationListRequest(1,1000,stationCodes,null);
        String body = gson.toJson(bean);
        createStationPresenter.requestStationList(body);
    }

    /**
     * Shrinks the chosen image and starts its upload off the main thread, then shows the
     * compressed copy on the main thread. It shares mFilePath, imageThumbnail and mCompressPath
     * with the activity.
     */
    private class CompressFile extends AsyncTask<Object, Object, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Object... objects) {
            imageThumbnail = PicUtils.getImageThumbnail(mFilePath, 720, 1080);
            // The timestamped name gives each compression a new file; 500 is passed to PicUtils as
            // its limit for the saved copy.
            mCompressPath = PicUtils.saveComprassFile(imageThumbnail, System.currentTimeMillis() + "_user.jpg", userDir, 500);
            // The upload starts here, so its outcome reaches uploadResult separately from the
            // preview shown in onPostExecute.
            createStationPresenter.uploadStationFile(mCompressPath);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean s) {

            super.onPostExecute(s);
            Bitmap bitmap = BitmapFactory.decodeFile(mCompressPath);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stationPhoto.getLayoutParams();
            // Resets both sizes to match_parent, since earlier aspect fitting may have shrunk the
            // width or the height.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            stationPhoto.setLayoutParams(layoutParams);
            stationPhoto.setImageBitmap(bitmap);
            Toast.makeText(StationHeadPhotoActivity.this, R.string.image_compression_succeeded, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Applies the same aspect fitting as controllerListener, but uses the drawable's minimum size
     * as the image size. Example: a 400 by 400 drawable in a view measured 800 wide by 600 high
     * gives 1 > 0.75, so width = 400/400*600 = 600.
     */
    private void handlerDisplayImageSize(final Drawable image){
        stationPhoto.post(new Runnable() {
            @Override
            public void run() {
                int imageHeight = image.getMinimumHeight();
                int imageWidth = image.getMinimumWidth();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stationPhoto.getLayoutParams();
                if (imageHeight*1.0f/imageWidth>stationPhoto.getMeasuredHeight()*1.0f/stationPhoto.getMeasuredWidth()){
                    layoutParams.width = (int) (imageWidth*1.0f/imageHeight*stationPhoto.getMeasuredHeight());
                }else {
                    layoutParams.height = (int) (imageHeight*1.0f/imageWidth*stationPhoto.getMeasuredWidth());
                }
                stationPhoto.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Cursor cursor;
        // Cancelled or failed results are ignored, so mFilePath keeps its earlier value and
        // nothing is compressed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5002://从相册选取头像
                    Uri uri1 = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    cursor = getContentResolver().query(uri1, filePathColumn, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        // A path counts only if the cursor has a first row and a DATA column;
                        // otherwise mFilePath is left as it was and no compression starts.
                        boolean found = cursor.moveToFirst() && columnIndex >= 0;
                        if (found) mFilePath = cursor.getString(columnIndex);
                        cursor.close();
                        if (found) new CompressFile().execute();
                    }
                    return;
                case 5001: //拍照完毕
                    // Relies on mFilePath, which getFile set when the camera intent was built.
                    new CompressFile().execute();
                    Toast.makeText(this, R.string.wait_for_images_compressed, Toast.LENGTH_SHORT).show();
                    return;
            }
        }
    }

    @Override
    public void getData(BaseEntity baseEntity) {
        // Dispatches on the reply type: an update result produces a success or failure toast, and
        // a station list fills stationInformation.
        if (baseEntity == null) return;
        if (baseEntity instanceof ChangeStationResultInfo) {
            ChangeStationResultBean changeStationResultBean = ((ChangeStationResultInfo) baseEntity).getChangeStationResultBean();
            if (changeStationResultBean!=null) {
                if (changeStationResultBean.isSuccess()) {
                    Toast.makeText(StationHeadPhotoActivity.this, R.string.image_upload_success, Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(StationHeadPhotoActivity.this, R.string.image_upload_fail, Toast.LENGTH_SHORT).show();
                }
            }else {
                // A missing result bean is treated as a failed upload.
                Toast.makeText(StationHeadPhotoActivity.this, R.string.image_upload_fail, Toast.LENGTH_SHORT).show();
            }
        }else if (baseEntity instanceof StationManagementListInfo){
            StationManagementListInfo stationManagementListInfo = ((StationManagementListInfo) baseEntity);
            // Each level of the reply is null-checked; an empty list leaves stationInformation as
            // it was.
            if (stationManagementListInfo.getStationManegementList()!=null
                    && stationManagementListInfo.getStationManegementList().getData()!=null
                    && stationManagementListInfo.getStationManegementList().getData().getList()!=null
                    && stationManagementListInfo.getStationManegementList().getData().getList().size()>0){
                stationInformation = stationManagementListInfo.getStationManegementList().getData().getList().get(0);
            }
        }
    }

    @Override
    public void requestData() {

    }

    @Override
    public void uploadResult(boolean success,String imageID) {
        // Needs both a successful upload and a cached station record; either missing gives the
        // failure toast and no update is sent.
        if (success && stationInformation!=null) {
            UpdateStationOtherInfoReq updateStationInfo = new UpdateStationOtherInfoReq();
            UpdateStationOtherInfoReq.StationBean bean = new UpdateStationOtherInfoReq.StationBean();
            bean.setId(stationInformation.getId());
            bean.setImage(imageID);
            bean.setStationAddress(stationInformation.getStationAddr());
            // A coordinate equal to Double.MIN_VALUE is left out of the request rather than sent
            // as a number.
            if(stationInformation.getLatitude()!=Double.MIN_VALUE){
                bean.setLatitude(""+stationInformation.getLatitude());
            }
            if (stationInformation.getLongitude()!=Double.MIN_VALUE) {
                bean.setLongtitude("" + stationInformation.getLongitude());
            }
            bean.setSafeBeginDate(stationInformation.getSafeBeginDate());
            bean.setTimeZone(""+stationInformation.getTimeZone());
            bean.setServiceLocation(stationInformation.getServiceLocation());
            updateStationInfo.setStation(bean);
            // Sends the cached address, coordinates, safe begin date, time zone and service
            // location along with the new image id under type "OTHERS".
            updateStationInfo.setType("OTHERS");
            Gson gson = new Gson();
            String requestParam = gson.toJson(updateStationInfo);
            changeStationPresenter.requestStationUpdate(requestParam);
        }else {
            Toast.makeText(StationHeadPhotoActivity.this, R.string.image_upload_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The create-station and step callbacks are required by the view interfaces; this screen takes
     * no action on them.
     */
    @Override
    public void createStationSuccess() {

    }

    @Override
    public void createStationFail(int errorCode) {

    }


    @Override
    public void nextStep() {

    }

    @Override
    public void preStep() {

    }

    @Override
    public void cancelStep() {

    }

    /**
     * Finger position at ACTION_DOWN, the reference point for the move offsets.
     */
    private float xPosition;
    private float yPosition;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xPosition = event.getX();
                yPosition = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves under 5 px on both axes are ignored; beyond that the photo follows at half
                // the finger offset, e.g. a 120 px drag right gives translationX 60.
                if (Math.abs(event.getX() - xPosition) >= 5 || Math.abs(event.getY() - yPosition) >= 5) {
                    stationPhoto.setTranslationX((event.getX() - xPosition) / 2);
                    stationPhoto.setTranslationY((event.getY() - yPosition) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A translation of 50 or more on either axis eases back to zero over 200 ms;
                // smaller ones return at once. For example, translationX 60 animates back.
                if (Math.abs(stationPhoto.getTranslationX()) >= 50 || Math.abs(stationPhoto.getTranslationY()) >= 50) {
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(stationPhoto, "translationY", stationPhoto.getTranslationY(), 0);
                    animatorY.setDuration(200);
                    animatorY.start();
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(stationPhoto, "translationX", stationPhoto.getTranslationX(), 0);
                    animatorX.setDuration(200);
                    animatorX.start();
                } else {
                    stationPhoto.setTranslationX(0);
                    stationPhoto.setTranslationY(0);
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the MOVE and UP events coming to this listener after DOWN.
        return true;
    }

    /**
     * Builds a timestamped file in the user's picture directory and records its path in mFilePath
     * as a side effect.
     */
    private File getFile() {
        String picName = System.currentTimeMillis() + "_user.jpg";
        File dir = getDirFile();
        File file = new File(dir, picName);
        mFilePath = file.getAbsolutePath();
        return file;
    }

    /**
     * Uses external storage when it is mounted and the app cache otherwise, under
     * iCleanPower/Picture/<user id>/user; returns null if the directory cannot be created.
     */
    private File getDirFile() {
        String cacheDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        else
            cacheDir = this.getCacheDir().getAbsolutePath();
        cacheDir += File.separator + "iCleanPower" + File.separator + "Picture" + File.separator + LocalData.getInstance().getUserId() + File.separator + "user";
        File dir = new File(cacheDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    /**
     * The runnables are stored before the check so that onRequestPermissionsResult can find them.
     * On API 23 and up without the grant, it asks and returns; in every other case the allow
     * runnable runs at once. A null allow runnable throws.
     */
    protected void requestPermission(int requestCode, String permission, Runnable allowableRunnable, Runnable disallowableRunnable){
        if(allowableRunnable==null) throw new IllegalArgumentException("allowableRunnable == null");
        allowablePermissionRunnables.put(requestCode,allowableRunnable);

        if(disallowableRunnable != null) disallowablePermissionRunnables.put(requestCode,disallowableRunnable);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int checkSelfPermission= ContextCompat.checkSelfPermission(getApplicationContext(), permission);
            if(checkSelfPermission != PackageManager.PERMISSION_GRANTED){                 //如果用户没有授权
                ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);  //申请授权
                return;
            }else{
                allowableRunnable.run();//已经有权限了
            }
        }else{
            allowableRunnable.run();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runnables are looked up by request code, and only the first grant result decides which
        // one runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) //权限允许
            allowablePermissionRunnables.get(requestCode).run();
        else       //权限不允许
            disallowablePermissionRunnables.get(requestCode).run();
    }

    /**
     * Body of the station list request; Gson turns these fields into the JSON keys, and by default
     * it leaves out a null stationName.
     */
    public class StationListRequest {
        int page;
        int pageSize;
        String[] stationCodes;
        String stationName;

        public StationListRequest(int page, int pageSize, String[] stationCodes, String stationName) {
            this.page = page;
            this.pageSize = pageSize;
            this.stationCodes = stationCodes;
            this.stationName = stationName;
        }
    }
}
