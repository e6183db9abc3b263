/*
 * Binds a ConstraintLayout row with one image view and two text views and exposes them as typed
 * fields. Both inflate overloads end in bind, which checks imgIcon, tvCurrencyExchange and
 * tvCurrencyType in that order and throws on the first missing one, so a returned binding never
 * holds a null view.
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

public final class LayoutExchangeRateRightItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvCurrencyExchange;

  @NonNull
  public final TextView tvCurrencyType;

  private LayoutExchangeRateRightItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgIcon, @NonNull TextView tvCurrencyExchange,
      @NonNull TextView tvCurrencyType) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.tvCurrencyExchange = tvCurrencyExchange;
    this.tvCurrencyType = tvCurrencyType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExchangeRateRightItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; with no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExchangeRateRightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the inflater uses parent only for layout params; attaching is done by
    // addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_exchange_rate_right_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExchangeRateRightItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks out with id still on that view; if only tvCurrencyType is missing, the
    // first two are found and the error names tvCurrencyType.
    missingId: {
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tvCurrencyExchange;
      TextView tvCurrencyExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencyExchange == null) {
        break missingId;
      }

      id = R.id.tvCurrencyType;
      TextView tvCurrencyType = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencyType == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new LayoutExchangeRateRightItemBinding((ConstraintLayout) rootView, imgIcon,
          tvCurrencyExchange, tvCurrencyType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
