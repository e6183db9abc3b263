package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * View binding for the layout file {@code activity_fund_exchange_detail.xml}.
 * The binding's root view is {@link android.widget.LinearLayout}.
 */
public final class ActivityFundExchangeDetailBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout cardDetail;

  public final ImageView imgBack;

  public final ConstraintLayout layoutToolbar;

  public final LinearLayout llRows;

  public final TextView tvCancelOrder;

  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after all six views have been checked to be
   * non-null.
   */
  private ActivityFundExchangeDetailBinding(LinearLayout rootView, LinearLayout cardDetail, ImageView imgBack,
      ConstraintLayout layoutToolbar, LinearLayout llRows, TextView tvCancelOrder, TextView tvTitle) {
    this.rootView = rootView;
    this.cardDetail = cardDetail;
    this.imgBack = imgBack;
    this.layoutToolbar = layoutToolbar;
    this.llRows = llRows;
    this.tvCancelOrder = tvCancelOrder;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified {@link LayoutInflater}.
   */
  public static ActivityFundExchangeDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified {@link LayoutInflater} as a child of {@code parent}.
   * Optionally set the newly inflated view as a child of {@code parent} (if {@code attachToParent} is {@code true}).
   */
  public static ActivityFundExchangeDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
      // Inflates unattached so the returned view is the layout root, while parent still supplies
      // its layout params. Attaching happens by hand below.
      android.view.View root = inflater.inflate(R.layout.activity_fund_exchange_detail, parent, false);
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      if (attachToParent) {
          parent.addView(root);
      }
      return bind(root);
  }

  /**
   * Bind an existing view hierarchy to a new ActivityFundExchangeDetailBinding instance.
   * Prefer {@link #inflate} when possible.
   */
  public static ActivityFundExchangeDetailBinding bind(View rootView) {
      int id;
    // The lookups run in field order, and the first absent view breaks out with its id still in
    // id.
    missingId: {
      id = R.id.cardDetail;
      LinearLayout cardDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardDetail == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.layoutToolbar;
      ConstraintLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.llRows;
      LinearLayout llRows = ViewBindings.findChildViewById(rootView, id);
      if (llRows == null) {
        break missingId;
      }

      id = R.id.tvCancelOrder;
      TextView tvCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelOrder == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

    // rootView must be a LinearLayout, or this cast throws ClassCastException.
    return new ActivityFundExchangeDetailBinding((android.widget.LinearLayout) rootView, cardDetail, imgBack, layoutToolbar, llRows, tvCancelOrder, tvTitle);
    }
    // Names only the first view not found, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
