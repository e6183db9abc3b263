/*
 * Abstract data-binding class for the fragment_stock_optional_page layout. It exposes sixteen view
 * references and one bindable StockOptionalViewModel variable, and leaves the wiring of slots to
 * views to a concrete subclass. Every static inflate and bind overload passes the layout id to
 * ViewDataBinding. The non-deprecated overloads supply DataBindingUtil's default component to
 * their deprecated counterparts. Callers set the view model through the abstract setter and read
 * it back through the getter.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.StockOptionalViewModel;

public abstract class FragmentStockOptionalPageBinding extends ViewDataBinding {
  @Bindable
  protected StockOptionalViewModel mStockOptionalPageViewModel;

  public final ConstraintLayout clContent;

  public final ConstraintLayout clNoData;

  public final ConstraintLayout clPrice;

  public final ConstraintLayout clTitle;

  public final NestedScrollView contentScrollView;

  public final ImageView imgPriceSortDown;

  public final ImageView imgPriceSortUp;

  public final ImageView imgRateSortDown;

  public final ImageView imgRateSortUp;

  public final ImageView noContent;

  public final ShapeLinearLayout searchStockCode;

  public final RecyclerView stockOptionalRec;

  public final SwipeRefreshLayout swipeRefresh;

  public final TextView tvPriceTitle;

  public final TextView tvStockNameTitle;

  public final TextView tvUpDownRate;

  /**
   * Passes the root and the local field count to ViewDataBinding before the view fields are
   * assigned; the subclass decides which mapped view goes into each parameter.
   */
  protected FragmentStockOptionalPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContent, ConstraintLayout clNoData, ConstraintLayout clPrice,
      ConstraintLayout clTitle, NestedScrollView contentScrollView, ImageView imgPriceSortDown,
      ImageView imgPriceSortUp, ImageView imgRateSortDown, ImageView imgRateSortUp,
      ImageView noContent, ShapeLinearLayout searchStockCode, RecyclerView stockOptionalRec,
      SwipeRefreshLayout swipeRefresh, TextView tvPriceTitle, TextView tvStockNameTitle,
      TextView tvUpDownRate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.clNoData = clNoData;
    this.clPrice = clPrice;
    this.clTitle = clTitle;
    this.contentScrollView = contentScrollView;
    this.imgPriceSortDown = imgPriceSortDown;
    this.imgPriceSortUp = imgPriceSortUp;
    this.imgRateSortDown = imgRateSortDown;
    this.imgRateSortUp = imgRateSortUp;
    this.noContent = noContent;
    this.searchStockCode = searchStockCode;
    this.stockOptionalRec = stockOptionalRec;
    this.swipeRefresh = swipeRefresh;
    this.tvPriceTitle = tvPriceTitle;
    this.tvStockNameTitle = tvStockNameTitle;
    this.tvUpDownRate = tvUpDownRate;
  }

  /**
   * Accepts null, which clears the variable; the concrete behaviour lives in the subclass.
   */
  public abstract void setStockOptionalPageViewModel(@Nullable StockOptionalViewModel stockOptionalPageViewModel);

  @Nullable
  public StockOptionalViewModel getStockOptionalPageViewModel() {
    return mStockOptionalPageViewModel;
  }

  @NonNull
  public static FragmentStockOptionalPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload, supplying the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStockOptionalPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding for that layout id; root and
    // attachToRoot are passed through unchanged.
    return ViewDataBinding.<FragmentStockOptionalPageBinding>inflateInternal(inflater, R.layout.fragment_stock_optional_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStockOptionalPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStockOptionalPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and no attaching, matching the single-argument inflate path.
    return ViewDataBinding.<FragmentStockOptionalPageBinding>inflateInternal(inflater, R.layout.fragment_stock_optional_page, null, false, component);
  }

  @NonNull
  public static FragmentStockOptionalPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStockOptionalPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding for this layout id, and the cast narrows it; the view is
    // expected to be the root of fragment_stock_optional_page.
    return (FragmentStockOptionalPageBinding)bind(component, view, R.layout.fragment_stock_optional_page);
  }
}
