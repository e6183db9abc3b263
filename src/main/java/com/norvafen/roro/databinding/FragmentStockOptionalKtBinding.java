/*
 * Holds typed references to the views of the fragment_stock_optional_kt layout, so callers reach
 * them without repeated id lookups. Either inflate overload builds the view tree and passes it to
 * bind. bind looks up twenty-one child views by id in a fixed order and stops at the first one
 * that is absent, throwing an exception that names its resource. When every lookup succeeds, the
 * private constructor stores the views in final fields. The root view must be a ConstraintLayout,
 * because bind casts it to one.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.norvafen.roro.R;

/**
 * Instances come only from bind, after every lookup has succeeded, so each public field is
 * non-null and never reassigned.
 */
public final class FragmentStockOptionalKtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdapterViewFlipper adapterViewFlipper;

  @NonNull
  public final RecyclerView bidRecyclerView;

  @NonNull
  public final ConstraintLayout clBidList;

  @NonNull
  public final ConstraintLayout clTabNav;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ConstraintLayout clViewFlipper;

  @NonNull
  public final ImageView imgExpand;

  @NonNull
  public final ImageView imgGroup;

  @NonNull
  public final ImageView imgPriceSortDown;

  @NonNull
  public final ImageView imgPriceSortUp;

  @NonNull
  public final ImageView imgRateSortDown;

  @NonNull
  public final ImageView imgRateSortUp;

  @NonNull
  public final ImageView imgUp;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeLinearLayout searchStockCode;

  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final TextView tvHkStock;

  @NonNull
  public final TextView tvPriceTitle;

  @NonNull
  public final TextView tvStockNameTitle;

  @NonNull
  public final TextView tvUpDownRate;

  @NonNull
  public final TextView tvUsStock;

  /**
   * Private, so the all-views-found rule in bind cannot be bypassed; it only assigns fields and
   * does no validation of its own.
   */
  private FragmentStockOptionalKtBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdapterViewFlipper adapterViewFlipper, @NonNull RecyclerView bidRecyclerView,
      @NonNull ConstraintLayout clBidList, @NonNull ConstraintLayout clTabNav,
      @NonNull ConstraintLayout clTitle, @NonNull ConstraintLayout clViewFlipper,
      @NonNull ImageView imgExpand, @NonNull ImageView imgGroup, @NonNull ImageView imgPriceSortDown,
      @NonNull ImageView imgPriceSortUp, @NonNull ImageView imgRateSortDown,
      @NonNull ImageView imgRateSortUp, @NonNull ImageView imgUp, @NonNull RecyclerView recyclerView,
      @NonNull ShapeLinearLayout searchStockCode, @NonNull RecyclerView tabRecyclerView,
      @NonNull TextView tvHkStock, @NonNull TextView tvPriceTitle,
      @NonNull TextView tvStockNameTitle, @NonNull TextView tvUpDownRate,
      @NonNull TextView tvUsStock) {
    this.rootView = rootView;
    this.adapterViewFlipper = adapterViewFlipper;
    this.bidRecyclerView = bidRecyclerView;
    this.clBidList = clBidList;
    this.clTabNav = clTabNav;
    this.clTitle = clTitle;
    this.clViewFlipper = clViewFlipper;
    this.imgExpand = imgExpand;
    this.imgGroup = imgGroup;
    this.imgPriceSortDown = imgPriceSortDown;
    this.imgPriceSortUp = imgPriceSortUp;
    this.imgRateSortDown = imgRateSortDown;
    this.imgRateSortUp = imgRateSortUp;
    this.imgUp = imgUp;
    this.recyclerView = recyclerView;
    this.searchStockCode = searchStockCode;
    this.tabRecyclerView = tabRecyclerView;
    this.tvHkStock = tvHkStock;
    this.tvPriceTitle = tvPriceTitle;
    this.tvStockNameTitle = tvStockNameTitle;
    this.tvUpDownRate = tvUpDownRate;
    this.tvUsStock = tvUsStock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance each time, for example for a fragment to return from its
    // view-creation callback.
    return rootView;
  }

  @NonNull
  public static FragmentStockOptionalKtBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout parameters from XML are not resolved
    // against any container, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockOptionalKtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout parameters;
    // attaching happens separately below, and only when asked.
    View root = inflater.inflate(R.layout.fragment_stock_optional_kt, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in the same lookup and validation as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static FragmentStockOptionalKtBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Breaking out of this labeled block skips the successful return and falls through to the
    // error path, with id still holding the lookup that failed.
    missingId: {
      id = R.id.adapterViewFlipper;
      // findChildViewById searches rootView's descendants for the id and yields null when no view
      // has it; the result is typed by the assignment target.
      AdapterViewFlipper adapterViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (adapterViewFlipper == null) {
        break missingId;
      }

      id = R.id.bidRecyclerView;
      RecyclerView bidRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bidRecyclerView == null) {
        break missingId;
      }

      id = R.id.clBidList;
      ConstraintLayout clBidList = ViewBindings.findChildViewById(rootView, id);
      if (clBidList == null) {
        break missingId;
      }

      id = R.id.clTabNav;
      ConstraintLayout clTabNav = ViewBindings.findChildViewById(rootView, id);
      if (clTabNav == null) {
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.clViewFlipper;
      ConstraintLayout clViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (clViewFlipper == null) {
        break missingId;
      }

      id = R.id.imgExpand;
      ImageView imgExpand = ViewBindings.findChildViewById(rootView, id);
      if (imgExpand == null) {
        break missingId;
      }

      id = R.id.imgGroup;
      ImageView imgGroup = ViewBindings.findChildViewById(rootView, id);
      if (imgGroup == null) {
        break missingId;
      }

      id = R.id.imgPriceSortDown;
      ImageView imgPriceSortDown = ViewBindings.findChildViewById(rootView, id);
      if (imgPriceSortDown == null) {
        break missingId;
      }

      id = R.id.imgPriceSortUp;
      ImageView imgPriceSortUp = ViewBindings.findChildViewById(rootView, id);
      if (imgPriceSortUp == null) {
        break missingId;
      }

      id = R.id.imgRateSortDown;
      ImageView imgRateSortDown = ViewBindings.findChildViewById(rootView, id);
      if (imgRateSortDown == null) {
        break missingId;
      }

      id = R.id.imgRateSortUp;
      ImageView imgRateSortUp = ViewBindings.findChildViewById(rootView, id);
      if (imgRateSortUp == null) {
        break missingId;
      }

      id = R.id.imgUp;
      ImageView imgUp = ViewBindings.findChildViewById(rootView, id);
      if (imgUp == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The resource entry here is search_stock_code, so a failure reports that name, not the
      // field name searchStockCode.
      id = R.id.search_stock_code;
      ShapeLinearLayout searchStockCode = ViewBindings.findChildViewById(rootView, id);
      if (searchStockCode == null) {
        break missingId;
      }

      id = R.id.tabRecyclerView;
      RecyclerView tabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tabRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvHkStock;
      TextView tvHkStock = ViewBindings.findChildViewById(rootView, id);
      if (tvHkStock == null) {
        break missingId;
      }

      id = R.id.tvPriceTitle;
      TextView tvPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTitle == null) {
        break missingId;
      }

      id = R.id.tvStockNameTitle;
      TextView tvStockNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStockNameTitle == null) {
        break missingId;
      }

      id = R.id.tvUpDownRate;
      TextView tvUpDownRate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpDownRate == null) {
        break missingId;
      }

      id = R.id.tvUsStock;
      TextView tvUsStock = ViewBindings.findChildViewById(rootView, id);
      if (tvUsStock == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found a view; the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new FragmentStockOptionalKtBinding((ConstraintLayout) rootView, adapterViewFlipper,
          bidRecyclerView, clBidList, clTabNav, clTitle, clViewFlipper, imgExpand, imgGroup,
          imgPriceSortDown, imgPriceSortUp, imgRateSortDown, imgRateSortUp, imgUp, recyclerView,
          searchStockCode, tabRecyclerView, tvHkStock, tvPriceTitle, tvStockNameTitle, tvUpDownRate,
          tvUsStock);
    }
    // getResourceName returns the package:type/entry form, so if tvUsStock were missing the
    // message would end in id/tvUsStock.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null or a partial binding keeps the non-null contract of every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
