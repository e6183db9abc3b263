/*
 * Adds a video message's file name, local path, first-frame URL and size, and duration to the
 * message model; onProcessMessage copies them from the ZIMVideoMessage each time setMessage runs.
 * uploadProgress starts as MediaTransferProgress(0, 0), and this class never replaces it.
 */
package com.cyvalin.zimkit.components.message.model;

import androidx.databinding.Bindable;

import com.cyvalin.zimkit.services.model.MediaTransferProgress;

import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMVideoMessage;

/**
 * A video message: its first frame, size and length.
 */
public class VideoMessageModel extends ZIMKitMessageModel {
    private String fileName = "";
    private String fileLocalPath = "";
    private String videoFirstFrameDownloadUrl = "";
    private int imgWidth;
    private int imgHeight;
    private long videoDuration;
    private MediaTransferProgress uploadProgress = new MediaTransferProgress(0, 0);

    public VideoMessageModel(ZIMMessage message) {
        super(message);
    }

    @Override
    protected void onProcessMessage(ZIMMessage message) {
        // create builds this class for VIDEO messages; a message of another class passed here
        // throws ClassCastException.
        ZIMVideoMessage m = (ZIMVideoMessage) message;
        fileName = m.getFileName();
        fileLocalPath = m.getFileLocalPath();
        videoFirstFrameDownloadUrl = m.getVideoFirstFrameDownloadUrl();
        // imgWidth and imgHeight hold the first frame's dimensions, the only size this model keeps
        // for a video.
        imgWidth = m.getVideoFirstFrameWidth();
        imgHeight = m.getVideoFirstFrameHeight();
        videoDuration = m.getVideoDuration();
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
    public String getVideoFirstFrameDownloadUrl() {
        return videoFirstFrameDownloadUrl;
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
    public long getVideoDuration() {
        return videoDuration;
    }

    @Bindable
    public MediaTransferProgress getUploadProgress() {
        return uploadProgress;
    }
}
