/*
 * Serializable picker entry for one image or video, with public fields that the loaders fill and
 * the adapter reads. Its identity rests on media store ids: items match by type and then by
 * LocalVideo or by a shared positive image id, and content Uris are built from those ids.
 */
package com.quaroza.stock.ui.imagePicker.imagePicker;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Serializable;

public class IssueMediaItem implements Serializable {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public LocalVideo localVideo;
    public int type;
    public String picUrl;
    public long date;
    public int width;
    public int height;
    public boolean isSelected;
    public boolean disable;
    /**
     * Image row id; a value of 0 or less means there is no store id, so equality fails and
     * getFilePath falls back to picUrl.
     */
    public long thumbnailId;
    public int selectIndex = 0;
    //选择出的本地文件路径
    public String filePath;

    public IssueMediaItem(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IssueMediaItem)) return false;

        IssueMediaItem that = (IssueMediaItem) o;

        if (type != that.type) return false;
        if (localVideo != null && that.localVideo != null) {
            return localVideo.equals(that.localVideo);
        } else {
            // Two distinct images that both have id 0 are never equal, so entries without a store
            // id never match each other.
            return thumbnailId == that.thumbnailId && thumbnailId > 0;
        }
    }

    @Override
    public int hashCode() {
        // Uses only the type, which equal items always share, so every item of one type hashes
        // alike.
        int result = 17;
        result = 31 * result + type;
        return result;
    }

    public Uri buildContentUri() {
        if (type == TYPE_VIDEO) {
            // A video item needs localVideo set before a Uri is built.
            return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localVideo.getId());
        }

        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, thumbnailId);
    }

    public String getFilePath() {
        if (type == TYPE_VIDEO) {
            return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localVideo.getId()).toString();
        } else if (thumbnailId > 0) {
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, thumbnailId).toString();
        } else {
            return picUrl;
        }
    }
}
