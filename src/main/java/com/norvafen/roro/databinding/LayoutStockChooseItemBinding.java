/*
 * Inflates R.layout.layout_stock_choose_item or binds an existing view, and exposes the
 * ConstraintLayout root, a nested ConstraintLayout and three TextViews as final fields. The
 * inflate overloads hand the inflated root to bind, which checks the four IDs in order. It either
 * builds the binding with all of them or throws, naming the first one missing.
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

public final class LayoutStockChooseItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clStockInfo;

  @NonNull
  public final TextView tvMarket;

  @NonNull
  public final TextView tvStockCode;

  @NonNull
  public final TextView tvStockName;

  private LayoutStockChooseItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStockInfo, @NonNull TextView tvMarket,
      @NonNull TextView tvStockCode, @NonNull TextView tvStockName) {
    this.rootView = rootView;
    this.clStockInfo = clStockInfo;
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
  public static LayoutStockChooseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStockChooseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent serves only to give the root its layout params here. Attachment is done by addView,
    // so attachToParent true with a null parent ends in a NullPointerException.
    View root = inflater.inflate(R.layout.layout_stock_choose_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStockChooseItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      // Each lookup stores its ID first, so the exception after the block names the failing view.
      // With clStockInfo and tvMarket present but tvStockCode absent, the message ends in the
      // resource name of R.id.tvStockCode, and tvStockName is never searched.
      id = R.id.clStockInfo;
      ConstraintLayout clStockInfo = ViewBindings.findChildViewById(rootView, id);
      if (clStockInfo == null) {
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

      // The cast assumes a ConstraintLayout root. A different root type throws ClassCastException
      // after every child was found.
      return new LayoutStockChooseItemBinding((ConstraintLayout) rootView, clStockInfo, tvMarket,
          tvStockCode, tvStockName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
