/*
 * Binds layout_my_stock_item, a ConstraintLayout holding four TextViews, and exposes them as final
 * fields. inflate creates the tree detached, adds it to the parent only when attachToParent is
 * true, and always ends in bind. bind checks the four IDs in the order tvPrice, tvStockName,
 * tvStockRate, tvStockType; the binding is built only if all four are found, so a partial binding
 * never exists.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class LayoutMyStockItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStockName;

  @NonNull
  public final TextView tvStockRate;

  @NonNull
  public final TextView tvStockType;

  private LayoutMyStockItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvPrice,
      @NonNull TextView tvStockName, @NonNull TextView tvStockRate, @NonNull TextView tvStockType) {
    this.rootView = rootView;
    this.tvPrice = tvPrice;
    this.tvStockName = tvStockName;
    this.tvStockRate = tvStockRate;
    this.tvStockType = tvStockType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyStockItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyStockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns this layout's root instead of the parent, so bind sees the
    // ConstraintLayout it casts at the end.
    View root = inflater.inflate(R.layout.layout_my_stock_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyStockItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvStockName;
      TextView tvStockName = ViewBindings.findChildViewById(rootView, id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.tvStockRate;
      TextView tvStockRate = ViewBindings.findChildViewById(rootView, id);
      if (tvStockRate == null) {
        break missingId;
      }

      id = R.id.tvStockType;
      TextView tvStockType = ViewBindings.findChildViewById(rootView, id);
      if (tvStockType == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout, and the four TextViews go in constructor
      // order, where a swap would still compile.
      return new LayoutMyStockItemBinding((ConstraintLayout) rootView, tvPrice, tvStockName,
          tvStockRate, tvStockType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
