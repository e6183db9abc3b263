/*
 * Binds the trade-permission layout to typed references: inflate builds the view tree from the
 * layout resource, bind looks up each required child by id, and the private constructor stores the
 * results in final fields. Callers use getRoot() as the screen's content and reach the three
 * containers, the back image and the five text views through the public fields. Lookups run in a
 * fixed order, and the first absent view stops binding with a NullPointerException naming that
 * view's resource. As a result, a returned binding never holds a null reference.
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

public final class ActivityTradePermissionBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts whatever root it receives to ConstraintLayout, so a
   * root of another type fails with a ClassCastException, not the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAction1;

  @NonNull
  public final ConstraintLayout clAction2;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvOption;

  @NonNull
  public final TextView tvOptionsTradePermission;

  @NonNull
  public final TextView tvStockTradePermission;

  @NonNull
  public final TextView tvStockTradePermissionTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so each stored reference
   * is non-null for the binding's lifetime.
   */
  private ActivityTradePermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAction1, @NonNull ConstraintLayout clAction2,
      @NonNull ConstraintLayout clTitle, @NonNull ImageView imgBack, @NonNull TextView tvOption,
      @NonNull TextView tvOptionsTradePermission, @NonNull TextView tvStockTradePermission,
      @NonNull TextView tvStockTradePermissionTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clAction1 = clAction1;
    this.clAction2 = clAction2;
    this.clTitle = clTitle;
    this.imgBack = imgBack;
    this.tvOption = tvOption;
    this.tvOptionsTradePermission = tvOptionsTradePermission;
    this.tvStockTradePermission = tvStockTradePermission;
    this.tvStockTradePermissionTitle = tvStockTradePermissionTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTradePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout parameters from, and the root
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTradePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot forced to false lets the inflater derive layout parameters
    // from parent, while the caller decides on attachment. If attachToParent is true and parent is
    // null, parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_trade_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTradePermissionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with id holding that view's id.
    int id;
    // Each step assigns id before its lookup, so a break leaves id on exactly the view that was
    // absent. For example, if clTitle is missing, clAction1 and clAction2 are found, id holds
    // R.id.clTitle, and imgBack onward are never searched.
    missingId: {
      id = R.id.clAction1;
      ConstraintLayout clAction1 = ViewBindings.findChildViewById(rootView, id);
      if (clAction1 == null) {
        break missingId;
      }

      id = R.id.clAction2;
      ConstraintLayout clAction2 = ViewBindings.findChildViewById(rootView, id);
      if (clAction2 == null) {
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tvOption;
      TextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      id = R.id.tvOptionsTradePermission;
      TextView tvOptionsTradePermission = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionsTradePermission == null) {
        break missingId;
      }

      id = R.id.tvStockTradePermission;
      TextView tvStockTradePermission = ViewBindings.findChildViewById(rootView, id);
      if (tvStockTradePermission == null) {
        break missingId;
      }

      id = R.id.tvStockTradePermissionTitle;
      TextView tvStockTradePermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStockTradePermissionTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast of rootView happens here, after the
      // searches.
      return new ActivityTradePermissionBinding((ConstraintLayout) rootView, clAction1, clAction2,
          clTitle, imgBack, tvOption, tvOptionsTradePermission, tvStockTradePermission,
          tvStockTradePermissionTitle, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
