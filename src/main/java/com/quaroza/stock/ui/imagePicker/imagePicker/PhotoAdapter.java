/*
 * Grid adapter for picker cells that binds each IssueMediaItem to a photo holder or a video holder
 * by its type, both on one shared layout. Picks are tracked as media store ids in two lists, and
 * every bind reads them to draw the check mark and to mask unpicked cells once the limit is
 * reached. A click toggles the id, reports to the listener and rebinds the whole list.
 */
package com.quaroza.stock.ui.imagePicker.imagePicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.os.BuildCompat;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.tools.TimeUtil;
import base.stock.tools.media.ImageLoaderUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.common.ui.R;
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PhotoAdapter extends RecyclerArrayAdapter<IssueMediaItem, RecyclerView.ViewHolder> {
    private final LayoutInflater layoutInflater;
    private final OnPhotoClickListener onPhotoClick;
    private final int maxPhotoPick;
    private final int maxVideoPick;
    private final boolean showPickStatus;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Hold picked photo ids (thumbnailId) and video ids (LocalVideo id); clicks add ids only while
     * showPickStatus is true.
     */
    private ArrayList<Long> alreadyPickPhotoIds = new ArrayList<>();
    private ArrayList<Long> alreadyPickVideoIds = new ArrayList<>();

    /**
     * Clears both lists without notifying, so the next bind shows every cell unchecked.
     */
    public void resetSelection() {
        alreadyPickPhotoIds.clear();
        alreadyPickVideoIds.clear();
    }

    /**
     * The view type is the item's type, so 2 yields a video holder; a missing or null item gives
     * 0, which falls through to the photo holder.
     */
    @Override
    public int getItemViewType(int position) {
        List<IssueMediaItem> photos = getData();
        if (photos == null || photos.isEmpty()) {
            return 0;
        }

        if (position < photos.size() && photos.get(position) != null) {
            return photos.get(position).type;
        } else {
            return 0;
        }
    }

    public PhotoAdapter(Context context, int rowCount, int maxPhotoPick, int maxVideoPick,
                        boolean showPickStatus, PhotoAdapter.OnPhotoClickListener onPhotoClick) {
        layoutInflater = LayoutInflater.from(context);
        this.onPhotoClick = onPhotoClick;
        this.maxPhotoPick = maxPhotoPick;
        this.maxVideoPick = maxVideoPick;
        this.showPickStatus = showPickStatus;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both holders inflate the same layout and differ only in how they bind it.
        View photoView = layoutInflater.inflate(
                R.layout.picker_photo_item, parent, false);
        if (viewType == IssueMediaItem.TYPE_VIDEO) {
            return new VideoHolder(photoView);
        } else {
            return new PhotoViewHolder(photoView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IssueMediaItem itemData = get(position);
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            photoViewHolder.renderData(itemData);
        } else if (holder instanceof VideoHolder) {
            VideoHolder videoHolder = (VideoHolder) holder;
            videoHolder.onGetData(itemData, position);
        }
    }

    class VideoHolder extends RecyclerView.ViewHolder {

        final ImageView photoCell;
        final ImageView check;
        final TextView tvDuration;
        final View mask;

        VideoHolder(final View itemView) {
            super(itemView);

            photoCell = itemView.findViewById(R.id.photo_cell);
            mask = itemView.findViewById(R.id.mask);
            check = itemView.findViewById(R.id.check);
            tvDuration = itemView.findViewById(R.id.tv_duration);
        }

        @SuppressLint("SetTextI18n")
        public void onGetData(IssueMediaItem data, int position) {
            // A video item without localVideo returns early, so the cell keeps whatever it showed
            // before.
            if (data.localVideo == null) return;
            // The duration is divided by 1000 before secondsToHMS, so 65000 is passed as 65.
            tvDuration.setText(TimeUtil.secondsToHMS(data.localVideo.getDuration() / 1000));

            // Masks unpicked cells once the limit is reached; with maxVideoPick 0, as
            // PhotoController passes it, every unpicked video is masked.
            ViewUtil.setVisibleOrGone(mask,
                    alreadyPickVideoIds.size() >= maxVideoPick && !alreadyPickVideoIds.contains(data.localVideo.getId()));

            if (alreadyPickVideoIds.contains(data.localVideo.getId())) {
                check.setImageResource(R.drawable.bg_checkbox_selected);
            } else {
                check.setImageResource(R.drawable.bg_checkbox_unselected);
            }

            // The listener is set again on each bind, so it captures the item this cell currently
            // shows.
            itemView.setOnClickListener(v -> {
                if (alreadyPickVideoIds.contains(data.localVideo.getId())) {
                    // Long.valueOf makes this call remove(Object), so the id itself is deleted
                    // rather than the element at that index.
                    alreadyPickVideoIds.remove(Long.valueOf(data.localVideo.getId()));
                    if (onPhotoClick != null) onPhotoClick.onPhotoCancel(data);
                } else {
                    // With showPickStatus false nothing is recorded, so every click reports
                    // onPhotoClick and the check stays unselected.
                    if (showPickStatus) alreadyPickVideoIds.add(data.localVideo.getId());
                    if (onPhotoClick != null) onPhotoClick.onPhotoClick(data);
                }
                // Rebinds every cell so masks and check marks follow the new pick count.
                PhotoAdapter.this.notifyDataSetChanged();
            });

            // The frame loads only on Q and later and only for a positive id, from the video
            // collection Uri followed by a separator and the id.
            if (BuildCompat.isAtLeastQ()) {
                if (data.localVideo.getId() > 0) {
                    Uri uri = Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString() + File.separator + String.valueOf(data.localVideo.getId()));
                    ImageLoaderUtil.displayImage(uri.toString(), photoCell);
                }
            }
        }

        private void showVideoFrame() {
        }
    }

    /**
     * Static holder with no binding logic; PhotoController uses it to build header cells from the
     * same layout.
     */
    static class PhotoViewHolder2 extends RecyclerView.ViewHolder {
        ImageView photoCell;
        ImageView check;
        View mask;

        PhotoViewHolder2(View itemView) {
            super(itemView);
            photoCell = itemView.findViewById(R.id.photo_cell);
            mask = itemView.findViewById(R.id.mask);
            check = itemView.findViewById(R.id.check);
        }
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView photoCell;
        ImageView check;
        View mask;

        PhotoViewHolder(View itemView) {
            super(itemView);
            photoCell = itemView.findViewById(R.id.photo_cell);
            mask = itemView.findViewById(R.id.mask);
            check = itemView.findViewById(R.id.check);
        }

        /**
         * On Q and later, an image with a positive id loads from its content Uri; otherwise, and
         * on older versions, picUrl is loaded directly.
         */
        public void renderData(IssueMediaItem photo) {
            if (BuildCompat.isAtLeastQ()) {
                if (photo.thumbnailId > 0) {
                    Uri uri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + File.separator + String.valueOf(photo.thumbnailId));
                    ImageLoaderUtil.displayImageWithHolder(uri.toString(), photoCell);
                } else {
                    ImageLoaderUtil.displayImageWithHolder(photo.picUrl, photoCell);
                }
            } else {
                ImageLoaderUtil.displayImageWithHolder(photo.picUrl, photoCell);
            }

            // For example, with maxPhotoPick 9 and 9 photos picked, every other cell is masked
            // while the picked ones stay clear.
            ViewUtil.setVisibleOrGone(mask,
                    alreadyPickPhotoIds.size() >= maxPhotoPick && !alreadyPickPhotoIds.contains(photo.thumbnailId));

            if (alreadyPickPhotoIds.contains(photo.thumbnailId)) {
                check.setImageResource(R.drawable.bg_checkbox_selected);
            } else {
                check.setImageResource(R.drawable.bg_checkbox_unselected);
            }
            itemView.setOnClickListener(v -> {
                // Clicking a picked photo unpicks it and reports onPhotoCancel; any other click is
                // reported as a pick.
                if (alreadyPickPhotoIds.contains(photo.thumbnailId)) {
                    alreadyPickPhotoIds.remove(Long.valueOf(photo.thumbnailId));
                    if (onPhotoClick != null) onPhotoClick.onPhotoCancel(photo);
                } else {
                    if (showPickStatus) alreadyPickPhotoIds.add(photo.thumbnailId);
                    if (onPhotoClick != null) onPhotoClick.onPhotoClick(photo);

                }
                PhotoAdapter.this.notifyDataSetChanged();
            });
        }
    }

    /**
     * Receives each pick and unpick after the adapter has already updated its own id lists.
     */
    public interface OnPhotoClickListener {

        void onPhotoClick(IssueMediaItem photo);

        void onPhotoCancel(IssueMediaItem photo);

    }
}
