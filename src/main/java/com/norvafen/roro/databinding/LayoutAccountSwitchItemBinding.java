/*
 * Binds layout_account_switch_item, a ConstraintLayout holding two ImageViews, one Material
 * ShapeableImageView and three TextViews, to a holder of final typed fields. All factories
 * converge on bind, which resolves the six child ids in declaration order and throws on the first
 * one it cannot find. A holder is therefore returned only with every field set.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.norvafen.roro.R;

public final class LayoutAccountSwitchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCheckBox;

  @NonNull
  public final ImageView imgRemove;

  @NonNull
  public final ShapeableImageView imgUser;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserName;

  private LayoutAccountSwitchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCheckBox, @NonNull ImageView imgRemove,
      @NonNull ShapeableImageView imgUser, @NonNull TextView tvCurrent,
      @NonNull TextView tvUserId, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.imgCheckBox = imgCheckBox;
    this.imgRemove = imgRemove;
    this.imgUser = imgUser;
    this.tvCurrent = tvCurrent;
    this.tvUserId = tvUserId;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is inflated on its own and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the item root rather than parent relies on attachToRoot being false. When
    // attachToParent is true, the separate addView needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_account_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountSwitchItemBinding bind(@NonNull View rootView) {
    int id;
    // If only tvUserName is missing, five lookups succeed and the sixth breaks out. The thrown
    // message then carries the resource name of R.id.tvUserName.
    missingId: {
      id = R.id.imgCheckBox;
      ImageView imgCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckBox == null) {
        break missingId;
      }

      id = R.id.imgRemove;
      ImageView imgRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgRemove == null) {
        break missingId;
      }

      id = R.id.imgUser;
      // The lookup is generic, so its result is cast to ShapeableImageView at this assignment. A
      // plain ImageView under this id would throw ClassCastException here rather than reach the
      // null check.
      ShapeableImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.tvCurrent;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast ties bind to a ConstraintLayout root; a root of any other type throws
      // ClassCastException at this point.
      return new LayoutAccountSwitchItemBinding((ConstraintLayout) rootView, imgCheckBox, imgRemove,
          imgUser, tvCurrent, tvUserId, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
