/*
 * Holds the content of one share action: the target platform, text, thumbnail and web links, a
 * local image path, and optionally contract and quote data. Four constructors cover image-only
 * shares, image shares with contract and stock detail, and link shares with or without a platform.
 * Fields that a constructor does not set keep their defaults. getFileUri turns the local image
 * into a content URI through a FileProvider and grants read access to the receiving package, and
 * getFileUriString wraps that as text. isShare2MiniProgram tests the platform against the
 * mini-program value.
 */
package com.quaroza.kernel.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.SocialPlatform;
import com.quaroza.kernel.data.quote.StockDetail;

import java.io.File;
import java.io.Serializable;

/**
 * Serialization only succeeds if every non-transient field's type, including SocialPlatform,
 * IBContract and StockDetail, is itself serializable; otherwise writing the object throws
 * NotSerializableException.
 */
public class SocialShareScene implements Serializable {

    private SocialPlatform platform;
    /**
     * Defaults to 0 because no constructor sets it; only setId changes it.
     */
    private int id;
    private String appName = "";
    private String title = "";
    private String description = "";
    private String thumbUrl = "";
    private String localThumbPath = "";
    private String localImagePath = "";
    private String webUrl = "";
    private String miniPath = "";
    private IBContract contract;
    private StockDetail stockDetail;

    public SocialShareScene(SocialPlatform platform, String localImagePath) {
        this.platform = platform;
        this.localImagePath = localImagePath;
    }

    public SocialShareScene(SocialPlatform platform, String localImagePath, IBContract contract, StockDetail stockDetail) {
        this.platform = platform;
        this.localImagePath = localImagePath;
        this.contract = contract;
        this.stockDetail = stockDetail;
    }

    public SocialShareScene(SocialPlatform platform, String title, String description, String thumbUrl, String localThumbPath, String webUrl) {
        this.platform = platform;
        this.title = title;
        this.description = description;
        this.localThumbPath = localThumbPath;
        this.webUrl = webUrl;
        this.thumbUrl = thumbUrl;
    }

    /**
     * Leaves platform null, so isShare2MiniProgram is false until setPlatform is called.
     */
    public SocialShareScene(String title, String description, String thumbUrl, String localThumbPath, String webUrl) {
        this.title = title;
        this.description = description;
        this.localThumbPath = localThumbPath;
        this.webUrl = webUrl;
        this.thumbUrl = thumbUrl;
    }

    public SocialPlatform getPlatform() {
        return platform;
    }

    public void setPlatform(SocialPlatform platform) {
        this.platform = platform;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getLocalThumbPath() {
        return localThumbPath;
    }

    public void setLocalThumbPath(String localThumbPath) {
        this.localThumbPath = localThumbPath;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public IBContract getContract() {
        return contract;
    }

    public void setContract(IBContract contract) {
        this.contract = contract;
    }

    public StockDetail getStockDetail() {
        return stockDetail;
    }

    public void setStockDetail(StockDetail stockDetail) {
        this.stockDetail = stockDetail;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    public Uri getFileUri(Context context, String packageName) {
        File newFile = new File(localImagePath);
        // If the path names no existing file, null is returned before any permission is granted.
        if (!newFile.exists()) {
            return null;
        }
        // The authority is this app's package name plus ".fileProvider". A FileProvider with
        // exactly that authority must be declared, and the file must lie under one of its
        // configured paths, or getUriForFile throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", newFile);
        // Read access goes to packageName, the app that will open the URI, not to this app.
        context.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return contentUri;
    }

    public String getFileUriString(Context context, String packageName) {
        // A null from getFileUri, meaning there is no file, is passed on as null.
        Uri uri = getFileUri(context, packageName);
        if (uri != null) {
            return uri.toString();
        }
        return null;
    }

    public boolean isShare2MiniProgram() {
        return platform == SocialPlatform.WechatMiniProgram;
    }

}
