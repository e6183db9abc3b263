/*
 * Declares the data-binding holder for item_recycler_view: a TextView reference plus a bindable
 * HomeViewModel slot whose setter a concrete subclass must supply. Every static factory funnels
 * into ViewDataBinding, either inflateInternal for a new view or bind for an existing one, keyed
 * by the item_recycler_view layout id. The overloads without a component argument fill it from
 * DataBindingUtil.getDefaultComponent().
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

public abstract class ItemRecyclerViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  /**
   * Starts as null; getHomeViewModel returns whatever is held here, with no fallback value.
   */
  @Bindable
  protected HomeViewModel mHomeViewModel;

  protected ItemRecyclerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  public abstract void setHomeViewModel(@Nullable HomeViewModel homeViewModel);

  @Nullable
  public HomeViewModel getHomeViewModel() {
    return mHomeViewModel;
  }

  @NonNull
  public static ItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so only root, attachToRoot and component vary; attachToRoot decides
    // whether the new view joins root.
    return ViewDataBinding.<ItemRecyclerViewBinding>inflateInternal(inflater, R.layout.item_recycler_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view comes back unattached.
    return ViewDataBinding.<ItemRecyclerViewBinding>inflateInternal(inflater, R.layout.item_recycler_view, null, false, component);
  }

  @NonNull
  public static ItemRecyclerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecyclerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding the base class returns for this layout id and component is of
    // this type.
    return (ItemRecyclerViewBinding)bind(component, view, R.layout.item_recycler_view);
  }
}
