/*
 * Declares the typed binding for the ta_dialog layout, exposing one TextView and a MainViewModel
 * variable. The static inflate and bind overloads all resolve to ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with R.layout.ta_dialog and cast the result. They fall back to
 * DataBindingUtil's default component when none is given. Setting the model is left to the
 * concrete subclass.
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
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class TaDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView unfollow;

  /**
   * Null until setMainViewModel runs; getMainViewModel returns whatever was last stored.
   */
  @Bindable
  protected MainViewModel mMainViewModel;

  protected TaDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView unfollow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.unfollow = unfollow;
  }

  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static TaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil.getDefaultComponent(), so all
    // inflation goes through one path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static TaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaDialogBinding>inflateInternal(inflater, R.layout.ta_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static TaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static TaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned view is unattached and the caller must add it.
    return ViewDataBinding.<TaDialogBinding>inflateInternal(inflater, R.layout.ta_dialog, null, false, component);
  }

  @NonNull
  public static TaDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @deprecated use {@link #bind(View)}
   */
  @NonNull
  @Deprecated
  public static TaDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base-class result to this type for the ta_dialog layout.
    return (TaDialogBinding)bind(component, view, R.layout.ta_dialog);
  }
}
