/*
 * Declares the typed handle for layout activity_fund_order. It holds one final field per view with
 * an id, one for the binding of the included no-content layout, and a bindable HomeViewModel slot.
 * The protected constructor copies the views it receives into those fields after the base class is
 * set up; the concrete subclass is what locates them. Callers get an instance from the static
 * inflate overloads, which inflate the layout, or from bind, which wraps a tree already inflated
 * from it. The overloads without a component parameter pass DataBindingUtil's default component to
 * the deprecated ones.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.CommonNoContentBinding;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

/**
 * Binding for layout activity_fund_order: 17 views with ids and the variable fund_orderViewModel, typed as HomeViewModel.
 */
public abstract class ActivityFundOrderBinding extends ViewDataBinding {
  @NonNull
  public final View allViewLine;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final View exchangeViewLine;

  @NonNull
  public final ImageView flashDetailsBack;

  @NonNull
  public final RecyclerView fundOrderRec;

  @NonNull
  public final EditText fundOrderSearch;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgDate;

  @NonNull
  public final View inViewLine;

  @NonNull
  public final View outViewLine;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView tvAllTab;

  @NonNull
  public final TextView tvExchangeTab;

  @NonNull
  public final TextView tvInTab;

  @NonNull
  public final TextView tvOutTab;

  /**
   * This is the child binding of the included common_no_content layout, not a View. Its own views
   * are reached through it.
   */
  @NonNull
  public final CommonNoContentBinding viewNoData;

  /**
   * Written by the subclass setter. getFundOrderViewModel returns null until a model has been set.
   */
  @Bindable
  protected HomeViewModel mFundOrderViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed fields; ActivityFundOrderBindingImpl
   * passes 1.
   */
  protected ActivityFundOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View allViewLine,
      LinearLayout calendar,
      TextView endDate,
      View exchangeViewLine,
      ImageView flashDetailsBack,
      RecyclerView fundOrderRec,
      EditText fundOrderSearch,
      ImageView imgClose,
      ImageView imgDate,
      View inViewLine,
      View outViewLine,
      TextView startDate,
      TextView tvAllTab,
      TextView tvExchangeTab,
      TextView tvInTab,
      TextView tvOutTab,
      CommonNoContentBinding viewNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allViewLine = allViewLine;
    this.calendar = calendar;
    this.endDate = endDate;
    this.exchangeViewLine = exchangeViewLine;
    this.flashDetailsBack = flashDetailsBack;
    this.fundOrderRec = fundOrderRec;
    this.fundOrderSearch = fundOrderSearch;
    this.imgClose = imgClose;
    this.imgDate = imgDate;
    this.inViewLine = inViewLine;
    this.outViewLine = outViewLine;
    this.startDate = startDate;
    this.tvAllTab = tvAllTab;
    this.tvExchangeTab = tvExchangeTab;
    this.tvInTab = tvInTab;
    this.tvOutTab = tvOutTab;
    this.viewNoData = viewNoData;
  }

  public abstract void setFundOrderViewModel(@Nullable HomeViewModel fundOrderViewModel);

  @Nullable
  public HomeViewModel getFundOrderViewModel() {
    return mFundOrderViewModel;
  }

  @NonNull
  public static ActivityFundOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the four-argument overload explains how root and
    // attachToRoot are used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFundOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, a non-null root only
    // supplies layout parameters. The result is the binding created for the layout's root view.
    return ViewDataBinding.<ActivityFundOrderBinding>inflateInternal(inflater, R.layout.activity_fund_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFundOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFundOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout parameters from the XML are dropped and the tree
    // stays detached until the caller adds it.
    return ViewDataBinding.<ActivityFundOrderBinding>inflateInternal(inflater, R.layout.activity_fund_order, null, false, component);
  }

  public static ActivityFundOrderBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads without a component parameter.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFundOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the root of a tree inflated from activity_fund_order; the cast narrows
    // the base binding found for it.
    return (ActivityFundOrderBinding)bind(component, view, R.layout.activity_fund_order);
  }
}
