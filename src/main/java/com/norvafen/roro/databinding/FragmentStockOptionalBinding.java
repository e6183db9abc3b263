/*
 * Declares typed references to the views of the fragment_stock_optional layout plus one bindable
 * StockOptionalViewModel variable for the data binding library. The static inflate and bind
 * overloads all lead to ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout
 * id, and the library returns the concrete subclass FragmentStockOptionalBindingImpl. That
 * subclass fills these fields through the protected constructor. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() on to the deprecated ones. The view model is
 * stored by the subclass's setter and read back through the getter.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.StockOptionalViewModel;

/**
 * 自选股界面
 */
public abstract class FragmentStockOptionalBinding extends ViewDataBinding {
  /**
   * Filled by the subclass from slot 0 of its mapped views, the one slot that no view id is
   * assigned to.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clQuotePermissionTips;

  @NonNull
  public final ConstraintLayout clStockBid;

  /**
   * clStockInfo through clStockInfo6 head six parallel sets of views; set n also holds
   * tvStockNamen, tvOpenn, tvChangen, tvChangeRaten and imgExpendn, which the subclass's id map
   * numbers consecutively right after their container.
   */
  @NonNull
  public final ConstraintLayout clStockInfo;

  @NonNull
  public final ConstraintLayout clStockInfo2;

  @NonNull
  public final ConstraintLayout clStockInfo3;

  @NonNull
  public final ConstraintLayout clStockInfo4;

  @NonNull
  public final ConstraintLayout clStockInfo5;

  @NonNull
  public final ConstraintLayout clStockInfo6;

  @NonNull
  public final ImageView imgExpend1;

  @NonNull
  public final ImageView imgExpend2;

  @NonNull
  public final ImageView imgExpend3;

  @NonNull
  public final ImageView imgExpend4;

  @NonNull
  public final ImageView imgExpend5;

  @NonNull
  public final ImageView imgExpend6;

  @NonNull
  public final ImageView imgGroup;

  @NonNull
  public final ImageView imgUp;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies its visibility and elevation to the
   * views it references.
   */
  @NonNull
  public final Group stockGroup;

  @NonNull
  public final ConstraintLayout stopRelative;

  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final TextView tvActive;

  @NonNull
  public final TextView tvChange1;

  @NonNull
  public final TextView tvChange2;

  @NonNull
  public final TextView tvChange3;

  @NonNull
  public final TextView tvChange4;

  @NonNull
  public final TextView tvChange5;

  @NonNull
  public final TextView tvChange6;

  @NonNull
  public final TextView tvChangeRate1;

  @NonNull
  public final TextView tvChangeRate2;

  @NonNull
  public final TextView tvChangeRate3;

  @NonNull
  public final TextView tvChangeRate4;

  @NonNull
  public final TextView tvChangeRate5;

  @NonNull
  public final TextView tvChangeRate6;

  @NonNull
  public final TextView tvHkStock;

  @NonNull
  public final TextView tvOpen1;

  @NonNull
  public final TextView tvOpen2;

  @NonNull
  public final TextView tvOpen3;

  @NonNull
  public final TextView tvOpen4;

  @NonNull
  public final TextView tvOpen5;

  @NonNull
  public final TextView tvOpen6;

  @NonNull
  public final TextView tvQuoteTips;

  @NonNull
  public final TextView tvStockName1;

  @NonNull
  public final TextView tvStockName2;

  @NonNull
  public final TextView tvStockName3;

  @NonNull
  public final TextView tvStockName4;

  @NonNull
  public final TextView tvStockName5;

  @NonNull
  public final TextView tvStockName6;

  @NonNull
  public final TextView tvUsStock;

  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected StockOptionalViewModel mStockOptionalViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track, and the subclass
   * passes 0. The view arguments are stored as given without checks, so the caller is responsible
   * for supplying every view.
   */
  protected FragmentStockOptionalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContent, ConstraintLayout clQuotePermissionTips,
      ConstraintLayout clStockBid, ConstraintLayout clStockInfo, ConstraintLayout clStockInfo2,
      ConstraintLayout clStockInfo3, ConstraintLayout clStockInfo4, ConstraintLayout clStockInfo5,
      ConstraintLayout clStockInfo6, ImageView imgExpend1, ImageView imgExpend2,
      ImageView imgExpend3, ImageView imgExpend4, ImageView imgExpend5, ImageView imgExpend6,
      ImageView imgGroup, ImageView imgUp, RecyclerView recyclerView, Group stockGroup,
      ConstraintLayout stopRelative, RecyclerView tabRecyclerView, TextView tvActive,
      TextView tvChange1, TextView tvChange2, TextView tvChange3, TextView tvChange4,
      TextView tvChange5, TextView tvChange6, TextView tvChangeRate1, TextView tvChangeRate2,
      TextView tvChangeRate3, TextView tvChangeRate4, TextView tvChangeRate5, TextView tvChangeRate6,
      TextView tvHkStock, TextView tvOpen1, TextView tvOpen2, TextView tvOpen3, TextView tvOpen4,
      TextView tvOpen5, TextView tvOpen6, TextView tvQuoteTips, TextView tvStockName1,
      TextView tvStockName2, TextView tvStockName3, TextView tvStockName4, TextView tvStockName5,
      TextView tvStockName6, TextView tvUsStock, ViewFlipper viewFlipper, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.clQuotePermissionTips = clQuotePermissionTips;
    this.clStockBid = clStockBid;
    this.clStockInfo = clStockInfo;
    this.clStockInfo2 = clStockInfo2;
    this.clStockInfo3 = clStockInfo3;
    this.clStockInfo4 = clStockInfo4;
    this.clStockInfo5 = clStockInfo5;
    this.clStockInfo6 = clStockInfo6;
    this.imgExpend1 = imgExpend1;
    this.imgExpend2 = imgExpend2;
    this.imgExpend3 = imgExpend3;
    this.imgExpend4 = imgExpend4;
    this.imgExpend5 = imgExpend5;
    this.imgExpend6 = imgExpend6;
    this.imgGroup = imgGroup;
    this.imgUp = imgUp;
    this.recyclerView = recyclerView;
    this.stockGroup = stockGroup;
    this.stopRelative = stopRelative;
    this.tabRecyclerView = tabRecyclerView;
    this.tvActive = tvActive;
    this.tvChange1 = tvChange1;
    this.tvChange2 = tvChange2;
    this.tvChange3 = tvChange3;
    this.tvChange4 = tvChange4;
    this.tvChange5 = tvChange5;
    this.tvChange6 = tvChange6;
    this.tvChangeRate1 = tvChangeRate1;
    this.tvChangeRate2 = tvChangeRate2;
    this.tvChangeRate3 = tvChangeRate3;
    this.tvChangeRate4 = tvChangeRate4;
    this.tvChangeRate5 = tvChangeRate5;
    this.tvChangeRate6 = tvChangeRate6;
    this.tvHkStock = tvHkStock;
    this.tvOpen1 = tvOpen1;
    this.tvOpen2 = tvOpen2;
    this.tvOpen3 = tvOpen3;
    this.tvOpen4 = tvOpen4;
    this.tvOpen5 = tvOpen5;
    this.tvOpen6 = tvOpen6;
    this.tvQuoteTips = tvQuoteTips;
    this.tvStockName1 = tvStockName1;
    this.tvStockName2 = tvStockName2;
    this.tvStockName3 = tvStockName3;
    this.tvStockName4 = tvStockName4;
    this.tvStockName5 = tvStockName5;
    this.tvStockName6 = tvStockName6;
    this.tvUsStock = tvUsStock;
    this.viewFlipper = viewFlipper;
    this.viewPager = viewPager;
  }

  /**
   * Implemented by the subclass; passing null clears the stored model.
   */
  public abstract void setStockOptionalViewModel(@Nullable StockOptionalViewModel stockOptionalViewModel);

  /**
   * Returns null until a model has been set.
   */
  @Nullable
  public StockOptionalViewModel getStockOptionalViewModel() {
    return mStockOptionalViewModel;
  }

  @NonNull
  public static FragmentStockOptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStockOptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it in one step; when attachToRoot is true the
    // library adds the new tree to root.
    return ViewDataBinding.<FragmentStockOptionalBinding>inflateInternal(inflater, R.layout.fragment_stock_optional, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStockOptionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStockOptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so no container supplies layout params and the
    // caller must attach the root itself.
    return ViewDataBinding.<FragmentStockOptionalBinding>inflateInternal(inflater, R.layout.fragment_stock_optional, null, false, component);
  }

  @NonNull
  public static FragmentStockOptionalBinding bind(@NonNull View view) {
    // Same lookup as the two-argument bind, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStockOptionalBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class from the layout id, so the returned object is cast to
    // this type.
    return (FragmentStockOptionalBinding)bind(component, view, R.layout.fragment_stock_optional);
  }
}
