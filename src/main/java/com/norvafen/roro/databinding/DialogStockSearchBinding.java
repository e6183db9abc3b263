/*
 * Binds the dialog_stock_search layout: header and search containers, a ShapeEditText, close,
 * search and remove icons, a RecyclerView and an included no-data layout. bind looks up the nine
 * children by id in declaration order. For the last one it also binds the included view through
 * LayoutNoDataTipsBinding, so the result nests a second binding. The first child not found stops
 * the lookup with a NullPointerException naming its id; a failure inside the nested bind comes
 * from that class instead.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeEditText;
import com.norvafen.roro.R;

public final class DialogStockSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout closeView;

  @NonNull
  public final ImageView countryRegionClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlHeader;

  /**
   * ShapeRelativeLayout and ShapeEditText come from the com.hjq.shape library; the layout must use
   * those classes for these ids or bind throws ClassCastException.
   */
  @NonNull
  public final ShapeRelativeLayout rlSearch;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView searchRemove;

  @NonNull
  public final ShapeEditText stockSearch;

  /**
   * Holds a binding rather than a view: the included layout's root and children are reached
   * through this object's own fields.
   */
  @NonNull
  public final LayoutNoDataTipsBinding viewNoData;

  private DialogStockSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout closeView, @NonNull ImageView countryRegionClose,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout rlHeader,
      @NonNull ShapeRelativeLayout rlSearch, @NonNull ImageView searchIcon,
      @NonNull ImageView searchRemove, @NonNull ShapeEditText stockSearch,
      @NonNull LayoutNoDataTipsBinding viewNoData) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.countryRegionClose = countryRegionClose;
    this.recyclerView = recyclerView;
    this.rlHeader = rlHeader;
    this.rlSearch = rlSearch;
    this.searchIcon = searchIcon;
    this.searchRemove = searchRemove;
    this.stockSearch = stockSearch;
    this.viewNoData = viewNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStockSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStockSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching follows the flag below.
    View root = inflater.inflate(R.layout.dialog_stock_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStockSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    // Ids mix underscore names such as country_region_close with camel-case ones, and each field
    // takes the camel-case form of its id. If closeView is found but country_region_close is not,
    // id is R.id.country_region_close and the message names it.
    missingId: {
      id = R.id.closeView;
      LinearLayout closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.country_region_close;
      ImageView countryRegionClose = ViewBindings.findChildViewById(rootView, id);
      if (countryRegionClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      ShapeRelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_remove;
      ImageView searchRemove = ViewBindings.findChildViewById(rootView, id);
      if (searchRemove == null) {
        break missingId;
      }

      id = R.id.stock_search;
      ShapeEditText stockSearch = ViewBindings.findChildViewById(rootView, id);
      if (stockSearch == null) {
        break missingId;
      }

      id = R.id.viewNoData;
      // Fetched as a plain View; giving it a type and binding its children is left to
      // LayoutNoDataTipsBinding.bind.
      View viewNoData = ViewBindings.findChildViewById(rootView, id);
      if (viewNoData == null) {
        break missingId;
      }
      // Runs only after the include root was found; any exception from the nested bind propagates
      // out of this method rather than into the missingId path below.
      LayoutNoDataTipsBinding binding_viewNoData = LayoutNoDataTipsBinding.bind(viewNoData);

      // The root is cast only now, after all lookups, so a wrong root type surfaces as
      // ClassCastException only when every child exists.
      return new DialogStockSearchBinding((ConstraintLayout) rootView, closeView, countryRegionClose,
          recyclerView, rlHeader, rlSearch, searchIcon, searchRemove, stockSearch,
          binding_viewNoData);
    }
    // Covers the nine direct lookups only; the message carries the resource name of the id that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
