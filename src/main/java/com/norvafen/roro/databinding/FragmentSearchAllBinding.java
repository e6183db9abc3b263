/*
 * Declares the binding type for fragment_search_all. Eight ConstraintLayouts, five LinearLayouts,
 * a TextView and the included noDataView binding are passed in by a subclass constructor and kept
 * as public final fields, beside a StockOptionalViewModel slot whose setter the subclass supplies.
 * Callers obtain it through inflate or bind. The overloads without a component add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which pass
 * R.layout.fragment_search_all to ViewDataBinding.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.CommonNoContentBinding;
import com.norvafen.roro.viewmodel.StockOptionalViewModel;

/**
 * Binding for layout fragment_search_all: 15 views with ids and the variable search_allViewModel, typed as StockOptionalViewModel.
 */
public abstract class FragmentSearchAllBinding extends ViewDataBinding {
  /**
   * The view fields are set once in the constructor and cannot be reassigned, so each keeps
   * referring to the view found at binding time.
   */
  @NonNull
  public final ConstraintLayout clNews;

  @NonNull
  public final ConstraintLayout clNewsHead;

  @NonNull
  public final ConstraintLayout clStock;

  @NonNull
  public final ConstraintLayout clStockHead;

  @NonNull
  public final ConstraintLayout clTopicHead;

  @NonNull
  public final ConstraintLayout clTopics;

  @NonNull
  public final ConstraintLayout clUserHead;

  @NonNull
  public final ConstraintLayout clUsers;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llNews;

  @NonNull
  public final LinearLayout llStock;

  @NonNull
  public final LinearLayout llTopics;

  @NonNull
  public final LinearLayout llUsers;

  /**
   * A CommonNoContentBinding, not a View; its root and views are reached through that binding.
   */
  @NonNull
  public final CommonNoContentBinding noDataView;

  @NonNull
  public final TextView tvSearchEnd;

  /**
   * Null until the subclass setter stores a value; getSearchAllViewModel returns whatever was
   * stored last.
   */
  @Bindable
  protected StockOptionalViewModel mSearchAllViewModel;

  /**
   * Arguments come in alphabetical field order. Eight share the ConstraintLayout type and five the
   * LinearLayout type, so two swapped arguments would compile and bind the wrong views; the order
   * must match what the subclass passes.
   */
  protected FragmentSearchAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clNews,
      ConstraintLayout clNewsHead,
      ConstraintLayout clStock,
      ConstraintLayout clStockHead,
      ConstraintLayout clTopicHead,
      ConstraintLayout clTopics,
      ConstraintLayout clUserHead,
      ConstraintLayout clUsers,
      LinearLayout llContent,
      LinearLayout llNews,
      LinearLayout llStock,
      LinearLayout llTopics,
      LinearLayout llUsers,
      CommonNoContentBinding noDataView,
      TextView tvSearchEnd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNews = clNews;
    this.clNewsHead = clNewsHead;
    this.clStock = clStock;
    this.clStockHead = clStockHead;
    this.clTopicHead = clTopicHead;
    this.clTopics = clTopics;
    this.clUserHead = clUserHead;
    this.clUsers = clUsers;
    this.llContent = llContent;
    this.llNews = llNews;
    this.llStock = llStock;
    this.llTopics = llTopics;
    this.llUsers = llUsers;
    this.noDataView = noDataView;
    this.tvSearchEnd = tvSearchEnd;
  }

  public abstract void setSearchAllViewModel(@Nullable StockOptionalViewModel searchAllViewModel);

  @Nullable
  public StockOptionalViewModel getSearchAllViewModel() {
    return mSearchAllViewModel;
  }

  @NonNull
  public static FragmentSearchAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is not null it supplies layout params; attachToRoot decides whether the inflated
    // view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_search_all and returns the binding built for it
    // without a cast.
    return ViewDataBinding.<FragmentSearchAllBinding>inflateInternal(inflater, R.layout.fragment_search_all, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give an unattached view with no layout params from a parent.
    return ViewDataBinding.<FragmentSearchAllBinding>inflateInternal(inflater, R.layout.fragment_search_all, null, false, component);
  }

  public static FragmentSearchAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchAllBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds when view is the root of an inflated fragment_search_all layout.
    return (FragmentSearchAllBinding)bind(component, view, R.layout.fragment_search_all);
  }
}
