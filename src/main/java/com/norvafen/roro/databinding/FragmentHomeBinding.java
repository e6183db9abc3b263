/*
 * Declares the binding type for fragment_home. It holds view references that the subclass
 * constructor hands in and that are kept as public final fields, plus a HomeViewModel slot whose
 * setter the subclass supplies. Callers get an instance from the inflate or bind factories. The
 * overloads without a component fill in DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones, which pass R.layout.fragment_home to ViewDataBinding so it builds the matching
 * subclass. Once built, the view fields stay fixed for the life of the binding; only the view
 * model can be swapped.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

/**
 * Binding for layout fragment_home: 19 views with ids and the variable homeViewModel, typed as HomeViewModel.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor from the array mapBindings fills, so it
   * refers to the view carrying the matching id in the inflated layout and cannot be reassigned
   * later.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView assetTotal;

  @NonNull
  public final TextView availableBalance;

  @NonNull
  public final Button btHomeLogin;

  @NonNull
  public final ImageView imgMessage;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final LinearLayout llStockInfo;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * neswRec is the RecyclerView registered under R.id.nesw_rec in the subclass's id table.
   */
  @NonNull
  public final RecyclerView neswRec;

  @NonNull
  public final TextView newsMore;

  @NonNull
  public final RelativeLayout newsRelative;

  @NonNull
  public final ImageView passwordVisibleIcon;

  @NonNull
  public final TextView pleaseEnterPassword;

  @NonNull
  public final TextView promptGenderDeposit;

  @NonNull
  public final LinearLayout promptGenderLinear;

  @NonNull
  public final RelativeLayout stockTransactionRelative;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvHomeMore;

  @NonNull
  public final TextView tvNoticeCount;

  /**
   * Null until setHomeViewModel or setVariable stores a view model; getHomeViewModel returns it
   * unchanged.
   */
  @Bindable
  protected HomeViewModel mHomeViewModel;

  /**
   * Parameters come in alphabetical order of field name, the order FragmentHomeBindingImpl follows
   * when casting bindings[1] to bindings[19]. Swapping two arguments of the same type, such as two
   * TextViews, would still compile but bind the wrong view.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout,
      TextView assetTotal,
      TextView availableBalance,
      Button btHomeLogin,
      ImageView imgMessage,
      ImageView imgSearch,
      LinearLayout llStockInfo,
      NestedScrollView nestedScrollView,
      RecyclerView neswRec,
      TextView newsMore,
      RelativeLayout newsRelative,
      ImageView passwordVisibleIcon,
      TextView pleaseEnterPassword,
      TextView promptGenderDeposit,
      LinearLayout promptGenderLinear,
      RelativeLayout stockTransactionRelative,
      SwipeRefreshLayout swipeRefresh,
      TextView tvHomeMore,
      TextView tvNoticeCount) {
    // FragmentHomeBindingImpl passes 0 here, so no observed slots are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.assetTotal = assetTotal;
    this.availableBalance = availableBalance;
    this.btHomeLogin = btHomeLogin;
    this.imgMessage = imgMessage;
    this.imgSearch = imgSearch;
    this.llStockInfo = llStockInfo;
    this.nestedScrollView = nestedScrollView;
    this.neswRec = neswRec;
    this.newsMore = newsMore;
    this.newsRelative = newsRelative;
    this.passwordVisibleIcon = passwordVisibleIcon;
    this.pleaseEnterPassword = pleaseEnterPassword;
    this.promptGenderDeposit = promptGenderDeposit;
    this.promptGenderLinear = promptGenderLinear;
    this.stockTransactionRelative = stockTransactionRelative;
    this.swipeRefresh = swipeRefresh;
    this.tvHomeMore = tvHomeMore;
    this.tvNoticeCount = tvNoticeCount;
  }

  public abstract void setHomeViewModel(@Nullable HomeViewModel homeViewModel);

  @Nullable
  public HomeViewModel getHomeViewModel() {
    return mHomeViewModel;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is not null it supplies layout params for the inflated view; attachToRoot decides
    // whether the view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_home and returns the binding built for it; the
    // explicit type argument lets the result be returned without a cast.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give an unattached view with no layout params from a parent.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds when view is the root of an inflated fragment_home layout.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
