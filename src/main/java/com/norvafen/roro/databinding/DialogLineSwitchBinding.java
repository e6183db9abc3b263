/*
 * Maps the line-switch dialog into typed fields: a close image and two line rows, each a
 * ConstraintLayout paired with an ImageView. inflate builds the tree, bind resolves all five
 * children in order, and the private constructor keeps them in final fields.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * Binds R.layout.dialog_line_switch: a LinearLayout root holding imgClose, clLine1, imgLine1, clLine2, imgLine2.
 */
public final class DialogLineSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ConstraintLayout clLine1;

  @NonNull
  public final ImageView imgLine1;

  @NonNull
  public final ConstraintLayout clLine2;

  @NonNull
  public final ImageView imgLine2;

  /**
   * Arguments arrive in the same order bind looked them up.
   */
  private DialogLineSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgClose,
      @NonNull ConstraintLayout clLine1,
      @NonNull ImageView imgLine1,
      @NonNull ConstraintLayout clLine2,
      @NonNull ImageView imgLine2) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.clLine1 = clLine1;
    this.imgLine1 = imgLine1;
    this.clLine2 = clLine2;
    this.imgLine2 = imgLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLineSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLineSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is its own LinearLayout root; attaching
    // is a separate addView step.
    View root = inflater.inflate(R.layout.dialog_line_switch, parent, false);
    // addView on a null parent fails, so callers passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLineSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups share one id variable, and a break at any of them leaves that id in place; with
    // imgClose and clLine1 found but imgLine1 missing, the message names imgLine1 and the later
    // views are never searched.
    missingId: {
      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.clLine1;
      // A view under clLine1 that is not a ConstraintLayout throws ClassCastException at this
      // assignment.
      ConstraintLayout clLine1 = ViewBindings.findChildViewById(rootView, id);
      if (clLine1 == null) {
        break missingId;
      }

      id = R.id.imgLine1;
      ImageView imgLine1 = ViewBindings.findChildViewById(rootView, id);
      if (imgLine1 == null) {
        break missingId;
      }

      id = R.id.clLine2;
      ConstraintLayout clLine2 = ViewBindings.findChildViewById(rootView, id);
      if (clLine2 == null) {
        break missingId;
      }

      id = R.id.imgLine2;
      ImageView imgLine2 = ViewBindings.findChildViewById(rootView, id);
      if (imgLine2 == null) {
        break missingId;
      }

      return new DialogLineSwitchBinding((LinearLayout) rootView, imgClose, clLine1, imgLine1, clLine2, imgLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
