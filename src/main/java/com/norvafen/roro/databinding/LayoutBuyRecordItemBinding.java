/*
 * Binds the layout_buy_record_item layout, a ConstraintLayout with one image view, imgMarket, and
 * three text views: tvAmount, tvName and tvPaymentTime. inflate creates the views and calls bind
 * on the root. bind finds the four children by id, in field order, and stores them through the
 * private constructor. A child id that resolves to nothing ends binding with a
 * NullPointerException naming that id.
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

public final class LayoutBuyRecordItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgMarket;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPaymentTime;

  /**
   * The three TextView parameters share a type and are matched by position only. Reordering
   * tvAmount, tvName and tvPaymentTime at the call in bind would compile but would swap which view
   * each field points at.
   */
  private LayoutBuyRecordItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgMarket, @NonNull TextView tvAmount, @NonNull TextView tvName,
      @NonNull TextView tvPaymentTime) {
    this.rootView = rootView;
    this.imgMarket = imgMarket;
    this.tvAmount = tvAmount;
    this.tvName = tvName;
    this.tvPaymentTime = tvPaymentTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBuyRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBuyRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater. A caller passing true
    // must therefore supply a parent.
    View root = inflater.inflate(R.layout.layout_buy_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBuyRecordItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Order matters for the error only: with imgMarket and tvPaymentTime both missing, the
      // message names imgMarket.
      id = R.id.imgMarket;
      ImageView imgMarket = ViewBindings.findChildViewById(rootView, id);
      if (imgMarket == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPaymentTime;
      TextView tvPaymentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTime == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and happens after all four lookups succeed.
      return new LayoutBuyRecordItemBinding((ConstraintLayout) rootView, imgMarket, tvAmount,
          tvName, tvPaymentTime);
    }
    // getResourceName gives the package:type/entry form of the failed id, so the message reads as
    // a resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
