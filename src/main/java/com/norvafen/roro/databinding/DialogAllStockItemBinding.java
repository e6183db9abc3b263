/*
 * Binds the dialog_all_stock_item layout, exposing its check-box image and name text alongside the
 * ConstraintLayout root. Every inflation goes through bind. bind throws a NullPointerException
 * naming the first missing id and never returns a partly filled holder.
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

public final class DialogAllStockItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCheckBox;

  @NonNull
  public final TextView tvName;

  private DialogAllStockItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCheckBox, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgCheckBox = imgCheckBox;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAllStockItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout_ attributes on the root have no effect until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAllStockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so inflate returns the item root itself; attaching, when asked for,
    // happens on the next lines.
    View root = inflater.inflate(R.layout.dialog_all_stock_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAllStockItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Checked in the order imgCheckBox, then tvName. If both are absent, only imgCheckBox is
    // reported.
    missingId: {
      id = R.id.imgCheckBox;
      ImageView imgCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckBox == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws.
      return new DialogAllStockItemBinding((ConstraintLayout) rootView, imgCheckBox, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
