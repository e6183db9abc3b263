package com.quaroza.common;

import android.net.Uri;
import android.text.TextUtils;

import base.stock.tools.io.StorageUtil;

import java.io.File;

/**
 * One holiday pull-to-refresh animation: the address of its zip package, whose last path segment
 * is the package's md5. The package is unpacked under holidayanimation/<md5>.
 */
public class PtrAnimationConf {
    private static final String STORE_DIRECTORY = "holidayanimation";

    private String downloadPath;

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getMd5() {
        return TextUtils.isEmpty(downloadPath) ? null : Uri.parse(downloadPath).getLastPathSegment();
    }

    public String getStorePath() {
        return StorageUtil.getDownloadZipPath(getDownFileDir(getMd5())).getAbsolutePath();
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(getMd5());
    }

    public static String getDownFileDir(String md5) {
        return STORE_DIRECTORY + File.separator + md5;
    }

    /**
     * True when the package is already unpacked at storePath.
     */
    public static boolean doNotNeedToDownload(String storePath) {
        File[] files = new File(storePath).listFiles();
        return files != null && files.length > 0;
    }
}
