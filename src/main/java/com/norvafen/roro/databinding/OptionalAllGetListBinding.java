/*
 * Binds the optional_all_get_list layout without data binding: it locates two constraint layouts
 * and seven text views under a ConstraintLayout root and keeps them in final fields. inflate
 * always inflates with attachToRoot false, adds the root to the parent itself when asked, and then
 * defers to bind. bind looks up each required id in turn and either builds the binding from the
 * nine found views or throws a NullPointerException naming the first id it could not find.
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

public final class OptionalAllGetListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clStockInfo;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final TextView tvChangeRate;

  @NonNull
  public final TextView tvClosePrice;

  @NonNull
  public final TextView tvMarket;

  @NonNull
  public final TextView tvPreCloseChangeRate;

  @NonNull
  public final TextView tvStockCode;

  @NonNull
  public final TextView tvStockName;

  @NonNull
  public final TextView tvStockPrice;

  private OptionalAllGetListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clStockInfo, @NonNull ConstraintLayout clTop,
      @NonNull TextView tvChangeRate, @NonNull TextView tvClosePrice, @NonNull TextView tvMarket,
      @NonNull TextView tvPreCloseChangeRate, @NonNull TextView tvStockCode,
      @NonNull TextView tvStockName, @NonNull TextView tvStockPrice) {
    this.rootView = rootView;
    this.clStockInfo = clStockInfo;
    this.clTop = clTop;
    this.tvChangeRate = tvChangeRate;
    this.tvClosePrice = tvClosePrice;
    this.tvMarket = tvMarket;
    this.tvPreCloseChangeRate = tvPreCloseChangeRate;
    this.tvStockCode = tvStockCode;
    this.tvStockName = tvStockName;
    this.tvStockPrice = tvStockPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionalAllGetListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is detached and must be added by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionalAllGetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so layout params come from parent while adding stays
    // under the flag below; attachToParent true requires a non-null parent, since addView is then
    // called on it.
    View root = inflater.inflate(R.layout.optional_all_get_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionalAllGetListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each lookup breaks out of this labelled block as soon as one view is null; the return inside
    // runs only when all nine views were found.
    missingId: {
      id = R.id.clStockInfo;
      // findChildViewById searches the children of rootView for the id and gives null when none
      // matches.
      ConstraintLayout clStockInfo = ViewBindings.findChildViewById(rootView, id);
      if (clStockInfo == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.tvChangeRate;
      TextView tvChangeRate = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeRate == null) {
        break missingId;
      }

      id = R.id.tvClosePrice;
      TextView tvClosePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvClosePrice == null) {
        break missingId;
      }

      id = R.id.tvMarket;
      TextView tvMarket = ViewBindings.findChildViewById(rootView, id);
      if (tvMarket == null) {
        break missingId;
      }

      id = R.id.tvPreCloseChangeRate;
      TextView tvPreCloseChangeRate = ViewBindings.findChildViewById(rootView, id);
      if (tvPreCloseChangeRate == null) {
        break missingId;
      }

      id = R.id.tvStockCode;
      TextView tvStockCode = ViewBindings.findChildViewById(rootView, id);
      if (tvStockCode == null) {
        break missingId;
      }

      id = R.id.tvStockName;
      TextView tvStockName = ViewBindings.findChildViewById(rootView, id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.tvStockPrice;
      TextView tvStockPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStockPrice == null) {
        break missingId;
      }

      // Assumes rootView is a ConstraintLayout; any other root type fails this cast.
      return new OptionalAllGetListBinding((ConstraintLayout) rootView, clStockInfo, clTop,
          tvChangeRate, tvClosePrice, tvMarket, tvPreCloseChangeRate, tvStockCode, tvStockName,
          tvStockPrice);
    }
    // Reached only through a break: if, say, clStockInfo and clTop were found but tvChangeRate was
    // not, id is still R.id.tvChangeRate and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
