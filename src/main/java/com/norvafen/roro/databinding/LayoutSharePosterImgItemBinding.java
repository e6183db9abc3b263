/*
 * Wraps R.layout.layout_share_poster_img_item, whose root is itself a ShapeableImageView, so the
 * binding holds only that root and looks up no children.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.norvafen.roro.R;

public final class LayoutSharePosterImgItemBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  private LayoutSharePosterImgItemBinding(@NonNull ShapeableImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSharePosterImgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSharePosterImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_share_poster_img_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSharePosterImgItemBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this explicit check is the only guard in bind. A null
    // view throws with the message "rootView", and a non-null view of another type fails the cast
    // below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutSharePosterImgItemBinding((ShapeableImageView) rootView);
  }
}
