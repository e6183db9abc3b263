/*
 * CursorLoader over external images that returns id, name, path and date taken, newest first. It
 * filters by a minimum file size and, before Q, by album bucket.
 */
package com.quaroza.stock.ui.imagePicker.imagePicker;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

public class PhotoLoader extends CursorLoader {

    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DATE_TAKEN
    };

    /**
     * Order by date taken, newest first
     */
    private static final String ORDER_BY = MediaStore.Files.FileColumns.DATE_TAKEN + " DESC";

    /**
     * Only images larger than a given size, or without a known size
     */
    private static final String SELECTION_SIZE = MediaStore.MediaColumns.SIZE + " > ? or " + MediaStore.MediaColumns.SIZE + " is null";

    private PhotoLoader(Context context, Uri uri, String[] projection, String where,
                        String[] whereArgs, String orderBy) {
        super(context, uri, projection, where, whereArgs, orderBy);
    }

    public static CursorLoader newInstance(Context context, Album album) {
        // A minSize of 0 keeps every image whose size is above 0 or unknown.
        return newInstance(context, album, 0);
    }

    public static CursorLoader newInstance(Context context, Album album, long minSize) {
        String selection;
        String[] selectionArgs;
        // For the all-images album, a null album, or on Q and later, no bucket filter is applied,
        // so the chosen album has no effect there.
        if (album == null || album.isAll() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            selection = SELECTION_SIZE;
            selectionArgs = new String[]{String.valueOf(minSize)};
        } else {
            // The parentheses keep the null-size case inside the size test; without them, a
            // null-size image from any bucket would match.
            selection = MediaStore.MediaColumns.BUCKET_ID + " = ? and (" + SELECTION_SIZE + ")";
            selectionArgs = new String[]{album.getId(), String.valueOf(minSize)};
        }
        return new PhotoLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                selection, selectionArgs, ORDER_BY);
    }
}
