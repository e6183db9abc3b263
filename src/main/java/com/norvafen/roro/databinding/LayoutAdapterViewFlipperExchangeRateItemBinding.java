/*
 * Holds the two ImageViews and one TextView of layout_adapter_view_flipper_exchange_rate_item
 * under a ConstraintLayout root. inflate produces the view, adds it to a parent when asked, and
 * passes it to bind. bind resolves the three ids in order and constructs the holder only when all
 * exist; a missing id ends in a NullPointerException that names it.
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

public final class LayoutAdapterViewFlipperExchangeRateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCurrency;

  @NonNull
  public final ImageView imgDown;

  @NonNull
  public final TextView tvExchangeRate;

  private LayoutAdapterViewFlipperExchangeRateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCurrency, @NonNull ImageView imgDown,
      @NonNull TextView tvExchangeRate) {
    this.rootView = rootView;
    this.imgCurrency = imgCurrency;
    this.imgDown = imgDown;
    this.tvExchangeRate = tvExchangeRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdapterViewFlipperExchangeRateItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdapterViewFlipperExchangeRateItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate uses parent only for layout params and returns this item's
    // root. The conditional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_adapter_view_flipper_exchange_rate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdapterViewFlipperExchangeRateItemBinding bind(@NonNull View rootView) {
    int id;
    // With imgCurrency present and imgDown absent, the break leaves id at R.id.imgDown and
    // tvExchangeRate is never looked up. The message then reports the resource name of imgDown.
    missingId: {
      id = R.id.imgCurrency;
      ImageView imgCurrency = ViewBindings.findChildViewById(rootView, id);
      if (imgCurrency == null) {
        break missingId;
      }

      id = R.id.imgDown;
      ImageView imgDown = ViewBindings.findChildViewById(rootView, id);
      if (imgDown == null) {
        break missingId;
      }

      id = R.id.tvExchangeRate;
      TextView tvExchangeRate = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeRate == null) {
        break missingId;
      }

      // Only reached when all three views were found. The root must itself be a ConstraintLayout
      // or the cast throws ClassCastException.
      return new LayoutAdapterViewFlipperExchangeRateItemBinding((ConstraintLayout) rootView,
          imgCurrency, imgDown, tvExchangeRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
