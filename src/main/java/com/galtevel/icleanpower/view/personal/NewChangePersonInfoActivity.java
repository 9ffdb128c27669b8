/*
 * Shows the signed-in user's profile, lets the user switch into an edit mode, checks and saves the
 * text fields, and takes a new head portrait from the camera or the gallery. On create the
 * presenter is attached and asked for the user info. getData fills the fields from the returned
 * UserInfo and keeps a copy of each value, so cancelling edit mode can restore them; it later
 * handles the ResultInfo returned by a save. A chosen or captured photo's path is kept in
 * mFilePath, CompressFile decodes, rotates, scales and writes it under userDir, and the resulting
 * mCompressPath is uploaded with the next save. userDir is deleted when the activity is destroyed.
 */
package com.galtevel.icleanpower.view.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galtevel.icleanpower.MyApplication;
import com.galtevel.icleanpower.R;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ResultInfo;
import com.galtevel.icleanpower.bean.user.info.UserInfo;
import com.galtevel.icleanpower.net.NetRequest;
import com.galtevel.icleanpower.presenter.personal.MyInfoPresenter;
import com.galtevel.icleanpower.utils.ImageFactory;
import com.galtevel.icleanpower.utils.LocalData;
import com.galtevel.icleanpower.utils.SysUtils;
import com.galtevel.icleanpower.utils.ToastUtil;
import com.galtevel.icleanpower.utils.Utils;
import com.galtevel.icleanpower.utils.customview.PersonPagePopupWindow;
import com.galtevel.icleanpower.utils.log.L;
import com.galtevel.icleanpower.view.BaseActivity;
import com.galtevel.icleanpower.view.login.LoginActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class NewChangePersonInfoActivity extends BaseActivity<MyInfoPresenter> implements IMyInfoView, View.OnClickListener {
    private static final String TAG = "NewChangePersonInfoActi";
    /**
     * Created in onCreate with this activity attached, so results of its requests come back
     * through getData and uploadResult.
     */
    private MyInfoPresenter myInfoPresenter;
    private EditText etMail;
    private EditText etPhone;
    private EditText etName;
    private EditText etUserName;
    private Button saveButton;
    private View view;
    /**
     * Popup with camera, album and cancel buttons; this activity is passed as its click listener,
     * so those buttons are handled in onClick.
     */
    private PersonPagePopupWindow window;
    public static final String CURRENT_EMAIL_ADDR = "current_email_addr";
    private InputMethodManager inputMethodManager;
    private Context context;
    private SimpleDraweeView myImageView;
    /**
     * Path of the image to compress: set by getFile before a camera capture or by the gallery
     * query in onActivityResult, and read by CompressFile.
     */
    private String mFilePath;
    /**
     * File URI handed to the camera app as EXTRA_OUTPUT, so the capture is written straight to the
     * file whose path is in mFilePath.
     */
    private Uri mFileUri;
    private LinearLayout llHeadPortraits;
    /**
     * Stays null until CompressFile writes a file; requestModifyUserInfo uploads a head portrait
     * only when it is non-null.
     */
    private String mCompressPath;
    /**
     * Directory for compressed copies, always built on external storage; onDestroy deletes it as a
     * whole.
     */
    private String userDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "iCleanPower" +File.separator
            + "user";
    /**
     * Shown only in edit mode, together with the save button.
     */
    private ImageView imageView;
    String zipPath = userDir + File.separator +"zip" +File.separator + LocalData.getInstance().getUserId();
    /**
     * Starts false; when true, a successful save logs the user out and opens the login screen
     * instead of just closing.
     */
    private boolean needReLoggedIn = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_change_person_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending image path if the activity was recreated while the camera app was
        // open, so the 5001 result still finds the captured file.
        if (savedInstanceState != null) {
            mFilePath = savedInstanceState.getString("mFilePath");
        }
        myInfoPresenter = new MyInfoPresenter();
        myInfoPresenter.onViewAttached(this);
        // An empty parameter map asks for the current user's info; the UserInfo reply arrives in
        // getData.
        myInfoPresenter.doRequestUserInfo(new HashMap<String, String>());
        inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mFilePath", mFilePath);
    }

    @Override
    protected void initView() {
        imageView = (ImageView) findViewById(R.id.change_view_to);
        tv_title.setText(R.string.personal_details);
        tv_right.setOnClickListener(this);
        tv_right.setText(getString(R.string.update));
        tv_right.setVisibility(View.VISIBLE);
        etMail = (EditText) findViewById(R.id.et_mail);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etName = (EditText) findViewById(R.id.et_name);
        etUserName = (EditText) findViewById(R.id.et_username);
        etName.setFilters(new InputFilter[] {Utils.getEmojiFilter()});
        etUserName.setFilters(new InputFilter[]{Utils.getEmojiFilter()});
        saveButton = (Button) findViewById(R.id.bt_save);
        saveButton.setOnClickListener(this);
        view = findViewById(R.id.view);
        window = new PersonPagePopupWindow(this, this);
        myImageView = (SimpleDraweeView)findViewById(R.id.my_image_view);
        llHeadPortraits = (LinearLayout) findViewById(R.id.llHeadPortraits);
        llHeadPortraits.setOnClickListener(this);
        // The portrait row can't be clicked until tv_right turns on edit mode.
        llHeadPortraits.setClickable(false);
        context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Edit mode is recognised only by the save button being visible; focusability is set again
        // here so that after coming back from the camera or gallery the fields match the current
        // mode.
        if (saveButton.getVisibility() == View.VISIBLE) {
            etUserName.setFocusable(true);
            etUserName.setFocusableInTouchMode(true);
            etName.setFocusable(true);
            etName.setFocusableInTouchMode(true);
            etPhone.setFocusable(true);
            etPhone.setFocusableInTouchMode(true);
            etMail.setFocusable(true);
            etMail.setFocusableInTouchMode(true);
            etMail.setHint("请输入电子邮箱");
        } else {
            etUserName.setFocusable(false);
            etName.setFocusable(false);
            etPhone.setFocusable(false);
            etMail.setFocusable(false);
            etMail.setHint("");
        }
    }

    @Override
    public void requestData() {

    }

    /**
     * 保存全局变量，用于退出编辑时恢复到开始时候状态
     */
    private String UserNameString;
    private String nameString;
    private String emilString;
    private String phoString;

    @Override
    public void getData(BaseEntity baseEntity) {
        // A null reply is ignored and the fields keep their current text.
        if(baseEntity == null){
            return;
        }
        // The presenter sends two kinds of replies here: UserInfo from the load in onCreate and
        // ResultInfo from a save.
        if (baseEntity instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) baseEntity;
            if(userInfo.getUserInfo() == null){
                return;
            }
            etUserName.setText(userInfo.getUserInfo().getLoginName());
            etName.setText(userInfo.getUserInfo().getUserName());
            etPhone.setText(userInfo.getUserInfo().getTel());
            etMail.setText(userInfo.getUserInfo().getMail());
            // These copies are what the cancel branch of tv_right writes back into the fields.
            UserNameString = userInfo.getUserInfo().getLoginName();
            nameString = userInfo.getUserInfo().getUserName();
            //如果为空直接用“”，不然null会显示
            emilString = userInfo.getUserInfo().getMail() ==null ? "" : userInfo.getUserInfo().getMail();
            // Same null-to-empty rule as the email, so restoring after cancel never puts null into
            // the field.
            phoString = userInfo.getUserInfo().getTel() == null ? "": userInfo.getUserInfo().getTel();
            // The current time is added as a query parameter, so each load gives a different URI
            // and the portrait is fetched again.
            String imageUrl = NetRequest.IP + "/user/getImage?t=" + System.currentTimeMillis();
            myImageView.setImageURI(Uri.parse(imageUrl));
        }else if(baseEntity instanceof ResultInfo){
            ResultInfo resultInfo = (ResultInfo) baseEntity;
            if(resultInfo.isSuccess()){
                Toast.makeText(NewChangePersonInfoActivity.this, R.string.save_success, Toast.LENGTH_SHORT).show();
                // When re-login is needed: log out, open login, stop the app's services, then
                // close this screen.
                if (needReLoggedIn) {
                    myInfoPresenter.doRequestLoginOut();
                    ToastUtil.showMessage(MyApplication.getContext().getResources().getString(R.string.massage_modify_success));
                    SysUtils.startActivity(NewChangePersonInfoActivity.this, LoginActivity.class);
                    MyApplication.getApplication().stopServices();
                    finish();
                } else {
                    finish();
                }
            }else{
                // On failure the server's message is shown if it has one, else a generic
                // save-failed text.
                if(TextUtils.isEmpty(resultInfo.getRetMsg())){
                    Toast.makeText(NewChangePersonInfoActivity.this, getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(NewChangePersonInfoActivity.this, resultInfo.getRetMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void uploadResult(boolean result) {
        // Reports only the head-portrait upload; the text fields' save result comes separately
        // through getData.
        if (result) {
            Toast.makeText(NewChangePersonInfoActivity.this, R.string.head_upload_success, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtil.showMessage(getString(R.string.head_upload_fail));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llHeadPortraits:
                // Hides the keyboard first so it doesn't cover the popup.
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                window.showAtLocation((View) findViewById(R.id.ll_personal_page), Gravity.CENTER,0,0);
                break;
            case R.id.bt_save:
                // Checks run in order and stop at the first failure: user name, name and phone
                // must not be empty; the email may be empty, but if given its trimmed text must
                // pass Utils.emailValidation.
                if (TextUtils.isEmpty(etUserName.getText().toString())) {
                    Toast.makeText(NewChangePersonInfoActivity.this, R.string.username_no_empty, Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(etName.getText().toString())) {
                    Toast.makeText(NewChangePersonInfoActivity.this, R.string.name_nots_empty, Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    Toast.makeText(NewChangePersonInfoActivity.this, R.string.phone_nots_empty, Toast.LENGTH_SHORT).show();
                    return;
                } else if ((!TextUtils.isEmpty(etMail.getText().toString())) && (!Utils.emailValidation(etMail.getText().toString().trim()))) {
                    ToastUtil.showMessage(R.string.please_input_corret_email);
                    return;
                }
                requestModifyUserInfo();//保存
                break;
            case R.id.tv_right:
                //取消编辑时 隐藏键盘 修改tv状态
                if (saveButton.getVisibility() == View.VISIBLE) {
                    Utils.closeSoftKeyboard(this);
                    tv_right.setText(getString(R.string.update));
                    //全部状态恢复
                    etUserName.setFocusable(false);
                    etName.setFocusable(false);
                    etPhone.setFocusable(false);
                    etMail.setFocusable(false);
                    saveButton.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    llHeadPortraits.setClickable(false);
                    //全部赋值为步骤一进入时的值
                    etUserName.setText(UserNameString);
                    etName.setText(nameString);
                    etPhone.setText(phoString);
                    etMail.setText(emilString);
                    etMail.setHint("");
                } else {
                    etMail.setHint("请输入电子邮箱");
                    tv_right.setText(getString(R.string.cancel_defect));
                    etUserName.setFocusable(true);
                    etUserName.setFocusableInTouchMode(true);
                    etName.setFocusable(true);
                    etName.setFocusableInTouchMode(true);
                    etPhone.setFocusable(true);
                    etPhone.setFocusableInTouchMode(true);
                    etMail.setFocusable(true);
                    etMail.setFocusableInTouchMode(true);
                    saveButton.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    llHeadPortraits.setClickable(true);

                }
                break;
            case R.id.bt_pop_camera:
                window.dismiss();
                /**
                 * 打开相机
                 */
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // getFile also sets mFilePath, so when result 5001 comes back CompressFile reads
                // the captured file from that path.
                mFileUri = Uri.fromFile(getFile());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mFileUri);
                // Request code 5001 marks a camera capture and 5002 a gallery pick;
                // onActivityResult tells them apart by these codes.
                startActivityForResult(intent, 5001);
                break;
            case R.id.bt_pop_album:
                window.dismiss();
                // 打开相册
                Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent1, 5002);
                break;
            case R.id.bt_pop_cancel:
                window.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a name such as "<current millis>_user.jpg" inside getDirFile's directory and records
     * its absolute path in mFilePath before returning it.
     */
    private File getFile() {
        String fileName = System.currentTimeMillis() + "_" + "user" + ".jpg";
        File picFile = getDirFile();
        File file = new File(picFile, fileName);
        mFilePath = file.getAbsolutePath();
        return file;
    }

    /**
     * Uses external storage when it is mounted, else the app cache directory, and adds
     * iCleanPower/Picture/<userId>/user under it.
     */
    private File getDirFile() {
        String filePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            filePath = getCacheDir().getAbsolutePath();
        }

        File file = new File(filePath + File.separator + "iCleanPower" + File.separator
                + "Picture" + File.separator + LocalData.getInstance().getUserId()
                + File.separator + "user");
        L.i("create file is", file + "");

        // Returns the directory if it exists or was just created, or null when mkdirs fails.
        return file.exists() ? file : file.mkdirs() ? file : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery result: the Intent is required because the picked image's Uri comes in it.
        if (requestCode == 5002 && resultCode == Activity.RESULT_OK && data != null) {
            //用户从图库选择图片后会返回所选图片的 Uri
            Uri selectedImage = data.getData();
            // The DATA column holds the image's file-system path, which is what CompressFile
            // opens.
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            //利用系统图库，把uri转化为文件路径
            Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
            if (c != null) {
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                // The path is null when the cursor has no row or lacks the column; compression is
                // then skipped.
                String path = c.moveToFirst() && columnIndex >= 0 ? c.getString(columnIndex) : null;
                c.close();
                if (path == null) {
                    L.i(TAG, "onActivityResult: no file path");
                    return;
                }
                mFilePath = path;
                CompressFile compressFile = new CompressFile();
                compressFile.execute();
                Toast.makeText(NewChangePersonInfoActivity.this, R.string.wait_for_images_compressed, Toast.LENGTH_SHORT).show();
            } else {
                L.i(TAG, "onActivityResult: cursor is null");
            }
        } else if (requestCode == 5001 && resultCode == Activity.RESULT_OK) {
            CompressFile compressFile = new CompressFile();
            compressFile.execute();
            Toast.makeText(NewChangePersonInfoActivity.this, R.string.wait_for_images_compressed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the compressed copies under userDir; the capture directory from getDirFile is
        // left in place.
        Utils.deleteDirectory(userDir);
    }

    /**
     * 用于对照片进行处理，和配置对与bitmap的一些参数
     */
    public class CompressFile extends AsyncTask<Object, Object, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Object... objects) {
            // Decodes mFilePath into a reduced bitmap on a background thread.
            BitmapFactory.Options opts = new BitmapFactory.Options();// 解析图片
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(mFilePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            opts.outWidth = 480;//图片的宽
            opts.outHeight = 800;//图片的高
            // RGB_565 uses 2 bytes per pixel and has no alpha channel, half the memory of
            // ARGB_8888.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            // inSampleSize 4 keeps every fourth pixel in each direction, so a 4000x3000 photo
            // decodes to about 1000x750, one sixteenth of the pixels.
            opts.inSampleSize = 4;//图片缩放比例4
            opts.inInputShareable = true;
            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, opts);
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The rotation angle comes from the original file, not from the decoded bitmap, and is
            // applied below when it is non-zero.
            int degree = Utils.getPictureDegree(mFilePath);
            // A failed decode returns false before any rotation, and onPostExecute then does
            // nothing.
            if (bitmap == null) {
                return false;
            }
            Bitmap newBitmap = null;
            // 将传进来的bitmap进行旋转
            if (degree != 0) {
                newBitmap = Utils.rotaingPic(degree, bitmap);
            } else {
                newBitmap = bitmap;
            }
            // The rotated or original bitmap is passed to ImageFactory.ratio with a 480 by 800
            // target.
            newBitmap = ImageFactory.ratio(newBitmap, 480, 800);
            //保存图片
            String fileName = System.currentTimeMillis() + "_" + "user" + ".jpg";
            // Written under userDir; saveFile2 returns null on failure, so mCompressPath stays
            // null and no upload happens.
            mCompressPath = saveFile2(newBitmap, fileName, userDir);
            return mCompressPath != null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (!aBoolean) {
                return;
            }
            Bitmap myImag = Utils.getImageThumbnail(mCompressPath, 120, 120);
            myImageView.setImageBitmap(myImag);
            Toast.makeText(NewChangePersonInfoActivity.this, R.string.image_compression_succeeded, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates savePath if needed, writes bit there as a JPEG, then recycles bit, so callers must
     * not use the bitmap afterwards. Returns the file's absolute path, or null if the directory
     * can't be made or the write fails.
     */
    public static String saveFile2(Bitmap bit, String fileName, String savePath) {
        File file1 = new File(savePath);
        if (!file1.exists()) {
            if (!file1.mkdirs()) {
                return null;
            }
        } else {
            L.i("iCleanPower", "dir exist");
        }

        File file = new File(savePath, fileName);

        BufferedOutputStream bos = null;
        boolean saved = false;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 100 is the highest JPEG setting; the size reduction comes from the earlier
            // sampling and scaling.
            bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            saved = true;
        } catch (Exception e) {
            L.e("iCleanPower", "saveFile error", e);
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    L.e("iCleanPower", "saveFile error", e);
                }
            }
        }
        // The bitmap is recycled whether or not the write succeeded.
        if (!bit.isRecycled()) {
            bit.recycle();
        }

        return saved ? file.getAbsolutePath() : null;
    }

    /**
     * Sends the field text as typed, with no trimming; the email was trimmed only for the
     * validation check.
     */
    private void requestModifyUserInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginName",etUserName.getText().toString());
        params.put("userName",etName.getText().toString());
        params.put("tel",etPhone.getText().toString());
        params.put("mail", etMail.getText().toString());
        // The user id is sent as a string, as the params map holds only strings.
        params.put("userid",""+ LocalData.getInstance().getUserId());
        // The info change and the portrait upload are two separate requests; their results arrive
        // separately in getData and uploadResult.
        myInfoPresenter.doRequestChangeUserInfo(params);

        if (mCompressPath != null) {
            myInfoPresenter.uploadAttachment(mCompressPath, params);
        }

    }
}
