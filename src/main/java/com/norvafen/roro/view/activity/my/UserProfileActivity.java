/*
 * Shows and edits the signed-in member's profile: avatar, nickname, gender and account id. On
 * start the avatar is painted from the locally stored active user, then member info is requested.
 * Each member-info result refreshes the views, writes nick and head back to the local user record
 * and passes them to ZegoExtendKt.updateUserInfo. Nickname, gender and avatar changes each send a
 * request, and a success code triggers another member-info fetch, which closes the loop through
 * the same observer. Changing the avatar runs from the photo dialog, through a permission check,
 * to the camera or gallery, then onActivityResult, uploadImage and the upload observer.
 */
package com.norvafen.roro.view.activity.my;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.database.entity.UserInfo;
import com.norvafen.roro.databinding.ActivityUserProfileBinding;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.ext.ZeGoBaseResult;
import com.norvafen.roro.ext.ZegoExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.dialog.NewInputDialog;
import com.norvafen.roro.viewmodel.MyViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.me.MemberInfoBean;
import com.torteren.lib_api.entity.bean.me.UploadPhoto;
import com.torteren.lib_api.entity.bean.me.UserSexBean;
import com.torteren.lib_common.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserProfileActivity extends MyBaseActivity<ActivityUserProfileBinding, MyViewModel> {
    private BaseDialog NickDialog;
    private BaseDialog GenderDialogDialog;
    /**
     * Latest member data from the server; stays null until the first member-info result arrives,
     * and the nickname, gender and copy handlers do nothing until then.
     */
    private MemberInfoBean.DataBean dataBean;

    private BaseDialog photoDialog;
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int PICK_IMAGE = 2;
    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * These three preference keys record avatar upload state. Starting an upload sets pending
     * true, finished false and the start time; a success code sets pending and finished both true;
     * a failed upload or missing file sets both false.
     */
    private static final String AVATAR_UPDATE_PENDING_KEY = "avatar_update_pending";
    private static final String AVATAR_UPLOAD_FINISHED_KEY = "avatar_upload_finished";
    private static final String AVATAR_UPDATE_STARTED_AT_KEY = "avatar_update_started_at";
    /**
     * Set by startCamera and read in onActivityResult to find the captured image, since the camera
     * writes to this path rather than returning data.
     */
    private String cameraFilePath;
    /**
     * Remembers which option was tapped, so onRequestPermissionsResult knows whether to open the
     * camera or the gallery after a grant.
     */
    private boolean isTakingPhoto = false;
    private Uri photoURI; // 用于存储图片的URI
    /**
     * Gender code sent on confirm: 1 for male, 2 for female.
     */
    private int selectedValue = -1; // 默认值为-1，表示未选择
    @Override
    public int onBindLayout() {
        return R.layout.activity_user_profile;
    }

    @Override
    public Class<MyViewModel> onBindViewModel() {
        return MyViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 131;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        setFullscreen(true, true);
        setAndroidNativeLightStatusBar(this, true);
        // The active-user query runs off the main thread, and the result is posted back with
        // runOnUiThread because Glide and the views must be used on the main thread. It assumes an
        // active user row exists. The stored avatar is shown without the spinner; the server's
        // head value replaces it later.
        Executors.newSingleThreadExecutor().execute(() -> {
            // 查询数据库中当前激活用户的头像地址
            UserInfo userInfo = MyApplication.getDataBase().userInfoDao().getActiveUser();

            // 在 UI 线程中更新头像
            runOnUiThread(() -> loadAvatar(API.buildUserFileUrl(userInfo.getUserAvatarUrl()), false));
        });
        mBinding.personalInfoBack.setOnClickListener(v -> finish());
        // The result arrives through the member-info observer in initViewObservable, which fills
        // dataBean.
        mViewModel.MemberInfo();
        mBinding.avatarLabelRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoDialog();
            }
        });
        mBinding.nicknameLabelRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname dialog opens only when a non-empty nick is already known.
                if (dataBean != null && !TextUtils.isEmpty(dataBean.getNick())){
                    showNickDialog();
                }

            }
        });
        mBinding.genderLabelRelative.setOnClickListener(v -> {
            // Appending a space means the string is never empty, so in effect only dataBean must
            // be set; the dialog opens for any sex value.
            if (dataBean != null && !TextUtils.isEmpty(dataBean.getSex() + " ")) {
                showGenderLabelDialog();
            }
        });

        mBinding.accountCopyId.setOnClickListener(v -> {
            if (dataBean != null) {
                copyAccountIdToClipboard(dataBean.getName());
            }
        });
    }

    @Override
    public void initViewObservable() {
        mViewModel.getMemberInfoBeanMutableLiveData().observe(this, new Observer<MemberInfoBean>() {
            @Override
            public void onChanged(MemberInfoBean memberInfoBean) {
                if (memberInfoBean.getData() != null){
                    dataBean = memberInfoBean.getData();
                    // The spinner state is passed through: after a successful upload it is
                    // visible, so showLoading is true and the spinner stays until Glide finishes
                    // loading the new head. On a plain refresh it is hidden and stays hidden.
                    loadAvatar(API.buildResourceUrl(memberInfoBean.getData().getHead()),
                            mBinding.avatarLoading.getVisibility() == View.VISIBLE);
                    mBinding.nicknameLabel.setText(memberInfoBean.getData().getNick());
                    mBinding.accountIdLabel.setText(memberInfoBean.getData().getName());
                    // A sex value other than 1 or 2 leaves the gender label as it was.
                    int sex = dataBean.getSex();
                    if (sex == 1){//男
                        mBinding.genderLabel.setText(R.string.gender_male);
                    }else if (sex ==2){//女
                        mBinding.genderLabel.setText(R.string.gender_female);
                    }
                    // Each member-info result starts a new single-thread executor to write the
                    // nick and head into the local active-user record, keeping the stored avatar
                    // in step with the server.
                    Executors.newSingleThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            // 查询数据库中当前激活用户
                            UserInfo userInfo = MyApplication.getDataBase().userInfoDao().getActiveUser();
                            userInfo.setUserName(memberInfoBean.getData().getNick());
                            userInfo.setUserAvatarUrl(memberInfoBean.getData().getHead());
                            // 更新用户信息
                            MyApplication.getDataBase().userInfoDao().update(userInfo);
                            Log.d("UserProfileActivity", "更新用户信息成功!");
                            // 更新到ZeGo平台
                            ZegoExtendKt.updateUserInfo(userInfo.getUserId(), Objects.requireNonNull(userInfo.getNickName()), Objects.requireNonNull(userInfo.getUserAvatarUrl()), new Function1<ZeGoBaseResult, Unit>() {
                                @Override
                                public Unit invoke(ZeGoBaseResult zeGoBaseResult) {
                                    Log.d("ZeGoSDK updateUserInfo", "更新用户信息成功!");
                                    return null;
                                }
                            });
                        }
                    });
                }
            }
        });

        // Code 0 means the upload succeeded. Both flags are then set true, and the spinner stays
        // on while member info is fetched again, so the new head is shown. Any other code clears
        // both flags and hides the spinner.
        mViewModel.getUploadPhotoMutableLiveData().observe(this, new Observer<UploadPhoto>() {
            @Override
            public void onChanged(UploadPhoto uploadPhoto) {
                if (uploadPhoto.getCode() == 0) {
                    SPUtils.getInstance().put(AVATAR_UPDATE_PENDING_KEY, true, true);
                    SPUtils.getInstance().put(AVATAR_UPLOAD_FINISHED_KEY, true, true);
                    showAvatarLoading();
                    mViewModel.MemberInfo();
                } else {
                    SPUtils.getInstance().put(AVATAR_UPDATE_PENDING_KEY, false, true);
                    SPUtils.getInstance().put(AVATAR_UPLOAD_FINISHED_KEY, false, true);
                    hideAvatarLoading();
                }
            }
        });

        // A nickname update with code 0 re-fetches member info, so the label is refreshed by the
        // member-info observer. Any other code leaves the views unchanged and shows no message.
        mViewModel.getupdateNickMutableLiveData().observe(this, new Observer<UserSexBean>() {
            @Override
            public void onChanged(UserSexBean userSexBean) {
                if (userSexBean.getCode() == 0){
                    mViewModel.MemberInfo();
                }
            }
        });
        // Same pattern for gender: success re-fetches member info, and the observer then rewrites
        // the gender label.
        mViewModel.getUserSexBeanMutableLiveData().observe(this, new Observer<UserSexBean>() {
            @Override
            public void onChanged(UserSexBean userSexBean) {
                if (userSexBean.getCode() == 0) {
                    mViewModel.MemberInfo();
                }
            }
        });
    }
    private void showPhotoDialog() {
        // Any earlier photo dialog is closed first, so only one is open at a time.
        dismissPhotoDialogSafely();

        photoDialog = new BaseDialog(this, R.layout.load_photo_dialog, true);
        photoDialog.showDialog();
        photoDialog.setGravity(Gravity.BOTTOM);

        TextView capturePhoto = (TextView) photoDialog.getView(R.id.capture_photo);
        TextView selectGallery = (TextView) photoDialog.getView(R.id.select_from_gallery);
        TextView fansCancel = (TextView) photoDialog.getView(R.id.fans_cancel);

        fansCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPhotoDialogSafely();
            }
        });

        capturePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source is recorded before the permission check, because a permission prompt
                // returns through onRequestPermissionsResult rather than here.
                isTakingPhoto = true;
                dismissPhotoDialogSafely();
                if (checkPermissions()) {
                    startCamera();
                } else {
                    requestPermissions();
                }
            }
        });

        selectGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTakingPhoto = false;
                dismissPhotoDialogSafely();
                if (checkPermissions()) {
                    openGallery();
                } else {
                    requestPermissions();
                }
            }
        });
    }

    /**
     * Dismisses only a dialog that is showing and always clears the reference, so calling it again
     * does nothing.
     */
    private void dismissPhotoDialogSafely() {
        if (photoDialog != null && photoDialog.getDialog() != null && photoDialog.getDialog().isShowing()) {
            photoDialog.dismissDialog();
        }
        photoDialog = null;
    }

    private void showAvatarLoading() {
        mBinding.avatarLoading.setVisibility(View.VISIBLE);
    }

    private void hideAvatarLoading() {
        mBinding.avatarLoading.setVisibility(View.GONE);
    }

    /**
     * Both Glide callbacks hide the spinner, so it ends whether the load succeeds or fails.
     * Returning false lets Glide still deliver the drawable, or its error handling, to the target.
     */
    private void loadAvatar(String avatarUrl, boolean showLoading) {
        if (showLoading) {
            showAvatarLoading();
        }
        Glide.with(this).load(avatarUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                hideAvatarLoading();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                hideAvatarLoading();
                return false;
            }
        }).into(mBinding.avatarLabel);
    }

    private void showNickDialog() {
        NewInputDialog dialog = new NewInputDialog();
        dialog.setDefaultText(dataBean.getNick());
        dialog.setTitle(getString(R.string.nickname_label));
        dialog.setConfirmText(getString(R.string.confirm));
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setDividerColorResId(R.color.profile_nickname_dialog_divider);
        // Empty input sends nothing and keeps the dialog open; only a non-empty nick is sent under
        // the "nick" key before dismissal.
        dialog.setInputFinishedCallback(s -> {
            if (!TextUtils.isEmpty(s)){
                HashMap<String,Object> UserNick = new HashMap<>();
                UserNick.put("nick",s);
                mViewModel.UpdateNick(UserNick);
                dialog.dismiss();
            }
            return null;
        });
        dialog.show(getSupportFragmentManager());
    }

    private void showGenderLabelDialog(){
        // A new dialog is built on each opening and overwrites the field, so the cancel and
        // confirm handlers act on the instance shown now.
        GenderDialogDialog = new BaseDialog(this, R.layout.gender_dialog, true);
        GenderDialogDialog.showDialog();
        GenderDialogDialog.setGravity(Gravity.CENTER);
        ShapeButton genderCancel = (ShapeButton) GenderDialogDialog.getView(R.id.gender_cancel);
        ShapeButton genderConfirm = (ShapeButton) GenderDialogDialog.getView(R.id.gender_confirm);
        RadioGroup genderRadioGroup = (RadioGroup) GenderDialogDialog.getView(R.id.gender_radioGroup);
        genderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenderDialogDialog.dismissDialog();
            }
        });
        // The current sex preselects the radio button. For any value other than 1 or 2,
        // selectedValue stays -1 until a choice is made in this opening of the dialog.
        selectedValue = -1;
        // check() is called before the change listener is attached, so the preselection does not
        // go through the listener; selectedValue is set directly instead.
        int sex = dataBean.getSex();
        if (sex == 1){
            selectedValue = 1;//男
            genderRadioGroup.check(R.id.gender_male);
        }else if (sex == 2){
            selectedValue = 2;//女
            genderRadioGroup.check(R.id.gender_female);
        }
        // Only the male and female buttons map to codes; any other checked id leaves selectedValue
        // unchanged.
        genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.gender_male) {
                    selectedValue = 1;
                } else if (checkedId == R.id.gender_female) {
                    selectedValue = 2;
                }
            }
        });
        genderConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with no gender chosen does nothing and leaves the dialog open.
                if (selectedValue == -1) {
                    return;
                }
                HashMap<String, Object> UserSex = new HashMap<>();
                UserSex.put("sex", selectedValue);
                mViewModel.UpdateSex(UserSex);
                GenderDialogDialog.dismissDialog();
            }
        });
    }

    /**
     * All three permissions must be granted. If any one is missing, all three are requested.
     */
    private boolean checkPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int readStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return cameraPermission == PackageManager.PERMISSION_GRANTED &&
                readStoragePermission == PackageManager.PERMISSION_GRANTED &&
                writeStoragePermission == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            // Only grantResults[0] is checked, which is CAMERA in the array from
            // requestPermissions. So with the camera granted, the gallery path also proceeds even
            // if storage was denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dismissPhotoDialogSafely();
                if (isTakingPhoto) {
                    startCamera();
                } else {
                    openGallery();
                }
            } else {
                Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startCamera() {
        // If the camera is denied here, it is requested with code 0. onRequestPermissionsResult
        // handles only REQUEST_PERMISSIONS, so after a grant the camera opens only on the next
        // tap.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
            return;
        }
        // cameraFilePath 存储拍完照片后的原图路径
        cameraFilePath = getCacheDir().toString() + File.separator + UUID.randomUUID().toString() + ".png";
        File f = new File(cameraFilePath);
        // 启动系统相机的代码
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        //  第二个参数指向你之前配置FileProvider的地方
        Uri uri = FileProvider.getUriForFile(this, "com.norvafen.roro.fileProvider", f);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The read grant is what lets the camera app use the content URI passed as the output
        // target.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // By this point the dialog is normally closed already, so this call usually does nothing.
        dismissPhotoDialogSafely();
        // Any result other than RESULT_OK, including the user backing out, shows the cancel toast
        // and uploads nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                File imageFile = new File(cameraFilePath);
                uploadImage(imageFile);
            } else if (requestCode == PICK_IMAGE) {
                Uri selectedImageUri = data.getData();
                // The picked content URI is copied into a local file because the upload needs a
                // File. A null result leads uploadImage into its failure branch.
                File imageFile = saveImageToFile(selectedImageUri);
                uploadImage(imageFile);
            }
        } else {
            Toast.makeText(this, "操作取消", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A non-null file starts an upload and shows the spinner. The spinner ends in the upload
     * observer: on a success code after the refreshed avatar loads, otherwise at once.
     */
    private void uploadImage(File imageFile) {
        if (imageFile != null) {
            SPUtils.getInstance().put(AVATAR_UPDATE_PENDING_KEY, true, true);
            SPUtils.getInstance().put(AVATAR_UPLOAD_FINISHED_KEY, false, true);
            SPUtils.getInstance().put(AVATAR_UPDATE_STARTED_AT_KEY, System.currentTimeMillis(), true);
            showAvatarLoading();
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
            // The image is sent as the multipart field "file", named after the local file.
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", imageFile.getName(), requestBody);
            mViewModel.UploadPhoto(filePart);
        } else {
            SPUtils.getInstance().put(AVATAR_UPDATE_PENDING_KEY, false, true);
            SPUtils.getInstance().put(AVATAR_UPLOAD_FINISHED_KEY, false, true);
            hideAvatarLoading();
            Toast.makeText(this, "获取图片文件失败", Toast.LENGTH_SHORT).show();
        }
    }

    private File createImageFile() throws IOException {
        String imageFileName = "JPEG_" + System.currentTimeMillis() + "_";
        File storageDir = getExternalFilesDir(null);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    private File saveImageToFile(Uri imageUri) {
        File outputFile = null;
        try {
            InputStream inputStream = getContentResolver().openInputStream(imageUri);
            if (inputStream != null) {
                // The fixed file name means each gallery pick overwrites the previous copy.
                outputFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "image_from_gallery.png");
                // try-with-resources closes both streams even when the copy throws. The copy goes
                // through a 1024-byte buffer: read returns -1 at end of stream, which ends the
                // loop. For a 2500-byte image that is chunks of 1024, 1024 and 452.
                try (InputStream in = inputStream;
                     OutputStream outputStream = new FileOutputStream(outputFile)) {
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = in.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, length);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            outputFile = null;
        }
        // Null when the resolver returns no stream or the copy fails; uploadImage then takes its failure branch.
        return outputFile;
    }



    /**
     * The clip label is "Account ID"; only the id text is placed on the clipboard, followed by a
     * tip.
     */
    private void copyAccountIdToClipboard(String accountId) {
        // 使用系统的剪贴板功能将accountId复制到剪贴板
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Account ID", accountId);
        clipboard.setPrimaryClip(clip);
        // 告知用户复制成功
        ExtendKt.showTips(this,getString(R.string.copy_tips));
    }

    @Override
    protected void onDestroy() {
        // The photo dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        dismissPhotoDialogSafely();
        super.onDestroy();
    }

}
