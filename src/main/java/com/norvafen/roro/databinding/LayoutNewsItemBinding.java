/*
 * Binds the four views of layout_news_item (one ShapeableImageView and three TextViews) to final
 * fields. Inflate creates the tree and hands its root to bind. Bind finds each child by ID in
 * order and throws, naming the first one missing, before any instance exists. The root must be a
 * ConstraintLayout.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.norvafen.roro.R;

public final class LayoutNewsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgNewsThumb;

  @NonNull
  public final TextView tvNewSource;

  @NonNull
  public final TextView tvPubTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind. The three TextView parameters could be swapped
   * without a compile error, so their order must match the call in bind.
   */
  private LayoutNewsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgNewsThumb, @NonNull TextView tvNewSource,
      @NonNull TextView tvPubTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgNewsThumb = imgNewsThumb;
    this.tvNewSource = tvNewSource;
    this.tvPubTime = tvPubTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root, not the parent, is returned. A requested attach
    // is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checks run in this order, so if several views are absent the error names the image
      // first.
      id = R.id.img_news_thumb;
      ShapeableImageView imgNewsThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgNewsThumb == null) {
        break missingId;
      }

      id = R.id.tvNewSource;
      TextView tvNewSource = ViewBindings.findChildViewById(rootView, id);
      if (tvNewSource == null) {
        break missingId;
      }

      id = R.id.tvPubTime;
      TextView tvPubTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPubTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutNewsItemBinding((ConstraintLayout) rootView, imgNewsThumb, tvNewSource,
          tvPubTime, tvTitle);
    }
    // id still holds the ID of the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
