/*
 * Binds a layout made of a ConstraintLayout root holding one required ShapeableImageView,
 * imgDebug, and exposes both through typed fields.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.norvafen.roro.R;

public final class LayoutDebugFlagViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgDebug;

  private LayoutDebugFlagViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgDebug) {
    this.rootView = rootView;
    this.imgDebug = imgDebug;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDebugFlagViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDebugFlagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false leaves attaching to the next step; with attachToParent true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_debug_flag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDebugFlagViewBinding bind(@NonNull View rootView) {
    // Looks for imgDebug under rootView; if it is absent, the id's package:id/name goes into the
    // error, so a returned binding always has a non-null image.
    int id = R.id.imgDebug;
    ShapeableImageView imgDebug = ViewBindings.findChildViewById(rootView, id);
    if (imgDebug == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new LayoutDebugFlagViewBinding((ConstraintLayout) rootView, imgDebug);
  }
}
