/*
 * Wires the picker grid to a CursorLoader of images. It creates the PhotoAdapter, can place
 * snapshot and camera cells as headers, and starts or restarts a loader keyed by an album. Loads
 * run through loaderManager with this controller as the callbacks, all under one loader id, and
 * each finished load clears the picked ids.
 */
package com.quaroza.stock.ui.imagePicker.imagePicker;

import android.app.Activity;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import base.stock.tools.LanguageUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.common.ui.R;
import com.quaroza.kernel.KernelService;
import com.quaroza.stock.ui.recyclerview.WithHeaderFooterRecyclerViewAdapter;

public class PhotoController extends BaseLoaderController {

    private static final String ARGS_ALBUM = "ARGS_ALBUM";

    private PhotoAdapter photoAdapter;

    public void onCreate(Activity context, RecyclerView recyclerView,
                         int rowCount, int maxPhotoPick, boolean showPickStatus,
                         CapturePhotoHelper capturePhotoHelper,
                         PhotoAdapter.OnPhotoClickListener onPhotoClick,
                         View.OnClickListener kSnapShootClickLister) {
        super.onCreate(context);
        // The loader here reads images only, so no video can be picked.
        photoAdapter = new PhotoAdapter(context, rowCount, maxPhotoPick, 0, showPickStatus, onPhotoClick);

        // Without a capture helper the grid gets the bare adapter and no header cells, not even
        // the snapshot cell.
        if (capturePhotoHelper == null) {
            recyclerView.setAdapter(photoAdapter);
        } else {
            WithHeaderFooterRecyclerViewAdapter adapter = new WithHeaderFooterRecyclerViewAdapter(photoAdapter);

            if (kSnapShootClickLister != null) {
                // Header cells reuse the picker cell layout but bypass PhotoAdapter binding, so
                // they keep the icon and listeners set here.
                PhotoAdapter.PhotoViewHolder2 kSnapShootViewHolder = new PhotoAdapter.PhotoViewHolder2(LayoutInflater.from(context)
                        .inflate(R.layout.picker_photo_item, recyclerView, false)) {
                };
                // Chooses the non-Chinese or the Chinese icon variant by the app language.
                int iconRes = LanguageUtil.isNonChinese() ? R.drawable.image_k_snapshoot_en : R.drawable.image_k_snapshoot;
                kSnapShootViewHolder.photoCell.setImageResource(iconRes);
                kSnapShootViewHolder.itemView.setOnClickListener(kSnapShootClickLister);
                // The mask gets the same listener, so a tap still reaches it when the mask covers
                // the cell.
                kSnapShootViewHolder.mask.setOnClickListener(kSnapShootClickLister);
                boolean hasKSnapShootPer = KernelService.getCommunityService().hasRightToKSnapshot();
                // The mask is shown only when the community service denies snapshot rights.
                ViewUtil.setVisibleOrGone(kSnapShootViewHolder.mask, !hasKSnapShootPer);
                kSnapShootViewHolder.check.setVisibility(View.GONE);
                adapter.addHeaderView(kSnapShootViewHolder.itemView);
            }

            PhotoAdapter.PhotoViewHolder2 cameraViewHolder = new PhotoAdapter.PhotoViewHolder2(LayoutInflater.from(context)
                    .inflate(R.layout.picker_photo_item, recyclerView, false)) {};
            int iconRes = LanguageUtil.isNonChinese() ? R.drawable.image_capture_en : R.drawable.image_capture;
            cameraViewHolder.photoCell.setImageResource(iconRes);
            // Tapping the camera cell starts a capture through the helper.
            cameraViewHolder.itemView.setOnClickListener(v -> capturePhotoHelper.capture());
            cameraViewHolder.mask.setVisibility(View.GONE);
            cameraViewHolder.check.setVisibility(View.GONE);
            adapter.addHeaderView(cameraViewHolder.itemView);

            recyclerView.setAdapter(adapter);
        }
    }

    public void reset() {
        photoAdapter.resetSelection();
    }

    @Override
    protected int getLoaderId() {
        return 1;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // No album in the args means no loader is created.
        Album album = args.getParcelable(ARGS_ALBUM);
        if (album == null) {
            return null;
        }
        return PhotoLoader.newInstance(context, album);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Each completed load clears the picked ids through reset.
        reset();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    public void load(Album target) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_ALBUM, target);
        // initLoader keeps an existing loader with id 1 and its first args, so a second load
        // ignores the new album; resetLoad uses restartLoader to query again with the new one.
        loaderManager.initLoader(getLoaderId(), args, this);
    }

    public void loadAllPhoto(Context context) {
        Album album = new Album(Album.ALBUM_ID_ALL, -1, context.getString(Album.ALBUM_NAME_ALL_RES_ID), 0);
        load(album);
    }

    public void resetLoad(Album target) {
        Bundle args = new Bundle();
        args.putParcelable(ARGS_ALBUM, target);
        loaderManager.restartLoader(getLoaderId(), args, this);
    }
}
