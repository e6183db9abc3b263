/*
 * Collects the eight TextViews of the item_strategy_signal layout, all under a ConstraintLayout
 * root, into one holder. Instances come only through the static factories. The inflate overloads
 * create the view and pass it to bind, which resolves the ids in the order the fields are declared
 * and stops at the first one that is absent. The private constructor is reached only after every
 * lookup succeeds.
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

public final class ItemStrategySignalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvEntry;

  @NonNull
  public final TextView tvMarket;

  @NonNull
  public final TextView tvRiskRatio;

  @NonNull
  public final TextView tvSignalName;

  @NonNull
  public final TextView tvStopLoss;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final TextView tvTime;

  private ItemStrategySignalBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvEntry,
      @NonNull TextView tvMarket, @NonNull TextView tvRiskRatio, @NonNull TextView tvSignalName,
      @NonNull TextView tvStopLoss, @NonNull TextView tvSubtitle, @NonNull TextView tvTarget,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvEntry = tvEntry;
    this.tvMarket = tvMarket;
    this.tvRiskRatio = tvRiskRatio;
    this.tvSignalName = tvSignalName;
    this.tvStopLoss = tvStopLoss;
    this.tvSubtitle = tvSubtitle;
    this.tvTarget = tvTarget;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStrategySignalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the result is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStrategySignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the signal row's own root. The later addView
    // attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_strategy_signal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStrategySignalBinding bind(@NonNull View rootView) {
    // Checks run one at a time. A failure at the sixth lookup (tvSubtitle) skips tvTarget and
    // tvTime entirely, and id still equals R.id.tvSubtitle when control reaches the throw.
    int id;
    missingId: {
      id = R.id.tvEntry;
      TextView tvEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvEntry == null) {
        break missingId;
      }

      id = R.id.tvMarket;
      TextView tvMarket = ViewBindings.findChildViewById(rootView, id);
      if (tvMarket == null) {
        break missingId;
      }

      id = R.id.tvRiskRatio;
      TextView tvRiskRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvRiskRatio == null) {
        break missingId;
      }

      id = R.id.tvSignalName;
      TextView tvSignalName = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalName == null) {
        break missingId;
      }

      id = R.id.tvStopLoss;
      TextView tvStopLoss = ViewBindings.findChildViewById(rootView, id);
      if (tvStopLoss == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTarget;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view. The cast to ConstraintLayout fails
      // with a ClassCastException if bind was given a root of another type.
      return new ItemStrategySignalBinding((ConstraintLayout) rootView, tvEntry, tvMarket,
          tvRiskRatio, tvSignalName, tvStopLoss, tvSubtitle, tvTarget, tvTime);
    }
    // Raises a NullPointerException carrying the resource name instead of returning a holder with
    // a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
