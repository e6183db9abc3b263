/*
 * Exposes the nineteen required views of the active-record detail layout as public final fields:
 * six container layouts, two images and eleven text views. An instance comes from bind, either
 * directly or through an inflate overload that inflates the layout first. bind looks each view up
 * in declaration order, stops at the first one it cannot find and throws with that view's resource
 * name, so a partly matching layout never yields an object. The fields are set once in the private
 * constructor and never change afterwards.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class ActivityQuoteActiveRecordDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot as the view to display or attach; it is the same object bind received,
   * only cast.
   */
  private final ConstraintLayout rootView;

  /**
   * Each cl field is found by its own id, independently of the text views, and bind fails if any
   * of the six is absent.
   */
  public final ConstraintLayout clAmount;

  public final ConstraintLayout clMarketType;

  public final ConstraintLayout clOrderNumber;

  public final ConstraintLayout clPaymentMethod;

  public final ConstraintLayout clTime;

  public final ConstraintLayout clTitle;

  public final ImageView imgBack;

  public final ImageView imgCopy;

  public final TextView tvAmount;

  /**
   * tvAmount and tvAmount2 have distinct ids and both must be present; neither is derived from the
   * other here.
   */
  public final TextView tvAmount2;

  public final TextView tvAmountTitle;

  public final TextView tvMarketType;

  public final TextView tvMarketTypeTitle;

  public final TextView tvOrderNumber;

  public final TextView tvOrderNumberTitle;

  public final TextView tvPaymentMethod;

  public final TextView tvPaymentMethodTitle;

  public final TextView tvTime;

  public final TextView tvTimeTitle;

  /**
   * Private, so every instance comes from bind, which passes it only non-null views; code using
   * the fields therefore never needs a null check.
   */
  private ActivityQuoteActiveRecordDetailBinding(ConstraintLayout rootView,
      ConstraintLayout clAmount, ConstraintLayout clMarketType,
      ConstraintLayout clOrderNumber, ConstraintLayout clPaymentMethod,
      ConstraintLayout clTime, ConstraintLayout clTitle,
      ImageView imgBack, ImageView imgCopy, TextView tvAmount,
      TextView tvAmount2, TextView tvAmountTitle, TextView tvMarketType,
      TextView tvMarketTypeTitle, TextView tvOrderNumber,
      TextView tvOrderNumberTitle, TextView tvPaymentMethod,
      TextView tvPaymentMethodTitle, TextView tvTime,
      TextView tvTimeTitle) {
    this.rootView = rootView;
    this.clAmount = clAmount;
    this.clMarketType = clMarketType;
    this.clOrderNumber = clOrderNumber;
    this.clPaymentMethod = clPaymentMethod;
    this.clTime = clTime;
    this.clTitle = clTitle;
    this.imgBack = imgBack;
    this.imgCopy = imgCopy;
    this.tvAmount = tvAmount;
    this.tvAmount2 = tvAmount2;
    this.tvAmountTitle = tvAmountTitle;
    this.tvMarketType = tvMarketType;
    this.tvMarketTypeTitle = tvMarketTypeTitle;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderNumberTitle = tvOrderNumberTitle;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvPaymentMethodTitle = tvPaymentMethodTitle;
    this.tvTime = tvTime;
    this.tvTimeTitle = tvTimeTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityQuoteActiveRecordDetailBinding inflate(LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  public static ActivityQuoteActiveRecordDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, and attaching is done separately below, so inflate
    // returns the layout's root in both cases.
    View root = inflater.inflate(R.layout.activity_quote_active_record_detail, parent, false);
    // Adding happens before bind runs, so if a view is missing the exception is thrown with the
    // root already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityQuoteActiveRecordDetailBinding bind(View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below while id
    // still holds that lookup's id.
    missingId: {
      id = R.id.clAmount;
      ConstraintLayout clAmount = ViewBindings.findChildViewById(rootView, id);
      if (clAmount == null) {
        break missingId;
      }

      id = R.id.clMarketType;
      ConstraintLayout clMarketType = ViewBindings.findChildViewById(rootView, id);
      if (clMarketType == null) {
        break missingId;
      }

      id = R.id.clOrderNumber;
      ConstraintLayout clOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (clOrderNumber == null) {
        break missingId;
      }

      id = R.id.clPaymentMethod;
      ConstraintLayout clPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (clPaymentMethod == null) {
        break missingId;
      }

      id = R.id.clTime;
      ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
      if (clTime == null) {
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgCopy;
      ImageView imgCopy = ViewBindings.findChildViewById(rootView, id);
      if (imgCopy == null) {
        break missingId;
      }

      // From here the eleven text views are checked. If tvAmount is found but tvAmount2 is not,
      // the exception names tvAmount2 and the nine lookups after it are skipped.
      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvAmount2;
      TextView tvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount2 == null) {
        break missingId;
      }

      id = R.id.tvAmountTitle;
      TextView tvAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountTitle == null) {
        break missingId;
      }

      id = R.id.tvMarketType;
      TextView tvMarketType = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketType == null) {
        break missingId;
      }

      id = R.id.tvMarketTypeTitle;
      TextView tvMarketTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvOrderNumberTitle;
      TextView tvOrderNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumberTitle == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethod;
      TextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvPaymentMethodTitle;
      TextView tvPaymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeTitle;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      // The cast runs only after all nineteen lookups succeed, so a layout whose root is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // message.
      return new ActivityQuoteActiveRecordDetailBinding((ConstraintLayout) rootView, clAmount,
          clMarketType, clOrderNumber, clPaymentMethod, clTime, clTitle, imgBack, imgCopy, tvAmount,
          tvAmount2, tvAmountTitle, tvMarketType, tvMarketTypeTitle, tvOrderNumber,
          tvOrderNumberTitle, tvPaymentMethod, tvPaymentMethodTitle, tvTime, tvTimeTitle);
    }
    // Resolves the id to its full resource name; the error is a NullPointerException, an unchecked
    // type, so callers are not forced to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
