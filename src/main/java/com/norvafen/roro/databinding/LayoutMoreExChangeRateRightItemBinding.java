/*
 * Gathers the eleven TextViews of layout_more_ex_change_rate_right_item together with their
 * ConstraintLayout root. Callers either inflate the layout, optionally attaching it to a parent,
 * or pass an existing root to bind. bind looks up the eleven IDs in a fixed order, stopping at the
 * first one missing, and only when all eleven resolve does it call the constructor, so every field
 * of a built binding refers to a found view.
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

public final class LayoutMoreExChangeRateRightItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAsk;

  @NonNull
  public final TextView tvBid;

  @NonNull
  public final TextView tvBoFu;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvHigh;

  @NonNull
  public final TextView tvLastPrice;

  @NonNull
  public final TextView tvLow;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvPreClose;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvZhenFu;

  /**
   * Eleven same-typed parameters follow field order; a swapped pair at the call site in bind would
   * compile and silently bind views to the wrong fields.
   */
  private LayoutMoreExChangeRateRightItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAsk, @NonNull TextView tvBid, @NonNull TextView tvBoFu,
      @NonNull TextView tvChange, @NonNull TextView tvHigh, @NonNull TextView tvLastPrice,
      @NonNull TextView tvLow, @NonNull TextView tvOpen, @NonNull TextView tvPreClose,
      @NonNull TextView tvRate, @NonNull TextView tvZhenFu) {
    this.rootView = rootView;
    this.tvAsk = tvAsk;
    this.tvBid = tvBid;
    this.tvBoFu = tvBoFu;
    this.tvChange = tvChange;
    this.tvHigh = tvHigh;
    this.tvLastPrice = tvLastPrice;
    this.tvLow = tvLow;
    this.tvOpen = tvOpen;
    this.tvPreClose = tvPreClose;
    this.tvRate = tvRate;
    this.tvZhenFu = tvZhenFu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoreExChangeRateRightItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreExChangeRateRightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root, which bind expects; with a null
    // parent the root gets no layout parameters from a parent.
    View root = inflater.inflate(R.layout.layout_more_ex_change_rate_right_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreExChangeRateRightItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each lookup overwrites id before searching, so after a break id holds exactly the ID that
    // failed; for example, if tvChange is absent, tvAsk, tvBid and tvBoFu were found and the
    // message names tvChange.
    missingId: {
      id = R.id.tvAsk;
      TextView tvAsk = ViewBindings.findChildViewById(rootView, id);
      if (tvAsk == null) {
        break missingId;
      }

      id = R.id.tvBid;
      TextView tvBid = ViewBindings.findChildViewById(rootView, id);
      if (tvBid == null) {
        break missingId;
      }

      id = R.id.tvBoFu;
      TextView tvBoFu = ViewBindings.findChildViewById(rootView, id);
      if (tvBoFu == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvHigh;
      TextView tvHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvHigh == null) {
        break missingId;
      }

      id = R.id.tvLastPrice;
      TextView tvLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLastPrice == null) {
        break missingId;
      }

      id = R.id.tvLow;
      TextView tvLow = ViewBindings.findChildViewById(rootView, id);
      if (tvLow == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tvPreClose;
      TextView tvPreClose = ViewBindings.findChildViewById(rootView, id);
      if (tvPreClose == null) {
        break missingId;
      }

      id = R.id.tvRate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tvZhenFu;
      TextView tvZhenFu = ViewBindings.findChildViewById(rootView, id);
      if (tvZhenFu == null) {
        break missingId;
      }

      return new LayoutMoreExChangeRateRightItemBinding((ConstraintLayout) rootView, tvAsk, tvBid,
          tvBoFu, tvChange, tvHigh, tvLastPrice, tvLow, tvOpen, tvPreClose, tvRate, tvZhenFu);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry string, and throws
    // Resources.NotFoundException if the ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
