/*
 * Binds the layout_background_keep_duration_row layout to typed fields for its selection image and
 * title text. inflate builds the view tree and hands its root to bind, which finds both children
 * and stores them, with the root, through the private constructor. Callers that already hold an
 * inflated row can call bind directly. The fields are final, so a binding never changes which
 * views it points at.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class LayoutBackgroundKeepDurationRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgSelected;

  @NonNull
  public final TextView tvTitle;

  private LayoutBackgroundKeepDurationRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgSelected, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgSelected = imgSelected;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackgroundKeepDurationRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBackgroundKeepDurationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the parent only supplies layout params
    // during inflation. The addView below does the attaching, which means a caller passing true
    // must also pass a non-null parent.
    View root = inflater.inflate(R.layout.layout_background_keep_duration_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBackgroundKeepDurationRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order. If both children are absent, the error names imgSelected,
      // because id is never moved past the first failure.
      id = R.id.imgSelected;
      ImageView imgSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgSelected == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, and only after both children were found.
      return new LayoutBackgroundKeepDurationRowBinding((RelativeLayout) rootView, imgSelected,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
