/*
 * Holds typed references to the 31 views of the fund exchange layout, each found once by resource
 * id so callers need no lookups of their own. Either inflate overload creates the view tree and
 * hands its root to bind. bind looks up each id in a fixed order and stops at the first one it
 * cannot find. A binding is built only when every view is present, so no public field of a
 * returned binding is null; otherwise bind throws instead of returning a partial binding. The
 * fields are final and point into the same view tree that getRoot returns.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

/**
 * View binding for the layout file {@code activity_fund_exchange.xml}.
 * The binding's root view is {@link android.widget.LinearLayout}.
 */
public final class ActivityFundExchangeBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind casts its argument to LinearLayout before storing it here, so a
   * root of any other type fails at that cast.
   */
  private final LinearLayout rootView;

  public final TextView btnPreview;

  public final LinearLayout cardCashChange;

  public final LinearLayout cardFrom;

  public final LinearLayout cardPurpose;

  public final LinearLayout cardTo;

  public final EditText edtFromAmount;

  public final EditText edtToAmount;

  public final ImageView imgBack;

  public final ImageView imgHistory;

  public final ImageView imgRefreshRate;

  public final ImageView imgSwap;

  public final ImageView ivCashToggle;

  public final ImageView ivFromCurrencyIcon;

  public final ImageView ivToCurrencyIcon;

  public final LinearLayout layoutCashContent;

  public final LinearLayout layoutFromCurrency;

  public final LinearLayout layoutFromInput;

  public final LinearLayout layoutToCurrency;

  public final LinearLayout layoutToInput;

  /**
   * The only field typed as ConstraintLayout. Changing this widget's type in the layout means
   * changing the field, the constructor parameter and the lookup in bind together.
   */
  public final ConstraintLayout layoutToolbar;

  public final LinearLayout llCashRows;

  public final TextView tvAllOut;

  public final TextView tvAvailable;

  public final TextView tvFromCurrency;

  public final TextView tvFromError;

  public final TextView tvNotes;

  public final TextView tvPurpose;

  public final TextView tvPurposeSubtitle;

  public final TextView tvRate;

  public final TextView tvTitle;

  public final TextView tvToCurrency;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded. Parameters are
   * stored as given with no further checks, and their order must match the argument list of the
   * call in bind.
   */
  private ActivityFundExchangeBinding(LinearLayout rootView, TextView btnPreview, LinearLayout cardCashChange,
      LinearLayout cardFrom, LinearLayout cardPurpose, LinearLayout cardTo, EditText edtFromAmount,
      EditText edtToAmount, ImageView imgBack, ImageView imgHistory, ImageView imgRefreshRate, ImageView imgSwap,
      ImageView ivCashToggle, ImageView ivFromCurrencyIcon, ImageView ivToCurrencyIcon,
      LinearLayout layoutCashContent, LinearLayout layoutFromCurrency, LinearLayout layoutFromInput,
      LinearLayout layoutToCurrency, LinearLayout layoutToInput, ConstraintLayout layoutToolbar,
      LinearLayout llCashRows, TextView tvAllOut, TextView tvAvailable, TextView tvFromCurrency,
      TextView tvFromError, TextView tvNotes, TextView tvPurpose, TextView tvPurposeSubtitle, TextView tvRate,
      TextView tvTitle, TextView tvToCurrency) {
    this.rootView = rootView;
    this.btnPreview = btnPreview;
    this.cardCashChange = cardCashChange;
    this.cardFrom = cardFrom;
    this.cardPurpose = cardPurpose;
    this.cardTo = cardTo;
    this.edtFromAmount = edtFromAmount;
    this.edtToAmount = edtToAmount;
    this.imgBack = imgBack;
    this.imgHistory = imgHistory;
    this.imgRefreshRate = imgRefreshRate;
    this.imgSwap = imgSwap;
    this.ivCashToggle = ivCashToggle;
    this.ivFromCurrencyIcon = ivFromCurrencyIcon;
    this.ivToCurrencyIcon = ivToCurrencyIcon;
    this.layoutCashContent = layoutCashContent;
    this.layoutFromCurrency = layoutFromCurrency;
    this.layoutFromInput = layoutFromInput;
    this.layoutToCurrency = layoutToCurrency;
    this.layoutToInput = layoutToInput;
    this.layoutToolbar = layoutToolbar;
    this.llCashRows = llCashRows;
    this.tvAllOut = tvAllOut;
    this.tvAvailable = tvAvailable;
    this.tvFromCurrency = tvFromCurrency;
    this.tvFromError = tvFromError;
    this.tvNotes = tvNotes;
    this.tvPurpose = tvPurpose;
    this.tvPurposeSubtitle = tvPurposeSubtitle;
    this.tvRate = tvRate;
    this.tvTitle = tvTitle;
    this.tvToCurrency = tvToCurrency;
  }

  /**
   * Returns the same root object that bind received, typed as LinearLayout rather than View.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified {@link LayoutInflater}.
   */
  public static ActivityFundExchangeBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout parameters from, so the
    // root keeps only what the layout itself declares. attachToParent must stay false here, since
    // there is no parent to add to.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified {@link LayoutInflater} as a child of {@code parent}.
   * Optionally set the newly inflated view as a child of {@code parent} (if {@code attachToParent} is {@code true}).
   */
  public static ActivityFundExchangeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attach set to false makes inflate return the new root rather than the
      // parent, which is what bind needs. A non-null parent still supplies layout parameters for
      // that root.
      android.view.View root = inflater.inflate(R.layout.activity_fund_exchange, parent, false);
      // Attaching by hand keeps root as the value passed to bind. With attachToParent true and a
      // null parent, addView throws a NullPointerException.
      if (attachToParent) {
          parent.addView(root);
      }
      // Any id missing from the inflated layout surfaces here as the exception thrown by bind.
      return bind(root);
  }

  /**
   * Bind an existing view hierarchy to a new ActivityFundExchangeBinding instance.
   * Prefer {@link #inflate} when possible.
   */
  public static ActivityFundExchangeBinding bind(View rootView) {
      // Set just before each lookup, so after a break it still names the view that was not found.
      // The throw after the block relies on this.
      int id;
    // A break from this labeled block skips the return and falls through to the throw below. The
    // block otherwise ends only through its return.
    missingId: {
      // Lookups run in field order and stop at the first absence. If both tvNotes and tvRate were
      // missing, id would hold R.id.tvNotes when the break happens, and only that name would be
      // reported.
      id = R.id.btnPreview;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view with this id but another widget class throws ClassCastException rather than taking
      // the break.
      TextView btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.cardCashChange;
      LinearLayout cardCashChange = ViewBindings.findChildViewById(rootView, id);
      if (cardCashChange == null) {
        break missingId;
      }

      id = R.id.cardFrom;
      LinearLayout cardFrom = ViewBindings.findChildViewById(rootView, id);
      if (cardFrom == null) {
        break missingId;
      }

      id = R.id.cardPurpose;
      LinearLayout cardPurpose = ViewBindings.findChildViewById(rootView, id);
      if (cardPurpose == null) {
        break missingId;
      }

      id = R.id.cardTo;
      LinearLayout cardTo = ViewBindings.findChildViewById(rootView, id);
      if (cardTo == null) {
        break missingId;
      }

      id = R.id.edtFromAmount;
      EditText edtFromAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtFromAmount == null) {
        break missingId;
      }

      id = R.id.edtToAmount;
      EditText edtToAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtToAmount == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgHistory;
      ImageView imgHistory = ViewBindings.findChildViewById(rootView, id);
      if (imgHistory == null) {
        break missingId;
      }

      id = R.id.imgRefreshRate;
      ImageView imgRefreshRate = ViewBindings.findChildViewById(rootView, id);
      if (imgRefreshRate == null) {
        break missingId;
      }

      id = R.id.imgSwap;
      ImageView imgSwap = ViewBindings.findChildViewById(rootView, id);
      if (imgSwap == null) {
        break missingId;
      }

      id = R.id.ivCashToggle;
      ImageView ivCashToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivCashToggle == null) {
        break missingId;
      }

      id = R.id.ivFromCurrencyIcon;
      ImageView ivFromCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFromCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.ivToCurrencyIcon;
      ImageView ivToCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToCurrencyIcon == null) {
        break missingId;
      }

      id = R.id.layoutCashContent;
      LinearLayout layoutCashContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCashContent == null) {
        break missingId;
      }

      id = R.id.layoutFromCurrency;
      LinearLayout layoutFromCurrency = ViewBindings.findChildViewById(rootView, id);
      if (layoutFromCurrency == null) {
        break missingId;
      }

      id = R.id.layoutFromInput;
      LinearLayout layoutFromInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutFromInput == null) {
        break missingId;
      }

      id = R.id.layoutToCurrency;
      LinearLayout layoutToCurrency = ViewBindings.findChildViewById(rootView, id);
      if (layoutToCurrency == null) {
        break missingId;
      }

      id = R.id.layoutToInput;
      LinearLayout layoutToInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutToInput == null) {
        break missingId;
      }

      id = R.id.layoutToolbar;
      ConstraintLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.llCashRows;
      LinearLayout llCashRows = ViewBindings.findChildViewById(rootView, id);
      if (llCashRows == null) {
        break missingId;
      }

      id = R.id.tvAllOut;
      TextView tvAllOut = ViewBindings.findChildViewById(rootView, id);
      if (tvAllOut == null) {
        break missingId;
      }

      id = R.id.tvAvailable;
      TextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      id = R.id.tvFromCurrency;
      TextView tvFromCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvFromCurrency == null) {
        break missingId;
      }

      id = R.id.tvFromError;
      TextView tvFromError = ViewBindings.findChildViewById(rootView, id);
      if (tvFromError == null) {
        break missingId;
      }

      id = R.id.tvNotes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tvPurpose;
      TextView tvPurpose = ViewBindings.findChildViewById(rootView, id);
      if (tvPurpose == null) {
        break missingId;
      }

      id = R.id.tvPurposeSubtitle;
      TextView tvPurposeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPurposeSubtitle == null) {
        break missingId;
      }

      id = R.id.tvRate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last required lookup; getting past this check means all 31 views were found.
      id = R.id.tvToCurrency;
      TextView tvToCurrency = ViewBindings.findChildViewById(rootView, id);
      if (tvToCurrency == null) {
        break missingId;
      }

    // The root type is checked only after every child is found, so a wrong root type combined with
    // a missing child still reports the missing id.
    return new ActivityFundExchangeBinding((android.widget.LinearLayout) rootView, btnPreview, cardCashChange, cardFrom, cardPurpose, cardTo, edtFromAmount, edtToAmount, imgBack, imgHistory, imgRefreshRate, imgSwap, ivCashToggle, ivFromCurrencyIcon, ivToCurrencyIcon, layoutCashContent, layoutFromCurrency, layoutFromInput, layoutToCurrency, layoutToInput, layoutToolbar, llCashRows, tvAllOut, tvAvailable, tvFromCurrency, tvFromError, tvNotes, tvPurpose, tvPurposeSubtitle, tvRate, tvTitle, tvToCurrency);
    }
    // Reached only through a break. getResourceName gives the package:type/name form, for example
    // com.norvafen.roro:id/btnPreview.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, so a layout that drops one of these
    // ids fails as soon as bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
