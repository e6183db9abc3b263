/*
 * Inflates R.layout.layout_stock_opt_actions or binds an existing view, and holds the LinearLayout
 * root and eleven required children: seven LinearLayouts, three ImageViews and one TextView. Both
 * inflate overloads end in bind, which looks up the eleven IDs in declaration order inside one
 * labeled block and builds the binding only after all were found. A binding therefore never holds
 * a null child, and a layout that lacks any of these IDs fails at bind time rather than at first
 * use.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class LayoutStockOptActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionBatchEdit;

  @NonNull
  public final ImageView actionBatchEditIcon;

  @NonNull
  public final LinearLayout actionDelete;

  @NonNull
  public final LinearLayout actionGroup;

  @NonNull
  public final LinearLayout actionMenuCard;

  @NonNull
  public final ImageView actionMenuTriangle;

  @NonNull
  public final LinearLayout actionMoveBottom;

  @NonNull
  public final LinearLayout actionMoveTop;

  @NonNull
  public final LinearLayout actionPin;

  @NonNull
  public final ImageView actionPinIcon;

  @NonNull
  public final TextView actionPinText;

  /**
   * The constructor is private, so instances come only from bind, which ensures each argument
   * passed here is non-null.
   */
  private LayoutStockOptActionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionBatchEdit, @NonNull ImageView actionBatchEditIcon,
      @NonNull LinearLayout actionDelete, @NonNull LinearLayout actionGroup,
      @NonNull LinearLayout actionMenuCard, @NonNull ImageView actionMenuTriangle,
      @NonNull LinearLayout actionMoveBottom, @NonNull LinearLayout actionMoveTop,
      @NonNull LinearLayout actionPin, @NonNull ImageView actionPinIcon,
      @NonNull TextView actionPinText) {
    this.rootView = rootView;
    this.actionBatchEdit = actionBatchEdit;
    this.actionBatchEditIcon = actionBatchEditIcon;
    this.actionDelete = actionDelete;
    this.actionGroup = actionGroup;
    this.actionMenuCard = actionMenuCard;
    this.actionMenuTriangle = actionMenuTriangle;
    this.actionMoveBottom = actionMoveBottom;
    this.actionMoveTop = actionMoveTop;
    this.actionPin = actionPin;
    this.actionPinIcon = actionPinIcon;
    this.actionPinText = actionPinText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStockOptActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStockOptActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new LinearLayout root instead of
    // parent, while parent still supplies layout params. When attachToParent is true, the view is
    // added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_stock_opt_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStockOptActionsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // findChildViewById searches the root's descendants, not the root itself. Because id is
    // reassigned before every lookup, a break leaves it on the first ID not found. If actionPin
    // exists but actionPinIcon does not, the message names actionPinIcon and actionPinText is not
    // checked.
    missingId: {
      id = R.id.actionBatchEdit;
      LinearLayout actionBatchEdit = ViewBindings.findChildViewById(rootView, id);
      if (actionBatchEdit == null) {
        break missingId;
      }

      id = R.id.actionBatchEditIcon;
      ImageView actionBatchEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionBatchEditIcon == null) {
        break missingId;
      }

      id = R.id.actionDelete;
      LinearLayout actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.actionGroup;
      LinearLayout actionGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionGroup == null) {
        break missingId;
      }

      id = R.id.actionMenuCard;
      LinearLayout actionMenuCard = ViewBindings.findChildViewById(rootView, id);
      if (actionMenuCard == null) {
        break missingId;
      }

      id = R.id.actionMenuTriangle;
      ImageView actionMenuTriangle = ViewBindings.findChildViewById(rootView, id);
      if (actionMenuTriangle == null) {
        break missingId;
      }

      id = R.id.actionMoveBottom;
      LinearLayout actionMoveBottom = ViewBindings.findChildViewById(rootView, id);
      if (actionMoveBottom == null) {
        break missingId;
      }

      id = R.id.actionMoveTop;
      LinearLayout actionMoveTop = ViewBindings.findChildViewById(rootView, id);
      if (actionMoveTop == null) {
        break missingId;
      }

      id = R.id.actionPin;
      LinearLayout actionPin = ViewBindings.findChildViewById(rootView, id);
      if (actionPin == null) {
        break missingId;
      }

      id = R.id.actionPinIcon;
      ImageView actionPinIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionPinIcon == null) {
        break missingId;
      }

      id = R.id.actionPinText;
      TextView actionPinText = ViewBindings.findChildViewById(rootView, id);
      if (actionPinText == null) {
        break missingId;
      }

      // All eleven lookups have succeeded when this line runs. The cast still throws
      // ClassCastException if the view passed to bind has a root other than a LinearLayout.
      return new LayoutStockOptActionsBinding((LinearLayout) rootView, actionBatchEdit,
          actionBatchEditIcon, actionDelete, actionGroup, actionMenuCard, actionMenuTriangle,
          actionMoveBottom, actionMoveTop, actionPin, actionPinIcon, actionPinText);
    }
    // getResourceName turns the integer ID into a string of the form package:id/actionGroup, so
    // the message names the layout ID rather than a number. It throws Resources.NotFoundException
    // if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
