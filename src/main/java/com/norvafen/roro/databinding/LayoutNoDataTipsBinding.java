/*
 * Binds layout_no_data_tips, exposing its ImageView and TextView children as final fields. Inflate
 * builds the tree and passes the root to bind. Bind checks imgNoData first and then tvTitle, and
 * throws naming the first missing ID, so an instance always holds both.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class LayoutNoDataTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgNoData;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after both children have been found.
   */
  private LayoutNoDataTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgNoData, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgNoData = imgNoData;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoDataTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDataTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument returns the inflated root itself; attaching to the parent, if requested,
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_no_data_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDataTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // After a failed lookup, id is left holding this ID, so the error names imgNoData even if
      // tvTitle is also absent.
      id = R.id.imgNoData;
      ImageView imgNoData = ViewBindings.findChildViewById(rootView, id);
      if (imgNoData == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type fails with
      // ClassCastException.
      return new LayoutNoDataTipsBinding((ConstraintLayout) rootView, imgNoData, tvTitle);
    }
    // Reached only through a break, with id set to the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
