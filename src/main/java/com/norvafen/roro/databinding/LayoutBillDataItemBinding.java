/*
 * Maps the layout_bill_data_item layout to a holder exposing its root ConstraintLayout and two
 * text views, tvMonthBill and tvTime. inflate creates the views from the resource and passes the
 * root to bind. bind resolves each child by id and fails with a NullPointerException naming the
 * first id it cannot find.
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

public final class LayoutBillDataItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMonthBill;

  @NonNull
  public final TextView tvTime;

  private LayoutBillDataItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMonthBill, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvMonthBill = tvMonthBill;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBillDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBillDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching happens in the addView
    // below, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.layout_bill_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBillDataItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // With both text views missing, the message names tvMonthBill and tvTime is never looked up,
      // since the first break ends the block.
      id = R.id.tvMonthBill;
      TextView tvMonthBill = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthBill == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a ConstraintLayout, or the cast
      // throws ClassCastException.
      return new LayoutBillDataItemBinding((ConstraintLayout) rootView, tvMonthBill, tvTime);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in something
    // like id/tvTime rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
