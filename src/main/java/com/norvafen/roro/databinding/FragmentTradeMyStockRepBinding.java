/*
 * Binds the views of the fragment_trade_my_stock_rep layout to typed fields so callers can reach
 * them without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up each required child by id in a fixed order and, when every lookup succeeds, hands them all to
 * the private constructor. The first child that is not found stops the process with an exception
 * naming its id. The resulting object only holds view references and keeps no other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvafen.roro.R;

public final class FragmentTradeMyStockRepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clStockType;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout clTitle1;

  @NonNull
  public final ConstraintLayout clTitle2;

  @NonNull
  public final ConstraintLayout clTitle3;

  @NonNull
  public final ConstraintLayout clTitle4;

  /**
   * Each of the four title rows has an Up and a Down image, and bind requires all eight to be
   * present.
   */
  @NonNull
  public final ImageView imgTitle1Down;

  @NonNull
  public final ImageView imgTitle1Up;

  @NonNull
  public final ImageView imgTitle2Down;

  @NonNull
  public final ImageView imgTitle2Up;

  @NonNull
  public final ImageView imgTitle3Down;

  @NonNull
  public final ImageView imgTitle3Up;

  @NonNull
  public final ImageView imgTitle4Down;

  @NonNull
  public final ImageView imgTitle4Up;

  /**
   * This is not a plain view. bind finds the included layout's root by id and wraps it with
   * LayoutNoDataBinding.bind, so its children are reached through this nested binding.
   */
  @NonNull
  public final LayoutNoDataBinding noDataView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvHkStock;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTitle4;

  @NonNull
  public final TextView tvUsStock;

  /**
   * Private, so instances come only from bind, and every argument has already been found and is
   * non-null.
   */
  private FragmentTradeMyStockRepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStockType, @NonNull ConstraintLayout clTitle,
      @NonNull ConstraintLayout clTitle1, @NonNull ConstraintLayout clTitle2,
      @NonNull ConstraintLayout clTitle3, @NonNull ConstraintLayout clTitle4,
      @NonNull ImageView imgTitle1Down, @NonNull ImageView imgTitle1Up,
      @NonNull ImageView imgTitle2Down, @NonNull ImageView imgTitle2Up,
      @NonNull ImageView imgTitle3Down, @NonNull ImageView imgTitle3Up,
      @NonNull ImageView imgTitle4Down, @NonNull ImageView imgTitle4Up,
      @NonNull LayoutNoDataBinding noDataView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvHkStock, @NonNull TextView tvTitle1, @NonNull TextView tvTitle2,
      @NonNull TextView tvTitle3, @NonNull TextView tvTitle4, @NonNull TextView tvUsStock) {
    this.rootView = rootView;
    this.clStockType = clStockType;
    this.clTitle = clTitle;
    this.clTitle1 = clTitle1;
    this.clTitle2 = clTitle2;
    this.clTitle3 = clTitle3;
    this.clTitle4 = clTitle4;
    this.imgTitle1Down = imgTitle1Down;
    this.imgTitle1Up = imgTitle1Up;
    this.imgTitle2Down = imgTitle2Down;
    this.imgTitle2Up = imgTitle2Up;
    this.imgTitle3Down = imgTitle3Down;
    this.imgTitle3Up = imgTitle3Up;
    this.imgTitle4Down = imgTitle4Down;
    this.imgTitle4Up = imgTitle4Up;
    this.noDataView = noDataView;
    this.recyclerView = recyclerView;
    this.tvHkStock = tvHkStock;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
    this.tvUsStock = tvUsStock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradeMyStockRepBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradeMyStockRepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching. When a parent is given, it only supplies layout params
    // for the root, and attachment happens below instead.
    View root = inflater.inflate(R.layout.fragment_trade_my_stock_rep, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradeMyStockRepBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id set for the error message.
    int id;
    // id is reassigned before every lookup, so at any break it holds the id of the view that was
    // not found. Checks run in field order, so only the first absent view is reported, even if
    // several are missing.
    missingId: {
      id = R.id.clStockType;
      ConstraintLayout clStockType = ViewBindings.findChildViewById(rootView, id);
      if (clStockType == null) {
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.clTitle1;
      ConstraintLayout clTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (clTitle1 == null) {
        break missingId;
      }

      id = R.id.clTitle2;
      ConstraintLayout clTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (clTitle2 == null) {
        break missingId;
      }

      id = R.id.clTitle3;
      ConstraintLayout clTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (clTitle3 == null) {
        break missingId;
      }

      id = R.id.clTitle4;
      ConstraintLayout clTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (clTitle4 == null) {
        break missingId;
      }

      id = R.id.imgTitle1Down;
      ImageView imgTitle1Down = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle1Down == null) {
        break missingId;
      }

      id = R.id.imgTitle1Up;
      ImageView imgTitle1Up = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle1Up == null) {
        break missingId;
      }

      id = R.id.imgTitle2Down;
      ImageView imgTitle2Down = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle2Down == null) {
        break missingId;
      }

      id = R.id.imgTitle2Up;
      ImageView imgTitle2Up = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle2Up == null) {
        break missingId;
      }

      id = R.id.imgTitle3Down;
      ImageView imgTitle3Down = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle3Down == null) {
        break missingId;
      }

      id = R.id.imgTitle3Up;
      ImageView imgTitle3Up = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle3Up == null) {
        break missingId;
      }

      id = R.id.imgTitle4Down;
      ImageView imgTitle4Down = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle4Down == null) {
        break missingId;
      }

      id = R.id.imgTitle4Up;
      ImageView imgTitle4Up = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle4Up == null) {
        break missingId;
      }

      id = R.id.noDataView;
      // Looked up as a plain View because it is the root of an included layout. It is then wrapped
      // by LayoutNoDataBinding.bind before the remaining lookups run.
      View noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }
      LayoutNoDataBinding binding_noDataView = LayoutNoDataBinding.bind(noDataView);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvHkStock;
      TextView tvHkStock = ViewBindings.findChildViewById(rootView, id);
      if (tvHkStock == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tvTitle4;
      TextView tvTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle4 == null) {
        break missingId;
      }

      id = R.id.tvUsStock;
      TextView tvUsStock = ViewBindings.findChildViewById(rootView, id);
      if (tvUsStock == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. rootView must itself be a ConstraintLayout,
      // otherwise this cast throws ClassCastException.
      return new FragmentTradeMyStockRepBinding((ConstraintLayout) rootView, clStockType, clTitle,
          clTitle1, clTitle2, clTitle3, clTitle4, imgTitle1Down, imgTitle1Up, imgTitle2Down,
          imgTitle2Up, imgTitle3Down, imgTitle3Up, imgTitle4Down, imgTitle4Up, binding_noDataView,
          recyclerView, tvHkStock, tvTitle1, tvTitle2, tvTitle3, tvTitle4, tvUsStock);
    }
    // Example: if tvTitle3 is absent, the block breaks with id set to R.id.tvTitle3, and
    // getResourceName turns it into a name of the form package:id/tvTitle3, which ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so a caller never receives a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
