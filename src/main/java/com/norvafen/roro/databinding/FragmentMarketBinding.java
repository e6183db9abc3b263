/*
 * Declares the data-binding class for the fragment_market layout: six view references that the
 * constructor fills, plus a MarketViewModel variable held for subclasses. The static inflate and
 * bind overloads add the library's default component when none is given. They then hand off to
 * ViewDataBinding.inflateInternal or to its bind with this layout id, and the library supplies the
 * concrete subclass instance. That subclass decides what setting the view model does; here it is
 * only stored and read back.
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

import com.norvafen.roro.R;
import com.norvafen.roro.tab.widget.SlidingTabLayout;
import com.norvafen.roro.viewmodel.MarketViewModel;
import com.norvafen.roro.viewpg.NonSwipeViewPager;

public abstract class FragmentMarketBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final SlidingTabLayout communityTab;

  @NonNull
  public final NonSwipeViewPager communityVp;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView tvNoticeCount;

  /**
   * Written only through the subclass's setMarketViewModel; it is null until a caller sets it, and
   * getMarketViewModel returns it unchanged.
   */
  @Bindable
  protected MarketViewModel mMarketViewModel;

  /**
   * The _localFieldCount value goes to ViewDataBinding to size its observed-field tracking; the
   * subclass for this layout passes 0.
   */
  protected FragmentMarketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, SlidingTabLayout communityTab, NonSwipeViewPager communityVp,
      ImageView notificationIcon, ImageView searchIcon, TextView tvNoticeCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.communityTab = communityTab;
    this.communityVp = communityVp;
    this.notificationIcon = notificationIcon;
    this.searchIcon = searchIcon;
    this.tvNoticeCount = tvNoticeCount;
  }

  public abstract void setMarketViewModel(@Nullable MarketViewModel marketViewModel);

  @Nullable
  public MarketViewModel getMarketViewModel() {
    return mMarketViewModel;
  }

  @NonNull
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component so callers need not pass one; the deprecated
    // overload below does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_market and returns the binding built for it, attached to
    // root when attachToRoot is true.
    return ViewDataBinding.<FragmentMarketBinding>inflateInternal(inflater, R.layout.fragment_market, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parented overload, but with no parent and no attaching.
    return ViewDataBinding.<FragmentMarketBinding>inflateInternal(inflater, R.layout.fragment_market, null, false, component);
  }

  public static FragmentMarketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMarketBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's binding was built for fragment_market; the layout id is passed
    // so the library can pick the matching class.
    return (FragmentMarketBinding)bind(component, view, R.layout.fragment_market);
  }
}
