/*
 * Reads every image row from the external media store, newest modified first, and turns each row
 * into an image-type IssueMediaItem with its path, id, date in seconds and size. When built with a
 * MediaProvider, it also passes each item to that provider with its bucket name and tells the
 * provider once the last row is done. Errors are printed, and the items gathered so far are
 * returned.
 */
package com.quaroza.stock.ui.imagePicker.imagePicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class ImageProvider {
    private MediaProvider mediaProvider;
    private final Context mContext;
    /**
     * The cursor reads below depend on this order: 0 is the path, 1 the id, 2 the modified date, 3
     * the bucket name, 4 the width and 5 the height.
     */
    private final String[] projection = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT
    };
    private final String selection = null;
    private final Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private boolean hasCancel = false;

    public ImageProvider(Context mContext) {
        this.mContext = mContext;
    }

    public ImageProvider(Context mContext, MediaProvider mediaProvider) {
        this(mContext);
        this.mediaProvider = mediaProvider;
    }

    public List<IssueMediaItem> getImages() {
        List<IssueMediaItem> latestMediaItem = new ArrayList<>();

        try {
            String sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";
            try (Cursor cursor = mContext.getContentResolver()
                    .query(mImageUri, projection, selection, null, sortOrder)) {
                // A null cursor gives an empty list; in every other case try-with-resources closes
                // the cursor on any exit.
                if (cursor == null) return latestMediaItem;
                int allCount = cursor.getCount();
                int scanCount = 0;
                while (cursor != null && cursor.moveToNext()) {
                    // Setting the cancel flag stops the scan with a partial list, and refreshEnd
                    // is then never called.
                    if (hasCancel) {
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                        break;
                    }

                    String imageUri = cursor.getString(0);
                    int thumbnailId = cursor.getInt(1);
                    long date = cursor.getLong(2);
                    String displayName = cursor.getString(3);
                    int width = cursor.getInt(4);
                    int height = cursor.getInt(5);
                    // values this large are in milliseconds; convert to seconds
                    if (date > 10000000000L) {
                        // For example, 1500000000000 becomes 1500000000.
                        date = date / 1000L;
                    }
                    IssueMediaItem mediaItem = new IssueMediaItem(IssueMediaItem.TYPE_IMAGE);
                    mediaItem.date = date;
                    mediaItem.picUrl = imageUri;
                    mediaItem.thumbnailId = thumbnailId;
                    mediaItem.width = width;
                    mediaItem.height = height;
                    latestMediaItem.add(mediaItem);

                    if (mediaProvider != null) {
                        mediaProvider.putAllData(displayName, mediaItem);
                        scanCount++;
                        // With 3 rows, refreshEnd fires right after the third putAllData; an empty
                        // result never reaches it.
                        if (scanCount == allCount) mediaProvider.refreshEnd();
                    }
                }
            }
        } catch (Exception e) {
            // Any query or read failure lands here, and the list built so far is still returned.
            e.printStackTrace();
        }
        return latestMediaItem;
    }
}
