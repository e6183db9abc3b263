/*
 * Declares the data-binding class for the activity_main2 layout: a ViewPager2 plus a navigation
 * bar container holding five ConstraintLayout entries, each with an icon and a label. The class is
 * abstract, and ViewDataBinding's inflateInternal and bind produce the concrete instance for this
 * layout ID, passing the looked-up views into the constructor. Every static factory ends in one of
 * those two calls, and the overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). The view-model variable lives in mMain2ViewModel; the
 * subclass supplies its setter and this class supplies the getter.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class ActivityMain2Binding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCommunity;

  @NonNull
  public final ConstraintLayout clIndex;

  @NonNull
  public final ConstraintLayout clMy;

  @NonNull
  public final ConstraintLayout clNav;

  @NonNull
  public final ConstraintLayout clQuote;

  @NonNull
  public final ConstraintLayout clTrade;

  @NonNull
  public final ImageView imgCommunity;

  @NonNull
  public final ImageView imgIndex;

  @NonNull
  public final ImageView imgMy;

  @NonNull
  public final ImageView imgQuotes;

  @NonNull
  public final ImageView imgTrade;

  @NonNull
  public final TextView tvCommunity;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvMarket;

  @NonNull
  public final TextView tvMy;

  @NonNull
  public final TextView tvTrade;

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected MainViewModel mMain2ViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields the binding
   * tracks; the view arguments follow the alphabetical order of the fields, not their order in the
   * layout.
   */
  protected ActivityMain2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCommunity, ConstraintLayout clIndex, ConstraintLayout clMy,
      ConstraintLayout clNav, ConstraintLayout clQuote, ConstraintLayout clTrade,
      ImageView imgCommunity, ImageView imgIndex, ImageView imgMy, ImageView imgQuotes,
      ImageView imgTrade, TextView tvCommunity, TextView tvIndex, TextView tvMarket, TextView tvMy,
      TextView tvTrade, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCommunity = clCommunity;
    this.clIndex = clIndex;
    this.clMy = clMy;
    this.clNav = clNav;
    this.clQuote = clQuote;
    this.clTrade = clTrade;
    this.imgCommunity = imgCommunity;
    this.imgIndex = imgIndex;
    this.imgMy = imgMy;
    this.imgQuotes = imgQuotes;
    this.imgTrade = imgTrade;
    this.tvCommunity = tvCommunity;
    this.tvIndex = tvIndex;
    this.tvMarket = tvMarket;
    this.tvMy = tvMy;
    this.tvTrade = tvTrade;
    this.viewPager = viewPager;
  }

  /**
   * The subclass defines what assigning the model does; the getter below only reads the field that
   * the setter writes.
   */
  public abstract void setMain2ViewModel(@Nullable MainViewModel main2ViewModel);

  @Nullable
  public MainViewModel getMain2ViewModel() {
    return mMain2ViewModel;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless the app has set one
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_main2, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_main2 under root and returns the binding created
    // for that layout ID, cast to this type.
    return ViewDataBinding.<ActivityMain2Binding>inflateInternal(inflater, R.layout.activity_main2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_main2, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above but with no parent, so the root comes back detached and without
    // container layout params.
    return ViewDataBinding.<ActivityMain2Binding>inflateInternal(inflater, R.layout.activity_main2, null, false, component);
  }

  public static ActivityMain2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMain2Binding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by R.layout.activity_main2, so the view passed in must be the root of a
    // tree inflated from that layout.
    return (ActivityMain2Binding)bind(component, view, R.layout.activity_main2);
  }
}
