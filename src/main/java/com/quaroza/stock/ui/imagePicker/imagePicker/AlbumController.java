/*
 * Queries MediaStore images by DATE_TAKEN, newest first, through a CursorLoader and folds the rows
 * into Album entries in a single pass. Each new bucket keeps its first (newest) image id as cover
 * and counts the rest, and an "All" entry takes the overall newest image and the row total. The
 * albums replace the spinner adapter's contents. The resetting flag is shared between
 * onLoadFinished and the spinner listener, so the selection a reload causes goes to onReset and
 * not onSelect. Call onCreate before loadAlbums; after onDestroy, results are ignored.
 */
package com.quaroza.stock.ui.imagePicker.imagePicker;

import android.app.Activity;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the device's image albums into the album spinner of the photo picker: "All" first, then
 * one entry per bucket (newest first). Choosing an entry reports onSelect; the move to the first
 * entry that a (re)load makes reports onReset, and a reload already on it reports nothing.
 */
public class AlbumController extends BaseLoaderController {

    public interface OnDirectorySelectListener {
        void onSelect(Album album);

        void onReset(Album album);
    }

    /**
     * onLoadFinished reads these columns by index, so 0 is the image id, 1 the bucket id and 2 the
     * bucket name; reordering them breaks that loop.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
    };

    private static final String ORDER_BY = MediaStore.Images.Media.DATE_TAKEN + " DESC";

    private AppCompatSpinner spinner;
    private OnDirectorySelectListener listener;
    private ArrayAdapter<Album> adapter;
    /**
     * Set just before a reload fills the adapter, and cleared by the next selection callback or at
     * once when the spinner is already on entry 0.
     */
    private boolean resetting;

    public void onCreate(Activity context, AppCompatSpinner spinner, OnDirectorySelectListener listener) {
        super.onCreate(context);
        this.spinner = spinner;
        this.listener = listener;
        if (spinner != null) {
            // The adapter exists only when a spinner is given; without one, onLoadFinished returns
            // early and nothing is built.
            adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, new ArrayList<>());
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Album album = adapter.getItem(position);
                    if (album == null || AlbumController.this.listener == null) {
                        return;
                    }
                    // Only the first selection after a reload counts as a reset; later choices are
                    // user picks.
                    if (resetting) {
                        resetting = false;
                        AlbumController.this.listener.onReset(album);
                    } else {
                        AlbumController.this.listener.onSelect(album);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * initLoader reuses an existing loader with this id and redelivers its last result instead of
     * querying again.
     */
    public void loadAlbums() {
        if (loaderManager != null) {
            loaderManager.initLoader(getLoaderId(), null, this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        spinner = null;
        listener = null;
    }

    @Override
    protected int getLoaderId() {
        return 2;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, ORDER_BY);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Results that arrive after onDestroy, or without a spinner, are dropped.
        if (adapter == null || context == null) {
            return;
        }
        // Rows come newest first, so the first image seen of a bucket is its cover.
        Map<String, long[]> buckets = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        long total = 0;
        // It stays -1 for an empty or null cursor, giving an "All" album with cover -1 and count
        // 0.
        long allCover = -1;
        if (data != null && data.moveToFirst()) {
            do {
                long imageId = data.getLong(0);
                String bucketId = data.getString(1);
                if (allCover < 0) {
                    allCover = imageId;
                }
                // Rows with a null bucket still count toward "All"; with rows A(b1), B(null),
                // C(b1), "All" has 3 but b1 has only 2.
                total++;
                if (bucketId == null) {
                    continue;
                }
                long[] coverAndCount = buckets.get(bucketId);
                if (coverAndCount == null) {
                    // The long[] holds {cover id, image count}; rows A(b1), B(b2), C(b1) give b1
                    // {A, 2} and b2 {B, 1}.
                    buckets.put(bucketId, new long[]{imageId, 1});
                    names.put(bucketId, data.getString(2));
                } else {
                    coverAndCount[1]++;
                }
            } while (data.moveToNext());
        }
        List<Album> albums = new ArrayList<>();
        albums.add(new Album(Album.ALBUM_ID_ALL, allCover, context.getString(Album.ALBUM_NAME_ALL_RES_ID), total));
        for (Map.Entry<String, long[]> entry : buckets.entrySet()) {
            albums.add(new Album(entry.getKey(), entry.getValue()[0], names.get(entry.getKey()), entry.getValue()[1]));
        }
        // Set before the adapter changes, so the selection that follows is reported as onReset.
        resetting = true;
        adapter.clear();
        adapter.addAll(albums);
        if (spinner != null) {
            // Already on the first entry, no selection callback comes to clear the flag.
            if (spinner.getSelectedItemPosition() == 0) {
                resetting = false;
            } else {
                spinner.setSelection(0);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (adapter != null) {
            // The loader's cursor is going away, so the spinner loses all entries until the next
            // result.
            adapter.clear();
        }
    }
}
