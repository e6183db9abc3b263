/*
 * Builds a feedback form where the user types text, attaches pictures from the camera or from a
 * picker dialog, and submits both to the user API over OkHttp. imageDataSources is the one list
 * behind the four-column grid. It holds picture items plus an add placeholder, and the placeholder
 * is dropped once the list reaches ten entries, so at most nine pictures stay attached. On submit,
 * uploadImg sends the pictures one at a time by index and collects the returned URLs in
 * uploadedImageUrlList. addFeedback then posts the text together with those URLs as JSON. Tapping
 * the tips line asks the view model for customer info, and the LiveData observer opens the
 * customer service screen.
 */
package com.norvafen.roro.view.activity.me;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.FileUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.base.AbsTextWatcher;
import com.norvafen.roro.bean.BaseResult;
import com.norvafen.roro.common.AbsRecyclerViewAdapter;
import com.norvafen.roro.common.CommonViewHolder;
import com.norvafen.roro.databinding.ActivityMyFeedbackBinding;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.ext.ListExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.activity.my.CustomerServiceActivity;
import com.norvafen.roro.view.dialog.FullScreenImageDialog;
import com.norvafen.roro.view.dialog.ImageChooseDialog;
import com.norvafen.roro.viewmodel.MyViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_common.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyFeedbackActivity extends MyBaseActivity<ActivityMyFeedbackBinding, MyViewModel> {
    /**
     * Holds the file written by the most recent successful camera capture; it is rebuilt from
     * cameraFilePath in onActivityResult.
     */
    private File file;
    /**
     * Receives the multipart parts built by uploadImage, one per non-null file passed in.
     */
    private final ArrayList<MultipartBody.Part> imageParts = new ArrayList<>();
    /**
     * Holds the URLs returned by the upload endpoint, in upload order. Submit clears it before a
     * new upload chain starts, and addFeedback reads it to build the pictures array.
     */
    private final ArrayList<String> uploadedImageUrlList = new ArrayList<>();
    /**
     * Points to the bottom chooser currently shown, if any; closePopupWindow resets it to null
     * after dismissing.
     */
    private PopupWindow pop;
    /**
     * Holds the cache path handed to the camera app, which is read back when the capture result
     * arrives.
     */
    private String cameraFilePath;
    /**
     * Is the same instance the grid adapter reads, so every add, remove or reorder here must be
     * followed by a matching notify call on the adapter.
     */
    private final ArrayList<ImageItem> imageDataSources = new ArrayList<>();
    /**
     * Runs on the main looper and only carries the ten-second wait dialog timeout, which the
     * customer info observer cancels.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Is set when the tips line is tapped and cleared by the observer, so only a result that
     * follows a tap opens the customer service screen. LiveData also replays a value it already
     * holds to a new observer.
     */
    private boolean customerInfoRequested;

    @Override
    public int onBindLayout() {
        return R.layout.activity_my_feedback;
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
        return 41;
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        super.initData();
        setFullscreen(true, true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        //添加加号图标数据
        imageDataSources.add(new ImageItem(null, System.currentTimeMillis(), true));

        //进去焦点
        mBinding.etFeedback.setOnTouchListener((v, event) -> {
            // Returning true consumes the touch, so the field's default touch handling does not
            // run; the hint, focus and soft keyboard are handled here by hand instead.
            mBinding.etFeedback.setHint("");
            mBinding.etFeedback.requestFocus();
            InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            methodManager.showSoftInput(mBinding.etFeedback, InputMethodManager.SHOW_IMPLICIT);
            return true;
        });
        //监听反馈内容
        mBinding.etFeedback.addTextChangedListener(new AbsTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Puts the hint back when the text is emptied, because the touch listener clears
                // it.
                if (s == null || s.toString().isEmpty()) {
                    mBinding.etFeedback.setHint(getString(R.string.suggested_title));
                }
            }
        });
        mViewModel.getCustomerResultMutableLiveData().observe(this, getCustomerResult -> {
            // Ignores deliveries that were not triggered by a tap, such as a value replayed when
            // the observer starts.
            if (!customerInfoRequested) return;
            customerInfoRequested = false;
            WaitDialog.dismiss();
            // Cancels the pending timeout so it cannot later dismiss a different wait dialog.
            handler.removeCallbacksAndMessages(null);
            try {
                startActivity(new Intent(getContext(), CustomerServiceActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mBinding.tvTips.setOnClickListener(view -> {
            WaitDialog.show(getString(R.string.loading_tips));
            // Acts as a fallback: if no customer result arrives within 10000 ms, the dialog closes
            // anyway while the flag stays set.
            handler.postDelayed(() -> WaitDialog.dismiss(), 10000);
            // The flag is set before the request is made, so a result posted for this request
            // always passes the check in the observer.
            customerInfoRequested = true;
            mViewModel.getCustomerInfo(SPUtils.getInstance().getString("DeviceID"));
        });
        //点击返回
        mBinding.myFeedbackBack.setOnClickListener(v -> finish());
        //点击提交反馈
        mBinding.submit.setOnClickListener(v -> {
            // An empty list, or a placeholder at index 0, is treated as having no pictures, and
            // the text is posted directly. This relies on pictures being ordered ahead of the
            // placeholder.
            if (imageDataSources.isEmpty()) {
                addFeedback();
            } else {
                if (imageDataSources.get(0).isAddIcon) {
                    addFeedback();
                } else {
                    // Checks for empty text before uploading, so no pictures are sent for a
                    // submission that addFeedback would reject anyway.
                    if (mBinding.etFeedback.getText().toString().isEmpty()) {
                        ExtendKt.showTips(MyFeedbackActivity.this, getString(R.string.feedback_empty_tips));
                        return;
                    }
                    // Drops URLs from an earlier attempt, so a retry after a failed upload does
                    // not send them twice.
                    uploadedImageUrlList.clear();
                    WaitDialog.show(getString(R.string.uploading_image_tips));
                    // Starts the upload chain at index 0; each successful upload triggers the next
                    // index.
                    uploadImg(imageDataSources.get(0).file, 0);
                }
            }

        });
        //recyclerView 设置
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mBinding.recyclerView.setLayoutManager(gridLayoutManager);
        // Hands the adapter the same list the rest of the activity mutates, instead of a copy.
        mBinding.recyclerView.setAdapter(new AbsRecyclerViewAdapter<ImageItem>(imageDataSources, R.layout.layout_img) {
            @Override
            public void onBindData(CommonViewHolder holder, int position) {
                ImageItem item = imageDataSources.get(position);
                ImageView imageView = holder.getView(R.id.img);
                // An item with a null file is drawn with the add drawable; this covers the
                // placeholder and any picture whose URI could not be copied.
                if (imageDataSources.get(position).file == null) {
                    imageView.setImageResource(R.drawable.feedback_add_img);
                } else {
                    Glide.with(MyFeedbackActivity.this).load(imageDataSources.get(position).file).into(imageView);
                }
                ImageView imgRemove = holder.getView(R.id.imgRemove);
                if (item.isAddIcon) {
                    imgRemove.setVisibility(View.GONE);
                } else {
                    imgRemove.setVisibility(View.VISIBLE);
                }
                if (item.isAddIcon) {
                    holder.getItemView().setOnClickListener(view -> showPop());
                } else {
                    holder.getItemView().setOnClickListener(view -> {
                        // The full-screen viewer gets the path of every attached picture, not just
                        // the tapped one.
                        FullScreenImageDialog dialog = new FullScreenImageDialog(getImageList());
                        dialog.show(getSupportFragmentManager());
                    });
                }
                // The position is captured at bind time. The later notifyItemRangeChanged rebinds
                // every row so each listener gets a current index. For example, removing one of
                // nine pictures (no placeholder) leaves eight, so a placeholder is appended,
                // giving nine entries.
                imgRemove.setOnClickListener(v -> {
                    try {
                        imageDataSources.remove(position);
                        if (mBinding.recyclerView.getAdapter() != null) {
                            mBinding.recyclerView.getAdapter().notifyItemRemoved(position);
                        }
                        // Appends a placeholder only when none remains and at most eight entries
                        // are left, which restores the add tile after the list was full.
                        if (imageDataSources.size() <= 8 && imageDataSources.stream().filter(s -> s.isAddIcon).findFirst().orElse(null) == null) {
                            imageDataSources.add(new ImageItem(null, 0L, true));
                        }
                        if (mBinding.recyclerView.getAdapter() != null) {
                            mBinding.recyclerView.getAdapter().notifyItemRangeChanged(0, imageDataSources.size());
                        }
                    } catch (Exception exception) {
                        Log.d("MyFeedbackActivity", "删除图片异常:" + exception.getMessage());
                    }


                });
            }
        });
        initWidget();
        initTips();

        // Asks for camera permission up front; startCamera asks again if it is still denied when
        // the camera is chosen.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                0);
    }

    /**
     * Joins the suggestion text, a space and the customer service label, and colours only the
     * label. The click listener sits on the whole TextView, not on the coloured span.
     */
    private void initTips() {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        SpannableString sp1 = new SpannableString(getString(R.string.suggested_content));
        SpannableString spEmpty = new SpannableString(" ");
        SpannableString sp2 = new SpannableString(getString(R.string.customer_service));
        sp2.setSpan(new ForegroundColorSpan(getColor(R.color.see_more)), 0, sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.append(sp1);
        sp.append(spEmpty);
        sp.append(sp2);
        mBinding.tvTips.setText(sp);
    }

    /**
     * Collects file paths for the viewer, skipping the placeholder and items without a file.
     */
    private List<String> getImageList() {
        ArrayList<String> list = new ArrayList<>();
        for (ImageItem item : imageDataSources) {
            if (item.file != null && !item.isAddIcon)
                list.add(item.file.toString());
        }
        return list;
    }

    @Override
    public void initViewObservable() {

    }

    private void initWidget() {

    }

    /**
     * Represents one grid entry. isAddIcon marks the add placeholder, and time is recorded at
     * creation for both pictures and placeholders.
     */
    public static class ImageItem {
        public File file;
        public Long time;
        public boolean isAddIcon = false;

        public ImageItem(File file, Long time, boolean isAddIcon) {
            this.file = file;
            this.time = time;
            this.isAddIcon = isAddIcon;
        }
    }

    private void showPop() {
        // Ten entries means nine pictures plus a placeholder, so the chooser is not shown.
        if (imageDataSources.size() == 10) {
            showToast(this.getString(R.string.image_count_limit_tips));
            return;
        }
        View bottomView = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView mAlbum = bottomView.findViewById(R.id.tv_album);
        TextView mCamera = bottomView.findViewById(R.id.tv_camera);
        TextView mCancel = bottomView.findViewById(R.id.tv_cancel);

        // The explicit background, outside-touchable and focusable settings together let a tap
        // outside the popup dismiss it.
        pop = new PopupWindow(bottomView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Dims the activity window to half opacity while the chooser is shown; the dismiss
        // listener restores full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = getWindow().getAttributes();
            lp1.alpha = 1.0f;
            getWindow().setAttributes(lp1);
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Each button runs its action and then closes the popup; cancel only closes it.
        View.OnClickListener clickListener = view -> {
            int id = view.getId();
            if (id == R.id.tv_album) {
                choosePic();
            } else if (id == R.id.tv_camera) {
                startCamera();
            } else if (id == R.id.tv_cancel) {

            }
            closePopupWindow();
        };
        mAlbum.setOnClickListener(clickListener);
        mCamera.setOnClickListener(clickListener);
        mCancel.setOnClickListener(clickListener);
    }

    /**
     * Request code used to match the camera result in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 99;

    private void startCamera() {
        // When permission is denied, this only asks for it and launches nothing, so the user has
        // to pick the camera again after granting.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    0);
        } else {
            // A random UUID name in the app cache dir avoids overwriting earlier captures.
            cameraFilePath = getCacheDir().toString() + File.separator + UUID.randomUUID().toString() + ".png";
            File f = new File(cameraFilePath);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.addCategory("android.intent.category.DEFAULT");
            //获取拍照输出文件的uri,需要我们的provider在包名.fileProvider
            Uri uri = FileProvider.getUriForFile(this, "com.norvafen.roro.fileProvider", f);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Grants the camera app access to the content URI it writes to.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_IMAGE);
        }
    }

    public void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    /**
     * Turns a picked URI into a File. A file scheme maps straight to its path. A content scheme is
     * copied into the cache dir under a numeric name: millis plus a random value from 1000 to
     * 2000, added before string concatenation (millis 5000 plus 1523 gives "6523.png" for an
     * image/png type). It returns null for a null URI, any other scheme, or a failed copy.
     */
    public static File uriToFileApiQ(Uri uri, Context context) {
        File file = null;
        if (uri == null) return file;
        //android10以上转换
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            String displayName = System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000) + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
            File cache = new File(context.getCacheDir().getAbsolutePath(), displayName);
            try (InputStream is = contentResolver.openInputStream(uri);
                 FileOutputStream fos = new FileOutputStream(cache)) {
                // FileUtils.copy exists only from API 29; older devices use a manual 8 KB buffer
                // loop.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    FileUtils.copy(is, fos);
                } else {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                }
                file = cache;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and a cancelled capture, leave the list unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE) {
            file = new File(cameraFilePath);
            // The adapter still shows oldSize rows, so that count is what must be reported as
            // removed before the reordered list is inserted.
            int oldSize = imageDataSources.size();
            imageDataSources.add(new ImageItem(file, System.currentTimeMillis(), false));
            List<ImageItem> tempList = ListExtendKt.sortDesc(imageDataSources);
            if (mBinding.recyclerView.getAdapter() != null) {
                imageDataSources.clear();
                mBinding.recyclerView.getAdapter().notifyItemRangeRemoved(0, oldSize);
                imageDataSources.addAll(tempList);
                // Reaching ten entries means nine pictures plus the placeholder, so the
                // placeholder is removed to stop further adds.
                if (imageDataSources.size() == 10) {
                    imageDataSources.removeIf(s -> s.isAddIcon);
                }
                mBinding.recyclerView.getAdapter().notifyItemRangeInserted(0, imageDataSources.size());
            }
        }
    }

    private void choosePic() {
        if (imageDataSources.size() == 10) {
            ExtendKt.showTips(this, getString(R.string.image_count_limit_tips));
            return;
        }
        // pop is non-null here because this is only reached from the popup's own click listener.
        pop.dismiss();
        // Limits the picker to the free slots: with three entries (two pictures and a
        // placeholder), seven can be chosen, reaching ten entries before the placeholder is
        // dropped.
        ImageChooseDialog dialog = new ImageChooseDialog(10 - imageDataSources.size());
        dialog.setChooseCallback(uris -> {
            if (uris.isEmpty()) return null;
            int oldSize = imageDataSources.size();
            ArrayList<ImageItem> list = new ArrayList<>();
            for (Uri uri : uris) {
                // Each URI is copied into the cache first. A null result still adds an item, which
                // shows the add drawable and which uploadImg skips.
                imageDataSources.add(new ImageItem(uriToFileApiQ(uri, MyFeedbackActivity.this), Long.valueOf(System.currentTimeMillis()), false));
                // Only the sorted snapshot taken after the last added URI is kept in list.
                List<ImageItem> tempList = ListExtendKt.sortDesc(imageDataSources);
                list.clear();
                list.addAll(tempList);
                // Stops adding at ten entries, even if the picker returned more URIs.
                if (imageDataSources.size() == 10) break;
            }

            if (mBinding.recyclerView.getAdapter() != null) {
                imageDataSources.clear();
                mBinding.recyclerView.getAdapter().notifyItemRangeRemoved(0, oldSize);
                imageDataSources.addAll(list);
                if (imageDataSources.size() == 10) {
                    imageDataSources.removeIf(s -> s.isAddIcon);
                }
                mBinding.recyclerView.getAdapter().notifyItemRangeInserted(0, imageDataSources.size());
            }
            if (mBinding.recyclerView.getAdapter() != null) {
                mBinding.recyclerView.getAdapter().notifyItemChanged(imageDataSources.size() - 1);
            }
            return null;
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Gson serialises this by field name, so the body is {"content": text, "pictures": [{"url":
     * ...}]}.
     */
    private static class Feedback {
        public String content;
        public ArrayList<Pic> pictures;
    }

    private static class Pic {
        public Pic(String url) {
            this.url = url;
        }

        public String url;
    }

    /**
     * Sends the typed text plus any uploaded URLs, using the stored apiToken as a bearer token.
     * The callbacks run on an OkHttp worker thread, which is why messages go through showToast and
     * finish is only called on result code 0.
     */
    private void addFeedback() {
        ArrayList<Pic> picList = new ArrayList<>();
        for (String imgUrl : uploadedImageUrlList) {
            picList.add(new Pic(imgUrl));
        }
        if (mBinding.etFeedback.getText().toString().isEmpty()) {
            ExtendKt.showTips(MyFeedbackActivity.this, getString(R.string.feedback_empty_tips));
            return;
        }
        Feedback feedback = new Feedback();
        feedback.content = mBinding.etFeedback.getText().toString();
        feedback.pictures = picList;
        String json = new Gson().toJson(feedback);
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .url(API.URL_HOST_USER + "/api/Feedback/Add")
                .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getString("apiToken"))
                .post(requestBody)
                .build();
        MyApplication.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.d("addFeedback", e.toString());
                showToast("添加反馈失败:" + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.body() == null) {
                    showToast("添加反馈失败:body is empty!");
                    return;
                }
                // string() reads the whole body and can only be called once per response.
                String body = response.body().string();
                BaseResult result = new Gson().fromJson(body, BaseResult.class);
                if (result.getCode() == 0) {
                    showToast("添加反馈成功!");
                    finish();
                } else {
                    showToast("添加反馈失败:" + result.getCode());
                }
            }
        });
    }

    /**
     * Matches the upload endpoint's response: code 0 means success, and the first element of data
     * is taken as the stored picture URL.
     */
    private static class Result {
        public int code;
        public String[] data;
    }

    /**
     * Posts the toast to the UI thread so it can be called from OkHttp callback threads.
     */
    private void showToast(String msg) {
        runOnUiThread(() -> Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * Uploads the file at index count, then continues with count + 1 until count reaches the last
     * index, and then calls addFeedback. For example, [A, B, placeholder] runs A at 0, B at 1,
     * then the null file at 2, which skips the request and submits two URLs. A null file is
     * skipped without a request, and any failure stops the chain.
     */
    private void uploadImg(File file, int count) {
        if (file == null) {
            if (count == -1 || count >= imageDataSources.size() - 1) {
                WaitDialog.dismiss();
                addFeedback();
            } else {
                uploadImg(imageDataSources.get(count + 1).file, count + 1);
            }
            return;
        }
        // Each picture is sent as form field "pic" with a fixed file name of "1.png", whatever its
        // real type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("pic", "1.png", requestBody)
                .build();
        Request request = new Request.Builder()
                .url(API.URL_HOST_USER + "api/topic/uploadFile")
                .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getString("token"))
                .post(multipartBody)
                .build();

        Call call = MyApplication.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                System.out.println(e.toString());
                WaitDialog.dismiss();
                showToast(getString(R.string.uploading_failed_tips));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String result = response.body().string();
                Result data = new Gson().fromJson(result, Result.class);
                // Continues only when the server reports code 0 and returned at least one URL;
                // otherwise the chain stops and the dialog closes.
                if (data.code == 0 && data.data.length > 0) {
                    uploadedImageUrlList.add(data.data[0]);
                    if (count == -1 || count >= imageDataSources.size() - 1) {
                        WaitDialog.dismiss();
                        addFeedback();
                    } else {
                        uploadImg(imageDataSources.get(count + 1).file, count + 1);
                    }
                } else {
                    WaitDialog.dismiss();
                    ExtendKt.showTips(this, getString(R.string.uploading_failed_tips));
                }
            }
        });
    }

    /**
     * Wraps the file as a form part named "file" under its own name and appends it to imageParts;
     * a null file only shows a toast.
     */
    private void uploadImage(File imageFile) {
        if (imageFile != null) {
            // 将文件转为 RequestBody
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);

            // 将 RequestBody 放入 MultipartBody 中
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", imageFile.getName(), requestBody);
            imageParts.add(filePart);

            // 上传请求参数
            RequestBody.create(MediaType.parse("text/plain"), "1111");

        } else {
            Toast.makeText(this, "获取图片文件失败", Toast.LENGTH_SHORT).show();
        }
    }
}
