/*
 * Binds the fund_exchange_order_list layout by looking up ten required child views by ID and
 * passing them to a private constructor that stores each in a final field. Both inflate overloads
 * create the root and hand it to bind. If any child is missing, no binding is built and a
 * NullPointerException naming the first missing ID is thrown.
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

/**
 * Instances come only from bind, so every public field is non-null once a caller holds one.
 */
public final class FundExchangeOrderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names are the layout IDs in camel case, so exchange_from_amount binds to
   * exchangeFromAmount.
   */
  @NonNull
  public final LinearLayout exchangeAmountRow;

  @NonNull
  public final TextView exchangeFromAmount;

  @NonNull
  public final TextView exchangeFromCurrency;

  @NonNull
  public final ImageView exchangeOrderArrow;

  @NonNull
  public final ImageView exchangeOrderImg;

  @NonNull
  public final TextView exchangeOrderNo;

  @NonNull
  public final TextView exchangeOrderState;

  @NonNull
  public final TextView exchangeOrderTime;

  @NonNull
  public final TextView exchangeToAmount;

  @NonNull
  public final TextView exchangeToCurrency;

  /**
   * The argument order must match the call in bind, since most parameters share the TextView or
   * ImageView type and a swap would compile but bind the wrong views.
   */
  private FundExchangeOrderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout exchangeAmountRow, @NonNull TextView exchangeFromAmount,
      @NonNull TextView exchangeFromCurrency, @NonNull ImageView exchangeOrderArrow,
      @NonNull ImageView exchangeOrderImg, @NonNull TextView exchangeOrderNo,
      @NonNull TextView exchangeOrderState, @NonNull TextView exchangeOrderTime,
      @NonNull TextView exchangeToAmount, @NonNull TextView exchangeToCurrency) {
    this.rootView = rootView;
    this.exchangeAmountRow = exchangeAmountRow;
    this.exchangeFromAmount = exchangeFromAmount;
    this.exchangeFromCurrency = exchangeFromCurrency;
    this.exchangeOrderArrow = exchangeOrderArrow;
    this.exchangeOrderImg = exchangeOrderImg;
    this.exchangeOrderNo = exchangeOrderNo;
    this.exchangeOrderState = exchangeOrderState;
    this.exchangeOrderTime = exchangeOrderTime;
    this.exchangeToAmount = exchangeToAmount;
    this.exchangeToCurrency = exchangeToCurrency;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundExchangeOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FundExchangeOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from the parent while still
    // returning the layout's own root for bind to cast and search.
    View root = inflater.inflate(R.layout.fund_exchange_order_list, parent, false);
    // Attaching is a separate step, so parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FundExchangeOrderListBinding bind(@NonNull View rootView) {
    int id;
    // Any missing view breaks to the throw with id still set to that view's ID; lookups stop at
    // the first failure, in field order.
    missingId: {
      id = R.id.exchange_amount_row;
      LinearLayout exchangeAmountRow = ViewBindings.findChildViewById(rootView, id);
      if (exchangeAmountRow == null) {
        break missingId;
      }

      id = R.id.exchange_from_amount;
      TextView exchangeFromAmount = ViewBindings.findChildViewById(rootView, id);
      if (exchangeFromAmount == null) {
        break missingId;
      }

      id = R.id.exchange_from_currency;
      TextView exchangeFromCurrency = ViewBindings.findChildViewById(rootView, id);
      if (exchangeFromCurrency == null) {
        break missingId;
      }

      id = R.id.exchange_order_arrow;
      ImageView exchangeOrderArrow = ViewBindings.findChildViewById(rootView, id);
      if (exchangeOrderArrow == null) {
        break missingId;
      }

      id = R.id.exchange_order_img;
      ImageView exchangeOrderImg = ViewBindings.findChildViewById(rootView, id);
      if (exchangeOrderImg == null) {
        break missingId;
      }

      id = R.id.exchange_order_no;
      TextView exchangeOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (exchangeOrderNo == null) {
        break missingId;
      }

      id = R.id.exchange_order_state;
      TextView exchangeOrderState = ViewBindings.findChildViewById(rootView, id);
      if (exchangeOrderState == null) {
        break missingId;
      }

      id = R.id.exchange_order_time;
      TextView exchangeOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (exchangeOrderTime == null) {
        break missingId;
      }

      id = R.id.exchange_to_amount;
      TextView exchangeToAmount = ViewBindings.findChildViewById(rootView, id);
      if (exchangeToAmount == null) {
        break missingId;
      }

      id = R.id.exchange_to_currency;
      TextView exchangeToCurrency = ViewBindings.findChildViewById(rootView, id);
      if (exchangeToCurrency == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FundExchangeOrderListBinding((ConstraintLayout) rootView, exchangeAmountRow,
          exchangeFromAmount, exchangeFromCurrency, exchangeOrderArrow, exchangeOrderImg,
          exchangeOrderNo, exchangeOrderState, exchangeOrderTime, exchangeToAmount,
          exchangeToCurrency);
    }
    // Resolves the numeric ID to its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
