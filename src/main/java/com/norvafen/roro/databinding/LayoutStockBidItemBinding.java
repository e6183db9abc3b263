/*
 * Inflates R.layout.layout_stock_bid_item or binds an existing view, and holds the
 * ConstraintLayout root, three IncreaseTextView children and one TextView. Both inflate overloads
 * route through bind, which resolves the four IDs in order and throws on the first one not found.
 * A returned binding therefore never carries a null field.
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
import com.norvafen.roro.ui.widget.IncreaseTextView;

public final class LayoutStockBidItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncreaseTextView tvChange;

  @NonNull
  public final IncreaseTextView tvChangeRate;

  @NonNull
  public final IncreaseTextView tvOpen;

  @NonNull
  public final TextView tvStockName;

  private LayoutStockBidItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncreaseTextView tvChange, @NonNull IncreaseTextView tvChangeRate,
      @NonNull IncreaseTextView tvOpen, @NonNull TextView tvStockName) {
    this.rootView = rootView;
    this.tvChange = tvChange;
    this.tvChangeRate = tvChangeRate;
    this.tvOpen = tvOpen;
    this.tvStockName = tvStockName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStockBidItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStockBidItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root rather than parent, and still uses
    // parent for layout params. The addView below attaches the view when asked, and throws if
    // parent is null.
    View root = inflater.inflate(R.layout.layout_stock_bid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStockBidItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      // The generic findChildViewById result is cast to IncreaseTextView at this assignment. A
      // view with this ID but of another type fails here with ClassCastException rather than
      // through the missing-view path.
      id = R.id.tvChange;
      IncreaseTextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvChangeRate;
      IncreaseTextView tvChangeRate = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeRate == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      IncreaseTextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tvStockName;
      TextView tvStockName = ViewBindings.findChildViewById(rootView, id);
      if (tvStockName == null) {
        break missingId;
      }

      // This line is reached only when tvChange, tvChangeRate, tvOpen and tvStockName were all
      // found. The root must be a ConstraintLayout for this cast to succeed.
      return new LayoutStockBidItemBinding((ConstraintLayout) rootView, tvChange, tvChangeRate,
          tvOpen, tvStockName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
