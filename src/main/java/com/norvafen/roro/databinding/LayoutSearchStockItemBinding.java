/*
 * Inflates R.layout.layout_search_stock_item or binds an existing view, and keeps the
 * ConstraintLayout root and six required children in final fields. The inflate overloads delegate
 * to bind, which looks up the six IDs one after another. It returns a binding only when none is
 * missing; otherwise it throws with the resource name of the first missing ID.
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

public final class LayoutSearchStockItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clStockInfo;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView imgStock;

  @NonNull
  public final TextView tvMarket;

  @NonNull
  public final TextView tvStockCode;

  @NonNull
  public final TextView tvStockName;

  private LayoutSearchStockItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStockInfo, @NonNull ConstraintLayout clTop,
      @NonNull ImageView imgStock, @NonNull TextView tvMarket, @NonNull TextView tvStockCode,
      @NonNull TextView tvStockName) {
    this.rootView = rootView;
    this.clStockInfo = clStockInfo;
    this.clTop = clTop;
    this.imgStock = imgStock;
    this.tvMarket = tvMarket;
    this.tvStockCode = tvStockCode;
    this.tvStockName = tvStockName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchStockItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchStockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than
    // parent, which is what bind expects. The addView call then attaches the view and needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.layout_search_stock_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchStockItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // If tvMarket is absent, id still holds R.id.tvMarket after the break, and the exception text
    // is "Missing required view with ID: " followed by a name of the form package:id/tvMarket. The
    // views after it are never looked up.
    missingId: {
      id = R.id.clStockInfo;
      ConstraintLayout clStockInfo = ViewBindings.findChildViewById(rootView, id);
      if (clStockInfo == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.imgStock;
      ImageView imgStock = ViewBindings.findChildViewById(rootView, id);
      if (imgStock == null) {
        break missingId;
      }

      id = R.id.tvMarket;
      TextView tvMarket = ViewBindings.findChildViewById(rootView, id);
      if (tvMarket == null) {
        break missingId;
      }

      id = R.id.tvStockCode;
      TextView tvStockCode = ViewBindings.findChildViewById(rootView, id);
      if (tvStockCode == null) {
        break missingId;
      }

      id = R.id.tvStockName;
      TextView tvStockName = ViewBindings.findChildViewById(rootView, id);
      if (tvStockName == null) {
        break missingId;
      }

      // This line is reached only after all six lookups succeeded. A root that is not a
      // ConstraintLayout fails this cast with ClassCastException.
      return new LayoutSearchStockItemBinding((ConstraintLayout) rootView, clStockInfo, clTop,
          imgStock, tvMarket, tvStockCode, tvStockName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
