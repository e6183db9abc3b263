/*
 * Inflates R.layout.layout_search_stock_item_all or binds an existing view, and holds the
 * LinearLayout root and seven required children: two ConstraintLayouts, an ImageView, a plain View
 * and three TextViews. Every inflate path goes through bind, which checks the seven IDs in
 * declaration order. It builds the binding only when all were found, so callers can use each field
 * without null checks.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class LayoutSearchStockItemAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clStockInfo;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView imgStock;

  /**
   * This field is typed as plain View and is read from the resource ID search_stock_divider, whose
   * name differs from the field name.
   */
  @NonNull
  public final View searchStockDivider;

  @NonNull
  public final TextView tvMarket;

  @NonNull
  public final TextView tvStockCode;

  @NonNull
  public final TextView tvStockName;

  private LayoutSearchStockItemAllBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clStockInfo, @NonNull ConstraintLayout clTop,
      @NonNull ImageView imgStock, @NonNull View searchStockDivider, @NonNull TextView tvMarket,
      @NonNull TextView tvStockCode, @NonNull TextView tvStockName) {
    this.rootView = rootView;
    this.clStockInfo = clStockInfo;
    this.clTop = clTop;
    this.imgStock = imgStock;
    this.searchStockDivider = searchStockDivider;
    this.tvMarket = tvMarket;
    this.tvStockCode = tvStockCode;
    this.tvStockName = tvStockName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchStockItemAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchStockItemAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given for layout params only. Attaching happens below, so bind always receives the
    // inflated root itself rather than parent. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.layout_search_stock_item_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchStockItemAllBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // ViewBindings.findChildViewById searches the descendants of rootView, so an ID on the root
    // itself is not matched. Each step records its ID before the lookup, which lets the code after
    // the block name the first missing view. For example, when clStockInfo exists but clTop does
    // not, the message names clTop.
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

      id = R.id.search_stock_divider;
      View searchStockDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchStockDivider == null) {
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

      // The cast requires a LinearLayout root. Binding a view whose root is of another type throws
      // ClassCastException even when all children were found.
      return new LayoutSearchStockItemAllBinding((LinearLayout) rootView, clStockInfo, clTop,
          imgStock, searchStockDivider, tvMarket, tvStockCode, tvStockName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
