/*
 * Shows the installed version and drives an in-app update. checkUpdate asks the view model for the
 * server's latest build, showUpdateDialog offers it, and preUpgrade either reuses an APK cached
 * under its MD5 name or queues a DownloadManager download. The download-complete broadcast, the
 * return from the install-permission settings screen and the IDownloadFinishedCallback hooks all
 * lead to checkDownloadFile or startInstallApk. Those check the install permission and the file's
 * MD5 before handing the URI to the package installer. downloadUrl, apkMd5, versionCode,
 * downloadId and downloadFileUri carry state between these steps.
 */
package com.norvafen.roro.view.activity.version;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.FileUtils;
import android.provider.Settings;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import base.stock.tools.MD5;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.common.IDownloadFinishedCallback;
import com.norvafen.roro.databinding.ActivityAboutVersionBinding;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.ext.LogExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.dialog.AllInstallUnknownTipsDialog;
import com.norvafen.roro.view.dialog.ConfirmCancelTipsDialog;
import com.norvafen.roro.viewmodel.MainViewModel;
import com.torteren.lib_api.result.CheckUpdateResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AboutVersionActivity extends MyBaseActivity<ActivityAboutVersionBinding, MainViewModel> implements IDownloadFinishedCallback {
    /**
     * Starts at -1 until the package info is read, and is overwritten with the server's code once
     * a newer build is found.
     */
    private int versionCode = -1;
    /**
     * Keeps a second update dialog from opening while one is showing; it is set after show and
     * cleared in the confirm callback.
     */
    private final AtomicBoolean isShow = new AtomicBoolean(false);
    private String downloadUrl;
    private String apkMd5;
    private DownloadManager downloadManager;
    private Uri downloadFileUri;
    /**
     * -1 means nothing is queued; the receiver compares each broadcast's id against this value.
     */
    private long downloadId = -1;
    @Override
    public int onBindLayout() {
        return R.layout.activity_about_version;
    }

    @Override
    public Class<MainViewModel> onBindViewModel() {
        return MainViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 4;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        setFullscreen(true, true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(AboutVersionActivity.this);
        mBinding.aboutVersionBack.setOnClickListener(v -> finish());

        // 点击版本介绍
        mBinding.versionIntroductionRelative.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), AppVersionActivity.class));
        });
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            // If this lookup throws, versionCode stays -1, so any server build compares as newer.
            versionCode = packageInfo.versionCode;
            mBinding.userNick.setText(packageInfo.versionName + "(" + packageInfo.versionCode + ")");
        } catch (Exception ignored) {
            mBinding.userNick.setText("v1.0.0(ex)");
        }

        mBinding.rlCheckUpdate.setOnClickListener(view -> {
            checkUpdate();
        });

        mBinding.rlOfficialWebsite.setOnClickListener(view -> {
            openOfficialWebsite();
        });

        // 检测权限
        checkPermission();

        mBinding.rlInstallTips.setOnClickListener(view -> {
            ArrayList<Integer> images = new ArrayList<>();
            // Chinese or CNHK locales get the Chinese screenshot; every other language gets the
            // English one.
            if (MyApplication.getAppLanguage().contains("zh") || MyApplication.getAppLanguage().contains("CNHK")) {
                images.add(R.mipmap.allow_install_unknown_app);
            } else {
                // 英文
                images.add(R.mipmap.allow_install_unknow_app_en);
            }
            // 创建并显示Dialog
            AllInstallUnknownTipsDialog dialog = new AllInstallUnknownTipsDialog(images);
            dialog.show(getSupportFragmentManager());
        });

        // The settings row is hidden by the layout and is made visible only when installing
        // unknown apps is not yet allowed.
        if (!checkInstallUnknownAppsPermission()) {
            mBinding.rlOpenSetting.setVisibility(View.VISIBLE);
        }

        mBinding.rlOpenSetting.setOnClickListener(view -> {
            // Below O_MR1 the tap does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
                // Request code 9 is the one onActivityResult checks before retrying the install
                // with the last download URI.
                startActivityForResult(intent, 9);
            }
        });
    }

    private void openOfficialWebsite() {
        Uri uri;
        // The build flavour chosen by MyApplication.isProd selects which site opens in the
        // browser.
        if (MyApplication.isProd()) {
            uri = Uri.parse("https://www.app.example/");
        } else {
            uri = Uri.parse("https://test.app.example:9087/");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private void checkUpdate() {
        WaitDialog.show(getString(R.string.checking_update));
        // Posted on the root view, this runs 10 s after the tap, showing the timeout tip and
        // dismissing the wait dialog.
        mBinding.getRoot().postDelayed(() -> {
            ExtendKt.showTips(this, getString(R.string.network_timeout_tips));
            WaitDialog.dismiss();
        }, 10000);
        mViewModel.checkUpdate("V1.3.0");
        mViewModel.getCheckUpdateResultMutableLiveData().observe(this, new Observer<CheckUpdateResult>() {
            @Override
            public void onChanged(CheckUpdateResult checkUpdateResult) {
                WaitDialog.dismiss();
                // A null result or null data only dismisses the wait dialog.
                if (checkUpdateResult == null || checkUpdateResult.data == null) {
                    return;
                }
                // For example, with the installed code at 12, a server code of 12 shows the
                // latest-version tip and 11 shows the later-version tip. A code of 13 stores the
                // URL, the MD5 and 13, then offers the update.
                if (checkUpdateResult.data.versionCode == versionCode) {
                    LogExtendKt.LogD(this, getString(R.string.later_version_tips));
                    ExtendKt.showTips(this, getString(R.string.latest_version_tips));
                } else if (checkUpdateResult.data.versionCode < versionCode) {
                    LogExtendKt.LogD(this, "服务器版本低于当前版本，无需更新!");
                    ExtendKt.showTips(this, getString(R.string.later_version_tips));
                } else {
                    downloadUrl = checkUpdateResult.data.url;
                    apkMd5 = checkUpdateResult.data.md5;
                    versionCode = checkUpdateResult.data.versionCode;
                    showUpdateDialog();
                }
            }
        });
    }

    // 显示更新弹窗
    private void showUpdateDialog() {
        if (isShow.get()) {
            return;
        }
        ConfirmCancelTipsDialog dialog = new ConfirmCancelTipsDialog();
        dialog.setTitle(getString(R.string.update_tips_title));
        dialog.setTips(getString(R.string.update_tips_content));
        dialog.setConfirmText(getString(R.string.confirm));
        dialog.setCancelText(getString(R.string.cancel));
        // Returning null satisfies the callback's return type; the dialog's own code handles
        // dismissal.
        dialog.setConfirmCallback(() -> {
            preUpgrade();
            isShow.set(false);
            return null;
        });
        dialog.show(getSupportFragmentManager());
        isShow.set(true);
    }

    // 动态申请授权
    private void checkPermission() {
        ActivityCompat.requestPermissions(AboutVersionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
    }

    // 升级前检查本地安装包，没有则下载
    private void preUpgrade() {
        // A cached APK is named "<apkMd5>.apk" in the cache directory, so a matching earlier
        // download is reused instead of fetched again.
        File apkPath = new File(getCacheDir().getPath() + File.separator + apkMd5 + ".apk");
        if (!apkPath.exists() || !apkPath.canRead()) {
            download(downloadUrl);
        } else {
            checkDownloadFile(getCacheDir().getPath(), apkMd5);
        }
    }

    /**
     * A file that is present and readable with a matching hash is installed through a FileProvider
     * URI. A mismatching file is deleted and a damage tip is shown, without downloading again in
     * this call. A file that is missing or unreadable triggers a download.
     */
    private void checkDownloadFile(String downloadFile, String downloadFileMd5) {
        File file = new File(downloadFile + File.separator + downloadFileMd5 + ".apk");
        if (file.exists() && file.canRead()) {
            String curFileMd5 = MD5.calculateMD5(file);
            if (curFileMd5.equals(downloadFileMd5)) {
                // The authority string must match the FileProvider declared in the manifest, or
                // getUriForFile throws.
                downloadFileUri = FileProvider.getUriForFile(this, "com.norvafen.roro.fileProvider", file);
                startInstallApk(downloadFileUri);
            } else {
                // The damaged file is removed, so the next try downloads it again.
                file.delete();
                ExtendKt.showTips(this, getString(R.string.download_file_damage));
            }
        } else {
            download(downloadUrl);
        }
    }

    private boolean checkInstallUnknownAppsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26 and above ask the package manager directly. Older versions read the global
            // secure setting, where any read failure counts as not allowed.
            return getPackageManager().canRequestPackageInstalls();
        } else {
            try {
                return Settings.Secure.getInt(getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS) == 1;
            } catch (Exception e) {
                return false;
            }
        }
    }

    private void startInstallApk(Uri uri) {
        // Without permission, the user is offered the settings screen, and onActivityResult
        // retries the install when they return.
        if (!checkInstallUnknownAppsPermission()) {
            ConfirmCancelTipsDialog dialog = new ConfirmCancelTipsDialog();
            dialog.setTitle(getString(R.string.no_install_permission_title));
            dialog.setTips(getString(R.string.install_permission_setting));
            dialog.setConfirmText(getString(R.string.go_to_setting));
            dialog.setCancelText(getString(R.string.cancel));
            dialog.setConfirmCallback(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 9);
                }
                return null;
            });
            dialog.show(getSupportFragmentManager());
        } else {
            try {
                String fileMd5 = md5Of(uri);
                // This is a second hash check on the URI's actual bytes. It ignores case, so
                // upper- and lower-case hex compare equal; a null expected hash aborts the
                // install.
                if (apkMd5 == null || !apkMd5.equalsIgnoreCase(fileMd5)) {
                    ExtendKt.showTips(this, getString(R.string.download_file_damage));
                    return;
                }
                uriToFileApiQ(uri, this);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK and read-grant flags let the system installer open the content URI from
                // outside this app's task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivity(intent);
            } catch (Exception e) {
                // Any failure here is only printed; the user sees no message.
                e.printStackTrace();
            }
        }
    }

    /**
     * Streams the URI's content in 8 KB chunks into an MD5 digest and returns 32 lower-case hex
     * characters. For example, byte 0x0A becomes "0a", and byte -1 becomes "ff" because of the &
     * 0xff mask.
     */
    private String md5Of(Uri uri) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream is = getContentResolver().openInputStream(uri)) {
            if (is == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = is.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * A null URI returns null, and a file scheme maps straight to its path. A content scheme is
     * copied into the cache directory, and any other scheme returns null.
     */
    public static File uriToFileApiQ(Uri uri, Context context) {
        File file = null;
        if (uri == null) {
            return file;
        }
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            // Both operands are longs, so they are added numerically before the string
            // concatenation. The name is the current millis plus a value from 1000 to 2000, then a
            // dot and the extension looked up for the URI's MIME type.
            String displayName = System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000)
                    + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));

            try {
                InputStream is = contentResolver.openInputStream(uri);
                File cache = new File(context.getCacheDir().getAbsolutePath(), displayName);
                FileOutputStream fos = new FileOutputStream(cache);
                // Below Q the cache file is created but nothing is copied into it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    FileUtils.copy(is, fos);
                }
                file = cache;
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    private void download(String url) {
        // The request allows mobile or Wi-Fi but not roaming, and it posts a system notification
        // when the download completes.
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url));
        req.setAllowedOverRoaming(false);
        req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        req.setMimeType("application/vnd.android.package-archive");
        req.setVisibleInDownloadsUi(true);
        // The returned id is kept so the receiver can ignore completion broadcasts for other
        // downloads.
        downloadId = downloadManager.enqueue(req);
        runOnUiThread(() -> Toast.makeText(this, getString(R.string.download_started_tips), Toast.LENGTH_SHORT).show());
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // 适配android 13
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and above take an explicit export flag. Exported is used because the
            // completion broadcast comes from the system download service, not from this app.
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogExtendKt.LogD(this, "DownloadCompleteReceiver 下载完成!");
            LogExtendKt.LogD(this, "下载完成!");
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // A broadcast with a missing id or another download's id is ignored.
            if (id == -1 || id != downloadId) {
                return;
            }
            // The downloaded file's URI is stored so a later return from the permission settings
            // screen can retry with it.
            downloadFileUri = downloadManager.getUriForDownloadedFile(id);
            startInstallApk(downloadFileUri);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9, the install-permission settings screen, is handled; the install is
        // retried only if permission is now granted.
        if (requestCode == 9) {
            if (checkInstallUnknownAppsPermission()) {
                startInstallApk(downloadFileUri);
            }
        }
    }

    @Override
    public void initViewObservable() {

    }

    @Override
    public void onFinished(String path, String serverMd5) {
        // Delegates to the same cached-file check, using the reported directory and the server's
        // hash as the file name.
        checkDownloadFile(path, serverMd5);
    }

    @Override
    public void onFailed(String msg) {
        ExtendKt.showTips(this, msg);
    }
}
