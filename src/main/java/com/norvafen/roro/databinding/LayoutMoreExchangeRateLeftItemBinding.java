/*
 * Binds layout_more_exchange_rate_left_item, a ConstraintLayout carrying the tvName and
 * tvSymbolName TextViews. The one-argument inflate forwards with no parent and no attach, and the
 * three-argument inflate may add the root to the parent; both funnel into bind, which finds tvName
 * then tvSymbolName and throws on the first that is absent.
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

public final class LayoutMoreExchangeRateLeftItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSymbolName;

  private LayoutMoreExchangeRateLeftItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvName, @NonNull TextView tvSymbolName) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvSymbolName = tvSymbolName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoreExchangeRateLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreExchangeRateLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_more_exchange_rate_left_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreExchangeRateLeftItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // The labeled block lets both lookups share one throw site; since the block ends in a return,
    // reaching the code after it means a lookup failed.
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSymbolName;
      TextView tvSymbolName = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbolName == null) {
        break missingId;
      }

      // Parameter order is tvName before tvSymbolName; both are TextViews, so a swap would compile
      // yet put each view in the other's field.
      return new LayoutMoreExchangeRateLeftItemBinding((ConstraintLayout) rootView, tvName,
          tvSymbolName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
