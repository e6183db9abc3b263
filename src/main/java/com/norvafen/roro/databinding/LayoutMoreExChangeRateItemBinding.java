/*
 * Holds the three TextViews of layout_more_ex_change_rate_item next to their ConstraintLayout
 * root. inflate builds the view tree detached, attaches it only on request, then defers to bind.
 * bind resolves the children one by one in a fixed order and stops at the first gap, so the
 * binding exists only when all three were found.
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

public final class LayoutMoreExChangeRateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLastPrice;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRate;

  private LayoutMoreExChangeRateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLastPrice, @NonNull TextView tvName, @NonNull TextView tvRate) {
    this.rootView = rootView;
    this.tvLastPrice = tvLastPrice;
    this.tvName = tvName;
    this.tvRate = tvRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoreExChangeRateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreExChangeRateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself rather than the parent; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.layout_more_ex_change_rate_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreExChangeRateItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookup order decides the error: if both tvName and tvRate are absent, only tvName is
    // reported, because the search stops there.
    missingId: {
      id = R.id.tvLastPrice;
      TextView tvLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLastPrice == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      // Arguments go in constructor order; all three are TextViews, so swapping two would still
      // compile but put views in the wrong fields.
      return new LayoutMoreExChangeRateItemBinding((ConstraintLayout) rootView, tvLastPrice, tvName,
          tvRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
