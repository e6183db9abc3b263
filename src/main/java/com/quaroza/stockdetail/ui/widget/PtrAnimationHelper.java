/*
 * Builds, caches and serves the looping frame animation used for pull-to-refresh, chosen per
 * market region from image packages saved in local storage. The configuration set is static and
 * shared by all instances. It is read from preferences once, then replaced by the result of the
 * remote fetch that onResume starts when the set reports that a download is needed. That fetch
 * saves the new configuration and starts one zip download per package path. Each finished download
 * becomes an AnimationDrawable in a static cache, and getAnimationDrawable reads that cache,
 * building the drawable from disk on the caller's thread when it is missing.
 */
package com.quaroza.stockdetail.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import base.stock.Contexts;
import base.stock.data.Region;
import base.stock.tools.L;
import base.stock.tools.NumberUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.io.FileUtil;
import base.stock.tools.io.StorageUtil;
import base.stock.tools.network.DownloadUtil;

import com.quaroza.common.PtrAnimationConf;
import com.quaroza.common.PtrAnimationConfSet;
import com.quaroza.kernel.KernelService;
import com.quaroza.stockdetail.StockDetailUIPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PtrAnimationHelper extends Contexts {
    private Region region;

    private static final String HOLIDAY_FILE_SUFFIX_NAME_JPG = ".jpg";
    private static final String HOLIDAY_FILE_SUFFIX_NAME_PNG = ".png";
    private static final String HOLIDAY_FILE_SUFFIX_NAME_PROPERTIES = ".properties";
    private static final int HOLIDAY_ANIMATION_DURATION = 90;//默认时间长度
    /**
     * Static, so built animations outlive each helper instance; lookups use conf.getMd5(), while
     * entries are written under the last path segment of the package directory.
     */
    private static Map<String, Drawable> retainedDrawable = new HashMap<>();//缓存已加载的drawable资源，下拉刷新频繁时
    /**
     * Holds the store paths whose download is in flight; add() returning false is what stops a
     * second download of the same package, and both listener callbacks remove the path again.
     */
    private static final Set<String> downloadingPaths = Collections.synchronizedSet(new HashSet<>());
    private static PtrAnimationConfSet ptrAnimationConfSet = null;
    private Drawable currentDrawable;

    public PtrAnimationHelper(Region region) {
        this.region = region;
        prepareConf();
    }

    private void prepareConf() {
        // Loads only while the static set is still null; a missing stored value becomes an empty
        // set, so later calls never dereference null.
        if (ptrAnimationConfSet == null) {
            PtrAnimationConfSet confSet = StockDetailUIPrefs.getPtrAnimationConf();
            ptrAnimationConfSet = confSet == null ? new PtrAnimationConfSet() : confSet;
        }
    }

    public Drawable getAnimationDrawable() {
        if (ptrAnimationConfSet.hasHolidayAnimation(region)) {
            PtrAnimationConf conf = ptrAnimationConfSet.getAnimationConf(region);
            // A cached null counts as missing, so the package is then rebuilt from disk.
            if (retainedDrawable.containsKey(conf.getMd5()) && retainedDrawable.get(conf.getMd5()) != null) {
                currentDrawable = obtainDrawableByMd5(conf.getMd5());
            } else {
                // If the package is not on disk yet, this only starts downloads, the lookup below
                // normally returns null, and the previous currentDrawable is returned unchanged.
                createAnimationDrawable(conf.getStorePath());
                Drawable drawable = obtainDrawableByMd5(conf.getMd5());
                if (drawable != null) {
                    currentDrawable = drawable;
                }
            }
        }
        // Null when the region has no holiday animation and nothing was built before.
        return currentDrawable;
    }

    public void onResume() {
        if (ptrAnimationConfSet.needToDownLoad()) {
            getStockRecommend();
        }
    }

    private void getStockRecommend() {
        // Completes asynchronously; an error or a null result leaves the current configuration
        // untouched.
        KernelService.getCommunityService().getStockRecommend().whenComplete((ptrAnimantionDrawableConfig, throwable) -> {
            if (throwable != null || ptrAnimantionDrawableConfig == null) {
                return;
            }
            // Replaces the shared static set that every instance reads.
            ptrAnimationConfSet = ptrAnimantionDrawableConfig.newConfig;
            for (String fileMd5 : ptrAnimantionDrawableConfig.getFileMd5()) {
                // Drops cached drawables for the listed hashes so they are rebuilt from the new
                // packages.
                clearRetainedDrawable(fileMd5);
            }
            ArrayList<PtrAnimationConf> conf = ptrAnimantionDrawableConfig.getConf();
            ArrayList<String> market = ptrAnimantionDrawableConfig.getMarket();
            // conf and market are parallel lists: entry i of conf is stored under market i, so
            // market must be at least as long as conf.
            for (int i = 0; i < conf.size(); i++) {
                ptrAnimationConfSet.setAnimationConf(conf.get(i), market.get(i));
            }
            StockDetailUIPrefs.putPtrAnimationConf(ptrAnimationConfSet);
            downloadDrawablePackage();
        });
    }

    private void downloadDrawablePackage() {
        String[] downLoadUrls = ptrAnimationConfSet.getGetDownLoadPaths();
        for (String downLoadPath : downLoadUrls) {
            // The URL's last path segment serves as the package hash and names its store
            // directory.
            String md5 = Uri.parse(downLoadPath).getLastPathSegment();
            String storePath = StorageUtil.getDownloadZipPath(PtrAnimationConf.getDownFileDir(md5)).getAbsolutePath();
            // Skips packages already on disk and those already being downloaded.
            if (!PtrAnimationConf.doNotNeedToDownload(storePath) && downloadingPaths.add(storePath)) {
                DownloadUtil.DownloadZipTask downloadZipTask = new DownloadUtil.DownloadZipTask(new DownloadUtil.DownloadListener() {
                    @Override
                    public void onFailed() {
                        downloadingPaths.remove(storePath);
                        // Removes whatever the failed download left behind, so a later pass can
                        // download it again.
                        File animationPath = StorageUtil.getDownloadZipPath(storePath);
                        FileUtil.deleteDirFile(animationPath);
                    }

                    @Override
                    public void onFinished() {
                        downloadingPaths.remove(storePath);
                        // Builds and caches the animation as soon as the package is stored.
                        createAnimationDrawable(storePath);
                    }
                });
                downloadZipTask.execute(downLoadPath, storePath);
            }
        }
        // Runs right after the downloads are started, not after they finish.
        clearStoreDirectory();
    }

    private void clearStoreDirectory() {
        String[] storePaths = ptrAnimationConfSet.getGetStorePaths();
        File storeDirectory = StorageUtil.getDownloadZipPath("holidayanimation").getAbsoluteFile();
        List<File> files = new ArrayList<>();
        for (String path : storePaths) {
            files.add(new File(path));
        }
        // Passes the configured package paths together with the holidayanimation directory to
        // FileUtil.deleteDirFile.
        FileUtil.deleteDirFile(storeDirectory, files.toArray(new File[files.size()]));
    }

    private void createAnimationDrawable(String storePath) {
        try {
            // No recursion loop arises: downloadDrawablePackage comes back here only from a
            // download's onFinished callback.
            if (!PtrAnimationConf.doNotNeedToDownload(storePath)) {
                downloadDrawablePackage();//还没下载完成接着进行下载
                return;
            }
            File animationPath = new File(storePath);
            File[] files = FileUtil.filterFile(animationPath, HOLIDAY_FILE_SUFFIX_NAME_PNG, HOLIDAY_FILE_SUFFIX_NAME_JPG);
            File[] propertiesFile = FileUtil.filterFile(animationPath, HOLIDAY_FILE_SUFFIX_NAME_PROPERTIES);
            String duration = null;
            if (propertiesFile == null || propertiesFile.length == 0) {
                L.e("Download Holiday Animation Package no properties");
            } else {
                // Only the first properties file is read, and only its duration key, used as
                // milliseconds per frame.
                duration = FileUtil.getValueForPropertiesFile(propertiesFile[0], "duration");
                L.i("parse properties file duration is " + duration);
            }
            List<File> list = Arrays.asList(files);
            // A null files array makes Arrays.asList throw NullPointerException; that and this
            // exception both end in the catch below, which deletes the package.
            if (CollectionUtil.isEmpty(list)) {
                throw new IllegalStateException("drawable files do not exist");//无效时抛的异常
            }
            // Playback order follows file names, so frames must be named in order.
            FileUtil.sortFileByName(list);
            AnimationDrawable holidayDrawable = new AnimationDrawable();
            holidayDrawable.setOneShot(false);
            for (File file : list) {
                Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                // decodeFile returns null for an unreadable image, so this throws
                // NullPointerException and the whole package is discarded.
                bmp.setDensity(getResources().getDisplayMetrics().densityDpi);
                Drawable drawable = new BitmapDrawable(getResources(), bmp);
                // A parsed value of 0 falls back to HOLIDAY_ANIMATION_DURATION, 90 ms; a duration
                // of 120 gives every frame 120 ms.
                int duration_from_network = NumberUtil.parseInt(duration);
                holidayDrawable.addFrame(drawable, duration_from_network == 0 ? HOLIDAY_ANIMATION_DURATION : duration_from_network);
            }
            // getAnimationDrawable finds this entry only when the store path's last segment equals
            // conf.getMd5().
            retainDrawableByMd5(Uri.parse(storePath).getLastPathSegment(), holidayDrawable);
        } catch (NullPointerException | IllegalStateException e) {
            //清除无效的文件 下次再加载
            FileUtil.deleteFile(new File(storePath));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private Drawable obtainDrawableByMd5(String md5) {
        return retainedDrawable.get(md5);
    }

    private void retainDrawableByMd5(String md5, AnimationDrawable holidayDrawable) {
        retainedDrawable.put(md5, holidayDrawable);
    }

    /**
     * A null array clears the whole cache; an empty argument list gives an empty array and removes
     * nothing.
     */
    private void clearRetainedDrawable(String... md5s) {
        if (md5s != null) {
            for (String md5 : md5s) {
                retainedDrawable.remove(md5);
            }
        } else {
            retainedDrawable.clear();
        }
    }
}
