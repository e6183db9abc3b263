/*
 * Startup activity base that may show a one-time permission prompt before initialising; subclasses
 * override onInitStartup to continue startup.
 */
package com.quaroza.stock.ui;

import android.os.Build;

import base.stock.app.BasicActivity;

import com.quaroza.stock.model.CommonPrefs;
import com.quaroza.stock.utils.StoragePermissionUtil;

public class BaseStartupActivity extends BasicActivity {
    protected boolean pendingForAuth = false;

    /**
     * 申请存储权限
     */
    protected void requestStoragePermission() {
        // Below API level 33, or once CommonPrefs reports the prompt as shown, startup goes on at
        // once. Otherwise the flag is recorded before asking, and both the result callback and the
        // dialog callback continue to onInitStartup.
        if (Build.VERSION.SDK_INT < 33 || CommonPrefs.isShowStoragePermission()) {
            onInitStartup();
        } else {
            CommonPrefs.setStoragePermissionShowed();
            if (Build.VERSION.SDK_INT>=33){
                StoragePermissionUtil.INSTANCE.requestNotificationPermission(
                        this,
                        (b, strings) -> {
                            onInitStartup();
                        },
                        (dialogInterface, i) -> onInitStartup()
                );
            }else {
                StoragePermissionUtil.INSTANCE.requestStoragePermission(
                        this,
                        (b, strings) -> {
                            onInitStartup();
                        },
                        (dialogInterface, i) -> onInitStartup()
                );
            }

        }
    }

    /**
     * 初始化应用
     */
    protected void onInitStartup() {
        // Clears pendingForAuth; overrides that skip super leave it as it was.
        pendingForAuth = false;
    }
}
