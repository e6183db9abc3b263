/*
 * Holds typed references to the children of activity_background_keep_duration: one back image and
 * four rows, each wrapped in its own LayoutBackgroundKeepDurationRowBinding. inflate creates the
 * layout and passes it to bind. bind searches the children in a fixed order and wraps each row as
 * soon as it is found. If an id is absent, bind throws, naming that id. getRoot gives back the top
 * LinearLayout.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * Built only through bind, because the constructor is private.
 */
public final class ActivityBackgroundKeepDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  /**
   * The four row fields share one type and differ only in the child id each was found under.
   */
  @NonNull
  public final LayoutBackgroundKeepDurationRowBinding rowFifteen;

  @NonNull
  public final LayoutBackgroundKeepDurationRowBinding rowFive;

  @NonNull
  public final LayoutBackgroundKeepDurationRowBinding rowTen;

  @NonNull
  public final LayoutBackgroundKeepDurationRowBinding rowThirty;

  private ActivityBackgroundKeepDurationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBack, @NonNull LayoutBackgroundKeepDurationRowBinding rowFifteen,
      @NonNull LayoutBackgroundKeepDurationRowBinding rowFive,
      @NonNull LayoutBackgroundKeepDurationRowBinding rowTen,
      @NonNull LayoutBackgroundKeepDurationRowBinding rowThirty) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.rowFifteen = rowFifteen;
    this.rowFive = rowFive;
    this.rowTen = rowTen;
    this.rowThirty = rowThirty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackgroundKeepDurationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackgroundKeepDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. The view is added below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_background_keep_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackgroundKeepDurationBinding bind(@NonNull View rootView) {
    // id always holds the id being searched, so the throw after the block can name the one not
    // found.
    int id;
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.rowFifteen;
      // The row is found as a plain View and then wrapped by
      // LayoutBackgroundKeepDurationRowBinding.bind. Each row is wrapped before the next id is
      // searched.
      View rowFifteen = ViewBindings.findChildViewById(rootView, id);
      if (rowFifteen == null) {
        break missingId;
      }
      LayoutBackgroundKeepDurationRowBinding binding_rowFifteen = LayoutBackgroundKeepDurationRowBinding.bind(rowFifteen);

      id = R.id.rowFive;
      View rowFive = ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }
      LayoutBackgroundKeepDurationRowBinding binding_rowFive = LayoutBackgroundKeepDurationRowBinding.bind(rowFive);

      id = R.id.rowTen;
      View rowTen = ViewBindings.findChildViewById(rootView, id);
      if (rowTen == null) {
        break missingId;
      }
      LayoutBackgroundKeepDurationRowBinding binding_rowTen = LayoutBackgroundKeepDurationRowBinding.bind(rowTen);

      id = R.id.rowThirty;
      View rowThirty = ViewBindings.findChildViewById(rootView, id);
      if (rowThirty == null) {
        break missingId;
      }
      LayoutBackgroundKeepDurationRowBinding binding_rowThirty = LayoutBackgroundKeepDurationRowBinding.bind(rowThirty);

      // Reached only after all five ids were found. The holder keeps the row bindings, not the raw
      // row views, and the root is cast to LinearLayout.
      return new ActivityBackgroundKeepDurationBinding((LinearLayout) rootView, imgBack,
          binding_rowFifteen, binding_rowFive, binding_rowTen, binding_rowThirty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown rather than a partial holder being returned, so no field is ever
    // null on a returned instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
