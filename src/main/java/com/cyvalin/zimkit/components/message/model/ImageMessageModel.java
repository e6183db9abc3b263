/*
 * Adds an image message's file name, local path, thumbnail URL and original width and height to
 * the message model; onProcessMessage copies them from the ZIMImageMessage each time setMessage
 * runs. uploadProgress starts as MediaTransferProgress(0, 0), and this class never replaces it.
 */
package com.cyvalin.zimkit.components.message.model;

import androidx.databinding.Bindable;

import com.cyvalin.zimkit.services.model.MediaTransferProgress;

import im.zego.zim.entity.ZIMImageMessage;
import im.zego.zim.entity.ZIMMessage;

/**
 * An image message: the picture (local file or thumbnail URL) and its size.
 */
public class ImageMessageModel extends ZIMKitMessageModel {
    private String fileName = "";
    private String fileLocalPath = "";
    private String thumbnailDownloadUrl = "";
    private int imgWidth;
    private int imgHeight;
    private MediaTransferProgress uploadProgress = new MediaTransferProgress(0, 0);

    public ImageMessageModel(ZIMMessage message) {
        super(message);
    }

    @Override
    protected void onProcessMessage(ZIMMessage message) {
        // create builds this class for IMAGE messages; a message of another class passed here
        // throws ClassCastException.
        ZIMImageMessage m = (ZIMImageMessage) message;
        fileName = m.getFileName();
        fileLocalPath = m.getFileLocalPath();
        thumbnailDownloadUrl = m.getThumbnailDownloadUrl();
        // Width and height are those of the original image, not of the thumbnail at
        // thumbnailDownloadUrl.
        imgWidth = m.getOriginalImageWidth();
        imgHeight = m.getOriginalImageHeight();
    }

    @Bindable
    public String getFileName() {
        return fileName;
    }

    @Bindable
    public String getFileLocalPath() {
        return fileLocalPath;
    }

    @Bindable
    public String getThumbnailDownloadUrl() {
        return thumbnailDownloadUrl;
    }

    @Bindable
    public int getImgWidth() {
        return imgWidth;
    }

    @Bindable
    public int getImgHeight() {
        return imgHeight;
    }

    @Bindable
    public MediaTransferProgress getUploadProgress() {
        return uploadProgress;
    }
}
