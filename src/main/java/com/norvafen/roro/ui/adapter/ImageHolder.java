/*
 * ViewHolder whose item view is itself the ImageView. The constructor casts it, so passing any
 * other kind of view fails.
 */
package com.norvafen.roro.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description 图片顯示
 */
public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView;
    }
}
