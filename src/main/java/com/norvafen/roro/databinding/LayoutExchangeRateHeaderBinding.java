/*
 * Binds a layout that is inflated straight into a caller's ViewGroup and exposes thirteen of its
 * views, among them a view flipper, a recycler view, an amount input, and several containers and
 * labels. It has no root of its own: inflate adds the layout's views into parent and then binds
 * parent itself, so getRoot hands back that same parent. bind checks all thirteen views and throws
 * on the first missing one, so every field of a returned binding is non-null.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class LayoutExchangeRateHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AdapterViewFlipper adapterViewFlipper;

  @NonNull
  public final ConstraintLayout clExchangeRate;

  @NonNull
  public final ConstraintLayout clExpand;

  @NonNull
  public final ConstraintLayout clShow;

  @NonNull
  public final RecyclerView currencyRecyclerView;

  @NonNull
  public final EditText etExchangeRateAmount;

  @NonNull
  public final ImageView imgDown;

  @NonNull
  public final ImageView imgExpend;

  @NonNull
  public final ConstraintLayout layoutExchangeRateAmount;

  @NonNull
  public final TextView tvExchangeRateAmountCurrency;

  @NonNull
  public final TextView tvExchangeRateDate;

  @NonNull
  public final TextView tvHkdTitle;

  @NonNull
  public final TextView tvUsdTitle;

  private LayoutExchangeRateHeaderBinding(@NonNull View rootView,
      @NonNull AdapterViewFlipper adapterViewFlipper, @NonNull ConstraintLayout clExchangeRate,
      @NonNull ConstraintLayout clExpand, @NonNull ConstraintLayout clShow,
      @NonNull RecyclerView currencyRecyclerView, @NonNull EditText etExchangeRateAmount,
      @NonNull ImageView imgDown, @NonNull ImageView imgExpend,
      @NonNull ConstraintLayout layoutExchangeRateAmount,
      @NonNull TextView tvExchangeRateAmountCurrency, @NonNull TextView tvExchangeRateDate,
      @NonNull TextView tvHkdTitle, @NonNull TextView tvUsdTitle) {
    this.rootView = rootView;
    this.adapterViewFlipper = adapterViewFlipper;
    this.clExchangeRate = clExchangeRate;
    this.clExpand = clExpand;
    this.clShow = clShow;
    this.currencyRecyclerView = currencyRecyclerView;
    this.etExchangeRateAmount = etExchangeRateAmount;
    this.imgDown = imgDown;
    this.imgExpend = imgExpend;
    this.layoutExchangeRateAmount = layoutExchangeRateAmount;
    this.tvExchangeRateAmountCurrency = tvExchangeRateAmountCurrency;
    this.tvExchangeRateDate = tvExchangeRateDate;
    this.tvHkdTitle = tvHkdTitle;
    this.tvUsdTitle = tvUsdTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExchangeRateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this reports it by name before the
    // inflater is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent whenever parent is non-null, so the views are
    // added to parent here; the view it returns is not kept.
    inflater.inflate(R.layout.layout_exchange_rate_header, parent);
    // Binding parent rather than the inflated view means the lookups search everything under
    // parent, so the first view with a matching id under parent is the one bound.
    return bind(parent);
  }

  @NonNull
  public static LayoutExchangeRateHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Views are checked in the order below, and the first null breaks out with id still on it; if
    // clShow and imgDown were both missing, the error would name clShow, since it is checked
    // fourth and imgDown seventh.
    missingId: {
      id = R.id.adapterViewFlipper;
      AdapterViewFlipper adapterViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (adapterViewFlipper == null) {
        break missingId;
      }

      id = R.id.clExchangeRate;
      ConstraintLayout clExchangeRate = ViewBindings.findChildViewById(rootView, id);
      if (clExchangeRate == null) {
        break missingId;
      }

      id = R.id.clExpand;
      ConstraintLayout clExpand = ViewBindings.findChildViewById(rootView, id);
      if (clExpand == null) {
        break missingId;
      }

      id = R.id.clShow;
      ConstraintLayout clShow = ViewBindings.findChildViewById(rootView, id);
      if (clShow == null) {
        break missingId;
      }

      id = R.id.currencyRecyclerView;
      RecyclerView currencyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (currencyRecyclerView == null) {
        break missingId;
      }

      id = R.id.etExchangeRateAmount;
      EditText etExchangeRateAmount = ViewBindings.findChildViewById(rootView, id);
      if (etExchangeRateAmount == null) {
        break missingId;
      }

      id = R.id.imgDown;
      ImageView imgDown = ViewBindings.findChildViewById(rootView, id);
      if (imgDown == null) {
        break missingId;
      }

      id = R.id.imgExpend;
      ImageView imgExpend = ViewBindings.findChildViewById(rootView, id);
      if (imgExpend == null) {
        break missingId;
      }

      id = R.id.layoutExchangeRateAmount;
      ConstraintLayout layoutExchangeRateAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutExchangeRateAmount == null) {
        break missingId;
      }

      id = R.id.tvExchangeRateAmountCurrency;
      TextView tvExchangeRateAmountCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeRateAmountCurrency == null) {
        break missingId;
      }

      id = R.id.tvExchangeRateDate;
      TextView tvExchangeRateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeRateDate == null) {
        break missingId;
      }

      id = R.id.tvHkdTitle;
      TextView tvHkdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHkdTitle == null) {
        break missingId;
      }

      id = R.id.tvUsdTitle;
      TextView tvUsdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsdTitle == null) {
        break missingId;
      }

      // rootView goes in uncast, so any View type is accepted as the root.
      return new LayoutExchangeRateHeaderBinding(rootView, adapterViewFlipper, clExchangeRate,
          clExpand, clShow, currencyRecyclerView, etExchangeRateAmount, imgDown, imgExpend,
          layoutExchangeRateAmount, tvExchangeRateAmountCurrency, tvExchangeRateDate, tvHkdTitle,
          tvUsdTitle);
    }
    // getResourceName gives the missing id's package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
