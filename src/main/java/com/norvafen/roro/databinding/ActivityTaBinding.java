/*
 * Declares the typed access point for the activity_ta layout: it holds the included no-content
 * binding, the back image and the recycler view, plus a bindable MyViewModel slot. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.activity_ta. The bind overloads
 * wrap a view that is already inflated. Both paths use the default component unless a caller
 * passes one. Storing the view model is left to a subclass through the abstract setter.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.CommonNoContentBinding;
import com.norvafen.roro.viewmodel.MyViewModel;

/**
 * Binding for layout activity_ta: 3 views with ids and the variable taViewModel, typed as MyViewModel.
 */
public abstract class ActivityTaBinding extends ViewDataBinding {
  /**
   * This holds the binding of an included layout, not a plain view, so the views inside that
   * layout are reached through this object.
   */
  @NonNull
  public final CommonNoContentBinding noDataView;

  @NonNull
  public final ImageView taBack;

  @NonNull
  public final RecyclerView taRec;

  /**
   * Backing field for getTaViewModel; the setter is abstract, so the subclass decides how a model
   * gets here.
   */
  @Bindable
  protected MyViewModel mTaViewModel;

  protected ActivityTaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonNoContentBinding noDataView,
      ImageView taBack,
      RecyclerView taRec) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noDataView = noDataView;
    this.taBack = taBack;
    this.taRec = taRec;
  }

  public abstract void setTaViewModel(@Nullable MyViewModel taViewModel);

  @Nullable
  public MyViewModel getTaViewModel() {
    return mTaViewModel;
  }

  @NonNull
  public static ActivityTaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, and the deprecated overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTaBinding>inflateInternal(inflater, R.layout.activity_ta, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing no parent and false for attach leaves the root unattached, so the caller must add it
    // to a hierarchy.
    return ViewDataBinding.<ActivityTaBinding>inflateInternal(inflater, R.layout.activity_ta, null, false, component);
  }

  public static ActivityTaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which binding to build for the view, and the result
    // is cast to this type.
    return (ActivityTaBinding)bind(component, view, R.layout.activity_ta);
  }
}
