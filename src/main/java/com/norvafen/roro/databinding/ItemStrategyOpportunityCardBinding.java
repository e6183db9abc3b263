/*
 * Wraps the item_strategy_opportunity_card layout, whose root is a ConstraintLayout, in a holder
 * that exposes one ImageView and four TextViews as final fields. A caller gets an instance from
 * inflate, with or without a parent, or from bind on a view it already has. Because inflate
 * delegates to bind, the same all-or-nothing check applies on every path: all five ids must
 * resolve before the constructor runs.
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

public final class ItemStrategyOpportunityCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgStrategyIcon;

  @NonNull
  public final TextView tvBestReturn;

  @NonNull
  public final TextView tvBestReturnLabel;

  @NonNull
  public final TextView tvStrategyDescription;

  @NonNull
  public final TextView tvStrategyName;

  private ItemStrategyOpportunityCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgStrategyIcon, @NonNull TextView tvBestReturn,
      @NonNull TextView tvBestReturnLabel, @NonNull TextView tvStrategyDescription,
      @NonNull TextView tvStrategyName) {
    this.rootView = rootView;
    this.imgStrategyIcon = imgStrategyIcon;
    this.tvBestReturn = tvBestReturn;
    this.tvBestReturnLabel = tvBestReturnLabel;
    this.tvStrategyDescription = tvStrategyDescription;
    this.tvStrategyName = tvStrategyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStrategyOpportunityCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the returned root carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStrategyOpportunityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that inflate returns the card root itself. The optional
    // addView afterwards does the attaching, and throws if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.item_strategy_opportunity_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStrategyOpportunityCardBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break leaves the labeled block it still holds
    // the id that failed. With imgStrategyIcon and tvBestReturn present but tvBestReturnLabel
    // absent, the exception reports R.id.tvBestReturnLabel.
    int id;
    missingId: {
      id = R.id.imgStrategyIcon;
      ImageView imgStrategyIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgStrategyIcon == null) {
        break missingId;
      }

      id = R.id.tvBestReturn;
      TextView tvBestReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvBestReturn == null) {
        break missingId;
      }

      id = R.id.tvBestReturnLabel;
      TextView tvBestReturnLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBestReturnLabel == null) {
        break missingId;
      }

      id = R.id.tvStrategyDescription;
      TextView tvStrategyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyDescription == null) {
        break missingId;
      }

      id = R.id.tvStrategyName;
      TextView tvStrategyName = ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyName == null) {
        break missingId;
      }

      return new ItemStrategyOpportunityCardBinding((ConstraintLayout) rootView, imgStrategyIcon,
          tvBestReturn, tvBestReturnLabel, tvStrategyDescription, tvStrategyName);
    }
    // getResourceName turns the numeric id into its resource name, so the error names the view
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
