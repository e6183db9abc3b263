/*
 * Gives typed access to the views of the activity_local_bank_deposit layout, including a WebView
 * and a custom ExchangeRateHeaderView, so an activity can use them directly. inflate builds the
 * tree and delegates to bind. bind resolves six required children by id and hands them, with the
 * root, to the private constructor. A missing id ends in an exception that names it, never in a
 * binding with null fields.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;
import com.norvafen.roro.view.widget.ExchangeRateHeaderView;

@SuppressWarnings("unchecked")
public final class ActivityLocalBankDepositBinding implements ViewBinding {
  /**
   * Kept private behind getRoot. bind requires the layout's top element to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clConfirm;

  /**
   * Found by id and assigned to the project's own ExchangeRateHeaderView type, so the layout must
   * declare that class or a subclass under this id. Otherwise bind fails with ClassCastException
   * at the lookup.
   */
  @NonNull
  public final ExchangeRateHeaderView exchangeRateHeader;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RelativeLayout roRelative;

  @NonNull
  public final WebView webView;

  private ActivityLocalBankDepositBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull ConstraintLayout clConfirm,
      @NonNull ExchangeRateHeaderView exchangeRateHeader, @NonNull ImageView imgBack,
      @NonNull RelativeLayout roRelative, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clConfirm = clConfirm;
    this.exchangeRateHeader = exchangeRateHeader;
    this.imgBack = imgBack;
    this.roRelative = roRelative;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalBankDepositBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalBankDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is this layout's root, not parent. Attaching
    // happens explicitly afterwards.
    View root = inflater.inflate(R.layout.activity_local_bank_deposit, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalBankDepositBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // A null lookup breaks out here, leaving id set to the missing view's id for the message
    // below, for example R.id.clConfirm when only btnConfirm was found.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.clConfirm;
      ConstraintLayout clConfirm = ViewBindings.findChildViewById(rootView, id);
      if (clConfirm == null) {
        break missingId;
      }

      id = R.id.exchangeRateHeader;
      ExchangeRateHeaderView exchangeRateHeader = ViewBindings.findChildViewById(rootView, id);
      if (exchangeRateHeader == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.ro_relative;
      RelativeLayout roRelative = ViewBindings.findChildViewById(rootView, id);
      if (roRelative == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root cast still fails if the top element is
      // not a ConstraintLayout.
      return new ActivityLocalBankDepositBinding((ConstraintLayout) rootView, btnConfirm,
          clConfirm, exchangeRateHeader, imgBack, roRelative, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
